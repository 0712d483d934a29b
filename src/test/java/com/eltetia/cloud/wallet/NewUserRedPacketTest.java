/*
 * Opens the new-user red packet from the main screen and checks that the bind-phone button reads
 * as already bound and is disabled. It enters a share code padded with spaces, confirms it in the
 * dialog, and checks that the server's refusal leaves the screen open, starts nothing and leaves
 * the stored packet state at 0. It then opens the share screen from the home module and checks
 * which resource its back arrow uses and that the arrow is square.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.wallet.redPacket.NewUserRedPacketActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A user with a bound phone claims the new-user red packet with a share code; no money is credited here. */
public class NewUserRedPacketTest extends AppTestCase {

    @Test
    public void theNewUserPacketIsClaimedButNotCredited() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        click(main, R.id.new_user_view); // 我知道了, then the new-user red packet shows
        click(main, R.id.iv_redp);
        NewUserRedPacketActivity packet = next(main, NewUserRedPacketActivity.class);
        TextView bind = packet.findViewById(R.id.btn_bind_phone);
        // The button text changes only when the account's phone has been fetched, so it is waited
        // for before its enabled state is checked.
        waitUntil("the account's phone", () -> "已绑定手机号".contentEquals(bind.getText()));
        assertFalse(bind.isEnabled());

        // The spaces around the code are typed on purpose: the dialog below must show AB12CD, so
        // the screen trims the input.
        type(packet, R.id.et_code, " AB12CD ");
        click(packet, R.id.btn_get_redp);
        // The private paymentKey field is read by reflection; it turning non-null marks the server
        // reply after which the confirm dialog is shown.
        waitUntil("the payment key", () -> ReflectionHelpers.getField(packet, "paymentKey") != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog text repeats the trimmed code on its first line and asks to confirm on the
        // second, separated by \n.
        assertEquals("您输入的分享码为：AB12CD\n确定要开始领取新人红包吗？",
                ((TextView) confirm.findViewById(R.id.autoupdate_text)).getText().toString());
        confirm.findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the refusal", () -> "红包发放失败，暂无法存入钱包".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(packet.isFinishing());
        assertNull(shadowOf(packet).peekNextStartedActivity());
        // The state is stored per user under new_user_redp_state plus the user id, and must still
        // read 0, the same as the default passed for a missing key.
        assertEquals(0, SharedPreferencesControl.getInteger(packet,
                "new_user_redp_state" + SharedPreferencesControl.getInstance().getUserId(), 0));

        // 分享给钱: its red title bar shows the white back arrow beside 返回, not a second 返回
        HomeCase.module(main, "分享给钱");
        RedPacketShareActivity share = next(main, RedPacketShareActivity.class);
        Drawable back = ((ImageView) share.findViewById(R.id.hometitle_fanhui_jiantou)).getDrawable();
        // getCreatedFromResId tells which drawable resource the ImageView was given, so any other
        // arrow image fails here.
        assertEquals(R.mipmap.ds_btn_866, shadowOf(back).getCreatedFromResId());
        // Equal intrinsic width and height check that the drawable itself is square.
        assertEquals(back.getIntrinsicHeight(), back.getIntrinsicWidth());
    }
}
