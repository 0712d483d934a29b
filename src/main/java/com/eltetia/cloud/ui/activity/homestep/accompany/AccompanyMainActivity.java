/*
 * Lists companion workers in a paged grid or list, filtered by area, sex, age, service type and
 * sort order, and shows a card for the user's own hourly-worker profile. Every filter change
 * writes a field, clears allaccplist, sets page back to 1 and calls getArderList, which appends
 * the server's page and picks which recycler to show. Location flows from initGps to
 * MyLocationListener, which stores lat and lon and signals handler. The handler uploads the
 * position through updatePosPre, and updatePos then reloads the list. The filter fields, lat, lon,
 * page and allaccplist are shared by all of these paths, so any new entry point must reset page
 * and the list the same way.
 */
package com.eltetia.cloud.ui.activity.homestep.accompany;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerOrdersActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.WorkerAddActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every filter control, the refresh and load-more listener for both
 * recyclers, and the view for the position-upload and hourly-worker presenters. onCreate does not
 * request the list itself: the first page arrives through updatePos after a location upload, or
 * after a filter tap, a refresh or a map pick.
 */
public class AccompanyMainActivity extends BaseActivity
        implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener,
        MainHomeContract.updatePosView, HourlyContract.hourlyinfoView {

    private ImageView hometitle_menu2,hometitle_menu3;
    private TextView back_btn,title;
    private XRecycleView accompany_grid,accompany_list;
    private RatingBar mRbLevel;
    /**
     * Created lazily by showRightMenu on first use and reused afterwards; the menu item cases in
     * onClick null-check it before dismissing.
     */
    PopupWindow popupWindow;
    private RelativeLayout type_rela,sex_rela,alltype_rela,age_rela,area_rela,type_rela1,
            type_rela2,type_rela3,type_rela4,type_rela5,type_rela6,type_rela7,rela_location,nonefs_rela;
    private TextView type_1,type_2,type_3,type_4,type_5,type_6,type_7,sex_1,sex_2,sex_3;
    private TextView age_1,age_2,age_3,age_4,alltype_1,alltype_2;
    private TextView type_text1,type_text2,type_text3,type_text4,type_text6;
    private ImageView type_img1,type_img2,type_img3,type_img4,type_img5;
    private int isgift = 1; //1=网格，2=列表
    /**
     * Sent unchanged in every list request; nothing in this class assigns it.
     */
    int watchVideos = -1;
    int sortType = 0;//1=服务排序，2=评分排序
    /**
     * The literal text "null" is sent as the name filter in every request.
     */
    String name = "null";
    /**
     * Set to 0, 1 or 2 by the three sex buttons; 0 is also the value before any tap.
     */
    int sex = 0;
    /**
     * Stays -1 until an age button sets it to 0, 1, 2 or 3.
     */
    int age = -1;
    /**
     * Area filters are -1 for the nearby and nationwide choices and otherwise come from list
     * positions shifted down by one or two, as traced in the area click handlers.
     */
    int province = -1;
    int city = -1;
    int district = -1;
    /**
     * Stays -1 until one of the seven service-type buttons sets it to a value from 0 to 6.
     */
    int type = -1;
    /**
     * One-based page number for 20-row requests; every filter change resets it to 1 and onLoadMore
     * increments it.
     */
    int page = 1;
    /**
     * Filled by a location fix or by the map picker result in onActivityResult, and zeroed when
     * the nationwide area is chosen, so a request can carry 0,0 coordinates.
     */
    double lat;
    double lon;
    private MainACPGridAcdapter gridadapter;
    private MainACPListAcdapter listadapter;

    private ListView listView,listView2,listView3;
    /**
     * Holds every page loaded since the last reset; each successful response appends to it and the
     * whole list is handed to the visible adapter again.
     */
    private List<HwWorkerBean> allaccplist = new ArrayList<>() ;
    private AreamainAdapter myAdapter;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;
    //地理位置
    private LocationService locationService;
    /**
     * One listener instance is registered with each new LocationService, so fixes from any service
     * instance update the same lat and lon fields.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Shared request code for the system location settings screen and the map picker;
     * onActivityResult only reads data when the result code is 20.
     */
    private static final int BACK_ACCPLOCATION = 100;
    // 主页小时工
    private HourlyPresenter hourlyinfoPre;
    // 头像
    private ImageView mIvCover;
    private TextView mTvWorkerName;
    private LinearLayout mLlWorderGender;
    private ImageView mIvWorkerGender;
    private TextView mTvWorkerAge;
    private TextView mTvWorkType;
    private TextView mTvArriveTime;
    private ImageView hw_videobtn;
    private LinearLayout mLlAdd, mLlSelfInfo;

    /**
     * Its updatePos callback on this activity closes the loop between a position upload and a list
     * reload.
     */
    public MainHomePresenter updatePosPre;

    /**
     * Builds the views, installs both recyclers with their adapters, asks for the user's
     * hourly-worker card, starts location lookup and prepares the three-level area picker.
     * register(this) at the end lets onWorkAdd receive events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompanymain);

        hourlyinfoPre = new HourlyPresenter(this);
        updatePosPre = new MainHomePresenter(this);
        back_btn = findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title = findViewById(R.id.hometitle_name);
        title.setText("家门口·休闲陪同师");
        hometitle_menu2 = findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);
        mLlAdd = findViewById(R.id.ll_add);
        mLlAdd.setOnClickListener(this);
        mLlSelfInfo = findViewById(R.id.ll_self_info);

        mIvCover = findViewById(R.id.iv_cover);
        mTvWorkerName = findViewById(R.id.tv_worker_name);
        mLlWorderGender = findViewById(R.id.ll_worker_gender);
        mIvWorkerGender = findViewById(R.id.iv_worker_gender);
        mTvWorkerAge = findViewById(R.id.tv_worker_age);
        mTvWorkType = findViewById(R.id.tv_work_types);
        mTvArriveTime = findViewById(R.id.tv_arrive_time);
        mRbLevel = findViewById(R.id.rb_level);

        type_rela1 = findViewById(R.id.type_rela1);
        type_rela2 = findViewById(R.id.type_rela2);
        type_rela3 = findViewById(R.id.type_rela3);
        type_rela4 = findViewById(R.id.type_rela4);
        type_rela5 = findViewById(R.id.type_rela5);
        type_rela5.setOnClickListener(this);
        type_rela6 = findViewById(R.id.type_rela6);
        type_rela6.setOnClickListener(this);
        type_rela7 = findViewById(R.id.type_rela7);
        type_rela7.setOnClickListener(this);
        type_rela1.setOnClickListener(this);
        type_rela2.setOnClickListener(this);
        type_rela3.setOnClickListener(this);
        type_rela4.setOnClickListener(this);
        type_img5 = findViewById(R.id.type_img5);
        type_img5.setOnClickListener(this);


        area_rela = findViewById(R.id.area_rela);
        alltype_rela = findViewById(R.id.alltype_rela);
        sex_rela = findViewById(R.id.sex_rela);
        age_rela = findViewById(R.id.age_rela);
        type_rela = findViewById(R.id.type_rela);
        type_rela.setOnClickListener(this);
        alltype_rela.setOnClickListener(this);
        sex_rela.setOnClickListener(this);
        age_rela.setOnClickListener(this);
        area_rela.setOnClickListener(this);

        alltype_1 = findViewById(R.id.alltype_1);
        alltype_1.setOnClickListener(this);
        alltype_2 = findViewById(R.id.alltype_2);
        alltype_2.setOnClickListener(this);

        type_text1 = findViewById(R.id.type_text1);
        type_text2 = findViewById(R.id.type_text2);
        type_text3 = findViewById(R.id.type_text3);
        type_text4 = findViewById(R.id.type_text4);
        type_text6 = findViewById(R.id.type_text6);
        type_img1 = findViewById(R.id.type_img1);
        type_img2 = findViewById(R.id.type_img2);
        type_img3 = findViewById(R.id.type_img3);
        type_img4 = findViewById(R.id.type_img4);

        sex_1 = findViewById(R.id.sex_1);
        sex_2 = findViewById(R.id.sex_2);
        sex_3 = findViewById(R.id.sex_3);
        sex_1.setOnClickListener(this);
        sex_2.setOnClickListener(this);
        sex_3.setOnClickListener(this);

        age_1 = findViewById(R.id.age_1);
        age_2 = findViewById(R.id.age_2);
        age_3 = findViewById(R.id.age_3);
        age_4 = findViewById(R.id.age_4);
        age_1.setOnClickListener(this);
        age_2.setOnClickListener(this);
        age_3.setOnClickListener(this);
        age_4.setOnClickListener(this);

        type_1 = findViewById(R.id.type_1);
        type_2 = findViewById(R.id.type_2);
        type_3 = findViewById(R.id.type_3);
        type_4 = findViewById(R.id.type_4);
        type_5 = findViewById(R.id.type_5);
        type_6 = findViewById(R.id.type_6);
        type_7 = findViewById(R.id.type_7);
        type_1.setOnClickListener(this);
        type_2.setOnClickListener(this);
        type_3.setOnClickListener(this);
        type_4.setOnClickListener(this);
        type_5.setOnClickListener(this);
        type_6.setOnClickListener(this);
        type_7.setOnClickListener(this);

        nonefs_rela = findViewById(R.id.nonefs_rela);


        accompany_grid = findViewById(R.id.accompany_grid);
        // The grid shows two columns; both recyclers use this activity for refresh and load more,
        // and the callbacks use isgift to finish the visible one.
        accompany_grid.setLayoutManager(new GridLayoutManager(this, 2));
        accompany_grid.setLoadMoreEnabled(true);
        accompany_grid.setRefreshAndLoadMoreListener(this);

        accompany_list = findViewById(R.id.accompany_list);
        accompany_list.setLayoutManager(new LinearLayoutManager(this));
        accompany_list.setLoadMoreEnabled(true);
        accompany_list.setRefreshAndLoadMoreListener(this);

        gridadapter = new MainACPGridAcdapter(this);
        accompany_grid.setAdapter(gridadapter);
        listadapter = new MainACPListAcdapter(this);
        accompany_list.setAdapter(listadapter);

        // The answer arrives in hourlyInfoInter, which decides between the add button and the
        // profile card.
        getHourlyWorker();

        initGps();

        listView = findViewById(R.id.listView);
        listView2 = findViewById(R.id.listView2);
        listView3 = findViewById(R.id.listView3);

        // Position 0 of this list is the nearby choice and position 1 is nationwide, so the
        // province rows start at position 2.
        myAdapter = new AreamainAdapter(AccompanyMainActivity.this, ProvincesUtils.province);

        // Highlights the nationwide row by default, which fits the initial -1 area fields.
        // selectDefult must run before selectthridDefult, because the latter uses the subAdapter
        // that selectDefult creates.
        myAdapter.setSelectedPosition(1);
        listView.setAdapter(myAdapter);
        //设置市级adapter
        selectDefult();
        selectthridDefult();
        // 省级选择点击：0=附近，1=全国，其余为省份
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each tap on the top-level list resets paging and either runs a search at once or
            // fills the city and county lists. The city and county listeners are re-installed on
            // every province tap, so they always close over the latest province position.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int location, long l) {
                // Nearby restarts location lookup and clears the area fields. The request sent
                // here still uses the previous lat and lon; when the new fix has been uploaded,
                // updatePos reloads again.
                if (location == 0){
                    initGps();
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("附近");
                    area_rela.setVisibility(View.GONE);
                    allaccplist.clear();


                    province = -1;
                    city = -1;
                    district = -1;
                    page = 1;

                    getArderList();
                }else if (location == 1){
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("全国");
                    area_rela.setVisibility(View.GONE);
                    allaccplist.clear();


                    // Nationwide clears both the area fields and the coordinates, so the request
                    // carries lat and lon of 0.
                    province = -1;
                    city = -1;
                    district = -1;
                    page = 1;
                    lon = 0;
                    lat = 0;

                    getArderList();
                } else {
                    // A province row is one step below its position in the city and county tables,
                    // so tapping position 5 loads city row 4.
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    // The county list is reset to the first county table entry until a city is
                    // tapped, so an old county list never stays next to a newly chosen province.
                    subAdapter = new AreaSubAdapter(AccompanyMainActivity.this,
                            ProvincesUtils.city,location-1);
                    listView2.setAdapter(subAdapter);
                    CountyAdapter = new AreaCountyAdapter(AccompanyMainActivity.this,
                            ProvincesUtils.county,0,0);
                    listView3.setAdapter(CountyAdapter);
                    // 二级联动
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // A city tap is a final choice when that province's county table is empty.
                        // Otherwise it only fills the county list and waits for a county tap.
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int citylocation, long l) {
                            // 判断是否有县区资源
                            if (ProvincesUtils.county[location-1].length > 0){
                                // The county adapter is rebuilt for the tapped province and city,
                                // and its listener is replaced so it reads the same indices.
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();
                                CountyAdapter = new AreaCountyAdapter(AccompanyMainActivity.this,
                                        ProvincesUtils.county,location-1,citylocation);
                                listView3.setAdapter(CountyAdapter);
                                // 县区选择点击
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int location2, long l) {
                                        // The request values are each one less than their table
                                        // row. With province position 5, city row 3 and county row
                                        // 2, the request sends province 3, city 2 and district 1.
                                        CountyAdapter.setSelectedPosition(location2);
                                        CountyAdapter.notifyDataSetInvalidated();
                                        type_text1.setText(ProvincesUtils.county[location-1][citylocation][location2]);
                                        area_rela.setVisibility(View.GONE);
                                        province = location-2;
                                        city = citylocation-1;
                                        district = location2-1;
                                        allaccplist.clear();

                                        page =1;

                                        getArderList();
                                    }
                                });
                            }else {
                                // With no county table, the label comes from the city table. The
                                // request fields are filled from the province and city positions
                                // as written below, and district holds the city row minus one.
                                type_text1.setText(ProvincesUtils.city[location-1][citylocation]);
                                area_rela.setVisibility(View.GONE);
                                province = location-2;
                                city = location-2;
                                district = citylocation - 1;
                                allaccplist.clear();

                                page =1;

                                getArderList();
                            }
                        }
                    });
                }
            }
        });
        // Registration matches the unregister call in onDestroy; without it onWorkAdd never fires.
        register(this);
    }

    /**
     * Receives String events. Only "WorkerAdd" triggers a reload, of both the worker list from
     * page 1 and the user's own worker card, so a newly added profile appears at once.
     */
    @Subscribe
    public void onWorkAdd(String add){
        if (add.equals("WorkerAdd")){
            onRefresh();
            getHourlyWorker();
        }

    }

    /**
     * Stops location updates as well, since the listener restarts the service after failed fixes
     * and it could otherwise keep running after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        if (locationService != null){
            locationService.stop();
        }
    }

    /**
     * Fills the city list from the first city table row, the row that belongs to the default
     * nationwide selection.
     */
    private void selectDefult() {
        subAdapter = new AreaSubAdapter(AccompanyMainActivity.this,
                ProvincesUtils.city,0);
        listView2.setAdapter(subAdapter);
    }
    /**
     * Restores the default highlights (nationwide, first city) and reloads the county list from
     * its first entry; it reads subAdapter, so selectDefult has to run first.
     */
    private void selectthridDefult(){
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();
        CountyAdapter = new AreaCountyAdapter(AccompanyMainActivity.this,
                ProvincesUtils.county,0,0);
        listView3.setAdapter(CountyAdapter);
    }
//////////////////   获取位置     start ////////
private void initGps(){

    // Only the GPS provider is checked, so a device with just network location enabled still gets
    // the settings dialog.
    LocationManager locationManager =
            (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    // There are three outcomes: start lookup when GPS is enabled and permission is held, ask for
    // permission when it is not, or offer the system location settings when GPS is off.
    if (ok) { //开了定位服务
        // 判断是否具有权限
        if(checkPermissions(PermissionUtils.localPermission)){
            //定位的相关操作
            // -----------location config ------------
            if (locationService != null){
                // Stopping the previous service before replacing it keeps two clients from
                // reporting to the same listener.
                locationService.stop();
            }
            // Each call creates a fresh service, so calling initGps again from the nearby choice
            // or from onPermission restarts lookup from scratch.
            locationService = new LocationService(this);
            //注册监听
            locationService.registerListener(myListener);
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = locationService.getDefaultLocationClientOption();
            option.setOpenGps(true);
            // Requests fixes every 500 ms in high-accuracy mode; the listener stops the service
            // after the first accepted fix, so the interval mainly affects how fast a failed
            // attempt is retried.
            option.setScanSpan(500);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationService.setLocationOption(option);
            //开始定位
            locationService.start();

        }else {
            // 申请权限
            PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？",
                    this, new PermissionUtils.OnAgreeListener() {
                        @Override
                        public void onAgress() {
                            // The outcome comes back through onPermission, which calls initGps
                            // again only if the permission was granted. Declining does nothing, so
                            // no location lookup starts.
                            getPermission(PermissionUtils.localPermission);
                        }

                        @Override
                        public void unAgress() {
                        }
                    });
        }

    } else { //没有开定位服务
        // Confirming opens the system location settings under BACK_ACCPLOCATION, and cancelling
        // only shows a toast. Neither choice retries initGps here.
        new AlertDialog.Builder(this).setTitle("获取位置失败")
                .setMessage("未开启位置服务")
                .setNegativeButton("取消", (dialog, which) -> {
                    ToastUtil.showToast("位置未开启,无法使用位置服务功能");
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, BACK_ACCPLOCATION);
                    dialog.dismiss();
                }).show();
    }
}

