/*
 * Lets the user pick one of five sort orders and sends the choice back with result code 1 when 完成
 * is pressed. Each row stores a sort code and moves the single visible check image to itself
 * through setVisibleBtn. onCreate uses the same row-to-code mapping to restore the incoming sort.
 * Only code 4 needs a position: choosing it, or opening the screen with it, starts the location
 * service. The listener stores the accepted fix, which is returned with the sort.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;

public class SortScreenActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private LinearLayout ll_sort1;
    private LinearLayout ll_sort2;
    private LinearLayout ll_sort3;
    private LinearLayout ll_sort4;
    private LinearLayout ll_sort5;
    //选中标志位图片
    private ImageView sortselect1;
    private ImageView sortselect2;
    private ImageView sortselect3;
    private ImageView sortselect4;
    private ImageView sortselect5;
    /**
     * Sort code returned to the caller. The third row gives code 3 and the fourth gives code 2, so
     * for these two rows the row number and the code differ.
     */
    private int useredsort; //二手物品按照不同方式排序
    //定位更新经纬度
    private BDLocationListener myListener = new MyLocationListener();
    private LocationService locationService;
    /**
     * These stay 0.0 if 完成 is pressed before a fix arrives, and those zeros are then returned for
     * sort 4.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_sortscreen);
        // Falls back to the field's default of 0 when the caller passes no sort, which marks the
        // first row.
        useredsort = getIntent().getIntExtra("sort",useredsort);
        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView)findViewById(R.id.hometitle_name);
        text_title.setText("排序");
        hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("完成");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        ll_sort1 = (LinearLayout)findViewById(R.id.ll_sort1);
        ll_sort1.setOnClickListener(this);
        ll_sort2 = (LinearLayout)findViewById(R.id.ll_sort2);
        ll_sort2.setOnClickListener(this);
        ll_sort3 = (LinearLayout)findViewById(R.id.ll_sort3);
        ll_sort3.setOnClickListener(this);
        ll_sort4 = (LinearLayout)findViewById(R.id.ll_sort4);
        ll_sort4.setOnClickListener(this);
        ll_sort5 = (LinearLayout)findViewById(R.id.ll_sort5);
        ll_sort5.setOnClickListener(this);
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);// 打开gps
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        // Registered here but only started when the fifth row is chosen or already selected, so
        // other sort orders never ask for a position.
        locationService.registerListener(myListener);
        sortselect1 = (ImageView)findViewById(R.id.sortselect1);
        sortselect2 = (ImageView)findViewById(R.id.sortselect2);
        sortselect3 = (ImageView)findViewById(R.id.sortselect3);
        sortselect4 = (ImageView)findViewById(R.id.sortselect4);
        sortselect5 = (ImageView)findViewById(R.id.sortselect5);
            // Maps the incoming code to its row: code 2 marks the fourth row and code 3 the third.
            // A code outside 0 to 4 leaves the check images as the layout sets them.
            if(useredsort == 0)setVisibleBtn(sortselect1); else if(useredsort == 1)setVisibleBtn(sortselect2);
        else if(useredsort == 2)setVisibleBtn(sortselect4);else if(useredsort == 3)setVisibleBtn(sortselect3);else if(useredsort == 4)setVisibleBtn(sortselect5);
        if(useredsort == 4)locationService.start();
    }

    @Override
    public void onStop() {
        // Stops any request in progress when the screen is hidden; nothing restarts it on return.
        locationService.stop();
        super.onStop();
    }
    /*定位监听*/
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int result = bdLocation.getLocType();
            // Only types 61 and 161 are stored. Other results leave the coordinates unchanged and
            // the service running.
            if (result == 61 || result == 161) {
                longitude = NumberUtil.doublepoit(bdLocation.getLongitude());
                latitude = NumberUtil.doublepoit(bdLocation.getLatitude());
                locationService.stop();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_sort1:
                setVisibleBtn(sortselect1);
                useredsort = 0;
                break;
            case R.id.ll_sort2:
                setVisibleBtn(sortselect2);
                useredsort = 1;
                break;
            case R.id.ll_sort3:
                setVisibleBtn(sortselect3);
                useredsort = 3;
                break;
            case R.id.ll_sort4:
                setVisibleBtn(sortselect4);
                useredsort = 2;
                break;
            case R.id.ll_sort5:
                setVisibleBtn(sortselect5);
                useredsort = 4;
                // Started on every tap of this row, so the position is requested again even if one
                // was already stored.
                locationService.start();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent();
                intent.putExtra("sort",useredsort);
                // Coordinates are added only for code 4; for the other codes the caller gets no
                // position extras.
                if(useredsort == 4){
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                }
                setResult(1,intent);
                finish();
                break;
        }
    }
    //设置显示按钮
    private void setVisibleBtn(ImageView img){
        // Hides all five check images and shows only the given one, so exactly one row is marked.
        sortselect1.setVisibility(View.INVISIBLE);
        sortselect2.setVisibility(View.INVISIBLE);
        sortselect3.setVisibility(View.INVISIBLE);
        sortselect4.setVisibility(View.INVISIBLE);
        sortselect5.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
    }
}
