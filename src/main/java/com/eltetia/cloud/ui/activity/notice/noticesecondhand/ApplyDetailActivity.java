/*
 * Shows the refund detail screen with the 退款详情 title. The back button is the only click it
 * handles, and it closes the screen.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 退货申请-退款详情
 */
public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener  {

    private TextView hometitle_fanhui,hometitle_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydetail);
        hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("退款详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
