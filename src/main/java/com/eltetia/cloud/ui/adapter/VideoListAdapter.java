/*
 * Shows a grid of local videos: each cell loads a frame of the file at allVideoPaths[i] through
 * Glide and prints dringList[i] as its duration text. allVideoPaths alone sets the cell count;
 * dringList is only read where it has a matching index.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 手机里的视频格子：每格是视频的一帧画面和时长。dringList 与 allVideoPaths 下标一一对应。
 */
public class VideoListAdapter extends BaseAdapter {
    private ArrayList<String> allVideoPaths;
    private Context context;
    private ArrayList<String> dringList;

    public VideoListAdapter(ArrayList<String> allVideoPaths, Context context, ArrayList<String> dringList) {
        this.allVideoPaths = allVideoPaths;
        this.context = context;
        this.dringList = dringList;
    }

    @Override
    public int getCount() {
        // A null path list gives an empty grid.
        return allVideoPaths == null ? 0 : allVideoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return allVideoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
            holder = new ViewHolder();
            holder.video_thumb = (ImageView) convertView.findViewById(R.id.video_thumb);
            holder.video_duration = (TextView) convertView.findViewById(R.id.video_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The path is wrapped in a File so Glide reads the local video file directly; a recycled
        // cell's earlier request on this ImageView is replaced.
        Glide.with(context).load(new File(allVideoPaths.get(position))).into(holder.video_thumb);
        // With 6 paths and 4 durations, cells 4 and 5 get empty duration text, and a null
        // dringList blanks every cell.
        holder.video_duration.setText(dringList != null && position < dringList.size() ? dringList.get(position) : "");
        return convertView;
    }

    static class ViewHolder {
        ImageView video_thumb;
        TextView video_duration;
    }
}
