/*
 * Exercises group chats. A user creates one from the friend picker with a chosen name, then sends
 * text and a file in it, mentions a member by typing "@", renames it and posts an announcement as
 * owner, and sees a member leave; a separate test checks the cap of twenty groups one user
 * creates. createGroup ticks 小红 in InviteIntoGroupActivity, names the group in a dialog and
 * returns the new ChatInGroupActivity. Its GROUPID extra is then used to query the chat SDK's
 * EMGroup. startGroupAlone opens the same picker with nobody ticked. tick, text and lastShown read
 * adapters directly rather than visible rows. edit drives the info-editing screen for either the
 * name or the announcement.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chat.FileSendActivity;
import com.eltetia.cloud.ui.activity.group.GroupInfoEditActivity;
import com.eltetia.cloud.ui.activity.group.GroupMenbersActivity;
import com.eltetia.cloud.ui.activity.group.GroupSettingActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start a group chat with friends (家门口 "+" → 发起群聊), chat in it; the friend finds it under 群组. */
public class GroupChatJobTest extends ChatCase {

    /** Ticks the friend of this name in the picker's grouped list. */
    static void tick(InviteIntoGroupActivity invite, String name) {
        // Walks every child of every group in the adapter. The first FriendBean whose name matches
        // gets a freshly built child view, and that view is clicked.
        ExpandableListView list = invite.findViewById(R.id.send_allchart_expandble);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (name.equals(((FriendBean) adapter.getChild(g, c)).getName())) {
                    adapter.getChildView(g, c, false, null, list).performClick();
                    return;
                }
            }
        }
        // Reached only when no child matched, failing the test with the missing name.
        throw new AssertionError("no friend " + name + " to pick");
    }

    /**
     * Non-text bodies such as files yield "", so comparisons fail cleanly instead of throwing a
     * ClassCastException.
     */
    static String text(EMMessage m) {
        return m.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) m.getBody()).getMessage() : "";
    }

    static String lastShown(ChatInGroupActivity chat) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        // Reads the adapter's last item, so the chat must already hold at least one message.
        return text((EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1));
    }

    /** The group-name dialog on screen (a task reward may pop up over it as the server answers). */
    static android.app.Dialog nameDialog() {
        return dialogWith(R.id.dialog_info_tv);
    }

    /** The picker with 小红 ticked → 确定 → group name → the new group's chat screen. */
    static ChatInGroupActivity createGroup(String name) {
        InviteIntoGroupActivity invite = Robolectric.buildActivity(InviteIntoGroupActivity.class).setup().get();
        assertEquals("发起群聊", ((TextView) invite.findViewById(R.id.hometitle_name)).getText().toString());
        tick(invite, "小红");
        // The confirm button counts ticked friends, so one tick reads 确定(1).
        assertEquals("确定(1)", ((TextView) invite.findViewById(R.id.hometitle_qita)).getText().toString());
        click(invite, R.id.hometitle_qita);
        ((TextView) nameDialog().findViewById(R.id.dialog_info_tv)).setText(name);
        nameDialog().findViewById(R.id.tv_ok).performClick();
        // The chat screen starts only once creation has finished, so the started intent is awaited
        // before next.
        waitUntil("the new group's chat", () -> shadowOf(invite).peekNextStartedActivity() != null);
        return next(invite, ChatInGroupActivity.class);
    }

    /** The picker with no one ticked → 确定 → the dialog's 跳过 (default name). Returns the dialog shown. */
    static InviteIntoGroupActivity startGroupAlone() {
        InviteIntoGroupActivity invite = Robolectric.buildActivity(InviteIntoGroupActivity.class).setup().get();
        click(invite, R.id.hometitle_qita);
        return invite;
    }

    @Test
    public void aNonMemberIsHeldAtTwentyOwnGroups() {
        registerAndLogin(newPhone(), PWD);
        for (int i = 1; i <= 20; i++) {
            // A final copy of i, because the lambda below cannot capture the changing loop
            // variable.
            int made = i;
            startGroupAlone();
            // Closing the name dialog this way still creates a group, as the wait on the
            // created-group count shows.
            nameDialog().findViewById(R.id.tv_cancle).performClick();
            // The count must match the round exactly, e.g. 3 after the third pass, so each group
            // is seen before the next one starts.
            waitUntil("group " + i, () -> com.eltetia.cloud.control.GroupControl.getInstance().getCreatedGroup().size() == made);
        }
        assertEquals(20, com.eltetia.cloud.control.GroupControl.getInstance().getCreatedGroup().size());

        InviteIntoGroupActivity invite = startGroupAlone();
        // At twenty groups, the picker shows this gate dialog instead of the name dialog; its
        // commit button leads to VipActivity and the count stays at 20.
        android.app.Dialog gate = dialogWith(R.id.dialog_title_tv);
        assertEquals("您创建的群个数已达到上限，请解散部分群组或者升级为会员",
                ((TextView) gate.findViewById(R.id.dialog_title_tv)).getText().toString());
        gate.findViewById(R.id.dialog_commit).performClick();
        next(invite, com.eltetia.cloud.ui.activity.setting.vip.VipActivity.class);
        assertEquals(20, com.eltetia.cloud.control.GroupControl.getInstance().getCreatedGroup().size());
    }

    @Test
    public void createAGroupChatAndTheFriendReadsIt() throws java.io.IOException {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        switchTo(a);
        ChatInGroupActivity chat = createGroup("周末爬山");
        assertEquals("周末爬山", ((TextView) chat.findViewById(R.id.hometitle_name)).getText().toString());
        // The group id travels in the chat screen's GROUPID extra and serves every later lookup in
        // the SDK.
        String groupId = chat.getIntent().getStringExtra("GROUPID");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The creator, ids[0], owns the group, and the ticked friend, ids[1], is a member.
        assertEquals(ids[0], group.getOwner());
        assertTrue(group.getMembers().contains(ids[1]));
        type(chat, R.id.chat_editmessage, "周六八点集合");
        click(chat, R.id.chat_send);
        assertEquals("周六八点集合", lastShown(chat));

        MainActivity mainB = switchTo(b);
        click(mainB, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(mainB, YX_AddbookFragment.class);
        click(mainB, R.id.tab_05);
        RecyclerView groups = book.getView().findViewById(R.id.group_listview);
        // B is a fresh account whose only group is this one, so exactly one entry is expected.
        waitUntil("the group under 群组", () -> ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size() == 1);
        assertEquals("周末爬山", ((EMGroup) ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().get(0)).getGroupName());
        clickItem(groups, "周末爬山");
        ChatInGroupActivity chatB = next(mainB, ChatInGroupActivity.class);
        assertEquals("周六八点集合", lastShown(chatB));
        // This is the same last item lastShown reads, kept as an EMMessage so its sender and chat
        // type can be checked.
        EMMessage got = (EMMessage) ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getItem(
                ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getCount() - 1);
        assertEquals(ids[0], got.getFrom());
        assertEquals(EMMessage.ChatType.GroupChat, got.getChatType());

        // the member sends a file: ＋ → 文件 (the panel's second page) → the file; its row holds it in its bubble
        java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "路线.pdf").toPath(), "东门集合".getBytes());
        // The plus panel's first child is the pager; a swipe from 87.5% to 12.5% of its width at
        // mid-height turns it to the second page, e.g. from x=700 to x=100 on an 800-wide pager.
        View pager = ((ViewGroup) plusPanel(chatB)).getChildAt(0);
        swipe(pager, pager.getWidth() * 0.875f, pager.getHeight() / 2f, pager.getWidth() * 0.125f, pager.getHeight() / 2f);
        rowShowing(pager, "文件").performClick();
        FileSendActivity files = next(chatB, FileSendActivity.class);
        // Picks the file written to external storage just above.
        clickItem(files.findViewById(R.id.lv_file_send), "路线.pdf");
        ListView list = chatB.findViewById(R.id.lv_all_chating);
        View row = rowAt(list, list.getAdapter().getCount() - 1);
        // The last row must name the file and must not contain 气泡; its text is passed as the
        // failure message.
        assertTrue(texts(row), texts(row).contains("路线.pdf") && !texts(row).contains("气泡"));
        // For each of icon, name and size, climbs the parents until the bubble or the row itself;
        // stopping at the row fails the check, naming the view by its resource entry name.
        for (int id : new int[]{R.id.file_icon, R.id.chat_file_tv, R.id.file_size_tv}) {
            View v = row.findViewById(id);
            onScreen(v);
            while (v != row && v.getId() != R.id.bubble) v = (View) v.getParent();
            assertEquals(row.getResources().getResourceEntryName(id) + " in the bubble", R.id.bubble, v.getId());
        }
    }

    @Test
    public void typingAtInTheGroupPicksTheMemberToMention() {
        String a = newPhone();
        befriend(a, newPhone());
        switchTo(a);
        ChatInGroupActivity chat = createGroup("周末爬山");
        // no draft is stored for the new group: "@" opens the member picker, and the picked name follows it
        type(chat, R.id.chat_editmessage, "@");
        // The intent is peeked before next consumes it, so the member picker's result can be
        // delivered back to chat.
        Intent asked = shadowOf(chat).peekNextStartedActivity();
        GroupMenbersActivity members = next(chat, GroupMenbersActivity.class);
        assertEquals("选择要提醒的人", ((TextView) members.findViewById(R.id.tv_ll_hometitle_name)).getText().toString());
        ListView list = members.findViewById(R.id.menber_lv);
        waitUntil("the members", () -> rowShowing(list, "小红") != null);
        rowShowing(list, "小红").performClick();
        shadowOf(chat).receiveResult(asked, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        // The picked name is appended after the typed "@" with a trailing space, giving "@小红 ".
        assertEquals("@小红 ", ((TextView) chat.findViewById(R.id.chat_editmessage)).getText().toString());
    }

    static void edit(GroupSettingActivity settings, int row, String text) {
        click(settings, row);
        GroupInfoEditActivity edit = next(settings, GroupInfoEditActivity.class);
        // A GROUP_INFO_TYPE of 1 selects the name field; any other value, including a missing
        // extra that defaults to 0, selects the announcement field.
        type(edit, edit.getIntent().getIntExtra("GROUP_INFO_TYPE", 0) == 1 ? R.id.input_tv : R.id.group_announcement_tv, text);
        click(edit, R.id.hometitle_right);
        // The edit screen finishing is taken as the sign that the change was saved.
        waitUntil("saved", edit::isFinishing);
    }

    @Test
    public void theOwnerRenamesAndAnnouncesAndAMemberLeaves() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        switchTo(a);
        ChatInGroupActivity chat = createGroup("周末爬山");
        String groupId = chat.getIntent().getStringExtra("GROUPID");
        click(chat, R.id.hometitle_menu3);
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        edit(settings, R.id.parent_group_name, "周末骑行");
        edit(settings, R.id.group_announcement_view, "周六八点东门集合");
        assertEquals("周末骑行", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        // the member sees the new name, the notices in the chat, and leaves
        switchTo(b);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        assertEquals("周末骑行", group.getGroupName());
        // B opens the group chat directly with an intent carrying GROUPID, without going through
        // the groups tab.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatInGroupActivity.class);
        open.putExtra("GROUPID", groupId);
        ChatInGroupActivity chatB = Robolectric.buildActivity(ChatInGroupActivity.class, open).setup().get();
        assertEquals("周末骑行", ((TextView) chatB.findViewById(R.id.hometitle_name)).getText().toString());
        // The announcement appears as the chat's latest message.
        assertEquals("周六八点东门集合", lastShown(chatB));
        click(chatB, R.id.hometitle_menu3);
        GroupSettingActivity settingsB = next(chatB, GroupSettingActivity.class);
        click(settingsB, R.id.parent_group_name);
        // For a member, tapping the name row starts no screen.
        assertTrue("only the owner renames", shadowOf(settingsB).peekNextStartedActivity() == null);
        click(settingsB, R.id.leavegroup_btn);
        // Leaving asks for confirmation; the dialog is found by its OK button.
        dialogWith(R.id.autoupdate_ok).findViewById(R.id.autoupdate_ok).performClick();
        // Leaving is checked by the group's absence from every group the SDK still lists for B.
        waitUntil("left the group", () -> EMClient.getInstance().groupManager().getAllGroups().stream()
                .noneMatch(g -> g.getGroupId().equals(groupId)));
        assertTrue(settingsB.isFinishing());
    }
}
