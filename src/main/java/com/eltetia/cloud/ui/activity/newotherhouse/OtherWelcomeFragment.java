/*
 * Plays one user's welcome video in a PLVideoTextureView, with a progress bar and an optional
 * spokesman label. onCreateView reads userId, isSpokesman and spokesmanName from the arguments,
 * asks MainHomePresenter for that user's home info, and builds the views. When a successful answer
 * carries a non-empty welcome video path, the video area is shown and playMedia configures the
 * player, starts it and begins a handler loop that copies position and duration to the seek bar.
 * Otherwise the no-video text is shown. Seeking is allowed only for videos longer than 30 whole
 * seconds. onDestroyView ends the loop and stops playback, and onDestroy stops playback again.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class OtherWelcomeFragment extends BaseFragment {
    private View view;
    private TextView nowelcome_text;
    private RelativeLayout welcomevideo_rela;//嵌入布局
    private PLVideoTextureView otherwelcome_video;//视频播放组件
    private SeekBar showseekbar_play;//进度条
    private HomeImgInfoBean welcomevideo;
    private String videourl;//视频链接
    private String coverurl;//视频封面
    public static final int UPDATE_UI = 1;//更新进度
    private long userId;
    private TextView area_spokesman;
    private LinearLayout spokesman_linear;
    private int isSpokesman;
    private String spokesmanName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.otherwelcomefragment, container, false);
        // All three keys come from the arguments bundle, which must be present. Missing numeric
        // keys read as 0, and a missing name reads as null.
        userId = getArguments().getLong("userId");
        isSpokesman = getArguments().getInt("isSpokesman");
        spokesmanName = getArguments().getString("spokesmanName");
        // The request goes out before initview, and its callback uses nowelcome_text,
        // welcomevideo_rela and otherwelcome_video, which initview assigns. This relies on the
        // answer arriving after onCreateView has returned.
        setWelcomeVideo();
        initview();
        return view;
    }

    private void initview() {
        welcomevideo_rela = (RelativeLayout) view.findViewById(R.id.welcomevideo_rela);
        otherwelcome_video = (PLVideoTextureView) view.findViewById(R.id.otherwelcome_video);
        showseekbar_play = (SeekBar) view.findViewById(R.id.showseekbar_play);
        showseekbar_play.bringToFront();
        nowelcome_text = (TextView) view.findViewById(R.id.nowelcome_text);
        nowelcome_text.bringToFront();
        spokesman_linear = (LinearLayout) view.findViewById(R.id.spokesman_linear);
        area_spokesman = (TextView) view.findViewById(R.id.area_spokesman);
        spokesman_linear.bringToFront();
        area_spokesman.bringToFront();
        // The label shows only when isSpokesman is exactly 1. Any other value, including a missing
        // key read as 0, hides it with GONE.
        if (isSpokesman == 1) {
            spokesman_linear.setVisibility(View.VISIBLE);
            area_spokesman.setText(spokesmanName);
        } else {
            spokesman_linear.setVisibility(View.GONE);
        }
    }

    /**
     * 描述:获取欢迎视频路径
     */
    private void setWelcomeVideo() {
        MainHomePresenter mainHomePresenter = new MainHomePresenter();
        mainHomePresenter.getHomeImgInfo(userId, new BaseCallBack<BaseResponse<HomeImgInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeImgInfoBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the views as initview laid them out, and no
                // playback starts.
                if (model.getStatusCode() == 0) {
                    welcomevideo = model.getData();
                    // TextUtils.isEmpty treats null and "" alike, so either one shows the no-video
                    // text.
                    if (TextUtils.isEmpty(welcomevideo.getWelcomeVideoPath())) {
                        nowelcome_text.setVisibility(View.VISIBLE);
                        welcomevideo_rela.setVisibility(View.GONE);
                    } else {
                        nowelcome_text.setVisibility(View.GONE);
                        welcomevideo_rela.setVisibility(View.VISIBLE);
                        //播放欢迎视频
                        playMedia();
                    }
                }

            }
        });


    }

    private void playMedia() {
        videourl = welcomevideo.getWelcomeVideoPath();
        coverurl = welcomevideo.getWelcomeVideoCoverPath();
        otherwelcome_video.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object timeDuration) {
                switch (what) {
                    case 3://开始渲染视频
                        // getDuration is in milliseconds and is truncated to whole seconds. 30900
                        // gives 30, which is not seekable. 31000 gives 31, which is.
                        int timeDura = (int) (otherwelcome_video.getDuration() / 1000);
                        System.out.println("------timeDuration--1---" + otherwelcome_video.getDuration() + "/" + timeDura);
                        if (timeDura > 30) {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    // Returning false keeps the SeekBar's own drag handling, while
                                    // disallowing intercept stops parent views from taking the
                                    // gesture.
                                    view.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });

                            showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                    int progress = seekBar.getProgress();
                                    // A seek applies only while playing; progress is in
                                    // milliseconds, matching the max set by the handler.
                                    if (otherwelcome_video != null && otherwelcome_video.isPlaying()) {
                                        otherwelcome_video.seekTo(progress);
                                    }
                                }
                            });
                        } else {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    // Returning true consumes the touch, so for short videos the
                                    // bar shows progress but cannot be dragged.
                                    return true;
                                }
                            });
                        }
                        break;
                    case 10001://视频旋转角度变化
                        // Only an extra of 90 changes the display orientation, to 270; other
                        // values are only passed over.
                        if (extra == 90) {
                            Log.e("setOnInfoListener", "10001" + "" + extra);
                            otherwelcome_video.setDisplayOrientation(270);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        otherwelcome_video.setDisplayAspectRatio(1);
        // The options are set on the view before setVideoPath and start in this sequence.
        initOPtion();
        otherwelcome_video.setLooping(true);
        otherwelcome_video.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object o) {
                Log.e("onError", "" + errorCode);
                // Returning false leaves the error unconsumed; the only action taken here is the
                // log line.
                return false;
            }
        });
        // The URL is the host followed directly by the stored path, with no separator added.
        otherwelcome_video.setVideoPath(FileHttpHelper.qiniuHostUrl + videourl);
        otherwelcome_video.start();
        // Starts a loop in which each message posts the next one 5 ms later, until the view is
        // destroyed.
        UIhandle.sendEmptyMessage(UPDATE_UI);//更新进度
    }

    /**
     * A Handler built without a Looper runs handleMessage on the thread that creates the fragment.
     */
    private Handler UIhandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:

                    //得到当前播放的位置
                    int currentPosition = (int) otherwelcome_video.getCurrentPosition();
                    //得到总时长
                    int duration = (int) otherwelcome_video.getDuration();
                    // Max is the duration and progress is the position, so 20000 of 80000 fills a
                    // quarter of the bar.
                    showseekbar_play.setMax(duration);
                    showseekbar_play.setProgress(currentPosition);
                    //每5毫秒更新一次
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);

                    break;
            }

        }

        ;
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In the normal lifecycle onDestroyView has already run, so stopPlayback is called here a
        // second time.
        otherwelcome_video.stopPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only UPDATE_UI messages are removed, which is enough to end the loop because it posts
        // nothing else.
        UIhandle.removeMessages(UPDATE_UI);
        otherwelcome_video.stopPlayback();
    }

    public void initOPtion() {
        AVOptions options = new AVOptions();
        // The values are passed to the player as they stand. "live-streaming" is written twice,
        // both times with 0.
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 0);//设置是否是在线视频
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);

        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 0);
        options.setInteger("prefer-format", 2);

        // setAVOptions hands the whole set to the view; it is called from playMedia before the
        // path is set.
        otherwelcome_video.setAVOptions(options);

    }


}
