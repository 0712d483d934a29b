/*
 * Shows cookhouse results as cards with a cover image, name, dishes, cuisine, score and a rounded
 * distance. initData replaces the whole list and the highlight keyword together, then redraws
 * every card; the keyword is coloured red in each name where it first appears. Each card reacts to
 * two taps: the visit label opens the video screen with only the position and seat type, while the
 * rest of the card opens the detail screen with the bean as well.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class CookhouseRvAdapter extends RecyclerView.Adapter<CookhouseRvAdapter.ChViewHolder> {
    private Context mContext;
    private List<CookhouseBean> mCookhouseList;
    private String mKeyWords;
    /**
     * Passed unchanged to both launched screens as the seatType extra; it is 0 until setSeatType
     * is called.
     */
    private int seatType;

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public CookhouseRvAdapter(Context context) {
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    public void initData(List<CookhouseBean> cookhouseList, String keyWords) {
        // Clearing first keeps old and new results from mixing; the beans are added to the
        // adapter's own list, so later additions to or removals from the caller's list do not show
        // until initData is called again.
        mCookhouseList.clear();
        mCookhouseList.addAll(cookhouseList);
        this.mKeyWords = keyWords;
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cook_house, parent, false);
        ChViewHolder chViewHolder = new ChViewHolder(inflate);
        return chViewHolder;
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, final int position) {
        final CookhouseBean cookhouse = mCookhouseList.get(position);
        // The cover path is appended to the image host's base URL, and Glide rounds the image's
        // corners with a 20-pixel radius.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + cookhouse.getKitchenCover())
                .apply(new RequestOptions().transform(new RoundedCorners(20)))
                .into(holder.ivCover);
        // A null or empty keyword shows the name with no highlight.
        if (!TextUtils.isEmpty(mKeyWords)) {
            SpannableString string = new SpannableString(cookhouse.getKitchenName());
            // Only the first occurrence is coloured, matched exactly as typed. With the name
            // "老王家常菜" and the keyword "家常", start is 2, so characters 2 and 3 turn red.
            int start = cookhouse.getKitchenName().indexOf(mKeyWords);
            if (start != -1) {
                string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, start + mKeyWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.tvCookhouseName.setText(string);
        } else {
            holder.tvCookhouseName.setText(cookhouse.getKitchenName());
        }
        holder.tvGreensName.setText(cookhouse.getGoodFood());
        // Appending an empty string turns the cuisine value into text whatever its type.
        holder.tvGreensType.setText(cookhouse.getCuisine() + "");
        holder.rbLevel.setRating(cookhouse.getTotalScore());
        long distance = cookhouse.getDistance();
        // Distances of 1000 and above round up to whole kilometres: 1000 gives 1km and 1500 gives
        // 2km. Shorter ones round up to the next hundred metres: 250 gives 300m, 901 gives 1000m
        // and 0 gives 0m.
        if (distance >= 1000) {
            holder.tvDistance.setText((distance + 999) / 1000 + "km以内");
        } else {
            holder.tvDistance.setText((distance + 99) / 100 * 100 + "m以内");
        }

        holder.tvVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CookHouseVideoActivity.class);
                Bundle bundle = new Bundle();
                // The video screen gets no bean, only this position and the seat type.
                bundle.putInt("checkId", position);
                bundle.putInt("seatType", seatType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CookHouseDetailActivity.class);
                intent.putExtra("cookhouse_info", cookhouse);
                intent.putExtra("seatType", seatType);
                intent.putExtra("checkId", position);
                mContext.startActivity(intent);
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
