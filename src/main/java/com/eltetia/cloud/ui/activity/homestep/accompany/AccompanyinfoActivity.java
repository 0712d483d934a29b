/*
 * Shows the fixed screen for the accompanier rules and agreement: it inflates the layout, sets the
 * title bar text and finishes when the title bar's back view is clicked. The four text views are
 * looked up but get no content here, so their text comes from the layout.
 */
package com.eltetia.cloud.ui.activity.homestep.accompany;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 休闲陪同师细则及约定
 */
public class AccompanyinfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTv;
    private TextView titleTv;
    private TextView two_accomtext;
    private TextView three_accomtext;
    private TextView four_accomtext;
    private TextView bottom_accomtext;
    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompanydeal);
        initView();
    }

    private void initView() {
        two_accomtext = findViewById(R.id.two_accomtext);
        three_accomtext = findViewById(R.id.three_accomtext);
        four_accomtext = findViewById(R.id.four_accomtext);
        bottom_accomtext = findViewById(R.id.bottom_accomtext);
        titleTv=findViewById(R.id.hometitle_name);
        titleTv.setText("休闲陪同师细则及约定");
        backTv=findViewById(R.id.hometitle_fanhui);
        backTv.setOnClickListener(this);
    }

    /**
     * Only the back view is registered with this listener, so that is the one case handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
