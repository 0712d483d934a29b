/*
 * Drives the shared-kitchen screens end to end under Robolectric, each test talking to the test
 * server through the app's own screens. The helpers build on one another: neighbourKitchen seeds a
 * kitchen so the list has content, kitchens reaches the list from the outdoor menu,
 * sendKitchenForm registers a user and sends a new kitchen's form, and openKitchen then adds one
 * dish and uploads the certificate until opening is refused pending review. Tests then change user
 * (Screens.approve, registerAnother, ChatCase.switchTo) to see the same kitchen as administrator,
 * diner or owner. Server records persist between the steps of a test, and orders are marked paid
 * by editing them directly with appserver.Records.change.
 */
package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.clickText;
import static com.eltetia.cloud.services.Screens.get;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.popup;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.AddFoodActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChMerchantOrdersAndInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookhouseListActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.FoodListActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MerchantDetailInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MyCollectListActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.MyOrderListActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatImageActivity;
import com.eltetia.cloud.ui.activity.setting.information.KitChenManageDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.KitchenManageListActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChConfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shared kitchen (共享厨房), as the cook who opens and runs it and as a diner. */
public class KitchenJobTest extends AppTestCase {

    /** A neighbour's kitchen, passed earlier, as its form sent it: the list shows, and with it the 入驻 entry. */
    private static void neighbourKitchen() {
        // The JSON carries the kitchen form's fields. The later tests rely on its position at lat
        // 39.915, lon 116.404, which should sort nearer than the kitchen at 40.3, 116.9, and on
        // its type 1 placing it under the 面点 tab. The trailing 4 is passed on unchanged.
        Screens.neighbour("addKitchen", "{\"userId\":\"900201\",\"cuisine\":\"鲁菜\",\"type\":1,\"goodFood\":\"葱烧海参\","
                + "\"kitchenName\":\"老街坊小厨\",\"content\":\"家常菜\",\"lat\":39.915,\"lon\":116.404,\"startingTime\":\"30\","
                + "\"address\":\"东城区\"}", 4);
    }

    /** 户外 → 厨房. */
    private static CookhouseListActivity kitchens(MainActivity main) {
        outdoor(main);
        // The outdoor menu's popup entry for 厨房; next then takes the activity that click started,
        // typed as CookhouseListActivity.
        click(main, R.id.popup_homestep14);
        return next(main, CookhouseListActivity.class);
    }

