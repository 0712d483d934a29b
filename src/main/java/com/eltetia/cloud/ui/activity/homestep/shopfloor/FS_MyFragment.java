/*
 * Builds the "my" page of the shop floor section and changes its content by mode. onCreateView
 * binds the views and wires click handlers that open order, after-sales, comment, collection,
 * history, card and shop screens. It then loads the first page of a two-column goods grid.
 * intentFrom, read from the fragment arguments, picks the mode: 1 hides the order card and loads
 * goods through getFloorlist; any other value shows the card and loads through getRecommendList.
 * Each onResume refreshes the open-shop button, both order-count badge sets and the collect/browse
 * numbers. The goods list and page counter carry over between loads.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CLnumberInfo;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.SFordersCountBean;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.isOpenGiftBusiness;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.xRecyclerView.XNoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家铺---我的
 */
public class FS_MyFragment extends BaseFragment implements XNoHeadRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * Root of the inflated layout; every findViewById in onCreateView searches under it.
     */
    private View view;
    private RelativeLayout myfanhui_rela;
    private LinearLayout myfs_msglinear, myfs_orderlinear, myfs_toollinear, myfs_collectlinear, myfs_browselinear, myfs_cardlinear, myfs_giftorderlinear;
    /**
     * This field and the filter fields down to listlevelThree are passed in a fixed order to
     * getFloorlist in mode 1. None of them is reassigned in this class, so every request sends
     * these starting values.
     */
    private int discount = 0;
    private int sort = 0;
    private int price = -1;
    private int stock = -1;
    private int minPrice = 0;
    private int maxPrice = 0;
    private int listlevelOne = 14;
    private int listlevelTwo = -2;
    private int listlevelThree = -2;
    /**
     * Page number sent with both goods requests. It starts at 1, onLoadMore raises it and nothing
     * here resets it, so each request asks for the next page.
     */
    private int page = 1;
    /**
     * Mode flag taken from the "intentFrom" argument. getInt gives 0 when the key is absent, which
     * selects the non-gift branch everywhere.
     */
    private int intentFrom;
    /**
     * Stays null until setLatLng is called. It is read when the adapter is built, when gift-order
     * screens are opened and when shop screens are opened.
     */
    private LatLng latLng;
    private CardView myorder_card;
    private TextView myfs_msg, myfs_collect, myfs_browse, myfs_card, fscomment_textnum, myfsgiftorder_num2, myfsgiftorder_num3, myfsgiftorder_num4, myfsgiftorder_num6, myfsgiftorder_num5, myfsorder_num1, myfsorder_num2, myfsorder_num3, myfsorder_num4, myfsorder_num5, myfsgiftorder_num1,comment_textnum;
    private RelativeLayout myfsorder_rela1, myfsorder_rela2, myfsorder_rela3, myfsorder_rela4, myfsorder_rela5, myfsorder_rela6, myfsorder_rela7;
    private RelativeLayout myfsgiftorder_rela1, myfsgiftorder_rela2, myfsgiftorder_rela3, myfsgiftorder_rela4, myfsgiftorder_rela5, myfsgiftorder_rela6, myfsgiftorder_rela7;
    private XNoHeadRecycleView mylike_goodsrecycle;
    private GridLayoutManager mylikeManager;
    private MainFGGridAcdapter mylikeadapter;
    /**
     * Goods from every page loaded so far. Each successful response is appended, and the whole
     * list, not just the new page, is handed to the adapter.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    private ImageView iv_myfloorstore, freeopenfloor_img;
    private TextView myfloorstore_name;
    /**
     * Replaced by each getMyShopList response. The open-shop click listener reads this field when
     * tapped, so it acts on the newest response.
     */
    private List<ShopFloorInfo> shopFloorlist = new ArrayList<>();
    /**
     * Shop-open flag from isGiftBusiness. Zero selects the "not opened" image and destination; any
     * other value selects the other.
     */
    private long isgiftbusiness;
    /**
     * Holds the latest order-count response. Both count requests write it, so it keeps whichever
     * answer came last; it is read only inside that callback.
     */
    SFordersCountBean cuntlist = new SFordersCountBean();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.us_fsmyfragment, container, false);
        // getArguments() must return a Bundle, or this line throws before any view is set up.
        intentFrom = getArguments().getInt("intentFrom");
        myfanhui_rela = view.findViewById(R.id.myfanhui_rela);
        // The back row closes the whole host activity, not just this fragment.
        myfanhui_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        myorder_card = view.findViewById(R.id.myorder_card);
        iv_myfloorstore = view.findViewById(R.id.iv_myfloorstore);
        myfloorstore_name = view.findViewById(R.id.myfloorstore_name);
        myfs_msglinear = view.findViewById(R.id.myfs_msglinear);
        myfs_msglinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with fragid set to -1.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("fragid", -1);
                startActivity(intent);
            }
        });
        myfs_msg = view.findViewById(R.id.myfs_msg);

        myfs_collectlinear = view.findViewById(R.id.myfs_collectlinear);
        myfs_collect = view.findViewById(R.id.myfs_collect);
        myfs_browselinear = view.findViewById(R.id.myfs_browselinear);
        myfs_browse = view.findViewById(R.id.myfs_browse);
        myfs_cardlinear = view.findViewById(R.id.myfs_cardlinear);
        myfs_cardlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FloorCardActivity.class);
                startActivity(intent);
            }
        });
        myfs_card = view.findViewById(R.id.myfs_card);
        freeopenfloor_img = view.findViewById(R.id.freeopenfloor_img);
        myfsorder_num1 = view.findViewById(R.id.myfsorder_num1);
        myfsorder_num2 = view.findViewById(R.id.myfsorder_num2);
        myfsorder_num3 = view.findViewById(R.id.myfsorder_num3);
        myfsorder_num4 = view.findViewById(R.id.myfsorder_num4);
        myfsorder_num5 = view.findViewById(R.id.myfsorder_num5);

        myfsgiftorder_num1 = view.findViewById(R.id.myfsgiftorder_num1);
        myfsgiftorder_num2 = view.findViewById(R.id.myfsgiftorder_num2);
        myfsgiftorder_num3 = view.findViewById(R.id.myfsgiftorder_num3);
        myfsgiftorder_num4 = view.findViewById(R.id.myfsgiftorder_num4);
        myfsgiftorder_num5 = view.findViewById(R.id.myfsgiftorder_num5);
        myfsgiftorder_num6 = view.findViewById(R.id.myfsgiftorder_num6);
        comment_textnum = view.findViewById(R.id.comment_textnum);

        myfs_collectlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FloorCollectActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        myfs_browselinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FloorCollectActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        myfs_orderlinear = view.findViewById(R.id.myfs_orderlinear);
        // The "all orders" row shares MyFloorClick, which picks the target screen by the clicked
        // view's id.
        myfs_orderlinear.setOnClickListener(new MyFloorClick());
        myfs_toollinear = view.findViewById(R.id.myfs_toollinear);
        myfs_toollinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Avatar URL is RetrofitHelper.imghostUrl, a slash, and the head value from the cached
        // main-home bean, cropped to a circle. Glide is given the application context, so the load
        // follows the application's lifecycle rather than this fragment's.
        Glide.with(getContext().getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply(new RequestOptions().circleCrop()).into(iv_myfloorstore);
        myfloorstore_name.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());


        //订单1
        myfsorder_rela1 = view.findViewById(R.id.myfsorder_rela1);
        myfsorder_rela2 = view.findViewById(R.id.myfsorder_rela2);
        myfsorder_rela3 = view.findViewById(R.id.myfsorder_rela3);
        myfsorder_rela4 = view.findViewById(R.id.myfsorder_rela4);
        myfsorder_rela5 = view.findViewById(R.id.myfsorder_rela5);
        myfsorder_rela7 = view.findViewById(R.id.myfsorder_rela7);
        myfsorder_rela6 = view.findViewById(R.id.myfsorder_rela6);
        // Each row gets its own MyFloorClick instance; the instance keeps only the Intent from its
        // most recent click.
        myfsorder_rela1.setOnClickListener(new MyFloorClick());
        myfsorder_rela2.setOnClickListener(new MyFloorClick());
        myfsorder_rela3.setOnClickListener(new MyFloorClick());
        myfsorder_rela4.setOnClickListener(new MyFloorClick());
        myfsorder_rela5.setOnClickListener(new MyFloorClick());
        myfsorder_rela6.setOnClickListener(new MyFloorClick());
        myfsorder_rela7.setOnClickListener(new MyFloorClick());
        fscomment_textnum = view.findViewById(R.id.fscomment_textnum);
        //礼品订单
        myfs_giftorderlinear = view.findViewById(R.id.myfs_giftorderlinear);
        myfs_giftorderlinear.setOnClickListener(new MyFloorClick());

        myfsgiftorder_rela1 = view.findViewById(R.id.myfsgiftorder_rela1);
        myfsgiftorder_rela2 = view.findViewById(R.id.myfsgiftorder_rela2);
        myfsgiftorder_rela3 = view.findViewById(R.id.myfsgiftorder_rela3);
        myfsgiftorder_rela4 = view.findViewById(R.id.myfsgiftorder_rela4);
        myfsgiftorder_rela5 = view.findViewById(R.id.myfsgiftorder_rela5);
        myfsgiftorder_rela6 = view.findViewById(R.id.myfsgiftorder_rela6);
        myfsgiftorder_rela7 = view.findViewById(R.id.myfsgiftorder_rela7);


        // The gift rows use the same listener class; their cases also put latLng's coordinates
        // into the Intent.
        myfsgiftorder_rela1.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela2.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela3.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela4.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela5.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela6.setOnClickListener(new MyFloorClick());
        myfsgiftorder_rela7.setOnClickListener(new MyFloorClick());
        mylike_goodsrecycle = view.findViewById(R.id.mylike_fsrecycle);
        // Two columns per row in the goods grid.
        mylikeManager = new GridLayoutManager(getActivity(), 2);
        mylike_goodsrecycle.setNestedScrollingEnabled(false);
        mylike_goodsrecycle.setLayoutManager(mylikeManager);
        mylike_goodsrecycle.setLoadMoreEnabled(true);
        // Load-more events from the grid come back to onLoadMore below.
        mylike_goodsrecycle.setRefreshAndLoadMoreListener(this);
        // The adapter gets the mode and the latLng value held at this moment, so a later setLatLng
        // call changes only the field, not the adapter.
        mylikeadapter = new MainFGGridAcdapter(intentFrom, getActivity(), latLng);
        mylike_goodsrecycle.setAdapter(mylikeadapter);

        // Mode 1 hides the normal-order card and loads goods with the filter fields; other modes
        // show the card and load recommended goods.
        if (intentFrom == 1) {
            myorder_card.setVisibility(View.GONE);
            getFsGoodslist2();
        } else {
            myorder_card.setVisibility(View.VISIBLE);
            getFsGoodslist();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so a shop opened or an order changed in another
        // screen shows up here.
        super.onResume();
        // Mode 1 checks for a gift shop; other modes query the user's own shop list. Either path
        // swaps the open-shop image and its click target.
        if (intentFrom == 1) {
            isGiftBusiness(SharedPreferencesControl.getInstance().getUserId2());
        } else {
            getMyShopList();
        }
        // Both requests share one callback shape and write the same cuntlist field; each updates
        // only the badges for its own shopType.
        getFsordersCount(0);
        getFsordersCount(1);
        // Refreshes the collect and browse numbers on every resume.
        findCLnumberInfo();
    }

    /**
     * Returns the location last stored by setLatLng, or null if it was never set.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Stores the location used by the intents built in the click handlers; the adapter keeps the
     * value it was given in onCreateView.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Waits 1000 ms on a Handler bound to the calling thread's Looper before asking for the
        // next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fsgoodslist is set once at declaration and never reassigned, so this check
                // passes and page goes up by one each time, e.g. 1 to 2 on the first load-more.
                if (fsgoodslist != null) {
                    page = page + 1;
                }
                if (intentFrom == 1) {//礼品商圈
                    getFsGoodslist2();
                } else {
                    getFsGoodslist();
                }
                // Marks loading as finished right after the request is sent, before its response
                // comes back.
                mylike_goodsrecycle.setloadMoreComplete();
            }
        }, 1000);
    }


    //我的(我的商家铺)
    private class MyFloorClick implements View.OnClickListener {
        /**
         * Reused by each click; every case that opens a screen assigns a new Intent first.
         */
        Intent intent;

        @Override
        public void onClick(View v) {
            // Normal-order rows 1 to 4 send ordersType 0 to 3, and the "all" row sends -1. Gift
            // rows send their own values (0, 9, 2, 1, 8, and -1 for "all"), so the same row number
            // can carry a different code.
            switch (v.getId()) {
                //全部订单
                case R.id.myfs_orderlinear:
                    intent = new Intent(getActivity(), MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", -1);
                    // The request goes through the host activity with code 100, so the result
                    // reaches the activity's onActivityResult; this fragment's handler sees it
                    // only if the host passes it on.
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela1://待付款
                    intent = new Intent(getActivity(), MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", 0);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela2://待发货
                    intent = new Intent(getActivity(), MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", 1);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela3://待收货
                    intent = new Intent(getActivity(), MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", 2);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela4:
                    intent = new Intent(getActivity(), MyFloorOrderActivity.class);
                    intent.putExtra("ordersType", 3);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela5://退货
                // Rows 5 and 6 both open AfterSalesActivity with no extras.
                case R.id.myfsorder_rela6://退货
                    intent = new Intent(getActivity(), AfterSalesActivity.class);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsorder_rela7://评价
                    intent = new Intent(getActivity(), FSCommentCenterActivity.class);
                    // Started from the fragment without a request code, so closing the comment
                    // screen triggers no count refresh.
                    startActivity(intent);

                    break;

                case R.id.myfs_giftorderlinear://全部礼品订单
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", -1);
                    // Reads longitude and latitude from the latLng field at click time.
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsgiftorder_rela1://待付款
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", 0);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsgiftorder_rela2://待发货
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    // The gift "to ship" row sends 9, while the matching normal row sends 1.
                    intent.putExtra("ordersType", 9);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsgiftorder_rela3://待收货
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", 2);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsgiftorder_rela4://待提货
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", 1);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                // Gift row 5 has a listener but this case does nothing when tapped.
                case R.id.myfsgiftorder_rela5:
                    break;
                case R.id.myfsgiftorder_rela6://已取消
                    intent = new Intent(getActivity(), MyGiftFloorOrderActivity.class);
                    intent.putExtra("ordersType", 8);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("latitude", latLng.latitude);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.myfsgiftorder_rela7://评价
                    // The gift comment row opens CommentCenterActivity, a different screen from
                    // the normal row's FSCommentCenterActivity.
                    intent = new Intent(getActivity(), CommentCenterActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    //获取统计
    private void findCLnumberInfo() {
        // Each call makes a new presenter; the callback writes the result straight into the two
        // labels.
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        shopFloorPresenter.getCLnumberInfo(new BaseCallBack<BaseResponse<CLnumberInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CLnumberInfo> model) {
                super.onSuccess(model);
                // Only status 0 updates the labels; any other status leaves the previous numbers
                // showing.
                if (model.getStatusCode() == 0) {
                    myfs_collect.setText(model.getData().getCollect() + "");
                    myfs_browse.setText(model.getData().getLook() + "");
                }
            }
        });
    }

   //商家铺商圈数据
    private void getFsGoodslist() {
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // Sends 0, 2, the literal text "null", the current page and a page size of 10.
        shopFloorPresenter.getRecommendList(0,
                2,
                "null",
                page,
                10, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Appends this page before the size check. Once any page has added
                            // items the list stays non-empty, so the grid is hidden only while
                            // nothing has loaded yet.
                            fsgoodslist.addAll(model.getData().getList());
                            if (fsgoodslist != null && fsgoodslist.size() > 0) {
                                mylike_goodsrecycle.setVisibility(View.VISIBLE);
                                // initData receives the whole accumulated list, not just the new
                                // page.
                                mylikeadapter.initData(fsgoodslist);
                                mylike_goodsrecycle.setLoadMoreEnabled(true);
                            } else {
                                mylike_goodsrecycle.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    //礼品商圈数据
    private void getFsGoodslist2() {
        // Prints the three level filters to standard output before each request.
        System.out.println("----\u793c\u54c1\u5546\u57ce---------" + listlevelOne + "/" + listlevelTwo + "/" + listlevelThree);
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // Sends 1, then the filter fields, three -1 values, the current page and a page size of
        // 20.
        shopFloorPresenter.getFloorlist(1,
                sort,
                discount,
                price,
                stock,
                minPrice,
                maxPrice,
                listlevelOne,
                listlevelTwo,
                listlevelThree,
                -1,
                -1,
                -1,
                page,
                20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Unlike getFsGoodslist, this path never hides the grid when the list
                            // is empty.
                            fsgoodslist.addAll(model.getData().getList());
                            mylikeadapter.initData(fsgoodslist);
                            mylike_goodsrecycle.setLoadMoreEnabled(true);
                        }
                    }
                });
    }


    //订单数量   --- 普通0  礼品1
    private void getFsordersCount(int shopType) {
        // shopType 0 fills the normal-order badges and 1 fills the gift-order badges; the requests
        // are independent and may finish in either order.
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        shopFloorPresenter.getSFordersCount(shopType, new BaseCallBack<BaseResponse<SFordersCountBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFordersCountBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Overwrites the shared field; the branches below read only this response.
                    cuntlist = model.getData();
                    if (shopType == 0) {

                        //待付款
                        if (cuntlist.getOrderCont1() > 0) {
                            myfsorder_num1.setVisibility(View.VISIBLE);
                            myfsorder_num1.setText(cuntlist.getOrderCont1() + "");
                        } else {
                            myfsorder_num1.setVisibility(View.GONE);
                        }
                        //待发货
                        if (cuntlist.getOrderCont2() > 0) {
                            myfsorder_num2.setVisibility(View.VISIBLE);
                            myfsorder_num2.setText(cuntlist.getOrderCont2() + "");
                        } else {
                            myfsorder_num2.setVisibility(View.GONE);
                        }
                        //待收货
                        if (cuntlist.getOrderCont3() > 0) {
                            myfsorder_num3.setVisibility(View.VISIBLE);
                            myfsorder_num3.setText(cuntlist.getOrderCont3() + "");
                        } else {
                            myfsorder_num3.setVisibility(View.GONE);
                        }


                        //待评价
                        if (cuntlist.getOrderCont4() > 0) {
                            // The check below repeats this condition and adds an else branch. The
                            // net effect is visible with the count when it is above 0, hidden
                            // otherwise.
                            myfsorder_num4.setVisibility(View.VISIBLE);
                            myfsorder_num4.setText(cuntlist.getOrderCont4() + "");
                        }

                        if (cuntlist.getOrderCont4() > 0) {
                            myfsorder_num4.setVisibility(View.VISIBLE);
                            myfsorder_num4.setText(cuntlist.getOrderCont4() + "");
                        } else {
                            myfsorder_num4.setVisibility(View.GONE);
                        }
                        //待评价
                        if (cuntlist.getOrderCont4() > 0) {
                            // The comment label gets the count in parentheses when it is above 0;
                            // at 0 it keeps only the label text.
                            fscomment_textnum.setText("\u5f85\u8bc4\u4ef7(" + cuntlist.getOrderCont4() + ")");
                        } else {
                            fscomment_textnum.setText("\u5f85\u8bc4\u4ef7");
                        }
                    }
                    // myfsgiftorder_num5 and myfsorder_num5 are never filled by either branch.
                    if (shopType == 1) {

                        //待付款
                        if (cuntlist.getOrderCont1() > 0) {
                            myfsgiftorder_num1.setVisibility(View.VISIBLE);
                            myfsgiftorder_num1.setText(cuntlist.getOrderCont1() + "");
                        } else {
                            myfsgiftorder_num1.setVisibility(View.GONE);
                        }
                        if (cuntlist.getOrderCont6() > 0) {
                            myfsgiftorder_num6.setVisibility(View.VISIBLE);
                            myfsgiftorder_num6.setText(cuntlist.getOrderCont6() + "");
                        } else {
                            myfsgiftorder_num6.setVisibility(View.GONE);
                        }

                        // orderCont7 fills the gift num4 badge; if orderCont7 is 3, num4 shows
                        // "3".
                        if (cuntlist.getOrderCont7() > 0) {
                            myfsgiftorder_num4.setVisibility(View.VISIBLE);
                            myfsgiftorder_num4.setText(cuntlist.getOrderCont7() + "");
                        } else {
                            myfsgiftorder_num4.setVisibility(View.GONE);
                        }
                        if (cuntlist.getOrderCont2() > 0) {
                            myfsgiftorder_num2.setVisibility(View.VISIBLE);
                            myfsgiftorder_num2.setText(cuntlist.getOrderCont2() + "");
                        } else {
                            myfsgiftorder_num2.setVisibility(View.GONE);
                        }


                        //待收货
                        if (cuntlist.getOrderCont3() > 0) {
                            myfsgiftorder_num3.setVisibility(View.VISIBLE);
                            myfsgiftorder_num3.setText(cuntlist.getOrderCont3() + "");
                        } else {
                            myfsgiftorder_num3.setVisibility(View.GONE);
                        }

                        //待评价
                        if (cuntlist.getOrderCont4() > 0) {
                            // Same labeling rule as the normal branch, written to comment_textnum.
                            comment_textnum.setText("\u5f85\u8bc4\u4ef7(" + cuntlist.getOrderCont4() + ")");
                        } else {
                            comment_textnum.setText("\u5f85\u8bc4\u4ef7");
                        }
                    }
                }

            }
        });
    }


    private void getMyShopList() {
        // Asks for page 1 with up to 20 of the current user's shops, using getUserId2.
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();//查询用户自己商家铺
        shopFloorPresenter.findUserSFlist(SharedPreferencesControl.getInstance().getUserId2(), 1, 20, new BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<ShopFloorInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    shopFloorlist = model.getData().getList();
                    // A null or empty list shows the "no shop" image; one or more shops show the
                    // other image.
                    if (model.getData().getList() == null || model.getData().getList().size() == 0) {
                        freeopenfloor_img.setImageResource(R.mipmap.lp_image_20000);//没有开店
                    } else {
                        freeopenfloor_img.setImageResource(R.mipmap.jh_btn_5191);//已经开店
                    }
                    // Sets a new listener on each response, replacing the old one. Until the first
                    // response arrives, this class sets no listener on the image.
                    freeopenfloor_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("-------shopFloorlist.size()-----" + (shopFloorlist == null ? 0 : shopFloorlist.size()));
                            // With no shops it opens the create screen and puts latLng under
                            // "latlon". Otherwise it opens the list screen with ISmy 1 and latLng
                            // under "latLng", so the two screens read different keys.
                            if (shopFloorlist == null || shopFloorlist.size() <= 0) {//开店
                                Intent intent = new Intent(getActivity(), ShopFloorCreateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("latlon", latLng);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ShopFloorListActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("ISmy", 1);
                                bundle.putParcelable("latLng", latLng);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

        });
    }


    /**
     * 查询用户是否已开通礼品铺
     * 未开通 跳转礼品铺开通界面  AddGiftBusinessActivity
     * 已开通 跳转礼品铺管理界面 GiftShopFloorManegeActivity
     */
    private void isGiftBusiness(long userid) {
        // Queries through a ShopFloorContract instance rather than the presenter the other methods
        // use.
        ShopFloorContract shopFloorContract = new ShopFloorContract();
        shopFloorContract.isOpenGiftBusinessinfo(userid, new BaseCallBack<BaseResponse<isOpenGiftBusiness>>() {
            @Override
            public void onSuccess(BaseResponse<isOpenGiftBusiness> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // getIs() is cast to int and then widened to long, so any part beyond the int
                    // range is dropped before the zero test.
                    isgiftbusiness = (int) model.getData().getIs();
                    System.out.println("------is------" + isgiftbusiness);
                    if (isgiftbusiness == 0) {
                        freeopenfloor_img.setImageResource(R.mipmap.lp_image_7310);//没有开店
                    } else {
                        freeopenfloor_img.setImageResource(R.mipmap.lp_image_7311);//已经开店
                    }

                    // The listener is rebuilt on each response. It reads isgiftbusiness when
                    // tapped, so it follows the most recent check.
                    freeopenfloor_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isgiftbusiness == 0) {
                                Intent intent = new Intent(getActivity(), AddGiftBusinessActivity.class);
                                startActivity(intent);
                            } else {
                                // Opens the management screen with createTag 0 and an extras
                                // bundle that has no entries.
                                Intent intent = new Intent(getActivity(), GiftShopFloorManegeActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("createTag",0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when the order and after-sales screens were opened. When it
        // matches, both badge sets are requested again.
        if (requestCode == 100) {
            getFsordersCount(0);
            getFsordersCount(1);

        }
    }
}
