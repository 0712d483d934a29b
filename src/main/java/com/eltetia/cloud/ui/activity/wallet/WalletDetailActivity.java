/*
 * Shows the balance passed in by the wallet screen and offers recharge or withdraw. The balance
 * arrives as text with a "¥" prefix. Withdraw strips that prefix before handing the number on.
 * When recharge comes back with result code 100, this screen passes 100 up to the wallet screen
 * and closes.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalActivity;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class WalletDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;
    private TextView moneyTv;
    /**
     * Holds the "money_number" extra as received, for example "¥12.50", for both display and the
     * withdraw intent.
     */
    String numberStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        initView();
    }

    public void initView() {

        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("充值");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        TextView recharger = (TextView) findViewById(R.id.recharger_btn);
        recharger.setBackground(new CommonShapeDrawable.Builder().setRadius(10).setBackgroundColor(
                Color.parseColor("#f7a880")).create());
        recharger.setOnClickListener(this);
        TextView unChargere = (TextView) findViewById(R.id.un_r_btn);
        unChargere.setOnClickListener(this);
        unChargere.setBackground(new CommonShapeDrawable.Builder().setRadius(10).setBackgroundColor(
                Color.parseColor("#ffffff")).create());
        moneyTv = (TextView) findViewById(R.id.moeny_nums_tv);
        // The wallet screen only opens this page once a balance is loaded, so the text always has
        // the "¥" prefix.
        numberStr = getIntent().getStringExtra("money_number");
        moneyTv.setText(numberStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.recharger_btn:
                Intent intent = new Intent(this, WalletRechargeActivity.class);
                // The result comes back through onActivityResult, where only result code 100 is
                // acted on.
                startActivityForResult(intent, 100);
                break;
            case R.id.un_r_btn:
                Intent intentWith = new Intent(this, WithdrawalActivity.class);
                // Example: "¥12.50" becomes "12.50", the same plain form the wallet screen sends
                // to withdraw.
                intentWith.putExtra("moneyStr", numberStr.replace("¥", ""));
                startActivity(intentWith);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // It checks the result code, not the request code; 100 is passed up and this page closes,
        // so the user lands back on the wallet screen, which reloads in onResume.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }


}
