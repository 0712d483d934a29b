/*
 * Shows the startup-support membership screen, where a styled button opens BloglevelActivity with
 * blogLevel 3. The screen relabels itself once the stored home data or a posted event says the
 * qualification is held. The register call in onCreate and the unregister call in onDestroy
 * bracket the activity's lifetime and pair with the @Subscribe handler onPay. On a
 * "blogQualifications" event the button text changes and the user's base info is requested again
 * through a new MainHomePresenter.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homeblog.BloglevelActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.greenrobot.eventbus.Subscribe;

public class VipNewTypeActivity extends BaseActivity implements View.OnClickListener {


    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_new_type);
        initView();
        register(this);
    }

    private void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("创业支持资格会员");
        ((TextView) findViewById(R.id.hometitle_fanhui)).setOnClickListener(this);
        btn = (TextView) findViewById(R.id.btn_initiatevip);
        btn.setOnClickListener(this);
        btn.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(10)
                .create());
        // A stored workQualifications of 1 means the qualification is already held, so the button
        // stops reacting to taps and shows the held label; any other value keeps it active with
        // its layout text.
        if (SharedPreferencesControl.instance.getmainhomeBean().getWorkQualifications() == 1) {
            btn.setClickable(false);
            btn.setText("已成为创业支付会员");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }


    @Subscribe
        public void onPay(String type) {
        // Every other posted string is ignored.
        if (type.equals("blogQualifications")) {

            btn.setText("已成为创业支付会员");
            MainHomePresenter mainHomePresenter = new MainHomePresenter();
            // Base info is requested again for the id returned by getUserId2, not getUserId.
            mainHomePresenter.getMainUserbaseinfo2(SharedPreferencesControl.getInstance().getUserId2());

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.btn_initiatevip: {
                // The Bloglevel screen is told which level to offer through the "blogLevel" extra;
                // this screen always sends 3.
                Intent intent = new Intent(this, BloglevelActivity.class);
                intent.putExtra("blogLevel", 3);
                startActivity(intent);
            }
            break;
        }
    }
}
