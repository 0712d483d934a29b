/*
 * Builds a grid of sticker icons directly from the static YunXinImageUtil.icons array: the array
 * length is the cell count, and cell i shows icons[i]. The adapter holds no data itself, so a
 * change to that array shows in the grid after the next refresh.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.YunXinImageUtil;

/**
 * 视频编辑的表情贴纸格子：第 i 格是 YunXinImageUtil.icons[i]，与 VideoEditActivity 点击时的取法一致
 */
public class VideoEditPageJimoAdapter extends BaseAdapter {
    private Context context;

    public VideoEditPageJimoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return YunXinImageUtil.icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id as a boxed Integer, the same value getView displays.
        return YunXinImageUtil.icons[position];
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
        // Each bind sets the image again, overwriting whatever a recycled cell showed.
        holder.image.setImageResource(YunXinImageUtil.icons[position]);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
