/*
 * Runs a one-to-one chat with the FriendBean passed under "FRIEND_BEAN", using the Hyphenate
 * conversation keyed by the friend id. The message list is rebuilt by loadMessages, which always
 * puts a locally made greeting first. It then adds either the stored history or the previously
 * shown messages plus one new message. Broadcasts in actoon drive reloads and sending location,
 * image and video messages. Activity results send address images and picked images. Each outgoing
 * message carries the friend's head, name and id attributes and goes out through ChatControl.
 * onDestroy saves the input draft, resets ChatControl's normal flag and unregisters the receiver.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.MyChatAdapter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.view.image.StaticSelectedImg;
import com.eltetia.cloud.widget.chat.ChatBottomGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatToServiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private ImageView gameMenu;

    private FriendBean friendBean;
    private String username;
    private EMConversation emConversation;
    /**
     * The list handed to the adapter. Index 0 is always the greeting built in loadMessages.
     */
    List<EMMessage> emMessages;
    /**
     * Kept so onDestroy can unregister the receiver that registerBroadcas returned.
     */
    SupportActivity.BaseBroadCase baseBroadCase;

    /**
     * The actions the receiver listens for. onReceived's switch handles refrence_message, the
     * address share, image and vedio. Any other action only reaches super.onReceived.
     */
    String[] actoon = {
            "licheng.broadcast.action.refrence_message",
            "licheng.broadcast.action.image",
            "licheng.broadcast.action.vedio",
            "licheng.broadcast.action.open_redpacket",
            "cloud_chat_msg_adress_share",
            "licheng.broadcast.action.file",
    };
    private ImageView settingMenu;
    private ListView listView;
    private MyChatAdapter myChatAdapter;
    private ChatBottomGroup bottomGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_all_chating);
        initView();
        // null selects the branch that loads the stored history.
        loadMessages(null);
    }


    public void initView() {
        friendBean = (FriendBean) this.getIntent().getExtras().getSerializable("FRIEND_BEAN");
        username = friendBean.getFriendId();
        baseBroadCase = registerBroadcas(actoon);
        emMessages = new ArrayList<>();

        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText(friendBean.getName());

        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        listView = (ListView) this.findViewById(R.id.lv_all_chating);
        myChatAdapter = new MyChatAdapter(this, friendBean);
        listView.setAdapter(myChatAdapter);
        bottomGroup = (ChatBottomGroup) this.findViewById(R.id.chat_list_bottom);
        bottomGroup.setChatType(0);
        bottomGroup.setQuckView(true);
        bottomGroup.setInputMethodManager((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        bottomGroup.setListviews(listView);
        // The bottom input group gets the chat type, list view, input method manager and the
        // friend before the user can type.
        bottomGroup.initUserName(username, friendBean);
    }

    /**
     * 加载消息
     *
     * @param intent 带有新消息的广播，为 null 时从数据库加载
     */
    public void loadMessages(Intent intent) {
        // The last argument asks the SDK to create the conversation when none exists yet.
        emConversation = EMClient.getInstance().chatManager().getConversation(username,
                EMConversation.EMConversationType.Chat, true);
        if (emConversation == null) {
            return;
        }
        // Takes a copy before clearing, so the NEW_MSG branch can carry the shown messages over.
        List<EMMessage> shown = new ArrayList<>(emMessages);
        emMessages.clear();
        // The greeting is created afresh on every call as a received, unread text from the friend.
        // The TO attributes hold the current user's head and name, and the FROM attributes hold
        // the friend's. It is only added to emMessages here.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody("您好，很高兴为您服务，请简单描述您的问题。");
        message.addBody(body);
        message.setUnread(true);
        message.setFrom(friendBean.getFriendId());
        message.setAttribute(ChatglobalDef.USER_ID, friendBean.getFriendId());
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        message.setAttribute(ChatglobalDef.USER_HEAD_FROM, friendBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_FROM, friendBean.getName());
        emMessages.add(0, message);
        // A broadcast carrying NEW_MSG keeps the messages already shown and appends that message.
        // Otherwise the stored history is loaded.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getParcelable("NEW_MSG") != null) {
            EMMessage emmessage = intent.getExtras().getParcelable("NEW_MSG");
            // The old greeting at shown[0] is skipped because a fresh one is already at index 0.
            // Example: shown = [greeting, a, b] becomes [greeting, a, b, new]. With shown holding
            // at most one item, the result is [greeting, new].
            if (shown.size() > 1) {
                emMessages.addAll(shown.subList(1, shown.size()));
            }
            emMessages.add(emmessage);
        } else {
            // A null start id with the total message count loads the conversation's stored
            // messages from the database.
            emMessages.addAll(emConversation.loadMoreMsgFromDB(null, emConversation.getAllMsgCount()));
        }
        emConversation.markAllMessagesAsRead();
        myChatAdapter.loadData(emMessages);
        // The list holds at least the greeting, so the index is never below 0. This scrolls to the
        // newest message.
        listView.setSelection(myChatAdapter.getCount() - 1);
        // Tells other screens to refresh their unread markers after all messages were marked read.
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;

        }
    }


    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String ation = intent.getAction();
        switch (ation) {
            case "licheng.broadcast.action.refrence_message":
                loadMessages(intent);
                break;
            case "cloud_chat_msg_adress_share":
                // Each share broadcast starts a new location client. The listener stops it on the
                // first fix and sends a "你在哪" text whose attributes carry the latitude and
                // longitude as strings plus the EMDOUBLELOCATIONTAG type.
                LocationService locationService = new LocationService(this);
                locationService.registerListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        locationService.stop();
                        EMMessage message = EMMessage.createTxtSendMessage("你在哪", username);
                        message.setAttribute(ChatglobalDef.Shared_invitation_lat, String.valueOf(bdLocation.getLatitude()));
                        message.setAttribute(ChatglobalDef.Shared_invitation_longitud, String.valueOf(bdLocation.getLongitude()));
                        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMDOUBLELOCATIONTAG");
                        //头像地址
                        message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                        message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                        message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                });
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
                break;
            case "licheng.broadcast.action.image":
                ArrayList<String> urls = intent.getStringArrayListExtra("IMAGE_URL");
                // A missing or empty URL list returns without sending anything.
                if (urls == null || urls.size() == 0) {
                    return;
                }
                // Sends one image message per URL. true asks the SDK to send the original image.
                for (int i = 0; i < urls.size(); i++) {
                    EMMessage message = EMMessage.createImageSendMessage(urls.get(i), true, username);
                    message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                    message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                    message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                    ChatControl.getInstance().sendChatMessage(message);
                }
                break;
            case "licheng.broadcast.action.vedio":
                String imageurl = intent.getStringExtra("VIDEO_URL");
                // The video message is built only once a thumbnail file exists. Its length string
                // goes through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException there.
                MediaUtils.getImageForVideo(imageurl, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String file) {
                        String strlength = MediaUtils.getTimeFromVideo2(imageurl);
                        EMMessage message = EMMessage.createVideoSendMessage(imageurl, file, Integer.parseInt(strlength), username);
                        message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                        message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                        message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 200 match the setResult(200) in ChatSettingActivity.onResult
        // after a friend is deleted, so the chat closes too.
        if (requestCode == 200 && resultCode == 200) {
            ChatToServiceActivity.this.finish();
        }
        if (requestCode == 20 && resultCode == 20) {
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            if (latLng == null) {
                return;
            }
            String imageurl = bundle.getString("imageurl");

            String[] split = latLng.split("@");
            String chatPath = imageurl;
            File file = new File(chatPath);
            // The address image is sent only when its file exists on the device.
            if (!file.exists()) {
                return;
            }
            EMMessage message = EMMessage.createImageSendMessage(chatPath, true, username);
            message.setAttribute(ChatglobalDef.CHAT_ADRESS, split[1]);
            message.setAttribute(ChatglobalDef.CHAT_LONGTITUDE, split[3]);
            message.setAttribute(ChatglobalDef.CHAT_LATITUDE, split[2]);
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeAdress");
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            ChatControl.getInstance().sendChatMessage(message);
        }
        if (requestCode == 120 && resultCode == RESULT_OK && data != null) {
            // Sends only when exactly one image is held in StaticSelectedImg.tempSelectBitmap,
            // using the path from the "image_path" extra.
            if (StaticSelectedImg.tempSelectBitmap.size() == 1) {
                String backdrop = data.getStringExtra("image_path");
                EMMessage message = EMMessage.createImageSendMessage(backdrop, true, username);
                message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                ChatControl.getInstance().sendChatMessage(message);
            }


        }
    }


    @Override
    protected void onDestroy() {
        // The draft is saved while the input view is still intact, before super.onDestroy. The
        // receiver is unregistered last.
        bottomGroup.saveDraftStr();
        super.onDestroy();
        ChatControl.getInstance().setNormal(true);
        unregisterReceiver(baseBroadCase);
    }
}
