package com.eltetia.cloud.ui.presenter.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.SystemMsgActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipNewTypeActivity;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 会话列表、陌生人消息、好友验证消息、系统欢迎语、位置共享等本地聊天操作（环信）。
 */
public class ChatContract {

    /** 系统账号：系统消息、家门口厨房等，没有好友资料 */
    private static final String[] SYSTEM_USERS = {"0000000", "0000001", "0000002", "0000003", "123456789"};

    /** 欢迎语消息的标记 */
    private static final String WELCOME_ATTR = "cloud_welcome_msg";

    /**
     * 预览图片/视频消息的结果
     */
    public interface VideoMsgInterface {
        void reslut(int postion, List<EMMessage> messages);
    }

    private static boolean isSystemUser(String userName) {
        for (String s : SYSTEM_USERS) {
            if (s.equals(userName)) return true;
        }
        return false;
    }

    /**
     * 是否陌生人：本地好友表里没有，或分组为 -2（陌生人）
     */
    private static boolean isStranger(String userName) {
        if (isSystemUser(userName)) return false;
        Realm realm = Realm.getDefaultInstance();
        FriendBean bean = realm.where(FriendBean.class).equalTo("friendId", userName).findFirst();
        boolean stranger = bean == null || bean.getGroupId() == -2;
        realm.close();
        return stranger;
    }

