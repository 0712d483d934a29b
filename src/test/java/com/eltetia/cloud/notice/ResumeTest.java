/*
 * Drives the app's job-seeking screens end to end under Robolectric, against a live backend: users
 * register, publish a resume through the publish form, apply to a recruiter's post, and each side
 * then checks what it sees. The tests share a few static helpers. publish fills the resume form
 * and returns its finish screen. applyWithANewResume goes from the hub's third tab through the
 * create-resume prompt to a successful application. newResumeSections returns a loaded 简历管理 screen
 * for a fresh user. Data arrives asynchronously, so each step waits with waitUntil before
 * asserting, and each new screen is taken with next from the activity that launched it.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.homeaction.FindSchoolActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.AddEducationActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.AddWorkExperienceActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.BaseInfoPerfectActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.CVManageActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FinishCVActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.InterviewListActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyApplyJobsActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCurriculumvitaeActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyLightsEditActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCV_ImageActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.WhoDownLoadActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.WorkExperienceListActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVListActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployManageActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.InterviewNoticeActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType1Activity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType2Activity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Looking for work, from the hub's 找工作 tab: a resume, applying with it, the invitations and downloads. */
public class ResumeTest extends AppTestCase {

    /**
     * A neighbour looking for work finds a job post, is asked to create a resume first, publishes
     * one (no verification is required to publish: the form only shows them) and applies with it. The company sees
     * the application, downloads the resume (within its quota), sends an interview notice and labels the applicant
     * 已录用; the seeker's 我的求职 then shows the invitation and who downloaded the resume, and the resume, given a work
     * experience and an education entry (each form labelling its fields), reads both sections done in 简历管理 and its
     * 完整度 up from 33% to 67%.
     */
    @Test
    public void aSeekerPublishesAResumeAndAppliesForAJob() {
        // The recruiter registers first and posts 小区保安 under 幸福物业公司, so the seeker's application
        // below has a post with that name to find.
        String recruiter = newPhone();
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(recruiter, "abc12345"));
        RecruitTest.postJob(RecruitTest.company(hub, "幸福物业公司"), "小区保安");

        String seeker = newPhone();
        // The trailing '|' matters because row texts read as each text followed by '|', as the
        // Screens.texts assertions show. apply matches rows with startsWith, so the separator
        // keeps a longer post name that begins with 小区保安 from matching.
        applyWithANewResume(Screens.hub(Screens.registerAnother(seeker)), "小区保安|");

        // The company sees the application (招聘管理 → 应聘简历 → 投递简历), downloads the resume and invites its writer.
        EmployManageActivity manage = RecruitTest.manage(Screens.hub(com.eltetia.cloud.chat.ChatCase.switchTo(recruiter)));
        click(manage, R.id.employrl_1);
        EmployCVListActivity applied = next(manage, EmployCVListActivity.class);
        click(applied, R.id.employ_rela2);
        ListView rows = applied.findViewById(R.id.employ_xlist);
        waitUntil("the application listed", () -> Screens.shows(rows, "张三|"));
        tap(rowAt(rows, 1));
        MyCVDetailActivity cv = next(applied, MyCVDetailActivity.class);
        TextView phone = cv.findViewById(R.id.cvuser_phone);
        // Waiting for the name first makes sure the resume has loaded before the phone row is
        // checked. The phone stays hidden until the company downloads the resume.
        waitUntil("the resume", () -> "张三".contentEquals(((TextView) cv.findViewById(R.id.cvuser_name)).getText()));
        assertEquals(View.GONE, phone.getVisibility());
        // The click repeats until a dialog other than the no-company one is showing. The
        // no-company dialog is dismissed, so dialogText reads "" again and the loop clicks once
        // more. This covers the company lookup still being in flight on the first tries.
        waitUntil("the offer to download", () -> {
            click(cv, R.id.interview_btn);
            if (dialogText().startsWith("您还没有创建企业")) ShadowDialog.getLatestDialog().dismiss(); // the company check not back yet
            return !dialogText().isEmpty();
        });
        assertEquals("您必须下载该简历后，才能进行此操作!", dialogText());
        // Accepting here starts the download, which first asks about the remaining quota.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the download quota", () -> dialogText().startsWith("您剩余下载简历数为"));
        assertEquals("您剩余下载简历数为:" + 5, dialogText());
        // In this quota dialog it is autoupdate_cancel that goes ahead with the download, as the
        // wait for the visible phone number that follows shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();
        waitUntil("the downloaded resume", () -> phone.getVisibility() == View.VISIBLE);
        assertEquals(seeker, phone.getText().toString());
        // The note 请带身份证 sent with the invitation is what the seeker's invitation row is checked
        // for later.
        RecruitTest.invite(cv, "请带身份证");
        // tagstate_1 is the label that sets 已录用, as the wait on the tag button's text confirms.
        click(cv, R.id.tag_btn);
        click(cv, R.id.tagstate_1);
        waitUntil("the label", () -> "已录用".contentEquals(((TextView) cv.findViewById(R.id.tag_btn)).getText()));

