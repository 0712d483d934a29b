/*
 * Binds CookhouseBean merchants into item_seat_cook_house rows for a RecyclerView. initData swaps
 * in a new list, a search keyword and a mode flag. When that flag is -1, each row shows the
 * merchant type label chosen by the bean's own type index; otherwise it shows the cuisine. Each
 * bind loads the cover through Glide from the remote host plus the bean's key, highlights the
 * keyword in the name and sets a rounded-up distance. A row tap opens SeatCookHouseDetailActivity
 * with the bean and its position, and the visit view opens CookHouseVideoActivity with the
 * position alone.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定属性的商家
 */
public class SeatStoreRvAdapter extends RecyclerView.Adapter<SeatStoreRvAdapter.ChViewHolder> {
    String[] userTypes = new String[]{"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};
    /**
     * Indexed directly by getMerchantsType() in mode -1, so that value has to lie in 0 to 5, or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    public String[] storeTypes = new String[]{"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};// 商家类型：0：餐馆 1：酒吧 2：KTV 3：茶馆 4：咖啡厅 5：其他

    private int seatType;
    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }
    private Context mContext;
    private List<CookhouseBean> mCookhouseList;
    private String mKeyWords;
    /**
     * A value of -1 switches the second text line to the merchant type label, and any other value
     * shows the cuisine; it is set only through initData.
     */
    private int merchantsType;
    public SeatStoreRvAdapter(Context context) {
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    /**
     * Refills the adapter's own list in one step and redraws every row. A null list fails in
     * addAll, and an empty one leaves the view blank.
     */
    public void initData(List<CookhouseBean> cookhouseList, String keyWords, int type) {
        mCookhouseList.clear();
        merchantsType=type;
        mCookhouseList.addAll(cookhouseList);
        mKeyWords = keyWords;
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_cook_house, parent, false);
        return new ChViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, int position) {
        CookhouseBean cookhouse = mCookhouseList.get(position);
        // The clear call cancels any Glide load still pending for this recycled ImageView; without
        // it, an earlier row's image could arrive later and replace the placeholder.
        if (cookhouse.getKitchenCover() == null || cookhouse.getKitchenCover().length() == 0) {
            Glide.with(mContext).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.mipmap.dz_image_6010);
        } else {
            // The stored cover is a path appended to qiniuHostUrl. The image is centre-cropped
            // first and then given 20-pixel rounded corners, so the corners follow the cropped
            // bounds.
            Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + cookhouse.getKitchenCover())
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.ivCover);

        }
        if (!TextUtils.isEmpty(mKeyWords)) {
            SpannableString string = new SpannableString(cookhouse.getKitchenName());
            // Only the first case-sensitive occurrence of the keyword is coloured; with no match,
            // the name is still set, just without colour.
            int bIndex = cookhouse.getKitchenName().indexOf(mKeyWords);
            if (bIndex != -1) {
                string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), bIndex,
                        bIndex + mKeyWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.tvCookhouseName.setText(string);
        } else {
            holder.tvCookhouseName.setText(cookhouse.getKitchenName());
        }
        if (!TextUtils.isEmpty(cookhouse.getGoodFood())) {
            holder.userType.setText(cookhouse.getGoodFood());
        } else {
            // Blanking the text explicitly matters because holders are reused and would otherwise
            // keep the previous row's value.
            holder.userType.setText("");
        }
        if(merchantsType==-1){
            holder.tvGreensName.setText(storeTypes[cookhouse.getMerchantsType()]);

        }else{
            // Concatenating with "" turns the cuisine into text whatever its type.
            holder.tvGreensName.setText("" + cookhouse.getCuisine());

        }
        holder.rbLevel.setRating(cookhouse.getTotalScore());
        long distance = cookhouse.getDistance();
        // Uses the same upward rounding: 2001 gives (2001+999)/1000 = 3 km, 120 gives
        // (120+99)/100*100 = 200 m, and 0 gives 0 m.
        if (distance >= 1000) {
            holder.tvDistance.setText((distance + 999) / 1000 + "km以内");
        } else {
            holder.tvDistance.setText((distance + 99) / 100 * 100 + "m以内");
        }
        // Sends only the bound position and inputType 2, not the bean itself.
        holder.tvVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CookHouseVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("checkId", position);
                bundle.putInt("inputType", 2);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the visit view, this passes the whole bean as cookhouse_info along with
                // the position.
                Intent intent = new Intent(mContext, SeatCookHouseDetailActivity.class);
                intent.putExtra("cookhouse_info", cookhouse);
                intent.putExtra("checkId", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCookhouseList.size();
    }

    /**
     * Resolves every child view once per inflated row; userType binds to tv_type and holds the
     * good-food text.
     */
    public class ChViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvCookhouseName;
        public TextView tvGreensName;
        public TextView tvGreensType;
        public RatingBar rbLevel;
        public TextView tvDistance;
        public TextView tvVisit;
        private TextView userType;

        public ChViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
            tvGreensName = itemView.findViewById(R.id.tv_greens_name);
            tvGreensType = itemView.findViewById(R.id.tv_greens_type);
            rbLevel = itemView.findViewById(R.id.rb_level);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvVisit = itemView.findViewById(R.id.tv_visit);
            userType = itemView.findViewById(R.id.tv_type);
        }
    }
}
