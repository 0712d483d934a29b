/*
 * Shows a tab strip above a vertical pager. The tabs come one per entry of the television_sort
 * string array, in array order. The pager gets three inflated layouts as direct child views: the
 * goods-detail layout first, then two copies of the evaluation layout. The nested PagerAdapter
 * instead builds one center-cropped ImageView per entry of topImgArr, and it can force every page
 * to be rebuilt after a data change.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VerticalViewPagerActivity extends BaseActivity {

    private VerticalViewPager verticalpager;
    private List<View> viewList;

    private MyPagerAdapter viewadapter;
    private TabLayout tv_sort_txt;

    private List<String> strings;
    /**
     * Image resources for MyPagerAdapter, one page per entry. Its length is the adapter's page
     * count, four here.
     */
    private int[] topImgArr = {R.mipmap.jd_image_1195, R.mipmap.wnzd_image_713,R.mipmap.jd_image_1195,R.mipmap.jd_image_1195};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verticalpager);

        tv_sort_txt = findViewById(R.id.tv_sort_txt);
        verticalpager = findViewById(R.id.verticalpager);
        //电视
        String[] simple = getResources().getStringArray(R.array.television_sort);
        // The array is copied into a list so the tab loop below can iterate it; tabs keep the
        // array's order.
        strings = new ArrayList<>();
        for (int i = 0; i < simple.length; i++) {
            strings.add(simple[i]);
        }
        //添加tab
        for (String type : strings) {
            tv_sort_txt.addTab(tv_sort_txt.newTab().setText(type));
        }

        viewList = new ArrayList<View>();
        View view = View.inflate(this, R.layout.activity_us_goodsdetail, null);

        View view1 = View.inflate(this, R.layout.goodevaluate_layout, null);

        View view2 = View.inflate(this, R.layout.goodevaluate_layout, null);


        viewList.add(view);
        viewList.add(view1);
        viewList.add(view2);
        // Children are added in list order, so the pager holds the detail layout at index 0 and
        // the two evaluation layouts after it.
        for (int i = 0;i<viewList.size();i++){
            verticalpager.addView(viewList.get(i));
        }
    }
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * How many more getItemPosition calls should answer POSITION_NONE since the last
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count must be stored before the super call, because that call makes the pager
            // ask getItemPosition about its live pages. With four pages, the next four answers are
            // POSITION_NONE, so each page is destroyed and built again rather than kept.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {

            // Once the counter reaches zero, the PagerAdapter default, POSITION_UNCHANGED, applies
            // again.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each call makes a new view. position indexes topImgArr directly, so it must stay
            // below getCount().
            ImageView view = new ImageView(VerticalViewPagerActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(topImgArr[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The object is the view returned by instantiateItem, so it can be removed from the
            // container as it is.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem uses the page view itself as its
            // key.
            return view == object;
        }
    }
}
