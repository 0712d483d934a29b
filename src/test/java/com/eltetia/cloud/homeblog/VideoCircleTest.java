package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.LifeShowTest.publishCircleVideo;
import static com.eltetia.cloud.homeblog.LifeShowTest.publishVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMusicDetailActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.DoctorOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.JoinEntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.SceneOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/** The themed video circles, reached from the life show's menu. */
public class VideoCircleTest extends AppTestCase {

    @Test
    public void doctorsCircleShowsItsOwnVideos() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        publishVideo("周末爬山", 3);
        publishCircleVideo("秋季防感冒小知识", 14);

        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video3);
        MainDoctorActivity doctors = next(show, MainDoctorActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        RecyclerView feed = LifeShowTest.feed(doctors);
        assertNotNull(rowShowing(feed, "秋季防感冒小知识"));
        assertNull(rowShowing(feed, "周末爬山"));
    }

    /** The music of a doctor's video opens its page of videos on a phone whose fix names no city code. */
    @Test
    public void aVideosMusicOpensWhenTheFixNamesNoCity() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        publishCircleVideo("饭后散步的好处", 14);
        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video3);
        MainDoctorActivity doctors = next(show, MainDoctorActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        System.setProperty("location.citycode", ""); // the fix carries no city code
        try {
            rowShowing(LifeShowTest.feed(doctors), "饭后散步的好处").findViewById(R.id.showinfo_music).performClick();
            ShowMusicDetailActivity music = next(doctors, ShowMusicDetailActivity.class);
            waitUntil("the music's videos", () -> music.findViewById(R.id.music_xlist).isShown());
        } finally {
            System.clearProperty("location.citycode");
        }
    }

    /** The home's room picture opens the life show; its 更多 opens the menu of the other circles. */
    private static MainLifeShowActivity circlesMenu(MainActivity main) {
        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg);
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(show, R.id.type_click2);
        return show;
    }

    /** A neighbour's video post in the device's city (topic 40: today's scene). */
    private static void cityVideo(String content, int topic) {
        send("POST", "eblog-api/addBlog", "{\"userId\":987650001,\"title\":\"\",\"content\":\"" + content + "\",\"sendType\":2,"
                + "\"tag\":" + topic + ",\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0,"
                + "\"cityId\":" + System.getProperty("location.citycode", "131") + "}");
    }

    /** Today's scene, 同城: a video opened from the city's scene videos pages on through the city's scene videos alone. */
    @Test
    public void sceneSameAreaPagesOnThroughTheScene() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        cityVideo("河边散步", 1);
        for (int i = 1; i <= 13; i++) cityVideo("现场" + i, 40);

        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video1);
        TodaySceneActivity scene = next(show, TodaySceneActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        LifeShowTest.feed(scene);
        click(scene, R.id.scenetitle_2);
        waitUntil("the city's scene videos", () -> {
            RecyclerView grid = scene.findViewById(R.id.samearea_recycler);
            return grid != null && rowShowing(grid, "现场3") != null;
        });
        tap(rowShowing(scene.findViewById(R.id.samearea_recycler), "现场3")); // the 11th of the first 12
        SceneOneVideoActivity one = next(scene, SceneOneVideoActivity.class);
        RecyclerView pager = one.findViewById(R.id.mainvideo_viewpager);
        assertEquals(12, pager.getAdapter().getItemCount());
        swipe(pager, pager.getWidth() * 0.875f, pager.getHeight() / 2f, pager.getWidth() * 0.125f, pager.getHeight() / 2f); // on to the last of them, which loads the next ones
        waitUntil("the next scene videos", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter().getItemCount() > 12;
        });
        assertNotNull(rowShowing(pager, "现场1"));
        assertNull(rowShowing(pager, "河边散步"));
    }

    /** Today's scene: the 同城 tab the user chose is still the one shown when she comes back from another screen. */
    @Test
    public void sceneTabChosenStaysOnReturn() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String mine = "桥头" + newPhone();
        cityVideo(mine, 40);

        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video1);
        org.robolectric.android.controller.ActivityController<TodaySceneActivity> screen = org.robolectric.Robolectric
                .buildActivity(TodaySceneActivity.class, shadowOf(show).getNextStartedActivity()).setup();
        TodaySceneActivity scene = screen.get();
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        LifeShowTest.feed(scene);
        click(scene, R.id.scenetitle_2);
        waitUntil("the city's scene videos", () -> {
            RecyclerView grid = scene.findViewById(R.id.samearea_recycler);
            return grid != null && rowShowing(grid, mine) != null && !busy();
        });
        androidx.fragment.app.Fragment chosen = scene.getSupportFragmentManager().findFragmentById(R.id.scene_framelayout);
        screen.pause(); // another screen over it, and back
        screen.resume();
        waitUntil("the tab reloaded", () -> scene.getSupportFragmentManager().findFragmentById(R.id.scene_framelayout) != chosen);
        assertNull(scene.findViewById(R.id.mainvideo_viewpager));
        waitUntil("the city's scene videos again", () -> {
            RecyclerView grid = scene.findViewById(R.id.samearea_recycler);
            return grid != null && rowShowing(grid, mine) != null;
        });
    }

    /** A circle no one has posted to yet (entertainment: no test posts topic 39) opens on its empty first page. */
    @Test
    public void anEmptyCircleOpens() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video2);
        EntertainmentActivity circle = next(show, EntertainmentActivity.class);
        waitUntil("the first page", () -> circle.findViewById(R.id.mainvideo_viewpager) != null && !busy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ((RecyclerView) circle.findViewById(R.id.mainvideo_viewpager)).getAdapter().getItemCount());
    }

    /** 艺人加入 sent with a field missing says which one and leaves the entertainment circle open behind the form. */
    @Test
    public void anIncompleteJoinFormKeepsTheCircleOpen() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video2);
        EntertainmentActivity circle = next(show, EntertainmentActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(circle, R.id.headimg_joinentertain);
        JoinEntertainmentActivity join = next(circle, JoinEntertainmentActivity.class);
        click(join, R.id.img_agreecertify);
        click(join, R.id.btn_addcertify);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(circle.isFinishing());
    }

    /**
     * The entertainment circle opened in the morning, the day's first circle to be due a children-mode tip, and left at
     * once, before its server answers, opens no tip over the screen it left.
     */
    @Test
    public void anEntertainmentCircleLeftAtOnceOpensNoTip() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(zoneAt(3)); // 3 at night on the phone's clock: no screen gives a tip
            MainLifeShowActivity show = circlesMenu(registerAndLogin(newPhone(), "abc12345"));
            waitUntil("the life show's own replies", () -> !busy());
            shadowOf(Looper.getMainLooper()).idle();
            TimeZone.setDefault(zoneAt(10)); // then morning: the day's tip is due
            click(show, R.id.popup_video2);
            synchronized (com.eltetia.cloud.newmian.HomeCase.field(server, "store")) { // a slow network: the server answers only once the circle is left
                ActivityController<EntertainmentActivity> circle = Robolectric.buildActivity(EntertainmentActivity.class, shadowOf(show).getNextStartedActivity()).setup();
                click(circle.get(), R.id.back_btn);
                circle.pause().stop().destroy();
            }
            waitUntil("the late reply", () -> !busy());
            shadowOf(Looper.getMainLooper()).idle(); // and its handling
            assertFalse(ShadowDialog.getLatestDialog() instanceof ChildrenDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A time zone, of whole hours, in which the phone's clock now reads this hour. */
    private static TimeZone zoneAt(int hour) {
        int ahead = Math.floorMod(hour - (int) (System.currentTimeMillis() / 3_600_000 % 24) + 12, 24) - 12; // -12 to 11 hours
        return TimeZone.getTimeZone(ahead > 0 ? "Etc/GMT-" + ahead : "Etc/GMT+" + -ahead);
    }

    /** The lawyers' circle left on its 关注 tab comes back on that tab. */
    @Test
    public void theLawyersCircleComesBackOnTheTabItWasLeftOn() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video4);
        Intent opened = shadowOf(show).getNextStartedActivity();
        assertEquals(MainLawyerActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MainLawyerActivity> screen = Robolectric.buildActivity(MainLawyerActivity.class, opened).setup();
        MainLawyerActivity lawyers = screen.get();
        waitUntil("the main tab", () -> lawyers.findViewById(R.id.mainvideo_viewpager) != null && !busy());
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(lawyers, R.id.lawyertitle_2);
        waitUntil("the 关注 tab", () -> lawyers.findViewById(R.id.samearea_recycler) != null);

        screen.pause().stop().restart().start().resume(); // away to another screen and back
        waitUntil("the circle refreshed", () -> !busy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(lawyers.findViewById(R.id.samearea_recycler));
        assertNull(lawyers.findViewById(R.id.mainvideo_viewpager));
    }

    /** 屏蔽 on a followed doctor's video, opened from past the first rows of the doctors' 关注 grid, takes it out of the pager. */
    @Test
    public void aFollowedDoctorsVideoIsShieldedFromItsPager() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        long doctor = 987670000L + Long.parseLong(newPhone()) % 10000;
        for (int i = 1; i <= 4; i++) {
            send("POST", "eblog-api/addBlog", "{\"userId\":" + doctor + ",\"title\":\"\",\"content\":\"门诊" + i + "\",\"sendType\":2,\"tag\":41,"
                    + "\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0}");
        }
        send("POST", "login-api/addFollow", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId2() + ",\"followUserId\":" + doctor + "}");

        MainLifeShowActivity show = circlesMenu(main);
        click(show, R.id.popup_video3);
        MainDoctorActivity doctors = next(show, MainDoctorActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        waitUntil("the main tab", () -> doctors.findViewById(R.id.mainvideo_viewpager) != null);
        click(doctors, R.id.doctortitle_2);
        waitUntil("the followed doctor's videos", () -> {
            RecyclerView grid = doctors.findViewById(R.id.samearea_recycler);
            return grid != null && rowShowing(grid, "门诊1") != null;
        });
        tap(rowShowing(doctors.findViewById(R.id.samearea_recycler), "门诊1")); // the oldest, the 4th
        DoctorOneVideoActivity one = next(doctors, DoctorOneVideoActivity.class);
        RecyclerView pager = one.findViewById(R.id.mainvideo_viewpager);
        assertEquals(4, pager.getAdapter().getItemCount());
        rowShowing(pager, "门诊1").findViewById(R.id.videomain_rela).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.screen_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pager.getAdapter().getItemCount());
        assertNull(rowShowing(pager, "门诊1"));
    }
}
