package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerByTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerFindActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerMainActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 33–34: finding a lawyer (律师圈) and registering as one. */
public class LawyerJobTest extends HomeCase {

    @Test
    public void aClientSearchesLawyersByKeywordAndNoUnverifiedLawyerIsListed() {
        LawyerMainActivity lawyers = openLawyers(registerAndLogin(newPhone(), PWD));
        click(lawyers, R.id.tv_user);
        LawyerFindActivity find = next(lawyers, LawyerFindActivity.class);
        click(find, R.id.search_btn);
        assertEquals("请输入内查询内容", toast());
        type(find, R.id.search_content, "合同纠纷");
        click(find, R.id.search_btn);
        LawyerByTypeActivity found = next(find, LawyerByTypeActivity.class);
        assertEquals("合同纠纷", found.getIntent().getStringExtra("content"));
        Object list = field(found, "mAdapter");
        waitUntil("the lawyers found", () -> field(list, "mHospitals") == field(found, "mHospitals")); // handed over by the reply
        assertTrue(((List<?>) field(list, "mHospitals")).isEmpty());
    }

    @Test
    public void registeringAsALawyerIsHeldAtRealNameVerification() {
        LawyerMainActivity lawyers = openLawyers(registerAndLogin(newPhone(), PWD));
        click(lawyers, R.id.tv_doctor);
        waitUntil("my lawyer record looked up", () -> shadowOf(lawyers).peekNextStartedActivity() != null);
        LawyerInfoActivity form = next(lawyers, LawyerInfoActivity.class);
        waitUntil("my real-name state", () -> text(form, R.id.real_name_state).equals("未认证"));
        click(form, R.id.real_name_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        next(form, RealNameStatusActivity.class);
    }

    /** 更多 → 律师圈. */
    static LawyerMainActivity openLawyers(MainActivity main) {
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_lawyer);
        return next(main, LawyerMainActivity.class);
    }
}
