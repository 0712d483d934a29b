/*
 * Shows a list of posts as a full-screen, horizontally swiped video pager and handles everything a
 * viewer can do on one of them. The starting list, the entry position and the search filters come
 * from the launching intent. When a page settles, the first attached page view is played and the
 * page being left is stopped; reaching the last page fetches the next page of results, which is
 * appended to allmyshowlist. Presenter replies arrive through the implemented view callbacks, for
 * example a friend/follow status reply that opens the right action menu. Menu actions work on the
 * item at deleposition, taps on the item at clicklikePos, and a broadcast receiver passes a
 * freshly recorded video on to the publish screen.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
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

/*
一场生活秀详情
 */
public class SceneOneVideoActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew ,
        HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {

    /**
     * Follow requests go through this presenter, and its reply arrives in AddFollowInterface.
     */
    public MainHomePresenter addfollowPre;
    /**
     * Each of these presenters is built with this activity cast to a different view interface, so
     * each kind of reply lands in its own callback: list pages, look counts, friend/follow status
     * and deletion.
     */
    private HomeBlogPresenter deleblogPre,blogfristatePre,updatelookPre,showlistPre;
    /**
     * The popups are kept in fields so that later callbacks such as moreVpCallbcak and the popup
     * buttons can dismiss them.
     */
    private PopupWindow moreother_popupWindow, long_popupWindow;
    private PopupWindow more_popupWindow;
    /**
     * This overlay holds progress_bar and is visible only while downloadVideo is saving a file.
     */
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    TextView getred_text;
    /**
     * The reward dialog is held in a field so that its own button listeners can dismiss it.
     */
    Dialog resulteDialog;

    private RecyclerView mainvideo_viewpager;
    private RelativeLayout  one_rela, back_btn;
    private ViewPagerLayoutManager mLayoutManager;
    private VideoRecycSceneAdapter rsAdapter;
    /**
     * This is the adapter's backing list. Every adapter position used in this class indexes into
     * it. It starts as a copy of the intent's list, grows through ShowlistInterface and shrinks
     * when a post is deleted or blocked.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    /**
     * This is the list exactly as the launching intent passed it. It is used only to seed
     * allmyshowlist.
     */
    private List<BlogShowList.BlogShow> myshowlist;
    /**
     * deleposition is the adapter position that the open menu acts on; moreclick and longclick set
     * it before any menu appears. clicklikePos is the position of the last tapped video, and
     * clickhandler reads it when its message runs.
     */
    private int timefinish, deleposition, releasepos, clicklikePos;
    /**
     * These are the times of the last two taps, in milliseconds, and onvideoclick compares them to
     * tell a double tap from a single one.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    /**
     * This field points at the player of whichever page playVideo or releaseVideo touched last.
     * UIhandle and the play button listener read it.
     */
    private PLVideoView videoView;
    private SeekBar showseekbar_play;
    /**
     * Message 1 on this handler toggles play and pause for a single tap; message 2 sends a like
     * for a double tap.
     */
    private Handler clickhandler;
    /**
     * This is the request code for the recording screen, and onActivityResult checks for it.
     */
    static final int ONESHOW_BACK = 400;
    private static final int UPDATE_UI = 1;
    /**
     * The flag is true only after this screen has started recording, so the upload receiver
     * ignores broadcasts meant for other screens.
     */
    private boolean isonepublish;
    /**
     * page is the number sent with the next list request, incremented each time the last page is
     * reached. startPos is the entry position, used later for look-count updates.
     */
    private int scrollPo, startPos, page,cityId, searchType, showpostion;
    private long userId;
    private String tags, musicId, songName, singer, videoPath, vedioImagePath;
    /**
     * homeBlogStatus comes from the publish result. isFollow and isFriend come from the status
     * reply, and the values 0 and 1 choose the menu labels and actions.
     */
    int homeBlogStatus,isFollow,isFriend;
    double rewardMoney;
    /**
     * This popup plays the large like animation over the like icon after a successful double-tap
     * like.
     */
    private BigLikeAnimaPopupWindow bigpopup;
    private ImageView backshow_btn;
    /**
     * The coordinates are only forwarded with each list request.
     */
    private double lat,lon;


    /**
     * Reads the starting data and filters from the intent, then builds the presenters, registers
     * the receiver, binds the views and attaches the paging listener, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);
        bigpopup = new BigLikeAnimaPopupWindow(this);
        // The "myshowlist" extra is required, because addAll throws a NullPointerException if it
        // is missing.
        myshowlist = (List<BlogShowList.BlogShow>)getIntent().getSerializableExtra("myshowlist");
        allmyshowlist.addAll(myshowlist);
        // Each getter is given the field's current value, zero at this point, as its default, so a
        // missing extra leaves 0.
        showpostion = getIntent().getIntExtra("showpostion",showpostion);
        userId = getIntent().getLongExtra("userId",userId);
        tags = getIntent().getStringExtra("tags");
        lat = getIntent().getDoubleExtra("lat",lat);
        lon = getIntent().getDoubleExtra("lon",lon);
        page = getIntent().getIntExtra("page",page);
        cityId = getIntent().getIntExtra("cityId",cityId);
        searchType = getIntent().getIntExtra("searchType",searchType);
        System.out.println("---------showpostion--------"+showpostion+"//"+page);
        // The cast picks which view interface this presenter reports to; ShowlistInterface
        // receives the pages.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
        // Records a view of the entry item straight away. The reply reaches LookupdateInterface,
        // which raises that item's local look count. showpostion must be a valid index into
        // allmyshowlist.
        updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(),allmyshowlist.get(showpostion).getId());

        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
        initReceiver();
        // initListener must run after initview, because the layout manager it attaches to is
        // created there.
        initview();
        initListener();
    }

    private void initview() {
        download_linear = findViewById(R.id.download_linear);
        progress_bar = findViewById(R.id.progress_bar);
        one_rela = findViewById(R.id.one_rela);
        back_btn = findViewById(R.id.back_btn);
        // The back controls are brought to the front so they stay above the pager's video surfaces
        // and still receive taps.
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = findViewById(R.id.backshow_btn);
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);

        mainvideo_viewpager = findViewById(R.id.mainvideo_viewpager);
        // With the horizontal pager layout manager, each item fills the screen, swiping sideways
        // moves one item at a time, and its listener reports when pages settle and are released.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object, not a copy, so every later change to
        // allmyshowlist has to be followed by a notify call or a new adapter.
        rsAdapter = new VideoRecycSceneAdapter(this, allmyshowlist,ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        // startPos keeps the entry position after the user scrolls, for the look-count updates.
        startPos = showpostion;
        mainvideo_viewpager.scrollToPosition(startPos);
        rsAdapter.setmoreclick(new VideoRecycSceneAdapter.MoreCallback() {
            @Override
            public void moreclick(int moreposition) {
                // In children state 1, the restricted menu opens at once. Otherwise a
                // friend/follow status query is sent first, and FiFollStatusInterface opens the
                // full menu when the reply arrives.
                deleposition = moreposition;
                if (ChatglobalDef.childrenstate == 1) {
                    showChildrenMorePopup(one_rela);
                } else {
                    blogfristateInfo(allmyshowlist.get(deleposition).getUserId());
                }
            }

            @Override
            public void openclick(int openpos) {
                // Creates the comment popup for the tapped item from its comment count, blog id
                // and author id.
                new ShowCommentPopup(SceneOneVideoActivity.this, allmyshowlist.get(openpos).getCommentCount(), allmyshowlist.get(openpos).getId(), allmyshowlist.get(openpos).getUserId());
            }

            @Override
            public void onvideoclick(int clickPo) {
                // Double-tap detection: the previous tap time moves into mLastTime. Example: taps
                // at 1000 ms and 1200 ms. The first tap queues message 1 for 1310 ms. The second
                // tap sees a gap of 200 ms, which is under 300, so it removes the queued toggle
                // and sends message 2 (like) at once. Both times are then reset to 0, so a third
                // tap starts a new pair.
                clicklikePos = clickPo;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    // The 310 ms delay is just longer than the 300 ms window, so a second tap can
                    // still cancel this toggle before it runs.
                    clickhandler.sendEmptyMessageDelayed(1, 310);
                }
            }
            @Override
            public void publishclick(int delepos) {
                // Marks this screen as the one that started recording, so OneShowActivieBR acts on
                // the next upload-result broadcast.
                isonepublish = true;
                GotoOtherHouseHelper.goRecordActivityForResult(SceneOneVideoActivity.this,ONESHOW_BACK);
            }
            @Override
            public void longclick(int delepos) {
                // The long-press menu's save and block actions read deleposition, so it must be
                // set before longClickPopup builds the menu.
                deleposition = delepos;
                longClickPopup();
            }
        });
        // The handler is created after the adapter callbacks are registered but before any tap can
        // reach it. Both message kinds act on the page at clicklikePos.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The holder is looked up when the message runs, not when the tap happens. If that
                // page has scrolled away and been recycled, the lookup returns null and the
                // message does nothing.
                final VideoRecycSceneAdapter.SceneViewHolder viewHolder = (VideoRecycSceneAdapter.SceneViewHolder)
                        mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycSceneAdapter.SceneViewHolder) {
                    switch (msg.what) {
                        case 1:
                            // Chooses from the player's own state: pause and show the play icon,
                            // or start and hide it.
                            if (viewHolder.show_videopreview.isPlaying()) {
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            System.out.println("点赞位置"+clicklikePos);
                            // A like is sent only when the item is not liked yet, so a double tap
                            // on a liked item does nothing.
                            if (allmyshowlist.get(clicklikePos).getIsLike() == 0) {
                                // The request body holds the signed-in user's id, the author's id
                                // and the blog id.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse flist) {
                                        super.onSuccess(flist);
                                        // Status code 0 is taken as success. The small like icon
                                        // is hidden while the large animation plays, and the like
                                        // count is raised locally without a new fetch.
                                        if (flist.getStatusCode() == 0) {
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(clicklikePos).setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount() + 1);
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    // When the animation ends, the icon comes back and
                                                    // every item is rebound with the NOTIFY_LINEAR
                                                    // payload, so the new count appears.
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycSceneAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            // isLike is set here, on success only, so later double
                                            // taps skip the request. After a failure the item
                                            // stays likeable.
                                            allmyshowlist.get(clicklikePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                // This request goes straight through a contract instance with its
                                // own callback rather than through a presenter.
                                new HomeBlogContract().addLike(object, callback);
                            }
                            break;
                    }
                }
            }
        };
    }

    private void initListener(){
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:" + "----" );
                playVideo(0);
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // The child index to stop depends on direction: 0 when moving forward, 1 when
                // moving back. The index is stored in the field so onDestroy can release the same
                // child again.
                if (isNext) {
                    index = 0;
                }else {
                    index = 1;
                }
                releaseVideo(index);
            }
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Reaching the last item requests the next page; its results are appended in
                // ShowlistInterface.
                if(isBottom){
                    page++;
                    getBlogShowData();
                }
                // playVideo works on the pager's first attached child view whatever its argument
                // is.
                playVideo(0);
            }
        });
    }


    /**
     * Binds the player, cover, play button, seek bar and container from the first attached page
     * view. It replaces the videoView and showseekbar_play fields, so UIhandle from then on
     * follows this page.
     */
    private void playVideo(int position) {
        View itemView = mainvideo_viewpager.getChildAt(0);
        videoView = (PLVideoView)itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView)itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = (MyPhotoView)itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        final RelativeLayout videomain_rela = itemView.findViewById(R.id.videomain_rela);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // On info code 3, the cover fades out within 1 ms and the duration is turned into
                // whole seconds. Example: 45000 ms gives 45, which is over 30, so dragging the
                // seek bar is enabled. 20000 ms gives 20, so the bar's touches are swallowed and
                // it only shows progress.
                if (what == 3) {
                    imgThumb.animate().alpha(0f).setDuration(1).start();
                    int ipro = (int)(videoView.getDuration()/1000);
                    if(ipro>30){
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Asking the parent not to intercept keeps the pager from taking
                                // the horizontal drag. Returning false lets the seek bar handle
                                // the touch itself.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromPosition) {
                                // The same thumb drawable is set on every progress change and at
                                // both ends of a drag.
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Nested scrolling on the pager is turned off while the thumb is
                                // being dragged.
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                // The progress is a position in milliseconds, because UIhandle
                                // sets the bar's maximum to the duration in milliseconds. The seek
                                // is applied only while the video is playing.
                                int item = seekBar.getProgress();
                                if (videoView != null && videoView.isPlaying()) {//设置进度条一开始为0，拖动后是拖动到的位置的时间，从而实现快进的效果
                                    videoView.seekTo(item);//seekTo()参数以毫秒为单位
                                }
                            }
                        });
                    }else{
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning true consumes every touch, so short videos cannot be
                                // scrubbed.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        });
                    }
                }
            }
        });
        // With looping on, short videos repeat while their page stays selected.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Height over width, times 100 and truncated, chooses the display mode. Example:
                // 1080x1920 gives 1.777…, so 177 and mode 0; 1280x720 landscape gives 0.5625, so
                // 56 and mode 2; a square 1080x1080 gives 100, so mode 2.
                double hwcount = (double)height/width;
                if((int)(hwcount*100) == 177){
                    videoView.setDisplayAspectRatio(0);
                    return;
                }else{
                    videoView.setDisplayAspectRatio(2);
                    return;
                }
            }
        });
        // Playback starts first, and then the progress loop in UIhandle begins.
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);

        // The AVOptions are applied to the current videoView after start() has been called.
        initOPtion();
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                // Chooses from the player's actual state, not the listener's own flag. Pausing
                // fades the play icon in; resuming fades it out.
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;

                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Every 5 ms this copies the current player's position and duration, in milliseconds, into the
     * seek bar's progress and maximum, then schedules itself again. The loop ends only when
     * onDestroy removes the pending messages.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    float curPos = (int)videoView.getCurrentPosition();
                    float duration = (int)videoView.getDuration();
                    showseekbar_play.setMax((int)duration);
                    showseekbar_play.setProgress((int)curPos);
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
                    break;
            }
        }
    };
    /**
     * Builds the player options: decoder choice, streaming mode, fast open, 5 open retries, log
     * level, a timeout of 10 * 1000 = 10000, cache buffer durations of 500 and 4000, and a
     * preferred format. They are applied to the current videoView.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    /**
     * index is a child index within the pager, not an adapter position. The method stops that
     * child's playback, fades its cover back in and hides its play icon. It also points videoView
     * and showseekbar_play at that child.
     */
    private void releaseVideo(int index) {
        View itemView = mainvideo_viewpager.getChildAt(index);
        videoView = (PLVideoView)itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView)itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = (MyPhotoView)itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }

    /**
     * Only a return from the recording screen with result code 3 is handled. The reward amount and
     * status fall back to the current field values if the extras are missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ONESHOW_BACK && resultCode == 3){
            rewardMoney = data.getDoubleExtra("rewardMoney",rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus",homeBlogStatus);
            System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
            // Status 1 is the case in which the reward dialog is shown.
            if(homeBlogStatus == 1){//显示鼓励红包
                showresulteDialog(rewardMoney);
            }
        }
    }

    /**
     * Shows a full-screen dialog with the received-reward section visible and the no-reward
     * section hidden. The text reads "请收钱" followed by the amount and "元"; for example, 1.5 gives
     * "请收钱1.5元".
     */
    private void showresulteDialog(double rewardMony) {
        resulteDialog = new Dialog(SceneOneVideoActivity.this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(SceneOneVideoActivity.this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text = view.findViewById(R.id.getred_text);
        TextView reddetail_text = view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱" + rewardMony + "元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The details link opens the reward list and closes this dialog.
                Intent intent = new Intent(SceneOneVideoActivity.this, SystemAwardActivity.class);
                startActivity(intent);
                resulteDialog.dismiss();
            }
        });

        close_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                resulteDialog.dismiss();
            }
        });

        resulteDialog.show();
        // The window size is set after show(), so the dialog fills the screen.
        resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    private void getBlogShowData(){
        // Requests page number page with 12 items, using the same user, search type, tags, city
        // and coordinates as the entry list. Results arrive in ShowlistInterface.
        showlistPre.BlogShowList(userId, searchType, tags, cityId,lat,lon, page, 12);
        System.out.println("-------------"+lat+"////"+lon);
    }

    /**
     * Look-count reply. The local count of the entry item is raised only while its holder is
     * attached. All items are then rebound with the NOTIFY_LOOK payload, so only the look count is
     * refreshed.
     */
    @Override
    public void LookupdateInterface() {
        final VideoRecycSceneAdapter.SceneViewHolder holderV = (VideoRecycSceneAdapter.SceneViewHolder)
                mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (holderV != null && holderV instanceof VideoRecycSceneAdapter.SceneViewHolder) {
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount()+1);
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycSceneAdapter.NOTIFY_LOOK);
        }
    }

    /*
    关注
     */
    private void addFollowrequset(long userid) {
        // The request body holds the signed-in user's id and the id of the user to follow.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in AddFollowInterface.
        addfollowPre.addFollows(object);
    }
    /*
    删除生活秀
     */
    private void deleblogInfo(long delete) {
        // Deletes the post with the given blog id on behalf of the signed-in user. The reply
        // arrives in deleblogInterface.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), delete);
    }
    /*
    是否好友--已关注
     */
    private void blogfristateInfo(long friendid) {
        // The reply arrives in FiFollStatusInterface, which opens the menu for the item at
        // deleposition.
        blogfristatePre.blogfriStatus(friendid);
    }
    /**
     * Stores the status values for the menu labels, then picks a menu. The user's own post gets
     * the single-sheet menu; anyone else's post gets the swipeable two-page menu. Both read the
     * item at deleposition, which moreclick set before the query.
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        if(allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
            showMorePopup(one_rela,allmyshowlist.get(deleposition),
                    allmyshowlist.get(deleposition).getId(),allmyshowlist.get(deleposition).getUserId(),
                    allmyshowlist.get(deleposition).getAnonymousType());
        }else{
            showOtherMorePopup(one_rela,allmyshowlist.get(deleposition),
                    allmyshowlist.get(deleposition).getId(),allmyshowlist.get(deleposition).getUserId(),
                    allmyshowlist.get(deleposition).getAnonymousType());
        }
    }

    @Override
    public void AddFollowInterface() {
        // Setting isFollow makes the next menu show the followed label, and a second follow tap
        // only shows a toast.
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }
    @Override
    public void deleblogInterface() {
        // Removes the deleted item and builds a new adapter over the shortened list, so every page
        // is rebound.
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        rsAdapter = new VideoRecycSceneAdapter(this, allmyshowlist,ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
    }
    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. This receiver listens only for
     * the upload-result action.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new OneShowActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * This is the child index released most recently by onPageRelease; onDestroy releases it
     * again.
     */
    int index = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress loop is stopped before the player is released and the receiver removed, so
        // it no longer polls a player that has been stopped.
        UIhandle.removeMessages(UPDATE_UI);
        releaseVideo(index);
        unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back control is wired to this listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /*
    加好友
     */
    public void toAddFri(BlogShowList.BlogShow item) {
        // Looks for the post's author in the local Realm friend store, using the user id as a
        // string.
        Realm realm = Realm.getDefaultInstance();
        FriendBean fStr = realm.where(FriendBean.class).equalTo("friendId", "" + item.getUserId()).findFirst();
        // A match with group id -3 gets the blocked-list toast, any other match gets the
        // already-friends toast, and no match opens the add-friend screen.
        if (fStr != null && fStr.getGroupId() == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
        } else if (fStr != null) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
        } else {
            Bundle bun1 = new Bundle();
            // The friend request screen gets a FriendBean filled from the post's author fields.
            FriendBean bean = new FriendBean();
            bean.setFriendId("" + item.getUserId());
            bean.setName(item.getUserName());
            bean.setHead(item.getUserHead());
            bean.setHouseNumber(item.getHouseNumber());
            bean.setProType(item.getProTypeId());
            Intent intent = new Intent(SceneOneVideoActivity.this, AddFriendActivity.class);
            bun1.putSerializable("Friendinfo", bean);
            intent.putExtras(bun1);
            startActivity(intent);
        }
        // The Realm instance is closed after every branch, so only plain values from fStr are used
        // before this line.
        realm.close();
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; the menus use 0.4 while open and 1 when
        // closed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        SceneOneVideoActivity.this.getWindow().setAttributes(lp);
    }
    /**
     * Long-press menu with save, report and block, shown full screen and centred. It dims the
     * window while open, and its dismiss listener restores full alpha however it closes.
     */
    private void longClickPopup(){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout pop_layout = view.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = view.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = view.findViewById(R.id.report_linear);
        LinearLayout screen_linear = view.findViewById(R.id.screen_linear);

        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(view);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        SceneOneVideoActivity.this.getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                SceneOneVideoActivity.this.getWindow().setAttributes(lp);
            }
        });
        // A tap on the popup's backdrop closes it.
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy lives under the data folder, named by the post's video URL. If it
                // already exists, only a toast is shown; otherwise the download starts.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl,allmyshowlist.get(deleposition).getVideoUrl());
                }
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking asks for confirmation first; see PingbiDialog.
                PingbiDialog(deleposition);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
    }
    /**
     * Fills the single-sheet menu from the layout. isFriend and isFollow set the labels, and
     * values other than 0 or 1 leave the layout's own text. Which rows appear depends on the
     * author, the anonymous type and the send type.
     */
    private void showMorePopup(View view, final BlogShowList.BlogShow item, final long blogids,
                              final long userid ,final int anonymous) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View morePopupView = layoutInflater.inflate(R.layout.homeblog_list_more, null);

        LinearLayout top_btnlinear = morePopupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = morePopupView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear = morePopupView.findViewById(R.id.addfrid_linear);//加好友/举报
        ImageView addfrid_img = morePopupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = morePopupView.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = morePopupView.findViewById(R.id.chuanmen_linear);//传门/屏蔽
        LinearLayout addattention_linear = morePopupView.findViewById(R.id.addattention_linear);//加关注/儿童模式
        LinearLayout report_linear = morePopupView.findViewById(R.id.report_linear);//举报
        LinearLayout shareqq_btnlinear = morePopupView.findViewById(R.id.shareqq_btnlinear);
        LinearLayout blogdele_linear = morePopupView.findViewById(R.id.blogdele_linear);
        LinearLayout sharequan_btnlinear = morePopupView.findViewById(R.id.sharequan_btnlinear);
        ImageView quan_img = morePopupView.findViewById(R.id.quan_img);
        TextView quan_text = morePopupView.findViewById(R.id.quan_text);
        LinearLayout sharewei_btnlinear = morePopupView.findViewById(R.id.sharewei_btnlinear);
        TextView blogmore_cancel_btn = morePopupView.findViewById(R.id.blogmore_cancel_btn);
        TextView addattention_btn = morePopupView.findViewById(R.id.addattention_btn);
        // These labels come from the most recent status reply stored by FiFollStatusInterface.
        if(isFriend == 0){
            addfrid_btn.setText("加好友");
        }else if(isFriend == 1){
            addfrid_btn.setText("已为好友");
        }
        if(isFollow == 0){
            addattention_btn.setText("加关注");
        }else if(isFollow == 1){
            addattention_btn.setText("已关注");
        }
        // Own post: the top row is hidden. Send type 2 shows all three share buttons and delete.
        // Any other send type keeps only the first share slot and turns it into a delete button.
        if (userid == SharedPreferencesControl.getInstance().getUserId2()) {//是自己发的
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);
            if (item.getSendType() == 2) {/*是否是手机发的*/
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            } else {
                blogdele_linear.setVisibility(View.INVISIBLE);
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        } else {  //不是自己发的
            // Someone else's post with anonymous type 0: send type 2 shows both rows with delete
            // hidden, other send types show only the top row. Anonymous type 1 keeps just the
            // first slot, relabelled as report.
            if (anonymous == 0) {
                if (item.getSendType() == 2) {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);//加好友--已为好友
                    chuanmen_linear.setVisibility(View.VISIBLE);//传门
                    addattention_linear.setVisibility(View.VISIBLE);//加关注--已关注
                    report_linear.setVisibility(View.VISIBLE);//私信--举报
                    blogdele_linear.setVisibility(View.INVISIBLE);
                } else {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);//加好友--已为好友
                    chuanmen_linear.setVisibility(View.VISIBLE);//传门
                    addattention_linear.setVisibility(View.VISIBLE);//加关注--已关注
                    report_linear.setVisibility(View.VISIBLE);//私信--举报
                }
            } else if (anonymous == 1) {
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);//加好友--已为好友
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);//传门
                addattention_linear.setVisibility(View.INVISIBLE);//加关注--已关注
                report_linear.setVisibility(View.INVISIBLE);
            }
        }
        // The sheet is focusable and can be closed by an outside touch; it sits at the bottom and
        // is as tall as its content.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(morePopupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        SceneOneVideoActivity.this.getWindow().setAttributes(lp);

        // A touch released above the content block's top edge closes the menu. Returning true
        // consumes every touch on the root view.
        morePopupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View layout = morePopupView.findViewById(R.id.pop_layout);
                int height = layout.getTop();
                int x = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // This slot matches its relabelling: send type 2 shows share hint 1, and any other send
        // type opens the delete confirmation.
        sharequan_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到朋友圈
                if (item.getSendType() == 2) {
                    showShareDialog(1, item);
                } else {
                    DeleDialog(blogids);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到微信
                showShareDialog(1, item);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // With anonymous type 1 this slot reports the post. With anonymous type 0 it adds a
        // friend, or only shows a toast if already friends.
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anonymous == 1){
                    Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                    intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                    intent.putExtra("opentype",1);
                    startActivity(intent);
                }else if(anonymous == 0){
                    if(isFriend == 0){
                        toAddFri(item);
                    }else if(isFriend == 1){
                        ToastUtil.showToast("已为好友");
                    }
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's home screen.
                GotoOtherHouseHelper.gotoOther(SceneOneVideoActivity.this, userid);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//加关注
                // A follow request is sent only when not already following.
                if(isFollow == 0){
                    addFollowrequset(userid);
                }else if(isFollow == 1){
                    ToastUtil.showToast("已关注");
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        shareqq_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到QQ
                showShareDialog(2, item);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // The dismiss listener restores the window alpha whichever way the menu closes, including
        // outside touches.
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                SceneOneVideoActivity.this.getWindow().setAttributes(lp);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Restricted menu for children state 1, offering report, block and the children-mode screen,
     * on the same layout with its icons and labels replaced. It is neither focusable nor closed by
     * outside touches, so it closes only through its touch listener, cancel or an item.
     */
    private void showChildrenMorePopup(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View morePopupView = layoutInflater.inflate(R.layout.homeblog_list_more, null);

        LinearLayout top_btnlinear = morePopupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = morePopupView.findViewById(R.id.tow_btnlinear);
        // The second row is hidden, leaving the three relabelled slots of the top row.
        tow_btnlinear.setVisibility(View.GONE);

        LinearLayout addfrid_linear = morePopupView.findViewById(R.id.addfrid_linear);//加好友--举报
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = morePopupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = morePopupView.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");

        LinearLayout chuanmen_linear = morePopupView.findViewById(R.id.chuanmen_linear);//屏蔽
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = morePopupView.findViewById(R.id.popup_img2);
        TextView popup_text2 = morePopupView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");

        LinearLayout addattention_linear = morePopupView.findViewById(R.id.addattention_linear);//儿童模式
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = morePopupView.findViewById(R.id.popup_img3);
        TextView addattention_btn = morePopupView.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");

        TextView blogmore_cancel_btn = morePopupView.findViewById(R.id.blogmore_cancel_btn);
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(morePopupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch off, touches on the screen behind the menu are not used to
        // close it.
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        SceneOneVideoActivity.this.getWindow().setAttributes(lp);

        morePopupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View layout = morePopupView.findViewById(R.id.pop_layout);
                int height = layout.getTop();
                int x = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the item at deleposition after confirmation.
                PingbiDialog(deleposition);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//儿童模式
                Intent intent = new Intent(SceneOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                SceneOneVideoActivity.this.getWindow().setAttributes(lp);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Swipeable menu for other people's posts. ShowMorePagerAdapter gets this activity as its
     * callback and the current friend and follow values, and taps come back through
     * moreVpCallbcak.
     */
    private void showOtherMorePopup(View view,final BlogShowList.BlogShow item, final long blogids,
                                    final long userid ,final int anonymous) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View moreother_popview = layoutInflater.inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = moreother_popview.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = moreother_popview.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager	 = moreother_popview.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit	 = moreother_popview.findViewById(R.id.view_poit);
        blogshow_viewpager.setAdapter(new ShowMorePagerAdapter(this, this,isFriend,isFollow));
        //准备一个点点集合
        final ImageView[] imageViews = new ImageView[2];
        //动态创建了几个imageview,有多个item，就循环创建多少个imageview；
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            if(i==0){
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            }else{
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            //因为imageview是在线性布局中，故创建线性布局的参数
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i!=0){
                lp.leftMargin=8;
            }
            imageView.setLayoutParams(lp);
            view_poit.addView(imageView);
            //viewPager的滑动监听

            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    //只高亮当前页的点，其余恢复默认
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if(position != i){
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
                //各个状态时的情况
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {}
                @Override
                public void onPageScrollStateChanged(int arg0) {}
            });
        }


        // The sheet is focusable, closes on outside touch and sits at the bottom; its dismiss
        // listener restores the window alpha.
        moreother_popupWindow = new PopupWindow();
        moreother_popupWindow.setContentView(moreother_popview);
        moreother_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        moreother_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        moreother_popupWindow.setFocusable(true);
        moreother_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        SceneOneVideoActivity.this.getWindow().setAttributes(lp);
        moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                SceneOneVideoActivity.this.getWindow().setAttributes(lp);
            }
        });

        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
            }
        });
        // A tap on the sheet's backdrop closes it.
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
            }
        });
        moreother_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * vppos is the action code sent by the pager adapter, and for codes 0 and 1 itemposition
     * chooses between two slots. Every branch acts on the item at deleposition. Codes 4 and 5 do
     * not reset the alpha themselves; the dismiss listener does.
     */
    @Override
    public void moreVpCallbcak(int vppos, int itemposition) {

        switch (vppos){
            case 0:
                // Code 0, slot 0 reports anonymous posts, or adds the author as a friend when the
                // post is not anonymous. Slot 1 shows share hint 2.
                if(itemposition==0){
                    if(allmyshowlist.get(deleposition).getAnonymousType() == 1){
                        Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                        intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype",1);
                        startActivity(intent);
                    }else if(allmyshowlist.get(deleposition).getAnonymousType() == 0){
                        if(isFriend == 0){
                            toAddFri(allmyshowlist.get(deleposition));
                        }else if(isFriend == 1){
                            ToastUtil.showToast("已为好友");
                        }
                    }
                }else if(itemposition == 1){
                    showShareDialog(2, allmyshowlist.get(deleposition));
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 1:
                // Code 1, slot 0 opens the author's home screen; slot 1 saves the video unless a
                // local copy already exists.
                if(itemposition==0){
                    GotoOtherHouseHelper.gotoOther(SceneOneVideoActivity.this, allmyshowlist.get(deleposition).getUserId());
                }else if(itemposition == 1){
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl,allmyshowlist.get(deleposition).getVideoUrl());
                    }
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 2://加关注
                // Code 2 follows the author, or shows a toast if already following.
                if(isFollow == 0){
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                }else if(isFollow == 1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 3://举报
                Intent intent = new Intent(SceneOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 4:
                PingbiDialog(deleposition);
                moreother_popupWindow.dismiss();
                break;
            case 5:
                Intent chiintent = new Intent(SceneOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(chiintent);
                moreother_popupWindow.dismiss();
                break;
            case 6://删除
                // Code 6, like the sheet menu's first share slot, shows share hint 1 for send type
                // 2 and the delete confirmation otherwise.
                if(allmyshowlist.get(deleposition).getSendType() == 2){
                    showShareDialog(1,allmyshowlist.get(deleposition));
                }else{
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 7://分享朋友圈
                showShareDialog(1,allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 8://分享QQ
                showShareDialog(2,allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
        }
    }

    /**
     * Confirmation dialog for blocking. On confirm, the item's page is stopped if it is still
     * attached, using its child index within the pager. The item is then removed from the local
     * list and the whole adapter is refreshed. No request is sent here.
     */
    private void PingbiDialog(final int delepos){
        final CommonConfirmDialog dialog = new CommonConfirmDialog(SceneOneVideoActivity.this);
        dialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        dialog.setBtnOkText("屏蔽");
        dialog.setBtnCancelText("取消");

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast2("已屏蔽");

                System.out.println("------getItemCount-----"+rsAdapter.getItemCount());
                // releaseVideo takes a child index, so the holder's view is turned into its index
                // among the pager's children.
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(delepos);
                if (holder != null) {
                    releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));
                }
                allmyshowlist.remove(delepos);
                rsAdapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The dialog's ok button is labelled "取消" and only closes it. Its cancel button is labelled
     * "确定" and is the one that sends the delete for the given blog id.
     */
    private void DeleDialog(final long id) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(SceneOneVideoActivity.this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条生活秀吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleblogInfo(id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
    /**
     * tiptype 1 or 2 chooses the hint text about saving the video to share it; other values leave
     * the dialog's default text. As in DeleDialog, the cancel button is the one labelled save.
     */
    private void showShareDialog(int tiptype,final BlogShowList.BlogShow blogshow) {
        final CommonNotitleDialog shareDialog = new CommonNotitleDialog(SceneOneVideoActivity.this);
        shareDialog.setvisibility(true);
        if(tiptype == 1){
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        }else if(tiptype == 2){
            shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }

        shareDialog.setBtnok("取消");
        shareDialog.setBtncancel("保存");
        shareDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every caller passes the item at deleposition as blogshow, so this path check and
                // the download refer to the same post.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl,blogshow.getVideoUrl());
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }
    /**
     * localUrl is the target file and s is the remote video URL. The download runs only when the
     * file is missing and its real path lies inside the data folder; otherwise nothing happens and
     * no message is shown.
     */
    private void downLoadVideo(String localUrl, String s) {
        final File file = new File(localUrl);
        if (!file.exists() && isInsideDataFolder(file)) {//如果没有下载过再下载
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(localUrl, s, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onsucess(String path) {
                    //通知相册更新
                    Uri localUri=Uri.fromFile(file);
                    // A media-scanner broadcast for the new file lets gallery apps list it.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,localUri);
                    sendBroadcast(localIntent);
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onProgress(int pro) {
                    // The progress bar shows whatever value the download helper reports.
                    progress_bar.setProgress(pro);
                }

                @Override
                public void onfail() {
                    // On failure the overlay is hidden without a message.
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onfnish() {
                }
            });
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." segments, and the base gets a trailing
     * separator, so the prefix check stops at a folder boundary. Example: with a base of /x/data,
     * a target of /x/data2/v.mp4 fails because the prefix is /x/data/. If either path cannot be
     * resolved, the result is false and no download takes place.
     */
    private boolean isInsideDataFolder(File file) {
        try {
            String base = new File(UrlLocaFileConfig.getExternalPath("/data/")).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Appends a fetched page; an empty page leaves the list as it was. Another look update is sent
     * for the entry item, and the whole range is rebound.
     */
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> blogShowLists) {//分页加载
        allmyshowlist.addAll(blogShowLists);
        updatelookPre.updateLooks(allmyshowlist.get(startPos).getUserId(),allmyshowlist.get(startPos).getId());//更新

        rsAdapter.notifyItemRangeChanged(0,allmyshowlist.size());
        // With the item animator cleared, later changes rebind without change animations.
        mainvideo_viewpager.setItemAnimator(null);
    }

    /**
     * Handles the upload-result action. It acts only when this screen started the recording, and
     * it clears the flag first, so a repeated broadcast does not open the publish screen twice.
     */
    private class OneShowActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.fast.licheng.cloud.video_upload_result":
                    if (!isonepublish) return;
                    // The uploaded video's path, cover image, music name, singer and music id are
                    // read from the broadcast and forwarded to the publish screen.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------"+videoPath+"/////"+vedioImagePath+"////"+musicId+"///"+singer+"///"+songName);
                    isonepublish = false;
                    Intent intent2 = new Intent(SceneOneVideoActivity.this, PublishBlogActivity.class);
                    intent2.putExtra("ispublishshow", true);
                    intent2.putExtra("videoPath", videoPath);
                    // addvideotype 7 and ispublishshow are passed unchanged for the publish screen
                    // to read.
                    intent2.putExtra("addvideotype", 7);
                    intent2.putExtra("vedioImagePath", vedioImagePath);
                    intent2.putExtra("songName", songName);
                    intent2.putExtra("singer", singer);
                    intent2.putExtra("musicId", musicId);
                    startActivity(intent2);
                    break;
            }
        }
    }
    /**
     * The receiver is created in initReceiver and unregistered in onDestroy.
     */
    private OneShowActivieBR ucActivieBR;
}
