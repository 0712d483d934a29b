/*
 * Call tests built on ChatCase's befriend, which makes 阿明 (A) and 小红 (B) friends and returns their
 * ids as {A, B}. The first test makes a voice call and then a video call from the chat, hangs each
 * up while it rings, and checks the call session and the 已取消 messages on both sides; it also sends
 * a 你在哪 place request from the chat's ＋ panel. The second test adds 小兰 as A's friend, makes a
 * group of three and starts a group video call for 小红 only. rungAtLogin then logs each member in
 * and drains the activities started at login, to see which member is rung.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.activity.chat.VideoCallsReceiveActivity;
import com.eltetia.cloud.ui.activity.chat.GroupVideoCallActivity;
import com.eltetia.cloud.ui.activity.chat.VideoCallsInviteActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A voice or video call to a friend from the chat's 家园电话: it rings, the caller hangs up, both see it. */
public class CallJobTest extends ChatCase {

    /**
     * Reads the text of the conversation's newest message; the body is cast to a text body, so the
     * last message has to be a text one.
     */
    static String last(String conversation) {
        EMMessage m = EMClient.getInstance().chatManager().getConversation(conversation).getLastMessage();
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    /** The chat's last row shows the word in its bubble on the screen, and no row reads 气泡. */
    static void lastRowShows(ActivityChatToFriend chat, String word) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        // The bubble is looked for only in the adapter's last row, which is the newest message.
        View bubble = rowAt(list, list.getAdapter().getCount() - 1).findViewById(R.id.bubble);
        assertNotNull(word + " in the bubble", shownText(bubble, word::equals));
        onScreen(bubble);
        // The list's joined texts serve as the failure message, showing what the rows held.
        assertFalse(texts(list), texts(list).contains("气泡"));
    }

    static PhoneCallTypeActivity callType(ActivityChatToFriend chat) {
        // chat_btn_01 opens the call-type screen, which names the friend being called.
        click(chat, R.id.chat_btn_01);
        PhoneCallTypeActivity type = next(chat, PhoneCallTypeActivity.class);
        assertEquals("小红", ((TextView) type.findViewById(R.id.user_name_tv)).getText().toString());
        return type;
    }

    @Test
    public void callAFriendAndHangUpBeforeAnswer() {
        String a = newPhone();
        String b = newPhone();
        // befriend leaves B logged in; the switch below makes A the caller.
        String[] ids = befriend(a, b);
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(a));

        PhoneCallTypeActivity type = callType(chat);
        // phone_child_view4 chooses a voice call; the type screen closes as the call screen opens.
        click(type, R.id.phone_child_view4);
        assertTrue(type.isFinishing());
        HomePhoneActivity voice = next(type, HomePhoneActivity.class);
        assertEquals("小红", ((TextView) voice.findViewById(R.id.user_name_tv)).getText().toString());
        // While it rings there is a current call session, and hanging up clears it.
        assertNotNull("ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        click(voice, R.id.phone_child_view1);
        assertTrue(voice.isFinishing());
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        // The cancelled call leaves 已取消 as the last text in the conversation with B.
        assertEquals("已取消", last(ids[1]));

        type = callType(chat);
        // phone_child_view5 chooses a video call through the same type screen.
        click(type, R.id.phone_child_view5);
        HomeVideoCallActivity video = next(type, HomeVideoCallActivity.class);
        assertNotNull("ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        click(video, R.id.phone_child_view1);
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());

        // ＋, its second page, 你在哪: a request for the friend's place, its bubble reading 位置共享 on both sides
        View more = plusPanel(chat);
        // A swipe from 80% to 10% of the panel's width, at a height of 100, turns it to its second
        // page, where 你在哪 is.
        swipe(more, more.getWidth() * 0.8f, 100, more.getWidth() * 0.1f, 100);
        rowShowing(more, "你在哪").performClick();
        waitUntil("the request shown", () -> "你在哪".equals(ChatJobTest.lastShown(chat)));
        lastRowShows(chat, "位置共享");

        // the friend finds the request, and both calls, in the chat with the caller
        lastRowShows(ChatJobTest.chatWithFirstFriend(switchTo(b)), "位置共享");
        // Both calls were cancelled, one voice and one video, so B's conversation with A holds two
        // 已取消 texts.
        long cancelled = EMClient.getInstance().chatManager().getConversation(ids[0]).getAllMessages().stream()
                .filter(m -> m.getBody() instanceof EMTextMessageBody && "已取消".equals(((EMTextMessageBody) m.getBody()).getMessage()))
                .count();
        assertEquals(2, cancelled);
    }

