/*
 * Wallet settings screen that loads the user's bank card and payment password status from the
 * server and routes taps on the card, password and help rows by that status. getPayPswState fills
 * bankState, pswState and the card label. It runs once on create and again each time the wallet
 * refresh broadcast arrives, and the receiver is unregistered in onDestroy. Until the first answer
 * arrives both fields are 0, so the rows behave as if no card were bound.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.WalletSettingBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;

public class WalletSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName,backBtn;
    private TextView tvBindCard;
    private CommonDialog dialog;
    /**
     * Receiver returned by registerBroadcas; kept so onDestroy can unregister the same instance.
     */
    private SupportActivity.BaseBroadCase baseBroadCase;

    /**
     * Broadcasts with this action are what reach onReceived and trigger a reload of the status.
     */
    String[] action={"com.fast.licheng.cloud.action_refrence_wallet"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setting);
        initView();
        //注册广播
        baseBroadCase = registerBroadcas(action);
        getPayPswState();
    }

    private void initView() {
        titleName = findViewById(R.id.hometitle_name);
        titleName.setText("设置");
        backBtn = findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);

        tvBindCard = findViewById(R.id.tv_bind_card);
        findViewById(R.id.real_name_authentication_view).setOnClickListener(this);
        findViewById(R.id.pay_psw_set_view).setOnClickListener(this);
        findViewById(R.id.item_help).setOnClickListener(this);
    }

    /**
     * 是否绑定银行卡。
     */
    private int bankState;
    /**
     * Payment password status copied from the server answer and passed unchanged to the password
     * screen as PSW_STATE.
     */
    private int pswState;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.item_help:
                //反馈与帮助。（进入意见反馈界面）
                Intent intent = new Intent(this, SendFeedbackActivity.class);
                // Fixed extras open the feedback screen with category 9 and its label preset to
                // wallet-recharge matters.
                intent.putExtra("action_type", 0);
                intent.putExtra("type", 9);
                intent.putExtra("typename", "钱包充值相关");
                intent.putExtra("opentype",0);
                startActivity(intent);
                break;

            case R.id.real_name_authentication_view:
                //绑定银行卡
                if (bankState == 1){
                    //已绑定，不处理
                }else{
                    //未绑定，跳转绑定银行卡界面。
                    Intent intent1 = new Intent(this, AddBankCardActivity.class);
                    // Only reached when the status is not 1; the current value is passed along to
                    // the binding screen.
                    intent1.putExtra("BANK_STATE", bankState);
                    startActivity(intent1);
                }
                break;

            case R.id.pay_psw_set_view:
                //设置支付密码
                if (bankState ==1){
                    //去设置 或 重置支付密码界面。
                    Intent intent1 = new Intent(this, PayPswSettingActivity.class);
                    intent1.putExtra("PSW_STATE", pswState);  //传递支付密码设置状态到设置密码界面。
                    startActivity(intent1);
                }else{
                    //未绑定银行卡,先去绑定。
                    dialog = new CommonDialog(this);
                    dialog.setMsgText("设置支付密码，需要先绑定银行卡！去绑定？");
                    dialog.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WalletSettingActivity.this, AddBankCardActivity.class));
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    public void getPayPswState(){
        WalletPresenter walletPresenter = new WalletPresenter();
        // The request is keyed by the stored user id; only onSuccess is overridden here, so a
        // failed request leaves both fields and the label as they were.
        walletPresenter.getBankCardState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<WalletSettingBean>>(){
            @Override
            public void onSuccess(BaseResponse<WalletSettingBean> model) {
                super.onSuccess(model);
                WalletSettingBean response = model.getData();
                bankState = response.getBindBankCardStatus();
                // Any status other than 1 is shown as not bound.
                if (bankState == 1){
                    //已绑定
                    tvBindCard.setText("已绑定");
                }else{
                    tvBindCard.setText("未绑定");
                }
                pswState = response.getPayPwdStatus();
            }
        });
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Reloads both statuses whenever the refresh broadcast arrives, so the label and click
        // routing update while this screen stays open.
        getPayPswState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(baseBroadCase);
    }

}
