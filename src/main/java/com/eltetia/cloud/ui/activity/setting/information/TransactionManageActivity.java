/*
 * Serves as the hub for transaction management: three rows open the recharge, withdrawal-history
 * and reward screens, and a button switches wallet withdrawal on or off. The button's selected
 * state means withdrawal is enabled. Its first state comes from the locally saved type, where 1
 * means disabled. The button text, its selected state and the saved value change only after the
 * server confirms the change.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.business.RechargeManageActivity;
import com.eltetia.cloud.ui.activity.wallet.reward.RewardManageActivity;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalHistory;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

public class TransactionManageActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout chongzhi_rela, jiangli_rela, setting_rela11;

    private TextView mTvBack, mTvtitle, wattewdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionmanage);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("交易管理");
        chongzhi_rela = findViewById(R.id.chongzhi_rela);
        chongzhi_rela.setOnClickListener(this);
        setting_rela11 = findViewById(R.id.setting_rela11);
        setting_rela11.setOnClickListener(this);
        jiangli_rela = findViewById(R.id.jiangli_rela);
        jiangli_rela.setOnClickListener(this);
        wattewdBtn = findViewById(R.id.wallet_wd_btn);
        wattewdBtn.setOnClickListener(this);
        // The first state comes from the saved preference, not the server, and any saved value
        // other than 1 is shown as enabled.
        if (SharedPreferencesControl.getInstance().getWallteWDType(this) == 1) {
            wattewdBtn.setSelected(false);
            wattewdBtn.setText("钱包提现功能开关(已停用)");
        } else {
            wattewdBtn.setText("钱包提现功能开关(已启用)");
            wattewdBtn.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.chongzhi_rela:
                intent = new Intent(this, RechargeManageActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_rela11:
                intent = new Intent(this, WithdrawalHistory.class);
                startActivity(intent);
                break;
            case R.id.jiangli_rela:
                intent = new Intent(this, RewardManageActivity.class);
                startActivity(intent);
                break;

            case R.id.wallet_wd_btn:
                // Sends the opposite of the current state: while enabled it sends 1 to disable,
                // and while disabled it sends 0 to enable.
                if (wattewdBtn.isSelected()) {//已启用-->停用
                    changePurseCaseOutStatus(1);
                } else {//已停用-->启用
                    changePurseCaseOutStatus(0);
                }

                break;

        }
    }

    public void changePurseCaseOutStatus(int type) {
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.changePurseCaseOutStatus(type, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 updates the button and saves the type; after a failed call
                // both stay as they were, so the next tap asks for the same change again.
                if (model.getStatusCode() == 0) {
                    if (type == 1) {//停用
                        wattewdBtn.setSelected(false);
                        wattewdBtn.setText("钱包提现功能开关(已停用)");
                    } else {
                        wattewdBtn.setText("钱包提现功能开关(已启用)");
                        wattewdBtn.setSelected(true);
                    }


                    //保存开关状态
                    SharedPreferencesControl.getInstance().saveWallteWDType(TransactionManageActivity.this, type);
                }
            }
        });
    }
}
