/*
 * Runs a form for listing a house for sale. It either creates a new listing or, when started with
 * a nonzero "infoId" extra, loads that listing and saves changes to it. Values come from text
 * inputs, wheel popups that store the chosen index as a code, an area picker, child screens
 * started for a result, and a location fix that fills in a nearby residential community.
 * Publishing checks the form, uploads new images and then an optional video cover and video, and
 * only after those finish sends one JSON request to add or update the listing. A successful save
 * either shares the listing as a blog post and finishes when the presenter reports back, or
 * finishes at once.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view, as the change listener for each wheel, and
 * as the view that the blog presenter reports its publish result to.
 */
public class PublishSellHouseActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, HomeBlogContract.addblogVIew {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    private LinearLayout tip_ll;
    private ImageView tip_select;
    private Button publishrenting_btn;
    private TextView creat_title, home_name_tv, creathouse_type, creathouse_louceng, creathouse_position,
            home_size_tv, creathouse_zhuangxiu, creatlookhouse_time, creat_descreb, creat_img, creat_video, creat_area;
    private EditText creathouse_money, livingRoom_tv, residence_tv, toilet_tv,edit_sellowner,edit_houseallsize;
    private EditText input_01, input_02, input_03;
    private TextView check_01, check_02;



    /**
     * finishaddlist, imgList and delelist take the lists returned by the image picker. loadimgList
     * is passed back to the picker and uploaded on publish, and it can mix local paths with keys
     * that are already uploaded.
     */
    private ArrayList<String> finishaddlist, imgList, loadimgList, delelist;
    /**
     * Counts images whose upload has finished or that needed no upload. uploadImg moves on to the
     * next step when this count equals the list size.
     */
    int imgindex;
    /**
     * videcverstrurl and videstrurl hold the cover and video chosen on the video screen and stay
     * null until one is picked. videoUrl and videoCover are the keys sent to the server. picture
     * is the comma-joined image key string. locationaddress is set once a community is picked,
     * which stops the automatic nearby search.
     */
    String shareinfoId, useredtype, videstrurl, videcverstrurl, videoUrl, videoCover, picture, address, locationaddress;
    /**
     * houseCompany and unitCompany index the building and unit label arrays and default to 0, so
     * onClick never rejects them.
     */
    int houseCompany, unitCompany,residence;

    /**
     * Area codes, where -1 means no area is chosen, which blocks publishing. AddressPopu derives
     * them from picker positions and getSellHouse copies them from the server.
     */
    private int province = -1, city = -1, district = -1;
    /**
     * Indexes into the FindFriendUtil label arrays, sent to the server as codes. -1 means not
     * chosen yet, and onClick checks each one before publishing.
     */
    int roomType = -1, orientation = -1, renovation = -1, floor = -1, lookHomeTime = -1;

    /**
     * Request codes for startActivityForResult. onActivityResult matches each one together with
     * the result code that the child screen returns.
     */
    private static final int BACK_CONTENT1 = 100, BACK_CONTENT2 = 200, BACK_IMG = 300, BACK_VIDEO = 400, BACK_location = 500;

    private String texttype, textlouceng, zhuangxiutext, louhaotext, timetext, positiontext;  //  房屋类型，房屋楼层，房屋装修,楼号文字,看房时间文字,方位文字
    /**
     * Created, configured and started in onCreate, and stopped in onStop.
     */
    public LocationService locationService;

    public Vibrator mVibrator;
    /**
     * Rounded by NumberUtil.doublepoit when they come from a location fix. They are taken
     * unchanged from a picked community or a loaded listing.
     */
    private double lon, lat;
    /**
     * Prevents a second publish from starting while the upload and save chain is still running.
     */
    private boolean isPublishing = false;


    /**
     * Registered with locationService in onCreate and called with each fix the service delivers.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Sends the share post. Its result comes back through addblogInterface.
     */
    private HomeBlogPresenter addblogPre;

    /**
     * 1 means share the listing as a blog post after saving, and 0 means finish right after
     * saving. tip_select and tip_ll both toggle it.
     */
    private int isSameBlog = 1;
    /**
     * 0 means a new listing. Otherwise it is the id of the listing being edited. After a
     * successful add it is set to the new id so that publishBlogall can refer to it.
     */
    private long infoId;

    /**
     * Reads infoId first because the location listener and the publish step both branch on it.
     * Then it starts location updates and binds every view. In edit mode it relabels the button
     * and loads the listing last, because the load callback writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishsell);
        addblogPre = new HomeBlogPresenter(this);
        // A missing extra gives 0, which selects create mode.
        infoId = getIntent().getLongExtra("infoId", 0);

        /***
         * 定位部分
         */
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        // GPS plus high-accuracy mode lets the service use both satellite and network fixes. The
        // listener accepts either type.
        mOption.setOpenGps(true);//设置使用gps
        mOption.setScanSpan(500);//设置发起定位请求的间隔，单位ms
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        // The listener is registered before start() so that it receives the fixes the service
        // delivers.
        locationService.registerListener(myListener);
        locationService.start();

