/*
 * Shows a recharge amount passed in the intent and, on confirm, asks WalletPresenter for signed
 * order data. It then hands that data to Alipay, to WeChat, or to rechargeByUppay, based on the
 * rechargeMethod extra. Success ends the screen with result code 100 by three routes: the Alipay
 * result reaching mHandler, any PAY_RESULT broadcast reaching Baserecv, or an activity result
 * whose pay_result is "success". The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two must stay paired.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RechargeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AffirmDealActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;
    private TextView moneyNum;
    /**
     * Kept as the raw intent string. It is parsed only for display and is sent to the server
     * unchanged.
     */
    private String rechargeNum;
    /**
     * 1 selects Alipay and 2 selects WeChat. Any other value, including the default 3 when the
     * extra is missing, goes to rechargeByUppay.
     */
    private int recharType;
    private Baserecv baserecv;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.get("resultStatus");
                    if (resultStatus.equals("9000")) {
                        setResult(100);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_deal);
        initView();
        //注册微信的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver object is kept in a field so onDestroy can unregister the same instance.
        baserecv = new Baserecv();
        intentFilter.addAction("PAY_RESULT");
        // NOT_EXPORTED limits PAY_RESULT delivery to senders inside this app.
        ContextCompat.registerReceiver(this, baserecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void initView() {
        titleName = findViewById(R.id.hometitle_name);
        titleName.setText("确认交易");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView rechargeBtn = findViewById(R.id.recharger_ok_btn);
        rechargeBtn.setOnClickListener(this);
        rechargeBtn.setBackground(new CommonShapeDrawable.Builder().setRadius(10)
                .setBackgroundColor(Color.parseColor("#f7a880")).create());
        moneyNum = findViewById(R.id.money_num_tv);
        recharType = getIntent().getIntExtra("rechargeMethod", 3);
        rechargeNum = getIntent().getStringExtra("rechargeNum");
        // rechargeNum must be a numeric string. For example, "50" displays as "50.00元".
        moneyNum.setText(doubleToString(Double.parseDouble(rechargeNum)) + "元");

    }

    /**
     * The "0.00" pattern always gives two decimals. For example, 0.5 becomes "0.50" and 3.456
     * becomes "3.46".
     */
    public static String doubleToString(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.recharger_ok_btn:
                getorderInfo(rechargeNum, recharType);
                break;
        }
    }

    /**
     * Calls findRechaegeInfo with the literal string "null", the method type, 1, and the amount.
     * The loading view shown here is hidden when the callback runs.
     */
    public void getorderInfo(String num, int type) {
        showLoadingView("交易进行中");
        WalletPresenter mPresenter = new WalletPresenter();
        mPresenter.findRechaegeInfo("null", type, 1, num, new BaseCallBack<BaseResponse<RechargeBean>>() {
            @Override
            public void onSuccess(BaseResponse<RechargeBean> response) {
                super.onSuccess(response);
                hideLoadingView();
                if (response.getStatusCode() == 0) {
                    if (recharType == 1) {
                        rechargeByAlipay(response.getData().getSignData());
                    } else if (recharType == 2) {
                        rechargeByWeChat(response.getData().getSignData());
                    } else {
                        rechargeByUppay(response.getData().getSignData());
                    }
                }
                hideLoadingView();
            }
        });
    }

    public void rechargeByUppay(String orderInfo) {

    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread. Its result map comes
     * back to the main thread through mHandler.
     */
    public void rechargeByAlipay(final String orderinfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AffirmDealActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderinfo, true);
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

    public void rechargeByWeChat(String signStr) {
        // The sign data is expected as "key=value&key=value". For example, "appid=a1&sign=s9"
        // gives the map {appid=a1, sign=s9}. A part with no value after '=' is skipped, and the
        // lookups below then get null for that key.
        String spilt[] = signStr.split("&");
        Map<String, String> signMap = new HashMap<>();
        for (int i = 0; i < spilt.length; i++) {
            String split[] = spilt[i].split("=");
            if (split.length > 1) {
                signMap.put(split[0], split[1]);
            }
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(AffirmDealActivity.this, null);
        // Without the WeChat app installed, only a toast is shown and no request is built.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
            return;
        }
        //将该app注册到微信
        wxapi.registerApp(signMap.get("appid"));
        PayReq req = new PayReq();
        req.appId = signMap.get("appid");
        req.partnerId = signMap.get("partnerid");
        req.prepayId = signMap.get("prepayid");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = signMap.get("noncestr");
        req.timeStamp = signMap.get("timestamp");
        req.sign = signMap.get("sign");
        // If checkArgs fails, the request is silently not sent and the screen stays open.
        if (req.checkArgs()) {
            wxapi.sendReq(req);
        }
    }


    /**
     * A null data intent is ignored. Otherwise the pay_result string chooses between finishing
     * with 100, a failure toast, or a cancel toast. Any other value does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String debug = data.getExtras().getString("pay_result");
        if (debug.equals("success")) {
            setResult(100);
            finish();
        } else if (debug.equals("fail")) {
            ToastUtil.showToast("支付失败");
        } else if (debug.equals("cancel")) {
            ToastUtil.showToast("支付被取消");
        }

    }

    /**
     * Treats every PAY_RESULT broadcast as success, whatever its extras, and closes with result
     * 100.
     */
    public class Baserecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AffirmDealActivity.this.setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(baserecv);
        super.onDestroy();
    }
}
