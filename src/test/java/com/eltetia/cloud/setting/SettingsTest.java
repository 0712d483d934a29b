package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.msg.MainMsgReciceTimeSetActivity;
import com.eltetia.cloud.ui.activity.setting.msg.MainNoticeActivity;
import com.eltetia.cloud.ui.presenter.SettingPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import android.widget.CheckBox;
import android.widget.ListView;

/**
 * Jobs 111, 114 and 115: the settings hub, opened from the More tab, its notification settings and feedback; and the
 * gate of the admin console (jobs 118–121), hidden for a user who is no administrator and open for one.
 */
public class SettingsTest extends AppTestCase {

    private SettingActivity openSettings() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheSession() {
        SettingActivity settings = openSettings();
        waitUntil("the administrator check", () -> settings.findViewById(R.id.managenews_linear).getVisibility() == View.GONE);
        click(settings, R.id.log_out);
        waitUntil("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        next(settings, LoginActivity.class);
        assertFalse(SharedPreferencesControl.getInstance().getLoginState(settings));
        assertEquals("0", SharedPreferencesControl.getInstance().getUserId());
    }

    @Test
    public void switchingNewMessageNoticesOffIsKeptByTheServer() {
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_rela3);
        MainNoticeActivity notices = next(settings, MainNoticeActivity.class);
        assertTrue(((CheckBox) notices.findViewById(R.id.switcher_01)).isChecked());
        click(notices, R.id.switcher_01);
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPreferencesControl.getNewMsgSetting(notices));

        // what MainActivity loads at every start comes back from the server
        SharedPreferencesControl.setNewMsgSetting(notices, true);
        new SettingPresenter().findMessageSetting(0, 0, notices);
        waitUntil("the stored setting", () -> !SharedPreferencesControl.getNewMsgSetting(notices));
    }

    @Test
    public void theQuietHoursWaitUntilAllDayQuietIsOff() {
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_rela3);
        MainNoticeActivity notices = next(settings, MainNoticeActivity.class);
        click(notices, R.id.switcher_04);   // all-day quiet on
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        click(notices, R.id.notice_time_set_view);
        assertEquals("请先关闭全天免打扰", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notices).peekNextStartedActivity());
        click(notices, R.id.switcher_04);   // and off again
        click(notices, R.id.notice_time_set_view);
        next(notices, MainMsgReciceTimeSetActivity.class);
    }

    @Test
    public void feedbackNeedsTextAndIsThenSent() {
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_rela8);
        HelpFeedbackActivity help = next(settings, HelpFeedbackActivity.class);
        ListView types = help.findViewById(R.id.ll_feedback);
        types.performItemClick(null, 0, 0);
        SendFeedbackActivity send = next(help, SendFeedbackActivity.class);

        click(send, R.id.hometitle_right);
        assertEquals("请输入您宝贵的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        type(send, R.id.et_content, "楼道的灯坏了");
        click(send, R.id.hometitle_right);
        waitUntil("the server's answer", send::isFinishing);
        assertEquals("提交成功,非常感谢您的意见或建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdministratorSeesTheAdminConsole() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // the platform makes this user an administrator (the console's own 管理员 screen, run by another administrator)
        makeAdministrator(2);

        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.managenews_linear).getVisibility());
        click(settings, R.id.setting_rela10);
        next(settings, InformationManageActivity.class);
    }
}
