/*
 * Shows one rental listing, loaded by the id in the launching intent, and below it a paged list of
 * other listings that is requested once a location fix arrives. onCreate binds the views, starts
 * location updates and requests the detail. The first accepted fix stores rounded coordinates and
 * posts message 1 to locahandler, which fetches page one; each footer trigger raises page and
 * fetches the next. The detail callback replaces the shared rentinginfo field, which the image
 * adapters and click handlers read later, so until it arrives they see an empty default bean.
 * Clicks open the map, collect the listing, look up the owner before opening chat, or open an
 * order dialog gated by the rentable date.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the list footer callback (onFooterTriggerd), the collect-success callback
 * (addcollInterface) and the user-info callback (baseuserinfo), each used by the presenters and
 * list created below.
 */
public class RentinghouseDetailActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback, NoticeContract.Addcollection, MainHomeContract.BaseUserInfoView {
    private TextView img_back;
    private ImageView iv_rentingimgs;
    private TextView rentingdetail_price;
    private TextView rentingdetail_title;
    private TextView rentingdetail_time;
    private TextView detail_fangxing;
    private TextView detail_husesize;
    private TextView detail_husefloor;
    private TextView detail_houseposition;
    private TextView rentingdetail_area;
    private TextView rentingdetail_other;
    private TextView house_rentingtime;
    private TextView house_jiajujiadian;
    private TextView lookhouse_time;
    private TextView house_info;
    private TextView house_chuzutype;
    private TextView house_typetype;
    private TextView houseyuan_type;
    private TextView house_usetype;
    private TextView detail_communityname;
    private TextView house_realname;
    private TextView house_telename;
    private TextView house_paymethed;
    private TextView house_zhuangxiu;
    private TextView house_bedroomtype;
    private TextView elevator_detail;
    private TextView propertyFee_detail;
    private TextView heatingCost_detail;
    private TextView img_collect;
    private TextView rentingtv_chat;
    private TextView rentingtv_pay;
    private xNoHeadlistview detail_xlist;
    /**
     * Holds rentinglist by reference, so appending to that list and calling notifyDataSetChanged
     * is enough to show new rows.
     */
    private DetailRentinghouseAdapter adapter;
    /**
     * Grows across pages because each response is appended and nothing clears it; item clicks
     * index into it directly.
     */
    private List<RentAhouseBean.RentAhouse> rentinglist = new ArrayList<>();
    /**
     * 1-based page number sent with every list request; only onFooterTriggerd increments it.
     */
    private int page = 1;
    /**
     * Read from the "infoId" intent extra, defaulting to 0 when the extra is absent; used for the
     * detail request, the view record and collecting.
     */
    private long infoId;

    private AutoListview selldetail_imglist;
    private LinearLayout rentingdetail_tese;
    private LinearLayout housebottom_linear;
    private LinearLayout renting_viewGroup;
    private LinearLayout location_rela;
    private TextView house_formulation;
    private ViewPager img_detailrenting_top;
    private RentingDetailImgAdapter detailimgadapter;
    private RentPagerAdapter myPagerAdapter;
    /**
     * Starts as an empty bean so early reads do not hit null; replaced only by a detail response
     * with status 0 and a nonzero id.
     */
    private RentAhouseBean.RentAhouse rentinginfo = new RentAhouseBean.RentAhouse();
    /**
     * 0 means not yet collected; set from the detail response and set to 1 after a successful
     * collect, and the collect button acts only while it is 0.
     */
    int Collection = 0;
    private CardView miaoshu_card;

    /**
     * Null until the detail response arrives; passed as a parcelable to the map screen.
     */
    private LatLng latLng;
    /**
     * One dot per entry in topImgArr, rebuilt in the detail callback; the page listener reads it
     * to highlight the current page.
     */
    private ImageView[] imageViews;
    /**
     * Entries shown by the top pager; handed to RentPagerAdapter through refreshImgData, which
     * keeps this same list object.
     */
    private ArrayList<String> topImgArr=new ArrayList<>();

    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Static pointer to the most recently created instance. Since list items open another screen
     * of this same class, onDestroy clears it only when it still points at the instance being
     * destroyed, so an older screen closing does not wipe a newer one.
     */
    public static RentinghouseDetailActivity instance;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Rounded coordinates from the first accepted fix; both stay 0.0 until then and are sent with
     * every list request.
     */
    private double locationlon, locationlat;

