/*
 * Hosts the order screen for one shop: a TabLayout bound to a ViewPager whose four pages are
 * FS_OrderChildFragment instances, each filtered by one order type. The shop comes from the
 * ShopFloorInfo argument, and its id is passed to every child. Selecting a page calls that child's
 * onSelect, which reloads only an empty, resumed list, while refreCurrentData lets callers force a
 * reload of the visible tab. The back control finishes the host activity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.bean.ShopFloorInfo;

import java.util.ArrayList;
import java.util.List;

public class FS_OrderFragment extends BaseFragment implements View.OnClickListener {
    private TextView mHometitleFanhui, mHometitleName;
    private ViewPager mVpContent;
    private TabLayout mTbTab;
    private List<FS_OrderChildFragment> mOrderFragments;
    /**
     * Tab titles and orderType are parallel arrays: tab i filters by orderType[i], so both must
     * keep the same length and order.
     */
    private String[] mTabNames = {"全部", "待发货", "待确认收货", "已完成"};
    private int[] orderType = {-1, 1, 2, 3};
    private OrderVpAdapter mVpAdapter;
    ShopFloorInfo floorInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ch_merchant_all_order, container, false);
        // The caller must supply a ShopFloorInfo under this key, because initFragment reads its
        // id.
        floorInfo =(ShopFloorInfo) getArguments().getSerializable("ShopFloorInfo");
        initView(rootView);
        initFragment();
        return rootView;
    }

    private void initView(View rootView) {
        mHometitleFanhui = (TextView) rootView.findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) rootView.findViewById(R.id.hometitle_name);
        mTbTab = (TabLayout) rootView.findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) rootView.findViewById(R.id.vp_content);
        mTbTab.setupWithViewPager(mVpContent);

        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");
    }

    private void initFragment() {
        // The children are built once here, and the adapter hands out these same instances for
        // each position.
        mOrderFragments = new ArrayList<>(mTabNames.length);
        for (int i = 0; i < mTabNames.length; i++) {
            mOrderFragments.add(FS_OrderChildFragment.newInstance(orderType[i],floorInfo.getId()));
        }
        mVpAdapter = new OrderVpAdapter(getChildFragmentManager());
        mVpContent.setAdapter(mVpAdapter);
        // The first child is not resumed yet at this point, so its first load comes from its own
        // onCreateView; onSelect matters for later selections.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
        }
    }

    /**
     * 刷新当前页的数据
     */
    public void refreCurrentData(){
        // Any exception from the page lookup or the refresh is printed and not rethrown.
        try {
            mOrderFragments.get(mVpContent.getCurrentItem()).onRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * getItem returns the prebuilt instance for a position instead of creating a new one.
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
