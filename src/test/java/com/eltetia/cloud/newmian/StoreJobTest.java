package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eltetia.cloud.view.wheel.WheelView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomStoreFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomVideoFragment;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.VideoStoreGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.MainStoreUseredActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.US_ClassifyFragment;
import com.eltetia.cloud.ui.activity.newmian.useredstore.US_MyFragment;
import com.eltetia.cloud.ui.activity.newmian.useredstore.US_ShoppingFragment;
import com.eltetia.cloud.ui.activity.newmian.useredstore.StoreUseredCollectActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.UseredStoreActivity;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.AddGoodsActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.ChooceGoodsTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainCloudStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainStoreGoodsActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreGoodsListActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.Us_GoodsDetailActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.setting.AddUseredClassfyActivity;
import com.eltetia.cloud.ui.activity.setting.UseredStoreManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import android.widget.ListView;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreDialog;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.PersonalAttestaActivity;
import com.eltetia.cloud.ui.activity.wallet.AddBankCardActivity;
import com.eltetia.cloud.ui.activity.wallet.PayPswGetActivity;
import com.eltetia.cloud.ui.activity.wallet.PayPswSettingActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletSettingActivity;
import android.widget.TextView;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAddInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAttestationActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.EditGoodsManageActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.EditStoreAttributeActvitiy;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.GoodsBrandActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.GoodsTypeManageAcitivty;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainGoodsManageActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.SelectGoodsTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;

/** My cloud store (家店) and the idle-goods mall (二货商城). */
public class StoreJobTest extends HomeCase {

    /**
     * A new shop waits for its owner's verification; the identity form's phone passes with the code the server
     * sent to it, which certifies the owner (已认证); with a pay password set in the wallet, 开通云店 opens the shop and
     * 家店 then leads to its management.
     */
    @Test
    public void aShopOpensOnceItsOwnerIsVerified() throws Exception {
        String phone = newPhone();
        openVerifiedShop(registerAndLogin(phone, PWD), phone);
    }

