package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSConfirmOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FSGoodsSearchActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_ClassifySearchActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorDetailGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorOrderDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftCommentListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftMassegeDetailListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GoodsCommentLIstActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_HomePageGiftFragment;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MainFloorGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyFloorOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyHomeStoreActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The hidden supermarket (家门口·隐形平价超市) as 户外 → 礼尚往来 opens it. */
public class SupermarketTest extends AppTestCase {

    /**
     * Menu → 我的家门口超市: the user sets the doorstep store's place in its own form (我家门口超市) through the
     * place picker, 600 m north of where he stands, and it then leads to the store there: its home heads with the open
     * supermarket nearest that place, not the one where the device is, and its list holds the supermarket's goods,
     * not the gift mall's.
     */
    @Test
    public void doorstepStoreIsSetAndThenOpensThere() {
        String n = newPhone().substring(7), doorstep = "枫桥苑" + n;
        goods("平价大米", null, 1, 2, 39.9);
        goods("一盆兰花", 2, 14, 21, 10);
        compoundNorth(doorstep, 600);
        String there = supermarket("枫桥苑超市" + n, 600), here = supermarket("天安门超市" + n, 0);
        ShopFloorHomeActivity home = mall();
        menu(home, R.id.sf_menu5);
        Intent asked = shadowOf(home).peekNextStartedActivity();
        MyHomeStoreActivity store = next(home, MyHomeStoreActivity.class);
        click(store, R.id.mylocation_linear);
        pickPlace(store, doorstep);
        assertEquals(33, shadowOf(store).getResultCode());
        shadowOf(home).receiveResult(asked, 33, shadowOf(store).getResultIntent());
        waitUntil("the doorstep store is set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the store's place read back", () -> readBack(home));

        menu(home, R.id.sf_menu5);
        waitUntil("the store there", () -> shadowOf(home).peekNextStartedActivity() != null);
        ShopFloorHomeActivity market = Outdoor.located(next(home, ShopFloorHomeActivity.class));
        View root = market.getWindow().getDecorView();
        TextView[] nearest = {null}; // heading the list, before it is scrolled down to the goods
        waitUntil("the nearest supermarket", () -> (nearest[0] = shownText(root, t -> t.equals(there) || t.equals(here))) != null);
        assertEquals(there, nearest[0].getText().toString());
        waitUntil("the supermarket's goods", () -> rowShowing(root, "平价大米") != null);
        assertNull(rowShowing(root, "一盆兰花"));
    }

    /**
     * The gift mall's side: 分类 → a category lists that category's gifts, not the supermarket's goods of the
     * same category, and 价格区间 keeps those whose price lies in it, sold out or not, and with 库存 those in stock.
     */
    @Test
    public void aCategoryListsItsGiftsWithinThePriceRange() {
        send("POST", "homeShop-shopCenter-api/addYHSort", "{\"name\":\"盆栽\",\"levelOne\":14,\"levelTwo\":21,\"levelThree\":-1,\"letter\":\"P\"}");
        goods("小盆栽", 2, 14, 21, 10);
        goods("大盆栽", 2, 14, 21, 100);
        goods("盆栽土", null, 14, 21, 60);
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,\"identity\":2,\"goodsTitle\":\"中盆栽\","
                + "\"imgUrl\":\"image/floorShop/a.jpg\",\"levelOne\":14,\"levelTwo\":21,\"levelThree\":-1,\"price\":80,\"stock\":0,\"auditType\":1}");
        ShopFloorHomeActivity home = mall();
        click(home, R.id.gifttv_tab_useredstore2); // 分类
        waitUntil("the categories", () -> GiftSendTest.find(home.findViewById(R.id.fslist_twoclassify), "盆栽") != null);
        android.widget.AdapterView<?> kinds = home.findViewById(R.id.fslist_twoclassify);
        int at = kinds.getPositionForView(GiftSendTest.find(kinds, "盆栽"));
        tap(rowAt(kinds, at));
        MainFloorGoodsActivity list = next(home, MainFloorGoodsActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("the category's gifts", () -> rowShowing(root, "大盆栽") != null);
        assertNotNull(rowShowing(root, "小盆栽"));
        assertNull(rowShowing(root, "盆栽土"));

        click(list, R.id.type_rela3); // 价格区间
        type(list, R.id.edit_begin, "50");
        type(list, R.id.edit_end, "200");
        click(list, R.id.filtrate_confirm);
        waitUntil("the gifts in the range, the sold-out one too", () -> rowShowing(root, "小盆栽") == null
                && rowShowing(root, "大盆栽") != null && rowShowing(root, "中盆栽") != null);
        click(list, R.id.type_rela4); // 库存
        waitUntil("the gifts in stock in the range", () -> rowShowing(root, "中盆栽") == null && rowShowing(root, "大盆栽") != null);
    }