    /**
     * 按类型取各会话的最后一条消息，新的在前
     *
     * @param msgType 2 群聊；1 单聊（好友和系统账号）；其余为单聊加群聊。陌生人的会话不在其中
     */
    public List<EMMessage> loadConversationsByType(int msgType) {
        List<EMMessage> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null || conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                continue;
            }
            boolean group = conversation.getType() == EMConversation.EMConversationType.GroupChat;
            if (msgType == 2 && !group) continue;
            if (msgType == 1 && group) continue;
            if (!group && isStranger(last.getUserName())) continue;
            list.add(last);
        }
        sortByTime(list);
        return list;
    }

    /**
     * 陌生人会话的最后一条消息，新的在前
     */
    public List<EMMessage> loadAreangerMsg() {
        List<EMMessage> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null || conversation.getType() != EMConversation.EMConversationType.Chat) {
                continue;
            }
            if (isStranger(last.getUserName())) {
                list.add(last);
            }
        }
        sortByTime(list);
        return list;
    }

    private static void sortByTime(List<EMMessage> list) {
        Collections.sort(list, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage o1, EMMessage o2) {
                return Long.compare(o2.getMsgTime(), o1.getMsgTime());
            }
        });
    }

    /**
     * 点开会话要去的界面：系统账号进系统消息，其余进单聊
     */
    public Intent getActivityByMsg(Context context, EMMessage message) {
        if (isSystemUser(message.getUserName())) {
            return new Intent(context, SystemMsgActivity.class);
        }
        return new Intent(context, ActivityChatToFriend.class);
    }

    /**
     * 会话对方的资料：先查本地好友表，没有时取消息里带的头像、昵称
     */
    public FriendBean getUserBeanByMsg(EMMessage message) {
        String userName = message.getUserName();
        Realm realm = Realm.getDefaultInstance();
        FriendBean bean = realm.where(FriendBean.class).equalTo("friendId", userName).findFirst();
        FriendBean copy = bean != null ? realm.copyFromRealm(bean) : null;
        realm.close();
        if (copy != null) {
            return copy;
        }
        FriendBean friendBean = new FriendBean();
        String head;
        String name;
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            head = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, "");
            name = message.getStringAttribute(ChatglobalDef.USER_NAME_FROM, "");
        } else {
            head = message.getStringAttribute(ChatglobalDef.USER_HEAD_TO, "");
            name = message.getStringAttribute(ChatglobalDef.USER_NAME_TO, "");
        }
        if (head != null && head.contains(FileHttpHelper.qiniuHostUrl)) {
            head = head.replace(FileHttpHelper.qiniuHostUrl, "");
        }
        friendBean.setFriendId(userName);
        friendBean.setName(name);
        friendBean.setHead(head);
        return friendBean;
    }

    /**
     * 打开群通知即视为已读：把当前账号的群邀请都标为已读
     *
     * @return 标记前的未读数
     */
    public int getGroupUnReadMsgCount() {
        Realm realm = Realm.getDefaultInstance();
        final RealmResults<GroupInviteBean> unread = realm.where(GroupInviteBean.class)
                .equalTo("user", EMClient.getInstance().getCurrentUser())
                .equalTo("isRead", 0).findAll();
        int count = unread.size();
        if (count > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (GroupInviteBean bean : new ArrayList<>(unread)) {
                        bean.setIsRead(1);
                    }
                }
            });
        }
        realm.close();
        return count;
    }

    /**
     * 新用户的欢迎语：在"系统消息"会话里放一条收到的消息
     */
    public void addSystemMsg(Context context) {
        String myId = SharedPreferencesControl.getInstance().getUserId();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("0000000", EMConversation.EMConversationType.Chat, true);
        // 欢迎语只放一次
        for (EMMessage old : conversation.getAllMessages()) {
            if ("1".equals(old.getStringAttribute(WELCOME_ATTR, ""))) {
                return;
            }
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setAttribute(WELCOME_ATTR, "1");
        message.addBody(new EMTextMessageBody("欢迎来到云家园！在这里可以和邻居、好友聊天，串门、逛家门口的小店，有问题可以随时联系客服。"));
        message.setFrom("0000000");
        message.setTo(myId);
        message.setAttribute(ChatglobalDef.USER_NAME_FROM, "系统消息");
        List<EMMessage> list = new ArrayList<>();
        list.add(message);
        conversation.appendMessage(message);
        EMClient.getInstance().chatManager().importMessages(list);
        context.sendBroadcast(new Intent("licheng.broadcast.action.refrence_message"));
    }

    /**
     * 同意好友请求后，在和对方的会话里放入对方的验证消息
     */
    public void addNewMessageToDb(PushFriendBean pushFriend) {
        String friendId = pushFriend.getUserId();
        String myId = SharedPreferencesControl.getInstance().getUserId();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(friendId, EMConversation.EMConversationType.Chat, true);
        EMMessage messageTo = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        String text = pushFriend.getCheckText();
        if (text == null || text.length() == 0) {
            text = "我们已经是好友了，可以开始聊天了";
        }
        messageTo.addBody(new EMTextMessageBody(text));
        messageTo.setFrom(friendId);
        messageTo.setTo(myId);
        messageTo.setAttribute(ChatglobalDef.USER_HEAD_FROM, pushFriend.getUserHead());
        messageTo.setAttribute(ChatglobalDef.USER_NAME_FROM, pushFriend.getUserName());
        messageTo.setAttribute(ChatglobalDef.USER_ID, friendId);
        MyHomeZhuyeBaseInfoResponse me = SharedPreferencesControl.getInstance().getmainhomeBean();
        if (me != null) {
            messageTo.setAttribute(ChatglobalDef.USER_HEAD_TO, me.getHead());
            messageTo.setAttribute(ChatglobalDef.USER_NAME_TO, me.getName());
        }
        List<EMMessage> list = new ArrayList<>();
        list.add(messageTo);
        conversation.appendMessage(messageTo);
        EMClient.getInstance().chatManager().importMessages(list);
    }

    /**
     * 把同意/拒绝好友请求的结果告诉对方（透传消息，带上自己的资料）
     *
     * @param action licheng.broadcast.action.add_friend_request_agree 或 _refuse
     */
    public void sendPushToFriend(PushFriendBean pushFriend, String action) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(action));
        message.setTo(pushFriend.getUserId());
        message.setAttribute(ChatglobalDef.USER_ID, SharedPreferencesControl.getInstance().getUserId());
        MyHomeZhuyeBaseInfoResponse me = SharedPreferencesControl.getInstance().getmainhomeBean();
        if (me != null) {
            message.setAttribute(ChatglobalDef.USER_HEAD, me.getHead());
            message.setAttribute(ChatglobalDef.USER_HOUSE_NUM, "" + me.getHouseNumber());
            message.setAttribute(ChatglobalDef.USER_PRO_TYPE, "" + me.getProType());
            message.setAttribute(ChatglobalDef.USER_NAME, me.getName());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 同意位置共享后，把自己的经纬度发给对方，对方据 msgId 更新那条共享消息
     */
    public void sendLatlon(String friendId, LatLng latLng, String msgId) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody("EMBOUBLEARGEETAG"));
        message.setTo(friendId);
        message.setAttribute(ChatglobalDef.CHAT_EM_MSGID, msgId);
        message.setAttribute(ChatglobalDef.Shared_agreed_longitud, String.valueOf(latLng.longitude));
        message.setAttribute(ChatglobalDef.Shared_agreed_lat, String.valueOf(latLng.latitude));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 机器人好友的自动回复：作为对方发来的消息放进会话，并通知聊天页刷新
     */
    public void createBootMessage(String content, FriendBean friendBean, Context context) {
        String friendId = friendBean.getFriendId();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(friendId, EMConversation.EMConversationType.Chat, true);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setFrom(friendId);
        message.setTo(SharedPreferencesControl.getInstance().getUserId());
        message.setAttribute(ChatglobalDef.USER_HEAD_FROM, friendBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_FROM, friendBean.getName());
        message.setAttribute(ChatglobalDef.USER_ID, friendId);
        List<EMMessage> list = new ArrayList<>();
        list.add(message);
        conversation.appendMessage(message);
        EMClient.getInstance().chatManager().importMessages(list);
        context.sendBroadcast(new Intent("licheng.broadcast.action.refrence_message"));
    }

    /**
     * 同意好友请求时服务器返回 206：自己的好友数已满，可升级会员
     */
    public void tipDialog(final Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示");
        dialog.setMsgText("您的好友数量已达到上限，升级会员可以添加更多好友");
        dialog.setBtnOkText("成为会员");
        dialog.setBtnCancelText("取消");
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, VipNewTypeActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 同意好友请求时服务器返回 207：对方的好友数已满
     */
    public void tipDialog2(Context context) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示");
        dialog.setMsgText("对方的好友数量已达到上限，暂时无法添加");
        dialog.setBtnOkText("确定");
        dialog.setSingleButton(true);
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
