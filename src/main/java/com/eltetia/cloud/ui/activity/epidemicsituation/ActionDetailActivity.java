/*
 * Shows a fixed activity-introduction screen. It sets the shared title bar text to 活动介绍, and the
 * title bar back control closes the activity.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * Description:活动介绍详情
 */
public class ActionDetailActivity extends BaseActivity {
    private TextView hometitleFanhui;
    private TextView hometitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the shared title bar views hometitle_fanhui and hometitle_name,
        // because both are used right after inflation.
        setContentView(R.layout.activity_actiondetail);

        hometitleFanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitleName = (TextView)findViewById(R.id.hometitle_name);
        hometitleName.setText("活动介绍");

        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one, with no result set.
                finish();
            }
        });
    }


}
