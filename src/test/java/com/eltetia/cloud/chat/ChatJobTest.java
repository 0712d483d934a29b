/*
 * Robolectric tests that drive the chat screens as two freshly registered users, switching between
 * them with switchTo so one side sends and the other then opens the same chat to check what
 * arrived. Each test checks both what the screen shows and what the chat SDK's EMClient has stored
 * for the conversation, so a message counts only when the list row and the stored message agree.
 * The static helpers reach a friend's chat through the neighbour tab and the friend's house, then
 * type, send and read back the last row. The photo and place helpers are reused for the sender's
 * screen and again after switching to the receiver.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.home.Gallery;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.ImageListActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatSettingActivity;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationMapActivity;
import com.eltetia.cloud.ui.activity.chat.MessageFindActivity;
import com.eltetia.cloud.ui.activity.chat.SendInNewChatActvity;
import com.eltetia.cloud.ui.activity.chat.SendToOtherActivity;
import com.eltetia.cloud.ui.activity.chat.StrangerActivity;
import com.eltetia.cloud.ui.activity.chat.SystemMsgActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.activity.imagesetting.MediaPreviewActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.fragment.MessageFragment;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;
import com.eltetia.cloud.ui.fragment.YX_SessionFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Chat 1:1 with a friend, and the Reception tab's conversation list. */
public class ChatJobTest extends ChatCase {

    /** 家邻居 → 好友 → the friend's house → 交流: the chat screen with that friend. */
    static ActivityChatToFriend chatWithFirstFriend(MainActivity main) {
        // The friend list is filled asynchronously, so the wait below needs both the adapter count
        // and the adapter's backing data to be non-empty before item 0 is read.
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        waitUntil("a friend in 好友", () -> friends.getAdapter().getItemCount() > 0
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() > 0);
        FriendBean first = (FriendBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().get(0);
        // The row is clicked by the label it is looked up by: the plain name when the remark name
        // is null or empty (`named` is then true), otherwise the remark name.
        boolean named = first.getRemarkName() == null || first.getRemarkName().isEmpty();
        clickItem(friends, named ? first.getName() : first.getRemarkName());
        NewOtherHouseActivity house = next(main, NewOtherHouseActivity.class);
        // The "举报" text stands in as the sign that the house screen has loaded before its exchange
        // button is clicked.
        waitUntil("the house", () -> withText(house.getWindow().getDecorView(), "举报") != null);
        click(house, R.id.tv_exchange);
        return next(house, ActivityChatToFriend.class);
    }

    /**
     * Types into the message box and presses send; it does not wait, so callers that read the list
     * right after rely on the send showing the row at once.
     */
    static void send(ActivityChatToFriend chat, String text) {
        type(chat, R.id.chat_editmessage, text);
        click(chat, R.id.chat_send);
    }

    /**
     * Reads the newest row of the chat list. The list must hold at least one message, since an
     * empty adapter would make the index -1, and that last message must have a text body or the
     * cast throws.
     */
    static String lastShown(ActivityChatToFriend chat) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        int n = list.getAdapter().getCount();
        EMMessage m = (EMMessage) list.getAdapter().getItem(n - 1);
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    @Test
    public void friendsTextEachOther() {
        // Each test registers its own numbers, so users and conversations from other tests do not
        // leak into the counts asserted here.
        String a = newPhone();
        String b = newPhone();
        // ids[0] is A's chat id and ids[1] is B's, as the sender and conversation checks below
        // rely on.
        String[] ids = befriend(a, b);

        ActivityChatToFriend chatA = chatWithFirstFriend(switchTo(a));
        send(chatA, "晚上一起吃饭吧");
        assertEquals("晚上一起吃饭吧", lastShown(chatA));

        ActivityChatToFriend chatB = chatWithFirstFriend(switchTo(b));
        // B's chat opened afresh must already show A's text as its newest row, received rather
        // than sent.
        assertEquals("晚上一起吃饭吧", lastShown(chatB));
        EMMessage got = (EMMessage) ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getItem(
                ((ListView) chatB.findViewById(R.id.lv_all_chating)).getAdapter().getCount() - 1);
        assertEquals(ids[0], got.getFrom());
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        send(chatB, "好的");
        assertEquals("好的", lastShown(chatB));
        // The reply must also be the last message stored in B's conversation keyed by A's id, not
        // only the last row drawn.
        assertEquals("好的", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(ids[0])
                .getLastMessage().getBody()).getMessage());
    }

