/*
 * Builds the red-packet form directly, with a friend passed as a serialized FriendBean under
 * FRIEND_BEAN, then types an amount and sends it. It then checks the intent that starts the
 * payment screen: order type 3, the typed amount as a double, and an order number.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A red packet for a friend becomes an order of type 3 that waits at the payment screen. */
public class RedPacketTest extends AppTestCase {

    @Test
    public void aRedPacketIsOrderedAndWaitsForPayment() {
        registerAndLogin(newPhone(), "abc12345");
        String friendId = SharedPreferencesControl.getInstance().getUserId();   // any account will do as the receiver
        FriendBean friend = new FriendBean();
        friend.setFriendId(friendId);
        friend.setName("邻居");
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friend);   // as the chat panel's "红包" passes it
        // The intent carries the bundle's extras, so the form reads the friend from FRIEND_BEAN as
        // it would when opened from a chat.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketSetActivity.class).putExtras(bundle);
        RedPacketSetActivity set = Robolectric.buildActivity(RedPacketSetActivity.class, open).setup().get();

        type(set, R.id.money_red_packet_et, "8.8");
        click(set, R.id.send_red_packet_btn);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitUntil("the payment screen", () -> shadowOf(set).peekNextStartedActivity() != null);
        Intent pay = shadowOf(set).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3, pay.getIntExtra("orderType", 0));
        // The typed 8.8 arrives as the double 8.8; the delta of 0.001 allows for binary rounding.
        assertEquals(8.8, pay.getDoubleExtra("moneyNum", 0), 0.001);
        assertNotNull(pay.getStringExtra("orderNumber"));
    }
}
