/*
 * Static activity-details screen: it inflates its layout, sets the title bar text to "活动详情" and
 * closes when the back view is tapped.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 活动详情
 */
public class ShareRedpActionDetailActivity extends BaseActivity {
    private TextView hometitleFanhui;
    private TextView hometitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_redp_ad);
        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("活动详情");
        // The back control only finishes this activity, returning to whichever screen started it.
        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
