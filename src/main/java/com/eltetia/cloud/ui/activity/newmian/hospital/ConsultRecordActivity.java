/*
 * Shows a paged list of consultation records fetched through HospitalPresenter, with
 * pull-to-refresh and pull-up loading. onCreate reads the view type and doctor flag from the
 * Intent, builds the list and adapter, then asks for page 1. onRefresh clears mRecords and asks
 * for page 1 again, and onLoadMore asks for the page after mIndex. Every accepted reply appends to
 * the shared mRecords list, gives the whole list to the adapter and switches between the list and
 * the empty view. Coming back from a screen started with request code 100 triggers a refresh.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ConsultRecordRvAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 咨询记录
 */
public class ConsultRecordActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvRecord;
    private List<DoctorAdviceBean> mRecords = new ArrayList<>();
    private ConsultRecordRvAdapter mAdapter;
    /**
     * Only whether this equals 1 matters: 1 makes the request's first argument 0, and any other
     * value makes it 1.
     */
    private int mViewType = 1;
    /**
     * The initial 1 is never used, because onCreate overwrites it with the is_doctor extra, which
     * falls back to 0; the value goes both to each request and to the adapter.
     */
    private int mIsDoctor = 1;
    /**
     * 1-based number of the last page shown: onRefresh resets it to 1 and onLoadMore asks for the
     * next one.
     */
    private int mIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_record);
        // Both extras are read before initView, which passes mIsDoctor to the adapter constructor,
        // so moving these reads below it would give the adapter the field's initial value instead.
        mViewType = getIntent().getIntExtra("view_type", 1);
        mIsDoctor = getIntent().getIntExtra("is_doctor", 0);
        initView();
        // The first load calls getHospitals(1) directly; mIndex already holds 1, and page 1 is
        // always accepted in onSuccess.
        getHospitals(1);
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvRecord = findViewById(R.id.rrv_record);

        mRrvRecord.setOnRefreshListener(this);
        mRrvRecord.setOnLoadMoreListener(this);
        mRrvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRrvRecord.setItemAnimator(new DefaultItemAnimator());

        mHometitleName.setText("咨询记录");
        mHometitleFanhui.setOnClickListener(this);
        mAdapter = new ConsultRecordRvAdapter(this, mIsDoctor);
        mRrvRecord.setAdapter(mAdapter);
        TextView textView = findViewById(R.id.text_none);
        textView.setText("暂无咨询记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }

    //获取咨询记录
    private void getHospitals(final int page) {
        // Page size is 10, so each call requests the given page of 10 records.
        new HospitalPresenter().findHRecordList(
                mViewType == 1 ? 0 : 1,
                mIsDoctor,
                page,
                10,
                new BaseCallBack<BaseResponse<List<DoctorAdviceBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DoctorAdviceBean>> model) {
                        super.onSuccess(model);
                        // A reply for a later page already shown (a second pull-up before the
                        // first reply) is dropped.
                        if (model.getStatusCode() == 0 && (page == 1 || page > mIndex)) {
                            // Example: with mIndex at 2, a pull-up asks for page 3; a status-0
                            // reply sets mIndex to 3 and appends its records after the 20 already
                            // held.
                            mIndex = page;
                            mRecords.addAll(model.getData());
                            // The adapter always receives the whole accumulated list, not just the
                            // new page.
                            mAdapter.initData(mRecords);
                            // The empty view is judged on the total held, so an empty later page
                            // keeps the list visible.
                            if (mRecords.size() == 0) {
                                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                                mRrvRecord.setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.empty_view).setVisibility(View.GONE);
                                mRrvRecord.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<DoctorAdviceBean>>> call, Throwable t) {
                        super.onFailure(call, t);

                        // Any failed call, whether for the first page or a later one, hides the
                        // list and shows the empty view.
                        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        mRrvRecord.setVisibility(View.GONE);

                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        if (mRecords != null){
            // Clearing before the request makes the page-1 reply replace the list instead of
            // adding to it.
            mRecords.clear();
        }
        getHospitals(1);
        // The spinner is stopped at once rather than when the reply arrives; the list changes
        // later in onSuccess.
        mRrvRecord.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested, and mIndex keeps it only once that page arrives with
        // status 0.
        getHospitals(mIndex + 1);
        mRrvRecord.setLoadingMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so coming back from request 100 refreshes whatever
        // result code that screen finished with.
        if ( requestCode == 100){
            if ( requestCode == 100){
                onRefresh();
            }
        }
    }
}
