/*
 * Runs a form screen that creates a new rental listing or edits an existing one, then sends it to
 * the server through HousesPresenter. onCreate binds the views and starts a location client, and
 * each accepted location fix runs a nearby POI search that fills in the community name and
 * coordinates. A nonzero infoId extra switches the screen to edit mode, where getRentingHouse
 * loads the record into the fields. Picker popups store list positions in int fields, with -1
 * meaning nothing has been chosen yet. Pressing publish runs the checks, then chains uploadImg,
 * upLoadVideo and addHousesInfo or updateHousesInfo, and can end with publishBlogall. isPublishing
 * stops a second submit while that chain is running.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
 * One instance handles every click through onClick, which switches on the view id.
 * OnWheelChangedListener is there only so each popup's wheel can register this activity; every
 * picker reads the wheel position when its confirm button is tapped. addblogVIew is the callback
 * HomeBlogPresenter uses once the follow-up blog post is done, and it closes the screen.
 */
public class PublishRentingInfoActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener, HomeBlogContract.addblogVIew {

    /**
     * Request codes for startActivityForResult. onActivityResult matches each one together with
     * the result code its screen sends back: 1 for the text editors,
     * PictureAddActivity.IMGADD_BACK for images, RESULT_OK for video and 10 for the community
     * picker. Back_Account is matched on the request code alone. The codes must stay distinct
     * because onActivityResult checks them one after another.
     */
    private static final int BACK_CONTENT1 = 100;
    private static final int BACK_CONTENT2 = 200;
    private static final int BACK_IMG = 300;
    private static final int BACK_VIDEO = 400;
    private static final int BACK_location = 500;
    private static final int BACK_ADDJIAJU = 600;
    private static final int Back_Account = 700;
    private static final int BACK_ADDOTHER = 800;

    private TextView hometitle_fanhui, hometitle_name;
    private TextView hometitle_qita,paymoney_time;
    private EditText edit_houseowner, edit_ownerphone;
    private TextView attestation_state;
    private LinearLayout  tip_ll,houselouceng_linear,houseposition_linear;
    private ImageView tip_select;
    private TextView creat_title, creat_descreb, creat_img, creat_video;
    private TextView creat_area;
    private TextView check_01, check_02;
    private EditText edit_houseallsize;
    private TextView creathouse_louceng, creatlookhouse_time;
    private EditText input_01, input_02, input_03;
    private EditText waterinput_01, waterinput_02, waterinput_03;
    private EditText residence_tv, livingRoom_tv, toilet_tv,creathouse_money;
    private TextView home_name_tv,home_size_tv;
    private ImageView elevator_im, propertyFee_im, heatingCost_im;
    private TextView creathouse_position, creathouse_zhuangxiu, house_rentalType, house_type, roomyonhtu_type,
            housetype_type, paymoney_type;
    private LinearLayout elevator_view, propertyFee_view, heatingCost_view;
    private Button publishrenting_btn;
    private TextView room_type;
    private LinearLayout houseinfo_linear;
    private TextView   houserenting_time;
    private LinearLayout ProgressBar_ll, llcreathouse_jiaju, llcreathouse_other;
    private TextView creathouse_jiaju, creathouse_other, houseinfo_tip,roominfo_tip,houseposition_tip,roomjiaju_tip,tv_notice_tip;
    private TextView priceTv,price_shuishow_tv;
    private ProgressBar pb_notice;
    /**
     * Region codes that are sent as province, city and district. -1 means no region is chosen, and
     * the publish check refuses to go on while province is -1. AddressPopu turns the picker
     * positions into these codes, and its cancel button sets all three back to -1.
     */
    private int province = -1, city = -1, district = -1;
    /**
     * loadimgList holds the image entries that the publish chain uploads and that the picture
     * picker opens with. An entry containing "image/ips" already counts as a stored key. Any other
     * entry is treated as a local file that still has to be uploaded. The picker's result list
     * replaces loadimgList in onActivityResult.
     */
    private ArrayList<String> loadimgList, imgList, finishaddlist,delelist;
    String picture,  videoUrl, videoCover;  //用于存放已上传的视频图片
    private String address;
    /**
     * The expected price as sent in the payload, with tax included. For a new listing the price
     * watcher sets it from the typed amount. In edit mode it comes straight from the loaded
     * record.
     */
    private double reslutPrice;
    private LinearLayout realname_state_ll;
    /**
     * Real-name status from the account call. Publishing is refused while it is 0. It stays at its
     * default of 0 until getRealNamestate's response arrives, so a publish pressed before then is
     * also refused.
     */
    private int realNameStatus;
    /**
     * 0 means this is a new listing and nonzero means it is being edited. The value decides
     * between addHousesInfo and updateHousesInfo at each point of the upload chain. After a
     * successful add it is replaced with the id the server returns, so publishBlogall can point
     * the post at the new listing.
     */
    private long infoId;
    /**
     * Yes/no switches sent as 0 or 1. onClick flips each one and swaps its icon between zc_btn_001
     * and zc_btn_002. getRentingHouse sets both the value and the icon from the loaded record.
     */
    int elevator = 0, propertyFee = 0, heatingCost = 0;
    /**
     * Position in FindFriendUtil.houserental, sent as roomType. initrentalPopu sets it, and so
     * does the loaded record.
     */
    int roomType = 0;
    /**
     * Set to true just before the upload chain starts, and checked after the checks pass so a
     * second tap does nothing. Every failure callback in the chain sets it back to false, and so
     * does a rejected save, which lets the user press publish again. On success the activity
     * finishes, so it is not cleared on that path.
     */
    private boolean isPublishing = false;

