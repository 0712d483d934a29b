/*
 * Shows a multi-choice list in which a map drives each row: its "city" entry gives the text and
 * its "checked" entry gives the tick. Rows are read fresh from their maps on each bind, so a tick
 * changes by updating the map and refreshing the list.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索条件的可选项：每项是一个 map，"city" 为显示的文字，"checked" 为是否勾选
 */
public class Search_Terms_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, Object>> list;

    public Search_Terms_Adapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            holder = new ViewHolder();
            holder.term_text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> map = list.get(position);
        // The value may be any object; its toString is shown, and a missing or null entry shows as
        // empty text.
        Object text = map.get("city");
        holder.term_text.setText(text == null ? "" : text.toString());
        // Only a Boolean true ticks the row. A missing key, null, Boolean false or the String
        // "true" all leave it unticked, which also clears a tick left on a recycled row.
        holder.term_text.setChecked(Boolean.TRUE.equals(map.get("checked")));
        return convertView;
    }

    static class ViewHolder {
        CheckedTextView term_text;
    }
}
