/*
 * Admin screen with one server-backed switch, others_pingbi, and two entries that open other
 * settings screens. The switch starts from getVideoshootType in the cached bean, with 1 meaning
 * on. A tap sends the opposite state to the server under type id 1, and on a success reply both
 * the view and the cached bean take the new value. The back title view finishes the activity.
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

public class OthersManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvtitle;
    private TextView others_pingbi,fsstatus_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othersmanage);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("其他管理");
        others_pingbi = findViewById(R.id.others_pingbi);
        others_pingbi.setOnClickListener(this);
        findViewById(R.id.welcome_im_tv).setOnClickListener(this);
        fsstatus_text=findViewById(R.id.fsstatus_text);
        fsstatus_text.setOnClickListener(this);

        // Only a stored value of 1 shows the switch as on; any other value shows it off.
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getVideoshootType() == 1) {
            others_pingbi.setSelected(true);
        } else {
            others_pingbi.setSelected(false);
        }
    }

    /**
     * status is the new state wanted, 1 for on or 0 for off, chosen by onClick; the type id sent
     * is always 1 for this switch.
     */
    private void changeadminiSetUp(final int status) {
        new MainHomeContract().changeadminiSetUp(1, status, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                   if(status==1){
                       others_pingbi.setSelected(true);
                   }else{
                       others_pingbi.setSelected(false);
                   }
                    // Writes status through setVideoshootType on the bean from getmainhomeBean,
                    // the same getter onCreate reads its initial state from.
                    SharedPreferencesControl.getInstance().getmainhomeBean().setVideoshootType(status);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.others_pingbi:
                // An unselected switch sends 1 and a selected one sends 0; the view only changes
                // once the server replies with status 0.
                if (!others_pingbi.isSelected()) {
                    changeadminiSetUp(1);
                } else {
                    changeadminiSetUp(0);
                }
                break;
            // The two entries only open their activities and pass no extras.
            case R.id.welcome_im_tv:
                startActivity(new Intent(OthersManageActivity.this, LunchSettingActivity.class));
                break;
            case R.id.fsstatus_text:
                startActivity(new Intent(OthersManageActivity.this, Fs_statusSetActivity.class));
                break;
        }

    }
}
