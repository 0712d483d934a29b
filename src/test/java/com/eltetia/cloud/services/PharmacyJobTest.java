package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.clickText;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.popup;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.AddDrugsActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.MainPharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.MyPharmcyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PhaemcyEveluteActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.OpenHomePharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDrugsManageActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyManageActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmcyOrderAddActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharorderResultActivity;
import com.eltetia.cloud.ui.activity.setting.information.HotelManageListActivity;
import com.eltetia.cloud.ui.activity.setting.information.PharmacyAuditDeatailActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The local pharmacy (药店), opened by a pharmacist and bought from by a neighbour. */
public class PharmacyJobTest extends AppTestCase {

    /** A neighbour's pharmacy, passed earlier, as its form sent it: the list shows, and with it the 药店入驻 entry. */
    private static void neighbourPharmacy() {
        Screens.neighbour("addPharmacy", "{\"userId\":900501,\"pharmacyName\":\"仁心药房\",\"tips\":\"医保可用\",\"content\":\"二十四小时\","
                + "\"address\":\"东城区\",\"province\":0,\"city\":1,\"district\":1,\"picture\":\"image/drugs/a.jpg\",\"lat\":39.915,\"lon\":116.404}", 2);
    }

    /** 户外 → 药店. */
    private static MainPharmacyActivity pharmacies(MainActivity main) {
        outdoor(main);
        click(main, R.id.popup_homestep11);
        return next(main, MainPharmacyActivity.class);
    }

