/*
 * Lets a doctor submit identity verification made of a practice number typed into editText, a
 * certificate image and real-name status. checkInfo enables the submit button only when all three
 * are present, and it re-runs after each text edit and each returned result. Real-name status
 * lives only in realTv's text, which is set by the account lookup started in onCreate or by result
 * 101 from RealNameStatusActivity. The certificate path arrives from CertificateActivity under
 * request 102. On submit, commit uploads a not-yet-uploaded image through uploadImg, whose success
 * stores the returned name and calls commit again, which then posts the JSON request.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAuditActivity extends BaseActivity implements View.OnClickListener {

    public TextView commitBtn;
    public TextView realTv;
    EditText editText;
    private ImageView cardIm;
    private ImageView realIm;

    /**
     * Holds either the path returned by CertificateActivity or, after uploadImg succeeds, the name
     * the uploader returned; commit tells them apart by the substring "hospital".
     */
    String imageUrl;
    /**
     * Sent as "id" in the authentication request; taken from the "infoId" extra.
     */
    String infoId;
    /**
     * Read from the "create" extra; only the exact value "create" sends the user to
     * DoctorCenterActivity after success, any other value including null posts the EventBus event
     * instead.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_audit);
       initView();

       // The lookup is asynchronous, so until it answers realTv keeps its layout text and
       // checkInfo treats real-name status as missing.
       getRealNamestate();
    }


    private void initView() {



        ((TextView) findViewById(R.id.hometitle_name)).setText("身份认证");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        infoId = getIntent().getStringExtra("infoId");
        from = getIntent().getStringExtra("create");

        commitBtn = findViewById(R.id.commit_btn);
        // Starts disabled; checkInfo is the only place that makes it clickable again.
        commitBtn.setClickable(false);
        findViewById(R.id.real_view).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        realTv = findViewById(R.id.real_tv);
        realIm = findViewById(R.id.real_im);
        findViewById(R.id.ima_view).setOnClickListener(this);
        editText = findViewById(R.id.input_tv);
        // Each edit re-checks all three conditions, so clearing the number disables the button
        // again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInfo();
            }
        });

        cardIm = findViewById(R.id.temp_im);

        // Same disabled style that checkInfo's else branch applies, so the first screen matches
        // the state after a failed check.
        commitBtn.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#b4bbbb"))
                .setRadius(DisplayUtils.dp2px(this,5))
                .create());
        commitBtn.setTextColor(ContextCompat.getColor(this,R.color.bg_color_012));
        commitBtn.setClickable(false);

    }

    private void commit(){
        //图片已上传到服务器
        if (imageUrl != null && imageUrl.contains("hospital")){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",infoId);
                jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
                jsonObject.put("imgUrl",imageUrl);
                jsonObject.put("practiceNumber",editText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new HospitalPresenter().identityAuthentication(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // Only status code 0 counts as success; any other code shows nothing here and
                    // the screen stays open.
                    if (model.getStatusCode() == 0){
                        ToastUtil.showToast("提交成功");
                        if (from != null && from.equals("create")){
                            Intent intent = new Intent(DoctorAuditActivity.this, DoctorCenterActivity.class);
                            startActivity(intent);
                        }else {
                            EventBus.getDefault().post("doc_info");
                        }
                        DoctorAuditActivity.this.finish();
                    }
                }
            });
        }else {
            uploadImg(imageUrl);
        }
    }

    public void uploadImg(String pathName){
        // Uploads under the "image/hospital" folder with a ".jpg" suffix.
        FileHttpHelper.getInstance().upLoadFile(pathName, "image/hospital", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String fileName) {
                // Replacing the local path with the returned name lets the second pass through
                // commit take the request branch when that name contains "hospital".
                DoctorAuditActivity.this.imageUrl = fileName;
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

    private void getRealNamestate(){
        new SetAccountContract().UserAccount(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                // Status 0 shows the unverified label and icon, 1 the verified ones; any other
                // value leaves realTv unchanged, which keeps submit disabled.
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
            }
        });
    }

    /**
     * Recomputes the button's style and clickability from the current screen state alone; it has
     * no memory of earlier results.
     */
    private void checkInfo(){
        boolean hasDoctorNumber = false ,hasImage = false,isRealNameVerified = false;

        //医生编号检查
        if (editText.getText().length() > 0){
            hasDoctorNumber = true;
        }
        //图片检查
        if (imageUrl != null && !imageUrl.equals("")){
            hasImage = true;
        }
        //实名认证检查
        if (realTv.getText().equals("已认证")){
            isRealNameVerified =true;
        }
        if (hasDoctorNumber && hasImage && isRealNameVerified){
            commitBtn.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(Color.parseColor("#f7a880"))
                    .setRadius(DisplayUtils.dp2px(this,5))
                    .create());
            commitBtn.setTextColor(ContextCompat.getColor(this,R.color.white));
            commitBtn.setClickable(true);
        }else {
            commitBtn.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(Color.parseColor("#b4bbbb"))
                    .setRadius(DisplayUtils.dp2px(this,5))
                    .create());
            commitBtn.setTextColor(ContextCompat.getColor(this,R.color.bg_color_012));
            commitBtn.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.real_view:
                Intent intent  = new Intent(DoctorAuditActivity.this, RealNameStatusActivity.class);
                // Request 101; onActivityResult accepts only result code 101 from it as verified.
                startActivityForResult(intent,101);
                break;
            case R.id.ima_view:
                Intent intent1 = new Intent(this, CertificateActivity.class);
                // Launches the certificate picker with "is_show_view" set to false; its result
                // comes back under request 102.
                intent1.putExtra("is_show_view",false);
                startActivityForResult(intent1,102);
                break;
            case R.id.commit_btn:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       // Any result code is accepted for request 102 as long as data is present; a missing
       // "image_url" sets imageUrl to null and disables submit.
       if (requestCode == 102 && data != null){
           //证件图片
           imageUrl = data.getStringExtra("image_url");
           RequestOptions requestOptions =new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(this, 5)));
           Glide.with(this).load(imageUrl).apply(requestOptions).into(cardIm);
           checkInfo();
       }
       // Both request and result code must be 101; the label is then set directly without querying
       // the account again.
       if (requestCode == 101 && resultCode == 101){
           realTv.setText("已认证");
           realIm.setImageResource(R.mipmap.jd_btn_1235);
           realTv.setTextColor(Color.parseColor("#62be06"));
           checkInfo();
       }

    }
}
