/*
 * Lists consultation records in a pull-to-refresh list that loads further pages on pull-up.
 * getHospitals fetches a page through LawyerPrsenter, and mIndex remembers the last page kept.
 * onRefresh clears the list and restarts from page 0. Returning from another screen with request
 * and result code 100 triggers the same refresh.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerConsultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.LawyerHistoryAdapter;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LawyerHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvRecord;
    private LawyerHistoryAdapter mAdapter;
    private List<LawyerConsultBean> mRecords = new ArrayList<>();
    /**
     * Overwritten in onCreate from the "is_doctor" extra, which falls back to 0 when absent. The
     * value goes both to the adapter and to every page request.
     */
    private int mIsDoctor = 1;
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_history);
        mIsDoctor = getIntent().getIntExtra("is_doctor", 0);
        initView();
        getHospitals(0);
    }

    private void initView() {

        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvRecord = findViewById(R.id.rrv_record);
        mRrvRecord.setOnRefreshListener(this);
        mRrvRecord.setOnLoadMoreListener(this);
        mRrvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRrvRecord.setItemAnimator(new DefaultItemAnimator());
        if (mIsDoctor == 1) {
            mHometitleName.setText("咨询记录");
        } else {
            mHometitleName.setText("咨询记录");
        }
        mHometitleFanhui.setOnClickListener(this);
        mAdapter = new LawyerHistoryAdapter(this,mIsDoctor);
        mRrvRecord.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Fetches the given page and appends it to mRecords. The adapter always receives the whole
     * accumulated list. A non-zero status leaves the list unchanged.
     */
    private void getHospitals(final int page) {
        // Only the page changes between calls; the leading 0 and the 10 after the page are the
        // same for every request.
        new LawyerPrsenter().findLRecordList(0, mIsDoctor, page, 10
                , new BaseCallBack<BaseResponse<List<LawyerConsultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<LawyerConsultBean>> model) {
                        super.onSuccess(model);
                        // A reply for a later page already shown (a second pull-up before the
                        // first reply) is dropped.
                        if (model.getStatusCode() == 0 && (page == 0 || page > mIndex)) {
                            mIndex = page;
                            mRecords.addAll(model.getData());
                            mAdapter.initData(mRecords);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting mIndex and clearing the list before the fetch makes the page-0 reply start a
        // fresh list instead of being appended to old entries.
        mIndex = 0;
        if (mRecords != null) {
            mRecords.clear();
        }

        getHospitals(0);
        // The refresh indicator is stopped right after the request is issued, without waiting for
        // the callback.
        mRrvRecord.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Pages are zero-based, so the second page is mIndex 1. The next page is requested, and
        // mIndex keeps it only once that page arrives with status 0.
        getHospitals(mIndex + 1);
        // As in onRefresh, the load-more indicator is stopped as soon as the request is issued.
        mRrvRecord.setLoadingMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 together with result code 100 reloads; any other result leaves the
        // list as it is.
        if (requestCode == 100 && resultCode == 100) {
            onRefresh();
        }
    }
}
