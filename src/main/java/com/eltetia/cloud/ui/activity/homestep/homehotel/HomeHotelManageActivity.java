/*
 * Hosts the merchant management screen, where two tab buttons swap a single frame between an order
 * fragment and a "my" fragment. Each tab press builds a new fragment and replaces the frame's
 * content, so a fragment's state is not kept across switches.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 商家后台管理
 */
public class HomeHotelManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView hotelorder_btn, hotelmy_btn;
    private FragmentManager mFragmentManager;
    /**
     * These fields hold the most recently created instance and are overwritten on every selection.
     */
    private HotelOrderFragment orderfragment;
    private HotelMyFragment myfragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanage);
        mFragmentManager = getSupportFragmentManager();
        hotelorder_btn = (TextView) findViewById(R.id.hotelorder_btn);
        hotelorder_btn.setOnClickListener(this);
        hotelmy_btn = (TextView) findViewById(R.id.hotelmy_btn);
        hotelmy_btn.setOnClickListener(this);
        // The order tab is shown first on a fresh creation; a recreated screen keeps its restored tab.
        if (savedInstanceState == null) {
            setTabSelection(0);
        }
    }
    /**
     * 设置被选中的fragment
     *
     * @param type
     *            0 显示订单页面，1 显示我的页面
     */
    public void setTabSelection(int type) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Any type other than 0 or 1 commits an empty transaction.
        switch (type) {
            case 0:
                 orderfragment = new HotelOrderFragment();
                transaction.replace(R.id.manage_frame, orderfragment);
                break;
            case 1:
                myfragment = new HotelMyFragment();
                transaction.replace(R.id.manage_frame, myfragment);
                break;
        }
        // This commit goes through even after state has been saved, but the change may then be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotelorder_btn:
                setTabSelection(0);
                break;
            case R.id.hotelmy_btn:
                setTabSelection(1);
                break;
        }
    }
}
