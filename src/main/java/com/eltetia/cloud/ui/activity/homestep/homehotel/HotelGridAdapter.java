/*
 * Shows hotels as grid cells with a video cover, rating, name, tips, an optional price, a level
 * label, the first tag and the distance. initgridData copies a new result list into the adapter
 * and stores the search context: name, region ids and coordinates. Tapping a cell's text area
 * opens the hotel detail screen with that hotel. Tapping its cover opens the video screen with the
 * search context and the tapped position.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelGridAdapter extends RecyclerView.Adapter<HotelGridAdapter.GridHolder> {
    private Context context;
    /**
     * Owned by the adapter; initgridData refills it by copying, so the caller's list object is not
     * kept.
     */
    private List<HotelHomeListBean> hotellist;
    /**
     * Search context from initgridData, used only as extras for the video screen.
     */
    private String name ;
    private int  province, city ,district;
    private double  lat, lon;

    public HotelGridAdapter(Context context) {
        this.context = context;
        hotellist = new ArrayList<>();
    }

    /**
     * 刷新数据
     */
    public void initgridData(String name,int province ,int city ,int district, double lat, double lon,List<HotelHomeListBean> list){
        // Clear then addAll copies the rows; passing an empty list empties the grid.
        this.hotellist.clear();
        this.hotellist.addAll(list);
        notifyDataSetChanged();
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View gridview = LayoutInflater.from(context).inflate(R.layout.gridhotel_item,parent,false);
        GridHolder holder = new GridHolder(gridview);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, final int i) {
        //视频图
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hotellist.get(i).getVideoCoverUrl()).into(holder.grid_hotelcover);
        // The star bar shows the hotel's average score.
        holder.grid_hotelrating.setRating(hotellist.get(i).getAverageScore());
        holder.grid_hotelname.setText(hotellist.get(i).getHotelName());//名字
        holder.grid_hoteltip.setText(hotellist.get(i).getTips());//介绍
        // A cost of 0 hides the whole price row; otherwise the yuan sign is followed by the cost.
        if(hotellist.get(i).getCost()==0){
            //价格
            holder.price_linear.setVisibility(View.GONE);
        }else{
            holder.price_linear.setVisibility(View.VISIBLE);
            holder.grid_hotelprice.setText("¥"+hotellist.get(i).getCost());
        }
        // Reset before the level checks because a recycled holder may still be hidden from an
        // earlier level-0 hotel.
        holder.grid_hotellevel.setVisibility(View.VISIBLE);
        // For type 0, levels 1 to 5 get one- to five-star labels and level 0 hides the label; type
        // 1 looks the label up in homelevel by level.
        if(hotellist.get(i).getHotelType() ==0){
            //酒店
            if(hotellist.get(i).getLevels()==0){
                holder.grid_hotellevel.setVisibility(View.GONE);
            }else if(hotellist.get(i).getLevels()==1){
                holder.grid_hotellevel.setText("一星");
            }
            if(hotellist.get(i).getLevels()==2){
                holder.grid_hotellevel.setText("二星");
            }
            if(hotellist.get(i).getLevels()==3){
                holder.grid_hotellevel.setText("三星");
            }
            if(hotellist.get(i).getLevels()==4){
                holder.grid_hotellevel.setText("四星");
            }
            if(hotellist.get(i).getLevels()==5){
                holder.grid_hotellevel.setText("五星");
            }
        }else if(hotellist.get(i).getHotelType() ==1){
            //民宿
            holder.grid_hotellevel.setText(FindFriendUtil.homelevel[hotellist.get(i).getLevels()]);
        }

        String type = hotellist.get(i).getType();
        // Only the first comma-separated tag is shown. A null type clears the tag text.
        if(type!=null){
            //标签
            if(type.contains(",")){
                String[] split = type.split(",");
                holder.grid_hoteltag.setText(split[0]);
            }else{
                holder.grid_hoteltag.setText(type);
            }
        }else{
            holder.grid_hoteltag.setText("");
        }

        // NumberUtil formats the distance for display.
        holder.grid_hoteldistance.setText(NumberUtil.getDoubleNumNoText(hotellist.get(i).getDistance()));//距离

        // The listeners capture the position i given at bind time.
        holder.videotext_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //酒店详细信息
                Intent intent = new Intent(context, MainhotelDeatailActivity.class);
                // Passes the bound hotel itself to the detail screen, with the same noshowhead and
                // type extras the favorites screen sends.
                intent.putExtra("hotelinfo", (Serializable) hotellist.get(i));
                intent.putExtra("noshowhead",0);
                intent.putExtra("type",0);
                context.startActivity(intent);
            }
        });

        holder.grid_hotelcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //酒店视频播放页面
                Intent intent =new Intent(context,HotelVideoActivity.class);
                intent.putExtra("hotelType",hotellist.get(i).getHotelType());
                intent.putExtra("name",name);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                intent.putExtra("lat",lat);
                intent.putExtra("lon",lon);
                // checkId is this cell's position in the adapter's list.
                intent.putExtra("checkId",i);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up each cell's views once, when the holder is created.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        private ImageView grid_hotelcover;
        private TextView grid_hotelname, grid_hoteltag, grid_hoteltip, grid_hotelprice, grid_hoteldistance;
        private RatingBar grid_hotelrating;
        private TextView grid_hotellevel;
        private LinearLayout price_linear;
        private RelativeLayout videotext_rela;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            grid_hotelcover=itemView.findViewById(R.id.grid_hotelcover);
            grid_hotelname=itemView.findViewById(R.id.grid_hotelname);
            grid_hoteltag=itemView.findViewById(R.id.grid_hoteltag);
            grid_hoteltip=itemView.findViewById(R.id.grid_hoteltip);
            grid_hotelprice=itemView.findViewById(R.id.grid_hotelprice);
            grid_hoteldistance=itemView.findViewById(R.id.grid_hoteldistance);
            grid_hotelrating=itemView.findViewById(R.id.grid_hotelrating);
            grid_hotellevel=itemView.findViewById(R.id.grid_hotellevel);
            price_linear=itemView.findViewById(R.id.price_linear);
            videotext_rela=itemView.findViewById(R.id.videotext_rela);
        }
    }
}
