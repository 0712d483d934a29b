/*
 * Adapter for a grid that shows one string per cell, taken from the array given to the
 * constructor. Each new cell is inflated from item_movie, and its image and introduction views are
 * hidden once when it is created. Recycled cells get their ViewHolder back from the view tag and
 * keep that hidden state, so only the title text is set again for each position.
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

/**
 * 央视频道格子：每格只有频道名（没有图片和简介）
 */
public class MoviegridAdapter extends BaseAdapter {
    /**
     * The caller's array; its length is the cell count, so an empty array gives an empty grid.
     */
    private String[] titlearr;
    private Context context;

    public MoviegridAdapter(Context mContext, String[] titlearr) {
        context = mContext;
        this.titlearr = titlearr;
    }

    @Override
    public int getCount() {
        return titlearr.length;
    }

    @Override
    public Object getItem(int position) {
        return titlearr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie, null);
            vh = new ViewHolder();
            vh.iv_movie = (ImageView) convertView.findViewById(R.id.iv_movie);
            vh.movie_title = (TextView) convertView.findViewById(R.id.movie_title);
            vh.movie_introduce = (TextView) convertView.findViewById(R.id.movie_introduce);
            // Hidden only once, when the cell is created; nothing shows these views again, so
            // recycled cells stay the same.
            vh.iv_movie.setVisibility(View.GONE);
            vh.movie_introduce.setVisibility(View.GONE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The only value that changes per position.
        vh.movie_title.setText(titlearr[position]);
        return convertView;
    }

    /**
     * Caches all three child views, although only the title is rebound.
     */
    private class ViewHolder {
        ImageView iv_movie;
        TextView movie_title;
        TextView movie_introduce;
    }
}
