/*
 * Builds a shop screen with two pagers: a one-image banner and a tabbed pager of four
 * HouseNumShopFragment lists created with the arguments -1, 0, 1 and 2. initView wires the title
 * bar, the search row and the banner, fills shopFragments, and only then attaches BaseAdapter.
 * That adapter reads the list for both its pages and its count, so the list must exist before the
 * adapter is set. onClick sends the search row to the search screen, the back button to finish,
 * and the right title button to the screening screen with request code 20. Tapping the banner
 * image opens the result screen with a fixed set of extras.
 */
package com.eltetia.cloud.ui.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberScreenActivity;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberSearchActivty;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseScreenResultActivity;
import com.eltetia.cloud.ui.fragment.HouseNumShopFragment;
import com.eltetia.cloud.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HouseNumberShopActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager imageViewPager;
    private CirclePageIndicator pageIndicator;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<HouseNumShopFragment> shopFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_number_shop);
        initView();
    }

    public void initView(){
        TextView titleRight = (TextView) findViewById(R.id.hometitle_right);
        titleRight.setText("筛选");
        // The right-hand title text serves as the screening button, so it is made visible here and
        // registered with this activity, which handles it under hometitle_right.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(this);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView tilte=(TextView)findViewById(R.id.hometitle_name);
        tilte.setText("靓号商城");

        findViewById(R.id.rl_sessionlist_seach).setOnClickListener(this);
        imageViewPager = (ViewPager)findViewById(R.id.image_viewpager);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.append_indicator);
        imageViewPager.setAdapter(new ImageBaseAdapter(this));
        // Binds the indicator to the banner pager, which has a single page because
        // ImageBaseAdapter.getCount returns 1.
        pageIndicator.setViewPager(imageViewPager);
        shopFragments = new ArrayList<>();
        // List order is tab order: position 0 gets argument -1 and is labelled by title[0], and
        // position 3 gets 2 and title[3]. These four entries must stay aligned with the four
        // titles in BaseAdapter.
        shopFragments.add(HouseNumShopFragment.getInstance( -1));
        shopFragments.add(HouseNumShopFragment.getInstance(0));
        shopFragments.add(HouseNumShopFragment.getInstance(1));
        shopFragments.add(HouseNumShopFragment.getInstance(2));
        tabLayout = (TabLayout)findViewById(R.id.tl_room_type);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        BaseAdapter baseAdapter = new BaseAdapter(getSupportFragmentManager());
        viewPager.setAdapter(baseAdapter);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so it
        // must run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_sessionlist_seach:
                startActivity(new Intent(HouseNumberShopActivity.this,HouseNumberSearchActivty.class));
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                startActivityForResult(new Intent(HouseNumberShopActivity.this,HouseNumberScreenActivity.class),20);
                break;

        }
    }


    /**
     * Pages through the fragments already built in shopFragments: getItem returns the existing
     * instance rather than creating a new one. getCount follows the list size, but the titles come
     * from a fixed four-entry array, so a fifth fragment would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    public class BaseAdapter extends FragmentPagerAdapter {
        String[] title = new String[]{"全部", "普通", "顶级号", "爱情号"};

        public BaseAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public BaseFragment getItem(int position) {
            return shopFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return shopFragments.size();
        }
    }

    /**
     * Builds banner pages as ImageViews on demand from imageList. getCount is fixed at 1, so only
     * imageList[0] is ever shown. isViewFromObject can compare by identity because instantiateItem
     * returns the view itself as the page key.
     */
    public class ImageBaseAdapter extends PagerAdapter {
        private Context context;
        public ImageBaseAdapter(Context context){ this.context = context;}
        private int[] imageList = new int[]{R.mipmap.lh_img_1131,};

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT
            ));
            imageView.setImageResource(imageList[position]);
            container.addView(imageView);
            // A banner tap skips the screening form and opens the results screen directly, with
            // all of its extras packed into one Bundle.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HouseNumberShopActivity.this, HouseScreenResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("proId",-1);
                    bundle.putInt("theme",-1);
                    bundle.putString("label","null");
                    bundle.putInt("numberDigit",-1);
                    bundle.putInt("orderType",1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned as this page's key, keeping the
            // container in step with the adapter.
            container.removeView((ImageView)object);
        }

        @Override
        public int getCount() {
            return  1;
        }
    }
}
