/*
 * Shows the rental user notice screen: it loads the layout, sets the fixed title text and makes
 * the title bar's back button close the activity.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.os.Bundle;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class HouseUserDealActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseuser_deal);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.hometitle_name)).setText("房屋租售用户须知");
    }
}
