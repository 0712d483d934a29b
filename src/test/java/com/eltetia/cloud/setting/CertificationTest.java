/*
 * Robolectric tests of V certification, the children-mode appeal and contest-entry review, each
 * driven through the app's own screens against the shared server with AppTestCase helpers (click,
 * next, waitUntil, rowShowing). A review takes two accounts in turn: the applicant acts and logs
 * out, the house number offered on the login screen is kept, and a freshly registered user is made
 * an administrator and finds the applicant's row by that number. ChatCase.switchTo then logs the
 * applicant back in to check the outcome. Every account and contest name is built from newPhone,
 * so rows left on the shared server by other runs do not match.
 */
package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.certification.CertificationDetailActivity;
import com.eltetia.cloud.ui.activity.setting.certification.CertificationListActivity;
import com.eltetia.cloud.ui.activity.setting.certification.CertificationStateActivity;
import com.eltetia.cloud.ui.activity.setting.certification.JoinCertificationActivity;
import com.eltetia.cloud.ui.activity.setting.information.ActionAuditingListActivity;
import com.eltetia.cloud.ui.activity.setting.information.ActionAuditingSearchActiity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.RecruitAuditingActivity;
import com.eltetia.cloud.ui.activity.setting.information.RecruitAuditingDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * A user applies for V certification (更多 → V认证) and is held at 审核中 until an administrator
 * (设置 → 管理 → 审核 → V认证管理) approves or rejects the application; an administrator grants a contest entry its
 * title (审核 → 活动审核管理), which moves it from 待审核 to 已通过.
 */
public class CertificationTest extends AppTestCase {

    /**
     * One password serves every account these tests register; only the phone numbers from newPhone
     * differ.
     */
    private static final String PWD = "abc12345";

