/*
 * Composes a red packet for the friend passed as "FRIEND_BEAN". The amount field takes digits and
 * a decimal point through DigitsKeyListener and MoneyInputFilter, and each edit updates the
 * preview label and enables the send button only while the field is non-empty. Sending creates an
 * order through WalletPresenter, keeps the returned order number and the amount, and opens
 * PayMethodActivity for a result with request code 103. When a result code of 103 comes back, it
 * returns the order number, amount and greeting to its own caller with result code 40 and closes.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.RedPacketOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketSetActivity extends BaseActivity implements View.OnClickListener {

    FriendBean friendBean;
    private EditText redPacketNum, redPacketMsg;
    private Button button;
    private TextView moneyShowTv;
    /**
     * Set only after order creation succeeds and read by onActivityResult; both stay null if no
     * order was created.
     */
    private String infoId;
    private String orderMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_set);
        initView();
    }

    private void initView() {
        // The extras must hold the friend, whose id becomes the order's receiver.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        TextView mHomeName = findViewById(R.id.hometitle_fanhui);
        mHomeName.setText("返回");
        mHomeName.setTextColor(ContextCompat.getColor(this, R.color.white));
        mHomeName.setOnClickListener(this);

        TextView title = findViewById(R.id.hometitle_name);
        title.setText("发红包");
        title.setTextColor(ContextCompat.getColor(this, R.color.white));

        ImageView view_jiantou = findViewById(R.id.hometitle_fanhui_jiantou);
        view_jiantou.setImageResource(R.mipmap.pub_zc_btn_012);

        View view = findViewById(R.id.title);

        redPacketNum = findViewById(R.id.money_red_packet_et);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));
        button = findViewById(R.id.send_red_packet_btn);
        moneyShowTv = findViewById(R.id.money_show_tv);
        button.setOnClickListener(this);
        redPacketMsg = findViewById(R.id.red_packet_msg);

        //输入

        DigitsKeyListener dial = new DigitsKeyListener(false, true);
        redPacketNum.setKeyListener(dial);

        InputFilter[] filters = {new MoneyInputFilter()};

        redPacketNum.setFilters(filters);
        redPacketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount shows the inactive background and makes the button unclickable;
                // any text restores both.
                if (redPacketNum.getText() == null | redPacketNum.getText().toString().equals("")) {
                    button.setBackgroundResource(R.drawable.shape_red_packet_btn);
                    button.setClickable(false);
                } else {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.shape_red_packet_btn2);
                }

                // The preview mirrors the raw text, so typing 8.8 shows "¥8.8".
                moneyShowTv.setText("¥" + redPacketNum.getText());
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.send_red_packet_btn:
                //生成订单，并跳转到支付方式
                sendOrderToWeb();
                break;
        }
    }

    public void sendOrderToWeb() {
        WalletPresenter walletPresenter = new WalletPresenter();
        JSONObject jsonObject = new JSONObject();
        // Captured once, so the order request and the later payment intent use the same text even
        // if the field changes in between.
        final String moneyText = redPacketNum.getText().toString();
        try {

            jsonObject.put("sendUserId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("receiveUserId", friendBean.getFriendId());
            jsonObject.put("redPacketsMoney", moneyText);
            // An empty greeting is replaced with the default "恭喜发财,大吉大利"; onActivityResult applies
            // the same rule, so the order and the returned greeting match.
            if (redPacketMsg.getText() == null || redPacketMsg.getText().length() == 0) {
                jsonObject.put("sendMessage", "恭喜发财,大吉大利");
            } else {
                jsonObject.put("sendMessage", redPacketMsg.getText().toString());
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the order request still goes out with the
            // fields added before it.
            e.printStackTrace();
        }
        walletPresenter.getReadPacketOrder(jsonObject, new BaseCallBack<BaseResponse<RedPacketOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<RedPacketOrderBean> model) {
                super.onSuccess(model);

                // A non-zero status leaves infoId and orderMoney unchanged and opens no payment
                // screen.
                if (model.getStatusCode() == 0) {
                    RedPacketOrderBean redPacketOrderBean = model.getData();
                    // The order number is kept in infoId, and the amount sent in orderMoney,
                    // because onActivityResult returns them to the caller.
                    infoId = redPacketOrderBean.getOrderNumber();
                    orderMoney = moneyText;
                    Intent intent = new Intent(RedPacketSetActivity.this, PayMethodActivity.class);
                    // The amount passed to payment is the text captured when the order was sent,
                    // so an edit made while waiting does not change it.
                    intent.putExtra("moneyNum", Double.parseDouble(moneyText));
                    intent.putExtra("orderNumber", infoId);
                    intent.putExtra("orderType", 3);
                    intent.putExtra("payType", 1);
                    // The payment screen's result arrives in onActivityResult below.
                    startActivityForResult(intent, 103);
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 103 returns to the caller; any other result leaves this screen
        // open, so the user can send again.
        if (resultCode == 103) {
            // The intent that started this activity is reused as the result data, so its original
            // extras, such as FRIEND_BEAN, go back along with the new ones.
            Intent intent = getIntent();
            intent.putExtra("infoId", infoId);
            intent.putExtra("redpacketMoney", orderMoney);
            if (redPacketMsg.getText() == null || redPacketMsg.getText().length() == 0) {
                intent.putExtra("redpacketGreeting", "恭喜发财,大吉大利");
            } else {
                intent.putExtra("redpacketGreeting", redPacketMsg.getText().toString());
            }
            // The caller receives result code 40 along with the order number, amount and greeting.
            setResult(40, intent);
            finish();
        }
    }
}
