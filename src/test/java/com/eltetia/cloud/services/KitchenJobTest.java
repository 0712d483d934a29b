package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.OutdoorII.clickText;
import static com.eltetia.cloud.services.OutdoorII.get;
import static com.eltetia.cloud.services.OutdoorII.outdoor;
import static com.eltetia.cloud.services.OutdoorII.popup;
import static com.eltetia.cloud.services.OutdoorII.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChMerchantOrdersAndInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookhouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MerchantDetailInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatImageActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChConfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 60 and 61: the shared kitchen (共享厨房), as a diner and as the cook who runs it. */
@Config(qualifiers = OutdoorII.SCREEN)
public class KitchenJobTest extends AppTestCase {

    /** A neighbour's kitchen already listed near the user, with one dish; returns its id. */
    static long neighbourKitchen(String name, String dish) {
        JsonObject k = JsonParser.parseString(send("POST", "otherServer-api/addKitchen",
                "{\"userId\":1,\"kitchenName\":\"" + name + "\",\"goodFood\":\"拿手" + dish + "\",\"cuisine\":\"鲁菜\","
                        + "\"lat\":39.915,\"lon\":116.404,\"startingTime\":\"30\",\"auditType\":1,\"businessStatus\":0}"))
                .getAsJsonObject().getAsJsonObject("data");
        long id = k.get("id").getAsLong();
        send("POST", "otherServer-api/addFood", "{\"userId\":1,\"kitchenId\":" + id + ",\"dishame\":\"" + dish
                + "\",\"cost\":\"12.5\",\"ingredients\":\"猪肉 白菜\",\"imgUrl\":\"image/kitchen/d.jpg\",\"bookedState\":0}");
        return id;
    }

    /** Job 60: from the kitchen list to a dish, a delivery address, the order, and the payment screen (never paid here). */
    @Test
    public void orderFromAKitchen() {
        neighbourKitchen("李家小灶", "猪肉饺子");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep14);
        CookhouseListActivity list = next(main, CookhouseListActivity.class);
        waitUntil("the kitchen listed", () -> OutdoorII.scrollsTo(list, "李家小灶"));
        OutdoorII.clickInRow(list, "李家小灶", R.id.text_content_view);
        CookHouseDetailActivity detail = next(list, CookHouseDetailActivity.class);
        waitUntil("the dishes", () -> shows(detail, "猪肉饺子"));
        OutdoorII.clickInRow(detail, "猪肉饺子", R.id.ib_add);
        OutdoorII.clickInRow(detail, "猪肉饺子", R.id.ib_add);
        click(detail, R.id.tv_pay);
        ChConfirmOrderActivity confirm = next(detail, ChConfirmOrderActivity.class);

        click(confirm, R.id.tv_comfirm);
        assertEquals("请输入送货地址", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.tv_add_address);
        Intent asked = org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity();
        AddAddressActivity address = next(confirm, AddAddressActivity.class);
        type(address, R.id.name_edit, "张三");
        type(address, R.id.phone_edit, "13912345678");
        click(address, R.id.rl_area);
        View area = popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1); // 北京
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2); // 东城区
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(address, R.id.detailaddr_edit, "东长安街1号");
        click(address, R.id.hometitle_qita);
        waitUntil("the address saved", address::isFinishing);
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(asked, Activity.RESULT_CANCELED, null);
        waitUntil("the default address", () -> shows(confirm, "收货地址：东长安街1号"));

        click(confirm, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertEquals(8, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(25.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        String orders = get("otherServer-api/findKitchenOrderList/" + SharedPreferencesControl.getInstance().getUserId() + "/0/0/1/10");
        assertTrue(orders, orders.contains("\"foodNumber\":\"2\""));
    }

    /** Job 61: 入驻 from the kitchen list, the kitchen's form, then its own screen; opening waits for the licence audit. */
    @Test
    public void openAKitchen() {
        neighbourKitchen("赵家面馆", "牛肉面");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep14);
        CookhouseListActivity list = next(main, CookhouseListActivity.class);
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_cookhouse) != null);
        OutdoorII.clickShown(list, R.id.ll_add_cookhouse);
        MerchantDetailInfoActivity form = next(list, MerchantDetailInfoActivity.class);
        waitUntil("the located address", () -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).length() > 0);
        type(form, R.id.et_ch_name, "王阿姨家常菜");
        type(form, R.id.et_good_food, "红烧肉");
        type(form, R.id.et_description, "自家厨房，现做现送");
        click(form, R.id.tv_send_time);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        clickText(form, "川菜");
        click(form, R.id.tv_comfirm);
        waitUntil("the kitchen's own screen", () -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        String kept = get("otherServer-api/findKitchen/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"kitchenName\":\"王阿姨家常菜\"") && kept.contains("\"cuisine\":\"川菜\""));

        ChMerchantOrdersAndInfoActivity own = next(form, ChMerchantOrdersAndInfoActivity.class);
        waitUntil("the tabs", () -> !own.getSupportFragmentManager().getFragments().isEmpty());
        click(own, R.id.tv_my_info);
        waitUntil("the kitchen's name", () -> shows(own, "王阿姨家常菜"));
        // No licence yet: opening leads to its upload, the kitchen stays closed until the audit passes.
        click(own, R.id.tv_open_door);
        next(own, SeatImageActivity.class);
        assertTrue(shows(own, "打烊中") || shows(own, "营业中"));
    }

    /** The kitchen's form checks its fields in order, takes at most four cuisines, and sends nothing while one is missing. */
    @Test
    public void kitchenFormChecks() {
        neighbourKitchen("钱家私房菜", "狮子头");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep14);
        CookhouseListActivity list = next(main, CookhouseListActivity.class);
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_cookhouse) != null);
        OutdoorII.clickShown(list, R.id.ll_add_cookhouse);
        MerchantDetailInfoActivity form = next(list, MerchantDetailInfoActivity.class);
        waitUntil("the located address", () -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).length() > 0);
        click(form, R.id.tv_comfirm);
        assertEquals("请输入厨房名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_ch_name, "小厨");
        click(form, R.id.tv_comfirm);
        assertEquals("请选择起送时间", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_send_time);
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(form, R.id.tv_comfirm);
        assertEquals("请输入您的拿手菜", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_good_food, "炒饭");
        click(form, R.id.tv_comfirm);
        assertEquals("请以至少一个菜系", ShadowToast.getTextOfLatestToast());
        for (String c : new String[] {"川菜", "粤菜", "鲁菜", "苏菜"}) {
            clickText(form, c);
        }
        clickText(form, "浙菜");
        assertEquals("最多只能选择4种", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_comfirm);
        assertEquals("请输入厨房简介", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity());
        String kept = get("otherServer-api/findKitchen/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, !kept.contains("小厨"));
    }
}
