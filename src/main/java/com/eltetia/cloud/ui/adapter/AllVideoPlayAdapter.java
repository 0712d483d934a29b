/*
 * RecyclerView adapter whose rows are inflated from allvideo_item, with each holder caching a
 * PLVideoView and a SeekBar. onBindViewHolder sets nothing on the holder, and getItemCount reports
 * zero, so the RecyclerView requests no rows from it.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class AllVideoPlayAdapter extends RecyclerView.Adapter<AllVideoPlayAdapter.AllViewHolder> {

    private Context context;

    public AllVideoPlayAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AllViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context and passes attachToRoot false, so the parent
        // supplies only layout params; RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.allvideo_item, viewGroup, false);
        AllViewHolder holder = new AllViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AllViewHolder allViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class AllViewHolder extends RecyclerView.ViewHolder {

        private PLVideoView show_videopreview;
        private SeekBar allshowseekbar_play;

        public AllViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once here by id, so a layout without these ids leaves the
            // fields null.
            show_videopreview = itemView.findViewById(R.id.show_videopreview);
            allshowseekbar_play = itemView.findViewById(R.id.allshowseekbar_play);
        }
    }
}
