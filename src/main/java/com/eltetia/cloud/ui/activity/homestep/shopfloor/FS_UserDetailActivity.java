/*
 * Shows the activity_fsuser_deal layout under a fixed title; its only behaviour is the back
 * button, which finishes the activity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class FS_UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsuser_deal);
        //头布局
        findViewById(R.id.hometitle_fanhui).setOnClickListener(view -> FS_UserDetailActivity.this.finish());
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("超市运营约定及细则");
    }
}
