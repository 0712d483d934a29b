/*
 * Opens the withdrawal screen from the wallet for a new account with an empty purse. It then
 * submits three amounts: above the 5000 maximum, below the 0.3 minimum, and one inside the limits
 * but over the 0.00 balance. Each must end in its own toast, with no channel dialog and no
 * activity started.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalActivity;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A withdrawal is held by the amount limits (0.3 – 5000 a time) and by the empty purse. */
public class WithdrawalTest extends AppTestCase {

    @Test
    public void aWithdrawalIsHeldByItsLimitsAndTheBalance() {
        registerAndLogin(newPhone(), "abc12345");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.wallet_money_num);
        // The purse text is waited for so the withdrawal screen opens with the balance already
        // loaded.
        waitUntil("the purse", () -> balance.getText().length() > 0);
        click(wallet, R.id.item_02);
        WithdrawalActivity withdraw = next(wallet, WithdrawalActivity.class);
        assertEquals("当前零钱余额0.00元", ((TextView) withdraw.findViewById(R.id.money_t)).getText().toString());
        // The commit button starts unclickable until an amount is typed.
        assertFalse(withdraw.findViewById(R.id.commit_btn).isClickable());   // nothing typed yet

        type(withdraw, R.id.input_tv, "6000");
        click(withdraw, R.id.commit_btn);
        assertEquals("提现金额单笔最大不能超过5000元", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.input_tv, "0.2");
        click(withdraw, R.id.commit_btn);
        // The expected text begins with a space and must match the toast exactly.
        assertEquals(" 提现金额单笔最小不能少于0.3元", ShadowToast.getTextOfLatestToast());
        // 100 lies inside 0.3–5000, so only the empty balance can refuse it.
        type(withdraw, R.id.input_tv, "100");
        click(withdraw, R.id.commit_btn);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);   // no channel dialog: nothing is sent to withdraw
        // No screen is started, so the withdrawal went no further.
        assertNull(shadowOf(withdraw).peekNextStartedActivity());
    }
}
