package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.OpenSFBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessManageActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFBusinessTypeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFHomeBusinessActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.UploadPictureBusinessActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Job 59: 户外 → 隐形商家 → 开店: the merchant's data and photo go to the server and the shop is kept as mine;
 * opening it for business waits for the licence and the platform's audit.
 */
public class OpenHiddenMerchantTest extends AppTestCase {

    @Test
    public void merchantFillsInTheShopAndItIsKeptAsMine() throws IOException {
        OpenSFBusinessActivity open = openShopForm(registerAndLogin(newPhone(), "abc12345"));
        submitShop(open, "老王杂货铺");
        assertEquals("立即开业", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.left_btn)).getText().toString());

        // 管理: my shop as the server keeps it; 开业 is held until the licence is uploaded and audited.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        SFBusinessManageActivity manage = next(open, SFBusinessManageActivity.class);
        click(manage, R.id.hotelmy_btn); // 我的
        waitUntil("my shop", () -> "老王杂货铺".equals(((TextView) manage.findViewById(R.id.tv_name)).getText().toString()));
        click(manage, R.id.tv_opendoor);
        Intent licence = shadowOf(manage).getNextStartedActivity();
        assertEquals(UploadPictureBusinessActivity.class.getName(), licence.getComponent().getClassName());
    }

    /** Fills in the shop (name, 北京 东城区, type, one photo) and submits it: the server keeps it. */
    static void submitShop(OpenSFBusinessActivity open, String name) throws IOException {
        type(open, R.id.opensfbusiness_text1, name);
        pickRegion(open, 1); // 北京
        click(open, R.id.openbusiness_typetext);
        SFBusinessTypeActivity types = next(open, SFBusinessTypeActivity.class);
        ListView list = types.findViewById(R.id.business_list);
        list.performItemClick(null, 2, 2);
        click(types, R.id.hometitle_qita);
        shadowOf(open).receiveResult(new Intent(open, SFBusinessTypeActivity.class), shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());
        choosePhoto(open);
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

    /** 商家图片: the picture screen hands back one photo from the album. */
    private static void choosePhoto(OpenSFBusinessActivity open) throws IOException {
        click(open, R.id.openhotel_text4);
        Intent asked = shadowOf(open).getNextStartedActivity();
        assertEquals(PictureAddActivity.class.getName(), asked.getComponent().getClassName());
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        Intent back = new Intent();
        back.putStringArrayListExtra("imgurl", chosen);
        back.putStringArrayListExtra("deleurl", new ArrayList<>());
        back.putExtra("finishaddlist", new ArrayList<String>());
        shadowOf(open).receiveResult(asked, PictureAddActivity.IMGADD_BACK, back);
    }
}
