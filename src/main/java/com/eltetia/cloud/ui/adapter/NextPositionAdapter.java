/*
 * Shows area names with one extra leading row, using a name array and a position captured at
 * construction. When that position is 0, every row's text is blanked. Otherwise row 0 shows a
 * fixed label and row n shows name n-1. setSelectedPosition marks one row, which is drawn with a
 * highlight text colour and background. The setter does not notify the list, so the caller has to
 * trigger a refresh.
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

public class NextPositionAdapter extends BaseAdapter {
    /**
     * -1 means no row is highlighted, since real positions start at 0.
     */
    int selectedPosition = -1;
    Context context;
    LayoutInflater layoutInflater;
    String[] nextpost;
    /**
     * Only compared with 0: when it is 0 all row texts are blank.
     */
    int firstpos;
    public NextPositionAdapter(Context context, String[] arrcity, int position){
        super();
        this.context=context;
        this.nextpost=arrcity;
        this.firstpos=position;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        System.out.println("-----nextpost.length--------"+nextpost.length);
        // One row is added for the fixed leading entry, so 3 names give 4 rows. The length is
        // printed to standard output on every getCount call.
        return nextpost.length+1;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null)
        {
            convertView = layoutInflater.inflate(R.layout.area_choose_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.city_text);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // With firstpos 0 every row's text is empty, including the leading row.
        if(firstpos==0)
        {
            holder.textView.setText("");
        }
        else {
            if(position==0)
            {
                holder.textView.setText("不限");
            }
            else {
                // Offset by one because row 0 is the fixed entry, so row 1 shows nextpost[0].
                holder.textView.setText(nextpost[position-1]);
                holder.textView.setTextColor(Color.BLACK);
            }
        }

        // Applied after the text so the selection decides the final colours on every bind, which
        // also resets recycled rows that were highlighted before.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            holder.linear.setBackgroundColor(Color.parseColor("#f0f0f0"));

        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.linear.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    /**
     * Only stores the index; rows pick up the change the next time they are bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;

    }
    public static class ViewHolder {
        public TextView textView;
        private LinearLayout linear;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
