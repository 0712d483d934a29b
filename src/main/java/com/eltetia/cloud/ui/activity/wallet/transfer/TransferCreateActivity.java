/*
 * Lets the user send money to a chat friend passed in the launching intent's extras under
 * "FRIEND_BEAN". On creation it listens for a wallet-refresh broadcast and requests the wallet,
 * and both keep spareMoney current. The send button checks the typed amount against a cap and that
 * balance, then either creates a transfer order or offers to recharge. For a created order, the
 * order number and amount are kept in fields and the pay-method screen is started for a result.
 * When that screen returns result code 103, a transfer chat message built from those fields and
 * the optional note is sent and this screen closes.
 */
package com.eltetia.cloud.ui.activity.wallet.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.bean.WalletBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 创建转账
 */

public class TransferCreateActivity extends BaseActivity implements View.OnClickListener {
    InputMethodManager manager;

    /**
     * Read without null checks in init and onActivityResult, so the launching intent must carry a
     * FriendBean under "FRIEND_BEAN".
     */
    FriendBean friendBean;

    /**
     * Holds the amount as typed; pay() sends this text unchanged as transferAccountsMoney.
     */
    EditText moneyTv;

    TextView msgTv;

    TextView commitBtn;

    //自定义消息
    String sendMessage = "";

    //添加消息
    TextView addMsgTv;

    //订单编号
    String orderNumber;
    String orderMoney;

    String paymentKey;

    /**
     * The single action this screen registers for; onReceived compares against action[0] before
     * reading a wallet from the intent.
     */
    private String[] action = new String[]{"com.fast.licheng.cloud.action_refrence_money"};
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private SupportActivity.BaseBroadCase receiver;

