package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The life show's recommended video feed shows a video post, which a viewer likes. */
public class LifeShowTest extends AppTestCase {

    /** A file as the recorder leaves it (a clip, or its cover). */
    static String recorded(String suffix) {
        try {
            File f = File.createTempFile("clip", suffix);
            Files.write(f.toPath(), ("clip " + System.nanoTime()).getBytes());
            return f.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A video post through the publish screen as the life show opens it once a clip is recorded (MainShowFragment's
     * receiver: ispublishshow, istagshow, videoPath, vedioImagePath); cover and clip go up to Qiniu first.
     */
    public static void publishVideo(String content, int topic) {
        Intent intent = new Intent().putExtra("ispublishshow", true).putExtra("istagshow", true)
                .putExtra("videoPath", recorded(".mp4")).putExtra("vedioImagePath", recorded(".jpg"));
        PublishBlogActivity publish = Robolectric.buildActivity(PublishBlogActivity.class, intent).setup().get();
        GridView topics = publish.findViewById(R.id.gv_sendblog_topic);
        tap(rowAt(topics, topic));
        publish(publish, content);
    }

    /** A video post from a themed circle (its receiver passes addvideotype, which presets the circle's topic). */
    static void publishCircleVideo(String content, int addvideotype) {
        Intent intent = new Intent().putExtra("ispublishshow", true).putExtra("addvideotype", addvideotype)
                .putExtra("videoPath", recorded(".mp4")).putExtra("vedioImagePath", recorded(".jpg"));
        publish(Robolectric.buildActivity(PublishBlogActivity.class, intent).setup().get(), content);
    }

    private static void publish(PublishBlogActivity publish, String content) {
        type(publish, R.id.et_sendblog_content, content);
        click(publish, R.id.hometitle_qita);
        waitUntil("the clip uploaded and posted", publish::isFinishing);
    }

    /** The video feed of a feed screen, once its fragment is in and the first page has come. */
    static RecyclerView feed(android.app.Activity screen) {
        waitUntil("the video feed", () -> {
            RecyclerView f = screen.findViewById(R.id.mainvideo_viewpager);
            return f != null && f.getAdapter() != null && f.getAdapter().getItemCount() > 0;
        });
        return screen.findViewById(R.id.mainvideo_viewpager);
    }

    @Test
    public void recommendedFeedShowsTheVideoAndTakesALike() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        publishVideo("傍晚的江边", 1);

        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the daily children-mode tip
        RecyclerView feed = feed(show);
        View row = rowShowing(feed, "傍晚的江边");
        assertNotNull("the feed shows my video", row);
        TextView likes = row.findViewById(R.id.tv_tab_like);
        assertEquals("0", likes.getText().toString());
        assertTrue("the like column shows over the video", row.findViewById(R.id.tv_tablike_linear).isShown()
                && row.findViewById(R.id.tv_tablike_linear).getHeight() > 0);
        row.findViewById(R.id.tv_tablike_linear).performClick();
        waitUntil("the like", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View r = rowShowing(feed, "傍晚的江边");
            return r != null && ((TextView) r.findViewById(R.id.tv_tab_like)).getText().toString().equals("1");
        });

        // the like is kept: the feed opened again shows it
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity again = next(main, MainLifeShowActivity.class);
        RecyclerView feed2 = feed(again);
        waitUntil("the server's copy", () -> rowWhere(feed2, r -> shownText(r, "傍晚的江边"::contentEquals) != null
                && ((TextView) r.findViewById(R.id.tv_tab_like)).getText().toString().equals("1")) != null);
    }

    /** 评论: after a reply to a comment, the next text sent from the same box is a comment of the video, not another reply. */
    @Test
    public void aCommentSentAfterAReplyIsACommentOfItsOwn() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        publishVideo("雨后的小巷", 1);

        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the daily children-mode tip
        rowShowing(feed(show), "雨后的小巷").findViewById(R.id.tv_tab_massega).performClick();
        View comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView box = comments.findViewById(R.id.chat_editmessage);
        View send = comments.findViewById(R.id.btn_homeblog_details_comment_send);
        ListView list = comments.findViewById(R.id.showmsg_xlist);

