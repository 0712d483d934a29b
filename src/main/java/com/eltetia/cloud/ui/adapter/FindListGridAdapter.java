/*
 * Supplies the text cells of a small grid from a list of strings, showing no more than the first
 * three. FindWorkAdapter builds one of these for each job whose welfare value holds several
 * comma-separated items. Each cell is one TextView, looked up once and cached in a view holder.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.List;

public class FindListGridAdapter extends BaseAdapter {
    private List<String> lightlist;
    private Context context;
    /**
     * Written only by selectpositions.
     */
    private int posTag;

    public FindListGridAdapter(List<String> lightlist, Context context) {
        this.lightlist = lightlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is capped at three, so a list of five items shows items 0 to 2 and getView is
        // never asked for a higher position.
        if (lightlist.size() > 3){
            return 3;
        }else {
            return lightlist.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stores the given position and asks the grid to redraw every cell.
     */
    public void selectpositions(int posTag) {
        this.posTag=posTag;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so layout parameters on its root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.recruitlight_view, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.chooce_checkbox = (TextView) convertView.findViewById(R.id.chooce_checkbox);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        myViewHolder.chooce_checkbox.setText(lightlist.get(position));

        return convertView;
    }


    private static class MyViewHolder {
        TextView chooce_checkbox;
    }
}
