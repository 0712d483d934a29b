package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.AddSFBusinessGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.OpenSFBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessGoodsActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessManageActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessTypeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFHomeBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.UploadPictureBusinessActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 户外 → 隐形商家 → 开店: the merchant's data and photo go to the server and the shop is kept as mine; 立即开业
 * uploads the licence, which the platform reviews; 商品管理 lists the goods the merchant adds to this shop.
 */
public class OpenHiddenMerchantTest extends AppTestCase {

    @Test
    public void aMerchantOpensTheShopAndStocksIt() throws IOException {
        SFBusinessManageActivity manage = openShop(registerAndLogin(newPhone(), "abc12345"), "老王杂货铺");
        click(manage, R.id.hotelmy_btn); // 我的
        waitUntil("my shop", () -> "老王杂货铺".equals(((TextView) manage.findViewById(R.id.tv_name)).getText().toString()));
        // The shop's photo takes a list row picture's room: the shop's name and 个人信息 stay on the screen below it.
        waitUntil("the shop's photo", () -> ((ImageView) manage.findViewById(R.id.iv_cover)).getDrawable() != null);
        onScreen(manage.findViewById(R.id.tv_name));
        onScreen(manage.findViewById(R.id.ll_my_info));
        // The licence is uploaded: 开业 waits for the platform's review.
        click(manage, R.id.tv_opendoor);
        assertEquals("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待", ShadowToast.getTextOfLatestToast());

        stock(manage, "矿泉水", "2");
        stock(manage, "方便面", "4.5");
        click(manage, R.id.tv_goodsmanage);
        SFBusinessGoodsActivity goods = next(manage, SFBusinessGoodsActivity.class);
        waitUntil("my goods", () -> HomeCase.withText(goods.getWindow().getDecorView(), "方便面") != null);
        assertTrue(HomeCase.withText(goods.getWindow().getDecorView(), "矿泉水") != null);
    }

    /**
     * A new merchant's shop (name, 北京 东城区, type, one photo), and 立即开业 with the licence uploaded: the shop's own
     * screen.
     */
    static SFBusinessManageActivity openShop(MainActivity merchant, String name) throws IOException {
        OpenSFBusinessActivity open = openShopForm(merchant);
        submitShop(open, name);
        assertEquals("立即开业", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.left_btn)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        UploadPictureBusinessActivity licence = next(open, UploadPictureBusinessActivity.class);
        choosePhoto(licence, R.id.ib_add_cover);
        click(licence, R.id.btn_uploadcomfirm);
        waitUntil("the licence uploaded", () -> shadowOf(licence).peekNextStartedActivity() != null);
        return next(licence, SFBusinessManageActivity.class);
    }

    /** (我的) 商品管理 → 添加商品: one of the goods with its price. */
    static void stock(SFBusinessManageActivity manage, String name, String price) throws IOException {
        click(manage, R.id.tv_goodsmanage);
        SFBusinessGoodsActivity goods = next(manage, SFBusinessGoodsActivity.class);
        click(goods, R.id.btn_addbusigoods);
        AddSFBusinessGoodsActivity add = next(goods, AddSFBusinessGoodsActivity.class);
        type(add, R.id.ed_goodsname, name);
        type(add, R.id.ed_goodsstock, "50");
        type(add, R.id.ed_goodsprice, price);
        type(add, R.id.ed_goodscompany, "件");
        type(add, R.id.ed_goodscontent, "新到货");
        choosePhoto(add, R.id.ib_add_cover);
        click(add, R.id.btn_goodcomfire);
        waitUntil("the goods added", add::isFinishing);
    }

