/*
 * Checks the login screen's two tabs and the ways a login is refused, in each test registering its
 * own phone account where the server needs one. The same user logs in by house number and by
 * phone, and the stored user id and login type show which tab was used. Refusals arrive as toasts,
 * some made on the screen before any request and some from the server's reply, so the asserts read
 * the latest toast and reset it where an older one could still be the latest. The QQ and WeChat
 * icons are checked to leave the user logged out on the login screen.
 */
package com.eltetia.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with house number or phone and password; the QQ and WeChat icons, which cannot succeed here. */
public class LoginTest extends LoginCase {

    @Test
    public void logInByHouseNumberAndByPhone() {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        // The user id stored after registering is the reference each login below must restore.
        String me = SharedPreferencesControl.getInstance().getUserId();

        // 门牌号 tab: the last account is offered from the login history
        LoginActivity login = logout();
        String house = text(login, R.id.house_num_tv);
        // The province prefix is shown apart from the number and defaults to 京.
        assertEquals("京", text(login, R.id.protype_tv));
        type(login, R.id.psw_input_tv, PWD);
        // Without the agreement tick the login is refused, as refusedLogins shows.
        click(login, R.id.agreenIv);
        logIn(login);
        assertEquals(me, SharedPreferencesControl.getInstance().getUserId());
        // A house-number login stores login type 0, while the phone tab below stores 1.
        assertEquals(0, SharedPreferencesControl.getInstance().getLoginType(login));

        // 手机 tab
        login = logout();
        // The house number is still offered after a login by house number.
        assertEquals(house, text(login, R.id.house_num_tv));
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.agreenIv);
        logIn(login);
        assertEquals(me, SharedPreferencesControl.getInstance().getUserId());
        assertEquals(1, SharedPreferencesControl.getInstance().getLoginType(login));
    }

    /** The agreement tick, a phone number too long, a wrong password and an unknown account: no login. */
    @Test
    public void refusedLogins() {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        // The agreement is not ticked yet, so the first refusal is local and asks for it.
        click(login, R.id.log_btn);
        assertEquals("请确认是否同意示例应用网络协议", ShadowToast.getTextOfLatestToast());

        click(login, R.id.agreenIv);
        // One digit too many is refused on the screen.
        type(login, R.id.phone_input_tv, phone + "0");
        click(login, R.id.log_btn);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, "wrong999");
        click(login, R.id.log_btn);
        // A known phone with a wrong password is refused by the server, which takes a wait.
        waitUntil("the server's answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.login_by_num);
        // This house number belongs to no account, and the server says so.
        type(login, R.id.house_num_tv, "9999999");
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.log_btn);
        waitUntil("the server's answer", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // None of the four attempts opened a screen or left a stored login.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(SharedPreferencesControl.getInstance().getLoginState(login));
    }

    /** A phone number short of 11 digits and an empty house number are refused on the screen, before any request. */
    @Test
    public void shortPhoneAndEmptyHouseNumberRefused() {
        LoginActivity login = launch();
        click(login, R.id.agreenIv);
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, "1380013");
        type(login, R.id.psw_input_tv, PWD);
        // Resetting makes sure the toast read next comes from this click and not from an earlier
        // one.
        ShadowToast.reset();
        click(login, R.id.log_btn);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.login_by_num);
        // The house-number field is emptied so the number tab has nothing to send.
        type(login, R.id.house_num_tv, "");
        ShadowToast.reset();
        click(login, R.id.log_btn);
        assertEquals("请输入正确的门牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** QQ is not installed here (its sign-in reports an error) and neither is WeChat: the user stays on the login screen. */
    @Test
    public void qqAndWeChatCannotSignInHere() {
        LoginActivity login = launch();
        // Before the agreement is ticked, QQ is stopped with the same agreement toast as 登入.
        click(login, R.id.iv_login_qq);
        assertEquals("请确认是否同意示例应用网络协议", ShadowToast.getTextOfLatestToast());

        click(login, R.id.agreenIv);
        ShadowToast.reset();
        click(login, R.id.iv_login_qq);
        // Once ticked, QQ makes no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_login_weixin);
        // WeChat reports, through its toast, that it is not installed.
        assertEquals("您还没有安装微信，请先安装微信...", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesControl.getInstance().getLoginState(login));
    }

    /**
     * The text shown by the TextView with the given id.
     */
    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}
