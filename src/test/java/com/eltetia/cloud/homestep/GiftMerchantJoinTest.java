package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGiftBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.BuisnessJoinFinishActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ChooseGiftCoverActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSConfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftBuisnessJoinActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftFS_ComfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftFloorDetailGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftFloorOrderDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftShopFloorManegeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftStoreDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyGiftBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyGiftFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.SF_ChangeDeliverGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.SF_DeliveryListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.SF_ViewLogisticsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorGiftActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Sf_GiftGoondsListActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.GiftBusinessManageListActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** 礼尚往来 → menu → 商家入驻: the merchant's data, licence and cover go to the server; the shop's gifts. */
public class GiftMerchantJoinTest extends AppTestCase {

    /**
     * The merchant's data, licence and cover are kept; the mall's menu then offers the shop's management instead of
     * 商家入驻, a gift published from the joined screen is the shop's, and once approved its page names the shop, whose
     * own page lists it; 收藏 there collects the shop, as the page shows when reopened, and a second tap takes it back.
     * A buyer orders it (paid: the test moves the order), sends it from his orders to a friend, who claims it with her
     * address; then the shop ships it (发货: courier searched by name, ship-from place, tracking number) and it moves to
     * 待收货; the shop's management holds its tabs side by side. Taken off sale (下架), the gift leaves the mall and
     * is counted 仅我可见. The friend's order reads when it was shipped, and its 查看物流, under the gift's picture, its
     * state, the courier, the number and the trace.
     */
    @Test
    public void merchantJoinsTheGiftMallAndItsGiftsNameTheShop() throws IOException {
        String buyerPhone = newPhone(), friendPhone = newPhone(), merchantPhone = newPhone();
        String[] friends = ChatCase.befriend(buyerPhone, friendPhone); // 阿明 the buyer, 小红 his friend
        GiftSendTest.addFlowers(registerAnother(newPhone(), "abc12345"));
        String shop = "花语礼品" + newPhone(), place = "花语苑" + newPhone().substring(7);
        double at = compoundNorth(place, 600);
        GiftBuisnessJoinActivity join = joinForm(registerAnother(merchantPhone, "abc12345"));
        TextView located = join.findViewById(R.id.openhotel_text2);
        waitUntil("the form's own place", () -> located.getText().length() > 0); // the device's fix
        type(join, R.id.opensfbusiness_text1, shop);
        pickRegion(join);
        click(join, R.id.openhotel_text2);
        pickPlace(join, place); // the shop stands elsewhere
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // while the form is filled
        type(join, R.id.adress_tv, "东长安街1号");
        type(join, R.id.openhotel_text4, "王花");
        type(join, R.id.openhotel_text41, "13912345678");
        Intent licence = started(join, R.id.idcard_cover);
        assertEquals(PictureAddActivity.class.getName(), licence.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("licence"));
        shadowOf(join).receiveResult(licence, PictureAddActivity.IMGADD_BACK, new Intent()
                .putStringArrayListExtra("imgurl", photos).putStringArrayListExtra("deleurl", new ArrayList<>())
                .putStringArrayListExtra("finishaddlist", new ArrayList<>()));
        Intent cover = started(join, R.id.cook_house_cover);
        assertEquals(ChooseGiftCoverActivity.class.getName(), cover.getComponent().getClassName());
        shadowOf(join).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("image_url", photo("cover")));
        click(join, R.id.agreenIv);

        click(join, R.id.btn_addgoodsmanage);
        waitUntil("the joined screen", () -> shadowOf(join).peekNextStartedActivity() != null);
        BuisnessJoinFinishActivity done = next(join, BuisnessJoinFinishActivity.class);
        assertTrue(done.getIntent().getLongExtra("businessid", 0) > 0);
        assertTrue(join.isFinishing());
        com.google.gson.JsonObject joined = OpenSupermarketTest.data(send("GET", "homeShop-shopCenter-api/findGiftMerchant/"
                + done.getIntent().getLongExtra("businessid", 0), null)); // kept at the place picked
        assertEquals(at, joined.get("lat").getAsDouble(), 1e-5);
        assertEquals(116.404, joined.get("lon").getAsDouble(), 1e-5);

