/*
 * Drives recruiting end to end under Robolectric with several accounts: one sets up a company,
 * posts jobs and searches resumes; another, registered after it, finds the posts or publishes
 * resumes, and ChatCase.switchTo returns to the first. The static helpers chain: recruit opens the
 * kind grid's third cell, company fills the company form on the first visit, manage then reaches
 * the company's job management, postJob publishes from there and invite sends an interview notice
 * from a downloaded resume. Each test waits with waitUntil for server answers before asserting,
 * since the screens fill in later than the clicks.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployInfoListActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployManageActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.FinishEmploymentActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.MainFindRecruitActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishInterviewNoticeActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType1Activity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType2Activity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishEmploymentActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;

import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Recruiting. Posting jobs asks for a company first (发布 → 招聘); once it is set up, 招聘 opens its management,
 * whose 发布招聘 posts a job that a neighbour looking for work (找工作) finds; 找人才 finds resumes to download (within a
 * quota) and invite to interviews.
 */
public class RecruitTest extends AppTestCase {

    /** The hub's 发布 → 招聘 (third kind). */
    private static NoticePublishActivity recruit(NoticeDetailActivity hub) {
        // Opens the hub's publish grid and taps its third cell, which starts either the company
        // question or the management screen, depending on the account.
        click(hub, R.id.publish_notice);
        NoticePublishActivity kinds = next(hub, NoticePublishActivity.class);
        GridView grid = kinds.findViewById(R.id.gv_notice_type);
        tap(rowAt(grid, 2));
        return kinds;
    }

    /**
     * Opens the picker row's popup, turns its wheel to the given item and confirms; used for the
     * rows whose popups hold that one wheel.
     */
    private static void wheel(PublishCompanyInfoActivitiy company, int row, int item) {
        click(company, row);
        View popup = Screens.popup().getContentView();
        ((WheelView) popup.findViewById(R.id.search_degrees_populistview)).setCurrentItem(item);
        popup.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
    }

    /**
     * One company posts two jobs and takes the second down; a job seeker then sees the first with
     * the company name, a directly sent third post, not the taken-down one, a read count rising by
     * one, and a pay filter that keeps only the well-paid post.
     */
    @Test
    public void postingJobsAsksForACompanyFirstThenOpensItsManagement() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        postJob(company(hub, "邻里家政服务社"), "家政保洁员");

        // A second post the company takes off the shelf (招聘管理 → 职位管理 → 下架).
        postJob(manage(hub), "下架的司机");
        EmployManageActivity manage = manage(hub);
        // Opens the company's own posts; the post's row holds a grid of actions, and its fifth
        // cell (index 4) is the take-down, shown by the 已下架 the row then reads.
        click(manage, R.id.employrl_4);
        ListView mine = next(manage, EmployInfoListActivity.class).findViewById(R.id.employ_xlistview);
        waitUntil("my posts", () -> rowShowing(mine, t -> t.contains("下架的司机")) != null);
        tap(rowAt(rowShowing(mine, t -> t.contains("下架的司机")).findViewById(R.id.myemploy_chooce_grid), 4));
        waitUntil("the post taken down", () -> Screens.rows(mine).stream().anyMatch(r -> r.contains("下架的司机") && r.contains("已下架")));
        // Another company's post of 8000-12000元, still recruiting.
        send("POST", "ips-api/addRecruit", "{\"userId\":1,\"positionName\":\"高薪月嫂\",\"startSalary\":8000,\"endSalary\":12000,\"recruitmentStatus\":0}");

