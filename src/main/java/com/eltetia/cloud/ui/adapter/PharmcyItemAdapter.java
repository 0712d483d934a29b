/*
 * Shows pharmacies as RecyclerView cards with a picture, name, rating, review count, distance
 * band, address, delivery price and opening hours. intData replaces the adapter's contents with a
 * copy of the given list and redraws all rows. onBindViewHolder then reads the bean at each
 * position. The address is filled through a CookHousePresenter given the pharmacy's coordinates
 * and the address view, and tapping a card opens the detail screen with its bean.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PharmcyItemAdapter extends RecyclerView.Adapter<PharmcyItemAdapter.ViewHolder> {
    private Context context;
    private List<PharmacyBean> beans;

    public PharmcyItemAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void intData(List<PharmacyBean> list) {
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pharmcy_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The picture field is a comma-separated list and only its first entry is loaded, so
        // "a.jpg,b.jpg" loads a.jpg. A string of only commas splits to an empty array, and then no
        // request is started.
        if (beans.get(position).getPicture() != null && beans.get(position).getPicture().length() != 0) {
            String[] ss = beans.get(position).getPicture().split(",");
            if (ss.length != 0) {
                Glide.with(context)
                        .load(FileHttpHelper.qiniuHostUrl + ss[0])
                        .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context, 10))))
                        .into(viewHolder.cover);
            }
        } else {
            // Clearing the Glide request first stops a load started for the row's previous
            // pharmacy from replacing the placeholder later.
            Glide.with(context).clear(viewHolder.cover);
            viewHolder.cover.setImageResource(R.mipmap.dz_image_6010);
        }
        viewHolder.nameTv.setText(beans.get(position).getPharmacyName());
        viewHolder.level.setRating(beans.get(position).getAverageScore());
        // For example, 12 reviews show as "12条评价".
        viewHolder.totalEvaluateTv.setText(beans.get(position).getTotalEvaluate() + "条评价");
        // Same rounding as the other pharmacy card: 1500 shows "2km以内" and 120 shows "200m以内".
        long distance = beans.get(position).getDistance();
        if (distance >= 1000) {
            viewHolder.distanceTv.setText((distance + 999) / 1000 + "km以内");
        } else {
            viewHolder.distanceTv.setText((distance + 99) / 100 * 100 + "m以内");
        }
        // A new presenter is created on each bind and handed latitude, then longitude, then the
        // view to fill.
        new CookHousePresenter().getAdress(beans.get(position).getLat(),beans.get(position).getLon(),viewHolder.adressTv);
        //若distribution_mode==0免费、不为0大于的话显示起送价
        if (beans.get(position).getDistributionMode() == 0) {
            viewHolder.priceTv.setText("免费配送");
        } else {
            // Here the label and the number are joined in one text, so a cost of 20 gives "起送20".
            viewHolder.priceTv.setText("起送" + beans.get(position).getInitialCost());
        }

        // An openType of 0 shows all-day opening. Any other value joins openTime and closeTime
        // with a dash.
        if (beans.get(position).getOpenType() == 0) {
            viewHolder.openTv.setText("24小时营业");
        } else {
            viewHolder.openTv.setText(beans.get(position).getOpenTime() + "-" + beans.get(position).getCloseTime());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PharmacyDetailActivity.class);
                Bundle bundle = new Bundle();
                // Stored as Serializable under "PharmacyBean", the same key the other pharmacy
                // card uses.
                bundle.putSerializable("PharmacyBean",(Serializable) beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameTv;
        TextView totalEvaluateTv;
        RatingBar level;
        TextView distanceTv;
        TextView adressTv;
        TextView priceTv;
        TextView openTv;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.tourism_icom);
            nameTv = itemView.findViewById(R.id.tourism_name);
            totalEvaluateTv = itemView.findViewById(R.id.evaluate_tv);
            level = itemView.findViewById(R.id.tourism_level);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            adressTv = itemView.findViewById(R.id.adress_tv);
            priceTv = itemView.findViewById(R.id.send_tv);
            openTv = itemView.findViewById(R.id.time_tv);
        }
    }
}
