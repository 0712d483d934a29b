package com.eltetia.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.news.NewsDetailActivity;
import com.eltetia.cloud.ui.activity.news.NewsMainActivity;

import org.junit.Before;
import org.junit.Test;

/** Job 84: today's people / companies / news, from the home grid's 资讯. */
public class NewsJobTest extends AppTestCase {

    @Before
    public void device() {
        Screens.appTask();
    }


    @Test
    public void readTodaysNewsFromTheHomeGrid() {
        // What an admin published (job 120): one item of the news tab (type 2).
        send("POST", "activity-api/addNews/",
                "{\"title\":\"社区新闻84\",\"content\":\"今天小区开放了新的图书角\",\"newsType\":2,\"newsFormat\":0,\"commentCount\":\"3\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the home grid", () -> Screens.shows(main, "资讯"));
        Screens.clickText(main, "资讯");
        NewsMainActivity news = next(main, NewsMainActivity.class);
        ((androidx.viewpager.widget.ViewPager) news.findViewById(R.id.vp_content)).setCurrentItem(2);
        waitUntil("the news list", () -> Screens.shows(news, "社区新闻84"));
        assertTrue(Screens.shows(news, "3评"));
        Screens.clickText(news, "社区新闻84");
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        waitUntil("the article", () -> Screens.shows(detail, "今天小区开放了新的图书角"));
        assertEquals("详情", ((TextView) detail.findViewById(R.id.hometitle_name)).getText().toString());
    }
}
