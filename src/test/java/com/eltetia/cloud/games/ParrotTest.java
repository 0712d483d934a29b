/*
 * Walks two fresh accounts through the parrot game. The owner registers first and their id and
 * name are kept; a second user registers after logging out and visits the owner's bird. The
 * visitor feeds it from the feed dialog and is refused while the egg waits. Next the visitor
 * smashes the egg, finds the prize under 我的礼物, sees other people to meet and is refused a second
 * feed that day. Last, the owner logs back in by phone and reads the feed in the bird's records.
 * Each step waits until the screen shows the expected state before it acts.
 */
package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.birdsagg.Bird_recordsActivit;
import com.eltetia.cloud.ui.activity.birdsagg.BirdsAggMainActivity;
import com.eltetia.cloud.ui.activity.birdsagg.MyPrizeActivity;
import com.eltetia.cloud.ui.activity.birdsagg.MyPrizeDetailActivity;
import com.eltetia.cloud.ui.activity.birdsagg.TampEgg_AwardActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A visitor feeds a neighbour's parrot once a day, counted against the visitor's daily feeds, and smashes the
 * egg it lays once for one of the prizes listed; the owner's records list the feed.
 */
public class ParrotTest extends AppTestCase {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the dialog
     * has no such view, which is why the waits call findViewById before reading text.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** 设置 → 退出登录, then a second user through 新用户注册 / 手机号注册. */
    private static void registerAfterLoggingOut(String phone) {
        // The second account uses the owner's password, so only the phone number tells the two
        // accounts apart.
        registerAnother(phone, "abc12345");
    }

