/*
 * Shows messages for the contact passed as FRIEND_BEAN, using MyChatAdapter. initView reads the
 * bean, opens its single-chat conversation without creating one, and marks it read; with no bean
 * it finishes the screen, and onCreate then skips loading. loadData shows every message of that
 * conversation. When the conversation is missing or empty, it shows instead the last message of
 * each non-chat-room conversation whose user name is one of three fixed ids. It then scrolls to
 * the end and sends the red-point refresh broadcast.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.MyChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息页面
 */
public class SystemMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private ListView listView;
    private MyChatAdapter myChatAdapter;
    List<EMMessage> emMessages;
    private FriendBean friendBean;
    private TextView hometitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initView();
        // initView has already called finish() in this case, and the adapter was never created, so
        // loading must be skipped.
        if (friendBean == null) {
            return;
        }
        loadData();
    }


    private String username;
    private EMConversation emConversation;

    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            friendBean = (FriendBean) bundle.getSerializable("FRIEND_BEAN");
            if (friendBean != null) {
                username = friendBean.getFriendId();
                // The false argument keeps the SDK from creating a conversation, so emConversation
                // stays null when none exists yet.
                emConversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, false);
                if (emConversation != null) {
                    emConversation.markAllMessagesAsRead();
                }
            }
        }
        // The title container is made visible before the bean check, so it is shown even on the
        // path that finishes at once.
        findViewById(R.id.ll_hometitle_name).setVisibility(View.VISIBLE);
        hometitle_name = (TextView) findViewById(R.id.tv_ll_hometitle_name);
        if (friendBean == null) {
            finish();
            return;
        }
        hometitle_name.setText(friendBean.getName());
        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText(this.getString(R.string.yx_a_fri_tochat_hometitlefanhui));
        hometitle_fanhui.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_all_chating);
        myChatAdapter = new MyChatAdapter(SystemMsgActivity.this, friendBean);
        listView.setAdapter(myChatAdapter);
    }

    public void loadData() {
        emMessages = new ArrayList<>();
        // Fallback when this contact has no stored history. Each conversation contributes at most
        // its last message, and only when its user name is one of the three listed ids.
        if (emConversation == null || emConversation.getLastMessage() == null) {
            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                if (conversation != null && conversation.getLastMessage() != null
                        && conversation.getType() != EMConversation.EMConversationType.ChatRoom) {
                    EMMessage message = conversation.getLastMessage();
                    if (message.getUserName().equals("123456789") || message.getUserName().equals("0000002") ||
                            message.getUserName().equals("0000003")) {
                        emMessages.add(message);
                    }
                }
            }
        } else {
            emMessages.addAll(emConversation.getAllMessages());
        }
        myChatAdapter.loadData(emMessages);
        // Scrolls to the last row. With no messages the position is -1.
        listView.setSelection(myChatAdapter.getCount() - 1);
        //发送红点広播消息
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
