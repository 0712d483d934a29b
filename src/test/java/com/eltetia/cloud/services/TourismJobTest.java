/*
 * Drives the scenic-spot screens end to end under Robolectric against the test server, as several
 * users in turn. Helpers seed a neighbour's spot, open the spot list from the home screen, and
 * list a new spot with its licence and one ticket as a freshly registered keeper. Each test then
 * approves that spot and switches between keeper and visitor, using the server records, the
 * current user id from SharedPreferencesControl, the latest toast and dialog, and the default time
 * zone as shared state. Order matters throughout: a spot must be listed and approved before a
 * visitor can find it, and order records must exist before vouchers or payments can touch them.
 */
package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.clickText;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TicketsAddActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TicketsManageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismAddActivty;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismAddOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismCollecttActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismEvaluateActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismImageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismMainActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismManageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismMyActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismTicketResultActvity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TSeatManageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismAddFoodActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismAddRoomActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismFoodManageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismRoomCheckActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismRoomDeatilActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismRoomListActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismSeatDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismSeatManageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismSeatOrderCommitActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TourismTimeSetActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.ToutismAddFtypeActiviity;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.ToutismFoodTypeActivity;
import com.eltetia.cloud.ui.activity.setting.information.SeatManageListActivity;
import com.eltetia.cloud.ui.activity.setting.information.TourismManageDetailActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scenic spots (旅游), listed and run by their keeper and visited with tickets. */
public class TourismJobTest extends AppTestCase {

    /** A neighbour's scenic spot, passed earlier, as its form sent it: the list shows, and with it the 入驻 entry. */
    private static void neighbourSpot() {
        // Seeds one spot that needs no review, so a loaded list always has a row; callers wait for
        // its name before looking for the header's 入驻 entry.
        Screens.neighbour("addScenicSpot", "{\"userId\":\"900601\",\"openTime\":\"08:00\",\"closeTime\":\"18:00\",\"scenicSpotName\":\"北海公园\","
                + "\"picture\":\"image/travel/a.jpg\",\"lat\":39.915,\"lon\":116.404,\"tips\":\"划船\",\"content\":\"皇家园林\",\"type\":\"园林\","
                + "\"levels\":4,\"province\":0,\"city\":1,\"district\":1,\"phone\":\"null\"}", 1);
    }

    /** 户外 → 旅游. */
    private static TourismMainActivity spots(MainActivity main) {
        // Opens the outdoor menu, picks its tourism entry and returns the list screen that this
        // starts.
        outdoor(main);
        click(main, R.id.popup_homestep9);
        return next(main, TourismMainActivity.class);
    }

    /**
     * As a new user: 入驻 from the list header, the spot's form (name first; region, photos, hours, level, a type,
     * tips, intro), 立即开业 with its licence uploaded, then 门票 adds a ticket on its management screen.
     */
    private static String openSpot(String name, String ticket, String price) {
        // The seeded neighbour keeps the list non-empty, so the waitFor below can tell a loaded
        // list from an empty one; the phone is returned so tests can later switch back to this
        // keeper.
        neighbourSpot();
        String phone = newPhone();
        TourismMainActivity list = spots(registerAndLogin(phone, "abc12345"));
        waitFor(list, "北海公园");
        // The header is laid out only after the list loads, so clicking it straight away could
        // find no view.
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        // The confirming dialog's right button leads on to the empty form.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        TourismAddActivty form = next(list, TourismAddActivty.class);
        // Committing an empty form shows that the name is checked before anything else.
        click(form, R.id.commit_btn);
        assertEquals("请填写景区名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tourism_name, name);
        click(form, R.id.tourism_adress_2);
        Screens.pickRegion();
        Screens.addPhoto(form, R.id.tourism_cover);
        // Each time picker is accepted with its default value, so opening and closing hours are
        // both set.
        click(form, R.id.start_time_tv);
        Screens.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        click(form, R.id.end_time_tv);
        Screens.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        // With name, region, photo and hours filled, the next missing field the form reports is
        // the level.
        click(form, R.id.commit_btn);
        assertEquals("请选择景区级别", ShadowToast.getTextOfLatestToast());
        click(form, R.id.level_tv);
        android.widget.ListView levels = Screens.popup().getContentView().findViewById(R.id.ll_menu);
        tap(rowAt(levels, 4)); // 4A级风景区
        clickText(form, "山岳风景区");
        type(form, R.id.tourism_tips, "红叶季人多");
        type(form, R.id.tourism_infos, "西山名胜");
        click(form, R.id.commit_btn);
        // The dialog with a left button appears only after the server has kept the spot, so it
        // marks the save as done.
        waitUntil("the spot kept", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.left_btn) != null);

        // 立即开业 asks for the licence, which the platform reviews before the spot is offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        TourismImageActivity licence = next(form, TourismImageActivity.class);
        Screens.pickPicture(licence, R.id.ib_add_cover);
        click(licence, R.id.commit_btn);
        // The upload is asynchronous; the management screen starts only once it has finished, so
        // its started intent signals completion.
        waitUntil("the licence uploaded", () -> shadowOf(licence).peekNextStartedActivity() != null);
        TourismManageActivity manage = next(licence, TourismManageActivity.class);
        // Reads the keeper's spot straight from the server by the logged-in user id; the raw reply
        // is the assertion message, so a failure shows what was actually stored.
        String kept = Screens.get("otherServer-api/findScenicSpot/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"scenicSpotName\":\"" + name + "\"") && kept.contains("\"licence\":\"image/travel"));

