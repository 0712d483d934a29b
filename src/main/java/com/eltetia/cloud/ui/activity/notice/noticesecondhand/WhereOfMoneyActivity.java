/*
 * Shows a fixed screen, titled "where the money went", from its layout, and its only action is the
 * back button, which closes it.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class WhereOfMoneyActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui, hometitle_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheremoney);
        hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name= (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("钱款去向");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so no other view reaches this
        // switch.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }

    }
}
