package com.eltetia.cloud.home;

import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import org.junit.After;
import org.robolectric.Robolectric;

/** The home and outdoor tabs' tests: logging out and in, another user registering on this phone. */
abstract class HomeJobCase extends AppTestCase {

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

    /** 设置 → 退出登录 (设置 is reached from the 更多 tab): back at the login screen. */
    static LoginActivity logout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.log_out);
        waitUntil("the login screen after logging out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return next(setting, LoginActivity.class);
    }

    /** From the login screen: 新用户注册 → 手机号注册 with the SMS code, as another user of this phone. */
    static MainActivity registerFrom(LoginActivity login, String phone) {
        click(login, R.id.log_new_register_btn);
        RegistByDoorActivity door = next(login, RegistByDoorActivity.class);
        click(door, R.id.hometitle_right);
        RegistByPhoneActivity screen = next(door, RegistByPhoneActivity.class);
        type(screen, R.id.regist_phone_num_et, phone);
        click(screen, R.id.regist_check_code_btn);
        waitUntil("the SMS code", () -> {
            try {
                return !inbox(phone).isEmpty();
            } catch (AssertionError none) {
                return false;
            }
        });
        type(screen, R.id.regist_phone_code_et, inbox(phone));
        type(screen, R.id.regist_phone_psw_et, PWD);
        click(screen, R.id.regist_phone_agreen_im);
        click(screen, R.id.regist_btn);
        waitUntil("the main screen after registering", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, MainActivity.class);
    }
}
