/*
 * Drives the living room's 抽签 screen and its 解梦 search through taps, each test on a freshly
 * registered account. openDraw waits until the screen shows the day's draw count, and drawOnce
 * taps 抽签 and waits through the shaking for a new stick dialog, told apart from older ones by
 * comparing with the dialog that was latest before the tap. Results are checked on shown texts,
 * dialogs, the screens opened next and the screens' lists read by field name.
 */
package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.DrawingsRecordBean;
import com.eltetia.cloud.http.bean.DreamResultListBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomLivingFragment;
import com.eltetia.cloud.ui.activity.newmian.draw.DrawRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.DrawResultActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.DreamsResultActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.DreamsTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Drawing a fortune stick (抽签), three draws a day unless a member; interpreting a dream (解梦). */
public class DrawJobTest extends HomeCase {

    /** The drawn stick's page shows its number and texts; 抽签记录 keeps the draw under the stick's number and name. */
    @Test
    public void aDrawnStickIsShownWithItsTextAndKept() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        Dialog result = drawOnce(draw);
        String stick = ((TextView) result.findViewById(R.id.draw_type)).getText().toString();
        assertTrue(stick, stick.matches("第\\d+签"));
        // Strips every non-digit: 第12签 gives 12, the number the stick's page and the records use.
        String number = stick.replaceAll("\\D", "");
        // After the first of three daily draws the tip says two are left.
        assertEquals("您还可以再抽两次", text(draw, R.id.draw_tip));

        result.findViewById(R.id.right_btn).performClick();
        DrawResultActivity shown = next(draw, DrawResultActivity.class);
        // The stick's page is filled once it shows the same number as the dialog.
        waitUntil("the stick's page", () -> text(shown, R.id.signnum).equals("签号:" + number));
        String name = text(shown, R.id.signname);
        for (int id : new int[]{R.id.signname, R.id.goodorbad, R.id.poeticflavour, R.id.hesaid}) {
            assertFalse(text(shown, id).isEmpty());
        }

        click(draw, R.id.drawrecord_text);
        DrawRecordActivity records = next(draw, DrawRecordActivity.class);
        @SuppressWarnings("unchecked")
        List<DrawingsRecordBean.DrawRecord> rows = (List<DrawingsRecordBean.DrawRecord>) field(records, "recordlist");
        waitUntil("the draw in the records", () -> rows.size() == 1);
        // The record's drawing id is that number as a long.
        assertEquals(Long.parseLong(number), rows.get(0).getDrawingId());
        assertTrue(rows.get(0).getSignature(), rows.get(0).getSignature().contains(stick) && rows.get(0).getSignature().contains(name));
    }

    /** 解梦: a keyword finds the dreams whose title holds it, and one of them opened shows what it means. */
    @Test
    public void aDreamIsFoundByAKeyword() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        click(draw, R.id.dreams_name);
        EditText keyword = draw.findViewById(R.id.dreams_edit);
        keyword.setText("猫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DreamsTypeActivity found = next(draw, DreamsTypeActivity.class);
        @SuppressWarnings("unchecked")
        List<DreamResultListBean.DreamlistBean> dreams = (List<DreamResultListBean.DreamlistBean>) field(found, "dreamlist");
        waitUntil("the dreams found", () -> !dreams.isEmpty());
        assertTrue(dreams.stream().allMatch(d -> d.getTitle().contains("猫")));

        tap(rowAt(((ListView) found.findViewById(R.id.list_dreamtype)), 1)); // the list's header is row 0
        DreamsResultActivity meaning = next(found, DreamsResultActivity.class);
        // Row 1 is the first dream after the header, so its meaning must be for dreams.get(0).
        waitUntil("the dream's meaning", () -> text(meaning, R.id.dream_resulttxt).equals("梦见" + dreams.get(0).getTitle()));
        assertTrue(text(meaning, R.id.dream_resultcontent).contains(dreams.get(0).getMessage()));
    }

    @Test
    public void aFourthDrawOnTheSameDayIsHeldAtMembership() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        for (int i = 0; i < 3; i++) {
            // The dialog's left button, not the right one that opens the stick's page, closes each
            // of the three draws.
            drawOnce(draw).findViewById(R.id.left_btn).performClick();
        }
        waitUntil("no draws left", () -> text(draw, R.id.draw_tip).equals("明天记得再来抽哟"));
        // The fourth tap opens the membership dialog instead of shaking.
        click(draw, R.id.draw_btn);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("您今天的次数已用完，成为会员后可享无限次抽签。", ((TextView) gate.findViewById(R.id.autoupdate_text)).getText().toString());
        // Its confirm button leads to the membership screen.
        gate.findViewById(R.id.autoupdate_ok).performClick();
        next(draw, VipActivity.class);
    }

    /** Leaving the screen (返回) while the stick is shaken: no stick's dialog opens on the closed screen afterwards. */
    @Test
    public void leavingDuringTheShakingOpensNoStickOnTheClosedScreen() {
        MainDrawActivity draw = openDraw(registerAndLogin(newPhone(), PWD));
        // Kept so that any dialog shown later can be detected by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        click(draw, R.id.draw_btn);
        // The screen's drawresult field, read by name, is set once the shaking has begun.
        waitUntil("the shaking begun", () -> field(draw, "drawresult") != null);
        click(draw, R.id.hometitle_fanhui);
        assertTrue(draw.isFinishing());
        long over = System.currentTimeMillis() + 4500; // the shaking's three seconds, and some
        waitUntil("the shaking over", () -> System.currentTimeMillis() > over);
        // The latest dialog is still the one from before the tap, so no stick dialog opened.
        assertTrue("no stick's dialog", ShadowDialog.getLatestDialog() == before);
    }

    /** 客厅 → 抽签. */
    static MainDrawActivity openDraw(MainActivity main) {
        click(room(main, RoomLivingFragment.class), R.id.iv_draw);
        MainDrawActivity draw = next(main, MainDrawActivity.class);
        // The tip reads 每天可连续抽三次 before any draw today and begins with 您还 after some, so either
        // means the count is loaded.
        waitUntil("today's draws", () -> text(draw, R.id.draw_tip).equals("每天可连续抽三次") || text(draw, R.id.draw_tip).startsWith("您还"));
        return draw;
    }

    /** 抽签 and the stick's dialog, after the shaking (about three seconds). */
    static Dialog drawOnce(MainDrawActivity draw) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(draw, R.id.draw_btn);
        // Only a new dialog holding a draw_type view counts as the stick, so other dialogs shown
        // meanwhile are ignored.
        waitUntil("the stick", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.draw_type) != null);
        return ShadowDialog.getLatestDialog();
    }
}
