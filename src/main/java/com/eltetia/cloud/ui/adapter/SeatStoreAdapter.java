/*
 * Shows a list of SeatStoreBean stores in a RecyclerView, one item_cook_house row per bean.
 * Callers pass a new list and an optional search keyword to initData, which replaces the adapter's
 * own copy and redraws every row. onBindViewHolder then fills each row: it colours the first match
 * of the keyword in the store name and rounds the distance up into a coarse label. Tapping a row
 * opens one of two store detail screens, picked by the value last given to setType, with the bean
 * attached as a Serializable extra.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.SeatStoreBean;
import com.eltetia.cloud.ui.activity.homestep.reserve.StoreInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TStoreInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SeatStoreAdapter extends RecyclerView.Adapter<SeatStoreAdapter.ChViewHolder> {
    /**
     * Picks the detail screen on tap: 1 opens TStoreInfoActivity, and any other value (including
     * the default 0) opens StoreInfoActivity. It is read when the click happens, so a later
     * setType also affects rows already on screen.
     */
    private int type;
    private Context mContext;
    /**
     * Owned by the adapter and refilled only through initData, so later changes to a caller's list
     * don't show until initData runs again.
     */
    private List<SeatStoreBean> mCookhouseList;
    private String mKeyWords;

    public void setType(int type) {
        this.type = type;
    }

    public SeatStoreAdapter(Context context) {
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    /**
     * Replaces the whole contents rather than appending. The list must be non-null because addAll
     * rejects null; an empty list blanks the view, and a null or empty keyword turns highlighting
     * off.
     */
    public void initData(List<SeatStoreBean> cookhouseList, String keyWords) {
        mCookhouseList.clear();
        mCookhouseList.addAll(cookhouseList);
        mKeyWords = keyWords;
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cook_house, parent, false);
        return new ChViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, int position) {
        SeatStoreBean cookhouse = mCookhouseList.get(position);
        // Every row gets the same fixed image; no per-store cover is loaded here.
        holder.ivCover.setImageResource(R.mipmap.dz_image_6010);
        if (!TextUtils.isEmpty(mKeyWords)) {
            SpannableString string = new SpannableString(cookhouse.getName());
            // indexOf is case-sensitive and finds only the first match, so only that run is
            // coloured; e.g. name "ABAB" with keyword "B" gives bIndex 1 and colours the range 1
            // to 2 (end exclusive).
            int bIndex = cookhouse.getName().indexOf(mKeyWords);
            if (bIndex != -1) {
                string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), bIndex,
                        bIndex + mKeyWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.tvCookhouseName.setText(string);
        } else {
            holder.tvCookhouseName.setText(cookhouse.getName());
        }
        // Falls back to a fixed text when the phone is null or empty.
        if (TextUtils.isEmpty(cookhouse.getPhone())) {
            holder.tvGreensName.setText("无");
        } else {
            holder.tvGreensName.setText(cookhouse.getPhone());
        }
        holder.tvGreensType.setText("" + cookhouse.getAddress());
        holder.rbLevel.setRating(cookhouse.getOverallRating());
        long distance = cookhouse.getDistance();
        // Rounds up rather than down: 1500 gives (1500+999)/1000 = 2 km, and 230 gives
        // (230+99)/100*100 = 300 m. A value of 950 becomes 1000 in metres, and 0 shows 0 m.
        if (distance >= 1000) {
            holder.tvDistance.setText((distance + 999) / 1000 + "km以内");
        } else {
            holder.tvDistance.setText((distance + 99) / 100 * 100 + "m以内");
        }
        // A new listener is set on every bind, so a recycled row opens the bean it now shows,
        // captured here as cookhouse.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (type == 1) {

                    intent = new Intent(mContext, TStoreInfoActivity.class);
                } else {
                    intent = new Intent(mContext, StoreInfoActivity.class);

                }
                Bundle bundle = new Bundle();
                // The receiving screen has to read the bean back under this same key.
                bundle.putSerializable("SeatStoreBean", cookhouse);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mCookhouseList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does no findViewById
     * calls.
     */
    public class ChViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvCookhouseName;
        public TextView tvGreensName;
        public TextView tvGreensType;
        public RatingBar rbLevel;
        public TextView tvDistance;
        public TextView tvVisit;

        public ChViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
            tvGreensName = itemView.findViewById(R.id.tv_greens_name);
            tvGreensType = itemView.findViewById(R.id.tv_greens_type);
            rbLevel = itemView.findViewById(R.id.rb_level);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvVisit = itemView.findViewById(R.id.tv_visit);
        }
    }
}
