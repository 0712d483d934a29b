/*
 * Shows another user's home and records the visit. The user id comes from the launch intent, and
 * the activity finishes at once when that extra is missing. onCreate builds one presenter per
 * contract interface and fires the cover-image, user-info, visit and notice requests. Their
 * replies come back through the interface callbacks: userinfo and homeimginfo both funnel into
 * otherMainInfo, and the room pager and video fragment are only built once both the user info and
 * the cover bean are present, whichever arrives first. A shared Handler drives the parrot
 * animation, its speech bubble and delayed pager moves. onDestroy uploads a footprint when the
 * home is not the signed-in user's own.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.birdsagg.BirdsAggMainActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.GameActivity1;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.group.FriendMoveActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.newmian.MainBlogFragment;
import com.eltetia.cloud.ui.activity.newmian.MainNoticeFragment;
import com.eltetia.cloud.ui.activity.newmian.NavigationModulesFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomGardenFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomLivingFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomSaveFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomStoreFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomVideoFragment;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MianRoomBrowseView;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements several presenter contracts at once; onCreate casts this to one specific interface
 * per presenter, so each presenter reports back only through the callbacks of that interface.
 */
public class NewOtherHouseActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.MainUserView,NoticeContract.MainNoticeInter,MainHomeContract.FindfootView,MainHomeContract.upUservisit,HomeBlogContract.listblogVIew,HomeBlogContract.detailblogVIew{
    private static final int ROOM_BROWSE = 0;
    /**
     * Pager position after the video-page shift done in the page listener, so -1 means the video
     * page is showing; onRestart resumes playback only in that case.
     */
    int nowPosition;
    HomeImgInfoBean coverimgbean;
    /**
     * Copy of the follow flag from the latest user-info response, public so other code can read
     * it.
     */
    public int ADDFOLLOW;
    private ImageView otherspourout_btn;
    private TextView mTvExchange;
    private TextView mTvInteraction;
    private TextView mTvGohome;
    private TextView mTvHouseName;
    private ImageButton mIbBack;
    private ImageButton mIbUser;
    private RelativeLayout mRlRoomSave;
    private RelativeLayout mRlRoomStore;
    private RelativeLayout mRlRoomLiving;
    private RelativeLayout mRlRoomGarden;
    private RelativeLayout mRlRoomVideo;
    private LinearLayout mLlQuickModule;
    private ImageView mTvMoreDiversity;
    private LinearLayout mLlDiversity;
    private ImageView mTvMoreVitasphere;
    private LinearLayout mLlVitasphere;
    private ImageView mIvAdvertising;

    private RoomSaveFragment mRoomSaveFragment;
    private RoomStoreFragment mRoomStoreFragment;
    private RoomLivingFragment mRoomLivingFragment;
    private RoomGardenFragment mRoomGardenFragment;
    private RoomVideoFragment mRoomVideoFragment;

    /**
     * Stays null until the userinfo callback runs; onClick ignores every click and initRoomView
     * builds only the placeholder fragments while it is null.
     */
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    private NavigationModulesFragment mModulesFragment;
    private MainNoticeFragment mNoticeFragment;
    private MainBlogFragment mBlogFragment;
    private TextView mTvParrotWord;
    private ImageView mIvParrot;
    private LinearLayout yingwu_linear;
    private String mShortName;
    private MianRoomBrowseView mMrbvRoom;

    /**
     * Cover URLs in the order garden, living room, store, storage room, filled by homeimginfo;
     * browseBigRoomCover uses this list only as a has-loaded check.
     */
    private List<String> mRoomImgList;
    private List<String> mRoomBigImgList;
    /**
     * Id of the home's owner; -1 is the sentinel for a missing intent extra, and onDestroy skips
     * the footprint upload for it.
     */
    private long mUserId;
    private String[] mRoomNames;

    private String useredCoverurl; /*别人家视频商城封面*/
    private String useredvideourl; /*别人家视频商城视频*/

