package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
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

/** Job 13: a voice or video call to a friend from the chat's 家园电话: it rings, the caller hangs up, both see it. */
public class CallJobTest extends ChatCase {

    static String last(String conversation) {
        EMMessage m = EMClient.getInstance().chatManager().getConversation(conversation).getLastMessage();
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    static PhoneCallTypeActivity callType(ActivityChatToFriend chat) {
        click(chat, R.id.chat_btn_01);
        PhoneCallTypeActivity type = next(chat, PhoneCallTypeActivity.class);
        assertEquals("小红", ((TextView) type.findViewById(R.id.user_name_tv)).getText().toString());
        return type;
    }

    @Test
    public void callAFriendAndHangUpBeforeAnswer() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(a));

        PhoneCallTypeActivity type = callType(chat);
        click(type, R.id.phone_child_view4);
        assertTrue(type.isFinishing());
        HomePhoneActivity voice = next(type, HomePhoneActivity.class);
        assertEquals("小红", ((TextView) voice.findViewById(R.id.user_name_tv)).getText().toString());
        assertNotNull("ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        click(voice, R.id.phone_child_view1);
        assertTrue(voice.isFinishing());
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        assertEquals("已取消", last(ids[1]));

        type = callType(chat);
        click(type, R.id.phone_child_view5);
        HomeVideoCallActivity video = next(type, HomeVideoCallActivity.class);
        assertNotNull("ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        click(video, R.id.phone_child_view1);
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());

        // the friend finds both calls in the chat with the caller
        switchTo(b);
        long cancelled = EMClient.getInstance().chatManager().getConversation(ids[0]).getAllMessages().stream()
                .filter(m -> m.getBody() instanceof EMTextMessageBody && "已取消".equals(((EMTextMessageBody) m.getBody()).getMessage()))
                .count();
        assertEquals(2, cancelled);
    }

    @Test
    public void aGroupVideoCallInvitesTheChosenMembers() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        switchTo(a);
        ChatInGroupActivity chat = GroupChatJobTest.createGroup("周末爬山");
        String groupId = chat.getIntent().getStringExtra("GROUPID");

        click(chat, R.id.i_append); // ＋, then its 视频聊天
        View more = chat.findViewById(R.id.chat_append_view);
        waitUntil("the ＋ panel", more::isShown);
        rowShowing(more, "视频聊天").performClick();
        VideoCallsInviteActivity pick = next(chat, VideoCallsInviteActivity.class);
        ListView members = pick.findViewById(R.id.search_lv);
        waitUntil("the group's members", () -> members.getAdapter().getCount() == 1);
        assertEquals("小红", ((FriendBean) members.getAdapter().getItem(0)).getName());
        rowAt(members, 0).findViewById(R.id.chooceperson_rela).performClick();
        click(pick, R.id.ok_btn);
        GroupVideoCallActivity call = next(pick, GroupVideoCallActivity.class);
        assertEquals(groupId, call.getIntent().getStringExtra("groupId"));

        // the group hears of the call
        EMMessage told = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals("EMCallTypemessageGroupCallState", told.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null));
        assertEquals("阿明发起了语音通话", ((EMTextMessageBody) told.getBody()).getMessage());
        click(call, R.id.call_done);
        waitUntil("the call over", call::isFinishing);
    }
}
