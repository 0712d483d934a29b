/*
 * Presents a horizontally paged feed of video posts. A RecyclerView with ViewPagerLayoutManager
 * snaps one post per page; playVideo starts the PLVideoView of the attached page and releaseVideo
 * stops the page being left. Posts arrive from HomeBlogPresenter one page at a time and are
 * appended to allshowlist, the list the adapter shares, and reaching the last page requests the
 * next one. Taps are timed to tell a single tap (pause or resume) from a double tap (like
 * request), and the more and long-press menus act on the post whose adapter position is held in
 * deleposi. In children mode a per-user countdown, saved through SharedPreferencesControl, drops
 * by one each second; when it reaches zero playback stops and a password screen is offered.
 */
package com.eltetia.cloud.ui.activity.homeblog.lawyer;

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
import com.eltetia.cloud.base.BaseFragment;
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
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.InputPwdChildrenActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerFindActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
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
 * Each presenter below is built with this fragment cast to one contract interface, so every server
 * response comes back to the matching callback method here: ShowlistInterface,
 * FiFollStatusInterface, AddFollowInterface, deleblogInterface and LookupdateInterface.
 * ShowMorePagerAdapter reports menu taps through moreVpCallbcak.
 */
public class MainLawyerFragment extends BaseFragment implements HomeBlogContract.ShowListView,HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView,HomeBlogContract.deleblogVIew,HomeBlogContract.LookupdateView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {

    /**
     * Holds only the page most recently delivered to ShowlistInterface. allshowlist is the growing
     * list that positions refer to.
     */
    private List<BlogShowList.BlogShow> showlist=new ArrayList<>();
    /**
     * The message code that UIhandle sends to itself to refresh the SeekBar.
     */
    private static final int UPDATE_UI = 1;

    private RecyclerView mainvideo_viewpager;
    /**
     * Four HomeBlogPresenter instances, each bound to a different view contract, so each request
     * type reports to its own callback.
     */
    private HomeBlogPresenter showlistPre,blogfristatePre,deleblogPre,updatelookPre;
    public MainHomePresenter addfollowPre;
    private BlogShowList.BlogShow showbean;
    /**
     * Rebound by both playVideo and releaseVideo to the player of the page they touch. UIhandle
     * and the seek listener read whatever page was bound last.
     */
    private PLVideoView videoView;
    private VideoRecycLawyerAdapter rsAdapter;
    /**
     * Adapter position of the most recent tap. clickhandler reads it when its delayed message
     * fires, so a later tap on another page replaces it.
     */
    private int clicklikePos;
    private View contentview;
    /**
     * Created at the end of initview. Message 1 toggles play and pause on the tapped page; message
     * 2 sends a like.
     */
    private Handler clickhandler;
    private PopupWindow more_popupWindow;
    private PopupWindow long_popupWindow;

    private BigLikeAnimaPopupWindow bigpopup;
    private Animation animation;
    //视频播放seekbar
    private SeekBar showseekbar_play;
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Registered in onCreateView and unregistered in onDestroy, so it lives as long as the
     * fragment.
     */
    private MainSceneActivieBR ucActivieBR;
    /**
     * Set to true when this fragment opens the recorder. The upload-result broadcast is acted on
     * only while it is true, and then it is cleared, so one recording opens one publish screen.
     */
    private boolean ismainshow;
    private String videoPath,vedioImagePath,songName,singer,musicId;
    /**
     * Adapter position of the post a menu was opened for. Every menu action, the delete callback
     * and the hide dialog index allshowlist with it.
     */
    private int deleposi;
    Dialog resulteDialog;
    /**
     * Follow and friend flags (0 or 1) copied from the last status response. They are passed to
     * ShowMorePagerAdapter and checked by moreVpCallbcak.
     */
    int isFollow,isFriend;
    private int screenWidth,screenHeight;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private BlogVideoLongPopupWindow longpopup;

    /**
     * Read from the fragment arguments and handed unchanged to every VideoRecycLawyerAdapter this
     * fragment builds.
     */
    private int showLawyer;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Ticks once a second for the children-mode countdown. It stays null if setTime never started
     * it, and setStopTime uses that to skip saving.
     */
    private Timer timer;
    private int childrenstate;
    /**
     * Filter values sent with every feed request. page starts at 1 and is the only one this class
     * changes.
     */
    long userId=0L;
    String tags="null" ;
    int cityId=0;
    int page=1;
    double lat,lon;
    int homeBlogStatus;
    /**
     * startPos is the position whose look count was last reported; LookupdateInterface increments
     * that entry.
     */
    public int startPos,releasepos;
    private int timefinish;
    /**
     * Remaining viewing seconds in children mode. The default of 60*40 is 2400 s, that is 40
     * minutes.
     */
    private int childtime;
    private Handler seekhandler;
    private Runnable seekrunnable;

    /**
     * Request codes that let onActivityResult tell the password screen's result from the
     * recorder's.
     */
    private static final int BACK_LAWYER_INPUTPWD = 20000;
    private static final int BLOGSHOW_BACK = 10000;
    double rewardMoney;
    TextView getred_text;
    private List<BlogShowList.BlogShow> allshowlist=new ArrayList<>();
    /**
     * Times in milliseconds of the previous and current tap, compared by onvideoclick to detect a
     * double tap.
     */
    private long mLastTime=0L;
    private long mCurTime=0L;
    private Handler checkvideohandler=new Handler();
    /**
     * Child index, not adapter position, that releaseVideo receives: 0 after a forward swipe and 1
     * after a backward one. onPause, onStop and onDestroy reuse the last value.
     */
    int index=0;

