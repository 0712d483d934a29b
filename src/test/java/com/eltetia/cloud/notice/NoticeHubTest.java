package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 85: the classifieds hub (需求汇): its featured list and the kinds it labels, collecting a notice, my collection, search. */
public class NoticeHubTest extends AppTestCase {

    @Test
    public void hubListsNoticesAndCollectedOnesAreKept() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.postOther(hub, "周末跳蚤市场", "小区广场，周六上午九点");
        Screens.tab(hub, 0);
        ListView featured = hub.findViewById(R.id.notice_listview);
        waitUntil("the featured list", () -> Screens.shows(featured, "周末跳蚤市场"));
        View row = null;
        for (int i = 0; row == null; i++) {   // other tests' notices share the hub
            View candidate = rowAt(featured, i);
            if (Screens.texts(candidate).contains("周末跳蚤市场")) {
                row = candidate;
            }
        }
        assertTrue(Screens.texts(row).contains("其他"));

        row.findViewById(R.id.item_collect_rela).performClick();
        waitUntil("the collect answer", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_collect);
        NoticeCollectAndScanActivity collected = next(mine, NoticeCollectAndScanActivity.class);
        ListView list = collected.findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my collection", () -> Screens.shows(list, "周末跳蚤市场"));

        // the notice's page opened from 精选: 浏览记录 lists it
        tap(row);
        NoticeLostDetailActivity page = next(hub, NoticeLostDetailActivity.class);
        waitUntil("the notice's page", () -> "周末跳蚤市场".contentEquals(((TextView) page.findViewById(R.id.tv_losttitle)).getText()));
        click(mine, R.id.rl_my_scan_list);
        ListView looked = next(mine, NoticeCollectAndScanActivity.class).findViewById(R.id.lv_notice_mycollect_scan);
        waitUntil("my browse records", () -> Screens.shows(looked, "周末跳蚤市场"));
    }

    /** Houses in 精选 carry their kind: a sale (roomState 0) 出售, a rental (roomState 1) 出租, as their own screens collect them. */
    @Test
    public void housesForSaleAndToRentShowTheirKind() {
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
}
