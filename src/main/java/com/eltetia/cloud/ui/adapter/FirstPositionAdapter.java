/*
 * Lists first-level position names with an extra leading entry for no limit, and highlights one
 * selected row. The highlight depends on selectedPosition, which setSelePosition changes without
 * asking for a redraw, so the caller must call notifyDataSetChanged after it. Rows come from one
 * inflated layout whose text and container views are cached in a ViewHolder.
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

public class FirstPositionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    String[] firstpost;
    Context context;
    int last_item;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public FirstPositionAdapter(Context context, String[] firstpost) {
        this.context = context;
        this.firstpost = firstpost;
        this.inflater = LayoutInflater.from(context);
    }

    public static class ViewHolder {
        public TextView textView;
        public LinearLayout layout;
    }

    @Override
    public int getCount() {
        // One extra row is added for the no-limit entry at position 0; an array of four names
        // gives five rows.
        return firstpost.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself, not the name shown.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.area_choose_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.city_text);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are shifted by one to skip the leading entry, so row 3 shows firstpost[2].
        if (position == 0) {
            holder.textView.setText("不限");
        } else {
            holder.textView.setText(firstpost[position - 1]);
        }

        holder.textView.setTextColor(Color.BLACK);
        // Both text color and background are set in each branch so a recycled row never keeps an
        // earlier highlight.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            holder.layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.layout.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Only stores the index; the list looks the same until it is redrawn.
     */
    public void setSelePosition(int position) {
        selectedPosition = position;
    }
}
