/*
 * Supplies one row per string in the given array, inflating item_movielist and reusing rows
 * through a ViewHolder kept in each view's tag. Only the second title view is shown, and it holds
 * that position's string.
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

public class TvMoregridAdapter extends BaseAdapter {

    private Context context;
    private String[] titlearr;


    public TvMoregridAdapter(Context context, String[] data) {

        this.context = context;
        this.titlearr = data;

    }


    @Override
    public int getCount() {
        // The row count equals the array length, so a null array throws when the list asks for the
        // count.
        return titlearr.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot get the title through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is given. Otherwise its holder is taken
        // from the tag set here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_movielist, null);
            viewHolder = new ViewHolder();

            viewHolder.movie_title = (TextView) view
                    .findViewById(R.id.movie_title);
            viewHolder.movie_title2 = (TextView) view
                    .findViewById(R.id.movie_title2);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both visibilities are set on every call because a recycled row keeps whatever state it
        // had before.
        viewHolder.movie_title.setVisibility(View.GONE);
        viewHolder.movie_title2.setVisibility(View.VISIBLE);
        viewHolder.movie_title2.setText(titlearr[position]);

        return view;
    }

    private class ViewHolder {

        ImageView iv_movie;
        TextView movie_title, movie_title2;


    }
}
