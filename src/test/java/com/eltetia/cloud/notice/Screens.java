package com.eltetia.cloud.notice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** What the classifieds tests share: the way into the hub, and the texts a list's rows show. */
final class Screens {

    private Screens() {
    }

    /** The home tab's notice bar opens the classifieds hub (需求汇), as NewMainFragment does. */
    static NoticeDetailActivity hub(MainActivity main) {
        AppTestCase.waitUntil("the home tab", () -> main.findViewById(R.id.noticemain_rela) != null);
        AppTestCase.click(main, R.id.noticemain_rela);
        return AppTestCase.next(main, NoticeDetailActivity.class);
    }

    /** 设置 → 退出登录, then 新用户注册 → 手机号注册 for a second neighbour on the same phone. Returns the main screen. */
    static MainActivity registerAnother(String phone) {
        com.eltetia.cloud.ui.activity.setting.SettingActivity setting =
                org.robolectric.Robolectric.buildActivity(com.eltetia.cloud.ui.activity.setting.SettingActivity.class).setup().get();
        AppTestCase.click(setting, R.id.log_out);
        AppTestCase.waitUntil("the login screen after logging out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        com.eltetia.cloud.ui.activity.login.LoginActivity login =
                AppTestCase.next(setting, com.eltetia.cloud.ui.activity.login.LoginActivity.class);
        AppTestCase.click(login, R.id.log_new_register_btn);
        com.eltetia.cloud.ui.activity.login.RegistByDoorActivity door =
                AppTestCase.next(login, com.eltetia.cloud.ui.activity.login.RegistByDoorActivity.class);
        AppTestCase.click(door, R.id.hometitle_right);
        com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity screen =
                AppTestCase.next(door, com.eltetia.cloud.ui.activity.login.RegistByPhoneActivity.class);
        AppTestCase.type(screen, R.id.regist_phone_num_et, phone);
        AppTestCase.click(screen, R.id.regist_check_code_btn);
        String[] code = new String[1];
        AppTestCase.waitUntil("the SMS code", () -> {
            try {
                code[0] = AppTestCase.inbox(phone);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        AppTestCase.type(screen, R.id.regist_phone_code_et, code[0]);
        AppTestCase.type(screen, R.id.regist_phone_psw_et, "abc12345");
        AppTestCase.click(screen, R.id.regist_phone_agreen_im);
        AppTestCase.click(screen, R.id.regist_btn);
        AppTestCase.waitUntil("the main screen after registering", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return AppTestCase.next(screen, MainActivity.class);
    }

    /** Picks one of the hub's category tabs (R.array.notice_zhuye_btn). */
    static void tab(NoticeDetailActivity hub, int position) {
        ((TabLayout) hub.findViewById(R.id.tv_sort_txt)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts an "other" notice from the hub's 其他 tab, as a user does, and returns that tab's list screen. */
    static OtherNoticeDetailActivity postOther(NoticeDetailActivity hub, String title, String content) {
        tab(hub, 9);
        OtherNoticeDetailActivity list = AppTestCase.next(hub, OtherNoticeDetailActivity.class);
        AppTestCase.click(list, R.id.publish_notice);
        OtherNoticePublishActivity publish = AppTestCase.next(list, OtherNoticePublishActivity.class);
        AppTestCase.type(publish, R.id.et_other_titile, title);
        AppTestCase.type(publish, R.id.et_other_content, content);
        AppTestCase.click(publish, R.id.btn_other_publish);
        AppTestCase.waitUntil("the publish answer", publish::isFinishing);
        shadowOf(list).receiveResult(publish.getIntent(), 0, null);
        return list;
    }

    /** A photo on the phone, as the gallery would hand its path to the app's picture screen. */
    static String photo() {
        try {
            java.io.File f = java.io.File.createTempFile("photo", ".jpg");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every row the list's own adapter binds, each row's texts joined by '|'. */
    static List<String> rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(a.getView(i, null, list), b);
            out.add(b.toString());
        }
        return out;
    }

    /** The texts of every item a RecyclerView's own adapter binds. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> items(androidx.recyclerview.widget.RecyclerView list) {
        androidx.recyclerview.widget.RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(texts(h.itemView));
        }
        return out;
    }

    /** The popup window shown last (pickers, menus). */
    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Whether some row of the list shows the text. */
    static boolean shows(AdapterView<?> list, String text) {
        for (String r : rows(list)) {
            if (r.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        texts(v, b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), b);
            }
        }
    }
}
