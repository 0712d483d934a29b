/*
 * Binds scenic-spot cards in a RecyclerView. Each card shows the first picture of a
 * comma-separated list with 10dp rounded corners, or a placeholder, plus the name, score, review
 * count, rounded distance and ticket price. It also shows the first type tag, tips and closing
 * time, and the address is handed to a new CookHousePresenter along with the coordinates. intData
 * replaces the whole list and redraws it. Tapping a card opens TourismDetailActivity with the
 * bean.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TourismItemAdapter extends RecyclerView.Adapter<TourismItemAdapter.ViewHolder> {
    private Context context;
    private List<TourismBean> beans;

    public TourismItemAdapter(Context context) {
        this.context = context;
        beans=new ArrayList<>();
    }

    /**
     * Clears the list first, then copies every element of d and redraws all rows. A null d throws
     * after the clear.
     */
    public void intData(List<TourismBean> d){
        beans.clear();
        beans.addAll(d);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_tourism_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // clear cancels any Glide load still pending for this recycled ImageView, so it can't
        // replace the placeholder when it finishes.
        if(beans.get(position).getPicture()==null||beans.get(position).getPicture().length()==0){
            Glide.with(context).clear(viewHolder.cover);
            viewHolder.cover.setImageResource(R.mipmap.dz_image_6010);
        }else {
            // "a.jpg,b.jpg" loads the host plus "a.jpg". A string of only commas, such as ",",
            // splits to an empty array, so the guard skips loading.
            String[] ss=beans.get(position).getPicture().split(",");
           if (ss.length!=0) {
               Glide.with(context).load(FileHttpHelper.qiniuHostUrl + ss[0]).apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2px(context, 10)))).into(viewHolder.cover);

           }
        }
        viewHolder.nameTv.setText(beans.get(position).getScenicSpotName());
        viewHolder.level.setRating(beans.get(position).getAverageScore());
        // A count of 12 shows as "12条评价".
        viewHolder.totalEvaluateTv.setText(beans.get(position).getTotalEvaluate()+"条评价");
        long distance = beans.get(position).getDistance();
        // Distances round up. 4500 gives 5499/1000 = 5, so "5km以内", and 30 gives 129/100*100 =
        // 100, so "100m以内".
        if(distance>=1000){
            viewHolder.distanceTv.setText((distance+999L)/1000+"km以内");
        }else {
            viewHolder.distanceTv.setText((distance+99L)/100*100+"m以内");
        }
        // A new presenter is made on every bind and is passed this row's coordinates and its
        // adressTv.
        CookHousePresenter utils=new CookHousePresenter();
        utils.getAdress(beans.get(position).getLat(), beans.get(position).getLon(),viewHolder.adressTv);
        // free 0 hides the price text and both markers. Every other value reaches the cost check
        // below.
        if(beans.get(position).getFree() ==0  ){
                viewHolder.coststart.setVisibility(View.GONE);
                viewHolder.costend.setVisibility(View.GONE);
                viewHolder.priceTv.setVisibility(View.GONE);
        }else if(beans.get(position).getFree() == 0 ) {
                viewHolder.coststart.setVisibility(View.GONE);
                viewHolder.costend.setVisibility(View.GONE);
                viewHolder.priceTv.setVisibility(View.VISIBLE);
                viewHolder.priceTv.setText("当前景区门票免费");
        }else{
          // Compared exactly with 0.0. Zero hides all three price views. Otherwise the cost is
          // shown through string concatenation, so 80.0 shows as "80.0", and all three views are
          // made visible because a recycled row may have hidden them.
          if (beans.get(position).getCost() == 0.0){
            viewHolder.coststart.setVisibility(View.GONE);
              viewHolder.costend.setVisibility(View.GONE);
              viewHolder.priceTv.setVisibility(View.GONE);
          }else {
              viewHolder.priceTv.setText(beans.get(position).getCost()+"");
              viewHolder.coststart.setVisibility(View.VISIBLE);
              viewHolder.costend.setVisibility(View.VISIBLE);
              viewHolder.priceTv.setVisibility(View.VISIBLE);
          }
        }

        // The type is a comma-separated list, and only its first entry is shown, so "a,b" shows
        // "a". When there is no type, the bordered background is removed so a recycled row doesn't
        // show an empty tag.
        if(beans.get(position).getType()!=null&&beans.get(position).getType().length()!=0){
            viewHolder.typeTv.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                    .setStrokeWidth(DisplayUtils.dp2px(context,0.5f))
                    .setRadius(DisplayUtils.dp2px(context,5))
                    .setStrokeColors(new int[]{Color.parseColor("#c4c4c4")})
                    .create());
            String[] ss=beans.get(position).getType().split(",");
            viewHolder.typeTv.setText(ss[0]);
        }else {
            viewHolder.typeTv.setBackground(null);
            viewHolder.typeTv.setText("");
        }
        // TextUtils.isEmpty is true for both null and "", so missing tips show "无".
        viewHolder.infoTv.setText(TextUtils.isEmpty(beans.get(position).getTips())? "无": beans.get(position).getTips());
        // A null or empty closing time shows "无". Otherwise "闭园" is appended, so "17:30" shows
        // "17:30闭园".
        if(beans.get(position).getCloseTime()==null||beans.get(position).getCloseTime().length()==0){
            viewHolder.timeTv.setText("无");
        }else
        {
            viewHolder.timeTv.setText(beans.get(position).getCloseTime()+"闭园");
        }
        // Replaced on every bind. It captures the bind-time position, and the cast to Serializable
        // throws at tap time unless TourismBean implements it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TourismDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tourismBean", (Serializable) beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
    ImageView cover;
    TextView nameTv,totalEvaluateTv,distanceTv,adressTv,priceTv,timeTv,infoTv,coststart,costend, typeTv;
    View costView;
     RatingBar level;

         /**
          * Views are looked up once per holder, so each bind only sets values.
          */
         public ViewHolder(View itemView) {
        super(itemView);
        cover=(ImageView)itemView.findViewById(R.id.tourism_icom);
        nameTv=(TextView) itemView.findViewById(R.id.tourism_name);
        totalEvaluateTv=(TextView) itemView.findViewById(R.id.evaluate_tv);
        level=(RatingBar) itemView.findViewById(R.id.tourism_level);
        distanceTv=(TextView) itemView.findViewById(R.id.distance_tv);
        adressTv=(TextView) itemView.findViewById(R.id.adress_tv);
        priceTv=(TextView) itemView.findViewById(R.id.price_tv);
        timeTv=(TextView) itemView.findViewById(R.id.time_lines);
        infoTv=(TextView) itemView.findViewById(R.id.info_show_tv);
        costView=itemView.findViewById(R.id.view_cose);
        coststart=(TextView) itemView.findViewById(R.id.cost_start);
        costend=(TextView) itemView.findViewById(R.id.cost_end);
        typeTv=(TextView) itemView.findViewById(R.id.type_tv);
    }
}
}
