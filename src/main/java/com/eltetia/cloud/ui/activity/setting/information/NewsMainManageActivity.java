/*
 * Shows the news management screen: three tabs, each backed by a NewsManageListFragment built with
 * its tab index, shown in a ViewPager. The title bar's right button opens
 * PublishNewsManageActivity with newsid -1, while the list adapter opens the same activity with a
 * real id.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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

import java.util.ArrayList;
import java.util.List;

public class NewsMainManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvtitle;
    private TextView mTvright;
    private String[] mTabNames = {"今日人物", "今日企业", "今日新闻"};
    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private List<NewsManageListFragment> mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managernews);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("资讯管理");
        mTvright = (TextView) findViewById(R.id.hometitle_qita);
        mTvright.setVisibility(View.VISIBLE);
        mTvright.setText("发布");
        mTvright.setOnClickListener(this);

        mTbTab = (TabLayout) findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        // Once linked, the TabLayout rebuilds its tabs from the adapter's getPageTitle, which
        // reads the same mTabNames, so both sources give matching labels.
        for (int i = 0; i < mTabNames.length; i++) {
            mTbTab.addTab(mTbTab.newTab().setText(mTabNames[i]));
        }
        mTbTab.setupWithViewPager(mVpContent);
        initFragment();
    }

    private void initFragment() {
        mFragment = new ArrayList<>();
        // The index passed to newInstance matches the tab position and the title in mTabNames.
        mFragment.add(NewsManageListFragment.newInstance(0));
        mFragment.add(NewsManageListFragment.newInstance(1));
        mFragment.add(NewsManageListFragment.newInstance(2));
        ChannelAdapter adapter = new ChannelAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent(this, PublishNewsManageActivity.class);
                // -1 is sent in place of a real news id; list rows pass an existing id to the same
                // activity.
                intent.putExtra("newsid",-1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pages come from the prebuilt mFragment list, so mFragment and mTabNames must stay the same
     * length for getPageTitle to stay in range.
     */
    private class ChannelAdapter extends FragmentPagerAdapter {
        public ChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }
}
