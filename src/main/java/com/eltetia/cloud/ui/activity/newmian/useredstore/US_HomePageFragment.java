/*
 * Builds a store home page: a two-column product list with two header views (banner with category
 * grid, and a sort bar), plus a pinned copy of the sort bar shown once the list scrolls. The sort
 * and page fields feed getHomeGoodslist, which appends results to goodslist, the list the product
 * adapter was built with. Sort taps and refresh reset page to 1 and clear the list; load-more
 * increments page. A location listener stores rounded coordinates, which are forwarded when sort
 * item 1 opens the shop floor screen. initView must run before the first request, and it loads the
 * sort strings before the header views that use them are built.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.StoreUseredGoodsInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class US_HomePageFragment extends BaseFragment implements View.OnClickListener,XRecycleView.OnRefreshAndLoadMoreListener{
    private View view;
    /**广告轮播*/
    private ViewPager ad_viewpager;
    /**指示器*/
    private LinearLayout linear_adpoit;
    /**定位*/
    private LocationService locationService;
    /**分类适配器*/
    private UseredStoreGridTypeAdapter gridadapter;
    /**广告轮播适配器*/
    private MyPagerAdapter viewadapter;
    /**流展示适配器*/
    private UseredStoreListAdapter listadapter;
    /**分类*/
    private MyGridView useredstore_grid;
    /**首页fanhui*/
    private TextView useredstore_fanhui;
    /**流展示*/
    private XRecycleView useredstore_list;
    /**吸顶*/
    private RecyclerView useredstore_sortrecycler;
    /**精选、今日必选……*/
    private RelativeLayout visiblesort_rela;
    /**整个布局*/
    private ObservableScrollView hp_scrollview;
    /**
     * topsortadapter drives the pinned bar and sortadapter the header bar; every tap on either
     * updates both to the same sortposition.
     */
    private SortRecyclerAdapter topsortadapter;
    private SortRecyclerAdapter sortadapter;
    private LinearLayout ll_top_invisible;
    private ImageView[] imageViews;

    /**排序位置*/
    private int sortposition = 0;
    /**
     * Paired by index with gridtxt: ten icons and ten labels for the category grid adapter.
     */
    private int[] gridimg = {R.mipmap.jd_btn_1300,R.mipmap.jd_btn_1301,R.mipmap.jd_btn_1302,R.mipmap.jd_btn_1303,R.mipmap.jd_btn_1304,R.mipmap.jd_btn_1305,R.mipmap.jd_btn_1306,R.mipmap.jd_btn_1307,R.mipmap.jd_btn_1308,R.mipmap.jd_btn_1309};
    private String[] gridtxt = {"便宜购","今日爆款","发现好货","每日好店","全球购","家园超市","品牌专区","吃货专区","充值中心","领券中心"};
    /**
     * Filled from string resources in initView before HomePageHeadView2 is created, because that
     * header builds an adapter from them.
     */
    private String[] sorttitle;
    private String[] sortcontent;

    /**
     * These stay 0.0 until the location listener accepts a fix, so an early tap on sort item 1
     * forwards 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * The length of this array sets the banner page count and the number of indicator dots, four
     * here.
     */
    private int[] topImgArr = {R.mipmap.jd_image_1195,R.mipmap.wnzd_image_713,R.mipmap.jd_image_1195,R.mipmap.jd_image_1195};
    /**
     * This one list object is given to listadapter and is only cleared and appended to, never
     * reassigned.
     */
    private List<StoreUseredGoodsInfo.StoreUseredGoodsList> goodslist = new ArrayList<>();
    private int page = 1;
    /**
     * Server sort code derived from the sort bar position: position 0 gives 0, 2 gives 1, 3 gives
     * 2, 4 gives 3 and 5 gives 4. Position 1 leaves it unchanged.
     */
    private int sort = 0;
    private int mHeight;
    /**流展示布局管理**/
    private GridLayoutManager listManager;
    private LinearLayoutManager sortManager;
    /**
     * 定位
     */
    public BDLocationListener myListener = new SULocationListener();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ushomepage,container,false);
        initView();
        getHomeGoodslist();
        return view;
    }

    private void initView(){
        //定位
        locationService = new LocationService(getActivity().getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        //注册监听
        locationService.registerListener(myListener);
        //开始定位
        locationService.start();
        //解析数据
        sorttitle = getResources().getStringArray(R.array.useredstore_sorttitle_item);
        sortcontent = getResources().getStringArray(R.array.useredstore_sortcontent_item);

        //首页fanhui
        useredstore_fanhui = (TextView)view.findViewById(R.id.useredstore_fanhui);
        useredstore_fanhui.setOnClickListener(this);

        visiblesort_rela = (RelativeLayout)view.findViewById(R.id.visiblesort_rela);
        //吸顶
        useredstore_sortrecycler = (RecyclerView)view.findViewById(R.id.useredstore_sortrecycler);
        // These two fields are later overwritten by HomePageHeadView2, so they end up referring to
        // the header's bar, while topsortadapter stays on this pinned one.
        sortManager = new LinearLayoutManager(getActivity());
        sortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        useredstore_sortrecycler.setLayoutManager(sortManager);
        topsortadapter = new SortRecyclerAdapter(getActivity(),sorttitle,sortcontent);
        useredstore_sortrecycler.setAdapter(topsortadapter);
        topsortadapter.setClickPosi(sortposition);
        topsortadapter.setItemListener(new SortRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 3 sets sort to 2, resets page to 1, clears goodslist
                // and reloads. Position 1 opens ShopFloorHomeActivity and still reloads with the
                // previous sort.
                sortposition = position;
                sortadapter.setClickPosi(position);
                topsortadapter.setClickPosi(position);
                switch (position){
                    case 0:
                        sort = 0;
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("latitude",latitude);
                        startActivity(intent);
                        break;
                    case 2:
                        sort = 1;
                        break;
                    case 3:
                        sort = 2;
                        break;
                    case 4:
                        sort = 3;
                        break;
                    case 5:
                        sort = 4;
                        break;
                }
                page = 1;
                goodslist.clear();
                getHomeGoodslist();
            }
        });

        useredstore_list = (XRecycleView)view.findViewById(R.id.useredstore_list);
        // Building the headers assigns several outer fields (grid, banner, sortadapter). This must
        // happen before any sort tap, because the listener above calls sortadapter.
        useredstore_list.addHeadView(new HomePageHeadView(getActivity()));
        useredstore_list.addHeadView(new HomePageHeadView2(getActivity()));
        //一行显示两列
        listManager = new GridLayoutManager(getActivity(),2);
        useredstore_list.setLayoutManager(listManager);
        useredstore_list.setLoadMoreEnabled(true);
        useredstore_list.setRefreshAndLoadMoreListener(this);
        listadapter = new UseredStoreListAdapter(getActivity(),goodslist);
        useredstore_list.setAdapter(listadapter);

        useredstore_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pinned sort bar is shown when the first visible adapter position is 3 or
                // more, and hidden for positions 0 to 2.
                int storedy = listManager.findFirstVisibleItemPosition();
                if(storedy>=3){
                    visiblesort_rela.setVisibility(View.VISIBLE);
                }else{
                    visiblesort_rela.setVisibility(View.GONE);
                }
                System.out.println("--------storedy----------"+storedy);
            }
        });
    }

    private void getHomeGoodslist(){
        StoreRoomPresenter uspres = new StoreRoomPresenter();
        // Requests pages of 20 items using the current sort and page values.
        uspres.findHomePagegoods(sort, page, 20, new BaseCallBack<BaseResponse<StoreUseredGoodsInfo>>(){
            @Override
            public void onSuccess(BaseResponse<StoreUseredGoodsInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    goodslist.addAll(model.getData().getList());
                    // This compares the accumulated size, not the size of this page. For example,
                    // a first page of 12 items gives 12 < 20. Load-more is then enabled again
                    // after the notify in every successful response.
                    if(goodslist.size()<20){
                        useredstore_list.setLoadMoreEnabled(false);
                    }
                    listadapter.notifyDataSetChanged();
                    useredstore_list.setLoadMoreEnabled(true);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.useredstore_fanhui:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs one second later on a Handler created on the calling thread. It marks the refresh
        // complete right after starting the request, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if(goodslist!=null){
                  goodslist.clear();
                }
                getHomeGoodslist();
                useredstore_list.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // goodslist is set once at declaration and is never set to null here, so page
                // always increments before the request.
                if(goodslist!=null){
                    page++;
                }
                getHomeGoodslist();
                useredstore_list.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Inflates the top header and builds the category grid, the banner pager and its indicator
     * dots, storing them in the fragment's fields.
     */
    private class HomePageHeadView extends LinearLayout{
        private Context context;
        public HomePageHeadView(Context context){
            super(context);
            this.context = context;
            inflate(context, R.layout.layout_homepagetop,this);

            ll_top_invisible = (LinearLayout)findViewById(R.id.ll_top_invisible);
            /**分类适配器*/
            useredstore_grid = (MyGridView)findViewById(R.id.useredstore_grid);
            gridadapter = new UseredStoreGridTypeAdapter(getActivity(),gridimg,gridtxt);
            useredstore_grid.setAdapter(gridadapter);

            /**广告轮播*/
            ad_viewpager = (ViewPager)findViewById(R.id.ad_viewpager);
            linear_adpoit = (LinearLayout)findViewById(R.id.linear_adpoit);

            /**广告轮播适配器*/
            viewadapter = new MyPagerAdapter(getActivity());
            /**广告轮播*/
            ad_viewpager.setAdapter(viewadapter);

            // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the layout is measured at its
            // natural height; the result is only printed.
            ll_top_invisible.measure(0,0);//不绘制控件，提前计算控件大小
            int measuredHeight = ll_top_invisible.getMeasuredHeight();
            System.out.println("-----获取组件高度-------"+measuredHeight);
            //广告页指示器
            imageViews = new ImageView[topImgArr.length];
            // Creates one dot per banner image: dot 0 starts as pressed, and every later dot uses
            // the default shape with an 8 px left margin. A page listener is added on every pass,
            // so four listeners run the same update.
            for(int i=0;i<topImgArr.length;i++){
                ImageView imageView = new ImageView(getActivity());
                imageViews[i] = imageView;
                if(i==0){
                    imageView.setImageResource(R.drawable.shape_useredstore_pressed);
                }else{
                    imageView.setImageResource(R.drawable.shape_useredstore_default);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i!=0){
                    layoutParams.leftMargin = 8;
                }
                imageView.setLayoutParams(layoutParams);
                linear_adpoit.addView(imageView);
                ad_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Marks the selected dot as pressed and the rest as default; for example,
                        // selecting page 2 leaves dots 0, 1 and 3 as default.
                        for(int i=0;i<imageViews.length;i++){
                            imageViews[position].setImageResource(R.drawable.shape_useredstore_pressed);
                            if(position!=i){
                                imageViews[i].setImageResource(R.drawable.shape_useredstore_default);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    //排序吸顶
    private class HomePageHeadView2 extends LinearLayout{
        private Context context;
        public HomePageHeadView2(Context context){
            super(context);
            this.context = context;
            inflate(context, R.layout.layout_homepagesort,this);
            //排序
            useredstore_sortrecycler = (RecyclerView) findViewById(R.id.useredstore_sortrecycler);
            sortManager = new LinearLayoutManager(getActivity());
            sortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            useredstore_sortrecycler.setLayoutManager(sortManager);
            sortadapter = new SortRecyclerAdapter(getActivity(),sorttitle,sortcontent);
            useredstore_sortrecycler.setAdapter(sortadapter);
            sortadapter.setClickPosi(sortposition);
            sortadapter.setItemListener(new SortRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    sortposition = position;
                    sortadapter.setClickPosi(position);
                    topsortadapter.setClickPosi(position);
                    switch (position){
                        case 0:
                            sort = 0;
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), ShopFloorHomeActivity.class);
                            intent.putExtra("longitude",longitude);
                            intent.putExtra("latitude",latitude);
                            startActivity(intent);
                            break;
                        case 2:
                            sort = 1;
                            break;
                        case 3:
                            sort = 2;
                            break;
                        case 4:
                            sort = 3;
                            break;
                        case 5:
                            sort = 4;
                            break;
                    }
                    page = 1;
                    goodslist.clear();
                    getHomeGoodslist();
                }
            });
        }
    }

    /**
     * 广告
     */
    private class MyPagerAdapter extends PagerAdapter{
        private Context context;
        /**
         * Counts how many upcoming getItemPosition calls must still force a page rebuild.
         */
        private int mChildCount = 0;
        public MyPagerAdapter(Context context) {
            this.context = context;
        }
        @Override
        public void notifyDataSetChanged() {
            //此时需要做处理，不然之前已经显示过的页面不会刷新
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, the next getCount() calls return POSITION_NONE, so the
            // pager destroys and re-creates those pages; with four images, four calls do this
            // before falling back to the default.
            if ( mChildCount > 0) {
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
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position always lies within getCount(), which is the array length, so the index
            // stays in range.
            if(topImgArr!=null && topImgArr.length>0){
                img.setImageResource(topImgArr[position]);
            }
            container.addView(img);
            return img;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so page and view are compared by identity.
            return view == object;
        }
    }

    private class SULocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            // Only the two listed location types are accepted: the coordinates are passed through
            // NumberUtil.doublepoit and updates stop. Any other type calls start again.
            if(locType==61|| locType==161){
                longitude = NumberUtil.doublepoit(location.getLongitude());
                latitude = NumberUtil.doublepoit(location.getLatitude());
                //关闭定位
                locationService.stop();
            } else {
                //开始定位
                locationService.start();
            }
        }
    }
}
