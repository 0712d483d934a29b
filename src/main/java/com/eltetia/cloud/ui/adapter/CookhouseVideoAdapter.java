/*
 * Shows a list of kitchen entries as RecyclerView rows, each with a cover image, name, cuisine
 * label, score and a rounded distance. initData replaces the rows. The seat-type and coordinate
 * setters only store values, which the click handlers read when a row is tapped. Tapping the video
 * area opens CookHouseVideoActivity with the coordinates, the row position and the seat type.
 * Tapping the text area opens CookHouseDetailActivity with the whole bean, but only when the seat
 * type is 0.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class CookhouseVideoAdapter extends RecyclerView.Adapter<CookhouseVideoAdapter.ChViewHolder> {

    private Context mContext;
    private List<CookhouseBean> mCookhouseList;
    /**
     * Coordinates passed on to the video screen. They stay 0.0 until the setters are called, and
     * they are read at click time, so setting them after rows are bound still takes effect.
     */
    private double mLongitude, mLatitude;
    /**
     * Seat type forwarded to both screens; 0 is also the only value for which the text area opens
     * the detail screen.
     */
    private int seatType;

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public CookhouseVideoAdapter(Context context) {
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's
     * reference, so later changes to the caller's list don't reach the rows until initData runs
     * again; a null argument throws from addAll.
     */
    public void initData(List<CookhouseBean> cookhouseList) {
        mCookhouseList.clear();
        mCookhouseList.addAll(cookhouseList);
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_cook_house, parent, false);
        return new ChViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, final int position) {
        final CookhouseBean cookhouse = mCookhouseList.get(position);
        // The full image URL is a host prefix from FileHttpHelper followed by the stored cover
        // path.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + cookhouse.getVideoCoverUrl()).into(holder.ivCover);
        holder.tvCookhouseName.setText(cookhouse.getKitchenName());
        holder.tvGreensType.setText("菜系:  " + cookhouse.getCuisine());
        holder.rbLevel.setRating(cookhouse.getTotalScore());
        // Distance is treated as metres and always rounded up. From 1000 up it shows whole
        // kilometres: 1500 gives (1500+999)/1000 = 2, so "2km".
        long distance = cookhouse.getDistance();
        if (distance >= 1000) {
            holder.tvDistance.setText((distance + 999) / 1000 + "km");
        } else {
            holder.tvDistance.setText((distance + 99) / 100 / 10.0 + "km");
        }
        holder.videoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CookHouseVideoActivity.class);
                // The coordinates go in as intent extras, and the position and seat type go in
                // through a Bundle. putExtras merges the Bundle into the same extras, so the
                // receiver reads all four keys from one place.
                Bundle bundle = new Bundle();
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);
                // checkId is the row's adapter position captured when the listener is set;
                // initData's notifyDataSetChanged rebinds rows, which keeps it in step with
                // mCookhouseList.
                bundle.putInt("checkId", position);
                bundle.putInt("seatType", seatType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero seat type makes this tap do nothing.
                if (seatType == 0){
                    Intent intent = new Intent(mContext, CookHouseDetailActivity.class);
                    intent.putExtra("cookhouse_info", cookhouse);
                    intent.putExtra("seatType", seatType);
                    intent.putExtra("checkId", position);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCookhouseList.size();
    }

    public class ChViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCover;
        public TextView tvCookhouseName;
        public TextView tvGreensType;
        public RatingBar rbLevel;
        public TextView tvDistance;
        public View videoContent, textContent;

        public ChViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            videoContent = itemView.findViewById(R.id.video_content_view);
            textContent = itemView.findViewById(R.id.text_content_view);

            tvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
            tvGreensType = (TextView) itemView.findViewById(R.id.tv_greens_type);
            rbLevel = (RatingBar) itemView.findViewById(R.id.rb_level);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