        // The seeker: 找工作 → 我的求职 shows the invitation and the company that downloaded the resume.
        NoticeDetailActivity back = Screens.hub(com.eltetia.cloud.chat.ChatCase.switchTo(seeker));
        Screens.tab(back, 2);
        FindWorkMainActivity jobs = next(back, FindWorkMainActivity.class);
        click(jobs, R.id.right_editbtn);
        MyApplyJobsActivity mine = next(jobs, MyApplyJobsActivity.class);
        // Each count row reads label, count and arrow. One invitation and one download are
        // expected, both from the company above.
        waitUntil("my counts", () -> Screens.texts(mine.findViewById(R.id.mycvrl_2)).equals("面试邀请|1|>|"));
        assertEquals("谁下载过我的简历|1|>|", Screens.texts(mine.findViewById(R.id.mycvrl_4)));
        click(mine, R.id.mycvrl_2);
        InterviewListActivity invited = next(mine, InterviewListActivity.class);
        ListView invitations = invited.findViewById(R.id.whodownload_xlist);
        waitUntil("the invitation", () -> Screens.shows(invitations, "幸福物业公司|"));
        // The row text joins the post name with the 职位 wording, including its double space. The
        // note must appear in the same row.
        assertTrue(Screens.rows(invitations).stream().anyMatch(r -> r.contains("邀请您面试小区保安  职位") && r.contains("请带身份证")));
        tap(rowAt(invitations, 1));
        InterviewNoticeActivity notice = next(invited, InterviewNoticeActivity.class);
        TextView from = notice.findViewById(R.id.fromname_txt);
        waitUntil("the notice", () -> "来自幸福物业公司的面试通知".contentEquals(from.getText()));
        assertEquals("小区保安", ((TextView) notice.findViewById(R.id.post_name)).getText().toString());
        // mine is clicked again while later screens are still open. Under Robolectric each
        // activity's views respond directly, so no back navigation is needed.
        click(mine, R.id.mycvrl_4);
        ListView downloads = next(mine, WhoDownLoadActivity.class).findViewById(R.id.whodownload_xlist);
        waitUntil("who downloaded", () -> Screens.shows(downloads, "幸福物业公司|"));

        // 我建立的简历: the resume's 公开程度 set to 只投递企业可见 shows on its row.
        click(mine, R.id.mycvrl_1);
        MyCurriculumvitaeActivity cvs = next(mine, MyCurriculumvitaeActivity.class);
        ListView resumes = cvs.findViewById(R.id.cv_xlistview);
        titleRow(cvs, 0);
        // The row's 公开 text shows once the resume list has loaded from the backend.
        waitUntil("my resume", () -> Screens.shows(resumes, "公开"));
        // its 完整度: 基本信息 and 求职意向 of the six parts
        assertNotNull(shownText(rowAt(resumes, 1), "33%完整"::equals));
        // the row holds the resume's own actions, not the 更多 | 查看详情 of the other row kinds
        assertNull(shownText(rowAt(resumes, 1), t -> t.equals("更多") || t.equals("查看详情")));
        // its actions show once 点击查看 is tapped
        assertNull(shownText(rowAt(resumes, 1), "公开程度"::equals));
        rowAt(resumes, 1).findViewById(R.id.click_linear).performClick();
        assertNotNull(shownText(rowAt(resumes, 1), "公开程度"::equals));
        // Grid item 4 opens the openness dialog, and public_rela3 in it picks 只投递企业可见, as the wait
        // confirms.
        tap(rowAt(rowAt(resumes, 1).findViewById(R.id.mycv_chooce_grid), 4));
        ShadowDialog.getLatestDialog().findViewById(R.id.public_rela3).performClick();
        waitUntil("the resume's openness", () -> Screens.shows(resumes, "只投递企业可见"));
        // 设为默认, confirmed: the resume is then the default, and asking again says so.
        tap(rowAt(rowAt(resumes, 1).findViewById(R.id.mycv_chooce_grid), 5));
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the default set", () -> "设置默认成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The list reloads after the default is set. The second tap must act on the refreshed row,
        // or the screen would not yet know the resume is the default.
        waitUntil("my resume again", () -> Screens.shows(resumes, "只投递企业可见"));
        tap(rowAt(rowAt(resumes, 1).findViewById(R.id.mycv_chooce_grid), 5));
        // The toast is read without waiting, so this answer comes at once from the screen's own
        // data rather than from a server reply.
        assertEquals("当前简历已是默认简历", ShadowToast.getTextOfLatestToast());

