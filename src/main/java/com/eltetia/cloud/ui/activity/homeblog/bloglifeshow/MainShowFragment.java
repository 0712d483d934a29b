/*
 * Shows a horizontally paged feed of short blog videos and manages playback, likes, per-item
 * menus, downloads and a timed viewing allowance for children mode. Items start from an optional
 * video passed in the arguments. They grow as HomeBlogPresenter delivers pages into allshowlist,
 * which VideoRecycShowAdapter renders. Page events from ViewPagerLayoutManager drive playVideo and
 * releaseVideo, which re-point the shared videoView and showseekbar_play fields that the 5 ms
 * progress loop reads. Menu popups store the tapped position in deleposi, and later callbacks such
 * as FiFollStatusInterface, moreVpCallbcak and deleblogInterface act on the item at that position.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogShowList.BlogShow;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.InputPwdChildrenActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.VideoRecycShowAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.popupwindow.BlogVideoLongPopupWindow;
import com.eltetia.cloud.view.popupwindow.ShowCommentPopup;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements several presenter view contracts, so one instance receives the list, friend/follow
 * status, follow, delete and look-count callbacks, plus the more-menu callback from
 * ShowMorePagerAdapter. Those callbacks pass no state between them and share the fields below
 * instead. The order matters: popups set deleposi and the status request sets isFollow and
 * isFriend before later callbacks read them.
 */
