package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomLivingFragment;
import com.eltetia.cloud.ui.activity.newmian.draw.DrawResultActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 28: drawing a fortune stick (抽签), three draws a day unless a member. */
public class DrawJobTest extends HomeCase {

    @Test
    public void aDrawnStickIsShownWithItsNumber() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        Dialog result = drawOnce(draw);
        String stick = ((TextView) result.findViewById(R.id.draw_type)).getText().toString();
        assertTrue(stick, stick.matches("第\\d+签"));
        assertEquals("您还可以再抽两次", text(draw, R.id.draw_tip));

        result.findViewById(R.id.right_btn).performClick();
        DrawResultActivity shown = next(draw, DrawResultActivity.class);
        waitUntil("the stick's page", () -> text(shown, R.id.signnum).equals("签号:" + stick.replaceAll("\\D", "")));
    }

    @Test
    public void aFourthDrawOnTheSameDayIsHeldAtMembership() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        for (int i = 0; i < 3; i++) {
            drawOnce(draw).findViewById(R.id.left_btn).performClick();
        }
        waitUntil("no draws left", () -> text(draw, R.id.draw_tip).equals("明天记得再来抽哟"));
        click(draw, R.id.draw_btn);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("您今天的次数已用完，成为会员后可享无限次抽签。", ((TextView) gate.findViewById(R.id.autoupdate_text)).getText().toString());
        gate.findViewById(R.id.autoupdate_ok).performClick();
        next(draw, VipActivity.class);
    }

    /** 客厅 → 抽签. */
    static MainDrawActivity openDraw(MainActivity main) {
        click(room(main, RoomLivingFragment.class), R.id.iv_draw);
        MainDrawActivity draw = next(main, MainDrawActivity.class);
        waitUntil("today's draws", () -> text(draw, R.id.draw_tip).equals("每天可连续抽三次") || text(draw, R.id.draw_tip).startsWith("您还"));
        return draw;
    }

    /** 抽签 and the stick's dialog, after the shaking (about three seconds). */
    static Dialog drawOnce(MainDrawActivity draw) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(draw, R.id.draw_btn);
        waitUntil("the stick", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.draw_type) != null);
        return ShadowDialog.getLatestDialog();
    }
}
