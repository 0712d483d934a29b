/*
 * Shows rooms as cards with a name, the most and least number of people and a cover image, and
 * passes taps to one listener. initData replaces the whole list and redraws it, while checkId
 * marks which position shows the selected badge.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.SeatRoomBean;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomSelectAdapter extends RecyclerView.Adapter<HotelRoomSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter; initData copies entries into it rather than keeping the caller's list.
     */
    List<SeatRoomBean> seatRoomBeans;
    /**
     * -1 means no card shows the selected badge.
     */
    int checkId = -1;
    ItemClick itemClick;

    public HotelRoomSelectAdapter(Context context) {
        this.context = context;
        seatRoomBeans = new ArrayList<>();
    }

    /**
     * Does not redraw; the new value shows on the next bind.
     */
    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void initData(List<SeatRoomBean> seatRoomBeanList) {
        // Clearing then copying lets the caller change its own list afterwards without affecting
        // the cards.
        seatRoomBeans.clear();
        seatRoomBeans.addAll(seatRoomBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_seat_room_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelRoomSelectAdapter.ViewHolder holder, int p) {
        int position = p;
        // The badge is set both ways on every bind, because recycled holders keep their old
        // visibility.
        if (position == checkId)
            holder.selectOn.setVisibility(View.VISIBLE);
        else
            holder.selectOn.setVisibility(View.GONE);
        holder.name.setText(seatRoomBeans.get(position).getElegantName());
        holder.most.setText("最多人数：" + seatRoomBeans.get(position).getMostNumber());
        holder.least.setText("最少起订：" + seatRoomBeans.get(position).getLeastNumber());

        // Only the first of the comma-separated image paths is used, appended to the image host
        // prefix.
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + seatRoomBeans.get(position).getImgUrl().split(",")[0]).into(holder.cover);


        // The position is captured at bind time, and a tap reports the bean at that index with the
        // index itself.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null)
                    itemClick.onItemClick(seatRoomBeans.get(position), position);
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

        public ViewHolder(View itemView) {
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

    /**
     * Receives the tapped room and its position in the list.
     */
    public interface ItemClick {
        void onItemClick(SeatRoomBean seatRoomBean, int pos);
    }
}
