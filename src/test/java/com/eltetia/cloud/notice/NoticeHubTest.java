package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeCollectAndScanActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeSearchActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The classifieds hub (需求汇): its featured list and the kinds it labels, collecting a notice, my collection, search. */
public class NoticeHubTest extends AppTestCase {

    @Test
    public void hubListsNoticesAndCollectedOnesAreKept() {
        NoticeDetailActivity poster = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.postOther(poster, "周末跳蚤市场", "小区广场，周六上午九点");
        while (shadowOf(poster).getNextStartedActivity() != null) {
            // what the posting screens opened
        }

        // A neighbour finds it in 精选 labelled 其他, and collects it on its page (its poster has no 收藏 there), which then reads 已收藏.
        NoticeDetailActivity hub = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(hub, 0);
        ListView featured = hub.findViewById(R.id.notice_listview);
        waitUntil("the featured list", () -> Screens.shows(featured, "周末跳蚤市场"));
        View row = rowShowing(featured, "周末跳蚤市场");   // other tests' notices share the hub
        assertTrue(Screens.texts(row), Screens.texts(row).startsWith("其他|周末跳蚤市场|"));
        assertNotNull(shownText(row, "小区广场，周六上午九点"::equals));
        assertNull(shownText(row, "刷新"::equals));
        tap(row);
        NoticeLostDetailActivity page = next(hub, NoticeLostDetailActivity.class);
        TextView collect = page.findViewById(R.id.text_collect);
        // 收藏 is the layout's own word too: wait for the notice itself, or the tap collects no notice
        waitUntil("the notice's page", () -> "周末跳蚤市场".contentEquals(((TextView) page.findViewById(R.id.tv_losttitle)).getText())
                && "收藏".contentEquals(collect.getText()));
        assertEquals("已有0人浏览", ((TextView) page.findViewById(R.id.tv_see_count)).getText().toString());
        click(page, R.id.view_collect);
        waitUntil("the notice collected", () -> "已收藏".contentEquals(collect.getText()));
        // opened again, the page counts the neighbour's read
        tap(rowShowing(featured, "周末跳蚤市场"));
        TextView seen = next(hub, NoticeLostDetailActivity.class).findViewById(R.id.tv_see_count);
        waitUntil("the counted read", () -> "已有1人浏览".contentEquals(seen.getText()));
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_collect);
        NoticeCollectAndScanActivity collected = next(mine, NoticeCollectAndScanActivity.class);
        ListView list = collected.findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my collection", () -> Screens.shows(list, "周末跳蚤市场"));
        assertNotNull(shownText(rowShowing(list, "周末跳蚤市场"), t -> t.startsWith("发布时间：") && t.length() > 5));
        // the bar of select-all and 取消收藏 shows only while editing
        View cancel = collected.findViewById(R.id.btn_bottom);
        assertFalse(cancel.isShown() || collected.findViewById(R.id.cb_notice_muscan_selectall).isShown());
        click(collected, R.id.hometitle_qita);
        assertTrue(cancel.isShown());
        assertEquals("取消收藏", ((TextView) cancel).getText().toString());

