package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Job 96: recruiting. Posting jobs asks for a company first (发布 → 招聘), then the company form. */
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
    public void postingJobsAsksForACompanyFirst() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        NoticePublishActivity kinds = recruit(hub);
        waitUntil("the company check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有创建企业，请先创建企业，再发布招聘信息",
                ((TextView) ask.findViewById(R.id.autoupdate_text)).getText().toString());
        ask.findViewById(R.id.autoupdate_ok).performClick();
        PublishCompanyInfoActivitiy company = next(kinds, PublishCompanyInfoActivitiy.class);
        assertEquals(-1, company.getIntent().getIntExtra("infoId", 0));
        assertEquals(1, company.getIntent().getIntExtra("inputType", 0));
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
