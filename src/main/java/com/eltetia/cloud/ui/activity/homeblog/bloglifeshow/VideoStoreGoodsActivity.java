/*
 * An Android screen that lists goods page by page in a two-column grid or a single-column list,
 * with filters for sort order, price order, stock, price range, region and third-level category.
 * Every filter change sets page to 1, clears fsgoodslist and calls getFsGoodslist. That method
 * appends the server's page to the shared list and hands the whole list to both adapters, so
 * switching between grid and list needs no reload. The adapters report add and delete taps through
 * NumCallBack. addClick starts a flying-image animation toward the cart button and sends the add
 * request. Each successful cart change calls findFSGoodsNum to refresh the badge.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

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
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftAreamainAdapter;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MainFGGridAcdapter;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MainFGListAcdapter;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.OpenSortAdapter;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ThreeSortRecyclerAdapter;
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
 * Serves as the click listener for the filter bar and panels, the refresh and load-more listener
 * for both XRecycleViews, and the NumCallBack that receives add and delete taps from the list
 * adapter.
 */
public class VideoStoreGoodsActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, MainFGListAcdapter.NumCallBack{
    private TextView back_btn, title;
    private RelativeLayout type_rela1, type_rela2, type_rela3, type_rela4, area_rela, type_rela6, fsfiltrate_rela, threesort_rela, opensort_rela, nonefs_rela,fgsale_popup,rl_fglistshopping,more_sortrela2;
    private FrameLayout fl_fgaddcar_anim;
    private TextView sale_txt1,sale_txt2,type_text1, type_text2, type_text3, type_text4,type_text6,filtrate_text;
    private EditText edit_begin, edit_end;
    private Button filtrate_cancel, filtrate_confirm;

    private RecyclerView fsrecycler_threesort;
    private MyGridView open_sortgrid;
    private ImageView type_img5,more_sort;
    private TextView tv_fglistshopping,tv_fglistnum;

    private XRecycleView floorgoods_grid,floorgoods_list;


    private RequestManager glide;
    private LatLng latLng;
    private String levelTwotitle;
    /**
     * A levelThree of -2 is the value the category pickers use for their leading position 0 entry.
     * Any other value comes from a ManageGoodsCategory in threetypelist.
     */
    private int levelOne, levelTwo, discount = 0,levelThree = -2;
    /**
     * Sent as the literal string "null" in the category request.
     */
    private String letter = "null";
    /**
     * All three are -1 after the first row of the province list is picked. Otherwise they are
     * built from list positions minus one.
     */
    private int province = -1,city = -1,district = -1 ;
    /**
     * sort is 0 or 1, from the two sort-popup entries. price cycles -1, 0, 1 on each press of
     * type_rela2. stock toggles between -1 and 0 on type_rela4.
     */
    private int sort = 0, price = -1,stock = -1;
    /**
     * Set only by the price panel's confirm button. 0 comes from an empty box, and a maxPrice of 0
     * skips the min-greater-than-max check.
     */
    private int minPrice = 0, maxPrice = 0;
    /**
     * These are the category values actually sent with the goods request. The level fields above
     * are the ones sent when loading the category strip.
     */
    private int listlevelOne = -1, listlevelTwo = -1, listlevelThree = -1;
    /**
     * One-based page number, with 20 items per page in getFsGoodslist.
     */
    private int page = 1;


    private ListView listView,listView2,listView3;//地区一二三级分类
    private GiftAreamainAdapter myAdapter;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;

    /**
     * Holds every page loaded so far. Both adapters are handed this same list after each
     * successful response.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * Replaced by the server's category list and reversed in getGoodsType3. Picker position p maps
     * to index p - 1, because position 0 is the extra leading entry.
     */
    private List<ManageGoodsCategory> threetypelist = new ArrayList<>();

    private ThreeSortRecyclerAdapter threeadapter;
    private OpenSortAdapter opensortadapter;
    private LinearLayoutManager threesortManager;
    private MainFGGridAcdapter fggridadapter;
    private MainFGListAcdapter fglistadapter;