    /**
     * Sets up the screen: location first, then the lists, then view binding, then a mode that
     * depends on infoId. The real-name status is requested last, in both modes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishrenting);
        addblogPre = new HomeBlogPresenter(this);
        // The default passed here is the field's starting value of 0, so an intent without
        // "infoId" opens the screen in create mode.
        infoId = getIntent().getLongExtra("infoId",infoId);
        // The location client keeps delivering fixes to myListener until onStop stops it. Any fix
        // that is accepted goes into search(), so a fix that arrives later can overwrite the
        // community name and coordinates that came from the record or from HomeSelectorActivity.
        locationService = new LocationService(getApplicationContext());
        LocationClientOption option = locationService.getDefaultLocationClientOption();
        option.setOpenGps(true);
        option.setScanSpan(500);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(option);
        locationService.registerListener(myListener); // 注册监听函数
        // start() is called only here. Opening any result screen stops this activity, and onStop
        // then stops the client, so once the user comes back no more fixes arrive.
        locationService.start();

        // The lists must exist before the first click, because the image picker is handed
        // loadimgList and publish reads its size.
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();

        // Each view that has a case in onClick needs its listener set in this block. A view that
        // has a case but no listener cannot be tapped into that branch. The EditTexts get no
        // listener because their text is read only when the payload is built.
        realname_state_ll = (LinearLayout) findViewById(R.id.realname_state_ll);
        realname_state_ll.setOnClickListener(this);
        attestation_state = (TextView) findViewById(R.id.attestation_state);
        attestation_state.setOnClickListener(this);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("房屋出租");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);
        publishrenting_btn = (Button) findViewById(R.id.publishrenting_btn);
        publishrenting_btn.setOnClickListener(this);
        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);
        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);

        // These four tip labels are shown or hidden by inithousetypePopu, depending on the house
        // category that was picked.
        houseinfo_tip = (TextView) findViewById(R.id.houseinfo_tip);
        roominfo_tip = (TextView) findViewById(R.id.roominfo_tip);
        houseposition_tip = (TextView) findViewById(R.id.houseposition_tip);
        roomjiaju_tip = (TextView) findViewById(R.id.roomjiaju_tip);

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
        home_size_tv = (TextView) findViewById(R.id.home_size_tv);
        check_01 = (TextView) findViewById(R.id.check_01);
        check_01.setOnClickListener(this);
        check_02 = (TextView) findViewById(R.id.check_02);
        check_02.setOnClickListener(this);
        creathouse_louceng = (TextView) findViewById(R.id.creathouse_louceng);
        creathouse_louceng.setOnClickListener(this);
        edit_houseallsize = (EditText) findViewById(R.id.edit_houseallsize);
        edit_houseowner = (EditText) findViewById(R.id.edit_houseowner);
        edit_ownerphone = (EditText) findViewById(R.id.edit_ownerphone);
        input_01 = (EditText) findViewById(R.id.input_01);
        input_02 = (EditText) findViewById(R.id.input_02);
        input_03 = (EditText) findViewById(R.id.input_03);
        waterinput_01 = (EditText) findViewById(R.id.waterinput_01);
        waterinput_02 = (EditText) findViewById(R.id.waterinput_02);
        waterinput_03 = (EditText) findViewById(R.id.waterinput_03);
        residence_tv = (EditText) findViewById(R.id.residence_tv);
        livingRoom_tv = (EditText) findViewById(R.id.livingRoom_tv);
        toilet_tv = (EditText) findViewById(R.id.toilet_tv);
        creathouse_money = (EditText) findViewById(R.id.creathouse_money);
        room_type = (TextView) findViewById(R.id.room_type);
        room_type.setOnClickListener(this);
        elevator_view = (LinearLayout) findViewById(R.id.elevator_view);
        elevator_view.setOnClickListener(this);
        propertyFee_view = (LinearLayout) findViewById(R.id.propertyFee_view);
        propertyFee_view.setOnClickListener(this);
        heatingCost_view = (LinearLayout) findViewById(R.id.heatingCost_view);
        heatingCost_view.setOnClickListener(this);
        elevator_im = (ImageView) findViewById(R.id.elevator_im);
        propertyFee_im = (ImageView) findViewById(R.id.propertyFee_im);
        heatingCost_im = (ImageView) findViewById(R.id.heatingCost_im);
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
        creatlookhouse_time = (TextView) findViewById(R.id.creatlookhouse_time);
        creatlookhouse_time.setOnClickListener(this);
        // This overlay is shown while uploads and the save run. It is hidden again on save failure
        // or just before finish().
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        llcreathouse_jiaju = (LinearLayout) findViewById(R.id.llcreathouse_jiaju);
        llcreathouse_jiaju.setOnClickListener(this);
        creathouse_jiaju = (TextView) findViewById(R.id.creathouse_jiaju);
        creathouse_jiaju.setOnClickListener(this);

        llcreathouse_other = (LinearLayout) findViewById(R.id.llcreathouse_other);
        llcreathouse_other.setOnClickListener(this);
        creathouse_other = (TextView) findViewById(R.id.creathouse_other);
        creathouse_other.setOnClickListener(this);
        // priceTv shows the price with tax included, which the watcher works out.
        // price_shuishow_tv holds liquidated damages, which are read back into the payload when it
        // is not empty.
        priceTv = (TextView) findViewById(R.id.price_show_tv);
        price_shuishow_tv = (TextView) findViewById(R.id.price_shuishow_tv);

        // In edit mode the price field gets no watcher, so changing its text does not change
        // reslutPrice. The loaded record supplies that value instead.
        if (infoId !=0){
            publishrenting_btn.setText("修改");
            getRentingHouse();
        }else {
            // The price is recomputed after every edit of the rent field, so reslutPrice always
            // matches the last text typed into it.
            creathouse_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    double priceshow = 0.00;
                    int realmoney = 0;
                    // Clearing the field sets reslutPrice to 0 and empties the label. The publish
                    // check then refuses the empty rent field.
                    if (s.length() == 0) {
                        priceshow = 0.00;
                        reslutPrice = priceshow;
                        priceTv.setText("");
                    }else {
                        // Long.valueOf needs the field to hold digits only. The amount is taken as
                        // whole yuan before tax is added.
                        long sPrice = Long.valueOf(s.toString());
                        // Worked example: typing 1000 gives reseltprice 1060.0, which is stored as
                        // reslutPrice and sent. Math.round turns it into 1060, and zhengshu turns
                        // that into 1070 for the label. Typing 1500 gives 1590.0 to send and 1600
                        // on the label. The figure sent is the one before rounding up to ten, and
                        // the label shows the rounded one.
                        reslutPrice = reseltprice(sPrice);
                        realmoney = (int) Math.round(reslutPrice);
                        int nowPrice = zhengshu(realmoney);
                        priceTv.setText("含税费价格："+nowPrice+"元（出租方利益不受影响）");
                    }

                    // Debug output to stdout showing the stored price and the rounded integer.
                    System.out.println("-------reslutPrice----------"+reslutPrice+"------------"+realmoney);

                }
            });
        }

        // Runs in both modes, so the badge and the publish check use the current account state.
        getRealNamestate();
    }


    /**
     * Asks for the account of the stored user id and keeps its realNameStatus. Status 0 shows the
     * red unverified badge and 1 shows the green verified one. Any other value sets only the field
     * and leaves the badge as it was. onActivityResult calls this again after the real-name screen
     * closes.
     */
    private void getRealNamestate() {
        new SetAccountContract().UserAccount(SharedPreferencesControl.getInstance().getUserId2(),
                new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                realNameStatus = model.getData().getRealNameStatus();
                if (realNameStatus == 0){
                    // setBounds is needed because setCompoundDrawables draws nothing when the
                    // drawable has no bounds. The intrinsic minimum size is used here.
                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attestation_state.setCompoundDrawables(drawable, null, null, null);
                    attestation_state.setText("未认证");
                    attestation_state.setTextColor(Color.parseColor("#e81d23"));
                }else if (realNameStatus == 1){
                    Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attestation_state.setCompoundDrawables(drawable, null, null, null);
                    attestation_state.setText("已认证");
                    attestation_state.setTextColor(Color.parseColor("#62be06"));
                }

            }
        });
    }

    // 向上取整到下一个整十
    private int zhengshu(int s) {
        // Integer division drops the ones digit before adding ten. Example: 1063 / 10 = 106, plus
        // 1 is 107, times 10 is 1070. A value that is already a multiple of ten still moves up:
        // 1060 gives 1070.
        s=(s/10+1)*10;
        return s;
    }

    // 加上 6% 税费
    private double reseltprice(long sPrice) {
        // Adds 6% to the whole-yuan amount using double arithmetic. Examples: 1000 gives 1000 +
        // 60.0 = 1060.0, and 250 gives 265.0. The result is not rounded here.
        double price=sPrice;
        price= price+price*0.06;
        return price;
    }


    @Override
    public void onStop() {
        // Stops the fixes while the screen is hidden, so search() is not run when nothing is
        // visible.
        locationService.stop();
        super.onStop();
    }

    /**
     * 检索附近小区
     */
    public void search(final LatLng point) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        // 创建 POI 检索实例
        final PoiSearch poiSearch = PoiSearch.newInstance();
        // 为 POI 检索实例设置检索监听器，监听检索结果
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Every call to search makes its own PoiSearch and destroys it in its first result
                // callback, so one search object serves exactly one request.
                poiSearch.destroy();
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    // Because the filter sorts by distance, the first POI is the nearest community
                    // to the fix. Its name replaces whatever home_name_tv showed before.
                    home_name_tv.setText(poiResult.getAllPoi().get(0).getName());
                    System.out.println("-----检索---"+ poiResult.getAllPoi());
                }else {
                    // A null result or a null POI list only shows a toast, and the current
                    // community name is left as it was.
                    ToastUtil.showToast("没有数据");
                }
            }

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

        // 设置 POI 检索条件
        PoiFilter filter = new PoiFilter.Builder()
                .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                .sortRule(1)
                .build();
        // The request is asynchronous, and its result comes back through the listener set above.
        // The keyword is the Chinese word for residential community, and only the nearest of up to
        // 20 hits within 2000 m is used.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword("小区")   //搜索词
                .location(point)       //检索中心点
                .pageNum(0)                         //页码
                .pageCapacity(20)                   //每页条数
                .scope(2)                         //检索结果详细程度
                .poiFilter(filter)     //按距离排序
                .radius(2000));                          //半径
    }


