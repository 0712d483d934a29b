package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.OutdoorII.get;
import static com.eltetia.cloud.services.OutdoorII.outdoor;
import static com.eltetia.cloud.services.OutdoorII.popup;
import static com.eltetia.cloud.services.OutdoorII.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelOrderComfirmActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhomehotelActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.MainhotelDeatailActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.OpenHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 68 and 69: hotels and homestays (酒店民宿), booked by a guest and opened by a host. */
@Config(qualifiers = OutdoorII.SCREEN)
public class HotelJobTest extends AppTestCase {

    /** The neighbour who runs the hotel. */
    private static final int OWNER = 6;

    private static MainhomehotelActivity hotels() {
        long id = JsonParser.parseString(send("POST", "otherServer-api/addHotel/", "{\"userId\":" + OWNER + ",\"hotelName\":\"胡同客栈\","
                + "\"type\":\"\",\"tips\":\"含早\",\"content\":\"四合院\",\"province\":0,\"city\":1,\"district\":1,\"level\":3,\"claimStatus\":1,"
                + "\"lat\":39.915,\"lon\":116.404,\"auditType\":1,\"businessStatus\":0}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addHotelRoom/", "{\"userId\":" + OWNER + ",\"hotelId\":" + id + ",\"name\":\"大床房\",\"price\":268,"
                + "\"type\":0,\"content\":\"带窗\",\"area\":\"25\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep10);
        return next(main, MainhomehotelActivity.class);
    }

    /** Job 68: a room of a hotel near the user, the check-in date, name and phone make a booking held at the payment screen. */
    @Test
    public void bookARoom() {
        MainhomehotelActivity list = hotels();
        waitFor(list, "胡同客栈");
        OutdoorII.clickInRow(list, "胡同客栈", R.id.videotext_rela);
        MainhotelDeatailActivity hotel = next(list, MainhotelDeatailActivity.class);
        waitFor(hotel, "大床房");
        OutdoorII.clickInRow(hotel, "大床房", R.id.select_hotelroom);
        click(hotel, R.id.tv_hoteldetail_order);
        HotelOrderComfirmActivity confirm = next(hotel, HotelOrderComfirmActivity.class);
        click(confirm, R.id.txt_checkInTime);
        View date = popup().getContentView();
        ((WheelView) date.findViewById(R.id.id_city)).setCurrentItem(11); // 12月
        ((WheelView) date.findViewById(R.id.id_district)).setCurrentItem(30); // 31日
        date.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(confirm, R.id.ed_orderusername, "李四");
        type(confirm, R.id.ed_orderphone, "13712345678");
        click(confirm, R.id.hotelconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertEquals(26, pay.getIntent().getIntExtra("orderType", 0));
        // The booking is kept under the hotel's owner (userId) with the guest as myId.
        String orders = get("otherServer-api/findHotelOrderList/" + OWNER + "/1/0/1/50");
        String me = String.valueOf(SharedPreferencesControl.getInstance().getUserId2());
        assertTrue(orders, orders.contains("\"myId\":\"" + me + "\"") || orders.contains("\"myId\":" + me + ","));
        assertTrue(orders, orders.contains("李四") && orders.contains("13712345678"));
    }

    /** A booking needs a check-in date that is not past, then a name and a valid phone. */
    @Test
    public void bookingChecksDateNameAndPhone() {
        MainhomehotelActivity list = hotels();
        waitFor(list, "胡同客栈");
        OutdoorII.clickInRow(list, "胡同客栈", R.id.videotext_rela);
        MainhotelDeatailActivity hotel = next(list, MainhotelDeatailActivity.class);
        waitFor(hotel, "大床房");
        click(hotel, R.id.tv_hoteldetail_order);
        assertNull("no room chosen, no booking", shadowOf(hotel).peekNextStartedActivity());
        OutdoorII.clickInRow(hotel, "大床房", R.id.select_hotelroom);
        click(hotel, R.id.tv_hoteldetail_order);
        HotelOrderComfirmActivity confirm = next(hotel, HotelOrderComfirmActivity.class);
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("请选择入住日期", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.txt_checkInTime);
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick(); // 1月1日: already past
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("入驻日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.txt_checkInTime);
        ((WheelView) popup().getContentView().findViewById(R.id.id_city)).setCurrentItem(11);
        ((WheelView) popup().getContentView().findViewById(R.id.id_district)).setCurrentItem(30);
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.ed_orderusername, "李四");
        type(confirm, R.id.ed_orderphone, "12345");
        click(confirm, R.id.hotelconfirm_btn);
        assertEquals("联系手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }

    /**
     * Job 69: 入驻 from the list header, the hotel's form (name first; region, level, a type, tips, intro, photos), the hotel
     * kept; 立即开业 then asks for the licence, which the platform audits before the hotel opens.
     */
    @Test
    public void openAHotel() {
        MainhomehotelActivity list = hotels();
        waitFor(list, "胡同客栈");
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_hotel) != null);
        OutdoorII.clickShown(list, R.id.ll_add_hotel);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomeHotelActivity form = next(list, OpenHomeHotelActivity.class);
        click(form, R.id.btn_hotelcomfire);
        assertEquals("酒店名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.openhotel_text1, "前门饭店");
        click(form, R.id.adress_tv);
        OutdoorII.pickRegion();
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
        OutdoorII.addPhoto(form, R.id.openhotel_text4);
        click(form, R.id.btn_hotelcomfire);
        waitUntil("the hotel kept", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String kept = get("otherServer-api/findHotel/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"hotelName\":\"前门饭店\"") && kept.contains("\"picture\":\"image/"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick(); // 立即开业
        next(form, UploadCardPictureActivity.class);
    }
}
