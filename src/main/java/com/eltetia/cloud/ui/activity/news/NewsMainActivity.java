/*
 * Hosts the news section as three swipeable tabs, each a NewsListFragment for one news type.
 * onCreate first runs initView, which binds the title bar, tab strip and pager and links the tabs
 * to the pager. It then runs initFragment, which builds the fragments for types 0, 1 and 2 and
 * sets the pager's adapter. The adapter hands out those prebuilt fragments and takes each tab's
 * title from mTabNames at the same index.
 */
package com.eltetia.cloud.ui.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class NewsMainActivity extends BaseActivity implements View.OnClickListener {

    private List<NewsListFragment> mFragment;
    /**
     * Index i titles the tab whose fragment is NewsListFragment.newInstance(i), so this order must
     * match initFragment.
     */
    private String[] mTabNames = new String[]{"今日人物", "今日企业", "今日新闻"};
    private TabLayout mTbTab;
    private ViewPager mVpContent;
    private TextView mTvBack;
    private ImageView mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);
        initView();
        initFragment();
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mEtSearch = (ImageView) findViewById(R.id.et_search);
        mTbTab = (TabLayout) findViewById(R.id.tb_tab);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        for (int i = 0; i < mTabNames.length; i++) {
            mTbTab.addTab(mTbTab.newTab().setText(mTabNames[i]));
        }
        // After setupWithViewPager, the TabLayout takes its tabs from the pager adapter's
        // getPageTitle, which returns the same mTabNames entries.
        mTbTab.setupWithViewPager(mVpContent);
        mTvBack.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
    }

    private void initFragment() {
        mFragment = new ArrayList<>();
        mFragment.add(NewsListFragment.newInstance(0));
        mFragment.add(NewsListFragment.newInstance(1));
        mFragment.add(NewsListFragment.newInstance(2));
        ChannelAdapter adapter = new ChannelAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(adapter);
    }

    private class ChannelAdapter extends FragmentPagerAdapter {

        public ChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initFragment instead of creating one on each call.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back view closes the activity.
            case R.id.tv_back:
                finish();
                break;
        }

    }
}