    /**
     * Stays 0.0 until getMoneyNum's response or a broadcast sets it, so a tap on send before then
     * with an amount of 5 finds 0.0 < 5 and shows the recharge dialog instead of paying.
     */
    double spareMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_create);
        // Registering before the wallet request means a balance pushed by broadcast and the
        // fetched balance both land in spareMoney, whichever arrives last winning.
        receiver = registerBroadcas(action);
        init();
        getMoneyNum();
    }

    private void init() {
        TextView tv = findViewById(R.id.hometitle_name);
        tv.setText("转账");
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Bundle bundle = this.getIntent().getExtras();
        friendBean = (FriendBean) bundle.getSerializable("FRIEND_BEAN");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        msgTv = findViewById(R.id.msg_tv);
        ImageView imageView = findViewById(R.id.user_head);
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + friendBean.getHead())
                .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop()))
                .into(imageView);
        ((TextView) findViewById(R.id.user_name)).setText(friendBean.getName());
        addMsgTv = findViewById(R.id.add_msg);
        addMsgTv.setOnClickListener(this);

        moneyTv = findViewById(R.id.money_tv);
        commitBtn = findViewById(R.id.transfer_btn);
        commitBtn.setOnClickListener(this);

        // No sign and a decimal point allowed, so only digits and '.' can be typed.
        DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
        moneyTv.setKeyListener(numericOnlyListener);
        InputFilter[] filters = {new MoneyInputFilter(200000)};
        moneyTv.setFilters(filters);
        moneyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text makes the send button unclickable; any other text, even a lone ".",
                // enables it, which is why onClick still guards the number parse.
                if (moneyTv.getText() == null | moneyTv.getText().toString().equals("")) {
                    commitBtn.setClickable(false);
                } else {
                    commitBtn.setClickable(true);
                }
            }
        });
    }

    //自定义消息窗口
    public void initMsgDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.money_pay_msg_dialog,null);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        final EditText editText = inflate.findViewById(R.id.dialog_input_tv);
        // Prefilling with the current note and placing the cursor at its end lets a reopened
        // dialog edit the earlier note.
        editText.setText(sendMessage);
        editText.setSelection(sendMessage.length());
        inflate.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText())) {
                    // Clearing the note resets it to empty but leaves the link's label as it was.
                    sendMessage = "";
                } else {
                    sendMessage = editText.getText().toString();
                    // The link reads "修改" once a non-empty note is saved.
                    addMsgTv.setText("修改");
                }
                msgTv.setText(sendMessage);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //创建转账订单并跳转到支付方式页
    public void pay() {
        JSONObject jsonObject = new JSONObject();
        // Captured once as a final value so the callback stores and parses the same amount that
        // was posted, even if the field changes while the request is in flight.
        final String moneyText = moneyTv.getText().toString();
        try {
            jsonObject.put("sendUserId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("receiveUserId", friendBean.getFriendId());
            jsonObject.put("transferAccountsMoney", moneyText);
            jsonObject.put("sendMessage", sendMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.addTransferAccountsInfo(jsonObject, new BaseCallBack<BaseResponse<OrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBean> model) {
                super.onSuccess(model);
                // Any non-zero status code is dropped silently: no order fields change and no
                // screen opens.
                if (model.getStatusCode() == 0) {
                    OrderBean orderBean = model.getData();
                    // Kept in fields, with the amount sent, because onActivityResult puts them on
                    // the chat message after payment returns.
                    orderNumber = orderBean.getOrderNumber();
                    orderMoney = moneyText;
                    Intent intent = new Intent(TransferCreateActivity.this, PayMethodActivity.class);
                    // The amount is parsed from the text captured when the order was created.
                    intent.putExtra("moneyNum", Double.parseDouble(moneyText));
                    intent.putExtra("orderNumber", orderNumber);
                    intent.putExtra("orderType", 20);
                    intent.putExtra("payType", 1);
                    // onActivityResult checks the returned result code 103, not this request code.
                    startActivityForResult(intent, 103);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the pay screen, keeps this screen open with
        // orderNumber and orderMoney from the last created order.
        if (resultCode == 103) {
            // The visible text is fixed; the amount, order number and note travel only as message
            // attributes.
            EMMessage message = EMMessage.createTxtSendMessage("[转账]", friendBean.getFriendId());
            message.setAttribute(ChatglobalDef.RED_PACKET_ID, orderNumber);
            message.setAttribute(ChatglobalDef.RED_PACKET_MONEY, orderMoney);
            message.setAttribute("Transfercount", "9");
            message.setAttribute(ChatglobalDef.TRANSFER_MSG, sendMessage);
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeTransfer");
            // The sender's own user id goes into this attribute; the recipient's id, name and
            // avatar follow.
            message.setAttribute(ChatglobalDef.RED_PACKET_ISsend, SharedPreferencesControl.getInstance().getUserId());
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            ChatControl.getInstance().sendChatMessage(message);
            // Closing after sending keeps a second result from sending the same order twice from
            // this screen.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.add_msg:
                initMsgDialog();
                break;
            case R.id.transfer_btn:
                double transferMoney;
                try {
                    // An empty field or text such as "." throws here, so the tap is ignored
                    // without a message.
                    transferMoney = Double.parseDouble(moneyTv.getText().toString());
                } catch (NumberFormatException e) {
                    // 金额为空或不完整时不处理
                    return;
                }
                // Example: 20000.01 shows the daily-limit toast and stops; exactly 20000 passes on
                // to the balance check.
                if (transferMoney > 20000.0){
                    ToastUtil.showToast("您单日最高转账金额为2万元");
                    return;
                }
                // Example: with spareMoney 50.0, an amount of 50 goes to pay() while 50.01 opens
                // the recharge dialog.
                if (spareMoney >= transferMoney) {
                    pay();
                } else {
                    showCommonDialog();
                }
                break;
        }
    }

    //获得闲钱
    public void getMoneyNum() {
        WalletPresenter walletPresenter = new WalletPresenter();
        // Only a response with status code 0 updates spareMoney; otherwise the previous value, 0.0
        // at first, remains.
        walletPresenter.getWalletInfo(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<WalletBean>>() {
            @Override
            public void onSuccess(BaseResponse<WalletBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    WalletBean wallet = model.getData();
                    spareMoney = wallet.getSpareMoney();
                }
            }
        });
    }

    //显示余额不足请去充值窗口
    public void showCommonDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleTvGONE();
        dialog.setTitleText("很抱歉，您的钱包余额不足");
        // The button set as "cancel" is labelled recharge and opens the wallet screen without
        // dismissing this dialog, while the "ok" button, labelled cancel, only dismisses it.
        dialog.setBtnCancelText("去充值");
        dialog.setBtnOkText("取消");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferCreateActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        if (intent.getAction().equals(action[0])) {
            // A missing wallet extra leaves spareMoney unchanged.
            WalletBean wallet = (WalletBean) intent.getExtras().getSerializable("Wallet_Bean");
            if (wallet != null) {
                spareMoney = wallet.getSpareMoney();
            }
        }
    }
}
