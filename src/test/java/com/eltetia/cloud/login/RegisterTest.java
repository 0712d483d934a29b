/*
 * Registers new users through the two registration screens and checks their form rules. The
 * house-number screen gets its birthday and address from wheel pickers, through fillDoorForm, and
 * shows a picture code from the server that must be typed back. The phone screen needs an SMS code
 * read from the test inbox. doorScreen reaches the house-number screen from the login screen, and
 * phoneScreen goes one step further through that screen's title button, so each test starts from a
 * fresh login screen. A successful registration logs the user in and opens the main screen.
 */
package com.eltetia.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.RegistByDoorActivity;
import com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user registers with an assigned house number (门牌号) or with a phone and its SMS code. */
public class RegisterTest extends LoginCase {

    /** A user of 上海 (the area wheel's 24th province) gets a house number with 上海's prefix, 沪. */
    @Test
    public void registerWithHouseNumberShowsItAndLogsIn() {
        RegistByDoorActivity door = doorScreen();
        // Index 24 on the area wheel picks the province; index 2 on its city wheel is set inside
        // fillDoorForm.
        fillDoorForm(door, "张小明", "abc12345", 24);
        type(door, R.id.regist_checkcode_tv, shownCode(door));
        click(door, R.id.agreenIv);
        click(door, R.id.regist_btn);
        // The assigned house number comes back in a dialog, shown only once the server has
        // answered.
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        String number = ((TextView) result.findViewById(R.id.regist_door_num_tv)).getText().toString();
        // The number only has to end in 沪 followed by seven digits; any text before it is allowed.
        assertTrue("the assigned house number is shown: " + number, number.matches(".*沪\\d{7}"));

        // Leaving the result dialog opens the main screen with the new user already logged in.
        result.findViewById(R.id.regist_success_back_btn).performClick();
        waitUntil("the main screen", () -> shadowOf(door).peekNextStartedActivity() != null);
        MainActivity main = next(door, MainActivity.class);
        assertTrue(SharedPreferencesControl.getInstance().getLoginState(main));
        assertTrue(SharedPreferencesControl.getInstance().getUserId() != null);
    }

