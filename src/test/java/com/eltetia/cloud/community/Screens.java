package com.eltetia.cloud.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of this area share: finding a shown text, and what another client (an admin) posts to the server. */
final class Screens {

    private Screens() {
    }

    /**
     * The device's task list: on a phone the app's own task is always there (SupportApplication.isTopActivy reads
     * its top screen); Robolectric's list starts empty.
     */
    static void appTask() {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName("com.eltetia.cloud", "com.eltetia.cloud.ui.activity.MainActivity");
        android.app.ActivityManager am = (android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(java.util.List.of(task));
    }

    /** The 户外 tab as a user opens it: the location notice (shown until accepted on this phone) accepted, location granted by the device. */
    static void outdoor(com.eltetia.cloud.ui.activity.MainActivity main) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.localPermission);
        boolean accepted = !main.getSharedPreferences("isFirstUse", android.content.Context.MODE_PRIVATE).getBoolean("isFirstUse", true);
        com.eltetia.cloud.AppTestCase.click(main, com.eltetia.cloud.R.id.tv_tab_outdoor);
        if (!accepted) com.eltetia.cloud.AppTestCase.waitUntil("the location notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(com.eltetia.cloud.R.id.home_yes) != null);
        if (!accepted) ShadowDialog.getLatestDialog().findViewById(com.eltetia.cloud.R.id.home_yes).performClick();
        com.eltetia.cloud.AppTestCase.waitUntil("the outdoor tab", () -> main.findViewById(com.eltetia.cloud.R.id.popup_homestep6) != null);
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    static void clickText(Activity a, String text) {
        clickIn(a.getWindow().getDecorView(), text);
    }

    /** Clicks the text shown under root (a dialog's window), or the nearest clickable view holding it. */
    static void clickIn(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

}
