package com.eltetia.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.CheckAressActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.login.ReplenishInfoActivity;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * After a first third-party login (server status 104) the home tab opens 完善资料, where the user either completes
 * a profile with a password or binds an existing house number; until then the stored state keeps the code 104.
 */
public class ReplenishInfoTest extends LoginCase {

    @Test
    public void completeProfileThenLogInWithTheNewPassword() {
        ReplenishInfoActivity info = firstQqLogin(launch(), "qq-" + newPhone(), "小明同学");
        assertEquals("小明同学", text(info, R.id.user_name_tv));
        chooseBirthday(info);
        chooseArea(info);
        type(info, R.id.regist_password_tv, "newpass1");
        click(info, R.id.log_login_btn);
        waitUntil("the login with the completed profile", () -> SharedPreferencesControl.getInstance().getstateCode(info) == 0);
        assertTrue(info.isFinishing());
        // QQ said 女 (firstQqLogin) and the sex shown was kept: the profile has sex 2 (1 男, 2 女)
        assertTrue(send("GET", "login-api/findUserInfo/" + SharedPreferencesControl.getInstance().getUserId(), null).contains("\"sex\":2"));

        // the completed account is an ordinary house-number account now
        LoginActivity login = logout();
        type(login, R.id.psw_input_tv, "newpass1");
        click(login, R.id.agreenIv);
        logIn(login);
        assertEquals(0, SharedPreferencesControl.getInstance().getstateCode(login));
    }

    @Test
    public void bindAnExistingHouseNumber() {
        registerAndLogin(newPhone(), PWD);
        String owner = SharedPreferencesControl.getInstance().getUserId();
        LoginActivity login = logout();
        String house = text(login, R.id.house_num_tv);

        ReplenishInfoActivity info = firstQqLogin(login, "qq-" + newPhone(), "小红");
        assertFalse(owner.equals(SharedPreferencesControl.getInstance().getUserId()));
        click(info, R.id.bind_weichat_view);
        chooseProvince(info, 0);
        type(info, R.id.log_door_numcheck_tv, house);
        type(info, R.id.log_pswnum_pre_tv, PWD);
        click(info, R.id.ok_btn);
        waitUntil("the login as the bound account", () -> SharedPreferencesControl.getInstance().getstateCode(info) == 0);
        assertEquals(owner, SharedPreferencesControl.getInstance().getUserId());
    }

    /** What the profile form checks, and a bind refused by the server (wrong password): the state stays 104. */
    @Test
    public void profileRulesAndRefusedBind() {
        registerAndLogin(newPhone(), PWD);
        LoginActivity login = logout();
        String house = text(login, R.id.house_num_tv);
        ReplenishInfoActivity info = firstQqLogin(login, "qq-" + newPhone(), "小");
        click(info, R.id.log_login_btn);
        assertEquals("姓名提示（2-10字，可以包含数字、中文、英文）", ShadowToast.getTextOfLatestToast());
        type(info, R.id.user_name_tv, "小明同学");
        click(info, R.id.log_login_btn);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        chooseBirthday(info);
        click(info, R.id.log_login_btn);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        chooseArea(info);
        type(info, R.id.regist_password_tv, "abcdefg");
        click(info, R.id.log_login_btn);
        assertEquals("密码提示（由6-16个数字+字母组合）", ShadowToast.getTextOfLatestToast());

        click(info, R.id.bind_weichat_view);
        click(info, R.id.ok_btn);
        assertEquals("请输入要绑定的门牌号", ShadowToast.getTextOfLatestToast());
        chooseProvince(info, 0);
        type(info, R.id.log_door_numcheck_tv, house);
        type(info, R.id.log_pswnum_pre_tv, "wrong999");
        click(info, R.id.ok_btn);
        waitUntil("the server's answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(104, SharedPreferencesControl.getInstance().getstateCode(info));
        assertFalse(info.isFinishing());
    }

    /**
     * A first QQ login. QQ is not installed here: the user taps the QQ icon and the stand-in reports an error. What
     * QQ's sign-in would have handed LoginActivity.updateUserInfo (open id, nickname, gender) is then handed to the app
     * as that method does, and the app's own RegisterPresenter logs in with it (login-api/login/2/1/{openid}/{nickname}).
     * The server answers 104 and the home tab opens 完善资料.
     */
    private static ReplenishInfoActivity firstQqLogin(LoginActivity login, String openId, String nickname) {
        click(login, R.id.agreenIv);
        click(login, R.id.iv_login_qq);
        ChatglobalDef.NIKE_NAME = nickname;
        ChatglobalDef.QQ_SEX = "女";
        SharedPreferencesControl.getInstance().savecLoginTypeAccount(openId, BaseApplication.context);
        new RegisterPresenter(login).login("2", "1", openId, nickname);
        waitUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        assertEquals(104, SharedPreferencesControl.getInstance().getstateCode(main));
        assertEquals(2, SharedPreferencesControl.getInstance().getLoginType(main));
        return next(main, ReplenishInfoActivity.class);
    }

    private static void chooseBirthday(ReplenishInfoActivity info) {
        click(info, R.id.user_birth_tv);
        View dates = popup().getContentView();
        ((WheelView) dates.findViewById(R.id.id_province)).setCurrentItem(25);
        dates.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        assertTrue(text(info, R.id.user_birth_tv).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** 地区 → 选择地区: 北京 → 东城区, handed back as the screen's result. */
    private static void chooseArea(ReplenishInfoActivity info) {
        click(info, R.id.user_area_tv);
        Intent asked = shadowOf(info).peekNextStartedActivity();
        CheckAressActivity area = next(info, CheckAressActivity.class);
        ListView list = area.findViewById(R.id.lv_check_aress);
        tap(rowAt(list, 0));
        tap(rowAt(list, 1));
        assertTrue(area.isFinishing());
        shadowOf(info).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("北京-东城区", text(info, R.id.user_area_tv));
    }

    /** 门牌号所在城市: the province prefix picked from the list (0 = 京). */
    private static void chooseProvince(ReplenishInfoActivity info, int index) {
        click(info, R.id.log_door_adcheck_tv);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView list = pick.findViewById(R.id.blend_dialog_nextview);
        tap(rowAt(list, index));
        pick.findViewById(R.id.blend_dialog_submit).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