        // A second account registers and becomes the current user, so what follows is seen by a
        // job seeker, not the company.
        NoticeDetailActivity seeker = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(seeker, 2);
        FindWorkMainActivity work = next(seeker, FindWorkMainActivity.class);
        ListView posts = work.findViewById(R.id.mainwork_xlv);
        // Row texts are the row's shown texts joined by |, so a trailing | matches the title as a
        // whole field rather than a longer title that starts with it.
        waitUntil("the job post listed", () -> Screens.shows(posts, "家政保洁员|"));
        assertTrue(Screens.rows(posts).stream().anyMatch(r -> r.startsWith("家政保洁员|") && r.contains("|邻里家政服务社|")));
        assertTrue(Screens.shows(posts, "高薪月嫂|") && !Screens.shows(posts, "下架的司机|"));
        // 浏览 on the post's page counts the seeker's read when he opens it again
        int seen = visits(work, posts);
        assertEquals(seen + 1, visits(work, posts));
        // 期望月薪 6000-9000: the post of 8000-12000元 meets it, the 面议 one names no pay.
        click(work, R.id.work_rela3);
        type(work, R.id.edit_begin, "6000");
        type(work, R.id.edit_end, "9000");
        click(work, R.id.filtrate_confirm);
        ListView paid = work.findViewById(R.id.mainwork_xlv);
        waitUntil("the posts of that pay", () -> Screens.shows(paid, "高薪月嫂|"));
        assertTrue(!Screens.shows(paid, "家政保洁员|"));
    }

    /** The page of the post 家政保洁员 opened from the list: the number of its 浏览. */
    private static int visits(FindWorkMainActivity work, ListView posts) {
        // Opens the post from the list and waits for both its own title and a count of the form
        // 浏览：N人, so the number read belongs to this post.
        tap(rowShowing(posts, "家政保洁员"));
        EmployCVInfoDetailActivity page = next(work, EmployCVInfoDetailActivity.class);
        TextView visit = page.findViewById(R.id.employpost_visit);
        waitUntil("the post's page", () -> "家政保洁员".contentEquals(((TextView) page.findViewById(R.id.employpost_name)).getText())
                && visit.getText().toString().matches("浏览：\\d+人"));
        // Drops every non-digit, e.g. 浏览：12人 gives 12.
        return Integer.parseInt(visit.getText().toString().replaceAll("\\D", ""));
    }

    /** 发布 → 招聘 with no company yet: the app asks for one; once it is saved, 招聘 opens its management. */
    static EmployManageActivity company(NoticeDetailActivity hub, String name) {
        // Takes the path of an account with no company: the grid's tap shows the company question
        // instead of opening a screen.
        NoticePublishActivity kinds = recruit(hub);
        waitUntil("the company check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有创建企业，请先创建企业，再发布招聘信息",
                ((TextView) ask.findViewById(R.id.autoupdate_text)).getText().toString());
        ask.findViewById(R.id.autoupdate_ok).performClick();
        PublishCompanyInfoActivitiy company = next(kinds, PublishCompanyInfoActivitiy.class);
        // The company form is opened for a new company, with infoId -1 and inputType 1 in its
        // intent.
        assertEquals(-1, company.getIntent().getIntExtra("infoId", 0));
        assertEquals(1, company.getIntent().getIntExtra("inputType", 0));
        type(company, R.id.company_name, name);
        wheel(company, R.id.rl_2, 2);
        wheel(company, R.id.rl_3, 1);
        // The rows 4 and 5 popups are confirmed with their first choice and with province and city
        // wheels turned to 1 and 3.
        click(company, R.id.rl_4);
        Screens.popup().getContentView().findViewById(R.id.search_sex_popuconfirm_submit).performClick();
        click(company, R.id.rl_5);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(company, R.id.aboutme_content, "保洁、月嫂、养老陪护");
        // Sends the image broadcast with one photo path, as the picker would, and idles the main
        // looper so the form has received the photo before save is pressed.
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(Screens.photo());
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("licheng.broadcast.action.image")
                .putStringArrayListExtra("IMAGE_URL", picked));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        click(company, R.id.btn_save);
        // The progress panel shows at once on save and hides only once the upload and save are
        // done, so its GONE marks the company as created.
        View saving = company.findViewById(R.id.ProgressBar_ll);
        assertEquals(View.VISIBLE, saving.getVisibility());
        waitUntil("the photo upload and the saved company", () -> saving.getVisibility() == View.GONE);

        // Now 招聘 opens the company's job management.
        return manage(hub);
    }

    /** 发布 → 招聘 of a user who has a company: its job management. */
    static EmployManageActivity manage(NoticeDetailActivity hub) {
        NoticePublishActivity again = recruit(hub);
        // The company check is a server call, so the management screen is started only after its
        // answer; waiting on a started activity covers that.
        waitUntil("the company check", () -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null);
        EmployManageActivity manage = next(again, EmployManageActivity.class);
        // A company id of 0 would mean the screen opened without the company.
        assertNotEquals(0L, manage.getIntent().getLongExtra("companyId", 0));
        return manage;
    }

    /** 招聘管理's counts: applications to the company's posts, resumes it downloaded, its posts. */
    private static void counts(EmployManageActivity manage, int applied, int downloaded, int posts) {
        TextView a = manage.findViewById(R.id.employ_num1), d = manage.findViewById(R.id.employ_num2), p = manage.findViewById(R.id.employ_num);
        // The three counts arrive from the server together, so a filled first count means the
        // others are filled too.
        waitUntil("the company's counts", () -> a.getText().length() > 0);
        // Joins the three numbers with spaces, e.g. 1 0 2, so one assertion names all three on
        // failure.
        assertEquals(applied + " " + downloaded + " " + posts, a.getText() + " " + d.getText() + " " + p.getText());
    }

    /**
     * The company looks for staff (招聘管理 → 找人才): a neighbour's resume is listed without contacts; 下载
     * shows the quota left and downloads it, the resume then shows the phone, and 面试邀请 with one of the company's
     * job posts sends an interview notice. 招聘管理 counts the applications, downloads and posts; 已下载简历 lists the
     * resume with its owner's house number and age.
     */
    @Test
    public void aRecruiterFindsAResumeDownloadsItWithinTheQuotaAndInvitesToAnInterview() {
        String recruiter = newPhone();
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(recruiter, "abc12345"));
        postJob(company(hub, "邻里家政服务社"), "家政保洁员");
        postJob(manage(hub), "小区保安员");

        String seeker = newPhone();
        com.eltetia.cloud.ui.activity.MainActivity his = Screens.registerAnother(seeker);
        // Read right after the seeker registers, so the stored home info is his; his project name
        // and house number form the text the downloaded list must show.
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean();
        String house = com.eltetia.cloud.utils.StringUtil.getProName(his, me.getProType()) + me.getHouseNumber();
        ResumeTest.applyWithANewResume(Screens.hub(his), "家政保洁员");

        NoticeDetailActivity again = Screens.hub(com.eltetia.cloud.chat.ChatCase.switchTo(recruiter));
        EmployManageActivity manage = manage(again);
        // One application from the seeker, no downloads yet, and the two posts.
        counts(manage, 1, 0, 2);
        click(manage, R.id.employrl_3);
        MainFindRecruitActivity search = next(manage, MainFindRecruitActivity.class);
        ImageView find = search.findViewById(R.id.hometitle_menu3); // 搜索
        assertEquals(R.drawable.ph_search, org.robolectric.Shadows.shadowOf(find.getDrawable()).getCreatedFromResId());
        ListView resumes = search.findViewById(R.id.recruit_xlist);
        waitUntil("the resume listed", () -> Screens.shows(resumes, "保安|"));
        // Position of the first resume whose row starts with 保安, the field that row is found by.
        int row = Screens.rows(resumes).indexOf(Screens.rows(resumes).stream().filter(r -> r.startsWith("保安|")).findFirst().get());
        assertTrue(Screens.rows(resumes).get(row).contains("|下载|"));
        rowAt(resumes, row).findViewById(R.id.item_downbtn).performClick();
        waitUntil("the download quota", () -> ResumeTest.dialogText().startsWith("您剩余下载简历数为"));
        // A new company starts with 5 downloads left.
        assertEquals("您剩余下载简历数为:" + 5, ResumeTest.dialogText());
        // The dialog's cancel-id button is the one that goes on with the download, as the 下载完成
        // toast that follows shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();
        waitUntil("the download", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The same row changes its button from 下载 to 已下载 once the list reloads.
        waitUntil("the list again", () -> Screens.rows(resumes).stream().anyMatch(r -> r.startsWith("保安|") && r.contains("|已下载|")));

        tap(rowAt(resumes, row));
        MyCVDetailActivity cv = next(search, MyCVDetailActivity.class);
        TextView phone = cv.findViewById(R.id.cvuser_phone);
        // The resume's phone shows only once downloaded, and it is the seeker's own number.
        waitUntil("the resume with its contacts", () -> phone.getVisibility() == View.VISIBLE && phone.getText().length() > 0);
        assertEquals(seeker, phone.getText().toString());
        invite(cv, "明早九点到店面试");

        // 招聘管理 → 已下载简历 keeps it.
        counts(manage(again), 1, 1, 2);
        click(manage, R.id.employrl_2);
        ListView downloaded = next(manage, com.eltetia.cloud.ui.activity.notice.findtalents.CompanyDownLoadCVActivity.class)
                .findViewById(R.id.download_list);
        waitUntil("the downloaded resume listed", () -> Screens.shows(downloaded, "保安|"));
        // Row texts go in the failure message, so a mismatch shows what was listed.
        assertTrue(Screens.rows(downloaded).toString(), Screens.shows(downloaded, "|" + house + "|"));   // its owner's house number
        assertTrue(Screens.rows(downloaded).toString(), Screens.shows(downloaded, "男 | 30岁"));   // and age, from his 出生年月
    }

    /** Downloads stop at the quota: with none left the dialog says so, and 立即下载 is refused by the server. */
    @Test
    public void resumeDownloadsStopAtTheQuota() {
        String recruiter = newPhone();
        company(Screens.hub(registerAndLogin(recruiter, "abc12345")), "邻里家政服务社");
        NoticeDetailActivity other = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(other, 2);
        FindWorkMainActivity work = next(other, FindWorkMainActivity.class);
        // Runs for i from 0 to 5, publishing six resumes, one more than the quota.
        for (int i = 0; i <= 5; i++) {
            click(work, R.id.img_publish_jianli);
            ResumeTest.publish(next(work, com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity.class));
        }

        EmployManageActivity manage = manage(Screens.hub(com.eltetia.cloud.chat.ChatCase.switchTo(recruiter)));
        click(manage, R.id.employrl_3);
        MainFindRecruitActivity search = next(manage, MainFindRecruitActivity.class);
        ListView resumes = search.findViewById(R.id.recruit_xlist);
        // Six rounds, left going 5, 4, …, 0; done counts the downloads before each round, so round
        // three (left 3) waits for two 已下载 rows before pressing a 下载 button.
        for (int left = 5; left >= 0; left--) {
            int done = 5 - left;
            waitUntil("the resumes listed", () -> Screens.shows(resumes, "|下载|")
                    && Screens.rows(resumes).stream().filter(r -> r.contains("|已下载|")).count() == done);
            List<String> rows = Screens.rows(resumes);
            int row = rows.indexOf(rows.stream().filter(r -> r.contains("|下载|")).findFirst().get());
            rowAt(resumes, row).findViewById(R.id.item_downbtn).performClick();
            waitUntil("the download quota", () -> ResumeTest.dialogText().startsWith("您剩余下载简历数为"));
            assertEquals("您剩余下载简历数为:" + left, ResumeTest.dialogText());
            // In the last round, with 0 left, this confirmation gets the server's refusal instead
            // of a download.
            ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();
        }
        waitUntil("the refusal", () -> "您的简历下载数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, Screens.rows(resumes).stream().filter(r -> r.contains("|已下载|")).count());
    }

    /** 已下载 on a downloaded resume asks for no second download (no quota dialog): it is no 下载 button any more. */
    @Test
    public void aDownloadedResumeIsNotDownloadedAgain() {
        String recruiter = newPhone();
        company(Screens.hub(registerAndLogin(recruiter, "abc12345")), "邻里家政服务社");
        NoticeDetailActivity other = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(other, 2);
        FindWorkMainActivity work = next(other, FindWorkMainActivity.class);
        click(work, R.id.img_publish_jianli);
        ResumeTest.publish(next(work, com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity.class));

        EmployManageActivity manage = manage(Screens.hub(com.eltetia.cloud.chat.ChatCase.switchTo(recruiter)));
        click(manage, R.id.employrl_3);
        MainFindRecruitActivity search = next(manage, MainFindRecruitActivity.class);
        ListView resumes = search.findViewById(R.id.recruit_xlist);
        waitUntil("the resumes listed", () -> Screens.shows(resumes, "|下载|"));
        rowAt(resumes, SecondHandTest.rowOf(resumes, "|下载|")).findViewById(R.id.item_downbtn).performClick();
        waitUntil("the download quota", () -> ResumeTest.dialogText().startsWith("您剩余下载简历数为"));
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();
        waitUntil("the resume downloaded", () -> Screens.shows(resumes, "|已下载|"));
        // Keeps the latest dialog so the check can see whether the second press made another.
        Dialog asked = ShadowDialog.getLatestDialog();
        rowAt(resumes, SecondHandTest.rowOf(resumes, "|已下载|")).findViewById(R.id.item_downbtn).performClick();
        // Waits for any server answers to end and runs the main looper, so a dialog the press
        // caused would exist before the comparison.
        waitUntil("the server's answers", () -> !busy());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("no second download asked", asked == ShadowDialog.getLatestDialog());
    }

    /** 面试邀请 on a downloaded resume: the company's first job post, a date and a time → the notice is sent. */
    static void invite(MyCVDetailActivity cv, String remarks) {
        for (int tries = 0; tries < 100; tries++) {
            Dialog before = ShadowDialog.getLatestDialog();
            click(cv, R.id.interview_btn);
            // Waits for a dialog other than the one before the click, so an earlier dialog is
            // never read as the answer.
            waitUntil("an answer to 面试邀请", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            if (ResumeTest.dialogText().equals("请选择招聘职位")) break;
            ShadowDialog.getLatestDialog().dismiss(); // the company check was not back yet
        }
        assertEquals("请选择招聘职位", ResumeTest.dialogText());
        // Confirming the choice of job post opens the interview notice form.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        PublishInterviewNoticeActivity notice = next(cv, PublishInterviewNoticeActivity.class);
        // Publishing before any date is picked must stop at the date toast.
        click(notice, R.id.btn_publish);
        assertEquals("请选择面试日期", ShadowToast.getTextOfLatestToast());
        // The date and time popups are confirmed with what they show, so any date and time the
        // pickers start on are taken.
        click(notice, R.id.interviewdate_rela);
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(notice, R.id.interviewtime_rela);
        Screens.popup().getContentView().findViewById(R.id.search_time_submit).performClick();
        type(notice, R.id.remarks_content, remarks);
        click(notice, R.id.btn_publish);
        // The form finishes after the server accepts the notice, and only then is the success
        // toast checked.
        waitUntil("the notice sent", notice::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** 发布招聘, once the screen has the company (and its counts): the job post, listed for whoever looks for work. */
    static void postJob(EmployManageActivity manage, String title) {
        // The management screen's company data comes with its counts; pressing 发布招聘 before they
        // arrive would start the form without the company.
        waitUntil("the company's counts", () -> ((TextView) manage.findViewById(R.id.employ_num1)).getText().length() > 0);
        click(manage, R.id.btn_findemployee);
        PublishEmploymentActivity post = next(manage, PublishEmploymentActivity.class);
        assertEquals("请输入职位名称", String.valueOf(((TextView) post.findViewById(R.id.post_name)).getHint()));
        assertEquals("请输入联系电话", String.valueOf(((TextView) post.findViewById(R.id.et_tel)).getHint()));
        type(post, R.id.post_name, title);
        click(post, R.id.rela_2);
        // The job kind is picked in two screens: the first list's second row, then the second
        // screen's title button; idling the looper carries the choice back to the form.
        PositionType1Activity kind = next(post, PositionType1Activity.class);
        ListView kinds1 = kind.findViewById(R.id.type1_list);
        tap(rowAt(kinds1, 1));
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
        // The welfare button starts a screen the test does not run; the test answers that start
        // with result code 100 and a welfare extra of 包吃,包住.
        click(post, R.id.walfaremore_btn);
        org.robolectric.Shadows.shadowOf(post).receiveResult(org.robolectric.Shadows.shadowOf(post).getNextStartedActivity(), 100,
                new android.content.Intent().putExtra("welfare", "包吃,包住"));
        click(post, R.id.rela_7);
        Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        type(post, R.id.et_linkman, "王经理");
        type(post, R.id.et_tel, "13912345678");
        type(post, R.id.et_email, "hr@linli.cn");
        // each chosen value stands in its row beside the row's word; 发布招聘 comes after the last input
        titleRow(post, R.id.hometitle_qita);
        // Pairs of a picker row and the text that shows its choice: the job kind, education, area,
        // working time and salary rows.
        for (int[] row : new int[][]{{R.id.rela_2, R.id.job_type}, {R.id.rela_4, R.id.edurequirement}, {R.id.rela_5, R.id.employ_joberea},
                {R.id.rela_7, R.id.job_time}, {R.id.rela_8, R.id.employ_salary}}) {
            android.view.ViewGroup line = post.findViewById(row[0]);
            TextView word = (TextView) line.getChildAt(0), value = post.findViewById(row[1]);
            // The value must be a child of the row, both texts filled, the word's right edge no
            // further right than where the value's first line starts, and the value's top above
            // the word's bottom, so they stand side by side.
            assertTrue(word.getText() + " " + value.getText(), value.getParent() == line && value.getText().length() > 0 && word.getText().length() > 0
                    && word.getRight() <= value.getLeft() + value.getLayout().getLineLeft(0) && value.getTop() < word.getBottom());
        }
        // Screen positions of the email field and the publish button; the button's top must be at
        // or below the field's bottom.
        int[] mail = new int[2], button = new int[2];
        post.findViewById(R.id.et_email).getLocationOnScreen(mail);
        post.findViewById(R.id.btn_publish).getLocationOnScreen(button);
        assertTrue(button[1] >= mail[1] + post.findViewById(R.id.et_email).getHeight());
        click(post, R.id.btn_publish);
        waitUntil("the post published", post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A finished post opens the finish screen, which next() takes so the next helper starts
        // from a clean queue.
        next(post, FinishEmploymentActivity.class);
    }

    /**
     * Save checks the form's fields in order, naming the first one missing: no name, then with a
     * name no industry, then after both wheels no address; the form stays open.
     */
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

    /** 找人才's 更多 with a lowest pay alone: the search runs, with no complaint that the lowest exceeds the highest. */
    @Test
    public void aResumeSearchTakesALowestPayAlone() {
        EmployManageActivity manage = company(Screens.hub(registerAndLogin(newPhone(), "abc12345")), "邻里家政服务社");
        click(manage, R.id.employrl_3);
        MainFindRecruitActivity search = next(manage, MainFindRecruitActivity.class);
        click(search, R.id.recruit_rela4);
        type(search, R.id.edit_begin, "3000");
        click(search, R.id.filtrate_confirm);
        // Checks only that the latest toast is not the min-max complaint; no toast at all also
        // passes.
        assertNotEquals("最小价格不能大于最大价格", ShadowToast.getTextOfLatestToast());
    }
}
