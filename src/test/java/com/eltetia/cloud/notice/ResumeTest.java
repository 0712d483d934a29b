package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.FindWorkMainActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 95: a resume, from the hub's 找工作 tab: the form shows the account's verifications and checks its fields. */
public class ResumeTest extends AppTestCase {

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
