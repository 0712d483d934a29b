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

    /** From the login screen: 新用户注册 → 手机号注册 with the SMS code, as another user of this phone. */
    static MainActivity registerFrom(LoginActivity login, String phone) {
        return registerFrom(login, phone, PWD);
    }
}
