/*
 * Exercises the settings screen reached from the More tab, each test starting from a newly
 * registered, logged-in account. The tests cover logging out, account cancellation, the bundled
 * user agreement, notification switches, quiet hours, feedback, and the admin entry. Most checks
 * compare a local SharedPreferencesControl value, a toast or a started activity with what the
 * server sends back. Where a value must be shown to come from the server, the test first
 * overwrites it locally with the opposite before reloading. Settings are always reached through
 * settings(main), except in the administrator test, which repeats those steps inline.
 */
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
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.login.RegistorDealActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.setting.information.FeedBackManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.msg.MainMsgReciceTimeSetActivity;
import com.eltetia.cloud.ui.activity.setting.msg.MainNoticeActivity;
import com.eltetia.cloud.ui.presenter.SettingPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The settings hub, opened from the More tab (logging out, cancelling the account, the user
 * agreement), its notification settings and feedback, which the administrators read; and the gate of the
 * admin console, hidden for a user who is no administrator and open for one.
 */
public class SettingsTest extends AppTestCase {

    /**
     * Each call registers and logs in the number newPhone returns, with the same password used
     * throughout the file.
     */
    private SettingActivity openSettings() {
        return settings(registerAndLogin(newPhone(), "abc12345"));
    }

    /** 更多 → 设置. */
    private static SettingActivity settings(MainActivity main) {
        click(main, R.id.tv_tab_more);
        // The settings entry is clicked on the view itself after the More tab is shown; next then
        // takes the SettingActivity this started.
        main.findViewById(R.id.tv_apply_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheSession() {
        SettingActivity settings = openSettings();
        // Logging out waits until the administrator check has hidden the admin row, the state a
        // plain new account ends in.
        waitUntil("the administrator check", () -> settings.findViewById(R.id.managenews_linear).getVisibility() == View.GONE);
        click(settings, R.id.log_out);
        waitUntil("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        next(settings, LoginActivity.class);
        // After logout the login flag is false and the stored user id reads "0", not the old id.
        assertFalse(SharedPreferencesControl.getInstance().getLoginState(settings));
        assertEquals("0", SharedPreferencesControl.getInstance().getUserId());
    }

    @Test
    public void switchingNewMessageNoticesOffIsKeptByTheServer() {
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_rela3);
        MainNoticeActivity notices = next(settings, MainNoticeActivity.class);
        // A new account starts with new-message notices on, so the click below turns them off.
        assertTrue(((CheckBox) notices.findViewById(R.id.switcher_01)).isChecked());
        click(notices, R.id.switcher_01);
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The local preference already follows the switch once the server confirms the save.
        assertFalse(SharedPreferencesControl.getNewMsgSetting(notices));

        // what MainActivity loads at every start comes back from the server
        SharedPreferencesControl.setNewMsgSetting(notices, true);
        new SettingPresenter().findMessageSetting(0, 0, notices);
        waitUntil("the stored setting", () -> !SharedPreferencesControl.getNewMsgSetting(notices));
    }

    /**
     * 全天免打扰 and 振动, switched at 通知管理, come back from the server after logging in again (on a phone that forgot
     * them); while all-day quiet is on, the quiet hours wait.
     */
    @Test
    public void allDayQuietAndVibrateAreKeptAcrossALogin() {
        String phone = newPhone();
        SettingActivity settings = settings(registerAndLogin(phone, "abc12345"));
        click(settings, R.id.setting_rela3);
        MainNoticeActivity notices = next(settings, MainNoticeActivity.class);
        // Saves are confirmed by toast, so each switch is waited on before the next is touched.
        click(notices, R.id.switcher_04);   // all-day quiet on
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast stops the second wait from passing on the first save's 保存成功.
        ShadowToast.reset();
        click(notices, R.id.switcher_06);   // vibrate switched
        // The vibrate state is read after the click, so the test holds whatever the switch became
        // rather than assuming its start value.
        boolean vibrate = ((CheckBox) notices.findViewById(R.id.switcher_06)).isChecked();
        waitUntil("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = logout();
        // Both values are set opposite to what was saved, so the wait after login proves they were
        // reloaded from the server.
        SharedPreferencesControl.setMsgNoticeState(login, false);
        SharedPreferencesControl.setMsgVibrateState(login, !vibrate);
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, "abc12345");
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        waitUntil("the settings from the server", () -> SharedPreferencesControl.getMsgNoticeState(main)
                && SharedPreferencesControl.getMsgVibrateState(main) == vibrate);

        SettingActivity again = settings(main);
        click(again, R.id.setting_rela3);
        MainNoticeActivity kept = next(again, MainNoticeActivity.class);
        // All-day quiet is still on after the login, and while it is on the hours entry shows a
        // toast and opens nothing.
        assertTrue(((CheckBox) kept.findViewById(R.id.switcher_04)).isChecked());
        click(kept, R.id.notice_time_set_view);
        assertEquals("请先关闭全天免打扰", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(kept).peekNextStartedActivity());
        // Turning all-day quiet off is what lets the quiet-hours screen open.
        click(kept, R.id.switcher_04);   // and off again
        click(kept, R.id.notice_time_set_view);
        MainMsgReciceTimeSetActivity hours = next(kept, MainMsgReciceTimeSetActivity.class);

        // 免打扰时间段: a start without an end is refused and nothing is kept; with both, the range is saved
        pickTime(hours, R.id.start_time);
        // The picker's first offered time fills the start field as 00:00.
        assertEquals("00:00", ((TextView) hours.findViewById(R.id.start_time)).getText().toString());
        click(hours, R.id.btn_ok);
        assertEquals("请先设置时间", ShadowToast.getTextOfLatestToast());
        // A start without an end keeps the screen open and stores no start time, so the stored
        // value stays null.
        assertNull(SharedPreferencesControl.getMsgNoticeStartTime(hours));
        assertFalse(hours.isFinishing());
        pickTime(hours, R.id.end_time);
        click(hours, R.id.btn_ok);
        // With both ends picked the range is saved and the screen finishes; the end stored is the
        // same first offered time, 00:00.
        waitUntil("the range saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && hours.isFinishing());
        assertEquals("00:00", SharedPreferencesControl.getMsgNoticeEndTime(hours));
    }

    /** Taps the time field and takes the time the picker offers first. */
    private static void pickTime(MainMsgReciceTimeSetActivity screen, int field) {
        // The picker opens as a popup window on the application, and its submit is pressed without
        // moving the wheel, so the first offered time is taken.
        click(screen, field);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.schedule_submit).performClick();
    }

    /** 帮助与反馈 → a type → the text: sent; the administrators find it under its type in 反馈管理, not under another. */
    @Test
    public void feedbackNeedsTextAndReachesTheAdministrators() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // Putting the user id in the text makes this feedback unique to this account, so the admin
        // list cannot match feedback sent by other runs.
        String text = "楼道的灯坏了，" + SharedPreferencesControl.getInstance().getUserId() + "号";
        SettingActivity settings = settings(main);
        click(settings, R.id.setting_rela8);
        HelpFeedbackActivity help = next(settings, HelpFeedbackActivity.class);
        ListView types = help.findViewById(R.id.ll_feedback);
        // The first row of the feedback-type list opens the send screen for that type.
        tap(rowAt(types, 0));
        SendFeedbackActivity send = next(help, SendFeedbackActivity.class);

        // Sending with empty text is refused by toast and the screen stays open.
        click(send, R.id.hometitle_right);
        assertEquals("请输入您宝贵的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        type(send, R.id.et_content, text);
        click(send, R.id.hometitle_right);
        // The send screen finishing is the signal that the server accepted the feedback.
        waitUntil("the server's answer", send::isFinishing);
        assertEquals("提交成功,非常感谢您的意见或建议", ShadowToast.getTextOfLatestToast());

        // 设置 → 管理 → 功能 → 反馈管理: 帮助与反馈 (opinionType 0) is the third tab, 举报 (2) the first
        FunctionManageActivity functions = FunctionManageTest.console(main);
        click(functions, R.id.manage_rela1);
        FeedBackManageActivity feedback = next(functions, FeedBackManageActivity.class);
        // The list is read once by reflection from the activity's field named list, so the waits
        // below only see changes while the activity keeps filling this same list object.
        List<OpinionInfoBean.OpinionInfo> shown = feedbackList(feedback);
        // The third tab must list the text, and the first tab must not, which shows the feedback
        // is filed under its own type only.
        click(feedback, R.id.rela3);
        waitUntil("the feedback listed", () -> shown.stream().anyMatch(o -> text.equals(o.getContent())));
        click(feedback, R.id.rela1);
        waitUntil("the reports", () -> shown.stream().noneMatch(o -> text.equals(o.getContent())));
    }

    /**
     * The field's type is not checked at runtime, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static List<OpinionInfoBean.OpinionInfo> feedbackList(FeedBackManageActivity feedback) {
        return (List<OpinionInfoBean.OpinionInfo>) HomeCase.field(feedback, "list");
    }

    /** 注销账号 → 立即注销: back at the login screen, and the account's phone and password no longer log in. */
    @Test
    public void aCancelledAccountNoLongerLogsIn() {
        String phone = newPhone();
        SettingActivity settings = settings(registerAndLogin(phone, "abc12345"));
        // Cancelling asks for confirmation in a dialog, whose commit button is pressed on the
        // latest dialog shown.
        click(settings, R.id.delete_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        LoginActivity login = next(settings, LoginActivity.class);
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, "abc12345");
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        // The cancelled phone and password get a refusal toast and no activity is started.
        waitUntil("the refusal", () -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** 用户协议: the service agreement that the app ships. */
    @Test
    public void theUserAgreementShowsItsText() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.content_btn);
        RegistorDealActivity deal = next(settings, RegistorDealActivity.class);
        String shipped;
        // The agreement is read straight from the app's assets as UTF-8, so the screen's text must
        // equal the bundled file exactly.
        try (java.io.InputStream in = deal.getAssets().open("dealContent.txt")) {
            shipped = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Checking for the agreement's title first keeps the equality from passing on an empty or
        // wrong asset.
        assertTrue(shipped.contains("云家园服务协议"));
        assertEquals(shipped, ((TextView) deal.findViewById(R.id.deal_content_tv)).getText().toString());
    }

    @Test
    public void anAdministratorSeesTheAdminConsole() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // the platform makes this user an administrator (the console's own 管理员 screen, run by another administrator)
        makeAdministrator(2);

        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // The static manager level must reach the value given to makeAdministrator before the
        // admin row is checked; the settings screen fetches it after opening.
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.managenews_linear).getVisibility());
        // The admin row, visible only now, opens InformationManageActivity.
        click(settings, R.id.setting_rela10);
        next(settings, InformationManageActivity.class);
    }
}
