/*
 * End-to-end Robolectric tests of the app's 串门 screens, each driving one user session after
 * another. A test usually registers a neighbour first, gives her a name, settings or a video post,
 * and then switches to a second user with registerAnother. That second user reaches the feature
 * through the garden room's tv_around button and MyHomeChuanmenActivity. The tests then check what
 * the server answers through the screens, toasts and private fields that the activities fill. The
 * helpers foundByPhone, interactingNeighbour and the three-argument next share these routes
 * between tests, so a change to a route's view ids is made in one place.
 */
package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.MyHomeChuanmenActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomGardenFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomVideoFragment;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.Search_Term_FrendActivity;

import android.widget.ListView;

import com.eltetia.cloud.ui.activity.newotherhouse.PourOutMainActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.PourOutPayActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.PourOutRecordActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.PourOutSetActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MainPageEditBaseInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.InteractionSetActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.MainInteractionActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Visiting other homes (串门) and confiding (倾诉). */
public class VisitJobTest extends HomeCase {

    /**
     * Exact search by phone must start the home of the very user who owns that phone, shown by the
     * userID extra that NewOtherHouseActivity is given.
     */
    @Test
    public void exactSearchByPhoneFindsTheNeighbourAndOpensTheirHouse() {
        String herPhone = newPhone();
        registerAndLogin(herPhone, PWD);
        // Read while the neighbour is still the logged-in user, before registerAnother moves the
        // session on, so her holds her id and not the visitor's.
        long her = myId();
        MainActivity main = registerAnother(newPhone());

        Chuanmen_Accurate_Activity search = foundByPhone(main, herPhone);
        click(search, R.id.reslut_rela);
        NewOtherHouseActivity house = next(search, NewOtherHouseActivity.class);
        // The default of -1 makes a missing userID extra fail the comparison, rather than match
        // some real id by chance.
        assertEquals(her, house.getIntent().getLongExtra("userID", -1));
        assertTrue(!house.isFinishing());
    }

    /** 串门 → 精确搜索 → 手机号: the neighbour of that phone found, her card shown. */
    private static Chuanmen_Accurate_Activity foundByPhone(MainActivity main, String herPhone) {
        // Reaching 串门 this way requires that the main screen's garden room fragment has been
        // created; room() is given the fragment class to look it up.
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MyHomeChuanmenActivity chuanmen = next(main, MyHomeChuanmenActivity.class);
        click(chuanmen, R.id.chuanmen_exact_search_layout);
        Chuanmen_Accurate_Activity search = next(chuanmen, Chuanmen_Accurate_Activity.class);
        // frined_title2 switches the exact search to its phone tab; the phone_edit field is typed
        // into only after this.
        click(search, R.id.frined_title2);
        EditText phone = search.findViewById(R.id.phone_edit);
        phone.setText(herPhone);
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result card stays hidden until the search answer arrives, so its visibility is the
        // signal that the lookup finished.
        View card = search.findViewById(R.id.reslut_rela);
        waitUntil("the found neighbour", () -> card.getVisibility() == View.VISIBLE);
        return search;
    }