        // The mall knows the merchant now: its menu leads to the shop's management.
        MainActivity merchant = Robolectric.buildActivity(MainActivity.class).setup().get(); // the app again, as the merchant
        Outdoor.open(merchant);
        managementInMenu(Outdoor.giftMall(merchant));

        // 添加商品: the gift is the shop's; approved, its page names the shop.
        String gift = "花语玫瑰" + newPhone();
        click(done, R.id.btn_addgoods);
        GiftSendTest.publish(next(done, AddGiftBusinessActivity.class), gift, "66");
        MainActivity admin = registerAnother(newPhone(), "abc12345");
        approveMerchant(admin, shop);
        GiftSendTest.approve(admin, gift);
        MainActivity buyer = ChatCase.switchTo(buyerPhone);
        Outdoor.open(buyer);
        ShopFloorHomeActivity gifts = Outdoor.giftMall(buyer);
        waitUntil("the gift in the mall", () -> GiftSendTest.find(gifts.getWindow().getDecorView(), gift) != null);
        GiftSendTest.clickText(gifts, gift);
        GiftFloorDetailGoodsActivity page = next(gifts, GiftFloorDetailGoodsActivity.class);
        waitUntil("the shop on the gift's page", () -> rowShowing(page.getWindow().getDecorView(), shop) != null);
        // 进店: the shop's own page lists the gift
        rowShowing(page.getWindow().getDecorView(), shop).findViewById(R.id.store_rela).performClick();
        GiftStoreDetailActivity store = next(page, GiftStoreDetailActivity.class);
        waitUntil("the gift on the shop's page", () -> GiftSendTest.find(store.getWindow().getDecorView(), gift) != null);
        // 收藏 on the gift's page collects its shop and a second tap takes it back; a reopened page shows what was kept
        ImageView mark = page.findViewById(R.id.floordetail_collect);
        click(page, R.id.floordetail_collect);
        waitUntil("the shop collected", () -> icon(mark) == R.mipmap.ld_btn_5015);
        click(page, R.id.floordetail_collect);
        waitUntil("the collect taken back", () -> icon(mark) == R.mipmap.ld_btn_5014);
        click(page, R.id.floordetail_collect);
        waitUntil("the shop collected again", () -> icon(mark) == R.mipmap.ld_btn_5015);
        GiftSendTest.clickText(gifts, gift);
        GiftFloorDetailGoodsActivity reopened = next(gifts, GiftFloorDetailGoodsActivity.class);
        ImageView kept = reopened.findViewById(R.id.floordetail_collect);
        waitUntil("the reopened page's collect", () -> icon(kept) == R.mipmap.ld_btn_5015);
        click(reopened, R.id.floordetail_collect);
        waitUntil("the collect taken back", () -> icon(kept) == R.mipmap.ld_btn_5014);
        GiftSendTest.clickText(gifts, gift);
        GiftFloorDetailGoodsActivity third = next(gifts, GiftFloorDetailGoodsActivity.class);
        waitUntil("the gift's page again", () -> rowShowing(third.getWindow().getDecorView(), shop) != null);
        assertEquals(R.mipmap.ld_btn_5014, icon(third.findViewById(R.id.floordetail_collect)));

        // 立即购买, held at the payment screen; paid (no payment completes here: the test moves the order to 待送出)
        click(page, R.id.tv_fgbuy);
        FSConfirmOrderActivity confirm = next(page, FSConfirmOrderActivity.class);
        click(confirm, R.id.fsconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        next(confirm, PayMethodActivity.class);
        long order = JsonParser.parseString(send("GET", "homeShop-goodsCenter-api/findUserOrdersList/" + friends[0] + "/1/-1/1/20", null))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":8}");

