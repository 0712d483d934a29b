/*
 * Backs a list with the province name array, one row per string, and recycles rows through a
 * ViewHolder kept in the view tag. The row whose index equals selectedPosition gets orange text on
 * light grey and every other row gets black on white. The highlight follows whichever index was
 * stored last, once the rows are bound again.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
 * 地区筛选的第一列（省）：第 n 行就是 province[n]，第 0 行为"全国"
 */
public class AreamainAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] province;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置

    public AreamainAdapter(Context context, String[] province) {
        this.province = province;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return province.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string itself; position must lie in 0 to length - 1.
        return province[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView textView;
        LinearLayout linear;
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
        viewHolder.textView.setText(province[position]);
        // Both branches set the text and background colours because a recycled row still carries
        // the colours of the row it showed before.
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(Color.parseColor("#ff5e00"));
            viewHolder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            viewHolder.textView.setTextColor(Color.BLACK);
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
