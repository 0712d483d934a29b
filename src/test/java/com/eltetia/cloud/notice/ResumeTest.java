package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FinishCVActivity;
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

/** Job 95: looking for work, from the hub's 找工作 tab: a resume, and applying with it. */
public class ResumeTest extends AppTestCase {

    /**
     * Job 95: a neighbour looking for work finds a job post (job 96), is asked to create a resume first, publishes
     * one (no verification is required to publish: the form only shows them) and applies with it.
     */
    @Test
    public void aSeekerPublishesAResumeAndAppliesForAJob() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        RecruitTest.postJob(RecruitTest.company(hub, "幸福物业公司"), "小区保安");

        NoticeDetailActivity seeker = Screens.hub(Screens.registerAnother(newPhone()));
        Screens.tab(seeker, 2);
        FindWorkMainActivity jobs = next(seeker, FindWorkMainActivity.class);
        ListView posts = jobs.findViewById(R.id.mainwork_xlv);
        waitUntil("the job post listed", () -> Screens.shows(posts, "小区保安|"));
        apply(posts, "小区保安|");
        waitUntil("the offer to create a resume", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您尚未创建简历，立即去创建吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();

        PublishFindJobsActivity resume = next(jobs, PublishFindJobsActivity.class);
        type(resume, R.id.jobber_name, "张三");
        click(resume, R.id.rl_3);
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        for (int row : new int[]{R.id.rl_5, R.id.rl_11}) {
            click(resume, row);
            Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
        type(resume, R.id.jobber_positionname, "保安");
        click(resume, R.id.rl_6);
        Screens.popup().getContentView().findViewById(R.id.search_marry_ok).performClick();
        click(resume, R.id.rl_7);
        PositionType1Activity kind = next(resume, PositionType1Activity.class);
        ListView kinds = kind.findViewById(R.id.type1_list);
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        click(next(kind, PositionType2Activity.class), R.id.hometitle_qita);
        shadowOf(Looper.getMainLooper()).idle();
        click(resume, R.id.rl_8);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(resume, R.id.aboutme_content, "退伍军人，做事认真");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("licheng.broadcast.action.image")
                .putStringArrayListExtra("IMAGE_URL", new ArrayList<>(List.of(Screens.photo()))));
        shadowOf(Looper.getMainLooper()).idle();
        click(resume, R.id.btn_publish);
        waitUntil("the resume published", resume::isFinishing);
        next(resume, FinishCVActivity.class);

        apply(posts, "小区保安|");
        waitUntil("the choice of resume", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The 申请 button of the job post's row. */
    private static void apply(ListView posts, String post) {
        int row = Screens.rows(posts).indexOf(Screens.rows(posts).stream().filter(r -> r.startsWith(post)).findFirst().get());
        posts.getAdapter().getView(row, null, posts).findViewById(R.id.apply_btn).performClick();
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
        waitUntil("the account's verifications", () -> "已认证".equals(phoneState.getText().toString()));
        assertEquals("未认证", ((TextView) resume.findViewById(R.id.attestation_state3)).getText().toString());

        click(resume, R.id.btn_publish);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(resume, R.id.jobber_name, "一二三四五六七八九十一");
        click(resume, R.id.btn_publish);
        assertEquals("姓名最多10个字", ShadowToast.getTextOfLatestToast());
        type(resume, R.id.jobber_name, "张三");
        click(resume, R.id.btn_publish);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        assertFalse(resume.isFinishing());
    }
}
