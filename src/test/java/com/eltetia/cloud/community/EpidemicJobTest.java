/*
 * Drives the app's epidemic screens under Robolectric as real users: the personal status and
 * donation sections, the national figures, campaign works with votes and fee review, and travel
 * trips. Each test reaches MainESActivity from the More tab through epidemicPage. It then acts on
 * views, waits with waitUntil for server replies, and for some sections reads the stored record
 * back with send. The vote and review test relies on a fixed order of users: the author publishes,
 * a second user votes and is made administrator to review, and the author logs in again to draw
 * the fee.
 */
package com.eltetia.cloud.community;

import static com.eltetia.cloud.community.CommunityJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.activity.community.ResidentAddActivity;
import com.eltetia.cloud.ui.activity.community.ResidentHomeListActivity;
import com.eltetia.cloud.ui.activity.community.ResidentManageActivity;
import com.eltetia.cloud.ui.activity.community.ResidentReportActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import android.content.Intent;

import com.eltetia.cloud.ui.activity.epidemicsituation.ESAuditingCheckActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESAuditingListActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESAwardDetailActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESAwardsActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelDetailActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.EsTravelListActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESPublishActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.MainESActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The epidemic page of the More tab (疫情) and its campaign-award contest. */
public class EpidemicJobTest extends AppTestCase {

    /**
     * Runs before each test, so every test starts after Screens.appTask().
     */
    @Before
    public void device() {
        Screens.appTask();
    }

    /**
     * Registers and logs in a number from newPhone() with the same password every login in this
     * class uses, then opens the page for that user.
     */
    private static MainESActivity epidemicPage() {
        return epidemicPage(registerAndLogin(newPhone(), "abc12345"));
    }

