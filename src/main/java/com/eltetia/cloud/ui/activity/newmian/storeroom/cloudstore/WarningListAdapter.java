/*
 * Adapter for a plain-text warning list backed by its own list of strings. That list starts empty
 * and the class has no method that adds to it, so getCount returns zero.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警宝贝列表。WarningListActivity 只传入 Context，不交给它任何商品数据，
 * 所以列表为空。
 */
public class WarningListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created here so getCount never sees null; nothing in this class adds to it.
     */
    private List<String> warninglist = new ArrayList<>();

    public WarningListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return warninglist.size();
    }

    @Override
    public Object getItem(int position) {
        return warninglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the row view is reused; the TextView is looked up on each bind because no
        // ViewHolder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(warninglist.get(position));
        return convertView;
    }
}
