/*
 * Shows room entries in a RecyclerView, each with a name, a maximum head count, a minimum order
 * count and a cover image, and passes row taps to an optional ItemClick listener. initData
 * replaces the whole list and redraws it. setCheckId marks one position, and only that row shows
 * its selection icon. The adapter never moves that mark on its own, so the caller must set a new
 * position and trigger a redraw to change it.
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

public class TourismRoomSelectAdapter extends RecyclerView.Adapter<TourismRoomSelectAdapter.ViewHolder> {

    private Context context;

    List<TRoomBean> seatRoomBeans;
    ItemClick itemClick;
    /**
     * Position of the marked row. The value -1 matches no position, so no row shows the selection
     * icon until setCheckId is called.
     */
    int checkId = -1;

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public TourismRoomSelectAdapter(Context context) {
        this.context = context;
        seatRoomBeans = new ArrayList<>();

    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to the argument do not change what is shown.
     */
    public void initData(List<TRoomBean> d) {
        seatRoomBeans.clear();
        seatRoomBeans.addAll(d);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_seat_room_select, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View content;
        ImageView selectOn, selectEnd, cover;
        TextView name, most, least;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_view);
            selectOn = (ImageView) itemView.findViewById(R.id.seleted_on);
            selectEnd = (ImageView) itemView.findViewById(R.id.seleted_end);
            cover = (ImageView) itemView.findViewById(R.id.room_cover);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            most = (TextView) itemView.findViewById(R.id.most_tv);
            least = (TextView) itemView.findViewById(R.id.least_tv);
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Visibility is set in both branches because holders are recycled; without the else
        // branch, a row that was once marked would keep its icon after scrolling.
        if (i == checkId) {
            viewHolder.selectOn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectOn.setVisibility(View.GONE);
        }
        viewHolder.name.setText(seatRoomBeans.get(i).getElegantName());
        viewHolder.most.setText("最多人数：" + seatRoomBeans.get(i).getMostNumber());
        viewHolder.least.setText("最少起订：" + seatRoomBeans.get(i).getLeastNumber());
        // Only the first of the comma-separated image paths is used as the cover, e.g.
        // "a.jpg,b.jpg" loads the qiniu host followed by "a.jpg".
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + seatRoomBeans.get(i).getImgUrl().split(",")[0]).into(viewHolder.cover);
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    // The listener receives the entry and the position captured when the row was
                    // bound.
                    itemClick.onItemClick(seatRoomBeans.get(i), i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return seatRoomBeans.size();
    }

    /**
     * Callback for row taps, set through setItemClick.
     */
    public interface ItemClick {
        public void onItemClick(TRoomBean seatRoomBean, int position);
    }
}
