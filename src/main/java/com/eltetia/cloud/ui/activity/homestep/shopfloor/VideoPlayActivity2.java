/*
 * Shows a full-screen, horizontally paged list of video items and plays the one on screen with a
 * PLVideoView. onCreate fills a RecyclerView from the intent's string list and jumps to the chosen
 * position. The pager listener then starts the first attached child through playVideo, and stops a
 * neighbour through releaseVideo when a page leaves. playVideo stores the item's video view, cover
 * image and seek bar in fields that the seek listeners and the UIhandle polling loop read
 * afterwards, so it must run before those fire. onStop halts the loop and playback, and onRestart
 * binds and starts again.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

public class VideoPlayActivity2 extends BaseActivity {

    private ViewPagerLayoutManager mLayoutManager;
    private ImageView imgThumb;
    /**
     * Written by playVideo and read by UIhandle, initOPtion and the seek listener; it stays null
     * until playVideo first runs.
     */
    private PLVideoView videoView;
    private RecyclerView bigvideo_viewpager;

    String webUrl;
    List<String> imgUrlss;
    int  clickItem;
    /**
     * Reassigned by both playVideo and releaseVideo, so it holds the bar of whichever item was
     * looked up last.
     */
    private SeekBar showseekbar_play;
    private static final int UPDATE_UI = 1;


    /**
     * The fullscreen flags are set before setContentView, and scrollToPosition runs before
     * initListener, whose onInitComplete callback triggers the first playback.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bigvideoimg);
        setShowBoot(false);

        webUrl = getIntent().getStringExtra("WEB_URL");
        imgUrlss = getIntent().getStringArrayListExtra("imgUrlss");
        // Defaults to 0 when the extra is absent; it is used only as the starting page.
        clickItem = getIntent().getIntExtra("clickItem",0);
        bigvideo_viewpager =(RecyclerView)findViewById(R.id.bigvideo_viewpager);

        //初始化一维线性布局管理器
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        bigvideo_viewpager.setLayoutManager(mLayoutManager);
        rsAdapter = new VideoIMgRecycAdapter(this,imgUrlss);
        bigvideo_viewpager.setAdapter(rsAdapter);
        bigvideo_viewpager.scrollToPosition(clickItem);
        initListener();
    }
    private VideoIMgRecycAdapter rsAdapter ;
    /**
     * This initializer runs when the instance is built, before onCreate reads the extra, so index
     * starts at 0 whatever value clickItem later gets.
     */
    int index = clickItem;
    private void initListener() {
        //设置监听
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                playVideo(index);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // Moving forward frees the first attached child (slot 0), moving back frees the
                // second (slot 1).
                if (isNext){
                    index =0;
                }else {
                    index =1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                //开始播放视频
                playVideo(0);
            }

        });
    }


    /**
     * Works on the first attached child of the RecyclerView: it stores that child's views in the
     * fields, wires the listeners, starts looping playback, then starts the progress loop and
     * applies the options.
     */
    private void playVideo(int position) {
        View itemView = bigvideo_viewpager.getChildAt(0);
         videoView = itemView.findViewById(R.id.homeblog_mainpager_videopreview);
        imgThumb = itemView.findViewById(R.id.image_iv);
        showseekbar_play =itemView.findViewById(R.id.showseekbar_play);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object obj) {
                // On info code 3 the cover fades out at once (1 ms), and seeking is enabled only
                // for videos longer than 30 seconds. A duration of 45000 gives 45 and a draggable
                // bar, while 20000 gives 20 and takes the else branch.
                if (what == 3) {
                    imgThumb.animate().alpha(0).setDuration(1).start();

                    int divTime = (int) (videoView.getDuration() / 1000);
                    if (divTime > 30) {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent me) {
                                v.getParent ()
                                        .requestDisallowInterceptTouchEvent(true);//不让外层viewpager拦截触摸事件
                                // Returning false lets the SeekBar itself still handle the drag
                                // once the parent has been told not to intercept.
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                Drawable dw = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(dw);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Turns off the pager's nested scrolling while the thumb is held.
                                bigvideo_viewpager.setNestedScrollingEnabled (false);
                                Drawable dw = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(dw);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable dw = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(dw);
                                int i = seekBar.getProgress();
                                // Progress is in the same units as getCurrentPosition, because
                                // UIhandle sets max and progress from the player. The seek is
                                // skipped when the view is null or not playing.
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(i);
                                }
                            }
                        });

                    } else {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent me) {
                                v.getParent ()
                                        .requestDisallowInterceptTouchEvent(true);
                                // Returning true consumes every touch, so the bar cannot be
                                // dragged for videos of 30 seconds or less.
                                return true;
                            }
                        });
                    }

                }

            }
        });
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                double w = width;
                double h = height;

                // Height over width; a ratio of 1.77 (to two decimals) selects mode 0, every other
                // ratio selects mode 2.
                double result = h / w;
                System.out.println ("------result-------" + w + "//" + h + "//" + result);
                // Example: width 1080 and height 1920 give 1.7777, which times 100 truncates to
                // 177, so mode 0. Width 1280 and height 720 give 0.5625, or 56, so mode 2.
                if ((int) (result * 100) == 177) {
                    videoView.setDisplayAspectRatio (0);
                } else {
                    videoView.setDisplayAspectRatio (2);
                }
            }
        });

        imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the visible cover stops the first child's playback and closes the
                // screen.
                releaseVideo(0);
                finish();
            }
        });
        videoView.start();

        // Starts the polling loop that keeps the seek bar in step with the player.
        UIhandle.sendEmptyMessage(UPDATE_UI);
        initOPtion();

    }
    /**
     * Builds a fresh option set and hands it to the current videoView, so playVideo must have
     * assigned that field first.
     */
    public void initOPtion(){
        AVOptions options = new AVOptions();

        options.setInteger ("mediacodec", 0);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger ("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions (options);
    }

    /**
     * 释放资源
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // Looks up views in the child at the given slot. The local videoView and imgThumb shadow
        // the fields, so those fields keep what playVideo stored, while the showseekbar_play field
        // is overwritten.
        View itemView = bigvideo_viewpager.getChildAt(index);
        PLVideoView  videoView = itemView.findViewById(R.id.homeblog_mainpager_videopreview);
        ImageView imgThumb = itemView.findViewById(R.id.image_iv);
        showseekbar_play =itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        // Raising the cover's alpha back to 1 hides the stopped video behind it until the page
        // plays again.
        imgThumb.animate().alpha(1).start();
    }


    /**
     * Each UPDATE_UI message copies duration and position into the seek bar as max and progress,
     * then reposts itself 5 ms later. The loop therefore runs until onStop removes the pending
     * messages.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int position = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(position);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);

            }
        }
    };

    /**
     * 局部资源释放
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending messages ends the 5 ms loop; releaseVideo then stops the first
        // child's playback.
        UIhandle.removeMessages(UPDATE_UI);
        releaseVideo(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds the first child and starts it again, which also restarts the polling loop.
        playVideo(0);
    }
}
