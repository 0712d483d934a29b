/*
 * Shows a paged list of teacher audit records split across three tabs, and reloads it whenever a
 * new device location arrives. onResume fetches the per-tab counts for the tab labels and starts
 * location updates. Each accepted location fix is posted through locahandler to onRefresh, which
 * clears the shared alllist, resets page to 1 and calls getchecklist with the latest lat and lon.
 * Tab clicks and pull-to-refresh take the same reset path, while load-more only advances page.
 * getchecklist appends each accepted page to alllist, hands the whole list to the adapter, and
 * uses listRequestGen to drop replies from an older reset.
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
import com.eltetia.cloud.http.bean.TeacherauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class TeacherManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private NoHeadRecycleView teachermanage_list;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private int type;
    private int auditType = 0;//0--待审核  1--已通过  2--不通过
    private TeacherManageListAdapter adapter;
    private int page = 1;
    /**
     * Generation of the current list, bumped each time a page-1 request starts; a reply is applied
     * only if its captured generation still matches.
     */
    private int listRequestGen = 0;
    /**
     * Accumulates every page loaded since the last reset; after each accepted page the adapter
     * receives all of it.
     */
    private List<TeacherauditBean.Teacherbean> alllist = new ArrayList<>();
    private RelativeLayout rela1, rela2, rela3;
    private TextView btn1, btn2, btn3;
    private View line1, line2, line3;
    public LocationService locationService;
    public Vibrator mVibrator;
    public BDLocationListener myListener = new MyLocationListener();//定位结果回调
    /**
     * Rounded coordinates from the latest accepted fix, sent with each list request; they stay 0.0
     * until the first such fix arrives.
     */
    private double lon, lat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermanage);
        locationService = new LocationService(getApplicationContext());
        // Requests GPS, a fix every 500 ms and high-accuracy mode; these options are applied here,
        // before the service is started in onResume.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("教师审核管理");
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
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        teachermanage_list = findViewById(R.id.teachermanage_list);
        teachermanage_list.setHasFixedSize(true);
        teachermanage_list.setNestedScrollingEnabled(false);
        teachermanage_list.setLayoutManager(new LinearLayoutManager(this));
        teachermanage_list.setLoadMoreEnabled(true);
        teachermanage_list.setRefreshAndLoadMoreListener(this);
        adapter = new TeacherManageListAdapter(this);
        teachermanage_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refetched on every resume, and location restarts, so the first accepted fix
        // afterwards also reloads the list.
        getchecknum();
        locationService.start();//启动定位服务
    }

    @Override
    public void onStop() {
        // Pairs with start in onResume, so no fixes, and therefore no list reloads, arrive while
        // the activity is stopped.
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the two location type codes checked here update lat and lon; any other result
            // is ignored and the previous coordinates stay in place.
            int tempcode = location.getLocType();
            if(tempcode==61||tempcode==161){
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // The refresh is posted through locahandler rather than run here, so onRefresh and
                // its view updates run on the thread that created the activity.
                locahandler.sendEmptyMessage(1);
            }
        }
    }
    /**
     * Created with the no-argument constructor while the activity is constructed, so it delivers
     * messages on that thread's looper; message 1 is the only one handled.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    TeacherManageListActivity.this.logMsg();
                    break;
            }

        }

    };
    /**
     * Any exception from the refresh is printed and swallowed, so it does not propagate out of
     * handleMessage.
     */
    private void logMsg() {
        try {
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getchecknum() {
        // One reply fills all three tab labels at once; on a non-zero status code the labels keep
        // their previous text.
        new HotelHomeContract().findcountAudit(8, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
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
    private void getchecklist(){
        // Only a reset (page 1) starts a new generation; load-more pages reuse the current one, so
        // they are accepted unless a reset has happened since.
        if (page == 1) {
            listRequestGen++;
        }
        final int gen = listRequestGen;
        new HomeBlogContract().AuditTypeListinfo(8,auditType,lat,lon,page,10, new BaseCallBack<BaseResponse<TeacherauditBean>>() {
            @Override
            public void onSuccess(BaseResponse<TeacherauditBean> model) {
                super.onSuccess(model);
                // Example: tap the first tab (generation 3), then the second (generation 4) before
                // the first replies; the late generation-3 reply fails this check and is not
                // appended to the second tab's list.
                if (model.getStatusCode() == 0 && gen == listRequestGen) {
                    alllist.addAll(model.getData().getList());
                    if (alllist != null && alllist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        teachermanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // The full accumulated list is passed each time, so the adapter redraws
                        // every row rather than inserting only the new page.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui://返回按钮
                finish();
                break;
            case R.id.rela1://待审核
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                // Each tab sets its own colors and underline, then performs the same reset as
                // onRefresh before fetching with its auditType.
                auditType = 0;
                alllist.clear();
                page = 1;
                getchecklist();
                break;
            case R.id.rela2://已通过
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
            case R.id.rela3://不通过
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
        // Resetting to page 1 also starts a new request generation in getchecklist, so replies for
        // the older list are dropped.
        page = 1;
        if(alllist!=null){
            alllist.clear();
        }
        getchecklist();
    }

    @Override
    public void onLoadMore() {
        if (alllist != null) {
            // Advances to the next page of 10; its rows are appended to alllist when the reply is
            // accepted.
            page++;
        }
        getchecklist();
        teachermanage_list.setloadMoreComplete();
    }
}
