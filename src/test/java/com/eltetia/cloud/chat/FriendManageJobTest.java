/*
 * Checks the screen for managing one friend, opened from that friend's house: setting a remark
 * name, moving the friend to group 0, blacklisting and unblacklisting, and deleting the
 * friendship. manage opens the screen for a friend id. stored reads that friend's FriendBean from
 * the default Realm, so the tests assert on what the app saved locally. befriend returns both
 * users' ids, ids[0] for the first phone and ids[1] for the second. switchTo moves between the two
 * accounts, and each cross-account effect is awaited through stored.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.group.FriendMoveActivity;
import com.eltetia.cloud.ui.activity.group.FriendMoveCheckActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** Manage one friend from the friend's house (好友管理): remark, group, blacklist, delete. */
public class FriendManageJobTest extends ChatCase {

    /**
     * On the friend's house screen, the ib_user button leads to the management screen.
     */
    static FriendMoveActivity manage(String friendId) {
        NewOtherHouseActivity house = house(friendId);
        click(house, R.id.ib_user);
        return next(house, FriendMoveActivity.class);
    }

    static FriendBean stored(String friendId) {
        FriendBean f = Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", friendId).findFirst();
        // findFirst gives null when the friend is not stored, which the delete test waits for;
        // otherwise copyFromRealm returns an unmanaged copy whose fields can be read freely.
        return f == null ? null : Realm.getDefaultInstance().copyFromRealm(f);
    }

    @Test
    public void remarkAndMoveToAnotherGroup() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        switchTo(a);
        FriendMoveActivity manage = manage(ids[1]);
        assertEquals("小红", ((TextView) manage.findViewById(R.id.name_text_tv)).getText().toString());

        click(manage, R.id.note_text_view);
        View popup = topWindow();
        ((TextView) popup.findViewById(R.id.dialog_input_tv)).setText("红姐");
        // The remark is typed straight into the popup's input, then committed.
        popup.findViewById(R.id.dialog_commit).performClick();
        // The label is checked only after the success toast, since the save completes
        // asynchronously.
        waitUntil("the remark saved", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("红姐", ((TextView) manage.findViewById(R.id.note_text_tv)).getText().toString());

        click(manage, R.id.group_name_view);
        // The picker's intent is peeked before next consumes it, so receiveResult can later hand
        // the picker's result back against it.
        Intent toPicker = shadowOf(manage).peekNextStartedActivity();
        FriendMoveCheckActivity pick = next(manage, FriendMoveCheckActivity.class);
        ListView groups = pick.findViewById(R.id.group_list_view);
        // Picks the row whose group id is 0, the last such row if several; it stays -1 if there is
        // none.
        int mine = -1;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (((GroupBean) groups.getAdapter().getItem(i)).getGroupId() == 0) {
                mine = i;
            }
        }
        tap(rowAt(groups, mine));
        click(pick, R.id.hometitle_qita);
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are fed to manage here.
        shadowOf(manage).receiveResult(toPicker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // stored is called twice because each call returns a fresh copy.
        waitUntil("moved to 我的好友", () -> stored(ids[1]) != null && stored(ids[1]).getGroupId() == 0);
        assertEquals("我的好友", ((TextView) manage.findViewById(R.id.group_name_tv)).getText().toString());

        // what the server kept: logging in again loads B in group 0 under the remark
        switchTo(a);
        // After the new login the friend list is reloaded, so the wait is on B reappearing with
        // the remark.
        waitUntil("the friend list", () -> stored(ids[1]) != null && "红姐".equals(stored(ids[1]).getRemarkName()));
        assertEquals(0, stored(ids[1]).getGroupId());
    }

    @Test
    public void blacklistStopsMessagesAndDeleteEndsTheFriendshipBothWays() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        switchTo(a);
        FriendMoveActivity manage = manage(ids[1]);
        click(manage, R.id.is_stop_switch);
        // Turning on the blacklist asks for confirmation first.
        confirm();
        // A blacklisted friend is stored locally with group id -3, and again with 0 once released.
        waitUntil("B in the blacklist", () -> stored(ids[1]) != null && stored(ids[1]).getGroupId() == -3);
        assertTrue(ChatControl.getInstance().isBlackList(ids[1]));

        // B's message no longer reaches A
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(b));
        ChatJobTest.send(chat, "在吗");
        switchTo(a);
        // Passes when A has no conversation with B at all, or when none of its text messages reads
        // 在吗.
        assertTrue(EMClient.getInstance().chatManager().getConversation(ids[1]) == null
                || EMClient.getInstance().chatManager().getConversation(ids[1]).getAllMessages().stream()
                .noneMatch(m -> m.getBody() instanceof EMTextMessageBody && "在吗".equals(((EMTextMessageBody) m.getBody()).getMessage())));

        // out of the blacklist again, then delete: gone on both sides
        manage = manage(ids[1]);
        // Switching the blacklist off needs no confirmation, unlike switching it on.
        click(manage, R.id.is_stop_switch);
        waitUntil("B out of the blacklist", () -> stored(ids[1]).getGroupId() == 0);
        assertFalse(ChatControl.getInstance().isBlackList(ids[1]));
        click(manage, R.id.tv_friend_delete);
        confirm();
        // The management screen closing is taken as the sign that the deletion went through.
        waitUntil("the screen closed", manage::isFinishing);
        switchTo(a);
        // Each side is checked under its own login, since stored reads whichever account is
        // current.
        waitUntil("B gone from A's friends", () -> stored(ids[1]) == null);
        switchTo(b);
        waitUntil("A gone from B's friends", () -> stored(ids[0]) == null);
    }
}
