/*
 * Drives the second-hand goods flows through the app's own screens under Robolectric, with a
 * seller and one or more buyers each registered on a fresh phone number. The helpers
 * publishScreen, choosePhoto and sell walk the publish form; find registers a second neighbour and
 * opens a listed item; orders reaches one side's order list from the hub. A screen started for a
 * result is completed by hand: the test waits until the child activity is finishing, then passes
 * its intent, result code and data to the parent through receiveResult, so the parent's
 * onActivityResult runs. Titles or prices carry a System.nanoTime suffix, so a row can be matched
 * by text alone among items posted by other tests.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddDeliveryActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AfterSaleListActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ChangeDeliverGoodsActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ChooceDeliveryActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.OrderConfirmActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.OrderDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UserdPublishActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPubliahFinishActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Buying a second-hand item (the payment stays unpaid; the order, paid by the test, followed) and selling (publish, the seller's stock). */
public class SecondHandTest extends AppTestCase {

    /** The hub's 发布 → 二手物品 → the first category's first kind: the publish form. */
    private static UserdPublishActivity publishScreen(NoticeDetailActivity hub) {
        // Each next(...) call takes the activity that the previous screen has just started, so
        // these steps must run in this order.
        click(hub, R.id.publish_notice);
        NoticePublishActivity kinds = next(hub, NoticePublishActivity.class);
        GridView grid = kinds.findViewById(R.id.gv_notice_type);
        // Tapping the grid's first cell picks the first goods category, which starts the kind
        // picker.
        tap(rowAt(grid, 0));
        ScreenPhoneTypeActivity sorts = next(kinds, ScreenPhoneTypeActivity.class);
        ExpandableListView groups = sorts.findViewById(R.id.expandablelistview);
        // The adapter is asked for the view of group 0, child 0 directly, so no group has to be
        // expanded on screen before its inner grid can be tapped.
        ExpandableListAdapter a = groups.getExpandableListAdapter();
        View child = a.getChildView(0, 0, true, null, groups);
        GridView cells = child.findViewById(R.id.third_gridview);
        // The inner grid's first cell is the first kind; tapping it starts the publish form.
        tap(rowAt(cells, 0));
        return next(sorts, UserdPublishActivity.class);
    }

    private static void choosePhoto(UserdPublishActivity publish) {
        // Tapping the empty photo cell starts the picture screen; the test never opens it, and
        // only keeps the intent that was started.
        click(publish, R.id.iv_userdpublish_img);
        Intent toPictures = shadowOf(publish).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // One path is enough: the publish form accepts a single photo here, as
        // sellFormChecksItsFields shows by passing the photo check after one choosePhoto.
        picked.add(realPhoto("usered"));
        // The path list goes back under the IMAGE_URL extra with request code 0, the same shape
        // the picture screen's answer takes.
        shadowOf(publish).receiveResult(toPictures, 0, new Intent().putStringArrayListExtra("IMAGE_URL", picked));
    }

    /** Publishes an item at this price from the hub, as its seller does, 包邮. */
    static void sell(NoticeDetailActivity hub, String title, int price) {
        // Any negative fee selects the 包邮 branch, so -1 here means the buyer pays no courier.
        sell(hub, title, price, -1);
    }

