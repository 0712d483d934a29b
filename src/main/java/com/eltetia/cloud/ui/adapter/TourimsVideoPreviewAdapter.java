/*
 * Lists TourismBean entries in a RecyclerView, showing name, type, distance and rating. For each
 * row it hands the bean's lat/lon and the address text view to a new CookHousePresenter. Rows only
 * ever grow: loadDate appends a batch and announces just the inserted range. Tapping a row's
 * right-hand view depends on detail. With detail at 0 it opens TourismDetailActivity with the row
 * position and the bean. With any other value it finishes the host, so the context must then be a
 * BaseActivity.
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
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class TourimsVideoPreviewAdapter extends RecyclerView.Adapter<TourimsVideoPreviewAdapter.ViewHolder> {
    private List<TourismBean> data;
    private Context context;

    public int getType() {
        return type;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 by default. It is read at tap time, not bind time, so setDetail also affects rows that are
     * already bound.
     */
    private int detail;
    private int type;
    public TourimsVideoPreviewAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * An empty batch returns without notifying. A null list throws from size().
     */
    public void loadDate(List<TourismBean> items) {
        if (items.size() == 0) {
            return;
        }
        data.addAll(items);
        // The range starts at the old size. With 5 rows and a batch of 3, addAll gives 8 rows and
        // rows 5 to 7 are announced as inserted.
        notifyItemRangeInserted(data.size() - items.size(), items.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TourismBean cookbean = data.get(position);
        holder.nameTv.setText(cookbean.getScenicSpotName());
        holder.typeTv.setText(cookbean.getType());
        long distance = cookbean.getDistance();
        holder.distanceTv.setText(NumberUtil.getDoubleNum(distance));

        holder.ratingBar.setRating(cookbean.getTotalScore());
        // A new presenter is made on every bind and is passed this row's coordinates and its
        // adressTv.
        CookHousePresenter cookHousePresenter  = new CookHousePresenter();
         cookHousePresenter.getAdress(data.get(position).getLat(),data.get(position).getLon(),holder.adressTv);
        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The bind-time position is sent as "checkId". The bean is put as an extra,
                    // which requires TourismBean to be Serializable or Parcelable.
                    if (detail == 0) {
                        Intent intent = new Intent(context, TourismDetailActivity.class);
                        intent.putExtra("checkId",position);
                        intent.putExtra("tourismBean",   cookbean);
                        context.startActivity(intent);
                    } else {
                        ((BaseActivity) context).finish();
                    }

            }
        });
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder {
         private PLVideoTextureView videoView;

         /**
          * Views are looked up once per holder, so each bind only sets values.
          */
         public ViewHolder(View itemView) {
             super(itemView);

             view = itemView.findViewById(R.id.cook_linear);
             nameTv = (TextView) itemView.findViewById(R.id.name_tv);
             typeTv = (TextView)  itemView.findViewById(R.id.type_tv);
             rightView = itemView.findViewById(R.id.right_view);
             distanceTv= (TextView) itemView.findViewById(R.id.tv_distance);
             ratingBar = (RatingBar) itemView.findViewById(R.id.rb_level);
             adressTv= itemView.findViewById(R.id.adress_tv);
        }
         public TextView adressTv;

        private View view;
        private RatingBar ratingBar;
        private TextView distanceTv, typeTv;
        private View rightView;
        private TextView nameTv;
    }
}
