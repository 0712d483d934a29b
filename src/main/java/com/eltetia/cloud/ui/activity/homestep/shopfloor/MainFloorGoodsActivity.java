/*
 * Shows a paged goods list for one category taken from the launching intent, filtered by
 * third-level category, sort mode, price order, stock order, price range and region. Each filter
 * change resets page to 1, clears fsgoodslist and calls getFsGoodslist. That method appends each
 * page of 20 rows to the same list and passes it to both the grid adapter and the list adapter, so
 * switching layout needs no reload. onResume triggers a refresh, which also makes the first load.
 * The adapter callbacks addClick and deleClick send cart requests, and each success re-queries the
 * cart count for the badge; adding also flies a round thumbnail toward the cart button.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, as the refresh and load-more listener for both
 * XRecycleViews, and as the NumCallBack handed to the list adapter, so all of these events arrive
 * in this one instance.
 */
public class MainFloorGoodsActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, MainFGListAcdapter.NumCallBack {
    private RelativeLayout opensort_rela,fsfiltrate_rela,area_rela;
    private RelativeLayout nonefs_rela;
    private RelativeLayout rl_fglistshopping;
    private TextView title,back_btn,tv_fglistshopping,tv_fglistnum,
            type_text1,type_text2,type_text3,type_text4,type_text6,filtrate_text,sale_txt1,sale_txt2;
    private ImageView type_img5,more_sort;
    private RelativeLayout type_rela1,type_rela2,type_rela3,type_rela4,type_rela6,threesort_rela,fgsale_popup,more_sortrela2;
    private XRecycleView floorgoods_grid,floorgoods_list;

    private EditText edit_begin,edit_end;//最小、最大值
    private Button filtrate_cancel,filtrate_confirm;

    private RecyclerView fsrecycler_threesort;
    private LinearLayoutManager threesortManager;
    private MyGridView open_sortgrid;
    private ThreeSortRecyclerAdapter threeadapter;
    private OpenSortAdapter opensortadapter;
    private MainFGGridAcdapter fggridadapter;
    private MainFGListAcdapter fglistadapter;
    private FrameLayout fl_fgaddcar_anim;
    private FrameLayout animation_viewGroup;
    private RequestManager glide;

    private GiftAreamainAdapter myAdapter;
    //省市区的数据
    private ListView listView ,listView2,listView3;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;


    /**
     * Category ids from the intent; they default to 0 when the extras are absent, because the
     * field's own value is passed as the default.
     */
    private int levelOne,levelTwo;
    private String levelTwotitle;
    private LatLng latLng;

    private int discount = 0;//是否打折
    /**
     * Stays -2 for the category query in getGoodsType3; the value used for the goods list lives in
     * listlevelThree.
     */
    private int    levelThree = -2;//三级分类
    /**
     * The literal four-character string "null" is what the category request receives as its letter
     * argument.
     */
    private String letter = "null";//检索首字母
    private int province = -1;//省ID
    private int city = -1;//城市ID
    private int district = -1;//区ID
    private int sort = 0;//排序 0.综合 1.最新上架
    /**
     * Cycles -1, 0, 1 through the type_rela2 button, and each state sets its own arrow icon.
     */
    private int price = -1;//价格排序
    /**
     * Toggles only between -1 and 0 through the type_rela4 button.
     */
    private int  stock = -1;//库存排序
    /**
     * Both bounds are set only on filtrate_confirm, and an empty input field becomes 0.
     */
    private int minPrice = 0;//最小价格
    private int maxPrice = 0;//最大价格
    /**
     * One-based page number sent with page size 20; onLoadMore increments it and every filter
     * change sets it back to 1.
     */
    private int page = 1;
    /**
     * Category values actually sent with the goods request. The grid and recycler clicks rewrite
     * them, while levelOne, levelTwo and levelThree keep the intent values.
     */
    private int listlevelOne,listlevelTwo,listlevelThree;

