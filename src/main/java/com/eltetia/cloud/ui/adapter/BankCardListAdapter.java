/*
 * Shows each string of the given list as one plain text row, treating a null list as empty.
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
 * 银行卡列表，每行一张卡的文字
 */
public class BankCardListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public BankCardListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // getItem and getView index the list directly, so valid positions run from 0 to size - 1.
        return list == null ? 0 : list.size();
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
        // Recycled rows are reused as they are; text1 is looked up again and its text replaced on
        // every bind, so no stale card text survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
