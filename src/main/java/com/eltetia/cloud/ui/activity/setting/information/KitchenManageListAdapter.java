/*
 * Binds a list of kitchen audit entries to rows of item_cook_house and opens a detail screen for a
 * tapped row. The adapter keeps its own list. initData empties it, copies the caller's entries in
 * and redraws every row. onBindViewHolder then reads that copy by position, so later changes to
 * the caller's list are not seen until initData runs again.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.eltetia.cloud.http.bean.KitChenAuditListBean;
import com.eltetia.cloud.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class KitchenManageListAdapter extends RecyclerView.Adapter<KitchenManageListAdapter.ChViewHolder> {

    private Context mContext;
    private int seatType;
    private String mKeyWords;
    public void setSeatType(int seatType){
        this.seatType = seatType;
    }
    /**
     * Backing list for getItemCount and onBindViewHolder. It is created empty in the constructor,
     * so the adapter reports zero rows before initData is called.
     */
    private List<KitChenAuditListBean.CookhouseBean> mCookhouseList;

    public KitchenManageListAdapter(Context context){
        mContext = context;
        mCookhouseList = new ArrayList<>();
    }

    /**
     * Replaces the rows rather than appending to them: a call with three entries after one with
     * five leaves exactly three rows. A null argument would throw in addAll.
     */
    public void initData(List<KitChenAuditListBean.CookhouseBean> cookhouseList){
        mCookhouseList.clear();
        mCookhouseList.addAll(cookhouseList);
        notifyDataSetChanged();
    }
    @Override
    public ChViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cook_house, parent, false);
        return new ChViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChViewHolder holder, int position) {
        KitChenAuditListBean.CookhouseBean cookhouse = mCookhouseList.get(position);
        // An empty or null cover key falls back to the bundled image. Loading that image
        // explicitly, rather than skipping the load, replaces any picture a recycled holder still
        // shows from an earlier row. Both branches round the corners by 20 pixels.
        if(!TextUtils.isEmpty(cookhouse.getKitchenCover())){
            // The stored cover value is appended to the file host prefix to form the full address
            // Glide loads.
            Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl+cookhouse.getKitchenCover())
                    .apply(new RequestOptions().transform(new RoundedCorners(20)))
                    .into(holder.ivCover);
        }else {
            Glide.with(mContext).load(R.mipmap.dz_image_6010)
                    .apply(new RequestOptions().transform(new RoundedCorners(20)))
                    .into(holder.ivCover);
        }

        holder.tvCookhouseName.setText(cookhouse.getKitchenName());
        holder.tvGreensName.setText(cookhouse.getGoodFood());
        // Concatenating with an empty string turns the value into text, so setText never treats a
        // numeric value as a resource id.
        holder.tvGreensType.setText(cookhouse.getCuisine()+"");
        holder.rbLevel.setRating(cookhouse.getTotalScore());
        // The distance is formatted by NumberUtil before display; its unit and rounding are
        // decided there.
        long distance = cookhouse.getDistance();
        holder.tvDistance.setText(NumberUtil.getDoubleNumNoText(distance));
        // The listener is reset on every bind so that a recycled row always opens the entry it
        // currently shows. The bean itself travels in the intent under the key kitcheninfo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KitChenManageDetailActivity.class);
                intent.putExtra("kitcheninfo",cookhouse);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCookhouseList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only has to set values.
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
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
            tvGreensName = (TextView) itemView.findViewById(R.id.tv_greens_name);
            tvGreensType = (TextView) itemView.findViewById(R.id.tv_greens_type);
            rbLevel =  (RatingBar) itemView.findViewById(R.id.rb_level);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvVisit = (TextView) itemView.findViewById(R.id.tv_visit);
        }
    }
}
