/*
 * Supplies a fixed eight rows inflated from item_useredstore. Binding puts no content into the
 * views; it only sets a click listener on each row that starts Us_GoodsDetailActivity without
 * extras.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class MyUSLikeAdapter extends RecyclerView.Adapter<MyUSLikeAdapter.LikeViewHolder>
{
    private Context context;//上下文对象

    public MyUSLikeAdapter(Context context){
        this.context=context;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_useredstore,parent,false);
        // Each holder looks up its four views once here, so later binds do not search the view
        // tree again.
        LikeViewHolder holder=new LikeViewHolder(view);

        return  holder;
    }

    @Override
    public void onBindViewHolder(LikeViewHolder uslViewHolder, int i) {
        // Set on each bind because holders are recycled. The bound index i is not used, so every
        // row opens the same detail screen with an intent that carries no extras.
        uslViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Us_GoodsDetailActivity.class);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A constant count, so the number of rows does not depend on any data.
        return 8;
    }

    public class LikeViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView useredstore_img;//商品图标
        private TextView useredstore_title;//商品标题
        private TextView useredstore_price;//商品价格
        private TextView useredstore_alike;//找相似

        public LikeViewHolder(View itemView) {
            super(itemView);
            useredstore_img=(ImageView)itemView.findViewById(R.id.useredstore_img);
            useredstore_title=(TextView)itemView.findViewById(R.id.useredstore_title);
            useredstore_price=(TextView)itemView.findViewById(R.id.useredstore_price);
            useredstore_alike=(TextView)itemView.findViewById(R.id.useredstore_alike);
        }
    }
}
