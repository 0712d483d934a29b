/*
 * RecyclerView adapter for choosing a seat room. initData replaces the list of SeatRoomBean
 * entries. onBindViewHolder shows each room's name, maximum and minimum party sizes and first
 * cover image, and marks the row whose position equals checkId. Taps on a row's content view pass
 * the bean and its position to the ItemClick listener.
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SeatRoomBean;

import java.util.ArrayList;
import java.util.List;

public class SeatRoomSelectAdapter extends RecyclerView.Adapter<SeatRoomSelectAdapter.ViewHolder> {
    private Context context;
    List<SeatRoomBean> seatRoomBeans;
    /**
     * Position of the marked row; the initial value -1 marks none. setCheckId only stores the
     * value, so the mark moves only after the caller triggers a rebind.
     */
    int checkId = -1;

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public SeatRoomSelectAdapter(Context context) {
        this.context = context;
        seatRoomBeans = new ArrayList<>();
    }

    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onItemClick(SeatRoomBean seatRoomBean, int position);
    }

    public void initData(List<SeatRoomBean> list) {
        seatRoomBeans.clear();
        seatRoomBeans.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_seat_room_select, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every row is bound the same way, so only the row at the checked position shows the
        // selected marker.
        if (position == checkId) {
            holder.selectOn.setVisibility(View.VISIBLE);
        } else {
            holder.selectOn.setVisibility(View.GONE);
        }
        holder.name.setText(seatRoomBeans.get(position).getElegantName());
        holder.most.setText("最多人数：" + seatRoomBeans.get(position).getMostNumber());
        holder.least.setText("最少起订：" + seatRoomBeans.get(position).getLeastNumber());
        // imgUrl is a comma-separated list, and only its first entry, appended to qiniuHostUrl, is
        // loaded: "a.jpg,b.jpg" loads qiniuHostUrl + "a.jpg".
        Glide.with(context).
                load(FileHttpHelper.qiniuHostUrl + seatRoomBeans.get(position).getImgUrl().split(",")[0])
                .into(holder.cover);
        // The click listener captures the position bound here; if no listener is set, a tap does
        // nothing.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(seatRoomBeans.get(position), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return seatRoomBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View content;
        ImageView selectOn, selectEnd, cover;
        TextView name, most, least;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_view);
            selectOn = itemView.findViewById(R.id.seleted_on);
            selectEnd = itemView.findViewById(R.id.seleted_end);
            cover = itemView.findViewById(R.id.room_cover);
            name = itemView.findViewById(R.id.name_tv);
            most = itemView.findViewById(R.id.most_tv);
            least = itemView.findViewById(R.id.least_tv);
        }
    }
}
