package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployManageActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.FinishEmploymentActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType1Activity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType2Activity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishEmploymentActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 96: recruiting. Posting jobs asks for a company first (发布 → 招聘); once it is set up, 招聘 opens its management,
 * whose 发布招聘 posts a job that a neighbour looking for work (找工作) finds.
 */
public class RecruitTest extends AppTestCase {

    /** The hub's 发布 → 招聘 (third kind). */
    private static NoticePublishActivity recruit(NoticeDetailActivity hub) {
        click(hub, R.id.publish_notice);
        NoticePublishActivity kinds = next(hub, NoticePublishActivity.class);
        GridView grid = kinds.findViewById(R.id.gv_notice_type);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        return kinds;
    }

    private static void wheel(PublishCompanyInfoActivitiy company, int row, int item) {
        click(company, row);
        View popup = Screens.popup().getContentView();
        ((WheelView) popup.findViewById(R.id.search_degrees_populistview)).setCurrentItem(item);
        popup.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
    }

    @Test
    public void postingJobsAsksForACompanyFirstThenOpensItsManagement() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        postJob(company(hub, "邻里家政服务社"), "家政保洁员");

        NoticeDetailActivity seeker = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(seeker, 2);
        FindWorkMainActivity work = next(seeker, FindWorkMainActivity.class);
        ListView posts = work.findViewById(R.id.mainwork_xlv);
        waitUntil("the job post listed", () -> Screens.shows(posts, "家政保洁员|"));
        assertTrue(Screens.rows(posts).stream().anyMatch(r -> r.startsWith("家政保洁员|") && r.contains("|邻里家政服务社|")));
    }

    /** 发布 → 招聘 with no company yet: the app asks for one; once it is saved, 招聘 opens its management. */
    static EmployManageActivity company(NoticeDetailActivity hub, String name) {
        NoticePublishActivity kinds = recruit(hub);
        waitUntil("the company check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有创建企业，请先创建企业，再发布招聘信息",
                ((TextView) ask.findViewById(R.id.autoupdate_text)).getText().toString());
        ask.findViewById(R.id.autoupdate_ok).performClick();
        PublishCompanyInfoActivitiy company = next(kinds, PublishCompanyInfoActivitiy.class);
        assertEquals(-1, company.getIntent().getIntExtra("infoId", 0));
        assertEquals(1, company.getIntent().getIntExtra("inputType", 0));
        type(company, R.id.company_name, name);
        wheel(company, R.id.rl_2, 2);
        wheel(company, R.id.rl_3, 1);
        click(company, R.id.rl_4);
        Screens.popup().getContentView().findViewById(R.id.search_sex_popuconfirm_submit).performClick();
        click(company, R.id.rl_5);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(company, R.id.aboutme_content, "保洁、月嫂、养老陪护");
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(Screens.photo());
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("licheng.broadcast.action.image")
                .putStringArrayListExtra("IMAGE_URL", picked));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        click(company, R.id.btn_save);
        View saving = company.findViewById(R.id.ProgressBar_ll);
        assertEquals(View.VISIBLE, saving.getVisibility());
        waitUntil("the photo upload and the saved company", () -> saving.getVisibility() == View.GONE);

        // Now 招聘 opens the company's job management.
        NoticePublishActivity again = recruit(hub);
        waitUntil("the company check", () -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null);
        EmployManageActivity manage = next(again, EmployManageActivity.class);
        assertNotEquals(0L, manage.getIntent().getLongExtra("companyId", 0));
        return manage;
    }

    /** 发布招聘, once the screen has the company (and its counts): the job post, listed for whoever looks for work. */
    static void postJob(EmployManageActivity manage, String title) {
        waitUntil("the company's counts", () -> ((TextView) manage.findViewById(R.id.employ_num1)).getText().length() > 0);
        click(manage, R.id.btn_findemployee);
        PublishEmploymentActivity post = next(manage, PublishEmploymentActivity.class);
        type(post, R.id.post_name, title);
        click(post, R.id.rela_2);
        PositionType1Activity kind = next(post, PositionType1Activity.class);
        ListView kinds1 = kind.findViewById(R.id.type1_list);
        kinds1.performItemClick(kinds1.getAdapter().getView(1, null, kinds1), 1, 1);
        PositionType2Activity kind2 = next(kind, PositionType2Activity.class);
        click(kind2, R.id.hometitle_qita);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        type(post, R.id.employnum, "2");
        click(post, R.id.rela_4);
        Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(post, R.id.rela_5);
        View where = Screens.popup().getContentView();
        ((WheelView) where.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) where.findViewById(R.id.id_city)).setCurrentItem(3);
        where.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(post, R.id.detail_area, "幸福里3号楼");
        type(post, R.id.aboutpost_content, "认真负责，有保洁经验优先");
        click(post, R.id.rela_8);
        Screens.popup().getContentView().findViewById(R.id.search_marry_ok).performClick();
        click(post, R.id.walfaremore_btn);
        org.robolectric.Shadows.shadowOf(post).receiveResult(org.robolectric.Shadows.shadowOf(post).getNextStartedActivity(), 100,
                new android.content.Intent().putExtra("welfare", "包吃,包住"));
        click(post, R.id.rela_7);
        Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        type(post, R.id.et_linkman, "王经理");
        type(post, R.id.et_tel, "13912345678");
        type(post, R.id.et_email, "hr@linli.cn");
        click(post, R.id.btn_publish);
        waitUntil("the post published", post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        next(post, FinishEmploymentActivity.class);
    }

    @Test
    public void companyFormChecksItsFields() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        NoticePublishActivity kinds = recruit(hub);
        waitUntil("the company check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        PublishCompanyInfoActivitiy company = next(kinds, PublishCompanyInfoActivitiy.class);
        click(company, R.id.btn_save);
        assertEquals("公司名不能为空", ShadowToast.getTextOfLatestToast());
        type(company, R.id.company_name, "邻里家政服务社");
        click(company, R.id.btn_save);
        assertEquals("请选择所属行业", ShadowToast.getTextOfLatestToast());
        wheel(company, R.id.rl_2, 2);
        wheel(company, R.id.rl_3, 1);
        click(company, R.id.btn_save);
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());
        assertFalse(company.isFinishing());
    }
}
