/*
 * Lists cookhouse beans as cards showing name, cuisine, distance, score and an address looked up
 * from the bean's coordinates. Items are only appended: loadDate adds a page at the end and
 * announces just the inserted range. A tap on the card's right area either opens a detail screen
 * for that bean, choosing the screen by type, or, when detail is nonzero, closes the hosting
 * activity instead.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class CookVideoPreviewAdapter extends RecyclerView.Adapter<CookVideoPreviewAdapter.ViewHolder> {
    private Context context;
    private List<CookhouseBean> data;
    /**
     * Zero, the default, makes a tap open a detail screen; any other value makes a tap finish the
     * hosting activity.
     */
    private int detail;

    public int getType() {
        return type;
    }

    /**
     * Chooses the detail screen: 2 opens the seat detail activity, any other value the cookhouse
     * detail activity.
     */
    private int type;

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CookVideoPreviewAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void loadDate(List<CookhouseBean> list){
        // An empty page changes nothing. Otherwise the inserted range starts at the old size: with
        // 10 items held and 5 loaded, positions 10 to 14 are announced.
        if(list.size() != 0){
            data.addAll(list);
            notifyItemRangeInserted(data.size()-list.size(),list.size());
        }
    }

    @Override
    public CookVideoPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CookVideoPreviewAdapter.ViewHolder viewHolder, final int position) {

        final CookhouseBean  cookbean = data.get(position);
        viewHolder.nameTv.setText(cookbean.getName());
        viewHolder.typeTv.setText("菜系: " + cookbean.getGoodFood());
        //距离
        long distance = cookbean.getDistance();
        viewHolder.distanceTv.setText(NumberUtil.getDoubleNum(distance));
        //评分
        viewHolder.ratingBar.setRating(cookbean.getTotalScore());
        // A new presenter is created on every bind and handed the address view, to be filled from
        // this bean's latitude and longitude.
        new CookHousePresenter().getAdress(data.get(position).getLat(), data.get(position).getLon(), viewHolder.adressTv);

        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the nonzero case the context is cast to BaseActivity and finished, so the
                // adapter must then be built with such an activity.
                if (detail == 0) {
                    Intent intent = new Intent(context,CookHouseDetailActivity.class);
                    if(type==2){
                        intent= new Intent(context, SeatCookHouseDetailActivity.class);
                    }
                    // The list position goes along as checkId together with the bean itself.
                    intent.putExtra("checkId",position);
                    intent.putExtra("cookhouse_info",cookbean);
                    context.startActivity(intent);
                } else{
                    ((BaseActivity) context).finish();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private PLVideoTextureView videoView;
        private TextView nameTv;
        private TextView typeTv;
        private View rightView;
        private TextView distanceTv;
        private RatingBar ratingBar;
        public TextView adressTv;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.cook_linear);
            nameTv = (TextView)itemView.findViewById(R.id.name_tv);
            typeTv = (TextView)itemView.findViewById(R.id.type_tv);
            rightView = itemView.findViewById(R.id.right_view);
            distanceTv = (TextView)itemView.findViewById(R.id.tv_distance);
            ratingBar = (RatingBar)itemView.findViewById(R.id.rb_level);
            adressTv = (TextView) itemView.findViewById(R.id.adress_tv);
        }
    }
}
