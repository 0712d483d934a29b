package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeCollectAndScanActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePageActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticePublishMarriageActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Marriage notices and how well one matches mine. Nothing in this version of the app opens 婚恋交友 (the hub has no such tab),
 * so the page is built as a screen without extras; a notice also opens from the hub's 精选.
 */
public class MarriageTest extends AppTestCase {

    private static NoticeMarriagePageActivity page() {
        return Robolectric.buildActivity(NoticeMarriagePageActivity.class).setup().get();
    }

    private static NoticePublishMarriageActivity publishScreen(NoticeMarriagePageActivity page) {
        click(page, R.id.tv_publish_marry);
        waitUntil("the published-before check", () -> shadowOf(page).peekNextStartedActivity() != null);
        return next(page, NoticePublishMarriageActivity.class);
    }

    /** One of the condition wheels (年龄, 性别 …): the user turns it to the item and confirms. */
    private static void pick(NoticePublishMarriageActivity publish, int row, int item) {
        click(publish, row);
        View wheel = Screens.popup().getContentView();
        ((WheelView) wheel.findViewById(R.id.search_degrees_populistview)).setCurrentItem(item);
        wheel.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
    }

    /** Publishes a notice with these wheel items for 年龄, 性别, 身高, 学历, 婚姻, 收入 and 北京's 东城区 as its region. */
    private static NoticePublishSucceedActivity publish(int[] items, String title) {
        NoticePublishMarriageActivity publish = publishScreen(page());
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6};
        for (int i = 0; i < rows.length; i++) {
            pick(publish, rows[i], items[i]);
        }
        click(publish, R.id.rl_area);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(publish, R.id.iv_add_img);
        Intent toPictures = shadowOf(publish).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screens.photo());
        shadowOf(publish).receiveResult(toPictures, PictureAddActivity.IMGADD_BACK, new Intent()
                .putStringArrayListExtra("finishaddlist", picked).putStringArrayListExtra("imgurl", picked)
                .putStringArrayListExtra("deleurl", new ArrayList<>()));
        type(publish, R.id.et_sendblog_titile, title);
        type(publish, R.id.et_sendblog_content, "爱好爬山和读书，想认识踏实的你");
        click(publish, R.id.btn_notice_publish);
        waitUntil("the photo upload and the publish answer", publish::isFinishing);
        return next(publish, NoticePublishSucceedActivity.class);
    }

    @Test
    public void aNoticeShowsHowItMatchesMineAndOnlyOneIsAllowed() {
        registerAndLogin(newPhone(), "abc12345");
        String hers = "晴天" + System.nanoTime() % 10000;
        publish(new int[]{2, 1, 4, 3, 1, 2}, hers);            // she seeks a man of 26-35, 170-180cm, 大专, 未婚, 3000-5000元
        registerAnother(newPhone(), "abc12345");
        publish(new int[]{2, 2, 3, 3, 1, 5}, "阿杰");           // he seeks a woman of 26-35, 160-170cm, 大专, 未婚, 12000元以上

        NoticeMarriagePageActivity again = page();
        ListView list = again.findViewById(R.id.xlv_notice_marriage);
        waitUntil("the listed notice", () -> Screens.shows(list, hers));
        int row = 0;
        while (!Screens.rows(list).get(row).contains(hers)) row++;
        rowAt(list, row).findViewById(R.id.ll_parent).performClick();
        NoticeMarriagePersonInfoActivity info = next(again, NoticeMarriagePersonInfoActivity.class);
        TextView match = info.findViewById(R.id.tv_match);
        waitUntil("her notice", () -> match.getText().toString().endsWith("%"));
        // Sexes sought differ; age, education, marriage and city alike; height and income not: 5 of 7 wishes.
        assertEquals("匹配度" + Math.round(5 * 100f / 7) + "%", match.getText().toString());

        click(again, R.id.tv_publish_marry);
        waitUntil("the published-before check", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您已发布过婚恋交友的公告，您需要修改之前的公告信息吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content)).getText().toString());
        assertFalse(again.isFinishing());
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));   // a neighbour without a notice of his own
        Screens.tab(hub, 0);
        ListView featured = hub.findViewById(R.id.notice_listview);
        waitUntil("her notice in 精选", () -> Screens.shows(featured, hers));
        tap(rowShowing(featured, hers));
        NoticeMarriagePersonInfoActivity herPage = next(hub, NoticeMarriagePersonInfoActivity.class);
        TextView fromHub = herPage.findViewById(R.id.tv_match);
        waitUntil("her notice from 精选", () -> "匹配度0%".contentEquals(fromHub.getText()));

        // He collects it on her page, which then reads 已收藏; 我的收藏 lists it as 交友信息.
        TextView collect = herPage.findViewById(R.id.text_collect);
        click(herPage, R.id.marrview_collect);
        waitUntil("her notice collected", () -> "已收藏".contentEquals(collect.getText()));
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_collect);
        ListView collected = next(mine, NoticeCollectAndScanActivity.class).findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my collection", () -> Screens.shows(collected, hers));
        assertNotNull(shownText(rowShowing(collected, hers), "交友信息"::equals));

        // He publishes his own, which her notice fits in all seven wishes and 阿杰's in four: 智能排序, the list's first
        // order, puts hers above 阿杰's; 最新加入 puts 阿杰's, the newer, first.
        publish(new int[]{2, 2, 4, 3, 1, 2}, "阿明");
        NoticeMarriagePageActivity ranked = page();
        ListView byMatch = ranked.findViewById(R.id.xlv_notice_marriage);
        waitUntil("the list", () -> place(byMatch, hers) >= 0 && place(byMatch, "阿杰") >= 0);
        assertTrue(place(byMatch, hers) < place(byMatch, "阿杰"));
        click(ranked, R.id.ll_rank);
        click(ranked, R.id.tv_item2);
        waitUntil("newest first", () -> place(byMatch, "阿杰") >= 0 && place(byMatch, "阿杰") < place(byMatch, hers));
    }

    /** The place in the list of the first row that shows this text, -1 when none does. */
    private static int place(ListView list, String text) {
        java.util.List<String> rows = Screens.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void everyConditionMustBeChosen() {
        registerAndLogin(newPhone(), "abc12345");
        NoticePublishMarriageActivity publish = publishScreen(page());
        click(publish, R.id.btn_notice_publish);
        assertEquals("年龄不能为不限", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.rl_1, 2);
        click(publish, R.id.btn_notice_publish);
        assertEquals("性别不能为不限", ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6}) {
            pick(publish, row, 1);
        }
        click(publish, R.id.btn_notice_publish);
        assertEquals("地区不能为不限", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /** A first notice is reported as published (发布成功), not as an edit. */
    @Test
    public void aNewNoticeIsReportedAsPublished() {
        registerAndLogin(newPhone(), "abc12345");
        NoticePublishSucceedActivity done = publish(new int[]{2, 1, 4, 3, 1, 2}, "小雨" + System.nanoTime() % 10000);
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.hometitle_name)).getText().toString());
    }
}