    /** Her home's video playing, the visitor leaves: its cover is back, and its clock stops with the screen. */
    @Test
    public void leavingANeighboursHomeWhileHerVideoPlaysStopsIt() {
        String herPhone = newPhone();
        registerAndLogin(herPhone, PWD);
        // Creates a video post for her on the server, with a cover image and anonymousType 0, so
        // that her home has a video for the visitor to play.
        send("POST", "eblog-api/addBlog", "{\"userId\":" + myId() + ",\"title\":\"\",\"content\":\"门前小河\",\"sendType\":2,\"tag\":1,"
                + "\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0}");
        Chuanmen_Accurate_Activity search = foundByPhone(registerAnother(newPhone()), herPhone);
        click(search, R.id.reslut_rela);
        // The house is built from the intent the search started through an ActivityController
        // rather than next(), so the test can drive its pause, stop and destroy steps by hand.
        ActivityController<NewOtherHouseActivity> house = Robolectric.buildActivity(NewOtherHouseActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        // Playback is judged by the cover view iv_room_bg being GONE. The fragment field is
        // checked for null first, because the house creates it only after her data loads.
        waitUntil("her video playing", () -> field(house.get(), "mRoomVideoFragment") != null
                && ((RoomVideoFragment) field(house.get(), "mRoomVideoFragment")).getView().findViewById(R.id.iv_room_bg).getVisibility() == View.GONE);
        RoomVideoFragment video = (RoomVideoFragment) field(house.get(), "mRoomVideoFragment");
        // Pause and stop come before destroy so that the cover check at the next line sees the
        // state after the screen is hidden but while the fragment's view still exists.
        house.pause().stop();
        assertEquals(View.VISIBLE, video.getView().findViewById(R.id.iv_room_bg).getVisibility());
        house.destroy();
        // After destroy, the fragment's handler must hold neither the pending runnable nor a
        // message of what 0; either one left behind would keep the video's clock ticking.
        Handler clock = (Handler) field(video, "handler");
        assertFalse(clock.hasCallbacks((Runnable) field(video, "runnable")) || clock.hasMessages(0));
    }

    /**
     * A listener sets confiding up; someone orders her, and once paid (the test's own record: no payment completes
     * here) his 倾诉记录 lists her, 未倾诉 with its call button.
     */
    @Test
    public void confidingInAListenerIsOrderedAndListedInTheRecordOncePaid() {
        // The listener: 串门 → 找人倾诉 → 设置: on, ¥10, a remark.
        MainActivity listener = registerAndLogin(newPhone(), PWD);
        // Her id is kept so the house opened from the recommended list can be checked against it
        // at the order step.
        long her = myId();
        com.eltetia.cloud.chat.ChatCase.setMyName("倾听的小林");
        click(room(listener, RoomGardenFragment.class), R.id.tv_around);
        // Two hops in one line: 串门 opened from the garden, then its main_chuanmen_chat_layout
        // clicked to reach the confiding main screen.
        PourOutMainActivity pour = next(next(listener, MyHomeChuanmenActivity.class), PourOutMainActivity.class, R.id.main_chuanmen_chat_layout);
        click(pour, R.id.hometitle_menu2);
        click(pour, R.id.hotel_menu2);
        PourOutSetActivity set = next(pour, PourOutSetActivity.class);
        // The switch is waited on through its selected state, because the page may set it only
        // after the server accepts the change.
        click(set, R.id.tv_ispourout);
        waitUntil("the listening switched on", () -> set.findViewById(R.id.tv_ispourout).isSelected());
        // item_price2 is the preset price that later shows on the order page as ¥10.0.
        click(set, R.id.item_price2);
        type(set, R.id.et_poursetinfo, "晚上八点后有空");
        click(set, R.id.btn_poursetcomfire);
        // The settings page finishes itself only after a successful save, so isFinishing is the
        // sign that the server kept them; the 修改成功 toast is checked after it.
        waitUntil("the settings kept", set::isFinishing);
        assertEquals("修改成功", toast());

        // Someone else finds her among the recommended listeners, sees her price and orders.
        MainActivity main = registerAnother(newPhone());
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        PourOutMainActivity find = next(next(main, MyHomeChuanmenActivity.class), PourOutMainActivity.class, R.id.main_chuanmen_chat_layout);
        ListView people = find.findViewById(R.id.xlist_people);
        // The adapter is null until the first answer arrives, so it is tested before its count.
        waitUntil("the recommended listeners", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        tap(rowAt(people, 0));
        NewOtherHouseActivity house = next(find, NewOtherHouseActivity.class);
        assertEquals(her, house.getIntent().getLongExtra("userID", -1));
        // Her profile must have loaded into mUserInfo before otherspourout_btn is clicked, since
        // the order screen is built from it.
        waitUntil("her house", () -> field(house, "mUserInfo") != null);
        click(house, R.id.otherspourout_btn);
        PourOutPayActivity order = next(house, PourOutPayActivity.class);
        waitUntil("her price", () -> text(order, R.id.pourprice).equals("¥10.0"));
        assertEquals("晚上八点后有空", text(order, R.id.poursetinfo));
        click(order, R.id.btn_pourpay);
        // Confirming the order finishes the order page and starts the payment screen, which is
        // then taken from it.
        waitUntil("the order", order::isFinishing);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        // Pins the order type that the payment screen receives for a confiding order; 0, the
        // default, would mean the extra was not passed.
        assertEquals(30, pay.getIntent().getIntExtra("orderType", 0));

        // 倾诉记录: nothing while the order is unpaid; her once it is paid
        click(find, R.id.hometitle_menu2);
        // The record screen is opened from the confiding main screen's menu and its hotel_menu1
        // entry, while the order is still unpaid.
        PourOutRecordActivity unpaid = next(find, PourOutRecordActivity.class, R.id.hotel_menu1);
        waitUntil("the empty record", () -> unpaid.findViewById(R.id.nocontent_rela).isShown());
        assertEquals("暂无倾诉记录", text(unpaid, R.id.nocontent_tip));
        // Closed so that the record screen opened after the payment change is a new one that reads
        // the records again.
        unpaid.finish();
        // No payment completes in the test, so the server's talkToSomeone record, keyed by the
        // order number the payment screen received, is set to paymentStatus 1 directly.
        appserver.Records.change(server, "talkToSomeone", Long.parseLong(pay.getIntent().getStringExtra("orderNumber")), "{\"paymentStatus\":1}");
        click(find, R.id.hometitle_menu2);
        PourOutRecordActivity record = next(find, PourOutRecordActivity.class, R.id.hotel_menu1);
        ListView orders = record.findViewById(R.id.xlist_pourrecord);
        // rowShowing finds a list row by its visible text; her name as set at the start is what
        // identifies her order.
        waitUntil("her in 倾诉记录", () -> rowShowing(orders, "倾听的小林") != null);
        View row = rowShowing(orders, "倾听的小林");
        // A paid order not yet used reads 未倾诉 in the distance field of the record row, and its
        // call button must be showing.
        assertEquals("未倾诉", ((TextView) row.findViewById(R.id.tv_hs_peo_item_distance)).getText().toString());
        assertTrue(row.findViewById(R.id.recordpour_btn).isShown());
    }

    /** 串门 → 随便走走: the server picks a home at random, each time another user's, never one's own. */
    @Test
    public void aRandomWalkOpensAnotherUsersHome() {
        registerAndLogin(newPhone(), PWD);
        MainActivity main = registerAnother(newPhone());
        long me = myId();
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MyHomeChuanmenActivity chuanmen = next(main, MyHomeChuanmenActivity.class);
        // Three walks in a row, each checked, because one random pick that happens to be someone
        // else would prove little.
        for (int i = 0; i < 3; i++) {
            click(chuanmen, R.id.chuanmen_somewhere_layout);
            // The home is picked by the server before the house is started, so the test waits for
            // the started intent; peek leaves it in place for next() to take.
            waitUntil("the walk", () -> shadowOf(chuanmen).peekNextStartedActivity() != null);
            NewOtherHouseActivity house = next(chuanmen, NewOtherHouseActivity.class);
            // With me as the default, a walk started without a userID extra fails the
            // assertNotEquals that follows.
            long there = house.getIntent().getLongExtra("userID", me);
            assertNotEquals(me, there);
            waitUntil("the home's owner", () -> field(house, "mUserInfo") != null);
            // The owner in the loaded profile must match the id the house was started with, so the
            // screen shows the home it was sent to.
            assertEquals(there, ((MyHomeZhuyeBaseInfoResponse) field(house, "mUserInfo")).getUserId());
        }
    }

    /**
     * 串门 → 微互动: a neighbour born in 1986 (her birthday set on her page, 微互动 switched on) is found by her name, not
     * among 18-22岁 but among 36岁之上.
     */
    @Test
    public void interactionSearchKeepsToTheAgeChosen() {
        MainActivity hers = registerAndLogin(newPhone(), PWD);
        // The nanoTime suffix keeps the name unlikely to match a user from an earlier run, so a
        // name search finds her alone.
        String name = "互" + (System.nanoTime() % 100000);
        click(room(hers, RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(hers, MyHomeMainPageEditActivity.class);
        waitUntil("her base info", () -> field(page, "userbaseinfo") != null);
        MainPageEditBaseInfoActivity base = next(page, MainPageEditBaseInfoActivity.class, R.id.tv_base_info_edit);
        InputNameActivity input = next(base, InputNameActivity.class, R.id.ll_item1);
        type(input, R.id.search_name_popuconfirm_edittext, name);
        click(input, R.id.hometitle_qita);
        // Passes the name screen's result back to the base-info page, whose item shows the typed
        // name only after it is handed back.
        returnResult(base, input);
        click(base, R.id.ll_item5);
        // The birthday picker is a popup window, not an activity, so its content view is taken
        // from the application's latest popup.
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wheel index is counted back from the current year, so this index lands on 1986; the
        // assertion that follows checks that the picker really gave 1986-01-01.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 1986;
        ((WheelView) dates.findViewById(R.id.id_province)).setCurrentItem(years);
        dates.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        assertEquals("1986-01-01", text(base, R.id.tv_item5));
        // Saving her base info also finishes the page, which the next wait uses as the sign that
        // the server kept the birthday.
        click(base, R.id.hometitle_qita);
        waitUntil("her base info saved", base::isFinishing);
        click(room(hers, RoomGardenFragment.class), R.id.tv_around);
        MainInteractionActivity hersToo = next(next(hers, MyHomeChuanmenActivity.class), MainInteractionActivity.class, R.id.main_chuanmen_interaction_layout);
        InteractionSetActivity set = next(hersToo, InteractionSetActivity.class, R.id.hometitle_qita);
        click(set, R.id.tv_ispourout);
        waitUntil("微互动 switched on", () -> set.findViewById(R.id.tv_ispourout).isSelected());
        // 设置 opened again reads the switch as she saved it
        click(set, R.id.hometitle_fanhui);
        InteractionSetActivity again = next(hersToo, InteractionSetActivity.class, R.id.hometitle_qita);
        waitUntil("微互动 read as on", () -> again.findViewById(R.id.tv_ispourout).isSelected());

        // Everything from here on runs as a second user, who searches 微互动 for the neighbour set up
        // above.
        MainActivity main = registerAnother(newPhone());
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MainInteractionActivity find = next(next(main, MyHomeChuanmenActivity.class), MainInteractionActivity.class, R.id.main_chuanmen_interaction_layout);
        EditText search = find.findViewById(R.id.et_search_input);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = find.findViewById(R.id.xlist_searchpeople);
        waitUntil("her by her name", () -> rowShowing(list, name) != null);
        // Each pair is a wheel index and whether she is expected. Index 2 gives 18-22岁 and she
        // must be absent; index 5 gives 36岁以上 and she must be listed, as the label check below
        // confirms.
        for (int[] age : new int[][]{{2, 0}, {5, 1}}) { // 18-22岁: not her; 36岁以上: her
            click(find, R.id.pourage_tv);
            View ages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((WheelView) ages.findViewById(R.id.search_degrees_populistview)).setCurrentItem(age[0]);
            ages.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
            assertEquals(age[1] == 1 ? "36岁以上" : "18-22岁", text(find, R.id.pourage_tv));
            // The wait differs by case: for the absent case it waits for the empty state 暂无数据 to
            // show, so the following assertion does not pass merely because the answer has not
            // come yet.
            waitUntil("the search of " + text(find, R.id.pourage_tv), () -> age[1] == 1 ? rowShowing(list, name) != null
                    : text(find, R.id.nocontent_tip).equals("暂无数据") && find.findViewById(R.id.nocontent_rela).isShown());
            // Checked again after the wait so that the absent case also fails if her row remains
            // from the name search.
            assertEquals(age[1] == 1, rowShowing(list, name) != null);
        }
    }

    /** 倾诉设置 of one who never set confiding up has no price chosen: 确定 asks for one. */
    @Test
    public void confidingSettingsStartWithoutAPrice() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        PourOutMainActivity pour = next(next(main, MyHomeChuanmenActivity.class), PourOutMainActivity.class, R.id.main_chuanmen_chat_layout);
        click(pour, R.id.hometitle_menu2);
        click(pour, R.id.hotel_menu2);
        PourOutSetActivity set = next(pour, PourOutSetActivity.class);
        int[] turns = new int[1];
        // The predicate counts its own evaluations and turns true only on the 51st, giving the
        // page that many turns to read the stored settings before 确定 is pressed.
        waitUntil("the stored settings asked for", () -> ++turns[0] > 50);
        click(set, R.id.btn_poursetcomfire);
        // With no preset and no custom price chosen, 确定 is refused with this toast and the page
        // stays open.
        assertEquals("请选择收费标准", toast());
        assertTrue(!set.isFinishing());
    }

    /** 倾诉设置: a custom price typed from its point on (".", then ".5") is kept, and reads 0.5 when opened again. */
    @Test
    public void aCustomPriceBegunWithItsPointIsKept() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        PourOutMainActivity pour = next(next(main, MyHomeChuanmenActivity.class), PourOutMainActivity.class, R.id.main_chuanmen_chat_layout);
        click(pour, R.id.hometitle_menu2);
        click(pour, R.id.hotel_menu2);
        PourOutSetActivity set = next(pour, PourOutSetActivity.class);
        // The custom price field is typed twice: first just the point, then .5. The test expects
        // the field to keep the value so that it is saved and later read back as 0.5.
        type(set, R.id.item_price7, ".");
        type(set, R.id.item_price7, ".5");
        click(set, R.id.btn_poursetcomfire);
        waitUntil("the settings kept", set::isFinishing);
        click(pour, R.id.hometitle_menu2);
        click(pour, R.id.hotel_menu2);
        // A fresh settings page, opened through the same menu route, is what proves the price was
        // kept on the server and not only in the first page's field.
        PourOutSetActivity again = next(pour, PourOutSetActivity.class);
        waitUntil("the price kept", () -> text(again, R.id.item_price7).equals("0.5"));
    }

    /** Clicks a view and returns the screen it opened. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type, int id) {
        // The click must come first, because next() takes the activity that this click started
        // from the from screen.
        click(from, id);
        return next(from, type);
    }

    /** 微互动: a name searched with the keyboard's Enter key (its press and its release) lists her once. */
    @Test
    public void interactionSearchByTheEnterKeyListsHerOnce() {
        String name = interactingNeighbour("键");
        MainActivity main = registerAnother(newPhone());
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MainInteractionActivity find = next(next(main, MyHomeChuanmenActivity.class), MainInteractionActivity.class, R.id.main_chuanmen_interaction_layout);
        EditText search = find.findViewById(R.id.et_search_input);
        search.setText(name);
        // Both the press and the release of Enter are sent, as a real keyboard does. A search run
        // on each of them would list her twice, which the size check below would catch.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View list = find.findViewById(R.id.xlist_searchpeople);
        // busy() is also waited out, so a second search started by the release has time to finish
        // before the list is counted.
        waitUntil("her by her name", () -> rowShowing(list, name) != null && !busy());
        // allpeoplelist is the activity's own list of results; exactly one entry means a single
        // search filled it.
        assertEquals(1, ((java.util.List<?>) field(find, "allpeoplelist")).size());
    }

    /** 微互动: 年龄 opened again after 18-22岁 shows 不限 on its wheel; 确定 without turning it searches all ages again. */
    @Test
    public void interactionAgeConfirmedUnturnedSearchesTheAgeShown() {
        String name = interactingNeighbour("龄");
        MainActivity main = registerAnother(newPhone());
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MainInteractionActivity find = next(next(main, MyHomeChuanmenActivity.class), MainInteractionActivity.class, R.id.main_chuanmen_interaction_layout);
        EditText search = find.findViewById(R.id.et_search_input);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = find.findViewById(R.id.xlist_searchpeople);
        waitUntil("her by her name", () -> rowShowing(list, name) != null);
        click(find, R.id.pourage_tv);
        View ages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) ages.findViewById(R.id.search_degrees_populistview)).setCurrentItem(2);
        ages.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        waitUntil("no one of 18-22岁", () -> find.findViewById(R.id.nocontent_rela).isShown());
        click(find, R.id.pourage_tv);
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirmed with the wheel left where the popup opened it; the label must then read 不限 and
        // the search must cover all ages again.
        again.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        assertEquals("不限", text(find, R.id.pourage_tv));
        waitUntil("the search of 不限", () -> !busy() && find.findViewById(R.id.xlist_searchpeople).isShown());
        // Finding her again proves that the unturned confirm searched 不限 and did not repeat
        // 18-22岁.
        assertTrue(rowShowing(list, name) != null);
    }

