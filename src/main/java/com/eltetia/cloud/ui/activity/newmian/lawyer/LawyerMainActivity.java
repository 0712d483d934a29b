/*
 * Entry screen for the lawyer section with two choices. Finding a lawyer opens LawyerFindActivity
 * directly, while the lawyer entry first asks the server for the current user's lawyer record.
 * getSelfInfo routes by that reply: an id of 0 opens LawyerInfoActivity, and any other record
 * marks the user as joined in SharedPreferencesControl and opens LawyerCenterActivity with the
 * record.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;

public class LawyerMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_main);
        initView();
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        findViewById(R.id.tv_doctor).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        hometitle_name.setText("律师圈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_doctor:
                // Nothing opens until the server replies, and a reply with a non-zero status opens
                // nothing.
                getSelfInfo();
                break;
            case R.id.tv_user:
                startActivity(new Intent(this, LawyerFindActivity.class));
                break;
        }
    }


    private void getSelfInfo() {
        new LawyerPrsenter().findLvshi(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<LawyerBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LawyerBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            LawyerBean bean = model.getData();
                            // In a status-0 reply, an id of 0 is treated as no lawyer record for
                            // this user.
                            if (bean.getId() == 0) {
                                Intent intent = new Intent(LawyerMainActivity.this, LawyerInfoActivity.class);
                                startActivity(intent);
                            } else {
                                // The flag is stored with a third argument built from getUserId()
                                // + getUserId() before the center screen opens.
                                SharedPreferencesControl.getInstance().setjoinLawyer(LawyerMainActivity.this, true,
                                        SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
                                Intent intent = new Intent(LawyerMainActivity.this, LawyerCenterActivity.class);
                                // The whole record goes to the center screen as the "doctor_info"
                                // extra.
                                intent.putExtra("doctor_info", bean);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
