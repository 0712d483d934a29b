/*
 * Keeps one Hyphenate chat client session for the app and turns its traffic into local broadcasts,
 * Realm records and system notifications. The first getInstance call runs the constructor, which
 * resolves the application context and NotificationManager, then registers a connection listener,
 * a call push provider and a message listener. Outgoing messages pass through sendChatMessage,
 * which stamps sender profile attributes before sending. Incoming normal messages go through
 * receiveMessage, which may mark a conversation read, post a notification through
 * intiNotification, save an unknown contact through insertTodb and broadcast a refresh; command
 * messages go to doPullMessage, which dispatches on the action string. The nInt counter and the
 * shared builder are used by every notification path, and avatar paths are stored without the
 * FileHttpHelper.qiniuHostUrl prefix but sent with it.
 */
package com.eltetia.cloud.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.ui.activity.WelcomeActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendInPushActivity;
import com.eltetia.cloud.utils.YunXinImageUtil;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatControl {
    /**
     * Single instance, created lazily by getInstance; the constructor registers SDK listeners, so
     * a second instance would register them twice.
     */
    private static ChatControl instance;
    /**
     * Application context from BaseApplication, set in init; used for broadcasts, preference reads
     * and notification building, so it outlives any activity.
     */
    private Context context;
    private NotificationManager nm;
    /**
     * One builder shared by every pre-O notification path; because the same object is mutated each
     * time, a setting applied by one call stays on it for later calls unless a later call
     * overwrites it.
     */
    private Notification.Builder builder;
    /**
     * Notification id counter: doPullMessage increments it once per command message, and
     * intiNotification pre-increments it only on the pre-O path. Posting with an id already in use
     * replaces that notification, so on O and later consecutive chat notifications with no command
     * message in between share one slot.
     */
    private int nInt;
    /**
     * Held so finiinitOushProvider can drop the provider that initOushProvider installed.
     */
    private EMCallManager.EMCallPushProvider pushProvider;
    /**
     * Held so initConnection can unregister the previous listener before adding a new one, keeping
     * exactly one registered across repeated calls.
     */
    private EMConnectionListener emConnectionListener;
    /**
     * When false, sendChatMessage marks each outgoing message with an isNormal=false attribute;
     * changed only through setNormal.
     */
    private boolean isNormal = true;

    /**
     * init must run first because it sets context and nm, which the connection and message
     * callbacks read when they fire.
     */
    public ChatControl() {
        init();
        initConnection();
        initOushProvider();
        receiveMessage();
    }

    /**
     * Also hands the context to GroupControl before any group lookup can run. The builder is
     * created without a channel id, so it is used only on the pre-O paths.
     */
    public void init() {
        context = BaseApplication.getInstance();
        GroupControl.getInstance().init(context);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(context);
    }

    /**
     * synchronized so two threads calling at the same time cannot both see null and build two
     * instances, which would double every listener.
     */
    public synchronized static ChatControl getInstance() {
        if (instance == null) {
            instance = new ChatControl();
        }
        return instance;
    }

    /**
     * Logs the Hyphenate user in unless either credential is empty or the client already reports
     * this user as current. On success the group list is fetched from the web; on error code 204
     * registerChatUser creates the account and calls this method again, so a first login for a new
     * user becomes register-then-login. Other errors are only logged.
     */
    public void LogChatService(final String userName, final String md5WPsw) {
        if (userName == null || userName.length() == 0 || md5WPsw == null
                || md5WPsw.length() == 0) {
            return;
        }
        if (EMClient.getInstance().getCurrentUser().equals(userName)) {
            return;
        }
        EMClient.getInstance().login(userName, md5WPsw, new EMCallBack() {
            @Override
            public void onSuccess() {
                GroupControl.getInstance().getGroupListFromWeb(null);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("ChatControl-2---", i + "--" + s);
                if (i == 204) {
                    registerChatUser(userName, md5WPsw);
                }
            }
        });

    }

    /**
     * Does nothing when the client is not connected; otherwise logs out, passing true as the first
     * argument, and only logs the result.
     */
    public void loginOut() {
        if (EMClient.getInstance().isConnected()) {
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.e("loginOut--", "onSuccess");

                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    Log.e("loginOut--", "onError");
                }
            });
        }
    }

    /**
     * createAccount is synchronous and throws on failure; in that case the error is logged and the
     * method returns without retrying, so the login retry in LogChatService happens only after a
     * successful registration. When reached from the login error callback, it runs on the thread
     * that delivered that callback.
     */
    public void registerChatUser(String userName, String md5WPsw) {
        try {
            EMClient.getInstance().createAccount(userName, md5WPsw);
        } catch (HyphenateException e) {
            e.printStackTrace();
            Log.e("ChatControl--3-", e.getMessage().toString());
            return;
        }
        LogChatService(userName, md5WPsw);
    }

    /**
     * Safe to call more than once: the old listener is removed before the new one is added.
     */
    public void initConnection() {
        if (emConnectionListener != null) {
            EMClient.getInstance().removeConnectionListener(emConnectionListener);
        }
        emConnectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                Log.e("ChatControl", "onConnected");
                // After each (re)connection the conversations and groups are loaded from the SDK's
                // local store into memory so later getConversation lookups find them.
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
            }

            @Override
            public void onDisconnected(int i) {
                // Only code 206 is reported to the app, as a "web_error_str" broadcast carrying
                // web_error_code 118; every other code is just logged.
                if (i == 206) {
                    Intent intent = new Intent("web_error_str");
                    intent.putExtra("web_error_code", 118);
                    BaseApplication.getInstance().sendBroadcast(intent);
                }
                Log.e("ChatControl", "onDisconnected----" + i);
            }
        };
        EMClient.getInstance().addConnectionListener(emConnectionListener);
    }

    /**
     * Installs a call push provider whose onRemoteOffline does nothing, so nothing is pushed when
     * a called user is offline. Called once from the constructor; finiinitOushProvider removes it.
     */
    public void initOushProvider() {
        // 设置自定义推送提供者
        pushProvider = new EMCallManager.EMCallPushProvider() {
            @Override
            public void onRemoteOffline(final String to) {
            }
            void updateMessageText(final EMMessage oldMsg, final String to) {
                EMClient.getInstance().chatManager().getConversation(oldMsg.getTo()).removeMessage(oldMsg.getMsgId());
            }
        };
        EMClient.getInstance().callManager().setPushProvider(pushProvider);
    }

    /**
     * Clears the provider on the call manager first, then drops the field; initOushProvider must
     * run again to restore it.
     */
    public void finiinitOushProvider() {
        EMClient.getInstance().callManager().setPushProvider(null);
        if (pushProvider != null) {
            pushProvider = null;
        }
    }

    /**
     * Ignores null or empty names. The nickname update is a synchronous SDK call that throws, so
     * it runs on ExecutorControl's executor and failures are only printed.
     */
    public void pushUserName(final String userName) {
        if (userName == null || userName.length() == 0) {
            return;
        }
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().pushManager().updatePushNickname(userName);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prepares and sends a message: optional isNormal flag, recipient avatar normalised to carry
     * the prefix once, chat type forced from the top screen, then sender id, avatar and name from
     * SharedPreferencesControl. The status callback broadcasts a refresh on success. Messages with
     * a body are sent, and every chat type except ChatRoom is also passed to insertTodb as sent.
     */
    public void sendChatMessage(final EMMessage emMessage) {
        if (!isNormal) {
            emMessage.setAttribute("isNormal", false);
        }
        // Stripping the prefix before re-adding it leaves exactly one copy: with prefix P,
        // "Pa.png" becomes "a.png" then "Pa.png", and "a.png" becomes "Pa.png". A missing
        // attribute defaults to "", so the result is the bare prefix.
        String head2 = emMessage.getStringAttribute(ChatglobalDef.USER_HEAD_TO, "");
        if (head2.contains(FileHttpHelper.qiniuHostUrl)) {
            head2 = head2.replace(FileHttpHelper.qiniuHostUrl, "");
        }
        emMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, FileHttpHelper.qiniuHostUrl + head2);
        // The chat type is taken from whichever activity is on top, overriding the caller's choice
        // when the group or chat room screen is shown; otherwise the type set by the caller stays.
        if (BaseApplication.getInstance().isTopActivy(ChatInGroupActivity.class.getName())) {
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
        }else if(BaseApplication.getInstance().isTopActivy(ChatInRoomActivity.class.getName())){
            emMessage.setChatType(EMMessage.ChatType.ChatRoom);
        }
        emMessage.setAttribute(ChatglobalDef.USER_ID, SharedPreferencesControl.getInstance().getUserId());
        emMessage.setAttribute(ChatglobalDef.USER_HEAD_FROM, FileHttpHelper.qiniuHostUrl + SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        emMessage.setAttribute(ChatglobalDef.USER_NAME_FROM, SharedPreferencesControl.getInstance().getmainhomeBean().getName());

        emMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sendChatMessage", "onSuccess");
                // Chat room sends refresh the room screen through their own action; all other
                // types refresh the conversation list.
                if(emMessage.getChatType()== EMMessage.ChatType.ChatRoom){
                    Intent intent = new Intent("licheng.broadcast.action.refrence_chat_room");
                    context.sendBroadcast(intent);
                }else{
                    Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("sendChatMessage", "onError" + s);
            }
        });
        if (emMessage != null && emMessage.getBody() != null) {
            EMClient.getInstance().chatManager().sendMessage(emMessage);
            // Chat room messages are not recorded as contacts; for others insertTodb reads
            // USER_ID_TO, so a message without that attribute is sent but stored nowhere.
            if(emMessage.getChatType()!= EMMessage.ChatType.ChatRoom){
                insertTodb(emMessage, true);
            }
        }
    }

    /**
     * Registers the single message listener; called only from the constructor, so it is attached
     * once per process.
     */
    public void receiveMessage() {
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // With the new-message setting off the whole batch is dropped: no read marks, no
                // Realm insert and no refresh broadcast.
                if (!SharedPreferencesControl.getNewMsgSetting(context)) {
                    return;
                }
                // All existing notifications are cleared before the batch is handled, so only
                // notifications posted for this batch remain visible.
                if (nm != null) {
                    nm.cancelAll();
                }

                for (EMMessage message : list) {
                // Defaults to "" so the equals checks below never see null.
                String msgType = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
                // A one-to-one message arriving while the friend chat screen is on top is marked
                // read by sender name and raises no notification.
                if ((BaseApplication.getInstance().isTopActivy(ActivityChatToFriend.class.getName()))
                        && (message.getChatType() == EMMessage.ChatType.Chat)) {
                    setMessageToRead(message.getUserName());
                } else {
                    // Chat room messages only refresh the room screen; continue skips the Realm
                    // insert and the general refresh broadcast below.
                    if(message.getChatType()== EMMessage.ChatType.ChatRoom){
                        Intent intent = new Intent("licheng.broadcast.action.refrence_chat_room");
                        context.sendBroadcast(intent);
                        continue;
                    }
                    // While the group screen is on top, group messages are marked read by group id
                    // (getTo); a group-name-change message first refetches the group and then
                    // broadcasts cloud_chat_group_info_change.
                    if ((BaseApplication.getInstance().isTopActivy(ChatInGroupActivity.class.getName()))
                            && (message.getChatType() == EMMessage.ChatType.GroupChat)) {
                        String value=message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null);
                        if(value!=null&& value.equals("EMCallTypeGroupNameChange")){
                            GroupControl.getInstance().getGroupFromWeb(message.getTo(), new GroupCallback(){
                                @Override
                                public void onLoadGroupInfo(EMGroup emGroup) {
                                    super.onLoadGroupInfo(emGroup);
                                    context.sendBroadcast(new Intent("cloud_chat_group_info_change"));
                                }
                            });
                        }
                        setMessageToRead(message.getTo());
                    } else if (msgType.equals("EMCallTypeVoice")
                            || msgType.equals("EMCallTypeVideo")) {
                        setMessageToRead(message.getUserName());
                    } else {
                        // A notification is posted only when message content display is on and the
                        // global notice-off setting is off.
                        if (SharedPreferencesControl.getMsgContentState(context)) {
                            if (!SharedPreferencesControl.getMsgNoticeStateAll(context)) {
                                intiNotification(message);
                            }
                        }
                    }
                }
                // Runs for every message except chat room ones; insertTodb itself returns early
                // for group messages and for messages without a user id.
                insertTodb(message, false);
                Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                Bundle bundle = new Bundle();
                // The message is attached under "MESSAGE" so receivers can read it without
                // querying the SDK.
                bundle.putParcelable("MESSAGE", message);
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                // Each command message is dispatched separately, in the order the SDK delivered
                // them.
                for (EMMessage message : list) {
                    doPullMessage(message);
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });
    }

    /**
     * Saves an unknown contact to Realm from a message's profile attributes. The friend id comes
     * from USER_ID for received messages and USER_ID_TO for sent ones; without one, or for group
     * messages, it returns before the broadcast. For a received message with USER_ID "15" and no
     * stored bean, a FriendBean "15" is created with the sender's name and avatar; an existing
     * bean is left unchanged.
     */
    public void insertTodb(EMMessage message, boolean isSend) {
        final String friendId;
        if (!isSend) {
            friendId = message.getStringAttribute(ChatglobalDef.USER_ID, null);
        } else {
            friendId = message.getStringAttribute(ChatglobalDef.USER_ID_TO, null);
        }
        if (friendId == null) {
            return;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return;
        }
        String userName = message.getUserName();
        // The three fixed account names "0000000", "0000001" and "0000002" are never stored as
        // contacts, but the friend-list refresh below is still broadcast.
        if (!(userName.equals("0000000")
                || userName.equals("0000002")
                || userName.equals("0000001"))) {
            Realm db = Realm.getDefaultInstance();
            FriendBean bean = db.where(FriendBean.class).equalTo("friendId", friendId).findFirst();
            if (bean == null) {
                FriendBean bean2 = new FriendBean();
                String head2 = message.getStringAttribute(ChatglobalDef.USER_HEAD_TO, null);
                String name2 = message.getStringAttribute(ChatglobalDef.USER_NAME_TO, null);
                String head1 = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
                String name1 = message.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
                // Received messages describe the contact in the FROM attributes and sent ones in
                // the TO attributes; either avatar is stored without the host prefix.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    bean2.setName(name1);
                    if (head1.contains(FileHttpHelper.qiniuHostUrl)) {
                        head1 = head1.replace(FileHttpHelper.qiniuHostUrl, "");
                    }
                    bean2.setHead(head1);
                } else {
                    if (head2.contains(FileHttpHelper.qiniuHostUrl)) {
                        head2 = head2.replace(FileHttpHelper.qiniuHostUrl, "");
                    }
                    bean2.setName(name2);
                    bean2.setHead(head2);
                }
                bean2.setFriendId(friendId);
                // New contacts are saved with the fixed group id -2.
                bean2.setGroupId(-2);
                db.beginTransaction();
                db.copyToRealm(bean2);
                db.commitTransaction();
            }
            // Closed on both branches, so the Realm instance opened above is released whether or
            // not a bean was written.
            db.close();
        }
        // Broadcast whenever a user id was present and the message is not a group message, even
        // when nothing was written.
        Intent intent = new Intent("licheng.broadcast.action.refrence_friend");
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * The argument is a conversation id: a user name for one-to-one chats, a group id for groups.
     */
    public void setMessageToRead(String username) {
        EMClient.getInstance().chatManager().getConversation(username).markAllMessagesAsRead();
    }

    /**
     * Removes one message by id from the named conversation; used by the revoke handling below.
     */
    public void deleteMessageById(String userName, String msgId) {
        EMClient.getInstance().chatManager().getConversation(userName).removeMessage(msgId);
    }

    /**
     * Deletes the whole conversation; the true argument also removes its stored messages.
     */
    public void deleteChatHistory(String username) {
        EMClient.getInstance().chatManager().deleteConversation(username, true);
    }

    /**
     * Handles one command message by its action string: friend request and friend-result actions
     * may post notifications and write Realm or SDK records, game, call and group-video actions
     * are forwarded as broadcasts carrying the sender in "msgFrom", and the remaining actions
     * change stored messages or group state. Unknown actions are ignored. nInt rises on every
     * call, so each notification posted here gets an id not used by the previous command.
     */
    private void doPullMessage(final EMMessage emMessage) {
        EMCmdMessageBody body = (EMCmdMessageBody) emMessage.getBody();
        String action = body.action();
        final String from = emMessage.getFrom();
        nInt++;
        // Friend request: when notifications are enabled, the request is stored as a
        // PushFriendBean and a notification opens AddFriendInPushActivity with the sender in
        // PUSH_FRIEND. The add_friend_request broadcast is sent in every case.
        if (action.equals("licheng.broadcast.action.add_friend_request")) {
            if (SharedPreferencesControl.getMsgContentState(context)) {
                if (!SharedPreferencesControl.getMsgNoticeStateAll(context)) {
                    final Bundle bundle = new Bundle();
                    Realm db = Realm.getDefaultInstance();
                    // The write runs asynchronously on Realm's background thread with its own
                    // instance, so the calling code does not wait for it.
                    db.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PushFriendBean bean = realm.createObject(PushFriendBean.class);
                            bean.setUserName(emMessage.getStringAttribute(ChatglobalDef.USER_NAME, ""));
                            bean.setUserHouseNum(emMessage.getStringAttribute(ChatglobalDef.USER_HOUSE_NUM, ""));
                            // Defaults keep every field non-null; the professional type defaults
                            // to "0".
                            bean.setUserProType(emMessage.getStringAttribute(ChatglobalDef.USER_PRO_TYPE, "0"));
                            bean.setUserId(emMessage.getStringAttribute(ChatglobalDef.USER_ID, ""));
                            bean.setGroupId(emMessage.getStringAttribute(ChatglobalDef.GROUP_ID, ""));
                            bean.setRemarkText(emMessage.getStringAttribute(ChatglobalDef.REMARK_TEXT, ""));
                            String userHead = emMessage.getStringAttribute(ChatglobalDef.USER_HEAD, "");
                            if (userHead.contains(FileHttpHelper.qiniuHostUrl)) {
                                userHead = userHead.replace(FileHttpHelper.qiniuHostUrl, "");
                            }
                            bean.setUserHead(userHead);
                            bean.setCheckText(emMessage.getStringAttribute(ChatglobalDef.CHECK_TEXT, ""));
                            bean.setMyId(SharedPreferencesControl.getInstance().getUserId());
                        }
                    });
                    db.close();
                    Intent intent = new Intent(context, AddFriendInPushActivity.class);
                    bundle.putString("PUSH_FRIEND", from);
                    intent.putExtras(bundle);
                    // Every PendingIntent in this class uses the same request code with
                    // FLAG_CANCEL_CURRENT, so a new one for the same activity cancels the one held
                    // by an earlier notification, and only the newest notification's tap carries
                    // current extras.
                    PendingIntent pIntent = PendingIntent.getActivity(context, R.string.app_name,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    //兼容8.0推送
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Channel creation is repeated on each notification; Android keeps the
                        // settings of the first-created "cloud_notification" channel and only
                        // updates its name, so the name alternates between the friend and chat
                        // labels.
                        nm.createNotificationChannel(getChannel("好友管理"));
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cloud_notification")
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                                .setSmallIcon(R.mipmap.icon)
                                .setContentIntent(pIntent)
                                .setContentTitle("好友请求")
                                .setContentText(emMessage.getStringAttribute(ChatglobalDef.USER_NAME, "") + " "
                                        + context.getString(R.string.yx_chatservice_fri_addtitle))
                                .setAutoCancel(true)
                                .setTicker(context.getString(R.string.yx_chatservice_fri_addrequest))
                                .setShowWhen(true)
                                .setVisibility(Notification.VISIBILITY_PUBLIC)
                                .setPriority(Notification.PRIORITY_HIGH);
                        nm.notify(nInt, builder.build());
                    } else {
                        // Before O, sound is set on the builder because there is no channel to
                        // hold it.
                        if (SharedPreferencesControl.getMsgNoticeVoiceState(context)) {
                            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131689473"));// 音乐
                        }
                        builder.setSmallIcon(R.mipmap.icon);
                        builder.setTicker(context.getString(R.string.yx_chatservice_fri_addrequest));
                        builder.setWhen(System.currentTimeMillis());
                        // Ongoing notifications cannot be swiped away by the user.
                        builder.setOngoing(true);
                        builder.setContentText(emMessage.getStringAttribute(ChatglobalDef.USER_NAME, "")
                                + " " + context.getString(R.string.yx_chatservice_fri_addtitle));
                        builder.setContentTitle("好友请求");
                        builder.setContentIntent(pIntent);
                        nm.notify(nInt, builder.build());
                    }
                }
            }
            Intent intent1 = new Intent("licheng.broadcast.action.add_friend_request");
            context.sendBroadcast(intent1);
        } else if (action.equals("licheng.broadcast.action.add_friend_request_refuse")
                || action.equals("licheng.broadcast.action.add_friend_request_agree")) {
            if ((SharedPreferencesControl.getMsgContentState(context)) && (!SharedPreferencesControl.getMsgNoticeStateAll(context))) {
                builder.setSmallIcon(R.mipmap.icon);
                builder.setTicker(context.getString(R.string.yx_chatservice_fri_addresult));
                builder.setWhen(System.currentTimeMillis());
                builder.setOngoing(true);
                Intent intent = new Intent(context, AddFriendActivity.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setName(emMessage.getStringAttribute(ChatglobalDef.USER_NAME, ""));
                friendBean.setFriendId(emMessage.getStringAttribute(ChatglobalDef.USER_ID, "0"));
                // Missing house number or type default to 0; a non-numeric value makes parseLong
                // or parseInt throw and ends this command's handling, skipping the notification
                // and broadcasts.
                friendBean.setHouseNumber(Long.parseLong(emMessage.getStringAttribute(ChatglobalDef.USER_HOUSE_NUM, "00")));
                String friendHead = emMessage.getStringAttribute(ChatglobalDef.USER_HEAD, "");
                if (friendHead.contains(FileHttpHelper.qiniuHostUrl)) {
                    friendHead = friendHead.replace(FileHttpHelper.qiniuHostUrl, "");
                }
                friendBean.setHead(friendHead);
                friendBean.setProType(Integer.parseInt(emMessage.getStringAttribute(ChatglobalDef.USER_PRO_TYPE, "0")));
                //接口处理结果1成功2拒绝
                String msgTitle, msgState;
                if (action.equals("licheng.broadcast.action.add_friend_request_refuse")) {
                    intent.putExtra("ADD_RESULT", "2");
                    msgTitle = "对方拒绝加你为好友";
                    msgState = "添加失败";
                } else {
                    intent.putExtra("ADD_RESULT", "1");
                    msgTitle = "对方同意加你为好友";
                    msgState = "添加成功";
                    addNewMessageToDb(friendBean);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("Friendinfo", friendBean);
                intent.putExtras(bundle);
                PendingIntent pIntent = PendingIntent.getActivity(context, R.string.app_name, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                //兼容8.0推送
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    nm.createNotificationChannel(getChannel("好友管理"));
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cloud_notification")
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                            .setSmallIcon(R.mipmap.icon)
                            .setContentIntent(pIntent)
                            .setContentTitle(msgTitle)
                            .setContentText(msgState)
                            .setAutoCancel(true)
                            .setTicker("新消息")
                            .setShowWhen(true)
                            .setVisibility(Notification.VISIBILITY_PUBLIC)
                            .setPriority(Notification.PRIORITY_HIGH);
                    nm.notify(nInt, builder.build());
                } else {
                    if (SharedPreferencesControl.getMsgNoticeVoiceState(context)) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131689473"));// 音频模式
                    }
                    builder.setSmallIcon(R.mipmap.icon);
                    builder.setTicker("新消息");
                    builder.setWhen(System.currentTimeMillis());
                    builder.setOngoing(true);
                    builder.setContentText(msgState);
                    builder.setContentTitle(msgTitle);
                    builder.setContentIntent(pIntent);
                    Notification notification = builder.build();
                    // Assigning flags replaces all earlier flags, including the ongoing flag set
                    // above, so this notification is auto-cancelled on tap.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.ledARGB = Color.GREEN;
                    notification.ledOffMS = 1000;
                    notification.ledOnMS = 300;
                    if (SharedPreferencesControl.getMsgNoticeVoiceState(context)) {
                        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//设置声音
                    }
                    if (SharedPreferencesControl.getMsgVibrateState(context)) {
                        // Android reads the array as off, on, off, on durations in milliseconds:
                        // two 1000 ms buzzes with no gap.
                        notification.vibrate = new long[]{0, 1000, 0, 1000};
                    }
                    nm.notify(nInt, notification);
                }
            }
            Intent intent = new Intent("licheng.broadcast.action.delete_friend");
            context.sendBroadcast(intent);
            Intent intent1 = new Intent("licheng.broadcast.action.refrence_message");
            context.sendBroadcast(intent1);
        } else if (action.equals("licheng.broadcast.action.delete_friend")) {
            Intent intent = new Intent("licheng.broadcast.action.delete_friend");
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.invate_start_game")){
            // Game invite: forwards sender, game type and money type; the money type defaults to
            // 20 when absent.
            Intent intent = new Intent("licheng.broadcast.action.invate_start_game");
            String gameType=emMessage.getStringAttribute(ChatglobalDef.GAME_INVATE_GAME_TYPE,null);
            intent.putExtra("msgFrom",from);
            intent.putExtra(ChatglobalDef.GAME_INVATE_GAME_TYPE,gameType);
            int moneyType=emMessage.getIntAttribute(ChatglobalDef.GAME_MONEY_TYPE,20);
            intent.putExtra(ChatglobalDef.GAME_MONEY_TYPE,moneyType);
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.invate_start_game_result")){
            // Invite answer, forwarded with result "0" when the attribute is missing.
            Intent intent = new Intent("licheng.broadcast.action.invate_start_game_result");
            String result=emMessage.getStringAttribute(ChatglobalDef.GAME_INVATE_GAME_RESULT, "0");
            intent.putExtra(ChatglobalDef.GAME_INVATE_GAME_RESULT,result);
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.game_start_game_result")){
            // Both scores default to 0 and are forwarded under the same attribute keys.
            Intent intent = new Intent("licheng.broadcast.action.game_start_game_result");
            int resultMe=emMessage.getIntAttribute(ChatglobalDef.GAME_RESULT_ME,0);
            int resultOther=emMessage.getIntAttribute(ChatglobalDef.GAME_RESULT_OTHER,0);
            intent.putExtra(ChatglobalDef.GAME_RESULT_OTHER, resultOther);
            intent.putExtra(ChatglobalDef.GAME_RESULT_ME, resultMe);
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.start_game_click")){
            Intent intent = new Intent("licheng.broadcast.action.start_game_click");
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.game_chat_text")){
            Intent intent = new Intent("licheng.broadcast.action.game_chat_text");
            String  messageText=emMessage.getStringAttribute(ChatglobalDef.GAME_MESSAGE_TEXT,"");
            intent.putExtra(ChatglobalDef.GAME_MESSAGE_TEXT, messageText);
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.game_get_in")){
            Intent intent = new Intent("licheng.broadcast.action.game_get_in");
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.game_get_in_back")){
            // Join reply: forwards the sender's money type, defaulting to 50 when absent.
            Intent intent = new Intent("licheng.broadcast.action.game_get_in_back");
            intent.putExtra("msgFrom",from);
            int moenyFrom=emMessage.getIntAttribute(ChatglobalDef.GAME_MONEY_TYPE, 50);
            intent.putExtra(ChatglobalDef.GAME_MONEY_TYPE, moenyFrom);
            context.sendBroadcast(intent);
        }else if(action.equals("licheng.broadcast.action.game_get_out")){
            Intent intent = new Intent("licheng.broadcast.action.game_get_out");
            intent.putExtra("msgFrom",from);
            context.sendBroadcast(intent);
        }else if(action.equals("REVOKE_FLAG")){
            try {
                String to=emMessage.getFrom();
                if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    to = emMessage.getTo();
                }
                // The attribute is read without a default, so a missing id throws
                // HyphenateException, which is caught and the command ignored.
                String revokeMsgId = emMessage.getStringAttribute(ChatglobalDef.CHAT_MSG_ID);
                EMMessage revokedMessage = EMClient.getInstance().chatManager().getMessage(revokeMsgId);
                if (revokedMessage != null && from != null && from.equals(revokedMessage.getFrom())) {
                    deleteMessageById(to, revokeMsgId);
                    Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                    context.sendBroadcast(intent);
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }else if(action.equals("cloud_chat_phone_call_msg_flag")){
            // Incoming call notice: caller details are packed into a FriendBean under FRIEND_BEAN;
            // a non-numeric type or house number throws while parsing.
            Intent intent = new Intent("cloud_chat_phone_call_msg_flag");
            FriendBean friendBean = new FriendBean();
            friendBean.setName(emMessage.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null));
            friendBean.setProType(Integer.parseInt(emMessage.getStringAttribute(ChatglobalDef.USER_PRO_TYPE, "0")));
            friendBean.setFriendId(emMessage.getStringAttribute(ChatglobalDef.USER_ID, "0"));
            friendBean.setHouseNumber(Long.parseLong(emMessage.getStringAttribute(ChatglobalDef.USER_HOUSE_NUM, "0")));
            String head = emMessage.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, "");
            if (head.contains(FileHttpHelper.qiniuHostUrl)) {
                head = head.replace(FileHttpHelper.qiniuHostUrl, "");
            }
            friendBean.setHead(head);
            Bundle bundle = new Bundle();
            bundle.putSerializable("FRIEND_BEAN", friendBean);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }else if(action.equals("cloud_chat_group_info_change")){
            // Group info changes refetch the group; the plain callback does nothing further here.
            GroupControl.getInstance().getGroupFromWeb(emMessage.getTo(), new GroupCallback());
        }else if (action.equals("licheng.broadcast.action.cook_order_msg_action")) {
            // Order notice: builds a local received text message in the "0000002" conversation,
            // created when missing, showing the command's send time and total price. For a command
            // sent at some time T the text shows T formatted as "yyyy-MM-dd HH:mm:ss". Nothing is
            // sent to the server; the message is appended to the conversation and imported into
            // the local store.
            String orderId = emMessage.getStringAttribute(ChatglobalDef.COOK_ORDERINFO_ID, null);
            String money = emMessage.getStringAttribute(ChatglobalDef.COOK_ORDERINFO_MOENEY, null);
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation("0000002", EMConversation.EMConversationType.Chat, true);
            EMMessage messageTo = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(emMessage.getMsgTime());
            String dateStr = formatter.format(date);
            EMTextMessageBody textBody = new EMTextMessageBody("您收到一份新订单,请查看。下单时间：" + dateStr + ",总价：" + "¥" + money);
            messageTo.setAttribute(ChatglobalDef.USER_ID, String.valueOf(2));
            messageTo.setAttribute(ChatglobalDef.USER_NAME_FROM, "家门口厨房");
            messageTo.setAttribute(ChatglobalDef.COOK_ORDERINFO_ID, orderId);
            messageTo.addBody(textBody);
            messageTo.setFrom("0000002");
            messageTo.setTo(emMessage.getTo());
            List<EMMessage> list = new ArrayList<>();
            list.add(messageTo);
            conversation.appendMessage(messageTo);
            EMClient.getInstance().chatManager().importMessages(list);
            context.sendBroadcast(new Intent("licheng.broadcast.action.refrence_message"));
        }else if(action.equals("cloud_chat_group_video_call")){
            // Group video call invitation: ids, caller name and avatar are forwarded with "" for
            // any missing value.
            Intent intent = new Intent("cloud_chat_group_video_call");
            intent.putExtra(ChatglobalDef.GROUP_VIDEO_ID,emMessage.getStringAttribute(ChatglobalDef.GROUP_VIDEO_ID, ""));
            intent.putExtra(ChatglobalDef.GROUP_ID,emMessage.getStringAttribute(ChatglobalDef.GROUP_ID, ""));
            intent.putExtra(ChatglobalDef.USER_NAME_FROM,emMessage.getStringAttribute(ChatglobalDef.USER_NAME_FROM, ""));
            intent.putExtra(ChatglobalDef.USER_HEAD_FROM,emMessage.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, ""));
            context.sendBroadcast(intent);
        }else if(action.equals("EMGroupCALLJOINEXIT")){
            try {
                // The participant count is the length of the joincount JSON array, saved per group
                // id together with the conference id; a missing array throws and the save and
                // broadcast are skipped.
                int number=emMessage.getJSONArrayAttribute("joincount").length();
                String groupid=emMessage.getTo();
                SharedPreferencesControl.getInstance().saveMenber(BaseApplication.getInstance(),groupid,number,emMessage.getStringAttribute("conferenceId",""));
                Intent intent=new Intent("EMGroupCALLJOINEXIT");
                context.sendBroadcast(intent);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }else if(action.equals("EMBOUBLEARGEETAG")){
            // Marks the referenced local message as agreed ("share_tag" = "ok") and copies the
            // shared coordinates onto it; updateMessage persists the change. No refresh is
            // broadcast.
            String msgid=emMessage.getStringAttribute(ChatglobalDef.CHAT_EM_MSGID,null);
            if(msgid!=null){
                String longitude=emMessage.getStringAttribute(ChatglobalDef.Shared_agreed_longitud,null);
                String latitude=emMessage.getStringAttribute(ChatglobalDef.Shared_agreed_lat,null);
                EMMessage message=EMClient.getInstance().chatManager().getMessage(msgid);
                if(message!=null){
                    message.setAttribute("share_tag","ok");
                    message.setAttribute(ChatglobalDef.Shared_agreed_longitud,longitude);
                    message.setAttribute(ChatglobalDef.Shared_agreed_lat,latitude);
                    EMClient.getInstance().chatManager().updateMessage(message);
                }
            }
        }else if(action.equals("splitTransfer_extension")){
            // Sets Transfercount to "10" on the referenced message, saves it and refreshes the
            // conversation list.
            String msgid=emMessage.getStringAttribute("transfer_msg_id","0");
            EMMessage message=EMClient.getInstance().chatManager().getMessage(msgid);
            message.setAttribute("Transfercount","10");
            EMClient.getInstance().chatManager().updateMessage(message);
            Intent intent = new Intent("licheng.broadcast.action.refrence_message");
            context.sendBroadcast(intent);
        }
    }



    /**
     * Fabricates the friend's greeting as a received text message from friendId to the current
     * user, with the friend's and the user's profile attributes so list screens can show both
     * sides. getConversation with true creates the conversation when missing; the message is
     * appended and imported into the local store.
     */
    private void addNewMessageToDb(FriendBean friendBean) {
        String friendId = friendBean.getFriendId();
        String myId = SharedPreferencesControl.getInstance().getUserId();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(friendId, EMConversation.EMConversationType.Chat, true);
        EMMessage messageTo = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody("我已通过了你的朋友验证请求,我们可以开始聊天了");
        messageTo.setFrom(friendId);
        messageTo.setTo(myId);
        messageTo.setAttribute(ChatglobalDef.USER_HEAD_FROM, friendBean.getHead());
        messageTo.setAttribute(ChatglobalDef.USER_NAME_FROM, friendBean.getName());
        messageTo.setAttribute(ChatglobalDef.USER_ID, String.valueOf(friendBean.getFriendId()));
        messageTo.setAttribute(ChatglobalDef.USER_HEAD_TO, SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        messageTo.setAttribute(ChatglobalDef.USER_NAME_TO, SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        messageTo.addBody(body);
        List<EMMessage> list = new ArrayList<>();
        list.add(messageTo);
        conversation.appendMessage(messageTo);
        EMClient.getInstance().chatManager().importMessages(list);
    }

    /**
     * Adds the user to the SDK block list; failures are only printed.
     */
    public void addUserToBlackList(String uerName) {
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(uerName, false);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the SDK's locally cached block list; a null list counts as not blocked.
     */
    public boolean isBlackList(String uerName) {
        List<String> list = EMClient.getInstance().contactManager().getBlackListUsernames();
        if (list != null && list.contains(uerName)) {
            return true;
        }
        return false;
    }

    /**
     * Removes the user from the block list; failures are only printed.
     */
    public void removeUserToBlackList(String uerName) {
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(uerName);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a chat notification for one received message. A message without a sender avatar gets
     * no notification. The tap target depends on app state: WelcomeActivity when no activity is
     * tracked, the group screen with GROUPID set to the group id for group messages, otherwise the
     * friend chat screen with the sender as FRIEND_BEAN. Text is "name:summary", with the summary
     * from getMessageType.
     */
    private void intiNotification(EMMessage emMessage) {
        FriendBean friendBean = new FriendBean();

        String head = emMessage.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
        String name = emMessage.getStringAttribute(ChatglobalDef.USER_NAME_FROM, null);
        String userId = emMessage.getStringAttribute(ChatglobalDef.USER_ID, null);

        friendBean.setName(name);
        if (head != null && head.contains(FileHttpHelper.qiniuHostUrl)) {
            head = head.replace(FileHttpHelper.qiniuHostUrl, "");
        }
        friendBean.setHead(head);
        friendBean.setFriendId(userId);
        // Checked after stripping, so only a missing attribute stops here, not an avatar equal to
        // the bare prefix.
        if (head == null) {
            return;
        }
        Intent intent;
        if (BaseApplication.getInstance().activities.size() == 0) {
            intent = new Intent(context, WelcomeActivity.class);
        } else if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            intent = new Intent(context, ChatInGroupActivity.class);
            intent.putExtra("GROUPID", emMessage.getTo());
        } else {
            intent = new Intent(context, ActivityChatToFriend.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("FRIEND_BEAN", friendBean);
            intent.putExtras(bundle);
        }
        PendingIntent pIntent = PendingIntent.getActivity(context, R.string.app_name, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // On O and later the current nInt is reused without incrementing, while the pre-O branch
        // increments first, so the two branches count ids differently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(getChannel("聊天会话"));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cloud_notification")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                    .setSmallIcon(R.mipmap.icon)
                    .setContentIntent(pIntent)
                    .setContentTitle("聊天消息")
                    .setContentText(friendBean.getName() + ":" + getMessageType(emMessage))
                    .setAutoCancel(true)
                    .setTicker("新消息")
                    .setShowWhen(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_HIGH);
            nm.notify(nInt, builder.build());
        } else {
            if (SharedPreferencesControl.getMsgNoticeVoiceState(context)) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131689473"));// 音频模式
            }
            builder.setSmallIcon(R.mipmap.icon);
            builder.setTicker("新消息");
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(true);
            builder.setContentText(friendBean.getName() + ":" + getMessageType(emMessage));
            builder.setContentTitle("聊天消息");
            builder.setContentIntent(pIntent);
            nm.notify(++nInt, builder.build());
        }
    }

    /**
     * Always uses the id "cloud_notification" with high importance, lights, badge and Do Not
     * Disturb bypass. Vibration runs off 1000 ms, on 0, off 1000, on 1000. The custom sound is
     * attached only when the voice setting is on when the channel is first created.
     */
    public NotificationChannel getChannel(String name) {
        NotificationChannel channel = new NotificationChannel("cloud_notification", name, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setBypassDnd(true);
        channel.setShowBadge(true);
        channel.setVibrationPattern(new long[]{1000, 0, 1000, 1000});
        Uri aa = Uri.parse("android.resource://" + context.getPackageName() + "/2131689473");
        if (SharedPreferencesControl.getMsgNoticeVoiceState(context)) {
            channel.setSound(aa, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        return channel;
    }

    /**
     * Builds the short notification summary from the SDK message type and the CHAT_EM_MSG_TYPE
     * attribute; unknown types give "".
     */
    public String getMessageType(EMMessage message) {
        String typeString = "";
        String msgType = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
        switch (message.getType()) {
            // An image with no extended type shows the image label; one with any extended type
            // falls through and shows the location label, so "x" gives location.
            case IMAGE:  // 图片
                if (msgType.equals("")) {
                    typeString = "图片";
                    break;
                }
                // 带扩展类型的图片按位置显示
            case LOCATION:// 位置消息
                typeString = "位置";
                break;
            case VIDEO:  // 视频
                typeString = "视频";
                break;
            case VOICE: // 音频
                typeString = "语音";
                break;
            case FILE:  // 文件
                typeString = "文件";
                break;
            case TXT: // 文本
                // The body is cast only inside the TXT case, where the SDK guarantees a text body.
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                if (msgType.equals("EMCallTypeRedpack")) {
                    typeString = "红包";
                } else if (msgType.equals("EMCallTypeRedpack")) {
                    typeString = "红包被领取";
                } else if (msgType.equals("EMCallTypeInterctiverGame")) {
                    typeString = "互动游戏";
                } else {
                    // Smiley codes are converted as spans, but toString drops spans, so the
                    // summary is the plain message text.
                    Spannable span = Spannable.Factory.getInstance().newSpannable(body.getMessage());
                    YunXinImageUtil.addSmiles(context, span);
                    typeString = span.toString();
                }
                break;
            default:
                break;
        }
        return typeString;
    }

    /**
     * Cancels every notification this app has posted, including the ongoing ones.
     */
    public void removeAll() {
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Sends a REVOKE_FLAG command naming the message id; receivers delete it in doPullMessage only
     * if this account sent the original. It bypasses sendChatMessage, so no profile attributes are
     * added. For groups the chat type is set so receivers use the group id as the conversation.
     */
    public void revokeMsg(String toName, String msgId, boolean isGroupMsg) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("REVOKE_FLAG");
        message.setTo(toName);
        message.setAttribute(ChatglobalDef.CHAT_MSG_ID, msgId);
        message.addBody(body);
        if (isGroupMsg) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Sends the order command through sendChatMessage, so it gets the sender profile attributes
     * and the screen-based chat type. No USER_ID_TO is set, so insertTodb returns without storing
     * a contact; the recipient turns the command into a local text message in doPullMessage.
     */
    public void sendOrderInfoMsg(String orderId, String money, String toUserName) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.cook_order_msg_action");
        message.setAttribute(ChatglobalDef.COOK_ORDERINFO_ID,orderId);
        message.setAttribute(ChatglobalDef.COOK_ORDERINFO_MOENEY,money);
        message.setTo(toUserName);
        message.addBody(body);
        sendChatMessage(message);
    }

    /**
     * Read by sendChatMessage on every later send.
     */
    public void setNormal(boolean normal) {
        isNormal = normal;
    }


    public void addMessageToDB() {

    }

    /**
     * Callback that receives an integer service code.
     */
    public interface ServiceCodeCallback {
        void serviceCode(int code);
    }
}
