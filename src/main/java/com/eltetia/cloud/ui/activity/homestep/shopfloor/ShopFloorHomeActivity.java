/*
 * Hosts a shop-floor screen whose content area swaps between fragments picked from one of two
 * bottom bars: a five-tab bar, or a four-tab gift bar when the "intent_from" extra is 1. onCreate
 * starts a location service and init reads the launch extras and finds the views. No tab is shown
 * until the location listener accepts a fix and posts message 1 to a main-thread handler. That
 * handler picks the coordinates, shows the matching bar, opens the tab named by "selecttag" and,
 * in gift mode, loads a user's base info into the gift home fragment. Each tab switch builds a new
 * fragment and hands it the stored latLng, the cart badge is refreshed on every resume and when a
 * cart tab opens, and a "cloud_chat_gift_send" broadcast closes the screen (in gift mode it first
 * opens a chat with the stored gift friend).
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;

public class ShopFloorHomeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Receiver returned by registerBroadcas in init; onDestroy unregisters it, so init must have
     * run before the activity is destroyed.
     */
    SupportActivity.BaseBroadCase baseBroadCase ;
    /**
     * User id from the "userdid" extra, 0 when absent; 0 makes getbaseinfo skip its request, and
     * the value is also put in the home and gift fragments' bundles.
     */
    private long userdid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both bottom bars and fs_framelayout, because init and the tab
        // builders look them up by id.
        setContentView(R.layout.activity_shop_floor_home);
        //定位
        locationService =  new LocationService(getApplicationContext());
        // Requests repeat every 500 ms until the listener accepts a fix and stops the service, or
        // the screen is destroyed.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);//设置发起定位请求的间隔时间为500ms
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationService.setLocationOption(mOption);
        // The listener is registered before start so the callback is in place when the first
        // request goes out.
        locationService.registerListener(myListener);//注册定位监听函数
        locationService.start();

        // The handler runs on the main thread, so it cannot handle a fix until onCreate returns;
        // this guarantees the views found in init are set before any tab is built.
        init();
    }

    /**
     * From the "ismyloaction" extra, 0 when absent; it is forwarded to the home and gift-cart
     * fragments.
     */
    private int ismyloaction;
    public void init() {
        ismyloaction = getIntent().getIntExtra("ismyloaction", 0);

        // Broadcasts with this action arrive in onReceived, which closes the screen.
        baseBroadCase = registerBroadcas(new String[]{"cloud_chat_gift_send"});
        userdid = getIntent().getLongExtra("userdid",0);

        // Kept in SharedPreferences through setinputFloor as well as passed to fragments in their
        // bundles.
        isShowsearch = getIntent().getIntExtra("isShowsearch", 0);
        System.out.println("------isShowsearch----------"+intentFrom+"///"+isShowsearch);
        SharedPreferencesControl.getInstance().setinputFloor(this, isShowsearch);
        intentFrom = getIntent().getIntExtra("intent_from", 0);
        intent_frommore = getIntent().getIntExtra("intent_frommore", 0);
        userdname = getIntent().getStringExtra("userdname");
        // The current value 0 is the default, so with no extra the first tab opens; valid indexes
        // are 0 to 4 for the normal bar and 0 to 3 for the gift bar.
        selecttag = getIntent().getIntExtra("selecttag", selecttag);

        mFragmentManager = getSupportFragmentManager();

        tv_tab_useredstore1 = (TextView) findViewById(R.id.tv_tab_useredstore1);
        tv_tab_useredstore1.setOnClickListener(this);
        tv_tab_useredstore2 = (TextView) findViewById(R.id.tv_tab_useredstore2);
        tv_tab_useredstore2.setOnClickListener(this);
        tv_tab_useredstore3 = (TextView) findViewById(R.id.tv_tab_useredstore3);
        tv_tab_useredstore3.setOnClickListener(this);
        tv_tab_useredstore4 = (TextView) findViewById(R.id.tv_tab_useredstore4);
        tv_tab_useredstore4.setOnClickListener(this);
        iv_icon_main = (ImageView) findViewById(R.id.iv_icon_main);
        ll_tab_useredstoremain = (LinearLayout) findViewById(R.id.ll_tab_useredstoremain);
        ll_tab_useredstoremain.setOnClickListener(this);
        tv_tab_red_num3 = (TextView) findViewById(R.id.tv_tab_red_num3);
        mainbottom_rela = (RelativeLayout) findViewById(R.id.mainbottom_rela);

        giftmainbottom_rela = (LinearLayout) findViewById(R.id.giftmainbottom_rela);
        gifttv_tab_useredstore1 = (TextView) findViewById(R.id.gifttv_tab_useredstore1);
        gifttv_tab_useredstore1.setOnClickListener(this);
        gifttv_tab_useredstore2 = (TextView) findViewById(R.id.gifttv_tab_useredstore2);
        gifttv_tab_useredstore2.setOnClickListener(this);
        gifttv_tab_useredstore3 = (TextView) findViewById(R.id.gifttv_tab_useredstore3);
        gifttv_tab_useredstore3.setOnClickListener(this);
        gifttv_tab_red_num3 = (TextView) findViewById(R.id.gifttv_tab_red_num3);
        gifttv_tab_useredstore4 = (TextView) findViewById(R.id.gifttv_tab_useredstore4);
        gifttv_tab_useredstore4.setOnClickListener(this);

    }

    /**
     * Fetches base info for userdid and gives it to whichever home fragment the active bar built;
     * only the handler calls it, and only in gift mode.
     */
    private void getbaseinfo() {

        // A 0 id means no "userdid" extra was passed, so no request is made.
        if (userdid==0) return;

        new MainHomePresenter().getUsersBaseInfo(userdid, new BaseCallBack<BaseResponse<UserBaseInfoBean>>(){
            @Override
            public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                super.onSuccess(model);
                // Responses with a non-zero status code are ignored and no fragment is updated.
                if(model.getStatusCode()==0){
                    UserBaseInfoBean bean = model.getData();
                    // If selecttag opened a tab other than home, the fragment field here is still
                    // null and the info is dropped.
                    if(intentFrom==1){
                        if(fpgiftfragment!=null){
                            fpgiftfragment.setbaseinfo(bean);
                        }
                    }else{
                        if(newfpfragment!=null){
                            newfpfragment.setbaseinfo(bean);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshes the cart badge each time the screen comes back to the foreground, for example
        // after the cart was changed on another screen.
        findMainFSGoodsNum();
        super.onResume();
    }

    /**
     * Asks for the cart count of the user id stored in SharedPreferences and shows or hides the
     * badge on whichever bar intentFrom selects.
     */
    public void findMainFSGoodsNum() {
        new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>(){
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // For example, a count of 3 shows the text "3"; a count of 0 or below hides
                    // the badge, and a non-zero status code leaves it as it was.
                    if (model.getData().getNum() > 0) {
                        if(intentFrom==1){
                            gifttv_tab_red_num3.setVisibility(View.VISIBLE);
                            gifttv_tab_red_num3.setText(model.getData().getNum() + "");
                        }else{
                            tv_tab_red_num3.setVisibility(View.VISIBLE);
                            tv_tab_red_num3.setText(model.getData().getNum() + "");
                        }
                    } else {
                        if(intentFrom==1){
                            gifttv_tab_red_num3.setVisibility(View.GONE);
                        }else{
                            tv_tab_red_num3.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast receiver and the location listener are both released here, and the service
        // is stopped in case no fix ever arrived.
        unregisterReceiver(baseBroadCase);
        locationService.unregisterListener(myListener);
        locationService.stop();
    }

    /**
     * Lights only the category icon of the normal bar; it neither resets the other icons nor
     * changes the fragment.
     */
    public void setbottombtn(){
        tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
    }

    /**
     * Index of the tab the handler opens first, overwritten from the "selecttag" extra in init.
     */
    private    int selecttag = 0;
    /**
     * Each of these fields is reassigned with a new instance whenever its tab is built;
     * getbaseinfo reads fpgiftfragment and newfpfragment.
     */
    private  FS_HomePageFragment fpfragment;
    private  FS_HomePageGiftFragment fpgiftfragment;
    private  FS_NewHomePageFragment newfpfragment;
    private FS_ShoppingFragment shopfragment;
    private FS_GiftShoppingFragment giftshopfragment;
    private   FS_RecommendFragment recommendfragment;
    private   FS_MyFragment myfsfragment;
    private FS_ClassifyFragment classifyfragment;
    private   FS_GiftClassifyFragment giftclassifyfragment;
    private  FS_NewClassifyFragment newclassifyfragment;
    private FS_NewNewClassifyFragment nnewclassifyfragment;

    /**
     * Builds the chosen tab of the normal bar: it dims all icons, replaces the content with a new
     * fragment, hands it latLng and lights the chosen icon.
     */
    public void setTabSelection(int index) {
        // Resetting first leaves only the chosen tab's icon lit.
        setTabToUncheck();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:// 首页
                Bundle bundle;
                // A new instance every time, so replace discards the previous home fragment and
                // its state.
                newfpfragment = new FS_NewHomePageFragment();
                bundle = new Bundle();
                bundle.putInt("ismyloaction", ismyloaction);
                bundle.putInt("isShowsearch", isShowsearch);
                bundle.putLong("userdid", userdid);
                newfpfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, newfpfragment);
                // setLatLng is called on the instance directly rather than through the bundle, so
                // it carries whatever latLng holds at this moment.
                newfpfragment.setLatLng(latLng);
                tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1449, 0, 0);
                break;
            case 1:// 分类
                newclassifyfragment= new FS_NewClassifyFragment();
                bundle = new Bundle();
                bundle.putInt("levelOne", -2);//-1商品、-2福利商城一级菜单、-3福利商城二级菜单
                bundle.putInt("levelTwo", -2);//-1商品、其他为对应福利菜单的id
                bundle.putInt("discount", 3);//1招采2批发3自营
                newclassifyfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, newclassifyfragment);
                newclassifyfragment.setLatLng(latLng);
                tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
               break;
            case 2:// 推荐
                recommendfragment = new FS_RecommendFragment();
                transaction.replace(R.id.fs_framelayout, recommendfragment);
                recommendfragment.setLatLng(latLng);
                // The centre tab is an image view rather than a text drawable, so it is lit and
                // dimmed with setImageResource.
                iv_icon_main.setImageResource(R.mipmap.ld_btn_1446);
                break;
            case 3:// 购物车
                // Opening the cart tab also refreshes the badge count.
                findMainFSGoodsNum();
                shopfragment = new FS_ShoppingFragment();
                transaction.replace(R.id.fs_framelayout, shopfragment);
                shopfragment.setLatLng(latLng);
                tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1451, 0, 0);
                break;
            case 4://我的
                myfsfragment = new FS_MyFragment();
                bundle = new Bundle();
                bundle.putInt("intentFrom", 0);
                myfsfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, myfsfragment);
                myfsfragment.setLatLng(latLng);
                tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1452, 0, 0);
                break;
            // For any other index, only the icons are reset and an empty transaction is committed.
            default:
                break;
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but a switch made
        // at that point can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts every normal-bar icon, including the centre image, back to its unselected drawable.
     */
    private void setTabToUncheck() {

        tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
        tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1312, 0, 0);
        iv_icon_main.setImageResource(R.mipmap.ld_btn_1447);
        tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1314, 0, 0);
        tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1316, 0, 0);
    }


    private TextView tv_tab_useredstore1, tv_tab_useredstore2,
            tv_tab_useredstore3, tv_tab_useredstore4;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so tab
     * building here runs on the main thread.
     */
    private Handler locationhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled; the location listener sends it after an accepted
            // fix.
            if(msg.what==1){

                // With ismyloaction 1 the screen is the doorstep supermarket and opens at the doorstep place it was handed.
                latLng = ismyloaction == 1 ? new LatLng(getIntent().getDoubleExtra("latitude", latitude), getIntent().getDoubleExtra("longitude", longitude))
                        : new LatLng(latitude, longitude);

                // intentFrom 1 shows the gift bar and hides the normal one; any other value does
                // the reverse.
                if(intentFrom==1){
                    mainbottom_rela.setVisibility(View.GONE);
                    giftmainbottom_rela.setVisibility(View.VISIBLE);
                    setGiftTabSelection(selecttag);
                }else{
                    mainbottom_rela.setVisibility(View.VISIBLE);
                    giftmainbottom_rela.setVisibility(View.GONE);
                    setTabSelection(selecttag);
                }
                //获取个人底商
                if(intentFrom==1){
                    getbaseinfo();
                }
            }
        }
    };
    //定位
    LatLng latLng;
    /**
     * Coordinates of the last accepted fix, 0.0 until one arrives; they are also the fallback when
     * the latitude or longitude extra is absent.
     */
    double latitude,longitude;
    private LocationService locationService;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Receives fixes from the location service; each accepted fix stores coordinates and wakes the
     * handler.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int loctag = bdLocation.getLocType();
            // Only the location types 61 and 161 are accepted; any other type restarts the service
            // to try again.
            if (loctag == 61 || loctag == 161) {
                // Both values pass through NumberUtil.doublepoit before they are stored.
                longitude = NumberUtil.doublepoit(bdLocation.getLongitude());
                latitude = NumberUtil.doublepoit(bdLocation.getLatitude());
                // The service is stopped after the first fix, so the handler builds the tabs once
                // per activity, with the coordinates from that fix (or the doorstep place handed in).
                locationService.stop();
                locationhandler.sendEmptyMessage(1);
            } else {
                // 定位失败时重新发起定位
                locationService.start();
            }
        }
    }

    /**
     * Maps each tab view to an index; the normal bar uses 0 to 4 and the gift bar 0 to 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tab_useredstore1://首页
                setTabSelection(0);
                break;
            case R.id.tv_tab_useredstore2://分类
                setTabSelection(1);
                break;
            case R.id.ll_tab_useredstoremain://推荐
                setTabSelection(2);
                break;
            case R.id.tv_tab_useredstore3://购物车
                setTabSelection(3);
                break;
            case R.id.tv_tab_useredstore4://我的
                setTabSelection(4);
                break;


            // The gift bar has no centre tab, so its cart is index 2 and its "my" tab index 3.
            case R.id.gifttv_tab_useredstore1://首页
                setGiftTabSelection(0);
                break;
            case R.id.gifttv_tab_useredstore2://分类
                setGiftTabSelection(1);
                break;
            case R.id.gifttv_tab_useredstore3://购物车
                setGiftTabSelection(2);
                break;
            case R.id.gifttv_tab_useredstore4://我的
                setGiftTabSelection(3);
                break;
        }
    }
    private FragmentManager mFragmentManager;
    /**
     * The handler makes exactly one of this and giftmainbottom_rela visible, according to
     * intentFrom.
     */
    private RelativeLayout mainbottom_rela;
    private   ImageView iv_icon_main;
    private LinearLayout ll_tab_useredstoremain;
    /**
     * Cart badge of the normal bar; gifttv_tab_red_num3 is its twin on the gift bar.
     */
    private  TextView tv_tab_red_num3;
    private  LinearLayout giftmainbottom_rela;
    private  TextView gifttv_tab_useredstore1, gifttv_tab_useredstore2,
            gifttv_tab_useredstore3, gifttv_tab_useredstore4;
    private   TextView gifttv_tab_red_num3;
    /**
     * Builds the chosen tab of the gift bar, in the same way as setTabSelection but with gift
     * fragments and four indexes.
     */
    public void setGiftTabSelection(int index) {
        setgiftTabToUncheck();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle;
        switch (index) {
            case 0:// 首页
                fpgiftfragment = new FS_HomePageGiftFragment();
                bundle = new Bundle();
                bundle.putInt("ismyloaction", ismyloaction);
                bundle.putInt("isShowsearch", isShowsearch);
                bundle.putInt("intentFrom", intentFrom);
                bundle.putInt("intent_frommore",intent_frommore);
                bundle.putLong("userdid", userdid);
                // userdname is added only in gift mode; otherwise the fragment finds no such key
                // in its bundle.
                if(intentFrom==1){
                    bundle.putString("userdname",userdname);
                }
                fpgiftfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, fpgiftfragment);
                fpgiftfragment.setLatLng(latLng);
                gifttv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1449, 0, 0);
                break;
            case 1:// 分类
                giftclassifyfragment = new FS_GiftClassifyFragment();
                transaction.replace(R.id.fs_framelayout, giftclassifyfragment);
                giftclassifyfragment.setLatLng(latLng);
                gifttv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1450, 0, 0);
                break;
            case 2:// 购物车

                // Opening the gift cart also refreshes the badge.
                findMainFSGoodsNum();

                giftshopfragment = new FS_GiftShoppingFragment();
                bundle = new Bundle();
                bundle.putInt("ismyloaction", ismyloaction);
                bundle.putInt("isShowsearch", isShowsearch);
                bundle.putInt("intentFrom", intentFrom);
                bundle.putInt("intent_frommore",intent_frommore);
                bundle.putLong("userdid", userdid);
                if(intentFrom==1){
                    bundle.putString("userdname",userdname);
                }
                giftshopfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, giftshopfragment);
                giftshopfragment.setLatLng(latLng);
                gifttv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1451, 0, 0);
                break;
            case 3://我的
                myfsfragment = new FS_MyFragment();
                bundle = new Bundle();
                // Unlike the normal bar, which always passes 0, the real intentFrom is passed
                // here.
                bundle.putInt("intentFrom", intentFrom);
                myfsfragment.setArguments(bundle);
                transaction.replace(R.id.fs_framelayout, myfsfragment);
                myfsfragment.setLatLng(latLng);
                gifttv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ld_btn_1452, 0, 0);
                break;

        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts the four gift-bar icons back to their unselected drawables.
     */
    private void setgiftTabToUncheck() {
        gifttv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
        gifttv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1312, 0, 0);
        gifttv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1314, 0, 0);
        gifttv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1316, 0, 0);
    }

    /**
     * Handles the "cloud_chat_gift_send" broadcast: in gift mode with a stored gift friend, it
     * fetches that friend's info, opens a chat and finishes; in every other case it finishes at
     * once.
     */
    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);

        if(intentFrom==1){
            // A stored friend id of 0 means no friend was chosen, so the screen just closes.
            if(SharedPreferencesControl.getInstance().getGiftFriendid(this)!=0){
                new MainHomePresenter().getUsersBaseInfo(SharedPreferencesControl.getInstance().getGiftFriendid(this), new BaseCallBack<BaseResponse<UserBaseInfoBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                        super.onSuccess(model);
                        // If the status code is non-zero the activity neither opens the chat nor
                        // finishes.
                        if(model.getStatusCode()==0){
                            UserBaseInfoBean bean = model.getData();
                            Intent infoactivity = new Intent(ShopFloorHomeActivity.this, ActivityChatToFriend.class);
                            FriendBean mFriendBean = new FriendBean();
                            mFriendBean.setProType(bean.getProType());
                            mFriendBean.setName(bean.getName());
                            mFriendBean.setHead(bean.getHead());
                            // The chat screen gets the user id as a string, for example 42 becomes
                            // "42".
                            mFriendBean.setFriendId(bean.getUserId()+"");
                            mFriendBean.setHouseNumber(bean.getHouseNumber());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FRIEND_BEAN",
                                    mFriendBean);
                            infoactivity.putExtras(bundle);
                            startActivity(infoactivity);
                            // Finishing after the start means Back from the chat skips this
                            // screen.
                            finish();
                        }
                    }
                });
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    private int isShowsearch;
    /**
     * 1 selects gift mode everywhere in this class; any other value, including the default 0,
     * selects the normal bar.
     */
    private int intentFrom;
    /**
     * Only forwarded, in the gift home and gift cart bundles.
     */
    private int intent_frommore;
    /**
     * Read from the "userdname" extra and forwarded only when intentFrom is 1.
     */
    private String userdname;
}
