/*
 * Lists search criteria in two-line rows: text1 shows nameList[i], and text2 shows typelist[i]
 * when that index exists. The row count comes only from nameList, so typelist may be null or
 * shorter.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 找朋友的搜索条件列表：每行上面是条件名（nameList），下面是当前选的值（typelist 同一下标）。
 * 两个整数参数调用方都传 0，这里只保存，不影响显示。
 */
public class Search_Adapter extends BaseAdapter {
    private Context context;
    private List<String> nameList;
    private int firstFlag;
    private int secondFlag;
    private String[] typelist;

    public Search_Adapter(Context context, List<String> nameList, int firstFlag, int secondFlag, String[] typelist) {
        this.context = context;
        this.nameList = nameList;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.typelist = typelist;
    }

    @Override
    public int getCount() {
        // nameList decides the row count; with 5 names and a 3-entry typelist there are still 5
        // rows.
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.search_name = (TextView) convertView.findViewById(android.R.id.text1);
            holder.search_value = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.search_name.setText(nameList.get(position));
        // typelist 比 nameList 短时，多出的行不显示值
        if (typelist != null && position < typelist.length) {
            // With 4 names and a typelist of length 2, rows 0 and 1 show values, and rows 2 and 3
            // get blank second lines.
            holder.search_value.setText(typelist[position]);
        } else {
            // Clearing the text is needed because a recycled row may still hold a value from an
            // earlier position.
            holder.search_value.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView search_name;
        TextView search_value;
    }
}
