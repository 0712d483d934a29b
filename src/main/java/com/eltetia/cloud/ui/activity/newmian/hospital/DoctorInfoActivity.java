/*
 * Shows another doctor's public profile along with the people waiting to consult them, and offers
 * the consultation entry points. onCreate builds the views, then getSelfInfo reads the "userId"
 * extra and fetches the profile, and getWaitList uses that same id for the waiting list and the
 * waiting count. The order matters because getWaitList parses the userId field that getSelfInfo
 * assigns. Each consult button opens ConsultationShopActivity with the profile bundled and a type
 * code, and the optional come-to-view opens DoctorComePayActivity. MyBaseAdapter shows the waiting
 * people in a horizontal list and opens a person's page when tapped.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.RecordWaitNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.doctor.DoctorComePayActivity;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 医生信息
 */
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvShare;
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvJobTitle;
    private TextView mTvHospital;
    private TextView mTvHelpNum;
    private TextView mTvJobId;
    private TextView mTvBeGood;
    private TextView mTvDescription;
    //关联的医院
    private HospitalBean mHospital;

    //数据
    private String[] mJobTitles;
    /**
     * Lookup tables from string-array resources; initData indexes the title and department arrays
     * directly by HospitalBean's integer codes.
     */
    private String[] mJobTypes;
    private String[] mJobStatus;
    /**
     * Entry view that is made visible and clickable only when the intent's "comeview" flag is
     * true.
     */
    View comeview;
    RecyclerView waitListView;
    TextView currentTitlte;
    TextView waitNum;
    MyBaseAdapter myBaseAdapter;
    /**
     * The doctor's user id from the intent; it is set in getSelfInfo and parsed to a long in
     * getWaitList.
     */
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);

        mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);
        mJobStatus = getResources().getStringArray(R.array.doctor_job_status);

        // initView comes first because getSelfInfo uses comeview and the callbacks write to views;
        // getSelfInfo must come before getWaitList, which reads userId.
        initView();
        getSelfInfo();
        getWaitList();
    }

    private void getSelfInfo() {
        userId = getIntent().getStringExtra("userId");
        HospitalPresenter presenter = new HospitalPresenter();
        presenter.findHospital(userId, new BaseCallBack<BaseResponse<HospitalBean>>() {
            @Override
            public void onSuccess(BaseResponse<HospitalBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    mHospital = model.getData();
                    // The response can arrive after the screen has closed; returning then keeps
                    // initData from updating views and starting Glide for a finishing or destroyed
                    // activity.
                    if (DoctorInfoActivity.this.isFinishing() || DoctorInfoActivity.this.isDestroyed()) {
                        return;
                    }
                    initData();
                }

            }
        });
        // Only a true "comeview" extra shows the view and attaches the click handler.
        if(getIntent().getBooleanExtra("comeview",false)){
            comeview.setVisibility(View.VISIBLE);
            comeview.setOnClickListener(this);
        }

    }

    private void getWaitList() {
        HospitalPresenter presenter = new HospitalPresenter();
        // Fetches the waiting list for this doctor with the fixed arguments 0, 1 and 20.
        presenter.findWaitList(0,Long.parseLong(userId),1, 20, new BaseCallBack<BaseResponse<List<DoctorAdviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DoctorAdviceBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    // A null or empty list sets the current-consult line to "正在咨询： 无" (none) in
                    // two colours through Html.fromHtml; a non-empty list replaces the adapter's
                    // contents.
                    if(model.getData()==null||model.getData().size()==0){
                        currentTitlte.setText(Html.fromHtml("<font color=\"#ff6344\">正在咨询： </font><font color=\"#818181\">无 </font>"));
                    }else{
                        myBaseAdapter.refrence(model.getData());
                    }

                }

            }
        });
        // A separate request for the waiting count: 0 shows "无" (none), and for example 3 shows
        // "当前等待咨询：3人".
        new HospitalPresenter().findWaitNum(0,Long.parseLong(userId), new BaseCallBack<BaseResponse<RecordWaitNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<RecordWaitNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData().getNumber()==0){
                        waitNum.setText("当前等待咨询：无");
                    }else{
                        waitNum.setText("当前等待咨询："+model.getData().getNumber()+"人");
                    }
                }

            }
        });
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvJobTitle = (TextView) findViewById(R.id.tv_doc_job);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvHelpNum = (TextView) findViewById(R.id.tv_user_num);
        mTvJobId = (TextView) findViewById(R.id.tv_job_id);
        mTvBeGood = (TextView) findViewById(R.id.tv_be_good);
        mTvDescription = (TextView) findViewById(R.id.tv_description);

        mTvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        findViewById(R.id.tv_img_consult).setOnClickListener(this);
        findViewById(R.id.tv_phone_consult).setOnClickListener(this);
        findViewById(R.id.tv_video_consult).setOnClickListener(this);
        // Horizontal list of waiting people backed by myBaseAdapter, which stays empty until
        // getWaitList fills it.
        waitListView = (RecyclerView) findViewById(R.id.wait_list);
        BaseLayoutManager manager = new BaseLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        waitListView.setLayoutManager(manager);
        myBaseAdapter = new MyBaseAdapter(this);
        waitListView.setAdapter(myBaseAdapter);
        currentTitlte = (TextView)findViewById(R.id.current_titlte);
        waitNum = (TextView)findViewById(R.id.wait_num);
        comeview = findViewById(R.id.come_to_view);

    }

    private void initData() {
        // The title bar shows the department name; the job line below joins the title text and the
        // department text with "|".
        mTvTitle.setText(mJobTypes[mHospital.getDepartment()]);
        mTvName.setText(mHospital.getPhysicianName());

        // The avatar is the head cover key appended to qiniuHostUrl, drawn circle-cropped.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mHospital.getHeadCover()).apply(new RequestOptions().circleCrop()).into(mIvCover);
        mTvJobTitle.setText(mJobTitles[mHospital.getTitle()] + "|" + mJobTypes[mHospital.getDepartment()]);
        mTvHospital.setText(mHospital.getHospital());
        mTvHelpNum.setText(mHospital.getHelpNumber() + "人");
        mTvJobId.setText(String.valueOf(mHospital.getPracticeNumber()));
        mTvBeGood.setText(mHospital.getMajor());
        mTvDescription.setText(mHospital.getContent());
    }

    @Override
    public void onClick(View v) {
        // The consult intent and bundle are built on every tap, including back; the bundle holding
        // the serialized HospitalBean is also reused for the come-to-view.
        Intent intent = new Intent(this, ConsultationShopActivity.class);
        //传值
        Bundle bundle = new Bundle();
        bundle.putSerializable("HospitalBean", mHospital);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.come_to_view:
                Intent comeIntent = new Intent(this, DoctorComePayActivity.class);
                //传值
                comeIntent.putExtras(bundle);
                startActivity(comeIntent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_img_consult:
                // Consult type codes sent as the "type" extra: image 2, phone 1, video 0.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_phone_consult:
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_video_consult:
                intent.putExtra("type",0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps its own list, which refrence replaces as a whole; binding sets the name, a
     * circle-cropped avatar from qiniuHostUrl plus the head key, and a tap handler that passes the
     * person's user id to GotoOtherHouseHelper.
     */
    public class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.ViewHolder> {

        List<DoctorAdviceBean> list;
        private Context context;

        public MyBaseAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Clears the list and then copies l into it, so the adapter never shares the caller's
         * list, and redraws every row; l must be non-null.
         */
        public void refrence(List<DoctorAdviceBean> l){
            list.clear();
            list.addAll(l);
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.wait_person_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.name.setText(list.get(position).getName());
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(holder.head);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoOtherHouseHelper.gotoOther(context,list.get(position).getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the avatar and name views from wait_person_item so binding does not look them up
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            TextView name;
            ImageView head;
            public ViewHolder(View itemView) {
                super(itemView);
                head = (ImageView)itemView.findViewById(R.id.user_head);
                name = (TextView)itemView.findViewById(R.id.user_name);
            }
        }
    }
}
