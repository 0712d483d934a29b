/*
 * An Android screen that lets the user request verification either as an individual, with front
 * and back ID photos, or as a group, with one document photo. On creation it binds the views and
 * asks SetAccountPresenter for the account, whose reply arrives in getAccount and sets the status
 * icon and text. Tapping an image area opens ActivityJBAddImg for a result, and onActivityResult
 * keeps the first returned path and previews it with Glide. Submit checks the chosen mode and
 * chains the uploads: individual uploads the front and then the back, group uploads one photo.
 * After the last upload, addVCertify posts the JSON, while the loading view is shown when uploads
 * start and hidden on a failed upload or on the server reply.
 */
package com.eltetia.cloud.ui.activity.setting.certification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即认证
 */
public class JoinCertificationActivity extends BaseActivity implements View.OnClickListener ,  SetAccountContract.AccountView {

    private TextView hometitle_name;
    private ImageView img_certifystate;//是否认证图片
    private TextView certify_state;//是否认证
    private ImageView attesta2_positive_state;
    private ImageView attesta2_back_state;
    private ImageView attesta2_positive;
    private ImageView attesta2_back;
    private ImageView attesta_group;
    private TextView btn_cardcomfire;//提交按钮
    private TextView certify_type1;//个人
    private TextView certify_type2;//团体
    private LinearLayout certify_typelinear1;//个人
    private LinearLayout certify_typelinear2;//团体
    private View certify_line1;
    private View certify_line2;


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so each returned image fills the right slot.
     */
    private static final int ADD_positivecard = 100;//正面
    private static final int ADD_backcard = 200;//反面
    private static final int ADD_group = 300;//群组

    //个人 0    团体 1
    private int sort=0;

    /**
     * Paths returned by the picker, used both for preview and as upload sources; an empty or null
     * value blocks submit for the mode that needs it.
     */
    private String mImageUrl1;//正
    private String mImageUrl2;//反
    private String mImageUrl3;//团体

    /**
     * URLs returned by the uploader and sent by addVCertify; in group mode idPositive holds the
     * group photo and idBack holds the string "null".
     */
    private String idPositive;//正 URL
    private String idBack;//反 URL
    /**
     * Set only by getAccount; values other than 0 or 1 leave the status icon and text as they are
     * in the layout.
     */
    private int autonym;//是否认证 0:未认证 1:已认证
    private ImageView op_btn_positive;//选择正面身份证图片
    private ImageView op_btn_backidcard;//选择反面身份证图片
    private ImageView op_btn_group;//选择团体照片




