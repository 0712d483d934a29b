/*
 * Renders a fixed array of tag strings as toggle buttons in an AdapterView and keeps the chosen
 * tags in lightlist. Each tap adds or removes that tag and restyles the button at once. It then
 * reports to the registered OnClicklistener the comma-joined selection, the tapped tag and its
 * position. Selection is judged by string equality, so identical tags in the array appear selected
 * together.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class LightAdapter extends BaseAdapter {
    private String[] lightarr;
    private Context context;
    private int posTag;
    private String lightname;
    /**
     * A non-null list passed to the constructor is kept by reference, so the caller's list changes
     * as tags are tapped; null starts an empty selection.
     */
    private List<String> lightlist;
    OnClicklistener click;
    public LightAdapter(String[] lightarr, Context context, List<String> listlight){
        this.lightarr=lightarr;
        this.context=context;
        if (listlight != null){
            this.lightlist = listlight;
        }else {
            lightlist = new ArrayList<>();
        }
    }
    @Override
    public int getCount() {
        // The row count follows the tag array, not the selection list.
        return lightarr.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Stores the given position and redraws every row.
     */
    public void selectpositions(int postag){
        this.posTag=postag;
        notifyDataSetChanged();
    }
    public void setOnClicklistener(OnClicklistener click){
        this.click=click;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (convertView==null){
            // Inflated without a parent, then tagged with its holder so recycled rows reuse the
            // looked-up view.
            convertView= LayoutInflater.from(context).inflate(R.layout.usered_chooce,null);
            holder=new ViewHolder();
            holder.chooce_checkbox=convertView.findViewById(R.id.chooce_checkbox);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.chooce_checkbox.setText(lightarr[position]);

        // The style is recomputed from lightlist on every bind, so a recycled row does not keep
        // the colours of the tag it showed before.
        if (lightlist.contains(lightarr[position])){
            holder.chooce_checkbox.setTextColor(Color.parseColor("#ffffff"));
            holder.chooce_checkbox.setBackgroundResource(R.drawable.tag_checked_bg_shape);
        }else {
            holder.chooce_checkbox.setTextColor(Color.parseColor("#000000"));
            holder.chooce_checkbox.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        }

        final ViewHolder finalHolder = holder;
        holder.chooce_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (lightlist.contains(lightarr[position])){
                        lightlist.remove(lightarr[position]);
                        finalHolder.chooce_checkbox.setTextColor(Color.parseColor("#000000"));
                        finalHolder.chooce_checkbox.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                        // After a removal, two or more selections are joined with commas, one is
                        // used as is, and none gives an empty string.
                        if (lightlist.size() > 1){
                            lightname= listtoString(lightlist);
                        }else if (lightlist.size() == 1){
                            lightname= lightlist.get(0)+"";
                        }else if (lightlist.size() == 0){
                            lightname="";
                        }
                        // click must be set through setOnClicklistener before any tap, since it is
                        // called without a null check.
                        click.clicklistener(lightname,lightarr[position],position);
                    }else {
                        lightlist.add(lightarr[position]);
                        finalHolder.chooce_checkbox.setTextColor(Color.parseColor("#ffffff"));
                        finalHolder.chooce_checkbox.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        // After an add the list holds at least one entry, so get(0) is reached
                        // only when exactly one tag is selected.
                        if (lightlist.size() > 1){
                            lightname= listtoString(lightlist);
                        }else {
                            lightname= lightlist.get(0)+"";
                        }
                        click.clicklistener(lightname,lightarr[position],position);
                    }

           }
        });

        return convertView;
    }

    public class ViewHolder{
        TextView  chooce_checkbox;
    }

    public interface OnClicklistener{
        void clicklistener(String lightname, String lightId, int possite);
    }

    /**
     * Joins with commas and no spaces, the flag skipping the comma before the first element; for
     * example, [a, b, c] becomes a,b,c. An empty list gives an empty string and null gives null.
     */
    public static String listtoString(List<String> list){
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : list) {
            if (flag) {
                result.append(",");
            }else {
                flag = true;
            }
            result.append(string);

        }
        return result.toString();
    }
}
