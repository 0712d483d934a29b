/*
 * Shows search-result category names in single-choice rows and checks only the row whose index
 * equals selectedPosition. Every other row is unchecked on each bind. The selection is stored
 * through setSelectedPo and shows once the rows are bound again. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.eltetia.cloud.http.bean.GoodsCategory;

import java.util.List;

/**
 * 搜索到的商品类目：每行一个类目名，选中的一行打勾
 */
public class GoodsTypeSearchAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCategory.GoodsType> searchtypelist;
    /**
     * -1 leaves every row unchecked.
     */
    private int selectedPosition = -1;// 选中的位置

    public GoodsTypeSearchAdapter(Context context, List<GoodsCategory.GoodsType> searchtypelist) {
        this.context = context;
        this.searchtypelist = searchtypelist;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView read the list directly.
        return searchtypelist == null ? 0 : searchtypelist.size();
    }

    @Override
    public Object getItem(int position) {
        return searchtypelist.get(position);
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
            holder.type_name = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type_name.setText(searchtypelist.get(position).getName());
        // Writing the checked state on every bind clears the mark from a recycled row that showed
        // the previous selection.
        holder.type_name.setChecked(selectedPosition == position);
        return convertView;
    }

    /**
     * 只记下位置，调用方随后刷新列表
     */
    public void setSelectedPo(int position) {
        selectedPosition = position;
    }

    static class ViewHolder {
        CheckedTextView type_name;
    }
}