        box.setText("第一条");
        send.performClick();
        waitUntil("my comment", () -> comment(list, "第一条") != null);
        comment(list, "第一条").findViewById(R.id.blogdetail_msg).performClick(); // 回复
        box.setText("回复第一条");
        send.performClick();
        waitUntil("the reply under it", () -> comment(list, "第一条") != null && comment(list, "第一条").findViewById(R.id.reply_rela).isShown());
        box.setText("第二条");
        send.performClick();
        waitUntil("the second comment in the list", () -> comment(list, "第二条") != null);
    }

    /** The shown row of the comment list (not of a reply list within it) whose text is this. */
    private static View comment(ListView list, String text) {
        return rowWhere(list, r -> r.getParent() == list && r.findViewById(R.id.blogdetail_msgcontent) != null
                && text.equals(((TextView) r.findViewById(R.id.blogdetail_msgcontent)).getText().toString()));
    }

    @Test
    public void myWorksStayOpenOnAVolumeKeyAndCloseOnBack() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the daily children-mode tip
        click(show, R.id.headimg_right); // my works
        MyLiftShowVideoActivity works = next(show, MyLiftShowVideoActivity.class);
        works.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        works.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("a volume key leaves the screen open", works.isFinishing());
        works.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back closes it", works.isFinishing());
    }

    /** 同城, pulled down to refresh after a neighbour deleted one of its videos: the others show, the deleted one is gone. */
    @Test
    public void theCityFeedRefreshedLosesADeletedVideo() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String city = "9" + newPhone().substring(8), mark = "巷口" + city + "-"; // a city of this test alone
        System.setProperty("location.citycode", city);
        try {
            String[] ids = new String[4];
            for (int i = 1; i <= 3; i++) {
                ids[i] = JsonParser.parseString(send("POST", "eblog-api/addBlog", "{\"userId\":987650001,\"title\":\"\",\"content\":\"" + mark + i
                        + "\",\"sendType\":2,\"tag\":1,\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0,"
                        + "\"cityId\":" + city + "}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            }
            MainLifeShowActivity show = cityTab(main);
            waitUntil("the city's videos", () -> {
                RecyclerView grid = show.findViewById(R.id.samearea_recycler);
                return grid != null && rowShowing(grid, mark + 1) != null && rowShowing(grid, mark + 2) != null;
            });
            RecyclerView grid = show.findViewById(R.id.samearea_recycler);
            send("DELETE", "eblog-api/delBlog/987650001/" + ids[2], null);
            // pulled down at the top: the pull as the list reports it to the tab (its own touch handling does not find its top here)
            ((com.eltetia.cloud.view.xRecyclerView.XRecycleView.OnRefreshAndLoadMoreListener)
                    show.getSupportFragmentManager().findFragmentById(R.id.show_framelayout)).onRefresh();
            waitUntil("the refreshed videos", () -> !busy() && rowShowing(grid, mark + 2) == null);
            assertNotNull(rowShowing(grid, mark + 1));
            assertNotNull(rowShowing(grid, mark + 3));
        } finally {
            System.clearProperty("location.citycode");
        }
    }

    /** 同城 on a phone whose fix names no city code opens on the videos it finds. */
    @Test
    public void theCityFeedOpensWhenTheFixNamesNoCity() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        send("POST", "eblog-api/addBlog", "{\"userId\":987650001,\"title\":\"\",\"content\":\"巷口的猫\",\"sendType\":2,\"tag\":1,"
                + "\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0,\"cityId\":131}");
        System.setProperty("location.citycode", ""); // the fix carries no city code
        try {
            MainLifeShowActivity show = cityTab(main);
            waitUntil("the city tab's videos", () -> {
                RecyclerView grid = show.findViewById(R.id.samearea_recycler);
                return grid != null && rowWhere(grid, row -> row.findViewById(R.id.showimg_item) != null) != null;
            });
        } finally {
            System.clearProperty("location.citycode");
        }
    }

    /** The life show opened from the home's room picture, on its 同城 tab. */
    private static MainLifeShowActivity cityTab(MainActivity main) {
        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the daily children-mode tip
        feed(show);
        click(show, R.id.showtitle_2);
        return show;
    }
}
