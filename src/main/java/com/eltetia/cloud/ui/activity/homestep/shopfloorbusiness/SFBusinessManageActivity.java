/*
 * Hosts two bottom tabs, orders and the business's own page, in one frame. Each tap builds a new
 * fragment for its tab and replaces whatever fragment was shown; onCreate opens the orders tab
 * first.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/***
 * 隐形商家
 *
 */

public class SFBusinessManageActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;

    private SFBusinessOrderFragment orderfragment;  //订单页面
    private SFBusinessMyFragment myfragment;   //我的页面

    private TextView hotelorder_btn, hotelmy_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfbusinessfragmentmanage);
        mFragmentManager = getSupportFragmentManager();

        hotelorder_btn = (TextView) findViewById(R.id.hotelorder_btn);
        hotelorder_btn.setOnClickListener(this);
        hotelmy_btn = (TextView) findViewById(R.id.hotelmy_btn);
        hotelmy_btn.setOnClickListener(this);
        setTabSelection(0);
    }

    /**
     * 底部导航切换
     */
    public void setTabSelection(int index) {
        // Any index other than 0 or 1 adds nothing to the transaction, so the shown fragment stays
        // as it is.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:  //订单
                // A fresh fragment is made on each switch, so a tab starts from its initial state
                // every time it is shown.
                orderfragment = new SFBusinessOrderFragment();
                mFragmentTransaction.replace(R.id.manage_frame, orderfragment);
                break;
            case 1:
                myfragment = new SFBusinessMyFragment();
                mFragmentTransaction.replace(R.id.manage_frame, myfragment);
                break;
            default:
                break;
        }
        // Commits even after the activity state has been saved, where a plain commit would throw.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotelorder_btn:
                setTabSelection(0);
                break;
            case R.id.hotelmy_btn:
                setTabSelection(1);
                break;
        }
    }
}
