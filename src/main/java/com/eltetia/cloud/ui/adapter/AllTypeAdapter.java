/*
 * Lists the given category names one per row and marks the row at selectedPosition as active with
 * orange text on white. Every other row gets dark text on a light grey background. The caller
 * stores the index with setSelectedPosition and then refreshes, and each bind compares the row
 * index against it.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 二手分类的一级分类列表，选中的一行高亮
 */
public class AllTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, because getCount reads its length directly.
     */
    private String[] alltype;
    private int selectedPosition = -1;// 选中的位置

    public AllTypeAdapter(Context context, String[] alltype) {
        this.context = context;
        this.alltype = alltype;
    }

    @Override
    public int getCount() {
        return alltype.length;
    }

    @Override
    public Object getItem(int position) {
        return alltype[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(alltype[position]);
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            // Text colour and row background are both reset on every bind, so a recycled row never
            // keeps the look of the row it last showed.
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        return convertView;
    }

    /**
     * 只记下位置，调用方随后刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class ViewHolder {
        TextView textView;
    }
}
