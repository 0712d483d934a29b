package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Job 91: delivery addresses, from 二手物品 → 我的 → 收货地址. */
public class AddressTest extends AppTestCase {

    private static ShoppingAddressActivity addresses() {
        com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        click(used, R.id.hometitle_menu3);
        MyUseredphoneActivity mine = next(used, MyUseredphoneActivity.class);
        click(mine, R.id.shppingaddr_rela);
        return next(mine, ShoppingAddressActivity.class);
    }

    /** The area picker: the user turns the province and city wheels (北京 lists its districts there) and confirms. */
    private static void pickArea(AddAddressActivity add, int province, int city) {
        click(add, R.id.rl_area);
        View picker = Screens.popup().getContentView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(city);
        picker.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    @Test
    public void addedAddressIsListed() {
        ShoppingAddressActivity list = addresses();
        click(list, R.id.addaddress_btn);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        type(add, R.id.name_edit, "李四");
        pickArea(add, 1, 3);
        type(add, R.id.detailaddr_edit, "幸福路8号2单元301");
        type(add, R.id.phone_edit, "13912345678");
        click(add, R.id.hometitle_qita);
        waitUntil("the saved address", add::isFinishing);

        shadowOf(list).receiveResult(add.getIntent(), 0, null);
        RecyclerView rows = list.findViewById(R.id.xlv_address);
        waitUntil("the address list", () -> Screens.items(rows).toString().contains("幸福路8号2单元301"));
        assertTrue(Screens.items(rows).toString().contains("李四"));
    }

    @Test
    public void addressFormChecksItsFields() {
        ShoppingAddressActivity list = addresses();
        click(list, R.id.addaddress_btn);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        click(add, R.id.hometitle_qita);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name_edit, "李四");
        click(add, R.id.rl_area);
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_cancel).performClick();
        click(add, R.id.hometitle_qita);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickArea(add, 1, 3);
        type(add, R.id.detailaddr_edit, "幸福路8号");
        click(add, R.id.hometitle_qita);
        assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_edit, "1391234");
        click(add, R.id.hometitle_qita);
        assertEquals("请输入完整电话号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