    /**
     * Publishes an item at this price, 包邮 when the fee is negative, else sent by 顺丰速运 at that fee: 快递方式 → 添加快递
     * (the company's cell, the fee, 添加配送) → the courier ticked → 确定.
     */
    static void sell(NoticeDetailActivity hub, String title, int price, int fee) {
        // The photo is added before the text fields; the form's own checks are order-sensitive, as
        // sellFormChecksItsFields shows.
        UserdPublishActivity publish = publishScreen(hub);
        choosePhoto(publish);
        type(publish, R.id.et_userdpublish_title, title);
        type(publish, R.id.et_userdpublish_content, "用了半年，搬家转让");
        type(publish, R.id.et_userdpublish_price, String.valueOf(price));
        // Only a negative fee ticks 包邮; a fee of 0 still goes through the courier screens and adds
        // a courier charging 0.
        if (fee < 0) {
            click(publish, R.id.cb_userdpublish_pinkage); // 包邮
        } else {
            click(publish, R.id.tv_userdpublish_express);
            // The courier chooser lists this seller's saved couriers; a new one is added first, so
            // the list is never empty when one is ticked.
            ChooceDeliveryActivity couriers = next(publish, ChooceDeliveryActivity.class);
            click(couriers, R.id.adddelivery_btn);
            AddDeliveryActivity add = next(couriers, AddDeliveryActivity.class);
            GridView companies = add.findViewById(R.id.grid_delivery);
            // The first company cell is picked; that company's name is the one the later steps
            // look for in the courier list and in the express label.
            companies.performItemClick(companies.getChildAt(0), 0, 0);
            type(add, R.id.edit_postage, String.valueOf(fee));
            click(add, R.id.adddelivery_btn);
            waitUntil("the courier kept", add::isFinishing);
            // The add screen's result code is passed on unchanged; after that the chooser's list
            // must show the new courier before it can be ticked.
            shadowOf(couriers).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
            ListView list = couriers.findViewById(R.id.xlv_delivery);
            // The courier list loads asynchronously, so the row is awaited instead of read at
            // once.
            waitUntil("my courier", () -> Screens.shows(list, "顺丰速运"));
            // rowOf returns an adapter position (header rows included), while getChildAt counts
            // only visible children, so the first visible position is subtracted; for example row
            // 3 with first visible position 1 is child 2.
            list.getChildAt(rowOf(list, "顺丰速运") - list.getFirstVisiblePosition()).findViewById(R.id.ll_person).performClick();
            // The title bar's right button confirms the ticked courier and finishes the chooser
            // with its result.
            click(couriers, R.id.hometitle_qita);
            // The chooser's result intent carries the ticked courier back to the publish form,
            // which then fills its express label.
            shadowOf(publish).receiveResult(couriers.getIntent(), shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
            // With fee 10 the label reads 快递方式： followed by the courier's name and 10元, with no
            // space between the name and the fee.
            assertEquals("快递方式：顺丰速运" + fee + "元", ((TextView) publish.findViewById(R.id.tv_userdpublish_express)).getText().toString());
        }
        // Submitting uploads the photo and then publishes; the form finishes only once the server
        // has answered both.
        click(publish, R.id.tv_userdpublish_submit);
        waitUntil("the photo upload and the publish answer", publish::isFinishing);
        UseredPubliahFinishActivity done = next(publish, UseredPubliahFinishActivity.class);
        // The photo takes a goods picture's room: 继续发布 stays on the screen below it.
        waitUntil("the goods' photo", () -> ((ImageView) done.findViewById(R.id.publish_img)).getDrawable() != null);
        onScreen(done.findViewById(R.id.btn_again_publish));
    }

    /**
     * Matches by substring on Screens.rows, so a row is found when any of its TextViews contains
     * the text; returns -1 when nothing matches, and also when the list is not shown, since rows
     * is then empty.
     */
    static int rowOf(ListView list, String text) {
        List<String> rows = Screens.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    /** Another neighbour finds the item under 二手物品 and opens it: the 二手物品 list and the item's detail. */
    private static Activity[] find(String phone, String title) {
        // Logs the current user out and registers a new neighbour, then opens the hub from that
        // user's main screen.
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(phone));
        // Tab 1 of the hub is the 二手物品 list, per this method's comment.
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        // The list is filled from a server answer, so the item's row is awaited before its
        // position is taken.
        waitUntil("the listed item", () -> Screens.shows(list, title));
        tap(rowAt(list, rowOf(list, title)));
        UseredPhoneDetailActivity detail = next(used, UseredPhoneDetailActivity.class);
        // The detail screen's texts are read from the whole window, and the wait ends once the
        // title appears, which means the item's data has arrived.
        waitUntil("the item's detail", () -> Screens.texts(detail.getWindow().getDecorView()).contains(title));
        // The list screen is returned too, because its title bar leads on to 我的 and the buyer's
        // orders.
        return new Activity[] {used, detail};
    }

    /**
     * An item sent by courier: its page names the seller, 确认订单 offers the seller's courier, and 合计 adds its fee to
     * the price, as the order does; the order, once paid, is shipped by its seller and received by its buyer.
     */
    @Test
    public void aBoughtItemIsShippedAndReceived() {
        // Two new numbers, so seller and buyer have no orders or items from earlier tests.
        String sellerPhone = newPhone(), buyerPhone = newPhone();
        NoticeDetailActivity sellerHub = Screens.hub(registerAndLogin(sellerPhone, "abc12345"));
        // The profile is read now, while the seller is the logged-in user; find later logs in the
        // buyer.
        MyHomeZhuyeBaseInfoResponse seller = SharedPreferencesControl.getInstance().getmainhomeBean();
        String title = "九成新电饭煲" + System.nanoTime() % 10000;
        // Price 120 with a courier fee of 10, so the checks below expect 120.0 before the courier
        // is picked and 130.0 after.
        sell(sellerHub, title, 120, 10);

        Activity[] found = find(buyerPhone, title);
        MainUsedPhoneActivity used = (MainUsedPhoneActivity) found[0];
        UseredPhoneDetailActivity detail = (UseredPhoneDetailActivity) found[1];
        // The expected house line joins the area_pro entry at the seller's proType with the house
        // number; proType 2, for example, takes the array's third entry.
        String sellerName = detail.getResources().getStringArray(R.array.area_pro)[seller.getProType()] + seller.getHouseNumber();
        assertEquals(seller.getName(), ((TextView) detail.findViewById(R.id.name_detail)).getText().toString());
        assertEquals(sellerName, ((TextView) detail.findViewById(R.id.homenum_detail)).getText().toString());
        click(detail, R.id.ll_buy);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        TextView total = confirm.findViewById(R.id.allorder_price); // 合计
        // Before any courier is ticked, 合计 is the price alone.
        assertEquals("¥120.0", total.getText().toString());
        ListView ways = confirm.findViewById(R.id.mlv_orderexpress);
        // The seller's courier is the first and only row here, at position 0, since this list has
        // no header rows.
        assertEquals(0, rowOf(ways, "顺丰速运"));
        assertTrue(Screens.rows(ways).get(0), Screens.rows(ways).get(0).contains("10元"));
        click(confirm, R.id.confirm_btn);
        // Confirming without a courier is refused with a toast and leaves the confirm screen open.
        assertEquals("请选择快递", ShadowToast.getTextOfLatestToast());
        // Picking row 0 adds its fee: 120 + 10 gives ¥130.0.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        assertEquals("¥130.0", total.getText().toString());
        click(confirm, R.id.confirm_btn);
        waitUntil("the order", confirm::isFinishing);
        // Handing the confirm result back to the detail screen is what starts the pay screen.
        shadowOf(detail).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        PayMethodActivity pay = next(detail, PayMethodActivity.class);
        // The pay screen is started with orderType 7 and a non-null order number for the order
        // just made.
        assertEquals(7, pay.getIntent().getIntExtra("orderType", 0));
        assertNotNull(pay.getIntent().getStringExtra("orderNumber"));
        // The third pay method is chosen; its payment request shows a dialog while it waits for
        // the payment server.
        click(pay, R.id.recharger_item3);
        click(pay, R.id.recharger_next_btn);
        Dialog paying = ShadowDialog.getLatestDialog();
        assertNotNull(paying);
        waitUntil("the payment server's answer", () -> !paying.isShowing());
        // No success toast and the pay screen stays open, so the order remains unpaid.
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // 我的 → 我的订单: the order, unpaid, with the item's title and price and the seller's house number.
        click(used, R.id.hometitle_menu3);
        // The list screen's third title-bar button opens the buyer's 我的 page.
        MyUseredphoneActivity mine = next(used, MyUseredphoneActivity.class);
        click(mine, R.id.myorder_rela);
        MyOrderActivity orders = next(mine, MyOrderActivity.class);
        ListView rows = orders.findViewById(R.id.xlv_order);
        waitUntil("my order", () -> Screens.shows(rows, title));
        String row = Screens.rows(rows).get(rowOf(rows, title));
        // Row texts are joined by '|', so sellerName followed by '|' and |130.0| match whole
        // TextViews rather than parts of longer texts.
        assertTrue(row, row.contains(sellerName + "|") && row.contains("|130.0|") && row.contains("待付款"));

        // Paid (the test's own record: no payment completes): the seller's 我的订单 offers 发货, which sends it with the
        // courier the order chose and the number he types; it awaits receipt.
        appserver.Records.change(server, "Orders", java.util.Map.of("title", title), "{\"ordersType\":1,\"paymentTime\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
        // The seller's main screen comes from ChatCase.switchTo; orders then opens the 商家订单 side.
        ListView sold = orders(ChatCase.switchTo(sellerPhone), R.id.ll_myusered_business).findViewById(R.id.xlv_order);
        waitUntil("the sold order", () -> Screens.shows(sold, title));
        // The order shows 待发货 only because the test changed its server record to paid.
        assertTrue(Screens.rows(sold).get(rowOf(sold, title)).contains("待发货"));
        // The sold row's orders_btn3 is 发货; it starts the shipping screen on top of the orders
        // screen.
        rowAt(sold, rowOf(sold, title)).findViewById(R.id.orders_btn3).performClick();
        // The list's context is the MyOrderActivity that holds it, used both to find the next
        // screen and to receive its result.
        ChangeDeliverGoodsActivity ship = next((Activity) sold.getContext(), ChangeDeliverGoodsActivity.class);
        assertEquals("顺丰速运", ((TextView) ship.findViewById(R.id.senddeliver_name)).getText().toString());
        assertEquals("请输入物流编号", String.valueOf(((TextView) ship.findViewById(R.id.logistics_ed1)).getHint()));
        assertEquals("请确认物流编号", String.valueOf(((TextView) ship.findViewById(R.id.agianlogistics_ed2)).getHint()));
        // A fresh tracking number, SF plus up to nine digits, typed twice because the screen has
        // an entry field and a confirm field.
        String no = "SF" + System.nanoTime() % 1000000000L;
        type(ship, R.id.logistics_ed1, no);
        type(ship, R.id.agianlogistics_ed2, no);
        // The title bar's right button sends the shipment with the number typed into both fields.
        click(ship, R.id.hometitle_qita);
        waitUntil("已发货", ship::isFinishing);
        // After the shipping screen's result code reaches the orders screen, the row is expected
        // to change to 待收货.
        shadowOf((Activity) sold.getContext()).receiveResult(ship.getIntent(), shadowOf(ship).getResultCode(), null);
        waitUntil("待收货", () -> Screens.shows(sold, title) && Screens.rows(sold).get(rowOf(sold, title)).contains("待收货"));

        // The buyer's order page: 待收货 with its courier and number, 14 days to receipt; 延迟收货 → 确定 moves that on 3
        // days, once; 确认收货 → 确定 receives it.
        ListView bought = orders(ChatCase.switchTo(buyerPhone), R.id.ll_myusered_buy).findViewById(R.id.xlv_order);
        // The buyer's list may still hold an older state, so the wait needs both the row and its
        // 待收货.
        waitUntil("my order sent", () -> Screens.shows(bought, title) && Screens.rows(bought).get(rowOf(bought, title)).contains("待收货"));
        tap(rowAt(bought, rowOf(bought, title)));
        OrderDetailActivity page = next((Activity) bought.getContext(), OrderDetailActivity.class);
        TextView left = page.findViewById(R.id.order_timestate);
        // Receipt is due 14 days after shipping; read shortly after, the countdown shows
        // 还剩13天23小时.
        waitUntil("the receipt countdown", () -> left.getText().toString().startsWith("还剩13天23小时"));
        assertEquals("待收货", ((TextView) page.findViewById(R.id.order_state)).getText().toString());
        TextView express = page.findViewById(R.id.express_info);
        waitUntil("its courier and number", () -> express.getText().toString().endsWith("顺丰速运 " + no));
        waitUntil("the goods' photo", () -> ((ImageView) page.findViewById(R.id.goods_img)).getDrawable() != null);
        onScreen(page.findViewById(R.id.goods_price));
        // orders_btn4 is 延迟收货; the dialog's autoupdate_ok button confirms it.
        click(page, R.id.orders_btn4);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        // The delay adds 3 days: 13 days 23 hours becomes 16 days 23 hours.
        waitUntil("3 days more", () -> left.getText().toString().startsWith("还剩16天23小时"));
        // The delay button hides after its first use, so receipt can be put off only once.
        assertEquals(View.GONE, page.findViewById(R.id.orders_btn4).getVisibility());
        // orders_btn3 is 确认收货; the same dialog button confirms it and the state turns to 买家已收货.
        click(page, R.id.orders_btn3);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("received", () -> "买家已收货".contentEquals(((TextView) page.findViewById(R.id.order_state)).getText()));
    }

    /**
     * A wallet payment refused (this buyer has no pay password yet), then the password screen's 返回: the payment
     * screen leads on to no 支付成功, and the order list that 返回 opens keeps the order 待付款.
     */
    @Test
    public void aRefusedWalletPaymentLeftByItsBackOpensNoSuccess() {
        String title = "折叠餐桌" + System.nanoTime() % 10000;
        // No fee is passed, so the item is 包邮 and the confirm screen needs no courier.
        sell(Screens.hub(registerAndLogin(newPhone(), "abc12345")), title, 68);
        // Only the detail screen is needed; the list screen is dropped.
        Activity detail = find(newPhone(), title)[1];
        click(detail, R.id.ll_buy);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        // A 包邮 item is confirmed at once, with no courier to tick.
        click(confirm, R.id.confirm_btn);
        waitUntil("the order", confirm::isFinishing);
        shadowOf(detail).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        PayMethodActivity pay = next(detail, PayMethodActivity.class);
        click(pay, R.id.recharger_item1); // 钱包
        click(pay, R.id.recharger_next_btn);
        // This buyer has no pay password, so the wallet leads to the password screen instead of
        // paying.
        PayNoInfoActivity password = next(pay, PayNoInfoActivity.class);
        // Typing the six digits submits them; the refusal arrives as a CommonNotitleDialog.
        type(password, R.id.again_paypswd_pet, "135790");
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof CommonNotitleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick(); // 取消
        // 返回 on the password screen starts the order list; its ListView is taken before the
        // password screen's result reaches the pay screen.
        click(password, R.id.hometitle_fanhui);
        ListView rows = next(password, MyOrderActivity.class).findViewById(R.id.xlv_order);
        shadowOf(pay).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        // After that result, the pay screen starts no further screen and stays open, so no success
        // screen follows.
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());
        waitUntil("my order", () -> Screens.shows(rows, title));
        // The order made before the refused payment is still listed as 待付款.
        assertTrue(Screens.rows(rows).get(rowOf(rows, title)).contains("待付款"));
    }

    /** A buyer of exactly ten orders taps 我的订单's 加载更多: the next page is empty, and the ten orders stay listed. */
    @Test
    public void anEmptyNextPageKeepsTheOrdersListed() {
        String title = "收纳箱" + System.nanoTime() % 10000;
        sell(Screens.hub(registerAndLogin(newPhone(), "abc12345")), title, 15);
        Activity[] found = find(newPhone(), title);
        Activity detail = found[1];
        // Ten orders are made from the same detail screen, one per loop pass, all by this one
        // buyer.
        for (int i = 0; i < 10; i++) {
            click(detail, R.id.ll_buy);
            OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
            click(confirm, R.id.confirm_btn);
            waitUntil("the order", confirm::isFinishing);
            shadowOf(detail).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
            // Each pay screen is closed unused, so all ten orders stay unpaid and the next pass
            // starts from the detail screen again.
            next(detail, PayMethodActivity.class).finish();
        }
        click(found[0], R.id.hometitle_menu3);
        MyUseredphoneActivity mine = next(found[0], MyUseredphoneActivity.class);
        click(mine, R.id.myorder_rela);
        MyOrderActivity orders = next(mine, MyOrderActivity.class);
        ListView rows = orders.findViewById(R.id.xlv_order);
        // Exactly ten rows carrying the title must appear before the next page is asked for.
        waitUntil("my ten orders", () -> Screens.rows(rows).stream().filter(r -> r.contains(title)).count() == 10);
        // The last adapter row is the list's XListView footer (Screens.rows reads it as ""), which
        // holds 加载更多.
        com.eltetia.cloud.view.xlistview.XListViewFooter more = (com.eltetia.cloud.view.xlistview.XListViewFooter) rowAt(rows, rows.getCount() - 1);
        more.performClick();
        // The wait ends once the footer leaves its loading state after the click.
        waitUntil("the next page asked", () -> !more.isLoading());
        int[] turns = new int[1];
        // The counter lives in an array so the lambda can change it; because && stops at a busy
        // check, it only counts idle polls, and the wait ends on the 51st idle poll.
        waitUntil("the next page's answer", () -> !busy() && ++turns[0] > 50);
        // The empty-state view stays hidden and the ten orders are still listed after the empty
        // next page.
        assertFalse(orders.findViewById(R.id.noorder_ll).isShown());
        assertEquals(10, Screens.rows(rows).stream().filter(r -> r.contains(title)).count());
    }

    /** The hub's 我的 → 二手物品 → 我是买家 / 我是卖家 (its 商家订单 tab) → 我的订单: that side's orders, every state. */
    private static MyOrderActivity orders(MainActivity main, int side) {
        NoticeDetailActivity hub = Screens.hub(main);
        // The hub's title-bar right button opens its 我的 page.
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity me = next(hub, NoticeMyNoticePageActivity.class);
        // ll_my_find_job opens the 二手物品 section, whose side button (buyer or seller) then starts
        // the orders overview.
        click(me, R.id.ll_my_find_job);
        click(me, side);
        MyUseredphoneActivity mine = next(me, MyUseredphoneActivity.class);
        // Only the seller side first switches to the 商家订单 tab, so 我的订单 lists the orders for the
        // seller's own goods.
        if (side == R.id.ll_myusered_business) click(mine, R.id.myusered_rela3);
        click(mine, R.id.myorder_rela);
        return next(mine, MyOrderActivity.class);
    }

    /** An item published 包邮: 确认订单 says so, and 合计 is its price. */
    @Test
    public void aFreeShippingItemCostsItsPrice() {
        String title = "台式风扇" + System.nanoTime() % 10000;
        // No fee is given, so the item is published 包邮.
        sell(Screens.hub(registerAndLogin(newPhone(), "abc12345")), title, 120);
        Activity detail = find(newPhone(), title)[1];
        click(detail, R.id.ll_buy);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        assertEquals("包邮", ((TextView) confirm.findViewById(R.id.postage_txt)).getText().toString());
        // With 包邮, 合计 equals the price of 120, with no courier fee added.
        assertEquals("¥120.0", ((TextView) confirm.findViewById(R.id.allorder_price)).getText().toString());
    }

    /** 我的 → 我是卖家 counts the items on sale and off the shelf; taking one off moves it to 下架商品. */
    @Test
    public void theSellersPageCountsItemsOnSaleAndOffTheShelf() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        // Two items from one seller, so the counts start at two on sale and none off the shelf.
        sell(hub, "儿童自行车", 150);
        sell(hub, "实木书架", 80);
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity me = next(hub, NoticeMyNoticePageActivity.class);
        click(me, R.id.ll_my_find_job);
        click(me, R.id.ll_myusered_business);
        MyUseredphoneActivity page = next(me, MyUseredphoneActivity.class);
        TextView onSale = page.findViewById(R.id.myusered_text1);
        TextView offShelf = page.findViewById(R.id.myusered_text2);
        ListView list = page.findViewById(R.id.xlv_myuserd);
        // The counts use full-width brackets, as in 在卖商品（2）; the wait also needs the list to show
        // the second item before a row is taken.
        waitUntil("my items", () -> "在卖商品（2）".contentEquals(onSale.getText()) && Screens.shows(list, "实木书架"));
        assertEquals("下架商品（0）", offShelf.getText().toString());

        // The row's tv_myputaway opens a popup whose tv_deleted entry takes the item off the
        // shelf.
        rowAt(list, rowOf(list, "实木书架")).findViewById(R.id.tv_myputaway).performClick();
        Screens.popup().getContentView().findViewById(R.id.tv_deleted).performClick();   // 下架
        // Taking one item off moves the counts from 2 and 0 to 1 and 1.
        waitUntil("the counts", () -> "在卖商品（1）".contentEquals(onSale.getText()));
        assertEquals("下架商品（1）", offShelf.getText().toString());
        // myusered_rela2 switches the list to the items off the shelf, which must hold only the
        // item taken off.
        click(page, R.id.myusered_rela2);
        waitUntil("the items off the shelf", () -> Screens.shows(list, "实木书架"));
        assertFalse(Screens.shows(list, "儿童自行车"));
    }

