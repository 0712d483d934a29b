/*
 * Drives the friend-group management screen, reached through the phonebook's contacts tab, and
 * checks three things: groups can be added, renamed and deleted; a user's own groups stop at
 * twenty; and the built-in 我的好友 group survives attempts to rename or delete it. openGroupManage
 * walks from a freshly logged-in MainActivity to the screen. row and rowView locate a group by
 * name in the list's adapter and fetch its row view. enter fills the input dialog and confirms it.
 * Each test registers its own new phone number.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.group.GroupManageActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manage friend groups (分组管理) from the phonebook: add, rename, delete; built-in groups stay. */
public class FriendGroupsJobTest extends ChatCase {

    /** 家邻居 → 联系人 (long press) → 分组管理. */
    static GroupManageActivity openGroupManage(MainActivity main) {
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        click(main, R.id.tab_02);
        ExpandableListView contacts = book.getView().findViewById(R.id.elv_group_name);
        // The long-press listener is called directly at position 0, with a null view and id 0, so
        // the menu it opens comes from the first entry of the contacts list.
        contacts.getOnItemLongClickListener().onItemLongClick(contacts, null, 0, 0);
        // This button id in the top window opens group management here, and the delete test taps
        // the same id to confirm a deletion.
        topWindow().findViewById(R.id.btn_original_drawing).performClick();
        return next(main, GroupManageActivity.class);
    }

    /**
     * Returns the adapter index of the first group whose name equals name, or -1 when none does,
     * so callers test ">= 0" for present and "< 0" for absent; with [我的好友, 同学], row(manage, "同学")
     * is 1.
     */
    static int row(GroupManageActivity manage, String name) {
        ListView list = manage.findViewById(R.id.group_list_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((GroupBean) list.getAdapter().getItem(i)).getGroupName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indexes come from row and go stale when the list changes, so the tests call row again right
     * before each rowView.
     */
    static View rowView(GroupManageActivity manage, int row) {
        ListView list = manage.findViewById(R.id.group_list_lv);
        return rowAt(list, row);
    }

    /**
     * Used both for adding and for renaming: the dialog is found by its input field, given the
     * text, then submitted by confirm.
     */
    static void enter(String text) {
        ((TextView) dialogWith(R.id.dialog_input_tv).findViewById(R.id.dialog_input_tv)).setText(text);
        confirm();
    }

    @Test
    public void addRenameAndDeleteAGroup() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        GroupManageActivity manage = openGroupManage(main);

        click(manage, R.id.head_view);
        enter("同学");
        // The new row is awaited rather than asserted at once, because it appears only after the
        // list is refreshed.
        waitUntil("同学 listed", () -> row(manage, "同学") >= 0);

        rowView(manage, row(manage, "同学")).findViewById(R.id.group_name_tv).performClick();
        // Tapping a group's name opens the rename dialog already holding the current name.
        assertEquals("同学", ((TextView) dialogWith(R.id.dialog_input_tv).findViewById(R.id.dialog_input_tv)).getText().toString());
        enter("老同学");
        // A rename must both show the new name and drop the old one, so both conditions sit in one
        // wait.
        waitUntil("renamed", () -> row(manage, "老同学") >= 0 && row(manage, "同学") < 0);

        rowView(manage, row(manage, "老同学")).findViewById(R.id.group_manage_delete_btn).performClick();
        topWindow().findViewById(R.id.btn_original_drawing).performClick();
        waitUntil("deleted", () -> row(manage, "老同学") < 0);
        assertTrue(row(manage, "我的好友") >= 0);
    }

    @Test
    public void aNonMemberIsHeldAtTwentyOwnGroups() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        GroupManageActivity manage = openGroupManage(main);
        // Creates 分组1 to 分组20 one by one, waiting for each row before opening the next add dialog.
        for (int i = 1; i <= 20; i++) {
            String name = "分组" + i;
            click(manage, R.id.head_view);
            enter(name);
            waitUntil(name, () -> row(manage, name) >= 0);
        }
        click(manage, R.id.head_view);
        enter("分组21");
        String limit = "您的好友分组个数已到达上线，升级为会员可创建更多分组";
        // A one-element array, because the lambda can capture only effectively final locals; it
        // carries the matching dialog out of the wait.
        android.app.Dialog[] tip = new android.app.Dialog[1];
        waitUntil("the limit", () -> {
            // Scans every dialog shown so far, keeping the last one still showing whose tag text
            // is the limit message.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(R.id.dialog_tag_tv);
                if (d.isShowing() && t != null && limit.equals(t.getText().toString())) {
                    tip[0] = d;
                }
            }
            return tip[0] != null;
        });
        assertEquals("成为会员", ((TextView) tip[0].findViewById(R.id.dialog_commit)).getText().toString());
        // The refused twenty-first group must not appear in the list.
        assertTrue(row(manage, "分组21") < 0);
    }

    @Test
    public void builtInGroupsCannotBeRenamedOrDeleted() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        GroupManageActivity manage = openGroupManage(main);
        waitUntil("the groups", () -> row(manage, "我的好友") >= 0);
        // Read only after the wait, so the built-in group's index is valid.
        int mine = row(manage, "我的好友");

        rowView(manage, mine).findViewById(R.id.group_name_tv).performClick();
        enter("改名");
        // Confirming a new name for the built-in group leaves it unchanged and shows this toast
        // instead.
        assertEquals("默认分组不可以被删除", ShadowToast.getTextOfLatestToast());

        rowView(manage, row(manage, "我的好友")).findViewById(R.id.group_manage_delete_btn).performClick();
        topWindow().findViewById(R.id.btn_original_drawing).performClick();
        assertEquals("默认分组不可以被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(row(manage, "我的好友") >= 0);
        // The rename attempt must not have created or renamed any group to 改名.
        assertFalse(row(manage, "改名") >= 0);
    }
}
