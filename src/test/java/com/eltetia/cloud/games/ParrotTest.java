package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.birdsagg.BirdsAggMainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 100: a visitor feeds a neighbour's parrot once a day, counted against the visitor's daily feeds. */
public class ParrotTest extends AppTestCase {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** 设置 → 退出登录, then a second user through 新用户注册 / 手机号注册. */
    private static void registerAfterLoggingOut(String phone) {
        registerAnother(phone, "abc12345");
    }

    @Test
    public void aVisitorFeedsANeighboursParrotOnceADay() {
        registerAndLogin(newPhone(), "abc12345");
        long owner = SharedPreferencesControl.getInstance().getUserId2();
        registerAfterLoggingOut(newPhone());
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), BirdsAggMainActivity.class)
                .putExtra("YING", 2).putExtra("userid", owner);   // as the neighbour's house opens it
        BirdsAggMainActivity parrot = Robolectric.buildActivity(BirdsAggMainActivity.class, visit).setup().get();
        assertEquals("喂鸟砸\n银蛋", ((TextView) parrot.findViewById(R.id.tv_04)).getText().toString());

        click(parrot, R.id.tv_04);
        waitUntil("the feed dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.birdmain_num) != null
                && text(ShadowDialog.getLatestDialog(), R.id.birdmain_num).endsWith("次"));
        Dialog feed = ShadowDialog.getLatestDialog();
        assertEquals("普通用户剩余:", text(feed, R.id.birdmain_tip));
        assertEquals("10次", text(feed, R.id.birdmain_num));
        feed.findViewById(R.id.birdmain_ok).performClick();
        waitUntil("the parrot fed", () -> ShadowDialog.getLatestDialog() != feed
                && ShadowDialog.getLatestDialog().findViewById(R.id.getegg_text) != null);
        assertEquals("喂食成功，开始砸银蛋吧！", text(ShadowDialog.getLatestDialog(), R.id.getegg_text));

        Dialog fed = ShadowDialog.getLatestDialog();
        fed.dismiss();
        click(parrot, R.id.tv_04);   // the same bird again today
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != fed);
        assertEquals("您今天已经喂过了，明天再来吧！", text(ShadowDialog.getLatestDialog(), R.id.birdmain_text));
    }
}
