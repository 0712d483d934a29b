package com.eltetia.cloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.fragment.YX_HomeStepFragment;
import com.eltetia.cloud.utils.PermissionUtils;

import java.time.Duration;
import java.time.Instant;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 户外 tab — a location fix, the life-show videos near me, a like and a follow. */
public class OutdoorTest extends HomeJobCase {

    @Test
    public void browseANeighboursLifeShowLikeAndFollow() throws InterruptedException {
        // by day (6:00-22:00 on the device's clock) a location fix reloads the feed: the device's time zone reads noon
        Time utc = new Time("UTC");
        utc.setToNow();
        TimeZone zone = TimeZone.getDefault();
        int east = 12 - utc.hour;
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (east > 0 ? "-" + east : east < 0 ? "+" + -east : "")));
        try {
            browse();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void browse() throws InterruptedException {
        // a neighbour's phone has posted a life-show video (生活秀)
        registerAndLogin(newPhone(), PWD);
        long neighbour = SharedPreferencesControl.getInstance().getUserId2();
        long blog = neighbourPosts("楼下的樱花开了");
        MainActivity main = registerFrom(logout(), newPhone());
        long me = SharedPreferencesControl.getInstance().getUserId2();
        RecyclerView shows = openOutdoor(main);
        TextView place = main.findViewById(R.id.yx_location);
        assertEquals("天安门", place.getText().toString());
        float left = place.getTotalPaddingLeft() + place.getLayout().getLineLeft(0) - place.getScrollX(); // where the name is drawn
        assertTrue("天安门 drawn within its box", left >= 0 && left + place.getLayout().getLineWidth(0) <= place.getWidth());
        View show = shown(shows, "楼下的樱花开了");
        assertEquals("楼下的樱花开了", ((TextView) show.findViewById(R.id.showinfo_content)).getText().toString());

        // the next location fix (200 ms on), the earlier fixes' replies all in, reloads the feed once: the post is one card;
        // two fixes 200 ms apart, the second's reload clearing the feed before the first's page comes: still one card
        for (int fixes = 1; fixes <= 2; fixes++) {
            Thread.sleep(1000);
            settled(shows);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 * fixes));
            Thread.sleep(500);
            settled(shows);
            int cards = 0;
            for (int i = 0; i < shows.getAdapter().getItemCount(); i++) {
                if ("楼下的樱花开了".contentEquals(((TextView) rowAt(shows, i).findViewById(R.id.showinfo_content)).getText())) cards++;
            }
            assertEquals(fixes + " fix(es)", 1, cards);
        }

        // 点赞: kept by the server and counted on the post
        settled(shows);
        show = shown(shows, "楼下的樱花开了");
        show.findViewById(R.id.tv_tablike_linear).performClick();
        whileClockStands("the like", () -> likes(blog) == 1);

        // the feed reloads at the next location fix: the card still shows my like, and a second tap takes it back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settled(shows);
        show = shown(shows, "楼下的樱花开了");
        assertEquals(R.mipmap.sh_btn_1170, HomeTest.imageOf(show.findViewById(R.id.showlike_imgs)));
        show.findViewById(R.id.tv_tablike_linear).performClick();
        whileClockStands("the like taken back", () -> likes(blog) == 0);

        // ⋯ → 关注
        morePanel(shows, "楼下的樱花开了");
        View follow = panelItem(2);
        assertEquals("加关注", ((TextView) follow.findViewById(R.id.item_showvptext)).getText().toString());
        follow.performClick();
        whileClockStands("the follow", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Server.get("login-api/findFollowCounts/" + me).contains("\"followCounts\":1"));
        assertTrue(Server.get("login-api/findFollowCounts/" + neighbour).contains("\"fansCounts\":1"));
    }

    /**
     * Declining the location explanation keeps the user on the home tab (and asks again next time); following the
     * same user again is refused by the panel.
     */
    @Test
    public void outdoorRules() {
        registerAndLogin(newPhone(), PWD);
        long neighbour = SharedPreferencesControl.getInstance().getUserId2();
        neighbourPosts("雨后的小区");
        MainActivity main = registerFrom(logout(), newPhone());

        click(main, R.id.tv_tab_outdoor);
        waitUntil("the location explanation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("访问地址位置信息权限说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.homestep_hint)).getText().toString());
        TextView why = ShadowDialog.getLatestDialog().findViewById(R.id.txt_autoupdate_text);
        assertTrue(why.isShown() && why.getText().toString().startsWith("家门口功能将获取您的地理位置信息权限"));
        ShadowDialog.getLatestDialog().findViewById(R.id.home_no).performClick();
        assertTrue(HomeTest.home(main).isVisible());

        RecyclerView shows = openOutdoor(main);
        for (String shown : new String[]{"加关注", "已关注"}) {
            morePanel(shows, "雨后的小区");
            View follow = panelItem(2);
            assertEquals(shown, ((TextView) follow.findViewById(R.id.item_showvptext)).getText().toString());
            ShadowToast.reset();
            follow.performClick();
            whileClockStands("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertTrue(Server.get("login-api/findFollowCounts/" + neighbour).contains("\"fansCounts\":1"));
    }

    /**
     * A location fix's reload leaves the feed's rows in until its page comes: 串门 in a video's ⋯ panel, tapped
     * meanwhile, opens the poster's house.
     */
    @Test
    public void visitFromThePanelWhileTheFeedReloads() {
        registerAndLogin(newPhone(), PWD);
        long neighbour = SharedPreferencesControl.getInstance().getUserId2();
        neighbourPosts("河边的柳树");
        MainActivity main = registerFrom(logout(), newPhone());
        morePanel(openOutdoor(main), "河边的柳树");
        View visit = panelItem(1);
        assertEquals("串门", ((TextView) visit.findViewById(R.id.item_showvptext)).getText().toString());
        // the next fix's position is answered (the presenter calls updatePos): the feed reloads, its page not yet in
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YX_HomeStepFragment) ((YX_HomeStepFragment) f).updatePos();
        }
        visit.performClick();
        assertEquals(neighbour, next(main, NewOtherHouseActivity.class).getIntent().getLongExtra("userID", 0));
    }

    /** After deleting one's own video (⋯ → 删除 → 确定), ⋯ on another card still opens its panel. */
    @Test
    public void deleteOwnVideoThenMoreOnAnother() {
        registerAndLogin(newPhone(), PWD);
        neighbourPosts("街角的面包店");
        MainActivity main = registerFrom(logout(), newPhone());
        neighbourPosts("我家的小猫"); // posted by me
        RecyclerView shows = openOutdoor(main);
        settled(shows);
        shown(shows, "我家的小猫").findViewById(R.id.user_morechooce).performClick();
        whileClockStands("my video's panel", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.blogdele_linear).isShown();
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.blogdele_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();
        whileClockStands("the deletion", () -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
        morePanel(shows, "街角的面包店");
    }

    /** ⋯ on the feed's card of that text: the panel, once the poster's friend and follow state has come. */
    static void morePanel(RecyclerView shows, String text) {
        settled(shows);
        shown(shows, text).findViewById(R.id.user_morechooce).performClick();
        whileClockStands("the more panel", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.blogshow_viewpager) != null;
        });
    }

    /** The likes the server counts on that post, as the outdoor feed lists it. */
    static long likes(long blog) {
        String feed = Server.get("eblog-api/findBlogVideoList/0/6/null/0/0/0/1/100000");
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(feed).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            com.google.gson.JsonObject post = e.getAsJsonObject();
            if (post.get("id").getAsLong() == blog) {
                return post.has("likeCount") ? post.get("likeCount").getAsLong() : 0;
            }
        }
        throw new AssertionError("no post " + blog);
    }

    /** What the logged-in neighbour's phone posts: a life-show video with this text. Returns the post's id. */
    static long neighbourPosts(String text) {
        long neighbour = SharedPreferencesControl.getInstance().getUserId2();
        String token = SharedPreferencesControl.getInstance().getToekn(BaseApplication.context);
        String posted = Server.post("eblog-api/addBlog", token, "{\"userId\":" + neighbour + ",\"title\":\"\",\"content\":\"" + text + "\","
                + "\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"sendType\":2,\"anonymousType\":0,"
                + "\"position\":\"北京市东城区\",\"cityId\":1}");
        return Long.parseLong(Server.field(posted, "infoId"));
    }

    /** An entry of the ⋯ panel's first page (加好友, 串门, 加关注, 举报, 屏蔽, ...), as the panel lays it out on the screen. */
    static View panelItem(int index) {
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pages = panel.findViewById(R.id.blogshow_viewpager);
        GridView grid = pages.getChildAt(0).findViewById(R.id.item_vpgrid);
        View item = grid.getChildAt(index - grid.getFirstVisiblePosition());
        assertTrue("the panel shows its entry " + index, item != null && item.isShown() && item.getHeight() > 0);
        return item;
    }

    /**
     * 户外: the app explains why it wants the location and the user agrees (and lets the system grant it); the tab's
     * location fix posts the user's position and loads the life-show videos near it.
     */
    static RecyclerView openOutdoor(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(main, R.id.tv_tab_outdoor);
        waitUntil("the outdoor tab's videos", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) {
                d.findViewById(R.id.home_yes).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            View list = main.findViewById(R.id.homestep_rela);
            return list != null && list.getVisibility() == View.VISIBLE;
        });
        RecyclerView shows = main.findViewById(R.id.homestep_recycle);
        settled(shows);
        return shows;
    }

    /**
     * Every location fix (one about each 200 ms of the device's clock) posts the position and reloads the feed. This
     * runs the main looper with the clock standing (so no new fix comes due) until the feed has stayed filled, and the
     * clock unmoved, for a second.
     */
    static void settled(RecyclerView shows) {
        long[] since = new long[1];
        long[] clock = {SystemClock.uptimeMillis()};
        whileClockStands("the feed to settle", () -> {
            // a background thread of the app that sleeps moves the device's clock too: then start over
            if (shows.getAdapter().getItemCount() == 0 || SystemClock.uptimeMillis() != clock[0]) {
                since[0] = 0;
                clock[0] = SystemClock.uptimeMillis();
            } else if (since[0] == 0) {
                since[0] = Instant.now().toEpochMilli();
            }
            return since[0] > 0 && Instant.now().toEpochMilli() - since[0] > 1000;
        });
    }

    /** Runs the main looper, the device's clock standing (no timer or location fix comes due), until done holds. */
    static void whileClockStands(String what, BooleanSupplier done) {
        long end = Instant.now().toEpochMilli() + 20_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Instant.now().toEpochMilli() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.onSpinWait();
        }
    }

    /** The feed's row that shows the text where the screen lays the feed out. */
    static View shown(RecyclerView list, String text) {
        View[] row = new View[1];
        whileClockStands("the video " + text, () -> (row[0] = rowShowing(list, text)) != null);
        return row[0];
    }
}
