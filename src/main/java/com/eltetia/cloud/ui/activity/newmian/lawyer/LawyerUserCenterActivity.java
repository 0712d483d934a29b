/*
 * Sets the layout and title of a one-screen user centre, then sends clicks from the back control
 * and the consult-record entry to the single onClick, which tells them apart by view id.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 咨询者的个人中心（律师、老师）：返回和"咨询记录"入口（以咨询者身份查看 LawyerHistoryActivity）
 */
public class LawyerUserCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("个人中心");
        findViewById(R.id.tv_consult_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            // Back only finishes this activity, returning to whatever screen started it.
            finish();
        } else if (id == R.id.tv_consult_record) {
            // This activity is not finished when the history screen opens, so back from there
            // returns here.
            Intent intent = new Intent(this, LawyerHistoryActivity.class);
            // 0：以咨询者身份查看自己的咨询记录
            intent.putExtra("is_doctor", 0);
            startActivity(intent);
        }
    }
}
