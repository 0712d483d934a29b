/*
 * Shows one gift shop's details, passed in the launching intent, along with a paged list of its
 * goods. The goods can be shown either as a two-column grid or as a single-column list, and both
 * views are fed from one accumulated list. Sort taps, a category broadcast, pull-to-refresh and
 * load-more each adjust the query fields, either clearing or keeping the accumulated list, and
 * then call the single fetch method. A query counter lets a response from a superseded first-page
 * query be dropped. A collect button reads the shop's collected state on start and then adds or
 * removes the shop based on the cached flag, and a chat button opens a conversation with the shop
 * owner.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.ShopFloorCollectinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button on the screen and as the refresh and load-more
 * listener for both recycler views, so either view triggers the same two callbacks.
 */
public class GiftStoreDetailActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {

    private TextView hometitle_fanhui, hometitle_name;

    private TextView usgoods_storename, usgoods_storetuijian, usgoods_sellnum, gstore_fen;
    private ImageView usgoods_storehead;

    /**
     * Only one of these two views is visible at a time, chosen by isGrid, but both are populated
     * on every successful fetch.
     */
    private XRecycleView floorgoods_grid, floorgoods_list;
    private GiftStoreGridAcdapter adapter;
    private GiftStoreListAcdapter fglistadapter;
    private RelativeLayout nonefs_rela;
    private RelativeLayout type_rela1, type_rela2, type_rela3, type_rela4, type_rela5, type_rela6;
    private TextView type_text1, type_text2, type_text3, type_text4, type_text6;
    //排序方式  默认-1
    private int sort = -1;
    //价格排序方向 0或1
    private int type = 0;
    //商品分类id
    private int levelOne = -2, levelTwo = -2, levelThree = -2;
    //页码
    private int page = 1;
    //当前查询序号，翻页请求沿用同一序号
    private int listQuery = 0;
    //判断是grid还是list 1为grid 2为list
    private int isGrid = 1;

    private ImageView type_img5;
    private GoodsTypecastReceiver goodsTypeBR;

    /**
     * Must be present in the launching intent; onCreate reads its fields right away, and every
     * request uses its id.
     */
    private GiftBusinessInfo giftBusiness;
    /**
     * Holds all pages loaded for the current query, and both adapters receive this same list; it
     * is cleared whenever the query restarts at page 1.
     */
    private List<GiftBusinessGoodsList.GiftBusinessGoods> allgoodslist = new ArrayList<>();

