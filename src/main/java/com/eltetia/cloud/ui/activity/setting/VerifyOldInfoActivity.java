/*
 * Checks the account's current phone or email with a 4-character code before it is unbound, or
 * before the password is changed or recovered. onCreate reads putindex and, for some modes,
 * bindtype from the intent, and uses them to pick the title, hint, masked address and button
 * label. code_btn asks RegisterContract to send a code and starts a 60-second countdown.
 * finish_btn validates the typed code and hands it to one of three SetAccountPresenter instances,
 * whose view callbacks at the bottom start the next screen and finish this one. The countdown
 * state in time and isClickUnbind is shared between onClick and handlerText.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:原有手机号/邮箱 验证
 */

public class VerifyOldInfoActivity extends BaseActivity implements View.OnClickListener,
        SetAccountContract.PhoneBindView, SetAccountContract.EmailBindView, SetAccountContract.PhoneCheckView {
    private TextView hometitle_name,hometitle_fanhui,finish_btn,other_chooce,verifyold_hint,old_info,unbind_editcode;
    private RelativeLayout oldinfo_rela;
    private TextView code_btn;
    /**
     * Values 1, 2, 3 and 5 select a flow: 1 verifies before a password change, 2 unbinds the
     * phone, 3 unbinds the email, and 5 verifies during password recovery. Any other value leaves
     * every mode-dependent branch in this class untaken.
     */
    private int putindex;//页面来源类型
    /**
     * 1 means phone and 2 means email. It is read only for putindex 1 and 5, so in modes 2 and 3
     * it keeps its default of 0.
     */
    private int bindtype;//判断老用户绑定的是手机还是邮箱
    /**
     * Sent with the code request and set in SendPhoneMessage. When no branch there matches, it
     * keeps the value from the previous call, which is 0 at first.
     */
    int phoneCodeType;//手机验证码类型
    private String oldphone,bindEmail;
    /**
     * oldCode holds the last accepted 4-character code, which is later forwarded as oldCode or
     * passWordKey to the next screen.
     */
    private String oldCode,oldemailCode;
    private SetAccountPresenter checkphonePre;

    //定时器
    private int time = 60;
    private SetAccountPresenter unbindphonePre;
    private SetAccountPresenter unbindemailPre;
    /**
     * 1 lets code_btn send a code, and 2 marks a running countdown. Only the code_btn case reads
     * it, so finish_btn stays usable during the countdown.
     */
    private int isClickUnbind = 1; //未点击的按钮是可以点击状态
    /**
     * Filled only for putindex 5, and forwarded unchanged to OthereditpwdActivity by
     * newPhoneCheck.
     */
    private String token;
    private long userId;
    /**
     * Set in SendEmailMessage. Like phoneCodeType, it keeps its previous value when no branch
     * there matches.
     */
    private int emailType;//发送邮箱验证码类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_oldinfo);

        //解绑及验证账号
        unbindphonePre = new SetAccountPresenter((SetAccountContract.PhoneBindView) this);
        // The casts choose which view interface each presenter is built with, since this activity
        // implements all three. The unbind presenters pair with Phoneunbind and Emailunbind, and
        // checkphonePre serves both the phone check and the email check.
        unbindemailPre = new SetAccountPresenter((SetAccountContract.EmailBindView) this);
        checkphonePre = new SetAccountPresenter((SetAccountContract.PhoneCheckView) this);
        //页面来源类型
        putindex = getIntent().getIntExtra("putindex", putindex);


        // The int extras default to the fields' current value of 0, so a missing putindex or
        // bindtype matches no branch below. String extras that are absent come back as null.
        if(putindex==1){
            bindtype = getIntent().getIntExtra("bindtype",bindtype);
            oldphone = getIntent().getStringExtra("bindphone");
            bindEmail = getIntent().getStringExtra("bindEmail");
        }
        // Mode 2 also receives an oldCode from the intent, but finish_btn overwrites it with the
        // typed code before it is used.
        if(putindex==2){
            oldphone = getIntent().getStringExtra("bindphone"); //验证号码
            oldCode = getIntent().getStringExtra("oldCode");//老的验证码
        }else if(putindex==3){
            bindEmail = getIntent().getStringExtra("bindEmail");
            oldemailCode = getIntent().getStringExtra("oldemailCode");//老的验证码
        }
        // Only password recovery needs token and userId; they are kept solely to be passed on
        // after a successful check.
        if(putindex==5){
            token = getIntent().getStringExtra("token");
            userId = getIntent().getLongExtra("userId",userId);
            bindtype = getIntent().getIntExtra("bindtype",bindtype);
            oldphone = getIntent().getStringExtra("bindphone");
            bindEmail = getIntent().getStringExtra("bindEmail");
        }

        System.out.println("-----传值-------"+oldphone+"//"+bindEmail);


        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        finish_btn = (TextView) findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(this);
        other_chooce = (TextView) findViewById(R.id.other_chooce);
        other_chooce.setOnClickListener(this);


        oldinfo_rela = (RelativeLayout) findViewById(R.id.oldinfo_rela);
        verifyold_hint = (TextView) findViewById(R.id.verifyold_hint);
        unbind_editcode = (TextView) findViewById(R.id.unbind_editcode);
        code_btn = (TextView) findViewById(R.id.code_btn);
        code_btn.setOnClickListener(this);
        old_info = (TextView) findViewById(R.id.old_info);

        //判断手机还是邮箱
        if(putindex==1){
            // For putindex 1 and 5, a bindtype other than 1 or 2 sets none of these texts, so the
            // layout's defaults stay on screen.
            if(bindtype==1){
                hometitle_name.setText("验证手机号码");
                verifyold_hint.setText("手机号修改密码前，需要验证手机号码");
                old_info.setText(settingphone(oldphone));
                finish_btn.setText("验证");

            }else if(bindtype==2){
                hometitle_name.setText("验证邮箱号码");
                verifyold_hint.setText("邮箱修改密码前，需要验证邮箱");
                old_info.setText(settingemail(bindEmail));
                finish_btn.setText("验证");

            }
        }

        // The unbind modes hide other_chooce, whose click handler only acts in modes 1 and 5
        // anyway.
        if(putindex==2){
            hometitle_name.setText("解绑手机号");
            verifyold_hint.setText("更换新手机号，需要先解绑之前绑定的手机号");
            old_info.setText(settingphone(oldphone));
            finish_btn.setText("解绑");
            other_chooce.setVisibility(View.GONE);
        }else if(putindex==3){
            hometitle_name.setText("解绑邮箱");
            verifyold_hint.setText("更换新邮箱，需要先解绑之前绑定的邮箱");
            old_info.setText(settingemail(bindEmail));
            finish_btn.setText("解绑");
            other_chooce.setVisibility(View.GONE);
        }

        if(putindex==5){
            //当前名称
            if(bindtype==1){
                hometitle_name.setText("验证手机号码");
                verifyold_hint.setText("手机号找回密码前，需要验证手机号码");
                old_info.setText(settingphone(oldphone));
                finish_btn.setText("验证");

            }else if(bindtype==2){
                hometitle_name.setText("验证邮箱号码");
                verifyold_hint.setText("邮箱找回密码前，需要验证邮箱");
                old_info.setText(settingemail(bindEmail));
                finish_btn.setText("验证");

            }
        }
    }

    //邮箱加****显示
    public static String settingemail(String str) {
        return str.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
    }

    //手机号加****
    public static String settingphone(String str) {
        // Replaces the middle four digits of every non-overlapping group of eleven consecutive
        // digits, so "13812345678" becomes "138****5678". Shorter numbers are returned unchanged,
        // and str must not be null.
        return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }




    /**
     * Picks the code type from the mode and then requests a code for oldphone. The type is 3 for
     * putindex 2, 5 for putindex 1 and 4 for putindex 5, the last two only with bindtype 1. The
     * countdown starts only when the response status code is 0, so a failed send leaves code_btn
     * clickable for another try.
     */
    public void SendPhoneMessage(){
         //发送验证码
        if (putindex == 2) {//手机账号解绑
            phoneCodeType = 3;
        } else if (putindex == 1) {
            if (bindtype == 1) {
                phoneCodeType = 5;
            }
        }else if(putindex==5){
            if(bindtype==1){
                phoneCodeType=4;
            }
        }

        new RegisterContract().getPhoneCode(oldphone, phoneCodeType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                //发送成功之后开始倒计时
                if (model.getStatusCode() == 0) {
                    reminderText();
                }
            }
        });
    }


    /**
     * Sends the userId from SharedPreferencesControl with the bound phone and the typed code. A
     * JSONException is only printed, and the request still goes out with whatever keys were added
     * before it.
     */
    public void UnbindOldPhone(String oldCode){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("phone", oldphone);
            object.put("code", oldCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unbindphonePre.UnBindPhone(object);
    }

    /**
     * Works like SendPhoneMessage, but for bindEmail. The email type is 1 for putindex 3, 2 for
     * putindex 1 and 3 for putindex 5, the last two only with bindtype 2.
     */
    public void SendEmailMessage(){
        //邮箱发送验证码
        if (putindex == 3) {//邮箱更换解绑
            emailType = 1;
        } else if (putindex == 1) {
            if (bindtype == 2) {
                emailType = 2;
            }
        } else if (putindex == 5) {
            if (bindtype == 2) {
                emailType = 3;
            }
        }
        new RegisterContract().getEmailCode(bindEmail, emailType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                //发送成功之后开始倒计时
                if (model.getStatusCode() == 0) {
                    reminderText();
                }
            }
        });
    }

    /**
     * Email counterpart of UnbindOldPhone, sent through unbindemailPre, which was built with the
     * EmailBindView side whose callback is Emailunbind.
     */
    public void UnbindOldEmail(String oldCode){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("email", bindEmail);
            object.put("code", oldCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unbindemailPre.UnBindEmail(object);
    }
    /**
     * The second argument is 1 in password recovery (putindex 5) and 0 in every other mode.
     */
    public void CheckPhone(String code){
        if(putindex==5){
            checkphonePre.CheckCodePhone(code,1);
        }else{
            checkphonePre.CheckCodePhone(code,0);
        }
    }

    /**
     * Follows the same flag rule as CheckPhone and also goes through checkphonePre, so
     * newPhoneCheck tells phone from email by bindtype.
     */
    public void CheckEmail(String code){
        if(putindex==5){
            checkphonePre.CheckCodeEmail(code,1);
        }else{
            checkphonePre.CheckCodeEmail(code,0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            // Finishes only in modes 1 and 5; in modes 2 and 3 this view is hidden.
            case R.id.other_chooce:
                if(putindex==5||putindex==1){
                    this.finish();
                }
                break;
            // Clicks are ignored while isClickUnbind is 2, so a running countdown blocks a second
            // request. The channel follows the mode, or follows bindtype in modes 1 and 5.
            case R.id.code_btn:
                //向原有账号发送验证码
                if(isClickUnbind==1){
                    if(putindex==2){//手机解绑
                        SendPhoneMessage();
                    }else if(putindex==3){//邮箱解绑
                        SendEmailMessage();
                    }else if(putindex==1){//旧绑定手机还是邮箱
                        if(bindtype==1){
                            SendPhoneMessage();
                        }else if(bindtype==2){
                            SendEmailMessage();
                        }
                    }else if(putindex==5){//找回密码，手机还是邮箱
                        if(bindtype==1){
                            SendPhoneMessage();
                        }else if(bindtype==2){
                            SendEmailMessage();
                        }
                    }
                }
                break;
            // Every branch applies the same check to the trimmed input. An empty code shows one
            // toast, and any length other than 4 shows another. Only a 4-character code is stored
            // in oldCode and sent on. Modes 1 and 5 verify the code, while modes 2 and 3 unbind
            // directly with it.
            case R.id.finish_btn:
                /**
                 * 最后完成验证界面
                 */
                //原有绑定的手机
                if(putindex==1){//更改修改密码, 切换修改密码方式
                    if(bindtype==1){//原有绑定手机
                        if(TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                            ToastUtil.showToast("请输入验证码");
                        }else{
                            if(unbind_editcode.getText().toString().trim().length()!=4){
                                ToastUtil.showToast("请输入完整验证码");
                            }else{
                                oldCode = unbind_editcode.getText().toString().trim();
                                CheckPhone(oldCode);//原手机绑定验证
                            }
                        }
                    }else if(bindtype==2){
                        if(TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                            ToastUtil.showToast("请输入验证码");
                        }else{
                            if(unbind_editcode.getText().toString().trim().length()!=4){
                                ToastUtil.showToast("请输入完整验证码");
                            }else{
                                oldCode = unbind_editcode.getText().toString().trim();
                                CheckEmail(oldCode);//原邮箱绑定验证
                            }
                        }
                    }
                }


                //绑定账号的时候，原手机有绑定(验证码)
                if(putindex==2){
                    if(TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                        ToastUtil.showToast("请输入验证码");
                    }else{
                        if(unbind_editcode.getText().toString().trim().length()!=4){
                            ToastUtil.showToast("请输入完整验证码");
                        }else{
                            oldCode = unbind_editcode.getText().toString().trim();
                            UnbindOldPhone(oldCode);
                        }
                    }
                }else if(putindex==3){//解绑邮箱
                    if(TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                        ToastUtil.showToast("请输入验证码");
                    }else{
                        if(unbind_editcode.getText().toString().trim().length()!=4){
                            ToastUtil.showToast("请输入完整验证码");
                        }else{
                            oldCode = unbind_editcode.getText().toString().trim();
                            UnbindOldEmail(oldCode);
                        }
                    }
                }

                //找回密码，验证绑定手机还是邮箱
                if(putindex==5){
                    if(bindtype==1){//原手机绑定验证码
                        if(!TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                            if(unbind_editcode.getText().toString().trim().length()==4){
                                oldCode = unbind_editcode.getText().toString().trim();
                                CheckPhone(oldCode);
                            }else{
                                ToastUtil.showToast("请输入完整验证码");
                            }
                        }else{
                            ToastUtil.showToast("请输入验证码");
                        }
                    }else if(bindtype==2){//原邮箱绑定验证码
                        if(!TextUtils.isEmpty(unbind_editcode.getText().toString().trim())){
                            if(unbind_editcode.getText().toString().trim().length()==4){
                                oldCode = unbind_editcode.getText().toString().trim();
                                CheckEmail(oldCode);
                            }else{
                                ToastUtil.showToast("请输入完整验证码");
                            }
                        }else{
                            ToastUtil.showToast("请输入验证码");
                        }
                    }
                }
                break;
        }
    }

    //动态显示
    Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While time is above 0, each tick shows the remaining seconds, decrements time and
            // posts the next tick a second later. Starting from 60, the labels run from 60 down to
            // 1 over the first 60 ticks. The 61st tick, about 61 seconds after the send,
            // re-enables the button and resets time to 60 for the next run.
            if (msg.what == 1) {
                if (time > 0) {
                    isClickUnbind = 2;
                    //不可点击
                    code_btn.setTextColor(Color.parseColor("#999999"));
                    code_btn.setBackgroundColor(Color.parseColor("#ffffff"));
                    code_btn.setText("重新获取（" + time + "）");
                    time--;
                    handlerText.sendEmptyMessageDelayed(1, 1000);
                } else {
                    isClickUnbind = 1;
                    //可点击
                    code_btn.setTextColor(Color.parseColor("#ffffff"));
                    code_btn.setBackgroundColor(Color.parseColor("#f7a880"));
                    code_btn.setText("获取验证码");
                    time = 60;
                }
            }
        }
    };

    private void reminderText() {
        // The first tick comes one second after a send succeeds, so the button keeps its old label
        // until then; code_btn taps are ignored from the successful send on.
        isClickUnbind = 2;
        // Dropping any pending tick first keeps two tick chains from running at once, which would
        // make the label count down twice per second.
        handlerText.removeMessages(1);
        handlerText.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops handleMessage from touching this activity's views after it
        // has been destroyed.
        handlerText.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //通过广播更新
    public void sendBoratCase(){
        // Sends an implicit broadcast with a fixed action and no extras. Both unbind callbacks
        // send it before starting the next screen.
        Intent intent = new Intent("licheng.broadcast.action.account_refrence");//账号绑定
        sendBroadcast(intent);
    }


    /**
     * Acts only in putindex 2. It passes the accepted code and the old phone to
     * BindingEditActivity with otherinput 0 and input 1. It then finishes this screen, so pressing
     * back from the new screen skips it.
     */
    @Override
    public void Phoneunbind() {
        /**
         * 跳到新账号绑定界面,获取验证码发送信息
         */
        if(putindex==2){
            sendBoratCase();
            Intent intent = new Intent(this,BindingEditActivity.class);
            intent.putExtra("otherinput",0);//新的账号
            intent.putExtra("input",1);//所属手机账号绑定
            intent.putExtra("oldCode",oldCode);
            intent.putExtra("oldPhone",oldphone);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Email counterpart of Phoneunbind for putindex 3, using input 2 and passing bindEmail in
     * place of oldPhone.
     */
    @Override
    public void Emailunbind() {
        if(putindex==3){
            sendBoratCase();
            Intent intent = new Intent(this,BindingEditActivity.class);
            intent.putExtra("otherinput",0);//新的账号
            intent.putExtra("input",2);//所属邮箱账号绑定
            intent.putExtra("oldCode",oldCode);
            intent.putExtra("bindEmail",bindEmail);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void newPhonebind() {

    }

    @Override
    public void newEmailbind() {

    }


    /**
     * Starts OthereditpwdActivity with changeType 1 for phone and 2 for email, chosen by bindtype
     * rather than by which check was sent. In mode 1 only the returned key is passed. In mode 5,
     * findpwd 1, token, userId, bindtype and the typed code as passWordKey go along as well. Any
     * other mode or bindtype does nothing, and the screen stays open.
     */
    @Override
    public void newPhoneCheck(CheckNewPhone bean) {
        if(bindtype==1){
            if(putindex==1){//已绑定手机号码
                Intent intent = new Intent(this,OthereditpwdActivity.class);
                intent.putExtra("key",bean.getKey());
                intent.putExtra("changeType",1);
                startActivity(intent);
                this.finish();
            }else if(putindex==5){
                Intent intent = new Intent(this,OthereditpwdActivity.class);
                intent.putExtra("findpwd",1);
                intent.putExtra("token",token);
                intent.putExtra("userId",userId);
                intent.putExtra("bindtype",bindtype);
                intent.putExtra("passWordKey",oldCode);
                intent.putExtra("key",bean.getKey());
                intent.putExtra("changeType",1);
                startActivity(intent);
                this.finish();
            }
        }else if(bindtype==2){
            if(putindex==1){
                Intent intent = new Intent(this,OthereditpwdActivity.class);
                intent.putExtra("key",bean.getKey());
                intent.putExtra("changeType",2);
                startActivity(intent);
                this.finish();
            }else if(putindex==5){
                Intent intent = new Intent(this,OthereditpwdActivity.class);
                intent.putExtra("findpwd",1);
                intent.putExtra("token",token);
                intent.putExtra("userId",userId);
                intent.putExtra("bindtype",bindtype);
                intent.putExtra("passWordKey",oldCode);
                intent.putExtra("key",bean.getKey());
                intent.putExtra("changeType",2);
                startActivity(intent);
                this.finish();
            }
        }
    }

}
