/*
 * Shows one lawyer's public profile, the people in that lawyer's wait list and how many are
 * waiting, for the user id passed in the "userId" Intent extra. onCreate loads the label arrays,
 * binds the views in initView and then starts three independent requests. findLvshi stores the
 * LawyerBean in mHospital and renders it through initData. findWaitList fills the horizontal
 * MyBaseAdapter strip, and findWaitNum writes the waiting-count text. The three consult buttons
 * open LawyerShopActivity with the loaded LawyerBean and a type code, so they carry null until the
 * profile request has succeeded.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.bean.RecordWaitNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.dialog.ConsultDoctorDialog;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LawyerAskActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvBack;
    private TextView mTvShare;
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvJobTitle;
    private TextView mTvJobStatus;
    private TextView mTvHospital;
    private TextView mTvHelpNum;
    private TextView mTvId;
    private TextView mTvJobId;
    private TextView mTvBeGood;
    private TextView mTvDescription;

    /**
     * Label arrays indexed directly by the integer codes in LawyerBean (job status, title, lawyer
     * type); a code outside an array's range throws ArrayIndexOutOfBoundsException in initData.
     */
    private String[] mJobStatus;
    private String[] LawyerLev;
    private String[] LawyerTyepe;
    private ConsultDoctorDialog mDialog;
    /**
     * Stays null until findLvshi returns status 0; onClick puts it into the Bundle as-is.
     */
    private LawyerBean mHospital;
    RecyclerView waitListView;
    MyBaseAdapter myBaseAdapter;
    TextView currentTitlte,waitNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_ask);
        LawyerTyepe=getResources().getStringArray(R.array.lawyer_type_array);
        LawyerLev=getResources().getStringArray(R.array.lawyer_level_array);
        mJobStatus = getResources().getStringArray(R.array.doctor_job_status);
        // Must be read before the requests below, since getSelfInfo and getWaitList both use it;
        // getWaitList parses it with Long.parseLong, which throws NumberFormatException if the
        // extra is missing or not numeric.
        userId = getIntent().getStringExtra("userId");
        initView();
        // initView has to run first because every callback writes into views it binds.
        getSelfInfo();
        getWaitList();
    }

    private void getSelfInfo() {
        new LawyerPrsenter().findLvshi(userId, new BaseCallBack<BaseResponse<LawyerBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawyerBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mHospital = model.getData();
                    // The data is stored first, but rendering is skipped if the screen closed
                    // while the request was in flight; Glide.with rejects a destroyed activity.
                    if (LawyerAskActivity.this.isFinishing() || LawyerAskActivity.this.isDestroyed()) {
                        return;
                    }
                    initData();
                }
            }
        });
    }

    String userId;
    private void getWaitList() {
        new HospitalPresenter().findWaitList(1, Long.parseLong(userId),1,20, new BaseCallBack<BaseResponse<List<DoctorAdviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DoctorAdviceBean>> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    // A null or empty list leaves the adapter untouched and writes the placeholder
                    // "none" text into the current-consult title. A non-empty list replaces the
                    // adapter contents.
                    if(model.getData()==null||model.getData().size()==0) {
                        currentTitlte.setText(Html.fromHtml("<font color=\"#ff6344\">正在咨询： </font><font color=\"#818181\">无 </font>"));
                    }else{
                        myBaseAdapter.refrence(model.getData());
                    }

                }
            }
        });

        new HospitalPresenter().findWaitNum(1, Long.parseLong(userId),  new BaseCallBack<BaseResponse<RecordWaitNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<RecordWaitNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                   // Zero gives the "none" wording; any other count is appended with a 人 suffix,
                   // e.g. 3 becomes "当前等待咨询：3人".
                   if(model.getData().getNumber()==0)
                    waitNum.setText("当前等待咨询：无");
                    else
                       waitNum.setText("当前等待咨询："+model.getData().getNumber()+"人");
                }
            }
        });


    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvJobTitle = (TextView) findViewById(R.id.tv_job_title);
        mTvJobStatus = (TextView) findViewById(R.id.tv_job_status);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvHelpNum = (TextView) findViewById(R.id.tv_help_num);
        mTvId = (TextView) findViewById(R.id.tv_id);
        mTvJobId = (TextView) findViewById(R.id.tv_job_id);
        mTvBeGood = (TextView) findViewById(R.id.tv_be_good);
        mTvDescription = (TextView) findViewById(R.id.tv_description);

        mTvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        findViewById(R.id.tv_img_consult).setOnClickListener(this);
        findViewById(R.id.tv_phone_consult).setOnClickListener(this);
        findViewById(R.id.tv_video_consult).setOnClickListener(this);

        waitListView=findViewById(R.id.wait_list);
        // The horizontal orientation turns the wait list into a single scrolling row of avatars.
        BaseLayoutManager baseLayoutManager = new BaseLayoutManager(this);
        baseLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        waitListView.setLayoutManager(baseLayoutManager);
        myBaseAdapter = new MyBaseAdapter(this);
        waitListView.setAdapter(myBaseAdapter);

        currentTitlte=findViewById(R.id.current_titlte);
        waitNum=findViewById(R.id.wait_num);
    }

    private void initData() {
        // Each code selects an array entry by position, e.g. title 0 shows the first entry of
        // lawyer_level_array.
        mTvJobTitle.setText(LawyerLev[mHospital.getTitle()]);
        mTvName.setText(mHospital.getLvshiName());
        // The image URL is the FileHttpHelper host prefix followed directly by the stored head
        // cover path, with no separator added.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mHospital.getHeadCover()).apply(new RequestOptions().optionalCircleCrop()).into(mIvCover);

        mTvJobStatus.setText(mJobStatus[mHospital.getJobStatus()]);
        mTvHospital.setText(mHospital.getLawFirm());
        mTvType.setText(LawyerTyepe[mHospital.getLvshiType()]);
        mTvHelpNum.setText(mHospital.getHelpNumber() + "人");
        // Joins the province name that StringUtil.getProName returns for proTypeId with the house
        // number, with no separator.
        mTvId.setText(StringUtil.getProName(this, mHospital.getProTypeId()) + mHospital.getHouseNumber());
        mTvJobId.setText(String.valueOf(mHospital.getLvshiNumber()));
        mTvBeGood.setText(mHospital.getBeGoodAt());
        mTvDescription.setText(mHospital.getContent());
    }

    @Override
    public void onClick(View v) {
        // The intent and Bundle are built on every click, including back, so each consult branch
        // only has to add its type code.
        Intent intent = new Intent(this, LawyerShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LawyerBean", mHospital);
        intent.putExtras(bundle);

        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_img_consult:
                // The type extra tells LawyerShopActivity which button was pressed: 0 image, 1
                // phone, 2 video.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tv_phone_consult:
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_video_consult:
                intent.putExtra("type",2);
                startActivity(intent);
                break;

        }
    }


    /**
     * Holds its own list, so later changes to the caller's list do not reach the RecyclerView
     * until refrence is called again.
     */
    public class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.ViewHolder> {
        private Context context;
        List<DoctorAdviceBean> list;

        public MyBaseAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
        }

        /**
         * Copies the items instead of keeping the caller's reference. Clearing first means each
         * call replaces the contents rather than appending. notifyDataSetChanged then redraws
         * every row.
         */
        public void refrence(List<DoctorAdviceBean> _list) {
            list.clear();
            list.addAll(_list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.wait_person_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.name.setText(list.get(i).getName());
            // Uses circleCrop here, while the profile header uses optionalCircleCrop.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(i).getHead()).apply(new RequestOptions().circleCrop()).into(viewHolder.head);

            // A fresh listener is attached on every bind; it captures the position i that was
            // current when the row was bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped item's user id to GotoOtherHouseHelper.gotoOther.
                    GotoOtherHouseHelper.gotoOther(context,list.get(i).getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView head;
            TextView name;


            /**
             * Looks up the avatar and name views once per inflated row, so binding only sets their
             * contents.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                head = itemView.findViewById(R.id.user_head);
                name = itemView.findViewById(R.id.user_name);

            }
        }
    }
}
