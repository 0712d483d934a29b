/*
 * Shows one shop-floor replenishment order, passed in by the opener as a serialized SfOrderBean
 * under "orderInfo", and lets the user pay or cancel it while it awaits payment. onCreate binds
 * the views in init and then renders with showView. showView runs again whenever getOrderInfo
 * fetches a fresh copy by order number. Paying opens PayMethodActivity with request code 103; when
 * that screen returns, the order is fetched again and a broadcast goes out so other screens can
 * reload. The sfOrderBean field is the shared state: each successful fetch replaces it, and the
 * button handlers read it when they fire.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SfOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

/**
 * 订单详情
 */
public class Sf_ReplenishOrderInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status label and the two action buttons; showView decides which buttons appear from the
     * order state.
     */
    TextView orderStateTv, stateBtn01, stateBtn02;

    TextView goodName, goodDesc, goodWeight, goodPrice, goodNum;
    ImageView goodsIcon;
    TextView receve_name, recevePhone, receve_adress, receve_time;
    /**
     * Current order: set from the intent in init and replaced by getOrderInfo. Click handlers read
     * this field when tapped, not when created, so they use the latest copy.
     */
    SfOrderBean sfOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf__replenish_order_info);
        // init must run first so that sfOrderBean and every view are set before showView reads
        // them.
        init();
        showView();
    }

    private void init() {

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单详情");

        // Throws if the intent carries no extras; the cast assumes the opener stored an
        // SfOrderBean under this key.
        sfOrderBean = (SfOrderBean) getIntent().getExtras().getSerializable("orderInfo");

        orderStateTv = findViewById(R.id.order_state_tv);

        stateBtn01 = findViewById(R.id.order_btn_01);
        stateBtn02 = findViewById(R.id.order_btn_02);

        goodsIcon = findViewById(R.id.good_icon);
        goodName = findViewById(R.id.good_name);
        goodDesc = findViewById(R.id.good_desc);
        goodWeight = findViewById(R.id.good_weight);
        goodPrice = findViewById(R.id.good_price);
        goodNum = findViewById(R.id.good_number);

        receve_name = findViewById(R.id.receve_name);
        recevePhone = findViewById(R.id.receve_phone);
        receve_adress = findViewById(R.id.receve_adress);
        receve_time = findViewById(R.id.receve_time);
    }

    /**
     * 获取订单详情
     */
    public void getOrderInfo() {
        // Fetches by order number. Only a status code of 0 swaps in the returned bean and redraws;
        // any other code leaves the screen as it was.
        new ShopFloorPresenter().orderMdetails(sfOrderBean.getNo(), new BaseCallBack<BaseResponse<SfOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<SfOrderBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    sfOrderBean = model.getData();
                    showView();
                }
            }
        });
    }

    private void showView() {
        if (sfOrderBean != null) {
            //订单状态0待支付1待发货2已发货3已收货4已评价5超时未支付6超时未发货7取消订单
            stateBtn01.setOnClickListener(null);
            stateBtn02.setOnClickListener(null);
            stateBtn01.setVisibility(View.GONE);
            stateBtn02.setVisibility(View.GONE);
            switch (sfOrderBean.getOrdersType()) {
                case 0:
                    orderStateTv.setText("待付款");
                    stateBtn01.setText("取消订单");
                    stateBtn01.setVisibility(View.VISIBLE);
                    stateBtn02.setText("支付");
                    stateBtn02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(Sf_ReplenishOrderInfoActivity.this, PayMethodActivity.class);
                            it.putExtra("moneyNum", sfOrderBean.getMoney());//订单金额
                            it.putExtra("orderNumber", sfOrderBean.getNo()); //订单编号
                            it.putExtra("orderType", 18);  //订单类型
                            it.putExtra("payType", 8);    //支付类型
                            // Request code 103 is matched in onActivityResult to refetch the order
                            // after the payment screen closes.
                            startActivityForResult(it, 103);
                        }
                    });
                    stateBtn02.setVisibility(View.VISIBLE);

                    stateBtn01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends only the order number for cancellation; no callback is passed.
                            new ShopFloorPresenter().cancelOrder(sfOrderBean.getNo());
                        }
                    });
                    break;
                case 1:
                    orderStateTv.setText("待发货");
                    break;
                case 2:
                    orderStateTv.setText("已发货");
                    break;
                case 3:
                    orderStateTv.setText("已收货");
                    stateBtn01.setText("评价");
                    break;
                case 4:
                    orderStateTv.setText("已评价");
                    break;
                case 5:
                    orderStateTv.setText("付款超时");
                    break;
                case 6:
                    orderStateTv.setText("发货超时");
                    break;
                case 7:
                    orderStateTv.setText("取消订单");
                    break;
            }

            // Goods are one comma-separated record read by position. For "a,b,c,d,e,f" the weight
            // shows b, the name c, the count "xd", the price e, and f is the image path. Field 0
            // is not shown, and a record with fewer than six fields throws
            // ArrayIndexOutOfBoundsException.
            String[] good = sfOrderBean.getGoods().split(",");

            goodName.setText(good[2]);
            goodPrice.setText(good[4]);
            goodNum.setText("x" + good[3]);
            goodWeight.setText(good[1]);
            goodDesc.setText(sfOrderBean.getRemarks());

            // The image path is appended to FileHttpHelper.qiniuHostUrl and drawn with corners
            // rounded by a 20-pixel radius.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + good[5])
                    .apply(new RequestOptions().transform(new RoundedCorners(20)))
                    .into(goodsIcon);

            receve_name.setText(sfOrderBean.getAddressName());
            recevePhone.setText(sfOrderBean.getAddressPhone());
            // Wraps the receiving time in the "(大约 … 送达)" phrase.
            receve_time.setText("(大约" + sfOrderBean.getReceivingTime() + "送达)");
            receve_adress.setText(sfOrderBean.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen counts, whatever its result code. The order is
        // reloaded, and receivers of this broadcast action can refresh as well.
        if (requestCode == 103) {
            getOrderInfo();
            sendBroadcast(new Intent("Sf_ReplenishOrderInfoActivity_refrence"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is routed here; the action buttons get their own listeners in
        // showView.
        switch (v.getId()) {
            case R.id.hometitle_fanhui://标题返回
                this.finish();
                break;
        }
    }


}
