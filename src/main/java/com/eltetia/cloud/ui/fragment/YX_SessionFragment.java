package com.eltetia.cloud.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.ui.activity.chat.MessageFindActivity;
import com.eltetia.cloud.ui.activity.chat.StrangerActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.widget.tabview.TabChangeListener;
import com.eltetia.cloud.widget.tabview.TabItem;
import com.eltetia.cloud.widget.tabview.TabUtils;

import io.realm.Realm;

import java.util.List;

/**
 * 接待（会话列表）：好友消息、群消息两页（MessageFragment），上方为消息搜索和陌生人入口。
 * 收到新消息、红点刷新、群邀请广播时重新加载列表和各页的未读数。
 */
public class YX_SessionFragment extends BaseFragment implements View.OnClickListener, TabChangeListener {
    private View view;
    private TabItem tabItem01, tabItem02;
    private TextView tvStrangerNum;
    /**
     * 好友消息页(msgType 1)、群消息页(msgType 2)
     */
    private MessageFragment friendMsgFragment, groupMsgFragment;
    private int checkIndex = 0;
    private ChatPresenter chatPresenter;
    BaseFragment.BaseBroadCase baseBroadCase;
    String[] actionList = {"licheng.broadcast.action.refrence_message",
            "licheng.broadcast.action.refrence_red_point",
            "cloud_chat_group_invite",
            "licheng.broadcast.action.refrence_group"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yx_sessionfragment_main, container, false);
        chatPresenter = new ChatPresenter();
        initView();
        baseBroadCase = registerBroadcas(actionList);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPage(0);
    }

    private void initView() {
        TextView title = (TextView) view.findViewById(R.id.hometitle_name);
        title.setText("接待");
        view.findViewById(R.id.rl_sessionlist_seach).setOnClickListener(this);
        view.findViewById(R.id.rl_session_stranger).setOnClickListener(this);
        tvStrangerNum = (TextView) view.findViewById(R.id.tv_session_stranger_num);
        tabItem01 = (TabItem) view.findViewById(R.id.tab_01);
        tabItem02 = (TabItem) view.findViewById(R.id.tab_02);
        tabItem01.setSelect(true);
        TabUtils tabUtils = new TabUtils();
        tabUtils.addTab(tabItem01);
        tabUtils.addTab(tabItem02);
        tabUtils.setTabChangeListener(this);
    }

    /**
     * 显示某一页：0 好友消息，1 群消息
     */
    private void showPage(int index) {
        checkIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (friendMsgFragment != null) {
            transaction.hide(friendMsgFragment);
        }
        if (groupMsgFragment != null) {
            transaction.hide(groupMsgFragment);
        }
        if (index == 0) {
            if (friendMsgFragment == null) {
                friendMsgFragment = newMessageFragment(1);
                transaction.add(R.id.fl_session_content, friendMsgFragment);
            } else {
                transaction.show(friendMsgFragment);
            }
        } else {
            if (groupMsgFragment == null) {
                groupMsgFragment = newMessageFragment(2);
                transaction.add(R.id.fl_session_content, groupMsgFragment);
            } else {
                transaction.show(groupMsgFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        refreshNum();
    }

    private MessageFragment newMessageFragment(int msgType) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重新加载两页的会话和未读数（页面视图还没建好时跳过，建好时它自己会加载）
     */
    public void refreshMsg() {
        if (friendMsgFragment != null && friendMsgFragment.getView() != null) {
            friendMsgFragment.getMsg();
        }
        if (groupMsgFragment != null && groupMsgFragment.getView() != null) {
            groupMsgFragment.setGroupMsg();
            groupMsgFragment.getMsg();
        }
        refreshNum();
    }

    /**
     * 各页未读数：好友消息、群消息（含未读群邀请）、陌生人
     */
    private void refreshNum() {
        if (view == null || EMClient.getInstance() == null || EMClient.getInstance().chatManager() == null) {
            return;
        }
        int friendNum = unreadOf(chatPresenter.loadConversationsByType(1));
        int groupNum = unreadOf(chatPresenter.loadConversationsByType(2));
        Realm realm = Realm.getDefaultInstance();
        groupNum += realm.where(GroupInviteBean.class).equalTo("isRead", 0)
                .equalTo("user", EMClient.getInstance().getCurrentUser()).findAll().size();
        realm.close();
        int strangerNum = unreadOf(chatPresenter.loadAreangerMsg());
        setTabNum(tabItem01, friendNum);
        setTabNum(tabItem02, groupNum);
        if (strangerNum > 0) {
            tvStrangerNum.setText(strangerNum > 99 ? "99+" : String.valueOf(strangerNum));
            tvStrangerNum.setVisibility(View.VISIBLE);
        } else {
            tvStrangerNum.setVisibility(View.GONE);
        }
    }

    private void setTabNum(TabItem tabItem, int num) {
        if (num > 0) {
            if (num > 99) {
                tabItem.setTabCount("99+");
            } else {
                tabItem.setTabCount(num);
            }
            tabItem.setTabNumVisiable(View.VISIBLE);
        } else {
            tabItem.setTabNumVisiable(View.GONE);
        }
    }

    /**
     * 会话最后一条消息所在会话的未读数之和（群聊按群id，单聊按对方id）
     */
    private int unreadOf(List<EMMessage> messages) {
        int count = 0;
        for (EMMessage message : messages) {
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getUserName();
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
            if (conversation != null) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    @Override
    public void onChange(int item) {
        showPage(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sessionlist_seach) {
            //消息搜索
            startActivity(new Intent(getContext(), MessageFindActivity.class));
        } else if (id == R.id.rl_session_stranger) {
            //陌生人消息
            startActivity(new Intent(getContext(), StrangerActivity.class));
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        refreshMsg();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshMsg();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (baseBroadCase != null) {
            getContext().unregisterReceiver(baseBroadCase);
        }
    }
}
