/*
 * Shows a teacher's profile, a horizontal strip of people waiting to consult and a count of how
 * many are waiting, all fetched for the userId given in the launching intent. onCreate loads the
 * label arrays, binds views and creates the adapter in initView, then sends the requests; their
 * callbacks write into those views. The profile response fills teacherinfo, and initData turns its
 * coded fields into labels. Each of the three consult buttons opens TeacherShopActivity with the
 * current teacherinfo and a type code saying which consult was chosen.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.RecordWaitNumBean;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TeacherAskActivity extends BaseActivity implements View.OnClickListener{
    private TeacherInfoBean teacherinfo=new TeacherInfoBean();
    /**
     * Label arrays loaded in onCreate from resources; initData indexes them directly with integer
     * codes from the profile response, so each code must lie within its array's length.
     */
    private String[] LawyerTyepe;
    private String[] LawyerLev;
    private String[] mJobStatus;
    private TextView mTvBack;
    private TextView mTvTitle;
    private ImageView mIvCover;
    private TextView mTvJobTitle;
    private TextView mTvJobStatus;
    private TextView mTvHospital;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvId;
    private TextView mTvJobId;
    private TextView mTvBeGood;
    private TextView mTvDescription;
    private TextView mTvShare;


    private TextView mTvHelpNum;
    private ConsultDoctorDialog mDialog;
    String userId;
    TextView currentTitlte,waitNum;
    RecyclerView waitListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_ask);
        LawyerTyepe = getResources().getStringArray(R.array.teachertype_item);
        LawyerLev = getResources().getStringArray(R.array.teacher_level_array);
        mJobStatus = getResources().getStringArray(R.array.doctor_job_status);
        // Both requests parse this extra with Long.parseLong, so it must be a numeric string; a
        // missing or non-numeric extra makes parseLong throw.
        userId=getIntent().getStringExtra("userId");
        // initView has to run before the two requests because their callbacks write to views and
        // to myBaseAdapter, and initView is what creates them.
        initView();
        getSelfInfo();
        getWaitList();

    }

    private void getSelfInfo(){

        // On status code 0 the response data replaces the default empty TeacherInfoBean, so
        // onClick passes the fetched profile, or an empty one if the user taps before the response
        // arrives.
        new HomeBlogContract().findTeacherinfo(Long.parseLong(userId), new BaseCallBack<BaseResponse<TeacherInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<TeacherInfoBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    teacherinfo=model.getData();
                    System.out.println("-------teacherinfo-------"+teacherinfo.getBeGoodAt());
                    // The response can arrive after the activity has started closing; returning
                    // here keeps initData from setting views and starting a Glide load on a
                    // finishing or destroyed activity.
                    if (TeacherAskActivity.this.isFinishing() || TeacherAskActivity.this.isDestroyed()) {
                        return;
                    }
                    initData();

                }
            }
        });


    }

    /**
     * Sends two independent requests whose responses may come back in either order: one fills the
     * waiting strip and the other the waiting count.
     */
    private void getWaitList() {
        new HospitalPresenter().findWaitList(2, Long.parseLong(userId), 1, 20, new BaseCallBack<BaseResponse<List<DoctorAdviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DoctorAdviceBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // A non-empty list replaces the adapter contents. A null or empty list leaves
                    // the strip empty and sets the current-consult label to its 'none' form, built
                    // from HTML with two coloured spans.
                    if(model.getData()!=null&&model.getData().size()!=0){
                        myBaseAdapter.refrence(model.getData());
                    }else {
                        currentTitlte.setText(Html.fromHtml("<font color=\"#ff6344\">正在咨询： </font><font color=\"#818181\">无 </font>"));
                    }
                }
            }
        });
        new HospitalPresenter().findWaitNum(2, Long.parseLong(userId), new BaseCallBack<BaseResponse<RecordWaitNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<RecordWaitNumBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // A count of 0 shows the 'none' text; any other number is shown followed by
                    // the persons suffix, so 3 is shown as 3人.
                    if(model.getData().getNumber()==0){
                        waitNum.setText("当前等待咨询：无");
                    }else {
                        waitNum.setText("当前等待咨询："+model.getData().getNumber()+"人");
                    }
                }
            }
        });

    }

    private void initView() {
        mTvBack = findViewById(R.id.tv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvShare = findViewById(R.id.tv_share);

        mIvCover = findViewById(R.id.iv_cover);
        mTvName = findViewById(R.id.tv_name);
        mTvType = findViewById(R.id.tv_type);
        mTvJobTitle = findViewById(R.id.tv_job_title);
        mTvJobStatus = findViewById(R.id.tv_job_status);
        mTvHospital = findViewById(R.id.tv_hospital);
        mTvHelpNum = findViewById(R.id.tv_help_num);
        mTvId = findViewById(R.id.tv_id);
        mTvJobId = findViewById(R.id.tv_job_id);
        mTvBeGood = findViewById(R.id.tv_be_good);
        mTvDescription = findViewById(R.id.tv_description);
        mTvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        // The three consult buttons share onClick, which tells them apart by view id.
        findViewById(R.id.tv_img_consult).setOnClickListener(this);
        findViewById(R.id.tv_phone_consult).setOnClickListener(this);
        findViewById(R.id.tv_video_consult).setOnClickListener(this);

        waitListView = findViewById(R.id. wait_list);
        // A horizontal orientation puts the waiting users in a single row that scrolls sideways.
        BaseLayoutManager manager=new BaseLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        waitListView.setLayoutManager(manager);
        myBaseAdapter=new MyBaseAdapter(this);
        waitListView.setAdapter(myBaseAdapter);
        currentTitlte=findViewById(R.id.current_titlte);
        waitNum=findViewById(R.id.wait_num);


    }

    private void initData() {
        // Each coded field picks its label by index, so a title of 0 shows the first entry of
        // teacher_level_array.
        mTvJobTitle.setText(LawyerLev[teacherinfo.getTitle()]);
        mTvName.setText(teacherinfo.getTeacherName());
        // The head cover is a path appended to FileHttpHelper's host URL; optionalCircleCrop crops
        // the image to a circle when the image type allows it.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl+teacherinfo.getHeadCover()).apply(new RequestOptions().optionalCircleCrop()).into(mIvCover);
        mTvJobStatus.setText(mJobStatus[teacherinfo.getJobStatus()]);
        mTvHospital.setText(teacherinfo.getLawFirm());
        mTvType.setText(LawyerTyepe[teacherinfo.getTeacherType()]);
        mTvHelpNum.setText(teacherinfo.getHelpNumber()+"人");
        // The shown ID is the name that StringUtil.getProName returns for the pro type, followed
        // directly by the house number with no separator.
        mTvId.setText(StringUtil.getProName(this,teacherinfo.getProTypeId())+teacherinfo.getHouseNumber());
        mTvJobId.setText(teacherinfo.getTeacherNumber()+"");
        mTvBeGood.setText(teacherinfo.getBeGoodAt());
        mTvDescription.setText(teacherinfo.getContent());
    }

    @Override
    public void onClick(View v) {
        // The intent and its serialized teacherinfo bundle are built on every click, back
        // included, but only the three consult cases use them.
        Intent intent=new Intent(this,TeacherShopActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("TeacherBean",teacherinfo);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_img_consult:
                // The type extra tells TeacherShopActivity which consult was picked: 2 for image,
                // 0 for phone, 1 for video.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_phone_consult:
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tv_video_consult:
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    MyBaseAdapter myBaseAdapter;

    /**
     * Adapter for the waiting strip; it keeps its own list, which refrence replaces as a whole.
     */
    public class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.ViewHolder> {
        private Context context;
        List<DoctorAdviceBean> list;

        public MyBaseAdapter(Context context) {
            this.context = context;
            list=new ArrayList<>();
        }

        /**
         * Clears the adapter's list and copies newList into it, so the caller's list object is not
         * kept, then redraws every row.
         */
        public void refrence(List<DoctorAdviceBean> newList){

            list.clear();
            list.addAll(newList);
            notifyDataSetChanged();
        }

        @Override
        public MyBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.wait_person_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyBaseAdapter.ViewHolder viewHolder, int position) {
            viewHolder.name.setText(list.get(position).getName());
            // The avatar path is appended to the host URL in the same way as the cover, and the
            // avatar is always circle-cropped.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl +list.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(viewHolder.head);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row passes that waiting user's userId to GotoOtherHouseHelper.
                    GotoOtherHouseHelper.gotoOther(context,list.get(position).getUserId());
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView head;
            TextView name;

            public ViewHolder(View view) {
                super(view);
                head=view.findViewById(R.id.user_head);
                name=view.findViewById(R.id.user_name);
            }
        }
    }
}
