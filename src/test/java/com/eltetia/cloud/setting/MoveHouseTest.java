package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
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

/** Job 113: moving house needs the target house number with its password and this account's password. */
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

    @Test
    public void movingChecksBothPasswordsAtTheServer() throws Exception {
        JSONObject target = neighbour(newPhone(), "old12345");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.setting_rela2);
        MoveHouseActivity move = next(settings, MoveHouseActivity.class);

        click(move, R.id.btn_move);
        assertEquals("请选择搬家方式", ShadowToast.getTextOfLatestToast());
        click(move, R.id.tv_move_in);
        click(move, R.id.btn_move);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        click(move, R.id.tv_area);   // the region popup: pick the target's region
        PopupWindow regions = org.robolectric.Shadows.shadowOf(move.getApplication()).getLatestPopupWindow();
        RecyclerView list = regions.getContentView().findViewById(R.id.protype_listview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(target.getInt("proType"));
        row.itemView.findViewById(R.id.pro_type_tv).performClick();
        type(move, R.id.et_door_id, String.valueOf(target.getLong("houseNumber")));
        type(move, R.id.et_psw_to, "wrong999");
        type(move, R.id.et_psw_from, "abc12345");
        click(move, R.id.btn_move);
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(move, R.id.et_psw_to, "old12345");
        click(move, R.id.btn_move);
        waitUntil("the moved notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_title_tv) != null);
        assertEquals("搬家成功，请重新登录!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
    }
}
