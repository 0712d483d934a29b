/*
 * Shows a fixed row of six numbered buttons, labelled 0 to 5, with single selection starting at
 * index 4. Tapping one records it as selected, rebinds the list so only that item is highlighted,
 * and passes the index to the ItemClick given to the constructor.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;

public class VideoEditAdapter02 extends RecyclerView.Adapter<VideoEditAdapter02.ViewHolder> {

    private Context context;
    private int checkIndex=4;
    ItemClick itemClick;

    public VideoEditAdapter02(Context context,ItemClick itemClick) {
        this.context = context;
        this.itemClick=itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter02_video_edit_layout, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The selected item gets black text on one background drawable, and every other item gets
        // white text on another.
        if(checkIndex==position){
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.black));
            holder.textView.setBackgroundResource(R.drawable.shape_circle_white);
        }else{
            holder.textView.setBackgroundResource(R.drawable.shape_clicle_white);
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        holder.textView.setText(""+position);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all six rows, which clears the previous highlight.
                // The callback runs only after the selection is updated.
                checkIndex=position;
                notifyDataSetChanged();
                itemClick.OnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed and labels come from the position, so no data list backs the items.
        return 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.bt_tv);
        }
    }

    public interface ItemClick{
        void OnClickListener(int index);
    }
}