        // 完善简历: a work experience and an education entry, each listed once saved; 简历管理 then has both.
        rowAt(resumes, 1).findViewById(R.id.perfect_btn1).performClick();
        CVManageActivity sections = next(cvs, CVManageActivity.class);
        click(sections, R.id.manage_rela3);
        WorkExperienceListActivity works = next(sections, WorkExperienceListActivity.class);
        click(works, R.id.btn_add);
        AddWorkExperienceActivity work = next(works, AddWorkExperienceActivity.class);
        type(work, R.id.edie_companyname, "平安保安公司");
        type(work, R.id.edie_postname, "保安");
        type(work, R.id.workcontent_text, "小区巡逻");
        // Each pair is a date row to open and the position to set on its popup's first wheel
        // before confirming. The start and end rows get different positions.
        for (int[] date : new int[][]{{R.id.rela_start, 5}, {R.id.rela_end, 1}}) {
            click(work, date[0]);
            // Each date row opens a fresh popup, so the latest one is fetched inside the loop.
            View wheels = Screens.popup().getContentView();
            ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(date[1]);
            wheels.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        }
        // each field and date beside its label
        assertEquals("公司名称|平安保安公司|", Screens.texts((View) work.findViewById(R.id.edie_companyname).getParent()));
        assertEquals("职位名称|保安|", Screens.texts((View) work.findViewById(R.id.edie_postname).getParent()));
        assertEquals("工作内容|小区巡逻|", Screens.texts((View) work.findViewById(R.id.workcontent_text).getParent()));
        // The dates are shown as year-month-day, for example 2020-01-31.
        assertTrue(Screens.texts(work.findViewById(R.id.rela_start)).matches("开始时间\\|\\d{4}-\\d\\d-\\d\\d\\|"));
        assertTrue(Screens.texts(work.findViewById(R.id.rela_end)).matches("结束时间\\|\\d{4}-\\d\\d-\\d\\d\\|"));
        click(work, R.id.btn_conserve);
        waitUntil("the work experience saved", work::isFinishing);
        // Robolectric does not hand a finished activity's result back to its caller by itself, so
        // it is delivered here, letting the list reload with the new entry.
        shadowOf(works).receiveResult(work.getIntent(), shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        waitUntil("the work experience listed", () -> Screens.shows(works.findViewById(R.id.work_exper_xlist), "平安保安公司"));
        click(works, R.id.hometitle_fanhui);
        click(sections, R.id.manage_rela4);
        // The education list reuses the work experience list activity, entered from the next
        // section row.
        WorkExperienceListActivity schools = next(sections, WorkExperienceListActivity.class);
        // The add control here is found by its text 添加 in the decor view rather than by btn_add.
        shownText(schools.getWindow().getDecorView(), "添加"::equals).performClick();
        AddEducationActivity school = next(schools, AddEducationActivity.class);
        click(school, R.id.edie_schoolname);
        FindSchoolActivity find = next(school, FindSchoolActivity.class);
        type(find, R.id.edit_schoolname, "北京大学");
        // Idling the main looper lets the typed school name's search results reach the list before
        // row 0 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(rowAt(find.findViewById(R.id.search_schoollist), 0));
        click(find, R.id.hometitle_qita);
        // The picked school comes back as an activity result, passed on by hand for the same
        // reason as the work experience above.
        shadowOf(school).receiveResult(find.getIntent(), shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        type(school, R.id.edie_majorname, "计算机");
        click(school, R.id.graduatetime_txt);
        // The graduation date is confirmed at the wheel's starting position.
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        assertEquals("学校|北京大学|", Screens.texts((View) school.findViewById(R.id.edie_schoolname).getParent()));
        assertEquals("专业|计算机|", Screens.texts((View) school.findViewById(R.id.edie_majorname).getParent()));
        assertTrue(Screens.texts((View) school.findViewById(R.id.graduatetime_txt).getParent()).matches("毕业时间\\|\\d{4}-\\d\\d-\\d\\d\\|"));
        click(school, R.id.btn_conserve);
        waitUntil("the education saved", school::isFinishing);
        shadowOf(schools).receiveResult(school.getIntent(), shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        waitUntil("the education listed", () -> Screens.shows(schools.findViewById(R.id.work_exper_xlist), "北京大学"));
        // the entry opens from its list for editing with its school shown
        rowShowing(schools.findViewById(R.id.work_exper_xlist), t -> t.contains("北京大学")).performClick();
        AddEducationActivity edit = next(schools, AddEducationActivity.class);
        waitUntil("the entry's school", () -> "北京大学".contentEquals(((TextView) edit.findViewById(R.id.edie_schoolname)).getText()));
        // The edit screen is closed without saving, so the entry stays as it was saved.
        edit.finish();
        click(schools, R.id.hometitle_fanhui);
        click(sections, R.id.hometitle_fanhui);
        // A fresh 简历管理 is opened so it reloads its section states rather than showing the ones
        // from before the edits.
        rowAt(resumes, 1).findViewById(R.id.perfect_btn1).performClick();
        CVManageActivity again = next(cvs, CVManageActivity.class);
        // Two more of the six parts are now done. That is 4 of 6, which is 66.7% and shows as 67%,
        // up from 2 of 6, 33.3%, shown as 33%.
        waitUntil("the sections filled", () -> Screens.texts(again.findViewById(R.id.manage_rela4)).equals("教育经历|完整|"));
        assertEquals("工作经验|完整|", Screens.texts(again.findViewById(R.id.manage_rela3)));
        assertEquals("67%", ((TextView) again.findViewById(R.id.progress_hint)).getText().toString());
        // 照片/作品: 删除 and 取消 show only while deleting (the menu's 删除图片), and 取消 ends it
        click(again, R.id.manage_rela5);
        MyCV_ImageActivity photos = next(again, MyCV_ImageActivity.class);
        // its add tile shows the word picture 加图片 (56x24), whole within the tile, not a bare dot
        android.widget.ImageView add = rowAt(photos.findViewById(R.id.upimg_grid), 0).findViewById(R.id.id_item_image);
        // The drawable's intrinsic size scales with density. At a density of 1.5, for example, 56
        // by 24 becomes 84 by 36 pixels.
        float dp = add.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(56 * dp), add.getDrawable().getIntrinsicWidth());
        assertEquals(Math.round(24 * dp), add.getDrawable().getIntrinsicHeight());
        assertTrue(add.getDrawable().getIntrinsicWidth() <= add.getWidth() && add.getDrawable().getIntrinsicHeight() <= add.getHeight());
        onScreen(add);
        // Delete mode is off at first. The menu popup's 删除图片 item, taken from the application's
        // latest PopupWindow, turns it on.
        assertFalse(photos.findViewById(R.id.ll_delete).isShown());
        click(photos, R.id.hometitle_menu2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_delete).performClick();
        assertTrue(photos.findViewById(R.id.ll_delete).isShown());
        click(photos, R.id.ll_cancel);
        assertFalse(photos.findViewById(R.id.ll_cancel).isShown());
        photos.finish();

        // The post in 找工作 opens its page: the post, its company and the one application to it.
        tap(rowShowing(jobs.findViewById(R.id.mainwork_xlv), "小区保安"));
        EmployCVInfoDetailActivity page = next(jobs, EmployCVInfoDetailActivity.class);
        waitUntil("the post's page", () -> "小区保安".contentEquals(((TextView) page.findViewById(R.id.employpost_name)).getText()));
        waitUntil("the company", () -> "幸福物业公司".contentEquals(((TextView) page.findViewById(R.id.employdetail_companyname)).getText()));
        // The count is 1: only this seeker applied to the post.
        assertEquals("申请：1人", ((TextView) page.findViewById(R.id.employpost_apply)).getText().toString());
    }

    /** From the hub: 找工作, 申请 on the post; no resume yet, so the app offers to create one; then 申请 with it. */
    static void applyWithANewResume(NoticeDetailActivity seeker, String post) {
        Screens.tab(seeker, 2);
        FindWorkMainActivity jobs = next(seeker, FindWorkMainActivity.class);
        ListView posts = jobs.findViewById(R.id.mainwork_xlv);
        waitUntil("the job post listed", () -> Screens.shows(posts, post));
        // The seeker has no resume yet, so 申请 brings up the create-resume prompt instead of
        // applying.
        apply(posts, post);
        waitUntil("the offer to create a resume", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您尚未创建简历，立即去创建吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        // The form is started from jobs, not from the dialog, so next reads it from jobs.
        FinishCVActivity done = publish(next(jobs, PublishFindJobsActivity.class));
        // 简历管理 opens on the new resume: its sections and its position.
        click(done, R.id.finishcv);
        CVManageActivity sections = next(done, CVManageActivity.class);
        titleRow(sections, 0);
        // startsWith lets the position text carry more after 保安.
        waitUntil("the resume's position", () -> ((TextView) sections.findViewById(R.id.cv_postname)).getText().toString().startsWith("保安"));
        // each row reads what it opens, its 待完善 beside it: no work experience or education yet
        assertEquals("工作经验|待完善|", Screens.texts(sections.findViewById(R.id.manage_rela3)));
        assertEquals("教育经历|待完善|", Screens.texts(sections.findViewById(R.id.manage_rela4)));
        // 完整度: 基本信息 and 求职意向 of the six parts
        assertEquals("33%", ((TextView) sections.findViewById(R.id.progress_hint)).getText().toString());

        // The same row is used again. With a resume now in place, 申请 opens a dialog holding
        // list_dialog to choose the resume, and confirming it applies.
        apply(posts, post);
        waitUntil("the choice of resume", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 张三's resume: a security guard (保安), filled in and published. */
    static FinishCVActivity publish(PublishFindJobsActivity resume) {
        type(resume, R.id.jobber_name, "张三");
        // Each picker row opens a popup, and its confirm button sets the field. This one is the
        // birth date.
        click(resume, R.id.rl_3);
        ((WheelView) Screens.popup().getContentView().findViewById(R.id.id_province)).setCurrentItem(30);   // born 30 years ago
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        // Both rows use the degrees popup and are confirmed at their starting choice.
        for (int row : new int[]{R.id.rl_5, R.id.rl_11}) {
            click(resume, row);
            Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
        type(resume, R.id.jobber_positionname, "保安");
        click(resume, R.id.rl_6);
        Screens.popup().getContentView().findViewById(R.id.search_marry_ok).performClick();
        // The position type is picked over two screens: row 1 of the first list, then
        // hometitle_qita confirms on the second.
        click(resume, R.id.rl_7);
        PositionType1Activity kind = next(resume, PositionType1Activity.class);
        ListView kinds = kind.findViewById(R.id.type1_list);
        tap(rowAt(kinds, 1));
        click(next(kind, PositionType2Activity.class), R.id.hometitle_qita);
        // Idling the looper lets the chosen type reach the form before the next row is opened.
        shadowOf(Looper.getMainLooper()).idle();
        click(resume, R.id.rl_8);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(resume, R.id.aboutme_content, "退伍军人，做事认真");
        // The form listens for this broadcast action and takes the head photo from its IMAGE_URL
        // list. Sending it here stands in for picking a picture.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("licheng.broadcast.action.image")
                .putStringArrayListExtra("IMAGE_URL", new ArrayList<>(List.of(realPhoto("head")))));
        // Robolectric delivers broadcasts through the main looper, so idling it lets the form
        // receive the photo before publishing.
        shadowOf(Looper.getMainLooper()).idle();
        click(resume, R.id.btn_publish);
        // The form finishes only when publishing succeeds, and it then starts FinishCVActivity.
        waitUntil("the resume published", resume::isFinishing);
        return next(resume, FinishCVActivity.class);
    }

    /**
     * Returns "" when there is no dialog or the latest one is hidden, so callers can test for
     * emptiness. Otherwise it reads autoupdate_text, the message view of the confirm dialogs used
     * here.
     */
    static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(R.id.autoupdate_text)).getText().toString();
    }

    /** The 申请 button of the job post's row. */
    static void apply(ListView posts, String post) {
        // The row index is found by matching the first row whose text starts with the post. get()
        // throws if none does, which the callers' earlier waits for the post prevent.
        int row = Screens.rows(posts).indexOf(Screens.rows(posts).stream().filter(r -> r.startsWith(post)).findFirst().get());
        rowAt(posts, row).findViewById(R.id.apply_btn).performClick();
    }

    /**
     * A neighbour publishes a resume and makes it her default in 我建立的简历; another user, on her profile page
     * (her home's picture), taps 简历 and reads that resume.
     */
    @Test
    public void aProfilesResumeOpensTheDefaultResumeOfItsOwner() {
        String seeker = newPhone();
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(seeker, "abc12345"));
        Screens.tab(hub, 2);
        FindWorkMainActivity jobs = next(hub, FindWorkMainActivity.class);
        // img_publish_jianli opens the resume form straight from 找工作, without a job post.
        click(jobs, R.id.img_publish_jianli);
        publish(next(jobs, PublishFindJobsActivity.class));
        click(jobs, R.id.right_editbtn);
        MyApplyJobsActivity mine = next(jobs, MyApplyJobsActivity.class);
        click(mine, R.id.mycvrl_1);
        MyCurriculumvitaeActivity cvs = next(mine, MyCurriculumvitaeActivity.class);
        ListView resumes = cvs.findViewById(R.id.cv_xlistview);
        waitUntil("my resume", () -> Screens.shows(resumes, "公开"));
        rowAt(resumes, 1).findViewById(R.id.click_linear).performClick();
        // Grid item 5 is 设为默认, confirmed in its dialog. The profile's 简历 then opens this resume as
        // the default.
        tap(rowAt(rowAt(resumes, 1).findViewById(R.id.mycv_chooce_grid), 5));
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the default set", () -> "设置默认成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A second user registers and visits the seeker's home, and from there reaches her profile
        // page.
        com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity house = com.eltetia.cloud.home.HomeTest.visit(Screens.registerAnother(newPhone()), seeker);
        com.eltetia.cloud.home.HomeTest.garden(house).getView().findViewById(R.id.iv_cover).performClick();
        com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity page =
                next(house, com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity.class);
        click(page, R.id.cv_text);
        // The resume screen is not started in the click itself, so the wait is on the next started
        // activity.
        waitUntil("her resume opened", () -> shadowOf(page).peekNextStartedActivity() != null);
        MyCVDetailActivity cv = next(page, MyCVDetailActivity.class);
        waitUntil("her resume", () -> "张三".contentEquals(((TextView) cv.findViewById(R.id.cvuser_name)).getText()));
        // her photo, as the resume's head, leaves her name and the resume's dates on the screen
        waitUntil("her photo", () -> ((android.widget.ImageView) cv.findViewById(R.id.cvuser_head)).getDrawable() != null);
        onScreen(cv.findViewById(R.id.cvuser_name));
        onScreen(cv.findViewById(R.id.cvupdate_time));
    }

    /** The resume form shows the account's verifications and checks its fields. */
    @Test
    public void resumeFormShowsVerificationsAndChecksItsFields() {
        String phone = newPhone();
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(phone, "abc12345"));
        Screens.tab(hub, 2);
        FindWorkMainActivity jobs = next(hub, FindWorkMainActivity.class);
        click(jobs, R.id.img_publish_jianli);
        PublishFindJobsActivity resume = next(jobs, PublishFindJobsActivity.class);
        TextView phoneState = resume.findViewById(R.id.attestation_state2);
        // The account registered with its phone, so its phone row reads 已认证, while the next
        // verification row stays 未认证.
        waitUntil("the account's verifications", () -> "已认证".equals(phoneState.getText().toString()));
        assertEquals("未认证", ((TextView) resume.findViewById(R.id.attestation_state3)).getText().toString());

        // The checks run in order and stop at the first failure: empty name, then a name over 10
        // characters, then the birth date.
        click(resume, R.id.btn_publish);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // This name has 11 characters, one past the limit of 10.
        type(resume, R.id.jobber_name, "一二三四五六七八九十一");
        click(resume, R.id.btn_publish);
        assertEquals("姓名最多10个字", ShadowToast.getTextOfLatestToast());
        type(resume, R.id.jobber_name, "张三");
        click(resume, R.id.btn_publish);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // No check passed far enough to publish, so the form stays open.
        assertFalse(resume.isFinishing());
    }

