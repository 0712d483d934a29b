/*
 * Collects a teacher's certificate image and number and submits them for teacher verification once
 * the account is real-name verified. checkInfo enables the submit button only when a number is
 * typed, an image is chosen and the real-name label shows the verified text. It reruns after each
 * text edit, after the account status loads and after each returning screen. CertificateActivity
 * supplies the image through onActivityResult, and RealNameStatusActivity reports real-name
 * verification the same way. On submit, commit first uploads the chosen image, then calls itself
 * again with the uploaded URL to send the JSON request, and finishes on success.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.newmian.hospital.CertificateActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAuditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This label's text also serves as the real-name state: checkInfo compares it with the
     * verified string, so the text set here and in onActivityResult must match that string
     * exactly.
     */
    public TextView realTv;

    private ImageView realIm;
    public TextView commitBtn;
    private ImageView cardIm;
    EditText editText;
    String teacherName;
    String from;
    /**
     * Holds either the value returned from CertificateActivity or, after upload, the uploaded URL;
     * commit tells the two apart by whether it contains 'teacher'.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_audit);
        initView();
        getRealNamestate();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.hometitle_name);
        textView.setText("完善资料认证");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        // teacherName comes from the launching intent and is sent unchanged in the request.
        teacherName=getIntent().getStringExtra("teacherName");
        commitBtn = (TextView) findViewById(R.id.commit_btn);
        commitBtn.setClickable(false);
        findViewById(R.id.real_view).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        realTv = (TextView) findViewById(R.id.real_tv);
        realIm = (ImageView) findViewById(R.id.real_im);
        findViewById(R.id.ima_view).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.input_tv);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button after every edit, so clearing the number disables
                // it again.
                checkInfo();
            }
        });

        cardIm = (ImageView) findViewById(R.id.temp_im);
        commitBtn.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#b4bbbb"))
                .setRadius(DisplayUtils.dp2px(this, 5)).create());
        commitBtn.setTextColor(ContextCompat.getColor(this, R.color.bg_color_012));
        // Set again because setOnClickListener above makes the view clickable; without this line
        // the disabled button would still respond to taps.
        commitBtn.setClickable(false);



    }



    private void commit() {
        // A value containing 'teacher' is treated as already uploaded and is sent; any other value
        // is uploaded first through uploadImg.
        if(imageUrl!=null&&imageUrl.contains("teacher")){
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException here is only printed, and the request is still sent with
                // whatever fields were added before it.
                jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
                jsonObject.put("teacherName", teacherName);
                jsonObject.put("imgUrl", imageUrl);
                jsonObject.put("teacherNumber", editText.getText().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new HomeBlogContract().identityteacherAuthent(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // In this handler only status code 0 shows the success toast and closes the
                    // screen; other codes leave the form as it is.
                    if(model.getStatusCode()==0){
                        ToastUtil.showToast("提交成功");
                        finish();
                    }
                }
            });

        }else {
            uploadImg(imageUrl);
        }



    }
    /**
     * Uploads the file under the image/teacher prefix with a .jpg suffix. On success the returned
     * URL replaces imageUrl and commit runs again, taking the submit branch if that URL contains
     * 'teacher'. onFail and progress are empty, so a failed upload leaves the form unchanged for
     * another tap.
     */
    public void uploadImg(String pathUpload) {
        FileHttpHelper.getInstance().upLoadFile(pathUpload, "image/teacher", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String url) {
                TeacherAuditActivity.this.imageUrl = url;
                commit();
            }

            @Override
            public void onFail() {

            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    private void getRealNamestate() {
        new SetAccountContract().UserAccount(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                // Status 0 shows the unverified label and 1 the verified one; any other value
                // leaves the layout's label untouched before checkInfo runs.
                int realNameStatus = model.getData().getRealNameStatus();
                if (realNameStatus == 0) {
                    realTv.setText("未认证");
                    realTv.setTextColor(Color.parseColor("#e81d23"));
                    realIm.setImageResource(R.mipmap.jd_btn_1234);

                } else if (realNameStatus == 1) {
                    realTv.setText("已认证");
                    realIm.setImageResource(R.mipmap.jd_btn_1235);
                    realTv.setTextColor(Color.parseColor("#62be06"));

                }
                checkInfo();
            }
        });

    }


    private void checkInfo() {
        // b, c and d record the number, image and real-name checks, and all three must hold to
        // enable submit; a typed number and a verified account with no image keep the button
        // disabled.
        boolean b = false, c = false, d = false;
        if (editText.getText().length() > 0) {
            b = true;
        }
        if (imageUrl != null && !imageUrl.equals("")) {
            c = true;
        }
        if (realTv.getText().equals("已认证")) {
            d = true;
        }


        if (b && c && d) {
            commitBtn.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(Color.parseColor("#f7a880"))
                    .setRadius(DisplayUtils.dp2px(this, 5)).create());
            commitBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
            commitBtn.setClickable(true);

        } else {
            commitBtn.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(Color.parseColor("#b4bbbb"))
                    .setRadius(DisplayUtils.dp2px(this, 5)).create());
            commitBtn.setTextColor(ContextCompat.getColor(this, R.color.bg_color_012));
            commitBtn.setClickable(false);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.real_view:
                Intent intent = new Intent(this, RealNameStatusActivity.class);
                // onActivityResult matches request code 101 and marks the account verified only
                // when the result code is also 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.commit_btn:
                commit();
                break;
            case R.id.ima_view:
                Intent intent2 = new Intent(this, CertificateActivity.class);
                intent2.putExtra("is_show_view", false);
                // Request code 102 brings back the chosen image; CertificateActivity is started
                // with is_show_view set to false.
                startActivityForResult(intent2, 102);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under 102 that carries data replaces imageUrl with its image_url extra, shows
        // it with centre crop and rounded corners, and rechecks the form; the result code is not
        // checked here.
        if (requestCode == 102 && data != null) {
            imageUrl = data.getStringExtra("image_url");
            Glide.with(this).load(imageUrl).apply(new RequestOptions()
                    .transforms( new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(this, 5))))
                    .into(cardIm);
            checkInfo();
        }
        if (requestCode == 101 && resultCode == 101) {
            realTv.setText("已认证");
            realIm.setImageResource(R.mipmap.jd_btn_1235);
            realTv.setTextColor(Color.parseColor("#62be06"));
            checkInfo();

        }
    }
}
