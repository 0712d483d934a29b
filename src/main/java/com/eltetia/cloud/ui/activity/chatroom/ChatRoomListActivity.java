/*
 * Chat square that lists public chat rooms. initData fetches rooms on a background thread and
 * posts to handler. On the main thread, handler stores every room in emChatRoomsAll and keeps in
 * emChatRooms only the first room whose owner equals the user's project type. The filtered list is
 * shown by default; the menu's square item shows the full list, and back returns to the filtered
 * list before closing. Item clicks read from whichever list is on screen and open
 * ChatRoomMerbersActivity with the room id, owner as an integer and name.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.exceptions.HyphenateException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.UserKnowActivity;
import com.eltetia.cloud.ui.adapter.ChatRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;
    private ImageView rightBtn;
    private ListView listView;
    private ChatRoomListAdapter adapter;
    /**
     * Written by the worker thread in initData and read by handler; if the fetch throws on the
     * first load it stays null, and handler then leaves the lists untouched.
     */
    EMCursorResult<EMChatRoom> result;
    private List<EMChatRoom> emChatRooms = new ArrayList<>();
    private List<EMChatRoom> emChatRoomsAll = new ArrayList<>();
    /**
     * Overlay menu shown by the title-bar button; every menu action and any list click hide it
     * again.
     */
    private View moreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_list);
        initView();
        initData();
    }

    private void initView() {
        moreView = findViewById(R.id.rl_more);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_view).setOnClickListener(this);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);
        findViewById(R.id.tv_square).setOnClickListener(this);
        findViewById(R.id.tv_userknow).setOnClickListener(this);
        rightBtn = findViewById(R.id.hometitle_menu3);
        rightBtn.setImageResource(R.mipmap.jh_btn_5182);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        listView = findViewById(R.id.family_listview);
        titleName = findViewById(R.id.hometitle_name);
        titleName.setText("聊天广场");
        adapter = new ChatRoomListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                moreView.setVisibility(View.GONE);
                Intent intent = new Intent(ChatRoomListActivity.this, ChatRoomMerbersActivity.class);
                // The filtered list holds at most one room, so more rows than it holds means the
                // full list is on screen. The index must then come from emChatRoomsAll.
                if (adapter.getCount() > emChatRooms.size()) {
                    intent.putExtra("roomId", emChatRoomsAll.get(i).getId());
                    // The owner id is passed as an int, so Integer.parseInt requires the room
                    // owner to be numeric or the click throws.
                    intent.putExtra("pro_id", Integer.parseInt(emChatRoomsAll.get(i).getOwner()));
                    intent.putExtra("roomName", emChatRoomsAll.get(i).getName());
                } else {
                    intent.putExtra("roomId", emChatRooms.get(i).getId());
                    intent.putExtra("pro_id", Integer.parseInt(emChatRooms.get(i).getOwner()));
                    intent.putExtra("roomName", emChatRooms.get(i).getName());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Built with no Looper argument during activity construction, so it is bound to the main
     * thread and handleMessage can touch the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (result != null) {
                // Fresh lists are assigned instead of clearing the old ones, so the lists read by
                // the click handler are replaced as a whole.
                emChatRooms = new ArrayList<>();
                emChatRoomsAll = new ArrayList<>();
                emChatRoomsAll.addAll(result.getData());
                // Show only the room whose owner matches the user's project type
                for (int i = 0; i < emChatRoomsAll.size(); i++) {
                    // With project type 3 the key is "3"; the first room owned by "3" is kept and
                    // the break stops the loop, so at most one room is kept.
                    if (emChatRoomsAll.get(i).getOwner().equals(SharedPreferencesControl.getInstance().getmainhomeBean().getProType() + "")) {
                        emChatRooms.add(emChatRoomsAll.get(i));
                        break;
                    }
                }
                adapter.loadData(emChatRooms);
            }
        }
    };

    public void initData() {
        new Thread(() -> {
            try {
                // Requests one page of up to 40 rooms; the null cursor asks for the first page,
                // and no further pages are fetched.
                result = EMClient.getInstance().chatroomManager().fetchPublicChatRoomsFromServer(40, null);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // Sent even after an exception, so the handler always runs; it then uses whatever
            // result holds.
            handler.sendEmptyMessage(0);
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                onBackclick();
                break;
            case R.id.hometitle_menu3:
                // The menu button toggles the overlay: a second tap hides it.
                if (moreView.getVisibility() == View.VISIBLE) {
                    moreView.setVisibility(View.GONE);
                    return;
                }
                moreView.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_view:
                moreView.setVisibility(View.GONE);
                break;
            case R.id.tv_add_friend:
                moreView.setVisibility(View.GONE);
                startActivity(new Intent(this, ChatRoomVestSetActivity.class));
                break;
            case R.id.tv_square:
                moreView.setVisibility(View.GONE);
                adapter.loadData(emChatRoomsAll);
                break;
            case R.id.tv_userknow:
                moreView.setVisibility(View.GONE);
                Intent intent1 = new Intent(this, UserKnowActivity.class);
                intent1.putExtra("title", "用户须知");
                startActivity(intent1);
                break;
        }
    }

    public void onBackclick() {
        // Fewer than two rows means the filtered view (zero or one room), so back closes the
        // screen; otherwise it returns to the filtered list. A full list holding one room also
        // closes.
        if (adapter.getCount() < 2) {
            finish();
        } else
            adapter.loadData(emChatRooms);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key goes through the same logic and is consumed, so it never falls
            // through to the default finish.
            case KeyEvent.KEYCODE_BACK:
                onBackclick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
