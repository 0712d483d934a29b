/*
 * Builds a tab page with a one-image banner pager and two grids. The grids get their text and
 * images from arrays in a FindFriendUtil instance. Tapping a grid cell opens a detail screen or a
 * web screen, passing "URLS" and "URLSNAME" extras read at the same index. The "more" label opens
 * a listing screen. onCreateView inflates the layout and then calls initfindview to wire the
 * views, so every lookup goes through the freshly assigned view field.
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

public class FragmentOne extends BaseFragment implements View.OnClickListener {
    private View view;
    private ViewPager img_television_top;
    private LinearLayout viewGroup;
    private MyGridView anime_grid;
    private MyGridView movie_grid;
    private MyGridView television_grid;
    private MyGridView variety_grid;
    private TextView area_more;
    private TextView central_more;
    private MoviegridAdapter movieadapter;
    private AnimegridAdapter animeadapter;
    private TelevisionGridAdapter tvadapter;
    private com.eltetia.cloud.ui.activity.hometelevision.VarietyAdapter varietyadapter;
    private ViewPager vp;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The banner page count is this array's length, so the banner has exactly one page.
     */
    private int[] topImgArr = new int[]{R.mipmap.pagerimg1};
    ImageView[] imageViews;
    /**
     * Holds parallel arrays: a grid cell's position indexes the text array shown in it and the URL
     * array read on click.
     */
    FindFriendUtil manage = new FindFriendUtil();
    private static final int VIDEOREQUESTPLAYER = 1;
    private int playposition =0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both branches inflate a new hierarchy, so each call gets fresh views; the else branch
        // first clears the drawing cache of the view kept from an earlier call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_television, container, false);
        } else {
            view.destroyDrawingCache();
            view = inflater.inflate(R.layout.fragment_television, container, false);
        }
        // Must run after view is assigned, because every lookup in initfindview goes through
        // view.findViewById.
        initfindview();
        return view;
    }

    private void initfindview() {
        img_television_top = (ViewPager) view.findViewById(R.id.img_television_top);
        viewGroup = (LinearLayout) view.findViewById(R.id.viewGroup);

        // RelativeLayout params matching the parent in both directions replace the pager's XML
        // size, so the banner fills its container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        img_television_top.setLayoutParams(params);
        img_television_top.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new MyPagerAdapter(getActivity());
        img_television_top.setAdapter(myPagerAdapter);

        movie_grid =(MyGridView) view.findViewById(R.id.movie_grid);
        // The movie grid shows centraltvtxt, and the click handler reads centraltvurl at the same
        // position, so both arrays must line up.
        movieadapter=new MoviegridAdapter(getActivity(),manage.centraltvtxt);
        movie_grid.setAdapter(movieadapter);


        television_grid=(MyGridView) view.findViewById(R.id.television_grid);
        tvadapter=new TelevisionGridAdapter(getActivity(),manage.tvimgs,manage.areatvtxt);
        television_grid.setAdapter(tvadapter);

        // One listener serves both grids and branches on the parent grid's id.
        movie_grid.setOnItemClickListener(mlistener);
        television_grid.setOnItemClickListener(mlistener);

        area_more=(TextView) view.findViewById(R.id.area_more);
        area_more.setOnClickListener(this);
    }

    /**
     * After the base teardown, detaches the inflated view from its container.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    AdapterView.OnItemClickListener mlistener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any grid id other than the two cases falls through, and the tap does nothing.
            switch(parent.getId()){
                case R.id.movie_grid:
                    // For example, tapping movie cell 2 sends centraltvurl[2] as "URLS" and
                    // centraltvtxt[2] as "URLSNAME".
                    Intent intent1=new Intent(getActivity(), TvVideoDetailActivity.class);
                    intent1.putExtra("URLS", manage.centraltvurl[position]);
                    intent1.putExtra("URLSNAME", manage.centraltvtxt[position]);
                    startActivity(intent1);
                    break;
                case R.id.television_grid:
                    // Television cells open the web screen instead, using the areatvurl and
                    // areatvtxt entries at the tapped position.
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", manage.areatvurl[position]);
                    intent.putExtra("URLSNAME", manage.areatvtxt[position]);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * ViewPager适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Counts how many further getItemPosition calls return POSITION_NONE after a
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is taken before super runs, because super asks getItemPosition about each
            // existing page; with one image, the first call returns POSITION_NONE.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one unit of the counter, so only the first getCount() queries
            // force a page to be rebuilt; later queries get the default result.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView returned by instantiateItem, so an identity check
            // matches a page to its view.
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
                // The pager passes a position from 0 to getCount()-1, so the index stays in range.
                iv.setImageResource(topImgArr[position]);
            }
            // The page has to be added to the container here; destroyItem later removes this same
            // view.
            container.addView(iv);//把图片添加到容器中
            String[] str = topImgArr.toString().split(",");

            Arrays.asList(str);
            //广告按钮的点击事件
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = null;
                    // Only position 0 gets a URL; any other position would send a null "URLS"
                    // extra.
                    if (position == 0) {
                        url = "http://www.iqiyi.com/w_19rse04fo9.html";
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URLS", url);
                    intent.putExtra("URLSNAME", "主题曲");
                    startActivity(intent);
                }
            });
            return iv;//返回图片控件
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.area_more:
                Intent intent1=new Intent(getActivity(), MoreTelevisionActivity.class);
                // MoreTelevisionActivity receives the integer extra "type" with the value 2.
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
        }
    }

}
