/*
 * Runs the group invitation flow end to end under Robolectric, using the chat SDK and the app's
 * screens. invitedByAMember builds three accounts and has one of them create a group. A plain
 * member of that group then invites a friend through the group settings' + cell, and the helper
 * returns the invitee's phone, the group id and the invitee's user id. openNotices and row take
 * the invitee from the Reception tab to the single 群通知 row and the notice screen. The tests use
 * that path to check the member marks in the invite search, acceptance and refusal. Each test
 * calls invitedByAMember again, which registers fresh phones, so no test depends on another's
 * invitation.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.group.GroupNoticeActivity;
import com.eltetia.cloud.ui.activity.group.GroupSettingActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.fragment.MessageFragment;
import com.eltetia.cloud.ui.fragment.YX_SessionFragment;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A member of a group (not its owner) invites a friend; the friend, with invitations not accepted
 * by themselves, finds 群通知 on the Reception tab at the next login and answers it there.
 */
public class GroupInviteTest extends ChatCase {

    /**
     * 老王 owns 周末爬山 with 阿明 in it; 阿明 (friend of 小红 and of 老王) invites 小红 from the group's settings (+).
     * Returns {小红's phone, the group id, 小红's id}; 阿明 is logged in.
     */
    static String[] invitedByAMember() {
        // Three fresh phones: a becomes the member who invites, b the invited friend, and c the
        // group's owner, registered below as a separate account.
        String a = newPhone();
        String b = newPhone();
        String c = newPhone();
        // As used below, ids[0] is a's user id and ids[1] is b's; ids[1] is the id returned as the
        // invitee's and checked for group membership.
        String[] ids = befriend(a, b);
        registerAnother(c);
        // Read while c is the logged-in account, so cId is the owner's id, which a accepts as a
        // friend request two lines down.
        String cId = myId();
        setMyName("老王");
        // The owner must be a friend of a before the group is created, because the create screen
        // only ticks friends.
        askToBefriend(house(ids[0]), "我是老王");
        agreeToRequest(switchTo(a), cId);

        // Back as the owner, the group is created from the same screen class that later serves
        // invitations; the right title button finishes the choice and asks for a name in a dialog.
        switchTo(c);
        InviteIntoGroupActivity create = Robolectric.buildActivity(InviteIntoGroupActivity.class).setup().get();
        GroupChatJobTest.tick(create, "阿明");
        click(create, R.id.hometitle_qita);
        ((TextView) GroupChatJobTest.nameDialog().findViewById(R.id.dialog_info_tv)).setText("周末爬山");
        GroupChatJobTest.nameDialog().findViewById(R.id.tv_ok).performClick();
        // Creation ends by starting the group's chat, and that activity's intent is the only place
        // the test learns the new group id, under the extra GROUPID.
        waitUntil("the new group's chat", () -> shadowOf(create).peekNextStartedActivity() != null);
        String groupId = next(create, ChatInGroupActivity.class).getIntent().getStringExtra("GROUPID");

        switchTo(a);
        // The member opens the chat directly from the group id rather than through a list, which
        // keeps this step independent of session loading.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatInGroupActivity.class);
        open.putExtra("GROUPID", groupId);
        ChatInGroupActivity chat = Robolectric.buildActivity(ChatInGroupActivity.class, open).setup().get();
        click(chat, R.id.hometitle_menu3);
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        // a member's last cell, as 群信息 shows it, is the + that invites friends
        RecyclerView cells = settings.findViewById(R.id.group_meber_view);
        // The member RecyclerView lays out its cells only when the main looper runs; without this
        // idle, findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // The + cell is the adapter's last position, so with 3 members and the + the index is 4 -
        // 1 = 3.
        RecyclerView.ViewHolder plus = cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1);
        plus.itemView.findViewById(R.id.meber_icom_iv).performClick();
        InviteIntoGroupActivity invite = next(settings, InviteIntoGroupActivity.class);
        // The title tells the invite mode apart from the create mode that the same activity showed
        // earlier.
        assertEquals("邀请好友进群", ((TextView) invite.findViewById(R.id.hometitle_name)).getText().toString());
        GroupChatJobTest.tick(invite, "小红");
        click(invite, R.id.hometitle_qita);
        // Sending the invitation ends by starting a screen, so the wait ends once the server's
        // reply has been handled.
        waitUntil("the invitation sent", () -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals("已发送邀请", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        next(invite, ChatInGroupActivity.class);
        // An invitation alone does not add the invitee; she joins only after accepting the notice
        // on her own phone.
        assertFalse("小红 is only invited", EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(ids[1]));
        // Order matters to callers: [0] is used for switchTo, [1] as the group id and [2] in
        // membership and Realm checks.
        return new String[]{b, groupId, ids[1]};
    }

    /** 接待 → 群消息 page: the 群通知 row, opened. */
    static GroupNoticeActivity openNotices(MainActivity main, String rowText) {
        // The 群通知 row lives on the 群消息 page (tab_02) of the session fragment under the reception
        // tab.
        click(main, R.id.tv_tab_reception);
        YX_SessionFragment session = fragment(main, YX_SessionFragment.class);
        session.getView().findViewById(R.id.tab_02).performClick();
        // Idling lets the tab click attach its child fragment before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment groups = null;
        // Of the child fragments, the group list is the MessageFragment whose msgType argument is
        // 2; if several match, the last one wins.
        for (androidx.fragment.app.Fragment f : session.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && f.getArguments().getInt("msgType") == 2) {
                groups = (MessageFragment) f;
            }
        }
        assertNotNull(groups);
        View top = groups.getView().findViewById(R.id.group_notice_view);
        // The notice reaches the phone asynchronously, so the row's message text is polled until
        // it equals the expected sentence.
        waitUntil("the 群通知 row", () -> rowText.equals(((TextView) top.findViewById(R.id.msg_tv)).getText().toString()));
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("群通知", ((TextView) top.findViewById(R.id.name_tv)).getText().toString());
        // Exactly one unread notice is expected on the row, and the same count on the tab's badge
        // below.
        assertEquals("1", ((TextView) top.findViewById(R.id.num_tv)).getText().toString());
        // the 群消息 tab counts the unread notice
        assertEquals("1", ((TextView) session.getView().findViewById(R.id.tab_02).findViewById(R.id.tab_num)).getText().toString());
        // Tapping the row's content view opens GroupNoticeActivity, which is returned to the
        // caller.
        top.findViewById(R.id.content).performClick();
        return next(main, GroupNoticeActivity.class);
    }

