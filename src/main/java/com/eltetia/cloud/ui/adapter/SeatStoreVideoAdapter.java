/*
 * Fills item_video_cook_house cards for CookhouseBean merchants, each with a video cover, name,
 * cuisine, rating and rounded distance. initData replaces the adapter's list and sets the mode
 * flag, which decides per row whether the merchant type label is shown (-1) or hidden. Each card
 * has two tap areas. The video area opens CookHouseVideoActivity with the position and the
 * coordinates given through setmLongitude and setmLatitude; the text area opens
 * SeatCookHouseDetailActivity with the bean. The coordinates are read when the tap happens, so
 * they only need to be set before the user taps.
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
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SeatStoreVideoAdapter extends RecyclerView.Adapter<SeatStoreVideoAdapter.ChViewHolder> {

    private int seatType;

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }
    private Context mContext;
    private List<CookhouseBean> mCookhouseList;
    /**
     * Both coordinates stay 0.0 until their setters run, and they are forwarded only to the video
     * screen.
     */
    private double mLongitude;

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    private double mLatitude;
    /**
     * Indexed by the bean's merchant type when merchantsType is -1, so that value must be 0 to 5.
     */
    public  String[] storeTypes = new String[]{"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};// 商家类型：0：餐馆 1：酒吧 2：KTV 3：茶馆 4：咖啡厅 5：其他
    private int merchantsType;
    public SeatStoreVideoAdapter(Context context) {
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    /**
     * Both the mode and the list are set before notifyDataSetChanged, which triggers the rebinding
     * that reads them. No keyword is taken here.
     */
    public void initData(List<CookhouseBean> cookhouseList,int merchantsType) {
        this.merchantsType=merchantsType;
        mCookhouseList.clear();
        mCookhouseList.addAll(cookhouseList);
        notifyDataSetChanged();
    }

    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//        LayoutInflater.from指定写法
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_cook_house, parent, false);
        return new ChViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, int position) {
        CookhouseBean cookhouse = mCookhouseList.get(position);
        // The video cover key is appended to qiniuHostUrl, and into() also replaces any earlier
        // request on this reused ImageView.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + cookhouse.getVideoCoverUrl()).into(holder.ivCover);
        holder.tvCookhouseName.setText(cookhouse.getKitchenName());
        holder.tvGreensType.setText("菜系:  " + cookhouse.getCuisine());
        holder.rbLevel.setRating(cookhouse.getTotalScore());
        long distance =cookhouse.getDistance();

        // Rounds up like the list adapters but with a bare unit: 1001 gives (1001+999)/1000 = 2km,
        // and 450 gives (450+99)/100*100 = 500m.
        if (distance >= 1000) {
            holder.tvDistance.setText((distance + 999) / 1000 + "km");
        } else {
            holder.tvDistance.setText((distance + 99) / 100 * 100 + "m");
        }

        // Both branches set the visibility because holders are reused; without the GONE branch, a
        // label from an earlier -1 binding would stay visible.
        if(merchantsType==-1){
            holder.seatType.setVisibility(View.VISIBLE);
            holder.seatType.setText(storeTypes[cookhouse.getMerchantsType()]);
        }
        else {
            holder.seatType.setVisibility(View.GONE);
        }
        holder.videoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, CookHouseVideoActivity.class);
                Bundle bundle=new Bundle();
                // putExtra and putExtras(bundle) both write into the same intent extras, so the
                // coordinates arrive together with checkId and inputType.
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);

                bundle.putInt("checkId",position);
                bundle.putInt("inputType",2);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        holder.textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SeatCookHouseDetailActivity.class);
                // Passes the bean under cookhouse_info, the same key the list adapter uses for
                // this detail screen.
                intent.putExtra("cookhouse_info",cookhouse);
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
     * The seatType view here is the merchant type label, unrelated to the adapter's seatType int.
     */
    public class ChViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvCookhouseName, tvGreensType,seatType;
        public RatingBar rbLevel;
        public TextView tvDistance;
        public View videoContent,textContent;

        public ChViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            seatType = itemView.findViewById(R.id.seat_type);
            videoContent = itemView.findViewById(R.id.video_content_view);
            textContent = itemView.findViewById(R.id.text_content_view);
            tvCookhouseName = itemView.findViewById(R.id.tv_cookhouse_name);
            tvGreensType = itemView.findViewById(R.id.tv_greens_type);
            rbLevel = itemView.findViewById(R.id.rb_level);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
