/*
 * Collects a new phone number (input 1) or email (input 2) for binding. onCreate reads the mode
 * and the values carried from the previous screen and sets labels to match. On "next" the trimmed
 * input is checked with StringUtil and sent to SetAccountPresenter. The presenter reports back
 * through newPhoneCheck, which either moves on to BindingEditnumActivity, carrying oldCode and the
 * new value, or says the value is taken.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 账户安全修改手机号
 */

public class BindingEditActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.PhoneCheckView {

    /**
     * Created with this activity as its view, so check results arrive in newPhoneCheck.
     */
    private SetAccountPresenter CheckPre;//个人设置网络请求

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView binding_btn;
    private TextView bind2_text;
    private TextView editnum_lift;
    private EditText bind_editphone;
    /**
     * 1 means phone mode and 2 means email mode; any other value leaves the labels as laid out and
     * makes "next" do nothing.
     */
    private int input;
    /**
     * Remembered when submitted, because newPhoneCheck runs later and forwards these values.
     */
    String newbindphone;
    String newemail;
    private int otherinput;//从其他界面跳转进来
    private String oldCode;//短信authCode
    private String oldPhone;//手机
    private String bindEmail;//邮箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_edit);
        CheckPre = new SetAccountPresenter(this);
        // When the extra is missing, the field's current value, 0, is kept.
        otherinput = getIntent().getIntExtra("otherinput", otherinput);
        input = getIntent().getIntExtra("input", input);
        // Only passed on unchanged to BindingEditnumActivity.
        oldCode = getIntent().getStringExtra("oldCode");
        // oldPhone is read only in phone mode and bindEmail only in email mode, matching what
        // newPhoneCheck forwards.
        if (input == 1) {
            oldPhone = getIntent().getStringExtra("oldPhone");
        } else if (input == 2) {
            bindEmail = getIntent().getStringExtra("bindEmail");
        }
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        binding_btn = findViewById(R.id.binding_btn);
        binding_btn.setOnClickListener(this);
        bind2_text = findViewById(R.id.bind2_text);
        editnum_lift = findViewById(R.id.editnum_lift);
        bind_editphone = findViewById(R.id.bind_editphone);

        if (input == 1) {
            hometitle_name.setText("绑定手机号码");
            editnum_lift.setText("中国+86");
            bind2_text.setText("绑定手机号码需要短信验证");
            bind_editphone.setHint("请输入您的手机号码");
        } else if (input == 2) {
            hometitle_name.setText("绑定邮箱号码");
            editnum_lift.setText("邮箱");
            bind2_text.setText("绑定邮箱需要短信验证");
            bind_editphone.setHint("请输入您的邮箱号码");
        }

    }

    /**
     * 查看手机号码
     */
    public void CheckNewPhone(String newbindphone) {
        // The answer arrives through newPhoneCheck, not as a return value.
        CheckPre.GetPhoneCheck(newbindphone);
    }

    /**
     * 查看邮箱
     */
    public void CheckNewEmail(String newemail) {
        // Email checks report through the same newPhoneCheck callback as phone checks.
        CheckPre.GetEmailCheck(newemail);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.binding_btn://下一步
                if (input == 1) {
                    // Empty input, after trimming, gets one prompt; non-empty input that fails the
                    // format check gets another; only a valid value reaches the presenter.
                    if (!TextUtils.isEmpty((bind_editphone.getText().toString()).trim())) {
                        newbindphone = (bind_editphone.getText().toString()).trim();
                        if (newbindphone != null && StringUtil.isMobileNO(newbindphone)) {
                            CheckNewPhone(newbindphone);
                        } else {
                            ToastUtil.showToast("请输入完整电话号码");
                        }
                    } else {
                        ToastUtil.showToast("请输入您的电话号码");
                    }
                } else if (input == 2) {
                    if (!TextUtils.isEmpty((bind_editphone.getText().toString()).trim())) {
                        newemail = (bind_editphone.getText().toString()).trim();
                        if (newemail != null && StringUtil.isEmail(newemail)) {
                            CheckNewEmail(newemail);
                        } else {
                            ToastUtil.showToast("请输入完整邮箱地址");
                        }
                    } else {
                        ToastUtil.showToast("请输入您的邮箱地址");
                    }

                }
                break;

        }
    }
    /**
     * 返回是否注册 手机
     */
    @Override
    public void newPhoneCheck(CheckNewPhone bean) {
        // 1 means the value is free and the flow continues, 0 means it is already used, and any
        // other value does nothing.
        switch (bean.getIsTrue()) {
            case 1:
                if (input == 2) {
                    // Email mode forwards the new address as "bindEmail"; finish removes this
                    // screen so going back skips it.
                    Intent intent = new Intent(this, BindingEditnumActivity.class);
                    intent.putExtra("input", input);
                    intent.putExtra("otherinput", otherinput);
                    intent.putExtra("oldCode", oldCode);
                    intent.putExtra("bindEmail", newemail);
                    startActivity(intent);
                    finish();
                } else if (input == 1) {
                    // Phone mode also forwards oldPhone along with the new number under
                    // "bindphone".
                    Intent intent = new Intent(this, BindingEditnumActivity.class);
                    intent.putExtra("input", input);
                    intent.putExtra("oldCode", oldCode);
                    intent.putExtra("otherinput", otherinput);
                    intent.putExtra("bindphone", newbindphone);
                    intent.putExtra("oldPhone", oldPhone);
                    startActivity(intent);
                    finish();
                }

                break;
            case 0:
                if (input == 2) {
                    ToastUtil.showToast("该邮箱已被占用");
                } else if (input == 1) {
                    ToastUtil.showToast("该手机号已被占用");
                }
                break;
        }
    }


}
