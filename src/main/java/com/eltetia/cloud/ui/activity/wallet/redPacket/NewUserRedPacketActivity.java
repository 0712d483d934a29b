/*
 * Screen for claiming the new-user red packet with an optional share code. Each time it resumes it
 * reloads the current account through SetAccountPresenter, and the getAccount callback enables
 * claiming only once a phone number is bound; the bind button leads to the account-security
 * screen. Claiming runs in a fixed order: read the share code, fetch a payment key, confirm in a
 * dialog, then request the packet with that key and code. A successful claim records a per-user
 * flag in SharedPreferences, opens the packet detail screen with the amount and closes this
 * screen.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShareBean;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;

/**
 * 新人红包领取界面
 */

public class NewUserRedPacketActivity extends BaseActivity implements SetAccountContract.AccountView, View.OnClickListener {

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private Button btnBindPhone;
    private EditText etCode;
    private Button btnGetRedp;
    Dialog getDialog;
    /**
     * Trimmed share code from the input. An empty value is replaced by the string "null" before it
     * is shown or sent.
     */
    private String shareCode;
    /**
     * Set just before the confirmation dialog is shown, and that dialog is the only path to
     * getRedPacket, so the request always carries the most recently fetched key.
     */
    private String paymentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_redp);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so returning from the phone-binding screen
        // refreshes which buttons are enabled.
        SetAccountPresenter presenter = new SetAccountPresenter(this);
       presenter.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * 初始化view
     */
    private void initView() {
        View title = findViewById(R.id.title);
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleName.setText("新人红包");
        btnBindPhone = findViewById(R.id.btn_bind_phone);
        etCode = findViewById(R.id.et_code);
        btnGetRedp = findViewById(R.id.btn_get_redp);

        hometitleFanhui.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);
        btnGetRedp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_bind_phone:
                startActivity(new Intent(this, Account_SecurityActivity.class));
                break;
            // The key request is asynchronous. The dialog is shown only once a new key has arrived.
            case R.id.btn_get_redp:
                shareCode = etCode.getText().toString().trim();
                getPaymentKey();
                break;
        }
    }

    public void getPaymentKey() {
        WalletPresenter presenter = new WalletPresenter();
        presenter.getPaymentKey(new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                // Only a zero status stores the key and opens the confirmation dialog; on any
                // other status the dialog does not appear.
                if (model.getStatusCode() == 0) {
                    paymentKey = model.getData().getPaymentKey();
                    showGetDialog();
                }
            }
        });
    }

    /**
     * 获取红包
     */
    private void getRedPacket() {
        // Covers a shareCode that was never set. After showGetDialog it already holds either the
        // trimmed code or "null".
        if(shareCode == null || shareCode.equals("")){
            shareCode = "null";
        }

        WalletPresenter presenter = new WalletPresenter();
        presenter.getShareRedPacket(paymentKey, shareCode, new BaseCallBack<BaseResponse<ShareBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ShareBean beanData = model.getData();
                    // Marks the claim as done under a key that ends with the user id; for example,
                    // if getUserId() gives 42, new_user_redp_state42 is set to 1.
                    SharedPreferencesControl.setInteger(NewUserRedPacketActivity.this, "new_user_redp_state" + SharedPreferencesControl.getInstance().getUserId(), 1);
                    Intent intent = new Intent(NewUserRedPacketActivity.this, RedPacketDetailActivity.class);
                    // The amount arrives as a string and is parsed to a double, which
                    // RedPacketDetailActivity reads from its money extra when no packet bean is
                    // passed.
                    intent.putExtra("money",Double.parseDouble(beanData.getRedPacketsMoney()));
                    startActivity(intent);
                    // Closing after a successful claim keeps the back button from returning to the
                    // claim form.
                    finish();
                }
            }
        });

    }

    //领取红包弹窗
    private void showGetDialog(){
        // The dialog is built only on the first show and reused later. Its message is set on
        // every show.
        if(getDialog == null) {
            getDialog = new Dialog(this, R.style.Dialog);
            View loginDialogView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);// 得到加载view
           getDialog.setContentView(loginDialogView);// 设置布局
            TextView okView = (TextView) loginDialogView.findViewById(R.id.autoupdate_ok);
            okView.setText("确定");
            TextView cancelView = (TextView) loginDialogView.findViewById(R.id.autoupdate_cancel);
            cancelView.setText("取消");
            TextView textView = (TextView) loginDialogView.findViewById(R.id.autoupdate_text);
            textView.setGravity(Gravity.CENTER);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The claim request starts before the dismiss, and its result handling does
                    // not depend on the dialog.
                    getRedPacket();
                   getDialog.dismiss();// 让dialog消失
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  getDialog.dismiss();
                   }
            });

        }
        // Looked up on the dialog instead of kept from the build step, because that local view
        // only exists during the first show.
        TextView textView = (TextView) getDialog.findViewById(R.id.autoupdate_text);
        // For example, an input of "  ab12 " was trimmed to "ab12" and is echoed in the message,
        // while a blank input shows the no-code prompt and stores "null".
        if(TextUtils.isEmpty(shareCode)){
            shareCode = "null";
            textView.setText("您没有输入分享码，确定要开始领取新人红包吗？");
        }else {
            textView.setText("您输入的分享码为：" + shareCode + "\n确定要开始领取新人红包吗？");
        }
        getDialog.show();
    }

    @Override
    public void getAccount(UserAccountBean userAccountBean) {
        // A null or empty bound phone keeps claiming disabled and the bind button active; any
        // other value reverses both.
        if(userAccountBean.getBindPhone() != null && !userAccountBean.getBindPhone().equals("")) {
            btnBindPhone.setEnabled(false);
            btnBindPhone.setText("已绑定手机号");
            btnGetRedp.setEnabled(true);
        }else {
            btnBindPhone.setEnabled(true);
            btnBindPhone.setText("绑定手机号");
            btnGetRedp.setEnabled(false);
        }
    }
}
