/*
 * Shows the merchant's order lists in three tabs for ticket, seat and room orders, built the same
 * way as TourismMyActivity but with different fragment arguments for the first two tabs. The back
 * button closes the screen. The my-info view opens TourismManageActivity and finishes this screen,
 * which mirrors the order-list button there, so the two screens swap rather than stack. The
 * fragments are created once into a list that OrderVpAdapter serves by index, paired with the
 * titles in mTabNames.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TourismOrderActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private String[] mTabNames = {"订票订单", "订座订单", "订房订单"};
    private List<BaseFragment> mOrderFragments;
    OrderVpAdapter mVpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_order);
        initView();
        initFragment();

    }

    private void initView() {
        TextView back = findViewById(R.id.hometitle_fanhui);
        TextView title = findViewById(R.id.hometitle_name);
        mTbTab = findViewById(R.id.tb_tab);
        mVpContent = findViewById(R.id.vp_content);
        // The tab layout is bound before an adapter exists, and its tabs are filled when
        // initFragment sets the adapter.
        mTbTab.setupWithViewPager(mVpContent);
        findViewById(R.id.my_inf0_view).setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText("订单");
    }

    private void initFragment() {
        // 初始化 Fragments
        mOrderFragments = new ArrayList<>(mTabNames.length);
        mOrderFragments.add(YourismOrderListFragment.newInstance(0, 2));  //订票订单
        mOrderFragments.add(YourismSeatOrderFragment.newInstance(1, 2));  //订座订单
        mOrderFragments.add(YourismRoomOrderFragment.newInstance(0, 1));  //订房订单
        mVpAdapter = new OrderVpAdapter(getSupportFragmentManager());
        // 监听ViewPager页面切换
        mVpContent.setAdapter(mVpAdapter);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.my_inf0_view:
                startActivity(new Intent(TourismOrderActivity.this, TourismManageActivity.class));
                // Finishing after the launch means this screen does not stay below the manage
                // screen.
                finish();
                break;
        }
    }

    /**
     * Returns the stored fragment for each page, so this activity creates each fragment instance
     * once, in initFragment, rather than when a page is first shown.
     */
    private class OrderVpAdapter extends FragmentPagerAdapter {
        public OrderVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mOrderFragments.get(position);
        }

        @Override
        public int getCount() {
            return mOrderFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }
}
