/*
 * Shows the membership privileges text for the level passed in the launching intent, under a fixed
 * title, and closes when the title's back view is tapped.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class VipJurisdictionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mTvVipJurisdiction;
    /**
     * Intent extra key read in onCreate; VipNormalActivity sends 1 here.
     */
    public static final String VIP_LEVEL = "vip_level";
    private int mVipLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_jurisdiction);
        // A missing extra falls back to level 1, so the normal-member text is shown.
        mVipLevel = getIntent().getIntExtra(VIP_LEVEL, 1);
        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mTvVipJurisdiction = (TextView) findViewById(R.id.tv_vip_jurisdiction);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("会员权限");
        // Only levels 1 and 2 pick a string; any other value leaves the text view as the layout
        // defines it.
        switch (mVipLevel) {
            case 1:
                mTvVipJurisdiction.setText(R.string.vip_normal_vip_jurisdiction);
                break;
            case 2:
                mTvVipJurisdiction.setText(R.string.vip_advanced_vip_jurisdiction);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            default:
                break;
        }
    }
}
