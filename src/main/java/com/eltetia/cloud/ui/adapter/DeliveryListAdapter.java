/*
 * Shows every name in the given array as one text row. Each row's TextView is kept in a holder
 * attached as the view tag, so recycled rows skip the lookup. The row count is the array length,
 * so the array must be non-null.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 全部快递方式列表，每行一个名称
 */
public class DeliveryListAdapter extends BaseAdapter {
    private Context context;
    private String[] deliveryname;

    public DeliveryListAdapter(Context context, String[] deliveryname) {
        this.context = context;
        this.deliveryname = deliveryname;
    }

    @Override
    public int getCount() {
        return deliveryname.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string at that index, which is what a click handler reading getItem
        // receives.
        return deliveryname[position];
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
            holder.delivery_name = (TextView) convertView.findViewById(android.R.id.text1);
            // The holder is stored on the view so the else branch can fetch it back when the row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.delivery_name.setText(deliveryname[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView delivery_name;
    }
}
