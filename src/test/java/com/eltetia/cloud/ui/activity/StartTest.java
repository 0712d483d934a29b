/*
 * Drives the app under Robolectric from launch to the main screen. One test takes a first start to
 * the login screen and checks that the guide flag was stored. One declines the consent dialog and
 * checks that the welcome screen finishes without opening another screen. One logs a new account
 * in and clicks through the tabs, checking after each click which fragment is visible, using the
 * helper that scans the fragment manager.
 */
package com.eltetia.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;
import com.eltetia.cloud.ui.fragment.YX_ApplyFragment;
import com.eltetia.cloud.ui.fragment.YX_SessionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** The start: consent, version check and countdown, the guide on first use, then login; after a login the five tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void firstStartLeadsThroughTheGuideToLogin() {
        LoginActivity login = launch();
        // The guide tag read back from shared preferences must be true by the time the start
        // sequence has reached login, so a first start that skipped the guide fails here.
        assertTrue(SharedPreferencesControl.getInstance().getGuideTag(login));
    }

    @Test
    public void declinedTermsCloseTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // setup() runs the activity to resumed, so the consent dialog is already the latest
        // dialog, and its cancel button stands for declining the terms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // No pending started activity means declining opened neither the guide nor login.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void afterLoginMainShowsItsTabs() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // Only the home tab is waited for; each later tab switch is asserted straight after its
        // click.
        waitUntil("the home tab", () -> shown(main) instanceof NewMainFragment);
        click(main, R.id.tv_tab_reception);
        assertTrue(shown(main) instanceof YX_SessionFragment);
        click(main, R.id.tv_tab_neighbor);
        assertTrue(shown(main) instanceof YX_AddbookFragment);
        click(main, R.id.tv_tab_more);
        assertTrue(shown(main) instanceof YX_ApplyFragment);
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is, which makes
     * the instanceof checks fail rather than throw.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
