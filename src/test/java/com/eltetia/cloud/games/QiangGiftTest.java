/*
 * Opens 抢礼物 from the home grid for fresh users and checks the grab counter and its records. One
 * grab leaves two, three leave none even on a reopened screen, and a new user starts again at
 * three. grab reads the counter before it clicks, then waits until both the answer and the counter
 * have changed, so each grab reads its own answer and not the previous one.
 */
package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.qianggift.MainQiangGiftActivity;
import com.eltetia.cloud.ui.activity.qianggift.MyQiangPrizeListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The day's featured gift (抢礼物): a grab is a draw, kept in the user's records; 3 grabs a day per user. */
public class QiangGiftTest extends AppTestCase {

    @Test
    public void aGrabIsAnsweredAndRecorded() {
        MainQiangGiftActivity gift = open(registerAndLogin(newPhone(), "abc12345"));
        String answer = grab(gift);
        // A grab is a draw, so either answer passes; if neither matches, the message shows the
        // text that came.
        assertTrue(answer, answer.equals("抢到了") || answer.equals("没抢到"));
        assertEquals("您还可以再抢两次", text(gift, R.id.tv_qiangnum));

        click(gift, R.id.qiangtv_menu);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_my_prizes).performClick();
        MyQiangPrizeListActivity records = next(gift, MyQiangPrizeListActivity.class);
        waitUntil("my record", () -> records.findViewById(R.id.mygift_state) != null);
        // The record's state follows the answer: 抢到了 is recorded as 抢中, and 没抢到 as 未抢中.
        assertEquals(answer.equals("抢到了") ? "抢中" : "未抢中", text(records, R.id.mygift_state));
    }

    /** After three grabs the screen (and the server, when it is opened again) allows none; another user has three. */
    @Test
    public void threeGrabsADayForEachUser() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainQiangGiftActivity gift = open(main);
        grab(gift);
        grab(gift);
        grab(gift);
        assertEquals("明天记得再来抢哟", text(gift, R.id.tv_qiangnum));
        // The first screen is finished and a new one opened, so the second check reads a freshly
        // loaded count, not the old screen's.
        gift.finish();
        MainQiangGiftActivity again = open(main);
        assertEquals("明天记得再来抢哟", text(again, R.id.tv_qiangnum));

        // Another account on the same day still starts with all three grabs.
        MainQiangGiftActivity other = open(registerAnother(newPhone(), "abc12345"));
        assertEquals("每天可连续抢三次", text(other, R.id.tv_qiangnum));
    }

    /** 家门口 home grid → 抢礼物, once the day's gift is shown. */
    private static MainQiangGiftActivity open(MainActivity main) {
        waitUntil("the home grid", () -> find(main.getWindow().getDecorView(), "抢礼物") != null);
        View v = find(main.getWindow().getDecorView(), "抢礼物");
        // The label itself may have no listener, so the walk climbs through parents until one has
        // a listener or there is no parent view left.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        MainQiangGiftActivity gift = next(main, MainQiangGiftActivity.class);
        waitUntil("the day's gift", () -> ((TextView) gift.findViewById(R.id.qianggoods_name)).length() > 0);
        return gift;
    }

    /** 抢: the draw's answer, shown on the gift. */
    private static String grab(MainQiangGiftActivity gift) {
        String left = text(gift, R.id.tv_qiangnum);
        click(gift, R.id.btn_qiang);
        ((TextView) gift.findViewById(R.id.tv_qiantip)).setText(""); // what the last grab showed has gone
        waitUntil("the grab's answer", () -> text(gift, R.id.tv_qiantip).length() > 0 && !left.equals(text(gift, R.id.tv_qiangnum)));
        return text(gift, R.id.tv_qiantip);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView find(View root, String text) {
        // Only shown views match, so a hidden copy of the label elsewhere in the layout is passed
        // over.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