    /** A neighbour named with the prefix and a number, 微互动 switched on; returns her name. */
    private static String interactingNeighbour(String prefix) {
        MainActivity hers = registerAndLogin(newPhone(), PWD);
        String name = prefix + (System.nanoTime() % 100000);
        // setMyName renames whichever user is logged in now, so it must run before any later
        // registerAnother.
        com.eltetia.cloud.chat.ChatCase.setMyName(name);
        click(room(hers, RoomGardenFragment.class), R.id.tv_around);
        MainInteractionActivity hersToo = next(next(hers, MyHomeChuanmenActivity.class), MainInteractionActivity.class, R.id.main_chuanmen_interaction_layout);
        InteractionSetActivity set = next(hersToo, InteractionSetActivity.class, R.id.hometitle_qita);
        click(set, R.id.tv_ispourout);
        // Returns only once the switch reads as on, so the caller's search runs after her 微互动 is
        // active.
        waitUntil("微互动 switched on", () -> set.findViewById(R.id.tv_ispourout).isSelected());
        return name;
    }

    /** 串门 → 精确搜索 → 住户: a second name searched lists that resident alone, not the first one's too. */
    @Test
    public void aSecondResidentSearchListsOnlyItsResident() {
        // Two residents are created in turn, each named while logged in; the searcher registered
        // third sees both as other users.
        registerAndLogin(newPhone(), PWD);
        String first = "甲" + (System.nanoTime() % 100000);
        com.eltetia.cloud.chat.ChatCase.setMyName(first);
        registerAnother(newPhone());
        String second = "乙" + (System.nanoTime() % 100000);
        com.eltetia.cloud.chat.ChatCase.setMyName(second);
        MainActivity main = registerAnother(newPhone());
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MyHomeChuanmenActivity chuanmen = next(main, MyHomeChuanmenActivity.class);
        click(chuanmen, R.id.chuanmen_exact_search_layout);
        Chuanmen_Accurate_Activity search = next(chuanmen, Chuanmen_Accurate_Activity.class);
        // frined_title3 switches the exact search to its resident tab, whose homename_edit and
        // result list are used below.
        click(search, R.id.frined_title3);
        EditText home = search.findViewById(R.id.homename_edit);
        View list = search.findViewById(R.id.home_people_listview);
        home.setText(first);
        home.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the first resident", () -> rowShowing(list, first) != null);
        home.setText(second);
        home.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for busy() to clear lets any answer still on its way for the first search land
        // before the list is checked.
        waitUntil("the second resident", () -> rowShowing(list, second) != null && !busy());
        // The first resident's row must be gone; results of the second search must replace the
        // first list, not be added to it.
        assertTrue(rowShowing(list, first) == null);
    }

