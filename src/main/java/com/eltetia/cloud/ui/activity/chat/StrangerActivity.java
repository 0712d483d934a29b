/*
 * Lists the messages that ChatPresenter.loadAreangerMsg returns for the "stranger" screen, shown
 * through SessionAdapter. A receiver registered in onCreate and unregistered in onDestroy reloads
 * the list on either of two refresh broadcasts, and initView itself sends one of them. Delete
 * removes the SDK conversation with that entry's user and reloads the list. Tapping an entry marks
 * its conversation read and opens the chat screen ChatPresenter picks, with request code 2000.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.SessionAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;

import java.util.ArrayList;
import java.util.List;

public class StrangerActivity extends BaseActivity implements View.OnClickListener, SessionAdapter.ItemCLickCallback {
    private TextView text, hometitle_name;
    /**
     * 消息列表
     */
    private ListView sessionfrgmt_list;
    private RelativeLayout rl_seach;
    private LinearLayout ll_session_fragment;
    ChatPresenter chatPresenter;

    private TextView tv_search_hint;
    private SessionAdapter sessionAdapter;
    private BaseReceiver baseReceiver;
    /**
     * Backing list for the adapter. Positions from deleteClick and contentClick index into it, and
     * loadMessage refills this same instance.
     */
    private List<EMMessage> conversations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranger);
        // The receiver is registered before initView so that the refresh broadcast sent there also
        // reaches this screen.
        initReciver();
        intitView();
        loadMessage();

    }

    public void initReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.refrence_message");
        intentFilter.addAction("licheng.broadcast.action.refrence_red_point");
        baseReceiver = new BaseReceiver();
        registerReceiver(baseReceiver, intentFilter);
    }

    public void intitView() {
        chatPresenter = new ChatPresenter();
        text = (TextView) findViewById(R.id.hometitle_fanhui);
        text.setText(getString(R.string.callback));
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("陌生人");
        text.setOnClickListener(this);
        sessionfrgmt_list = (ListView) findViewById(R.id.sessionfrgmt_list);
        sessionAdapter = new SessionAdapter(this);
        sessionAdapter.setLickCallback(this);
        View emptyView = findViewById(R.id.empty_view);
        sessionfrgmt_list.setEmptyView(emptyView);
        sessionfrgmt_list.setAdapter(sessionAdapter);
        rl_seach = (RelativeLayout) findViewById(R.id.rl_sessionlist_seach);
        ll_session_fragment = (LinearLayout) findViewById(R.id.ll_session_fragment);
        tv_search_hint = (TextView) rl_seach.findViewById(R.id.tv_search_hint);

        //刷新消息
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
    }

    private void loadMessage() {
        // The existing list is cleared rather than replaced, so the adapter keeps the same
        // reference.
        if (conversations != null) {
            conversations.clear();
        } else {
            conversations = new ArrayList<>();
        }

        List<EMMessage> messages = chatPresenter.loadAreangerMsg();
        conversations.addAll(messages);
        sessionAdapter.laodaData(conversations);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code used in contentClick. On that result a broadcast is sent
        // instead of reloading here.
        if (resultCode == 2000) {
            //刷新当前数据数据
            sendBroadcast(new Intent("go_back_myhome_intent"));
        }
    }

    @Override
    public void deleteClick(int pos) {
        // The true argument makes the SDK delete the conversation's stored messages as well. The
        // conversation is found by the tapped message's user name.
        EMClient.getInstance().chatManager().deleteConversation(conversations.get(pos).getUserName(), true);
        loadMessage();
    }

    @Override
    public void contentClick(int pos) {

        EMMessage message = conversations.get(pos);
        String msgUserId = message.getUserName();
        // Entries whose user name is null or empty cannot be opened.
        if (msgUserId == null || msgUserId.equals("")) {
            return;
        }
        if (message == null) {
            return;
        }
        String headTo = message.getStringAttribute(ChatglobalDef.USER_HEAD_TO, null);
        String headFrom = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);
        //判断是否有用户信息：有，继续，没有，返回
        if ((headFrom == null || headTo == null) && !msgUserId.equals("0_0000000") && !msgUserId.equals("0_0000002")) {
            return;
        }

        //获取本地会话
        EMConversation localConversation = EMClient.getInstance().chatManager().getConversation(message.getUserName());
        if (localConversation != null) {
            //将本地会话未读消息设置为已读
            localConversation.markAllMessagesAsRead();
        }
        Intent intent = chatPresenter.getActivityByMsg(this, message);
        Bundle bundle = new Bundle();
        FriendBean friendBean = chatPresenter.getUserBeanByMsg(message);
        friendBean.setGroupId(-2L);
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        // Matches the 2000 checked in onActivityResult.
        startActivityForResult(intent, 2000);
        //刷新列表
        loadMessage();
    }


    /**
     * Both actions trigger the same full reload of the list.
     */
    class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("licheng.broadcast.action.refrence_message")) {
                loadMessage();
            } else if (action.equals("licheng.broadcast.action.refrence_red_point")) {
                loadMessage();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        unregisterReceiver(baseReceiver);
        super.onDestroy();
    }
}