        // The lists start empty rather than null, so the size check in onClick and the extra
        // passed to the picker work before any picker result arrives.
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("房屋出售");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        // The right-hand title action opens the publishing notice screen, handled in onClick.
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);
        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);

        publishrenting_btn = (Button) findViewById(R.id.publishrenting_btn);
        publishrenting_btn.setOnClickListener(this);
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
        home_name_tv = (TextView) findViewById(R.id.home_name_tv);
        home_name_tv.setOnClickListener(this);
        creathouse_type = (TextView) findViewById(R.id.creathouse_type);
        creathouse_type.setOnClickListener(this);
        // Expected price, parsed with Double.valueOf on publish. The input filter below limits how
        // it can be typed.
        creathouse_money = (EditText) findViewById(R.id.creathouse_money);
        creathouse_louceng = (TextView) findViewById(R.id.creathouse_louceng);
        creathouse_louceng.setOnClickListener(this);
        creathouse_position = (TextView) findViewById(R.id.creathouse_position);
        creathouse_position.setOnClickListener(this);
        creathouse_zhuangxiu = (TextView) findViewById(R.id.creathouse_zhuangxiu);
        creathouse_zhuangxiu.setOnClickListener(this);

        creatlookhouse_time = (TextView) findViewById(R.id.creatlookhouse_time);
        creatlookhouse_time.setOnClickListener(this);
        edit_sellowner=(EditText)findViewById(R.id.edit_sellowner);
        edit_houseallsize=(EditText)findViewById(R.id.edit_houseallsize);

        // Building, unit and room numbers. They are free text here, and the save methods parse
        // them with Integer.valueOf.
        input_01 = (EditText) findViewById(R.id.input_01);
        input_02 = (EditText) findViewById(R.id.input_02);
        input_03 = (EditText) findViewById(R.id.input_03);

        // Open the wheels that choose the unit word shown after the building and unit numbers. The
        // chosen index goes into houseCompany or unitCompany.
        check_01 = (TextView) findViewById(R.id.check_01);
        check_01.setOnClickListener(this);
        check_02 = (TextView) findViewById(R.id.check_02);
        check_02.setOnClickListener(this);
        residence_tv=(EditText)findViewById(R.id.residence_tv);
        livingRoom_tv = (EditText) findViewById(R.id.livingRoom_tv);
        toilet_tv = (EditText) findViewById(R.id.toilet_tv);
        // Supplies the housing area on publish as text and is filled when a listing loads. No
        // click listener is attached.
        home_size_tv = (TextView) findViewById(R.id.home_size_tv);


        //价格不能输入多个小数点，最多两位小数
        creathouse_money.setFilters(new InputFilter[]{new InputFilter() {

            // Returns "0." to replace a leading point, "" to reject the typed text, or null to
            // accept the source unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." into an empty field yields "0.", so the price never starts with a
                // bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Counts the characters from the point to the end of the current text, the point
                // included. For "12.5" that is ".5", length 2, so a "3" is accepted and gives
                // "12.53". For "12.53" it is ".53", length 3, so further input is rejected.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // Edit mode: the button reads "修改", and the form is filled from the server before the user
        // changes anything.
        if(infoId!=0){
            publishrenting_btn.setText("修改");
            //获取房源信息
            getSellHouse();
        }
    }

    /**
     * Stops location updates once the screen is no longer visible. Only onCreate starts them, so
     * they do not resume if the screen returns.
     */
    @Override
    public void onStop() {
        // 停止定位服务
        locationService.stop();
        super.onStop();
    }

    /**
     * Runs a nearby search for residential communities around the given point and writes the first
     * result's name into home_name_tv. Each call creates its own PoiSearch.
     */
    public void search(LatLng center) {
        new MapStatus.Builder().target(center);
        final PoiSearch poiSearch = PoiSearch.newInstance();
        // 设置检索监听器
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {
                // The search object is destroyed as soon as its result arrives, because each call
                // makes a new one that nothing else holds.
                poiSearch.destroy();
                if (result != null && result.getAllPoi() != null) {
                    // Uses the first entry only, which the distance-sorted filter below puts
                    // first.
                    home_name_tv.setText(result.getAllPoi().get(0).getName());
                    System.out.println("-----检索---" + result.getAllPoi());
                } else {
                    // A null result or a null list shows a toast and leaves the community name as
                    // it was.
                    ToastUtil.showToast("没有数据");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        // Orders the results by distance so that the first one is the nearest match.
        PoiFilter poiFilter = new PoiFilter.Builder().sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build();


        // Searches for the keyword "小区" within 2 * 1000 = 2000 metres, asking for the first page
        // of up to 20 results.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword("小区").location(center).pageNum(0).pageCapacity(20)
                .scope(2).poiFilter(poiFilter).radius(2 * 1000);

        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * 百度地图定位监听
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Acts only in create mode, only before a community has been picked from
         * HomeSelectorActivity, and only for GPS or network fixes. This keeps an automatic result
         * from overwriting a loaded or hand-picked community. Every qualifying fix starts a new
         * search.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            if (infoId == 0 && locationaddress == null && (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation)) {
                // The rounded coordinates are both stored for saving and used as the search
                // centre.
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                LatLng latLng = new LatLng(lat, lon);
                //根据经纬度搜索附近小区
                search(latLng);
            }
        }
    }

    /**
     * 获取房源信息
     */
    private void  getSellHouse(){
        // Fetches the listing for infoId and copies each value into the fields and views, so that
        // a publish without edits sends it back as loaded.
        HousesPresenter housesPresenter=new HousesPresenter();
        housesPresenter.getRentAhouseinfo(infoId,new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>(){
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                // Only status 0 fills the form. Any other status leaves it empty without a
                // message.
                if (model.getStatusCode() == 0) {
                    picture = model.getData().getPicture();
                    videoUrl = model.getData().getVideoUrl();
                    videoCover = model.getData().getVideoCover();
                    province = model.getData().getProvince();
                    city = model.getData().getCity();
                    district = model.getData().getDistrict();
                    lat = model.getData().getLat();
                    lon = model.getData().getLon();
                    lookHomeTime=model.getData().getLookHomeTime();
                    renovation=model.getData().getRenovation();
                    roomType=model.getData().getRoomType();
                    floor=model.getData().getFloor();
                    orientation=model.getData().getOrientation();
                    houseCompany=model.getData().getHouseCompany();
                    // Splits the stored comma-joined picture string into a list. uploadImg reuses
                    // entries containing "image/ips" instead of uploading them, and the keys this
                    // screen saves are built with that prefix.
                    loadimgList = AtUtils.getStringToList(picture);
                    // The video label changes only when a video URL exists, but the image label is
                    // always set to "已上传".
                    creat_img.setText("已上传");

                    if (!TextUtils.isEmpty(videoUrl)) {
                        creat_video.setText("已上传");
                    }
                    creat_title.setText(model.getData().getTitle());
                    if (!TextUtils.isEmpty(model.getData().getFormulation())) {
                        creat_descreb.setText(model.getData().getFormulation());
                    }
                    // Stores the formatted area in a static field shared outside this class, then
                    // shows it here.
                    ChatglobalDef.area= Common.formatNumToAddress(model.getData().getProvince(),model.getData().getCity(),model.getData().getDistrict());
                    creat_area.setText(ChatglobalDef.area);
                    home_name_tv.setText(model.getData().getVillageName());
                    home_size_tv.setText(model.getData().getHousingArea()+"");

                    edit_sellowner.setText(model.getData().getRealName());
                    // Each stored code is used directly as an index into its label array, so the
                    // code must lie within that array's bounds.
                    creatlookhouse_time.setText(FindFriendUtil.lookhousetime[lookHomeTime]);
                    creathouse_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[renovation]);
                    creathouse_type.setText(FindFriendUtil.housetype[roomType]);

                    houseCompany=model.getData().getHouseCompany();
                    unitCompany=model.getData().getUnitCompany();
                    check_01.setText(FindFriendUtil.houselouhao[houseCompany]);
                    check_02.setText(FindFriendUtil.housedanyuan[unitCompany]);
                    creathouse_louceng.setText(FindFriendUtil.houselouceng[floor]);
                    creathouse_position.setText(FindFriendUtil.houseposition[orientation]);

                    // input_02 and input_03 get numeric values turned into text by + "".
                    input_01.setText(model.getData().getHouseNumber());
                    input_02.setText(model.getData().getUnitNumber() + "");
                    input_03.setText(model.getData().getRoomNumber() + "");


                    // These appends convert numbers to text, matching how the save methods read
                    // them back with Integer.valueOf and Double.valueOf.
                    residence_tv.setText(model.getData().getResidence()+"");
                    livingRoom_tv.setText(model.getData().getLivingRoom()+"");
                    toilet_tv.setText(model.getData().getToilet()+"");
                    creathouse_money.setText(model.getData().getExpectedPrice()+"");
                    edit_houseallsize.setText(model.getData().getTotalFloor()+"");
                }
            }
        });
    }

    /**
     * 添加房源信息到后台
     */
    private void addHousesInfo() {
        // Builds the add request from the current form state. It runs only after the images, and
        // the video if any, have uploaded and picture, videoUrl and videoCover hold server keys.
        JSONObject params=new JSONObject();
        try {
            // The user id comes from SharedPreferencesControl, not from the form.
            params.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            params.put("roomState",0);//房源状态
            params.put("title",creat_title.getText().toString());//房源标题
            params.put("formulation",creat_descreb.getText().toString());//房屋简介
            params.put("picture",picture);//房源图片
            params.put("videoUrl",videoUrl);//视频地址
            params.put("videoCover",videoCover);//视频封面
            params.put("villageName",home_name_tv.getText().toString());//小区名称/楼盘
            params.put("province",province);//省
            params.put("city",city);//城市
            params.put("district",district);//地区
            params.put("lat",lat);//纬度
            params.put("lon",lon);//经度
            // Each number is sent only when its text is non-empty. onClick already rejects empty
            // ones, so in practice the keys are present.
            if (input_01.getText().length() > 0) {
                params.put("houseNumber", Integer.valueOf(input_01.getText().toString()));//楼栋号
            }
            params.put("houseCompany",houseCompany);//楼栋单位
            if (input_02.getText().length() > 0) {
                params.put("unitNumber",Integer.valueOf(input_02.getText().toString()));//单元号
            }
            params.put("unitCompany",unitCompany);//单元单位
            if(input_03.getText().length()>0){
                params.put("roomNumber",Integer.valueOf(input_03.getText().toString()));//房间号
            }

            // Parsed without an emptiness check here, because onClick has already required all
            // three fields.
            params.put("residence",Integer.valueOf(residence_tv.getText().toString()));//几居
            params.put("livingRoom",Integer.valueOf(livingRoom_tv.getText().toString()));//几厅
            params.put("toilet",Integer.valueOf(toilet_tv.getText().toString()));//几卫
            // The housing area is sent as the raw text, not as a number.
            params.put("housingArea",home_size_tv.getText().toString());//户型面积
            params.put("roomType",roomType);//房屋类型
            params.put("orientation",orientation);//房屋朝向
            params.put("renovation",renovation);//房屋装修
            // -1 is sent for each key that this sale form has no input for.
            params.put("rentalType",-1);//租住类型

            params.put("bedroomType",-1);//床类型
            params.put("houseType",-1);//户型

            // Parsed as a double. The input filter keeps it to at most two decimal places.
            params.put("expectedPrice",Double.valueOf(creathouse_money.getText().toString()));//期望售价
            params.put("paymentMethod",-1);//支付方式
            params.put("lookHomeTime",lookHomeTime);//看房时间
            params.put("realName",edit_sellowner.getText().toString());//看房联系人
            params.put("elevator",-1);//电梯
            params.put("propertyFee",-1);//物业费
            params.put("heatingCost",-1);//采暖费

            params.put("floor",floor);//楼层数
            params.put("totalFloor",Integer.valueOf(edit_houseallsize.getText().toString()));//总楼层

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加房源-----------"+params);
        HousesPresenter housesPresenter=new HousesPresenter();
        // The save result decides what happens next: a share post, finishing the screen, or an
        // error toast.
        housesPresenter.JoinHouses(params, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model)  {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Keeps the new id so that publishBlogall can put it in shareInfo.
                    infoId=model.getData().getInfoId();
                    if(isSameBlog==1){
                        publishBlogall();
                    }else{
                        ProgressBar_ll.setVisibility(View.GONE);
                        finish();
                    }
                } else {
                    // On failure the guard is cleared for a retry. A retry runs uploadImg again
                    // from loadimgList, which still holds the local paths, so those images are
                    // uploaded again under new names.
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2(model.getStatusMsg());
                }
            }
        });
    }

    /**
     * 更新房源信息到后台
     */
    private void updateHousesInfo() {
        // Sends the same keys as addHousesInfo plus "id", so the two must be kept in step when
        // fields change. It is used whenever infoId is nonzero, which includes a retry after a
        // successful add.
        JSONObject params=new JSONObject();
        try {
            // Identifies which listing the server should overwrite.
            params.put("id",infoId);
            params.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            params.put("roomState",0);//房源状态
            params.put("title",creat_title.getText().toString());//房源标题
            params.put("formulation",creat_descreb.getText().toString());//房屋简介
            params.put("picture",picture);//房源图片
            params.put("videoUrl",videoUrl);//视频地址
            params.put("videoCover",videoCover);//视频封面
            params.put("villageName",home_name_tv.getText().toString());//小区名称/楼盘
            params.put("province",province);//省
            params.put("city",city);//城市
            params.put("district",district);//地区
            params.put("lat",lat);//纬度
            params.put("lon",lon);//经度
            if (input_01.getText().length() > 0) {
                params.put("houseNumber", Integer.valueOf(input_01.getText().toString()));//楼栋号
            }
            params.put("houseCompany",houseCompany);//楼栋单位
            if (input_02.getText().length() > 0) {
                params.put("unitNumber",Integer.valueOf(input_02.getText().toString()));//单元号
            }
            params.put("unitCompany",unitCompany);//单元单位
            if(input_03.getText().length()>0){
                params.put("roomNumber",Integer.valueOf(input_03.getText().toString()));//房间号
            }

            params.put("residence",Integer.valueOf(residence_tv.getText().toString()));//几居
            params.put("livingRoom",Integer.valueOf(livingRoom_tv.getText().toString()));//几厅
            params.put("toilet",Integer.valueOf(toilet_tv.getText().toString()));//几卫
            params.put("housingArea",home_size_tv.getText().toString());//户型面积
            params.put("roomType",roomType);//房屋类型
            params.put("orientation",orientation);//房屋朝向
            params.put("renovation",renovation);//房屋装修
            params.put("rentalType",-1);//租住类型

            params.put("bedroomType",-1);//床类型
            params.put("houseType",-1);//户型
            params.put("expectedPrice",Double.valueOf(creathouse_money.getText().toString()));//期望售价
            params.put("paymentMethod",-1);//支付方式
            params.put("lookHomeTime",lookHomeTime);//看房时间
            params.put("realName",edit_sellowner.getText().toString());//看房联系人
            params.put("elevator",-1);//电梯
            params.put("propertyFee",-1);//物业费
            params.put("heatingCost",-1);//采暖费

            params.put("floor",floor);//楼层数
            params.put("totalFloor",Integer.valueOf(edit_houseallsize.getText().toString()));//总楼层

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("---------更新房源-----------"+params);
        HousesPresenter housesPresenter=new HousesPresenter();
        // On success infoId stays unchanged. The share and finish steps then mirror addHousesInfo.
        housesPresenter.updateHouses(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(isSameBlog==1){
                        publishBlogall();
                    }else{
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


    /**
     * Opens the child screens and popups for each field. The publish button runs the checks before
     * any upload starts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(this, NoticePublishNoticeMsgActivity.class));
                break;

            case R.id.creat_title:
                // Opens the title editor prefilled with the current text. Its result, code 1 with
                // a "title" extra, is handled in onActivityResult.
                Intent intent1 = new Intent(this, InputTitleActivity.class);
                intent1.putExtra("title", creat_title.getText().toString());
                intent1.putExtra("content_txt", "标题");
                startActivityForResult(intent1, BACK_CONTENT1);
                break;
            case R.id.creat_descreb:
                Intent intent2 = new Intent(this, InputContentActivity.class);
                intent2.putExtra("content", creat_descreb.getText().toString());
                intent2.putExtra("content_txt", "描述");
                startActivityForResult(intent2, BACK_CONTENT2);
                break;
            case R.id.creat_img:
                // Passes the current list so the picker shows both loaded and newly added images.
                // "picturetype" and "picturetitle" configure that screen.
                Intent intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);//已加载的图片列表
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "房屋图片");
                startActivityForResult(intent, BACK_IMG);
                break;
            case R.id.creat_video:
                // The chosen cover and video come back with RESULT_OK and are uploaded only when
                // publishing.
                Intent intent3 = new Intent(this, ChooseVideoCardActivity.class);
                startActivityForResult(intent3, BACK_VIDEO);
                break;
            case R.id.creat_area:
                AddressPopu();
                break;
            case R.id.home_name_tv:
                // The picked community returns with result code 10 together with a PoiInfo.
                Intent intent4 = new Intent(this, HomeSelectorActivity.class);
                startActivityForResult(intent4, BACK_location);
                break;

            case R.id.creathouse_type://房屋类型
                inittypePopu();
                break;
            case R.id.creathouse_louceng://楼层
                initloucengPopu();
                break;
            case R.id.creathouse_position://朝向
                initpositionPopu();
                break;
            case R.id.creathouse_zhuangxiu://装修
                initzhuangxiuPopu();
                break;
            case R.id.check_01://楼号
                initlouhaoPopu();
                break;
            case R.id.check_02://单元
                initdanyuanPopu();
                break;
            case R.id.creatlookhouse_time:
                inittimePopu();
                break;
            // Tapping the icon or its row toggles sharing, swapping the icon, so both cases must
            // keep the same branches.
            case R.id.tip_select:
                if(isSameBlog==1){
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog=0;
                }else{
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog=1;
                }
                break;
            case R.id.tip_ll:
                if(isSameBlog==1){
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog=0;
                }else{
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog=1;
                }
                break;
            case R.id.publishrenting_btn:

                // The checks run top to bottom and stop at the first failure with a toast, so the
                // first missing field is the one reported.
                if (TextUtils.isEmpty(creat_title.getText().toString())) {
                    ToastUtil.showToast2("请添加标题");
                    return;
                }
                // province stays -1 until the area picker is confirmed, and picker cancel puts it
                // back to -1.
                if (province==-1) {
                    ToastUtil.showToast2("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(home_name_tv.getText().toString())) {//楼盘名称
                    ToastUtil.showToast2("请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(input_01.getText().toString())) {//楼栋号 数字
                    ToastUtil.showToast2("请输入楼号");
                    return;
                }
                if (TextUtils.isEmpty(input_02.getText().toString())) {//单元号 数字
                    ToastUtil.showToast2("请输入单元号");
                    return;
                }
                if (TextUtils.isEmpty(input_03.getText().toString())) {//单元内房号 数字
                    ToastUtil.showToast2("请输入具体房号");
                    return;
                }
                if(TextUtils.isEmpty(residence_tv.getText().toString())){
                    ToastUtil.showToast2("请输入几居室");
                    return;
                }
                if (TextUtils.isEmpty(livingRoom_tv.getText().toString())) {//厅
                    ToastUtil.showToast2("请输入几厅");
                    return;
                }
                if (TextUtils.isEmpty(toilet_tv.getText().toString())) {//卫
                    ToastUtil.showToast2("请输入几卫");
                    return;
                }
                // The four wheel values start at -1 in create mode, while edit mode loads them
                // from the server.
                if (roomType==-1) {//房屋类型
                    ToastUtil.showToast2("请选择房屋类型");
                    return;
                }
                if (floor==-1) {//楼层
                    ToastUtil.showToast2("请选择房屋楼层");
                    return;
                }
                if (orientation==-1) {//朝向
                    ToastUtil.showToast2("请选择房屋朝向");
                    return;
                }
                if (renovation==-1) {//装修
                    ToastUtil.showToast2("请选择房屋装修");
                    return;
                }
                if (TextUtils.isEmpty(edit_houseallsize.getText().toString())) {//总楼层
                    ToastUtil.showToast2("请输入总楼层数");
                    return;
                }
                if (TextUtils.isEmpty(home_size_tv.getText().toString())) {//户型面积
                    ToastUtil.showToast2("请输入户型面积");
                    return;
                }

                if (TextUtils.isEmpty(creathouse_money.getText().toString())) {//期望售价
                    ToastUtil.showToast2("请输入期望售价");
                    return;
                }
                if (lookHomeTime==-1) {//看房时间
                    ToastUtil.showToast2("请选择看房时间");
                    return;
                }
                if (TextUtils.isEmpty(edit_sellowner.getText().toString())) {//姓名
                    ToastUtil.showToast2("请输入您的姓名");
                    return;
                }
                // Blocks a second tap while uploads and saves run. It is cleared only on an upload
                // failure, a rejected save or when there are no images; on success the screen finishes instead.
                if (isPublishing) {
                    System.out.println("发布中....");
                    return;
                }else{
                    isPublishing = true;
                }
                // At least one image is required. Without one, the guard is released before
                // returning so publish can be tapped again.
                if (loadimgList.size() > 0 && loadimgList != null) {
                    uploadImg(loadimgList);

                } else {
                    isPublishing = false;
                    ToastUtil.showToast2("请上传图片");
                    return;
                }

                break;
            default:
                break;
        }
    }


    /**
     * 上传图片，已上传的图片直接拼接，全部完成后再上传视频或保存房源
     */
    private void uploadImg(final ArrayList<String> addlist) {
        // Rebuilds picture as comma-joined keys in list order, uploading only entries that lack
        // "image/ips". When every image is done, it continues with the video when one was picked,
        // or else saves straight away. For [A(remote), B(local), C(local)], picture becomes
        // "A,image/ipsX.jpg,image/ipsY.jpg" before any upload finishes, imgindex is 1 after the
        // loop, and whichever upload finishes third triggers the next step.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        // Reset first so that a retry does not append to the previous run's keys.
        picture = "";
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        for (int i = 0; i < addlist.size(); i++) {
            // Already uploaded: its key is reused and counted immediately. If every entry is
            // remote, the last one starts the next step during the loop itself.
            if (addlist.get(i).contains("image/ips")) {
                if (i == 0) {
                    picture = addlist.get(i);
                } else {
                    picture += "," + addlist.get(i);
                }
                imgindex++;
                // The count only rises, so this fires exactly once when the last image is counted.
                if (imgindex == addlist.size()) {//当是最后一张时候
                    if(videcverstrurl!=null){
                        upLoadVideo(videcverstrurl, videstrurl);
                    }else{
                        if(infoId!=0){
                            updateHousesInfo();
                        }else{
                            addHousesInfo();
                        }
                    }
                }
            } else {
                // The key is generated and appended before the upload starts, so picture has the
                // final order even though callbacks finish in any order.
                final String imgname = "image/ips" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0) {
                    picture = imgname;
                } else {
                    picture += "," + imgname;
                }
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), imgname, new QiniuInterface() {
                    @Override
                    public void onSuccess(String key) {
                        imgindex++;
                        if (imgindex == addlist.size()) {//当是最后一张时候
                            if(videcverstrurl!=null){
                                upLoadVideo(videcverstrurl, videstrurl);
                            }else{
                                if(infoId!=0){
                                    updateHousesInfo();
                                }else{
                                    addHousesInfo();
                                }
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
    }

    /**
     * Called only when a new video was picked. If the cover is already a key it saves without
     * uploading. Otherwise it uploads the cover, then the video, and only after both succeed saves
     * the listing. A failure at either step clears isPublishing and stops the chain.
     */
    private void upLoadVideo(final String vidcoverImg, final String activityVideo) {
        // Under this check a cover containing "image/ips" counts as already uploaded, and videoUrl
        // and videoCover keep their current values.
        if (vidcoverImg.contains("image/ips")) {
            if(infoId!=0){
                updateHousesInfo();
            }else{
                addHousesInfo();
            }
        } else {
            // The key returned for the cover becomes videoCover, and only then does the video
            // upload start, so the cover is always in place first.
            FileHttpHelper.getInstance().upLoadFile(vidcoverImg, "image/ips", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    videoCover = key;
                    System.out.println("------视频videoCover----" + videoCover);
                    FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/ips", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            // Both keys are set before the save reads them.
                            videoUrl = key;
                            System.out.println("------视频----" + videoUrl);
                            if(infoId!=0){
                                updateHousesInfo();
                            }else{
                                addHousesInfo();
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

    /***
     * 页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each block needs both the request code and the result code that the child screen uses.
        // Any other combination, such as a cancelled child, changes nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == BACK_CONTENT1 && resultCode == 1) {
            String title = intent.getStringExtra("title");
            creat_title.setText(title);
        }
        if (requestCode == BACK_CONTENT2 && resultCode == 1) {
            String content = intent.getStringExtra("content");
            creat_descreb.setText(content);
        }
        // The picker returns the full image list under "imgurl", which replaces loadimgList.
        // finishaddlist and delelist are only read here for logging.
        if (requestCode == BACK_IMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = intent.getStringArrayListExtra("finishaddlist");
            imgList = intent.getStringArrayListExtra("imgurl");
            delelist = intent.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            loadimgList = imgList;
            creat_img.setText("已上传");
        }
        if (requestCode == BACK_VIDEO && resultCode == RESULT_OK) {
            // Stores the chosen cover and video. Their non-null cover later makes uploadImg call
            // upLoadVideo.
            videcverstrurl = intent.getStringExtra("image_url");
            videstrurl = intent.getStringExtra("video_url");
            System.out.println("------vide--------" + videcverstrurl + "[]" + videstrurl);
            creat_video.setText("已上传");
        }
        if (requestCode == BACK_location && resultCode == 10) {
            PoiInfo info = intent.getExtras().getParcelable("PoiInfo");
            // The picked community's own coordinates replace any location fix.
            lat = info.getLocation().latitude;
            lon = info.getLocation().longitude;
            // Once this is non-null, the location listener stops running nearby searches, so the
            // pick is not overwritten.
            locationaddress = info.address;
            home_name_tv.setText(info.getName());
        }

    }

    /**
     * 房屋类型POPU
     */
    private void inittypePopu() {
        // Shows a one-row wheel of house types over a dimmed window. Confirm stores the wheel
        // index in roomType and shows its label. The six wheel popups below share this same
        // pattern and differ only in their title, array and target field.
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView type_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("类型");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and given a background drawable, so that back and outside
        // touches can dismiss it.
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 0.4 alpha while the popup is shown. The dismiss listener restores
        // it to 1 for confirm, cancel and outside touches alike.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // Anchored to the back view only to get the window token. The gravity places the popup at
        // the bottom centre of the screen.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Registers the activity, whose onChanged does nothing. The value is read only when
        // confirm is tapped.
        type_wheelview.addChangingListener(this);
        type_wheelview.setVisibleItems(1);
        type_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.housetype));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position is stored as the code, so the array order must match the
                // codes the server expects.
                roomType = type_wheelview.getCurrentItem();
                texttype = FindFriendUtil.housetype[roomType];
                System.out.println("-------------" + roomType);
                creathouse_type.setText(texttype);
                popupDegrees.dismiss();
            }
        });
        // Cancel dismisses the popup and keeps the previous value.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }


    /**
     * 楼栋
     */
    private void initlouhaoPopu() {
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louhao_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("楼单位");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.houselouhao));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index goes into houseCompany and its label into check_01.
                houseCompany = louhao_wheelview.getCurrentItem();
                louhaotext = FindFriendUtil.houselouhao[houseCompany];
                System.out.println("-------------" + louhaotext);
                check_01.setText(louhaotext);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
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
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louhao_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("单元");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.housedanyuan));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes unitCompany and check_02, reusing louhaotext for the label.
                unitCompany = louhao_wheelview.getCurrentItem();
                louhaotext = FindFriendUtil.housedanyuan[unitCompany];
                System.out.println("-------------" + louhaotext);
                check_02.setText(louhaotext);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 楼层POPU
     */
    private void initloucengPopu() {
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louceng_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("楼层");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        louceng_wheelview.addChangingListener(this);
        louceng_wheelview.setVisibleItems(1);
        louceng_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.houselouceng));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index is stored in floor, and getSellHouse uses the same index to
                // show the label.
                floor = louceng_wheelview.getCurrentItem();
                textlouceng = FindFriendUtil.houselouceng[floor];
                System.out.println("-------------" + floor);
                creathouse_louceng.setText(textlouceng);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 朝向POPU
     */
    private void initpositionPopu() {
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView position_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("朝向");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        position_wheelview.addChangingListener(this);
        position_wheelview.setVisibleItems(1);
        position_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.houseposition));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index is stored in orientation, the code sent as "orientation".
                orientation = position_wheelview.getCurrentItem();
                positiontext = FindFriendUtil.houseposition[orientation];
                System.out.println("-------------" + orientation);
                creathouse_position.setText(positiontext);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 房屋装修POPU
     */
    private void initzhuangxiuPopu() {
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView zhuangxiu_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("装修");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        zhuangxiu_wheelview.addChangingListener(this);
        zhuangxiu_wheelview.setVisibleItems(1);
        zhuangxiu_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.housezhuangxiu));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index is stored in renovation, the code sent as "renovation".
                renovation = zhuangxiu_wheelview.getCurrentItem();
                zhuangxiutext = FindFriendUtil.housezhuangxiu[renovation];
                System.out.println("-------------" + renovation);
                creathouse_zhuangxiu.setText(zhuangxiutext);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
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
        final View menuView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView time_wheelview = (WheelView) menuView.findViewById(R.id.search_degrees_populistview);
        TextView confirmView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView = (TextView) menuView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) menuView.findViewById(R.id.search_marry_name);
        search_marry_name.setText("看房时间");
        final PopupWindow popupDegrees = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        time_wheelview.addChangingListener(this);
        time_wheelview.setVisibleItems(1);
        time_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(PublishSellHouseActivity.this, FindFriendUtil.lookhousetime));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index is stored in lookHomeTime, the code sent as "lookHomeTime".
                lookHomeTime = time_wheelview.getCurrentItem();
                timetext = FindFriendUtil.lookhousetime[lookHomeTime];
                System.out.println("-------------" + lookHomeTime);
                creatlookhouse_time.setText(timetext);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }




    /**
     * Required by OnWheelChangedListener. Wheel moves need no action because each popup reads its
     * wheel on confirm.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    // 关闭popu
    private void setPopuDismiss(PopupWindow popu) {
        // Dismisses the given popup and does nothing for null.
        if (popu != null) {
            popu.dismiss();
        }
    }
    /**
     * Shows the province, city and district picker and turns its positions into the stored area
     * codes. A one-element array records whether confirm was tapped, because the anonymous
     * listeners cannot assign to a local variable.
     */
    private void  AddressPopu(){
        /**
         * 省市区联动选择
         */
        AreaSelectCommon area = new AreaSelectCommon(PublishSellHouseActivity.this, getWindowManager());
        area.initAddressPopu();
        // An empty string is passed as the initial selection.
        area.setUpViews("");
        final WindowManager.LayoutParams lp = PublishSellHouseActivity.this.getWindow().getAttributes();
        // Dims the window. Confirm, cancel and the dismiss listener each restore alpha 1.
        lp.alpha = 0.4f;
        PublishSellHouseActivity.this.getWindow().setAttributes(lp);
        final boolean[] confirmed = {false};
        //点击事件
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                PublishSellHouseActivity.this.getWindow().setAttributes(lp);
                confirmed[0] = true;
                // Dismissing first runs the dismiss listener, which sets the same values. The
                // lines after this then compute them again from the picker, so the result does not
                // depend on that order.
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For these four province positions the picker's second column holds what is
                // stored as the district, and the city is 0. For example, picker 1, 3, 5 gives
                // province 0, district 2, city 0.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    // Every other province shifts all three positions down by one. For example,
                    // picker 5, 3, 2 gives province 4, city 2, district 1.
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres();
                // Shows the picker's address text formatted by Common.formatCityString.
                creat_area.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                PublishSellHouseActivity.this.getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the area to -1, so publishing is blocked until an area is
                // confirmed again, and shows "不限".
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                creat_area.setText(address);
            }
        });

        // PopupWindow calls this on every dismissal, including outside touches. It restores the
        // window alpha; only after confirm does it repeat the same index conversion, so back or
        // an outside touch leaves the area as it was.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                PublishSellHouseActivity.this.getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }


    /***
     * 分享到生活圈
     */
    private void publishBlogall() {
        // Shares the saved listing as a blog post through the presenter. It runs only after a
        // successful add or update with sharing on, and the screen finishes in addblogInterface.
        useredtype=String.valueOf(9);
        shareinfoId=String.valueOf(infoId);
        // Joins 1, the listing id and the type into a string. For infoId 42 this gives "1,42,9".
        String shareInfo=1+","+shareinfoId+","+useredtype;
        JSONObject obj=new JSONObject();
        try {
            obj.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            obj.put("title",creat_title.getText().toString());
            obj.put("content",creat_descreb.getText().toString());
            // Reuses the image keys just saved with the listing, so the post shows the same
            // images.
            obj.put("imgUrl",picture);
            obj.put("sendType",1);
            obj.put("classify",0);
            obj.put("tag",30);
            obj.put("blogType",0);
            obj.put("shareInfo",shareInfo);
            // 0 is sent, so the post is not anonymous.
            obj.put("anonymousType",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------分享生活圈---------" + obj);
        addblogPre.addHomeBlogs(obj);

    }
    /**
     * Called by the presenter once the blog post request completes. It ignores the response
     * contents, hides the progress row and finishes.
     */
    @Override
    public void addblogInterface(PublishBlogRespone publishBlogRespone) {
        ProgressBar_ll.setVisibility(View.GONE);
        finish();
    }
}
