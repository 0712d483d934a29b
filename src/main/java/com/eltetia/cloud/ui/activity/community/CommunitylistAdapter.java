/*
 * Binds a list of communities to RecyclerView cards showing cover, name, description and address,
 * and reports card taps to a CommunityCallBack by position. setShopFloorInfos replaces the whole
 * list and redraws. onCommunityCLick must set the callback before any card is tapped, because the
 * click handler calls it directly.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.view.RectImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunitylistAdapter extends RecyclerView.Adapter<CommunitylistAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setShopFloorInfos copies into it, so later changes to the caller's
     * list do not show until it is called again.
     */
    List<CommunityInfo> communitylist = new ArrayList<>();
    private Context context;
    private int orderfloor, index;
    private CommunityCallBack callback;

    public CommunitylistAdapter(Context context) {
        this.context = context;
        this.orderfloor = orderfloor;
    }

    public void setShopFloorInfos(List<CommunityInfo> qrCodeShopFloorInfos) {
        communitylist.clear();
        communitylist.addAll(qrCodeShopFloorInfos);
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_joincm_list, parent, false);
        return new ViewHolder(view);
    }

    public void onCommunityCLick(CommunityCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.adress.setText(communitylist.get(position).getAddress());
        holder.content.setText(communitylist.get(position).getContent());
        holder.name.setText(communitylist.get(position).getName());
        // The position is captured at bind time; it stays in step because the only way to change
        // the list is setShopFloorInfos, which rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.itemCLick(position);
            }
        });
        // A null or empty cover path shows the placeholder; otherwise the image is loaded from
        // FileHttpHelper.qiniuHostUrl with the path appended.
        if (communitylist.get(position).getCover()!=null&&communitylist.get(position).getCover().length()!=0) {
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + communitylist.get(position).getCover())
                    .into(holder.cover);
        } else {
            // Clearing cancels any load still pending on this recycled view, so an earlier row's
            // image cannot replace the placeholder.
            Glide.with(context).clear(holder.cover);
            holder.cover.setImageResource(R.drawable.ph_icon);
        }
    }

    @Override
    public int getItemCount() {
        return communitylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RectImageView cover;
        TextView name;
        TextView content;
        TextView adress;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (RectImageView) itemView.findViewById(R.id.cover_image);
            name = (TextView) itemView.findViewById(R.id.sp_name_tv);
            content = (TextView) itemView.findViewById(R.id.sp_content_tv);
            adress = (TextView) itemView.findViewById(R.id.sp_adress_tv);
        }
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface CommunityCallBack {
        void itemCLick(int i);
    }
}
