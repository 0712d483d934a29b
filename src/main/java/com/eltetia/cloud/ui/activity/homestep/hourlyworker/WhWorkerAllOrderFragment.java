/*
 * Hosts one HwWorkerOrderFragment per order-status tab in a ViewPager linked to a TabLayout,
 * mapping tab positions to status codes through mOrderTypeList. mTabNames must be loaded in
 * onCreate before onCreateView builds the fragment list from its length. Each time a page is
 * selected, including the first page at setup, its fragment's onSelect is called. refreCurrentData
 * lets the host reload whichever tab is showing.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WhWorkerAllOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TabLayout mTbTab;
    private ViewPager mVpContent;

    private String[] mTabNames;
    /**
     * Parallel to mTabNames by position: tab 0 gets ORDER_TYPE_ALL (-1), tab 1 ORDER_TYPE_NEW (0),
     * and so on; with four entries, the status string array may hold at most four names.
     */
    private int[] mOrderTypeList;
    private List<HwWorkerOrderFragment> mOrderFragments;
    private OrderVpAdapter mVpAdapter;


    public static final int ORDER_TYPE_ALL = -1;
    public static final int ORDER_TYPE_NEW = 0;
    public static final int ORDER_TYPE_DOING = 1;
    public static final int ORDER_TYPE_OVER = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabNames = getResources().getStringArray(R.array.hourlyworker_order_status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_all_order, container, false);
        mOrderTypeList = new int[]{ORDER_TYPE_ALL, ORDER_TYPE_NEW, ORDER_TYPE_DOING, ORDER_TYPE_OVER};
        initView(view);
        initFragment();
        return view;
    }

    private void initView(View rootView) {
        mHometitleFanhui = (TextView) rootView.findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) rootView.findViewById(R.id.hometitle_name);
        mTbTab = (TabLayout) rootView.findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) rootView.findViewById(R.id.vp_content);

        // Linked before the adapter exists; tab titles come from OrderVpAdapter.getPageTitle once
        // initFragment sets the adapter.
        mTbTab.setupWithViewPager(mVpContent);

        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");
    }

    private void initFragment() {
        // The tab count follows the length of the string array, so adding a name there adds a
        // page.
        mOrderFragments = new ArrayList<>(mTabNames.length);
        for (int i = 0; i < mTabNames.length; i++) {
            mOrderFragments.add(HwWorkerOrderFragment.newInstance(mOrderTypeList[i]));
        }
        mVpAdapter = new OrderVpAdapter(getChildFragmentManager());
        mVpContent.setAdapter(mVpAdapter);

        // onPageSelected does not fire for the page shown at start, so the first tab is selected
        // by hand here.
        mOrderFragments.get(0).onSelect();

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mOrderFragments.get(position).onSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
        }
    }


    /**
     * Reloads the page currently showing; any exception, such as one raised when called before the
     * view and list exist, is printed and ignored.
     */
    public void refreCurrentData() {
        try {
            mOrderFragments.get(mVpContent.getCurrentItem()).onRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private class OrderVpAdapter extends FragmentPagerAdapter {

        public OrderVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initFragment instead of making a new one, so the pager
            // and mOrderFragments share the same objects.
            return mOrderFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the pager reuses the fragments held by the FragmentManager, so the
            // list is pointed at the instances actually shown.
            HwWorkerOrderFragment fragment = (HwWorkerOrderFragment) super.instantiateItem(container, position);
            if (fragment != mOrderFragments.get(position)) {
                mOrderFragments.set(position, fragment);
                if (position == mVpContent.getCurrentItem()) {
                    // Only the visible page is re-selected, since the earlier onSelect from
                    // initFragment went to the instance that was just replaced.
                    fragment.onSelect();
                }
            }
            return fragment;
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
