/*
 * Fills a grid from two parallel arrays given at construction, titles and image resource ids, so
 * each cell shows the image and title at the same index. Cells are recycled through a holder
 * stored as the view tag.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class NoticeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private String[] titleArr;
    private int[] imgIdArr;

    public NoticeGridViewAdapter(String[] title, int[] imgId, Context context) {
        this.mContext = context;
        this.titleArr = title;
        this.imgIdArr = imgId;
    }

    @Override
    public int getCount() {
        // The cell count comes from the titles, so the image array must be at least as long.
        return titleArr.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed; getItem is null for every position, and the id is the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        View view;
        if (convertView == null) {
            holder = new MyHolder();
            // Inflated through View.inflate with the application context and no parent, so the
            // layout is resolved against the application context rather than the context given to
            // the constructor.
            view = View.inflate(mContext.getApplicationContext(), R.layout.notice_publish_type_grid_item, null);
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_txt = (TextView) view.findViewById(R.id.tv_txt);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyHolder) convertView.getTag();
        }
        holder.iv_img.setImageResource(imgIdArr[position]);
        holder.tv_txt.setText(titleArr[position]);
        return view;
    }

    class MyHolder {
        ImageView iv_img;
        TextView tv_txt;
    }

}
