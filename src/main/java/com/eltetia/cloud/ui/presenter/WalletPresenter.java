/*
 * Sends game, chat and red-packet messages through the chat SDK, and drives the wallet steps
 * around a game. Control signals travel as CMD messages whose body is an action string, with any
 * values set as message attributes; visible messages (game invites and red packets) go through
 * ChatControl instead. showCovertDialog opens the exchange screen from a game activity when funds
 * run out. shopVip asks the server for a VIP order and then opens the payment screen with it.
 * getWiner works out the result of a round.
 */
package com.eltetia.cloud.ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.GameActivity1;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.WalltEconvertActivity;
import com.eltetia.cloud.ui.presenter.contract.WalletContract;

import org.json.JSONObject;

public class WalletPresenter extends WalletContract {

    /**
     * Only the "game_get_in_back" action carries the money-type attribute; every other cmd is sent
     * with no attributes.
     */
    public void sendStateBackMessage(String cmd,String toChatUserName,int gameMoneyType){
        //创建发送消息
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(cmd);
        if (cmd.equals("licheng.broadcast.action.game_get_in_back")){
            message.setAttribute(ChatglobalDef.GAME_MONEY_TYPE,gameMoneyType);
        }
        message.setTo(toChatUserName);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The chat text travels as an attribute of a CMD message with a fixed action, not as a message
     * body.
     */
    public void sendPlayMsg(String text,String toChatUserName){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.game_chat_text");
        message.setAttribute(ChatglobalDef.GAME_MESSAGE_TEXT,text);
        message.setTo(toChatUserName);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Unlike the CMD sends, this is a text message sent through ChatControl, and the type
     * attribute marks it as a game invite.
     */
    public void sendGameInvate(FriendBean otherFriendBean){
        EMMessage message = EMMessage.createTxtSendMessage("互动游戏", otherFriendBean.getFriendId());
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, otherFriendBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, otherFriendBean.getName());
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeInterctiverGame");
        message.setAttribute(ChatglobalDef.USER_ID_TO, otherFriendBean.getFriendId());
        ChatControl.getInstance().sendChatMessage(message);

    }
    /**
     * The shown text uses the greeting extra, or a default when it is absent. RED_PACKET_MSG
     * stores the raw extra, which has no default, so the two can differ.
     */
    public void redPacketMsg(Intent data,FriendBean otherFriendBean){
        EMMessage message = EMMessage.createTxtSendMessage("[" + data.getExtras().getString("redpacketGreeting","恭喜发财,大吉大利") + "]家园红包", otherFriendBean.getFriendId());
        message.setAttribute(ChatglobalDef.RED_PACKET_ID, data.getExtras().getString("infoId"));
        message.setAttribute(ChatglobalDef.RED_PACKET_MSG,data.getExtras().getString("redpacketGreeting"));
        message.setAttribute(ChatglobalDef.RED_PACKET_MONEY, data.getExtras().getString("redpacketMoney"));
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeRedpack");
        // The sender's own user id is stored so that the receiving side can tell who sent the
        // packet.
        message.setAttribute(ChatglobalDef.RED_PACKET_ISsend, SharedPreferencesControl.getInstance().getUserId());
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, otherFriendBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, otherFriendBean.getName());
        message.setAttribute(ChatglobalDef.USER_ID_TO, otherFriendBean.getFriendId());
        ChatControl.getInstance().sendChatMessage(message);
    }


    /**
     * Sends both scores in one CMD message; from the peer's side, "me" and "other" are reversed.
     */
    public void sendGameResult(String chatUserName,int resultNum,int otherResultNum){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.game_start_game_result");
        message.setAttribute(ChatglobalDef.GAME_RESULT_ME,resultNum);
        message.setAttribute(ChatglobalDef.GAME_RESULT_OTHER,otherResultNum);
        message.setTo(chatUserName);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void clickSatrtBtn(String chatUserName){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.start_game_click");
        message.setTo(chatUserName);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Reuses a generic two-button dialog layout and sets its texts here.
     */
    public void showCovertDialog(final Context context,final String myMoneyNum){
        final Dialog convertDialog=new Dialog(context,R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.head_delete_dialog,null);
        convertDialog.setContentView(view);
        TextView okButton = (TextView) view.findViewById(R.id.autoupdate_ok);
        okButton.setText("兑换");
        TextView cancelButton = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancelButton.setText("取消");
        TextView contentText = (TextView) view.findViewById(R.id.autoupdate_text);
        contentText.setText("家点不足，无法继续游戏哦~");
        contentText.setGravity(Gravity.CENTER);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertDialog.dismiss();
                Intent convertIntent=new Intent(context, WalltEconvertActivity.class);
                convertIntent.putExtra("CONERT_TYPE", 1);
                convertIntent.putExtra("CONERT_Money", myMoneyNum);
                ((GameActivity1)context).startActivityForResult(convertIntent, 100);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    //获取购买vip订单号,并跳转至支付
    public void shopVip(JSONObject jsonObject, final Activity context, final int type,final double mTotalMoney){
        // Payment starts only after the order request succeeds, because the order number comes
        // from its response.
        getUserVipOrder(jsonObject,new BaseCallBack<BaseResponse<OrderBean> >(){
            @Override
            public void onSuccess(BaseResponse<OrderBean> model) {
                super.onSuccess(model);
                OrderBean orderBean=model.getData();
                // The payment screen gets the amount, the order number, the order type and a fixed
                // payType of 1, and returns under request code 103.
                Intent intent = new Intent(context, PayMethodActivity.class);
                intent.putExtra("moneyNum", mTotalMoney);
                intent.putExtra("orderNumber", orderBean.getOrderNumber());
                intent.putExtra("orderType", type);
                intent.putExtra("payType", 1);
                context.startActivityForResult(intent, 103);
            }
        });

    }
    /**
     * Returns 2 when both numbers are equal. Type 0 returns 0 when youNum is the larger and 1
     * otherwise, so 5 against 3 gives 0.
     */
    public int getWiner(int youType,int youNum,int tapNum)
    {
        int result = 0;
        if(youNum == tapNum){
            return 2;
        }
        //type 0 猜大小
        if(youType == 0){
            if(youNum > tapNum)
                result = 0;
            else
                result = 1;
        }
        //其他类型 剪刀石头布
        else {
            // Any other type checks fixed pairs and keeps 0 for pairs it does not list. For
            // example, 1 against 0 gives 1, while 0 against 1 matches no case and returns 0.
            if(youNum == 0 && tapNum == 2)
                result = 1;
            if(youNum == 1 && tapNum == 0)
                result = 1;
            if(youNum == 1 && tapNum == 2)
                result = 0;
            if(youNum == 2 && tapNum == 0)
                result = 0;
            if(youNum == 2 && tapNum == 1)
                result = 1;
        }
        return result;
    }


}
