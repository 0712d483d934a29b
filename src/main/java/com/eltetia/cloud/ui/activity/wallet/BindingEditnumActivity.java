/*
 * Verification-code entry screen whose behavior is set by the "input" extra: 1 and 2 come with an
 * old code and a new phone or email, and 3 comes from the bank-card check with a payment key.
 * Tapping the code hint starts a 60-second countdown on handlerText and requests a code. The
 * finish button accepts exactly four characters and dispatches by type. For type 3,
 * RegisterContract.checkPhoneCode verifies the code against paymentKey, and success opens
 * PayPswGetActivity.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.ToastUtil;

public class BindingEditnumActivity extends BaseActivity implements View.OnClickListener {

    private EditText bind_editcode;
    private String phontCode;
    private TextView code_hint;
    private String phoneNunber;
    /**
     * Seconds left on the resend countdown. It is reset to 60 only when the countdown runs out.
     */
    private int time = 60;
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    /**
     * Defaults to 0 when the extra is missing. In that case no hint text is set and neither button
     * sends anything.
     */
    private int intentType;
    private TextView finish_btn;
    private TextView bindedit_hint;
    private String oldpPhoneNunber;
    private String paymentKey;
    private String oldCode;
    private String emailNumber;
    private String oldEmailNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_editnum);
        initView();
        // initView must run first, because getIntentData writes to bindedit_hint.
        getIntentData();
    }

    private void getIntentData() {
        intentType = getIntent().getIntExtra("input", 0);
        if (intentType == 1) {
            oldCode = getIntent().getStringExtra("oldCode");
            phoneNunber = getIntent().getStringExtra("bindphone");
            oldpPhoneNunber = getIntent().getStringExtra("oldPhone");
            bindedit_hint.setText("我们将你的邮箱号为" + settingphone(phoneNunber) + "发送一条验证信息。");
        }
        if (intentType == 2) {
            oldCode = getIntent().getStringExtra("oldCode");
            emailNumber = getIntent().getStringExtra("bindEmail");
            bindedit_hint.setText("我们将你的邮箱号为" + settingemail(emailNumber) + "发送一条验证信息。");
        }
        if (intentType == 3) {
            phoneNunber = getIntent().getStringExtra("bindphone");
            paymentKey = getIntent().getStringExtra("bank_key");
            bindedit_hint.setText("我们将给你的手机号为" + settingphone(phoneNunber) + "发送一条验证短信。");
        }
    }

    private void initView() {
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("输入短信验证码");
        bind_editcode = findViewById(R.id.bind_editcode);
        code_hint = findViewById(R.id.code_hint);
        code_hint.setOnClickListener(this);
        finish_btn = findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(this);
        bindedit_hint = findViewById(R.id.bindedit_hint);

    }

    public static String settingemail(String mobiles) {
        String regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)";
        return mobiles.replaceAll(regex, "$1****$3$4");
    }

    /**
     * Masks the middle four digits of the first 11-digit run. For example, "13812345678" becomes
     * "138****5678".
     */
    public static String settingphone(String mobiles) {
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        return mobiles.replaceAll(regex, "$1****$2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.code_hint://禁用60秒
                // a countdown is already running
                if (handlerText.hasMessages(1)) {
                    break;
                }
                // The countdown starts before the request and does not depend on whether the
                // request succeeds.
                reminderText();
                if (intentType == 1) {
                    // Type 1 requests with code type 2, and type 3 requests with code type 1.
                    // These values are passed straight to RegisterContract.getPhoneCode.
                    sendPhoneMessage(2);
                }
                if(intentType==2){
                    SendEmailMessage();
                }
                if(intentType==3){
                    sendPhoneMessage(1);
                }
                break;

            case R.id.finish_btn:
                phontCode = bind_editcode.getText().toString().trim();
                if (!TextUtils.isEmpty(phontCode)) {
                    // The trimmed input must be exactly 4 characters. For example, "12345" gets
                    // the incomplete-code toast.
                    if (phontCode.length() == 4) {
                        if (intentType == 3) {
                            checkPhoneCode(phontCode);
                        }
                        if(intentType==1){
                            BindNewPhone(oldCode,phontCode,phoneNunber);
                        }

                        if(intentType==2){
                            BindNewEmail(oldCode,phontCode,emailNumber);
                        }
                    } else {

                        ToastUtil.showToast("请输入完整验证码");
                    }
                } else {
                    ToastUtil.showToast("请输入验证码");
                }
                break;
        }
    }

    private void reminderText() {
        // The first tick arrives after one second. The ticks then show 60 down to 1, one per
        // second. At about 61 seconds, time is 0, the button style and text are restored, and time
        // goes back to 60.
        handlerText.sendEmptyMessageDelayed(1, 1000);
    }

    Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time > 0) {
                    code_hint.setTextColor(Color.parseColor("#999999"));
                    code_hint.setBackgroundColor(Color.parseColor("#ffffff"));
                    code_hint.setText("重新获取（" + time + "）");
                    time--;
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                } else {
                    code_hint.setTextColor(Color.parseColor("#ffffff"));
                    code_hint.setBackgroundColor(Color.parseColor("#5f9bf8"));
                    code_hint.setText("获取验证码");
                    time = 60;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not update views after the screen is destroyed.
        handlerText.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On status 0, passes the payment key, the verified code and pswState 2 to PayPswGetActivity,
     * then closes this screen.
     */
    private void checkPhoneCode(final String code) {
        RegisterContract mPreserent = new RegisterContract();
        mPreserent.checkPhoneCode(code, paymentKey, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                if (response.getStatusCode() == 0) {
                    Intent intent = new Intent(BindingEditnumActivity.this, PayPswGetActivity.class);
                    intent.putExtra("intent_key", paymentKey);
                    intent.putExtra("phoneCode", code);
                    intent.putExtra("pswState", 2);
                    startActivity(intent);
                    finish();
                }

            }
        });

    }


    /**
     * Sends the code to phoneNunber, which is set only for types 1 and 3.
     */
    public void sendPhoneMessage(int type){
        RegisterContract mPreserent = new RegisterContract();
        mPreserent.getPhoneCode(phoneNunber, type, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                if (response.getStatusCode() == 0) {

                }
            }
        });

    }

    public void SendEmailMessage(){

    }

    public void BindNewPhone(String oldCode,String iCord,String bindphone){

    }

    public void BindNewEmail(String oldCode,String EmailCode,String bindEmail){

    }
    public void sendBoratCase(){
        sendBroadcast(new Intent("licheng.broadcast.action.account_refrence"));
    }

}
