package com.eltetia.cloud.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.JoinCommunityInfo;
import com.eltetia.cloud.http.bean.JoinPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMorePagerAdapter;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.InputPwdChildrenActivity;
import com.eltetia.cloud.ui.activity.homestep.HomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.HomeShoppingActivity;
import com.eltetia.cloud.ui.activity.homestep.HomeStepPeopleActivity;
import com.eltetia.cloud.ui.activity.homestep.HomeStepmarketActivity;
import com.eltetia.cloud.ui.activity.homestep.MainWebRentingshopActivity;
import com.eltetia.cloud.ui.activity.homestep.SecondHandActivity;
import com.eltetia.cloud.ui.activity.homestep.accompany.AccompanyMainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookhouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.doctor.DoctorComeMainActivity;
import com.eltetia.cloud.ui.activity.homestep.homePlayActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhomehotelActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerMainActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.MainPharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFHomeBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismMainActivity;
import com.eltetia.cloud.ui.activity.homestep.travelcar.MainTravelCarActivity;
import com.eltetia.cloud.ui.activity.homestep.washcar.WashCarMainActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainSellhouseActivity;
import com.eltetia.cloud.ui.activity.partnergoods.MainPartnerGoodsActivity;
import com.eltetia.cloud.ui.activity.property.MainPropertyActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.HomeStepVideoAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.ChildrenDialog;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.PeoplehintDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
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
 * Implements several presenter view contracts, so each presenter below is built with this fragment
 * cast to the one contract whose callback it should reach; it also receives MoreVpCallback calls
 * from the pager menu that showOtherMorePopup builds.
 */
