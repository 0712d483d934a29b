/*
 * Television tab page. It shows only the television section of its layout and builds a banner
 * pager from pagertvimgs, with a row of indicator dots under it. It also fills two grids of hot
 * and classic items. Taps on the banner, the grids or the search bar open WebViewActivity with
 * "URLS" and "URLSNAME" extras. Both "more" labels open SortMoreActivity with a listing url.
 * Image, title and URL arrays from FindFriendUtil are read at the same index, so each group must
 * be the same length.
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

/**
 * 类的功能简述:电视剧
 */
public class FragmentTelevision extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView notice_search_edit;
    private LinearLayout tvsearch_linear;

    private BusinessAdapter adapter;

    private ViewPager img_sort_top;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The banner images come from a separate FindFriendUtil instance, while banner clicks read
     * pagertvurl and pagertvtitle from manage. Those two arrays therefore need at least as many
     * entries as pagertvimgs.
     */
    private int[] topImgArr = new FindFriendUtil().pagertvimgs;
    private LinearLayout viewGroup;

    private LinearLayout movie_ll;
    private LinearLayout television_ll;
    private LinearLayout business_ll;

    private TextView tv_more1;
    private TextView tv_more2;
    private MyGridView television_grid1;
    private MyGridView television_grid2;

    private ImageView[] imageViews;

    FindFriendUtil manage = new FindFriendUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both branches inflate fresh views; the else branch only clears the old view's drawing
        // cache first.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        } else {
            view.destroyDrawingCache();
            view = inflater.inflate(R.layout.fragment_movie, container, false);
        }
        initfindview();
        return view;
    }

    private void initfindview() {
        tvsearch_linear = (LinearLayout) view.findViewById(R.id.tvsearch_linear);
        tvsearch_linear.setOnClickListener(this);

        notice_search_edit = (TextView) view.findViewById(R.id.notice_search_edit);
        notice_search_edit.setOnClickListener(this);

        movie_ll = (LinearLayout) view.findViewById(R.id.movie_ll);
        television_ll = (LinearLayout) view.findViewById(R.id.television_ll);
        business_ll = (LinearLayout) view.findViewById(R.id.business_ll);
        // The layout holds movie, television and business sections; this page hides the first and
        // last and shows the television one.
        movie_ll.setVisibility(View.GONE);
        business_ll.setVisibility(View.GONE);
        television_ll.setVisibility(View.VISIBLE);
        img_sort_top = (ViewPager) view.findViewById(R.id.img_sort_top);
        viewGroup = (LinearLayout) view.findViewById(R.id.viewGroup);

        // The banner uses RelativeLayout params and fills its parent in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        img_sort_top.setLayoutParams(params);
        img_sort_top.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new MyPagerAdapter(getActivity());
        img_sort_top.setAdapter(myPagerAdapter);

        // One dot per banner image, so the dot count equals the pager adapter's getCount().
        imageViews = new ImageView[topImgArr.length];
        for (int i = 0; i < imageViews.length; i++) {
            //创建ImageView ，用来显示点的图片
            ImageView iv2 = new ImageView(getActivity());
            //赋给数组索引
            imageViews[i] = iv2;

            //如果是0，点亮的图片
            if (i == 0) {
                // Dot 0 starts lit because the pager opens on page 0.
                iv2.setImageResource(R.drawable.shape_television_cicle);
            } else {
                //其他索引是off
                iv2.setImageResource(R.drawable.shape_television_cirlce_no);
            }
            //布局参数
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置间距
            if (i != 0) {
                // Every dot except the first gets a 16 px left margin, which spaces the row.
                params2.leftMargin = 16;
            }
            //每个点的属性，设置到每个imageview里面
            iv2.setLayoutParams(params2);
            // Dots are added in index order, so imageViews[i] is the i-th dot in the row.
            viewGroup.addView(iv2);
            //监视viewpager滑动
            img_sort_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //循环所有点
                    for (int i2 = 0; i2 < imageViews.length; i2++) {
                        //选中页的点是亮状态的点 ，其他是暗色的点
                        imageViews[i].setImageResource(R.drawable.shape_television_cicle);
                        // Lights the dot of selected page i and dims every other dot. With 3 dots
                        // and page 1 selected, dot 1 is lit and dots 0 and 2 are dimmed.
                        if (i != i2) {
                            imageViews[i2].setImageResource(R.drawable.shape_television_cirlce_no);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        tv_more1=(TextView) view.findViewById(R.id.tv_more1);
        tv_more2=(TextView) view.findViewById(R.id.tv_more2);
        tv_more1.setOnClickListener(this);
        tv_more2.setOnClickListener(this);

        television_grid1=(MyGridView) view.findViewById(R.id.television_grid1);
        // The first grid keeps this adapter object; the adapter field is then reassigned and
        // points only at the second grid's adapter.
        adapter=new BusinessAdapter(getActivity(),manage.tv_hotimgs,manage.tv_hottitle);
        television_grid1.setAdapter(adapter);

        television_grid2=(MyGridView) view.findViewById(R.id.television_grid2);
        adapter=new BusinessAdapter(getActivity(),manage.tv_classicsimgs,manage.tv_classicstitle);
        television_grid2.setAdapter(adapter);

        // Both grids share one listener that picks its arrays by the parent's id.
        television_grid1.setOnItemClickListener(mlistener);
        television_grid2.setOnItemClickListener(mlistener);
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    AdapterView.OnItemClickListener mlistener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch(parent.getId()){
                case R.id.television_grid1:
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    // The hot grid's position indexes tv_hoturl and tv_hottitle; tv_hottitle also
                    // supplies the cell titles.
                    intent.putExtra("URLS", manage.tv_hoturl[position]);
                    intent.putExtra("URLSNAME", manage.tv_hottitle[position]);
                    startActivity(intent);
                    break;
                case R.id.television_grid2:
                    Intent intent1=new Intent(getActivity(), WebViewActivity.class);
                    // The classic grid reads tv_classicsurl and tv_classicstitle at the tapped
                    // position.
                    intent1.putExtra("URLS", manage.tv_classicsurl[position]);
                    intent1.putExtra("URLSNAME", manage.tv_classicstitle[position]);
                    startActivity(intent1);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // The search text and its container both open the same web search page.
            case R.id.notice_search_edit:
            case R.id.tvsearch_linear:
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URLS", "http://so.iqiyi.com/");
                intent.putExtra("URLSNAME", "搜索");
                startActivity(intent);
                break;
            // Both "more" labels open the same listing url.
            case R.id.tv_more1:
            case R.id.tv_more2:
                Intent intent1=new Intent(getActivity(), SortMoreActivity.class);
                intent1.putExtra("url", "http://m.iqiyi.com/dianshiju/");
                startActivity(intent1);
                break;
        }

    }

    /**
     * ViewPager    * 图片切换的适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Number of further getItemPosition calls that return POSITION_NONE after
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is taken before super, because super queries getItemPosition for each
            // existing page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each query uses up one unit, so the first getCount() pages queried are destroyed and
            // rebuilt; later ones keep the default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView returned by instantiateItem.
            return view == object;

        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView iv = new ImageView(getActivity());//创建广告图片
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);//把图片充满全屏
            //根据索引取图片资源
            if (topImgArr != null && topImgArr.length > 0) {
                // The position runs from 0 to topImgArr.length-1, so the index is valid.
                iv.setImageResource(topImgArr[position]);
            }
            // The page must be attached to the container here; destroyItem removes the same view.
            container.addView(iv);//把图片添加到容器中
            String[] str = topImgArr.toString().split(",");

            Arrays.asList(str);
            //广告按钮的点击事件
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The banner position indexes pagertvurl and pagertvtitle in manage.
                    intent.putExtra("URLS", manage.pagertvurl[position]);
                    intent.putExtra("URLSNAME", manage.pagertvtitle[position]);
                    startActivity(intent);
                }
            });
            return iv;//返回图片控件
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView added in instantiateItem.
            container.removeView((View) object);
        }
    }
}
