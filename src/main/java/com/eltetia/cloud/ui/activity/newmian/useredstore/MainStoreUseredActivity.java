/*
 * Shows a paged list or grid of goods for the category levels passed in the intent, with filters
 * for sort order, brands, brand property values, a shipping option, a price range and a shipping
 * area, plus a cart badge and add-to-cart. On resume it fetches the cart count and the category
 * ids, then reloads the first page after a one-second delay. The category ids lead to the brand
 * list, a brand tap leads to the property groups, and a group tap leads to that group's values.
 * Taps only store filter values in fields, and the goods query reads them all: the confirm button
 * and the sort tabs reset to page 1 and query again. Both list views are fed the same accumulated
 * list, and a tap on a list row's add button starts a flying-image animation toward the cart icon
 * while it posts the item to the cart.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BrandPropertyValueInfo;
import com.eltetia.cloud.http.bean.BrandPropertysBean;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.GoodsBrand;
import com.eltetia.cloud.http.bean.GoodsCategoryBean;
import com.eltetia.cloud.http.bean.USGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.StoreRoomContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闲置店
 */

public class MainStoreUseredActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, MainS_UseredListAcdapter.NumCallBack {
    /**
     * Parent for the small flying images that showAddFoodAnim creates and reuses; each is placed
     * by translation inside this frame.
     */
    private FrameLayout animation_viewGroup;
    private TextView useredstore_fanhui, type_text1, type_text2, type_text3, type_text4, pinkageno_btn, pinkageyes_btn, tv_uslistnum, province_txt, city_txt, district_txt;
    private ImageView rightstore_img,morepinpaitype_img;
    private RelativeLayout type_rela1, type_rela2, type_rela3, type_rela4, nonefs_rela,rl_uslistshopping;
    private LinearLayout morescreen_linear,brand_linear,area_ll;
    private MyGridView pinpai_grid;
    private RequestManager glide;
    private Button suscreen_cancel, suscreen_confirm;
    private EditText startprice_edit, endprice_edit;
    private TextView sulocation_name;
    private AutoListview brandpropertys_list;

    /**
     * 1 shows the vertical list and 2 shows the two-column grid; both adapters always get the same
     * data, so switching needs no reload.
     */
    private int isGrid = 1;
    /**
     * The first three levels come from the intent and default to 0 when the extra is absent.
     */
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    /**
     * Stay at -2 in this class and are sent with every goods and category-id query.
     */
    private int levelFour = -2;
    private int levelFive = -2;
    /**
     * 0 and 1 are set by the first two tabs; the third tab alternates between 2 and 3.
     */
    private int sort = 0;
    /**
     * Sent as the string "null" when no brand filter is applied; replaced from goodsBrandIds only
     * when the filter is confirmed.
     */
    private String brandId = "null";
    /**
     * -1 until a shipping button is tapped; the yes button stores 0 and the no button stores 1.
     */
    private int pinkageType = -1;
    /**
     * 0 stands for an empty field; the end price is a long, while the start price is clamped to
     * fit an int.
     */
    private int minPrice;
    private long maxPrice;
    /**
     * -1 means no area; otherwise these hold the popup's values after the shift applied in
     * AddressPopu.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    /**
     * The string "null" until a property value is tapped, then the joined ids of every picked
     * value.
     */
    private String propertyName = "null";
    private String letter = "null";
    /**
     * 1-based page number; each query asks for 20 rows of this page.
     */
    private int page = 1;
    String address;
    /**
     * Category ids returned by findSUCategoryId; needed by getBrandProperty, so the brand property
     * lookup depends on that request having finished.
     */
    String goodCategoryIds;
    /**
     * Joined ids of the brands picked in PinpaiAdapter; updated on every brand tap but applied to
     * the goods query only on confirm.
     */
    String goodsBrandIds;

    private XRecycleView store_ugoods_grid, store_ugoods_list;
    private MainS_UseredGridAcdapter gridadapter;
    private MainS_UseredListAcdapter listadapter;
    /**
     * Accumulates rows across pages; a new first page must clear it first, because getSUGoodslist
     * only appends.
     */
    private List<USGoodsListBean.USGoodsList> usgoodslist = new ArrayList<>();
    private List<GoodsBrand> brandlist = new ArrayList<>();
    private List<BrandPropertysBean> bptypeslist = new ArrayList<>();
    BrandPropertysBean groupbean;
    /**
     * Values of the property group last tapped, handed to BrandPropertysAdapter as its child list.
     */
    private List<BrandPropertyValueInfo.BrandPropertyValue> valuelist = new ArrayList<>();
    private List<List<BrandPropertyValueInfo.BrandPropertyValue>> allvaluelist = new ArrayList<>();
    /**
     * Picked property value ids, shared by every BPTypeAdapter so highlights survive the adapters
     * that getView recreates.
     */
    private List<String> propertySelectList = new ArrayList<>();

