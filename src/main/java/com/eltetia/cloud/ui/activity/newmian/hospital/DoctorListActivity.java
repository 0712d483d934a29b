/*
 * Shows a paged list of HospitalBean entries in a pull-to-refresh RecyclerView and sends title-bar
 * and search taps to other screens. onCreate builds the views and requests page 1. Each successful
 * response appends to mHospitals and hands the whole list to the adapter. Pull-to-refresh clears
 * the list and starts again at page 1, while load-more asks for mLoadedIndex + 1, so mLoadedIndex
 * and mHospitals together hold the paging state. Both spinners stop after any response that
 * reaches onSuccess, whatever its status.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.DoctorRvAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private TextView mTvSearch;
    private View mLlSearchObject;
    private RefreshRecyclerView mRrvDoctor;
    private DoctorRvAdapter mAdapter;
    /**
     * Rows from every page loaded since the last refresh; the adapter is always given this whole
     * list, not just the newest page.
     */
    private List<HospitalBean> mHospitals = new ArrayList<>();
    /**
     * Last page that loaded with status 0, or 0 if none has.
     */
    private int mLoadedIndex = 0;
    /**
     * lat and lon start at 0 and nothing in this class changes them, so every request sends 0 and
     * 0.
     */
    double lat=0;
    double lon=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        initView();
        // Runs after initView so the callback finds mAdapter and mRrvDoctor already set.
        getHospitals(1);
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mHometitleRight = findViewById(R.id.hometitle_right);
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jh_btn_5180,0);
        mTvSearch = findViewById(R.id.tv_search);
        mLlSearchObject = findViewById(R.id.ll_search_object);
        mRrvDoctor = findViewById(R.id.rrv_doctor);
        mRrvDoctor.setOnRefreshListener(this);
        mRrvDoctor.setOnLoadMoreListener(this);
        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));

        mHometitleName.setText("家园医馆");
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mLlSearchObject.setOnClickListener(this);
        mAdapter = new DoctorRvAdapter(this);
        mRrvDoctor.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                startActivity(new Intent(DoctorListActivity.this, UserCenterActivity.class));
                // This screen closes after opening the user center, unlike the two search entries,
                // which leave the list on the back stack.
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(DoctorListActivity.this, SearchDoctorActivity.class));
                break;
            case R.id.ll_search_object:
                startActivity(new Intent(DoctorListActivity.this, SearchAsTypeActivity.class));
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getHospitals(final int page) {
        // Asks for the given page with a page size of 10. The remaining arguments are fixed filter
        // values passed as they stand.
        new HospitalPresenter().findHospitalList(-1, 0, -1, "null", -1, -1, -1,
                lat, lon, page, 10, new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                        super.onSuccess(model);
                        // On a non-zero status nothing is appended and mLoadedIndex stays put, so
                        // the next load-more asks for the same page again. Example: pages 1 and 2
                        // loaded (index 2), page 3 fails, and the next load-more asks for page 3
                        // again.
                        if (model.getStatusCode() == 0) {
                            mLoadedIndex = page;
                            mHospitals.addAll(model.getData());
                            mAdapter.initData(mHospitals);
                        }
                        // Both flags are reset because this one callback serves refresh and
                        // load-more alike.
                        mRrvDoctor.setRefreshing(false);
                        mRrvDoctor.setLoadingMore(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The reset happens before any response arrives, so a failed refresh leaves the index at 0
        // and an empty list, and the next load-more then asks for page 1.
        mLoadedIndex = 0;
        if (mHospitals != null) {
            mHospitals.clear();
        }
        getHospitals(1);
    }

    @Override
    public void onLoadMore() {
        // getHospitals asks for the page after the last one loaded.
        getHospitals(mLoadedIndex + 1);
    }
}
