/*
 * Shows image paths in a grid, loading each one from imghostUrl into a freshly inflated cell.
 * Paths come from a list or a String array.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.Arrays;
import java.util.List;

public class GridviewDetailAdapter extends BaseAdapter {

    private List<String> list;
    private Context mContext;
    private String[] arrayImgs;

    public GridviewDetailAdapter(Context mContext, List<String> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public GridviewDetailAdapter(Context mContext, String[] arrayImgs) {
        this.arrayImgs = arrayImgs;
        // Arrays.asList gives a fixed-size list backed by the array.
        this.list = Arrays.asList(arrayImgs);
        this.mContext = mContext;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int arg0) {
        return this.list.get(arg0);
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A new view is inflated for every cell and convertView is not reused.
        View view = View.inflate(this.mContext, R.layout.gridview_img_usered, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_homeblog_mainpager_img);
        // The application context keeps the load from being tied to the screen's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + this.list.get(position)).into(img);

        return view;
    }
}
