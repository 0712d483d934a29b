/*
 * Shows a horizontally paged feed of short videos that match the filters passed in the launch
 * intent. Pages of 12 items are requested through a presenter and appended to a list that the
 * adapter shares. The pager layout manager's callbacks drive playback: the page that comes on
 * screen gets a looping PLVideoView and a seek bar refreshed every 5 ms by a handler, and the page
 * that leaves is stopped. A 300 ms tap window tells a single tap (pause or play) from a double tap
 * (like request). The more and long-press popups act on the item chosen through deleposition, so
 * that field must be set before a popup opens. A receiver and an activity result carry the
 * record-and-publish flow that starts from the feed.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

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
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.VideoRecycShowAdapter;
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
 * Besides the more-pager tap callback, the activity serves as the presenter's view for friend and
 * follow status, follow, delete, view-count update and list loading. Each of these callbacks reads
 * or writes the shared list and the position fields below, so its result depends on which item the
 * user acted on last.
 */
public class OneSelfVideoActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.FiFollStatusView, MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView , ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback{
    private RelativeLayout back_btn;
    private ImageView backshow_btn;
    private int releasepos;
    private VideoRecycShowAdapter rsAdapter;
    private Animation animation;
    /**
     * There is one presenter per view interface. Each is built in onCreate with this activity cast
     * to the interface it reports back to.
     */
    private HomeBlogPresenter deleblogPre,showlistPre, updatelookPre, blogfristatePre;
    public MainHomePresenter addfollowPre;
    /**
     * Adapter position that the more, long-press, block and delete actions work on. moreclick and
     * longclick set it, and later asynchronous callbacks such as FiFollStatusInterface and
     * deleblogInterface read it, so a second click before a reply arrives moves them to the new
     * item.
     */
    private int deleposition;
    /**
     * The adapter receives this list by reference in initview. ShowlistInterface appends to it and
     * removals change it directly, so the adapter picks up each change only after one of the
     * notify calls.
     */
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> myshowlist;

    /**
     * Times of the last two taps on a video, compared by onvideoclick to detect a double tap. Both
     * are reset to 0 after a double tap, so a third quick tap starts a new pair instead of
     * counting as another double.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;

    /**
     * These popups are held in fields so that the listeners created with each one can dismiss it;
     * each time a popup opens, it replaces the previous instance.
     */
    private PopupWindow more_popupWindow,moreother_popupWindow;
    private BigLikeAnimaPopupWindow bigpopup;
    private PopupWindow long_popupWindow;
    private String videoPath;
    private String vedioImagePath;
    private String singer;
    private String songName;
    private String musicId;
    /**
     * Set only when recording was started from this screen. The upload broadcast is then handled
     * once for that publish and ignored at any other time.
     */
    private boolean isonepublish;
    /**
     * Read from the publish result in onActivityResult; a status of 1 opens the reward dialog with
     * this amount.
     */
    int homeBlogStatus;
    double rewardMoney;

    Dialog resulteDialog;
    private int scrollPo;
    TextView getred_text;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private SeekBar showseekbar_play;

    /**
     * Relationship with the author of the item at deleposition, as last reported by
     * FiFollStatusInterface. The popups act on 0 or 1, and any other value leaves both labels and
     * actions unchanged. AddFollowInterface sets isFollow to 1.
     */
    int isFollow;
    int isFriend;
    /**
     * Points at the player of the page that was bound or released most recently. playVideo and
     * releaseVideo both reassign it, and the progress handler and seek listener read whichever
     * player it holds at that moment.
     */
    private PLVideoView videoView;
    private int timefinish;
    private RecyclerView mainvideo_viewpager;
    private RelativeLayout one_rela;
    private ViewPagerLayoutManager mLayoutManager;
    private Handler checkvideohandler = new Handler();
    private Handler seekhandler, clickhandler;
    private Runnable seekrunnable;
    /**
     * Adapter position of the tapped video. It is captured at tap time because clickhandler may
     * handle the tap up to 310 ms later.
     */
    private int clicklikePos;
    /**
     * Position that the pager scrolls to at start; LookupdateInterface also adds the view count at
     * this position.
     */
    private int startPos;
    /**
     * Adapter position the caller asked to open. ShowlistInterface sets it to -1 after scrolling
     * there once, so later pages do not jump back to it.
     */
    private int showpostion;
    /**
     * Page number sent with the list request. It goes up by one each time the pager reports that
     * the last item was reached.
     */
    private int page;
    private long userId;
    private String tags;
    private double lon;
    private double lat;
    private int cityId;
    private int searchType;
    private static final int UPDATE_UI = 1;

