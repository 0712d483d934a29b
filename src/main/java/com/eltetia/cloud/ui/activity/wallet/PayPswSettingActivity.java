/*
 * Shows the payment password settings screen, with options that depend on whether a password
 * already exists. The caller passes that state as an int extra: 0 shows only the "set" card, and
 * any other value shows the "change" and "forgot" cards. Set and change both open the password
 * entry screen with the same state. Forgot opens the bank card screen in reset mode. A broadcast
 * on the listed action closes the screen, and the receiver is removed in onDestroy.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;

public class PayPswSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView backBtn;
    private TextView titleName;
    private CardView setPswView;
    private CardView changePswView;
    private CardView gorgotPswView;
    private int pswState;//0:未设置，1：已设置
    private SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * The single action passed to registerBroadcas; a broadcast on it reaches onReceived, which
     * closes this screen.
     */
    String[] action = {"com.fast.licheng.cloud.action_refrence_wallet"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);
        // A missing extra defaults to 0, so the screen falls back to the "set password" case.
        pswState = getIntent().getIntExtra("PSW_STATE", 0);
        initView();
        // The returned receiver is kept only so onDestroy can unregister the same instance.
        baseBroadCase = registerBroadcas(action);
        // Only exactly 0 counts as unset; any other value, such as 2, takes the "already set"
        // branch.
        if (pswState == 0) {
            setPswView.setVisibility(View.VISIBLE);
        } else {
            changePswView.setVisibility(View.VISIBLE);
            gorgotPswView.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {

        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("支付密码设置");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        setPswView = (CardView) findViewById(R.id.pay_psw_set_view);
        changePswView = (CardView) findViewById(R.id.pay_psw_change_view);
        gorgotPswView = (CardView) findViewById(R.id.pay_psw_forgot_view);
        setPswView.setOnClickListener(this);
        gorgotPswView.setOnClickListener(this);
        changePswView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Set and change share one target; the entry screen tells them apart by the state
            // passed under the key "pswState", not "PSW_STATE".
            case R.id.pay_psw_set_view:
            case R.id.pay_psw_change_view:
                Intent intent = new Intent(this, PayPswGetActivity.class);
                intent.putExtra("pswState", pswState);
                startActivity(intent);
                break;
            case R.id.pay_psw_forgot_view:
                Intent intent1 = new Intent(this, AddBankCardActivity.class);
                // The "PSW_RESET" tag puts the bank card screen into its reset flow rather than a
                // plain add.
                intent1.putExtra("INTENT_TAG", "PSW_RESET");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(baseBroadCase);
    }
}