    /**
     * A value of 1 builds both adapters in gift mode, and any other value builds them in normal
     * mode.
     */
    private int isgift = 0;//判断进入礼品列表状态

    /**
     * Holds every page loaded since the last reset. Both adapters get this same list reference
     * through initData, so clearing it here also empties what they were last given.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist= new ArrayList<>();
    /**
     * Filled in reversed order by getGoodsType3. Click positions map as position 0 to "all" (-2)
     * and position n to element n-1.
     */
    private List<ManageGoodsCategory> threetypelist= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_mainfgoodslist);
        // The current field value is the default, so a missing extra leaves normal mode (0).
        isgift = getIntent().getIntExtra("isgift",isgift);
        // The coordinates go to both adapters and are sent on when the cart button opens the shop
        // floor screen.
        latLng = getIntent().getExtras().getParcelable("latLng");
        levelTwotitle = getIntent().getStringExtra("levelTwotitle");

        levelOne = getIntent().getIntExtra("levelOne",levelOne);
        levelTwo = getIntent().getIntExtra("levelTwo",levelTwo);

        back_btn = (TextView)this.findViewById(R.id. hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.hometitle_name);
        title.setText(levelTwotitle);

        type_img5 = (ImageView)this.findViewById(R.id.type_img5);
        type_img5.setOnClickListener(this);
        //筛选栏目
        type_rela1 = (RelativeLayout)this.findViewById(R.id.type_rela1);
        type_rela1.setOnClickListener(this);
        type_rela2 = (RelativeLayout)this.findViewById(R.id.type_rela2);
        type_rela2.setOnClickListener(this);
        type_rela3 = (RelativeLayout)this.findViewById(R.id.type_rela3);
        type_rela3.setOnClickListener(this);
        type_rela4 = (RelativeLayout)this.findViewById(R.id.type_rela4);
        type_rela4.setOnClickListener(this);

        area_rela = (RelativeLayout)this.findViewById(R.id.area_rela);
        area_rela.setOnClickListener(this);
        type_rela6 = (RelativeLayout)this.findViewById(R.id.type_rela6);
        type_rela6.setOnClickListener(this);

        type_text1 = (TextView)this.findViewById(R.id.type_text1);
        type_text2 = (TextView)this.findViewById(R.id.type_text2);
        type_text3 = (TextView)this.findViewById(R.id.type_text3);
        type_text4 = (TextView)this.findViewById(R.id.type_text4);
        type_text6 = (TextView)this.findViewById(R.id.type_text6);

        fsfiltrate_rela = (RelativeLayout)this.findViewById(R.id.fsfiltrate_rela);
        filtrate_text = (TextView)this.findViewById(R.id.filtrate_text);
        filtrate_text.setText("价格区间（元）");

        edit_begin = (EditText) this.findViewById(R.id.edit_begin);
        edit_end = (EditText) this.findViewById(R.id.edit_end);
        filtrate_cancel = (Button)this.findViewById(R.id.filtrate_cancel);
        filtrate_cancel.setOnClickListener(this);
        filtrate_confirm = (Button)this.findViewById(R.id.filtrate_confirm);
        filtrate_confirm.setOnClickListener(this);

        //销量按钮
        fgsale_popup = (RelativeLayout)this.findViewById(R.id.fgsale_popup);
        sale_txt1 = (TextView)this.findViewById(R.id.sale_txt1);
        sale_txt2 = (TextView)this.findViewById(R.id.sale_txt2);
        sale_txt1.setText("综合排序");
        sale_txt2.setText("最新上架");

        sale_txt1.setOnClickListener(this);
        sale_txt2.setOnClickListener(this);
        //滑动recycler
        getGoodsType3();
        // Copying the levels before any load makes the first goods request use the intent category
        // with no third-level filter (-2).
        listlevelOne = levelOne;
        listlevelTwo = levelTwo;
        listlevelThree = levelThree;

        fl_fgaddcar_anim = (FrameLayout)this.findViewById(R.id.fl_fgaddcar_anim);
        threesort_rela = (RelativeLayout)this.findViewById(R.id.threesort_rela);
        fsrecycler_threesort = (RecyclerView)this.findViewById(R.id.fsrecycler_threesort);
        threesortManager = new LinearLayoutManager(this);
        threesortManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置为水平布局
        fsrecycler_threesort.setLayoutManager(threesortManager);// 设置布局管理器

        open_sortgrid = (MyGridView)this.findViewById(R.id.open_sortgrid);
        more_sort = (ImageView)this.findViewById(R.id.more_sort);
        more_sort.setOnClickListener(this);

        rl_fglistshopping = (RelativeLayout)this.findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = (TextView)this.findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = (TextView)this.findViewById(R.id.tv_fglistnum);//购物车数量
        // Loads the initial cart badge count; later updates happen only after cart requests
        // succeed.
        findFSGoodsNum();

        opensort_rela = (RelativeLayout)this.findViewById(R.id.opensort_rela);
        more_sortrela2 = (RelativeLayout)this.findViewById(R.id.more_sortrela2);
        more_sortrela2.setOnClickListener(this);
        nonefs_rela = (RelativeLayout)this.findViewById(R.id.nonefs_rela);
        //动画
        animation_viewGroup = (FrameLayout) this.findViewById(R.id.fl_fgaddcar_anim);
        //网格布局
        floorgoods_grid = (XRecycleView)this.findViewById(R.id.floorgoods_grid);
        // Two columns per row in grid mode.
        floorgoods_grid.setLayoutManager(new GridLayoutManager(this, 2));
        floorgoods_grid.setLoadMoreEnabled(true);
        // Both views share this activity as listener, and onRefresh and onLoadMore use isGrid to
        // decide which view gets its completion call.
        floorgoods_grid.setRefreshAndLoadMoreListener(this);

        //列表布局
        floorgoods_list = (XRecycleView)this.findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));
        floorgoods_list.setLoadMoreEnabled(true);
        floorgoods_list.setRefreshAndLoadMoreListener(this);

        // The flag value 1 or 0 is handed to both adapters so grid and list always render in the
        // same mode.
        if(isgift == 1){//礼品分区列表
            fggridadapter = new MainFGGridAcdapter(1,this,latLng);
            floorgoods_grid.setAdapter(fggridadapter);

            fglistadapter = new MainFGListAcdapter(this,this,1,latLng);
            floorgoods_list.setAdapter(fglistadapter);
        }else {//普通商品
            fggridadapter = new MainFGGridAcdapter(0,this,latLng);
            floorgoods_grid.setAdapter(fggridadapter);

            fglistadapter = new MainFGListAcdapter(this,this,0,latLng);
            floorgoods_list.setAdapter(fglistadapter);
        }

        // Clicks are only possible after getGoodsType3 has set opensortadapter. The handler
        // selects the same position in the horizontal bar so both stay in sync, then hides the
        // panel and reloads from page 1. For example, position 3 filters by
        // threetypelist.get(2).getLevelThree().
        open_sortgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opensortadapter.selectGridPosi(position);
                threeadapter.selectThreePosi(position);

                opensort_rela.setVisibility(View.GONE);

                page = 1;
                fsgoodslist.clear();
                listlevelOne = levelOne;
                listlevelTwo = levelTwo;
                if(position == 0) {
                    listlevelThree = -2;
                }else {
                    listlevelThree = threetypelist.get(position-1).getLevelThree();
                }
                getFsGoodslist();
            }
        });

        //选择地址部分
        listView = (ListView) this.findViewById(R.id.listView);
        listView2 = (ListView) this.findViewById(R.id.listView2);
        listView3 = (ListView) this.findViewById(R.id.listView3);

        // The province list starts with row 0 selected, and the next two calls prepare the city
        // and county lists for index 0.
        myAdapter = new GiftAreamainAdapter(this, ProvincesUtils.province);
        myAdapter.setSelectedPosition(0);
        listView.setAdapter(myAdapter);
        // selectDefult must run before selectthridDefult, because the latter uses the subAdapter
        // that selectDefult creates.
        selectDefult();
        selectthridDefult();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int location, long arg3) {
                // Row 0 means the whole country: all three region ids go back to -1, the label
                // reads 全国 and the list reloads from page 1.
                if (location == 0){//全国
                    fsgoodslist.clear();

                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text6.setText("全国");

                    area_rela.setVisibility(View.GONE);
                    province = -1;
                    city = -1;
                    district = -1;
                    page = 1;
                    getFsGoodslist();
                }else {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();

                    // Choosing a province rebuilds the city list. It also empties the county list
                    // and drops its click listener, so a county click cannot run with the old
                    // province and city indices.
                    subAdapter = new AreaSubAdapter(MainFloorGoodsActivity.this, ProvincesUtils.city, location);
                    listView2.setAdapter(subAdapter);
                    listView3.setAdapter(null);
                    listView3.setOnItemClickListener(null);

                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0,
                                                View arg1, final int citylocation, long arg3) {
                            // Provinces that have county data need a third choice before
                            // filtering. For the rest, the city click itself finishes the
                            // selection.
                            if (ProvincesUtils.county[location].length > 0) {
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();

                                CountyAdapter = new AreaCountyAdapter(MainFloorGoodsActivity.this,
                                        ProvincesUtils.county, location, citylocation);
                                listView3.setAdapter(CountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            final int position, long arg3) {
                                        fsgoodslist.clear();

                                        CountyAdapter.setSelectedPosition(position);
                                        CountyAdapter.notifyDataSetInvalidated();

                                        type_text6.setText(ProvincesUtils.county[location][citylocation][position]);

                                        area_rela.setVisibility(View.GONE);

                                        // Each id is its list position minus one. For example,
                                        // province row 3, city row 2 and county row 1 give
                                        // province 2, city 1 and district 0.
                                        province = location-1;
                                        city = citylocation-1;
                                        district = position-1;
                                        page = 1;
                                        getFsGoodslist();
                                    }
                                });

                            } else {
                                // Without county data the city row ends the selection: the label
                                // shows the city name, the panel closes and the list reloads from
                                // page 1.
                                fsgoodslist.clear();

                                type_text6.setText(ProvincesUtils.city[location][citylocation]);

                                area_rela.setVisibility(View.GONE);
                                province = location-1;
                                city = location-1;
                                district = citylocation-1;
                                page = 1;
                                getFsGoodslist();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the city list for province index 0 and stores its adapter in subAdapter for later use.
     */
    private void selectDefult() {
        subAdapter = new AreaSubAdapter(MainFloorGoodsActivity.this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);
    }
    /**
     * Marks row 0 in the province and city lists and shows the counties for indices 0 and 0, so
     * the picker opens on a consistent first entry.
     */
    private void selectthridDefult(){
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetInvalidated();

        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();

        CountyAdapter = new AreaCountyAdapter(MainFloorGoodsActivity.this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }
    /**
     * Every return to this screen discards the loaded pages and reloads page 1 with the current
     * filters. This is also where the first goods load happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * 获取三级分类 以及适应ui
     */
    private void getGoodsType3() {

        new StoreRoomPresenter()
                .getYHSort(levelOne, levelTwo, levelThree,letter,new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                        super.onSuccess(model);

                        threetypelist = model.getData();
                        if (threetypelist.size() > 0) {
                            threesort_rela.setVisibility(View.VISIBLE);
                            // The reversal changes the list object that both adapters receive,
                            // which is why the click handlers index threetypelist directly.
                            Collections.reverse(threetypelist);
                            threeadapter = new ThreeSortRecyclerAdapter(MainFloorGoodsActivity.this, threetypelist);
                            fsrecycler_threesort.setAdapter(threeadapter);

                            opensortadapter = new OpenSortAdapter(MainFloorGoodsActivity.this, threetypelist);
                            opensortadapter.selectGridPosi(0);
                            open_sortgrid.setAdapter(opensortadapter);

                            // Mirrors the grid click handler: it selects the position in both
                            // adapters, maps position 0 to -2 and position n to element n-1, and
                            // reloads from page 1.
                            threeadapter.setItemClickListener(new ThreeSortRecyclerAdapter.threeClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    threeadapter.selectThreePosi(position);

                                    opensortadapter.selectGridPosi(position);

                                    page = 1;
                                    fsgoodslist.clear();
                                    listlevelOne = levelOne;
                                    listlevelTwo = levelTwo;
                                    if(position == 0) {
                                        listlevelThree = -2;
                                    }else {
                                        listlevelThree = threetypelist.get(position-1).getLevelThree();
                                    }
                                    getFsGoodslist();
                                }
                            });
                        } else {
                            threesort_rela.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sends all current filter fields with the fixed first argument 1 and a page size of 20.
     * Responses with a status code other than 0 change nothing on screen.
     */
    private void getFsGoodslist() {

        new ShopFloorPresenter()
                .getFloorlist(1, sort, discount, price, stock, minPrice, maxPrice, listlevelOne, listlevelTwo, listlevelThree, province, city, district, page, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Rows are appended, so the caller must clear the list before
                            // requesting page 1, or old rows would stay in front.
                            fsgoodslist.addAll(model.getData().getList());
                            // The empty view is only shown when the first page is empty. An empty
                            // later page keeps the rows already shown.
                            if(page == 1 && fsgoodslist.size() == 0){
                                nonefs_rela.setVisibility(View.VISIBLE);
                                floorgoods_list.setVisibility(View.GONE);
                                floorgoods_grid.setVisibility(View.GONE);
                            }else {
                                nonefs_rela.setVisibility(View.GONE);
                                // The visible view follows isGrid, so a layout switch made before
                                // the response arrives is kept.
                                if (isGrid ==1) {
                                    floorgoods_list.setVisibility(View.GONE);
                                    floorgoods_grid.setVisibility(View.VISIBLE);
                                } else if (isGrid == 2) {
                                    floorgoods_list.setVisibility(View.VISIBLE);
                                    floorgoods_grid.setVisibility(View.GONE);
                                }

                                // Both adapters always receive the full accumulated list.
                                // Load-more is switched on again on each successful response.
                                fggridadapter.initData(fsgoodslist);
                                floorgoods_grid.setLoadMoreEnabled(true);

                                fglistadapter.initData(fsgoodslist);
                                floorgoods_list.setLoadMoreEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * 1 shows the two-column grid and 2 shows the single-column list; type_img5 switches between
     * them.
     */
    private int isGrid = 1;//展现形式 1 gridview   2 listview
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                getFsGoodslist();
                if (isGrid ==1) {
                    floorgoods_grid.setReFreshComplete();
                } else if (isGrid == 2) {
                    floorgoods_list.setReFreshComplete();
                }
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                if (isGrid ==1) {
                    floorgoods_grid.setloadMoreComplete();
                } else if (isGrid == 2) {
                    floorgoods_list.setloadMoreComplete();
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only empties the two inputs; minPrice and maxPrice keep their values until the next
            // confirm, and nothing reloads.
            case R.id.filtrate_cancel:
                edit_begin.setText("");
                edit_end.setText("");
                break;
            case R.id.filtrate_confirm:
                fsfiltrate_rela.setVisibility(View.GONE);
                System.out.println("-----edit------"+edit_begin.length()+"/"+edit_end.length());
                // An empty field counts as 0. A non-empty field goes through Integer.parseInt,
                // which throws NumberFormatException for text that is not an integer or does not
                // fit in an int; that case shows a toast and nothing reloads.
                try {
                    if(edit_begin.length() == 0){
                        minPrice = 0;
                    }else {
                        minPrice = Integer.parseInt(edit_begin.getText().toString());
                    }

                    if(edit_end.length() == 0){
                        maxPrice = 0;
                    }else {
                        maxPrice = Integer.parseInt(edit_end.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入正确的价格");
                    break;
                }
                // A maximum of 0 (an empty field) means no upper limit, so the order check only
                // applies when a maximum is given. The filter panel has already been hidden at
                // this point.
                if (maxPrice != 0 && minPrice>maxPrice) {
                    ToastUtil.showToast2("最小价格不能大于最大价格");
                    break;
                }
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            // The text colour and arrow icon show which of the two stock states is active before
            // the reload.
            case R.id.type_rela4://库存排序
                if(stock == -1){
                    stock = 0;
                    type_text4.setTextColor(Color.parseColor("#5f9bf8"));
                    type_text4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1454, 0);
                }else if(stock == 0){
                    stock = -1;
                    type_text4.setTextColor(Color.parseColor("#666666"));
                    type_text4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1455, 0);
                }

                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;

            // Only swaps visibility. Both adapters already hold the same rows, so no request is
            // needed.
            case R.id.type_img5://切换布局
                if(isGrid == 1){
                    isGrid = 2;
                    floorgoods_list.setVisibility(View.VISIBLE);
                    floorgoods_grid.setVisibility(View.GONE);
                }else if(isGrid == 2){
                    isGrid = 1;
                    floorgoods_list.setVisibility(View.GONE);
                    floorgoods_grid.setVisibility(View.VISIBLE);
                }
                break;

            // Opens or closes the popup holding the two sort choices; the sort itself changes in
            // the sale_txt1 and sale_txt2 cases.
            case R.id.type_rela1://切换销量排序 综合 最新上架
                if (fgsale_popup.getVisibility() == View.GONE) {
                    fgsale_popup.setVisibility(View.VISIBLE);
                } else {
                    fgsale_popup.setVisibility(View.GONE);
                }
                break;
            case R.id.type_rela2://价格排序切换 -1 -> 0 -> 1 -> -1
                if (price == -1) {
                    price = 0;
                    type_text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                } else if (price == 0) {
                    price = 1;
                    type_text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                } else if (price == 1) {
                    price = -1;
                    type_text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
                }
                // Every price-order state, including the return to -1, triggers a fresh page-1
                // load.
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            // Shows or hides the price-range panel; the range is applied only through
            // filtrate_confirm.
            case R.id.type_rela3://价格区间展开
                if (fsfiltrate_rela.getVisibility() == View.GONE) {
                    fsfiltrate_rela.setVisibility(View.VISIBLE);
                } else {
                    fsfiltrate_rela.setVisibility(View.GONE);
                }
                break;
            // Shows or hides the region picker; a region choice inside it closes it again.
            case R.id.type_rela6://选择地址
                if (area_rela.getVisibility() == View.GONE) {
                    area_rela.setVisibility(View.VISIBLE);
                } else {
                    area_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;

            // more_sort opens the full category grid and more_sortrela2 closes it without changing
            // the filter.
            case R.id.more_sort:

                opensort_rela.setVisibility(View.VISIBLE);
                break;
            case R.id.more_sortrela2:
                opensort_rela.setVisibility(View.GONE);
                break;
            // Sort 0 is labelled 综合. The popup closes and the list reloads from page 1.
            case R.id.sale_txt1:
                type_text1.setText("综合");
                fgsale_popup.setVisibility(View.GONE);
                sort = 0;
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            // Sort 1 is labelled 最新 and follows the same reset and reload as the previous case.
            case R.id.sale_txt2:
                type_text1.setText("最新");
                fgsale_popup.setVisibility(View.GONE);
                sort = 1;
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            // Opens the shop floor home screen with this screen's coordinates and selecttag 3,
            // then finishes this activity, so going back does not return here.
            case R.id.rl_fglistshopping:
                Intent toolsMap = new Intent(MainFloorGoodsActivity.this, ShopFloorHomeActivity.class);
                toolsMap.putExtra("longitude",latLng.longitude);
                toolsMap.putExtra("latitude",latLng.latitude);
                toolsMap.putExtra("selecttag",3);
                startActivity(toolsMap);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 添加商品
     */
    private void addFGShopcart(FSGoodsListBean.FSGoodsList bean) {
        // Builds the add-to-cart body from the list row. A JSONException is only printed, and the
        // request is still sent with whatever fields were set.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jo.put("goodsId", bean.getId());
            jo.put("goodsTitle", bean.getGoodsTitle());
            // When the cover URL is empty, the first comma-separated entry of imgUrl is used; for
            // example "a.jpg,b.jpg" gives "a.jpg".
            String[] ss = bean.getImgUrl().split(",");
            if(!TextUtils.isEmpty(bean.getGoodsCoverUrl())){
                jo.put("goodsCoverUrl", bean.getGoodsCoverUrl());
            }else {
                jo.put("goodsCoverUrl", ss[0]);
            }
            jo.put("basicDescribe", bean.getBasicDescribe());
            jo.put("specs", bean.getSpecs());
            // A non-zero discount flag sends the discounted price instead of the list price.
            if(bean.getDiscount() != 0){
                jo.put("price", bean.getDiscountPrice());
            }else{
                jo.put("price", bean.getPrice());
            }
            jo.put("levelOne", bean.getLevelOne());
            jo.put("levelTwo", bean.getLevelTwo());
            jo.put("levelThree", bean.getLevelThree());
            // Each add click adds exactly one unit.
            jo.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorContract().addFGShoppingCart(jo,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The badge is only re-queried after the server reports status 0.
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    /**
     * Sends a new quantity for the cart entry with the given id, then refreshes the badge on
     * success.
     */
    private void updateFSCartgoods(long id,int num) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jo.put("number", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorContract().changeFSCartgoods(jo,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    /**
     * Fetches the user's cart count. A positive count shows it on the badge and enables the cart
     * text; zero or less hides the badge.
     */
    private void findFSGoodsNum() {
        new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(),new BaseCallBack<BaseResponse<FSCartNumBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSCartNumBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            if (model.getData().getNum()>0) {
                                tv_fglistnum.setVisibility(View.VISIBLE);
                                tv_fglistshopping.setEnabled(true);
                                tv_fglistnum.setText(""+model.getData().getNum());
                            }else {
                                tv_fglistnum.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Removes the goods id from the given user's cart, then refreshes the badge on status 0.
     */
    private void deleFScartGoods(String goodsid,long userId) {
        new ShopFloorContract().deleFSCartgoods(goodsid,userId,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    findFSGoodsNum();
                }
            }
        });
    }

    @Override
    public void addClick(int count,FSGoodsListBean.FSGoodsList bean,String url,int[] start_location) {
        showAddFoodAnim(url,start_location);//动画
        addFGShopcart(bean);
    }

    @Override
    public void deleClick(int count,FSGoodsListBean.FSGoodsList bean) {
        // Only a count of 0 sends a delete, and other counts send nothing from this callback.
        System.out.println("-----选择-----"+count);
        if(count == 0) {
            deleFScartGoods(String.valueOf(bean.getId()), SharedPreferencesControl.getInstance().getUserId2());
        }
    }


    /**
     * Flight duration in milliseconds, used for the whole set and for each axis on older devices.
     */
    private final int ANIM_DURATION = 700;
    /**
     * Cached screen position of the cart button. An x value of 0 is read as not yet measured, so
     * it is measured again on the next add.
     */
    private int[] xylocation = new int[2];
    /**
     * Pool of flying image views. A view becomes reusable once the animation end hides it.
     */
    private List<ImageView> mAnimViews = new ArrayList<ImageView>();


    /**
     * 显示加入食物动画
     */
    public void showAddFoodAnim(String imgUrl,int[] startXy/*开始位置*/) {
        // The cart position is read lazily on the first add, after layout has placed the button.
        if (xylocation[0] == 0) {
            rl_fglistshopping.getLocationOnScreen(xylocation);
        }

        boolean hasAnim = false;
        ImageView img = null;
        // Picks a view that is not currently shown. The loop keeps overwriting img, so the last
        // hidden view in the pool wins.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                hasAnim = true;
                img = mAnimViews.get(i);
            }
        }
        if (!hasAnim) {
            // With no idle view, a new 25dp square is added to the overlay and kept in the pool
            // for later adds.
            img = new ImageView(this);
            img.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this,25)
                    ,Common.dip2px(this,25)));
            animation_viewGroup.addView(img);
            mAnimViews.add(img);
        }
        if (glide == null)
            glide = Glide.with(this);
        if (img != null) {
            // The image is loaded from FileHttpHelper.qiniuHostUrl followed by the relative path,
            // and circle-cropped.
            glide.load(FileHttpHelper.qiniuHostUrl + imgUrl).apply(new RequestOptions().optionalCircleCrop()).into(img);
            img.setVisibility(View.VISIBLE);
            // The flight starts 10dp above the reported start point.
            startAddFoodAnim(img,startXy[0], startXy[1]-Common.dip2px(this,10));
        }
    }

    /**
     * 开始执行加入食物动画
     * @param iv 动画View
     * @param fromXDelta   开始位置X坐标
     * @param fromYDelta   开始位置Y坐标
     */
    private void startAddFoodAnim(final ImageView iv, float fromXDelta, float fromYDelta) {

        // The set duration applies to every child animator played in it.
        AnimatorSet allAnim = new AnimatorSet();
        allAnim.setDuration(ANIM_DURATION);
        // The single Path-based ObjectAnimator that drives two properties needs API 21, so older
        // devices animate X and Y separately.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Path valuePath = new Path();
            valuePath.moveTo(fromXDelta, fromYDelta);
            // A cubic curve from the start, with control points (x-120, y-200) and (cartX-50,
            // y+150), ending at (cartX+10dp, cartY). For example, a start of (300,800) and a cart
            // at (50,1700) give control points (180,600) and (0,950).
            valuePath.cubicTo(fromXDelta - 120, fromYDelta - 200, xylocation[0] - 50
                    , fromYDelta + 150, xylocation[0] + Common.dip2px(this,10), xylocation[1]);
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(iv, "translationX", "translationY", valuePath);
            translationAnim.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1f, 0f));
            allAnim.play(translationAnim);
            allAnim.start();
        } else {
            ObjectAnimator tX = ObjectAnimator.ofFloat(iv, "translationX", fromXDelta, xylocation[0] + Common.dip2px(this, 10));
            tX.setDuration(ANIM_DURATION);
            tX.setInterpolator(new AccelerateDecelerateInterpolator());
            // On older devices Y rises to 200 above the start and then drops to the cart, while X
            // moves straight across.
            ObjectAnimator tY = ObjectAnimator.ofFloat(iv, "translationY", fromYDelta,  fromYDelta - 200, xylocation[1]);
            tY.setInterpolator(new EaseCubicInterpolator(0f, 0.44f, 0.99f, 0.66f));
            tY.setDuration(ANIM_DURATION);
            allAnim.play(tX).with(tY);
            allAnim.start();
        }

        //购物车抖动
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数

        rl_fglistshopping.startAnimation(animation);

        // The listener is attached after start() but still receives the end event, which sets the
        // view to INVISIBLE. isShown() then returns false, and showAddFoodAnim can reuse the view.
        allAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }
}
