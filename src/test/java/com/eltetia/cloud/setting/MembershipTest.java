/*
 * Drives a freshly registered account through the member centre to the payment step and back. It
 * opens the plain-member screen, asks to become a member and checks the payment screen that this
 * starts. It then tries to pay and is stopped for lack of a pay password. Finally it reopens the
 * member centre to show the status did not change. Each screen is built by Robolectric from the
 * intent the previous one started, and server answers are awaited with waitUntil before any
 * assertion.
 */
package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipNormalActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Membership, with the shared payment screen: buying a membership makes an order and goes to payment, which
 * never completes here, so the user stays a non-member.
 */
public class MembershipTest extends AppTestCase {

    @Test
    public void aMembershipOrderWaitsAtPaymentAndTheUserStaysANonMember() {
        registerAndLogin(newPhone(), "abc12345");
        VipActivity centre = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The centre is only clicked once it has sent at least one broadcast, which the test takes
        // as the member status having arrived.
        waitUntil("the member status", () -> shadowOf(centre).getBroadcastIntents().size() > 0);
        click(centre, R.id.tv_vip_normal);
        VipNormalActivity normal = next(centre, VipNormalActivity.class);
        assertEquals("成为会员", ((TextView) normal.findViewById(R.id.btn_add)).getText().toString());

        click(normal, R.id.btn_add);
        // Making the order goes through the server, so the test peeks without consuming until a
        // start is queued; getNextStartedActivity then takes that intent.
        waitUntil("the payment screen", () -> shadowOf(normal).peekNextStartedActivity() != null);
        Intent pay = shadowOf(normal).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        // With a default of 0, a missing orderType extra fails this check instead of passing.
        assertEquals(10, pay.getIntExtra("orderType", 0));
        assertNotNull(pay.getStringExtra("orderNumber"));

        // paying from the wallet is refused; this user has no pay password yet, so he is asked to set one
        PayMethodActivity method = Robolectric.buildActivity(PayMethodActivity.class, pay).setup().get();
        click(method, R.id.recharger_item1);
        click(method, R.id.recharger_next_btn);
        PayNoInfoActivity password = next(method, PayNoInfoActivity.class);
        type(password, R.id.again_paypswd_pet, "123456");
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof CommonNotitleDialog);
        assertEquals("您还未设置支付密码，请先设置支付密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)).getText().toString());
        // The refusal leaves the password screen open and starts nothing, so no payment step
        // follows it.
        assertFalse(password.isFinishing());
        assertNull(shadowOf(password).peekNextStartedActivity());

        // no payment has completed: the member centre still offers to become a member
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        // A new VipActivity is built instead of reusing centre, so the status comes from a fresh
        // load after the failed payment.
        waitUntil("the member status", () -> shadowOf(again).getBroadcastIntents().size() > 0);
        click(again, R.id.tv_vip_normal);
        VipNormalActivity stillNormal = next(again, VipNormalActivity.class);
        assertEquals("成为会员", ((TextView) stillNormal.findViewById(R.id.btn_add)).getText().toString());
    }
}
