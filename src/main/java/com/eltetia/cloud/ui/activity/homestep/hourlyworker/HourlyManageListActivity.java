/*
 * Shows a paged list of hourly-worker audit records split into three status tabs, with a count for
 * each tab shown in its label. Location fixes from LocationService write lon and lat. The first
 * accepted fix after each onResume posts a message to locahandler, which then calls onRefresh.
 * Refresh, tab clicks and load-more each reset or advance page and then call getchecklist.
 * getchecklist appends each accepted response to alllist and hands the whole list to the adapter.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import com.eltetia.cloud.http.bean.hourlyauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists hourly worker audit entries under three tabs keyed by auditType. The first location fix
 * after each resume reloads the list, and every request sends the latest lat/lon with the query.
 */
public class HourlyManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout rela1, rela2, rela3;
    private TextView btn1, btn2, btn3;
    private View line1, line2, line3;
    private HourlyManageListAdapter adapter;
    private NoHeadRecycleView teachermanage_list;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private int auditType = 0;//0：待审核；1：已通过；2不通过
    /**
     * The 1-based page sent with each list request. Refresh and tab switches reset it to 1, and
     * onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Holds every page received for the current tab. It is cleared before each page-1 request, and
     * the adapter copies it in full after every accepted reply.
     */
    private List<hourlyauditBean.hourlyInfoList> alllist = new ArrayList<>();
    private int type;
    /**
     * Coordinates from the latest accepted fix. Both stay 0.0 until a fix arrives, so a tab click
     * before the first fix sends zeros.
     */
    private double lon, lat;
    /**
     * Cleared in onResume before locationService.start(), so each resume allows one fix-triggered
     * refresh.
     */
    private boolean firstFixHandled;
    /**
     * Identifies the current page-1 request sequence. Callbacks compare it with the value they
     * captured to tell stale replies from current ones.
     */
    private int listGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermanage);
        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        LocationClientOption option = locationService.getDefaultLocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setScanSpan(500);// 设置发起定位请求的间隔时间为500ms
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(option);
// 注册监听
        locationService.registerListener(myListener);


        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("小时工审核管理");


        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn3 = (TextView) findViewById(R.id.btn3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);


        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        teachermanage_list = (NoHeadRecycleView) findViewById(R.id.teachermanage_list);
        teachermanage_list.setHasFixedSize(true);
        teachermanage_list.setNestedScrollingEnabled(false);
        teachermanage_list.setLayoutManager(new LinearLayoutManager(HourlyManageListActivity.this));
        // This activity receives both the pull-refresh and the load-more callbacks. The adapter
        // starts empty and fills only after getchecklist succeeds.
        teachermanage_list.setLoadMoreEnabled(true);
        teachermanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new HourlyManageListAdapter(HourlyManageListActivity.this);
        teachermanage_list.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tab counts are fetched again on every resume, for example after returning from the
        // detail screen.
        getchecknum();
        // This must be cleared before start() so the first fix of this session triggers a reload.
        firstFixHandled = false;
        locationService.start();
    }


    @Override
    public void onStop() {
        // Stops location callbacks while the activity is not visible; onResume starts them again.
        locationService.stop();
        super.onStop();
    }


    /**
     * Location-triggered reloads go through this Handler, so onRefresh runs from the handler's
     * looper rather than inside the SDK callback. Only message 1 is acted on.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg();
            }
        }
    };

    /**
     * An exception thrown while setting up the request is printed instead of escaping
     * handleMessage.
     */
    private void logMsg() {
        try {
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the per-status counts and writes them into the tab labels. A non-zero status code
     * leaves the labels unchanged.
     */
    private void getchecknum() {
        HotelHomeContract hotelcontract = new HotelHomeContract();
        hotelcontract.findcountAudit(9, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // getAuditType, getAuditType1 and getAuditType2 fill tabs 0, 1 and 2, matching
                    // the auditType values.
                    btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                    btn2.setText("已通过(" + model.getData().getAuditType1() + ")");
                    btn3.setText("不通过(" + model.getData().getAuditType2() + ")");
                }
            }
        });
    }

    /**
     * Fetches one page of 10 entries for the current auditType, page and last known lat/lon.
     * Callers must set page, and clear alllist for page 1, before calling.
     */
    private void getchecklist() {
        // Only a page-1 request starts a new generation. Load-more requests keep the current one,
        // so their replies are still accepted.
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        MainHomeContract mainhomecontract = new MainHomeContract();
        mainhomecontract.hourlyAuditTypeList(9, auditType, lat, lon, page, 10, new BaseCallBack<BaseResponse<hourlyauditBean>>() {
            @Override
            public void onSuccess(BaseResponse<hourlyauditBean> model) {
                super.onSuccess(model);
                // Drops replies from a replaced sequence. Example: tab 0 sends page 1 as
                // generation 3, then a tap on tab 1 sends generation 4; when the tab-0 reply
                // arrives, 3 != 4 and it is ignored.
                if (generation != listGeneration) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Appends rather than replaces. Example: pages 1 and 2 of 10 items each leave
                    // 20 entries, and all 20 are passed to the adapter.
                    alllist.addAll(model.getData().getList());
                    // The empty-state view appears only when nothing has accumulated. An empty
                    // later page still takes this branch because earlier items remain.
                    if (alllist != null && alllist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        teachermanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);

                        adapter.initlistData(alllist);
                        teachermanage_list.setLoadMoreEnabled(true);
                    } else {
                        teachermanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }


                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab case highlights its own label and underline, dims the other two, then sets
        // auditType and restarts paging from an empty list.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rela1:
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 0;
                alllist.clear();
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
                alllist.clear();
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
                alllist.clear();
                page = 1;
                getchecklist();
                break;
        }
    }

    /**
     * Pull-to-refresh and the first location fix both end here, reloading the current tab from
     * page 1.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (alllist != null) {
            alllist.clear();
        }
        getchecklist();
    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the next page within the same generation.
        if (alllist != null) {
            page = page + 1;
        }
        getchecklist();
        // The load-more indicator is reset as soon as the request is sent, not when its reply
        // arrives.
        teachermanage_list.setloadMoreComplete();
    }


    public LocationService locationService;
    public Vibrator mVibrator;
    /***
     * 接收异步返回的定位结果，参数是BDLocation类型参数
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Only GPS and network fix types update the coordinates; other fix types are ignored.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // Only the first accepted fix after each resume restarts the list from page 1.
                // Later fixes just update the coordinates.
                if (!firstFixHandled) {
                    firstFixHandled = true;
                    locahandler.sendEmptyMessage(1);
                }
            }
        } //定位SDK监听函数
    }
}
