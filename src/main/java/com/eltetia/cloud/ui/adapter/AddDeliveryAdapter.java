/*
 * Shows the given courier names as centred text cells, then one extra cell reading "更多", and
 * colours the cell at the stored selection orange. The list does not back the extra cell: getCount
 * adds one and getItem returns null for it. Callers can tell it apart by position == list.size()
 * or by a null item. setpostion only records the index; the grid redraws once the caller refreshes
 * it.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 常用快递公司格子。最后多一格"更多"，AddDeliveryActivity 点它时打开全部快递方式列表。
 */
public class AddDeliveryAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int selectposition = -1;// 选中的位置

    public AddDeliveryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // For three names this returns 4, and position 3 is the "更多" cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing cell has no string behind it, so this returns null instead of reading past
        // the end of the list.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.delivery_name = (TextView) convertView.findViewById(android.R.id.text1);
            // Gravity is set once, at inflation, and recycled cells keep it.
            holder.delivery_name.setGravity(Gravity.CENTER);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < list.size()) {
            holder.delivery_name.setText(list.get(position));
        } else {
            holder.delivery_name.setText("更多");
        }
        // Selection goes by cell index, so passing list.size() highlights the "更多" cell itself.
        if (selectposition == position) {
            holder.delivery_name.setTextColor(Color.parseColor("#ff5e00"));
        } else {
            holder.delivery_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    /**
     * 只记下位置，调用方随后刷新格子
     */
    public void setpostion(int position) {
        selectposition = position;
    }

    static class ViewHolder {
        TextView delivery_name;
    }
}