public class MainShowFragment extends BaseFragment implements HomeBlogContract.ShowListView,HomeBlogContract.FiFollStatusView,MainHomeContract.AddFollowView
,HomeBlogContract.deleblogVIew,HomeBlogContract.LookupdateView,ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {
    /**
     * Registered in onCreateView and unregistered in onDestroy, both through the hosting activity,
     * so the fragment must be attached at both points.
     */
    private MainShowActivieBR ucActivieBR;
    private RecyclerView mainvideo_viewpager;
    private VideoRecycShowAdapter rsAdapter;
    private PLVideoView videoView;
    /**
     * Holds only the most recent page delivered to ShowlistInterface; the adapter is bound to
     * allshowlist instead.
     */
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    //刷新播放进度条
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each UPDATE_UI message copies the player's position and duration, in the player's
            // milliseconds, into the seek bar and reposts itself 5 ms later. After one send the
            // loop keeps running until onDestroy removes the messages. It reads the videoView and
            // showseekbar_play fields on every tick, so the bar follows whichever item playVideo,
            // restart, pauseVideo or releaseVideo looked up last.
            if (msg.what == UPDATE_UI) {
                int currentPosition = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(currentPosition);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }
        }
    };
    private HomeBlogPresenter showlistPre;
    private HomeBlogPresenter updatelookPre;
    private HomeBlogPresenter blogfristatePre;       //判断博客是否为好友,关注
    public MainHomePresenter addfollowPre;         //添加关注
    private HomeBlogPresenter deleblogPre;           //删除博客
    /**
     * Passed by reference to VideoRecycShowAdapter, so every add or remove here needs a matching
     * adapter notification. Positions in this list are what deleposi, clicklikePos and startPos
     * index into.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();//全部数据列表
    private SeekBar showseekbar_play;
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Query parameters sent by getBlogShowData. Nothing in this class reassigns them, and tags
     * holds the four-letter text "null", not a null reference.
     */
    long userId = 0;      //用户的ID
    int searchType = 0;   //类型
    String tags = "null";  //需要搜索的标签
    int cityId = 0;
    /**
     * One-based page index. onPageSelected increments it when the last item is reached, and page 1
     * is the only value for which getBlogShowData may drop the first item.
     */
    int page = 1;            //获取的页数
    double lon;                //经度
    double lat;                //纬度
    private PopupWindow more_popupWindow;
    private PopupWindow long_popupWindow;
    private View contentview;
    private String vedioImagePath, videoPath;
    private BlogVideoLongPopupWindow longpopup;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    /**
     * Adapter position of the item whose menu or long-press popup was opened last. The popups, the
     * status callback and deleblogInterface read it later, so it must still point at the same item
     * when they run.
     */
    private int deleposi;
    int isFollow;
    int isFriend;
    private Handler checkvideohandler = new Handler();
    /**
     * Read from the arguments; a value of 1 makes the first page-1 fetch discard the item passed
     * as showbean.
     */
    private int refresh;
    private BlogShowList.BlogShow showbean;                 //上个视频的list页传递过来的数据
    /**
     * Timestamps for double-tap detection in onvideoclick. Both are reset to 0 after a double tap,
     * so a third quick tap starts a new pair instead of counting as another double tap.
     */
    private long mLastTime = 0;    //上次触摸时间
    private long mCurTime = 0;     //当前触摸时间
    private Handler clickhandler;
    private int clicklikePos;      //目前点击的位置
    private BigLikeAnimaPopupWindow bigpopup;
    private Animation animation;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private Runnable seekrunnable;
    private Handler seekhandler;
    private static final int UPDATE_UI = 1;
    private static final int BLOGSHOW_BACK = 10000;//启动拍摄的请求码
    private static final int BACK_INPUTPWD = 200;//输入密码的请求码
    public int releasepos;
    /**
     * Public position set from outside this class; LookupdateInterface uses it to find the item
     * whose view count is raised.
     */
    public int startPos;
    /**
     * Set when this fragment launches recording and cleared by the receiver once it has opened the
     * publish screen, so upload results from recordings started elsewhere are ignored.
     */
    private boolean ismainshow;//标记是否为此页面单点进入的视频拍摄的跳转
    private String songName, singer, musicId;

    TextView getred_text;
    Dialog resulteDialog;
    double rewardMoney;
    int homeBlogStatus;

    /**
     * Seconds left in the children-mode allowance; loaded and counted down by setTime and
     * timehandler, and saved back by setStopTime.
     */
    private int childtime;    //剩余观看时间(秒)
    private int timefinish;    //是否已到了时间
    private Timer timer;

    /**
     * Reads the arguments, creates one presenter per contract view and registers the receiver
     * before building views. getArguments() must be non-null because both reads dereference it.
     * The passed-in showbean is appended before initview creates the adapter, so it becomes
     * position 0. The first fetch starts before initview runs, and ShowlistInterface uses
     * rsAdapter, so that result has to be delivered after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.showmainfragment, container, false);
        //接收参数
        refresh = getArguments().getInt("refresh");
        // showbean may be absent; a null value adds nothing to the list below.
        showbean = (BlogShowList.BlogShow) getArguments().getSerializable("showbean");
        // The casts choose which contract interface each presenter receives, so each presenter
        // reports to one callback group even though this fragment implements them all.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView)this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView)this);
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView)this);
        addfollowPre = new MainHomePresenter((MainHomeContract.AddFollowView)this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew)this);
        // Registered before any view exists, so a broadcast may arrive before initview. The
        // receiver only reads extras, sets fields and starts an activity, so it does not depend on
        // the views.
        initMainshowReceiver();
        //接收的是否为第一个视频
        if(showbean!=null){
            allshowlist.add(showbean);
        }
        //家长/青少年模式开启时,开始计时
        if(DateTimeUtils.isCurrentInTimeScope(06, 00, 22, 00)&& ChatglobalDef.childrenstate == 1){
            // The countdown starts only when DateTimeUtils reports the current time within the
            // 6:00 to 22:00 arguments and childrenstate is 1. initview separately hides the feed
            // for the reversed window.
            setTime();
        }
        //显示所有数据
        getBlogShowData();
        // initview must run before initListener, which needs the mLayoutManager created there.
        initview(view);
        initListener();

        return view;
    }

    /**
     * Binds views, attaches a horizontal ViewPagerLayoutManager and the adapter over allshowlist,
     * and wires the adapter's item callbacks. It also builds clickhandler, which turns single taps
     * into play toggling and double taps into likes.
     */
    private void initview(View view) {
        contentview = view;
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        bigpopup = new BigLikeAnimaPopupWindow(getContext());
        download_linear = view. findViewById(R.id.download_linear);
        progress_bar = view.findViewById(R.id.progress_bar);
        mainvideo_viewpager = view.findViewById(R.id.mainvideo_viewpager);
        // HORIZONTAL orientation pages items sideways. The manager reports init, release and
        // selection events to the listener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), RecyclerView.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter gets the same allshowlist object, so list changes appear after a notify
        // call. The children-mode state is passed once at creation.
        rsAdapter = new VideoRecycShowAdapter(getActivity(),allshowlist,1, ChatglobalDef.childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        //家长/青少年模式开启时
        if(DateTimeUtils.isCurrentInTimeScope(22, 00, 06, 00)&& ChatglobalDef.childrenstate == 1){
            // In children mode during the night window the pager is hidden and a notice shown. The
            // adapter and its callbacks are still set up below.
            mainvideo_viewpager.setVisibility(View.GONE);
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
        }
        //点击事件
        rsAdapter.setmoreclick(new VideoRecycShowAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                // The position is stored before any async work so the status callback and the
                // popups can find the item later. In children mode no status request is made and
                // the reduced popup opens directly; otherwise the menu opens from
                // FiFollStatusInterface once the status arrives.
                deleposi = position;
                if(ChatglobalDef.childrenstate == 1){
                    showChildrenMorePopup(contentview);
                }else{
                    //判断是否为好友,是否已关注
                    blogfristateInfo(allshowlist.get(position).getUserId());
                }
            }
            @Override
            public void openclick(int position) {
                // Only constructs the comment popup with the item's comment count, blog id and
                // owner id; this fragment keeps no reference to it.
                ShowCommentPopup commentPop = new ShowCommentPopup(getActivity(),allshowlist.get(position).getCommentCount(),allshowlist.get(position).getId(),allshowlist.get(position).getUserId());
            }
            @Override
            public void onvideoclick(int position) {
                // A tap schedules message 1 (play/pause) for 310 ms later, and a second tap within
                // 300 ms cancels it and sends message 2 (like) at once. Example: taps at 1000 ms
                // and 1200 ms differ by 200, so message 1 is removed and the like is sent. A lone
                // tap at 1000 ms toggles playback at about 1310 ms. The very first tap compares
                // against 0 and so counts as single.
                clicklikePos = position;//保存当前点击
                mLastTime = mCurTime;
                mCurTime =System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                }else {
                    clickhandler.sendEmptyMessageDelayed(1, 310);
                }
            }
            @Override
            public void publishclick(int position) {
                //启动拍摄视频的界面
                GotoOtherHouseHelper.goRecordActivityForResult(getActivity(),BLOGSHOW_BACK);
                // Setting the flag lets the receiver act on the upload-result broadcast that
                // follows this recording.
                ismainshow = true;
            }
            @Override
            public void longclick(int position) {
                deleposi = position;
                // deleposi is shared with the more-menu path, so the long-press popup's save and
                // block actions act on this position.
                longClickPopup();
            }
        });
        // Created during onCreateView, so it handles messages on the main thread. It looks up the
        // holder at clicklikePos when a message is handled. If that item is not attached at that
        // moment, the message is dropped without action.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final VideoRecycShowAdapter.ShowViewHolder viewHolder = (VideoRecycShowAdapter.ShowViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycShowAdapter.ShowViewHolder) {
                    switch (msg.what){
                        case 1:
                            // Closes any popup the static activity instance has open before
                            // toggling, when that instance exists.
                            if(MainLifeShowActivity.instence!=null){
                                MainLifeShowActivity.instence.closeShowPopup();
                            }
                            //控制暂停和播放-间距为300毫秒
                            if(viewHolder.show_videopreview.isPlaying()){
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            }else{
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            //提交点赞信息
                            System.out.println("点赞位置"+clicklikePos);
                            // Likes are sent only for items not yet liked, so a double tap on a
                            // liked item does nothing.
                            if (allshowlist.get(clicklikePos).getIsLike() == 0){
                                JSONObject object = new JSONObject();
                                try{
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId",allshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId",allshowlist.get(clicklikePos).getId());
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                                final int likePos = clicklikePos;
                                BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        // A status code of 0 counts as success. Only then do the
                                        // count and isLike change, so a rejected or failed request
                                        // leaves the item as it was and another double tap can
                                        // retry.
                                        if(model.getStatusCode() == 0){
                                            //隐藏点赞图片
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            // likePos is captured when the like is sent, so the
                                            // reply updates the item that was liked.
                                            allshowlist.get(likePos).setLikeCount(allshowlist.get(likePos).getLikeCount()+1);
                                            //大点赞动画PopupWindow
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    // Refreshes every item with the NOTIFY_LINEAR
                                                    // payload so the adapter can update the like display
                                                    // without a full rebind.
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycShowAdapter.NOTIFY_LINEAR);//局部刷新
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            // Marking the item liked makes the isLike check above
                                            // block further like requests for it.
                                            allshowlist.get(likePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                // The like request goes through HomeBlogContract directly with the
                                // callback above, rather than through one of the presenters.
                                new HomeBlogContract().addLike(object, callback);
                            }
                            break;
                    }
                }
            }
        };
    }


    /**
     * 视频播放监听
     */
    int index = 0;
    /**
     * Connects page events to playback. On release, isNext picks child 0 and otherwise child 1 of
     * the RecyclerView, stores that choice in index and stops that child; restart, pauseVideo and
     * stopAllVideoPlay reuse index later. The initial layout and every page selection start
     * playback in child 0.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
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
                // Reaching the last item requests the next page; the results are appended to
                // allshowlist through ShowlistInterface.
                if (isBottom) {
                    page++;
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }

    /**
     * 开始播放
     *
     * @param position
     */

    private void playVideo(int position) {
        // Takes getChildAt(0), the first attached item view, and looks up its player, play button,
        // cover and seek bar. It stores the player and bar in fields so the progress loop and
        // other methods use them. Then it sets listeners and looping, starts the player and the
        // progress loop, and applies AVOptions.
        View itemView  = mainvideo_viewpager.getChildAt(0);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);

        // Only info code 3 is handled; other codes fall through without action.
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                switch (what){
                    case 3:
                        //开始渲染画面
                        imgThumb.animate().alpha(0).setDuration(1).start();
                        //获取视频时长(秒)
                        int duration = (int) (videoView.getDuration()/1000);
                        //对视频长度做判断,超过30s可拖动进度条,不超过30s屏蔽触摸事件
                       if(duration > 30){
                           // Videos longer than 30 seconds get a draggable bar. The touch listener
                           // stops the pager from taking the gesture and returns false, so the
                           // SeekBar still handles it. Duration is truncated to whole seconds
                           // first: 30999 ms becomes 30 and counts as short, while 45000 ms
                           // becomes 45 and is draggable.
                           showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                               @Override
                               public boolean onTouch(View view, MotionEvent motionEvent) {
                                   view.getParent().requestDisallowInterceptTouchEvent(true);
                                   return false;
                               }
                           });
                           showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                               @Override
                               public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                   // The same drawable is applied on every progress change and at
                                   // the start and end of a drag.
                                   Drawable thumb = getContext().getResources().getDrawable(R.mipmap.jd_img_1142);
                                   showseekbar_play.setThumb(thumb);
                               }
                               @Override
                               public void onStartTrackingTouch(SeekBar seekBar) {
                                   // Nested scrolling on the pager is turned off when a drag
                                   // starts.
                                   mainvideo_viewpager.setNestedScrollingEnabled(false);
                                   Drawable thumb = getContext().getResources().getDrawable(R.mipmap.jd_img_1142);
                                   showseekbar_play.setThumb(thumb);
                               }
                               @Override
                               public void onStopTrackingTouch(SeekBar seekBar) {
                                   Drawable thumb = getContext().getResources().getDrawable(R.mipmap.jd_img_1142);
                                   showseekbar_play.setThumb(thumb);
                                   // The bar's max is set to the player's duration by the progress
                                   // loop, so progress is in the player's milliseconds and can go
                                   // straight to seekTo. A drag released while paused moves the
                                   // bar but does not seek.
                                   int progress = seekBar.getProgress();
                                   //设置当前播放的位置
                                   if (videoView != null && videoView.isPlaying()) {
                                       videoView.seekTo(progress);
                                   }
                               }
                           });
                       }else{
                           // For 30 seconds or less the listener returns true, consuming every
                           // touch so the bar cannot be dragged, while still keeping the parent
                           // from intercepting.
                           showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                               @Override
                               public boolean onTouch(View view, MotionEvent motionEvent) {
                                   view.getParent().requestDisallowInterceptTouchEvent(true);
                                   return true;
                               }
                           });
                       }
                        break;
                }
            }
        });
        // Looping keeps one item replaying until its page is released.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                double x = i;
                double y = i1;
                double resu = y/x;
                System.out.println("------result-------"+x+"//"+y+"//"+resu);
                // An exact integer aspect check on width i and height i1. 1080x1920 gives 1920*9 =
                // 17280 and 1080*16 = 17280, so mode 0 is used. 1080x1900, or a landscape
                // 1920x1080, falls to mode 2.
                if(y * 9 == x * 16){
                    videoView.setDisplayAspectRatio(0);
                }else{
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });
        videoView.start();
        // This starts the 5 ms progress loop.
        UIhandle.sendEmptyMessage(UPDATE_UI);
        // Builds the options and applies them to the view just stored in videoView.
        initOPtion();

        // A tap pauses a playing video and shows the button. Resuming is allowed only while the
        // stored children-time finish flag for the current user is false, so once the allowance is
        // used up, a tap on a paused video does nothing.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View view) {

                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    //判断青少年模式观看时间是否已用完
                    boolean state = SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId());
                    if(!state){
                        imgPlay.animate().alpha(0).start();
                        videoView.start();
                        isPlaying = true;
                    }
                }
            }
        });
    }

    /**
     * Resumes the player in the child at index, the value last written by onPageRelease,
     * pauseVideo or stopAllVideoPlay. It also makes that player and bar current for the progress
     * loop.
     */
    public void restart(){
        //重新开始播放
        Log.e("restart--",mainvideo_viewpager.getChildCount()+"-----"+index);
        if(index>=0){
            View itemView  = mainvideo_viewpager.getChildAt(index);
            videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
            ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
            MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
            showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
            videoView.start();
        }
    }

    /**
     * Pauses the player in the child at index. With only one attached child, index is forced to 0
     * so the lookup targets the one view present. Example: after a forward swipe index is 0, and
     * after a backward swipe it is 1, but with one attached child it becomes 0.
     */
    public void pauseVideo(){
        //暂停播放
        Log.e("restart--",mainvideo_viewpager.getChildCount()+"-----"+index);
        if(mainvideo_viewpager.getChildCount() == 1){    //显示2个,当前是第几个
            index = 0;
        }
        View itemView  = mainvideo_viewpager.getChildAt(index);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        videoView.pause();
    }


    /**
     * 关闭视频等
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // Stops playback in the given child, fades its cover back in and hides the play button, so
        // playVideo can start the item again. It also points videoView and showseekbar_play at the
        // released view, so the progress loop reads that stopped player until the next playVideo.
        Log.e("releaseVideo--",mainvideo_viewpager.getChildCount()+"-----"+index);
        View itemView  = mainvideo_viewpager.getChildAt(index);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }

    /**
     * VideoView加载项
     */
    public void initOPtion(){
        // The options are built fresh on each call and applied to whatever videoView holds at that
        // moment, so the caller must assign videoView first.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        //打开失败时的重试次数
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    /**
     * 查看人数更新回调
     */
    @Override
    public void LookupdateInterface() {
        // Raises the look count of the item at startPos by one and refreshes every item with the
        // NOTIFY_LOOK payload. Both steps are skipped when startPos has no attached view holder or
        // the list is empty, so a reply that arrives after the item has scrolled away is not
        // counted locally.
        VideoRecycShowAdapter.ShowViewHolder viewHolder = (VideoRecycShowAdapter.ShowViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoRecycShowAdapter.ShowViewHolder) {
            if(allshowlist.size() != 0){
                //更新查看人数
                allshowlist.get(startPos).setLookCount(allshowlist.get(startPos).getLookCount()+1);
                //局部刷新
                rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycShowAdapter.NOTIFY_LOOK);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 销毁相关
     */
    @Override
    public void onDestroy() {
        // Stops the progress loop first, then unregisters the receiver, clears the stored layout
        // state and saves the remaining children-mode seconds. getActivity() must still be
        // non-null here.
        UIhandle.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(getActivity());
        setStopTime();
        super.onDestroy();
    }

    /**
     * Stops the current player: with one attached child it targets child 0, otherwise the child
     * chosen by the last page release.
     */
    public void stopAllVideoPlay(){
        if(mainvideo_viewpager.getChildCount() == 1){    //显示2个,当前是第几个
            index = 0;
        }
        releaseVideo(index);
    }

    /**
     * 添加关注
     */
    private void addFollowrequset(long userid) {
        // Builds the follow request body from the stored user id and the target user; the success
        // reply arrives in AddFollowInterface.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId",userid);
        }catch (JSONException e){
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }

    /**
     * 删除博客
     *
     * @param hbid
     */
    private void deleblogInfo(long hbid) {
        // Sends the delete for blog hbid as the current user. On success, deleblogInterface
        // removes the item at deleposi, so deleposi must still point at hbid's item.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),hbid);
    }


    /**
     * 判断博客是否为是好友,关注
     * @param firendid
     */
    private void blogfristateInfo(long firendid) {
        // Asks for the friend and follow relation with the given user; the reply opens the menu in
        // FiFollStatusInterface.
        blogfristatePre.blogfriStatus(firendid);
    }
    /**
     * 好友关注状态
     * @param bean
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        // Caches both flags for the menus to read, then opens the menu for the item at deleposi.
        // The own-blog variant opens when the item's owner matches the stored user id, and the
        // paged variant opens otherwise.
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        if((allshowlist.get(deleposi).getUserId() == SharedPreferencesControl.getInstance().getUserId2())){
            showMyMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }else{
            showMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }

    }

    /**
     * Records the follow locally. Follow actions check isFollow before sending, so a follow tap in
     * the same menu shows the already-followed toast instead of a new request.
     */
    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }

    /**
     * Removes the item at deleposi, then refreshes the remaining items so their bound positions
     * match the shifted list. Example: deleting position 2 of 5 leaves 4 items, and the range
     * refresh covers positions 0 to 3.
     */
    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        // The existing adapter is notified of the single removal so its callbacks stay attached.
        allshowlist.remove(deleposi);
        rsAdapter.notifyItemRemoved(deleposi);
        rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount());
    }

    /**
     * 接收拍摄完成的广播
     */
    private void initMainshowReceiver() {
        // Listens for two actions. RECEIVER_NOT_EXPORTED limits delivery to this app's own
        // broadcasts. Registration uses the activity context, matching the unregister in
        // onDestroy.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.fast.licheng.cloud.video_upload_result");
        intentfilter.addAction("com.fast.licheng.cloud.homeblog_show");
        ucActivieBR = new MainShowActivieBR();
        ContextCompat.registerReceiver(getActivity(), ucActivieBR, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 视频拍摄结果广播
     */
    private class MainShowActivieBR extends BroadcastReceiver {
        /**
         * Only the upload-result action has a case; the other registered action matches nothing
         * and is ignored. An upload result is acted on only when ismainshow was set by this
         * fragment's publish button. Its extras are copied into fields and forwarded to
         * PublishBlogActivity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    if(!ismainshow){
                        return;
                    }
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");

                    // Cleared before starting the publish screen, so a repeated broadcast does not
                    // open it a second time.
                    ismainshow = false;
                    Intent intents = new Intent(getActivity(), PublishBlogActivity.class);
                    intents.putExtra("ispublishshow", true);
                    intents.putExtra("istagshow", true);
                    intents.putExtra("videoPath", videoPath);
                    intents.putExtra("vedioImagePath",vedioImagePath);
                    intents.putExtra("songName",songName);
                    intents.putExtra("singer",singer);
                    intents.putExtra("musicId",musicId);

                    startActivity(intents);
                    break;
            }
        }
    }

    /**
     * 获取所有数据
     */

    private void getBlogShowData(){
        // Starts a fetch for the current page with a size argument of 10, and the results arrive
        // in ShowlistInterface. Example with refresh 1: onCreateView has added showbean, so the
        // list is [showbean]. This page-1 call removes it, leaving an empty list for the first
        // page to fill. When page later becomes 2, the removal is skipped.
        System.out.println("-----------isShowFirstVideo--"+SharedPreferencesControl.getInstance().getshowFirstvideo(getActivity()));
        //首页点击刷新当前第一个
        if(refresh == 1 && page == 1){
            // With refresh == 1, the first item is removed only on the initial fetch, not on page
            // loads triggered at the bottom.
            if(allshowlist!=null && allshowlist.size()>0){
                allshowlist.remove(0);
            }
        }
        showlistPre.BlogShowList(userId,searchType,tags,cityId,lat,lon,page,10);
    }
    /**
     * Appends the page to the adapter's list and refreshes positions 0 up to the new size. The
     * item animator is cleared after each load.
     */
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        showlist = list;
        allshowlist.addAll(list);
        System.out.println("-----------showlist:--"+allshowlist.size());
        rsAdapter.notifyItemRangeChanged(0, allshowlist.size());
        mainvideo_viewpager.setItemAnimator(null);
    }

    /**
     * 加好友
     * @param mUserInfo
     */
    public void toAddFri(BlogShow mUserInfo){
        // Looks up the author in the local Realm friend table by the user id as text. The record
        // is copied out before the instance closes so it can still be read afterwards. A record
        // with group -3 stops with one message, any other record stops with another, and only when
        // no record exists does AddFriendActivity open with a new FriendBean built from the blog's
        // author.
        FriendBean db = null;
        Realm realm = Realm.getDefaultInstance();
        db = realm.where(FriendBean.class).equalTo("friendId", ""+mUserInfo.getUserId()).findFirst();
        if (db != null) {
            db = realm.copyFromRealm(db);
        }
        realm.close();
        //黑名单中屏蔽
        if(db != null && db.getGroupId() == -3){
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }

        if (db != null ) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        FriendBean mNewFriend = new FriendBean();
        mNewFriend.setFriendId(mUserInfo.getUserId() + "");
        mNewFriend.setName(mUserInfo.getUserName());
        mNewFriend.setHead(mUserInfo.getUserHead());
        mNewFriend.setHouseNumber(mUserInfo.getHouseNumber());
        mNewFriend.setProType(mUserInfo.getProTypeId());
        Intent intent = new Intent(getActivity(), AddFriendActivity.class);
        Bundle mBundle =  new Bundle();
        mBundle.putSerializable("Friendinfo", mNewFriend);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 设置窗口背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        //调整的参数是窗口中背景的透明度：
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets the window's alpha. Popups dim it to 0.4 when shown and call this with 1 to restore
        // full opacity.
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 视频长按弹窗
     */
    private void longClickPopup() {
        // Full-screen popup for a long press, offering save, block and report for the item at
        // deleposi. A tap on the root layout dismisses it. Every path restores the window alpha,
        // either directly or through the dismiss listener.
        LayoutInflater infalter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = infalter.inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = contentView.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = contentView.findViewById(R.id.report_linear);
        LinearLayout screen_linear = contentView.findViewById(R.id.screen_linear);

        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(contentView);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        //设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window while the popup is open.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        //保存视频到本地
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy's path is the external data path followed by the video URL
                // string. If that file already exists, it is reported as saved and no download
                // starts.
                String targetFile2 = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                File file = new File(targetFile2);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(targetFile2,allshowlist.get(deleposi).getVideoUrl());
                }
                backgroundAlpha(1f);
                long_popupWindow.dismiss();}
        });
        //屏蔽此内容
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the block confirmation for deleposi. The popup is dismissed right away
                // while the dialog stays open.
                PingbiDialog(deleposi);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });

        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);

                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        // Shown centred over this fragment's root view, so getView() must be non-null when this
        // runs.
        long_popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * more更多
     *
     * @param parent
     */

    private void showMorePopup(View parent,BlogShow blogshow, long blogids,long userids,int anonymous) {
        // Builds the two-page menu for other users' items. ShowMorePagerAdapter renders the pages
        // from the cached isFriend and isFollow, and reports taps through moreVpCallbcak, which
        // acts on deleposi. A row of two dots tracks the visible page.
        LayoutInflater infalter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = infalter.inflate(R.layout.blogshow_viewpager_more, null);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);
        RelativeLayout show_popup_rela = (RelativeLayout) contentView.findViewById(R.id.show_popup_rela);
        ViewPager blogshow_viewpager  = (ViewPager)contentView.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit  = (LinearLayout) contentView.findViewById(R.id.view_poit);
        ShowMorePagerAdapter mVpAdapter = new ShowMorePagerAdapter(getActivity(),this,isFriend,isFollow);
        blogshow_viewpager.setAdapter(mVpAdapter);
        //显示原点
        ImageView iv_point[] = new ImageView[2];
        // Dot 0 starts highlighted; dot 1 gets an 8-pixel left margin to separate it from dot 0.
        for (int i = 0; i < 2; i++) {
            ImageView point = new ImageView(getActivity());
            iv_point[i] = point;
            if (i == 0) {
                point.setImageResource(R.drawable.shape_showvideo_morepopup_circle); // 初始设置第一个为亮色
            } else {
                point.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = 8; // 设置第一个点与第二个点的间距
            }
            point.setLayoutParams(lp);// 设置组件属性lp
            view_poit.addView(point);
            //滑动监听事件
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {}

                /**
                 * 控制圆点的切换
                 */
                @Override
                public void onPageSelected(int arg0) {
                    // Highlights the selected dot and resets the rest. Example: selecting page 1
                    // sets dot 1 to the highlighted shape and dot 0 to the default.
                    for (int i = 0; i < iv_point.length; i++) {
                        iv_point[arg0].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (arg0 != i) {
                            iv_point[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {}
            });
        }
        // more_popupWindow is replaced each time a menu opens, so later dismiss calls act on the
        // most recently opened menu.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        //设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        show_popup_rela.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        // Anchored at the bottom centre of parent, the fragment's root view stored by initview.
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dispatches a menu tap: position selects the action group, and in groups 0 and 1
     * personpostion selects between two actions. Each handled position dismisses more_popupWindow,
     * whose dismiss listener restores the window alpha even in branches that do not call
     * backgroundAlpha. An unknown position does nothing and leaves the popup open.
     */
    @Override
    public void moreVpCallbcak(int position, int personpostion) {
        switch (position){
            case 0:
                // An anonymous item (type 1) turns this slot into report. A named item (type 0)
                // adds the author as a friend unless isFriend says they already are.
                if(personpostion == 0){
                    if(allshowlist.get(deleposi).getAnonymousType() == 1){
                        //举报
                        Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype", 1);
                        startActivity(intent);
                    }else if(allshowlist.get(deleposi).getAnonymousType() == 0){
                        if(isFriend == 0){
                            //加好友
                            toAddFri(allshowlist.get(deleposi));
                        }else if(isFriend == 1){
                            ToastUtil.showToast("已为好友");
                        }
                    }
                    backgroundAlpha(1f);
                }else if(personpostion ==1){
                    showShareDialog(2,allshowlist.get(deleposi));
                }
                more_popupWindow.dismiss();
                break;
            case 1:
                if(personpostion==0){
                    //跳转其他人的家
                    GotoOtherHouseHelper.gotoOther(getActivity(),allshowlist.get(deleposi).getUserId());
                }else if(personpostion ==1){
                    String targetFile = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                    File file = new File(targetFile);
                    System.out.println("<----localUrl---->"+targetFile);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(targetFile,allshowlist.get(deleposi).getVideoUrl());
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 2:
                //添加关注
                if(isFollow == 0){
                    addFollowrequset(allshowlist.get(deleposi).getUserId());
                }else if(isFollow == 1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 3:
                //举报
                Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);

                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 4:
                //屏蔽他的内容
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                break;
            case 5:
                Intent intentChild = new Intent(getActivity(),ChidrenModelActivity.class);
                startActivity(intentChild);
                more_popupWindow.dismiss();
                break;
            case 6:
                // For sendType 2 this slot offers saving for sharing; for any other sendType it
                // asks to delete the blog.
                if(allshowlist.get(deleposi).getSendType()==2){
                    showShareDialog(1,allshowlist.get(deleposi));
                }else{
                    DeleDialog(allshowlist.get(deleposi).getId());
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 7:
                showShareDialog(1,allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 8:
                showShareDialog(2,allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * showmypopwindow
     * @param parent
     * @param blogshow
     * @param blogids
     * @param userids
     * @param anonymous
     */
    private void showMyMorePopup(View parent,BlogShow blogshow, long blogids,long userids,int anonymous) {
        // Configures a shared menu layout through visibility. For the user's own blog only the
        // lower row shows; with a sendType other than 2, its first slot is relabelled to delete
        // and the rest are hidden. For other users' blogs, the rows depend on anonymity and
        // sendType. Actions use the blogids and userids arguments and the isFriend and isFollow
        // values cached by the status callback.
        LayoutInflater infalter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = infalter.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = contentView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = contentView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear = contentView.findViewById(R.id.addfrid_linear);
        ImageView addfrid_img = contentView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = contentView.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = contentView.findViewById(R.id.chuanmen_linear);
        LinearLayout addattention_linear = contentView.findViewById(R.id.addattention_linear);
        LinearLayout report_linear = contentView.findViewById(R.id.report_linear);

        LinearLayout shareqq_linear = contentView.findViewById(R.id.shareqq_btnlinear);
        LinearLayout blogdele_linear = contentView.findViewById(R.id.blogdele_linear);
        LinearLayout sharequan_linear = contentView.findViewById(R.id.sharequan_btnlinear);
        ImageView quan_img = contentView.findViewById(R.id.quan_img);
        TextView quan_text = contentView.findViewById(R.id.quan_text);
        LinearLayout sharewei_linear = contentView.findViewById(R.id.sharewei_btnlinear);

        TextView cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);
        // The labels below follow the cached flags. A flag value other than 0 or 1 leaves the
        // layout's default text.
        TextView add_attention_btn = contentView.findViewById(R.id.addattention_btn);

        //是否为好友显示
        if(isFriend == 0){
            addfrid_btn.setText("加好友");
        }else if(isFriend == 1){
            addfrid_btn.setText("已为好友");
        }
        //是否已关注
        if(isFollow == 0){
            add_attention_btn.setText("加关注");
        }else if(isFollow == 1) {
            add_attention_btn.setText("已关注");
        }

        // On the user's own blog the friend/follow row is hidden and only share or delete actions
        // show.
        if(userids == SharedPreferencesControl.getInstance().getUserId2()){
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);

            if(blogshow.getSendType()==2){
                sharequan_linear.setVisibility(View.VISIBLE);
                sharewei_linear.setVisibility(View.VISIBLE);
                shareqq_linear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            }else{
                sharequan_linear.setVisibility(View.VISIBLE);  //第一个位置改为删除
                sharewei_linear.setVisibility(View.INVISIBLE);
                shareqq_linear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);

                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        }else{
            // A named author with sendType 2 gets both rows, with delete hidden. Any other
            // sendType shows only the friend/follow row.
            if(anonymous == 0){
                if(blogshow.getSendType()==2){
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                    blogdele_linear.setVisibility(View.INVISIBLE);
                }else{
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                }
            }else if(anonymous == 1){
                //匿名
                tow_btnlinear.setVisibility(View.GONE);
                // For anonymous authors the first slot becomes report. The other slots are made
                // INVISIBLE, so they stay invisible but keep their space.
                addfrid_linear.setVisibility(View.VISIBLE);
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);
                addattention_linear.setVisibility(View.INVISIBLE);
                report_linear.setVisibility(View.INVISIBLE);
            }
        }

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        //设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // An ACTION_UP above the top edge of pop_layout counts as a tap outside the panel.
        // Example: if pop_layout starts at y = 600 in this view, a release at y = 300 dismisses
        // and one at y = 700 does not. Returning true consumes the whole gesture on the root.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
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
        // Delete sends blogids. The later removal in deleblogInterface uses deleposi, the position
        // this blog was opened from.
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // Follows the relabelling above: shares for sendType 2 and deletes otherwise.
        sharequan_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(blogshow.getSendType()==2){
                    showShareDialog(1,blogshow);
                }else{
                    DeleDialog(blogids);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1,blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        // An anonymous author gets report here instead of add-friend, matching the relabelled
        // slot.
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anonymous == 1){
                    //举报
                    Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                    intent.putExtra("opentype", 1);
                    startActivity(intent);
                }else if(anonymous == 0){
                    if(isFriend == 0){
                        //加好友
                        toAddFri(blogshow);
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
                GotoOtherHouseHelper.gotoOther(getActivity(),userids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加关注
                if(isFollow == 0){
                    addFollowrequset(userids);
                }else if(isFollow == 1){
                    ToastUtil.showToast("已关注");
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //举报
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        //分享到QQ
        shareqq_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showShareDialog(2,blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {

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
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 儿童/青少年模式
     * @param parent
     */
    private void showChildrenMorePopup(View parent) {
        // Reuses the same menu layout in children mode with three relabelled slots: report, block
        // and the children-mode settings screen. The popup is neither focusable nor
        // outside-touchable, so it closes through the root touch rule, the cancel button or one of
        // the actions.
        LayoutInflater infalter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = infalter.inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = contentView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = contentView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear = contentView.findViewById(R.id.addfrid_linear);
        ImageView addfrid_img = contentView.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = contentView.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = contentView.findViewById(R.id.chuanmen_linear);
        LinearLayout addattention_linear = contentView.findViewById(R.id.addattention_linear);
        TextView popup_text2 = contentView.findViewById(R.id.popup_text2);
        TextView popup_text3 = contentView.findViewById(R.id.addattention_btn);
        ImageView popup_img2 = contentView.findViewById(R.id.popup_img2);
        ImageView popup_img3 = contentView.findViewById(R.id.popup_img3);

        TextView cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);

        tow_btnlinear.setVisibility(View.GONE);
        addfrid_linear.setVisibility(View.VISIBLE);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");

        chuanmen_linear.setVisibility(View.VISIBLE);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        addattention_linear.setVisibility(View.VISIBLE);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        popup_text3.setText("儿童/青少年");

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        //设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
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
        //举报
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);
                startActivity(intent);

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //屏蔽
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //儿童/青少年
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ChidrenModelActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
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
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 删除Dialog
     */

    private void DeleDialog(long id) {
        // The labels are swapped relative to the listener names. The ok slot carries the cancel
        // text and only closes. The cancel slot carries the confirm text and sends the delete for
        // id.
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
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
     * 屏蔽提示
     */

    private void PingbiDialog(int deleposition) {
        // Confirming removes the item at deleposition from allshowlist and notifies the adapter.
        // This method sends no request, so the removal it makes is local. The position is fixed
        // when the dialog opens, so it must still index the same item when the user confirms.
        CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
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
                allshowlist.remove(deleposition);
                rsAdapter.notifyItemRemoved(deleposition);
                rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 微信/QQ分享提示
     */

    private void showShareDialog(final int tiptype, final BlogShow blogshow) {
        // tiptype 1 and 2 choose between two share-limit messages; any other value keeps the
        // dialog's default text. As in DeleDialog, the cancel slot holds the action: it saves the
        // video unless the local file already exists.
        final CommonNotitleDialog shareDialog = new CommonNotitleDialog(getActivity());
        shareDialog.setvisibility(true);
        if(tiptype==1){
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        }
        if(tiptype==2){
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
                String targetFile2 = UrlLocaFileConfig.getExternalPath("/data/") + blogshow.getVideoUrl();
                File file = new File(targetFile2);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(targetFile2,blogshow.getVideoUrl());
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * 下载视频
     *
     * @param targetFile2
     * @param weburl
     */
    private void downLoadVideo(String targetFile2, String weburl) {
        // Checks the target again, so a file saved in the meantime is not downloaded twice. While
        // downloading, download_linear and progress_bar show progress. On success the file is sent
        // to the media scanner broadcast so other apps can index it. On failure the bar is just
        // hidden.
        File file = new File(targetFile2);
        //判断文件是否存在
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(targetFile2, weburl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int pro) {
                    progress_bar.setProgress(pro);
                }

                @Override
                public void onsucess(String path) {
                    Uri locaUri = Uri.fromFile(file);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, locaUri));
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfnish() {

                }
            });
        }
    }

    /**
     * 拍摄发布和输入密码的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two request codes: the recording and publish flow, and the children-mode
        // password screen. For BLOGSHOW_BACK, result code 3 carries reward data; the previous
        // field values serve as defaults and data must be non-null. A status of 1 shows the reward
        // dialog. For BACK_INPUTPWD, result code 2 restores 40*60 = 2400 seconds, saves that value
        // and calls setTime, which starts a timer only if the stored finish flag reads false at
        // that point.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BLOGSHOW_BACK) {
            if(resultCode == 3){
                rewardMoney = data.getDoubleExtra("rewardMoney",rewardMoney);
                homeBlogStatus = data.getIntExtra("homeBlogStatus",homeBlogStatus);
                System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
                if(homeBlogStatus == 1){
                    showresulteDialog(rewardMoney);
                }
            }
        }
        if(requestCode == BACK_INPUTPWD){
            if(resultCode == 2){
                childtime = 40*60;
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),40*60);
                setTime();
            }
        }
    }

    /**
     * 显示弹出红包
     * @param awards
     */
    private void showresulteDialog(double awards) {
        // Shows the full-screen reward dialog. The amount is joined into the text as a double, so
        // 1.5 appears as 1.5 and 2 appears as 2.0. The detail link opens SystemAwardActivity.
        resulteDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog,
                null);
        resulteDialog.setContentView(view);
        RelativeLayout getRedLayout = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noRedLinear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);
        getRedLayout.setVisibility(View.VISIBLE);
        noRedLinear.setVisibility(View.GONE);

        getred_text = (TextView) view.findViewById(R.id.getred_text);
        TextView reddetailText = (TextView) view.findViewById(R.id.reddetail_text);
        RelativeLayout closeRedpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱"+awards+"元");

        reddetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),SystemAwardActivity.class);
                startActivity(intent);
                resulteDialog.dismiss();
            }
        });

        closeRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resulteDialog.dismiss();
            }
        });

        resulteDialog.show();
        // The layout is set after show(), when the dialog's window exists, so the dialog fills the
        // screen.
        resulteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * 青少年模式观看计时
     */
    private void setTime() {
        //判断是否已经到达设置时间，没有的话 开启定时器
        boolean isFinish = SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId());
        // If the allowance is not used up, a stored 0 is replaced by a fresh 2400 seconds and the
        // stored value is loaded into childtime. A Timer then posts message 1 to timehandler every
        // 1000 ms, starting at once. The Timer runs on its own thread, so the countdown itself
        // happens in the handler. If the allowance is used up, the limit dialog appears instead.
        if (!isFinish) {
            //回复到40分钟
            if(SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId())==0){
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),40*60);
            }
            childtime = SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }else{
            isFinish = SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId());
            if(isFinish){
                showDialog();
            }
        }
    }

    /**
     * Counts childtime down by one per tick. On the tick that finds 0, the timer is cancelled,
     * onStop is called and the limit dialog appears. Example: starting from 3, the ticks at 0 s, 1
     * s and 2 s bring it to 0, and the tick at 3 s shows the dialog.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if(childtime==0){
                    timer.cancel();
                    onStop();
                    showDialog();
                }
                childtime--;
            }
        }
    };

    /**
     * Saves the seconds left so the next setTime resumes from them, then cancels the timer if one
     * exists. If no timer was ever started, childtime is still 0, and the next setTime reads that
     * stored 0 as a fresh 2400 seconds.
     */
    private void setStopTime() {
        System.out.println("-----time---stop-----" + childtime);
        SharedPreferencesControl.getInstance().setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(), childtime);
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Marks the allowance as used up for the current user before showing the dialog, so later
     * setTime calls and the play button see the finish flag. The leave button finishes the whole
     * hosting activity, not only the dialog.
     */
    private void showDialog() {
        SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId(),true);
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您今天已经到达观看时间上限，输入密码后可继续观看");
        deleDialog.setBtncancel("输入密码");
        deleDialog.setBtnok("关闭离开");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
                getActivity().finish();
            }
        });
        // The 输入密码 button is the setcancelListener one. It opens the password screen with request
        // code BACK_INPUTPWD.
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InputPwdChildrenActivity.class);
                startActivityForResult(intent, BACK_INPUTPWD);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
