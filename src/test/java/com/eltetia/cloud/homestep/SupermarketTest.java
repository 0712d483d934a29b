package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_HomePageGiftFragment;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MainFloorGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyHomeStoreActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The hidden supermarket (家门口·隐形平价超市) as 户外 → 礼尚往来 opens it. */
public class SupermarketTest extends AppTestCase {

    /**
     * Job 52: menu → 家门口超市: the user sets the doorstep store's place, and it then leads to the store there, whose
     * list holds the supermarket's goods, not the gift mall's.
     */
    @Test
    public void doorstepStoreIsSetAndThenOpensThere() {
        goods("平价大米", null, 1, 2, 39.9);
        goods("一盆兰花", 2, 14, 21, 10);
        ShopFloorHomeActivity home = mall();
        menu(home, R.id.sf_menu5);
        Intent asked = shadowOf(home).peekNextStartedActivity();
        MyHomeStoreActivity store = next(home, MyHomeStoreActivity.class);
        click(store, R.id.mylocation_linear);
        Intent where = shadowOf(store).getNextStartedActivity();
        shadowOf(store).receiveResult(where, 20, new Intent().putExtra("latLng", "0@东长安街@39.9151@116.4041"));
        assertEquals(33, shadowOf(store).getResultCode());
        shadowOf(home).receiveResult(asked, 33, shadowOf(store).getResultIntent());
        waitUntil("the doorstep store is set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the store's place read back", () -> readBack(home));

        menu(home, R.id.sf_menu5);
        waitUntil("the store there", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent there = shadowOf(home).peekNextStartedActivity();
        assertEquals(39.9151, there.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.4041, there.getDoubleExtra("longitude", 0), 1e-6);
        ShopFloorHomeActivity market = Outdoor.located(next(home, ShopFloorHomeActivity.class));
        View root = market.getWindow().getDecorView();
        waitUntil("the supermarket's goods", () -> rowShowing(root, "平价大米") != null);
        assertNull(rowShowing(root, "一盆兰花"));
    }

    /**
     * Job 52 (the gift mall's side): 分类 → a category lists that category's gifts, not the supermarket's goods of the
     * same category, and 价格区间 keeps those whose price lies in it and, with 库存 (which its 确定 turns on), in stock.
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
        waitUntil("the gifts in the range", () -> rowShowing(root, "小盆栽") == null
                && rowShowing(root, "大盆栽") != null);
        assertNull(rowShowing(root, "中盆栽")); // the range's 确定 also turns 库存 on: none left of it
        click(list, R.id.type_rela4); // 库存 off
        waitUntil("the sold-out gift in the range", () -> rowShowing(root, "中盆栽") != null);
    }

    /** Goods as the platform keeps them once approved (auditType 1): a gift (identity 2) or the supermarket's (none). */
    private static void goods(String title, Integer identity, int levelOne, int levelTwo, double price) {
        send("POST", "homeShop-goodsCenter-api/addFloorGoods", "{\"userId\":987654325,\"shopFloorId\":0,"
                + (identity == null ? "" : "\"identity\":" + identity + ",") + "\"goodsTitle\":\"" + title + "\",\"imgUrl\":\"image/floorShop/a.jpg\","
                + "\"levelOne\":" + levelOne + ",\"levelTwo\":" + levelTwo + ",\"levelThree\":-1,\"price\":" + price
                + ",\"discount\":0,\"stock\":5,\"franco\":0,\"auditType\":1}");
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
