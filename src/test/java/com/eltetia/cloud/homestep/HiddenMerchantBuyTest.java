/*
 * These Robolectric tests drive the hidden-merchant purchase flow through real screens and a test
 * server. A merchant registers, opens and stocks a shop, the shop is approved on the review
 * screens, and a buyer orders, cancels, collects and orders again. Finally the merchant scans the
 * order's QR text. Helpers come from the base class (click, next, waitUntil, rowShowing, send) and
 * from sibling test classes. Later steps read the current user from SharedPreferencesControl, so
 * they depend on which account was registered or switched to last, and the steps must keep their
 * order.
 */
package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.games.PartnerBuyTest;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.MySFBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusiorderconfirmActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessManageActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessResultActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFHomeBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFloorBusinessDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.SFBusinessAuditDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.SFBusinessManageListActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying from a hidden local merchant (隐形商家). A shop that has just opened is not offered to buyers until an
 * administrator passes it (审核 → 隐形商家审核); then a buyer nearby orders two of its goods, is held at the payment
 * screen, and 我的隐形商家 shows the unpaid order with the shop, the goods and the total; he then cancels it there. The
 * shop he collected is under 收藏, and its page reads 已收藏.
 */
public class HiddenMerchantBuyTest extends AppTestCase {

