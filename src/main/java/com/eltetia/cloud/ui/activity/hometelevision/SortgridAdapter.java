/*
 * Feeds a grid from three parallel arrays, one cell per image with its title and introduction
 * text, and reuses cell views through a ViewHolder stored as the view's tag.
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

public class SortgridAdapter extends BaseAdapter {
    private Context context;
    /**
     * titlearr and introducearr must be at least as long as imgs, since getView indexes all three
     * by the same position; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private int[] imgs;
    private String[] titlearr, introducearr;

    public SortgridAdapter(Context context, int[] imgs, String[] titlearr,String[] introducearr) {
        this.context = context;
        this.imgs = imgs;
        this.titlearr = titlearr;
        this.introducearr = introducearr;
    }

    @Override
    public int getCount() {
        // The image array alone sets the cell count.
        return imgs.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are exposed, so callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new cell; a recycled cell gets its holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sorttv, null);
            holder = new ViewHolder();
            holder.iv_movie = (ImageView) view.findViewById(R.id.iv_movie);
            holder.movie_title = (TextView) view.findViewById(R.id.movie_title);
            holder.movie_introduce = (TextView) view.findViewById(R.id.movie_introduce);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.iv_movie.setImageResource(imgs[i]);
        holder.movie_title.setText(titlearr[i]);
        holder.movie_introduce.setText(introducearr[i]);
        return view;
    }

    private class ViewHolder {
        ImageView iv_movie;
        TextView movie_title, movie_introduce;
    }

}
