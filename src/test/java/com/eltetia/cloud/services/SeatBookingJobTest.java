package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.OutdoorII.clickText;
import static com.eltetia.cloud.services.OutdoorII.get;
import static com.eltetia.cloud.services.OutdoorII.outdoor;
import static com.eltetia.cloud.services.OutdoorII.popup;
import static com.eltetia.cloud.services.OutdoorII.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatOrderCommitActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomDeatilActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatRoomSelectActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatStoreOrderActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 62 and 63: booking a table (订座吃饭), and listing a restaurant for it. */
@Config(qualifiers = OutdoorII.SCREEN)
public class SeatBookingJobTest extends AppTestCase {

    /** A neighbour's restaurant listed for seat booking, with a dish under a category and bookable days. */
    private static long neighbourRestaurant(String name, String dish) {
        long id = JsonParser.parseString(send("POST", "otherServer-api/addReserve", "{\"userId\":4,\"kitchenName\":\"" + name
                + "\",\"goodFood\":\"招牌" + dish + "\",\"merchantsType\":0,\"claimStatus\":1,\"lat\":39.915,\"lon\":116.404,\"startingTime\":\"20\","
                + "\"auditType\":1,\"businessStatus\":0}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        long sort = JsonParser.parseString(send("POST", "otherServer-api/addFoodSort", "{\"userId\":4,\"kitchenId\":" + id
                + ",\"name\":\"热菜\",\"bookedState\":1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addFood", "{\"userId\":4,\"kitchenId\":" + id + ",\"sortId\":" + sort + ",\"dishame\":\""
                + dish + "\",\"cost\":\"58\",\"imgUrl\":\"image/kitchen/f.jpg\",\"bookedState\":1}");
        send("POST", "otherServer-api/addKitchenBooked", "{\"userId\":4,\"kitchenId\":" + id + ",\"bookedDays\":7,\"servingTimeType\":0,"
                + "\"earliestTime\":\"10:00\",\"latestTime\":\"22:00\"}");
        send("POST", "otherServer-api/addPrivateRoom", "{\"userId\":4,\"kitchenId\":" + id + ",\"elegantName\":\"牡丹厅\","
                + "\"bookedType\":0,\"mostNumber\":10,\"leastNumber\":4,\"imgUrl\":\"image/room.jpg\"}");
        return id;
    }

    private static SeatCookHouseListActivity seatList() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep8);
        return next(main, SeatCookHouseListActivity.class);
    }

    /** Job 62: a restaurant near the user, a dish, a private room at a serving time, the contact: a booking held at the payment screen. */
    @Test
    public void bookATable() {
        neighbourRestaurant("聚福楼", "宫保鸡丁");
        SeatCookHouseListActivity list = seatList();
        waitFor(list, "聚福楼");
        OutdoorII.clickInRow(list, "聚福楼", R.id.text_content_view);
        SeatCookHouseDetailActivity detail = next(list, SeatCookHouseDetailActivity.class);
        waitFor(detail, "宫保鸡丁");
        OutdoorII.clickInRow(detail, "宫保鸡丁", R.id.ib_add);
        click(detail, R.id.tv_pay);
        SeatOrderCommitActivity commit = next(detail, SeatOrderCommitActivity.class);
        click(commit, R.id.tv_comfirm);
        assertEquals("请选择订座信息", ShadowToast.getTextOfLatestToast());

        // The seat: the venue's rooms, one of them, and back with it to the booking.
        click(commit, R.id.seat_info_tv);
        Intent askSeat = shadowOf(commit).peekNextStartedActivity();
        SeatRoomSelectActivity rooms = next(commit, SeatRoomSelectActivity.class);
        waitFor(rooms, "牡丹厅");
        OutdoorII.clickInRow(rooms, "牡丹厅", R.id.content_view);
        Intent askRoom = shadowOf(rooms).peekNextStartedActivity();
        SeatRoomDeatilActivity room = next(rooms, SeatRoomDeatilActivity.class);
        click(room, R.id.tv_edit);
        shadowOf(rooms).receiveResult(askRoom, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        shadowOf(commit).receiveResult(askSeat, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());

        type(commit, R.id.name_tv, "陈先生");
        click(commit, R.id.tv_comfirm);
        assertEquals("请填写联系人电话，方便联系", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.phone_tv, "13512345678");
        click(commit, R.id.tv_comfirm);
        waitUntil("the pay-now choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && OutdoorII.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付"));
        String kept = get("otherServer-api/findBookedOrderList/4/1/0/1/50");
        assertTrue(kept, kept.contains("陈先生") && kept.contains("牡丹厅") && !kept.contains("null:00"));
        // 立即支付 leads to the payment screen, where nothing can be paid here.
        OutdoorII.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付");
        assertEquals(15, next(commit, PayMethodActivity.class).getIntent().getIntExtra("orderType", 0));
    }

    /** Job 63: 商家入驻 from the list header, the venue's form, then its own order screen. */
    @Test
    public void listARestaurant() {
        neighbourRestaurant("老北京涮肉", "羊肉");
        SeatCookHouseListActivity list = seatList();
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_cookhouse) != null);
        OutdoorII.clickShown(list, R.id.ll_add_cookhouse);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.right_btn).performClick();
        SeatCookHouseInfoActivity form = next(list, SeatCookHouseInfoActivity.class);
        waitUntil("the located address", () -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).length() > 0);
        type(form, R.id.et_ch_name, "四季小馆");
        type(form, R.id.content_tv, "红烧鱼");
        type(form, R.id.et_description, "二十个座位，两个包间");
        click(form, R.id.tv_send_time);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        clickText(form, "川菜");
        click(form, R.id.tv_comfirm);
        waitUntil("the venue's own screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        next(form, SeatStoreOrderActivity.class);
        String kept = get("otherServer-api/findReserve/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"kitchenName\":\"四季小馆\"") && kept.contains("\"cuisine\":\"川菜\""));
    }
}
