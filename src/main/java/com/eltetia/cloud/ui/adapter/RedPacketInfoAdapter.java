/*
 * Shows one red packet's detail as a single RecyclerView row: the amount, the receiver's name, a
 * time, the receive message and the receiver's avatar. laodData swaps in the bean and refreshes.
 * Until it is called, the row is created but not filled.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.RedPacketBean;

public class RedPacketInfoAdapter extends RecyclerView.Adapter<RedPacketInfoAdapter.ViewHoder> {
    private Context context;
    /**
     * Null until laodData is called; the adapter always keeps exactly one bean.
     */
    private RedPacketBean packetBean;

    public RedPacketInfoAdapter(Context context) {
        this.context = context;
    }


    public void laodData(RedPacketBean packetBean) {
        this.packetBean = packetBean;
        this.notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_red_packer_info_item, parent, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, int position) {
        // With no bean yet, the holder keeps its inflated contents.
        if (packetBean == null)
            return;
        holder.moneyTv.setText("" + packetBean.getRedPacketsMoney() + "元");
        holder.nameTv.setText(packetBean.getReceiveUserName());
        // Status 0 shows the send time; any other status shows the receive time.
        if (packetBean.getRedPacketsStatus() == 0) {
            holder.timeTv.setText(packetBean.getSendTime());
        } else
            holder.timeTv.setText(packetBean.getReceiveTime());
        holder.message_tv.setText(packetBean.getReceiveMessage());
        // The avatar URL is the upload host prefix plus the stored head path, drawn with corners
        // rounded at radius 100.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + packetBean.getReceiveUserHead()).apply(new RequestOptions()
                .transform(new RoundedCorners(100))).into(holder.userHead);

    }

    @Override
    public int getItemCount() {
        // Always one row, even before data arrives; the null check in onBindViewHolder covers that
        // case.
        return 1;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView userHead;
        private TextView nameTv;
        private TextView timeTv;
        private TextView moneyTv;
        private TextView message_tv;

        public ViewHoder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.head_icon);
            nameTv = itemView.findViewById(R.id.user_name);
            timeTv = itemView.findViewById(R.id.time_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
            message_tv = itemView.findViewById(R.id.message_tv);
        }
    }
}
