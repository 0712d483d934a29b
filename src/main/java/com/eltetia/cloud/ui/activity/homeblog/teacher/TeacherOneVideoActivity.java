/*
 * Shows a horizontally paged list of short video posts, starting at the index passed in the
 * launching Intent, and plays the post that is currently on screen. allmyshowlist is the one list
 * the adapter displays, and every position in this class indexes into it. Presenter callbacks add
 * posts to it page by page, remove posts after a delete, and bump like and view counts, then
 * notify the adapter. Taps on a video go through a timing window and a handler, so one tap pauses
 * or resumes and two quick taps send a like. Action popups read deleposition, which the adapter
 * callbacks set before opening a popup, and a receiver opens the publish screen only after this
 * screen has launched the recorder.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMorePagerAdapter;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.popupwindow.ShowCommentPopup;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 教师圈--- 单个视频播放
 */
public class TeacherOneVideoActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.FiFollStatusView, MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {
    /**
     * Horizontal pager for the posts. initview gives it a ViewPagerLayoutManager, and initListener
     * uses that manager's page events to start and stop playback.
     */
    private RecyclerView mainvideo_viewpager;
    private RelativeLayout one_rela, back_btn;
    private ImageView backshow_btn;
    /**
     * List taken from the Intent. It is only copied into allmyshowlist, which is the list the
     * adapter actually shows.
     */
    private List<BlogShowList.BlogShow> myshowlist;
    private VideoRecycTeacherAdapter rsAdapter;
    /**
     * showpostion is the adapter position to open at. clicklikePos is the position of the last
     * tapped video and is read later by clickhandler.
     */
    private int showpostion, clicklikePos;

    private int scrollPo, releasepos;
    private OneShowActivieBR ucActivieBR;
    /**
     * Set true when this screen launches the recorder. OneShowActivieBR ignores upload broadcasts
     * unless it is true, then clears it.
     */
    private boolean isonepublish;
    private PopupWindow long_popupWindow, more_popupWindow, moreother_popupWindow;
    private BigLikeAnimaPopupWindow biganima;
    /**
     * Times of the previous and latest video tap, in milliseconds. onvideoclick compares them to
     * tell a double tap from a single tap.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    /**
     * Each presenter is built with this activity cast to a different contract, so each one reports
     * to exactly one of the callback methods below.
     */
    private HomeBlogPresenter blogfristatePre, showlistPre;
    private HomeBlogPresenter updatelookPre;
    /**
     * Relationship flags from FiFollStatusInterface. They feed ShowMorePagerAdapter and the follow
     * and add-friend branches of moreVpCallbcak.
     */
    int isFriend, isFollow;
    public MainHomePresenter addfollowPre;
    private HomeBlogPresenter deleblogPre;
    /**
     * Receives what 1 for a single tap after the double-tap window has passed, and what 2 for a
     * double tap. Both act on clicklikePos.
     */
    private Handler clickhandler;
    /**
     * Progress container that is visible only while downLoadVideo is fetching a file.
     */
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private Animation animation;
    Dialog resulteDialog;
    /**
     * Values copied from the recorder's result in onActivityResult. A homeBlogStatus of 1 shows
     * the reward dialog with rewardMoney.
     */
    double rewardMoney;
    TextView getred_text;
    int homeBlogStatus;
    /**
     * Request code for the recorder launched from publishclick. onActivityResult checks it
     * together with result code 3.
     */
    static final int ONESHOW_BACK = 400;
    private String videoPath, vedioImagePath, songName, singer, musicId;
    private long userId;
    private String tags;
    private double lat, lon;
    private int page, cityId, searchType;
    /**
     * Backing list shared with the adapter. Any add or remove here must be followed by an adapter
     * notify, or the pages and the list fall out of step.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    /**
     * Player of the page most recently passed to playVideo or releaseVideo. UIhandle, initOPtion
     * and the seek bar listeners all read this field.
     */
    private PLVideoView videoView;
    private Handler checkvideohandler = new Handler();
    /**
     * deleposition is the adapter position that the open popup acts on, set by moreclick and
     * longclick. showlawyer is the 0 or 1 flag handed to the adapter.
     */
    private int timefinish, deleposition, showlawyer;
    private SeekBar showseekbar_play;
    private Handler seekhandler;
    private Runnable seekrunnable;
    private static final int UPDATE_UI = 1;