    /**
     * The main scenario runs in one method because each phase reuses activities and the `row`
     * holder from the one before; the merchants list built here is reopened several times.
     */
    @Test
    public void aBuyerOrdersFromAReviewedShop() throws Exception {
        // A fresh phone-number suffix makes the shop name unique, so rowShowing can find this
        // shop's rows by text alone.
        String name = "隐形小卖部" + newPhone();
        // The merchant's phone is kept so the test can switch back to this account before
        // scanning.
        String merchant = newPhone();
        SFBusinessManageActivity manage = OpenHiddenMerchantTest.openShop(registerAndLogin(merchant, "abc12345"), name);
        click(manage, R.id.hotelmy_btn);
        // Waits until the shop's own name is shown, a sign its page has loaded before goods are
        // stocked.
        waitUntil("my shop", () -> ((TextView) manage.findViewById(R.id.tv_name)).length() > 0);
        // At 2.55 each, two bottles total 5.1, so the later checks show that cents survive into
        // the order amount.
        OpenHiddenMerchantTest.stock(manage, "矿泉水", "2.55");

        // From here the app acts as the buyer.
        MainActivity buyer = Outdoor.registerAnother(newPhone(), "abc12345");
        Outdoor.open(buyer);
        SFHomeBusinessActivity before = OpenHiddenMerchantTest.merchantsHome(buyer);
        RecyclerView nearby = before.findViewById(R.id.xlist_sfbusiness);
        RecyclerView nearbyGrid = before.findViewById(R.id.xgrid_sfbusiness);
        // Waits for either the empty tip or at least one row in the list or grid. Without this
        // wait, the absence check below could pass only because nothing had loaded yet.
        waitUntil("the merchants near me", () -> "暂无数据".contentEquals(((TextView) before.findViewById(R.id.nocontent_tip)).getText())
                || nearby.getAdapter().getItemCount() + nearbyGrid.getAdapter().getItemCount() > 0);
        // An unreviewed shop must not be offered to buyers.
        assertNull("not reviewed yet", rowShowing(before.getWindow().getDecorView(), name));

        AuditingManageActivity audits = HomeCase.reviews(buyer);
        click(audits, R.id.setting_rela114);
        SFBusinessManageListActivity pending = next(audits, SFBusinessManageListActivity.class);
        // Lambdas may capture only effectively final locals, so each found row is written into
        // this one-slot array and read after waitUntil returns.
        View[] row = new View[1];
        waitUntil(name + " under 待审核", () -> (row[0] = rowShowing(pending.getWindow().getDecorView(), name)) != null);
        row[0].performClick();
        SFBusinessAuditDetailActivity detail = next(pending, SFBusinessAuditDetailActivity.class);
        click(detail, R.id.btn_checkok);
        // The toast is the only signal checked that the approval went through.
        waitUntil("passed", () -> "已审核".equals(ShadowToast.getTextOfLatestToast()));

        // The merchants home is reopened so its list is fetched again, now including the approved
        // shop.
        Outdoor.open(buyer);
        SFHomeBusinessActivity merchants = OpenHiddenMerchantTest.merchantsHome(buyer);
        waitUntil("the shop listed", () -> (row[0] = rowShowing(merchants.getWindow().getDecorView(), name)) != null);
        row[0].findViewById(R.id.videotext_rela).performClick(); // the shop's text part: its page (the picture plays its video)
        SFloorBusinessDetailActivity shop = next(merchants, SFloorBusinessDetailActivity.class);
        waitUntil("its goods", () -> (row[0] = rowShowing(shop.getWindow().getDecorView(), "矿泉水")) != null);
        // The shop is collected here so that the 收藏 list and the 已收藏 label can be checked near the
        // end.
        click(shop, R.id.tv_collect);
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two taps on ib_add put two bottles in the cart.
        row[0].findViewById(R.id.ib_add).performClick();
        row[0].findViewById(R.id.ib_add).performClick();
        click(shop, R.id.tv_roompay);
        SFBusiorderconfirmActivity confirm = next(shop, SFBusiorderconfirmActivity.class);
        // Confirming with nothing filled in reports the first missing field, and the delivery time
        // is checked before the address.
        click(confirm, R.id.fsconfirm_btn);
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.send_time);
        HomeCase.pickLaterDate();
        click(confirm, R.id.fsconfirm_btn);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast()); // 商家配送 needs where to deliver
        click(confirm, R.id.noaddress_rela);
        // Adds a delivery address and selects it on the confirm screen.
        PartnerBuyTest.addAndPick(confirm);
        click(confirm, R.id.fsconfirm_btn);
        // The payment screen starts only after the server accepts the order, so the test waits
        // until an activity is queued.
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertEquals(29, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(5.1, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001); // two at 2.55, cents kept

        // Not paid: 我的隐形商家 shows the order waiting for payment.
        click(merchants, R.id.hometitle_menu2);
        // The title menu opens a popup window; its hotel_menu1 item leads to 我的隐形商家.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.hotel_menu1).performClick();
        MySFBusinessActivity orders = next(merchants, MySFBusinessActivity.class);
        waitUntil("my order", () -> (row[0] = rowShowing(orders.getWindow().getDecorView(), name)) != null);
        // The unpaid order's row must show its status and the 5.1 total, with the goods listed
        // inside it.
        assertNotNull(HomeCase.withText(row[0], "待付款"));
        assertNotNull(HomeCase.withText(row[0], "5.1元"));
        assertNotNull(rowShowing(row[0], "矿泉水"));

        // 取消订单 → 确定: the order reads 用户取消订单 and is offered again (再次购买)
        HomeCase.withText(row[0], "取消订单").performClick();
        // Confirms the cancel dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        // Both the row and its new status are awaited, because the list redraws after the cancel.
        waitUntil("the cancelled order", () -> (row[0] = rowShowing(orders.getWindow().getDecorView(), name)) != null
                && HomeCase.withText(row[0], "用户取消订单") != null);
        assertNotNull(HomeCase.withText(row[0], "再次购买"));

        // 收藏 lists the collected shop; its page, opened again, reads 已收藏
        click(orders, R.id.hometitle_qita);
        // hometitle_qita on the orders screen opens the collected-shops list.
        SFBusinessCollectActivity collected = next(orders, SFBusinessCollectActivity.class);
        waitUntil("the collected shop", () -> rowShowing(collected.getWindow().getDecorView(), name) != null);
        // The first shop page is closed, so the 已收藏 label below is read from a newly built page,
        // not the one where 收藏 was tapped.
        shop.finish();
        waitUntil("the shop listed", () -> (row[0] = rowShowing(merchants.getWindow().getDecorView(), name)) != null);
        row[0].findViewById(R.id.videotext_rela).performClick();
        SFloorBusinessDetailActivity again = next(merchants, SFloorBusinessDetailActivity.class);
        waitUntil("已收藏", () -> "已收藏".contentEquals(((TextView) again.findViewById(R.id.tv_collect)).getText()));

        // He orders again; the merchant's 我的 → 扫码 reads his order's QR (as his order's page draws it): unpaid or
        // with another code it is refused; paid (the test's own record: no payment completes) it passes once, and the
        // shop's 订单 → 已验证 lists it.
        waitUntil("its goods", () -> (row[0] = rowShowing(again.getWindow().getDecorView(), "矿泉水")) != null);
        // One bottle this time; the QR checks need an order, not a particular amount.
        row[0].findViewById(R.id.ib_add).performClick();
        click(again, R.id.tv_roompay);
        SFBusiorderconfirmActivity second = next(again, SFBusiorderconfirmActivity.class);
        // The address saved with the first order is filled in by itself, so only the delivery time
        // is picked.
        waitUntil("my address", () -> second.findViewById(R.id.infO_view).getVisibility() == View.VISIBLE);
        click(second, R.id.send_time);
        HomeCase.pickLaterDate();
        click(second, R.id.fsconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        next(second, PayMethodActivity.class);
        JsonObject order = null;
        // Lists the buyer's orders from the server. The loop keeps the last listed order whose
        // verificationType is 0.
        for (JsonElement e : JsonParser.parseString(send("GET", "otherServer-api/findBusinessOrderList/"
                + SharedPreferencesControl.getInstance().getUserId() + "/1/-1/1/10", null)).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("verificationType").getAsInt() == 0) order = e.getAsJsonObject();
        }
        // The QR text joins voucherCode, id, userId and a fixed tag with commas. id and userId go
        // in through JsonElement.toString, which prints numbers without quotes.
        String qr = order.get("voucherCode").getAsString() + "," + order.get("id") + "," + order.get("userId") + ",jiamenkouBusiness";
        // From here the app acts as the merchant again.
        MainActivity mine = ChatCase.switchTo(merchant);
        Outdoor.open(mine);
        SFHomeBusinessActivity home = OpenHiddenMerchantTest.merchantsHome(mine);
        // Opens the merchant's own shop management, then its 我的 tab, where the scan button is.
        click(home, R.id.ll_sfbusiness_info);
        SFBusinessManageActivity own = next(home, SFBusinessManageActivity.class);
        click(own, R.id.hotelmy_btn);
        // Scanning before payment is refused as unpaid.
        assertEquals("验票失败 订单未支付", scan(own, qr));
        // The leading digits, the voucher code, become "1" (a code of 57 becomes 1), so the rest
        // matches but the code does not.
        assertEquals("验票失败 核销码不正确", scan(own, qr.replaceFirst("^\\d+", "1")));
        // Marks the order paid directly in the server's records, since no payment is completed in
        // the app.
        appserver.Records.change(server, "BusinessOrder", order.get("id").getAsLong(), "{\"paymentStatus\":1}"); // the test's own payment
        // The first scan of a paid order passes; the second is refused, so each order verifies
        // once.
        assertEquals("验票成功", scan(own, qr));
        assertEquals("验票失败 订单已核销或已关闭", scan(own, qr));
        // Opens the 订单 tab and then its 已验证 filter.
        click(own, R.id.hotelorder_btn);
        click(own, R.id.orderright_btn3);
        waitUntil("已验证", () -> (row[0] = rowShowing(own.getWindow().getDecorView(), name)) != null
                && HomeCase.withText(row[0], "已验证") != null);
    }

    /** Of two bottles in the cart one is taken back; the order goes on with the one left, at its price. */
    @Test
    public void oneTakenBackOfTwoStaysInTheOrder() throws Exception {
        SFBusinessManageActivity manage = OpenHiddenMerchantTest.openShop(registerAndLogin(newPhone(), "abc12345"), "隐形小卖部" + newPhone());
        // The owner's id is read while the merchant is still the current user, before the buyer
        // registers.
        long owner = SharedPreferencesControl.getInstance().getUserId2();
        click(manage, R.id.hotelmy_btn);
        waitUntil("my shop", () -> ((TextView) manage.findViewById(R.id.tv_name)).length() > 0);
        OpenHiddenMerchantTest.stock(manage, "矿泉水", "2.55");

        // The returned activity is unused, because the shop page is built directly with the
        // owner's id.
        Outdoor.registerAnother(newPhone(), "abc12345");
        // the shop's page, as its row in the merchants' list opens it
        SFloorBusinessDetailActivity shop = Robolectric.buildActivity(SFloorBusinessDetailActivity.class,
                new Intent().putExtra("BusinessUserId", owner)).setup().get();
        // Same one-slot holder for rows found inside waitUntil lambdas.
        View[] row = new View[1];
        waitUntil("its goods", () -> (row[0] = rowShowing(shop.getWindow().getDecorView(), "矿泉水")) != null);
        row[0].findViewById(R.id.ib_add).performClick();
        row[0].findViewById(R.id.ib_add).performClick();
        // Add, add, delete leaves 2 − 1 = 1 bottle, so the confirm screen must show one price of
        // 2.55.
        row[0].findViewById(R.id.ib_delete).performClick();
        click(shop, R.id.tv_roompay);
        SFBusiorderconfirmActivity confirm = next(shop, SFBusiorderconfirmActivity.class);
        assertEquals("2.55", ((TextView) confirm.findViewById(R.id.mysfall_price)).getText().toString());
    }

    /** 再次购买 on an order he cancelled orders its goods anew; it does not pay the cancelled order. */
    @Test
    public void aCancelledOrderIsBoughtAgainNotPaid() throws Exception {
        String name = "隐形小卖部" + newPhone();
        SFBusinessManageActivity manage = OpenHiddenMerchantTest.openShop(registerAndLogin(newPhone(), "abc12345"), name);
        long owner = SharedPreferencesControl.getInstance().getUserId2();
        click(manage, R.id.hotelmy_btn);
        waitUntil("my shop", () -> ((TextView) manage.findViewById(R.id.tv_name)).length() > 0);
        OpenHiddenMerchantTest.stock(manage, "矿泉水", "2.55");

        Outdoor.registerAnother(newPhone(), "abc12345");
        // Opens the shop page directly by owner id, without going through the merchants list.
        SFloorBusinessDetailActivity shop = Robolectric.buildActivity(SFloorBusinessDetailActivity.class,
                new Intent().putExtra("BusinessUserId", owner)).setup().get();
        View[] row = new View[1];
        waitUntil("its goods", () -> (row[0] = rowShowing(shop.getWindow().getDecorView(), "矿泉水")) != null);
        row[0].findViewById(R.id.ib_add).performClick();
        click(shop, R.id.tv_roompay);
        SFBusiorderconfirmActivity confirm = next(shop, SFBusiorderconfirmActivity.class);
        // Time and address are set before confirming, so no validation toast interrupts.
        click(confirm, R.id.send_time);
        HomeCase.pickLaterDate();
        click(confirm, R.id.noaddress_rela);
        PartnerBuyTest.addAndPick(confirm);
        click(confirm, R.id.fsconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        next(confirm, PayMethodActivity.class);

        // 我的隐形商家 (the merchants' menu opens it with identity 1): cancelled, then 再次购买
        MySFBusinessActivity orders = Robolectric.buildActivity(MySFBusinessActivity.class,
                new Intent().putExtra("identity", 1)).setup().get();
        // The order is found by the unique shop name in the buyer's list.
        waitUntil("my order", () -> (row[0] = rowShowing(orders.getWindow().getDecorView(), name)) != null);
        HomeCase.withText(row[0], "取消订单").performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the cancelled order", () -> (row[0] = rowShowing(orders.getWindow().getDecorView(), name)) != null
                && HomeCase.withText(row[0], "用户取消订单") != null);
        // 再次购买 must open a new confirm screen, not the payment screen, so `next` expects
        // SFBusiorderconfirmActivity.
        HomeCase.withText(row[0], "再次购买").performClick();
        next(orders, SFBusiorderconfirmActivity.class);
    }

    /** 扫码 (the camera is a device: the QR's text is handed to the scan screen): the result screen's verdict and reason. */
    private static String scan(Activity owner, String qr) {
        // The scan button queues the scanner activity without building it.
        click(owner, R.id.tv_xzingmanage);
        // getNextStartedActivity removes the queued intent. The same intent gets the QR text under
        // "result", and the scan activity is built from it directly.
        Intent camera = shadowOf(owner).getNextStartedActivity().putExtra("result", qr);
        // Building the scan activity with that text starts the result screen, which `next`
        // returns.
        Activity result = next(Robolectric.buildActivity(MipcaActivityCapture.class, camera).setup().get(), SFBusinessResultActivity.class);
        TextView verdict = result.findViewById(R.id.result_tv);
        waitUntil("the verdict", () -> verdict.length() > 0);
        // Verdict and reason are joined by a space and trimmed, so an empty reason leaves just the
        // verdict, e.g. "验票成功".
        return (verdict.getText() + " " + ((TextView) result.findViewById(R.id.result_info)).getText()).trim();
    }
}
