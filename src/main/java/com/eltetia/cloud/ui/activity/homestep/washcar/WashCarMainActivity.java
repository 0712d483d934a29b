/*
 * Shows a pageable grid or list of car-wash workers fetched from the server, filtered by region,
 * sex, age and sort order, and shows either the user's own worker card or an add button. The
 * filter fields, page and the accumulated list allaccplist are shared state. Each filter click
 * clears the list, resets page to 1 and calls getArderList, while load-more only increments page
 * so new results are appended. Location runs as a chain: onResume calls initGps,
 * MyLocationListener stores a fix and posts to handler, logMsg uploads it through updatePosPre,
 * and the updatePos callback refreshes the list. The own card arrives separately through
 * hourlyInfoInter after getHourlyWorker.
 */
package com.eltetia.cloud.ui.activity.homestep.washcar;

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
import com.eltetia.cloud.ui.activity.homestep.accompany.AccompanySeacrhActivity;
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
 * 洗车主页面
 */

public class WashCarMainActivity  extends BaseActivity implements View.OnClickListener,
        XRecycleView.OnRefreshAndLoadMoreListener, MainHomeContract.updatePosView, HourlyContract.hourlyinfoView {
    private TextView back_btn,title;
    /**
     * Display mode read by getArderList, onRefresh and onLoadMore: 1 shows accompany_grid and 2
     * shows accompany_list. The mode button only flips between these two values.
     */
    private int isgift=1;
    private RelativeLayout rela_location;
    private ImageView hometitle_menu2,hometitle_menu3;
    /**
     * Filter bar cells and the dropdown panels they open; whenever onClick opens one of area_rela,
     * alltype_rela, sex_rela, age_rela or type_rela, it hides the other four.
     */
    private RelativeLayout type_rela1,type_rela2,type_rela3,type_rela4,type_rela5,type_rela6,type_rela7,
            area_rela,alltype_rela,sex_rela,age_rela,type_rela;
    private LinearLayout mLlAdd;
    private LinearLayout mLlSelfInfo;
    private ImageView hw_videobtn,mIvCover;
    private TextView mTvWorkerName;
    private LinearLayout mLlWorderGender;
    private ImageView mIvWorkerGender;
    private TextView mTvWorkerAge;
    private TextView mTvWorkType;
    private TextView mTvArriveTime;
    private RatingBar mRbLevel;

    private TextView alltype_1,alltype_2,sex_1,sex_2,sex_3,age_1,age_2,age_3,age_4;

    private TextView type_1,type_2,type_3,type_4,type_5,type_6;

    /**
     * Labels in the filter bar that echo the current choice for region, sex, age, order type and
     * sort order.
     */
    private TextView type_text1,type_text2,type_text3,type_text4,type_text6;

    /**
     * Placeholder shown instead of both lists when nothing has been received since the last clear.
     */
    private  RelativeLayout nonefs_rela;
    private  ListView listView,listView2,listView3;
    private MainWashGridAcdapter gridadapter;
    private MainWashListAcdapter listadapter;
    /**
     * Adapters for the three-column region picker: provinces in listView, cities in listView2,
     * counties in listView3. The city and county adapters are rebuilt whenever a different
     * province or city is picked.
     */
    private AreamainAdapter myAdapter;
    private  AreaCountyAdapter CountyAdapter;
    private  AreaSubAdapter subAdapter;
    private ImageView type_img1,type_img2,type_img3,type_img4,type_img5;
    /**
     * Two views over the same data; only the one matching isgift is made visible and fed by
     * getArderList.
     */
    private XRecycleView accompany_grid,accompany_list;
    /**
     * Filter values read by getArderList; sex starts at 0, the same value the first sex option
     * sets.
     */
    int watchVideos=-1;
    int sortType=0;
    String name= "null";
    int sex=0;
    int age=-1;
    /**
     * Region filters set by the area picker; -1 on all three means no region limit, the value the
     * nearby and nationwide choices restore.
     */
    int province=-1;
    int city=-1;
    int district=-1;
    int type=-1;
    /**
     * Fetches the current user's own worker record; the activity implements hourlyinfoView, whose
     * hourlyInfoInter displays it.
     */
    private HourlyPresenter hourlyinfoPre;
    //纬度
    double lat;
    //经度
    double lon;



    /**
     * Every page received since the last reset. Adapters are always given this whole list, so it
     * must be cleared before any query that starts again from page 1.
     */
    private List<HwWorkerBean> allaccplist=new ArrayList<HwWorkerBean>();
    /**
     * 1-based page number sent with each query; reset to 1 by every filter change and refresh,
     * incremented only by onLoadMore.
     */
    int page=1;
    /**
     * Uploads the latest position; the activity implements updatePosView, whose updatePos
     * refreshes the list.
     */
    public  MainHomePresenter updatePosPre;
    /**
     * Receives location results; registered on each new client that initGps creates.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Current location client. initGps stops and replaces it on each call, a successful fix stops
     * it, and onDestroy stops it.
     */
    private LocationService locationService;

    /**
     * Request code shared by the system location settings screen and LocationGetActivity;
     * onActivityResult acts on it only when the result code is 20.
     */
    private static final int BACK_ACCPLOCATION = 100;


    /**
     * Wires every view and listener, creates both presenters, requests the own-worker card and
     * sets up the region picker with nationwide preselected. No list query is issued here. The
     * first list comes from the location chain started in onResume, or from a filter action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcarmain);
        // The activity is passed as the view for both presenters, matching the hourlyinfoView and
        // updatePosView interfaces it implements.
        hourlyinfoPre=new HourlyPresenter(this);
        updatePosPre=new MainHomePresenter(this);
        back_btn= (TextView) findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title= (TextView) findViewById(R.id.hometitle_name);
        title.setText("家门口·洗车");
        hometitle_menu2= (ImageView) findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);
        // ll_add first routes to onClick, whose ll_add case opens WorkerAddActivity;
        // hourlyInfoInter later replaces this listener with one that does the same.
        mLlAdd= ((LinearLayout) findViewById(R.id.ll_add));
        mLlAdd.setOnClickListener(this);
        mLlSelfInfo= ((LinearLayout) findViewById(R.id.ll_self_info));
        mIvCover= ((ImageView) findViewById(R.id.iv_cover));
        mTvWorkerName= ((TextView) findViewById(R.id.tv_worker_name));
        mLlWorderGender= ((LinearLayout) findViewById(R.id.ll_worker_gender));
        mIvWorkerGender= ((ImageView) findViewById(R.id.iv_worker_gender));
        mTvWorkerAge= ((TextView) findViewById(R.id.tv_worker_age));
        mTvWorkType= ((TextView) findViewById(R.id.tv_work_types));
        mTvArriveTime= ((TextView) findViewById(R.id.tv_arrive_time));
        mRbLevel= ((RatingBar) findViewById(R.id.rb_level));
        //标签栏
        type_rela1= (RelativeLayout) findViewById(R.id.type_rela1);
        type_rela2= (RelativeLayout) findViewById(R.id.type_rela2);
        type_rela3= (RelativeLayout) findViewById(R.id.type_rela3);
        type_rela4= (RelativeLayout) findViewById(R.id.type_rela4);
        type_rela5= (RelativeLayout) findViewById(R.id.type_rela5);
        type_rela6= (RelativeLayout) findViewById(R.id.type_rela6);
        type_rela5.setOnClickListener(this);
        type_rela6.setOnClickListener(this);
        type_rela7= (RelativeLayout) findViewById(R.id.type_rela7);
        type_rela7.setOnClickListener(this);


        type_rela1.setOnClickListener(this);
        type_rela2.setOnClickListener(this);
        type_rela3.setOnClickListener(this);
        type_rela4.setOnClickListener(this);
        // type_img5 and type_rela5 share one onClick case, so tapping either the icon or its cell
        // toggles between grid and list mode.
        type_img5= (ImageView) findViewById(R.id.type_img5);
        type_img5.setOnClickListener(this);



        area_rela= (RelativeLayout) findViewById(R.id.area_rela);
        alltype_rela= (RelativeLayout) findViewById(R.id.alltype_rela);
        sex_rela= (RelativeLayout) findViewById(R.id.sex_rela);
        age_rela= (RelativeLayout) findViewById(R.id.age_rela);
        type_rela= (RelativeLayout) findViewById(R.id.type_rela);

        type_rela.setOnClickListener(this);
        alltype_rela.setOnClickListener(this);
        sex_rela.setOnClickListener(this);
        age_rela.setOnClickListener(this);
        area_rela.setOnClickListener(this);


        alltype_1= (TextView) findViewById(R.id.alltype_1);
        alltype_1.setOnClickListener(this);
        alltype_2= (TextView) findViewById(R.id.alltype_2);
        alltype_2.setOnClickListener(this);




        type_text1= (TextView) findViewById(R.id.type_text1);
        type_text2= (TextView) findViewById(R.id.type_text2);
        type_text3= (TextView) findViewById(R.id.type_text3);
        type_text4= (TextView) findViewById(R.id.type_text4);
        type_text6= (TextView) findViewById(R.id.type_text6);


        type_img1= (ImageView) findViewById(R.id.type_img1);
        type_img2= (ImageView) findViewById(R.id.type_img2);
        type_img3= (ImageView) findViewById(R.id.type_img3);
        type_img4= (ImageView) findViewById(R.id.type_img4);



        sex_1= (TextView) findViewById(R.id.sex_1);
        sex_2= (TextView) findViewById(R.id.sex_2);
        sex_3= (TextView) findViewById(R.id.sex_3);

        sex_1.setOnClickListener(this);
        sex_2.setOnClickListener(this);
        sex_3.setOnClickListener(this);



        age_1= (TextView) findViewById(R.id.age_1);
        age_2= (TextView) findViewById(R.id.age_2);
        age_3= (TextView) findViewById(R.id.age_3);
        age_4= (TextView) findViewById(R.id.age_4);

        age_1.setOnClickListener(this);
        age_2.setOnClickListener(this);
        age_3.setOnClickListener(this);
        age_4.setOnClickListener(this);


        type_1= (TextView) findViewById(R.id.type_1);
        type_2= (TextView) findViewById(R.id.type_2);
        type_3= (TextView) findViewById(R.id.type_3);
        type_4= (TextView) findViewById(R.id.type_4);
        type_5= (TextView) findViewById(R.id.type_5);
        type_6= (TextView) findViewById(R.id.type_6);

        type_1.setOnClickListener(this);
        type_2.setOnClickListener(this);
        type_3.setOnClickListener(this);
        type_4.setOnClickListener(this);
        type_5.setOnClickListener(this);
        type_6.setOnClickListener(this);



        nonefs_rela= (RelativeLayout) findViewById(R.id.nonefs_rela);

        accompany_grid= (XRecycleView) findViewById(R.id.accompany_grid);
       // Two columns in grid mode. Both views share the same refresh and load-more listener, so
       // onRefresh and onLoadMore check isgift to finish the right one.
       accompany_grid.setLayoutManager(new GridLayoutManager(this,2));
        accompany_grid.setLoadMoreEnabled(true);
        accompany_grid.setRefreshAndLoadMoreListener(this);

        accompany_list= (XRecycleView) findViewById(R.id.accompany_list);
        accompany_list.setLayoutManager(new LinearLayoutManager(this));
        accompany_list.setLoadMoreEnabled(true);
        accompany_list.setRefreshAndLoadMoreListener(this);


        gridadapter=new MainWashGridAcdapter(this);
        accompany_grid.setAdapter(gridadapter);


        listadapter=new MainWashListAcdapter(this);
        accompany_list.setAdapter(listadapter);
        // The own-worker card is requested once here and again whenever a WorkerAdd event arrives.
        getHourlyWorker();

        //区域表
        listView= (ListView)findViewById(R.id.listView);
        listView2 = (ListView)findViewById(R.id.listView2);

        listView3 = (ListView)findViewById(R.id.listView3);

        // The province column opens with row 1, nationwide, highlighted, matching the initial
        // province, city and district values of -1.
        myAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        myAdapter.setSelectedPosition(1);
        listView.setAdapter(myAdapter);
        // Order matters: selectthridDefult calls setSelectedPosition on the subAdapter that
        // selectDefult creates, so swapping these calls would dereference a null subAdapter.
        selectDefult();
        selectthridDefult();
        // Row 0 is nearby and row 1 is nationwide. Any later row is a province whose data sits at
        // index location - 1 in the ProvincesUtils tables. For example, tapping row 3 shows city
        // row 2 and later sends province 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                if(location==0){//附近
                    // The new fix arrives asynchronously, so this query uses the last stored lat
                    // and lon; once the fix is uploaded, updatePos reloads the list again.
                    initGps();
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("附近");
                    area_rela.setVisibility(View.GONE);
                    allaccplist.clear();
                    province=-1;
                    city=-1;
                    district=-1;
                    page=1;
                    getArderList();
                }else if(location==1){//全国
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("全国");
                    area_rela.setVisibility(View.GONE);
                    allaccplist.clear();
                    province=-1;
                    city=-1;
                    district=-1;
                    page=1;
                    // Nationwide also zeroes the stored coordinates, alongside the -1 region
                    // values, before querying.
                    lon=0;
                    lat=0;
                    getArderList();
                }else {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    // The county column shows county table slot 0, 0 until a city is tapped in
                    // this province.
                    subAdapter = new AreaSubAdapter(WashCarMainActivity.this, ProvincesUtils.city, location - 1);
                    listView2.setAdapter(subAdapter);
                    CountyAdapter = new AreaCountyAdapter(WashCarMainActivity.this, ProvincesUtils.county, 0,0);
                    listView3.setAdapter(CountyAdapter);

                    // Listeners for the city and county columns are attached only after a province
                    // is tapped, because they capture that province's location. Until then, taps
                    // on those columns change no filter.
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int citylocation, long id) {
                            // Provinces with counties need a third pick; provinces whose county
                            // table is empty finish on the city tap in the else branch.
                            if(ProvincesUtils.county[location-1].length>0) {
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();
                                CountyAdapter = new AreaCountyAdapter(WashCarMainActivity.this, ProvincesUtils.county, location - 1, citylocation);
                                listView3.setAdapter(CountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        CountyAdapter.setSelectedPosition(position);
                                        CountyAdapter.notifyDataSetInvalidated();
                                        type_text1.setText(ProvincesUtils.county[location - 1][citylocation][position]);
                                        area_rela.setVisibility(View.GONE);
                                        // Region indices are the tapped rows shifted down by two
                                        // or one. For example, province row 3, city row 2 and
                                        // county row 4 send province 1, city 1 and district 3.
                                        province = location - 2;
                                        city = citylocation - 1;
                                        district = position - 1;
                                        allaccplist.clear();
                                        page=1;
                                        getArderList();
                                    }
                                });

                            } else {
                                type_text1.setText(ProvincesUtils.city[location - 1][citylocation]);
                                area_rela.setVisibility(View.GONE);
                                province=location - 2;
                                city=location - 2;
                                // Here the city row supplies the district filter; for example,
                                // province row 4 and city row 3 send district 2.
                                district=citylocation-1;
                                allaccplist.clear();
                                page=1;
                                getArderList();
                            }
                        }
                    });
                }
            }
        });
        // Pairs with unregister in onDestroy, so onWorkAdd receives events only while the activity
        // is alive.
        register(this);
    }



    /**
     * EventBus subscriber for String events. Only the text WorkerAdd reloads the own-worker card
     * and the list; any other text is ignored.
     */
    @Subscribe
    public void onWorkAdd(String add) {
        if(add.equals("WorkerAdd")){
            getHourlyWorker();
            onRefresh();
        }
    }


    /**
     * Runs initGps each time the activity returns to the foreground, so a fresh fix is also
     * requested after coming back from the system location settings screen that initGps can open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGps();
    }

    /**
     * Stops the location client so no fixes arrive after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        if (locationService != null) {
            locationService.stop();
        }
    }

    /**
     * 默认情况下第二列的适配器
     */
    private void selectDefult() {
        subAdapter = new AreaSubAdapter(WashCarMainActivity.this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);
    }
    /**
     * Highlights nationwide and the first city row, and loads county slot 0, 0. subAdapter must
     * already exist, so selectDefult runs first.
     */
    private void selectthridDefult() {
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();
        CountyAdapter = new AreaCountyAdapter(WashCarMainActivity.this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }

    /**
     * Starts a location request only when the GPS provider is on and the location permission is
     * held. Missing permission shows a consent dialog whose agree path requests it; a granted
     * result re-enters here through onPermission. If GPS is off, a dialog can open the system
     * location settings. A started client delivers its results to MyLocationListener.
     */
    private void initGps() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if(checkPermissions(PermissionUtils.localPermission)){
                // 初始化定位
                if (locationService != null) {
                    locationService.stop();
                }
                locationService = new LocationService(this);
                // 注册监听
                locationService.registerListener(myListener);
                //通过LocationClientOption设置LocationClient相关参数
                LocationClientOption option = locationService.getDefaultLocationClientOption();
                option.setOpenGps(true);
                option.setScanSpan(500);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
                locationService.setLocationOption(option);
                locationService.start();
            }else{
                PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                    @Override
                    public void onAgress() {
                        getPermission(PermissionUtils.localPermission);
                    }
                    @Override
                    public void unAgress() {
                    }
                });
            }
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("获取位置失败")
                    .setMessage("未开启位置服务")
                    .setNegativeButton("取消",
                            (dialog, which) -> ToastUtil.showToast("位置未开启,无法使用位置服务功能"))
                    .setPositiveButton("确定",
                            (dialog, which) -> {
                                // onActivityResult reacts to this request code only with result
                                // code 20 and a latLng extra. The retry after returning from
                                // settings comes from onResume calling initGps again.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent,BACK_ACCPLOCATION);
                                dialog.dismiss();
                            }
                    )
                    .show();
        }
    }
    /**
     * Builds the JSON body with the user id and both coordinates and hands it to updatePosPre. A
     * JSONException is only printed, and the request is still sent with whatever keys were already
     * added.
     */
    private void updatepostion(double longitude,double latitude){
        JSONObject object=new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("lat",longitude);
            object.put("lon",latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updatePosPre.updatePositionS(object);
    }
    /**
     * 上传当前位置
     */
    public void logMsg(double longitude,double latitude) {
        // Any runtime failure while building or sending the upload is printed instead of
        // propagating out of the handler callback.
        try {
            updatepostion(longitude,latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the position upload completes. It reloads the list from page 1 with the new
     * coordinates and hides the loading view.
     */
    @Override
    public void updatePos() {
        onRefresh();
        hideLoadingView();

    }


    /**
     * Created during construction on the main thread, so logMsg runs on that thread. Message 1 is
     * the only one handled; MyLocationListener sends it after each accepted fix.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg(lon,lat);
            }
        }
    };
    /**
     * Accepts only GPS and network fixes. An accepted fix stores the coordinates, stops the client
     * and posts message 1 to handler to upload them.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            if (locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation) {
                lon = location.getLongitude();
                lat = location.getLatitude();
                // Stopping here ends scanning after one accepted fix; another fix needs a new
                // initGps call.
                locationService.stop();// 定位成功后关闭服务
                // Handing off through handler defers the upload until after this callback returns.
                handler.sendEmptyMessage(1);
            } else {
                // Any other result asks again.
                locationService.start();
            }
        }

    }

    /**
     * 权限返回
     *
     * @param permission
     */
    @Override
    public void onPermission(boolean permission) {
        // initGps runs again once the permission is granted.
        super.onPermission(permission);
        if (permission) {
            initGps();
        }
    }

    /**
     * Requests the current user's own worker record. The 2 is the same value later passed as
     * from_index when opening the add and orders screens.
     */
    private void getHourlyWorker(){
        hourlyinfoPre.HourlysInfo(SharedPreferencesControl.getInstance().getUserId2(),2);

    }

    /**
     * Requests one page of up to 20 workers with the current filters, coordinates and page. On
     * status 0, the page is appended to allaccplist and the whole list goes to the adapter of the
     * current mode. Any other status leaves the screen unchanged. Example: page 1 returns 20 and
     * page 2 returns 5, so after one load-more the adapter holds 25 rows.
     */
    private void getArderList(){
        MainHomeContract  mainHomeContract=new MainHomeContract();
       mainHomeContract.findWasherList(watchVideos, sortType, name, sex, age, province, city, district, lat, lon, page, 20, new BaseCallBack<BaseResponse<List<HwWorkerBean>>>(){
           @Override
           public void onSuccess(BaseResponse<List<HwWorkerBean>> model) {
               super.onSuccess(model);
               if(0== model.getStatusCode()){
                   allaccplist.addAll(model.getData());
                   // Empty only when nothing has arrived since the last clear, so a short or empty
                   // later page keeps the rows already shown.
                   if(allaccplist.size()==0){
                       nonefs_rela.setVisibility(View.VISIBLE);
                       accompany_grid.setVisibility(View.GONE);
                       accompany_list.setVisibility(View.GONE);
                   }else {
                       nonefs_rela.setVisibility(View.GONE);
                       // isgift decides here which view becomes visible, which is why toggling the
                       // mode reloads through this method.
                       if (isgift == 1) {
                           accompany_list.setVisibility(View.GONE);
                           accompany_grid.setVisibility(View.VISIBLE);
                           gridadapter.initData(allaccplist);
                           accompany_grid.setLoadMoreEnabled(true);
                       } else if (isgift == 2) {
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
     * Single click dispatcher, keyed by view id, for the title bar, filter bar, dropdown options
     * and popup menu items.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2://右上角菜单
                showRightMenu();
                break;
            case R.id.hw_menu1:
                // This intent variable is declared in this case and reused by later cases, since
                // all cases share the switch's scope.
                Intent intent=new Intent(this, ChCustomerInfoActivity.class);
                intent.putExtra("view_for",1);
                startActivity(intent);
                // Null-checked because this case only needs the popup if it has been built; the
                // first three menu actions close it after starting their screen.
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu2://定位
                intent=new Intent(this, LocationGetActivity.class);
                intent.putExtra("act",3);
                startActivityForResult(intent,BACK_ACCPLOCATION);
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3://联系客服
                intent=new Intent(this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(10));
                intent.putExtras(bundle);
                startActivity(intent);
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu4://洗车工细则
                startActivity(new Intent(this, WashCarinfoActivity.class));
                break;
            case R.id.ll_add://添加洗车工
                intent=new Intent(this, WorkerAddActivity.class);
                intent.putExtra("from_index",2);
                startActivity(intent);
                break;
            // Each filter-bar cell toggles its own panel; opening one hides the other four so only
            // one dropdown shows.
            case R.id.type_rela1://地区
                if(area_rela.getVisibility()==View.GONE) {
                    area_rela.setVisibility(View.VISIBLE);
                    alltype_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }else{
                    area_rela.setVisibility(View.GONE);
                }
                break;
            case  R.id.type_rela2://性别
                if(sex_rela.getVisibility()==View.VISIBLE) {
                    sex_rela.setVisibility(View.GONE);
                }else{
                    sex_rela.setVisibility(View.VISIBLE);
                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }
                break;
            case  R.id.type_rela3://年龄
                if(age_rela.getVisibility()==View.VISIBLE) {
                    age_rela.setVisibility(View.GONE);
                }else{
                    age_rela.setVisibility(View.VISIBLE);
                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }
                break;
            case  R.id.type_rela4://接单类型

                if(type_rela.getVisibility()==View.VISIBLE) {
                    type_rela.setVisibility(View.GONE);
                }else{
                    type_rela.setVisibility(View.VISIBLE);
                    alltype_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                }
                break;

            // Sort options write 1 or 2 to sortType; the picked label turns orange and the other
            // black.
            case R.id.alltype_1:
                alltype_1.setTextColor(Color.parseColor("#ff571e"));
                alltype_2.setTextColor(Color.parseColor("#000000"));
                type_text6.setText("服务");
                alltype_rela.setVisibility(View.GONE);
                allaccplist.clear();
                sortType=1;
                page=1;
                getArderList();
                break;
            case R.id.alltype_2:
                alltype_2.setTextColor(Color.parseColor("#ff571e"));
                alltype_1.setTextColor(Color.parseColor("#000000"));
                type_text6.setText("评分");
                alltype_rela.setVisibility(View.GONE);
                allaccplist.clear();
                sortType=2;
                page=1;
                getArderList();
                break;
            // Sex options map to 0, 1 and 2 in order. Like every option, the choice closes its
            // panel, clears the list and queries from page 1.
            case R.id.sex_1:
                sex_1.setTextColor(Color.parseColor("#ff571e"));
                sex_2.setTextColor(Color.parseColor("#000000"));
                sex_3.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_1.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex=0;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.sex_2:
                sex_2.setTextColor(Color.parseColor("#ff571e"));
                sex_1.setTextColor(Color.parseColor("#000000"));
                sex_3.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_2.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex=1;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.sex_3:
                sex_3.setTextColor(Color.parseColor("#ff571e"));
                sex_1.setTextColor(Color.parseColor("#000000"));
                sex_2.setTextColor(Color.parseColor("#000000"));
                type_text2.setText(sex_3.getText().toString());
                sex_rela.setVisibility(View.GONE);
                sex=2;
                allaccplist.clear();
                page=1;
                getArderList();
                break;

            // Age options map to 0 through 3 in order, with the chosen label highlighted by
            // setageClickcolor.
            case R.id.age_1:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_1);
                type_text3.setText(age_1.getText().toString());
                age=0;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.age_2:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_2);
                type_text3.setText(age_2.getText().toString());
                age=1;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.age_3:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_3);
                type_text3.setText(age_3.getText().toString());
                age=2;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.age_4:
                age_rela.setVisibility(View.GONE);
                setageClickcolor(age_4);
                type_text3.setText(age_4.getText().toString());
                age=3;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            // Order-type options set type to 0 through 5 in order and relabel the bar, then query
            // from page 1.
            case R.id.type_1:
                setTypeClickcolor(type_1);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("吃饭");
                type=0;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_2:
                setTypeClickcolor(type_2);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("购物");
                type=1;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_3:
                setTypeClickcolor(type_3);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("游览");
                type=2;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_4:
                setTypeClickcolor(type_4);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("锻炼");
                type=3;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_5:
                setTypeClickcolor(type_5);
                type_rela.setVisibility(View.GONE);
                type_text4.setText("拍照");
                type=4;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_6:
                setTypeClickcolor(type_6);
                type_rela.setVisibility(View.GONE);
                type_text4.setText(type_6.getText().toString());
                type=5;
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            // Toggles the display mode, where 1 becomes 2 and 2 becomes 1, and swaps the icon. The
            // list is cleared and refetched because getArderList is where the visible view and its
            // adapter are chosen.
            case R.id.type_img5:
            case R.id.type_rela5://模式
                //1表格 2列表
                if(isgift==1){
                    isgift=2;
                    type_img5.setImageResource(R.mipmap.dl_image_466);
                }else if(isgift==2){
                    isgift=1;
                    type_img5.setImageResource(R.mipmap.ll_image_467);
                }
                allaccplist.clear();
                page=1;
                getArderList();
                break;
            case R.id.type_rela6:
                if(alltype_rela.getVisibility()==View.GONE) {
                    alltype_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.GONE);
                    sex_rela.setVisibility(View.GONE);
                    age_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                }else{
                    alltype_rela.setVisibility(View.GONE);
                }

                break;
            case R.id.type_rela7:
                startActivity(new Intent(this, AccompanySeacrhActivity.class));
                break;

        }
    }

    /**
     * Resets all six order-type labels to black, then marks the chosen one orange, so only one
     * stays highlighted.
     */
    private void setTypeClickcolor(TextView tv) {
        type_1.setTextColor(Color.parseColor("#000000"));
        type_2.setTextColor(Color.parseColor("#000000"));
        type_3.setTextColor(Color.parseColor("#000000"));
        type_4.setTextColor(Color.parseColor("#000000"));
        type_5.setTextColor(Color.parseColor("#000000"));
        type_6.setTextColor(Color.parseColor("#000000"));
        tv.setTextColor(Color.parseColor("#ff571e"));
    }
    /**
     * Same single-highlight rule for the four age labels.
     */
    private void setageClickcolor(TextView tv) {
        age_1.setTextColor(Color.parseColor("#000000"));
        age_2.setTextColor(Color.parseColor("#000000"));
        age_3.setTextColor(Color.parseColor("#000000"));
        age_4.setTextColor(Color.parseColor("#000000"));
        tv.setTextColor(Color.parseColor("#ff571e"));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==BACK_ACCPLOCATION&&20==resultCode){
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            if(latLng==null){
                return;
            }
            String[] latS=latLng.split("@");
            lat= NumberUtil.doublepoit(Double.parseDouble(latS[2]));
            lon= NumberUtil.doublepoit(Double.parseDouble(latS[3]));
            page=1;
            if(allaccplist!=null){
                allaccplist.clear();
            }
            getArderList();
        }
    }

    @Override
    public void onRefresh() {
        // Posting with no delay runs the reload after the current callback returns. The visible
        // view's refresh indicator is finished as soon as the request is sent, not when the
        // response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page=1;
                if(allaccplist!=null){
                    allaccplist.clear();
                }
                getArderList();
                if (isgift == 1) {
                    accompany_grid.setReFreshComplete();
                } else if (isgift == 2) {
                    accompany_list.setReFreshComplete();
                }
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Advances the page without clearing, so getArderList appends the next page to the rows
        // already shown. The load-more indicator is finished right after the request is sent.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(allaccplist!=null){
                    page++;
                }
                getArderList();
                if (isgift == 1) {
                    accompany_grid.setloadMoreComplete();
                } else if (isgift == 2) {
                    accompany_list.setloadMoreComplete();
                }
            }
        }, 0);
    }
    /**
     * Built lazily by showRightMenu and kept for reuse across taps.
     */
    PopupWindow popupWindow;
    /**
     * Inflates the menu only on first use and routes its items to onClick; later calls show the
     * same window under hometitle_menu2. A background drawable plus the focusable and
     * outside-touchable flags let a tap outside close it.
     */
    private void showRightMenu() {
        if(popupWindow==null){
            View menuLayout= LayoutInflater.from(this).inflate(R.layout.accom_menu_layout,null);
            popupWindow=new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            menuLayout.findViewById(R.id.hw_menu1).setOnClickListener(this);
            menuLayout.findViewById(R.id.hw_menu2).setOnClickListener(this);
            menuLayout.findViewById(R.id.hw_menu3).setOnClickListener(this);
            TextView hwMenu4 = (TextView) menuLayout.findViewById(R.id.hw_menu4);
            hwMenu4.setText("共享洗车工细则及约定");
            hwMenu4.setOnClickListener(this);
        }
        popupWindow.showAsDropDown(hometitle_menu2,0,0);
    }

    /**
     * Chooses between the add button and the own-worker card, depending on whether the record has
     * a cover. With a cover, it stores the record id through sethourlyid and fills the card with
     * the cover image (center-cropped, 5dp corners), name, age from birthday when present, gender
     * styling, work types, arrival time and rating.
     */
    @Override
    public void hourlyInfoInter(HwWorkerBean bean) {
        System.out.println("-----hourlyinfo-------"+bean);
        if (bean.getCoverCover() == null) {
            mLlSelfInfo.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
        } else {
            mLlAdd.setVisibility(View.GONE);
            mLlSelfInfo.setVisibility(View.VISIBLE);
            SharedPreferencesControl.getInstance().sethourlyid(this,SharedPreferencesControl.getInstance().getUserId(),bean.getId());
            String[] stringArray = this.getResources().getStringArray(R.array.hw_worker_array_time);
            Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + bean.getCoverCover())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(this,5))))
                    .into(mIvCover);
            mTvWorkerName.setText(bean.getName());
            if (bean.getBirthday() != null) {
                mTvWorkerAge.setText("" + CaculateData.caculateAgeShort(bean.getBirthday()));
            }
            // Sex 1 picks the first icon and the blue background; any other value picks the other
            // pair.
            mIvWorkerGender.setImageResource(bean.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            mLlWorderGender.setBackgroundResource(bean.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            mTvWorkType.setText("工作范畴：" + bean.getWorkerType());
            // Arrival time indexes hw_worker_array_time, and values above 4 fall back to index 0;
            // for example, 3 shows entry 3 and 7 shows entry 0.
            mTvArriveTime.setText("到达时间：" + stringArray[bean.getArriveTime() > 4 ? 0 : bean.getArriveTime()]);
            mRbLevel.setRating(bean.getAverageScore());
        }
        // Listeners are replaced on each call: the add button opens WorkerAddActivity and the card
        // opens HourlyWorkerOrdersActivity, both with from_index 2.
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WashCarMainActivity.this, WorkerAddActivity.class).putExtra("from_index",2));
            }
        });
        mLlSelfInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WashCarMainActivity.this, HourlyWorkerOrdersActivity.class).putExtra("from_index",2));
            }
        });

    }


}
