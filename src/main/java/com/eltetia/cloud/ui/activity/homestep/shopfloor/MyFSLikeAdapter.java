/*
 * Shows eight fixed rows from item_useredstore with no backing data list. Each row's click opens
 * Us_GoodsDetailActivity with no extras. The holder looks up the image and text views but no
 * values are bound into them.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.newmian.useredstore.Us_GoodsDetailActivity;

public class MyFSLikeAdapter extends RecyclerView.Adapter<MyFSLikeAdapter.FSLikeViewHolder> {
    private Context context;

    public MyFSLikeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FSLikeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_useredstore, viewGroup, false);
        return new FSLikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FSLikeViewHolder uslViewHolder, int i) {
        // The click ignores position i, so every row opens the same screen.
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
        // The row count is fixed at 8, independent of any data.
        return 8;
    }

    public class FSLikeViewHolder extends RecyclerView.ViewHolder {
        private ImageView useredstore_img;
        private TextView useredstore_title,useredstore_price,useredstore_alike;
        public FSLikeViewHolder(@NonNull View itemView) {
            super(itemView);
            useredstore_img=itemView.findViewById(R.id.useredstore_img);
            useredstore_title=itemView.findViewById(R.id.useredstore_title);
            useredstore_price=itemView.findViewById(R.id.useredstore_price);
            useredstore_alike=itemView.findViewById(R.id.useredstore_alike);
        }
    }
}
