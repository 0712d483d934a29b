/*
 * Settings menu screen that only routes taps: the policy text opens WebViewActivity with a page
 * address and title, the two rows open AccessSettingActivity and AccessLockSettingActivity, and
 * hometitle_fanhui closes the screen. onCreate binds every listener to this activity, so all taps
 * arrive in onClick, which dispatches on the tapped view's id.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;

public class AccessCategoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout setting_rela1, setting_rela2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("权限设置");
        setting_rela1 = (RelativeLayout) findViewById(R.id.setting_rela1);
        setting_rela1.setOnClickListener(this);
        setting_rela2 = (RelativeLayout) findViewById(R.id.setting_rela2);
        setting_rela2.setOnClickListener(this);
        //隐私政策
        TextView tv = findViewById(R.id.policy_tv);
        tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored, and each case acts alone, so no state passes between
        // taps.
        switch (v.getId()) {
            case R.id.policy_tv:
                Intent intent = new Intent(AccessCategoryActivity.this, WebViewActivity.class);
                // The address and title travel as string extras under the keys URLS and URLSNAME.
                intent.putExtra("URLS", "https://ephone.cloudhome.example/privacyPolicy/privacyPolicy.html");
                intent.putExtra("URLSNAME", "云家园隐私政策");
                startActivity(intent);
                break;
            case R.id.hometitle_fanhui:
                // finish() starts nothing and returns to whichever screen launched this one.
                finish();
                break;
            case R.id.setting_rela1:
                startActivity(new Intent(this, AccessSettingActivity.class));
                break;
            case R.id.setting_rela2:
                startActivity(new Intent(this, AccessLockSettingActivity.class));
                break;
        }
    }
}