    /** The 二手物品 list's price range (筛选) and its price sorts. */
    @Test
    public void theListKeepsToThePriceRangeAndSortsByPrice() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        // A five-digit price for nanoTime at zero or above (10000 to 89999), so these lamps'
        // prices are unlikely to share a range with other items.
        int low = 10000 + (int) (System.nanoTime() % 80000);
        sell(hub, "台灯" + low, low);
        sell(hub, "台灯" + (low + 5), low + 5);
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        // The first page (unfiltered, newest first) lands before the range is asked for: the screen adds each answer to
        // the rows it holds, so the rows after the range are the range's answer alone.
        waitUntil("the first page", () -> Screens.shows(list, "台灯" + (low + 5)));

        // type_rela4 opens 筛选; the range low to low+4 takes in the first lamp and leaves out the
        // one priced low+5.
        click(used, R.id.type_rela4);
        type(used, R.id.edit_begin, String.valueOf(low));
        type(used, R.id.edit_end, String.valueOf(low + 4));
        click(used, R.id.filtrate_confirm);
        waitUntil("the items in the range", () -> Screens.shows(list, "台灯" + low));
        // The unfiltered rows are gone after the range's answer, so the lamp priced low+5 must not
        // appear.
        assertFalse(Screens.shows(list, "台灯" + (low + 5)));

