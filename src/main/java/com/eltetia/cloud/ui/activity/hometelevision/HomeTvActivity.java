/*
 * Hosts seven tab pages in a ViewPager linked to a TabLayout. Tab titles come from the
 * television_sort string array, and getItem creates each fragment by its position. The screen
 * opens on the tab given by the "selectposition" extra, which defaults to 0. The selected tab's
 * label is enlarged and styled, and the rest return to a smaller default. The back label finishes
 * the activity.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTvActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView hometitle_menu3;

    private LinearLayout televieionView_ll;
    private TabLayout tv_sort_txt;
    private ViewPager img_television_top;
    private ViewPager vp;

    private List<String> strings;
    private List<Fragment> fragments;
    private FragmentStatePagerAdapter vpadapter;

    //图片
    private String[] topImgArr = new String[]{};
    private int selectposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home_tv);
        // Must be from 0 to the tab count minus one; otherwise getTabAt returns null and the
        // select call fails.
        selectposition=getIntent().getIntExtra("selectposition",0);
        initView();
    }

    public void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        televieionView_ll = (LinearLayout) findViewById(R.id.televieionView_ll);
        tv_sort_txt = (TabLayout) findViewById(R.id.tv_sort_txt);
        vp = (ViewPager) findViewById(R.id.vp);
        hometitle_name.setText("云频道");


        //获取string.xml中设置的string-array数组
        String[] tabTitles = getResources().getStringArray(R.array.television_sort);
        strings = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            strings.add(tabTitles[i]);
        }
        //添加多个tab标签到tablayout中
        for (String s : strings) {
            // setupWithViewPager later rebuilds the tabs from the adapter's page titles, so these
            // tabs are replaced.
            tv_sort_txt.addTab(tv_sort_txt.newTab().setText(s));
        }
        //FragmentStatePagerAdapter 实现多个Fragment切换 ，系统自动保存销毁的fragment的状态，根据需要，自动销毁fragment，所以可以跟多的fragment。
        vpadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // strings.get(position) runs for positions 0 to 6, so the string array needs at least
            // seven entries.
            @Override
            public CharSequence getPageTitle(int position) {
                //多个tab标签在viewpager中显示时进行标签标题的设置
                return strings.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                // Positions outside 0 to 6 would return null; getCount keeps the pager inside that
                // range.
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new FragmentCloudChannels();
                        break;
                    case 1:
                        fragment = new FragmentMyChannels();
                        break;
                    case 2:
                        fragment = new FragmentOne();
                        break;
                    case 3:
                        fragment = new FragmentMovie();
                        break;
                    case 4:
                        fragment = new FragmentTelevision();
                        break;
                    case 5:
                        fragment = new FragmentEntertainment();
                        break;
                    case 6:
                        fragment = new FragmentBusiness();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixed at 7, which must match the cases handled in getItem.
                return 7;
            }
        };
        vp.setAdapter(vpadapter);
        //将viewpager设置到tablayout中,使TabLayout与ViewPager发生相关联系，通过TabLayout能够显示相应页面的标题
        tv_sort_txt.setupWithViewPager(vp);
        // The offscreen limit equals the tab count, so pages stay alive once created instead of
        // being destroyed while the user swipes.
        vp.setOffscreenPageLimit(tabTitles.length);
        // Selecting the tab also moves the linked pager to that page.
        tv_sort_txt.getTabAt(selectposition).select();

        //设置TabLayout与ViewPager进行关联的另一种方式，这种方式能够及时更新TabLayout所选的标题位置
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tv_sort_txt));
        // Returning false leaves the touch to the pager, so swiping still works.
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //不消费触摸事件
                return false;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Reaches into the TabLayout's views: child 0 is the tab strip, its child at
        // selectposition is the tab view, and that view's child 1 is the label. The initial tab is
        // styled by hand because the selection listener is only added after the select call.
        TextView textView = (TextView) ((LinearLayout) ((LinearLayout) tv_sort_txt.getChildAt(0)).getChildAt(selectposition)).getChildAt(1);
        textView.setTextSize(18.0f);
        textView.setTextAppearance(HomeTvActivity.this, R.style.TabLayoutTextStyle);
        tv_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A newly selected tab's label gets size 18 and the TabLayoutTextStyle appearance.
                TextView textView = (TextView) ((LinearLayout) ((LinearLayout) tv_sort_txt.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTextSize(18.0f);
                textView.setTextAppearance(HomeTvActivity.this, R.style.TabLayoutTextStyle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) ((LinearLayout) ((LinearLayout) tv_sort_txt.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                // A deselected tab returns to size 16 with appearance resource 0.
                textView.setTextSize(16.0f);
                textView.setTextAppearance(HomeTvActivity.this, 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                // The back label closes this screen.
                finish();
                break;
        }

    }



}
