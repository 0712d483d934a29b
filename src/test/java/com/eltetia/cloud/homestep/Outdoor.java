package com.eltetia.cloud.homestep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.utils.PermissionUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The way into the outdoor services: the 户外 tab of the main screen. */
final class Outdoor {

    private Outdoor() {
    }

    /**
     * Opens the 户外 tab: on first use the app explains why it wants the location and the user agrees (and lets the
     * system grant it); the tab's location fix shows the place and posts the user's position.
     */
    static void open(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        AppTestCase.leaveOutdoor(main); // its page is made anew on each visit
        AppTestCase.click(main, R.id.tv_tab_outdoor);
        AppTestCase.waitUntil("the outdoor tab", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) {
                d.findViewById(R.id.home_yes).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the location fix takes a moment
            TextView place = main.findViewById(R.id.yx_location);
            return place != null && place.getText().length() > 0;
        });
    }

    /** 户外 → 礼尚往来: the gift mall, its tabs built once the location is fixed. */
    static ShopFloorHomeActivity giftMall(MainActivity main) {
        AppTestCase.click(main, R.id.popup_homestepgift);
        return located(AppTestCase.next(main, ShopFloorHomeActivity.class));
    }

    /** The mall's tabs are built once its location is fixed. */
    static ShopFloorHomeActivity located(ShopFloorHomeActivity home) {
        AppTestCase.waitUntil("the gift mall's tabs", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return !home.getSupportFragmentManager().getFragments().isEmpty();
        });
        return home;
    }

    /** 设置 → 退出登录, then 新用户注册 → 手机号注册 as another user on the same phone: that user's main screen. */
    static MainActivity registerAnother(String phone, String password) {
        return AppTestCase.registerAnother(phone, password);
    }

    /** The newest window on the screen (dialog, popup) that holds a view of this id. */
    static View shownWindowWith(int id) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<?> views = new ArrayList<>((List<?>) f.get(global));
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = ((View) views.get(i)).findViewById(id);
                if (v != null) {
                    return (View) views.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }
}
