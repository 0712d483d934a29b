/*
 * Adapter for a list of shop audit entries, binding each to a row with the first cover image, shop
 * name, content text and formatted add time. The isiftmanage flag given at construction decides
 * whether an audit-state label is shown, and it is forwarded with the entry id when a row is
 * tapped. Row data is a private copy replaced in full by initlistData.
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
import com.eltetia.cloud.http.bean.SFBusinessList;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftBuisnessJoinActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SGiftBusinessListAdapter extends RecyclerView.Adapter<SGiftBusinessListAdapter.OrderViewHolder> {
    private List<SFBusinessList.SFBusinessAudit> alllist = new ArrayList<>();
    private Context context;
    /**
     * When 1, rows show the audit state and the flag is passed on to GiftBuisnessJoinActivity; any
     * other value hides the state label.
     */
    private int isiftmanage;

    public SGiftBusinessListAdapter(Context context, int isiftmanage) {
        this.context = context;
        this.isiftmanage = isiftmanage;
    }

    /**
     * Copies the given entries into the adapter's own list and redraws every row.
     */
    public void initlistData(List<SFBusinessList.SFBusinessAudit> alllist) {
        this.alllist.clear();
        this.alllist.addAll(alllist);
        notifyDataSetChanged();
    }

    @Override
    public SGiftBusinessListAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_sfbusiness, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        return orderViewHolder;
    }

    @Override
    public void onBindViewHolder(SGiftBusinessListAdapter.OrderViewHolder holder, final int position) {
        final SFBusinessList.SFBusinessAudit orderInfo = alllist.get(position);
        // A comma-separated shopHead loads only its first entry; otherwise the whole value is
        // appended to the image host URL.
        if (orderInfo.getShopHead().contains(",")) {
            String[] header = orderInfo.getShopHead().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + header[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.mIvCover);
        } else {
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + orderInfo.getShopHead())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(holder.mIvCover);
        }
        holder.mTvCookhouseName.setText(orderInfo.getShopName());

        // The view named for time receives the content text.
        holder.mTvTime.setText(orderInfo.getContent());

        // The view named for money shows the add time, parsed to seconds by DateTimeUtils and then
        // formatted by DateFormatUtils.
        holder.mTvMoney.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderInfo.getAddTime())));
        // Both option buttons are hidden on every row.
        holder.mTvOption2.setVisibility(View.GONE);
        holder.mTvOption1.setVisibility(View.GONE);
        int type = orderInfo.getAuditType();
        // Audit types 0, 1 and 2 map to in-review, passed and rejected; any other type leaves
        // whatever text the recycled view last held.
        if (isiftmanage == 1) {
            holder.mTvState.setVisibility(View.VISIBLE);
            if (type == 0) {
                holder.mTvState.setText("审核中");
            } else if (type == 1) {
                holder.mTvState.setText("审核通过");
            } else if (type == 2) {
                holder.mTvState.setText("审核不通过");
            }
        } else {
            holder.mTvState.setVisibility(View.GONE);
        }
        // Passes only the entry id and the flag, so the opened screen must load the details
        // itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftBuisnessJoinActivity.class);
                intent.putExtra("businessid", orderInfo.getId());
                intent.putExtra("isiftmanage", isiftmanage);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Prints the current size to standard output on every call, which RecyclerView makes
        // frequently.
        System.out.println("--------alllist.size()------" + alllist.size());
        return alllist.size();
    }


    class OrderViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvCover;
        public TextView mTvCookhouseName;
        public TextView mTvTime;
        public TextView mTvMoney;
        public TextView mTvState;
        public TextView mTvOption1, mTvOption2;


        public OrderViewHolder(View itemView) {
            super(itemView);

            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvCookhouseName = (TextView) itemView.findViewById(R.id.tv_cookhouse_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            mTvOption1 = (TextView) itemView.findViewById(R.id.tv_option_1);
            mTvOption2 = (TextView) itemView.findViewById(R.id.tv_option_2);
        }

    }
}
