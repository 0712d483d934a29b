package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatSettingActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.fragment.MessageFragment;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;
import com.eltetia.cloud.ui.fragment.YX_SessionFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 12: chat 1:1 with a friend, and the Reception tab's conversation list. */
public class ChatJobTest extends ChatCase {

    /** 家邻居 → 好友 → the friend's house → 交流: the chat screen with that friend. */
    static ActivityChatToFriend chatWithFirstFriend(MainActivity main) {
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        waitUntil("a friend in 好友", () -> friends.getAdapter().getItemCount() > 0
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() > 0);
        clickItem(friends, 0);
        NewOtherHouseActivity house = next(main, NewOtherHouseActivity.class);
        waitUntil("the house", () -> withText(house.getWindow().getDecorView(), "加联系人") != null);
        click(house, R.id.tv_exchange);
        return next(house, ActivityChatToFriend.class);
    }

    static void send(ActivityChatToFriend chat, String text) {
        type(chat, R.id.chat_editmessage, text);
        click(chat, R.id.chat_send);
    }

    static String lastShown(ActivityChatToFriend chat) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        int n = list.getAdapter().getCount();
        EMMessage m = (EMMessage) list.getAdapter().getItem(n - 1);
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    @Test
    public void friendsTextEachOther() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);

        ActivityChatToFriend chatA = chatWithFirstFriend(switchTo(a));
        send(chatA, "晚上一起吃饭吧");
        assertEquals("晚上一起吃饭吧", lastShown(chatA));

        ActivityChatToFriend chatB = chatWithFirstFriend(switchTo(b));
        assertEquals("晚上一起吃饭吧", lastShown(chatB));
        EMMessage got = (EMMessage) ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getItem(
                ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getCount() - 1);
        assertEquals(ids[0], got.getFrom());
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        send(chatB, "好的");
        assertEquals("好的", lastShown(chatB));
        assertEquals("好的", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(ids[0])
                .getLastMessage().getBody()).getMessage());
    }

    @Test
    public void chatSettingsClearTheHistoryReportAndDeleteTheFriend() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        ActivityChatToFriend chat = chatWithFirstFriend(switchTo(a));
        send(chat, "你好");
        click(chat, R.id.hometitle_menu3);
        ChatSettingActivity settings = next(chat, ChatSettingActivity.class);

        click(settings, R.id.tv_chatset_clean);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertTrue(EMClient.getInstance().chatManager().getConversation(ids[1]) == null
                || EMClient.getInstance().chatManager().getConversation(ids[1]).getAllMessages().isEmpty());
        assertEquals(0, ((ListView) chat.findViewById(R.id.lv_all_chating)).getAdapter().getCount());

        click(settings, R.id.tv_chatset_remark);
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("聊天互动类", report.getStringExtra("typename"));

        click(settings, R.id.tv_chatset_delete);
        confirm();
        waitUntil("the friend deleted", settings::isFinishing);
        assertEquals(200, shadowOf(settings).getResultCode());
        switchTo(b);
        waitUntil("A gone from B's friends", () -> io.realm.Realm.getDefaultInstance().where(FriendBean.class)
                .equalTo("friendId", ids[0]).findFirst() == null);
        switchTo(a);
        waitUntil("B gone from A's friends", () -> io.realm.Realm.getDefaultInstance().where(FriendBean.class)
                .equalTo("friendId", ids[1]).findFirst() == null);
    }

    @Test
    public void receptionListsTheConversationWithItsUnreadCount() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        send(chatWithFirstFriend(switchTo(a)), "在家吗");

        MainActivity mainB = switchTo(b);
        click(mainB, R.id.tv_tab_reception);
        YX_SessionFragment session = fragment(mainB, YX_SessionFragment.class);
        MessageFragment friendsPage = (MessageFragment) session.getChildFragmentManager().getFragments().get(0);
        ListView list = friendsPage.getView().findViewById(R.id.sessionfrgmt_list);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (ids[0].equals(((EMMessage) list.getAdapter().getItem(i)).getUserName())) {
                row = i;
            }
        }
        assertTrue("the conversation with A is listed", row >= 0);
        View shown = list.getAdapter().getView(row, null, list);
        assertTrue(texts(shown), texts(shown).contains("在家吗"));
        // unread: A's greeting from the friend request (put into the conversation on agreeing) and the message
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(ids[0]).getUnreadMsgCount());
        // the 好友消息 badge: those two and the system's welcome message, listed as well
        assertTrue(texts(session.getView().findViewById(R.id.tab_01)), texts(session.getView().findViewById(R.id.tab_01)).contains("3"));
        boolean system = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            system |= "0000000".equals(((EMMessage) list.getAdapter().getItem(i)).getUserName());
        }
        assertTrue("the system's welcome is listed", system);

        shown.findViewById(R.id.content).performClick();
        ActivityChatToFriend chat = next(mainB, ActivityChatToFriend.class);
        assertEquals("在家吗", lastShown(chat));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(ids[0]).getUnreadMsgCount());
    }
}
