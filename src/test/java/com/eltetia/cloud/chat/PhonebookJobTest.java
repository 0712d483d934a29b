/*
 * Checks the phonebook tab (家邻居) of YX_AddbookFragment with two accounts that are friends. The 好友
 * RecyclerView loads the friend from the server, and the search screen filters by name and opens
 * the friend's house. Deleting from 好友 moves the friend under the contact group whose id is 0
 * (我的好友), and an empty contact group does not expand when tapped. Each test waits on the adapter's
 * data, because the list fills only after a reply arrives.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.eltetia.cloud.ui.activity.group.AddBookSearchActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The phonebook (家邻居) lists friends from the server, and a name search finds them on the phone. */
public class PhonebookJobTest extends ChatCase {

    @Test
    public void friendsAreListedAndFoundByName() {
        String a = newPhone();
        String b = newPhone();
        // ids[1] is b's user id, and b's account is shown to a under the name 小红.
        String[] ids = befriend(a, b);
        MainActivity main = switchTo(a);

        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        // Waiting for exactly one entry also fails the test if the friend is listed twice.
        waitUntil("小红 in 好友", () -> ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() == 1);
        FriendBean friend = (FriendBean) ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().get(0);
        assertEquals("小红", friend.getName());
        // The id compared here is the one search later passes as a long extra, so both must agree.
        assertEquals(ids[1], friend.getFriendId());

        book.getView().findViewById(R.id.search_view).performClick();
        AddBookSearchActivity search = next(main, AddBookSearchActivity.class);
        ListView found = search.findViewById(R.id.search_Fri_listview);
        // A single character matches the friend's two-character name, so the search matches parts
        // of names, not only whole names.
        type(search, R.id.search_et, "小");
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(texts(rowAt(found, 0)).contains("小红"));
        tap(rowAt(found, 0));
        NewOtherHouseActivity house = next(search, NewOtherHouseActivity.class);
        // The default -1 is returned when the extra is missing, so a missing id fails the
        // comparison instead of passing.
        assertEquals(Long.parseLong(ids[1]), house.getIntent().getLongExtra("userID", -1));

        // Typing a name that belongs to no friend must leave the result list empty.
        type(search, R.id.search_et, "老王");
        assertEquals(0, found.getAdapter().getCount());
    }

    @Test
    public void deletingFromFriendsMovesTheFriendToContacts() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        MainActivity main = switchTo(a);
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        waitUntil("小红 in 好友", () -> ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() == 1);
        // The adapter can hold the data before row 0 is bound, so the view holder is waited for
        // separately.
        waitUntil("小红's row on screen", () -> friends.findViewHolderForAdapterPosition(0) != null);
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.move_btn).performClick();
        // The confirmation dialog's title states where the friend goes, which the rest of the test
        // then checks.
        assertEquals("删除后，该好友将会移动到联系人中",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        confirm();

        waitUntil("小红 out of 好友", () -> ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().isEmpty());
        ExpandableListView contacts = book.getView().findViewById(R.id.elv_group_name);
        ExpandableListAdapter groups = contacts.getExpandableListAdapter();
        boolean inMine = false;
        // Every contact group and every child is scanned, and |= keeps inMine true once the friend
        // turns up under group id 0.
        for (int g = 0; g < groups.getGroupCount(); g++) {
            GroupBean group = (GroupBean) groups.getGroup(g);
            for (FriendBean f : group.getUserList()) {
                inMine |= group.getGroupId() == 0 && ids[1].equals(f.getFriendId());
            }
        }
        assertTrue("小红 under 我的好友", inMine);
    }

    @Test
    public void anEmptyContactGroupTappedOpenClosesAgain() {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        MainActivity main = switchTo(a);
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        waitUntil("小红 in 好友", () -> ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() == 1);

        // 联系人: 我的好友 holds no one (小红 is under 好友); a tap on it opens nothing
        book.getView().findViewById(R.id.tab_02).performClick();
        ExpandableListView contacts = book.getView().findViewById(R.id.elv_group_name);
        ExpandableListAdapter groups = contacts.getExpandableListAdapter();
        int mine = -1;
        // If several groups had id 0 the last would be taken; -1 stays only when none is listed,
        // which the assertion below rejects.
        for (int g = 0; g < groups.getGroupCount(); g++) {
            if (((GroupBean) groups.getGroup(g)).getGroupId() == 0) mine = g;
        }
        assertTrue("我的好友 listed", mine >= 0);
        assertEquals(0, groups.getChildrenCount(mine));
        // A tap on a group header would normally expand it; with no children, it must stay closed.
        tap(rowAt(contacts, mine));
        assertFalse("the empty group stays closed", contacts.isGroupExpanded(mine));
    }
}