    /** A group video call rings the member picked for it (小红), and not the member left out (小兰). */
    @Test
    public void aGroupVideoCallInvitesTheChosenMembers() throws Exception {
        String a = newPhone();
        String b = newPhone();
        String c = newPhone();
        String[] ids = befriend(a, b);
        // 小兰 is a third user, who asks A and is agreed to, so A has two friends to pick.
        registerAnother(c);
        String cId = myId();
        setMyName("小兰");
        askToBefriend(house(ids[0]), "我是邻居");
        agreeToRequest(switchTo(a), cId);
        // The group picker lists only the friend groups stored in Realm, so the test waits until
        // each friend's id is in one of them.
        for (String friend : new String[]{ids[1], cId}) {   // the picker lists the friend groups the app keeps once it has them again
            waitUntil("friend " + friend + " kept", () -> io.realm.Realm.getDefaultInstance().where(com.eltetia.cloud.http.bean.GroupBean.class).findAll()
                    .stream().anyMatch(g -> g.getUserList().stream().anyMatch(f -> friend.equals(f.getFriendId()))));
        }
        InviteIntoGroupActivity invite = Robolectric.buildActivity(InviteIntoGroupActivity.class).setup().get();
        // Both friends are ticked, so the new group holds 阿明, 小红 and 小兰.
        GroupChatJobTest.tick(invite, "小红");
        GroupChatJobTest.tick(invite, "小兰");
        click(invite, R.id.hometitle_qita);
        ((TextView) GroupChatJobTest.nameDialog().findViewById(R.id.dialog_info_tv)).setText("周末爬山");
        GroupChatJobTest.nameDialog().findViewById(R.id.tv_ok).performClick();
        // The group is created on the server, and the test waits until its chat has been started.
        waitUntil("the new group's chat", () -> org.robolectric.Shadows.shadowOf(invite).peekNextStartedActivity() != null);
        ChatInGroupActivity chat = next(invite, ChatInGroupActivity.class);
        String groupId = chat.getIntent().getStringExtra("GROUPID");

        rowShowing(plusPanel(chat), "视频聊天").performClick();
        VideoCallsInviteActivity pick = next(chat, VideoCallsInviteActivity.class);
        ListView members = pick.findViewById(R.id.search_lv);
        // The test waits until the member list shows exactly two rows.
        waitUntil("the group's members", () -> members.getAdapter().getCount() == 2);
        View picked = rowShowing(members, "小红");
        assertNotNull("小红 among the members", picked);
        // Only 小红's row is selected; 小兰 is left out of the call.
        picked.findViewById(R.id.chooceperson_rela).performClick();
        click(pick, R.id.ok_btn);
        GroupVideoCallActivity call = next(pick, GroupVideoCallActivity.class);
        // The call screen gets the same group id, carried under the key groupId.
        assertEquals(groupId, call.getIntent().getStringExtra("groupId"));

        // the group hears of the call
        EMMessage told = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // The group's last message is tagged as a group-call state, and its text names 阿明 as the
        // caller.
        assertEquals("EMCallTypemessageGroupCallState", told.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null));
        assertEquals("阿明发起了语音通话", ((EMTextMessageBody) told.getBody()).getMessage());
        click(call, R.id.call_done);
        // The call screen finishes once call_done is tapped.
        waitUntil("the call over", call::isFinishing);

        // 小红, logging in, is rung into the call; 小兰, left out, is not
        assertEquals(groupId, rungAtLogin(b));
        assertNull(rungAtLogin(c));
    }

    /** Logs in as phone; the group whose video call then rings her (VideoCallsReceiveActivity), else null. */
    String rungAtLogin(String phone) throws Exception {
        // Logs in the way switchTo does, but reads every activity started at login instead of
        // expecting the main screen.
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the main screen after logging in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        settle();
        String rung = null;
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue and
        // keeps the group id of the last VideoCallsReceiveActivity; if none was started, the
        // result is null.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(VideoCallsReceiveActivity.class.getName())) rung = i.getStringExtra(ChatglobalDef.GROUP_ID);
        }
        return rung;
    }
}
