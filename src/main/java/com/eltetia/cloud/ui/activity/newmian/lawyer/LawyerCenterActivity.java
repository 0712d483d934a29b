/*
 * Gives a lawyer a management screen for their own profile, with links to editing, history,
 * consulting, the certificate view and an open/close business toggle. The profile comes from the
 * "doctor_info" extra when present, or else from findLvshi using the stored user id. The result is
 * kept in mHospital, which initData renders and changeStatus reads and updates. Returning from
 * LawyerInfoActivity with RESULT_OK (request code 100) fetches the profile again, so edits show
 * up.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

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
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.hospital.CertificateActivity;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LawyerCenterActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvModify;
    private TextView mTvAddress;
    private ImageView mIvCover;
    private TextView mTvHelpNum;
    private TextView mTvName;
    private TextView mTvGuideRecord;
    private TextView mTvConsultRecord;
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
    private TextView mTvComfirm;

    /**
     * Null until the extra or findLvshi supplies it; onClick branches and changeStatus check for
     * null before using it.
     */
    private LawyerBean mHospital;
    private String[] lawyerType,lawyerLev;
    private String[] mJobStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_center);
        initView();
        // If the launcher already passed the profile, no network request is made.
        mHospital = (LawyerBean) getIntent().getSerializableExtra("doctor_info");
        if (mHospital == null) {
            getSelfInfo();
        } else {
            initData();
        }
    }

    private void initView() {
        // The arrays are loaded here, not in initData, because initData can run straight after
        // initView in onCreate and indexes them.
        lawyerType=getResources().getStringArray(R.array.lawyer_type_array);
        lawyerLev=getResources().getStringArray(R.array.lawyer_level_array);
        mJobStatus = getResources().getStringArray(R.array.doctor_job_status);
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
        mTvCertificate.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_modify:
                // The request code 100 is matched in onActivityResult to trigger a refetch.
                startActivityForResult(new Intent(this, LawyerInfoActivity.class), 100);
                break;
            case R.id.tv_guide_record:
                Intent intent = new Intent(this, LawyerHistoryActivity.class);
                // Both record buttons open LawyerHistoryActivity with is_doctor 1; only this one
                // also sends view_type 2.
                intent.putExtra("view_type", 2);
                intent.putExtra("is_doctor", 1);
                startActivity(intent);
                break;
            case R.id.tv_consult_record:
                Intent consultIntent = new Intent(this, LawyerHistoryActivity.class);
                consultIntent.putExtra("is_doctor", 1);
                startActivity(consultIntent);
                break;
            case R.id.tv_to_consult:
                startActivity(new Intent(this, LawyerFindActivity.class));
                break;
            case R.id.tv_certificate:
                // No loaded profile does nothing, an empty image URL shows a toast, and otherwise
                // CertificateActivity opens in view mode with the existing image URL.
                if (mHospital != null && TextUtils.isEmpty(mHospital.getImgUrl())) {
                    ToastUtil.showToast("还没有上传资格证书");
                } else if (mHospital != null && !TextUtils.isEmpty(mHospital.getImgUrl())) {
                    Intent showIntent = new Intent(this, CertificateActivity.class);
                    showIntent.putExtra("old_image_url", mHospital.getImgUrl());
                    showIntent.putExtra("is_show_view", true);
                    startActivity(showIntent);
                }
                break;
            case R.id.tv_comfirm:
                changeStatus();
                break;
        }
    }

    private void initData() {
        mTvHelpNum.setText(mHospital.getHelpNumber() + "人");
        mTvName.setText(mHospital.getLvshiName());
        // The province list is offset by one, e.g. province 0 shows ProvincesUtils.province[1].
        mTvAddress.setText(ProvincesUtils.province[mHospital.getProvince()+1]);
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mHospital.getHeadCover()).apply(new RequestOptions().circleCrop()).into(mIvCover);
        mTvJobTitle.setText(lawyerLev[mHospital.getTitle()]);
        mTvHospital.setText(mHospital.getLawFirm());
        mTvType.setText(lawyerType[mHospital.getLvshiType()]);
        // Only sex code 1 maps to 男; every other value, including 0, shows 女.
        mTvGender.setText(mHospital.getSex() == 1 ? "男" : "女");
        mTvAge.setText(String.valueOf(mHospital.getAge()));
        mTvIntro.setText(mHospital.getContent());
        mTvBeGood.setText(mHospital.getBeGoodAt());
        mTvStatus.setText(mJobStatus[mHospital.getJobStatus()]);
        // The button label is picked from the current business status: 0 gets one label and any
        // other value the other.
        if (mHospital.getBusinessStatus() == 0) {
            mTvComfirm.setText("暂停营业");
        } else {
            mTvComfirm.setText("开始营业");
        }
    }

    private void getSelfInfo() {
        // Uses the user id saved in SharedPreferencesControl, so this always loads the signed-in
        // user's own profile.
        new LawyerPrsenter().findLvshi(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<LawyerBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawyerBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mHospital = model.getData();
                    initData();
                }
            }
        });
    }

    /**
     * Requires mHospital to be loaded; with null it does nothing and no request is sent. The request
     * carries the opposite status: 0 becomes 1, anything else becomes 0.
     */
    private void changeStatus() {
        if (mHospital == null) {
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            // A JSONException is only printed, and the request still goes out with whichever
            // fields were already put.
            jsonObject.put("id",mHospital.getId());
            jsonObject.put("userId",mHospital.getUserId());
            jsonObject.put("businessStatus",mHospital.getBusinessStatus()==0?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LawyerPrsenter().updLvshiStatus(jsonObject,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The local copy is flipped only after the server accepts the change, and it
                    // mirrors the value that was sent, since both derive from the same current
                    // status.
                    if (mHospital.getBusinessStatus() == 0) {
                        mHospital.setBusinessStatus(1);
                        mTvComfirm.setText("开门");
                    } else {
                        mHospital.setBusinessStatus(0);
                        mTvComfirm.setText("关门");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the edit screen, keeps the profile already
        // shown.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getSelfInfo();
        }
    }
}
