/*
 * Shows a horizontally paged list of video posts, starting from the list and position handed in by
 * the launching intent, and plays whichever page is in view. allmyshowlist is the shared state:
 * the adapter renders it, and every tap, popup and network answer addresses a post by its index
 * into it, with deleposition or clicklikePos carrying that index from the gesture to the callback
 * that finishes the action. ViewPagerLayoutManager drives playback by calling playVideo on init
 * and on each selection, and releaseVideo on each release. Reaching the last page increments page
 * and requests more posts, which ShowlistInterface appends. Friend/follow status, follow and
 * delete go through presenters that answer through the contract methods implemented here, likes go
 * through a direct HomeBlogContract call, and a non-exported receiver turns an upload result into
 * a publish screen only after recording was started from here.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements several presenter view contracts so that the presenters built in onCreate can deliver
 * their results back into this activity. It also receives the grid choices from the popup pager
 * through MoreVpCallback.
 */
public class YuLeOneVideoActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.FiFollStatusView, MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {
    private VideoRecycYuLeAdapter rsAdapter;
    /**
     * Holds the list exactly as it arrives in the intent; it is read once, to fill allmyshowlist.
     */
    private List<BlogShowList.BlogShow> myshowlist;
    /**
     * Positions from the adapter, the layout manager and the popups all index into this list.
     * Removals and appends therefore have to be followed by adapter notifications, or by a new
     * adapter, so that on-screen pages and indices stay aligned.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();  //用于上拉加载更多的全部数据
    private RelativeLayout one_rela, back_btn;
    private ImageView backshow_btn;
    private RecyclerView mainvideo_viewpager;
    private PLVideoView videoView;
    /**
     * Snaps the RecyclerView one item per swipe and reports init, release and selection events.
     * initListener turns those events into play and stop calls.
     */
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Times of the previous and latest video taps. onvideoclick compares them against a 300 ms
     * window to tell a double tap from a single tap.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * showpostion is the start index taken from the intent. clicklikePos is the page last tapped,
     * and clickhandler reads it when its delayed message fires.
     */
    private int showpostion, clicklikePos;
    private long userId;
    /**
     * tags, lat, lon, page and cityId are copied from the intent and sent unchanged with each
     * next-page request; only page changes, growing by one per request.
     */
    private String tags;
    private double lat, lon;
    private int page, cityId;
    private PopupWindow long_popupWindow, more_popupWindow;
    /**
     * deleposition is the post targeted by the latest more or long press. The status callback,
     * every popup action, blocking and deletion all read it. startPos is the post the screen
     * opened on, and the look-count updates target it.
     */
    private int showgift, deleposition, startPos;
    /**
     * Four presenters of the same class, each constructed against a different view interface so
     * that each delivers into its own callback.
     */
    private HomeBlogPresenter blogfristatePre, deleblogPre, showlistPre, updatelookPre;
    public MainHomePresenter addfollowPre;
    private static final int UPDATE_UI = 1;
    private Handler checkvideohandler = new Handler();
    /**
     * Polls the bound player to drive the seek bar. Each UPDATE_UI message reschedules itself 5 ms
     * later, so once started the loop keeps running until its messages are removed, which
     * playVideo and onDestroy do.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    // Reads whichever player videoView points to at that moment. playVideo and
                    // releaseVideo both reassign that field.
                    int currentPosition = (int) videoView.getCurrentPosition();
                    int totalDuration = (int) videoView.getDuration();
                    showseekbar_play.setMax(totalDuration);
                    showseekbar_play.setProgress(currentPosition);
                    // Max and progress both come from the player in the same unit, so the bar's
                    // fill is the played fraction. For example, 15000 of 60000 fills a quarter of
                    // the bar.
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
                    break;
            }
        }
    };
    /**
     * Created in initview. Message 1 toggles play and pause after the double-tap window has
     * passed; message 2 is sent at once on a double tap and performs the like.
     */
    private Handler clickhandler;
    private Runnable seekrunnable;
    private Handler seekhandler;
    private int scrollPo;
    private OneShowActivieBR ucActivieBR;
    /**
     * Request code for the recording flow started in publishclick; onActivityResult matches on it.
     */
    static final int ONESHOW_BACK = 400;
    Dialog resulteDialog;
    double rewardMoney;
    int homeBlogStatus;
    TextView getred_text;
    private int releasepos;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    int isFollow;
    int isFriend;
    private SeekBar showseekbar_play;
    private int timefinish;
    /**
     * Set just before recording starts from this screen. The upload receiver ignores broadcasts
     * while it is false and clears it on the first one it accepts, so each recording opens at most
     * one publish screen from here.
     */
    private boolean isonepublish;
    /**
     * Filled from the upload broadcast and forwarded unchanged as extras to PublishBlogActivity.
     */
    private String videoPath;
    private String vedioImagePath;
    private String songName;
    private String singer;
    private String musicId;
    private int searchType;
    private PopupWindow moreother_popupWindow;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);

        bigpopup = new BigLikeAnimaPopupWindow(YuLeOneVideoActivity.this);
        // Certification state for the signed-in user, handed to the adapter.
        showgift = SharedPreferencesControl.getCertifyState(YuLeOneVideoActivity.this, SharedPreferencesControl.getInstance().getUserId());

         // The caller must supply this extra. addAll on a null list would throw before any view is
         // built.
         myshowlist = (List<BlogShowList.BlogShow>) getIntent().getSerializableExtra("myshowlist");
        allmyshowlist.addAll(myshowlist);
        // Each default is the field's current value, which is still the Java default here: 0 for
        // numbers and null for tags. Missing extras therefore give page 0, position 0 and so on.
        showpostion = getIntent().getIntExtra("showpostion", showpostion);
        userId = getIntent().getLongExtra("userId", userId);
        tags = getIntent().getStringExtra("tags");
        lat = getIntent().getDoubleExtra("lat", lat);
        lon = getIntent().getDoubleExtra("lon", lon);
        page = getIntent().getIntExtra("page", page);
        cityId = getIntent().getIntExtra("cityId", cityId);
        searchType = getIntent().getIntExtra("searchType", searchType);
        System.out.println("---------showpostion--------" + showpostion+"//"+page);

        // The cast picks which view interface, and so which constructor overload, each presenter
        // is bound to.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);

        // Reports a view of the opening post straight away. showpostion must be a valid index into
        // the list. The answer arrives in LookupdateInterface, which bumps the count at startPos.
        updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(), allmyshowlist.get(showpostion).getId());
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);

        // initview has to run before initListener, because the listener is attached to
        // mLayoutManager, which initview creates.
        initReceiver();
        initview();
        initListener();

    }
    private void initview() {
        download_linear = findViewById(R.id.download_linear);
        progress_bar = findViewById(R.id.progress_bar);

        one_rela = findViewById(R.id.one_rela);
        back_btn = findViewById(R.id.back_btn);
        // The back button is shown and brought above the pager so that it stays tappable over the
        // video pages.
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = findViewById(R.id.backshow_btn);
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);

        mainvideo_viewpager = findViewById(R.id.mainvideo_viewpager);
        // Horizontal orientation makes the posts page sideways rather than vertically.
        mLayoutManager = new ViewPagerLayoutManager(YuLeOneVideoActivity.this, LinearLayoutManager.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        rsAdapter = new VideoRecycYuLeAdapter(YuLeOneVideoActivity.this,allmyshowlist,
                showgift, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        // scrollToPosition jumps to the opening post without animating through the posts before
        // it. startPos keeps that index for later look-count updates.
        startPos = showpostion;
        mainvideo_viewpager.scrollToPosition(startPos);

        // All per-page gestures reported by the adapter arrive through these callbacks, each
        // carrying the adapter position of the page.
        rsAdapter.setmoreclick(new VideoRecycYuLeAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                // The position is stored before the popup is shown or the status request is sent,
                // because the popup actions and FiFollStatusInterface read it later.
                deleposition = position;
                // When childrenstate is 1, a fixed popup opens at once without a status request.
                // Otherwise the popup waits for the friend/follow status answer and is opened in
                // FiFollStatusInterface.
                if (ChatglobalDef.childrenstate == 1) {
                    showChildrenMorePopup(one_rela);
                } else {
                    blogfristateInfo(allmyshowlist.get(position).getUserId());
                }
            }

            @Override
            public void openclick(int position) {
                // Constructing the popup is the whole action; the object is not kept.
                ShowCommentPopup commentpopup = new ShowCommentPopup(YuLeOneVideoActivity.this,allmyshowlist.get(position).getCommentCount(),allmyshowlist.get(position).getId(),
                        allmyshowlist.get(position).getUserId());
            }

            @Override
            public void onvideoclick(int position) {
                // Worked trace: a tap at t=1000 ms finds mLastTime 0, so the difference of 1000 is
                // not under 300 and message 1 is queued for 310 ms later. A second tap at t=1200
                // gives a difference of 200, so both times are zeroed, queued message 1 is removed
                // and message 2 likes the post. A third tap then compares against 0 and counts as
                // a new single tap.
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    // The extra 10 ms puts the toggle just past the double-tap window. A second
                    // tap inside the window can therefore still remove it.
                    clickhandler.sendEmptyMessageDelayed(1, 300 + 10);
                }


            }

            @Override
            public void publishclick(int position) {
                // Must be set before launching recording; otherwise the upload receiver discards
                // the result.
                isonepublish = true;
                GotoOtherHouseHelper.goRecordActivityForResult(YuLeOneVideoActivity.this, ONESHOW_BACK);
            }

            @Override
            public void longclick(int position) {
                // Shares deleposition with the more button, so the long-press popup's save and
                // block actions target this page.
                deleposition = position;
                longClickPopup();
            }
        });


        // Built on the thread running initview, which is the main thread. Its messages, and the
        // view changes they make, therefore run on the UI thread.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The holder is looked up when the message fires, not when the tap happened. If
                // that page has been scrolled off and detached, the lookup yields null and the
                // message does nothing.
                VideoRecycYuLeAdapter.YuLeViewHolder viewHolder = (VideoRecycYuLeAdapter.YuLeViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycYuLeAdapter.YuLeViewHolder) {
                    switch (msg.what) {
                        case 1:
                            // Acts on the player inside the tapped page's holder, not on the
                            // videoView field.
                            if (viewHolder.show_videopreview.isPlaying()) {
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            System.out.println("点赞位置" + clicklikePos);
                            // A like is sent only when the post is not already liked, so a double
                            // tap on a liked post changes nothing.
                            if (allmyshowlist.get(clicklikePos).getIsLike() == 0) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The position is copied because clicklikePos may change before
                                // the response arrives; the callback then updates the post that
                                // was actually liked.
                                final int likePos = clicklikePos;
                                BaseCallBack mLikeBlogCallback = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        super.onSuccess(response);
                                        // Status code 0 is the only case that updates the local
                                        // like count and isLike. Any other code, or a failure,
                                        // leaves the list unchanged.
                                        if (response.getStatusCode() == 0) {
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(likePos).setLikeCount(allmyshowlist.get(likePos).getLikeCount() + 1);
                                            // The small like icon is hidden while the large
                                            // animation plays. stopAnima shows it again and
                                            // rebinds every item with the NOTIFY_LINEAR payload,
                                            // so the new count and like state appear.
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs,
                                                    new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                        @Override
                                                        public void stopAnima() {
                                                            viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycYuLeAdapter.NOTIFY_LINEAR);
                                                        }
                                                    });
                                            bigpopup.setBigAnimaVisible();
                                            allmyshowlist.get(likePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                // The like request is sent through a fresh HomeBlogContract rather
                                // than a presenter, and its answer goes only to the callback built
                                // above.
                                HomeBlogContract homeBlogContract = new HomeBlogContract();
                                homeBlogContract.addLike(object, mLikeBlogCallback);
                            }
                            break;
                    }

                }
            }
        };

    }


    private void initListener() {
        // Playback follows page events. Init and selection start the page at child index 0, and
        // release stops the child chosen from the swipe direction.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:" + "----");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // Forward swipes release child 0 and backward swipes release child 1. That index
                // is also kept in the index field, which onPause, onStop and onDestroy reuse.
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
                // isBottom means the last loaded post is selected. page advances before the
                // request, so an empty answer still moves the next request on to the following
                // page number.
                if (isBottom) {
                    page += 1;
                   getBlogShowData();
                }
                // Runs on every selection, including the bottom case, without waiting for the
                // next-page answer.
                playVideo(0);
            }
        });


    }


    /**
     * The child index last released; releaseVideo is called with it again from the lifecycle
     * methods.
     */
    int index = 0;

    /**
     * Binds to the RecyclerView child at index 0 whatever argument is passed. It stores that
     * child's player and seek bar in the fields that UIhandle, initOPtion and the listeners use.
     */
    private void playVideo(int position) {

        // getChildAt returns null when the pager has no children, so findViewById would throw.
        // onResume checks the child count before calling here.
        View itemView = mainvideo_viewpager.getChildAt(0);
        videoView = itemView.findViewById(R.id.show_videopreview);
        final ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play =  itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = itemView.findViewById(R.id.videomain_rela);
        // A new info listener is set each time the page is played, replacing the previous one on
        // that player.
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object extraObject) {
                // Info code 3 fades the cover image out over 1 ms, uncovering the video
                // underneath.
                if (what == 3) {
                    imgThumb.animate().alpha(0).setDuration(1).start();

                    {
                        // Duration is truncated to whole seconds. A 45000 ms video gives 45 and
                        // gets a draggable bar, while one of exactly 30000 ms gives 30, which is
                        // not above 30, and gets a locked bar.
                        int recLen = (int) (videoView.getDuration() / 1000);
                        if (recLen > 30) {

                            // Stops the pager from claiming the drag as a page swipe. Returning
                            // false still lets the SeekBar handle the touch itself.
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
                                    // The thumb drawable is set again on every progress change,
                                    // including changes made by the polling loop.
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    // Nested scrolling is turned off for the pager while the thumb
                                    // is being dragged.
                                    mainvideo_viewpager.setNestedScrollingEnabled(false);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                    // Progress is in the same unit as the player's position,
                                    // because max was set to the duration, so it can be passed
                                    // straight to seekTo.
                                    int seekBarProgress = seekBar.getProgress();
                                    // A drag that ends while paused leaves the player where it
                                    // was, and the polling loop then moves the bar back to the
                                    // real position.
                                    if (videoView != null && videoView.isPlaying()) {
                                        videoView.seekTo(seekBarProgress);
                                    }
                                }
                            });
                        } else {
                            // Returning true consumes every touch, so a bar on a video of 30 s or
                            // less cannot be dragged.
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
            }
        });

        // Looping keeps the selected video repeating until the page is released.
        videoView.setLooping(true);

        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The ratio is height over width, cut to two decimals. Mode 0 is used when that
                // gives 1.77, as with 100 wide by 177 high or 1080 wide by 1920 high; every other
                // size uses mode 2.
                double result = (double) height / (double) width;
                System.out.println("------result-------" + (double) width + "//" + (double) height + "//" + result);
                if ((int) (result * 100) == 177) {
                    videoView.setDisplayAspectRatio(0);//模式0
                } else {
                    videoView.setDisplayAspectRatio(2);//模式2
                }
            }
        });

        // Playback starts before the polling loop begins and before the AV options are applied.
        videoView.start();
        // Starts the seek-bar polling loop for the player just bound, replacing any running one.
        UIhandle.removeMessages(UPDATE_UI);
        UIhandle.sendEmptyMessage(UPDATE_UI);
        // The options go to the player bound in this call.
        initOPtion();
        // The decision comes from the player's own isPlaying state. Because videoView is a field,
        // a tap acts on whichever page was bound last.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                // Pausing fades the play button in; resuming fades it out.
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
     * Builds a fresh AVOptions set and hands it to the current player. The keys and values are
     * read by the player library, and durations are in milliseconds as the inline notes say.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000); // 设置读取流超时时间，单位ms
        options.setInteger("cache-buffer-duration", 500); // 设置缓存区时长，单位ms
        options.setInteger("max-cache-buffer-duration", 4 * 1000); // 设置最大的缓存时长，单位ms
        options.setInteger("live-streaming", 1); // 1为直播
        options.setInteger("prefer-format", 2);
        // Applies to videoView, so playVideo or releaseVideo must have bound a player first.
        videoView.setAVOptions(options);
    }

    /**
     * Stops the player of the given child, fades its cover back to full opacity and hides its play
     * button, so a page scrolled back into view shows its cover until it plays again.
     */
    private void releaseVideo(int index) {
        // The index must name an attached child. A missing child gives null, and findViewById then
        // throws.
        View itemView = mainvideo_viewpager.getChildAt(index);
        videoView = itemView.findViewById(R.id.show_videopreview);
        final ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play =  itemView.findViewById(R.id.showseekbar_play);
        // Also leaves videoView and showseekbar_play pointing at this released page until
        // playVideo rebinds them.
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recording flow's request code together with result code 3 is handled. data must
        // be non-null in that case.
        if (requestCode == ONESHOW_BACK && resultCode == 3) {
            // Extras that are absent keep the values from any earlier result.
            rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
            System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
            // The reward dialog appears only when homeBlogStatus is 1.
            if (homeBlogStatus == 1) {
                showresulteDialog(rewardMoney);
            }
        }
    }

    /**
     * A fresh dialog is built on each call and stored in resulteDialog, which the click handlers
     * use to close it.
     */
    private void showresulteDialog(double rewardMoney) {
        resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = view.findViewById(R.id.noredpacket_linear);

        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text = view.findViewById(R.id.getred_text);
        TextView reddetail_text = view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = view.findViewById(R.id.close_redpacket);
        // The amount is appended as Java formats a double, so 1.5 shows as 1.5 and 2 shows as 2.0.
        getred_text.setText("请收钱" + rewardMoney + "元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YuLeOneVideoActivity.this, SystemAwardActivity.class);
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
        // The window is stretched to fill the screen in both directions once the dialog is
        // showing.
        Window window = resulteDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }



    /**
     * Requests the current page of posts with the search parameters taken from the intent; the
     * answer is appended in ShowlistInterface.
     */
    private void getBlogShowData(){

        // The final argument asks for 12 posts per page.
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
        System.out.println("-------------" + lat + "////" + lon);
    }


    @Override
    public void LookupdateInterface() {
        // The count is bumped only if the opening post's page is currently attached; otherwise the
        // server answer changes nothing locally.
        VideoRecycYuLeAdapter.YuLeViewHolder viewHolder = (VideoRecycYuLeAdapter.YuLeViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoRecycYuLeAdapter.YuLeViewHolder) {
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount() + 1);
            // Every item is rebound with the NOTIFY_LOOK payload, so the new count appears
            // wherever that post is shown.
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycYuLeAdapter.NOTIFY_LOOK);

        }
    }
    /**
     * Sends a JSON body naming the signed-in user and the user to follow. AddFollowInterface
     * handles the success.
     */
    private void addFollowrequset(long userids) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId", userids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter sends the request; no local state changes here.
        addfollowPre.addFollows( object);

    }

    /**
     * The signed-in user and the post id go to the presenter. On success deleblogInterface removes
     * the entry at deleposition.
     */
    private void deleblogInfo(long blogid) {
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    private void blogfristateInfo(long friendid) {
        blogfristatePre.blogfriStatus(friendid);
    }

    /**
     * Stores the friend and follow flags that the popups read for their labels and actions. It
     * then opens the popup for the post at deleposition, choosing by owner.
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus firendAndFollowStatus) {
        isFollow = firendAndFollowStatus.getIsFollow();
        isFriend = firendAndFollowStatus.getIsFriend();
        // Posts owned by the signed-in user get the owner popup; all others get the paged popup.
        if (allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            showMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(),
                    allmyshowlist.get(deleposition).getAnonymousType());
        } else {
            showOtherMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(),
                    allmyshowlist.get(deleposition).getAnonymousType());
        }

    }

    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        isFollow = 1;

    }

    @Override
    public void deleblogInterface() {
        // Removes the entry at deleposition, so that index must still refer to the deleted post
        // when the answer arrives.
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        // A new adapter over the same list replaces the old one, rebinding every page instead of
        // notifying a single removal.
        rsAdapter = new VideoRecycYuLeAdapter(YuLeOneVideoActivity.this, allmyshowlist,
                showgift,
                ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);

    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        ucActivieBR = new OneShowActivieBR();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

     /**
      * Runs on the main thread and reads and writes the activity's publish fields directly.
      */
     private class OneShowActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds a single action, so only this case can match.
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Uploads that were not started from this screen are dropped here.
                    if(!isonepublish){
                        return;
                    }
                    // The URLs and music details come from the broadcast extras. Any missing extra
                    // arrives as null and is forwarded as null.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath +"////"+musicId+"///"+singer+"///"+songName);
                    // Cleared before launching, so a repeated broadcast for the same upload opens
                    // no second publish screen.
                    isonepublish = false;
                    // addvideotype 10 and ispublishshow are passed as given to the publish screen.
                    Intent intent1 = new Intent(YuLeOneVideoActivity.this, PublishBlogActivity.class);
                    intent1.putExtra("ispublishshow", true);
                    intent1.putExtra("videoPath", videoPath);
                    intent1.putExtra("addvideotype", 10);
                    intent1.putExtra("vedioImagePath", vedioImagePath);
                    intent1.putExtra("songName",songName);
                    intent1.putExtra("singer",singer);
                    intent1.putExtra("musicId",musicId);
                    startActivity(intent1);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager may have no children on the first resume; in that case playback starts from
        // onInitComplete instead.
        if (mainvideo_viewpager.getChildCount() > 0) {
            playVideo(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the child at the last released index, using the same index rule as onPageRelease.
        releaseVideo(index);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases again on stop, stopping playback of that child once more.
        releaseVideo(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending polling messages are dropped first, so the loop cannot fire again after the
        // player is stopped.
        UIhandle.removeCallbacksAndMessages(null);
        releaseVideo(index);
        // Pairs with the registration in initReceiver.
        unregisterReceiver(ucActivieBR);
        // Clears saved layout state for this context when the screen is destroyed.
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


    /**
     * Looks up the author in the local friend table. A blocked or existing friend only produces a
     * toast; anyone else is passed to the add-friend screen as a new FriendBean.
     */
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        // The Realm instance has to be closed on every path, and each branch below closes it
        // before returning or moving on.
        Realm realm = Realm.getDefaultInstance();
        FriendBean friendBean = realm.where(FriendBean.class).equalTo("friendId",
                "" + mUserInfo.getUserId()).findFirst();
        // 分组 -3 为黑名单
        if (friendBean != null && friendBean.getGroupId() == -3L) {
            // Closed before the toast and the return.
            realm.close();
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }
        // Any match outside the blacklist group counts as an existing friend.
        if (friendBean != null) {
            realm.close();
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        // Closed before the intent is built; the new FriendBean is a plain object that is never
        // written to Realm.
        realm.close();
        friendBean = new FriendBean();
        // friendId is stored as a string, so the numeric user id is turned into its decimal text,
        // matching the string query above.
        friendBean.setFriendId("" + mUserInfo.getUserId());
        friendBean.setName(mUserInfo.getUserName());
        friendBean.setHead(mUserInfo.getUserHead());
        friendBean.setHouseNumber(mUserInfo.getHouseNumber());
        friendBean.setProType(mUserInfo.getProTypeId());
        // The bean travels as a Serializable extra under the key Friendinfo.
        Intent intent = new Intent(this, AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //设置屏幕背景透明效果
    private void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. Popups call this with 0.4 when shown and
        // with 1 when closed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * A full-screen popup over one_rela offering save, report and block for the post at
     * deleposition.
     */
    private void longClickPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout videolong_popup = popupView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = popupView.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = popupView.findViewById(R.id.report_linear);
        LinearLayout screen_linear = popupView.findViewById(R.id.screen_linear);

        // The popup is focusable and outside-touchable, and its dismiss listener restores the
        // window alpha however it closes.
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(popupView);
        long_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        // Dims the screen before the popup is shown; onDismiss brings it back to full opacity.
        backgroundAlpha(0.4f); //透明度
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //弹框消失时的事件
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // A tap on the popup's background area closes it.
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
                // The local path is the external data directory followed by the post's video URL
                // string, so the same URL always maps to the same file.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                File local = new File(localUrl);
                // An existing file only produces a toast; otherwise downLoadVideo fetches it to
                // that path.
                if (local.exists()) {
                    ToastUtil.showToast("已保存到本地");
                }else{
                    downLoadVideo(localUrl,allmyshowlist.get(deleposition).getVideoUrl());
                }
                backgroundAlpha(1f);
                long_popupWindow.dismiss();

            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(YuLeOneVideoActivity.this, HelpFeedbackActivity.class);
                intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent2.putExtra("opentype", 1);
                startActivity(intent2);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocking goes through a confirmation dialog; the post is removed only once it is
                // confirmed.
                PingbiDialog(deleposition);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        // Centered on the activity's root layout.
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds the two-row action sheet and sets which buttons show, and with what labels, from the
     * ownership check, anonymousType and sendType. The flags stored by FiFollStatusInterface
     * supply the friend and follow labels.
     */
    private void showMorePopup(final View view, BlogShowList.BlogShow mUserInfo, long homeblogid, long userids,
                               int anonymousType) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.homeblog_list_more, null);

        LinearLayout top_btnlinear = popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = popupView.findViewById(R.id.tow_btnlinear);

        LinearLayout addfrid_linear = popupView.findViewById(R.id.addfrid_linear);
        ImageView addfrid_img = popupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = popupView.findViewById(R.id.addfrid_btn);

        LinearLayout chuanmen_linear = popupView.findViewById(R.id.chuanmen_linear);
        LinearLayout addattention_linear = popupView.findViewById(R.id.addattention_linear);
        LinearLayout report_linear = popupView.findViewById(R.id.report_linear);
        LinearLayout shareqq_btnlinear = popupView.findViewById(R.id.shareqq_btnlinear);
        LinearLayout blogdele_linear = popupView.findViewById(R.id.blogdele_linear);
        LinearLayout sharequan_btnlinear = popupView.findViewById(R.id.sharequan_btnlinear);
        ImageView quan_img = popupView.findViewById(R.id.quan_img);
        TextView quan_text = popupView.findViewById(R.id.quan_text);
        LinearLayout sharewei_btnlinear = popupView.findViewById(R.id.sharewei_btnlinear);
        TextView blogmore_cancel_btn = popupView.findViewById(R.id.blogmore_cancel_btn);
        TextView addattention_btn = popupView.findViewById(R.id.addattention_btn);


        // isFriend and isFollow come from the last status answer. Values other than 0 and 1 leave
        // the layout's own text.
        if (isFriend == 0) {
            addfrid_btn.setText("加好友");
        } else if (isFriend == 1) {
            addfrid_btn.setText("已为好友");
        }
        if (isFollow == 0) {
            addattention_btn.setText("加关注");
        } else if (isFollow == 1) {
            addattention_btn.setText("已关注");
        }

        // For the signed-in user's own post, the first row is hidden and only the share and delete
        // row remains.
        if (userids == SharedPreferencesControl.getInstance().getUserId2()) {
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);
            // With sendType 2, all three share buttons and delete are shown.
            if (mUserInfo.getSendType() == 2) {
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the first share slot is relabelled as delete and the other slots
                // become INVISIBLE, so they keep their space in the row.
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        } else {
            // Another user's named post shows friend, visit, follow and report. The second row
            // appears only when sendType is 2.
            if (anonymousType == 0) {
                if (mUserInfo.getSendType() == 2) {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                    blogdele_linear.setVisibility(View.INVISIBLE);
                } else {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                }


            } else if (anonymousType == 1) {
                // An anonymous post reuses the add-friend slot as report and hides the rest, so
                // the author is not revealed.
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);
                addattention_linear.setVisibility(View.INVISIBLE);
                report_linear.setVisibility(View.INVISIBLE);
            }
        }

        // The sheet is shown at the bottom, sized to its content.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.4f); //透明度

        // Closes the sheet when a finger lifts above the top of pop_layout, meaning on the dimmed
        // area.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to the popup's root, which is also the frame of event.getY,
                // so the two can be compared directly.
                int nHeight = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < nHeight) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                // Every touch on the root is consumed, including those inside the sheet that do
                // not close it.
                return true;
            }
        });
        // Deletion goes through a confirmation dialog; the sheet closes at once.
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeleDialog(homeblogid);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);

            }
        });
        sharequan_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the relabelling above: with sendType 2 this slot shares, otherwise it is
                // the delete button.
                if (mUserInfo.getSendType() == 2) {
                    showShareDialog(1, mUserInfo);
                } else {
                    DeleDialog(homeblogid);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1, mUserInfo);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slot acts as report for anonymous posts and as add-friend for named ones,
                // matching the labels set above.
                if (anonymousType == 1) {
                    Intent intent2 = new Intent(YuLeOneVideoActivity.this, HelpFeedbackActivity.class);
                    intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                    intent2.putExtra("opentype", 1);
                    startActivity(intent2);
                } else if (anonymousType == 0) {
                    if (isFriend == 0) {
                        toAddFri(mUserInfo);

                    } else if (isFriend == 1) {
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
                GotoOtherHouseHelper.gotoOther(YuLeOneVideoActivity.this, userids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A follow request is sent only when not yet following; the success callback then
                // sets isFollow to 1.
                if (isFollow == 0) {
                    addFollowrequset(userids);
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YuLeOneVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        shareqq_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(2, mUserInfo);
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
            //弹框消失时的事件
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Anchored at the bottom centre of the given view.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Reuses the action-sheet layout with its three first-row slots relabelled as report, block
     * and the children-mode entry. No status request is needed, so it opens straight from the more
     * button.
     */
    private void showChildrenMorePopup(final View view) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.homeblog_list_more, null);

        LinearLayout top_btnlinear = popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = popupView.findViewById(R.id.tow_btnlinear);
        // Only the first row is used; the share row is hidden.
        tow_btnlinear.setVisibility(View.GONE);

        LinearLayout addfrid_linear = popupView.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = popupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = popupView.findViewById(R.id.addfrid_btn);
        // The add-friend slot becomes report, with a matching icon and label.
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");

        LinearLayout chuanmen_linear = popupView.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = popupView.findViewById(R.id.popup_img2);
        TextView popup_text2 = popupView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");

        LinearLayout addattention_linear = popupView.findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = popupView.findViewById(R.id.popup_img3);
        TextView addattention_btn = popupView.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");



        TextView blogmore_cancel_btn = popupView.findViewById(R.id.blogmore_cancel_btn);
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so taps outside the sheet reach the touch
        // listener below and the cancel button rather than closing it directly.
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.4f); //透明度

        // The same close-above-the-sheet rule as in showMorePopup.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int nHeight = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < nHeight) {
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
                Intent intent2 = new Intent(YuLeOneVideoActivity.this, HelpFeedbackActivity.class);
                intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent2.putExtra("opentype", 1);
                startActivity(intent2);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        // The visit slot is relabelled as block and opens the block confirmation for deleposition.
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

                Intent intent = new Intent(YuLeOneVideoActivity.this, ChidrenModelActivity.class);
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
            //弹框消失时的事件
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Anchored at the bottom centre like the other sheet.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows another user's actions as a grid split across ViewPager pages. Grid taps come back
     * through moreVpCallbcak, and the friend and follow flags are passed to the adapter when the
     * popup is built.
     */
    private void showOtherMorePopup(final View view, BlogShowList.BlogShow mUserInfo, long homeblogid, long userids,
                               int anonymousType) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.blogshow_viewpager_more, null);

        RelativeLayout show_popup_rela = popupView.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = popupView.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager = popupView.findViewById(R.id.blogshow_viewpager);
        //小圆点
        LinearLayout view_poit = popupView.findViewById(R.id.view_poit);
        // The adapter receives this activity as its MoreVpCallback and a snapshot of isFriend and
        // isFollow.
        ShowMorePagerAdapter vpGridAdapter = new ShowMorePagerAdapter(YuLeOneVideoActivity.this, this,isFriend,isFollow);
        blogshow_viewpager.setAdapter(vpGridAdapter);

        //小圆点的设置
        final ImageView[] imageViews = new ImageView[2];//小圆点图片的集合
        // Two dot views are built, the first highlighted. onPageSelected indexes this array by
        // page position, so the pager must have no more than two pages.
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(YuLeOneVideoActivity.this);
            imageViews[i] = imageView;
            if (i == 0) {//初始化为第一张图片
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i != 0) {
                // Every dot after the first gets an 8-pixel left margin.
                layoutParams.leftMargin = 8;
            }
            imageView.setLayoutParams(layoutParams);
            view_poit.addView(imageView);

            // This listener is registered inside the dot loop, once per pass.
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //底部小圆点图片的改变
                    for (int y = 0; y < imageViews.length; y++) {
                        // The selected page's dot is highlighted and every other dot is reset to
                        // the default shape.
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (position != y) {
                            imageViews[y].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // The paged popup is stored in moreother_popupWindow, which moreVpCallbcak dismisses after
        // handling a choice.
        moreother_popupWindow = new PopupWindow();
        moreother_popupWindow.setContentView(popupView);
        moreother_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        moreother_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        moreother_popupWindow.setFocusable(true);
        // Outside taps do not close it. The cancel button, the background layout and the grid
        // callbacks do.
        moreother_popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.4f); //透明度

        moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //弹框消失时的事件
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
            }
        });
        // The popup's background layout closes it and restores the window alpha.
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
     * position selects a grid action from 0 to 8, and personpostion picks between two variants in
     * cases 0 and 1. Every case acts on deleposition and dismisses the paged popup, whose dismiss
     * listener restores the window alpha.
     */
    @Override
    public void moreVpCallbcak(int position, int personpostion) {
        // Values outside 0 to 8 match no case and leave the popup open.
        switch (position) {
            case 0:
                if (personpostion == 0) {
                    // For an anonymous post this slot reports; for a named one it adds the friend,
                    // or only shows a toast if already friends.
                    if (allmyshowlist.get(deleposition).getAnonymousType() == 1) {
                        Intent intent = new Intent(this, HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype", 1);
                        startActivity(intent);
                    } else if (allmyshowlist.get(deleposition).getAnonymousType() == 0) {
                        if (isFriend == 0) {
                            toAddFri(allmyshowlist.get(deleposition));

                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }


                } else if (personpostion == 1) {

                    showShareDialog(2, allmyshowlist.get(deleposition));

                }

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 1:
                if (personpostion == 0) {
                    // Opens the author's page.
                    GotoOtherHouseHelper.gotoOther(YuLeOneVideoActivity.this, allmyshowlist.get(deleposition).getUserId());
                } else if (personpostion == 1) {

                    // Saving follows the same path-and-check rule as the long-press popup.
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                    File local = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (local.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    }else{
                        downLoadVideo(localUrl,allmyshowlist.get(deleposition).getVideoUrl());
                    }

                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 2:
                // Sends a follow request only while isFollow is 0.
                if (isFollow == 0) {
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                Intent intent = new Intent(this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            // Cases 4 and 5 skip the direct alpha call; dismissing the popup triggers its dismiss
            // listener, which restores it.
            case 4:
                PingbiDialog(deleposition);
                // The block itself takes effect only once the confirmation dialog is accepted.
                moreother_popupWindow.dismiss();
                break;
            case 5:

                Intent intent2 = new Intent(YuLeOneVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intent2);

                moreother_popupWindow.dismiss();
                break;
            case 6:
                // Mirrors the owner sheet's slot: share with sendType 2, delete otherwise.
                if (allmyshowlist.get(deleposition).getSendType() == 2) {
                    showShareDialog(1, allmyshowlist.get(deleposition));
                } else {
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 7:
                showShareDialog(1, allmyshowlist.get(deleposition));

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 8:

                showShareDialog(2, allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
        }

    }

    /**
     * Asks for confirmation and then removes the post locally. The visible page's player is
     * stopped first so that a removed page does not keep playing.
     */
    private void PingbiDialog(final int delepos) {
        final CommonConfirmDialog dialog = new CommonConfirmDialog(YuLeOneVideoActivity.this);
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
                // The holder exists only if that page is currently attached.
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(delepos);
                if (holder != null) {
                    // The child's index inside the RecyclerView is passed to releaseVideo rather
                    // than the stored index field, so the blocked page's own player is stopped.
                    releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));
                }
                // delepos was captured when the dialog opened, so later taps that change
                // deleposition do not affect which post is removed.
                allmyshowlist.remove(delepos);
                // A full data-set change rebinds every page after the removal.
                rsAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    //删除弹窗
    private void DeleDialog(final long id) {
        // The ok slot is labelled as cancel and only closes the dialog; the cancel slot carries
        // the confirming label and sends the delete.
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(YuLeOneVideoActivity.this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条生活秀吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        // The button labelled as cancel just closes the dialog.
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        // The confirming button calls deleblogInfo, whose success callback removes the entry at
        // deleposition.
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
     * type 1 and type 2 choose between two explanatory messages; any other value leaves the
     * dialog's default text. The save button downloads the video unless it is already stored.
     */
    private void showShareDialog(int type, BlogShowList.BlogShow mUserInfo) {
        final CommonNotitleDialog shareDialog = new CommonNotitleDialog(YuLeOneVideoActivity.this);
        shareDialog.setvisibility(true);
        // Both messages ask the user to save the video locally and share it from elsewhere.
        if (type == 1) {
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        } else if (type == 2) {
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
            public void onClick(View view) {
                // The path is built from the post at deleposition and the download uses
                // mUserInfo's URL. Every caller passes the post at deleposition, so both name the
                // same video.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                File local = new File(localUrl);
                if (local.exists()) {
                    ToastUtil.showToast("已保存到本地");
                }else{
                    // Downloads to the local path built above; an existing file only shows a
                    // toast.
                    downLoadVideo(localUrl,mUserInfo.getVideoUrl());
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();

    }

    /**
     * Downloads videoUrl to videoPath only when no file exists there. Progress goes to
     * progress_bar while the download overlay is shown.
     */
    private void downLoadVideo(String videoPath, String videoUrl) {
        final File file = new File(videoPath);
        // Callers have already checked this; the second check keeps an existing file from being
        // fetched again.
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            // Results come back through the listener, and the overlay is hidden again on both
            // success and failure.
            FileHttpHelper.getInstance().downLoadFile(videoPath, videoUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onProgress(int pro) {
                    progress_bar.setProgress(pro);
                }

                @Override
                public void onsucess(String filePath) {
                    // The media scanner broadcast makes the saved file visible to gallery apps.
                    Uri contentUri = Uri.fromFile(file);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                    sendBroadcast(mediaScanIntent);
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfail() {
                    // A failed download only hides the overlay, with no message.
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onfnish() {

                }
            });
        }
    }

    /**
     * Appends the next page of posts and tells the adapter about the new range, so existing pages
     * and indices stay in place.
     */
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> bloglist) {
        // The old size is the first inserted position. For example, 12 posts plus 12 new ones are
        // announced as positions 12 to 23.
        int oldSize = allmyshowlist.size();
        allmyshowlist.addAll(bloglist);
        // Each page load also sends another look update for the opening post, and
        // LookupdateInterface handles its answer as before.
        updatelookPre.updateLooks(allmyshowlist.get(startPos).getUserId(), allmyshowlist.get(startPos).getId());
        // The newly added items are announced as an insertion at the end of the list.
        rsAdapter.notifyItemRangeInserted(oldSize, bloglist.size());
        // Clearing the item animator removes change animations from later rebinds of the pager.
        mainvideo_viewpager.setItemAnimator(null);

    }
}