    /** Fills in the shop (name, 北京 东城区, type, one photo) and submits it: the server keeps it. */
    static void submitShop(OpenSFBusinessActivity open, String name) throws IOException {
        type(open, R.id.opensfbusiness_text1, name);
        pickRegion(open, 1); // 北京
        click(open, R.id.openbusiness_typetext);
        SFBusinessTypeActivity types = next(open, SFBusinessTypeActivity.class);
        ListView list = types.findViewById(R.id.business_list);
        tap(rowAt(list, 2));
        click(types, R.id.hometitle_qita);
        shadowOf(open).receiveResult(new Intent(open, SFBusinessTypeActivity.class), shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());
        choosePhoto(open, R.id.openhotel_text4);
        click(open, R.id.btn_hotelcomfire);
        waitUntil("the shop is kept", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.left_btn) != null;
        });
    }

    @Test
    public void theFormNamesWhatIsMissing() {
        OpenSFBusinessActivity open = openShopForm(registerAndLogin(newPhone(), "abc12345"));
        type(open, R.id.opensfbusiness_text1, "王");
        click(open, R.id.btn_hotelcomfire);
        assertEquals("商家名称最少2个字", ShadowToast.getTextOfLatestToast());
        type(open, R.id.opensfbusiness_text1, "老王杂货铺");
        click(open, R.id.btn_hotelcomfire);
        assertEquals("请选择商家地区", ShadowToast.getTextOfLatestToast());
        pickRegion(open, 1);
        click(open, R.id.btn_hotelcomfire);
        assertEquals("请选择商家类型", ShadowToast.getTextOfLatestToast());
    }

    /** 添加商品: a price that is no number (a lone point) is refused with a word, and the goods are not sent. */
    @Test
    public void aGoodsPriceMustBeANumber() throws IOException {
        SFBusinessManageActivity manage = openShop(registerAndLogin(newPhone(), "abc12345"), "老李便利店");
        click(manage, R.id.hotelmy_btn);
        waitUntil("my shop", () -> "老李便利店".equals(((TextView) manage.findViewById(R.id.tv_name)).getText().toString()));
        click(manage, R.id.tv_goodsmanage);
        SFBusinessGoodsActivity goods = next(manage, SFBusinessGoodsActivity.class);
        click(goods, R.id.btn_addbusigoods);
        AddSFBusinessGoodsActivity add = next(goods, AddSFBusinessGoodsActivity.class);
        type(add, R.id.ed_goodsname, "矿泉水");
        type(add, R.id.ed_goodsstock, "50");
        type(add, R.id.ed_goodsprice, ".");
        click(add, R.id.btn_goodcomfire);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    static SFHomeBusinessActivity merchantsHome(MainActivity from) {
        click(from, R.id.popup_homestep3_1);
        return next(from, SFHomeBusinessActivity.class);
    }

    /** 户外 → 隐形商家 → 开店 (the user has no shop yet). */
    static OpenSFBusinessActivity openShopForm(MainActivity main) {
        Outdoor.open(main);
        SFHomeBusinessActivity home = merchantsHome(main);
        waitUntil("the open-a-shop entry", () -> home.findViewById(R.id.ll_add_sfbusiness).getVisibility() == View.VISIBLE);
        click(home, R.id.ll_add_sfbusiness);
        return next(home, OpenSFBusinessActivity.class);
    }

    /** 地区: the wheels turned to this province and its first district (北京 → 东城区), then 确定. */
    private static void pickRegion(OpenSFBusinessActivity open, int province) {
        click(open, R.id.adress_tv);
        View popup = Outdoor.shownWindowWith(R.id.search_address_popuconfirm_submit);
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(2);
        popup.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** The picture screen behind the button hands back one photo from the album. */
    private static void choosePhoto(Activity screen, int button) throws IOException {
        click(screen, button);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureAddActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(realPhoto("shop"));
        Intent back = new Intent();
        back.putStringArrayListExtra("imgurl", chosen);
        back.putStringArrayListExtra("deleurl", new ArrayList<>());
        back.putExtra("finishaddlist", new ArrayList<String>());
        shadowOf(screen).receiveResult(asked, PictureAddActivity.IMGADD_BACK, back);
    }
}
