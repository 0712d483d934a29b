/*
 * Sets up the refund and after-sales list screen. It inflates the layout, titles the screen 退款/售后,
 * looks up its XListView and makes the back button close the activity.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.AfterSaleAdapter;
import com.eltetia.cloud.view.xlistview.XListView;

/**
 * 退款/售后列表
 */
public class AfterSaleListActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name;
    private XListView xlv_aftersale;
    private AfterSaleAdapter saleadpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersalelist);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("退款/售后");
        xlv_aftersale = (XListView) findViewById(R.id.xlv_aftersale);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other click does nothing.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
