/*
 * Shows the logistics page for one shop-floor order passed in the intent: goods image, delivery
 * address, a status line, the courier name, the tracking trace and a paged goods grid. onCreate
 * fills the header straight from the serialized FloorOrderInfo. When the order has both a brand
 * and an express id, it also starts two server lookups: the courier name by brand, and the trace
 * by id and brand. The goods grid fetches page 1 at start, and each onLoadMore advances page and
 * appends 20 more items. The trace adapter calls telecallback to open the dialer.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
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
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.GiftExpressInfo;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.TimeLineView;
import com.eltetia.cloud.view.xRecyclerView.XNoHeadRecycleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SF_ViewLogisticsActivity extends BaseActivity implements View.OnClickListener, XNoHeadRecycleView.OnRefreshAndLoadMoreListener, Sf_ViewLogisticsAdapter.LogisticsCallback {
    private TextView hometitle_fanhui, hometitle_name;
    private MyListview list_order_logistics;
    private TextView confirm_btn, logistics_txt1;


    private TextView deliver_name, order_num;
    private ImageView goods_imgs;
    private TextView text_address;
    private RelativeLayout address_rela;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TimeLineView tv_timelines;
    /**
     * Replaced by each trace reply and then reversed in place before it reaches the adapter.
     */
    private List<GiftExpressInfo> ExpressInfo = new ArrayList<>();
    private Sf_ViewLogisticsAdapter logistadapter;
    private RecyclerView traceRv;
    private LogisticsResponse logisticsinfo;
    private List<String> logisticslist;
    private LinearLayout top_infolinear;
    private String SmallMap;
    private FloorOrderInfo giftorderinfo;
    private XNoHeadRecycleView mylike_goodsrecycle;
    private GridLayoutManager mylikeManager;
    private MainFGGridAcdapter mylikeadapter;
    private LatLng latLng;
    /**
     * Collects goods from every page loaded so far. It is only appended to, never cleared.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    private long infoId;
    private int ordersType;
    /**
     * These filter values, down to listlevelThree, go unchanged into every getFloorlist call. Only
     * page changes between requests.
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
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_viewlogistics);
        logisticslist = new ArrayList<>();
        // The default is the field's current value, 0, so a missing extra behaves like ordersType
        // 0.
        infoId = getIntent().getLongExtra("infoId", infoId);
        ordersType = getIntent().getIntExtra("ordersType", ordersType);
        SmallMap = getIntent().getStringExtra("SmallMap");
        // giftorderinfo is dereferenced below without a null check, so starting this screen
        // without the extra throws a NullPointerException.
        giftorderinfo = (FloorOrderInfo) getIntent().getSerializableExtra("giftorderinfo");

        System.out.println("-------查看物流----" + infoId + "//" + ordersType + "//" + SmallMap);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("物流信息");
        top_infolinear = findViewById(R.id.top_infolinear);

        // Hidden for ordersType 0 and 1 from the intent, shown for every other value.
        if (ordersType == 0 || ordersType == 1) {
            top_infolinear.setVisibility(View.GONE);
        } else {
            top_infolinear.setVisibility(View.VISIBLE);
        }
        //地图
        mapView = findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        text_address = findViewById(R.id.text_address);
        goods_imgs = findViewById(R.id.goods_imgs);
        logistics_txt1 = findViewById(R.id.logistics_txt1);
        deliver_name = findViewById(R.id.deliver_name);
        order_num = findViewById(R.id.order_num);
//猜你喜欢商品
        mylike_goodsrecycle = findViewById(R.id.mylike_fsrecycle);
        mylikeManager = new GridLayoutManager(this, 2);
        mylike_goodsrecycle.setNestedScrollingEnabled(false);

        mylike_goodsrecycle.setLayoutManager(mylikeManager);
        mylike_goodsrecycle.setLoadMoreEnabled(true);
        mylike_goodsrecycle.setRefreshAndLoadMoreListener(this);
        // latLng is still null here. Nothing in this class assigns it.
        mylikeadapter = new MainFGGridAcdapter(1,this, latLng);
        mylike_goodsrecycle.setAdapter(mylikeadapter);

        traceRv = findViewById(R.id.traceRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        traceRv.setLayoutManager(linearLayoutManager);

        // Uses field 5 of the comma-separated goods string. For "a,b,c,d,e,f.jpg" it loads
        // imghostUrl + "/f.jpg". Fewer than six fields throws.
        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + giftorderinfo.getGoods().split(",")[5]).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20))).into(goods_imgs);

        // Province, city and district are combined by Common and put before the detailed address.
        String s1 = Common.formatNumToAddress2(giftorderinfo.getAddressProvince(), giftorderinfo.getAddressCity(), giftorderinfo.getAddressDistrict());

        text_address.setText("收货地址：" + s1 + giftorderinfo.getAddress());

        // A null express id shows 无, and no courier or trace is asked for below.
        if (giftorderinfo.getExpressId() == null) {
            order_num.setText("无");
        } else {
            order_num.setText(giftorderinfo.getExpressId());
        }

        // This first branch reads the order object's own type, while every later branch reads the
        // ordersType extra. A value outside 0–9 leaves whatever text the layout has.
        if (giftorderinfo.getOrdersType() == 0) {
            logistics_txt1.setText("订单待付款");
        } else if (ordersType == 1) {
            // The recipient sees a "to be claimed" text, and anyone else a "waiting for the other
            // party" text.
            if (giftorderinfo.getRecipientId() == SharedPreferencesControl.getInstance().getUserId2()) {
                logistics_txt1.setText("待领取");
            } else {
                logistics_txt1.setText("等待对方领取");
            }
        } else if (ordersType == 2) {
            logistics_txt1.setText("待收货");
        } else if (ordersType == 3) {
            logistics_txt1.setText("买家已收货");
        } else if (ordersType == 4) {
            logistics_txt1.setText("已评价");
        } else if (ordersType == 5) {
            logistics_txt1.setText("付款超时");
        } else if (ordersType == 6) {
            logistics_txt1.setText("发货超时");
        } else if (ordersType == 7) {
            logistics_txt1.setText("取消订单");
        } else if (ordersType == 8) {
            logistics_txt1.setText("待送出");
        } else if (ordersType == 9) {
            logistics_txt1.setText("待发货");
        }
        // The brand is used as the search term, and the first match's name fills deliver_name.
        // Both are asked for only when the order has a courier and a number (超市配送 has neither).
        if (giftorderinfo.getBrand() != null && giftorderinfo.getExpressId() != null) {
            ExpressNiaoList(giftorderinfo.getBrand());
            logisticsdetails(giftorderinfo.getExpressId(), giftorderinfo.getBrand());
        }

        getFsGoodslist();
    }

    // 设置查询物流配送公司
    private void ExpressNiaoList(String name) {
        ShopFloorPresenter presenter = new ShopFloorPresenter();

        presenter.getExpressNiaoList(name, new BaseCallBack<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> model) {
                super.onSuccess(model);

                // A non-zero status or an empty data list leaves deliver_name as the layout set
                // it.
                if (model.getStatusCode() == 0 && !model.getData().isEmpty()) {
                    Log.e("ExpressNiaoList", model.getData().get(0));
                    // Only the first result is used, and only when it contains a comma. An empty
                    // result list is skipped.
                    if (model.getData().get(0).contains(",")) {
                        deliver_name.setText(model.getData().get(0).split(",")[0]);

                    }
                }
            }
        });
    }

    private void logisticsdetails(String expressId, String brand) {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.getExpressInfo(expressId, brand, new BaseCallBack<BaseResponse<List<GiftExpressInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GiftExpressInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ExpressInfo = model.getData();
                    // Reverses the reply's order, so [a, b, c] is shown as c, b, a.
                    Collections.reverse(ExpressInfo);
                    System.out.println("-------查看物流---ExpressInfo.size()-" + ExpressInfo.size());

                    // Passing this activity as the callback sends phone taps in trace rows to
                    // telecallback.
                    logistadapter = new Sf_ViewLogisticsAdapter(SF_ViewLogisticsActivity.this, ExpressInfo, SF_ViewLogisticsActivity.this);

                    traceRv.setAdapter(logistadapter);
                }
            }
        });
    }

    private void getFsGoodslist() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();

        // The arguments are a leading 1, the filter fields, three -1 values, the current page and
        // a page size of 20.
        presenter.getFloorlist(1, sort, discount, price,
                stock, minPrice, maxPrice, listlevelOne, listlevelTwo,
                listlevelThree, -1, -1, -1, page, 20, new BaseCallBack<BaseResponse<FSGoodsListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Each page is appended to the accumulated list, and the adapter is
                            // given the whole list again.
                            fsgoodslist.addAll(model.getData().getList());
                            mylikeadapter.initData(fsgoodslist);
                            // Re-enabled after each successful page so the next scroll to the end
                            // can trigger onLoadMore again.
                            mylike_goodsrecycle.setLoadMoreEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // A zero delay still defers the work to a later turn of the main thread's message loop.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // fsgoodslist is set at declaration and never set to null, so page always
                // advances. A page whose request fails is therefore skipped, not retried.
                if (fsgoodslist != null) {
                    page++;
                }
                getFsGoodslist();
                // Called as soon as the request is sent, before its reply arrives.
                mylike_goodsrecycle.setloadMoreComplete();
            }
        }, 0);
    }

    @Override
    public void telecallback(String phonenum) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phonenum));
        startActivity(intent);
    }
}
