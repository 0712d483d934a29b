/*
 * These Robolectric tests drive the gift form that a new user reaches from the gift mall's 我的 tab
 * through the open-a-shop picture. The first submits the form step by step and checks that each
 * toast names the first field still missing: picture, then title, then category. The second adds
 * four specs, checks that the form refuses the fourth, and checks that the kept ones come back to
 * the form joined.
 */
package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.AddGiftBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GM_GiftSpecsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The gifts of 礼尚往来: a user who is not a gift merchant yet publishes a gift from 我的 → 开店; the
 * form names what is missing, in its order.
 */
public class GiftGoodsTest extends AppTestCase {

    @Test
    public void publishingAGiftNamesWhatIsMissing() throws IOException {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(main);
        ShopFloorHomeActivity home = Outdoor.giftMall(main);
        click(home, R.id.gifttv_tab_useredstore4); // 我的
        // The picture gets its click listener only once the page has loaded, so a click before
        // then would do nothing.
        waitUntil("the open-a-gift-shop picture", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        AddGiftBusinessActivity add = next(home, AddGiftBusinessActivity.class);

        // Nothing is filled in yet, so the picture is the first thing the form asks for.
        click(add, R.id.btn_addgoodsmanage);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(add, R.id.goods_add_img);
        // The picker's intent is kept so that the result below is delivered as the answer to that
        // request.
        Intent pictures = shadowOf(add).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(File.createTempFile("gift", ".jpg").getPath());
        // The temp file stands for a chosen photo; its path only has to exist.
        shadowOf(add).receiveResult(pictures, PictureAddActivity.IMGADD_BACK, new Intent().putStringArrayListExtra("imgurl", chosen));
        click(add, R.id.btn_addgoodsmanage);
        assertEquals("请填写商品标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_goodsname, "一束玫瑰");
        click(add, R.id.btn_addgoodsmanage);
        assertEquals("请选择商品类目", ShadowToast.getTextOfLatestToast());
    }

    /** 商品规格: each spec added joins the ones before, up to three, and the form shows them all. */
    @Test
    public void aGiftKeepsEverySpecAdded() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(main);
        ShopFloorHomeActivity home = Outdoor.giftMall(main);
        click(home, R.id.gifttv_tab_useredstore4); // 我的
        waitUntil("the open-a-gift-shop picture", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        AddGiftBusinessActivity add = next(home, AddGiftBusinessActivity.class);
        click(add, R.id.goods_specs);
        // Peeking leaves the intent queued for next(), and ask is kept so the result can be routed
        // back to the form.
        Intent ask = shadowOf(add).peekNextStartedActivity();
        GM_GiftSpecsActivity specs = next(add, GM_GiftSpecsActivity.class);
        // Four entries against a cap of three, so the fourth is refused with a toast.
        for (String spec : new String[]{"红色", "蓝色", "绿色", "白色"}) {
            type(specs, R.id.edit_specs, spec);
            click(specs, R.id.addspesc_btn);
        }
        assertEquals("不能超过3个规格", ShadowToast.getTextOfLatestToast());
        // The back button finishes the spec screen with its result, and the next step hands that
        // result to the form explicitly.
        click(specs, R.id.hometitle_fanhui);
        shadowOf(add).receiveResult(ask, shadowOf(specs).getResultCode(), shadowOf(specs).getResultIntent());
        assertEquals("红色;蓝色;绿色", ((TextView) add.findViewById(R.id.goods_specs)).getText().toString());
    }
}
