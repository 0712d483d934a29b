/*
 * Group chat screen for one chat room id. onCreate registers a non-exported broadcast receiver,
 * builds the views, binds the ChatBottomGroup input bar to the room and loads messages. Messages
 * come from the local conversation (created if missing) into emMessages and the adapter. The
 * receiver reloads the list on refresh broadcasts and sends images or videos named in other
 * broadcasts through ChatControl. onActivityResult sends picked locations (request 20) and a
 * single picked image (request 120), and onDestroy unregisters the receiver.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.adapter.ChatInGroupAdapter;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.view.image.StaticSelectedImg;
import com.eltetia.cloud.widget.chat.ChatBottomGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatInRoomActivity extends BaseActivity implements View.OnClickListener {

    private TextView backBtn;
    private TextView titletTv;
    private ChatInGroupAdapter myChatAdapter;
    private ListView chatLv;
    private EMConversation emConversation;
    private List<EMMessage> emMessages;
    private String groupId;
    private BaseReciver baseReciver;

    private TextView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_in_room);
        // The receiver is registered before initView, but onReceive runs on the main thread, so no
        // broadcast is handled until onCreate has returned and the views exist.
        initReciver();
        initView();
        initMsG();
    }

    private void initView() {
        emMessages = new ArrayList<>();
        groupId = getIntent().getStringExtra("ROOMID");
        String roomName = getIntent().getStringExtra("roomName");
        // The last argument true creates the conversation if none exists locally, so the null
        // check in initMsG rarely applies.
        emConversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        backBtn = findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getResources().getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titletTv = findViewById(R.id.hometitle_name);
        titletTv.setText(roomName);
        chatLv = findViewById(R.id.lv_all_chating);
        myChatAdapter = new ChatInGroupAdapter(this);
        chatLv.setAdapter(myChatAdapter);
        ChatBottomGroup bottomGroup = findViewById(R.id.chat_list_bottom);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomGroup.setInputMethodManager(inputMethodManager);
        bottomGroup.setListviews(chatLv);
        bottomGroup.setChatType(2);
        bottomGroup.initUserName(groupId, null);
    }

    public void initMsG() {
        if (emConversation == null) {
            return;
        }
        // Clearing before addAll makes each reload replace the list instead of appending
        // duplicates of messages already shown.
        emMessages.clear();
        emMessages.addAll(emConversation.getAllMessages());
        emConversation.markAllMessagesAsRead();
        myChatAdapter.loadData(emMessages);
        // Scrolls to the newest message, the last adapter row.
        chatLv.setSelection(myChatAdapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns 200 on request 200 closes this room as well.
        if (requestCode == 200 && resultCode == 200) {
            finish();
        }
        if (requestCode == 20 && resultCode == 20) {
            Bundle bundle = data.getExtras();
            String ddlc = bundle.getString("latLng");
            String imageurl = bundle.getString("imageurl");
            // latLng is "@"-separated: [1] address, [2] latitude, [3] longitude
            String[] pq = ddlc.split("@");
            File file = new File(imageurl);
            // If the map snapshot file is missing, no location message is sent.
            if (!file.exists()) {
                return;
            }
            EMMessage message = EMMessage.createImageSendMessage(imageurl, true, groupId);
            message.setAttribute(ChatglobalDef.CHAT_ADRESS, pq[1]);
            message.setAttribute(ChatglobalDef.CHAT_LONGTITUDE, pq[3]);
            message.setAttribute(ChatglobalDef.CHAT_LATITUDE, pq[2]);
            // The custom type attribute marks this image message as a location message for
            // whatever reads these attributes.
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeAdress");
            ChatControl.getInstance().sendChatMessage(message);
        }
        if (requestCode == 120 && resultCode == RESULT_OK) {
            if (data != null) {
                // The image is sent only when the shared static selection holds exactly one image;
                // the path comes from the "image_path" extra.
                if (StaticSelectedImg.tempSelectBitmap.size() == 1) {
                    final String path = data.getStringExtra("image_path");
                    EMMessage message = EMMessage.createImageSendMessage(path, true, groupId);
                    ChatControl.getInstance().sendChatMessage(message);
                }
            }
        }
    }

    private void initReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.refrence_chat_room");
        filter.addAction("licheng.broadcast.action.image");
        filter.addAction("licheng.broadcast.action.vedio");
        baseReciver = new BaseReciver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(baseReciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, baseReciver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Stays below zero until the first refresh broadcast, so the daily task below is reported at
     * most once per activity instance.
     */
    int taskIndex = -1;

    class BaseReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("licheng.broadcast.action.refrence_chat_room")) {
                if (taskIndex < 0) {
                    taskIndex = 1;
                    new DoEveryDayTaskHelper(ChatInRoomActivity.this).finishTask(14, 0);
                }
                // Every refresh broadcast reloads the whole conversation into the list.
                initMsG();
            }
            if (action.equals("licheng.broadcast.action.image")) {
                List<String> list = intent.getStringArrayListExtra("IMAGE_URL");
                // A null or empty list sends nothing; otherwise each path is sent as its own image
                // message, in list order.
                if (list == null || list.size() == 0) {
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        EMMessage message = EMMessage.createImageSendMessage(list.get(i), true, groupId);
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                }
            }
            if (action.equals("licheng.broadcast.action.vedio")) {
                final String videoPath = intent.getStringExtra("VIDEO_URL");
                // The thumbnail is built asynchronously and the message is sent only in the
                // callback, once the thumbnail path exists.
                MediaUtils.getImageForVideo(videoPath, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String path) {
                        String time = MediaUtils.getTimeFromVideo2(videoPath);
                        // getTimeFromVideo2 must return a plain integer string, because
                        // Integer.parseInt throws on anything else.
                        EMMessage message = EMMessage.createVideoSendMessage(videoPath, path, Integer.parseInt(time), groupId);
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(baseReciver);
        super.onDestroy();
    }
}
