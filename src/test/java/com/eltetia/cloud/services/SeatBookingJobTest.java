package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.clickText;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.popup;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.AddFoodActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.FoodListActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.FoodTypeAddActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatAddRoomActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatFoodTypeActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatImageActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatManageAcitvity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatOrderCommitActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomDeatilActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomManageActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomSelectActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatStartTimeActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatStoreOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatUserOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.UserOrderDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.SeatManageDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.SeatManageListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a table (订座吃饭), and listing a restaurant for it. */
public class SeatBookingJobTest extends AppTestCase {

    /**
     * A neighbour's restaurant, passed earlier, as its form sent it, with a 自定义 serving time of its own (as its 上菜时间
     * screen adds it): the list shows, and with it the 商家入驻 entry.
     */
    private static void neighbourRestaurant() {
        long id = Screens.neighbour("addReserve", "{\"userId\":\"900301\",\"cuisine\":\"鲁菜\",\"realName\":\"刘一\",\"phone\":\"13600000001\","
                + "\"orderingPhone\":\"13600000001\",\"merchantsType\":0,\"goodFood\":\"九转大肠\",\"kitchenName\":\"老街坊饭庄\","
                + "\"content\":\"家常菜\",\"lat\":39.915,\"lon\":116.404,\"startingTime\":\"20\",\"address\":\"东城区\"}", 3);
        send("POST", "otherServer-api/addUpperTime", "{\"userId\":\"900301\",\"kitchenId\":\"" + id + "\",\"upperTime\":\"11:30\"}");
    }

    /** Taps an entry of the list popup that shows. */
    private static void pick(int position) {
        ListView entries = popup().getContentView().findViewById(R.id.ll_com_pop);
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
    }

    /** 户外 → 订座吃饭. */
    private static SeatCookHouseListActivity restaurants(MainActivity main) {
        outdoor(main);
        click(main, R.id.popup_homestep8);
        return next(main, SeatCookHouseListActivity.class);
    }

