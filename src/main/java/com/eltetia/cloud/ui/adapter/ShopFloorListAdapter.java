/*
 * Lists shop floors with their address, description, name and cover image, and turns a row tap
 * into one of three actions. When orderfloor equals 1, the tap sends the shop's coordinates to the
 * callback set by setorderfloorCLick. Otherwise index picks the screen: 1 opens
 * ShopFloorManegeActivity with the whole ShopFloorInfo, and any other value opens
 * ShopFloorHomeActivity with the longitude and latitude. setShopFloorInfos replaces the items.
 * index is read at tap time, so setIndex takes effect on the next tap without a rebind.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorManegeActivity;
import com.eltetia.cloud.view.RectImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopFloorListAdapter extends RecyclerView.Adapter<ShopFloorListAdapter.ViewHolder> {
    private orderfloorCallBack callback;
    List<ShopFloorInfo> shopFloorInfos=new ArrayList<>();
    private Context context;
    /**
     * Fixed at construction. A value of 1 means taps report coordinates to the callback; any other
     * value opens an activity.
     */
    private  int orderfloor;
    /**
     * Read only when orderfloor is not 1. It defaults to 0, which opens the home screen.
     */
    private int index;
    public ShopFloorListAdapter(Context context, int orderfloor) {
        this.context=context;
        this.orderfloor=orderfloor;

    }
    public void setShopFloorInfos(List<ShopFloorInfo> items) {
        // Clearing before adding makes each call replace the list rather than extend it.
        shopFloorInfos.clear();
        shopFloorInfos.addAll(items);
        notifyDataSetChanged();
    }

    public void setIndex(int index){
        this.index=index;
    }

    @Override
    public ShopFloorListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context)
                .inflate(R.layout.adapter_sf_list,viewGroup,false);

        return new ShopFloorListAdapter.ViewHolder(view);
    }

    public void setorderfloorCLick(orderfloorCallBack callceshi)
    {
        this.callback = callceshi;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopFloorListAdapter.ViewHolder viewHolder, int i) {
        viewHolder.adress.setText(shopFloorInfos.get(i).getAddress());
        viewHolder.content.setText(shopFloorInfos.get(i).getContent());
        viewHolder.name.setText(shopFloorInfos.get(i).getShopName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition for this branch: setorderfloorCLick must have been called, because
                // callback is used without a null check.
                if (orderfloor==1){
                    // LatLng takes latitude first, then longitude.
                    LatLng latLng=new LatLng(shopFloorInfos.get(i).getLat(),shopFloorInfos.get(i).getLon());
                    callback.orderfloorCLick(latLng);
                }else {

                if (index==1){
                    Intent intent_system=new Intent(context, ShopFloorManegeActivity.class);
                    Bundle bundle=new Bundle();
                    // The shop is passed as a Serializable in a Bundle that is merged into the
                    // intent extras, next to createTag 0.
                    intent_system.putExtra("createTag",0);
                    bundle.putSerializable("ShopFloorInfo",shopFloorInfos.get(i));
                    intent_system.putExtras(bundle);
                    context.startActivity(intent_system);

                }else {
                    Intent intent_system=new Intent(context, ShopFloorHomeActivity.class);
                    // Only the coordinates are passed to the home screen.
                    intent_system.putExtra("longitude",shopFloorInfos.get(i).getLon());
                    intent_system.putExtra("latitude",shopFloorInfos.get(i).getLat());
                    context.startActivity(intent_system);
                }
         }
            }
        });
        // The cover is loaded only for a non-null, non-empty shop head; otherwise the view is
        // cleared.
        if (shopFloorInfos.get(i).getShopHead()!=null && shopFloorInfos.get(i).getShopHead().length()!=0){
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+shopFloorInfos.get(i).getShopHead()).into(viewHolder.cover);
        }else {
            // Clearing the pending Glide request keeps an earlier load for this recycled row from
            // filling the cover later.
            Glide.with(context).clear(viewHolder.cover);
            viewHolder.cover.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return shopFloorInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RectImageView cover;
        TextView name;
        TextView content;
        TextView adress;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover_image);
            name = itemView.findViewById(R.id.sp_name_tv);
            content = itemView.findViewById(R.id.sp_content_tv);
            adress=itemView.findViewById(R.id.sp_adress_tv);
        }
    }
    public interface orderfloorCallBack
    {

        void orderfloorCLick(LatLng latLng);
    }
}
