/*
 * Builds the business tab on the shared fragment_movie layout: it hides the movie and television
 * sections and shows the business one. That section has a top banner ViewPager with a row of
 * indicator dots and two grids. All content comes from parallel arrays on the FindFriendUtil
 * instance, where an image, a title and a URL share one index. Taps on the search bar, banner
 * pages and grid items open WebViewActivity with the "URLS" and "URLSNAME" extras. The two "more"
 * labels open SortMoreActivity with a "url" extra. onCreateView must assign topImgArr before
 * initfindview runs, because the pager count and the number of dots both read it.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.Arrays;
import java.util.List;

public class FragmentBusiness extends BaseFragment implements OnClickListener {
    /**
     * Kept across onCreateView calls; onDestroyView detaches it from its container.
     */
    private View view;
    private ViewPager img_sort_top;
    private MyPagerAdapter myPagerAdapter;
    private LinearLayout viewGroup;
    private ImageView[] imageViews;
    private BusinessAdapter adapter;
    private MyGridView business_grid1;
    private MyGridView business_grid2;
    private LinearLayout tvsearch_linear;
    private TextView notice_search_edit;
    private LinearLayout movie_ll;
    private LinearLayout television_ll;
    private TextView business_more1;
    private TextView business_more2;
    private int[] topImgArr;
    private LinearLayout business_ll;

    /**
     * Source of every array this tab shows. Arrays for the same section are read at one shared
     * position, so they must line up entry for entry.
     */
    FindFriendUtil manage = new FindFriendUtil();


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Both branches inflate a fresh layout; the second branch first drops the drawing cache of
        // the view left from the previous creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        } else {
            view.destroyDrawingCache();
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        }

        // Must run before initfindview, which sizes the dot array and the pager from topImgArr.
        topImgArr=manage.pagerbusinessimgs;

        initfindview();
        return view;
    }

    private void initfindview() {
        notice_search_edit = (TextView) view.findViewById(R.id.notice_search_edit);
        notice_search_edit.setOnClickListener(this);
        tvsearch_linear = (LinearLayout) view.findViewById(R.id.tvsearch_linear);
        tvsearch_linear.setOnClickListener(this);
        movie_ll = (LinearLayout) view.findViewById(R.id.movie_ll);
        business_ll = (LinearLayout) view.findViewById(R.id.business_ll);
        television_ll = (LinearLayout) view.findViewById(R.id.television_ll);
        // The layout is shared with the other tabs, so only the business section is made visible
        // here.
        movie_ll.setVisibility(View.GONE);
        television_ll.setVisibility(View.GONE);
        business_ll.setVisibility(View.VISIBLE);
        img_sort_top = (ViewPager) view.findViewById(R.id.img_sort_top);
        viewGroup = (LinearLayout) view.findViewById(R.id.viewGroup);
        // These params replace the pager's layout size so that it fills its parent in both
        // directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        img_sort_top.setLayoutParams(params);
        img_sort_top.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new MyPagerAdapter(getActivity());
        img_sort_top.setAdapter(myPagerAdapter);
        // One dot is created per banner image. The first dot starts selected, to match page 0,
        // which the pager shows first.
        imageViews = new ImageView[topImgArr.length];
        for (int i = 0; i < topImgArr.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.shape_television_cicle);
            } else {
                imageViews[i].setImageResource(R.drawable.shape_television_cirlce_no);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels. Each dot after the first is pushed 16 px from
            // the one before it.
            if (i != 0) layoutParams.leftMargin = 16;
            imageView.setLayoutParams(layoutParams);
            viewGroup.addView(imageView);

            img_sort_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    //将当前页对应的小圆点设为选中，其余小圆点设为未选中。
                    for (int j = 0; j < imageViews.length; j++) {
                        imageViews[i].setImageResource(R.drawable.shape_television_cicle);
                        if (i != j) {
                            imageViews[j].setImageResource(R.drawable.shape_television_cirlce_no);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        business_more1 = (TextView) view.findViewById(R.id.business_more1);
        business_more2 = (TextView) view.findViewById(R.id.business_more2);
        business_more1.setOnClickListener(this);
        business_more2.setOnClickListener(this);

        business_grid1 = (MyGridView) view.findViewById(R.id.business_grid1);
        // The adapter field is reassigned for the second grid. Each grid keeps its own adapter
        // instance, and the field ends up referring to the second one.
        adapter = new BusinessAdapter(getActivity(), manage.business_essenceimgs, manage.business_essencetitle);
        business_grid1.setAdapter(adapter);

        business_grid2 = (MyGridView) view.findViewById(R.id.business_grid2);
        adapter = new BusinessAdapter(getActivity(), manage.business_companyimgs, manage.business_companytitle);
        business_grid2.setAdapter(adapter);
        // Both grids share one listener, which uses the parent's id to tell which grid's arrays to
        // read.
        business_grid1.setOnItemClickListener(mlistener);
        business_grid2.setOnItemClickListener(mlistener);
    }

    AdapterView.OnItemClickListener mlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = null;
            // position is the adapter position, whose count is the section's title array length.
            // Each URL array therefore needs at least as many entries as its title array.
            switch (parent.getId()) {
                case R.id.business_grid1:
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", manage.business_essenceurl[position]);
                    intent.putExtra("URLSNAME", manage.business_essencetitle[position]);
                    startActivity(intent);
                    break;
                case R.id.business_grid2:
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", manage.business_companyurl[position]);
                    intent.putExtra("URLSNAME", manage.business_companytitle[position]);
                    startActivity(intent);
                    break;
            }
        }
    };


    class MyPagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * Counts how many upcoming getItemPosition calls should report POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Taken before the superclass call, because that call makes ViewPager ask
            // getItemPosition about each live page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // While the counter is above zero, each page is reported as gone, so ViewPager
            // destroys it and builds it again instead of keeping its old image. With 3 images, the
            // next 3 calls return POSITION_NONE, and later calls fall back to the default result.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Every instantiation builds a new ImageView, which destroyItem later removes from the
            // container.
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                iv.setImageResource(topImgArr[position]);
            }
            container.addView(iv);
            List<String> list = Arrays.asList(topImgArr.toString());

            // The clicked page's position selects the URL and title from the banner arrays, so
            // those arrays need topImgArr.length entries.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", manage.pagerbusinessurl[position]);
                    intent.putExtra("URLSNAME", manage.pagerbusinesstitle[position]);
                    startActivity(intent);
                }
            });

            // The page view itself is the key object. This is why isViewFromObject compares
            // identity and destroyItem casts the object back to a View.
            return iv;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the kept root view from its parent container when the fragment's view is torn
        // down.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The search text and the bar around it fall through to the same case, so a tap on
            // either opens the same search page.
            case R.id.notice_search_edit:
            case R.id.tvsearch_linear:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URLS", "http://so.iqiyi.com/");
                intent.putExtra("URLSNAME", "搜索");
                startActivity(intent);
                break;
            // Both "more" labels start SortMoreActivity with an identical "url" extra. Its key
            // differs in case from the "URLS" key that WebViewActivity receives.
            case R.id.business_more1:
                intent = new Intent(getActivity(), SortMoreActivity.class);
                intent.putExtra("url", "http://m.iqiyi.com/business");
                startActivity(intent);
                break;
            case R.id.business_more2:
                intent = new Intent(getActivity(), SortMoreActivity.class);
                intent.putExtra("url", "http://m.iqiyi.com/business");
                startActivity(intent);
                break;
        }

    }


}
