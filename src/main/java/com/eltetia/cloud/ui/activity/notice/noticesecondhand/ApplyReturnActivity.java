/*
 * Shows a fixed return request screen that sets its title text. Tapping the back view closes the
 * activity; no other view is wired up.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ApplyReturnActivity extends BaseActivity implements View.OnClickListener{

    private TextView hometitle_fanhui, hometitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyreturn);
        hometitle_fanhui=(TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("申请退货");
    }


    /**
     * Only the back view is registered with this listener, so the switch handles that single id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }
}