    /**
     * A view that is not a TextView makes the cast throw, and a missing id makes it throw a
     * NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 更多 → V认证: the user's certification state. */
    private static CertificationStateActivity state(MainActivity main) {
        // The 更多 tab is opened first because the apply entry is reached from that tab.
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_certification).performClick();
        return next(main, CertificationStateActivity.class);
    }

    /** The picker hands back one photo taken with the phone for the picture button. */
    private static void pick(JoinCertificationActivity form, int button) throws IOException {
        click(form, button);
        // getNextStartedActivity takes the intent off the queue, so a later next() sees only
        // activities started after the picker.
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityJBAddImg.class.getName(), toPicker.getComponent().getClassName());
        // An 8x8 bitmap compressed to JPEG at quality 90 gives the form a real image file on disk
        // rather than empty bytes.
        File f = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(f.getAbsolutePath());
        // The shadow finds the request code the picker was started with and hands the form result
        // code 0 and the one path under "IMAGE_URL", as the picker would.
        shadowOf(form).receiveResult(toPicker, 0, new Intent().putStringArrayListExtra("IMAGE_URL", picked));
    }

    /** From the state screen: 重新认证 → the form with both hand-held ID photos → 提交. */
    private static void apply(CertificationStateActivity state) throws IOException {
        click(state, R.id.btn_recertify);
        JoinCertificationActivity form = next(state, JoinCertificationActivity.class);
        pick(form, R.id.op_btn_positive);
        pick(form, R.id.op_btn_backidcard);
        // The back photo is picked before 提交, because submitting with only the front photo yields
        // the 反面照 toast (see the form test below).
        click(form, R.id.btn_cardcomfire);
        // Waiting for the form to finish shows the server took the application before the toast is
        // read.
        waitUntil("the application sent", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The user is made an administrator (the console's own 管理员 screen, run by another administrator) and opens
     * 更多 → 设置 → 管理 → 审核.
     */
    public static AuditingManageActivity audits(MainActivity main) throws IOException {
        // The settings screen learns the administrator level from the server. It shows the 管理 row
        // (managenews_linear) only after ChatglobalDef.managerlevels reads 2, so both are awaited
        // before setting_rela10 is clicked.
        makeAdministrator(2);
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2
                && settings.findViewById(R.id.managenews_linear).getVisibility() == View.VISIBLE);
        click(settings, R.id.setting_rela10);
        InformationManageActivity console = next(settings, InformationManageActivity.class);
        click(console, R.id.manage_rela2);
        return next(console, AuditingManageActivity.class);
    }

    /**
     * After the user's application, another user registers, becomes an administrator and opens 审核 → V认证管理.
     * Returns the review queue and the applicant's house number (as the login screen offered it on logging out).
     */
    private static CertificationListActivity openTheQueueAsAnother(String[] house) throws IOException {
        // The login screen still shows the logged-out user's house number, so it is read here,
        // before registerFrom replaces the account.
        LoginActivity login = logout();
        house[0] = ((TextView) login.findViewById(R.id.house_num_tv)).getText().toString();
        // The new account, not the applicant, becomes the administrator who reviews.
        AuditingManageActivity audits = audits(registerFrom(login, newPhone(), PWD));
        click(audits, R.id.certification_rela);
        return next(audits, CertificationListActivity.class);
    }

    /**
     * The administrator opens the row of the applicant with this house number and presses 通过 or 不通过. Returns the
     * application as the detail screen shows it.
     */
    private static BigVExamineList review(CertificationListActivity queue, String house, int button) {
        // A one-slot array lets the lambda hand back the row it found, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        // The queue loads from the server, so it is polled until a row whose text ends with the
        // applicant's house number appears.
        waitUntil("the application in the queue", () -> (row[0] = rowShowing(queue.findViewById(R.id.manager_xlist), t -> t.endsWith(house))) != null);
        tap(row[0]);
        CertificationDetailActivity detail = next(queue, CertificationDetailActivity.class);
        click(detail, button);
        waitUntil("the review sent", detail::isFinishing);
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        // The detail screen was opened with the application under "info", so its intent still
        // holds what the administrator saw.
        return (BigVExamineList) detail.getIntent().getSerializableExtra("info");
    }

    /** The app's own children-mode calls of the logged-in user: the mode's state (1 on, 0 off) as getChildPwd answers it. */
    private static int childMode() {
        // -1 marks "no answer yet", and the server answers 0 or 1, so the wait below ends on the
        // first reply.
        int[] state = {-1};
        new com.eltetia.cloud.ui.presenter.contract.HomeBlogContract().getChildrenPwd(
                new com.eltetia.cloud.http.callback.BaseCallBack<com.eltetia.cloud.http.bean.BaseResponse<com.eltetia.cloud.http.bean.ChildrenPwdInfo>>() {
                    @Override
                    public void onSuccess(com.eltetia.cloud.http.bean.BaseResponse<com.eltetia.cloud.http.bean.ChildrenPwdInfo> model) {
                        state[0] = model.getData().getState();
                    }
                });
        waitUntil("the children mode's state", () -> state[0] >= 0);
        return state[0];
    }

    @Test
    public void aPassedChildModeAppealClearsTheForgottenPin() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        // The guardian PIN, then the appeal with the ID photos, as the children-mode screens send them.
        com.eltetia.cloud.ui.presenter.contract.HomeBlogContract blog = new com.eltetia.cloud.ui.presenter.contract.HomeBlogContract();
        // The counter grows only on status code 0. Each wait therefore proves the previous request
        // succeeded, and the appeal is sent only after the PIN is kept.
        int[] sent = {0};
        com.eltetia.cloud.http.callback.BaseCallBack<com.eltetia.cloud.http.bean.BaseResponse> counted = new com.eltetia.cloud.http.callback.BaseCallBack<com.eltetia.cloud.http.bean.BaseResponse>() {
            @Override
            public void onSuccess(com.eltetia.cloud.http.bean.BaseResponse model) {
                if (model.getStatusCode() == 0) sent[0]++;
            }
        };
        // The password field is sent as the fixed string below, as the children-mode screen sends
        // it.
        blog.addChildrenPwd(new org.json.JSONObject().put("password", "e14fcd72fc01736928c70c08a0328de5"), counted);
        waitUntil("the PIN set", () -> sent[0] == 1);
        blog.addChildAppeal(new org.json.JSONObject().put("holdId", "image/h.jpg").put("idBack", "image/b.jpg").put("idPositive", "image/p.jpg"), counted);
        waitUntil("the appeal sent", () -> sent[0] == 2);
        // With the PIN set and the appeal still unreviewed, the mode reads 1 (on).
        assertEquals(1, childMode());

        LoginActivity login = logout();
        // The house number is read before another account registers, which replaces what the login
        // screen shows.
        String house = ((TextView) login.findViewById(R.id.house_num_tv)).getText().toString();
        AuditingManageActivity audits = audits(registerFrom(login, newPhone(), PWD));
        click(audits, R.id.childrenmanage_rela);
        com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChildrenManageListActivity queue =
                next(audits, com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChildrenManageListActivity.class);
        View[] row = {null};
        // This queue is searched from the window's decor view, not from a list id.
        waitUntil("the appeal in the queue", () -> (row[0] = rowShowing(queue.getWindow().getDecorView(), t -> t.endsWith(house))) != null);
        tap(row[0]);
        com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChildrenManageDetailActivity detail =
                next(queue, com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChildrenManageDetailActivity.class);
        // The approve button of the children-mode detail; CertificationTest passes the same id to
        // review for approving a V certification.
        click(detail, R.id.btn_okchildrenmodel);
        waitUntil("the review sent", detail::isFinishing);
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());

        // Logging back in as the applicant makes childMode ask about their mode; 0 shows that the
        // passed appeal turned the mode off.
        ChatCase.switchTo(phone);
        assertEquals(0, childMode());
    }

    @Test
    public void applyingIsHeldUntilReviewed() throws IOException {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        apply(state(main));
        CertificationStateActivity state = state(main);
        // The state comes from the server, so the label is polled, not read at once.
        waitUntil("the state", () -> text(state, R.id.certify_state).equals("V认证审核中"));
        assertEquals(View.GONE, state.findViewById(R.id.btn_recertify).getVisibility());
    }

    @Test
    public void anApprovedApplicantIsCertified() throws IOException {
        String phone = newPhone();
        String[] house = new String[1];
        apply(state(registerAndLogin(phone, PWD)));
        // Java evaluates arguments from left to right, so openTheQueueAsAnother fills house[0]
        // before house[0] is read as the second argument.
        BigVExamineList application = review(openTheQueueAsAnother(house), house[0], R.id.btn_okchildrenmodel);
        // the administrator was shown the two photos the applicant uploaded
        for (String photo : new String[]{application.getIdPositive(), application.getIdBack()}) {
            // Each photo path must lie under image/authentication and answer HTTP 200 from the
            // file host, showing the upload really happened.
            assertTrue(photo, photo.startsWith("image/authentication"));
            assertEquals(200, ((HttpURLConnection) new URL(FileHttpHelper.qiniuHostUrl + photo).openConnection()).getResponseCode());
        }

        // switchTo logs the applicant back in; the state screen must then report the approval.
        CertificationStateActivity state = state(ChatCase.switchTo(phone));
        waitUntil("the state", () -> text(state, R.id.certify_state).equals("您已是V认证用户"));
        assertEquals(View.GONE, state.findViewById(R.id.btn_recertify).getVisibility());
    }

    @Test
    public void theFormWantsItsPhotosAndARejectedApplicantMayApplyAgain() throws IOException {
        String phone = newPhone();
        CertificationStateActivity first = state(registerAndLogin(phone, PWD));
        click(first, R.id.btn_recertify);
        JoinCertificationActivity form = next(first, JoinCertificationActivity.class);
        // The form checks in order: front photo, then back photo, then under 团体 the licence; each
        // failed 提交 shows only the first missing item.
        click(form, R.id.btn_cardcomfire);
        assertEquals("请上传手持身份证正面照", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.op_btn_positive);
        click(form, R.id.btn_cardcomfire);
        assertEquals("请上传手持身份证反面照", ShadowToast.getTextOfLatestToast());
        // Under 团体, the ID photo already picked does not satisfy the licence check.
        click(form, R.id.certify_type2);   // 团体: the ID photo does not stand for the organisation's licence
        click(form, R.id.btn_cardcomfire);
        assertEquals("请上传企业或组织团体的相关证照", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // peekNextStartedActivity does not consume the queue. Null shows no failed 提交 started any
        // screen.
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);

        // Back to the individual type, the two ID photos are enough and the form is sent.
        click(form, R.id.certify_type1);
        pick(form, R.id.op_btn_backidcard);
        click(form, R.id.btn_cardcomfire);
        waitUntil("the application sent", form::isFinishing);

        // a rejected application is shown as failed, and 重新认证 puts a new one under review
        String[] house = new String[1];
        // btn_unokchildren rejects the application.
        review(openTheQueueAsAnother(house), house[0], R.id.btn_unokchildren);
        MainActivity applicant = ChatCase.switchTo(phone);
        CertificationStateActivity failed = state(applicant);
        waitUntil("the state", () -> text(failed, R.id.certify_state).equals("V认证审核失败"));
        // After a rejection the 重新认证 button is shown again, unlike the 审核中 and certified states,
        // where it is GONE.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btn_recertify).getVisibility());
        apply(failed);
        CertificationStateActivity again = state(applicant);
        waitUntil("the state", () -> text(again, R.id.certify_state).equals("V认证审核中"));
    }

    @Test
    public void grantingAContestTitleMovesTheEntryToPassed() throws IOException {
        // an entry in the spokesperson contest (招募令, selectionType 0) as the server keeps it after joinActivity
        String name = "审核" + newPhone();
        // The entry is created directly on the server. Its unique name lets rowShowing match only
        // this entry.
        send("POST", "activity-api/joinActivity/", "{\"userId\":987654322,\"selectionType\":0,\"s_name\":\"" + name + "\",\"s_sex\":2,"
                + "\"s_introduce\":\"爱跳舞\",\"s_job\":2,\"s_maritalStatus\":1,\"s_height\":165,\"s_weight\":50,"
                + "\"s_birthday\":\"2000-05-01\",\"s_province\":0,\"s_city\":0,\"s_district\":0,"
                + "\"imgUrl\":\"image/activity/a.jpg\",\"activityCover\":\"image/activity/a.jpg\",\"activityVideo\":\"\"}");
        AuditingManageActivity audits = audits(registerAndLogin(newPhone(), PWD));
        click(audits, R.id.setting_rela115);
        ActionAuditingListActivity contests = next(audits, ActionAuditingListActivity.class);
        click(contests, R.id.acauditing_rela1);
        RecruitAuditingActivity pending = next(contests, RecruitAuditingActivity.class);
        RecyclerView list = pending.findViewById(R.id.recruitauditing_list);
        View[] row = new View[1];
        // Both the row and the 待审核(n) label are awaited, so the counts read next come from the
        // loaded list.
        waitUntil("the entry under 待审核", () -> (row[0] = rowShowing(list, name)) != null && text(pending, R.id.btn1).startsWith("待审核("));
        int waiting = count(text(pending, R.id.btn1));
        int passed = count(text(pending, R.id.btn2));
        row[0].performClick();
        RecruitAuditingDetailActivity detail = next(pending, RecruitAuditingDetailActivity.class);
        // the layout's own word on the button is 设为地区代言人 too: wait for the entry itself, or the click sends no entry's id
        waitUntil("the entry", () -> text(detail, R.id.ac_name_detail).equals(name) && text(detail, R.id.btncancel_spokesman).equals("设为地区代言人"));

        // 22 characters, over the form's 20-character limit, so the title is refused with a toast.
        type(detail, R.id.spokesman_edit, "朝阳区望京街道第一届社区文化艺术节形象代言人");   // 22 characters
        click(detail, R.id.btncancel_spokesman);
        assertEquals("最多输入20个字", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.spokesman_edit, "望京代言人");
        click(detail, R.id.btncancel_spokesman);
        // The button's text turns to 取消地区代言人 only after the server keeps the title.
        waitUntil("the title", () -> text(detail, R.id.btncancel_spokesman).equals("取消地区代言人"));
        assertEquals("望京代言人", text(detail, R.id.spokesman_text));

        // back on the list (reopened, as onResume reloads it): one fewer pending, one more passed, and the entry under 已通过
        click(contests, R.id.acauditing_rela1);
        RecruitAuditingActivity again = next(contests, RecruitAuditingActivity.class);
        // With waiting 5 and passed 3, for example, the labels must read 待审核(4) and 已通过(4).
        waitUntil("the counts", () -> text(again, R.id.btn1).equals("待审核(" + (waiting - 1) + ")")
                && text(again, R.id.btn2).equals("已通过(" + (passed + 1) + ")"));
        RecyclerView tab = again.findViewById(R.id.recruitauditing_list);
        // The wait ends when the list has rows or shows its empty tip, so the assertNull below
        // cannot pass merely because nothing has loaded yet.
        waitUntil("the pending list", () -> again.findViewById(R.id.nocontent_rela).getVisibility() == View.GONE
                || text(again, R.id.nocontent_tip).equals("暂无数据"));
        assertNull(rowShowing(tab, name));
        // rela2 switches to 已通过, which fills the same RecyclerView.
        click(again, R.id.rela2);
        waitUntil("the entry under 已通过", () -> rowShowing(tab, name) != null);
    }

    @Test
    public void searchingContestEntriesWithTheNumberFieldEmptyKeepsTheScreen() throws IOException {
        AuditingManageActivity audits = audits(registerAndLogin(newPhone(), PWD));
        click(audits, R.id.setting_rela115);
        ActionAuditingListActivity contests = next(audits, ActionAuditingListActivity.class);
        click(contests, R.id.acauditing_rela1);
        RecruitAuditingActivity pending = next(contests, RecruitAuditingActivity.class);
        click(pending, R.id.hometitle_menu3);   // 搜索, by 编号 at first
        ActionAuditingSearchActiity search = next(pending, ActionAuditingSearchActiity.class);
        // With the number field empty, the search button leaves the search screen open.
        click(search, R.id.tv_cancle_search_act);
        assertFalse(search.isFinishing());
    }

    /**
     * The number between the parentheses, e.g. "已通过(12)" gives 12. A label without parentheses
     * makes substring throw.
     */
    private static int count(String tab) {
        return Integer.parseInt(tab.substring(tab.indexOf('(') + 1, tab.indexOf(')')));
    }
}
