/*
 * Plays one or more cloud videos full screen in one of two modes, chosen by the isScrollvideo
 * extra: a horizontal pager where each page's adapter holder carries its own player, or a single
 * player view that steps through videolist. In pager mode, scroll state changes play the settled
 * page through setVideoTvplay and stop the page being dragged away from. Reaching the last page
 * fetches more items, and the isTvScroll extra chooses which list source is used. In single mode,
 * onResume starts setvideoview for one item or setVideoList for several, and each completion of a
 * list video advances playPosition. With system auto-rotate on, an orientation listener locks the
 * screen to portrait or one of two landscapes and shows or hides the visit and vote buttons to
 * match, while a Handler loop that reposts itself pushes playback progress to a progress bar.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.VideoPreviewAdapter;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 播放视频
 */
public class AllVideoPlayActivity extends BaseActivity implements CloudVideoContract.CloudPersonView {

    /**
     * Single-mode player, bound in initView and used only when isScrollvideo is false; in pager
     * mode each holder has its own player.
     */
    private PLVideoTextureView plVideoView;
    /**
     * Single-mode progress bar: its max is set to the duration and its progress to the current
     * position, both cast to int from the player's values.
     */
    private ProgressBar seekBar;
    /**
     * Set true by runnable just before the first poll and set false on pause, stop, destroy and
     * back; while it is true the handler keeps rescheduling itself.
     */
    boolean isPlaying;
    ProgressBar progressBar;
    /**
     * Single-mode progress loop: each message copies the current position into seekBar and, while
     * isPlaying holds, posts runnable again after 10 ms, which sends the next message. The loop
     * ends only when isPlaying is set false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seekBar.setProgress((int) plVideoView.getCurrentPosition());
            if (isPlaying) {
                postDelayed(runnable, 10);
            }
        }
    };
    /**
     * Rebuilt by setVideoList and setvideoview each time a video is set, and posted from their
     * info listeners to start the progress loop.
     */
    Runnable runnable;
    AVOptions options;
    private ImageView gifView;
    private RecyclerView videotv_preview;
    /**
     * List source from the intent: 1 is the cloud list (info bar shown, paging through the
     * presenter), 2 is one user's own list (info bar hidden, paging by videousered). A missing
     * extra leaves 0, which matches neither.
     */
    private int isTvScroll;
    /**
     * Items passed in the intent; pages loaded later are appended to this same list, which the
     * adapter was also built with.
     */
    private List<CloudInfoBean.CloudListInfo> videolist;
    /**
     * Index of the pager page that is playing: first taken from playPosition, then recomputed from
     * the scroll offset each time scrolling stops.
     */
    private int startPos;
    private CloudVideoPresenter cloudlistPre;
    /**
     * Page number sent with list requests; it is incremented before each load-more request.
     */
    private int page;
    private VideoPreviewAdapter rsAdapter;
    private OrientationEventListener mAlbumOrientationEventListener;
    private ImageView imageView;
    private LinearLayoutManager manager;
    int screenchange;
    private boolean isScrollvideo;
    private PagerSnapHelper snapHelper;
    /**
     * Last sensor angle that fell in a band. It stays 0 until the first such reading, so the
     * portrait branch of setVideoTvplay applies before any rotation.
     */
    private int rotateangle;
    private TextView tvtocket_btn, tvchuanmen_btn;
    private CustomTextView allshow_tv;
    /**
     * User id whose own list is requested when isTvScroll is 2.
     */
    private long videousered;
    /**
     * Index of the page under the finger when a drag starts; it is stopped again while the fling
     * settles and on every exit.
     */
    private int releasepos;
    /**
     * Index into videolist of the item to show; -1 means none has been chosen yet.
     */
    private int playPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 when the system auto-rotate setting is on. Only then is the orientation listener
        // created, which is why every disable call checks this value first.
        screenchange = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        System.out.println("------screenchange-------" + screenchange);
        // Missing extras keep the field defaults, so isTvScroll stays 0 and isScrollvideo defaults
        // to false.
        isTvScroll = getIntent().getIntExtra("isTvScroll", isTvScroll);
        videolist = (List<CloudInfoBean.CloudListInfo>) getIntent().getSerializableExtra("videolist");
        isScrollvideo = getIntent().getBooleanExtra("isScrollvideo", false);
        if (isTvScroll == 2) {//我的倾听
            videousered = getIntent().getLongExtra("videousered", videousered);
        }
        if (isScrollvideo) {
            setContentView(R.layout.videoscroll_preview);
            // page and playPosition are read only in scroll mode. In the other layout playPosition
            // starts at its -1 default.
            page = getIntent().getIntExtra("page", page);
            playPosition = getIntent().getIntExtra("playPosition", playPosition);
            cloudlistPre = new CloudVideoPresenter(this);
            videotv_preview = (RecyclerView) findViewById(R.id.videotv_preview);
            manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videotv_preview.setLayoutManager(manager);
            //实现RecyclerView的Item居中，使用PagerSnapHelper方法
            snapHelper = new PagerSnapHelper();
            //绑定recyclerview
            snapHelper.attachToRecyclerView(videotv_preview);
            // The adapter receives the starting position and the current rotateangle, which is
            // still 0 at this point.
            rsAdapter = new VideoPreviewAdapter(this, videolist, isTvScroll, playPosition, rotateangle);
            videotv_preview.setAdapter(rsAdapter);
            startPos = playPosition;//记录位置
            // Jumps straight to the requested item; the snap helper keeps one page centred after
            // each fling.
            videotv_preview.scrollToPosition(startPos);
            videotv_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The names are swapped against their values: offset holds the visible width
                    // and extent the scrolled distance. extent / offset is therefore the page
                    // index when each page fills the view; for example, a width of 1080 with 2160
                    // scrolled gives page 2.
                    int offset = recyclerView.computeHorizontalScrollExtent();
                    int extent = recyclerView.computeHorizontalScrollOffset();//水平滚动距离
                    int range = recyclerView.computeHorizontalScrollRange();
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Once scrolling is idle the snapped page plays. When visible width
                            // plus scrolled distance equals the total range, the last page is
                            // showing and the next page of items is requested.
                            startPos = (extent / offset);
                            setVideoTvplay(startPos);
                            if (offset + extent == range) {
                                //加载更多
                                page++;
                                // The result arrives in FindMyCloudList's callback or in
                                // CloudPersonInterface, and both append the items and notify only
                                // the inserted range.
                                if (isTvScroll == 2) {//我的倾听列表
                                    FindMyCloudList();
                                } else if (isTvScroll == 1) {//云倾听列表
                                    getcloudList();
                                }
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // Remembers the page being left, so it is stopped now and again while
                            // the fling settles.
                            releasepos=(extent / offset);
                            releaseVideo(releasepos);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            releaseVideo(releasepos);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            rsAdapter.setmoreclick(new VideoPreviewAdapter.TvCallback() {
                @Override
                public void videoclick(int position) {
                    // Tapping a page closes the player. It sets result 1, stops both tracked pages
                    // and the adapter's media, and turns off the sensor listener before finishing.
                    setResult(1);
                    releaseVideo(releasepos);
                    releaseVideo(startPos);
                    rsAdapter.tvstopMedia();
                    if (screenchange == 1) {
                        mAlbumOrientationEventListener.disable();
                    }
                    finish();
                }

                @Override
                public void chuanmenclick(int position) {
                    GotoOtherHouseHelper.gotoOther(AllVideoPlayActivity.this, videolist.get(position).getUserId());
                    // Stops only the current page's player before leaving for the other user's
                    // page.
                    releaseVideo(startPos);
                }

                @Override
                public void tovketclick(int position) {
                    addVideoVote(videolist.get(position).getUserId());
                }
            });
        } else {
            setContentView(R.layout.activity_allvideo_preview);
            setShowBoot(false);
            // Single mode binds its views here, and playback starts later from onResume.
            initView();
        }
        if (screenchange == 1) {//系统自动旋转开启，才旋转屏幕
            mAlbumOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // ORIENTATION_UNKNOWN is reported when the device
                    // is lying flat or the angle can't be read.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    //竖屏检测角度
                    if (orientation > 350 || orientation < 10) {
                        rotateangle = orientation;
                        System.out.println("-----rotateangle--------" + rotateangle);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (isScrollvideo) {
                            setBtnVisibility2(startPos);
                        } else {
                            // In single mode playPosition is still -1 for a one-item list, so
                            // Math.max picks index 0. The buttons are shown again only when the
                            // item isn't the signed-in user's own.
                            if (SharedPreferencesControl.getInstance().getUserId2() != videolist.get(Math.max(playPosition, 0)).getUserId()) {
                                tvchuanmen_btn.setVisibility(View.VISIBLE);
                                tvtocket_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (orientation > 80 && orientation < 100) {//横屏检测角度
                        rotateangle = orientation;
                        System.out.println("-----rotateangle--------" + rotateangle);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        if (isScrollvideo) {
                            setBtnVisibility(startPos);
                        } else {
                            tvchuanmen_btn.setVisibility(View.GONE);
                            tvtocket_btn.setVisibility(View.GONE);
                        }
                    } else if (orientation > 260 && orientation < 280) {
                        rotateangle = orientation;
                        System.out.println("-----rotateangle--------" + rotateangle);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (isScrollvideo) {
                            setBtnVisibility(startPos);
                        } else {
                            tvchuanmen_btn.setVisibility(View.GONE);
                            tvtocket_btn.setVisibility(View.GONE);
                        }
                    }
                }
            };
            // The listener is enabled only when the device reports it can detect orientation.
            if (mAlbumOrientationEventListener.canDetectOrientation()) {
                mAlbumOrientationEventListener.enable();
            } else {
                mAlbumOrientationEventListener.disable();
            }
        }
    }

    //旋转隐藏传门，投票
    private void setBtnVisibility(int startPos) {
        // Looks up the holder bound at startPos; if that page isn't currently bound, the method
        // does nothing.
        VideoPreviewAdapter.TvBigShowHolder viewHolder = (VideoPreviewAdapter.TvBigShowHolder)
                videotv_preview.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoPreviewAdapter.TvBigShowHolder) {
            viewHolder.chuanmenbtn.setVisibility(View.GONE);
            viewHolder.tvtocketbtn.setVisibility(View.GONE);
        }
    }
    //竖屏显示传门，投票
    private void setBtnVisibility2(int startPos) {
        VideoPreviewAdapter.TvBigShowHolder viewHolder = (VideoPreviewAdapter.TvBigShowHolder)
                videotv_preview.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoPreviewAdapter.TvBigShowHolder) {
            // The buttons reappear only for other users' videos; for the user's own video their
            // visibility is left unchanged.
            if (SharedPreferencesControl.getInstance().getUserId2() != videolist.get(startPos).getUserId()) {
                viewHolder.chuanmenbtn.setVisibility(View.VISIBLE);
                viewHolder.tvtocketbtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放云倾听列表
     */
    private void setVideoTvplay(int startPos) {
        // Cancels any progress loop left from the previous page, so the old page's loop stops
        // before a new one starts.
        if (listhandler != null) {
            listhandler.removeCallbacksAndMessages(null);
        }
        VideoPreviewAdapter.TvBigShowHolder viewHolder = (VideoPreviewAdapter.TvBigShowHolder)
                videotv_preview.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoPreviewAdapter.TvBigShowHolder) {
            // Button visibility follows the last accepted angle: shown in portrait for other
            // users' videos and hidden in every other case.
            if (rotateangle > 350 || rotateangle < 10) {
                if (SharedPreferencesControl.getInstance().getUserId2() != videolist.get(startPos).getUserId()) {
                    viewHolder.chuanmenbtn.setVisibility(View.VISIBLE);
                    viewHolder.tvtocketbtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chuanmenbtn.setVisibility(View.GONE);
                    viewHolder.tvtocketbtn.setVisibility(View.GONE);
                }
            } else if (rotateangle > 80 && rotateangle < 100) {//横屏检测角度
                viewHolder.chuanmenbtn.setVisibility(View.GONE);
                viewHolder.tvtocketbtn.setVisibility(View.GONE);
            } else if (rotateangle > 260 && rotateangle < 280) {
                viewHolder.chuanmenbtn.setVisibility(View.GONE);
                viewHolder.tvtocketbtn.setVisibility(View.GONE);
            }
            if (isTvScroll == 1) {//云倾听
                viewHolder.allshowtv.setVisibility(View.VISIBLE);
                // The formatted area is stored in the shared ChatglobalDef.area field and then
                // read back into the text.
                ChatglobalDef.area = Common.formatNumToAddress3(videolist.get(startPos).getProvince(),
                        videolist.get(startPos).getCity(), videolist.get(startPos).getDistrict());
                // The info text joins song name, singer, an age worked out from the birthday, and
                // the area. The custom view is then initialised, started scrolling and disabled.
                String textinfo = "歌名： " + videolist.get(startPos).getSongName() +
                        "    演唱者： " + videolist.get(startPos).getSinger() + "      年龄： "
                        + CaculateData.caculateAgeShort(videolist.get(startPos).getBirthday()) + "岁      地区： " + ChatglobalDef.area;
                viewHolder.allshowtv.setText(textinfo);
                viewHolder.allshowtv.init();
                viewHolder.allshowtv.startScroll();
                viewHolder.allshowtv.setEnabled(false);
            } else if (isTvScroll == 2) {//我的倾听列表隐藏地区标签
                viewHolder.allshowtv.setVisibility(View.GONE);
            }
            viewHolder.plVideoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra, Object object) {
                    // On info code 3 the bar's max becomes the duration and the progress loop for
                    // this page is started.
                    if (what == 3) {
                        viewHolder.seekBar.setMax((int) viewHolder.plVideoView.getDuration());
                        listhandler.postDelayed(listrunnable, 1);
                    }
                }
            });
            viewHolder.plVideoView.setDisplayAspectRatio(1);
            viewHolder.plVideoView.setLooping(true);
            // The URL is the file host prefix followed by the item's relative video path, and
            // pager pages loop.
            viewHolder.plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl + videolist.get(startPos).getVideoUrl());
            viewHolder.plVideoView.start();
            // The info callback reads listhandler and listrunnable from the fields when it fires,
            // not when it is created. Each message updates this page's bar and posts listrunnable
            // again after 10 ms.
            listhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    viewHolder.seekBar.setProgress((int) viewHolder.plVideoView.getCurrentPosition());
                    postDelayed(listrunnable, 10);
                }
            };
        }
        // This is assigned even when no holder was found; in that case listhandler is still the
        // previous handler, whose callbacks were removed above.
        listrunnable = new Runnable() {
            @Override
            public void run() {
                listhandler.sendEmptyMessage(0);
            }
        };
    }



    Handler listhandler;
    Runnable listrunnable;

    /**
     * Stops the player at the given page, but only when that page currently has a bound holder.
     */
    private void releaseVideo(int position) {
        VideoPreviewAdapter.TvBigShowHolder tvBigShowHolder = (VideoPreviewAdapter.TvBigShowHolder) videotv_preview.findViewHolderForAdapterPosition(position);
        if (tvBigShowHolder != null && tvBigShowHolder instanceof VideoPreviewAdapter.TvBigShowHolder) {
            tvBigShowHolder.plVideoView.stopPlayback();
        }
    }

    private void initView() {
        seekBar = (ProgressBar) findViewById(R.id.play_progress);
        allshow_tv = (CustomTextView) findViewById(R.id.allshow_tv);
        // Brought to the front so the info bar draws over the video view.
        allshow_tv.bringToFront();
        gifView = (ImageView) findViewById(R.id.showgif_img);
        plVideoView = (PLVideoTextureView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvtocket_btn = (TextView) findViewById(R.id.tvtocket_btn);
        tvchuanmen_btn = (TextView) findViewById(R.id.tvchuanmen_btn);
        // The player shows and hides progressBar while buffering.
        plVideoView.setBufferingIndicator(progressBar);
    }

    /**
     * Plays one item of a multi-item list. On completion it calls itself with the next item, so
     * the list plays once in order and stops after the last one.
     */
    private void setVideoList(final CloudInfoBean.CloudListInfo videoinfo) {
        if (isTvScroll == 1) {//云倾听
            allshow_tv.setVisibility(View.VISIBLE);
            ChatglobalDef.area = Common.formatNumToAddress3(videoinfo.getProvince(),
                    videoinfo.getCity(), videoinfo.getDistrict());
            String textinfo = "歌名： " + videoinfo.getSongName() +
                    "    演唱者： " + videoinfo.getSinger() + "      年龄： "
                    + CaculateData.caculateAgeShort(videoinfo.getBirthday()) + "岁      地区： " + ChatglobalDef.area;
            allshow_tv.setText(textinfo);
            allshow_tv.init();
            allshow_tv.startScroll();
            allshow_tv.setEnabled(false);
        } else if (isTvScroll == 2) {//我的倾听列表隐藏地区标签
            allshow_tv.setVisibility(View.GONE);
        }
        // For the user's own video both buttons are hidden; for others both are shown, and their
        // listeners capture this item's user id.
        if (videoinfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            tvchuanmen_btn.setVisibility(View.GONE);
            tvtocket_btn.setVisibility(View.GONE);
        } else {
            tvchuanmen_btn.setVisibility(View.VISIBLE);
            tvtocket_btn.setVisibility(View.VISIBLE);
            tvtocket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addVideoVote(videoinfo.getUserId());
                }
            });
            tvchuanmen_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GotoOtherHouseHelper.gotoOther(AllVideoPlayActivity.this, videoinfo.getUserId());
                    plVideoView.stopPlayback();
                }
            });
        }
        plVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object object) {
                // The max is refreshed on every info code 3, but the loop is posted only when it
                // isn't already running.
                if (what == 3) {
                    seekBar.setMax((int) plVideoView.getDuration());
                    if (!isPlaying) {
                        handler.postDelayed(runnable, 1);
                    }
                }
            }
        });
        plVideoView.setDisplayAspectRatio(1);
        // Any touch on the video closes the activity with result 1 after stopping playback and the
        // sensor listener.
        plVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setResult(1);
                plVideoView.stopPlayback();
                if (screenchange == 1) {
                    mAlbumOrientationEventListener.disable();
                }
                finish();
                return true;
            }
        });
        initOPtion();
        plVideoView.setAVOptions(options);
        // Looping is off here so that completion can move on to the next item.
        plVideoView.setLooping(false);
        plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl + videoinfo.getVideoUrl());
        runnable = new Runnable() {
            @Override
            public void run() {
                isPlaying = true;
                handler.sendEmptyMessage(0);
            }
        };
        plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Moves -1 up to 0 before advancing. For example, with 3 items playPosition goes
                // from 0 to 1 to 2, and at 2 the check 2 < 2 fails, so playback stops there.
                if (playPosition < 0) {
                    playPosition = 0;
                }
                if (playPosition < (videolist.size() - 1)) {
                    playPosition++;
                    setVideoList(videolist.get(playPosition));
                }
            }
        });
        plVideoView.start();
    }

    private void getcloudList() {
        // Requests page number page with a page size of 10; the items come back through
        // CloudPersonInterface.
        cloudlistPre.findCloudlist(0, page, 10);
    }

    private void FindMyCloudList() {
        // Same page size of 10, filtered by videousered. On failure nothing is appended and page
        // keeps its incremented value.
        new CloudVideoContract().getMyCloudlist(0, videousered, page, 10, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // New items are appended and only the appended range is notified, so the
                    // playing item is not bound again.
                    int oldSize = videolist.size();
                    videolist.addAll(model.getData().getList());
                    rsAdapter.notifyItemRangeInserted(oldSize, videolist.size() - oldSize);
                    videotv_preview.setItemAnimator(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CloudInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void CloudPersonInterface(List<CloudInfoBean.CloudListInfo> videolist) {
        int oldSize = this.videolist.size();
        this.videolist.addAll(videolist);
        rsAdapter.notifyItemRangeInserted(oldSize, videolist.size());
        videotv_preview.setItemAnimator(null);
    }

    @Override
    protected void onResume() {
        // Playback is restarted on every resume, because onPause stops it.
        if (isScrollvideo) {
            setVideoTvplay(startPos);
        } else {
            // A single item loops through setvideoview, several items play in order from index 0
            // through setVideoList, and an empty list plays nothing.
            if (videolist.size() == 1) {
                setvideoview(videolist.get(0));
            } else if (videolist.size() > 1) {
                playPosition = 0;
                setVideoList(videolist.get(0));
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the progress loop first, then both tracked pages and the adapter's media.
        if (isScrollvideo) {
            if (listhandler != null) {
                listhandler.removeCallbacksAndMessages(null);
            }
            releaseVideo(startPos);
            releaseVideo(releasepos);
            rsAdapter.tvstopMedia();
        } else {
            isPlaying = false;
            plVideoView.stopPlayback();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (isScrollvideo) {
            releaseVideo(startPos);
            releaseVideo(releasepos);
            rsAdapter.tvstopMedia();
        } else {
            isPlaying = false;
            plVideoView.stopPlayback();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isScrollvideo) {
            releaseVideo(startPos);
            releaseVideo(releasepos);
            rsAdapter.tvstopMedia();
        } else {
            isPlaying = false;
            plVideoView.stopPlayback();
        }
        // The listener exists only when auto-rotate was on, so it is disabled only in that case.
        if (screenchange == 1) {
            mAlbumOrientationEventListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1 and stops playback before finishing; the event is still passed on to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            if (isScrollvideo) {
                releaseVideo(startPos);
                releaseVideo(releasepos);
            } else {
                isPlaying = false;
                plVideoView.stopPlayback();
            }
            if (screenchange == 1) {
                mAlbumOrientationEventListener.disable();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh options object each time a single-mode video is set.
     */
    private void initOPtion() {
        options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5);
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 4);
        // The prepare timeout is 10 * 1000, and the cache buffer below runs from 500 up to a
        // maximum of 4000, all passed as the library's integer values.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        //设置缓冲区时长
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 500);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);
    }

    /**
     * 播放视频
     */
    private void setvideoview(final CloudInfoBean.CloudListInfo videoinfo) {
        // Single-item variant: it sets up the same info bar and buttons as setVideoList, but the
        // video loops and no completion listener is set.
        if (isTvScroll == 1) {//云倾听
            allshow_tv.setVisibility(View.VISIBLE);
            ChatglobalDef.area = Common.formatNumToAddress3(videoinfo.getProvince(),
                    videoinfo.getCity(), videoinfo.getDistrict());
            String textinfo = "歌名： " + videoinfo.getSongName() +
                    "    演唱者： " + videoinfo.getSinger() + "      年龄： "
                    + CaculateData.caculateAgeShort(videoinfo.getBirthday()) + "岁      地区： " + ChatglobalDef.area;
            allshow_tv.setText(textinfo);
            allshow_tv.init();
            allshow_tv.startScroll();
            allshow_tv.setEnabled(false);
        } else if (isTvScroll == 2) {//我的倾听列表隐藏地区标签
            allshow_tv.setVisibility(View.GONE);
        }
        if (videoinfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            tvchuanmen_btn.setVisibility(View.GONE);
            tvtocket_btn.setVisibility(View.GONE);
        } else {
            tvtocket_btn.setVisibility(View.VISIBLE);
            tvtocket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addVideoVote(videoinfo.getUserId());
                }
            });
            tvchuanmen_btn.setVisibility(View.VISIBLE);
            tvchuanmen_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GotoOtherHouseHelper.gotoOther(AllVideoPlayActivity.this, videoinfo.getUserId());
                    plVideoView.stopPlayback();
                }
            });
        }
        plVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object object) {
                if (what == 3) {
                    // Here both the max and the loop start wait until the loop isn't running,
                    // unlike setVideoList, which refreshes the max every time.
                    if (!isPlaying) {
                        seekBar.setMax((int) plVideoView.getDuration());
                        handler.postDelayed(runnable, 1);
                    }
                }
            }
        });
        plVideoView.setDisplayAspectRatio(1);
        plVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setResult(1);
                plVideoView.stopPlayback();
                if (screenchange == 1) {
                    mAlbumOrientationEventListener.disable();
                }
                finish();
                return true;
            }
        });
        initOPtion();
        plVideoView.setAVOptions(options);
        plVideoView.setLooping(true);
        plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl + videoinfo.getVideoUrl());
        runnable = new Runnable() {
            @Override
            public void run() {
                isPlaying = true;
                handler.sendEmptyMessage(0);
            }
        };
        plVideoView.start();
    }

    //视频投票
    private void addVideoVote(long userId) {
        // The body names the voted user, selection type 0 and the signed-in user's id. A
        // JSONException is only printed, and the request is still sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", userId);//被投票人id
            jo.put("selectionType", 0);
            jo.put("myId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CloudVideoPresenter().setVideoVote(jo, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 shows the success toast; other statuses show nothing here.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("投票成功");
                }
            }
        });
    }
}
