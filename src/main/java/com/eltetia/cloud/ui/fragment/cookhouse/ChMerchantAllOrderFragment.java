/*
 * Hosts a merchant's orders as a tabbed pager with one ChMerchantOrderFragment per status tab. Tab
 * titles come from a string array in onCreate. onCreateView pairs each title by index with an
 * order type code, builds or recovers the child fragments and hands them to the pager. The initial
 * tab, later page changes and outside refresh calls all reach the child at the matching index
 * through onSelect or onRefresh.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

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

public class ChMerchantAllOrderFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private ChMerchantAllOrderFragment.OrderVpAdapter mVpAdapter;
    private String[] mTabNames;
    private List<ChMerchantOrderFragment> mOrderFragments;
    /**
     * Order type codes, indexed like mTabNames: the fragment for tab i is created with
     * mOrderTypeList[i].
     */
    private int[] mOrderTypeList;
    //定义所有的请求类型
    public static final int  ORDER_TYPE_NEW = 1;
    public static final int  ORDER_TYPE_DOING = 2;
    public static final int  ORDER_TYPE_SENDING = 3;
    public static final int  ORDER_TYPE_OVER= 4;
    public static final int  ORDER_TYPE_BACK= 5;
    private TextView mHometitleFanhui;
    private TextView   mHometitleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The length of this array sets the number of tabs. It must not exceed the five order
        // types in mOrderTypeList, which initFragment indexes by tab position.
        mTabNames = getResources().getStringArray(R.array.merchant_order_status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_all_order, container, false);
        mOrderTypeList = new int[]{ORDER_TYPE_NEW, ORDER_TYPE_DOING, ORDER_TYPE_SENDING, ORDER_TYPE_OVER,ORDER_TYPE_BACK};
        initView(view);
        initFragment();
        return view;
    }



    private void initView(View view) {
        mHometitleFanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
         mHometitleName = (TextView) view.findViewById(R.id.hometitle_name);
        mTbTab = (TabLayout) view.findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) view.findViewById(R.id.vp_content);
        // Linking the tabs before any adapter exists works: TabLayout picks up the adapter set
        // later in initFragment and takes each tab's text from getPageTitle.
        mTbTab.setupWithViewPager(mVpContent);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");
    }

    /**
     * Builds (or reuses a restored) ChMerchantOrderFragment per tab name and attaches them to the
     * pager. This runs after initView because it needs mVpContent.
     */
    private void initFragment() {
        mOrderFragments = new ArrayList<>(mTabNames.length);
        for (int i = 0; i < mTabNames.length; i++) {
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so after
            // recreation a restored page may already be stored under this tag. Reusing it keeps
            // the list and the pager on the same instances.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + mVpContent.getId() + ":" + i);
            mOrderFragments.add(restored instanceof ChMerchantOrderFragment ? (ChMerchantOrderFragment) restored : ChMerchantOrderFragment.newInstance(mOrderTypeList[i]));

        }
        mVpAdapter = new ChMerchantAllOrderFragment.OrderVpAdapter(getChildFragmentManager());
        mVpContent.setAdapter(mVpAdapter);
        // The listener added below is not told about the page already shown, so tab 0 is selected
        // by hand. This needs at least one tab name, or get(0) throws.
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
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
        }
    }

    /**
     * 刷新当前数据
     */
    public void refreCurrentData() {
        try {
            // The catch absorbs failures such as a call before onCreateView, while mOrderFragments
            // or mVpContent is still null.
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
            // FragmentPagerAdapter calls this only when no fragment exists under the page's tag.
            // It returns the instance already in the list instead of creating a new one.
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
