package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.LuckPrizesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 30: 七天赢大奖, entered for 80 家点. */
public class PrizesJobTest extends HomeCase {

    @Test
    public void enteringTheWeeksDrawCostsEightyHomePointsAndIsHeldWithoutThem() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_prizes);
        LuckPrizesActivity prizes = next(main, LuckPrizesActivity.class);
        waitUntil("this week's prizes", () -> field(prizes, "mPrizesResponse") != null);
        assertEquals("一等奖", text(prizes, R.id.tv_one_name));
        assertTrue(text(prizes, R.id.tv_phase), text(prizes, R.id.tv_phase).startsWith("第"));

        click(prizes, R.id.ib_join);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("参与七天赢奖活动，将会花费80家点,是否确定参加？", ((TextView) confirm.findViewById(R.id.dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.dialog_commit).performClick();
        waitUntil("the refusal", () -> "家点不足，无法参与".equals(toast()));
    }
}
