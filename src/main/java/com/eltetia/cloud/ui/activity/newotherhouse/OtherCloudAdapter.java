/*
 * Binds each cloud-list entry to a horizontal page that shows the entry's cover image and plays
 * its video over it. A holder starts playing when its view is attached and pauses when it is
 * detached. ocholder remembers the most recently bound holder so that stopMedia can stop it. The
 * list belongs to the caller and is read by index on every bind, so items the caller adds must be
 * announced with notify calls.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

/**
 * Pager-style adapter in which each item loops playback while its view is attached to the window.
 */
public class OtherCloudAdapter extends RecyclerView.Adapter<OtherCloudAdapter.OCViewHloder> {
    private Context context;
    private List<CloudInfoBean.CloudListInfo>cloudlist;
    /**
     * Replaced by a fresh object on every bind and then given to that holder's player.
     */
    AVOptions options;
    /**
     * Only the last holder passed to onBindViewHolder. Holders bound earlier are not reached by
     * stopMedia.
     */
    private OCViewHloder ocholder;

    public OtherCloudAdapter(Context context, List<CloudInfoBean.CloudListInfo> cloudlist) {
        this.context = context;
        this.cloudlist = cloudlist;
    }

    @Override
    public int getItemCount() {
        return cloudlist.size();
    }

    @Override
    public OCViewHloder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.othervideo_item,viewGroup,false);
        return new OCViewHloder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OCViewHloder holder, int position) {
        ocholder = holder;
        holder.showvideo_cover.setVisibility(View.VISIBLE);
        // The cover is made visible first, so a recycled view does not keep the previous item's
        // frame until this item's image loads.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+cloudlist.get(position).getVideoCover()).into(holder.showvideo_cover);
        holder.show_videopreview.setCoverView(holder.showvideo_cover);
        // Replaces any info listener left on a recycled view, including the one the fragment
        // installs to hide the cover. After a rebind the cover therefore stays up unless the
        // fragment calls setVideoplay again.
        holder.show_videopreview.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
            }
        });
        initOPtion();
        holder.show_videopreview.setDisplayAspectRatio(2);         //视频尺寸
        holder.show_videopreview.setLooping(true);
        holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl+cloudlist.get(position).getVideoUrl());
        holder.show_videopreview.setAVOptions(options);
        // During a fresh bind the item view is usually not attached yet, so onViewAttachedToWindow
        // starts it. This branch covers a holder rebound while it is still on screen.
        if (ViewCompat.isAttachedToWindow(holder.itemView)) {
            holder.show_videopreview.start();      //播放
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull OCViewHloder holder) {
        super.onViewAttachedToWindow(holder);
        holder.show_videopreview.start();      //播放
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull OCViewHloder holder) {
        super.onViewDetachedFromWindow(holder);
        // The player is paused rather than stopped, so a later attach calls start on the same
        // player and path.
        holder.show_videopreview.pause();
    }
    /**
     * Does nothing when no holder has been bound yet or when the last bound player is not playing.
     */
    public void stopMedia(){
        if (ocholder!=null) {
            if (ocholder.show_videopreview.isPlaying()) {
                ocholder.show_videopreview.stopPlayback();
            }
        }
    }

    public class OCViewHloder extends RecyclerView.ViewHolder{
        public PLVideoView show_videopreview;
        public MyPhotoView showvideo_cover;
        public OCViewHloder(View itemView) {
            super(itemView);
            show_videopreview = itemView.findViewById(R.id.show_videopreview);
            showvideo_cover = itemView.findViewById(R.id.showvideo_cover);

        }
    }
    /**
     * Each call builds a new options object and overwrites the shared field. Per the comment
     * below, timeout is in milliseconds, so 10000 is 10 s.
     */
    private void initOPtion() {
        options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);    //直播模式
        options.setInteger("fast-open", 1);    //快速定位模式
        // 打开重试的次数
        options.setInteger("open-retry-times", 5);
        // 日志级别范围： 0-4， 0: verbose, 1: info, 2: warn, 3: error, 4: fatal
        options.setInteger("log-level", 4);
        options.setInteger("timeout",10000);

        options.setInteger("cache-buffer-duration", 500);

        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);  //设置视频格式

    }
}
