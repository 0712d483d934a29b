/*
 * Runs the app's main screen: five bottom tabs, each backed by a fragment, are switched by
 * setTabSelection inside one FragmentTransaction, and tab 3 is rebuilt on every visit while the
 * others are created once and then hidden or shown. onCreate builds the presenters, registers a
 * receiver for red packet timer broadcasts, lays out the tab bar and starts the location and chat
 * SDKs; unless the stored state code is 104, it also starts the startup data requests, and then it
 * registers the app broadcasts listed in action. onReceived turns those broadcasts into red-dot
 * counts, data reloads, incoming-call screens, relogin or logout on server error codes, and
 * speakerphone switching. Location callbacks pass through loachandler to a position upload.
 * initMainShowView drives a chain of one-time overlays (new user tip, VIP offers, new user red
 * packet), each gated by a preference flag.
 */
package com.eltetia.cloud.ui.activity;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.hyphenate.chat.EMClient;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.control.service.TimerService;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.CertificationBean;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.chat.VideoCallsReceiveActivity;
import com.eltetia.cloud.ui.activity.homeblog.BlogDealActivity;
import com.eltetia.cloud.ui.activity.homeblog.BloglevelActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.setting.vip.ChooceMoneyActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipInitiateOlderActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipNewTypeActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipOlderActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.NewUserRedPacketActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;
import com.eltetia.cloud.ui.fragment.YX_ApplyFragment;
import com.eltetia.cloud.ui.fragment.YX_HomeStepFragment;
import com.eltetia.cloud.ui.fragment.YX_SessionFragment;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.SettingPresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.YunXingMediaPlayUtils;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.HomeStepDialog;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.ShowListView, MainHomeContract.updatePosView {
    private View mVTabMain;
    private ImageView mIvIconMain;
    private RelativeLayout mRlMainTab;
    public boolean needShowRedp = false;

    private int currentPosition = -1;
    /**
     * onReceived matches incoming actions against indices 0, 1, 2, 3, 5 and 6 of this array and
     * compares the rest by literal string, so reordering entries changes which branch handles a
     * broadcast; the whole array is also passed to registerBroadcas in onCreate.
     */
    private String[] action = {"licheng.broadcast.action.delete_friend",
            "licheng.broadcast.action.refrence_message",
            "licheng.broadcast.action.refrence_red_point",
            "cloud_chat_group_invite",
            "licheng.broadcast.action.add_friend_request",
            "licheng.broadcast.action.home_refrence_action",
            WebStatusCode.web_error_str,
            "com.eltetia.cloud.action.incomingcall",
            "cloud_chat_group_video_call", Intent.ACTION_HEADSET_PLUG
    };
    private RelativeLayout mainbottom_rela;
    private TextView mTvTabReception, mTvTabNeighbor, mTvTabOutdoor, mTvTabMore;
    private TextView mTvTabRedNum1, mTvTabRedNum2, mTvTabRedNum3, mTvTabRedNum4;
    private View mVMainTab1;
    /**
     * 新用户红包页面的请求码
     */
    private int BACK_NEWRED = 1000;
    /**
     * 用于展示Fragment
     */
    private FragmentManager mFragmentManager;
    /**
     * 接待界面
     */
    private YX_SessionFragment sessionFragment;
    /**
     * 电话簿界面
     */
    private YX_AddbookFragment addbookFragment;
    /**
     * 发现界面
     */
    private NewMainFragment myHomeZhuyeActivity;
    /**
     * 更多界面
     */
    private YX_ApplyFragment applyFragment;

    /**
     * 户外界面
     */
    private YX_HomeStepFragment homestepFragment;
    private SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Registered in initRedrainReceiver at the start of onCreate and unregistered in onDestroy,
     * separately from baseBroadCase.
     */
    private RedrainReceiver baseReceiverl;
    /**
     * home地址位置Services。
     */
    private LocationService locationService;
    /**
     * Presenters are built before initView, because initView already selects a tab and the
     * fragments it creates may call back into this activity.
     */
    private HomeBlogPresenter showlistPre;
    public MainHomePresenter updatePosPre;
    double longitude, latitude;
    private int fragid;
    private int isclean;
    private int childrenstate;
    private boolean isFirstUse;
    int ischeckeds;
    public View firstUserView;
    public View newUserView;
    public View redpackView;
    public View vipDialogView;
    Runnable runnable;
    String[] videostate;
    public int isshowvideo = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postDelayed(runnable, 10L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        updatePosPre = new MainHomePresenter(this);
        showlistPre = new HomeBlogPresenter(this);
        // The red packet timer receiver is registered before the views exist, so it relies on
        // isMain and getRedBtn to decide whether a floating button may be created.
        initRedrainReceiver();
        // initView also selects the first tab, so a fragment is added before the SDKs are started
        // and before any location is known; the home tab then gets latitude and longitude of 0.
        initView();
        // 初始化 地图 环信 相关数据
        initSdk();
        // 加载主页相关信息
        if (SharedPreferencesControl.getInstance().getstateCode(this) != 104) {
            initData();
            //启动页启动
            new RegisterContract().getWelcomeImage(1, this);
        }
        // 注册广播
        baseBroadCase = registerBroadcas(action);
        // Runs after initView because it writes into mTvTabRedNum1; it returns early and leaves
        // the badge as laid out when the chat client or its chat manager is unavailable.
        initSessionRedPoint();
    }

    /**
     * 加载主页所需相关数据。
     */
    private void initData() {
        //加载好友信息
        getFriendList();
        //加载消息设置
        new SettingPresenter().findMessageSetting(0, 0, this);
        //加载当天相关信息
        setFindByDayInfo();
        // 获取是否加入医馆的信息。
        getSelfInfo();
        // 获取个人认证信息。
        getCertification();
        //初始化先获取标签信息
        getBlogTagList();
    }

    // 初始化百度地图、环信等相关信息
    private void initSdk() {
        //百度定位
        BaseApplication.getInstance().initBd();
        //环信
        BaseApplication.getInstance().initHxSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same state code check as in onCreate gates getBtnShow, so a 104 state skips both the
        // startup requests and this refresh on every resume.
        if (SharedPreferencesControl.getInstance().getstateCode(this) != 104) {
            getBtnShow();
        }
    }

    /**
     * Opens the outdoor tab (index 3), reached from the outdoor tab click. It first fetches a
     * state value and publishes it through ChatglobalDef.childrenstate, then asks for location
     * consent on first use before switching tabs.
     */
    private void getChildrenPswd() {
        new HomeBlogPresenter().getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
                super.onSuccess(model);
                // Only a status code of 0 updates childrenstate; on any other code the previous
                // value is kept, but the consent dialog and tab switch below still run.
                if (model.getStatusCode() == 0) {
                    childrenstate = model.getData().getState();
                    ChatglobalDef.childrenstate = childrenstate;
                }
                if (myHomeZhuyeActivity != null)
                    myHomeZhuyeActivity.closeWelcomeVideo();
                // The "isFirstUse" flag lives in its own private preference file and defaults to
                // true, so a fresh install always sees the location dialog before the outdoor tab
                // opens.
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "isFirstUse", Context.MODE_PRIVATE);
                isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);
                if (isFirstUse) {
                    HomeStepDialog.Builder builder = new HomeStepDialog.Builder(MainActivity.this);
                    builder.setTitle("访问地址位置信息权限说明");
                    builder.setMessage("家门口功能将获取您的地理位置信息权限,通过位置信息向您展示周边包括不限于服务，内容，用户等，您可以拒绝此申请，不会影响其他功能的使用");
                    builder.setHome_yes(R.string.bookstore_popu_submit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // With location permission already granted, the tab opens at
                                    // once and the flag is cleared; otherwise index is set to 1 so
                                    // onPermission knows to open tab 3 and clear the flag once the
                                    // request is granted.
                                    if (checkPermissions(PermissionUtils.localPermission)) {
                                        setTabSelection(3);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putBoolean("isFirstUse", false);
                                        editor.commit();
                                    } else {
                                        index = 1;
                                        getPermission(PermissionUtils.localPermission);
                                    }
                                }
                            });
                    // Declining writes true back, so the dialog is shown again on the next outdoor
                    // tab click and the tab is not opened this time.
                    builder.setHome_no(R.string.album_preview, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isFirstUse", true);
                            editor.commit();
                        }
                    });
                    builder.create().show();

                } else {
                    // After the first consent, clicks go straight to the outdoor tab with no
                    // dialog.
                    setTabSelection(3);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopHomeVideo();
    }

    /** Stops the home tab's welcome video and its timer, once the home tab has been made. */
    private void stopHomeVideo() {
        if (myHomeZhuyeActivity == null)
            return;
        myHomeZhuyeActivity.closeWelcomeVideo();
        if (myHomeZhuyeActivity.timer != null)
            myHomeZhuyeActivity.timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the home tab's welcome video before the receivers go away; the timer is cancelled
        // at the end of this method.
        if (myHomeZhuyeActivity != null)
            myHomeZhuyeActivity.closeWelcomeVideo();
        // 关闭悬浮红包按钮
        BaseApplication.getInstance().isMain = false;
        // 注销广播。
        unregisterReceiver(baseBroadCase);
        // Clearing isMain just before this keeps RedrainReceiver from creating a floating red
        // packet button for this screen even if a broadcast is still delivered.
        ChatControl.getInstance().finiinitOushProvider();
        // Both receivers registered in onCreate are unregistered here, so onCreate and onDestroy
        // must stay paired one to one.
        unregisterReceiver(baseReceiverl);
        if (myHomeZhuyeActivity != null && myHomeZhuyeActivity.timer != null)
            myHomeZhuyeActivity.timer.cancel();
    }

    /**
     * Fetches today's notebook records for the current user and starts TimerService once for each
     * record, passing the record as a Serializable extra under "NOTE_BEAN".
     */
    public void setFindByDayInfo() {
        Date date = new Date();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-M-d");
        String time = dft.format(date);
        // The "yyyy-M-d" pattern gives month and day without zero padding, so the string is split
        // on "-" into three integers, and month and day go through DateFormatUtils.formatStr
        // before being joined after the year into the request key.
        int year = Integer.parseInt(time.split("-")[0]);
        int month = Integer.parseInt(time.split("-")[1]);
        int day = Integer.parseInt(time.split("-")[2]);
        String ints = year + DateFormatUtils.formatStr(month) + DateFormatUtils.formatStr(day);
        new MainHomePresenter().getRecordByDay(SharedPreferencesControl.getInstance().getUserId(), ints, 0, new BaseCallBack<BaseResponse<List<NoteBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoteBookBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Each record gets its own startService call with its own Intent; an empty
                    // list starts nothing.
                    for (int i = 0; i < model.getData().size(); i++) {
                        NoteBookBean bean = model.getData().get(i);
                        Intent intent = new Intent(MainActivity.this, TimerService.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("NOTE_BEAN", bean);
                        intent.putExtras(bundle);
                        startService(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取是否加入医馆的信息。
     */
    private void getSelfInfo() {
        // Records in preferences, per user, whether the user belongs to a hospital: state 2 when
        // the returned hospital id is non-zero, state 1 when it is 0. A non-zero status code
        // leaves the stored state unchanged.
        new HospitalPresenter().findHospital(SharedPreferencesControl.getInstance().getUserId(),new BaseCallBack<BaseResponse<HospitalBean>>() {
            @Override
            public void onSuccess(BaseResponse<HospitalBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // 记录当前个人信息是否有医馆，便于医馆相关内容的展示。
                    if (model.getData().getId() != 0) {
                        SharedPreferencesControl.getInstance().setDoctorState(SharedPreferencesControl.getInstance().getUserId(), MainActivity.this, 2);
                        System.out.println("------是否加入医馆--------" + 2);
                    } else {
                        SharedPreferencesControl.getInstance().setDoctorState(SharedPreferencesControl.getInstance().getUserId(), MainActivity.this, 1);
                    }
                }
            }
        });
    }

    /**
     * 获取个人认证信息。
     */
    private void getCertification() {
        System.out.println("------查询艺人--------" + SharedPreferencesControl.getInstance().getUserId2());
        // Looks up the certification record by getUserId2 but stores its state under getUserId;
        // failures are only printed.
        new HomeBlogPresenter().Certificationinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<CertificationBean>>() {
            @Override
            public void onSuccess(BaseResponse<CertificationBean> model) {
                super.onSuccess(model);
                System.out.println("------查询艺人--------" + model.getStatusCode());
                if (model.getStatusCode() == 0) {
                    SharedPreferencesControl.getInstance().setCertifyState(MainActivity.this, SharedPreferencesControl.getInstance().getUserId(), model.getData().getState());
                    System.out.println("------查询艺人--------" + model.getData().getState());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                System.out.println("------查询艺人--msg------" + msg);
            }
        });
    }

    //获取微博标签
    private void getBlogTagList() {
        new HomeBlogPresenter().findBlogTag(new BaseCallBack<BaseResponse<BlogTagListBean>>() {
            @Override
            public void onSuccess(BaseResponse<BlogTagListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    System.out.println("------全部兴趣------" + model.getData().getList().size());
                    // Caches the full tag list in preferences, replacing whatever was stored
                    // before, and only on a status code of 0.
                    SharedPreferencesControl.getInstance().putBlogTag(MainActivity.this, model.getData().getList());
                }
            }
        });
    }

    // 加载好友信息。
    public void getFriendList() {
        // Replaces the locally stored friend groups with the server list. An empty list keeps the
        // existing Realm data untouched.
        new FriendPresenter(new FriendContract.FriendView() {
            @Override
            public void onFriendList(final List<GroupBean> friendBeans) {
                if (friendBeans.size() != 0) {
                    final Realm friendRealm = Realm.getDefaultInstance();
                    friendRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            // Deleting every GroupBean and FriendBean row before copyToRealm, in
                            // one transaction, keeps friends removed on the server from staying in
                            // the local copy.
                            realm.where(GroupBean.class).findAll().deleteAllFromRealm();
                            realm.where(FriendBean.class).findAll().deleteAllFromRealm();
                            realm.copyToRealm(friendBeans);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // The Realm instance opened on the calling thread is closed from both
                            // the success and the error callback, so it is released whatever the
                            // transaction's outcome.
                            friendRealm.close();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            friendRealm.close();
                        }
                    });
                }
            }
        }).getFriendList(1, 200);
    }

    /**
     * 上报当前经纬度信息。
     */
    public void logMsg(double lat, double lon) {
        // Any exception from building or sending the position update is printed and swallowed, so
        // a failed upload never reaches loachandler.
        try {
            updatepostion(lat, lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener object handed to the location client; each fix it receives is stored in longitude
     * and latitude before being forwarded through loachandler.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Receives location fixes and forwards only fixes of the two accepted types.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // 判断定位状态
            int loctype = location.getLocType();
            if (loctype == 61 || loctype == 161) {//61：GPS定位结果;161：网络定位结果
                longitude = NumberUtil.doublepoit(location.getLongitude());
                latitude = NumberUtil.doublepoit(location.getLatitude());
                // After a usable fix the service is stopped, but it is started again at the end of
                // every callback, so location requests keep running while this listener is
                // registered.
                if (locationService != null)
                    locationService.stop();
                // The upload is sent as a message to loachandler instead of being called directly,
                // so it runs on the handler's thread after the fields above are set.
                loachandler.sendEmptyMessage(1);
            }
            if (locationService != null)
                locationService.start();
        }
    }

    /**
     * Builds the upload body with getUserId2 as "userId" and the two coordinates. If a put throws,
     * the exception is printed and the partly filled object is still sent.
     */
    private void updatepostion(double lat, double lon) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("lat", lat);
            object.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updatePosPre.updatePositionS(object);
    }

    @Override
    public void updatePos() {

    }

    /**
     * 初始化布局View
     */
    public void initView() {
        // Binds the tab bar views and click listeners, then picks the first tab from the launch
        // intent: fragid 1 opens tab 3, fragid -1 opens tab 0, and any other value, including a
        // missing extra, opens tab 2.
        mainbottom_rela = (RelativeLayout) findViewById(R.id.mainbottom_rela);
        mTvTabReception = (TextView) findViewById(R.id.tv_tab_reception);
        mTvTabRedNum1 = (TextView) findViewById(R.id.tv_tab_red_num1);
        mTvTabNeighbor = (TextView) findViewById(R.id.tv_tab_neighbor);
        mTvTabRedNum2 = (TextView) findViewById(R.id.tv_tab_red_num2);
        mVTabMain = findViewById(R.id.ll_tab_main);
        mIvIconMain = (ImageView) findViewById(R.id.iv_icon_main);

        mTvTabOutdoor = (TextView) findViewById(R.id.tv_tab_outdoor);
        mTvTabRedNum3 = (TextView) findViewById(R.id.tv_tab_red_num3);
        mTvTabMore = (TextView) findViewById(R.id.tv_tab_more);
        mTvTabRedNum4 = (TextView) findViewById(R.id.tv_tab_red_num4);

        mTvTabReception.setOnClickListener(this);
        mTvTabNeighbor.setOnClickListener(this);
        mVTabMain.setOnClickListener(this);

        mTvTabOutdoor.setOnClickListener(this);

        mTvTabMore.setOnClickListener(this);
        // 获取FragmentManager实例。
        mFragmentManager = getSupportFragmentManager();
        // 获取页面跳转参数。
        fragid = getIntent().getIntExtra("fragid", 0);
        // The default of -2 for isclean is forwarded unchanged to the outdoor fragment in
        // setTabSelection case 3.
        isclean = getIntent().getIntExtra("isclean", -2);
        // Using the field as its own default keeps the current ischeckeds value (0 on first
        // launch) when the extra is absent.
        ischeckeds = getIntent().getIntExtra("ischeckeds", ischeckeds);
        if (fragid == 1) {
            setTabSelection(3);
        } else if (fragid == -1) {
            setTabSelection(0);
        } else {
            setTabSelection(2);
        }
    }

    /**
     * 创建一个处理函数。
     */
    private Handler loachandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent from MyLocationListener after a usable fix, triggers the
            // upload; other message codes are ignored.
            switch (msg.what) {
                case 1:
                    logMsg(longitude, latitude);
                    break;
            }
        }
    };

    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 选中的fragment
     */
    public void setTabSelection(int index) {
        // All five tab changes go through one transaction: hide or remove the previous fragments,
        // reset every icon, then add or show the chosen fragment and set its icon. An index
        // outside 0 to 4 still hides everything and resets the icons, leaving no tab shown.
        currentPosition = index;
        //每次选中之前先清除上次的选中状态
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        setTabToUncheck();
        switch (index) {
            //接待----SessionFragment
            case 0:
                mainbottom_rela.setVisibility(View.VISIBLE);
                // Each tab fragment is created lazily on its first selection and only shown
                // afterwards, so its state survives switching tabs.
                if (sessionFragment == null) {
                    sessionFragment = new YX_SessionFragment();
                    transaction.add(R.id.home_main_layout, sessionFragment);
                } else {
                    transaction.show(sessionFragment);
                }
                mTvTabReception.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_980, 0, 0);
                // The home tab's welcome video and timer are stopped whenever a tab other than 2
                // is selected.
                stopHomeVideo();

                break;
            //电话簿---AddbookFragment
            case 1:
                mainbottom_rela.setVisibility(View.VISIBLE);
                if (addbookFragment == null) {
                    addbookFragment = new YX_AddbookFragment();
                    transaction.add(R.id.home_main_layout, addbookFragment);
                } else {
                    transaction.show(addbookFragment);
                }
                mTvTabNeighbor.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_979, 0, 0);
                // Opening the address book tab hides its friend request badge; onReceived only
                // shows that badge again while this tab is not current.
                mTvTabRedNum2.setVisibility(View.GONE);
                stopHomeVideo();
                break;
            //家门口----NewMainFragment
            case 2:
                mainbottom_rela.setVisibility(View.VISIBLE);
                // Fresh arguments carrying the latest stored coordinates are set on both paths, so
                // the home fragment can read the newest location each time it is shown.
                if (myHomeZhuyeActivity == null) {
                    myHomeZhuyeActivity = new NewMainFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putDouble("latitude", latitude);
                    mBundle.putDouble("longitude", longitude);
                    myHomeZhuyeActivity.setArguments(mBundle);
                    transaction.add(R.id.home_main_layout, myHomeZhuyeActivity);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putDouble("latitude", latitude);
                    mBundle.putDouble("longitude", longitude);
                    myHomeZhuyeActivity.setArguments(mBundle);
                    transaction.show(myHomeZhuyeActivity);
                }
                mIvIconMain.setImageResource(R.mipmap.zy_btn_958);
                break;
            //户外
            case 3:
                // The bottom bar is hidden on this tab, and a new outdoor fragment is built on
                // every visit with the current isclean and ischeckeds; hideFragments removes the
                // previous one, so only one outdoor fragment is ever attached.
                mainbottom_rela.setVisibility(View.GONE);
                homestepFragment = new YX_HomeStepFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("isclean", isclean);
                bundle.putInt("ischeckeds", ischeckeds);
                homestepFragment.setArguments(bundle);
                transaction.add(R.id.home_main_layout, homestepFragment);
                mTvTabOutdoor.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_981, 0, 0);
                stopHomeVideo();
                break;
            //更多
            case 4:
                mainbottom_rela.setVisibility(View.VISIBLE);
                if (applyFragment == null) {
                    applyFragment = new YX_ApplyFragment();
                    transaction.add(R.id.home_main_layout, applyFragment);
                } else {
                    transaction.show(applyFragment);
                }
                mTvTabMore.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_982, 0, 0);
                stopHomeVideo();

                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch from a broadcast, permission result or network
        // callback proceed even after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 清空所有tab图标的选中状态
     */
    public void setTabToUncheck() {
        // Resets all five tab icons to their unselected images; setTabSelection then sets the
        // selected one, so this must run before the switch.
        mTvTabReception.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_955, 0, 0);

        mTvTabNeighbor.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_954, 0, 0);

        mIvIconMain.setImageResource(R.mipmap.zy_btn_999);

        mTvTabOutdoor.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_956, 0, 0);

        mTvTabMore.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zy_btn_957, 0, 0);
    }

    /**
     * 隐藏所有的Fragment，户外界面则移除
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The outdoor fragment is removed rather than hidden, which is why setTabSelection always
        // creates a new one for index 3.
        if (myHomeZhuyeActivity != null) {
            transaction.hide(myHomeZhuyeActivity);
        }
        if (sessionFragment != null) {
            transaction.hide(sessionFragment);
        }
        if (addbookFragment != null) {
            transaction.hide(addbookFragment);
        }
        if (homestepFragment != null) {
            transaction.remove(homestepFragment);
        }
        if (applyFragment != null) {
            transaction.hide(applyFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each bottom bar or overlay click resets index to 0, so a later permission result is not
        // taken as the outdoor-tab consent unless the consent dialog sets it to 1 again.
        index = 0;
        switch (v.getId()) {
            //接待
            case R.id.tv_tab_reception:
                setTabSelection(0);
                if (myHomeZhuyeActivity != null)
                    myHomeZhuyeActivity.closeWelcomeVideo();

                break;
            //电话簿
            case R.id.tv_tab_neighbor:
                setTabSelection(1);
                if (myHomeZhuyeActivity != null)
                    myHomeZhuyeActivity.closeWelcomeVideo();
                break;
            //家门口
            case R.id.ll_tab_main:
                setTabSelection(2);
                break;
            //户外
            case R.id.tv_tab_outdoor:
                // The outdoor tab is not selected directly; getChildrenPswd first fetches state
                // and may ask for location consent.
                getChildrenPswd();
                break;
            //更多
            case R.id.tv_tab_more:
                if (myHomeZhuyeActivity != null)
                    myHomeZhuyeActivity.closeWelcomeVideo();
                setTabSelection(4);
                break;
            // This view and the overlay views below get this listener in initMainShowView, not in
            // initView.
            case R.id.newvideo_rela:
                setTabSelection(3);
                break;
            // Calling showRedpacketView again after it has run once finds the stored state at 0
            // and hides the overlay container, which closes the red packet view.
            case R.id.redp_canel:
                showRedpacketView();
                break;
            // Hides the overlay before opening the red packet screen with request code
            // BACK_NEWRED.
            case R.id.iv_redp:
                firstUserView.setVisibility(View.GONE);

                startActivityForResult(new Intent(this, NewUserRedPacketActivity.class), BACK_NEWRED);
                break;
            // Hiding the new user tip and calling showDialogView again moves the chain on: the
            // first-info flag is already saved, so this time it falls through to
            // showRedpacketView.
            case R.id.new_user_view:
                newUserView.setVisibility(View.GONE);
                showDialogView();
                break;
            case R.id.tv_tip:
                firstUserView.setVisibility(View.GONE);
                startActivity(new Intent(this, BlogDealActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Jumps to the screen for a daily task type. Every branch that calls into myHomeZhuyeActivity
     * first selects tab 2, which creates that fragment if needed, so the calls after it do not
     * meet a null field.
     */
    public void showTaskView(int type) {
        switch (type) {
            case DoEveryDayTaskHelper.VIEW_TYPE_ADD:
                setTabSelection(2);
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_MAIN:
                setTabSelection(2);
                // Page numbers 1, 2 and 4 are passed as-is to NewMainFragment.showPage.
                myHomeZhuyeActivity.showPage(1);
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_MORE:
                setTabSelection(4);
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_STOREROOM_OPTION:
                setTabSelection(2);
                myHomeZhuyeActivity.showPage(4);
                myHomeZhuyeActivity.showOptionDialog();
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_HOME_OPTION:
                setTabSelection(2);
                myHomeZhuyeActivity.showPage(1);
                myHomeZhuyeActivity.showMore(true);
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_LIVING_ROOM_OPTION:

                setTabSelection(2);
                myHomeZhuyeActivity.showPage(2);
                myHomeZhuyeActivity.showOptionDialog();
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_LIVING_ROOM:

                setTabSelection(2);
                myHomeZhuyeActivity.showPage(2);
                break;
            case DoEveryDayTaskHelper.VIEW_TYPE_ADDBOOK_ROOM:
                setTabSelection(1);
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        list.size();
    }

    //初始化会话红点
    public void initSessionRedPoint() {
        // Sets the reception tab badge to the number of unread chat messages plus unread group
        // invites of the current chat user.
        if (EMClient.getInstance() == null || EMClient.getInstance().chatManager() == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // Invites count only when isRead is 0 and user equals the logged-in chat user. The Realm
        // instance is closed right after counting, so only the number leaves this block.
        int unRead = EMClient.getInstance().chatManager().getUnreadMessageCount() + realm.where(GroupInviteBean.class).equalTo("isRead", 0).equalTo("user", EMClient.getInstance().getCurrentUser()).findAll().size();
        realm.close();
        if (unRead > 0) {
            mTvTabRedNum1.setVisibility(View.VISIBLE);
            // Counts above 99 collapse to "99+": for example 95 unread messages plus 7 unread
            // invites gives 102 and shows "99+", while 40 plus 2 shows "42".
            if (unRead > 99) {
                mTvTabRedNum1.setText("99+");
            } else {
                mTvTabRedNum1.setText(String.valueOf(unRead));
            }
        } else {
            mTvTabRedNum1.setVisibility(View.GONE);
        }
    }


    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);

        String action = intent.getAction();
        // A deleted friend triggers a friend list reload only while the address book fragment has
        // never been created.
        if (action.equals(this.action[0])) {
            if (addbookFragment == null) {
                getFriendList();
            }
        } else if (action.equals(this.action[1]) || action.equals(this.action[2]) || action.equals(this.action[3])) {
            initSessionRedPoint();
        } else if (action.equals("licheng.broadcast.action.add_friend_request")) {
            // The friend request badge is left alone while the address book tab is current; there
            // it shows the number of stored PushFriendBean rows, and it is hidden when that number
            // is 0.
            if (currentPosition != 1) {
                Realm realm = Realm.getDefaultInstance();
                int size = realm.where(PushFriendBean.class).findAll().size();
                realm.close();
                if (size > 0) {
                    mTvTabRedNum2.setText(String.valueOf(size));
                    mTvTabRedNum2.setVisibility(View.VISIBLE);
                } else {
                    mTvTabRedNum2.setVisibility(View.GONE);
                }
            }
        } else if ("com.eltetia.cloud.action.incomingcall".equals(action)) {
            // An empty or null extension on the current call session is handled here as a
            // one-to-one call; any other extension is posted on the EventBus as "video_call"
            // instead.
            String ext = EMClient.getInstance().callManager().getCurrentCallSession().getExt();
            if (ext == null || ext.length() == 0) {
                String callType = intent.getStringExtra("type");
                String from = intent.getStringExtra("from");
                Intent mI;
                // The "type" extra chooses the screen: "video" opens the video call activity and
                // any other value opens the voice call activity. Nothing opens if that screen is
                // already on top, so repeated broadcasts do not stack call screens.
                if (callType.equals("video")) {
                    if (BaseApplication.getInstance().isTopActivy(HomeVideoCallActivity.class.getName()))
                        return;
                    mI = new Intent(MainActivity.this, HomeVideoCallActivity.class);
                } else {
                    if (BaseApplication.getInstance().isTopActivy(HomePhoneActivity.class.getName()))
                        return;
                    mI = new Intent(MainActivity.this, HomePhoneActivity.class);
                }

                mI.putExtra("PHONE_CALL_FROM", from);
                mI.putExtra("isCall", false);
                // Below SDK level 25 the screen is woken and the keyguard disabled first, and the
                // call screen is launched through a PendingIntent as a new task kept out of
                // recents; on newer levels it is started directly from this activity.
                if (Build.VERSION.SDK_INT < 25) {
                    wakeUpAndUnlock(getApplicationContext());
                    mI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mI, 0);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("PHONE_CALL_FROM", "----0");
                    startActivity(mI);
                }
            } else {
                EventBus.getDefault().post("video_call");
            }
        } else if (action.equals(this.action[5])) {
            // A home refresh broadcast reruns the whole startup load in initData.
            initData();
        } else if (action.equals(this.action[6])) {
            // Server error codes from the error broadcast: 110 logs in again with the saved
            // account, 121 logs out at once, and 118, 119, 120 and 122 show a tip whose OK button
            // logs out. Any other code, including the default 0, is ignored.
            int error_code = intent.getIntExtra("web_error_code", 0);
            switch (error_code) {
                case 110:
                    login();
                    break;
                case 118:
                    showTipDialog(WebStatusCode.error_str_118);
                    break;
                case 119:
                    showTipDialog(WebStatusCode.error_str_119);
                    break;
                case 120:
                    showTipDialog(WebStatusCode.error_str_120);
                    break;
                // Logging out clears the saved login state, destroys the activities through
                // destroyActivitys and opens the login screen.
                case 121:
                    SharedPreferencesControl.getInstance().savecLoginState(false, BaseApplication.context);
                    BaseApplication.getInstance().destroyActivitys(false);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));

                    break;
                case 122:
                    showTipDialog(WebStatusCode.error_str_122);
                    break;
            }
        } else if (action.equals("cloud_chat_group_video_call")) {
            // A group video invite opens the receive screen with the group id, group video id,
            // caller name and head icon taken from the broadcast extras.
            Log.e("CHAT_GROUP_VIDEO_CALL--", "群视频");
            String groupId = intent.getStringExtra(ChatglobalDef.GROUP_ID);
            String head_icon = intent.getStringExtra(ChatglobalDef.USER_HEAD_FROM);
            String userName = intent.getStringExtra(ChatglobalDef.USER_NAME_FROM);
            String groupVideoId = intent.getStringExtra(ChatglobalDef.GROUP_VIDEO_ID);
            VideoCallsReceiveActivity.getInto(this, groupId, groupVideoId, userName, head_icon);
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.hasExtra("state") == true) {
            // State 0 turns the speakerphone on and state 1 turns it off; any other state value
            // changes nothing.
            if (intent.getIntExtra("state", 0) == 0) {
                AudioManager audioManager = YunXingMediaPlayUtils.initAudioManager(this);
                audioManager.setSpeakerphoneOn(true);
            } else if (intent.getIntExtra("state", 0) == 1) {
                AudioManager audioManager = YunXingMediaPlayUtils.initAudioManager(this);
                audioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * 唤醒屏幕点亮屏幕
     *
     * @param context
     */
    public static void wakeUpAndUnlock(Context context) {

        // Turns on the screen if it is off and dismisses the keyguard, so an incoming call screen
        // can appear over a locked device.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean mScreenOn = pm.isScreenOn();
        if (mScreenOn == false) {
            // ACQUIRE_CAUSES_WAKEUP with a bright screen lock switches the screen on at acquire;
            // ON_AFTER_RELEASE keeps it lit for a while after the immediate release.
            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
            mWakelock.acquire();
            mWakelock.release();
        }
        // The keyguard is disabled whether or not the screen was already on.
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        mKeyguardLock.disableKeyguard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A task jump in "show_task_view_type" takes priority; without it, the intent is read with
        // the same fragid rules as initView.
        int showtaskviewtype = intent.getIntExtra("show_task_view_type", -1);
        if (showtaskviewtype != -1) {
            showTaskView(showtaskviewtype);
        } else {
            // 获取页面跳转参数。
            fragid = intent.getIntExtra("fragid", 0);
            isclean = intent.getIntExtra("isclean", -2);
            // As in initView, ischeckeds keeps its current value when the new intent lacks the
            // extra.
            ischeckeds = intent.getIntExtra("ischeckeds", ischeckeds);
            if (fragid == 1) {
                setTabSelection(3);
            } else if (fragid == -1) {
                setTabSelection(0);
            } else {
                setTabSelection(2);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any tab but 2 returns to tab 2 and consumes the key. On tab 2 it starts the
        // launcher home screen and still passes the key on to super.onKeyDown.
        if (keyCode == event.KEYCODE_BACK) {
            if (currentPosition != 2) {
                setTabSelection(2);
                return true;
            } else {
                Intent intent = new Intent();
                // 为Intent设置Action属性
                intent.setAction("android.intent.action.MAIN");
                // 为Intent设置CATEGORY属性
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    CommontitleOneBtnDialog dialog;

    /**
     * Shows a one-button tip whose OK clears the login state, destroys the activities and opens
     * the login screen.
     */
    private void showTipDialog(String tipcontent) {
        // While a tip is already showing, later error broadcasts are dropped, so only one tip
        // dialog is on screen at a time.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new CommontitleOneBtnDialog(this);
        dialog.setBtnok("确定");
        dialog.setcontexttxt(tipcontent);
        dialog.sethinttxt("提示");
        dialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencesControl.getInstance().savecLoginState(false, BaseApplication.context);
                BaseApplication.getInstance().destroyActivitys(false);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        });
        dialog.show();
        // The width is set after show, when the dialog's window exists, to 290 dp converted to
        // pixels through Common.dip2px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Common.dip2px(this, 290);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Logs in again with the first saved account from the presenter's history; with no history
     * nothing happens.
     */
    public void login() {
        RegisterPresenter presenter = new RegisterPresenter();
        List<LoginBean> listBean = presenter.getUserHistory();
        if (listBean.size() != 0) {
            String phone = listBean.get(0).getHouseNumber();
            int protype = listBean.get(0).getProType();
            String password = listBean.get(0).getPassword();
            // The account name is built as the saved pro type, an underscore, then the saved house
            // number, for example type 2 and number 801 give "2_801".
            presenter.login(String.valueOf(0), String.valueOf(protype) + "_" + phone, password, "null");
        }
    }

    /**
     * Set to 1 only when the outdoor consent dialog requests permission, and to 0 on every
     * onClick; onPermission reads it to tell that request apart from others.
     */
    int index = 0;

    @Override
    public void onPermission(boolean isResult) {
        super.onPermission(isResult);
        // Either granted path clears the first-use flag. Only a grant after the outdoor consent
        // dialog (index 1) opens tab 3; any other grant posts "rentinghouse" on the EventBus
        // instead. A denied result changes nothing.
        if (index == 1 && isResult) {
            setTabSelection(3);
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "isFirstUse", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstUse", false);
            editor.commit();
        } else if (isResult) {
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "isFirstUse", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstUse", false);
            editor.commit();
            EventBus.getDefault().post("rentinghouse");
        }
    }

    //以下是红包的代码
    //注册时间广播
    private void initRedrainReceiver() {
        // Listens only for TIME_CHANGED_ACTION, and the receiver is kept in baseReceiverl so
        // onDestroy can unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TIME_CHANGED_ACTION);
        baseReceiverl = new RedrainReceiver();
        MainActivity.this.registerReceiver(baseReceiverl, filter);
    }

    /**
     * Creates or clears the floating red packet button based on the "time" extra of the timer
     * broadcast.
     */
    private class RedrainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (TIME_CHANGED_ACTION.equals(action)) {
                // The broadcast must carry extras with a "time" string; "开启" and "隐藏" are the only
                // values acted on.
                String timeType = intent.getExtras().getString("time");

                if (timeType.equals("开启")) {
                    // A button is created only when none exists yet and isMain is set, so repeated
                    // "开启" broadcasts add no duplicates and nothing appears after onDestroy clears
                    // isMain.
                    if (BaseApplication.getInstance().getRedBtn() == null && BaseApplication.getInstance().isMain) {
                        createRedPacketButton(context);
                    }
                } else if (timeType.equals("隐藏")) {
                    // "隐藏" clears the floating button whether or not one was created.
                    clearRedButton();
                }
            }
        }
    }

    /**
     * Wires up the overlay views and VIP offer texts from the home info response and then starts
     * the overlay chain with showDialogView; the overlay fields it sets are used by onClick,
     * showDialogView and showRedpacketView, so those must not run before it.
     */
    public void initMainShowView(MyHomeZhuyeBaseInfoResponse data) {
        firstUserView = findViewById(R.id.new_user_show_view);
        TextView tipView = (TextView) findViewById(R.id.tv_tip);
        SpannableString spanText = new SpannableString("查看详情");
        int textSize = 18;
        // Both spans cover characters 0 to 4, the whole four-character "查看详情"; the size span sets
        // 18 with its second argument true, so the size is in dip.
        spanText.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled text is appended after the tip sentence, and LinkMovementMethod is set so the
        // span can receive taps; the tip view also handles plain clicks in onClick.
        spanText.setSpan(new ShuoMClickableSpan("查看详情", this), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipView.setText("具备稿费作品资格用户，在云视频或生活圈首发视频，再给10或20元稿费奖励。");
        tipView.append(spanText);
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setOnClickListener(this);
        newUserView = findViewById(R.id.new_user_view);
        redpackView = findViewById(R.id.red_pack_view);
        findViewById(R.id.redp_canel).setOnClickListener(this);
        findViewById(R.id.iv_redp).setOnClickListener(this);
        newUserView.setOnClickListener(this);
        vipDialogView = findViewById(R.id.main_vip_view);
        findViewById(R.id.vip_colse_btn).setOnClickListener(view -> {
            vipDialogView.setVisibility(View.GONE);
            showRedpacketView();
        });
        TextView content01 = findViewById(R.id.content_01);
        TextView content02 = findViewById(R.id.content_02);
        TextView content03 = findViewById(R.id.content_03);
        BaseTextUtils.setMoreText("想得到云家园平台10万或者100万的创业资金支持吗？需成为创业支持资格会员。",
                "查看详情>>", content01, this, "#095493", new Intent(this, VipNewTypeActivity.class));
        BaseTextUtils.setMoreText("成为元老级会员，并终生享有平台所有服务类收费项目的权益。更超值更划算。名额有限",
                "查看详情>>", content02, this, "#095493", new Intent(this, VipOlderActivity.class));
        BaseTextUtils.setMoreText("成为创始元老级会员，不但终生享有平台所有服务类收费项目的权益，同时还将获得反增会员费变成原始股的超值受益。",
                "查看详情>>", content03, this, "#095493", new Intent(this, VipInitiateOlderActivity.class));
        content01.setOnClickListener(view -> {
            startActivity(new Intent(this, VipNewTypeActivity.class));
        });
        content02.setOnClickListener(view -> {
            startActivity(new Intent(this, VipOlderActivity.class));
        });
        content03.setOnClickListener(view -> {
            startActivity(new Intent(this, VipInitiateOlderActivity.class));
        });
        TextView btn01 = findViewById(R.id.btn_01);
        TextView btn02 = findViewById(R.id.btn_02);
        TextView btn03 = findViewById(R.id.btn_03);

        // Each button either reads "已为会员" or opens a purchase screen: the first two check for a
        // level equal to 1, the third treats any level above 0 as a member. Buttons 1 and 2 open
        // BloglevelActivity with blogLevel 3 and 4.
        if (data.getWorkQualifications() == 1) {
            btn01.setText("已为会员");
        } else {
            btn01.setOnClickListener((view) -> {
                Intent intent = new Intent(this, BloglevelActivity.class);
                intent.putExtra("blogLevel", 3);
                startActivity(intent);
            });
        }
        if (data.getOldMembershipLevel() == 1) {
            btn02.setText("已为会员");
        } else {
            btn02.setOnClickListener((view) -> {
                Intent intent = new Intent(this, BloglevelActivity.class);
                intent.putExtra("blogLevel", 4);
                startActivity(intent);
            });
        }
        if (data.getInitiatorMembershipLevel() > 0) {
            btn03.setText("已为会员");
        } else {
            btn03.setOnClickListener((view) -> {
                startActivity(new Intent(this, ChooceMoneyActivity.class));
            });
        }
        ImageView selectImage = findViewById(R.id.select_im);
        // Flips the per-user VIP dialog preference on each tap and swaps the check image to match
        // the new value.
        selectImage.setOnClickListener((view) -> {
            if (SharedPreferencesControl.getInstance().getVipDialogTag(this, SharedPreferencesControl.getInstance().getUserId())) {
                SharedPreferencesControl.getInstance().addVipDialgTag(this, false, SharedPreferencesControl.getInstance().getUserId());
                selectImage.setImageResource(R.mipmap.pub_zc_btn_007);
            } else {
                SharedPreferencesControl.getInstance().addVipDialgTag(this, true, SharedPreferencesControl.getInstance().getUserId());
                selectImage.setImageResource(R.mipmap.zc_btn_001);
            }
        });
        // Starts the overlay chain only after every overlay view field above has been assigned.
        showDialogView();
    }

    /**
     * Shows the new user tip only once: the first call shows it and saves the first-info flag, and
     * every later call moves on to the red packet overlay.
     */
    public void showDialogView() {
        if (!SharedPreferencesControl.getInstance().getFirstInfo(this)) {
            firstUserView.setVisibility(View.VISIBLE);
            newUserView.setVisibility(View.VISIBLE);
            SharedPreferencesControl.getInstance().saveFirstInfo(this, true);
        } else {
            showRedpacketView();
        }

    }

    /**
     * Shows the new user red packet overlay once per user, keyed by "new_user_redp_state" plus
     * getUserId2: -1 (never stored) shows it and stores 0, and any stored value hides the overlay
     * container instead.
     */
    public void showRedpacketView() {
        if (SharedPreferencesControl.getInteger(this, "new_user_redp_state" + SharedPreferencesControl.getInstance().getUserId2(), -1) == -1) {
            firstUserView.setVisibility(View.VISIBLE);
            redpackView.setVisibility(View.VISIBLE);
            SharedPreferencesControl.setInteger(this, "new_user_redp_state" + SharedPreferencesControl.getInstance().getUserId2(), 0);
        } else {
            firstUserView.setVisibility(View.GONE);
        }
    }

    /**
     * Click span on the tip view's "查看详情" text; it overrides updateDrawState without calling
     * super, so the text is drawn in #fff600 without the default link colour and underline.
     */
    private class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#fff600"));
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
