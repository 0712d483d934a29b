package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.setting.EditPasswordActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 112: securing the account, here changing the login password from 账号与安全. */
public class AccountSecurityTest extends AppTestCase {

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, "abc12345");
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.setting_rela1);
        Account_SecurityActivity security = next(settings, Account_SecurityActivity.class);
        click(security, R.id.password_rela);
        EditPasswordActivity edit = next(security, EditPasswordActivity.class);

        click(edit, R.id.btn_password_publish);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.old_password_edit, "abc12345");
        type(edit, R.id.new_password_edit, "xyz67890");
        type(edit, R.id.new_password_againedit, "xyz67890");
        click(edit, R.id.btn_password_publish);
        waitUntil("the changed-password notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.setting_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_yes).performClick();
        LoginActivity login = next(edit, LoginActivity.class);

        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, "abc12345");
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.psw_input_tv, "xyz67890");
        click(login, R.id.log_btn);
        waitUntil("the main screen", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }
}
