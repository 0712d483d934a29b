/*
 * Turns a list of blog-show entries into full-page video items for a RecyclerView.
 * onCreateViewHolder inflates one item layout. OVViewHolder looks up the item's child views once
 * and raises the seek bar, play button and spokesman label above the video. onBindViewHolder fills
 * those views from the entry at the bound position. The adapter keeps the caller's list reference
 * rather than a copy, so entries the owner appends show up once the owner notifies the adapter.
 * Binding sets only the cover image and the video path; nothing here starts playback.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.view.image.MyPhotoView;

import java.util.List;

public class OtherVideoAdapter extends RecyclerView.Adapter<OtherVideoAdapter.OVViewHolder> {
    private Context context;
    List<BlogShowList.BlogShow> showlist;
    private BigLikeAnimaPopupWindow bigpopup;
    private LikeAnimaPopupWindow popup;

    /**
     * The list is stored as given, so later changes the caller makes to it change what
     * getItemCount and onBindViewHolder read.
     */
    public OtherVideoAdapter(Context context, List<BlogShowList.BlogShow> showlist) {
        this.context = context;
        this.showlist = showlist;
    }

    @Override
    public OVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.othervideo_item, parent, false);
        return new OVViewHolder(view);
    }

    OVViewHolder showholder;

    @Override
    public void onBindViewHolder(final OVViewHolder holder, final int position) {
        // Each bind overwrites showholder and selectPos, so they describe the most recently bound
        // item, which RecyclerView may bind before it is on screen.
        showholder = holder;
        selectPos = position;
        // The spokesman row shows only when the flag is exactly 1. Any other value sets it to
        // GONE, so it takes no space. Recycled holders keep their old state, which is why both
        // branches set the visibility.
        if (showlist.get(position).getIsSpokesman() == 1) {
            holder.spokesman_linear.setVisibility(View.VISIBLE);
            holder.area_spokesman.setText(showlist.get(position).getSpokesmanName());
        } else {
            holder.spokesman_linear.setVisibility(View.GONE);
        }
        // The cover is reset to VISIBLE on every bind, so a recycled holder starts with its cover
        // shown again. The cover URL is the image host, a slash, then the stored cover path: host
        // "H" with path "c.jpg" gives "H/c.jpg".
        holder.showvideo_cover.setVisibility(View.VISIBLE);
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + showlist.get(position).getVideoCoverUrl())
                .into(holder.showvideo_cover);
        // Unlike the cover URL, no slash is inserted here: the video URL is the host followed
        // directly by the stored video path.
        holder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
    }

    public static class OVViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout videomain_rela;
        public VideoView show_videopreview;
        public SeekBar showseekbar_play;
        public ImageView play_btn;
        public MyPhotoView showvideo_cover;
        private TextView area_spokesman;
        private LinearLayout spokesman_linear;
        public OVViewHolder(View v) {
            super(v);
            videomain_rela = (RelativeLayout) v.findViewById(R.id.videomain_rela);
            show_videopreview = (VideoView) v.findViewById(R.id.show_videopreview);
            showseekbar_play = (SeekBar) v.findViewById(R.id.showseekbar_play);
            // bringToFront moves a view to the top of its parent's drawing order, so the seek bar
            // and play button draw over the VideoView and cover.
            showseekbar_play.bringToFront();
            play_btn = (ImageView) v.findViewById(R.id.play_btn);
            play_btn.bringToFront();
            showvideo_cover = (MyPhotoView) v.findViewById(R.id.showvideo_cover);
            spokesman_linear = (LinearLayout) v.findViewById(R.id.spokesman_linear);
            area_spokesman = (TextView) v.findViewById(R.id.area_spokesman);
            spokesman_linear.bringToFront();
            area_spokesman.bringToFront();
        }
    }


    public static final int NOTIFY_LINEAR = 100;
    public static final int NOTIFY_LOOK = 200;
    private Handler clickhandler;
    private int selectPos;

    public interface MoreCallback {
        void openclick(int pos);

        void publishclick(int pos);

        void moreclick(int pos);

        void onvideoclick(int pos);
    }

    private boolean isvisible = true;

    public boolean isshowPlaying;
    OtherVideoAdapter.MoreCallback callbck;
    float y;

    public void setmoreclick(MoreCallback callbck) {
        this.callbck = callbck;
    }

    private Runnable runnable;
    private int totalSeconds;

    long mLastTime = 0;//上一次单击时间初始化
    long mCurTime = 0;//当前单击时间初始化

    @Override
    public int getItemCount() {
        return showlist.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when entries are inserted before it.
        // Ids matter to RecyclerView only when stable ids are enabled.
        return position;
    }


}
