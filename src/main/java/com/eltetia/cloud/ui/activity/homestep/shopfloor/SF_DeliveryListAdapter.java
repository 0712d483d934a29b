/*
 * Feeds a ListView from the caller's list of strings, one platform simple_list_item_1 row per
 * entry. getView reuses recycled rows through a ViewHolder kept in the view tag and shows only the
 * text before the first comma of each entry. The adapter holds the caller's list reference, so
 * changes made to that list show after notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 快递公司查询结果，每项为"名称,编码"，每行显示名称
 */
public class SF_DeliveryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list the caller passed in; getCount, getItem and getView all read from it.
     */
    private List<String> list;

    public SF_DeliveryListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole entry, code part included, not just the name shown in the row.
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.deliver_name = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the text before the first comma: "AB,xyz" shows "AB", and an entry with no comma
        // is shown whole.
        holder.deliver_name.setText(list.get(position).split(",")[0]);
        return convertView;
    }

    static class ViewHolder {
        TextView deliver_name;
    }
}
