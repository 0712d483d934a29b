/*
 * Shows the signed-in doctor's own profile and lets them switch whether they are open for
 * consultations. The profile comes from the "doctor_info" intent extra or, when that is absent,
 * from HospitalPresenter.findHospital keyed by the stored user id; either way initData paints
 * every view from mHospital. The confirm button branches on the audit type: pending review shows a
 * toast or opens DoctorAuditActivity, approved flips the business status through changeStatus, and
 * failed offers re-verification in a dialog. The profile is fetched again when the edit screen
 * returns RESULT_OK for request 100, or when the event bus delivers the String "doc_info", which
 * relies on register in onCreate and unregister in onDestroy.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 医生中心
 */
public class DoctorCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvModify;
    private TextView mTvAddress;
    private ImageView mIvCover;
    private TextView mTvHelpNum;
    private TextView mTvName;
    private TextView mTvConsultRecord;
    private TextView mTvGuideRecord;
    private TextView mTvToConsult;
    private TextView mTvJobTitle;
    private TextView mTvCertificate;
    private TextView mTvHospital;
    private TextView mTvType;
    private TextView mTvGender;
    private TextView mTvAge;
    private TextView mTvIntro;
    private TextView mTvBeGood;
    private TextView mTvStatus;
    /**
     * Button whose label follows mHospital's business status; changeStatus updates the model and
     * this label together so they stay in step.
     */
    private TextView mTvComfirm;
    //关联的医院
    private HospitalBean mHospital;

    //数据
    private String[] mJobTitles;
    /**
     * Lookup tables loaded from string-array resources and indexed directly by HospitalBean's
     * integer codes (title, department, job status), so each code must lie within its array's
     * bounds.
     */
    private String[] mJobTypes;
    private String[] mJobStatus;
    /**
     * Area line built from the province, city and district codes; it is looked up at the end of
     * initView from R.id.tv_area.
     */
    private TextView hosiptalAdress;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_center);

        // The arrays are loaded before any data is shown because initData indexes them directly.
        mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);
        mJobStatus = getResources().getStringArray(R.array.doctor_job_status);

        // initView must run first so the view fields exist when initData or a network callback
        // writes to them; register subscribes this activity for onChange.
        initView();
        register(this);
        // A profile passed in by the caller is shown at once; without one the doctor's own record
        // is fetched, and initData runs only when that response succeeds.
        mHospital = (HospitalBean) getIntent().getSerializableExtra("doctor_info");
        if (mHospital == null) {
            getSelfInfo();
        } else {
            initData();
        }
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvModify = (TextView) findViewById(R.id.tv_modify);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvHelpNum = (TextView) findViewById(R.id.tv_help_num);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvGuideRecord = (TextView) findViewById(R.id.tv_guide_record);
        mTvConsultRecord = (TextView) findViewById(R.id.tv_consult_record);
        mTvToConsult = (TextView) findViewById(R.id.tv_to_consult);
        mTvJobTitle = (TextView) findViewById(R.id.tv_job_title);
        mTvCertificate = (TextView) findViewById(R.id.tv_certificate);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mTvBeGood = (TextView) findViewById(R.id.tv_be_good);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mTvBack.setOnClickListener(this);
        mTvModify.setOnClickListener(this);
        mTvGuideRecord.setOnClickListener(this);
        mTvConsultRecord.setOnClickListener(this);
        mTvToConsult.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
        hosiptalAdress = (TextView) findViewById(R.id.tv_area);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                // Until a profile has loaded there is nothing to act on, so the confirm tap is
                // ignored.
                if (mHospital == null) {
                    break;
                }
                //状态修改
               switch (mHospital.getAuditType()){
                   // Audit type 0: if a certificate image URL is already set, the identity is
                   // awaiting review and only a toast is shown saying opening is possible after
                   // approval; with no image, DoctorAuditActivity opens with the record id as the
                   // String extra "infoId".
                   case 0:
                       if (mHospital.getImgUrl()!=null&&!mHospital.getImgUrl().equals("")){
                           ToastUtil.showToast("您的身份信息正在审核中，审核通过后才能开诊，请耐心等待");
                       }
                       else {
                           Intent intent = new Intent(this, DoctorAuditActivity.class);
                           intent.putExtra("infoId", String.valueOf(mHospital.getId()));
                           startActivity(intent);
                       }
                       break;
                   // Audit type 1 toggles the business status and type 2 shows the re-verification
                   // dialog; any other value does nothing.
                   case 1:
                       changeStatus();
                       break;
                   case 2:
                       showDialog();
                       break;
               }
                break;
            case R.id.tv_consult_record:
                //跳到记录
                Intent intent = new Intent(this, ConsultRecordActivity.class);
                // The consult record list is opened with the extras view_type 2 and is_doctor 1.
                intent.putExtra("view_type", 2);
                intent.putExtra("is_doctor",1);
                startActivity(intent);
                break;
            case R.id.tv_modify:
                Intent detailInfoIntent = new Intent(this, DoctorDetailInfoActivity.class);
                detailInfoIntent.putExtra("doctor_info", mHospital);
                // Request code 100 is matched in onActivityResult, which reloads the profile when
                // the edit screen returns RESULT_OK.
                startActivityForResult(detailInfoIntent, 100);
                break;
            case R.id.tv_to_consult:
                startActivity(new Intent(this, SearchAsTypeActivity.class));
                break;
            case R.id.v_certificate://证书
                // The certificate viewer opens in display mode only when an image URL exists.
                if (mHospital != null && (!TextUtils.isEmpty(mHospital.getImgUrl()))) {
                    Intent intent3 = new Intent(this, CertificateActivity.class);
                    intent3.putExtra("old_image_url", mHospital.getImgUrl());
                    intent3.putExtra("is_show_view", true);
                    startActivity(intent3);
                }
                break;
        }
    }
    /**
     * Used for audit type 2, where onClick has already checked mHospital is non-null: it says
     * verification failed; cancel only dismisses, and the ok button opens DoctorAuditActivity with
     * the same "infoId" extra as the type 0 path.
     */
    public void showDialog(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMsgText("您的身份认证信息审核失败，请保证您提供的信息是您本人的信息且合法有效");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setBtnOkText("重新认证");
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorCenterActivity.this, DoctorAuditActivity.class);
                intent.putExtra("infoId", String.valueOf(mHospital.getId()));
                startActivity(intent);
            }
        });
        commonDialog.show();
    }
    /**
     * Fills the views from mHospital, which must be non-null; the integer codes index the resource
     * arrays and the province table directly, so each must be in range.
     */
    private void initData() {
        mTvHelpNum.setText(mHospital.getHelpNumber() + "人");
        mTvName.setText(mHospital.getPhysicianName());
        // The province table is indexed one past the stored code, so province code 0 reads element
        // 1.
        mTvAddress.setText(ProvincesUtils.province[mHospital.getProvince() + 1]);
        // The head cover is a key appended to FileHttpHelper.qiniuHostUrl and drawn
        // circle-cropped.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mHospital.getHeadCover()).apply(new RequestOptions().circleCrop()).into(mIvCover);
        mTvJobTitle.setText(mJobTitles[mHospital.getTitle()]);
        mTvHospital.setText(mHospital.getHospital());
        mTvType.setText(mJobTypes[mHospital.getDepartment()]);
        // Sex 1 shows the male label; every other value shows the female label.
        mTvGender.setText(mHospital.getSex() == 1 ? "男" : "女");
        mTvAge.setText(String.valueOf(CaculateData.getAge(mHospital.getAge())));
        mTvIntro.setText(mHospital.getContent());
        mTvBeGood.setText(mHospital.getMajor());
        mTvStatus.setText(mJobStatus[mHospital.getJobStatus()]);

        // Business status 0 gives the button the 停诊 label and any other value gives it 开诊.
        if (mHospital.getBusinessStatus() == 0) {
            mTvComfirm.setText("停诊");
        } else {
            mTvComfirm.setText("开诊");
        }
        TextView numberp=(TextView) findViewById(R.id.job_num);
        numberp.setText(String.valueOf(mHospital.getPracticeNumber()));
        hosiptalAdress.setText(Common.formatNumToAddress2(mHospital.getProvince(), mHospital.getCity(), mHospital.getDistrict()));
        // The certificate row changes to "已设置" (set) only when an image URL exists; otherwise its
        // text is left as it was.
        if (mHospital != null && (!TextUtils.isEmpty(mHospital.getImgUrl()))) {
            mTvCertificate.setText("已设置");
        }
    }

    /**
     * Loads the profile for the user id held by SharedPreferencesControl. Only statusCode 0
     * replaces mHospital and repaints, so a failed response leaves the previous data on screen. It
     * runs at start when no extra is passed, after editing, and on the doc_info event.
     */
    private void getSelfInfo() {

        HospitalPresenter presenter = new HospitalPresenter();
        presenter.findHospital(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<HospitalBean>>() {
            @Override
            public void onSuccess(BaseResponse<HospitalBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mHospital = model.getData();

                    initData();
                }
            }
        });
    }

    /**
     * Sends the record id, the user id and the opposite business status: 0 becomes 1, anything
     * else becomes 0.
     */
    private void changeStatus() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", mHospital.getId());
            obj.put("userId", mHospital.getUserId());
            obj.put("businessStatus", mHospital.getBusinessStatus() == 0 ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HospitalPresenter presenter = new HospitalPresenter();
        presenter.updHospitalStatus(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The local model and label change only after the server returns statusCode 0, so
                // a rejected request leaves both as they were.
                if (model.getStatusCode() == 0) {
                    // This flip mirrors the value that was sent: status 0 becomes 1 and shows 开诊,
                    // otherwise it becomes 0 and shows 停诊.
                    if (mHospital.getBusinessStatus() == 0) {
                        mHospital.setBusinessStatus(1);
                        mTvComfirm.setText("开诊");
                    } else {
                        mHospital.setBusinessStatus(0);
                        mTvComfirm.setText("停诊");
                    }
                }
            }
        });
    }

    /**
     * Event bus handler; only the String "doc_info" triggers a reload, and other strings are
     * ignored.
     */
    @Subscribe
    public void onChange(String url) {
        if (url.equals("doc_info")) {
            getSelfInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onCreate so events stop reaching a destroyed activity.
        unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request 100 with RESULT_OK fetches the profile again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getSelfInfo();
        }
    }
}
