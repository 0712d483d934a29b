/*
 * Binds a list of store goods to RecyclerView rows of item_useredstore, showing an image, a title
 * and a ¥-prefixed price. The image is the video cover when set, otherwise the first
 * comma-separated image URL, joined to RetrofitHelper.imghostUrl with a slash. Tapping a row opens
 * Us_GoodsDetailActivity with the goods id under "infoid"; tapping the similar-goods view opens
 * SimilarGoodsActivity without extras.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.StoreUseredGoodsInfo;

import java.util.List;

/**
 * 用户商品列表Adapter
 */

public class UseredStoreListAdapter extends RecyclerView.Adapter<UseredStoreListAdapter.USLViewHolder> {
    private Context context;
    /**
     * The caller's list object is kept as given, so changes made to it show up once the adapter is
     * notified.
     */
    private List<StoreUseredGoodsInfo.StoreUseredGoodsList> goodslist;
    public UseredStoreListAdapter(Context context, List<StoreUseredGoodsInfo.StoreUseredGoodsList> goodslist){
        this.context=context;
        this.goodslist = goodslist;
    }
    @NonNull
    @Override
    public USLViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_useredstore,viewGroup,false);
        return new USLViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull USLViewHolder uslViewHolder, int i) {

        // Example: imgUrl "x.png,y.png" with an empty video cover loads imghostUrl + "/x.png".
        String[] ss = goodslist.get(i).getImgUrl().split(",");
        if (!TextUtils.isEmpty(goodslist.get(i).getVideoCoverUrl())) {
            // Unlike the recommend adapter, no crop or rounding transform is requested here.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodslist.get(i).getVideoCoverUrl())
                    .into(uslViewHolder.useredstore_img);
        } else {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + ss[0])
                    .into(uslViewHolder.useredstore_img);
        }
        uslViewHolder.useredstore_title.setText(goodslist.get(i).getGoodsTitle());
        uslViewHolder.useredstore_price.setText("¥" + goodslist.get(i).getPrice());
        // Listeners are set anew on each bind so a recycled row does not keep the previous item's
        // handler.
        uslViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Us_GoodsDetailActivity.class);
                // i is the position from this bind; the item is read from the list when the tap
                // happens, and its id travels as the "infoid" extra.
                intent.putExtra("infoid",goodslist.get(i).getId());
                context.startActivity(intent);
            }
        });
        uslViewHolder.useredstore_alike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SimilarGoodsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return goodslist == null ? 0 : goodslist.size();
    }

    /**
     * Holds the row's views, found once at creation, including the similar-goods text used as a
     * second tap target.
     */
    public class USLViewHolder extends RecyclerView.ViewHolder{
        private ImageView useredstore_img;
        private TextView useredstore_title;
        private TextView useredstore_price;
        private TextView useredstore_alike;
        public USLViewHolder(@NonNull View itemView) {
            super(itemView);
            useredstore_img=itemView.findViewById(R.id.useredstore_img);
            useredstore_title=itemView.findViewById(R.id.useredstore_title);
            useredstore_price=itemView.findViewById(R.id.useredstore_price);
            useredstore_alike=itemView.findViewById(R.id.useredstore_alike);
        }
    }
}
