package com.eltetia.cloud.login;

import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login area's tests: logging out and in, and the pickers the screens pop up. */
abstract class LoginCase extends AppTestCase {

    static final String PWD = "abc12345";

    /**
     * The main looper runs on for a moment after each test, so that the replies to the app's last requests (a home
     * tab refreshing after a login ...) land in this test and not in the next one, whose user they don't belong to.
     */
    @After
    public void lastRepliesLand() {
        int[] turns = new int[1];
        waitUntil("the last replies", () -> ++turns[0] > 50);
    }

    /** The login screen's 登入: waits for the screen it opens (the main screen after a good login). */
    static MainActivity logIn(LoginActivity login) {
        click(login, R.id.log_btn);
        waitUntil("the main screen after logging in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** The picker (date or area wheels) a screen has just popped up. */
    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        org.junit.Assert.assertTrue("a picker is shown", p != null && p.isShowing());
        return p;
    }
}
