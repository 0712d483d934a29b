/*
 * Lists pharmacies in a RecyclerView and opens the audit detail screen for a tapped row.
 * initlistData replaces the whole list and redraws it. onBindViewHolder fills each row from its
 * PharmacyBean through the views held by ListHolder, and its click listener passes that bean on as
 * the "pharmacyinfo" extra that the detail screen reads. initFlowLayout renders a list of labels
 * into a FlowLayout.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.http.bean.PharmacyAuditListBean;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PharmacyManageListAdapter extends RecyclerView.Adapter<PharmacyManageListAdapter.ListHolder> {
    private Context context;
    /**
     * The adapter keeps its own list, which initlistData clears and refills from the given items,
     * so later adds or removes on the caller's list don't reach it.
     */
    private List<PharmacyAuditListBean.PharmacyBean> beans = new ArrayList<>();

    public PharmacyManageListAdapter(Context context){
        this.context = context;
    }
    public void initlistData(List<PharmacyAuditListBean.PharmacyBean> beans1){
        beans.clear();
        beans.addAll(beans1);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pharmcy_item,parent,false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // A null or empty picture string first clears any pending Glide load on the recycled
        // holder and then sets the placeholder, so an earlier row's image can't land on this one.
        if(beans.get(position).getPicture()==null||beans.get(position).getPicture().length()==0){
            Glide.with(context).clear(holder.cover);
            holder.cover.setImageResource(R.mipmap.dz_image_6010);
        }else{
            // Only the first comma-separated path is shown. It is appended directly to the host
            // with no separator and rounded by 10 dp.
            String[] img =  beans.get(position).getPicture().split(",");
            if(img!=null&&img.length!=0){
                Glide.with(context)
                        .load(FileHttpHelper.qiniuHostUrl+img[0])
                        .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context,10))))
                        .into(holder.cover);
            }
        }
        holder.nameTv.setText(beans.get(position).getPharmacyName());
        holder.level.setRating(beans.get(position).getAverageScore());
        holder.totalEvaluateTv.setText(beans.get(position).getTotalEvaluate()+"条评价");


        // Distance is rounded up. From 1000 upward it goes to whole kilometres, e.g. 1500 gives
        // within 2km and exactly 1000 gives within 1km. Below that it goes to the next hundred
        // metres, e.g. 250 gives within 300m and 0 gives within 0m.
        long distance = beans.get(position).getDistance();
        if (distance >= 1000 )
            holder.distanceTv.setText((distance + 999) / 1000 + "km以内");
        else
            holder.distanceTv.setText((distance + 99) / 100 * 100 + "m以内");

        CookHousePresenter cookHousePresenter = new CookHousePresenter();

        cookHousePresenter.getAdress(beans.get(position).getLat(),beans.get(position).getLon(),holder.adressTv);
        // Mode 0 reads as free delivery. Any other mode shows the initial cost after a label
        // meaning minimum to deliver.
        if(beans.get(position).getDistributionMode()==0){
            holder.priceTv.setText("免费配送");
        }else{
            holder.priceTv.setText("起送"+beans.get(position).getInitialCost());
        }
        // Open type 0 reads as open 24 hours; any other value shows the opening and closing times.
        if(beans.get(position).getOpenType()==0){
            holder.openTv.setText("24小时营业");
        }else{
            holder.openTv.setText(beans.get(position).getOpenTime()+"-"+beans.get(position).getCloseTime());
        }
        // The listener captures the position bound here and reads the bean at that index when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PharmacyAuditDeatailActivity.class);
                intent.putExtra("pharmacyinfo",(Serializable)beans.get(position));
                PharmacyManageListAdapter.this.context.startActivity(intent);
            }
        });

    }

    public class ListHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameTv,totalEvaluateTv,distanceTv,adressTv,priceTv,openTv;
        RatingBar level;
        public ListHolder(View itemView) {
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
    /**
     * Clears the layout and adds one label per string, capped at the first two, e.g. four strings
     * show two labels and one string shows one. Each label is inflated from the same layout.
     */
    private void initFlowLayout(FlowLayout flowlayout, final List<String> slist) {
        if(slist.size()>2){
            flowlayout.removeAllViews();
            if (slist != null && slist.size()> 0) {
                for(int i=0;i<2;i++){
                    String s =slist.get(i);
                    TextView labelTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    labelTextView.setText(s);
                    flowlayout.addView(labelTextView);
                }
            }
        }else{
            flowlayout.removeAllViews();
            if (slist != null && slist.size()> 0) {
                for(int i=0;i<slist.size();i++){
                    String s =slist.get(i);
                    TextView labelTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    labelTextView.setText(s);
                    flowlayout.addView(labelTextView);
                }
            }
        }

    }
}