    /**
     * Created without an explicit looper, so it runs on the thread that builds the activity; only
     * message 1 is handled, and it starts the first list request.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    logMsg();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentingdetail);
        instance=this;
        // A missing extra yields 0, which the detail request still receives.
        infoId = getIntent().getLongExtra("infoId",0);

        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        // GPS is on, the scan span of 500 asks for repeated fixes, and high-accuracy mode is set;
        // the listener stops the service after the first accepted fix, so the repetition only
        // matters until then.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationService.setLocationOption(mOption);
        // 注册监听
        locationService.registerListener(myListener);
        locationService.start();

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // The nearby list starts with its footer view disabled but the footer shown, no automatic
        // loading, and this activity as callback, so paging happens only through onFooterTriggerd.
        detail_xlist = (xNoHeadlistview) findViewById(R.id.detail_xlist);
        adapter = new DetailRentinghouseAdapter(this, rentinglist);
        detail_xlist.setAdapter(adapter);
        detail_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detail_xlist.setfootView(false);
        detail_xlist.showFooter(true);
        detail_xlist.setIsAutoLoadMore(false);
        detail_xlist.setCallback(RentinghouseDetailActivity.this);

        img_collect = findViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        rentingtv_chat = findViewById(R.id.rentingtv_chat);
        rentingtv_chat.setOnClickListener(this);
        rentingtv_pay = findViewById(R.id.rentingtv_pay);
        rentingtv_pay.setOnClickListener(this);

        iv_rentingimgs = findViewById(R.id.iv_rentingimgs);
        house_rentingtime = findViewById(R.id.house_rentingtime);
        house_jiajujiadian = findViewById(R.id.house_jiajujiadian);
        rentingdetail_price = findViewById(R.id.rentingdetail_price);
        rentingdetail_title = findViewById(R.id.rentingdetail_title);
        rentingdetail_time = findViewById(R.id.rentingdetail_time);
        detail_fangxing = findViewById(R.id.detail_fangxing);
        detail_husesize = findViewById(R.id.detail_husesize);
        detail_husefloor = findViewById(R.id.detail_husefloor);
        detail_houseposition = findViewById(R.id.detail_houseposition);
        lookhouse_time = findViewById(R.id.lookhouse_time);
        house_info = findViewById(R.id.house_info);
        house_chuzutype = findViewById(R.id.house_chuzutype);
        house_typetype = findViewById(R.id.house_typetype);
        houseyuan_type = findViewById(R.id.houseyuan_type);
        house_usetype = findViewById(R.id.house_usetype);
        house_realname = findViewById(R.id.house_realname);
        house_telename = findViewById(R.id.house_telename);
        house_paymethed = findViewById(R.id.house_paymethed);
        house_zhuangxiu = findViewById(R.id.house_zhuangxiu);
        house_bedroomtype = findViewById(R.id.house_bedroomtype);
        rentingdetail_area = findViewById(R.id.rentingdetail_area);
        // Lets the area text scroll inside its own TextView when it is longer than the view.
        rentingdetail_area.setMovementMethod(ScrollingMovementMethod.getInstance());
        rentingdetail_other = findViewById(R.id.rentingdetail_other);
        detail_communityname = findViewById(R.id.detail_communityname);
        location_rela = findViewById(R.id.location_rela);
        location_rela.setOnClickListener(this);
        rentingdetail_tese = findViewById(R.id.rentingdetail_tese);
        elevator_detail = findViewById(R.id.elevator_detail);
        propertyFee_detail = findViewById(R.id.propertyFee_detail);
        heatingCost_detail = findViewById(R.id.heatingCost_detail);
        house_formulation = findViewById(R.id.house_formulation);
        housebottom_linear = findViewById(R.id.housebottom_linear);
        miaoshu_card = findViewById(R.id.miaoshu_card);
        selldetail_imglist = findViewById(R.id.selldetail_imglist);
        img_detailrenting_top = findViewById(R.id.img_detailrenting_top);
        renting_viewGroup = findViewById(R.id.renting_viewGroup);
        // The top pager fills its parent and gets a black background behind the images.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        img_detailrenting_top.setLayoutParams(layoutParams);
        img_detailrenting_top.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new RentPagerAdapter(this);
        img_detailrenting_top.setAdapter(myPagerAdapter);

        // Opens another instance of this same screen for the tapped listing, passing its id as
        // "infoId"; the tap position is used as the index into rentinglist.
        detail_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(RentinghouseDetailActivity.this, RentinghouseDetailActivity.class);
                intent.putExtra("infoId",rentinglist.get(i).getId());
                startActivity(intent);
            }
        });

        // The detail request runs independently of the location request; whichever returns first
        // updates its own part of the screen.
        getRentingHouse();
    }

    /**
     * Stops location updates when the screen is no longer visible, which also covers the case
     * where no accepted fix arrived.
     */
    @Override
    public void onStop() {
        // 停止定位
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Fixes with any location type other than 61 or 161 are ignored. An accepted fix stores
     * rounded coordinates and posts message 1. The service is stopped after the first accepted
     * fix, so only one list request follows.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The location type decides whether the fix is accepted.
            int errorcode = location.getLocType();

            if (errorcode == 61 || errorcode == 161) {
                // Both coordinates pass through NumberUtil.doublepoit before they are stored and
                // sent to the server.
                locationlon = NumberUtil.doublepoit(location.getLongitude());
                locationlat = NumberUtil.doublepoit(location.getLatitude());

                // The list request is routed through locahandler rather than called from the
                // listener, and the service is stopped right after so later fixes do not reach
                // this point.
                locahandler.sendEmptyMessage(1);
                locationService.stop();
            }
        }
    }
    /**
     * Wraps the first list request so an exception thrown while issuing it is printed instead of
     * propagating to the handler.
     */
    private void logMsg() {
        try {
            getRentingHouselist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the listing by infoId and, on success, fills every detail view, builds the top
     * pager and its indicator dots, sets up the picture list and records a view. Later clicks
     * depend on the rentinginfo set here.
     */
    private void getRentingHouse(){
        HousesPresenter presenter = new HousesPresenter();
        presenter.getRentAhouseinfo(infoId, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                // Nothing on the screen changes unless the status code is 0 and the data is
                // non-null with a nonzero id.
                if (model.getStatusCode()==0){
                    if (model.getData()!=null&&model.getData().getId()!=0){
                        rentinginfo = model.getData();
                        // Records a view of this listing with type 10 and an empty callback;
                        // collectNotice uses the same type 10.
                        new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, rentinginfo.getTitle(), 10);//浏览记录

                        // The bottom action bar is hidden when the listing owner is the signed-in
                        // user, as returned by SharedPreferencesControl.getUserId2.
                        if (rentinginfo.getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                            housebottom_linear.setVisibility(View.GONE);
                        }else {
                            housebottom_linear.setVisibility(View.VISIBLE);
                        }

                        latLng = new LatLng(model.getData().getLat(),model.getData().getLon());
                        // With pictures and a video cover, the cover is prepended so it becomes
                        // page 0. For example, cover "c" and pictures "a,b" give "c,a,b", which
                        // AtUtils.getStringToList turns into three pages. Without pictures the
                        // description card is hidden and a single entry is added: the cover, or an
                        // empty entry that the pager shows with the placeholder image.
                        if (!TextUtils.isEmpty(model.getData().getPicture())){
                            if (!TextUtils.isEmpty(model.getData().getVideoCover())){
                                String coverurl=model.getData().getVideoCover()+","+model.getData().getPicture();
                                topImgArr = AtUtils.getStringToList(coverurl);
                            }else {
                                topImgArr = AtUtils.getStringToList(model.getData().getPicture());
                            }

                            miaoshu_card.setVisibility(View.VISIBLE);
                        }else {
                            miaoshu_card.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(model.getData().getVideoCover())){
                                topImgArr.add(model.getData().getVideoCover());
                            }else {
                                topImgArr.add("");
                            }
                        }
                        // Hands the list to the pager, which records its page count and rebuilds
                        // its pages.
                        if (topImgArr!=null&&topImgArr.size()>0) {
                            myPagerAdapter.refreshImgData(topImgArr);
                        }

                        // Builds one dot per pager entry: the first uses the pressed shape and
                        // later dots get a left margin of 8 pixels. The listener added here sets
                        // the selected page's dot to pressed and the others to default; for
                        // example, selecting page 2 of 3 makes dot 2 pressed and dots 0 and 1
                        // default.
                        imageViews = new ImageView[topImgArr.size()];
                        for (int i = 0; i < topImgArr.size(); i++) {
                            ImageView imageView = new ImageView(RentinghouseDetailActivity.this);
                            imageViews[i] = imageView;

                            if (i==0){
                                imageView.setImageResource(R.drawable.shape_usered_circle_pressed);
                            }else {
                                imageView.setImageResource(R.drawable.shape_usered_circle_default);
                            }

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (i!=0){
                                layoutParams.leftMargin = 8;
                            }
                            imageView.setLayoutParams(layoutParams);
                            renting_viewGroup.addView(imageView);
                            // 翻页时高亮当前页对应的指示点
                            img_detailrenting_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    for (int i = 0; i < imageViews.length; i++) {
                                        imageViews[arg0].setImageResource(R.drawable.shape_usered_circle_pressed);
                                        if (arg0 != i) {
                                            imageViews[i].setImageResource(R.drawable.shape_usered_circle_default);
                                        }
                                    }
                                }


                                @Override
                                public void onPageScrollStateChanged(int arg0) {

                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }
                            });
                        }


                        // This adapter reads rentinginfo directly, so it is set only after
                        // rentinginfo has been replaced. A tap opens the image viewer at that
                        // index over the comma-split picture list.
                        detailimgadapter = new RentingDetailImgAdapter();
                        selldetail_imglist.setAdapter(detailimgadapter);
                        selldetail_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                List<String> list = Arrays.asList(rentinginfo.getPicture().split(","));
                                ImgScanHelper helper = new ImgScanHelper(RentinghouseDetailActivity.this, list, i);
                                helper.show();
                            }
                        });

                        // The expected price is rounded to a whole number; for example, 1234.6
                        // shows as "1235".
                        rentingdetail_price.setText(""+(int) Math.round(model.getData().getExpectedPrice()));
                        rentingdetail_title.setText(model.getData().getTitle());
                        // The refresh time is converted to seconds by DateTimeUtils, formatted by
                        // DateFormatUtils, and a fixed suffix is appended.
                        rentingdetail_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(model.getData().getRefreshTime())) + "\u53d1\u5e03");
                        // A residence count of 0 shows a fixed text; otherwise the room,
                        // living-room and toilet counts are joined, each followed by its own unit
                        // string.
                        if (model.getData().getResidence() == 0) {
                            detail_fangxing.setText("\u65e0");
                        } else {
                            detail_fangxing.setText(model.getData().getResidence() + "\u5ba4" + model.getData().getLivingRoom() + "\u5385" + model.getData().getToilet() + "\u536b");
                        }

                        detail_husesize.setText(model.getData().getHousingArea() + "\u33a1");

                        // An empty rentable time shows a fixed text; otherwise the time is shown
                        // with a suffix appended. The same field later gates the order button.
                        if (model.getData().getRentableTime().isEmpty()) {
                            house_rentingtime.setText("\u968f\u65f6\u53ef\u79df");
                        } else {
                            house_rentingtime.setText(model.getData().getRentableTime() + "\u4ee5\u540e");
                        }
                        if (model.getData().getFurnitured().isEmpty()) {
                            house_jiajujiadian.setText("\u65e0");
                        } else {
                            house_jiajujiadian.setText(model.getData().getFurnitured());
                        }

                        // Floor, orientation, viewing time and the other numeric codes below are
                        // used as indexes into FindFriendUtil label arrays; orientation -1 and
                        // negative values of the guarded codes leave the default text or show a
                        // fixed text.
                        detail_husefloor.setText(FindFriendUtil.houselouceng[model.getData().getFloor()]);
                        if (model.getData().getOrientation() > -1) {
                            detail_houseposition.setText(FindFriendUtil.houseposition[model.getData().getOrientation()]);
                        } else {
                            detail_houseposition.setText("\u65e0");
                        }
                        lookhouse_time.setText(FindFriendUtil.lookhousetime[model.getData().getLookHomeTime()]);

                        // The room line has four layouts. House code 4 with unit code 0 gives unit
                        // number, unit label and room. House code 4 with unit code 1 gives the
                        // room only. A house code below 4 with unit code 1 gives house number,
                        // building label and room. Any other combination gives house number,
                        // building label, unit number with suffix, and room.
                        if (model.getData().getHouseCompany()==4&&model.getData().getUnitCompany()==0){
                            house_info.setText(model.getData().getUnitNumber()+ FindFriendUtil.housedanyuan[model.getData().getUnitCompany()]+model.getData().getRoomNumber()+"\u5ba4");
                        }else if (model.getData().getHouseCompany()==4&&model.getData().getUnitCompany()==1){
                            house_info.setText(model.getData().getRoomNumber()+"\u5ba4");
                        }else if (model.getData().getHouseCompany()<4&&model.getData().getUnitCompany()==1){
                            house_info.setText(model.getData().getHouseNumber()+ FindFriendUtil.houselouhao[model.getData().getHouseCompany()]+model.getData().getRoomNumber()+"\u5ba4");
                        }else {
                            house_info.setText(model.getData().getHouseNumber()+ FindFriendUtil.houselouhao[model.getData().getHouseCompany()]+model.getData().getUnitNumber()+"\u5355\u5143"+model.getData().getRoomNumber()+"\u5ba4");
                        }
                        house_usetype.setText(FindFriendUtil.houseyongtu[model.getData().getHouseUseTo()]);
                        house_typetype.setText(FindFriendUtil.houseCategory[model.getData().getHouseCategory()]);
                        if (model.getData().getRoomType()>=0){
                            house_chuzutype.setText(FindFriendUtil.houserental[model.getData().getRoomType()]);
                        }
                        if (model.getData().getHouseType()>=0){
                            houseyuan_type.setText(FindFriendUtil.rentinghousetype[model.getData().getHouseType()]);
                        }
                        // house_telename receives the owner's real name and house_realname
                        // receives the lease-duration label.
                        house_telename.setText(model.getData().getRealName());
                        house_realname.setText(FindFriendUtil.paymentmethodtime[model.getData().getLeaseDuration()]);
                        if (model.getData().getPaymentMethod()>=0){
                            house_paymethed.setText(FindFriendUtil.paymentmethod[model.getData().getPaymentMethod()]);
                        }
                        if (model.getData().getRenovation()>=0){
                            house_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[model.getData().getRenovation()]);
                        }
                        if (model.getData().getBedroomType()>=0){
                            house_bedroomtype.setText(FindFriendUtil.bedroomtype[model.getData().getBedroomType()]);
                        }
                        // The formatted area is also stored in the static ChatglobalDef.area,
                        // where code outside this screen can read it.
                        String area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistrict());
                        ChatglobalDef.area=area;
                        rentingdetail_area.setText(area);

                        if (TextUtils.isEmpty(model.getData().getOtherMatter())) {
                            rentingdetail_other.setText("\u65e0");
                        } else {
                            rentingdetail_other.setText(model.getData().getOtherMatter());
                        }
                        detail_communityname.setText(model.getData().getVillageName());
                        house_formulation.setText(model.getData().getFormulation());
                        // The features block is hidden when elevator, property fee and heating
                        // cost are all 0; otherwise each badge is shown only when its value is
                        // exactly 1.
                        if (model.getData().getElevator() == 0 && model.getData().getPropertyFee() == 0 && model.getData().getHeatingCost() == 0) {
                            rentingdetail_tese.setVisibility(View.GONE);
                        } else {
                            if (model.getData().getElevator() == 1) {
                                elevator_detail.setVisibility(View.VISIBLE);
                            } else {
                                elevator_detail.setVisibility(View.GONE);
                            }
                            if (model.getData().getPropertyFee() == 1) {
                                propertyFee_detail.setVisibility(View.VISIBLE);
                            } else {
                                propertyFee_detail.setVisibility(View.GONE);
                            }
                            if (model.getData().getHeatingCost() == 1) {
                                heatingCost_detail.setVisibility(View.VISIBLE);
                            } else {
                                heatingCost_detail.setVisibility(View.GONE);
                            }
                        }
                        // Sets the button text and icon to the uncollected or collected look;
                        // addcollInterface applies the same collected look.
                        Collection = model.getData().getCollection();
                        if (model.getData().getCollection()==0){
                            img_collect.setText("\u6536\u85cf");
                            img_collect.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.cf_btn_288, 0, 0);
                        }else{
                            img_collect.setText("\u5df2\u6536\u85cf");
                            img_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cf_image_746, 0, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter for the nearby listings, reading the list passed in (rentinglist) on every call;
     * clicks index rentinglist directly, so getItem and getItemId are not used.
     */
    class DetailRentinghouseAdapter extends BaseAdapter {

        private Context context;
        private List<RentAhouseBean.RentAhouse> list;

        public DetailRentinghouseAdapter(Context context, List<RentAhouseBean.RentAhouse> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;

        }

        @Override
        public long getItemId(int i) {
            return 0;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Reuses a recycled row and its holder from the view tag, inflating and binding the
            // views only when no row is recycled.
            Viewholder viewholder = null;
            if(convertView == null){
                viewholder = new Viewholder();

                convertView = LayoutInflater.from(context).inflate(R.layout.detailitem_rentinghouse, null);
                viewholder.item_renting_img = convertView.findViewById(R.id.item_renting_img);

                viewholder.item_renting_title = convertView.findViewById(R.id.item_renting_title);
                viewholder.item_renting_other = convertView.findViewById(R.id.item_renting_other);
                viewholder.item_renting_community = convertView.findViewById(R.id.item_renting_community);
                viewholder.item_renting_price = convertView.findViewById(R.id.item_renting_price);
                viewholder.line = convertView.findViewById(R.id.line);

                convertView.setTag(viewholder);

            }else{
                viewholder = (Viewholder) convertView.getTag();
            }
            // A listing with several pictures shows the first comma-separated path; for example,
            // "a.jpg,b.jpg" loads imghostUrl + "/a.jpg". A single path is loaded as is, and an
            // empty picture shows the placeholder; all three use center crop with 10-pixel rounded
            // corners.
            if (!TextUtils.isEmpty(list.get(position).getPicture())){
                if (list.get(position).getPicture().contains(",")){
                    Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+list.get(position).getPicture().split(",")[0])
                            .apply(
                                    new RequestOptions().transforms(
                                            new CenterCrop(),
                                            new RoundedCorners(10)
                                    )
                            )
                            .into(viewholder.item_renting_img);
                }else{
                    Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+list.get(position).getPicture())
                            .apply(
                                    new RequestOptions().transforms(
                                            new CenterCrop(),
                                            new RoundedCorners(10)
                                    )
                            )
                            .into(viewholder.item_renting_img);
                }
            }else{
                Glide.with(context).load(R.mipmap.dz_image_6010)
                        .apply(
                                new RequestOptions().transforms(
                                        new CenterCrop(),
                                        new RoundedCorners(10)
                                )
                        )
                        .into(viewholder.item_renting_img);
            }
            viewholder.item_renting_title.setText(list.get(position).getTitle());
            // With no rooms the summary shows the area, plus the orientation label when
            // orientation is not -1. With rooms, the counts come first, then the area, and then
            // the orientation label when one is set.
            if (list.get(position).getResidence()==0){
                if (list.get(position).getOrientation()==-1){
                    viewholder.item_renting_other.setText(list.get(position).getHousingArea()+"\u33a1");
                }else {
                    viewholder.item_renting_other.setText(list.get(position).getHousingArea()+"\u33a1"+ "  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                }

            }else{
                if (list.get(position).getOrientation()==-1){
                    viewholder.item_renting_other.setText(list.get(position).getResidence()+"\u5ba4"+list.get(position).getLivingRoom()+"\u5385"+list.get(position).getToilet()+"\u536b"+ "  " + list.get(position).getHousingArea()+"\u33a1");
                }else if (list.get(position).getOrientation()==-1&&list.get(position).getResidence()==0){
                    viewholder.item_renting_other.setText(list.get(position).getToilet()+"\u33a1");
                }else{
                    viewholder.item_renting_other.setText(list.get(position).getResidence()+"\u5ba4"+list.get(position).getLivingRoom()+"\u5385"+list.get(position).getToilet()+"\u536b"+ "  " + list.get(position).getHousingArea()+"\u33a1"+ "  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                }
            }

            viewholder.item_renting_community.setText(list.get(position).getVillageName());
            // The price is rounded to a whole number and followed by a fixed suffix.
            viewholder.item_renting_price.setText((int) Math.round(list.get(position).getExpectedPrice())+"\u5143/\u6708");

            // The divider is hidden on the last row only, so recycled rows must set it back to
            // visible.
            if (position==list.size()-1){
                viewholder.line.setVisibility(View.GONE);
            }else {
                viewholder.line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class Viewholder{
            private ImageView item_renting_img;
            private TextView item_renting_title,item_renting_other,item_renting_community,item_renting_price;
            private View line;
        }
    }

    /**
     * Requests one page of 10 listings with fixed filter values (mostly -1 and 0), the stored
     * coordinates, the literal string "null" and the current page, and appends the result to the
     * shared list.
     */
    private void getRentingHouselist(){
        HousesPresenter presenter = new HousesPresenter();
        presenter.getRentAhouselist(0, -1, 0, 1, -1, 0, -1, -1, locationlon, locationlat, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, "null",page, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // Results are appended to rentinglist, which the list adapter holds by
                    // reference. The footer test below uses the page size, not the accumulated
                    // size. Example: with 10 per page, a page of 7 items hides the footer,
                    // while a full page of 10 keeps it shown.
                    rentinglist.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();
                    if (rentinglist!=null&&rentinglist.size()>0){
                        detail_xlist.setVisibility(View.VISIBLE);
                        if (model.getData().getList().size()<10){
                            detail_xlist.showFooter(false);
                        }else{
                            detail_xlist.showFooter(true);
                        }
                    }else{
                        detail_xlist.setVisibility(View.GONE);
                    }
                    // Enables the footer view after the first successful response, so the footer
                    // can start paging only once a page has loaded.
                    detail_xlist.setfootView(true);
                }
            }
        });
    }

    /**
     * Dispatches on the view id; every click handler here reads rentinginfo, latLng or Collection
     * as they stand at click time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.location_rela:
                // Opens the map screen with act 20 and the listing coordinates, which are null if
                // the detail has not loaded yet.
                Intent intent=new Intent(this, LocationGetActivity.class);
                intent.putExtra("act",20);
                Bundle bundle=new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.img_collect:
                // Only collecting is possible here; when Collection is already 1 the click does
                // nothing.
                if (Collection==0){
                    collectNotice(infoId,10,rentinginfo.getTitle());
                }
                break;
            case R.id.rentingtv_chat:
                // Asks for the owner's base info; the chat screen is opened later from
                // baseuserinfo.
                MainHomePresenter mainHomePresenter=new MainHomePresenter(this);
                mainHomePresenter.getUserinfo(rentinginfo.getUserId());
                break;
            case R.id.rentingtv_pay:
                // An empty rentable time opens the order dialog at once. Otherwise the date is
                // parsed as yyyy-MM-dd, which gives midnight at the start of that day, and the
                // dialog opens only when now is after it. For example, on the rentable day itself
                // any time after midnight passes, while the day before shows the toast. A parse
                // failure is printed and nothing is shown.
                if (rentinginfo.getRentableTime().isEmpty()){
                    opensingeOrder();
                }else {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date(System.currentTimeMillis());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(curDate);
                    try {
                        Date rentableTimedate=df.parse(rentinginfo.getRentableTime());
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(rentableTimedate);
                        boolean isBeforeNow = calendar1.after(calendar2);
                        if (isBeforeNow){
                            opensingeOrder();
                        }else {
                            ToastUtil.showToast2("\u8be5\u623f\u5c4b\u8fd8\u672a\u5230\u53ef\u51fa\u79df\u65f6\u95f4\uff0c\u8bf7\u60a8\u8fc7\u6bb5\u65f6\u95f4\u518d\u8bd5\u8bd5\u3002");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Shows a confirmation dialog; confirming dismisses it and opens the order screen with the
     * listing id as "houseinfoid", while cancelling only dismisses it.
     */
    private void opensingeOrder() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("\u7ebf\u4e0b\u770b\u623f\u5e76\u548c\u623f\u4e1c\u7ea6\u5b9a\u597d\u540e\u518d\u4e0b\u5355");
        commonDialog.setBtnOkText("\u786e\u5b9a");
        commonDialog.setBtnCancelText("\u53d6\u6d88");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                Intent intent = new Intent(RentinghouseDetailActivity.this, RentingorderActivity.class);
                intent.putExtra("houseinfoid", rentinginfo.getId());
                startActivity(intent);

            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }


    /**
     * Lists every comma-separated picture of rentinginfo in order, without the video cover, so its
     * positions match the viewer opened on tap.
     */
    private class RentingDetailImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts comma-separated picture paths, returning 0 while the picture is empty, so the
            // list stays empty until the detail has loaded.
            int size=0;
            if (!TextUtils.isEmpty(rentinginfo.getPicture())){
                String[] split = rentinginfo.getPicture().split(",");
                size=split.length;
            }
            return size;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ImgViewHolder holder = null;
            if(convertView == null) {
                holder = new ImgViewHolder();
                convertView = LayoutInflater.from(RentinghouseDetailActivity.this).inflate(R.layout.item_detailimg, null);
                holder.selldetail_itemimg = convertView.findViewById(R.id.selldetail_itemimg);

                convertView.setTag(holder);
            }else {
                holder = (ImgViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(rentinginfo.getPicture())){
                // Loads the path at this position, prefixed with the image host, with 20-pixel
                // rounded corners.
                Glide.with(RentinghouseDetailActivity.this).load(RetrofitHelper.imghostUrl+"/"+rentinginfo.getPicture().split(",")[position])
                        .apply(
                                new RequestOptions().transforms(
                                        new CenterCrop(),
                                        new RoundedCorners(20)
                                )
                        )
                        .into(holder.selldetail_itemimg);
            }

            return convertView;
        }

        private class ImgViewHolder{
            private ImageView selldetail_itemimg;
        }
    }
    /**
     * 列表上拉加载下一页
     */
    @Override
    public void onFooterTriggerd() {

        // Waits 2000 ms, then requests the next page and marks the footer finished right after
        // issuing the request, before its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                page++;
                getRentingHouselist();

                detail_xlist.footerFinished();

            }

        }, 2000);
    }

    /**
     * Passes this activity as the collect view, so a successful collect comes back through
     * addcollInterface.
     */
    private void collectNotice(long id,int AfficheType,String title){
        NoticePresenter presenter=new NoticePresenter(this);
        presenter.collectNotice(id,title,AfficheType);
    }

    /**
     * Marks the listing collected locally so further taps on the button do nothing.
     */
    @Override
    public void addcollInterface() {
        Collection=1;
        img_collect.setText("\u5df2\u6536\u85cf");
        img_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.cf_image_746, 0, 0);
    }

    /**
     * Copies the owner's type, name, head, id and house number into a FriendBean and passes it to
     * the chat screen under "FRIEND_BEAN".
     */
    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        Intent intent = new Intent(this, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(baseinfo.getProType());
        friendBean.setName(baseinfo.getName());
        friendBean.setHead(baseinfo.getHead());
        friendBean.setFriendId(baseinfo.getUserId()+"");
        friendBean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Pager over the top images and video cover. Each page is inflated fresh and is its own key
     * object, which isViewFromObject and destroyItem rely on.
     */
    class RentPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Replaced by refreshImgData; this field shadows the activity's field of the same name.
         */
        private ArrayList<String> topImgArr=new ArrayList<>();
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after the most recent
         * refresh.
         */
        private int mChildCount = 0;

        public RentPagerAdapter(Context context){
            this.context=context;
        }
        @Override
        public void notifyDataSetChanged(){
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // 数据刷新后让现有页面重新创建
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return topImgArr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView img_pic=view.findViewById(R.id.viewpager_img);
            ImageView videoimg_btn=view.findViewById(R.id.videoimg_btn);
            // The play button appears only on page 0, and only when a video cover exists.
            if (!TextUtils.isEmpty(rentinginfo.getVideoCover())){
                if (position==0){
                    videoimg_btn.setVisibility(View.VISIBLE);
                }else {
                    videoimg_btn.setVisibility(View.GONE);
                }
            }else {
                videoimg_btn.setVisibility(View.GONE);
            }

            if (topImgArr!=null&&topImgArr.size()>0){
                // Only paths containing "image/ips" or "video/ips" are loaded from the image host;
                // any other entry, including an empty one, shows the placeholder.
                if (topImgArr.get(position).contains("image/ips")||
                        topImgArr.get(position).contains("video/ips")){
                    Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+topImgArr.get(position)).into(img_pic);

                }else {
                    Glide.with(context).load(R.mipmap.dz_image_6010).into(img_pic);
                }
            }else {
                Glide.with(context).load(R.mipmap.dz_image_6010).into(img_pic);
            }

            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 有视频时第一页是视频封面，其余页为图片
                    if (!TextUtils.isEmpty(rentinginfo.getVideoCover())){
                        // When a cover exists, page 0 plays the video and the other pages open the
                        // viewer over the pictures alone, shifted by one. For example, with pages
                        // c, a, b, tapping page 2 opens index 1 of [a, b].
                        if (position==0){
                            String videoUrl = rentinginfo.getVideoUrl().replace("/", "-");
                            videoUrl=rentinginfo.getVideoUrl();
                            // Starts the player with the listing's video URL and zeros for the
                            // other two arguments.
                            VideoPlayActivity.start(RentinghouseDetailActivity.this, videoUrl, 0,0);
                        }else {
                            List<String> list = Arrays.asList(rentinginfo.getPicture().split(","));
                            ImgScanHelper helper = new ImgScanHelper(RentinghouseDetailActivity.this, list, position-1);
                            helper.show();
                        }
                    }else {
                        // Without a cover, the pager list and the viewer list are the same, so the
                        // position is used unchanged.
                        ArrayList<String> list = topImgArr;
                        ImgScanHelper helper = new ImgScanHelper(RentinghouseDetailActivity.this, list, position);
                        helper.show();
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        /**
         * Keeps the given list itself rather than copying it, so later changes to the caller's
         * list change what the pager reads.
         */
        public void refreshImgData(ArrayList<String> topImgArr){
            this.topImgArr=topImgArr;
            notifyDataSetChanged();
        }
    }
}
