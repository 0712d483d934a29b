/*
 * Lists doctors that match the area and department filters passed in the Intent, page by page, and
 * routes taps to consultation or profile screens. onCreate copies the filters into fields,
 * initView builds a BaseQuickAdapter row binder, and getHospitals requests page mIndex of 10
 * doctors. Each successful page is appended to mHospitals, and the whole list is handed back to
 * the adapter. A tap on one of a row's buttons opens ConsultationShopActivity with a consultation
 * type, or DoctorComePayActivity; a tap on the row itself opens DoctorInfoActivity.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.doctor.DoctorComePayActivity;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.CaculateData;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表
 */
public class DoctorAsTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RecyclerView mRrvDoctor;
    private List<HospitalBean> mHospitals = new ArrayList<>();
    private BaseQuickAdapter listAdapter;
    private View emptyView;
    private String[] mJobTitles;
    private String[] mJobTypes;
    /**
     * The area filters keep -1 when the Intent lacks the extra and are sent to the server as they
     * are.
     */
    private int mProvince = -1;
    private int mCity = -1;
    private int mDistrict = -1;
    private int cityId = -1;
    private int mDepartment = -1;
    /**
     * 1-based page number sent with each request, starting at 1.
     */
    private int mIndex = 1;
    /**
     * Sent with every request as they are held; as double fields they start at 0.0.
     */
    double lat;
    double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_as_type);
        mProvince = getIntent().getIntExtra("mProvince", mProvince);
        mCity = getIntent().getIntExtra("mCity", mCity);
        cityId = getIntent().getIntExtra("cityId", cityId);
        mDistrict = getIntent().getIntExtra("mDistrict", mDistrict);
        mDepartment = getIntent().getIntExtra("department", -1);
        initView();
        // initView must come first, because the reply handler uses listAdapter and emptyView,
        // which initView creates.
        getHospitals();
    }

    private void initView() {

        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mHometitleName.setText("找医生");
        mHometitleFanhui.setOnClickListener(this);

        // Both arrays are indexed by numeric codes on each doctor: title picks from the job-title
        // array and department from the department array.
        mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);

        mRrvDoctor = findViewById(R.id.rrv_doctor);
        mRrvDoctor.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.doctor_come_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalBean item) {

                helper.setText(R.id.name_tv, item.getPhysicianName());
                helper.setText(R.id.hospital_tv, item.getHospital());
                helper.setText(R.id.tv_user_num, "已帮助"+item.getHelpNumber()+"人");
                helper.setText(R.id.good_at_tv, "擅长: " + item.getMajor());
                // item.getTitle() and item.getDepartment() must be valid indexes into these
                // arrays; for example, a title of 2 shows the third job-title entry.
                helper.setText(R.id.job_name, mJobTitles[item.getTitle()]);
                helper.setText(R.id.job_lev, mJobTypes[item.getDepartment()]);

                // The image URL is the FileHttpHelper.qiniuHostUrl prefix followed by the doctor's
                // head cover path, cropped to a circle.
                Glide.with(DoctorAsTypeActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHeadCover()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));
                // setGone with false hides the type_04 button, though the next line still
                // registers a click listener for it.
                helper.setGone(R.id.type_04, false);
                helper.addOnClickListener(R.id.type_01, R.id.type_02, R.id.type_03, R.id.type_04);

                // Sex 1 gets one icon and background pair, and every other value, including 0,
                // gets the other.
                if (item.getSex() == 1) {
                    helper.setImageResource(R.id.im_sex, R.mipmap.zjj_btn_119);
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.shape_blue_bg);
                } else {
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.sex_background_shape);
                    helper.setImageResource(R.id.im_sex, R.mipmap.pub_jmk_btn_014);
                }
                helper.setText(R.id.tv_age, String.valueOf(CaculateData.getAge(item.getAge())));
            }
        };

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean item = (HospitalBean) adapter.getData().get(position);
                Intent intent = new Intent(DoctorAsTypeActivity.this, ConsultationShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("HospitalBean", item);
                intent.putExtras(bundle);
                // Buttons map to ConsultationShopActivity types: type_01 gives 2 (text), type_02
                // gives 0 (phone) and type_03 gives 1 (video).
                switch (view.getId()) {
                    case R.id.type_01:
                        intent.putExtra("type", 2);
                        break;
                    case R.id.type_02:
                        intent.putExtra("type", 0);
                        break;
                    case R.id.type_03:
                        intent.putExtra("type", 1);
                        break;
                    case R.id.type_04:
                        // type_04 replaces the Intent, so DoctorComePayActivity receives only the
                        // HospitalBean bundle and no type extra.
                        intent = new Intent(DoctorAsTypeActivity.this, DoctorComePayActivity.class);
                        intent.putExtras(bundle);
                        break;
                }

                startActivity(intent);

            }
        });

        listAdapter.setEnableLoadMore(false);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean item = (HospitalBean) adapter.getData().get(position);
                Intent intent = new Intent(DoctorAsTypeActivity.this, DoctorInfoActivity.class);
                intent.putExtra("userId", item.getUserId() + "");
                intent.putExtra("comeview", false);
                startActivity(intent);
            }
        });

        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request, and a failed page rolls it back.
                mIndex++;
                getHospitals();
            }
        }, mRrvDoctor);

        mRrvDoctor.setAdapter(listAdapter);
        emptyView = findViewById(R.id.empty_view);
        TextView textView = findViewById(R.id.text_none);
        textView.setText("暂无医生数据");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }
    }


    //获取医生数据
    private void getHospitals() {

        // Each call asks for page mIndex with 10 doctors per page, using the filters read in
        // onCreate and the lat and lon fields.
        new HospitalPresenter().findHospitalList(cityId, 0, mDepartment, "null", mProvince, mCity, mDistrict, lat, lon, mIndex, 10, new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Pages accumulate: after a second full page, mHospitals holds 20 doctors, and
                    // the adapter is handed that whole list again.
                    mHospitals.addAll(model.getData());
                    listAdapter.setNewData(mHospitals);
                    listAdapter.loadMoreComplete();
                    // An empty page turns load-more off, so no further pages are requested once
                    // the server has none left.
                    if (model.getData().size() == 0) {
                        listAdapter.setEnableLoadMore(false);
                    }
                    // Visibility depends on the total list, so an empty later page still leaves
                    // the list showing.
                    if (mHospitals == null || mHospitals.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mRrvDoctor.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mRrvDoctor.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply with a non-zero status is handled the same way as a network failure.
                    loadMoreFailed();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                loadMoreFailed();
            }

            @Override
            public void onThrowable(Throwable t) {
                loadMoreFailed();
            }
        });
    }

    /**
     * A failed next page goes back to the page before it and shows the footer's retry.
     */
    private void loadMoreFailed() {
        // Only pages after the first are rolled back: if page 3 fails, mIndex drops to 2 so the
        // retry asks for 3 again, while a failed first page leaves mIndex at 1 and changes no
        // view.
        if (mIndex > 1) {
            mIndex--;
            listAdapter.loadMoreFail();
        }
    }

}
