/*
 * Admin screen of sixteen on/off switches, two per suffix (a plain view and a fast_ view), each a
 * TextView whose selected state is the switch. onCreate binds the views and then setStateIndex
 * sets each one from a flag in the bean returned by SharedPreferencesControl, where 1 means on. A
 * tap maps the view to a type id from 6 to 21, and changeadminiSetUp sends the opposite of its
 * current state to the server through MainHomeContract. The view flips only when a success reply
 * arrives. The back title view finishes the activity.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

public class OnlineManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvtitle;
    /**
     * Views pair up by suffix: each plain view sends an even type id and its fast_ partner the odd
     * id just above it, e.g. android_tx_tv 6 and fast_android_tx_tv 7.
     */
    private TextView fast_android_tx_tv, fast_android_bd_tv, fast_android_360_tv,
            fast_android_al_tv, fast_android_xm_tv, fast_android_hw_tv, fast_android_vv_tv, fast_android_op_tv,
            android_tx_tv, android_bd_tv, android_360_tv, android_al_tv, android_xm_tv, android_hw_tv,
            android_vv_tv, android_op_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinemanage);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("版本上线管理");
        // initView must run first, since setStateIndex calls setSelected on the views it looks up.
        initView();
        setStateIndex();
    }

    /**
     * Registers this activity as click listener on all sixteen switches, which is how their taps
     * reach onClick.
     */
    private void initView() {
        android_tx_tv = findViewById(R.id.android_tx_tv);
        android_tx_tv.setOnClickListener(this);

        fast_android_tx_tv = findViewById(R.id.fast_android_tx_tv);
        fast_android_tx_tv.setOnClickListener(this);

        android_bd_tv = findViewById(R.id.android_bd_tv);
        android_bd_tv.setOnClickListener(this);
        fast_android_bd_tv = findViewById(R.id.fast_android_bd_tv);
        fast_android_bd_tv.setOnClickListener(this);

        android_360_tv = findViewById(R.id.android_360_tv);
        android_360_tv.setOnClickListener(this);
        fast_android_360_tv = findViewById(R.id.fast_android_360_tv);
        fast_android_360_tv.setOnClickListener(this);

        android_al_tv = findViewById(R.id.android_al_tv);
        android_al_tv.setOnClickListener(this);
        fast_android_al_tv = findViewById(R.id.fast_android_al_tv);
        fast_android_al_tv.setOnClickListener(this);

        android_xm_tv = findViewById(R.id.android_xm_tv);
        android_xm_tv.setOnClickListener(this);
        fast_android_xm_tv = findViewById(R.id.fast_android_xm_tv);
        fast_android_xm_tv.setOnClickListener(this);

        android_hw_tv = findViewById(R.id.android_hw_tv);
        android_hw_tv.setOnClickListener(this);
        fast_android_hw_tv = findViewById(R.id.fast_android_hw_tv);
        fast_android_hw_tv.setOnClickListener(this);

        android_vv_tv = findViewById(R.id.android_vv_tv);
        android_vv_tv.setOnClickListener(this);
        fast_android_vv_tv = findViewById(R.id.fast_android_vv_tv);
        fast_android_vv_tv.setOnClickListener(this);

        android_op_tv = findViewById(R.id.android_op_tv);
        android_op_tv.setOnClickListener(this);
        fast_android_op_tv = findViewById(R.id.fast_android_op_tv);
        fast_android_op_tv.setOnClickListener(this);
    }

    /**
     * A flag equal to 1 selects its view; 0 or any other value leaves it unselected. Example:
     * getFlagByAndroidBd() returning 1 selects android_bd_tv. Runs only from onCreate, so the
     * switches show the cached flags as they were when the screen opened.
     */
    private void setStateIndex() {

        android_tx_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidTx() == 1);
        fast_android_tx_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuTx() == 1);
        android_bd_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidBd() == 1);
        fast_android_bd_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuBd() == 1);
        android_360_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroid360() == 1);
        fast_android_360_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisu360() == 1);
        android_al_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidAl() == 1);
        fast_android_al_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuAl() == 1);
        android_xm_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidXm() == 1);
        fast_android_xm_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuXm() == 1);
        android_hw_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidHw() == 1);
        fast_android_hw_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuHw() == 1);
        android_vv_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidVivo() == 1);
        fast_android_vv_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuVivo() == 1);
        android_op_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidOppo() == 1);
        fast_android_op_tv.setSelected(SharedPreferencesControl.getInstance().getmainhomeBean().getFlagByAndroidJisuOppo() == 1);
    }

    /**
     * Sends the inverse of the view's current state: selected sends 0, unselected sends 1.
     * Example: tapping an unselected android_xm_tv sends type id 14 with status 1. textView is
     * final because the callback flips it; until the reply comes the state is unchanged, so a
     * second tap sends the same status again.
     */
    private void changeadminiSetUp(int typeId, final TextView textView) {
        final int status;
        if (textView.isSelected()) {
            status = 0;
        } else {
            status = 1;
        }
        // Only the view is changed here; the cached bean that setStateIndex reads is not written
        // by this callback.
        new MainHomeContract().changeadminiSetUp(typeId, status, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The switch takes the sent state only when the server answers with status 0; on
                // any other code or a failure it keeps its old state.
                if (model.getStatusCode() == 0) {
                    textView.setSelected(status == 1);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each switch case passes its fixed type id together with the view, so the reply updates
        // the view that was tapped; the id pairs run tx 6/7, bd 8/9, 360 10/11, al 12/13, xm
        // 14/15, hw 16/17, vv 18/19, op 20/21.
        switch (v.getId()) {
            case R.id.android_tx_tv:
                changeadminiSetUp(6, android_tx_tv);
                break;
            case R.id.fast_android_tx_tv:
                changeadminiSetUp(7, fast_android_tx_tv);
                break;
            case R.id.android_bd_tv:
                changeadminiSetUp(8, android_bd_tv);
                break;
            case R.id.fast_android_bd_tv:
                changeadminiSetUp(9, fast_android_bd_tv);
                break;
            case R.id.android_360_tv:
                changeadminiSetUp(10, android_360_tv);
                break;
            case R.id.fast_android_360_tv:
                changeadminiSetUp(11, fast_android_360_tv);
                break;
            case R.id.android_al_tv:
                changeadminiSetUp(12, android_al_tv);
                break;
            case R.id.fast_android_al_tv:
                changeadminiSetUp(13, fast_android_al_tv);
                break;
            case R.id.android_xm_tv:
                changeadminiSetUp(14, android_xm_tv);
                break;
            case R.id.fast_android_xm_tv:
                changeadminiSetUp(15, fast_android_xm_tv);
                break;
            case R.id.android_hw_tv:
                changeadminiSetUp(16, android_hw_tv);
                break;
            case R.id.fast_android_hw_tv:
                changeadminiSetUp(17, fast_android_hw_tv);
                break;
            case R.id.android_vv_tv:
                changeadminiSetUp(18, android_vv_tv);
                break;
            case R.id.fast_android_vv_tv:
                changeadminiSetUp(19, fast_android_vv_tv);
                break;
            case R.id.android_op_tv:
                changeadminiSetUp(20, android_op_tv);
                break;
            case R.id.fast_android_op_tv:
                changeadminiSetUp(21, fast_android_op_tv);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.manage_rela3:
                startActivity(new Intent(OnlineManageActivity.this, UpdateVersionActivity.class));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
