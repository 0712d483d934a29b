/*
 * Lets the user claim a red packet received under "RED_PACKET_BEAN". For an unclaimed packet
 * (status 0) it first requests a payment key and shows the open button. Tapping the button sends a
 * pay request with service type 4 and the packet id as the order number. On success it broadcasts
 * the packet id and replaces itself with RedPacketDetailActivity for the same bean. On a non-zero
 * status it requests a fresh key for the next attempt. An expired packet (status 1) shows only the
 * expiry notice.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RedPacketBean;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

import org.json.JSONException;
import org.json.JSONObject;

//抢红包
public class RedPacketOpenActivity extends BaseActivity implements View.OnClickListener {

    ImageView openRedPacket;

    private ImageView userIconIv;
    private TextView userNameTv, msgInfoTv, outTimeTv;
    private RedPacketBean packetBean;

    /**
     * Key returned by the server and sent with the pay request; it is null until getPaymentKey's
     * callback stores it, and it is replaced after each failed payment.
     */
    private String paymentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_open);
        initView();
    }

    private void initView() {
        // The extras must contain the bean, because the sender fields below are read from it
        // directly.
        packetBean = (RedPacketBean) getIntent().getExtras().getSerializable("RED_PACKET_BEAN");

        openRedPacket = findViewById(R.id.open_red_packet_btn);
        openRedPacket.setOnClickListener(this);
        userIconIv = findViewById(R.id.icon_person_iv);
        msgInfoTv = findViewById(R.id.info_red_packet_tv);
        userNameTv = findViewById(R.id.name_person_tv);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        outTimeTv = findViewById(R.id.red_out_time_tv);

        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + packetBean.getSendUserHead())
                .apply(new RequestOptions().circleCrop()).into(userIconIv);
        userNameTv.setText(packetBean.getSendUserName() + "给你发了一个红包");
        msgInfoTv.setText(packetBean.getSendMessage());

        // payMethod reads the key that this asynchronous request stores, so the claim relies on
        // that response having arrived. Any status other than 0 or 1 leaves both the button and
        // the notice in their layout state.
        if (packetBean.getRedPacketsStatus() == 0) {
            getPaymentKey();
            openRedPacket.setVisibility(View.VISIBLE);
        } else if (packetBean.getRedPacketsStatus() == 1) {
            outTimeTv.setVisibility(View.VISIBLE);
        }

    }

    public void getPaymentKey() {
        new WalletPresenter().getPaymentKey(new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                // Only a status of 0 updates the key; on failure the previous value stays.
                if (model.getStatusCode() == 0) {
                    paymentKey = model.getData().getPaymentKey();
                }
            }
        });
    }

    public void payMethod() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // With Android's org.json, putting null removes the key, so the request carries no
            // payPassword field.
            object.put("payPassword", null);
            object.put("paymentKey", paymentKey);
            object.put("serviceType", 4);
            object.put("orderNumber", packetBean.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new WalletPresenter().pay(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //发送广播通知“红包已经抢过了
                    Intent intent = new Intent("licheng.broadcast.action.open_redpacket");
                    intent.putExtra("infoId", packetBean.getId());
                    sendBroadcast(intent);

                    //显示红包金额
                    Bundle bundle = new Bundle();
                    Intent intent1 = new Intent(RedPacketOpenActivity.this, RedPacketDetailActivity.class);
                    bundle.putSerializable("RED_PACKET_BEAN", packetBean);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    // Finishing here means the back button from the detail screen skips this
                    // screen.
                    finish();
                } else {
                    // Any non-zero status fetches a new key, so the next tap sends a fresh one.
                    getPaymentKey();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.open_red_packet_btn:
                //调用支付
                payMethod();
                break;
        }
    }
}
