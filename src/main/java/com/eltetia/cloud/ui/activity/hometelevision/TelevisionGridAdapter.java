/*
 * Shows a grid of four image cells, each with the drawable resource id at its position in imgs and
 * its title view hidden. Each cell is inflated once and then reused through a ViewHolder kept in
 * the view's tag.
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

public class TelevisionGridAdapter extends BaseAdapter{
    private Context context;
    private int[] imgs;
    private String[] titlearr;
    public TelevisionGridAdapter(Context context, int[] imgs, String[] titlearr) {
        this.context = context;
        this.imgs = imgs;
        this.titlearr = titlearr;
    }

    @Override
    public int getCount() {
        // The count is fixed at four, whatever the array lengths, so imgs must hold at least four
        // entries or getView throws ArrayIndexOutOfBoundsException.
        return 4;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled cell, so one is inflated and its child
        // views are looked up once and cached in the tag; a recycled cell reuses its cached holder
        // and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie, null);
            holder = new ViewHolder();
            holder.iv_movie = (ImageView) convertView.findViewById(R.id.iv_movie);
            holder.movie_title = (TextView) convertView.findViewById(R.id.movie_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_movie.setImageResource(imgs[position]);
        holder.movie_title.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_movie;
        TextView movie_title;
        TextView movie_introduce;
    }
}
