/*
 * Hosts the user's order lists as three swipeable tabs for ticket, seat and room orders, with a
 * title bar whose right button opens the collection screen. The caller's optional position extra
 * picks the tab shown first and defaults to 0. The fragments are built once into a list that the
 * pager adapter serves by index, and each tab title comes from mTabNames at the same index.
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

public class TourismMyActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private String[] mTabNames = {"订票订单", "订座订单", "订房订单"};
    private List<BaseFragment> mOrderFragments;
    PageAdappter mVpAdapter;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yourism_my);
        init();
        initFragment();
    }

    private void init(){
        // This is read before the fragments exist; initFragment applies it with setCurrentItem
        // after the adapter is attached.
        position = getIntent().getIntExtra("position", 0);
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("我的");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView date = findViewById(R.id.hometitle_right);
        date.setText("收藏");
        date.setOnClickListener(this);
        mTbTab = findViewById(R.id.tb_tab);
        mVpContent = findViewById(R.id.vp_content);
        // The tab layout is bound before the pager has an adapter, and it fills in its tabs when
        // initFragment sets the adapter.
        mTbTab.setupWithViewPager(mVpContent);
    }

    private void initFragment() {
        // 初始化 Fragments
        mOrderFragments = new ArrayList<>(mTabNames.length);
        mOrderFragments.add(YourismOrderListFragment.newInstance(0, 1));  //订票订单
        mOrderFragments.add(YourismSeatOrderFragment.newInstance(1, 1));  //订座订单
        mOrderFragments.add(YourismRoomOrderFragment.newInstance(0, 1));  //订房订单
        mVpAdapter = new PageAdappter(getSupportFragmentManager());
        mVpContent.setAdapter(mVpAdapter);
        mVpContent.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                startActivity(new Intent(TourismMyActivity.this, TourismCollecttActivity.class));
                break;
        }
    }

    /**
     * Serves the prebuilt fragments; the page count comes from the list, so every fragment added
     * needs a title in mTabNames.
     */
    class PageAdappter extends FragmentPagerAdapter {
        public PageAdappter(FragmentManager fm) {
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