    /**
     * The gift mall: 价格区间 with only its lowest price keeps the gifts from that price up; a price that is no
     * whole number (the fields take decimals) is refused with a word, the screen staying.
     */
    @Test
    public void aLowestPriceAloneKeepsTheDearerGifts() {
        String n = newPhone().substring(7);
        send("POST", "homeShop-shopCenter-api/addYHSort", "{\"name\":\"花篮\",\"levelOne\":14,\"levelTwo\":22,\"levelThree\":-1,\"letter\":\"H\"}");
        goods("小花篮" + n, 2, 14, 22, 10);
        goods("大花篮" + n, 2, 14, 22, 100);
        ShopFloorHomeActivity home = mall();
        click(home, R.id.gifttv_tab_useredstore2); // 分类
        waitUntil("the categories", () -> GiftSendTest.find(home.findViewById(R.id.fslist_twoclassify), "花篮") != null);
        android.widget.AdapterView<?> kinds = home.findViewById(R.id.fslist_twoclassify);
        tap(rowAt(kinds, kinds.getPositionForView(GiftSendTest.find(kinds, "花篮"))));
        MainFloorGoodsActivity list = next(home, MainFloorGoodsActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("the category's gifts", () -> rowShowing(root, "小花篮" + n) != null && rowShowing(root, "大花篮" + n) != null);
        click(list, R.id.type_rela3); // 价格区间
        type(list, R.id.edit_begin, "50");
        click(list, R.id.filtrate_confirm);
        waitUntil("the gifts from 50 up", () -> rowShowing(root, "小花篮" + n) == null && rowShowing(root, "大花篮" + n) != null);
        click(list, R.id.type_rela3);
        type(list, R.id.edit_begin, "49.5");
        click(list, R.id.filtrate_confirm);
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
    }

    /** 我的 → 待付款 → the order's 付款 asks for the order's total. */
    @Test
    public void anUnpaidOrderIsPaidItsTotalFromTheList() {
        registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId(), n = newPhone().substring(7);
        order(me, goods("一桶花生油" + n, null, 1, 2, 69.9));
        ShopFloorHomeActivity mine = OpenSupermarketTest.supermarket();
        click(mine, R.id.tv_tab_useredstore4); // 我的
        click(mine, R.id.myfsorder_rela1); // 待付款
        MyFloorOrderActivity orders = next(mine, MyFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order);
        View[] row = {null};
        waitUntil("my unpaid order", () -> (row[0] = rowWhere(list, r -> r.getParent() == list && shownText(r, ("一桶花生油" + n)::equals) != null)) != null);
        row[0].findViewById(R.id.orders_btn3).performClick(); // 付款
        PayMethodActivity pay = next(orders, PayMethodActivity.class);
        assertEquals(69.9, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
    }

    /**
     * Buying, and the order's page: a neighbour's open supermarket (营业中, where the buyer stands) heads the
     * supermarket's home and serves his order. 搜索 with two words finds the supermarket's goods whose title holds both (not the gift, not the goods
     * lacking one); the goods' page recommends the goods of its category, not those of another; 立即购买 → 确认订单
     * names the nearest open supermarket, 配送方式 线下自取, 提交订单 leads to the payment (which fails here, as
     * every payment does); 我的 → 待付款 → the order's page reads 线下自取, the shop's address and the goods.
     */
    @Test
    public void aNeighbourOrdersGoodsForPickupAtTheNearestOpenSupermarket() {
        String n = newPhone().substring(7);
        int kind = 5000 + Integer.parseInt(n) % 100000; // this test's own category
        String shop = "枫林苑超市" + n;
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":987654327,\"shopName\":\"" + shop + "\",\"villageOnly\":\"uid-" + shop
                + "\",\"villageName\":\"枫林苑\",\"shopState\":1,\"lat\":39.915,\"lon\":116.404,\"address\":\"枫林苑3号楼底商\",\"telephone\":\"010-6688" + n + "\"}");
        goods("香软面条" + n, null, kind, 2, 9);
        goods("五常大米" + n, null, kind, 1, 59);
        goods("香软大米" + n, null, kind, 1, 39.9);
        goods("香软大米礼盒" + n, 2, kind, 1, 99);
        registerAndLogin(newPhone(), "abc12345");
        ShopFloorHomeActivity home = OpenSupermarketTest.supermarket();
        waitUntil("the nearest supermarket on the home", () -> shownText(home.getWindow().getDecorView(), shop::equals) != null);
        click(home, R.id.relatop_search1);
        FSGoodsSearchActivity search = next(home, FSGoodsSearchActivity.class);
        type(search, R.id.search_et, n + " 香软");
        ((TextView) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = search.findViewById(R.id.floorgoods_list);
        View[] row = {null};
        waitUntil("the goods found", () -> (row[0] = rowShowing(found, "香软大米" + n)) != null && rowShowing(found, "香软面条" + n) != null);
        assertNull(rowShowing(found, "五常大米" + n));
        assertNull(rowShowing(found, "香软大米礼盒" + n));
        tap(rowShowing(found, "香软大米" + n));
        FloorDetailGoodsActivity page = next(search, FloorDetailGoodsActivity.class);
        View recommended = page.findViewById(R.id.recycle_storerecommend);
        waitUntil("the goods of its category", () -> rowShowing(recommended, "五常大米" + n) != null);
        assertNull(rowShowing(recommended, "香软面条" + n));
        assertNull(rowShowing(recommended, "香软大米礼盒" + n));

        click(page, R.id.tv_fgbuy); // 立即购买
        FSConfirmOrderActivity confirm = next(page, FSConfirmOrderActivity.class);
        waitUntil("the supermarket that serves me", () -> shop.contentEquals(((TextView) confirm.findViewById(R.id.order_fsname)).getText()));
        click(confirm, R.id.sendtype_linear); // 配送方式
        View wheel = Outdoor.shownWindowWith(R.id.search_degrees_populistview);
        ((WheelView) wheel.findViewById(R.id.search_degrees_populistview)).setCurrentItem(1);
        wheel.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        assertEquals("线下自取", ((TextView) confirm.findViewById(R.id.fsorder_sendtype)).getText().toString());
        click(confirm, R.id.fsconfirm_btn); // 提交订单
        waitUntil("the payment", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(confirm, PayMethodActivity.class);
        assertNotNull(pay.getIntent().getStringExtra("orderNumber"));
        assertEquals(39.9, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        ShopFloorHomeActivity mine = OpenSupermarketTest.supermarket();
        click(mine, R.id.tv_tab_useredstore4); // 我的
        click(mine, R.id.myfsorder_rela1); // 待付款
        MyFloorOrderActivity orders = next(mine, MyFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order);
        waitUntil("my unpaid order", () -> (row[0] = rowWhere(list, r -> r.getParent() == list && shownText(r, ("香软大米" + n)::equals) != null)) != null);
        tap(row[0]);
        FloorOrderDetailActivity detail = next(orders, FloorOrderDetailActivity.class);
        waitUntil("the order's page", () -> rowShowing(detail.findViewById(R.id.listdetail_itemlist), "香软大米" + n) != null);
        assertEquals("线下自取 枫林苑3号楼底商", ((TextView) detail.findViewById(R.id.fsorder_sendtype)).getText() + " "
                + ((TextView) detail.findViewById(R.id.shop_address)).getText());
    }

    /**
     * The cart: goods added to the cart from their pages stay in it while on sale; one the platform takes off sale
     * (下架) leaves the cart and shows under 失效商品.
     */
    @Test
    public void goodsTakenOffSaleShowAsLapsedInTheCart() {
        String n = newPhone().substring(7);
        String vinegar = goods("山西陈醋" + n, null, 1, 2, 12);
        goods("生抽酱油" + n, null, 1, 2, 15);
        registerAndLogin(newPhone(), "abc12345");
        ShopFloorHomeActivity home = OpenSupermarketTest.supermarket();
        click(home, R.id.relatop_search1);
        FSGoodsSearchActivity search = next(home, FSGoodsSearchActivity.class);
        type(search, R.id.search_et, n);
        ((TextView) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = search.findViewById(R.id.floorgoods_list);
        for (String title : new String[]{"山西陈醋" + n, "生抽酱油" + n}) {
            waitUntil("the goods found", () -> rowShowing(found, title) != null);
            tap(rowShowing(found, title));
            FloorDetailGoodsActivity page = next(search, FloorDetailGoodsActivity.class);
            TextView describe = page.findViewById(R.id.fgdetails_describe);
            waitUntil("the goods' page", () -> title.contentEquals(describe.getText()) && !busy());
            click(page, R.id.tv_fgshopcar); // 加入购物车
            waitUntil("in the cart", () -> !busy());
        }
        send("PUT", "homeShop-goodsCenter-api/changeFloorGoods/", "{\"id\":" + vinegar + ",\"sellType\":1}"); // 下架
        ShopFloorHomeActivity cart = OpenSupermarketTest.supermarket();
        click(cart, R.id.tv_tab_useredstore3); // 购物车
        View lapsed = cart.findViewById(R.id.deleshopping_xlist);
        waitUntil("the lapsed goods", () -> rowShowing(lapsed, "山西陈醋" + n) != null);
        assertNull(rowShowing(lapsed, "生抽酱油" + n));
        View kept = cart.findViewById(R.id.shopping_xlist);
        waitUntil("the goods kept", () -> rowShowing(kept, "生抽酱油" + n) != null);
        assertNull(rowShowing(kept, "山西陈醋" + n));
    }

    /** The gift mall: 分类 → 搜索 finds the gifts whose title holds every word, not the supermarket's goods. */
    @Test
    public void theGiftCategorySearchFindsGifts() {
        String n = newPhone().substring(7);
        goods("精装礼盒桂花糕" + n, 2, 14, 21, 68);
        goods("精装礼盒绿豆糕" + n, 2, 14, 21, 58);
        goods("简装礼盒桂花糕" + n, null, 14, 21, 18);
        ShopFloorHomeActivity home = mall();
        click(home, R.id.gifttv_tab_useredstore2); // 分类
        click(home, R.id.fs_searchrela);
        FS_ClassifySearchActivity search = next(home, FS_ClassifySearchActivity.class);
        type(search, R.id.edit_searchcontent, "礼盒 桂花糕" + n);
        click(search, R.id.search_btn);
        View found = search.findViewById(R.id.floorgoods_list);
        waitUntil("the gift found", () -> rowShowing(found, "精装礼盒桂花糕" + n) != null);
        assertNull(rowShowing(found, "精装礼盒绿豆糕" + n));
        assertNull(rowShowing(found, "简装礼盒桂花糕" + n));
    }

    /**
     * Two orders made in the same second have numbers of 18 digits that only their last ones tell apart;
     * 我的 → 全部订单: the older one's row opens its own page, with its own goods.
     */
    @Test
    public void twoOrdersOfOneSecondOpenEachItsOwnPage() {
        registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId();
        String n = newPhone().substring(7);
        String porridge = goods("小米粥" + n, null, 1, 2, 6), cake = goods("小米糕" + n, null, 1, 2, 8);
        String[] no = new String[2];
        do { // as two 提交订单 of one second make them (a number a double cannot tell from the other's)
            no[0] = order(me, porridge);
            no[1] = order(me, cake);
        } while (!no[0].substring(0, 14).equals(no[1].substring(0, 14))
                || new java.math.BigDecimal(no[0]).doubleValue() != new java.math.BigDecimal(no[1]).doubleValue());
        ShopFloorHomeActivity mine = OpenSupermarketTest.supermarket();
        click(mine, R.id.tv_tab_useredstore4); // 我的
        click(mine, R.id.myfs_orderlinear); // 全部订单
        MyFloorOrderActivity orders = next(mine, MyFloorOrderActivity.class);
        View list = orders.findViewById(R.id.xlv_order);
        View[] row = {null};
        waitUntil("the older order", () -> (row[0] = rowWhere(list, r -> r.getParent() == list && shownText(r, ("小米粥" + n)::equals) != null)) != null);
        tap(row[0]);
        FloorOrderDetailActivity detail = next(orders, FloorOrderDetailActivity.class);
        waitUntil("its page", () -> ((TextView) detail.findViewById(R.id.ordernum_text)).getText().toString().contains(no[0]));
        assertNotNull(rowShowing(detail.findViewById(R.id.listdetail_itemlist), "小米粥" + n));
    }

    /**
     * The reviews a buyer reads: the talk under a review. His received order (the test's own, moved
     * past payment) reviewed from 我的 → 待评价; the order → the goods → 评价 → his review: two replies listed (评论2), one
     * answered from its row, whose thread opens with that answer under "1条回复"; 赞 lists him as its liker, and the
     * review list read again counts its 3 replies and 1 like.
     */
    @Test
    public void aReviewsRepliesAndLikesAreListed() {
        registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId(), n = newPhone().substring(7);
        appserver.Records.change(server, "SForders", java.util.Map.of("no", order(me, goods("一袋小米" + n, null, 1, 2, 30))), "{\"ordersType\":3}");
        ShopFloorHomeActivity mine = OpenSupermarketTest.mine();
        OpenSupermarketTest.review(mine, "一袋小米" + n, "小米很香" + n);
        click(mine, R.id.myfs_orderlinear); // 全部订单 → the order → the goods → 评价
        MyFloorOrderActivity orders = next(mine, MyFloorOrderActivity.class);
        View[] row = {null};
        View list = orders.findViewById(R.id.xlv_order);
        waitUntil("my order", () -> (row[0] = rowWhere(list, r -> r.getParent() == list && shownText(r, ("一袋小米" + n)::equals) != null)) != null);
        tap(row[0]);
        FloorOrderDetailActivity detail = next(orders, FloorOrderDetailActivity.class);
        waitUntil("the order's goods", () -> (row[0] = rowShowing(detail.findViewById(R.id.listdetail_itemlist), "一袋小米" + n)) != null);
        row[0].performClick();
        FloorDetailGoodsActivity page = next(detail, FloorDetailGoodsActivity.class);
        click(page, R.id.score_more);
        GoodsCommentLIstActivity reviews = next(page, GoodsCommentLIstActivity.class);
        waitUntil("my review", () -> (row[0] = rowShowing(reviews.findViewById(R.id.list_comment), "小米很香" + n)) != null);
        tap(row[0]);
        GiftCommentListActivity review = next(reviews, GiftCommentListActivity.class);
        View replies = review.findViewById(R.id.detail_relpy_xlist);
        for (String words : new String[]{"第一条回复", "第二条回复"}) {
            click(review, R.id.comment_linear); // 写评论
            type(review, R.id.chat_editmessage, words);
            click(review, R.id.btn_homeblog_details_comment_send);
            waitUntil(words + " listed", () -> rowShowing(replies, words) != null);
        }
        assertEquals("评论2", ((TextView) review.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("", ((TextView) review.findViewById(R.id.detaillike_text)).getText().toString()); // the like picture reads 点赞 / 已赞
        rowShowing(replies, "第一条回复").findViewById(R.id.blogdetail_msg).performClick(); // answer it
        type(review, R.id.chat_editmessage, "谢谢回复");
        click(review, R.id.btn_homeblog_details_comment_send);
        String name = OpenSupermarketTest.data(send("GET", "login-api/findUserInfo/" + me, null)).get("name").getAsString();
        waitUntil("the answer under it", () -> rowShowing(replies, name + "回复@" + name + "谢谢回复") != null);
        GiftSendTest.clickText(review, name + "回复@" + name + "谢谢回复"); // its thread
        GiftMassegeDetailListActivity thread = next(review, GiftMassegeDetailListActivity.class);
        waitUntil("the thread", () -> "1条回复".contentEquals(((TextView) thread.findViewById(R.id.hometitle_name)).getText())
                && rowShowing(thread.findViewById(R.id.msg_xlist), t -> t.endsWith("谢谢回复")) != null);

        click(review, R.id.praise_linear); // 赞
        waitUntil("liked", () -> "赞1".contentEquals(((TextView) review.findViewById(R.id.like_txt)).getText()));
        click(review, R.id.like_txt); // its likers
        waitUntil("me as its liker", () -> rowShowing(replies, name) != null);
        click(page, R.id.score_more);
        GoodsCommentLIstActivity again = next(page, GoodsCommentLIstActivity.class);
        waitUntil("my review again", () -> (row[0] = rowShowing(again.findViewById(R.id.list_comment), "小米很香" + n)) != null);
        assertEquals("3 1", ((TextView) row[0].findViewById(R.id.msg_num)).getText() + " " + ((TextView) row[0].findViewById(R.id.like_num)).getText());
        assertEquals(name, ((TextView) row[0].findViewById(R.id.detail_msgname)).getText().toString());   // its reviewer
    }

    /**
     * A review followed up with one picture and a video (the test adds them: no video is uploaded here): on the review's
     * page the follow-up's picture opens the viewer on that picture, its video's cover on the video.
     */
    @Test
    public void aFollowUpsPictureAndVideoEachOpenThemselves() {
        registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId(), n = newPhone().substring(7);
        appserver.Records.change(server, "SForders", java.util.Map.of("no", order(me, goods("一袋绿豆" + n, null, 1, 2, 12))), "{\"ordersType\":3}");
        ShopFloorHomeActivity mine = OpenSupermarketTest.mine();
        OpenSupermarketTest.review(mine, "一袋绿豆" + n, "绿豆很好" + n);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        appserver.Records.change(server, "FloorComment", java.util.Map.of("content", "绿豆很好" + n), "{\"followUpComments\":1,\"followUpTime\":\"" + now
                + "\",\"followUpContent\":\"煮汤也好\",\"followUpImgUrl\":\"image/floorShop/b.jpg\",\"followUpVideoUrl\":\"video/b.mp4\",\"followUpVideoCoverUrl\":\"image/floorShop/c.jpg\"}");
        click(mine, R.id.myfs_orderlinear); // 全部订单 → the order → the goods → 评价 → the review
        MyFloorOrderActivity orders = next(mine, MyFloorOrderActivity.class);
        View[] row = {null};
        View list = orders.findViewById(R.id.xlv_order);
        waitUntil("my order", () -> (row[0] = rowWhere(list, r -> r.getParent() == list && shownText(r, ("一袋绿豆" + n)::equals) != null)) != null);
        tap(row[0]);
        FloorOrderDetailActivity detail = next(orders, FloorOrderDetailActivity.class);
        waitUntil("the order's goods", () -> (row[0] = rowShowing(detail.findViewById(R.id.listdetail_itemlist), "一袋绿豆" + n)) != null);
        row[0].performClick();
        FloorDetailGoodsActivity page = next(detail, FloorDetailGoodsActivity.class);
        click(page, R.id.score_more);
        GoodsCommentLIstActivity reviews = next(page, GoodsCommentLIstActivity.class);
        waitUntil("my review", () -> (row[0] = rowShowing(reviews.findViewById(R.id.list_comment), "绿豆很好" + n)) != null);
        tap(row[0]);
        GiftCommentListActivity review = next(reviews, GiftCommentListActivity.class);
        click(review, R.id.followone_commentimg); // the follow-up's picture
        Intent opened = shadowOf(review).getNextStartedActivity();
        assertEquals("image/floorShop/b.jpg", opened.getStringArrayListExtra("imgUrlss").get(opened.getIntExtra("clickItem", -1)));
        click(review, R.id.followiv_homeblog_mainpager_img); // its video's cover
        opened = shadowOf(review).getNextStartedActivity();
        assertEquals("video/b.mp4", opened.getStringArrayListExtra("imgUrlss").get(opened.getIntExtra("clickItem", -1)));
    }

    /**
     * The cart: with one goods ticked, 合计 is its price; + on another goods, not ticked, adds a piece of that
     * one to the cart but nothing to 合计.
     */
    @Test
    public void plusOnAnUntickedGoodsLeavesTheCartsTotal() {
        String n = newPhone().substring(7);
        String tea = goods("龙井茶叶" + n, null, 1, 2, 12), cup = goods("白瓷茶杯" + n, null, 1, 2, 15);
        registerAndLogin(newPhone(), "abc12345");
        String me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId();
        for (String[] g : new String[][]{{tea, "龙井茶叶" + n, "12"}, {cup, "白瓷茶杯" + n, "15"}}) { // as 加入购物车 sends it
            send("POST", "homeShop-goodsCenter-api/addFShoppingCart", "{\"userId\":" + me + ",\"goodsId\":" + g[0] + ",\"shopFloorId\":0,\"goodsTitle\":\""
                    + g[1] + "\",\"goodsCoverUrl\":\"image/floorShop/a.jpg\",\"price\":" + g[2] + ",\"levelOne\":1,\"levelTwo\":2,\"levelThree\":-1,\"number\":1}");
        }
        ShopFloorHomeActivity cart = OpenSupermarketTest.supermarket();
        click(cart, R.id.tv_tab_useredstore3); // 购物车
        View kept = cart.findViewById(R.id.shopping_xlist);
        waitUntil("the cart", () -> rowShowing(kept, "龙井茶叶" + n) != null && rowShowing(kept, "白瓷茶杯" + n) != null);
        rowShowing(kept, "龙井茶叶" + n).findViewById(R.id.item_goods_select).performClick();
        assertEquals("12.00元", ((TextView) cart.findViewById(R.id.allpay_money)).getText().toString());
        rowShowing(kept, "白瓷茶杯" + n).findViewById(R.id.btn_add).performClick();
        waitUntil("the piece added", () -> !busy());
        assertEquals("12.00元", ((TextView) cart.findViewById(R.id.allpay_money)).getText().toString());
    }

    /** The empty gift cart's 去逛逛 opens the mall again; left by 返回 before the device has fixed its place, it closes quietly. */
    @Test
    public void aMallLeftBeforeItsPlaceIsFixedClosesQuietly() {
        ShopFloorHomeActivity home = mall();
        click(home, R.id.gifttv_tab_useredstore3); // 购物车
        waitUntil("the empty cart's 去逛逛", () -> home.findViewById(R.id.fgshoptogoods_btn) != null && home.findViewById(R.id.fgshoptogoods_btn).isShown());
        click(home, R.id.fgshoptogoods_btn);
        org.robolectric.android.controller.ActivityController<ShopFloorHomeActivity> again = org.robolectric.Robolectric
                .buildActivity(ShopFloorHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        again.get().onBackPressed();
        again.pause().stop().destroy();
        int[] turns = new int[1];
        waitUntil("a fix's time and any reply", () -> !busy() && ++turns[0] > 50);
        assertEquals(0, again.get().getSupportFragmentManager().getFragments().size());
    }

    /** Goods as the platform keeps them once approved (auditType 1): a gift (identity 2) or the supermarket's (none). */
    private static String goods(String title, Integer identity, int levelOne, int levelTwo, double price) {
        return OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + (identity == null ? "" : "\"identity\":" + identity + ",") + "\"goodsTitle\":\"" + title + "\",\"usedSort\":\"粮油>>大米\",\"imgUrl\":\"image/floorShop/a.jpg\","
                + "\"levelOne\":" + levelOne + ",\"levelTwo\":" + levelTwo + ",\"levelThree\":-1,\"price\":" + price
                + ",\"discount\":0,\"stock\":5,\"franco\":0,\"auditType\":1}")).get("id").getAsString();
    }

    /** An open supermarket (营业中) of a compound, metres north of where the device is: its name. */
    private static String supermarket(String name, int metres) {
        send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":987654327,\"shopName\":\"" + name + "\",\"villageOnly\":\"uid-" + name
                + "\",\"villageName\":\"" + name + "\",\"shopState\":1,\"lat\":" + (Double.parseDouble(System.getProperty("location.latitude", "39.915")) + metres / 111_195.0) + ",\"lon\":116.404,\"address\":\""
                + name + "门口\"}");
        return name;
    }

    /** A supermarket order of one of the goods as the buyer's 确认订单 sends it, unpaid: its number. */
    private static String order(String buyer, String goods) {
        return OpenSupermarketTest.data(send("POST", "homeShop-goodsCenter-api/addSForders", "{\"buyerId\":" + buyer + ",\"goodsIds\":\"0," + goods
                + "\",\"goodsNumber\":\"1\",\"shopId\":0,\"type\":0,\"distributioMode\":1}")).get("no").getAsString();
    }

    /** Whether the gift home has read the doorstep store back from the server (its locationinfo). */
    private static boolean readBack(ShopFloorHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FS_HomePageGiftFragment) {
                try {
                    Field info = FS_HomePageGiftFragment.class.getDeclaredField("locationinfo");
                    info.setAccessible(true);
                    return ((MyDoorwayLocation) info.get(f)).getId() != 0;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    private static ShopFloorHomeActivity mall() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(main);
        return Outdoor.giftMall(main);
    }

    /** The mall's top-right menu, then one of its items. */
    private static void menu(ShopFloorHomeActivity home, int item) {
        click(home, R.id.hometitle_menu2);
        Outdoor.shownWindowWith(item).findViewById(item).performClick();
    }
}
