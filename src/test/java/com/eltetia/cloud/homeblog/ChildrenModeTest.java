/*
 * Drives the children/teen mode pages as a user would: opening the mode page, turning the mode on
 * with a PIN typed twice, and closing it with the PIN. Each check of the mode opens a fresh mode
 * page and waits for the panel that page picks for the current state, so the tests read that state
 * back rather than trusting the page just used. turnOn chains the off page, the PIN page and its
 * finish, and the tests build on it.
 */
package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ClosePwdChidrenActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.PwdChidrenModelActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Children/teen mode turned on with a 6-digit PIN, which then holds the life show's other feeds. */
public class ChildrenModeTest extends AppTestCase {

    /** The children-mode page as the feeds' menus open it (no extras), once the server's state is shown. */
    static ChidrenModelActivity openModePage(boolean on) {
        ChidrenModelActivity page = Robolectric.buildActivity(ChidrenModelActivity.class).setup().get();
        // The flag only picks which panel must become visible: openchildren_rela for on,
        // noopen_scroll for off; the wait times out if the page keeps showing the other state.
        int panel = on ? R.id.openchildren_rela : R.id.noopen_scroll;
        waitUntil("the mode's state", () -> page.findViewById(panel).getVisibility() == View.VISIBLE);
        return page;
    }

    static void turnOn(String pin) {
        // Requires the mode to be off, because it first waits for the off panel.
        ChidrenModelActivity page = openModePage(false);
        click(page, R.id.open_childrenmodel);
        PwdChidrenModelActivity pwd = next(page, PwdChidrenModelActivity.class);
        type(pwd, R.id.ed_childpswd, pin);
        // The PIN is typed twice, with nextstep_pwd between the entry and the confirmation; the
        // page finishing is taken as the mode being on.
        click(pwd, R.id.nextstep_pwd);
        type(pwd, R.id.ed_childpswd_again, pin);
        click(pwd, R.id.confirm_pwd);
        waitUntil("the mode turned on", pwd::isFinishing);
    }

    /** The feeds keep the mode in a static; the next test's app starts as a fresh process would. */
    @After
    public void freshProcess() {
        ChatglobalDef.childrenstate = 0;
    }

    @Test
    public void modeOnHoldsTheOtherFeeds() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        turnOn("258013");
        // After turnOn the latest toast is the one the PIN page showed on success.
        assertEquals("儿童/青少年模式开启成功", ShadowToast.getTextOfLatestToast());
        openModePage(true);

        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        waitUntil("the feed", () -> show.findViewById(R.id.mainvideo_viewpager) != null);
        // With the mode on, tapping this other feed's title is answered by a toast instead of the
        // feed.
        click(show, R.id.showtitle_2);
        assertEquals("儿童/青少年模式开启中，暂时无法使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinMustBeSixMatchingDigitsAndOnlyTheRightOneTurnsTheModeOff() {
        registerAndLogin(newPhone(), "abc12345");
        ChidrenModelActivity page = openModePage(false);
        click(page, R.id.open_childrenmodel);
        PwdChidrenModelActivity pwd = next(page, PwdChidrenModelActivity.class);
        // A 4-digit PIN is refused at the first step; the later confirmation 123465 holds the same
        // digits as 123456 in another order and is still refused as a mismatch.
        type(pwd, R.id.ed_childpswd, "1234");
        click(pwd, R.id.nextstep_pwd);
        assertEquals("请输入6位数字", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.ed_childpswd, "123456");
        click(pwd, R.id.nextstep_pwd);
        type(pwd, R.id.ed_childpswd_again, "123465");
        click(pwd, R.id.confirm_pwd);
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal turned the mode on: a fresh page still shows the off panel.
        openModePage(false);

        turnOn("123456");
        ChidrenModelActivity on = openModePage(true);
        click(on, R.id.close_childrenmodel);
        ClosePwdChidrenActivity close = next(on, ClosePwdChidrenActivity.class);
        type(close, R.id.ed_closepwd, "654321");
        click(close, R.id.close_childrenpwd);
        // Runs the posted work so the answer to the wrong PIN is handled before the state and
        // isFinishing are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openModePage(true); // the wrong PIN is refused: still on
        assertFalse(close.isFinishing());
        type(close, R.id.ed_closepwd, "123456");
        click(close, R.id.close_childrenpwd);
        waitUntil("the mode turned off", close::isFinishing);
        openModePage(false);
    }
}
