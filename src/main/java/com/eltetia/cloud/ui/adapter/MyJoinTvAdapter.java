/*
 * Fills a list with one row per CloudListInfo entry, showing its video cover, vote count and air
 * time. The adapter keeps the list it was given rather than a copy, so the caller's changes show
 * once the view is redrawn. getView reads each field straight from that list by position. It
 * builds the cover's address from RetrofitHelper.imghostUrl and has Glide load it with rounded
 * corners.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.CloudInfoBean;

import java.util.List;

public class MyJoinTvAdapter extends BaseAdapter {
    private Context context;
    private List<CloudInfoBean.CloudListInfo> cloudlist;

    public MyJoinTvAdapter(Context context, List<CloudInfoBean.CloudListInfo> cloudlist) {
        this.context = context;
        this.cloudlist = cloudlist;
    }

    @Override
    public int getCount() {
        return cloudlist.size();
    }

    /**
     * Always returns null; getView reads the list itself and does not call this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so the row id does not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Cached child views of one inflated row, kept in the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private ImageView videotv_img;
        private ImageView video_img;
        private ImageView jointvlogo_img;
        private TextView tvticket_num;
        private TextView playtime_text;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_joinchannels, null);
            holder = new ViewHolder();
            holder.videotv_img = (ImageView) convertView.findViewById(R.id.videotv_img);
            holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            holder.jointvlogo_img = (ImageView) convertView.findViewById(R.id.jointvlogo_img);
            holder.tvticket_num = (TextView) convertView.findViewById(R.id.tvticket_num);
            holder.playtime_text = (TextView) convertView.findViewById(R.id.playtime_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logo and vote count are made visible on every bind, so a recycled row does not keep a
        // visibility state set elsewhere.
        holder.jointvlogo_img.setVisibility(View.VISIBLE);
        holder.tvticket_num.setVisibility(View.VISIBLE);
        holder.tvticket_num.setText("票数(" + cloudlist.get(position).getVotesCounts() + ")");
        // Joins the host and the cover path with "/"; the image is center-cropped before the
        // corners are rounded with a radius of 10, and that order keeps the corners on the cropped
        // edges.
        Glide.with(context)
                .load(RetrofitHelper.imghostUrl + "/" + cloudlist.get(position).getVideoCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.videotv_img);
        // A null play time hides the label; otherwise a recycled row would keep the previous row's
        // text.
        if (cloudlist.get(position).getPlayTime() != null) {
            holder.playtime_text.setVisibility(View.VISIBLE);
            holder.playtime_text.setText("播出:" + cloudlist.get(position).getPlayTime());
        } else {
            holder.playtime_text.setVisibility(View.GONE);
        }

        return convertView;
    }
}