////////////////////////   获取位置 end//////////////////////////
    /**
     * 更新用户实时位置信息
     */
    private void updatepostion(double latitude, double longitude){
        // JSONObject.put with a double throws only for NaN or infinite values. In that case the
        // exception is printed and the partly filled object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl
                    .getInstance().getUserId2());
            object.put("lat", latitude);
            object.put("lon", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter reports back through updatePos, which reloads the list for the new
        // position.
        updatePosPre.updatePositionS(object);
    }

    /**
     * Called from handler on the thread that created it. Any exception raised while building or
     * sending the upload is caught and printed, so a failed upload leaves the screen without a
     * reload.
     */
    public void logMsg( double longitude, double latitude) {
        try { //经度 ，纬度，
            updatepostion(longitude,latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
///////// 获取更新实时位置 接口回调/////////////
    @Override
    public void updatePos() {
        // 更新位置，刷新数据
        onRefresh();
        // Reached after each accepted location fix has been uploaded. onRefresh resends page 1
        // with the lat and lon that the fix stored.
        hideLoadingView();

    }

    /**
     * Created while the activity is constructed, so with no-argument construction its messages run
     * on that thread. Message 1 is the only one it handles and is sent once per accepted fix.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                logMsg(lon,lat);
            }
        }
    };

    /**
     * 权限申请结果返回后重新尝试定位
     * @param isAllowPermissions 是否获得权限
     */
    @Override
    public void onPermission(boolean isAllowPermissions) {
        // The base class handles the permission result first; only a granted result restarts
        // initGps.
        super.onPermission(isAllowPermissions);

        if (isAllowPermissions){
            initGps();
        }

    }

    /**
     * 获取用户默认小时工信息，没有则不展示
     */
    // 主页小时工
    private void getHourlyWorker(){
        // Asks the hourly-worker presenter for the current user's profile, passing 1 as its second
        // argument; the answer comes back in hourlyInfoInter.
        hourlyinfoPre.HourlysInfo(SharedPreferencesControl.getInstance().getUserId2(),1);
    }

    /**
     * A null cover path counts as having no profile, and the add button is shown instead of the
     * card. Both click listeners are set on every call, and the one on mLlAdd replaces the
     * listener installed in onCreate; both open the same add screen.
     */
    @Override
    public void hourlyInfoInter(HwWorkerBean bean) {
        System.out.println("-----hourlyinfo-------" + bean);
        if (bean.getCoverCover() == null){
            mLlSelfInfo.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
        } else {
            mLlAdd.setVisibility(View.GONE);
            mLlSelfInfo.setVisibility(View.VISIBLE);
            // 保存小时工id
            SharedPreferencesControl.getInstance();
            // The worker id is stored under getUserId, while the requests here use getUserId2.
            SharedPreferencesControl.sethourlyid(this, SharedPreferencesControl
                    .getInstance().getUserId(), bean.getId());
            String[] workTime = getResources().getStringArray(R.array.hw_worker_array_time);
            // The cover path is joined to the image host with a slash and drawn center-cropped
            // with 5 dp rounded corners.
            Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + bean.getCoverCover())
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(DisplayUtils.dp2px(this, 5.0F))))
                    .into(mIvCover);
            mTvWorkerName.setText(bean.getName());
            // The age text is left as it is when no birthday is present.
            if (bean.getBirthday() != null){
                mTvWorkerAge.setText("" + CaculateData.caculateAgeShort(bean.getBirthday()));
            }
            // A sex of 1 picks one icon and background pair; any other value, including 0, picks
            // the other.
            mIvWorkerGender.setImageResource(bean.getSex() == 1 ?
                    R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            mLlWorderGender.setBackgroundResource(bean.getSex() == 1 ?
                    R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            mTvWorkType.setText("工作范畴：" + bean.getWorkerType());
            // An arrive time above 4 falls back to entry 0, so a value of 7 shows workTime[0] and
            // a value of 3 shows workTime[3].
            mTvArriveTime.setText("到达时间：" + workTime[bean.getArriveTime()>4 ? 0 : bean.getArriveTime()]);
            mRbLevel.setRating(bean.getAverageScore());
        }
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccompanyMainActivity.this, WorkerAddActivity.class);
                intent.putExtra("from_index",1);
                startActivity(intent);
            }
        });
        mLlSelfInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccompanyMainActivity.this, HourlyWorkerOrdersActivity.class);
                intent.putExtra("from_index",1);
                startActivity(intent);
            }
        });
    }

    //------------------------------------------

    private void getArderList(){
        // Requests page `page` at 20 rows with every current filter and coordinate. Callers must
        // clear allaccplist and set page to 1 first for a fresh search, because the response is
        // appended, not substituted.
        new MainHomeContract().findArderList(watchVideos,sortType,
                name,sex,age,province,city,district,type,lat,lon,
                page,20, new BaseCallBack<BaseResponse<List<HwWorkerBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HwWorkerBean>> model) {
                        super.onSuccess(model);
                        // Responses with a non-zero status code change nothing on screen, and page
                        // keeps its value.
                        if (model.getStatusCode() == 0){
                            allaccplist.addAll(model.getData());

                            // The empty placeholder depends on the whole accumulated list, so an
                            // empty later page keeps the rows already shown.
                            if (allaccplist.size() == 0){
                                nonefs_rela.setVisibility(View.VISIBLE);
                                accompany_grid.setVisibility(View.GONE);
                                accompany_list.setVisibility(View.GONE);
                            }else {
                                nonefs_rela.setVisibility(View.GONE);
                                // Only the recycler that matches isgift is filled and shown; the
                                // other keeps stale rows until the mode switch triggers a reload.
                                if (isgift == 1){
                                    accompany_list.setVisibility(View.GONE);
                                    accompany_grid.setVisibility(View.VISIBLE);
                                    gridadapter.initData(allaccplist);
                                    accompany_grid.setLoadMoreEnabled(true);
                                }else if (isgift == 2){
                                    accompany_list.setVisibility(View.VISIBLE);
                                    accompany_grid.setVisibility(View.GONE);
                                    listadapter.initData(allaccplist);
                                    accompany_list.setLoadMoreEnabled(true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches every click: the title bar, the popup menu items, the filter panel toggles, the
     * filter options, the view-mode switch, search and the add button. Each filter option closes
     * its panel, records its value, resets paging and reloads.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            // Each popup item dismisses the menu after starting its screen; the map picker result
            // comes back to onActivityResult under BACK_ACCPLOCATION.
            case R.id.hw_menu1: {
                Intent intent = new Intent(AccompanyMainActivity.this, ChCustomerInfoActivity.class);
                intent.putExtra("view_for",1);
                startActivity(intent);
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            }
            case R.id.hw_menu2: {
                Intent intent = new Intent(AccompanyMainActivity.this, LocationGetActivity.class);
                intent.putExtra("act",3);
                startActivityForResult(intent, BACK_ACCPLOCATION);
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            }
            case R.id.hw_menu3: {
                Intent intent = new Intent(AccompanyMainActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(10));
                intent.putExtras(bundle);
                startActivity(intent);
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            }
            case R.id.hw_menu4:
                startActivity(new Intent(AccompanyMainActivity.this, AccompanyinfoActivity.class));
                break;
            // The area, sex, age, type and sort headers each toggle their own panel and hide the
            // other four when opening, so at most one panel is visible.
            case R.id.type_rela1:
                if (area_rela.getVisibility() == View.GONE){
                    area_rela.setVisibility(View.VISIBLE);

                    alltype_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }else {
                    area_rela.setVisibility(View.GONE);

                }
                break;
            case R.id.type_rela2:
                if (sex_rela.getVisibility() == View.VISIBLE){
                    sex_rela.setVisibility(View.GONE);
                }else {
                    sex_rela.setVisibility(View.VISIBLE);

                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.type_rela3:
                if (age_rela.getVisibility() == View.VISIBLE){
                    age_rela.setVisibility(View.GONE);
                }else {
                    age_rela.setVisibility(View.VISIBLE);

                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.type_rela4:
                if (type_rela.getVisibility() == View.VISIBLE){
                    type_rela.setVisibility(View.GONE);
                }else {
                    type_rela.setVisibility(View.VISIBLE);

                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                }
                break;
            // The four age options map to values 0 to 3 in on-screen order, and the tapped
            // option's text becomes the header label.
            case R.id.age_1:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_1);
                type_text3.setText(age_1.getText().toString());
                age = 0;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.age_2:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_2);
                type_text3.setText(age_2.getText().toString());
                age = 1;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.age_3:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_3);
                type_text3.setText(age_3.getText().toString());
                age = 2;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.age_4:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_4);
                type_text3.setText(age_4.getText().toString());
                age = 3;
                allaccplist.clear();
                page =1;

                getArderList();
                break;

            // The sex options map to 0, 1 and 2; the chosen one is highlighted and the other two
            // are set back to black.
            case R.id.sex_1:
                sex_1.setTextColor(Color.parseColor("#ff571e"));
                sex_2.setTextColor(Color.parseColor("#000000"));
                sex_3.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_1.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex = 0;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.sex_2:
                sex_2.setTextColor(Color.parseColor("#ff571e"));
                sex_1.setTextColor(Color.parseColor("#000000"));
                sex_3.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_2.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex = 1;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.sex_3:
                sex_3.setTextColor(Color.parseColor("#ff571e"));
                sex_1.setTextColor(Color.parseColor("#000000"));
                sex_2.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_3.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex = 2;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            // The seven service types map to values 0 to 6 in button order; setTypeClickcolor
            // highlights only the tapped button.
            case R.id.type_1:
                setTypeClickcolor(type_1);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("吃饭");
                type = 0;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_2:
                setTypeClickcolor(type_2);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("购物");
                type = 1;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_3:
                setTypeClickcolor(type_3);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("游览");
                type = 2;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_4:
                setTypeClickcolor(type_4);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("锻炼");
                type = 3;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_5:
                setTypeClickcolor(type_5);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("拍照");
                type = 4;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_6:
                setTypeClickcolor(type_6);
                type_rela.setVisibility(View.GONE);
                type_text4.setText(type_6.getText().toString());
                type = 5;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            case R.id.type_7:
                setTypeClickcolor(type_7);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("挂号");
                type = 6;
                allaccplist.clear();
                page =1;

                getArderList();
                break;
            // The two sort options set sortType to 1 or 2 and reload; before either is tapped,
            // requests send 0.
            case R.id.alltype_1:
                alltype_1.setTextColor(Color.parseColor("#ff571e"));
                alltype_2.setTextColor(Color.parseColor("#000000"));
                type_text6.setText("服务");
                alltype_rela.setVisibility(View.GONE);
                allaccplist.clear();
                sortType = 1;
                page =1;

                getArderList();
                break;
            case R.id.alltype_2:
                alltype_2.setTextColor(Color.parseColor("#ff571e"));
                alltype_1.setTextColor(Color.parseColor("#000000"));
                type_text6.setText("评分");
                alltype_rela.setVisibility(View.GONE);
                allaccplist.clear();
                sortType = 2;
                page =1;

                getArderList();
                break;
            case R.id.type_rela6:
                if (alltype_rela.getVisibility() == View.GONE){
                    alltype_rela.setVisibility(View.VISIBLE);

                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }else {
                    alltype_rela.setVisibility(View.GONE);

                }
                break;
            // The icon and the header row both switch between grid (1) and list (2) and reload
            // from page 1, so the newly shown recycler is filled with fresh rows.
            case R.id.type_img5:
            case R.id.type_rela5:
                if (isgift == 1){
                    isgift = 2;
                    type_img5.setImageResource(R.mipmap.dl_image_466);
                }else if (isgift == 2){
                    isgift = 1;
                    type_img5.setImageResource(R.mipmap.ll_image_467);
                }
                allaccplist.clear();
                page = 1;

                getArderList();
                break;
            // Opens the search screen without changing any filter here.
            case R.id.type_rela7:
                startActivity(new Intent(AccompanyMainActivity.this, AccompanySeacrhActivity.class));
                break;
            // 添加小时工信息
            case R.id.ll_add: {
                Intent intent = new Intent(AccompanyMainActivity.this, WorkerAddActivity.class);
                intent.putExtra("from_index",1);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Sets all seven type options to black and then colors only the given one, so exactly one
     * stays highlighted.
     */
    private void setTypeClickcolor(TextView text){
        type_1.setTextColor(Color.parseColor("#000000"));
        type_2.setTextColor(Color.parseColor("#000000"));
        type_3.setTextColor(Color.parseColor("#000000"));
        type_4.setTextColor(Color.parseColor("#000000"));
        type_5.setTextColor(Color.parseColor("#000000"));
        type_6.setTextColor(Color.parseColor("#000000"));
        type_7.setTextColor(Color.parseColor("#000000"));
        text.setTextColor(Color.parseColor("#ff571e"));
    }
    /**
     * Works the same way as setTypeClickcolor, for the four age options.
     */
    private void setageClickcolor(TextView text){
        age_1.setTextColor(Color.parseColor("#000000"));
        age_2.setTextColor(Color.parseColor("#000000"));
        age_3.setTextColor(Color.parseColor("#000000"));
        age_4.setTextColor(Color.parseColor("#000000"));
        text.setTextColor(Color.parseColor("#ff571e"));
    }




    /**
     * Handles the map picker result and the settings screen, which share one request code. Only
     * result code 20 is read, and it must carry a "latLng" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == BACK_ACCPLOCATION && resultCode == 20){
            Bundle bundle = data.getExtras();
            String latlng = bundle.getString("latLng");
            if(latlng == null){
                return;
            }
            String[] l2 = latlng.split("@");
            lat = NumberUtil.doublepoit(Double.parseDouble(l2[2]));
            lon = NumberUtil.doublepoit(Double.parseDouble(l2[3]));
            page =1;
            // A new position starts a fresh search from page 1 with the current filters.
            if (allaccplist != null){
                allaccplist.clear();
            }
            getArderList();
        }
    }

    /**
     * Posting with zero delay runs the reload after the current callback returns. The refresh
     * indicator is cleared right after the request is sent, without waiting for its response.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                page = 1;
                if (allaccplist != null){
                    allaccplist.clear();
                }
                getArderList();

                // Only the recycler for the current mode is told to finish; the hidden one is left
                // as it is.
                if (isgift == 1){
                    accompany_grid.setReFreshComplete();
                }else if (isgift == 2){
                    accompany_list.setReFreshComplete();
                }
            }
        }, 0);
    }

    /**
     * Requests the next page and appends it. After page 1 the call asks for page 2, whose rows are
     * added behind the first 20.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // allaccplist is created with the activity and never set to null, so page is
                // incremented on every call.
                if (allaccplist != null){
                    page++;
                }
                getArderList();
                if (isgift == 1){
                    accompany_grid.setloadMoreComplete();
                }else if (isgift == 2){
                    accompany_list.setloadMoreComplete();
                }
            }
        }, 0);
    }

    /**
     * The menu view is inflated and wired to onClick only once; later calls just show the same
     * window under the menu icon.
     */
    private void showRightMenu() {
        if (popupWindow == null) {
            View popupWindowView = LayoutInflater.from(this).inflate(R.layout.accom_menu_layout, null);
            popupWindowView.findViewById(R.id.hw_menu1).setOnClickListener(this);
            popupWindowView.findViewById(R.id.hw_menu2).setOnClickListener(this);
            popupWindowView.findViewById(R.id.hw_menu3).setOnClickListener(this);
            popupWindowView.findViewById(R.id.hw_menu4).setOnClickListener(this);

            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background together with focusable and outside-touchable settings lets a tap
            // outside the window or the back key close the menu.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(hometitle_menu2, 0, 0);

    }
    /**
     * 获取位置监听
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * Runs for each fix the service reports. An accepted fix stores the coordinates and
         * triggers one upload through handler; any other result restarts the service to try again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            int code = location.getLocType();
            // Only these two result codes count as an accepted fix; every other code goes to the
            // retry branch.
            if (code==61 || code==161){
                lon = location.getLongitude();
                lat = location.getLatitude();
                // Stopping before posting means one fix leads to one upload.
                locationService.stop();
                handler.sendEmptyMessage(1);
            } else {
                // Failed attempts keep the service running with no retry limit until a fix is
                // accepted or onDestroy stops it.
                locationService.start();
            }
        }
    }
}
