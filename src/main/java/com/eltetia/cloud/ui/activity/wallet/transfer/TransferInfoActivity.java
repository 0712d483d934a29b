/*
 * Shows the details of one money transfer between the current user and a friend, and lets the user
 * act on it. init reads the friend, the chat message id and the order id from the launching
 * Intent, binds the views, and asks WalletPresenter for the transfer. The callback works out
 * whether the current user sent or received the transfer and fills the screen according to the
 * transfer status. A receiver of a pending transfer also fetches a payment key, which payMethod
 * sends when collecting. Collecting and returning both mark the local chat message, send a command
 * message and a text message to the friend, then close the screen. A sender of a pending transfer
 * may resend the transfer message once more than ten whole minutes have passed.
 */
package com.eltetia.cloud.ui.activity.wallet.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.TransferBean;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView commitBtn;
    /**
     * Id of the chat message that carried the transfer. payMethod and reBack use it to look up and
     * update that message, and send it as the transfer_msg_id attribute.
     */
    String msgId;
    /**
     * Order number of the transfer. It is used for the info query, the pay request and the refund,
     * and is sent as the RED_PACKET_ID attribute of outgoing messages.
     */
    String orderId;
    FriendBean friendBean;
    /**
     * Filled asynchronously by getPaymentKey and null until that call succeeds. payMethod sends
     * whatever value it holds at click time.
     */
    String paymentKey;
    ImageView tansferStateIm;
    TextView noteTv;
    TextView moneyTv;
    TextView msgTv;
    /**
     * Copied from the loaded transfer so that outgoing chat messages can carry the note. It can be
     * null when the transfer has no note.
     */
    String sendMessage;
    /**
     * Null until the info query succeeds, so "" + money gives the text "null" if a message is
     * built before then.
     */
    Double money;
    /**
     * Indexed by state in getTransferInfo: 0 for collected, 1 for pending, 2 for returned
     * (statuses 1 and 3).
     */
    int[] images ={R.mipmap.zz_image_6020,R.mipmap.zz_image_6021,R.mipmap.zz_image_6022};
    TextView time01;
    TextView time02;
    TextView showTv01;
    TextView showTv02;
    /**
     * Set to "SEND" or "RECIVE" in the info callback before any status branch reads it. Each
     * branch compares it with equals.
     */
    String DIRECT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_info);
        init();
    }
    private void init() {
        // Assumes the Intent carries extras with a FRIEND_BEAN entry. friendBean supplies the
        // recipient id, name and head for every outgoing message and for the return dialog title.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        msgId = getIntent().getStringExtra("transfer_msg_id");

        orderId = getIntent().getStringExtra("orderId");

        TextView header = findViewById(R.id.hometitle_fanhui);
        header.setText("交易详情");
        header.setOnClickListener(this);
        commitBtn = (TextView) findViewById(R.id.transfer_btn);
        commitBtn.setOnClickListener(this);
        tansferStateIm = (ImageView)findViewById(R.id.result_im);
        msgTv = (TextView)findViewById(R.id.msg_tv);
        noteTv = (TextView)findViewById(R.id.transfer_note_tv);
        moneyTv = (TextView)findViewById(R.id.money_tv);
        showTv01 =(TextView) findViewById(R.id.show_tv_01);
        showTv02 =(TextView)findViewById(R.id.show_tv_02);
        time01 = (TextView) findViewById(R.id.time_01);
        time02 = (TextView) findViewById(R.id.time_02);
        // Runs only after every view is bound, because the callback writes straight into those
        // views.
        getTransferInfo();

    }

    @Override
    public void onClick(View view) {
        // The back title closes the screen. The button collects the transfer and is shown only to
        // the receiver of a pending transfer.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:finish();break;
            case R.id.transfer_btn:payMethod();break;
        }
    }

    /**
     * 获取转账详情
     */
    public void getTransferInfo() {
        // A non-zero status code leaves the screen as the layout defines it, with no message to
        // the user.
        new WalletPresenter().findTransferAccountsInfo(orderId, new BaseCallBack<BaseResponse<TransferBean>>(){
            @Override
            public void onSuccess(final BaseResponse<TransferBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    TransferBean transfer = model.getData();
                    // The current user counts as sender only when getUserId2 matches the
                    // transfer's sender id; any other id is treated as the receiver.
                    if(SharedPreferencesControl.getInstance().getUserId2() == transfer.getSendUserId()){
                            DIRECT = "SEND";
                        }else {
                            DIRECT = "RECIVE";
                        }
                        money = transfer.getTransferAccountsMoney();
                        moneyTv.setText(""+transfer.getTransferAccountsMoney());
                        // For a null or empty note the layout's default text stays in noteTv.
                        // sendMessage still takes the raw value.
                        if(transfer.getSendMessage() != null && transfer.getSendMessage().length() != 0){
                            noteTv.setText(transfer.getSendMessage());
                        }
                        sendMessage = transfer.getSendMessage();
                        // Status 0 is pending, 2 is collected, and 1 and 3 are returned. Any other
                        // value leaves everything except the amount and note as laid out.
                        switch (transfer.getTransferAccountsStatus()){
                            // A pending transfer has no second timestamp, so time02 is hidden.
                            case 0:time02.setVisibility(View.GONE);
                                tansferStateIm.setImageResource(images[1]);
                                if(DIRECT.equals("SEND")) {
                                    msgTv.setText("待"+transfer.getReceiveUserName()+"确认收款");
                                    commitBtn.setVisibility(View.GONE);
                                    showTv01.setText("1天内朋友未确认,将退还给你");
                                    showTv02.setText("重发转账消息");
                                    // The resend listener reads the send time only on click, so
                                    // the wait is measured from the moment of the tap.
                                    showTv02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String sendTime =  transfer.getSendTime();
                                            // The pattern accepts months and days written with one
                                            // or two digits.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
                                            Date beginTime = null;
                                            long begin = 0;
                                            // If sendTime is null or does not match the pattern,
                                            // the exception is caught and begin stays 0. Elapsed
                                            // time then counts from the epoch, so the resend
                                            // dialog opens.
                                            try {
                                                beginTime = sdf.parse(sendTime);
                                                begin = beginTime.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            long end = System.currentTimeMillis();
                                            // between holds elapsed seconds, and dividing by 60
                                            // gives whole minutes in hour. Example: a transfer
                                            // sent 7 min 30 s ago gives between 450 and hour 7, so
                                            // the toast shows 3. The dialog opens only from 11
                                            // whole minutes on, because the test is hour > 10.
                                            long between =(end - begin) / 1000;
                                            int hour = (int) ((between) / 60);
                                            if(hour > 10){
                                                showSendDialog();
                                            }else {
                                                ToastUtil.showToast((10-hour) +"分钟后才可以重发");
                                            }

                                        }
                                    });

                                }else {
                                    // Receiver side of a pending transfer: the collect button is
                                    // shown, and the second link offers an immediate return
                                    // through reBackDialog.
                                    msgTv.setText("待收款");
                                    commitBtn.setVisibility(View.VISIBLE);
                                    commitBtn.setText("确认收款");
                                    showTv01.setText("1天内未确认,将退还给对方");
                                    showTv02.setText("立即退还");
                                    showTv02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            reBackDialog();
                                        }
                                    });
                                    // Fetched here because this is the only branch that shows the
                                    // collect button, which needs the key in payMethod.
                                    getPaymentKey();
                                }

                                time01.setText("转账时间："+transfer.getSendTime());
                                break;
                            // Collected transfer: both sides see the collected icon and both
                            // timestamps. Only the receiver gets a link to WalletActivity.
                            case 2:
                                if(DIRECT.equals("SEND")) {
                                    commitBtn.setVisibility(View.GONE);
                                    tansferStateIm.setImageResource(images[0]);
                                    msgTv.setText("已收款");
                                    showTv01.setText("已存入对方钱包");
                                    showTv02.setVisibility(View.GONE);
                                }else {
                                    commitBtn.setVisibility(View.GONE);
                                    tansferStateIm.setImageResource(images[0]);
                                    msgTv.setText("已收款");
                                    showTv01.setText("已存入你的钱包");
                                    showTv02.setText("钱包");
                                    showTv02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TransferInfoActivity.this,WalletActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }

                                time01.setText("转账时间："+transfer.getSendTime());
                                time02.setText("收钱时间："+transfer.getReceiveTime());
                                break;
                            // Returned transfer. The sender gets a link to WalletActivity, while
                            // the receiver sees only the state and the two timestamps.
                            case 1:
                                if(DIRECT.equals("SEND")) {
                                    commitBtn.setVisibility(View.GONE);
                                    tansferStateIm.setImageResource(images[2]);
                                    msgTv.setText("已退还");
                                    time01.setText("转账时间："+transfer.getSendTime());
                                    time02.setText("退还时间："+transfer.getReceiveTime());
                                    showTv01.setText("已退款到钱包.");
                                    showTv02.setText("查看钱包");
                                    showTv02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TransferInfoActivity.this,WalletActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    commitBtn.setVisibility(View.GONE);
                                    tansferStateIm.setImageResource(images[2]);
                                    msgTv.setText("已退还");
                                    time01.setText("转账时间："+transfer.getSendTime());
                                    time02.setText("退还时间："+transfer.getReceiveTime());
                                    showTv01.setVisibility(View.GONE);
                                    showTv02.setVisibility(View.GONE);
                                }


                                break;
                            // Status 3 builds the same screen as status 1 for both sides.
                            case 3:
                                commitBtn.setVisibility(View.GONE);
                                tansferStateIm.setImageResource(images[2]);
                                msgTv.setText("已退还");
                                time01.setText("转账时间："+transfer.getSendTime());
                                time02.setText("退还时间："+transfer.getReceiveTime());
                                if(DIRECT.equals("SEND")) {
                                    showTv01.setText("已退款到钱包.");
                                    showTv02.setText("查看钱包");
                                    showTv02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TransferInfoActivity.this,WalletActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    showTv01.setVisibility(View.GONE);
                                    showTv02.setVisibility(View.GONE);
                                }

                                break;
                        }

                };
            }
        });
    }

    /**
     * 获取支付口令
     */
    public void getPaymentKey(){
        // Stores the key only on status 0. Otherwise the field keeps its previous value, which may
        // still be null.
        new WalletPresenter().getPaymentKey(new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(final BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    paymentKey = model.getData().getPaymentKey();
                }
            }
        });
    }
    /**
     * 支付方法
     */
    public void payMethod(){
        // Builds the collect request. A JSONException from put is only printed, and the request is
        // sent with whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // org.json removes a key when put is given a null value, so the payload carries no
            // payPassword entry.
            object.put("payPassword", null);
            object.put("paymentKey", paymentKey);
            object.put("serviceType", 21);
            object.put("orderNumber", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new WalletPresenter().pay(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse model) {
                super.onSuccess(model);
                // On success the original transfer message gets the Transfercount attribute "10"
                // and is saved locally through updateMessage before anything is sent.
                if (model.getStatusCode() == 0){
                    EMMessage splitReceiveMessage = EMClient.getInstance().chatManager().getMessage(msgId);
                    splitReceiveMessage.setAttribute("Transfercount", "10");
                    EMClient.getInstance().chatManager().updateMessage(splitReceiveMessage);
                    // A command message with the splitTransfer_extension action and the transfer
                    // message id goes straight to the friend through the chat manager, not through
                    // ChatControl.
                    EMMessage messageY = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    String action = "splitTransfer_extension";
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                    messageY.setAttribute("transfer_msg_id",msgId);
                    messageY.setTo(friendBean.getFriendId());
                    messageY.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(messageY);
                    // The visible "[已收款]" text message carries the order id, note, amount and
                    // friend details. It goes through ChatControl, and then the screen closes.
                    EMMessage message =EMMessage.createTxtSendMessage("[已收款]",friendBean.getFriendId());
                    message.setAttribute(ChatglobalDef.RED_PACKET_ID,orderId);
                    message.setAttribute("transfer_msg_id",msgId);
                    message.setAttribute(ChatglobalDef.TRANSFER_MSG,sendMessage);
                    message.setAttribute(ChatglobalDef.RED_PACKET_MONEY,""+money);
                    message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"EMCallTypeTransfer_received");
                    message.setAttribute(ChatglobalDef.USER_HEAD_TO,friendBean.getHead());
                    message.setAttribute(ChatglobalDef.USER_NAME_TO,friendBean.getName());
                    message.setAttribute(ChatglobalDef.USER_ID_TO,friendBean.getFriendId());
                    ChatControl.getInstance().sendChatMessage(message);
                    finish();
                }else {
                    // On failure a fresh key is fetched so the next tap sends a new one. Nothing
                    // is shown to the user here.
                    getPaymentKey();
                }

            }
        });



    }
    /**
     * 退款
     */
    public void reBack(){
        // Sends the refund request for this order. On success it follows the same steps as
        // payMethod, but with the "[已退还]" text and the EMCallTypeTransfer_reback type. On failure
        // nothing happens and the screen stays open.
        new WalletPresenter().transferAccountsRefund(orderId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    EMMessage splitReceiveMessage = EMClient.getInstance().chatManager().getMessage(msgId);
                    splitReceiveMessage.setAttribute("Transfercount", "10");
                    EMClient.getInstance().chatManager().updateMessage(splitReceiveMessage);
                    EMMessage messageY = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    String action = "splitTransfer_extension";
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                    messageY.setAttribute("transfer_msg_id",msgId);
                    messageY.setTo(friendBean.getFriendId());
                    messageY.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(messageY);
                    EMMessage message = EMMessage.createTxtSendMessage("[已退还]",friendBean.getFriendId());
                    message.setAttribute(ChatglobalDef.RED_PACKET_ID,orderId);
                    message.setAttribute(ChatglobalDef.RED_PACKET_MONEY,""+money);
                    message.setAttribute(ChatglobalDef.TRANSFER_MSG,sendMessage);
                    message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"EMCallTypeTransfer_reback");
                    message.setAttribute(ChatglobalDef.USER_HEAD_TO,friendBean.getHead());
                    message.setAttribute(ChatglobalDef.USER_NAME_TO,friendBean.getName());
                    message.setAttribute(ChatglobalDef.USER_ID_TO,friendBean.getFriendId());
                    ChatControl.getInstance().sendChatMessage(message);
                    finish();
                }
            }
        });


    }

    /**
     * Asks whether to resend the transfer message. Confirming sends a new "[转账]" text message for
     * the same order, with RED_PACKET_ISsend set to the current user id, and makes no server call.
     */
    public void showSendDialog(){
        CommonDialog resendDialog = new CommonDialog(this);
        resendDialog.setBtnOkText("重发");
        resendDialog.setTitleTvGONE();
        resendDialog.setTitleText("是否重发转账消息");
        resendDialog.setBtnCancelText("取消");
        resendDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMMessage message = EMMessage.createTxtSendMessage("[转账]",friendBean.getFriendId());
                message.setAttribute(ChatglobalDef.RED_PACKET_ID,orderId);
                message.setAttribute(ChatglobalDef.RED_PACKET_MONEY,""+money);
                message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"EMCallTypeTransfer");
                message.setAttribute(ChatglobalDef.TRANSFER_MSG,sendMessage);
                message.setAttribute(ChatglobalDef.RED_PACKET_ISsend,SharedPreferencesControl.getInstance().getUserId());
                message.setAttribute(ChatglobalDef.USER_HEAD_TO,friendBean.getHead());
                message.setAttribute(ChatglobalDef.USER_NAME_TO,friendBean.getName());
                message.setAttribute(ChatglobalDef.USER_ID_TO,friendBean.getFriendId());
                ChatControl.getInstance().sendChatMessage(message);
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a finishing screen.
                resendDialog.dismiss();
                finish();
            }
        });
        resendDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendDialog.dismiss();
            }
        });

        resendDialog.show();
    }
    /**
     * Confirms returning the friend's transfer, with the friend's name in the prompt. The dialog
     * closes right away, but the screen closes only when reBack's callback reports success.
     */
    public void reBackDialog(){
        CommonDialog resendDialog = new CommonDialog(this);
        resendDialog.setBtnOkText("退还");
        resendDialog.setTitleTvGONE();
        resendDialog.setTitleText("是否退还"+friendBean.getName()+"的转账");
        resendDialog.setBtnCancelText("取消");
        resendDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendDialog.dismiss();
                // Runs after dismiss, so a failed refund leaves the user on the details screen
                // with the return link still available.
                reBack();
            }
        });
        resendDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendDialog.dismiss();
            }
        });

        resendDialog.show();
    }
}