    /**
     * Asserts that the notice list holds exactly one entry and returns its row view, failing on
     * zero or on duplicates.
     */
    static View row(GroupNoticeActivity notices) {
        ListView list = notices.findViewById(R.id.group_notice_lv);
        assertEquals(1, list.getAdapter().getCount());
        return rowAt(list, 0);
    }

    /**
     * 阿明's 邀请好友进群 search: 老王, in the group, shows the member's mark; 小红, found next in the same row, shows her
     * own box instead, ticked when tapped.
     */
    @Test
    public void aSearchedFriendOutsideTheGroupIsNotShownAsAMember() {
        // The member (a) is still logged in after invitedByAMember, so the group's settings open
        // as seen by a non-owner.
        String[] invited = invitedByAMember();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatInGroupActivity.class);
        open.putExtra("GROUPID", invited[1]);
        ChatInGroupActivity chat = Robolectric.buildActivity(ChatInGroupActivity.class, open).setup().get();
        click(chat, R.id.hometitle_menu3);
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        RecyclerView cells = settings.findViewById(R.id.group_meber_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The same path as in invitedByAMember: idle for layout, then click the icon of the last
        // cell, the +.
        cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.meber_icom_iv).performClick();
        InviteIntoGroupActivity invite = next(settings, InviteIntoGroupActivity.class);
        ListView found = invite.findViewById(R.id.search_lv);
        // Searching the owner's name finds someone who is already in the group.
        type(invite, R.id.search_edittext, "老王");
        CheckBox box = rowShowing(found, "老王").findViewById(R.id.send_person_cb);
        // Per this assertion, a box built from pub_ql_btn_230 is how a current member's row is
        // drawn.
        assertEquals(R.mipmap.pub_ql_btn_230, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        type(invite, R.id.search_edittext, "小红");
        View row = rowShowing(found, "小红");
        box = row.findViewById(R.id.send_person_cb);
        // The invitee is not a member yet, so her box must be drawn from another resource.
        assertNotEquals(R.mipmap.pub_ql_btn_230, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        // Tapping the whole row, not the box itself, must tick the invitee.
        row.findViewById(R.id.chooceperson_rela).performClick();
        assertTrue(box.isChecked());
    }

    @Test
    public void theInvitedFriendAcceptsTheGroupNotice() {
        String[] invited = invitedByAMember();
        // Logging in as the invitee is the login after which the pending invitation has to show
        // under 群通知.
        MainActivity main = switchTo(invited[0]);
        GroupNoticeActivity notices = openNotices(main, "阿明邀请你加入群聊周末爬山");
        View row = row(notices);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.group_name_tv)).getText().toString());
        assertEquals("接受", ((TextView) row.findViewById(R.id.inviter_agree_btn)).getText().toString());
        // Accepting is expected to join the group and then open its chat.
        row.findViewById(R.id.inviter_agree_btn).performClick();
        waitUntil("the group's chat", () -> shadowOf(notices).peekNextStartedActivity() != null);
        ChatInGroupActivity chat = next(notices, ChatInGroupActivity.class);
        assertEquals("周末爬山", ((TextView) chat.findViewById(R.id.hometitle_name)).getText().toString());
        // Membership is read from the chat SDK's local group record after the chat has opened.
        assertTrue(EMClient.getInstance().groupManager().getGroup(invited[1]).getMembers().contains(invited[2]));
        // The greeting in the chat is checked as the last message shown once the group is joined.
        assertEquals("大家好，我是小红", GroupChatJobTest.lastShown(chat));
        // The locally kept invitation for this user must be exactly one row with joinState 1; a
        // duplicate row would make the count 2.
        assertEquals(1, io.realm.Realm.getDefaultInstance().where(GroupInviteBean.class)
                .equalTo("user", invited[2]).equalTo("joinState", 1).count());
    }

    @Test
    public void aDeclinedInvitationLeavesTheFriendOut() {
        String[] invited = invitedByAMember();
        GroupNoticeActivity notices = openNotices(switchTo(invited[0]), "阿明邀请你加入群聊周末爬山");
        View row = row(notices);
        // After declining, the same row view changes in place, so the checks below read it without
        // reloading.
        row.findViewById(R.id.inviter_unagree_btn).performClick();
        assertEquals("已拒绝", ((TextView) row.findViewById(R.id.inviter_unagree_btn)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.inviter_agree_btn).getVisibility());
        // A declined invitation adds no group, so the local group list stays empty.
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());

        // opened again, the notice stays declined and is no longer unread
        GroupNoticeActivity again = Robolectric.buildActivity(GroupNoticeActivity.class).setup().get();
        assertEquals("已拒绝", ((TextView) row(again).findViewById(R.id.inviter_unagree_btn)).getText().toString());
        // Opening the notice marks it read; no stored invitation for this user may be left with
        // isRead 0.
        assertEquals(0, io.realm.Realm.getDefaultInstance().where(GroupInviteBean.class)
                .equalTo("user", invited[2]).equalTo("isRead", 0).count());
    }
}
