/*
 * A ViewPager adapter for full-screen preview. Page 0 plays a video path with PLVideoTextureView;
 * every other page loads an image path into an ImageView with Glide. Each instantiateItem
 * overwrites the plVideoView field, so stopVideo, startVideo and initOPtion act on the player of
 * the most recently created page. notifyDataSetChanged and getItemPosition work together so that
 * refreshImgData rebuilds every page instead of keeping stale views.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

/**
 * 大图预览adapter
 */
public class CommentImgPreviewAdapter extends PagerAdapter {
    private Context context;
    /**
     * Player of the last page built by instantiateItem. It is null until a page exists, so
     * stopVideo, startVideo and initOPtion need at least one instantiated page.
     */
    private PLVideoTextureView plVideoView;
    /**
     * How many upcoming getItemPosition calls should still answer POSITION_NONE.
     */
    private int mChildCount = 0;

    public CommentImgPreviewAdapter(Context context, List<String> topvpImgArr) {
        this.context = context;
        this.topvpImgArr = topvpImgArr;
    }

    @Override
    public void notifyDataSetChanged() {
        // Snapshots the item count so that every page the ViewPager re-checks is reported as gone.
        // For example, with 3 items the next 3 getItemPosition calls return POSITION_NONE, then
        // the default answer applies again.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Relative paths. Index 0 is treated as a video path and the rest as image paths.
     */
    private List<String> topvpImgArr;

    @Override
    public int getCount() {
        return topvpImgArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the inflated view itself, as returned by instantiateItem.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bigimage_item, null);
        RelativeLayout lyMediaController = view.findViewById(R.id.video_main_ll);
        plVideoView = view.findViewById(R.id.homeblog_mainpager_videopreview);
        // Final local copies let the listeners keep this page's player and seek bar even after the
        // field is reassigned by a later page.
        final PLVideoTextureView pageVideoView = plVideoView;
        final SeekBar showseekbar_play = view.findViewById(R.id.showseekbar_play);
        final ImageView imageView = view.findViewById(R.id.image_iv);
        showseekbar_play.bringToFront();
        plVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int arg, Object o) {
                switch (i) {
                    // video rotation changed
                    case 10001:
                        // Only a rotation of 90 is handled; the display is turned to 270.
                        if (arg == 90) {
                            Log.e("setOnInfoListener", "10001" + arg);
                            pageVideoView.setDisplayOrientation(270);
                        }
                        break;
                    // video rendering started
                    case 3:
                        // Duration is in milliseconds, so 45000 becomes 45 seconds.
                        int timeDuration = (int) (pageVideoView.getDuration() / 1000);
                        System.out.println("------timeDuration--1---" + pageVideoView.getDuration() + "/" + timeDuration);

                        // Seeking is enabled only for videos longer than 30 seconds. Both branches
                        // stop the parent from intercepting touches so dragging the bar does not
                        // swipe the pager, but the short-video branch returns true and so swallows
                        // the touch, leaving the bar fixed.
                        if (timeDuration > 30) {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // The thumb drawable is reapplied on every progress, start and
                                    // stop event.
                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                    int progress = seekBar.getProgress();
                                    // The seek is applied only while playing, with the bar
                                    // progress scaled to the video duration.
                                    if (pageVideoView != null && pageVideoView.isPlaying()) {
                                        // For example, a 60000 ms video with progress 25 of max
                                        // 100 seeks to 15000 ms. The multiplication is done in
                                        // long because getDuration returns long.
                                        pageVideoView.seekTo(pageVideoView.getDuration() * progress / seekBar.getMax());
                                    }
                                }
                            });
                        } else {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return true;
                                }
                            });
                        }
                        break;
                }
            }
        });
        plVideoView.setDisplayAspectRatio(1);
        // Any touch on the video stops playback and consumes the event.
        plVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pageVideoView.stopPlayback();
                return true;
            }
        });
        // Only the first position is shown as a looping video.
        if (position == 0) {
            //显示视频
            lyMediaController.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            plVideoView.setLooping(true);
            // The video path is appended directly to the video host, while image paths are joined
            // to their host with "/".
            plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl+topvpImgArr.get(position));
        } else {
            lyMediaController.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }

    /**
     * Swaps in the new list and forces every page to be rebuilt through the mChildCount mechanism.
     */
    public void refreshImgData(List<String> imgArr) {
        this.topvpImgArr = imgArr;
        notifyDataSetChanged();

    }

    public void stopVideo() {
        plVideoView.stopPlayback();
    }

    public void startVideo() {
        plVideoView.start();
    }


    /**
     * Builds player options and applies them to the current plVideoView only. Pages created later
     * get the player's own settings unless this is called again.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        // 最大断开重连次数为5次
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        // Cache buffer durations in milliseconds: 500 at start and at most 4000.
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        plVideoView.setAVOptions(options);
    }

}