    /**
     * Parrot frame animation, assigned only by handler message 2, about 300 ms after initView; it
     * is null before then.
     */
    private AnimationDrawable mParrotAnimation;
    /**
     * Set when onSelected runs before the animation exists, so message 2 can start playback once
     * the drawable is ready.
     */
    private boolean mNeedPlayParrotAnim;
    /**
     * All delayed UI work runs through this Handler, and the page listener clears every pending
     * message with removeCallbacksAndMessages(null) once the pager leaves page 0.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ROOM_BROWSE:
                    mMrbvRoom.setCurrentItem(1);
                    break;
                // Hides the speech bubble; 1112 schedules this 5000 ms after each word is shown.
                case 1111://停止播放发音
                    mTvParrotWord.setVisibility(View.GONE);
                    break;
                // Shows a random parrot word, then schedules the hide in 5000 ms and the next word
                // in 22330 ms, so the bubble loops on its own until onSelected, onStop or the page
                // listener removes these messages.
                case 1112://播放发音
                    mTvParrotWord.setVisibility(View.VISIBLE);
                    if (mParrotWords == null) {
                        mParrotWords = getResources().getStringArray(R.array.yingwu_word_other);
                        mRandom = new Random();
                    }
                    int index = mRandom.nextInt(mParrotWords.length);
                    // Only the word at array index 1 is wrapped in a red font tag and rendered
                    // through Html.fromHtml; every other index is set as plain text.
                    if (index == 1) {
                        String s = "<font color=\"#F01010\">" + mParrotWords[index] + "</font>";
                        mTvParrotWord.setText(Html.fromHtml(s));
                    } else {
                        mTvParrotWord.setText(mParrotWords[index]);
                    }
                    mHandler.sendEmptyMessageDelayed(1111, 5000);
                    mHandler.sendEmptyMessageDelayed(1112, 22330);
                    break;
                // Installs the animation drawable as the parrot's background, then replays any
                // onSelected call that was deferred because the animation did not exist yet.
                case 2:
                    mIvParrot.setBackgroundResource(R.drawable.animation_myhome_yingwu);
                    mParrotAnimation = (AnimationDrawable) mIvParrot.getBackground();
                    if (mNeedPlayParrotAnim){
                        mNeedPlayParrotAnim = false;
                        onSelected();
                    }
                    break;
                // Needs coverimgbean to be loaded and sets only three of the four room covers; the
                // garden cover is set elsewhere, in homeimginfo.
                case 1:
                    mRoomLivingFragment.setBackCover(coverimgbean.getLivingRoomCover());
                    mRoomStoreFragment.setBackCover(coverimgbean.getHomeStoreCover());
                    mRoomSaveFragment.setBackCover(coverimgbean.getStorageRoomCover());
                    break;

            }
        }
    };
    private Random mRandom;
    private String[] mParrotWords;
    private boolean mVideoUploaded = false;

    private Dialog mLockDialog;
    /**
     * Pour-out mode flag from the intent; only the value 1 reads the extra profile extras and
     * shows the pour-out button.
     */
    private int isshowpour;
    private String birthday;
    private int city;
    private int province;
    private int district, proType, sex;
    private long houseNumber;
    public MainHomePresenter footpresenter,mainuserpre,addvisitPre;
    private HomeBlogPresenter bloglistPre;
    private HomeBlogPresenter detailPre;
    private NoticePresenter mainpresenter;
    int switchlights;
    private boolean isplay;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_other_house);
        mRoomNames = getResources().getStringArray(R.array.home_title_array);
        isshowpour = getIntent().getIntExtra("isshowpour", 0);
        // A missing "userID" extra yields -1; the activity then finishes and returns before
        // registering or creating any presenter.
        mUserId = getIntent().getLongExtra("userID", -1);
        if (mUserId == -1){
            finish();
            return;
        }
        register(this);
        if(isshowpour==1){
            // Each extra falls back to the field's current value, which is 0 for a fresh activity,
            // so absent extras leave the fields at zero.
            proType=getIntent().getIntExtra("proType",proType);
            birthday=getIntent().getStringExtra("birthday");
            city=getIntent().getIntExtra("city",city);
            province=getIntent().getIntExtra("province",province);
            district=getIntent().getIntExtra("district",district);
            sex= getIntent().getIntExtra("sex",sex);
            houseNumber=getIntent().getLongExtra("houseNumber",houseNumber);
        }
        // Every presenter is bound to one contract interface through the cast, which decides which
        // callback on this activity receives its results.
        footpresenter = new MainHomePresenter((MainHomeContract.FindfootView) this);
        mainuserpre=new MainHomePresenter((MainHomeContract.MainUserView) this);
        bloglistPre=new HomeBlogPresenter((HomeBlogContract.listblogVIew) this);
        detailPre=new HomeBlogPresenter((HomeBlogContract.detailblogVIew) this);
        addvisitPre = new MainHomePresenter((MainHomeContract.upUservisit) this);
        mainpresenter=new NoticePresenter(this);
        // initView must run before the requests below, because their callbacks use the room,
        // notice and blog fragments that initView creates.
        initView();
        mainuserpre.getMainCoverimginfo(mUserId);
        // Records the visit with a {"userId": id} body; the reply lands in the empty
        // upuservisitInterface.
        updatevisit(mUserId);
        mainuserpre.getMainUserbaseinfo(mUserId);
        setNoticedate();



    }

    /**
     * Restarts the parrot animation from its first frame, hides the bubble and schedules the first
     * word 3330 ms later. When the Handler or the animation is not ready, it only sets the
     * deferral flag that message 2 checks.
     */
    private void onSelected() {
        if (mHandler != null && mParrotAnimation != null) {
            mHandler.removeMessages(1111);
            mHandler.removeMessages(1112);
            mParrotAnimation.stop();
            mParrotAnimation.start();
            mTvParrotWord.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(1112, 3330);
        } else {
            mNeedPlayParrotAnim = true;
        }
    }



    private void initView() {
        mIbBack = findViewById(R.id.ib_back);
        mTvHouseName = findViewById(R.id.tv_house_name);
        mIbUser = findViewById(R.id.ib_user);

        yingwu_linear= (LinearLayout) findViewById(R.id.yingwu_linear);
        mTvParrotWord = findViewById(R.id.tv_parrot_word);
        mIvParrot = findViewById(R.id.iv_parrot);
        mTvParrotWord.setOnClickListener(this);
        mIvParrot.setOnClickListener(this);
        // 房间模块
        mRlRoomSave = findViewById(R.id.rl_room_save);
        mRlRoomStore = findViewById(R.id.rl_room_store);
        mRlRoomLiving = findViewById(R.id.rl_room_living);
        mRlRoomGarden = findViewById(R.id.rl_room_garden);
        mRlRoomVideo = findViewById(R.id.rl_room_video);

        mMrbvRoom = (MianRoomBrowseView) findViewById(R.id.mrbv_room);


        // 快捷模块
        mLlQuickModule = findViewById(R.id.ll_quick_module);
        //多样性
        mTvMoreDiversity = findViewById(R.id.tv_more_diversity);
        mLlDiversity = findViewById(R.id.ll_diversity);
        //维他圈
        mTvMoreVitasphere = findViewById(R.id.tv_more_vitasphere);
        mLlVitasphere = findViewById(R.id.ll_vitasphere);

        mIvAdvertising = findViewById(R.id.iv_advertising);

        mTvExchange = findViewById(R.id.tv_exchange);
        mTvInteraction = findViewById(R.id.tv_interaction);
        mTvGohome = findViewById(R.id.tv_gohome);
        otherspourout_btn= (ImageView) this.findViewById(R.id.otherspourout_btn);
        // The pour-out button is visible only in pour-out mode, but its click listener is attached
        // either way.
        if(isshowpour==1){
            otherspourout_btn.setVisibility(View.VISIBLE);
        }else{
            otherspourout_btn.setVisibility(View.GONE);
        }
        otherspourout_btn.setOnClickListener(this);

        mIvAdvertising.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mIbUser.setOnClickListener(this);
        mTvMoreDiversity.setOnClickListener(this);
        mTvMoreVitasphere.setOnClickListener(this);
        mLlVitasphere.setOnClickListener(this);
        mTvExchange.setOnClickListener(this);
        mTvInteraction.setOnClickListener(this);
        mTvGohome.setOnClickListener(this);
        isplay = false;
        // Delays creating the parrot animation by 300 ms, so the onSelected call at the end of
        // this method normally only sets the deferral flag.
        mHandler.sendEmptyMessageDelayed(2, 300);
        initRoomView();
        initNoticeView();
        initBlogView();
        // Runs while mUserInfo is still null, so initRoomView takes its placeholder branch and
        // adds the four room fragments.
        onSelected();
    }


    /**
     * 初始化房间模块
     */
    private void initRoomView() {
        System.out.println("--------initRoomView--------");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // First call, from initView: adds the four room fragments with a plain commit. Later calls
        // come from otherMainInfo after the user info has arrived.
        if (mUserInfo == null){
            mRoomGardenFragment = RoomGardenFragment.getInstance(false);
            mRoomLivingFragment = RoomLivingFragment.getInstance(false);
            mRoomStoreFragment = RoomStoreFragment.getInstance(false);
            mRoomSaveFragment = RoomSaveFragment.getInstance(false);

            ft.add(R.id.rl_room_garden, mRoomGardenFragment);
            ft.add(R.id.rl_room_living, mRoomLivingFragment);
            ft.add(R.id.rl_room_store, mRoomStoreFragment);
            ft.add(R.id.rl_room_save, mRoomSaveFragment);
            ft.commit();
        } else {
            // Returns until the cover bean has also arrived. Because homeimginfo calls
            // otherMainInfo again, the code below runs whether the user info or the covers come
            // back first.
            if(coverimgbean==null){
                return;
            }
            // A separate presenter with a direct callback fetches the owner's video list; the
            // transaction ft is opened before this call and committed inside the callback.
            HomeBlogPresenter detailPre=new HomeBlogPresenter();
            detailPre.showListinfo(mUserId, 5, "null", 0, longitude, latitude, 1, 1,new BaseCallBack<BaseResponse<BlogShowList>>() {
                @Override
                public void onSuccess(BaseResponse<BlogShowList> model) {
                    super.onSuccess(model);
                    if(model.getStatusCode()==0){
                        // Only the first entry's video cover and URL are used; with an empty list
                        // both fields keep their previous values, which start as null.
                        if(model.getData().getList().size()>0){
                            useredCoverurl= model.getData().getList().get(0).getVideoCoverUrl();
                            useredvideourl=model.getData().getList().get(0).getVideoUrl();
                        }
                        System.out.println("-----别人家视频----1111-:"+useredvideourl+"---:"+useredCoverurl);
                        List<RelativeLayout> views = new ArrayList<>();
                        mRoomVideoFragment = new RoomVideoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user_info", mUserInfo);
                        bundle.putSerializable("userid",mUserId);
                        bundle.putSerializable("cover_info", coverimgbean);
                        bundle.putSerializable("isSelfView",false);
                        bundle.putString("useredCoverurl",useredCoverurl);
                        bundle.putString("useredvideourl",useredvideourl);
                        mRoomVideoFragment.setArguments(bundle);

                        ft.add(R.id.rl_room_video, mRoomVideoFragment);
                        // commitAllowingStateLoss keeps the asynchronous reply from throwing if
                        // the activity has already saved its state by the time it arrives.
                        ft.commitAllowingStateLoss();
                        views.add(mRlRoomVideo);
                        System.out.println("-----别人家视频----222-:"+useredvideourl+"---:"+useredCoverurl);
                        views.add(mRlRoomGarden);
                        // The pager receives only two pages: the video container first, then the
                        // garden container.
                        mMrbvRoom.setChildView(views);
                        mMrbvRoom.addOnPageSelectedListener(new MianRoomBrowseView.OnPageSelectedListener() {
                            @Override
                            public void onSelected(int index) {

                                // Leaving page 0 cancels every pending Handler message, which also
                                // stops the parrot word loop and any pending goTo jump.
                                if (index != 0){
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                                // 有欢迎视频或视频时，第一页为视频页
                                if (TextUtils.isEmpty(coverimgbean.getWelcomeVideoCoverPath())){
                                    if (TextUtils.isEmpty(useredvideourl)){

                                    }else {
                                        index = index - 1;
                                        nowPosition = index;
                                        if (index == -1) {
                                            mRoomVideoFragment.setPlay();
                                        } else {
                                            mRoomVideoFragment.stopPlay();
                                        }


                                    }
                                } else {
                                    index = index - 1;
                                    nowPosition = index;
                                    if (index == -1) {
                                        mRoomVideoFragment.setPlay();
                                    } else {
                                        mRoomVideoFragment.stopPlay();
                                    }



                                }

                                // Loads the first 20 visitor footprints when the adjusted index is
                                // 1; the result reaches findfoot, which passes it to the
                                // living-room fragment.
                                if (index == 1){
                                    footpresenter.findFootslists(mUserId,0,0,index, 20);

                                }

                            }
                        });
                        // Hands the loaded user info to the room and notice fragments only after a
                        // successful video-list reply.
                        mRoomGardenFragment.setUserInfo(mUserInfo);
                        mRoomLivingFragment.setUserInfo(mUserInfo);
                        mRoomStoreFragment.setUserInfo(mUserInfo);
                        mRoomSaveFragment.setUserInfo(mUserInfo);
                        mNoticeFragment.setUserInfo(mUserInfo);
                    }

                }
            });
            System.out.println("-----生活秀传值----1111-:"+mUserId+"---:"+longitude+"---:"+latitude);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(nowPosition == -1){
            mRoomVideoFragment.setPlay();
            System.out.println("------onRestart--------"+nowPosition);

        }

    }

    /**
     * Moves the pager to page 1 after 3 seconds unless the page listener clears the message first.
     */
    public void goTo() {
        mHandler.sendEmptyMessageDelayed(ROOM_BROWSE, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null && mParrotAnimation != null) {
            mParrotAnimation.stop();
            mTvParrotWord.setVisibility(View.GONE);
            mHandler.removeMessages(1112);
            mHandler.removeMessages(1111);
        }
    }

    /**
     * 初始化快捷模块
     */
    private void initQuickModluesView() {
        // Guarded by a null check, so repeated user-info replies add the quick-module fragment
        // only once.
        if (mModulesFragment == null) {
            mModulesFragment = NavigationModulesFragment.getInstance(false, mUserId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.ll_quick_module, mModulesFragment);
            ft.commit();
        }
    }

    /**
     * 初始化通知多样性
     */
    private void initNoticeView() {

        // Not guarded like the quick modules; it is called once from initView, and
        // MainNoticeInterface later fills it.
        mNoticeFragment = new MainNoticeFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_diversity, mNoticeFragment);
        ft.commit();
    }

    /**
     * 初始化维他圈
     */
    private void initBlogView() {
        mBlogFragment = new MainBlogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_vitasphere, mBlogFragment);
        ft.commit();
    }
    /**
     * Wraps the owner id in a JSON body; put with a long key only throws on invalid names, so the
     * catch just logs.
     */
    private void updatevisit(long id){
        JSONObject json = new JSONObject();
        try {
            json.put("userId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addvisitPre.upUservisitinfo(json);
    }
    /**
     * Sends the signed-in user's id as myId and the visited owner as userId to updateAwayTime; the
     * reply is read but not acted on, and failures are only passed to the base callback.
     */
    private void updateFootprint(long objectId) {
        JSONObject json = new JSONObject();
        try {
            json.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("userId", objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseCallBack mView = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                model.getStatusCode();
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                super.onFailure(call, e);

            }
        };
        MainHomeContract updataAwayTimePre = new MainHomeContract();
        updataAwayTimePre.updateAwayTime(json,mView);



    }

    @Override
    public void onClick(View view) {
        // Until the user info loads, every click is ignored, including back and go-home.
        if (mUserInfo == null) {
            return;
        }
        // A friend bean built from the loaded user info is shared by the profile, chat and game
        // entries; group id -2 is set on every click.
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(mUserInfo.getProType());
        friendBean.setName(mUserInfo.getName());
        friendBean.setGroupId(-2);
        friendBean.setHead(mUserInfo.getHead());
        friendBean.setFriendId(mUserId + "");
        friendBean.setUserId(SharedPreferencesControl.getInstance().getUserId2());
        friendBean.setHouseNumber(mUserInfo.getHouseNumber());
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            //好友
            case R.id.ib_user:
                if (mUserInfo == null) {
                    return;
                }
                intent = new Intent(this, FriendMoveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Friendinfo", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            //广告
            case R.id.iv_advertising:
                Integer[] images = new Integer[]{R.mipmap.guanggao, R.mipmap.guanggao2};
                new ImgScanHelper(this, images, 0).show();
                break;
            //鹦鹉
            case R.id.iv_parrot:
            case R.id.tv_parrot_word:
                intent = new Intent(this, BirdsAggMainActivity.class);
                intent.putExtra("YING", 2);
                // Passes the owner id taken from the loaded user info, not mUserId.
                intent.putExtra("userid", mUserInfo.getUserId());
                startActivity(intent);

                break;
            //多样性更多
            case R.id.tv_more_diversity:
            case R.id.noticemain_rela:

                Intent intent3 = new Intent(this, NoticeDetailActivity.class);
                intent3.putExtra("userId", mUserId);
                startActivity(intent3);


                break;
            //维他圈更多
            case R.id.tv_more_vitasphere:
            case R.id.ll_vitasphere:
            case R.id.bolgmain_rela:

                Intent intent1 = new Intent(this, MainHomeBlogActivity.class);
                intent1.putExtra("visitId", mUserId);
                intent1.putExtra("peohead", mUserInfo.getHead());
                intent1.putExtra("peoname", mUserInfo.getName());


                startActivity(intent1);

                break;
            //去你家支付
            case R.id.otherspourout_btn:
                System.out.println("------houseNumber-------" + houseNumber);
                // Pour-out payment uses proType, sex, head and name from the loaded user info,
                // while birthday, location and house number come from the intent extras read in
                // onCreate.
                intent = new Intent(this, PourOutPayActivity.class);
                intent.putExtra("userId", mUserId);
                intent.putExtra("proType", mUserInfo.getProType());
                intent.putExtra("birthday", birthday);
                intent.putExtra("city", city);
                intent.putExtra("province", province);
                intent.putExtra("district", district);
                intent.putExtra("sex", mUserInfo.getSex());
                intent.putExtra("head", mUserInfo.getHead());
                intent.putExtra("houseNumber", houseNumber);
                intent.putExtra("username", mUserInfo.getName());
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                intent = new Intent(this, ActivityChatToFriend.class);
                if (mUserInfo == null) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle2);
                // Chat and game both start with request code 2000.
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_interaction:
                intent = new Intent(this, GameActivity1.class);
                if (mUserInfo == null) {
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle3);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_gohome:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }

    }


    /**
     * 大图浏览
     *
     * @param index 选中的位置
     */
    public void browseBigRoomCover(int index) {
        // Checks mRoomImgList but shows mRoomBigImgList; homeimginfo fills both together, so index
        // follows the garden, living, store, storage order.
        if (mRoomImgList != null) {
            new ImgScanHelper(this, mRoomBigImgList, index).show();
        }
    }
    public void setNoticedate(){
        mainpresenter.MainNoticelist(mUserId);
    }
    public void queryBlog(){
        bloglistPre.HomeBlogsList(mUserId,3,"null",1,1);
    }
    private void getBlogDetail(long blogId) {
        detailPre.detailHomeBlogs(mUserId, blogId);
    }


    /**
     * 加好友
     */
    public void toAddFri() {
        // Looks up a local friend record by the owner id; the group id is read before realm.close,
        // because a Realm-managed object can't be accessed once its Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        FriendBean friendBean = realm.where(FriendBean.class).equalTo(
                "friendId", mUserId + "").findFirst();
        long groupId = friendBean != null ? friendBean.getGroupId() : 0;
        realm.close();
        // Group -3 marks a blacklisted contact, and any other existing record means the owner is
        // already a friend; both cases stop with a toast instead of opening the add-friend screen.
        if (friendBean != null && groupId == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        } else if (friendBean != null) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        FriendBean bean = new FriendBean();
        bean.setFriendId(mUserId + "");
        bean.setName(mUserInfo.getName());
        bean.setHead(mUserInfo.getHead());
        bean.setHouseNumber(mUserInfo.getHouseNumber());
        bean.setProType(mUserInfo.getProType());
        Intent intent = new Intent(this, AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Friendinfo", bean);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void showOptionDialog() {
        // Shifts the pager index down by one when the welcome-video cover path is non-null, then
        // maps 1, 2 and 3 to the living room, store and storage room. Example: current item 2 with
        // a welcome cover gives 1, the living room. Any other value shows nothing.
        int index = mMrbvRoom.getCurrentItem();
        if (coverimgbean.getWelcomeVideoCoverPath() != null){
            index = index-1;
        }
        switch (index) {
            case 1:
                mRoomLivingFragment.showOptionDialog();
                break;
            case 2:
                mRoomStoreFragment.showOptionDialog();
                break;
            case 3:
                mRoomSaveFragment.showOptionDialog();
                break;
        }
    }

    /**
     * 显示被锁dialog
     */
    public void showLockedDialog() {
        // The dialog is built once and reused; with the cancel button and divider hidden, it
        // closes only through OK or a touch outside.
        if (mLockDialog == null) {
            mLockDialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.myhomemain_lock_dialog, null);
            mLockDialog.setContentView(view);

            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
            TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);

            view.findViewById(R.id.v_line).setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);

            tvTip.setText("该主人房间门已锁该主人房间门已锁");

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLockDialog.dismiss();
                }
            });

            mLockDialog.setCanceledOnTouchOutside(true);
        }
        mLockDialog.show();
    }

    private int getPx(int px) {
        return Common.dip2px(this, px);
    }

    /**
     * 获取用户信息接口
     */
    @Override
    public void userinfo(MyHomeZhuyeBaseInfoResponse response) {

        // Stores the friend and follow flags in preferences; onDestroy clears them through
        // attenfriendClear.
        SharedPreferencesControl.getInstance().setfriend(this, response.getIsFriend());
        SharedPreferencesControl.getInstance().setattention(this, response.getIsFollow());
        mUserInfo = response;
        ADDFOLLOW = response.getIsFollow();
        queryBlog();
        otherMainInfo( mUserInfo);
        // The blog query, the room refresh and the quick modules all wait for this reply because
        // they need the user info.
        initQuickModluesView();

    }

    public void otherMainInfo(MyHomeZhuyeBaseInfoResponse response){
        // Returns when no user info is loaded, which happens when the cover reply arrives first.
        if(mUserInfo==null){
            return;
        }
        isplay = true;
        initRoomView();
        switchlights =  response.getSwitchLamp();
        mRoomGardenFragment.setLightsinfo(switchlights);
        mRoomLivingFragment.setLightsinfo(switchlights);
        mRoomStoreFragment.setLightsinfo(switchlights);
        mRoomSaveFragment.setLightsinfo(switchlights);
        mTvHouseName.setText(mUserInfo.getName());
        String[] areaStrings = getResources().getStringArray(R.array.area_pro);
        // proType is used directly as an index into the area array, so it must lie within that
        // array's bounds.
        mShortName = areaStrings[mUserInfo.getProType()];
    }

    /**
     * 获取封面图片接口
     */
    @Override
    public void homeimginfo(HomeImgInfoBean bean) {
        coverimgbean=bean;
        // Re-runs otherMainInfo so the room pager can be built if the user info arrived earlier.
        otherMainInfo( mUserInfo);
        mRoomImgList = new ArrayList<>();
        mRoomImgList.add(coverimgbean.getGardenCover());
        mRoomImgList.add(coverimgbean.getLivingRoomCover());
        mRoomImgList.add(coverimgbean.getHomeStoreCover());
        mRoomImgList.add(coverimgbean.getStorageRoomCover());
        // Applies all four covers to the room fragments that initView created.
        mRoomGardenFragment.setBackCover(coverimgbean.getGardenCover());
        mRoomLivingFragment.setBackCover(coverimgbean.getLivingRoomCover());
        mRoomStoreFragment.setBackCover(coverimgbean.getHomeStoreCover());
        mRoomSaveFragment.setBackCover(coverimgbean.getStorageRoomCover());
        mRoomBigImgList = new ArrayList<>();
        // mRoomBigImgList is a copy of the same four URLs.
        for (int i=0;i<mRoomImgList.size();i++){
            mRoomBigImgList.add(mRoomImgList.get(i));

        }

    }

    @Override
    public void MainNoticeInterface(List<MainNoticeResponse> bean) {

        // false is passed as the second argument to the notice fragment here.
        mNoticeFragment.initData(bean,false);

    }
    @Override
    public void findfoot(List<MainPageFootprintsResponse.MainPageFootprintsResponseList> bean) {

                // Footprints go only to the living-room fragment.
                mRoomLivingFragment.setVisitorData(bean);

    }
    @Override
    public void upmainimgcover() {

    }
    @Override
    public void upuservisitInterface() {

    }

    @Override
    public void upwelcomevideos() {

    }

    @Override
    public void showNewUserRedp() {
    }

    @Override
    public void showNewVideo() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        SharedPreferencesControl.getInstance().attenfriendClear(this);
        // Uploads a footprint only for another user's home, never for the signed-in user's own.
        if (mUserId != -1 && mUserId != SharedPreferencesControl.getInstance().getUserId2()) {//如果不是自己的家,上传足迹
            updateFootprint(mUserId);

        }
    }

    /**
     * 显示信息
     *
     */
    @Override
    public void bloglistInterface(List<HomeBlogListBean.HomeBlogList> bean) {
        // Only the first blog is shown. Type 1 makes a second request for the detail of its
        // original blog, shown by detailblogInterface in mode 2; any other type is shown directly
        // in mode 1. A null or empty list sets null in mode 1.
        if (bean != null && bean.size() > 0) {
            if (bean.get(0).getBlogType() == 1) {
                getBlogDetail(bean.get(0).getOrigBlogId());

            } else {
                mBlogFragment.setBlogData(bean.get(0), 1);
            }
        }else {
            mBlogFragment.setBlogData(null, 1);

        }

    }

    @Override
    public void detailblogInterface(HomeBlogListBean.HomeBlogList bean) {
        if (bean != null) {
            mBlogFragment.setBlogData(bean, 2);

        } else {
            mBlogFragment.setBlogData(null, 2);
        }
    }
    @Subscribe
    public void onStatusCode(String code) {
        // The "123" and "124" markers are stripped and the rest is shown. Example: "123Closed"
        // shows "Closed". A string holding both markers opens two dialogs, and each one's text
        // still contains the other marker.
        if (code.contains("123")) {
            String tipcontentF = code.replace("123", "");
            showTipDialog(tipcontentF);
        }
        if (code.contains("124")) {
            String tipcontentF = code.replace("124", "");
            showTipDialog(tipcontentF);

        }

    }


    /**
     * Non-cancelable notice whose only button dismisses it and finishes the activity; its width is
     * set to 290 dp after show.
     */
    public void showTipDialog(String tipcontentF) {
        final CommontitleOneBtnDialog cancelaccountdialog = new CommontitleOneBtnDialog(this);
        cancelaccountdialog.setBtnok("确定");
        cancelaccountdialog.setCancelable(false);
                cancelaccountdialog.setcontexttxt(tipcontentF);
                cancelaccountdialog.setokListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelaccountdialog.dismiss();
                        finish();
                    }
                });
        cancelaccountdialog.show();
        WindowManager.LayoutParams params = cancelaccountdialog.getWindow().getAttributes();
        params.width = Common.dip2px(this, 290f);
        cancelaccountdialog.getWindow().setAttributes(params);
    }
    /**
     * Two-button prompt: confirm opens the add-friend flow, cancel finishes the activity.
     */
    public void showTipDialog2(String tipcontent) {
        final CommonDialog cancelaccountdialog = new CommonDialog(NewOtherHouseActivity.this);
        cancelaccountdialog.setBtnCancelText("取消");
        cancelaccountdialog.setTitleTvGONE();
        cancelaccountdialog.setBtnOkText("加好友");
        cancelaccountdialog.setTitleText(tipcontent);
        cancelaccountdialog.setCancelable(true);
        cancelaccountdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelaccountdialog.dismiss();
                toAddFri();
            }
        });
        cancelaccountdialog.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelaccountdialog.dismiss();
                        finish();
                    }

        });
        cancelaccountdialog.show();
    }

}