    /**
     * Drives the seek bar from the current player. Each UPDATE_UI message sets the bar's max to
     * the duration and its progress to the position, both in milliseconds cast to int, then queues
     * the next update.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int current = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(current);
                // Re-posting from inside the handler keeps the loop running 5 ms apart. Only
                // removeCallbacksAndMessages in onDestroy ends it.
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);
        // Like animation popup, created once and reused for every double tap.
        biganima = new BigLikeAnimaPopupWindow(this);
        // Reads a stored flag under a key built from the current user id. The result sets
        // showlawyer, which the adapter receives in initview.
        if (!SharedPreferencesControl.getjoinLawyer(TeacherOneVideoActivity.this, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId())) {
            showlawyer = 0;//不是律师
        } else {
            showlawyer = 1;//是律师
        }
        // The caller must supply this extra. If it is missing, the list is null and addAll on the
        // next line throws a NullPointerException.
        myshowlist = (List<BlogShowList.BlogShow>) getIntent().getSerializableExtra("myshowlist");
        allmyshowlist.addAll(myshowlist);
        // Each default is the field's current value, so a missing extra leaves 0, 0L, null or 0.0
        // in place.
        showpostion = getIntent().getIntExtra("showpostion", showpostion);//跳的下标
        userId = getIntent().getLongExtra("userId", userId);
        tags = getIntent().getStringExtra("tags");
        lat = getIntent().getDoubleExtra("lat", lat);
        lon = getIntent().getDoubleExtra("lon", lon);
        page = getIntent().getIntExtra("page", page);
        cityId = getIntent().getIntExtra("cityId", cityId);
        searchType = getIntent().getIntExtra("searchType", searchType);
        System.out.println("---------showpostion--------" + showpostion + "//" + page);
        // The cast selects the presenter constructor for that contract. The result arrives in
        // ShowlistInterface.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) TeacherOneVideoActivity.this);
        // Reports a view of the opening post straight away. showpostion must be a valid index into
        // allmyshowlist, and LookupdateInterface then raises the local count.
        updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(), allmyshowlist.get(showpostion).getId());
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
        // The order matters: initview creates mLayoutManager, and initListener attaches the page
        // listener to it.
        initReceiver();
        initview();
        initListener();
    }

    /**
     * Binds the views, installs the horizontal pager at the starting post, wires the adapter's
     * item callbacks, and builds clickhandler for tap and like handling.
     */
    private void initview() {
        download_linear = (LinearLayout) findViewById(R.id.download_linear);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        one_rela = (RelativeLayout) findViewById(R.id.one_rela);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);//返回

