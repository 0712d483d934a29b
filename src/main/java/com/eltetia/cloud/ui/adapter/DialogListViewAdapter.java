/*
 * Backs a single-choice list in a dialog: each string becomes a checkable row, and only the row at
 * checkPosition shows a tick. setcheckPosition updates the stored index and redraws the list in
 * one step, so the previous tick clears as the new one appears.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 选择对话框里的列表，每行一个选项，点中的一项打勾
 */
public class DialogListViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1 matches no row, so no row is ticked until a position is set.
     */
    private int checkPosition = -1;// 选中的位置

    public DialogListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            holder = new ViewHolder();
            holder.item_text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_text.setText(list.get(position));
        // setChecked also receives false, so a recycled row that was ticked before loses its tick.
        holder.item_text.setChecked(checkPosition == position);
        return convertView;
    }

    /**
     * 标记点中的一项并刷新列表
     */
    public void setcheckPosition(int position) {
        checkPosition = position;
        // Triggers getView for the visible rows, which reapplies the tick from checkPosition.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        CheckedTextView item_text;
    }
}
