/*
 * Fills rows of the item_movie layout with an image and a title taken from two parallel arrays,
 * for the business grids. Images are loaded through Glide from resource ids and shown
 * center-cropped. Rows are recycled through a ViewHolder kept in each row's tag, as in the other
 * grid adapter in this package.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;

public class BusinessAdapter extends BaseAdapter {
    private String[] titlearr;
    private int[] imgs;
    private Context context;

    public BusinessAdapter(Context mContext, int[] imgs, String[] titlearr) {
        context = mContext;
        this.imgs=imgs;
        this.titlearr=titlearr;
    }

    @Override
    public int getCount() {
        // The row count comes from titlearr, so imgs must have at least as many entries, since
        // getView reads imgs at the same position.
        return titlearr.length;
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
        // Only the image and title views are looked up here, so the layout's introduction text
        // keeps whatever the layout itself defines.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie, null);
            vh = new ViewHolder();
            vh.iv_movie = (ImageView) convertView.findViewById(R.id.iv_movie);
            vh.movie_title = (TextView) convertView.findViewById(R.id.movie_title);
            convertView.setTag(vh);
        } else {
            // A recycled row reuses the holder it was given when first inflated.
            vh = (ViewHolder) convertView.getTag();
        }
        // The scale type is set on every bind rather than once, so each row's image is
        // center-cropped whether it is new or recycled.
        vh.iv_movie.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the resource id into the image view; calling into on a recycled view
        // replaces whatever request that view had before.
        Glide.with(context).load(imgs[position]).into(vh.iv_movie);
        vh.movie_title.setText(titlearr[position]);
        System.out.println("------holder.movie_title-----"+imgs[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_movie;
        TextView movie_title;
        TextView movie_introduce;
    }

}
