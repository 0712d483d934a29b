/*
 * Shows the members of a Hyphenate chat room and lets the user switch rooms, open a member's page
 * or start chatting. On creation a background thread fetches the first page of public rooms, and
 * the handler picks the room whose owner matches the current home's project type. Selecting a room
 * runs a fixed chain: getWebMerber loads a user string from the backend, addin joins the room, and
 * on success the change listener is registered and getMenbers builds an id list. That list is the
 * web users plus the room's members, sent to the backend to fill the member adapter. Join and exit
 * events rerun getMenbers, and onDestroy leaves the current room and unregisters the listener.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.exceptions.HyphenateException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatRoomUser;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ChatRoomListAdapter;
import com.eltetia.cloud.ui.adapter.ChatRoomMemberAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室成员列表
 */
public class ChatRoomMerbersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list of the member adapter; the item click listener indexes it by position, so it
     * must hold the same rows in the same order as the adapter.
     */
    private List<ChatRoomUserBean> friendBeans;

    private ListView listView, roomListView;
    private ChatRoomMemberAdapter memberAdapter;

    /**
     * Id string sent to the backend, rebuilt on every getMenbers call starting from
     * chatRoomMerbers.
     */
    private String members = "";

    private TextView titleView;
    private View moreView;

    private String roomId;//聊天室id

    private String roomName = "";

    /**
     * Parsed from the room owner string with Integer.parseInt, so a non-numeric owner throws
     * NumberFormatException.
     */
    private int proId;//项目id

    /**
     * Written by the background thread in initData and read by the handler; stays null if the
     * fetch threw.
     */
    EMCursorResult<EMChatRoom> result;

    EMChatRoom emChatRoom;

    /**
     * The same list is handed to roomListAdapter, so room click positions index into it directly.
     */
    private List<EMChatRoom> emChatRoomsAll = new ArrayList<>();

    //聊天室列表适配器
    private ChatRoomListAdapter roomListAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (result != null) {
                emChatRoomsAll = new ArrayList<>();
                emChatRoomsAll.addAll(result.getData());
                // Picks the first room whose owner equals the project type as a string (type 7
                // matches owner "7"); the break keeps getWebMerber to one call. With no match
                // roomId stays null and no members load, but the room list is still filled.
                for (int i = 0; i < emChatRoomsAll.size(); i++) {
                    if (emChatRoomsAll.get(i).getOwner().equals(SharedPreferencesControl.getInstance().getmainhomeBean().getProType() + "")) {
                        emChatRoom = emChatRoomsAll.get(i);
                        roomName = emChatRoom.getName();
                        titleView.setText(roomName);
                        roomId = emChatRoom.getId();
                        proId = Integer.parseInt(emChatRoom.getOwner());
                        getWebMerber();
                        break;
                    }
                }
                roomListAdapter.loadData(emChatRoomsAll);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_merbers);
        initView();
        initData();
    }

    public void initView() {
        friendBeans = new ArrayList<>();
        memberAdapter = new ChatRoomMemberAdapter(this);
        listView = findViewById(R.id.family_listview);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击自己时不跳转
                if (friendBeans.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {

                } else {
                    // Vest users open ChatRoomVestActivity, which reads the id back from the
                    // USER_ID extra as a string.
                    if (friendBeans.get(position).getIsVest() == 1) {
                        //跳转马甲页面
                        Intent intent = new Intent(ChatRoomMerbersActivity.this, ChatRoomVestActivity.class);
                        intent.putExtra("USER_ID", friendBeans.get(position).getUserId() + "");
                        startActivity(intent);
                    } else {
                        //跳转到好友主页
                        GotoOtherHouseHelper.gotoOther(ChatRoomMerbersActivity.this, friendBeans.get(position).getUserId());
                    }
                }
            }
        });
        //返回
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        titleView = findViewById(R.id.hometitle_name);

        moreView = findViewById(R.id.rl_more);
        findViewById(R.id.chat_group_btn).setOnClickListener(this);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);
        findViewById(R.id.tv_square).setOnClickListener(this);
        roomListView = findViewById(R.id.room_listview);
        roomListAdapter = new ChatRoomListAdapter(this);
        roomListView.setAdapter(roomListAdapter);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the room list that the tv_square menu item showed.
                roomListView.setVisibility(View.GONE);
                roomName = emChatRoomsAll.get(position).getName();
                titleView.setText(roomName);
                String newRoomId = emChatRoomsAll.get(position).getId();
                // Leaves the previous room only when a different one is picked; re-selecting the
                // current room keeps the membership, and a null roomId skips the leave.
                if (roomId != null && !roomId.equals(newRoomId)) {
                    EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
                }
                roomId = newRoomId;
                proId = Integer.parseInt(emChatRoomsAll.get(position).getOwner());
                // Reloads the web users, rejoins and refreshes members for the new room.
                getWebMerber();
            }
        });

        ImageView iv = findViewById(R.id.hometitle_menu3);
        iv.setImageResource(R.mipmap.jh_btn_5182);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one page of at most 40 rooms is fetched; the null cursor asks for the
                    // first page.
                    int pageSize = 40;
                    result = EMClient.getInstance().chatroomManager().fetchPublicChatRoomsFromServer(pageSize, null);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // Sent even after an exception so the handler always runs; it checks result for
                // null itself.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Only join and exit events react, by refetching the whole member list; every other room event
     * is ignored.
     */
    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {

        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
            getMenbers();

        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            getMenbers();

        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {

        }
    };

    /**
     * Comma-separated users returned by the backend in getWebMerber; each getMenbers call starts
     * its id string with this value.
     */
    String chatRoomMerbers = "";

    public void getMenbers() {
        members = chatRoomMerbers;
        EMChatRoom emChatRoom = null;
        try {
            // Synchronous server fetch; the true flag asks for the member list too. On failure the
            // method returns and the displayed list stays unchanged.
            emChatRoom = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomId, true);
        } catch (HyphenateException e) {
            e.printStackTrace();
            return;
        }
        List<String> members1 = emChatRoom.getMemberList();
        // Appends the ids with commas between them and none at the end, so members [u1, u2, u3]
        // add "u1,u2,u3".
        for (int i = 0; i < members1.size(); i++) {
            if (i < members1.size() - 1) {
                members += members1.get(i) + ",";
            } else {
                members += members1.get(i);
            }
        }
        FriendPresenter friendPresenter = new FriendPresenter();
        friendPresenter.chatRoomMethod(members, new BaseCallBack<BaseResponse<List<ChatRoomUserBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChatRoomUserBean>> model) {
                super.onSuccess(model);
                // Only status code 0 replaces the rows; otherwise the old list stays on screen.
                if (model.getStatusCode() == 0) {
                    friendBeans.clear();
                    friendBeans.addAll(model.getData());
                    memberAdapter.loadData(friendBeans);
                }
            }
        });
    }

    private void getWebMerber() {
        // The loading view stays up until the web member list comes back.
        showLoadingView("加载中");
        FriendPresenter friendPresenter = new FriendPresenter();
        // Requests the user list for the project id; join and member loading happen only after a
        // status 0 reply.
        friendPresenter.chattoomMerber(proId, new BaseCallBack<BaseResponse<ChatRoomUser>>() {
            @Override
            public void onSuccess(BaseResponse<ChatRoomUser> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ChatRoomUser chatRoomUser = model.getData();
                    chatRoomMerbers = chatRoomUser.getUsers();
                    // Hides the loading view and starts the join on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingView();
                            addin();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Also hides the loading view here, so it goes away on non-zero status or failure,
                // when no join follows.
                hideLoadingView();
            }
        });
    }

    public void addin() {
        //加入聊天室
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                addListenner();
                getMenbers();
            }

            @Override
            public void onError(final int error, String errorMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.chat_group_btn:
                // Passes the current room id and name; the id is null if no room was chosen.
                intent = new Intent(ChatRoomMerbersActivity.this, ChatInRoomActivity.class);
                intent.putExtra("ROOMID", roomId);
                intent.putExtra("roomName", roomName);
                startActivity(intent);
                break;
            case R.id.hometitle_menu3:
                // The menu icon toggles the more panel open and closed.
                if (moreView.getVisibility() == View.VISIBLE) {
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_square:
                moreView.setVisibility(View.GONE);
                roomListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add_friend:
                moreView.setVisibility(View.GONE);
                startActivity(new Intent(ChatRoomMerbersActivity.this, ChatRoomVestSetActivity.class));
                break;
            case R.id.tv_more:
                moreView.setVisibility(View.GONE);
                startActivity(new Intent(ChatRoomMerbersActivity.this, ChatRoomDealActivity.class));
                break;
        }
    }

    public void addListenner() {
        // Removing before adding keeps one registration even when addin succeeds several times
        // after room switches.
        EMClient.getInstance().chatroomManager().removeChatRoomListener(emChatRoomChangeListener);
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emChatRoomChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Leaves whichever room is current; the listener is removed so no later events rerun
        // getMenbers.
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
        if (emChatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomListener(emChatRoomChangeListener);
        }
        super.onDestroy();
    }
}
