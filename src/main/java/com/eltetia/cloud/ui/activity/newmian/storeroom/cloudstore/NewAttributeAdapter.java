/*
 * Turns each entry of infolist into one item_attribute row. The string is split at its first
 * underscore, and the part before it goes to attribute_title while the rest goes to goods_nqinfo.
 * Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.List;

/**
 * 自定义的特殊属性列表。每条是 EditStoreAttributeActvitiy 返回的 "属性名_属性值"，
 * 行内左边显示属性名，右边显示属性值。
 */
public class NewAttributeAdapter extends BaseAdapter {
    private Context context;
    private List<String> infolist;

    public NewAttributeAdapter(Context context, List<String> infolist) {
        this.context = context;
        this.infolist = infolist;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return infolist == null ? 0 : infolist.size();
    }

    @Override
    public Object getItem(int position) {
        return infolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attribute, null);
            holder.attribute_title = convertView.findViewById(R.id.attribute_title);
            holder.goods_nqinfo = convertView.findViewById(R.id.goods_nqinfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "颜色_红" 显示为 颜色 / 红；没有 "_" 时只有属性名
        String[] info = infolist.get(position).split("_", 2);
        // The limit of 2 keeps any later underscores in the value, so "尺寸_10_12" shows 尺寸 / 10_12.
        holder.attribute_title.setText(info[0]);
        // Setting empty text when there is no value clears whatever a recycled row showed before.
        holder.goods_nqinfo.setText(info.length > 1 ? info[1] : "");
        return convertView;
    }

    private class ViewHolder {
        private TextView attribute_title;
        private TextView goods_nqinfo;
    }
}
