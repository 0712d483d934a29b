/*
 * Lists chat conversations of one type, read from the "msgType" argument, and type 2 also gets a
 * group-notice header built from Realm. onCreateView picks the layout by type, initView wires the
 * list and header, and getMsg refills messageList from ChatPresenter and passes it to
 * SessionAdapter. The adapter calls deleteClick and contentClick with positions into messageList,
 * so that list must match what the adapter shows. deleteClick reloads through getMsg after
 * removing a conversation, and tapping the header opens the notice screen.
 */
package com.eltetia.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.group.GroupNoticeActivity;
import com.eltetia.cloud.ui.adapter.SessionAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements SessionAdapter.ItemCLickCallback, View.OnClickListener {
    private ListView listView;
    private SessionAdapter sessionAdapter;
    private List<EMMessage> messageList = new ArrayList<>();
    ChatPresenter chatPresenter;
    private View topView;
    private TextView unReadNum, tvName, tvMsg;
    private ImageView userIcon;
    private View emptyView;
    private int msgType;//2为群聊消息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt yields 0 when the key is absent, which picks the chat layout below.
        msgType = getArguments().getInt("msgType");
        View v = null;
        if (msgType == 2) {
            v = inflater.inflate(R.layout.fragment_group_msg_layout, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_chat_msg_layout, container, false);
        }
        initView(v);
        getMsg();
        return v;
    }

    private void initView(View v) {
        chatPresenter = new ChatPresenter();
        listView = v.findViewById(R.id.sessionfrgmt_list);
        sessionAdapter = new SessionAdapter(getContext());
        sessionAdapter.setLickCallback(this);
        emptyView = v.findViewById(R.id.empty_view);
        listView.setAdapter(sessionAdapter);
        // Only the group layout has the notice header, so for other types topView and its text
        // views stay null and setGroupMsg and onClick must only run for type 2.
        if (msgType == 2) {
            topView = v.findViewById(R.id.group_notice_view);
            topView.findViewById(R.id.content).setOnClickListener(this);
            unReadNum = topView.findViewById(R.id.num_tv);
            userIcon = topView.findViewById(R.id.head_im);
            tvName = topView.findViewById(R.id.name_tv);
            tvMsg = topView.findViewById(R.id.msg_tv);
            setGroupMsg();
        } else {
            // For non-group types the ListView shows emptyView by itself; the group type switches
            // visibility by hand in getMsg because the header also counts as content.
            listView.setEmptyView(emptyView);
        }
    }

    public void getMsg() {
        // The list is rebuilt from scratch on each call, so repeated calls never duplicate
        // entries.
        if (messageList.size() != 0) {
            messageList.clear();
        }
        // Covers a call to this public method before initView has created the presenter.
        if (chatPresenter == null) {
            chatPresenter = new ChatPresenter();
        }
        messageList.addAll(chatPresenter.loadConversationsByType(msgType));
        if (msgType == 2) {
            // With no group conversations, the empty view appears only if the header is hidden
            // too; for example, zero conversations with three stored invites keeps the list
            // visible and the empty view hidden.
            if (messageList.size() == 0) {
                if (topView.getVisibility() == View.GONE) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        sessionAdapter.laodaData(messageList);
    }

    @Override
    public void deleteClick(int position) {
        // position must index messageList in the same order the adapter received it.
        EMMessage message = messageList.get(position);
        // Group conversations are keyed by the group id in getTo, others by the peer's user name;
        // true asks the SDK to drop the stored messages as well.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMClient.getInstance().chatManager().deleteConversation(message.getTo(), true);
        } else {
            EMClient.getInstance().chatManager().deleteConversation(message.getUserName(), true);
        }
        getMsg();
    }

    @Override
    public void contentClick(int position) {
        EMMessage message = messageList.get(position);
        String userNameId = message.getUserName();
        // A tap on a message with a null or empty user name is ignored.
        if (userNameId != null && !userNameId.equals("")) {
            if (message != null) {
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    //群聊
                    Intent intent = new Intent(getActivity(), ChatInGroupActivity.class);
                    intent.putExtra("GROUPID", message.getTo());
                    startActivity(intent);
                } else {
                    String userIdTo = message.getStringAttribute(ChatglobalDef.USER_HEAD_TO, null);
                    String userIdFrom = message.getStringAttribute(ChatglobalDef.USER_HEAD_FROM, null);

                    // 缺少头像信息时，只有0000000和0000002两个系统账号的消息可以打开
                    if ((userIdFrom == null) || (userIdTo == null)) {
                        // The empty branch lets these two ids fall through and open the chat; any
                        // other id without both head attributes returns.
                        if (userNameId.equals("0000000") || userNameId.equals("0000002")) {

                        } else {
                            return;
                        }
                    }


                    //1.标记消息为已读
                    if (EMClient.getInstance().chatManager().getConversation(message.getUserName()) != null) {
                        EMClient.getInstance().chatManager().getConversation(message.getUserName()).markAllMessagesAsRead();
                    }
                    //2.跳转聊天页面
                    Intent intent = chatPresenter.getActivityByMsg(getActivity(), message);
                    FriendBean userBean = chatPresenter.getUserBeanByMsg(message);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FRIEND_BEAN", userBean);
                    intent.putExtras(bundle);
                    // Request code 2000 tags this launch for any result the chat screen sends
                    // back.
                    startActivityForResult(intent, 2000);
                }
            }
        }
    }


    public void setGroupMsg() {
        Realm realm = Realm.getDefaultInstance();
        // Invites are filtered by the current user, so another account's invites never show the
        // header.
        List<GroupInviteBean> list = realm.where(GroupInviteBean.class)
                .equalTo("user", EMClient.getInstance().getCurrentUser()).findAll();
        if (list.size() > 0) {
            topView.setVisibility(View.VISIBLE);
            //更新群通知未读数
            long unreadCount = realm.where(GroupInviteBean.class)
                    .equalTo("isRead", 0).equalTo("user", EMClient.getInstance().getCurrentUser()).count();
            if (unreadCount != 0) {
                unReadNum.setText(String.valueOf(unreadCount));
                unReadNum.setVisibility(View.VISIBLE);
            } else {
                unReadNum.setVisibility(View.GONE);
            }

            // The header text uses the first result of the query; if the inviter has no stored
            // FriendBean, the message line keeps whatever text it had before.
            GroupInviteBean inviteBean = list.get(0);
            FriendBean friendBean = realm.where(FriendBean.class)
                    .equalTo("friendId", inviteBean.getInviter()).findFirst();
            if (friendBean != null) {
                tvMsg.setText(friendBean.getName() + inviteBean.getReason());
            }
            tvName.setText("群通知");
            userIcon.setImageResource(R.mipmap.fqql_image_207);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.content) {
            //跳转到群通知页
            unReadNum.setVisibility(View.GONE);
            RealmDataBase.getInstance().markGroupInviteAsRead();
            startActivity(new Intent(getActivity(), GroupNoticeActivity.class));
        }
    }
}
