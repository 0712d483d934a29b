/*
 * Shows a paged, pull-to-refresh list of lawyers filtered by location, department and a content
 * string taken from the Intent extras. mIndex is the page number and mHospitals accumulates every
 * page received. Each successful response is appended to mHospitals, and the whole list is handed
 * to LawyerListAdapter. Refresh resets to page 0 and clears the list; load-more advances the page
 * and rolls it back if the server reports a failure.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.LawyerListAdapter;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LawyerByTypeActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener{
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvDoctor;
    private LawyerListAdapter mAdapter;
    private List<LawyerBean> mHospitals = new ArrayList<>();

    /**
     * -1 is the default whenever the launching Intent leaves out the matching extra.
     */
    private int mProvince=-1,mCity=-1,mDistrict=-1,cityId=-1;
    private String content="null";
    private int mDepartment=-1,mIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_by_type);
        mProvince=getIntent().getIntExtra("mProvince",mProvince);
        mCity=getIntent().getIntExtra("mCity",mCity);
        cityId=getIntent().getIntExtra("cityId",cityId);
        mDistrict=getIntent().getIntExtra("mDistrict",mDistrict);
        mDepartment=getIntent().getIntExtra("department",mDepartment);
        // getStringExtra returns null when the extra is absent, replacing the "null" default.
        content=getIntent().getStringExtra("content");
        initView();
        getLawyer();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvDoctor = (RefreshRecyclerView) findViewById(R.id.rrv_doctor);
        mRrvDoctor.setOnRefreshListener(this);
        mRrvDoctor.setOnLoadMoreListener(this);
        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LawyerListAdapter(this);
        mRrvDoctor.setAdapter(mAdapter);

        mHometitleName.setText("律师圈");

        mHometitleFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    private void getLawyer() {
        // Requests page mIndex with a page size of 10.
        new LawyerPrsenter().findLvshiList(cityId, 0, mDepartment, content, mProvince, mCity, mDistrict, mIndex, 10, new BaseCallBack<BaseResponse<List<LawyerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<LawyerBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The adapter receives the same accumulated list each time, so it always shows
                    // all pages loaded since the last refresh.
                    mHospitals.addAll(model.getData());
                    mAdapter.initData(mHospitals);
                } else if (mIndex > 0) {
                    mIndex--;
                }
                // Both indicators are cleared whether refresh or load-more started the request.
                mRrvDoctor.setRefreshing(false);
                mRrvDoctor.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page resets and the list is cleared before the request, so the response is not
        // appended to stale items.
        mIndex = 0;

        if (mHospitals != null) {
            mHospitals.clear();
        }

        getLawyer();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; getLawyer decrements it again if the server
        // returns a non-zero status.
        mIndex++;
        getLawyer();
    }
}
