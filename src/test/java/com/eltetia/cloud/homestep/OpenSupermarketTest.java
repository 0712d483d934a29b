package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.community.CreatJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorCreateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorManegeActivity;
import com.eltetia.cloud.ui.activity.setting.information.BuildingStoreManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.ReplenishManageActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 55: 隐形平价超市 → 我的 → 开店 opens 抢开隐形平价超市, the map of the compounds near the user (Baidu's place
 * search). Tapping a compound's marker is held: the area is opened only for three user ids written into the code
 * ("此区域暂未开放"); beyond it stand real-name and the deposit (ShopFloorTestPayActivity). Job 56 (running one's
 * supermarket) needs a supermarket so opened: its shipping is tried on a shop as the keeper's app kept it.
 */
public class OpenSupermarketTest extends AppTestCase {

    @Test
    public void openingASupermarketIsHeldWhereTheAreaIsNotYetOpened() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        createCommittee(main, "枫林苑居委会");
        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4); // 我的
        // No shop of mine yet: the picture leads to opening one.
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorCreateActivity create = next(home, ShopFloorCreateActivity.class);
        ListView list = create.findViewById(R.id.list_view);
        waitUntil("the compounds near me", () -> position(list, "枫林苑居委会") >= 0);
        // Its marker, where the committee was created (the map's centre, where I stand), once the map has them.
        waitUntil("a compound's marker under the finger", () -> {
            tapMapCentre(create.findViewById(R.id.shop_map_view));
            return "此区域暂未开放，敬请期待!".equals(ShadowToast.getTextOfLatestToast());
        });
        assertNull(shadowOf(create).peekNextStartedActivity());
    }

    /**
     * Job 56: a supermarket's keeper ships a paid order and confirms its receipt. The shop as the keeper's app kept it
     * once opened (opening one is held above), a neighbour's order of its goods as his app sent it, paid (no payment
     * completes here: the test moves it); 我的 → 管理店铺 → the shop → 订单: 待发货 → 发货 → 超市配送 makes it
     * 待确认收货 (配送方式：超市配送), then 确认收货 makes it 已完成, where it stays once its buyer has
     * reviewed it and added his 追评, with no button left on it.
     */
    @Test
    public void aKeeperShipsAPaidOrderAndConfirmsItsReceipt() {
        registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone();
        String shopId = data(send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}")).get("id").getAsString();
        String rice = data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"shopFloorId\":" + shopId
                + ",\"goodsTitle\":\"一袋大米\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":45,\"stock\":9,\"auditType\":1}")).get("id").getAsString();
        long order = data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":987654326,\"goodsIds\":\"" + shopId + ","
                + rice + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0,\"distributioMode\":0}")).get("id").getAsLong();
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":1}");

        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4); // 我的
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorListActivity shops = next(home, ShopFloorListActivity.class);
        View[] row = {null};
        waitUntil("my shop", () -> (row[0] = rowShowing(shops.findViewById(R.id.listview), shop)) != null);
        tap(row[0]);
        ShopFloorManegeActivity manage = next(shops, ShopFloorManegeActivity.class);
        View orders = manage.findViewById(R.id.fs_order_list); // the new shop's one order
        click(manage, R.id.rela2); // 待发货
        waitUntil("the paid order", () -> GiftSendTest.find(orders, "一袋大米") != null && GiftSendTest.find(orders, "发货") != null);
        GiftSendTest.find(orders, "发货").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick(); // 超市配送
        waitUntil("shipped", () -> "发货成功".equals(ShadowToast.getTextOfLatestToast()));
        click(manage, R.id.rela3); // 待收货
        waitUntil("the order shipped", () -> GiftSendTest.find(orders, "配送方式：超市配送") != null && GiftSendTest.find(orders, "确认收货") != null);
        GiftSendTest.find(orders, "确认收货").performClick();
        waitUntil("received", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        click(manage, R.id.rela4); // 已完成, where the order no longer offers 确认收货
        waitUntil("the order completed", () -> GiftSendTest.find(orders, "一袋大米") != null && GiftSendTest.find(orders, "确认收货") == null);
        // its buyer reviews it (he has no app here: the test moves the order to 4 已评价, as his review does); it stays in 已完成
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":4}");
        click(manage, R.id.rela2); // 待发货, empty now
        waitUntil("no order to ship", () -> !orders.isShown());
        click(manage, R.id.rela4);
        waitUntil("the reviewed order", () -> GiftSendTest.find(orders, "一袋大米") != null);
        assertFalse(orders.findViewById(R.id.orders_btn3).isShown());
        // then his 追评 (10): the order reads as the reviewed one, with no button (no 付款) to tap
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":10}");
        click(manage, R.id.rela2);
        waitUntil("no order to ship", () -> !orders.isShown());
        click(manage, R.id.rela4);
        waitUntil("the followed-up order", () -> GiftSendTest.find(orders, "一袋大米") != null);
        assertFalse(orders.findViewById(R.id.orders_btn3).isShown());
    }

    /**
     * Job 56: 管理店铺 → 分润管理 sums the shop's orders past payment (an unpaid one is not counted): 待分润 until
     * completed, 已分润 after. A restock order of the keeper's, unpaid, he cancels under 补货管理 (the keeper being an
     * administrator, whose console alone opens it): it then reads 取消订单; a neighbour's order there is not his to
     * cancel and stays 待付款.
     */
    @Test
    public void aKeeperReadsHisProfitAndCancelsHisRestockOrder() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone();
        String shopId = data(send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}")).get("id").getAsString();
        String rice = data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"shopFloorId\":" + shopId
                + ",\"goodsTitle\":\"一袋大米\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":45,\"stock\":9,\"auditType\":1}")).get("id").getAsString();
        long[] orders = new long[3];
        for (int i = 0; i < 3; i++) {
            orders[i] = data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":987654326,\"goodsIds\":\"" + shopId + ","
                    + rice + "\",\"goodsNumber\":\"" + (i + 1) + "\",\"shopId\":0,\"type\":0,\"distributioMode\":0}")).get("id").getAsLong();
        }
        appserver.Records.change(server, "SForders", orders[0], "{\"ordersType\":1}"); // paid, 45
        appserver.Records.change(server, "SForders", orders[1], "{\"ordersType\":3}"); // paid and completed, 90; the third unpaid

        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4); // 我的
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorListActivity shops = next(home, ShopFloorListActivity.class);
        View[] row = {null};
        waitUntil("my shop", () -> (row[0] = rowShowing(shops.findViewById(R.id.listview), shop)) != null);
        tap(row[0]);
        ShopFloorManegeActivity manage = next(shops, ShopFloorManegeActivity.class);
        click(manage, R.id.tv_my_info);
        click(manage, R.id.tv_fenrunmanage);
        Activity profit = next(manage, com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_FEnrunmangeActivity.class);
        waitUntil("the profit counted", () -> "135.0元".contentEquals(((TextView) profit.findViewById(R.id.allmonay_text)).getText()));
        assertEquals("90.0元", ((TextView) profit.findViewById(R.id.infenallmonay_text)).getText().toString());
        assertEquals("45.0元", ((TextView) profit.findViewById(R.id.nofenallmonay_text)).getText().toString());
        assertEquals("2单", ((TextView) profit.findViewById(R.id.allordernum_text)).getText().toString());
        assertEquals("2单", ((TextView) profit.findViewById(R.id.todayordernum_text)).getText().toString());
        assertEquals("45.0元", ((TextView) profit.findViewById(R.id.todaynofen_text)).getText().toString());

        // restock orders of the platform's goods, as the restock form sends them (unpaid: no payment completes)
        String oil = "补货花生油" + newPhone(), flour = "补货面粉" + newPhone();
        for (String[] o : new String[][]{{oil, me}, {flour, "987654326"}}) {
            String goods = data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"goodsTitle\":\"" + o[0]
                    + "\",\"imgUrl\":\"image/floorShop/b.jpg\",\"price\":12.5,\"stock\":99,\"auditType\":1}")).get("id").getAsString();
            send("POST", "homeShop-goodsCenter-api/addSFMorders", "{\"buyerId\":\"" + o[1] + "\",\"shopId\":" + shopId + ",\"shopName\":\""
                    + shop + "\",\"goodsIds\":\"" + goods + "\",\"goodsNumber\":3,\"distributioMode\":1}");
        }
        InformationManageActivity console = GiftSendTest.manage(main);
        click(console, R.id.manage_rela4); // 功能
        FunctionManageActivity functions = next(console, FunctionManageActivity.class);
        click(functions, R.id.manage_rela4); // 楼盘管理
        BuildingStoreManageActivity building = next(functions, BuildingStoreManageActivity.class);
        click(building, R.id.item_03); // 补货管理
        ReplenishManageActivity restock = next(building, ReplenishManageActivity.class);
        for (String[] o : new String[][]{{flour, "这不是您的订单"}, {oil, "订单已取消"}}) {
            waitUntil("the restock order of " + o[0], () -> (row[0] = rowShowing(restock.findViewById(R.id.rrv_order_list), o[0])) != null);
            assertEquals("待付款", ((TextView) row[0].findViewById(R.id.tv_state)).getText().toString());
            row[0].findViewById(R.id.tv_option_1).performClick(); // 取消订单
            waitUntil(o[1], () -> o[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        click(building, R.id.item_03);
        ReplenishManageActivity again = next(building, ReplenishManageActivity.class);
        waitUntil("my order cancelled", () -> (row[0] = rowShowing(again.findViewById(R.id.rrv_order_list), oil)) != null
                && "取消订单".contentEquals(((TextView) row[0].findViewById(R.id.tv_state)).getText()));
        assertFalse(row[0].findViewById(R.id.tv_option_2).isShown()); // no 支付 left
        View theirs = rowShowing(again.findViewById(R.id.rrv_order_list), flour);
        assertEquals("待付款", ((TextView) theirs.findViewById(R.id.tv_state)).getText().toString());
    }

    private static com.google.gson.JsonObject data(String answer) {
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** 隐形平价超市 as the second-hand store's home (US_HomePageFragment) opens it, with the place it located. */
    static ShopFloorHomeActivity supermarket() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopFloorHomeActivity.class)
                .putExtra("longitude", 116.404).putExtra("latitude", 39.915);
        return Outdoor.located(Robolectric.buildActivity(ShopFloorHomeActivity.class, intent).setup().get());
    }

    /**
     * 户外 → 社区/村 → 创建居委会: the user creates the neighbourhood committee of where he stands (its place is the
     * device's location fix), as the app's committee screens do; Baidu's place search then knows the compound.
     */
    public static void createCommittee(MainActivity main, String name) {
        Outdoor.open(main);
        click(main, R.id.popup_homestep6);
        waitUntil("the committee screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        MainCommunityActivity community = next(main, MainCommunityActivity.class);
        waitUntil("the offer to create one", () -> community.findViewById(R.id.ll_add_community).isShown());
        click(community, R.id.ll_add_community);
        CreatJuweihuiActivity create = next(community, CreatJuweihuiActivity.class);
        waitUntil("the location fix", () -> ((TextView) create.findViewById(R.id.creattv_address)).getText().length() > 0);
        type(create, R.id.creat_mcname_tv, name);
        click(create, R.id.creat_area);
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) area.getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.getContentView().findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) area.getContentView().findViewById(R.id.id_district)).setCurrentItem(2);
        area.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(create, R.id.et_juweihui_description, "负责本社区的登记和邻里事务");
        type(create, R.id.et_cmotherinfo, "办公时间：周一至周五");
        picture(create, R.id.creat_juweihui_cover);
        picture(create, R.id.creat_juweihui_img);
        click(create, R.id.commit_btn);
        waitUntil("the committee created", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.juweihui_commit1) != null);
    }

    /** The picture picker the button opens answers with a photo, as ChooseGiftCoverActivity does. */
    private static void picture(Activity screen, int button) {
        click(screen, button);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("image_url", photo()));
    }

    static String photo() {
        try {
            java.io.File f = java.io.File.createTempFile("photo", ".jpg");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the place list showing that place, or -1. */
    static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PoiInfo) list.getAdapter().getItem(i)).getName())) return i;
        }
        return -1;
    }

    /** A finger tap on the middle of the map, where a picked place is centred. */
    static void tapMapCentre(View map) {
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
