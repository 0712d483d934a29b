/*
 * Shows a paged, pull-to-refresh list of teachers filtered by region, city, department, title and
 * search text taken from the launching Intent. onCreate reads the filters, builds the views, then
 * fetches page 0. onRefresh resets the page index and clears the gathered list before fetching
 * again, while onLoadMore moves the index forward one page. Each successful response is added to
 * mHospitals and the whole list goes to the adapter, so mHospitals and mIndex are shared state
 * that must stay in step with each other.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据类型查看教师列表
 */
public class TeacherByTypeActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvDoctor;
    private List<TeacherInfoBean> mHospitals = new ArrayList<>();
    private TeacherListAdapter mAdapter;
    /**
     * -1 is the default for each filter when the Intent has no such extra, and these values are
     * passed to getTeacherList unchanged.
     */
    private int mProvince=-1;
    private int mCity=-1;
    private int mDistrict=-1;
    private int cityId=-1;
    private int title=-1;//职称
    private int mDepartment = -1;//科室
    /**
     * Zero-based page number, sent with a page size of 10; onLoadMore raises it before fetching,
     * onRefresh resets it to 0, and a response with a non-zero status lowers it again.
     */
    private int mIndex = 0;//页数
    private String search;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_by_type);
        mProvince=getIntent().getIntExtra("mProvince",mProvince);
        mCity= getIntent().getIntExtra("mCity",mCity);
        mDistrict= getIntent().getIntExtra("mDistrict",mDistrict);
        cityId= getIntent().getIntExtra("cityId",cityId);
        // Unlike its neighbours, this reads the key "department" with a literal -1 default rather
        // than the field's own value.
        mDepartment = getIntent().getIntExtra("department", -1);
        title= getIntent().getIntExtra("title",title);
        search= getIntent().getStringExtra("search");
        initView();
        getTeacher();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mRrvDoctor = (RefreshRecyclerView) findViewById(R.id.rrv_doctor);
        mRrvDoctor.setOnRefreshListener(this);
        mRrvDoctor.setOnLoadMoreListener(this);

        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeacherListAdapter(this);
        mRrvDoctor.setAdapter(mAdapter);

        mHometitleName.setText("教师圈");
        mHometitleFanhui.setOnClickListener(this);
        nocontent_rela=(RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView) findViewById(R.id.nocontent_tip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }

    private void getTeacher() {

        // The second argument is always 0 and the page size is fixed at 10.
        new HomeBlogContract().getTeacherList(cityId,0,mDepartment,title,search,mProvince,mCity,mDistrict, mIndex,
                10,new BaseCallBack<BaseResponse<List<TeacherInfoBean>>>(){

                    @Override
                    public void onSuccess(BaseResponse<List<TeacherInfoBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {

                            // Pages are appended rather than replacing the list, so after a
                            // refresh and two load-mores it holds up to 30 items; only onRefresh
                            // empties it.
                            mHospitals.addAll(model.getData());
                            // mHospitals is created at declaration and never reassigned, so this
                            // test comes down to its size. The empty view appears only when
                            // nothing has been gathered at all, so an empty later page keeps the
                            // rows already shown.
                            if (mHospitals!=null&&mHospitals.size()>0){
                                mRrvDoctor.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                mAdapter.initData(mHospitals);
                            }else {
                                mRrvDoctor.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }

                        } else if (mIndex > 0) {
                            mIndex--;
                        }
                        // Both indicators are stopped whatever the status, so the refresh or
                        // load-more spinner ends after every successful callback.
                        mRrvDoctor.setRefreshing(false);
                        mRrvDoctor.setLoadingMore(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The index is reset before clearing the list, so the fetch asks for page 0 and its
        // results land in an empty list.
        mIndex = 0;
        if (null != mHospitals) {
            mHospitals.clear();
        }
        getTeacher();
    }

    @Override
    public void onLoadMore() {
        mIndex++;
        getTeacher();
    }
}
