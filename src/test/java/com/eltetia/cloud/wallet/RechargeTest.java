/*
 * Opens the wallet, waits for the balance to load, and goes through the detail screen to the
 * top-up form. An empty amount is refused with a toast and starts nothing. Picking the 100 chip
 * and Alipay leads to a confirm screen showing 100.00元, and confirming is refused by the server,
 * leaving that screen open with no result set.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.wallet.AffirmDealActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletDetailActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletRechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A top-up is confirmed and asked of the server, which signs no online payment here: nothing is paid. */
public class RechargeTest extends AppTestCase {

    @Test
    public void aTopUpIsConfirmedAndRefusedUnpaid() {
        registerAndLogin(newPhone(), "abc12345");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.wallet_money_num);
        // The balance field is empty until the wallet's data arrives, so any text means it has
        // loaded.
        waitUntil("the purse", () -> balance.getText().length() > 0);
        click(wallet, R.id.view_recharger_item);
        WalletDetailActivity detail = next(wallet, WalletDetailActivity.class);
        // A new account starts at ¥0.00 on the detail screen.
        assertEquals("¥0.00", ((TextView) detail.findViewById(R.id.moeny_nums_tv)).getText().toString());
        click(detail, R.id.recharger_btn);
        WalletRechargeActivity recharge = next(detail, WalletRechargeActivity.class);

        click(recharge, R.id.recharger_next_btn);   // nothing typed
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).peekNextStartedActivity());

        click(recharge, R.id.tv_03);                // the 100 chip
        click(recharge, R.id.recharger_item2);      // Alipay
        click(recharge, R.id.recharger_next_btn);
        AffirmDealActivity affirm = next(recharge, AffirmDealActivity.class);
        // The chip's 100 is shown with two decimals and 元.
        assertEquals("100.00元", ((TextView) affirm.findViewById(R.id.money_num_tv)).getText().toString());
        click(affirm, R.id.recharger_ok_btn);
        waitUntil("the refusal", () -> "暂不支持在线支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(affirm.isFinishing());
        // A null result intent means the confirm screen has not reported a payment back to the
        // top-up form.
        assertNull(shadowOf(affirm).getResultIntent());
    }
}
