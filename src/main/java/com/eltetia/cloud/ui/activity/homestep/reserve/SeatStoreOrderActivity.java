/*
 * Shows one of two tabs in the fl_content container: an order-list fragment or a merchant-info
 * fragment. The tab-label taps and the createTag extra read at startup all go through
 * seleFragment. It hides whatever is showing, then shows or lazily adds the chosen fragment, all
 * in one transaction. The fragments are tagged "tab1" and "tab2", so fragments the FragmentManager
 * restored on its own are reused rather than added again.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.fragment.cookhouse.ChMerchantInfoFragment;
import com.eltetia.cloud.ui.fragment.cookhouse.SeatStoreOrderParentFragment;

public class SeatStoreOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOrderList, mTvMyInfo;
    private FragmentManager mFragmentManager;
    /**
     * Null until the tab is first chosen or until seleFragment finds it in the FragmentManager by
     * its tag.
     */
    private SeatStoreOrderParentFragment mTab1Fragment;
    private ChMerchantInfoFragment mTab2Fragment;
    private int mTab = 1;
    /**
     * Intent extra key for a CookhouseBean; SeatUserOrderActivity uses it when opening
     * SeatCookHouseDetailActivity.
     */
    public static final String COOKHOUSE_INFO = "cookhouse_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_store_order);
        mFragmentManager = getSupportFragmentManager();
        initView();
    }

    private void initView() {
        mTvOrderList = (TextView) findViewById(R.id.tv_order_list);
        mTvMyInfo = (TextView) findViewById(R.id.tv_my_info);
        mTvOrderList.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);
        // A createTag of 1 opens the merchant-info tab first; a missing extra reads as 0 and opens
        // the order list.
        int tag = getIntent().getIntExtra("createTag", 0);
        if (tag == 1) {
            seleFragment(2);
        } else {
            seleFragment(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_list:
                seleFragment(1);
                break;
            case R.id.tv_my_info:
                seleFragment(2);
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mTab1Fragment != null) {
            transaction.hide(mTab1Fragment);
        }
        if (null != mTab2Fragment) {
            transaction.hide(mTab2Fragment);
        }
    }

    private void seleFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // After the activity is recreated, these fields start null while the manager already holds
        // the restored fragments, so the lookup by tag keeps each tab to one instance.
        if (mTab1Fragment == null) {
            mTab1Fragment = (SeatStoreOrderParentFragment) mFragmentManager.findFragmentByTag("tab1");
        }
        if (mTab2Fragment == null) {
            mTab2Fragment = (ChMerchantInfoFragment) mFragmentManager.findFragmentByTag("tab2");
        }
        // Both are hidden before one is shown, so only the chosen tab is visible; a position other
        // than 1 or 2 leaves both hidden.
        hideFragments(transaction);
        switch (position) {
            case 1:
                if (mTab1Fragment == null) {
                    mTab1Fragment = new SeatStoreOrderParentFragment();
                    transaction.add(R.id.fl_content, mTab1Fragment, "tab1");
                } else {
                    transaction.show(mTab1Fragment);
                }
                break;
            case 2:
                if (mTab2Fragment == null) {
                    mTab2Fragment = ChMerchantInfoFragment.newInstance(1);
                    transaction.add(R.id.fl_content, mTab2Fragment, "tab2");
                } else {
                    transaction.show(mTab2Fragment);
                }
                break;
        }
        // Lets the commit go through even after the state has been saved, but a change made then
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
