/*
 * Lets the user type a four-digit code sent to a phone number or email address, then submits it to
 * bind that contact to the account. The launching intent sets the mode: "input" 1 means phone, 2
 * means email, and "otherinput" 1 turns the finish button into a jump to the password screen.
 * Tapping the code hint requests a code through RegisterContract, and a successful reply starts a
 * 60-second countdown driven by a Handler that locks the hint. The finish button builds a JSON
 * request for a SetAccountPresenter. Its newPhonebind or newEmailbind callback opens the success
 * screen, broadcasts an account refresh and closes this screen.
 */
package com.eltetia.cloud.ui.activity.setting;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingEditnumActivity extends BaseActivity implements View.OnClickListener,
        SetAccountContract.PhoneBindView, SetAccountContract.EmailBindView {

    private TextView hometitle_fanhui, hometitle_name, finish_btn, code_hint;
    private TextView bindedit_hint;
    private EditText bind_editcode;
    /**
     * Modes read from the intent. When an extra is absent the value stays 0, and then the code
     * hint does nothing and the finish button only acts if otherinput is 1.
     */
    private int otherinput, input;
    private String bindphone;
    private String bindEmail;
    private String bankKey;
    private String intentTag = null;//页面跳转标识
    /**
     * Seconds left in the resend countdown; handlerText counts it down and sets it back to 60 once
     * it reaches 0.
     */
    private int time = 60;
    //是否点击发送验证码按键的标识
    private boolean flag = true;
    /**
     * 1 lets a tap on the code hint send a request; 2 blocks taps while the countdown runs.
     */
    private int isClockbtn = 1;//默认1 未点击
    private int phoneCodeType = 2;//手机验证码类型(默认2; 7.绑定银行卡)
    private String oldCode, oldPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_editnum);
        // Both presenters are built from this same activity; the casts pick which view role, phone
        // or email, each one reports back to.
        bindphonePre = new SetAccountPresenter((SetAccountContract.PhoneBindView) this);
        bindeamlPre = new SetAccountPresenter((SetAccountContract.EmailBindView) this);
        otherinput = getIntent().getIntExtra("otherinput", otherinput);
        input = getIntent().getIntExtra("input", input);
        oldCode = getIntent().getStringExtra("oldCode");
        intentTag = getIntent().getStringExtra("intent_tag");
        /*
         * 页面跳转标识,标识来至绑定银行卡
         */
        bankKey = getIntent().getStringExtra("bank_key");
        // Any non-null bank_key, even an empty string, switches the phone code request to type 7.
        if (bankKey != null) {
            phoneCodeType = 7;
        }
        if (input == 1) {
            bindphone = getIntent().getStringExtra("bindphone");
            oldPhone = getIntent().getStringExtra("oldPhone");

        } else if (input == 2) {
            bindEmail = getIntent().getStringExtra("bindEmail");
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("输入短信验证码");
        //输入的验证码
        bind_editcode = (EditText) findViewById(R.id.bind_editcode);
        //验证码提示按钮
        code_hint = (TextView) findViewById(R.id.code_hint);
        System.out.println("------isClockbtn-------" + isClockbtn);
        code_hint.setOnClickListener(this);
        //完成按钮
        finish_btn = (TextView) findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(this);
        bindedit_hint = (TextView) findViewById(R.id.bindedit_hint);
        if (input == 1) {
            bindedit_hint.setText("我们已经给你的手机号为" + settingphone(bindphone) + "发送了一条验证短信。");
        } else if (input == 2) {
            bindedit_hint.setText("我们已经给你的邮箱号为" + settingemail(bindEmail) + "发送了一条验证信息。");
        }

    }

    /**
     * 邮箱地址保密
     */
    public static String settingemail(String str) {//邮箱地址保密
        str = str.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        return str;
    }

    /**
     * 手机号保密
     */
    public static String settingphone(String str) {//手机号保密
        // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678.
        str = str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return str;
    }

    /**
     * 获取验证码
     */
    public void SendPhoneMessage() {
        // Sends phoneCodeType, which is 2 by default or 7 when opened with bank_key. Only a status
        // code of 0 starts the countdown, so a failed request leaves the hint tappable.
        new RegisterContract().getPhoneCode(bindphone, phoneCodeType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //验证码发送成功后，开始定时再复获取
                    reminderText();
                }
            }
        });
    }

    //绑定新手机号
    public void BindNewPhone(String iCord, String bindphone) {
        // A JSONException is only printed, so the presenter still receives whatever fields were
        // put before the failure.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("phone", bindphone);
            obj.put("code", iCord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindphonePre.BindPhoneNew(obj);
    }

    public void sendBoratCase() {
        //账号信息刷新的广播
        Intent intent = new Intent();
        // Tells receivers registered for this action to reload the account details; it is sent
        // after either bind succeeds.
        intent.setAction("licheng.broadcast.action.account_refrence");
        sendBroadcast(intent);
    }

    /**
     * 获取邮箱验证码
     */
    public void SendEmailMessage() {
        // Email codes are always requested with type 0.
        new RegisterContract().getEmailCode(bindEmail, 0, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    reminderText();
                }
            }
        });

    }

    //绑定邮箱号
    public void BindNewEmail(String iCord, String bindEmail) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("email", bindEmail);
            obj.put("code", iCord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindeamlPre.BindEmailNew(obj);
    }

    /**
     * The last submitted code, kept in a field so that newPhonebind and newEmailbind can pass it
     * to the success screen.
     */
    String iCord;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.finish_btn:
                // otherinput is checked before input, so in that mode no code is checked or sent.
                if (otherinput == 1) {
                    Intent intent = new Intent(this, OthereditpwdActivity.class);
                    startActivity(intent);
                } else if (input == 1) {
                    //新手机绑定完成执行绑定操作
                    if (!TextUtils.isEmpty(bind_editcode.getText().toString().trim())) {
                        // Only a trimmed code of exactly four characters is submitted; any other
                        // length shows the incomplete-code toast.
                        if (bind_editcode.getText().toString().trim().length() == 4) {

                            iCord = bind_editcode.getText().toString().trim();
                            // When intent_tag is reset_psw the code is stored in iCord, but no
                            // bind request is sent.
                            if (intentTag != null && intentTag.equals("reset_psw")) {

                            } else {
                                BindNewPhone(iCord, bindphone);
                            }

                        } else {
                            ToastUtil.showToast("请输入完整验证码");
                        }
                    } else {
                        ToastUtil.showToast("请输入验证码");
                    }
                } else if (input == 2) {
                    //新邮箱验证码绑定
                    if (!TextUtils.isEmpty(bind_editcode.getText().toString().trim())) {
                        if (bind_editcode.getText().toString().trim().length() == 4) {

                            iCord = bind_editcode.getText().toString().trim();
                            BindNewEmail(iCord, bindEmail);
                        } else {
                            ToastUtil.showToast("请输入完整验证码");
                        }
                    } else {
                        ToastUtil.showToast("请输入验证码");
                    }
                }

                break;
            case R.id.code_hint:

                // Taps during the countdown (isClockbtn 2) are ignored, so codes cannot be
                // requested repeatedly.
                if (isClockbtn == 1) {
                    if (input == 1) {
                        SendPhoneMessage();
                    } else if (input == 2) {
                        SendEmailMessage();
                    }

                }

                break;
        }
    }

    /**
     * 通过Handler每秒更新一次倒计时
     */
    private void reminderText() {
        isClockbtn = 2;
        // Removing any pending tick first keeps only one timer chain running, even if reminderText
        // is called again.
        handlerText.removeMessages(1);
        handlerText.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks so the countdown stops touching code_hint once the activity is
        // destroyed.
        handlerText.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handlerText = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick shows the current value, then decrements it and schedules the next
                    // tick. Starting at 60, the labels run from 60 down to 1. The 61st tick, about
                    // a minute after the send, restores the button and resets time to 60.
                    if (time > 0) {
                        isClockbtn = 2;
                        code_hint.setTextColor(Color.parseColor("#999999"));
                        code_hint.setBackgroundColor(Color.parseColor("#ffffff"));
                        code_hint.setText("重新获取（" + time + "）");
                        time--;
                        reminderText();
                    } else {
                        isClockbtn = 1;
                        code_hint.setTextColor(Color.parseColor("#ffffff"));
                        code_hint.setBackgroundColor(Color.parseColor("#f7a880"));
                        code_hint.setText("获取验证码");
                        time = 60;
                    }
                    break;
            }
        }
    };

    private SetAccountPresenter bindphonePre;

    /**
     * Required by the phone view contract; this screen does nothing on unbinding.
     */
    @Override
    public void Phoneunbind() {

    }

    /**
     * 绑定新手机号
     */
    @Override
    public void newPhonebind() {

        Intent intent = new Intent(this, SetEncryptedSucessActivity.class);
        // The phone result carries putindex 2, while newEmailbind sends 3. The broadcast goes out
        // before finish so account views can refresh.
        intent.putExtra("putindex", 2);
        intent.putExtra("bindphone", bindphone);
        intent.putExtra("oldCode", iCord);

        startActivity(intent);
        sendBoratCase();
        finish();
    }

    //邮箱验证码绑定
    private SetAccountPresenter bindeamlPre;

    @Override
    public void newEmailbind() {

        //邮箱数据
        Intent intent = new Intent(this, SetEncryptedSucessActivity.class);
        intent.putExtra("putindex", 3);
        intent.putExtra("bindEmail", bindEmail);
        // The code is sent here as oldemailCode, while the phone path sends it as oldCode.
        intent.putExtra("oldemailCode", iCord);
        startActivity(intent);
        sendBoratCase();
        finish();

    }

    @Override
    public void Emailunbind() {

    }
}
