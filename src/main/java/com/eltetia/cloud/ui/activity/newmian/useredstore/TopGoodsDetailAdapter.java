/*
 * Binds a list of image paths to a RecyclerView, one ImageView row per path, with the item count
 * taken from the list's size. Each path is loaded by Glide from RetrofitHelper.imghostUrl joined
 * to the path with "/".
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.ArrayList;

//商品顶部的列表展示
public class TopGoodsDetailAdapter extends RecyclerView.Adapter<TopGoodsDetailAdapter.TopViewHolder> {
    private Context context;
    /**
     * Held by reference, so changes the owner makes to this list appear only after the adapter is
     * notified.
     */
    private ArrayList<String> imglist;

    public TopGoodsDetailAdapter(Context context, ArrayList<String> imglist) {
        this.context = context;
        this.imglist = imglist;
    }

    @Override
    public TopViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View sortitem = LayoutInflater.from(context).inflate(R.layout.useredstore_top_item, viewGroup, false);
        return new TopViewHolder(sortitem);
    }

    @Override
    public void onBindViewHolder(TopViewHolder viewHolder, final int position) {
        // Uses the application context, so Glide ties the request to the application rather than
        // to the hosting screen's lifecycle.
        Glide.with(context.getApplicationContext()).
                load(RetrofitHelper.imghostUrl + "/" + imglist.get(position)).into(viewHolder.ustop_img);
    }

    @Override
    public int getItemCount() {
        return imglist.size();
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView ustop_img;

        public TopViewHolder(View itemView) {
            super(itemView);

            ustop_img = (ImageView) itemView.findViewById(R.id.ustop_img);
        }
    }
}
