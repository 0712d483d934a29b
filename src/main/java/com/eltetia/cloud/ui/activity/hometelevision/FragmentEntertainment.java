/*
 * Shows the entertainment section of a shared layout: it inflates the same layout as the movie
 * screen, hides every section but the entertainment one, and fills a top image pager and three
 * grids from data held by a FindFriendUtil instance. The pager images come from that instance's
 * pager image array, which must be copied into topImgArr before initfindview runs, because both
 * the dot row and the adapter size themselves from it. Taps on pages, grid items and the search
 * box open WebViewActivity with an address and a title read from parallel arrays at the tapped
 * position. The three more links open SortMoreActivity with one shared address.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class FragmentEntertainment extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout television_ll, business_ll, yule_ll, movie_ll, viewGroup;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Resource ids of the pager images; null until onCreateView fills it, and its length sets both
     * the page count and the number of dots.
     */
    private int[] topImgArr;
    private ViewPager img_sort_top;
    /**
     * Indicator dots, one per pager image in the same order, so dot i marks page i.
     */
    private ImageView[] imageViews;
    private TextView yule_more1, yule_more2, yule_more3, notice_search_edit;
    private MyGridView yule_grid1, yule_grid2, yule_grid3;
    private BusinessAdapter adapter;
    private LinearLayout tvsearch_linear;

    /**
     * Source of every image, title and address array used here; arrays read at the same index must
     * describe the same item.
     */
    FindFriendUtil manage = new FindFriendUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call; when an older one is still held, only its drawing
        // cache is released before it is replaced.
        if (view == null) {
            //创建、绑定图形资源
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        } else {
            view.destroyDrawingCache();
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        }
        // Must come before initfindview, which reads this array's length for the dots and the
        // adapter.
        topImgArr  = manage.pageryuleimgs;
        initfindview(); //设置相关属性

        return view;
    }

    private void initfindview()
    {
        notice_search_edit = view.findViewById(R.id.notice_search_edit); //搜索
        notice_search_edit.setOnClickListener(this);
        tvsearch_linear = view.findViewById(R.id.tvsearch_linear);
        tvsearch_linear.setOnClickListener(this);
        movie_ll = view.findViewById(R.id.movie_ll);
        business_ll = view.findViewById(R.id.business_ll);
        yule_ll = view.findViewById(R.id.yule_ll);
        television_ll = view.findViewById(R.id.television_ll);
        // Both fragments inflate the same layout, so the other three sections are hidden and only
        // the entertainment one is left visible.
        movie_ll.setVisibility(View.GONE);
        business_ll.setVisibility(View.GONE);
        television_ll.setVisibility(View.GONE);
        yule_ll.setVisibility(View.VISIBLE);
//        更换轮播图
        img_sort_top = view.findViewById(R.id.img_sort_top);
        viewGroup = view.findViewById(R.id.viewGroup);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        img_sort_top.setLayoutParams(params);
        img_sort_top.setBackgroundColor(Color.BLACK);

        myPagerAdapter = new MyPagerAdapter(getActivity());
        img_sort_top.setAdapter(myPagerAdapter);

        imageViews = new ImageView[topImgArr.length];

        // Builds one dot per image: dot 0 starts with the filled shape, and every later dot gets
        // the hollow shape and a 16 px left gap. With five images the row is one filled dot
        // followed by four hollow ones.
        for(int i = 0 ; i < topImgArr.length ; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageViews[i] = imageView ;
            if(i == 0)
                imageView.setImageResource(R.drawable.shape_television_cicle);
            else
                imageView.setImageResource(R.drawable.shape_television_cirlce_no);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i != 0)
                layoutParams.leftMargin = 16 ;
            imageView.setLayoutParams(layoutParams);
            viewGroup.addView(imageView);
            img_sort_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // Marks the selected page's dot filled and every other dot hollow; for page 2
                    // of 5, dots 0, 1, 3 and 4 turn hollow and dot 2 turns filled.
                    for(int i  = 0 ; i < imageViews.length ; i++){
                        imageViews[arg0].setImageResource(R.drawable.shape_television_cicle);
                        if(arg0 != i){
                            imageViews[i].setImageResource(R.drawable.shape_television_cirlce_no);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

        yule_more1 = view.findViewById(R.id.yule_more1);
        yule_more2 = view.findViewById(R.id.yule_more2);
        yule_more3 = view.findViewById(R.id.yule_more3);
        yule_more1.setOnClickListener(this);
        yule_more2.setOnClickListener(this);
        yule_more3.setOnClickListener(this);
        yule_grid1 = view.findViewById(R.id.yule_grid1);
        // The single adapter field is reassigned for each grid, so after this block it refers only
        // to the third grid's adapter, while each grid keeps its own instance.
        adapter = new BusinessAdapter(getActivity(),manage.yule_yuleimgs,manage.yule_yuletitle);
        yule_grid1.setAdapter(adapter);
        yule_grid2 = view.findViewById(R.id.yule_grid2);
        adapter = new BusinessAdapter(getActivity(),manage.yule_starimgs,manage.yule_startitle);
        yule_grid2.setAdapter(adapter);
        yule_grid3 = view.findViewById(R.id.yule_grid3);
        adapter = new BusinessAdapter(getActivity(),manage.yule_yingshiimgs,manage.yule_yingshititle);
        yule_grid3.setAdapter(adapter);
        // All three grids share one listener, which tells them apart by the grid's view id.
        yule_grid1.setOnItemClickListener(mlistener);
        yule_grid2.setOnItemClickListener(mlistener);
        yule_grid3.setOnItemClickListener(mlistener);
    }
    AdapterView.OnItemClickListener mlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the address and title arrays that belong to the tapped grid, so
            // each of them must be at least as long as that grid's image array.
            switch (parent.getId()) {
                case R.id.yule_grid1:
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    intent1.putExtra("URLS", manage.yule_yuleurl[position]);
                    intent1.putExtra("URLSNAME", manage.yule_yuletitle[position]);
                    startActivity(intent1);
                    break;
                case R.id.yule_grid2:
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra("URLS", manage.yule_starurl[position]);
                    intent2.putExtra("URLSNAME", manage.yule_startitle[position]);
                    startActivity(intent2);
                    break;
                case R.id.yule_grid3:
                    Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                    intent3.putExtra("URLS", manage.yule_yingshiurl[position]);
                    intent3.putExtra("URLSNAME", manage.yule_yingshititle[position]);
                    startActivity(intent3);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the retained view from the container it was added to.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onClick(View view) {
        // The search box and the bar around it share one case and open the web view with a fixed
        // search address and title. Each of the three more links opens the list screen with the
        // same address.
        switch (view.getId()) {
            case R.id.notice_search_edit:
            case R.id.tvsearch_linear:
                Intent searchintent = new Intent(getActivity(), WebViewActivity.class);
                searchintent.putExtra("URLS", "http://so.iqiyi.com/");
                searchintent.putExtra("URLSNAME", "搜索");
                startActivity(searchintent);
                break;
            case R.id.yule_more1:
                Intent intent1 = new Intent(getActivity(), SortMoreActivity.class);
                intent1.putExtra("url","http://m.iqiyi.com/yule/");
                startActivity(intent1);
                break;
            case R.id.yule_more2:
                Intent intent2 = new Intent(getActivity(), SortMoreActivity.class);
                intent2.putExtra("url","http://m.iqiyi.com/yule/");
                startActivity(intent2);
                break;
            case R.id.yule_more3:
                Intent intent3 = new Intent(getActivity(), SortMoreActivity.class);
                intent3.putExtra("url","http://m.iqiyi.com/yule/");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    // 图片轮播适配器
    class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private int mChildCount = 0;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Records the current page count before notifying, so that getItemPosition can force each
         * live page to be rebuilt.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object)   {
            // After a notify, this answers POSITION_NONE for the next mChildCount calls, which
            // makes the pager drop and recreate those pages. With five images, five calls return
            // POSITION_NONE and later calls fall back to the default answer.
            if ( mChildCount > 0) {
                mChildCount --;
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

            // Each page is a new cropped image view that is added to the container and returned as
            // its own key; isViewFromObject compares that key by identity, and destroyItem removes
            // the same view.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                imageView.setImageResource(topImgArr[position]);
            }
            container.addView(imageView);
            List<String> paths = Arrays.asList(topImgArr.toString());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Opens the web view with the address and title stored at the same position as
                    // the tapped image.
                    intent.putExtra("URLS", manage.pageryuleurl[position]);
                    intent.putExtra("URLSNAME", manage.pageryuletitle[position]);
                    startActivity(intent);
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
