/*
 * Sets, changes or resets a six-digit payment password, chosen by the pswState extra: 0 sets, 1
 * changes, 2 resets. Each time the input reaches six characters, setViewChange moves a small state
 * machine forward. The first entry is stored and the field cleared for confirmation. A matching
 * second entry is sent by postPayPsw, and a mismatch starts over. In change mode the very first
 * entry is the old password, which checkPsw verifies on the server before a new one is asked for.
 * A successful save sends a wallet-refresh broadcast and closes the screen.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明： 获取支付密码
 */

public class PayPswGetActivity extends BaseActivity implements View.OnClickListener {
    private PasswordInputView inputView;
    private TextView infoTv;
    /**
     * The first of the two new-password entries. The confirmation entry in secordNum must equal
     * it.
     */
    private String firstNum;
    private String secordNum;
    /**
     * True once a first new-password entry has been stored and the next six-character entry is the
     * confirmation.
     */
    private boolean isInputFirst;
    private int pswState; //密码的状态  0 为设置密码  1修改密码  2 为重置密码
    private TextView titleTv;
    /**
     * Null until the old password is entered in change mode. A failed server check sets it back to
     * null, so the next entry is treated as the old password again.
     */
    private String oldPsw;
    private InputMethodManager inputManager;
    private String paymentKey;
    private String phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psw_get);
        pswState = getIntent().getIntExtra("pswState", 0);
        // Both values are sent only in reset mode, as paymentKey and code.
        paymentKey = getIntent().getStringExtra("intent_key");
        phoneCode = getIntent().getStringExtra("phoneCode");
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();

    }

    public void initView() {
        inputView = (PasswordInputView) findViewById(R.id.again_paypswd_pet);
        infoTv = (TextView) findViewById(R.id.pay_psw_msg_tv);
        titleTv = (TextView) findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        if (pswState == 0) {
            titleTv.setText("设置支付密码");
            infoTv.setText("设置支付密码");
        }
        if (pswState == 1) {
            titleTv.setText("修改支付密码");
            infoTv.setText("请输入旧的支付密码");
        }
        if (pswState == 2) {
            titleTv.setText("重置支付密码");
            infoTv.setText("重置支付密码");
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int lengt = s.length();
                setViewChange(lengt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * 设置视图变化
     *
     * @param lenght 当前输入的长度
     */
    public void setViewChange(int lenght) {
        // Clearing the field with setText(null) calls onTextChanged with length 0. This early
        // return stops that from being taken as an entry.
        if (lenght < 6) return;
        if (pswState == 0) {
            if (isInputFirst) {
                secordNum = inputView.getText().toString();
                // The screen only submits when both entries match. On a mismatch the field is
                // cleared and the flow goes back to the first entry.
                if (secordNum.equals(firstNum)) {
                    postPayPsw(secordNum);
                } else {
                    inputView.setText(null);
                    ToastUtil.showToast("两次密码输入不一致");
                    infoTv.setText("设置支付密码");
                    isInputFirst = false;
                }

            } else {
                isInputFirst = true;
                firstNum = inputView.getText().toString();
                inputView.setText(null);
                infoTv.setText("请再次填写以确认");
            }
        }
        if (pswState == 1) {
            // Trace for change mode: entering 111111 stores oldPsw and calls checkPsw. After the
            // server accepts it, entering 222222 sets firstNum. Entering 222222 again sends old
            // and new passwords.
            if (isInputFirst) {
                secordNum = inputView.getText().toString();
                if (secordNum.equals(firstNum)) {
                    postPayPsw(secordNum);
                } else {
                    inputView.setText(null);
                    ToastUtil.showToast("两次密码输入不一致");
                    // A mismatch keeps oldPsw, so the user re-enters only the new password and not
                    // the old one.
                    infoTv.setText("设置支付密码");
                    isInputFirst = false;
                }

            } else {
                // The field keeps its six characters until the checkPsw response clears it.
                if (oldPsw == null) {
                    oldPsw = inputView.getText().toString();
                    checkPsw();
                } else {
                    firstNum = inputView.getText().toString();
                    isInputFirst = true;
                    inputView.setText(null);
                    infoTv.setText("请再次填写以确认");
                }

            }
        }

        if (pswState == 2) {
            if (isInputFirst) {
                secordNum = inputView.getText().toString();
                if (secordNum.equals(firstNum)) {
                    postPayPsw(secordNum);
                } else {
                    inputView.setText(null);
                    ToastUtil.showToast("两次密码输入不一致");
                    infoTv.setText("重置支付密码");
                    isInputFirst = false;
                }

            } else {
                isInputFirst = true;
                firstNum = inputView.getText().toString();
                inputView.setText(null);
                infoTv.setText("请再次填写以确认");
            }
        }

    }

    /**
     * Builds a body with userId and then calls one endpoint chosen by pswState. Each callback acts
     * only on status 0. Any other status leaves the screen open with the entry still in place.
     */
    public void postPayPsw(String num) {
        inputManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            if (pswState == 0) {
                jsonObject.put("payPassword", MD5.Md5(num));
                new WalletPresenter().setPayPassWord(jsonObject, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        if (model.getStatusCode() == 0) {
                            ToastUtil.showToast("支付密码设置成功");
                            sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_wallet"));
                            finish();
                        }
                    }
                });
            }
            if (pswState == 1) {
                // Change mode sends both digests: the verified old password and the confirmed new
                // one.
                jsonObject.put("payPassword", MD5.Md5(oldPsw));
                jsonObject.put("newPayPassword", MD5.Md5(num));
                new WalletPresenter().updatePayPassWord(jsonObject, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            ToastUtil.showToast("修改成功");
                            sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_wallet"));
                            finish();
                        }
                    }
                });
            }
            if (pswState == 2) {
                jsonObject.put("payPassword", MD5.Md5(num));
                // Reset mode also sends the key and code that came in the launching Intent.
                jsonObject.put("paymentKey", paymentKey);
                jsonObject.put("code", phoneCode);
                new WalletPresenter().resetPassWord(jsonObject, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        if (model.getStatusCode() == 0) {
                            ToastUtil.showToast("重置成功");
                            sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_wallet"));
                            finish();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the MD5 digest of oldPsw to the server. On status 0 it clears the field and asks for
     * the new password. On any other status it drops oldPsw and clears the field, so the old
     * password must be typed again.
     */
    public void checkPsw() {
        inputManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        new WalletPresenter().checkOldPassWord(MD5.Md5(oldPsw), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    isInputFirst = false;
                    inputView.setText(null);
                    infoTv.setText("请输入新的支付密码");
                } else {
                    oldPsw = null;
                    inputView.setText(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title back button finishes the screen without saving anything. A first entry typed
        // so far is discarded.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
