/*
 * Feeds a RecyclerView a fixed set of eight rows inflated from item_uslive, each wrapped in a
 * holder that finds its cover image, description, avatar, name and live-status views once, when
 * the row is created.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

/***
 * 直播列表
 */

public class UsLiveRecycleAdapter extends RecyclerView.Adapter<UsLiveRecycleAdapter.ViewHolder> {

    private Context context;

    public UsLiveRecycleAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row pick up the parent's layout
        // params while leaving the attach to RecyclerView, which would fail if the view already
        // had a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_uslive,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count depends on no data, so exactly eight rows are laid out.
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder uslViewHolder, int i) {
    }

    /**
     * Lookups happen here once per created row; a recycled row reuses these references instead of
     * searching its view tree on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView uslive_img;
        private TextView uslive_msg;//描述
        private ImageView uslive_head;
        private TextView uslive_name;
        private TextView live_play;//直播中
        private TextView live_playmsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            uslive_img=itemView.findViewById(R.id.uslive_img);
            uslive_msg=itemView.findViewById(R.id.uslive_msg);
            uslive_head=itemView.findViewById(R.id.uslive_head);
            uslive_name=itemView.findViewById(R.id.uslive_name);
            live_play=itemView.findViewById(R.id.live_play);
            live_playmsg=itemView.findViewById(R.id.live_playmsg);
        }
    }
}