        click(used, R.id.type_rela4);
        // Only the upper bound changes; the lower bound typed before stays, so both lamps now fall
        // inside low to low+5.
        type(used, R.id.edit_end, String.valueOf(low + 5));
        click(used, R.id.filtrate_confirm);
        waitUntil("both in the range", () -> Screens.shows(list, "台灯" + low) && Screens.shows(list, "台灯" + (low + 5)));
        // type_rela3 opens the sort menu; price_low sorts cheapest first and price_higt dearest
        // first.
        click(used, R.id.type_rela3);
        click(used, R.id.price_low);
        waitUntil("the cheapest first", () -> Screens.shows(list, "台灯" + low) && Screens.shows(list, "台灯" + (low + 5)));
        // Compares adapter positions; both rows exist at this point, so neither rowOf returns -1.
        assertTrue(rowOf(list, "台灯" + low) < rowOf(list, "台灯" + (low + 5)));
        click(used, R.id.type_rela3);
        click(used, R.id.price_higt);
        waitUntil("the dearest first", () -> Screens.shows(list, "台灯" + low) && Screens.shows(list, "台灯" + (low + 5)));
        assertTrue(rowOf(list, "台灯" + (low + 5)) < rowOf(list, "台灯" + low));
    }

    /**
     * The form checks its fields in a fixed order (title, description, photo, price, then
     * delivery) and each submit stops at the first missing one with its own toast, so every step
     * fills only that field.
     */
    @Test
    public void sellFormChecksItsFields() {
        UserdPublishActivity publish = publishScreen(Screens.hub(registerAndLogin(newPhone(), "abc12345")));
        ImageView cell = publish.findViewById(R.id.iv_userdpublish_img);
        assertEquals(R.drawable.ph_addimage, shadowOf(cell.getDrawable()).getCreatedFromResId()); // the empty photo cell
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_userdpublish_title, "九成新电饭煲");
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请描述一下宝贝", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_userdpublish_content, "用了半年");
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        choosePhoto(publish);
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_userdpublish_price, "120");
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请选择快递方式", ShadowToast.getTextOfLatestToast()); // not 包邮: the buyer pays the courier chosen
        // After every refusal the form is still open; nothing has been published.
        assertFalse(publish.isFinishing());
    }

    /** 区域 → 附近: the list, asked again once the device's place is known, shows each item once. */
    @Test
    public void theNearbyListShowsEachItemOnce() {
        String title = "旧书架" + System.nanoTime() % 10000;
        sell(Screens.hub(registerAndLogin(newPhone(), "abc12345")), title, 45);
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        waitUntil("the first page", () -> Screens.shows(list, title));
        // type_rela1 opens the 区域 choices, whose first row is 附近.
        click(used, R.id.type_rela1);
        tap(rowAt(used.findViewById(R.id.listView), 0));   // 附近
        long asked = System.currentTimeMillis();
        // The wait lasts at least two seconds and until nothing is busy, giving the list time to
        // be asked again once the place is known.
        waitUntil("the nearby list", () -> System.currentTimeMillis() > asked + 2000 && !busy());
        // Exactly one row with the title: an answer added to the rows already held would show it
        // twice.
        assertEquals(1, Screens.rows(list).stream().filter(r -> r.contains(title)).count());
    }

    /** 筛选 with only a lowest price: the list keeps to the items at that price or above. */
    @Test
    public void aLowestPriceAloneFiltersTheList() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        int low = 10000 + (int) (System.nanoTime() % 80000);
        sell(hub, "落地灯" + low, low);
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        waitUntil("the first page", () -> Screens.shows(list, "落地灯" + low));
        click(used, R.id.type_rela4);
        // Only the lowest price is typed; the highest price field is left empty.
        type(used, R.id.edit_begin, String.valueOf(low));
        click(used, R.id.filtrate_confirm);
        // The item priced exactly at the lower bound still shows, so that bound includes its own
        // value.
        waitUntil("the items from that price", () -> Screens.shows(list, "落地灯" + low));
    }

    /** 我的 → the orders' 退款/售后 tile opens the after-sale list. */
    @Test
    public void theAfterSaleTileOpensTheAfterSaleList() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        click(used, R.id.hometitle_menu3);
        MyUseredphoneActivity mine = next(used, MyUseredphoneActivity.class);
        // myorder_rela5 is the orders' 退款/售后 tile; no order is needed to open the list.
        click(mine, R.id.myorder_rela5);
        AfterSaleListActivity after = next(mine, AfterSaleListActivity.class);
        assertEquals("退款/售后", ((TextView) after.findViewById(R.id.hometitle_name)).getText().toString());
    }

    /** 筛选 with a price past what the list can ask for is refused, and the items listed stay there to be opened. */
    @Test
    public void aRefusedPriceKeepsTheListedItems() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        String title = "书桌" + System.nanoTime() % 10000;
        sell(hub, title, 30);
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        waitUntil("the first page", () -> Screens.shows(list, title));
        click(used, R.id.type_rela4);
        // 99999999999 is larger than an int can hold (at most 2147483647).
        type(used, R.id.edit_begin, "99999999999");
        click(used, R.id.filtrate_confirm);
        // The refusal toast appears at once, before any request, so it is read without waiting.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        // The rows already listed stay, and the item's row still opens its detail screen.
        assertTrue(Screens.shows(list, title));
        tap(rowAt(list, rowOf(list, title)));
        next(used, UseredPhoneDetailActivity.class);
    }
}
