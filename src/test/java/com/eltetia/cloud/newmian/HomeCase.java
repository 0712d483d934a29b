package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.newmian.NavigationModulesFragment;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's rooms, as the tests reach them, and a second user on the same phone. */
public abstract class HomeCase extends AppTestCase {

    static final String PWD = "abc12345";

    /**
     * The device's task list: on a phone ActivityManager.getRunningTasks(1) names the screen on top (the app asks it
     * when a message arrives, e.g. the welcome message after a first login); Robolectric's list is empty unless set.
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

    static long myId() {
        return SharedPreferencesControl.getInstance().getUserId2();
    }

    /** A room fragment of the home tab (garden, living room, store, save room, video), once the tab has built it. */
    static <T extends Fragment> T room(MainActivity main, Class<T> type) {
        waitUntil("the home tab's " + type.getSimpleName(), () -> find(main, type) != null);
        return find(main, type);
    }

    static NewMainFragment home(MainActivity main) {
        waitUntil("the home tab", () -> homeOf(main) != null);
        return homeOf(main);
    }

    private static NewMainFragment homeOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMainFragment && f.getView() != null) return (NewMainFragment) f;
        }
        return null;
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        NewMainFragment home = homeOf(main);
        if (home == null) return null;
        for (Fragment c : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c) && c.getView() != null) return type.cast(c);
        }
        return null;
    }

    /** Clicks a view of one fragment (the rooms repeat their ids). */
    static void click(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        assertNotNull("no view " + f.getResources().getResourceEntryName(id), v);
        v.performClick();
        waitUntil("the click", () -> true);
    }

    /** Hands what a screen opened for a result back to the screen that opened it, as Android does when it finishes. */
    static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitUntil("the result handled", () -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A screen's own field, for what it loaded but does not show as text. */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** 首页 quick modules (每日任务, 家医馆 ...): taps the module that shows this name. */
    public static void module(MainActivity main, String name) {
        NavigationModulesFragment modules = null;
        for (Fragment c : home(main).getChildFragmentManager().getFragments()) {
            if (c instanceof NavigationModulesFragment) modules = (NavigationModulesFragment) c;
        }
        assertNotNull("no quick modules", modules);
        View v = withText(modules.getView(), name);
        assertNotNull("no module " + name, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitUntil("the click", () -> true);
    }

    /**
     * The signed-in user is made an administrator (as the console's own 管理员 screen, run by another administrator,
     * does) and opens 更多 → 设置 → 管理 → 审核.
     */
    public static AuditingManageActivity reviews(MainActivity main) throws java.io.IOException {
        InformationManageActivity console = console(main);
        click(console, R.id.manage_rela2);
        return next(console, AuditingManageActivity.class);
    }

    /** The signed-in user is made an administrator and opens 更多 → 设置 → 管理. */
    static InformationManageActivity console(MainActivity main) {
        makeAdministrator(2);
        leaveOutdoor(main);
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> settings.findViewById(R.id.managenews_linear).getVisibility() == View.VISIBLE);
        click(settings, R.id.setting_rela10);
        return next(settings, InformationManageActivity.class);
    }

    /**
     * In the delivery date picker that the screen showed last (TimeFrameChoosePop): a tap one year below the current year,
     * then 完成. Returns the date the screen was given, as it writes it.
     */
    public static String pickLaterDate() {
        View content = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View year = content.findViewById(R.id.wyp_year);
        float x = year.getWidth() / 2f, y = year.getHeight() * 0.7f; // the item under the centre of a five-item wheel
        long t = android.os.SystemClock.uptimeMillis();
        year.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        year.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        java.util.Calendar today = java.util.Calendar.getInstance();
        content.findViewById(R.id.tv_complete).performClick();
        return (today.get(java.util.Calendar.YEAR) + 1) + "-" + (today.get(java.util.Calendar.MONTH) + 1) + "-" + today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * In a consultation shop (doctor's, lawyer's or teacher's): the package of that length is picked, its price shows,
     * the question is written and the order goes to payment (consultations are order type 19) with that price, whose
     * screen is returned.
     */
    public static PayMethodActivity order(Activity shop, String minutes, String question) {
        RecyclerView packages = shop.findViewById(R.id.time_list_view);
        View[] picked = new View[1];
        waitUntil("the packages", () -> (picked[0] = rowShowing(packages, minutes)) != null);
        String price = ((TextView) picked[0].findViewById(R.id.money_num_tv)).getText().toString();
        type(shop, R.id.input_tv, question);
        click(shop, R.id.commit_tv);
        assertEquals("请选择套餐", toast());
        picked[0].performClick();
        assertEquals("¥ " + price, text(shop, R.id.money_tv));
        click(shop, R.id.commit_tv);
        waitUntil("the payment screen", () -> org.robolectric.Shadows.shadowOf(shop).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(shop, PayMethodActivity.class);
        assertEquals(19, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(Double.parseDouble(price), pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        return pay;
    }

    /** The first view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 设置 → 退出登录, then 新用户注册 → 手机号注册 as another user on the same phone. */
    static MainActivity registerAnother(String phone) {
        return registerAnother(phone, PWD);
    }
}
