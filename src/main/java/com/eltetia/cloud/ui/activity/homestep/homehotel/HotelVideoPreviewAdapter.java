/*
 * Binds hotel pages for the video pager. It keeps its own list, which grows only through loadDate.
 * For each page it fills in the name, type labels, distance, rating and an address looked up from
 * the coordinates. The video itself is started by the hosting activity, which finds the player by
 * view id. A tap on the right-hand view either opens the hotel detail screen or closes the host,
 * depending on the detail flag.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelVideoPreviewAdapter extends RecyclerView.Adapter<HotelVideoPreviewAdapter.ViewHolder>{
    private Context context;
    private List<HotelHomeListBean> data;
    /**
     * With detail at 0 (the default), a tap opens the detail screen; any other value finishes the
     * host activity instead. type is only stored and returned.
     */
    private int detail;
    private int type;

    public int getType() {
        return type;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HotelVideoPreviewAdapter(Context context){
        this.context=context;
        this.data=new ArrayList<>();
    }

    /**
     * An empty list is ignored. Otherwise the items are appended and only the new range is
     * announced. For example, with 10 items already held, adding 10 gives size 20 and notifies 10
     * insertions starting at 10.
     */
    public void loadDate(List<HotelHomeListBean> list){
        if (list.size() == 0)
            return;
        this.data.addAll(list);
        notifyItemRangeInserted(this.data.size()-list.size(),list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View root= LayoutInflater.from(context).inflate(R.layout.item_cook_house_video,viewGroup,false);
        ViewHolder holder=new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotelHomeListBean hotel=data.get(position);
        holder.nameTv.setText(hotel.getHotelName());
        String typeStr = null;
        // Builds the type label from the text before the first comma of each entry, joined with
        // "、". For example, entries "A,1" and "B,2" give "A、B". With no entries, typeStr stays
        // null.
        for (int i = 0; i < AtUtils.getStringToList(hotel.getType()).size(); i++) {
            if (i == 0) {
                typeStr =AtUtils.getStringToList(hotel.getType()).get(i).split(",")[0];
            }else
            {
                typeStr +="、"+AtUtils.getStringToList(hotel.getType()).get(i).split(",")[0];
            }
        }

        holder.typeTv.setText(typeStr);
        holder.distanceTv.setText(NumberUtil.getDoubleNumNoText(hotel.getDistance()));
        holder.ratingBar.setRating(hotel.getTotalScore());
        // A fresh CookHousePresenter receives the coordinates and this holder's address TextView
        // to fill in.
        new CookHousePresenter().getAdress(data.get(position).getLat(),data.get(position).getLon(),holder.adressTv);
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail==0){
                Intent intent=new Intent(context, MainhotelDeatailActivity.class);
                // The bean is passed as a Serializable extra together with the flags noshowhead=0
                // and type=0.
                intent.putExtra("hotelinfo", (Serializable) data.get(position));
                intent.putExtra("noshowhead",0);
                intent.putExtra("type",0);
                context.startActivity(intent);
                }else {
                    ((BaseActivity)context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private PLVideoTextureView videoView;
        private TextView typeTv,distanceTv,nameTv;
        public TextView adressTv;
        private View view,rightView;
        private RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            view=itemView.findViewById(R.id.cook_linear);
            nameTv = itemView.findViewById(R.id.name_tv);
            typeTv = itemView.findViewById(R.id.type_tv);
            rightView = itemView.findViewById(R.id.right_view);
            distanceTv = itemView.findViewById(R.id.tv_distance);
            ratingBar = itemView.findViewById(R.id.rb_level);
            adressTv = itemView.findViewById(R.id.adress_tv);
        }
    }
}
