/*
 * Drives the account-and-security screens end to end through the shared test harness: each test
 * registers and logs in a fresh phone number, walks 更多 → 设置 → 账号与安全 with security(), and then acts
 * on one protection. Each screen is taken from the one that started it, and work that needs the
 * server is awaited with waitUntil on a toast, a started screen or a label's text. Label views
 * read from Account_SecurityActivity are kept and checked again after later screens finish, so
 * that first screen stays alive underneath the whole flow. Codes sent by SMS or e-mail are read
 * back from the harness's inbox and typed in.
 */
package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.setting.BindingEditActivity;
import com.eltetia.cloud.ui.activity.setting.BindingEditnumActivity;
import com.eltetia.cloud.ui.activity.setting.BindingPhoneActivity;
import com.eltetia.cloud.ui.activity.setting.EditPasswordActivity;
import com.eltetia.cloud.ui.activity.setting.EncryptedQuestionActivity;
import com.eltetia.cloud.ui.activity.setting.SetEncryptedSucessActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.VerifyOldInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Securing the account from 账号与安全: changing the login password, unbinding the phone, binding an e-mail address. */
public class AccountSecurityTest extends AppTestCase {

    /** 更多 → 设置 → 账号与安全. */
    private static Account_SecurityActivity security(MainActivity main) {
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // setting_rela1 is the 账号与安全 row; the account screen returned here is the one every test
        // then starts its flows from.
        click(settings, R.id.setting_rela1);
        return next(settings, Account_SecurityActivity.class);
    }

