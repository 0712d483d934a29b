/*
 * Feeds a single-choice list of property values in which row 0 is an extra "none" entry, so every
 * row sits one place after its index in valuelist. getView fills a reused CheckedTextView through
 * a ViewHolder and checks only the row equal to selectPosition. getselectPosition stores the
 * tapped row and triggers a redraw.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.eltetia.cloud.http.bean.BrandPropertyValueInfo;

import java.util.List;

/**
 * 属性值列表。第0行为"不选"（清空该属性），第n行是 valuelist 的第 n-1 个属性值，
 * 与 AddNqInfoActivity 点击时的取值方式一致。
 */
public class NqListAdapter extends BaseAdapter {
    private Context context;
    private List<BrandPropertyValueInfo.BrandPropertyValue> valuelist;
    /**
     * -1 matches no row, so nothing is checked until getselectPosition is called; 0 here means the
     * "none" row, not the first value.
     */
    private int selectPosition = -1;// 选中的位置

    public NqListAdapter(Context context, List<BrandPropertyValueInfo.BrandPropertyValue> valuelist) {
        this.context = context;
        this.valuelist = valuelist;
    }

    @Override
    public int getCount() {
        // The +1 is the "none" row, so a null list still yields one row; 3 values give 4 rows.
        return (valuelist == null ? 0 : valuelist.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 carries no value and returns null; row 2 returns valuelist.get(1).
        return position == 0 ? null : valuelist.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            holder = new ViewHolder();
            holder.nq_value = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.nq_value.setText("不选");
        } else {
            holder.nq_value.setText(valuelist.get(position - 1).getValue());
        }
        // Set on every bind because a recycled view may still be checked from the row it showed
        // before.
        holder.nq_value.setChecked(selectPosition == position);
        return convertView;
    }

    /**
     * 标记点中的一行并刷新列表
     */
    public void getselectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        CheckedTextView nq_value;
    }
}
