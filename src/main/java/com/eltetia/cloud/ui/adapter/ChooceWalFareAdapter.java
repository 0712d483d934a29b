/*
 * Renders each string in the given list as one line of text, reusing recycled rows; a null list
 * yields zero rows.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 找工作筛选里的福利待遇选项，每行一项
 */
public class ChooceWalFareAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ChooceWalFareAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the list, so valid indices run from 0 to size - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is handed back for reuse; either way the text1 view
        // is fetched and overwritten, so the text shown always matches the position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
