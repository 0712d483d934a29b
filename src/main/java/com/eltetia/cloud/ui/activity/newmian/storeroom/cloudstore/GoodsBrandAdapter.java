/*
 * Shows brand names in simple_list_item_single_choice rows whose CheckedTextView is checked only
 * for the stored selectedPosition. The check mark is set from that field on each bind, so it moves
 * only after setSelectedPosition is called and the rows are bound again. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.eltetia.cloud.http.bean.GoodsBrand;

import java.util.List;

/**
 * 云仓品牌列表：每行一个品牌名，选中的品牌打勾
 */
public class GoodsBrandAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBrand> brandlist;
    /**
     * -1 leaves every row unchecked.
     */
    private int selectedPosition = -1;// 选中的位置

    public GoodsBrandAdapter(Context context, List<GoodsBrand> brandlist) {
        this.context = context;
        this.brandlist = brandlist;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; the other lookups read the list directly.
        return brandlist == null ? 0 : brandlist.size();
    }

    @Override
    public Object getItem(int position) {
        return brandlist.get(position);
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
            holder.brand_name = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.brand_name.setText(brandlist.get(position).getName());
        // Setting checked to true or false on every bind clears the mark from a recycled row that
        // showed the previous selection.
        holder.brand_name.setChecked(selectedPosition == position);
        return convertView;
    }

    /**
     * 只记下位置，调用方随后刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class ViewHolder {
        CheckedTextView brand_name;
    }
}