    /**
     * As a new user: 商家入驻 from the list, the restaurant's form, then its own screen: a dish under a new category,
     * bookable days and hours with a private room and a 自定义 serving time (订座管理), and 开业 asks for the licence, which is
     * uploaded.
     */
    private static void openRestaurant(String phone, String name, String dish, String price, String room) {
        neighbourRestaurant();
        SeatCookHouseListActivity list = restaurants(registerAndLogin(phone, "abc12345"));
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.right_btn).performClick();
        SeatCookHouseInfoActivity form = next(list, SeatCookHouseInfoActivity.class);
        waitUntil("the located address", () -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).length() > 0);
        type(form, R.id.et_ch_name, name);
        type(form, R.id.content_tv, "红烧鱼");
        type(form, R.id.et_description, "二十个座位，两个包间");
        click(form, R.id.tv_send_time);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        clickText(form, "川菜");
        click(form, R.id.tv_comfirm);
        waitUntil("the restaurant's own screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        SeatStoreOrderActivity own = next(form, SeatStoreOrderActivity.class);
        click(own, R.id.tv_my_info);
        waitUntil("the restaurant's name", () -> shows(own, name));

        // A dish under a category of its own.
        Screens.clickShown(own, R.id.tv_edit_foods);
        FoodListActivity foods = next(own, FoodListActivity.class);
        click(foods, R.id.ll_add_cookhouse);
        AddFoodActivity add = next(foods, AddFoodActivity.class);
        Screens.pickPicture(add, R.id.ib_add_cover);
        type(add, R.id.et_food_name, dish);
        type(add, R.id.et_food_price, price);
        type(add, R.id.et_food_dosing, "鸡肉 花生");
        click(add, R.id.et_food_type);
        Intent askSort = shadowOf(add).peekNextStartedActivity();
        SeatFoodTypeActivity sorts = next(add, SeatFoodTypeActivity.class);
        click(sorts, R.id.btn_addtype);
        Intent askNew = shadowOf(sorts).peekNextStartedActivity();
        FoodTypeAddActivity newSort = next(sorts, FoodTypeAddActivity.class);
        type(newSort, R.id.input_tv, "热菜");
        click(newSort, R.id.hometitle_right);
        waitUntil("the category added", newSort::isFinishing);
        shadowOf(sorts).receiveResult(askNew, shadowOf(newSort).getResultCode(), null);
        ListView sortList = sorts.findViewById(R.id.managetype_list);
        waitUntil("the category listed", () -> sortList.getAdapter().getCount() == 1);
        tap(rowAt(sortList, 0));
        shadowOf(add).receiveResult(askSort, shadowOf(sorts).getResultCode(), shadowOf(sorts).getResultIntent());
        click(add, R.id.tv_edit);
        waitUntil("the dish added", add::isFinishing);

        // 订座管理: a private room, then the bookable days and hours.
        Screens.clickShown(own, R.id.tv_seat_manage);
        SeatManageAcitvity manage = next(own, SeatManageAcitvity.class);
        click(manage, R.id.private_room_view);
        SeatRoomManageActivity rooms = next(manage, SeatRoomManageActivity.class);
        click(rooms, R.id.hometitle_right);
        SeatAddRoomActivity newRoom = next(rooms, SeatAddRoomActivity.class);
        Screens.pickPicture(newRoom, R.id.action_up_img);
        type(newRoom, R.id.room_name, room);
        type(newRoom, R.id.most_num, "10");
        type(newRoom, R.id.least_num, "4");
        click(newRoom, R.id.tv_edit);
        waitUntil("the room added", newRoom::isFinishing);
        click(manage, R.id.reserve_days_tv);
        Screens.turn(R.id.search_degrees_populistview, 1, R.id.search_degrees_popuconfirm_submit); // 2 days
        click(manage, R.id.time_end_tv);
        popup().getContentView().findViewById(R.id.search_time_submit).performClick();
        click(manage, R.id.time_start_tv);
        popup().getContentView().findViewById(R.id.search_time_submit).performClick();
        // 上菜时间: 添加 one time (00:00), and 自定义 serves only it
        click(manage, R.id.time_set_tv);
        Intent askTimes = shadowOf(manage).peekNextStartedActivity();
        SeatStartTimeActivity times = next(manage, SeatStartTimeActivity.class);
        waitUntil("its times", () -> !busy());
        click(times, R.id.add_btn);
        popup().getContentView().findViewById(R.id.search_time_submit).performClick();
        waitUntil("the time kept", () -> !busy());
        click(times, R.id.manage_icon);
        click(times, R.id.hometitle_fanhui);
        shadowOf(manage).receiveResult(askTimes, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        click(manage, R.id.commit_btn);
        waitUntil("the days and hours kept", manage::isFinishing);

        // No licence yet: 开业 leads to its upload; once uploaded, the restaurant waits for the platform's review.
        Screens.clickShown(own, R.id.tv_open_door);
        SeatImageActivity licence = next(own, SeatImageActivity.class);
        Screens.pickPicture(licence, R.id.ib_add_cover);
        click(licence, R.id.commit_btn);
        waitUntil("the licence uploaded", licence::isFinishing);
    }

    /**
     * A restaurant listed through its screens is offered only once an administrator passes it; a diner then
     * books its room with a dish at the restaurant's serving time (late on a month's last day: on the next month's 1st), pays
     * later, and 我的订单 shows the booking with its total, its dishes and its room; the diner then cancels it. The
     * restaurant's 订单 tabs list a booking not yet taken under 未接, where it is taken and then served; the diner adds a dish
     * to it, finishes it once paid and reviews it, and it is under 完成.
     */
    @Test
    public void bookATable() {
        String owner = newPhone();
        String name = "聚福楼" + owner;
        openRestaurant(owner, name, "宫保鸡丁", "58", "牡丹厅");
        MainActivity neighbour = registerAnother(newPhone(), "abc12345");
        SeatCookHouseListActivity before = restaurants(neighbour);
        waitFor(before, "老街坊饭庄");
        assertFalse("not reviewed yet", Screens.scrollsTo(before, name));

        Screens.approve(R.id.dingzuo_rela, SeatManageListActivity.class, SeatManageDetailActivity.class, name);
        String diner = newPhone();
        MainActivity main = registerAnother(diner, "abc12345");
        SeatCookHouseListActivity filtered = restaurants(main);
        waitFor(filtered, name);
        // 餐馆 and then 鲁菜 leave the 川菜 restaurant out
        click(filtered, R.id.store_type_tv);
        pick(1);
        waitUntil("the 餐馆 list", () -> !busy()); // its reply in before the next filter, as a person waits to see it
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.clickShown(filtered, R.id.type_lev_tv);
        pick(0);
        waitUntil("only 鲁菜", () -> !Screens.scrollsTo(filtered, name));
        waitFor(filtered, "老街坊饭庄");
        filtered.finish();
        SeatCookHouseListActivity list = restaurants(main);
        waitFor(list, name);
        Screens.clickInRow(list, name, R.id.text_content_view);
        SeatCookHouseDetailActivity detail = next(list, SeatCookHouseDetailActivity.class);
        waitFor(detail, "宫保鸡丁");
        assertTrue("a new dish has no likes yet", shows(detail, "月售0    赞0"));
        Screens.clickInRow(detail, "宫保鸡丁", R.id.ib_add);
        Screens.clickInRow(detail, "宫保鸡丁", R.id.ib_add);
        click(detail, R.id.tv_pay);
        SeatOrderCommitActivity commit = next(detail, SeatOrderCommitActivity.class);
        click(commit, R.id.tv_comfirm);
        assertEquals("请选择订座信息", ShadowToast.getTextOfLatestToast());

        // The seat, late on a month's last day (23:46): the restaurant's own 自定义 time (00:00) is past today, so the rooms
        // open on the next day, the next month's 1st (明天), at 00:00; one of them, and back with it to the booking.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        String first = Screens.lateOnAMonthsLastDay();
        try {
            click(commit, R.id.seat_info_tv);
            Intent askSeat = shadowOf(commit).peekNextStartedActivity();
            SeatRoomSelectActivity rooms = next(commit, SeatRoomSelectActivity.class);
            waitFor(rooms, "牡丹厅");
            Screens.daysAndTimes(rooms);
            assertEquals("00:00", Screens.times(rooms));
            assertTrue("the 1st reads 明天", shows(rooms, "明天\n1日"));
            Screens.clickInRow(rooms, "牡丹厅", R.id.content_view);
            Intent askRoom = shadowOf(rooms).peekNextStartedActivity();
            SeatRoomDeatilActivity room = next(rooms, SeatRoomDeatilActivity.class);
            click(room, R.id.tv_edit);
            shadowOf(rooms).receiveResult(askRoom, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
            shadowOf(commit).receiveResult(askSeat, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }

        type(commit, R.id.name_tv, "陈先生");
        click(commit, R.id.tv_comfirm);
        assertEquals("请填写联系人电话，方便联系", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.phone_tv, "13512345678");
        click(commit, R.id.tv_comfirm);
        waitUntil("the pay-now choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付");

        SeatUserOrderActivity orders = next(commit, SeatUserOrderActivity.class);
        waitFor(orders, name);
        assertTrue(shows(orders, "总价：￥116.0元"));
        assertTrue(shows(orders, "未接单-未支付"));
        clickText(orders, name);
        UserOrderDetailActivity booking = next(orders, UserOrderDetailActivity.class);
        waitFor(booking, "包间：牡丹厅");
        assertTrue(shows(booking, "已点菜品（1）"));
        assertTrue(shows(booking, "宫保鸡丁"));
        assertTrue(shows(booking, "用餐联系人：陈先生"));

        // not yet taken by the restaurant, the diner cancels it: the list read again shows it cancelled
        clickText(orders, "取消订单");
        waitUntil("the cancelled booking", () -> shows(orders, "已取消"));

        // The restaurant's 订单 tabs (no payment completes here: the test moves the booking): not yet taken (0), it is
        // under 未接, taken and served there; eaten and reviewed (10 已评价), under 完成.
        long id = 0;
        for (com.google.gson.JsonElement o : com.google.gson.JsonParser.parseString(Screens.get("otherServer-api/findBookedOrderList/"
                + SharedPreferencesControl.getInstance().getUserId() + "/1/0/1/20")).getAsJsonObject().getAsJsonArray("data")) {
            if (name.equals(o.getAsJsonObject().get("kitchenName").getAsString())) {
                id = o.getAsJsonObject().get("id").getAsLong();
                assertEquals("kept for the next month's 1st", first + " 00:00:00", o.getAsJsonObject().get("eatTime").getAsString());
            }
        }
        appserver.Records.change(server, "BookedOrder", id, "{\"ordersType\":0}");
        SeatCookHouseListActivity mine = restaurants(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("my restaurant", () -> Screens.shown(mine, R.id.ll_my_ch_info) != null);
        Screens.clickShown(mine, R.id.ll_my_ch_info);
        SeatStoreOrderActivity own = next(mine, SeatStoreOrderActivity.class);
        click(own, R.id.tv_order_list);
        TabLayout tabs = own.findViewById(R.id.tb_tab);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) own.findViewById(R.id.vp_content)).getAdapter();
        tabs.getTabAt(1).select();
        waitUntil("未接", () -> pages.getItem(1).getView() != null && shows(pages.getItem(1).getView(), "未接单"));
        // 接单 moves it to 已接, and 菜已上桌 there to 进餐中
        clickText(pages.getItem(1).getView(), "接单");
        waitUntil("taken", () -> "已接单".equals(ShadowToast.getTextOfLatestToast()));
        tabs.getTabAt(2).select();
        waitUntil("已接", () -> pages.getItem(2).getView() != null && shows(pages.getItem(2).getView(), "已接单"));
        clickText(pages.getItem(2).getView(), "菜已上桌");
        waitUntil("served", () -> "菜已上桌".equals(ShadowToast.getTextOfLatestToast()));
        tabs.getTabAt(3).select();
        waitUntil("进餐中", () -> pages.getItem(3).getView() != null && shows(pages.getItem(3).getView(), "进餐中"));

        // The diner adds one more 宫保鸡丁 to the served booking (加菜, 稍后支付): its total grows by its price.
        SeatCookHouseListActivity again = restaurants(com.eltetia.cloud.chat.ChatCase.switchTo(diner));
        click(again, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity me =
                next(again, com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity.class);
        click(me, R.id.tv_my_order);
        SeatUserOrderActivity served = next(me, SeatUserOrderActivity.class);
        waitFor(served, "菜已上桌-未支付");
        clickText(served, "加菜");
        waitUntil("the restaurant's dishes", () -> shadowOf(served).peekNextStartedActivity() != null);
        SeatCookHouseDetailActivity more = next(served, SeatCookHouseDetailActivity.class);
        waitFor(more, "宫保鸡丁");
        Screens.clickInRow(more, "宫保鸡丁", R.id.ib_add);
        click(more, R.id.tv_pay);
        com.eltetia.cloud.ui.activity.homestep.reserve.SeatOrderAddCommitActivity add =
                next(more, com.eltetia.cloud.ui.activity.homestep.reserve.SeatOrderAddCommitActivity.class);
        click(add, R.id.tv_comfirm);
        waitUntil("the pay-now choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后支付");
        SeatUserOrderActivity grown = next(add, SeatUserOrderActivity.class);
        waitFor(grown, "总价：￥174.0元");

        // Paid (the test's own payment), the diner finishes the meal (进餐完成): read again it is 已完成 and offers 评价,
        // which he gives with a picture, 匿名 ticked: kept with the picture uploaded and as anonymous; read again it is
        // 已评价, and the restaurant's 完成 tab holds it.
        appserver.Records.change(server, "BookedOrder", id, "{\"paymentStatus\":1}");
        click(me, R.id.tv_my_order);
        SeatUserOrderActivity eating = next(me, SeatUserOrderActivity.class);
        waitFor(eating, "菜已上桌-已支付");
        clickText(eating, "进餐完成");
        waitUntil("已完成", () -> shows(eating, "已完成") && shows(eating, "评价"));
        clickText(eating, "评价");
        com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity review =
                next(eating, com.eltetia.cloud.ui.activity.homestep.cookhouse.CommentFoodActivity.class);
        ((android.view.ViewGroup) review.findViewById(R.id.rb_level)).getChildAt(3).performClick();
        Screens.pickPicture(review, R.id.iv_update_img);
        click(review, R.id.cb_anonymity);
        click(review, R.id.hometitle_right);
        waitUntil("reviewed", review::isFinishing);
        com.google.gson.JsonObject kept = appserver.Records.find(server, "KitchenEvaluate", java.util.Map.of("orderId", String.valueOf(id))).get(0);
        assertTrue(kept.toString(), kept.get("imgUrls").getAsString().startsWith("image/kitchen/") && kept.get("anonymousType").getAsInt() == 1);
        click(me, R.id.tv_my_order);
        SeatUserOrderActivity reviewed = next(me, SeatUserOrderActivity.class);
        waitFor(reviewed, "已评价");
        assertFalse(shows(reviewed, "评价"));
        SeatCookHouseListActivity mineAgain = restaurants(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("my restaurant", () -> Screens.shown(mineAgain, R.id.ll_my_ch_info) != null);
        Screens.clickShown(mineAgain, R.id.ll_my_ch_info);
        SeatStoreOrderActivity ownAgain = next(mineAgain, SeatStoreOrderActivity.class);
        click(ownAgain, R.id.tv_order_list);
        FragmentPagerAdapter done = (FragmentPagerAdapter) ((ViewPager) ownAgain.findViewById(R.id.vp_content)).getAdapter();
        ((TabLayout) ownAgain.findViewById(R.id.tb_tab)).getTabAt(4).select();
        waitUntil("完成", () -> done.getItem(4).getView() != null && shows(done.getItem(4).getView(), "已评价"));
    }

    /** The restaurant kept up: its owner opens 商家信息 again and saves it as it loads, its 菜系 with it. */
    @Test
    public void editTheRestaurant() {
        String owner = newPhone();
        String name = "福满楼" + owner;
        openRestaurant(owner, name, "鱼香肉丝", "32", "兰花厅");
        SeatCookHouseListActivity mine = restaurants(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("my restaurant", () -> Screens.shown(mine, R.id.ll_my_ch_info) != null);
        Screens.clickShown(mine, R.id.ll_my_ch_info);
        SeatStoreOrderActivity own = next(mine, SeatStoreOrderActivity.class);
        click(own, R.id.tv_my_info);
        waitUntil("the restaurant's name", () -> shows(own, name));
        clickText(own, "商家信息");
        SeatCookHouseInfoActivity info = next(own, SeatCookHouseInfoActivity.class);
        waitUntil("its record", () -> name.contentEquals(((android.widget.TextView) info.findViewById(R.id.et_ch_name)).getText()));
        waitUntil("its address", () -> ((android.widget.TextView) info.findViewById(R.id.tv_address)).length() > 0);
        click(info, R.id.tv_comfirm);
        waitUntil("the record kept", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On a restaurant's page, its dish overlay not open, the back key leaves the page. */
    @Test
    public void backLeavesTheRestaurantsPage() {
        neighbourRestaurant();
        SeatCookHouseListActivity list = restaurants(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "老街坊饭庄");
        Screens.clickInRow(list, "老街坊饭庄", R.id.text_content_view);
        SeatCookHouseDetailActivity detail = next(list, SeatCookHouseDetailActivity.class);
        waitUntil("its menu", () -> !busy());
        detail.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    /** 订座吃饭's video grid: a restaurant's video opens full screen on its own page. */
    @Test
    public void restaurantVideos() {
        String tag = newPhone();
        Screens.neighbour("addReserve", "{\"userId\":\"90040\",\"cuisine\":\"鲁菜\",\"merchantsType\":0,\"goodFood\":\"烤鸭"
                + tag + "\",\"kitchenName\":\"影院饭庄" + tag + "\",\"videoUrl\":\"v.mp4\",\"lat\":39.915,\"lon\":116.404}", 3);
        SeatCookHouseListActivity list = restaurants(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "影院饭庄" + tag);
        Screens.clickInRow(list, "影院饭庄" + tag, R.id.video_content_view);
        CookHouseVideoActivity video = next(list, CookHouseVideoActivity.class);
        waitUntil("its page", () -> shows(video, "菜系: 烤鸭" + tag));
    }
}
