/*
 * Form for creating a group red packet: the user enters an amount and an optional greeting, the
 * screen creates an order, then sends the user to PayMethodActivity to pay and hands the outcome
 * back to its caller. A text watcher keeps the send button and the ¥ preview in step with the
 * amount field. After a successful order request the order number is kept in infoId. When payment
 * reports result 1, onActivityResult uses that number, together with the amount and greeting still
 * in the fields, to return result code 40 to the caller.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RedPacketOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketGroupSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText redPacketMoneyNum;
    private EditText redPacketNum;
    private EditText redPacketMsg;
    private Button button;
    private TextView moneyShowTv;
    /**
     * Order number from the last successful order request. It is returned to the caller only after
     * payment reports success.
     */
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_set);
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.hometitle_fanhui);
        title.setText("群红包");
        title.setOnClickListener(this);
        View rl = findViewById(R.id.title);
        redPacketMoneyNum = (EditText) findViewById(R.id.money_red_packet_et);
        rl.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));
        button = (Button) findViewById(R.id.send_red_packet_btn);
        moneyShowTv = (TextView) findViewById(R.id.money_show_tv);
        button.setOnClickListener(this);
        redPacketMsg = (EditText) findViewById(R.id.red_packet_msg);
        // Accepts digits and a decimal point but no sign, and MoneyInputFilter further limits what
        // may be typed.
        DigitsKeyListener digitsKeyListener = new DigitsKeyListener(false, true);
        redPacketMoneyNum.setKeyListener(digitsKeyListener);
        InputFilter[] filters = {new MoneyInputFilter()};
        redPacketMoneyNum.setFilters(filters);
        redPacketMoneyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty amount greys out the button and makes it unclickable, and any text
                // restores it. For example, typing 5.2 shows ¥5.2 and enables sending, while
                // clearing the field shows just ¥.
                if ((redPacketMoneyNum.getText() == null | redPacketMoneyNum.getText().toString().equals("")) ) {
                    button.setBackgroundResource(R.drawable.shape_red_packet_btn);
                    button.setClickable(false);
                } else {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.shape_red_packet_btn2);
                }
                moneyShowTv.setText("¥" + redPacketMoneyNum.getText());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.send_red_packet_btn:
                sendOrderToWeb();
                break;
        }
    }


    public void sendOrderToWeb() {
        WalletPresenter payPresenter = new WalletPresenter();
        JSONObject object = new JSONObject();

        try {
            object.put("sendUserId", SharedPreferencesControl.getInstance().getUserId());
            object.put("redPacketsMoney", redPacketMoneyNum.getText().toString());
            // An empty greeting is replaced by the default one, and onActivityResult applies the
            // same default so the caller gets the greeting that was sent.
            object.put("sendMessage", redPacketMsg.getText() == null || redPacketMsg.getText().length() == 0 ? "恭喜发财,大吉大利" : redPacketMsg.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payPresenter.getReadPacketOrder(object, new BaseCallBack<BaseResponse<RedPacketOrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<RedPacketOrderBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    RedPacketOrderBean data = model.getData();
                    // Kept in a field because onActivityResult needs it after payment returns.
                    infoId = data.getOrderNumber();


                    Intent intent = new Intent(RedPacketGroupSetActivity.this, PayMethodActivity.class);
                    // The amount text is parsed again as a double for the payment screen, so it
                    // must still hold a valid number at this point.
                    intent.putExtra("moneyNum", Double.parseDouble(redPacketMoneyNum.getText().toString()));
                    intent.putExtra("orderNumber", infoId);
                    intent.putExtra("orderType", 3);
                    intent.putExtra("payType", 1);
                    // The request code is 103, but onActivityResult checks only the result code.
                    startActivityForResult(intent,103);
                }

            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is acted on, and any other result leaves the form open for another
        // try.
        if (resultCode==1){
            // Reuses this screen's own launching intent as the result, so any extras passed in
            // come back along with the three added here.
            Intent intent = getIntent();
            intent.putExtra("infoId",infoId);
            intent.putExtra("redpacketMoney",redPacketMoneyNum.getText().toString());
            if (redPacketMsg.getText() == null || redPacketMsg.getText().length() == 0){
                intent.putExtra("redpacketGreeting","恭喜发财,大吉大利");
            }else {
                intent.putExtra("redpacketGreeting",redPacketMsg.getText().toString());
            }
            // Returns 40 with the order number, amount text and greeting, then closes.
            setResult(40,intent);
            finish();
        }
    }
}