public class YX_HomeStepFragment extends BaseFragment implements OnClickListener, HomeBlogContract.ShowListView, HomeBlogContract.FiFollStatusView,
		MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew,
		MainHomeContract.updatePosView, HomeBlogContract.LookupdateView,ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback {

	/**
	 * Stored publish-tip record split on a comma: a date string and a count of days on which the
	 * tip was shown. For example a record "D,3" read on a later day is rewritten as today's date
	 * with count 4 and the tip shows; read again the same day nothing shows; at a count of 5 the
	 * children-mode reminder logic runs instead.
	 */
	private String[] publishtip;
	private View view;
	/**
	 * Adapter position of the video last tapped; clickhandler uses it both to find the view holder
	 * and to index allshowlist, so it must still refer to the same row when the like message is
	 * handled.
	 */
	private int clicklikePos;
	/**
	 * Adapter position of the row whose more menu or long-press menu is open. Deleting, blocking,
	 * saving and sharing all read allshowlist at this index, so it is set before any of those
	 * popups is shown.
	 */
	private int itemPosition;
	private PopupWindow more_popupWindow;
	private PopupWindow long_popupWindow;
	private PopupWindow moreother_popupWindow;
    ChildrenDialog childrendialog;
    private LocationService locationService;
    private TextView yx_location;
	/**
	 * Pager of entry-grid pages built from mModules, six entries per page.
	 */
	private ViewPager vp_homestep;
    private String ChidrenTip;
    private int isinput = 1;
    /**
     * Value 2 means the user ticked the box in the people hint dialog; it starts from the fragment
     * arguments and is forwarded to HomeStepPeopleActivity.
     */
    private int ischeckeds = 1;
    /**
     * Read from the fragment arguments; only the value 2 lets the people hint dialog appear before
     * the people screen.
     */
    private int isclean;
    /**
     * Icon ids and labels are parallel arrays: index j of one belongs with index j of the other
     * when the grid pages are built, so both must keep the same length and order.
     */
    private int[] homestep_imgid;
    private String[] homestep_nameid;
    private RecyclerView  homestep_recycle;
    private RelativeLayout  homestep_rela,nosteoshow_rela,nocontent_rela;
    private RelativeLayout  steptypelist_rela;
    private RelativeLayout toptitle_rela;
    private RelativeLayout othertitle_rela;
    private TextView  hometitle_fanhui;
    TextView getred_text;
    private TextView  other_fanhui,nocontent_tip;
    private RelativeLayout steppopup_btn;
    private ImageView visible_img;
	private ViewPagerLayoutManager mLayoutManager;
    /**
     * Adapter over allshowlist; it is replaced with a new instance in several places, and each
     * replacement needs moreCallback attached again or the new rows get no callbacks.
     */
    private HomeStepVideoAdapter rsAdapter;
    /**
     * Kept after the first registration so a replacement adapter can be given the same callbacks.
     */
    private HomeStepVideoAdapter.MoreCallback moreCallback;
	/**
	 * The download panel is shown while a video downloads and hidden on success or failure.
	 */
	private LinearLayout  title_showlinear,download_linear;
    private LinearLayout ll_popup_homestepcar,ll_popup_homestep5,ll_popup_homestep9,ll_popup_homestep10,ll_popup_homestep11,
            ll_popup_homestepdoctor,ll_popup_homestep15;
    private TextView popup_homestep1,popup_homestep2,popup_homestepcar,popup_homestepgift,popup_homestep5,
    popup_homestep6,popup_homestep7,popup_homestep8,popup_homestep9,popup_homestep10,
            popup_homestep11,popup_homestep115,popup_homestepdoctor,popup_homestep1115,popup_homestepchuzu,popup_homestepshop,popup_homestep12,popup_homestep13,
            popup_homestep14,popup_homestep15,popup_homestep3,popup_homestep3_1,popup_homestep4;
    private ProgressBar progress_bar;
    /**
     * Points at the video view of whichever row playVideo or releaseVideo last touched; the
     * seekbar loop, the seek listener and the pause and resume listeners all read this field
     * rather than a local.
     */
    private PLVideoView videoView;

	/**
	 * The last page handed to ShowlistInterface; allshowlist accumulates these pages.
	 */
	private List<BlogShowList.BlogShow> showlist = new ArrayList<BlogShowList.BlogShow>();
	/**
	 * Backing list of the feed, passed to every HomeStepVideoAdapter by reference, so changes here
	 * appear once the adapter is notified. Adapter positions index this list directly.
	 */
	private List<BlogShowList.BlogShow> allshowlist = new ArrayList<BlogShowList.BlogShow>();
	private String vedioImagePath;
	
	private Animation animation;
	
	/**
	 * Presenters are split by contract: each is built with this fragment cast to one view
	 * interface, so its reply lands in the matching callback method of this class.
	 */
	public MainHomePresenter  updatePosPre;
	private HomeBlogPresenter  showlistPre,updatelookPre,deleblogPre,blogfristatePre;
    public MainHomePresenter  addfollowPre;
	private BigLikeAnimaPopupWindow bigpopup;
	
    /**
     * Coordinates rounded by NumberUtil.doublepoit; set by a location fix or a picked place and
     * then used for the position upload, the feed query and many entry screens.
     */
    double longitude,latitude;
    private String homelocation;
    private String videoPath;
    private String musicId;
    private String songName,singer;
    /**
     * Friend and follow flags of the author whose menu is open, set by FiFollStatusInterface; the
     * values 0 and 1 choose the menu labels and whether add-friend or follow is attempted.
     */
    int isFriend,isFollow;
    /**
     * Extras returned by PublishBlogActivity; a status of 1 shows the reward dialog with
     * rewardMoney.
     */
    int homeBlogStatus;
    double rewardMoney;
    
    /**
     * Feed query inputs: userId, cityId and tags are passed as they stand, and page is the 1-based
     * page number that updatePos resets and the bottom of the feed increments.
     */
    int cityId = 0;
    long userId = 0;
    int page = 1;
    String tags = "null";
    Dialog lightsDialog;
    Dialog resulteDialog;
    
    private int isscroll,pausepostion;
    
    private Timer timer;
    /**
     * Set when the user goes to record from the feed; the upload-result receiver acts only while
     * it is true and then clears it, so one recording opens the publish screen once.
     */
    private boolean isStep;
    /**
     * Registered in onCreateView through initStepReceiver and unregistered in onDestroyView.
     */
    private StepActivieBR ucActivieBR;
    /**
     * Remaining children-mode viewing time in seconds, lowered once per timer tick and persisted
     * by setStopTime; 60*40 = 2400 seconds is the 40-minute allowance.
     */
    private int childtime;
    private int timefinish;
    /**
     * Seekbar of the row last bound by playVideo or releaseVideo; the refresh loop writes its
     * maximum and progress.
     */
    private SeekBar showseekbar_play;
    private boolean isupdateplay;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Timestamps of the last two video taps in milliseconds; their difference decides between a
     * single tap and a double tap.
     */
    private long mCurTime = 0;
    private long mLastTime = 0;

    private final static int UPDATE_UI=1;
    /**
     * Refreshes the seekbar of the playing video: the bar's maximum is the duration and its
     * progress the current position, both in milliseconds, and the message then reposts itself
     * after 5 ms. For example at 12000 ms of a 45000 ms clip the bar reads 12000 out of 45000. It
     * reads videoView at each tick, so it follows whichever view the field points to.
     */
    private Handler UIhandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == UPDATE_UI) {
                int  timeCurrent = (int) videoView.getCurrentPosition();
                int duration = (int) videoView.getDuration();
                showseekbar_play.setMax(duration);
                showseekbar_play.setProgress(timeCurrent);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI,5);
            }
        }
    };
    private Animation checkvideoanimation;
    private Handler checkvideohandler = new Handler();
    /**
     * Adapter position whose look count LookupdateInterface increments.
     */
    public int startpostion = 0;
    /**
     * Which attached child releaseVideo targets from onStop, onDestroy and onDestroyView: 0 after
     * a forward page change, 1 after a backward one.
     */
    int index = 0;
    /**
     * Request codes paired with the branches of onActivityResult: the location picker, the publish
     * screen and the children-mode password screen.
     */
    private static final int BACK_LOCATION = 1000;
    static final int STEPSHOW_BACK = 300;
    private static final int BACK_STEP_INPUTPWD = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 记录屏幕宽高
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // Records the display size in pixels into BaseApplication's static fields; onCreateView
        // later reads windowWidth when it computes a width.
        Point outPoint = new Point();
        defaultDisplay.getSize(outPoint);
        BaseApplication.windowWidth = outPoint.x;
        BaseApplication.windowHeight = outPoint.y;
    }



    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated fresh on every call; a cached root only has its drawing cache
		// discarded first, so no view state carries over between calls.
		if(view==null){
			view = inflater.inflate(R.layout.yx_homestepmain, container,
					false);
		}else{
			view.destroyDrawingCache();
			view = inflater.inflate(R.layout.yx_homestepmain, container,
					false);
		}
		// Owns the large like animation shown after a successful double-tap like.
		bigpopup = new BigLikeAnimaPopupWindow(getContext());
        // Reads the publish-tip record of the current user; the checks below expect exactly two
        // comma-separated parts.
        publishtip = (SharedPreferencesControl.getPublishVideo(getActivity(), SharedPreferencesControl.getInstance().getUserId())).split(",");
		updatePosPre = new MainHomePresenter((MainHomeContract.updatePosView) this);
		updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
		blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
		addfollowPre = new MainHomePresenter((MainHomeContract.AddFollowView) this);
		deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);
		showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
		// Registers the upload-result receiver; onDestroyView unregisters it, so every view
		// created here is paired with one unregister.
		initStepReceiver();
		
		yx_location = (TextView) view.findViewById(R.id.yx_location);

        // 百度定位
        locationService = new LocationService(getActivity().getApplicationContext());

        // Location options: GPS on, a 500 ms scan interval and high-accuracy mode.
        // MyLocationListener stops the service on the first accepted fix, so the repeating scan
        // only runs until then.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        // 设置定位模式为高精度
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置百度location option
        locationService.setLocationOption(mOption);

        //注册监听
        locationService.registerListener(myListener);
        // The fix arrives on myListener and reaches logMsg through locationhandler on the
        // fragment's thread.
        locationService.start();// 定位SDK

		title_showlinear = (LinearLayout) view.findViewById(R.id.title_showlinear);
        // Brought to the front so the title bar stays above the full-screen feed.
        title_showlinear.bringToFront();

        othertitle_rela = (RelativeLayout) view.findViewById(R.id.othertitle_rela);
        toptitle_rela = (RelativeLayout) view.findViewById(R.id.toptitle_rela);
        
        // Lets a long place name scroll inside the label.
        yx_location.setMovementMethod(ScrollingMovementMethod.getInstance());
        yx_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),  LocationGetActivity.class);
                intent.putExtra("act", 3);
                // The picker answers with result code 20 and a "latLng" extra, handled in
                // onActivityResult.
                startActivityForResult(intent, BACK_LOCATION);
            }
        });

        steppopup_btn = (RelativeLayout) view.findViewById(R.id.steppopup_btn);
        steppopup_btn.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        download_linear = (LinearLayout) view.findViewById(R.id.download_linear);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        hometitle_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        other_fanhui = (TextView) view.findViewById(R.id.other_fanhui);
        other_fanhui.setOnClickListener(this);
        visible_img = (ImageView) view.findViewById(R.id.visible_img);
        visible_img.setOnClickListener(this);
        nosteoshow_rela = (RelativeLayout) view.findViewById(R.id.nosteoshow_rela);

        homestep_rela = (RelativeLayout) view.findViewById(R.id.homestep_rela);
        homestep_recycle = (RecyclerView) view.findViewById(R.id.homestep_recycle);
        // A horizontal pager-style layout manager shows one video per screen; the listener set in
        // initListener starts and stops playback on page changes.
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL);
        homestep_recycle.setLayoutManager(mLayoutManager);
        // The adapter receives allshowlist itself, still empty here; rows appear once
        // ShowlistInterface adds to it and notifies.
        rsAdapter = new HomeStepVideoAdapter(getActivity(), allshowlist,1,ChatglobalDef.childrenstate);
        homestep_recycle.setAdapter(rsAdapter);


        steptypelist_rela = (RelativeLayout) view.findViewById(R.id.steptypelist_rela);
        popup_homestep1 = (TextView) view.findViewById(R.id.popup_homestep1);
        popup_homestep2 = (TextView) view.findViewById(R.id.popup_homestep2);
        ll_popup_homestepcar = (LinearLayout) view.findViewById(R.id.ll_popup_homestepcar);
        popup_homestepcar = (TextView) view.findViewById(R.id.popup_homestepcar);
        popup_homestepgift = (TextView) view.findViewById(R.id.popup_homestepgift);
        popup_homestep3 = (TextView) view.findViewById(R.id.popup_homestep3);
        popup_homestep3_1 = (TextView) view.findViewById(R.id.popup_homestep3_1);
        popup_homestep4 = (TextView) view.findViewById(R.id.popup_homestep4);
        ll_popup_homestep5 = (LinearLayout) view.findViewById(R.id.ll_popup_homestep5);
        popup_homestep5 = (TextView) view.findViewById(R.id.popup_homestep5);
        popup_homestep6 = (TextView) view.findViewById(R.id.popup_homestep6);
        popup_homestep7 = (TextView) view.findViewById(R.id.popup_homestep7);
        popup_homestep8 = (TextView) view.findViewById(R.id.popup_homestep8);
        ll_popup_homestep9 = (LinearLayout) view.findViewById(R.id.ll_popup_homestep9);
        popup_homestep9 = (TextView) view.findViewById(R.id.popup_homestep9);
        ll_popup_homestep10 = (LinearLayout) view.findViewById(R.id.ll_popup_homestep10);
        popup_homestep10 = (TextView) view.findViewById(R.id.popup_homestep10);
        ll_popup_homestep11 = (LinearLayout) view.findViewById(R.id.ll_popup_homestep11);
        popup_homestep11 = (TextView) view.findViewById(R.id.popup_homestep11);
        ll_popup_homestepdoctor = (LinearLayout) view.findViewById(R.id.ll_popup_homestepdoctor);
        popup_homestepdoctor = (TextView) view.findViewById(R.id.popup_homestepdoctor);
        popup_homestepchuzu = (TextView) view.findViewById(R.id.popup_homestepchuzu);
        popup_homestepshop = (TextView) view.findViewById(R.id.popup_homestepshop);
        popup_homestep12 = (TextView) view.findViewById(R.id.popup_homestep12);
        popup_homestep13 = (TextView) view.findViewById(R.id.popup_homestep13);
        popup_homestep14 = (TextView) view.findViewById(R.id.popup_homestep14);
        ll_popup_homestep15 = (LinearLayout) view.findViewById(R.id.ll_popup_homestep15);
        popup_homestep15 = (TextView) view.findViewById(R.id.popup_homestep15);
        popup_homestep115 = (TextView) view.findViewById(R.id.popup_homestep115);
        popup_homestep1115 = (TextView) view.findViewById(R.id.popup_homestep1115);
        popup_homestep1.setOnClickListener(this);
        popup_homestep2.setOnClickListener(this);
        popup_homestepcar.setOnClickListener(this);
        popup_homestepgift.setOnClickListener(this);
        popup_homestep3.setOnClickListener(this);
        popup_homestep3_1.setOnClickListener(this);
        popup_homestep4.setOnClickListener(this);
        popup_homestep5.setOnClickListener(this);
        popup_homestep6.setOnClickListener(this);
        popup_homestep7.setOnClickListener(this);
        popup_homestep8.setOnClickListener(this);
        popup_homestep9.setOnClickListener(this);
        popup_homestep10.setOnClickListener(this);
        popup_homestep11.setOnClickListener(this);
        popup_homestepdoctor.setOnClickListener(this);
        popup_homestepchuzu.setOnClickListener(this);
        popup_homestepshop.setOnClickListener(this);
        popup_homestep12.setOnClickListener(this);
        popup_homestep13.setOnClickListener(this);
        popup_homestep14.setOnClickListener(this);
        popup_homestep15.setOnClickListener(this);
        popup_homestep115.setOnClickListener(this);
        popup_homestep1115.setOnClickListener(this);
        vp_homestep = (ViewPager) view.findViewById(R.id.vp_homestep);
        vp_homestep.bringToFront();
        // Channel type 1 gets a reduced set: most popup entries are hidden and the grid arrays
        // hold 6 entries; any other channel shows every popup entry and a grid of 23 entries.
        if(DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(),getContext()) == 1) {
            ll_popup_homestepcar.setVisibility(View.GONE);
            ll_popup_homestep5.setVisibility(View.GONE);
            popup_homestep2.setVisibility(View.GONE);
            popup_homestep1.setVisibility(View.GONE);
            ll_popup_homestep9.setVisibility(View.GONE);
            ll_popup_homestep10.setVisibility(View.GONE);
            ll_popup_homestep11.setVisibility(View.GONE);
            ll_popup_homestepdoctor.setVisibility(View.GONE);
            ll_popup_homestep15.setVisibility(View.GONE);
            // Six icons and six labels, which fill exactly one grid page.
            int[] partstep_imgid = {R.mipmap.xt_btn_10000, R.mipmap.sh_btn_222222, R.mipmap.jm_btn_5155,R.mipmap.jm_btn_5137, R.mipmap.jm_btn_5138,
                    R.mipmap.jm_btn_1288};
            homestep_imgid = partstep_imgid;
            String[] partstep_nameid = {"礼尚往来","平价超市","合伙购","社区/村","物业","订座吃饭"};
            homestep_nameid = partstep_nameid;
        }else{
            popup_homestep2.setVisibility(View.VISIBLE);
            popup_homestep1.setVisibility(View.VISIBLE);
            ll_popup_homestepcar.setVisibility(View.VISIBLE);
            ll_popup_homestep5.setVisibility(View.VISIBLE);
            ll_popup_homestep9.setVisibility(View.VISIBLE);
            ll_popup_homestep10.setVisibility(View.VISIBLE);
            ll_popup_homestep11.setVisibility(View.VISIBLE);
            ll_popup_homestepdoctor.setVisibility(View.VISIBLE);
            ll_popup_homestep15.setVisibility(View.VISIBLE);
            // 23 icons matching the 23 labels below, in the same order.
            int[] partstep_imgid = {R.mipmap.jm_btn_1179, R.mipmap.jm_btn_1180,R.mipmap.xt_btn_10000, R.mipmap.sh_btn_222222, R.mipmap.jm_btn_6500,
                    R.mipmap.jm_btn_5155,R.mipmap.jm_btn_5137,  R.mipmap.jm_btn_5138, R.mipmap.jm_btn_1288, R.mipmap.jm_btn_6062,
                    R.mipmap.jm_btn_6063,R.mipmap.jm_btn_6064,R.mipmap.jm_btn_6110, R.mipmap.jm_btn_1181, R.mipmap.jm_btn_5156,
                    R.mipmap.jm_btn_5157,R.mipmap.jm_btn_1182, R.mipmap.pt_btn_9603, R.mipmap.jm_btn_9700,R.mipmap.jm_btn_1183,
                    R.mipmap.jm_btn_1186, R.mipmap.jm_btn_1187,R.mipmap.jm_btn_1188};
            homestep_imgid = partstep_imgid;
            String[] partstep_nameid = {"生活秀","人","礼尚往来","平价超市","隐形商家","合伙购","社区/村","物业","订座吃饭","旅游","酒店民宿",
                    "药店","医生上门","二手物品","房屋出租","房屋出售","厨房","陪同师","共享洗车","小时工","酒店","服务","吃喝玩乐"};
            homestep_nameid = partstep_nameid;
        }
        // 每页6个入口
        int spanCount = 6;
        // Rounds the page count up: 23 entries give 23/6 = 3 with remainder 5, so 4 pages; 6
        // entries give exactly 1 page.
        int totalPage = homestep_imgid.length / spanCount;
        if (homestep_imgid.length % spanCount > 0) {
            totalPage++;
        }

        // Each page takes entries from i*6 onward and stops after six or at the end of the arrays;
        // for 23 entries the last page holds indexes 18 to 22, five entries.
        for (int i = 0; i < totalPage; i++) {
            List<MainStepModule> mModule = new ArrayList<MainStepModule>();
            for (int j = i * spanCount; j < homestep_imgid.length; j++)
            {
                mModule.add(new MainStepModule(homestep_imgid[j], homestep_nameid[j]));
                if (mModule.size() == spanCount)
                {
                    break;
                }
            }
            // mModules is a field, so the pages built here collect in it for MainStepPageAdapter.
            mModules.add(mModule);
        }
        // The adapter reads mModules, so it is set only after all pages are built.
        vp_homestep.setAdapter(new MainStepPageAdapter());

        int width = BaseApplication.windowWidth * 2 / 11+5;
        LinearLayout.LayoutParams tag_params = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // Both values come from the fragment arguments; getArguments() must not be null here, and
        // a missing key reads as 0.
        isclean = getArguments().getInt("isclean");
        ischeckeds = getArguments().getInt("ischeckeds");
        // Anything other than a date and a count starts a new record with count 1 and shows the
        // tip.
        if (publishtip.length != 2){
            SharedPreferencesControl.setPublishVideo(getActivity(), SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData() +","+String.valueOf(1));
            showHomeTipDialog();
        } else if (Integer.parseInt(publishtip[1]) < 5){
            if (publishtip[0].equals(DateTimeUtils.getNowData())){
            }else {
                int szie = Integer.parseInt(publishtip[1]) +1;
                SharedPreferencesControl.setPublishVideo(getActivity(), SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData() +","+String.valueOf(szie));
                showHomeTipDialog();
            }
        }else{
            // Once the tip has been shown on five days the children-mode reminder takes over:
            // between 6:00 and 22:00, with children mode off, it shows at most once per day,
            // tracked by the stored date.
            ChidrenTip = SharedPreferencesControl.getChidrenTip(getActivity(),SharedPreferencesControl.getInstance().getUserId());
            System.out.println("------ChidrenTip----"+ChidrenTip);
            if(DateTimeUtils.isCurrentInTimeScope(6,0,22,0)){//6点到22点之间
                if(ChatglobalDef.childrenstate == 0){
                    if (TextUtils.isEmpty(ChidrenTip)){
                        SharedPreferencesControl.setChidrenTip(getActivity(),SharedPreferencesControl.getInstance().getUserId(),DateTimeUtils.getNowData());
                        setChildrenTip();
                    }else if (!ChidrenTip.equals(DateTimeUtils.getNowData())){
                        SharedPreferencesControl.setChidrenTip(getActivity(),SharedPreferencesControl.getInstance().getUserId(),DateTimeUtils.getNowData());
                        setChildrenTip();
                    }
                }
            }
        }

        // Row callbacks from the adapter; the same object is kept in moreCallback for later
        // adapters.
        rsAdapter.setmoreclick(moreCallback = new HomeStepVideoAdapter.MoreCallback() {
            @Override
            public void moreclick(int position) {
                itemPosition = position;
                // In children mode the reduced menu opens at once; otherwise the author's friend
                // and follow state is requested first and FiFollStatusInterface opens the menu
                // when it arrives.
                if(ChatglobalDef.childrenstate == 1){
                    showChildrenMorePopup(view);
                }else{
                    blogfristateInfo(allshowlist.get(position).getUserId());
                }

            }

            @Override
            public void openclick(int postion) {
                // Builds the comment popup from the row's comment count, blog id and author id.
                ShowCommentPopup mShowCommentPopup = new ShowCommentPopup(getActivity(), allshowlist.get(postion).getCommentCount(), allshowlist.get(postion).getId(),allshowlist.get(postion).getUserId());
            }

            @Override
            public void onvideoclick(int position) {
                // A second tap within 300 ms counts as a double tap and sends the like message;
                // both times are then zeroed so a third tap is measured fresh. For example taps at
                // 1000 and 1200 ms differ by 200 and like; a tap at 1400 then compares against 0
                // and is a single tap.
                clicklikePos = position;
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mLastTime = 0;
                    mCurTime = 0;
                    clickhandler.removeMessages(1);
                    clickhandler.sendEmptyMessage(2);
                } else {
                    ToastUtil.showToast2("单击");
                }
            }

            @Override
            public void publishclick(int position) {
                // Opens recording and arms isStep so the upload-result broadcast will open the
                // publish screen.
                GotoOtherHouseHelper.goRecordActivity(getActivity());
                isStep = true;
            }

            @Override
            public void longclick(int position) {
                itemPosition = position;
                longClickPopup();
            }
        });

        // Created after the callbacks are registered; the callbacks read this field only when a
        // tap arrives. The view holder is looked up by clicklikePos, and a message is dropped when
        // that row is no longer attached.
        clickhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                HomeStepVideoAdapter.ShowViewHolder viewHolder = (HomeStepVideoAdapter.ShowViewHolder) homestep_recycle.findViewHolderForAdapterPosition(clicklikePos);
                if (viewHolder != null && viewHolder instanceof HomeStepVideoAdapter.ShowViewHolder) {
                    switch (msg.what) {
                        case 1:
                            //单击 播放或暂停
                            if (viewHolder.show_videopreview.isPlaying()) {
                                // Message 1 toggles playback of the tapped row and shows the play
                                // button only while paused.
                                viewHolder.show_videopreview.pause();
                                viewHolder.play_btn.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.show_videopreview.start();
                                viewHolder.play_btn.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            //双击点赞
                            System.out.println("点赞位置"+clicklikePos);
                            // Only an unliked row sends a like. On status 0 the like count rises
                            // by one, the big animation plays over the like icon and the row is
                            // marked liked; when the animation stops, every row rebinds with the
                            // NOTIFY_LINEAR payload.
                            if (allshowlist.get(clicklikePos).getIsLike() == 0){
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
                                    object.put("blogUserId", allshowlist.get(clicklikePos).getUserId());
                                    object.put("blogId", allshowlist.get(clicklikePos).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BaseCallBack addLike = new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse model) {
                                        super.onSuccess(model);
                                        if (model.getStatusCode() == 0) {
                                            // The small like icon is hidden while the big
                                            // animation runs and shown again in stopAnima.
                                            viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
                                            allshowlist.get(clicklikePos).setLikeCount(allshowlist.get(clicklikePos).getLikeCount() +1);
                                            bigpopup.initPopuWindow2(viewHolder.showlike_imgs,  new BigLikeAnimaPopupWindow.StopBiganimaCall() {
                                                @Override
                                                public void stopAnima() {
                                                    viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
                                                    rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),HomeStepVideoAdapter.NOTIFY_LINEAR);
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
                                new HomeBlogContract().addLike(object, addLike);
                            }
                            break;
                    }
                }
            }
        };

        // Attaches the page-change listener that drives playback in the feed.
        initListener();

        // The screen opens in grid mode and the stored step model is set to 2 to match, since the
        // toggle button reads the stored value to decide which way to switch.
        homestep_rela.setVisibility(View.GONE);
        vp_homestep.setVisibility(View.GONE);
        steptypelist_rela.setVisibility(View.VISIBLE);
        SharedPreferencesControl.setStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity(),2);
		return view;
	}
    /**
     * Wires playback to the pager layout: selecting a page plays it and may load more rows, and
     * releasing a page stops the video in the attached child that is leaving.
     */
    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("位置:----");
                // Resets the first attached row to its stopped cover state once the layout first
                // completes.
                releaseVideo(0);
                int partmode = SharedPreferencesControl.getStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity());
                if (partmode == 1){
                    if (steptypelist_rela.getVisibility() == View.VISIBLE){
                    }else{
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("释放位置:"+position+" 下一页:"+isNext);
                //释放回收
                if (isNext){
                    if(title_showlinear.getVisibility() == View.VISIBLE){
                        animation = AnimationUtils.loadAnimation(getActivity(),R.anim.totop_hide);
                        title_showlinear.startAnimation(animation);
                        title_showlinear.setVisibility(View.GONE);
                        othertitle_rela.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(!isNext){
                        if(title_showlinear.getVisibility() == View.GONE){
                            animation =  AnimationUtils.loadAnimation(getActivity(),R.anim.tobottom_show);
                            title_showlinear.startAnimation(animation);
                            title_showlinear.setVisibility(View.VISIBLE);
                            vp_homestep.setVisibility(View.VISIBLE);
                            othertitle_rela.setVisibility(View.GONE);
                        }
                    }
                }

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

                if(isBottom){ //是否滑动到底部
                    page++;
                    getBlogShowData();
                }
                playVideo(0);
            }
        });
    }

    /**
     * Binds playback to the first attached row (child 0): stores its video view and seekbar in the
     * fields, starts looping playback and the seekbar refresh loop, applies the player options,
     * and installs tap handlers that pause or resume.
     */
    private void playVideo(final int index) {
        View itemView = homestep_recycle.getChildAt(0);
        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        final MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);
        // The play button is hidden because playback starts below.
        imgPlay.setVisibility(View.GONE);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // On info code 3 the cover image fades out and the seekbar is set up according to
                // clip length.
                if(what == 3){
                    imgThumb.animate().alpha(0f).setDuration(1).start();

                    // Duration is in milliseconds: 45000 gives 45 seconds, over 30, so the bar can
                    // be dragged to seek; 20000 gives 20 seconds and the touch listener returns
                    // true, swallowing every touch so the bar cannot be moved.
                    int totalSeconds = (int) (videoView.getDuration() / 1000);
                    if (totalSeconds > 30){
                        showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Stops the parent RecyclerView from taking the drag as a page
                                // swipe; returning false still lets the SeekBar handle the touch
                                // itself.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                homestep_recycle.setNestedScrollingEnabled(false);
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.jd_img_1142);
                                showseekbar_play.setThumb(drawable);
                                int seekbarProgress = seekBar.getProgress();
                                // A seek applies only while the video plays; releasing the bar on
                                // a paused video leaves the position unchanged.
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(seekbarProgress);
                                }
                            }
                        });
                    }else{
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

        // Videos loop, so the player restarts at the end instead of stopping.
        videoView.setLooping(true);
        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Chooses scaling from the height/width ratio truncated to two decimals: a video
                // 1080 wide and 1920 high gives 1.777, so 177, and keeps ASPECT_RATIO_ORIGIN; 480
                // wide and 640 high gives 1.333, so 133, and uses ASPECT_RATIO_PAVED_PARENT.
                double result;
                result = (double)height/(double)width;
                System.out.println("------result-------"+(double)width+"//"+(double)height+"//"+result);
                if ((int) (result * 100) == 177){
                    videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_ORIGIN);
                }else{
                    videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
                }
            }
        });

        // Starts playback and the seekbar refresh loop, then applies the player options to the
        // same view.
        videoView.start();
        UIhandle.sendEmptyMessage(UPDATE_UI);
        initOPtion();

        // Tapping the row pauses a playing video and shows the play button; resuming is refused
        // while the stored children-mode time-finished flag is true.
        videomain_rela.setOnClickListener(new OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()){
                    imgPlay.setVisibility(View.VISIBLE);
                    videoView.pause();
                    isPlaying = false;
                }else{
                    if(SharedPreferencesControl.getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){

                    }else{
                        imgPlay.setVisibility(View.GONE);
                        videoView.start();
                        isPlaying = true;
                    }
                }
            }
        });
        // The play button repeats the same pause and resume toggle.
        imgPlay.setOnClickListener(new OnClickListener() {
            boolean isPlaying = true;
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()){
                    imgPlay.setVisibility(View.VISIBLE);
                    videoView.pause();
                    isPlaying = false;
                }else{
                    if(SharedPreferencesControl.getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){

                    }else{
                        imgPlay.setVisibility(View.GONE);
                        videoView.start();
                        isPlaying = true;
                    }
                }
            }
        });
    }

    /**
     * Stops the video in the attached child at the given child index, not adapter position, and
     * shows its cover again; with no child at that index, for example an empty feed or an index of
     * -1, it returns without doing anything. It also repoints videoView and showseekbar_play at
     * that row.
     */
    private void releaseVideo(int index) {
        View itemView = homestep_recycle.getChildAt(index);
        if (itemView == null) {
            return;
        }

        videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
        MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
        showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
        RelativeLayout videomain_rela = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);

        // Playback is stopped outright and the cover returns to full opacity, undoing the fade
        // done in playVideo.
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();

        if (videoView.isPlaying()){
            imgPlay.setVisibility(View.GONE);
        }else{
            imgPlay.setVisibility(View.VISIBLE);
        }

        // Replaces playVideo's tap handler with one that starts playback again through playVideo.
        videomain_rela.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setVisibility(View.GONE);
                playVideo(0);
            }
        });
        // Tapping the cover pauses a playing video or starts playback through playVideo.
        imgThumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()){
                    imgPlay.setVisibility(View.VISIBLE);
                    videoView.pause();
                }else{
                    playVideo(0);
                }
            }
        });
    }

    /**
     * Builds player options with a timeout of 10 * 1000 ms, up to 5 open retries and cache buffer
     * durations of 500 and at most 4000; it applies them to whatever videoView currently points
     * at, so it runs right after playVideo binds a row.
     */
    public void initOPtion() {
        //set options
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("prefer-format", 2);
        videoView.setAVOptions(options);
    }

    /**
     * Shows the children-mode reminder; one button opens the children-mode screen, the other only
     * closes the dialog.
     */
    private void setChildrenTip() {
        childrendialog = new ChildrenDialog(getActivity());
        childrendialog.setChildrenListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ChidrenModelActivity.class);
                startActivity(intent);
                childrendialog.dismiss();
            }
        });
        childrendialog.setKnowListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                childrendialog.dismiss();
            }
        });
        childrendialog.show();
    }

    /**
     * Shows the publishing-rules tip in a plain dialog, kept in lightsDialog and closed by its
     * close icon.
     */
    public void showHomeTipDialog() {
        lightsDialog = new Dialog(getActivity(), R.style.Dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.publishtip_popup, null);
        lightsDialog.setContentView(dialogView);
        TextView tipcontent = (TextView) dialogView.findViewById(R.id.tipcontent);
        tipcontent.setText("提示：所发视频需要审核，内容为人像及景物，\n要以健康的方式体现美好生活和宣扬正能量。严\n格遵守涉及互联网视频内容的相关法律法规。");
        ImageView close_tipbtn = (ImageView) dialogView.findViewById(R.id.close_tipbtn);
        close_tipbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                lightsDialog.dismiss();
            }
        });
        lightsDialog.show();
    }

    /**
     * Look-count reply: increments the count of the row at startpostion, but only while that row
     * is attached and the list is not empty, then rebinds all rows with the NOTIFY_LOOK payload.
     */
    @Override
	public void LookupdateInterface() {

        HomeStepVideoAdapter.ShowViewHolder showViewHolder = (HomeStepVideoAdapter.ShowViewHolder) homestep_recycle.findViewHolderForAdapterPosition(startpostion);
        if (showViewHolder != null && showViewHolder instanceof HomeStepVideoAdapter.ShowViewHolder) {
            if (allshowlist.size() !=0){
                allshowlist.get(startpostion).setLookCount(allshowlist.get(startpostion).getLookCount() + 1);
                rsAdapter.notifyItemRangeChanged(0,rsAdapter.getItemCount(),HomeStepVideoAdapter.NOTIFY_LOOK);
            }
        }
	}

	  /**
	   * Stops the row chosen by index when the fragment leaves the screen; timehandler also calls
	   * this method to halt playback when the time limit runs out.
	   */
	  @Override
	  public void onStop() {
          super.onStop();
          releaseVideo(index);
      }

	/**
	 * Stops playback, clears the stored layout state and saves the remaining children-mode time,
	 * which also cancels the timer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        releaseVideo(index);
        //清除状态，避免状态一直保存
        SharedPreferencesControl.LayoutStateClear(getActivity());
        setStopTime();
	}

	/**
	 * Sends the user id and the coordinates to the server through updatePosPre; its updatePosView
	 * reply, updatePos, restarts the feed at page 1.
	 */
	private void updatepostion(double longitude, double latitude) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			object.put("lat", longitude);
			object.put("lon", latitude);
		}catch (JSONException e){
			e.printStackTrace();
		}
		updatePosPre.updatePositionS(object);
	}

	/**
	 * Requests the current page of the feed with the stored filters and coordinates; the reply
	 * reaches ShowlistInterface.
	 */
	private void getBlogShowData() {
		showlistPre.BlogShowList(userId,6, tags, cityId, longitude, latitude, page, 10);
	}
	
	/**
	 * Deletes a post for the current user; the reply, deleblogInterface, removes the row at
	 * itemPosition.
	 */
	private void deleblogInfo(long blogid){
		deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
	}
	
	/**
	 * Asks for the friend and follow state toward the given author; FiFollStatusInterface receives
	 * it.
	 */
	private void blogfristateInfo(long friendid){
		blogfristatePre.blogfriStatus(friendid);
	}
	
	/**
	 * Follows the given user; AddFollowInterface records the success.
	 */
	private void addFollowrequset(long followid){
		JSONObject object = new JSONObject();
		try {
			object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			object.put("followUserId", followid);
		}catch (JSONException e){
			e.printStackTrace();
		}
		addfollowPre.addFollows(object);
	}
	
	/**
	 * Shows the reward result in a dialog with the amount, a detail button that opens
	 * SystemAwardActivity and a close button; the window size is set after show() so it applies to
	 * the created window.
	 */
	private void showresulteDialog(double money){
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
		// The amount is printed as a Java double, so 2.5 shows as 2.5 and 3 as 3.0.
		getred_text.setText("请收钱"+money+"元");
		reddetail_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), SystemAwardActivity.class);
				startActivity(intent);
				resulteDialog.dismiss();
			}
		});
		close_redpacket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				resulteDialog.dismiss();
			}
		});
		resulteDialog.show();
		resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Accepts a fix only for location types 61 and 161: rounds its coordinates, takes the first
	 * nearby POI name as the place label when there is one, stops the service and hands off to
	 * locationhandler. Any other type starts the service again and waits for the next callback.
	 */
	public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            int locType = location.getLocType();
            if (locType == 61 || locType == 161) {
                longitude = NumberUtil.doublepoit(location.getLongitude());
                latitude = NumberUtil.doublepoit(location.getLatitude());
                // With no POI list the place label keeps its previous value, which may still be
                // null.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    homelocation = location.getPoiList().get(0).getName();
                }
                locationService.stop();
                locationhandler.sendEmptyMessage(1);
            } else {
                locationService.start();// 定位SDK
            }
        }
    }

	/**
	 * Bound to the looper of the thread that constructs the fragment; message 1 calls logMsg with
	 * the place label and coordinates taken from the fields.
	 */
	private Handler locationhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
                    logMsg(homelocation, longitude, latitude);
					break;
			}
		}
	};

	/**
	 * Follow succeeded: isFollow becomes 1 so the menus show the followed label and skip another
	 * follow request.
	 */
	@Override
	public void AddFollowInterface() {
		ToastUtil.showToast("已关注成功");
		isFollow = 1;
	}
	
	/**
	 * Set in onCreateView; handles the playback and like messages from the row callbacks.
	 */
	private Handler clickhandler;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//发布生活秀返回
		if (requestCode == STEPSHOW_BACK && resultCode == PublishBlogActivity.SUCCESS_BCAK) {
			// The current field values are the defaults when an extra is missing; only status 1
			// shows the reward dialog.
			rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
			homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
			System.out.println("-----------/发布-----"+rewardMoney+"//"+homeBlogStatus);
			if(homeBlogStatus == 1){
				showresulteDialog(rewardMoney);
			}
		}
		//选择位置返回
        if (requestCode == BACK_LOCATION && resultCode == 20) {
            String latlng_string = data.getExtras().getString("latLng");//返回结果对象
            if(latlng_string == null){
                return;
            }
            String[] getlatlng_string = latlng_string.split("@");
            yx_location.setText(getlatlng_string[1]);
            latitude = NumberUtil.doublepoit(Double.parseDouble(getlatlng_string[2]));
            longitude = NumberUtil.doublepoit(Double.parseDouble(getlatlng_string[3]));
            homelocation = getlatlng_string[1];
            updatepostion(longitude, latitude);
        }
        // The password screen answers with code 2: the allowance is reset to 2400 seconds, stored,
        // and setTime starts counting again.
        if (requestCode == BACK_STEP_INPUTPWD && resultCode == 2) {
            childtime = 60*40;
            SharedPreferencesControl.setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(),childtime);
            setTime();
        }
	}

	/**
	 * Routes taps from the toggle, back, close and popup entry views; cells of the grid pages use
	 * StepGridAdapter instead, which routes by label text.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.location_linear:
                Intent location_intent = new Intent(getActivity(), LocationGetActivity.class);
                location_intent.putExtra("act", 3);
                startActivityForResult(location_intent, BACK_LOCATION);
                break;
            // Toggles by the stored step model: 1 stops the current video and shows the grid,
            // storing 2; 2 shows the feed, storing 1, and swaps in a new adapter over allshowlist
            // with moreCallback attached.
            case R.id.steppopup_btn:
                if (SharedPreferencesControl.getStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity()) == 1){
                    releaseVideo(0);
                    homestep_rela.setVisibility(View.GONE);
                    vp_homestep.setVisibility(View.GONE);
                    steptypelist_rela.setVisibility(View.VISIBLE);
                    SharedPreferencesControl.setStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity(),2);
                }else if (SharedPreferencesControl.getStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity()) == 2)
                {
                    homestep_rela.setVisibility(View.VISIBLE);
                    homestep_recycle.setVisibility(View.VISIBLE);
                    vp_homestep.setVisibility(View.VISIBLE);
                    steptypelist_rela.setVisibility(View.GONE);
                    SharedPreferencesControl.setStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity(),1);
                    rsAdapter.notifyItemRangeChanged(0,allshowlist.size());
                    homestep_recycle.setItemAnimator(null);//去闪屏   改变数据
                    // The new adapter is built with the current children-mode state and the kept
                    // callbacks.
                    rsAdapter = new HomeStepVideoAdapter(getActivity(), allshowlist, 1,ChatglobalDef.childrenstate);
                    rsAdapter.setmoreclick(moreCallback);
                    homestep_recycle.setAdapter(rsAdapter);
                }
                break;
            // Both back buttons switch the host to tab 2; the cast requires the host activity to
            // be MainActivity.
            case R.id.other_fanhui:
            case R.id.hometitle_fanhui:
                ((MainActivity) getActivity()).setTabSelection(2);
                break;
            // Closes the feed and returns to the grid: the current video stops, the full title bar
            // returns and the step model is stored as 2.
            case R.id.visible_img:
                releaseVideo(0);
                homestep_rela.setVisibility(View.VISIBLE);
                title_showlinear.setVisibility(View.VISIBLE);
                othertitle_rela.setVisibility(View.GONE);
                vp_homestep.setVisibility(View.GONE);
                homestep_recycle.setVisibility(View.GONE);
                steptypelist_rela.setVisibility(View.VISIBLE);
                SharedPreferencesControl.setStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity(),2);
                break;
            // Shows the feed but keeps the current adapter, only notifying it.
            case R.id.popup_homestep1:
                homestep_rela.setVisibility(View.VISIBLE);
                homestep_recycle.setVisibility(View.VISIBLE);
                vp_homestep.setVisibility(View.VISIBLE);
                steptypelist_rela.setVisibility(View.GONE);
                SharedPreferencesControl.setStepModel(SharedPreferencesControl.getInstance().getUserId(),getActivity(),1);
                rsAdapter.notifyItemRangeChanged(0,allshowlist.size());
                homestep_recycle.setItemAnimator(null);//去闪屏
                break;
            // With isclean 2 and ischeckeds not 2, a hint dialog comes first; its checkbox
            // callback sets ischeckeds to 2 or 1 and confirming opens the people screen. Because
            // ischeckeds is a field, a 2 set there stays after the dialog closes, so later taps go
            // straight to the people screen. Every other case opens it directly.
            case R.id.popup_homestep2:
                if (isclean == 2){
                    if (ischeckeds != 2){
                        PeoplehintDialog.Builder builder = new PeoplehintDialog.Builder(getActivity());
                        builder.setMessage(R.string.people_hint);
                        builder.setTitle(R.string.myhelp_hint);
                        builder.setButtn(new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1, boolean isCheck) {
                                if (isCheck) {
                                    //选中
                                    ischeckeds = 2;
                                } else {
                                    //没选中
                                    ischeckeds = 1;
                                }
                            }
                        });
                        builder.setHint_yes(R.string.bookstore_popu_submit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                                intent.putExtra("longitude", longitude);
                                intent.putExtra("latitude", latitude);
                                intent.putExtra("homelocation", homelocation);
                                intent.putExtra("ischeckeds", ischeckeds);
                                startActivity(intent);
                            }
                        });
                        builder.setHint_no(R.string.album_preview, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        // The dialog width is set to 290 dp converted to pixels.
                        WindowManager.LayoutParams params = builder.create().getWindow().getAttributes();
                        params.width = Common.dip2px(getActivity(), 290);
                        builder.create().getWindow().setAttributes(params);
                    }else{
                        Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("homelocation", homelocation);
                        intent.putExtra("ischeckeds", ischeckeds);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("homelocation", homelocation);
                    intent.putExtra("ischeckeds", ischeckeds);
                    startActivity(intent);
                }
                break;
            case R.id.popup_homestepgift:
                // Opens the shop-floor screen with isShowsearch, intent_from and intent_frommore
                // set to 1 and an empty userdname.
                Intent intent_gift = new Intent(getActivity(), ShopFloorHomeActivity.class);
                intent_gift.putExtra("isShowsearch", 1);
                intent_gift.putExtra("intent_from", 1);
                intent_gift.putExtra("intent_frommore", 1);
                intent_gift.putExtra("userdname", "");
                startActivity(intent_gift);
                break;
            // A shop-floor status of 2 shows a maintenance toast instead of opening the web page.
            case R.id.popup_homestep3:
                if (SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus() == 2) {
                    ToastUtil.showToast2("该功能正在维护中，请稍后重新登录后再试！");
                }else{
                    Intent intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                    intent.putExtra("webString", "https://mall.shop.example/");
                    startActivity(intent);
                }
                break;
            case R.id.popup_homestepcar:
                Intent intent_car = new Intent(getActivity(), MainTravelCarActivity.class);
                startActivity(intent_car);
                break;
            case R.id.popup_homestep3_1:
                Intent intent3_1 = new Intent(getActivity(), SFHomeBusinessActivity.class);
                intent3_1.putExtra("longitude", longitude);
                intent3_1.putExtra("latitude", latitude);
                startActivity(intent3_1);
                break;
            case R.id.popup_homestep4:
                Intent intentpartnergoods = new Intent(getActivity(), MainPartnerGoodsActivity.class);
                startActivity(intentpartnergoods);
                break;
            case R.id.popup_homestep5:
                Intent intent5 = new Intent(getActivity(), SecondHandActivity.class);
                startActivity(intent5);
                break;
            case R.id.popup_homestep6:
                // Community and property entries first query membership, and the reply opens their
                // screens.
                getJoinCommunity();
                break;
            case R.id.popup_homestep7:
                getJoinProperty();
                break;
            case R.id.popup_homestep8:
                Intent intent8 = new Intent(getActivity(), SeatCookHouseListActivity.class);
                intent8.putExtra("longitude", longitude);
                intent8.putExtra("latitude", latitude);
                intent8.putExtra("seatType", 1);
                intent8.putExtra("homelocation", homelocation);
                startActivity(intent8);
                break;
            // Entries that depend on the user's place pass longitude and latitude as double
            // extras, some also the place label.
            case R.id.popup_homestep9:
                Intent tourism_intent = new Intent(getActivity(), TourismMainActivity.class);
                tourism_intent.putExtra("longitude", longitude);
                tourism_intent.putExtra("latitude", latitude);
                startActivity(tourism_intent);
                break;
            case R.id.popup_homestep10:
                Intent hotel_intent = new Intent(getActivity(), MainhomehotelActivity.class);
                hotel_intent.putExtra("longitude", longitude);
                hotel_intent.putExtra("latitude", latitude);
                startActivity(hotel_intent);
                break;
            case R.id.popup_homestep11:
                Intent pharmacy_intent = new Intent(getActivity(), MainPharmacyActivity.class);
                pharmacy_intent.putExtra("longitude", longitude);
                pharmacy_intent.putExtra("latitude", latitude);
                startActivity(pharmacy_intent);
                break;
            case R.id.popup_homestepdoctor:
                Intent doctor_intent = new Intent(getActivity(), DoctorComeMainActivity.class);
                doctor_intent.putExtra("longitude", longitude);
                doctor_intent.putExtra("latitude", latitude);
                startActivity(doctor_intent);
                break;
            // The rental and shop buttons open fixed web pages in MainWebRentingshopActivity; only
            // the rental one sets a title.
            case R.id.popup_homestepchuzu:
                Intent chuzu_intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                chuzu_intent.putExtra("webString", "https://www.rent.example/app/");
                chuzu_intent.putExtra("titlename", "房屋出租");
                startActivity(chuzu_intent);
                break;
            case R.id.popup_homestepshop:
                Intent shop_intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                shop_intent.putExtra("webString", "https://mall.shop.example/");
                startActivity(shop_intent);
                break;
            // Passes the token, client id, user id, Wi-Fi IP address, coordinates and the shown
            // place text as query parameters, concatenated as they stand.
            case R.id.popup_homestep12:
                Intent web_intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                web_intent.putExtra("webString", "http://ehome.house.example:9011/index.html#/?token="+SharedPreferencesControl.getInstance().getToekn(getContext())+"&clientId="+SharedPreferencesControl.getInstance().getClientId(getContext())+"&myId="+
                        SharedPreferencesControl.getInstance().getUserId()+"&ip="+DeviceUtils.getWifiIpAddress(getContext())+"&lng="
                        +longitude+"&lat="
                        +(latitude)+"&localname="+
                        yx_location.getText());
                startActivity(web_intent);
                break;
            case R.id.popup_homestep13:
                Intent intent13 = new Intent(getActivity(), MainSellhouseActivity.class);
                intent13.putExtra("isnearby", true);
                startActivity(intent13);
                break;
            case R.id.popup_homestep14:
                Intent intent14 = new Intent(getActivity(), CookhouseListActivity.class);
                intent14.putExtra("longitude", longitude);
                intent14.putExtra("latitude", latitude);
                intent14.putExtra("seatType", 0);
                intent14.putExtra("homelocation", homelocation);
                startActivity(intent14);
                break;
            case R.id.popup_homestep15:
                Intent intent15 = new Intent(getActivity(), HourlyWorkerMainActivity.class);
                startActivity(intent15);
                break;
            case R.id.popup_homestep115:
                Intent intent115 = new Intent(getActivity(), AccompanyMainActivity.class);
                startActivity(intent115);
                break;
            case R.id.popup_homestep1115:
                Intent intent1115 = new Intent(getActivity(), WashCarMainActivity.class);
                startActivity(intent1115);
                break;
		}
	}
	
	/**
	 * Shows the place label, then applies the children-mode time window: between 6:00 and 22:00 it
	 * starts the countdown, outside that window it hides the feed behind a notice. It ends by
	 * uploading the position; an exception in any earlier step is printed and skips the upload.
	 */
	public void logMsg(String str, double longitude, double latitude) {
        try {
            if (yx_location != null)
                yx_location.setText(str);
            //6点-22点
            if(DateTimeUtils.isCurrentInTimeScope(6,0,22,0)){
                // The countdown starts only in children mode and only inside the allowed hours.
                if (ChatglobalDef.childrenstate == 1) {
                    setTime();
                }
            }else{
                if (ChatglobalDef.childrenstate == 1) {
                    homestep_recycle.setVisibility(View.GONE);
                    nocontent_rela.setVisibility(View.VISIBLE);
                    nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
                }
            }
            updatepostion(longitude, latitude);
        }catch (Exception e){
            e.printStackTrace();
        }
		
	}


    /**
     * Position upload reply: restarts the feed from page 1.
     */
    @Override
    public void updatePos() {
        page = 1;
        getBlogShowData();
    }

    /**
     * Feed reply: an empty list shows the no-content panel and hides the feed; otherwise the rows
     * are added to allshowlist and all rows are rebound.
     */
    @Override
	public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        if (list.size() == 0){
            nosteoshow_rela.setVisibility(View.VISIBLE);
            homestep_rela.setVisibility(View.GONE);
        }else {
            nosteoshow_rela.setVisibility(View.GONE);
            homestep_rela.setVisibility(View.VISIBLE);
            showlist = list;
            if (page == 1) allshowlist.clear(); // a reload's first page replaces the feed, whose rows stay until it comes (a tap meanwhile reads them)
            allshowlist.addAll(showlist);
            // Rebinds every row from 0, covering both a replaced first page and appended rows.
            rsAdapter.notifyItemRangeChanged(0, allshowlist.size());
            homestep_recycle.setItemAnimator(null);//去闪屏
        }
	}

	/**
	 * Delete reply: drops the row at itemPosition and installs a new adapter over the same list,
	 * with moreCallback attached again.
	 */
	@Override
	public void deleblogInterface() {
		ToastUtil.showToast("已删除");
        allshowlist.remove(itemPosition);
        rsAdapter = new HomeStepVideoAdapter(getActivity(), allshowlist, 1,ChatglobalDef.childrenstate);
        rsAdapter.setmoreclick(moreCallback);
        homestep_recycle.setAdapter(rsAdapter);
	}

	/**
	 * Status reply for the author whose menu was requested: stores the flags, then opens the
	 * own-post menu when the author is the current user and the pager menu otherwise, both built
	 * from the row at itemPosition.
	 */
	@Override
	public void FiFollStatusInterface(FirendAndFollowStatus bean) {
		isFollow = bean.getIsFollow();
		isFriend = bean.getIsFriend();
            if (allshowlist.get(itemPosition).getUserId() == SharedPreferencesControl.getInstance()
                    .getUserId2()) {
                showMorePopup(view,allshowlist.get(itemPosition),allshowlist.get(itemPosition).getId(),allshowlist.get(itemPosition).getUserId(),allshowlist.get(itemPosition).getAnonymousType());
            } else {
                showOtherMorePopup(view,allshowlist.get(itemPosition),allshowlist.get(itemPosition).getId(),allshowlist.get(itemPosition).getUserId(),allshowlist.get(itemPosition).getAnonymousType());
                        }
	}
	
	/**
	 * Sets the window alpha of the host activity; popups set 0.4 to dim the screen and every close
	 * path restores 1.0.
	 */
	private void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Full-screen long-press menu with save, report and block actions for the row at itemPosition;
	 * tapping its background closes it and dismissal restores the window alpha.
	 */
	private void longClickPopup() {
        RelativeLayout RelativeLayout_popup;
        LinearLayout conserve_linear;
        LinearLayout report_linear;
        LinearLayout screen_linear;
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(
                R.layout.blogvideo_longpopup, null);
        RelativeLayout_popup = (RelativeLayout) contentView.findViewById(R.id.videolong_popup);
        conserve_linear = (LinearLayout) contentView.findViewById(R.id.conserve_linear);
        report_linear = (LinearLayout) contentView.findViewById(R.id.report_linear);
        screen_linear = (LinearLayout) contentView.findViewById(R.id.screen_linear);
        long_popupWindow = new PopupWindow();
        long_popupWindow.setContentView(contentView);
        long_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        long_popupWindow.setFocusable(true);
        long_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        long_popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        RelativeLayout_popup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        conserve_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The local path is the base folder joined to the video URL; isInFolder must
                // accept the resolved path before anything is written. A file already present only
                // shows a toast, otherwise the video is downloaded.
                String  baseDir = UrlLocaFileConfig.getFilePath("/data/");
                String  localUrl = baseDir+allshowlist.get(itemPosition).getVideoUrl();
                File file = new File(localUrl);
                if(!isInFolder(baseDir, file)){
                }else if(file.exists()){
                    ToastUtil.showToast("已保存到本地");
                }else{
                    downLoadVideo(localUrl,allshowlist.get(itemPosition).getVideoUrl());
                }
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        report_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        screen_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Blocking removes the row locally through PingbiDialog.
                PingbiDialog(itemPosition);
                backgroundAlpha(1.0f);
                long_popupWindow.dismiss();
            }
        });
        long_popupWindow.showAtLocation(getView(), Gravity.CENTER,
                0, 0);
	}
	
	/**
	 * More menu for a post, built from the shared layout. For the user's own post the top row is
	 * hidden; send type 2 shows sharing and delete, any other send type shows only the first
	 * button, relabelled as delete. For someone else's post, anonymous type 0 shows the friend,
	 * visit, follow and report actions, and type 1 turns the first action into report and hides
	 * the rest.
	 */
	private void showMorePopup(View parent,BlogShowList.BlogShow blogshow,final long blogids,final long userids,final int anonymoustype) {
		LinearLayout top_btnlinear;
		LinearLayout tow_btnlinear;
		LinearLayout addfrid_linear;
		ImageView addfrid_img;
		TextView addfrid_btn;
		LinearLayout chuanmen_linear;
		LinearLayout addattention_linear;
		LinearLayout report_linear;
		LinearLayout shareqq_btnlinear;
		LinearLayout blogdele_linear;
		LinearLayout sharequan_btnlinear;
		ImageView quan_img;
		TextView quan_text;
		LinearLayout sharewei_btnlinear;
		TextView blogmore_cancel_btn;
		TextView addattention_btn;
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mLayoutInflater.inflate(R.layout.homeblog_list_more, null);
        top_btnlinear = (LinearLayout) contentView.findViewById(R.id.top_btnlinear);
        tow_btnlinear = (LinearLayout) contentView.findViewById(R.id.tow_btnlinear);
        addfrid_linear = (LinearLayout) contentView.findViewById(R.id.addfrid_linear);
        addfrid_img = (ImageView) contentView.findViewById(R.id.addfrid_img);
        addfrid_btn = (TextView) contentView.findViewById(R.id.addfrid_btn);
        chuanmen_linear = (LinearLayout) contentView.findViewById(R.id.chuanmen_linear);
        addattention_linear = (LinearLayout) contentView.findViewById(R.id.addattention_linear);
        report_linear = (LinearLayout) contentView.findViewById(R.id.report_linear);
        shareqq_btnlinear = (LinearLayout) contentView.findViewById(R.id.shareqq_btnlinear);
        blogdele_linear = (LinearLayout) contentView.findViewById(R.id.blogdele_linear);
        sharequan_btnlinear = (LinearLayout) contentView.findViewById(R.id.sharequan_btnlinear);
        quan_img = (ImageView) contentView.findViewById(R.id.quan_img);
        quan_text = (TextView) contentView.findViewById(R.id.quan_text);
        sharewei_btnlinear = (LinearLayout) contentView.findViewById(R.id.sharewei_btnlinear);
        blogmore_cancel_btn = (TextView)contentView.findViewById(R.id.blogmore_cancel_btn);
        addattention_btn = (TextView)contentView.findViewById(R.id.addattention_btn);

		// Labels follow the flags from FiFollStatusInterface; values other than 0 and 1 leave the
		// layout's own text.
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
		if (userids == SharedPreferencesControl.getInstance().getUserId2()) {
        top_btnlinear.setVisibility(View.GONE);
        tow_btnlinear.setVisibility(View.VISIBLE);
            if (blogshow.getSendType() == 2) {
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            }else{
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
	} else {
		if (anonymoustype == 0){
            if (blogshow.getSendType() == 2) {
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
		} else if (anonymoustype == 1){
            tow_btnlinear.setVisibility(View.GONE);
            addfrid_linear.setVisibility(View.VISIBLE);
            addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
            addfrid_btn.setText("举报");
            chuanmen_linear.setVisibility(View.INVISIBLE);
            addattention_linear.setVisibility(View.INVISIBLE);
            report_linear.setVisibility(View.INVISIBLE);

		}
		}
        // Width fills the screen and height wraps the content; the popup is focusable and outside
        // touches close it.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        more_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        more_popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
		// 点击弹窗内容上方的区域时关闭弹窗
		contentView.setOnTouchListener(new OnTouchListener() {
			// A touch on the dimmed area above pop_layout closes the menu on finger up; the
			// listener returns true, so touches on the content view itself are consumed.
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.pop_layout).getTop();                 
				// 点击为点击位置的坐标
				int y=(int) event.getY();  
				if(event.getAction()==MotionEvent.ACTION_UP){  
					if(y<height){
			            backgroundAlpha(1.0f);
			            more_popupWindow.dismiss();  
					}
				}
				return true;
			}
		});
		blogdele_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DeleDialog(blogids);
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
			}
		});
		sharequan_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // For send type 2 this button saves the video for sharing; otherwise it was
                // relabelled as delete above and asks to delete.
                if (blogshow.getSendType() == 2) {
                    showShareDialog(1,blogshow);
                }else{
                    DeleDialog(blogids);
                }
                backgroundAlpha(1.0f);
                more_popupWindow.dismiss();
			}
		});
		sharewei_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showShareDialog(1,blogshow);
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		addfrid_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// On an anonymous post this button was relabelled as report; on a named post it
				// tries to add the author as a friend unless they already are one.
				if (anonymoustype == 1){
					Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
					intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
					intent.putExtra("opentype", 1);
					startActivity(intent);
				}else if (anonymoustype == 0){
					if (isFriend == 0) {
						toAddFri(blogshow);
					} else if (isFriend == 1) {
						ToastUtil.showToast("已为好友");
					}
				}
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		chuanmen_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                GotoOtherHouseHelper.gotoOther(getActivity(), userids);
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		addattention_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isFollow == 0) {
					addFollowrequset(userids);
				} else if (isFollow == 1) {
					ToastUtil.showToast("已关注");
				}
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		report_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
				intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
				intent.putExtra("opentype", 1);
				startActivity(intent);
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		shareqq_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showShareDialog(2,blogshow);
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backgroundAlpha(1.0f);
				more_popupWindow.dismiss();
			}
		});
		//显示PopupWindow
		more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	/**
	 * Pager menu for someone else's post: ShowMorePagerAdapter draws the actions from isFriend and
	 * isFollow and reports taps to moreVpCallbcak, and two dots under the pager mark the current
	 * page. Outside touches are set not to close it; the cancel button and the actions do.
	 */
	private void showOtherMorePopup(View parent,BlogShowList.BlogShow blogshow,final long blogids, final long userids,
			final int anonymoustype) {
		ViewPager blogshow_viewpager;
		LinearLayout view_poit;
		TextView blogmore_cancel_btn;
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.blogshow_viewpager_more, null);
		blogmore_cancel_btn = (TextView)contentView.findViewById(R.id.blogmore_cancel_btn);
		blogshow_viewpager = (ViewPager) contentView.findViewById(R.id.blogshow_viewpager);
		view_poit = (LinearLayout) contentView.findViewById(R.id.view_poit);
		final ShowMorePagerAdapter pageAdapter = new ShowMorePagerAdapter(
				getActivity(),this,isFriend,isFollow);
		blogshow_viewpager.setAdapter(pageAdapter);
		// Two dots, one per pager page; the first starts highlighted and the second gets an
		// 8-pixel left margin.
		final ImageView[] imageViews = new ImageView[2];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageViews[i] = imageView;
			if (i == 0) { //默认选中第一个圆点
				imageView.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
			} else {
				imageView.setImageResource(R.drawable.shape_circle_default);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0)
			    layoutParams.leftMargin = 8;
			imageView.setLayoutParams(layoutParams);
			view_poit.addView(imageView);
			//设置ViewPager的滑动监听，主要是设置点点的背景颜色的改变
			blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                //ViewPager切换之后的回调函数
                @Override
                public void onPageSelected(int arg0) {
                    // Paints the selected page's dot highlighted and every other dot in the
                    // default shape.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[arg0].setImageResource( R.drawable.shape_showvideo_morepopup_circle);
                        //判断当前滑动的位置，和哪个点点是相同的，也就是同一个，此时不变色；如果不是同一个，也就是不是当前滑动位置的点点，变成灰色
                        if (arg0 != i) {
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
		moreother_popupWindow = new PopupWindow();
		moreother_popupWindow.setContentView(contentView);
		moreother_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		moreother_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		moreother_popupWindow.setFocusable(true);
		moreother_popupWindow.setOutsideTouchable(false);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		moreother_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
                blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
                        backgroundAlpha(1.0f);
						moreother_popupWindow.dismiss();
					}
				});
		//显示PopupWindow
                moreother_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

    /**
     * Actions from the pager menu: the first index picks the action group and the second the
     * button in it. Group 0 adds a friend (reports for anonymous posts) or shares with message 2;
     * group 1 visits the author or saves the video; 2 follows, 3 reports, 4 blocks, 5 opens
     * children mode, 6 shares or deletes by send type, 7 and 8 share with messages 1 and 2.
     * Actions use the row at itemPosition, and each handled case closes the popup.
     */
    @Override
    public void moreVpCallbcak(int position, int personpostion) {
        switch (position) {
            case 0:
                if (personpostion == 0) {
                    if (allshowlist.get(itemPosition).getAnonymousType() == 1) {
                        Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                        intent.putExtra("opentype", 1);
                        startActivity(intent);
                    } else if (allshowlist.get(itemPosition).getAnonymousType() == 0) {
                        if (isFriend == 0) {
                            toAddFri(allshowlist.get(itemPosition));
                        } else if (isFriend == 1) {
                            ToastUtil.showToast("已为好友");
                        }
                    }
                    backgroundAlpha(1.0f);
                } else if (personpostion == 1) {
                    showShareDialog(2, allshowlist.get(itemPosition));
                }
                moreother_popupWindow.dismiss();
                break;
            case 1:
                if (personpostion == 0) {
                    GotoOtherHouseHelper.gotoOther(getActivity(), allshowlist.get(itemPosition).getUserId());
                } else if (personpostion == 1) {
                    // Saving here builds the path under the external /data/ folder, while the
                    // long-press menu uses getFilePath; the same containment and existing-file
                    // checks apply.
                    String baseDir = UrlLocaFileConfig.getExternalPath("/data/");
                    String localUrl = baseDir + allshowlist.get(itemPosition).getVideoUrl();
                    File file = new File(localUrl);
                    System.out.println("<----localUrl---->" + localUrl);
                    if (!isInFolder(baseDir, file)) {
                    } else if (file.exists()) {
                        ToastUtil.showToast("已保存到本地");
                    } else {
                        downLoadVideo(localUrl, allshowlist.get(itemPosition).getVideoUrl());
                    }
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 2:
                if (isFollow == 0) {
                    addFollowrequset(allshowlist.get(itemPosition).getUserId());
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 3:
                Intent report_intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                report_intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                report_intent.putExtra("opentype", 1);
                startActivity(report_intent);
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 4:
                PingbiDialog(itemPosition);
                moreother_popupWindow.dismiss();
                break;
            case 5:
                startActivity(new Intent(getActivity(), ChidrenModelActivity.class));
                moreother_popupWindow.dismiss();
                break;
            case 6:
                if (allshowlist.get(itemPosition).getSendType() == 2) {
                    showShareDialog(1, allshowlist.get(itemPosition));
                } else {
                    DeleDialog(allshowlist.get(itemPosition).getId());
                }
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 7:
                showShareDialog(1, allshowlist.get(itemPosition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            case 8:
                showShareDialog(2, allshowlist.get(itemPosition));
                backgroundAlpha(1.0f);
                moreother_popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Children-mode menu reusing the same layout with new labels: the first button reports, the
     * second blocks the row at itemPosition, the third opens the children-mode screen. It is not
     * focusable and outside touches do not close it; a touch above pop_layout does.
     */
    private void showChildrenMorePopup(View parent) {
        LinearLayout top_btnlinear;
        LinearLayout tow_btnlinear;
        LinearLayout addfrid_linear;
        ImageView addfrid_img;
        TextView addfrid_btn;
        LinearLayout chuanmen_linear;
        ImageView popup_img2;
        TextView popup_text2;
        LinearLayout addattention_linear;
        ImageView popup_img3;
        TextView addattention_btn;
        TextView blogmore_cancel_btn;
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mLayoutInflater.inflate(R.layout.homeblog_list_more, null);
        top_btnlinear = (LinearLayout) contentView.findViewById(R.id.top_btnlinear);
        tow_btnlinear = (LinearLayout) contentView.findViewById(R.id.tow_btnlinear);
        addfrid_linear = (LinearLayout) contentView.findViewById(R.id.addfrid_linear);
        addfrid_img = (ImageView) contentView.findViewById(R.id.addfrid_img);
        addfrid_btn = (TextView) contentView.findViewById(R.id.addfrid_btn);
        chuanmen_linear = (LinearLayout) contentView.findViewById(R.id.chuanmen_linear);
        popup_img2 = (ImageView) contentView.findViewById(R.id.popup_img2);
        popup_text2 = (TextView) contentView.findViewById(R.id.popup_text2);
        addattention_linear = (LinearLayout) contentView.findViewById(R.id.addattention_linear);
        popup_img3 = (ImageView)contentView.findViewById(R.id.popup_img3);
        addattention_btn = (TextView)contentView.findViewById(R.id.addattention_btn);
        blogmore_cancel_btn = (TextView)contentView.findViewById(R.id.blogmore_cancel_btn);

        tow_btnlinear.setVisibility(View.GONE);
        addfrid_linear.setVisibility(View.VISIBLE);
        addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
        addfrid_btn.setText("举报");
        chuanmen_linear.setVisibility(View.VISIBLE);
        popup_img2.setImageResource(R.mipmap.sh_btn_1492);
        popup_text2.setText("屏蔽");
        addattention_linear.setVisibility(View.VISIBLE);
        popup_img3.setImageResource(R.mipmap.sp_btn_6009);
        addattention_btn.setText("儿童/青少年");

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(contentView);
        more_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(false);
        more_popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        contentView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                // 点击为点击位置的坐标
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1.0f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        addfrid_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
                intent.putExtra("opentype", 1);
                startActivity(intent);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        chuanmen_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PingbiDialog(itemPosition);
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        addattention_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ChidrenModelActivity.class);
				startActivity(intent);
				more_popupWindow.dismiss();
				backgroundAlpha(1.0f);
			}
		});
        blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                more_popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        });
        more_popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //显示PopupWindow
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
	}
	
	/**
	 * Asks before blocking; confirming stops the row's video if that row is attached, removes it
	 * from allshowlist and notifies the adapter. No request is sent here, so the removal is local.
	 */
	private void PingbiDialog(final int deleposition) {
		final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
		dialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
		dialog.setBtnOkText("屏蔽");
		dialog.setBtnCancelText("取消");
		dialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
		dialog.setComfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast2("已屏蔽");
                // findViewByPosition gives null for a row that is not laid out, indexOfChild then
                // gives -1, and releaseVideo finds no child and returns.
                releaseVideo(homestep_recycle.indexOfChild(mLayoutManager.findViewByPosition(deleposition)));
                allshowlist.remove(deleposition);
                // Removal plus a range change from the removed position rebinds the rows that
                // moved: removing position 3 from 10 rows leaves 9 and rebinds positions 3 to 8,
                // six rows.
                rsAdapter.notifyItemRemoved(deleposition);
                rsAdapter.notifyItemRangeChanged(deleposition, rsAdapter.getItemCount() - deleposition);
                dialog.dismiss();
            }
        });
		dialog.show();
	}
	
	/**
	 * Delete confirmation. The labels sit crosswise: the dialog's ok button carries the cancel
	 * text and only closes, while its cancel button carries the confirm text and sends the delete
	 * request.
	 */
	private void DeleDialog(final long deleid) {
		final CommonNotitleDialog deledialog = new CommonNotitleDialog(getActivity());
		deledialog.setvisibility(true);
		deledialog.setcontexttxt("您确定要删除此条生活秀吗？");
		deledialog.setBtnok("取消");
		deledialog.setBtncancel("确定");
		deledialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deledialog.dismiss();
			}
		});
		deledialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleblogInfo(deleid);
				deledialog.dismiss();
			}
		});
		deledialog.show();
	}

	/**
	 * Types 1 and 2 only choose the explanatory message; in both, the save button downloads the
	 * video into a path built from the row at itemPosition unless the file already exists or the
	 * path falls outside the base folder.
	 */
	private void showShareDialog(int intType, BlogShowList.BlogShow blogshow) {
		final CommonNotitleDialog sharedialog = new CommonNotitleDialog(getActivity());
		sharedialog.setvisibility(true);
		if(intType==1){
			sharedialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
		} else if(intType==2){
			sharedialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
		}
		sharedialog.setBtnok("取消");
		sharedialog.setBtncancel("保存");
		sharedialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharedialog.dismiss();
			}
		});
		sharedialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                String  baseDir = UrlLocaFileConfig.getExternalPath("/data/");
                String  localUrl = baseDir+allshowlist.get(itemPosition).getVideoUrl();
                File file = new File(localUrl);
				if(!isInFolder(baseDir, file)){
				}else if(file.exists()){
					ToastUtil.showToast("已保存到本地");
				}else{
					downLoadVideo(localUrl,blogshow.getVideoUrl());
				}
				sharedialog.dismiss();
			}
		});
		sharedialog.show();
	}
	
    /**
     * Checks that a file's canonical path lies inside the folder. A trailing separator is added so
     * a sibling with the same prefix fails: base /x/data becomes /x/data/, so /x/database/a is
     * rejected, and /x/data/../b resolves to /x/b and is rejected too. An IOException counts as
     * outside.
     */
    private boolean isInFolder(String folder, File file) {
        try {
            String basePath = new File(folder).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads only when the target is missing, showing the progress panel; progress values go
     * straight to the bar, success registers the file through UrlLocaFileConfig.saveVideo and
     * hides the panel, and failure just hides it.
     */
    private void downLoadVideo(String localPaths, String urlshow) {
        File file = new File(localPaths);
        if(!file.exists()){
            download_linear.setVisibility(View.VISIBLE);
            FileHttpHelper.getInstance().downLoadFile(localPaths, urlshow, new FileHttpHelper.DownLoadListener() {
                @Override
                public void onfail() {
                    download_linear.setVisibility(View.GONE);
                }
                @Override
                public void onProgress(int pro) {
                    progress_bar.setProgress(pro);
                }
                @Override
                public void onsucess(String filePath) {
                    UrlLocaFileConfig.saveVideo(getContext(),file);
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
	 * Checks the local Realm friend table before opening the add-friend screen: a record in group
	 * -3 is treated as blacklisted, any other record as an existing friend, and no record leads to
	 * AddFriendActivity with a FriendBean built from the post's author.
	 */
	public void toAddFri(BlogShowList.BlogShow mUserInfo) {
		Realm realm = Realm.getDefaultInstance();
		FriendBean temp = realm.where(FriendBean.class)
				.equalTo("friendId", "" + mUserInfo.getUserId()).findFirst();
		// Both flags are computed before close(), since a Realm object cannot be read after its
		// Realm is closed.
		boolean inBlacklist = temp != null && temp.getGroupId() == -3;
		boolean isFriendAlready = temp != null;
		realm.close();
		if(inBlacklist){
			ToastUtil
					.showToast("对方已在你的黑名单中，请先移出");
			return;
		}
		if (isFriendAlready) {
			ToastUtil.showToast("对方已经是你的好友了哦~");
			return;
		}
		// The bean copies the author's id, name, head, house number and type, and travels as a
		// Serializable under "Friendinfo".
		FriendBean fb = new FriendBean();
		fb.setFriendId("" + mUserInfo.getUserId());
		fb.setName(mUserInfo.getUserName());
		fb.setHead(mUserInfo.getUserHead());
		fb.setHouseNumber(mUserInfo.getHouseNumber());
		fb.setProType(mUserInfo.getProTypeId());
		Intent intent = new Intent(getActivity(), AddFriendActivity.class);
		Bundle mBundle = new Bundle();
        mBundle.putSerializable("Friendinfo", fb);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

    /**
     * Starts the children-mode countdown unless the stored finished flag is set, in which case the
     * limit dialog shows. A stored time of 0 is replaced by 2400 seconds, the stored value is
     * loaded into childtime, and a Timer posts one tick per second, the first at once, to
     * timehandler.
     */
    private void setTime() {
        if(!SharedPreferencesControl.getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
            if(SharedPreferencesControl.getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId())==0){
                SharedPreferencesControl.setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(),60*40);//默认40分钟
            }
            childtime = SharedPreferencesControl.getChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timehandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }else if(SharedPreferencesControl.getChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId())){
                showDialog();
        }
    }

    /**
     * Saves the remaining seconds for the user and cancels the countdown if one was started.
     */
    private void setStopTime(){
        System.out.println("-----time---stop-----"+childtime);
        SharedPreferencesControl.setChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId(),childtime);
        if(timer != null)
            timer.cancel();
    }

    /**
     * Each tick lowers childtime by one; when a tick finds it at 0 the timer stops, playback stops
     * through onStop and the limit dialog shows. From 2400 the first tick finds 2400, so the
     * 2401st tick, at 2400 seconds or 40 minutes, finds 0.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(childtime == 0){
                        timer.cancel();
                        onStop();
                        showDialog();
                    }
                    childtime--;
                    break;
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the finished flag first, so from then on setTime shows this dialog again and the tap
     * handlers refuse to resume; closing the dialog finishes the host activity, and the other
     * button opens the password screen for a BACK_STEP_INPUTPWD result.
     */
    private void showDialog() {
        SharedPreferencesControl.setChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId(),true);
        final CommonNotitleDialog deledialog = new CommonNotitleDialog(getActivity());
        deledialog.setvisibility(true);
        deledialog.setcontexttxt("您今天已经到达观看时间上限，输入密码后可继续观看");
        deledialog.setBtncancel("输入密码");
        deledialog.setBtnok("关闭离开");
        deledialog.setokListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deledialog.dismiss();
                getActivity().finish();
            }
        });
        deledialog.setcancelListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), InputPwdChildrenActivity.class);
                startActivityForResult(intent, BACK_STEP_INPUTPWD);
                deledialog.dismiss();
            }
        });
        deledialog.show();
    }

    /**
     * Pages of grid entries, six per page, filled in onCreateView and read by MainStepPageAdapter.
     */
    private List<List<MainStepModule>> mModules = new ArrayList<List<MainStepModule>>();
    /**
     * Grid adapter for one page. Each call inflates a new cell and routes its tap by comparing the
     * label text, so a label changed in the arrays must be changed in these checks too.
     */
    private class StepGridAdapter extends BaseAdapter {
        List<MainStepModule> mModules;

        public StepGridAdapter(List<MainStepModule> mModule) {
            mModules = mModule;
        }

        @Override
        public int getCount() {
            return mModules.size();
        }

        @Override
        public Object getItem(int position) {
            return mModules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.homestep_item, null);
            ImageView icon = (ImageView) contentView.findViewById(R.id.view_tab_icon);
            TextView label = (TextView) contentView.findViewById(R.id.view_tab_name);
            TextView nuread_red = (TextView) contentView.findViewById(R.id.nuread_red);

            icon.setImageResource(mModules.get(position).icon);
            label.setText(mModules.get(position).name);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The people entry follows the same hint-dialog rule as the popup_homestep2
                    // button.
                    if (mModules.get(position).name.equals("人")){
                        if(isclean == 2){
                            if (ischeckeds != 2){
                                PeoplehintDialog.Builder builder = new PeoplehintDialog.Builder(getActivity());
                                builder.setMessage(R.string.people_hint);
                                builder.setTitle(R.string.myhelp_hint);
                                builder.setButtn(new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int arg1,
                                                        boolean isCheck) {
                                        if (isCheck) {
                                            //选中
                                            ischeckeds = 2;
                                        } else {
                                            //没选中
                                            ischeckeds = 1;
                                        }
                                    }
                                });
                                builder.setHint_yes(R.string.bookstore_popu_submit,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                                                intent.putExtra("longitude", longitude);
                                                intent.putExtra("latitude", latitude);
                                                intent.putExtra("homelocation", homelocation);
                                                intent.putExtra("ischeckeds", ischeckeds);
                                                startActivity(intent);
                                            }
                                        });
                                builder.setHint_no(R.string.album_preview,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                                WindowManager.LayoutParams params = builder.create().getWindow().getAttributes();
                                params.width = Common.dip2px(getActivity(), 290);
                                builder.create().getWindow().setAttributes(params);
                            }else{
                                Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                                intent.putExtra("longitude", longitude);
                                intent.putExtra("latitude", latitude);
                                intent.putExtra("homelocation", homelocation);
                                intent.putExtra("ischeckeds", ischeckeds);
                                startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(getActivity(), HomeStepPeopleActivity.class);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("homelocation", homelocation);
                            intent.putExtra("ischeckeds", ischeckeds);
                            startActivity(intent);
                        }
                    }
                    // Community and property labels go through the membership lookup, as the popup
                    // buttons do.
                    if (mModules.get(position).name.equals("社区/村")){
                        getJoinCommunity();
                    }
                    if (mModules.get(position).name.equals("物业")){
                        getJoinProperty();
                    }
                    if (mModules.get(position).name.equals("厨房")){
                        Intent intent14 = new Intent(getActivity(), CookhouseListActivity.class);
                        intent14.putExtra("longitude", longitude);
                        intent14.putExtra("latitude", latitude);
                        intent14.putExtra("seatType", 0);
                        intent14.putExtra("homelocation", homelocation);
                        startActivity(intent14);
                    }
                    if (mModules.get(position).name.equals("订座吃饭")){
                        Intent intent8 = new Intent(getActivity(), SeatCookHouseListActivity.class);
                        intent8.putExtra("longitude", longitude);
                        intent8.putExtra("latitude", latitude);
                        intent8.putExtra("seatType", 1);
                        intent8.putExtra("homelocation", homelocation);
                        startActivity(intent8);
                    }
                    if (mModules.get(position).name.equals("旅游")){
                        Intent tourism_intent = new Intent(getActivity(), TourismMainActivity.class);
                        tourism_intent.putExtra("longitude", longitude);
                        tourism_intent.putExtra("latitude", latitude);
                        startActivity(tourism_intent);
                    }
                    if (mModules.get(position).name.equals("酒店民宿")){
                        Intent hotel_intent = new Intent(getActivity(), MainhomehotelActivity.class);
                        hotel_intent.putExtra("longitude", longitude);
                        hotel_intent.putExtra("latitude", latitude);
                        startActivity(hotel_intent);
                    }
                    if (mModules.get(position).name.equals("药店")){
                        Intent pharmacy_intent = new Intent(getActivity(), MainPharmacyActivity.class);
                        pharmacy_intent.putExtra("longitude", longitude);
                        pharmacy_intent.putExtra("latitude", latitude);
                        startActivity(pharmacy_intent);
                    }
                    if (mModules.get(position).name.equals("出行")){
                        Intent intent_car = new Intent(getActivity(), MainTravelCarActivity.class);
                        startActivity(intent_car);
                    }
                    if (mModules.get(position).name.equals("医生上门")){
                        Intent intent_doctor = new Intent(getActivity(), DoctorComeMainActivity.class);
                        intent_doctor.putExtra("longitude", longitude);
                        intent_doctor.putExtra("latitude", latitude);
                        startActivity(intent_doctor);
                    }
                    if (mModules.get(position).name.equals("超市")){
                        Intent intent_step = new Intent(getActivity(), HomeStepmarketActivity.class);
                        startActivity(intent_step);
                    }
                    if (mModules.get(position).name.equals("礼尚往来")) {
                        Intent intent_gift = new Intent(getActivity(), ShopFloorHomeActivity.class);
                        intent_gift.putExtra("isShowsearch", 1);
                        intent_gift.putExtra("intent_from", 1);
                        intent_gift.putExtra("intent_frommore", 1);
                        intent_gift.putExtra("userdname", "");
                        startActivity(intent_gift);
                    }
                    if (mModules.get(position).name.equals("平价超市")) {
                        if (SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus() == 2) {
                            ToastUtil.showToast2("该功能正在维护中，请稍后重新登录后再试！");
                        }else{
                            Intent intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                            intent.putExtra("webString", "https://mall.shop.example/");
                            startActivity(intent);
                        }
                    }
                    if (mModules.get(position).name.equals("隐形商家")){
                        Intent intent = new Intent(getActivity(), SFHomeBusinessActivity.class);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        startActivity(intent);
                    }
                    if (mModules.get(position).name.equals("购物")){
                        Intent intent_go = new Intent(getActivity(), HomeShoppingActivity.class);
                        startActivity(intent_go);
                    }
                    if (mModules.get(position).name.equals("酒店")){
                        Intent intent_go = new Intent(getActivity(), HomeHotelActivity.class);
                        startActivity(intent_go);
                    }
                    if (mModules.get(position).name.equals("二手物品")){
                        Intent intent_step = new Intent(getActivity(), SecondHandActivity.class);
                        startActivity(intent_step);
                    }

                    // This label opens the web page with the same query parameters as the
                    // popup_homestep12 button.
                    if (mModules.get(position).name.equals("房屋出租")){
                        Intent intent = new Intent(getActivity(), MainWebRentingshopActivity.class);
                        intent.putExtra("webString", "http://ehome.house.example:9011/index.html#/?token="+SharedPreferencesControl.getInstance().getToekn(getContext())+"&clientId="+SharedPreferencesControl.getInstance().getClientId(getContext())+"&myId="+
                                SharedPreferencesControl.getInstance().getUserId()+"&ip="+DeviceUtils.getWifiIpAddress(getContext())+"&lng="
                                +longitude+"&lat="
                                +latitude+"&localname="+
                                yx_location.getText());
                        startActivity(intent);
                    }
                    if (mModules.get(position).name.equals("房屋出售")){
                        Intent intent13 = new Intent(getActivity(), MainSellhouseActivity.class);
                        intent13.putExtra("isnearby", true);
                        startActivity(intent13);
                    }
                    if (mModules.get(position).name.equals("小时工")){
                        Intent intent15 = new Intent(getActivity(), HourlyWorkerMainActivity.class);
                        startActivity(intent15);
                    }
                    if (mModules.get(position).name.equals("陪同师")){
                        Intent intent115 = new Intent(getActivity(), AccompanyMainActivity.class);
                        startActivity(intent115);
                    }
                    if (mModules.get(position).name.equals("共享洗车")){
                        Intent intent1115 = new Intent(getActivity(), WashCarMainActivity.class);
                        startActivity(intent1115);
                    }
                    // Both of these labels open homePlayActivity.
                    if (mModules.get(position).name.equals("服务")){
                        Intent intent1115 = new Intent(getActivity(), homePlayActivity.class);
                        startActivity(intent1115);
                    }
                    if (mModules.get(position).name.equals("吃喝玩乐")){
                        Intent intent1115 = new Intent(getActivity(), homePlayActivity.class);
                        startActivity(intent1115);
                    }

                    if (mModules.get(position).name.equals("合伙购")){
                        Intent intentpartagoods = new Intent(getActivity(), MainPartnerGoodsActivity.class);
                        startActivity(intentpartagoods);
                    }
                }
            });
            return contentView;
        }
    }

    /**
     * One grid entry: a drawable id and a label; the label is also the routing key in
     * StepGridAdapter.
     */
    private class MainStepModule {
        public MainStepModule(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }

        public int icon;
        public String name;
    }

    /**
     * One MyGridView with six columns per page, each backed by a StepGridAdapter over that page's
     * entries; a page's view is its own key, so isViewFromObject compares by identity and
     * destroyItem removes the view.
     */
    private class MainStepPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModules.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        //初始化一个界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyGridView gv = new MyGridView(getContext());
            gv.setAdapter(new StepGridAdapter(mModules.get(position)));
            gv.setNumColumns(6);

            container.addView(gv);
            return gv;
        }

        //销毁一个界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            } else {
                super.destroyItem(container, position, object);
            }
        }
    }

    /**
     * Looks up the user's community membership; on status 0 it clears the global community fields,
     * fills them when the data has a nonzero id and refreshes the community time, then opens
     * MainCommunityActivity either way. Any other status opens nothing.
     */
    private void getJoinCommunity(){
        CommunityPresenter propertyPresenter = new CommunityPresenter();
        propertyPresenter.getJoinCommunityState(SharedPreferencesControl.getInstance().getUserId2(),new BaseCallBack<BaseResponse<JoinCommunityInfo>>() {
            @Override
            public void onSuccess(BaseResponse<JoinCommunityInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    System.out.println("-----/是否有社区-----" + String.valueOf(model.getData()));
                    ChatglobalDef.communityid = 0;
                    ChatglobalDef.communityidentity = 0;
                    ChatglobalDef.communityidtags = "";
                    if (model.getData()==null||(model.getData().getId()==0)){
                    }else {
                        ChatglobalDef.communityid = model.getData().getCommunityId();
                        ChatglobalDef.communityidentity = model.getData().getIdentity();
                        ChatglobalDef.communityidtags = model.getData().getTags();
                        //刷新社区时间
                        setCommunityupdateTime(model.getData().getCommunityId());
                    }
                    Intent intent = new Intent(getActivity(), MainCommunityActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //刷新社区时间
    private void setCommunityupdateTime(long communityid){
        // Posts the user id and community id; the reply is not acted on.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("communityId", communityid);
        }catch (JSONException e){
            e.printStackTrace();
        }
        System.out.println("---------刷新居委会时间-----------"+object);
        CommunityPresenter propertyPresenter = new CommunityPresenter();
        propertyPresenter.updateCommunityTime(object,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                int resultCode = model.getStatusCode();
            }
        });
    }

    /**
     * Unlike the community lookup, the global property fields are zeroed before the request, so
     * they stay zero if the request fails or returns a nonzero status. On status 0 they are filled
     * when the data has a nonzero id, the property time is refreshed, and MainPropertyActivity
     * opens.
     */
    private void getJoinProperty(){
        ChatglobalDef.propertyid = 0;
        ChatglobalDef.propertyidentity = 0;
        ChatglobalDef.propertycommunityid = 0;
        PropertyPresenter propertyPresenter = new PropertyPresenter();
        propertyPresenter.getJoinPropertyState(SharedPreferencesControl.getInstance().getUserId2(),new BaseCallBack<BaseResponse<JoinPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<JoinPropertyInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    System.out.println("-----/是否有物业-----" + String.valueOf(model.getData()));
                    if (model.getData()==null||(model.getData().getId()==0)){
                    }else {
                        ChatglobalDef.propertyid = model.getData().getPropertyId();
                        ChatglobalDef.propertyidentity = model.getData().getIdentity();
                        ChatglobalDef.propertycommunityid = model.getData().getCommunityId();
                        //刷新物业时间
                        setPropertyupdateTime(model.getData().getPropertyId());
                    }
                    Intent intent = new Intent(getActivity(), MainPropertyActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //刷新物业时间
    private void setPropertyupdateTime(long propertyid){
        // Sends only the property id.
        JSONObject object = new JSONObject();
        try {
            object.put("id", propertyid);
        }catch (JSONException e){
            e.printStackTrace();
        }
        System.out.println("---------刷新物业时间-----------"+object);
        PropertyPresenter propertyPresenter = new PropertyPresenter();
        propertyPresenter.updatePropertyTime(object,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                int resultCode = model.getStatusCode();
            }
        });
    }

    /**
     * Listens for the video upload result action; RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app.
     */
    private void initStepReceiver() {
        //intentFilter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        //注册广播
        ucActivieBR = new StepActivieBR();
        ContextCompat.registerReceiver(getContext(), ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Undoes what onCreateView set up: stops playback, detaches and stops location, and
     * unregisters the receiver from the same context it was registered on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideo(index);
        locationService.unregisterListener(myListener);
        locationService.stop();
        getContext().unregisterReceiver(ucActivieBR);
    }

    /**
     * On the upload-result action, and only while isStep is set, copies the video, cover and music
     * extras, clears isStep and opens PublishBlogActivity for a STEPSHOW_BACK result, which
     * onActivityResult turns into the reward dialog when the status is 1.
     */
    private class StepActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cation = intent.getAction();
            switch (cation) {
                case "com.fast.licheng.cloud.video_upload_result":
                    if(!isStep)
                        return;
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    songName = intent.getStringExtra("MUSIC_NAME");
                    singer = intent.getStringExtra("MUSIC_SONGER");
                    musicId = intent.getStringExtra("MUSIC_ID");
                    isStep = false;
                    Intent localintent  = new Intent(getActivity(), PublishBlogActivity.class);
                    localintent.putExtra("ispublishshow",true);
                    localintent.putExtra("istagshow",true);
                    localintent.putExtra("videoPath",videoPath);
                    localintent.putExtra("vedioImagePath",vedioImagePath);
                    localintent.putExtra("songName",songName);
                    localintent.putExtra("singer",singer);
                    localintent.putExtra("musicId",musicId);
                    YX_HomeStepFragment.this.startActivityForResult(localintent, STEPSHOW_BACK);
            }
        }
    }
}
