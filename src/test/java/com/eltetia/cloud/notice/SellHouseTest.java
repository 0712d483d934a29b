/*
 * Robolectric tests that drive the house-for-sale screens through the app's own UI and its server:
 * sellers publish through the real form, and buyers find, order and try to pay. The private
 * helpers nest inside one another: publish calls form, form calls title and region, and the tests
 * call publish first, while the seller's session is current, before a second user is registered to
 * buy. Screens that return results, such as the compound selector, the title input, the photo
 * picker and the wallet password, have their result passed back by hand through receiveResult.
 * Tests wait on the asynchronous lists with waitUntil before reading rows.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.homeblog.PublishBlogTest;
import com.eltetia.cloud.homestep.OpenSupermarketTest;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogDetailActivity;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.InputTitleActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainSellhouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishSellHouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellHouseOrderActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellOrderDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellingorderActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A house for sale, from the hub's 房屋出售 tab. The seller picks the compound (小区) from the map's search of
 * the compounds near him (the committee he created is one), fills the form and publishes; a buyer finds the house,
 * orders it and is held at the payment (orderType 32), which never completes. Rentals and wanted-to-rent posts are not listed.
 */
public class SellHouseTest extends AppTestCase {

    /**
     * Publishes under a fixed committee name, then follows the listing twice: once from the
     * seller's shared life-circle post, and once from the hub's list as a second user who orders
     * it.
     */
    @Test
    public void aHouseForSaleIsListedAndTheBuyerIsHeldAtPayment() {
        MainActivity seller = registerAndLogin(newPhone(), "abc12345");
        publish(seller, "翠湖花园居委会");
        // the listing, shared to the seller's life circle, opens the sale page from the post
        ListView posts = PublishBlogTest.openLifeCircle(seller).findViewById(R.id.mainblog_xlist);
        // The life circle loads asynchronously, so rowShowing returns null until a row containing
        // the title is on screen.
        waitUntil("the shared listing", () -> rowShowing(posts, t -> t.contains("阳光花园两居室出售")) != null);
        tap(rowShowing(posts, t -> t.contains("阳光花园两居室出售")));
        // The list's context is the life-circle activity itself, and next needs it to read the
        // post detail that the tap started.
        HomeBlogDetailActivity post = next((android.app.Activity) posts.getContext(), HomeBlogDetailActivity.class);
        waitUntil("the shared listing's card", () -> post.findViewById(R.id.sharecontent_rela).isShown());
        click(post, R.id.sharecontent_rela);
        // Reaching the sale page is the check here; the activity itself is not used.
        next(post, SellhouseDetailActivity.class);

        // A rental and a wanted-to-rent post, as their posters' apps keep them, are no houses for sale.
        String rental = "阳光花园单间出租" + System.nanoTime() % 10000, wanted = "求租阳光花园一居" + System.nanoTime() % 10000;
        // The nanoTime suffix, below 10000, makes these titles differ from run to run, so the
        // assertion below concerns this run's two posts only.
        Screens.postHouse(1, rental);
        Screens.postHouse(2, wanted);
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        // Tab index 5 is the one that starts MainSellhouseActivity, as every test here relies on.
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        ListView houses = list.findViewById(R.id.xlist_sellhouse);
        waitUntil("the house in the list", () -> Screens.shows(houses, "阳光花园两居室出售"));
        assertFalse(Screens.shows(houses, rental) || Screens.shows(houses, wanted));
        // The title is fixed, so several rows may carry it; the loop takes the first. The
        // waitUntil above guarantees one exists, otherwise get would throw past the end.
        int at = 0;
        while (!Screens.rows(houses).get(at).contains("阳光花园两居室出售")) at++;
        tap(rowAt(houses, at));
        SellhouseDetailActivity detail = next(list, SellhouseDetailActivity.class);
        waitUntil("the house's details", () -> ((TextView) detail.findViewById(R.id.rentingdetail_title)).getText().toString().equals("阳光花园两居室出售"));
        click(detail, R.id.sellingtv_pay);
        SellingorderActivity order = next(detail, SellingorderActivity.class);
        waitUntil("the price", () -> ((TextView) order.findViewById(R.id.housepaymoney_text)).getText().toString().equals("260.0"));
        type(order, R.id.memberphone_edit, "13912345678");
        click(order, R.id.btn_ordercomfire);
        // The order screen finishes once the order is accepted; its started intent is read raw so
        // that its extras can be checked without opening the payment screen.
        waitUntil("the order", order::isFinishing);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(32, pay.getIntExtra("orderType", 0));
    }

