/*
 * Runs the screen for posting a request to rent a home and for editing one. A non-zero "infoId"
 * extra switches it to edit mode: it loads that listing and saves changes instead of creating a
 * new one. Most choices are int codes that wheel pop-ups set or the server returns, while text
 * fields are read only at submit. Submit checks the form and then runs a chain: images upload
 * first, then the video cover and video, then the listing is added or updated. If sharing is on, a
 * blog post is published last, and its presenter callback closes the screen. A location client
 * started in onCreate feeds coordinates to a nearby search that fills in the community name, and
 * isPublishing blocks a second submit while a chain is running.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.NoLineAreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房屋求租
 */

public class PublishQiuRentingActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener,HomeBlogContract.addblogVIew {

    /**
     * Request code for the "other matters" editor. Every request code in this class is distinct,
     * so onActivityResult can tell which child screen returned.
     */
    private static final int BACK_ADDOTHER = 800;
    /**
     * ProgressBar_ll is the overlay shown while publishing. It is hidden again when the screen
     * finishes or when the server rejects the save with a handled status.
     */
    private LinearLayout ProgressBar_ll, llcreathouse_jiaju, llcreathouse_other;
    private TextView tv_notice_tip, check_01, check_02, creathouse_zhuangxiu,
            creathouse_position, creathouse_louceng, home_name_tv, home_size_tv, attestation_state,
            house_rentalType, house_type, room_type, roomyonhtu_type, housetype_type, houserenting_time,
            paymoney_type, paymoney_time, creatlookhouse_time, creathouse_jiaju, creathouse_other;
    private LinearLayout realname_state_ll;
    private LinearLayout elevator_view, houselouceng_linear, propertyFee_view, houseposition_linear,
            heatingCost_view, houseinfo_linear;
    private EditText edit_houseallsize, edit_houseowner, edit_ownerphone;
    private ImageView elevator_im, propertyFee_im, heatingCost_im, tip_select;
    private EditText input_01, input_02, input_03, waterinput_01, waterinput_02,
            waterinput_03, residence_tv, livingRoom_tv, toilet_tv, creathouse_money;
    private ProgressBar pb_notice;
    private TextView hometitle_fanhui, creat_title, creat_descreb, creat_img,
            creat_video, creat_area, hometitle_name, hometitle_qita;
    private Button publishrenting_btn;
    private LinearLayout tip_ll;

    private TextView houseinfo_tip,roominfo_tip,houseposition_tip,roomjiaju_tip;
    double liquidatedDamages;
    /**
     * Area codes start at -1, meaning no area has been chosen. The submit check looks only at
     * province. AddressPopu stores zero-based codes here, or getRentingHouse loads them from the
     * server.
     */
    private int district = -1;
    private int city = -1;
    private int province = -1;
    /**
     * The three fee and elevator flags hold 0 or 1. A tap on their rows toggles them, and 1 shows
     * the zc_btn_002 image while 0 shows zc_btn_001.
     */
    int elevator = 0; //电梯
    int propertyFee = 0; //物业费
    int heatingCost = 0; //取暖费
    /**
     * Index into FindFriendUtil.houserental. It starts at 0 rather than -1, so the "-1" submit
     * check only stops a value loaded as -1 from the server.
     */
    int roomType = 0; //房屋出租类型
    /**
     * Index into FindFriendUtil.houseposition, where -1 means not chosen. Submit requires it only
     * when houseCategory is 0, and getRentingHouse skips the label when it is negative.
     */
    int orientation = -1; //房屋朝向
    int renovation = -1; //装修
    int floor = -1; //楼层
    /**
     * Index into FindFriendUtil.bedroomtype. Like roomType it starts at 0, so the submit check for
     * -1 passes on a new listing.
     */
    int bedroomType = 0; //卧室类型
    int houseType = 0; //房源类型
    int houseUseTo = 0;  //房屋用途
    /**
     * Index into FindFriendUtil.paymentmethod. The pay-type wheel sets it and getRentingHouse
     * loads it, but submit does not check it.
     */
    int paymentMethod = -1; //支付方式
    /**
     * lookHomeTime and leaseDuration start at -1, and submit refuses to continue until their
     * wheels have set them.
     */
    int lookHomeTime = -1; //看房时间
    int leaseDuration = -1; //租赁时长
    /**
     * Index into FindFriendUtil.houseCategory. With 0, submit also requires the room counts and
     * the orientation. Picking 1 to 6 in its wheel shows the four hint labels.
     */
    private int houseCategory = 0; //房屋类别
    /**
     * Request codes for startActivityForResult. BACK_IMG, BACK_VIDEO and BACK_location results are
     * accepted only with their own result codes, while Back_Account reloads on any result.
     */
    private static final int BACK_CONTENT1 = 100;
    private static final int BACK_CONTENT2 = 200;
    private static final int BACK_IMG = 300;
    private static final int BACK_VIDEO = 400;
    private static final int BACK_location = 500;
    private static final int BACK_ADDJIAJU = 600;
    private static final int Back_Account = 700;
    private TextView priceTv,price_shuishow_tv;

    /**
     * loadimgList is the image list that goes to the picture screen and is uploaded at submit.
     * Entries that contain "image/ips" are taken as keys that are already stored. imgList,
     * finishaddlist and delelist hold what the picture screen returns.
     */
    private ArrayList<String> loadimgList, imgList, finishaddlist, delelist;
    /**
     * Set just before an upload or save chain starts. The publish button ignores taps while it is
     * true, and the failure callbacks of the save calls reset it so the user can try again.
     */
    private boolean isPublishing = false;
    /**
     * Counts images that are finished, both entries that were already stored and uploads that
     * reported success. It is compared with the list size to start the next stage once.
     */
    int imgindex;
    /**
     * Area label from the last area pick, or "不限" after a cancel.
     */
    private String address;
    /**
     * Local cover and video paths returned by the video screen. While the cover path is non-null,
     * the submit chain runs the video stage before saving.
     */
    String videcverstrurl, videstrurl;
    /**
     * Presenter built with this activity as its view. Its publish result comes back through
     * addblogInterface.
     */
    private HomeBlogPresenter addblogPre;
    /**
     * Index into FindFriendUtil.houselouhao, chosen in the building wheel or loaded on edit.
     */
    int houseCompany;
    /**
     * The expected price sent to the server. It comes from the price field's watcher for a new
     * listing, or from the server when editing and from the price field when the edit is saved.
     */
    private double reslutPrice;
    /**
     * Index into FindFriendUtil.housedanyuan, chosen in the unit wheel or loaded on edit.
     */
    int unitCompany;
    /**
     * picture holds the comma-joined storage keys of the images in list order. videoUrl and
     * videoCover hold the file names the upload helper returns. The same fields feed the listing
     * JSON and the share post.
     */
    String useredtype, shareinfoId,picture, videoUrl, videoCover;
    /**
     * 0 means a new listing. It is read from the intent, and after a successful add it takes the
     * new id from the response so the share post can point at it.
     */
    private long infoId;
    /**
     * 0 or 1, toggled by the sharing hint row. 1 makes a successful save continue into
     * publishBlogall instead of closing the screen.
     */
    private int isSameBlog = 0;
    /**
     * Starts at 0 and is loaded when the screen opens and again after returning from the
     * verification screen. Until it loads, a tap opens that screen.
     */
    private int realNameStatus;
    /*
        定位相关参数
     */
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Coordinates sent with the listing. They come from a location fix (passed through
     * NumberUtil.doublepoit), from the community picker, or from the server in edit mode, and the
     * latest write wins.
     */
    private double lon, lat;
    /**
     * Address of the picked community. It is stored but not added to the submitted JSON.
     */
    private String locationaddress;
    /**
     * Listener registered with the location service in onCreate. Each GPS or network fix starts a
     * nearby community search.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /*
      选择相关文字
    */
    String louhaotext, positiontext, zhuangxiutext, timetext, combinationInfor;