    /**
     * 1 shows floorgoods_grid and 2 shows floorgoods_list. Refresh completion and visibility after
     * loading both follow it.
     */
    private int isGrid = 1;
    /**
     * Passed to both adapters' constructors as 1 or 0.
     */
    private int isgift = 0;


    /**
     * Screen position of the cart button, the end point of the flying image. A value of 0 in the
     * first slot means it has not been measured yet.
     */
    private int[] xylocation = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_mainfgoodslist);

        back_btn = (TextView) this.findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.hometitle_name);
        // Sets the title from whatever levelTwotitle holds when onCreate runs.
        title.setText(levelTwotitle);

        //设置筛选栏按钮的监听
        type_img5 = (ImageView) findViewById(R.id.type_img5);
        type_img5.setOnClickListener(this);
        type_rela1 = (RelativeLayout) findViewById(R.id.type_rela1);
        type_rela1.setOnClickListener(this);
        type_rela2 = (RelativeLayout) findViewById(R.id.type_rela2);
        type_rela2.setOnClickListener(this);
        type_rela3 = (RelativeLayout) findViewById(R.id.type_rela3);
        type_rela3.setOnClickListener(this);
        type_rela4 = (RelativeLayout) findViewById(R.id.type_rela4);
        type_rela4.setOnClickListener(this);
        area_rela = (RelativeLayout) findViewById(R.id.area_rela);
        area_rela.setOnClickListener(this);
        type_rela6 = (RelativeLayout) findViewById(R.id.type_rela6);
        type_rela6.setOnClickListener(this);

        type_text1 = (TextView) findViewById(R.id.type_text1);
        type_text2 = (TextView) findViewById(R.id.type_text2);
        type_text3 = (TextView) findViewById(R.id.type_text3);
        type_text4 = (TextView) findViewById(R.id.type_text4);
        type_text6 = (TextView) findViewById(R.id.type_text6);


        fsfiltrate_rela = (RelativeLayout) findViewById(R.id.fsfiltrate_rela);
        filtrate_text = (TextView) findViewById(R.id.filtrate_text);
        filtrate_text.setText("价格区间（元）");
        edit_begin = (EditText) findViewById(R.id.edit_begin);
        edit_end = (EditText) findViewById(R.id.edit_end);
        filtrate_cancel = (Button) findViewById(R.id.filtrate_cancel);
        filtrate_cancel.setOnClickListener(this);
        filtrate_confirm = (Button) findViewById(R.id.filtrate_confirm);
        filtrate_confirm.setOnClickListener(this);

        fgsale_popup =  (RelativeLayout) findViewById(R.id.fgsale_popup);
        sale_txt1 = (TextView) findViewById(R.id.sale_txt1);
        sale_txt2 = (TextView) findViewById(R.id.sale_txt2);
        sale_txt1.setText("综合排序");
        sale_txt2.setText("最新上架");
        sale_txt1.setOnClickListener(this);
        sale_txt2.setOnClickListener(this);

        // Asynchronous: the category strip and the expanded grid get their adapters only when this
        // request succeeds.
        getGoodsType3();

        // Seeds the request categories from the screen's own levels, so the first load is for the
        // whole second-level category.
        listlevelOne = levelOne;
        listlevelTwo = levelTwo;
        listlevelThree = levelThree;

        fl_fgaddcar_anim = (FrameLayout) findViewById(R.id.fl_fgaddcar_anim);

        threesort_rela = (RelativeLayout) findViewById(R.id.threesort_rela);
        fsrecycler_threesort = (RecyclerView) findViewById(R.id.fsrecycler_threesort);
        threesortManager = new LinearLayoutManager(this);
        threesortManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fsrecycler_threesort.setLayoutManager(threesortManager);

        open_sortgrid = (MyGridView) findViewById(R.id.open_sortgrid);
        more_sort = (ImageView) findViewById(R.id.more_sort);
        more_sort.setOnClickListener(this);
        rl_fglistshopping = (RelativeLayout) findViewById(R.id.rl_fglistshopping);
        rl_fglistshopping.setOnClickListener(this);
        tv_fglistshopping = (TextView) findViewById(R.id.tv_fglistshopping);
        tv_fglistnum = (TextView) findViewById(R.id.tv_fglistnum);

        // The badge views are bound just above, because this call's callback writes to
        // tv_fglistnum.
        findFSGoodsNum();

        opensort_rela = (RelativeLayout) findViewById(R.id.opensort_rela);
        more_sortrela2 = (RelativeLayout) findViewById(R.id.more_sortrela2);
        more_sortrela2.setOnClickListener(this);

        nonefs_rela = (RelativeLayout) findViewById(R.id.nonefs_rela);

        // The same FrameLayout as fl_fgaddcar_anim. showAddFoodAnim adds its pooled flying images
        // to it.
        animation_viewGroup = (FrameLayout) findViewById(R.id.fl_fgaddcar_anim);


        floorgoods_grid = (XRecycleView)findViewById(R.id.floorgoods_grid);
        floorgoods_grid.setLayoutManager(new GridLayoutManager(this,2));
        floorgoods_grid.setLoadMoreEnabled(true);
        floorgoods_grid.setRefreshAndLoadMoreListener(this);

        floorgoods_list = (XRecycleView)findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));
        floorgoods_list.setLoadMoreEnabled(true);
        floorgoods_list.setRefreshAndLoadMoreListener(this);


        // Both adapters get the same mode flag: 1 when isgift is 1, otherwise 0.
        if(isgift ==1 ){
            fggridadapter = new MainFGGridAcdapter(1, this ,latLng);
            floorgoods_grid.setAdapter(fggridadapter);
            fglistadapter = new MainFGListAcdapter(this,this,1,latLng);
            floorgoods_list.setAdapter(fglistadapter);
        }else {
            fggridadapter = new MainFGGridAcdapter(0, this, latLng);
            floorgoods_grid.setAdapter(fggridadapter);
            fglistadapter = new MainFGListAcdapter(this,this,0,latLng);
            floorgoods_list.setAdapter(fglistadapter);
        }

        // Keeps the expanded grid and the horizontal strip on the same selection, closes the panel
        // and reloads from page 1. For example, position 3 sends
        // threetypelist.get(2).getLevelThree(), while position 0 sends -2.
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
                if (position == 0) {
                    listlevelThree = -2;
                } else {
                    listlevelThree = threetypelist.get(position - 1).getLevelThree();
                }
                getFsGoodslist();
            }
        });


        //范围

        listView =  (ListView)findViewById(R.id.listView);
        listView2 =  (ListView)findViewById(R.id.listView2);
        listView3 =  (ListView)findViewById(R.id.listView3);

        // The province list starts with row 0 selected. Picking row 0 removes the region filter.
        myAdapter = new GiftAreamainAdapter(this, ProvincesUtils.province);//一级列表
        myAdapter.setSelectedPosition(0);
        listView.setAdapter(myAdapter);

        // Must run before selectthridDefult, which calls setSelectedPosition on the subAdapter
        // created here.
        selectDefult();
        selectthridDefult();

        // Row 0 clears the region filter and reloads. Any other row rebuilds the city list for
        // that province and empties the county list and its listener, so a county from a previous
        // province cannot be picked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int location, long arg3) {
                if (location == 0) {
                    // 选择全国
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
                } else {
                    myAdapter.setSelectedPosition(location);//一级列表选中状态
                    myAdapter.notifyDataSetInvalidated();
                    subAdapter = new AreaSubAdapter(VideoStoreGoodsActivity.this, ProvincesUtils.city, location);
                    listView2.setAdapter(subAdapter);
                    listView3.setAdapter(null);
                    listView3.setOnItemClickListener(null);
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, final int citylocation, long arg3) {
                            // The test is on the province's county array (county[location]), not
                            // on the picked city. When it has entries, a third list is shown and
                            // the filter is applied only when a county is tapped.
                            if (ProvincesUtils.county[location].length > 0) {
                                subAdapter.setSelectedPosition(citylocation);//二级列表选中状态
                                subAdapter.notifyDataSetInvalidated();
                                CountyAdapter = new AreaCountyAdapter(VideoStoreGoodsActivity.this, ProvincesUtils.county, location, citylocation);
                                listView3.setAdapter(CountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                        fsgoodslist.clear();
                                        CountyAdapter.setSelectedPosition(position);//三级列表选中状态
                                        CountyAdapter.notifyDataSetInvalidated();
                                        type_text6.setText(ProvincesUtils.county[location][citylocation][position]);
                                        area_rela.setVisibility(View.GONE);
                                        // Each index drops by one. For example, province row 5,
                                        // city row 2 and county row 3 send province 4, city 1 and
                                        // district 2.
                                        province = location-1;
                                        city = citylocation-1;
                                        district = position-1;
                                        page = 1;
                                        getFsGoodslist();
                                    }
                                });
                            } else {
                                // 当二级城市无三级区域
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
     * Builds the city list for province index 0 to match the province list's initial row 0.
     */
    private void selectDefult() {
        subAdapter = new AreaSubAdapter(this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);
    }
    /**
     * Builds the county list for province 0, city 0 and highlights row 0 in the first two lists.
     * It relies on subAdapter already being set by selectDefult.
     */
    private void selectthridDefult() {

        // Row 0 is highlighted on the province list, matching the sub lists built for index 0.
        myAdapter.setSelectedPosition(0);//一级列表选中状态
        myAdapter.notifyDataSetInvalidated();
        subAdapter.setSelectedPosition(0);//二级列表选中状态
        subAdapter.notifyDataSetInvalidated();
        CountyAdapter = new AreaCountyAdapter(this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }

    /**
     * onCreate issues no goods request, so the first load comes from here. The list also reloads
     * from page 1 each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Loads third-level categories for the screen's levels. If any come back, it reverses them and
     * shows them both in the horizontal strip and in the expandable grid, with grid entry 0
     * selected. If none come back, it hides the strip row.
     */
    private void getGoodsType3() {
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                threetypelist = model.getData();
                if (threetypelist.size() > 0) {
                    threesort_rela.setVisibility(View.VISIBLE);
                    Collections.reverse(threetypelist);
                    threeadapter =  new ThreeSortRecyclerAdapter(VideoStoreGoodsActivity.this, threetypelist);
                    fsrecycler_threesort.setAdapter(threeadapter);

                    opensortadapter =  new OpenSortAdapter(VideoStoreGoodsActivity.this, threetypelist);
                    opensortadapter.selectGridPosi(0);
                    open_sortgrid.setAdapter(opensortadapter);

                    // Same selection and reload logic as the expanded grid's click listener, so
                    // either picker drives the request in the same way.
                    threeadapter.setItemClickListener(new ThreeSortRecyclerAdapter.threeClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            threeadapter.selectThreePosi(position);
                            opensortadapter.selectGridPosi(position);
                            page = 1;
                            fsgoodslist.clear();
                            listlevelOne = levelOne;
                            listlevelTwo = levelTwo;
                            if (position == 0) {
                                listlevelThree = -2;
                            } else {
                                listlevelThree = threetypelist.get(position - 1).getLevelThree();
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
     * Requests one page of 20 with every current filter and appends the result to fsgoodslist.
     * Callers starting over must clear the list and set page to 1 first. A response with a nonzero
     * status code leaves the list and views unchanged.
     */
    private void getFsGoodslist() {
        new ShopFloorPresenter().getFloorlist(0, sort, discount, price, stock, minPrice, maxPrice, listlevelOne, listlevelTwo,
                listlevelThree,province , city, district,page, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    fsgoodslist.addAll(model.getData().getList());
                    // The empty view appears only when page 1 came back empty. An empty later page
                    // keeps showing what was already loaded.
                    if (page == 1 && fsgoodslist.size() == 0) {
                        nonefs_rela.setVisibility(View.VISIBLE);
                        floorgoods_list.setVisibility(View.GONE);
                        floorgoods_grid.setVisibility(View.GONE);
                    } else {
                        nonefs_rela.setVisibility(View.GONE);
                        if (isGrid == 1) {
                            floorgoods_list.setVisibility(View.GONE);
                            floorgoods_grid.setVisibility(View.VISIBLE);
                        } else if (isGrid == 2) {
                            floorgoods_list.setVisibility(View.VISIBLE);
                            floorgoods_grid.setVisibility(View.GONE);
                        }
                        // Both adapters get the full accumulated list. For example, after page 3
                        // that is up to 60 items, not just the last 20.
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
     * Posting with a 0 ms delay runs the reload on a later turn of the main looper instead of
     * inside the view's refresh callback. The refresh indicator is ended right after the request
     * is issued, not from its callback.
     */
    @Override
    public void onRefresh() {
        // 第一次加载或刷新会走这里
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (fsgoodslist != null) {
                    fsgoodslist.clear();
                }
                getFsGoodslist();
                if (isGrid == 1) {
                    floorgoods_grid.setReFreshComplete();
                } else if (isGrid == 2) {
                    floorgoods_list.setReFreshComplete();
                }

            }
        }, 0);
    }

    /**
     * Moves to the next page, and the response is appended to what is already shown. Only the view
     * chosen by isGrid has its load-more indicator ended.
     */
    @Override
    public void onLoadMore() {
        //加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                if (isGrid == 1) {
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
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.more_sort://分类展开
                opensort_rela.setVisibility(View.VISIBLE);
                break;


            case R.id.more_sortrela2:
                opensort_rela.setVisibility(View.GONE);
                break;
            case R.id.rl_fglistshopping:
                // Goes to the shop floor home with selecttag 3, and closes this screen. Nothing
                // hands this screen a latLng, so the location extras go only when it has one.
                Intent intent = new Intent(this, ShopFloorHomeActivity.class);
                if (latLng != null) {
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                }
                intent.putExtra("selecttag", 3);
                startActivity(intent);
                finish();
                break;

            // Only swaps visibility. Both adapters already hold the same data, so no request is
            // needed.
            case R.id.type_img5://切换列表
                if (isGrid == 1) {

                    isGrid = 2;
                    floorgoods_list.setVisibility(View.VISIBLE);
                    floorgoods_grid.setVisibility(View.GONE);
                } else if (isGrid == 2) {
                    isGrid = 1;
                    floorgoods_list.setVisibility(View.GONE);
                    floorgoods_grid.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.type_rela1:
                if (fgsale_popup.getVisibility() == View.GONE) {
                    fgsale_popup.setVisibility(View.VISIBLE);
                } else {
                    fgsale_popup.setVisibility(View.GONE);
                }
                break;

            // Each press moves price one step through -1, 0, 1 and back to -1, changes the arrow
            // icon to match, and reloads from page 1.
            case R.id.type_rela2://价格排序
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

                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();

                break;

            case R.id.type_rela3:
                if (fsfiltrate_rela.getVisibility() == View.GONE) {
                    fsfiltrate_rela.setVisibility(View.VISIBLE);
                } else {
                    fsfiltrate_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.type_rela6:
                if (area_rela.getVisibility() == View.GONE) {
                    area_rela.setVisibility(View.VISIBLE);
                } else {
                    area_rela.setVisibility(View.GONE);
                }
                break;

            // Toggles the stock filter between -1 and 0, with a matching text colour and icon, and
            // reloads from page 1.
            case R.id.type_rela4:
                if (stock == -1) {
                    stock = 0;
                    type_text4.setTextColor(Color.parseColor("#5f9bf8"));
                    type_text4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1454, 0);
                } else if (stock == 0) {
                    stock = -1;
                    type_text4.setTextColor(Color.parseColor("#666666"));
                    type_text4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1455, 0);
                }

                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            // Only empties the boxes. minPrice and maxPrice keep their last confirmed values until
            // confirm is pressed again.
            case R.id.filtrate_cancel:
                edit_begin.setText("");
                edit_end.setText("");
                break;
            case R.id.filtrate_confirm:
                fsfiltrate_rela.setVisibility(View.GONE);
                System.out.println("-----edit------" + edit_begin.length() + "/" + edit_end.length());
                // An empty box means 0. Text that is not a plain int, such as "12.5" or a value
                // beyond Integer.MAX_VALUE, shows a toast and the list is not reloaded.
                try {
                    if (edit_begin.length() == 0) {
                        minPrice = 0;
                    } else {
                        minPrice = Integer.parseInt(edit_begin.getText().toString());
                    }
                    if (edit_end.length() == 0) {
                        maxPrice = 0;
                    } else {
                        maxPrice = Integer.parseInt(edit_end.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入正确的价格");
                    break;
                }

                // A max of 0 (an empty box) means no upper limit, so the order check only applies
                // when a max is given. With the toast, the list is not reloaded.
                if (maxPrice != 0 && minPrice > maxPrice) {
                    ToastUtil.showToast2("最小价格不能大于最大价格");
                } else {
                    fsgoodslist.clear();
                    page = 1;
                    getFsGoodslist();
                }

                break;
            // Both sort entries set the bar label, close the popup and reload from page 1, with
            // sort 0 here and 1 below.
            case R.id.sale_txt1://综合排序
                type_text1.setText("综合");
                fgsale_popup.setVisibility(View.GONE);
                sort = 0;
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;
            case R.id.sale_txt2://最新
                type_text1.setText("最新");
                fgsale_popup.setVisibility(View.GONE);
                sort = 1;
                fsgoodslist.clear();
                page = 1;
                getFsGoodslist();
                break;

            default:
                break;
        }
    }


    /**
     * Builds a one-item cart entry for the signed-in user and refreshes the badge on success. If a
     * JSONException occurs, the request is still sent with the fields put so far.
     */
    private void addFGShopcart(FSGoodsListBean.FSGoodsList bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId", bean.getId());
            object.put("goodsTitle", bean.getGoodsTitle());
            // The cover falls back to the first comma-separated image. For example, "a.jpg,b.jpg"
            // with an empty goodsCoverUrl sends "a.jpg".
            String[] ss = bean.getImgUrl().split(",");
            if (!TextUtils.isEmpty(bean.getGoodsCoverUrl())) {
                object.put("goodsCoverUrl", bean.getGoodsCoverUrl());
            } else {
                object.put("goodsCoverUrl", ss[0]);
            }
            object.put("basicDescribe", bean.getBasicDescribe());
            object.put("specs", bean.getSpecs());
            // A nonzero discount sends the discounted price, otherwise the regular price.
            if (bean.getDiscount() != 0) {
                object.put("price", bean.getDiscountPrice());
            } else {
                object.put("price", bean.getPrice());
            }
            object.put("levelOne", bean.getLevelOne());
            object.put("levelTwo", bean.getLevelTwo());
            object.put("levelThree", bean.getLevelThree());
            object.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorContract().addFGShoppingCart(object, new BaseCallBack<BaseResponse>() {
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
     * Sets the quantity of cart entry gid to count for the signed-in user, then refreshes the
     * badge on success.
     */
    private void updateFSCartgoods(long gid, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", gid);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("number", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ShopFloorContract().changeFSCartgoods(object, new BaseCallBack<BaseResponse>() {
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
     * Shows the badge with the cart count when it is positive, and enables tv_fglistshopping in
     * that case. A count of zero hides the badge. A nonzero status code changes nothing.
     */
    private void findFSGoodsNum() {
        new ShopFloorContract().getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNum() > 0) {
                        tv_fglistnum.setVisibility(View.VISIBLE);
                        tv_fglistshopping.setEnabled(true);
                        tv_fglistnum.setText("" + model.getData().getNum());
                    } else {
                        tv_fglistnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Removes the cart entries named in ids for userId, then refreshes the badge on success.
     */
    private void deleFScartGoods(String ids, long userId) {
        new ShopFloorContract().deleFSCartgoods(ids, userId, new BaseCallBack<BaseResponse>() {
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
     * The animation starts at once, before the add request's result is known. The type argument is
     * not used here.
     */
    @Override
    public void addClick(int type, FSGoodsListBean.FSGoodsList bean, String url, int[] xy) {
        showAddFoodAnim(url, xy);//加入动画
        addFGShopcart(bean);
    }

    /**
     * Only type 0 removes the goods from the cart, passing its id as a string.
     */
    @Override
    public void deleClick(int type, FSGoodsListBean.FSGoodsList bean) {
        System.out.println("-----选择-----" + type);
        if (type == 0) {
            deleFScartGoods(String.valueOf(bean.getId()), SharedPreferencesControl.getInstance().getUserId2());
        }
    }


    /**
     * 动画层
     */
    private FrameLayout animation_viewGroup;
    /**
     * 小球的大小（dp）
     */
    private int radius = 25;

    /**
     * Pool of flying images. A view whose animation has ended is made invisible, so it fails
     * isShown and can be reused.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    /**
     * Duration in milliseconds for the flight animator set.
     */
    private final int ANIM_DURATION = 700;

    /**
     * Flies a circular copy of the goods image from screen point xy to the cart button. The cart
     * position is measured on the first call, once layout has placed the button.
     */
    public void showAddFoodAnim(String url, int[] xy) {
        if (xylocation[0] == 0) {
            int[] xylocation1 = new int[2];
            rl_fglistshopping.getLocationOnScreen(xylocation1);
            this.xylocation = xylocation1;
        }
        ImageView iv = null;
        boolean isShown = false;
        // The loop does not stop at the first match, so the last non-showing view in the pool is
        // reused. A new view is made only when every pooled view is still showing.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                isShown = true;
                iv = mAnimViews.get(i);
            }
        }
        if (!isShown) {
            iv = new ImageView(this);
            // The radius field is in dp and is used as both width and height after conversion to
            // pixels.
            iv.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, radius), Common.dip2px(this, radius)));
            animation_viewGroup.addView(iv);
            mAnimViews.add(iv);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }

        if (iv != null) {
            // The image URL is relative, so the file host prefix is added. optionalCircleCrop
            // makes it round.
            glide.load(FileHttpHelper.qiniuHostUrl + url).apply(new RequestOptions().optionalCircleCrop()).into(iv);
            iv.setVisibility(View.VISIBLE);
            // The start point is lifted by 10 dp above the tapped point.
            startAddFoodAnim(iv, xy[0], xy[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * Animates translationX and translationY from the start point to just right of the cart
     * button's recorded position, scales the cart button down to 80% around its centre over 300
     * ms, and hides the image when the set ends.
     */
    private void startAddFoodAnim(final ImageView iv, float startX, float startY) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        // The ObjectAnimator.ofFloat overload that takes two property names and a Path was added
        // in API 21, so older devices animate X and Y separately instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Path path = new Path();
            path.moveTo(startX, startY);
            // Cubic curve with control points (startX - 120, startY - 200) and (cartX - 50, startY
            // + 150). For example, a start of (300, 800) and a cart at (600, 1700) give controls
            // (180, 600) and (550, 950), ending at (600 + 10 dp, 1700).
            path.cubicTo(startX - 120, startY - 200, xylocation[0] - 50, startY + 150, xylocation[0] + Common.dip2px(this, 10f), xylocation[1]);
            ObjectAnimator translateAnimatorX = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            translateAnimatorX.setInterpolator(new EaseCubicInterpolator(0.00f, 0.15f, 1f, 0f));
            set.play(translateAnimatorX);
            set.start();
        } else {
            ObjectAnimator animX = ObjectAnimator.ofFloat(iv, "translationX", startX, xylocation[0] + Common.dip2px(this, 10f));
            animX.setDuration(ANIM_DURATION);
            animX.setInterpolator(new AccelerateDecelerateInterpolator());
            // Y goes through three values: up 200 pixels from the start, then down to the cart's
            // y. X moves straight to the cart under accelerate-decelerate timing.
            ObjectAnimator animY = ObjectAnimator.ofFloat(iv, "translationY", startY, startY - 200, xylocation[1]);
            animY.setInterpolator(new EaseCubicInterpolator(0.00f, 0.44f, 0.99f, 0.66f));
            animY.setDuration(700L);
            set.play(animX).with(animY);
            set.start();
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);// 动画持续时间
        scaleAnimation.setRepeatCount(0);// 是否重复
        rl_fglistshopping.startAnimation(scaleAnimation);

        // Added after start(), which still works because the set ends on a later frame. Hiding the
        // view at the end returns it to the pool in showAddFoodAnim.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

    }

}
