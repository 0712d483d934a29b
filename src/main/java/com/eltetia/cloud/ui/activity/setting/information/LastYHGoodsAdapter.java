/*
 * Adapts a category list to simple text rows and marks one position as selected. Unlike the
 * first-column adapter, it changes only the text color and refreshes itself when the selection
 * changes.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

/**
 * 平台商品类目第三列：每行一个类目名，选中的一行高亮
 */
public class LastYHGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ManageGoodsCategory> typelist;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;// 选中的位置

    public LastYHGoodsAdapter(Context context, List<ManageGoodsCategory> typelist) {
        this.context = context;
        this.typelist = typelist;
    }

    @Override
    public int getCount() {
        return typelist == null ? 0 : typelist.size();
    }

    @Override
    public Object getItem(int position) {
        return typelist.get(position);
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
        // Both color branches are set because recycled rows would otherwise keep the previous
        // color. The background is left as the layout default.
        holder.textView.setText(typelist.get(position).getName());
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    /**
     * 标记选中的一行并刷新列表（调用方点第三列时不另行刷新）
     */
    public void setSelectedPosition(int position) {
        // Refreshing here means callers need no separate notifyDataSetChanged.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView textView;
    }
}
