/*
 * Binds an array of image resource IDs and a parallel array of captions to grid cells inflated
 * from item_usergird, one cell per image. Recycled cells are reused through a ViewHolder kept in
 * each view's tag.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class UseingAdapter extends BaseAdapter {
    private Context context;
    private int[] useimg;
    private String[] usetxt;

    public UseingAdapter(Context context, int[] useimg, String[] usetxt) {
        super();
        this.context = context;
        this.useimg = useimg;
        this.usetxt = usetxt;
    }

    @Override
    public int getCount() {
        // The count comes from the image array, so usetxt must be at least as long or getView
        // indexes past its end.
        return useimg.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every item and 0 for every id, so click handlers have to work from the
        // position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated and its holder cached as the tag only once; recycled cells get their
        // holder back from getTag without calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_usergird, null);
            holder = new ViewHolder();
            holder.img_item = (ImageView) convertView.findViewById(R.id.img_item);
            holder.txt_item = (TextView) convertView.findViewById(R.id.txt_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.img_item.setImageResource(useimg[position]);
        holder.txt_item.setText(usetxt[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView img_item;
        TextView  txt_item;
    }
}
