/*
 * Shows a paged list of hospital or doctor results fetched through
 * HospitalPresenter.findHospitalList, filtered by search text and area values read from the
 * launching Intent. onCreate builds the views and asks for page 1. onRefresh resets the page and
 * clears the shared mHospitals list, and onLoadMore advances the page. Both then call
 * getHospitals, whose callback appends each page to mHospitals, hands the whole list to the
 * adapter and toggles the empty view. initSelectAreaView wires three cascading lists (province,
 * city, county) whose choices set the area filters and reload from page 1.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.DoctorRvAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvDoctor;
    private List<HospitalBean> mHospitals = new ArrayList<>();
    private DoctorRvAdapter mAdapter;
    private View emptyView;
    private EditText mEtSearch;
    /**
     * Area filters sent with every request. The area lists map list position p to p - 1, so -1
     * means the leading entry of a list was picked.
     */
    private int mProvince = 0;
    private int mCity = 0;
    private int mDistrict = -1;
    private TextView mHometitleRight;
    private RelativeLayout mRlArea;
    private AreamainAdapter mProvinceAdapter;
    private AreaSubAdapter mSubAdapter;
    private AreaCountyAdapter mCountyAdapter;
    private ListView listView2;
    private ListView listView;
    private ListView listView3;
    private int cityId = -1;
    String content= "null";
    double lat,lon;
    /**
     * Page index, counted from 1, sent with each request. Reset by refresh, advanced by load-more.
     */
    private int mIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
        initView();
        getHospitals();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvDoctor = findViewById(R.id.rrv_doctor);
        mRrvDoctor.setOnRefreshListener(this);
        mRrvDoctor.setOnLoadMoreListener(this);
        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));
        mHometitleName.setText("找医生");
        mHometitleFanhui.setOnClickListener(this);
        mAdapter = new DoctorRvAdapter(this);
        mRrvDoctor.setAdapter(mAdapter);
        emptyView = findViewById(R.id.empty_view);
        TextView mTextNone = findViewById(R.id.text_none);
        mTextNone.setText("暂无医生数据");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                mRlArea.setVisibility(View.VISIBLE);
                break;

            case R.id.area_rela:
                mRlArea.setVisibility(View.GONE);
                break;
        }
    }

    private void getHospitals() {
        // A missing extra becomes the literal text "null" rather than Java null, so the request
        // always carries a non-null string.
        content = getIntent().getStringExtra("content");
        if (content == null) {
            content = "null";
        }
        // Each call re-reads these extras; the current field value is only the fallback used when
        // the Intent carries no such extra.
        mProvince = getIntent().getIntExtra("mProvince", mProvince);
        mCity = getIntent().getIntExtra("mCity", mCity);
        cityId = getIntent().getIntExtra("cityId", cityId);
        mDistrict = getIntent().getIntExtra("mDistrict", mDistrict);
        // mIndex with a page size of 10 selects the page; the callback runs later, after any
        // change onRefresh or onLoadMore made to mIndex.
        new HospitalPresenter().findHospitalList(cityId, 0, -1, content, mProvince, mCity, mDistrict, lat, lon, mIndex, 10,
                new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                        super.onSuccess(model);
                        // A non-zero status code leaves the list and empty view as they were and
                        // steps mIndex back from a refused next page, so the next pull-up asks for
                        // it again.
                        if (model.getStatusCode() == 0) {
                            // An empty page shows the empty view only when nothing was loaded
                            // before, so reaching the end of a list keeps earlier pages visible.
                            // For example, with 20 items from pages 1 and 2 and an empty page 3,
                            // the list stays and mIndex stays 3.
                            if (model.getData() == null || model.getData().size() == 0) {
                                if (mHospitals.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    mRrvDoctor.setVisibility(View.GONE);
                                }
                            } else {
                                // Pages accumulate in mHospitals and the adapter is given the
                                // whole list each time, so it always holds every page loaded since
                                // the last refresh.
                                mHospitals.addAll(model.getData());
                                mAdapter.initData(mHospitals);
                                emptyView.setVisibility(View.GONE);
                                mRrvDoctor.setVisibility(View.VISIBLE);
                            }
                        } else if (mIndex > 1) {
                            mIndex--;
                        }
                        // Both indicators are cleared whichever gesture started the request and
                        // whatever the status, so neither spinner stays stuck.
                        mRrvDoctor.setRefreshing(false);
                        mRrvDoctor.setLoadingMore(false);
                    }
                });
    }

    /**
     * Starts over from page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        mIndex = 1;
        // Clearing before the request makes the callback's append start from an empty list, so
        // page 1 replaces the old results instead of adding to them.
        if (mHospitals != null) {
            mHospitals.clear();
        }
        getHospitals();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before asking; the callback steps it back if the server answers
        // with a non-zero status.
        mIndex++;
        getHospitals();
    }

    private void initSelectAreaView() {
        mRlArea = (RelativeLayout) findViewById(R.id.area_rela);
        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);
        mRlArea.setOnClickListener(this);
        mProvinceAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        listView.setAdapter(mProvinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Position 0 is a leading entry above the provinces, so the province index is
                // position - 1 and ProvincesUtils arrays are read at mProvince + 1. For example,
                // tapping position 3 gives mProvince 2 and reads row 3.
                mProvince = position - 1;
                mHometitleRight.setText(ProvincesUtils.province[position]);
                // The leading entry drops the city and district filters and reloads at once, with
                // no sub-list shown.
                if (position == 0) {
                    mCity = -1;
                    mDistrict = -1;
                    mRlArea.setVisibility(View.GONE);
                    onRefresh();
                    return;
                }
                mProvinceAdapter.setSelectedPosition(position);
                mProvinceAdapter.notifyDataSetInvalidated();
                // City list for the chosen province; the county list is reset to row 0, 0 until a
                // city is picked.
                mSubAdapter = new AreaSubAdapter(SearchDoctorActivity.this,
                        ProvincesUtils.city, position);
                listView2.setAdapter(mSubAdapter);
                mCountyAdapter = new AreaCountyAdapter(
                        SearchDoctorActivity.this, ProvincesUtils.county, 0, 0);
                listView3.setAdapter(mCountyAdapter);
                listView2
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int position, long arg3) {
                                // Same offset as the province list: city position p becomes mCity
                                // p - 1, and position 0 only sets mCity to -1 without changing the
                                // title.
                                mCity = position - 1;
                                if (position > 0) {
                                    mHometitleRight.setText(ProvincesUtils.city[mProvince + 1][position]);
                                }

                                // When the province has county rows, picking a city opens the
                                // county list and waits; otherwise the choice ends here with no
                                // district filter.
                                if (ProvincesUtils.county[mProvince + 1].length > 0) {
                                    mSubAdapter.setSelectedPosition(position);
                                    mSubAdapter.notifyDataSetInvalidated();
                                    mCountyAdapter = new AreaCountyAdapter(
                                            SearchDoctorActivity.this, ProvincesUtils.county,
                                            mProvince + 1, position);
                                    listView3.setAdapter(mCountyAdapter);
                                    listView3
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> arg0, View arg1,
                                                        int position, long arg3) {
                                                    // County position p becomes mDistrict p - 1; the
                                                    // title text is looked up at province + 1, city + 1,
                                                    // position, matching the offsets above.
                                                    mDistrict = position - 1;
                                                    if (position > 0) {
                                                        mHometitleRight.setText(ProvincesUtils.county[mProvince + 1][mCity + 1][position]);
                                                    }
                                                    // Hiding the panel and calling onRefresh restarts
                                                    // from page 1 with the new area filters.
                                                    mRlArea.setVisibility(View.GONE);
                                                    onRefresh();
                                                }
                                            });
                                } else {
                                    mDistrict = -1;
                                    mRlArea.setVisibility(View.GONE);
                                    onRefresh();
                                }

                            }
                        });
            }
        });
    }
}
