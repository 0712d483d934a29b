/*
 * Binds three parallel arrays (image resource ids, titles and introductions) into rows of the
 * item_movie layout for a list or grid. A row at a given position takes entry position of each
 * array. getView keeps its looked-up child views in a ViewHolder stored as the row's tag, so a
 * recycled row is rebound without searching its children again.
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

public class AnimegridAdapter extends BaseAdapter {
    /**
     * Indexed by the same position as imgs, so it needs at least imgs.length entries or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] titlearr;
    private int[] imgs;
    private String[] introducearr;
    private Context context;

    public AnimegridAdapter(Context mContext, int[] imgs, String[] titlearr, String[] introducearr) {
        context = mContext;
        this.imgs=imgs;
        this.titlearr=titlearr;
        this.introducearr=introducearr;
    }

    @Override
    public int getCount() {
        // The row count comes from imgs alone; titlearr and introducearr are assumed to be at
        // least as long.
        return imgs.length;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // three child views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie, null);
            vh = new ViewHolder();
            vh.iv_movie = (ImageView) convertView.findViewById(R.id.iv_movie);
            vh.movie_title = (TextView) convertView.findViewById(R.id.movie_title);
            vh.movie_introduce = (TextView) convertView.findViewById(R.id.movie_introduce);
            convertView.setTag(vh);
        } else {
            // A reused row already carries its holder in the tag set when it was first inflated.
            vh = (ViewHolder) convertView.getTag();
        }
        // All three views are rewritten on every call, because a recycled row still shows the data
        // of the position it last held.
        vh.iv_movie.setImageResource(imgs[position]);
        vh.movie_title.setText(titlearr[position]);
        vh.movie_introduce.setText(introducearr[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_movie;
        TextView movie_title;
        TextView movie_introduce;
    }

}
