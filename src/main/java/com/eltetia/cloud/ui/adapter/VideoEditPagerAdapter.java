/*
 * Shows animated sticker files in a grid: each name in gifList is resolved against the
 * HOME_VIDEO_GIF_URL directory and loaded into its cell with Glide. A null array gives zero cells,
 * so getItem and getView are never reached for it.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.File;

/**
 * 视频编辑的动图贴纸格子：gifList 是 HOME_VIDEO_GIF_URL 目录下的文件名（复制失败时为 null，格子为空）
 */
public class VideoEditPagerAdapter extends BaseAdapter {
    private Context context;
    private String[] gifList;

    public VideoEditPagerAdapter(Context context, String[] gifList) {
        this.context = context;
        this.gifList = gifList;
    }

    @Override
    public int getCount() {
        // Null is handled here because the array may be absent; any non-null array, even an empty
        // one, is shown as it is.
        return gifList == null ? 0 : gifList.length;
    }

    @Override
    public Object getItem(int position) {
        return gifList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_chatface_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.gridImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the file off the main thread. When a recycled cell is bound again, Glide
        // replaces the pending request on that ImageView, so an older image does not land in the
        // wrong cell.
        Glide.with(context).load(new File(UrlLocaFileConfig.HOME_VIDEO_GIF_URL, gifList[position])).into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
