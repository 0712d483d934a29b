package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomMerbersActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomVestSetActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the public chat square (聊天广场): the room of one's province, its members, talking there; the alias form. */
public class ChatSquareJobTest extends ChatCase {

    static final String ROOM = "聊天广场";

    /** The platform's rooms, one per province, owned by the province's number: made by Hyphenate's administrator. */
    @Before
    public void provinceRoom() throws Exception {
        EMClient hx = EMClient.getInstance();
        for (com.hyphenate.chat.EMChatRoom r : hx.chatroomManager().fetchPublicChatRoomsFromServer(40, null).getData()) {
            if ("0".equals(r.getOwner())) {
                return;
            }
        }
        hx.login("0", "admin", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        hx.chatroomManager().createChatRoom(ROOM, "", "", 5000, null);
        hx.logout(true, null);
    }

    /** 家门口 "+" → 广场. */
    static ChatRoomMerbersActivity openSquare(MainActivity main) {
        NewMainFragment home = fragment(main, NewMainFragment.class);
        home.getView().findViewById(R.id.ib_add).performClick();
        topWindow().findViewById(R.id.tv_square).performClick();
        return next(main, ChatRoomMerbersActivity.class);
    }

    @Test
    public void enterTheProvinceRoomSeeTheMembersAndTalk() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        setMyName("阿明");
        String me = myId();
        ChatRoomMerbersActivity square = openSquare(main);
        ListView members = square.findViewById(R.id.family_listview);
        waitUntil("the room's members", () -> members.getAdapter().getCount() > 0);
        assertEquals(ROOM, ((TextView) square.findViewById(R.id.hometitle_name)).getText().toString());
        ChatRoomUserBean shown = (ChatRoomUserBean) members.getAdapter().getItem(0);
        assertEquals(Long.parseLong(me), shown.getUserId());
        assertEquals("阿明", shown.getName());
        assertEquals(0, shown.getIsVest());

        click(square, R.id.chat_group_btn);
        ChatInRoomActivity room = next(square, ChatInRoomActivity.class);
        type(room, R.id.chat_editmessage, "大家好");
        click(room, R.id.chat_send);
        ListView talk = room.findViewById(R.id.lv_all_chating);
        waitUntil("the message in the room", () -> talk.getAdapter().getCount() > 0);
        EMMessage sent = (EMMessage) talk.getAdapter().getItem(talk.getAdapter().getCount() - 1);
        assertEquals("大家好", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.ChatRoom, sent.getChatType());
    }

    @Test
    public void anAliasNeedsItsRequiredFields() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        ChatRoomMerbersActivity square = openSquare(main);
        click(square, R.id.hometitle_menu3);
        click(square, R.id.tv_add_friend);
        ChatRoomVestSetActivity alias = next(square, ChatRoomVestSetActivity.class);
        click(alias, R.id.hometitle_qita);
        assertEquals("请完善必填项", ShadowToast.getTextOfLatestToast());
        assertTrue(!alias.isFinishing());
    }
}