    /**
     * 刷新播放进度条
     */
    private Handler UIhandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-posts itself every 5 ms until the fragment is destroyed. Each tick copies the
            // current videoView's position and duration (both in ms) into the SeekBar, so max and
            // progress share one unit.
            if(msg.what==UPDATE_UI){
                // getCurrentPosition and getDuration return long milliseconds and are narrowed to
                // int before they reach the SeekBar.
                int currentPosition=(int)videoView.getCurrentPosition();
                int duration=(int)videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(currentPosition);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI,5);
            }
        }
    };



    /**
     * The order matters. The presenters must exist before getBlogShowData sends a request.
     * ShowlistInterface uses rsAdapter, which initview creates further down, so the first response
     * is expected after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.showmainfragment,container,false);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here. A missing key reads as 0.
        showLawyer=getArguments().getInt("showLawyer");
        childrenstate=getArguments().getInt("childrenstate");
        System.out.println("------showLawyer--------"+showLawyer);
        showlistPre=new HomeBlogPresenter((HomeBlogContract.ShowListView)this);
        updatelookPre=new HomeBlogPresenter((HomeBlogContract.LookupdateView)this);
        blogfristatePre=new HomeBlogPresenter((HomeBlogContract.FiFollStatusView)this);
        addfollowPre=new MainHomePresenter(this);
        deleblogPre=new HomeBlogPresenter((HomeBlogContract.deleblogVIew)this);

        initMainshowReceiver();//广播接收返回主页事件

        // The countdown starts only when DateTimeUtils reports the current time inside the 6:00 to
        // 22:00 scope and the global children state is 1.
        if(DateTimeUtils.isCurrentInTimeScope(6,0,22,0)&&  ChatglobalDef.childrenstate==1){
            setTime();
        }
        // Requests page 1. Later pages are requested from onPageSelected.
        getBlogShowData();
        initview(view);
        initListener();
        return view;
    }

    /**
     * Binds the views, builds the adapter over allshowlist, wires the per-item callbacks and
     * creates clickhandler. Data arriving later only needs a notify, because the adapter holds
     * this same list.
     */
    private void initview(View view) {
        contentview=view;
        nocontent_rela=(RelativeLayout)view.findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView)view.findViewById(R.id.nocontent_tip);
        bigpopup=new BigLikeAnimaPopupWindow(getContext());
        download_linear=(LinearLayout)view.findViewById(R.id.download_linear);
        progress_bar=(ProgressBar)view.findViewById(R.id.progress_bar);
        mainvideo_viewpager=(RecyclerView)view.findViewById(R.id.mainvideo_viewpager);

        // With HORIZONTAL, the manager pages sideways and reports init, release and selection
        // events to initListener's listener.
        mLayoutManager=new ViewPagerLayoutManager(getActivity(), OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        rsAdapter=new VideoRecycLawyerAdapter(getActivity(),allshowlist,showLawyer,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        // In the opposite 22:00 to 6:00 scope with children state 1, the feed is hidden and a
        // notice shown instead. The data request above still runs.
        if(DateTimeUtils.isCurrentInTimeScope(22,0,6,0)&&  ChatglobalDef.childrenstate==1){
            mainvideo_viewpager.setVisibility(View.GONE);
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
        }
        rsAdapter.setmoreclick(new VideoRecycLawyerAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                // The position is stored before any request, because FiFollStatusInterface opens
                // the menu for it when the status returns.
                deleposi=position;
                // Children mode opens a fixed menu at once. Otherwise the poster's friend and
                // follow status is fetched first, and the menu opens from FiFollStatusInterface.
                if(ChatglobalDef.childrenstate==1){
                    showChildrenMorePopup(contentview);
                }else{

                    blogfristateInfo(allshowlist.get(position).getUserId());
                }

            }

            @Override
            public void openclick(int position) {
                new ShowCommentPopup(getActivity(),allshowlist.get(position).getCommentCount(), allshowlist.get(position).getId(),allshowlist.get(position).getUserId());
            }

            @Override
            public void onvideoclick(final int position) {
                // Example: taps at t=1000 and t=1200 differ by 200 < 300, so the pending toggle is
                // removed and a like is sent. A lone tap at t=1000 schedules the toggle for 1310.
                // That is just after the 300 ms window closes, so a second tap can still cancel
                // it.
                clicklikePos=position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // 两次点击间隔小于300毫秒视为双击点赞
                if (mCurTime - mLastTime < 300) {
                    // Both stamps are reset so that a third quick tap measures against 0 and
                    // counts as a new first tap, not as another double tap.
                    mCurTime = 0;
                    mLastTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    clickhandler.sendEmptyMessageDelayed(1, 310);
                }

            }

            @Override
            public void publishclick(int position) {
                // The flag lets MainSceneActivieBR act on the upload result that this recording
                // will produce.
                GotoOtherHouseHelper.goRecordActivityForResult(getActivity(),BLOGSHOW_BACK);
                ismainshow=true;
            }

            @Override
            public void longclick(int position) {
                deleposi=position;
                longClickPopup();
            }
        });
        // Created after the adapter callbacks are set. Those callbacks only run on user taps, so
        // the handler exists before any message is sent to it.
        clickhandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The holder is looked up when the message runs, not when the tap happened. If
                // that page has been recycled, the lookup gives null and the message is dropped.
                final VideoRecycLawyerAdapter.LawyerViewHolder viewHolder = (VideoRecycLawyerAdapter.LawyerViewHolder)(mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos));
                if (viewHolder==null||!(viewHolder instanceof VideoRecycLawyerAdapter.LawyerViewHolder)) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // Any lawyer popup on MainLawyerActivity is closed before a single tap
                        // toggles playback.
                        if (MainLawyerActivity.instance != null) {
                            MainLawyerActivity.instance.closelawyerPopup();
                        }
                        if(viewHolder.show_videopreview.isPlaying()){
                            viewHolder.show_videopreview.pause();
                            viewHolder.play_btn.setVisibility(View.VISIBLE);
                        }else {
                            viewHolder.show_videopreview.start();
                            viewHolder.play_btn.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        System.out.println("点赞位置"+clicklikePos);
                        // A like is sent only for a post not yet liked, so a double tap on a liked
                        // post does nothing.
                        if(allshowlist.get(clicklikePos).getIsLike()==0) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                object.put("blogUserId", allshowlist.get(clicklikePos).getUserId());
                                object.put("blogId", allshowlist.get(clicklikePos).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Copied because clicklikePos may change to another post before the
                            // response arrives.
                            final int likePos = clicklikePos;
                            BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    // Status code 0 is treated as success. The count is raised
                                    // locally and the small like image is hidden while the big
                                    // animation plays; stopAnima shows it again and refreshes
                                    // every item with the NOTIFY_LINEAR payload.
                                    if (model.getStatusCode() == 0) {
                                        viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                        allshowlist.get(likePos).setLikeCount(allshowlist.get(likePos).getLikeCount()+1);
                                        bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                            @Override
                                            public void stopAnima() {
                                                viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycLawyerAdapter.NOTIFY_LINEAR);
                                            }
                                        });
                                        bigpopup.setBigAnimaVisible();
                                        // Marking the post as liked stops later double taps from
                                        // sending the request again.
                                        allshowlist.get(likePos).setIsLike(1);
                                    }

                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            // The like request goes straight through a HomeBlogContract instance
                            // with its own callback, not through one of the presenter fields.
                            HomeBlogContract homeBlogContract = new HomeBlogContract();
                            homeBlogContract.addLike(object,callBack);
                        }

                        break;
                }

            }
        };
    }

    /**
     * Links paging events to playback. The first layout plays child 0, leaving a page releases it,
     * and each selection plays the newly attached page and fetches more when it is the last one.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:"+"----");

                playVideo(0);

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:"+position+" 下一页:"+isNext);
                // releaseVideo receives a child index, so the direction is translated into 0
                // (forward) or 1 (backward), and the value is kept in index for the lifecycle
                // callbacks.
                if (isNext){
                    index = 0;
                }else {
                    index = 1;
                }

                releaseVideo(index);

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:"+position+"  是否是滑动到底部:"+isBottom);
                if (isBottom){
                    // page is raised before the request, and ShowlistInterface appends the new
                    // posts after the existing ones.
                    page+=1;
                    getBlogShowData();//加载更多

                }
                // playVideo works on child 0 of the RecyclerView, the page left attached after the
                // snap.
                playVideo(0);

            }
        });
    }
    /**
     * Binds videoView and showseekbar_play to the views of child 0, installs the info, size and
     * play-button listeners, applies initOPtion and starts playback. It also starts the UIhandle
     * loop that mirrors progress into the SeekBar.
     */
    private void playVideo(final int position) {
        View itemView = mainvideo_viewpager.getChildAt(0);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1, Object o) {
                if (i == 3) { // 如果收到这个回调，说明这时候已经可以播放视频了
                    // Fades the cover image out over 1 ms once the player reports it can show
                    // video.
                    imgThumb.animate().alpha(0).setDuration(1).start();
                    // The duration is converted to whole seconds. Example: 30000 ms gives 30, so
                    // dragging is blocked; 31000 ms gives 31, so dragging is allowed.
                    int duration = (int) (videoView.getDuration() / 1000);
                    if (duration<=30) {//30秒及以下的无法拖动进度
                        //禁止手指滑动进度条
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Stops the paging RecyclerView from taking the gesture. Returning
                                // true consumes the touch, so the SeekBar never moves under the
                                // finger.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return true;
                            }

                        });
                    } else{
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                // Returning false passes the touch on to the SeekBar, so it can be
                                // dragged without the page swiping.
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                Drawable thumb = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(thumb);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable thumb = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(thumb);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable thumb = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(thumb);
                                // progress is in milliseconds, because UIhandle sets max to the
                                // duration in ms. The seek happens only while the video is
                                // playing.
                                int progress = seekBar.getProgress();
                                if(videoView!=null&&videoView.isPlaying()){
                                    videoView.seekTo(progress);
                                }

                            }
                        });
                    }

                }
            }
        });
        // Looping keeps a short post repeating while its page is shown.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                double hw = width;
                double hh = height;
                // The ratio is height over width. A ratio that truncates to 1.77 selects display
                // mode 0; every other ratio uses mode 2.
                double result = hh / hw;
                System.out.println("------result-------" + hw + "//" + hh + "//" + result);
                // Example: 1080x1920 gives 1.7777, times 100 is 177.7, truncated to 177, so mode
                // 0. 1080x2340 gives 216, so mode 2. A width of 0 gives Infinity, which casts to
                // Integer.MAX_VALUE; 0x0 gives NaN, which casts to 0; both use mode 2.
                if((int)(result*100)==177){
                    videoView.setDisplayAspectRatio(0);
                }else{
                    videoView.setDisplayAspectRatio(2);
                }
            }
        });

        // initOPtion works on videoView, so it must run after videoView is rebound above and
        // before start().
        initOPtion();
        videoView.start();
        // Starts the 5 ms progress loop for the page just bound.
        UIhandle.sendEmptyMessage(UPDATE_UI);
        // Tapping the play button pauses a playing video. A paused one resumes only if the
        // children-time-finished flag stored for this user is false.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    if(!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())) {
                        imgPlay.animate().alpha(0).start();
                        videoView.start();
                        isPlaying = true;
                    }
                }

            }
        });
    }

    /**
     * Builds AVOptions as integer key/value pairs and applies them to the current videoView. The
     * timeout is 10 * 1000 = 10000 ms, and cache buffering is set to 500 ms with a 4000 ms
     * ceiling.
     */
    public void initOPtion() {
        AVOptions option = new AVOptions();

        option.setInteger("mediacodec", 0);
        option.setInteger("live-streaming", 0);
        option.setInteger("fast-open", 1);
        option.setInteger("open-retry-times", 5);//开启时的重试次数
        option.setInteger("log-level", 4);//log级别

        option.setInteger("timeout", 10 * 1000);//10秒超时

        option.setInteger("cache-buffer-duration", 500);//设置缓存时长
        option.setInteger("max-cache-buffer-duration", 4000);//设置最大缓存时长

        option.setInteger("live-streaming", 0);//是否为直播链接

        option.setInteger("prefer-format", 2);

        videoView.setAVOptions(option);


    }

    /**
     * 释放视频
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // Takes a child index. It rebinds videoView and showseekbar_play to that child's views,
        // stops its playback, shows its cover again and hides its play button, so the page looks
        // fresh if the user swipes back.
        View itemView = mainvideo_viewpager.getChildAt(index);
        if (itemView == null) return; // no page attached yet (the feed has not come)
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView play_btn = (ImageView) itemView.findViewById(R.id.play_btn);
        MyPhotoView showvideo_cover = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);

        videoView.stopPlayback();
        showvideo_cover.animate().alpha(1).start();
        play_btn.animate().alpha(0).start();

    }
    /**
     * Called when a look-count report succeeds. It raises the count locally only while the holder
     * for startPos is attached, then refreshes every item with the NOTIFY_LOOK payload.
     */
    @Override
    public void LookupdateInterface() {
        final VideoRecycLawyerAdapter.LawyerViewHolder viewHolder = (VideoRecycLawyerAdapter.LawyerViewHolder)(mainvideo_viewpager.findViewHolderForAdapterPosition(startPos));
        if (viewHolder==null||!(viewHolder instanceof VideoRecycLawyerAdapter.LawyerViewHolder)) {
            return;
        }
        allshowlist.get(startPos).setLookCount(allshowlist.get(startPos).getLookCount()+1);
        rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycLawyerAdapter.NOTIFY_LOOK);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the page that index last pointed at, so sound does not go on behind another
        // screen.
        releaseVideo(index);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Also runs when timehandler calls onStop directly at the end of the countdown.
        releaseVideo(index);
    }
    @Override
    public void onDestroy() {
        // The receiver is removed and the UPDATE_UI loop is cancelled before the video is
        // released. setStopTime then saves the remaining seconds for the next session.
        getActivity().unregisterReceiver(ucActivieBR);

        UIhandle.removeMessages(UPDATE_UI);
        releaseVideo(index);
        SharedPreferencesControl.LayoutStateClear(getActivity());
        setStopTime();
        super.onDestroy();
    }

    /**
     * 加关注
     */
    private void addFollowrequset(long followUserId){
        // Sends the current user id and the poster's id. On success the presenter calls
        // AddFollowInterface.
        JSONObject object=new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId",followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }
    /**
     * 删除贴
     */
    private void deleblogInfo(long blogid){
        // On success the presenter calls deleblogInterface, which removes the entry at deleposi.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),blogid);
    }
    /**
     * 查看好友生活状态
     */
    private void blogfristateInfo(long friendid){
        // The response arrives at FiFollStatusInterface, which opens the matching menu.
        blogfristatePre.blogfriStatus(friendid);
    }

    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        // The flags are kept for moreVpCallbcak. When the post's user id equals the current
        // user's, the own-post menu opens; otherwise the general menu does.
        isFollow=bean.getIsFollow();
        isFriend=bean.getIsFriend();
        if(allshowlist.get(deleposi).getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
            showMyMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }else{
            showMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }
    }

    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        // Until the next status response overwrites it, a repeated follow tap shows a toast
        // instead of sending another request.
        isFollow=1;
    }

    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        // The removed entry is the one at deleposi, which must still point at the deleted post. A
        // new adapter over the same list then replaces the old one.
        allshowlist.remove(deleposi);
        rsAdapter=new VideoRecycLawyerAdapter(getActivity(),allshowlist,showLawyer,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
    }

    /**
     * 返回主页面刷新广播
     */
    private class MainSceneActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the upload-result action is handled. The second action registered in
            // initMainshowReceiver falls to the default branch and is ignored.
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Ignored unless this fragment opened the recorder. The flag is cleared below,
                    // so a repeated broadcast does not open a second publish screen.
                    if(!ismainshow){return;}
                    //发布生活秀
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");

                    ismainshow=false;

                    Intent intent2 = new Intent(getActivity(), PublishBlogActivity.class);
                    intent2.putExtra("ispublishshow",true);
                    intent2.putExtra("videoPath",videoPath);
                    intent2.putExtra("addvideotype",24);
                    intent2.putExtra("vedioImagePath",vedioImagePath);
                    intent2.putExtra("songName",songName);
                    intent2.putExtra("singer",singer);
                    intent2.putExtra("musicId",musicId);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }

        }
    }
    private void initMainshowReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        intentFilter.addAction("com.fast.licheng.cloud.homeblog_show");
        ucActivieBR = new MainSceneActivieBR();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getActivity(), ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * 请求视频网络数据
     */
    private void getBlogShowData(){
        // Sends the current page number together with the fixed filter fields; the reply reaches
        // ShowlistInterface.
        showlistPre.BlogShowList(userId,19,tags,cityId,lat,lon,page,10);
    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> showlist) {
        this.showlist=showlist;
        // Each page is appended to the list, so positions already handed out stay valid. On every
        // page load the look count is reported for the item being viewed, kept in startPos.
        allshowlist.addAll(showlist);
        System.out.println("-----------showlist:--"+allshowlist.size());
        if(allshowlist!=null&&allshowlist.size()>0){
            // Example: the first page of 10 gives 10-10-1 = -1, clamped to 0. A second page of 10
            // gives 20-10-1 = 9, the last post of the earlier page. An empty later page with 20
            // stored gives 19.
            startPos=Math.max(0,allshowlist.size()-showlist.size()-1);
            updatelookPre.updateLooks(allshowlist.get(startPos).getUserId(),allshowlist.get(startPos).getId());
            // The adapter reads allshowlist directly, so a range change over the whole size also
            // brings in the appended items.
            rsAdapter.notifyItemRangeChanged(0,allshowlist.size());
            // Removing the item animator stops the range change from playing change animations
            // over the pages.
            mainvideo_viewpager.setItemAnimator(null);
        }

    }


    /**
     * Looks the poster up among the friends stored in Realm by string id. copyFromRealm detaches
     * the result so it can still be read after realm.close(). A record with groupId -3 gets the
     * first toast and any other record the second; with no record, AddFriendActivity opens with a
     * FriendBean built from the post.
     */
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        Realm realm=Realm.getDefaultInstance();
        FriendBean friendBean=realm.where(FriendBean.class).equalTo("friendId",""+mUserInfo.getUserId()).findFirst();
        if(friendBean!=null){
            friendBean=realm.copyFromRealm(friendBean);
        }
        realm.close();
        if(friendBean != null && friendBean.getGroupId() == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
        } else {
            if(friendBean!=null){
                ToastUtil.showToast("对方已经是你的好友了哦~");
            }else {
                FriendBean bean = new FriendBean();
                bean.setFriendId(""+mUserInfo.getUserId());
                bean.setName(mUserInfo.getUserName());
                bean.setHead(mUserInfo.getUserHead());
                bean.setHouseNumber(mUserInfo.getHouseNumber());
                bean.setProType(mUserInfo.getProTypeId());
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("Friendinfo", bean);
                intent.putExtras(mBundle);
                startActivity(intent);
            }

        }
    }
    /**
     * 长按弹窗口
     */
    private void longClickPopup(){
        // Builds a full-screen menu with save, report and hide actions for the post at deleposi.
        // The window is dimmed to 0.4 while it shows, and every way of closing it restores full
        // opacity.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //选择popupwindow布局
        final View longpopupView = inflater.inflate(R.layout.blogvideo_longpopup,null);
        RelativeLayout popup=(RelativeLayout) longpopupView.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = (LinearLayout) longpopupView.findViewById(R.id.conserve_linear);//保存到本地
        LinearLayout report_linear = (LinearLayout) longpopupView.findViewById(R.id.report_linear);//举报
        LinearLayout screen_linear = (LinearLayout) longpopupView.findViewById(R.id.screen_linear);//屏蔽

        //创建 popupwindow
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(longpopupView);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha=0.4f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);

        // Covers dismissal by an outside touch or the back key, where none of the click handlers
        // run.
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });


        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });

        //保存到本地
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local copy lives under the external "/data/" path plus the post's video URL.
                // If that file exists, nothing is downloaded.
                String url= UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                File localfile=new File(url);
                if(localfile.exists()){
                    ToastUtil.showToast("已保存到本地");
                }else{
                    downLoadVideo(url,allshowlist.get(deleposi).getVideoUrl());
                }
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });

        //举报
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);//公开类型
                startActivity(intent);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        //屏蔽
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PingbiDialog(deleposi);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });

        // Anchored to the fragment's root view at the centre. With MATCH_PARENT in both directions
        // it fills the window.
        long_popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出窗口
     */
    private void showMorePopup(View view, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymous){
        // Shows the paged menu for someone else's post. ShowMorePagerAdapter is given the current
        // friend and follow flags, and its taps arrive in moreVpCallbcak with this fragment as the
        // callback.
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //选择popupwindow布局
        final View popupView = inflater.inflate(R.layout.blogshow_viewpager_more,null);

        RelativeLayout show_popup_rela=(RelativeLayout)popupView.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn =(TextView)popupView.findViewById(R.id.blogmore_cancel_btn);

        //返回自定义view
        ViewPager viewpager=(ViewPager)popupView.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit=(LinearLayout)popupView.findViewById(R.id.view_poit);
        ShowMorePagerAdapter vpgridadapter = new ShowMorePagerAdapter(getActivity(), MainLawyerFragment.this, isFriend, isFollow);
        vpgridadapter.getisdoctor(2);
        viewpager.setAdapter(vpgridadapter);

        //布局动态加载
        final ImageView[] imageViews = new ImageView[2];
        for(int i = 0; i < 2; i++){

            ImageView point = new ImageView(getActivity());
            imageViews[i] = point;
            if(i==0){
                imageViews[i].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            }else{
                imageViews[i].setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0){
                params.leftMargin = 8;
            }
            imageViews[i].setLayoutParams(params);
            view_poit.addView(imageViews[i]);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                //页面滚动时设置显示圆点状态
                @Override
                public void onPageSelected(int position) {
                    // position indexes imageViews directly, so the pager must not have more than
                    // two pages.
                    for (int j = 0; j < imageViews.length; j++){
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (position != j){
                            imageViews[j].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha=0.4f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
            }
        });
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
            }
        });

        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }
    @Override
    public void moreVpCallbcak(int postion, int personposition) {
        switch (postion){
            case 0:
                //找律师
                startActivity(new Intent(getActivity(), LawyerFindActivity.class));
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 1:
                if(personposition==0){
                    // For an anonymous post (type 1) the first entry opens the report screen. For
                    // a named post (type 0) it adds a friend unless isFriend already says they are
                    // friends.
                    if(allshowlist.get(deleposi).getAnonymousType()==1){
                        //匿名时举报
                        Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                        intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype",1);//公开类型
                        startActivity(intent);
                    }else if(allshowlist.get(deleposi).getAnonymousType()==0) {
                        //加好友
                        if(isFriend==0){
                            toAddFri(allshowlist.get(deleposi));
                        }else if(isFriend==1){
                            ToastUtil.showToast("已为好友");
                        }
                    }
                }else if(personposition==1){
                    //发送给朋友
                    showShareDialog(2,allshowlist.get(deleposi));
                }
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 2:
                if(personposition==0){
                    //主页
                    GotoOtherHouseHelper.gotoOther(getActivity(),allshowlist.get(deleposi).getUserId());
                }else if(personposition==1){
                    //保存到本地
                    String url= UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                    File localfile=new File(url);
                    System.out.println("<----localUrl---->"+url);
                    if(localfile.exists()){
                        ToastUtil.showToast("已保存到本地");
                    }else{
                        downLoadVideo(url,allshowlist.get(deleposi).getVideoUrl());
                    }
                }
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 3:
                //加关注
                if(isFollow==0){
                    addFollowrequset(allshowlist.get(deleposi).getUserId());
                }else if(isFollow==1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 4:
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);//公开类型
                startActivity(intent);
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 5:
                startActivity(new Intent(getActivity(),ChidrenModelActivity.class));
                more_popupWindow.dismiss();

                break;
            case 6:
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();

                break;
            case 7:
                // Same rule as showMyMorePopup: a sendType of 2 offers sharing, and any other
                // value turns the entry into delete.
                if(allshowlist.get(deleposi).getSendType()==2){
                    showShareDialog(1,allshowlist.get(deleposi));
                }else{
                    DeleDialog(allshowlist.get(deleposi).getId());
                }
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 8:
                showShareDialog(1,allshowlist.get(deleposi));
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
            case 9:
                showShareDialog(2,allshowlist.get(deleposi));
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
                break;
        }
    }

    /**
     * 儿童模式弹出窗口
     */
    private void showChildrenMorePopup(View view){
        // Reuses the homeblog_list_more layout and relabels three entries as report, hide and
        // children-mode settings. No status request is needed before it opens.
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //选择popupwindow布局
        final View popupView = inflater.inflate(R.layout.homeblog_list_more,null);
        LinearLayout top_btnlinear=(LinearLayout)popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear=(LinearLayout)popupView.findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);
        LinearLayout addfrid_linear=(LinearLayout)popupView.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img=(ImageView)popupView.findViewById(R.id.addfrid_img);//举报
        TextView addfrid_btn=(TextView)popupView.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = (ImageView) popupView.findViewById(R.id.popup_img2);//屏蔽
        TextView popup_text2 = (TextView) popupView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        LinearLayout addattention_linear=(LinearLayout)popupView.findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3=(ImageView)popupView.findViewById(R.id.popup_img3);//切换儿童模式
        TextView addattention_btn=(TextView)popupView.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        //返回自定义view
        TextView blogmore_cancel_btn =(TextView)popupView.findViewById(R.id.blogmore_cancel_btn);
        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha=0.4f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a touch released above the top of pop_layout closes the menu. Returning
                // true consumes every touch on the root, so taps there do nothing else.
                int height=popupView.findViewById(R.id.pop_layout).getTop();
                int y=(int) motionEvent.getY();
                if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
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
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype",1);//公开类型
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);

            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);

            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChidrenModelActivity.class);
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
                backgroundAlpha(1.0f);
            }
        });

        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }

    /**
     * 自己弹出窗口
     */
    private void showMyMorePopup(View view, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymous){
        // The own-post menu. For sendType 2 it shows the share entries and delete. Otherwise only
        // the first entry stays visible, relabelled as delete, while INVISIBLE keeps the others'
        // space in the row.
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //选择popupwindow布局
        final View popupView = inflater.inflate(R.layout.homeblog_list_more,null);
        LinearLayout top_btnlinear=(LinearLayout)popupView.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear=(LinearLayout)popupView.findViewById(R.id.tow_btnlinear);
        LinearLayout addfrid_linear=(LinearLayout)popupView.findViewById(R.id.three_btnlinear);
        LinearLayout doctor_linear=(LinearLayout)popupView.findViewById(R.id.doctor_btnlinear);//找律师
        ImageView doctor_img=(ImageView)popupView.findViewById(R.id.lawyer_image);//找律师
        TextView doctor_txt=(TextView)popupView.findViewById(R.id.lawyer_txt);
        doctor_img.setImageResource(R.mipmap.ls_btn_5108);
        doctor_txt.setText("找律师");

        LinearLayout shareqq_btnlinear2 = (LinearLayout) popupView.findViewById(R.id.shareqq_btnlinear2);//分享QQ
        LinearLayout blogdele_linear2 = (LinearLayout) popupView.findViewById(R.id.blogdele_linear2);//删除
        LinearLayout sharequan_btnlinear2 = (LinearLayout) popupView.findViewById(R.id.sharequan_btnlinear2);
        ImageView quan_img2 = (ImageView) popupView.findViewById(R.id.quan_img2);//分享朋友圈
        TextView quan_text2 = (TextView) popupView.findViewById(R.id.quan_text2);
        LinearLayout sharewei_btnlinear2 = (LinearLayout) popupView.findViewById(R.id.sharewei_btnlinear2);//分享微信

        //返回自定义view
        TextView blogmore_cancel_btn =(TextView)popupView.findViewById(R.id.blogmore_cancel_btn);
        top_btnlinear.setVisibility(View.GONE);
        tow_btnlinear.setVisibility(View.GONE);
        addfrid_linear.setVisibility(View.VISIBLE);

        //自己生活秀
        if(blogshow.getSendType()==2){
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.VISIBLE);
            shareqq_btnlinear2.setVisibility(View.VISIBLE);
            blogdele_linear2.setVisibility(View.VISIBLE);
        }else{
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.INVISIBLE);
            shareqq_btnlinear2.setVisibility(View.INVISIBLE);
            blogdele_linear2.setVisibility(View.INVISIBLE);
            quan_img2.setImageResource(R.mipmap.sh_btn_1173);
            quan_text2.setText("删除");
        }
        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha=0.4f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height=popupView.findViewById(R.id.pop_layout).getTop();
                int y=(int) motionEvent.getY();
                if(motionEvent.getAction()== MotionEvent.ACTION_UP){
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
                startActivity(new Intent(getActivity(), LawyerFindActivity.class));
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        blogdele_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });

        sharequan_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the relabelling above, so the visible first entry does what its label
                // says for either send type.
                if(blogshow.getSendType()==2){
                    showShareDialog(1,blogshow);
                }else{
                    DeleDialog(blogids);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        sharewei_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showShareDialog(1,blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        shareqq_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showShareDialog(2,blogshow);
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
                backgroundAlpha(1.0f);
            }
        });

        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }

    /**
     * 删除对话框
     */
    private void DeleDialog(long id){
        // The slots are swapped. The "ok" slot carries the cancel label and only closes; the
        // "cancel" slot carries the confirm label and runs deleblogInfo.
        final CommonNotitleDialog deleDialog=new CommonNotitleDialog(getActivity());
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
     * 屏蔽看它
     */
    private void PingbiDialog(final int deleposi){
        // The parameter hides the deleposi field. On confirm it stops the post's video, removes it
        // from allshowlist and refreshes the adapter, all locally; this method sends no request.
        final CommonConfirmDialog confirmDialog=new CommonConfirmDialog(getActivity());
        confirmDialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        confirmDialog.setBtnOkText("屏蔽");
        confirmDialog.setBtnCancelText("取消");
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast2("已屏蔽");
                // deleposi is an adapter position, so it is mapped to its child index of the
                // RecyclerView before releaseVideo uses it.
                releaseVideo(mainvideo_viewpager.indexOfChild(mLayoutManager.findViewByPosition(deleposi)));
                int removeposi=deleposi;
                allshowlist.remove(removeposi);
                // The removal notice is followed by a full range change, so holders below the
                // removed item rebind with their new positions.
                rsAdapter.notifyItemRemoved(removeposi);
                rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 分享弹出
     */
    private void showShareDialog(int tiptype,final BlogShowList.BlogShow blogshow){
        // tiptype 1 or 2 picks one of the two notices; any other value leaves the dialog's default
        // text. The "cancel" slot is labelled save and either reports an existing local copy or
        // downloads it.
        final CommonNotitleDialog shareDialog=new CommonNotitleDialog(getActivity());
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
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url= UrlLocaFileConfig.getExternalPath("/data/") + blogshow.getVideoUrl();
                File localfile=new File(url);
                if(localfile.exists()){
                    ToastUtil.showToast("已保存到本地");
                }else {
                    downLoadVideo(url,blogshow.getVideoUrl());
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();


    }
    /**
     * 下载视频
     */
    private void downLoadVideo(String file,String url){
        // Downloads only when the target file is absent, and shows download_linear while it runs.
        // progress_bar follows the reported value, and the panel hides on success or failure.
        final File localfile=new File(file);
        if(!localfile.exists()){
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(file, url, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onsucess(String result) {
                    // localfile is captured so the success callback can hand the finished file's
                    // Uri to the media scanner.
                    Uri uri=Uri.fromFile(localfile);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));//通知媒体库扫描
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");

                }
                @Override
                public void onProgress(int progressValues) {
                    progress_bar.setProgress(progressValues);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the recorder is handled. The current field values are the
        // defaults, so a missing extra keeps the previous amount and status, and the reward dialog
        // opens only when the status is 1.
        if (requestCode == BLOGSHOW_BACK&& resultCode==3) {
            rewardMoney=data.getDoubleExtra("rewardMoney",rewardMoney);// 红包金额
            homeBlogStatus=data.getIntExtra("homeBlogStatus",homeBlogStatus);// 红包点击状态
            System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
            if(homeBlogStatus==1) {
                showresulteDialog(rewardMoney);//显示抢红包弹窗
            }
        }
        if (requestCode == BACK_LAWYER_INPUTPWD&& resultCode==2) {
            // Result code 2 from the password screen resets the allowance to 60*40 = 2400 s, saves
            // it and calls setTime. setTime restarts the countdown only if the stored finished
            // flag reads false.
            childtime=60*40;
            SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),60*40);
            setTime();

        }
    }
    /**
     * Sets the activity window's alpha; 1.0 is fully opaque and the menus use 0.4 to dim.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * 显示抢红包
     */
    private void showresulteDialog(double money){
        // Shows the reward amount using Java's double formatting; for example 1.5 prints as "1.5"
        // and 2 as "2.0". setLayout runs after show() so the full-screen size applies to the
        // dialog's window.
        resulteDialog=new Dialog(getActivity(), R.style.dialog_bottom_full);
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog,null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket=(RelativeLayout)view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear=(LinearLayout)view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text=(TextView)view.findViewById(R.id.getred_text);
        TextView reddetail_text=(TextView)view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket=(RelativeLayout)view.findViewById(R.id.close_redpacket);
        getred_text.setText("请收钱"+money+"元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SystemAwardActivity.class);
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
        resulteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * 设置开始记时
     */
    private void setTime(){

        // If the finished flag is false, a stored time of 0 is replaced by 2400 s and the stored
        // value is loaded into childtime. A Timer then ticks every 1000 ms with no initial delay,
        // posting to timehandler so the count changes on the main thread. If the flag is true, the
        // limit dialog shows at once.
        if(!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
            if(SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId())==0){
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),60*40);
            }
            childtime=SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }else if(SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
            showDialog();

        }


    }

    /**
     * 设置记录记时
     */
    private void setStopTime(){
        // Cancelling here also stops the ticks, so the saved value is the last one timehandler
        // left.
        System.out.println("-----time---stop-----"+childtime);
        // Saves the remaining seconds for the next session. If the timer never ran, nothing is
        // saved.
        if(timer!=null) {
            SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),childtime);
            timer.cancel();
        }
    }
    /**
     * 视频播放时间完毕
     */
    private Handler timehandler=new Handler(){
        // Each tick first checks for zero, then counts down. Example: starting at 2, ticks read 2,
        // 1, then 0; the third tick cancels the timer, stops the current video through onStop,
        // shows the limit dialog and leaves childtime at -1.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(childtime==0){
                        timer.cancel();
                        // Calling onStop here runs releaseVideo(index), which stops the page being
                        // watched.
                        onStop();
                        showDialog();

                    }
                    childtime--;
                    break;
            }
        }
    };
    /**
     * 弹窗
     */
    private void showDialog(){
        // The finished flag is saved before the dialog appears, so the play button and setTime
        // block playback even if the dialog is dismissed. The "ok" slot finishes the activity, and
        // the "cancel" slot opens the password screen under BACK_LAWYER_INPUTPWD.
        SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId(),true);
        final CommonNotitleDialog deleDialog=new CommonNotitleDialog(getActivity());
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
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),InputPwdChildrenActivity.class);
                startActivityForResult(intent,BACK_LAWYER_INPUTPWD);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