        // Keeps the back controls drawn above the full-screen pager, so they still receive taps.
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = (ImageView) findViewById(R.id.backshow_btn);
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        mainvideo_viewpager = (RecyclerView) findViewById(R.id.mainvideo_viewpager);
        // Lays out one post per page and reports init, release and select events to initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter holds the same list object as this activity, so removals in PingbiDialog and
        // appends in ShowlistInterface affect it directly.
        rsAdapter = new VideoRecycTeacherAdapter(this, allmyshowlist, showlawyer, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        // startPos stays fixed at the opening index. LookupdateInterface and ShowlistInterface
        // both use it.
        startPos = showpostion;
        mainvideo_viewpager.scrollToPosition(startPos);
        rsAdapter.setmoreclick(new VideoRecycTeacherAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                // In children mode (childrenstate 1) the reduced popup opens at once. Otherwise a
                // friend/follow status request goes out first, and FiFollStatusInterface opens the
                // popup when the reply comes.
                deleposition = position;
                if (ChatglobalDef.childrenstate == 1) {
                    showChildrenMorePopup(one_rela);
                } else {
                    blogfristateInfo(allmyshowlist.get(position).getUserId());
                }
            }

            // Opens the comment popup with the post's comment count, id and owner id. The instance
            // is not kept by this class.
            @Override
            public void openclick(int position) {
                //打开评论盒子
                ShowCommentPopup showCommentPopup = new ShowCommentPopup(TeacherOneVideoActivity.this, allmyshowlist.get(position).getCommentCount(), allmyshowlist.get(position).getId(), allmyshowlist.get(position).getUserId());

            }

            @Override
            public void onvideoclick(int position) {
                // Example with a 300 ms window: taps at 1000 and 1200 give a gap of 200, which
                // counts as a double. Both times reset to 0, the single-tap message queued for
                // 1310 is removed, and what 2 is sent. A lone tap at 1000 produces what 1 at 1310.
                clicklikePos = position; //点击点赞 的位置
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) { //双击
                    mLastTime = mCurTime = 0;
                    // The single-tap delay of 310 ms is longer than the 300 ms window, so a second
                    // tap can still cancel it. After a double, the reset to 0 makes a third tap
                    // count as a new single.
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2); //双击
                } else {
                    clickhandler.sendEmptyMessageDelayed(1, 310); //单击
                }

            }

            @Override
            public void publishclick(int position) {
                // Marks that the coming upload broadcast belongs to this screen.
                isonepublish = true;
                GotoOtherHouseHelper.goRecordActivityForResult(TeacherOneVideoActivity.this, ONESHOW_BACK);

            }

            @Override
            public void longclick(int position) {
                deleposition = position;
                longClickPopup();
            }
        });

        clickhandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Looks up the holder for the tapped position. It is null when that page is no
                // longer attached, and then the tap is dropped.
                VideoRecycTeacherAdapter.LawyerViewHolder viewHolder = (VideoRecycTeacherAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);

                if (viewHolder == null) {
                    return;
                }
                if (viewHolder instanceof VideoRecycTeacherAdapter.LawyerViewHolder) {

                    switch (msg.what) {
                        case 1: //单击
                            if (viewHolder.show_videopreview.isPlaying()) {
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }

                            break;
                        case 2: //点赞的双击事件
                            //请求网络点赞数据
                            System.out.println("点赞位置" + clicklikePos);
                            // Only a post that is not yet liked sends the request. A double tap on
                            // a liked post does nothing.
                            if (allmyshowlist.get(clicklikePos).getIsLike() == 0) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack<BaseResponse> callBack = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        // Status code 0 is treated as success. The small heart is
                                        // hidden while the big animation plays, the count goes up
                                        // by one, and the post is marked liked so later double
                                        // taps are ignored.
                                        if (model.getStatusCode() == 0) {
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(clicklikePos).setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount() + 1);

                                            //显示大赞动画
                                            biganima.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);


                                                    // Once the animation ends, every item is refreshed
                                                    // with the NOTIFY_LINEAR payload, so bound pages
                                                    // redraw only that part with the new like count.
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycTeacherAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            biganima.setBigAnimaVisible();
                                            allmyshowlist.get(clicklikePos).setIsLike(1);

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                // The like is sent through a new contract object with its own
                                // callback, not through one of the presenters.
                                HomeBlogContract homeBlogContract = new HomeBlogContract();
                                homeBlogContract.addLike(object, callBack);
                                break;
                            }
                    }

                }
            }
        };
    }

    private ViewPagerLayoutManager mLayoutManager;
    private int startPos;

    private void initListener() {

        // Turns the layout manager's page events into playback. Indices passed to playVideo and
        // releaseVideo are child indices among the attached views, not adapter positions.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

                //自动播放第一条
                System.out.println("位置:----");
                // Starts playback on the first attached child once the first layout is done.
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // index selects the attached child to stop: 0 when moving forward, 1 when moving
                // back. onPause, onStop and onDestroy reuse the same value.
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                //滑到底部加载更多
                if (isBottom) {
                    // Reaching the last page asks for the next page of 12 posts. The new posts are
                    // appended in ShowlistInterface.
                    page++;
                    getBlogShowData();
                }
                // After a page settles, playback starts on the first attached child.
                playVideo(0);
            }
        });
    }

    /**
     * Starts the video in an attached child and makes that child's player and seek bar the shared
     * fields, so UIhandle and the seek listeners follow the new page.
     */
    private void playVideo(int position) {
        View itemView = mainvideo_viewpager.getChildAt(position);
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = itemView.findViewById(R.id.videomain_rela);
        // When the first frame renders, the cover thumbnail fades out. The duration then decides
        // whether the seek bar can be dragged.
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                switch (what) {
                    case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START: {
                        imgThumb.animate().alpha(0).setDuration(1).start();

                        // Duration in whole seconds. For example, 45000 ms gives 45, so dragging
                        // is allowed, while 20000 ms gives 20, which locks the bar.
                        int i = (int) (videoView.getDuration() / 1000);

                        if (i > 30) { //进度条可以拖动
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Stops the pager from taking a horizontal drag on the bar as
                                    // a page swipe. Returning false lets the SeekBar handle the
                                    // touch itself.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;

                                }
                            });
                            showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    // Turns off nested scrolling on the pager while the thumb is
                                    // being dragged.
                                    mainvideo_viewpager.setNestedScrollingEnabled(false);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                    int progress = seekBar.getProgress();
                                    // The seek happens only while the player is playing. progress
                                    // is in milliseconds because UIhandle set the max to the
                                    // duration.
                                    if (videoView != null && videoView.isPlaying()) {
                                        videoView.seekTo(progress);
                                    }
                                }
                            });

                        } else { //进度条不可以拖动
                            // Returning true consumes every touch, so the bar cannot be moved. The
                            // disallow call still keeps the pager from swiping.
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {

                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return true;
                                }
                            });
                        }

                        break;
                    }
                }
            }
        });
        videoView.setLooping(true);
        // The integer check matches exact 9:16 portrait frames without floating point. For
        // 720x1280, 1280*9 and 720*16 are both 11520, so mode 0 applies. For 1080x2340 the
        // products differ, so mode 2 applies.
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // 0: 原始比例, 2: 铺满父布局
                if (height * 9 == width * 16) {
                    videoView.setDisplayAspectRatio(0);
                } else {
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });
        // Starting the player also starts another UPDATE_UI chain for the seek bar.
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);

        // Applies AVOptions to videoView, which must already hold this page's player.
        initOPtion();

        // The play button toggles by reading the player's own isPlaying state and fades the button
        // in while paused.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });


    }

    /**
     * Stops the player of an attached child and resets its overlay: the cover is visible again
     * until the next first frame, and the play button is hidden. It also reassigns videoView and
     * showseekbar_play to this child.
     */
    private void releaseVideo(int position) {
        View itemView = mainvideo_viewpager.getChildAt(position);
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);

        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }

    /**
     * Builds player options and attaches them to the current videoView. It must run after
     * playVideo has set that field.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        // 解码方式: 0 软解
        options.setInteger("mediacodec", 0);
        // 是否开启直播优化，1为开启，0为关闭
        options.setInteger("live-streaming", 1);
        // 开启快速打开模式
        options.setInteger("fast-open", 1);
        //首开失败重试次数
        options.setInteger("open-retry-times", 5);
        //日志级别，具体日志等级映射参考：0 -> VERBOSE,1 -> DEBUG,2 -> INFO,3 -> WARN,4 -> ERROR,5 -> FATAL,8 -> SILENT
        options.setInteger("log-level", 4);
        //超时时间10s
        options.setInteger("timeout", 10 * 1000);
        //视频buffer时长
        options.setInteger("cache-buffer-duration", 500);
        //视频最大buffer时长
        options.setInteger("max-cache-buffer-duration", 4000);
        //是否开启直播优化
        options.setInteger("live-streaming", 1);
        //优先播放格式
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    /**
     * Asks for page number page, 12 posts per page, using the user, type, tag, city and location
     * filters from the Intent.
     */
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
        System.out.println("-------------" + lat + "////" + lon);
    }

    /**
     * Child index of the page to stop, set in onPageRelease and read by the lifecycle methods.
     */
    int index = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recorder request with result code 3 is handled. Missing extras keep the
        // previous field values.
        if (requestCode == ONESHOW_BACK && resultCode == 3) {
            rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
            System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
            if (homeBlogStatus == 1) {
                showresulteDialog(rewardMoney);
            }

        }
    }

    /**
     * Full-screen reward dialog that shows only the got-a-packet layout. The amount is
     * concatenated as a double, so an award of 2.0 is shown as 2.0 inside the message.
     */
    private void showresulteDialog(double awards) {
        resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);//有红包
        LinearLayout noredpacket_linear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);//没有红包

        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text = (TextView) view.findViewById(R.id.getred_text);// 抢的红包

        TextView reddetail_text = (TextView) view.findViewById(R.id.reddetail_text);// 查看详情
        RelativeLayout close_redpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);//关闭红包
        getred_text.setText("请收钱" + awards + "元");

        //查看详情
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherOneVideoActivity.this, SystemAwardActivity.class);
                startActivity(intent);
                resulteDialog.dismiss();

            }
        });
        close_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resulteDialog.dismiss();

            }
        });
        resulteDialog.show();
        // The window is resized to match the parent after show(), which makes the dialog cover the
        // whole screen.
        Window window = resulteDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void LookupdateInterface() {

        // Counts a view for startPos, the opening post, and not for whichever page is current. The
        // count changes only if that page's holder is still attached.
        VideoRecycTeacherAdapter.LawyerViewHolder viewHolder = (VideoRecycTeacherAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof VideoRecycTeacherAdapter.LawyerViewHolder) {
            // The NOTIFY_LOOK payload lets bound items redraw just the view count.
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount() + 1);
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycTeacherAdapter.NOTIFY_LOOK);
        }


    }


    /**
     * Sends a follow request from the current user to userid. Success arrives in
     * AddFollowInterface.
     */
    private void addFollowrequset(long userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("followUserId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(jsonObject);

    }

    /**
     * Deletes blogid on behalf of the current user. Success arrives in deleblogInterface.
     */
    private void deleblogInfo(long blogid) {
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    private void blogfristateInfo(long frisendid) {
        blogfristatePre.blogfriStatus(frisendid);
    }

    /**
     * Stores the relationship flags, then opens the owner popup for the user's own post or the
     * other-user popup otherwise. Both read the post at deleposition.
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        if (allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            //自己的

            showMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
        } else {
            showOtherMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());

        }
    }

    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        // Setting isFollow locally makes a repeat follow tap in moreVpCallbcak show a toast
        // instead of sending another request.
        isFollow = 1;
    }

    @Override
    public void deleblogInterface() {
        // Removes the post at deleposition and attaches a new adapter over the same list, so every
        // page is bound again.
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        rsAdapter = new VideoRecycTeacherAdapter(this, allmyshowlist, showlawyer, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);

    }

    /**
     * Registered as not exported, so only broadcasts from this app reach the receiver. onDestroy
     * unregisters it.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");

        ucActivieBR = new OneShowActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the child chosen by the last page release when the screen leaves the foreground.
        releaseVideo(index);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseVideo(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the seek bar loop before the player is released and the receiver is removed.
        UIhandle.removeCallbacksAndMessages(null);
        releaseVideo(index);
        unregisterReceiver(ucActivieBR);
        // Clears the layout state kept in preferences for this screen.
        SharedPreferencesControl.LayoutStateClear(TeacherOneVideoActivity.this);
    }


    /**
     * Only back_btn is registered with this listener in the shown code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 添加好友
     */
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        // Looks up the local friend record by id string. Group id -3 means blocked and returns
        // early. An existing record shows a toast. Otherwise a new FriendBean is built and
        // AddFriendActivity opens. The Realm instance is closed on both exits.
        Realm realm = Realm.getDefaultInstance();
        FriendBean bean = realm.where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
        if (bean != null) {
            if (bean.getGroupId() == -3) {
                ToastUtil.showToast("对方已在你的黑名单中，请先移出");
                realm.close();
                return;
            }
            ToastUtil.showToast("对方已经是你的好友了哦~");
        } else {
            FriendBean friend = new FriendBean();
            friend.setFriendId(mUserInfo.getUserId() + "");
            friend.setName(mUserInfo.getUserName());
            friend.setHead(mUserInfo.getUserHead());
            friend.setHouseNumber(mUserInfo.getHouseNumber());
            friend.setProType(mUserInfo.getProTypeId());
            Intent intent = new Intent(TeacherOneVideoActivity.this, AddFriendActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Friendinfo", friend);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        realm.close();
    }


    /**
     * Sets the window's alpha. The popups use 0.4 to dim the screen and 1.0 to restore it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 长按弹窗
     */
    private void longClickPopup() {
        // 用于PopupWindow的View
        View contentView = ((LayoutInflater) getSystemService(TeacherOneVideoActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blogvideo_longpopup, null);

        // Root of the full-screen popup. A tap on it closes the popup.
        RelativeLayout videolong_popup = (RelativeLayout) contentView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = (LinearLayout) contentView.findViewById(R.id.conserve_linear); //保存
        LinearLayout report_linear = (LinearLayout) contentView.findViewById(R.id.report_linear); //举报
        LinearLayout screen_linear = (LinearLayout) contentView.findViewById(R.id.screen_linear); //屏蔽
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(contentView);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置后这个窗体才能获取焦点
        long_popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        long_popupWindow.setOutsideTouchable(true);

        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dim is undone by the dismiss listener, so closing the popup by any route restores
        // full alpha.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        videolong_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        //保存视频
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is the video directory plus the post's relative URL.
                // isInsideFolder drops any URL that resolves outside that directory, for example
                // one with ../ segments, and then nothing happens.
                String baseDir = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL);
                String localUrl = baseDir + allmyshowlist.get(deleposition).getVideoUrl();
                File file = new File(localUrl);
                if (!isInsideFolder(baseDir, file)) {
                    // 保存路径不在目标目录内，不处理
                } else if (file.exists()) {

                    ToastUtil.showToast("已保存到本地");

                } else {
                    downLoadVideo(localUrl, allmyshowlist.get(deleposition).getVideoUrl());
                }
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        //举报
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        //屏蔽
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposition);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
    }

    /**
     * 自己的弹窗
     */
    private void showMorePopup(View view, BlogShowList.BlogShow blogshow, long blogid, long userid, int anonymous) {
        // 用于PopupWindow的View
        View contentView = ((LayoutInflater) getSystemService(TeacherOneVideoActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) contentView.findViewById(R.id.top_btnlinear);//顶部
        LinearLayout tow_btnlinear = (LinearLayout) contentView.findViewById(R.id.tow_btnlinear);//添加好友
        LinearLayout three_btnlinear = (LinearLayout) contentView.findViewById(R.id.three_btnlinear);//找律师
        LinearLayout doctor_btnlinear = (LinearLayout) contentView.findViewById(R.id.doctor_btnlinear);//找老师
        ImageView lawyer_imgbtn = (ImageView) contentView.findViewById(R.id.lawyer_image);//找老师/律师
        TextView lawyer_txtbtn = (TextView) contentView.findViewById(R.id.lawyer_txt);//找律师/律师 内容
        lawyer_imgbtn.setImageResource(R.mipmap.ls_btn_5108);
        lawyer_txtbtn.setText("找老师");

        LinearLayout shareqq_btnlinear2 = (LinearLayout) contentView.findViewById(R.id.shareqq_btnlinear2);//qq
        LinearLayout blogdele_linear2 = (LinearLayout) contentView.findViewById(R.id.blogdele_linear2);//删除
        LinearLayout sharequan_btnlinear2 = (LinearLayout) contentView.findViewById(R.id.sharequan_btnlinear2);//保存
        ImageView quan_img2 = (ImageView) contentView.findViewById(R.id.quan_img2);
        TextView quan_text2 = (TextView) contentView.findViewById(R.id.quan_text2);
        LinearLayout sharewei_btnlinear2 = (LinearLayout) contentView.findViewById(R.id.sharewei_btnlinear2);//微信
        TextView blogmore_cancel_btn2 = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);//取消
        top_btnlinear.setVisibility(View.GONE);//顶部
        tow_btnlinear.setVisibility(View.GONE);//添加好友
        three_btnlinear.setVisibility(View.VISIBLE);//找律师
        // For sendType 2 posts, all share, save and delete slots are shown. Other posts keep only
        // the save slot, relabelled as delete with the delete icon, and the rest become invisible
        // but still take space.
        if (blogshow.getSendType() == 2) {
            sharequan_btnlinear2.setVisibility(View.VISIBLE);//保存
            sharewei_btnlinear2.setVisibility(View.VISIBLE);//微信

            shareqq_btnlinear2.setVisibility(View.VISIBLE);//qq
            blogdele_linear2.setVisibility(View.VISIBLE);//删除
        } else { //录制和相册
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.INVISIBLE);
            shareqq_btnlinear2.setVisibility(View.INVISIBLE);
            blogdele_linear2.setVisibility(View.INVISIBLE);
            quan_img2.setImageResource(R.mipmap.sh_btn_1173);
            quan_text2.setText("删除");
        }

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        // 设置宽度
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置后这个窗体才能获取焦点
        more_popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        more_popupWindow.setOutsideTouchable(true);

        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // Consumes every touch on the sheet's root. A finger lifted above pop_layout's top,
        // meaning on the dimmed area, closes the sheet.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1.0f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        doctor_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherOneVideoActivity.this, TeacherFindActivity.class));
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        blogdele_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleDialog(blogid);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        // Follows the relabelling above: sendType 2 opens save prompt 1, and any other type asks
        // to delete the post.
        sharequan_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogshow.getSendType() == 2) {
                    showShareDialog(1, blogshow);
                } else {
                    DeleDialog(blogid);
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        //微信
        sharewei_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1, blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        //qq
        shareqq_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(2, blogshow);

                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        blogmore_cancel_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 别人的弹窗
     */
    private void showOtherMorePopup(View view, BlogShowList.BlogShow blogshow, long blogid, long userid, int anonymous) {
        // 用于PopupWindow的View
        View contentView = ((LayoutInflater) getSystemService(TeacherOneVideoActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = (RelativeLayout) contentView.findViewById(R.id.show_popup_rela);//整体
        TextView blogmore_cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);//取消
        ViewPager blogshow_viewpager = (ViewPager) contentView.findViewById(R.id.blogshow_viewpager);

        LinearLayout view_poit = (LinearLayout) contentView.findViewById(R.id.view_poit);//指示点
        // The adapter gets the friend and follow flags so its cells can reflect them. The argument
        // 3 is passed to getisdoctor.
        ShowMorePagerAdapter showMorePagerAdapter = new ShowMorePagerAdapter(this, this, isFriend, isFollow);
        showMorePagerAdapter.getisdoctor(3);//教师圈
        blogshow_viewpager.setAdapter(showMorePagerAdapter);

        //点
        int page = 2;
        // This local page shadows the paging field and only sets the number of dots.
        ImageView[] imageViews = new ImageView[page];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            if (i == 0) {
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i != 0)
                layoutParams.leftMargin = 8;
            imageView.setLayoutParams(layoutParams);
            view_poit.addView(imageView);
            // A listener is added on each loop pass. On selection, the dot at position is filled
            // and the others are reset, so position 1 fills imageViews[1] and clears
            // imageViews[0].
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int j = 0; j < imageViews.length; j++) {
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (position != j)
                            imageViews[j].setImageResource(R.drawable.shape_circle_default);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        moreother_popupWindow = new PopupWindow();
        moreother_popupWindow.setContentView(contentView);
        // 设置宽度
        moreother_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        moreother_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置后这个窗体才能获取焦点
        moreother_popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        moreother_popupWindow.setOutsideTouchable(true);

        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // A tap on the root outside the pager closes the sheet and restores alpha.
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
            }
        });

        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
            }
        });
        moreother_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void moreVpCallbcak(int pretyPositon, int personpostion) {
        switch (pretyPositon) {
            case 0:

                startActivity(new Intent(this, TeacherFindActivity.class));//教师圈
                moreother_popupWindow.dismiss();
                backgroundAlpha(1.0f);
                break;

            case 1:
                if (personpostion == 0) {
                    // Anonymous posts (type 1) offer reporting. Named posts (type 0) start
                    // add-friend unless isFriend is already 1.
                    if (allmyshowlist.get(deleposition).getAnonymousType() == 1) {
                        Intent intent = new Intent(this, HelpFeedbackActivity.class);//举报他
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype", 1);
                        startActivity(intent);
                    } else if (allmyshowlist.get(deleposition).getAnonymousType() == 0) {
                        if (isFriend == 0) {
                            //添加好友
                            toAddFri(allmyshowlist.get(deleposition));
                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }
                } else if (personpostion == 1) {
                    showShareDialog(2, allmyshowlist.get(deleposition));

                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 2:
                if (personpostion == 0) {
                    GotoOtherHouseHelper.gotoOther(TeacherOneVideoActivity.this, allmyshowlist.get(deleposition).getUserId());
                } else if (personpostion == 1) {
                    // This save goes under the data subdirectory of the external path, which is a
                    // different base from the other save paths in this class.
                    String baseDir = UrlLocaFileConfig.getExternalPath("/data/");
                    String localUrl = baseDir + allmyshowlist.get(deleposition).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (!isInsideFolder(baseDir, file)) {
                        // 保存路径不在目标目录内，不处理
                    } else if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, allmyshowlist.get(deleposition).getVideoUrl());
                    }
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                // Sends a follow request only when not yet following. AddFollowInterface then sets
                // isFollow to 1.
                if (isFollow == 0) {
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }

                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 4:
                Intent intent = new Intent(this, HelpFeedbackActivity.class);//举报
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;

            // This branch and the next skip backgroundAlpha, but the dismiss listener still
            // restores full alpha.
            case 5:
                startActivity(new Intent(this, ChidrenModelActivity.class));//儿童模式
                moreother_popupWindow.dismiss();
                break;

            case 6:
                PingbiDialog(deleposition);
                moreother_popupWindow.dismiss();
                break;
            case 7:
                // Same rule as the own-post sheet: sendType 2 shows save prompt 1, and other types
                // ask to delete.
                if (allmyshowlist.get(deleposition).getSendType() == 2) {
                    showShareDialog(1, allmyshowlist.get(deleposition));
                } else {
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 8: //微信分享

                showShareDialog(1, allmyshowlist.get(deleposition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 9:

                showShareDialog(2, allmyshowlist.get(deleposition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;

        }
    }


    /**
     * 儿童模式下 其他用户
     *
     * @param view 弹窗的锚点
     */
    private void showChildrenMorePopup(View view) {
        // 用于PopupWindow的View
        View contentView = ((LayoutInflater) getSystemService(TeacherOneVideoActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homeblog_list_more, null);
        LinearLayout tow_btnlinear = (LinearLayout) contentView.findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);
        LinearLayout addfrid_linear = (LinearLayout) contentView.findViewById(R.id.addfrid_linear);//举报
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = (ImageView) contentView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView) contentView.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");

        LinearLayout chuanmen_linear = (LinearLayout) contentView.findViewById(R.id.chuanmen_linear);//屏蔽
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = (ImageView) contentView.findViewById(R.id.popup_img2);
        TextView popup_text2 = (TextView) contentView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");

        LinearLayout addattention_linear = (LinearLayout) contentView.findViewById(R.id.addattention_linear);//儿童模式/青少年
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = (ImageView) contentView.findViewById(R.id.popup_img3);
        TextView addattention_btn = (TextView) contentView.findViewById(R.id.addattention_btn);//儿童模式/青少年
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        TextView blogmore_cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);//取消

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        // 设置宽度
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The sheet is neither focusable nor outside-touchable. The root touch listener below is
        // what closes it on a tap above pop_layout.
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);

        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1.0f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherOneVideoActivity.this, HelpFeedbackActivity.class);//举报
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }


        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposition);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherOneVideoActivity.this, ChidrenModelActivity.class);//儿童模式/青少年
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }


        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 屏蔽弹窗
     */
    private void PingbiDialog(int delepos) {
        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(TeacherOneVideoActivity.this);
        commonConfirmDialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        commonConfirmDialog.setBtnOkText("屏蔽");
        commonConfirmDialog.setBtnCancelText("取消");
        commonConfirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonConfirmDialog.dismiss();
            }
        });
        commonConfirmDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast2("已屏蔽");
                System.out.println("------getItemCount-----" + rsAdapter.getItemCount());
                // The page is stopped before the removal, while delepos still refers to the
                // blocked post. It is stopped through its child index, and only if it is attached.
                View deleView = mLayoutManager.findViewByPosition(delepos);
                if (deleView != null) {
                    releaseVideo(mainvideo_viewpager.indexOfChild(deleView));
                }
                // Removing shifts every later post down by one, and notifyDataSetChanged rebinds
                // all pages to match.
                allmyshowlist.remove(delepos);
                rsAdapter.notifyDataSetChanged();
                commonConfirmDialog.dismiss();


            }
        });
        commonConfirmDialog.show();
    }

    /**
     * 删除操作
     */
    private void DeleDialog(long id) {
        CommonNotitleDialog commonNotitleDialog = new CommonNotitleDialog(TeacherOneVideoActivity.this);
        commonNotitleDialog.setvisibility(true);
        commonNotitleDialog.setcontexttxt("您确定要删除此条教师圈吗？");
        commonNotitleDialog.setBtnok("取消");
        commonNotitleDialog.setBtncancel("确定");
        commonNotitleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonNotitleDialog.dismiss();
            }
        });
        commonNotitleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleblogInfo(id);//删除接口
                commonNotitleDialog.dismiss();
            }
        });
        commonNotitleDialog.show();
    }

    /**
     * @param tiptype 提示 微信分享 qq分享等
     */
    private void showShareDialog(int tiptype, BlogShowList.BlogShow blogshow) {
        CommonNotitleDialog commonNotitleDialog = new CommonNotitleDialog(TeacherOneVideoActivity.this);
        commonNotitleDialog.setvisibility(true);
        if (tiptype == 1) {
            commonNotitleDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        } else if (tiptype == 2) {
            commonNotitleDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }
        commonNotitleDialog.setBtnok("取消");
        commonNotitleDialog.setBtncancel("保存");
        commonNotitleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonNotitleDialog.dismiss();
            }
        });
        // The cancel slot is labelled save. It downloads into the chat video directory unless the
        // file already exists or its path resolves outside that directory.
        commonNotitleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseDir = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL);
                String localUrl = baseDir + blogshow.getVideoUrl();
                File file = new File(localUrl);
                if (!isInsideFolder(baseDir, file)) {
                    // 保存路径不在目标目录内，不处理
                } else if (file.exists()) {

                    ToastUtil.showToast("已保存到本地");

                } else {
                    downLoadVideo(localUrl, blogshow.getVideoUrl());
                }
                commonNotitleDialog.dismiss();
            }
        });
        commonNotitleDialog.show();
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载视频
     *
     * @param locurl 本地保存路径
     * @param weburl 网络地址
     */
    private void downLoadVideo(String locurl, String weburl) {
        File file = new File(locurl);
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(locurl, weburl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onProgress(int progress) {
                    progress_bar.setProgress(progress);
                }

                @Override
                public void onsucess(String savePath) {
                    Uri data = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfnish() {

                }

                @Override
                public void onfail() {

                    download_linear.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> bloglist) {
        allmyshowlist.addAll(bloglist);
        updatelookPre.updateLooks(allmyshowlist.get(startPos).getUserId(), allmyshowlist.get(startPos).getId());
        rsAdapter.notifyItemRangeInserted(allmyshowlist.size() - bloglist.size(), bloglist.size());

    }

    /**
     * Receives the upload result and passes the uploaded video and music details on to the publish
     * screen.
     */
    private class OneShowActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Broadcasts that arrive while this screen did not launch the recorder are
                    // ignored.
                    if (!isonepublish) { //判断是否是教师圈的  其他不处理
                        return;
                    }


                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath + "////" + musicId + "///" + singer + "///" + songName);
                    // Clearing the flag first means a repeated broadcast cannot open the publish
                    // screen a second time.
                    isonepublish = false;
                    // The extras copy the upload result fields. ispublishshow and addvideotype 44
                    // are set for PublishBlogActivity.
                    Intent publishintent = new Intent(TeacherOneVideoActivity.this, PublishBlogActivity.class);
                    publishintent.putExtra("ispublishshow", true);
                    publishintent.putExtra("videoPath", videoPath);
                    publishintent.putExtra("addvideotype", 44);
                    publishintent.putExtra("vedioImagePath", vedioImagePath);
                    publishintent.putExtra("songName", songName);
                    publishintent.putExtra("singer", singer);
                    publishintent.putExtra("musicId", musicId);

                    startActivity(publishintent);
                    break;
            }

        }

    }
}
