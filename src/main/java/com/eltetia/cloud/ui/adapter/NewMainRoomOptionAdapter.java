/*
 * Shows options as rows of an icon resource and a name taken from two parallel arrays. The arrays
 * are supplied through setItems, which also triggers a refresh. Rows are recycled through a holder
 * stored as the view tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class NewMainRoomOptionAdapter extends BaseAdapter {
    private int[] mIcons;
    private String[] mNames;

    /**
     * Both arrays are kept as given. getCount uses the icon array's length and getView indexes
     * names by the same position, so names must be at least as long as icons.
     */
    public void setItems(int[] icons, String[] names) {
        mIcons = icons;
        mNames = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setItems is called the icon array is null, so the adapter reports no rows instead
        // of failing.
        return mIcons == null ? 0 : mIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id at that position, boxed as an Integer.
        return mIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room_option, null);
            holder.icon = view.findViewById(R.id.iv_option);
            holder.name = view.findViewById(R.id.tv_option);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(mNames[position]);
        holder.icon.setImageResource(mIcons[position]);
        return view;
    }

    public class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
