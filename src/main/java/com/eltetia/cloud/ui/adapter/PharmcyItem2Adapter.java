/*
 * Shows pharmacies as RecyclerView cards with a rounded video cover, name, rating, distance band,
 * tips, a type tag and a delivery price. intData clears the current list and copies new beans into
 * it. onBindViewHolder then reads the bean at each position and sets the recycled views in both
 * branches of each choice, so nothing from a previous row lingers. Tapping the card opens the
 * detail screen with that bean. Tapping the cover opens the video screen with the item's position
 * and the coordinates last set through setmLongitude and setmLatitude.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmcyVideoActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PharmcyItem2Adapter extends RecyclerView.Adapter<PharmcyItem2Adapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list owned by the adapter. setBeans swaps in the caller's list without
     * notifying, after which intData clears and refills that caller's list in place.
     */
    private List<PharmacyBean> beans;
    /**
     * Not read while binding, only when the cover is tapped, so a value set after the row was
     * bound still reaches the video screen.
     */
    private double mLongitude;
    private double mLatitude;

    public PharmcyItem2Adapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<PharmacyBean> getBeans() {
        return beans;
    }

    public void setBeans(List<PharmacyBean> beans) {
        this.beans = beans;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    /**
     * Clears before copying, so passing getBeans() itself empties the list before addAll reads it
     * and leaves no items. notifyDataSetChanged then redraws every row.
     */
    public void intData(List<PharmacyBean> list) {
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tourism_item2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The cover URL is qiniuHostUrl plus the bean's video cover path, with corners rounded by
        // 10dp converted to pixels for this screen.
        Glide.with(context)
                .load(FileHttpHelper.qiniuHostUrl + beans.get(position).getVideoCoverUrl())
                .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context, 10))))
                .into(viewHolder.cover);
        viewHolder.nameTv.setText(beans.get(position).getPharmacyName());
        // The rating bar takes the average score directly, with no rounding here.
        viewHolder.level.setRating(beans.get(position).getAverageScore());
        // Distance is treated as metres and rounded up in two bands. From 1000 up it becomes whole
        // kilometres: 1000 gives "1km以内" and 1001 gives "2km以内". Below that it rounds up to
        // hundreds of metres: 250 gives "300m以内", 950 gives "1000m以内" and 0 gives "0m以内".
        long distance = beans.get(position).getDistance();
        if(distance>=1000){
            viewHolder.distanceTv.setText((distance+999)/1000+"km以内");
        }else {
            viewHolder.distanceTv.setText((distance+99)/100*100+"m以内");
        }
        viewHolder.contentTv.setText(beans.get(position).getTips());
        // Only the first comma-separated type is shown, so "a,b" shows "a". With a null or empty
        // type, the tag's background and text are cleared.
        if(beans.get(position).getType()!=null&&beans.get(position).getType().length()!=0){
            // A new bordered background is built on each bind: white fill, 0.5dp grey stroke and
            // 5dp radius, each converted to pixels.
            viewHolder.typeTv.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                    .setStrokeWidth(DisplayUtils.dp2px(context,0.5f))
                    .setRadius(DisplayUtils.dp2px(context,5))
                    .setStrokeColors(new int[]{Color.parseColor("#c4c4c4")})
                    .create());
            String[] ss = beans.get(position).getType().split(",");
            viewHolder.typeTv.setText(ss[0]);
        }else {
            viewHolder.typeTv.setBackground(null);
            viewHolder.typeTv.setText("");
        }
        // The level text of this layout is hidden on every bind.
        viewHolder.tourismLevel.setVisibility(View.GONE);

        //若distribution_mode==0免费、不为0大于的话显示起步价
        if( beans.get(position).getDistributionMode()==0){
            // Free delivery uses the smaller 16sp text and hides both price labels. The else
            // branch makes them visible again, which a recycled row that showed free delivery
            // needs.
            viewHolder.priceTv.setText("免费配送");
            viewHolder.priceTv.setTextSize(16);
            viewHolder.me.setVisibility(View.GONE);
            viewHolder.ms.setVisibility(View.GONE);
        }else {
            // With a delivery charge, the cost is printed as a bare number at 20sp. For example,
            // an initial cost of 15 puts "15" in the price view and "起送" in the end label.
            viewHolder.priceTv.setTextSize(20);
            viewHolder.ms.setVisibility(View.VISIBLE);
            viewHolder.me.setVisibility(View.VISIBLE);
            viewHolder.me.setText("起送");
            viewHolder.priceTv.setText( beans.get(position).getInitialCost()+"");
        }


        // The listener is replaced on each bind and picks its bean with the position given to that
        // bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PharmacyDetailActivity.class);
                Bundle bundle = new Bundle();
                // The cast makes the Bundle store the bean as Serializable under the key
                // "PharmacyBean". A bean that is not Serializable throws ClassCastException here.
                bundle.putSerializable("PharmacyBean",(Serializable) beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen gets the row position as checkId, inputType 2, and the
                // coordinates as they stand at tap time.
                Intent intent = new Intent( context , PharmcyVideoActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("longitude",mLongitude);
                intent.putExtra("latitude",mLatitude);
                bundle.putInt("checkId",position);
                bundle.putInt("inputType",2);

                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up each card view once, when the holder is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameTv;
        RatingBar level;
        TextView distanceTv;
        TextView tourismLevel;
        TextView priceTv;
        TextView ms;
        TextView me;
        ImageView imageBtn;
        TextView contentTv;
        TextView typeTv;
        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_cover);
            nameTv = itemView.findViewById(R.id.tourism_name);
            level = itemView.findViewById(R.id.rb_level);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            tourismLevel = itemView.findViewById(R.id.tourism_level);
            priceTv = itemView.findViewById(R.id.price_tv);
            imageBtn = itemView.findViewById(R.id.image_btn);
            contentTv = itemView.findViewById(R.id.content_tb);
            typeTv = itemView.findViewById(R.id.tourism_type);
            ms = itemView.findViewById(R.id.m_statrt);
            me = itemView.findViewById(R.id.m_end);
        }
    }
}
