package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MainUsedPhoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.OrderConfirmActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UserdPublishActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPubliahFinishActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 90 (sell a second-hand item) and 89 (buy one, up to the payment, which stays unpaid). */
public class SecondHandTest extends AppTestCase {

    /** 二手物品 → 我的 → 发布闲置 → the first category's first kind: the publish form. */
    private static UserdPublishActivity publishScreen() {
        com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        click(used, R.id.hometitle_menu3);
        MyUseredphoneActivity mine = next(used, MyUseredphoneActivity.class);
        click(mine, R.id.bottom_btn);
        ScreenPhoneTypeActivity kinds = next(mine, ScreenPhoneTypeActivity.class);
        ExpandableListView groups = kinds.findViewById(R.id.expandablelistview);
        ExpandableListAdapter a = groups.getExpandableListAdapter();
        View child = a.getChildView(0, 0, true, null, groups);
        GridView cells = child.findViewById(R.id.third_gridview);
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        return next(kinds, UserdPublishActivity.class);
    }

    private static void choosePhoto(UserdPublishActivity publish) {
        click(publish, R.id.iv_userdpublish_img);
        Intent toPictures = shadowOf(publish).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screens.photo());
        shadowOf(publish).receiveResult(toPictures, 0, new Intent().putStringArrayListExtra("IMAGE_URL", picked));
    }

    @Test
    public void soldItemIsListedAndBuyingItStopsAtPayment() {
        UserdPublishActivity publish = publishScreen();
        choosePhoto(publish);
        type(publish, R.id.et_userdpublish_title, "九成新电饭煲");
        type(publish, R.id.et_userdpublish_content, "用了半年，搬家转让");
        type(publish, R.id.et_userdpublish_price, "120");
        click(publish, R.id.tv_userdpublish_submit);
        waitUntil("the photo upload and the publish answer", publish::isFinishing);
        next(publish, UseredPubliahFinishActivity.class);

        // Another neighbour finds it under 二手物品 and buys it.
        com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 1);
        MainUsedPhoneActivity used = next(hub, MainUsedPhoneActivity.class);
        ListView list = used.findViewById(R.id.xlv_userd);
        waitUntil("the listed item", () -> Screens.shows(list, "九成新电饭煲"));
        int row = 0;
        while (!Screens.texts(list.getAdapter().getView(row, null, list)).contains("九成新电饭煲")) {
            row++;
        }
        list.performItemClick(null, row, 0);
        UseredPhoneDetailActivity detail = next(used, UseredPhoneDetailActivity.class);
        waitUntil("the item's detail", () -> Screens.texts(detail.getWindow().getDecorView()).contains("九成新电饭煲"));
        click(detail, R.id.ll_buy);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        click(confirm, R.id.confirm_btn);
        waitUntil("the order", confirm::isFinishing);
        Intent result = shadowOf(confirm).getResultIntent();
        shadowOf(detail).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), result);
        PayMethodActivity pay = next(detail, PayMethodActivity.class);
        assertEquals(7, pay.getIntent().getIntExtra("orderType", 0));
        assertNotNull(pay.getIntent().getStringExtra("orderNumber"));
        click(pay, R.id.recharger_item3);
        click(pay, R.id.recharger_next_btn);
        android.app.Dialog paying = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(paying);
        waitUntil("the payment server's answer", () -> !paying.isShowing());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void sellFormChecksItsFields() {
        UserdPublishActivity publish = publishScreen();
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_userdpublish_title, "九成新电饭煲");
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请描述一下宝贝", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_userdpublish_content, "用了半年");
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        choosePhoto(publish);
        click(publish, R.id.tv_userdpublish_submit);
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
