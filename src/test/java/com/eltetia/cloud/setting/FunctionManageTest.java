package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.news.NewsMainActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.NewsMainManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.PublishNewsManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 120: the admin console's 功能 (FunctionManageActivity) → 资讯管理 → 发布: the news an administrator publishes is
 * read by every user under 资讯 (job 84); the publish form names what is missing.
 */
public class FunctionManageTest extends AppTestCase {

    @Test
    public void anAdministratorPublishesNewsThatUsersRead() {
        PublishNewsManageActivity publish = publishForm();
        type(publish, R.id.et_news_titile, "小区图书角开放");
        type(publish, R.id.et_news_content, "三号楼一层的图书角今天开放，欢迎借阅。");
        click(publish, R.id.newstype3_linear); // 今日新闻
        click(publish, R.id.btn_publish);
        waitUntil("the news kept", publish::isFinishing);

        MainActivity reader = registerAnother(newPhone(), "abc12345");
        waitUntil("the home grid", () -> find(reader.getWindow().getDecorView(), "资讯") != null);
        clickText(reader, "资讯");
        NewsMainActivity news = next(reader, NewsMainActivity.class);
        ((ViewPager) news.findViewById(R.id.vp_content)).setCurrentItem(2);
        waitUntil("the news list", () -> find(news.getWindow().getDecorView(), "小区图书角开放") != null);
    }

    @Test
    public void theNewsFormNamesWhatIsMissing() {
        PublishNewsManageActivity publish = publishForm();
        click(publish, R.id.btn_publish);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_news_titile, "这是一个超过三十个字的标题，这是一个超过三十个字的标题，太长了");
        click(publish, R.id.btn_publish);
        assertEquals("标题最多30字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_news_titile, "停水通知");
        click(publish, R.id.btn_publish);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_news_content, "明天上午九点到十二点停水。");
        click(publish, R.id.btn_publish);
        assertEquals("请选择新闻类型", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /** A user the platform makes an administrator: 更多 → 设置 → 管理 → 功能 → 资讯管理 → 发布. */
    private static PublishNewsManageActivity publishForm() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        FunctionManageActivity functions = console(main);
        click(functions, R.id.manage_rela3);
        NewsMainManageActivity news = next(functions, NewsMainManageActivity.class);
        click(news, R.id.hometitle_qita);
        return next(news, PublishNewsManageActivity.class);
    }

    /**
     * The platform makes the logged-in user an administrator (as SettingsTest does), who then opens 更多 → 设置 →
     * 管理 → 功能.
     */
    static FunctionManageActivity console(MainActivity main) {
        makeAdministrator();
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        click(settings, R.id.setting_rela10);
        InformationManageActivity manage = next(settings, InformationManageActivity.class);
        click(manage, R.id.manage_rela4);
        return next(manage, FunctionManageActivity.class);
    }

    static void makeAdministrator() {
        try {
            HttpURLConnection add = (HttpURLConnection) new URL(System.getProperty("app.server") + "/otherServer-api/addAdministrator/").openConnection();
            add.setRequestMethod("POST");
            add.setDoOutput(true);
            add.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = add.getOutputStream()) {
                out.write(("{\"userId\":" + SharedPreferencesControl.getInstance().getUserId() + ",\"levels\":2}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, add.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view that holds it. */
    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