        waitUntil("the spot's own screen", () -> shows(manage, name));
        click(manage, R.id.ticket_view); // 门票收费设置 → 收费, which shows 门票管理
        // Row 0 of the charge menu picks 收费, which makes the 门票管理 entry usable.
        tap(rowAt(Screens.popup().getContentView().findViewById(R.id.ll_menu), 0));
        click(manage, R.id.tv_edit_foods);
        TicketsManageActivity tickets = next(manage, TicketsManageActivity.class);
        click(tickets, R.id.member_add);
        TicketsAddActivity add = next(tickets, TicketsAddActivity.class);
        Screens.pickPicture(add, R.id.ib_add_cover);
        type(add, R.id.ticket_name, ticket);
        type(add, R.id.ticket_cost, price);
        type(add, R.id.tourism_tips, "当日有效");
        click(add, R.id.commit_btn);
        // The add screen finishes only after the server accepts the ticket.
        waitUntil("the ticket added", add::isFinishing);
        return phone;
    }

    /**
     * A spot listed through its screens is offered only once an administrator passes it; a visitor then
     * buys two of its tickets for a day, is held at the payment screen, and 我的订单 shows the unpaid order with the spot,
     * the ticket and the total.
     */
    @Test
    public void buyTickets() {
        // Suffixing a fresh phone number keeps the name unique among tests that share one server.
        String name = "香山公园" + newPhone();
        String owner = openSpot(name, "成人票", "10");
        // A second user checks visibility: waiting for 北海公园 first ensures the missing name means
        // unreviewed, not unloaded.
        MainActivity neighbour = registerAnother(newPhone(), "abc12345");
        TourismMainActivity before = spots(neighbour);
        waitFor(before, "北海公园");
        assertFalse("not reviewed yet", Screens.scrollsTo(before, name));

        // The main screen returned belongs to the approver, who also acts as the visitor for the
        // rest of the test.
        MainActivity main = Screens.approve(R.id.lvyou_rela, SeatManageListActivity.class, TourismManageDetailActivity.class, name);
        TourismMainActivity list = spots(main);
        waitFor(list, name);
        clickText(list, name);
        TourismDetailActivity spot = next(list, TourismDetailActivity.class);
        click(spot, R.id.collection_view);
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // opened again, the page reads 已收藏
        clickText(list, name);
        TourismDetailActivity again = next(list, TourismDetailActivity.class);
        waitUntil("shown collected", () -> again.findViewById(R.id.collection_im).isSelected());
        // Closing the second copy leaves the first detail page as the one that the following
        // clicks act on.
        again.finish();
        click(spot, R.id.tv_pay);
        assertEquals("请选择先选择门票", ShadowToast.getTextOfLatestToast());
        // With no ticket chosen, paying only warns and starts no screen.
        assertNull(shadowOf(spot).peekNextStartedActivity());
        waitFor(spot, "成人票");
        // Two taps set the count to 2; at the ticket's price of 10 the total becomes 20, checked
        // on the payment screen.
        Screens.clickInRow(spot, "成人票", R.id.ib_add);
        Screens.clickInRow(spot, "成人票", R.id.ib_add);
        click(spot, R.id.tv_pay);
        TourismAddOrderActivity order = next(spot, TourismAddOrderActivity.class);
        click(order, R.id.tv_comfirm);
        assertEquals("请选择游玩时间", ShadowToast.getTextOfLatestToast());
        click(order, R.id.time_tv);
        // Accepts the picker's default visit day.
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(order, R.id.name_tv, "王五");
        type(order, R.id.phone_num_tv, "13612345678");
        click(order, R.id.tv_comfirm);
        // The order is created asynchronously, and the payment screen starts only once the server
        // has answered.
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        // The intent is kept so that a cancelled payment result can be delivered back to the order
        // screen by hand.
        Intent paying = shadowOf(order).peekNextStartedActivity();
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        // The payment screen receives the order kind and the sum; 2 tickets × 10 = 20.0, compared
        // with a tolerance because it is a double.
        assertEquals(25, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(20.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // Not paid: back from the payment screen, the visitor's ticket orders show it.
        shadowOf(order).receiveResult(paying, Activity.RESULT_CANCELED, null);
        TourismMyActivity mine = next(order, TourismMyActivity.class);
        waitFor(mine, name);
        // The total is shown as the double prints, 20.0.
        assertTrue(shows(mine, "20.0"));
        assertTrue(shows(mine, "成人票"));
        // 收藏 lists the spot collected on its page, by name
        click(mine, R.id.hometitle_right);
        TourismCollecttActivity collected = next(mine, TourismCollecttActivity.class);
        waitFor(collected, name);
        collected.finish();

        // The spot checks the visitor's ticket (验票): unpaid it is refused; paid, it passes once.
        String voucher = Screens.voucher("otherServer-api/findTravelOrderList/" + SharedPreferencesControl.getInstance().getUserId()
                + "/1/-1/1/10", "ordersType", "@jiamenkoulvyou");
        // Switches to the keeper; the header opens the keeper's orders, whose info view leads to
        // the spot's management screen that has the scanner.
        TourismMainActivity own = spots(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("the owner's header", () -> Screens.shown(own, R.id.ll_my_ch_info) != null);
        Screens.clickShown(own, R.id.ll_my_ch_info);
        TourismOrderActivity orders = next(own, TourismOrderActivity.class);
        click(orders, R.id.my_inf0_view);
        TourismManageActivity manage = next(orders, TourismManageActivity.class);
        waitUntil("the spot's own screen", () -> shows(manage, name));
        // scan feeds the voucher to the check-ticket scanner and returns the text on the result
        // screen; an unpaid order is refused before any date check.
        assertEquals("验票失败 订单未支付", Screens.scan(manage, R.id.check_ticket, voucher, TourismTicketResultActvity.class));
        appserver.Records.change(server, "TravelOrder", Long.parseLong(voucher.split(",")[1]), "{\"paymentStatus\":1}"); // the test's own payment
        // before its visit day the ticket is refused; on the day it passes
        appserver.Records.change(server, "TravelOrder", Long.parseLong(voucher.split(",")[1]), "{\"playTime\":\"" + java.time.LocalDate.now().plusDays(1) + "\"}");
        // A play date of tomorrow is refused even though the order is now paid.
        assertEquals("验票失败 游玩日期不到", Screens.scan(manage, R.id.check_ticket, voucher, TourismTicketResultActvity.class));
        appserver.Records.change(server, "TravelOrder", Long.parseLong(voucher.split(",")[1]), "{\"playTime\":\"" + java.time.LocalDate.now() + "\"}");
        // On the visit day the first scan passes, and the same voucher scanned again is refused,
        // so each ticket checks in once.
        assertEquals("验票成功", Screens.scan(manage, R.id.check_ticket, voucher, TourismTicketResultActvity.class));
        assertEquals("验票失败 门票无效", Screens.scan(manage, R.id.check_ticket, voucher, TourismTicketResultActvity.class));

        // the visitor rates the checked tickets once: 已验票 with 评价, then 已评价 without it
        TourismMainActivity back = spots(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver));
        click(back, R.id.hometitle_menu2);
        Screens.popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        TourismMyActivity visits = next(back, TourismMyActivity.class);
        waitFor(visits, "已验票");
        clickText(visits, "评价");
        // The intent is kept so the rating screen's result can be relayed by hand.
        Intent rating = shadowOf(visits).peekNextStartedActivity();
        TourismEvaluateActivity rate = next(visits, TourismEvaluateActivity.class);
        // Submits the rating with its default values.
        click(rate, R.id.hometitle_right);
        waitUntil("rated", rate::isFinishing);
        // Result code 1 goes back to the order list, after which the checked order must read 已评价
        // and no longer 已验票.
        shadowOf(visits).receiveResult(rating, 1, null);
        waitUntil("the order closed", () -> shows(visits, "已评价") && !shows(visits, "已验票"));
        assertFalse(shows(visits, "评价"));
    }

    /** The visitor's way to a spot's booking form: the spot in the list, 订座, its dish, 结算. */
    private static TourismSeatOrderCommitActivity order(TourismMainActivity list, String name) {
        // Needs the keeper's dish 农家小炒肉 to exist; adds one portion, so the booking form always
        // starts with that dish.
        waitFor(list, name);
        clickText(list, name);
        TourismDetailActivity spot = next(list, TourismDetailActivity.class);
        click(spot, R.id.get_seat_btn);
        TourismSeatDetailActivity table = next(spot, TourismSeatDetailActivity.class);
        waitFor(table, "农家小炒肉");
        Screens.clickInRow(table, "农家小炒肉", R.id.ib_add);
        click(table, R.id.tv_pay);
        return next(table, TourismSeatOrderCommitActivity.class);
    }

    /**
     * A spot's keeper switches on its restaurant (订座), adds a dish under a category and a private room with the
     * bookable days and hours (订座管理, nothing set yet, asks for the days first); a visitor then finds 订座 on the spot's
     * page late on a month's last day, past those hours, is offered them on the next month's 1st, and books the room with
     * the dish at one of them. The keeper takes the booking (接单), serves it (菜已上桌) and sets a 自定义 serving time, which
     * the visitor, late on a month's last day again, is offered on the 1st, not today. Paid, the visitor finishes the
     * booking (进餐完成) and reviews it (评价), each read again.
     */
    @Test
    public void bookATableAtASpot() {
        String name = "八达岭" + newPhone();
        String owner = openSpot(name, "成人票", "10");
        // Approval comes first, because an unapproved spot is hidden from the visitor used later.
        Screens.approve(R.id.lvyou_rela, SeatManageListActivity.class, TourismManageDetailActivity.class, name);
        TourismMainActivity mine = spots(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("the owner's header", () -> Screens.shown(mine, R.id.ll_my_ch_info) != null);
        Screens.clickShown(mine, R.id.ll_my_ch_info);
        TourismOrderActivity ordersFirst = next(mine, TourismOrderActivity.class);
        click(ordersFirst, R.id.my_inf0_view);
        TourismManageActivity manage = next(ordersFirst, TourismManageActivity.class);
        waitUntil("the spot's own screen", () -> shows(manage, name));
        click(manage, R.id.tv_seat_manage);
        TSeatManageActivity seats = next(manage, TSeatManageActivity.class);
        click(seats, R.id.seat_state);
        // busy() turning false means the switch request has returned from the server.
        waitUntil("switched on", () -> !busy());

        click(seats, R.id.seat_food);
        TourismFoodManageActivity foods = next(seats, TourismFoodManageActivity.class);
        click(foods, R.id.ll_add_cookhouse);
        TourismAddFoodActivity add = next(foods, TourismAddFoodActivity.class);
        Screens.pickPicture(add, R.id.ib_add_cover);
        type(add, R.id.et_food_name, "农家小炒肉");
        type(add, R.id.et_food_price, "36");
        type(add, R.id.et_food_dosing, "猪肉 辣椒");
        click(add, R.id.et_food_type);
        // Robolectric does not pass results between screens on its own, so each asking intent is
        // kept and its answer relayed with receiveResult.
        Intent askSort = shadowOf(add).peekNextStartedActivity();
        ToutismFoodTypeActivity sorts = next(add, ToutismFoodTypeActivity.class);
        click(sorts, R.id.btn_addtype);
        Intent askNew = shadowOf(sorts).peekNextStartedActivity();
        ToutismAddFtypeActiviity newSort = next(sorts, ToutismAddFtypeActiviity.class);
        type(newSort, R.id.input_tv, "热菜");
        click(newSort, R.id.hometitle_right);
        waitUntil("the category added", newSort::isFinishing);
        // Relaying the new-category screen's result lets the category list reload; exactly one row
        // is expected, since this spot had no categories.
        shadowOf(sorts).receiveResult(askNew, shadowOf(newSort).getResultCode(), null);
        android.widget.ListView sortList = sorts.findViewById(R.id.managetype_list);
        waitUntil("the category listed", () -> sortList.getAdapter().getCount() == 1);
        tap(rowAt(sortList, 0));
        // Tapping the row sets the category screen's result, which then carries the chosen
        // category back to the dish form.
        shadowOf(add).receiveResult(askSort, shadowOf(sorts).getResultCode(), shadowOf(sorts).getResultIntent());
        click(add, R.id.tv_edit);
        waitUntil("the dish added", add::isFinishing);

        click(seats, R.id.seat_set);
        TourismSeatManageActivity set = next(seats, TourismSeatManageActivity.class);
        click(set, R.id.private_room_view);
        TourismRoomListActivity rooms = next(set, TourismRoomListActivity.class);
        click(rooms, R.id.hometitle_right);
        TourismAddRoomActivity newRoom = next(rooms, TourismAddRoomActivity.class);
        Screens.pickPicture(newRoom, R.id.action_up_img);
        type(newRoom, R.id.room_name, "观山阁");
        type(newRoom, R.id.most_num, "8");
        type(newRoom, R.id.least_num, "2");
        click(newRoom, R.id.tv_edit);
        waitUntil("the room added", newRoom::isFinishing);
        // nothing set yet: the fields read what to set (no 0天, no null), and 提交 asks for the days first
        assertEquals("请设置预定天数", ((android.widget.TextView) set.findViewById(R.id.reserve_days_tv)).getText().toString());
        assertEquals("请设置结束营业时间", ((android.widget.TextView) set.findViewById(R.id.time_end_tv)).getText().toString());
        click(set, R.id.commit_btn);
        assertEquals("请设置预定天数", ShadowToast.getTextOfLatestToast());
        click(set, R.id.reserve_days_tv);
        // Wheel index 1 gives 2 days, the value the screen later reloads as 2天.
        Screens.turn(R.id.search_degrees_populistview, 1, R.id.search_degrees_popuconfirm_submit); // 2 days
        click(set, R.id.time_end_tv);
        // Hour index 13 gives 13:00, so the hour wheel counts from 0; the closing hour is set
        // before the opening hour.
        Screens.turn(R.id.id_hours, 13, R.id.search_time_submit); // 13:00
        click(set, R.id.time_start_tv);
        Screens.turn(R.id.id_hours, 10, R.id.search_time_submit); // 10:00
        click(set, R.id.commit_btn);
        waitUntil("the days and hours kept", set::isFinishing);

        // The visitor: 订座 on the spot's page, the dish, the room.
        TourismSeatOrderCommitActivity commit = order(spots(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver)), name);
        // late on a month's last day (23:46) the keeper's hours (10:00 to 13:00) are past today: the tables open on the
        // next day, the next month's 1st (明天), one an hour from opening to closing
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Moves the default time zone so that the clock reads 23:46 on a month's last day, and
        // returns the next month's 1st as a date string; zone was saved just before this so the
        // finally block can restore it.
        String first = Screens.lateOnAMonthsLastDay();
        try {
            click(commit, R.id.seat_info_tv);
            Intent askSeat = shadowOf(commit).peekNextStartedActivity();
            TourismRoomCheckActivity pick = next(commit, TourismRoomCheckActivity.class);
            waitFor(pick, "观山阁");
            Screens.daysAndTimes(pick);
            // Opening at 10:00 and closing at 13:00 with one slot per hour gives 10:00, 11:00 and
            // 12:00; closing time itself is not offered.
            assertEquals("10:00,11:00,12:00", Screens.times(pick));
            assertTrue("the 1st reads 明天", shows(pick, "明天\n1日"));
            clickText(pick, "11:00");
            clickText(pick, "观山阁");
            Intent askRoom = shadowOf(pick).peekNextStartedActivity();
            TourismRoomDeatilActivity room = next(pick, TourismRoomDeatilActivity.class);
            click(room, R.id.tv_edit);
            // Results are relayed innermost first: room to room picker, then room picker to
            // booking form.
            shadowOf(pick).receiveResult(askRoom, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
            shadowOf(commit).receiveResult(askSeat, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        type(commit, R.id.name_tv, "赵六");
        type(commit, R.id.phone_tv, "13712345678");
        click(commit, R.id.tv_comfirm);
        // The dialog offering 稍后支付 appears only after the booking is sent.
        waitUntil("the pay-now choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付");
        TourismMyActivity booked = next(commit, TourismMyActivity.class);
        waitFor(booked, "未接单-未支付");
        // The stored eat time must be the 1st at the chosen 11:00, proving the booking fell on the
        // next month, not today.
        assertTrue("kept for the next month's 1st", Screens.get("otherServer-api/findHotelTourismOrderList/-1/"
                + SharedPreferencesControl.getInstance().getUserId() + "/1/-1/1/20").contains("\"eatTime\":\"" + first + " 11:00:00\""));

        // The keeper's 订座订单: 接单, then 菜已上桌, each read again.
        TourismMainActivity own = spots(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("the owner's header", () -> Screens.shown(own, R.id.ll_my_ch_info) != null);
        Screens.clickShown(own, R.id.ll_my_ch_info);
        TourismOrderActivity orders = next(own, TourismOrderActivity.class);
        ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.tb_tab)).getTabAt(1).select();
        androidx.fragment.app.FragmentPagerAdapter pages =
                (androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.vp_content)).getAdapter();
        waitUntil("未接单", () -> pages.getItem(1).getView() != null && shows(pages.getItem(1).getView(), "接单"));
        clickText(pages.getItem(1).getView(), "接单");
        waitUntil("已接单", () -> shows(pages.getItem(1).getView(), "菜已上桌"));
        clickText(pages.getItem(1).getView(), "菜已上桌");
        // Once served, neither 接单 nor 菜已上桌 is offered any more, which marks the booking as 进餐中.
        waitUntil("进餐中", () -> !busy() && !shows(pages.getItem(1).getView(), "菜已上桌") && !shows(pages.getItem(1).getView(), "接单"));

        // The keeper's 订座管理 again, its days and hours kept (as loaded, "2天"): 上菜时间 添加 22:30, and 自定义 serves only it.
        click(orders, R.id.my_inf0_view);
        TourismManageActivity again = next(orders, TourismManageActivity.class);
        waitUntil("the spot's own screen", () -> shows(again, name));
        click(again, R.id.tv_seat_manage);
        TSeatManageActivity seatsAgain = next(again, TSeatManageActivity.class);
        click(seatsAgain, R.id.seat_set);
        TourismSeatManageActivity setAgain = next(seatsAgain, TourismSeatManageActivity.class);
        waitUntil("the days and hours", () -> shows(setAgain, "2天"));
        click(setAgain, R.id.time_set_tv);
        Intent askTimes = shadowOf(setAgain).peekNextStartedActivity();
        TourismTimeSetActivity times = next(setAgain, TourismTimeSetActivity.class);
        waitUntil("its times", () -> !busy());
        click(times, R.id.add_btn);
        ((com.eltetia.cloud.view.wheel.WheelView) Screens.popup().getContentView().findViewById(R.id.id_hours)).setCurrentItem(22);
        Screens.turn(R.id.id_minutes, 30, R.id.search_time_submit); // 22:30
        waitUntil("the time kept", () -> !busy());
        click(times, R.id.manage_icon);
        // Leaving through the back button sets the time screen's result, which is then relayed to
        // the settings screen.
        click(times, R.id.hometitle_fanhui);
        shadowOf(setAgain).receiveResult(askTimes, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        click(setAgain, R.id.commit_btn);
        waitUntil("the 自定义 time kept", setAgain::isFinishing);

        // Marks the booking paid directly on the server, finding it by the spot's name.
        appserver.Records.change(server, "HotelTourismOrder", java.util.Map.of("kitchenName", name), "{\"paymentStatus\":1}"); // the test's own payment
        TourismMainActivity back = spots(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver));
        // late on a month's last day again, 22:30 is past today: the tables open on the 1st at 22:30, and today has none
        Screens.lateOnAMonthsLastDay();
        try {
            TourismSeatOrderCommitActivity more = order(back, name);
            click(more, R.id.seat_info_tv);
            TourismRoomCheckActivity pick = next(more, TourismRoomCheckActivity.class);
            Screens.daysAndTimes(pick);
            // Only the custom 22:30 remains offered, on the 1st, because it is already past today
            // at 23:46.
            assertEquals("22:30", Screens.times(pick));
            assertTrue("the 1st reads 明天", shows(pick, "明天\n1日"));
            ((android.view.ViewGroup) pick.findViewById(R.id.seat_people_num)).getChildAt(0).findViewById(R.id.seat_content_tv).performClick(); // today
            // Idling the main looper lets the times list redraw before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // An empty string means today offers no time at all.
            assertEquals("today: none left", "", Screens.times(pick));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        click(back, R.id.hometitle_menu2);
        Screens.popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        TourismMyActivity visits = next(back, TourismMyActivity.class);
        ((com.google.android.material.tabs.TabLayout) visits.findViewById(R.id.tb_tab)).getTabAt(1).select();
        waitFor(visits, "菜已上桌-已支付");
        // 进餐完成 is offered once the booking is both served and paid.
        clickText(visits, "进餐完成");
        waitFor(visits, "已完成");
        assertTrue(shows(visits, "评价"));
        // 评价 opens the meal's review screen; given, the booking reads 已评价 and offers 评价 no more.
        clickText(visits, "评价");
        Intent reviewing = shadowOf(visits).peekNextStartedActivity();
        CommentFoodActivity review = next(visits, CommentFoodActivity.class);
        ((android.view.ViewGroup) review.findViewById(R.id.rb_level)).getChildAt(3).performClick();
        click(review, R.id.hometitle_right);
        waitUntil("reviewed", review::isFinishing);
        shadowOf(visits).receiveResult(reviewing, shadowOf(review).getResultCode(), null);
        // Takes the bookings tab's view again, because the list is redrawn after the review result
        // arrives.
        android.view.View meals = ((androidx.fragment.app.FragmentPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) visits.findViewById(R.id.vp_content)).getAdapter()).getItem(1).getView();
        waitUntil("已评价", () -> shows(meals, "已评价") && !shows(meals, "评价"));
    }

    /** On a spot's page a volume key leaves the page open; back closes it. */
    @Test
    public void aVolumeKeyKeepsTheSpotsPage() {
        String name = "雁栖湖" + newPhone();
        openSpot(name, "成人票", "10");
        MainActivity main = Screens.approve(R.id.lvyou_rela, SeatManageListActivity.class, TourismManageDetailActivity.class, name);
        TourismMainActivity list = spots(main);
        waitFor(list, name);
        clickText(list, name);
        TourismDetailActivity spot = next(list, TourismDetailActivity.class);
        waitFor(spot, "成人票");
        // A volume-down key press must not close the page.
        spot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("a volume key closed the page", spot.isFinishing());
        // Only the back key finishes the detail page.
        spot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(spot.isFinishing());
    }

    /** The spot's form with its region picker cancelled asks for the region and keeps nothing. */
    @Test
    public void aSpotWithoutARegion() {
        neighbourSpot();
        TourismMainActivity list = spots(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "北海公园");
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        TourismAddActivty form = next(list, TourismAddActivty.class);
        type(form, R.id.tourism_name, "玉渊潭" + newPhone());
        click(form, R.id.tourism_adress_2);
        // Cancelling the region picker leaves the region empty while every other field is filled
        // below.
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_cancel).performClick();
        Screens.addPhoto(form, R.id.tourism_cover);
        click(form, R.id.start_time_tv);
        Screens.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        click(form, R.id.end_time_tv);
        Screens.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        click(form, R.id.level_tv);
        tap(rowAt(Screens.popup().getContentView().findViewById(R.id.ll_menu), 4));
        clickText(form, "山岳风景区");
        type(form, R.id.tourism_tips, "樱花季人多");
        type(form, R.id.tourism_infos, "樱花园");
        click(form, R.id.commit_btn);
        // With all else valid, the region is the single missing field the form reports.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The server holds no spot with this name, so a refused form keeps nothing.
        assertFalse(Screens.get("otherServer-api/findScenicSpot/" + SharedPreferencesControl.getInstance().getUserId()).contains("玉渊潭"));
    }
}
