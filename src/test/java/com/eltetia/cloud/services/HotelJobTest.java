package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.get;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.popup;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.AddHotelRoomActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HomeHotelManageActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelCommentActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelOrderComfirmActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelRoomManageActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelorderResultActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhomehotelActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhotelDeatailActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MyHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.OpenHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.setting.information.HotelManageListActivity;
import com.eltetia.cloud.ui.activity.setting.information.hotelManageDeatailActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hotels and homestays (酒店民宿), opened by a host and booked by a guest. */
public class HotelJobTest extends AppTestCase {

    /** A neighbour's hotel, passed earlier, as its form sent it: the list shows, and with it the 入驻 entry. */
    private static void neighbourHotel() {
        Screens.neighbour("addHotel/", "{\"userId\":900401,\"hotelName\":\"胡同客栈\",\"type\":\"含早\",\"tips\":\"含早\",\"content\":\"四合院\","
                + "\"province\":0,\"city\":1,\"district\":1,\"levels\":3,\"hotelType\":0,\"picture\":\"image/hotel/a.jpg\","
                + "\"lat\":39.915,\"lon\":116.404}", 0);
    }

    /** 户外 → 酒店民宿, once the tab shows where the user is: the list asks from there. */
    private static MainhomehotelActivity hotels(MainActivity main) {
        outdoor(main);
        waitUntil("the place", () -> ((TextView) main.findViewById(R.id.yx_location)).getText().length() > 0);
        click(main, R.id.popup_homestep10);
        return next(main, MainhomehotelActivity.class);
    }

    /** The hotel list's menu → 我的: the user's own bookings. */
    private static MyHomeHotelActivity mine(MainhomehotelActivity list) {
        click(list, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hotel_menu1).performClick();
        return next(list, MyHomeHotelActivity.class);
    }

