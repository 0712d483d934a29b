/*
 * Plays one remote video full screen in a loop, with an optional reward overlay, a spokesman label
 * and an animated badge. The static start methods pack the URL, tag and overlay values into the
 * intent; onCreate reads them in initView, configures the player and sets a video path built from
 * FileHttpHelper.qiniuHostUrl. Once rendering starts, the info listener decides whether the seek
 * bar may be dragged. UIhandle keeps the bar in step with playback while the screen is resumed.
 * Touching the video stops it and closes the screen.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.RotateTextView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayActivity extends BaseActivity {

    /**
     * Message code that drives the seek bar refresh loop in UIhandle.
     */
    public static final int UPDATE_UI = 1;

    private PLVideoTextureView plVideoView;
    private String webUrl;
    private String imageUrl;
    /**
     * Written only in onDestroy.
     */
    boolean isPlaying;
    /**
     * Defaults to 1, which makes initGif show the animated badge.
     */
    private int blogvideo = 1;
    private ImageView gifView;
    private SeekBar showseekbar_play;

    private RelativeLayout remuneration_rela;//把打赏相关布局包含进去
    private RotateTextView remuneration_money;
    private ImageView remuneration_img;
    private int remunerationStatus;//打赏状态
    private double remunerationMoney;//帖子总获取金额
    private int isSpokesman;
    private String spokesmanName;
    private LinearLayout spokesman_linear;
    private TextView area_spokesman;

    /**
     * Each UPDATE_UI message sets the bar's max to the duration and its progress to the current
     * position, both cast from long to int, then schedules the next message 5 ms later; the loop
     * runs until onPause removes pending messages.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    int current_time = (int) plVideoView.getCurrentPosition();
                    int timeDuration = (int) plVideoView.getDuration();
                    // 更新seekbar
                    showseekbar_play.setMax(timeDuration);
                    showseekbar_play.setProgress(current_time);
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This overload sets no reward amount or spokesman extras, so initView falls back to 0.0
     * money, isSpokesman 0 and a null name, which hides the spokesman row.
     */
    public static void start(Context context, String webUrl, int tag, int remunerationStatus) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("WEB_URL", webUrl);
        intent.putExtra("VIDEO_TAG", tag);
        intent.putExtra("remuneration", remunerationStatus);//当前帖子的打赏状态
        context.startActivity(intent);
    }

    /**
     * A remunerationStatus of 1 or more shows the reward overlay with remunerationMoney, and an
     * isSpokesman of 1 shows spokesmanName.
     */
    public static void start(Context context, String webUrl, int tag, int remunerationStatus, double remunerationMoney, int isSpokesman, String spokesmanName) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("WEB_URL", webUrl);
        intent.putExtra("VIDEO_TAG", tag);
        intent.putExtra("remuneration", remunerationStatus);//当前帖子的打赏状态
        intent.putExtra("remunerationMoney", remunerationMoney);
        intent.putExtra("isSpokesman", isSpokesman);
        intent.putExtra("spokesmanName", spokesmanName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        setShowBoot(false);
        initView();
    }

    /**
     * Called from initView before setVideoPath, so the options are in place before the player is
     * given a source.
     */
    public void initOPtion() {
        AVOptions av = new AVOptions();
        //解码方式：0:硬解（默认 ）； 1:软解
        av.setInteger("mediacodec", 0);
        // 直播流类型，直播流传 1， 点播流传 0
        av.setInteger("live-streaming", 0);
        // 快速开播
        av.setInteger("fast-open", 1);
        // 打开流重试次数
        av.setInteger("open-retry-times", 5);
        // 播放器日志等级
        av.setInteger("log-level", 4);
        //网络超时时间
        av.setInteger("timeout", 10 * 1000);
        //取流缓冲区大小
        av.setInteger("cache-buffer-duration", 500);
        //最长取流友好时间
        av.setInteger("max-cache-buffer-duration", 4000);
        //设置提供格式
        av.setInteger("prefer-format", 2);
        plVideoView.setAVOptions(av);
    }

    private void initView() {
        webUrl = getIntent().getStringExtra("WEB_URL");
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        blogvideo = getIntent().getIntExtra("VIDEO_TAG", 1);
        // The defaults passed here are the fields' current values, which are still 0 or 0.0 when
        // onCreate runs.
        remunerationStatus = getIntent().getIntExtra("remuneration", remunerationStatus);
        remunerationMoney = getIntent().getDoubleExtra("remunerationMoney", remunerationMoney);
        isSpokesman = getIntent().getIntExtra("isSpokesman", isSpokesman);
        spokesmanName = getIntent().getStringExtra("spokesmanName");

        gifView = findViewById(R.id.showgif_img);
        //在 VideoView 打赏按钮
        remuneration_rela = findViewById(R.id.remuneration_rela);
        // bringToFront moves each overlay view to the top of its parent's drawing order so it is
        // drawn above the video view.
        remuneration_rela.bringToFront();
        remuneration_money = findViewById(R.id.remuneration_money);
        remuneration_money.bringToFront();
        remuneration_img = findViewById(R.id.remuneration_img);
        remuneration_img.bringToFront();
        // A status of 0 hides the reward layout, and 1 or more shows it with the formatted amount;
        // a negative status leaves the layout's visibility as inflated.
        if (remunerationStatus == 0) {
            remuneration_rela.setVisibility(View.GONE);
        } else if (remunerationStatus >= 1) {
            remuneration_rela.setVisibility(View.VISIBLE);
            remuneration_money.setText(NumberUtil.getdoubleMoney(remunerationMoney) + "元");
        }
        plVideoView = (PLVideoTextureView) findViewById(R.id.video_view);
        showseekbar_play = (SeekBar) findViewById(R.id.showseekbar_play);
        showseekbar_play.bringToFront();
        plVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object shortMediaDetailInfo) {
                switch (what) {
                    // 视频旋转角度变化
                    case 10001:
                        // Only a reported rotation of 90 is handled, by setting the display
                        // orientation to 270; other angles change nothing.
                        if (extra == 90) {
                            Log.e("setOnInfoListener", "10001" + extra);
                            plVideoView.setDisplayOrientation(270);
                        }
                        break;
                    // 开始渲染视频画面
                    case 3:
                        // The duration is reduced to whole seconds by integer division, so 30999
                        // ms gives 30 and keeps the bar locked, while 31000 ms gives 31 and
                        // enables seeking.
                        int timeDuration = (int) (plVideoView.getDuration() / 1000);
                        System.out.println("------timeDuration--1---" + plVideoView.getDuration() + "/" + timeDuration);
                        // 时长超过30秒才允许拖动进度
                        if (timeDuration > 30) {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent me) {
                                    // Keeps parent views from intercepting the drag; returning
                                    // false lets the seek bar handle the touch itself.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(
                                        SeekBar seekBar,
                                        int progress,
                                        boolean fromUser) {
                                    showseekbar_play.setThumb(getResources().getDrawable(R.mipmap.jd_img_1142));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    showseekbar_play.setThumb(getResources().getDrawable(R.mipmap.jd_img_1142));
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    showseekbar_play.setThumb(getResources().getDrawable(R.mipmap.jd_img_1142));
                                    // Progress is in milliseconds because UIhandle sets the max to
                                    // the duration, so it goes to seekTo directly; a release while
                                    // the player is not playing does not seek.
                                    int progress = seekBar.getProgress();
                                    if (plVideoView != null && plVideoView.isPlaying()) {
                                        //    若正在播放则改变播放进度
                                        plVideoView.seekTo(progress);
                                    }
                                }

                            });

                        } else {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent me) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    // Returning true consumes every touch, so the bar of a short
                                    // video cannot be dragged.
                                    return true;
                                }
                            });

                        }

                        break;
                    default:
                        break;
                }
            }
        });
        plVideoView.setDisplayAspectRatio(1);
        //添加点击事件
        plVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                plVideoView.stopPlayback();
                finish();
                return true;
            }
        });
        spokesman_linear = (LinearLayout) findViewById(R.id.spokesman_linear);
        area_spokesman = (TextView) findViewById(R.id.area_spokesman);
        spokesman_linear.bringToFront();
        area_spokesman.bringToFront();
        // Only a value of 1 shows the spokesman row with spokesmanName; any other value hides it.
        if (isSpokesman == 1) {
            spokesman_linear.setVisibility(View.VISIBLE);
            area_spokesman.setText(spokesmanName);
        } else {
            spokesman_linear.setVisibility(View.GONE);
        }
        initOPtion();
        initGif();
        plVideoView.setLooping(true);//循环播放
        plVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object o) {
                // Logs the error code and returns false, reporting the error as not handled here.
                Log.e("onError", errorCode + "");
                return false;
            }
        });

        // webUrl is appended to FileHttpHelper.qiniuHostUrl, so callers pass only the part that
        // follows that prefix.
        plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl + webUrl);
    }

    public void initGif() {
        // A tag of 1, which is also the default when VIDEO_TAG is absent, shows the badge, loaded
        // by Glide as an animated GIF; any other tag hides it.
        if (blogvideo == 1) {
            gifView.setVisibility(View.VISIBLE);
            gifView.bringToFront();
            Glide.with(this).asGif().load(R.drawable.cloud_video).into(gifView);
        } else {
            gifView.setVisibility(View.GONE);
        }
    }


    public void addWaterMark() {
    }

    /**
     * Same conversion as in the list screen: 12345 ms becomes "12.3", with the tenths truncated.
     */
    public String getTimeInSecond(long time) {
        long millisecond = time % 1000;
        long second = time / 1000;
        long millisecond2 = millisecond / 100;
        return String.valueOf(second) + "." + String.valueOf(millisecond2);
    }

    /**
     * Pauses playback and stops the refresh loop together; onResume restarts both.
     */
    @Override
    protected void onPause() {
        //视频暂停
        plVideoView.pause();
        UIhandle.removeMessages(UPDATE_UI);
        super.onPause();
    }

    /**
     * Starts playback only after onCreate has set the path, and restarts the refresh loop that
     * onPause removed.
     */
    @Override
    protected void onResume() {
        //视频继续
        plVideoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        isPlaying = false;
        //视频停止
        plVideoView.stopPlayback();
        super.onDestroy();
    }
}