    /** Once the shop is open, 家店 → 更多 offers the open shop's seven options; the last, 更换封面, opens the picture picker. */
    @Test
    public void anOpenShopOffersItsOwnOptions() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        openVerifiedShop(main, phone);
        GridView options = room(main, RoomStoreFragment.class).getView().findViewById(R.id.grid_view);
        assertEquals(7, options.getAdapter().getCount());
        assertNotNull(withText(rowAt(options, 5), "企业店铺"));
        tap(rowAt(options, 6));
        next(main, ActivityJBAddImg.class);
    }

    /** 家店 left by 返回 while the server is still slow to send the shop's details: their late reply finds the screen gone. */
    @Test
    public void aShopLeftBeforeItsDetailsArriveClosesQuietly() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        openVerifiedShop(main, phone);
        GridView options = room(main, RoomStoreFragment.class).getView().findViewById(R.id.grid_view);
        synchronized (field(server, "store")) { // the server answers no request meanwhile, as on a slow network
            tap(rowAt(options, 0)); // 家店
            org.robolectric.android.controller.ActivityController<MainCloudStoreActivity> shop =
                    Robolectric.buildActivity(MainCloudStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            click(shop.get(), R.id.fanhui_linear);
            shop.pause().stop().destroy();
        }
        waitUntil("the late reply handled", () -> !busy());
    }

    /** An open shop's 店铺管理 on its owner's works lists goods; its 购物车 opens the shops' home. */
    @Test
    public void myWorksLeadToMyShopsGoodsAndTheirCart() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        openVerifiedShop(main, phone);
        click(room(main, RoomVideoFragment.class), R.id.rl_roombg);
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the daily children-mode tip
        click(show, R.id.headimg_right); // my works
        MyLiftShowVideoActivity works = next(show, MyLiftShowVideoActivity.class);
        click(works, R.id.storemanage_rela);
        VideoStoreGoodsActivity goods = next(works, VideoStoreGoodsActivity.class);
        click(goods, R.id.rl_fglistshopping);
        assertEquals(ShopFloorHomeActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    /** The way a new shop opens, for the user on this main screen: the shop created, its owner verified, opened; its management. */
    static MainCloudStoreActivity openVerifiedShop(MainActivity main, String phone) throws Exception {
        StoreAttestationActivity verify = createShop(openStoreForm(main));
        waitUntil("my verification state", () -> text(verify, R.id.personalattes_state).equals("未认证"));
        click(verify, R.id.personalattes_state);
        PersonalAttestaActivity identity = next(verify, PersonalAttestaActivity.class);
        identify(identity, phone, null);
        StoreAttestationActivity verified = attestation(main);
        waitUntil("my verification state", () -> text(verified, R.id.personalattes_state).equals("已认证"));

        waitUntil("my pay password state", () -> text(verified, R.id.payattes_state).equals("未认证"));
        click(verified, R.id.payattes_state);
        payPassword(next(verified, WalletSettingActivity.class));
        StoreAttestationActivity ready = attestation(main);
        waitUntil("both states", () -> text(ready, R.id.payattes_state).equals("已认证") && ready.findViewById(R.id.btn_openstore).hasOnClickListeners());
        click(ready, R.id.btn_openstore);
        waitUntil("the shop opened", () -> ShadowDialog.getLatestDialog() instanceof OpenStoreDialog && ShadowDialog.getLatestDialog().isShowing());
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate();
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == 1);
        tap(rowAt(((GridView) store.getView().findViewById(R.id.grid_view)), 0));
        return next(main, MainCloudStoreActivity.class);
    }

    /**
     * Goods a verified owner publishes in a category of the platform's catalogue are on sale in the shop
     * and on the idle mall's home; a neighbour adds them to the cart twice, which then holds two (the cart's row reads 2,
     * its + makes 3), and finds them again under 分类 → the category's group → the category, in its goods list, kept to
     * the list's 运费 filter. His 收藏 and 浏览 of them are counted and listed under 我的. The shop's 商品 counts its goods
     * on sale and, one taken off sale, the one in its warehouse.
     */
    @Test
    public void goodsOnSaleReachTheIdleMall() throws Exception {
        registerAndLogin(newPhone(), PWD);
        makeAdministrator(2);
        String leaf = "苹果" + newPhone().substring(7);
        category("生鲜", 0, 0, 0);
        category("水果", 0, 1, 0);
        category(leaf, 0, 1, 1);
        String phone = newPhone();
        MainActivity owner = registerAnother(phone);
        MainCloudStoreActivity shop = openVerifiedShop(owner, phone);
        String title = "红富士" + newPhone().substring(7);
        GridView modules = first(shop.findViewById(R.id.myapp_pager), GridView.class); // the modules' page
        waitUntil("the modules shown", () -> modules.getChildCount() == modules.getAdapter().getCount());
        publish(shop, modules, leaf, title, "12.5");
        String pear = "黄元帅" + newPhone().substring(7);
        publish(shop, modules, leaf, pear, "30");
        String kept = "库存梨" + newPhone().substring(7);
        publish(shop, modules, leaf, kept, "8");
        // 商品 → 出售中: the shop's goods on sale
        modules.getChildAt(2).performClick();
        MainStoreGoodsActivity goodsRoom = next(shop, MainStoreGoodsActivity.class);
        click(goodsRoom, R.id.ll_goodsmarket);
        StoreGoodsListActivity selling = next(goodsRoom, StoreGoodsListActivity.class);
        waitUntil("my goods on sale", () -> rowShowing(selling.getWindow().getDecorView(), title) != null);
        // a third one taken off sale (下架): 商品 then counts two on sale and one in the warehouse
        rowShowing(selling.getWindow().getDecorView(), kept).findViewById(R.id.goodslist_btn3).performClick();
        waitUntil("taken off sale", () -> rowShowing(selling.getWindow().getDecorView(), kept) == null);
        modules.getChildAt(2).performClick();
        MainStoreGoodsActivity counts = next(shop, MainStoreGoodsActivity.class);
        // each count in its row, beside 出售中 / 仅我可见
        waitUntil("2 on sale, 1 in the warehouse", () -> HomeCase.withText(counts.findViewById(R.id.storegoods_sellinglinear), "2") != null
                && HomeCase.withText(counts.findViewById(R.id.storegoods_houselinear), "1") != null);

        // A neighbour in the idle mall: its sort strip shows its six tabs side by side; the goods, their pages, the cart.
        UseredStoreActivity mall = idleMall(registerAnother(newPhone()));
        View[] row = new View[1];
        waitUntil("the goods on the mall's home", () -> (row[0] = rowShowing(mall.getWindow().getDecorView(), title)) != null);
        RecyclerView strip = (RecyclerView) ((View) rowShowing(mall.getWindow().getDecorView(), "精选推荐").getParent());
        String[] tabs = {"推荐", "数码", "家电", "家具", "服饰", "其他"};
        assertEquals(tabs.length, strip.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            View tab = strip.getChildAt(i);
            assertEquals(tabs[i], ((TextView) tab.findViewById(R.id.title_item_sort)).getText().toString());
            assertTrue(tab.getRight() <= strip.getWidth() && (i == 0 || tab.getLeft() >= strip.getChildAt(i - 1).getRight()));
        }
        row[0].performClick();
        Us_GoodsDetailActivity goods = next(mall, Us_GoodsDetailActivity.class);
        waitUntil("the goods' page", () -> text(goods, R.id.usgoods_title).equals(title));
        click(goods, R.id.usgoods_addcart);
        waitUntil("one in the cart", () -> text(goods, R.id.usgoods_cartnum).equals("1"));
        click(goods, R.id.usgoods_addcart);
        waitUntil("two in the cart", () -> text(goods, R.id.usgoods_cartnum).equals("2"));
        click(goods, R.id.usgoods_collect);
        waitUntil("the goods collected", () -> text(goods, R.id.usgoods_collect).equals("已收藏"));
        click(goods, R.id.usgoods_collect); // 已收藏 tapped again: still one collect
        waitUntil("the other goods on the mall's home", () -> (row[0] = rowShowing(mall.getWindow().getDecorView(), pear)) != null);
        row[0].performClick();
        Us_GoodsDetailActivity other = next(mall, Us_GoodsDetailActivity.class);
        waitUntil("the other goods' page", () -> text(other, R.id.usgoods_title).equals(pear));
        click(other, R.id.usgoods_addcart);
        waitUntil("three in the cart", () -> text(other, R.id.usgoods_cartnum).equals("3"));
        // 购物车: the goods' row reads its count, 2; 合计 is price × count over the ticked rows after each tick, + and −
        click(mall, R.id.tv_tab_useredstore3);
        View cart = shown(mall, US_ShoppingFragment.class).getView();
        View[] line = new View[2];
        waitUntil("both goods in the cart", () -> (line[0] = rowShowing(cart, title)) != null && (line[1] = rowShowing(cart, pear)) != null);
        ViewGroup adder = line[0].findViewById(R.id.adderWidget), pears = line[1].findViewById(R.id.adderWidget);
        TextView count = (TextView) adder.getChildAt(1);
        assertEquals("2", count.getText().toString());
        assertNotEquals(Color.TRANSPARENT, count.getCurrentTextColor());
        line[0].findViewById(R.id.item_goods_select).performClick();
        assertEquals("25.00", text(mall, R.id.allus_shopmoney));
        pears.getChildAt(2).performClick(); // + on the unticked row: 2 of them, the total as it was
        assertEquals("2", ((TextView) pears.getChildAt(1)).getText().toString());
        assertEquals("25.00", text(mall, R.id.allus_shopmoney));
        line[1].findViewById(R.id.item_goods_select).performClick();
        assertEquals("85.00", text(mall, R.id.allus_shopmoney));
        pears.getChildAt(0).performClick(); // −: one of them
        assertEquals("55.00", text(mall, R.id.allus_shopmoney));
        pears.getChildAt(0).performClick(); // − at one: still one
        assertEquals("55.00", text(mall, R.id.allus_shopmoney));
        adder.getChildAt(2).performClick();
        assertEquals("3", count.getText().toString());
        assertEquals("67.50", text(mall, R.id.allus_shopmoney));
        waitUntil("four in the badge", () -> text(mall, R.id.tv_tab_red_num3).equals("4"));
        // 管理 → 删除 takes the last ticked row out; the cart is read again with no row ticked, and 合计 starts from 0.
        click(mall, R.id.shopping_qita);
        click(mall, R.id.sushopping_dele);
        waitUntil("the other goods out of the cart", () -> rowShowing(cart, pear) == null && rowShowing(cart, title) != null);
        assertEquals("0", text(mall, R.id.allus_shopmoney));
        rowShowing(cart, title).findViewById(R.id.item_goods_select).performClick();
        assertEquals("37.50", text(mall, R.id.allus_shopmoney));

        click(mall, R.id.tv_tab_useredstore2); // 分类: the top categories, the first one's groups with their categories
        US_ClassifyFragment classify = shown(mall, US_ClassifyFragment.class);
        View[] cell = new View[1];
        waitUntil("the category in 水果's grid", () -> (cell[0] = rowShowing(classify.getView(), leaf)) != null);
        assertEquals("水果", ((TextView) ((View) cell[0].getParent().getParent()).findViewById(R.id.item_usclassify)).getText().toString());
        GridView grid = (GridView) cell[0].getParent();
        grid.performItemClick(cell[0], grid.getFirstVisiblePosition() + grid.indexOfChild(cell[0]), 0);
        MainStoreUseredActivity list = next(mall, MainStoreUseredActivity.class);
        waitUntil("the goods in the category's list", () -> rowShowing(list.getWindow().getDecorView(), title) != null);
        // 筛选 → 运费 包邮 (0, the seller pays): these goods leave the buyer the courier, so none; 不包邮 (1) brings them back.
        click(list, R.id.type_rela4);
        click(list, R.id.pinkageyes_btn);
        click(list, R.id.suscreen_confirm);
        waitUntil("no goods sent free", () -> list.findViewById(R.id.nonefs_rela).isShown());
        click(list, R.id.type_rela4);
        click(list, R.id.pinkageno_btn);
        click(list, R.id.suscreen_confirm);
        waitUntil("the goods again", () -> rowShowing(list.getWindow().getDecorView(), title) != null);

        // 我的 counts the one collected and the two browsed; 我的收藏's row reads the goods' title and price, and its bottom
        // bar (全选, 取消收藏) shows while editing; 我的浏览 holds both goods, the last browsed first, each opening its page.
        click(mall, R.id.tv_tab_useredstore4);
        View me = shown(mall, US_MyFragment.class).getView();
        waitUntil("my counts", () -> "1".contentEquals(((TextView) me.findViewById(R.id.myus_collect)).getText())
                && "2".contentEquals(((TextView) me.findViewById(R.id.myus_browse)).getText()));
        me.findViewById(R.id.myus_collectlinear).performClick();
        StoreUseredCollectActivity collects = next(mall, StoreUseredCollectActivity.class);
        titleRow(collects, R.id.hometitle_qita);
        View collected = collects.findViewById(R.id.floorcollect_listview);
        waitUntil("the collected goods", () -> (row[0] = rowShowing(collected, title)) != null);
        assertEquals("¥ 12.5", ((TextView) row[0].findViewById(R.id.fctv_price)).getText().toString());
        assertTrue(!collects.findViewById(R.id.cb_floorcollect_selectall).isShown() && !collects.findViewById(R.id.btn_floorcollectbottom).isShown());
        click(collects, R.id.hometitle_qita); // 编辑
        assertTrue(collects.findViewById(R.id.cb_floorcollect_selectall).isShown());
        assertTrue(collects.findViewById(R.id.btn_floorcollectbottom).isShown());
        assertEquals("取消收藏", text(collects, R.id.btn_floorcollectbottom));
        click(collects, R.id.cb_floorcollect_selectall);
        click(collects, R.id.btn_floorcollectbottom);
        waitUntil("no collects left", () -> collects.findViewById(R.id.text_none).isShown() && text(collects, R.id.text_none).equals("暂无收藏记录"));
        me.findViewById(R.id.myus_browselinear).performClick();
        StoreUseredCollectActivity looks = next(mall, StoreUseredCollectActivity.class);
        View seen = looks.findViewById(R.id.floorcollect_listview);
        waitUntil("both goods browsed", () -> rowShowing(seen, pear) != null && rowShowing(seen, title) != null);
        assertTrue(rowShowing(seen, pear).getTop() < rowShowing(seen, title).getTop());
        rowShowing(seen, title).findViewById(R.id.ll_parent).performClick();
        Us_GoodsDetailActivity again = next(looks, Us_GoodsDetailActivity.class);
        waitUntil("the browsed goods' page", () -> text(again, R.id.usgoods_title).equals(title));
    }

    /**
     * The cart: goods a neighbour put in his cart and their shop then took off sale (下架) leave his cart and read
     * under 失效商品.
     */
    @Test
    public void goodsTakenOffSaleShowAsLapsedInTheIdleCart() throws Exception {
        String title = "旧台灯" + newPhone().substring(7);
        String id = com.google.gson.JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addShopGoods/", "{\"userId\":987654328,\"shopId\":1,"
                + "\"imgUrl\":\"image/a.jpg\",\"goodsTitle\":\"" + title + "\",\"specs\":\"\",\"price\":20,\"stock\":3,\"details\":\"九成新\","
                + "\"province\":-1,\"city\":-1,\"district\":-1,\"pinkageType\":1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        UseredStoreActivity mall = idleMall(registerAndLogin(newPhone(), PWD));
        View[] row = new View[1];
        waitUntil("the goods on the mall's home", () -> (row[0] = rowShowing(mall.getWindow().getDecorView(), title)) != null);
        row[0].performClick();
        Us_GoodsDetailActivity goods = next(mall, Us_GoodsDetailActivity.class);
        waitUntil("the goods' page", () -> text(goods, R.id.usgoods_title).equals(title));
        click(goods, R.id.usgoods_addcart);
        waitUntil("in the cart", () -> text(goods, R.id.usgoods_cartnum).equals("1"));
        send("GET", "homeShop-goodsCenter-api/changeShopGoods/" + id + "/987654328/1", null); // its shop's 下架
        click(mall, R.id.tv_tab_useredstore3); // 购物车
        View cart = shown(mall, US_ShoppingFragment.class).getView();
        waitUntil("the lapsed goods", () -> rowShowing(cart.findViewById(R.id.deleshopping_xlist), title) != null);
        assertNull(rowShowing(cart.findViewById(R.id.shopping_xlist), title));
    }

    /** 发布商品: a photo, the title, the category (the leaf under 水果), the price, 30 in stock, the place, published. */
    private static void publish(MainCloudStoreActivity shop, GridView modules, String leaf, String title, String price) throws Exception {
        modules.getChildAt(1).performClick(); // 发布商品
        AddGoodsActivity add = next(shop, AddGoodsActivity.class);
        click(add, R.id.goods_add_img);
        Intent askPhotos = shadowOf(add).getNextStartedActivity();
        File photo = File.createTempFile("apple", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(add).receiveResult(askPhotos, PictureAddActivity.IMGADD_BACK, new Intent()
                .putStringArrayListExtra("imgurl", new ArrayList<>(List.of(photo.getPath())))
                .putStringArrayListExtra("deleurl", new ArrayList<>()).putStringArrayListExtra("finishaddlist", new ArrayList<>()));
        type(add, R.id.ed_goods_name, title);
        click(add, R.id.goods_categoryinfo);
        ChooceGoodsTypeActivity types = next(add, ChooceGoodsTypeActivity.class);
        ListView second = types.findViewById(R.id.expandablelistview);
        waitUntil("the second level", () -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        tap(rowAt(second, 0));
        ListView third = types.findViewById(R.id.expandablelistview2);
        int[] at = {-1};
        waitUntil("the leaf", () -> third.getAdapter() != null && (at[0] = position(third, leaf)) >= 0);
        tap(rowAt(third, at[0]));
        waitUntil("the leaf confirmed", () -> types.findViewById(R.id.hometitle_qita).hasOnClickListeners());
        click(types, R.id.hometitle_qita);
        type(add, R.id.ed_goods_price, price);
        type(add, R.id.ed_goods_stock, "30");
        click(add, R.id.goods_deliver);
        View area = AlbumJobTest.latestPopup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(add, R.id.btn_addgoods);
        waitUntil("the goods published", add::isFinishing);
    }

    /** 分类管理 → 添加, as the console's form (AddUseredClassfyActivity) adds a category of the platform's catalogue. */
    private static void category(String name, int one, int two, int three) {
        AddUseredClassfyActivity form = Robolectric.buildActivity(AddUseredClassfyActivity.class).setup().get();
        type(form, R.id.edit_typename, name);
        type(form, R.id.edit_typeid1, String.valueOf(one));
        type(form, R.id.edit_typeid2, String.valueOf(two));
        type(form, R.id.edit_typeid3, String.valueOf(three));
        type(form, R.id.edit_typeid4, "0");
        type(form, R.id.edit_typeid5, "0");
        type(form, R.id.edit_typefirstname, "S");
        click(form, R.id.hometitle_qita);
        waitUntil("the category kept", form::isFinishing);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(rowAt(list, i), name) != null) return i;
        }
        return -1;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T t = first(((android.view.ViewGroup) root).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** A code other than the one sent to the phone is refused and nothing is kept: the owner is 未认证 and sends the form again. */
    @Test
    public void aWrongPhoneCodeIsRefusedAndTheFormIsSentAgain() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        StoreAttestationActivity verify = createShop(openStoreForm(main));
        waitUntil("my verification state", () -> text(verify, R.id.personalattes_state).equals("未认证"));
        click(verify, R.id.personalattes_state);
        identify(next(verify, PersonalAttestaActivity.class), phone, "0000");
        assertEquals("验证码错误", toast());
        StoreAttestationActivity again = attestation(main);
        waitUntil("my verification state", () -> text(again, R.id.personalattes_state).equals("未认证"));
        click(again, R.id.personalattes_state);
        identify(next(again, PersonalAttestaActivity.class), phone, null);
        StoreAttestationActivity verified = attestation(main);
        waitUntil("my verification state", () -> text(verified, R.id.personalattes_state).equals("已认证"));
    }

    /** 家店 again while the shop is not open: its verification screen. */
    private static StoreAttestationActivity attestation(MainActivity main) {
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate();
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == 0);
        tap(rowAt(((GridView) store.getView().findViewById(R.id.grid_view)), 0));
        return next(main, StoreAttestationActivity.class);
    }

    /**
     * 个人信息认证: real name, ID number (长期), place, address, the phone with the code the server sent (or a wrong one),
     * then the five photos, submitted.
     */
    private static void identify(PersonalAttestaActivity form, String phone, String wrongCode) throws Exception {
        // The form opens on its first step, the photos' and the state's panels gone until 下一步 moves on.
        assertEquals(View.GONE, form.findViewById(R.id.attesta_linear2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.attesta_linear3).getVisibility());
        type(form, R.id.attesta_realname, "林小明");
        type(form, R.id.attesta_idnumber, "11010519491231002X");
        click(form, R.id.idcard_foreverlinear);
        click(form, R.id.attesta_storearea);
        View area = AlbumJobTest.latestPopup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1); // 北京
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2); // 东城区
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(form, R.id.attesta_detailarea, "幸福路8号");
        type(form, R.id.attesta_telephone, phone);
        click(form, R.id.attesta_telephonecode);
        waitUntil("the code sent", () -> text(form, R.id.attesta_telephonecode).startsWith("重新获取")); // counting down
        String code = inbox(phone);
        type(form, R.id.attesta_code, wrongCode != null ? wrongCode : code);
        click(form, R.id.btn_attestation);
        waitUntil("the photos' step", () -> form.findViewById(R.id.attesta_linear2).getVisibility() == View.VISIBLE);
        for (int photo : new int[] {R.id.attesta2_upicade, R.id.attesta2_uphelfphoto, R.id.attesta2_upfrontidcard,
                R.id.attesta2_upbackidcard, R.id.attesta2_upnewspaper}) {
            pick(form, photo);
        }
        click(form, R.id.btn_attestation);
        waitUntil("submitted", () -> form.findViewById(R.id.attesta_linear3).getVisibility() == View.VISIBLE);
    }

    /** The picker behind the button hands back one picture. */
    private static void pick(Activity screen, int button) throws Exception {
        click(screen, button);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File photo = File.createTempFile("card", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("IMAGE_URL", new ArrayList<>(List.of(photo.getPath()))));
    }

    /** 钱包设置: a bank card bound (the pay password needs one), then the pay password set. */
    private static void payPassword(WalletSettingActivity settings) {
        TextView bound = settings.findViewById(R.id.tv_bind_card);
        waitUntil("the card state", () -> "未绑定".contentEquals(bound.getText()));
        click(settings, R.id.pay_psw_set_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        AddBankCardActivity card = next(settings, AddBankCardActivity.class);
        click(card, R.id.add_card_next_step);
        type(card, R.id.card_num_edit, "6222020200112233445");
        type(card, R.id.card_user_name_tv, "林小明");
        type(card, R.id.user_phone_num_tv, "13800138000");
        type(card, R.id.user_id_tv, "11010519491231002X");
        click(card, R.id.add_card_conmit);
        waitUntil("the card bound", card::isFinishing);
        Intent[] open = new Intent[1];
        waitUntil("the password's entry", () -> {
            click(settings, R.id.pay_psw_set_view);
            open[0] = shadowOf(settings).getNextStartedActivity();
            return open[0] != null && open[0].getIntExtra("PSW_STATE", -1) == 0;
        });
        PayPswSettingActivity psw = Robolectric.buildActivity(PayPswSettingActivity.class, open[0]).setup().get();
        click(psw, R.id.pay_psw_set_view);
        PayPswGetActivity set = next(psw, PayPswGetActivity.class);
        type(set, R.id.again_paypswd_pet, "135790");
        type(set, R.id.again_paypswd_pet, "135790");
        waitUntil("the password set", set::isFinishing);
    }

    @Test
    public void stockingGoodsWaitsUntilTheShopIsVerified() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        createShop(openStoreForm(main));
        // 家店 again: the shop exists but is not verified, so it leads to the verification, not to goods management.
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate();
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == 0);
        tap(rowAt(((GridView) store.getView().findViewById(R.id.grid_view)), 0));
        next(main, StoreAttestationActivity.class);
    }

    /** Fills 创建店铺 (name, head picture, intro, place, address, phone, goods source), publishes, 去认证. */
    static StoreAttestationActivity createShop(OpenStoreActivity open) throws Exception {
        nameHeadAndIntro(open);
        // 所在地, 联系地址, 详细地址, 电话, 货源
        click(open, R.id.op_area_text);
        AlbumJobTest.latestPopup().getContentView().findViewById(R.id.search_sex_popuconfirm_submit).performClick();
        click(open, R.id.lookfor_area);
        View address = AlbumJobTest.latestPopup().getContentView();
        ((WheelView) address.findViewById(R.id.id_province)).setCurrentItem(2); // a province, not 全国
        address.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(open, R.id.op_detail_area, "幸福路8号");
        type(open, R.id.op_telephone, "13912345678");
        click(open, R.id.op_storegoods);
        View sources = AlbumJobTest.latestPopup().getContentView();
        GridView grid = sources.findViewById(R.id.goodstype_grid);
        rowAt(grid, 0).findViewById(R.id.chooce_goodssource).performClick();
        sources.findViewById(R.id.goodstype_submit).performClick();

        click(open, R.id.btn_store_publish);
        waitUntil("the shop created", () -> ShadowDialog.getLatestDialog() instanceof OpenStoreDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        return next(open, StoreAttestationActivity.class);
    }

    /** 创建店铺's name, its 店铺头像 (the picker hands back the chosen picture) and its 店铺简介. */
    private static void nameHeadAndIntro(OpenStoreActivity open) throws Exception {
        type(open, R.id.op_store_name, "林家小铺");
        pick(open, R.id.op_btn_head);
        click(open, R.id.op_store_info);
        StoreAddInfoActivity info = next(open, StoreAddInfoActivity.class);
        type(info, R.id.et_input, "自家种的蔬菜水果");
        click(info, R.id.hometitle_right);
        returnResult(open, info);
    }

    @Test
    public void theShopFormChecksItsFieldsInOrder() {
        OpenStoreActivity open = openStoreForm(registerAndLogin(newPhone(), PWD));

        click(open, R.id.btn_store_publish);
        assertEquals("请填写店铺名称", toast());
        type(open, R.id.op_store_name, "林家小铺林家小铺林家小铺林家小铺");
        click(open, R.id.btn_store_publish);
        assertEquals("店铺名称最长15个字", toast());
        type(open, R.id.op_store_name, "林家小铺");
        click(open, R.id.btn_store_publish);
        assertEquals("请上传店铺头像", toast());
    }

    /** 联系地址's picker closed by 返回 or a tap beside it, a province turned to but not confirmed: the form asks for the address. */
    @Test
    public void anUnconfirmedContactAddressIsAskedFor() throws Exception {
        OpenStoreActivity open = openStoreForm(registerAndLogin(newPhone(), PWD));
        nameHeadAndIntro(open);
        click(open, R.id.op_area_text);
        AlbumJobTest.latestPopup().getContentView().findViewById(R.id.search_sex_popuconfirm_submit).performClick();
        click(open, R.id.lookfor_area);
        ((WheelView) AlbumJobTest.latestPopup().getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
        AlbumJobTest.latestPopup().dismiss(); // what 返回 or a tap outside the picker does
        click(open, R.id.btn_store_publish);
        assertEquals("请选择联系地址", toast());
    }

    /** 家店 → 更多 → 开店, offered while I have no shop. */
    static OpenStoreActivity openStoreForm(MainActivity main) {
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate(); // what turning the home to the store room (page 3) does
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == -1);
        click(store, R.id.tv_more);
        tap(rowAt(((GridView) store.getView().findViewById(R.id.grid_view)), 0));
        return next(main, OpenStoreActivity.class);
    }

    /** 二货商城 as the app opens it: the user, made an administrator, goes 更多 → 设置 → 管理 → 功能 → 二货商城管理 → 二货商城. */
    static UseredStoreActivity idleMall(MainActivity main) {
        InformationManageActivity console = console(main);
        click(console, R.id.manage_rela4);
        FunctionManageActivity functions = next(console, FunctionManageActivity.class);
        click(functions, R.id.setting_rela110);
        UseredStoreManageActivity manage = next(functions, UseredStoreManageActivity.class);
        click(manage, R.id.useredmanage_rela);
        return next(manage, UseredStoreActivity.class);
    }

    static <T extends Fragment> T shown(UseredStoreActivity mall, Class<T> type) {
        waitUntil("the " + type.getSimpleName(), () -> {
            for (Fragment f : mall.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError();
    }

    /** 商品 → 商品管理 → 分类管理 → 编辑现有分类 in a shop with no categories: 删除 tapped at once changes nothing. */
    @Test
    public void deleteOnAShopWithNoCategoriesChangesNothing() throws Exception {
        String phone = newPhone();
        MainCloudStoreActivity shop = openVerifiedShop(registerAndLogin(phone, PWD), phone);
        GridView modules = first(shop.findViewById(R.id.myapp_pager), GridView.class);
        waitUntil("the modules shown", () -> modules.getChildCount() == modules.getAdapter().getCount());
        modules.getChildAt(2).performClick(); // 商品
        MainStoreGoodsActivity goodsRoom = next(shop, MainStoreGoodsActivity.class);
        click(goodsRoom, R.id.ll_goodsmanage);
        MainGoodsManageActivity manage = next(goodsRoom, MainGoodsManageActivity.class);
        tap(rowAt(manage.findViewById(R.id.manage_grid), 1)); // 分类管理
        GoodsTypeManageAcitivty types = next(manage, GoodsTypeManageAcitivty.class);
        click(types, R.id.btn_typemanage);
        EditGoodsManageActivity edit = next(types, EditGoodsManageActivity.class);
        click(edit, R.id.hometitle_qita);
        assertEquals("删除", text(edit, R.id.hometitle_qita));
    }

    /** 发布商品 with its category and 品牌 chosen, → 属性 → 添加属性, left at once with nothing typed: nothing is added. */
    @Test
    public void anAttributeLeftEmptyAddsNothing() throws Exception {
        registerAndLogin(newPhone(), PWD);
        makeAdministrator(2);
        String leaf = "葡萄" + newPhone().substring(7);
        category("生鲜", 0, 0, 0);
        category("水果", 0, 1, 0);
        category(leaf, 0, 1, 1);
        String phone = newPhone();
        MainCloudStoreActivity shop = openVerifiedShop(registerAnother(phone), phone);
        GridView modules = first(shop.findViewById(R.id.myapp_pager), GridView.class);
        waitUntil("the modules shown", () -> modules.getChildCount() == modules.getAdapter().getCount());
        modules.getChildAt(1).performClick(); // 发布商品
        AddGoodsActivity add = next(shop, AddGoodsActivity.class);
        click(add, R.id.goods_categoryinfo);
        ChooceGoodsTypeActivity types = next(add, ChooceGoodsTypeActivity.class);
        ListView second = types.findViewById(R.id.expandablelistview);
        waitUntil("the second level", () -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        tap(rowAt(second, 0));
        ListView third = types.findViewById(R.id.expandablelistview2);
        int[] at = {-1};
        waitUntil("the leaf", () -> third.getAdapter() != null && (at[0] = position(third, leaf)) >= 0);
        tap(rowAt(third, at[0]));
        waitUntil("the leaf confirmed", () -> types.findViewById(R.id.hometitle_qita).hasOnClickListeners());
        click(types, R.id.hometitle_qita);
        click(add, R.id.goods_brandinfo);
        GoodsBrandActivity brands = next(add, GoodsBrandActivity.class);
        click(brands, R.id.hometitle_qita);
        returnResult(add, brands);
        click(add, R.id.goods_attribute);
        SelectGoodsTypeActivity attributes = next(add, SelectGoodsTypeActivity.class);
        click(attributes, R.id.publish_storeattribute);
        EditStoreAttributeActvitiy attribute = next(attributes, EditStoreAttributeActvitiy.class);
        click(attribute, R.id.hometitle_fanhui);
        returnResult(attributes, attribute);
        assertEquals(0, ((ListView) attributes.findViewById(R.id.newattribute_list)).getCount());
        assertTrue(!attributes.isFinishing());
    }

    /** The shop's only goods deleted from 出售中 (删除, 确定): its row leaves the list. */
    @Test
    public void theOnlyGoodsDeletedLeavesTheList() throws Exception {
        registerAndLogin(newPhone(), PWD);
        makeAdministrator(2);
        String leaf = "橙子" + newPhone().substring(7);
        category("生鲜", 0, 0, 0);
        category("水果", 0, 1, 0);
        category(leaf, 0, 1, 1);
        String phone = newPhone();
        MainCloudStoreActivity shop = openVerifiedShop(registerAnother(phone), phone);
        GridView modules = first(shop.findViewById(R.id.myapp_pager), GridView.class);
        waitUntil("the modules shown", () -> modules.getChildCount() == modules.getAdapter().getCount());
        String title = "脐橙" + newPhone().substring(7);
        publish(shop, modules, leaf, title, "9");
        modules.getChildAt(2).performClick(); // 商品 → 出售中
        MainStoreGoodsActivity goodsRoom = next(shop, MainStoreGoodsActivity.class);
        click(goodsRoom, R.id.ll_goodsmarket);
        StoreGoodsListActivity selling = next(goodsRoom, StoreGoodsListActivity.class);
        waitUntil("my goods on sale", () -> rowShowing(selling.getWindow().getDecorView(), title) != null);
        rowShowing(selling.getWindow().getDecorView(), title).findViewById(R.id.goodslist_btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the goods deleted", () -> rowShowing(selling.getWindow().getDecorView(), title) == null);
    }

    /** 分类: a top category tapped shows its own groups and their categories, whatever row the list gives it. */
    @Test
    public void aTappedTopCategoryShowsItsOwnGroups() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        makeAdministrator(2);
        String mark = newPhone().substring(7);
        category("鲜果" + mark, 0, 0, 0);
        category("家居" + mark, 70, 0, 0);
        category("厨具" + mark, 70, 1, 0);
        category("炒锅" + mark, 70, 1, 1);
        UseredStoreActivity mall = idleMall(main);
        click(mall, R.id.tv_tab_useredstore2);
        US_ClassifyFragment classify = shown(mall, US_ClassifyFragment.class);
        View[] top = new View[1];
        waitUntil("the top category", () -> (top[0] = rowShowing(classify.getView(), "家居" + mark)) != null);
        tap(top[0]);
        waitUntil("its group's category", () -> rowShowing(classify.getView(), "炒锅" + mark) != null);
    }

    /** 我的收藏 of eleven goods: 全选 and 取消收藏 take the ten shown, then 全选 and 取消收藏 take the one left. */
    @Test
    public void selectingAllTwiceEmptiesACollectionOfElevenGoods() throws Exception {
        UseredStoreActivity mall = idleMall(registerAndLogin(newPhone(), PWD));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            String title = "收藏台灯" + i + "-" + newPhone().substring(7);
            String id = com.google.gson.JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addShopGoods/", "{\"userId\":987654328,"
                    + "\"shopId\":1,\"imgUrl\":\"image/a.jpg\",\"goodsTitle\":\"" + title + "\",\"specs\":\"\",\"price\":20,\"stock\":3,"
                    + "\"details\":\"九成新\",\"province\":-1,\"city\":-1,\"district\":-1,\"pinkageType\":1}"))
                    .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            Us_GoodsDetailActivity goods = Robolectric.buildActivity(Us_GoodsDetailActivity.class,
                    new Intent(mall, Us_GoodsDetailActivity.class).putExtra("infoid", Long.parseLong(id))).setup().get();
            waitUntil("the goods' page", () -> text(goods, R.id.usgoods_title).equals(title));
            click(goods, R.id.usgoods_collect);
            waitUntil("the goods collected", () -> text(goods, R.id.usgoods_collect).equals("已收藏"));
            titles.add(title);
        }
        click(mall, R.id.tv_tab_useredstore4);
        shown(mall, US_MyFragment.class).getView().findViewById(R.id.myus_collectlinear).performClick();
        StoreUseredCollectActivity collects = next(mall, StoreUseredCollectActivity.class);
        View list = collects.findViewById(R.id.floorcollect_listview);
        waitUntil("the collected goods", () -> titles.stream().anyMatch(t -> rowShowing(list, t) != null));
        click(collects, R.id.hometitle_qita); // 编辑
        click(collects, R.id.cb_floorcollect_selectall);
        click(collects, R.id.btn_floorcollectbottom);
        waitUntil("one collect left", () -> titles.stream().filter(t -> rowShowing(list, t) != null).count() == 1);
        click(collects, R.id.cb_floorcollect_selectall);
        click(collects, R.id.btn_floorcollectbottom);
        waitUntil("no collects left", () -> collects.findViewById(R.id.text_none).isShown());
    }
}
