/*
 * Lists brand properties by name, each with its chosen value text. Chosen values arrive as strings
 * through getvalutedetail. Each string is split on "_": the first part is matched against a
 * property id, and the third part, if present, is shown. getvalute stores a position and a text
 * and refreshes the list.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BrandPropertyInfo;

import java.util.ArrayList;
import java.util.List;

public  class AttributeAdapter extends BaseAdapter {

    private Context context;
    private List<BrandPropertyInfo.BrandProperty> list;
    /**
     * -1 until getvalute is called.
     */
    private long valuteposition = -1;
    private String valutetext;
    private ArrayList<String> detailtypelist = new ArrayList<>();

    public AttributeAdapter(Context context, List<BrandPropertyInfo.BrandProperty> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attribute,null);
            holder.attribute_title = convertView.findViewById(R.id.attribute_title);
            holder.goods_nqinfo = convertView.findViewById(R.id.goods_nqinfo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.attribute_title.setText(list.get(position).getName());
        // Cleared before the loop because rows are reused, so a recycled row would otherwise keep
        // another property's value.
        holder.goods_nqinfo.setText("");

        // For example, with "12_3_Red" the row for property id 12 shows "Red", while "12_3" shows
        // empty text. If several entries match, the last one wins.
        for (int i = 0; i < detailtypelist.size(); i++) {
            // Long.valueOf throws NumberFormatException if the first part is not a number.
            long id = Long.valueOf((detailtypelist.get(i).split("_")[0]));
            if (id == list.get(position).getId()){
                if (detailtypelist.get(i).split("_").length > 2){
                    holder.goods_nqinfo.setText(detailtypelist.get(i).split("_")[2]);
                    System.out.println("------显示1--------");
                }else {
                    holder.goods_nqinfo.setText("");
                    System.out.println("------显示2--------");
                }
            }
        }
        return convertView;
    }

    public void getvalutedetail(ArrayList<String> typelist) {
        // Keeps the caller's list rather than a copy, so later changes to it appear on the next
        // refresh.
        this.detailtypelist = typelist;
        notifyDataSetChanged();
    }

    public void getvalute(long position,String valute) {
        this.valuteposition = position;
        this.valutetext = valute;
        System.out.println("------valutetext---4---"+valutetext);
        notifyDataSetChanged();
    }

    private class ViewHolder{
        private TextView attribute_title;
        private TextView goods_nqinfo;
    }
}
