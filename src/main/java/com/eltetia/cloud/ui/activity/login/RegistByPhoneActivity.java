/*
 * Drives phone-number sign-up. The user enters a phone number, requests an SMS code, types a
 * password and accepts the agreement, and the activity checks these locally before passing a JSON
 * body to the presenter. The presenter answers through the view callbacks. showCheckCode stores
 * the returned token, and registerFinish logs in at once with the same phone and password.
 * onLogFinish then signs into the chat service, saves login type 1 and opens the main screen. A
 * 60-second CountDownTimer limits code requests and is cancelled in onDestroy.
 */
package com.eltetia.cloud.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LoginTextWacher;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the register and the login view contracts, so the one presenter built in
 * onCreate can report the sign-up result and then the follow-up login to the same screen.
 */
public class RegistByPhoneActivity extends BaseActivity implements View.OnClickListener, RegisterContract.RegisterView, RegisterContract.LoginView {


    private EditText phoneNumEt;
    private ImageView phoneNumDelBtn;
    private EditText phoneCodeEt;
    private ImageView checkCodeDelBtn;
    private TextView getCheckcodeBtn;
    private EditText phonePswEt;
    private ImageView pswDelBtn;
    private TextView agreenView;
    private ImageView agreenIm;
    private Button registBtn;
    private ImageView pswShowTag;
    private RegisterPresenter presenter;
    /**
     * Starts false, so registUser refuses to submit until the checkbox or its label has been
     * tapped an odd number of times.
     */
    private boolean isAgreen = false;
    /**
     * True while the password is shown as plain text; the eye icon flips it together with the
     * field's input type.
     */
    private boolean pswTag = false;
    private TextView rightBtn;
    /**
     * Kept so onDestroy can cancel it. A new timer is only built while the button is clickable,
     * and the button stays unclickable until the running timer finishes.
     */
    CountDownTimer countDownTimer;
    /**
     * Obtained in initView and handed to the focus listeners in intiWacher, so initView has to run
     * first.
     */
    private InputMethodManager mng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_by_phone);

        presenter = new RegisterPresenter(RegistByPhoneActivity.this, this);
        initView();
        // Must follow initView, because the watchers are bound to views and to mng, which are only
        // assigned there.
        intiWacher();
    }


    private void initView() {
        mng = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        rightBtn = findViewById(R.id.hometitle_right);

        rightBtn.setText("门牌号注册");
        rightBtn.setVisibility(View.VISIBLE);
        // Opens door-number sign-up in RegistByDoorActivity and closes this screen, as handled in
        // onClick.
        rightBtn.setOnClickListener(this);

        getCheckcodeBtn = findViewById(R.id.regist_check_code_btn);
        getCheckcodeBtn.setOnClickListener(this);
        // Rounded orange background for the enabled state; the countdown swaps it for grey
        // (#bbbbbb), and onFinish restores this orange.
        getCheckcodeBtn.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5.0F))
                .setBackgroundColor(Color.parseColor("#f7a880")).create());

        phoneNumEt = findViewById(R.id.regist_phone_num_et);
        phonePswEt = findViewById(R.id.regist_phone_psw_et);
        phonePswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Limits typed characters to the set in login_only_can_input. TextView adopts the key
        // listener's input type, so without the getInputType override the field would take
        // DigitsKeyListener's numeric type and stop masking the password.
        phonePswEt.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        findViewById(R.id.content_btn).setOnClickListener(this);
        phoneCodeEt = findViewById(R.id.regist_phone_code_et);

        phoneNumDelBtn = findViewById(R.id.regist_phone_num_del);
        phoneNumDelBtn.setOnClickListener(this);

        checkCodeDelBtn = findViewById(R.id.regist_check_code_del);
        checkCodeDelBtn.setOnClickListener(this);

        pswDelBtn = findViewById(R.id.regist_psw_del);
        pswDelBtn.setOnClickListener(this);

        agreenView = findViewById(R.id.regist_phone_agreen_view);
        agreenView.setOnClickListener(this);

        agreenIm = findViewById(R.id.regist_phone_agreen_im);
        agreenIm.setOnClickListener(this);

        registBtn = findViewById(R.id.regist_btn);
        registBtn.setOnClickListener(this);
        registBtn.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(DisplayUtils.dp2px(this, 5.0F)).create());

        pswShowTag = findViewById(R.id.regist_phone_psw_icon);
        pswShowTag.setOnClickListener(this);

        findViewById(R.id.content_btn2).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent registByDoorIntent = new Intent(this, RegistByDoorActivity.class);
                startActivity(registByDoorIntent);
                finish();
                break;
            case R.id.regist_check_code_btn:
                String phoneNum = phoneNumEt.getText().toString();
                // The number is checked before the button is disabled, so a bad number leaves the
                // button usable and starts no timer.
                if (null == phoneNum || !DeviceUtils.isChinaPhoneLegal(phoneNum)) {
                    ToastUtil.showToast2("请输入正确的手机号");
                    return;
                }
                // Disabling and greying the button before the timer starts blocks repeat taps for
                // the whole 60 seconds.
                getCheckcodeBtn.setClickable(false);
                getCheckcodeBtn.setBackground(new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5.0F))
                        .setBackgroundColor(Color.parseColor("#bbbbbb")).create());
                // Runs 60 000 ms with a 1 000 ms tick. Integer division truncates the remaining
                // time, so 59 400 ms shows as 59 in front of the retry text.
                countDownTimer = new CountDownTimer(60000L, 1000L) {
                    @Override
                    public void onTick(long l) {
                        getCheckcodeBtn.setText(String.valueOf(l / 1000) + "重新获取");
                    }

                    @Override
                    public void onFinish() {
                        // Only here does the button become clickable again.
                        getCheckcodeBtn.setClickable(true);
                        getCheckcodeBtn.setText("重新获取");
                        getCheckcodeBtn.setBackground(new CommonShapeDrawable.Builder()
                                .setRadius(DisplayUtils.dp2px(RegistByPhoneActivity.this, 5.0F))
                                .setBackgroundColor(Color.parseColor("#f7a880")).create());
                    }
                };
                // The countdown starts before the request is sent, so it runs even if the code
                // request fails.
                countDownTimer.start();
                presenter.getCheckCode("1", phoneNum);

                break;
            case R.id.regist_phone_agreen_view:
            case R.id.regist_phone_agreen_im:
                if (isAgreen) {
                    agreenIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                } else {
                    isAgreen = true;
                    agreenIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.regist_btn:
                registUser();
                break;
            case R.id.regist_phone_num_del:
                // Clears the field; its LoginTextWacher from intiWacher sees the change as well.
                phoneNumEt.setText(null);
                break;

            case R.id.regist_check_code_del:
                phoneCodeEt.setText(null);
                break;

            case R.id.regist_psw_del:
                phonePswEt.setText(null);
                break;

            case R.id.regist_phone_psw_icon:
                if (pswTag) {
                    pswShowTag.setImageResource(R.mipmap.zc_btn_006);
                    // Toggles between masked and visible password variations, keeping the image
                    // and pswTag in step with the field.
                    phonePswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pswTag = false;
                } else {
                    pswShowTag.setImageResource(R.mipmap.zc_image_014);
                    phonePswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pswTag = true;
                }
                String pswEt = phonePswEt.getText().toString();
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                phonePswEt.setSelection(pswEt.length());
                break;

            case R.id.content_btn:
                    // Index 0 makes RegistorDealActivity load the first asset in its list.
                    Intent deaIntent = new Intent(this, RegistorDealActivity.class);
                    deaIntent.putExtra("index_title", "云家园服务协议");
                    deaIntent.putExtra("index_postion", 0);
                    startActivity(deaIntent);
                break;
            case R.id.content_btn2:
                // WebViewActivity reads the page address from "URLS" and the page title from
                // "URLSNAME".
                Intent mWebIntent = new Intent(this, WebViewActivity.class);
                mWebIntent.putExtra("URLS", "https://app.example/privacyPolicy/privacyPolicy.html");
                mWebIntent.putExtra("URLSNAME", "云家园隐私政策");
                startActivity(mWebIntent);
                break;

        }
    }

    /**
     * Runs the checks in order: phone format, password length, digit-and-letter mix, non-empty
     * code, then agreement. The first failure shows a toast and returns, so a 17-character
     * password is rejected before the mix check ever runs.
     */
    public void registUser() {
        String phoneNum = phoneNumEt.getText().toString();
        if (null == phoneNum || !DeviceUtils.isChinaPhoneLegal(phoneNum)) {
            ToastUtil.showToast2("请输入正确的手机号");
            return;
        }
        // Accepts lengths from 6 to 16 inclusive: 6 and 16 pass, 5 and 17 fail.
        if (phonePswEt.getText() == null || phonePswEt.getText().length() == 0 || phonePswEt.getText().length() < 6 || phonePswEt.getText().length() > 16) {
            ToastUtil.showToast2("请输入6-16位密码");
            return;
        }
        if (!BaseTextUtils.ifContainsNumAndChar(phonePswEt.getText().toString())) {
            ToastUtil.showToast2("密码应为6-16位数字字母组合");
            return;
        }
        if (phoneCodeEt.getText() == null || phoneCodeEt.getText().length() == 0) {
            ToastUtil.showToast2("请输入短信验证码");
            return;
        }
        if (!isAgreen) {
            ToastUtil.showToast2("请确认同意示例社区网络协议");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phoneNumEt.getText().toString());
            // The password goes into the sign-up body as the MD5.Md5 result, while the code and
            // phone number go in as typed.
            object.put("password", MD5.Md5(phonePswEt.getText().toString()));
            object.put("code", phoneCodeEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.registerPhone(object);


    }

    /**
     * Gives the phone and password fields focus listeners that use mng, and pairs each field with
     * its delete icon through LoginTextWacher. The code field gets only the text watcher.
     */
    public void intiWacher() {
        phoneNumEt.setOnFocusChangeListener(new BaseOnFocusChangeListener(phoneNumEt,mng));
        phonePswEt.setOnFocusChangeListener(new BaseOnFocusChangeListener(phonePswEt,mng));
        phoneNumEt.addTextChangedListener(new LoginTextWacher(phoneNumDelBtn, phoneNumEt));
        phoneCodeEt.addTextChangedListener(new LoginTextWacher(checkCodeDelBtn, phoneCodeEt));
        phonePswEt.addTextChangedListener(new LoginTextWacher(pswDelBtn, phonePswEt));
    }

    @Override
    public void showCheckCode(String code, String token) {
        SharedPreferencesControl.getInstance().savecToekn(token, this);
    }

    @Override
    public void registerFail(int resultCode, String message) {
        // Codes 132 and 133 open the already-bound dialog; any other code, and the message, are
        // ignored here.
        if (resultCode == 132 || resultCode == 133) {
            showResltDialog();
        }
    }

    @Override
    public void registerFinish(RegisterBean registerBean) {
        // Logs in straight after sign-up with the phone and the raw password text from the fields.
        // onLogFinish handles the success.
        presenter.login("1", phoneNumEt.getText().toString(), phonePswEt.getText().toString(), "null");
    }

    /**
     * "Log in directly" opens LoginActivity and closes this screen; "change number" only clears
     * the phone field so another number can be entered.
     */
    private void showResltDialog() {
        CommonDialog bindPhoneDialog = new CommonDialog(RegistByPhoneActivity.this);
        bindPhoneDialog.setMsgText("手机号已绑定");
        bindPhoneDialog.setBtnOkText("直接登录");
        bindPhoneDialog.setBtnCancelText("更换手机号");
        bindPhoneDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes so its window is not left
                // attached to a destroyed activity.
                bindPhoneDialog.dismiss();
                Intent intent = new Intent(RegistByPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        bindPhoneDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindPhoneDialog.dismiss();
                phoneNumEt.setText(null);
            }
        });

        bindPhoneDialog.show();
    }

    @Override
    public void onLogFinish(LoginBean loginBean) {
        // Signs into the chat service with the user id and IM password from the login response
        // before the main screen opens.
        ChatControl.getInstance().LogChatService(loginBean.getMyId(), loginBean.getIm_password());
        SharedPreferencesControl.getInstance().savecLoginType(1, this);
        Intent intent = new Intent(RegistByPhoneActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Acts only when the cached client id is empty or contains "no_permission". If the permissions
     * are granted, a UUID from DeviceUtils is stored as the id. Otherwise permission is asked for
     * only while the stored flag for the first permission is still true.
     */
    public void getDviceId() {
        String dviceId = SharedPreferencesControl.getInstance().getClientId(this);
        if (TextUtils.isEmpty(dviceId) || dviceId.contains("no_permission")) {
            if (checkPermissions(PermissionUtils.infolocalPermission)) {
                if (TextUtils.isEmpty(dviceId) || dviceId.contains("no_permission")) {
                    dviceId = DeviceUtils.getDeviceUUID(this);
                    SharedPreferencesControl.getInstance().savecClientId(dviceId, this);
                }
            } else {
                boolean isPermissionTag = SharedPreferencesControl.getInstance().
                        getPermisssionInfo(this, PermissionUtils.infolocalPermission[0]);
                if (isPermissionTag) {
                    getPermission(PermissionUtils.infolocalPermission);
                }
            }
        }
    }

    @Override
    public void onPermission(boolean isPermitted) {
        super.onPermission(isPermitted);
        // A denial stores false for the first permission, so the getDviceId call below does not
        // ask again.
        if (!isPermitted) {
            SharedPreferencesControl.getInstance().savePermisssionInfo(this,
                    PermissionUtils.infolocalPermission[0], false);
        }
        getDviceId();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested. Cancelling stops onTick and onFinish from touching
        // this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
