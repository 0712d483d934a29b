/*
 * Lists the names of the given GoodsType entries in simple_list_item_1 rows, all in the same grey
 * text and with no selection state. Rows are recycled through a ViewHolder kept in the view tag.
 * The list is read on each bind, so positions are only valid below getCount.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.http.bean.GoodsCategory;

import java.util.List;

/**
 * 展开的第三级类目下的第四级类目名列表
 */
public class FourGoodsAdapter extends BaseAdapter {
    private List<GoodsCategory.GoodsType> fourtypelist;
    private Context context;

    /**
     * Takes the list before the context, the reverse of the sibling adapters in this package.
     */
    public FourGoodsAdapter(List<GoodsCategory.GoodsType> fourtypelist, Context context) {
        this.fourtypelist = fourtypelist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return fourtypelist == null ? 0 : fourtypelist.size();
    }

    @Override
    public Object getItem(int position) {
        return fourtypelist.get(position);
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
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(fourtypelist.get(position).getName());
        // The colour is set on every bind, so a reused row always ends up in this colour whatever
        // it showed before.
        holder.textView.setTextColor(Color.parseColor("#666666"));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
