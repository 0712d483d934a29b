/*
 * Lists the county names for one province and city, taken from a three-level name array, and
 * highlights one selected row. The constructor keeps only county[provincepoition][citypoition].
 * getView colours a row orange on light grey when its index equals selectedPosition, and black on
 * white otherwise. setSelectedPosition only stores the index, so the change appears only when the
 * list next redraws its rows.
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

public class AreaCountyAdapter extends BaseAdapter {
    Context context;
    String[] county;
    LayoutInflater layoutInflater;
    public int  provincepoition;//区选择的时候所属的省的下标
    public int  citypoition;//区选择的时候所属的市的下标
    /**
     * The value -1 matches no row index, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    int selectedPosition = -1;// 选中的位置

    public AreaCountyAdapter(Context context, String[][][] county, int provincepoition, int citypoition) {
        this.context = context;
        // Both indexes must lie within the array bounds, or the constructor throws
        // ArrayIndexOutOfBoundsException.
        this.county = county[provincepoition][citypoition];
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.provincepoition = provincepoition;
        this.citypoition = citypoition;
    }

    @Override
    public int getCount() {
        return county.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed index, not the county name.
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

        // Province index 0 still reports county.length rows, but each row shows empty text.
        if (provincepoition == 0){
            holder.textView.setText("");
        }else {
            holder.textView.setText(county[i]);
            holder.textView.setTextColor(Color.BLACK);
        }

        // This check runs after the colour set above, so it decides each row's final text colour.
        if (selectedPosition == i) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            holder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.linear.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    // 用于更改选中的位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public static class ViewHolder {
        private LinearLayout  linear;
        public TextView textView;

    }

}
