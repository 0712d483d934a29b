/*
 * Shows one order's detail. The order passed in the intent supplies only its number, which is used
 * to fetch the current record from the server. On a successful reply the fetched record replaces
 * the passed one, and showView fills the status line, action buttons, goods line, shop and
 * delivery fields. Until then only the title and a placeholder toast on the second button are
 * active.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;

public class ReplenishDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView orderStateTv;
    TextView stateBtn01;
    TextView stateBtn02;
    ImageView goodsIcon;
    TextView goodName;
    TextView goodDesc;
    TextView goodWeight;
    TextView goodPrice;
    TextView goodNum;
    TextView receve_name;
    TextView recevePhone;
    TextView shopName;
    TextView receve_adress;
    TextView receve_time;
    /**
     * Starts as the intent's order and is replaced by the server's copy before display.
     */
    SfOrderBean sfOrderBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_detail);
        init();
        getOrderInfo();

    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("订单详情");
        // Requires a Serializable SfOrderBean under orderInfo; getOrderInfo reads its number right
        // after init.
        sfOrderBean = (SfOrderBean) getIntent().getExtras().getSerializable("orderInfo");

        orderStateTv=findViewById(R.id.order_state_tv);
        stateBtn01=findViewById(R.id.order_btn_01);
        stateBtn02=findViewById(R.id.order_btn_02);
        goodsIcon=findViewById(R.id.good_icon);
        goodName=findViewById(R.id.good_name);
        goodDesc=findViewById(R.id.good_desc);
        goodWeight=findViewById(R.id.good_weight);
        goodPrice=findViewById(R.id.good_price);
        goodNum=findViewById(R.id.good_number);
        receve_name=findViewById(R.id.receve_name);
        recevePhone=findViewById(R.id.receve_phone);
        receve_adress=findViewById(R.id.receve_adress);
        receve_time=findViewById(R.id.receve_time);
        shopName=findViewById(R.id.shop_name);


        // Default action for the second button; case 0 of showView replaces it.
        stateBtn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("即将上线，敬请期待");
            }
        });

    }

    public void getOrderInfo(){
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // Any status code other than 0 leaves the screen with its layout defaults.
        presenter.orderMdetails(sfOrderBean.getNo(), new BaseCallBack<BaseResponse<SfOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<SfOrderBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    sfOrderBean = model.getData();
                    showView();
                }
            }
        });
    }

    private void showView() {
        // A null payload in a successful reply skips rendering.
        if(sfOrderBean!=null){
            // Maps ordersType 0 to 7 to a status label. Only 0 sets text, listeners and visibility
            // for both buttons, and 3 relabels only the first button. Any other value leaves the
            // label unchanged.
            switch (sfOrderBean.getOrdersType()){
                case 0:
                    //待付款
                    orderStateTv.setText("待付款");
                    stateBtn01.setText("取消订单");
                    stateBtn01.setVisibility(View.VISIBLE);
                    stateBtn02.setText("支付");
                    stateBtn02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //支付
                        }
                    });
                    stateBtn02.setVisibility(View.VISIBLE);
                    stateBtn01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消订单
                        }
                    });
                    break;
                case 1:
                    //待发货
                    orderStateTv.setText("待发货");
                    break;
                case 2:
                    //已发货
                    orderStateTv.setText("已发货");
                    break;
                case 3:
                    //已收货
                    orderStateTv.setText("已收货");
                    stateBtn01.setText("评价");
                    break;
                case 4:
                    //已评价
                    orderStateTv.setText("已评价");
                    break;
                case 5:
                    //付款超时
                    orderStateTv.setText("付款超时");
                    break;
                case 6:
                    //发货超时
                    orderStateTv.setText("发货超时");
                    break;
                case 7:
                    //取消订单
                    orderStateTv.setText("取消订单");
                    break;
                default:
                    break;
            }
            shopName.setText(sfOrderBean.getShopName());
            // The goods field is one comma-separated record read by position: 1 weight, 2 name, 3
            // quantity, 4 price, 5 image path, with 0 unused. For example
            // a,500g,Apple,2,9.90,p/x.png shows Apple, 9.90, 2 and 500g, and p/x.png is appended
            // to FileHttpHelper.qiniuHostUrl with no separator added. A record with fewer than six
            // fields throws ArrayIndexOutOfBoundsException.
            String[] split = sfOrderBean.getGoods().split(",");
            goodName.setText(split[2]);
            goodPrice.setText(split[4]);
            goodNum.setText(split[3]);

            goodWeight.setText(split[1]);
            goodDesc.setText(sfOrderBean.getRemarks());

            //商品信息
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl + split[5])
                    .apply(new RequestOptions().
                            transform(new RoundedCorners(20)))
                    .into(goodsIcon);

            //收货地址
            receve_name.setText(sfOrderBean.getAddressName());
            recevePhone.setText(sfOrderBean.getAddressPhone());
            // The receiving time is wrapped in fixed text, e.g. a value of 18:00 shows as
            // (大约18:00送达).
            receve_time.setText("(大约" + sfOrderBean.getReceivingTime() + "送达)");
            receve_adress.setText(sfOrderBean.getAddress());

        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back control is registered with this listener; it closes the
        // screen.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }
    }
}
