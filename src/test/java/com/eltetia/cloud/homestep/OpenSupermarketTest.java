package com.eltetia.cloud.homestep;

import static com.eltetia.cloud.chat.ChatCase.switchTo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGoodsCommentActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddReviewCommentActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorDetailGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorOrderDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GoodsCommentLIstActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.SF_ViewLogisticsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorCreateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorManegeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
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
 * 隐形平价超市 → 我的 → 开店 opens 抢开隐形平价超市, the map of the compounds near the user (Baidu's place
 * search). Tapping a compound's marker is held: the area is opened only for three user ids written into the code
 * ("此区域暂未开放"); beyond it stand real-name and the deposit (ShopFloorTestPayActivity). Running one's
 * supermarket needs a supermarket so opened: its shipping is tried on a shop as the keeper's app kept it.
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
     * A compound's row tapped as soon as the compounds are listed, before the map has drawn their markers (the
     * supermarkets' lookup still on its way), leaves the screen standing; the compound's marker then answers as ever.
     */
    @Test
    public void aCompoundTappedBeforeTheMarkersAreDrawnKeepsTheMap() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        createCommittee(main, "桂花苑居委会");
        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4); // 我的
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorCreateActivity create = next(home, ShopFloorCreateActivity.class);
        ListView list = create.findViewById(R.id.list_view);
        waitUntil("the compounds near me", () -> position(list, "桂花苑居委会") >= 0);
        int row = position(list, "桂花苑居委会");
        list.performItemClick(null, row, list.getItemIdAtPosition(row)); // at once
        waitUntil("a compound's marker under the finger", () -> {
            tapMapCentre(create.findViewById(R.id.shop_map_view));
            return "此区域暂未开放，敬请期待!".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(create.isFinishing());
    }

    /**
     * A supermarket's keeper ships a paid order and confirms its receipt, and its buyer reviews it. The
     * shop as the keeper's app kept it once opened (opening one is held above), a neighbour's order of its goods as his
     * app sent it, paid (no payment completes here: the test moves it), which his 我的 counts 待发货; the keeper's 我的 →
     * 管理店铺 → the shop → 订单: 待发货 → 发货 → 超市配送 makes it 待确认收货 (配送方式：超市配送), then 确认收货 makes it
     * 已完成; the buyer's 我的 counts it 待评价 and his order's page when it was shipped (its 查看物流 its state and 无),
     * his 评价 (three stars) and 追评 leave it in the keeper's 已完成 with no button
     * left on it, and the goods' page (his order → the goods) counts the review as 中评 and 追评 in its 评价 list; the
     * supermarket's home lists the goods, sold, before goods put on sale after it, and its 特价 grid only the discounted goods.
     */
    @Test
    public void aKeeperShipsAPaidOrderAndConfirmsItsReceipt() {
        String keeper = newPhone(), buyer = newPhone();
        registerAndLogin(keeper, "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        String shop = "枫林苑超市" + newPhone();
        String shopId = data(send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop
                + "\",\"villageOnly\":\"uid-" + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2}")).get("id").getAsString();
        String rice = data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"shopFloorId\":" + shopId
                + ",\"goodsTitle\":\"一袋大米\",\"usedSort\":\"粮油>>大米\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":45,\"stock\":9,\"auditType\":1}")).get("id").getAsString();
        registerAnother(buyer, "abc12345");
        long order = data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"goodsIds\":\"" + shopId + "," + rice + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0,\"distributioMode\":0}")).get("id").getAsLong();
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":1}");
        ShopFloorHomeActivity market = mine();
        waitUntil("one order to be shipped", () -> market.findViewById(R.id.myfsorder_num2).isShown()
                && "1".contentEquals(((TextView) market.findViewById(R.id.myfsorder_num2)).getText()));

        switchTo(keeper);
        ShopFloorManegeActivity manage = manage(shop);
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

        // its buyer's 我的 counts it 待评价; 待评价 → 评价: three stars and a few words
        switchTo(buyer);
        ShopFloorHomeActivity again = mine();
        waitUntil("one order to review", () -> "待评价(1)".contentEquals(((TextView) again.findViewById(R.id.fscomment_textnum)).getText()));
        // his order's page reads when it was shipped
        click(again, R.id.myfs_orderlinear);
        MyFloorOrderActivity received = next(again, MyFloorOrderActivity.class);
        View rows = received.findViewById(R.id.xlv_order);
        waitUntil("the received order", () -> shownText(rows, "一袋大米"::equals) != null);
        tap(rowWhere(rows, r -> r.getParent() == rows && shownText(r, "一袋大米"::equals) != null));
        FloorOrderDetailActivity shipped = next(received, FloorOrderDetailActivity.class);
        TextView sent = shipped.findViewById(R.id.sendgoods_time);
        waitUntil("the shipping time", () -> sent.isShown() && sent.getText().toString().matches("发货时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // its 查看物流, sent by the supermarket (no courier, no number): its state and 无
        click(shipped, R.id.deliver_rela);
        SF_ViewLogisticsActivity logistics = next(shipped, SF_ViewLogisticsActivity.class);
        assertEquals("买家已收货", ((TextView) logistics.findViewById(R.id.logistics_txt1)).getText().toString());
        assertEquals("无", ((TextView) logistics.findViewById(R.id.order_num)).getText().toString());
        review(again, "一袋大米", "米粒饱满，就是有点碎");
        // the keeper's 已完成 holds it reviewed (4), with no button to tap
        switchTo(keeper);
        completed(manage(shop));

        // the buyer's 追评 (全部订单 → 追评), then his order → the goods → 查看全部评价
        switchTo(buyer);
        ShopFloorHomeActivity third = mine();
        click(third, R.id.myfs_orderlinear);
        MyFloorOrderActivity all = next(third, MyFloorOrderActivity.class);
        AddReviewCommentActivity more = next(button(all, "一袋大米"), AddReviewCommentActivity.class);
        waitUntil("his review", () -> "米粒饱满，就是有点碎".contentEquals(((TextView) more.findViewById(R.id.detail_msgcontent)).getText()));
        type(more, R.id.edit_commentcontent, "煮粥很香");
        click(more, R.id.hometitle_qita);
        waitUntil("followed up", more::isFinishing);
        send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + me + ",\"goodsIds\":\"" + shopId + "," + rice
                + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0,\"distributioMode\":0}"); // another order, unpaid: no sale
        View list = all.findViewById(R.id.xlv_order);
        tap(rowWhere(list, r -> r.getParent() == list && shownText(r, "一袋大米"::equals) != null));
        FloorOrderDetailActivity detail = next(all, FloorOrderDetailActivity.class);
        View[] goods = {null};
        waitUntil("the order's goods", () -> (goods[0] = rowShowing(detail.findViewById(R.id.listdetail_itemlist), "一袋大米")) != null);
        goods[0].performClick(); // the row's own click
        FloorDetailGoodsActivity page = next(detail, FloorDetailGoodsActivity.class);
        // the goods page counts its one review and its one sale, and scores it three stars
        TextView line = page.findViewById(R.id.fgdetail_nummsg), score = page.findViewById(R.id.score_num);
        waitUntil("the goods' counts", () -> line.isShown() && "评价 1 | 销量 1".contentEquals(line.getText()));
        assertEquals("3", score.isShown() ? score.getText().toString() : null);
        click(page, R.id.score_more);
        GoodsCommentLIstActivity reviews = next(page, GoodsCommentLIstActivity.class);
        // the counts head the list, which shows once its reply is in
        waitUntil("the counts", () -> reviews.findViewById(R.id.comment_btn1) != null
                && "全部(1)".contentEquals(((TextView) reviews.findViewById(R.id.comment_btn1)).getText()));
        int[] buttons = {R.id.comment_btn3, R.id.comment_btn4, R.id.comment_btn5, R.id.comment_btn6, R.id.comment_btn7, R.id.comment_btn8};
        String[] counts = new String[6];
        for (int i = 0; i < 6; i++) counts[i] = ((TextView) reviews.findViewById(buttons[i])).getText().toString();
        assertArrayEquals(new String[]{"好评(0)", "中评(1)", "差评(0)", "有图(0)", "视频(0)", "追评(1)"}, counts);
        click(reviews, R.id.comment_btn4); // 中评 lists it
        waitUntil("the 中评", () -> rowShowing(reviews.findViewById(R.id.list_comment), "米粒饱满，就是有点碎") != null);
        click(reviews, R.id.comment_btn3); // 好评 has none
        waitUntil("no 好评", () -> reviews.findViewById(R.id.nocontent_rela).isShown());
        // 收藏 on the goods page: his 我的 counts it and his browse of the page (收藏 1, 足迹 1), 我的收藏 lists the goods
        click(page, R.id.floordetail_collect);
        waitUntil("collected", () -> !busy());
        ShopFloorHomeActivity kept = mine();
        waitUntil("收藏 1, 足迹 1", () -> "1".contentEquals(((TextView) kept.findViewById(R.id.myfs_collect)).getText())
                && "1".contentEquals(((TextView) kept.findViewById(R.id.myfs_browse)).getText()));
        click(kept, R.id.myfs_collectlinear);
        FloorCollectActivity collects = next(kept, FloorCollectActivity.class);
        waitUntil("his collect", () -> rowShowing(collects.findViewById(R.id.floorcollect_listview), "一袋大米") != null);
        // the supermarket's home lists it, sold, before goods put on sale after it (综合, most sold first)
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"shopFloorId\":" + shopId
                + ",\"goodsTitle\":\"一桶菜油\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":60,\"stock\":9,\"auditType\":1}");
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + me + ",\"shopFloorId\":" + shopId
                + ",\"goodsTitle\":\"一箱苹果\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":60,\"discount\":85,\"discountPrice\":51,\"stock\":9,\"auditType\":1}");
        ShopFloorHomeActivity shelf = supermarket();
        View home = shelf.findViewById(R.id.floorstore_list);
        View[] first = {null};
        waitUntil("the goods", () -> (first[0] = rowShowing(home, t -> t.equals("一袋大米") || t.equals("一桶菜油"))) != null);
        assertNotNull(shownText(first[0], "一袋大米"::equals));
        // its 特价 grid lists the discounted apples (8.5折), not the plain oil
        View offers = shelf.findViewById(R.id.tejiacai_grid);
        waitUntil("the special offers", () -> rowShowing(offers, "一箱苹果") != null);
        assertNull(rowShowing(offers, "一桶菜油"));

        // the keeper's 已完成 holds it followed up (10), with no button to tap
        switchTo(keeper);
        completed(manage(shop));
    }

    /**
     * A review with two photos (评价 → the picture picker → 发布) shows those two photos, and nothing beside them,
     * where its 追评 shows the review.
     */
    @Test
    public void aReviewsTwoPhotosShowOnItsFollowUp() {
        registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId(), tea = "一罐红茶" + newPhone();
        String goods = data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,\"goodsTitle\":\""
                + tea + "\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":30,\"stock\":9,\"auditType\":1}")).get("id").getAsString();
        long order = data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + me + ",\"goodsIds\":\"0," + goods
                + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0}")).get("id").getAsLong();
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":3}"); // received (no payment completes here)
        ShopFloorHomeActivity home = mine();
        click(home, R.id.myfs_orderlinear); // 全部订单 → 评价
        AddGoodsCommentActivity rate = next(button(next(home, MyFloorOrderActivity.class), tea), AddGoodsCommentActivity.class);
        ((ViewGroup) rate.findViewById(R.id.rb_level)).getChildAt(4).performClick();
        type(rate, R.id.edit_commentcontent, "茶香浓郁");
        click(rate, R.id.add_commentimg);
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        photos.add(realPhoto("tea"));
        photos.add(realPhoto("cup"));
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivity(), PictureAddActivity.IMGADD_BACK,
                new Intent().putStringArrayListExtra("imgurl", photos));
        click(rate, R.id.hometitle_qita); // 发布
        waitUntil("reviewed", rate::isFinishing);
        click(home, R.id.myfs_orderlinear); // 全部订单 → 追评
        AddReviewCommentActivity more = next(button(next(home, MyFloorOrderActivity.class), tea), AddReviewCommentActivity.class);
        android.widget.AdapterView<?> shown = more.findViewById(R.id.grid_commentimg);
        waitUntil("the review's photos", () -> shown.isShown() && shown.getAdapter() != null);
        assertEquals(2, shown.getAdapter().getCount());
    }

    /** 管理店铺 → 基本信息 → 确定 with nothing retyped: 修改成功, and my shops list the shop by its name still. */
    @Test
    public void theShopsBasicsSavedUnchangedKeepItsName() {
        registerAndLogin(newPhone(), "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId(), shop = "枫林苑超市" + newPhone();
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me + ",\"shopName\":\"" + shop + "\",\"villageOnly\":\"uid-"
                + shop + "\",\"villageName\":\"枫林苑\",\"shopState\":2,\"address\":\"枫林苑3号楼底商\",\"content\":\"米面粮油\"}");
        ShopFloorManegeActivity manage = manage(shop);
        click(manage, R.id.tv_my_info); // 我的门店信息
        tap(shownText(manage.getWindow().getDecorView(), "基本信息"::equals));
        com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorEditActivity basics =
                next(manage, com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorEditActivity.class);
        click(basics, R.id.tv_comfirm);
        waitUntil("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        manage(shop);
    }

    /** 隐形平价超市 → 我的. */
    static ShopFloorHomeActivity mine() {
        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4);
        return home;
    }

    /** 我的 → 管理店铺 (the picture, once it knows my shops) → the shop. */
    static ShopFloorManegeActivity manage(String shop) {
        ShopFloorHomeActivity home = mine();
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorListActivity shops = next(home, ShopFloorListActivity.class);
        View[] row = {null};
        waitUntil("my shop", () -> (row[0] = rowShowing(shops.findViewById(R.id.listview), shop)) != null);
        tap(row[0]);
        return next(shops, ShopFloorManegeActivity.class);
    }

    /** The shop's 已完成 holds the order, with no button; 待发货 has none. */
    private static void completed(ShopFloorManegeActivity manage) {
        View orders = manage.findViewById(R.id.fs_order_list);
        waitUntil("the shop's orders", () -> GiftSendTest.find(orders, "一袋大米") != null); // 全部, as the screen opens
        click(manage, R.id.rela2); // 待发货, empty now
        waitUntil("no order to ship", () -> !orders.isShown());
        click(manage, R.id.rela4);
        waitUntil("the reviewed order", () -> GiftSendTest.find(orders, "一袋大米") != null);
        assertFalse(orders.findViewById(R.id.orders_btn3).isShown());
    }

    /** 我的 → 待评价 → the order of those goods → 评价: three stars and the words, 发布. */
    static void review(ShopFloorHomeActivity mine, String goods, String words) {
        click(mine, R.id.myfsorder_rela4);
        AddGoodsCommentActivity rate = next(button(next(mine, MyFloorOrderActivity.class), goods), AddGoodsCommentActivity.class);
        ((ViewGroup) rate.findViewById(R.id.rb_level)).getChildAt(2).performClick();
        type(rate, R.id.edit_commentcontent, words);
        click(rate, R.id.hometitle_qita); // 发布
        waitUntil("reviewed", rate::isFinishing);
    }

    /** The buyer's order of the goods, once listed: its main button (评价, 追评), which opens the next screen. */
    private static MyFloorOrderActivity button(MyFloorOrderActivity list, String goods) {
        waitUntil("my order", () -> GiftSendTest.find(list.findViewById(R.id.xlv_order), goods) != null);
        View row = GiftSendTest.find(list.findViewById(R.id.xlv_order), goods);
        while (row.findViewById(R.id.orders_btn3) == null) row = (View) row.getParent();
        row.findViewById(R.id.orders_btn3).performClick();
        return list;
    }

    /**
     * 管理店铺 → 分润管理 sums the shop's orders past payment (an unpaid one is not counted): 待分润 until
     * completed, 已分润 after. Under 补货管理 (the keeper being an administrator, whose console alone opens it),
     * he cancels a neighbouring keeper's unpaid restock order and his own: both then read 取消订单.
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
        click(profit, R.id.seeallfenrun_btn); // 分润记录: the two paid orders, newest first; the unpaid one not listed
        ListView records = next(profit, com.eltetia.cloud.ui.activity.homestep.shopfloor.FenrunRecordActivity.class).findViewById(R.id.fenrecord_list);
        waitUntil("the profit records", () -> rowShowing(records, "商品总金额：45.0元") != null);
        View settled = rowShowing(records, "商品总金额：90.0元");
        int newer = records.getPositionForView(settled);
        assertEquals("一袋大米 分润金额：90.0元 已分润", ((TextView) settled.findViewById(R.id.item_record_title)).getText() + " "
                + ((TextView) settled.findViewById(R.id.item_record_fenmoney)).getText() + " " + ((TextView) settled.findViewById(R.id.item_record_state)).getText());
        View owed = rowShowing(records, "商品总金额：45.0元");
        assertEquals("一袋大米 分润金额：45.0元 待分润", ((TextView) owed.findViewById(R.id.item_record_title)).getText() + " "
                + ((TextView) owed.findViewById(R.id.item_record_fenmoney)).getText() + " " + ((TextView) owed.findViewById(R.id.item_record_state)).getText());
        org.junit.Assert.assertTrue("newest first", newer < records.getPositionForView(owed));
        assertNull(rowShowing(records, "商品总金额：135.0元"));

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
        for (String goods : new String[]{flour, oil}) {
            waitUntil("the restock order of " + goods, () -> (row[0] = rowShowing(restock.findViewById(R.id.rrv_order_list), goods)) != null);
            assertEquals("待付款", ((TextView) row[0].findViewById(R.id.tv_state)).getText().toString());
            ShadowToast.reset();
            row[0].findViewById(R.id.tv_option_1).performClick(); // 取消订单
            waitUntil("订单已取消", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        }
        click(building, R.id.item_03);
        ReplenishManageActivity again = next(building, ReplenishManageActivity.class);
        for (String goods : new String[]{oil, flour}) {
            waitUntil(goods + " cancelled", () -> (row[0] = rowShowing(again.findViewById(R.id.rrv_order_list), goods)) != null
                    && "取消订单".contentEquals(((TextView) row[0].findViewById(R.id.tv_state)).getText()));
            assertFalse(row[0].findViewById(R.id.tv_option_2).isShown()); // no 支付 left
        }
    }

    /** The answer's data. */
    static com.google.gson.JsonObject data(String answer) {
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
