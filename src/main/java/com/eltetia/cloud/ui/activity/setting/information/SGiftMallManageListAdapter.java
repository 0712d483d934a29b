/*
 * Shows gift-goods entries in a RecyclerView, one card per item with a cover image, title, refresh
 * time and price, and opens AddGiftBusinessActivity for the tapped item. Data arrives only through
 * initlistData, which replaces the whole list and redraws every row. The mode given to the
 * constructor decides two things: whether each card shows its audit-state label, and which mode
 * value is passed on to the opened screen.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGiftBusinessActivity;

import java.util.ArrayList;
import java.util.List;

public class SGiftMallManageListAdapter extends RecyclerView.Adapter<SGiftMallManageListAdapter.OrderViewHolder> {
    private Context context;
    /**
     * Owned by the adapter; the caller's list is copied in, never kept.
     */
    private List<GiftBusinessGoodsList.GiftBusinessGoods> alllist=new ArrayList<>();
    /**
     * Fixed at construction; only the value 1 shows the audit label, and any other value hides it.
     */
    private int isiftmanage;//0是管理 1是审核
    public SGiftMallManageListAdapter(Context context,int isiftmanage) {
        this.context = context;
        this.isiftmanage=isiftmanage;
    }

    /**
     * Clears, then copies every element, so later changes to the caller's list do not reach the
     * adapter; the full notifyDataSetChanged rebinds all visible rows without item animations.
     */
    public void initlistData(List<GiftBusinessGoodsList.GiftBusinessGoods> list){
        alllist.clear();
        alllist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ch_my_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        GiftBusinessGoodsList.GiftBusinessGoods orderInfo = alllist.get(position);
        // When the image field holds several comma-separated paths, only the first is the cover,
        // e.g. "a.jpg,b.jpg" loads the host string plus "a.jpg"; the path is appended directly
        // with no separator added.
        if(orderInfo.getImgUrl().contains(",")){
            String[] covers = orderInfo.getImgUrl().split(",");
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + covers[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.mIvCover);
        }else{
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + orderInfo.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.mIvCover);
        }

        holder.mTvCookhouseName.setText(orderInfo.getGoodsTitle());
        holder.mTvTime.setText(orderInfo.getRefreshTime());
        holder.mTvMoney.setText("总价：￥"+orderInfo.getPrice()+"元");
        // Both option views from the shared row layout are hidden on every bind, so a recycled row
        // never shows them.
        holder.mTvOption2.setVisibility(View.GONE);
        holder.mTvOption1.setVisibility(View.GONE);
        int AuditType=orderInfo.getAuditType();
        // Audit codes map 0 to in review, 1 to approved and 2 to rejected.
        if(isiftmanage==1){
            holder.mTvState.setVisibility(View.VISIBLE);
            if(AuditType==0){
                holder.mTvState.setText("审核中");
            }else if(AuditType==1){
                holder.mTvState.setText("审核通过");
            }else if(AuditType==2){
                holder.mTvState.setText("审核不通过");
            }
        }else{
            holder.mTvState.setVisibility(View.GONE);
        }

        // A fresh listener is set on each bind and captures this row's item, so a recycled view
        // always opens the goods it currently shows, with the adapter's mode as an extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AddGiftBusinessActivity.class);
                intent.putExtra("goodsid",orderInfo.getId());
                intent.putExtra("isiftmanage",isiftmanage);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        System.out.println("--------alllist.size()------"+alllist.size());
        return alllist.size();
    }

    /**
     * Looks up the row's views once per holder so that binding only sets values.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public TextView mTvCookhouseName;
        public TextView mTvTime;
        public TextView mTvMoney;
        public TextView mTvState;
        public TextView mTvOption1;
        public TextView mTvOption2;

        public OrderViewHolder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvState = itemView.findViewById(R.id.tv_state);
            mTvOption1 = itemView.findViewById(R.id.tv_option_1);
            mTvOption2 = itemView.findViewById(R.id.tv_option_2);
        }
    }

}