    /** 串门 → 条件搜索: 学历 本科, its popup confirmed again unturned, still searches 本科 (studyrank 3, the row less one). */
    @Test
    public void termSearchSendsTheDegreeChosenHoweverOftenConfirmed() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        Search_Term_FrendActivity terms = next(next(main, MyHomeChuanmenActivity.class), Search_Term_FrendActivity.class, R.id.chuanmen_term_search_layout);
        ListView rows = terms.findViewById(R.id.search_term_listview);
        for (int i = 0; i < 2; i++) {
            // The fifth row of the term list is the degree row; tapping it opens the degree wheel
            // popup.
            tap(rowAt(rows, 4));
            View degrees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Only the first pass turns the wheel to item 4. The second pass opens the popup again
            // and confirms it unturned, which must keep the same choice.
            if (i == 0) {
                ((WheelView) degrees.findViewById(R.id.search_degrees_populistview)).setCurrentItem(4);
            }
            degrees.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
        click(terms, R.id.search_term_button);
        // The search screen receives studyrank as the wheel item less one, so item 4 gives 3; a
        // default of 0 would show the extra was missing.
        assertEquals(3, shadowOf(terms).getNextStartedActivity().getIntExtra("studyrank", 0));
    }

    /**
     * Empty search fields on both the phone and the resident tabs are refused with their own toast
     * instead of a search.
     */
    @Test
    public void exactSearchAsksForWhatIsMissing() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.tv_around);
        MyHomeChuanmenActivity chuanmen = next(main, MyHomeChuanmenActivity.class);
        click(chuanmen, R.id.chuanmen_exact_search_layout);
        Chuanmen_Accurate_Activity search = next(chuanmen, Chuanmen_Accurate_Activity.class);
        click(search, R.id.frined_title2);
        ((EditText) search.findViewById(R.id.phone_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入手机号", toast());
        click(search, R.id.frined_title3);
        ((EditText) search.findViewById(R.id.homename_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入家名称", toast());
    }
}