    private OneShowActivieBR ucActivieBR;
    /**
     * Runs on the main thread and re-posts UPDATE_UI to itself 5 ms after each pass, starting from
     * the first message that playVideo sends. The seek bar therefore follows videoView until
     * onDestroy removes the pending message. Each pass sets the bar's maximum to the duration and
     * its progress to the position, both in the player's millisecond scale.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int currentPosition = (int) videoView.getCurrentPosition();/*获取当前播放的位置*/
                int totalLength = (int) videoView.getDuration();/*获取播放的总长度*/
                showseekbar_play.setMax(totalLength);/*把进度条的最大长度设置等于总长度*/
                showseekbar_play.setProgress(currentPosition);/*把进度条的进度设置等于视频播放的位置*/
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);/*每隔5毫秒更新进度条*/
            }

        }
    };
    /**
     * Child index passed to playVideo and releaseVideo. It is initialised when the instance is
     * built, before onCreate reads the showpostion extra, so it starts at 0; onPageRelease later
     * sets it to 0 or 1.
     */
    int index = showpostion;

    /**
     * Request code for the recording screen. onActivityResult handles only results that come back
     * with this code and result code 3.
     */
    static final int ONESHOW_BACK = 400;//一个人生活秀跳转请求


    /**
     * Each extra falls back to the field's current value, which is 0 for the numbers and null for
     * tags. The steps run in this order: the presenters, then the receiver, the views and adapter,
     * the pager listener, and last the first list request, because its reply needs the adapter and
     * pager built in initview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmainfragment);
        bigpopup = new BigLikeAnimaPopupWindow(OneSelfVideoActivity.this);

        Intent intent = getIntent();
        showpostion = intent.getIntExtra("showpostion", showpostion);
        userId = intent.getLongExtra("userId", userId);
        tags = intent.getStringExtra("tags");
        lat = intent.getDoubleExtra("lat", lat);
        lon = intent.getDoubleExtra("lon", lon);
        page = intent.getIntExtra("page", page);
        cityId = intent.getIntExtra("cityId", cityId);
        searchType = intent.getIntExtra("searchType", searchType);
        System.out.println("---------showpostion--------" +showpostion+"//"+page);
        // Each presenter receives the activity cast to one interface. The cast selects the
        // constructor, and so the callback that presenter reports to.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) OneSelfVideoActivity.this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) OneSelfVideoActivity.this);
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) OneSelfVideoActivity.this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);

        //注册 广播
        initReceiver();
        initview();
        initListener();
        getBlogShowData();
    }


    private void initview() {
        download_linear = (LinearLayout) findViewById(R.id.download_linear);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        one_rela = (RelativeLayout) findViewById(R.id.one_rela);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        backshow_btn = (ImageView) findViewById(R.id.backshow_btn);
        // Raises both back controls above the pager content so they stay visible and tappable over
        // the video.
        backshow_btn.bringToFront();
        back_btn.bringToFront();
        back_btn.setOnClickListener(this);

        mainvideo_viewpager = findViewById(R.id.mainvideo_viewpager);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        rsAdapter = new VideoRecycShowAdapter(OneSelfVideoActivity.this, allmyshowlist, 1, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        mainvideo_viewpager.setAdapter(rsAdapter);

        startPos = showpostion;
        mainvideo_viewpager.scrollToPosition(startPos);
        // Each callback receives an adapter position. The position is either stored for a later
        // asynchronous step or used at once to index allmyshowlist.
        rsAdapter.setmoreclick(new VideoRecycShowAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                deleposition = position;

                // In children mode the reduced sheet opens at once. Otherwise the author's friend
                // and follow status is requested, and the sheet opens only when
                // FiFollStatusInterface gets the reply, using the deleposition stored above.
                if (ChatglobalDef.childrenstate == 1) {
                    showChildrenMorePopup(one_rela);
                    return;
                } else {
                    blogfristateInfo(allmyshowlist.get(position).getUserId());
                }
            }

            //打开评论
            @Override
            public void openclick(int position) {
                // Builds the comment popup from the item's comment count, blog id and author id;
                // the instance is not kept in a field.
                ShowCommentPopup showCommentPopup = new ShowCommentPopup(OneSelfVideoActivity.this, allmyshowlist.get(position).getCommentCount(), allmyshowlist.get(position).getId(), allmyshowlist.get(position).getUserId());
            }

            @Override
            public void onvideoclick(int position) {
                // Example of the tap timing: with taps at 1000 ms and 1200 ms, the first sees a
                // gap of 1000 from 0, which is at least 300, and queues message 1 for 310 ms
                // later. The second sees a gap of 200, which is under 300, so it cancels that
                // pending message and sends message 2 at once. A double tap therefore likes the
                // video without toggling playback.
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    //如果300ms内没有再次点击，就发送单击的动作（会和双击事件冲突）
                    clickhandler.sendEmptyMessageDelayed(1, 310);
                }

            }

            //发布生活秀
            @Override
            public void publishclick(int position) {
                // Records that this screen started the recording, so OneShowActivieBR handles the
                // upload broadcast that follows.
                isonepublish = true;
                GotoOtherHouseHelper.goRecordActivityForResult( OneSelfVideoActivity.this,ONESHOW_BACK);
            }

            @Override
            public void longclick(int position) {
                // Keeps the target position for the save and block actions of the long-press
                // popup.
                deleposition = position;
                longClickPopup();
            }
        });

        // Created after the adapter callbacks are registered. That order works because
        // onvideoclick uses this handler only when a real tap comes in. Each message looks up the
        // holder at clicklikePos and is dropped if that page is no longer attached.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                VideoRecycShowAdapter.ShowViewHolder holder = (VideoRecycShowAdapter.ShowViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (holder != null && holder instanceof VideoRecycShowAdapter.ShowViewHolder) {
                    switch (msg.what) {
                        //暂停/播放
                        case 1: {
                            // Single tap: toggles the bound player and shows the play button only
                            // while paused.
                            if (holder.show_videopreview.isPlaying()) {
                                holder.show_videopreview.pause();
                                holder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                holder.show_videopreview.start();
                                holder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        }
                        //点赞
                        case 2: {
                            System.out.println("点赞位置" + clicklikePos);
                            // Only an unliked item sends a request, so a double tap on an item
                            // that is already liked does nothing.
                            if (allmyshowlist.get(clicklikePos).getIsLike() == 0) { //点赞
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The request body names the current user, the author and the
                                    // blog. A JSON error is only printed, and the request is still
                                    // sent with whatever fields were set.
                                    jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    jsonObject.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
                                    jsonObject.put("blogId", allmyshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // On status 0 the local count and flag are updated without
                                // reloading the list. The small like icon is hidden while the big
                                // animation plays over it. When the animation stops, the icon
                                // comes back and every item is refreshed with the NOTIFY_LINEAR
                                // payload so bound pages redraw their like state. A failure leaves
                                // everything unchanged.
                                BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        if (model.getStatusCode() == 0) {
                                            holder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allmyshowlist.get(clicklikePos).setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount() + 1);
                                            bigpopup.initPopuWindow2(holder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    holder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycShowAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            allmyshowlist.get(clicklikePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);

                                    }

                                };
                                // The like request goes through a new contract object with the
                                // callback above, not through one of the presenters.
                                HomeBlogContract contract = new HomeBlogContract();
                                contract.addLike(jsonObject, callBack);
                            }

                        }
                            break;
                    }
                }
            }

        };
    }

    /**
     * Registers the pager callbacks that start and stop playback. onRestart calls this again with
     * a fresh listener on the same layout manager.
     */
    private void initListener() {

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // Fires once the layout manager has laid out its first page; playback starts on that
            // page.
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
               playVideo(index);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // Maps the scroll direction to a child index: moving forward releases child 0 and
                // moving back releases child 1. releaseVideo falls back to 0 when only one child
                // is attached.
                if (isNext){
                    index = 0 ;
                }else {
                    index = 1 ;
                }

                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Reaching the last item requests the next page of 12, which ShowlistInterface
                // appends when it arrives.
                if (isBottom) {
                    page++;
                    getBlogShowData();
                }
                // Starts playback on the first attached child of the pager.
                playVideo(0  );
            }
        });
    }

    /**
     * Takes its views from the first attached child of the pager and stores that page's player and
     * seek bar in the fields. It then applies the player options, hooks the rendering and size
     * events, starts looping playback and starts the progress updates. It also gives the play
     * button a toggle listener.
     */
    private void playVideo(int index ) {
       View itemView = mainvideo_viewpager.getChildAt(0 );
        videoView =  itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay =  itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb =  itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play =  itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela =  itemView.findViewById(R.id.videomain_rela);
        // The options have to be in place before start is called further down.
        initOPtion();
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1, Object o) {
                switch (i) {
                    // On the first rendered frame the cover fades out and the seek bar is set up
                    // according to length. getDuration is in milliseconds, so 45000 becomes 45,
                    // which is over 30, and the bar can be dragged. 30000 becomes 30, so the bar
                    // gets a listener that consumes every touch and only shows progress.
                    case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                        //第一帧渲染完毕，隐藏封面
                        imgThumb.animate().alpha(0.0f).setDuration(1).start();
                        if ((int) (videoView.getDuration() / 1000) > 30) {
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Stops the horizontal pager from taking over the drag;
                                    // returning false still lets the seek bar handle the touch
                                    // itself.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekbar) {
                                    // Turns off nested scrolling of the pager while the thumb is
                                    // being dragged.
                                    mainvideo_viewpager.setNestedScrollingEnabled(false);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekbar) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                    showseekbar_play.setThumb(drawable);
                                    // The seek target is the bar's progress, which is in
                                    // milliseconds because the progress handler sets the maximum
                                    // to the duration. A seek happens only while the player is
                                    // playing.
                                    int progress = seekbar.getProgress();//得到当前滚动到的进度;
                                    if (videoView != null && videoView.isPlaying()) {
                                        videoView.seekTo(progress);
                                        //设置当前播放的位置
                                    }

                                }

                            });
                        } else {
                            // For videos of 30 seconds or less, this listener returns true, so the
                            // bar never receives the drag.
                            showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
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
        // Looping keeps the page playing without an end-of-video callback.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                double width2 = width;
                double heigth1 = height;
                double living_result = heigth1 / width2;
                System.out.println("------result-------" + width2 + "//" + heigth1 + "//" + living_result);
                // The sides are compared exactly as integers. For 720x1280, 1280*9 and 720*16 are
                // both 11520, so ratio mode 0 is used, and 1080x1920 also matches at 17280. Sizes
                // such as 1280x720 or 720x1290 use mode 2. The computed living_result is only
                // printed.
                if (height * 9 == width * 16) {
                    videoView.setDisplayAspectRatio(0);
                } else {
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });

        videoView.start();
        // This first UPDATE_UI message starts the handler loop, which keeps re-posting from here
        // on.
        UIhandle.sendEmptyMessage(UPDATE_UI);
        // Set OnClickListener
        imgPlay.setOnClickListener(new View.OnClickListener() {
            // Toggles playback from the play button, fading the button in on pause and out on
            // resume.
            private boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1.0f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0.0f).start();
                    videoView.start();
                    isPlaying = true;
                }

            }
        });


    }

    /**
     * Stops the player in the attached child at the given index, shows that page's cover again and
     * hides its play button, so a page that scrolls back in starts from its cover. With one child
     * attached, any index is treated as 0; with none attached, the call returns early.
     */
    private void releaseVideo(int index) {
        int childCount = mainvideo_viewpager.getChildCount();
        if (childCount == 1) {
            index = 0;
        }
        View itemView = mainvideo_viewpager.getChildAt(index);
        if (itemView == null) return; // no page attached yet (the list has not come)
        // This also points videoView and showseekbar_play at the stopped page, and they stay that
        // way until the next playVideo call.
        videoView =  itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay =  itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb =  itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play =  itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1.0f).start();
        imgPlay.animate().alpha(0.0f).start();
    }


    //视频播放的配置
    public void initOPtion() {
        // Builds a new option set on each call and hands it to the current videoView, so it must
        // run after videoView has been assigned, as playVideo does.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);

        options.setInteger("cache-buffer-duration", 500);

        options.setInteger("max-cache-buffer-duration", 4000);

        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    //视频发布接受广播
    private class OneShowActivieBR extends BroadcastReceiver {
        /**
         * Reacts only to the upload-result action and only while isonepublish is set. It clears
         * the flag before starting PublishBlogActivity, so a repeated broadcast does not open the
         * publish screen a second time. The video, cover and music extras are passed on with both
         * show flags set to true.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    if (!isonepublish) return;
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath + "////" + musicId + "///" + singer + "///" + songName);
                    isonepublish = false;
                    Intent intent1 = new Intent(OneSelfVideoActivity.this, PublishBlogActivity.class);
                    intent1.putExtra("ispublishshow", true);
                    intent1.putExtra("istagshow", true);
                    intent1.putExtra("videoPath", videoPath);
                    intent1.putExtra("vedioImagePath", vedioImagePath);
                    intent1.putExtra("songName", songName);
                    intent1.putExtra("singer", singer);
                    intent1.putExtra("musicId", musicId);
                    startActivity(intent1);
                    break;
            }
        }
    }

    //发动态跳转回来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 for ONESHOW_BACK is handled, and data is read without a null check,
        // so such a result has to carry an intent. Missing extras fall back to the previous
        // values, and only a homeBlogStatus of 1 opens the reward dialog.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ONESHOW_BACK && 3 == resultCode) {
            rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
            System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
            if (homeBlogStatus == 1) {
                showresulteDialog(rewardMoney);
            }
        }
    }

    //----------------------------------------------------------------展示红包--------------------------------------------
    private void showresulteDialog(double rewardMoney) {
        // Builds a full-screen dialog from the red-packet layout, with the received panel shown
        // and the empty panel hidden. The amount is joined to the text as a double, so 1.5 shows
        // as 请收钱1.5元 and 2 shows as 请收钱2.0元.
        resulteDialog = new Dialog(OneSelfVideoActivity.this, R.style.dialog_bottom_full);
        View view1 = LayoutInflater.from(OneSelfVideoActivity.this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view1);


        RelativeLayout linear_get_redpacket = (RelativeLayout) view1.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = (LinearLayout) view1.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);

        getred_text = view1.findViewById(R.id.getred_text);
        TextView reddetail_text = view1.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = view1.findViewById(R.id.close_redpacket);

        // 显示界面
        getred_text.setText("请收钱" + rewardMoney + "元");
        // The detail link opens the award screen and then closes the dialog; the close area only
        // closes it.
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( OneSelfVideoActivity.this, SystemAwardActivity.class);
                startActivity(intent);
                resulteDialog.dismiss();
            }
        });
        close_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resulteDialog.dismiss();
            }
        });
        // The full-screen size is applied after show.
        resulteDialog.show();
        resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); // 设置弹出框为全屏
    }

    //-----------------------------------------------------------------数据---------------------------------------
    //生活秀列表数据
    private void getBlogShowData() {
        // Requests one page of 12 items using the filters from the launch intent; the reply
        // arrives in ShowlistInterface.
        showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
        System.out.println("-------------" + lat + "////" + lon);
    }

    //播放量接口
    @Override
    public void LookupdateInterface() {
        // Reply to the view-count update that ShowlistInterface sends. Only when the page at
        // startPos is attached does it add one to that item's local count and refresh every item
        // with the NOTIFY_LOOK payload.
        VideoRecycShowAdapter.ShowViewHolder holder = (VideoRecycShowAdapter.ShowViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (holder != null && holder instanceof VideoRecycShowAdapter.ShowViewHolder) {
            allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount() + 1);
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycShowAdapter.NOTIFY_LOOK);
        }
    }

    //直接关注网络请求
    private void addFollowrequset(long userId) {
        // Sends a follow request for the current user and the given author; success is reported to
        // AddFollowInterface. A JSON error is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("followUserId", userId );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(jsonObject);
    }

    //删除生活秀网络请求
    private void deleblogInfo(long blogid) {
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    //查询与发布者的好友和关注状态
    private void blogfristateInfo(long friendId) {
        // The reply goes to FiFollStatusInterface, which opens the more sheet.
        blogfristatePre.blogfriStatus(friendId);
    }

    //判断点击的是否是自己的生活秀方法
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus beans) {
        // Stores the relationship flags that the popups read, then chooses the popup by author:
        // the current user's own item gets showMorePopup, and an item by any other author gets the
        // paged showOtherMorePopup. It reads deleposition when the reply arrives, so it works on
        // the item targeted last.
        isFollow = beans.getIsFollow();
        isFriend = beans.getIsFriend();
        if (allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            //你点击的生活秀是你自己发布的
            showMorePopup(one_rela, allmyshowlist.get(deleposition),allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
        } else {
            //你点击的生活秀不是你自己发布的
            showOtherMorePopup(one_rela, allmyshowlist.get(deleposition),allmyshowlist.get(deleposition).getId(), allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
        }
    }

    //更多关注接口(直接关注)
    @Override
    public void AddFollowInterface() {
        // Marks the author as followed, so a later tap on follow only shows a toast and sends
        // nothing.
        ToastUtil.showToast("已关注成功");
         isFollow = 1;
    }

    /**
     * Runs after the server confirms a delete started from DeleDialog. It removes the item at
     * deleposition and redraws the whole list, and when the last item is gone it stops the
     * adapter's media and closes the screen.
     */
    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        allmyshowlist.remove(deleposition);
        rsAdapter.notifyDataSetChanged();
        if (allmyshowlist != null && allmyshowlist.size() == 0) {
            rsAdapter.stopMedia();
            finish();
        }
    }


    /**
     * Registers for the upload-result action as not exported, so other apps cannot deliver it;
     * onDestroy unregisters it.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new OneShowActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Registers the pager callbacks again when the screen comes back from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initListener();
    }


    /**
     * Stops the player at the current child index when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseVideo(index);
    }


    /**
     * Releases the player, removes the pending progress message that would otherwise keep
     * re-posting, unregisters the receiver and clears the layout state stored in preferences.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo(index);
        UIhandle.removeMessages(UPDATE_UI);
        unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }


    //添加好友
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        // Looks up the author in the local Realm friend table, using the id as a string.
        Realm realm = Realm.getDefaultInstance();
        FriendBean results = realm.where(FriendBean.class).equalTo("friendId", "" + mUserInfo.getUserId()).findFirst();
        // A stored record with group id -3 gets the blacklist message, and any other stored record
        // gets the already-friends message.
        if (results != null && results.getGroupId() == -3L) {
            realm.close();
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }
        if (results != null) {
            realm.close();
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        // The Realm instance is closed on every path before the next screen starts; the new bean
        // is filled only from the feed item, not from the Realm result.
        realm.close();
        FriendBean newBean = new FriendBean();
        newBean.setFriendId("" + mUserInfo.getUserId());
        newBean.setName(mUserInfo.getUserName());
        newBean.setHead(mUserInfo.getUserHead());
        newBean.setHouseNumber(mUserInfo.getHouseNumber());
        newBean.setProType(mUserInfo.getProTypeId());
        Intent intent = new Intent(this, AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", newBean);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    //蒙版
    private void backgroundAlpha(float alpha) {
        // Sets the window's alpha. Every popup dims the window to 0.4 when it opens and calls this
        // with 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //长按
    private void longClickPopup() {
        // Full-screen long-press popup with save, report and block. Tapping the outer area closes
        // it. Every action reads the item at the deleposition set by longclick.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout  videolong_popup =  popupView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = (LinearLayout) popupView.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = (LinearLayout) popupView.findViewById(R.id.report_linear);
        LinearLayout screen_linear = popupView.findViewById(R.id.screen_linear);

        // Focusable is set so that the popup's own views receive touches, and outside touches are
        // allowed to close it.
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(popupView);
        long_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //PopupWindow 必须设置focusable后才能有事件响应
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);

        //设置PopupWindow显示出来让背景显示出来
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener restores it to opaque.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当 popupWindow 消失时恢复为不透明
                backgroundAlpha(1f);
            }
        });

        videolong_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });

        //保存
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local file path is the external data path plus the item's video url as
                // returned. If that file already exists the video counts as saved; otherwise
                // downLoadVideo fetches it.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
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
                // Report opens the feedback screen with the feedback type and an open type of 1.
                Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });

        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽
                PingbiDialog(deleposition);
                // Block opens the confirm dialog for the stored position.
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });


        //显示PopupWindow
        long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);

    }

    //-----------------------------------------------------生活秀更多列表-----------------------------------------------
    //点击看你自己发布的生活秀
    private void showMorePopup( View view, BlogShowList.BlogShow item, long blogids, long userids ,int anon) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout) popupView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear = (LinearLayout) popupView.findViewById(R.id.addfrid_linear);
        ImageView addfrid_img = (ImageView) popupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView) popupView.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        LinearLayout addattention_linear = (LinearLayout) popupView.findViewById(R.id.addattention_linear);
        LinearLayout report_linear = (LinearLayout) popupView.findViewById(R.id.report_linear);
        LinearLayout sharqq_linear = popupView.findViewById(R.id.shareqq_btnlinear);
        LinearLayout dele_linear = popupView.findViewById(R.id.blogdele_linear);
        LinearLayout sharquan_linear = popupView.findViewById(R.id.sharequan_btnlinear);
        ImageView quan_img = (ImageView) popupView.findViewById(R.id.quan_img);
        TextView quan_text = popupView.findViewById(R.id.quan_text);
        LinearLayout sharewei_linear = (LinearLayout) popupView.findViewById(R.id.sharewei_btnlinear);

        TextView cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);
        TextView addattention_btn = (TextView) popupView.findViewById(R.id.addattention_btn);

        // The friend and follow labels reflect isFriend and isFollow as they stood when the sheet
        // opened.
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
        // Own item: the top row is hidden and the second row carries share and delete.
        if (userids == SharedPreferencesControl.getInstance().getUserId2()) {
            //你自己发布的生活秀
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);
            if (item.getSendType() == 2) {
                //皆转发的显示视频，或删除
                sharquan_linear.setVisibility(View.VISIBLE);
                sharewei_linear.setVisibility(View.VISIBLE);
                sharqq_linear.setVisibility(View.VISIBLE);
                dele_linear.setVisibility(View.VISIBLE);
            } else {
                //自己发布
                sharquan_linear.setVisibility(View.VISIBLE);
                sharewei_linear.setVisibility(View.INVISIBLE);
                sharqq_linear.setVisibility(View.INVISIBLE);
                dele_linear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }

        } else {
            // Another author's item: anon 0 shows add friend, visit, follow and report, plus the
            // second row when sendType is 2. anon 1 turns the add-friend slot into report and
            // hides the rest of the top row.
            if (anon == 0) {
                if (item.getSendType() == 2) {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                    dele_linear.setVisibility(View.INVISIBLE);
                } else {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);

                }

            } else if (anon == 1) {
                //匿名发布的生活秀
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);
                addattention_linear.setVisibility(View.INVISIBLE);
                report_linear.setVisibility(View.INVISIBLE);
            }
        }

        // This sheet is focusable and closes on outside touches, unlike the children-mode sheet.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //PopupWindow 必须设置focusable后才能有事件响应
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);


        //设置PopupWindow显示出来让背景显示出来
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //点击Item以外的View 关闭popupwindow
        popupView.setOnTouchListener(new View.OnTouchListener() {
            // Closes the sheet when a touch ends above the top of pop_layout, which is the area
            // over the sheet. It returns true, so it consumes touches that no row has handled.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View popupWindow_view = popupView.findViewById(R.id.pop_layout);
                int top = popupWindow_view.getTop();
                int getY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getY < top) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // Delete first asks for confirmation in DeleDialog; only the dialog's confirm button sends
        // the request.
        dele_linear.setOnClickListener(new View.OnClickListener() {
            //删除
            @Override
            public void onClick(View v) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        //设置Item单击事件
        sharquan_linear.setOnClickListener(new View.OnClickListener() {
            // Repeats the check made when the sheet was built: with sendType 2 this slot shares;
            // otherwise it is the relabelled delete slot.
            @Override
            public void onClick(View v) {
                //皆转发的显示视频，或删除
                if (item.getSendType() == 2) {
                    showShareDialog(1,item);
                } else {
                    //自己发布
                    DeleDialog(blogids);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_linear.setOnClickListener(new View.OnClickListener() {
            //分享到微信
            @Override
            public void onClick(View v) {
               showShareDialog(1,item);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        // With anon 1 the slot was relabelled as report. With anon 0 it adds a friend only when
        // isFriend is 0, shows a toast when it is 1, and does nothing for any other value.
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加好友 (0 可加好友  1举报)
                if (anon == 1) {
                    Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                    intent.putExtra("opentype", 1);
                    startActivity(intent);
                } else if (anon == 0) {
                    if (isFriend == 0) {
                        toAddFri(item);
                    } else if (isFriend == 1) {
                        ToastUtil.showToast("已为好友");
                    }
                }


                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // Visit opens the author's house through GotoOtherHouseHelper with the author id.
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传门
                GotoOtherHouseHelper.gotoOther(OneSelfVideoActivity.this, userids);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // Sends the follow request only when isFollow is 0; AddFollowInterface then sets it to 1.
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加关注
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
            //举报
            @Override
            public void onClick(View v) {

                Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        sharqq_linear.setOnClickListener(new View.OnClickListener() {
            //分享QQ
            @Override
            public void onClick(View v) {
               showShareDialog(2,item);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);

            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            //取消
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);


            }
        });


        // Whichever way the sheet closes, the window is restored to opaque.
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当 popupWindow 消失时恢复为不透明
                backgroundAlpha(1f);
            }
        });

        //显示PopupWindow
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

     /**
      * Sharing works by saving the video locally. A sharetype of 1 sets the WeChat text and 2 sets
      * the QQ text; any other value sets no text here.
      */
     private void  showShareDialog(int sharetype,BlogShowList.BlogShow item  ) {
         //分享朋友圈和微信
          CommonNotitleDialog     shareDialog = new CommonNotitleDialog(OneSelfVideoActivity.this);
            shareDialog.setvisibility(true);
         if (sharetype == 1 ) {
             shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
         }else  if (sharetype == 2){
             shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
         }
            shareDialog.setBtnok("取消");
            shareDialog.setBtncancel("保存");
            // The button set through setBtnok carries the cancel label and only dismisses the
            // dialog.
            shareDialog.setokListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            // The button set through setBtncancel carries the save label and downloads the video
            // when no local copy exists.
            shareDialog.setcancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + item.getVideoUrl();
                    File file = new File(localUrl);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, item.getVideoUrl());
                    }
                    shareDialog.dismiss();

                }
            });
            shareDialog.show();

     }

    //别人的生活秀列表
    private void showOtherMorePopup( View view, BlogShowList.BlogShow item,long blogids, long userids, int anon) {
        // Shows another author's actions as a two-page ViewPager from ShowMorePagerAdapter with
        // two indicator dots. The adapter receives isFriend and isFollow and reports taps to
        // moreVpCallbcak. The window is dimmed and restored the same way as for the other popups.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = (RelativeLayout) popupView.findViewById(R.id.show_popup_rela);
        TextView cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager = (ViewPager) popupView.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit = popupView.findViewById(R.id.view_poit);

        //----------------------------------viewpager适配器---------------------------------------
        blogshow_viewpager.setAdapter(new ShowMorePagerAdapter(OneSelfVideoActivity.this ,this,isFriend,isFollow));

        //初始化游标
        final ImageView[] imageViews = new ImageView[2];
        // Two dots for two pages: the first starts selected, and the second gets a left margin of
        // 8 pixels.
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(OneSelfVideoActivity.this);
            imageViews[i] = imageView;
            if (i == 0) {
                //默认选中第一张图片
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                layoutParams.leftMargin = 8;
            //添加到父视图
            view_poit.addView(imageView, layoutParams);
            // Marks the dot at the selected position and resets the others; the position indexes
            // the two-entry array.
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < imageViews.length; i++) {
                        //选中的页面改变小圆点为选中状态，反之为默认状态
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        //----------------------------------------------------------------


        moreother_popupWindow = new PopupWindow();
        // The popup is kept in a field because moreVpCallbcak dismisses it after handling a tap.
        moreother_popupWindow.setContentView(popupView);
        moreother_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        moreother_popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //PopupWindow 必须设置focusable后才能有事件响应
        moreother_popupWindow.setFocusable(true);
        moreother_popupWindow.setOutsideTouchable(true);

        //设置PopupWindow显示出来让背景显示出来
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当 popupWindow 消失时恢复为不透明
                backgroundAlpha(1f);
            }
        });

        // Tapping the outer area restores the window and closes the sheet.
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            //取消
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
            }
        });

        moreother_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Handles a tap from the paged sheet, using index and gpostion, on the item at deleposition.
     * Index 0 is add friend (report for anonymous items) at gpostion 0 or QQ share at 1. Index 1
     * is visit at 0 or save at 1. Then 2 follows, 3 reports, 4 blocks, 5 opens children mode, 6
     * shares or deletes by sendType, 7 shares to WeChat and 8 shares to QQ. Cases that do not
     * restore the window themselves rely on the dismiss listener.
     */
    @Override
    public void moreVpCallbcak(int index, int gpostion) {
        switch (index) {
            case 0:
                // The first slot's action depends on the item: an anonymous item opens report, and
                // a named item adds a friend when isFriend is 0.
                if (gpostion == 0) {

                    if (allmyshowlist.get(deleposition).getAnonymousType() == 1) {
                        Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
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
                    backgroundAlpha(1f);

                } else if (gpostion == 1) {
                    //分享给QQ
                    showShareDialog(2,allmyshowlist.get(deleposition));
                }
                moreother_popupWindow.dismiss();
                break;
            case 1:
                if (gpostion == 0) {
                    //传门
                    GotoOtherHouseHelper.gotoOther(this, allmyshowlist.get(deleposition).getUserId());

                } else if (gpostion == 1) {
                    //保存
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();
                    // Same save path as the long-press popup: an existing local file counts as
                    // saved; otherwise the file is downloaded.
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
            case 2:
                //加关注
                if (isFollow == 0) {
                    // Sends a follow request only while isFollow is 0.
                    addFollowrequset(allmyshowlist.get(deleposition).getUserId());
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                //举报
                Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            // Block passes the stored position to the confirm dialog.
            case 4:
                //屏蔽
                PingbiDialog(deleposition);
                moreother_popupWindow.dismiss();
                break;
            case 5:
                Intent intent2 = new Intent( OneSelfVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intent2);
                moreother_popupWindow.dismiss();
                break;
            // The same sendType rule as the own-item sheet: 2 shares; anything else deletes after
            // confirmation.
            case 6:
                if (allmyshowlist.get(deleposition).getSendType() == 2) {
                    //皆转发的显示视频，或删除
                    showShareDialog(1,allmyshowlist.get(deleposition));
                } else {
                    //自己发布
                    DeleDialog(allmyshowlist.get(deleposition).getId());
                }

                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 7:
                //分享到微信
                showShareDialog(1,allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;
            case 8:
                //分享QQ
                showShareDialog(2,allmyshowlist.get(deleposition));
                backgroundAlpha(1f);
                moreother_popupWindow.dismiss();
                break;

        }

    }

    //儿童模式的列表
    private void showChildrenMorePopup(  View view) {
        // Children-mode sheet. It reuses the more layout, hides the second row and relabels the
        // three top slots as report, block and the children or teen entry. The sheet closes
        // through the touch check above it, the cancel button, or any of its actions.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout) popupView.findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);


        LinearLayout addfrid_linear = (LinearLayout) popupView.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = (ImageView) popupView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView) popupView.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");


        LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = (ImageView) popupView.findViewById(R.id.popup_img2);
        TextView popup_text2 = (TextView) popupView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");


        LinearLayout addattention_linear = (LinearLayout) popupView.findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = (ImageView) popupView.findViewById(R.id.popup_img3);
        TextView addattention_btn = (TextView) popupView.findViewById(R.id.addattention_btn);

        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");

        TextView cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Unlike the other sheets, this one is neither focusable nor closed by outside touches.
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);

        //设置PopupWindow显示出来让背景显示出来
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //点击Item以外的View 关闭popupwindow
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View popupWindow_view = popupView.findViewById(R.id.pop_layout);
                int top = popupWindow_view.getTop();
                int getY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getY < top) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });




        //设置Item单击事件
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                Intent intent = new Intent( OneSelfVideoActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽
                PingbiDialog(deleposition);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            //儿童/青少年
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( OneSelfVideoActivity.this, ChidrenModelActivity.class);
                startActivity(intent);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            //取消
            @Override
            public void onClick(View v) {
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });


        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当 popupWindow 消失时恢复为不透明
                backgroundAlpha(1f);
            }
        });

        //显示PopupWindow
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * On confirm it prints the adapter's item count, stops the player at the passed value used as
     * a child index, removes the entry from the local list and redraws the whole list. The
     * parameter shadows the field, so the position passed in is the one used. No request is sent
     * here.
     */
    private void PingbiDialog(int deleposition) {
        CommonConfirmDialog pingbi_dialog = new CommonConfirmDialog(OneSelfVideoActivity. this);
        pingbi_dialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        pingbi_dialog.setBtnOkText("屏蔽");
        pingbi_dialog.setBtnCancelText("取消");
        pingbi_dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pingbi_dialog.dismiss();
            }
        });
        pingbi_dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast2("已屏蔽");
                System.out.println("------getItemCount-----" + rsAdapter.getItemCount());
                releaseVideo(deleposition);
                allmyshowlist.remove(deleposition);
                rsAdapter.notifyDataSetChanged();
                pingbi_dialog.dismiss();
            }
        });
        pingbi_dialog.show();
    }


    //删除生活秀的dialog
    private void DeleDialog(long blogid) {
        // The setter named ok carries the cancel label and only dismisses the dialog. The setter
        // named cancel carries the confirm label and sends the delete, whose success reaches
        // deleblogInterface.
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(OneSelfVideoActivity. this);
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
                deleblogInfo(blogid);
                deleDialog.dismiss();

            }
        });
        deleDialog.show();
    }

    //下载视频
    private void downLoadVideo(String localUrl, String webUrl) {
        // Checks again that the file does not exist, shows the progress strip and downloads the
        // video to localUrl, sending each progress value straight to the bar.
        final File file = new File(localUrl);
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(localUrl, webUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onProgress(int progress_num) {
                    progress_bar.setProgress(progress_num);
                }

                @Override
                public void onsucess(String str) {
                    // On success the file is announced to the media scanner so gallery apps list
                    // it. On failure the strip is only hidden.
                    Uri data = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onfnish() {

                }

            });
        }
    }

    //生活秀列表回调
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> lists) {
        // Appends each page to the shared list and refreshes the range from 0 to the new size.
        allmyshowlist.addAll(lists);

        rsAdapter.notifyItemRangeChanged(0, allmyshowlist.size());
        // With no item animator, the range refreshes above are not animated.
        mainvideo_viewpager.setItemAnimator(null);
        // While showpostion is not -1, the first reply that makes the list long enough scrolls to
        // it and sends one view-count update, then sets it to -1. With showpostion 5, the first
        // page of 12 scrolls at once. With 15, the scroll waits for the second page, when the list
        // reaches 24.
        if (showpostion!= -1 && showpostion < allmyshowlist.size()){
            mainvideo_viewpager.scrollToPosition(showpostion);
            updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(), allmyshowlist.get(showpostion).getId());
            showpostion = -1;

        }
    }

}
