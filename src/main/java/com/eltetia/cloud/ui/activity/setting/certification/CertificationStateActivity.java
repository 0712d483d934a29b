/*
 * Shows the signed-in user's own V-certification status. On creation it asks findVExamine for the
 * user id from SharedPreferencesControl and maps state 0, 1 or 2 to an icon, a title and a tip.
 * The re-apply button shows only for state 1. A non-zero status code or any other state leaves the
 * layout as inflated. Re-applying opens JoinCertificationActivity and closes this screen.
 */
package com.eltetia.cloud.ui.activity.setting.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

public class CertificationStateActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_name;
    private ImageView img_certifystate;
    private TextView certify_state;
    private TextView certify_tip;
    private TextView btn_recertify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvitiy_certifystate);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("v认证");


        img_certifystate = (ImageView) findViewById(R.id.img_certifystate);

        certify_state = (TextView) findViewById(R.id.certify_state);
        certify_tip = (TextView) findViewById(R.id.certify_tip);

        btn_recertify = (TextView) findViewById(R.id.btn_recertify);
        btn_recertify.setOnClickListener(this);

        // Fetched only once per creation, not on resume, so the status shown does not update while
        // this screen stays open.
        findbigVExamine();
    }

    private void findbigVExamine(){
        new MainHomePresenter().findVExamine(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<BigVExamineList>>() {
            @Override
            public void onSuccess(BaseResponse<BigVExamineList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Each branch sets all three views and the button visibility, so the screen
                    // shows a consistent state for 0, 1 and 2.
                    if (model.getData().getState() == 0) {// 0审核中 1审核失败 2认证成功
                        img_certifystate.setImageResource(R.mipmap.tx_image_6037);
                        certify_state.setText("V认证审核中");
                        certify_tip.setText("云家园团队正在为您审核，请您耐心等待，一般审核时间需要1-7个工作日。");
                        btn_recertify.setVisibility(View.GONE);
                    }else if (model.getData().getState() == 1){
                        img_certifystate.setImageResource(R.mipmap.tx_image_6036);
                        certify_state.setText("V认证审核失败");
                        certify_tip.setText("很抱歉，您没有通过云家园V认证审核，请保证您的资料真实有效，并在申请规则范围内。");
                        btn_recertify.setVisibility(View.VISIBLE);
                    }else if (model.getData().getState() == 2){
                        img_certifystate.setImageResource(R.mipmap.tx_image_6035);
                        certify_state.setText("您已是V认证用户");
                        certify_tip.setText("恭喜您，您已经通过云家园V认证，获得特殊身份标识，并享有V用户专属特权。");
                        btn_recertify.setVisibility(View.GONE);
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;

            case R.id.btn_recertify://重新认证

                Intent intent = new Intent(this, JoinCertificationActivity.class);
                startActivity(intent);
                // Closing here means going back from the application screen does not return to
                // this now outdated status.
                finish();
                break;
        }

    }
}
