/*
 * Runs a horizontally paged feed of teacher blog videos, with actions for each item and an
 * optional children-mode limit on viewing time. onCreateView builds the presenters and the
 * broadcast receiver, may start the countdown, asks the server for page 1 and lays out the
 * RecyclerView. Each page arrives in ShowlistInterface and is appended to allshowlist, the same
 * list object the adapter reads. Page events from ViewPagerLayoutManager drive playVideo and
 * releaseVideo, and reaching the last item requests the next page. Adapter callbacks store the
 * touched index in clicklikePos or deleposi, and popup actions and server replies read that index
 * later. The remaining viewing time lives in childtime and is written to SharedPreferences on
 * pause and destroy.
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

//正视频展示底层
public class MainTeacherFragment extends BaseFragment implements HomeBlogContract.ShowListView,HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView,HomeBlogContract.deleblogVIew,HomeBlogContract.LookupdateView,ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback{
    /**
     * Passed with the InputPwdChildrenActivity launch in showDialog; onActivityResult matches it
     * with result code 2 to grant a new 2400-second allowance and restart the countdown.
     */
    private static final  int BACK_LAWYER_INPUTPWD = 20000;          //儿童模式输入密码请求码
    /**
     * Given to goRecordActivityForResult in publishclick; onActivityResult matches it with result
     * code 3 to read the reward extras.
     */
    private static final int BLOGSHOW_BACK = 10000;
    private ProgressBar progress_bar;
    private LinearLayout download_linear;
    private RecyclerView mainvideo_viewpager;
    private VideoRecycTeacherAdapter rsAdapter;
    private View contentview;
    public int releasepos;
    /**
     * Index that LookupdateInterface updates; nothing shown assigns it, so it stays 0, which is
     * the item ShowlistInterface reports with updateLooks.
     */
    public int startPos;
    private HomeBlogPresenter showlistPre;
    private BlogShowList.BlogShow showbean;
    /**
     * showlist only holds the latest page, while allshowlist keeps every page in order and is the
     * list passed to the adapter, so edits here followed by notify calls are what the adapter
     * shows.
     */
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();
    /**
     * userId through lon are sent unchanged with every feed request; only page changes, growing by
     * one each time the pager reaches the last item.
     */
    long userId = 0;
    int isFriend;
    int isFollow;
    String tags = "null";
    int cityId = 0;
    int page = 1;
    double lat;
    double lon;
    public MainHomePresenter addfollowPre;
    /**
     * Adapter position of the last tapped video; clickhandler reads it when the delayed single-tap
     * message or the double-tap message runs, so it must still point at that item.
     */
    private int clicklikePos;
    TextView getred_text;
    private HomeBlogPresenter blogfristatePre;
    /**
     * Shared by showMorePopup, showChildrenMorePopup and showMyMorePopup; each build replaces it,
     * and moreVpCallbcak dismisses whichever one was built last.
     */
    private PopupWindow more_popupWindow;
    private PopupWindow long_popupWindow;
    private HomeBlogPresenter deleblogPre;
    /**
     * Index into allshowlist of the item a popup or dialog acts on, set by moreclick and
     * longclick; the delete reply, block dialog and popup actions read it afterwards.
     */
    private int deleposi;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Splits taps on a video into single and double taps; built in initview after the adapter
     * callbacks that post to it are registered.
     */
    private Handler clickhandler;
    private BigLikeAnimaPopupWindow bigpopup;
    private HomeBlogPresenter updatelookPre;
    private ViewPagerLayoutManager mLayoutManager;
    Dialog resulteDialog;    //领取红包结果dialog
    double rewardMoney;      //红包金额
    int homeBlogStatus;      //领取状态

    private int screenWidth, screenHeight;
    private PLVideoView videoView;
    private SeekBar showseekbar_play;
    /**
     * Set to true when publishclick opens the recorder; the receiver acts on an upload result only
     * while it is true and clears it, so each recording opens the publish screen once.
     */
    private boolean ismainshow;
    private BlogVideoLongPopupWindow longpopup;
    private String vedioImagePath;
    private String videoPath;
    private String songName;
    /**
     * The running countdown; onPause sets it to null and sets timerPaused so onResume knows to
     * start it again.
     */
    private Timer timer;
    private boolean timerPaused;
    private String singer;
    private String musicId;
    private Animation animation;
    /**
     * Seconds of viewing left in children mode, lowered by one on each timehandler tick and
     * written back by setStopTime.
     */
    private int childtime;
    private int childrenstate;
    private int showteacher;
    private int businessStatus;           //营业状态
    private int timefinish;

    private Handler seekhandler;
    private Runnable seekrunnable;

    private MainSceneActivieBR ucActivieBR;
    private Handler checkvideohandler = new Handler();
    /**
     * mLastTime and mCurTime hold the times of the two latest video taps, used by onvideoclick to
     * detect a double tap.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    private static final int UPDATE_UI = 1;

    //更新播放进度条
    private Handler UIhandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int position = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(position);
                // Re-posting here is what keeps the loop alive; playVideo removes any pending
                // message before sending a new one, so only one loop is queued at a time.
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }
        }
    };
    /**
     * Child index given to releaseVideo: onPageRelease sets 0 when moving forward and 1 when
     * moving back, and onPause, onStop and onDestroy reuse the last value.
     */
    int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.showmainfragment, container, false);
        // getArguments() must not be null; Bundle.getInt returns 0 for a missing key, so a missing
        // businessStatus behaves as 0 in publishclick.
        showteacher = getArguments().getInt("showteacher");
        childrenstate = getArguments().getInt("childrenstate");
        businessStatus =getArguments().getInt("businessStatus");
        System.out.println("------showteacher--------"+showteacher);
        // Each presenter is built with this fragment cast to a single view interface, which picks
        // the constructor overload, so each request type reports back through its own callback.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) MainTeacherFragment.this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) MainTeacherFragment.this);
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) MainTeacherFragment.this);
        addfollowPre = new MainHomePresenter(MainTeacherFragment.this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) MainTeacherFragment.this);
        initMainshowReceiver();
        //判断当前时间是否在 6点到22点之间
        boolean currentInTimeScope = DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0);
        // The countdown starts only between 6:00 and 22:00 and only when the global
        // ChatglobalDef.childrenstate is 1; the childrenstate field read from the arguments is
        // only passed on to the adapter.
        if(currentInTimeScope){
            if (ChatglobalDef.childrenstate==1){
                setTime();
            }
        }
        getBlogShowData();
        initview(view);
        initListener();
        return view;
    }

    private void initview(View view) {
        contentview = view;

        nocontent_rela = (RelativeLayout)view. findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView)view. findViewById(R.id.nocontent_tip);
        bigpopup=new BigLikeAnimaPopupWindow(getContext());
        download_linear = (LinearLayout) view.findViewById(R.id.download_linear);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mainvideo_viewpager = (RecyclerView)view. findViewById(R.id.mainvideo_viewpager);
         // Horizontal pages, one item per screen; this manager reports the page init, release and
         // select events handled in initListener.
         mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter gets the allshowlist object itself, so later appends and removals on that
        // list must be followed by the matching notify call.
        rsAdapter = new VideoRecycTeacherAdapter(getActivity(), allshowlist,showteacher,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);

        //儿童模式下22点到6点之间不可观看
        if (DateTimeUtils.isCurrentInTimeScope(22, 0, 6, 0) && ChatglobalDef.childrenstate==1){
                mainvideo_viewpager.setVisibility(View.GONE);
                nocontent_rela.setVisibility(View.VISIBLE);
                nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
        }

        //这个adapter的item里的多个事件在此回掉
        rsAdapter.setmoreclick(new VideoRecycTeacherAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                // In children mode the reduced popup opens at once; otherwise the author's friend
                // and follow status is requested first, and FiFollStatusInterface opens the popup
                // when it arrives.
                deleposi=position;
                if (ChatglobalDef.childrenstate==1){
                    showChildrenMorePopup(contentview);
                }else {
                    blogfristateInfo(allshowlist.get(position).getUserId());
                }
            }

            @Override
            public void openclick(int position) {
                // 查看评论
                ShowCommentPopup showCommentPopup = new ShowCommentPopup(
                        getActivity(),allshowlist.get(position).getCommentCount(),allshowlist.get(position).getId(),allshowlist.get(position).getUserId());
            }

            @Override
            public void onvideoclick(int position) {
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    // Both timestamps are cleared so a third quick tap starts a new pair instead
                    // of counting as another double tap.
                    mLastTime = 0;
                    mCurTime = 0;
                    clickhandler.removeMessages(1);//将之前单击操作所发送的handler删除
                    clickhandler.sendEmptyMessage(2);//发送双击操作
                } else {
                    clickhandler.sendEmptyMessageDelayed(1, 310);//延迟发送单击操作，等待可能的第二次点击
                }
            }

            @Override
            public void publishclick(int position) {
                // A businessStatus of 0 opens the recorder and arms ismainshow for the upload
                // broadcast, 1 shows the not-open tip, and any other value does nothing.
                if(businessStatus == 0) {
                    GotoOtherHouseHelper.goRecordActivityForResult(getActivity(), BLOGSHOW_BACK);
                    ismainshow = true;
                }else if(businessStatus ==1 ){
                    showtipDialog();
                }
            }

            @Override
            public void longclick(int position) {
                // The long-press popup acts on allshowlist.get(deleposi), so the index is stored
                // before the popup is built.
                deleposi=position;
                longClickPopup();
            }
        });

        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Null when the tapped item is no longer attached, for example after a swipe
                // during the 310 ms delay; the message is then dropped.
                final VideoRecycTeacherAdapter.LawyerViewHolder viewHolder = (VideoRecycTeacherAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if(viewHolder!=null&&viewHolder instanceof VideoRecycTeacherAdapter.LawyerViewHolder) {
                    switch (msg.what) {
                        //第一次发送的消息走的是单击逻辑
                        case 1:
                            // A single tap first closes the host activity's teacher popup when the
                            // host is MainTeacherActivity, then toggles playback and shows the
                            // play button only while paused.
                            if (getActivity() instanceof MainTeacherActivity) ((MainTeacherActivity) getActivity()).closeTeacherPopup();
                            if(viewHolder.show_videopreview.isPlaying()){
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            }else{
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        //第二次发送的消息 走的是双击的逻辑
                        case 2:
                            // 双击之后的业务逻辑
                            System.out.println("点赞位置"+clicklikePos);
                            // A like is sent only for a post whose isLike is 0; after a success
                            // isLike becomes 1, so later double taps on that post send nothing.
                            if(allshowlist.get(clicklikePos).getIsLike() == 0){
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    jsonObject.put( "blogUserId",allshowlist.get(clicklikePos).getUserId());
                                    jsonObject.put( "blogId",allshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        // Status code 0 counts as success: the like count is
                                        // raised locally by one and the big like animation plays
                                        // over the item's like icon, which is hidden until the
                                        // animation stops.
                                        if (model.getStatusCode()==0){
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            long likeCount = allshowlist.get(clicklikePos).getLikeCount();
                                            allshowlist.get(clicklikePos).setLikeCount(likeCount+1);
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    // Rebinds every item with the NOTIFY_LINEAR payload
                                                    // so the adapter can refresh only the part showing
                                                    // the like count rather than the whole item.
                                                    rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycTeacherAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            allshowlist.get(clicklikePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                new HomeBlogContract().addLike(jsonObject,callBack);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        };
    }

    private void initListener(){
        // onInitComplete plays the first page once the layout is ready, onPageRelease stops the
        // page leaving the screen, and onPageSelected plays the new page and loads more when it is
        // the last.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                //播放初始位置
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                index = (isNext) ? 0 : 1;
                releaseVideo(index);
            }
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // On reaching the last loaded item, the page number is raised and the next page is
                // requested; ShowlistInterface appends it and announces the new range to the
                // adapter.
                if (isBottom) {
                    page++;
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }

    private void playVideo(int position){
        // Works on the first attached child of the RecyclerView and sets the videoView and
        // showseekbar_play fields to that page's views, which UIhandle and the seek listeners then
        // read.
        View itemView = mainvideo_viewpager.getChildAt(0);
        videoView =(PLVideoView) itemView.findViewById(R.id.show_videopreview);
        showseekbar_play =(SeekBar) itemView.findViewById(R.id.showseekbar_play);
        final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);

        //播放开始
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // On the first rendered frame the cover image fades to transparent in 1 ms, and
                // the seek bar is set up from the now-known duration.
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    imgThumb.animate().alpha(0).setDuration(1).start();
                    //时长超过30秒的视频才可以拖动进度条
                    if ((int) (videoView.getDuration() / 1000) > 30) {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Stops the RecyclerView parent from taking the horizontal drag as
                                // a page swipe; returning false lets the seek bar handle the touch
                                // itself.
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
                                // Nested scrolling is turned off while the thumb is held; nothing
                                // in the shown code turns it back on.
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                // The progress is in milliseconds because UIhandle sets the
                                // maximum to the duration; the seek is applied only while the
                                // video is playing.
                                int progress = seekBar.getProgress();
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(progress);
                                }
                            }
                        });
                    } else {
                        // For videos of 30 seconds or less the touch is consumed (true), so the
                        // seek bar never moves under a finger, and the parent still cannot
                        // intercept it.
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
        // Each page loops, so a video restarts at its end instead of advancing the pager.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // result is only printed; the choice below uses an integer cross-multiplication
                // instead of the double ratio.
                double result = height / (double) width;
                System.out.println("------result-------"+(double) width+"//"+(double) height+"//"+result);
                // The ratio is height over width. Only an exact 16:9 portrait size keeps the
                // source aspect; every other size fills the parent.
                if ((long) height * 9 == (long) width * 16){
                    videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_ORIGIN);
                }else {
                    videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
                }
            }
        });
        // The options must be set on the current videoView before start() so they apply to this
        // playback.
        initOPtion();
        videoView.start();
        // Clears any pending progress update before starting a fresh loop, so repeated playVideo
        // calls never run two loops at once.
        UIhandle.removeMessages(UPDATE_UI);
        UIhandle.sendEmptyMessage(UPDATE_UI);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View view) {
                    // Pausing shows the play button; resuming is refused while the stored
                    // children-mode finished flag is set for this user, so the video stays paused
                    // after the time limit.
                    if (videoView.isPlaying()){
                        imgPlay.animate().alpha(1).start();
                        videoView.pause();
                        isPlaying = false;
                    }else {
                        if(!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
                            imgPlay.animate().alpha(0).start();
                            videoView.start();
                            isPlaying = true;
                        }
                    }
            }
        });
    }

    /**
     * 释放资源
     */
    private void releaseVideo(int position) {
        // The argument is a child index within the RecyclerView, not an adapter position;
        // PingbiDialog converts an adapter position with indexOfChild before calling here.
        View itemView = mainvideo_viewpager.getChildAt(position);
        if (itemView == null) return; // no page attached yet (the feed has not come)
        // This overwrites the videoView field with the released view, so UIhandle and initOPtion
        // act on that view until playVideo sets a new one.
        videoView =(PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        // Stopping playback ends the stream, and restoring the cover and hiding the play button
        // leave the page looking as it did before it played.
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }

    public void initOPtion(){
        // Builds the player settings and applies them to whatever videoView currently holds, so
        // callers must set that field first, as playVideo does.
        AVOptions options = new AVOptions();

        // 解码方式：软解
        options.setInteger("mediacodec", 0);

        // 是否为直播流
        options.setInteger("live-streaming", 0);

        // 是否使用 fast-open
        options.setInteger("fast-open", 1);

        // 失败重试次数
        options.setInteger("open-retry-times", 5);

        // 日志级别：INFO
        options.setInteger("log-level", 4);

        // 连接超时时间
        options.setInteger("timeout", 10000);

        // 缓存大小
        options.setInteger("cache-buffer-duration", 500);
        // 最大缓存大小
        options.setInteger("max-cache-buffer-duration", 4000);

        // 是否是直播流
        options.setInteger("live-streaming", 0);

        // 优先选择的格式
        options.setInteger("prefer-format", 2);

        videoView.setAVOptions(options);

    }

    private void addFollowrequset(long Addfollownum) {
        // The body carries the logged-in user id and the user to follow; AddFollowInterface
        // handles the reply and sets isFollow to 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("followUserId", Addfollownum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(jsonObject);
    }

    private void deleblogInfo(long delebolgid) {
        // The reply arrives in deleblogInterface, which removes allshowlist.get(deleposi), so
        // deleposi must still point at the blog whose id is sent here.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),delebolgid);
    }

    private void blogfristateInfo(long bfrustateid) {
        // The status reply goes to FiFollStatusInterface, which opens the popup for the item at
        // deleposi.
        blogfristatePre.blogfriStatus(bfrustateid);
    }

    //查看博客
    @Override
    public void LookupdateInterface() {
        // The look count is raised by one only when the item at startPos is attached; the
        // NOTIFY_LOOK payload lets the adapter refresh just the count on each item.
        final VideoRecycTeacherAdapter.LawyerViewHolder viewHolder = (VideoRecycTeacherAdapter.LawyerViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if(viewHolder!=null&&viewHolder instanceof VideoRecycTeacherAdapter.LawyerViewHolder) {
            long lookCount = allshowlist.get(startPos).getLookCount();
            allshowlist.get(startPos).setLookCount(lookCount+1);
            rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycTeacherAdapter.NOTIFY_LOOK);
        }
    }

    //好友与关注状态返回后弹出更多
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        // These values are handed to ShowMorePagerAdapter and checked in moreVpCallbcak cases 1
        // and 3 to choose between sending a request and showing a toast.
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();

        //判断当前登陆的userid和博客作者id是否同一个
        if (allshowlist.get(deleposi).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
            showMyMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }else {
            showMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }
}

    @Override
    public void AddFollowInterface() {
        // Setting isFollow here makes a second follow tap in the same session show the
        // already-followed toast instead of sending a request.
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }

    @Override
    public void deleblogInterface() {
        // After removing the deleted item, a new adapter is set instead of a notify call, so the
        // feed is rebound from the start.
        ToastUtil.showToast("已删除");
        allshowlist.remove(deleposi);
        rsAdapter = new VideoRecycTeacherAdapter(getActivity(), allshowlist,showteacher,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
    }

    private class MainSceneActivieBR extends BroadcastReceiver {
        /**
         * Only the upload-result action is handled; the homeblog_show action that
         * initMainshowReceiver also registers falls through to default.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Ignores upload results unless this fragment opened the recorder, then clears
                    // the flag so a repeated broadcast does not open a second publish screen.
                    if (!ismainshow) return;
                        videoPath = intent.getStringExtra("KEY_URL");
                        vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                        songName = intent.getStringExtra("MUSIC_NAME");
                        singer = intent.getStringExtra("MUSIC_SONGER");
                        musicId = intent.getStringExtra("MUSIC_ID");
                        ismainshow = false;
                        // The recorded video, its cover, and the song details from the broadcast
                        // are copied into the extras of the publish screen.
                        Intent intent2 = new Intent(getActivity(), PublishBlogActivity.class);
                        intent2.putExtra("ispublishshow",true);
                        intent2.putExtra("videoPath",videoPath);
                        intent2.putExtra("addvideotype",44);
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
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; onDestroy unregisters
        // the receiver.
        IntentFilter upload_filter = new IntentFilter();
        upload_filter.addAction("com.fast.licheng.cloud.video_upload_result");//视频上传结果
                upload_filter.addAction("com.fast.licheng.cloud.homeblog_show");
                ucActivieBR =new MainSceneActivieBR();
        ContextCompat.registerReceiver(getActivity(), ucActivieBR, upload_filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void getBlogShowData() {
        // Only page varies between calls; every other argument is a fixed field or literal, and
        // the reply goes to ShowlistInterface.
        showlistPre.BlogShowList(userId, 22, tags, cityId, lat, lon, page, 10);
    }

    //获取当前博客
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // start is the old size, so the new items get positions start through start plus the page
        // size minus one; for example, a second page of 10 after 10 items inserts positions 10 to
        // 19.
        showlist = list;
            int start = allshowlist.size();
            allshowlist.addAll(list);
        System.out.println("-----------showlist:--"+this.allshowlist.size());
        // A reply after earlier pages keeps the feed visible even if the new page is empty,
        // because the check uses the full list; the empty notice shows only while nothing has been
        // loaded.
        if (allshowlist != null && allshowlist.size() > 0) {
            mainvideo_viewpager.setVisibility(View.VISIBLE);
            nocontent_rela.setVisibility(View.GONE);
            // Each page that arrives reports a view of the first item in the feed, which
            // LookupdateInterface then counts through startPos.
            updatelookPre.updateLooks(allshowlist.get(0).getUserId(),allshowlist.get(0).getId());
            // Announces the newly appended items. The item animator is removed so these
            // changes do not animate.
            rsAdapter.notifyItemRangeInserted(start,list.size());
            mainvideo_viewpager.setItemAnimator(null);
        } else {
            mainvideo_viewpager.setVisibility(View.GONE);
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无教师圈");
        }
    }

    //添加好友（名片）
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        // The local Realm store is searched by friendId as a string, and the instance is closed on
        // both paths before any return or screen launch.
        Realm defaultInstance = Realm.getDefaultInstance();
        FriendBean bean = defaultInstance.where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
        // A stored friend with group id -3 gets the blocked-user toast; any other stored match
        // means already a friend; only a missing record goes on to the add screen.
        if (bean != null && bean.getGroupId() == -3) {
            defaultInstance.close();
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }
        defaultInstance.close();
        if (bean != null) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        // A new FriendBean is filled from the post's author and passed as a Serializable extra; it
        // is not written to Realm here.
        FriendBean newFriend = new FriendBean();
        newFriend.setFriendId(mUserInfo.getUserId() + "");
        newFriend.setName(mUserInfo.getUserName());
        newFriend.setHead(mUserInfo.getUserHead());
        newFriend.setHouseNumber(mUserInfo.getHouseNumber());
        newFriend.setProType(mUserInfo.getProTypeId());
        Intent intent = new Intent(getActivity(), AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", newFriend);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //改变背景透明度
    private void backgroundAlpha(float bgAlpha){
        // Changes the opacity of the whole activity window; the popups set 0.4 when shown and
        // restore 1 when dismissed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Opens a full-screen popup for the post at deleposi with save, report and block options;
     * tapping the backdrop closes it.
     */
    private void longClickPopup() {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.blogvideo_longpopup, null);
        ///////////////////////////////////////
        RelativeLayout long_popup = (RelativeLayout)view. findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = (LinearLayout) view.findViewById(R.id.conserve_linear);

        LinearLayout report_linear = (LinearLayout) view.findViewById(R.id.report_linear);
        LinearLayout screen_linear = (LinearLayout) view.findViewById(R.id.screen_linear);

        /////////////////////////////////////////
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(view);
        //设置宽高
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        // The dismiss listener restores the window opacity for any close, including back or
        // outside taps; the button handlers also restore it before dismissing, which is harmless.
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        long_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save path is the chat video folder plus the post's video URL string;
                // showShareDialog builds the same path, so a file saved from either place is seen
                // as present by the other.
                String localUrl = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + allshowlist.get(deleposi).getVideoUrl();

                File file = new File(localUrl);
                if (!file.exists()) {
                    downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                } else {
                    ToastUtil.showToast("已保存到本地");
                }

                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bloglike_report_intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                bloglike_report_intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                bloglike_report_intent.putExtra("opentype", 1);
                startActivity(bloglike_report_intent);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocking goes through a confirmation dialog; the popup is closed right away
                // without waiting for the user's answer.
                PingbiDialog(deleposi);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(getView(), Gravity.CENTER,0,0);
    }

    //教师圈更多
    private void showMorePopup(View view, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymoustype) {
        // Shows the action popup for someone else's post: a two-page ViewPager of
        // ShowMorePagerAdapter cells that report taps to moreVpCallbcak through this fragment.
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.blogshow_viewpager_more, null);
        ///////////////////////////////////////
        RelativeLayout pop_layout = (RelativeLayout)popupView. findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);

        //vp
        ViewPager blogshow_viewpager = (ViewPager)popupView. findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit = (LinearLayout) popupView.findViewById(R.id.view_poit);
        ImageView[] imageViews;
        // The pager cells are built from the isFriend and isFollow values stored by
        // FiFollStatusInterface, so this popup must open after that reply.
        ShowMorePagerAdapter viewPagerAdp = new ShowMorePagerAdapter(getActivity(),this,isFriend, isFollow);
        viewPagerAdp.getisdoctor(3);
        blogshow_viewpager.setAdapter(viewPagerAdp);
        //添加圆点到imageViews容器
        imageViews = new ImageView[2];
        for(int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());// 新建ImageView类
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.shape_showvideo_morepopup_circle);// 加载选中点背景
            } else {// 设置非第一张图片的小点为默认样式
                imageViews[i].setImageResource(R.drawable.shape_circle_default);// 加载默认点背景
            }
            // 新建布局参数
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Every dot after the first gets an 8-pixel left margin to space the row.
                layoutParam.leftMargin = 8;// 图片的间隔
            }
            // 设置布局管理器属性
            imageView.setLayoutParams(layoutParam);
            // 把ImageView添加到LinearLayout
            view_poit.addView(imageView);

            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {

                    // 循环设置当前页的标记图
                    for (int j = 0; j < imageViews.length; j++) {
                        // On page change the selected dot gets the highlighted shape and every
                        // other dot the default shape.
                        imageViews[i].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (i != j) {
                            imageViews[j].setImageResource(R.drawable.shape_circle_default);

                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        /////////////////////////////////////////
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        //设置宽高
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    //教师圈更多  点击事件
    @Override
    public void moreVpCallbcak(int type, int position) {
        // type picks the group of cells and position the entry within it; every branch acts on
        // allshowlist.get(deleposi) and closes the popup.
        switch (type){
            //找老师
            case 0:
                startActivity(new Intent(getActivity(), TeacherFindActivity.class));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 1:
                // For an anonymous post (anonymousType 1) the first entry opens the report form;
                // for a named post (0) it adds a friend only if isFriend is 0.
                if(position == 0){      //举报/加好友
                    if (allshowlist.get(deleposi).getAnonymousType()==1){        //举报
                        Intent bloglike_report_intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                        bloglike_report_intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        bloglike_report_intent.putExtra("opentype", 1);
                        startActivity(bloglike_report_intent);
                    }else if (allshowlist.get(deleposi).getAnonymousType()==0){  //加好友

                        if (isFriend == 0){
                            toAddFri(allshowlist.get(deleposi));
                        }else if (isFriend == 1){
                            ToastUtil.showToast("已为好友");
                        }

                    }
                }else if (position == 1){       //分享
                    // Type 2 asks showShareDialog for the QQ text.
                    showShareDialog(2,allshowlist.get(deleposi));
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 2:
                if (position == 0){
                    GotoOtherHouseHelper.gotoOther(getActivity(),allshowlist.get(deleposi).getUserId());
                }else if (position == 1){
                    // This save uses the "/data/" folder under the external path rather than the
                    // chat video folder used by longClickPopup and showShareDialog.
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (!file.exists()) {
                        downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                    } else {
                        ToastUtil.showToast("已保存到本地");
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 3:
                // A follow request is sent only when isFollow is 0; its reply sets isFollow to 1
                // in AddFollowInterface.
                if (isFollow == 0){
                    addFollowrequset(allshowlist.get(deleposi).getUserId());
                }else if (isFollow == 1){
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 4:
                Intent bloglike_report_intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                bloglike_report_intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                bloglike_report_intent.putExtra("opentype", 1);
                startActivity(bloglike_report_intent);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;

            case 5:
                // Cases 5 and 6 skip backgroundAlpha, but the dismiss listener set in
                // showMorePopup restores the opacity when the popup closes.
                startActivity(new Intent(getActivity(), ChidrenModelActivity.class));
                more_popupWindow.dismiss();
                break;

            case 6:
                //屏蔽
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                break;
            case 7:
                // sendType 2 gets the WeChat save prompt; every other value opens the delete
                // confirmation for the post id.
                if (allshowlist.get(deleposi).getSendType() == 2){
                    showShareDialog(1,allshowlist.get(deleposi));
                }else {
                    //删除弹窗提示
                    DeleDialog(allshowlist.get(deleposi).getId());
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 8:
                //微信分享
                showShareDialog(1,allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 9:
                //qq分享
                showShareDialog(2,allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
        }
    }

    //儿童模式弹窗
    private void  showChildrenMorePopup(View view) {
        // Children-mode popup: the shared layout's first row is relabeled to report, block and
        // children-mode settings, and the second row is hidden.
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.homeblog_list_more, null);
        ///////////////////////////////////////
        LinearLayout top_btnlinear = (LinearLayout)popupView. findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout)popupView. findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);
        //举报
        LinearLayout addfrid_linear = (LinearLayout) popupView.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img =(ImageView) popupView. findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView)popupView. findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        //屏蔽
        LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = (ImageView) popupView.findViewById(R.id.popup_img2);
        TextView popup_text2 = (TextView) popupView.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        //儿童/青少年模式
        LinearLayout addattention_linear = (LinearLayout)popupView. findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = (ImageView) popupView.findViewById(R.id.popup_img3);
        TextView addattention_btn = (TextView)popupView. findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");

        TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);
        /////////////////////////////////////////
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        //设置宽高
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Worked example: if pop_layout's top is at 900 px, a touch released at y 400 on
                // the root closes the popup and one released at y 1000 does not; the listener
                // consumes every touch that reaches the root.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //举报
                Intent bloglike_report_intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                bloglike_report_intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                bloglike_report_intent.putExtra("opentype", 1);
                startActivity(bloglike_report_intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //屏蔽
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocking uses deleposi, set by moreclick before this popup opened.
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //儿童/青少年模式
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChidrenModelActivity.class));
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //取消
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    //我的博客更多
    private void  showMyMorePopup(View view, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymoustype) {
        // Popup for the user's own post: the first two rows are hidden and only the third row of
        // find-teacher, share and delete buttons is used.
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.homeblog_list_more, null);
        ///////////////////////////////////////
        LinearLayout top_btnlinear = (LinearLayout)popupView. findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout)popupView. findViewById(R.id.tow_btnlinear);
        LinearLayout three_btnlinear = (LinearLayout)popupView. findViewById(R.id.three_btnlinear);
        LinearLayout doctor_btnlinear = (LinearLayout)popupView. findViewById(R.id.doctor_btnlinear);
        ImageView lawyer_image = (ImageView) popupView.findViewById(R.id.lawyer_image);
        TextView lawyer_txt = (TextView)popupView. findViewById(R.id.lawyer_txt);
        lawyer_image.setImageResource(R.mipmap.ls_btn_5108);
        lawyer_txt.setText("找老师");

        //分享qq
        LinearLayout shareqq_btnlinear = (LinearLayout) popupView.findViewById(R.id.shareqq_btnlinear2);
        //删除
        LinearLayout blogdele_linear = (LinearLayout)popupView. findViewById(R.id.blogdele_linear2);
        //朋友圈分享或删除
        LinearLayout sharequan_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharequan_btnlinear2);
        ImageView quan_img = (ImageView) popupView.findViewById(R.id.quan_img2);
        TextView quan_text = (TextView) popupView.findViewById(R.id.quan_text2);

        //微信
        LinearLayout sharewei_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharewei_btnlinear2);

        TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);

        top_btnlinear.setVisibility(View.GONE);
        tow_btnlinear.setVisibility(View.GONE);
        three_btnlinear.setVisibility(View.VISIBLE);

        // sendType 2 shows all four buttons; any other value hides the WeChat, QQ and delete
        // buttons and relabels the first share button as delete, which its click handler matches.
        if(blogshow.getSendType()==2){
            sharequan_btnlinear.setVisibility(View.VISIBLE);
            sharewei_btnlinear.setVisibility(View.VISIBLE);
            shareqq_btnlinear.setVisibility(View.VISIBLE);
            blogdele_linear.setVisibility(View.VISIBLE);
        }else {
            sharequan_btnlinear.setVisibility(View.VISIBLE);
            sharewei_btnlinear.setVisibility(View.INVISIBLE);
            shareqq_btnlinear.setVisibility(View.INVISIBLE);
            blogdele_linear.setVisibility(View.INVISIBLE);

            quan_img.setImageResource(R.mipmap.sh_btn_1173);
            quan_text.setText("删除");
        }
        /////////////////////////////////////////
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        //设置宽高
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        // Same release-above-panel rule as in showChildrenMorePopup, on top of the focusable,
        // outside-touchable popup.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        doctor_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeacherFindActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //删除(动态)博客
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        sharequan_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Follows the label chosen above: share for sendType 2, delete confirmation
              // otherwise.
              if(blogshow.getSendType()==2){
                  showShareDialog(1,blogshow);
              }else {
                  DeleDialog(blogids);
              }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //微信分享
        sharewei_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(1,blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        shareqq_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(2,blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    //删除确认对话框
    private void DeleDialog(long delebgid) {

        // The ok slot is labeled cancel and only closes the dialog; the cancel slot is labeled
        // confirm and sends the delete, so the listener names run opposite to the button labels.
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条教师圈吗？");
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
                //删除此条博客的请求
                deleblogInfo(delebgid);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    private void PingbiDialog(int position) {
        // Blocking changes only the local list: the post is removed from allshowlist and the
        // adapter is told about it.
        CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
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
                // When the item is attached, its adapter position is turned into a child index so
                // releaseVideo stops the right player before the item goes away.
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(position);
                if (holder != null) releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));
                allshowlist.remove(position);
                // notifyItemRemoved animates the removal, and the full range rebind updates the
                // positions held by the remaining items.
                rsAdapter.notifyItemRemoved(position);
                rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //分享提示对话框
    private void showShareDialog(int type,BlogShowList.BlogShow blogshow) {
        // type 1 shows the WeChat text and type 2 the QQ text; any other value leaves the dialog's
        // default text. The cancel slot, labeled save, stores the video.
        CommonNotitleDialog shareDialog = new CommonNotitleDialog(getActivity());
        shareDialog.setvisibility(true);
        if (type == 1){
        shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        }else if (type == 2){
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
                // Uses the same chat video folder path as longClickPopup, so a file saved from
                // either is reported as already saved.
                String localUrl = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + blogshow.getVideoUrl();

                File file = new File(localUrl);
                if (!file.exists()) {
                    downLoadVideo(localUrl, blogshow.getVideoUrl());
                } else {
                    ToastUtil.showToast("已保存到本地");
                }

                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    //下载视频
    private void downLoadVideo(String filePath, String videoUrl) {
        // Nothing happens when the file already exists; otherwise the download bar is shown and
        // updated from onProgress until success or failure hides it.
        File file = new File(filePath);
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(filePath, videoUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onfail() {
                    //下载失败
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onfnish() {
                }

                @Override
                public void onsucess(String localUrl) {
                    // The media scanner broadcast registers the new file so gallery apps can list
                    // it.
                    Uri data = Uri.fromFile(file);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onProgress(int progress) {
                    //下载进度更新
                    progress_bar.setProgress(progress);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // For result code 3 from the recorder, the current field values serve as defaults for
         // missing extras, and the reward dialog shows only when homeBlogStatus is 1.
         if (requestCode ==BLOGSHOW_BACK && resultCode == 3) {
            rewardMoney= data.getDoubleExtra("rewardMoney",rewardMoney);
            homeBlogStatus= data.getIntExtra("homeBlogStatus",homeBlogStatus);
            System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
            if (homeBlogStatus == 1){
                showresulteDialog(rewardMoney);
            }
        }
        if (requestCode ==BACK_LAWYER_INPUTPWD && resultCode == 2){
            // 2400 ticks of one second each give 40 minutes; the new allowance is saved for the
            // user before setTime reads it back.
            childtime = 2400;
            SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),2400);
            setTime();
        }
    }

    //领取结果
    private void showresulteDialog(double rewardMoney) {

        resulteDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        //抢到红包
        RelativeLayout linear_get_redpacket = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);
        //没有抢到
        LinearLayout noredpacket_linear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        //金额
        getred_text = (TextView) view.findViewById(R.id.getred_text);
        //查看红包明细
        TextView reddetail_text = (TextView) view.findViewById(R.id.reddetail_text);
        //关闭领取结果窗口
        RelativeLayout close_redpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);

        // The amount is joined as a double, so 1.5 shows as 1.5 and 2 shows as 2.0.
        getred_text.setText("请收钱" + rewardMoney + "元");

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
        // The size is set after show() so the dialog fills the
        // screen.
        resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void setTime(){
        // Starts the countdown only while the stored finished flag is false; a stored time of 0 is
        // replaced with 2400 before being read into childtime.
        if(!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
            if(SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId())==0){
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),2400);
            }
            childtime = SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId());

            // The first tick fires at once and then every 1000 ms; each tick only posts to
            // timehandler, so childtime changes on the thread that created that handler.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }else{
            if(SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
                showDialog();
            }
        }
    }

    /**
     * 保存剩余观看时间并停止倒计时
     */
    private void setStopTime(){
        // Saves the remaining seconds for the user and stops the timer if one exists; a message
        // already queued for timehandler is not removed here.
        System.out.println("-----time---stop-----"+childtime);
        SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),childtime);
        if(timer != null)
            timer.cancel();
    }

    /**
     * Each tick ends the countdown when childtime is 0, then lowers it by one; starting from 2,
     * the third tick sees 0, cancels the timer, calls onStop and shows the limit dialog.
     */
    private Handler timehandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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


    private void showDialog(){

        // The finished flag is saved before the dialog appears, so later setTime calls and
        // play-button taps refuse to continue even if the dialog is dismissed.
        SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId(),true);

        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您今天已经到达观看时间上限，输入密码后可继续观看");
        deleDialog.setBtncancel("输入密码");
        deleDialog.setBtnok("关闭离开");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
                // Leaving ends the host activity; entering a password starts
                // InputPwdChildrenActivity with BACK_LAWYER_INPUTPWD, whose result
                // onActivityResult handles.
                getActivity().finish();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent children_photo_intent = new Intent(getActivity(), InputPwdChildrenActivity.class);
                startActivityForResult(children_photo_intent, BACK_LAWYER_INPUTPWD);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    private void showtipDialog() {
        // Shown from publishclick when businessStatus is 1; the ok button opens the teacher centre
        // for the logged-in user so the status can be changed.
        final Dialog deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView autoupdate_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("立即去修改");
        TextView autoupdate_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");

        TextView autoupdate_tiptext = (TextView) view.findViewById(R.id.autoupdate_text);
        autoupdate_tiptext.setText("您尚未营业，请去个人中心界面中修改营业状态");
        autoupdate_tiptext.setGravity(Gravity.CENTER);

        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), TeacherCenterActivity.class);
                intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                deleteDialog.dismiss();
            }
        });

        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the current page's player, then saves the countdown, removes any queued tick so it
        // cannot change the saved value, and marks it paused for onResume.
        releaseVideo(index);
        if (timer != null) {
            setStopTime();
            timehandler.removeMessages(1);
            timer = null;
            timerPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown restarts only if onPause stopped a running timer, so a fragment that never
        // started one does not begin counting on resume.
        if (timerPaused && timer == null) {
            setTime();
        }
        timerPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // releaseVideo returns early when the child is not attached, so repeated calls from
        // onPause, onStop and onDestroy are allowed.
        releaseVideo(index);
    }

    @Override
    public void onDestroy() {
        releaseVideo(index);
        // Ends the progress loop and unregisters the receiver registered in initMainshowReceiver
        // before the fragment goes away.
        UIhandle.removeMessages(UPDATE_UI);
        getActivity().unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(getActivity());
        // setStopTime runs even when no countdown was started, writing the current childtime for
        // the user.
        setStopTime();
        super.onDestroy();
    }
}