    /**
     * Builds the form, starts location updates, loads the verification status and, in edit mode,
     * the listing. A new listing instead gets the price watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishqiurenting);
        // Created first so the presenter exists before any save chain can reach publishBlogall.
        addblogPre = new HomeBlogPresenter(this);
        // The default passed is the field's current value, 0, so a missing extra leaves the screen
        // in create mode.
        infoId = getIntent().getLongExtra("infoId", infoId);

        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        // Starts from the service's default options, then turns on GPS, asks for a fix every 500
        // ms and uses the high accuracy mode. Repeated fixes keep the community search updated.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        //注册监听
        locationService.registerListener(myListener);
        // Only onCreate starts the service and onStop stops it. Once another screen has covered
        // this one, no further fixes arrive.
        locationService.start();

        // The lists start empty, not null, so loadimgList.size() in the submit handler is safe
        // before any picture result arrives.
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        // The status row and its label share one click case, which opens verification only while
        // realNameStatus is 0.
        realname_state_ll = (LinearLayout) findViewById(R.id.realname_state_ll);
        realname_state_ll.setOnClickListener(this);
        attestation_state = (TextView) findViewById(R.id.attestation_state);
        attestation_state.setOnClickListener(this);
        // Sends the account request now. The label updates later, when the callback arrives.
        getRealNamestate();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        // Title bar: the back text closes the screen and the right-hand text opens the publishing
        // notice.
        hometitle_name.setText("房屋求租");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);
        publishrenting_btn = (Button) findViewById(R.id.publishrenting_btn);
        publishrenting_btn.setOnClickListener(this);

        // Both the row and its icon switch the isSameBlog sharing flag.
        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);
        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);

        // Hint labels whose visibility follows the category wheel.
        houseinfo_tip = (TextView) findViewById(R.id.houseinfo_tip);
        roominfo_tip = (TextView) findViewById(R.id.roominfo_tip);
        houseposition_tip = (TextView) findViewById(R.id.houseposition_tip);
        roomjiaju_tip = (TextView) findViewById(R.id.roomjiaju_tip);

        // Title, description, image and video rows each open a child screen whose result fills the
        // row's text.
        creat_title = (TextView) findViewById(R.id.creat_title);
        creat_title.setOnClickListener(this);
        creat_descreb = (TextView) findViewById(R.id.creat_descreb);
        creat_descreb.setOnClickListener(this);
        creat_img = (TextView) findViewById(R.id.creat_img);
        creat_img.setOnClickListener(this);
        creat_video = (TextView) findViewById(R.id.creat_video);
        creat_video.setOnClickListener(this);

        creat_area = (TextView) findViewById(R.id.creat_area);
        creat_area.setOnClickListener(this);
        // Tapping the community name opens the selector. The name can also be overwritten by the
        // nearby search whenever a location fix arrives.
        home_name_tv = (TextView) findViewById(R.id.home_name_tv);
        home_name_tv.setOnClickListener(this);
        // Has no click listener. Only getRentingHouse fills it.
        home_size_tv = (TextView) findViewById(R.id.home_size_tv);

        // check_01 and check_02 open the building and unit wheels. Their labels become part of
        // combinationInfor at submit.
        check_01 = (TextView) findViewById(R.id.check_01);
        check_01.setOnClickListener(this);
        check_02 = (TextView) findViewById(R.id.check_02);
        check_02.setOnClickListener(this);
        creathouse_louceng = (TextView) findViewById(R.id.creathouse_louceng);
        creathouse_louceng.setOnClickListener(this);

        // Owner name, phone and total floors are read as text. Only owner name and phone go into
        // the listing JSON.
        edit_houseallsize = (EditText) findViewById(R.id.edit_houseallsize);
        edit_houseowner = (EditText) findViewById(R.id.edit_houseowner);
        edit_ownerphone = (EditText) findViewById(R.id.edit_ownerphone);
        input_01 = (EditText) findViewById(R.id.input_01);
        input_02 = (EditText) findViewById(R.id.input_02);
        input_03 = (EditText) findViewById(R.id.input_03);
        waterinput_01 = (EditText) findViewById(R.id.waterinput_01);
        waterinput_02 = (EditText) findViewById(R.id.waterinput_02);
        waterinput_03 = (EditText) findViewById(R.id.waterinput_03);
        // Room, living room and toilet counts are parsed with Integer.valueOf at submit when not
        // empty.
        residence_tv = (EditText) findViewById(R.id.residence_tv);
        livingRoom_tv = (EditText) findViewById(R.id.livingRoom_tv);
        toilet_tv = (EditText) findViewById(R.id.toilet_tv);
        // Price field. For a new listing it drives reslutPrice through the watcher, and in edit
        // mode it is parsed at submit.
        creathouse_money = (EditText) findViewById(R.id.creathouse_money);
        room_type = (TextView) findViewById(R.id.room_type);
        room_type.setOnClickListener(this);

        // Each of these rows toggles one 0/1 flag and swaps its icon.
        elevator_view = (LinearLayout) findViewById(R.id.elevator_view);
        elevator_view.setOnClickListener(this);
        propertyFee_view = (LinearLayout) findViewById(R.id.propertyFee_view);
        propertyFee_view.setOnClickListener(this);
        heatingCost_view = (LinearLayout) findViewById(R.id.heatingCost_view);
        heatingCost_view.setOnClickListener(this);
        elevator_im = (ImageView) findViewById(R.id.elevator_im);
        propertyFee_im = (ImageView) findViewById(R.id.propertyFee_im);
        heatingCost_im = (ImageView) findViewById(R.id.heatingCost_im);
        // Orientation, renovation and the type rows each open a wheel pop-up backed by a
        // FindFriendUtil array.
        creathouse_position = (TextView) findViewById(R.id.creathouse_position);
        creathouse_position.setOnClickListener(this);
        creathouse_zhuangxiu = (TextView) findViewById(R.id.creathouse_zhuangxiu);
        creathouse_zhuangxiu.setOnClickListener(this);
        house_rentalType = (TextView) findViewById(R.id.house_rentalType);
        house_rentalType.setOnClickListener(this);
        house_type = (TextView) findViewById(R.id.house_type);
        house_type.setOnClickListener(this);
        roomyonhtu_type = (TextView) findViewById(R.id.roomyonhtu_type);
        roomyonhtu_type.setOnClickListener(this);

        // These containers are looked up but not changed in the shown code.
        houseinfo_linear = (LinearLayout) findViewById(R.id.houseinfo_linear);
        houselouceng_linear = (LinearLayout) findViewById(R.id.houselouceng_linear);
        houseposition_linear = (LinearLayout) findViewById(R.id.houseposition_linear);

        housetype_type = (TextView) findViewById(R.id.housetype_type);
        housetype_type.setOnClickListener(this);

        paymoney_type = (TextView) findViewById(R.id.paymoney_type);
        paymoney_type.setOnClickListener(this);
        houserenting_time = (TextView) findViewById(R.id.houserenting_time);
        houserenting_time.setOnClickListener(this);
        paymoney_time = (TextView) findViewById(R.id.paymoney_time);
        paymoney_time.setOnClickListener(this);

        // Opens the viewing-time wheel, which sets lookHomeTime.
        creatlookhouse_time = (TextView) findViewById(R.id.creatlookhouse_time);
        creatlookhouse_time.setOnClickListener(this);

        // Overlay and its children, made visible when the upload and save chain starts.
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);


        // The container and its text both open the same furniture editor.
        llcreathouse_jiaju = (LinearLayout) findViewById(R.id.llcreathouse_jiaju);
        llcreathouse_jiaju.setOnClickListener(this);//房屋家具家电
        creathouse_jiaju = (TextView) findViewById(R.id.creathouse_jiaju);
        creathouse_jiaju.setOnClickListener(this);
        llcreathouse_other = (LinearLayout) findViewById(R.id.llcreathouse_other);
        llcreathouse_other.setOnClickListener(this);
        creathouse_other = (TextView) findViewById(R.id.creathouse_other);
        creathouse_other.setOnClickListener(this);


        // priceTv shows the price the watcher computes. price_shuishow_tv shows the liquidated
        // damages loaded in edit mode.
        priceTv = (TextView) findViewById(R.id.price_show_tv);
        price_shuishow_tv = (TextView) findViewById(R.id.price_shuishow_tv);
        // Edit mode gets no watcher: reslutPrice is set from the server in getRentingHouse and
        // read again from the field when the user taps publish.
        if (infoId != 0) {
            publishrenting_btn.setText("修改");
            getRentingHouse();
        }else {
            // The watcher keeps reslutPrice in step with the field for a new listing, so
            // addHousesInfo can send it without parsing the text again.
            creathouse_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Long.valueOf needs whole-number text. Typing "2500" gives reslutPrice 2500.0
                    // and a label built by NumberUtil.doubletwopoit, while text such as "12.5"
                    // makes Long.valueOf throw NumberFormatException.
                    if (s.length() != 0) {
                        long price = Long.valueOf(s.toString());//含税费
                        reslutPrice = price;
                        priceTv.setText("含税费价格："+NumberUtil.doubletwopoit(reslutPrice)+"元（出租方利益不受影响）");
                    } else {
                        // Clearing the field resets the price to 0 and empties the label. The
                        // submit check then stops on the empty field.
                        reslutPrice = 0;
                        priceTv.setText("");
                    }
                    // Debug print of each new price.
                    System.out.println("-------reslutPrice----------" + reslutPrice);
                }
            });
        }
    }

    /**
     * Requests the account for the stored user id and shows the real-name status on the label.
     * Only 0 (unverified, red) and 1 (verified, green) change the label; any other value leaves it
     * as it was.
     */
    private void getRealNamestate() {
        SetAccountContract frok = new SetAccountContract();
        // The callback reads model.getData() without a null check, so it depends on the response
        // carrying data.
        frok.UserAccount(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                // Updating realNameStatus here changes what a tap on the status row does.
                realNameStatus = model.getData().getRealNameStatus();
                if (realNameStatus == 0) {
                    // setCompoundDrawables uses the drawable's bounds as given, so the bounds are
                    // set to its minimum size first. Without that the icon would draw with empty
                    // bounds.
                    Drawable draw = getResources().getDrawable(R.mipmap.jd_btn_1234);
                    draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                    attestation_state.setCompoundDrawables(draw, null, null, null);
                    attestation_state.setText("未认证");
                    attestation_state.setTextColor(Color.parseColor("#e81d23"));
                } else if (realNameStatus == 1) {
                    Drawable draw = getResources().getDrawable(R.mipmap.jd_btn_1235);
                    draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                    attestation_state.setCompoundDrawables(draw, null, null, null);
                    attestation_state.setText("已认证");
                    attestation_state.setTextColor(Color.parseColor("#62be06"));
                }
            }
        });
    }

    /**
     * Stops location updates when the screen is hidden. They are not restarted when it returns.
     */
    @Override
    public void onStop() {
        // -----------location config ------------
        locationService.stop();
        // The service is stopped before the superclass call, so no fix is delivered during the
        // rest of the stop.
        super.onStop();
    }

    /**
     * 搜索附近小区
     *
     * @param center
     */
    public void search(LatLng center) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(center);
        // Each call makes its own PoiSearch instance, which the result callback destroys.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Destroyed before the result is read, so the instance serves exactly this one
                // search.
                poiSearch.destroy();
                // A null result or a null list shows "没有数据" and keeps the old name. A non-null but
                // empty list reaches get(0) and throws IndexOutOfBoundsException.
                if (result == null || result.getAllPoi() == null) {
                    ToastUtil.showToast("没有数据");
                    return;
                }
                // Index 0 is the nearest match because of the distance sort, and it overwrites a
                // name picked earlier in the selector.
                home_name_tv.setText(result.getAllPoi().get(0).getName());
                System.out.println("-----检索---" + result.getAllPoi());
            }

            // Detail and indoor callbacks are required by the listener interface; only the list
            // result is used.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        //poi筛选条件
        PoiFilter filter = new PoiFilter.Builder()
                .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                .sortRule(1).build();
        // pageNum 0 is the first page. The radius of 2000 metres and capacity of 20 bound the
        // result set, and scope 2 is passed through as is.
        PoiNearbySearchOption option = new PoiNearbySearchOption().keyword("小区")
                .location(center)
                .pageNum(0)
                .pageCapacity(20)// 每页容量
                .scope(2)// 检索范围
                .poiFilter(filter)// poi结果过滤器
                .radius(2000);// 检索半径（米）
        // The search runs asynchronously, and its result arrives in onGetPoiResult above.
        poiSearch.searchNearby(option);
    }

    /*
      定位回调
    */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Only GPS and network fixes are used. Any other location type is ignored, and lat and lon
         * keep their previous values.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Both coordinates go through NumberUtil.doublepoit before they are stored and
                // searched around.
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // LatLng takes latitude first, so lat comes before lon here.
                LatLng p1 = new LatLng(lat, lon);
                search(p1);
            }

        }
    }

    /**
     * Loads the listing for infoId and copies every code and text into the fields and labels. Only
     * status 0 is applied; any other status leaves the form empty.
     */
    private void getRentingHouse() {
        HousesPresenter testMode = new HousesPresenter();
        // This one request fills everything in edit mode, and the image and video stages at submit
        // depend on the keys it loads.
        testMode.getRentAhouseinfo(infoId, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Keeping the stored keys lets a resubmit without new media send the same
                    // picture, videoUrl and videoCover.
                    picture = model.getData().getPicture();
                    videoUrl = model.getData().getVideoUrl();
                    videoCover = model.getData().getVideoCover();
                    province = model.getData().getProvince();
                    city = model.getData().getCity();
                    district = model.getData().getDistrict();
                    lat = model.getData().getLat();
                    lon = model.getData().getLon();
                    lookHomeTime = model.getData().getLookHomeTime();
                    renovation = model.getData().getRenovation();
                    roomType = model.getData().getRoomType();
                    floor = model.getData().getFloor();
                    orientation = model.getData().getOrientation();
                    houseCompany = model.getData().getHouseCompany();
                    paymentMethod = model.getData().getPaymentMethod();
                    leaseDuration = model.getData().getLeaseDuration();
                    bedroomType = model.getData().getBedroomType();
                    houseType = model.getData().getHouseType();
                    // The server price becomes the price to send, and it is replaced again from
                    // the field when the user taps publish.
                    reslutPrice = model.getData().getExpectedPrice();
                    houseCategory=model.getData().getHouseCategory();
                    houseUseTo=model.getData().getHouseUseTo();
                    elevator=model.getData().getElevator();
                    propertyFee=model.getData().getPropertyFee();
                    heatingCost=model.getData().getHeatingCost();
                    // Loaded here, but addHousesInfo and updateHousesInfo rebuild it from the
                    // labels at submit.
                    combinationInfor=model.getData().getCombinationInfor();
                    creathouse_jiaju.setText(model.getData().getFurnitured());
                    creathouse_other.setText(model.getData().getOtherMatter());
                    // Stored keys were created by uploadImg with the "image/ips" prefix, so
                    // uploadImg keeps them as they are instead of uploading them again.
                    if (!TextUtils.isEmpty(picture)) loadimgList = AtUtils.getStringToList(picture);
                    // The image row reads "已上传" even when the listing has no pictures.
                    creat_img.setText("已上传");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        creat_video.setText("已上传");
                    }
                    creat_title.setText(model.getData().getTitle());
                    if (!TextUtils.isEmpty(model.getData().getFormulation()))
                        creat_descreb.setText(model.getData().getFormulation());
                    // The area label is rebuilt from the three codes. It is also stored in the
                    // shared ChatglobalDef.area.
                    String address = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistrict());
                    ChatglobalDef.area = address;
                    creat_area.setText(address);

                    // Community name, area, owner and phone are placed directly into their views.
                    home_name_tv.setText(model.getData().getVillageName());
                    home_size_tv.setText("" + model.getData().getHousingArea());
                    edit_houseowner.setText(model.getData().getRealName());
                    edit_ownerphone.setText(model.getData().getPhone());
                    // Every server code from here on, except an unset orientation, is used directly as an index into a
                    // FindFriendUtil array. A code of -1, or one past the end of its array, throws
                    // ArrayIndexOutOfBoundsException, and the rest of this callback does not run.
                    creatlookhouse_time.setText(FindFriendUtil.lookhousetime[lookHomeTime]);
                    creathouse_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[renovation]);
                    house_rentalType.setText(FindFriendUtil.houserental[roomType]);


                    // houseCompany is read a second time together with unitCompany, just before
                    // they are used as label indexes.
                    houseCompany = model.getData().getHouseCompany();
                    unitCompany = model.getData().getUnitCompany();
                    check_01.setText(FindFriendUtil.houselouhao[houseCompany]);
                    check_02.setText(FindFriendUtil.housedanyuan[unitCompany]);
                    creathouse_louceng.setText(FindFriendUtil.houselouceng[floor]);
                    // The only guarded index: a negative orientation leaves the orientation label
                    // empty.
                    if (orientation >= 0) {
                        creathouse_position.setText(FindFriendUtil.houseposition[orientation]);
                    }
                    paymoney_type.setText(FindFriendUtil.paymentmethod[paymentMethod]);
                    paymoney_time.setText(FindFriendUtil.paymentmethodtime[leaseDuration]);
                    room_type.setText(FindFriendUtil.bedroomtype[bedroomType]);
                    house_type.setText(FindFriendUtil.rentinghousetype[houseType]);
                    roomyonhtu_type.setText(FindFriendUtil.houseyongtu[houseUseTo]);
                    housetype_type.setText(FindFriendUtil.houseCategory[houseCategory]);
                    creathouse_jiaju.setText(model.getData().getFurnitured());
                    houserenting_time.setText(model.getData().getRentableTime());
                    input_01.setText(model.getData().getHouseNumber());
                    input_02.setText(""+model.getData().getUnitNumber());
                    input_03.setText(""+model.getData().getRoomNumber());
                    waterinput_01.setText(model.getData().getWater());
                    waterinput_02.setText(""+model.getData().getElectricity());
                    waterinput_03.setText(""+model.getData().getCoalGas());
                    residence_tv.setText(""+model.getData().getResidence());
                    livingRoom_tv.setText(""+model.getData().getLivingRoom());
                    toilet_tv.setText(""+model.getData().getToilet());
                    // No watcher exists in edit mode, so setting the text does not change
                    // reslutPrice. The next line sets it explicitly.
                    creathouse_money.setText(""+model.getData().getExpectedPrice());
                    reslutPrice= model.getData().getExpectedPrice();
                    // Shows the server's liquidated damages value; the shown code does not send it
                    // back.
                    price_shuishow_tv.setText(""+model.getData().getLiquidatedDamages());
                    edit_houseallsize.setText(""+model.getData().getTotalFloor());
                    // The flag images follow the loaded values, so a tap toggles from the state
                    // shown.
                    if (elevator==1) {
                        elevator_im.setImageResource(R.mipmap.zc_btn_002);
                    } else {
                        elevator_im.setImageResource(R.mipmap.zc_btn_001);
                    }
                    if (propertyFee==1) {
                        propertyFee_im.setImageResource(R.mipmap.zc_btn_002);
                    } else {
                        propertyFee_im.setImageResource(R.mipmap.zc_btn_001);
                    }
                    if (heatingCost==1) {
                        heatingCost_im.setImageResource(R.mipmap.zc_btn_002);
                    } else {
                        heatingCost_im.setImageResource(R.mipmap.zc_btn_001);
                    }




                }
            }
        });
    }

    /*
    添加房源
   */
    private void addHousesInfo() {
        // Builds the create request from the fields and current view text, then sends it. The room
        // counts are added only when typed in. Integer.valueOf throws NumberFormatException on
        // non-digit text, and the JSONException catch does not handle that.
        JSONObject obj = new JSONObject();
        try {
            // The user id comes from the stored preferences.
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2()); //	用户ID
            // roomState 2 and rentalType -1 are fixed values for this screen.
            obj.put("roomState", 2); //	房屋状态
            obj.put("title", creat_title.getText().toString()); //	标题
            obj.put("picture", picture); //	图片
            obj.put("videoUrl", videoUrl); //	视频
            obj.put("videoCover", videoCover); //	视频封面
            obj.put("villageName", home_name_tv.getText().toString()); //	小区名称
            obj.put("province", province); //	省级地址
            obj.put("city", city); //	地级市地址
            obj.put("district", district); //	县级地址
            obj.put("lat", lat); //	纬度
            obj.put("lon", lon); //	经度
            // Empty room counts are left out of the JSON instead of being sent as 0.
            if (residence_tv.getText().length()>0){
                obj.put("residence",Integer.valueOf(residence_tv.getText().toString())); //几室
            }
            if (livingRoom_tv.getText().length()>0){
                obj.put("livingRoom", Integer.valueOf(livingRoom_tv.getText().toString())); //几厅
            }
            if (toilet_tv.getText().length()>0){
                obj.put("toilet",  Integer.valueOf(toilet_tv.getText().toString())); //几卫
            }

            obj.put("roomType", roomType); //	出租方式
            obj.put("orientation", orientation); //	房屋朝向
            obj.put("renovation", renovation); //	装修程度
            obj.put("rentalType", -1); //	让租类型
            obj.put("bedroomType", bedroomType); //	卧室类型
            // reslutPrice came from the watcher for a new listing. For example, "2500" typed in
            // sends 2500.0.
            obj.put("expectedPrice", reslutPrice); //	期望价格
            obj.put("leaseDuration", leaseDuration); //	租赁时长
            obj.put("lookHomeTime", lookHomeTime); //	看房时间
            obj.put("realName", edit_houseowner.getText().toString()); //	房主姓名
            obj.put("phone", edit_ownerphone.getText().toString()); //	电话
            obj.put("elevator", elevator); //	电梯
            obj.put("propertyFee", propertyFee); //	物业费
            obj.put("heatingCost", heatingCost); //	取暖费
            obj.put("floor", floor); //	楼层
            // Joins the area, community name, building number, building label, unit number, unit
            // label and room number, then "室". With an area "X", community "Y", building 3, unit 2
            // and room 501, the text is X+Y+"3"+check_01+"2"+check_02+"501室".
            combinationInfor=creat_area.getText().toString()+home_name_tv.getText().toString()+input_01.getText().toString()+check_01.getText().toString()+input_02.getText().toString()+
                             check_02.getText().toString()+input_03.getText().toString()+"室";
            obj.put("combinationInfor",combinationInfor);
            obj.put("houseUseTo",houseUseTo);
            obj.put("houseCategory",houseCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("---------添加房源-----------" + obj);
        HousesPresenter houseadd = new HousesPresenter();
        // JoinHouses posts the object. The callback either continues into sharing or closes the
        // screen.
        houseadd.JoinHouses(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onFailure(int code, String error) {
                isPublishing = false;
            }

            @Override
            public void onThrowable(Throwable t) {
                isPublishing = false;
            }

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);

                // The new id from the response is kept so publishBlogall can reference the
                // listing.
                if (model.getStatusCode() == 0) {
                    infoId = model.getData().getInfoId();
                    // Sharing on: the chain continues and the screen closes in addblogInterface.
                    // Sharing off: the overlay is hidden and the screen closes now.
                    if (isSameBlog == 1) {
                        publishBlogall();
                    } else {
                        ProgressBar_ll.setVisibility(View.GONE);
                        finish();
                    }
                } else if (model.getStatusCode() == 101) {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2(model.getStatusMsg());
                }

            }
        });
    }

    /*
    修改房源
   */
    private void updateHousesInfo() {
        // Same JSON as addHousesInfo plus the listing "id", sent to updateHouses. The room counts
        // are again optional, and a non-numeric count throws outside the JSONException catch.
        JSONObject obj = new JSONObject();
        try {
            // infoId is non-zero here because only edit mode calls this.
            obj.put("id", infoId); //	信息ID
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2()); //	用户ID
            // The same fixed roomState and rentalType values as for a new listing.
            obj.put("roomState", 2); //	房屋状态
            obj.put("title", creat_title.getText().toString()); //	标题
            obj.put("picture", picture); //	图片
            obj.put("videoUrl", videoUrl); //	视频
            obj.put("videoCover", videoCover); //	视频封面
            obj.put("villageName", home_name_tv.getText().toString()); //	小区名称
            obj.put("province", province); //	省级地址
            obj.put("city", city); //	地级市地址
            obj.put("district", district); //	县级地址
            obj.put("lat", lat); //	纬度
            obj.put("lon", lon); //	经度
            if (residence_tv.getText().length()>0){
                obj.put("residence",Integer.valueOf(residence_tv.getText().toString())); //几室
            }
            if (livingRoom_tv.getText().length()>0){
                obj.put("livingRoom", Integer.valueOf(livingRoom_tv.getText().toString())); //几厅
            }
            if (toilet_tv.getText().length()>0){
                obj.put("toilet",  Integer.valueOf(toilet_tv.getText().toString())); //几卫
            }

            obj.put("roomType", roomType); //	出租方式
            obj.put("orientation", orientation); //	房屋朝向
            obj.put("renovation", renovation); //	装修程度
            obj.put("rentalType", -1); //	让租类型
            obj.put("bedroomType", bedroomType); //	卧室类型
            obj.put("expectedPrice", reslutPrice); //	期望价格
            obj.put("leaseDuration", leaseDuration); //	期望租赁时长
            obj.put("lookHomeTime", lookHomeTime); //	看房时间
            obj.put("realName", edit_houseowner.getText().toString()); //	房主姓名
            obj.put("phone", edit_ownerphone.getText().toString()); //	电话
            obj.put("elevator", elevator); //	电梯
            obj.put("propertyFee", propertyFee); //	物业费
            obj.put("heatingCost", heatingCost); //	取暖费
            obj.put("floor", floor); //	楼层
            combinationInfor=creat_area.getText().toString()+home_name_tv.getText().toString()+input_01.getText().toString()+check_01.getText().toString()+input_02.getText().toString()+
                    check_02.getText().toString()+input_03.getText().toString()+"室";
            obj.put("combinationInfor",combinationInfor);
            obj.put("houseUseTo",houseUseTo);
            obj.put("houseCategory",houseCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Debug print of the full update request.
        System.out.println("---------更新房源-----------" + obj);
        HousesPresenter houseadd = new HousesPresenter();
        // updateHouses uses the raw BaseResponse type because only the status and message are
        // read.
        houseadd.updateHouses(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onFailure(int code, String error) {
                // Failure paths only reset the guard, so the user can tap publish again.
                isPublishing = false;
            }

            @Override
            public void onThrowable(Throwable t) {
                isPublishing = false;
            }

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 follows the same blog-share choice as for a new listing. Any other
                // status hides the overlay and shows the server's message.
                if (model.getStatusCode() == 0) {
                    if (isSameBlog == 1) {
                        publishBlogall();
                    } else {
                        ProgressBar_ll.setVisibility(View.GONE);
                        finish();
                    }
                } else {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2(model.getStatusMsg());
                }
            }
        });
    }

    /*
    七牛云上传照片
     */
    private void uploadImg(final ArrayList<String> addlist) {

        // Makes the overlay visible, rebuilds picture from the list and uploads every entry that
        // is not already stored. The last image to finish starts the video stage if a cover path
        // exists, otherwise the update or the add.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        // picture and imgindex are reset so a repeated submit builds the key list from scratch.
        picture = "";
        imgindex = 0;
        // An empty list returns with the overlay showing. The publish handler calls this only when
        // the list has entries.
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        // picture gets its keys in list order right away. Upload completions arrive later and only
        // advance imgindex.
        for (int i = 0; i < addlist.size(); i++) {
            // Entries that contain "image/ips" are keys that are already stored. They count as
            // finished at once and are not uploaded.
            if (addlist.get(i).contains("image/ips")) {
                if (i == 0) {
                    picture = addlist.get(i);
                } else {
                    picture += "," + addlist.get(i);
                }
                imgindex++;
                // If every entry was already stored, the last loop pass reaches the size and
                // starts the next stage itself. Example: two stored keys give imgindex 1 and then
                // 2, which equals the size of 2.
                if (imgindex == addlist.size()) {
                    // A chosen video goes first, and upLoadVideo then saves the listing.
                    if (videcverstrurl!=null) {
                        upLoadVideo(videcverstrurl,videstrurl);
                    } else if (infoId != 0) {
                        updateHousesInfo();
                    } else {
                        addHousesInfo();
                    }

                }
                // Skips the upload code below for a stored entry.
                continue;
            }
            // FileHttpHelper builds a file name with the ".jpg" extension, and the "image/ips"
            // prefix is put in front to make the storage key.
            String name = FileHttpHelper.getInstance().getFileName(".jpg");
            String fileKey;
            // Example: list [stored "image/ipsA", local path] gives picture
            // "image/ipsA,image/ips"+name. When the upload succeeds, imgindex goes from 1 to 2,
            // which equals the size, and the next stage runs.
            fileKey = "image/ips" + name; //增加名字
            if (i == 0) {
                picture = fileKey;
            } else {
                picture += "," + fileKey;
            }
            // Uploads the local file under fileKey. The key is already in picture, so the listing
            // refers to it once the chain finishes.
            FileHttpHelper.getInstance().upLoadFile(addlist.get(i), fileKey, new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    // Completions may come in any order. Only the count matters, and the callback
                    // that brings it to the list size continues the chain.
                    imgindex++;
                    if (imgindex == addlist.size()) {
                        if (videcverstrurl!=null) {
                            upLoadVideo(videcverstrurl,videstrurl);
                            return;
                        }
                        if (infoId != 0) {
                            updateHousesInfo();
                        } else {
                            addHousesInfo();
                        }

                    }
                }

                @Override
                public void onFail() {
                    isPublishing = false;
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        }
    }

    /**
     * Saves right away when the cover path already holds "image/ips". Otherwise it uploads the
     * cover, then the video, and saves after the video upload succeeds. The returned file names
     * become videoCover and videoUrl.
     */
    private void upLoadVideo(final String imgUrl,final String videUrl) {
        // A stored cover is taken to mean the video is stored too, so neither is uploaded again.
        if (imgUrl.contains("image/ips")) {
            if (infoId != 0) {
                updateHousesInfo();
            } else {
                addHousesInfo();
            }
        } else {
            // This upLoadFile overload takes a prefix and extension and reports the stored name
            // through onSuccess.
            FileHttpHelper.getInstance().upLoadFile(imgUrl, "image/ips", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    // The cover name is stored before the video upload starts, so both names are
                    // set when the save runs.
                    videoCover = fileName;
                    System.out.println("------视频videoCover----" + videoCover);
                    // The video upload is nested in the cover's success callback, so it starts
                    // only after the cover is stored.
                    FileHttpHelper.getInstance().upLoadFile(videUrl, "video/ips", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            videoUrl = fileName;
                            System.out.println("------视频----" + videoUrl);
                            // Same branch as everywhere else: a non-zero infoId updates, otherwise
                            // adds.
                            if (infoId!=0) {
                                updateHousesInfo();
                            } else {
                                addHousesInfo();
                            }
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                }

                @Override
                public void onFail() {

                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
    }

    /**
     * Dispatches every click registered in onCreate: child screens, wheel pop-ups, flag toggles,
     * the sharing switch and the publish chain.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Cases without a break fall through, which lets a container and its label share one
        // action.
        switch (v.getId()) {
            case R.id.realname_state_ll:
            case R.id.attestation_state:
                // Verification opens only while realNameStatus is 0. onActivityResult reloads the
                // status for Back_Account whatever the result code.
                if (realNameStatus == 0) {
                    startActivityForResult(new Intent(PublishQiuRentingActivity.this, RealNameStatusActivity.class), Back_Account);
                }
                break;

            case R.id.hometitle_fanhui:
                // Closes without saving. Uploads already started keep running in the background.
                this.finish();
                break;
            case R.id.hometitle_qita:
                // Plain start; no result is expected from the notice screen.
                startActivity(new Intent(PublishQiuRentingActivity.this, NoticePublishNoticeMsgActivity.class));

                break;
            case R.id.creat_title:
                // The title editor gets the current text and a heading, and returns result code 1
                // with a "title" extra.
                intent = new Intent(PublishQiuRentingActivity.this, InputTitleActivity.class);
                intent.putExtra("title", creat_title.getText().toString());
                intent.putExtra("content_txt", "房屋标题");
                startActivityForResult(intent, BACK_CONTENT1);
                break;
            case R.id.creat_descreb:
                // The description editor returns result code 1 with a "content" extra.
                intent = new Intent(PublishQiuRentingActivity.this, InputContentActivity.class);
                intent.putExtra("content", creat_descreb.getText().toString());
                intent.putExtra("content_txt", "房屋描述");
                startActivityForResult(intent, BACK_CONTENT2);
                break;
            case R.id.creat_img:
                // The picture screen gets the current list. It returns IMGADD_BACK with the new
                // list in "imgurl".
                intent = new Intent(PublishQiuRentingActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                // picturetype 1 asks for picture mode, as the existing inline note says.
                intent.putExtra("picturetype", 1); //1为图片上传
                intent.putExtra("picturetitle", "房屋图片");
                startActivityForResult(intent, BACK_IMG);
                break;
            case R.id.creat_video://视频上传界面
                // The video screen returns RESULT_OK with "image_url" and "video_url" paths.
                intent = new Intent(PublishQiuRentingActivity.this, ChooseVideoCardActivity.class);
                intent.putExtra("title_name", "视频介绍");
                startActivityForResult(intent, BACK_VIDEO);
                break;
            case R.id.creat_area:
                AddressPopu();
                break;
            case R.id.home_name_tv:
                // The selector returns result code 10 with a PoiInfo under "PoiInfo".
                intent = new Intent(PublishQiuRentingActivity.this, HomeSelectorActivity.class);
                startActivityForResult(intent, BACK_location);
                break;
            case R.id.check_01:
                initlouhaoPopu();
                break;
            case R.id.check_02:
                initdanyuanPopu();
                break;
            case R.id.elevator_view:
                // Example: elevator 0 becomes 1 and the icon switches to zc_btn_002; a second tap
                // returns it to 0.
                if (elevator == 0) {
                    elevator = 1;
                    elevator_im.setImageResource(R.mipmap.zc_btn_002);
                } else {
                    elevator = 0;
                    elevator_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.propertyFee_view:
                if (propertyFee == 0) {
                    propertyFee = 1;
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_002);
                } else {
                    propertyFee = 0;
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.heatingCost_view:
                if (heatingCost == 0) {
                    heatingCost = 1;
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_002);
                } else {
                    heatingCost = 0;
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.creathouse_zhuangxiu:
                initzhuangxiuPopu();
                break;

            case R.id.creathouse_louceng:
                initloucengPopu();
                break;
            case R.id.creathouse_position:
                initpositionPopu();
                break;
            case R.id.paymoney_time:
                initpaytimePopu();
                break;
            case R.id.paymoney_type:
                initpayPopu();
                break;

            case R.id.creatlookhouse_time:
                inittimePopu();

                break;
            case R.id.llcreathouse_jiaju:
            case R.id.creathouse_jiaju:
                intent = new Intent(PublishQiuRentingActivity.this, InputJiaJuActivity.class);
                intent.putExtra("jiajucontent", creathouse_jiaju.getText().toString());
                intent.putExtra("content_txt", "房屋家具家电");
                intent.putExtra("tipcontent", "请准确填写您房屋中的家具家电数量，例如：2台电视、1个衣柜...");
                startActivityForResult(intent, BACK_ADDJIAJU);
                break;

            case R.id.llcreathouse_other:
            case R.id.creathouse_other:
                intent = new Intent(PublishQiuRentingActivity.this, InputJiaJuActivity.class);
                intent.putExtra("jiajucontent", creathouse_other.getText().toString());
                intent.putExtra("content_txt", "其他约定事项");
                intent.putExtra("tipcontent", "请其他约定事项");
                startActivityForResult(intent, BACK_ADDOTHER);
                break;
            // tip_select has no statements and falls through into the tip_ll case.
            case R.id.tip_select:

            case R.id.tip_ll:
                // Toggles sharing: 1 to 0 shows pub_zjj_btn_nor_124, and 0 to 1 shows
                // pub_txxc_image_201.
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            // Checks run in order and the first failure shows a toast and returns. This happens
            // before isPublishing is set, so a failed check blocks nothing later.
            case R.id.publishrenting_btn:
                // Area codes are -1 until an area is confirmed, and a cancelled area pick sets
                // them back to -1.
                if (province==-1){
                    ToastUtil.showToast2("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(home_name_tv.getText().toString())){
                    ToastUtil.showToast2("请选择小区");
                    return;
                }
                // Room counts and orientation are required only for category 0. The other
                // categories skip straight to the floor check.
                if (houseCategory==0){
                    if (TextUtils.isEmpty(residence_tv.getText().toString())){
                        ToastUtil.showToast2("请输入几居室");
                        return;
                    }
                    if (TextUtils.isEmpty(livingRoom_tv.getText().toString())){
                        ToastUtil.showToast2("请输入几厅");
                        return;
                    }
                    if (TextUtils.isEmpty(toilet_tv.getText().toString())){
                        ToastUtil.showToast2("请输入几卫");
                        return;
                    }
                    if (orientation==-1){
                        ToastUtil.showToast2("请选择房屋朝向");
                        return;
                    }
                }
                // floor, renovation, leaseDuration and lookHomeTime start at -1, so each blocks
                // submit until its wheel has been confirmed.
                if (floor==-1){
                    ToastUtil.showToast2("请选择房屋楼层");
                    return;
                }
                if (renovation==-1){
                    ToastUtil.showToast2("请选择期望装修");
                    return;
                }
                // roomType and bedroomType start at 0, so these checks stop only a -1 loaded from
                // the server.
                if (roomType==-1){
                    ToastUtil.showToast2("请选择期望出租类型");
                    return;
                }
                if (bedroomType==-1){
                    ToastUtil.showToast2("请选择期望房间类型");
                    return;
                }
                // An empty price field stops here. The watcher would have set reslutPrice to 0 for
                // it.
                if (TextUtils.isEmpty(creathouse_money.getText().toString())){
                    ToastUtil.showToast2("请输入期望租金");
                    return;
                }

                // An empty "other matters" field is filled with "无" right away. The text stays
                // even if a later check returns.
                if (TextUtils.isEmpty(creathouse_other.getText().toString())){
                    creathouse_other.setText("无");
                }
                // Lease duration and viewing time are checked after the "other matters" default.
                if (leaseDuration == -1) {
                    ToastUtil.showToast2("请选择租赁时长");
                    return;
                }
                if (lookHomeTime == -1) {
                    ToastUtil.showToast2("请选择看房时间");
                    return;
                }

                // Placed after validation, so a tap during a running chain passes the checks again
                // and then stops here.
                if (isPublishing) {
                    return;
                }
                // Set before any upload starts. The failure callbacks clear it, and a successful
                // chain ends by closing the screen.
                isPublishing = true;
                // The overlay shows here for the non-image stages; uploadImg also shows it.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                if (infoId != 0) {
                    // Edit mode has no watcher, so the field is parsed now. Double.valueOf accepts
                    // decimals such as "2500.5", and text it cannot parse throws
                    // NumberFormatException.
                    reslutPrice = Double.valueOf(creathouse_money.getText().toString());
                }
                // Images go up first, then the video; the last upload saves the listing. Only the
                // first stage that applies is called here.
                if (loadimgList.size() > 0) {
                    uploadImg(loadimgList);
                } else if (videcverstrurl != null) {
                    upLoadVideo(videcverstrurl, videstrurl);
                } else if (infoId != 0) {
                    updateHousesInfo();
                } else {
                    addHousesInfo();
                }
                break;

            case R.id.house_rentalType:
                initrentalPopu();
                break;
            case R.id.room_type:
                initroomPopu();
                break;
            case R.id.roomyonhtu_type:
                inithouseyongPopu();
                break;
            case R.id.houserenting_time:
                // The dialog gets a callback. The text it returns only fills the rentable-time
                // label.
                new BirthDayCheckDialog(PublishQiuRentingActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // Builds year-month-day from the callback values, with month and day
                        // passed through DateFormatUtils.formatStr.
                        houserenting_time.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.house_type:
                inithousePopu();
                break;
            case R.id.housetype_type:
                inithousetypePopu();

                break;
            default:
                break;
        }
    }

    /**
     * 根据RequestCode获取相应的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches each request code, with its expected result code where one is checked, and
        // copies the returned data into fields and labels. Results that do not match any branch
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // The text editors signal success with result code 1. Any other code keeps the current
        // text.
        if (requestCode == BACK_CONTENT1 && resultCode == 1) {
            creat_title.setText(data.getStringExtra("title"));
        }
        // Reloads the verification status on any return from that screen, including a cancel.
        if (requestCode == Back_Account) {
           getRealNamestate();
        }
        if (requestCode == BACK_CONTENT2 && resultCode == 1) {
            creat_descreb.setText(data.getStringExtra("content"));
        }

        // Only IMGADD_BACK is accepted. The "imgurl" list becomes loadimgList, which the next
        // submit uploads.
        if (requestCode == BACK_IMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            // The three sizes are joined as strings: sizes 2, 3 and 1 print "231".
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            // The returned list replaces loadimgList, so images removed on that screen are left
            // out of the next upload.
            loadimgList = imgList;
            creat_img.setText("已上传");
        }

       // RESULT_OK is the code the video screen returns here.
       if (requestCode==BACK_VIDEO&&resultCode==RESULT_OK){
           // Paths are only stored here. They are uploaded at submit, and a non-null cover path
           // enables the video stage.
           videcverstrurl=data.getStringExtra("image_url");
           videstrurl=data.getStringExtra("video_url");
           System.out.println("------vide--------"+videcverstrurl+"[]"+videstrurl);
           creat_video.setText("已上传");
       }
        // Result code 10 carries the chosen community. Its coordinates replace lat and lon, and
        // its name replaces the name from the nearby search.
        if (requestCode == BACK_location && resultCode == 10) {
            Bundle b = data.getExtras();  //选择页面回传的数据
            // data.getExtras() and the "PoiInfo" parcelable are read without null checks.
            PoiInfo info = b.getParcelable("PoiInfo");
            lat = info.getLocation().latitude;
            lon = info.getLocation().longitude;
            locationaddress = info.address;
            home_name_tv.setText(info.getName());
        }

        // Furniture text comes back under "jiajucontent" with result code 1 and goes straight into
        // its label.
        if (requestCode == BACK_ADDJIAJU && resultCode == 1) {
            String jiajucontent = data.getStringExtra("jiajucontent");
            creathouse_jiaju.setText(data.getStringExtra("jiajucontent"));
            System.out.println("--------combinationInfor-----" + combinationInfor);
        }

        // The "other matters" editor uses the same extra key and result code, under its own
        // request code.
        if (requestCode == BACK_ADDOTHER && resultCode == 1) {
            String jiajucontent = data.getStringExtra("jiajucontent");
            creathouse_other.setText(data.getStringExtra("jiajucontent"));

        }


    }

    /**
     * Required by OnWheelChangedListener, and each wheel registers this activity. Choices are read
     * from getCurrentItem when confirm is tapped, so the method has nothing to do.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * 出租类型
     */
    private void initrentalPopu() {
        // Shows the rental-type wheel pop-up. The same pattern repeats in every wheel pop-up
        // below: inflate search_degrees_popu, fill a one-item wheel from a FindFriendUtil array,
        // dim the window while it is open, and store the wheel index in a field on confirm.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView rental_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("出租类型");

        // Full width and wrapped height, shown at the bottom of the screen.
        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable together let a tap outside or the back
        // key close the pop-up. Older Android releases need the background for that.
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lowers the window alpha to 0.4 to dim the screen behind the pop-up. The dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back-arrow view only supplies the window to attach to; gravity places the pop-up at
        // the bottom centre.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether from confirm, cancel or an outside tap, so the
                // screen brightness is restored in each case.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Registers this activity as change listener, whose onChanged does nothing.
        rental_wheelview.addChangingListener(this);
        // Only one row of the wheel is visible at a time.
        rental_wheelview.setVisibleItems(1);
        // Wheel positions match the array indexes, so the chosen position can be used directly as
        // the code that is sent.
        rental_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houserental));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: the wheel resting on position 2 sets roomType to 2 and shows
                // houserental[2].
                roomType = rental_wheelview.getCurrentItem();
                house_rentalType.setText(FindFriendUtil.houserental[roomType]);
                popupDegrees.dismiss();
            }

        });
        // Cancel closes the pop-up and keeps the previous choice.
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 卧室类型
     */
    private void initroomPopu() {
        // Bedroom-type wheel, same pattern. Confirm sets bedroomType and the room_type label.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView room_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("卧室类型");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        room_wheelview.addChangingListener(this);
        room_wheelview.setVisibleItems(1);
        room_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.bedroomtype));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position chosen here is sent as bedroomType.
                bedroomType = room_wheelview.getCurrentItem();
                room_type.setText(FindFriendUtil.bedroomtype[bedroomType]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 房源类型
     */
    private void inithousePopu() {
        // House-type wheel, same pattern. Confirm sets houseType and the house_type label.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView house_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("房源类型");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.rentinghousetype));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listing JSON does not include houseType; it only drives the label here and
                // in edit mode.
                houseType = house_wheelview.getCurrentItem();
                house_type.setText(FindFriendUtil.rentinghousetype[houseType]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 房屋用途
     */
    private void inithouseyongPopu() {
        // Usage wheel, same pattern. Confirm sets houseUseTo, which is sent with the listing.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView house_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("房屋用途");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houseyongtu));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index comes from the houseyongtu array, the same one getRentingHouse uses to
                // show a loaded value.
                houseUseTo = house_wheelview.getCurrentItem();
                roomyonhtu_type.setText(FindFriendUtil.houseyongtu[houseUseTo]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 房屋类别
     */
    private void inithousetypePopu() {
        // Category wheel, same pattern. Confirming also switches four hint labels, and the chosen
        // category decides which fields submit requires.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView house_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("房屋类别");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houseCategory));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Category 0 makes submit require room counts and orientation; any other position
                // skips those checks.
                houseCategory = house_wheelview.getCurrentItem();
                housetype_type.setText(FindFriendUtil.houseCategory[houseCategory]);
                // Positions 1 to 6 show the four hints; position 0, or any higher position, hides
                // them.
                if (houseCategory==1||houseCategory==2||houseCategory==3||houseCategory==4||houseCategory==5||houseCategory==6){
                    houseinfo_tip.setVisibility(View.VISIBLE);
                    roominfo_tip.setVisibility(View.VISIBLE);
                    houseposition_tip.setVisibility(View.VISIBLE);
                    roomjiaju_tip.setVisibility(View.VISIBLE);
                }else {
                    // getRentingHouse sets houseCategory without touching these hints, so after a
                    // load they keep their layout state until this wheel is confirmed.
                    houseinfo_tip.setVisibility(View.GONE);
                    roominfo_tip.setVisibility(View.GONE);
                    houseposition_tip.setVisibility(View.GONE);
                    roomjiaju_tip.setVisibility(View.GONE);
                }


                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 支付方式
     */
    private void initpayPopu() {
        // Payment-method wheel, same pattern. Confirm sets paymentMethod and the paymoney_type
        // label.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView pay_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("支付方式");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.paymentmethod));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value is kept and shown, but submit neither checks it nor adds it to the
                // listing JSON.
                paymentMethod = pay_wheelview.getCurrentItem();
                paymoney_type.setText(FindFriendUtil.paymentmethod[paymentMethod]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 租赁时长
     */
    private void initpaytimePopu() {
        // Lease-duration wheel, same pattern. It uses the paymentmethodtime array and sets
        // leaseDuration, which submit requires.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView pay_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("租赁时长");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.paymentmethodtime));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming here is what lets the lease-duration check pass at submit.
                leaseDuration = pay_wheelview.getCurrentItem();
                paymoney_time.setText(FindFriendUtil.paymentmethodtime[leaseDuration]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 楼号
     */
    private void initlouhaoPopu() {
        // Building wheel, same pattern. Confirm sets houseCompany and check_01, whose text goes
        // into combinationInfor.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView louhao_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("楼单位");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houselouhao));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // houseCompany is kept as a code, but combinationInfor takes the label text, not
                // the code.
                houseCompany = louhao_wheelview.getCurrentItem();
                // louhaotext keeps the last label; the unit wheel reuses the same field.
                louhaotext = FindFriendUtil.houselouhao[houseCompany];
                System.out.println("-------------" + louhaotext);
                // This text is what addHousesInfo and updateHousesInfo read when they build
                // combinationInfor.
                check_01.setText(louhaotext);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 单元
     */
    private void initdanyuanPopu() {
        // Unit wheel, same pattern. Confirm sets unitCompany and check_02.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView louhao_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("单元");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.housedanyuan));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // unitCompany is used only to index the label here and in edit mode; the listing
                // JSON does not include it.
                unitCompany = louhao_wheelview.getCurrentItem();
                // Overwrites louhaotext, so it always holds whichever of the two wheels was
                // confirmed last.
                louhaotext = FindFriendUtil.housedanyuan[unitCompany];
                System.out.println("-------------" + louhaotext);
                check_02.setText(louhaotext);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 楼层
     */
    private void initloucengPopu() {
        // Floor wheel, same pattern. Confirm sets floor, which submit requires.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView louceng_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("楼层");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        louceng_wheelview.addChangingListener(this);
        louceng_wheelview.setVisibleItems(1);
        louceng_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houselouceng));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 is a valid floor, so only the initial -1 fails the check.
                floor = louceng_wheelview.getCurrentItem();
                System.out.println("-------------" + floor);
                creathouse_louceng.setText(FindFriendUtil.houselouceng[floor]);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 朝向
     */
    private void initpositionPopu() {
        // Orientation wheel, same pattern. Confirm sets orientation, which is required for
        // category 0.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView position_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("朝向");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        position_wheelview.addChangingListener(this);
        position_wheelview.setVisibleItems(1);
        position_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.houseposition));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any confirmed position is 0 or more, so the getRentingHouse guard and the
                // category-0 check both pass.
                orientation = position_wheelview.getCurrentItem();
                positiontext = FindFriendUtil.houseposition[orientation];
                System.out.println("-------------" + orientation);
                creathouse_position.setText(positiontext);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 装修
     */
    private void initzhuangxiuPopu() {
        // Renovation wheel, same pattern. Confirm sets renovation, which submit requires.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView zhuangxiu_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("装修");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        zhuangxiu_wheelview.addChangingListener(this);
        zhuangxiu_wheelview.setVisibleItems(1);
        zhuangxiu_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.housezhuangxiu));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen position is sent as the "renovation" code.
                renovation = zhuangxiu_wheelview.getCurrentItem();
                zhuangxiutext = FindFriendUtil.housezhuangxiu[renovation];
                System.out.println("-------------" + renovation);
                creathouse_zhuangxiu.setText(zhuangxiutext);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 看房时间
     */
    private void inittimePopu() {
        // Viewing-time wheel, same pattern. Confirm sets lookHomeTime, which submit requires.
        View popupDegree = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);

        final WheelView time_wheelview = (WheelView) popupDegree.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) popupDegree.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView title = (TextView) popupDegree.findViewById(R.id.search_marry_name);
        title.setText("看房时间");

        final PopupWindow popupDegrees = new PopupWindow(popupDegree, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 设置popuwindow关闭监听
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        time_wheelview.addChangingListener(this);
        time_wheelview.setVisibleItems(1);
        time_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishQiuRentingActivity.this, FindFriendUtil.lookhousetime));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position and label are stored together; submit sends the position.
                lookHomeTime = time_wheelview.getCurrentItem();
                timetext = FindFriendUtil.lookhousetime[lookHomeTime];

                System.out.println("-------------" + lookHomeTime);
                creatlookhouse_time.setText(timetext);
                popupDegrees.dismiss();
            }

        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * Dismisses a pop-up when one is given; null does nothing.
     */
    private void setPopuDismiss(PopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 设置所在地区
     */
    private void AddressPopu() {

        // Area selection: submit stores the codes and label, cancel clears them, and the dismiss
        // listener stores the codes again after a submit; back or a tap outside changes nothing.
        final NoLineAreaSelectCommon area = new NoLineAreaSelectCommon(PublishQiuRentingActivity.this,
                getWindowManager());
        // The area helper builds its own pop-up; setUpViews gets an empty string as its starting
        // value.
        area.initAddressPopu();
        area.setUpViews("");
        // Dims the window. The submit, cancel and dismiss handlers each set the alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array because the listeners below can only capture effectively final
        // locals but must share and change this flag.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Restores brightness here as well as in the dismiss listener.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Set before the dismiss call, so the dismiss listener sees a confirmed pick and
                // stores the codes.
                confirmed[0] = true;
                // Closing the pop-up here runs the dismiss listener, which computes the same codes
                // as the lines after this.
                area.setPopuDismiss(area.popupAddress);
                // The helper's values are one higher than the stored codes, so the branches below
                // subtract 1.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For the four province values 1, 24, 26 and 31, the second level is stored as
                // district and city is set to 0. Example: helper values 1 and 4 give province 0,
                // district 3, city 0.
                if (province==1||province==24||province==26||province==31){
                    province=area.getPro()-1;
                    district=area.getCity()-1;
                    city=0;
                }else {
                    // Otherwise all three levels shift down by one. Example: helper values 5, 3, 7
                    // give province 4, city 2, district 6.
                    province=area.getPro()-1;
                    city=area.getCity()-1;
                    district=area.getdistrict()-1;
                }
                // The helper's address text is formatted by Common.formatCityString for the area
                // label.
                address = area.getStrAddres();
                creat_area.setText(Common.formatCityString(address));
            }
        });
        // Cancel clears the area, so submit stops with the "请选择地区" toast until an area is
        // confirmed.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // -1 in all three codes is the same "no area" state the fields start with.
                province = -1;
                city = -1;
                district = -1;
                // The label shows "不限" after a cancel.
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                creat_area.setText(address);
            }
        });

        // 设置popuwindow关闭监听
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores brightness for every kind of dismiss.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Back or an outside tap leaves confirmed false, so the area stays as it was
                // before the pop-up opened.
                if (!confirmed[0]) {
                    return;
                }
                // The same mapping as the submit handler, applied again from the helper's values.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                if (province==1||province==24||province==26||province==31){
                    province=area.getPro()-1;
                    district=area.getCity()-1;
                    city=0;
                }else {
                    province=area.getPro()-1;
                    city=area.getCity()-1;
                    district=area.getdistrict()-1;
                }
                // Updates address only; the label was already set by the submit handler.
                address = area.getStrAddres();
            }
        });
    }

    /**
     * Builds and sends a blog post that shares the saved listing. It runs only when isSameBlog is
     * 1 and the save returned status 0, so infoId is set by then.
     */
    private void publishBlogall() {
        // The share reference type is the constant 10.
        useredtype = String.valueOf(10);
        shareinfoId = String.valueOf(infoId);
        // Joins 1, the listing id and the type. Example: infoId 345 gives "1,345,10".
        String shareInfo = 1 + "," + shareinfoId + "," + useredtype;

        // The post reuses the listing's title, description and comma-joined image keys.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2()); //	用户ID
            obj.put("title", creat_title.getText().toString()); //	标题
            obj.put("content", creat_descreb.getText().toString()); //	动态内容
            obj.put("imgUrl", picture); //	图片
            // sendType 1, classify 0, tag 30, blogType 0 and anonymousType 0 are fixed values for
            // this post.
            obj.put("sendType", 1); //	查看权限
            obj.put("classify", 0);
            obj.put("tag", 30); //	标签
            obj.put("blogType", 0);
            obj.put("shareInfo", shareInfo);
            obj.put("anonymousType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------分享生活圈---------" + obj);
        // The presenter sends the post and reports back through addblogInterface below.
        addblogPre.addHomeBlogs(obj);
    }

    /**
     * Final step of the sharing path: hides the overlay and closes the screen. The response
     * content is not read.
     */
    @Override
    public void addblogInterface(PublishBlogRespone respone) {
        ProgressBar_ll.setVisibility(View.GONE);
        finish();
    }

}
