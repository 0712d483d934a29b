/*
 * Shows one text cell per string in the array, inflating the cell layout once and caching its
 * TextView in a holder stored as the view tag. The caller picks one highlighted cell with
 * setSelectedPos. getView reads that index only when a cell is rebound, so the widget must be
 * refreshed before the change appears.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class Third_item_Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String[] menuNameArray;
     String problemType;
     String thirdtype;
    /**
     * -1 matches no position, because positions start at 0, so no cell is highlighted until
     * setSelectedPos is called.
     */
    private int selectedPos = -1;

    public Third_item_Adapter(Context context, String[] menuNameArray) {
        this.context = context;
        this.menuNameArray = menuNameArray;
        inflater = LayoutInflater.from(this.context);

    }

    public Third_item_Adapter(Context context, String[] menuNameArray,String problemType) {
        this.context = context;
        this.menuNameArray = menuNameArray;
        this.problemType = problemType;
        inflater = LayoutInflater.from(this.context);

    }
    /**
     * Only stores the index and does not redraw. Calling it with the same value twice has no extra
     * effect.
     */
    public void setSelectedPos(int position) {
        selectedPos = position;
    }

    @Override
    // 都是固定模版
    public int getCount() {
        return menuNameArray.length;
    }

    // 都是固定模版
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position, so callers read
        // menuNameArray themselves.
        return position;
    }

    // 都是固定模版
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 核心部分
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell, so a new one is inflated and its
        // holder is attached. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.thirdtype_item, null);
            holder = new ViewHolder();
            holder.third_item_text = (TextView) convertView.findViewById(R.id.third_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.third_item_text.setText(menuNameArray[position]);
        holder.third_item_text.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        // The background is set on every bind in both branches because a recycled cell may still
        // carry the checked background from another position.
        if(selectedPos == position){
            holder.third_item_text.setBackgroundResource(R.drawable.tag_checked_bg_shape);
        }else{
            holder.third_item_text.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView third_item_text;
    }
}
