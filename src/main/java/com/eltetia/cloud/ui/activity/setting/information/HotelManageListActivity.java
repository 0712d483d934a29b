/*
 * Lists audit records for one of two categories, chosen by the Intent extra "type". Type 0 uses
 * hotel beans with HotelManageListAdapter, and type 2 uses pharmacy beans with
 * PharmacyManageListAdapter. onResume fetches the per-status counts for the three tabs and starts
 * the location service. Each usable fix stores rounded coordinates and, through locahandler,
 * triggers onRefresh. Tab clicks set auditType and restart at page 1, and getchecklist sends type,
 * auditType, coordinates, page and a page size of 10, then appends the results to the current
 * category's list.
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
import com.eltetia.cloud.http.bean.ManageAuditListBean;
import com.eltetia.cloud.http.bean.PharmacyAuditListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class HotelManageListActivity extends BaseActivity implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Read from the Intent. Only 0 and 2 get a title and an adapter, and getchecklist sends no
     * request for any other value.
     */
    private int type;
    private RelativeLayout rela1, rela2, rela3;
    private RelativeLayout nocontent_rela;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView btn1, btn2, btn3;
    private View line1, line2, line3;
    /**
     * Status filter sent with each list request. Each tab sets it to 0, 1 or 2, and it starts at
     * 0, matching the first tab.
     */
    private int auditType = 0;
    /**
     * 1-based page index. Tab clicks and onRefresh reset it to 1, and onLoadMore raises it before
     * requesting.
     */
    private int page = 1;
    // Bumped whenever page 1 is requested, so answers to earlier requests are ignored.
    private int listGeneration = 0;
    private NoHeadRecycleView hotelmanage_list;
    private HotelManageListAdapter adapter;
    private PharmacyManageListAdapter adapter2;
    private TextView nocontent_tip;
    /**
     * Accumulated pharmacy rows. Each successful response appends to this list, and the whole list
     * is handed to adapter2 again.
     */
    private List<PharmacyAuditListBean.PharmacyBean> auditlist2 = new ArrayList<>();

    /**
     * Accumulated hotel rows, filled and passed to adapter the same way as auditlist2.
     */
    private List<ManageAuditListBean.ManageAuditBean> auditlist = new ArrayList<>();
    public LocationService locationService;
    public Vibrator mVibrator;
    public BDLocationListener myListener = new MyLocationListener();
    //定位成功后刷新列表
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, the value MyLocationListener sends, starts a refresh.
            if (msg.what == 1) {
                logMsg();
            }
        }
    };
    /**
     * Longitude and latitude from the last usable fix, rounded by NumberUtil.doublepoit. They are
     * 0.0 until the first such fix and are sent with every list request.
     */
    private double lon;
    private double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanagelist);
        // Falls back to the field's initial value of 0 when the extra is missing.
        type = getIntent().getIntExtra("type", type);
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // The option values must be set before setLocationOption applies them. The listener is
        // registered here, but locating only begins when onResume calls start.
        locationService.setLocationOption(mOption);

        locationService.registerListener(myListener);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if (type == 0) {
            hometitle_name.setText("酒店民宿审核管理");
        } else if (type == 2) {
            hometitle_name.setText("药店审核管理");
        }
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        hotelmanage_list = (NoHeadRecycleView) findViewById(R.id.hotelmanage_list);
        hotelmanage_list.setHasFixedSize(true);
        hotelmanage_list.setNestedScrollingEnabled(false);
        hotelmanage_list.setLayoutManager(new LinearLayoutManager(this));
        hotelmanage_list.setLoadMoreEnabled(true);
        hotelmanage_list.setRefreshAndLoadMoreListener(this);
        if (type == 0) {
            adapter = new HotelManageListAdapter(this);
            hotelmanage_list.setAdapter(adapter);
        } else if (type == 2) {
            adapter2 = new PharmacyManageListAdapter(this);
            hotelmanage_list.setAdapter(adapter2);
        }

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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so they reflect changes made on a detail
        // screen. The list itself loads only after a location fix or a tab click.
        getchecknum();
        locationService.start();
    }

    @Override
    public void onStop() {
        // Pairs with start in onResume, so no fixes, and therefore no refreshes, arrive while the
        // screen is stopped.
        locationService.stop();
        super.onStop();
    }

    private void logMsg() {
        try {
            // Any exception thrown while scheduling the refresh is printed and then dropped.
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getchecknum() {
        new HotelHomeContract().findcountAudit(type, new BaseCallBack<BaseResponse<Hotelchecknum>>() {
            @Override
            public void onSuccess(BaseResponse<Hotelchecknum> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The three counts go into the tab labels. For example, counts of 3, 5 and 1
                    // give 待审核(3), 已通过(5) and 不通过(1).
                    btn1.setText("待审核(" + model.getData().getAuditType() + ")");
                    btn2.setText("已通过(" + model.getData().getAuditType1() + ")");
                    btn3.setText("不通过(" + model.getData().getAuditType2() + ")");
                }
            }
        });
    }

    private void getchecklist() {
        // Only page-1 requests raise the generation. For example, a tab click sends generation 4,
        // and a second click before it answers sends 5, so the late answer to 4 fails the check
        // below. Later pages reuse the current number, so once a new page 1 starts, their answers
        // are dropped too.
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        if (type == 0) {
            new HotelHomeContract().AuditTypeListinfo(type, auditType, lat, lon, page, 10, new BaseCallBack<BaseResponse<ManageAuditListBean>>() {
                @Override
                public void onSuccess(BaseResponse<ManageAuditListBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0 && generation == listGeneration) {
                        // Appends rather than replaces. The caller clears the list before page 1,
                        // so the answer to page 2 adds its rows after the first 10.
                        auditlist.addAll(model.getData().getList());
                        // The whole accumulated list goes to the adapter. If page 1 comes back
                        // empty, the no-data view shows 暂无数据; an empty later page leaves the
                        // earlier rows on screen.
                        if (auditlist != null && auditlist.size() > 0) {
                            nocontent_rela.setVisibility(View.GONE);
                            hotelmanage_list.setVisibility(View.VISIBLE);
                            nocontent_rela.setVisibility(View.GONE);
                            adapter.initlistData(auditlist);
                            hotelmanage_list.setLoadMoreEnabled(true);
                        } else {
                            hotelmanage_list.setVisibility(View.GONE);
                            nocontent_rela.setVisibility(View.VISIBLE);
                            nocontent_tip.setText("暂无数据");
                        }
                    }
                }
            });
        } else if (type == 2) {
            new HotelHomeContract().AuditTypeListinfo2(type, auditType, lat, lon, page, 10, new BaseCallBack<BaseResponse<PharmacyAuditListBean>>() {
                @Override
                public void onSuccess(BaseResponse<PharmacyAuditListBean> model) {
                    super.onSuccess(model);
                    // Same generation check and append-and-show flow as the hotel branch, but
                    // using auditlist2 and adapter2.
                    if (model.getStatusCode() == 0 && generation == listGeneration) {
                        auditlist2.addAll(model.getData().getList());
                        if (auditlist2 != null && auditlist2.size() > 0) {
                            nocontent_rela.setVisibility(View.GONE);
                            hotelmanage_list.setVisibility(View.VISIBLE);
                            nocontent_rela.setVisibility(View.GONE);
                            adapter2.initlistData(auditlist2);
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
    }

    @Override
    public void onClick(View v) {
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
                // Each tab highlights its own label and underline, greys the other two, sets
                // auditType, empties the current category's list and requests page 1. rela2 and
                // rela3 do the same with 1 and 2.
                auditType = 0;
                if (type == 0) {
                    auditlist.clear();
                    page = 1;
                    getchecklist();
                } else if (type == 2) {
                    auditlist2.clear();
                    page = 1;
                    getchecklist();
                }
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                auditType = 1;
                if (type == 0) {
                    auditlist.clear();
                    page = 1;
                    getchecklist();
                } else if (type == 2) {
                    auditlist2.clear();
                    page = 1;
                    getchecklist();
                }
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                auditType = 2;
                if (type == 0) {
                    auditlist.clear();
                    page = 1;
                    getchecklist();
                } else if (type == 2) {
                    auditlist2.clear();
                    page = 1;
                    getchecklist();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a 1-second delay on the activity's thread, both lists are cleared whatever the
        // type. page is reset before getchecklist, so the request counts as a new generation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (auditlist != null) {
                    auditlist.clear();
                }
                if (auditlist2 != null) {
                    auditlist2.clear();
                }
                getchecklist();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. Load-more is marked complete as soon as the request
        // is sent, not when its answer arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (auditlist != null) {
                    page++;
                }
                getchecklist();
                hotelmanage_list.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only location types 61 and 161 update the coordinates and trigger a refresh. Any
            // other result is ignored, and the previous coordinates are kept.
            int locType = location.getLocType();
            if (locType == 61 || locType == 161) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // Handled by locahandler, which runs logMsg on the looper it was created with, the
                // activity's thread.
                locahandler.sendEmptyMessage(1);
            }
        }
    }
}
