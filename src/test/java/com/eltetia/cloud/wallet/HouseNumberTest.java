package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GoodNumber;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberPayActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 101: ordering a vanity house number makes an order that waits at payment; no new account is opened. */
public class HouseNumberTest extends AppTestCase {

    @Test
    public void aVanityNumberOrderWaitsAtPayment() {

        registerAndLogin(newPhone(), "abc12345");
        GoodNumber number = new GoodNumber();
        number.setProId(1);
        number.setHouse_number("8888");
        number.setGoodNumberPrice(520);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOUSE_BEAN", number);   // as the shop's grid item passes it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseNumberPayActivity.class).putExtras(bundle);
        HouseNumberPayActivity order = Robolectric.buildActivity(HouseNumberPayActivity.class, open).setup().get();
        TextView region = order.findViewById(R.id.adress_tv);
        waitUntil("the user's details", () -> !"请选择".contentEquals(region.getText()));   // the form starts from them
        assertEquals("520元", ((TextView) order.findViewById(R.id.money_tv)).getText().toString());

        type(order, R.id.user_name_tv, "");
        click(order, R.id.buy_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.user_name_tv, "王小明");
        type(order, R.id.psw_input_tv_01, "abc12345");
        type(order, R.id.psw_input_tv_02, "abc12346");
        click(order, R.id.buy_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(order, R.id.psw_input_tv_02, "abc12345");
        type(order, R.id.birthday_text, "1990-05-20");
        click(order, R.id.buy_btn);

        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(13, pay.getIntExtra("orderType", 0));
        assertEquals(520.0, pay.getDoubleExtra("moneyNum", 0), 0);
        assertNotNull(pay.getStringExtra("orderNumber"));

        PayMethodActivity method = Robolectric.buildActivity(PayMethodActivity.class, pay).setup().get();
        assertFalse(method.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());   // no account with the number until it is paid
    }
}
