/*
 * Membership hub: four entries each open a tier screen, and the latest membership state fetched
 * from the server goes to whichever screen opens. The state is fetched again in every onResume, so
 * coming back from a tier screen reloads it. Each successful callback sends a status-change
 * broadcast, whatever the response's status code.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the fetched VipBean is passed to the tier screens.
     */
    public static final String VIP_INFO = "vip_info";

    private TextView mHometitleFanhui, mHometitleName;
    private TextView mTvVipNormal, mVipAdvanced, mVipOld, mVipStartOld;
    /**
     * Data from the last response with status code 0. It is null until such a response arrives and
     * stays unchanged when a later response carries another code.
     */
    VipBean vipBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate refreshes the state each time the screen
        // comes back into view.
        getUserStatus();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mTvVipNormal = (TextView) findViewById(R.id.tv_vip_normal);
        mVipAdvanced = findViewById(R.id.tv_vip_advanced);
        mVipOld = findViewById(R.id.tv_vip_old);
        mVipStartOld = findViewById(R.id.tv_vip_start_old);

        mHometitleName.setText("会员中心");

        mHometitleFanhui.setOnClickListener(this);
        mTvVipNormal.setOnClickListener(this);
        mVipAdvanced.setOnClickListener(this);
        mVipOld.setOnClickListener(this);
        mVipStartOld.setOnClickListener(this);
    }

    public void getUserStatus() {
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.getUserVipState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<VipBean>>() {
            @Override
            public void onSuccess(BaseResponse<VipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    vipBean = model.getData();
                }
                // Sent whatever the status code, so listeners are told even when vipBean was not
                // updated.
                sendBroadcast(new Intent("com.fast.licheng.cloud.action_vip_status_chage"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_vip_normal:
                intent = new Intent(this, VipNormalActivity.class);
                break;
            case R.id.tv_vip_advanced:
                intent = new Intent(this, VipAdvancedActivity.class);
                break;
            case R.id.tv_vip_old:
                intent = new Intent(this, VipOlderActivity.class);
                break;
            case R.id.tv_vip_start_old:
                intent = new Intent(this, VipInitiateOlderActivity.class);
                break;
        }
        if (intent != null) {
            // This may put null if no fetch has succeeded yet. The back button leaves intent null,
            // so no screen is started.
            intent.putExtra(VIP_INFO, vipBean);
            startActivity(intent);
        }
    }
}
