/*
 * Shows shop goods categories in a single-choice list, one sort name per row, using a reused
 * CheckedTextView kept in a ViewHolder. selecttype records the chosen row and refreshes the list,
 * and getView checks only the row that matches it.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.eltetia.cloud.http.bean.GoodsSortListInfo;

import java.util.List;

/**
 * 店铺商品分类列表：每行一个分类名，点中的一行打勾
 */
public class PublicAllGoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsSortListInfo.GoodsSortList> storetypelist;
    /**
     * -1 leaves every row unchecked; the value is not range-checked, so an index past the end
     * simply checks nothing.
     */
    private int selectedPosition = -1;// 选中的位置

    public PublicAllGoodsTypeAdapter(Context context, List<GoodsSortListInfo.GoodsSortList> storetypelist) {
        this.context = context;
        this.storetypelist = storetypelist;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return storetypelist == null ? 0 : storetypelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions map straight to storetypelist indexes; unlike NqListAdapter there is no
        // leading "none" row.
        return storetypelist.get(position);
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
            holder.sort_name = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sort_name.setText(storetypelist.get(position).getSortName());
        // Set on every bind because a recycled view may still be checked from another row.
        holder.sort_name.setChecked(selectedPosition == position);
        return convertView;
    }

    /**
     * 标记点中的分类并刷新列表
     */
    public void selecttype(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        CheckedTextView sort_name;
    }
}
