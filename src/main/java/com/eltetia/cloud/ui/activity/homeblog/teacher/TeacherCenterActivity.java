/*
 * Shows the current teacher's own profile and lets them switch their business status on or off.
 * onResume fetches both the real-name state and the teacher record each time the screen comes to
 * the front; the results are stored in realNameValue and teacherinfo, and onClick reads them
 * later. The confirm button guards the status switch. If the real name, certificate number or
 * certificate image is missing, a dialog leads to TeacherAuditActivity. Otherwise auditType
 * chooses among switching the status (1), a notice that review is pending (0) and a dialog to
 * resubmit (2). Returning RESULT_OK from the edit screen (request 100) reloads the teacher record.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.hospital.CertificateActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师中心
 */
public class TeacherCenterActivity extends BaseActivity implements View.OnClickListener {
    private long userId;
    private TextView mTvBack,realName;
    private TextView mTvTitle;
    private TextView mTvModify;
    private ImageView mIvCover,realImage;
    private TextView mTvAddress;
    private TextView mTvHelpNum;
    private TextView mTvName,tv_certificatenum;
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
     * Starts as an empty bean so click handlers have an object to read before the first fetch.
     * Each successful getTeacherInfo response replaces it completely.
     */
    private TeacherInfoBean teacherinfo =new TeacherInfoBean();
    private RelativeLayout teacher_sex_rela,teacher_age_rela;
    /**
     * Filled from string-array resources in initView; initData indexes them directly with title,
     * teacherType and jobStatus values from the server, so those values must fall within each
     * array's bounds.
     */
    private String[] lawyerType, lawyerLev,mJobStatus;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_center);
        initView();
        // Read after initView, but the first fetch happens in onResume, which runs after onCreate,
        // so the id is set by then; it stays 0 if the Intent has no "userId" extra.
        userId = getIntent().getLongExtra("userId", userId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so changes made in the screens launched from here
        // show up when the user comes back.
        getRealNamestate();
        getTeacherInfo();
    }

    private void initView() {

        lawyerType = getResources().getStringArray(R.array.teachertype_item);
        lawyerLev = getResources().getStringArray(R.array.teacher_level_array);
        mJobStatus=getResources().getStringArray(R.array.doctor_job_status);

        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        realName=(TextView) findViewById(R.id.real_name_state);
        realImage=(ImageView) findViewById(R.id.real_im);
        mTvModify = (TextView) findViewById(R.id.tv_modify);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvHelpNum = (TextView) findViewById(R.id.tv_help_num);
        mTvName = (TextView) findViewById(R.id.tv_name);
        tv_certificatenum=(TextView) findViewById(R.id.tv_certificatenum);
        teacher_age_rela=(RelativeLayout) findViewById(R.id.teacher_age_rela);
        teacher_sex_rela=(RelativeLayout) findViewById(R.id.teacher_sex_rela);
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
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_modify:
                Intent add=new Intent(this,AddTeacherInfoActivity.class);
                // Request code 100 is the one onActivityResult checks before reloading the teacher
                // record.
                startActivityForResult(add,100);
                break;
            case R.id.tv_guide_record:
                Intent intent = new Intent(this, TeacherHistoryActivity.class);
                // view_type 2 marks the guide-record view; the consult-record branch below sends
                // only is_doctor and no view_type.
                intent.putExtra("view_type", 2);
                intent.putExtra("is_doctor", 1);
                startActivity(intent);
                break;
            case R.id.tv_consult_record:
                Intent intent1 = new Intent(this, TeacherHistoryActivity.class);
                intent1.putExtra("is_doctor", 1);
                startActivity(intent1);
                break;
            case R.id.tv_to_consult:
                startActivity(new Intent(this, TeacherFindActivity.class));
                break;
            case R.id.tv_certificate:
                // An empty image URL shows a toast and stops here. Otherwise CertificateActivity
                // opens with the stored URL and is_show_view set to true.
                if (teacherinfo!=null&&TextUtils.isEmpty(teacherinfo.getImgUrl())){
                    ToastUtil.showToast("还没有上传资格证书");
                    return;
                }
                if (teacherinfo!=null&&!TextUtils.isEmpty(teacherinfo.getImgUrl())) {
                    Intent intent2 = new Intent(this, CertificateActivity.class);
                    intent2.putExtra("old_image_url", teacherinfo.getImgUrl());
                    intent2.putExtra("is_show_view", true);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_comfirm:
                // realNameValue stays null until getRealNamestate gets a status of 0, so a tap
                // before that reply opens the completion dialog. A certificate number of 0 counts
                // as missing, the same value initData shows as blank.
                if (TextUtils.isEmpty(realNameValue) || teacherinfo.getTeacherNumber() ==0
                        || TextUtils.isEmpty(teacherinfo.getImgUrl())) {
                    showtipDialog();
                    return;
                }

                // Any auditType other than 0, 1 or 2 makes this tap do nothing.
                if (teacherinfo.getAuditType() == 1) {
                    changeStatus();

                }else if (teacherinfo.getAuditType() == 0){
                    ToastUtil.showToast2("您的资料正在审核中，审核将在1-3个工作日内完成");
                }else if(teacherinfo.getAuditType()==2){
                    showinfoDialog();
                }
                break;
        }
    }
    /**
     * Shown when required details are missing. Its confirm button opens TeacherAuditActivity with
     * the teacher's name; both buttons close the dialog.
     */
    private void showtipDialog(){
        final Dialog deleteDialog = new Dialog(TeacherCenterActivity.this, R.style.Dialog);
        View viewss = LayoutInflater.from(TeacherCenterActivity.this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(viewss);

        TextView okButton = (TextView) viewss.findViewById(R.id.autoupdate_ok);
        okButton.setText("立即完善");
        TextView cancelButton = (TextView) viewss.findViewById(R.id.autoupdate_cancel);
        cancelButton.setText("取消");
        TextView contentText = (TextView) viewss.findViewById(R.id.autoupdate_text);
        contentText.setText("您必须完善相关信息后才可以营业");
        contentText.setGravity(Gravity.CENTER);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherCenterActivity.this, TeacherAuditActivity.class);
                intent.putExtra("teacherName",teacherinfo.getTeacherName());
                startActivity(intent);

                deleteDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Uses the same layout and the same action as showtipDialog, only with different texts; it is
     * shown when auditType is 2.
     */
    private void showinfoDialog(){
        final Dialog deleteDialog = new Dialog(TeacherCenterActivity.this, R.style.Dialog);
        View viewss = LayoutInflater.from(TeacherCenterActivity.this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(viewss);

        TextView okButton = (TextView) viewss.findViewById(R.id.autoupdate_ok);
        okButton.setText("重新提交资料");
        TextView cancelButton = (TextView) viewss.findViewById(R.id.autoupdate_cancel);
        cancelButton.setText("取消");
        TextView contentText = (TextView) viewss.findViewById(R.id.autoupdate_text);
        contentText.setText("您的资料审核未通过，请保证资料信息是您本人并且真实有效，照片清晰准确。");
        contentText.setGravity(Gravity.CENTER);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherCenterActivity.this, TeacherAuditActivity.class);
                intent.putExtra("teacherName",teacherinfo.getTeacherName());
                startActivity(intent);

                deleteDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * 是否已经实名认证
     */
   String realNameValue;
    /**
     * When the status is 0, an empty real name hides the gender and age rows and makes
     * real_name_view clickable, and a real name shows them and turns the click off. A non-zero
     * status leaves realNameValue and the views as they were.
     */
    private void getRealNamestate() {
        new SetAccountContract().getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                   realNameValue=model.getData().getRealName();

                    if (TextUtils.isEmpty(realNameValue)) {
                        teacher_sex_rela.setVisibility(View.GONE);
                        teacher_age_rela.setVisibility(View.GONE);
                        realImage.setImageResource(R.mipmap.jd_btn_1234);
                        realName.setText("未认证");
                       realName.setTextColor(ContextCompat.getColor(TeacherCenterActivity.this, R.color.red));
                       findViewById(R.id.real_name_view).setClickable(true);
                    } else {

                        teacher_sex_rela.setVisibility(View.VISIBLE);
                        teacher_age_rela.setVisibility(View.VISIBLE);
                        findViewById(R.id.real_name_view).setClickable(false);
                        realName.setTextColor(ContextCompat.getColor(TeacherCenterActivity.this, R.color.regist_bottom_color));

                        realImage.setImageResource(R.mipmap.jd_btn_1235);
                        realName.setText("已认证");
                    }
                }

            }
        });
    }


    private void initData(TeacherInfoBean data) {
        // The help count is shown with the suffix 人.
        mTvHelpNum.setText(data.getHelpNumber() + "人");
        mTvName.setText(data.getTeacherName());

        // A certificate number of 0 is shown as blank rather than as "0".
        if(data.getTeacherNumber()==0){
            tv_certificatenum.setText("");
        }else {
            tv_certificatenum.setText(""+data.getTeacherNumber());
        }

        // There is no else branch, so when the URL is empty the text is left as it was.
        if(!TextUtils.isEmpty(data.getImgUrl())){
            mTvCertificate.setText("已设置");
        }
        // The province value is shifted by one to index ProvincesUtils.province, so a province of
        // 0 reads element 1.
        mTvAddress.setText(ProvincesUtils.province[data.getProvince()+1]);

        // The cover path is appended to FileHttpHelper.qiniuHostUrl, and Glide loads it cropped to
        // a circle.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + data.getHeadCover())
                .apply(new RequestOptions().circleCrop()).into(mIvCover);

        mTvJobTitle.setText(lawyerLev[data.getTitle()]);
        mTvHospital.setText(data.getLawFirm());
        mTvType.setText(lawyerType[data.getTeacherType()]);
        // sex 0 leaves gender blank, 1 shows 男, and any other value shows 女.
        if (data.getSex()==0){
        mTvGender.setText("");
        }else {
        mTvGender.setText(data.getSex() == 1 ? "男" : "女");
        }
        // A null age and the literal text "null" are both shown as blank.
        if (data.getAge() == null||data.getAge().equals("null")) {
            mTvAge.setText("");
        } else {
            mTvAge.setText(String.valueOf(data.getAge()));
        }
        mTvIntro.setText(data.getContent());
        mTvBeGood.setText(data.getBeGoodAt());
        mTvStatus.setText(mJobStatus[data.getJobStatus()]);
        // businessStatus 0 sets the button text to 暂停营业 and any other value to 开始营业; changeStatus
        // uses the same mapping after a switch.
        if (data.getBusinessStatus() == 0) {
            mTvComfirm.setText("暂停营业");
        } else {
            mTvComfirm.setText("开始营业");
        }
    }

    /**
     * 获得老师信息
     */
    private void getTeacherInfo() {
        new HomeBlogContract().findTeacherinfo(userId, new BaseCallBack<BaseResponse<TeacherInfoBean>>() {

            @Override
            public void onSuccess(BaseResponse<TeacherInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Replaces the shared record that onClick, the dialogs and changeStatus read.
                    teacherinfo = model.getData();
                    System.out.println("-------teacherinfo-------"+teacherinfo.getBeGoodAt());
                    initData(teacherinfo);
                }

            }
        });
    }

    /**
     * 更改状态
     */
    private void changeStatus() {
        // The request carries the record's ids and the opposite status, so 0 becomes 1 and any
        // other value becomes 0. A JSONException is only printed, and the request is still sent
        // with whatever fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", teacherinfo.getId());
            jsonObject.put("userId", teacherinfo.getUserId());
            jsonObject.put("businessStatus", teacherinfo.getBusinessStatus() == 0 ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HomeBlogContract().updTeacherStatus(jsonObject, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    // The local status and the button text change only after the server reports
                    // success, matching the value that was sent, so no reload is needed.
                    if (teacherinfo.getBusinessStatus() == 0) {
                        teacherinfo.setBusinessStatus(1);
                        mTvComfirm.setText("开始营业");
                    } else {
                        teacherinfo.setBusinessStatus(0);
                        mTvComfirm.setText("暂停营业");
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 triggers this reload; other request codes and
        // cancelled results are ignored here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getTeacherInfo();
        }

    }
}
