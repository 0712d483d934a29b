/*
 * Lists kitchen audit records for a reviewer in pending, passed and failed tabs, with counts in
 * the tab labels and paging through a refresh and load-more list. onResume fetches the counts and
 * starts Baidu location. Each GPS or network fix is stored, passed to the main thread through a
 * Handler and triggers a delayed reload of page 1 for the current tab, with the position sent
 * along. Tab taps, list refresh and load-more all lead to getchecklist, which appends each reply
 * to one shared list and hands that list to the adapter. Location stops in onStop.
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
import com.eltetia.cloud.http.bean.KitChenAuditListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 厨房信息审核
 *
 * ***/
public class KitchenManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private NoHeadRecycleView hotelmanage_list;
    private KitchenManageListAdapter adapter;
    private RelativeLayout nocontent_rela;
    /**
     * Tab filter sent with each list request: 0 pending, 1 passed, 2 failed; it starts at 0
     * (pending).
     */
    private int auditType = 0;
    /**
     * Page to request next, 1-based; it is reset to 1 whenever the list is cleared.
     */
    private int page = 1;
    /**
     * Incremented for each first-page request; a reply whose captured value differs from it is
     * dropped.
     */
    private int requestSeq;
    private List<KitChenAuditListBean.CookhouseBean> auditlist = new ArrayList<>();
    private TextView hometitle_name, nocontent_tip, hometitle_fanhui;
    public LocationService locationService;//百度定位类
    public Vibrator mVibrator;//震动设置类
    /**
     * Last fix, rounded by NumberUtil.doublepoit. Both stay 0.0 until the first GPS or network
     * fix, so a list requested earlier is sent with 0.0 coordinates.
     */
    private double lon, lat;//经纬度
    private RelativeLayout rela1, rela2, rela3;
    private TextView btn1, btn2, btn3;
    private View line1, line2, line3;
    private int type;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchenmanage);
        locationService = new LocationService(getApplicationContext());
        //获取locationservice实例
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);//打开gps
        // Scan interval of the location client, in milliseconds.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        //注册监听

        locationService.registerListener(myListener);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("厨房审核管理");
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        hotelmanage_list = findViewById(R.id.kitchenmanage_list);
        hotelmanage_list.setHasFixedSize(true);
        hotelmanage_list.setNestedScrollingEnabled(false);
        hotelmanage_list.setLayoutManager(new LinearLayoutManager(this));
        hotelmanage_list.setLoadMoreEnabled(true);
        hotelmanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new KitchenManageListAdapter(this);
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
        getchecknum();
        locationService.start();
    }

    /**
     * 定位监听函数
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int lcoationtype = location.getLocType();
            // Only GPS and network fixes are used; other result types leave the stored coordinates
            // and the list untouched.
            if (lcoationtype == BDLocation.TypeGpsLocation || lcoationtype == BDLocation.TypeNetWorkLocation) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                locahandler.sendEmptyMessage(1);
            }

        }
    }

    /**
     * Created on the main thread as the activity is built, so handleMessage, and with it the list
     * reload, runs on the UI thread whatever thread delivers the fixes.
     */
    private Handler locahandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 is the only message sent, and only by the location listener.
            if (msg.what == 1)
                logMsg();
        }
    };

    @Override
    public void onStop() {
        // Stopping here and starting again in onResume means fixes, and the reloads they trigger,
        // arrive only while the screen is in use.
        locationService.stop();
        super.onStop();
    }


    private void logMsg() {
        try {
            onRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the per-state totals and writes them into the tab labels, for example "待审核(3)"; a
     * non-zero status code leaves the labels as they were.
     */
    private void getchecknum() {
        HotelHomeContract homecontract = new HotelHomeContract();
        homecontract.findcountAudit(4, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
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

    // 审核列表
    private void getchecklist() {
        HotelHomeContract homecontract = new HotelHomeContract();
        // Requests 10 rows per page for the current tab, sorted around the last known position.
        // Only a first-page request makes earlier replies stale, so quick load-mores keep every
        // page.
        if (page == 1) {
            requestSeq++;
        }
        final int seq = requestSeq;
        // Each reply's rows are added to the accumulated list, and the whole list goes to the
        // adapter, so after page 2 the screen shows the rows of pages 1 and 2.
        homecontract.AuditKitChenListinfo(4, auditType, lat, lon, page, 10, new BaseCallBack<BaseResponse<KitChenAuditListBean>>() {
            @Override
            public void onSuccess(BaseResponse<KitChenAuditListBean> model) {
                super.onSuccess(model);
                if (seq != requestSeq) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    auditlist.addAll(model.getData().getList());
                    if (auditlist != null && auditlist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        hotelmanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.initData(auditlist);
                        hotelmanage_list.setLoadMoreEnabled(true);
                    } else {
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
            // Each tab highlights its own label and underline, greys the others, resets to page 1
            // of its state and reloads. The earlier list is dropped, and its late replies are
            // rejected by requestSeq.
            case R.id.rela1://待审核
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 0;//待审核
                auditlist.clear();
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
                auditType = 1;//已通过
                auditlist.clear();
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
                auditType = 2;//不通过
                auditlist.clear();
                page = 1;
                getchecklist();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // After a one-second delay, the list restarts from page 1 of the current tab; each
        // location fix also arrives here through logMsg.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                page = 1;
                if (auditlist != null) {
                    auditlist.clear();
                }

                getchecklist();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After one second the next page is requested. auditlist is never null here, so page
        // always advances. The load-more indicator is cleared as soon as the request is sent, not
        // when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (auditlist != null) {
                    page = page + 1;
                }
                getchecklist();
                hotelmanage_list.setloadMoreComplete();
            }
        }, 1000);

    }
}
