/*
 * Shows a horizontally paged feed of short videos in a RecyclerView, plays the page on screen and
 * lets the user like, save, share, follow, add as friend, block or delete an item. Pages of items
 * come from presenter callbacks such as ShowlistInterface and are appended to allshowlist, the
 * list the adapter was built with; adapter positions from taps and menus are kept in deleposi and
 * clicklikePos and later used to index that list. Menus are popups that dim the window and restore
 * it on dismiss, and actions that need a server answer finish in the matching interface callback.
 * In children mode a per-user countdown saved in SharedPreferences is ticked once a second and, at
 * zero, stops playback and asks for a password.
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

import androidx.annotation.NonNull;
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
import com.eltetia.cloud.ui.activity.newmian.hospital.SearchAsTypeActivity;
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
 * Implements several presenter view contracts so that each HomeBlogPresenter can report back to
 * this fragment, plus the pager-menu callback used by ShowMorePagerAdapter.
 */
public class MaindoctorFragment extends BaseFragment implements HomeBlogContract.ShowListView, HomeBlogContract.FiFollStatusView,
        MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {
    private View contentview;
    private PopupWindow long_popupWindow;
    private RecyclerView mainvideo_viewpager;
    private VideoRecycDoctorAdapter rsAdapter;
    private BlogVideoLongPopupWindow longpopup;
    private BigLikeAnimaPopupWindow bigpopup;
    /**
     * Holds only the most recent page returned by ShowlistInterface, while allshowlist keeps every
     * page appended in load order.
     */
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    /**
     * Every loaded item, in display order. It is handed to the adapter when the adapter is built,
     * and positions from adapter callbacks are used as indexes into it, so any removal here must
     * be followed by an adapter notification or a new adapter.
     */
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();
    private HomeBlogPresenter showlistPre;
    private HomeBlogPresenter blogfristatePre;
    public MainHomePresenter addfollowPre;
    private HomeBlogPresenter deleblogPre;
    private HomeBlogPresenter updatelookPre;
    private PopupWindow more_popupWindow;
    /**
     * Adapter position of the item whose long-press or more menu is open. Menu actions and async
     * callbacks read it when they run, not when the menu opened.
     */
    private int deleposi;
    public int releasepos;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * These fields are the fixed query arguments passed by getBlogShowData, and page starts at 1
     * and is raised by one each time the pager reaches its last item.
     */
    long userId = 0l;
    String tags = "null";
    double lat;
    double lon;
    int cityId = 0;
    int page = 1;

    /**
     * Friend and follow flags for the author of the item at deleposi, filled by
     * FiFollStatusInterface and read by the more menu to choose between a request and an "already
     * done" toast.
     */
    int isFollow;
    int isFriend;
    private int showdoctor;
    private int childrenstate;

    public int startPos;
    /**
     * Timestamps of the last two taps on a video, used by onvideoclick to tell a single tap from a
     * double tap within 300 ms.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    private Handler checkvideohandler = new Handler();
    private ViewPagerLayoutManager mLayoutManager;
    private PLVideoView videoView;
    private static final int UPDATE_UI = 1;
    /**
     * Polls the current player every 5 ms to keep the seek bar in step. Each UPDATE_UI message
     * posts the next one, so the loop runs until onDestroy removes pending UPDATE_UI messages. It
     * reads the videoView and showseekbar_play fields, which playVideo and releaseVideo reassign.
     */
    private Handler UIhandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                //获取当前播放时间
                int position = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(position);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
            }
        }
    };
    /**
     * Which attached child releaseVideo targets: 0 after a forward page change, 1 after a backward
     * one. The lifecycle methods reuse the last value.
     */
    int index = 0;
    private Handler clickhandler;
    private int screenHeight;
    private int screenWidth;
    private String vedioImagePath;
    private String videoPath;
    private String songName;
    private String singer;
    private String musicId;
    double rewardMoney;
    int homeBlogStatus;
    private BlogShowList.BlogShow showbean;
    private MainSceneActivieBR ucActivieBR;
    private Animation animation;
    private SeekBar showseekbar_play;
    private Handler seekhandler;
    private Runnable seekrunnable;
    private LinearLayout download_linear;
    private ProgressBar progress_bar;
    private Timer timer;
    private int childtime;
    private int timefinish;
    private int clicklikePos;
    private int refresh;

    /**
     * Request codes for onActivityResult: one for the record-and-publish flow, one for the
     * children-mode password screen.
     */
    private static final int BLOGSHOW_BACK = 10000;
    private static final int BACK_DOCTOR_INPUTPWD = 20000;

    /**
     * Set when the publish button starts recording, so only an upload-result broadcast that
     * follows a recording started here opens the publish screen. The receiver clears it again.
     */
    private boolean ismainshow;
    Dialog resulteDialog;
    TextView getred_text;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.showmainfragment, container, false);
        showdoctor = getArguments().getInt("showdoctor");
        childrenstate = getArguments().getInt("childrenstate");
        refresh = getArguments().getInt("refresh");
        System.out.println("------showdoctor--------" + showdoctor);
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
        addfollowPre = new MainHomePresenter(this);
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
        initMainshowReceiver();
        // The watch-time countdown starts only when both checks pass: the time-of-day check from
        // DateTimeUtils and a global children flag of 1.
        if (DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0) && ChatglobalDef.childrenstate == 1) {
            setTime();
        }
        getBlogShowData();
        initview(view);
        initListener();
        return view;

    }

    /**
     * Builds the pager, the adapter and the two tap handlers. The adapter callbacks only record
     * positions and timestamps. Playback toggling and liking happen in clickhandler, so a single
     * tap can be withheld until it is clear no second tap follows.
     */
    private void initview(View view) {
        this.contentview = view;
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        bigpopup = new BigLikeAnimaPopupWindow(getContext());
        download_linear = view.findViewById(R.id.download_linear);
        progress_bar = view.findViewById(R.id.progress_bar);


        mainvideo_viewpager = view.findViewById(R.id.mainvideo_viewpager);
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.HORIZONTAL);
        mainvideo_viewpager.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that ShowlistInterface appends to, plus the doctor
        // and children flags from the arguments.
        rsAdapter = new VideoRecycDoctorAdapter(getActivity(), allshowlist, showdoctor, childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);

        // When this check passes in children mode, the list is hidden and the no-content panel is
        // shown instead. Pages still load into the adapter behind it.
        if (DateTimeUtils.isCurrentInTimeScope(22, 0, 6, 0) && ChatglobalDef.childrenstate == 1) {
            //夜晚22点到早上6点
            mainvideo_viewpager.setVisibility(View.GONE);
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
        }

        rsAdapter.setmoreclick(new VideoRecycDoctorAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                deleposi = position;
                // In children mode the reduced menu opens at once. Otherwise the friend and follow
                // status of the author is fetched first, and the menu is opened later by
                // FiFollStatusInterface.
                if (ChatglobalDef.childrenstate == 1) {
                    showChildrenMorePopup(contentview);
                } else {
                    blogfristateInfo(allshowlist.get(deleposi).getUserId());
                }
            }

            @Override
            public void openclick(int position) {
                // The comment popup is built with the item's comment count, blog id and author id.
                // No reference to it is kept.
                ShowCommentPopup popup = new ShowCommentPopup(getActivity(), allshowlist.get(position).getCommentCount(), allshowlist.get(position).getId(),
                        allshowlist.get(position).getUserId());
            }

            // Example: a tap at t=1000 ms is 1000 ms after the previous one (0), so a delayed
            // message 1 is posted for t=1310. A second tap at t=1200 is 200 ms after it, which is
            // under 300, so the queued message 1 is removed and message 2 (like) is sent at once.
            // Both timestamps are reset to 0, so a third quick tap counts as a new first tap. The
            // 310 ms delay is just over the 300 ms window, so the pending toggle can still be
            // cancelled.
            @Override
            public void onvideoclick(int position) {
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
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

                // Starts recording for a result and arms ismainshow so the upload broadcast that
                // follows is acted on.
                GotoOtherHouseHelper.goRecordActivityForResult(getActivity(), BLOGSHOW_BACK);
                ismainshow = true;
            }

            @Override
            public void longclick(int position) {
                deleposi = position;
                longClickPopup();
            }
        });
        // Message 1 toggles playback on the tapped item and message 2 likes it. Both work only
        // while that item's view holder is attached. If it has scrolled away, the message does
        // nothing.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                VideoRecycDoctorAdapter.DoctorViewHolder viewHolder =
                        (VideoRecycDoctorAdapter.DoctorViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof VideoRecycDoctorAdapter.DoctorViewHolder) {
                    switch (msg.what) {
                        case 1:
                            // Closes the host activity's popup through its static instance, if one
                            // exists, before toggling playback.
                            if (MainDoctorActivity.instance != null) {
                                MainDoctorActivity.instance.closePopup();
                            }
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
                            // Only unliked items send a request, so a double tap on an item
                            // already liked does nothing. The request body carries the current
                            // user id, the blog author id and the blog id.
                            if (allshowlist.get(clicklikePos).getIsLike() == 0) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The callback uses the position taken when the request was sent,
                                // so a tap on another item in between does not move the count
                                // update or the isLike flag to that item.
                                final int likePos = clicklikePos;
                                BaseCallBack callback = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        // A status code of 0 counts as success. The local like
                                        // count goes up by one and isLike is set to 1, so the next
                                        // double tap on this item is ignored. The large like
                                        // animation plays over the small like icon, which stays
                                        // hidden until the animation ends.
                                        if (model.getStatusCode() == 0) {
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allshowlist.get(likePos).setLikeCount(allshowlist.get(likePos).getLikeCount() + 1);
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs, new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    // Redraws every item with the NOTIFY_LINEAR payload,
                                                    // so the adapter's payload path updates the like
                                                    // display without a full rebind.
                                                    rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycDoctorAdapter.NOTIFY_LINEAR);
                                                }
                                            });
                                            bigpopup.setBigAnimaVisible();
                                            allshowlist.get(likePos).setIsLike(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };
                                new HomeBlogContract().addLike(object, callback);
                            }
                            break;
                    }
                }
            }
        };
    }

    /**
     * Connects page events to playback. The first layout plays the page on screen, each page
     * change stops the page leaving, and reaching the last page also requests the next page before
     * playing.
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
                // The child index is derived from direction, not from position: a forward swipe
                // releases child 0, a backward one child 1. The chosen index is stored for the
                // lifecycle methods.
                if (isNext)
                    index = 0;
                else index = 1;
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Loading more happens only on the last item. page is raised first, so the request
                // asks for the next page, and its items are appended to allshowlist.
                if (isBottom) {
                    page = page + 1;
                    getBlogShowData();
                }
                playVideo(0);

            }
        });
    }

    /**
     * Works on the first attached child of the RecyclerView, not on the position argument, and
     * points the videoView and showseekbar_play fields at that child's views, which the UI poller
     * then reads. It then sets listeners, starts playback, starts the poller and applies the
     * player options.
     */
    private void playVideo(int position) {
        final View itemView = mainvideo_viewpager.getChildAt(0);
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = itemView.findViewById(R.id.videomain_rela);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1, Object o) {
                // When the first frame renders, the cover image is faded out and seeking is
                // configured. The duration is in milliseconds and is divided down to whole
                // seconds, so 45000 ms gives 45 and allows seeking, while 30999 ms gives 30 and
                // does not.
                if (i == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    imgThumb.animate().alpha(0).setDuration(1).start();
                    int finishtime = (int) (videoView.getDuration() / 1000);
                    if (finishtime > 30) {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Stops the parent RecyclerView from taking the gesture, so a
                                // horizontal drag on the bar does not turn the page. Returning
                                // false lets the SeekBar handle the touch itself.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                mainvideo_viewpager.setNestedScrollingEnabled(false);
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                // Seeks only while playing. A drag made while paused moves the bar
                                // but not the playback position, and the next poll moves the bar
                                // back.
                                int progress = seekBar.getProgress();
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(progress);
                                }
                            }
                        });
                    } else {
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // For clips of 30 s or less, returning true consumes every touch,
                                // so the bar shows progress but cannot be dragged.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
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
            public void onVideoSizeChanged(int width, int height) {
                double wwidth = width;
                double hheight = height;

                double result = hheight / wwidth;
                System.out.println("------result-------" + wwidth + "//" + hheight + "//" + result);

                // The height-to-width ratio is scaled by 100 and truncated. A 1080x1920 portrait
                // clip gives 1920/1080 = 1.777..., so the check sees 177 and uses display mode 0.
                // Any other shape, such as 1080x1080 giving 100, uses mode 2.
                if ((int) (result * 100) == 177) {
                    videoView.setDisplayAspectRatio(0);
                } else {
                    videoView.setDisplayAspectRatio(2);
                }

            }
        });
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);
        initOPtion();
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                // Pausing shows the play icon. Resuming is allowed only while the stored children
                // time-finished flag for this user is false, so after the limit a tap cannot
                // restart playback.
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId()) == false) {
                        imgPlay.animate().alpha(0).start();
                        videoView.start();
                        isPlaying = true;
                    }
                }
            }
        });
    }

    /**
     * Builds the player options and hands them to the current videoView. It is called from
     * playVideo after start(), so it applies to whichever view playVideo last selected.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        // The values cap connection wait at 10 s, allow five reopen attempts and keep buffering
        // between 0.5 s and 4 s.
        options.setInteger("mediacodec", 0);  // 1 -> 硬解  0 -> 软解
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000);  // 连接超时时间（以ms为单位）
        options.setInteger("cache-buffer-duration", 500);  // 最小缓冲时长，SDK 的缓冲时长将在该值和最大缓冲时长间调节
        options.setInteger("max-cache-buffer-duration", 4000); //最大缓冲可设置的时长，单位 ms。
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    /**
     * Stops the player in the given attached child, shows its cover again and hides its play icon.
     * A missing child, for example when fewer children are attached, is ignored. It also repoints
     * videoView and showseekbar_play at that child.
     */
    private void releaseVideo(int index) {
        final View itemView = mainvideo_viewpager.getChildAt(index);
        if (itemView == null) {
            return;
        }
        videoView = itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = itemView.findViewById(R.id.showseekbar_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }

    @Override
    public void LookupdateInterface() {
        VideoRecycDoctorAdapter.DoctorViewHolder viewHolder =
                (VideoRecycDoctorAdapter.DoctorViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
        if (viewHolder != null && viewHolder instanceof VideoRecycDoctorAdapter.DoctorViewHolder) {
            allshowlist.get(startPos).setLookCount(allshowlist.get(startPos).getLookCount() + 1);
            rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycDoctorAdapter.NOTIFY_LOOK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback of the last released index is stopped whenever the fragment leaves the
        // foreground, and again in onStop and onDestroy. releaseVideo tolerates a missing child.
        releaseVideo(index);
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseVideo(index);
    }

    @Override
    public void onDestroy() {
        // Pending UPDATE_UI messages are removed first so the poller stops. The receiver
        // registered in onCreateView is then unregistered, and setStopTime saves the remaining
        // children watch time before the fragment is destroyed.
        UIhandle.removeMessages(UPDATE_UI);
        releaseVideo(index);
        getActivity().unregisterReceiver(ucActivieBR);
        SharedPreferencesControl.LayoutStateClear(getActivity());
        setStopTime();
        super.onDestroy();

    }

    /**
     * Sends a follow request for the given user. The success path is AddFollowInterface, which
     * sets isFollow to 1.
     */
    private void addFollowrequset(long followUserId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }

    /**
     * Asks the server to delete a blog of the current user. On success deleblogInterface removes
     * the item at deleposi.
     */
    private void deleblogInfo(long blogid) {
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    private void blogfristateInfo(long friendid) {
        blogfristatePre.blogfriStatus(friendid);
    }

    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus bean) {
        isFollow = bean.getIsFollow();
        isFriend = bean.getIsFriend();
        if (allshowlist.get(deleposi).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            showMyMorePopup(contentview, allshowlist.get(deleposi), allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(), allshowlist.get(deleposi).getAnonymousType());
        } else {
            showMorePopup(contentview, allshowlist.get(deleposi), allshowlist.get(deleposi).getId(),
                    allshowlist.get(deleposi).getUserId(), allshowlist.get(deleposi).getAnonymousType());
        }
    }

    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        // Marks the author as followed, so choosing follow again in the more menu only shows a
        // toast.
        isFollow = 1;
    }

    @Override
    public void deleblogInterface() {
        ToastUtil.showToast("已删除");
        // After the item is removed, a fresh adapter is built over the same list and set on the
        // pager, which rebinds every page rather than animating one removal.
        allshowlist.remove(deleposi);
        rsAdapter = new VideoRecycDoctorAdapter(getActivity(), allshowlist, showdoctor, childrenstate);
        mainvideo_viewpager.setAdapter(rsAdapter);
    }

    /**
     * Listens for broadcasts that only this app can deliver, since the receiver is registered as
     * not exported. onDestroy unregisters it.
     */
    private void initMainshowReceiver() {
        //当视频上传完成的广播
        IntentFilter uc_activie_intentfilter = new IntentFilter();
        uc_activie_intentfilter.addAction("com.fast.licheng.cloud.video_upload_result");
        uc_activie_intentfilter.addAction("com.fast.licheng.cloud.homeblog_show");
        ucActivieBR = new MainSceneActivieBR();
        ContextCompat.registerReceiver(getActivity(), ucActivieBR, uc_activie_intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 接收广播
     */
    private class MainSceneActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Acted on only after publishclick set ismainshow. The flag is cleared before the
                // publish screen opens, so a repeated broadcast does nothing. The upload URL,
                // cover URL and music fields are copied from the intent extras to
                // PublishBlogActivity.
                case "com.fast.licheng.cloud.video_upload_result":
                    if (!ismainshow)
                        return;
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    ismainshow = false;
                    Intent inte = new Intent(getActivity(), PublishBlogActivity.class);
                    inte.putExtra("ispublishshow", true);
                    inte.putExtra("videoPath", videoPath);
                    inte.putExtra("addvideotype", 14);
                    inte.putExtra("vedioImagePath", vedioImagePath);
                    inte.putExtra("songName", songName);
                    inte.putExtra("singer", singer);
                    inte.putExtra("musicId", musicId);
                    startActivity(inte);
                    break;
            }
        }
    }

    /**
     * Requests page `page` with the query fields. Results come back through ShowlistInterface.
     */
    private void getBlogShowData() {
        showlistPre.BlogShowList(userId, 16, tags, cityId, lat, lon, page, 10);
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Each page is appended to allshowlist, and a view update is then reported for the first
        // item of the whole list. The item animator is turned off after the first non-empty load.
        this.showlist = list;
        allshowlist.addAll(list);
        System.out.println("-----------showlist:--" + allshowlist.size());
        if (allshowlist != null && allshowlist.size() > 0) {
            updatelookPre.updateLooks(allshowlist.get(0).getUserId(), allshowlist.get(0).getId());
            rsAdapter.notifyItemRangeChanged(0, allshowlist.size());
            mainvideo_viewpager.setItemAnimator(null);

        }
    }

    /**
     * Looks up the author in the local Realm friend table by id string. A record with group id -3
     * gets the block-list toast, any other record the already-a-friend toast, and no record opens
     * AddFriendActivity with a FriendBean built from the item. The Realm instance is closed on
     * every path.
     */
    public void toAddFri(BlogShowList.BlogShow mUserInfo) {
        Realm realm = Realm.getDefaultInstance();
        FriendBean query = realm.where(FriendBean.class).equalTo("friendId", "" + mUserInfo.getUserId()).findFirst();
        if (query != null && query.getGroupId() == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
        } else {
            if (query != null) {
                ToastUtil.showToast("对方已经是你的好友了~");
            } else {
                FriendBean bean = new FriendBean();
                bean.setFriendId(mUserInfo.getUserId() + "");
                bean.setName(mUserInfo.getUserName());
                bean.setHead(mUserInfo.getUserHead());
                bean.setHouseNumber(mUserInfo.getHouseNumber());


                bean.setProType(mUserInfo.getProTypeId());
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Friendinfo", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        realm.close();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Full-screen popup for a long press on the item at deleposi, with save, report and block
     * actions. Tapping the backdrop or any action restores the window alpha and closes it.
     */
    private void longClickPopup() {
        View groproiew = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blogvideo_longpopup, null);
        RelativeLayout longpopup_rela = (RelativeLayout) groproiew.findViewById(R.id.videolong_popup);
        LinearLayout conserve_linear = (LinearLayout) groproiew.findViewById(R.id.conserve_linear);
        LinearLayout report_linear = (LinearLayout) groproiew.findViewById(R.id.report_linear);
        LinearLayout screen_linear = (LinearLayout) groproiew.findViewById(R.id.screen_linear);
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(groproiew);
        long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        longpopup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local copy lives under the external "/data/" path with the video URL
                // appended. If that file exists, only a toast is shown, so a video is downloaded
                // once.
                String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                File file = new File(localUrl);
                if (file.exists()) {
                    ToastUtil.showToast("已保存到本地");
                } else {
                    downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                }
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbiDialog(deleposi);
                backgroundAlpha(1f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 推荐页面更多弹出框
     */
    private void showMorePopup(View rootview, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymous) {
        View groproiew = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blogshow_viewpager_more, null);
        RelativeLayout show_popup_rela = (RelativeLayout) groproiew.findViewById(R.id.show_popup_rela);
        TextView blogmore_cancel_btn = (TextView) groproiew.findViewById(R.id.blogmore_cancel_btn);
        ViewPager blogshow_viewpager = (ViewPager) groproiew.findViewById(R.id.blogshow_viewpager);
        LinearLayout view_poit = (LinearLayout) groproiew.findViewById(R.id.view_poit);

        final ShowMorePagerAdapter adapter = new ShowMorePagerAdapter(getActivity(), this, isFriend, isFollow);
        adapter.getisdoctor(1);
        blogshow_viewpager.setAdapter(adapter);
        final ImageView[] imageViews = new ImageView[2];
        // Builds two dots. The first starts highlighted and the second gets an 8 px left margin.
        // The page listener reads the imageViews array, so the selected dot follows the page.
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageViews[i] = imageView;
            if (i == 0) {//默认选中第一张图片
                imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
            } else {
                imageView.setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {//从第二个圆点开始设置左边距
                params.leftMargin = 8;
            }
            imageView.setLayoutParams(params);
            view_poit.addView(imageView);//将圆点添加到线性布局中
            blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every dot except the one at the selected position is reset to the default
                    // shape, and the selected one is highlighted.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable
                                .shape_showvideo_morepopup_circle);
                        if (position != i) {
                            imageViews[i].setImageResource(R
                                    .drawable.shape_circle_default);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(groproiew);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        // The window is dimmed when the popup opens and restored by the dismiss listener, so any
        // dismiss path, including those that skip backgroundAlpha, ends at full alpha.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        show_popup_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        more_popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void moreVpCallbcak(int position, int personpostion) {
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), SearchAsTypeActivity.class));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 1:
                // For personpostion 0, anonymous items (type 1) open feedback, and named items
                // (type 0) start add-friend unless isFriend is already 1. personpostion 1 offers
                // the QQ save-to-share dialog.
                if (personpostion == 0) {
                    if (allshowlist.get(deleposi).getAnonymousType() == 1) {
                        Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype", 1);
                        startActivity(intent);
                    } else if (allshowlist.get(deleposi).getAnonymousType() == 0) {
                        if (isFriend == 0) {
                            toAddFri(allshowlist.get(deleposi));
                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }
                } else if (personpostion == 1) {
                    showShareDialog(2, allshowlist.get(deleposi));
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 2:
                // personpostion 0 opens the author's page, and 1 saves the video if no local copy
                // exists yet.
                if (personpostion == 0) {
                    GotoOtherHouseHelper.gotoOther(getActivity(), allshowlist.get(deleposi).getUserId());
                } else if (personpostion == 1) {
                    String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
                    }
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 3:
                if (isFollow == 0) {
                    addFollowrequset(allshowlist.get(deleposi).getUserId());
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 4:
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 5:
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                break;
            case 6:
                Intent intent1 = new Intent(getActivity(), ChidrenModelActivity.class);
                startActivity(intent1);
                more_popupWindow.dismiss();
                break;
            case 7:
                // Items with send type 2 get the WeChat save-to-share dialog, and any other send
                // type asks to delete instead.
                if (allshowlist.get(deleposi).getSendType() == 2) {
                    showShareDialog(1, allshowlist.get(deleposi));//保存到本地
                } else {
                    DeleDialog(allshowlist.get(deleposi).getId());
                }
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 8:
                showShareDialog(1, allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
            case 9:
                showShareDialog(2, allshowlist.get(deleposi));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
                break;
        }
    }

    /**
     * Reuses the general menu layout for children mode, hiding the second row and relabelling
     * three buttons as report, block and children-mode settings. Touches go to the root touch
     * listener, which closes the popup when a touch ends above the panel.
     */
    private void showChildrenMorePopup(View rootview) {
        View groproiew = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) groproiew.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout) groproiew.findViewById(R.id.tow_btnlinear);
        tow_btnlinear.setVisibility(View.GONE);
        LinearLayout addfrid_linear = (LinearLayout)groproiew.findViewById(R.id.addfrid_linear);
        addfrid_linear.setVisibility(View.VISIBLE);
        ImageView addfrid_img = (ImageView)groproiew.findViewById(R.id.addfrid_img);
        TextView addfrid_btn = (TextView)groproiew.findViewById(R.id.addfrid_btn);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        LinearLayout chuanmen_linear = (LinearLayout) groproiew.findViewById(R.id.chuanmen_linear);
        chuanmen_linear.setVisibility(View.VISIBLE);
        ImageView popup_img2 = (ImageView) groproiew.findViewById(R.id.popup_img2);
        TextView popup_text2 = (TextView) groproiew.findViewById(R.id.popup_text2);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        LinearLayout addattention_linear = (LinearLayout) groproiew.findViewById(R.id.addattention_linear);
        addattention_linear.setVisibility(View.VISIBLE);
        ImageView popup_img3 = (ImageView) groproiew.findViewById(R.id.popup_img3);
        TextView addattention_btn = (TextView) groproiew.findViewById(R.id.addattention_btn);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");
        TextView blogmore_cancel_btn = (TextView) groproiew.findViewById(R.id.blogmore_cancel_btn);
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(groproiew);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        groproiew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel top is read on every touch, and only an ACTION_UP above it closes the
                // popup. Returning true consumes every touch, including those on the panel area.
                int height = groproiew.findViewById(R.id.pop_layout).getTop();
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
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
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
                PingbiDialog(deleposi);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        addattention_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChidrenModelActivity.class);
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
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 自己的话题的弹出框
     */
    private void showMyMorePopup(View view, BlogShowList.BlogShow blogshow, long blogids, long userids, int anonymous) {
        View groproiew = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homeblog_list_more, null);
        LinearLayout top_btnlinear = (LinearLayout) groproiew.findViewById(R.id.top_btnlinear);
        LinearLayout tow_btnlinear = (LinearLayout) groproiew.findViewById(R.id.tow_btnlinear);
        LinearLayout three_btnlinear = (LinearLayout) groproiew.findViewById(R.id.three_btnlinear);
        LinearLayout doctor_btnlinear = (LinearLayout) groproiew.findViewById(R.id.doctor_btnlinear);
        LinearLayout shareqq_btnlinear2 = (LinearLayout) groproiew.findViewById(R.id.shareqq_btnlinear2);
        LinearLayout blogdele_linear2 = (LinearLayout) groproiew.findViewById(R.id.blogdele_linear2);
        LinearLayout sharequan_btnlinear2 = (LinearLayout) groproiew.findViewById(R.id.sharequan_btnlinear2);
        ImageView quan_img2 = (ImageView) groproiew.findViewById(R.id.quan_img2);
        TextView quan_text2 = (TextView) groproiew.findViewById(R.id.quan_text2);
        LinearLayout sharewei_btnlinear2 = (LinearLayout) groproiew.findViewById(R.id.sharewei_btnlinear2);
        TextView blogmore_cancel_btn = (TextView) groproiew.findViewById(R.id.blogmore_cancel_btn);
        top_btnlinear.setVisibility(View.GONE);
        tow_btnlinear.setVisibility(View.GONE);
        three_btnlinear.setVisibility(View.VISIBLE);
        if (blogshow.getSendType() == 2) {
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.VISIBLE);
            shareqq_btnlinear2.setVisibility(View.VISIBLE);
            blogdele_linear2.setVisibility(View.VISIBLE);
        } else {
            sharequan_btnlinear2.setVisibility(View.VISIBLE);
            sharewei_btnlinear2.setVisibility(View.INVISIBLE);
            shareqq_btnlinear2.setVisibility(View.INVISIBLE);
            blogdele_linear2.setVisibility(View.INVISIBLE);
            quan_img2.setImageResource(R.mipmap.sh_btn_1173);
            quan_text2.setText("删除");
        }
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(groproiew);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        groproiew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = groproiew.findViewById(R.id.pop_layout).getTop();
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
                startActivity(new Intent(getActivity(), SearchAsTypeActivity.class));
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        blogdele_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleDialog(blogids);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharequan_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button keeps both roles: send type 2 opens the WeChat save dialog, and
                // otherwise it deletes, matching the relabelling above.
                if (blogshow.getSendType() == 2) {
                    showShareDialog(1, blogshow);
                } else {
                    DeleDialog(blogids);
                }
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        sharewei_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(1, blogshow);
                more_popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        shareqq_btnlinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(2, blogshow);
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
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks before deleting. The button set through setBtncancel carries the confirm text, and its
     * listener runs the delete, while the setBtnok button only closes the dialog.
     */
    private void DeleDialog(long id) {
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
     * Confirms blocking the item at the given position. On confirm the item's player is stopped if
     * its holder is attached, then the item is dropped from allshowlist. Example: with 5 items,
     * blocking position 2 leaves 4, and the range update covers positions 2 and 3, so the items
     * that moved up are rebound at their new positions.
     */
    private void PingbiDialog(int deleposition) {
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
                RecyclerView.ViewHolder holder = mainvideo_viewpager.findViewHolderForAdapterPosition(deleposition);
                if (holder != null) {
                    // The player is found through the holder's index among attached children,
                    // because releaseVideo takes a child index, not an adapter position.
                    releaseVideo(mainvideo_viewpager.indexOfChild(holder.itemView));
                }
                allshowlist.remove(deleposition);
                rsAdapter.notifyItemRemoved(deleposition);
                rsAdapter.notifyItemRangeChanged(deleposition, rsAdapter.getItemCount() - deleposition);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Type 1 shows the WeChat message and type 2 the QQ message. The save button downloads the
     * video unless a local copy already exists.
     */
    private void showShareDialog(int tiptype, BlogShowList.BlogShow blogshow) {
        CommonNotitleDialog shareDialog = new CommonNotitleDialog(getActivity());
        shareDialog.setvisibility(true);
        if (tiptype == 1) {
            shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        } else if (tiptype == 2) {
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
     * Downloads only when the target file is absent, showing the progress panel while it runs. On
     * success the media scanner is told about the file so it becomes visible to gallery apps, and
     * the panel is hidden on success or failure.
     */
    private void downLoadVideo(final String localpath, String weburl) {
        final File file = new File(localpath);
        if (!file.exists()) {
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(localpath, weburl, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int progrss) {
                    progress_bar.setProgress(progrss);

                }

                @Override
                public void onsucess(String filePath) {
                    Uri uri = Uri.fromFile(file);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    download_linear.setVisibility(View.GONE);
                    ToastUtil.showToast("保存成功");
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
        // Recording result code 3 carries the reward amount and status, and a status of 1 shows
        // the reward dialog. The current field values serve as defaults for missing extras.
        // Password result code 2 resets the allowance to 2400 s and restarts the countdown.
        switch (requestCode) {
            //视屏录制后的返回（跳转到发布页面）
            case BLOGSHOW_BACK:
                if (resultCode == 3) {
                    rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
                    homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
                    System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
                    if (homeBlogStatus == 1) {
                        showresulteDialog(rewardMoney);
                    }
                }
                break;
            case BACK_DOCTOR_INPUTPWD:
                if (resultCode == 2) {
                    childtime = 2400;
                    SharedPreferencesControl.getInstance().setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(), childtime);
                    setTime();
                }
                break;
        }
    }

    /**
     * Full-screen reward dialog showing the amount. The layout size is set after show(), with both
     * dimensions set to MATCH_PARENT. The detail link opens SystemAwardActivity and closes the
     * dialog.
     */
    private void showresulteDialog(double rewardMoney) {
        resulteDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);

        getred_text = (TextView) view.findViewById(R.id.getred_text);
        TextView reddetail_text = (TextView) view.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);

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
        resulteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化Timer设置观看时长
     */
    private void setTime() {
        // If the finish flag for this user is false, the stored seconds are loaded. A stored 0 is
        // first replaced by 2400, which at one tick per second is 40 minutes. The Timer then fires
        // every 1000 ms starting at once, and each tick is passed to timehandler. If the limit was
        // already reached, the dialog is shown instead.
        if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId()) == false) {
            if (SharedPreferencesControl.getInstance().getChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId()) == 0) {
                SharedPreferencesControl.getInstance().setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(), 2400);
            }
            childtime = SharedPreferencesControl.getInstance().getChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        } else {
            if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId()) == true) {
                showDialog();
            }
        }
    }

    /**
     * Counts down on the main thread, since the Timer thread only posts messages here. Example:
     * with childtime 2, the ticks see 2, then 1, then 0. On the third tick the timer is cancelled,
     * playback is stopped through onStop and the limit dialog is shown. With 2400 loaded, the
     * dialog appears on the tick about 2400 s after start.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                if (childtime == 0) {
                    timer.cancel();
                    onStop();
                    showDialog();
                }
                childtime = childtime - 1;
            }
        }
    };

    /**
     * Saves the remaining seconds for this user and cancels the Timer if one was started. This
     * lets the next setTime continue from where this session stopped.
     */
    private void setStopTime() {
        System.out.println("-----time---stop-----" + childtime);
        SharedPreferencesControl.getInstance().setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(), childtime);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 观看时间到达上限后弹出弹框
     */
    private void showDialog() {
        SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId(), true);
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
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InputPwdChildrenActivity.class);
                startActivityForResult(intent, BACK_DOCTOR_INPUTPWD);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

}
