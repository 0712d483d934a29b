/*
 * Drives a Robolectric-built TransferCreateActivity for a newly registered user through two
 * amounts. The first, just over the daily cap, must end in a toast alone. The second, within the
 * cap, must open the low-balance dialog, whose button leads to WalletActivity.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.transfer.TransferCreateActivity;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A transfer is capped at 20 000 a day and held by the balance, which sends the user to top up. */
public class TransferTest extends AppTestCase {

    @Test
    public void aTransferIsCappedAndHeldByTheBalance() {
        registerAndLogin(newPhone(), "abc12345");
        FriendBean friend = new FriendBean();
        // The friend's id is the user's own id, read from SharedPreferencesControl, so it is read
        // only after registerAndLogin.
        friend.setFriendId(SharedPreferencesControl.getInstance().getUserId());
        friend.setName("邻居");
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friend);   // as the chat panel's "转账" passes it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransferCreateActivity.class).putExtras(bundle);
        // setup() runs the activity through its start-up so its views exist before anything is
        // typed.
        TransferCreateActivity transfer = Robolectric.buildActivity(TransferCreateActivity.class, open).setup().get();

        // 20000.01 is one cent above 20 000, the smallest two-decimal amount over the cap.
        type(transfer, R.id.money_tv, "20000.01");
        click(transfer, R.id.transfer_btn);
        assertEquals("您单日最高转账金额为2万元", ShadowToast.getTextOfLatestToast());
        // The cap check stops the transfer before any CommonDialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);

        // 50 is under the cap, so the balance check is the next to hold it.
        type(transfer, R.id.money_tv, "50");
        click(transfer, R.id.transfer_btn);
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals("很抱歉，您的钱包余额不足", ((TextView) low.findViewById(R.id.dialog_tag_tv)).getText().toString());
        low.findViewById(R.id.dialog_cancel).performClick();   // 去充值
        // The dialog's button must start WalletActivity, which is read from the transfer
        // activity's started intents.
        assertEquals(WalletActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }
}
