/*
 * Fills an adapter view with movie cells inflated from item_movie. Each cell's image, title and
 * introduction come from three parallel arrays given to the constructor, indexed by position. Each
 * inflated cell keeps its three child views in a ViewHolder stored as the view's tag, so
 * findViewById runs once per cell rather than once per bind.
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

public class VarietyAdapter extends BaseAdapter {
    private Context context;
    private int[] imgs;
    private String[] titlearr;
    private String[] introducearr;

    public VarietyAdapter(Context context, int[] imgs, String[] titlearr,
                          String[] introducearr) {
        super();
        this.context = context;
        this.imgs = imgs;
        this.titlearr = titlearr;
        this.introducearr = introducearr;
    }

    @Override
    public int getCount() {
        // The count comes from imgs alone, so titlearr and introducearr need at least as many
        // entries.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every item and 0 for every id, so callers must rely on the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie, null);
            holder = new ViewHolder();
            holder.iv_movie = (ImageView) convertView.findViewById(R.id.iv_movie);
            holder.movie_title = (TextView) convertView.findViewById(R.id.movie_title);
            holder.movie_introduce = (TextView) convertView.findViewById(R.id.movie_introduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are rewritten on every call, so a recycled cell never keeps the
        // previous row's image or text.
        holder.iv_movie.setImageResource(imgs[position]);
        holder.movie_title.setText(titlearr[position]);
        holder.movie_introduce.setText(introducearr[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_movie;
        TextView  movie_title;
        TextView  movie_introduce;
    }

}