    private TextView usgoods_openstore, businesschat_btn;
    //是否收藏 1为已收藏 0未收藏
    private int iscollect = 1;

    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetail);
        giftBusiness = (GiftBusinessInfo) getIntent().getSerializableExtra("giftBusiness");
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("店铺详情");
        //店铺头像
        usgoods_storehead = findViewById(R.id.usgoods_storehead);
        //店铺名称
        usgoods_storename = findViewById(R.id.usgoods_storename);
        //店铺推荐语
        usgoods_storetuijian = findViewById(R.id.usgoods_storetuijian);
        //店铺分数
        gstore_fen = findViewById(R.id.gstore_fen);
        //在售数量
        usgoods_sellnum = findViewById(R.id.usgoods_sellnum);
        //瀑布商品列表
        floorgoods_grid = findViewById(R.id.floorgoods_grid);
        // Grid mode lays goods out two per row, while the list view below uses one per row.
        floorgoods_grid.setLayoutManager(new GridLayoutManager(this, 2));
        //开启上拉加载（同时要重写加载更多的方法）
        floorgoods_grid.setLoadMoreEnabled(true);
        //设置下拉刷新，加载更多参数
        floorgoods_grid.setRefreshAndLoadMoreListener(this);
        adapter = new GiftStoreGridAcdapter(1, this);
        floorgoods_grid.setAdapter(adapter);
        //list商品列表
        floorgoods_list = findViewById(R.id.floorgoods_list);
        floorgoods_list.setLayoutManager(new LinearLayoutManager(this));
        //开启上拉加载（同时要重写加载更多的方法）
        floorgoods_list.setLoadMoreEnabled(true);
        //设置下拉刷新，加载更多参数
        floorgoods_list.setRefreshAndLoadMoreListener(this);
        fglistadapter = new GiftStoreListAcdapter(this);
        floorgoods_list.setAdapter(fglistadapter);
        //空值图
        nonefs_rela = findViewById(R.id.nonefs_rela);
        //筛选集合
        type_img5 = findViewById(R.id.type_img5);
        type_img5.setOnClickListener(this);
        type_rela1 = findViewById(R.id.type_rela1);
        type_rela1.setOnClickListener(this);
        type_rela2 = findViewById(R.id.type_rela2);
        type_rela2.setOnClickListener(this);
        type_rela3 = findViewById(R.id.type_rela3);
        type_rela3.setOnClickListener(this);
        type_rela4 = findViewById(R.id.type_rela4);
        type_rela4.setOnClickListener(this);
        type_rela5 = findViewById(R.id.type_rela5);
        type_rela5.setOnClickListener(this);
        type_rela6 = findViewById(R.id.type_rela6);
        type_rela6.setOnClickListener(this);
        type_text1 = findViewById(R.id.type_text1);
        type_text2 = findViewById(R.id.type_text2);
        type_text3 = findViewById(R.id.type_text3);
        type_text4 = findViewById(R.id.type_text4);
        type_text6 = findViewById(R.id.type_text6);

        //收藏
        usgoods_openstore = findViewById(R.id.usgoods_openstore);
        usgoods_openstore.setOnClickListener(this);
        //联系商家
        businesschat_btn = findViewById(R.id.businesschat_btn);
        businesschat_btn.setOnClickListener(this);

        // The head image URL is the image host, a slash, then the shop's stored path; it is
        // centre-cropped and given 25-pixel rounded corners.
        Glide.with(this)
                .load(RetrofitHelper.imghostUrl + "/" + giftBusiness.getShopHead())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                .into(usgoods_storehead);
        usgoods_storename.setText(giftBusiness.getShopName());
        // Content that is null or empty shows a placeholder sentence instead of an empty
        // introduction.
        if (giftBusiness.getContent() == null || giftBusiness.getContent() == "" || giftBusiness.getContent().equals("")) {
            usgoods_storetuijian.setText("店铺简介：暂无简介内容");
        } else {
            usgoods_storetuijian.setText("店铺简介：" + giftBusiness.getContent());
        }
        gstore_fen.setText(giftBusiness.getScore() + "分");
        usgoods_sellnum.setText("在售" + giftBusiness.getSelling());
        //判断是否收藏
        getShopCollect(giftBusiness.getId());
        //获取礼品店商品
        getGiftBusinessGoodslist();

        // The category receiver is registered only after the first requests are sent, so a
        // category broadcast arriving before this point is not seen.
        initReceiver();
    }

    /**
     * 获取礼品店商品
     */
    private void getGiftBusinessGoodslist() {
        // The counter advances only when a new query starts at page 1, so load-more pages share
        // their query's number. For example, if the user taps a sort while the initial request
        // (number 1) is still pending, the counter becomes 2, and the late reply for 1 is ignored
        // instead of being appended to the newly cleared list.
        if (page == 1) {
            listQuery++;
        }
        final int query = listQuery;
        // Sends the current sort, price direction and three category levels with page size 10; the
        // category levels stay at -2 until a category broadcast supplies values.
        new ShopFloorContract().getAppointSFList(sort, type, levelOne, levelTwo, levelThree, giftBusiness.getId(), page, 10,
                new BaseCallBack<BaseResponse<GiftBusinessGoodsList>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftBusinessGoodsList> model) {
                        super.onSuccess(model);
                        // Any reply captured under an older query number is discarded before it
                        // can touch the list or the views.
                        if (query != listQuery) {
                            return;
                        }
                        if (model.getStatusCode() == 0) {
                            // Appends this page to the running list and hands the whole list to
                            // both adapters, so switching layouts needs no new request.
                            allgoodslist.addAll(model.getData().getList());
                            fglistadapter.initData(allgoodslist);
                            adapter.initData(allgoodslist);
                            // The list itself is never null here, so this branch depends only on
                            // whether any goods have been collected.
                            if (allgoodslist != null && allgoodslist.size() > 0) {
                                nonefs_rela.setVisibility(View.GONE);
                                if (isGrid == 1) {
                                    floorgoods_list.setVisibility(View.GONE);
                                    floorgoods_grid.setVisibility(View.VISIBLE);
                                } else if (isGrid == 2) {
                                    floorgoods_list.setVisibility(View.VISIBLE);
                                    floorgoods_grid.setVisibility(View.GONE);
                                }
                                // Load-more is switched off when the total is under one page, or
                                // when this page came back short. For example, pages of 10, 10 and
                                // 4 give a total of 24, and the last page's 4 is under 10, so it
                                // stops there. Otherwise load-more is turned back on.
                                if (allgoodslist.size() < 10) {
                                    /**
                                     * 设置是否使用onLoadMore 注册上拉加载更多
                                     */
                                    floorgoods_list.setLoadMoreEnabled2(false);
                                    floorgoods_grid.setLoadMoreEnabled2(false);
                                } else if(model.getData().getList().size() < 10) {
                                    floorgoods_list.setLoadMoreEnabled2(false);
                                    floorgoods_grid.setLoadMoreEnabled2(false);
                                } else {
                                    floorgoods_list.setLoadMoreEnabled(true);
                                    floorgoods_grid.setLoadMoreEnabled(true);
                                }
                            } else {
                                // An empty result hides both goods views and shows the empty-state
                                // layout.
                                floorgoods_grid.setVisibility(View.GONE);
                                floorgoods_list.setVisibility(View.GONE);
                                nonefs_rela.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 获取店铺收藏
     */
    private void getShopCollect(long shopid) {
        // Asks the server whether the current user, read from preferences, has collected this
        // shop. The answer is stored in iscollect, and the button label is set for 0 or 1.
        new ShopFloorContract().getShopFloorCollect(SharedPreferencesControl.getInstance().getUserId2(), shopid, new BaseCallBack<BaseResponse<ShopFloorCollectinfo>>() {
            @Override
            public void onSuccess(BaseResponse<ShopFloorCollectinfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    iscollect = model.getData().getIs();
                    if (model.getData().getIs() == 0) {
                        usgoods_openstore.setText("收藏");
                    } else if (model.getData().getIs() == 1) {
                        usgoods_openstore.setText("取消收藏");
                    }
                }
            }
        });
    }

    /**
     * Posts the shop id and the user id as a JSON body. Only a success status flips the flag to 1
     * and relabels the button, so a failed request leaves the next tap still adding.
     */
    private void addToCollection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", giftBusiness.getId());
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------jsonObject-----" + jsonObject);
        new ShopFloorContract().addBusinessCollect(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    iscollect = 1;
                    ToastUtil.showToast("收藏成功");
                    usgoods_openstore.setText("取消收藏");
                }
            }
        });
    }

    private void deleCollect() {
        // Removes the collection by shop id alone. On success the flag becomes 0 and the button
        // offers collecting again.
        new ShopFloorContract().delBusinessCollect(String.valueOf(giftBusiness.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    iscollect = 0;
                    ToastUtil.showToast("取消收藏成功");
                    usgoods_openstore.setText("收藏");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                //返回
                finish();
                break;
            // Selects the default order (-1), highlights its label, then restarts at page 1 with
            // an empty list, which also starts a new query number.
            case R.id.type_rela1:
                type_text1.setTextColor(Color.parseColor("#5f9bf8"));
                type_text2.setTextColor(Color.parseColor("#666666"));
                type_text3.setTextColor(Color.parseColor("#666666"));
                type_text6.setTextColor(Color.parseColor("#666666"));
                sort = -1;
                allgoodslist.clear();
                page = 1;
                getGiftBusinessGoodslist();
                break;
            // Selects sort 0 and restarts the listing the same way as the default tab.
            case R.id.type_rela2:
                type_text2.setTextColor(Color.parseColor("#5f9bf8"));
                type_text1.setTextColor(Color.parseColor("#666666"));
                type_text3.setTextColor(Color.parseColor("#666666"));
                type_text6.setTextColor(Color.parseColor("#666666"));
                sort = 0;
                allgoodslist.clear();
                page = 1;
                getGiftBusinessGoodslist();
                break;
            // Each tap toggles the price direction and swaps the arrow icon, then sorts with 2.
            // Since type starts at 0, the first tap sends direction 1, and a second tap sends 0.
            case R.id.type_rela6:
                type_text6.setTextColor(Color.parseColor("#5f9bf8"));
                type_text1.setTextColor(Color.parseColor("#666666"));
                type_text3.setTextColor(Color.parseColor("#666666"));
                type_text2.setTextColor(Color.parseColor("#666666"));
                if (type == 0) {
                    type = 1;
                    type_text6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                } else if (type == 1) {
                    type = 0;
                    type_text6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                }
                sort = 2;
                allgoodslist.clear();
                page = 1;
                getGiftBusinessGoodslist();
                break;
            // Selects sort 1 and resets the price arrow to its neutral icon. The stored direction
            // is kept, so the next price tap flips from whatever it was last.
            case R.id.type_rela3:
                type_text6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
                type_text3.setTextColor(Color.parseColor("#5f9bf8"));
                type_text1.setTextColor(Color.parseColor("#666666"));
                type_text2.setTextColor(Color.parseColor("#666666"));
                type_text6.setTextColor(Color.parseColor("#666666"));
                sort = 1;
                allgoodslist.clear();
                page = 1;
                getGiftBusinessGoodslist();
                break;
            // Opens the category picker; the chosen category comes back through the goodstype
            // broadcast handled by the receiver below.
            case R.id.type_rela4:
                startActivity(new Intent(GiftStoreDetailActivity.this, GM_GiftCategoryActivity.class));
                break;
            // Toggling the layout only swaps which view is visible; no request is made because
            // both adapters already hold the same list.
            case R.id.type_rela5:
            case R.id.type_img5:
                type_text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
                type_text6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1296, 0);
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
            case R.id.usgoods_openstore:
                // Only a flag of 0 adds the shop; any other value removes it. The flag starts at
                // 1, so a tap before the state reply arrives takes the remove path.
                if (iscollect == 0) {
                    //添加收藏
                    addToCollection();
                } else {
                    //删除收藏
                    deleCollect();
                }
                break;
            // Builds a friend entry from the shop owner's type, name, head, user id as text, and
            // house number, then passes it to the chat screen under FRIEND_BEAN.
            case R.id.businesschat_btn:
                //联系商家
                Intent message = new Intent(GiftStoreDetailActivity.this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setProType(giftBusiness.getProTypeId());
                friendBean.setName(giftBusiness.getName());
                friendBean.setHead(giftBusiness.getHead());
                friendBean.setFriendId(giftBusiness.getUserId() + "");
                friendBean.setHouseNumber(giftBusiness.getHouseNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                message.putExtras(bundle);
                startActivity(message);
                break;
        }
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Listens for the category action, and with RECEIVER_NOT_EXPORTED only broadcasts from
        // within this app are delivered.
        final IntentFilter filter = new IntentFilter();
        //商品类型
        filter.addAction("licheng.broadcast.action.goodstype");
        goodsTypeBR = new GoodsTypecastReceiver();
        ContextCompat.registerReceiver(this, goodsTypeBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 销毁广播
     */
    @Override
    protected void onDestroy() {
        // Unregisters the receiver created in initReceiver so it does not outlive the activity.
        unregisterReceiver(goodsTypeBR);
        super.onDestroy();
    }


    /**
     * Applies a category chosen in the picker. If the name contains ">>", the label shows the
     * second segment, so "A>>B>>C" shows "B". A level extra that is missing keeps its current
     * value, and the listing then restarts from page 1.
     */
    private class GoodsTypecastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.goodstype":
                    String goodstype = intent.getStringExtra("goodstype");
                    if (goodstype.contains(">>")) {
                        type_text4.setText(goodstype.split(">>")[1]);
                    }
                    levelOne = intent.getIntExtra("levelOne", levelOne);
                    levelTwo = intent.getIntExtra("levelTwo", levelTwo);
                    levelThree = intent.getIntExtra("levelThree", levelThree);
                    allgoodslist.clear();
                    page = 1;
                    getGiftBusinessGoodslist();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on a later pass of the main thread's message
        // loop. The refresh indicator is completed as soon as the request is sent, not when its
        // reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //更新数据后并刷新
                page = 1;
                if (allgoodslist != null) {
                    allgoodslist.clear();
                }
                getGiftBusinessGoodslist();
                //刷新完成
                if (isGrid == 1) {
                    floorgoods_grid.setReFreshComplete();
                } else {
                    floorgoods_list.setReFreshComplete();
                }
            }

        }, 0);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // After a half-second delay, moves to the next page and fetches it under the current query
        // number, so the results are appended. The list is never null here, so the page always
        // advances, and the loading indicator is completed right after the request is sent.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (allgoodslist != null) {
                    page++;
                }
                getGiftBusinessGoodslist();
                //加载完毕后
                if (isGrid == 1) {
                    floorgoods_grid.setloadMoreComplete();
                } else {
                    floorgoods_list.setloadMoreComplete();
                }
            }

        }, 500);
    }
}
