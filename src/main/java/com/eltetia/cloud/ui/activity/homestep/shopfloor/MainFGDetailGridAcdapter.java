/*
 * Shows goods as a grid of cards in a RecyclerView, filled by initData. Each card shows a sold-out
 * overlay when stock is 0, a centre-cropped image with rounded corners, the title and one price:
 * the discounted price when a discount is set, otherwise the regular price. A tap opens
 * GiftFloorDetailGoodsActivity when the constructor's giftinput is 1 and FloorDetailGoodsActivity
 * otherwise. Either way it passes the goods id and the LatLng given at construction.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;

import java.util.ArrayList;
import java.util.List;

public class MainFGDetailGridAcdapter extends RecyclerView.Adapter<MainFGDetailGridAcdapter.FGGridHolder> {
    private Context context;
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist;
    private int listlevelOne;
    private int selectposition = -1;
    /**
     * Fixed at construction: 1 sends taps to the gift detail screen, and any other value sends
     * them to the regular one.
     */
    private int giftinput;
    /**
     * Passed unchanged as the "latLng" parcelable to every detail screen opened from this grid.
     */
    private LatLng latLng;

    public MainFGDetailGridAcdapter(Context context,LatLng latLng,int giftinput) {
        this.context = context;
        this.latLng = latLng;
        this.giftinput = giftinput;
        fsgoodslist=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }

    public void selectThreePosi(int position){
        this.selectposition = position;
        notifyDataSetChanged();
    }

    /**
     * Clears the adapter's own list, copies the items in and rebinds everything; the same data
     * given twice leaves one copy.
     */
    public void initData(List<FSGoodsListBean.FSGoodsList> freghl){
        fsgoodslist.clear();
        fsgoodslist.addAll(freghl);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FGGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.fgdetailgrid_item,parent,false);
        return new FGGridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FGGridHolder holder, int position) {
        // Visibility is set in both branches because cards are recycled and would otherwise keep a
        // previous item's overlay.
        if (fsgoodslist.get(position).getStock()==0){
            holder.nogoods_rela.setVisibility(View.VISIBLE);
        }else {
            holder.nogoods_rela.setVisibility(View.GONE);
        }
        // The fallback image is the first comma-separated entry of imgUrl, used only when the
        // cover URL is empty.
        String[] imgarray = fsgoodslist.get(position).getImgUrl().split(",");
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())){
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(position).getGoodsCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
                    .into(holder.fggrid_goodsimg);
        }else {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgarray[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
                    .into(holder.fggrid_goodsimg);
        }
        // A non-zero discount switches the card to the discounted price; unlike the list rows, no
        // original price is shown.
        if (fsgoodslist.get(position).getDiscount()!=0){
            holder.fggrid_price.setText("¥"+fsgoodslist.get(position).getDiscountPrice());
        }else {
            holder.fggrid_price.setText("¥"+fsgoodslist.get(position).getPrice());
        }
        holder.fggrid_title.setText(fsgoodslist.get(position).getGoodsTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Both branches build the same extras, "fgoodsid" and a bundle holding "latLng";
                // only the target activity differs.
                if (giftinput==1){
                    Intent intent = new Intent(context, GiftFloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(position).getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(position).getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    public class FGGridHolder extends RecyclerView.ViewHolder{
        private RelativeLayout fggrid_rela,nogoods_rela;
        private ImageView fggrid_goodsimg;
        private RelativeLayout fggrid_discountrela;
        private TextView fggrid_discount, fggrid_title, fggrid_describe, fggrid_price, fggrid_specs;

        public FGGridHolder(@NonNull View itemView) {
            super(itemView);
            fggrid_rela = itemView.findViewById(R.id.fggrid_rela);
            nogoods_rela = itemView.findViewById(R.id.nogoods_rela);
            fggrid_goodsimg = itemView.findViewById(R.id.fggrid_goodsimg);
            fggrid_discountrela = itemView.findViewById(R.id.fggrid_discountrela);
            fggrid_discount = itemView.findViewById(R.id.fggrid_discount);
            fggrid_title = itemView.findViewById(R.id.fggrid_title);
            fggrid_describe = itemView.findViewById(R.id.fggrid_describe);
            fggrid_price = itemView.findViewById(R.id.fggrid_price);
            fggrid_specs = itemView.findViewById(R.id.fggrid_specs);
        }
    }
}
