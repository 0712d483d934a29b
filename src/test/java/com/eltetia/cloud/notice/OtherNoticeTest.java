/*
 * Drives the other-notice screens under Robolectric: a fresh account from Screens.hub posts
 * notices, and the tests check the hub list they land in, the 我发布的 list with its pin, delete and
 * refresh actions, and the publish form's length checks. Screens are walked in order: a click on
 * one activity, then next() takes the activity that click started. Server answers arrive later
 * than the clicks, so each step that depends on one waits with waitUntil before it asserts.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyPublishedListActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Other notices: title ≤30, content ≤140 → listed under the hub's 其他 tab. */
public class OtherNoticeTest extends AppTestCase {

    /**
     * Taps the list screen's publish button and takes the form activity it started, so a test
     * holds both the list and the form.
     */
    private static OtherNoticePublishActivity publishScreen(OtherNoticeDetailActivity list) {
        click(list, R.id.publish_notice);
        return next(list, OtherNoticePublishActivity.class);
    }

    /**
     * A notice published from the 其他 list comes back to that list with its title and content in
     * one row.
     */
    @Test
    public void postedOtherNoticeIsListed() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        // The hub's tab at index 9 starts the other-notice list, which next() then takes.
        Screens.tab(hub, 9);
        OtherNoticeDetailActivity list = next(hub, OtherNoticeDetailActivity.class);
        OtherNoticePublishActivity publish = publishScreen(list);
        type(publish, R.id.et_other_titile, "出借梯子");
        type(publish, R.id.et_other_content, "三米铝合金梯子，楼下自取");
        click(publish, R.id.btn_other_publish);
        // The form finishes only once the server has answered the publish, so the success screen
        // exists only after this wait.
        waitUntil("the publish answer", publish::isFinishing);
        NoticePublishSucceedActivity done = next(publish, NoticePublishSucceedActivity.class);
        assertEquals("出借梯子", done.getIntent().getStringExtra("title"));

        // Hands the list screen an activity result with code 0 and the form's intent, as when the
        // form returns, before the test waits for the notice to appear in its rows.
        shadowOf(list).receiveResult(publish.getIntent(), 0, null);
        ListView rows = list.findViewById(R.id.other_notice_listview);
        waitUntil("the listed notice", () -> Screens.shows(rows, "出借梯子"));
        assertNotNull(shownText(rowShowing(rows, "出借梯子"), "三米铝合金梯子，楼下自取"::equals));
    }

    /** 我的 → 我发布的 → 其他: the notice reads 已发布; pinning is for members (held at that gate), deleting removes the notice. */
    @Test
    public void myOtherNoticeCannotBePinnedButCanBeDeleted() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.postOther(hub, "寻找拼车伙伴", "每天早八点去园区");
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_publish);
        NoticeMyPublishedListActivity published = next(mine, NoticeMyPublishedListActivity.class);
        // The first tab's load must end in its empty view before the test switches to the tab at
        // index 8, the 其他 list.
        waitUntil("the used goods, none", () -> published.findViewById(R.id.nocontent_rela).getVisibility() == View.VISIBLE);
        ((TabLayout) published.findViewById(R.id.mypublish_sort_txt)).getTabAt(8).select();
        ListView list = published.findViewById(R.id.lv_my_publish_notice_list);
        waitUntil("my other notices", () -> Screens.shows(list, "寻找拼车伙伴"));
        View row = rowShowing(list, "寻找拼车伙伴");
        assertEquals("已发布", ((TextView) row.findViewById(R.id.tv_publish_state)).getText().toString());
        // The pin action of the row; this account is no member, so the expected answer is the
        // membership toast, not a pinned notice.
        row.findViewById(R.id.ll_set_top).performClick();
        waitUntil("the pin answer", () -> "很抱歉，您没有置顶资格，成为会员可开启置顶功能！".equals(ShadowToast.getTextOfLatestToast()));

        // The row's more button opens a popup whose delete entry is pressed; the list is checked
        // only after the success toast.
        row.findViewById(R.id.ll_more).performClick();
        Screens.popup().getContentView().findViewById(R.id.tv_deleted).performClick();
        waitUntil("the delete answer", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.shows(list, "寻找拼车伙伴"));
    }

    /**
     * Refreshing the earlier of two notices must move it ahead of the later one in the hub's
     * featured list.
     */
    @Test
    public void refreshingMyNoticePutsItFirstInTheHub() throws InterruptedException {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        String older = "先发的拼车" + System.nanoTime() % 10000;
        Screens.postOther(hub, older, "每天早八点去园区");
        Screens.postOther(hub, "后发的球局", "周日下午");
        // Without this pause the refresh could share a second with the later post, and the order
        // the final wait checks would not be certain.
        Thread.sleep(1100);   // the times the server keeps go by the second
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_publish);
        NoticeMyPublishedListActivity published = next(mine, NoticeMyPublishedListActivity.class);
        waitUntil("the used goods, none", () -> published.findViewById(R.id.nocontent_rela).getVisibility() == View.VISIBLE);
        ((TabLayout) published.findViewById(R.id.mypublish_sort_txt)).getTabAt(8).select();
        ListView list = published.findViewById(R.id.lv_my_publish_notice_list);
        waitUntil("my other notices", () -> Screens.shows(list, older));
        int at = 0;
        while (!Screens.rows(list).get(at).contains(older)) at++;
        // Drains the activities already started, so the peek after the refresh sees only the
        // screen the refresh opens.
        while (shadowOf(published).getNextStartedActivity() != null) {
            // what the posting screens opened before
        }
        // Builds the row's view from the adapter at that position and presses its refresh button
        // there.
        list.getAdapter().getView(at, null, list).findViewById(R.id.ll_refresh).performClick();
        waitUntil("the refresh", () -> shadowOf(published).peekNextStartedActivity() != null);
        next(published, com.eltetia.cloud.ui.activity.notice.NoticeRefreshSucceedActivity.class);

        Screens.tab(hub, 0);
        ListView featured = hub.findViewById(R.id.notice_listview);
        waitUntil("the refreshed notice first", () -> {
            java.util.List<String> rows = Screens.rows(featured);
            // The first positions of the two notices; both stay -1 until found, so the check
            // passes only when both are listed and the refreshed one is above, e.g. at 0 and 1.
            int a = -1, b = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (a < 0 && rows.get(i).contains(older)) a = i;
                if (b < 0 && rows.get(i).contains("后发的球局")) b = i;
            }
            return a >= 0 && b >= 0 && a < b;
        });
    }

    /**
     * Empty title, a 31-character title, empty content and 141 characters of content each get
     * their limit's toast, and the form stays open.
     */
    @Test
    public void titleAndContentLengthsAreChecked() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 9);
        OtherNoticePublishActivity publish = publishScreen(next(hub, OtherNoticeDetailActivity.class));
        click(publish, R.id.btn_other_publish);
        assertEquals("标题必须为1——30个字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_other_titile, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        type(publish, R.id.et_other_content, "内容");
        click(publish, R.id.btn_other_publish);
        assertEquals("标题必须为1——30个字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_other_titile, "标题");
        type(publish, R.id.et_other_content, "");
        click(publish, R.id.btn_other_publish);
        assertEquals("内容必须为1——140个字", ShadowToast.getTextOfLatestToast());
        // A 141-char array of NUL characters, each replaced by 字, gives content one character over
        // the 140 limit.
        type(publish, R.id.et_other_content, new String(new char[141]).replace('\0', '字'));
        click(publish, R.id.btn_other_publish);
        assertEquals("内容必须为1——140个字", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
