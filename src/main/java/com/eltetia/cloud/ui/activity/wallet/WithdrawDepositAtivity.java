/*
 * Only shows the withdrawal layout; it adds no fields, listeners or logic beyond BaseActivity.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.os.Bundle;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 提现
 */
public class WithdrawDepositAtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit_ativity);
    }
}
