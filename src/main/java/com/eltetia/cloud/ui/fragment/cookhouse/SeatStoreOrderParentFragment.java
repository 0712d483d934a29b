/*
 * Hosts the merchant's order tabs: a TabLayout over a ViewPager with one SeatStoreOrderFragment
 * per tab name, where the tab index is that fragment's order type. Pages load lazily: onSelect is
 * called for the first tab during setup, and for each page as it is selected. OrderVpAdapter keeps
 * mOrderFragments matched with the fragments the pager actually shows, so onSelect and
 * refreCurrentData reach the live pages.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单
 */

public class SeatStoreOrderParentFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private OrderVpAdapter mVpAdapter;
    private List<SeatStoreOrderFragment> mOrderFragments;
    /**
     * Tab titles; their count sets the number of pages, and each index, 0 to 4, becomes an order
     * type.
     */
    private String[] mTabNames = {"全部", "未接", "已接", "进餐中", "完成"};
    private TextView mHometitleFanhui;
    private TextView mHometitleName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ch_merchant_all_order, container, false);

        initView(view);
        initFragment();
        return view;

    }

    private void initView(View rootView) {
        mHometitleFanhui = (TextView) rootView.findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) rootView.findViewById(R.id.hometitle_name);
        mTbTab = (TabLayout) rootView.findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) rootView.findViewById(R.id.vp_content);
        // Links tabs to pager; titles come from the adapter's getPageTitle once initFragment sets
        // the adapter.
        mTbTab.setupWithViewPager(mVpContent);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");
    }

    private void initFragment() {
        mOrderFragments = new ArrayList<>(mTabNames.length);
        for (int i = 0; i < mTabNames.length; i++) {
            // Order type i: 0 for the first tab through 4 for the last.
            mOrderFragments.add(SeatStoreOrderFragment.newInstance(i));
        }
        mVpAdapter = new OrderVpAdapter(getChildFragmentManager());
        mVpContent.setAdapter(mVpAdapter);
        // The first page is not resumed yet, so this only marks its load as pending until its view
        // is created.
        mOrderFragments.get(0).onSelect();
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A selected page loads only if it is still empty or not yet resumed, as decided
                // in onSelect.
                mOrderFragments.get(position).onSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back label closes the whole activity.
        if (v.getId() == R.id.hometitle_fanhui)
            getActivity().finish();
    }

    /**
     * 刷新当前数据
     */
    public void refreCurrentData() {
        // Reloads the tab now shown; any exception, such as one thrown before initFragment has
        // run, is printed and ignored.
        try {
            mOrderFragments.get(mVpContent.getCurrentItem()).onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private class OrderVpAdapter extends FragmentPagerAdapter {

        public OrderVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances; instantiateItem keeps the list in step with any pages
            // the fragment manager restored, so onSelect and onRefresh reach the shown objects.
            return mOrderFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a restore the fragment manager returns its own instance instead of calling
            // getItem, so the list entry is replaced; if that page is current it gets onSelect so
            // that it still loads.
            SeatStoreOrderFragment fragment = (SeatStoreOrderFragment) super.instantiateItem(container, position);
            if (fragment != mOrderFragments.get(position)) {
                mOrderFragments.set(position, fragment);
                if (position == mVpContent.getCurrentItem()) {
                    fragment.onSelect();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mOrderFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match the pages by index.
            return mTabNames[position];
        }
    }
}
