/*
 * Hosts two tabs in one container, an order list and a shop management page, switched by two text
 * buttons. Each fragment is created on first selection and added with the tag "tab1" or "tab2".
 * After that it is only hidden or shown. The launching intent's "createTag" picks which tab opens
 * first, and its "ShopFloorInfo" extra is read for the fragments.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ShopFloorInfo;

public class ShopFloorManegeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOrderList, mTvMyInfo;


    /**
     * Shop record from the launching intent's "ShopFloorInfo" extra. It is read before initView so
     * that the fragments can be given it.
     */
    private ShopFloorInfo ShopFloorInfo;
    private FragmentManager mFragmentManager;


    private FS_BusinessOrderFragment mTab1Fragment;
    private FS_ManegeFragment mTab2Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_ffloor_manege);
        ShopFloorInfo = (ShopFloorInfo) getIntent().getSerializableExtra("ShopFloorInfo");
        initView();
    }

    private void initView() {
        mTvOrderList = (TextView) findViewById(R.id.tv_order_list);
        mTvMyInfo = (TextView) findViewById(R.id.tv_my_info);

        mTvOrderList.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);
        mFragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag recovers any the manager kept across recreation, so
        // seleFragment shows them instead of adding them again.
        mTab1Fragment = (FS_BusinessOrderFragment) mFragmentManager.findFragmentByTag("tab1");
        mTab2Fragment = (FS_ManegeFragment) mFragmentManager.findFragmentByTag("tab2");

        // Any value other than 0 opens the management tab first.
        int createTag=getIntent().getIntExtra("createTag",0);
        //creattag=0,为正常进入，订单管理界面，
        // creatTag=1,为创建底商后，进入的下级界面
        if (createTag==0){
            seleFragment(1);
        }else {
            seleFragment(2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

        if (mTab2Fragment != null) {
            transaction.hide(mTab2Fragment);
        }
    }

    private void seleFragment(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Both tabs are hidden first, so only the selected one is visible after the commit.
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (mTab1Fragment == null) {
                    mTab1Fragment = new FS_BusinessOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ShopFloorInfo", ShopFloorInfo);
                    mTab1Fragment.setArguments(bundle);
                    mTab1Fragment.setArguments(getIntent().getExtras());

                    transaction.add(R.id.fl_content, mTab1Fragment, "tab1");
                } else {
                    transaction.show(mTab1Fragment);

                }
                break;
            case 2:
                if (mTab2Fragment == null) {
                    mTab2Fragment = new FS_ManegeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ShopFloorInfo", ShopFloorInfo);
                    mTab2Fragment.setArguments(bundle);
                    mTab2Fragment.setArguments(getIntent().getExtras());

                    transaction.add(R.id.fl_content, mTab2Fragment, "tab2");
                } else {
                    transaction.show(mTab2Fragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, but such a change may not be restored later.
        transaction.commitAllowingStateLoss();
    }


}
