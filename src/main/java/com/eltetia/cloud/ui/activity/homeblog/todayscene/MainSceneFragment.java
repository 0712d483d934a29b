/*
 * Plays a horizontally paged feed of video posts and handles everything done to a post from that
 * feed. onCreateView builds one presenter per contract view, registers the upload-result receiver,
 * may start the child-mode countdown, and asks for page 1. Replies reach ShowlistInterface, which
 * appends to allshowlist; that same list object is handed to the adapter, so adapter positions
 * index into it. Page callbacks from the layout manager play the first attached child and stop the
 * page that leaves. Adapter callbacks store the touched position in deleposi or clicklikePos, and
 * the popups, dialogs and later presenter callbacks read it back. The child-mode countdown is kept
 * in whole seconds in per-user shared preferences and ends in a password dialog.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

import android.app.Activity;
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

import androidx.annotation.Nullable;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the view for five presenter contracts and as the callback of the more-menu pager. Each
 * HomeBlogPresenter is built with this fragment cast to a different contract interface, so each
 * reply lands in the method of that interface: ShowlistInterface, LookupdateInterface,
 * FiFollStatusInterface, AddFollowInterface or deleblogInterface.
 */
public class MainSceneFragment extends BaseFragment implements HomeBlogContract.ShowListView,HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView,HomeBlogContract.deleblogVIew,HomeBlogContract.LookupdateView,
ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback{

    private ViewPagerLayoutManager mLayoutManager;
    private RecyclerView mainvideo_viewpager;
    /**
     * showlist is replaced by each page that arrives, while allshowlist keeps growing and is the
     * list the adapter reads. Removals from allshowlist therefore change what the adapter shows,
     * and every position passed back by the adapter is an index into it.
     */
    private List<BlogShowList.BlogShow> showlist=new ArrayList<>();//列表数据
    private List<BlogShowList.BlogShow> allshowlist=new ArrayList<>();//全部加载显示的
    private HomeBlogPresenter showlistPre;
    private HomeBlogPresenter updatelookPre;//观看量
    private HomeBlogPresenter blogfristatePre;//博客的好友状态
    public MainHomePresenter addfollowPre;//加关注
    private HomeBlogPresenter deleblogPre;//删除文章
    private VideoRecycSceneAdapter rsAdapter;
    private PLVideoView videoView;
    /**
     * UPDATE_UI is the message code that drives the seek-bar refresh loop. The other two are
     * request codes for startActivityForResult, and onActivityResult tells the two results apart
     * by them.
     */
    private static final int UPDATE_UI=1;
    private static final int BLOGSHOW_BACK=10000;
    private static final int BACK_SCENE_INPUTPWD=200000;
    /**
     * These are the query arguments passed unchanged to BlogShowList. Only page ever moves: it
     * starts at 1 and goes up by one each time the pager reports the last item.
     */
    long userId=0;
    String tags="null";
    int cityId=0;
    double lat;
    double lon;
    int page=1;

    /**
     * mLastTime and mCurTime hold the times of the previous and the current tap, in milliseconds,
     * and onvideoclick uses them to tell single taps from double taps.
     */
    private long mLastTime =0;
    private long mCurTime =0;
    /**
     * This is the adapter position of the last tapped video. clickhandler reads it when its
     * delayed message fires, not when the tap happens.
     */
    private int clicklikePos;
    private Handler clickhandler;
    private BigLikeAnimaPopupWindow bigpopup;
    private BlogVideoLongPopupWindow longpopup;
    private View contentview;
    private PopupWindow more_popupWindow;
    private Handler checkvideohandler=new Handler();
    /**
     * Each UPDATE_UI message copies the player's position and duration, cast to int milliseconds,
     * into the seek bar and then posts itself again 5 ms later. The loop keeps running until
     * onDestroy removes the pending message. It reads the videoView and showseekbar_play fields,
     * which playVideo and releaseVideo reassign.
     */
    private Handler UIhandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {//查询视频的进度
            super.handleMessage(msg);
            switch (msg.what){
                case UPDATE_UI:
                    int position = (int) videoView.getCurrentPosition();
                    int duration = (int) videoView.getDuration();
                    showseekbar_play.setMax(duration);
                    showseekbar_play.setProgress(position);
                    UIhandle.sendEmptyMessageDelayed(UPDATE_UI,5);
                    break;

                    default:break;
            }
        }
    };
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    /**
     * This is the child index that releaseVideo stops. onPageRelease sets it to 0 when moving
     * forward and to 1 when moving back, and the lifecycle methods reuse the last value.
     */
    int index=0;
    private SeekBar showseekbar_play;
    /**
     * This is the position of the post whose more menu or long-press menu was opened last. The
     * popups, FiFollStatusInterface, moreVpCallbcak and deleblogInterface all act on allshowlist
     * at this index, so it must be set before any of them runs.
     */
    private int deleposi=0;
    private String musicId;
    private String singer;
    private String songName;
    private String vedioImagePath;
    private String videoPath;
    double rewardMoney;
    int homeBlogStatus;
    Dialog resulteDialog;
    TextView getred_text;
    /**
     * startPos is the position whose look count LookupdateInterface increases. It starts at 0,
     * which matches the first item that ShowlistInterface reports the view for.
     */
    public int startPos;
    public int releasepos;


    /**
     * Both flags are filled by FiFollStatusInterface, and the menus compare them with 0 and 1.
     * AddFollowInterface sets isFollow to 1, so the next follow tap only shows a toast.
     */
    int isFollow;//是否已经关注
    int isFriend;//是否是好友
    private int childrenstate;//儿童模式状态
    /**
     * Receives one message per second from the Timer started in setTime, so the countdown runs on
     * the main thread. When the count is already 0, it cancels the timer, calls onStop to release
     * the current video, and shows the limit dialog. The decrement still runs after that. Example:
     * with childtime 2, the ticks go 2→1, 1→0, then 0 → dialog, and childtime ends at -1.
     */
    private Handler timehandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (childtime==0){
                        timer.cancel();
                        onStop();
                        showDialog();
                    }
                    childtime--;
                    break;
            }

        };
    };
    private Timer timer;
    /**
     * childtime is the remaining child-mode viewing time in seconds. A fresh allowance is 40*60 =
     * 2400, which is 40 minutes.
     */
    private int childtime;
    /**
     * ismainshow is set only when the recording screen is started from this feed. The receiver
     * acts on an upload result only while it is true, then clears it, so one recording opens the
     * publish screen once.
     */
    private boolean ismainshow;
    private PopupWindow long_popupWindow;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private MainSceneActivieBR ucActivieBR;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.showmainfragment,container,false);
        // The fragment must be created with an arguments bundle. A bundle without the
        // "childrenstate" key yields 0. This value goes only to the adapter; the day/night checks
        // below read the global ChatglobalDef.childrenstate instead.
        childrenstate=getArguments().getInt("childrenstate");
        // The presenters are created before getBlogShowData is called, because that call goes
        // through showlistPre.
        showlistPre=new HomeBlogPresenter((HomeBlogContract.ShowListView)this);
        updatelookPre=new HomeBlogPresenter((HomeBlogContract.LookupdateView)this);
        blogfristatePre=new HomeBlogPresenter((HomeBlogContract.FiFollStatusView)this);
        addfollowPre=new MainHomePresenter(this);
        deleblogPre=new HomeBlogPresenter((HomeBlogContract.deleblogVIew)this);
        initMainshowReceiver();
        // The countdown starts only when the current time is between 6:00 and 22:00 and child mode
        // is on globally.
        if (DateTimeUtils.isCurrentInTimeScope(6,0,22,0)&&ChatglobalDef.childrenstate==1){//白天
            setTime();
        }
        getBlogShowData();
        initview(view);
        initListener();
        return view;
    }

    private void initview(View view) {
        contentview=view;
        nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        bigpopup=new BigLikeAnimaPopupWindow(getContext());//点赞动画
        download_linear=(LinearLayout)view.findViewById(R.id.download_linear);
        progress_bar=(ProgressBar)view.findViewById(R.id.progress_bar);
        mainvideo_viewpager=(RecyclerView)view.findViewById(R.id.mainvideo_viewpager);
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        rsAdapter = new VideoRecycSceneAdapter(getActivity(),allshowlist,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
        // Between 22:00 and 6:00 with child mode on, the feed is hidden and the notice panel is
        // shown instead. The data request has still been made.
        if (DateTimeUtils.isCurrentInTimeScope(22,0,6,0)&&ChatglobalDef.childrenstate==1){//夜晚
            mainvideo_viewpager.setVisibility(View.GONE);
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
        }
        //更多操作的回调
        rsAdapter.setmoreclick(new VideoRecycSceneAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                //友善帖状态
                deleposi=position;//保存点击位置
                // In child mode the reduced menu opens at once. Otherwise the menu waits for the
                // friend and follow status request, and FiFollStatusInterface opens it when the
                // reply arrives, using the deleposi stored above.
                if (ChatglobalDef.childrenstate==1){//儿童模式下
                    showChildrenMorePopup(contentview);
                }else{
                    blogfristateInfo(allshowlist.get(position).getUserId());//进行请求
                }

            }

            @Override
            public void openclick(int position) {
                // Builds the comment popup from the post's comment count, post id and author id.
                new ShowCommentPopup(getActivity(),allshowlist.get(position).getCommentCount(), allshowlist.get(position).getId(),allshowlist.get(position).getUserId());


            }
            //单击和双击
            @Override
            public void onvideoclick(int position) {
                clicklikePos=position;

                mLastTime=mCurTime;
                mCurTime = System.currentTimeMillis();

                if (mCurTime - mLastTime <300) {
                    // Both times are reset so that a third quick tap starts a new pair instead of
                    // pairing with the second tap.
                    mCurTime = 0;
                    mLastTime = 0;

                    clickhandler.removeMessages(1);//双击，未发送的单击删除
                    clickhandler.sendEmptyMessage(2);
                } else {
                    clickhandler.sendEmptyMessageDelayed(1,310);

                }

            }

            //发布需求点击
            @Override
            public void publishclick(int position) {
                // The recording screen is started for result under BLOGSHOW_BACK. The flag lets
                // the receiver open the publish screen when the upload result is broadcast.
                GotoOtherHouseHelper.goRecordActivityForResult(getActivity(), BLOGSHOW_BACK);
                ismainshow=true;
            }

            @Override
            public void longclick(int position) {//长按
                deleposi=position;
                longClickPopup();
            }
        });



        //点击事件的操作Handler

        clickhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                VideoRecycSceneAdapter.SceneViewHolder viewHolder = (VideoRecycSceneAdapter.SceneViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycSceneAdapter.SceneViewHolder) {
                    switch (msg.what){

                        case 1:
                            // This reaches the host activity itself; the static instance may be
                            // another copy of it, or null once that copy is destroyed.
                            if (getActivity() instanceof TodaySceneActivity) ((TodaySceneActivity) getActivity()).closeTodayPopup();//关闭popup
                            // Toggles between paused and playing and shows the play button only
                            // while paused.
                            if (viewHolder.show_videopreview.isPlaying()){
                                viewHolder.show_videopreview.pause();

                                viewHolder.play_btn.setVisibility(View.VISIBLE);

                            }else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);

                            }
                            break;
                        case 2:

                            System.out.println("点赞位置"+clicklikePos);
                            {
                                // A like is sent only for a post whose isLike is 0. isLike is set
                                // to 1 only after the server answers with status 0.
                                if (allshowlist.get(clicklikePos).getIsLike()==0){//未点赞
                                    // The request body names the current user, the post's author
                                    // and the post id.
                                    JSONObject object=new JSONObject();
                                    try {
                                        object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
                                        object.put("blogUserId",allshowlist.get(clicklikePos).getUserId());//文章发布者的Id
                                        object.put("blogId", allshowlist.get(clicklikePos).getId());//点赞的文章ID
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    BaseCallBack callBack=new BaseCallBack<BaseResponse>(){
                                        @Override
                                        public void onSuccess(BaseResponse model) {
                                            super.onSuccess(model);
                                            // On success the small like icon is hidden while the
                                            // large animation plays, and the count is raised in
                                            // the list. When the animation stops, stopAnima shows
                                            // the icon again and rebinds every item with the
                                            // NOTIFY_LINEAR payload so the new count appears.
                                            if (model.getStatusCode()==0){
                                                viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                                allshowlist.get(clicklikePos).setLikeCount(allshowlist.get(clicklikePos).getLikeCount()+1);
                                                bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                    @Override
                                                    public void stopAnima() {
                                                        viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                        rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycSceneAdapter.NOTIFY_LINEAR);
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
                                    new HomeBlogContract().addLike(object,callBack);

                                }
                            }
                            break;
                    }
                }
            }
        };
    }

    private void initListener() {
        // The layout manager reports three events: first layout done, a page leaving, and a page
        // selected. This fragment plays or releases videos on each and loads more data when the
        // selected page is the last one.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                //自动播放第一项
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:" + position + " 下一页:" + isNext);
                // A page leaving while moving forward is stopped at child index 0, and one leaving
                // while moving back is stopped at child index 1. The choice is kept in index for
                // the lifecycle methods.
                if (isNext) {
                    index=0;
                }else {
                    index=1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Reaching the last item asks for the next page; the reply is appended to
                // allshowlist in ShowlistInterface.
                if (isBottom){//添加和更新数据
                    page++;
                    getBlogShowData();//再次请求
                }
                playVideo(0);
            }
        });

    }
    //播放视频、
    private void playVideo(int position) {


        View itemView = mainvideo_viewpager.getChildAt(0);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);//控制开始播放和暂停的按钮
        MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);//视频第一帧的图片
        showseekbar_play=(SeekBar)itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela=(RelativeLayout)itemView.findViewById(R.id.videomain_rela);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1, Object o) {
                // On info code 3 the cover image is faded out. The duration, in whole seconds,
                // then decides whether the seek bar can be dragged.
                if (i==3)   //媒体开始
                {
                    imgThumb.animate().alpha(0f).setDuration(1).start();
                    int scends=(int) (videoView.getDuration()/1000);//媒体总时间s
                    // Videos longer than 30 seconds get a draggable bar: the touch listener stops
                    // the parent from taking the gesture and returns false so the bar still
                    // handles it. At 30 seconds or less the listener returns true, so the bar
                    // consumes touches without moving. Example: 45000 ms gives 45 s, so seeking
                    // works; 30000 ms gives 30 s, so it does not.
                    if (scends>30){
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                //进度变化
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);//修改SeekBarThum
                                showseekbar_play.setThumb(drawable);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Nested scrolling is turned off while the thumb is dragged, so
                                // the drag moves the bar rather than the pages.
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);//修改SeekBarThum
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);//修改SeekBarThum
                                showseekbar_play.setThumb(drawable);
                                // The bar's max is the duration in milliseconds, so its progress
                                // can be passed to seekTo directly. The seek happens only while
                                // the video is playing.
                                int pro = seekBar.getProgress();

                                if (videoView!=null&&videoView.isPlaying()){

                                    videoView.seekTo(pro);
                                }
                            }
                        });
                    }else{
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {

                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        });
                    }



                }
            }
        });

        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                double width=i;
                double heigth=i1;
                double result =heigth/width;
                System.out.println("------result-------"+width+"//"+heigth+"//"+result);
                if (Math.floor(result*100)==177){//16:9
                    videoView.setDisplayAspectRatio(0);
                }else{
                    videoView.setDisplayAspectRatio(2);
                }

            }
        });
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);
        initOPtion();
        // Tapping the play button pauses a playing video. Resuming is refused while the child-mode
        // time-finished flag is set for the current user; otherwise the button fades and playback
        // resumes.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying=true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying() ){
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying=false;

                } else {
                    if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){

                    }else{
                        imgPlay.animate().alpha(0f).start();
                        videoView.start();
                        isPlaying=true;
                    }

                }
            }
        });
    }

    /**
     * Builds a fresh options object and gives it to whatever view is in the videoView field. It
     * relies on playVideo having assigned that field first.
     */
    public void initOPtion(){
        //---------视频---------------------
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000);
        options.setInteger("cache-buffer-duration",500);
        options.setInteger("max-cache-buffer-duration",4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }
    //释放视频
    private void releaseVideo(int index) {


        View itemView = mainvideo_viewpager.getChildAt(index);//与播放的index保持一致
        if (itemView == null) return; // no page attached yet (the feed has not come)
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView playBtn = (ImageView) itemView.findViewById(R.id.play_btn);//控制开始播放和暂停的按钮
        MyPhotoView coverImg = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);//视频第一帧的图片
        showseekbar_play=(SeekBar)itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        coverImg.animate().alpha(1f).start();
        playBtn.animate().alpha(0f).start();

    }

    //观看量的更新
    @Override
    public void LookupdateInterface() {
        VideoRecycSceneAdapter.SceneViewHolder viewHolder = (VideoRecycSceneAdapter.SceneViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoRecycSceneAdapter.SceneViewHolder) {
            allshowlist.get(startPos).setLookCount(allshowlist.get(startPos).getLookCount()+1);
            rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),VideoRecycSceneAdapter.NOTIFY_LOOK);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop both release the child at the last index set by onPageRelease. onStop is
        // also called directly by the countdown handler when the time runs out.
        releaseVideo(index);

    }

    @Override
    public void onStop() {
        super.onStop();
        releaseVideo(index);
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the video, end the seek-bar loop, unregister the receiver added in
        // initMainshowReceiver, clear the stored layout state, then save the remaining child time
        // and cancel the timer. After this, UIhandle no longer reposts.
        releaseVideo(index);
        UIhandle.removeMessages(UPDATE_UI);
        getActivity().unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(getActivity());
        setStopTime();
        super.onDestroy();
    }
    /**
     * Sends a follow request from the current user to the given user. Success arrives in
     * AddFollowInterface.
     */
    private void addFollowrequset(long userid){
        JSONObject object=new JSONObject();
        try {

            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }
    /**
     * Asks the server to delete the post for the current user. Success arrives in
     * deleblogInterface.
     */
    private void deleblogInfo(long blogid){
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),blogid);
    }
    private void blogfristateInfo(long friendid){
        blogfristatePre.blogfriStatus(friendid);
    }
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        isFollow=bean.getIsFollow();
        isFriend=bean.getIsFriend();
        if ((allshowlist.get(deleposi).getUserId())==SharedPreferencesControl.getInstance().getUserId2()){//是自己
            showMyMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }else{
            showMorePopup(contentview,allshowlist.get(deleposi),allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(),allshowlist.get(deleposi).getAnonymousType());
        }

    }

    @Override
    public void AddFollowInterface() {//添加关注成功
        ToastUtil.showToast("已关注成功");
        isFollow=1;
    }

    @Override
    public void deleblogInterface() {//删除成功
        ToastUtil.showToast("已删除");
        allshowlist.remove(deleposi);
        rsAdapter=new VideoRecycSceneAdapter(getActivity(),allshowlist,childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
    }

    /**
     * The receiver is registered as not exported, so only broadcasts sent within the app reach it.
     * It listens for two actions, and onDestroy unregisters it.
     */
    private void initMainshowReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        filter.addAction("com.fast.licheng.cloud.homeblog_show");
        ucActivieBR = new MainSceneActivieBR();
        ContextCompat.registerReceiver(getActivity(), ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    //VIdeo主页数据请求
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId,7,tags, cityId,lat,lon,page,10);
    }
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> blogShows) {
        showlist=blogShows;
        allshowlist.addAll(blogShows);
        System.out.println("-----------showlist:--"+allshowlist.size());
        // The look update is sent for the first item of the accumulated list, not for the first
        // item of the new page, once the list holds one (a circle with no videos yet answers an
        // empty first page).
        if (allshowlist.size() > 0) updatelookPre.updateLooks(allshowlist.get(0).getUserId(),allshowlist.get(0).getId());//更新观看量
        rsAdapter.notifyItemRangeChanged(0,allshowlist.size());
        mainvideo_viewpager.setItemAnimator(null);//取消item动画

    }
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {//跳转到添加好友页面
        //此处判断是否为黑名单
        Realm realm = Realm.getDefaultInstance();
        FriendBean friend =  realm.where(FriendBean.class).equalTo("friendId",mUserInfo.getUserId()+"").findFirst();
        if (friend!=null) friend = realm.copyFromRealm(friend);
        realm.close();
        if (friend!=null&&friend.getGroupId()==-3L){
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }
        if (friend!=null){
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        FriendBean friendBean=new FriendBean();
        friendBean.setFriendId(mUserInfo.getUserId()+"");
        friendBean.setName(mUserInfo.getUserName());
        friendBean.setHead(mUserInfo.getUserHead());
        friendBean.setHouseNumber(mUserInfo.getHouseNumber());
        friendBean.setProType(mUserInfo.getProTypeId());
        Intent intent=new Intent(getActivity(), AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity(). getWindow().setAttributes(lp);
    }

    /**
     * Shows a full-screen popup for the long-pressed post at deleposi. Tapping the backdrop closes
     * it. The three actions save the video, open feedback in report mode, or ask to block the
     * post, and each closes the popup and restores the window alpha.
     */
    private void longClickPopup(){//长按弹窗
        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view123=inflater.inflate(R.layout.blogvideo_longpopup,null);
        RelativeLayout videolong_popup=(RelativeLayout)view123.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear=(LinearLayout)view123.findViewById(R.id.conserve_linear);//保存按钮
        LinearLayout report_linear=(LinearLayout)view123.findViewById(R.id.report_linear);//举报按钮
        LinearLayout screen_linear=(LinearLayout)view123.findViewById(R.id.screen_linear);//屏蔽按钮
        long_popupWindow=new PopupWindow();
        long_popupWindow.setContentView(view123);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity(). getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupwindow窗口消失事件
                backgroundAlpha(1f);
            }
        });
        videolong_popup.setOnClickListener(new View.OnClickListener() {//弹窗点击消失
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new View.OnClickListener() {//保存视频
            @Override
            public void onClick(View view) {
                // The local path is the external data folder plus the video URL string as given.
                // downLoadVideo still rejects any result that resolves outside that folder. If the
                // file is already there, only a toast is shown.
                String localUrl= UrlLocaFileConfig.getExternalPath("/data/")+ allshowlist.get(deleposi).getVideoUrl();
                File file= new File(localUrl);
                if (file.exists()){//已经存在了
                    ToastUtil.showToast("已保存到本地");
                }else {

                    downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                }

                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent1.putExtra("opentype",1);//举报
                startActivity(intent1);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {//屏蔽操作
            @Override
            public void onClick(View view) {

                PingbiDialog(deleposi);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });

        long_popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Shows the two-page action pager for other users' posts, with the friend and follow flags
     * passed to its adapter. Button presses come back through moreVpCallbcak, which acts on
     * deleposi rather than on these parameters.
     */
    private void showMorePopup(View parent, BlogShowList.BlogShow entity, long showblogid, long userId, int anonymousType) {//带分享的样式

        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.blogshow_viewpager_more,null);

        RelativeLayout show_popup_rela=(RelativeLayout)view.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn=(TextView)view.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager=(ViewPager)view.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit=(LinearLayout)view.findViewById(R.id.view_poit);

        //设置viewpager的adapter
        blogshow_viewpager.setAdapter(new ShowMorePagerAdapter(getActivity(),this,isFriend,isFollow));
        // Builds two page dots, the first one lit. Each later dot gets an 8-pixel left margin,
        // since LayoutParams margins are in pixels.
        ImageView[] imageViews = new ImageView[2];//底部小点图片
        for (int i = 0; i <2; i++) {

            ImageView imageView = new ImageView(getActivity());
            imageViews[i] = imageView;
            if (i == 0) {//默认第一个亮点图片
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {//剩下的灰点图片
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            //设置坐标，宽高
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i != 0) {
                linearParams.leftMargin = 8;
            }


            imageView.setLayoutParams(linearParams);

            view_poit.addView(imageView);//加入线性布局中
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//加载viewpager滑动时间
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {//更改小点
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }


            });

        }
        // The popup is focusable and touchable outside, so tapping outside dismisses it, and the
        // dismiss listener restores the window alpha.
        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(view);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity(). getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupwindow窗口消失事件
                backgroundAlpha(1f);
            }
        });


        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });

        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void moreVpCallbcak(int posi,int index) {//记得区分一下自己，和好友，和路人
        switch (posi){
            case 0://好友的
                if (index==0){//加好友/或者不喜欢/或者分享给微信好友

                    // The first button depends on the post: anonymousType 1 opens feedback in
                    // report mode; 0 either opens the add-friend flow or says the user is already
                    // a friend, depending on isFriend.
                    if (allshowlist.get(deleposi).getAnonymousType()==1){//不喜欢知道屏蔽了
                        Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                        intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent1.putExtra("opentype",1);//举报
                        startActivity(intent1);
                    }else if (allshowlist.get(deleposi).getAnonymousType()==0) {//非匿名的
                        if (isFriend == 0) {
                            toAddFri(allshowlist.get(deleposi));
                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }

                }else if (index==1){//保存到本地/分享给微信好友
                    showShareDialog(2,allshowlist.get((deleposi)));
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 1://路人的
                if (index==0){//串门
                    GotoOtherHouseHelper.gotoOther(getActivity(), allshowlist.get(deleposi).getUserId());

                }else if (index==1){//保存到本地
                    // Same save path and check as in the long-press menu.
                    String localUrl= UrlLocaFileConfig.getExternalPath("/data/")+ allshowlist.get(deleposi).getVideoUrl();
                    File file= new File(localUrl);
                    System.out.println("<----localUrl---->"+localUrl);
                    if (file.exists()){//已经存在了
                        ToastUtil.showToast("已保存到本地");
                    }else {

                        downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 2://加关注
            {
                // A follow request is sent only while isFollow is 0. AddFollowInterface then sets
                // it to 1.
                if (isFollow == 0) {
                    addFollowrequset(allshowlist.get(deleposi).getUserId());

                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }

                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            }
            case 3://举报
            {
                Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent1.putExtra("opentype",1);//举报
                startActivity(intent1);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            }
            case 4://不喜欢
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();

                break;
            case 5://儿童
                Intent intent=new Intent(getActivity(), ChidrenModelActivity.class);
                startActivity(intent);
                more_popupWindow.dismiss();
                break;
            case 6:
                // sendType 2 leads to the share dialog; any other value opens the delete
                // confirmation. This matches the first share slot in showMyMorePopup.
                if (allshowlist.get(deleposi).getSendType()==2){//圈圈
                    showShareDialog(1,allshowlist.get((deleposi)));
                }else{//路人
                    DeleDialog(allshowlist.get(deleposi).getId());
                }

                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 7://分享到朋友圈
                showShareDialog(1,allshowlist.get((deleposi)));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 8://分享到QQ
                showShareDialog(2,allshowlist.get((deleposi)));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
        }
    }
    /**
     * Child-mode menu built from the same layout as the own-post menu. Its second row is hidden
     * and three top slots are relabelled as report, block and child-mode settings. The popup is
     * neither focusable nor touchable outside, so the root touch listener does the dismissing.
     */
    private void showChildrenMorePopup(View parent){
        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.homeblog_list_more,null);
        LinearLayout top_btnlinear1=(LinearLayout)view.findViewById(R.id.top_btnlinear);//加关注、加好友以及标签
        LinearLayout tow_btnlinear=(LinearLayout)view.findViewById(R.id.tow_btnlinear);//第二行
        tow_btnlinear.setVisibility(View.GONE);
        LinearLayout addfrid_linear = (LinearLayout) view.findViewById(R.id.addfrid_linear);//加好友
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img=(ImageView)view.findViewById(R.id.addfrid_img);
        TextView addfrid_btn=(TextView)view.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        LinearLayout chuanmen_linear = (LinearLayout) view.findViewById(R.id.chuanmen_linear);//串门
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2=(ImageView)view.findViewById(R.id.popup_img2);
        TextView popup_text2=(TextView)view.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        LinearLayout addattention_linear = (LinearLayout) view.findViewById(R.id.addattention_linear);//加关注
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3=(ImageView)view.findViewById(R.id.popup_img3);
        TextView addattention_btn=(TextView)view.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        TextView blogmore_cancel_btn=(TextView)view.findViewById(R.id.blogmore_cancel_btn);
        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(view);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity(). getWindow().setAttributes(lp);
        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // A finger lifted above the top of pop_layout closes the popup. Example: with the
                // panel top at 600 px, a release at y 300 dismisses it and one at y 700 does not.
                // Returning true consumes every touch on the root view.
                int height =  view.findViewById(R.id.pop_layout).getTop();
                int x = (int) arg1.getY();
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        //销毁弹出框
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();

                    }
                }
                return true;
            }
        });

        //--------底部控制按钮事件
        addfrid_linear.setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent1.putExtra("opentype",1);//举报
                startActivity(intent1);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {//屏蔽
            @Override
            public void onClick(View v) {

                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//儿童模式
                Intent intent1=new Intent(getActivity(), ChidrenModelActivity.class);
                startActivity(intent1);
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
            @Override
            public void onDismiss() {
                //popupwindow窗口消失事件
                backgroundAlpha(1f);
            }
        });
        //展示
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Builds the menu from the homeblog_list_more layout. The friend and follow labels come from
     * the flags filled by FiFollStatusInterface, and the visible rows depend on whether the post
     * is the user's own, its sendType and its anonymousType.
     */
    private void showMyMorePopup(View parent, BlogShowList.BlogShow entity, long showblogid, long userid,int anonymousType) {

        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.homeblog_list_more,null);
        LinearLayout top_btnlinear=(LinearLayout)view.findViewById(R.id.top_btnlinear);//加关注、加好友以及标签
        LinearLayout tow_btnlinear=(LinearLayout)view.findViewById(R.id.tow_btnlinear);//第二行
        LinearLayout addfrid_linear = (LinearLayout) view.findViewById(R.id.addfrid_linear);//加好友
        ImageView addfrid_img=(ImageView)view.findViewById(R.id.addfrid_img);
        TextView addfrid_btn=(TextView)view.findViewById(R.id.addfrid_btn);
        LinearLayout chuanmen_linear = (LinearLayout) view.findViewById(R.id.chuanmen_linear);//串门
        LinearLayout addattention_linear = (LinearLayout) view.findViewById(R.id.addattention_linear);//加关注
        LinearLayout report_linear=(LinearLayout)view.findViewById(R.id.report_linear);//举报
        LinearLayout shareqq_btnlinear=(LinearLayout)view.findViewById(R.id.shareqq_btnlinear);//分享qq
        LinearLayout blogdele_linear=(LinearLayout)view.findViewById(R.id.blogdele_linear);//删除
        LinearLayout sharequan_btnlinear=(LinearLayout)view.findViewById(R.id.sharequan_btnlinear);//分享朋友圈
        ImageView quan_img=(ImageView)view.findViewById(R.id.quan_img);
        TextView quan_text=(TextView)view.findViewById(R.id.quan_text);
        LinearLayout sharewei_btnlinear=(LinearLayout)view.findViewById(R.id.sharewei_btnlinear);
        TextView blogmore_cancel_btn=(TextView)view.findViewById(R.id.blogmore_cancel_btn);//取消
        TextView addattention_btn=(TextView)view.findViewById(R.id.addattention_btn);
        if (isFriend ==0){

            addfrid_btn.setText("加好友");

        }else if(isFriend ==1){
            addfrid_btn.setText("已为好友");
        }
        if (isFollow==0){

            addattention_btn.setText("加关注");

        }else if(isFollow==1){
            addattention_btn.setText("已关注");
        }

        //自己的文章隐藏第一行，显示分享与删除
        if (userid==SharedPreferencesControl.getInstance().getUserId2()){//自己的文章，显示
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);
            if (entity.getSendType()==2){//好友文章
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            }else {//路人文章
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        }else{//非自己的文章
            // For other users' real-name posts, sendType 2 shows both rows with delete hidden, and
            // other types hide the second row. For anonymousType 1 the first slot becomes report
            // and the other top actions are made invisible.
            if (anonymousType==0){//实名文章
                if (entity.getSendType()==2){
                    //好友文章
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                    blogdele_linear.setVisibility(View.INVISIBLE);

                }else {
                    //路人文章
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);

                }
            }else if (anonymousType==1){
                //不能串门以及关注
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);//举报图标变化
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);
                addattention_linear.setVisibility(View.INVISIBLE);
                report_linear.setVisibility(View.INVISIBLE);
            }
        }

        more_popupWindow=new PopupWindow();
        more_popupWindow.setContentView(view);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity(). getWindow().setAttributes(lp);
        // Same dismissal rule as the child menu: a finger lifted above pop_layout's top closes the
        // popup.
        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                int height =  view.findViewById(R.id.pop_layout).getTop();
                int x = (int) arg1.getY();
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        //销毁弹出框
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();

                    }
                }
                return true;
            }
        });

        //--------底部控制按钮事件
        blogdele_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                DeleDialog(showblogid);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharequan_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享朋友
                if (entity.getSendType()==2){//圈圈
                    showShareDialog(1,entity);
                }else{//路人
                    DeleDialog(showblogid);
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信分享
                showShareDialog(1,entity);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addfrid_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//加好友

                // This button either opens feedback in report mode (anonymousType 1) or runs the
                // add-friend flow (anonymousType 0).
                if (anonymousType==1){//不喜欢知道屏蔽了
                    Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                    intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                    intent1.putExtra("opentype",1);//举报
                    startActivity(intent1);
                } else if (anonymousType==0){//非匿名的
                    if (isFriend==0){//未加好友
                        toAddFri(entity);
                    }else if(isFriend==1){
                        ToastUtil.showToast("已为好友");
                    }
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        chuanmen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//串门
                GotoOtherHouseHelper.gotoOther(getActivity(), userid);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//加关注

                if (isFollow==0){//加关注
                    addFollowrequset(userid);
                }else if(isFollow==1){
                    ToastUtil.showToast("已关注");
                }

                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(getActivity(), HelpFeedbackActivity.class);
                intent1.putExtra("action_type",HelpFeedbackActivity.TYPE_FEEDBACK);
                intent1.putExtra("opentype",1);//举报
                startActivity(intent1);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        shareqq_btnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//qq分享
                showShareDialog(2,entity);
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
            @Override
            public void onDismiss() {
                //popupwindow窗口消失事件
                backgroundAlpha(1f);
            }
        });
        //展示
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * The dialog's "ok" button is labelled cancel and only closes it, while its "cancel" button is
     * labelled confirm. The delete request is therefore sent from the cancel listener.
     */
    private void DeleDialog(long blogid) {
        CommonNotitleDialog  deleDialog1 = new CommonNotitleDialog(getActivity());
        deleDialog1.setvisibility(true);
        deleDialog1.setcontexttxt("您确定要删除此条生活秀吗？");
        deleDialog1.setBtnok("取消" );
        deleDialog1.setBtncancel("确定");
        deleDialog1.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog1.dismiss();
            }
        });
        deleDialog1.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleblogInfo(blogid);
                deleDialog1.dismiss();
            }
        });
        deleDialog1.show();
    }

    /**
     * After confirmation, the blocked post is removed only from the local list and a toast is
     * shown. Its video is stopped first if a holder for that position is attached, using the
     * holder's child index within the RecyclerView.
     */
    private void PingbiDialog(int position) {//屏蔽
        CommonConfirmDialog mCommonDialog1;
        mCommonDialog1 = new CommonConfirmDialog(getActivity());
        mCommonDialog1.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
        mCommonDialog1.setBtnOkText("屏蔽");
        mCommonDialog1.setBtnCancelText("取消");
        mCommonDialog1.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonDialog1.dismiss();
            }
        });
        mCommonDialog1.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast2("已屏蔽");
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(position);
                if (holder != null) releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));//释放位置视频
                allshowlist.remove(position);//移除数据集
                // Removal is reported so the adapter's count shrinks, then the positions after it
                // are rebound.
                rsAdapter.notifyItemRemoved(position);
                // Example: with 5 items, blocking position 2 leaves 4, and positions 2 and 3
                // (count 4 - 2 = 2) are rebound.
                rsAdapter.notifyItemRangeChanged(position,allshowlist.size()-position);
                mCommonDialog1.dismiss();
            }
        });
        mCommonDialog1.show();
    }
    /**
     * Type 1 or 2 picks the message text. As in DeleDialog, the buttons are swapped: the one
     * labelled save runs in the cancel listener and downloads the video if the local copy is
     * missing.
     */
    private void showShareDialog(int type,BlogShowList.BlogShow blogbin){
        CommonNotitleDialog shareDialog = new CommonNotitleDialog(getActivity());

        shareDialog.setvisibility(true);
        if (type==1){
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        }else if(type==2){
            shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }
        shareDialog.setBtnok("取消");
        shareDialog.setBtncancel("保存" );
        shareDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localUrl= UrlLocaFileConfig.getExternalPath("/data/")+ allshowlist.get(deleposi).getVideoUrl();
                File file= new File(localUrl);
                if (file.exists()){//已经存在了
                    ToastUtil.showToast("已保存到本地");
                }else {

                    downLoadVideo(localUrl, blogbin.getVideoUrl());
                }


                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }
    /**
     * Resolves both paths to canonical form and checks that the target lies under the data folder.
     * The separator is appended before the prefix test so that a sibling such as /x/data2 does not
     * pass for /x/data. Any IOException counts as outside.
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
     * Downloads only to paths inside the data folder and only when the file is missing. Progress
     * values go straight into the progress bar. On success, the media scanner is told about the
     * file and the panel is hidden; on failure, only the panel is hidden.
     */
    private void downLoadVideo(String filePath,String imageUrl) {
        final File file = new File(filePath);
        if (!isInsideDataFolder(file)){
            return;
        }
        if (!file.exists()){//不存在则
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(filePath,imageUrl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onsucess(String path) {
                    //通知媒体库扫描
                    Uri localUri = Uri.fromFile(file);
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
                    getActivity().sendBroadcast(localIntent);
                    //    关闭进度条
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
                }

                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int pos) {
                    progress_bar.setProgress(pos);

                }

                @Override
                public void onfnish() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==BLOGSHOW_BACK){

            if (resultCode==3){

                rewardMoney=data.getDoubleExtra("rewardMoney",rewardMoney);
                homeBlogStatus=data.getIntExtra("homeBlogStatus",homeBlogStatus);
                System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
                if (homeBlogStatus==1){
                    showresulteDialog(rewardMoney);
                }
            }

        }
        if (requestCode==BACK_SCENE_INPUTPWD){//今日生活秀儿童模式

            if (resultCode==2){
                childtime=40*60;
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),(40*60));
                setTime();
            }
        }
    }
    //全部自定义
    private void showresulteDialog(double result) {

        resulteDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog,null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket=(RelativeLayout)view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear=(LinearLayout)view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text=(TextView)view.findViewById(R.id.getred_text);
        TextView reddetail_text=(TextView)view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket=(RelativeLayout)view.findViewById(R.id.close_redpacket);//关闭按钮
        getred_text.setText("请收钱"+result+"元");
        reddetail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //查看领取情况
                Intent intent=new Intent(getActivity(), SystemAwardActivity.class);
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
        resulteDialog.show();
        resulteDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * If the time-finished flag is not set, a stored time of 0 is treated as unset and replaced
     * with 2400 seconds. The stored value is then loaded and a Timer ticks every 1000 ms from now.
     * If the flag is set, the limit dialog is shown at once.
     */
    private void setTime() {
        if (!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
            if (SharedPreferencesControl.getInstance().getChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId())==0){
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),(40*60));
            }
            childtime=SharedPreferencesControl.getInstance().getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }else{
            if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
                showDialog();
            }
        }
    }
    /**
     * Saves whatever childtime holds, even when no countdown ran; a saved 0 is later reseeded to
     * 2400 by setTime. The timer is cancelled only if one was created.
     */
    private void setStopTime() {
        System.out.println("-----time---stop-----"+childtime);
        SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),childtime);
        if (null!=timer) {
            timer.cancel();
        }
    }

    /**
     * Marks the day's time as used up before showing the dialog. The "ok" button, labelled leave,
     * finishes the activity. The "cancel" button, labelled enter password, starts the password
     * screen for result under BACK_SCENE_INPUTPWD.
     */
    private void showDialog() {
        SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId(),true);
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您今天已经到达观看时间上限，输入密码后可继续观看");
        deleDialog.setBtncancel("输入密码");
        deleDialog.setBtnok("关闭离开" );
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
                getActivity().finish();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去输入密码
                //跳转到输入密码
                Intent intent=new Intent(getActivity(), InputPwdChildrenActivity.class);
                startActivityForResult(intent,BACK_SCENE_INPUTPWD);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
    /**
     * Only the upload-result action is handled; the other registered action falls into default.
     */
    private class MainSceneActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Ignored unless this feed started the recording. The flag is then cleared, so
                    // later results are ignored.
                    if (!ismainshow){
                        return;
                    }
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    ismainshow=false;
                    // Opens the publish screen in feed-show mode with the uploaded video, its
                    // cover image and the music details copied from the broadcast.
                    Intent intent1=new Intent(getActivity(), PublishBlogActivity.class);
                    intent1.putExtra("ispublishshow",true);//是否为生活秀发布
                    intent1.putExtra("videoPath",videoPath);
                    intent1.putExtra("addvideotype",7);
                    intent1.putExtra("vedioImagePath",vedioImagePath);
                    intent1.putExtra("songName",songName);
                    intent1.putExtra("singer",singer);
                    intent1.putExtra("musicId",musicId);
                    startActivity(intent1);
                    break;

                default:
                    break;
            }
        }

    }
    
}
