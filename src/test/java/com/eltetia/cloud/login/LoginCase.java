package com.eltetia.cloud.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login area's tests: the device's task list and the pickers the screens pop up. */
abstract class LoginCase extends AppTestCase {

    /**
     * On a phone ActivityManager.getRunningTasks(1) names the screen on top (the app asks it when a message arrives,
     * e.g. the welcome message the home tab imports); Robolectric's list is empty unless set.
     */
    @Before
    public void topOfTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                task.baseActivity = activity.getComponentName();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static final String PWD = "abc12345";

    /** 设置 → 退出登录 (设置 is reached from the 更多 tab): back at the login screen. */
    static LoginActivity logout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.log_out);
        waitUntil("the login screen after logging out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return next(setting, LoginActivity.class);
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
