/*
 * Drives the password-recovery screens end to end, waiting on the server's replies: each test
 * registers a new phone account, logs out, and walks 找回密码 from the house-number form and the
 * picture code to the screen listing the recovery routes. The phone route reads the SMS code from
 * the test inbox, and the question route first stores three security questions under 账号与安全; both
 * end by logging in with the new password to prove it took. The tests share the helpers routes,
 * smsCode and chooseProvince, and each screen is handed on with next once a wait sees the
 * following activity queued.
 */
package com.eltetia.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.setting.ChooceFindPwdActivity;
import com.eltetia.cloud.ui.activity.setting.EncryptedQuestionActivity;
import com.eltetia.cloud.ui.activity.setting.FindPwd1Activity;
import com.eltetia.cloud.ui.activity.setting.FindPwd2Activity;
import com.eltetia.cloud.ui.activity.setting.OthereditpwdActivity;
import com.eltetia.cloud.ui.activity.setting.SetEncryptedSucessActivity;
import com.eltetia.cloud.ui.activity.setting.SetPwdSucessActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.VerifyOldInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 找回密码 — house number and picture code, then the SMS code sent to the bound phone, then a new password. */
public class FindPasswordTest extends LoginCase {

    @Test
    public void recoverThePasswordByTheBoundPhone() {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        LoginActivity login = logout();
        // The login screen shown after logout already holds the house number of the account just
        // used, so it is read from there and fed to the recovery form.
        String house = text(login, R.id.house_num_tv);

        ChooceFindPwdActivity choose = routes(login, house);
        // The click is repeated inside the wait, so a click made before the routes screen can act
        // does not end the test; the wait stops as soon as an activity start is queued.
        waitUntil("the bound phone", () -> {
            click(choose, R.id.choocephone_rela);
            return shadowOf(choose).peekNextStartedActivity() != null;
        });
        VerifyOldInfoActivity verify = next(choose, VerifyOldInfoActivity.class);
        // The bound phone is shown masked: the first three and the last digits from index 7 stay.
        // For 13812345678 that is 138 + **** + 5678 = 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(verify, R.id.old_info));
        // Asking for the code must come from the verify screen, whose code button smsCode presses.
        String code = smsCode(verify, phone);
        type(verify, R.id.unbind_editcode, code);
        click(verify, R.id.finish_btn);
        waitUntil("the new-password screen", () -> shadowOf(verify).peekNextStartedActivity() != null);

        OthereditpwdActivity edit = next(verify, OthereditpwdActivity.class);
        // A password mixing letters and digits, as the registration rules require.
        type(edit, R.id.new_otherpwd_edit, "found123");
        click(edit, R.id.btn_otherpwd_publish);
        waitUntil("the result screen", () -> shadowOf(edit).peekNextStartedActivity() != null);
        SetPwdSucessActivity done = next(edit, SetPwdSucessActivity.class);
        click(done, R.id.btn_pwdok_publish);

        // Confirming the result screen returns to a fresh login screen, where the new password is
        // tried on the phone tab.
        LoginActivity again = next(done, LoginActivity.class);
        click(again, R.id.login_by_phone);
        type(again, R.id.phone_input_tv, phone);
        type(again, R.id.psw_input_tv, "found123");
        // The agreement tick has to be set, or 登入 is refused with a toast and logIn would wait in
        // vain.
        click(again, R.id.agreenIv);
        logIn(again);
        // A stored login state shows the server accepted the recovered password.
        assertEquals(true, SharedPreferencesControl.getInstance().getLoginState(again));
    }

