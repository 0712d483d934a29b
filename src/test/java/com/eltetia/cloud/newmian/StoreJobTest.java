package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.eltetia.cloud.view.wheel.WheelView;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomStoreFragment;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.US_ShoppingFragment;
import com.eltetia.cloud.ui.activity.newmian.useredstore.UseredStoreActivity;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreDialog;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAddInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAttestationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;

/** Jobs 35–37: my cloud store (家店) and the idle-goods mall (二货商城). */
public class StoreJobTest extends HomeCase {

    @Test
    public void aNewShopIsCreatedAndHeldAtIdentityVerification() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        OpenStoreActivity open = openStoreForm(main);
        StoreAttestationActivity verify = createShop(open);
        waitUntil("my verification state", () -> text(verify, R.id.personalattes_state).equals("未认证"));
    }

    @Test
    public void stockingGoodsWaitsUntilTheShopIsVerified() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        createShop(openStoreForm(main));
        // 家店 again: the shop exists but is not verified, so it leads to the verification, not to goods management.
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate();
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == 0);
        ((GridView) store.getView().findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        next(main, StoreAttestationActivity.class);
    }

    /** Fills 创建店铺 (name, head picture, intro, place, address, phone, goods source), publishes, 去认证. */
    static StoreAttestationActivity createShop(OpenStoreActivity open) throws Exception {
        type(open, R.id.op_store_name, "林家小铺");
        // 店铺头像: the picker hands back the chosen picture.
        click(open, R.id.op_btn_head);
        Intent picker = shadowOf(open).getNextStartedActivity();
        File head = File.createTempFile("head", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", head);
        Intent picked = new Intent().putStringArrayListExtra("IMAGE_URL", new ArrayList<>(List.of(head.getPath())));
        shadowOf(open).receiveResult(picker, Activity.RESULT_OK, picked);
        // 店铺简介
        click(open, R.id.op_store_info);
        StoreAddInfoActivity info = next(open, StoreAddInfoActivity.class);
        type(info, R.id.et_input, "自家种的蔬菜水果");
        click(info, R.id.hometitle_right);
        returnResult(open, info);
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
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.chooce_goodssource).performClick();
        sources.findViewById(R.id.goodstype_submit).performClick();

        click(open, R.id.btn_store_publish);
        waitUntil("the shop created", () -> ShadowDialog.getLatestDialog() instanceof OpenStoreDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        return next(open, StoreAttestationActivity.class);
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

    @Test
    public void theMallsCartIsLoadedFromTheServer() {
        registerAndLogin(newPhone(), PWD);
        // Opened as UseredStoreManageActivity (设置 → 功能管理 → 二货商城) opens it, with no extras.
        UseredStoreActivity mall = Robolectric.buildActivity(UseredStoreActivity.class).setup().get();
        click(mall, R.id.tv_tab_useredstore3);
        US_ShoppingFragment cart = shown(mall, US_ShoppingFragment.class);
        waitUntil("my empty cart", () -> cart.getView().findViewById(R.id.shopping_xlist).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.nosugoods_linear).getVisibility());
    }

    /** 家店 → 更多 → 开店, offered while I have no shop. */
    static OpenStoreActivity openStoreForm(MainActivity main) {
        RoomStoreFragment store = room(main, RoomStoreFragment.class);
        store.getStorestate(); // what turning the home to the store room (page 3) does
        waitUntil("my shop's state", () -> ((Integer) field(store, "shopState")) == -1);
        click(store, R.id.tv_more);
        ((GridView) store.getView().findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        return next(main, OpenStoreActivity.class);
    }

    static <T extends Fragment> T shown(UseredStoreActivity mall, Class<T> type) {
        waitUntil("the " + type.getSimpleName(), () -> {
            for (Fragment f : mall.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError();
    }
}
