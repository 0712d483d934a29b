/*
 * Plays a feed of short videos one page at a time, starting from the list and position passed in
 * the launching Intent, and asks for further pages when the last loaded item is selected. A paging
 * layout manager reports init, release and selection events. playVideo and releaseVideo then start
 * or stop the PLVideoView inside an attached child view, and each call repoints the shared
 * videoView and showseekbar_play fields, which the progress handler polls. Taps go through
 * clickhandler, which tells a single tap (pause or resume) from a double tap (like). Presenter
 * callbacks for view count, follow status, follow, delete and list pages update allmyshowlist and
 * refresh the adapter, while pop-up menus built on demand read deleposition to know which video
 * they act on. A broadcast receiver, registered in onCreate and unregistered in onDestroy, turns a
 * finished recording into a launch of the publish screen.
 */
package com.eltetia.cloud.ui.activity.homeblog.lawyer;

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
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerFindActivity;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * @describe 单个短视频播放
 */

public class LawyerOneVideoActivity extends BaseActivity implements View.OnClickListener,HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView,HomeBlogContract.deleblogVIew,HomeBlogContract.LookupdateView,HomeBlogContract.ShowListView,
        ShowMorePagerAdapter.VpGridAdapter. MoreVpCallback{
    private RelativeLayout back_btn;
    private ImageView backshow_btn;
    private PLVideoView videoView;
    /**
     * Paged by mLayoutManager; playVideo and releaseVideo index its attached children with
     * getChildAt, which is not the same as an adapter position.
     */
    private RecyclerView mainvideo_viewpager;
    private VideoRecycLawyerAdapter rsAdapter;
    private RelativeLayout one_rela;
    /**
     * showpostion is the list index sent by the caller and is copied into startPos; startPos is
     * the item whose view count is updated, and later paging never changes it.
     */
    private int showpostion, startPos;
    /**
     * Reassigned by playVideo and releaseVideo to the seek bar of the item they last touched;
     * UIhandle writes progress into whichever bar this field holds when a message fires.
     */
    private SeekBar showseekbar_play;
    /**
     * Progress loop: each UPDATE_UI message reads position and duration from the current
     * videoView, sets duration as the bar's max and position as its progress, then reposts itself
     * 5 ms later. Once started it keeps running until onDestroy removes its messages. Values are
     * the player's long positions cast to int, so the bar's units match what onStopTrackingTouch
     * later hands to seekTo.
     */
    @SuppressLint("HandlerLeak")
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {//刷新进度条
                int current = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(current);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }
        }
    };
    /**
     * Request code shared by publishclick and onActivityResult; the reward dialog is reached only
     * when a result comes back with this code.
     */
    static final int ONESHOW_BACK = 400;
    /**
     * Set only by publishclick and cleared by the receiver after one use, so an upload-result
     * broadcast opens the publish screen only after this screen started a recording, and only once
     * for each start.
     */
    private boolean isonepublish;
    private String videoPath, vedioImagePath, songName, singer, musicId;
    private OneShowActivieBR ucActivieBR;
    /**
     * Paging layout manager whose listener in initListener drives every playVideo and releaseVideo
     * call.
     */
    private ViewPagerLayoutManager mLayoutManager;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private PopupWindow long_popupWindow;
    /**
     * Adapter position of the item a menu was opened for, set by moreclick and longclick. Every
     * popup, dialog and moreVpCallbcak action reads it, so it must be set before any of them runs,
     * and it goes stale if the list shrinks in between.
     */
    private int deleposition, releasepos;
    private PopupWindow more_popupWindow, moreother_popupWindow;
    /**
     * Filled by FiFollStatusInterface before the other-user menu is built. AddFollowInterface sets
     * isFollow to 1 locally, so a second follow tap shows the already-followed toast instead of
     * sending a new request.
     */
    int isFollow, isFriend;//判断是否关注
    public MainHomePresenter addfollowPre;
    private HomeBlogPresenter blogfristatePre, deleblogPre, showlistPre, updatelookPre;
    private Animation animation;
    /**
     * Copied from the publish screen's result in onActivityResult; a status of 1 shows the reward
     * dialog for rewardMoney.
     */
    int homeBlogStatus;
    double rewardMoney;
    Dialog resulteDialog;
    TextView getred_text;
    private static final int UPDATE_UI = 1;
    private long userId;
    private String tags;
    private double lat, lon;
    /**
     * allmyshowlist backs the adapter. It is seeded from the Intent, appended to by
     * ShowlistInterface, and shrunk by delete and block. Positions held in deleposition or
     * clicklikePos refer to it as it was when they were captured.
     */
    private List<BlogShowList.BlogShow> myshowlist;
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList();
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * Created at the end of initview; it receives message 1 (single tap) and message 2 (double
     * tap) for the item at clicklikePos.
     */
    private Handler clickhandler;
    private int clicklikePos;//点赞位置
    /**
     * Times of the previous and the latest tap on a video, in milliseconds from
     * System.currentTimeMillis; both are zeroed after a double tap so that a third quick tap
     * starts a new pair.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    /**
     * 1 when the stored lawyer flag for the current user is set, 0 otherwise; the adapter receives
     * it only when it is constructed.
     */
    private int showlawyer;
    private int scrollPo;
    private Handler checkvideohandler = new Handler();
    /**
     * page is the last requested page number and is incremented before each fetch. searchType,
     * cityId, tags, lat and lon are sent back unchanged so the server repeats the caller's query.
     */
    private int page, searchType, cityId;
    private int timefinish;
    private Handler seekhandler;
    private Runnable seekrunnable;

    /**
     * Requires a non-null serializable "myshowlist" extra and a "showpostion" inside it; without
     * them addAll or get throws. The other extras fall back to the fields' defaults, zero or null.
     * The first view-count request is sent before the views exist, and LookupdateInterface counts
     * the view only if the holder for startPos is bound when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);
        bigpopup = new BigLikeAnimaPopupWindow(this);
        if (SharedPreferencesControl.getInstance().getjoinLawyer(this, SharedPreferencesControl.getInstance().getUserId()+SharedPreferencesControl.getInstance().getUserId())) {
            showlawyer = 1;//1为已经成为律师 0为未成为律师
        } else {
            showlawyer = 0;
        }

        // Unchecked cast of the Serializable extra. addAll copies its element references into
        // allmyshowlist, so later removals and appends change only the activity's own list.
        myshowlist = (List<BlogShowList.BlogShow>) getIntent().getSerializableExtra("myshowlist");
        allmyshowlist.addAll(myshowlist);
        showpostion = getIntent().getIntExtra("showpostion", showpostion);
        userId = getIntent().getLongExtra("userId", userId);
        tags = getIntent().getStringExtra("tags");
        lat = getIntent().getDoubleExtra("lat", lat);
        lon = getIntent().getDoubleExtra("lon", lon);
        page = getIntent().getIntExtra("page", page);
        cityId = getIntent().getIntExtra("cityId", cityId);
        searchType = getIntent().getIntExtra("searchType", searchType);

        System.out.println("---------showpostion--------"+showpostion+"//"+page);

        // The casts choose which HomeBlogPresenter constructor overload receives this activity,
        // one presenter for each callback interface it implements.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        updatelookPre=new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
        updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(), allmyshowlist.get(showpostion).getId());//增加查看通过video播放开始计时
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
        initReceiver();
        // initListener must follow initview because it uses mLayoutManager, which initview
        // creates.
        initview();
        initListener();
    }

    /**
     * Builds the paging list over allmyshowlist, jumps to the caller's item and wires the adapter
     * callbacks. clickhandler is created last, and the tap callbacks that post to it run only on
     * user taps.
     */
    @SuppressLint("HandlerLeak")
    private void initview() {
        download_linear = findViewById(R.id.download_linear);
        progress_bar = findViewById(R.id.progress_bar);
        one_rela = findViewById(R.id.one_rela);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = findViewById(R.id.backshow_btn);
        // bringToFront raises each back view above its siblings, so the full-screen list is drawn
        // beneath both buttons.
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        mainvideo_viewpager = findViewById(R.id.mainvideo_viewpager);
        mLayoutManager = new ViewPagerLayoutManager(this, 0);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter receives the lawyer flag and the children-mode state only here, and
        // deleblogInterface rebuilds it the same way.
        rsAdapter = new VideoRecycLawyerAdapter(LawyerOneVideoActivity.this, allmyshowlist, showlawyer, ChatglobalDef.childrenstate);//ChatglobalDef.childrenstate 防沉迷
        mainvideo_viewpager.setAdapter(rsAdapter);
        startPos = showpostion;
        // scrollToPosition jumps to startPos without animation. Playback does not start here but
        // from the layout manager's onInitComplete.
        mainvideo_viewpager.scrollToPosition(startPos);
        rsAdapter.setmoreclick(new VideoRecycLawyerAdapter.MoreCallback() {
            @Override
            public void moreclick(int postion) {
                // In children mode (childrenstate 1) a fixed menu opens at once. Otherwise the
                // author's follow status is requested first, and FiFollStatusInterface opens the
                // matching menu using the deleposition saved here.
                deleposition = postion;
                if(ChatglobalDef.childrenstate==1){
                    showChildrenMorePopup(one_rela);
                }else {
                    blogfristateInfo(allmyshowlist.get(postion).getUserId());
                }
            }

            @Override
            public void openclick(int postion) {
                // Opens the comment popup with the item's comment count, blog id and author id;
                // the popup is not kept in a field.
                new ShowCommentPopup(LawyerOneVideoActivity.this,allmyshowlist.get(postion).getCommentCount(),allmyshowlist.get(postion).getId(),allmyshowlist.get(postion).getUserId());
            }

            @Override
            public void onvideoclick(int pos) {//播放暂停 点赞
                // Taps count as a double tap when they come within 300 ms, and a single tap is
                // delayed by 310 ms so the second tap can cancel it. For example, taps at 1000 and
                // 1200 give 200 < 300, so the pending message 1 is removed and a like (message 2)
                // is sent. Taps at 1000 and 1400 give 400, so each tap queues its own pause or
                // resume toggle.
                clicklikePos = pos;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);//点赞
                } else {
                    clickhandler.sendEmptyMessageDelayed(1, 310);//暂停播放
                }
            }

            @Override
            public void publishclick(int postion) {
                isonepublish = true;
                // Starts the recording flow for a result with ONESHOW_BACK and sets isonepublish
                // so the upload broadcast that follows is acted on.
                GotoOtherHouseHelper.goRecordActivityForResult(LawyerOneVideoActivity.this, ONESHOW_BACK);//小视频两种发布方式选择
            }

            @Override
            public void longclick(int pos) {
                // Saves the long-pressed position before building the popup, since the save and
                // block actions read deleposition.
                deleposition = pos;
                longClickPopup();
            }
        });
        // Looks up the holder for clicklikePos when the message runs. If that item is no longer
        // bound, both tap actions are dropped.
        clickhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final VideoRecycLawyerAdapter.LawyerViewHolder viewHolder = (VideoRecycLawyerAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycLawyerAdapter.LawyerViewHolder) {
                    switch (msg.what){
                        case 1://单击
                            // Toggles the tapped item's own player, which can differ from the
                            // videoView field, and shows the play button only while paused.
                            if (viewHolder.show_videopreview.isPlaying()) {//正在播放
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2://双击
                            System.out.println("点赞位置"+clicklikePos);
                            // Only items with isLike 0 send a request. The like flag and count
                            // change only after a status code of 0 comes back, so a second double
                            // tap before that answer sends another request.
                            if (allmyshowlist.get(clicklikePos).getIsLike()==0){
                                // A JSONException from put is only printed, and the request is
                                // still sent with whatever fields were added before it.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        if (model.getStatusCode() == 0) {
                                            // The small heart is hidden while the big animation
                                            // plays. stopAnima shows it again and notifies every
                                            // item with the NOTIFY_LINEAR payload so the new count
                                            // is drawn.
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(clicklikePos).setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount()+1);
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycLawyerAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            allmyshowlist.get(clicklikePos).setIsLike(1);//已点赞
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                // The like is sent through a new HomeBlogContract instance rather
                                // than one of the presenters held in fields.
                                new HomeBlogContract().addLike(object, callBack);
                            }
                            break;
                    }
                }

            }
        };
    }

    /**
     * Connects the paging callbacks: init and selection start the child at slot 0, and release
     * stops the slot chosen by swipe direction.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:"+"----");
                // playVideo is given child index 0, an index into the RecyclerView's attached
                // children, not an adapter position.
                playVideo(0);
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // index records the child slot last released: 0 when moving to the next page and 1
                // when moving back. onPause, onStop and onDestroy release that same slot again.
                if(isNext){
                    index = 0;
                }else{
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // isBottom marks the last loaded item. page is bumped before the fetch so the
                // request asks for the following page, and ShowlistInterface appends what comes
                // back.
                if (isBottom) {
                    page++;
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }
    /**
     * Child slot shared by onPageRelease and the lifecycle methods that stop playback.
     */
    int index = 0;

    /**
     * Binds the shared videoView and showseekbar_play fields to the child at the given index,
     * installs listeners, starts looping playback and starts the progress loop. The child must be
     * attached: getChildAt returns null for an index with no child, and the findViewById calls
     * that follow would then throw.
     */
    private void playVideo(final int position) {
        View itemView = mainvideo_viewpager.getChildAt(position);
        videoView = itemView.findViewById(R.id.show_videopreview);
        final ImageView playBtn = itemView.findViewById(R.id.play_btn);
        final MyPhotoView coverImg = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_lrb = itemView.findViewById(R.id.videomain_rela);
        //播放网络 或 本地视频
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int i1, Object o) {
                // On info code 3 the cover image fades out almost at once (1 ms), and the seek bar
                // is configured from the duration the player now reports.
                if (what == 3){
                    coverImg.animate().alpha(0f).setDuration(1).start();
                    // Integer division turns milliseconds into whole seconds. 45000 gives 45, so
                    // dragging is enabled; 30500 gives 30, which is not above 30, so the bar stays
                    // display-only.
                    int duration = (int) (videoView.getDuration() / 1000);//小于30s不能拖动进度
                    if (duration > 30) {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Stops the RecyclerView parent from taking the drag as a page
                                // swipe; returning false still lets the SeekBar handle the touch.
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
                                // Turns off nested scrolling on the list while the thumb is held.
                                mainvideo_viewpager.setNestedScrollingEnabled(false);//请求禁止ScrollView拦截touch事件
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable =getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                int progress = seekBar.getProgress();
                                // Seeking happens only on release and only while playing. On a
                                // paused video the thumb moves, but UIhandle resets it to the real
                                // position within a few milliseconds.
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(progress);
                                }
                            }
                        });
                    }else {
                        // For short clips the touch is consumed by returning true, so the SeekBar
                        // never receives it and cannot be dragged.
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                ( v.getParent()).requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        });
                    }
                }
            }
        });
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {//根据视频宽高适配
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The height-to-width ratio is scaled by 100 and truncated. A 1080x1920 video
                // gives 1.777…, then 177, so display mode 0 is chosen. A 1080x2160 video gives
                // 200, so mode 2 is chosen.
                double mHeiWid = (double) height / (double) width;
                if ((int) (mHeiWid * 100) == 177) {
                    videoView.setDisplayAspectRatio(0);
                } else {
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });
        // Playback starts first, then the progress loop, and then initOPtion applies its options
        // to the same view.
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);
        initOPtion();
        // Lets the play button itself toggle playback, fading the button in when paused and out
        // when playing.
        playBtn.setOnClickListener(new View.OnClickListener() {
            private boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    playBtn.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    playBtn.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Stops the player in the given child slot, brings back its cover and fades out its play
     * button. It also repoints videoView and showseekbar_play at that child, so the progress loop
     * reads the stopped player until the next playVideo.
     */
    private void releaseVideo(int index) {
        View itemView = mainvideo_viewpager.getChildAt(index);
        videoView = itemView.findViewById(R.id.show_videopreview);
        final ImageView playBtn =  itemView.findViewById(R.id.play_btn);
        final MyPhotoView coverImg = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play =  itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        coverImg.animate().alpha(1f).start();
        playBtn.animate().alpha(0f).start();
    }
    /**
     * Builds a fresh AVOptions set and applies it to whichever player videoView holds, so
     * videoView must be assigned before this runs.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout",10000);
//设置视频、音频缓冲区时长（单位 ms）
        options.setInteger("cache-buffer-duration", 500);
//设置最高缓冲时长（单位 ms），设置此选项后，SDK 以缓冲此时长数据后为依据计算卡顿时间和卡顿率。
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format",  2);//规定播放拉流协议

        videoView.setAVOptions(options);

    }


    /**
     * Only a result with result code 3 from the ONESHOW_BACK request is read, and its Intent must
     * then be non-null. The reward dialog opens only when homeBlogStatus is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ONESHOW_BACK) {
            if (resultCode == 3) {
                rewardMoney=data.getDoubleExtra("rewardMoney",rewardMoney);
                homeBlogStatus=data.getIntExtra("homeBlogStatus",homeBlogStatus);

                System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
                if (homeBlogStatus==1){
                    showresulteDialog(rewardMoney);
                }
            }
        }
    }
    /**
     * Shows the reward branch of the result layout and hides the no-reward branch. The detail link
     * opens SystemAwardActivity, and both links dismiss the dialog, which is sized to fill the
     * screen after show.
     */
    private void showresulteDialog(double reward){
        resulteDialog=new Dialog(this, R.style.dialog_bottom_full);
        View view= LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog,null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket=view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear=view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text=view.findViewById(R.id.getred_text);
        TextView reddetail_text=view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket=view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱"+reward+"元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//页面跳转
                Intent redpacket=new Intent(LawyerOneVideoActivity.this,SystemAwardActivity.class);
                startActivity(redpacket);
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
        resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    //视频列表获取
    private void getBlogShowData() {
        // Requests the current page with a page size of 12; the answer arrives in
        // ShowlistInterface.
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
        System.out.println("-------------"+lat+"////"+lon);

    }


    /**
     * Adds one view to startPos only, and only when its holder is bound. The whole range is then
     * refreshed with the NOTIFY_LOOK payload.
     */
    @Override
    public void LookupdateInterface() {
        // 这里为recyclerview的第几个item
        final VideoRecycLawyerAdapter.LawyerViewHolder viewHolder = (VideoRecycLawyerAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoRecycLawyerAdapter.LawyerViewHolder) {
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount()+1);
            rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycLawyerAdapter.NOTIFY_LOOK);
        }
    }

    //关注
    private void addFollowrequset(long attenId) {
        // Sends the logged-in id and the author id. A JSONException is only printed, and the
        // follow request is still sent.
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsobj.put("followUserId", attenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(jsobj);
    }

    //删除
    private void deleblogInfo(long blogid) {
        // Sends the delete for the logged-in user. deleblogInterface then removes the item at
        // deleposition rather than looking up blogid.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    //关注状态
    private void blogfristateInfo(long postiton) {
        // The argument is the author's user id, passed from moreclick; the answer arrives in
        // FiFollStatusInterface.
        blogfristatePre.blogfriStatus(postiton);
    }

    /**
     * Stores both status flags, then compares the author at deleposition with the logged-in id to
     * choose between the own-post menu and the other-user menu.
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        if (allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            showMorePopup(one_rela,allmyshowlist.get(deleposition),allmyshowlist.get(deleposition).getId(),allmyshowlist.get(deleposition).getUserId(),allmyshowlist.get(deleposition).getAnonymousType());
        } else {
            showOtherMorePopup(one_rela,allmyshowlist.get(deleposition),allmyshowlist.get(deleposition).getId(),allmyshowlist.get(deleposition).getUserId(),allmyshowlist.get(deleposition).getAnonymousType());
        }
    }

    /**
     * Sets isFollow locally, so the menu reports the new state without asking the server again.
     */
    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }

    /**
     * Removes the item at deleposition and installs a new adapter over the same list instead of
     * notifying the existing one.
     */
    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        rsAdapter = new VideoRecycLawyerAdapter(LawyerOneVideoActivity.this, allmyshowlist, showlawyer, ChatglobalDef.childrenstate);//ChatglobalDef.childrenstate 防沉迷
        mainvideo_viewpager.setAdapter(rsAdapter);
    }

    /*
     * 广播
     */
    private void initReceiver() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new OneShowActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /*
     * 广播
     */
    private class OneShowActivieBR extends BroadcastReceiver {
        /**
         * Forwards a finished upload's video, cover and music extras to PublishBlogActivity as a
         * short-video publish.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result"://发布视频成功
                    // Broadcasts that arrive when this screen did not start the recording are
                    // ignored.
                    if (!isonepublish) {
                        return;
                    }
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath + "////" + musicId + "///" + singer + "///" + songName);
                    // Cleared before launching, so a repeated broadcast cannot open the publish
                    // screen a second time.
                    isonepublish = false;
                    Intent publishmain = new Intent(LawyerOneVideoActivity.this, PublishBlogActivity.class);
                    publishmain.putExtra("ispublishshow", true);
                    publishmain.putExtra("videoPath", videoPath);
                    publishmain.putExtra("addvideotype", 24);//发布短视频使用
                    publishmain.putExtra("vedioImagePath", vedioImagePath);
                    publishmain.putExtra("songName", songName);
                    publishmain.putExtra("singer", singer);
                    publishmain.putExtra("musicId", musicId);
                    startActivity(publishmain);
                    break;
            }
        }
    }

    /**
     * Releases the slot in index. Nothing in this class restarts playback when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseVideo(index);//暂停释放
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the same slot again after onPause.
        releaseVideo(index);//停止释放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player first, then ends the progress loop, then unregisters the receiver and
        // clears the saved layout state.
        releaseVideo(index);//释放
        UIhandle.removeCallbacksAndMessages(null);
        unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(this);
    }

    /**
     * Only back_btn is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_btn) {
            finish();
        }
    }

    //添加好友
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        // Checks the local Realm store by the author id as a string. A stored entry with group id
        // -3 shows the blacklist toast, and any other stored entry shows the already-friends
        // toast. Either way the method stops there.
        FriendBean fristtFriendBean;
        Realm realm = Realm.getDefaultInstance();
        fristtFriendBean = realm.where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
        if (fristtFriendBean != null && fristtFriendBean.getGroupId() == (long) -3) {
            realm.close();
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        } else if (fristtFriendBean != null) {
            realm.close();
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        // The Realm instance is closed on every path before the Intent is built, and only plain
        // values are copied into a new FriendBean.
        realm.close();
        FriendBean friendBean = new FriendBean();
        friendBean.setFriendId(mUserInfo.getUserId() + "");
        friendBean.setName(mUserInfo.getUserName());
        friendBean.setHead(mUserInfo.getUserHead());
        friendBean.setHouseNumber(mUserInfo.getHouseNumber());
        friendBean.setProType(mUserInfo.getProTypeId());
        Intent intent = new Intent(LawyerOneVideoActivity.this, AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sets the activity window's alpha. The popups call it with 0.4 to dim and with 1 to restore.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
//长按
    private void longClickPopup() {
        // Builds a full-screen popup with save, report and block actions for deleposition. Each
        // action, a tap on the background, and the dismiss listener all restore the window alpha.
        LayoutInflater manager1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = manager1.inflate(R.layout.blogvideo_longpopup, null);//布局
        //初始化控件
        RelativeLayout videolong_popup = conentView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = conentView.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = conentView.findViewById(R.id.report_linear);
        LinearLayout screen_linear = conentView.findViewById(R.id.screen_linear);

        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(conentView);
        long_popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;//0.0-1.0
        getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        videolong_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new View.OnClickListener() {//保存本地
            @Override
            public void onClick(View v) {
                // Saves into the chat video directory under the video URL, a different directory
                // from the "/data/" path used by showShareDialog and moreVpCallbcak. An existing
                // file is reported, not downloaded again.
                String localUrl = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + allmyshowlist.get(deleposition).getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl, allmyshowlist.get(deleposition).getVideoUrl());
                }
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//举报
                Intent report = new Intent(LawyerOneVideoActivity.this, HelpFeedbackActivity.class);
                report.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                report.putExtra("opentype", 1);
                startActivity(report);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//屏蔽
                // The block dialog uses the same deleposition the long press stored.
                PingbiDialog(deleposition);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
    }

/*
    右上角
     */
    //自己的
    @SuppressLint("SetTextI18n")
    private void showMorePopup(View view, BlogShowList.BlogShow blobshow,long id,long userid,int anony) {
        // Menu for the logged-in user's own post. The id argument feeds the delete dialog, and
        // userid and anony are accepted but not read here.
        LayoutInflater manager = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View conentView = manager.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_linear = conentView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_linear = conentView.findViewById(R.id.tow_btnlinear);
        LinearLayout three_linear = conentView.findViewById(R.id.three_btnlinear);
        LinearLayout doctor_linear = conentView.findViewById(R.id.doctor_btnlinear);
        ImageView lawyer_image = conentView.findViewById(R.id.lawyer_image);
        TextView lawyer_txt = conentView.findViewById(R.id.lawyer_txt);
        lawyer_image.setImageResource(R.mipmap.ls_btn_5108);
        lawyer_txt.setText("找律师");

        LinearLayout three_dele = conentView.findViewById(R.id.shareqq_btnlinear2);
        LinearLayout lfour = conentView.findViewById(R.id.blogdele_linear2);
        LinearLayout three_quan = conentView.findViewById(R.id.sharequan_btnlinear2);
        ImageView quan_img = conentView.findViewById(R.id.quan_img2);
        TextView quan_text = conentView.findViewById(R.id.quan_text2);
        LinearLayout three_wei = conentView.findViewById(R.id.sharewei_btnlinear2);

        TextView blogmore_cancel_btn = conentView.findViewById(R.id.blogmore_cancel_btn);
        top_linear.setVisibility(View.GONE);
        tow_linear.setVisibility(View.GONE);
        three_linear.setVisibility(View.VISIBLE);//显示三个按钮
        // With send type 2, all four action slots are shown as share and delete actions.
        if(blobshow.getSendType()==2){
            three_quan.setVisibility(View.VISIBLE);
            three_wei.setVisibility(View.VISIBLE);//分享
            three_dele.setVisibility(View.VISIBLE);
            lfour.setVisibility(View.VISIBLE);
        }else {
            three_quan.setVisibility(View.VISIBLE);
            three_wei.setVisibility(View.INVISIBLE);//分享
            three_dele.setVisibility(View.INVISIBLE);
            lfour.setVisibility(View.INVISIBLE);
            quan_img.setImageResource(R.mipmap.sh_btn_1173);
            quan_text.setText("删除");
        }

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(conentView);
        more_popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp);
        // Consumes every touch on the content view and dismisses only on an ACTION_UP above the
        // top of pop_layout.
        conentView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               int height = conentView.findViewById(R.id.pop_layout).getTop();
                   int y=(int) event.getY();
                   if(event.getAction()==MotionEvent.ACTION_UP){
                       if(y<height){
                           backgroundAlpha(1.0f);
                           more_popupWindow.dismiss();
                       }
                   }
                   return true;
           }
        });
        doctor_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LawyerOneVideoActivity.this, LawyerFindActivity.class));//找律师
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        lfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//删除
                DeleDialog(id);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        // Opens the type 1 share notice when the send type is 2, and the delete confirmation
        // otherwise.
        three_quan.setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                if(blobshow.getSendType()==2){
                    showShareDialog(1,blobshow);
                }else {//本地视频分享 删除
                    DeleDialog(id);
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        three_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享
                showShareDialog(1,blobshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        // Despite its name, three_dele opens the type 2 share notice.
        three_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享
                showShareDialog(2,blobshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //其他人的
    @SuppressLint("SetTextI18n")
    private void showOtherMorePopup(View view, BlogShowList.BlogShow blobshow,long id,long userid,int anony) {
        // Menu for another user's post, built as a two-page ViewPager whose adapter receives the
        // current isFriend and isFollow. Item clicks come back through moreVpCallbcak.
        LayoutInflater manager = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View conentView = manager.inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = conentView.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = conentView.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager=conentView.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit=conentView.findViewById(R.id.view_poit);
        ShowMorePagerAdapter pagerAdapter=new ShowMorePagerAdapter(this,this,isFriend,isFollow);
        pagerAdapter.getisdoctor(2);
        blogshow_viewpager.setAdapter(pagerAdapter);
        // Two indicator dots: the first starts highlighted, and the second gets an 8-pixel left
        // margin.
        final ImageView[] imageViews=new ImageView[2];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i]=imageView;
            if (i==0){
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            }else {
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i!=0)
                layoutParams.leftMargin = 8;//设置点点点view的左边距
            imageView.setLayoutParams(layoutParams);//将布局容器的参数赋予新建的view
            view_poit.addView(imageView);
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Highlights the selected dot and resets every other dot to the default shape.
                    for(int i=0;i<imageViews.length;i++){
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if(position!=i){
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


        }
        moreother_popupWindow = new PopupWindow();
        moreother_popupWindow.setContentView(conentView);
        moreother_popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        moreother_popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        moreother_popupWindow.setFocusable(true);
        moreother_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp);
        moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
            }
        });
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
     * Fixed menu for children mode with report, block and children-mode actions. The popup is
     * neither focusable nor outside-touchable, so taps outside its window do not close it; only
     * its buttons or a touch above pop_layout do.
     */
    private void showChildrenMorePopup(View view) {
        LayoutInflater manager = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = manager.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_linear = conentView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_linear = conentView.findViewById(R.id.tow_btnlinear);
        tow_linear.setVisibility(View.GONE);

        LinearLayout addfrid_linear = conentView.findViewById(R.id.addfrid_linear);//举报
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = conentView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = conentView.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");

        LinearLayout chuanmen_linear = conentView.findViewById(R.id.chuanmen_linear);//屏蔽
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = conentView.findViewById(R.id.popup_img2);
        TextView popup_text2 = conentView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        LinearLayout addattention_linear = conentView.findViewById(R.id.addattention_linear);//青少年模式
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = conentView.findViewById(R.id.popup_img3);
        TextView addattention_btn = conentView.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        TextView blogmore_cancel_btn = conentView.findViewById(R.id.blogmore_cancel_btn);


        more_popupWindow = new PopupWindow();

        more_popupWindow.setContentView(conentView);
        more_popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp);
        conentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = conentView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        backgroundAlpha(1.0f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        addfrid_linear.setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View view) {
                Intent report = new Intent(LawyerOneVideoActivity.this, HelpFeedbackActivity.class);
                report.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                report.putExtra("opentype", 1);
                startActivity(report);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {//屏蔽
            @Override
            public void onClick(View view) {
                PingbiDialog(deleposition);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//青少年模式
                Intent qingshaonian = new Intent(LawyerOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(qingshaonian);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * On confirm, stops the player of the blocked item if its holder is bound, using that holder's
     * child index as the slot. It then removes the item and reloads the whole adapter; cancel only
     * closes the dialog.
     */
    private void PingbiDialog(final int delepos) {
        final CommonConfirmDialog things=new CommonConfirmDialog(this);
        things.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        things.setBtnOkText("屏蔽");
        things.setBtnCancelText("取消");
        things.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消
                things.dismiss();
            }
        });
        things.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//屏蔽视频
                ToastUtil.showToast2("已屏蔽");
                System.out.println("------getItemCount-----"+rsAdapter.getItemCount());
                // findViewHolderForAdapterPosition returns null when the item is not laid out, and
                // the release step is then skipped.
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(delepos);
                if (holder != null) {
                    releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));//滑走播放停止  释放
                }
                allmyshowlist.remove(delepos);
                rsAdapter.notifyDataSetChanged();
                things.dismiss();
            }
        });
        things.show();
    }

    /**
     * The button labels are swapped against their setters: the "ok" button reads cancel and only
     * closes the dialog, while the "cancel" button reads confirm and sends the delete.
     */
    private void DeleDialog(final long id) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条生活秀吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleblogInfo(id);
                deleDialog.dismiss();

            }
        });
        deleDialog.show();
    }

    /**
     * tiptype 1 and 2 choose between two share notices. Any other value leaves the default text,
     * and the save button downloads into the "/data/" directory.
     */
    private void showShareDialog(final int tiptype, final BlogShowList.BlogShow blogshow) {//显示分享
        final CommonNotitleDialog shareDialog = new CommonNotitleDialog(this);
        shareDialog.setvisibility(true);
        if(tiptype==1){
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        }else if(tiptype==2){
            shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }
        shareDialog.setBtnok("取消");
        shareDialog.setBtncancel("保存");
        shareDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//下载
                // The local path is the external "/data/" directory joined with the raw video URL.
                // An existing file is reported as already saved instead of being downloaded again.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + blogshow.getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl, blogshow.getVideoUrl());
                }

                shareDialog.dismiss();

            }
        });
        shareDialog.show();
    }

    /**
     * Shows the download panel only when the file is missing, and hides it on success or failure.
     * Progress values go straight into progress_bar.
     */
    private void downLoadVideo(final String filePath, String videoUrl) {//视频下载
        final File file = new File(filePath);
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(filePath, videoUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onsucess(String path) {//路径上的文件已经下载成功
                    // The media-scan broadcast for the saved file is sent before the panel is
                    // hidden and the success toast is shown.
                    Uri uri = Uri.fromFile(file);
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intentBc);
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int num) {
                    //进度加载
                    progress_bar.setProgress(num);
                }

                @Override
                public void onfnish() {
                }
            });
        }
    }

    /**
     * Appends the new page to the list. An empty page leaves the list unchanged but still
     * refreshes it and repeats the view-count request.
     */
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> BlogShowlists) {//视频列表数据
        allmyshowlist.addAll(BlogShowlists);
        // Each page load sends another view-count request for startPos.
        updatelookPre.updateLooks(allmyshowlist.get(startPos).getUserId(), allmyshowlist.get(startPos).getId());//增加查看
        // Refreshes every item, including the appended ones, without changing the current scroll
        // position.
        rsAdapter.notifyItemRangeChanged(0,allmyshowlist.size());
        // Removes the item animator so the range refresh does not animate the items.
        mainvideo_viewpager.setItemAnimator(null);//防止Item闪烁
    }
    /**
     * position is the menu item index from ShowMorePagerAdapter, and for positions 1 and 2 person
     * picks one of two actions. Every branch works on the item at deleposition and closes
     * moreother_popupWindow, whose dismiss listener restores the window alpha.
     */
    @Override
    public void moreVpCallbcak(int position, int person) {
        switch (position){
            case 0:
                startActivity(new Intent(LawyerOneVideoActivity.this, LawyerFindActivity.class));//找律师
                moreother_popupWindow.dismiss();
                backgroundAlpha(1.0f);
                break;
            case 1:
                if(person==0){//加好友 私信
                    // An anonymous author (anonymous type 1) leads to the feedback screen.
                    // Otherwise a friend request starts only when isFriend is 0.
                    if(allmyshowlist.get(deleposition).getAnonymousType()==1){
                        Intent sixin=new Intent(LawyerOneVideoActivity.this,HelpFeedbackActivity.class);
                        sixin.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        sixin.putExtra("opentype", 1);
                        startActivity(sixin);
                    }else if(allmyshowlist.get(deleposition).getAnonymousType()==0){
                        if (isFriend == 0) {
                            toAddFri(allmyshowlist.get(deleposition));
                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }
                }else if(person==1){//分享
                    showShareDialog(2,allmyshowlist.get(deleposition));
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 2:
                if(person==0){//个人主页
                    GotoOtherHouseHelper.gotoOther(LawyerOneVideoActivity.this, allmyshowlist.get(deleposition).getUserId());
                }else if(person==1){//下载
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->"+localUrl);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, allmyshowlist.get(deleposition).getVideoUrl());
                    }
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                // Sends a follow only when isFollow is 0; AddFollowInterface then sets it to 1.
                if(isFollow==0){
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                }else if(isFollow==1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 4://举报
                Intent jubao = new Intent(LawyerOneVideoActivity.this, HelpFeedbackActivity.class);
                jubao.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                jubao.putExtra("opentype", 1);
                startActivity(jubao);
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 5:
                Intent intres = new Intent(LawyerOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intres);
                moreother_popupWindow.dismiss();
                break;
            case 6://屏蔽
                PingbiDialog(deleposition);
                moreother_popupWindow.dismiss();
                break;
            case 7://删除
                // Send type 2 opens the type 1 share notice here; any other send type opens the
                // delete confirmation.
                if(allmyshowlist.get(deleposition).getSendType()==2){
                    showShareDialog(1,allmyshowlist.get(deleposition));
                }else {//删除
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }

                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 8://微信
                showShareDialog(1,allmyshowlist.get(deleposition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 9:
                showShareDialog(2,allmyshowlist.get(deleposition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;

        }
    }



}
