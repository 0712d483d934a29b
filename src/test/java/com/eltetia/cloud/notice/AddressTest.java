/*
 * Drives the second-hand section's delivery addresses through its screens and checks what the
 * address list, 确认订单 and the order detail show. Each test registers a fresh user, so its address
 * list starts empty. The add helper fills AddAddressActivity, saves it, then hands the list a
 * result so it shows the new row; row finds an addressee's bound row view; checkoutAddressee opens
 * a new order form and reads the default it loads. The checkout test uses two accounts, a seller
 * who lists an item and a buyer whose addresses are checked.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyOrderActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.OrderConfirmActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.OrderDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses, from 二手物品 → 我的 → 收货地址, and the one default that a checkout reads. */
public class AddressTest extends AppTestCase {

    /**
     * Registers a new phone number on each call, so addresses from other tests never show in this
     * list.
     */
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
        // The wheels are turned on the popup's own views; with indices 1 and 3 the saved area
        // reads 北京-西城区, as the order-detail assertion in the checkout test expects.
        View picker = Screens.popup().getContentView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(city);
        picker.findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** Adds an address from the list's 添加 button; tick marks the form's 设为默认. */
    private static void add(ShoppingAddressActivity list, String name, String street, boolean tick) {
        click(list, R.id.addaddress_btn);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        type(add, R.id.name_edit, name);
        pickArea(add, 1, 3);
        type(add, R.id.detailaddr_edit, street);
        type(add, R.id.phone_edit, "13912345678");
        // The 设为默认 row is clicked only when tick is set; left alone, the form saves without
        // marking it.
        if (tick) click(add, R.id.setdefault_ll);
        // hometitle_qita is the form's save action; the validation test gets one toast per failed
        // save from it.
        click(add, R.id.hometitle_qita);
        waitUntil("the saved address", add::isFinishing);
        // The list is handed the form's result by hand, with code 0 and no data, since the test
        // waits on it; the wait below then looks for the new street, which names may not tell
        // apart.
        shadowOf(list).receiveResult(add.getIntent(), 0, null);
        RecyclerView rows = list.findViewById(R.id.xlv_address);
        waitUntil("the address list", () -> Screens.items(rows).toString().contains(street));
    }

