/*
 * Landing screen with two entries. One looks up the current user's own HospitalBean and opens
 * either the detail screen or the center screen; the other opens the search-by-type screen. The
 * doctor entry is guarded by currentTime, so a double tap within 500 ms sends one request. Two
 * public helpers query the real-name status and show a confirm dialog that leads to account
 * security; neither is reached from this class's own click handling.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

public class HospitalMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time in ms of the last accepted doctor-entry tap; starting at 0 makes the first tap always
     * pass the 500 ms check.
     */
    private long currentTime;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mTvDoctor;
    private TextView mTvUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_main);
        initView();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mTvDoctor = findViewById(R.id.tv_doctor);
        mTvUser = findViewById(R.id.tv_user);

        mHometitleName.setText("家医馆");
        mHometitleFanhui.setOnClickListener(this);
        mTvDoctor.setOnClickListener(this);
        mTvUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_doctor:
                // ignore repeated taps within 500 ms
                if (System.currentTimeMillis() - currentTime > 500) {
                    // The time is stamped before the request is sent, so the guard counts from the
                    // tap, not from the response.
                    currentTime = System.currentTimeMillis();
                    getSelfInfo();
                }
                break;
            case R.id.tv_user:
                startActivity(new Intent(HospitalMainActivity.this, SearchAsTypeActivity.class));
                break;
        }
    }

    private void getSelfInfo() {
        new HospitalPresenter().findHospital(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<HospitalBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HospitalBean> model) {
                        super.onSuccess(model);
                        // A non-zero status ends here with no screen opened and no message shown.
                        if (model.getStatusCode() == 0) {
                            HospitalBean hospitalBean = model.getData();
                            // An id of 0 is taken to mean the user has no record yet, so the
                            // detail screen opens instead of the center. Any other id passes the
                            // whole bean on under "doctor_info".
                            if (hospitalBean.getId() == 0) {
                                //跳转审核
                                Intent intent = new Intent(HospitalMainActivity.this,
                                        DoctorDetailInfoActivity.class);
                                startActivity(intent);
                            } else {
                                //跳转个人中心
                                Intent intent = new Intent(HospitalMainActivity.this,
                                        DoctorCenterActivity.class);
                                intent.putExtra("doctor_info", hospitalBean);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Asks CookHousePresenter for the real-name status of the user id stored in
     * SharedPreferencesControl.
     */
    public void getRealState() {
        new CookHousePresenter().realNameStatus(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> model) {
                        super.onSuccess(model);
                        model.getStatusCode();
                    }
                });
    }

    public void showToRealnameDialog() {
        // The confirm listener closes over confirmDialog, so the dialog dismisses itself right
        // after starting Account_SecurityActivity.
        CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this);
        confirmDialog.setMsgText("加入家园医馆，需要实名认证");
        confirmDialog.setBtnOkText("去认证");
        confirmDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HospitalMainActivity.this, Account_SecurityActivity.class);
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

}
