/*
 * Shows a static market screen with a title and a back control that closes it. Unlike the sibling
 * screens it extends Activity directly, so BaseActivity is not in its class chain.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 超市
 */
public class HomeStepmarketActivity extends Activity implements View.OnClickListener {

    private TextView backBtn;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_stepmarket);

        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("家门口·超市");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control is the only id handled.
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
