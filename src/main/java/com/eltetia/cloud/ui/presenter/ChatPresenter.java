/*
 * Groups chat helpers built on the Hyphenate EMClient SDK. They send command, gift, receipt and
 * group-call messages, collect image and video messages from a conversation, and route text for
 * automated accounts to a reply request. Messages built here are tagged with the
 * ChatglobalDef.CHAT_EM_MSG_TYPE attribute, and getPreviewMsg uses the same attribute to skip
 * tagged messages. Most sends go through ChatControl, while sendCmdMsg calls the SDK chat manager
 * directly. The static getServiceBean builds a fixed FriendBean for a customer service contact
 * chosen by type number.
 */
package com.eltetia.cloud.ui.presenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AutomaticBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ChatContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends ChatContract {
    public ChatPresenter() {
    }

    /**
     * Builds a new array of eight broadcast action strings on every call, so a caller can change
     * its copy without affecting others.
     */
    public String[] getIntentFilt() {
        return new String[]{
                //邀请开始游戏
                "licheng.broadcast.action.invate_start_game",
                //游戏开始结果
                "licheng.broadcast.action.game_start_game_result",
                //开始游戏点击
                "licheng.broadcast.action.start_game_click",
                //邀请游戏的结果
                "licheng.broadcast.action.invate_start_game_result",
                //加入游戏房间
                "licheng.broadcast.action.game_get_in",
                //加入游戏回应
                "licheng.broadcast.action.game_get_in_back",
                //游戏聊天文字
                "licheng.broadcast.action.game_chat_text",
                //退出游戏房间
                "licheng.broadcast.action.game_get_out"

        };
    }


    /**
     * Collects the picture and video messages of a one-to-one conversation and reports where msgId
     * sits among them.
     */
    public void getPreviewMsg(String friendeId, String msgId, VideoMsgInterface anInterface) {
        EMConversation conversation;
        List<EMMessage> retMessageList = new ArrayList<>();
        // The conversation is only looked up, not created, because the last argument is false.
        conversation = EMClient.getInstance().chatManager().getConversation(friendeId, EMConversation.EMConversationType.Chat, false);
        // The page size equals the conversation's total message count, so the whole stored history
        // is read in one pass.
        List<EMMessage> messages = conversation.loadMoreMsgFromDB(null, conversation.getAllMsgCount());
        int position = 0;
        // With no messages, the list stays empty and position 0 is reported.
        if (messages == null || messages.size() == 0) {
            position = 0;
        } else {
            for (int i = 0; i < messages.size(); i++) {
                EMMessage message = messages.get(i);
                // A message with any non-empty CHAT_EM_MSG_TYPE value is skipped. The empty
                // default marks a plain message.
                String isCallMsg = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
                if ((messages.get(i).getType() == EMMessage.Type.IMAGE || messages.get(i).getType() == EMMessage.Type.VIDEO) && isCallMsg.equals("")) {
                    retMessageList.add(message);
                    // position is an index into the filtered list, not the full history. For text,
                    // image A, video B (msgId), image C, the list is A, B, C and position is 1. If
                    // msgId is not among them, position stays 0.
                    if (message.getMsgId().equals(msgId)) {
                        position = retMessageList.size() - 1;
                    }
                }
            }
            // The loaded list is cleared once the matches are copied out. The returned list still
            // holds references to the same message objects.
            messages.clear();
        }
        // The result is delivered synchronously on the calling thread, through the interface
        // rather than as a return value.
        anInterface.reslut(position, retMessageList);

    }

    /**
     * Sends a command message whose only body is the action string. It goes straight to the SDK
     * chat manager, not through ChatControl like the other sends here.
     */
    public void sendCmdMsg(String action, String toChatUsername) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(toChatUsername);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * For ordinary friends this does nothing. For an automated account it builds the request body
     * and passes it, with the caller's callback, to FriendPresenter.automaticRecoveryContent, so
     * the reply arrives through bac.
     */
    public void getBootMsg(FriendBean friendBean, String text, String session_id, BaseCallBack<BaseResponse<AutomaticBean>> bac) {
            //需要判断是否是机器
            if (isBootNumber(friendBean.getFriendId())) {
                JSONObject object = new JSONObject();
                // contentType is always the string "0" here. If a put throws JSONException, the
                // stack trace is printed and the partly filled object is still sent.
                try {
                    object.put("userId", SharedPreferencesControl.getInstance().getUserId());
                    object.put("recoveryUserId", friendBean.getFriendId());
                    object.put("contentType", "0");
                    object.put("content", text);
                    object.put("session_id", session_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new FriendPresenter().automaticRecoveryContent(object, bac);
            }
    }
    /**
     * The check is inclusive: 13870 and 53870 both count, 13869 does not. The id must be a decimal
     * number, otherwise Long.parseLong throws NumberFormatException to the caller.
     */
    public boolean isBootNumber(String mFriendId){
        //机器用户的ID范围
        return Long.parseLong(mFriendId)>=13870L && Long.parseLong(mFriendId)<=53870L;
    }

    /**
     * 发送礼品内容
     *
     * @param gift 礼品
     * @param ordId 订单ID
     * @param giftUserInfo 接收消息的用户信息
     */
    public void sendGiftMsg(FShoppingCarBean gift, String ordId, UserBaseInfoBean giftUserInfo) {
        // The text body is a fixed phrase and the receiver is the user id converted to a string.
        // The gift details travel only as attributes.
        EMMessage message = EMMessage.createTxtSendMessage("礼尚往来", "" + giftUserInfo.getUserId());
        // This tag value separates gift messages from the receipt message below, which uses its
        // own value.
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeChatGiftMessage");
        message.setAttribute("imgUrl", gift.getGoodsCoverUrl());
        message.setAttribute("goodsTitle", gift.getGoodsTitle());
        message.setAttribute("basicDescribe", gift.getBasicDescribe());
        message.setAttribute("number", gift.getNumber());
        message.setAttribute("specs", gift.getSpecs());
        message.setAttribute("infoid", ordId);
        // The USER_*_TO attributes carry the recipient's head, name and id with the message.
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, giftUserInfo.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, giftUserInfo.getName());
        message.setAttribute(ChatglobalDef.USER_ID_TO, "" + giftUserInfo.getUserId());
        ChatControl.getInstance().sendChatMessage(message);
    }

    /**
     * 发送礼品收货成功内容
     *
     * @param infoBean 接收消息的用户信息
     */
    public void sendGiftReciveMsg(UserBaseInfoBean infoBean) {
        // The body and recipient are formed as in sendGiftMsg, but with the receipt tag and only
        // the recipient attributes, no gift fields.
        EMMessage message = EMMessage.createTxtSendMessage("礼尚往来", "" + infoBean.getUserId());
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeChatGiftReceiptMessage");
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, infoBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, infoBean.getName());
        message.setAttribute(ChatglobalDef.USER_ID_TO, "" + infoBean.getUserId());
        ChatControl.getInstance().sendChatMessage(message);
    }

    public void groupVideoCallMsg(String groupId, String currentUserName) {
        // Here the text body is the sender's name and the target is the group id. The chat type
        // has to be set to GroupChat, or the SDK would address groupId as a single user.
        EMMessage message = EMMessage.createTxtSendMessage(currentUserName, groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypemessageGroupCallState");
        ChatControl.getInstance().sendChatMessage(message);
    }
    /**
     * Maps service types 1 to 15 to a new FriendBean for that service's contact. Any other type
     * returns null, so callers need to check the result.
     */
    public static FriendBean getServiceBean(int type) {
        FriendBean friendBean = null;
        switch (type) {
            case 1://隐形超市
                // Every case passes the same -2, head image path and 0. The fifth argument is
                // 999999 plus the type: type 1 gives 1000000 and type 15 gives 1000014. The last
                // string differs from case to case.
                friendBean = new FriendBean("客服·隐形超市", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000000, "59156");
                break;
            case 2://合伙购
                friendBean = new FriendBean("客服·合伙购", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000001, "59278");
                break;
            case 3://社区
                friendBean = new FriendBean("客服·社区", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000002, "59284");
                break;
            case 4://物业
                friendBean = new FriendBean("客服·物业", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000003, "59285");
                break;
            case 5://订座
                friendBean = new FriendBean("客服·订座", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0, 1000004, "59286");
                break;
            case 6://旅游
                friendBean = new FriendBean("客服·旅游", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000005, "59287");
                break;
            case 7://酒店
                friendBean = new FriendBean("客服·酒店", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000006, "59288");
                break;
            case 8://药店
                friendBean = new FriendBean("客服·药店", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000007, "59289");
                break;
            case 9://厨房
                friendBean = new FriendBean("客服·厨房", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0, 1000008, "59290");
                break;
            case 10:// 小时工
                friendBean = new FriendBean("客服·小时工", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0, 1000009, "59291");
                break;
            case 11://房屋出租
                friendBean = new FriendBean("客服·房屋出租", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0, 1000010, "59292");
                break;
            case 12://房屋出售
                friendBean = new FriendBean("客服·房屋出售", -2, "image/head/20200728/59156_15958997630001608.jpg",
                         0,  1000011, "59293");
                break;
            case 13: //隐形商家
                friendBean = new FriendBean("客服·隐形商家", -2,
                        "image/head/20200728/59156_15958997630001608.jpg", 0,
                        1000012, "59642");
                break;
            case 14: //医生上门
                friendBean = new FriendBean("客服·医生上门", -2,
                        "image/head/20200728/59156_15958997630001608.jpg", 0,
                        1000013, "59691");
                break;
            case 15: //休闲陪同师
                friendBean = new FriendBean("客服·休闲陪同师", -2,
                        "image/head/20200728/59156_15958997630001608.jpg", 0,
                        1000014, "59291");
                break;
            default:
                break;
        }
        // A new bean is built on each call, so a caller can change the returned object without
        // affecting later calls.
        return friendBean;
    }
}