    /** As a new user: 入驻 from the kitchen list, the kitchen's form filled and sent. Returns the form, its kitchen's own screen started. */
    private static MerchantDetailInfoActivity sendKitchenForm(String phone, String name) {
        neighbourKitchen();
        MainActivity main = registerAndLogin(phone, "abc12345");
        CookhouseListActivity list = kitchens(main);
        // The 入驻 header can be clicked only once the list has loaded, so the test waits for it to
        // be shown before clicking it.
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        MerchantDetailInfoActivity form = next(list, MerchantDetailInfoActivity.class);
        // The form fills tv_address from the current location. Waiting keeps the later send from
        // being refused for an address that has not arrived yet.
        waitUntil("the located address", () -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).length() > 0);
        type(form, R.id.et_ch_name, name);
        type(form, R.id.et_good_food, "红烧肉");
        type(form, R.id.et_description, "自家厨房，现做现送");
        click(form, R.id.tv_send_time);
        // Confirms the start-time popup as it opens, so whatever value it preselects is taken.
        // kitchenFormChecks shows that the form refuses to send until this step is done.
        popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        // One cuisine meets the form's rule of at least one and at most four.
        clickText(form, "川菜");
        click(form, R.id.tv_comfirm);
        // Success is seen as the kitchen's own screen being started. Peeking leaves the Intent in
        // place, so callers can still read the toast and pass the Intent on with next or
        // buildActivity.
        waitUntil("the kitchen's own screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    /**
     * As a new user: 入驻 from the kitchen list, the kitchen's form, then its own screen: one dish added under 菜品,
     * and 开业 asks for the health certificate, which is uploaded. Returns the kitchen's own screen.
     */
    private static ChMerchantOrdersAndInfoActivity openKitchen(String phone, String name, String dish, String price) {
        MerchantDetailInfoActivity form = sendKitchenForm(phone, name);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        ChMerchantOrdersAndInfoActivity own = next(form, ChMerchantOrdersAndInfoActivity.class);
        // Fragments are attached only after the kitchen's data arrives. tv_my_info then switches
        // to the info tab, where the kitchen's name appears.
        waitUntil("the tabs", () -> !own.getSupportFragmentManager().getFragments().isEmpty());
        click(own, R.id.tv_my_info);
        waitUntil("the kitchen's name", () -> shows(own, name));

        click(own, R.id.tv_edit_foods);
        FoodListActivity foods = next(own, FoodListActivity.class);
        click(foods, R.id.ll_add_cookhouse);
        AddFoodActivity add = next(foods, AddFoodActivity.class);
        // A cover picture is required for the dish, so it is picked before the text fields are
        // typed.
        Screens.pickPicture(add, R.id.ib_add_cover);
        type(add, R.id.et_food_name, dish);
        type(add, R.id.et_food_price, price);
        type(add, R.id.et_food_dosing, "猪肉 白菜");
        click(add, R.id.tv_edit);
        // AddFoodActivity finishes only when the dish is accepted. aDishPriceMustBeANumber shows
        // that it stays open when the price is refused.
        waitUntil("the dish added", add::isFinishing);

        // No certificate yet: 开业 leads to its upload; once uploaded, the kitchen waits for the platform's review.
        click(own, R.id.tv_open_door);
        SeatImageActivity licence = next(own, SeatImageActivity.class);
        Screens.pickPicture(licence, R.id.ib_add_cover);
        click(licence, R.id.commit_btn);
        waitUntil("the certificate uploaded", licence::isFinishing);
        // Clicking 开业 is repeated until the refreshed kitchen data holds the certificate.
        // getNextStartedActivity consumes each started Intent, so a failed try leaves no upload
        // screen queued. The loop ends when a click starts nothing and the review-pending toast
        // shows.
        waitUntil("the kitchen read again", () -> {
            click(own, R.id.tv_open_door);
            return shadowOf(own).getNextStartedActivity() == null
                    && "您的店铺正在审核中，审核通过后才能正常营业，请耐心等待".equals(ShadowToast.getTextOfLatestToast());
        });
        return own;
    }

    /** A kitchen opened through its screens is offered to diners only once an administrator passes it, under its tab. */
    @Test
    public void aKitchenIsListedOnceReviewed() {
        // A fresh phone number makes the name unique on the shared server, so waitFor and
        // scrollsTo match this kitchen only.
        String name = "王阿姨家常菜" + newPhone();
        openKitchen(newPhone(), name, "红烧肉", "38");
        // The server's copy of the kitchen, read for the logged-in owner, must hold the uploaded
        // certificate's path under healthyCard.
        String kept = get("otherServer-api/findKitchen/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"healthyCard\":\"image/reserve"));

        MainActivity neighbour = registerAnother(newPhone(), "abc12345");
        // A second user sees the list before any review, and the unreviewed kitchen must not be
        // reachable by scrolling.
        CookhouseListActivity before = kitchens(neighbour);
        waitUntil("the list", () -> Screens.shown(before, R.id.ll_add_cookhouse) != null);
        assertFalse("not reviewed yet", Screens.scrollsTo(before, name));

        // Approves the named kitchen through settings row setting_rela113 and the management list
        // and detail screens, then returns the administrator's MainActivity. That administrator is
        // also the user who browses and orders afterwards.
        MainActivity admin = Screens.approve(R.id.setting_rela113, KitchenManageListActivity.class, KitChenManageDetailActivity.class, name);
        CookhouseListActivity after = kitchens(admin);
        waitFor(after, name);
        // the 面点 tab keeps the neighbour's 面点 kitchen alone (the new one is 其他)
        ((androidx.recyclerview.widget.RecyclerView) after.findViewById(R.id.video_cookhouse)).scrollToPosition(0);
        waitFor(after, "面点");
        clickText(after, "面点");
        // Polls until the 面点 tab's list no longer reaches the new kitchen, and then the
        // neighbour's kitchen must still show.
        waitUntil("only 面点", () -> !Screens.scrollsTo(after, name));
        waitFor(after, "老街坊小厨");
        // 距离最近 puts the neighbour's kitchen, where the asker is, above a newer one out of town
        Screens.neighbour("addKitchen", "{\"userId\":\"900202\",\"type\":1,\"kitchenName\":\"城外小厨\",\"lat\":40.3,\"lon\":116.9}", 4);
        click(after, R.id.tv_sort);
        ListView sorts = popup().getContentView().findViewById(R.id.ll_com_pop);
        // Picks position 0 of the sort popup, which the test treats as 距离最近.
        sorts.performItemClick(sorts.getAdapter().getView(0, null, sorts), 0, 0);
        waitFor(after, "城外小厨");
        // top returns the screen y coordinate, and a smaller y is higher on the screen, so the
        // near kitchen must be listed above the far one.
        waitUntil("nearest first", () -> shows(after, "城外小厨") && shows(after, "老街坊小厨")
                && top(after, "老街坊小厨") < top(after, "城外小厨"));

        // 11 kitchens of 豆制品 fill more than a page (10): swiping the tab's list to its end brings the 11th
        for (char c = 'A'; c <= 'K'; c++) {
            // (int) c turns 'A' to 'K' into 65 to 75, giving the eleven distinct ids 900365 to
            // 900375. Type 3 places the kitchens under 豆制品.
            Screens.neighbour("addKitchen", "{\"userId\":\"9003" + (int) c + "\",\"type\":3,\"kitchenName\":\"豆腐坊" + c + "\"}", 4);
        }
        // A freshly opened list loads the eleven kitchens just added.
        CookhouseListActivity tofu = kitchens(admin);
        waitFor(tofu, "豆制品");
        clickText(tofu, "豆制品");
        View grid = tofu.findViewById(R.id.video_cookhouse);
        // Rows scroll out of view as the list moves, so the letters seen are kept across polls.
        // The wait ends when all 11 have been seen at least once.
        java.util.Set<Character> seen = new java.util.HashSet<>();
        waitUntil("the 11th kitchen", () -> {
            for (char c = 'A'; c <= 'K'; c++) if (shows(tofu, "豆腐坊" + c)) seen.add(c);
            // Dragging from 75% to 25% of the height scrolls up by half the view. With an
            // 800-pixel grid, for example, the drag runs from y 600 to y 200.
            swipe(grid, grid.getWidth() / 2f, grid.getHeight() * 0.75f, grid.getWidth() / 2f, grid.getHeight() * 0.25f); // up half its height
            return seen.size() == 11;
        });
    }

