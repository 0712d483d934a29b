/*
 * Lets the user pick how to pay an order: account balance, Alipay or WeChat. initView reads the
 * order type and the extras for that type. The next button either hands the order to
 * PayNoInfoActivity for a balance payment (request code 103) or asks WalletPresenter for signed
 * order data and launches the chosen SDK. Results come back three ways: Alipay through mHandler,
 * the broadcast through the Baserecv receiver registered in onCreate, and balance payments through
 * onActivityResult. Each success ends in payResult, which picks the next screen from orderType and
 * finishes this activity.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.RechargeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MyHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorkOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSPayFinishActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.PayFinishActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PayMethodActivity extends BaseActivity implements View.OnClickListener {
        private String orderNumber;
        private int orderType;
        private TextView titleName, pay_card_tvmoney,pay_zfb_immoney,pay_wchat_money;
        /**
         * Selected option: 0 is balance, 1 is Alipay, 2 is WeChat. For options 1 and 2 the same
         * number is sent to the server as the platform type.
         */
        private int checkPosition = 0;
        private View checkItemView1, checkItemView2, checkItemView3;
        private ImageView checkItem1, checkItem2, checkItem3;
        private double moneyNum;
        private String username;
        private String head;
        private long houseNumber;
        private double  ordermoney;
        private int initfrom;
        /**
         * Read from shared preferences for order type 17 only. A value of 1 or more makes
         * payResult return result code 18 to the caller instead of opening the finish screen.
         */
        private int isShowsearch;
        private double latitude;
        private double longitude;
        private Baserecv baserecv;
        String addressname;
        String addressphone;
        String address;
        double allorderprice;
        long userId;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created with the activity on the main thread, so Alipay results posted from the worker
     * thread in rechargeByAlipay are handled here on the UI thread, where toasts and starting
     * activities are allowed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultInfo = payResult.get("resultStatus");
                    //返回码为"9000"表示支付成功
                    if (resultInfo.equals("9000")) {
                        payResult();
                    } else {
                        ToastUtil.showToast("支付异常");
                    }
                    break;
                }

                case SDK_AUTH_FLAG: {

                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method);

        initView();


        IntentFilter filter=new IntentFilter();
        baserecv=new Baserecv();
        filter.addAction("PAY_RESULT");
        //微信支付结果的广播
        ContextCompat.registerReceiver(this, baserecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void initView() {
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("支付");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.recharger_next_btn);
        textView.setBackground(new CommonShapeDrawable.Builder().setRadius(10).setBackgroundColor(Color.parseColor("#f7a880")).create());
        orderType = getIntent().getIntExtra("orderType", 0);
        orderNumber = getIntent().getStringExtra("orderNumber");
        textView.setOnClickListener(this);
        checkItem1 = (ImageView) findViewById(R.id.pay_card_check_im);
        checkItem2 = (ImageView) findViewById(R.id.pay_zfb_check_im);
        checkItem3 = (ImageView) findViewById(R.id.pay_card_wchat_im);
        checkItemView1 = findViewById(R.id.recharger_item1);
        checkItemView2 = findViewById(R.id.recharger_item2);
        checkItemView3 = findViewById(R.id.recharger_item3);
        checkItemView1.setOnClickListener(this);
        checkItemView2.setOnClickListener(this);
        checkItemView3.setOnClickListener(this);
        pay_card_tvmoney = findViewById(R.id.pay_card_tvmoney);
        pay_zfb_immoney =  findViewById(R.id.pay_zfb_immoney);
        pay_wchat_money = findViewById(R.id.pay_wchat_money);

        // Must run before the price block below, because it fills the type-specific fields such as
        // initfrom and ordermoney that the check reads.
        initIntentData();
        setItemCheck();
        if (orderType == 17&&initfrom == 0)
        {
            pay_card_tvmoney.setVisibility(View.VISIBLE);
            pay_zfb_immoney.setVisibility(View.VISIBLE);
            pay_wchat_money.setVisibility(View.VISIBLE);
            // The balance option shows a price reduced by 2 percent. An ordermoney of 100 displays
            // 98 through NumberUtil.doubletwopoit, while the Alipay and WeChat labels show the
            // full 100.
            double moneyzf = ordermoney - ordermoney*0.02;
            pay_card_tvmoney.setText("享受平价:"+NumberUtil.doubletwopoit(moneyzf)+"元");
            pay_zfb_immoney.setText("不享受平价:"+ordermoney+"元");
            pay_wchat_money.setText("不享受平价:"+ordermoney+"元");
        }else
        {
            pay_card_tvmoney.setVisibility(View.GONE);
            pay_zfb_immoney.setVisibility(View.GONE);
            pay_wchat_money.setVisibility(View.GONE);
        }
    }

    private void initIntentData() {
        if (orderType == 7)
        {
            addressname = getIntent().getStringExtra("addressname");
            addressphone = getIntent().getStringExtra("addressphone");
            address = getIntent().getStringExtra("address");
            // The current field value, 0 at this point, is the default when the extra is missing.
            userId = getIntent().getLongExtra("userId",userId);
            allorderprice = getIntent().getDoubleExtra("allorderprice",allorderprice);
        }
        if(orderType == 17)
        {
            initfrom = getIntent().getIntExtra("initfrom",initfrom);
            ordermoney = getIntent().getDoubleExtra("moneyNum",ordermoney);
            // Kept for the balance path and for payResult, which uses it to choose between
            // returning to the caller and opening FSPayFinishActivity.
            isShowsearch = SharedPreferencesControl.getInstance().getinputFloor(this);
            longitude = getIntent().getDoubleExtra("longitude",0.0);
            latitude = getIntent().getDoubleExtra("latitude",0.0);

            System.out.println("--------ordermoney------"+ordermoney);
        }  else if (orderType == 30) {
            // 视频通话
            username = getIntent().getStringExtra("username");
            head = getIntent().getStringExtra("head");
            userId = getIntent().getLongExtra("userId", userId);
            houseNumber = getIntent().getLongExtra("houseNumber", houseNumber);
        } else if (orderType == 31 || orderType == 32) {
            ordermoney = getIntent().getDoubleExtra("ordermoney",ordermoney);
        }
    }

    /**
     * 设置按钮选择背景图片
     */
    public void setItemCheck() {
        // All three markers are reset first so that only the option at checkPosition ends up
        // highlighted; an out-of-range position leaves none highlighted.
        checkItem1.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        checkItem2.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        checkItem3.setImageResource(R.mipmap.pub_hb_btn_nor_021);
        switch (checkPosition) {
            case 0:
                checkItem1.setVisibility(View.VISIBLE);
                checkItem1.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
            case 1:
                checkItem2.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
            case 2:
                checkItem3.setImageResource(R.mipmap.pub_hb_btn_open_022);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.recharger_item1:
                checkPosition = 0;
                setItemCheck();
                break;

            case R.id.recharger_item2:
                checkPosition = 1;
                setItemCheck();
                break;

            case R.id.recharger_item3:
                checkPosition = 2;
                setItemCheck();
                break;

            case R.id.recharger_next_btn:
                // Balance payment is handed off to PayNoInfoActivity, and its result comes back in
                // onActivityResult. The amount it receives comes from the "moneyNum" extra, not
                // from the ordermoney field.
                if (checkPosition==0){
                    //余额支付
                    Intent intent = new Intent(this,PayNoInfoActivity.class);
                    intent.putExtra("orderNumber",getIntent().getStringExtra("orderNumber"));
                    intent.putExtra("orderType",getIntent().getIntExtra("orderType",0));
                    intent.putExtra("ordermoney",getIntent().getDoubleExtra("moneyNum",0));
                    // Only the extras of the current order type are forwarded, matching what
                    // initIntentData read for that type.
                    if (orderType == 7)
                    {
                        intent.putExtra("addressname",addressname);
                        intent.putExtra("addressphone",addressphone);
                        intent.putExtra("address",address);
                        intent.putExtra("userId",userId);
                        intent.putExtra("allorderprice",allorderprice);
                    }
                    if (orderType == 17)
                    {
                        intent.putExtra("isShowsearch",isShowsearch);
                        intent.putExtra("latitude",latitude);
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("initfrom",initfrom);
                    }else if (orderType == 30)
                    {
                        intent.putExtra("username",username);
                        intent.putExtra("head",head);
                        intent.putExtra("userId",userId);
                        intent.putExtra("houseNumber",houseNumber);
                    }
                    startActivityForResult(intent,103);
                }else {
                    // The amount is formatted with two decimals by doubleToString before it is
                    // sent, so 12.5 becomes "12.50" and a missing extra becomes "0.00".
                    moneyNum = getIntent().getDoubleExtra("moneyNum",0);
                    int payType = getIntent().getIntExtra("payType", 0);
                    getorderInfo(getIntent().getStringExtra("orderNumber"),
                            doubleToString(moneyNum),checkPosition, payType);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //未支付就从支付密码页面返回（RESULT_CANCELED）时不进入支付成功
        if (resultCode != RESULT_CANCELED) {
            payResult();
        }
    }

    /**
     * 生成第三方支付 充值的订单
     */
    public void getorderInfo(String orderInfo, String num, int platfromType, int payType) {
        showLoadingView("交易进行中");
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.findRechaegeInfo(orderInfo, platfromType, payType, num, new BaseCallBack<BaseResponse<RechargeBean>>() {
            @Override
            public void onSuccess(BaseResponse<RechargeBean> model) {
                super.onSuccess(model);
                hideLoadingView();
                if (model.getStatusCode() == 0){
                    // checkPosition is read when the response arrives, so the SDK is chosen from
                    // the option highlighted at that moment. A non-zero status code starts no
                    // payment.
                    if (checkPosition == 1){ //支付宝支付
                        rechargeByAlipay(model.getData().getSignData());
                    }else if (checkPosition == 2){ //微信支付
                        rechargeByWeChat(model.getData().getSignData());
                    }
                }
                hideLoadingView();
            }
        });
    }

    /**
     * 支付宝充值
     */
    public void rechargeByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayMethodActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The result map is passed to mHandler under SDK_PAY_FLAG.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信充值
     */
    public void rechargeByWeChat(String signData) {
        // The sign data is parsed as key=value pairs split on "&" and then on "=". For example,
        // "appid=wx1&sign=abc" yields appid=wx1 and sign=abc. A piece without "=" is skipped, and
        // only the text between the first and second "=" is kept as the value.
        String[] arr = signData.split("&");
        Map<String, String> weixinMap = new HashMap<>();
        for (int i = 0; i < arr.length; i++) {
            String[] split = arr[i].split("=");
            if (split.length > 1) {
                weixinMap.put(split[0], split[1]);
            }
        }
        IWXAPI wAxpi = WXAPIFactory.createWXAPI(this, null);
        // Stops before registering or sending anything when WeChat is missing, so no payment is
        // started.
        if (!wAxpi.isWXAppInstalled()) { //没有安装微信
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
            return;
        }
        wAxpi.registerApp(weixinMap.get("appid"));
        PayReq req = new PayReq();
        req.appId = weixinMap.get("appid");
        req.partnerId = weixinMap.get("partnerid");
        req.prepayId = weixinMap.get("prepayid");
        // The package value is fixed; the other fields come from the parsed map and are null for
        // any key the server left out.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weixinMap.get("noncestr");
        req.timeStamp = weixinMap.get("timestamp");
        req.sign = weixinMap.get("sign");
        // The request is sent only when the SDK's own argument check passes; otherwise nothing
        // happens and no message is shown.
        if (req.checkArgs()) {
            wAxpi.sendReq(req);//调起微信支付
        }
    }


    public class Baserecv extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode falls back to -1 and counts as failure; only 0 leads to payResult.
            if (intent.getIntExtra("errCode", -1) != 0) {
                ToastUtil.showToast("支付失败");
            } else {
                ToastUtil.showToast("支付成功");
                payResult();
            }
        }

    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(baserecv);
        super.onDestroy();
    }

    /**
     * 将double 转 string
     */
    public static String doubleToString(double values) {
        // The "0.00" pattern always writes two decimals: 5 becomes "5.00", and 3.456 becomes
        // "3.46" under DecimalFormat's default half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(values);
    }

    /**
     * 充值 支付成功的回调
     */
    private void payResult(){
        // Each branch finishes this activity. Types 14 and 26 open their order lists. Type 17
        // either returns code 18 or opens the finish page with the amount. Type 30 starts the
        // video call with a FriendBean built from the stored extras. Type 7 opens the second-hand
        // finish page with the order number as infoId. Any other type returns code 103 to the
        // caller.
        if (orderType == 14) {
            startActivity(new Intent(this, MyHwWorkOrderActivity.class));
            finish();
        } else if (orderType == 17) {

            if (isShowsearch >= 1)
            {
                setResult(18);
                finish();
            }else
            {
                Intent intent = new Intent(this,FSPayFinishActivity.class);
                intent.putExtra("ordermoney",ordermoney);
                startActivity(intent);
                finish();
            }

        } else if (orderType == 30) {
            // 视频通话
            Intent intent = new Intent(this, HomeVideoCallActivity.class);
            FriendBean friendBean = new FriendBean();
            friendBean.setName(username);
            friendBean.setHead(head);
            friendBean.setFriendId(String.valueOf(userId));
            friendBean.setHouseNumber(houseNumber);
            Bundle bundle=new Bundle();
            bundle.putSerializable("FRIEND_BEAN",friendBean);
            intent.putExtras(bundle);
            intent.putExtra("pourtype",1);
            intent.putExtra("orderNumber",orderNumber);
            startActivity(intent);
            finish();
        }  else if (orderType == 26) {
            startActivity(new Intent(this, MyHomeHotelActivity.class));
            finish();
        }  else if (orderType == 7) {
            // 二手交易
            Intent intent = new Intent(this,PayFinishActivity.class);
            intent.putExtra("addressname",addressname);
            intent.putExtra("addressphone",addressphone);
            intent.putExtra("address",address);
            intent.putExtra("userId",userId);
            intent.putExtra("infoId",orderNumber);
            intent.putExtra("allorderprice",allorderprice);
            startActivity(intent);
            finish();
        }else {
            setResult(103);
            finish();
        }
    }

}
