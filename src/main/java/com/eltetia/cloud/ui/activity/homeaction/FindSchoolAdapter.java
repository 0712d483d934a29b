/*
 * Shows the filtered school entries as a list, one text row each, with only the name part of each
 * entry's schoolObj. It reads the list it was given directly, so changes the owning screen makes
 * show up after notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;

import java.util.ArrayList;

class FindSchoolAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ViewHolder holder;
    private ArrayList<Schoolinfo> chinfolist;

    public FindSchoolAdapter(Context context, ArrayList<Schoolinfo> chinfolist) {
        this.context = context;
        this.chinfolist = chinfolist;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        System.out.println("------chinfolist-------"+chinfolist.size());
        return chinfolist.size();
    }

    /**
     * Returns the position itself, boxed, rather than the entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in another list reference and refreshes, so later changes to the old list no longer
     * show.
     */
    public void setlistViewData(ArrayList<Schoolinfo> infolist) {
        this.chinfolist = infolist;
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their TextView is cached in a ViewHolder tag, which recycled
        // rows reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.findschool_item, null);
            holder.school_itemtxt = (TextView) convertView.findViewById(R.id.school_itemtxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            // Same split as the search screen: for [12,"Some School"] the row shows Some School.
            // Otherwise the row's text is left unchanged.
            if (chinfolist.get(position).getSchoolObj().contains(",\"")) {
                String[] sschool = chinfolist.get(position).getSchoolObj().split(",\"");
                if (sschool[1].contains("]")) {
                    String schoolname = sschool[1].replace("]", "");
                    if (schoolname.contains("\"")) {
                        holder.school_itemtxt.setText(schoolname.replace("\"", ""));
                    }
                }
            }

        return convertView;
    }

    public static class ViewHolder {
        TextView school_itemtxt;
    }
}
