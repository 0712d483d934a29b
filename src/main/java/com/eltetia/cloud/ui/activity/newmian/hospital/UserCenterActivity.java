/*
 * Shows the personal-center screen with a back button and a consult-record entry. onCreate lays
 * out the screen and initView reads the "index" extra and wires both clicks. Tapping the record
 * entry opens ConsultRecordActivity.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui, mHometitleName;

    private TextView mTvConsultRecord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        initView();
    }

    int index;

    private void initView() {

        // Read from the launching Intent, 0 when the extra is absent.
        index = getIntent().getIntExtra("index",0);


        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);

        mTvConsultRecord = findViewById(R.id.tv_consult_record);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("个人中心");
        mTvConsultRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.tv_consult_record:
                // The record screen opens on top of this one, which stays on the back stack, so
                // pressing back there returns here.
                startActivity(new Intent(UserCenterActivity.this, ConsultRecordActivity.class));
        }
    }
}
