/*
 * Drives the home screen. It hosts five room panes in a paging browser plus notice, blog and
 * quick-module areas as child fragments, and fills them from presenter callbacks. onCreateView
 * builds the views and presenters, and initData then requests the user's base info, cover images,
 * notices and the first show video; userinfo and homeimginfo pass the answers on to the room
 * fragments. Shared fields carry state between steps: homecoverType links a cover request to its
 * upload, allroomtype and tempLockType link the lock dialog to the permission callback, and
 * switchlights holds the light choice. A receiver registered in onCreateView and removed in
 * onDestroy reruns these loads when broadcasts arrive.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.IsNewRewardLog;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MainQiangGiftInfo;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UpdateCoverImg;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeaction.Action_CitymissActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homestep.MainWebRentingshopActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.login.ReplenishInfoActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.qianggift.MainQiangGiftActivity;
import com.eltetia.cloud.ui.activity.redpacketrain.MainRedPacketRainActivity;
import com.eltetia.cloud.ui.activity.setting.MoveHouseActivity;
import com.eltetia.cloud.ui.adapter.NewMainRoomOptionAdapter;
import com.eltetia.cloud.ui.fragment.MainFragment;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.QiangGiftPreseter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MarqueeView;
import com.eltetia.cloud.view.MianRoomBrowseView;
import com.eltetia.cloud.view.dialog.AddFriByQrcodeDialog;
import com.eltetia.cloud.view.dialog.BaseMoneyTipDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.dialog.MainSpeakmanDialog;
import com.eltetia.cloud.view.popupwindow.NewMainMoreOptionPopupWindow;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class NewMainFragment extends MainFragment implements OnClickListener, MainHomeContract.MainUserView,
        MainHomeContract.upjurisdictionView, MainHomeContract.jurisdictionView, NoticeContract.MainNoticeInter,
        MainHomeContract.FindfootView, HomeBlogContract.listblogVIew, HomeBlogContract.detailblogVIew,
        MainHomeContract.deleWelVideoView, CloudVideoContract.GearShiftListView, HomeBlogContract.ShowListView {
    View view;
    /**
     * Gates the user-info refresh when page 0 is reselected; homeimginfo sets it to false whenever
     * the server reports a welcome-video cover path.
     */
    private boolean mVideoUploaded = false;
    private String covervideoimg;
    boolean isShowGuide;
    public boolean istvdialog;
    private String[] tvvideo;
    /**
     * Each presenter below is bound to one view contract of this fragment in onCreateView, so its
     * results come back through the matching interface method. The exception is isnewRewardPre,
     * which has no view and reports through the explicit callback given in getIsnewReward.
     */
    public MainHomePresenter isnewRewardPre;
    public MainHomePresenter footpresenter;
    public MainHomePresenter mainuserpre;
    public MainHomePresenter delewevideoPre;
    /**
     * Created only in initData, so it stays null when onCreateView takes the state-code-104
     * branch; the lock and lights dialogs call it without a check.
     */
    public MainHomePresenter jurisdictionpre;
    public MainHomePresenter findjdpresenter;
    private NoticePresenter mainpresenter;
    private HomeBlogPresenter showlistPre;

    private ImageView redrain_imgbtn;
    private CardView recruit_rela;
    private MarqueeView recruit_text;
    private LinearLayout notice_linear;
    private RelativeLayout noticemain_rela;
    private TextView recruit_btn;
    private RelativeLayout recruit_linear;
    /**
     * One request object reused across uploads: each successful cover upload sets only the field
     * for homecoverType, so fields set by earlier uploads are sent again with later updates.
     */
    private UpdateCoverImg coverimg = new UpdateCoverImg();

    /**
     * Each of the three ticker strings begins with an asterisk; initView colours and bolds that
     * first character of each segment.
     */
    private String recruitcontent = "* 招募全国各地（2021）年度云家园代言人。如云家园北京代言人、云家园江苏南京代言人等。点击查看详情参与。";
    private String recruitcontent2 = "*家门口房屋租售实现网签，零中介费，欢迎体验。";
    private String recruitcontent3 = "*家门口·隐形平价超市是给家人们提供的福利板块，买菜等永远是平价。目前部分社区已开放，请留意并体验。";

    private HomeImgInfoBean coverimginfo;


    float lastX = 0f;
    float lastY = 0f;

    /**
     * Drives the countdown in qianghandler. It is started by initqiangGift and cancelled either by
     * the countdown itself or by onPause and onDestroyView.
     */
    public Timer timer;
    /**
     * Handler built with no looper argument, so it runs on the looper of the thread that
     * constructs the fragment; the Timer thread only posts message 1 here, and the countdown and
     * gift request run on that looper.
     */
    private Handler qianghandler = new Handler() {
        // Starts at 6 and drops by one per message. The first tick comes at once, so it reads 0 on
        // the seventh tick, about six seconds in. It then goes negative and never equals 0 again,
        // so ticks already queued cannot fire the gift request twice.
        int timefinish = 6;

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The check comes before the decrement, so the request fires on the tick that sees
                // 0 and not on the one that produces it.
                if (timefinish == 0) {
                    timer.cancel();
                    // 抢礼物
                    getMainGifts();
                }
                timefinish--;
            }
        }

        ;
    };

    private RelativeLayout bolgmain_rela;
    /**
     * Stored lock state of the room shown in the lock dialog, read fresh from preferences each
     * time the dialog opens.
     */
    int lockType;
    private LinearLayout ll_main_fshop;
    private LinearLayout ll_main_renting;
    private LinearLayout ll_es_gift;
    private LinearLayout ll_es_module1;
    private ImageView iv_vip;
    private ImageView iv_lianghao;

    private HomeBlogPresenter bloglistPre;
    private HomeBlogPresenter detailPre;
    private LinearLayout relamain_2;
    /**
     * searchType, page, tags and count are the fixed arguments of queryBlog; count 1 means only
     * the newest blog is fetched for the preview.
     */
    int searchType = 3;
    // 页码
    int page = 1;
    /**
     * A literal string passed to the blog query, not a Java null.
     */
    String tags = "null";
    int count = 1;
    private CloudVideoPresenter gearShiftPre;
    /**
     * Start coordinates come from the fragment arguments; rentingHouse overwrites them with each
     * good location fix, and getBlogShowData sends whatever values they currently hold.
     */
    private double longitude;
    private double latitude;
    MainSpeakmanDialog speakmanDialog;

    /**
     * Message 0 jumps the browser to page 1. Paging away from page 0 and opening the page-0 option
     * dialog both clear all pending messages, so a queued jump cannot fire later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mMrbvRoom.setCurrentItem(1);
            }
        }
    };

    /**
     * Created once in onCreateView and reused for every reward notice. The lifecycle methods call
     * isShowing on it without a null check, so it must exist before they run.
     */
    private BaseMoneyTipDialog systemRewarddialog;

    /**
     * Room type of the last lock dialog (2, 3 or 4). The OK button and updatejurisdiction read it,
     * so it must not change between the dialog and the server reply.
     */
    int allroomtype;
    /**
     * Lock value chosen by the lock dialog: 2 when the stored state is 0 or 1, and 1 when it is 2.
     * It is sent to the server and written back to Realm by updatejurisdiction.
     */
    int tempLockType;
    /**
     * Light setting. It is seeded from info.getSwitchLamp in userinfo, changed by taps in the
     * lights dialog, and pushed to all five room fragments.
     */
    int switchlights;
    private LinearLayout mLlEmphasisModule2;
    private ScrollView mainscrollview;

    /**
     * Order matters here. The receiver and views come first, because initView creates the room
     * fragments that the later callbacks use. The presenters come next, and only then initData,
     * which depends on them. Fragment arguments must hold latitude and longitude; a missing key
     * gives 0.0, but a missing bundle throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_main, container, false);
        initmainReceiver();
        initView(view);
        isnewRewardPre = new MainHomePresenter();
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        gearShiftPre = new CloudVideoPresenter(this);
        footpresenter = new MainHomePresenter((MainHomeContract.FindfootView) this);
        mainuserpre = new MainHomePresenter((MainHomeContract.MainUserView) this);
        mainpresenter = new NoticePresenter(this);
        bloglistPre = new HomeBlogPresenter((HomeBlogContract.listblogVIew) this);
        detailPre = new HomeBlogPresenter((HomeBlogContract.detailblogVIew) this);
        delewevideoPre = new MainHomePresenter((MainHomeContract.deleWelVideoView) this);
        latitude = this.getArguments().getDouble("latitude");
        longitude = this.getArguments().getDouble("longitude");
        systemRewarddialog = new BaseMoneyTipDialog(getActivity());
        isShowGuide = SharedPreferencesControl.getInstance().getFirstInfo(getActivity());
        System.out.println("-----isShowGuide-------" + isShowGuide);
        // When the stored state code is 104, the user is sent to ReplenishInfoActivity and no home
        // data is loaded, so the views stay empty and jurisdictionpre stays null.
        if (SharedPreferencesControl.getInstance().getstateCode(getActivity()) == 104) {
            startActivity(new Intent(getActivity(), ReplenishInfoActivity.class));
        } else {
            initData();
        }
        return view;
    }

    /**
     * Room titles from resources, loaded in initView.
     */
    private String[] mRoomNames;
    /**
     * Cover URLs in the order garden, living room, store, storage room (indices 0 to 3), filled by
     * homeimginfo; null until the first cover reply.
     */
    private List<String> mRoomImgList;
    /**
     * Copy of mRoomImgList handed to the full-screen viewer, so browseBigRoomCover positions
     * follow the same 0 to 3 order.
     */
    private List<String> mRoomBigImgList;

    private GridView mOptionListView;
    private NewMainRoomOptionAdapter mOptionAdapter;
    private View mVPopup;

    private ImageButton mIbMenu, mIbAdd;
    private TextView mTvHouseName, mTvHouseNum;
    private TextView mTvEm1Name, mTvEm1EnName;
    private ImageView mIvAdvertising;
    private RelativeLayout mRlRoomStore, mRlRoomSave, mRlRoomLiving, mRlRoomGarden, mRlRoomVideo;

    /**
     * Paging container for the five room panes. Page indices follow the list built in
     * initRoomView: 0 video, 1 garden, 2 living room, 3 store, 4 storage room.
     */
    public MianRoomBrowseView mMrbvRoom;

    /**
     * Child fragments added in initRoomView. Most methods here use them without null checks, so
     * they may be called only after initView has run.
     */
    private RoomVideoFragment mRoomVideoFragment;
    private RoomGardenFragment mRoomGardenFragment;
    private RoomLivingFragment mRoomLivingFragment;
    private RoomStoreFragment mRoomStoreFragment;
    private RoomSaveFragment mRoomSaveFragment;

    private ImageView mTvMoreDiversity;
    private ImageView mTvMoreVitasphere;
    private LinearLayout mLlDiversity;
    private LinearLayout mLlVitasphere;
    private MainNoticeFragment mNoticeFragment;
    private MainBlogFragment mBlogFragment;
    private NavigationModulesFragment mModulesFragment;
    private NewMainMoreOptionPopupWindow mMoreOptionPopupWindow;
    private LinearLayout mLlQuickModule;

    private void initView(View view) {
        mRoomNames = getContext().getResources().getStringArray(R.array.home_title_array);
        mainscrollview = (ScrollView) view.findViewById(R.id.mainscrollview);
        // Scrolling closes the video pane's popup menu. mRoomVideoFragment is created in
        // initRoomView at the end of initView, before any scroll event can be delivered.
        mainscrollview.setOnScrollChangeListener(new ScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mRoomVideoFragment.moreWindow != null) {
                    mRoomVideoFragment.moreWindow.closePopup();
                }

            }
        });

        mVPopup = view.findViewById(R.id.rl_popup);
        mOptionListView = (GridView) view.findViewById(R.id.lv_option);
        mIbMenu = (ImageButton) view.findViewById(R.id.ib_menu);
        mTvHouseName = (TextView) view.findViewById(R.id.tv_house_name);
        mTvHouseNum = (TextView) view.findViewById(R.id.tv_house_num);
        iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
        iv_lianghao = (ImageView) view.findViewById(R.id.iv_lianghao);
        mIbAdd = (ImageButton) view.findViewById(R.id.ib_add);
        mRlRoomStore = (RelativeLayout) view.findViewById(R.id.rl_room_store);
        mRlRoomSave = (RelativeLayout) view.findViewById(R.id.rl_room_save);
        mRlRoomLiving = (RelativeLayout) view.findViewById(R.id.rl_room_living);
        mRlRoomGarden = (RelativeLayout) view.findViewById(R.id.rl_room_garden);
        mRlRoomVideo = (RelativeLayout) view.findViewById(R.id.rl_room_video);
        mMrbvRoom = (MianRoomBrowseView) view.findViewById(R.id.mrbv_room);
        ll_es_gift = (LinearLayout) view.findViewById(R.id.ll_es_gift);
        ll_es_gift.setOnClickListener(NewMainFragment.this);
        ll_main_renting = (LinearLayout) view.findViewById(R.id.ll_main_renting);
        ll_main_renting.setOnClickListener(NewMainFragment.this);
        ll_main_fshop = (LinearLayout) view.findViewById(R.id.ll_main_fshop);
        ll_main_fshop.setOnClickListener(NewMainFragment.this);
        redrain_imgbtn = (ImageView) view.findViewById(R.id.redrain_imgbtn);
        view.findViewById(R.id.move_house_im).setOnClickListener(NewMainFragment.this);
        // The button background must be an AnimationDrawable for the cast on the next line to
        // succeed; the frame animation starts as soon as the view is built.
        redrain_imgbtn.setBackgroundResource(
                R.drawable.redrainbtn_animation);
        ((AnimationDrawable) redrain_imgbtn.getBackground()).start();
        mLlEmphasisModule2 = (LinearLayout) view.findViewById(R.id.ll_emphasis_module2);
        mLlQuickModule = (LinearLayout) view.findViewById(R.id.ll_quick_module);
        notice_linear = (LinearLayout) view.findViewById(R.id.notice_linear);
        noticemain_rela = (RelativeLayout) view.findViewById(R.id.noticemain_rela);
        bolgmain_rela = (RelativeLayout) view.findViewById(R.id.bolgmain_rela);
        mTvMoreDiversity = (ImageView) view.findViewById(R.id.tv_more_diversity);
        mTvMoreVitasphere = (ImageView) view.findViewById(R.id.tv_more_vitasphere);
        mLlDiversity = (LinearLayout) view.findViewById(R.id.ll_diversity);
        mLlVitasphere = (LinearLayout) view.findViewById(R.id.ll_vitasphere);
        recruit_rela = (CardView) view.findViewById(R.id.recruit_rela);
        recruit_rela.setOnClickListener(NewMainFragment.this);
        recruit_linear = (RelativeLayout) view.findViewById(R.id.recruit_linear);
        recruit_linear.setOnClickListener(NewMainFragment.this);
        recruit_text = (MarqueeView) view.findViewById(R.id.recruit_text);
        recruit_btn = (TextView) view.findViewById(R.id.recruit_btn);
        recruit_btn.setOnClickListener(NewMainFragment.this);
        // The three segments are joined into one string, so each segment's first character sits at
        // a running offset. If the first two strings have lengths L1 and L2, the coloured
        // characters are at 0, L1 and L1+L2.
        SpannableString spanString = new SpannableString(
                recruitcontent + recruitcontent2 + recruitcontent3);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each one-character span from spreading to neighbouring
        // text; a colour and a bold span are applied at each offset.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff7200")), recruitcontent.length(),
                recruitcontent.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), recruitcontent.length(),
                recruitcontent.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")),
                (recruitcontent.length() + recruitcontent2.length()),
                (recruitcontent.length() + recruitcontent2.length() + 1),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD),
                (recruitcontent.length() + recruitcontent2.length()),
                (recruitcontent.length() + recruitcontent2.length() + 1),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recruit_text.setText(spanString);
        // setSelected(true) is what starts the marquee scrolling; speed and spacing are in the
        // view's own units.
        recruit_text.setSpeed(2);
        recruit_text.setSpacing(20);
        recruit_text.setSelected(true);

        mIvAdvertising = (ImageView) view.findViewById(R.id.iv_advertising);

        // The notice, menu, add, red-packet, blog, advertising and popup-overlay views all go to
        // onClick, which dispatches on view id.
        noticemain_rela.setOnClickListener(this);
        mIbMenu.setOnClickListener(this);
        mIbAdd.setOnClickListener(this);
        mLlEmphasisModule2.setOnClickListener(this);
        bolgmain_rela.setOnClickListener(this);
        mLlVitasphere.setOnClickListener(this);
        mIvAdvertising.setOnClickListener(this);
        mVPopup.setOnClickListener(this);
        relamain_2 = view.findViewById(R.id.relamain_2);
        // The room panes are created first, so the scroll listener above and later callbacks find
        // mRoomVideoFragment set; the notice and blog fragments follow.
        initRoomView();
        initNoticeView();
        initBlogView();
    }

    /**
     * Asks for an unread reward notice on every resume, so the reward dialog can appear each time
     * the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getIsnewReward();
    }

    /**
     * All five room fragments are added in one transaction, each into its own container. The
     * containers are passed to the browser in the same order, which fixes the page indices used by
     * onSelected, showPage and showOptionDialog.
     */
    private void initRoomView() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        mRoomVideoFragment = new RoomVideoFragment();
        mRoomGardenFragment = new RoomGardenFragment();
        mRoomLivingFragment = new RoomLivingFragment();
        mRoomStoreFragment = new RoomStoreFragment();
        mRoomSaveFragment = new RoomSaveFragment();
        transaction.add(R.id.rl_room_video, mRoomVideoFragment);
        transaction.add(R.id.rl_room_garden, mRoomGardenFragment);
        transaction.add(R.id.rl_room_living, mRoomLivingFragment);
        transaction.add(R.id.rl_room_store, mRoomStoreFragment);
        transaction.add(R.id.rl_room_save, mRoomSaveFragment);
        transaction.commit();

        List<RelativeLayout> list = new ArrayList<>();
        list.add(mRlRoomVideo);
        list.add(mRlRoomGarden);
        list.add(mRlRoomLiving);
        list.add(mRlRoomStore);
        list.add(mRlRoomSave);

        mMrbvRoom.setChildView(list);
        // Each page change does the work for the newly shown pane. Leaving page 0 stops the
        // welcome video, closes its popup and clears pending jumps; pages 1 to 3 load or refresh
        // their own data.
        mMrbvRoom.addOnPageSelectedListener(new MianRoomBrowseView.OnPageSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (position == 3) {
                    mRoomStoreFragment.getStorestate();
                }
                // Runs for every page but the video page, so the video stops whenever the user
                // pages away from it.
                if (position != 0) {
                    if (mRoomVideoFragment.moreWindow != null) {
                        mRoomVideoFragment.moreWindow.closePopup();
                    }
                    mHandler.removeCallbacksAndMessages(null);
                    mRoomVideoFragment.stopPlay();
                }
                // Returning to page 0 refetches user info only while mVideoUploaded is true.
                if (position == 0 && mVideoUploaded) {
                    mainuserpre.getMainUserbaseinfo(SharedPreferencesControl.getInstance().getUserId2());
                }
                if (position == 1) {
                    mRoomGardenFragment.onSelected();
                }
                // Page 2 reloads the visitor footprints on every visit; showPage makes the same
                // call with the same arguments.
                if (position == 2) {
                    footpresenter.findFootslists(SharedPreferencesControl.getInstance().getUserId2(), 0,
                            0, 0, 20);
                }
            }
        });

    }

    /**
     * Ticks once a second from the start; together with qianghandler, the gift request goes out
     * about six seconds later.
     */
    private void initqiangGift() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                qianghandler.sendEmptyMessage(1);
            }
        }, 0, 1000);//每秒刷新一次
    }

    /**
     * Opens the gift activity only when the reply's status code is 0 and its count is above zero;
     * any other reply is ignored without notice.
     */
    private void getMainGifts() {
        QiangGiftPreseter qiangGiftPreseter = new QiangGiftPreseter();
        qiangGiftPreseter.getmaingift(new BaseCallBack<BaseResponse<MainQiangGiftInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainQiangGiftInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNum() > 0) {
                        Intent intent = new Intent(getActivity(), MainQiangGiftActivity.class);
                        startActivity(intent);

                    }
                }

            }
        });
    }

    /**
     * Builds the dialog but does not show it; showSpeakmanTip shows it later. Closing it stores a
     * flag under the key that userinfo checks, so the dialog is not built again for that user.
     */
    private void showSpeakmanDialog(MyHomeZhuyeBaseInfoResponse info) {
        speakmanDialog = new MainSpeakmanDialog(getActivity());
        speakmanDialog
                .setTitleText("成为" + info.getSpokesmanName());
        speakmanDialog.setCloseListener(v -> {
            SharedPreferencesControl.setSpeakmantip(getActivity(), true,
                    SharedPreferencesControl.getInstance().getUserId()
                            + SharedPreferencesControl
                            .getInstance().getUserId());
            speakmanDialog.dismiss();
        });
        // getWindow is used before show, so the 375dp width is already set by the time the dialog
        // appears.
        WindowManager.LayoutParams params = speakmanDialog.getWindow().getAttributes();
        params.width = Common.dip2px(getActivity(), 375);
        speakmanDialog.getWindow().setAttributes(params);
    }

    /**
     * Does nothing until userinfo has built the dialog, that is, until the user is a spokesman who
     * has not dismissed it yet.
     */
    public void showSpeakmanTip() {
        if (speakmanDialog != null) {
            speakmanDialog.show();
        }
    }

    /**
     * Starts the loads that fill the screen: user base info arrives in userinfo, cover images in
     * homeimginfo, notices in MainNoticeInterface and the first show video in ShowlistInterface.
     * The home-refresh broadcast also calls it, so it must be safe to run again.
     */
    private void initData() {
        // Replaced on every call, so a fresh presenter handles each permission update after a
        // reload.
        jurisdictionpre = new MainHomePresenter((MainHomeContract.upjurisdictionView) this);
        mainuserpre.getMainUserbaseinfo(SharedPreferencesControl.getInstance().getUserId2());
        mainuserpre.getMainCoverimginfo(SharedPreferencesControl.getInstance().getUserId2());
        setNoticedate();
        getBlogShowData();

    }

    private void initQuickModluesView() {
        // Added only once, even though userinfo calls this on every user-info reply.
        if (mModulesFragment == null) {
            mModulesFragment = NavigationModulesFragment.getInstance(true,
                    SharedPreferencesControl.getInstance().getUserId2());
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.ll_quick_module, mModulesFragment);
            transaction.commit();
        }

    }

    private void initNoticeView() {
        mNoticeFragment = new MainNoticeFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.ll_diversity, mNoticeFragment);
        transaction.commit();
    }

    private void initBlogView() {
        mBlogFragment = new MainBlogFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.ll_vitasphere, mBlogFragment);
        transaction.commit();
    }

    /**
     * Asks for one blog of the given user with the fixed filter fields; the reply goes to
     * bloglistInterface.
     */
    public void queryBlog(long userid) {
        bloglistPre.HomeBlogsList(userid, searchType, tags, page, count);
    }

    /**
     * Every branch opens a screen, a dialog or a popup; views whose id has no case here do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here, so a tap on the blog card falls through to the same blog screen as
            // the blog area.
            case R.id.bolgmain_rela: // 动态
                // 我的动态详情

            case R.id.ll_vitasphere: {
                Intent intent = new Intent(getContext(), MainHomeBlogActivity.class);
                intent.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                intent.putExtra("peohead",
                        SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                intent.putExtra("peoname",
                        SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                intent.putExtra("isoneself", false);
                startActivity(intent);
                break;
            }

            case R.id.newtv_rela: // 电视机

                startActivity(new Intent(getContext(), HomeTvActivity.class));
                break;
            case R.id.move_house_im:
                startActivity(new Intent(getActivity(), MoveHouseActivity.class));
                break;
            case R.id.ll_emphasis_module2:
                startActivity(new Intent(getContext(), MainRedPacketRainActivity.class));
                break;
            // Shows the two bundled advertising images in the viewer, starting at the first.
            case R.id.iv_advertising: {
                //查看广告
                Integer[] images = new Integer[2];
                images[0] = R.mipmap.guanggao;
                images[1] = R.mipmap.guanggao2;
                ImgScanHelper imgScanHelper = new ImgScanHelper(getContext(), images, 0);
                imgScanHelper.show();
                break;
            }
            // The overlay opened by showOptionDialog for page 0 closes when tapped.
            case R.id.rl_popup: {
                //关闭
                mVPopup.setVisibility(View.GONE);
                break;
            }
            // The popup is created once and reused; its QR-code button opens the add-friend
            // dialog.
            case R.id.ib_add: {
                if (mMoreOptionPopupWindow == null) {
                    mMoreOptionPopupWindow = new NewMainMoreOptionPopupWindow(getContext());
                }
                mMoreOptionPopupWindow.show(mIbAdd, new NewMainMoreOptionPopupWindow.codeClickCall() {
                    @Override
                    public void codeBtnClick() {
                        new AddFriByQrcodeDialog(getActivity()).show();
                    }
                });
                break;
            }
            // Request code 313 pairs with onActivityResult, which reloads the notices when the
            // detail screen returns result code 2.
            case R.id.noticemain_rela:

                Intent intent = new Intent(getContext(), NoticeDetailActivity.class);

                intent.putExtra("userId",
                        SharedPreferencesControl.getInstance().getUserId2());
                startActivityForResult(intent, 313);

                break;
            // All three recruitment views lead to the same screen with the same extras.
            case R.id.recruit_linear:
            case R.id.recruit_rela:
            case R.id.recruit_btn: {
                Intent recruitIntent = new Intent(getActivity(), Action_CitymissActivity.class);
                recruitIntent.putExtra("selectionType", 0);
                recruitIntent.putExtra("isrecruit", 1);
                startActivity(recruitIntent);
                break;
            }

            case R.id.ll_es_gift: {
                Intent intent1 = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent1.putExtra("isShowsearch", 1);
                intent1.putExtra("intent_from", 1);
                intent1.putExtra("intent_frommore", 1);
                intent1.putExtra("userdname", "");
                startActivity(intent1);
                break;
            }
            // Location is needed before the rental page opens. Without the permission only an
            // explanation dialog appears; the EventBus event "rentinghouse" leads back to
            // rentingHouse.
            case R.id.ll_main_renting: {
                //出租房检测权限
                if (PermissionUtils.checkPermission(getActivity(),
                        PermissionUtils.localPermission[0])) {
                    rentingHouse();
                } else {
                    PermissionUtils.explainDialog(getActivity(),
                            PermissionUtils.localPermission[0], "使用房屋出租功能需要申请定位权限，您是否同意申请此权限？");
                }

                break;
            }

            case R.id.ll_main_fshop: {
                //家门口
                Intent intent2 = new Intent(getActivity(), MainWebRentingshopActivity.class);
                intent2.putExtra("webString", "https://mall.cloudhome.example/");
                startActivity(intent2);
                break;
            }
        }
    }

    /**
     * Same jump as message 0 on mHandler, done at once.
     */
    public void selfgoTo() {
        mMrbvRoom.setCurrentItem(1);
    }


    /**
     * The same video cleanup the lifecycle methods run, for callers that need the welcome video
     * stopped.
     */
    public void closeWelcomeVideo() {
        if (mRoomVideoFragment.moreWindow != null) {
            mRoomVideoFragment.moreWindow.closePopup();
        }
        mRoomVideoFragment.stopPlay();
    }

    /**
     * The check is on mRoomImgList, but mRoomBigImgList is the one passed; homeimginfo fills both
     * in one call, so they are null or filled together. The position follows the garden-to-storage
     * order.
     */
    public void browseBigRoomCover(int position) {
        if (mRoomImgList != null) {
            ImgScanHelper imgScanHelper = new ImgScanHelper(getContext(), mRoomBigImgList, position);
            imgScanHelper.show();
        }
    }

    /**
     * Asks for the notice list; the reply goes to MainNoticeInterface.
     */
    public void setNoticedate() {

        mainpresenter.MainNoticelist(0);
    }

    //删除小视频
    public void deleWelcomeVideo() {
        // Asks the server to delete the current user's welcome video; deleWelVideoInterface then
        // clears the video pane.
        System.out.println(
                "----------deleWelcomeVideo------" + SharedPreferencesControl.getInstance()
                        .getUserId2());
        delewevideoPre.deleWelcomeVideo(SharedPreferencesControl.getInstance().getUserId2());
    }

    //获取数据成功回调
    @Override
    public void GearShiftInterface(List<CloudInfoBean.CloudListInfo> daliyList) {
        daliyList.size();

    }

    /**
     * Fills the shared reward dialog with the reward type and amount, then shows it.
     */
    private void SystemDailog(int type, double money) {

        systemRewarddialog.setText(type, money);
        systemRewarddialog.show();
    }

    /**
     * The dialog opens only when the status code is 0 and the unread flag is 1.
     */
    private void getIsnewReward() {

        isnewRewardPre.getIsNewRewardLog(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<IsNewRewardLog>>() {
                    @Override
                    public void onSuccess(BaseResponse<IsNewRewardLog> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            System.out.println("------未读-------" + model.getData().getIsNewRewardLog());
                            if (model.getData().getIsNewRewardLog() == 1) {
                                SystemDailog(model.getData().getRewardMoneyType(), model.getData().getRewardMoney());
                            }
                        }
                    }
                });
    }

    /**
     * Stops the welcome video, the gift countdown and the reward dialog whenever the screen leaves
     * the front. onDestroyView repeats these steps, so each one must tolerate running twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRoomVideoFragment.moreWindow != null) {
            mRoomVideoFragment.moreWindow.closePopup();
        }
        mRoomVideoFragment.stopPlay();
        if (timer != null) {
            timer.cancel();
        }
        if (systemRewarddialog.isShowing()) {
            systemRewarddialog.dismiss();
        }
    }

    /**
     * The cleanup runs before super.onDestroyView, while the child fragments and dialog are still
     * in place.
     */
    @Override
    public void onDestroyView() {
        if (mRoomVideoFragment.moreWindow != null) {
            mRoomVideoFragment.moreWindow.closePopup();
        }
        mRoomVideoFragment.stopPlay();
        if (timer != null) {
            timer.cancel();
        }
        if (systemRewarddialog.isShowing()) {
            systemRewarddialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Held in a field so the button listeners can dismiss the dialog they belong to.
     */
    Dialog convertDialog;

    /**
     * The dialog shows the given message centred; both buttons only dismiss it.
     */
    public void showCovertDialog(String message) {
        convertDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_delete_dialog, null);
        convertDialog.setContentView(view);
        TextView tv_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        tv_ok.setText("成为会员");
        TextView tv_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        tv_cancel.setText("取消");
        TextView tv_tip_txt = (TextView) view.findViewById(R.id.autoupdate_text);
        tv_tip_txt.setText(message);
        tv_tip_txt.setGravity(Gravity.CENTER);//设置居中
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                convertDialog.dismiss();

            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                convertDialog.dismiss();

            }
        });
        convertDialog.show();

    }

    /**
     * Jumps to a page from outside the browser. Page 2 also reloads the footprints, as a swipe to
     * it would.
     */
    @Override
    public void showPage(int index) {
        mMrbvRoom.setCurrentItem(index);
        if (index == 2) {
            footpresenter.findFootslists(SharedPreferencesControl.getInstance().getUserId2(), 0,
                    0, 0, 20);
        }
    }


    /********************************************** 打开房间设置对话框 *********************************************/
    @Override
    public void showOptionDialog() {
        // -1 from getmGotoPosition means no jump is under way, so the current page is used.
        // Example: while a jump to page 3 is running, the store dialog opens even though page 3 is
        // not yet current.
        int getmGotoPosition = mMrbvRoom.getmGotoPosition();
        if (getmGotoPosition == -1) {
            getmGotoPosition = mMrbvRoom.getCurrentItem();
        }
        switch (getmGotoPosition) {
            // Only the video page builds its option grid here, inside this fragment's overlay;
            // pages 2 to 4 open their own dialogs, and page 1 has no case.
            case 0:
                mOptionAdapter = new NewMainRoomOptionAdapter();
                mOptionListView.setAdapter(mOptionAdapter);
                // Pending page jumps are cleared so the page does not change while the overlay is
                // open.
                mHandler.removeCallbacksAndMessages(null);
                mOptionAdapter
                        .setItems(mRoomVideoFragment.getOptionIcons(), mRoomVideoFragment.getOptionNmaes());
                mOptionListView.setOnItemClickListener(
                        mRoomVideoFragment.getOnOptionItemClickListerner(mVPopup));
                mVPopup.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRoomLivingFragment.showOptionDialog();
                break;
            case 3:
                mRoomStoreFragment.showOptionDialog();
                break;
            case 4:
                mRoomSaveFragment.showOptionDialog();
                break;
            default:
                break;
        }
    }

    private int homecoverType;

    // 更换房间背景
    public void chageRoomCover(int type) {
        // homecoverType is stored first because the image-picker result in onActivityResult uses
        // it to decide which cover field gets the upload.
        homecoverType = type;
        Intent intent2 = new Intent(getContext(), ActivityJBAddImg.class);
        intent2.putExtra("picture_size", 1);
        intent2.putExtra("homeback", 2);
        // Request code 333 pairs with the upload branch in onActivityResult.
        startActivityForResult(intent2, 333);

    }

    /**
     * Handles rooms 2 (living room), 3 (store) and 4 (storage room). Any other type gets no tip
     * text and keeps the previous tempLockType, which the OK button would still send.
     */
    public void showChangeLockDialog(final int type) {
        // Kept in a field because updatejurisdiction needs it after the server replies, long after
        // this dialog has closed.
        allroomtype = type;
        final Dialog lockdialog = new Dialog(getContext(), R.style.Dialog);
        View lockview = View.inflate(getContext(), R.layout.myhomemain_lock_dialog, null);
        lockdialog.setContentView(lockview);
        // 提示文字
        TextView tvTip = (TextView) lockview.findViewById(R.id.tv_tip);
        // 确定
        TextView tvOk = (TextView) lockview.findViewById(R.id.tv_ok);
        // 取消
        TextView tvCancle = (TextView) lockview.findViewById(R.id.tv_cancle);
        switch (type) {
            case 2:
                lockType = SharedPreferencesControl.getInstance().getLivingRoom(getActivity());

                // States 0 and 1 both offer to lock (value 2), and state 2 offers to open (value
                // 1). Example: stored 2 gives tempLockType 1 and the open-door prompt.
                if (lockType == 0) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 1) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 2) {
                    tempLockType = 1;
                    tvTip.setText("打开门后，朋友将就能看到您房间所有东西哦，是否继续？");
                }
                break;
            case 3:
                lockType = SharedPreferencesControl.getInstance().getHomeStore(getActivity());

                if (lockType == 0) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 1) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 2) {
                    tempLockType = 1;
                    tvTip.setText("打开门后，朋友将就能看到您房间所有东西哦，是否继续？");
                }
                break;

            case 4: //储藏室
                lockType = SharedPreferencesControl.getInstance().getStorageRoom(getActivity());

                if (lockType == 0) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 1) {
                    tempLockType = 2;
                    tvTip.setText("锁门后，朋友将无法看到您房间所有东西哦，是否继续？");
                } else if (lockType == 2) {
                    tempLockType = 1;
                    tvTip.setText("打开门后，朋友将就能看到您房间所有东西哦，是否继续？");
                }
                break;

        }
        // The new state is written to preferences before the server call, so the next dialog reads
        // it even if the call fails; updatejurisdiction then mirrors it into Realm.
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lockdialog.dismiss();
                switch (allroomtype) {

                    case 2: //客厅
                        SharedPreferencesControl.getInstance().setLivingRoom(tempLockType,
                                getActivity());
                        break;
                    case 3:
                        SharedPreferencesControl.getInstance().setHomeStore(tempLockType,
                                getActivity());
                        break;

                    case 4: //储藏室
                        SharedPreferencesControl.getInstance().setStorageRoom(tempLockType,
                                getActivity());
                        break;

                }
                System.out.println(
                        "------roomType, tempLockType------" + type + tempLockType);
                // Sends the dialog's type parameter, which at this point equals allroomtype.
                jurisdictionpre.UpdateJurisdiction(type, tempLockType);
            }
        });
        tvCancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                lockdialog.dismiss();
            }
        });
        // A touch outside closes the dialog as Cancel would, with nothing saved.
        lockdialog.setCanceledOnTouchOutside(true);
        lockdialog.show();
        Window dialogWindow = lockdialog.getWindow();
        //获取窗口的属性，用来设置Dialog的具体大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set after show, when the window has its attributes.
        lp.width = getPx(280); // 宽度
        //	将属性设置给窗体
        dialogWindow.setAttributes(lp);

    }

    //开灯和关灯选择
    Dialog lightsDialog;

    /**
     * The mark follows switchlights: 0 or 1 marks the first option and 2 the second. Taps change
     * switchlights at once, and only OK pushes the value to the panes and the server.
     */
    public void showLightsDialog() {
        lightsDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.deng_common_layout, null);
        lightsDialog.setContentView(view);
        TextView tv_ok = (TextView) view.findViewById(R.id.dengdialog_commit);
        tv_ok.setText("确定");
        TextView tv_cancel = (TextView) view.findViewById(R.id.dengdialog_cancel);
        tv_cancel.setText("取消");
        LinearLayout deng1_ll = view.findViewById(R.id.deng1_ll);
        LinearLayout deng2_ll = view.findViewById(R.id.deng2_ll);
        ImageView dengclose_btn = view.findViewById(R.id.dengclose_btn);
        ImageView deng1_select = view.findViewById(R.id.deng1_select);
        ImageView deng2_select = view.findViewById(R.id.deng2_select);


        // Any other value leaves both marks as they were inflated.
        if (switchlights == 0 || switchlights == 1) {
            deng1_select.setImageResource(R.mipmap.zc_btn_002);
            deng2_select.setImageResource(R.mipmap.zc_btn_001);
        } else if (switchlights == 2) {
            deng2_select.setImageResource(R.mipmap.zc_btn_002);
            deng1_select.setImageResource(R.mipmap.zc_btn_001);
        }
        dengclose_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lightsDialog.dismiss();
            }
        });
        deng1_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchlights = 1;
                deng1_select.setImageResource(R.mipmap.zc_btn_002);
                deng2_select.setImageResource(R.mipmap.zc_btn_001);
            }
        });

        deng2_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchlights = 2;
                deng2_select.setImageResource(R.mipmap.zc_btn_002);
                deng1_select.setImageResource(R.mipmap.zc_btn_001);
            }
        });
        // All five panes get the new value before the server call, so the screen changes even
        // before the reply; type code 6 is sent instead of a room number.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mRoomVideoFragment.setLightsinfo(switchlights);
                mRoomGardenFragment.setLightsinfo(switchlights);
                mRoomLivingFragment.setLightsinfo(switchlights);
                mRoomStoreFragment.setLightsinfo(switchlights);
                mRoomSaveFragment.setLightsinfo(switchlights);

                jurisdictionpre.UpdateJurisdiction(6, switchlights);
                lightsDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lightsDialog.dismiss();
            }
        });
        lightsDialog.show();
        Window dialogWindow = lightsDialog.getWindow();

        //获取窗口的属性，用来设置Dialog的具体大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Common.dip2px(getContext(), 290); // 宽度
        //	将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }


    /**
     * Two results are handled: 333 is the cover image picker and 313 is the notice detail screen.
     * All other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333: {

                // Back without a pick gives null data, so no upload starts.
                if (data == null) {
                    return;
                }
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("IMAGE_URL");
                // Only the first picked path is uploaded; an empty list does nothing.
                if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                    String coverfilepath = stringArrayListExtra.get(0);
                    // The loading view stays up until upmainimgcover or onFail hides it.
                    showLoadingView("上传中");
                    FileHttpHelper.getInstance().upLoadFile(coverfilepath, "image/ehome", ".jpg",
                            new QiniuInterface() {
                                @Override
                                public void onSuccess(String data) {
                                    System.out.println("------上传封面图------" + data);
                                    // Cover types 1 to 4 map to garden, living room, store and
                                    // storage room. Any other value sets no field, but the update
                                    // still goes out with whatever coverimg already holds.
                                    switch (homecoverType) {
                                        case 1:
                                            coverimg.setGardenCover(data);
                                            break;
                                        case 2:
                                            coverimg.setLivingRoomCover(data);
                                            break;
                                        case 3:
                                            coverimg.setHomeStoreCover(data);
                                            break;
                                        case 4:
                                            coverimg.setStorageRoomCover(data);
                                            break;


                                    }
                                    // The reply arrives in upmainimgcover, which hides the loading
                                    // view and reloads the covers.
                                    mainuserpre.UpdateCoverImg(coverimg);
                                }

                                @Override
                                public void onFail() {
                                    hideLoadingView();
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void progress(String key, double precent) {

                                }
                            });
                }
            }
            break;

            // The notice list reloads only when the detail screen returns result code 2.
            case 313:
                if (resultCode == 2) {
                    setNoticedate();
                }
                break;
        }
    }

    /**
     * Registered by initmainReceiver and unregistered in onDestroy.
     */
    private NewMainReceiver mNewMainReceiver;

    /**
     * The receiver is removed here rather than in onDestroyView, so broadcasts can still reach it
     * while the fragment has no view.
     */
    @Override
    public void onDestroy() {
        if (mRoomVideoFragment.moreWindow != null) {
            mRoomVideoFragment.moreWindow.closePopup();
        }
        mRoomVideoFragment.stopPlay();
        if (getContext() != null) {
            getContext().unregisterReceiver(mNewMainReceiver);
        }
        if (systemRewarddialog.isShowing()) {
            systemRewarddialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Unregisters any earlier receiver before making a new one, so calling this again never leaves
     * two receivers for the same actions. RECEIVER_NOT_EXPORTED keeps other apps from delivering
     * these actions.
     */
    private void initmainReceiver() {
        // ************************************广播接收器**************************************
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("licheng.broadcast.action.iconimagelist");
        mIntentFilter.addAction("licheng.broadcast.action.hasnewblog");
        mIntentFilter.addAction("licheng.broadcast.action.go_other_home"); // 进入他人家
        mIntentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        mIntentFilter.addAction(
                "com.fast.licheng.cloud.action_vip_status_chage"); // 更新vip状态
        mIntentFilter.addAction("licheng.broadcast.action.graffiti_delete"); //清除涂鸦照片
        mIntentFilter.addAction("licheng.broadcast.action.home_refrence_action");
        mIntentFilter.addAction("licheng.broadcast.action.home_update_head");
        mIntentFilter.addAction("licheng.broadcast.action.videosetting");
        if (mNewMainReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(mNewMainReceiver);
        }
        mNewMainReceiver = new NewMainReceiver();

        // 绑定广播监听
        if (getContext() != null) {
            ContextCompat.registerReceiver(getContext(), mNewMainReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Runs on the main thread. Each action reloads data or updates one pane; actions with no case
     * do nothing.
     */
    private class NewMainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A new blog reloads the one-item preview.
                case "licheng.broadcast.action.hasnewblog":
                    queryBlog(SharedPreferencesControl.getInstance().getUserId2());
                    break;
                // The new head image comes from the broadcast; the membership level comes from the
                // stored home bean.
                case "licheng.broadcast.action.home_update_head":
                    mRoomGardenFragment.setUserCover(intent.getStringExtra("newhead"),
                            SharedPreferencesControl.getInstance()
                                    .getmainhomeBean()
                                    .getMembershipLevel());
                    break;
                case "licheng.broadcast.action.videosetting":
                    mainuserpre.getMainCoverimginfo(SharedPreferencesControl.getInstance().getUserId2());
                    break;
                case "licheng.broadcast.action.iconimagelist":
                    intent.getIntExtra("viewpager_position", -1);
                    break;
                // Reruns the full initial load.
                case "licheng.broadcast.action.home_refrence_action":
                    // 刷新房屋信息
                    initData();
                    break;
                // The garden cover is refreshed only when a head image is stored and the
                // membership level is above zero.
                case "com.fast.licheng.cloud.action_vip_status_chage":
                    if (!SharedPreferencesControl.getInstance()
                            .getmainhomeBean()
                            .getHead()
                            .isEmpty() &&
                            SharedPreferencesControl.getInstance()
                                    .getmainhomeBean()
                                    .getMembershipLevel() > 0)
                        mRoomGardenFragment.setUserCover(
                                SharedPreferencesControl.getInstance()
                                        .getmainhomeBean()
                                        .getHead(),
                                SharedPreferencesControl.getInstance()
                                        .getmainhomeBean()
                                        .getMembershipLevel());
                    break;
                // Reapplies the stored home info, so the garden pane and badges redraw from
                // preferences without a network call.
                case "licheng.broadcast.action.graffiti_delete":  //清除涂鸦照片
                    setMaininfo(SharedPreferencesControl.getInstance().getmainhomeBean());
                    break;
                case "com.fast.licheng.cloud.video_upload_result": {

                    // Only the video pane's istag flag lets a result through. Clearing it before
                    // the upload makes a second broadcast for the same pick return at once.
                    if (!mRoomVideoFragment.istag) {
                        return;
                    }
                    String videoPath = intent.getStringExtra("KEY_URL");
                    String stringExtra = intent.getStringExtra("KEY_IMG_URL");
                    mRoomVideoFragment.istag = false;
                    showLoadingView("视频上传中...");
                    // Two uploads run in sequence: the cover image first, then the video. The
                    // video upload starts only after the image succeeds.
                    FileHttpHelper.getInstance().upLoadFile(stringExtra, "image/ehome", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(String data) {
                            // Kept in a field so the inner callback can send it with the video
                            // URL.
                            covervideoimg = data;
                            FileHttpHelper.getInstance().upLoadFile(videoPath, "video/ehome", ".mp4", new QiniuInterface() {
                                @Override
                                public void onSuccess(String data) {
                                    System.out.println("------视频----" + data + "图片" + covervideoimg);
                                    // upwelcomevideos hides the loading view and reloads the
                                    // covers once the server accepts both URLs.
                                    mainuserpre.UpdateVideoWel(data, covervideoimg);
                                }

                                @Override
                                public void onFail() {
                                    hideLoadingView();
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void progress(String key, double precent) {

                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            hideLoadingView();
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void progress(String key, double precent) {

                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * The dialog's only item is "更换封面"; tapping it starts chageRoomCover for the same type.
     */
    public void showChangeBgDialog(final int type) {
        homecoverType = type;
        Dialog bgdialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.text_dialog, null);
        // The cast requires the root of text_dialog to be a TextView.
        TextView textView = (TextView) view;
        textView.setText("更换封面");
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chageRoomCover(type);
                bgdialog.dismiss();
            }
        });

        bgdialog.setContentView(view);
        bgdialog.show();
        WindowManager.LayoutParams lp = bgdialog.getWindow().getAttributes();
        lp.width = Common.dip2px(getActivity(), 290); // 宽度
        //	将属性设置给窗体
        bgdialog.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels for the lock dialog width.
     */
    private int getPx(int dp) {
        return Common.dip2px(getContext(), dp);
    }

    @Override
    public void jurisdiction(UpdateJurisdictionResponse Response) {

    }
    // 成功
    @Override
    public void userinfo(MyHomeZhuyeBaseInfoResponse info) {
        // The spokesman dialog is built only for spokesmen who have not dismissed it, using the
        // key the close listener writes.
        if (info.getIsSpokesman() == 1) {
            if (!SharedPreferencesControl.getSpeakmantip(getActivity(),
                    SharedPreferencesControl.getInstance().getUserId()
                            + SharedPreferencesControl
                            .getInstance().getUserId())) {
                showSpeakmanDialog(info);
            }
        }
        ((MainActivity) getActivity()).initMainShowView(info);
        // Safe to call on every reply, because the modules fragment is added only once.
        initQuickModluesView();
        // Channel type 1 hides relamain_2; every other value shows it.
        switch (DeviceUtils.getChannelType(info, getContext())) {
            case 1:
                relamain_2.setVisibility(View.GONE);
                break;
            default:
                relamain_2.setVisibility(View.VISIBLE);
        }
        // The cash-out status is saved for other screens to read.
        SharedPreferencesControl.getInstance()
                .saveWallteWDType(getContext(), info.getPurseCashOutStatus());
        queryBlog(info.getUserId());
        ChatControl.getInstance().pushUserName(info.getName());
        // The server's lock states overwrite the stored ones, so the next lock dialog starts from
        // the server's values.
        SharedPreferencesControl.getInstance().setLivingRoom(info.getLivingRoom(), getActivity());
        SharedPreferencesControl.getInstance().setHomeStore(info.getHomeStore(), getActivity());
        SharedPreferencesControl.getInstance().setStorageRoom(info.getStorageRoom(), getActivity());
        setMaininfo(info);
        // The server's light value replaces any local choice and is sent to all five panes.
        switchlights = info.getSwitchLamp();
        mRoomVideoFragment.setLightsinfo(switchlights);
        mRoomGardenFragment.setLightsinfo(switchlights);
        mRoomLivingFragment.setLightsinfo(switchlights);
        mRoomStoreFragment.setLightsinfo(switchlights);
        mRoomSaveFragment.setLightsinfo(switchlights);
    }


    /**
     * Also used by the graffiti-delete broadcast and updatejurisdiction with the stored home bean,
     * so it must work from either a fresh reply or a cached one.
     */
    public void setMaininfo(MyHomeZhuyeBaseInfoResponse info) {
        // A welcome status of 0 adds a system message through ChatPresenter; this can happen on
        // every call while the status stays 0.
        if (info.getWelcomeInfoStatus() == 0) {
            new ChatPresenter().addSystemMsg(getActivity());
        }
        mRoomGardenFragment.setspokesmaninfo(info.getIsSpokesman(), info.getSpokesmanName());
        mRoomGardenFragment.setfaseinfo(info.getFollowCounts());
        mRoomGardenFragment.setVisitinfo(info.getTotalVisitCount());
        mRoomGardenFragment.setUserCover(info.getHead(), info.getMembershipLevel());
        // The two badges show only when their flag is exactly 1.
        if (info.getUser_ce() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        if (info.getIsGoodNumber() == 1) {
            iv_lianghao.setVisibility(View.VISIBLE);
        } else {
            iv_lianghao.setVisibility(View.GONE);
        }
        ProvincesUtils provincesUtils = new ProvincesUtils(getActivity());
        // The house number is prefixed with the province text for getProType.
        mTvHouseNum.setText(provincesUtils.ProText(info.getProType()) + info.getHouseNumber());
    }

    // 更新房间背景
    @Override
    public void homeimginfo(HomeImgInfoBean imginfo) {
        // The list order here, garden, living room, store and storage room, is the order the
        // viewer and browseBigRoomCover rely on.
        coverimginfo = imginfo;
        mRoomImgList = new ArrayList<>();
        mRoomImgList.add(imginfo.getGardenCover());
        mRoomImgList.add(imginfo.getLivingRoomCover());
        mRoomImgList.add(imginfo.getHomeStoreCover());
        mRoomImgList.add(imginfo.getStorageRoomCover());
        // A non-null welcome-video cover path clears mVideoUploaded, so reselecting page 0 no
        // longer refetches user info.
        boolean isUploadinglowVideo = imginfo.getWelcomeVideoCoverPath() != null;
        if (isUploadinglowVideo) {
            mVideoUploaded = false;
        }

        mRoomGardenFragment.setBackCover(imginfo.getGardenCover());
        mRoomLivingFragment.setBackCover(imginfo.getLivingRoomCover());
        mRoomStoreFragment.setBackCover(imginfo.getHomeStoreCover());
        mRoomSaveFragment.setBackCover(imginfo.getStorageRoomCover());
        // Built as an element-by-element copy, so the viewer gets its own list with the same URLs.
        mRoomBigImgList = new ArrayList<>();
        for (int i = 0; i < mRoomImgList.size(); i++) {
            mRoomBigImgList.add(mRoomImgList.get(i));
        }
    }


    // 更新封面回调
    @Override
    public void upmainimgcover() {
        // Ends the cover upload started in onActivityResult and reloads the covers so the panes
        // show the new image.
        hideLoadingView();
        mainuserpre.getMainCoverimginfo(SharedPreferencesControl.getInstance().getUserId2());
    }

    // 上传视频成功
    @Override
    public void upwelcomevideos() {
        // Ends the welcome-video upload started by the receiver and reloads the cover info.
        hideLoadingView();
        mainuserpre.getMainCoverimginfo(SharedPreferencesControl.getInstance().getUserId2());
    }

    // 房内权限
    @Override
    public void updatejurisdiction() {
        // The Realm write runs on a background thread and uses allroomtype and tempLockType as
        // they are when it runs. It also mirrors the value into the presenter's LOCK fields.
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyHomeZhuyeBaseInfoResponse first =
                        realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
                // Rooms 1 to 4 each update their own Realm field and presenter constant; other
                // types change nothing.
                switch (allroomtype) {
                    case 1: //花园
                        mainuserpre.LOCK_GARDEN_STATE = tempLockType;
                        first.setGarden(tempLockType);
                        break;
                    case 2: //客厅
                        mainuserpre.LOCK_KETING_STATE = tempLockType;
                        first.setLivingRoom(tempLockType);
                        break;
                    case 3:
                        mainuserpre.LOCK_JIADIAN_STATE = tempLockType;
                        first.setHomeStore(tempLockType);
                        break;

                    case 4: //储藏室
                        mainuserpre.LOCK_CHUCANGSHI_STATE = tempLockType;
                        first.setStorageRoom(tempLockType);
                        break;

                }

            }
        });
        // Runs right away rather than after the async transaction finishes, and it reads from
        // preferences rather than Realm.
        setMaininfo(SharedPreferencesControl.getInstance().getmainhomeBean());

    }

    //公告查询返回
    @Override
    public void MainNoticeInterface(List<MainNoticeResponse> noticelist) {
        // The notice fragment gets the whole list; true is the second argument.
        mNoticeFragment.initData(noticelist, true);
    }

    @Override
    public void findfoot(List<MainPageFootprintsResponse.MainPageFootprintsResponseList> list) {
        // Footprints from pages 2 and showPage go to the living-room pane.
        mRoomLivingFragment.setVisitorData(list);
    }

    //查询动态列表返回
    List<HomeBlogListBean.HomeBlogList> bloglist = new ArrayList<>();

    /**
     * Only the first blog is shown. For blog type 1 the original blog is fetched, and the preview
     * is set later in detailblogInterface in mode 2; otherwise it is set at once in mode 1. An
     * empty or null list clears the preview in mode 1.
     */
    @Override
    public void bloglistInterface(List<HomeBlogListBean.HomeBlogList> beanlist) {
        bloglist = beanlist;
        if (beanlist != null && beanlist.size() > 0) {
            boolean istrue = beanlist.get(0).getBlogType() == 1;
            if (istrue) {
                getBlogDetail(beanlist.get(0).getOrigBlogId());

            } else {
                mBlogFragment.setBlogData(beanlist.get(0), 1);
            }
        } else {
            mBlogFragment.setBlogData(null, 1);
        }

    }

    /**
     * Fetches the original blog by its id; the reply goes to detailblogInterface.
     */
    private void getBlogDetail(long originblogId) {
        detailPre.detailHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(),
                originblogId);
    }

    //转发动态返回
    @Override
    public void detailblogInterface(HomeBlogListBean.HomeBlogList list) {
        // Both branches use mode 2, so a reposted blog whose original is missing still clears the
        // preview.
        if (list != null) {
            mBlogFragment.setBlogData(list, 2);
        } else {
            mBlogFragment.setBlogData(null, 2);
        }
    }

    //删除小视频返回
    @Override
    public void deleWelVideoInterface() {
        // Clears the video pane's cover and video after deletion.
        mRoomVideoFragment.setVideoInfo(null, null);
    }

    //查询视频列表放回
    private void getBlogShowData() {
        // Asks for a single show video near the current coordinates; the reply goes to
        // ShowlistInterface.
        showlistPre.BlogShowList(0, 0, "null", 0, longitude, latitude, 1, 1);
    }

    /**
     * The show item passed to the life-show screen. It holds whatever the last non-empty list
     * provided, and null before any.
     */
    public BlogShowList.BlogShow showbean;

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // An empty list leaves the current video and showbean as they are.
        if (list.size() > 0) {
            showbean = list.get(0);
            mRoomVideoFragment.setVideoInfo(list.get(0).getVideoCoverUrl(), list.get(0).getVideoUrl());
            mRoomVideoFragment.setVideoPlay(list.get(0).getVideoUrl());
        }
    }

    //查看他人生活
    public void setLifeShow() {
        // The first-video flag is stored before leaving, and the show list is reloaded at once, so
        // the pane has the next video when the user returns.
        SharedPreferencesControl.setshowFirstvideo(getActivity(), true);
        Intent intent1 = new Intent(getActivity(), MainLifeShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_BEAN", showbean);
        intent1.putExtras(bundle);
        intent1.putExtra("myhead",
                SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        startActivity(intent1);
        //刷新第一条视频数据
        getBlogShowData();

    }

    //组跳出租房
    private void rentingHouse() {
        // Each call makes a new location service and listener. The first fix stops the service, so
        // one call gives at most one result.
        LocationService locationService1 = new LocationService(getContext());
        locationService1.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationService1.stop();
                int locType = location.getLocType();
                if (locType == 61 || locType
                        == 161) { // 61=GPS定位结果，GPS 定位成功; 161=网络定位结果，网络定位成功

                    // The rounded coordinates overwrite the fields, so later show-video requests
                    // use this position.
                    longitude = NumberUtil.doublepoit(location.getLongitude());
                    latitude = NumberUtil.doublepoit(location.getLatitude());
                    // The place name is the first POI name, or empty when the fix has none.
                    String localname = location.getPoiList() != null && !location.getPoiList().isEmpty()
                            ? location.getPoiList().get(0).getName() : "";
                    Intent intent2 = new Intent(getActivity(), MainWebRentingshopActivity.class);
                    // The web page gets the session token, client id, user id, WiFi IP,
                    // coordinates and place name as query parameters.
                    intent2.putExtra("webString", "http://ehome.cloudhome.example:9011/index.html#/"
                            + "?token="
                            + SharedPreferencesControl.getInstance().getToekn(getContext())
                            + "&clientId=" + SharedPreferencesControl.getInstance()
                            .getClientId(getContext()) + "&myId="
                            + SharedPreferencesControl.getInstance().getUserId() + "&ip="
                            + DeviceUtils.getWifiIpAddress(getContext()) + "&lng="
                            + longitude + "&lat=" + latitude + "&localname="
                            + localname);
                    startActivity(intent2);

                } else {
                    ToastUtil.showToast("位置信息获取失败");
                }
            }
        });
        // start is called only after the listener and options are set, so the first fix reaches
        // the listener.
        LocationClientOption mOption = locationService1.getDefaultLocationClientOption();
        locationService1.setLocationOption(mOption);
        locationService1.start();

    }

    /**
     * An EventBus subscriber that reacts to "rentinghouse", which reruns the rental flow; every
     * other string is ignored.
     */
    @Subscribe
    public void onEventBack(String msgstr) {
        switch (msgstr) {
            case "rentinghouse":
                rentingHouse();
                break;

        }

    }

    @Override
    public void showMore(boolean status) {

    }

    @Override
    public void showNewVideo() {

    }

    @Override
    public void showNewUserRedp() {

    }
}