    /**
     * As a new user: 入驻 from the list header, the hotel's form (name first; region, level, a type, tips, intro,
     * photos), 立即开业 with its licence uploaded, then 房间管理 adds two rooms.
     */
    private static String openHotel(String name, String room, String price) {
        neighbourHotel();
        String phone = newPhone();
        MainhomehotelActivity list = hotels(registerAndLogin(phone, "abc12345"));
        waitFor(list, "胡同客栈");
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_hotel) != null);
        Screens.clickShown(list, R.id.ll_add_hotel);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomeHotelActivity form = next(list, OpenHomeHotelActivity.class);
        click(form, R.id.btn_hotelcomfire);
        assertEquals("酒店名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.openhotel_text1, name);
        click(form, R.id.adress_tv);
        Screens.pickRegion();
        click(form, R.id.btn_hotelcomfire);
        assertEquals("请选择酒店级别", ShadowToast.getTextOfLatestToast());
        click(form, R.id.openhotel_text7);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        ViewGroup types = form.findViewById(R.id.openhotel_grid8);
        waitUntil("the hotel types", () -> types.getChildCount() > 0);
        types.getChildAt(0).findViewById(R.id.item_hotel8).performClick();
        type(form, R.id.et_hoteltip, "含早餐");
        type(form, R.id.et_hotelintroduction, "老字号饭店");
        click(form, R.id.btn_hotelcomfire);
        assertEquals("酒店图片不能为空", ShadowToast.getTextOfLatestToast());
        Screens.addPhoto(form, R.id.openhotel_text4);
        click(form, R.id.btn_hotelcomfire);
        waitUntil("the hotel kept", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // 立即开业 asks for the licence, which the platform reviews before the hotel is offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        UploadCardPictureActivity licence = next(form, UploadCardPictureActivity.class);
        Screens.addPhoto(licence, R.id.ib_add_cover);
        click(licence, R.id.btn_uploadcomfirm);
        waitUntil("the licence uploaded", () -> shadowOf(licence).peekNextStartedActivity() != null);
        HomeHotelManageActivity manage = next(licence, HomeHotelManageActivity.class);
        String kept = get("otherServer-api/findHotel/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"hotelName\":\"" + name + "\"") && kept.contains("\"licence\":\"image/hotel"));

        click(manage, R.id.hotelmy_btn);
        waitUntil("the hotel's own page", () -> Screens.shown(manage, R.id.tv_roommanage) != null
                && shows(manage, name));
        Screens.clickShown(manage, R.id.tv_roommanage);
        HotelRoomManageActivity rooms = next(manage, HotelRoomManageActivity.class);
        for (String[] r : new String[][] {{"套房", "388"}, {room, price}}) {
            click(rooms, R.id.btn_addroom);
            AddHotelRoomActivity add = next(rooms, AddHotelRoomActivity.class);
            type(add, R.id.ed_roomname, r[0]);
            type(add, R.id.ed_roomprice, r[1]);
            type(add, R.id.ed_roompsize, "25");
            Screens.addPhoto(add, R.id.ib_add_cover);
            click(add, R.id.btn_roomcomfire);
            waitUntil("the room added", add::isFinishing);
        }
        return phone;
    }

    /**
     * A hotel opened through its screens is offered only once an administrator passes it; a guest then
     * books its room for a date (checked, as are name and phone), is held at the payment screen, and 我的 shows the
     * unpaid booking with the hotel, the room and its price; once paid and checked in, the hotel closes the stay and
     * its guest reviews it. The hotel opened 600 m north of its guests, so their list reads that distance on its row
     * and 0 on the neighbour's, which is where they are.
     */
    @Test
    public void bookARoom() throws Exception {
        String name = "前门饭店" + newPhone();
        String owner;
        System.setProperty("location.latitude", "39.920396"); // 600 m north: the host's form takes the hotel's place from the device
        try {
            owner = openHotel(name, "大床房", "268");
        } finally {
            System.clearProperty("location.latitude");
        }
        MainActivity neighbour = registerAnother(newPhone(), "abc12345");
        MainhomehotelActivity before = hotels(neighbour);
        waitFor(before, "胡同客栈");
        assertFalse("not reviewed yet", Screens.scrollsTo(before, name));

        MainActivity main = Screens.approve(R.id.setting_rela111, HotelManageListActivity.class, hotelManageDeatailActivity.class, name);
        String guest = Screens.approver;
        MainhomehotelActivity list = hotels(main);
        waitFor(list, name);
        View far = rowShowing(list.getWindow().getDecorView(), name);
        assertTrue(Screens.dump(far), shows(far, "600.0m"));
        View near = rowShowing(list.getWindow().getDecorView(), "胡同客栈");
        assertTrue(Screens.dump(near), shows(near, "0.0m"));
        Screens.clickInRow(list, name, R.id.videotext_rela);
        MainhotelDeatailActivity hotel = next(list, MainhotelDeatailActivity.class);
        waitFor(hotel, "大床房");
        click(hotel, R.id.tv_hoteldetail_collect);
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(hotel, R.id.tv_hoteldetail_collect); // the page shows no mark: a second tap keeps the one collect
        waitUntil("collected again", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("from its cheapest room", shows(hotel, "¥268.0起"));
        click(hotel, R.id.tv_hoteldetail_order);
        assertNull("no room chosen, no booking", shadowOf(hotel).peekNextStartedActivity());
        Screens.clickInRow(hotel, "大床房", R.id.select_hotelroom);
        click(hotel, R.id.tv_hoteldetail_order);
        HotelOrderComfirmActivity confirm = next(hotel, HotelOrderComfirmActivity.class);
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("请选择入住日期", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.txt_checkInTime);
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick(); // 1月1日: already past
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("入驻日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.txt_checkInTime);
        ((WheelView) popup().getContentView().findViewById(R.id.id_city)).setCurrentItem(11); // 12月
        ((WheelView) popup().getContentView().findViewById(R.id.id_district)).setCurrentItem(30); // 31日
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.ed_orderusername, "李四");
        type(confirm, R.id.ed_orderphone, "12345");
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("联系手机格式不正确", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.ed_orderphone, "13712345678");
        click(confirm, R.id.hotelconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertEquals(26, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(268.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // Not paid: the guest's own bookings (the list's menu → 我的) show it unpaid, with the hotel, room and price.
        MyHomeHotelActivity mine = mine(list);
        waitFor(mine, name);
        assertTrue(shows(mine, "大床房"));
        assertTrue(shows(mine, "268.0"));
        assertTrue(shows(mine, "未入住"));
        assertTrue(shows(mine, "支付"));
        // 收藏 lists the hotel collected on its page, by name
        click(mine, R.id.hometitle_qita);
        HotelCollectActivity collected = next(mine, HotelCollectActivity.class);
        waitFor(collected, name);
        assertEquals("listed once", 1, Screens.shownTimes(collected, name));

        // The hotel scans the guest's voucher (扫码核销): unpaid it is refused; paid, the guest checks in once.
        String voucher = Screens.voucher("otherServer-api/findHotelOrderList/" + SharedPreferencesControl.getInstance().getUserId()
                + "/1/-1/1/10", "ordersType", "jiamenkouHotel");
        MainhomehotelActivity own = hotels(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("the owner's header", () -> Screens.shown(own, R.id.ll_hotel_info) != null);
        Screens.clickShown(own, R.id.ll_hotel_info);
        HomeHotelManageActivity manage = next(own, HomeHotelManageActivity.class);
        click(manage, R.id.hotelmy_btn);
        waitUntil("扫码核销", () -> Screens.shown(manage, R.id.tv_xzingmanage) != null && shows(manage, name));
        assertEquals("验票失败 订单未支付", Screens.scan(manage, R.id.tv_xzingmanage, voucher, HotelorderResultActivity.class));
        appserver.Records.change(server, "HotelOrder", Long.parseLong(voucher.split(",")[1]), "{\"paymentStatus\":1}"); // the test's own payment
        assertEquals("验票成功", Screens.scan(manage, R.id.tv_xzingmanage, voucher, HotelorderResultActivity.class));
        assertEquals("验票失败 订单已核销或已关闭", Screens.scan(manage, R.id.tv_xzingmanage, voucher, HotelorderResultActivity.class));

        // The hotel's own order list reads 完成 on the checked-in stay, and the tap closes it (已完成). Its row then
        // reads 评价 there too, but the hotel's own review is refused: the stay stays open to its guest's.
        click(manage, R.id.hotelorder_btn);
        waitFor(manage, "已入住");
        Screens.clickText(manage, "完成");
        waitFor(manage, "已完成");
        Screens.clickText(manage, "评价");
        HotelCommentActivity refused = next(manage, HotelCommentActivity.class);
        ((ViewGroup) refused.findViewById(R.id.rb_hotellevel)).getChildAt(0).performClick();
        click(refused, R.id.hometitle_qita);
        settle();
        assertFalse("the hotel's own review is refused", refused.isFinishing());
        click(refused, R.id.hometitle_fanhui);
        Screens.clickShown(own, R.id.ll_hotel_info);
        HomeHotelManageActivity reread = next(own, HomeHotelManageActivity.class);
        waitFor(reread, "已完成");
        assertFalse(shows(reread, "已评价"));

        // The guest's row reads 评价: its screen (评分, 匿名, 发布) keeps the review, the stay reads 已评价 and the hotel's
        // page counts the review with its score.
        MainActivity back = com.eltetia.cloud.chat.ChatCase.switchTo(guest);
        MyHomeHotelActivity stays = mine(hotels(back));
        waitFor(stays, "已完成");
        Screens.clickText(stays, "评价");
        HotelCommentActivity review = next(stays, HotelCommentActivity.class);
        titleRow(review, R.id.hometitle_qita);
        ViewGroup stars = review.findViewById(R.id.rb_hotellevel);
        int[] at = new int[2];
        stars.getChildAt(4).getLocationOnScreen(at);
        assertTrue("five stars on the screen", stars.getChildAt(4).isShown() && at[0] + stars.getChildAt(4).getWidth() <= review.getWindow().getDecorView().getWidth());
        stars.getChildAt(3).performClick();
        click(review, R.id.hc_anonymity);
        click(review, R.id.hometitle_qita);
        waitUntil("评价成功", review::isFinishing);
        waitFor(mine(hotels(back)), "已评价");
        MainhomehotelActivity after = hotels(back);
        waitFor(after, name);
        Screens.clickInRow(after, name, R.id.videotext_rela);
        waitFor(next(after, MainhotelDeatailActivity.class), "4.0分  1条评价");
    }

    /** The hotels open as pictures (图片形式); a type picked there (酒店) shows the list of that type. */
    @Test
    public void aTypePickedOverThePicturesShowsTheList() {
        neighbourHotel();
        MainhomehotelActivity list = hotels(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "胡同客栈");
        assertTrue(list.findViewById(R.id.grid_view).isShown());
        click(list, R.id.search_btn);
        click(list, R.id.hotel_type2);
        waitUntil("the list shown", () -> list.findViewById(R.id.list_view).isShown());
        assertFalse(list.findViewById(R.id.grid_view).isShown());
        waitFor(list, "胡同客栈");
    }

    /** The header turns the pictures into a list; a search there that finds no hotel empties it instead of leaving its rows. */
    @Test
    public void aSearchFindingNothingEmptiesTheList() {
        neighbourHotel();
        MainhomehotelActivity list = hotels(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "胡同客栈");
        Screens.clickShown(list, R.id.type_view);
        assertTrue(list.findViewById(R.id.list_view).isShown());
        waitFor(list, "胡同客栈");
        type(list, R.id.tv_search, "无此客栈" + newPhone());
        ((TextView) list.findViewById(R.id.tv_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the rows gone", () -> !Screens.shows(list, "胡同客栈"));
    }

    /** A room's price with no digit in it (a lone 小数点) is refused with a word, the form kept; a price then saves the room. */
    @Test
    public void aRoomPriceWithoutDigitsIsRefused() {
        String owner = openHotel("小数点饭店" + newPhone(), "大床房", "268");
        MainhomehotelActivity own = hotels(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("the owner's header", () -> Screens.shown(own, R.id.ll_hotel_info) != null);
        Screens.clickShown(own, R.id.ll_hotel_info);
        HomeHotelManageActivity manage = next(own, HomeHotelManageActivity.class);
        click(manage, R.id.hotelmy_btn);
        waitUntil("房间管理", () -> Screens.shown(manage, R.id.tv_roommanage) != null);
        Screens.clickShown(manage, R.id.tv_roommanage);
        HotelRoomManageActivity rooms = next(manage, HotelRoomManageActivity.class);
        click(rooms, R.id.btn_addroom);
        AddHotelRoomActivity add = next(rooms, AddHotelRoomActivity.class);
        type(add, R.id.ed_roomname, "单人间");
        type(add, R.id.ed_roomprice, ".");
        type(add, R.id.ed_roompsize, "15");
        Screens.addPhoto(add, R.id.ib_add_cover);
        click(add, R.id.btn_roomcomfire);
        assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.ed_roomprice, "128.5");
        click(add, R.id.btn_roomcomfire);
        waitUntil("the room added", add::isFinishing);
    }

    /** A homestay (民宿) opened through the form and then saved from its 基础设置 unchanged is kept a homestay. */
    @Test
    public void anEditedHomestayStaysAHomestay() throws Exception {
        neighbourHotel();
        MainhomehotelActivity list = hotels(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "胡同客栈");
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_hotel) != null);
        Screens.clickShown(list, R.id.ll_add_hotel);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomeHotelActivity form = next(list, OpenHomeHotelActivity.class);
        settle(); // the form's lookup of the user's own hotel (none yet) has answered
        click(form, R.id.openhome_rela);
        type(form, R.id.openhotel_text1, "山居民宿");
        click(form, R.id.adress_tv);
        Screens.pickRegion();
        click(form, R.id.openhotel_text7);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        ViewGroup types = form.findViewById(R.id.openhotel_grid8);
        waitUntil("the homestay types", () -> types.getChildCount() > 0);
        types.getChildAt(0).findViewById(R.id.item_hotel8).performClick();
        type(form, R.id.et_hoteltip, "含早餐");
        type(form, R.id.et_hotelintroduction, "山间小院");
        Screens.addPhoto(form, R.id.openhotel_text4);
        click(form, R.id.btn_hotelcomfire);
        waitUntil("the homestay kept", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick(); // 管理
        HomeHotelManageActivity manage = next(form, HomeHotelManageActivity.class);
        click(manage, R.id.hotelmy_btn);
        waitUntil("the homestay's own page", () -> Screens.shown(manage, R.id.tvhotel_baseinfo) != null && shows(manage, "山居民宿"));
        Screens.clickShown(manage, R.id.tvhotel_baseinfo);
        OpenHomeHotelActivity edit = next(manage, OpenHomeHotelActivity.class);
        waitUntil("the homestay's form", () -> "山居民宿".equals(((TextView) edit.findViewById(R.id.openhotel_text1)).getText().toString()));
        click(edit, R.id.btn_hotelcomfire);
        waitUntil("修改成功", edit::isFinishing);
        String kept = get("otherServer-api/findHotel/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"hotelName\":\"山居民宿\"") && kept.contains("\"hotelType\":1"));
    }
}
