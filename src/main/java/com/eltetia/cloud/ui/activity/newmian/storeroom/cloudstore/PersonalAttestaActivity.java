/*
 * Runs a three-step identity check for opening a personal store. Step one collects the name, ID
 * number and expiry, the store area and the phone number, and moves on only after the server
 * accepts the SMS code. Step two collects five photos through ActivityJBAddImg, uploads them one
 * after another and then posts every field in a single JSON request. Step three only shows the
 * result. The current step is never stored in a field: it is read from which of the three panels
 * is visible, so every step change must set all three panels together.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.IDCardValidate;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAttestaActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_back;
    private TextView text_title;
    /**
     * The numbered icons, connecting lines and captions form a three-step progress indicator.
     * setvisibleLayout1 and setvisibleLayout2 recolour them as the flow moves forward, and nothing
     * here turns them back.
     */
    private ImageView attesta_img1, attesta_img2, attesta_img3;
    private View attesta_lines1, attesta_lines2;
    private TextView attesta_text1, attesta_text2, attesta_text3;
    private Button btn_attestation;
    //第一步 输入个人信息和手机号
    private LinearLayout attesta_linear2, attesta_linear1, attesta_linear3;
    private EditText attesta_realname, attesta_idnumber, attesta_detailarea, attesta_telephone;
    private TextView attesta_idnumber_time;
    private TextView attesta_storearea, attesta_telephonecode;
    private LinearLayout idcard_timelinear, idcard_foreverlinear;
    /**
     * These two icons act as a radio pair for the expiry choice: the selected option gets one
     * image and the other option gets the second image.
     */
    private ImageView idcard_time_im, idcard_forever_im;
    private LinearLayout idcard_datatime_linear;
    //1表示获取验证码，2表示已经获取
    private int isClockbtn = 1;
    //第二步 上传手持身份证件 半身照 身份证照片
    private ImageView attesta2_upicade, attesta2_upidcade_state, btn_idcard1, btn_idcard2, attesta2_uphelfphoto_state, attesta2_uphelfphoto, btn_newspaper, btn_helfphoto;
    private ImageView attesta2_upfrontidcard, attesta2_upbackidcard, attesta2_upidentitycard_state, attesta2_upnewspaper, attesta2_upnewspaper_state, op_btn_head;
    private EditText attesta_code;//验证短信验证码

    //根据上传的类型用来区分是哪个文件的Url
    private static int ADDIDCARD = 10000;
    private static int ADDHELFPHOTO = 20000;
    private static int ADDFRONTCARD = 30000;
    private static int ADDBACKCARD = 40000;
    private static int ADDNEWSPAPER = 50000;
    /**
     * These hold what the image picker returned for each slot, either a key starting with "image/"
     * or some other path. Step-two validation requires all five, and upStoreLoadFile uploads them
     * in this order.
     */
    private String addcardUrl, addhelfUrl, addfrontcardUrl, addbackcardUrl, addnewspaperUrl;

    //地址选取器选中的省市区
    private int pro = -1, city = -1, district = -1;
    String address;


    //需要上传的Url
    private String holdIDCardUrl;//手持身份证照片
    private String halfBodyUrl;// 半身照
    private String positiveIDCardUrl;//身份证正面照
    private String backIDCardUrl;//身份证反面照
    private String localNewsUrl;//当地报纸

    /**
     * Seconds left on the SMS resend countdown. handlerText decrements it once per tick and puts
     * it back to 60 when it reaches zero.
     */
    private int time = 60;
    private String idCard;//身份证号
    private int idCardType = 0;//0表示是有期限的，1表示是无期限的
    /**
     * Only the date picker in showDate sets this, so it stays null until a date has been picked.
     */
    private String idCardExpireTime;//身份证到期时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalattesta);
        // initview looks views up with findViewById, so it must run after setContentView has
        // inflated the layout.
        initview();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending countdown messages stops handlerText from touching views after the
        // activity is destroyed.
        handlerText.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Binds every view and routes all clickable ones to onClick. Each photo slot has both an image
     * and a button, and both ids fall into the same case there.
     */
    private void initview() {
        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("填写个人信息");
        //第一步
        attesta_img1 = (ImageView) findViewById(R.id.attesta_img1);
        attesta_img2 = (ImageView) findViewById(R.id.attesta_img2);
        attesta_img3 = (ImageView) findViewById(R.id.attesta_img3);
        attesta_lines1 = findViewById(R.id.attesta_lines1);
        attesta_lines2 = findViewById(R.id.attesta_lines2);
        attesta_text1 = (TextView) findViewById(R.id.attesta_text1);
        attesta_text2 = (TextView) findViewById(R.id.attesta_text2);
        attesta_text3 = (TextView) findViewById(R.id.attesta_text3);
        btn_attestation = (Button) findViewById(R.id.btn_attestation);
        btn_attestation.setOnClickListener(this);
        attesta_idnumber_time = (TextView) findViewById(R.id.attesta_idnumber_time);
        attesta_idnumber_time.setOnClickListener(this);
        attesta_linear2 = (LinearLayout) findViewById(R.id.attesta_linear2);
        attesta_linear1 = (LinearLayout) findViewById(R.id.attesta_linear1);
        attesta_linear3 = (LinearLayout) findViewById(R.id.attesta_linear3);
        attesta_realname = (EditText) findViewById(R.id.attesta_realname);
        attesta_telephone = (EditText) findViewById(R.id.attesta_telephone);
        attesta_idnumber = (EditText) findViewById(R.id.attesta_idnumber);
        attesta_detailarea = (EditText) findViewById(R.id.attesta_detailarea);
        attesta_storearea = (TextView) findViewById(R.id.attesta_storearea);
        attesta_storearea.setOnClickListener(this);
        idcard_timelinear = (LinearLayout) findViewById(R.id.idcard_timelinear);
        idcard_timelinear.setOnClickListener(this);
        idcard_foreverlinear = (LinearLayout) findViewById(R.id.idcard_foreverlinear);
        idcard_foreverlinear.setOnClickListener(this);
        idcard_time_im = (ImageView) findViewById(R.id.idcard_time_im);
        idcard_forever_im = (ImageView) findViewById(R.id.idcard_forever_im);
        idcard_datatime_linear = (LinearLayout) findViewById(R.id.idcard_datatime_linear);
        attesta_telephonecode = (TextView) findViewById(R.id.attesta_telephonecode);
        attesta_telephonecode.setOnClickListener(this);
        attesta_code = (EditText) findViewById(R.id.attesta_code);
        //第二步
        attesta2_upidcade_state = (ImageView) findViewById(R.id.attesta2_upidcade_state);
        attesta2_upicade = (ImageView) findViewById(R.id.attesta2_upicade);
        attesta2_upicade.setOnClickListener(this);
        op_btn_head = (ImageView) findViewById(R.id.op_btn_head);
        op_btn_head.setOnClickListener(this);
        attesta2_uphelfphoto_state = (ImageView) findViewById(R.id.attesta2_uphelfphoto_state);
        attesta2_uphelfphoto = (ImageView) findViewById(R.id.attesta2_uphelfphoto);
        attesta2_uphelfphoto.setOnClickListener(this);
        btn_helfphoto = (ImageView) findViewById(R.id.btn_helfphoto);
        btn_helfphoto.setOnClickListener(this);
        attesta2_upidentitycard_state = (ImageView) findViewById(R.id.attesta2_upidentitycard_state);
        attesta2_upfrontidcard = (ImageView) findViewById(R.id.attesta2_upfrontidcard);
        attesta2_upfrontidcard.setOnClickListener(this);
        btn_idcard1 = (ImageView) findViewById(R.id.btn_idcard1);
        btn_idcard1.setOnClickListener(this);
        attesta2_upbackidcard = (ImageView) findViewById(R.id.attesta2_upbackidcard);
        attesta2_upbackidcard.setOnClickListener(this);
        btn_idcard2 = (ImageView) findViewById(R.id.btn_idcard2);
        btn_idcard2.setOnClickListener(this);
        attesta2_upnewspaper_state = (ImageView) findViewById(R.id.attesta2_upnewspaper_state);
        attesta2_upnewspaper = (ImageView) findViewById(R.id.attesta2_upnewspaper);
        attesta2_upnewspaper.setOnClickListener(this);
        btn_newspaper = (ImageView) findViewById(R.id.btn_newspaper);
        btn_newspaper.setOnClickListener(this);
        // idCardType still has its initial value of 0 here, so the expiry-date row starts visible,
        // matching the "has an expiry" option.
        if (idCardType == 0) {
            idcard_datatime_linear.setVisibility(View.VISIBLE);
        } else {
            idcard_datatime_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the submission from the current text fields plus the fields set by the picker, the
     * uploads and the area selector. It posts the result through StoreRoomPresenter and shows step
     * three when the call succeeds.
     */
    private void addPersonalStore() {
        JSONObject params = new JSONObject();
        try {
            params.put("realName", attesta_realname.getText().toString());//真实姓名
            params.put("idCard", attesta_idnumber.getText().toString());//身份证
            params.put("idCardType", idCardType);//身份证有效期类型
            // Android's org.json removes a key when put is given a null value, so if no expiry
            // date was ever picked, idCardExpireTime is left out of the request.
            params.put("idCardExpireTime", idCardExpireTime);//到期时间
            params.put("holdIDCardUrl", holdIDCardUrl);//手持身份证照片
            params.put("halfBodyUrl", halfBodyUrl);//半身照
            params.put("address", attesta_detailarea.getText().toString());//商家详细地址
            params.put("phone", attesta_telephone.getText().toString());//手机号
            params.put("positiveIDCardUrl", positiveIDCardUrl);//身份证正面照
            // Province, city and district carry the adjusted indices from AddressPopu. For
            // example, a picker province of 24 is sent as 23, with city 0.
            params.put("city", city);//二级id
            params.put("district", district);//三级id
            params.put("backIDCardUrl", backIDCardUrl);//身份证反面照
            params.put("localNewsUrl", localNewsUrl);//当地报纸
            params.put("province", pro);//省级id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布params-----");
        // By the time this callback fires, upload stage 5 has already hidden the loading view,
        // because it calls hideLoadingView straight after starting this request.
        new StoreRoomPresenter().addPersonalInfo(params, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                setvisibleLayout2();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == ADDIDCARD) {
            ArrayList<String> strUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (strUrl != null && strUrl.size() > 0) {
                addcardUrl = strUrl.get(0);
                attesta2_upidcade_state.setImageResource(R.mipmap.jd_btn_1235);
                // A value starting with "image/" is treated as a path relative to
                // FileHttpHelper.qiniuHostUrl. For example, "image/a.jpg" is loaded from
                // qiniuHostUrl + "image/a.jpg". Any other value is passed to Glide as it is.
                if (addcardUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upicade);
                } else {
                    Glide.with(this).load(addcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upicade);
                }
            }
        }
        if (data != null && requestCode == ADDHELFPHOTO) {
            ArrayList<String> strUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (strUrl != null && strUrl.size() > 0) {
                addhelfUrl = strUrl.get(0);
                attesta2_uphelfphoto_state.setImageResource(R.mipmap.jd_btn_1235);
                if (addhelfUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addhelfUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_uphelfphoto);
                } else {
                    Glide.with(this).load(addhelfUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_uphelfphoto);
                }
            }
        }
        if (data != null && requestCode == ADDFRONTCARD) {
            ArrayList<String> strUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (strUrl != null && strUrl.size() > 0) {
                addfrontcardUrl = strUrl.get(0);
                // The front and back ID photos share one state icon, so it is marked only once
                // both fields are non-empty, whichever side arrives second.
                if (!TextUtils.isEmpty(addfrontcardUrl) && !TextUtils.isEmpty(addbackcardUrl)) {
                    attesta2_upidentitycard_state.setImageResource(R.mipmap.jd_btn_1235);
                }
                if (addfrontcardUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addfrontcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upfrontidcard);
                } else {
                    Glide.with(this).load(addfrontcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upfrontidcard);
                }
            }
        }
        if (data != null && requestCode == ADDBACKCARD) {
            ArrayList<String> strUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (strUrl != null && strUrl.size() > 0) {
                addbackcardUrl = strUrl.get(0);
                if (!TextUtils.isEmpty(addfrontcardUrl) && !TextUtils.isEmpty(addbackcardUrl)) {
                    attesta2_upidentitycard_state.setImageResource(R.mipmap.jd_btn_1235);
                }
                if (addbackcardUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addbackcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upbackidcard);
                } else {
                    Glide.with(this).load(addbackcardUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upbackidcard);
                }
            }
        }
        if (data != null && requestCode == ADDNEWSPAPER) {
            ArrayList<String> strUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (strUrl != null && strUrl.size() > 0) {
                addnewspaperUrl = strUrl.get(0);
                attesta2_upnewspaper_state.setImageResource(R.mipmap.jd_btn_1235);
                if (addnewspaperUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addnewspaperUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upnewspaper);
                } else {
                    Glide.with(this).load(addnewspaperUrl)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(attesta2_upnewspaper);
                }
            }
        }
    }

    /**
     * Formats the date as a four-digit year and two-digit month and day joined by dashes, in the
     * default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showDate() {
        //时间选择器，
        new TimePickerView.Builder(PersonalAttestaActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = getTime(date);
                // The chosen date goes both to the visible label and to idCardExpireTime. The
                // step-one check reads the label, while the request sends the field.
                attesta_idnumber_time.setText(str);
                idCardExpireTime = str;
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//显示年月日 默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(17)//标题文字大小
                .setTitleText("身份证到期时间")//标题文字
                .setTitleColor(Color.BLACK)//标题文字颜色
                .isCenterLabel(false)//是否显示为对齐样式
                .build()
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attesta2_upicade://上传手持身份证照片
            case R.id.op_btn_head:
                Intent intent1 = new Intent(this, ActivityJBAddImg.class);
                intent1.putExtra("picture_size", 1);
                startActivityForResult(intent1, ADDIDCARD);
                break;
            case R.id.attesta2_uphelfphoto://半身照
            case R.id.btn_helfphoto:
                Intent intent2 = new Intent(this, ActivityJBAddImg.class);
                intent2.putExtra("picture_size", 1);
                startActivityForResult(intent2, ADDHELFPHOTO);
                break;
            case R.id.attesta2_upfrontidcard://上传身份证正面
            case R.id.btn_idcard1:
                Intent intent3 = new Intent(this, ActivityJBAddImg.class);
                intent3.putExtra("picture_size", 1);
                startActivityForResult(intent3, ADDFRONTCARD);
                break;
            case R.id.attesta2_upbackidcard://上传身份证反面
            case R.id.btn_idcard2:
                Intent intent4 = new Intent(this, ActivityJBAddImg.class);
                intent4.putExtra("picture_size", 1);
                startActivityForResult(intent4, ADDBACKCARD);
                break;
            case R.id.attesta2_upnewspaper://上传当地报纸
            case R.id.btn_newspaper:
                Intent intent5 = new Intent(this, ActivityJBAddImg.class);
                intent5.putExtra("picture_size", 1);
                startActivityForResult(intent5, ADDNEWSPAPER);
                break;
            case R.id.attesta_idnumber_time://选择身份证时间
                showDate();
                break;
            case R.id.attesta_storearea://选择商家区域
                AddressPopu();
                break;
            case R.id.attesta_telephonecode://获取验证码
                // isClockbtn is 2 from the moment the countdown starts until it runs out, so taps
                // during that time do not send another code.
                if (isClockbtn == 1) {
                    SendPhoneMessage();
                }
                break;
            case R.id.btn_attestation:
                //判断当前显示的是哪一步再决定操作
                if (attesta_linear1.getVisibility() == View.VISIBLE && attesta_linear2.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(attesta_realname.getText().toString().trim())) {
                        ToastUtil.showToast2("请输入真实姓名");
                        return;
                    }
                    // The length is measured on the untrimmed text, while the emptiness check
                    // above uses the trimmed text.
                    if (attesta_realname.getText().toString().length() < 2 || attesta_realname.getText().toString().length() > 32) {
                        ToastUtil.showToast2("请输入正确的真实姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(attesta_idnumber.getText().toString().trim())) {
                        ToastUtil.showToast2("请输入身份证号码");
                        return;
                    }
                    // The return value of validate_effective has two meanings. A length of 15 or
                    // 18 is taken as the accepted ID number and stored in idCard. Any other length
                    // is shown to the user as the error message.
                    String validate = IDCardValidate.validate_effective(attesta_idnumber.getText().toString());
                    if (!(validate.length() == 15 || validate.length() == 18)) {
                        ToastUtil.showToast2(validate);
                        return;
                    } else {
                        idCard = validate;
                    }
                    // An expiry date is required only when idCardType is 0. With the long-term
                    // option (1), an empty label passes.
                    if (idCardType == 0 && TextUtils.isEmpty(attesta_idnumber_time.getText().toString().trim())) {
                        ToastUtil.showToast2("请选择身份证到期时间");
                        return;
                    }
                    // Both an area index and non-empty label text are needed. After the picker is
                    // cancelled, the label reads "请选择" but pro is -1, so this still rejects it.
                    if (pro != -1 && !attesta_storearea.getText().toString().isEmpty()) {
                    } else {
                        ToastUtil.showToast2("请选择店铺所在地");
                        return;
                    }
                    if (attesta_detailarea.getText().toString().isEmpty()) {
                        ToastUtil.showToast2("请填写详细地址");
                        return;
                    }
                    // The phone number must pass both RegexUtil.isMobileNumber and
                    // StringUtil.isMobileNO.
                    if (attesta_telephone.getText().toString() != null && RegexUtil.isMobileNumber(attesta_telephone.getText().toString()) && StringUtil.isMobileNO(attesta_telephone.getText().toString())) {
                    } else {
                        ToastUtil.showToast2("请输入正确电话号码");
                        return;
                    }
                    if (TextUtils.isEmpty(attesta_code.getText().toString().trim())) {
                        ToastUtil.showToast2("请输入短信验证码");
                        return;
                    }
                    // Only the success callback of the code verification moves the flow to step
                    // two, so a failed or unanswered check leaves step one on screen.
                    vevifyPhonecode(attesta_telephone.getText().toString(), attesta_code.getText().toString());
                } else if (attesta_linear1.getVisibility() == View.GONE && attesta_linear2.getVisibility() == View.VISIBLE && attesta_linear3.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(addcardUrl)) {
                        ToastUtil.showToast2("请上传手持身份证照片");
                        return;
                    }
                    if (TextUtils.isEmpty(addhelfUrl)) {
                        ToastUtil.showToast2("请上传半身照");
                        return;
                    }
                    if (TextUtils.isEmpty(addfrontcardUrl)) {
                        ToastUtil.showToast2("请上传身份证正面照片");
                        return;
                    }
                    if (TextUtils.isEmpty(addbackcardUrl)) {
                        ToastUtil.showToast2("请上传身份证反面照片");
                        return;
                    }
                    if (TextUtils.isEmpty(addnewspaperUrl)) {
                        ToastUtil.showToast2("请上传当地报纸照片");
                        return;
                    }
                    // The chain starts at stage 1 on every submit, so a retry after a failure
                    // uploads all five photos again.
                    upStoreLoadFile(1);
                } else if (attesta_linear1.getVisibility() == View.GONE && attesta_linear2.getVisibility() == View.GONE && attesta_linear3.getVisibility() == View.VISIBLE) {
                    finish();
                }
                break;
            case R.id.hometitle_fanhui:
                // From step two, back returns to step one without resetting the progress
                // indicator. From step one or step three it closes the activity.
                if (attesta_linear2.getVisibility() == View.VISIBLE) {
                    attesta_linear1.setVisibility(View.VISIBLE);
                    attesta_linear2.setVisibility(View.GONE);
                    attesta_linear3.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            // idCardType 0 means the card has an expiry date and shows the date row. Choosing 1
            // hides the row but leaves any picked date in idCardExpireTime.
            case R.id.idcard_timelinear://选择有期限
                idCardType = 0;
                idcard_time_im.setImageResource(R.mipmap.zc_btn_002);
                idcard_forever_im.setImageResource(R.mipmap.zc_btn_001);
                idcard_datatime_linear.setVisibility(View.VISIBLE);
                break;
            case R.id.idcard_foreverlinear://选择长期
                idCardType = 1;
                idcard_forever_im.setImageResource(R.mipmap.zc_btn_002);
                idcard_time_im.setImageResource(R.mipmap.zc_btn_001);
                idcard_datatime_linear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //依次上传五张照片，全部成功后提交认证信息
    private void upStoreLoadFile(final int uploadType) {
        // This runs at each of the five stages, and the loading view is hidden only after stage 5
        // or on the first failure.
        showLoadingView("上传中,请稍后");
        if (uploadType == 1) {
            // Each stage uploads one local image under "image/homeShop" with a ".jpg" suffix. Its
            // success callback stores the returned path and calls this method with the next stage
            // number, so the uploads run strictly one after another.
            FileHttpHelper.getInstance().upLoadFile(addcardUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String urlPath) {
                    holdIDCardUrl = urlPath;
                    upStoreLoadFile(2);
                }

                @Override
                public void onFail() {
                    // A failure stops the chain. Paths stored by earlier stages stay in their
                    // fields until the next run overwrites them.
                    hideLoadingView();
                    ToastUtil.showToast2("上传失败，请重试");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
        if (uploadType == 2) {
            FileHttpHelper.getInstance().upLoadFile(addhelfUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String urlPath) {
                    halfBodyUrl = urlPath;
                    upStoreLoadFile(3);
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                    ToastUtil.showToast2("上传失败，请重试");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
        if (uploadType == 3) {
            FileHttpHelper.getInstance().upLoadFile(addfrontcardUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String urlPath) {
                    positiveIDCardUrl = urlPath;
                    upStoreLoadFile(4);
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                    ToastUtil.showToast2("上传失败，请重试");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
        if (uploadType == 4) {
            FileHttpHelper.getInstance().upLoadFile(addbackcardUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String urlPath) {
                    backIDCardUrl = urlPath;
                    upStoreLoadFile(5);
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                    ToastUtil.showToast2("上传失败，请重试");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
        if (uploadType == 5) {
            FileHttpHelper.getInstance().upLoadFile(addnewspaperUrl, "image/homeShop", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String urlPath) {
                    localNewsUrl = urlPath;
                    // The last stage submits the form right away and then hides the loading view
                    // without waiting for that request to finish.
                    addPersonalStore();
                    hideLoadingView();
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                    ToastUtil.showToast2("上传失败，请重试");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
    }

    /**
     * Requests an SMS code for the phone text as typed, with no validation here, passing 7 as the
     * second argument. A reply with status code 0 starts the 60-second countdown.
     */
    private void SendPhoneMessage() {
        new RegisterContract().getPhoneCode(attesta_telephone.getText().toString(), 7, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    reminderText();
                }
            }
        });
    }

    /**
     * Asks the server to check the SMS code for this phone number against the user id from
     * SharedPreferencesControl.getUserId2. The success callback switches the screen to step two.
     */
    private void vevifyPhonecode(String bindphone, String iCord) {
        new StoreRoomPresenter().verifycode(SharedPreferencesControl.getInstance().getUserId2(), bindphone, iCord, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                setvisibleLayout1();
            }
        });
    }

    /**
     * The Handler is created with the default constructor while the activity is being built, so it
     * runs message 1 on the main thread. Each message either shows the seconds left and schedules
     * the next tick one second later, or, at zero, enables the button again.
     */
    Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time > 0) {
                    isClockbtn = 2;
                    attesta_telephonecode.setTextColor(Color.parseColor("#999999"));
                    attesta_telephonecode.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The first tick shows 60 and the last one shows 1. About 61 seconds after the
                    // countdown starts, a tick finds time at 0 and restores "获取验证码".
                    attesta_telephonecode.setText("重新获取（" + time + "）");
                    time--;
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                } else {
                    isClockbtn = 1;
                    attesta_telephonecode.setTextColor(Color.parseColor("#ffffff"));
                    attesta_telephonecode.setBackgroundColor(Color.parseColor("#5f9bf8"));
                    attesta_telephonecode.setText("获取验证码");
                    time = 60;
                }
            }
        }
    };

    //开始验证码倒计时
    private void reminderText() {
        // Setting isClockbtn here blocks repeat sends during the first second, before the first
        // tick has changed the label.
        isClockbtn = 2;
        // Clearing any pending tick first keeps two countdown chains from running side by side and
        // decrementing time twice per second.
        handlerText.removeMessages(1);
        handlerText.sendEmptyMessageDelayed(1, 1000);
    }

    //验证完成 切换界面
    private void setvisibleLayout1() {
        attesta_linear1.setVisibility(View.GONE);
        attesta_linear2.setVisibility(View.VISIBLE);
        attesta_linear3.setVisibility(View.GONE);
        attesta_lines1.setBackgroundColor(Color.parseColor("#5f9bf8"));
        attesta_img2.setImageResource(R.mipmap.jd_btn_1239);
        attesta_text2.setTextColor(Color.parseColor("#41577a"));
        text_title.setText("上传相关证件");
        btn_attestation.setText("提交认证");
    }

    /**
     * Shows step three and marks the second connector line, third icon and third caption as
     * reached, on top of the step-two markings.
     */
    private void setvisibleLayout2() {
        attesta_linear1.setVisibility(View.GONE);
        attesta_linear2.setVisibility(View.GONE);
        attesta_linear3.setVisibility(View.VISIBLE);
        attesta_lines1.setBackgroundColor(Color.parseColor("#5f9bf8"));
        attesta_img2.setImageResource(R.mipmap.jd_btn_1239);
        attesta_text2.setTextColor(Color.parseColor("#41577a"));
        attesta_lines2.setBackgroundColor(Color.parseColor("#5f9bf8"));
        attesta_img3.setImageResource(R.mipmap.jd_btn_1241);
        attesta_text3.setTextColor(Color.parseColor("#41577a"));
        text_title.setText("提交认证");
        btn_attestation.setText("查看认证状态");
    }

    /**
     * Opens the area picker as a popup and dims the window to 40% opacity while it is open.
     * Confirm, cancel and any dismissal all restore full opacity.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share a flag that they can change. A
        // fresh array is made for each popup, so every opening starts unconfirmed.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The flag is set before the popup is dismissed, so the dismiss listener sees this
                // popup as confirmed.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For picker province values 1, 24, 26 and 31, the picker's second level is used
                // as the district and city becomes 0. For example, pro 24 and city 3 give pro 23,
                // district 2, city 0. Otherwise every index drops by one: pro 5, city 2, district
                // 4 give 4, 1, 3. The dismiss listener redoes this from the raw picker values, so
                // running both gives the same result.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres();
                attesta_storearea.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the selection back to -1 and puts the placeholder text back, so
                // step-one validation fails until an area is confirmed.
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                attesta_storearea.setText(address);
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity is restored on every dismissal, including back presses and taps
                // outside the popup that skip the confirm and cancel buttons.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Back or a tap outside leaves the area and its text as they were.
                if (!confirmed[0]) {
                    return;
                }
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                // This applies the same index adjustment as the confirm button. After a confirm
                // it reads the picker again and also updates the area text on screen.
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
                attesta_storearea.setText(Common.formatCityString(address));
            }
        });
    }


}