    /**
     * The publish button checks the fields in a fixed order (title, region, then compound), and
     * each toast appears only once the fields before it are filled.
     */
    @Test
    public void theSellFormAsksForWhatIsMissingInOrder() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        click(list, R.id.img_publish_sell);
        PublishSellHouseActivity publish = next(list, PublishSellHouseActivity.class);
        click(publish, R.id.publishrenting_btn);
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        title(publish);
        click(publish, R.id.publishrenting_btn);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        region(publish);
        click(publish, R.id.publishrenting_btn);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 我的 → 卖房订单: a buyer's order of a house for sale is kept from the house, at its price and 待支付 (the payment
     * refused leaves it so), in the buyer's list and under the seller's 我是卖家; the buyer's row opens its detail.
     */
    @Test
    public void theSaleOrderIsListedToTheBuyerAndTheSellerAwaitingPayment() {
        // A five-digit nanoTime suffix gives each run its own compound, so rowOf picks this run's
        // house and not an older one with the shared title.
        String compound = "明月居委会" + System.nanoTime() % 100000, sellerPhone = newPhone();
        publish(registerAndLogin(sellerPhone, "abc12345"), compound);
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        ListView houses = list.findViewById(R.id.xlist_sellhouse);
        waitUntil("the house in the list", () -> Screens.shows(houses, compound));
        // rowOf returns the index of the row showing the compound; rowAt turns that index into the
        // row view to tap.
        tap(rowAt(houses, SecondHandTest.rowOf(houses, compound)));
        SellhouseDetailActivity detail = next(list, SellhouseDetailActivity.class);
        // Any non-empty title will do here, since every listing carries the same fixed title.
        waitUntil("the house's details", () -> ((TextView) detail.findViewById(R.id.rentingdetail_title)).getText().length() > 0);
        click(detail, R.id.sellingtv_pay);
        SellingorderActivity order = next(detail, SellingorderActivity.class);
        waitUntil("the price", () -> ((TextView) order.findViewById(R.id.housepaymoney_text)).getText().toString().equals("260.0"));
        type(order, R.id.memberphone_edit, "13912345678");
        click(order, R.id.btn_ordercomfire);
        waitUntil("the order", order::isFinishing);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        click(pay, R.id.recharger_item3);
        click(pay, R.id.recharger_next_btn);
        // The dialog is captured right after the click, while it shows, so the wait below watches
        // that same dialog until the server's answer closes it.
        android.app.Dialog paying = ShadowDialog.getLatestDialog();
        waitUntil("the payment server's answer", () -> !paying.isShowing());
        // The payment screen still open means nothing was paid, so the order stays 待支付.
        assertFalse(pay.isFinishing());

        SellHouseOrderActivity bought = orders(hub);
        ListView rows = bought.findViewById(R.id.rentingorder_list);
        waitUntil("the buyer's order", () -> Screens.shows(rows, compound));
        View row = rowAt(rows, SecondHandTest.rowOf(rows, compound));
        // The check is by prefix, so the last text matches whatever remaining time follows "还剩余：",
        // with the two spaces kept exactly.
        shows(row, compound, "3号楼2单元501室", "260.0万元", "待支付  还剩余：");
        tap(row);
        SellOrderDetailActivity opened = next(bought, SellOrderDetailActivity.class);
        // The detail prefixes the compound with "小区名称：", so the comparison includes it.
        waitUntil("the order's detail", () -> ((TextView) opened.findViewById(R.id.name_community)).getText().toString().equals("小区名称：" + compound));
        assertEquals("260.0", ((TextView) opened.findViewById(R.id.housepaymoney_text)).getText().toString());
        // Unpaid: the pay control with its word, and neither 房屋下单 nor 解除订单.
        assertTrue(opened.findViewById(R.id.btn_ordercomfire).isShown());
        assertEquals("支付", ((TextView) opened.findViewById(R.id.btn_ordercomfire)).getText().toString());
        assertFalse(opened.findViewById(R.id.btn_orderxufei).isShown() || opened.findViewById(R.id.btn_orderjiechu).isShown());
        // Its 支付 pays it as the sale order it is, as the list's 立即支付 does.
        click(opened, R.id.btn_ordercomfire);
        PayMethodActivity payOpened = next(opened, PayMethodActivity.class);
        // The detail's pay control starts the payment with the same orderType 32 that the order
        // screen used.
        assertEquals(32, payOpened.getIntent().getIntExtra("orderType", 0));
        assertEquals(17, payOpened.getIntent().getIntExtra("payType", 0));

        // Switching to the seller's phone makes the same navigation open the seller's orders;
        // rela2 then selects 我是卖家, where the seller's rows appear.
        SellHouseOrderActivity sold = orders(Screens.hub(ChatCase.switchTo(sellerPhone)));
        click(sold, R.id.rela2);
        ListView soldRows = sold.findViewById(R.id.rentingorder_list);
        waitUntil("the seller's order", () -> Screens.shows(soldRows, compound));
        View soldRow = rowAt(soldRows, SecondHandTest.rowOf(soldRows, compound));
        shows(soldRow, compound, "3号楼2单元501室", "260.0万元", "待支付  还剩余：");
    }

    /** 钱包 → back from its password screen: nothing is paid, so the payment screen stays for the order. */
    @Test
    public void backFromTheWalletPasswordLeavesTheSaleOrderToPay() {
        String compound = "清风居委会" + System.nanoTime() % 100000;
        publish(registerAndLogin(newPhone(), "abc12345"), compound);
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        ListView houses = list.findViewById(R.id.xlist_sellhouse);
        waitUntil("the house in the list", () -> Screens.shows(houses, compound));
        tap(rowAt(houses, SecondHandTest.rowOf(houses, compound)));
        SellhouseDetailActivity detail = next(list, SellhouseDetailActivity.class);
        waitUntil("the house's details", () -> ((TextView) detail.findViewById(R.id.rentingdetail_title)).getText().length() > 0);
        click(detail, R.id.sellingtv_pay);
        SellingorderActivity order = next(detail, SellingorderActivity.class);
        waitUntil("the price", () -> ((TextView) order.findViewById(R.id.housepaymoney_text)).getText().toString().equals("260.0"));
        type(order, R.id.memberphone_edit, "13912345678");
        click(order, R.id.btn_ordercomfire);
        waitUntil("the order", order::isFinishing);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        // Choosing the wallet leads to the password screen instead of the payment server.
        click(pay, R.id.recharger_item1);   // 钱包
        click(pay, R.id.recharger_next_btn);
        PayNoInfoActivity password = next(pay, PayNoInfoActivity.class);
        click(password, R.id.hometitle_fanhui);
        // Robolectric does not deliver activity results on its own; this hands the password
        // screen's result code and intent to the payment screen, as going back would.
        shadowOf(pay).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertFalse(pay.isFinishing());
    }

    /** 更多 → 完成 closes the panel and the dim background over the list with it. */
    @Test
    public void theMorePanelsDoneUncoversTheList() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        // type_rela5 opens the 更多 panel; its 完成 button being shown proves the panel opened.
        click(list, R.id.type_rela5);
        assertTrue(list.findViewById(R.id.more_okbtn).isShown());
        click(list, R.id.more_okbtn);
        assertFalse(list.findViewById(R.id.more_okbtn).isShown());
        assertFalse(list.findViewById(R.id.background_rela).isShown());
    }

    /** The row shows a text starting with each of these. */
    private static void shows(View row, String... texts) {
        // shownText yields a shown text passing the prefix test, or null; the message lists all of
        // the row's texts to show what was there instead.
        for (String t : texts) assertNotNull(t + " in " + Screens.texts(row), shownText(row, s -> s.startsWith(t)));
    }

    /** 需求汇 → 我的 → 卖房订单. */
    private static SellHouseOrderActivity orders(NoticeDetailActivity hub) {
        // hometitle_qita on the hub opens 我的, where rl_sellhousemanage leads to the sale orders.
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_sellhousemanage);
        return next(mine, SellHouseOrderActivity.class);
    }

    /** 房屋出售 → 发布: the seller's house, 260 万元, in the compound of the committee he creates, published from its form. */
    private static void publish(MainActivity seller, String compound) {
        // The committee is created first so that its compound is among those the selector finds
        // near the seller.
        OpenSupermarketTest.createCommittee(seller, compound);
        PublishSellHouseActivity publish = form(Screens.hub(seller));
        click(publish, R.id.home_name_tv);
        HomeSelectorActivity compounds = next(publish, HomeSelectorActivity.class);
        ListView found = compounds.findViewById(R.id.list_view);
        waitUntil("the compounds near me", () -> Screens.shows(found, compound));
        int row = 0;
        while (!Screens.rows(found).get(row).startsWith(compound + "|")) row++;
        tap(rowAt(found, row));
        // The selector's chosen compound reaches the form only through this hand-delivered result,
        // which the next line checks.
        shadowOf(publish).receiveResult(compounds.getIntent(), shadowOf(compounds).getResultCode(), shadowOf(compounds).getResultIntent());
        assertEquals(compound, ((TextView) publish.findViewById(R.id.home_name_tv)).getText().toString());
        type(publish, R.id.input_01, "3");
        type(publish, R.id.input_02, "2");
        type(publish, R.id.input_03, "501");
        type(publish, R.id.residence_tv, "2");
        type(publish, R.id.livingRoom_tv, "1");
        type(publish, R.id.toilet_tv, "1");
        // Each of these five fields opens a picker popup; confirming at once keeps the picker's
        // preselected value.
        for (int id : new int[]{R.id.creathouse_type, R.id.creathouse_louceng, R.id.creathouse_position, R.id.creathouse_zhuangxiu, R.id.creatlookhouse_time}) {
            click(publish, id);
            Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
        type(publish, R.id.edit_houseallsize, "18");
        type(publish, R.id.home_size_tv, "89");
        type(publish, R.id.creathouse_money, "260");
        type(publish, R.id.edit_sellowner, "李明");
        click(publish, R.id.creat_img);
        // The photo picker is not run: its start is answered with IMGADD_BACK, one photo under
        // imgurl and finishaddlist, and an empty deleurl list.
        ArrayList<String> photos = new ArrayList<>(List.of(Screens.photo()));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), PictureAddActivity.IMGADD_BACK,
                new Intent().putStringArrayListExtra("imgurl", photos).putStringArrayListExtra("finishaddlist", photos)
                        .putStringArrayListExtra("deleurl", new ArrayList<>()));
        click(publish, R.id.publishrenting_btn);
        // The form finishes once the server accepts the listing; callers rely on this before
        // searching for it.
        waitUntil("the listing published", publish::isFinishing);
    }

    /** 房屋出售 → 发布: the form with its title and region given, as the seller enters them. */
    private static PublishSellHouseActivity form(NoticeDetailActivity hub) {
        // Title and region are filled, leaving the compound and the rest to publish.
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        click(list, R.id.img_publish_sell);
        PublishSellHouseActivity publish = next(list, PublishSellHouseActivity.class);
        title(publish);
        region(publish);
        return publish;
    }

    private static void title(PublishSellHouseActivity publish) {
        click(publish, R.id.creat_title);
        InputTitleActivity title = next(publish, InputTitleActivity.class);
        type(title, R.id.et_cmnotice, "阳光花园两居室出售");
        click(title, R.id.hometitle_qita);
        shadowOf(publish).receiveResult(title.getIntent(), shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
    }

    /**
     * Fixed wheel positions for the first two wheels, then the popup's confirm; the test does not
     * depend on which place they name.
     */
    private static void region(PublishSellHouseActivity publish) {
        click(publish, R.id.creat_area);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** A house's page: its list of houses for sale, asked again once the device's place is known, shows each house once. */
    @Test
    public void theHousePagesListShowsEachHouseOnce() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        String title = "翠湖花园三居室出售" + System.nanoTime() % 10000;
        // A per-run title, so the counting below sees only this run's house.
        Screens.postHouse(0, title);
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        ListView houses = list.findViewById(R.id.xlist_sellhouse);
        waitUntil("the house in the list", () -> Screens.shows(houses, title));
        tap(rowAt(houses, SecondHandTest.rowOf(houses, title)));
        SellhouseDetailActivity detail = next(list, SellhouseDetailActivity.class);
        ListView near = detail.findViewById(R.id.detail_xlist);
        // The page asks for its list again once the place is known, so the wait lasts at least two
        // seconds after opening and until nothing is busy, giving a second answer the chance to
        // add duplicate rows.
        long asked = System.currentTimeMillis();
        waitUntil("the house page's list", () -> Screens.shows(near, title) && System.currentTimeMillis() > asked + 2000 && !busy());
        // Exactly one row may contain the title; two would mean the second answer was appended to
        // the first.
        assertEquals(1, Screens.rows(near).stream().filter(r -> r.contains(title)).count());
    }
}
