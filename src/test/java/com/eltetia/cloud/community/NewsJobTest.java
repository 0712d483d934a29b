/*
 * Tests, run under Robolectric, that the home grid's 资讯 entry lists the news an admin posted to
 * the server, each item under the tab of its newsType, and that the tabs fill again after the
 * screen is re-created. Each test posts its items first, then registers a new user and opens 资讯.
 * Lists fill in after the screen appears, so every check on them sits inside a waitUntil. Only the
 * fragment views of the pager are searched, so a title on another tab cannot satisfy a check.
 */
package com.eltetia.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.news.NewsDetailActivity;
import com.eltetia.cloud.ui.activity.news.NewsMainActivity;

import org.junit.Before;
import org.junit.Test;

/** Today's people / companies / news, from the home grid's 资讯. */
public class NewsJobTest extends AppTestCase {

    /**
     * Before each test the activity manager is given the app's task, because Robolectric's task
     * list starts empty.
     */
    @Before
    public void device() {
        Screens.appTask();
    }


    @Test
    public void readTodaysNewsFromTheHomeGrid() {
        // What an admin published: an item of 今日人物 (type 0) and one of 新闻 (type 2).
        send("POST", "activity-api/addNews/",
                "{\"title\":\"今日人物84\",\"content\":\"社区志愿者张阿姨\",\"newsType\":0,\"newsFormat\":0,\"commentCount\":\"1\"}");
        send("POST", "activity-api/addNews/",
                "{\"title\":\"社区新闻84\",\"content\":\"今天小区开放了新的图书角\",\"newsType\":2,\"newsFormat\":0,\"commentCount\":\"3\"}");
        // A committee's own news is the committee's, not the platform's.
        send("POST", "otherServer-api/addNews", "{\"communityId\":1,\"title\":\"居委会新闻84\",\"newsType\":0,\"noticeType\":0}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the home grid", () -> Screens.shows(main, "资讯"));
        Screens.clickText(main, "资讯");
        NewsMainActivity news = next(main, NewsMainActivity.class);
        androidx.viewpager.widget.ViewPager tabs = news.findViewById(R.id.vp_content);
        // Fragment 0 of the pager is the people tab. Only its view is searched, so a title shown
        // on another tab cannot pass.
        View people = ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        waitUntil("today's people", () -> Screens.find(people, "今日人物84") != null);
        // The type-2 item and the committee's item must both stay off this tab.
        assertNull(Screens.find(people, "社区新闻84"));
        assertNull(Screens.find(people, "居委会新闻84"));

        // Selecting tab 2 lets the pager build that fragment's view. The view can be null until
        // then, so the wait below checks for null before searching it.
        tabs.setCurrentItem(2);
        androidx.fragment.app.Fragment newsTab = ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        waitUntil("the news list", () -> newsTab.getView() != null && Screens.find(newsTab.getView(), "社区新闻84") != null);
        assertNull(Screens.find(newsTab.getView(), "今日人物84"));
        // 3评 is the posted commentCount of "社区新闻84", shown as the number followed by 评.
        assertTrue(Screens.shows(news, "3评"));
        Screens.clickText(news, "社区新闻84");
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        waitUntil("the article", () -> Screens.shows(detail, "今天小区开放了新的图书角"));
        // The detail screen's title reads 详情, whatever article is opened.
        assertEquals("详情", ((TextView) detail.findViewById(R.id.hometitle_name)).getText().toString());
    }

    /** Turning the phone re-creates the news screen; its tabs come back and list their news again. */
    @Test
    public void theNewsTabsOutliveTurningThePhone() {
        send("POST", "activity-api/addNews/",
                "{\"title\":\"今日人物84转屏\",\"content\":\"楼长李师傅\",\"newsType\":0,\"newsFormat\":0,\"commentCount\":\"0\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the home grid", () -> Screens.shows(main, "资讯"));
        Screens.clickText(main, "资讯");
        // The screen is built through an ActivityController from the intent main tried to start.
        // Only a controller can recreate it later.
        org.robolectric.android.controller.ActivityController<NewsMainActivity> news =
                org.robolectric.Robolectric.buildActivity(NewsMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitUntil("today's people", () -> Screens.shows(news.get(), "今日人物84转屏"));
        // recreate destroys the activity and builds a new one, as turning the phone does. The wait
        // calls news.get() again because the controller then holds the new instance.
        news.recreate();
        waitUntil("today's people again", () -> Screens.shows(news.get(), "今日人物84转屏"));
    }
}
