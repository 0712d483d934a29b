/*
 * Shows the top area of a room page: a muted video from the PLDroid player over a rounded cover
 * image, in one of two modes chosen by the "isSelfView" argument. In self mode (own room, no user
 * info) the setup/more controls are shown. In visitor mode (user info present) the house number
 * and badges are shown and the visited user's video starts at once. onCreateView reads the
 * arguments, initView binds views and picks panels, and setVideoInfo and setPlay configure the
 * player. A rendering-start callback hides the cover. On completion the cover is restored and the
 * host activity or parent fragment is told to move on. Every lifecycle exit stops playback, and
 * clicks route to other activities or to dialogs on the parent fragment.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.MainOtherVideoActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.popupwindow.VideoMorePopupwaindow;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class RoomVideoFragment extends BaseFragment implements View.OnClickListener {
    public static final int VIDEOCOVER_BACK=90;
    private TextView mTvHouseNum,oneselftv_suichuan;
    public ImageView mIvPalyVideo;
    private ImageView iv_lights;
    private RelativeLayout oneself_rela,rl_roombg;
    private LinearLayout myself_rela;
    /**
     * Set to true whenever this fragment opens the recording screen (the tv_more path and option
     * 0). It is public so other code can read it afterwards.
     */
    public boolean istag = false;
    private boolean isclickvideo = false;
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    private TextView mTvMore;
    private View mRootView;
    /**
     * Defaults to true and is replaced from the arguments in onCreateView. It selects the self or
     * visitor branch in stopPlay, setPlay, setVideoInfo and onClick.
     */
    private boolean mIsSelfView = true;
    private ImageView iv_vip;
    private RelativeLayout relaother_housenum;
    private ImageView iv_lianghao;
    private ImageView iv_draw;
    private ImageView mIvRoomBg;
    private ImageView mGivDefault;
    public VideoMorePopupwaindow moreWindow;
    private ImageView video_tip;
    private TextView tv_chuanmen,tv_cloudvideo,tv_zuji,tv_suichuan;
    private ImageView phone_call_image;
    //主播视频
    private PLVideoTextureView mainvideo_view;
    private String mVideoPath;
    public long videotime;
    /**
     * Guards setVideoPlay so the welcome video is started once. Nothing in this class sets it back
     * to false.
     */
    public boolean iswelcomeplay=false;
    private HomeImgInfoBean coverimgbean;
    private long userid;
    String selfcoverUrl;
    String selfvideoUrl;
    /**
     * Cover path of the own room, written by setVideoInfo only when mUserInfo is null. The tv_more
     * click treats a null or empty value as "no video yet".
     */
    private String coverimgurl;

    /**
     * Video and cover paths of the visited user, chosen in onCreateView and used by setPlay and
     * setVideoInfo.
     */
    private String useredvideourl;
    private String useredCoverurl;
    /**
     * Stores only "isSelfView". onCreateView also reads "userid", "user_info", "cover_info",
     * "useredvideourl" and "useredCoverurl", and dereferences cover_info whenever arguments exist,
     * so the creator has to add cover_info to the bundle.
     */
    public static RoomVideoFragment getInstance(boolean isSelfView) {
        RoomVideoFragment fragment = new RoomVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelfView",isSelfView);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_video, container, false);
        if(getArguments()!=null){
            userid=getArguments().getLong("userid");
            mIsSelfView = getArguments().getBoolean("isSelfView", true);
            mUserInfo=(MyHomeZhuyeBaseInfoResponse)getArguments().getSerializable("user_info");
            coverimgbean=(HomeImgInfoBean)getArguments().getSerializable("cover_info");
            String content=getArguments().getString("useredvideourl");
            String coverurl=getArguments().getString("useredCoverurl");
            // A welcome video in the cover bean takes priority over the explicit strings. For
            // example, a welcome path "w.mp4" uses that path and its cover path, while an empty
            // welcome path falls back to the "useredvideourl" and "useredCoverurl" arguments.
            if (!TextUtils.isEmpty(coverimgbean.getWelcomeVideoPath()) ) {
                useredvideourl=coverimgbean.getWelcomeVideoPath();
                useredCoverurl=coverimgbean.getWelcomeVideoCoverPath();
            }else{
                useredvideourl=content;
                useredCoverurl=coverurl;
            }
            System.out.println("-----视频地址---22------："+useredvideourl+"----------："+useredCoverurl);

        }
        // Setting even a null listener makes the root clickable, so taps on empty areas are
        // consumed here rather than reaching views behind the fragment.
        view.setOnClickListener(null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvMore = view.findViewById(R.id.tv_more);
        mGivDefault = view.findViewById(R.id.giv_default);
        mIvPalyVideo = view.findViewById(R.id.iv_paly_video);
        mIvRoomBg=view.findViewById(R.id.iv_room_bg);
        oneself_rela= view.findViewById(R.id.oneself_rela);
        iv_draw=view.findViewById(R.id.iv_draw);
        iv_draw.setOnClickListener(this);
        iv_lights=view.findViewById(R.id.iv_lights);
        iv_lights.setOnClickListener(this);
        phone_call_image=view.findViewById(R.id.phone_call_image);
        phone_call_image.setOnClickListener(this);
        mTvHouseNum = view.findViewById(R.id.tv_house_num);
        relaother_housenum = view.findViewById(R.id.relaother_housenum);
        iv_vip=view.findViewById(R.id.iv_vip);
        iv_lianghao=view.findViewById(R.id.iv_lianghao);

        rl_roombg=view.findViewById(R.id.rl_roombg);
                rl_roombg.setOnClickListener(this);
        mainvideo_view=view.findViewById(R.id.mainvideo_view);
                mainvideo_view.setOnClickListener(this);
        myself_rela=view.findViewById(R.id.myself_rela);
        video_tip=view.findViewById(R.id.video_tip);
        tv_cloudvideo=view.findViewById(R.id.tv_cloudvideo);
        tv_cloudvideo.setOnClickListener(this);
        tv_chuanmen=view.findViewById(R.id.tv_chuanmen);
        tv_chuanmen.setOnClickListener(this);
        oneselftv_suichuan=view.findViewById(R.id.oneselftv_suichuan);
        oneselftv_suichuan.setOnClickListener(this);
        tv_zuji=view.findViewById(R.id.tv_zuji);
        tv_zuji.setOnClickListener(this);
        tv_suichuan=view.findViewById(R.id.tv_suichuan);
        tv_suichuan.setOnClickListener(this);
        if(mIsSelfView){
            iv_draw.setVisibility(View.VISIBLE);
        }else{
            iv_draw.setVisibility(View.INVISIBLE);
        }
        // A null mUserInfo means the own room, which shows the self panel and wires tv_more.
        // Otherwise the self controls are hidden and the visitor panel with house number and
        // badges is shown.
        if (mUserInfo == null) {
            //自己
            if (SharedPreferencesControl.getInstance().getmainhomeBean()!=null&&  DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(),getContext())!=1){
                iv_draw.setVisibility(View.VISIBLE);
                video_tip.setVisibility(View.VISIBLE);
            }else{
                video_tip.setVisibility(View.INVISIBLE);
                iv_draw.setVisibility(View.INVISIBLE);
            }

            myself_rela.setVisibility(View.VISIBLE);
            mTvMore.setOnClickListener(this);
        }else{
            if (SharedPreferencesControl.getInstance().getmainhomeBean()!=null&&  DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(),getContext())!=1){
                iv_draw.setVisibility(View.VISIBLE);
            }else{
                iv_draw.setVisibility(View.INVISIBLE);
            }
            video_tip.setVisibility(View.GONE);
            myself_rela.setVisibility(View.GONE);
            mTvMore.setVisibility(View.GONE);
            oneself_rela.setVisibility(View.VISIBLE);
            relaother_housenum.setVisibility(View.VISIBLE);
            if (mUserInfo.getUser_ce() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            if (mUserInfo.getIsGoodNumber()==1) {
                iv_lianghao.setVisibility(View.VISIBLE);
            }else{
                iv_lianghao.setVisibility(View.GONE);
            }
            // The province is looked up in R.array.area_pro using getProType as the index,
            // followed by a space and the house number. For example, proType 2 picks the third
            // array entry, so proType has to be a valid index into that array.
            mTvHouseNum.setText("门牌号：" + getResources().getStringArray(R.array.area_pro)[mUserInfo.getProType()] + " " + mUserInfo.getHouseNumber());

            // In visitor mode, a non-empty cover path makes setVideoInfo call setPlay.
            setVideoInfo(useredCoverurl,useredvideourl);
        }
        // setPlay acts only when mIsSelfView is false, so in self mode this call changes nothing.
        setPlay();

    }

    /**
     * States 0 and 1 share one image and state 2 uses another. Any other value leaves the current
     * image unchanged.
     */
    public void setLightsinfo(int dengstate){
        if (dengstate==0||dengstate==1){
            iv_lights.setImageResource(R.mipmap.y_img_1095);
        }else if(dengstate==2){
            iv_lights.setImageResource(R.mipmap.y_img_1096);
        }
    }

    /**
     * stopPlay in visitor mode only acts while the video is playing, so the unconditional
     * stopPlayback after it makes sure the player is released on every exit path.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
        mainvideo_view.stopPlayback();
    }
    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
        mainvideo_view.stopPlayback();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlay();
        mainvideo_view.stopPlayback();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlay();
        mainvideo_view.stopPlayback();
    }

    /**
     * Visitor mode resets only if playback is running. Self mode always hides the video, shows the
     * cover and the play button, and ends the handler loop by removing the pending runnable.
     */
    public void stopPlay(){
        if (!mIsSelfView) {
            if (mainvideo_view.isPlaying()) {
                mainvideo_view.stopPlayback();
                mainvideo_view.setVisibility(View.GONE);
                mIvRoomBg.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnable);
            }
        }else{
            mainvideo_view.stopPlayback();
            mainvideo_view.setVisibility(View.GONE);
            mIvRoomBg.setVisibility(View.VISIBLE);
            mIvPalyVideo.setVisibility(View.VISIBLE);
            handler.removeCallbacks(runnable);

        }
    }
    /**
     * Visitor playback: the cover is drawn center-cropped with 25 px rounded corners behind the
     * video. When the first frame renders, the cover is hidden and the handler loop begins. The
     * video plays muted and once only. Completion restores the cover and calls goTo on the host,
     * which is cast to NewOtherHouseActivity, so this mode expects that activity as host.
     */
    public void setPlay(){
        //先在这里设置视频
        if (!mIsSelfView) {
            mainvideo_view.setVisibility(View.VISIBLE);
            mIvPalyVideo.setVisibility(View.GONE);
            Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + useredCoverurl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
            mainvideo_view.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra, Object o) {
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        handler.postDelayed(runnable, 1);
                        mIvRoomBg.setVisibility(View.GONE);
                    }
                }
            });
            mainvideo_view.setLooping(false);
            mainvideo_view.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
            //这里创建视频
            mainvideo_view.setVideoPath(FileHttpHelper.qiniuHostUrl + useredvideourl);
            mainvideo_view.start();
            mainvideo_view.setVolume(0, 0);
            // The runnable has to exist before the rendering-start callback posts it. Replacing it
            // here means removeCallbacks later targets this instance.
            runnable = new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            mainvideo_view.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    if (!mIsSelfView) {
                        mainvideo_view.stopPlayback();
                        mainvideo_view.setVisibility(View.GONE);
                        mIvRoomBg.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(runnable);
                        ((NewOtherHouseActivity) getActivity()).goTo();
                    }

                }
            });
        }
    }

            /**
             * Together with the runnable this forms a loop on the thread that created the
             * fragment: each message reposts the runnable after 10 ms, and the runnable sends
             * message 0 again. It repeats until removeCallbacks(runnable) clears the pending post.
             */
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    postDelayed(runnable, 10);
                }
            };
            /**
             * Reassigned by setPlay and setVideoInfo. removeCallbacks only cancels a post of the
             * instance currently held.
             */
            Runnable runnable;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oneselftv_suichuan:
            case R.id.tv_suichuan:
                // Asks the presenter for a user id. Status code 0 opens that user's house through
                // GotoOtherHouseHelper with 2000 as the extra argument, and any other status shows
                // the server message as a toast.
                new MainHomePresenter().goWalk(new BaseCallBack<BaseResponse<UserIdBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<UserIdBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode()==0){
                            GotoOtherHouseHelper.gotoOther(getActivity(),model.getData().getUserId(),2000);
                        }else{
                            ToastUtil.showToast(model.getStatusMsg());
                        }
                    }
                });
                break;
            // Builds the call target from mUserInfo, which is non-null only in visitor mode. The
            // numeric user id is turned into a string by concatenation.
            case R.id.phone_call_image:
                Intent intent = new Intent(getActivity(), PhoneCallTypeActivity.class);
                final FriendBean bean = new FriendBean();
                bean.setHead(mUserInfo.getHead());
                bean.setName(mUserInfo.getName());
                bean.setHouseNumber(mUserInfo.getHouseNumber());
                bean.setFriendId(mUserInfo.getUserId() + "");
                bean.setProType(mUserInfo.getProType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_cloudvideo:
                startActivity(new Intent(getContext(), HomeTvActivity.class));
                break;
            case R.id.tv_chuanmen:
                startActivity(new Intent(getContext(), MyHomeChuanmenActivity.class));
                break;
            case R.id.tv_zuji:
                startActivity(new Intent(getActivity(), FootActivity.class));
                break;
            // Wired only when mUserInfo is null. A non-empty coverimgurl opens the parent's option
            // dialog (change or clear). A null or empty coverimgurl goes straight to recording and
            // sets istag.
            case R.id.tv_more:
                if (coverimgurl != null) {
                    if (coverimgurl.length() != 0) {
                        ((NewMainFragment) getParentFragment()).showOptionDialog();
                    } else {
                        GotoOtherHouseHelper.goRecordActivity(getContext());
                        istag = true;
                    }
                }else{
                    GotoOtherHouseHelper.goRecordActivity(getContext());
                    istag = true;
                }
                break;
            case R.id.iv_draw:
                startActivity(new Intent(getContext(), MainDrawActivity.class));
                break;
            // Only the own room opens the lights dialog, through the parent fragment, which is
            // cast to NewMainFragment.
            case R.id.iv_lights:
                if(mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).showLightsDialog();
                }
                    break;
            // Any tap on the cover, the play button or the video either asks the parent to show
            // its life view (self mode) or opens the visited user's video screen with the id and
            // spokesman details. "showpostion" is 0 in both branches.
            case R.id.rl_roombg:
            case R.id.iv_room_bg:
            case R.id.mainvideo_view:
            case R.id.iv_paly_video:

                if(mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).setLifeShow();
                }else{
                    Intent intent2 = new Intent(getActivity(), MainOtherVideoActivity.class);
                    intent2.putExtra("useredId", userid);
                    intent2.putExtra("isSpokesman", mUserInfo.getIsSpokesman());
                    intent2.putExtra("spokesmanName", mUserInfo.getSpokesmanName());
                    if(TextUtils.isEmpty(coverimgbean.getWelcomeVideoPath())){
                        intent2.putExtra("showpostion", 0);
                    }else{
                        intent2.putExtra("showpostion", 0);
                    }
                    startActivity(intent2);
                }
                break;
        }
    }


    /**
     * One-button "coming soon" dialog. Its width of 290 dp is converted to pixels and applied
     * after show(), and touches outside the dialog do not close it.
     */
    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(getActivity());
        maindialog.setmaintxt("即将上线，敬请期待！");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams params =
                maindialog.getWindow().getAttributes();
        params.width = Common.dip2px(getActivity(), 290);
        maindialog.getWindow().setAttributes(params);
        maindialog.setCanceledOnTouchOutside(false);
    }
    /**
     * 欢迎视频播放处理
     */
    public void setVideoPlay(String videoPath) {
        // The first call configures a muted, non-looping player and starts it. iswelcomeplay is
        // set only if the fragment still has a context, so a call while detached sets the path
        // without starting, and a later call tries again. After a successful start, later calls
        // only reveal the play button.
        if (!iswelcomeplay) {
            mainvideo_view.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra, Object o) {
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        handler.postDelayed(runnable, 1);
                        mIvRoomBg.setVisibility(View.GONE);
                    }

                }
            });
            mainvideo_view.setLooping(false);
            mainvideo_view.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
            //这里创建视频
            mainvideo_view.setVideoPath(FileHttpHelper.qiniuHostUrl + videoPath);
            if (getContext() != null) {
                mIvPalyVideo.setVisibility(View.GONE);
                mainvideo_view.start();
                mainvideo_view.setVolume(0, 0);
                iswelcomeplay = true;
            }

        } else {
            if (iswelcomeplay) {
                mIvPalyVideo.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * file is the cover path and clip is the video path. Self mode keeps both, and the own room
     * also keeps file in coverimgurl for the tv_more click. A non-empty cover switches the label
     * to "more content" and prepares playback. An empty cover shows "set video", a blank
     * background and the welcome animation.
     */
    public void setVideoInfo(String file, String clip) {
        if (mIsSelfView) {
            selfcoverUrl = file;
            selfvideoUrl = clip;

        }
        if (mUserInfo == null) {
            coverimgurl = file;
        }


        if (file != null && file.length() != 0) {
                mTvMore.setText("更多内容");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zy_btn_936, 0, 0, 0);
                mVideoPath = clip;
                mGivDefault.setVisibility(View.GONE);
                // In self mode the video view is shown and the cover loaded, but playback is not
                // started here; setVideoPlay starts it. Visitor mode hands off to setPlay, which
                // starts at once.
                if (mIsSelfView) {
                    mainvideo_view.setVisibility(View.VISIBLE);
                    mIvPalyVideo.setVisibility(View.GONE);
                    Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + file).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    };
                    // Installed only in self mode. After the video ends it hides the video, shows
                    // the cover and play button, stops the loop and calls selfgoTo on the parent
                    // fragment.
                    mainvideo_view.setOnCompletionListener(new PLOnCompletionListener() {
                        @Override
                        public void onCompletion() {
                            if (!mIsSelfView) {
                                mainvideo_view.stopPlayback();
                                mainvideo_view.setVisibility(View.GONE);
                                mIvRoomBg.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(runnable);
                                ((NewOtherHouseActivity) getActivity()).goTo();
                            } else {
                                mainvideo_view.stopPlayback();
                                mainvideo_view.setVisibility(View.GONE);
                                mIvRoomBg.setVisibility(View.VISIBLE);
                                mIvPalyVideo.setVisibility(View.VISIBLE);
                                handler.removeCallbacks(runnable);
                                ((NewMainFragment) getParentFragment()).selfgoTo();
                            }

                        }
                    });
                } else {
                    setPlay();
                }
                // The play button and cover route taps to onClick only when a video exists. The
                // empty branch clears the play button's listener instead.
                mIvPalyVideo.setOnClickListener(RoomVideoFragment.this);

                mIvRoomBg.setOnClickListener(RoomVideoFragment.this);
        } else {
                mTvMore.setText("设置视频");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zy_btn_935, 0, 0, 0);
                Glide.with(getContext()).load(R.color.bg_f0).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
                mGivDefault.setVisibility(View.VISIBLE);
                // When the welcome image is ready as a GIF, it is limited to one loop, the handler
                // loop is cancelled, and goTo is called on the host cast to NewOtherHouseActivity.
                // Returning false in both callbacks lets Glide still place the result into
                // mGivDefault.
                Glide.with(this).load(R.mipmap.welcome).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                            handler.removeCallbacks(runnable);
                            ((NewOtherHouseActivity) getActivity()).goTo();
                        }
                        return false;
                    }
                }).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mGivDefault);

                mIvPalyVideo.setOnClickListener(null);

        }
    }

    /**
     * Icons and names form parallel arrays. Index 0 is change and index 1 is clear, matching the
     * positions handled in mOnItemClickListener.
     */
    public int[] getOptionIcons() {
        return new int[] {R.mipmap.zy_btn_996, R.mipmap.zy_btn_995};
    }

    public String[] getOptionNmaes() {
        return new String[] {"更换", "清除"};
    }

    /**
     * Keeps the menu's root view so that the item listener can hide it when any item is tapped.
     */
    public AdapterView.OnItemClickListener getOnOptionItemClickListerner(View view) {
        mRootView = view;
        return mOnItemClickListener;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }

            // Position 0 opens recording and sets istag. Position 1 asks for confirmation, and
            // confirming makes the parent fragment delete the welcome video. Other positions only
            // hide the menu.
            if (pos == 0) {
                istag = true;
                GotoOtherHouseHelper.goRecordActivity(getActivity());
            }
            else if (pos == 1) {
                        final CommonDialog dialog = new CommonDialog(getActivity());
                        dialog.setMsgText("您确定要清除吗？");
                        dialog.setBtnOkText("确定");
                        dialog.setComfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((NewMainFragment) getParentFragment()).deleWelcomeVideo();
                                dialog.dismiss();
                            }
                        });
                        dialog.setBtnCancelText("取消");
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


            }

        }
    };
}