    private SetAccountPresenter AccountPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify);
        // The presenter must exist before getAccountSecurity runs two lines below, since that call
        // goes through it.
        AccountPre = new SetAccountPresenter(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);//返回
        hometitle_name=findViewById(R.id.hometitle_name);
        hometitle_name.setText("v认证");
        getAccountSecurity();

        btn_cardcomfire=findViewById(R.id.btn_cardcomfire);//提交
        btn_cardcomfire.setOnClickListener(this);

        img_certifystate=findViewById(R.id.img_certifystate);//是否认证图片
        certify_state=findViewById(R.id.certify_state);//是否认证
        attesta2_positive_state=findViewById(R.id.attesta2_positive_state);
        attesta2_back_state=findViewById(R.id.attesta2_back_state);
        attesta2_positive=findViewById(R.id.attesta2_positive);//正面身份证图片
        op_btn_positive=findViewById(R.id.op_btn_positive);//选择图片
        attesta2_positive.setOnClickListener(this);//正面身份证图片
        op_btn_positive.setOnClickListener(this);
        attesta2_back=findViewById(R.id.attesta2_back);//反面身份证图片
        attesta2_back.setOnClickListener(this);//反面身份证图片
        op_btn_backidcard=findViewById(R.id.op_btn_backidcard);//选择图片
        op_btn_backidcard.setOnClickListener(this);
        certify_type1=findViewById(R.id.certify_type1);//个人
        certify_type1.setOnClickListener(this);
        certify_type2=findViewById(R.id.certify_type2);//团体
        certify_type2.setOnClickListener(this);
        certify_line1=findViewById(R.id.certify_line1);
        certify_line2=findViewById(R.id.certify_line2);
        attesta_group=findViewById(R.id.attesta_group);
        attesta_group.setOnClickListener(this);
        op_btn_group=findViewById(R.id.op_btn_group);
        op_btn_group.setOnClickListener(this);
        certify_typelinear1=findViewById(R.id.certify_typelinear1);//个人
        certify_typelinear2=findViewById(R.id.certify_typelinear2);//团体
    }

    /**获取用户账户信息*/
    public void getAccountSecurity() {
        // Asks for the account of the stored user id; the reply comes back through getAccount of
        // the AccountView contract this class implements.
        AccountPre .getUserAccount( SharedPreferencesControl.getInstance().getUserId2());
    }
    @Override
    public void getAccount(UserAccountBean data) {
        autonym = data.getRealNameStatus();
        if (autonym==1){//1:已认证
            img_certifystate.setImageResource(R.mipmap.tx_image_6035);
            certify_state.setText("已认证");
        }else  if (autonym==0){//0:未认证
            img_certifystate.setImageResource(R.mipmap.tx_image_6036);
            certify_state.setText("未认证");
        }
    }


    //app_添加/更新mot_v认证记录
    private void addVCertify(){
        // A JSONException here is only printed, so the request is still sent with whatever fields
        // were put before it.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("sort",sort);//个人 0    团体 1
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("idPositive",idPositive );//身份证正面
            jsonObject.put("idBack", idBack);//身份证反面
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only onSuccess is overridden, so this screen hides its loading view here only when the
        // server answers.
        MainHomePresenter mainHomePresenter = new MainHomePresenter();
        mainHomePresenter.addVExamine(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Any status hides the loading view; only status code 0 shows the success toast
                // and closes the screen.
                hideLoadingView();
                if (model.getStatusCode()==0){
                    ToastUtil.showToast2("提交成功");
                    finish();
                }else {
                    ToastUtil.showToast2("提交失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.btn_cardcomfire://提交
                // Individual mode needs both photos; a missing one stops with a toast before any
                // loading view or upload starts.
                if (sort==0){//个人
                    if (TextUtils.isEmpty(mImageUrl1)){
                        ToastUtil.showToast2("请上传手持身份证正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(mImageUrl2)){
                        ToastUtil.showToast2("请上传手持身份证反面照");
                        return;
                    }
                    addLoadFile();
                }else if (sort==1){//团体
                    // The back field is set to the literal string "null" for group requests, and
                    // it is set even when the check below then stops the submit.
                    idBack="null";
                    if (TextUtils.isEmpty(mImageUrl3)){
                        ToastUtil.showToast2("请上传企业或组织团体的相关证照");
                        return;
                    }
                    addLoadGroupFile();
                }
                break;
            case R.id.certify_type1://个人
                // Switching tabs changes the highlight color, the underline and which input panel
                // shows, and sets sort; images already picked in the other mode are kept.
                certify_type1.setTextColor(Color.parseColor("#f8441a"));
                certify_line1.setVisibility(View.VISIBLE);
                certify_type2.setTextColor(Color.parseColor("#676767"));
                certify_line2.setVisibility(View.GONE);
                certify_typelinear1.setVisibility(View.VISIBLE);
                certify_typelinear2.setVisibility(View.GONE);
                sort=0;
                break;
            case R.id.certify_type2://团体
                certify_type2.setTextColor(Color.parseColor("#f8441a"));
                certify_line2.setVisibility(View.VISIBLE);
                certify_type1.setTextColor(Color.parseColor("#676767"));
                certify_line1.setVisibility(View.GONE);
                certify_typelinear1.setVisibility(View.GONE);
                certify_typelinear2.setVisibility(View.VISIBLE);
                sort=1;
                break;
            case R.id.attesta2_back://身份证反面
            case R.id.op_btn_backidcard://选择身份证反面图片
                // All three pickers ask for one picture through "picture_size" = 1 and differ only
                // in their request code.
                Intent intent2 = new Intent(JoinCertificationActivity.this, ActivityJBAddImg.class);
                intent2.putExtra("picture_size", 1);
                JoinCertificationActivity.this.startActivityForResult(intent2, ADD_backcard);
                break;
            case R.id.attesta2_positive://身份证正面
            case R.id.op_btn_positive://选择身份证正面图片
                Intent intent1 = new Intent(JoinCertificationActivity.this, ActivityJBAddImg.class);
                intent1.putExtra("picture_size", 1);
                JoinCertificationActivity.this.startActivityForResult(intent1, ADD_positivecard);
                break;
            case R.id.attesta_group://团体照片
            case R.id.op_btn_group://选择团体照片
                Intent intent3 = new Intent(JoinCertificationActivity.this, ActivityJBAddImg.class);
                intent3.putExtra("picture_size", 1);
                JoinCertificationActivity.this.startActivityForResult(intent3, ADD_group);
                break;

        }
    }


    //获取图片URL
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //身份证正面
        if (data != null && requestCode == ADD_positivecard) {
            ArrayList<String> stringExtra = data.getStringArrayListExtra("IMAGE_URL");
            if (stringExtra != null && stringExtra.size() > 0) {
                mImageUrl1 = stringExtra.get(0);
                // A path such as "image/abc.jpg" is loaded as qiniuHostUrl + "image/abc.jpg",
                // while any other path is loaded as given; both previews get corners rounded by
                // 25.
                if (mImageUrl1.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl1).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta2_positive);
                }else {
                    Glide.with(this).load(mImageUrl1).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta2_positive);
                }
                // Switches the side's status icon to mark that a front photo is chosen; the group
                // photo has no such icon.
                attesta2_positive_state.setImageResource(R.mipmap.jd_btn_1235);
            }
        }

        //身份证反面
        if (data != null && requestCode == ADD_backcard) {
            ArrayList<String> stringExtra = data.getStringArrayListExtra("IMAGE_URL");
            if (stringExtra != null && stringExtra.size() > 0) {
                mImageUrl2 = stringExtra.get(0);
                if (mImageUrl2.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl2).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta2_back);
                }else {
                    Glide.with(this).load(mImageUrl2).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta2_back);
                }
                attesta2_back_state.setImageResource(R.mipmap.jd_btn_1235);
            }
        }
        //团体照片
        if (requestCode == ADD_group) {
            if (data != null) {
                ArrayList<String> stringExtra = data.getStringArrayListExtra("IMAGE_URL");
                if (stringExtra != null && stringExtra.size() > 0) {
                    mImageUrl3 = stringExtra.get(0);
                    if (mImageUrl3.startsWith("image/")) {
                        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl3).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta_group);
                    }else {
                        Glide.with(this).load(mImageUrl3).apply(new RequestOptions().transform(new RoundedCorners(25))).into(attesta_group);
                    }
                }
            }
        }
    }


    //上传图片   身份证正面
    private void addLoadFile() {
        // The loading view shown here stays up through addLoadFile2 and addVCertify and is hidden
        // only by a failed upload or by the server reply.
        showLoadingView("认证提交中");
        // Uploads under the "image/authentication" prefix with a ".jpg" suffix; success starts the
        // back upload, so the two uploads run in sequence and the record is sent only after both
        // succeed.
        FileHttpHelper.getInstance().upLoadFile(mImageUrl1, "image/authentication", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String imageBackUrl) {
                idPositive=imageBackUrl;
                addLoadFile2();
            }
            @Override
            public void onFail() {
                // A failed front upload ends the chain here: the loading view is hidden, no back
                // upload or record is sent, and no message is shown.
                hideLoadingView();
            }
            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    //上传图片   身份证反面
    private void addLoadFile2() {
        // No showLoadingView here, because addLoadFile already shows it before calling this.
        FileHttpHelper.getInstance().upLoadFile(mImageUrl2, "image/authentication", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String imageBackUrl) {
                // Replaces any "null" left in idBack by an earlier group submit before the record
                // is sent.
                idBack=imageBackUrl;
                addVCertify();
            }
            @Override
            public void onFail() {
                // A failed back upload hides the loading view, and idPositive keeps the front URL
                // from this attempt for a later retry, which uploads the front again anyway.
                hideLoadingView();
            }
            @Override
            public void progress(String key, double percent) {
            }
        });
    }
    //上传图片   团体
    private void addLoadGroupFile() {
        // The group flow needs a single upload, so it shows its own loading view and calls
        // addVCertify directly on success.
        showLoadingView("认证提交中");
        FileHttpHelper.getInstance().upLoadFile(mImageUrl3, "image/authentication", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String imageBackUrl) {
                // The group photo goes into the front field, and idBack keeps the "null" set in
                // onClick, so the server tells the modes apart by sort.
                idPositive=imageBackUrl;
                addVCertify();
            }
            @Override
            public void onFail() {
                hideLoadingView();
            }
            @Override
            public void progress(String key, double percent) {
            }
        });
    }

}
