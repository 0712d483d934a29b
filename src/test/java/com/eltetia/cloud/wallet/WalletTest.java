package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.WalltEconvertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 102: the wallet shows the purse (empty: no payment completes here) and the 家币 balance to convert. */
public class WalletTest extends AppTestCase {

    @Test
    public void theWalletShowsThePurseAndItsCoins() {
        registerAndLogin(newPhone(), "abc12345");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.wallet_money_num);
        waitUntil("the purse", () -> balance.getText().length() > 0);
        click(wallet, R.id.is_show_money_btn);   // show or hide the amount
        if ("*****".contentEquals(balance.getText())) {
            click(wallet, R.id.is_show_money_btn);
        }
        assertEquals("0.00", balance.getText().toString());

        click(wallet, R.id.home_moeny_view);
        WalltEconvertActivity convert = next(wallet, WalltEconvertActivity.class);
        TextView coins = convert.findViewById(R.id.money_tv);
        waitUntil("the 家币 balance", () -> coins.getText().length() > 0);
        assertEquals("家币0", coins.getText().toString());
    }
}