    /**
     * The More tab must be selected first, since the epidemic entry is clicked there; next then
     * takes the MainESActivity that main started.
     */
    private static MainESActivity epidemicPage(MainActivity main) {
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_epidemic);
        return next(main, MainESActivity.class);
    }

    /** A text of n characters. */
    private static String words(int n) {
        // Appends the same 18-character sentence until at least n characters are held, then cuts
        // to exactly n. For words(141), eight copies give 144 characters, cut to 141; words(69)
        // takes four copies (72) cut to 69; n of 0 returns an empty string. All characters are
        // single UTF-16 units, so length matches what the page counts.
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append("我们小区的志愿者每天为独居老人送菜，");
        }
        return b.substring(0, n);
    }

    /** My status, kept with the place picked in the page's 定位 (a compound 400 m north), not the street of the phone's fix. */
    @Test
    public void recordWhatIAmDoingInTheEpidemic() {
        // at is the latitude the stored record must carry later, checked against lat below.
        double at = compoundNorth("松鹤园", 400);
        MainESActivity es = epidemicPage();
        // Location permission is granted only after the page is open; the test then waits for the
        // phone's fix to fill the street text before picking a place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.localPermission);
        // Waiting for the first fix matters: the place is picked after it, so the idle below lets
        // later fixes arrive and the assertion shows they do not overwrite the picked place.
        waitUntil("the street of the phone's fix", () -> text(es, R.id.tv_myeslocation).length() > 0);
        click(es, R.id.es_location_img);
        pickPlace(es, "松鹤园");
        // a few seconds on the page, as long as several location fixes take
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("松鹤园", text(es, R.id.tv_myeslocation));
        type(es, R.id.ed_sedoing, "在家办公，帮邻居代购");
        click(es, R.id.esdoing_comfire);
        waitUntil("my status shown", () -> text(es, R.id.tv_doingcontent).equals("在家办公，帮邻居代购"));
        assertTrue(es.findViewById(R.id.tv_doingcontent).isShown());
        // Reads the saved record straight from the server by getUserId2, so the check covers what
        // was stored, not just what the page shows.
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findESabout/"
                + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2(), null)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("松鹤园", kept.get("address").getAsString());
        // the compound's position (the page keeps six decimals), 400 m north of the phone
        assertEquals(at, kept.get("lat").getAsDouble(), 1e-5);
        assertEquals(116.404, kept.get("lon").getAsDouble(), 1e-6);

        // A second, fresh page instance must load the status from the server, showing it persisted
        // beyond the first activity.
        MainESActivity again = org.robolectric.Robolectric.buildActivity(MainESActivity.class).setup().get();
        waitUntil("my status kept", () -> text(again, R.id.tv_doingcontent).equals("在家办公，帮邻居代购"));
    }

    /** The national figures on a fresh epidemic page, once counted: 现有确诊, 疑似, 累计确诊 and 累计确诊's change. */
    private static String[] figures() {
        // Builds a new page on every call, so the figures are those the server reports at that
        // moment, not cached ones.
        MainESActivity es = org.robolectric.Robolectric.buildActivity(MainESActivity.class).setup().get();
        // The time text starts with "截止 2" only once a real timestamp with a year has loaded, so
        // it marks the figures as filled in.
        waitUntil("the national figures", () -> text(es, R.id.es_numtime).startsWith("截止 2"));
        assertTrue(text(es, R.id.es_numtime), text(es, R.id.es_numtime).matches("截止 \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} 全国数据统计"));
        // Order of the result is fixed: index 0 current cases, 1 suspected, 2 cumulative, 3
        // cumulative's change; callers index by it.
        return new String[]{text(es, R.id.nowcase_num), text(es, R.id.nowdoubtful_num), text(es, R.id.allcase_num), text(es, R.id.cp_allcase_num)};
    }

    /** The epidemic page's national figures count the health states residents report to their committee. */
    @Test
    public void theNationalFiguresCountTheInfectionsResidentsReport() {
        // The committee is created before the first count, so the only change between the two
        // counts is the report made below.
        MainCommunityActivity home = CommunityJobTest.createCommittee("疫情居委会");
        String[] before = figures();

        // 住房信息 (the form first, as there is no house yet), then the house's 报备: a member reported as 病毒感染者 after a trip.
        click(home, R.id.tv_tab_useredstore2);
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing form", () -> shadowOf(home).peekNextStartedActivity() != null);
        // Appends newPhone()'s characters from index 7 on; for an 11-digit number that is four
        // digits, giving an 18-character card that differs between runs.
        String card = "11010519900307" + newPhone().substring(7);
        CommunityJobTest.describeHouse(next(home, ResidentManageActivity.class), "疫情居委会", "李小红", card, "13912345679");
        // The same two menu clicks now open the housing list instead of the form, because a house
        // exists.
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing list", () -> shadowOf(home).peekNextStartedActivity() != null);
        ResidentHomeListActivity houses = next(home, ResidentHomeListActivity.class);
        waitUntil("the house in my list", () -> Screens.shows(houses, "疫情居委会"));
        houses.findViewById(R.id.report_btn).performClick();
        ResidentReportActivity reports = next(houses, ResidentReportActivity.class);
        click(reports, R.id.member_add);
        // The member screen is built from the intent member_add started, so report is the live
        // screen that receives the picks below.
        ResidentAddActivity report = org.robolectric.Robolectric.buildActivity(ResidentAddActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        click(report, R.id.view_03);
        CommunityJobTest.pickMember(report, "李小红");
        CommunityJobTest.addRoute(report, "武汉", "北京", "G502");
        click(report, R.id.leavegroup_btn);
        // The report screen finishes only once the report is sent, so the counts below are taken
        // after it.
        waitUntil("the report sent", report::isFinishing);

        String[] after = figures();
        // Current and cumulative cases each rise by one, e.g. "12" before gives "13" after, while
        // suspected stays as before.
        assertEquals(Integer.parseInt(before[0]) + 1, Integer.parseInt(after[0]));
        assertEquals(before[1], after[1]);
        assertEquals(Integer.parseInt(before[2]) + 1, Integer.parseInt(after[2]));
        // every report here was made today, so today's change is the whole count
        assertEquals("+" + after[2], after[3]);
    }

    /**
     * 141 characters is one over the limit; the toast is checked at once, with no wait, so the
     * limit is enforced on the phone.
     */
    @Test
    public void myStatusHasAtMost140Characters() {
        MainESActivity es = epidemicPage();
        type(es, R.id.ed_sedoing, words(141));
        click(es, R.id.esdoing_comfire);
        assertEquals("最多140字", ShadowToast.getTextOfLatestToast());
    }

    /** A status refused for its length is not sent when another section is confirmed afterwards. */
    @Test
    public void aRefusedStatusIsNotSentWithTheNextSection() {
        // Order matters: a donation is confirmed first, then a too-long status is refused, then
        // the gift section is confirmed; the gift's save must not carry the refused status along.
        MainESActivity es = epidemicPage();
        type(es, R.id.ed_donatemoney, "捐了口罩钱");
        click(es, R.id.donatemoney_comfire);
        waitUntil("the donation shown", () -> text(es, R.id.tv_donatemoneycontent).equals("捐了口罩钱"));
        type(es, R.id.ed_sedoing, words(141));
        click(es, R.id.esdoing_comfire);
        assertEquals("最多140字", ShadowToast.getTextOfLatestToast());
        type(es, R.id.ed_donatething, "两箱蔬菜");
        click(es, R.id.donatething_comfire);
        waitUntil("the gift shown", () -> text(es, R.id.tv_donatethingcontent).equals("两箱蔬菜"));
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findESabout/"
                + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2(), null)).getAsJsonObject().getAsJsonObject("data");
        // Accepts an absent field, a JSON null or an empty string, since any of them means no
        // status was stored.
        assertTrue(kept.toString(), !kept.has("whatAmIdoing") || kept.get("whatAmIdoing").isJsonNull()
                || kept.get("whatAmIdoing").getAsString().isEmpty());
        assertTrue(!es.findViewById(R.id.tv_doingcontent).isShown());
    }

    /**
     * Publishes a work with one gallery photo, checks the 70-character minimum, then follows the
     * work to its list row and detail while it still awaits review.
     */
    @Test
    public void publishACampaignWorkThatAwaitsReview() throws java.io.IOException {
        MainESActivity es = epidemicPage();
        click(es, R.id.es_openaction);
        ESAwardsActivity awards = next(es, ESAwardsActivity.class);
        click(awards, R.id.es_publishbtn);
        ESPublishActivity publish = next(awards, ESPublishActivity.class);
        // A photo from the phone's gallery, through the publish screen's own picker.
        com.eltetia.cloud.home.Gallery.holds(1);
        click(publish, R.id.btn_sendblog_addpic);
        com.eltetia.cloud.ui.activity.ActivityJBAddImg picker = next(publish, com.eltetia.cloud.ui.activity.ActivityJBAddImg.class);
        android.widget.GridView photos = picker.findViewById(R.id.id_gridView);
        waitUntil("the gallery's photo", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4);
        rowAt(photos, 3).findViewById(R.id.id_item_select).performClick();
        click(picker, R.id.ll_complete);
        // Idling delivers the picker's result to the publish screen before its fields are typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(publish, R.id.et_sendblog_titile, "抗疫日记");
        // 69 characters is one below the 70–10000 range the toast names; 80 on the next try is
        // inside it.
        type(publish, R.id.et_sendblog_content, words(69));
        click(publish, R.id.hometitle_qita);
        assertEquals("您发布的内容字数需要在70-10000字之间", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_sendblog_content, words(80));
        click(publish, R.id.hometitle_qita);
        waitUntil("the work published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Finishing the publish screen starts the contest list, which next picks up.
        ESAwardsActivity mine = next(publish, ESAwardsActivity.class);
        waitUntil("my work listed", () -> Screens.shows(mine, "抗疫日记"));
        assertTrue(Screens.shows(mine, "待审核"));
        android.view.View row = rowShowing(mine.getWindow().getDecorView(), "抗疫日记");
        // a swipe up until the row's photo shows
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        android.view.View photo = row.findViewById(R.id.esawardimg_onlyone);
        // Scrolls by row top plus the photo's bottom within its row minus the list height, clamped
        // at zero. For a row at 900, a photo ending at 300 and a list 1000 high, the list moves
        // 200 so the photo's bottom meets the list's bottom.
        list.scrollListBy(Math.max(0, row.getTop() + photo.getBottom() - list.getHeight()));
        onScreen(photo);
        // The work carries its author: a name (the house number until one is set) and the house number.
        long number = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber();
        // The expected author is the house number, then in brackets the ProvincesUtils text for
        // the house's proType followed by the number again; e.g. number 1024 gives "1024(" + that
        // text + "1024)".
        String author = number + "(" + new com.eltetia.cloud.utils.ProvincesUtils(mine).ProText(
                com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getProType()) + number + ")";
        assertTrue(Screens.shows(mine, author));

        // Until an admin reviews it there is no fee to draw.
        Screens.clickText(mine, "抗疫日记");
        ESAwardDetailActivity detail = next(mine, ESAwardDetailActivity.class);
        waitUntil("the work's state", () -> text(detail, R.id.auditing_text).equals("待审核"));
        assertEquals(author, text(detail, R.id.esaward_itemname));
        onScreen(detail.findViewById(R.id.esawardimg_onlyone));
        assertTrue(detail.findViewById(R.id.auditing_text).isShown());
        // No fee button is offered while the work is unreviewed.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.es_getmoney_btn).getVisibility());
    }

    /** From the epidemic page: 发布 a work of 100 characters under title, which the contest's list then shows. */
    private static void publish(MainESActivity es, String title) {
        // The work has no photo and 100 characters, inside the 70–10000 range, so publishing
        // succeeds.
        click(es, R.id.es_openaction);
        ESAwardsActivity awards = next(es, ESAwardsActivity.class);
        click(awards, R.id.es_publishbtn);
        ESPublishActivity publish = next(awards, ESPublishActivity.class);
        type(publish, R.id.et_sendblog_titile, title);
        type(publish, R.id.et_sendblog_content, words(100));
        click(publish, R.id.hometitle_qita);
        waitUntil("the work published", publish::isFinishing);
        // Takes the contest list the publish screen starts on finishing; the result is not used.
        next(publish, ESAwardsActivity.class);
    }

    /** The contest's list (all works) from the epidemic page, and the detail of the work titled title. */
    private static ESAwardDetailActivity work(MainESActivity es, String title) {
        // Waits for the title in the list before clicking it, since the list loads from the
        // server.
        click(es, R.id.es_openaction);
        ESAwardsActivity awards = next(es, ESAwardsActivity.class);
        waitUntil("the work listed", () -> Screens.shows(awards, title));
        Screens.clickText(awards, title);
        ESAwardDetailActivity detail = next(awards, ESAwardDetailActivity.class);
        waitUntil("the work's page", () -> text(detail, R.id.esawarddetail_itemtitle).equals(title));
        return detail;
    }

    /** A wheel popup of the review form turned to item and confirmed. */
    private static void pickInPopup(int item) {
        // Turns the wheel of the most recent popup directly and confirms it. In these tests index
        // 0 shows 无稿费 as the type, and type 1 followed by amount 2 shows 50元.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.eltetia.cloud.view.wheel.WheelView) popup.getContentView().findViewById(R.id.search_sex_populistview)).setCurrentItem(item);
        popup.getContentView().findViewById(R.id.search_sex_popuconfirm_submit).performClick();
    }

    @Test
    public void aWorkGetsVotesIsReviewedAndItsFeeIsHeldAtPayment() {
        // The author's number is kept to log in again after the voter's review.
        String author = newPhone();
        MainESActivity es = epidemicPage(registerAndLogin(author, "abc12345"));
        publish(es, "楼道消毒记");

        // Another user votes once; a second vote the same day is refused and the count stays.
        MainActivity voter = registerAnother(newPhone(), "abc12345");
        // The voter opens the author's work from their own epidemic page, starting at zero votes.
        ESAwardDetailActivity seen = work(epidemicPage(voter), "楼道消毒记");
        assertEquals("0票", text(seen, R.id.votesnum_text));
        click(seen, R.id.esvotes_btn);
        waitUntil("the vote counted", () -> text(seen, R.id.votesnum_text).equals("1票"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        click(seen, R.id.esvotes_btn);
        waitUntil("the second vote refused", () -> "今天已经投过票".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh detail from the same intent must load the count from the server, proving the
        // refused second vote did not add one there.
        ESAwardDetailActivity again = org.robolectric.Robolectric.buildActivity(ESAwardDetailActivity.class, seen.getIntent()).setup().get();
        waitUntil("the server's count", () -> text(again, R.id.votesnum_text).equals("1票"));

        // The voter is made an administrator and reviews the work from the admin console: a fee of 50 元.
        makeAdministrator(2);
        click(voter, R.id.tv_tab_more);
        voter.findViewById(R.id.tv_apply_setting).performClick();
        com.eltetia.cloud.ui.activity.setting.SettingActivity settings = next(voter, com.eltetia.cloud.ui.activity.setting.SettingActivity.class);
        waitUntil("the administrator check", () -> com.eltetia.cloud.control.ChatglobalDef.managerlevels == 2);
        click(settings, R.id.setting_rela10);
        android.app.Activity console = next(settings, com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity.class);
        click(console, R.id.manage_rela2);
        android.app.Activity audits = next(console, com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity.class);
        click(audits, R.id.manage_rela6);
        ESAuditingListActivity toReview = next(audits, ESAuditingListActivity.class);
        // Each poll through later advances the clock 500 ms, which the admin list needs before it
        // shows the work.
        waitUntil("the work to review", () -> later(() -> Screens.shows(toReview, "楼道消毒记")));
        android.view.View row = rowShowing(toReview.getWindow().getDecorView(), "楼道消毒记");
        // The row's fee button is hidden because the author has asked for no withdrawal.
        assertEquals(android.view.View.GONE, row.findViewById(R.id.es_getmoney_btn).getVisibility()); // no 提现 to review
        row.findViewById(R.id.esvotes_btn).performClick();
        ESAuditingCheckActivity check = next(toReview, ESAuditingCheckActivity.class);
        click(check, R.id.text_auditingtype);
        // Type 1, then amount 2, which the amount field must show as 50元.
        pickInPopup(1);
        click(check, R.id.text_auditingmoney);
        pickInPopup(2);
        assertEquals("50元", text(check, R.id.text_auditingmoney));
        click(check, R.id.btn_submitcheck);
        waitUntil("the review saved", check::isFinishing);

        // The author draws the fee: money would move, and no payment completes here.
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, author);
        type(login, R.id.psw_input_tv, "abc12345");
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the author's main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ESAwardDetailActivity mine = work(epidemicPage(next(login, MainActivity.class)), "楼道消毒记");
        waitUntil("the fee to draw", () -> mine.findViewById(R.id.es_getmoney_btn).isShown());
        assertEquals("1票", text(mine, R.id.votesnum_text));
        click(mine, R.id.es_getmoney_btn);
        // Drawing is refused for lack of balance: the button stays and no MoneyDialog opens, so no
        // payment starts.
        waitUntil("the payment refused", () -> "余额不足，无法提取".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine.findViewById(R.id.es_getmoney_btn).isShown());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.eltetia.cloud.view.dialog.MoneyDialog));
    }

    @Test
    public void authorsInviteVotesAndOnlyAdministratorsReview() {
        // One user is both author and, after makeAdministrator, reviewer here, so the author's
        // view and the review rights are tested on the same work.
        MainESActivity es = epidemicPage();
        publish(es, "自家阳台种菜");
        ESAwardDetailActivity mine = work(es, "自家阳台种菜");

        // The author's button invites votes (the share page) instead of voting.
        assertEquals("邀请投票", text(mine, R.id.esvotes_btn));
        click(mine, R.id.esvotes_btn);
        next(mine, com.eltetia.cloud.ui.activity.epidemicsituation.EsShareActivity.class);
        assertEquals("0票", text(mine, R.id.votesnum_text));

        // The review form (as the admin list opens it, with the work's id): refused for a non-administrator.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), ESAuditingCheckActivity.class)
                .putExtra("id", mine.getIntent().getLongExtra("id", 0));
        ESAuditingCheckActivity refused = org.robolectric.Robolectric.buildActivity(ESAuditingCheckActivity.class, review).setup().get();
        // Nothing is sent before a type is picked.
        click(refused, R.id.btn_submitcheck);
        assertEquals("请选择稿费类型", ShadowToast.getTextOfLatestToast());
        click(refused, R.id.text_auditingtype);
        pickInPopup(0);
        click(refused, R.id.btn_submitcheck);
        // The server refuses a non-administrator; the form stays open.
        waitUntil("the review refused", () -> "您没有审核权限".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!refused.isFinishing());

        // An administrator's 无稿费 takes no amount; the author then has no fee to draw.
        makeAdministrator(2);
        ESAuditingCheckActivity check = org.robolectric.Robolectric.buildActivity(ESAuditingCheckActivity.class, review).setup().get();
        click(check, R.id.text_auditingtype);
        pickInPopup(0);
        assertEquals("无稿费", text(check, R.id.text_auditingtype));
        // With 无稿费 chosen, clicking the amount opens no new popup: the latest popup is still the
        // type popup.
        android.widget.PopupWindow typePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(check, R.id.text_auditingmoney);
        assertEquals(typePopup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(check, R.id.btn_submitcheck);
        waitUntil("the review saved", check::isFinishing);
        // A fresh detail loads the reviewed work: the review label and the fee button are both
        // hidden.
        ESAwardDetailActivity reviewed = org.robolectric.Robolectric.buildActivity(ESAwardDetailActivity.class, mine.getIntent()).setup().get();
        waitUntil("the reviewed work", () -> text(reviewed, R.id.esawarddetail_itemtitle).equals("自家阳台种菜"));
        assertEquals(android.view.View.GONE, reviewed.findViewById(R.id.auditing_text).getVisibility());
        assertEquals(android.view.View.GONE, reviewed.findViewById(R.id.es_getmoney_btn).getVisibility());
    }

    /** Runs the main looper with the clock moving, for screens that load after a delay. */
    private static boolean later(java.util.function.BooleanSupplier done) {
        // Advances the main looper's clock by 500 ms before each check, so waitUntil, polling
        // this, lets delayed loads run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return done.getAsBoolean();
    }

    /** The date picker's popup confirmed on the date it shows. */
    private static void pickDate(android.app.Activity screen, int field) {
        // Clicks the field and confirms the picker without turning it, so the date shown by
        // default is used.
        click(screen, field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** A trip from where I am to a compound 600 m north, both picked in the place picker, kept with their names and positions. */
    @Test
    public void recordATripOfMyTravelTrajectory() {
        // here is the place named by the location.poi property, or 天安门 when it is unset.
        String here = System.getProperty("location.poi", "天安门"), there = "枫林小区";
        double thereAt = compoundNorth(there, 600);
        MainESActivity es = epidemicPage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.localPermission);
        // The picture of the way home (历史旅程): uploaded, shown with its delete button, deleted.
        click(es, R.id.myhome_map_img);
        com.eltetia.cloud.ui.activity.epidemicsituation.EsHomeTravelActivity home =
                next(es, com.eltetia.cloud.ui.activity.epidemicsituation.EsHomeTravelActivity.class);
        click(home, R.id.tv_hometravel_upload);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 0, new Intent()
                .putStringArrayListExtra("IMAGE_URL", new java.util.ArrayList<>(java.util.List.of(CommunityJobTest.picture()))));
        waitUntil("the picture kept", () -> home.findViewById(R.id.tv_hometravel_delete).isShown());
        click(home, R.id.tv_hometravel_delete);
        waitUntil("the picture deleted", () -> !home.findViewById(R.id.tv_hometravel_delete).isShown());
        click(es, R.id.mymove_map_img);
        EsTravelActivity travel = next(es, EsTravelActivity.class);
        click(travel, R.id.add_btn);
        EsTravelDetailActivity trip = next(travel, EsTravelDetailActivity.class);
        // Committing an empty trip is refused first on the start time.
        click(trip, R.id.commit_btn);
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        pickDate(trip, R.id.start_time);
        click(trip, R.id.start_city);
        pickPlace(trip, here);
        pickDate(trip, R.id.end_time);
        click(trip, R.id.end_city);
        pickPlace(trip, there);
        click(trip, R.id.travel_type);
        android.widget.ListView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview);
        // The first vehicle in the dialog's list; the trip list later shows it as 火车.
        vehicles.performItemClick(vehicles.getChildAt(0), 0, 0);
        type(trip, R.id.car_name, "G101");
        click(trip, R.id.commit_btn);
        waitUntil("the trip saved", trip::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        click(travel, R.id.manage_btn);
        EsTravelListActivity trips = next(travel, EsTravelListActivity.class);
        // The trip list shows the two ends as "here-there".
        waitUntil("my trips", () -> Screens.shows(trips, here + "-" + there));
        assertTrue(Screens.shows(trips, "车次:G101"));
        assertTrue(Screens.shows(trips, "交通工具:火车"));
        // the two ends' positions, which the epidemic page's map draws the trip between
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findTrajectoryList/"
                + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId() + "/1/10", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The start's latitude must equal the location.latitude property exactly;
        // Double.parseDouble throws if that property is unset.
        assertEquals(Double.parseDouble(System.getProperty("location.latitude")), kept.get("setOutLat").getAsDouble(), 1e-9);
        // The end is the compound 600 m north, so only its latitude differs from the phone's and
        // its longitude stays 116.404.
        assertEquals(thereAt, kept.get("arriveLat").getAsDouble(), 1e-9);
        assertEquals(116.404, kept.get("arriveLon").getAsDouble(), 1e-9);
    }
}
