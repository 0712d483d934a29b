package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddFSClassfyActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGoodsCommentActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddReviewCommentActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGiftBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AfterSalesActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ApplySalesActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_ClassfyActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSConfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GM_GiftCategoryActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftFloorDetailGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyGiftBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyGiftFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorGiftActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.BuildingStoreManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.GiftMallManageListActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 礼尚往来, with the gift cart. Gifts reach the gift mall the way the app makes them: an administrator
 * adds the category to the platform's catalogue (鲜花礼品 › 鲜花, 分类管理 in the admin console), a user
 * publishes a gift in it from 我的 → 开店, an administrator approves it under 管理 → 审核 → 礼品商城; then
 * another user puts it in the cart twice, orders what the cart holds and is held at the payment screen (orderType 17),
 * which never completes here; 我的 lists the unpaid order with its gift, count and total, and the buyer cancels it. A
 * grocery order of his, once received, he puts under after-sales (退货退款) from 我的 → 退货.
 */
public class GiftSendTest extends AppTestCase {

    @Test
    public void aUserChoosesAGiftAndIsHeldAtPayment() throws IOException {
        addFlowers(registerAndLogin(newPhone(), "abc12345"));

        // a neighbour publishes a gift, which an administrator approves
        MainActivity merchant = registerAnother(newPhone(), "abc12345");
        Outdoor.open(merchant);
        ShopFloorHomeActivity mall = Outdoor.giftMall(merchant);
        click(mall, R.id.gifttv_tab_useredstore4); // 我的
        waitUntil("the open-a-gift-shop picture", () -> mall.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(mall, R.id.freeopenfloor_img);
        publish(next(mall, AddGiftBusinessActivity.class), "一束红玫瑰", "99.5");
        approve(registerAnother(newPhone(), "abc12345"), "一束红玫瑰");

        // another user puts the gift in the cart twice from its page, and orders what the cart holds
        MainActivity buyer = registerAnother(newPhone(), "abc12345");
        Outdoor.open(buyer);
        ShopFloorHomeActivity gifts = Outdoor.giftMall(buyer);
        waitUntil("the gift in the mall", () -> find(gifts.getWindow().getDecorView(), "一束红玫瑰") != null);
        clickText(gifts, "一束红玫瑰");
        GiftFloorDetailGoodsActivity detail = next(gifts, GiftFloorDetailGoodsActivity.class);
        waitUntil("the gift's page", () -> "立即购买".contentEquals(((TextView) detail.findViewById(R.id.tv_fgbuy)).getText()));
        TextView inCart = detail.findViewById(R.id.tv_fgnum);
        click(detail, R.id.tv_fgshopcar);
        waitUntil("one in the cart", () -> inCart.isShown() && "1".contentEquals(inCart.getText()));
        click(detail, R.id.tv_fgshopcar);
        waitUntil("two in the cart", () -> inCart.isShown() && "2".contentEquals(inCart.getText()));
        click(detail, R.id.rl_shopping);
        ShopFloorHomeActivity cart = Outdoor.located(next(detail, ShopFloorHomeActivity.class));
        waitUntil("the cart", () -> cart.findViewById(R.id.shopping_xlist) != null
                && ((ListView) cart.findViewById(R.id.shopping_xlist)).getAdapter() != null
                && ((ListView) cart.findViewById(R.id.shopping_xlist)).getAdapter().getCount() == 1);
        click(cart, R.id.select_txt); // 全选
        assertEquals("199.00", ((TextView) cart.findViewById(R.id.allpay_money)).getText().toString());
        click(cart, R.id.shopping_pay);
        FSConfirmOrderActivity confirm = next(cart, FSConfirmOrderActivity.class);
        click(confirm, R.id.fsconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertEquals(17, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(199.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        assertNotNull(pay.getIntent().getStringExtra("orderNumber"));

        // not paid: 我的 → 全部礼品订单 shows the order waiting for payment, its gift, count and total
        click(gifts, R.id.gifttv_tab_useredstore4);
        click(gifts, R.id.myfs_giftorderlinear);
        MyGiftFloorOrderActivity orders = next(gifts, MyGiftFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order); // the rows (the tabs above read 待付款 too)
        waitUntil("my gift order", () -> find(list, "一束红玫瑰") != null);
        assertNotNull(find(list, "待付款"));
        assertNotNull(find(list, "x2"));
        assertNotNull(find(list, "共1件商品 合计：199.0元"));
        // the buyer cancels it: the order then reads 取消订单, no longer 待付款
        clickText(orders, "取消订单");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the order cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && find(list, "一束红玫瑰") != null);
        assertNull(find(list, "待付款"));
        assertNotNull(find(list, "取消订单"));
        // a gift order is no supermarket order: the supermarket's 我的 → 全部订单 (a card the gift mall's 我的 has not) has none
        ShopFloorHomeActivity market = OpenSupermarketTest.supermarket();
        click(market, R.id.tv_tab_useredstore4); // 我的
        click(market, R.id.myfs_orderlinear);
        MyFloorOrderActivity groceries = next(market, MyFloorOrderActivity.class);
        waitUntil("my supermarket orders", () -> groceries.findViewById(R.id.noorder_ll).getVisibility() == View.VISIBLE);

        // a grocery order of his as his app sends it, paid, sent and received (no payment completes here: the test moves
        // it): 我的 → 退货 (退款售后) offers it after-sales; 申请售后 → 退货退款 → 提交 puts it under the after-sales requests
        String rice = JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + "\"goodsTitle\":\"一袋面粉\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":25,\"stock\":5,\"auditType\":1}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        long me = SharedPreferencesControl.getInstance().getUserId2();
        appserver.Records.change(server, "SForders", JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + me
                + ",\"goodsIds\":\"0," + rice + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0}")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsLong(), "{\"ordersType\":3}");
        click(market, R.id.myfsorder_rela5);
        AfterSalesActivity afterSales = next(market, AfterSalesActivity.class);
        View rows = afterSales.findViewById(R.id.xlv_order);
        waitUntil("the received order", () -> find(rows, "一袋面粉") != null);
        clickText(afterSales, "申请售后");
        ApplySalesActivity apply = next(afterSales, ApplySalesActivity.class);
        click(apply, R.id.change_btn);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.item_01).performClick();
        click(apply, R.id.commit_btn);
        waitUntil("the request sent", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        click(afterSales, R.id.unpay_rela);
        waitUntil("the order under after-sales", () -> find(rows, "一袋面粉") != null && find(rows, "撤销售后申请") != null);
        assertEquals(1, JsonParser.parseString(send("GET", "homeShop-goodsCenter-api/findTuiHuanList/1/" + me + "/1/0/1/20", null))
                .getAsJsonObject().getAsJsonArray("data").size()); // as 退货退款, 申请中

        // another one, received: 全部订单 offers its 评价; 发布 without stars is refused, four stars and a few words publish
        // it, and his orders read again have it 待追评
        String oil = JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + "\"goodsTitle\":\"一瓶酱油\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":12,\"stock\":5,\"auditType\":1}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        appserver.Records.change(server, "SForders", JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + me
                + ",\"goodsIds\":\"0," + oil + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0}")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsLong(), "{\"ordersType\":3}");
        click(market, R.id.myfs_orderlinear);
        MyFloorOrderActivity mine = next(market, MyFloorOrderActivity.class);
        waitUntil("the received order", () -> find(mine.findViewById(R.id.xlv_order), "一瓶酱油") != null);
        View row = find(mine.findViewById(R.id.xlv_order), "一瓶酱油");
        while (row.findViewById(R.id.orders_btn3) == null) row = (View) row.getParent();
        row.findViewById(R.id.orders_btn3).performClick();
        AddGoodsCommentActivity rate = next(mine, AddGoodsCommentActivity.class);
        click(rate, R.id.hometitle_qita);
        ((ViewGroup) rate.findViewById(R.id.rb_level)).getChildAt(3).performClick();
        ((TextView) rate.findViewById(R.id.edit_commentcontent)).setText("酱油很香");
        click(rate, R.id.hometitle_qita);
        waitUntil("published", rate::isFinishing);
        click(market, R.id.myfs_orderlinear);
        MyFloorOrderActivity read = next(market, MyFloorOrderActivity.class);
        waitUntil("the order rated", () -> find(read.findViewById(R.id.xlv_order), "一瓶酱油") != null
                && find(read.findViewById(R.id.xlv_order), "待追评") != null);
        // its 追评 shows that comment; a follow-up published makes the order 已完成
        View rated = find(read.findViewById(R.id.xlv_order), "一瓶酱油");
        while (rated.findViewById(R.id.orders_btn3) == null) rated = (View) rated.getParent();
        rated.findViewById(R.id.orders_btn3).performClick();
        AddReviewCommentActivity more = next(read, AddReviewCommentActivity.class);
        waitUntil("the first comment", () -> "酱油很香".equals(((TextView) more.findViewById(R.id.detail_msgcontent)).getText().toString()));
        ((TextView) more.findViewById(R.id.edit_commentcontent)).setText("用了一周还不错");
        click(more, R.id.hometitle_qita);
        waitUntil("followed up", more::isFinishing);
        click(market, R.id.myfs_orderlinear);
        MyFloorOrderActivity done = next(market, MyFloorOrderActivity.class);
        waitUntil("the order done", () -> find(done.findViewById(R.id.xlv_order), "一瓶酱油") != null
                && find(done.findViewById(R.id.xlv_order), "已完成") != null);
    }

    /** A gift order of two, unpaid: 我的 → 全部礼品订单 → its 付款 asks for the order's total. */
    @Test
    public void anUnpaidGiftOrderIsPaidItsTotalFromTheList() {
        MainActivity buyer = registerAndLogin(newPhone(), "abc12345");
        String title = "一盒月饼" + newPhone().substring(7);
        String gift = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + "\"identity\":2,\"goodsTitle\":\"" + title + "\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":45.5,\"stock\":5,\"auditType\":1}"))
                .get("id").getAsString();
        send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"goodsIds\":\"0," + gift + "\",\"goodsNumber\":\"2\",\"shopId\":0,\"type\":0}"); // as 确认订单 sends it
        Outdoor.open(buyer);
        ShopFloorHomeActivity mall = Outdoor.giftMall(buyer);
        click(mall, R.id.gifttv_tab_useredstore4); // 我的
        click(mall, R.id.myfs_giftorderlinear);
        MyGiftFloorOrderActivity orders = next(mall, MyGiftFloorOrderActivity.class);
        waitUntil("my gift order", () -> find(orders.findViewById(R.id.xlv_order), title) != null);
        clickText(orders, "付款");
        assertEquals(91.0, next(orders, PayMethodActivity.class).getIntent().getDoubleExtra("moneyNum", 0), 0.001);
    }

    /**
     * A paid gift order waits to be sent on (待送出): its 选择收礼好友, confirmed with no friend ticked, asks for one and
     * keeps the screen; the gift goes to nobody.
     */
    @Test
    public void aGiftIsNotSentOnBeforeAFriendIsTicked() {
        MainActivity buyer = registerAndLogin(newPhone(), "abc12345");
        String title = "一盒月饼" + newPhone().substring(7);
        String gift = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + "\"identity\":2,\"goodsTitle\":\"" + title + "\",\"imgUrl\":\"image/floorShop/a.jpg\",\"price\":45.5,\"stock\":5,\"auditType\":1}"))
                .get("id").getAsString();
        long order = OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"goodsIds\":\"0," + gift + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0}")).get("id").getAsLong(); // as 确认订单 sends it
        appserver.Records.change(server, "SForders", order, "{\"ordersType\":8}"); // paid (no payment completes here)
        Outdoor.open(buyer);
        ShopFloorHomeActivity mall = Outdoor.giftMall(buyer);
        click(mall, R.id.gifttv_tab_useredstore4); // 我的
        click(mall, R.id.myfs_giftorderlinear);
        MyGiftFloorOrderActivity orders = next(mall, MyGiftFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order);
        waitUntil("my gift order to send on", () -> find(list, title) != null && find(list, "选择收礼好友") != null);
        find(list, "选择收礼好友").performClick();
        ShopFloorGiftActivity receiver = next(orders, ShopFloorGiftActivity.class);
        click(receiver, R.id.hometitle_qita); // 确定
        assertEquals("请选择接收礼物的人", ShadowToast.getTextOfLatestToast());
        assertFalse(receiver.isFinishing());
    }

    /**
     * The rules of choosing a gift: its publisher cannot buy it, and a gift sent to oneself (送给自己 in the mall's
     * 选择接收礼物的人) cannot be ordered without a delivery address.
     */
    @Test
    public void aGiftIsNotForItsPublisherAndOneForOneselfNeedsAnAddress() {
        MainActivity user = registerAndLogin(newPhone(), "abc12345");
        // what the publish form (AddGiftBusinessActivity) sends for this user
        String kept = send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"shopFloorId\":0,\"identity\":2,\"goodsTitle\":\"一盒巧克力\",\"basicDescribe\":\"\",\"imgUrl\":\"image/floorShop/a.jpg\",\"levelOne\":14,"
                + "\"levelTwo\":3,\"levelThree\":-1,\"usedSort\":\"鲜花礼品>>鲜花\",\"price\":35.5,\"discount\":0,\"stock\":3,\"franco\":0}");
        long id = JsonParser.parseString(kept).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        long publisher = SharedPreferencesControl.getInstance().getUserId2();

        // the gift's page, as the mall's list opens it
        GiftFloorDetailGoodsActivity detail = Robolectric.buildActivity(GiftFloorDetailGoodsActivity.class, new Intent()
                .putExtra("fgoodsid", id).putExtra("isgift", 1).putExtras(noPlace())).setup().get();
        waitUntil("the gift's page", () -> "立即购买".contentEquals(((TextView) detail.findViewById(R.id.tv_fgbuy)).getText()));
        click(detail, R.id.tv_fgbuy);
        assertEquals("很抱歉，您自己不能购买自己的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // 礼尚往来 → the gift picture → 送给自己
        Outdoor.open(user);
        ShopFloorHomeActivity mall = Outdoor.giftMall(user);
        click(mall, R.id.floor_giftimg);
        Intent pick = shadowOf(mall).getNextStartedActivity();
        ShopFloorGiftActivity receiver = Robolectric.buildActivity(ShopFloorGiftActivity.class, pick).setup().get();
        click(receiver, R.id.my_view);
        shadowOf(mall).receiveResult(pick, shadowOf(receiver).getResultCode(), shadowOf(receiver).getResultIntent());
        // a gift chosen then, ordered from its page as the page passes it on
        FShoppingCarBean gift = new FShoppingCarBean();
        gift.setGoodsId(id);
        gift.setGoodsTitle("一盒巧克力");
        gift.setNumber(1);
        gift.setPrice(35.5);
        ArrayList<FShoppingCarBean> order = new ArrayList<>();
        order.add(gift);
        FSConfirmOrderActivity confirm = Robolectric.buildActivity(FSConfirmOrderActivity.class, new Intent()
                .putExtra("intentFrom", 1).putExtra("shopId", publisher).putExtras(noPlace()).putExtra("ordermoney", 35.5)
                .putExtra("orderlist", order).putExtra("franco", 0)).setup().get();
        click(confirm, R.id.fsconfirm_btn);
        assertEquals("给自己送礼品必须填写收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    /**
     * 分类管理 → a category's 编辑, renamed and saved with no picture, changes that category: the catalogue then
     * holds the new name and not the old one beside it.
     */
    @Test
    public void aCategoryEditedWithoutAPictureIsChangedNotCopied() {
        String n = newPhone().substring(7);
        send("POST", "homeShop-shopCenter-api/addYHSort", "{\"name\":\"盆景" + n + "\",\"levelOne\":" + (7000 + Integer.parseInt(n) % 1000)
                + ",\"levelTwo\":-1,\"levelThree\":-1,\"letter\":\"P\"}");
        InformationManageActivity console = manage(registerAndLogin(newPhone(), "abc12345"));
        click(console, R.id.manage_rela4);
        FunctionManageActivity functions = next(console, FunctionManageActivity.class);
        click(functions, R.id.manage_rela4);
        BuildingStoreManageActivity building = next(functions, BuildingStoreManageActivity.class);
        click(building, R.id.fstype_manage);
        FS_ClassfyActivity catalogue = next(building, FS_ClassfyActivity.class);
        View[] row = {null};
        waitUntil("the category", () -> (row[0] = rowShowing(catalogue.findViewById(R.id.managetype_list), "盆景" + n)) != null);
        row[0].findViewById(R.id.item_edittxt).performClick(); // 编辑
        AddFSClassfyActivity kind = next(catalogue, AddFSClassfyActivity.class);
        type(kind, R.id.edit_typename, "盆栽" + n);
        click(kind, R.id.hometitle_qita); // 保存
        waitUntil("the category kept", kind::isFinishing);
        String top = send("GET", "homeShop-shopCenter-api/findYHSort/-2/-2/-2/null", null);
        assertTrue(top.contains("盆栽" + n));
        assertFalse(top.contains("盆景" + n));
    }

    /**
     * The gift cart: with one gift of two selected, ＋ on the other raises that gift's count but not the total to
     * pay, which is what 结算 charges.
     */
    @Test
    public void aGiftNotSelectedAddsNothingToTheTotal() {
        MainActivity buyer = registerAndLogin(newPhone(), "abc12345");
        long me = SharedPreferencesControl.getInstance().getUserId2();
        String n = newPhone().substring(7);
        String[][] gifts = {{"一盒茶叶" + n, "35.5"}, {"一束百合" + n, "20"}};
        for (String[] g : gifts) {
            String id = JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                    + "\"identity\":2,\"goodsTitle\":\"" + g[0] + "\",\"imgUrl\":\"image/floorShop/a.jpg\",\"levelOne\":14,\"levelTwo\":3,"
                    + "\"levelThree\":-1,\"price\":" + g[1] + ",\"stock\":9,\"auditType\":1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            send("POST", "homeShop-goodsCenter-api/addFShoppingCart", "{\"userId\":" + me + ",\"goodsId\":" + id + ",\"shopFloorId\":987654325,"
                    + "\"goodsTitle\":\"" + g[0] + "\",\"goodsCoverUrl\":\"image/floorShop/a.jpg\",\"price\":" + g[1] + "}");
        }
        Outdoor.open(buyer);
        ShopFloorHomeActivity mall = Outdoor.giftMall(buyer);
        click(mall, R.id.gifttv_tab_useredstore3); // 购物车
        View list = mall.findViewById(R.id.shopping_xlist);
        waitUntil("the cart", () -> rowShowing(list, gifts[0][0]) != null && rowShowing(list, gifts[1][0]) != null);
        rowShowing(list, gifts[0][0]).findViewById(R.id.item_goods_select).performClick();
        TextView total = mall.findViewById(R.id.allpay_money);
        assertEquals("35.50", total.getText().toString());
        View lily = rowShowing(list, gifts[1][0]);
        lily.findViewById(R.id.btn_add).performClick(); // ＋ on the gift not selected
        assertEquals("2", ((TextView) lily.findViewById(R.id.edit_num)).getText().toString());
        assertEquals("35.50", total.getText().toString());
    }

    /** An administrator adds 鲜花 under 鲜花礼品 (14) to the catalogue: 管理 → 功能 → 楼盘管理 → 分类管理 → 添加. */
    static void addFlowers(MainActivity keeper) {
        InformationManageActivity console = manage(keeper);
        click(console, R.id.manage_rela4);
        FunctionManageActivity functions = next(console, FunctionManageActivity.class);
        click(functions, R.id.manage_rela4);
        BuildingStoreManageActivity building = next(functions, BuildingStoreManageActivity.class);
        click(building, R.id.fstype_manage);
        FS_ClassfyActivity catalogue = next(building, FS_ClassfyActivity.class);
        click(catalogue, R.id.btn_addtype);
        AddFSClassfyActivity kind = next(catalogue, AddFSClassfyActivity.class);
        assertEquals("请填写分类名称", String.valueOf(((TextView) kind.findViewById(R.id.edit_typename)).getHint()));
        type(kind, R.id.edit_typename, "鲜花");
        type(kind, R.id.edit_typeid1, "14");
        type(kind, R.id.edit_typeid2, "3");
        type(kind, R.id.edit_typeid3, "-1");
        type(kind, R.id.edit_typefirstname, "X");
        click(kind, R.id.hometitle_qita); // 保存
        waitUntil("the category kept", kind::isFinishing);
    }

    /** The gift form: a photo, the title, 鲜花, price and stock, published (it then waits for the review). */
    static void publish(AddGiftBusinessActivity add, String title, String price) throws IOException {
        click(add, R.id.goods_add_img);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(realPhoto("gift"));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), PictureAddActivity.IMGADD_BACK,
                new Intent().putStringArrayListExtra("imgurl", chosen));
        type(add, R.id.add_goodsname, title);
        click(add, R.id.goods_categoryinfo);
        GM_GiftCategoryActivity category = next(add, GM_GiftCategoryActivity.class);
        ListView kinds = category.findViewById(R.id.expandablelistview);
        waitUntil("the gift categories", () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0);
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            if ("鲜花".equals(((ManageGoodsCategory) kinds.getAdapter().getItem(i)).getName())) {
                tap(rowAt(kinds, i));
            }
        }
        click(category, R.id.hometitle_qita);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("鲜花", ((TextView) add.findViewById(R.id.goods_categoryinfo)).getText().toString());
        type(add, R.id.add_goods_price, price);
        type(add, R.id.add_goods_stock, "5");
        click(add, R.id.btn_addgoodsmanage);
        waitUntil("the gift kept", () -> shadowOf(add).peekNextStartedActivity() != null);
        next(add, MyGiftBusinessActivity.class);
    }

    /** An administrator approves the gift under 管理 → 审核 → 礼品商城. */
    static void approve(MainActivity admin, String title) {
        AuditingManageActivity audits = audits(admin);
        click(audits, R.id.setting_rela117);
        GiftMallManageListActivity pending = next(audits, GiftMallManageListActivity.class);
        waitUntil("the pending gift", () -> find(pending.getWindow().getDecorView(), title) != null);
        int[] before = tabCounts(pending);
        clickText(pending, title);
        AddGiftBusinessActivity review = next(pending, AddGiftBusinessActivity.class);
        waitUntil("the gift under review", () -> "审核通过".contentEquals(((TextView) review.findViewById(R.id.btn_addgoodsmanage)).getText()));
        click(review, R.id.btn_addgoodsmanage);
        waitUntil("the approval", review::isFinishing);
        // the list again: the gift counted under 已通过, no longer under 待审核
        click(audits, R.id.setting_rela117);
        GiftMallManageListActivity after = next(audits, GiftMallManageListActivity.class);
        assertEquals(java.util.Arrays.toString(new int[]{before[0] - 1, before[1] + 1, before[2]}), java.util.Arrays.toString(tabCounts(after)));
    }

    /** 管理 → 审核, as an administrator. */
    static AuditingManageActivity audits(MainActivity admin) {
        InformationManageActivity manage = manage(admin);
        click(manage, R.id.manage_rela2);
        return next(manage, AuditingManageActivity.class);
    }

    /** The 待审核, 已通过 and 不通过 counts on an audit list's tabs, once they are in. */
    static int[] tabCounts(Activity list) {
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3};
        int[] n = new int[3];
        waitUntil("the tab counts", () -> ((TextView) list.findViewById(R.id.btn1)).getText().toString().matches(".*\\(\\d+\\)") && !busy());
        for (int i = 0; i < 3; i++) {
            n[i] = Integer.parseInt(((TextView) list.findViewById(ids[i])).getText().toString().replaceAll("\\D", ""));
        }
        return n;
    }

    private static Bundle noPlace() {
        Bundle where = new Bundle();
        where.putParcelable("latLng", null);
        return where;
    }

    /**
     * The platform makes the logged-in user an administrator (the console's 管理员 screen, as SettingsTest does), who
     * opens 更多 → 设置 → 管理.
     */
    static InformationManageActivity manage(MainActivity main) {
        makeAdministrator(2);
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        click(settings, R.id.setting_rela10);
        return next(settings, InformationManageActivity.class);
    }

    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view that holds it (a list's row). */
    static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