    /**
     * As a new user: 药店入驻 from the list header, the pharmacy's form (name first; photos needed), 立即开业 with its
     * licence uploaded, then 药品管理 adds a drug.
     */
    private static String openPharmacy(String name, String drug, String price) {
        neighbourPharmacy();
        String phone = newPhone();
        MainPharmacyActivity list = pharmacies(registerAndLogin(phone, "abc12345"));
        waitFor(list, "仁心药房");
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomePharmacyActivity form = next(list, OpenHomePharmacyActivity.class);
        click(form, R.id.btn_pharmacycomfire);
        assertEquals("药店名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.openpharmacy_text1, name);
        click(form, R.id.pharmacyadress_tv);
        Screens.pickRegion();
        type(form, R.id.et_pharmacytip, "夜间可送药");
        type(form, R.id.et_pharmacycontent, "社区药房，常用药齐全");
        click(form, R.id.btn_pharmacycomfire);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        Screens.addPhoto(form, R.id.openpharmacy_text4);
        click(form, R.id.btn_pharmacycomfire);
        waitUntil("the pharmacy kept", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // 立即开业 asks for the licence, which the platform reviews before the pharmacy is offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        UploadCardPictureActivity licence = next(form, UploadCardPictureActivity.class);
        Screens.addPhoto(licence, R.id.ib_add_cover);
        click(licence, R.id.btn_uploadcomfirm);
        waitUntil("the licence uploaded", () -> shadowOf(licence).peekNextStartedActivity() != null);
        PharmacyManageActivity manage = next(licence, PharmacyManageActivity.class);
        String kept = Screens.get("otherServer-api/findPharmacy/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"pharmacyName\":\"" + name + "\"") && kept.contains("\"licence\":\"image/"));

        waitUntil("the pharmacy's own page", () -> Screens.shown(manage, R.id.tv_pharmacymanage) != null && shows(manage, name));
        Screens.clickShown(manage, R.id.tv_pharmacymanage);
        PharmacyDrugsManageActivity drugs = next(manage, PharmacyDrugsManageActivity.class);
        click(drugs, R.id.btn_adddrugs);
        AddDrugsActivity add = next(drugs, AddDrugsActivity.class);
        type(add, R.id.ed_drugsname, drug);
        for (int choice : new int[] {R.id.text_drugstype, R.id.text_drugsnatureType, R.id.text_drugscompany, R.id.text_drugsnumber}) {
            click(add, choice);
            popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
        type(add, R.id.ed_drugsspecifications, "0.3g*20粒");
        type(add, R.id.ed_drugsprice, price);
        type(add, R.id.ed_drugscontent, "解热镇痛");
        Screens.addPhoto(add, R.id.ib_add_cover);
        click(add, R.id.btn_drugscomfire);
        waitUntil("the drug added", add::isFinishing);
        return phone;
    }

    /**
     * Two of a drug in the cart, a look at another kind of drugs and back, then one more of it: the cart holds
     * three of it, at three times its price.
     */
    @Test
    public void cartKeepsItsDrugsAcrossKinds() {
        String name = "安康药房" + newPhone();
        long shopId = Screens.neighbour("addPharmacy", "{\"userId\":900502,\"pharmacyName\":\"" + name + "\",\"tips\":\"医保可用\","
                + "\"content\":\"社区药房\",\"address\":\"东城区\",\"province\":0,\"city\":1,\"district\":1,\"picture\":\"image/drugs/a.jpg\","
                + "\"lat\":39.915,\"lon\":116.404}", 2);
        send("POST", "otherServer-api/addPharmacyDrugs", "{\"userId\":900502,\"pharmacyId\":" + shopId + ",\"name\":\"板蓝根颗粒\",\"cost\":5,"
                + "\"prescriptionType\":0,\"natureType\":0,\"specifications\":\"10g*20袋\",\"picture\":\"image/drugs/b.jpg\"}");
        MainPharmacyActivity list = pharmacies(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, name);
        clickText(list, name);
        PharmacyDetailActivity shop = next(list, PharmacyDetailActivity.class);
        waitUntil("板蓝根颗粒", () -> shows(shop, "板蓝根颗粒")); // not waitFor: its scrolling would take 西药 out of sight
        Screens.clickInRow(shop, "板蓝根颗粒", R.id.ib_add);
        Screens.clickInRow(shop, "板蓝根颗粒", R.id.ib_add);
        clickText(shop, "西药");
        waitUntil("no 西药 there", () -> !shows(shop, "板蓝根颗粒"));
        clickText(shop, "中西成药");
        waitFor(shop, "板蓝根颗粒");
        Screens.clickInRow(shop, "板蓝根颗粒", R.id.ib_add);
        assertTrue(shows(shop, "￥15.0"));
    }

    /** 满额配送 with a lone "." as its 起送价格: the form asks for the price and stays open. */
    @Test
    public void formAsksForAPriceThatIsNoNumber() {
        neighbourPharmacy();
        MainPharmacyActivity list = pharmacies(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "仁心药房");
        waitUntil("the header", () -> Screens.shown(list, R.id.ll_add_cookhouse) != null);
        Screens.clickShown(list, R.id.ll_add_cookhouse);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomePharmacyActivity form = next(list, OpenHomePharmacyActivity.class);
        type(form, R.id.openpharmacy_text1, "济世药房");
        click(form, R.id.openpharmacy_text7);
        Screens.turn(R.id.search_degrees_populistview, 1, R.id.search_degrees_popuconfirm_submit);
        type(form, R.id.edit_pharmacyprice, ".");
        click(form, R.id.btn_pharmacycomfire);
        assertEquals("请输入起送价格", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * A pharmacy opened through its screens is offered only once an administrator passes it; a neighbour
     * then buys two of its drug and one of another for a delivery time, is held at the payment screen, and 我的订单 shows
     * the unpaid order with the pharmacy, the drug, its count and the total.
     */
    @Test
    public void buyAtAPharmacy() {
        String name = "康宁药房" + newPhone();
        String pharmacist = openPharmacy(name, "布洛芬缓释胶囊", "7.6");
        // a second drug of hers, as her 添加药品 posts it
        long pharmacyId = com.google.gson.JsonParser.parseString(Screens.get("otherServer-api/findPharmacy/"
                + SharedPreferencesControl.getInstance().getUserId())).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addPharmacyDrugs", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"pharmacyId\":" + pharmacyId + ",\"name\":\"维生素C片\",\"cost\":4.5,\"prescriptionType\":0,\"natureType\":0,"
                + "\"specifications\":\"100片\",\"picture\":\"image/drugs/c.jpg\"}");
        MainActivity neighbour = registerAnother(newPhone(), "abc12345");
        MainPharmacyActivity before = pharmacies(neighbour);
        waitFor(before, "仁心药房");
        assertFalse("not reviewed yet", Screens.scrollsTo(before, name));

        MainActivity main = Screens.approve(R.id.setting_rela112, HotelManageListActivity.class, PharmacyAuditDeatailActivity.class, name);
        MainPharmacyActivity list = pharmacies(main);
        waitFor(list, name);
        clickText(list, name);
        PharmacyDetailActivity shop = next(list, PharmacyDetailActivity.class);
        click(shop, R.id.collection_view);
        waitUntil("collected", () -> shop.findViewById(R.id.collection_im).isSelected());
        // the list, not read again, opens the page uncollected: 收藏 there again keeps the one collect
        clickText(list, name);
        PharmacyDetailActivity reopened = next(list, PharmacyDetailActivity.class);
        click(reopened, R.id.collection_view);
        waitUntil("collected again", () -> reopened.findViewById(R.id.collection_im).isSelected());
        reopened.finish();
        click(shop, R.id.tv_pay);
        assertEquals("请选择先选择药品", ShadowToast.getTextOfLatestToast());
        waitFor(shop, "布洛芬缓释胶囊");
        Screens.clickInRow(shop, "布洛芬缓释胶囊", R.id.ib_add);
        Screens.clickInRow(shop, "布洛芬缓释胶囊", R.id.ib_add);
        waitFor(shop, "维生素C片");
        Screens.clickInRow(shop, "维生素C片", R.id.ib_add);
        // 2 x 7.6 + 4.5 is 19.7, not a cent less, on the cart and on the order screen it goes to
        assertTrue(shows(shop, "￥19.7"));
        click(shop, R.id.tv_pay);
        PharmcyOrderAddActivity order = next(shop, PharmcyOrderAddActivity.class);
        assertEquals("19.7", ((android.widget.TextView) order.findViewById(R.id.tv_money_all)).getText().toString());
        click(order, R.id.tv_comfirm);
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        click(order, R.id.send_time);
        String date = com.eltetia.cloud.newmian.HomeCase.pickLaterDate();
        assertEquals(date, ((android.widget.TextView) order.findViewById(R.id.send_time)).getText().toString());
        click(order, R.id.tv_comfirm);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast()); // 药店配送 needs where to deliver
        click(order, R.id.noaddress_rela);
        com.eltetia.cloud.games.PartnerBuyTest.addAndPick(order);
        click(order, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent paying = shadowOf(order).peekNextStartedActivity();
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        assertEquals(27, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(19.7, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // Not paid: back from the payment screen, the buyer's orders show it.
        shadowOf(order).receiveResult(paying, Activity.RESULT_CANCELED, null);
        MyPharmcyActivity mine = next(order, MyPharmcyActivity.class);
        waitFor(mine, name);
        assertTrue(shows(mine, "布洛芬缓释胶囊"));
        assertTrue(shows(mine, "19.7"));
        assertTrue(shows(mine, "0.3g*20粒"));
        assertTrue(shows(mine, "共计3件商品"));

        // the buyer cancels the unpaid order: the list read again shows it cancelled
        clickText(mine, "取消订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the cancelled order", () -> shows(mine, "用户已取消"));

        // 再次购买 on the cancelled order orders its drugs anew (not a payment of the cancelled order): a second order
        clickText(mine, "再次购买");
        waitUntil("the order form", () -> shadowOf(mine).peekNextStartedActivity() != null);
        PharmcyOrderAddActivity again = next(mine, PharmcyOrderAddActivity.class);
        assertTrue(shows(again, "布洛芬缓释胶囊"));
        waitUntil("my address", () -> ((android.widget.TextView) again.findViewById(R.id.adress_tv)).length() > 0);
        click(again, R.id.send_time);
        com.eltetia.cloud.newmian.HomeCase.pickLaterDate();
        click(again, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(19.7, next(again, PayMethodActivity.class).getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // The pharmacist scans the buyer's voucher (核销码管理); unpaid it is refused, paid it passes once.
        String voucher = Screens.voucher("otherServer-api/findPharmacyOrderList/" + SharedPreferencesControl.getInstance().getUserId()
                + "/1/-1/1/10", "verificationType", "jiamenkouPharmacy");
        MainPharmacyActivity own = pharmacies(com.eltetia.cloud.chat.ChatCase.switchTo(pharmacist));
        waitUntil("the owner's header", () -> Screens.shown(own, R.id.ll_my_ch_info) != null);
        Screens.clickShown(own, R.id.ll_my_ch_info);
        PharmacyManageActivity manage = next(own, PharmacyManageActivity.class);
        waitUntil("核销码管理", () -> Screens.shown(manage, R.id.tv_xzingmanage) != null && shows(manage, name));
        assertEquals("验证失败 订单未支付", Screens.scan(manage, R.id.tv_xzingmanage, voucher, PharorderResultActivity.class));
        String wrong = voucher.replaceFirst("^\\d+", "1");
        assertEquals("验证失败 核销码不正确", Screens.scan(manage, R.id.tv_xzingmanage, wrong, PharorderResultActivity.class));
        long id = Long.parseLong(voucher.split(",")[1]);
        appserver.Records.change(server, "PharmacyOrder", id, "{\"paymentStatus\":1}"); // the test's own payment
        assertEquals("验证通过", Screens.scan(manage, R.id.tv_xzingmanage, voucher, PharorderResultActivity.class));
        assertEquals("验证失败 订单已核销或已关闭", Screens.scan(manage, R.id.tv_xzingmanage, voucher, PharorderResultActivity.class));

        // the buyer rates the checked order once: 待评价, then 已完成 without 评价
        MainPharmacyActivity back = pharmacies(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver));
        // read again, the pharmacy he collected on its page opens as collected
        waitFor(back, name);
        clickText(back, name);
        assertTrue(next(back, PharmacyDetailActivity.class).findViewById(R.id.collection_im).isSelected());
        click(back, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        MyPharmcyActivity orders = next(back, MyPharmcyActivity.class);
        waitFor(orders, "待评价");
        clickText(orders, "评价");
        PhaemcyEveluteActivity rate = next(orders, PhaemcyEveluteActivity.class);
        click(rate, R.id.hometitle_right);
        waitUntil("rated", rate::isFinishing);
        waitUntil("the order closed", () -> shows(orders, "已完成") && !shows(orders, "待评价"));
        assertFalse(shows(orders, "评价"));

        // 收藏 lists the pharmacy collected on its page, by name, and opens it
        click(orders, R.id.hometitle_right);
        PharmacyCollectActivity collected = next(orders, PharmacyCollectActivity.class);
        waitFor(collected, name);
        assertEquals("listed once", 1, Screens.shownTimes(collected, name));
        clickText(collected, name);
        waitUntil("its page", () -> shadowOf(collected).peekNextStartedActivity() != null);
        PharmacyDetailActivity again2 = next(collected, PharmacyDetailActivity.class);
        waitFor(again2, "布洛芬缓释胶囊");
        assertTrue(again2.findViewById(R.id.collection_im).isSelected());
    }
}
