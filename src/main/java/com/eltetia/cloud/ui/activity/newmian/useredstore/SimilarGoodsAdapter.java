/*
 * Supplies a fixed eight cells inflated from item_similargoods. Binding sets no content; it only
 * attaches a click listener to each cell that starts Us_GoodsDetailActivity with an intent
 * carrying no extras.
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

public class SimilarGoodsAdapter extends RecyclerView.Adapter<SimilarGoodsAdapter.SimilarViewHolder>
{
    private Context context;//上下文对象

    public SimilarGoodsAdapter(Context context){
        this.context=context;
    }

    @Override
    public SimilarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_similargoods,parent,false);
        // The holder finds its four views once, so later binds reuse the references instead of
        // searching the tree.
        SimilarViewHolder holder=new SimilarViewHolder(view);

        return  holder;
    }

    @Override
    public void onBindViewHolder(SimilarViewHolder uslViewHolder, int i) {
        // Replaced on every bind because holders are reused. Index i is ignored, so all cells open
        // the same screen.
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
        // The count is constant, so the grid always shows eight cells regardless of any data.
        return 8;
    }

    public class SimilarViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView item_similarimg;//商品图标
        private TextView item_similar_title;//商品标题
        private TextView item_similarprice;//商品价格
        private TextView item_similarpaynum;//付款人数

        public SimilarViewHolder(View itemView) {
            super(itemView);
            item_similarimg=(ImageView)itemView.findViewById(R.id.item_similarimg);
            item_similar_title=(TextView)itemView.findViewById(R.id.item_similar_title);
            item_similarprice=(TextView)itemView.findViewById(R.id.item_similarprice);
            item_similarpaynum=(TextView)itemView.findViewById(R.id.item_similarpaynum);
        }
    }
}
