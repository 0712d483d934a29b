package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TeacherConsultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询记录
 */
public class TeacherHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private List<TeacherConsultBean> mRecords = new ArrayList<>();
    private TextView mHometitleFanhui, mHometitleName;
    private RefreshRecyclerView mRrvRecord;
    private TeacherHistoryAdapter mAdapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Passed to the adapter. onCreate replaces it with the "is_doctor" extra, which defaults to 0
     * when absent.
     */
    private int mIsDoctor = 1;
    /**
     * Index of the last page shown. Refresh resets it to 0 and load-more asks for the next one.
     */
    private int mIndex = 0;  //默认第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_history);
        mIsDoctor = getIntent().getIntExtra("is_doctor", 0);
        initView();
        getRecordList(0);
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvRecord = (RefreshRecyclerView) findViewById(R.id.rrv_record);
        mRrvRecord.setOnRefreshListener(this);
        mRrvRecord.setOnLoadMoreListener(this);
        mRrvRecord.setItemAnimator(new DefaultItemAnimator());
        mRrvRecord.setLayoutManager(new LinearLayoutManager(this));
        mHometitleName.setText("咨询记录");
        mHometitleFanhui.setOnClickListener(this);
        mAdapter = new TeacherHistoryAdapter(this, mIsDoctor);
        mRrvRecord.setAdapter(mAdapter);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hometitle_fanhui) {
            this.finish();
        }
    }

    private void getRecordList(final int page) {
        HomeBlogContract contract = new HomeBlogContract();
        // Requests the given page. The other numeric arguments are the same on every call.
        contract.findTeacherRecordList(0, 1, page, 10, new BaseCallBack<BaseResponse<List<TeacherConsultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TeacherConsultBean>> model) {
                super.onSuccess(model);
                // Only status 0 updates the list. Any other response, or a later page already
                // shown (a second pull-up before the first reply), leaves the screen unchanged.
                if (model.getStatusCode() == 0 && (page == 0 || page > mIndex)) {
                    mIndex = page;
                    // Pages are appended, and a reply for page 0 replaces whatever mRecords
                    // holds. The adapter always receives the whole accumulated list.
                    if (page == 0) {
                        mRecords.clear();
                    }
                    mRecords.addAll(model.getData());
                    System.out.println("----mRecords--------"+mRecords.size());
                    // An empty later page still shows the earlier records, because mRecords keeps
                    // them.
                    if (mRecords == null || mRecords.size() <= 0) {
                        mRrvRecord.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无咨询记录");
                    } else {
                        mRrvRecord.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        mAdapter.initData(mRecords);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request; the reply for page 0 clears it again, so a
        // second refresh before the first reply does not list the records twice.
        mIndex = 0;  //从第0页刷新
        if (mRecords != null)
            mRecords.clear();
        getRecordList(0);
        // The indicator stops as soon as the request is issued, not when the reply arrives.
        mRrvRecord.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested, and mIndex keeps it only once that page arrives with
        // status 0.
        getRecordList(mIndex + 1);
        mRrvRecord.setLoadingMore(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returns code 100 for request 100 triggers a reload from the first page.
        if (requestCode == 100 && resultCode == 100) {
            this.onRefresh();
        }
    }
}