    /**
     * Builds the bird screen from an intent instead of reaching it through menus: YING picks which
     * view it shows, and userid, put as a long, says whose bird it is.
     */
    private static BirdsAggMainActivity parrot(long owner, int ying) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BirdsAggMainActivity.class)
                .putExtra("YING", ying).putExtra("userid", owner);   // as a neighbour's house (2) or my garden (1) opens it
        return Robolectric.buildActivity(BirdsAggMainActivity.class, open).setup().get();
    }

    /**
     * The part of the egg screen its answer showed, the others hidden: 悲催蛋 (content1), a red packet (content2), an
     * encounter (content3); null before the answer.
     */
    private static View shown(TampEgg_AwardActivity egg) {
        View shown = null;
        for (int id : new int[]{R.id.content1, R.id.content2, R.id.content3}) {
            if (egg.findViewById(id).getVisibility() != View.VISIBLE) continue;
            // A second visible part makes the answer unclear, so null is returned as if none were
            // shown and the caller's wait keeps polling until exactly one is visible.
            if (shown != null) return null;
            shown = egg.findViewById(id);
        }
        return shown;
    }

    /** The first row of the list that has this view (its header and footer have not): that view's text, else null. */
    private static String first(ListView list, int id) {
        // The adapter is checked again on every pass, so a list without an adapter gives null
        // instead of throwing; a header or footer row has no view with this id and is passed over.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = rowAt(list, i).findViewById(id);
            if (v != null) return ((TextView) v).getText().toString();
        }
        return null;
    }

    @Test
    public void aVisitorFeedsANeighboursParrotOnceADaySmashesItsEggAndTheOwnerSeesTheFeed() {
        String ownerPhone = newPhone();
        registerAndLogin(ownerPhone, "abc12345");
        long owner = SharedPreferencesControl.getInstance().getUserId2();
        String ownerName = SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        registerAfterLoggingOut(newPhone());
        long visitor = SharedPreferencesControl.getInstance().getUserId2();
        // String.valueOf turns a missing name into the text null, which replace then removes, so a
        // user without a name is compared as the empty string.
        String visitorName = String.valueOf(SharedPreferencesControl.getInstance().getmainhomeBean().getName()).replace("null", "");
        BirdsAggMainActivity parrot = parrot(owner, 2);
        assertEquals("喂鸟砸\n银蛋", ((TextView) parrot.findViewById(R.id.tv_04)).getText().toString());
        ViewPager prizes = parrot.findViewById(R.id.yin_viewpager);
        // The prize pager fills in later, so the test waits for both pages before it clicks.
        waitUntil("the silver egg's prizes", () -> prizes.getAdapter().getCount() == 2);   // 家点红包, 艳遇蛋

        click(parrot, R.id.tv_04);
        // A dialog counts only once its count label ends with 次, so a dialog still loading its
        // remaining feeds, or any other dialog, is ignored.
        waitUntil("the feed dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.birdmain_num) != null
                && text(ShadowDialog.getLatestDialog(), R.id.birdmain_num).endsWith("次"));
        Dialog feed = ShadowDialog.getLatestDialog();
        assertEquals("普通用户剩余:", text(feed, R.id.birdmain_tip));
        // The visitor has fed nothing yet, so the remaining count is 10次.
        assertEquals("10次", text(feed, R.id.birdmain_num));
        feed.findViewById(R.id.birdmain_ok).performClick();
        // The next dialog is told apart from the feed dialog by identity and by having a
        // getegg_text label.
        waitUntil("the parrot fed", () -> ShadowDialog.getLatestDialog() != feed
                && ShadowDialog.getLatestDialog().findViewById(R.id.getegg_text) != null);
        Dialog fed = ShadowDialog.getLatestDialog();
        assertEquals("喂食成功，开始砸银蛋吧！", text(fed, R.id.getegg_text));
        // The parrot's page opened again while the egg waits: no feed before it is smashed.
        BirdsAggMainActivity waiting = parrot(owner, 2);
        // Reads the screen's private eggState field by reflection and waits for it to equal 2
        // before clicking, so the click is handled after the egg's state has loaded.
        waitUntil("the egg's state", () -> org.robolectric.util.ReflectionHelpers.<Integer>getField(waiting, "eggState") == 2);
        click(waiting, R.id.tv_04);
        waitUntil("the waiting egg", () -> ShadowDialog.getLatestDialog() != fed
                && ShadowDialog.getLatestDialog().findViewById(R.id.birdmain_text) != null);
        assertEquals("有尚未收取的金蛋，不能喂鸟！", text(ShadowDialog.getLatestDialog(), R.id.birdmain_text));

        // 砸银蛋: the egg gives one of the prizes listed, and 我的奖品 keeps it.
        fed.findViewById(R.id.egg_tamp).performClick();
        // The egg screen is asked of parrot, the first bird screen, because the dialog whose smash
        // button was clicked came from it, not from waiting.
        TampEgg_AwardActivity egg = next(parrot, TampEgg_AwardActivity.class);
        waitUntil("the smashed egg", () -> shown(egg) != null);
        // Turns the visible part into the prize text that the prize list is expected to show:
        // content1 gives 悲催蛋, content3 gives 艳遇蛋, and otherwise the 10.0 红包.
        String won = shown(egg).getId() == R.id.content1 ? "中了悲催蛋" : shown(egg).getId() == R.id.content3 ? "中了艳遇蛋" : "中了10.0个家点红包";
        if (won.endsWith("家点红包")) {
            assertEquals("恭喜您，您中了一个红包，里面有10.0个家点红包，已存入钱包", ((TextView) egg.findViewById(R.id.award_tip)).getText().toString());
        }
        // A second egg screen built from the same intent checks that an egg pays out only once: it
        // must say 蛋已被领取.
        TampEgg_AwardActivity again = Robolectric.buildActivity(TampEgg_AwardActivity.class, egg.getIntent()).setup().get();
        waitUntil("the egg already smashed", () -> "蛋已被领取".contentEquals(((TextView) again.findViewById(R.id.award_text)).getText()));
        // The visitor's own garden (YING 1) has the title menu that leads to his prizes.
        BirdsAggMainActivity mine = parrot(visitor, 1);
        click(mine, R.id.hometitle_menu3);
        // The menu is the latest popup window the app showed, read straight after the click.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(shownText(menu, "金蛋"::equals)); // the bird's menu, not the draw's
        assertNull(shownText(menu, "我的奖品"::equals));
        tap(shownText(menu, "我的礼物"::equals));
        MyPrizeActivity myPrizes = next(mine, MyPrizeActivity.class);
        ListView kept = myPrizes.findViewById(R.id.ownprize_list);
        waitUntil("my prize", () -> first(kept, R.id.wonprize_type) != null);
        // This visitor has won nothing else, so the first row with a prize type must be the prize
        // just won.
        assertEquals(won, first(kept, R.id.wonprize_type));
        // an 艳遇蛋 (grade 1), as 我的奖品 opens one: other users to visit, never the visitor himself
        Intent encounter = new Intent(RuntimeEnvironment.getApplication(), MyPrizeDetailActivity.class).putExtra("grade", 1);
        ListView people = Robolectric.buildActivity(MyPrizeDetailActivity.class, encounter).setup().get().findViewById(R.id.award_listview);
        waitUntil("the people to meet", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Matched on the names kept at registration: the owner must be listed among the people to
        // meet, and the visitor must not.
        assertNotNull(rowShowing(people, ownerName));
        assertNull(rowShowing(people, visitorName));

        // Kept so that the wait below can tell the refusal dialog from the dialog shown last.
        Dialog fedDialog = ShadowDialog.getLatestDialog();
        click(parrot, R.id.tv_04);   // the same bird again today
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != fedDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.birdmain_text) != null);
        assertEquals("您今天已经喂过了，明天再来吧！", text(ShadowDialog.getLatestDialog(), R.id.birdmain_text));

        // The owner: 查看喂鸟记录 lists the visitor's feed.
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, ownerPhone);
        type(login, R.id.psw_input_tv, "abc12345");
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        // Login has finished once it starts an activity; peek leaves that intent in place for
        // next.
        waitUntil("the main screen after logging in", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        BirdsAggMainActivity garden = parrot(owner, 1);
        // In the owner's own garden the same tv_04 button reads 查看喂鸟记录 instead of the feed label.
        assertEquals("查看喂\n鸟记录", ((TextView) garden.findViewById(R.id.tv_04)).getText().toString());
        click(garden, R.id.tv_04);
        Bird_recordsActivit records = next(garden, Bird_recordsActivit.class);
        ListView fedBy = records.findViewById(R.id.records_listview);
        waitUntil("the feeds of my parrot", () -> first(fedBy, R.id.records_item_name) != null);
        assertEquals(visitorName, first(fedBy, R.id.records_item_name));
        // The visitor fed once, so the row's addr field shows 1次.
        assertEquals("1次", first(fedBy, R.id.records_item_addr));
    }
}
