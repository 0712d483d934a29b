/*
 * Plays a list of blog videos as full-screen pages that swipe sideways, one video per page, and
 * loads more of the same list from the server when the user reaches the last page. handleBundle
 * reads the list and the query values from the Intent, initview builds the pager, the adapter and
 * the tap handler, and initListener turns page events into playVideo and releaseVideo calls. Every
 * part of the activity indexes into allmyshowlist through stored positions (clicklikePos,
 * deleposition, startPos): the adapter, the like handler, the menus and the presenter callbacks.
 * Menu actions such as follow, delete and friend status are sent through HomeBlogPresenter or
 * MainHomePresenter, and their replies come back through the view interfaces this class
 * implements. Single and double taps are told apart by delayed messages on clickhandler, and the
 * seek bar is driven by a self-repeating UIhandle message.
 */
package com.eltetia.cloud.ui.activity.homeblog.doctor;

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
import com.eltetia.cloud.ui.activity.newmian.hospital.SearchAsTypeActivity;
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
 * 单个视频播放
 * */
public class DoctorOneVideoActivity extends BaseActivity implements View.OnClickListener , HomeBlogContract.FiFollStatusView, MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {
    private RelativeLayout back_btn;
    private ImageView backshow_btn;
    /**
     * Horizontal RecyclerView that mLayoutManager pages one item at a time; each child item view
     * holds a player, a cover image, a play button and a seek bar.
     */
    private RecyclerView mainvideo_viewpager;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Player of the page last passed through playVideo or releaseVideo; both reassign it, so
     * UIhandle, initOPtion and the play button act on whichever page was bound last.
     */
    private PLVideoView videoView;
    /**
     * List exactly as received in the Intent; it is only copied into allmyshowlist, which is the
     * list the rest of the activity reads and changes.
     */
    private List<BlogShowList.BlogShow> myshowlist;
    /**
     * Adapter index of the video the user opened; read from the Intent (0 when absent) and copied
     * into startPos.
     */
    private int showpostion;//点击视频位置(传过来)
    private Handler checkvideohandler = new Handler();
    private RelativeLayout one_rela;
    /**
     * A new PopupWindow is built each time a menu opens; the fields hold the latest one so dismiss
     * calls made from other methods, such as moreover, can reach it.
     */
    private PopupWindow more_popupWindow, long_popupWindow,moreother_popupWindow;
    private Animation animation;
    //点赞事件
    private int clicklikePos;//点赞位置
    /**
     * True from the moment a like request is sent until its callback's onFinish, so a second
     * double tap during that time sends nothing.
     */
    private boolean isLiking;
    /**
     * Handles message 1 as a single tap (toggle play) and message 2 as a double tap (like);
     * created at the end of initview, before any tap can post to it.
     */
    private Handler clickhandler;
    private VideoRecycDoctorAdapter rsAdapter;
    /**
     * Times of the last two taps in milliseconds; onvideoclick shifts mCurTime into mLastTime on
     * each tap and compares the gap with 300 ms.
     */
    private long mLastTime = 0, mCurTime = 0;
    private int timefinish;
    /**
     * Query values from the Intent, passed unchanged to BlogShowList each time the next page is
     * fetched.
     */
    private String tags;
    private double lat, lon;
    /**
     * Registered in initReceiver and unregistered in onDestroy, so it listens only while this
     * activity exists.
     */
    private OneShowActivieBR ucActivieBR;
    /**
     * Extras copied from the upload-result broadcast and forwarded to PublishBlogActivity.
     */
    private String videoPath;
    private String vedioImagePath,songName,singer,musicId;
    /**
     * Set when the record screen is opened from this page; the upload broadcast is acted on only
     * while it is true, and it is cleared on first use so a repeated broadcast opens the publish
     * screen only once.
     */
    private boolean isonepublish;
    /**
     * Download overlay shown by downLoadVideo while a file is fetched and hidden on success or
     * failure; progress_bar shows the progress reported by the download listener.
     */
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private HomeBlogPresenter blogfristatePre,deleblogPre;
    /**
     * Filled by FiFollStatusInterface before the other-user menu opens; ShowMorePagerAdapter gets
     * them as constructor arguments and moreVpCallbcak branches on them.
     */
    int isFriend,isFollow;  //是否关注，是否是好友（1：是，0：不是）
    public MainHomePresenter addfollowPre;//增加关注
    /**
     * Adapter position of the item whose menu was opened, set by moreclick and longclick; every
     * popup action, the status callback and deleblogInterface read it.
     */
    private int deleposition;//取消关注、删除
    Dialog resulteDialog;
    TextView getred_text;
    /**
     * Both come from the result of the record screen; the red-packet dialog appears only when
     * homeBlogStatus is 1.
     */
    double rewardMoney;
    int homeBlogStatus;
    private long userId;
    /**
     * Seek bar of the bound page, reassigned together with videoView.
     */
    private SeekBar showseekbar_play;
    private Handler seekhandler;
    private Runnable seekrunnable;
    // 刷新进度条
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int currentPosition = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                // The max is reset on every tick, so the bar follows the duration as soon as the
                // player reports it; both values are milliseconds cast to int.
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(currentPosition);
                // A 5 ms delay gives up to about 200 updates a second.
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }
        }
    };
    private static final int UPDATE_UI = 1;// 更新UI消息标示
    /**
     * Request code for the record screen; onActivityResult reacts only to this code.
     */
    static final int ONESHOW_BACK = 400;
    private HomeBlogPresenter showlistPre,updatelookPre;//显示/刷新
    /**
     * page is the number of the last page requested; onPageSelected increments it before each
     * fetch.
     */
    private int page,cityId;//页码
    private int searchType;
    /**
     * startPos is the index shown first; the view-count update and LookupdateInterface use it.
     */
    private int startPos, scrollPo;
    /**
     * The list every stored position points into. It is given to each VideoRecycDoctorAdapter
     * built here, grown by ShowlistInterface and shrunk by deleblogInterface and PingbiDialog.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    private int releasepos;
    /**
     * Shows the large like animation after a like succeeds; created in handleBundle so it exists
     * before any tap.
     */
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * Doctor state of the signed-in user, read from SharedPreferencesControl and given to every
     * adapter this activity builds.
     */
    private int showdoctor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);
        // Order matters: handleBundle fills allmyshowlist and showpostion, which initview's
        // adapter and scroll need, and initview creates mLayoutManager, which initListener
        // attaches to.
        handleBundle();
        initReceiver();
        initview();
        initListener();
    }

    /**
     * Reads the Intent, seeds allmyshowlist and creates one presenter per view interface, so each
     * presenter reports back through its own callback; the cast on each `this` selects which
     * interface it is handed. The Intent must carry a non-null list and a showpostion inside it,
     * since both are used without checks.
     */
    private void handleBundle() {
        bigpopup = new BigLikeAnimaPopupWindow(this);
        showdoctor= SharedPreferencesControl.getDoctorState(SharedPreferencesControl.getInstance().getUserId(),this);
        // Unchecked cast: the extra must be a serialized List of BlogShow.
        myshowlist = (List<BlogShowList.BlogShow>) getIntent().getSerializableExtra("myshowlist");
        allmyshowlist.addAll(myshowlist);
        // Each getXxxExtra passes the field's current value as its default, which at this point is
        // the field's initial value (0 for numbers).
        showpostion = getIntent().getIntExtra("showpostion",showpostion);
        userId = getIntent().getLongExtra("userId",userId);
        tags = getIntent().getStringExtra("tags");
        lat = getIntent().getDoubleExtra("lat",lat);
        lon = getIntent().getDoubleExtra("lon",lon);
        page = getIntent().getIntExtra("page",page);
        cityId = getIntent().getIntExtra("cityId",cityId);
        searchType = getIntent().getIntExtra("searchType",searchType);
        System.out.println("---------showpostion--------"+showpostion+"//"+page);

        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);//列表刷新
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);//浏览量刷新
        // The view count of the opened item is raised on the server at once; the reply arrives in
        // LookupdateInterface.
        updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(),allmyshowlist.get(showpostion).getId());
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);//好友关注状态
        addfollowPre = new MainHomePresenter(this);//增加关注
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);//删除主页列表
    }

    /**
     * Builds the views, the pager and its adapter, registers the adapter callbacks and creates
     * clickhandler, which those callbacks post to.
     */
    private void initview() {
        download_linear = findViewById(R.id.download_linear);
        progress_bar = findViewById(R.id.progress_bar);
        //click
        one_rela = findViewById(R.id.one_rela);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = findViewById(R.id.backshow_btn);
        // back_btn is brought to the front last, so it ends up above backshow_btn and the pager.
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);
        //视频
        mainvideo_viewpager = findViewById(R.id.mainvideo_viewpager);
        // HORIZONTAL makes pages swipe sideways; the layout manager snaps to one item at a time
        // and reports init, release and select events to the listener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        rsAdapter = new VideoRecycDoctorAdapter(this,allmyshowlist,showdoctor, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        startPos = showpostion;
        // Jumps to the opened item without animation; playback starts when the layout manager
        // reports that init is complete.
        mainvideo_viewpager.scrollToPosition(startPos);
        rsAdapter.setmoreclick(new VideoRecycDoctorAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                deleposition = position;
                // In children mode (childrenstate 1) the reduced menu opens at once; otherwise the
                // author's friend and follow status is fetched first, and FiFollStatusInterface
                // opens the menu when the reply arrives.
                if (ChatglobalDef.childrenstate==1){
                    showChildrenMorePopup(one_rela);
                }else {
                    blogfristateInfo(allmyshowlist.get(position).getUserId());
                }
            }
            @Override
            public void openclick(int position) {
                // Builds a comment popup from the item's comment count, blog id and author id.
                ShowCommentPopup showpop = new ShowCommentPopup(DoctorOneVideoActivity.this,allmyshowlist.get(position).getCommentCount(),allmyshowlist.get(position).getId(),allmyshowlist.get(position).getUserId());
            }
            @Override
            public void onvideoclick(int position) {
                // The position is stored before the timing check, so whichever message runs later
                // acts on this page.
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // Worked example: taps at 1000 ms and 1200 ms differ by 200 < 300, so the
                // single-tap message queued for 1310 ms is removed and message 2 (like) runs now;
                // taps at 1000 ms and 1400 ms differ by 400, so each queues its own message 1 and
                // the video toggles twice.
                if (mCurTime - mLastTime < 300) {
                    // Both times are reset, so a third quick tap is measured against 0 and starts
                    // a new pair instead of liking again.
                    mCurTime=0;
                    mLastTime=0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    // 310 ms is just past the 300 ms window, so a second tap in time can still
                    // remove this message before it runs.
                    clickhandler.sendEmptyMessageDelayed(1, 310);
                }
            }
            @Override
            public void publishclick(int position) {
                // Arms the upload-result receiver; only a broadcast that arrives after this opens
                // the publish screen.
                isonepublish = true;
                GotoOtherHouseHelper.goRecordActivityForResult(DoctorOneVideoActivity.this, ONESHOW_BACK);
            }
            @Override
            public void longclick(int position) {
                deleposition = position;
                longClickPopup();
            }
        });
        // Runs on the main thread, so the holder lookup and view changes below are made on the UI
        // thread.
        clickhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The holder is looked up when the message is handled; if the page has scrolled
                // away and been recycled the lookup returns null and the tap is ignored.
                VideoRecycDoctorAdapter.DoctorViewHolder holder = (VideoRecycDoctorAdapter.DoctorViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (null!=holder&&holder instanceof VideoRecycDoctorAdapter.DoctorViewHolder){
                    switch (msg.what) {
                        case 1://单击
                            // Single tap toggles the page's own player and shows the play button
                            // only while paused.
                            if (holder.show_videopreview.isPlaying()) {
                                holder.show_videopreview.pause();
                                holder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                holder.show_videopreview.start();
                                holder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2://双击
                            System.out.println("点赞位置"+ clicklikePos);
                            // A like is sent only while the item is not yet liked and no like
                            // request is still waiting for its response.
                            if (allmyshowlist.get(clicklikePos).getIsLike()==0 && !isLiking){
                                // Request body: signed-in user id, author id and blog id; a
                                // JSONException is only printed, and the request is still sent.
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    obj.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    obj.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack back = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        // Status code 0 is taken as success; any other code leaves
                                        // isLike and the count unchanged, so a later double tap
                                        // can try again.
                                        if (model.getStatusCode() == 0) {
                                            // The small like icon is hidden while the big
                                            // animation plays and restored in stopAnima, which
                                            // then refreshes every item with the NOTIFY_LINEAR
                                            // payload so bound pages redraw their like row from
                                            // the list.
                                            holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(clicklikePos).setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount()+1);
                                            bigpopup.initPopuWindow2(holder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    holder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(),VideoRecycDoctorAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            // isLike is set only after success, so from then on
                                            // the check above blocks further like requests for
                                            // this item.
                                            allmyshowlist.get(clicklikePos).setIsLike(1);
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                    @Override
                                    public void onFinish() {
                                        // Clears the guard once the request completes, so another
                                        // request is possible while isLike is still 0.
                                        isLiking = false;
                                    }
                                };
                                // Set before sending, so a double tap that arrives before the
                                // reply finds it true.
                                isLiking = true;
                                HomeBlogContract add = new HomeBlogContract();
                                add.addLike(obj,back);
                            }
                            break;
                    }
                }
            }
        };
    }

    /**
     * Connects the layout manager's page events to playback: release stops the leaving page,
     * select starts the shown page and fetches more at the end.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                // playVideo picks its page from the RecyclerView's child 0, not from the argument.
                playVideo(0);
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:"+position+" 下一页:"+isNext);
                // index maps the direction to a child slot, 0 when moving forward and 1 when
                // moving back, and is kept so onPause, onStop and onDestroy release the same slot.
                if (isNext){
                    index = 0;
                }else {
                    index = 1;
                }
                releaseVideo(index);
            }
            @Override
            public void onPageSelected(int position, boolean bottom) {
                System.out.println("选中位置:"+position+"  是否是滑动到底部:"+bottom);
                // bottom is true on the last item; page is incremented before the request, and
                // ShowlistInterface appends the result.
                if (bottom){
                    page++;
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }

    /**
     * Child slot last released; 0 until the first page release.
     */
    int index = 0;//当前播放的位置
    /**
     * Binds child 0's player, cover, play button and seek bar, sets the listeners, starts playback
     * and restarts the seek-bar loop. The RecyclerView must have at least one child, since
     * getChildAt(0) is used without a check.
     */
    private void playVideo(int position) {
        View item = mainvideo_viewpager.getChildAt(0);
        videoView = item.findViewById(R.id.show_videopreview);
        ImageView imgPlay = item.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = item.findViewById(R.id.showvideo_cover);
        showseekbar_play = item.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = item.findViewById(R.id.videomain_rela);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object object) {
                // On the first rendered frame the cover fades out almost at once (1 ms), and the
                // seek bar's touch handling is chosen by the video's length.
                if (what==PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START){
                    imgThumb.animate().alpha(0).setDuration(1).start();
                    // Milliseconds to whole seconds, cut down: 45800 ms gives 45, which is
                    // seekable, and 30999 ms gives 30, which is not, because the test is strictly
                    // greater than 30.
                    int timefinish = (int) (videoView.getDuration() / 1000);
                    if (timefinish>30){
                        // For videos over 30 s the parent is asked not to intercept the touch, so
                        // dragging the bar does not swipe the pager, and returning false lets the
                        // SeekBar handle the drag itself.
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        // Each callback sets the same thumb drawable; the seek happens only on
                        // release.
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                // Progress is in milliseconds because UIhandle sets the max to the
                                // duration, so it goes to seekTo as is; a paused video does not
                                // seek.
                                int pos = seekBar.getProgress();
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(pos);
                                }
                            }
                        });
                    }else {
                        // For videos of 30 s or less, returning true consumes every touch, so the
                        // bar shows progress but cannot be dragged, and the pager still does not
                        // receive the touch.
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        });
                    }
                }
            }
        });
        // Looping means the video restarts by itself at the end, so the page never stops without a
        // pause or release.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                double width = i;
                double height = i1;
                // The ratio is height over width, cut to two decimals. A 1000x1770, 1080x1920 or
                // 720x1280 video gives 1.77 and takes the first branch; other ratios take the
                // second.
                double resultdouble = height / width;
                System.out.println("------result-------"+width+"//"+height+"//"+resultdouble);
                // The cast cuts rather than rounds: a ratio of 1.7799 still gives 177, while 1.78
                // gives 178 and takes the other branch.
                if ((int) (resultdouble * 100) == 177){//视频的宽高比=屏幕的宽高比
                    videoView.setDisplayAspectRatio(0);
                }else {
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });
        videoView.start();
        // Any pending tick is removed before a new one is sent, so only one polling loop runs even
        // when playVideo is called again.
        UIhandle.removeMessages(UPDATE_UI);
        UIhandle.sendEmptyMessage(UPDATE_UI);
        // The options are applied after start() to the same videoView.
        initOPtion();
        // The toggle asks the player whether it is playing; the button fades in while paused and
        // out while playing.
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
     * Builds a fresh AVOptions on each call and applies it to the page videoView points at; the
     * keys are the player library's option names.
     */
    public void initOPtion() {
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("live-streaming", 1);
        avOptions.setInteger("fast-open", 1);
        avOptions.setInteger("open-retry-times", 5);
        avOptions.setInteger("log-level", 4);
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("cache-buffer-duration", 500);
        avOptions.setInteger("max-cache-buffer-duration", 4000);
        avOptions.setInteger("live-streaming", 1);
        avOptions.setInteger("prefer-format", 2);
        videoView.setAVOptions(avOptions);
    }
    /**
     * Stops the player in child slot index, brings the cover back and hides the play button, so
     * the page looks unstarted when the user returns to it. Expects a child at that slot, and
     * leaves videoView and showseekbar_play pointing at that page.
     */
    private void releaseVideo(int index) {
        View item = mainvideo_viewpager.getChildAt(index);
        videoView = item.findViewById(R.id.show_videopreview);
        ImageView imgPlay = item.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = item.findViewById(R.id.showvideo_cover);
        showseekbar_play = item.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
     */
    private void initReceiver() {
        IntentFilter brIntentFilter = new IntentFilter();
        brIntentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new OneShowActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, brIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 监听视频上传结果广播
     */
    private class OneShowActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Broadcasts for uploads not started from this page are ignored.
                    if (isonepublish==false){
                        return;
                    }
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------"+videoPath+"/////"+vedioImagePath+"////"+musicId+"///"+singer+"///"+songName);
                    isonepublish = false;
                    // Forwards the upload result to the publish screen with ispublishshow set and
                    // the video, cover and music extras.
                    Intent gointent04 = new Intent(DoctorOneVideoActivity.this, PublishBlogActivity.class);
                    gointent04.putExtra("ispublishshow",true);
                    gointent04.putExtra("videoPath",videoPath);
                    gointent04.putExtra("addvideotype",14);
                    gointent04.putExtra("vedioImagePath",vedioImagePath);
                    gointent04.putExtra("songName",songName);
                    gointent04.putExtra("singer",singer);
                    gointent04.putExtra("musicId",musicId);
                    startActivity(gointent04);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ONESHOW_BACK && resultCode == 3) {
            rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
            System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
            if (homeBlogStatus == 1) {
                showresulteDialog(rewardMoney);
            }
        }
    }
    /**
     * 获取红包弹窗
     */
    private void showresulteDialog(double redmoneys) {
        resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.redpacket_result_dialog, null);
        // 将布局设置给Dialog
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = view.findViewById(R.id.linear_get_redpacket);
        LinearLayout  noredpacket_linear = view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text = view.findViewById(R.id.getred_text);
        TextView reddetail_text = view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱"+redmoneys+"元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DoctorOneVideoActivity.this, SystemAwardActivity.class);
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
        // The window is stretched to full screen after show().
        resulteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * Requests page `page` with 12 items, using the query values from the Intent; the result
     * arrives in ShowlistInterface.
     */
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
        System.out.println("-------------"+lat+"////"+lon);
    }
    //刷新浏览次数接口
    @Override
    public void LookupdateInterface() {
        VideoRecycDoctorAdapter.DoctorViewHolder holder = (VideoRecycDoctorAdapter.DoctorViewHolder)mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (null!=holder&&holder instanceof VideoRecycDoctorAdapter.DoctorViewHolder){
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount()+1);
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(),VideoRecycDoctorAdapter.NOTIFY_LOOK);
        }
    }
    /**
     * Sends a follow request for the author; success comes back in AddFollowInterface.
     */
    private void addFollowrequset(long anchorId) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            param.put("followUserId", anchorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(param);
    }
    /**
     * Deletes the blog as the signed-in user; success comes back in deleblogInterface.
     */
    private void deleblogInfo(long blogid) {
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),blogid);
    }
    private void blogfristateInfo(long bloguserid){
        blogfristatePre.blogfriStatus(bloguserid);
    }
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus friSta) {
        isFollow = friSta.getIsFollow();
        isFriend = friSta.getIsFriend();
        if (allmyshowlist.get(deleposition).getUserId()== SharedPreferencesControl.getInstance().getUserId2()) {
            showMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
        }else {
            showOtherMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
        }
    }
    //增加关注接口
    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        // Set locally so a second follow tap shows the already-followed toast without sending
        // another request.
        isFollow = 1;
    }


    //删除主页列表接口
    @Override
    public void deleblogInterface() {
        // Removes the item at deleposition and binds a new adapter over the list, which rebuilds
        // every page.
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        rsAdapter= new VideoRecycDoctorAdapter(this,allmyshowlist,showdoctor, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);

    }
    //生命周期 pause stop destroy
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the slot stored in index; onStop and onDestroy release that same slot again.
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
        // Stops playback, ends the seek-bar loop, unregisters the receiver from initReceiver and
        // clears the stored layout state.
        releaseVideo(index);
        UIhandle.removeMessages(UPDATE_UI);
        unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
    //好友逻辑
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        Realm realm = Realm.getDefaultInstance();
        FriendBean bean =  realm.where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId()+"").findFirst();
        if (bean != null && bean.getGroupId() == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
        } else if (bean != null) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
        } else {
            FriendBean fb = new FriendBean();
            fb.setFriendId(mUserInfo.getUserId()+"");
            fb.setName(mUserInfo.getUserName());
            fb.setHead(mUserInfo.getUserHead()); // 头像
            fb.setHouseNumber(mUserInfo.getHouseNumber());
            fb.setProType(mUserInfo.getProTypeId());
            Intent intent = new Intent(DoctorOneVideoActivity.this,AddFriendActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Friendinfo", fb);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    /**
     * 设置窗口背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 长按视频Popup
     */
    private void longClickPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View longview = inflater.inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout videolong_popup = longview.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = longview.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = longview.findViewById(R.id.report_linear);
        LinearLayout screen_linear = longview.findViewById(R.id.screen_linear);
        // 创建PopupWindow对象
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(longview);
        // 设置PopupWindow的宽和高
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可获得焦点
        long_popupWindow.setFocusable(true);
        // 设置PopupWindow外部可触摸
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp2);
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
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is the external data folder plus the video URL string as it
                // stands, so the same URL always maps to the same file and a second save finds it
                // and only shows a toast.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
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
            public void onClick(View v) {
                Intent gointent= new Intent(DoctorOneVideoActivity.this, HelpFeedbackActivity.class);
                gointent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                gointent.putExtra("opentype",1);
                startActivity(gointent);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposition);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        // 设置PopupWindow显示在中间
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
    }

    /**
     * 常规弹窗
     */
    private void showMorePopup(View v, BlogShowList.BlogShow mbls, long homeid, long userId, int anonymousType) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View loginview = inflater.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = loginview.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = loginview.findViewById(R.id.tow_btnlinear);
        LinearLayout three_btnlinear = loginview.findViewById(R.id.three_btnlinear);
        LinearLayout doctor_btnlinear = loginview.findViewById(R.id.doctor_btnlinear);
        LinearLayout shareqq_btnlinear2 = loginview.findViewById(R.id.shareqq_btnlinear2);
        LinearLayout blogdele_linear2 = loginview.findViewById(R.id.blogdele_linear2);
        LinearLayout sharequan_btnlinear2 = loginview.findViewById(R.id.sharequan_btnlinear2);
        ImageView quan_img2 = loginview.findViewById(R.id.quan_img2);
        TextView quan_text2 = loginview.findViewById(R.id.quan_text2);
        LinearLayout sharewei_btnlinear2 = loginview.findViewById(R.id.sharewei_btnlinear2);
        TextView blogmore_cancel_btn = loginview.findViewById(R.id.blogmore_cancel_btn);
        top_btnlinear.setVisibility(View.GONE);
        tow_btnlinear.setVisibility(View.GONE);
        three_btnlinear.setVisibility(View.VISIBLE);

        if (mbls.getSendType() == 2){//视频
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.VISIBLE);
            shareqq_btnlinear2.setVisibility(View.VISIBLE);
            blogdele_linear2.setVisibility(View.VISIBLE);
        }else {//文字,图文
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.INVISIBLE);
            shareqq_btnlinear2.setVisibility(View.INVISIBLE);
            blogdele_linear2.setVisibility(View.INVISIBLE);
            quan_img2.setImageResource(R.mipmap.sh_btn_1173);
            quan_text2.setText("删除");
        }
        // 创建PopupWindow对象
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(loginview);
        // 设置PopupWindow的宽和高
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        more_popupWindow.setFocusable(true);
        // 设置PopupWindow外部可触摸
        more_popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp);

        // On release, a touch above the top of pop_layout closes the menu; returning true consumes
        // every touch on the root view.
        loginview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = loginview.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        doctor_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorOneVideoActivity.this, SearchAsTypeActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        blogdele_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleDialog(homeid);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharequan_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as the relabeling above: a share prompt for videos and a delete
                // confirmation for other types.
                if (mbls.getSendType() == 2) {
                    showShareDialog(1, mbls);
                }else {
                    DeleDialog(homeid);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1, mbls);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        shareqq_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(2, mbls);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // 取消按钮
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Shown anchored to the bottom of `v`, stretched to full width.
        more_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 他人列表弹窗
     */
    private void showOtherMorePopup(View v, BlogShowList.BlogShow mbls, long homeid, long userId, int anonymousType) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View loginview = inflater.inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = loginview.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = loginview.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager = loginview.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit = loginview.findViewById(R.id.view_poit);
        ShowMorePagerAdapter adapter = new ShowMorePagerAdapter(this,this, isFriend, isFollow);
        adapter.getisdoctor(1);
        blogshow_viewpager.setAdapter(adapter);
        // One dot per page, the first marked as selected; the page listener is added inside the
        // loop, so each of the two listeners recolors the dots on every page change.
        ImageView[] imageViews = new ImageView[2];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);//只需要修改当前页位置下点的ImageView就可以了,  重要代码
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {
                imageViews[i].setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) //设置每个点的左边距
                layoutParams.leftMargin = 8;
            imageView.setLayoutParams(layoutParams);
            view_poit.addView(imageView);
            //监听滑动的状态设置点的状态
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
                @Override
                public void onPageSelected(int arg0) {
                    //实现小圆点的切换
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[arg0].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (arg0 != i) {
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
            });
        }
        // 创建PopupWindow对象
        moreother_popupWindow = new PopupWindow();
        moreother_popupWindow.setContentView(loginview);
        // 设置PopupWindow的宽和高
        moreother_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        moreother_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        moreother_popupWindow.setFocusable(true);
        // 设置PopupWindow外部可触摸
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
        // 取消按钮
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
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
        moreother_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void moreVpCallbcak(int hostype, int personpostion) {
        switch (hostype) {
            case 0:
                startActivity(new Intent(this, SearchAsTypeActivity.class));
                moreover();
                backgroundAlpha(1f);
                break;
            case 1:
                if (personpostion == 0) {
                    // For anonymousType 1 the first button opens feedback; for 0 it starts the
                    // friend flow or shows the already-friends toast according to isFriend.
                    if (allmyshowlist.get(deleposition).getAnonymousType() == 1) {
                        Intent gointent03 = new Intent(this, HelpFeedbackActivity.class);
                        gointent03.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                        gointent03.putExtra("opentype",1);
                        startActivity(gointent03);
                    } else if (allmyshowlist.get(deleposition).getAnonymousType() == 0) {
                        if (isFriend==0){
                            toAddFri(allmyshowlist.get(deleposition));
                        }else if (isFriend==1){
                            ToastUtil.showToast("已为好友");
                        }
                    }
                } else if (personpostion == 1) {
                    showShareDialog(2,allmyshowlist.get(deleposition));
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 2:
                if (personpostion == 0) {
                    GotoOtherHouseHelper.gotoOther(this, allmyshowlist.get(deleposition).getUserId());
                } else if (personpostion == 1) {
                    // Same local-path check as the long-press save: the video is downloaded only
                    // when the file is not there yet.
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, allmyshowlist.get(deleposition).getVideoUrl());
                    }
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                // Follows only when isFollow is 0; AddFollowInterface then sets it to 1.
                if (isFollow==0){
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                }else if (isFollow==1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                moreover();
                break;
            case 4:
                Intent gointent = new Intent(this, HelpFeedbackActivity.class);
                gointent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                gointent.putExtra("opentype",1);
                startActivity(gointent);
                backgroundAlpha(1f);
                moreover();
                break;
            case 5:
                PingbiDialog(deleposition);
                moreover();
                break;
            case 6://儿童模式
                Intent intent = new Intent(this, ChidrenModelActivity.class);
                startActivity(intent);
                moreover();
                break;
            case 7://分享或删除
                if (allmyshowlist.get(deleposition).getSendType()==2){
                    showShareDialog(1, allmyshowlist.get(deleposition));
                }else {
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }
                backgroundAlpha(1f);
                moreover();
                break;
            case 8://微信
                showShareDialog(1, allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreover();
                break;
            case 9://QQ
                showShareDialog(2, allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreover();
                break;
        }
    }
    /**
     * Closes the other-user menu; its dismiss listener restores the window alpha.
     */
    private void moreover(){
        moreother_popupWindow.dismiss();
    }
    /**
     * 儿童模式常规弹窗
     */
    private void showChildrenMorePopup(View v) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View loginview = inflater.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = loginview.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = loginview.findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);
        LinearLayout addfrid_linear = loginview.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = loginview.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = loginview.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        LinearLayout chuanmen_linear = loginview.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = loginview.findViewById(R.id.popup_img2);
        TextView popup_text2 = loginview.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        LinearLayout addattention_linear = loginview.findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = loginview.findViewById(R.id.popup_img3);
        TextView addattention_btn = loginview.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        TextView blogmore_cancel_btn = loginview.findViewById(R.id.blogmore_cancel_btn);
        // 创建PopupWindow对象
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(loginview);
        // 设置PopupWindow的宽和高
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow不可获得焦点
        more_popupWindow.setFocusable(false);
        // 设置PopupWindow外部不可触摸
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getWindow().setAttributes(lp);

        loginview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = loginview.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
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
                Intent gointent = new Intent(DoctorOneVideoActivity.this, HelpFeedbackActivity.class);
                gointent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                gointent.putExtra("opentype",1);
                startActivity(gointent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PingbiDialog(deleposition);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // 取消按钮
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 屏蔽
     */
    private void PingbiDialog(final int delepos) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        dialog.setBtnOkText("屏蔽");
        dialog.setBtnCancelText("取消");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast2("已屏蔽");
                System.out.println("------getItemCount-----"+rsAdapter.getItemCount());
                // Playback of the item's page, if attached, is stopped before the item is removed,
                // and then the whole list is rebound.
                RecyclerView.ViewHolder pingbiHolder = mainvideo_viewpager.findViewHolderForAdapterPosition(delepos);
                if (pingbiHolder != null) {
                    // indexOfChild turns the holder's item view into the child slot that
                    // releaseVideo expects.
                    releaseVideo(mainvideo_viewpager.indexOfChild(pingbiHolder.itemView));
                }
                allmyshowlist.remove(delepos);
                rsAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 警告删除dialog
     */
    private void DeleDialog(final long id) {
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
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
     * 分享文字提示dialog-----tiptype：//1:微信、朋友圈   2:QQ
     */
    private void showShareDialog(int tiptype, BlogShowList.BlogShow mblog) {
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        if (tiptype == 1) {
            deleDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        } else if (tiptype == 2) {
            deleDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("保存");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + mblog.getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl, mblog.getVideoUrl());
                }
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
    /**
     * 下载视频到本地
     */
    private void downLoadVideo(String localurl, String version) {
        File file = new File(localurl);
        if (file.exists() == false) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper baseHttpHelper = FileHttpHelper.getInstance();
            baseHttpHelper.downLoadFile(localurl, version, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onProgress(int progress) {
                    progress_bar.setProgress(progress);
                }

                @Override
                public void onsucess(String url) {
                    Uri uri = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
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
    public void ShowlistInterface(List<BlogShowList.BlogShow> showlist) {
        allmyshowlist.addAll(showlist);
        int oldsize =allmyshowlist.size();
        updatelookPre.updateLooks(allmyshowlist.get(startPos).getUserId(),allmyshowlist.get(startPos).getId());
        rsAdapter.notifyItemRangeChanged(0,oldsize);
        mainvideo_viewpager.setItemAnimator(null);
    }
}