    /**
     * Changes abc12345 to xyz67890, leaves through the notice's button, and proves at the login
     * screen that the old password is refused and the new one accepted.
     */
    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() {
        String phone = newPhone();
        Account_SecurityActivity security = security(registerAndLogin(phone, "abc12345"));
        click(security, R.id.password_rela);
        EditPasswordActivity edit = next(security, EditPasswordActivity.class);

        // An empty form is refused on the client before any request, so the toast is checked at
        // once, without waiting.
        click(edit, R.id.btn_password_publish);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.old_password_edit, "abc12345");
        type(edit, R.id.new_password_edit, "xyz67890");
        type(edit, R.id.new_password_againedit, "xyz67890");
        click(edit, R.id.btn_password_publish);
        // The notice shows only after the server accepts the change; all three conditions are
        // checked because the latest dialog could be an earlier one, or not yet showing its
        // button.
        waitUntil("the changed-password notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.setting_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_yes).performClick();
        // Confirming the notice leads to the login screen, so the test must log in again to reach
        // the app.
        LoginActivity login = next(edit, LoginActivity.class);

        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, "abc12345");
        // The agreement box is ticked before log_btn, as in every login these tests perform.
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        // The old password must now be refused; the same login screen is reused, so only the
        // password field is retyped for the second try.
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.psw_input_tv, "xyz67890");
        click(login, R.id.log_btn);
        // A started activity is the sign the login succeeded; next then checks that it is
        // MainActivity.
        waitUntil("the main screen", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    /** A confirmation that differs from the new password is refused: no change is sent. */
    @Test
    public void aMistypedConfirmationChangesNoPassword() {
        Account_SecurityActivity security = security(registerAndLogin(newPhone(), "abc12345"));
        click(security, R.id.password_rela);
        EditPasswordActivity edit = next(security, EditPasswordActivity.class);
        type(edit, R.id.old_password_edit, "abc12345");
        type(edit, R.id.new_password_edit, "xyz67890");
        // The confirmation differs from the new password only in its last two digits, 90 against
        // 09; the toast is read at once because the refusal comes before any request.
        type(edit, R.id.new_password_againedit, "xyz67809");
        click(edit, R.id.btn_password_publish);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /** 绑定邮箱: a free address and the code sent to it bind it; another account then finds the address taken. */
    @Test
    public void anEmailBoundWithItsCodeShowsOnTheAccount() {
        // Built from a fresh phone number so that each run uses an address no account holds yet.
        String email = "u" + newPhone() + "@example.com";
        Account_SecurityActivity security = security(registerAndLogin(newPhone(), "abc12345"));
        TextView bound = security.findViewById(R.id.isbindemail);
        // Waiting for 未绑定 ensures the account screen has loaded its state before the flow starts;
        // the same view is read again at the end to see it turn to 已绑定.
        waitUntil("the account's protections", () -> "未绑定".contentEquals(bound.getText()));
        BindingEditActivity edit = newAddress(security, email);
        // A started screen means the server found the address free; a taken address yields a toast
        // instead, as the second half of the test checks.
        waitUntil("the address found free", () -> shadowOf(edit).peekNextStartedActivity() != null);
        BindingEditnumActivity code = next(edit, BindingEditnumActivity.class);
        click(code, R.id.code_hint);
        // code_hint asks for the code, which may arrive later, so the inbox is polled through
        // sent.
        waitUntil("the e-mail with the code", () -> sent(email));
        type(code, R.id.bind_editcode, inbox(email));
        click(code, R.id.finish_btn);
        waitUntil("the address bound", () -> shadowOf(code).peekNextStartedActivity() != null);
        next(code, SetEncryptedSucessActivity.class);
        // The account screen underneath refreshes its label once the binding is saved.
        waitUntil("the account showing it", () -> "已绑定".contentEquals(bound.getText()));

        // A second, freshly registered account tries the same address; no screen may start, so the
        // address stays with the first account.
        BindingEditActivity again = newAddress(security(registerAnother(newPhone(), "abc12345")), email);
        waitUntil("the address found taken", () -> "该邮箱已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    /** 更换手机: the bound phone is unbound only with the code sent to it; then the account has none and 绑定 opens. */
    @Test
    public void aPhoneIsUnboundOnlyWithItsCode() {
        String phone = newPhone();
        Account_SecurityActivity security = security(registerAndLogin(phone, "abc12345"));
        TextView bound = security.findViewById(R.id.isbindphone);
        // An account registered by phone starts with that phone bound, so the label must read 已绑定
        // before unbinding.
        waitUntil("the account's protections", () -> "已绑定".contentEquals(bound.getText()));
        click(security, R.id.phone_rela);
        // phone_rela first shows the current binding; settingok_rela on it leads to the check
        // against the old number.
        SetEncryptedSucessActivity shown = next(security, SetEncryptedSucessActivity.class);
        click(shown, R.id.settingok_rela);
        VerifyOldInfoActivity verify = next(shown, VerifyOldInfoActivity.class);
        click(verify, R.id.code_btn);
        // The wait passes only once the phone's inbox holds a code of four characters; sent is
        // tested first so inbox is never read while empty.
        waitUntil("the SMS with the code", () -> sent(phone) && inbox(phone).length() == 4);
        String code = inbox(phone);
        // Types a code that is surely wrong: a received 1111 gives 2222, and any other code, say
        // 4821, gives 1111.
        type(verify, R.id.unbind_editcode, code.equals("1111") ? "2222" : "1111");
        click(verify, R.id.finish_btn);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen starts on a wrong code, so the phone stays bound.
        assertNull(shadowOf(verify).peekNextStartedActivity());

        // The right code is typed into the same field on the same screen, replacing the wrong one.
        type(verify, R.id.unbind_editcode, code);
        click(verify, R.id.finish_btn);
        waitUntil("the phone unbound", () -> shadowOf(verify).peekNextStartedActivity() != null);
        // With the phone unbound the app moves straight to BindingEditActivity to bind a new one,
        // and the account label falls back to 未绑定.
        next(verify, BindingEditActivity.class);
        waitUntil("the account without a phone", () -> "未绑定".contentEquals(bound.getText()));
    }

    /** 密保问题: three questions and their answers are set; 修改密保问题 shows them again and takes only the right answers. */
    @Test
    public void securityQuestionsAreAskedBackBeforeAChange() {
        Account_SecurityActivity security = security(registerAndLogin(newPhone(), "abc12345"));
        TextView state = security.findViewById(R.id.securityQuestion_text);
        // A new account has no questions, so the label must read 未设置 before setting them.
        waitUntil("the account's protections", () -> "未设置".contentEquals(state.getText()));
        click(security, R.id.question_rela);
        EncryptedQuestionActivity set = next(security, EncryptedQuestionActivity.class);
        int[] rows = {R.id.question_rela1, R.id.question_rela2, R.id.question_rela3};
        for (int i = 0; i < 3; i++) {
            click(set, rows[i]);
            android.widget.ListView choices = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.ll_com_pop);
            // Row i clicks item i + 1 of its popup list, so the three rows get positions 1, 2 and
            // 3 and three different questions, position 1 being 您父亲的姓名是？ as asserted next.
            choices.performItemClick(null, i + 1, i + 1);
        }
        assertEquals("您父亲的姓名是？", text(set, R.id.question_1));
        type(set, R.id.answer_edit1, "张三");
        type(set, R.id.answer_edit2, "李四");
        type(set, R.id.answer_edit3, "北京");
        click(set, R.id.btn_encrypted_publish);
        waitUntil("the questions set", () -> shadowOf(set).peekNextStartedActivity() != null);
        next(set, SetEncryptedSucessActivity.class);
        waitUntil("the account showing them", () -> "已设置".contentEquals(state.getText()));

        // Once questions are set, question_rela shows a status screen first; continuing from it
        // opens the question screen in check mode with the stored questions.
        click(security, R.id.question_rela);
        SetEncryptedSucessActivity shown = next(security, SetEncryptedSucessActivity.class);
        click(shown, R.id.settingok_rela);
        EncryptedQuestionActivity verify = next(shown, EncryptedQuestionActivity.class);
        // question_3 is waited on because the stored questions arrive from the server; once it is
        // filled, question_1 is read without waiting.
        waitUntil("the questions asked back", () -> text(verify, R.id.question_3).equals("您的出生地是？"));
        assertEquals("您父亲的姓名是？", text(verify, R.id.question_1));
        type(verify, R.id.answer_edit1, "张三");
        type(verify, R.id.answer_edit2, "李四");
        // The third answer is wrong, 上海 for 北京, so the check must fail and no screen start.
        type(verify, R.id.answer_edit3, "上海");
        click(verify, R.id.btn_encrypted_publish);
        waitUntil("the refusal", () -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        type(verify, R.id.answer_edit3, "北京");
        click(verify, R.id.btn_encrypted_publish);
        waitUntil("the answers taken", () -> shadowOf(verify).peekNextStartedActivity() != null);
        // Right answers open a fresh question screen in setting mode, told apart from check mode
        // by its title.
        EncryptedQuestionActivity change = next(verify, EncryptedQuestionActivity.class);
        assertEquals("设置密保问题", text(change, R.id.hometitle_name));
        // the list's first question, picked alone, is a choice
        click(change, R.id.question_rela1);
        // This time the question is found by its text rather than its position, and only row 1
        // gets one.
        tap(rowShowing(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "您母亲的姓名是？"));
        type(change, R.id.answer_edit1, "王五");
        // Rows 2 and 3 have no question, yet answers are typed for them anyway.
        type(change, R.id.answer_edit2, "王五");
        type(change, R.id.answer_edit3, "王五");
        click(change, R.id.btn_encrypted_publish);
        waitUntil("the new question set", () -> shadowOf(change).peekNextStartedActivity() != null);
        next(change, SetEncryptedSucessActivity.class);
        // the one question set is asked back; the rows left unpicked stay empty
        click(security, R.id.question_rela);
        SetEncryptedSucessActivity again = next(security, SetEncryptedSucessActivity.class);
        click(again, R.id.settingok_rela);
        EncryptedQuestionActivity asked = next(again, EncryptedQuestionActivity.class);
        waitUntil("the question asked back", () -> text(asked, R.id.question_1).equals("您母亲的姓名是？"));
        // Rows left unpicked come back empty when the questions are asked back.
        assertEquals("", text(asked, R.id.question_2));
        type(asked, R.id.answer_edit1, "王五");
        // The answers for the empty rows differ from those typed when setting (无 against 王五) and
        // are still accepted, so only the picked question's answer is compared.
        type(asked, R.id.answer_edit2, "无");
        type(asked, R.id.answer_edit3, "无");
        click(asked, R.id.btn_encrypted_publish);
        waitUntil("the one answer taken", () -> shadowOf(asked).peekNextStartedActivity() != null);
    }

    /** 绑定邮箱 → 绑定 → the address → 下一步. */
    private static BindingEditActivity newAddress(Account_SecurityActivity security, String email) {
        click(security, R.id.email_rela);
        BindingPhoneActivity intro = next(security, BindingPhoneActivity.class);
        click(intro, R.id.btn_bind);
        BindingEditActivity edit = next(intro, BindingEditActivity.class);
        type(edit, R.id.bind_editphone, email);
        // binding_btn asks the server whether the address is free; this method returns before any
        // answer, so each caller waits on the outcome itself.
        click(edit, R.id.binding_btn);
        return edit;
    }

    private static String text(android.app.Activity a, int id) {
        // Returns the text as a String so callers can compare it with equals.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean sent(String to) {
        try {
            // inbox signals an empty inbox with an AssertionError; that case becomes false here,
            // so this method can serve as a waitUntil condition.
            return !inbox(to).isEmpty();
        } catch (AssertionError e) {
            return false;
        }
    }
}