    private BrandPropertysAdapter bpsadapter;
    private PinpaiAdapter pinpaiadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeusered);

        // Passing the field itself as the default keeps 0 when the caller omits a level.
        levelOne = getIntent().getIntExtra("levelOne", levelOne);
        levelTwo = getIntent().getIntExtra("levelTwo", levelTwo);
        levelThree = getIntent().getIntExtra("levelThree", levelThree);

        System.out.println("---levelOne---1-:" + levelOne);
        System.out.println("---levelTwo---1-:" + levelTwo);
        System.out.println("---levelThree---1-:" + levelThree);
        System.out.println("---levelFour---1-:" + levelFour);
        System.out.println("---levelFive---1-:" + levelFive);

        useredstore_fanhui = findViewById(R.id.useredstore_fanhui);
        useredstore_fanhui.setOnClickListener(this);
        rightstore_img = findViewById(R.id.rightstore_img);
        rightstore_img.setOnClickListener(this);
        animation_viewGroup = findViewById(R.id.fl_addcar_anim);
        type_rela1 = findViewById(R.id.type_rela1);
        type_rela1.setOnClickListener(this);
        type_rela2 = findViewById(R.id.type_rela2);
        type_rela2.setOnClickListener(this);
        type_rela3 = findViewById(R.id.type_rela3);
        type_rela3.setOnClickListener(this);
        type_rela4 = findViewById(R.id.type_rela4);
        type_rela4.setOnClickListener(this);
        type_text1 = findViewById(R.id.type_text1);
        type_text2 = findViewById(R.id.type_text2);
        type_text3 = findViewById(R.id.type_text3);
        type_text4 = findViewById(R.id.type_text4);
        morescreen_linear = findViewById(R.id.morescreen_linear);
        morescreen_linear.setOnClickListener(this);
        pinkageyes_btn = findViewById(R.id.pinkageyes_btn);
        pinkageyes_btn.setOnClickListener(this);
        pinkageno_btn = findViewById(R.id.pinkageno_btn);
        pinkageno_btn.setOnClickListener(this);
        startprice_edit = findViewById(R.id.startprice_edit);
        endprice_edit = findViewById(R.id.endprice_edit);
        sulocation_name = findViewById(R.id.sulocation_name);
        sulocation_name.setOnClickListener(this);
        area_ll = findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        province_txt = findViewById(R.id.province_txt);
        city_txt = findViewById(R.id.city_txt);
        district_txt = findViewById(R.id.district_txt);
        morepinpaitype_img = findViewById(R.id.morepinpaitype_img);
        morepinpaitype_img.setOnClickListener(this);
        rl_uslistshopping = findViewById(R.id.rl_uslistshopping);
        rl_uslistshopping.setOnClickListener(this);
        tv_uslistnum = findViewById(R.id.tv_uslistnum);
        brandpropertys_list = findViewById(R.id.brandpropertys_list);

        brand_linear = findViewById(R.id.brand_linear);
        suscreen_cancel = findViewById(R.id.suscreen_cancel);
        suscreen_cancel.setOnClickListener(this);
        suscreen_confirm = findViewById(R.id.suscreen_confirm);
        suscreen_confirm.setOnClickListener(this);
        pinpai_grid = findViewById(R.id.pinpai_grid);
        nonefs_rela = findViewById(R.id.nonefs_rela);
        store_ugoods_grid = findViewById(R.id.store_ugoods_grid);
        // The grid view lays goods out in two columns; the list view uses one.
        store_ugoods_grid.setLayoutManager(new GridLayoutManager(this, 2));
        store_ugoods_grid.setLoadMoreEnabled(true);
        store_ugoods_grid.setRefreshAndLoadMoreListener(this);
        store_ugoods_list = findViewById(R.id.store_ugoods_list);
        store_ugoods_list.setLayoutManager(new LinearLayoutManager(this));
        store_ugoods_list.setLoadMoreEnabled(true);
        store_ugoods_list.setRefreshAndLoadMoreListener(this);
        gridadapter = new MainS_UseredGridAcdapter(this);
        store_ugoods_grid.setAdapter(gridadapter);
        // The list adapter gets this activity as its NumCallBack, so its add taps arrive in
        // addClick.
        listadapter = new MainS_UseredListAcdapter(this, this);
        store_ugoods_list.setAdapter(listadapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three run on every resume, so returning from the cart refreshes the badge and the
        // goods; the goods query itself starts one second later, inside onRefresh.
        findMainSUGoodsNum();
        findSUCategoryId();
        onRefresh();
    }

    public void findMainSUGoodsNum() {
        StoreRoomContract contract = new StoreRoomContract();
        contract.getSuCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                // Status 0 is success; any other status leaves the badge as it was.
                if (model.getStatusCode() == 0) {
                    // A count of 0 or less hides the badge instead of showing "0".
                    if (model.getData().getNum() > 0) {
                        tv_uslistnum.setVisibility(View.VISIBLE);
                        tv_uslistnum.setText(model.getData().getNum() + "");
                    } else {
                        tv_uslistnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getSUGoodslist() {
        System.out.println("-----Goodslist------" + levelOne + ";" + levelTwo + ";" + levelThree + ";" + levelFour + ";" + levelFive + ";" + sort + ";" + brandId + ";" + pinkageType + ";" + minPrice + ";" + maxPrice + ";" + province + ";" + city + ";" + district + ";" + propertyName + ";" + letter);
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // Every filter field is sent as it stands, with a page size of 20; for example, after one
        // load-more with sort 1 this asks for page 2, rows 21 to 40, of the price-sorted order.
        presenter.getusgoodslist(levelOne, levelTwo, levelThree, levelFour, levelFive, sort, brandId, pinkageType, minPrice, maxPrice, province
                , city, district, propertyName, letter, page, 20, new BaseCallBack<BaseResponse<USGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<USGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Appends, so page 2 adds to page 1's rows; a first page shows only
                            // fresh rows because every caller clears the list and resets page
                            // beforehand.
                            usgoodslist.addAll(model.getData().getList());
                            // The empty view shows only when page 1 returns nothing; an empty
                            // later page keeps the rows already shown.
                            if (page == 1 && usgoodslist.size() == 0) {
                                nonefs_rela.setVisibility(View.VISIBLE);
                                store_ugoods_list.setVisibility(View.GONE);
                                store_ugoods_grid.setVisibility(View.GONE);
                            } else {
                                nonefs_rela.setVisibility(View.GONE);//当有数据的时候隐藏没有数据的时候出现的UI
                                // Shows whichever view isGrid selects, since the empty case may
                                // have hidden both.
                                if (isGrid == 1) {
                                    store_ugoods_list.setVisibility(View.VISIBLE);
                                    store_ugoods_grid.setVisibility(View.GONE);
                                } else if (isGrid == 2) {
                                    store_ugoods_list.setVisibility(View.GONE);
                                    store_ugoods_grid.setVisibility(View.VISIBLE);
                                }
                                // Both adapters take the full list each time, so the hidden view
                                // is current when the user switches layout.
                                gridadapter.initData(usgoodslist);
                                store_ugoods_grid.setLoadMoreEnabled(true);
                                listadapter.initData(usgoodslist);
                                store_ugoods_list.setLoadMoreEnabled(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The work is posted to run after one second; the refresh indicator of the visible view is
        // finished right after the query is sent, while rows arrive later in the callback.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Page and list are reset together, the precondition getSUGoodslist relies on for
                // a first page.
                page = 1;
                if (usgoodslist != null) usgoodslist.clear();
                getSUGoodslist();
                if (isGrid == 2) {
                    store_ugoods_grid.setReFreshComplete();
                } else if (isGrid == 1) {
                    store_ugoods_list.setReFreshComplete();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The list field is never null, so this always advances; page 1 becomes 2 and the
                // new rows are appended to the old ones.
                if (usgoodslist != null) page++;
                getSUGoodslist();
                if (isGrid == 2) {
                    store_ugoods_grid.setloadMoreComplete();
                } else if (isGrid == 1) {
                    store_ugoods_list.setloadMoreComplete();
                }
            }
        }, 1000);
    }

    /**
     * "查询三级商品分类id"
     */
    private void findSUCategoryId() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.findSUGoodsCategoryId(levelOne, levelTwo, levelThree, levelFour, levelFive, new BaseCallBack<BaseResponse<GoodsCategoryBean>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategoryBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Kept for the brand property lookup, then passed on at once to load the
                    // brands for these categories.
                    goodCategoryIds = model.getData().getIds();
                    getGoodsBrand(model.getData().getIds());
                }
            }
        });
    }

    /**
     * "根据三级类目获取闲置品牌列表"
     *
     * @param sortid
     */
    private void getGoodsBrand(String sortid) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // The second argument is the string "null", not a null reference.
        presenter.getGoodsBrand(sortid, "null", new BaseCallBack<BaseResponse<List<GoodsBrand>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GoodsBrand>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Replaces the field with the server list; a null or empty result hides the
                    // whole brand section.
                    brandlist = model.getData();
                    if (brandlist == null || brandlist.size() == 0) {
                        brand_linear.setVisibility(View.GONE);
                    } else {
                        brand_linear.setVisibility(View.VISIBLE);
                        // A new adapter starts with no brands picked, since its pick list lives
                        // inside the adapter.
                        pinpaiadapter = new PinpaiAdapter(brandlist);
                        pinpai_grid.setAdapter(pinpaiadapter);
                        pinpaiadapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * "筛选品牌属性列表"
     */
    private void getBrandProperty() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // Called after every brand tap, so the groups follow the current brand picks and the
        // stored category ids.
        presenter.getBrandPropertys(goodCategoryIds, goodsBrandIds, new BaseCallBack<BaseResponse<List<BrandPropertysBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BrandPropertysBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getStatusCode() == 0) {
                        bptypeslist = model.getData();
                        // A new adapter starts with no group expanded (selected position -1).
                        bpsadapter = new BrandPropertysAdapter(bptypeslist);
                        brandpropertys_list.setAdapter(bpsadapter);
                        brandpropertys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                StoreRoomPresenter presenter = new StoreRoomPresenter();
                                // Fetches the tapped group's values in one request of up to 1000
                                // rows, page 1.
                                presenter.findBrandPropertyValue(bptypeslist.get(i).getId(), 1, 1000, new BaseCallBack<BaseResponse<BrandPropertyValueInfo>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<BrandPropertyValueInfo> model) {
                                        super.onSuccess(model);
                                        if (model.getStatusCode() == 0) {
                                            valuelist = model.getData().getList();
                                            // The values go into the adapter's single child list
                                            // and that row is marked selected; only the selected
                                            // row shows its value grid, so earlier groups
                                            // collapse.
                                            bpsadapter.updateTreeNode(valuelist);
                                            bpsadapter.setSelectedPosition(i);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.useredstore_fanhui:
                finish();
                break;
            // Toggles between list and grid and swaps the icon; the data is already in both
            // adapters.
            case R.id.rightstore_img:
                //1显示列表2显示网格
                if (isGrid == 1) {
                    isGrid = 2;
                    store_ugoods_list.setVisibility(View.GONE);
                    store_ugoods_grid.setVisibility(View.VISIBLE);
                    rightstore_img.setImageResource(R.mipmap.eh_image_6035);
                } else if (isGrid == 2) {
                    isGrid = 1;
                    store_ugoods_list.setVisibility(View.VISIBLE);
                    store_ugoods_grid.setVisibility(View.GONE);
                    rightstore_img.setImageResource(R.mipmap.eh_image_6034);
                }
                break;
            // Sort 0: highlights this tab, greys the others, resets the third tab's arrow icon and
            // reloads from page 1.
            case R.id.type_rela1:
                type_text1.setTextColor(Color.parseColor("#df291c"));
                type_text2.setTextColor(Color.parseColor("#666666"));
                type_text3.setTextColor(Color.parseColor("#666666"));
                type_text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
                sort = 0;
                usgoodslist.clear();
                page = 1;
                getSUGoodslist();
                break;
            // Sort 1, with the same highlight, icon reset and page-1 reload as the first tab.
            case R.id.type_rela2:
                type_text2.setTextColor(Color.parseColor("#df291c"));
                type_text1.setTextColor(Color.parseColor("#666666"));
                type_text3.setTextColor(Color.parseColor("#666666"));
                type_text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
                sort = 1;
                usgoodslist.clear();
                page = 1;
                getSUGoodslist();
                break;
            case R.id.type_rela3:
                type_text3.setTextColor(Color.parseColor("#df291c"));
                type_text2.setTextColor(Color.parseColor("#666666"));
                type_text1.setTextColor(Color.parseColor("#666666"));
                // 在排序 2 和 3 之间切换
                if (sort == 0 || sort == 1 || sort == 3) {
                    sort = 2;
                    type_text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                } else if (sort == 0 || sort == 1 || sort == 2) {
                    sort = 3;
                    type_text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                }
                usgoodslist.clear();
                page = 1;
                getSUGoodslist();
                break;
            // Only shows or hides the filter panel; nothing reloads until confirm.
            case R.id.type_rela4:
                if (morescreen_linear.getVisibility() == View.VISIBLE) {
                    morescreen_linear.setVisibility(View.GONE);
                } else {
                    morescreen_linear.setVisibility(View.VISIBLE);
                }
                break;
            // Stores 0 and restyles both buttons; applied at the next confirm.
            case R.id.pinkageyes_btn:
                pinkageyes_btn.setTextColor(Color.parseColor("#df291c"));
                pinkageyes_btn.setBackgroundResource(R.drawable.shape_suscreen_background);
                pinkageno_btn.setTextColor(Color.parseColor("#929292"));
                pinkageno_btn.setBackgroundResource(R.drawable.shape_nosuscreen_background);
                pinkageType = 0;
                break;
            case R.id.pinkageno_btn:
                pinkageyes_btn.setTextColor(Color.parseColor("#929292"));
                pinkageyes_btn.setBackgroundResource(R.drawable.shape_nosuscreen_background);
                pinkageno_btn.setTextColor(Color.parseColor("#df291c"));
                pinkageno_btn.setBackgroundResource(R.drawable.shape_suscreen_background);
                pinkageType = 1;
                break;
            // Clears the price fields and area codes only; the shipping choice, brand and property
            // picks and the area labels stay, and no query is sent.
            case R.id.suscreen_cancel:
                startprice_edit.setText("");
                endprice_edit.setText("");
                maxPrice = 0;
                minPrice = 0;
                province = -1;
                city = -1;
                district = -1;
                break;
            case R.id.suscreen_confirm:
                morescreen_linear.setVisibility(View.GONE);
                // An empty field means 0. The start price is capped at the int range and the end
                // price is parsed as a long.
                if (startprice_edit.length() == 0) {
                    minPrice = 0;
                } else {
                    // For example, a start of 5000000000 becomes 2147483647; the end price keeps
                    // the full long value.
                    minPrice = (int) Math.min(Long.parseLong(startprice_edit.getText().toString()), Integer.MAX_VALUE);
                }
                if (endprice_edit.length() == 0) {
                    maxPrice = 0;
                } else {
                    maxPrice = Long.parseLong(endprice_edit.getText().toString());
                }
                // An empty or null brand string is sent as "null", matching the field's initial
                // value.
                brandId = TextUtils.isEmpty(goodsBrandIds) ? "null" : goodsBrandIds;
                usgoodslist.clear();
                page = 1;
                getSUGoodslist();
                break;
            case R.id.rl_uslistshopping:
                // Opens the cart screen with a position extra of 3.
                Intent intent = new Intent(this, UseredStoreActivity.class);
                intent.putExtra("position",3);
                startActivity(intent);
                break;
            // Both the placeholder label and the chosen-area row open the same popup.
            case R.id.sulocation_name:
                AddressPopu();
                break;
            case R.id.area_ll:
                AddressPopu();
                break;
        }
    }

    private void AddressPopu() {
        // The popup is built, filled from an empty starting address, then its buttons and dismiss
        // listener are wired below.
        final AreaSelectCommon area = new AreaSelectCommon(MainStoreUseredActivity.this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        //pop出现时背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to 40% opacity while the popup is open; each exit path below sets it
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so the anonymous listeners can set and read the flag; only the
        // confirm button sets it.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);

                // For province values 1, 24, 26 and 31 the popup's city value becomes the district
                // and city becomes 0; every other value is decremented by one. For example, 24, 3,
                // 9 becomes 23, 0, 2, while 5, 3, 7 becomes 4, 2, 6.
                province = area.getPro();//provcinceid
                city = area.getCity();
                district = area.getdistrict();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province -= 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province -= 1;
                    city -= 1;
                    district -= 1;
                }

                address = area.getStrAddres();
                // The formatted address either equals the placeholder, in which case the
                // placeholder label shows, or is split on "-" into up to three labels.
                String s = Common.formatCityString(address);
                System.out.println("---address------" + s);
                if (s.equals("请选择")) {
                    sulocation_name.setVisibility(View.VISIBLE);
                    area_ll.setVisibility(View.GONE);
                } else {
                    sulocation_name.setVisibility(View.GONE);
                    area_ll.setVisibility(View.VISIBLE);

                    // One part fills only the province label, two parts fill province and city,
                    // three fill all three; more parts leave the labels unchanged.
                    if (!s.contains("-")) {
                        province_txt.setVisibility(View.VISIBLE);
                        city_txt.setVisibility(View.GONE);
                        district_txt.setVisibility(View.GONE);
                        province_txt.setText(s);
                    } else if (s.split("-").length == 2) {
                        province_txt.setVisibility(View.VISIBLE);
                        city_txt.setVisibility(View.VISIBLE);
                        district_txt.setVisibility(View.GONE);
                        province_txt.setText(s.split("-")[0]);
                        city_txt.setText(s.split("-")[1]);
                    } else if (s.split("-").length == 3) {
                        province_txt.setVisibility(View.VISIBLE);
                        city_txt.setVisibility(View.VISIBLE);
                        district_txt.setVisibility(View.VISIBLE);
                        province_txt.setText(s.split("-")[0]);
                        city_txt.setText(s.split("-")[1]);
                        district_txt.setText(s.split("-")[2]);
                    }
                }
            }
        });
        // Cancel clears the area filter to -1 and shows the placeholder label; the confirmed flag
        // stays false, so the dismiss listener returns early and does not overwrite the -1 values.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                province = -1;
                city = -1;
                district = -1;
                address = "请选择发货地";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                sulocation_name.setVisibility(View.VISIBLE);
                area_ll.setVisibility(View.GONE);
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Back or a tap outside leaves the chosen area and its labels as they were.
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();//provcinceid
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                // This repeats the shift in the confirm handler and must be kept identical to it.
                // This listener writes province, city and district again when a confirmed popup
                // closes, so a change made in only one place makes the two paths disagree.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province -= 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province -= 1;
                    city -= 1;
                    district -= 1;
                }
            }
        });
    }

    /**
     * Shows at most 8 brands; with 12 brands getCount returns 8 and the rest are never bound.
     * Picks are kept in this adapter's own list.
     */
    private class PinpaiAdapter extends BaseAdapter {
        private List<GoodsBrand> brandlist;
        private List<String> selectlist = new ArrayList<>();

        public PinpaiAdapter(List<GoodsBrand> brandlist) {
            this.brandlist = brandlist;
        }

        @Override
        public int getCount() {
            return brandlist.size() > 8 ? 8 : brandlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View v = null;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(MainStoreUseredActivity.this).inflate(R.layout.item_pinpai, null);
                holder.pinpaitext_btn = v.findViewById(R.id.pinpaitext_btn);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            holder.pinpaitext_btn.setText(brandlist.get(i).getName());
            // The id is compared as a string because the pick list and the joined filter value
            // hold strings.
            final String id = String.valueOf(brandlist.get(i).getId());
            holder.pinpaitext_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picked brand removes it, otherwise it is added; the button
                    // restyles, the joined ids are stored and the property groups are fetched
                    // again for the new set.
                    if (selectlist.contains(id)) {
                        int index = selectlist.indexOf(id);
                        selectlist.remove(index);
                    } else {
                        selectlist.add(id);
                    }
                    showPickSelected(holder.pinpaitext_btn, selectlist.contains(id));
                    goodsBrandIds = AtUtils.listtoStringname(selectlist);
                    getBrandProperty();
                }
            });
            return v;
        }

        class ViewHolder {
            private TextView pinpaitext_btn;
        }
    }

    /**
     * One row per property group; the row at selectedPosition shows the expanded icon and its
     * value grid, and every other row collapses.
     */
    private class BrandPropertysAdapter extends BaseAdapter {
        private List<BrandPropertysBean> grouplist;
        private int selectedPosition = -1;
        private List<BrandPropertyValueInfo.BrandPropertyValue> childlist = new ArrayList<>();
        private boolean isExpanded = false;


        public BrandPropertysAdapter(List<BrandPropertysBean> grouplist) {
            this.grouplist = grouplist;
        }

        @Override
        public int getCount() {
            return grouplist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = null;
            BrandPropertysAdapter.ViewHolder holder;
            if (view == null) {
                holder = new BrandPropertysAdapter.ViewHolder();
                v = LayoutInflater.from(MainStoreUseredActivity.this).inflate(R.layout.item_brandpropertys, null);
                holder.bps_text = v.findViewById(R.id.bps_text);
                holder.pinpai_img = v.findViewById(R.id.pinpai_img);
                holder.type_grid = v.findViewById(R.id.type_grid);
                v.setTag(holder);
            } else {
                holder = (BrandPropertysAdapter.ViewHolder) view.getTag();
                v = view;
            }
            if (selectedPosition == i) {
                holder.pinpai_img.setBackgroundResource(R.mipmap.jd_btn_1249);
                holder.type_grid.setVisibility(View.VISIBLE);
            } else {
                holder.pinpai_img.setBackgroundResource(R.mipmap.jd_btn_1248);
                holder.type_grid.setVisibility(View.GONE);
            }

            // A fresh value adapter is made on every bind over the single shared child list; picks
            // survive because every value adapter writes to propertySelectList.
            BPTypeAdapter adapter = new BPTypeAdapter(MainStoreUseredActivity.this, childlist);
            holder.type_grid.setAdapter(adapter);
            holder.bps_text.setText(grouplist.get(i).getName());
            return v;
        }

        /**
         * Empties the previous value list before pointing at the new one, then redraws the rows.
         */
        public void updateTreeNode(List<BrandPropertyValueInfo.BrandPropertyValue> childlist) {
            if (this.childlist.size() > 0) this.childlist.clear();
            this.childlist = childlist;
            notifyDataSetChanged();
        }

        /**
         * Does not redraw by itself; the caller sets it right after updateTreeNode, whose
         * notifyDataSetChanged makes the rows rebind on the next layout pass, after this value is
         * set.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        private class ViewHolder {
            private TextView bps_text;
            private ImageView pinpai_img;
            private MyGridView type_grid;
        }
    }

    /** Red text on the selected background, or grey text on the unselected one. */
    private static void showPickSelected(TextView btn, boolean selected) {
        if (selected) {
            btn.setTextColor(Color.parseColor("#df291c"));
            btn.setBackgroundResource(R.drawable.shape_suscreen_background);
        } else {
            btn.setTextColor(Color.parseColor("#929292"));
            btn.setBackgroundResource(R.drawable.shape_nosuscreen_background);
        }
    }

    /**
     * Grid of values for the expanded property group; picks go into the activity-wide list, not a
     * per-adapter one.
     */
    private class BPTypeAdapter extends BaseAdapter {
        private Context context;
        private List<BrandPropertyValueInfo.BrandPropertyValue> valuelist;
        /**
         * Aliases the activity's list, so every instance reads and writes the same picks.
         */
        private List<String> selectlist = propertySelectList;

        public BPTypeAdapter(Context context, List<BrandPropertyValueInfo.BrandPropertyValue> valuelist) {
            this.context = context;
            this.valuelist = valuelist;
        }

        @Override
        public int getCount() {
            return valuelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View v = null;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_pinpai, null);
                holder.pinpaitext_btn = v.findViewById(R.id.pinpaitext_btn);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            holder.pinpaitext_btn.setText(valuelist.get(i).getValue());
            final String id = String.valueOf(valuelist.get(i).getId());
            // Restores the highlight from the shared picks on each bind, so recycled cells and
            // recreated adapters show the right state.
            showPickSelected(holder.pinpaitext_btn, selectlist.contains(id));
            holder.pinpaitext_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the value id, restyles the cell and stores the joined ids; the goods
                    // query uses them at the next confirm.
                    if (selectlist.contains(id)) {
                        int index = selectlist.indexOf(id);
                        selectlist.remove(index);
                    } else {
                        selectlist.add(id);
                    }
                    showPickSelected(holder.pinpaitext_btn, selectlist.contains(id));
                    propertyName = AtUtils.listtoStringname(selectlist);
                }
            });
            return v;
        }

        class ViewHolder {
            private TextView pinpaitext_btn;
        }
    }

    @Override
    public void addClick(USGoodsListBean.USGoodsList item, String tag, int[] start_location) {
        showAddFoodAnim(tag, start_location);
        addFGShopcart(item);
    }

    /**
     * "添加到闲置购物车"
     */
    private void addFGShopcart(USGoodsListBean.USGoodsList item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("goodsId", item.getId());
            obj.put("goodsTitle", item.getGoodsTitle());
            // The image field is a comma-separated list; its first entry is the cover when no
            // video cover is present.
            String[] imgUrl = item.getImgUrl().split(",");
            if (!TextUtils.isEmpty(item.getVideoCoverUrl())) {
                obj.put("goodsCoverUrl", item.getVideoCoverUrl());
            } else {
                obj.put("goodsCoverUrl", imgUrl[0]);
            }
            obj.put("basicDescribe", item.getBasicDescribe());
            obj.put("specs", item.getSpecs());
            obj.put("price", item.getPrice());
            obj.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoreRoomContract contract = new StoreRoomContract();
        contract.addSUShoppingCart(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success a toast confirms the add and the badge count is fetched again.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("添加成功，可去购物车查看");
                    findMainSUGoodsNum();
                }
            }
        });
    }

    @Override
    public void deleClick(int selectedCount, USGoodsListBean.USGoodsList item) {

    }

    /**
     * Pool of flying images; one is reused when it is not shown, otherwise a new one is added to
     * the frame.
     */
    private List<ImageView> mAnimViews = new ArrayList<>();
    private final int ANIM_DURATION = 700;
    /**
     * Screen position of the cart icon, measured on first use and then cached; an icon at x 0 is
     * measured again on every call.
     */
    private int[] xylocation = new int[2];

    /**
     * 添加动画
     *
     * @param tag            图像地址
     * @param start_location 起始坐标位置
     */
    public void showAddFoodAnim(String tag, int[] start_location) {
        if (xylocation[0] == 0) {
            rl_uslistshopping.getLocationOnScreen(xylocation);
        }

        boolean clearFlag = false;
        ImageView anim_img = null;
        // Takes the first pooled view that is not shown; onAnimationEnd hides each view, which
        // returns it to the pool.
        for (int i = 0; i < mAnimViews.size(); i++) {
            if (!mAnimViews.get(i).isShown()) {
                anim_img = mAnimViews.get(i);
                clearFlag = true;
                break;
            }
        }
        if (!clearFlag) {
            anim_img = new ImageView(this);
            // New flying images are 25dp squares, added to the frame and to the pool.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25));
            anim_img.setLayoutParams(layoutParams);
            animation_viewGroup.addView(anim_img);
            mAnimViews.add(anim_img);
        }
        if (glide == null) glide = Glide.with(this);
        if (anim_img != null) {
            // Loads the image from the storage host plus the given path, cropped to a circle.
            glide.load(FileHttpHelper.qiniuHostUrl + tag).apply(new RequestOptions().optionalCircleCrop()).into(anim_img);
            anim_img.setVisibility(View.VISIBLE);
            // Starts 10dp above the given point so the image begins slightly over the tapped
            // button.
            startAddFoodAnim(anim_img, start_location[0], start_location[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * 动画移动的距离
     *
     * @param iv
     * @param x1
     * @param y1
     */
    private void startAddFoodAnim(final ImageView iv, float x1, float y1) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.setDuration(ANIM_DURATION);//设置动画时间
        // On API 21 and later one animator drives both translations along a cubic curve from the
        // start point to 10dp right of the cart icon; the control points at x1-120, y1-200 and
        // cartX-50, y1+150 make it rise and curve before it drops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(x1, y1);//移动到x1，y1
            int x2 = Common.dip2px(this, 10);
            path.cubicTo(x1 - 120, y1 - 200, xylocation[0] -50, y1 +150, (float) xylocation[0] + x2, (float) xylocation[1]);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            anim1.setInterpolator(new EaseCubicInterpolator(0.0f, 0.15f, 1.0f, 0.0f));
            animatorSet.play(anim1);
            animatorSet.start();
        } else {
            // Before API 21 the two axes animate separately: x eases straight to the cart, while y
            // rises 200px and then falls to the cart's y.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv, "translationX", new float[]{x1, xylocation[0] + Common.dip2px(this, 10)});
            anim1.setDuration(ANIM_DURATION);
            anim1.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv, "translationY", new float[]{y1, y1 - 200, xylocation[1]});
            anim2.setInterpolator(new EaseCubicInterpolator(0.0f, 0.44f, 0.99f, 0.66f));
            anim2.setDuration(ANIM_DURATION);
            animatorSet.play(anim1).with(anim2);
            animatorSet.start();
        }
        // Pulses the cart icon to 80% about its centre for 300ms; fillAfter is not set, so it
        // returns to full size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        rl_uslistshopping.startAnimation(animation);

        // Added after start, but the end callback still fires later; hiding the image there frees
        // it for reuse by showAddFoodAnim.
        animatorSet.addListener(new Animator.AnimatorListener() {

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
