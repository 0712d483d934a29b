/*
 * Binds scenic-spot cards in a RecyclerView. Each card shows a video cover loaded with Glide from
 * FileHttpHelper.qiniuHostUrl plus the cover path, along with the name, average score, rounded
 * distance, ticket price, first type tag and an A-level label. intData replaces the whole list and
 * redraws it. Tapping the card opens TourismDetailActivity with the bean. Tapping the cover opens
 * TourismVideoActivity with the stored longitude and latitude, the position, and inputType 2. The
 * coordinates are sent as they stand at tap time and are 0.0 until their setters are called.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismVideoActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TourismItem2Adapter extends RecyclerView.Adapter<TourismItem2Adapter.ViewHolder> {
    private Context context;
    private List<TourismBean> beans;
       /**
        * These coordinates are used only as extras for the video screen. They are never read while
        * binding.
        */
       private  double mLongitude,mLatitude;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TourismItem2Adapter(Context context) {
        this.context = context;
        beans=new ArrayList<>();
    }

    public List<TourismBean> getBeans() {
        return beans;
    }

    /**
     * Swaps in the caller's list without notifying, so the caller must refresh. A later intData
     * then clears and refills that same list object.
     */
    public void setBeans(List<TourismBean> beans) {
        this.beans = beans;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }
    /**
     * Indexed by getLevels(): 1 gives "A级" and 5 gives "5A级". Index 0 is never shown because only
     * levels above 0 are displayed. A level above 5 throws ArrayIndexOutOfBoundsException.
     */
    String[] tourismLevel={"无","A级","2A级","3A级","4A级","5A级"};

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
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_tourism_item2, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + beans.get(position).getVideoCoverUrl()).into(viewHolder.cover);
        viewHolder.nameTv.setText(beans.get(position).getScenicSpotName());
        viewHolder.level.setRating(beans.get(position).getAverageScore());

        long distance = beans.get(position).getDistance();
        // Distances round up. 1000 gives (1999)/1000 = 1, so "1km以内", and 1001 gives 2000/1000 =
        // 2. Below 1000 the value rounds up to hundreds: 250 gives 349/100*100 = 300, 950 gives
        // "1000m以内", and 0 gives "0m以内".
        if(distance>=1000){
            viewHolder.distanceTv.setText((distance+999L)/1000+"km以内");
        }else {
            viewHolder.distanceTv.setText((distance+99L)/100*100+"m以内");
        }

        // priceTv is made visible before the branches because a recycled row may have hidden it in
        // the zero-cost case.
        viewHolder.priceTv.setVisibility(View.VISIBLE);
        // free 0 hides both price markers but leaves priceTv visible with its text unchanged. free
        // 1 shows "免费". Any other value falls through to the cost check.
        if(beans.get(position).getFree() == 0 ){
                viewHolder.me.setVisibility(View.GONE);
                viewHolder.ms.setVisibility(View.GONE);
        }else if (beans.get(position).getFree() == 1 ){
            viewHolder.me.setVisibility(View.GONE);
            viewHolder.ms.setVisibility(View.GONE);
            viewHolder.priceTv.setText("免费");
        }else {
                // Compared exactly with 0.0. A zero cost hides the price and both markers.
                // Otherwise the cost is shown through string concatenation, so 60.0 shows as
                // "60.0".
                if(beans.get(position).getCost()==0.0){
                    viewHolder.me.setVisibility(View.GONE);
                    viewHolder.ms.setVisibility(View.GONE);
                    viewHolder.priceTv.setVisibility(View.GONE);
                }else {
                    viewHolder.me.setVisibility(View.VISIBLE);
                    viewHolder.ms.setVisibility(View.VISIBLE);
                    viewHolder.priceTv.setText(beans.get(position).getCost()+"");
                }
        }
        viewHolder.contentTv.setText(beans.get(position).getTips());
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
        // The label is hidden for 0 or negative levels. It is set visible again explicitly because
        // recycled rows may have hidden it.
        if(beans.get(position).getLevels()>0){
            viewHolder.tourismLevel.setVisibility(View.VISIBLE);
            viewHolder.tourismLevel.setText(tourismLevel[beans.get(position).getLevels()]);
        }else {
            viewHolder.tourismLevel.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind. Each captures the bind-time position, which
        // indexes beans when the tap happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TourismDetailActivity.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException at tap time unless TourismBean implements
                // Serializable.
                bundle.putSerializable("tourismBean", (Serializable) beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates go into the intent and the position and inputType go into a
                // bundle. putExtras merges the bundle into the intent's extras, so the receiver
                // reads all four from the same extras.
                Intent intent = new Intent(context, TourismVideoActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("longitude",mLongitude);
                intent.putExtra("latitude", mLatitude);
                bundle.putInt("checkId",position);
                bundle.putInt("inputType", 2);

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
      TextView nameTv,distanceTv,typeTv,tourismLevel,
             priceTv,contentTv,me, ms;
     RatingBar level;
        ImageView imageBtn;

        public ViewHolder(View itemView) {
        super(itemView);
        cover=(ImageView)itemView.findViewById(R.id.video_cover);
        nameTv=(TextView) itemView.findViewById(R.id.tourism_name);
        level=(RatingBar) itemView.findViewById(R.id.rb_level);
        distanceTv=(TextView) itemView.findViewById(R.id.distance_tv);
        tourismLevel=(TextView) itemView.findViewById(R.id.tourism_level);
        priceTv=(TextView) itemView.findViewById(R.id.price_tv);
        imageBtn=(ImageView)itemView.findViewById(R.id.image_btn);
        contentTv=(TextView)itemView.findViewById(R.id.content_tb);
        typeTv=(TextView)itemView.findViewById(R.id.tourism_type);
            ms=(TextView)itemView.findViewById(R.id.m_statrt);
            me=(TextView)itemView.findViewById(R.id.m_end);
    }
}
}
