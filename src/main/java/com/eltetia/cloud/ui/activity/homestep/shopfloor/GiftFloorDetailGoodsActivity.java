/*
 * Shows one gift-floor goods item and lets the user buy it, add it to the cart, collect its shop
 * or chat with its seller. Data loads through a chain of callbacks: the goods detail reply starts
 * the comment, collect-state and description requests, the description reply starts the
 * recommended-goods request, and that reply starts the merchant request, which finally hands
 * everything to GiftFloorDetailGoodsAdapter. A TabLayout and the RecyclerView follow each other,
 * so a tab press scrolls the list and a finger scroll moves the tab indicator. A worker thread
 * runs a flash-sale countdown and posts its updates through mHandler. Adding to the cart plays a
 * fly-to-cart animation.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsInfo;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.bean.ShopFloorCollectinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.EaseCubicInterpolator;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftFloorDetailGoodsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Receiver returned by registerBroadcas for the single action registered in onCreate;
     * onDestroy unregisters it, so it must be set before the activity can be destroyed.
     */
    SupportActivity.BaseBroadCase baseBroadCase;
    private ImageView live_fanhui_jiantou, floordetail_collect;
    private LinearLayout top_scrolllinear;
    /**
     * Goods id from the intent; getLongExtra falls back to the field's current value, 0, so a
     * missing extra requests goods 0.
     */
    private long fgoodsid;
    private FrameLayout fl_addcaranim;
    private RelativeLayout gd_backrela;
    private TextView startanima, tv_shopping, tv_fgbuy, tv_exchange;
    private LatLng latLng;
    private RecyclerView recyclerview;
    private TextView tv_fgnum, tv_fgshopcar;
    private RelativeLayout rl_shopping, floordetail_rela;
    private RelativeLayout unopenbuy_rela;
    /**
     * Hours (days folded in), minutes and seconds of the countdown; they are written only on the
     * main thread, from runnables posted by TimeCount.
     */
    public TextView freetime_1, freetime_2, freetime_3;
    private GiftFloorDetailGoodsAdapter adapter;
    /**
     * isgift defaults to 0 and is read only by the cart click, where 1 turns on the own-goods
     * check; iscollect 0 means not collected, and any other value makes the collect click delete.
     */
    private int isgift, iscollect;
    private TabLayout tv_sort_txt;

    /**
     * Starts as an empty object, so click handlers read an empty object rather than null until the
     * detail reply replaces it.
     */
    private GiftBusinessGoodsInfo detailinfo = new GiftBusinessGoodsInfo();
    private GoodsDescribe describeInfo = new GoodsDescribe();
    /**
     * Recommended goods, cleared and refilled in place by getFsGoodslist before being passed to
     * the adapter.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    /**
     * orderlist and carbean are reused across buy clicks; orderlist is cleared and carbean
     * refilled each time, so every order carries exactly one entry.
     */
    private List<FShoppingCarBean> orderlist = new ArrayList<>();
    FShoppingCarBean carbean = new FShoppingCarBean();
    /**
     * Stays null until the merchant reply arrives; getCommentlist uses null to tell whether the
     * adapter has been given the page's data yet.
     */
    GiftBusinessInfo giftgoodsinfo;

    /**
     * Section types handed to the adapter's constructor; it starts empty and initParam appends
     * four types once the merchant reply arrives.
     */
    private List<Integer> typeList = new ArrayList<>();
    /**
     * Created during construction on the main thread, so it uses the main looper; TimeCount posts
     * all view updates through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set on a finger press and cleared by a tab selection; onScrolled syncs tabs and the header
     * only while it is true, so a scroll started by a tab does not move the tabs back.
     */
    private boolean isRecyclerScroll;
    private List<String> strings;
    /**
     * First visible position seen on the previous scroll callback; the tab indicator moves only
     * when this changes.
     */
    private int lastPos;
    /**
     * canScroll and scrollToPosition hold a pending second step of moveToPosition for targets that
     * were below the screen.
     */
    private boolean canScroll;
    private int scrollToPosition;

    /**
     * Seconds left in the countdown; the worker thread decrements it and the posted runnables read
     * it.
     */
    int time = 0;
    /**
     * Volatile so the write in onDestroy is seen by the worker loop on its next check.
     */
    private volatile boolean countStopped;
    /**
     * Passed as the second argument of the comment list request, 0 as set here.
     */
    private int type = 0;
    private int sort = 0;
    /**
     * price through listlevelThree are the fixed filter arguments of the recommended-goods
     * request: -1 for price and stock, 0 for both price bounds, level one 14 and -2 for the two
     * lower levels.
     */
    private int price = -1;
    private int stock = -1;
    private int minPrice = 0;
    private int maxPrice = 0;
    private int listlevelOne = 14;
    private int listlevelTwo = -2;
    private int listlevelThree = -2;
    /**
     * Shared by both scroll listeners and moveToPosition, which need its first and last visible
     * positions.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * 商品的三级分类，以逗号分隔
     */
    String levelstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_floordetailgoods2);
        baseBroadCase = registerBroadcas(new String[]{"cloud_chat_gift_send"});
        // getExtras() is read directly, so this screen expects an extras bundle; latLng is later
        // forwarded to the confirm-order screen.
        latLng = getIntent().getExtras().getParcelable("latLng");
        fgoodsid = getIntent().getLongExtra("fgoodsid", fgoodsid);
        isgift = getIntent().getIntExtra("isgift", 0);
        floordetail_rela = findViewById(R.id.floordetail_rela);
        live_fanhui_jiantou = findViewById(R.id.live_fanhui_jiantou);
        live_fanhui_jiantou.setOnClickListener(this);
        floordetail_collect = findViewById(R.id.floordetail_collect);
        floordetail_collect.setOnClickListener(this);
        top_scrolllinear = findViewById(R.id.top_scrolllinear);
        tv_sort_txt = findViewById(R.id.tv_sort_txt);
        gd_backrela = findViewById(R.id.gd_backrela);
        gd_backrela.setOnClickListener(this);
        startanima = findViewById(R.id.startanima);
        fl_addcaranim = findViewById(R.id.fl_addcaranim);
        tv_fgnum = findViewById(R.id.tv_fgnum);
        tv_shopping = findViewById(R.id.tv_shopping);
        tv_fgbuy = findViewById(R.id.tv_fgbuy);
        tv_fgbuy.setOnClickListener(this);
        tv_fgshopcar = findViewById(R.id.tv_fgshopcar);
        tv_fgshopcar.setOnClickListener(this);
        tv_exchange = findViewById(R.id.tv_exchange);
        tv_exchange.setVisibility(View.VISIBLE);
        tv_exchange.setOnClickListener(this);
        rl_shopping = findViewById(R.id.rl_shopping);
        rl_shopping.setOnClickListener(this);

        unopenbuy_rela = findViewById(R.id.unopenbuy_rela);
        freetime_3 = findViewById(R.id.freetime_3);
        freetime_2 = findViewById(R.id.freetime_2);
        freetime_1 = findViewById(R.id.freetime_1);
        recyclerview = findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is attached before any data arrives; it gets its content later through
        // getDiscribInfo in the merchant callback.
        adapter = new GiftFloorDetailGoodsAdapter(this, typeList, 1);
        recyclerview.setAdapter(adapter);


        // One tab per entry of R.array.floortop_sort; a tab's index is used directly as an adapter
        // position by moveToPosition and compared with list positions in onScrolled.
        String[] tabTitles = getResources().getStringArray(R.array.floortop_sort);
        strings = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            strings.add(tabTitles[i]);
        }

        for (String a : strings) {
            tv_sort_txt.addTab(tv_sort_txt.newTab().setText(a));
        }
        // The detail chain and the cart count request start together and complete in whatever
        // order their replies arrive.
        findFSGoodsinfo(fgoodsid);
        findFSGoodsNum();
        // Returning false leaves the touch to the RecyclerView; the listener only marks that the
        // next scrolls come from the user.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    // Example: with the first visible item at 0, floordetail_rela is shown and the
                    // tab bar hidden; at position 2 the tab indicator moves to tab 2 and the two
                    // swap.
                    int visibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != visibleItemPosition) {
                        tv_sort_txt.setScrollPosition(visibleItemPosition, 0, true);
                    }
                    lastPos = visibleItemPosition;
                    if (lastPos == 0) {
                        floordetail_rela.setVisibility(View.VISIBLE);
                        top_scrolllinear.setVisibility(View.GONE);
                    } else {
                        floordetail_rela.setVisibility(View.GONE);
                        top_scrolllinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        tv_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Clearing the flag keeps onScrolled from moving the indicator while the list
                // scrolls toward the chosen section.
                isRecyclerScroll = false;
                moveToPosition(linearLayoutManager, recyclerview, pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs the pending second step of moveToPosition on the next scroll-state change, then
        // clears canScroll so it runs only once.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(linearLayoutManager, recyclerView, scrollToPosition);
                }
            }
        });


    }

    /**
     * Scrolls so item n ends at the top of the list. A target above the screen is reached by
     * smoothScrollToPosition, which stops with it at the top; a visible target is scrolled by its
     * child's top offset; a target below the screen is first brought in (it stops at the bottom)
     * and then aligned by a second call. Example: first 0, last 1, n 3 takes the last branch;
     * after the scroll state changes, item 3 is visible and the middle branch aligns it.
     */
    private void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Children are indexed from the first visible item, so with first 2 and n 4 the child
            // at index 2 is item 4, and scrolling by its top puts it at the top edge.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            scrollToPosition = n;
            canScroll = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the flag first lets the worker loop exit within about one sleep; removing
        // callbacks drops countdown updates already posted.
        countStopped = true;
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        // Any broadcast delivered here, only the action registered in onCreate, closes this
        // screen.
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 商品详情
     */
    private void findFSGoodsinfo(long goodsid) {
        // Start of the load chain; nothing else on the page is requested until this reply supplies
        // the goods, detail and shop ids.
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.getGiftBusinessGoods(String.valueOf(goodsid), new BaseCallBack<BaseResponse<GiftBusinessGoodsInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GiftBusinessGoodsInfo> model) {
                super.onSuccess(model);
                System.out.println("----------detailinfo-----" + model.getData().getId());
                detailinfo = model.getData();
                // Comments are requested right away and run beside the rest of the chain, so they
                // can arrive before or after the merchant reply.
                getCommentlist(detailinfo.getId());
                // franco 1 hides the cart button and sets the buy button by sale time and stock;
                // any other value shows the cart button and a plain buy label.
                if (detailinfo.getFranco() == 1) {
                    tv_fgshopcar.setVisibility(View.GONE);
                    String freeTime = detailinfo.getSellTypeTime();
                    try {
                        // When DateTimeUtils.jisuan returns true the button shows the waiting
                        // state, the countdown panel is shown, and TimeCount counts down from the
                        // seconds returned by getfreeTimeInterval.
                        if (DateTimeUtils.jisuan(freeTime)) {
                            tv_fgbuy.setBackgroundColor(Color.parseColor("#adadad"));
                            tv_fgbuy.setText("等待抢购");
                            unopenbuy_rela.setVisibility(View.VISIBLE);
                            time = new DateTimeUtils().getfreeTimeInterval(freeTime);
                            new Thread(new TimeCount()).start();
                        } else {
                            // Stock of 0 or below shows the sold-out state; either way the
                            // countdown panel is hidden, which the buy click later reads as sale
                            // open.
                            if (detailinfo.getStock() <= 0) {
                                tv_fgbuy.setBackgroundResource(R.drawable.background_unopen_rushbuy);
                                tv_fgbuy.setText("已抢完");
                                unopenbuy_rela.setVisibility(View.GONE);
                            } else {
                                tv_fgbuy.setBackgroundColor(Color.parseColor("#fd5924"));
                                tv_fgbuy.setText("立即抢购");
                                unopenbuy_rela.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    tv_fgshopcar.setVisibility(View.VISIBLE);
                    tv_fgbuy.setBackgroundResource(R.drawable.orange_btn_bg);
                    tv_fgbuy.setText("立即购买");
                }
                levelstr = detailinfo.getLevelOne() + "," + detailinfo.getLevelTwo() + "," + detailinfo.getLevelThree();
                //获取收藏信息
                getShopCollect(detailinfo.getShopFloorId());
                // Continues the chain: description, then recommendations, then merchant.
                findFSDescribeinfo(detailinfo.getDetailsId());
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);

            }
        });
    }

    private void getShopCollect(long shopfloorid) {
        ShopFloorContract presenter = new ShopFloorContract();
        // iscollect takes the server value even when it is neither 0 nor 1; in that case the icon
        // keeps its layout image while a click deletes the collection.
        presenter.getShopFloorCollect(SharedPreferencesControl.getInstance().getUserId2(), shopfloorid, new BaseCallBack<BaseResponse<ShopFloorCollectinfo>>() {
            @Override
            public void onSuccess(BaseResponse<ShopFloorCollectinfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    iscollect = model.getData().getIs();
                    if (model.getData().getIs() == 0) {
                        floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
                    } else if (model.getData().getIs() == 1) {
                        floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                    }
                }
            }
        });
    }

    /**
     * 商品描述信息
     */
    private void findFSDescribeinfo(long describeId) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // The description reply only stores its data and moves the chain on; the adapter receives
        // it in the merchant callback.
        presenter.FSGoodsDescribe(describeId, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> model) {
                super.onSuccess(model);
                describeInfo = model.getData();
                getFsGoodslist();
            }
        });
    }

    /**
     * 礼品商家信息
     */
    private void getGiftBusiness(long shopId) {
        ShopFloorContract presenter = new ShopFloorContract();

        // Only a status code of 0 feeds the adapter; any other reply leaves the list with no
        // sections.
        presenter.getGiftMerchant(shopId, new BaseCallBack<BaseResponse<GiftBusinessInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GiftBusinessInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    giftgoodsinfo = model.getData();
                    // initParam runs before the adapter is told about the new data, so the four
                    // section types exist when the list redraws.
                    initParam();
                    adapter.getDiscribInfo(detailinfo, giftgoodsinfo, describeInfo, fsgoodslist, model.getData().getSelling(), commentlist);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 更多推荐
     */
    private void getFsGoodslist() {
        System.out.println("-------levelstr------" + levelstr);
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // The request does not use levelstr or the current goods' levels; it always uses the fixed
        // filter fields.
        presenter.getFloorlist(1, 0, 0, price, stock, minPrice, maxPrice, listlevelOne, listlevelTwo, listlevelThree,
                -1, -1, -1, 1, 3, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Clearing in place keeps the same list object that is passed to the
                            // adapter, rather than a new one.
                            if (fsgoodslist != null && fsgoodslist.size() > 0) {
                                fsgoodslist.clear();
                            }
                            fsgoodslist.addAll(model.getData().getList());
                            // The merchant request is sent only after a successful recommendation
                            // reply, since the adapter needs both.
                            getGiftBusiness(detailinfo.getShopFloorId());
                        }
                    }
                });
    }

    /**
     * Comments returned by getCommentlist are appended here and this list is what the adapter
     * receives.
     */
    List<GiftGoodsCommentList.CommentList> commentlist = new ArrayList<>();

    private void getCommentlist(long goodsId) {
        System.out.println("----commentlist---homeShop-goodsCenter-api/findFloorCommentList/" + goodsId + "/" + type + "/1/2");
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // Arguments are the goods id, type, then 1 and 2, the same values the log line prints
        // after the path.
        presenter.getFloorCommentList(goodsId, type, 1, 2, new BaseCallBack<BaseResponse<GiftGoodsCommentList>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsCommentList> model) {
                super.onSuccess(model);
                System.out.println("----commentlist---homeShop-goodsCenter-api/findFloorCommentList/" + goodsId + "/" + type + "/1/2");
                if (model.getStatusCode() == 0) {
                    commentlist.addAll(model.getData().getList());
                    // The adapter keeps its own copy of the comments; once the merchant reply has
                    // handed it the page's data, the comments are handed to it again.
                    if (giftgoodsinfo != null) {
                        adapter.getDiscribInfo(detailinfo, giftgoodsinfo, describeInfo, fsgoodslist, giftgoodsinfo.getSelling(), commentlist);
                    }
                    System.out.println("-----commentlist--------" + commentlist.size());
                }
            }
        });
    }

    private void addFCollect() {
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", detailinfo.getShopFloorId());
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopFloorContract presenter = new ShopFloorContract();
        presenter.addBusinessCollect(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The icon and iscollect change only on a status code of 0, so a failed request
                // leaves the old state and the next click retries the same action.
                if (model.getStatusCode() == 0) {
                    iscollect = 1;
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5015);
                }
            }
        });
    }

    private void delshopCollect() {
        ShopFloorContract presenter = new ShopFloorContract();
        // Deletion is keyed by the shop floor id alone.
        presenter.delBusinessCollect(String.valueOf(detailinfo.getShopFloorId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    iscollect = 0;
                    floordetail_collect.setImageResource(R.mipmap.ld_btn_5014);
                }
            }
        });
    }

    /**
     * 购物车中的商品数量
     */
    private void findFSGoodsNum() {
        ShopFloorContract presenter = new ShopFloorContract();
        // Called once in onCreate and again after each successful cart addition.
        presenter.getFSCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A count of 0 hides the badge.
                    if (model.getData().getNum() > 0) {
                        tv_fgnum.setVisibility(View.VISIBLE);
                        // The cart label is enabled only when the count is positive; this method
                        // never disables it.
                        tv_shopping.setEnabled(true);
                        tv_fgnum.setText(model.getData().getNum() + "");
                    } else {
                        tv_fgnum.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 添加商品
     */
    private void addFGShopcart() {
        // Builds a cart entry of one unit for the current goods; every field comes from
        // detailinfo, so it needs the detail reply first.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("goodsId", detailinfo.getId());
            // shopFloorId is filled from the goods owner's user id, the same value the buy path
            // puts in setShopFloorId.
            jsonObject.put("shopFloorId", detailinfo.getUserId());
            jsonObject.put("goodsTitle", detailinfo.getGoodsTitle());
            // The image list is split even when a cover exists; the first segment is used only
            // when goodsCoverUrl is empty.
            String[] strings = detailinfo.getImgUrl().split(",");
            if (!TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {
                jsonObject.put("goodsCoverUrl", detailinfo.getGoodsCoverUrl());
            } else {
                jsonObject.put("goodsCoverUrl", strings[0]);
            }
            jsonObject.put("basicDescribe", detailinfo.getBasicDescribe());
            jsonObject.put("specs", detailinfo.getSpecs());
            // A non-zero discount sends the discount price; otherwise the list price is sent.
            if (detailinfo.getDiscount() != 0) {
                jsonObject.put("price", detailinfo.getDiscountPrice());
            } else {
                jsonObject.put("price", detailinfo.getPrice());
            }
            jsonObject.put("levelOne", detailinfo.getLevelOne());
            jsonObject.put("levelTwo", detailinfo.getLevelTwo());
            jsonObject.put("levelThree", detailinfo.getLevelThree());
            // Adds one unit per click.
            jsonObject.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShopFloorContract presenter = new ShopFloorContract();
        presenter.addFGShoppingCart(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The badge shows and the cart button is enabled at once; findFSGoodsNum then
                    // sets the badge to the server count.
                    findFSGoodsNum();
                    tv_fgnum.setVisibility(View.VISIBLE);
                    tv_shopping.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Purchase and cart actions require goods level one 14; other levels show the notice
        // dialog.
        switch (v.getId()) {
            case R.id.live_fanhui_jiantou:
            case R.id.gd_backrela:
                finish();
                break;
            case R.id.tv_fgbuy:
                if (detailinfo.getLevelOne() == 14) {
                    // The countdown panel is the gate: while it is visible the sale has not
                    // started, and it hides when TimeCount finishes.
                    if (unopenbuy_rela.getVisibility() == View.VISIBLE) {
                        ToastUtil.showToast2("倒计时结束后，即可开抢，请您耐心等待！");
                    } else {
                        // Buying your own goods is refused by comparing the goods owner with the
                        // logged-in user id.
                        if (detailinfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                            ToastUtil.showToast2("很抱歉，您自己不能购买自己的商品");
                        } else {
                            // With stock of 0 or below the click does nothing.
                            if (detailinfo.getStock() > 0) {
                                orderlist.clear();
                                carbean.setGoodsId(detailinfo.getId());
                                carbean.setGoodsTitle(detailinfo.getGoodsTitle());
                                carbean.setNumber(1);
                                carbean.setShopFloorId(detailinfo.getUserId());
                                carbean.setFranco(detailinfo.getFranco());
                                carbean.setDiscount(detailinfo.getDiscount());
                                if (!TextUtils.isEmpty(detailinfo.getGoodsCoverUrl())) {
                                    carbean.setGoodsCoverUrl(detailinfo.getGoodsCoverUrl());
                                } else {
                                    String[] strings = detailinfo.getImgUrl().split(",");
                                    carbean.setGoodsCoverUrl(strings[0]);
                                }
                                carbean.setSpecs(detailinfo.getSpecs());
                                if (detailinfo.getDiscount() != 0) {
                                    carbean.setPrice(detailinfo.getDiscountPrice());
                                } else {
                                    carbean.setPrice(detailinfo.getPrice());
                                }
                                orderlist.add(carbean);
                                Intent intent = new Intent(this, FSConfirmOrderActivity.class);
                                intent.putExtra("intentFrom", 1);
                                intent.putExtra("shopId", detailinfo.getUserId());
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("latLng", latLng);
                                intent.putExtras(bundle);
                                // ordermoney: discount price when a discount is set, else 0 for
                                // franco 1, else the list price. Example: discount 0 and franco 1
                                // give 0.
                                if (detailinfo.getDiscount() != 0) {
                                    intent.putExtra("ordermoney", detailinfo.getDiscountPrice());
                                } else if (detailinfo.getFranco() == 1) {
                                    intent.putExtra("ordermoney", 0);
                                } else {
                                    intent.putExtra("ordermoney", detailinfo.getPrice());
                                }
                                // orderlist is declared as a List, so the cast selects the
                                // Serializable overload of putExtra.
                                intent.putExtra("orderlist", (Serializable) orderlist);
                                intent.putExtra("franco", detailinfo.getFranco());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    nocontentdialog();
                }


                break;
            case R.id.tv_fgshopcar:
                if (detailinfo.getLevelOne() == 14) {
                    // The own-goods check runs only when isgift is 1; otherwise the animation and
                    // addition run for any user.
                    if (isgift == 1) {
                        if (detailinfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                            ToastUtil.showToast2("很抱歉，您自己不能购买自己的商品");
                        } else {
                            int[] addIconXy = new int[2];
                            startanima.getLocationInWindow(addIconXy);
                            String[] strings = detailinfo.getImgUrl().split(",");
                            // The flying image uses the video cover when there is one, else the
                            // first image of the list.
                            if (!TextUtils.isEmpty(detailinfo.getVideoCoverUrl())) {
                                showAddFoodAnim(detailinfo.getVideoCoverUrl(), addIconXy);
                            } else {
                                showAddFoodAnim(strings[0], addIconXy);
                            }
                            // The animation starts at once, before the server confirms the
                            // addition.
                            addFGShopcart();
                        }
                    } else {
                        int[] addIconXy = new int[2];
                        startanima.getLocationInWindow(addIconXy);
                        String[] strings = detailinfo.getImgUrl().split(",");
                        if (!TextUtils.isEmpty(detailinfo.getVideoCoverUrl())) {
                            showAddFoodAnim(detailinfo.getVideoCoverUrl(), addIconXy);
                        } else {
                            showAddFoodAnim(strings[0], addIconXy);
                        }
                        addFGShopcart();
                    }
                } else {
                    nocontentdialog();
                }
                break;
            case R.id.floordetail_collect:
                // Toggles on the last known state; until getShopCollect answers, iscollect is 0
                // and a click adds.
                if (iscollect == 0) {
                    addFCollect();
                } else {
                    delshopCollect();
                }
                break;
            case R.id.tv_exchange:
                // Opens a chat with the goods owner, passed as a FriendBean under the FRIEND_BEAN
                // key.
                Intent intent = new Intent(this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setProType(detailinfo.getProTypeId());
                friendBean.setName(detailinfo.getName());
                friendBean.setHead(detailinfo.getHead());
                friendBean.setFriendId(detailinfo.getUserId() + "");
                friendBean.setHouseNumber(detailinfo.getHouseNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_shopping:
                // Opens the shop floor home screen with selecttag 2, intent_from 1 and
                // isShowsearch 1.
                Intent intent2 = new Intent(this, ShopFloorHomeActivity.class);
                intent2.putExtra("selecttag", 2);
                intent2.putExtra("intent_from", 1);
                intent2.putExtra("isShowsearch", 1);
                startActivity(intent2);
                break;
            default:

                break;
        }
    }


    /**
     * Consumes the first back press (repeat count 0) so the dialog stays open; repeated key events
     * fall through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Together with setCanceledOnTouchOutside(false) and keylistener, the dialog closes only
     * through its button.
     */
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(this);
        maindialog.setmaintxt("此类商品只可体验，目前只有礼品类商品可以购买。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        // The width is set after show(), since the window's attributes are changed here and
        // applied with setAttributes.
        WindowManager.LayoutParams params = maindialog.getWindow().getAttributes();
        int dp = Common.dip2px(this, 290);
        params.width = dp;
        maindialog.getWindow().setAttributes(params);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    /**
     * 购物车图标在屏幕上的位置，动画终点
     */
    private int[] xylocation = new int[2];
    /**
     * 所有执行动画的view
     */
    private List<ImageView> mAnimViews = new ArrayList<>();

    /**
     * Runs on a worker thread and posts UI updates to the main thread through mHandler. It stops
     * when time reaches 0 or the activity is destroyed, and then hides the countdown panel.
     */
    class TimeCount implements Runnable {

        @Override
        public void run() {
            // Each pass decrements, posts one display update and sleeps a second; the loop ends
            // when time reaches 0 or countStopped is set.
            while (time > 0 && !countStopped) {
                time--;
                // The posted runnable reads time when it runs on the main thread, not when it was
                // posted, so a late update shows the newer value.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int hour = 0;
                        int minute = 0;
                        int second = 0;
                        int day = 0;
                        if (time >= 0) {
                            // Example: time 90061 gives day 1, hour 1, minute 1, second 1, shown
                            // as "25", "1" and "01". Days are folded into the hour field.
                            day = time / (60 * 60 * 24);
                            hour = (time % (60 * 60 * 24) / (60 * 60));
                            minute = (time % (60 * 60) / (60));
                            second = (time % (60));
                            System.out.println("-------倒计时----------" + day + "//" + hour + "//" + minute + "//" + second);
                            freetime_1.setText(String.valueOf(day * 24 + hour));
                            freetime_2.setText(String.valueOf(minute));
                            // Seconds are padded to two digits; minutes are not.
                            if (second < 10) {
                                freetime_3.setText("0" + second);
                            } else if (second >= 10) {
                                freetime_3.setText(String.valueOf(second));
                            }
                        }

                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Hides the panel when the loop ends, both when the count runs out and when
            // countStopped is set; the buy click then treats the sale as open.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    unopenbuy_rela.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * 动画执行时间
     */
    private final int ANIM_DURATION = 700;
    /**
     * Created lazily on the first animation and reused after.
     */
    private RequestManager glide;

    /**
     * 执行动画的方法
     */
    public void showAddFoodAnim(String url, int[] addIconXy) {
        // Animates a small round copy of the goods image from addIconXy to the cart, reusing a
        // hidden view from mAnimViews when one is free so views are not added for every click.
        ImageView iv = null;
        // The cart's screen position is read once, the first time; it is read again only while its
        // x stays 0.
        if (xylocation[0] == 0) {
            /**
             * 终点的位置
             */
            rl_shopping.getLocationOnScreen(xylocation);
        }
        boolean haveAnimIv = false;
        //复用列表中已隐藏的view，没有则新建
        for (int i = 0; i < mAnimViews.size(); i++) {
            // A view whose animation has ended is INVISIBLE, so isShown() is false and it can be
            // reused.
            if (!mAnimViews.get(i).isShown()) {
                iv = mAnimViews.get(i);
                haveAnimIv = true;
                break;
            }
        }
        if (!haveAnimIv) {
            iv = new ImageView(this);
            // New views are 25dp square, added to fl_addcaranim and kept in mAnimViews for reuse.
            iv.setLayoutParams(new FrameLayout.LayoutParams(Common.dip2px(this, 25), Common.dip2px(this, 25)));
            fl_addcaranim.addView(iv);
            mAnimViews.add(iv);
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (iv != null) {
            // The url is prefixed with FileHttpHelper.qiniuHostUrl before Glide loads it, cropped
            // to a circle.
            glide.load(FileHttpHelper.qiniuHostUrl + url)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(iv);
            iv.setVisibility(View.VISIBLE);
            // The start point is 10dp above the anchor view's window position.
            startAddFoodAnim(iv, addIconXy[0], addIconXy[1] - Common.dip2px(this, 10));
        }
    }

    /**
     * Moves iv along a curve to the cart over ANIM_DURATION and makes it invisible at the end; the
     * cart view briefly shrinks at the same time.
     */
    private void startAddFoodAnim(final ImageView iv, float startAnimX, float startAnimY) {
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        // From API 21 one animator drives both translations along a Path; older versions use
        // separate X and Y animators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.moveTo(startAnimX, startAnimY);
            // The first control point pulls the curve 120px left and 200px up of the start; the
            // end is 10dp right of the cart's x at the cart's y.
            path.cubicTo(startAnimX - 120, startAnimY - 200, xylocation[0] - 50, startAnimY + 150,
                    xylocation[0] + Common.dip2px(this, 10), xylocation[1]);
            ObjectAnimator mAnimatorX =
                    ObjectAnimator.ofFloat(iv, "translationX", "translationY", path);
            mAnimatorX.setInterpolator(new EaseCubicInterpolator(0, 0.15f, 1, 0.0f));
            set.play(mAnimatorX);
            set.start();
        } else {
            ObjectAnimator mAnimatorX =
                    ObjectAnimator.ofFloat(iv, "translationX", startAnimX, xylocation[0] + Common.dip2px(this, 10));
            mAnimatorX.setDuration(ANIM_DURATION);
            mAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            // Y rises 200px above the start before falling to the cart, while X moves straight
            // across.
            ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(iv, "translationY", startAnimY, startAnimY - 200, xylocation[1]);
            mAnimatorY.setInterpolator(new EaseCubicInterpolator(0, 0.44f, 0.99f, 0.66f));
            mAnimatorY.setDuration(ANIM_DURATION);
            set.play(mAnimatorX).with(mAnimatorY);
            set.start();
        }

        // Shrinks the cart to 0.8 around its centre over 300ms, with no repeat, as the item flies
        // in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);//设置动画持续时间
        scaleAnimation.setRepeatCount(0);//设置重复次数
        rl_shopping.startAnimation(scaleAnimation);

        // Added after start(), which still catches the end; INVISIBLE there frees the view for
        // reuse.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

        });
    }

    /**
     * Appends the four section types 1 to 4 to typeList; each call adds four more entries.
     */
    private void initParam() {
        typeList.add(1);
        typeList.add(2);
        typeList.add(3);
        typeList.add(4);
    }
}