        // the notice's page, opened from 精选, is kept under 浏览记录
        click(mine, R.id.rl_my_scan_list);
        ListView looked = next(mine, NoticeCollectAndScanActivity.class).findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my browse records", () -> Screens.shows(looked, "周末跳蚤市场"));
        assertNotNull(shownText(rowShowing(looked, "周末跳蚤市场"), t -> t.startsWith("发布时间：") && t.length() > 5));
    }

    /**
     * Houses in 精选 carry their kind: a sale (roomState 0) 出售, a rental (roomState 1) 出租, as their own screens collect them,
     * and open on its page (a collected one reading 已收藏 there when opened again); 我的收藏 (holding it once) and 浏览记录
     * name each by its kind.
     */
    @Test
    public void housesForSaleAndToRentShowTheirKind() throws InterruptedException {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        String sale = "望京两居出售" + System.nanoTime() % 10000, rental = "望京两居出租" + System.nanoTime() % 10000;
        Screens.postHouse(0, sale);
        Screens.postHouse(1, rental);
        Screens.tab(hub, 0);
        ListView featured = hub.findViewById(R.id.notice_listview);
        waitUntil("the featured houses", () -> Screens.shows(featured, sale) && Screens.shows(featured, rental));
        for (String r : Screens.rows(featured)) {
            if (r.contains(sale)) assertTrue(r, r.startsWith("出售|"));
            if (r.contains(rental)) assertTrue(r, r.startsWith("出租|"));
        }
        // each opens on its own kind's page
        tap(rowShowing(featured, sale));
        TextView sold = next(hub, SellhouseDetailActivity.class).findViewById(R.id.rentingdetail_title);
        waitUntil("the house for sale", () -> sale.contentEquals(sold.getText()));
        tap(rowShowing(featured, rental));
        RentinghouseDetailActivity letPage = next(hub, RentinghouseDetailActivity.class);
        TextView let = letPage.findViewById(R.id.rentingdetail_title);
        waitUntil("the house to rent", () -> rental.contentEquals(let.getText()));
        click(letPage, R.id.img_collect);
        waitUntil("the house collected", () -> "已收藏".contentEquals(((TextView) letPage.findViewById(R.id.img_collect)).getText()));
        // opened again, the page reads 已收藏, and a tap there keeps it collected once
        letPage.finish();
        tap(rowShowing(featured, rental));
        RentinghouseDetailActivity again = next(hub, RentinghouseDetailActivity.class);
        waitUntil("the house again", () -> rental.contentEquals(((TextView) again.findViewById(R.id.rentingdetail_title)).getText()));
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.img_collect)).getText().toString());
        click(again, R.id.img_collect);
        settle();
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_collect);
        ListView collected = next(mine, NoticeCollectAndScanActivity.class).findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my collection", () -> Screens.shows(collected, rental));
        assertEquals(1, Screens.rows(collected).stream().filter(r -> r.contains(rental)).count());
        assertNotNull(shownText(rowShowing(collected, rental), "出租信息"::equals));
        click(mine, R.id.rl_my_scan_list);
        ListView looked = next(mine, NoticeCollectAndScanActivity.class).findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my browse records", () -> Screens.shows(looked, sale) && Screens.shows(looked, rental));
        assertNotNull(shownText(rowShowing(looked, sale), "出售信息"::equals));
        assertNotNull(shownText(rowShowing(looked, rental), "出租信息"::equals));
    }

    @Test
    public void searchWantsAKeywordOfAtMost15Characters() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        click(hub, R.id.right_editbtn);
        NoticeSearchActivity search = next(hub, NoticeSearchActivity.class);
        EditText keyword = search.findViewById(R.id.notice_search_edit);
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("一二三四五六七八九十一二三四五六");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("字数不能超过15个字", ShadowToast.getTextOfLatestToast());
    }

    /** 我的收藏 of eleven notices, its second page loaded: one taken off (取消收藏), the other ten are listed. */
    @Test
    public void takingOffOneCollectKeepsTheOthersListed() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        long me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < 11; i++) {
            titles.add("收藏的出租" + i + "-" + System.nanoTime() % 10000);
            // what a house's page sends when its 收藏 is tapped (afficheType 10, 出租)
            send("POST", "ips-api/addCollect/", "{\"userId\":" + me + ",\"myId\":" + me + ",\"title\":\"" + titles.get(i)
                    + "\",\"infoId\":" + (900000 + i) + ",\"afficheType\":10}");
        }
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_collect);
        NoticeCollectAndScanActivity collected = next(mine, NoticeCollectAndScanActivity.class);
        ListView list = collected.findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("the first page, the last collected first", () -> Screens.shows(list, titles.get(10)));
        View more = rowShowing(list, "查看更多");
        while (!more.hasOnClickListeners()) more = (View) more.getParent();
        more.performClick();
        waitUntil("the second page", () -> Screens.shows(list, titles.get(0)));
        click(collected, R.id.hometitle_qita);
        rowShowing(list, titles.get(10)).findViewById(R.id.cb_list_select).performClick();
        click(collected, R.id.btn_bottom);
        waitUntil("the other ten alone", () -> !Screens.shows(list, titles.get(10))
                && titles.subList(0, 10).stream().allMatch(t -> Screens.shows(list, t)));
    }
}
