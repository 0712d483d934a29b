package com.eltetia.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.WelcomeActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.login.GuideActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * The host's part for the tests: the app's server replacement runs once per JVM on this machine, and the setting
 * app.server points RetrofitHelper's and the file hosts at it. Robolectric starts the manifest's BaseApplication.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static boolean hosted;

    @Before
    public final void host() throws ClassNotFoundException {
        // As on a device, the app's task reports the activity that was resumed last as its top.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, WelcomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { task.topActivity = activity.getComponentName(); }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        if (hosted) {
            return;
        }
        hosted = true;
        // On a device java.vm.name is "Dalvik": that is how Retrofit knows Android and hands replies to the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", "http://127.0.0.1:" + (server = AppServer.start(0)).port());
        }
    }

    /** The server replacement of this run (a test's own changes to its records go through appserver.Records). */
    protected static AppServer server;

    /** Lets the replies to this test's requests land while its screens still exist, not in the next test. */
    @After
    public final void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + 300 || busy() && System.currentTimeMillis() < start + 10_000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("location.latitude");
    }

    /** Whether a request is still on its way: OkHttp names the thread that runs a call after the call's address. */
    public static boolean busy() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /**
     * Runs the main looper, where the app's server replies land, until done holds (30 s at most); the looper's clock
     * moves on with the time waited, so timers and devices (location fixes) report as they would.
     */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen that from opened last, checked against type, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The app as a user first opens it: the launcher accepts the terms, checks the version and counts down, the guide
     * is skipped, and the login screen opens. Returns that login screen.
     */
    public static LoginActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the welcome countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        GuideActivity guide = next(welcome, GuideActivity.class);
        click(guide, R.id.tv_guide_skip);
        return next(guide, LoginActivity.class);
    }

    /** A real photo, 640x480 and in two colours, as a phone's camera would leave a file to upload. */
    public static String realPhoto(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x3B7DDD));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new java.awt.Color(0xEF6C00));
        g.fillOval(160, 80, 320, 320);
        g.dispose();
        try {
            java.io.File f = java.io.File.createTempFile(name, ".jpg");
            javax.imageio.ImageIO.write(image, "jpg", f);
            return f.getPath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view shows whole on the screen, with its height, not pushed below the screen's bottom. */
    public static void onScreen(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(v.getResources().getResourceEntryName(v.getId()) + " on the screen",
                v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
    }

    /** The last code that the server sent to this phone or e-mail address: what the user reads on the phone. */
    public static String inbox(String to) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/_inbox/" + to).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError("no code was sent to " + to, e);
        }
    }

    /**
     * What another client of the server sends (an administrator's console, a record as another user's app kept it):
     * verb, path, JSON body or null; the server's answer, which must come with HTTP 200.
     */
    public static String send(String verb, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + path).openConnection();
            c.setRequestMethod(verb);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(verb + " " + path, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(verb + " " + path, e);
        }
    }

    /** The platform makes the logged-in user an administrator of this level (the console's own 管理员 screen). */
    public static void makeAdministrator(int levels) {
        send("POST", "otherServer-api/addAdministrator/",
                "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId() + ",\"levels\":" + levels + "}");
    }

    private static final AtomicLong PHONES = new AtomicLong(13800000000L + System.nanoTime() % 1000000 * 100);

    /** A phone number that no account has yet. */
    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /**
     * A new user: from the login screen through 新用户注册 and 手机号注册 with the SMS code, which logs in and opens the
     * main screen. Returns that main screen.
     */
    public static MainActivity registerAndLogin(String phone, String password) {
        return registerFrom(launch(), phone, password);
    }

    /** 设置 → 退出登录, then another user registers on the same phone the same way. Returns that user's main screen. */
    public static MainActivity registerAnother(String phone, String password) {
        return registerFrom(logout(), phone, password);
    }

    /** 设置 → 退出登录: back at the login screen. */
    public static LoginActivity logout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.log_out);
        waitUntil("the login screen after logging out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return next(setting, LoginActivity.class);
    }

    /** From the login screen: 新用户注册 → 手机号注册 with the code the server sent, which logs in. */
    public static MainActivity registerFrom(LoginActivity login, String phone, String password) {
        click(login, R.id.log_new_register_btn);
        RegistByDoorActivity door = next(login, RegistByDoorActivity.class);
        click(door, R.id.hometitle_right);
        RegistByPhoneActivity phoneScreen = next(door, RegistByPhoneActivity.class);
        type(phoneScreen, R.id.regist_phone_num_et, phone);
        click(phoneScreen, R.id.regist_check_code_btn);
        waitUntil("the SMS code", () -> codeSent(phone));
        type(phoneScreen, R.id.regist_phone_code_et, inbox(phone));
        type(phoneScreen, R.id.regist_phone_psw_et, password);
        click(phoneScreen, R.id.regist_phone_agreen_im);
        click(phoneScreen, R.id.regist_btn);
        waitUntil("the main screen after registering", () -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        return next(phoneScreen, MainActivity.class);
    }

    private static boolean codeSent(String to) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/_inbox/" + to).openConnection();
            return c.getResponseCode() == 200;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * The row of a list under root (or root itself, a list) that shows the text on the screen, the shown lists scrolled
     * down to it one row at a time as a person swipes, each at the size the screen gives it; null when none does.
     */
    public static View rowShowing(View root, String text) {
        return rowShowing(root, text::contentEquals);
    }

    /** The same for the row with a shown text that passes the test. */
    public static View rowShowing(View root, java.util.function.Predicate<String> text) {
        return rowWhere(root, row -> shownText(row, text) != null);
    }

    /** The same for the first row (the innermost, in a list within a row) that passes the test. */
    public static View rowWhere(View root, java.util.function.Predicate<View> test) {
        View row = shownRow(root, test);
        java.util.List<ViewGroup> lists = new java.util.ArrayList<>();
        lists(root, lists);
        for (ViewGroup list : lists) {
            int rows = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AdapterView<?>) list).getCount();
            for (int i = 0; row == null && i < rows; i++) {
                scrollTo(list, i);
                row = shownRow(root, test);
            }
        }
        return row;
    }

    /**
     * The row at this position of a list (a RecyclerView or a list view), the list scrolled to it as a person swipes and
     * laid out at the size the screen gives it; fails when the screen shows no such row.
     */
    public static View rowAt(View list, int position) {
        scrollTo(list, position);
        View row;
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = h == null ? null : h.itemView;
        } else {
            row = ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        assertNotNull("the screen shows no row " + position + " of " + (list.getId() == View.NO_ID ? "a list" : list.getResources().getResourceEntryName(list.getId()))
                + " (" + list.getWidth() + "x" + list.getHeight() + (list.isShown() ? "" : ", hidden") + ")", row);
        return row;
    }

    /** The screen's title bar reads as one row: 返回 on the left, beside the title and the control on the right. */
    public static void titleRow(Activity screen, int right) {
        shadowOf(Looper.getMainLooper()).idle();
        View back = screen.findViewById(R.id.hometitle_fanhui), title = screen.findViewById(R.id.hometitle_name);
        int[] b = new int[2], t = new int[2], r = new int[2];
        back.getLocationOnScreen(b);
        title.getLocationOnScreen(t);
        assertTrue("返回 and the title on one line", b[1] < t[1] + title.getHeight() && t[1] < b[1] + back.getHeight() && b[0] + back.getWidth() <= t[0]);
        if (right != 0) {
            View other = screen.findViewById(right);
            other.getLocationOnScreen(r);
            assertTrue("the title and its right-hand control on one line", r[1] < t[1] + title.getHeight() && t[1] < r[1] + other.getHeight() && t[0] <= r[0]);
        }
    }

    /** A swipe of the list to this position; the list lays its rows out again at the size the screen gave it. */
    private static void scrollTo(View list, int position) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        } else {
            ((AdapterView<?>) list).setSelection(position);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** A tap on a shown row (rowShowing, rowAt): a list view's rows are tapped through their list. */
    public static void tap(View row) {
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root with a text that passes the test; null when none. */
    public static TextView shownText(View root, java.util.function.Predicate<String> text) {
        if (root instanceof TextView && text.test(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = shownText(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first shown row under root (root itself too, a row) that passes the test, inner rows before outer. */
    private static View shownRow(View v, java.util.function.Predicate<View> test) {
        for (int i = 0; v instanceof ViewGroup && v.isShown() && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = shownRow(((ViewGroup) v).getChildAt(i), test);
            if (row != null) {
                return row;
            }
        }
        boolean isRow = v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView;
        return isRow && v.isShown() && test.test(v) ? v : null;
    }

    private static void lists(View v, java.util.List<ViewGroup> found) {
        if ((v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                || v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) && v.isShown()) {
            found.add((ViewGroup) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), found);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A finger drawn over the view from one point to another, held there, then lifted (no fling), as a person swipes. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 8, fromY + (toY - fromY) * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Off the 户外 tab, whose page hides the main screen's tabs, by its 返回 (to 家门口), as a person leaves it. */
    public static void leaveOutdoor(Activity main) {
        if (!main.findViewById(R.id.mainbottom_rela).isShown()) tap(shownText(main.findViewById(R.id.home_main_layout), "返回"::equals));
    }

    /** A tap on the view of this id once the screen shows it: a person cannot tap what is hidden. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertNotNull("no view " + name, view);
        if (!view.isShown()) waitUntil(name + " to show (a tap needs it on the screen)", view::isShown);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final AtomicLong SPOTS = new AtomicLong();

    /**
     * A compound (小区) that the map knows, metres north of the device: a committee that another user's app kept there,
     * as the place picker's search finds it. The device first moves on to a neighbourhood of this test's own, kilometres
     * north of the places that the run's other tests left, so that the picker's ten nearest places hold the compound;
     * after the test it is back at its own place. Returns the compound's latitude.
     */
    public static double compoundNorth(String name, int metres) {
        System.setProperty("location.latitude", String.valueOf(39.915 + 0.03 * SPOTS.incrementAndGet()));
        double lat = Double.parseDouble(System.getProperty("location.latitude")) + metres / 111_195.0;
        send("POST", "otherServer-api/addCommunity", "{\"userId\":987654321,\"name\":\"" + name + "\",\"address\":\"" + name
                + "门口\",\"lat\":" + lat + ",\"lon\":" + System.getProperty("location.longitude", "116.404") + "}");
        return lat;
    }

    /**
     * The place picker (LocationGetActivity) that from opened: once it lists the places near, the row of this place is
     * tapped and 确定 confirms; its own result goes back to from, and to the fragment that asked through it.
     */
    public static void pickPlace(Activity from, String place) {
        LocationGetActivity picker = next(from, LocationGetActivity.class);
        ListView places = picker.findViewById(R.id.adress_lv);
        waitUntil("the places near", () -> places.getAdapter().getCount() > 0);
        tap(rowShowing(places, place));
        click(picker, R.id.hometitle_qita);
        waitUntil("the place picked", picker::isFinishing);
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
