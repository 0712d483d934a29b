/*
 * Shows the history of shared red packets, one row per recipient, with name, time, amount in yuan
 * and a rounded avatar. loadData replaces the whole list and redraws it. Each bind reads the item
 * at its position and loads the avatar with Glide.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ShareReadPacketBean;

import java.util.ArrayList;
import java.util.List;

public class ShareRedPaHistoryRvAdapter extends RecyclerView.Adapter<ShareRedPaHistoryRvAdapter.RedPaHistoryViewHolder> {
    private Context context;
    private List<ShareReadPacketBean> redPackets;

    public ShareRedPaHistoryRvAdapter(Context context) {
        this.context = context;
        redPackets = new ArrayList<>();
    }

    /**
     * Clears before adding, so each call shows exactly the given list rather than appending.
     */
    public void loadData(List<ShareReadPacketBean> da) {
        redPackets.clear();
        redPackets.addAll(da);
        notifyDataSetChanged();
    }

    @Override
    public RedPaHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_redp_history,
                parent, false);
        return new RedPaHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RedPaHistoryViewHolder holder, int position) {
        ShareReadPacketBean redPacket = redPackets.get(position);
        holder.tvName.setText(redPacket.getBeSharedUserName());
        holder.tvTime.setText(redPacket.getTime());
        // The amount is shown as returned, followed by the unit 元, so 5 shows as "5元".
        holder.tvMoney.setText(redPacket.getRedPacketsMoney() + "元");
        // The head path is joined straight onto qiniuHostUrl with no "/" inserted, so the host
        // value or the path must supply the separator.
        String useImg = FileHttpHelper.qiniuHostUrl + redPacket.getBeSharedUserHead();
        // A corner radius of 100 px makes any avatar up to 200 px on its short side look circular.
        Glide.with(context).load(useImg).apply(new RequestOptions().transform(new RoundedCorners(100))).into(holder.ivCover);
    }

    @Override
    public int getItemCount() {
        return redPackets == null ? 0 : redPackets.size();
    }

    class RedPaHistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvName, tvTime, tvMoney;

        public RedPaHistoryViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