    /** 找工作's 区域 filter, 安徽 → 蚌埠 → 全部: the posts of that city are listed, not those of another city of the province. */
    @Test
    public void theAreaFilterListsThePostsOfTheChosenCity() {
        // The two posts are added directly through the backend API. They differ only in name and
        // jobCity, 2 against 1, within the same jobProvince.
        send("POST", "ips-api/addRecruit", "{\"userId\":1,\"positionName\":\"蚌埠保洁员\",\"jobProvince\":1,\"jobCity\":2,\"jobDistrict\":1,\"recruitmentStatus\":0}");
        send("POST", "ips-api/addRecruit", "{\"userId\":1,\"positionName\":\"芜湖保洁员\",\"jobProvince\":1,\"jobCity\":1,\"jobDistrict\":1,\"recruitmentStatus\":0}");
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 2);
        FindWorkMainActivity jobs = next(hub, FindWorkMainActivity.class);
        ListView posts = jobs.findViewById(R.id.mainwork_xlv);
        // Seeing one of the two posts shows the list has loaded before the filter is used.
        waitUntil("the posts listed", () -> Screens.shows(posts, "芜湖保洁员|"));
        click(jobs, R.id.work_rela1);
        // The three taps go through the province, city and district lists in turn, and the
        // filter's label then shows the city.
        tap(rowAt(jobs.findViewById(R.id.listView), 3));
        tap(rowAt(jobs.findViewById(R.id.listView2), 3));
        tap(rowAt(jobs.findViewById(R.id.listView3), 0));
        assertEquals("蚌埠", ((TextView) jobs.findViewById(R.id.work_text1)).getText().toString());
        waitUntil("the posts of 蚌埠", () -> Screens.shows(posts, "蚌埠保洁员|"));
        // This is checked right after the wait, on the same refreshed list, so 芜湖保洁员 must be gone
        // from it.
        assertFalse(Screens.shows(posts, "芜湖保洁员|"));
    }

    /**
     * 简历管理 → 工作经验: a work experience is saved only with its dates; once one is saved, 简历管理, back from the
     * list, reads the section 完整.
     */
    @Test
    public void aWorkExperienceNeedsItsDatesAndThenCompletesItsSection() {
        CVManageActivity sections = newResumeSections();
        click(sections, R.id.manage_rela3);
        WorkExperienceListActivity works = next(sections, WorkExperienceListActivity.class);
        click(works, R.id.btn_add);
        AddWorkExperienceActivity work = next(works, AddWorkExperienceActivity.class);
        type(work, R.id.edie_companyname, "平安保安公司");
        type(work, R.id.edie_postname, "保安");
        click(work, R.id.btn_conserve);
        // Saving is refused until both dates are picked. The form stays open with the toast.
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        for (int[] date : new int[][]{{R.id.rela_start, 5}, {R.id.rela_end, 1}}) {
            click(work, date[0]);
            View wheels = Screens.popup().getContentView();
            ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(date[1]);
            wheels.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        }
        click(work, R.id.btn_conserve);
        waitUntil("the work experience saved", work::isFinishing);
        click(works, R.id.hometitle_fanhui);
        // The list's result is delivered by hand, with no data, so 简历管理 reloads and reads the
        // section 完整.
        shadowOf(sections).receiveResult(works.getIntent(), shadowOf(works).getResultCode(), null);
        waitUntil("the section done", () -> Screens.texts(sections.findViewById(R.id.manage_rela3)).equals("工作经验|完整|"));
    }

    /** 简历管理 → 我的亮点: a tag of one's own, added between two picks of the grid, stays among the chosen. */
    @Test
    public void aHighlightOfOnesOwnStaysWhenAnotherIsPicked() {
        CVManageActivity sections = newResumeSections();
        click(sections, R.id.manage_rela6);
        MyLightsEditActivity lights = next(sections, MyLightsEditActivity.class);
        android.widget.GridView grid = lights.findViewById(R.id.mylight_grid);
        // A grid pick, a tag of one's own, then a second pick: the second pick must not drop the
        // custom tag from the chosen list.
        rowAt(grid, 0).findViewById(R.id.chooce_checkbox).performClick();
        type(lights, R.id.edit_otherlight, "能吃苦");
        click(lights, R.id.add_btn);
        rowAt(grid, 1).findViewById(R.id.chooce_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView chosen = lights.findViewById(R.id.addlight_flowlayout);
        // The chosen rows are the failure message, so a failing run shows what was listed.
        assertTrue(Screens.rows(chosen).toString(), Screens.shows(chosen, "能吃苦"));
        assertTrue(Screens.rows(chosen).toString(), Screens.shows(chosen, "沟通能力强"));
    }

    /** 找工作's 区域 filter, 北京 → 东城区: the posts of that district are listed, stored as city 0 with the district. */
    @Test
    public void theAreaFilterListsThePostsOfAMunicipalitysDistrict() {
        // In this city-less case the posts are stored with jobProvince 0 and jobCity 0, and only
        // jobDistrict tells them apart, 1 against 2.
        send("POST", "ips-api/addRecruit", "{\"userId\":1,\"positionName\":\"东城区保洁员\",\"jobProvince\":0,\"jobCity\":0,\"jobDistrict\":1,\"recruitmentStatus\":0}");
        send("POST", "ips-api/addRecruit", "{\"userId\":1,\"positionName\":\"西城区保洁员\",\"jobProvince\":0,\"jobCity\":0,\"jobDistrict\":2,\"recruitmentStatus\":0}");
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 2);
        FindWorkMainActivity jobs = next(hub, FindWorkMainActivity.class);
        ListView posts = jobs.findViewById(R.id.mainwork_xlv);
        waitUntil("the posts listed", () -> Screens.shows(posts, "西城区保洁员|"));
        click(jobs, R.id.work_rela1);
        // Only two taps are needed here: the second list already holds the districts.
        tap(rowAt(jobs.findViewById(R.id.listView), 2));
        tap(rowAt(jobs.findViewById(R.id.listView2), 2));
        assertEquals("东城区", ((TextView) jobs.findViewById(R.id.work_text1)).getText().toString());
        waitUntil("the posts of 东城区", () -> Screens.shows(posts, "东城区保洁员|"));
        assertFalse(Screens.shows(posts, "西城区保洁员|"));
    }

    /** 简历管理 → 基本信息, left by 返回: the closed screen no longer listens for picked pictures. */
    @Test
    public void theBasicInfoScreenLeftListensForNoMorePictures() {
        CVManageActivity sections = newResumeSections();
        click(sections, R.id.manage_rela1);
        // The screen is built with an ActivityController from the intent 简历管理 started, so the test
        // can drive its lifecycle itself.
        org.robolectric.android.controller.ActivityController<BaseInfoPerfectActivity> info = org.robolectric.Robolectric
                .buildActivity(BaseInfoPerfectActivity.class, shadowOf(sections).getNextStartedActivity()).setup();
        click(info.get(), R.id.hometitle_fanhui);
        // finish alone does not run the controller's lifecycle, so pause, stop and destroy are
        // driven explicitly. That is where the receiver must be unregistered.
        info.pause().stop().destroy();
        // No receiver of the screen's own broadcast receiver type may stay registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof BaseInfoPerfectActivity.NBroadcastReceiver));
    }

    /** A new user's resume, published from 找工作, and its 简历管理 once loaded. */
    private static CVManageActivity newResumeSections() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 2);
        FindWorkMainActivity jobs = next(hub, FindWorkMainActivity.class);
        click(jobs, R.id.img_publish_jianli);
        FinishCVActivity done = publish(next(jobs, PublishFindJobsActivity.class));
        click(done, R.id.finishcv);
        CVManageActivity sections = next(done, CVManageActivity.class);
        // 33% shows once the sections have loaded: 2 of the 6 parts, 基本信息 and 求职意向.
        waitUntil("the resume's sections", () -> "33%".contentEquals(((TextView) sections.findViewById(R.id.progress_hint)).getText()));
        return sections;
    }
}
