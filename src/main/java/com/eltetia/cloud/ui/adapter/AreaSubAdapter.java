/*
 * Shows the cities of one province: the constructor picks row provincepoition out of the
 * two-dimensional city array and keeps only that row, so the list has exactly that many entries.
 * The selected city row gets orange text on a light grey strip, and the others are black on white.
 * The caller stores the index with setSelectedPosition and refreshes. provincepoition stays
 * public, so other code can read which province the list belongs to.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 地区筛选的第二列：一个省的各市，取自按省下标的二维数组 city[provincepoition]
 */
public class AreaSubAdapter extends BaseAdapter {
    Context context;
    String[] city;
    LayoutInflater layoutInflater;
    public int provincepoition;//所属省的下标
    int selectedPosition = -1;// 选中的位置

    /**
     * 下标必须在数组范围内，否则抛出 ArrayIndexOutOfBoundsException
     */
    public AreaSubAdapter(Context context, String[][] city, int provincepoition) {
        this.context = context;
        // Only the chosen province's row is kept; with city[2] = {A, B, C} and index 2, the list
        // shows three rows: A, B, C.
        this.city = city[provincepoition];
        this.provincepoition = provincepoition;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return city.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index itself, boxed, not the city name; to get the name, index city with
        // it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.area_choose_item, null);
            holder = new ViewHolder();
            holder.textView = view.findViewById(R.id.city_text);
            holder.linear = view.findViewById(R.id.linear);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(city[i]);
        // Text colour and the linear background are both reset on each bind, so recycled rows drop
        // an earlier highlight.
        if (selectedPosition == i) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            holder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.linear.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    // 用于更改选中的位置，调用方随后刷新列表
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class ViewHolder {
        private LinearLayout linear;
        public TextView textView;
    }
}
