/*
 * Shows a media strip from a list of paths in which the first entry is a video and the rest are
 * images. Position 0 shows the looping video player, with its path appended directly to
 * FileHttpHelper.qiniuHostUrl. Every other position hides the video container and loads its image
 * through Glide from RetrofitHelper.imghostUrl, then "/", then the path.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

public class VideoIMgRecycAdapter extends RecyclerView.Adapter<VideoIMgRecycAdapter.itemViewHolder> {
    private Context context;
    private List<String> topvpImgArr;

    public VideoIMgRecycAdapter(Context context, List<String> topvpImgArr) {
        this.context = context;
        this.topvpImgArr = topvpImgArr;
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_bigimage_item,parent,false);
        itemViewHolder holder=new itemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(itemViewHolder holder, int position) {
        // Only index 0 is treated as video, so the order of the list matters. The video path is
        // joined to the host with no separator, unlike the image paths.
        if (position==0){
            holder.video_main_ll.setVisibility(View.VISIBLE);
            holder.plVideoView.setLooping(true);
            holder.plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl+topvpImgArr.get(position));
        }else {
            // Holders are reused between positions, so image rows hide the video container and
            // show the image view explicitly.
            holder.video_main_ll.setVisibility(View.GONE);
            holder.Imag.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is not tied to the activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+topvpImgArr.get(position)).into(holder.Imag);
        }

    }

    @Override
    public int getItemCount() {
        return topvpImgArr.size();
    }

    public class itemViewHolder extends  RecyclerView.ViewHolder{
        public PLVideoView plVideoView;
        RelativeLayout video_main_ll;
        ImageView Imag;
        SeekBar showseekbar_play;

        public itemViewHolder(View view) {
            super(view);
            video_main_ll=(RelativeLayout)view.findViewById(R.id.video_main_ll);
            plVideoView=(PLVideoView)view.findViewById(R.id.homeblog_mainpager_videopreview);
            showseekbar_play=(SeekBar)view.findViewById(R.id.showseekbar_play);
            Imag=(ImageView)view.findViewById(R.id.image_iv);
            // bringToFront moves the seek bar to the top of its parent's drawing order, so it is
            // drawn over the video.
            showseekbar_play.bringToFront();
        }
    }
}