        // 我的 → 全部礼品订单 → 选择收礼好友: the gift goes to the friend, who is to claim it
        MyGiftFloorOrderActivity unsent = giftOrder(gifts, gift, "待送出");
        GiftSendTest.find(unsent.findViewById(R.id.xlv_order), "选择收礼好友").performClick(); // the buyer's one order
        ShopFloorGiftActivity receiver = next(unsent, ShopFloorGiftActivity.class);
        ExpandableListView groups = receiver.findViewById(R.id.send_allchart_expandble);
        groups.expandGroup(0);
        waitUntil("the friend", () -> rowShowing(groups, "小红") != null);
        rowShowing(groups, "小红").performClick(); // the row takes its own taps
        click(receiver, R.id.hometitle_qita);
        waitUntil("the gift sent", () -> shadowOf(receiver).peekNextStartedActivity() != null);
        next(receiver, ActivityChatToFriend.class).finish(); // the chat with her, which the gift's message reaches
        giftOrder(gifts, gift, "等待对方领取");
        MainActivity friend = ChatCase.switchTo(friendPhone);
        Outdoor.open(friend);
        MyGiftFloorOrderActivity toClaim = giftOrder(Outdoor.giftMall(friend), gift, "待领取");

        // 领取: the claim screen names the giver; she adds her address, picks it and claims the gift (待发货)
        GiftSendTest.find(toClaim.findViewById(R.id.xlv_order), "领取").performClick();
        GiftFS_ComfirmOrderActivity claim = next(toClaim, GiftFS_ComfirmOrderActivity.class);
        TextView giver = claim.findViewById(R.id.tv_sendgiftname);
        waitUntil("the giver", () -> "阿明".contentEquals(giver.getText()));
        assertTrue(((TextView) claim.findViewById(R.id.peo_sendgiftnum)).getText().toString().matches("\\(\\D+[1-9]\\d*\\)"));
        click(claim, R.id.fsconfirm_btn);
        assertEquals("请填写您的收货地址,才能领取礼物", ShadowToast.getTextOfLatestToast());
        com.eltetia.cloud.games.PartnerBuyTest.pickNewAddress(claim);
        click(claim, R.id.fsconfirm_btn);
        waitUntil("claimed", claim::isFinishing);
        giftOrder(Outdoor.giftMall(friend), gift, "待发货");

