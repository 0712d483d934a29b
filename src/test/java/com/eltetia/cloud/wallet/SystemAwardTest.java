package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.wallet.MoneyToPursActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 110: the system rewards show their total, and moving them into the wallet waits for 100 元. */
public class SystemAwardTest extends AppTestCase {

    @Test
    public void rewardsUnder100StayOutOfTheWallet() {
        registerAndLogin(newPhone(), "abc12345");
        SystemAwardActivity awards = Robolectric.buildActivity(SystemAwardActivity.class).setup().get();
        TextView total = awards.findViewById(R.id.allaward_text);
        waitUntil("the reward total", () -> "0.0".contentEquals(total.getText()));
        waitUntil("the empty reward list", () -> awards.findViewById(R.id.noaward_text).getVisibility() == View.VISIBLE);

        click(awards, R.id.withdrawmoney_btn);
        MoneyToPursActivity move = next(awards, MoneyToPursActivity.class);
        assertEquals("当前总金额:0.0元", ((TextView) move.findViewById(R.id.allmoney)).getText().toString());
        click(move, R.id.btn_moneytopurs);
        assertEquals("请输入将要转入钱包的金额", ShadowToast.getTextOfLatestToast());
        type(move, R.id.editmoney, "100");
        click(move, R.id.btn_moneytopurs);
        assertEquals("您当前奖励金额不满100元，暂时无法转入钱包", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonNotitleDialog);
        assertFalse(move.isFinishing());
    }
}