    /**
     * 账号与安全 → 密保问题: three questions and their answers; after logging out, 找回密码 → 密保问题 shows those questions,
     * refuses a wrong answer and lets the right ones set a new password.
     */
    @Test
    public void recoverThePasswordBySecurityQuestions() {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        // The 更多 tab holds the settings entry; its click is made straight on the view, since the
        // view is looked up in the main screen.
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // The overload clicks the 账号与安全 row and takes the screen it opens.
        Account_SecurityActivity security = next(settings, Account_SecurityActivity.class, R.id.setting_rela1);
        waitUntil("the question screen", () -> {
            click(security, R.id.question_rela);
            return shadowOf(security).peekNextStartedActivity() != null;
        });
        EncryptedQuestionActivity set = next(security, EncryptedQuestionActivity.class);
        // The picker offers the entries of this string array. Row i is given entry 2 * i + 1, so
        // the three rows get entries 1, 3 and 5, with answers 答案0, 答案1 and 答案2.
        String[] questions = set.getResources().getStringArray(R.array.encrypted);
        int[] rows = {R.id.question_rela1, R.id.question_rela2, R.id.question_rela3};
        int[] answers = {R.id.answer_edit1, R.id.answer_edit2, R.id.answer_edit3};
        for (int i = 0; i < 3; i++) {
            click(set, rows[i]);
            // popup() is the list the row just opened, and rowShowing finds the line with the
            // wanted question; tapping it sets that row.
            tap(rowShowing(popup().getContentView().findViewById(R.id.ll_com_pop), questions[2 * i + 1]));
            type(set, answers[i], "答案" + i);
        }
        // The second row now shows entry 3, the question picked for it.
        assertEquals(questions[3], text(set, R.id.question_2));
        click(set, R.id.btn_encrypted_publish);
        // The question screen finishes once the server has kept the questions, and only then opens
        // the success screen.
        waitUntil("the questions kept", set::isFinishing);
        next(set, SetEncryptedSucessActivity.class);

        LoginActivity login = logout();
        ChooceFindPwdActivity choose = routes(login, text(login, R.id.house_num_tv));
        waitUntil("the question route", () -> {
            click(choose, R.id.choocequestion_rela);
            return shadowOf(choose).peekNextStartedActivity() != null;
        });
        EncryptedQuestionActivity check = next(choose, EncryptedQuestionActivity.class);
        // The check screen fills its rows from the server, so the wait lasts until the third row
        // shows entry 5.
        waitUntil("my three questions", () -> text(check, R.id.question_3).equals(questions[5]));
        assertEquals(questions[1], text(check, R.id.question_1));
        type(check, R.id.answer_edit1, "答案0");
        type(check, R.id.answer_edit2, "答案2");
        // The second answer is given as 答案2 instead of 答案1, so exactly one of the three answers is
        // wrong.
        type(check, R.id.answer_edit3, "答案2");
        click(check, R.id.btn_encrypted_publish);
        waitUntil("the refusal", () -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused answer leaves the user on the question screen.
        assertNull(shadowOf(check).peekNextStartedActivity());
        // Only the wrong field is retyped; the first and third answers stay as typed.
        type(check, R.id.answer_edit2, "答案1");
        click(check, R.id.btn_encrypted_publish);
        waitUntil("the new-password screen", () -> shadowOf(check).peekNextStartedActivity() != null);

        // From here the flow is the same as for the phone route, with a different password, so
        // each route's new password is checked on its own.
        OthereditpwdActivity edit = next(check, OthereditpwdActivity.class);
        type(edit, R.id.new_otherpwd_edit, "asked123");
        click(edit, R.id.btn_otherpwd_publish);
        waitUntil("the result screen", () -> shadowOf(edit).peekNextStartedActivity() != null);
        SetPwdSucessActivity done = next(edit, SetPwdSucessActivity.class);
        click(done, R.id.btn_pwdok_publish);
        LoginActivity again = next(done, LoginActivity.class);
        click(again, R.id.login_by_phone);
        type(again, R.id.phone_input_tv, phone);
        type(again, R.id.psw_input_tv, "asked123");
        click(again, R.id.agreenIv);
        logIn(again);
        assertEquals(true, SharedPreferencesControl.getInstance().getLoginState(again));
    }

    /** The house-number form, a wrong picture code, routes the account has not bound, and wrong SMS codes. */
    @Test
    public void recoveryRules() {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        LoginActivity login = logout();
        String house = text(login, R.id.house_num_tv);

        // The form is filled by hand here, not through routes, so its local checks can be hit one
        // by one.
        click(login, R.id.log_forgot_psw_btn);
        FindPwd1Activity first = next(login, FindPwd1Activity.class);
        type(first, R.id.findpwd_edit_num, house);
        // No province has been picked yet, so the form refuses before any other check.
        click(first, R.id.btn_findpwd1_publish);
        assertEquals("请选择省简称", ShadowToast.getTextOfLatestToast());
        chooseProvince(first, 0);
        // Dropping the first character makes the house number one character shorter than the one
        // that passes, which the form rejects by its seven-digit length rule.
        type(first, R.id.findpwd_edit_num, house.substring(1));
        click(first, R.id.btn_findpwd1_publish);
        assertEquals("请输入7位数的门牌号", ShadowToast.getTextOfLatestToast());
        type(first, R.id.findpwd_edit_num, house);
        click(first, R.id.btn_findpwd1_publish);
        FindPwd2Activity second = next(first, FindPwd2Activity.class);
        // An empty code is refused on the screen, before the picture code has even arrived.
        click(second, R.id.btn_findpwd2_publish);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        waitUntil("the picture code", () -> text(second, R.id.checkcode_tv).length() == 4);
        // A code typed by hand goes to the server, which answers with a toast, and the screen
        // stays.
        type(second, R.id.code_edit, "0000");
        click(second, R.id.btn_findpwd2_publish);
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(second).peekNextStartedActivity());

        // The code the screen shows is accepted and leads on to the routes.
        type(second, R.id.code_edit, text(second, R.id.checkcode_tv));
        click(second, R.id.btn_findpwd2_publish);
        waitUntil("the routes screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        ChooceFindPwdActivity choose = next(second, ChooceFindPwdActivity.class);
        waitUntil("the bound phone", () -> {
            click(choose, R.id.choocephone_rela);
            return shadowOf(choose).peekNextStartedActivity() != null;
        });
        // The verify screen is kept for later while the routes screen is still tested.
        VerifyOldInfoActivity verify = next(choose, VerifyOldInfoActivity.class);
        // This account bound neither an email nor security questions, so each of these rows shows
        // a tip dialog instead of a screen.
        click(choose, R.id.chooceemail_rela);
        assertEquals(" 您尚未绑定密保邮箱", tip());
        click(choose, R.id.choocequestion_rela);
        assertEquals("您尚未设置密保问题", tip());
        // Neither unbound route queued a screen.
        assertNull(shadowOf(choose).peekNextStartedActivity());

        // An empty SMS code is refused on the screen.
        click(verify, R.id.finish_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode(verify, phone);
        // One character short of the sent code gives the incomplete-code toast, still without a
        // request.
        type(verify, R.id.unbind_editcode, code.substring(1));
        click(verify, R.id.finish_btn);
        assertEquals("请输入完整验证码", ShadowToast.getTextOfLatestToast());
        // A four-digit value that differs from the sent code passes the local checks and is
        // refused by the server.
        type(verify, R.id.unbind_editcode, code.equals("9999") ? "8888" : "9999");
        click(verify, R.id.finish_btn);
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
    }

    /** 找回密码 → 京 + house number → the picture code shown → the routes the account offers. */
    private static ChooceFindPwdActivity routes(LoginActivity login, String house) {
        // The province is chosen before the number is typed, the order the form checks them in,
        // and index 0 of the area list is taken.
        click(login, R.id.log_forgot_psw_btn);
        FindPwd1Activity first = next(login, FindPwd1Activity.class);
        chooseProvince(first, 0);
        type(first, R.id.findpwd_edit_num, house);
        click(first, R.id.btn_findpwd1_publish);
        FindPwd2Activity second = next(first, FindPwd2Activity.class);
        // The picture code is made by the server; its text is awaited until it has four characters
        // and is then typed back unchanged.
        waitUntil("the picture code", () -> text(second, R.id.checkcode_tv).length() == 4);
        type(second, R.id.code_edit, text(second, R.id.checkcode_tv));
        click(second, R.id.btn_findpwd2_publish);
        waitUntil("the routes screen", () -> shadowOf(second).peekNextStartedActivity() != null);
        return next(second, ChooceFindPwdActivity.class);
    }

    /** 获取验证码: the SMS code the server sends to the bound phone. */
    private static String smsCode(VerifyOldInfoActivity verify, String phone) {
        // The inbox may still hold a code from an earlier message to this phone, such as one from
        // registration. The wait only ends once the content differs from what was there before the
        // click.
        String before = sent(phone);
        click(verify, R.id.code_btn);
        waitUntil("the SMS code", () -> !sent(phone).equals(before));
        return inbox(phone);
    }

    /** The code the phone holds, or "" when it holds none. */
    private static String sent(String phone) {
        // inbox fails its assertion when the phone has nothing, and that case becomes the empty
        // string, so a phone with no message still gives a value to compare.
        try {
            return inbox(phone);
        } catch (AssertionError none) {
            return "";
        }
    }

    /**
     * The row is looked up by the text of the region at index in R.array.area_pro, and its name
     * view is clicked, as a user would tap it. A missing row fails with the region's name.
     */
    private static void chooseProvince(FindPwd1Activity first, int index) {
        click(first, R.id.ll_accurate_pro);
        RecyclerView list = popup().getContentView().findViewById(R.id.protype_listview);
        String region = first.getResources().getStringArray(R.array.area_pro)[index];
        View row = rowShowing(list, region);
        assertNotNull("the popup shows " + region, row);
        row.findViewById(R.id.pro_type_tv).performClick();
    }

    /**
     * Clicks id on the screen from, then takes the screen of the given type that the click opens.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type, int id) {
        click(from, id);
        return next(from, type);
    }

    /**
     * Reads the message of the latest dialog and dismisses it, so the routes screen is free for
     * the next click.
     */
    private static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        String s = ((TextView) d.findViewById(R.id.setcontent)).getText().toString();
        d.dismiss();
        return s;
    }

    /**
     * The text shown by the TextView with the given id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