    /** The list's row of this addressee, as the list shows it. */
    private static View row(ShoppingAddressActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.xlv_address);
        int at = 0;
        while (!Screens.items(rows).get(at).contains(name + "|")) at++;
        // A final copy of the index, so the lambda below can capture it.
        int shown = at;
        // RecyclerView has a holder for a position only once that row is laid out, so this waits
        // for it instead of returning null.
        waitUntil("the row shown", () -> rows.findViewHolderForAdapterPosition(shown) != null);
        return rows.findViewHolderForAdapterPosition(at).itemView;
    }

    /** 立即购买 on the item: the order form, with the delivery address the server keeps as default. */
    private static String checkoutAddressee(UseredPhoneDetailActivity item) {
        click(item, R.id.ll_buy);
        OrderConfirmActivity confirm = next(item, OrderConfirmActivity.class);
        TextView who = confirm.findViewById(R.id.address_name);
        // The addressee arrives after the form opens, and the field stays empty until then.
        waitUntil("the default address", () -> who.getText().length() > 0);
        return who.getText().toString();
    }

    @Test
    public void theCheckoutGoesToTheOneDefaultAddress() {
        // nanoTime modulo 10000 gives a suffix from 0 to 9999, so this run's item is unlikely to
        // share a title with earlier items on the server.
        String title = "电风扇" + System.nanoTime() % 10000;
        SecondHandTest.sell(Screens.hub(registerAndLogin(newPhone(), "abc12345")), title, 60);
        // A second account does the buying; its address list starts empty.
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        click(used, R.id.hometitle_menu3);
        MyUseredphoneActivity mine = next(used, MyUseredphoneActivity.class);
        click(mine, R.id.shppingaddr_rela);
        ShoppingAddressActivity list = next(mine, ShoppingAddressActivity.class);
        add(list, "李四", "幸福路8号2单元301", false);   // the first address starts as the default
        add(list, "王五", "和平街1号", true);             // a new default replaces it

        ListView items = used.findViewById(R.id.xlv_userd);
        waitUntil("the item for sale", () -> Screens.shows(items, title));
        // rowOf gives the index of the item's row, and rowAt gives that row's view to tap.
        tap(rowAt(items, SecondHandTest.rowOf(items, title)));
        UseredPhoneDetailActivity item = next(used, UseredPhoneDetailActivity.class);
        waitUntil("the item", () -> Screens.texts(item.getWindow().getDecorView()).contains(title));
        // Each call opens a new 确认订单, so it shows the default the server holds at that moment.
        assertEquals("收货人：王五", checkoutAddressee(item));

        // The address list is still open behind the item page, so 李四's row can be made default
        // again from there.
        row(list, "李四").findViewById(R.id.default_ll).performClick();   // 设为默认
        waitUntil("the default set", () -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收货人：李四", checkoutAddressee(item));

        // 确认订单's address row: another address is picked, and the order goes to it
        click(item, R.id.ll_buy);
        OrderConfirmActivity confirm = next(item, OrderConfirmActivity.class);
        TextView who = confirm.findViewById(R.id.address_name);
        // Waits for the default to load first, so the address picked below is made after it.
        waitUntil("the default address", () -> "收货人：李四".contentEquals(who.getText()));
        click(confirm, R.id.orderaddress_rela);
        // The request intent is peeked before next takes the screen, because receiveResult needs
        // it to route the reply.
        Intent ask = shadowOf(confirm).peekNextStartedActivity();
        ShoppingAddressActivity choose = next(confirm, ShoppingAddressActivity.class);
        waitUntil("my addresses", () -> Screens.items(choose.findViewById(R.id.xlv_address)).toString().contains("王五|"));
        tap(row(choose, "王五"));
        // Tapping 王五's row sets choose's result; it is forwarded to the form by hand.
        shadowOf(confirm).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Read right after the result arrives, with no wait.
        assertEquals("收货人：王五", who.getText().toString());
        click(confirm, R.id.confirm_btn);
        waitUntil("the order", confirm::isFinishing);
        click(mine, R.id.myorder_rela);
        MyOrderActivity orders = next(mine, MyOrderActivity.class);
        ListView rows = orders.findViewById(R.id.xlv_order);
        waitUntil("my order", () -> Screens.shows(rows, title));
        tap(rowAt(rows, SecondHandTest.rowOf(rows, title)));
        OrderDetailActivity order = next(orders, OrderDetailActivity.class);
        waitUntil("the order's page", () -> ((TextView) order.findViewById(R.id.orderdetail_name)).getText().toString().startsWith("收货人："));
        assertEquals("收货人：王五", ((TextView) order.findViewById(R.id.orderdetail_name)).getText().toString());
        // The order keeps the address picked on the form, not the default 李四: its area from
        // pickArea followed by the street.
        assertEquals("收货地址：北京-西城区和平街1号", ((TextView) order.findViewById(R.id.address_orderdetail)).getText().toString());
    }

    @Test
    public void addressFormChecksItsFields() {
        ShoppingAddressActivity list = addresses();
        click(list, R.id.addaddress_btn);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // An empty form: the name is checked first.
        click(add, R.id.hometitle_qita);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name_edit, "李四");
        click(add, R.id.hometitle_qita);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        click(add, R.id.rl_area);
        // Cancelling the picker leaves the area unset, so the next save fails on it again.
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_cancel).performClick();
        click(add, R.id.hometitle_qita);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickArea(add, 1, 3);
        type(add, R.id.detailaddr_edit, "幸福路8号");
        click(add, R.id.hometitle_qita);
        assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
        // Seven digits are rejected as incomplete; the eleven-digit number used elsewhere passes.
        type(add, R.id.phone_edit, "1391234");
        click(add, R.id.hometitle_qita);
        assertEquals("请输入完整电话号码", ShadowToast.getTextOfLatestToast());
        // None of the failed saves closed the form.
        assertFalse(add.isFinishing());
    }

    @Test
    public void anAddressIsEditedFromItsRow() {
        ShoppingAddressActivity list = addresses();
        add(list, "李四", "幸福路8号", false);
        // The row's edit action opens the same AddAddressActivity, filled from the stored address.
        row(list, "李四").findViewById(R.id.edit_ll).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        TextView name = edit.findViewById(R.id.name_edit);
        // The stored values load after the form opens, so the street is typed only once the name
        // has appeared.
        waitUntil("the stored address", () -> "李四".contentEquals(name.getText()));
        type(edit, R.id.detailaddr_edit, "和平街1号");
        click(edit, R.id.hometitle_qita);
        waitUntil("the saved address", edit::isFinishing);
        shadowOf(list).receiveResult(edit.getIntent(), 0, null);
        RecyclerView rows = list.findViewById(R.id.xlv_address);
        waitUntil("the edited address", () -> Screens.items(rows).toString().contains("和平街1号"));
        // The old street is gone from the list, so saving the edit replaced the address instead of
        // adding one.
        assertFalse(Screens.items(rows).toString().contains("幸福路8号"));
    }
}
