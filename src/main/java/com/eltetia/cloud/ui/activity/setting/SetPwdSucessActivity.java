/*
 * Shows the result page after a password change. The back arrow only closes the page, while the
 * login button opens LoginActivity and closes this page, so going back from login does not return
 * here.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;

/** * 修改密码成功 */
public class SetPwdSucessActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private Button btn_pwdok_publish;//登录
    private TextView other_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdok);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("处理结果");
        btn_pwdok_publish = findViewById(R.id.btn_pwdok_publish);
        btn_pwdok_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_pwdok_publish:
                // Only this activity is finished. The intent carries no flags, so other screens
                // already on the back stack stay as they are.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
