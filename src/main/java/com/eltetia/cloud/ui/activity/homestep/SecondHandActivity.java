/*
 * Shows a paged list of second-hand listings near the user and reloads it whenever the position or
 * the filter changes. A location fix, a place picked in LocationGetActivity once updatePos is
 * called, or values returned from StepUseredSelectActivity each reset pageNumber to 1, clear
 * alluseredlist and call getdate. getdate sends every filter field to NoticeUseredPresenter in
 * pages of 10. Rows come back through mainusered and are appended to alluseredlist, the list the
 * adapter was given, so the grid is refreshed by clearing and refilling that one list. Pull-down
 * reloads page 1 and pull-up requests the next page, each after a 2 second delay.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.adapter.MainuseredAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandActivity extends BaseActivity implements View.OnClickListener,
        XListView.Callback, MainuseredAdapter.Callback, NoticeUseredContract.MainUseredView,MainHomeContract.updatePosView {
    /**
     * Created with the instance, so it already exists when initView registers it with the location
     * service.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private TextView backBtn;
    private TextView titleName;
    private LocationService locationService;
    private XListView usered_gridView1;
    private MainuseredAdapter useredadapter;
    /**
     * Page number sent to the server, starting at 1. It is reset to 1 before every full reload and
     * raised by one on each pull-up.
     */
    private int pageNumber=1;
    /**
     * Holds only the most recent page passed to mainusered; the adapter is given alluseredlist
     * instead.
     */
    private List<UseredphoneDetail> useredlist = new ArrayList<>();
    /**
     * All pages loaded since the last reset, in arrival order. The same list object is handed to
     * the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<UseredphoneDetail> alluseredlist = new ArrayList<>();
    /**
     * Coordinates sent with each query. Both stay 0.0 until a fix, a picked place or a filter
     * result sets them.
     */
    double latitude;
    double longitude;
    private ImageView location_img;
    /**
     * Filter values start at these defaults and are sent unchanged until the filter screen returns
     * new ones: -1 for the region fields and 0 for the prices and give.
     */
    private int minPrice=0;
    private int maxPrice=0;
    private int province =-1;
    private int city=-1;
    private int district=-1;
    /**
     * Sort order sent to the server; it is 4 unless the filter screen returns another.
     */
    private int sort = 4;
    private int give = 0;
    private List<Integer> data;
    private View headview;
    private ImageView publish_secendhand;
    String lacStreet;
    private ImageView backtop_img;
    /**
     * True only while the finger drags the list. onScroll checks it, so flings and programmatic
     * scrolls don't toggle the back-to-top button.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row at the last drag step. It is compared with the next one to tell scrolling
     * down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;
    private TextView hometitle_qita;
    //筛选手机种类
    private int usedSort1;
    private int usedSort2;
    private int usedSort3;
    /**
     * Request code for the filter screen. Its result is read only with result code 1.
     */
    private static final int SELECTFINISH =1000;
    /**
     * Request code for the place picker. Its result is read only with result code 20.
     */
    private static final int useredloaction = 100;
    public MainHomePresenter updatePosPre;
    private NoticeUseredPresenter mainPre;
    /**
     * Set in onStop and cleared in onStart. The location listener checks it so that a failed fix
     * doesn't restart the service while the screen is hidden.
     */
    private boolean stopped;
    /**
     * Becomes true after the first accepted fix and is never reset, so later onStart calls don't
     * locate again.
     */
    private boolean located;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand);
        updatePosPre = new MainHomePresenter(this);
        mainPre=new NoticeUseredPresenter(this);
        initView();
    }

    public void initView() {
        data = new ArrayList<Integer>();
        // -1 is the starting value for each category filter and is sent to the server as it is
        // until the filter screen replaces it.
        usedSort1 = -1;
        usedSort2 = -1;
        usedSort3 = -1;

        
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("家门口·二手物品");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("筛选");
        hometitle_qita.setOnClickListener(this);
        // The header row is inflated without a parent and added to the list below; its location
        // icon opens the place picker.
        headview = LayoutInflater.from(SecondHandActivity.this).inflate(R.layout.homestep_head_ll, null);
        location_img = (ImageView) headview.findViewById(R.id.location_img);
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);// 打开gps
        // Asks for a fix every 500 ms; the listener stops the service after the first accepted
        // one.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        locationService.start();
        location_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(SecondHandActivity.this, LocationGetActivity.class);
                // The picked place comes back through onActivityResult under useredloaction.
                mIntent.putExtra("act", 3);
                startActivityForResult(mIntent, useredloaction);
            }
        });

        publish_secendhand = (ImageView) findViewById(R.id.publish_secendhand);
        publish_secendhand.setOnClickListener(this);

        backtop_img = (ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);


        usered_gridView1 = (XListView) findViewById(R.id.usered_gridView1);
        // Added with isSelectable false, so the header can't be clicked as an item.
        usered_gridView1.addHeaderView(headview,null,false);
        useredadapter = new MainuseredAdapter(1, this, this);
        // The list is still empty here, so this adds 0 % 10 + 1 = 1 as the adapter's main data.
        data.add((alluseredlist.size()%10+1));
        useredadapter.setmainData(data);
        useredadapter.setGridData(alluseredlist);
        usered_gridView1.setAdapter(useredadapter);
        useredadapter.notifyDataSetChanged();
        usered_gridView1.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        usered_gridView1.setfootView(false);
        usered_gridView1.showHeader(true);
        usered_gridView1.showFooter(true);
        // Auto load is off, so the next page is requested only through onFooterTriggerd.
        usered_gridView1.setIsAutoLoadMore(false);
        usered_gridView1.setCallback(this);
        usered_gridView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // At rest the button is shown when the last row is visible and hidden when
                        // the first row is. When the whole list fits on screen both hold, and the
                        // second check hides it.
                        if(usered_gridView1.getLastVisiblePosition() == (usered_gridView1.getCount() - 1)) {
                            backtop_img.setVisibility(View.VISIBLE);
                        }
                        if(usered_gridView1.getFirstVisiblePosition()==0){
                            backtop_img.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(scrollFlag){
                    // Moving the first visible row down shows the button and moving it up hides
                    // it. An unchanged row returns early without updating lastVisibleItemPosition.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        backtop_img.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == lastVisibleItemPosition) {
                        return;
                    } else {
                        backtop_img.setVisibility(View.GONE);
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

    }

    @Override
    public void onStart(){
        super.onStart();
        // The first onStart finds stopped false and skips this, since initView already started the
        // service. Later it restarts the service only if the screen was hidden before a fix
        // arrived.
        if (stopped && !located) {
            locationService.start();
        }
        stopped = false;
    }

    @Override
    public void onStop(){
        //停止定位
        stopped = true;
        locationService.stop();
        super.onStop();
    }

    public void getdate() {
            // Always asks for 10 rows of pageNumber, with every current filter and a fixed 0L.
            // Rows are appended in mainusered, so callers clear alluseredlist first when starting
            // again at page 1.
            mainPre.MainUseredNotice(sort,0L,province,city,district,minPrice,maxPrice,usedSort1,usedSort2,usedSort3,latitude, longitude, give, pageNumber,10);
        System.out.println("-----二手-------"+latitude+"//"+longitude+"//"+sort+"//"+province+city+district+"//"+minPrice+maxPrice+"//"+usedSort1+usedSort2+usedSort3+give);
    }

    @Override
    public void onHeaderTriggerd() {
        // After the 2 second delay the list is cleared and redrawn empty, page 1 is requested, and
        // headerFinished is called right after the request. Rows appear when mainusered receives
        // them.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alluseredlist.clear();
                pageNumber=1;
                getdate();
                useredadapter.notifyDataSetChanged();
                usered_gridView1.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raises the page before loading, so the first pull-up asks for page 2. The footer
                // is closed right after the request is made.
                pageNumber++;
                getdate();
                useredadapter.notifyDataSetChanged();
                usered_gridView1.footerFinished();
            }
        }, 2000);
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int result = location.getLocType();
            // Only location types 61 and 161 update the coordinates; any other result keeps the
            // previous values. After any other result the service is started again unless the
            // screen is stopped.
            if (result == 61 || result == 161) {
                longitude = NumberUtil.doublepoit(location.getLongitude());
                latitude = NumberUtil.doublepoit(location.getLatitude());
                lacStreet = location.getStreet();
                located = true;
                // After the first accepted fix the service is stopped and the reload is posted as
                // message 1 to the handler below.
                locationService.stop();
                handler.sendEmptyMessage(1);
            } else if (!stopped) {
                locationService.start();
            }
        }
    }

    /**
     * Created with the default constructor while the activity is being built, so messages run on
     * the thread that built it. Message 1 starts a reload from page 1; message 0 only redraws the
     * rows and enables the footer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    useredadapter.notifyDataSetChanged();
                    usered_gridView1.setfootView(true);
                    break;
                case 1:
                    alluseredlist.clear();
                    pageNumber=1;
                    getdate();
                    break;
            }

        }
    };
/**
 * Sends the user id and the given values as JSON through MainHomePresenter. A JSONException is
 * only printed, and the request still goes out with whatever fields were put. The list is reloaded
 * when updatePos is called.
 */
