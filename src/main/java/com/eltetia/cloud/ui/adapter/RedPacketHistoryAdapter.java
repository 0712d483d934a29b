/*
 * Binds red-packet history records to RecyclerView rows showing the other party's name, the send
 * time and the amount followed by 元. The isSend flag picks which party is named: the receiver for
 * sent packets, the sender otherwise. setDatas replaces the records and refreshes.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.RedPacketBean;

import java.util.ArrayList;
import java.util.List;

public class RedPacketHistoryAdapter extends RecyclerView.Adapter<RedPacketHistoryAdapter.ViewHolder> {
    Context context;
    List<RedPacketBean> datas;
    /**
     * setSend does not refresh, so call it before setDatas; otherwise rows already bound keep the
     * old name until they are rebound.
     */
    private boolean isSend;

    public void setSend(boolean send) {
        isSend = send;
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not affect the rows.
     */
    public void setDatas(List<RedPacketBean> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public RedPacketHistoryAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    @NonNull
    @Override
    public RedPacketHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_red_packet_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedPacketHistoryAdapter.ViewHolder holder, final int position) {
        // When sending, the row names the receiver; when receiving, it names the sender.
        if (isSend)
            holder.name.setText(datas.get(position).getReceiveUserName());
        else
            holder.name.setText(datas.get(position).getSendUserName());
        holder.time.setText(datas.get(position).getSendTime());
        holder.money.setText(datas.get(position).getRedPacketsMoney() + "元");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView money;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.red_packet_name);
            time = (TextView) itemView.findViewById(R.id.red_packet_time);
            money = (TextView) itemView.findViewById(R.id.red_packet_money);
        }
    }
}
