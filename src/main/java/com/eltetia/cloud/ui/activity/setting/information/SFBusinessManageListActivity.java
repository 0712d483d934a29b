/*
 * Shows a paged list of audit records for one business category, split into three audit-state tabs
 * whose labels carry live counts. onResume fetches the tab counts and starts location updates;
 * each accepted location fix is posted to a main-thread handler, which triggers a delayed
 * first-page reload using the current coordinates. Tab clicks, pull-to-refresh and load-more all
 * share the page counter, the accumulated list and a generation counter. The generation counter
 * makes late responses from a superseded first-page request get ignored. Tapping a row opens a
 * detail screen through the adapter.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.SFBusinessListAuditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class SFBusinessManageListActivity extends BaseActivity implements View.OnClickListener,
        NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private TextView hometitle_fanhui, hometitle_name, btn1, btn2, btn3;
    private NoHeadRecycleView hotelmanage_list;
    private RelativeLayout nocontent_rela, rela1, rela2, rela3;
    private View line1, line2, line3;
    private TextView nocontent_tip;
    /**
     * Selected tab, 0, 1 or 2, set only by onClick and sent with every list request; matches the
     * pending, passed and rejected labels set in getchecknum.
     */
    private int auditType = 0;
    /**
     * One-based page index sent with a fixed page size of 10; reset to 1 by tab clicks and
     * refresh, incremented by load-more.
     */
    private int page = 1;
    /**
     * Incremented by every first-page request; a response is applied only if its captured
     * generation still equals this value.
     */
    private int listGeneration = 0;
    /**
     * Rows gathered across all loaded pages; the adapter copies it on each update, so later clears
     * here do not empty the screen until the next response arrives.
     */
    private List<SFBusinessListAuditBean.SFBusinessAuditbean> auditlist2 = new ArrayList<>();
    private SFBusinessManageListAdapter adapter;

    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Last accepted fix, rounded by NumberUtil.doublepoit; both stay 0.0 until the first accepted
     * fix, and any list request sent before then uses those zeros.
     */
    private double lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfbusinessmanagelist);
        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        // Starts from the service defaults and overrides GPS, a scan span of 500 and high-accuracy
        // mode before applying the option.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);  //打开gps
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式
        locationService.setLocationOption(mOption);
        //注册监听
        locationService.registerListener(myListener);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("隐形商家审核管理");
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        hotelmanage_list = findViewById(R.id.hotelmanage_list);
        hotelmanage_list.setHasFixedSize(true);
        hotelmanage_list.setNestedScrollingEnabled(false);
        hotelmanage_list.setLayoutManager(new LinearLayoutManager(this));
        hotelmanage_list.setLoadMoreEnabled(true);
        hotelmanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new SFBusinessManageListAdapter(this);
        hotelmanage_list.setAdapter(adapter);
        rela1 = findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the counts load on resume; the list itself loads after the first accepted location
        // fix reaches onRefresh.
        getchecknum();
        locationService.start();
    }

    @Override
    public void onStop() {
        // Stopping here halts fixes and the refreshes they trigger while the screen is hidden;
        // onResume starts them again.
        locationService.stop();
        super.onStop();
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int code = location.getLocType();
            // Only location types 61 and 161 update the coordinates; any other type is ignored and
            // the previous lat and lon are kept.
            if (code == 61 || code == 161) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // The callback does not touch the UI itself; it posts message 1 so the refresh
                // runs through locahandler, which was created on the main thread while the
                // activity was constructed.
                locahandler.sendEmptyMessage(1);
            }
        }
    }

    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Dispatches only message 1, to logMsg; other codes are ignored.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    logMsg();
                    break;
                default:
                    break;
            }
        }
    };

    private void logMsg() {
        try {
            // Any exception from scheduling the refresh is printed and swallowed, so a failure
            // does not reach the location callback path.
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getchecknum() {
        new HotelHomeContract().findcountAudit(5, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                // Labels change only on status code 0; any other status leaves the previous counts
                // in place.
                if (model.getStatusCode() == 0) {
                    btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                    btn2.setText("已通过(" + model.getData().getAuditType1() + ")");
                    btn3.setText("不通过(" + model.getData().getAuditType2() + ")");
                }
            }
        });
    }

    private void getchecklist() {
        // A first-page request takes a new generation, while later pages reuse the current one;
        // e.g. tab click gives generation 3, a refresh then gives 4, and the reply tagged 3 is
        // dropped when it arrives.
        final int generation = page == 1 ? ++listGeneration : listGeneration;
        new HotelHomeContract().AuditBUsinessTypeListinfo(5, auditType, lat, lon, page, 10,
                new BaseCallBack<BaseResponse<SFBusinessListAuditBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SFBusinessListAuditBean> model) {
                        super.onSuccess(model);
                        // A reply from before the latest first-page request is discarded, so an
                        // old tab or refresh cannot append rows to the new list.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (model.getStatusCode() == 0) {
                            // Appends rather than replaces; callers clear the list before
                            // requesting page 1, so page 1 starts empty and later pages extend it.
                            auditlist2.addAll(model.getData().getList());
                            if (auditlist2 != null && auditlist2.size() > 0) {
                                nocontent_rela.setVisibility(View.GONE);
                                hotelmanage_list.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // Hands the whole accumulated list to the adapter, which replaces
                                // its contents and redraws every row.
                                adapter.initlistData(auditlist2);
                                hotelmanage_list.setLoadMoreEnabled(true);
                            } else {
                                // Reached when even the accumulated list is empty, so an empty
                                // later page never hides rows that are already loaded.
                                hotelmanage_list.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela1:
                // Highlights the tapped tab in orange and dims the other two, showing only its
                // underline.
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                // The list is cleared and page set to 1 before the request, so getchecklist starts
                // a new generation and stale replies for the old tab are dropped.
                auditType = 0;
                auditlist2.clear();
                page = 1;
                getchecklist();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 1;
                auditlist2.clear();
                page = 1;
                getchecklist();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType = 2;
                auditlist2.clear();
                page = 1;
                getchecklist();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second, then reloads page 1 from an emptied list; each accepted location fix
        // also goes through this path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (auditlist2 != null || auditlist2.size() > 0) {
                    auditlist2.clear();
                }
                getchecklist();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Waits one second, then requests the next page with the current generation, so the reply
        // is dropped if a refresh or tab switch starts meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (auditlist2 != null) {
                    page++;
                }
                getchecklist();
                // Ends the load-more indicator as soon as the request is sent, not when its reply
                // arrives.
                hotelmanage_list.setloadMoreComplete();
            }
        }, 1000);
    }
}