/**
 * Loads the listing with id infoId and fills in both the fields and the form controls. The stored
 * positions and codes are copied into the same fields that publishing reads, so saving without
 * touching a control sends that value back unchanged. A response with any status other than 0
 * leaves the form empty.
 */
private void  getRentingHouse(){
    new HousesPresenter().getRentAhouseinfo(infoId, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
        @Override
        public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
            super.onSuccess(model);
            if (model.getStatusCode()==0) {
                // These keys are kept so that an update with no new media sends the stored ones.
                // uploadImg rebuilds picture from loadimgList whenever the list is not empty.
                picture =  model.getData().getPicture();
                videoUrl = model.getData().getVideoUrl();
                videoCover = model.getData().getVideoCover();

                province = model.getData().getProvince();
                city = model.getData().getCity();
                district =model.getData().getDistrict();
                // The stored coordinates are used only until a later location fix or a community
                // pick replaces lat and lon.
                lat = model.getData().getLat();
                lon=model.getData().getLon();
                lookHomeTime=model.getData().getLookHomeTime();
                renovation=model.getData().getRenovation();
                roomType=model.getData().getRoomType();
                floor=model.getData().getFloor();
                orientation = model.getData().getOrientation();

                // The picker positions are copied into the fields that publish checks for -1. A
                // listing loaded from the server therefore passes those checks unless its own
                // values are -1.
                houseCompany=model.getData().getHouseCompany();
                paymentMethod=model.getData().getPaymentMethod();
                leaseDuration=model.getData().getLeaseDuration();
                bedroomType=model.getData().getBedroomType();
                houseType=model.getData().getHouseType();

                reslutPrice=model.getData().getExpectedPrice();
                houseCategory = model.getData().getHouseCategory();
                houseUseTo =model.getData().getHouseUseTo();
                elevator=model.getData().getElevator();
                propertyFee = model.getData().getPropertyFee();
                heatingCost =model.getData().getHeatingCost();
                combinationInfor = model.getData().getCombinationInfor();

                creathouse_jiaju.setText(model.getData().getFurnitured());
                creathouse_other.setText(model.getData().getOtherMatter());

                // The saved picture string becomes the image list. Reopening the picker starts
                // from these keys, and uploadImg reuses them without uploading again. A listing
                // without photos keeps the empty list, so saving it uploads nothing.
                if (!TextUtils.isEmpty(picture)) loadimgList=AtUtils.getStringToList(picture);

                // The images label is marked as uploaded whether or not the record has pictures.
                creat_img.setText("已上传");
                if (!TextUtils.isEmpty(videoUrl)){
                    creat_video.setText("已上传");
                }

                creat_title.setText(model.getData().getTitle());

                if (!TextUtils.isEmpty(model.getData().getFormulation())) {
                    creat_descreb.setText(model.getData().getFormulation());
                }
                // ChatglobalDef.area is a shared static. The formatted region string is written
                // there as well as into the area label.
                ChatglobalDef.area = Common.formatNumToAddress(model.getData().getProvince(),
                        model.getData().getCity(),model.getData().getDistrict());
                creat_area.setText(ChatglobalDef.area);

                home_name_tv.setText(model.getData().getVillageName());
                home_size_tv.setText(""+model.getData().getHousingArea());
                edit_houseowner.setText(model.getData().getRealName());
                edit_ownerphone.setText(model.getData().getPhone());
                // The loaded positions are used directly as array indexes. Each value has to be
                // inside its FindFriendUtil array, or the lookup throws. Only orientation is
                // checked for a negative value first.
                creatlookhouse_time.setText(FindFriendUtil.lookhousetime[lookHomeTime]);
                creathouse_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[renovation]);
                house_rentalType.setText(FindFriendUtil.houserental[roomType]);

                houseCompany=model.getData().getHouseCompany();
                unitCompany=model.getData().getUnitCompany();
                check_01.setText(FindFriendUtil.houselouhao[houseCompany]);
                check_02.setText(FindFriendUtil.housedanyuan[unitCompany]);
                creathouse_louceng.setText(FindFriendUtil.houselouceng[floor]);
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
                // The empty-string concatenation turns the numeric getters into text. The water
                // field has no such prefix because getWater is assigned directly.
                input_02.setText(""+model.getData().getUnitNumber());
                input_03.setText(""+model.getData().getRoomNumber());

                waterinput_01.setText(model.getData().getWater());
                waterinput_02.setText(""+model.getData().getElectricity());
               waterinput_03.setText(""+model.getData().getCoalGas());

                residence_tv.setText(""+model.getData().getResidence());
                livingRoom_tv.setText(""+model.getData().getLivingRoom());
                toilet_tv.setText(""+model.getData().getToilet());
                // Because edit mode has no watcher, this setText does not recompute reslutPrice.
                // The field shows the stored figure as it is.
                creathouse_money.setText(""+model.getData().getExpectedPrice());

                // The stored expectedPrice already holds the 6% that reseltprice added when the
                // listing was published, so it is the tax-included figure as it stands and is sent
                // back unchanged.
                reslutPrice=model.getData().getExpectedPrice();

                // The label is only rounded here, with no zhengshu step. A stored 1060.0 shows as
                // 1060, while a new listing typed as 1000 would show 1070.
                priceTv.setText("含税费价格："+(int) Math.round(reslutPrice)+"元（出租方利益不受影响）");
                // Whatever is shown here goes back out as liquidatedDamages through
                // Double.parseDouble, but only when the text is not empty.
                price_shuishow_tv.setText(""+model.getData().getLiquidatedDamages());

                edit_houseallsize.setText(""+model.getData().getTotalFloor());

                // The icons follow the loaded 0/1 values. Any value other than 1 shows the "off"
                // icon.
                if (elevator ==1){
                    elevator_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    elevator_im.setImageResource(R.mipmap.zc_btn_001);
                }
                if (propertyFee == 1){
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_001);
                }
                if (heatingCost == 1){
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_001);
                }


            }
        }
    });
}

    /**
     * Positions in FindFriendUtil.houselouhao and housedanyuan, from the two unit pickers or from
     * the record. For category 0 they also decide whether a building number or unit number must be
     * typed: houseCompany below 4 and unitCompany equal to 0 make those fields required.
     */
    int houseCompany,unitCompany;
    /**
     * Rebuilt from the visible labels every time addHousesInfo or updateHousesInfo runs, so the
     * value loaded in getRentingHouse is never what gets sent.
     */
    private String combinationInfor;

    /**
     * 添加租房信息
     */
    private void addHousesInfo() {

        // Builds the create payload from the fields and the view text, then posts it through
        // HousesPresenter.JoinHouses. It is reached only at the end of the upload chain or
        // straight from publish, so picture, videoUrl and videoCover already hold the uploaded
        // keys.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // roomState is fixed at 1 and rentalType at -1 in both payloads. The picker fields do
            // not control them.
            mObject.put("roomState", 1);
            mObject.put("title", creat_title.getText().toString());
            mObject.put("formulation", creat_descreb.getText().toString());
            mObject.put("picture", picture);
            mObject.put("videoUrl", videoUrl);
            mObject.put("videoCover", videoCover);
            mObject.put("villageName", home_name_tv.getText().toString());
            mObject.put("province", province);
            mObject.put("city", city);
            mObject.put("district", district);
            mObject.put("lat",lat);
            mObject.put("lon",lon);
            // House, unit and room numbers are left out when they are empty. The checks require
            // them only for category 0, or depending on the unit pickers.
            if (input_01.getText().length() > 0) {
                mObject.put("houseNumber", input_01.getText().toString());
            }
            mObject.put("houseCompany", houseCompany);
            if (input_02.getText().length() > 0) {
                mObject.put("unitNumber", input_02.getText().toString());
            }
            mObject.put("unitCompany", unitCompany);
            if (input_03.getText().length() > 0)
            mObject.put("roomNumber",  input_03.getText().toString());
            mObject.put("water",  waterinput_01.getText().toString());
            mObject.put("electricity",  waterinput_02.getText().toString());
            mObject.put("coalGas", waterinput_03.getText().toString());

            // The room counts are parsed to Integer only when they are present. For category 0 the
            // publish check has already required all three.
            if (residence_tv.getText().length() > 0)
            mObject.put("residence", Integer.valueOf(residence_tv.getText().toString()));
            if (livingRoom_tv.getText().length() > 0)
            mObject.put("livingRoom", Integer.valueOf(livingRoom_tv.getText().toString()));
            if (toilet_tv.getText().length() > 0)
            mObject.put("toilet", Integer.valueOf(toilet_tv.getText().toString()));


            // Housing area is sent as the raw label text, not as a number.
            mObject.put("housingArea", home_size_tv.getText().toString());
            mObject.put("roomType", roomType);
            mObject.put("orientation", orientation);
            mObject.put("renovation", renovation);
            mObject.put("rentalType", -1);
            mObject.put("bedroomType", bedroomType);
            mObject.put("houseType", houseType);
            // The tax-included reslutPrice is sent, not the typed rent. For 1000 typed the payload
            // carries 1060.0.
            mObject.put("expectedPrice", reslutPrice);
            mObject.put("paymentMethod", paymentMethod);
            mObject.put("leaseDuration", leaseDuration);
            mObject.put("lookHomeTime", lookHomeTime);
            mObject.put("realName", edit_houseowner.getText().toString());
            mObject.put("phone",edit_ownerphone.getText().toString());
            mObject.put("elevator", elevator);
            mObject.put("propertyFee", propertyFee);
            mObject.put("heatingCost", heatingCost);
            mObject.put("floor", floor);
            // Parsed without a length guard. The publish check "请输入总楼层数" makes sure it is not
            // empty before this method runs.
            mObject.put("totalFloor",Integer.valueOf(edit_houseallsize.getText().toString()));
            mObject.put("furnitured", creathouse_jiaju.getText().toString());
            mObject.put("otherMatter", creathouse_other.getText().toString());
            mObject.put("rentableTime", houserenting_time.getText().toString());
            // The full address is joined with no separators. For example, building 3, unit 2, room
            // 501 gives the area text, then the community name, "3", check_01's text, "2",
            // check_02's text, and finally "501室".
            combinationInfor =
                    creat_area.getText().toString()+home_name_tv.getText().toString()
                            +input_01.getText().toString()+check_01.getText().toString()
                            +input_02.getText().toString()+check_02.getText().toString()
                            +input_03.getText().toString()+"室";
            mObject.put("combinationInfor",combinationInfor);
            // liquidatedDamages is added only when the label has text, and that text is parsed as
            // a double.
            if (!TextUtils.isEmpty(price_shuishow_tv.getText().toString())) {
                mObject.put("liquidatedDamages", Double.parseDouble(price_shuishow_tv.getText().toString()));
            }
            mObject.put("houseUseTo", houseUseTo);
            mObject.put("houseCategory", houseCategory);
       } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加房源-----------" + mObject);
        // The server's reply decides what happens next: share and finish, finish, or show an error
        // and let the user publish again.
        new HousesPresenter().JoinHouses(mObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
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
                if (model.getStatusCode() == 0) {
                    // The new listing's id replaces the 0 that marked create mode. publishBlogall
                    // uses it in shareInfo, and any later save from this instance would update it
                    // instead.
                    infoId =model.getData().getInfoId();
                    // With sharing on, the screen stays open until addblogInterface reports the
                    // post. With sharing off, it closes here.
                    if (isSameBlog == 1) {
                        publishBlogall();
                    } else {
                        ProgressBar_ll.setVisibility(View.GONE);
                        finish();
                    }
                } else if (model.getStatusCode()==101){
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2(model.getStatusMsg());
                }
            }

        });

    }
    /**
     * 更新租房信息
     */
    private void updateHousesInfo() {
        // Builds the same fields as addHousesInfo plus id, and posts them through
        // HousesPresenter.updateHouses. Any nonzero status here shows the server's message and
        // clears the guard. The add path, by contrast, handles only 0 and 101.
        JSONObject mupdateObject = new JSONObject();
        try {
            // "id" tells the server which listing to overwrite. It is the infoId that came in
            // through the intent.
            mupdateObject.put("id", infoId);
            mupdateObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            mupdateObject.put("roomState",1);
            mupdateObject.put("title", creat_title.getText().toString());
            mupdateObject.put("formulation", creat_descreb.getText().toString());
            mupdateObject.put("picture", picture);
            mupdateObject.put("videoUrl", videoUrl);
            mupdateObject.put("videoCover", videoCover);
            mupdateObject.put("villageName", home_name_tv.getText().toString());
            mupdateObject.put("province", province);
            mupdateObject.put("city", city);
            mupdateObject.put("district", district);
            mupdateObject.put("lat", lat);
            mupdateObject.put("lon", lon);
            if (input_01.getText().length() > 0)
            mupdateObject.put("houseNumber", input_01.getText().toString());
            mupdateObject.put("houseCompany", houseCompany);
            if (input_02.getText().length() > 0)
            mupdateObject.put("unitNumber", input_02.getText().toString());
            mupdateObject.put("unitCompany", unitCompany);
            if (input_03.getText().length() > 0)
            mupdateObject.put("roomNumber",  input_03.getText().toString());
            mupdateObject.put("water",  waterinput_01.getText().toString());
            mupdateObject.put("electricity",  waterinput_02.getText().toString());
            mupdateObject.put("coalGas", waterinput_03.getText().toString());
            if (residence_tv.getText().length() > 0)
            mupdateObject.put("residence", Integer.valueOf(residence_tv.getText().toString()));
            if (livingRoom_tv.getText().length() > 0)
            mupdateObject.put("livingRoom", Integer.valueOf(livingRoom_tv.getText().toString()));
            if (toilet_tv.getText().length() > 0)
            mupdateObject.put("toilet", Integer.valueOf(toilet_tv.getText().toString()));

            mupdateObject.put("housingArea", home_size_tv.getText().toString());
            mupdateObject.put("roomType", roomType);
            mupdateObject.put("orientation", orientation);
            mupdateObject.put("renovation", renovation);
            mupdateObject.put("rentalType", -1);
            mupdateObject.put("bedroomType", bedroomType);
            mupdateObject.put("houseType", houseType);
            mupdateObject.put("expectedPrice", reslutPrice);
            mupdateObject.put("paymentMethod", paymentMethod);
            mupdateObject.put("leaseDuration", leaseDuration);
            mupdateObject.put("lookHomeTime", lookHomeTime);
            mupdateObject.put("realName", edit_houseowner.getText().toString());
            mupdateObject.put("phone",edit_ownerphone.getText().toString());
            mupdateObject.put("elevator", elevator);
            mupdateObject.put("propertyFee", propertyFee);
            mupdateObject.put("heatingCost", heatingCost);
            mupdateObject.put("floor", floor);
            mupdateObject.put("totalFloor",Integer.valueOf(edit_houseallsize.getText().toString()));
            combinationInfor =
                    creat_area.getText().toString()+home_name_tv.getText().toString()
                            +input_01.getText().toString()+check_01.getText().toString()
                            +input_02.getText().toString()+check_02.getText().toString()
                            +input_03.getText().toString()+"室";
            // Logs the joined address at error level so it shows in logcat.
            Log.e("combinationInfor--", combinationInfor);
            mupdateObject.put("combinationInfor",combinationInfor);
            mupdateObject.put("furnitured", creathouse_jiaju.getText().toString());
            mupdateObject.put("otherMatter", creathouse_other.getText().toString());
            mupdateObject.put("rentableTime", houserenting_time.getText().toString());
            if (!TextUtils.isEmpty(price_shuishow_tv.getText().toString())) {
                mupdateObject.put("liquidatedDamages", Double.parseDouble(price_shuishow_tv.getText().toString()));
            }
            mupdateObject.put("houseUseTo", houseUseTo);
            mupdateObject.put("houseCategory", houseCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------更新房源-----------" + mupdateObject);
        new HousesPresenter().updateHouses(mupdateObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onFailure(int code, String error) {
                isPublishing = false;
            }

            @Override
            public void onThrowable(Throwable t) {
                isPublishing = false;
            }

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The update keeps the same infoId, so a follow-up blog post points at the listing
                // that was just edited.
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

    /**
     * Shared counter for the entries uploadImg has finished, counting both keys that were reused
     * and uploads that completed. The chain goes on only when it equals the list size.
     */
    int imgindex;
    /**
     * Turns addlist into the comma-separated picture string, uploading entries that are not keys
     * yet, and then continues the publish chain. Keys are written into picture in list order
     * before any upload finishes, so the order of the string matches the list whatever order the
     * uploads complete in.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        // picture and the counter are reset first, so a retry after a failed upload builds the
        // string again from scratch.
        picture = "";
        imgindex = 0;
        // A null or empty list returns here without sending anything. The overlay stays visible
        // and isPublishing stays true.
        if (addlist == null || addlist.size() == 0) { return;}
        for (int i = 0; i < addlist.size(); i++) {
            // An entry that already has the storage prefix is counted at once and not uploaded
            // again.
            if (addlist.get(i).contains("image/ips")) {
                // Entries are joined with commas, and the first entry starts the string. Example:
                // ["image/ips/a.jpg", "image/ips/b.jpg"] gives "image/ips/a.jpg,image/ips/b.jpg".
                if (i==0){
                    picture = addlist.get(i);
                }else {
                picture = picture + "," + addlist.get(i);
                }
                imgindex++;
                // If the last entry to be counted is a key that already existed, the chain goes on
                // here, synchronously, inside the loop.
                if (imgindex == addlist.size()) {

                    // A chosen video goes through upLoadVideo, which saves the listing itself.
                    // With no video the listing is saved straight away.
                    if (videcverstrurl != null) {

                        upLoadVideo(videcverstrurl, videstrurl);
                    } else {
                        if (infoId !=0){
                            updateHousesInfo();
                        }else {
                            addHousesInfo();
                        }
                    }
                }
            } else {
                // The new key is the prefix followed by the generated .jpg file name. That key is
                // written into picture now, and the upload stores the file under the same key.
                String path = "image/ips";
                String type = ".jpg";
                String fileName = path + FileHttpHelper.getInstance().getFileName(type);
                if (i==0){
                    picture = fileName;
                }else {
                    picture = picture + "," + fileName;
                }

                // The upload is asynchronous, so the loop finishes before any onSuccess runs, and
                // each file counts only when its own callback arrives.
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), fileName , new QiniuInterface() {
                    @Override
                    public void onSuccess(final String fileName) {

                        imgindex++;
                        // Whichever callback brings the count to the list size goes on with the
                        // chain. Example: for [key, local1, local2] the loop counts the key as 1,
                        // and the two upload callbacks make it 2 and then 3, and the one that
                        // reaches 3 saves.
                        if (imgindex == addlist.size()) {


                        if (videcverstrurl != null) {
                        upLoadVideo(videcverstrurl, videstrurl);
                        } else {

                        if (infoId !=0){
                            updateHousesInfo();
                        }else {
                            addHousesInfo();
                        }
                        }

                        }
                    }

                    @Override
                    public void onFail() {
                        // On a failed upload the guard is cleared and the count never reaches the
                        // list size, so nothing is saved.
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
     * Local cover and video paths returned by ChooseVideoCardActivity. They are null until a video
     * is picked, and once set they stay set, so every later publish from this instance goes
     * through upLoadVideo.
     */
    String videcverstrurl, videstrurl;

    /**
     * 上传视频
     *
     * @param coverImg
     * @param activityVideo
     */
    private void upLoadVideo(String coverImg, String activityVideo) {
        // A cover that already holds the storage prefix skips both uploads and saves with the
        // current videoCover and videoUrl. Otherwise the cover is uploaded first and the video
        // after it, and the listing is saved only when both have finished.
        if (coverImg.contains("image/ips")) {
            if (infoId !=0){
                updateHousesInfo();
            }else {
                addHousesInfo();
            }
        } else {
            // This overload takes the prefix and the extension separately and passes the stored
            // key to onSuccess. That key becomes videoCover.
            FileHttpHelper.getInstance().upLoadFile(coverImg, "image/ips" , ".jpg",  new QiniuInterface() {
                @Override
                public void onSuccess(final String fileName) {
                    videoCover = fileName;

                    System.out.println("------视频videoCover----" + videoCover);

                    // The video upload starts only inside the cover's success callback, so
                    // videoUrl is never set while the cover upload fails.
                    FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/ips" , ".mp4",  new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            videoUrl = fileName;
                            System.out.println("------视频----" + videoUrl);
                            if (infoId !=0){
                            updateHousesInfo();
                            }else {
                            addHousesInfo();
                            }

                        }

                        @Override
                        public void onFail() {
                            // A failure at either step only clears the guard. Any key already
                            // stored stays in its field.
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
                public void progress(String key, double percent) {//视频封面进度

                }
            });
        }
    }


    /**
     * Left empty because each picker reads getCurrentItem when its confirm button is tapped, not
     * on every change of the wheel.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Sends each click to its action by view id. Most cases open a picker popup or a result
     * screen, the toggle cases flip a 0/1 field, and the publish case runs the checks and starts
     * the upload chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The real-name screen opens only while the account is unverified. Whatever the result
            // code, coming back from it fetches the status again.
            case R.id.realname_state_ll:
            case R.id.attestation_state:
                if (realNameStatus ==0){
                startActivityForResult(new Intent(this, RealNameStatusActivity.class),Back_Account);
                }
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(this, NoticePublishNoticeMsgActivity.class));
                break;
            // The current text goes to the editor so it opens with that text. Only result code 1
            // writes the edited text back.
            case R.id.creat_title:
                Intent tintent = new Intent(this, InputTitleActivity.class);
                tintent.putExtra("title", creat_title.getText().toString());
                tintent.putExtra("content_txt","房屋标题");
                startActivityForResult(tintent, BACK_CONTENT1);
                break;
            case R.id.creat_descreb:
                Intent dintent = new Intent(this, InputContentActivity.class);
                dintent.putExtra("content", creat_descreb.getText().toString());
                dintent.putExtra("content_txt","房屋描述");
                startActivityForResult(dintent, BACK_CONTENT2);
                break;
            // The picker receives loadimgList, which includes any keys loaded from the record.
            // picturetype 1 and the title are passed through as they are.
            case R.id.creat_img:
                Intent iintent = new Intent(this, PictureAddActivity.class);
                iintent.putStringArrayListExtra("loadimgList", loadimgList);
                iintent.putExtra("picturetype",1);
                iintent.putExtra("picturetitle","房屋图片");
                startActivityForResult(iintent, BACK_IMG);
                break;
            case R.id.creat_video:
                Intent vintent = new Intent(this , ChooseVideoCardActivity.class);
                vintent.putExtra("title_name", "视频介绍");
                startActivityForResult(vintent, BACK_VIDEO);
                break;
            case R.id.creat_area:
                AddressPopu();
                break;
            // HomeSelectorActivity returns a PoiInfo with result code 10. That result sets the
            // name, the coordinates and locationaddress.
            case R.id.home_name_tv:
                Intent lintent = new Intent(this, HomeSelectorActivity.class);
                startActivityForResult(lintent, BACK_location);
                break;

            case R.id.check_01:
                initlouhaoPopu();
                break;
            case R.id.check_02:
                initdanyuanPopu();
                break;
            case R.id.creathouse_louceng:
                initloucengPopu();
                break;
            // Each toggle flips between 0 and 1 and swaps the matching icon, so the icon always
            // shows the value that will be sent.
            case R.id.elevator_view:
                if (elevator==0){
                    elevator=1;
                    elevator_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    elevator=0;
                    elevator_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.propertyFee_view:
                if (propertyFee==0){
                    propertyFee=1;
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    propertyFee=0;
                    propertyFee_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.heatingCost_view:
                if (heatingCost==0){
                    heatingCost=1;
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_002);
                }else {
                    heatingCost=0;
                    heatingCost_im.setImageResource(R.mipmap.zc_btn_001);
                }
                break;
            case R.id.creathouse_position:
                initpositionPopu();
                break;
            case R.id.creathouse_zhuangxiu:
                initzhuangxiuPopu();
                break;

            case R.id.house_type:
                inithousePopu();
                break;
            case R.id.roomyonhtu_type:
                inithouseyongPopu();
                break;
            // The chosen date is joined as year-month-day, with month and day passed through
            // DateFormatUtils.formatStr. Only the label is set, and the payload reads rentableTime
            // back from it.
            case R.id.houserenting_time:
                new BirthDayCheckDialog(PublishRentingInfoActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        houserenting_time.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));

                    }
                });
                break;
            case R.id.housetype_type:
                inithousetypePopu();
                break;
            case R.id.paymoney_type:
                initpayPopu();
                break;
            case R.id.paymoney_time:
                initpaytimePopu();
                break;
            case R.id.creatlookhouse_time:
                inittimePopu();
                break;
            // The furniture editor and the other-terms editor are the same activity. Their results
            // are told apart by request code: BACK_ADDJIAJU or BACK_ADDOTHER.
            case R.id.llcreathouse_jiaju:
            case R.id.creathouse_jiaju:
                Intent itintent = new Intent(this , InputJiaJuActivity.class);
                itintent.putExtra("jiajucontent",creathouse_jiaju.getText().toString());
                itintent.putExtra("content_txt","房屋家具家电");
                itintent.putExtra("tipcontent","请准确填写您房屋中的家具家电数量，例如：2台电视、1个衣柜...");
                startActivityForResult(itintent, BACK_ADDJIAJU);
                break;
            case R.id.llcreathouse_other:
            case R.id.creathouse_other:
                Intent otintent = new Intent(this , InputJiaJuActivity.class);
                otintent.putExtra("jiajucontent",creathouse_other.getText().toString());
                otintent.putExtra("content_txt","其他约定事项");
                otintent.putExtra("tipcontent","请其他约定事项");
                startActivityForResult(otintent, BACK_ADDOTHER);
                break;
            // The checks run in this order, and the first one that fails shows its toast and stops
            // with break. Real-name status comes first, then the region and the community.
            case R.id.publishrenting_btn:
                if (realNameStatus ==0){
                    ToastUtil.showToast2("请先实名再发布房屋信息");
                    break;
                }
                if (province == -1 ) {
                    ToastUtil.showToast2("请选择地区");
                    break;
                }
                if (TextUtils.isEmpty(home_name_tv.getText().toString())) {
                    ToastUtil.showToast2("请选择小区");
                    break;
                }
                // Only category 0 requires the address details, room counts, orientation and
                // furniture. Other categories skip to the common checks below.
                if (houseCategory == 0 ) {
                    // The building number is required only while houseCompany is below 4, and the
                    // unit number only while unitCompany is 0.
                    if (houseCompany < 4 &&TextUtils.isEmpty(input_01.getText().toString())) {
                        ToastUtil.showToast2("请输入楼号");
                        break;
                    }
                    if (unitCompany == 0 &&TextUtils.isEmpty(input_02.getText().toString())) {
                        ToastUtil.showToast2("请输入单元号");
                        break;
                    }
                    if (TextUtils.isEmpty(input_03.getText().toString())) {
                        ToastUtil.showToast2("请输入具体房号");
                        break;
                    }
                    if (TextUtils.isEmpty(residence_tv.getText().toString())) {
                        ToastUtil.showToast2("请输入几居室");
                        break;
                    }
                    if (TextUtils.isEmpty(livingRoom_tv.getText().toString())) {
                        ToastUtil.showToast2("请输入几厅");
                        break;
                    }
                    if (TextUtils.isEmpty(toilet_tv.getText().toString())) {
                        ToastUtil.showToast2("请输入几卫");
                        break;
                    }
                    if (orientation == -1 ) {
                        ToastUtil.showToast2("请选择房屋朝向");
                        break;
                    }
                    if (TextUtils.isEmpty(creathouse_jiaju.getText().toString())) {
                        ToastUtil.showToast2("请输入家具家电");
                        break;
                    }
                }
                // These checks apply to every category.
                if (TextUtils.isEmpty(home_size_tv.getText().toString())){
                    ToastUtil.showToast2("请输入户型面积");
                    break;
                }
                if (floor == -1 ) {
                    ToastUtil.showToast2("请选择房屋楼层");
                    break;
                }
                if (TextUtils.isEmpty(edit_houseallsize.getText().toString())){
                    ToastUtil.showToast2("请输入总楼层数");
                    break;
                }
                if (renovation == -1 ) {
                    ToastUtil.showToast2("请选择房屋装修");
                    break;
                }
                if (roomType == -1 ) {
                    ToastUtil.showToast2("请选择出租类型");
                    break;
                }
                if (bedroomType == -1 ) {
                    ToastUtil.showToast2("请选择卧室类型");
                    break;
                }
                if (houseType == -1 ) {
                    ToastUtil.showToast2("请选择房源类型");
                    break;
                }
                if (TextUtils.isEmpty(creathouse_money.getText().toString())) {
                    ToastUtil.showToast2("请输入期望租金");
                    break;
                }
                if (paymentMethod == -1 ) {
                    ToastUtil.showToast2("请选择支付方式");
                    break;
                }
                // An empty other-terms field is filled with "无" instead of blocking the publish,
                // so otherMatter is never sent empty.
                if (TextUtils.isEmpty(creathouse_other.getText().toString())) {
                    creathouse_other.setText("无");
                }
                if (leaseDuration == -1 ) {
                    ToastUtil.showToast2("请选择租赁时长");
                    break;
                }
                if (lookHomeTime == -1 ) {
                    ToastUtil.showToast2("请选择看房时间");
                    break;
                }
                if (TextUtils.isEmpty(edit_houseowner.getText().toString())) {
                    ToastUtil.showToast2("请输入您的姓名");
                    break;
                }
                if (TextUtils.isEmpty(edit_ownerphone.getText().toString())) {
                    ToastUtil.showToast2("请输入您的手机号");
                    break;
                }
                // The guard is checked only after all the checks pass, so a second tap during an
                // upload still runs them but does not start a second chain.
                if (isPublishing) {
                    break;
                }
                isPublishing = true;
                // Images take priority: uploadImg handles any video itself once the images are
                // done. With no images but a chosen video, upLoadVideo starts the chain. With
                // neither, the overlay is shown and the listing is saved at once.
                if (loadimgList.size() > 0 && loadimgList != null) {
                    uploadImg(loadimgList);
                }else if (videcverstrurl != null) {
                upLoadVideo(videcverstrurl, videstrurl);
                }else{
                    ProgressBar_ll.setVisibility(View.VISIBLE);
                    if (infoId !=0){
                    updateHousesInfo();
                    }else {
                    addHousesInfo();
                    }
                }
                break;
            // Switches the follow-up blog post on or off. The icon shows the current choice, and
            // the default of 1 means it starts on.
            case R.id.tip_ll:
            case R.id.tip_select:
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
        }
    }

    /**
     * Each block checks its own request code and result code, so one return updates one field.
     * Data is read without a null check, so each matched screen must send an Intent back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_CONTENT1 && resultCode == 1) {
            creat_title.setText(data.getStringExtra("title"));
        }
        // The status is fetched again for any result, including cancel, so the badge always
        // matches the server.
        if (requestCode == Back_Account){
            getRealNamestate();
        }

        if (requestCode == BACK_CONTENT2 && resultCode == 1) {
            creat_descreb.setText(data.getStringExtra("content"));

        }
        // The picker's "imgurl" list becomes loadimgList, and the next publish uploads from it.
        // finishaddlist and delelist are stored and logged.
        if (requestCode == BACK_IMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回---" + finishaddlist.size() + imgList.size() + delelist.size());

                loadimgList = imgList;
                creat_img.setText("已上传");

        }
        // The cover and video paths are stored and uploaded only when
        // publishing.
        if (requestCode == BACK_VIDEO && resultCode == RESULT_OK) {
            videcverstrurl = data.getStringExtra("image_url");
            videstrurl = data.getStringExtra("video_url");
            System.out.println("------vide--------" + videcverstrurl + "[]" + videstrurl);
            creat_video.setText("已上传");

        }
        // The picked community's coordinates replace lat and lon, and its name replaces the label.
        // locationaddress keeps the POI address.
        if (requestCode == BACK_location && resultCode == 10) {
            Bundle bundle = data.getExtras();
            PoiInfo info = bundle.getParcelable("PoiInfo");
            lat = info.getLocation().latitude;
            lon = info.getLocation().longitude;
            locationaddress = info.address;
            home_name_tv.setText(info.getName());
        }
        if (requestCode == BACK_ADDJIAJU && resultCode == 1) {
            data.getStringExtra("jiajucontent");
            creathouse_jiaju.setText(data.getStringExtra("jiajucontent"));
            System.out.println("--------combinationInfor-----"+combinationInfor);
        }
        if (requestCode == BACK_ADDOTHER && resultCode == 1) {
            data.getStringExtra("jiajucontent");
            creathouse_other.setText(data.getStringExtra("jiajucontent"));

        }

    }

    /**
     * The last label picked in the matching popups. The initlouhaoPopu and initdanyuanPopu pickers
     * both write louhaotext.
     */
    String zhuangxiutext, timetext,louhaotext,positiontext;


    /**
     * Every picker popup below follows this same pattern. It inflates the shared wheel layout,
     * dims the window to alpha 0.4 and shows the popup at the bottom. Confirm stores the wheel
     * position in the field and the matching array entry in the label, while cancel closes the
     * popup and changes nothing.
     */
    private void initrentalPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView rental_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("出租类型");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup and the back key can
        // close it. Transparent keeps it invisible.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The title view serves only as the anchor that supplies the window. Gravity places the
        // popup along the bottom edge.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Every way of closing the popup runs this listener, which restores full opacity. The dim
        // is undone whether the user confirms, cancels or taps outside.
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        rental_wheelview.addChangingListener(this);
        rental_wheelview.setVisibleItems(1);
        rental_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houserental));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel position is the stored value, and the same position indexes the label
                // array, so the field and the label stay in step.
                roomType = rental_wheelview.getCurrentItem();
                house_rentalType.setText(FindFriendUtil.houserental[roomType]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.bedroomtype. The default of 0 counts as chosen, so the -1 check
     * passes unless a loaded record has -1.
     */
    int bedroomType = 0;


    /**
     * Same pattern as initrentalPopu, for the bedroom-type list. It writes bedroomType and
     * room_type.
     */
    private void initroomPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView room_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("卧室类型");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        room_wheelview.addChangingListener(this);
        room_wheelview.setVisibleItems(1);
        room_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.bedroomtype));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bedroomType = room_wheelview.getCurrentItem();
                room_type.setText(FindFriendUtil.bedroomtype[bedroomType]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.rentinghousetype, sent as houseType. Its default of 0 counts as
     * chosen.
     */
    int houseType = 0;
    /**
     * Wheel over FindFriendUtil.rentinghousetype. Confirm writes houseType and the house_type
     * label.
     */
    private void inithousePopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView house_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("房源类型");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.rentinghousetype));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                houseType = house_wheelview.getCurrentItem();
                house_type.setText(FindFriendUtil.rentinghousetype[houseType]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.houseyongtu, sent as houseUseTo. It starts at 0, and no check is
     * made on it.
     */
    int houseUseTo = 0;
    /**
     * Wheel over FindFriendUtil.houseyongtu. Confirm writes houseUseTo and the roomyonhtu_type
     * label.
     */
    private void inithouseyongPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView house_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("房屋用途");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houseyongtu));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                houseUseTo = house_wheelview.getCurrentItem();
                roomyonhtu_type.setText(FindFriendUtil.houseyongtu[houseUseTo]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);
            }
        });
    }

    /**
     * Position in FindFriendUtil.houseCategory. 0 turns on the stricter address and room checks in
     * the publish case.
     */
    private int houseCategory = 0;

    /**
     * Besides storing houseCategory, confirm also switches the four section tips on or off.
     */
    private void inithousetypePopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView house_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("房屋类别");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        house_wheelview.addChangingListener(this);
        house_wheelview.setVisibleItems(1);
        house_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houseCategory));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                houseCategory = house_wheelview.getCurrentItem();
                housetype_type.setText(FindFriendUtil.houseCategory[houseCategory]);
                // Categories 1 to 6 show the tips, and 0 or any later position hides them. The
                // tips' visibility is the only thing this choice changes on screen. Picking
                // category 0 again hides them.
                if (houseCategory == 1 || houseCategory == 2 ||houseCategory == 3  || houseCategory == 4 || houseCategory == 5 || houseCategory == 6) {
                    houseinfo_tip.setVisibility(View.VISIBLE);
                    roominfo_tip.setVisibility(View.VISIBLE);
                    houseposition_tip.setVisibility(View.VISIBLE);
                    roomjiaju_tip.setVisibility(View.VISIBLE);
                }else {
                    houseinfo_tip.setVisibility(View.GONE);
                    roominfo_tip.setVisibility(View.GONE);
                    houseposition_tip.setVisibility(View.GONE);
                    roomjiaju_tip.setVisibility(View.GONE);
                }
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.paymentmethod. It starts at -1, so publish asks for it until it
     * is picked or loaded.
     */
    int paymentMethod = -1;

    private void initpayPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("支付方式");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.paymentmethod));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paymentMethod = pay_wheelview.getCurrentItem();
                paymoney_type.setText(FindFriendUtil.paymentmethod[paymentMethod]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.paymentmethodtime, sent as leaseDuration. -1 blocks publishing.
     */
    int leaseDuration = -1;

    private void initpaytimePopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("租赁时长");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.paymentmethodtime));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leaseDuration = pay_wheelview.getCurrentItem();
                paymoney_time.setText(FindFriendUtil.paymentmethodtime[leaseDuration]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Wheel over FindFriendUtil.houselouhao. Confirm writes houseCompany, which also decides
     * whether the building number is required.
     */
    private void initlouhaoPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louhao_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("楼单位");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houselouhao));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                houseCompany = louhao_wheelview.getCurrentItem();
                louhaotext = FindFriendUtil.houselouhao[houseCompany];
                System.out.println("-------------"+louhaotext );
                check_01.setText(louhaotext);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Wheel over FindFriendUtil.housedanyuan. Confirm writes unitCompany, and a value of 0 makes
     * the unit number required for category 0.
     */
    private void initdanyuanPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louhao_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("单元");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        louhao_wheelview.addChangingListener(this);
        louhao_wheelview.setVisibleItems(1);
        louhao_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.housedanyuan));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unitCompany = louhao_wheelview.getCurrentItem();
                louhaotext = FindFriendUtil.housedanyuan[unitCompany];
                System.out.println("-------------"+louhaotext );
                check_02.setText(louhaotext);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }


    /**
     * Position in FindFriendUtil.houselouceng, sent as floor. -1 blocks publishing for every
     * category.
     */
    int floor = -1;

    private void initloucengPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView louceng_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("楼层");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        louceng_wheelview.addChangingListener(this);
        louceng_wheelview.setVisibleItems(1);
        louceng_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houselouceng));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                floor = louceng_wheelview.getCurrentItem();
                System.out.println("-------------" + floor);
                creathouse_louceng.setText(FindFriendUtil.houselouceng[floor]);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.houseposition. The -1 check applies only to category 0, so other
     * categories can send -1. getRentingHouse skips the label for negative values.
     */
    int orientation = -1;

    private void initpositionPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView position_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("朝向");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        position_wheelview.addChangingListener(this);
        position_wheelview.setVisibleItems(1);
        position_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.houseposition));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orientation = position_wheelview.getCurrentItem();
                positiontext = FindFriendUtil.houseposition[orientation];
                System.out.println("-------------" + orientation);
                creathouse_position.setText(positiontext);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });
    }

    /**
     * Position in FindFriendUtil.housezhuangxiu, sent as renovation. -1 blocks publishing.
     */
    int renovation = -1;

    private void initzhuangxiuPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView zhuangxiu_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("装修");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        zhuangxiu_wheelview.addChangingListener(this);
        zhuangxiu_wheelview.setVisibleItems(1);
        zhuangxiu_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.housezhuangxiu));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                renovation = zhuangxiu_wheelview.getCurrentItem();
                zhuangxiutext = FindFriendUtil.housezhuangxiu[renovation];
                System.out.println("-------------" + renovation);
                creathouse_zhuangxiu.setText(zhuangxiutext);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });

    }

    /**
     * Position in FindFriendUtil.lookhousetime, sent as lookHomeTime. -1 blocks publishing.
     */
    int lookHomeTime = -1;

    private void inittimePopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView time_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("看房时间");
        final PopupWindow popupDegrees = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        time_wheelview.addChangingListener(this);
        time_wheelview.setVisibleItems(1);
        time_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.lookhousetime));
        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lookHomeTime = time_wheelview.getCurrentItem();
                timetext = FindFriendUtil.lookhousetime[lookHomeTime];
                System.out.println("-------------" + lookHomeTime);
                creatlookhouse_time.setText(timetext);
                setPopuDismiss(popupDegrees);
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPopuDismiss(popupDegrees);

            }
        });


    }

    /**
     * A null popup is ignored, so the handlers can call this without checking first.
     */
    private void setPopuDismiss(PopupWindow popu) {
        if (popu != null) {
            popu.dismiss();
        }
    }


    /**
     * 选择地区
     */
    private void AddressPopu() {
        // Opens the region picker and turns its one-based positions into the zero-based codes that
        // are sent. The one-element array lets the anonymous listeners share a flag that records
        // whether confirm was tapped.
        final NoLineAreaSelectCommon area = new NoLineAreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // confirmed stays false unless confirm runs, so the dismiss listener keeps the old region
        // when the popup is closed with back or an outside tap.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);

                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // The check uses the raw picker position, since province has just been read from
                // getPro without subtracting. For the four listed positions the picker's second
                // level becomes district and city is fixed at 0.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    // Worked example: getPro 1 and getCity 3 give province 0, city 0 and district
                    // 2. For any other province, getPro 5, getCity 3 and getdistrict 7 give
                    // province 4, city 2 and district 6.
                    province = area.getPro()-1;
                    district = area.getCity()-1;
                    city = 0;
                } else {
                    province = area.getPro()-1;
                    city = area.getCity()-1;
                    district = area.getdistrict()-1;
                }

                // address keeps the picker's raw string, and the label shows it after
                // Common.formatCityString.
                address = area.getStrAddres();
                creat_area.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);

                // Cancel clears the region back to -1, which makes the next publish stop at
                // "请选择地区". The label shows "不限".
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
        // Any dismissal runs this listener. Back or tapping outside the popup leaves the area as
        // it was; after submit it repeats the submit handler's mapping. The submit handler
        // dismisses before assigning, so its own assignments land last with the same values.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = area.getPro()-1;
                    district = area.getCity()-1;
                    city = 0;
                } else {
                    province = area.getPro()-1;
                    city = area.getCity()-1;
                    district = area.getdistrict()-1;
                }
            }
        });

    }

    /**
     * The listener the location client delivers fixes to. It is created when the field is
     * initialised, so it exists before onCreate registers it.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Coordinates sent in the payload. The loaded record, the community picker and every accepted
     * location fix all write them, and whichever runs last wins.
     */
    private double lat, lon;
    private String locationaddress;

    /**
     * 百度定位
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * Accepts only location types 61 and 161 and ignores every other type. An accepted fix
         * updates lat and lon, through NumberUtil.doublepoit, and then searches for nearby
         * communities around that point.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            int resultCode = location.getLocType();
            switch (resultCode) {
                case 61:
                case 161:
                    lon = NumberUtil.doublepoit(location.getLongitude());
                    lat = NumberUtil.doublepoit(location.getLatitude());
                    LatLng point = new LatLng(lat, lon);
                    search(point);
                    break;
            }
        }
    }
    /**
     * 1 means a blog post is published after a successful save. It is toggled by tip_ll and
     * tip_select.
     */
    private int isSameBlog = 1;
    String useredtype, shareinfoId;
    /**
     * Created in onCreate with this activity as its view, so the presenter reports back through
     * addblogInterface.
     */
    private HomeBlogPresenter addblogPre;
    /**
     * Posts a blog entry that points at the saved listing, reusing its title, description and
     * picture keys. shareInfo joins 1, the listing id and 10 with commas; for infoId 57 it is
     * "1,57,10". The screen closes only when addblogInterface is called.
     */
    private void publishBlogall() {
        useredtype = String.valueOf(10);
        shareinfoId = String.valueOf(infoId);
        String shareinfo = "1," + shareinfoId + "," + useredtype;
        JSONObject blogTojson = new JSONObject();
        try {
            blogTojson.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            blogTojson.put("title", creat_title.getText().toString());
            blogTojson.put("content", creat_descreb.getText().toString());
            blogTojson.put("imgUrl", picture);
            blogTojson.put("sendType", 1);
            blogTojson.put("classify", 0);
            blogTojson.put("tag", 30);
            blogTojson.put("blogType", 0);
            blogTojson.put("shareInfo", shareinfo);
            blogTojson.put("anonymousType", 0);//匿名类型

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------分享生活圈---------" + blogTojson);

        addblogPre.addHomeBlogs(blogTojson);
    }

    /**
     * Called by HomeBlogPresenter after the blog post. The response is not read: the overlay is
     * hidden and the screen closes.
     */
    @Override
    public void addblogInterface(PublishBlogRespone respone) {
        ProgressBar_ll.setVisibility(View.GONE);
        finish();
    }
}
