package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.setting.CertificationTest;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.BloglevelActivity;
import com.eltetia.cloud.ui.activity.homeblog.GradeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.RemunerationCheckActivity;
import com.eltetia.cloud.ui.activity.homeblog.RemunerationVideoActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The junior writer-fee qualification, chosen from the publish screen's tip, ordered and held at payment.
 * An administrator grades a video from 稿费作品审核's 待审核 tab, which moves it to 已审核 with its reviewer.
 */
public class WriterFeeTest extends AppTestCase {

    @Test
    public void juniorQualificationIsOrderedAndWaitsForPayment() {
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        // a user without a qualification is shown the writer-fee tiers on opening the publish screen
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        BloglevelActivity level = next(publish, BloglevelActivity.class);
        assertEquals("¥ 12.00", ((TextView) level.findViewById(R.id.money_tv)).getText().toString());
        click(level, R.id.tv_comfirm);
        waitUntil("the order", () -> shadowOf(level).peekNextStartedActivity() != null);
        Intent pay = shadowOf(level).peekNextStartedActivity();
        assertEquals(33, pay.getIntExtra("orderType", 0));
        assertEquals(12.0, pay.getDoubleExtra("moneyNum", 0), 0); // the ¥12.00 shown
        assertFalse(pay.getStringExtra("orderNumber").isEmpty());
        next(level, PayMethodActivity.class);
        // nothing is paid: the qualification stays as it was
        assertEquals(0, SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications());
    }

    /**
     * The fee list after a tab is tapped: its rows once they show, or none (暂无稿费作品). Tabs are tapped so that each
     * one's answer turns the list from empty to shown or back, so a late answer of the tab before is not taken for it.
     */
    private static RecyclerView rows(GradeBlogActivity fees, int tab, boolean shown) {
        if (tab != 0) click(fees, tab);
        RecyclerView list = fees.findViewById(R.id.remuneration_recycler);
        waitUntil("the tab's page", () -> shown ? list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 2
                : fees.findViewById(R.id.nocontent_rela).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void administratorGradesAVideoIntoTheReviewedTab() throws IOException {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        long author = SharedPreferencesControl.getInstance().getUserId2();
        LifeShowTest.publishVideo("稿费作品", 1);
        AuditingManageActivity audits = CertificationTest.audits(main);
        click(audits, R.id.manage_rela5);
        GradeBlogActivity fees = next(audits, GradeBlogActivity.class);
        RecyclerView pending = rows(fees, 0, true); // 待审核 (the list also holds its refresh row and footer)
        View[] mine = {null}; // the queue also holds other authors' videos
        waitUntil("the video under 待审核", () -> (mine[0] = rowShowing(pending, t -> t.contains("稿费作品"))) != null);
        tap(mine[0]);
        RemunerationVideoActivity video = next(fees, RemunerationVideoActivity.class);
        View[] row = {null}; // the video pager opens on the tapped video, among the queue's others
        waitUntil("the video's page", () -> (row[0] = rowShowing(video.findViewById(R.id.remunerationvideo_viewpager), t -> t.contains("稿费作品"))) != null);
        row[0].findViewById(R.id.remuneration_checktext).performClick();
        RemunerationCheckActivity check = next(video, RemunerationCheckActivity.class);
        // 一级's amounts are 2, 5 and 10 元, as its tip names them: the third is chosen and sent with the grade
        click(check, R.id.text_money);
        View amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) amounts.findViewById(R.id.search_sex_populistview)).setCurrentItem(2);
        amounts.findViewById(R.id.search_sex_popuconfirm_submit).performClick();
        assertEquals("10.0元", ((TextView) check.findViewById(R.id.text_money)).getText().toString());
        click(check, R.id.btn_submitcheck);
        waitUntil("the grading", check::isFinishing); // only a graded video closes the screen
        String rewards = send("GET", "otherServer-api/findTotalRewardMoney/" + author, null);
        assertTrue(rewards, rewards.contains("\"rewardTotalMoney\":10.0"));

        click(fees, R.id.gradetitle_1); // the tab empties its list and shows the answer: the video no longer awaits review
        waitUntil("待审核's page", () -> fees.findViewById(R.id.nocontent_rela).getVisibility() == View.VISIBLE
                || pending.getVisibility() == View.VISIBLE && pending.getAdapter().getItemCount() > 2);
        assertNull(rowShowing(pending, t -> t.contains("稿费作品")));
        RecyclerView reviewed = rows(fees, R.id.gradetitle_2, true);
        TextView[] reviewer = {null};
        waitUntil("the video under 已审核 with its reviewer", () -> {
            View graded = rowShowing(reviewed, t -> t.contains("稿费作品"));
            reviewer[0] = graded == null ? null : graded.findViewById(R.id.remuneration_nametext);
            return reviewer[0] != null && reviewer[0].isShown();
        });
        String who = reviewer[0].getText().toString();
        assertTrue(who, who.startsWith("审核人:") && who.length() > 4 && !who.contains("null")); // the reviewer's name
        rows(fees, R.id.gradetitle_4, false); // its author has no junior qualification
        rows(fees, R.id.gradetitle_3, true); // 我审核的
    }
}
