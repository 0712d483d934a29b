package com.eltetia.cloud.community;

import static com.eltetia.cloud.community.CommunityJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import android.content.Intent;

import com.eltetia.cloud.ui.activity.epidemicsituation.ESAwardDetailActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESAwardsActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelDetailActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelListActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESPublishActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.MainESActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 82 and 83: the epidemic page of the More tab (疫情) and its campaign-award contest. */
@Config(qualifiers = "w360dp-h1600dp")
public class EpidemicJobTest extends AppTestCase {

    @Before
    public void device() {
        Screens.appTask();
    }

    private static MainESActivity epidemicPage() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_epidemic);
        return next(main, MainESActivity.class);
    }

    /** A text of n characters. */
    private static String words(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append("我们小区的志愿者每天为独居老人送菜，");
        }
        return b.substring(0, n);
    }

    @Test
    public void recordWhatIAmDoingInTheEpidemic() {
        MainESActivity es = epidemicPage();
        type(es, R.id.ed_sedoing, "在家办公，帮邻居代购");
        click(es, R.id.esdoing_comfire);
        waitUntil("my status shown", () -> text(es, R.id.tv_doingcontent).equals("在家办公，帮邻居代购"));
        assertTrue(es.findViewById(R.id.tv_doingcontent).isShown());

        MainESActivity again = org.robolectric.Robolectric.buildActivity(MainESActivity.class).setup().get();
        waitUntil("my status kept", () -> text(again, R.id.tv_doingcontent).equals("在家办公，帮邻居代购"));
    }

    @Test
    public void myStatusHasAtMost140Characters() {
        MainESActivity es = epidemicPage();
        type(es, R.id.ed_sedoing, words(141));
        click(es, R.id.esdoing_comfire);
        assertEquals("最多140字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishACampaignWorkThatAwaitsReview() {
        MainESActivity es = epidemicPage();
        click(es, R.id.es_openaction);
        ESAwardsActivity awards = next(es, ESAwardsActivity.class);
        click(awards, R.id.es_publishbtn);
        ESPublishActivity publish = next(awards, ESPublishActivity.class);
        type(publish, R.id.et_sendblog_titile, "抗疫日记");
        type(publish, R.id.et_sendblog_content, words(69));
        click(publish, R.id.hometitle_qita);
        assertEquals("您发布的内容字数需要在70-10000字之间", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_sendblog_content, words(80));
        click(publish, R.id.hometitle_qita);
        waitUntil("the work published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        ESAwardsActivity mine = next(publish, ESAwardsActivity.class);
        waitUntil("my work listed", () -> Screens.shows(mine, "抗疫日记"));
        assertTrue(Screens.shows(mine, "待审核"));

        // Until an admin reviews it there is no fee to draw.
        Screens.clickText(mine, "抗疫日记");
        ESAwardDetailActivity detail = next(mine, ESAwardDetailActivity.class);
        waitUntil("the work's state", () -> text(detail, R.id.auditing_text).equals("待审核"));
        assertTrue(detail.findViewById(R.id.auditing_text).isShown());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.es_getmoney_btn).getVisibility());
    }

    /** The date picker's popup confirmed on the date it shows. */
    private static void pickDate(android.app.Activity screen, int field) {
        click(screen, field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** The place picker (LocationGetActivity) answers with a place, as it does with result 20. */
    private static void pickPlace(android.app.Activity screen, int field, String name, String lat, String lon) {
        click(screen, field);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, 20, new Intent().putExtra("latLng", name + "@" + name + "@" + lat + "@" + lon)
                .putExtra("adressName", name));
    }

    @Test
    public void recordATripOfMyTravelTrajectory() {
        MainESActivity es = epidemicPage();
        click(es, R.id.mymove_map_img);
        EsTravelActivity travel = next(es, EsTravelActivity.class);
        click(travel, R.id.add_btn);
        EsTravelDetailActivity trip = next(travel, EsTravelDetailActivity.class);
        click(trip, R.id.commit_btn);
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        pickDate(trip, R.id.start_time);
        pickPlace(trip, R.id.start_city, "北京", "39.90", "116.40");
        pickDate(trip, R.id.end_time);
        pickPlace(trip, R.id.end_city, "上海", "31.23", "121.47");
        click(trip, R.id.travel_type);
        android.widget.ListView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview);
        vehicles.performItemClick(vehicles.getChildAt(0), 0, 0);
        type(trip, R.id.car_name, "G101");
        click(trip, R.id.commit_btn);
        waitUntil("the trip saved", trip::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        click(travel, R.id.manage_btn);
        EsTravelListActivity trips = next(travel, EsTravelListActivity.class);
        waitUntil("my trips", () -> Screens.shows(trips, "北京-上海"));
        assertTrue(Screens.shows(trips, "车次:G101"));
        assertTrue(Screens.shows(trips, "交通工具:火车"));
    }
}
