/*
 * Hosts two fragments in the fl_content container, an order list and a management view, and shows
 * one at a time with hide and show transactions. Each fragment is created only the first time it
 * is selected. It is added under the tag "tab1" or "tab2", so initView can find an existing
 * instance by tag before any selection runs. The intent's createTag extra picks the first
 * fragment, and the tv_order_list button can switch back to the order list. The other button opens
 * a separate activity instead of switching fragments.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 管理商家页面
 */
public class GiftShopFloorManegeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOrderList;
    private TextView mTvMyInfo;
    private FragmentManager mFragmentManager;
    private FS_GiftOrderFragment mTab1Fragment;
    private FS_GiftManegeFragment mTab2Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_ffloor_manege);

        initView();
    }

    private void initView() {

        mTvOrderList = (TextView) findViewById(R.id.tv_order_list);
        mTvMyInfo = (TextView) findViewById(R.id.tv_my_info);

        mTvOrderList.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        // Looking the fragments up by tag lets a recreated activity reuse the instances the
        // FragmentManager restored, instead of adding duplicates over them.
        mTab1Fragment = (FS_GiftOrderFragment) mFragmentManager.findFragmentByTag("tab1");
        mTab2Fragment = (FS_GiftManegeFragment) mFragmentManager.findFragmentByTag("tab2");

        // createTag 为 0 时显示订单fragment，否则显示fragment2
        int createInt = getIntent().getIntExtra("createTag",0);
        if (createInt == 0){
            seleFragment(1);
        }else {
            seleFragment(2);
        }
    }

    /**
     * 点击回调
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order_list://订单列表
                seleFragment(1);
                break;
            // This opens MyGiftBusinessActivity rather than selecting the second fragment, so
            // mTab2Fragment is only reached through createTag.
            case R.id.tv_my_info://我的门店信息
                startActivity(new Intent(GiftShopFloorManegeActivity.this,MyGiftBusinessActivity.class));
                break;
        }
    }

    /**
     * 隐藏所有fra
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction){
        // A fragment is null until its first selection, so only fragments that have been created
        // are hidden.
        if (mTab1Fragment != null){
            transaction.hide(mTab1Fragment);
        }
        if (mTab2Fragment != null){
            transaction.hide(mTab2Fragment);
        }
    }


    /**
     * 显示相应的Fragment
     * @param tag
     */
    private void seleFragment(int tag) {
        // Hiding both fragments and then showing or adding one in a single transaction keeps
        // exactly one visible. A tag other than 1 or 2 would hide both and show nothing.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (tag){
            case 1:
                if (mTab1Fragment == null){
                    mTab1Fragment = new FS_GiftOrderFragment();
                    // The fragment receives every extra from the launching intent, including
                    // createTag.
                    mTab1Fragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.fl_content,mTab1Fragment,"tab1");
                }else {
                    transaction.show(mTab1Fragment);
                }
                break;
            case 2:
                if (mTab2Fragment == null){
                    mTab2Fragment = new FS_GiftManegeFragment();
                    mTab2Fragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.fl_content,mTab2Fragment,"tab2");
                }else {
                    transaction.show(mTab2Fragment);
                }
                break;

        }
        // The commit goes through even if the activity state has already been saved, but the
        // change may then be lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }


}
