package com.eltetia.cloud.chat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendInPushActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MainPageEditBaseInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Two users on one phone, as chat needs them: only one is logged in at a time, so a test switches between them
 * the way a user would (设置 → 退出登录, then the login screen), and befriends them through the app's own request.
 */
public abstract class ChatCase extends AppTestCase {

    static final String PWD = "abc12345";

    /**
     * The device's task list: on a phone ActivityManager.getRunningTasks(1) names the screen on top (the app asks it
     * when a message arrives, and to decide a sent message's chat type); Robolectric's list is empty unless set.
     */
    @Before
    public void topOfTheTask() {
        // and the phone plays any sound file it is given (a second of it)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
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

    /** The logged-in user's id (the Hyphenate user name as well). */
    static String myId() {
        return SharedPreferencesControl.getInstance().getUserId();
    }

    /** Logs out and in again as the user of this phone. */
    public static MainActivity switchTo(String phone) {
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the main screen after logging in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** Logs out and registers a second user on the same phone (新用户注册 → 手机号注册). */
    static MainActivity registerAnother(String phone) {
        return registerAnother(phone, PWD);
    }

    /**
     * 我的主页 → 基本资料 编辑 → 姓名: the logged-in user takes a name (a phone registration gives none), saved on the
     * server; logging in again shows it everywhere.
     */
    public static void setMyName(String name) {
        MyHomeMainPageEditActivity page = Robolectric.buildActivity(MyHomeMainPageEditActivity.class).setup().get();
        Intent[] opened = new Intent[1];
        waitUntil("my profile", () -> {
            click(page, R.id.tv_base_info_edit);
            opened[0] = shadowOf(page).getNextStartedActivity();
            return opened[0] != null && opened[0].getSerializableExtra("homePageBean") != null;
        });
        MainPageEditBaseInfoActivity edit = Robolectric.buildActivity(MainPageEditBaseInfoActivity.class, opened[0]).setup().get();
        click(edit, R.id.ll_item1);
        Intent toName = shadowOf(edit).peekNextStartedActivity();
        InputNameActivity input = next(edit, InputNameActivity.class);
        type(input, R.id.search_name_popuconfirm_edittext, name);
        click(input, R.id.hometitle_qita);
        shadowOf(edit).receiveResult(toName, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        click(edit, R.id.hometitle_qita);
        waitUntil("the name saved", edit::isFinishing);
    }

    /**
     * The other user's house, as GotoOtherHouseHelper opens it (search result, friend list), once its modules show
     * (举报 for anyone; 加联系人 only for one who is not a friend).
     */
    static NewOtherHouseActivity house(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOtherHouseActivity.class);
        intent.putExtra("userID", Long.parseLong(userId));
        NewOtherHouseActivity house = Robolectric.buildActivity(NewOtherHouseActivity.class, intent).setup().get();
        waitUntil("the house's modules", () -> withText(house.getWindow().getDecorView(), "举报") != null);
        return house;
    }

    /** In the house: 加联系人 → 申请加为联系人 with a greeting → 发送 (a Hyphenate CMD to the owner). */
    public static AddFriendActivity askToBefriend(NewOtherHouseActivity house, String greeting) {
        clickText(house, "加联系人");
        AddFriendActivity ask = next(house, AddFriendActivity.class);
        type(ask, R.id.et_authenty_mynike, greeting);
        click(ask, R.id.hometitle_qita);
        return ask;
    }

    /** 家邻居 → 新朋友 tab → the request from this user. */
    static AddFriendInPushActivity openRequest(MainActivity main, String askerId) {
        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        click(main, R.id.tab_04);
        ListView requests = book.getView().findViewById(R.id.push_listview);
        View[] row = new View[1];
        waitUntil("the friend request", () -> {
            for (int i = 0; i < requests.getAdapter().getCount(); i++) {
                PushFriendBean asker = (PushFriendBean) requests.getAdapter().getItem(i);
                if (askerId.equals(asker.getUserId())) {
                    return (row[0] = rowShowing(requests, asker.getUserName())) != null;
                }
            }
            return false;
        });
        row[0].performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return next(main, AddFriendInPushActivity.class);
    }

    /** 家邻居 → 新朋友 tab → the request → 同意: the server makes the friendship and the asker is told. */
    public static void agreeToRequest(MainActivity main, String askerId) {
        AddFriendInPushActivity push = openRequest(main, askerId);
        click(push, R.id.agree_btn);
        waitUntil("the friendship", push::isFinishing);
    }

    /**
     * Users of phones a (asks) and b (agrees) become friends: b is registered first, a second; a asks, b agrees.
     * b is the one logged in afterwards. Returns {a's id, b's id}.
     */
    public static String[] befriend(String a, String b) {
        registerAndLogin(b, PWD);
        String bId = myId();
        setMyName("小红");
        registerAnother(a);
        String aId = myId();
        setMyName("阿明");
        askToBefriend(house(bId), "我是邻居");
        agreeToRequest(switchTo(b), aId);
        return new String[]{aId, bId};
    }

    /** The window on top of the screen: the last popup or dialog shown. */
    static View topWindow() {
        ArrayList<View> views = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** The dialog on screen that holds this view (the last shown such; a task reward may pop up over it). */
    static android.app.Dialog dialogWith(int viewId) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog on screen");
    }

    /** OK on the dialog on screen (CommonDialog's 确定). */
    static void confirm() {
        dialogWith(R.id.dialog_commit).findViewById(R.id.dialog_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** ＋ in a chat: its panel of more things to send, shown. */
    static View plusPanel(Activity chat) {
        click(chat, R.id.i_append);
        View more = chat.findViewById(R.id.chat_append_view);
        waitUntil("the ＋ panel", more::isShown);
        return more;
    }

    /** The row of a list that shows this text where the screen lays the list out, tapped. */
    static void clickItem(View list, String text) {
        View row = rowShowing(list, text);
        assertNotNull("no row shows " + text, row);
        tap(row);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the clickable view that shows this text (or its clickable parent), as a finger would. */
    static void clickText(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Every text shown under this view, one string (to assert that something is shown). */
    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View root, StringBuilder b) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            b.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }
}