    @Test
    public void registerWithPhoneLogsIn() {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, "pass1234");
        assertTrue(SharedPreferencesControl.getInstance().getLoginState(main));
        // A phone registration stores login type 1, the same as a login on the phone tab.
        assertEquals(1, SharedPreferencesControl.getInstance().getLoginType(main));
    }

    /** What the house-number form checks before it sends anything, and a wrong picture code. */
    @Test
    public void houseNumberFormRules() {
        RegistByDoorActivity door = doorScreen();
        // Each click below meets the first rule still broken, in this order: missing name, name
        // length, password makeup, missing birthday.
        click(door, R.id.regist_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A single character is under the two-character minimum.
        type(door, R.id.regist_name_tv, "张");
        click(door, R.id.regist_btn);
        assertEquals("姓名提示（2-10字，可以包含数字、中文、英文）", ShadowToast.getTextOfLatestToast());
        type(door, R.id.regist_name_tv, "张小明");
        // Eight letters and no digit fail the letters-plus-digits rule.
        type(door, R.id.regist_password_tv, "abcdefgh");
        click(door, R.id.regist_btn);
        assertEquals("密码提示（由6-16个数字+字母组合）", ShadowToast.getTextOfLatestToast());
        type(door, R.id.regist_password_tv, "abc12345");
        click(door, R.id.regist_btn);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        fillDoorForm(door, "张小明", "abc12345", 1);
        // With the form complete, a code other than the shown one is refused on the screen.
        type(door, R.id.regist_checkcode_tv, "0000");
        click(door, R.id.regist_btn);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(door, R.id.regist_checkcode_tv, shownCode(door));
        // The right code still fails while the agreement is unticked.
        click(door, R.id.regist_btn);
        assertEquals("请确认是否同意历程家园网络协议", ShadowToast.getTextOfLatestToast());
        // No result dialog is showing, so nothing was sent for registration.
        assertTrue("nothing is registered", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** What the phone form checks, a wrong SMS code refused by the server, and a phone that already has an account. */
    @Test
    public void phoneFormRules() {
        RegistByPhoneActivity screen = phoneScreen();
        // The code button checks the phone number before any SMS is asked for.
        type(screen, R.id.regist_phone_num_et, "12345");
        click(screen, R.id.regist_check_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(screen, R.id.regist_phone_num_et, phone);
        // Five characters is under the six-character minimum.
        type(screen, R.id.regist_phone_psw_et, "pass1");
        click(screen, R.id.regist_btn);
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        // Eight digits and no letter fail the mix rule.
        type(screen, R.id.regist_phone_psw_et, "12345678");
        click(screen, R.id.regist_btn);
        assertEquals("密码应为6-16位数字字母组合", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.regist_phone_psw_et, "pass1234");
        click(screen, R.id.regist_btn);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // An SMS code that was never sent, typed only to pass the local checks.
        type(screen, R.id.regist_phone_code_et, "000000");
        click(screen, R.id.regist_btn);
        assertEquals("请确认同意示例社区网络协议", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.regist_phone_agreen_im);
        click(screen, R.id.regist_btn);
        // Ticked and complete, the form reaches the server, which refuses the code and opens no
        // screen.
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());

        // a phone that has an account: register it here (which logs in), then the registration screen again
        String taken = newPhone();
        type(screen, R.id.regist_phone_num_et, taken);
        click(screen, R.id.regist_check_code_btn);
        // The wait polls the inbox until a code is there for the new phone.
        waitUntil("the SMS code", () -> smsSent(taken));
        type(screen, R.id.regist_phone_code_et, inbox(taken));
        click(screen, R.id.regist_btn);
        waitUntil("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // A fresh registration screen is built for a phone that now has an account.
        RegistByPhoneActivity again = Robolectric.buildActivity(RegistByPhoneActivity.class).setup().get();
        type(again, R.id.regist_phone_num_et, taken);
        click(again, R.id.regist_check_code_btn);
        // Asking for a code for a phone that has an account shows a dialog instead of sending one.
        waitUntil("the taken-phone dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog taken1 = ShadowDialog.getLatestDialog();
        assertEquals("手机号已绑定", ((TextView) taken1.findViewById(R.id.dialog_title_tv)).getText().toString());
        // The dialog's commit button leads to the login screen.
        taken1.findViewById(R.id.dialog_commit).performClick();
        next(again, LoginActivity.class);
    }

    /** The phone form's password holds letters and digits, so the keyboard the field asks for has letters. */
    @Test
    public void phonePasswordKeyboardHasLetters() {
        RegistByPhoneActivity screen = phoneScreen();
        EditorInfo keyboard = new EditorInfo();
        // The field fills the EditorInfo with the input type it asks the keyboard for.
        screen.findViewById(R.id.regist_phone_psw_et).onCreateInputConnection(keyboard);
        // Masking keeps only the class bits, which must be text and not number.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
    }

    /**
     * The new-user button on the login screen opens the house-number form.
     */
    private static RegistByDoorActivity doorScreen() {
        LoginActivity login = launch();
        click(login, R.id.log_new_register_btn);
        return next(login, RegistByDoorActivity.class);
    }

    private static RegistByPhoneActivity phoneScreen() {
        RegistByDoorActivity door = doorScreen();
        // The title's right button switches to the phone form.
        click(door, R.id.hometitle_right);
        return next(door, RegistByPhoneActivity.class);
    }

    /** The picture code the screen shows once the server has made it. */
    private static String shownCode(RegistByDoorActivity door) {
        TextView code = door.findViewById(R.id.regist_show_checkcode_tv);
        // The code is awaited until it has four characters and is then returned.
        waitUntil("the picture code", () -> code.getText().length() == 4);
        return code.getText().toString();
    }

    /** Name, password, a birthday from the date wheels and the province's second district from the area wheels. */
    private static void fillDoorForm(RegistByDoorActivity door, String name, String password, int province) {
        type(door, R.id.regist_name_tv, name);
        type(door, R.id.regist_password_tv, password);
        click(door, R.id.regist_brith_tv);
        View dates = popup().getContentView();
        ((WheelView) dates.findViewById(R.id.id_province)).setCurrentItem(30);
        dates.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(door, R.id.regist_adress_tv);
        View areas = popup().getContentView();
        ((WheelView) areas.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) areas.findViewById(R.id.id_city)).setCurrentItem(2);
        areas.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        // Idling the main looper lets the confirm click update the address text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The address must begin with the chosen province and city joined by a dash.
        assertTrue(((TextView) door.findViewById(R.id.regist_adress_tv)).getText().toString()
                .startsWith(ProvincesUtils.province[province] + "-" + ProvincesUtils.city[province][2]));
    }

    private static boolean smsSent(String phone) {
        try {
            // inbox fails its assertion when the phone has nothing, which counts as no SMS yet.
            return !inbox(phone).isEmpty();
        } catch (AssertionError e) {
            return false;
        }
    }
}