    /**
     * Returns the on-screen y of the first view showing the text. getLocationOnScreen writes x
     * into at[0] and y into at[1].
     */
    private static int top(Activity a, String text) {
        int[] at = new int[2];
        Screens.find(a.getWindow().getDecorView(), text).getLocationOnScreen(at);
        return at[1];
    }

    /**
     * The kitchen collected, two portions of a dish, a delivery address, the order held at the payment screen, then
     * 我的订单 shows it and 我的收藏 the kitchen; once received, 再来一单 opens that kitchen again.
     */
    @Test
    public void orderFromAKitchen() {
        // The owner's phone is kept so the test can later switch back to the kitchen's owner.
        String owner = newPhone();
        String name = "李家小灶" + owner;
        openKitchen(owner, name, "猪肉饺子", "12.5");
        MainActivity main = Screens.approve(R.id.setting_rela113, KitchenManageListActivity.class, KitChenManageDetailActivity.class, name);
        CookhouseListActivity list = kitchens(main);
        waitFor(list, name);
        Screens.clickInRow(list, name, R.id.text_content_view);
        CookHouseDetailActivity detail = next(list, CookHouseDetailActivity.class);
        waitUntil("the dishes", () -> shows(detail, "猪肉饺子"));
        // The exact text, including its four spaces, is what the dish row shows for a dish with no
        // sales and no likes.
        assertTrue("a new dish has no likes yet", shows(detail, "月售0    赞0"));
        click(detail, R.id.tv_collect);
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two taps give two portions at 12.5, which makes the 25.0 total checked on the payment
        // screen and in the order lists.
        Screens.clickInRow(detail, "猪肉饺子", R.id.ib_add);
        Screens.clickInRow(detail, "猪肉饺子", R.id.ib_add);
        click(detail, R.id.tv_pay);
        ChConfirmOrderActivity confirm = next(detail, ChConfirmOrderActivity.class);

        click(confirm, R.id.tv_comfirm);
        // Without an address the confirm screen refuses to go on and starts nothing.
        assertEquals("请输入送货地址", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.tv_add_address);
        // The Intent is peeked before next takes it, so the address screen's result can be
        // delivered to confirm by hand afterwards.
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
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
        // Robolectric does not forward results between activities started this way. The result is
        // delivered empty, and the test still expects the saved address to show as the default.
        shadowOf(confirm).receiveResult(asked, Activity.RESULT_CANCELED, null);
        waitUntil("the default address", () -> shows(confirm, "收货地址：东长安街1号"));
        // 送达时间: the third slot, ticked, then 完成; 就餐人数: 3人; 备注: written on its own screen
        click(confirm, R.id.tv_arrive_time);
        // Takes the third time slot and reads its text, so the later assertions match whatever
        // times the screen generated.
        View slot = rowAt(confirm.findViewById(R.id.lv_setting), 2);
        // The slot's text is kept because it reappears, in the same words, on the owner's and the
        // diner's order pages.
        String time = ((android.widget.TextView) slot.findViewById(R.id.tv_time)).getText().toString();
        clickText(slot, time);
        click(confirm, R.id.tv_complete);
        waitUntil("the times closed", () -> !confirm.findViewById(R.id.ll_setting).isShown());
        click(confirm, R.id.ll_people_num);
        tap(rowShowing(confirm.findViewById(R.id.lv_setting), "3人"));
        waitUntil("the head counts closed", () -> !confirm.findViewById(R.id.ll_setting).isShown());
        click(confirm, R.id.ll_remark);
        Intent remarking = shadowOf(confirm).peekNextStartedActivity();
        com.eltetia.cloud.ui.activity.homestep.cookhouse.AddOrderRemarkActivity remark =
                next(confirm, com.eltetia.cloud.ui.activity.homestep.cookhouse.AddOrderRemarkActivity.class);
        type(remark, R.id.et_input, "少放辣，不要香菜");
        click(remark, R.id.hometitle_right);
        // Passes the remark screen's own result code and data to confirm, because the result is
        // not delivered on its own.
        shadowOf(confirm).receiveResult(remarking, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertTrue(shows(confirm, "送达时间 (大约" + time + "送达)") && shows(confirm, "3人") && shows(confirm, "少放辣，不要香菜"));

        click(confirm, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent paying = shadowOf(confirm).peekNextStartedActivity();
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        // The payment screen receives order type 8 and the total 2 × 12.5 = 25.0.
        assertEquals(8, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(25.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // Not paid: back from the payment screen, the diner's orders show the kitchen's unpaid order and its total.
        shadowOf(confirm).receiveResult(paying, Activity.RESULT_CANCELED, null);
        // Cancelling the payment screen makes confirm open the diner's order list.
        MyOrderListActivity orders = next(confirm, MyOrderListActivity.class);
        waitFor(orders, name);
        assertTrue(shows(orders, "总价：￥25.0"));
        assertTrue(shows(orders, "待付款"));

        // 我的 → 我的收藏 lists the collected kitchen by its name
        click(list, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        ChCustomerInfoActivity mine = next(list, ChCustomerInfoActivity.class);
        click(mine, R.id.tv_my_collect);
        MyCollectListActivity collected = next(mine, MyCollectListActivity.class);
        waitFor(collected, name);
        // 红烧肉 is the good food entered on each kitchen form, and the collect list shows it with
        // the kitchen.
        assertTrue(shows(collected, "红烧肉"));

        // Paid (the test's own payment): the kitchen takes the order under 新订单 (接单), read again it is under
        // 进行中; it sends it (配送), read again under 配送中; the diner confirms it received on its page, read again it awaits his 评价.
        appserver.Records.change(server, "KitchenOrders", java.util.Map.of("kitchenName", name), "{\"ordersType\":1,\"paymentStatus\":1}");
        // Logs in as the kitchen's owner and opens that owner's kitchen list.
        CookhouseListActivity mine2 = kitchens(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        // the order left unpaid was not told to the kitchen: 家门口厨房 has written it nothing
        com.hyphenate.chat.EMConversation told = com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("0000002");
        // The conversation may not exist at all, and a missing one or an empty one both pass.
        assertTrue(told == null || told.getAllMessages().isEmpty());
        waitUntil("my kitchen", () -> Screens.shown(mine2, R.id.ll_my_ch_info) != null);
        Screens.clickShown(mine2, R.id.ll_my_ch_info);
        ChMerchantOrdersAndInfoActivity own = next(mine2, ChMerchantOrdersAndInfoActivity.class);
        waitUntil("the order tabs", () -> own.findViewById(R.id.vp_content) != null);
        com.google.android.material.tabs.TabLayout tabs = own.findViewById(R.id.tb_tab);
        // Each tab's fragment comes from the pager's adapter. Page 0 is 新订单, 1 is 进行中 and 2 is
        // 配送中, as the waits below read them.
        androidx.fragment.app.FragmentPagerAdapter pages =
                (androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) own.findViewById(R.id.vp_content)).getAdapter();
        waitUntil("新订单", () -> pages.getItem(0).getView() != null && shows(pages.getItem(0).getView(), "总价：￥25.0"));
        tap(rowShowing(pages.getItem(0).getView(), "总价：￥25.0"));
        com.eltetia.cloud.ui.activity.homestep.cookhouse.ChReceivingOrderActivity taking =
                next(own, com.eltetia.cloud.ui.activity.homestep.cookhouse.ChReceivingOrderActivity.class);
        assertTrue("the diner's choices", shows(taking, "送达时间 (大约" + time + "送达)") && shows(taking, "3人")
                && shows(taking, "少放辣，不要香菜"));
        click(taking, R.id.tv_comfirm);
        // The same button moves the order along. Its text becoming 配送 marks the order taken, and
        // its next click sends the order.
        waitUntil("taken", () -> "配送".contentEquals(((android.widget.TextView) taking.findViewById(R.id.tv_comfirm)).getText()));
        // Selecting the tab makes its page read the orders again.
        tabs.getTabAt(1).select();
        waitUntil("进行中", () -> pages.getItem(1).getView() != null && shows(pages.getItem(1).getView(), "总价：￥25.0"));
        click(taking, R.id.tv_comfirm);
        // Once sent, the button is hidden because there is no further step for the kitchen.
        waitUntil("sent", () -> !taking.findViewById(R.id.tv_comfirm).isShown());
        tabs.getTabAt(2).select();
        waitUntil("配送中", () -> pages.getItem(2).getView() != null && shows(pages.getItem(2).getView(), "总价：￥25.0"));

        // Switches back to the administrator who placed the order, so the test sees the order as
        // the diner.
        CookhouseListActivity again = kitchens(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver));
        click(again, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        ChCustomerInfoActivity me = next(again, ChCustomerInfoActivity.class);
        click(me, R.id.tv_my_order);
        MyOrderListActivity received = next(me, MyOrderListActivity.class);
        // The row is looked up again on each poll, because the list reloads and its rows are
        // replaced.
        waitUntil("商家配送中", () -> rowShowing(received.getWindow().getDecorView(), name) != null
                && shows(rowShowing(received.getWindow().getDecorView(), name), "确认收货"));
        tap(rowShowing(received.getWindow().getDecorView(), name)); // his order's page
        com.eltetia.cloud.ui.activity.homestep.cookhouse.ChShowOrderDetailActivity page =
                next(received, com.eltetia.cloud.ui.activity.homestep.cookhouse.ChShowOrderDetailActivity.class);
        assertTrue(shows(page, "商家配送中"));
        assertTrue("his choices", shows(page, "送达时间 (大约" + time + "送达)") && shows(page, "3人")
                && shows(page, "少放辣，不要香菜"));
        click(page, R.id.tv_option_2); // 确认收货
        // After 确认收货 the server replies, and tv_option_2 becomes 评价.
        waitUntil("the reply", () -> "评价".contentEquals(((android.widget.TextView) page.findViewById(R.id.tv_option_2)).getText()));
        click(page, R.id.tv_option_1); // 再来一单: the kitchen of his order opens again
        waitUntil("the kitchen's page", () -> shadowOf(page).peekNextStartedActivity() != null);
        CookHouseDetailActivity more = next(page, CookHouseDetailActivity.class);
        waitUntil("its dishes", () -> shows(more, "猪肉饺子"));
        // me is the diner's screen opened earlier. A new order list is started, so it reads the
        // statuses again.
        click(me, R.id.tv_my_order);
        MyOrderListActivity reread = next(me, MyOrderListActivity.class);
        waitUntil("待评价", () -> rowShowing(reread.getWindow().getDecorView(), name) != null
                && shows(rowShowing(reread.getWindow().getDecorView(), name), "待评价") && shows(rowShowing(reread.getWindow().getDecorView(), name), "评价"));

        // He orders again; paid (the test's own payment) and not yet taken, he cancels it (取消订单): read again it is 已取消.
        Screens.clickInRow(detail, "猪肉饺子", R.id.ib_add);
        click(detail, R.id.tv_pay);
        ChConfirmOrderActivity second = next(detail, ChConfirmOrderActivity.class);
        waitUntil("the default address", () -> shows(second, "收货地址：东长安街1号"));
        click(second, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        // Adding ordersType "0" to the filter limits the change to the new unpaid order, so the
        // order already received keeps its state.
        appserver.Records.change(server, "KitchenOrders", java.util.Map.of("kitchenName", name, "ordersType", "0"), "{\"ordersType\":1,\"paymentStatus\":1}");
        click(me, R.id.tv_my_order);
        MyOrderListActivity open = next(me, MyOrderListActivity.class);
        waitUntil("取消订单", () -> rowShowing(open.getWindow().getDecorView(), "取消订单") != null);
        clickText(rowShowing(open.getWindow().getDecorView(), "取消订单"), "取消订单");
        // The 取消订单 row disappears once the server accepts the cancel.
        waitUntil("the reply", () -> rowShowing(open.getWindow().getDecorView(), "取消订单") == null);
        click(me, R.id.tv_my_order);
        MyOrderListActivity cancelled = next(me, MyOrderListActivity.class);
        // A freshly opened list must show the order as 已取消.
        waitUntil("已取消", () -> rowShowing(cancelled.getWindow().getDecorView(), "已取消") != null);
    }

    /**
     * The cart's own + and − change a dish's portions with the total; the confirm screen orders the portions
     * paid for, and a dish taken back to none leaves the cart.
     */
    @Test
    public void theCartCountsPortions() {
        String owner = newPhone();
        String name = "赵家小馆" + owner;
        openKitchen(owner, name, "韭菜盒子", "6");
        MainActivity main = Screens.approve(R.id.setting_rela113, KitchenManageListActivity.class, KitChenManageDetailActivity.class, name);
        CookhouseListActivity list = kitchens(main);
        waitFor(list, name);
        Screens.clickInRow(list, name, R.id.text_content_view);
        CookHouseDetailActivity detail = next(list, CookHouseDetailActivity.class);
        waitUntil("the dishes", () -> shows(detail, "韭菜盒子"));
        Screens.clickInRow(detail, "韭菜盒子", R.id.ib_add);
        Screens.clickInRow(detail, "韭菜盒子", R.id.ib_add);
        click(detail, R.id.tv_shopping);
        View cart = detail.findViewById(R.id.lv_food);
        // The cart lists the two portions added from the dish rows.
        assertEquals("2", portions(cart, "韭菜盒子"));
        rowShowing(cart, "韭菜盒子").findViewById(R.id.ib_add).performClick();
        assertEquals("3", portions(cart, "韭菜盒子"));
        // 3 × 6 gives ￥18.0, and after one − the total is 2 × 6 = ￥12.0.
        assertTrue(shows(detail, "￥18.0"));
        rowShowing(cart, "韭菜盒子").findViewById(R.id.ib_delete).performClick();
        assertEquals("2", portions(cart, "韭菜盒子"));
        assertTrue(shows(detail, "￥12.0"));

        click(detail, R.id.tv_pay);
        ChConfirmOrderActivity confirm = next(detail, ChConfirmOrderActivity.class);
        assertTrue(shows(confirm, "2份") && shows(confirm, "￥12.0"));

        // The cart belongs to detail, which stays alive under the confirm screen. Two − taps take
        // 2 portions to 0, and the row must then leave the list.
        rowShowing(cart, "韭菜盒子").findViewById(R.id.ib_delete).performClick();
        rowShowing(cart, "韭菜盒子").findViewById(R.id.ib_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, rowShowing(cart, "韭菜盒子"));
    }

    /**
     * Idles the main looper so posted updates reach the cart before its count is read.
     */
    private static String portions(View cart, String dish) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.widget.TextView) rowShowing(cart, dish).findViewById(R.id.tv_count)).getText().toString();
    }

    /** Turning the phone re-creates the kitchen's own screen with one page in it, not a new order list over the page shown. */
    @Test
    public void theKitchenScreenOutlivesTurningThePhone() {
        String owner = newPhone();
        openKitchen(owner, "周家小厨" + owner, "馄饨", "10");
        CookhouseListActivity list = kitchens(com.eltetia.cloud.chat.ChatCase.switchTo(owner));
        waitUntil("my kitchen", () -> Screens.shown(list, R.id.ll_my_ch_info) != null);
        Screens.clickShown(list, R.id.ll_my_ch_info);
        // Building the controller from the Intent that the list started gives a controller that
        // recreate can use.
        org.robolectric.android.controller.ActivityController<ChMerchantOrdersAndInfoActivity> own =
                org.robolectric.Robolectric.buildActivity(ChMerchantOrdersAndInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        click(own.get(), R.id.tv_my_info);
        // recreate works as a configuration change. The fragment manager restores the shown page,
        // and exactly one fragment must sit in fl_content.
        own.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, own.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_content).count());
    }

    /** The new kitchen's own screen, put away before its kitchen comes back on a slow network, shows its order list on return. */
    @Test
    public void theKitchenScreenPutAwayWhileLoadingShowsItsOrdersOnReturn() {
        MerchantDetailInfoActivity form = sendKitchenForm(newPhone(), "吴家小厨" + newPhone());
        org.robolectric.android.controller.ActivityController<ChMerchantOrdersAndInfoActivity> own;
        // While the test holds the server's store lock, the screen is set up and stopped. The
        // kitchen's reply can therefore only arrive after the screen is stopped.
        synchronized (com.eltetia.cloud.newmian.HomeCase.field(server, "store")) { // the server answers no request meanwhile
            own = org.robolectric.Robolectric.buildActivity(ChMerchantOrdersAndInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup();
            own.pause().stop(); // the home key
        }
        // The order list is added while the screen is stopped. Restarting it must then bring that
        // fragment to resumed.
        waitUntil("the kitchen's reply", () -> own.get().getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        own.restart().start().resume();
        assertTrue(own.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).isResumed());
    }

    /** A dish's price that is no number (a lone point) is refused with the price's toast, and the dish is not sent. */
    @Test
    public void aDishPriceMustBeANumber() {
        ChMerchantOrdersAndInfoActivity own = openKitchen(newPhone(), "孙家灶" + newPhone(), "豆腐脑", "5");
        click(own, R.id.tv_edit_foods);
        FoodListActivity foods = next(own, FoodListActivity.class);
        click(foods, R.id.ll_add_cookhouse);
        AddFoodActivity add = next(foods, AddFoodActivity.class);
        Screens.pickPicture(add, R.id.ib_add_cover);
        type(add, R.id.et_food_name, "油条");
        // A lone point can be typed into the field but is not a number, so the price check must
        // reject it.
        type(add, R.id.et_food_price, ".");
        type(add, R.id.et_food_dosing, "面粉");
        click(add, R.id.tv_edit);
        assertEquals("请填写菜的价格,在0.01到999999.99之间", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** The kitchen's form checks its fields in order, takes at most four cuisines, and sends nothing while one is missing. */
    @Test
    public void kitchenFormChecks() {
        // Same path as sendKitchenForm, but each send is tried before its field is filled. Each
        // toast names the first field still missing, in the order name, start time, good food,
        // cuisine, description.
        neighbourKitchen();
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        CookhouseListActivity list = kitchens(main);
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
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
            // Four cuisines are accepted, and the fifth is refused with the limit's toast.
            clickText(form, c);
        }
        clickText(form, "浙菜");
        assertEquals("最多只能选择4种", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_comfirm);
        assertEquals("请输入厨房简介", ShadowToast.getTextOfLatestToast());
        // Nothing was started, and the server's copy of this user's kitchen holds no 小厨, so no
        // form was sent.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
        String kept = get("otherServer-api/findKitchen/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, !kept.contains("小厨"));
    }
}