    /** ＋ → 照片: a photo from the gallery between two texts shows whole in its bubble on both sides; a tap opens it. */
    @Test
    public void aPhotoShowsWholeInItsBubbleOnBothSides() throws Exception {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        ActivityChatToFriend chatA = chatWithFirstFriend(switchTo(a));
        send(chatA, "看看这张");
        // The gallery is given exactly one real photo file before the album screen opens and reads
        // it.
        Gallery.lists(java.util.Collections.singletonList(new java.io.File(realPhoto("photo"))));
        rowShowing(plusPanel(chatA), "照片").performClick();
        ImageListActivity album = next(chatA, ImageListActivity.class);
        GridView grid = album.findViewById(R.id.id_gridView);
        // The grid is expected to reach four cells; the tick at index 3 selects the one under
        // test.
        waitUntil("the gallery's photo", () -> grid.getAdapter().getCount() == 4);
        rowAt(grid, 3).findViewById(R.id.id_item_select).performClick();
        click(album, R.id.ll_complete);
        // A second text after the photo puts the photo second to last, the position
        // photoShowsAndOpens reads.
        send(chatA, "好看吗");
        photoShowsAndOpens(chatA);
        photoShowsAndOpens(chatWithFirstFriend(switchTo(b)));
    }

    /** The photo drawn inside its bubble, whole in the chat list with the text after it; a finger on it opens the preview. */
    static void photoShowsAndOpens(ActivityChatToFriend chat) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        // Rows run text, photo, text, so the photo sits at count - 2 and the closing text at count
        // - 1. ListView holds children only for visible rows, so an adapter position becomes a
        // child index by subtracting getFirstVisiblePosition(): with first visible 1 and at 4,
        // child 3 is the photo row.
        int at = list.getAdapter().getCount() - 2;
        // drawn as the chat lays its list out, with no other refresh
        waitUntil("the photo drawn", () -> list.getChildAt(at - list.getFirstVisiblePosition()) != null && ((ImageView) list
                .getChildAt(at - list.getFirstVisiblePosition()).findViewById(R.id.chat_image_msg_tv)).getDrawable() != null);
        // Scrolling the following text into view also brings the photo row above it on screen
        // before its child view is taken.
        onScreen(rowAt(list, at + 1).findViewById(R.id.chat_text_msg_tv));
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        View photo = row.findViewById(R.id.chat_image_msg_tv);
        onScreen(photo);
        Rect in = new Rect(), bubble = new Rect();
        photo.getGlobalVisibleRect(in);
        row.findViewById(R.id.bubble).getGlobalVisibleRect(bubble);
        // Both rectangles are in window coordinates, so containment means no part of the visible
        // photo spills past the bubble.
        assertTrue("the photo inside its bubble", bubble.contains(in));
        // No row may show the word "气泡"; the whole list's text is the failure message.
        assertFalse(texts(list), texts(list).contains("气泡"));
        long t = SystemClock.uptimeMillis();
        View window = chat.getWindow().getDecorView();
        // A real down/up pair at the photo's centre, 100 ms apart, goes through the window's
        // normal touch routing instead of performClick, so the tap must reach the image the way a
        // finger would.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, in.centerX(), in.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, in.centerX(), in.centerY(), 0));
        // Idling the main looper runs the click that the touch handling posts, so the preview
        // activity has been started before next() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        next(chat, MediaPreviewActivity.class);
    }

    /** ＋ → 位置 → 确定: the picker finds the device's own place, and both sides show it as its card; a tap opens the map. */
    @Test
    public void aPlaceFromThePickerShowsAsItsCardOnBothSides() {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        ActivityChatToFriend chatA = chatWithFirstFriend(switchTo(a));
        // Location permission is granted up front so the place picker can find the device's own
        // position without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.localPermission);
        String here = sendPlaceHere(chatA);
        // The receiver gets the place name returned from the sender's side and must show the same
        // name on its card.
        placeShowsAndOpens(chatWithFirstFriend(switchTo(b)), here);
    }

    /**
     * 户外 → 社区/村 → ⋯ → 联系客服 (客服·社区, one of the service accounts other than 隐形超市's) → ＋ → 位置 → 确定:
     * the service chat sends the device's own place as its card, addressed to the 客服 account.
     */
    @Test
    public void aPlaceSentToCommunityServiceShowsAsItsCard() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.localPermission);
        leaveOutdoor(main);
        click(main, R.id.tv_tab_outdoor);
        // Each poll confirms any dialog showing a home_yes button, then keeps waiting until the
        // outdoor tab's popup_homestep6 view exists.
        waitUntil("the outdoor tab", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) {
                d.findViewById(R.id.home_yes).performClick();
            }
            return main.findViewById(R.id.popup_homestep6) != null;
        });
        click(main, R.id.popup_homestep6);
        // The menu item starts the committee screen asynchronously, so the wait is for any started
        // activity before next() takes it.
        waitUntil("the committee screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        MainCommunityActivity community = next(main, MainCommunityActivity.class);
        click(community, R.id.hometitle_menu2);
        // The menu opens as a popup window, so its item is found through the application's latest
        // popup rather than the activity's views.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mc_menu6).performClick();
        ChatToServiceActivity service = next(community, ChatToServiceActivity.class);
        assertEquals("客服·社区", ((TextView) service.findViewById(R.id.hometitle_name)).getText().toString());

        String here = sendPlaceHere(service);
        // The conversation is keyed by the service account id the test expects, and the sent
        // message must be addressed to that same id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("59284").getLastMessage();
        assertEquals("59284", sent.getTo());
        // the 客服 desk, logged in to chat as its account once the user has left, gets the place from the user
        String me = myId();
        logout();
        EMClient.getInstance().login("59284", "desk", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                // A failed login becomes an assertion error carrying the SDK's error text.
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        // Seen from the service account, the user's last message must be a received one carrying
        // the place name in its address attribute.
        EMMessage got = EMClient.getInstance().chatManager().getConversation(me).getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        assertEquals(here, got.getStringAttribute(com.eltetia.cloud.control.ChatglobalDef.CHAT_ADRESS, ""));
    }

    /** ＋ → 位置 → the device's own place picked → 确定, and ＋ closes the panel: the chat shows the place sent, its name returned. */
    static String sendPlaceHere(android.app.Activity chat) {
        View more = plusPanel(chat);
        rowShowing(more, "位置").performClick();
        // The place name can be set with the location.poi system property; otherwise "天安门" is the
        // place searched for and expected on the card.
        String here = System.getProperty("location.poi", "天安门");
        pickPlace(chat, here);
        // The same i_append button that opened the ＋ panel closes it, and the wait makes sure the
        // panel is hidden before the list is checked.
        click(chat, R.id.i_append);
        waitUntil("the ＋ panel closed", () -> !more.isShown());
        placeShowsAndOpens(chat, here);
        return here;
    }

    /** The last row is the place's card with its map and name; a tap on it opens the map there. */
    static void placeShowsAndOpens(android.app.Activity chat, String place) {
        ListView list = chat.findViewById(R.id.lv_all_chating);
        // the receiver's list is drawn again once the map snapshot has come in
        waitUntil("the place's card with its map", () -> {
            // The count check keeps rowAt from being asked for row -1 while the list is still
            // empty.
            ImageView map = list.getAdapter().getCount() > 0
                    ? rowAt(list, list.getAdapter().getCount() - 1).findViewById(R.id.chat_adr_context_im) : null;
            return map != null && map.getDrawable() != null;
        });
        // The card is read only after its map image has a drawable, so both the name and the
        // snapshot belong to the same row.
        View card = rowAt(list, list.getAdapter().getCount() - 1).findViewById(R.id.bubble_adress);
        onScreen(card);
        assertTrue(texts(card), texts(card).contains(place));
        assertFalse(texts(list), texts(list).contains("气泡"));
        // A plain performClick is enough here, unlike the photo, since it is the card itself that
        // must open the map.
        card.performClick();
        next(chat, LocationMapActivity.class);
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
        // After clearing, the SDK may return no conversation for the friend or one with no
        // messages; either passes.
        assertTrue(EMClient.getInstance().chatManager().getConversation(ids[1]) == null
                || EMClient.getInstance().chatManager().getConversation(ids[1]).getAllMessages().isEmpty());
        // The chat screen, still open beneath the settings, must also have emptied its list.
        assertEquals(0, ((ListView) chat.findViewById(R.id.lv_all_chating)).getAdapter().getCount());

        click(settings, R.id.tv_chatset_remark);
        // getNextStartedActivity takes the report intent off the queue, so its extras can be read
        // without opening the screen.
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), report.getComponent().getClassName());
        // The feedback screen is told the report type through its typename extra.
        assertEquals("聊天互动类", report.getStringExtra("typename"));

        click(settings, R.id.tv_chatset_delete);
        // Deleting asks for confirmation first; only after that does settings finish with result
        // code 200.
        confirm();
        waitUntil("the friend deleted", settings::isFinishing);
        assertEquals(200, shadowOf(settings).getResultCode());
        switchTo(b);
        // Deletion is checked in each user's local Realm store by looking up the other's
        // FriendBean by friendId, on B's side first and then on A's.
        waitUntil("A gone from B's friends", () -> io.realm.Realm.getDefaultInstance().where(FriendBean.class)
                .equalTo("friendId", ids[0]).findFirst() == null);
        switchTo(a);
        waitUntil("B gone from A's friends", () -> io.realm.Realm.getDefaultInstance().where(FriendBean.class)
                .equalTo("friendId", ids[1]).findFirst() == null);
    }

    /** A chat whose history was cleared stays among the chats; 转发 of another message still opens, its 创建新聊天 offering the friend. */
    @Test
    public void forwardingAfterAChatIsClearedOffersTheFriend() {
        String a = newPhone();
        befriend(a, newPhone());
        ActivityChatToFriend chat = chatWithFirstFriend(switchTo(a));
        send(chat, "你好");
        click(chat, R.id.hometitle_menu3);
        // Clearing here empties this friend's chat before another chat is forwarded from.
        click(next(chat, ChatSettingActivity.class), R.id.tv_chatset_clean);

        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatToServiceActivity.class);
        // The same service bean that customerServiceGreetsAndGetsTheQuestion opens, whose title
        // there is 客服·合伙购.
        open.putExtra("FRIEND_BEAN", ChatPresenter.getServiceBean(2));
        ChatToServiceActivity service = org.robolectric.Robolectric.buildActivity(ChatToServiceActivity.class, open).setup().get();
        type(service, R.id.chat_editmessage, "订单什么时候发货");
        click(service, R.id.chat_send);
        ListView list = service.findViewById(R.id.lv_all_chating);
        // Two rows are the service's greeting, which that test shows is the first item, and the
        // question just sent.
        waitUntil("the question shown", () -> list.getAdapter().getCount() == 2);
        // A long press on the question's bubble brings up the message menu as a popup, from which
        // 转发 is tapped.
        rowAt(list, 1).findViewById(R.id.bubble).performLongClick();
        tap(rowShowing(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发"));
        SendToOtherActivity forward = next(service, SendToOtherActivity.class);
        click(forward, R.id.create_chat_view);
        SendInNewChatActvity pick = next(forward, SendInNewChatActvity.class);
        // The cleared friend must still be offered under the name 小红 when starting a new chat to
        // forward into.
        assertTrue("the friend offered", rowShowing(pick.findViewById(R.id.my_friend_lv), "小红") != null);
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
        // The reception tab's first child fragment is the friends' conversation page.
        MessageFragment friendsPage = (MessageFragment) session.getChildFragmentManager().getFragments().get(0);
        ListView list = friendsPage.getView().findViewById(R.id.sessionfrgmt_list);
        int row = -1;
        // The loop keeps the last matching index; row stays -1 when no conversation belongs to A.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (ids[0].equals(((EMMessage) list.getAdapter().getItem(i)).getUserName())) {
                row = i;
            }
        }
        assertTrue("the conversation with A is listed", row >= 0);
        View shown = rowAt(list, row);
        assertTrue(texts(shown), texts(shown).contains("在家吗"));
        // unread: A's greeting from the friend request (put into the conversation on agreeing) and the message
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(ids[0]).getUnreadMsgCount());
        // the 好友消息 badge: those two and the system's welcome message, listed as well
        assertTrue(texts(session.getView().findViewById(R.id.tab_01)), texts(session.getView().findViewById(R.id.tab_01)).contains("3"));
        boolean system = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // `|=` keeps the flag true once any row belongs to the user name "0000000", whichever
            // row comes after.
            system |= "0000000".equals(((EMMessage) list.getAdapter().getItem(i)).getUserName());
        }
        assertTrue("the system's welcome is listed", system);

        // Opening the conversation marks it read, so its unread count drops from 2 to 0.
        shown.findViewById(R.id.content).performClick();
        ActivityChatToFriend chat = next(mainB, ActivityChatToFriend.class);
        assertEquals("在家吗", lastShown(chat));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(ids[0]).getUnreadMsgCount());

        // 搜索: the words find the message
        session.getView().findViewById(R.id.rl_sessionlist_seach).performClick();
        MessageFindActivity find = next(mainB, MessageFindActivity.class);
        android.widget.EditText words = find.findViewById(R.id.search_et);
        words.setText("在家");
        // Firing IME_ACTION_SEARCH on the field acts like the keyboard's search key, which is what
        // starts the search.
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView found = find.findViewById(R.id.sessionfrgmt_list);
        // The search runs asynchronously; exactly one hit is expected, the single message
        // containing "在家".
        waitUntil("the found message", () -> found.getAdapter().getCount() == 1);
        assertEquals("在家吗", ((EMTextMessageBody) ((EMMessage) found.getAdapter().getItem(0)).getBody()).getMessage());
    }

    /** 搜索 finds the system's welcome, a message with no head: its row shows it under 系统消息. */
    @Test
    public void searchFindsTheSystemWelcome() {
        // A fresh user with no chats has only the system's welcome to find.
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(main, R.id.tv_tab_reception);
        YX_SessionFragment session = fragment(main, YX_SessionFragment.class);
        session.getView().findViewById(R.id.rl_sessionlist_seach).performClick();
        MessageFindActivity find = next(main, MessageFindActivity.class);
        android.widget.EditText words = find.findViewById(R.id.search_et);
        words.setText("欢迎来到云家园");
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView found = find.findViewById(R.id.sessionfrgmt_list);
        // Exactly one result is expected, and its row is checked only for the 系统消息 label.
        waitUntil("the found welcome", () -> found.getAdapter().getCount() == 1);
        View row = rowAt(found, 0);
        assertTrue(texts(row), texts(row).contains("系统消息"));
    }

    @Test
    public void aStrangersMessageWaitsUnderStrangersAndTheSystemWelcomeOpensSystemMessages() {
        String a = newPhone();
        String b = newPhone();
        // B registers first so its id and name can be taken; registerAnother then makes A the
        // current user.
        registerAndLogin(b, PWD);
        String bId = myId();
        setMyName("小红");
        registerAnother(a);
        String aId = myId();
        // not friends: A writes from B's house (交流); the chat offers 加为联系人 / 屏蔽此人
        NewOtherHouseActivity house = house(bId);
        click(house, R.id.tv_exchange);
        ActivityChatToFriend chat = next(house, ActivityChatToFriend.class);
        // The chat between non-friends shows the view_top_chat bar; the same bar is checked again
        // on B's side.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_top_chat).getVisibility());
        send(chat, "你好，我是新邻居");

        MainActivity mainB = switchTo(b);
        click(mainB, R.id.tv_tab_reception);
        YX_SessionFragment session = fragment(mainB, YX_SessionFragment.class);
        TextView badge = session.getView().findViewById(R.id.tv_session_stranger_num);
        // One stranger message shows on the stranger badge as "1".
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        MessageFragment friendsPage = (MessageFragment) session.getChildFragmentManager().getFragments().get(0);
        ListView friends = friendsPage.getView().findViewById(R.id.sessionfrgmt_list);
        int system = -1;
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            String from = ((EMMessage) friends.getAdapter().getItem(i)).getUserName();
            // Every row of the friends' page is checked, so a stranger's conversation anywhere in
            // it fails the test; the same pass records the system row.
            assertTrue("a stranger is not among friends' messages", !aId.equals(from));
            if ("0000000".equals(from)) {
                system = i;
            }
        }

        session.getView().findViewById(R.id.rl_session_stranger).performClick();
        StrangerActivity strangers = next(mainB, StrangerActivity.class);
        ListView list = strangers.findViewById(R.id.sessionfrgmt_list);
        // The stranger list holds only A's conversation, whose row shows the greeting.
        assertEquals(1, list.getAdapter().getCount());
        View row = rowAt(list, 0);
        assertTrue(texts(row), texts(row).contains("你好，我是新邻居"));
        row.findViewById(R.id.content).performClick();
        ActivityChatToFriend fromStranger = next(strangers, ActivityChatToFriend.class);
        assertEquals("你好，我是新邻居", lastShown(fromStranger));
        assertEquals(View.VISIBLE, fromStranger.findViewById(R.id.view_top_chat).getVisibility());

        assertTrue("the system's welcome is listed", system >= 0);
        // The system row's index was found above; opening it leads to the system message screen
        // rather than a friend's chat.
        rowAt(friends, system).findViewById(R.id.content).performClick();
        SystemMsgActivity welcome = next(mainB, SystemMsgActivity.class);
        ListView shown = welcome.findViewById(R.id.lv_all_chating);
        // The welcome is matched by its opening words only, so text after them may vary.
        assertTrue(((EMTextMessageBody) ((EMMessage) shown.getAdapter().getItem(0)).getBody()).getMessage().startsWith("欢迎来到云家园"));
    }

    @Test
    public void customerServiceGreetsAndGetsTheQuestion() {
        registerAndLogin(newPhone(), PWD);
        // 合伙购's "客服", with the extras its menu passes
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatToServiceActivity.class);
        // The bean is built the way the app's own menu would pass it, so the title and greeting
        // can be checked without the menu.
        open.putExtra("FRIEND_BEAN", ChatPresenter.getServiceBean(2));
        ChatToServiceActivity service = org.robolectric.Robolectric.buildActivity(ChatToServiceActivity.class, open).setup().get();
        assertEquals("客服·合伙购", ((TextView) service.findViewById(R.id.hometitle_name)).getText().toString());
        ListView list = service.findViewById(R.id.lv_all_chating);
        // The greeting is already the first row as soon as the screen is set up, before anything
        // is sent.
        assertEquals("您好，很高兴为您服务，请简单描述您的问题。",
                ((EMTextMessageBody) ((EMMessage) list.getAdapter().getItem(0)).getBody()).getMessage());

        type(service, R.id.chat_editmessage, "订单什么时候发货");
        click(service, R.id.chat_send);
        // The question is stored in the conversation keyed by the service account id and addressed
        // to it.
        EMMessage asked = EMClient.getInstance().chatManager().getConversation("59278").getLastMessage();
        assertEquals("订单什么时候发货", ((EMTextMessageBody) asked.getBody()).getMessage());
        assertEquals("59278", asked.getTo());
        // The stored message is checked first; the list then needs time to show it after the
        // greeting.
        waitUntil("the question shown", () -> list.getAdapter().getCount() == 2);
    }

    /** 按住说话 → 视频: a clip shot in the chat is sent to the friend as a video, whose file tells no length. */
    @Test
    public void aClipShotInTheChatIsSent() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        ActivityChatToFriend chat = chatWithFirstFriend(switchTo(a));
        // Camera permission is granted so the recording screen can open its camera.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.cameralocalPermission);
        // i_speech switches the input to the voice bar, where the 视频 entry only becomes visible
        // afterwards.
        click(chat, R.id.i_speech);
        View video = chat.findViewById(R.id.video_tv);
        waitUntil("视频", video::isShown);
        video.performClick();
        com.eltetia.cloud.ui.activity.chat.ChatRecordActivity rec = next(chat, com.eltetia.cloud.ui.activity.chat.ChatRecordActivity.class);
        // the device hands the camera preview its surface, and the recording starts
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) rec.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // Iterating over a copy keeps the loop safe from callbacks that add or remove holder
        // callbacks while surfaceCreated runs.
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        click(rec, R.id.media_rd_btn);
        // The recording screen finishes itself once the clip has been sent.
        waitUntil("the clip sent", rec::isFinishing);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(ids[1]).getLastMessage();
        assertEquals(EMMessage.Type.VIDEO, sent.getType());
        // The sent video body carries a duration of 1 even though its file gives no length.
        assertEquals(1, ((com.hyphenate.chat.EMVideoMessageBody) sent.getBody()).getDuration());
    }
}
