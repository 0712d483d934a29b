/*
 * Shows the bank card list screen with two actions: the add row opens AddBankCardActivity, and
 * back closes this screen.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.BankCardListAdapter;

/**
 * 银行卡列表
 */

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {


    private ListView bankCardLv;
    private BankCardListAdapter bankCardListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        initView();
    }

    public void initView(){

        bankCardLv = findViewById(R.id.bank_card_list);

        findViewById(R.id.add_bank_card_view).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.add_bank_card_view:
                // No INTENT_TAG is passed, so AddBankCardActivity opens in bind mode.
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }

}
