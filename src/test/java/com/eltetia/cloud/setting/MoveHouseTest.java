package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.MoveHouseActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.utils.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Moving house needs the target house number with its password and this account's password; it moves this
 * account to that number, or merges it into that account.
 */
public class MoveHouseTest extends AppTestCase {

    /** Another person's account, registered at the server as their own phone would: returns {proType, houseNumber}. */
    private static JSONObject neighbour(String phone, String password) throws Exception {
        call("GET", "login-api/createCodeNew/1/" + phone, null);
        return new JSONObject(call("POST", "login-api/registerByPhoneNew/", new JSONObject()
                .put("phone", phone).put("password", MD5.Md5(password)).put("code", inbox(phone)).toString()))
                .getJSONObject("data");
    }

    private static String call(String verb, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + path).openConnection();
        c.setRequestMethod(verb);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 搬入: with the target number's password and its own, this account moves to the target's number; it logs in there
     * with its own password, and its old number is free.
     */
    @Test
    public void movingInTakesTheTargetNumber() throws Exception {
        JSONObject target = neighbour(newPhone(), "old12345");
        MoveHouseActivity move = moveHouse(registerAndLogin(newPhone(), "abc12345"));
        String me = SharedPreferencesControl.getInstance().getUserId();
        long oldNumber = SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber();

        click(move, R.id.btn_move);
        assertEquals("请选择搬家方式", ShadowToast.getTextOfLatestToast());
        click(move, R.id.tv_move_in);
        click(move, R.id.btn_move);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        fill(move, target, "wrong999");
        click(move, R.id.btn_move);
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(move, R.id.et_psw_to, "old12345");
        logIn(moved(move), R.id.login_by_num, String.valueOf(target.getLong("houseNumber")), "abc12345");
        assertEquals(me, SharedPreferencesControl.getInstance().getUserId());

        LoginActivity again = logout();
        click(again, R.id.login_by_num);
        type(again, R.id.house_num_tv, String.valueOf(oldNumber));
        type(again, R.id.psw_input_tv, "abc12345");
        click(again, R.id.agreenIv);
        click(again, R.id.log_btn);
        waitUntil("the old number refused", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 合并: this account goes into the target account, whose password its phone then logs in with. */
    @Test
    public void mergingHandsThePhoneToTheTargetAccount() throws Exception {
        JSONObject target = neighbour(newPhone(), "old12345");
        String phone = newPhone();
        MoveHouseActivity move = moveHouse(registerAndLogin(phone, "abc12345"));
        click(move, R.id.tv_move_out);
        fill(move, target, "old12345");
        logIn(moved(move), R.id.login_by_phone, phone, "old12345");
        assertEquals(target.getString("myId"), SharedPreferencesControl.getInstance().getUserId());
    }

    /** 更多 → 设置 → 搬家, once the home info (the current number) is loaded. */
    private static MoveHouseActivity moveHouse(MainActivity main) {
        waitUntil("the home info", () -> SharedPreferencesControl.getInstance().getmainhomeBean() != null
                && SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber() > 0);
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.setting_rela2);
        return next(settings, MoveHouseActivity.class);
    }

    /** The target's region from the region popup, its number, its password and this account's. */
    private static void fill(MoveHouseActivity move, JSONObject target, String targetPassword) throws Exception {
        click(move, R.id.tv_area);
        PopupWindow regions = shadowOf(move.getApplication()).getLatestPopupWindow();
        RecyclerView list = regions.getContentView().findViewById(R.id.protype_listview);
        String region = move.getResources().getStringArray(R.array.area_pro)[target.getInt("proType")];
        View row = rowShowing(list, region);
        assertNotNull("the popup shows " + region, row);
        row.findViewById(R.id.pro_type_tv).performClick();
        type(move, R.id.et_door_id, String.valueOf(target.getLong("houseNumber")));
        type(move, R.id.et_psw_to, targetPassword);
        type(move, R.id.et_psw_from, "abc12345");
    }

    /** 搬家 → "搬家成功，请重新登录!" → its button: the login screen. */
    private static LoginActivity moved(MoveHouseActivity move) {
        click(move, R.id.btn_move);
        waitUntil("the moved notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_title_tv) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("搬家成功，请重新登录!", ((TextView) notice.findViewById(R.id.dialog_title_tv)).getText().toString());
        notice.findViewById(R.id.dialog_commit).performClick();
        return next(move, LoginActivity.class);
    }

    /** The login screen's tab (门牌号 or 手机), the account and password, 登入: the main screen. */
    private static void logIn(LoginActivity login, int tab, String account, String password) {
        click(login, tab);
        type(login, tab == R.id.login_by_num ? R.id.house_num_tv : R.id.phone_input_tv, account);
        type(login, R.id.psw_input_tv, password);
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }
}
