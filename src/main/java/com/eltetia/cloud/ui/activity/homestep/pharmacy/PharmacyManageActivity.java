/*
 * Hosts two tabs, the pharmacy's orders and the "my" page, by swapping fragments into the
 * manage_frame container; the layout and button ids are shared with the hotel screens. onCreate
 * opens the "my" tab. Each tap creates a new fragment and replaces the current one, so a tab's
 * earlier state is not kept when switching.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * @ClassName: PharmacyManageActivity
 * @Description: 药店管理
 */
public class PharmacyManageActivity extends BaseActivity implements View.OnClickListener {


    private PharmacyOrderFragment orderfragment;
    private PharmacyMyFragment myfragment;
    private TextView pharmacyorder_btn, pharmacymy_btn;

    private FragmentManager mFragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanage);
        mFragmentManager = getSupportFragmentManager();
        pharmacyorder_btn = (TextView) findViewById(R.id.hotelorder_btn);
        pharmacyorder_btn.setOnClickListener(this);
        pharmacymy_btn = (TextView) findViewById(R.id.hotelmy_btn);
        pharmacymy_btn.setOnClickListener(this);
        // The screen starts on index 1, the "my" page, not on orders.
        setTabSelection(1);
    }

    /**
     * Index 0 shows orders and 1 shows the "my" page; any other index commits an empty transaction
     * and the current fragment stays.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                orderfragment = new PharmacyOrderFragment();
                transaction.replace(R.id.manage_frame, orderfragment);
                break;
            case 1:
                myfragment = new PharmacyMyFragment();
                transaction.replace(R.id.manage_frame, myfragment);
                break;
            default:
                break;
        }
        // Allowing state loss lets the swap commit even after the activity's state has been saved,
        // but then the change may be lost if the activity is restored.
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
