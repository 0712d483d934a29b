/*
 * Lets the user pick an area filter from three linked lists and returns it to the caller when Done
 * is tapped. In the first list, row 0 is the current position, row 1 is unrestricted, and any row
 * from 2 on is a province. Tapping a province rebuilds the city list and a blank county list.
 * Tapping a city rebuilds the county list. Each pick writes the shared province, city and district
 * fields. Row 0 instead starts the Baidu location service, whose listener stores longitude and
 * latitude. onClick turns selectposition and these fields into the result Intent, and onStop halts
 * locating.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ProvincesUtils;

/**
 * 区域筛选
 */
public class AreaScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private ListView listView, listView2, listView3;
    private AreamainAdapter myAdapter;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;
    /**
     * -1 means that level is not chosen. Picks are stored shifted down: province is the first-list
     * row minus 2, and city and district are their rows minus 1.
     */
    private int province = -1, city = -1, district = -1;// 选择区

    /**
     * Holds the last first-list row tapped and stays -1 until a row is tapped. onClick then
     * finishes without a result, and the location listener keeps working only while this is 0.
     */
    private int selectposition = -1;
    LocationService locationService;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * 0.0 for both means no position. A GPS or network fix sets them, and choosing the
     * unrestricted row or any region resets them to 0.0.
     */
    double longitude = 0.0, latitude = 0.0;
    public Vibrator mVibrator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areascreen);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("筛选");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("完成");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);


        // 定位
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        // Asks for a fix every 500 ms. The listener restarts the service after each callback, so
        // locating runs until onStop or until another first-level row is chosen.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);

        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);

        myAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        listView.setAdapter(myAdapter);

        subAdapter = new AreaSubAdapter(this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);

        CountyAdapter = new AreaCountyAdapter(this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);

        listView2.setVisibility(View.INVISIBLE);
        listView3.setVisibility(View.INVISIBLE);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int location, long id) {
                // This is stored before branching so that the location listener, which reads it on
                // every callback, stops locating once any row other than 0 is chosen.
                selectposition = location;
                if (location == 0) {
                    // 当前位置
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    // Row 0 leaves province, city and district as they were, so Done returns them
                    // along with whatever coordinates the listener stores.
                    locationService.start();
                    listView2.setVisibility(View.INVISIBLE);
                    listView3.setVisibility(View.INVISIBLE);
                } else if (location == 1) {
                    // 不限
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    listView2.setVisibility(View.INVISIBLE);
                    listView3.setVisibility(View.INVISIBLE);
                    // The unrestricted row clears every filter value, so Done returns -1, -1, -1,
                    // 0.0, 0.0.
                    province = -1;
                    city = -1;
                    district = -1;
                    longitude = 0.0;
                    latitude = 0.0;
                } else {
                    // The city list for a province row is indexed by location - 1, so first-list
                    // row 3 uses ProvincesUtils.city entry 2.
                    listView2.setVisibility(View.VISIBLE);
                    listView3.setVisibility(View.VISIBLE);
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();

                    subAdapter = new AreaSubAdapter(
                            AreaScreenActivity.this, ProvincesUtils.city,
                            location - 1);
                    listView2.setAdapter(subAdapter);

                    // The county list goes back to indexes 0, 0 and loses its click listener, so
                    // no district is stored until a city in this province is tapped. Until then
                    // the province, city and district fields keep their earlier values.
                    CountyAdapter = new AreaCountyAdapter(AreaScreenActivity.this,
                            ProvincesUtils.county, 0, 0);
                    listView3.setAdapter(CountyAdapter);
                    listView3.setOnItemClickListener(null);

                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, final int citylocation, long id) {
                            // Looks up this province's county array at location - 1. When that
                            // array is empty, the tapped city row itself is stored as the district
                            // and city is fixed at 0.
                            if (ProvincesUtils.county[location - 1].length > 0) {
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();

                                CountyAdapter = new AreaCountyAdapter(
                                        AreaScreenActivity.this,
                                        ProvincesUtils.county, location - 1,
                                        citylocation);
                                listView3.setAdapter(CountyAdapter);

                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent, View view,
                                            int position, long id) {
                                        CountyAdapter
                                                .setSelectedPosition(position);
                                        CountyAdapter
                                                .notifyDataSetInvalidated();

                                        // Worked example: province row 4, city row 2 and county
                                        // row 3 store province 2, city 1, district 2. The
                                        // coordinates are cleared so that a region pick replaces
                                        // any earlier fix.
                                        province = location - 2;
                                        city = citylocation - 1;
                                        district = position - 1;

                                        longitude = 0.0;
                                        latitude = 0.0;
                                    }
                                });
                            } else {
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();
                                // Worked example: province row 5 with no counties and city row 3
                                // store province 3, city 0, district 2.
                                province = location - 2;
                                city = 0;
                                district = citylocation - 1;

                                longitude = 0.0;
                                latitude = 0.0;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Halts the repeated location requests once the screen is no longer visible.
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // With no first-list row tapped, the screen closes without calling setResult, so
                // the caller gets the default canceled result with no extras.
                if (selectposition == -1) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("district", district);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    // Result code 2 carries all five values. For example, after the unrestricted
                    // row they are -1, -1, -1, 0.0, 0.0.
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Messages that the location listener posts here are handled on the thread that created the
     * activity. Only what == 1, which is sent after a fix, reaches logMsg.
     */
    private Handler locahandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg();
            }
        }
    };

    public void logMsg() {
    }

    /**
     * 百度定位回调
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any first-list choice other than current position ends locating here, because
            // callbacks can still arrive after the row changes.
            if (selectposition != 0) {
                locationService.stop();
                return;
            }
            int loctyoe = location.getLocType();
            // Only GPS and network fix types update the coordinates. Any other result type leaves
            // the stored values unchanged.
            if (loctyoe == BDLocation.TypeGpsLocation
                    || loctyoe == BDLocation.TypeNetWorkLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();

                locationService.stop();
                locahandler.sendEmptyMessage(1);
            }
            // This runs for every callback while the current-position row is selected, including
            // right after the stop above, so a fix does not end locating.
            locationService.start();
        }
    }
}
