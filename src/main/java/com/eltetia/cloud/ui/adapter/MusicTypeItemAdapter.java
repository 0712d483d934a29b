/*
 * Fills one page of a grid with ChatFace cells. Each cell shows an icon, using getFaceId as a
 * drawable resource id, and a caption from getFaceName. Cells are built from the item_usergird
 * layout and reuse their ImageView and TextView through a holder stored as the view tag. The cell
 * count follows the list size, so the list must be non-null.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatFace;

import java.util.List;

/**
 * 音乐分类一页的格子：faceId 是分类图标的资源 id，faceName 是分类名
 */
public class MusicTypeItemAdapter extends BaseAdapter {
    private List<ChatFace> pageFaces;
    private Context context;

    public MusicTypeItemAdapter(List<ChatFace> pageFaces, Context context) {
        this.pageFaces = pageFaces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageFaces.size();
    }

    @Override
    public Object getItem(int position) {
        return pageFaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_usergird, null);
            holder = new ViewHolder();
            holder.img_item = (ImageView) convertView.findViewById(R.id.img_item);
            holder.txt_item = (TextView) convertView.findViewById(R.id.txt_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getFaceId must be a valid drawable resource id; setImageResource resolves it
        // synchronously on each bind.
        holder.img_item.setImageResource(pageFaces.get(position).getFaceId());
        holder.txt_item.setText(pageFaces.get(position).getFaceName());
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; it only caches
     * the two child views.
     */
    private class ViewHolder {
        ImageView img_item;
        TextView txt_item;
    }
}
