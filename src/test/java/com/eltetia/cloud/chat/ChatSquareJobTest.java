/*
 * Robolectric tests for the public chat square reached from the home page's "+" menu: entering the
 * province's room, reading its member list, talking there, and setting an alias. Member rows are
 * found by user id, because the same user appears under a real name or an alias depending on
 * isVest. The alias test fills the form's sub-screens and popup pickers in turn, hands a
 * sub-screen's result back by hand, then registers a second user whose square should list the
 * first under the alias.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomMerbersActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomVestSetActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.view.wheel.WheelView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The public chat square (聊天广场): the room of one's province, which the chat service holds, its members,
 * talking there; an alias (马甲) that the others in the room see.
 */
public class ChatSquareJobTest extends ChatCase {

    /** 家门口 "+" → 广场. */
    static ChatRoomMerbersActivity openSquare(MainActivity main) {
        NewMainFragment home = fragment(main, NewMainFragment.class);
        home.getView().findViewById(R.id.ib_add).performClick();
        // The "+" opens a top-level window, and 广场 is clicked inside it.
        topWindow().findViewById(R.id.tv_square).performClick();
        return next(main, ChatRoomMerbersActivity.class);
    }

    /** A phone registration's region is 北京: its room is 北京's. */
    @Test
    public void enterTheProvinceRoomSeeTheMembersAndTalk() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        setMyName("阿明");
        String me = myId();
        ChatRoomMerbersActivity square = openSquare(main);
        ListView members = square.findViewById(R.id.family_listview);
        // The member list is loaded asynchronously, so the wait polls until the current user's row
        // appears.
        waitUntil("me among the room's members", () -> member(members, me) != null);
        assertEquals("北京聊天广场", ((TextView) square.findViewById(R.id.hometitle_name)).getText().toString());
        ChatRoomUserBean shown = member(members, me);
        assertEquals("阿明", shown.getName());
        // Without an alias the member row carries the user's real name and isVest 0.
        assertEquals(0, shown.getIsVest());

        click(square, R.id.chat_group_btn);
        ChatInRoomActivity room = next(square, ChatInRoomActivity.class);
        type(room, R.id.chat_editmessage, "大家好");
        click(room, R.id.chat_send);
        ListView talk = room.findViewById(R.id.lv_all_chating);
        // The room's list starts with no rows here, so any row after sending means the message
        // arrived.
        waitUntil("the message in the room", () -> talk.getAdapter().getCount() > 0);
        EMMessage sent = (EMMessage) talk.getAdapter().getItem(talk.getAdapter().getCount() - 1);
        assertEquals("大家好", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The message must be sent as a chat-room message, not a one-to-one chat.
        assertEquals(EMMessage.ChatType.ChatRoom, sent.getChatType());
    }

    /** 更多 → 马甲: a name, sex, birthday and hometown; a neighbour of the province then sees me in the room by it. */
    @Test
    public void theOthersInTheRoomSeeMyAlias() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        String me = myId();
        ChatRoomVestSetActivity alias = aliasForm(openSquare(main));
        click(alias, R.id.ll_item1);
        // Peeking leaves the intent queued for next(), while keeping it so the name's result can
        // be matched to it later.
        Intent toName = shadowOf(alias).peekNextStartedActivity();
        InputNameActivity input = next(alias, InputNameActivity.class);
        type(input, R.id.search_name_popuconfirm_edittext, "夜归人");
        click(input, R.id.hometitle_qita);
        // Robolectric does not return a finished activity's result to its caller, so the name
        // screen's result code and intent are handed to the alias form by hand.
        shadowOf(alias).receiveResult(toName, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        click(alias, R.id.ll_item2);
        View sex = popup();
        ((WheelView) sex.findViewById(R.id.search_degrees_populistview)).setCurrentItem(2); // 女
        sex.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(alias, R.id.ll_item5);
        // The birthday picker is confirmed with whatever it shows by default.
        popup().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(alias, R.id.ll_item10);
        View areas = popup();
        ((WheelView) areas.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) areas.findViewById(R.id.id_city)).setCurrentItem(2);
        areas.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(alias, R.id.hometitle_qita);
        // The form finishes itself once the alias has been saved, and a toast confirms it.
        waitUntil("the alias kept", alias::isFinishing);
        assertEquals("马甲设置成功", ShadowToast.getTextOfLatestToast());

        // A second user registered by phone gets the same province, so the square shows the same
        // room's members.
        ChatRoomMerbersActivity theirs = openSquare(registerAnother(newPhone()));
        ListView members = theirs.findViewById(R.id.family_listview);
        waitUntil("me among the room's members", () -> member(members, me) != null);
        ChatRoomUserBean shown = member(members, me);
        assertEquals("夜归人", shown.getName());
        // With an alias the row carries the alias name, isVest 1 and the alias's sex.
        assertEquals(1, shown.getIsVest());
        assertEquals(2, shown.getSex());
    }

    @Test
    public void anAliasNeedsItsRequiredFields() {
        ChatRoomVestSetActivity alias = aliasForm(openSquare(registerAndLogin(newPhone(), PWD)));
        click(alias, R.id.hometitle_qita);
        // Saving an empty form only shows a toast and leaves the form open.
        assertEquals("请完善必填项", ShadowToast.getTextOfLatestToast());
        assertTrue(!alias.isFinishing());
    }

    /** The square's 更多 → 马甲. */
    private static ChatRoomVestSetActivity aliasForm(ChatRoomMerbersActivity square) {
        click(square, R.id.hometitle_menu3);
        click(square, R.id.tv_add_friend);
        return next(square, ChatRoomVestSetActivity.class);
    }

    /** The member list's row of this user, or null. */
    private static ChatRoomUserBean member(ListView members, String userId) {
        ListAdapter a = members.getAdapter();
        // A null adapter, before the list is set up, counts as no member found.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            ChatRoomUserBean u = (ChatRoomUserBean) a.getItem(i);
            // User ids are compared as text, since the bean's id is turned into a string with
            // String.valueOf.
            if (String.valueOf(u.getUserId()).equals(userId)) return u;
        }
        return null;
    }

    /** The picker the screen has just popped up. */
    private static View popup() {
        // It reads the application's most recent popup window, so it must be called right after
        // the click that opens the picker.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
