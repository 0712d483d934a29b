/*
 * Sets up shops, platform goods and restock orders directly through the server API with send. It
 * then drives the keeper's screens and checks what they show. Names carry a newPhone() suffix so
 * that rows found by their text belong to this run. Screens started with startActivityForResult do
 * not hand back results by themselves here. So the starting Intent is peeked before next() and the
 * result is passed back with receiveResult, in the same order the screens close.
 */
package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Sf_GoodsListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Sf_ReplenishActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Sf_ReplenishCreateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Sf_ReplenishOrderInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorManegeActivity;
import com.eltetia.cloud.ui.activity.setting.information.BuildingStoreManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.ReplenishDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.ReplenishManageActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;

/**
 * 管理店铺 → 商品补货 lists the keeper's own restock orders (a neighbour's is not his); 新增商品补货 makes one of
 * the platform's goods, a quantity and a delivery address, which waits for payment (none completes here) and is then
 * listed 待付款 with its total, its page showing the goods. The administrator's 补货管理 opens the same order's
 * page as the server answers it (orderMdetails), with its goods, shop and state.
 */
public class RestockTest extends AppTestCase {

    @Test
    public void aKeeperRestocksHisShop() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone(), noodles = "补货挂面" + newPhone(), sauce = "补货酱油" + newPhone();
        // data(...) unwraps the server's JSON reply, and its id is the new record's key.
        // villageOnly is made from the shop name so each run's shop is distinct.
        String shopId = OpenSupermarketTest.data(send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}")).get("id").getAsString();
        // Noodles cost 2.5 each with specs 500g. These values come back on the order pages at 297
        // and 312, and four of them give the 10.0 total.
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"goodsTitle\":\"" + noodles // the platform's goods, as its console adds them
                + "\",\"imgUrl\":\"image/floorShop/b.jpg\",\"specs\":\"500g\",\"deliveryTime\":2,\"price\":2.5,\"stock\":99,\"auditType\":1}");
        String sauceId = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"goodsTitle\":\"" + sauce
                + "\",\"imgUrl\":\"image/floorShop/b.jpg\",\"price\":8,\"stock\":99,\"auditType\":1}")).get("id").getAsString();
        // buyerId is not this user, so the sauce order must not appear in the keeper's list
        // (asserted at 294).
        send("POST", "homeShop-goodsCenter-api/addSFMorders", "{\"buyerId\":\"987654326\",\"shopId\":1,\"goodsIds\":\"" + sauceId
                + "\",\"goodsNumber\":2,\"distributioMode\":1}"); // a neighbour's restock order

        ShopFloorManegeActivity manage = OpenSupermarketTest.manage(shop);
        click(manage, R.id.tv_my_info); // 我的门店信息
        click(manage, R.id.tv_replenish); // 商品补货
        Sf_ReplenishActivity restock = next(manage, Sf_ReplenishActivity.class);
        assertEquals(shop, restock.getIntent().getStringExtra("shopName"));
        click(restock, R.id.hometitle_right); // 新增商品补货
        // The Intent is kept so that the form's result can be delivered back to the restock list
        // at 289.
        Intent asked = shadowOf(restock).peekNextStartedActivity();
        Sf_ReplenishCreateActivity form = next(restock, Sf_ReplenishCreateActivity.class);
        click(form, R.id.type_tv_02); // 商品
        Intent askGoods = shadowOf(form).peekNextStartedActivity();
        Sf_GoodsListActivity goods = next(form, Sf_GoodsListActivity.class);
        View[] row = {null};
        waitUntil("the platform's goods", () -> (row[0] = rowShowing(goods.findViewById(R.id.floorgoods_list), noodles)) != null);
        tap(row[0]);
        click(goods, R.id.hometitle_right); // 确定
        // The goods list's result code and data become the form's answer to askGoods, which is how
        // the picked goods reach the form.
        shadowOf(form).receiveResult(askGoods, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        type(form, R.id.type_tv_03, "4");
        click(form, R.id.type_tv_04); // 配货地址: none yet, so the keeper adds one and picks it
        com.eltetia.cloud.games.PartnerBuyTest.addAndPick(form);
        // This address is whatever addAndPick adds, so the assertion depends on that helper's
        // data.
        assertEquals("东长安街1号", text(form, R.id.type_tv_04));
        click(form, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent paying = shadowOf(form).peekNextStartedActivity();
        // The amount is 2.5 × 4 = 10.0, compared within 0.001. getDoubleExtra falls back to 0, so
        // a missing moneyNum extra also fails here.
        assertEquals(10.0, next(form, PayMethodActivity.class).getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        // Cancelling the payment screen leaves the order unpaid. Then the form's own result code
        // is handed to the restock list, after which the list is polled for the order.
        shadowOf(form).receiveResult(paying, Activity.RESULT_CANCELED, null); // not paid
        shadowOf(restock).receiveResult(asked, shadowOf(form).getResultCode(), null);

        View list = restock.findViewById(R.id.rrv_order_list);
        waitUntil("the new restock order", () -> (row[0] = rowShowing(list, noodles)) != null);
        assertEquals("待付款 总价：￥10.0元", text(row[0], R.id.tv_state) + " " + text(row[0], R.id.tv_money));
        assertNull("a neighbour's order", rowShowing(list, sauce));
        tap(row[0]);
        Sf_ReplenishOrderInfoActivity page = next(restock, Sf_ReplenishOrderInfoActivity.class);
        // This shows the quantity as x4 and a receiver name taken from the picked address.
        assertEquals("待付款 " + noodles + " 500g 2.5 x4 王五", text(page, R.id.order_state_tv) + " " + text(page, R.id.good_name) + " "
                + text(page, R.id.good_weight) + " " + text(page, R.id.good_price) + " " + text(page, R.id.good_number) + " " + text(page, R.id.receve_name));

        // the keeper is also an administrator: 管理 → 功能 → 楼盘管理 → 补货管理 → his order's page, as the server answers it
        InformationManageActivity console = GiftSendTest.manage(main);
        click(console, R.id.manage_rela4);
        FunctionManageActivity functions = next(console, FunctionManageActivity.class);
        click(functions, R.id.manage_rela4);
        BuildingStoreManageActivity building = next(functions, BuildingStoreManageActivity.class);
        click(building, R.id.item_03);
        ReplenishManageActivity orders = next(building, ReplenishManageActivity.class);
        waitUntil("his restock order", () -> (row[0] = rowShowing(orders.findViewById(R.id.rrv_order_list), noodles)) != null);
        row[0].performClick();
        ReplenishDetailActivity detail = next(orders, ReplenishDetailActivity.class);
        waitUntil("the order's page", () -> noodles.equals(text(detail, R.id.good_name)));
        // The administrator's page shows the shop name and a bare 4 where the keeper's page shows
        // x4. It also shows the delivery text that goes with these goods.
        assertEquals("待付款 " + shop + " 500g 2.5 4 (大约次日送达)", text(detail, R.id.order_state_tv) + " " + text(detail, R.id.shop_name) + " "
                + text(detail, R.id.good_weight) + " " + text(detail, R.id.good_price) + " " + text(detail, R.id.good_number) + " "
                + text(detail, R.id.receve_time));
    }

    /**
     * 商品补货 lists an unpaid restock order (取消订单, 支付); refreshed once another order of the keeper's has been
     * received, that one's 评价 cancels nothing: the unpaid order still waits for payment.
     */
    @Test
    public void aReviewTapOnAReceivedOrderCancelsNoOtherOrder() {
        registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone(), noodles = "补货挂面" + newPhone(), sauce = "补货酱油" + newPhone();
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}");
        String[] goods = new String[2];
        for (int i = 0; i < 2; i++) {
            goods[i] = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"goodsTitle\":\"" + (i == 0 ? noodles : sauce)
                    + "\",\"imgUrl\":\"image/floorShop/b.jpg\",\"specs\":\"500g\",\"price\":2.5,\"stock\":99,\"auditType\":1}")).get("id").getAsString();
        }
        // This order is made in the keeper's own name, two units of goods[0], so it lists as
        // unpaid without the form being used.
        send("POST", "homeShop-goodsCenter-api/addSFMorders", "{\"buyerId\":" + me + ",\"shopId\":1,\"goodsIds\":\"" + goods[0]
                + "\",\"goodsNumber\":2,\"distributioMode\":1}"); // as 新增商品补货 sends it

        ShopFloorManegeActivity manage = OpenSupermarketTest.manage(shop);
        click(manage, R.id.tv_my_info); // 我的门店信息
        click(manage, R.id.tv_replenish); // 商品补货
        Sf_ReplenishActivity restock = next(manage, Sf_ReplenishActivity.class);
        View list = restock.findViewById(R.id.rrv_order_list);
        View[] row = {null};
        // Waiting for 取消订单 in the first option confirms that the row is in its unpaid state and
        // not just listed.
        waitUntil("the unpaid order", () -> (row[0] = rowShowing(list, noodles)) != null && "取消订单".equals(text(row[0], R.id.tv_option_1)));

        // The second order's id is needed to mark it received directly in the server's records at
        // 346.
        long received = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addSFMorders", "{\"buyerId\":" + me + ",\"shopId\":1,\"goodsIds\":\""
                + goods[1] + "\",\"goodsNumber\":1,\"distributioMode\":1}")).get("id").getAsLong();
        appserver.Records.change(server, "SFMorders", received, "{\"ordersType\":3}"); // delivered and received
        // The broadcast makes the open list reload, so the received order appears without
        // reopening the screen.
        restock.sendBroadcast(new Intent("Sf_ReplenishOrderInfoActivity_refrence")); // as an order's page does after paying
        // The wait also needs the unpaid noodles row to stay listed, so that both orders are
        // present before the tap.
        waitUntil("the received order", () -> (row[0] = rowShowing(list, sauce)) != null && "已收货".equals(text(row[0], R.id.tv_state))
                && rowShowing(list, noodles) != null);
        row[0].findViewById(R.id.tv_option_1).performClick(); // 评价
        // The screen closes only after busy() clears, so the tap's server answer has come back
        // before the list is reopened.
        waitUntil("its answer", () -> !busy());
        // Finishing and clicking 商品补货 again gives a fresh list from the server, which is what the
        // final state check must see.
        restock.finish();
        click(manage, R.id.tv_replenish); // 商品补货 again
        Sf_ReplenishActivity again = next(manage, Sf_ReplenishActivity.class);
        waitUntil("the unpaid order again", () -> (row[0] = rowShowing(again.findViewById(R.id.rrv_order_list), noodles)) != null);
        assertEquals("待付款", text(row[0], R.id.tv_state));
    }

    /** 新增商品补货's goods list shows the platform's goods at a discount of 78 as 7.8折, beside its discount price. */
    @Test
    public void discountedGoodsShowTheirDiscountInTheGoodsList() {
        registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone(), oil = "补货香油" + newPhone();
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}");
        // A discount of 78 reads 7.8折 (78 / 10), and 15.6 is 20 × 0.78. Both are sent as given,
        // and the list shows them next to each other.
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"goodsTitle\":\"" + oil
                + "\",\"imgUrl\":\"image/floorShop/b.jpg\",\"price\":20,\"discount\":78,\"discountPrice\":15.6,\"stock\":99,\"auditType\":1}");

        ShopFloorManegeActivity manage = OpenSupermarketTest.manage(shop);
        click(manage, R.id.tv_my_info); // 我的门店信息
        click(manage, R.id.tv_replenish); // 商品补货
        Sf_ReplenishActivity restock = next(manage, Sf_ReplenishActivity.class);
        click(restock, R.id.hometitle_right); // 新增商品补货
        Sf_ReplenishCreateActivity form = next(restock, Sf_ReplenishCreateActivity.class);
        click(form, R.id.type_tv_02); // 商品
        Sf_GoodsListActivity goods = next(form, Sf_GoodsListActivity.class);
        View[] row = {null};
        waitUntil("the discounted goods", () -> (row[0] = rowShowing(goods.findViewById(R.id.floorgoods_list), oil)) != null);
        assertEquals("7.8折 ¥15.6", text(row[0], R.id.fglist_discount) + " " + text(row[0], R.id.fglist_price));
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView present on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as above but searches one list row, so the text comes from that row alone and not from
     * the first match on the screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
