/*
 * Builds the first column of the area picker with one fixed row in front of the province names, so
 * list indices are shifted by one against the province array. getView writes "附近" for row 0 and
 * province[position - 1] for every other row. The row whose index equals selectedPosition gets
 * orange text on a light grey strip. The caller stores a row index, not a province index, with
 * setSelectedPosition and then refreshes.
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
 * 地区筛选的第一列：第0行是"附近"（按定位查找），第n行是 province[n-1]。
 * 所以省份表有 3 项时共 4 行，第 2 行显示 province[1]。
 */
public class AreamainAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String[] province;
    /**
     * Holds a row index in the shifted numbering, so highlighting province[0] means storing 1; -1
     * highlights nothing.
     */
    private int selectedPosition = -1;// 选中的位置

    public AreamainAdapter(Context context, String[] province) {
        this.context = context;
        this.province = province;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 第一行是"附近"，后面是各省
        return province.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself; row 0 has no province behind it, and row n maps to
        // province[n - 1].
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView textView;
        public LinearLayout linear;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.area_choose_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.city_text);
            viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            viewHolder.textView.setText("附近");
        } else {
            viewHolder.textView.setText(province[position - 1]);
        }
        // Row 0 is included in this comparison, so storing 0 highlights the "附近" row.
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(Color.parseColor("#ff5e00"));
            viewHolder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            viewHolder.textView.setTextColor(Color.BLACK);
            // Colours are reset in both branches, so a recycled row does not keep an old
            // highlight.
            viewHolder.linear.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * 只记下位置，调用方随后刷新列表
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