        // the merchant ships it from the shop's 订单
        MainActivity keeper = ChatCase.switchTo(merchantPhone);
        Outdoor.open(keeper);
        ShopFloorHomeActivity mine = managementInMenu(Outdoor.giftMall(keeper)); // the page has asked who the user is
        click(mine, R.id.gifttv_tab_useredstore4); // 我的
        waitUntil("my shop's picture", () -> mine.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(mine, R.id.freeopenfloor_img);
        GiftShopFloorManegeActivity manage = next(mine, GiftShopFloorManegeActivity.class);
        // its tabs 订单列表 and 我的门店信息 stand side by side, below the title bar
        int[] bar = new int[2], orderTab = new int[2], infoTab = new int[2];
        waitUntil("the title bar laid out", () -> manage.findViewById(R.id.hometitle_fanhui) != null && manage.findViewById(R.id.hometitle_fanhui).getHeight() > 0);
        manage.findViewById(R.id.hometitle_fanhui).getLocationOnScreen(bar);
        manage.findViewById(R.id.tv_order_list).getLocationOnScreen(orderTab);
        manage.findViewById(R.id.tv_my_info).getLocationOnScreen(infoTab);
        assertTrue(orderTab[1] > bar[1] && orderTab[1] == infoTab[1]
                && orderTab[0] + manage.findViewById(R.id.tv_order_list).getWidth() <= infoTab[0]);
        click(manage, R.id.rela2); // 待发货
        View orders = manage.findViewById(R.id.rrv_content2); // the new shop's one order
        waitUntil("the order to ship", () -> GiftSendTest.find(orders, gift) != null && GiftSendTest.find(orders, "发货") != null);
        GiftSendTest.find(orders, "发货").performClick();
        SF_ChangeDeliverGoodsActivity deliver = next(manage, SF_ChangeDeliverGoodsActivity.class);
        click(deliver, R.id.rl_deliver); // 物流方式: the courier searched by name
        Intent askCourier = shadowOf(deliver).peekNextStartedActivity();
        SF_DeliveryListActivity couriers = next(deliver, SF_DeliveryListActivity.class);
        View courierList = couriers.findViewById(R.id.deliverylist);
        type(couriers, R.id.et_seach, "极兔");
        waitUntil("no such courier", () -> couriers.findViewById(R.id.linear_none2).isShown());
        assertEquals("没有找到您要查找的快递公司", ((TextView) couriers.findViewById(R.id.text_none)).getText().toString());
        type(couriers, R.id.et_seach, "顺丰");
        waitUntil("the courier", () -> courierList.isShown() && rowShowing(courierList, "顺丰速运") != null);
        tap(rowShowing(courierList, "顺丰速运"));
        shadowOf(deliver).receiveResult(askCourier, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        click(deliver, R.id.location_rela);
        pickPlace(deliver, place);
        click(deliver, R.id.rl_area);
        View area = Outdoor.shownWindowWith(R.id.search_address_popuconfirm_submit);
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(deliver, R.id.logistics_ed1, "SF1234567890");
        type(deliver, R.id.agianlogistics_ed2, "SF1234567890");
        click(deliver, R.id.hometitle_qita);
        waitUntil("shipped", deliver::isFinishing);
        assertEquals("已发货", ShadowToast.getTextOfLatestToast());
        click(manage, R.id.rela3); // 待收货 (待确认收货), where the order no longer offers 发货
        waitUntil("the order shipped", () -> GiftSendTest.find(orders, gift) != null && GiftSendTest.find(orders, "发货") == null);

        // 我的门店信息 → 出售礼品 → 下架: the gift goes to the shop's 仓库中, and the mall no longer offers it
        click(manage, R.id.tv_my_info);
        MyGiftBusinessActivity info = next(manage, MyGiftBusinessActivity.class);
        waitUntil("1 on sale, 0 only mine", () -> counted(info, "1", "0"));
        click(info, R.id.ll_goodsmarket);
        Sf_GiftGoondsListActivity onSale = next(info, Sf_GiftGoondsListActivity.class);
        View goods = onSale.findViewById(R.id.giftmallgoods_list);
        waitUntil("the gift on sale", () -> rowShowing(goods, gift) != null);
        rowShowing(goods, gift).findViewById(R.id.goodslist_btn3).performClick(); // 下架
        waitUntil("taken off sale", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        click(manage, R.id.tv_my_info);
        MyGiftBusinessActivity counts = next(manage, MyGiftBusinessActivity.class);
        waitUntil("0 on sale, 1 only mine", () -> counted(counts, "0", "1"));
        Outdoor.open(keeper);
        ShopFloorHomeActivity mall = Outdoor.giftMall(keeper);
        View mallRoot = mall.getWindow().getDecorView();
        waitUntil("the mall's gifts", () -> mall.findViewById(R.id.fggrid_title) != null
                || mall.findViewById(R.id.linear_none) != null && mall.findViewById(R.id.linear_none).isShown());
        assertNull(GiftSendTest.find(mallRoot, gift));

        // the friend's order (待收货) reads when it was shipped; its 查看物流 names the courier and the number, which its
        // trace shows shipped
        MainActivity recipient = ChatCase.switchTo(friendPhone);
        Outdoor.open(recipient);
        MyGiftFloorOrderActivity toReceive = giftOrder(Outdoor.giftMall(recipient), gift, "待收货");
        View rows = toReceive.findViewById(R.id.xlv_order);
        tap(rowWhere(rows, r -> r.getParent() == rows && shownText(r, gift::equals) != null));
        GiftFloorOrderDetailActivity shipped = next(toReceive, GiftFloorOrderDetailActivity.class);
        TextView sent = shipped.findViewById(R.id.sendgoods_time);
        waitUntil("the shipping time", () -> sent.isShown() && sent.getText().toString().matches("发货时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(shipped, R.id.deliver_rela);
        SF_ViewLogisticsActivity logistics = next(shipped, SF_ViewLogisticsActivity.class);
        waitUntil("the courier", () -> "顺丰速运".contentEquals(((TextView) logistics.findViewById(R.id.deliver_name)).getText()));
        assertEquals("SF1234567890", ((TextView) logistics.findViewById(R.id.order_num)).getText().toString());
        waitUntil("its trace", () -> rowShowing(logistics.findViewById(R.id.traceRv), "卖家已发货，顺丰速运 SF1234567890") != null);
        // under the gift's real picture, its state, courier, number and trace have height on the screen
        ImageView picture = logistics.findViewById(R.id.goods_imgs);
        waitUntil("the gift's picture laid out", () -> picture.getDrawable() != null && !picture.isLayoutRequested());
        for (int id : new int[]{R.id.logistics_txt1, R.id.deliver_name, R.id.order_num, R.id.traceRv}) {
            onScreen(logistics.findViewById(id));
        }
    }

    /**
     * 出售礼品 → 商品类型 → a category, 确定: the list reloads for the pick and again as it shows once more; the shop's
     * gift of that category is listed once.
     */
    @Test
    public void aCategoryPickedListsTheShopsGiftOnce() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId(), n = newPhone().substring(7);
        String kind = "花束" + n, gift = "一束百合" + n;
        int two = 7000 + Integer.parseInt(n) % 1000;
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"百合花店" + n + "\",\"shopHead\":\"image/floorShop/a.jpg\",\"identity\":2}");
        send("POST", "homeShop-shopCenter-api/addYHSort", "{\"name\":\"" + kind + "\",\"levelOne\":14,\"levelTwo\":" + two + ",\"levelThree\":-1,\"letter\":\"H\"}");
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"identity\":2,\"goodsTitle\":\"" + gift
                + "\",\"imgUrl\":\"image/floorShop/a.jpg\",\"levelOne\":14,\"levelTwo\":" + two + ",\"levelThree\":-1,\"price\":50,\"stock\":3,\"auditType\":1,\"sellType\":0}");
        Outdoor.open(main);
        ShopFloorHomeActivity mine = managementInMenu(Outdoor.giftMall(main));
        click(mine, R.id.gifttv_tab_useredstore4); // 我的
        waitUntil("my shop's picture", () -> mine.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(mine, R.id.freeopenfloor_img);
        GiftShopFloorManegeActivity manage = next(mine, GiftShopFloorManegeActivity.class);
        click(manage, R.id.tv_my_info);
        MyGiftBusinessActivity info = next(manage, MyGiftBusinessActivity.class);
        click(info, R.id.ll_goodsmarket);
        org.robolectric.android.controller.ActivityController<Sf_GiftGoondsListActivity> screen =
                Robolectric.buildActivity(Sf_GiftGoondsListActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        android.widget.ListView goods = screen.get().findViewById(R.id.giftmallgoods_list);
        waitUntil("the gift on sale", () -> rowShowing(goods, gift) != null);
        click(screen.get(), R.id.intellig_text4); // 商品类型
        screen.pause().stop();
        com.eltetia.cloud.ui.activity.homestep.shopfloor.GM_GiftCategoryActivity category =
                next(screen.get(), com.eltetia.cloud.ui.activity.homestep.shopfloor.GM_GiftCategoryActivity.class);
        android.widget.ListView kinds = category.findViewById(R.id.expandablelistview);
        waitUntil("the category", () -> rowShowing(kinds, kind) != null);
        tap(rowShowing(kinds, kind));
        click(category, R.id.hometitle_qita); // 确定
        screen.restart().start().resume();
        waitUntil("the category's gift", () -> rowShowing(goods, gift) != null && !busy());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, goods.getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount());
    }

    /** Whether the merchant's screen counts these gifts 出售中 and 仅我可见, each in its row beside its word. */
    private static boolean counted(MyGiftBusinessActivity info, String onSale, String onlyMine) {
        return onSale.contentEquals(((TextView) info.findViewById(R.id.storegoods_sellinglinear).findViewById(R.id.storegoods_selling)).getText())
                && onlyMine.contentEquals(((TextView) info.findViewById(R.id.storegoods_houselinear).findViewById(R.id.storegoods_house)).getText());
    }

    /** The picture an image view shows, as its resource id. */
    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** 管理 → 审核 → 礼品商城-商家审核管理: the merchant, pending, approved; the tabs then count it 已通过. */
    private static void approveMerchant(MainActivity admin, String shop) {
        AuditingManageActivity audits = GiftSendTest.audits(admin);
        click(audits, R.id.setting_rela20);
        GiftBusinessManageListActivity pending = next(audits, GiftBusinessManageListActivity.class);
        View[] row = {null};
        waitUntil("the pending merchant", () -> (row[0] = rowShowing(pending.findViewById(R.id.giftmallmanage_list), shop)) != null);
        int[] before = GiftSendTest.tabCounts(pending);
        tap(row[0]);
        GiftBuisnessJoinActivity review = next(pending, GiftBuisnessJoinActivity.class);
        waitUntil("the merchant under review", () -> "审核通过".contentEquals(((TextView) review.findViewById(R.id.btn_addgoodsmanage)).getText()));
        click(review, R.id.btn_addgoodsmanage);
        waitUntil("the approval", review::isFinishing);
        click(audits, R.id.setting_rela20);
        GiftBusinessManageListActivity after = next(audits, GiftBusinessManageListActivity.class);
        assertEquals(java.util.Arrays.toString(new int[]{before[0] - 1, before[1] + 1, before[2]}), java.util.Arrays.toString(GiftSendTest.tabCounts(after)));
    }

    /** The mall's menu, once it knows the merchant, leads to the shop's management. */
    private static ShopFloorHomeActivity managementInMenu(ShopFloorHomeActivity home) {
        waitUntil("the shop's management in the menu", () -> {
            click(home, R.id.hometitle_menu2);
            Outdoor.shownWindowWith(R.id.sf_menugift).findViewById(R.id.sf_menugift).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            return opened != null && GiftShopFloorManegeActivity.class.getName().equals(opened.getComponent().getClassName());
        });
        return home;
    }

    /** 我的 → 全部礼品订单, once the user's one order, of this gift, reads this state. */
    private static MyGiftFloorOrderActivity giftOrder(ShopFloorHomeActivity mall, String gift, String state) {
        click(mall, R.id.gifttv_tab_useredstore4);
        click(mall, R.id.myfs_giftorderlinear);
        MyGiftFloorOrderActivity orders = next(mall, MyGiftFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order);
        waitUntil("the gift's order " + state, () -> GiftSendTest.find(list, gift) != null && GiftSendTest.find(list, state) != null);
        return orders;
    }

    @Test
    public void theFormNamesWhatIsMissing() {
        GiftBuisnessJoinActivity join = joinForm(registerAndLogin(newPhone(), "abc12345"));
        click(join, R.id.btn_addgoodsmanage);
        assertEquals("请填写您的真实商家名称", ShadowToast.getTextOfLatestToast());
        type(join, R.id.opensfbusiness_text1, "花语礼品");
        click(join, R.id.btn_addgoodsmanage);
        assertEquals("请选择所属地区", ShadowToast.getTextOfLatestToast());
        pickRegion(join);
        type(join, R.id.openhotel_text2, "天安门");
        type(join, R.id.adress_tv, "东长安街1号");
        type(join, R.id.openhotel_text4, "王花");
        type(join, R.id.openhotel_text41, "12345");
        click(join, R.id.btn_addgoodsmanage);
        assertEquals("请输入您正确的手机号", ShadowToast.getTextOfLatestToast());
        type(join, R.id.openhotel_text41, "13912345678");
        click(join, R.id.btn_addgoodsmanage);
        assertEquals("请上传商家封面", ShadowToast.getTextOfLatestToast());
    }

    /** 户外 → 礼尚往来 → menu → 商家入驻 (not a gift merchant yet). */
    private static GiftBuisnessJoinActivity joinForm(MainActivity main) {
        Outdoor.open(main);
        ShopFloorHomeActivity home = Outdoor.giftMall(main);
        click(home, R.id.hometitle_menu2);
        View menu = Outdoor.shownWindowWith(R.id.sf_menugift);
        menu.findViewById(R.id.sf_menugift).performClick();
        return next(home, GiftBuisnessJoinActivity.class);
    }

    private static void pickRegion(GiftBuisnessJoinActivity join) {
        click(join, R.id.rl_area);
        View popup = Outdoor.shownWindowWith(R.id.search_address_popuconfirm_submit);
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(2);
        popup.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    private static Intent started(Activity from, int id) {
        click(from, id);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String photo(String name) throws IOException {
        File f = File.createTempFile(name, ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return f.getPath();
    }
}
