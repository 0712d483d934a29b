/*
 * Lists lawyer entries under review in three tabs (pending, passed, failed) with paging, and keeps
 * the tab counts current. A location client passes coordinates through a main-thread Handler into
 * onRefresh, so the list first loads, and reloads again, whenever an accepted fix arrives. Tab
 * taps, pull-to-refresh and load-more also end in getchecklist. Shared state is auditType for the
 * tab, page for the paging cursor, alllist for accumulated rows, lat and lon for the last fix, and
 * listGeneration for discarding outdated replies. onResume refetches the counts and starts
 * location; onStop stops it.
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
import com.eltetia.cloud.http.bean.LawyerauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class LawyerManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private RelativeLayout rela3;
    private NoHeadRecycleView teachermanage_list;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private View line2;
    private View line3;
    private View line1;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Status filter sent with each list request: 0 pending, 1 passed, 2 failed, set by the tab
     * taps.
     */
    private int auditType = 0;
    /**
     * 1-based page number, reset to 1 for every fresh load and incremented by onLoadMore.
     */
    private int page = 1;
    private LawyerManageListAdapter adapter;
    /**
     * Rows from every page fetched for the current tab, in arrival order. Each reply appends to
     * it, and the whole list is handed to the adapter.
     */
    private List<LawyerauditBean.LawyerInfoBean> alllist = new ArrayList<>();//信息列表
    private int type;
    /**
     * Incremented once per page-1 request. A reply is used only if the counter still holds the
     * value captured when its request was made.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermanage);
        //--------定位---------
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);// 打开gps
        // Each accepted fix triggers a full reload of page 1, so this scan span together with GPS
        // and high-accuracy mode also decides how often the list reloads.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        // The listener is registered once here, while start and stop are paired with onResume and
        // onStop, so location runs only while the screen is between those calls.
        locationService.registerListener(myListener);
        //----------------------
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("律师审核管理");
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
        nocontent_tip = findViewById(R.id.nocontent_tip);
        teachermanage_list = (NoHeadRecycleView) findViewById(R.id.teachermanage_list);
        teachermanage_list.setHasFixedSize(true);
        teachermanage_list.setNestedScrollingEnabled(false);
        teachermanage_list.setLayoutManager(new LinearLayoutManager(this));
        teachermanage_list.setLoadMoreEnabled(true);
        teachermanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new LawyerManageListAdapter(this);
        teachermanage_list.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refetched on every resume, so returning from another screen shows current
        // numbers.
        getchecknum();
        locationService.start();
    }

    @Override
    public void onStop() {
        locationService.stop();
        super.onStop();
    }

    public Vibrator mVibrator;
    public LocationService locationService;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Last accepted coordinates. They stay 0.0 until the first fix, so a tab tap made before then
     * sends 0.0 and 0.0.
     */
    private double lat;
    private double lon;

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            // Only GPS and network fixes are kept; any other result type is ignored and triggers
            // no refresh.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // The refresh is posted to the Handler instead of running here, so list and view
                // work happens on the main thread whichever thread delivers the fix.
                locahandler.sendEmptyMessage(1);
            }
        }


    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread's looper. Message 1 is the only one it handles.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    logMsg();
                    break;
            }
        }
    };

    /**
     * 定位后刷新列表
     */
    private void logMsg() {
        // An exception thrown while starting a reload is printed here instead of propagating out
        // of handleMessage.
        try {
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getchecknum() {
        HotelHomeContract kitchenContract = new HotelHomeContract();
        // Uses the same fixed code 7 as the list request. On a zero status the three tab labels
        // are rewritten with the counts, in the order pending, passed, failed.
        kitchenContract.findcountAudit(7, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                    btn2.setText("已通过(" + model.getData().getAuditType1() + ")");
                    btn3.setText("不通过(" + model.getData().getAuditType2() + ")");
                }
            }
        });
    }

    private void getchecklist() {
        HomeBlogContract kitchenContract = new HomeBlogContract();
        // Only page-1 requests start a new generation. Load-more requests reuse the current one,
        // so their replies are still accepted.
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        kitchenContract.lawyerAuditTypeList(7, auditType, lat, lon, page, 10, new BaseCallBack<BaseResponse<LawyerauditBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawyerauditBean> model) {
                super.onSuccess(model);
                // Drops replies made outdated by a newer page-1 request. For example, tapping the
                // passed tab while the pending page-1 request is still out moves the counter from
                // 1 to 2. The pending reply, holding 1, is then ignored instead of being appended
                // to the passed rows.
                if (generation != listGeneration) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Each page is appended to the rows already held, and the full accumulated
                    // list goes to the adapter. The no-content view appears only when nothing has
                    // been collected across all pages, so an empty later page keeps the earlier
                    // rows on screen.
                    alllist.addAll(model.getData().getList());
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

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs without the generation check, so the load-more indicator is cleared whether
                // or not the reply was used.
                teachermanage_list.setloadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Each tab tap highlights its own label and underline, sets the filter, discards the
            // rows held so far and fetches page 1, which also starts a new generation.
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

    @Override
    public void onRefresh() {
        // alllist is emptied before the request is sent, so the reply starts a new accumulation
        // instead of adding to the old rows.
        page = 1;
        if (alllist != null) {
            alllist.clear();
        }
        getchecklist();
    }

    @Override
    public void onLoadMore() {
        // page advances on every load-more. The generation check in getchecklist keeps a load-more
        // reply from landing in a tab chosen after that request was sent.
        if (alllist != null) {
            page++;
        }
        getchecklist();
    }
}