private void updatepostion(double lon,double lat){
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        jsonObject.put("lat",lon);//经度
        jsonObject.put("lon",lat);//纬度
    } catch (JSONException e) {
        e.printStackTrace();
    }

    updatePosPre.updatePositionS(jsonObject);
}
    @Override
    public void updatePos() {
        // Clears the list and reloads page 1 with the coordinates stored before the position
        // update was sent.
        alluseredlist.clear();
        pageNumber=1;
        getdate();
        useredadapter.setGridData(alluseredlist);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == useredloaction && resultCode == 20) {
            // The picker returns fields joined by "@". Only indices 2 and 3 are read, as latitude
            // and longitude.
            String latlng = data.getExtras().getString("latLng");
            String[] gp = latlng.split("@");
            latitude = NumberUtil.doublepoit((Double.parseDouble(gp[2])));
            longitude = NumberUtil.doublepoit((Double.parseDouble(gp[3])));
            updatepostion(longitude,latitude);

        }
        if (requestCode == SELECTFINISH && resultCode == 1) {
            // Each getIntExtra and getDoubleExtra defaults to the current value, so any value the
            // screen didn't return keeps its old setting.
            province = data.getIntExtra("province",province);
            city = data.getIntExtra("city",city);
            district = data.getIntExtra("district",district);
            longitude = data.getDoubleExtra("longitude",longitude);
            latitude = data.getDoubleExtra("latitude",latitude);
            usedSort1 = data.getIntExtra("usedSort1", usedSort1);
            usedSort2 = data.getIntExtra("usedSort2",usedSort2);
            usedSort3 = data.getIntExtra("usedSort3", usedSort3);
            sort = data.getIntExtra("sort",sort);
            minPrice = data.getIntExtra("minPrice",minPrice);
            maxPrice = data.getIntExtra("maxPrice",maxPrice);
            give = data.getIntExtra("give",give);
            System.out.println("------筛选-------"+province+city+district+longitude+latitude+sort+minPrice+maxPrice+give+usedSort1+usedSort2+usedSort3);
            alluseredlist.clear();
            pageNumber=1;
            getdate();
            // Passing the same list again after clearing it keeps the adapter pointed at
            // alluseredlist.
            useredadapter.setGridData(alluseredlist);
        }
    }
    private void setListViewPos(int pos) {
        // API 8 and above scroll smoothly to the row; older versions jump straight to it.
        if (Build.VERSION.SDK_INT >= 8) {
            usered_gridView1.smoothScrollToPosition(pos);
        } else {
            usered_gridView1.setSelection(pos);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回主页
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Sends every current filter value so the filter screen opens with them. Its
                // choices come back in onActivityResult under SELECTFINISH.
                Intent intent = new Intent(SecondHandActivity.this, StepUseredSelectActivity.class);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                intent.putExtra("sort",sort);
                intent.putExtra("minPrice",minPrice);
                intent.putExtra("maxPrice",maxPrice);
                intent.putExtra("give",give);
                intent.putExtra("usedSort1",usedSort1);
                intent.putExtra("usedSort2",usedSort2);
                intent.putExtra("usedSort3",usedSort3);
               startActivityForResult(intent,SELECTFINISH);
                System.out.println("--------筛选-----传值--"+latitude+"//"+longitude+sort+province+city+district+minPrice+maxPrice+give+usedSort1+usedSort2+usedSort3);
                break;
            case R.id.publish_secendhand:
                Intent intent2 = new Intent(SecondHandActivity.this, ScreenPhoneTypeActivity.class);
                // Opens ScreenPhoneTypeActivity with infoId -1.
                intent2.putExtra("infoId", -1);
                startActivity(intent2);
                break;
            case R.id.backtop_img:
                // Position 0 is the header row, so this scrolls to the very top.
                setListViewPos(0);
                break;

        }
    }

    @Override
    public void onItem(View view, int position) {
        Intent mIntent = new Intent(SecondHandActivity.this, UseredPhoneDetailActivity.class);
        // position is used directly as an index into alluseredlist, the list the adapter shows.
        mIntent.putExtra("infoId", alluseredlist.get(position).getId());
        mIntent.putExtra("userid",alluseredlist.get(position).getUserId());
        startActivity(mIntent);

        }

    @Override
    public void mainusered(List<UseredphoneDetail> newData) {
        // A null page is ignored and leaves the list and footer as they were. Otherwise the page
        // is appended after all earlier ones and the footer is enabled.
        if (newData != null) {
            useredlist = newData;
            alluseredlist.addAll(newData);
            useredadapter.notifyDataSetChanged();
            usered_gridView1.setfootView(true);
        }
    }


}
