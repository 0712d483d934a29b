/*
 * Robolectric tests that drive the home screen's contest flows against a live server, using the
 * helpers this class inherits (send, registerAndLogin, next, click, type, waitUntil). Each test
 * sets up users through registration and a profile PUT that sets the sex. Entries are either
 * seeded through joinActivity or filled in on the form, and they are passed through
 * changeAuditState. The tests then move from screen to screen by taking each activity the previous
 * one started, and they hand results back themselves with receiveResult. The user id in
 * SharedPreferencesControl belongs to whoever logged in last, so each read of getUserId2 must come
 * right after the login it refers to.
 */
package com.eltetia.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.homeaction.ActionJoinActivity;
import com.eltetia.cloud.ui.activity.homeaction.Action_CitymissActivity;
import com.eltetia.cloud.ui.activity.homeaction.Action_peoDetailActivity;
import com.eltetia.cloud.ui.activity.homeaction.MainActionActivity;
import com.eltetia.cloud.ui.activity.homeaction.TicketDetailActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.utils.ProvincesUtils;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The selection contests of the home screen (招募代言人 banner, grid 活动). */
public class ContestJobTest extends AppTestCase {

    /**
     * Runs before every test so that each one starts from the same app task.
     */
    @Before
    public void device() {
        Screens.appTask();
    }


    /** A new user whose profile says sex (1 male, 2 female), on the main screen with its home tab shown. */
    private static MainActivity user(int sex) {
        // Gives each call a fresh phone number, so every test gets a user that no earlier run has
        // registered.
        return user(newPhone(), sex);
    }

    /**
     * Logs the user in, then sets the sex through the profile API instead of the UI. The id is
     * read from SharedPreferencesControl, so this call must come after registerAndLogin. The
     * method returns only once the home grid shows 活动.
     */
    private static MainActivity user(String phone, int sex) {
        MainActivity main = registerAndLogin(phone, "abc12345");
        send("PUT", "login-api/perfectUserInfo/",
                "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId2() + ",\"sex\":" + sex + "}");
        waitUntil("the home grid", () -> Screens.shows(main, "活动"));
        return main;
    }

    /** A control of the contest list's own bar, a header of the list (its pinned copy shows once the list is scrolled down). */
    private static android.view.View bar(MainActionActivity contests, int id) {
        // Takes the first row of the list that holds the control and returns that row's copy of
        // it. This is the list's own header, not the pinned copy, which is absent until the list
        // is scrolled.
        return rowWhere(contests.findViewById(R.id.gridView1), r -> r.findViewById(id) != null).findViewById(id);
    }

    private static String text(android.app.Activity a, int id) {
        // Casts the view to TextView, so an id that names any other kind of view throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A woman whose real name is not verified sees the form's state as 未认证. When she taps 我要参加 on
     * the contest list, she gets a blocking dialog instead of a new screen.
     */
    @Test
    public void enteringAContestIsHeldAtRealNameVerification() {
        MainActivity main = user(2);
        click(main, R.id.recruit_btn);
        Action_CitymissActivity recruit = next(main, Action_CitymissActivity.class);
        waitUntil("the join state", () -> text(recruit, R.id.join_btn).equals("报名参加"));
        click(recruit, R.id.join_btn);
        ActionJoinActivity form = next(recruit, ActionJoinActivity.class);
        waitUntil("the real-name state", () -> text(form, R.id.attestation_state).equals("未认证"));

        Screens.clickText(main, "活动");
        MainActionActivity contests = next(main, MainActionActivity.class);
        waitUntil("the join state", () -> text(contests, R.id.action_join).equals("我要参加"));
        tap(bar(contests, R.id.action_join));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(Screens.find(gate.getWindow().getDecorView(), "您尚未实名认证，无法参加活动！") != null);
        // The gate dialog must come without any activity start; a started one would mean the check
        // let her through.
        assertNull(shadowOf(contests).getNextStartedActivity());
    }

    /**
     * A male user (sex 1) who taps 报名参加 gets a tip dialog and is never taken to the form.
     */
    @Test
    public void onlyWomenMayEnter() {
        MainActivity main = user(1);
        click(main, R.id.recruit_btn);
        Action_CitymissActivity recruit = next(main, Action_CitymissActivity.class);
        waitUntil("the join state", () -> text(recruit, R.id.join_btn).equals("报名参加"));
        click(recruit, R.id.join_btn);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(Screens.find(tip.getWindow().getDecorView(), "只有女生可以参加活动！") != null);
        assertNull(shadowOf(recruit).getNextStartedActivity());
    }

    /**
     * Posts a complete entry for any user id straight to the server and returns the raw JSON
     * reply. The caller reads data.id from that reply to pass the entry.
     */
    private static String entry(long userId, String name) {
        return send("POST", "activity-api/joinActivity/", "{\"userId\":" + userId + ",\"selectionType\":0,\"s_name\":\"" + name
                + "\",\"s_sex\":2,\"s_introduce\":\"爱唱歌\",\"s_job\":2,\"s_maritalStatus\":1,\"s_height\":165,\"s_weight\":50,\"s_birthday\":\"2000-05-01\",\"s_province\":0,\"s_city\":0,\"s_district\":0,\"imgUrl\":\"image/activity/a.jpg\",\"activityCover\":\"image/activity/a.jpg\",\"activityVideo\":\"\"}");
    }

    @Test
    public void browseContestantsAndVoteOnceADay() {
        // Two other users' entries in the spokesperson contest (selectionType 0), as the server keeps them; the
        // platform passes the first (管理 → 审核, changeAuditState), the second still awaits its review.
        String passed = entry(987654321, "林小花");
        // Pulls the new entry's id out of the reply's data object and passes it with audit state
        // 1.
        send("GET", "activity-api/changeAuditState/1/" + JsonParser.parseString(passed).getAsJsonObject().getAsJsonObject("data").get("id") + "/null", null);
        entry(987654323, "王小草");
        String other = entry(987654325, "李小月");
        send("GET", "activity-api/changeAuditState/1/" + JsonParser.parseString(other).getAsJsonObject().getAsJsonObject("data").get("id") + "/null", null);
        MainActivity main = user(1);
        Screens.clickText(main, "活动");
        MainActionActivity contests = next(main, MainActionActivity.class);
        waitUntil("the contestants", () -> Screens.shows(contests, "林小花"));
        // The second entry was never passed, so it must stay out of the list even after the passed
        // one has loaded.
        assertTrue(!Screens.shows(contests, "王小草")); // unlisted until passed
        // 搜索 by the entry's number (编号) shows it
        tap(bar(contests, R.id.action_search));
        com.eltetia.cloud.ui.activity.homeaction.ActionSearchActivity search = next(contests, com.eltetia.cloud.ui.activity.homeaction.ActionSearchActivity.class);
        // the number box takes digits alone (a letter typed by mistake would stop the search)
        android.view.View box = search.findViewById(R.id.et_seach);
        box.requestFocus();
        // Sends the A key down and up through the box. Because the search that follows still lists
        // both passed contestants, the letter must have been refused and the box left empty.
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A));
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_A));
        click(search, R.id.tv_cancle_search_act);
        // An empty box searches everything, so both passed entries show while the unpassed one
        // stays out.
        waitUntil("every contestant", () -> listed(search, "林小花") && listed(search, "李小月"));
        type(search, R.id.et_seach, JsonParser.parseString(passed).getAsJsonObject().getAsJsonObject("data").get("id").getAsString());
        click(search, R.id.tv_cancle_search_act);
        waitUntil("the entry found", () -> listed(search, "林小花") && !listed(search, "李小月"));
        // then 名字 finds another contestant, and 编号 again the first: each search goes by its own kind alone
        click(search, R.id.tv_search);
        // Picks the name kind (tv_user) in the search-type popup. The number kind (tv_blog) is
        // picked again further on.
        confirm(R.id.tv_user);
        type(search, R.id.et_seach, "李小月");
        click(search, R.id.tv_cancle_search_act);
        waitUntil("the name found", () -> listed(search, "李小月") && !listed(search, "林小花"));
        click(search, R.id.tv_search);
        confirm(R.id.tv_blog);
        type(search, R.id.et_seach, JsonParser.parseString(passed).getAsJsonObject().getAsJsonObject("data").get("id").getAsString());
        click(search, R.id.tv_cancle_search_act);
        // The number search finds the first entry again even though the box held a name just
        // before, which shows the kind in force comes from the last pick alone.
        waitUntil("the number found", () -> listed(search, "林小花") && !listed(search, "李小月"));
        Screens.clickText(contests, "林小花");
        Action_peoDetailActivity detail = next(contests, Action_peoDetailActivity.class);
        waitUntil("the entry", () -> text(detail, R.id.num_ticket).equals("0票"));
        assertEquals("林小花", text(detail, R.id.ac_name_detail));

        // The first vote moves the count from 0票 to 1票 and shows a 投票成功 toast. A second click on
        // the same day only gives the refusal toast and leaves the count where it was.
        click(detail, R.id.ticket_tip);
        waitUntil("the vote", () -> text(detail, R.id.num_ticket).equals("1票"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.ticket_tip);
        waitUntil("the refusal", () -> "今天已经投过票".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1票", text(detail, R.id.num_ticket));
        // 地区: a region none of them is in leaves the list without contestants
        tap(bar(contests, R.id.action_erea));
        // Picks a region in the region picker that no seeded entry has, so the list falls back to
        // its 暂无筛选结果 text.
        CommunityJobTest.pickRegion(5, 1, 1);
        waitUntil("the region's contestants", () -> Screens.shows(contests, "暂无筛选结果") && !Screens.shows(contests, "林小花"));
    }

    /** 搜索 by 编号 with a lone minus sign (the signed number box takes it) searches as an empty box does. */
    @Test
    public void aNumberSearchOfALoneMinusListsAsAnEmptyOne() {
        String passed = entry(987654327, "赵小雨");
        send("GET", "activity-api/changeAuditState/1/" + JsonParser.parseString(passed).getAsJsonObject().getAsJsonObject("data").get("id") + "/null", null);
        MainActivity main = user(1);
        Screens.clickText(main, "活动");
        MainActionActivity contests = next(main, MainActionActivity.class);
        waitUntil("the contestants", () -> Screens.shows(contests, "赵小雨"));
        tap(bar(contests, R.id.action_search));
        com.eltetia.cloud.ui.activity.homeaction.ActionSearchActivity search = next(contests, com.eltetia.cloud.ui.activity.homeaction.ActionSearchActivity.class);
        click(search, R.id.tv_search);
        confirm(R.id.tv_blog);
        // A lone minus fits a signed number box. The search that follows must list every
        // contestant, just as an empty box does.
        type(search, R.id.et_seach, "-");
        click(search, R.id.tv_cancle_search_act);
        waitUntil("every contestant", () -> listed(search, "赵小雨"));
    }

    /** Whether the search's results (not its box) show the contestant. */
    private static boolean listed(Activity search, String name) {
        // Looks only inside the results grid, so the name still sitting in the search box does not
        // count as a match.
        return Screens.find(search.findViewById(R.id.search_gridView), name) != null;
    }

    /** The popup a picker opened last, confirmed as it stands. */
    private static void confirm(int button) {
        // Uses the popup the application opened last. If no popup has opened, getLatestPopupWindow
        // gives null and this step fails.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** The spokesperson form filled in: region, height, weight, age, job, blood type and a photo. */
    private static void fill(ActionJoinActivity form) {
        // The region comes first, through the shared picker helper, using the form's region field.
        CommunityJobTest.pickRegion(form, R.id.recruiterea_text, 2, 1, 1);
        click(form, R.id.recruitblood_text); // 血型: the wheel under 取消 and 确定
        android.view.View blood = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getGlobalVisibleRect returns true only when part of the view is actually on screen. This
        // checks that neither button is hidden behind the wheel.
        for (int shown : new int[]{R.id.actionblood_no, R.id.actionblood_ok, R.id.actionblood_populistview}) {
            assertTrue(blood.findViewById(shown).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        ((com.eltetia.cloud.view.wheel.WheelView) blood.findViewById(R.id.actionblood_populistview)).setCurrentItem(3);
        confirm(R.id.actionblood_ok);
        assertEquals("O型", text(form, R.id.recruitblood_text));
        type(form, R.id.recruit_hight_edit, "165");
        type(form, R.id.recruitweight_edit, "50");
        click(form, R.id.recruitage_text);
        // Age and job are confirmed as their pickers open, with the first values they show.
        confirm(R.id.search_address_popuconfirm_submit);
        click(form, R.id.recruitjobs_text);
        confirm(R.id.search_degrees_popuconfirm_submit);
        type(form, R.id.et_action_content, "爱唱歌");
        click(form, R.id.action_up_img);
        PictureAddActivity pictures = next(form, PictureAddActivity.class);
        // Opening the no-picture area starts a gallery activity. The next line answers it by hand
        // with request code 0 and a one-item IMAGE_URL list.
        click(pictures, R.id.nopicture_linear);
        ArrayList<String> photo = new ArrayList<>();
        photo.add(CommunityJobTest.picture());
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivity(), 0, new Intent().putStringArrayListExtra("IMAGE_URL", photo));
        click(pictures, R.id.addpicture_btn);
        // Hands the picture screen's own result code and data back to the form, under the intent
        // that started that screen.
        shadowOf(form).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
    }

    /** A video recorded on the spokesperson form and deleted again is not sent: the entry goes with no video. */
    @Test
    public void aVideoDeletedBeforePublishingIsNotSent() throws Exception {
        MainActivity main = user(2);
        click(main, R.id.recruit_btn);
        Action_CitymissActivity recruit = next(main, Action_CitymissActivity.class);
        waitUntil("the join state", () -> text(recruit, R.id.join_btn).equals("报名参加"));
        click(recruit, R.id.join_btn);
        ActionJoinActivity form = next(recruit, ActionJoinActivity.class);
        fill(form);
        click(form, R.id.video_ll);
        RecordActivity recorder = next(form, RecordActivity.class);
        // the recorder's result as it broadcasts it (the camera is the device's): the clip and its first frame
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Broadcasts the action the recorder uses for its result, carrying the clip path and the
        // cover picture as extras. The recorder is then finished so that the form is back on top.
        recorder.sendBroadcast(new Intent("com.fast.licheng.cloud.video_upload_result")
                .putExtra("KEY_URL", clip.getPath()).putExtra("KEY_IMG_URL", CommunityJobTest.picture()));
        recorder.finish();
        // Deletes the recorded video before publishing, which is the case this test covers.
        click(form, R.id.video_img_dele);
        click(form, R.id.btn_action_publish);
        waitUntil("the entry sent", form::isFinishing);
        // Publishing finishes the form. Its result code goes back to the recruit screen with no
        // data, and that screen then opens the contest list.
        shadowOf(recruit).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);

        MainActionActivity contests = next(recruit, MainActionActivity.class);
        // Once the user has an entry, the join control reads 我的票数 and leads to her own entry.
        waitUntil("the join state", () -> text(contests, R.id.action_join).equals("我的票数"));
        tap(bar(contests, R.id.action_join));
        Action_peoDetailActivity mine = next(contests, Action_peoDetailActivity.class);
        // The detail screen carries the entry's id as the infoId extra (0 if it is missing), and
        // the id is used to fetch the stored entry straight from the server.
        String entry = send("GET", "activity-api/findJoin/" + mine.getIntent().getLongExtra("infoId", 0), null);
        // activityVideo comes back as the text null and not as a JSON null, since getAsString
        // would throw on JsonNull. So no clip path was stored.
        assertEquals("null", JsonParser.parseString(entry).getAsJsonObject().getAsJsonObject("data").get("activityVideo").getAsString());
    }

    /**
     * A woman enters the spokesperson contest from 招募代言人 after verifying her real name from the form, which
     * has no name field; once the platform passes the entry, the contest lists it under her verified name.
     */
    @Test
    public void anEntryIsListedUnderTheVerifiedName() {
        // Builds a name that is unique to this run by turning each digit of a fresh phone's tail
        // into a Chinese numeral. For example, a tail of 0521 gives 林零五二一.
        StringBuilder name = new StringBuilder("林"); // a name of this run alone, in letters the verification takes
        for (char c : newPhone().substring(7).toCharArray()) name.append("零一二三四五六七八九".charAt(c - '0'));
        String herPhone = newPhone();
        MainActivity main = user(herPhone, 2);
        click(main, R.id.recruit_btn);
        Action_CitymissActivity recruit = next(main, Action_CitymissActivity.class);
        waitUntil("the join state", () -> text(recruit, R.id.join_btn).equals("报名参加"));
        click(recruit, R.id.join_btn);
        ActionJoinActivity form = next(recruit, ActionJoinActivity.class);
        waitUntil("the real-name state", () -> text(form, R.id.attestation_state).equals("未认证"));
        click(form, R.id.attestation_state);
        // The form asks to start the security screen but nothing launches it, so the test builds
        // that screen from the same intent.
        Intent asked = shadowOf(form).getNextStartedActivity();
        Account_SecurityActivity security = Robolectric.buildActivity(Account_SecurityActivity.class, asked).setup().get();
        click(security, R.id.realname_rela);
        RealNameStatusActivity verify = next(security, RealNameStatusActivity.class);
        type(verify, R.id.realname_edit, name.toString());
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the verification", verify::isFinishing);
        security.finish();
        // Returns to the form with RESULT_CANCELED and no data. The next wait shows that the form
        // still reloads its state and reads 已认证.
        shadowOf(form).receiveResult(asked, Activity.RESULT_CANCELED, null);
        waitUntil("the verified state", () -> text(form, R.id.attestation_state).equals("已认证"));

        fill(form);
        click(form, R.id.btn_action_publish);
        waitUntil("the entry sent", form::isFinishing);
        shadowOf(recruit).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);

        // 我的票数: the entry's page, under review, named; the platform passes it (changeAuditState)
        MainActionActivity contests = next(recruit, MainActionActivity.class);
        waitUntil("the join state", () -> text(contests, R.id.action_join).equals("我的票数"));
        tap(bar(contests, R.id.action_join));
        Action_peoDetailActivity mine = next(contests, Action_peoDetailActivity.class);
        // The entry page shows the verified name, even though the form had no name field.
        waitUntil("my entry", () -> text(mine, R.id.ac_name_detail).equals(name.toString()));
        assertEquals("O型", text(mine, R.id.recruitblood_text));
        // Passes her entry using the infoId from her own detail screen, so it joins the public
        // list.
        send("GET", "activity-api/changeAuditState/1/" + mine.getIntent().getLongExtra("infoId", 0) + "/null", null);

        Screens.clickText(main, "活动");
        MainActionActivity listed = next(main, MainActionActivity.class);
        waitUntil("the entry among the contestants", () -> Screens.shows(listed, name.toString()));
        Screens.clickText(listed, name.toString());
        Action_peoDetailActivity detail = next(listed, Action_peoDetailActivity.class);
        waitUntil("the entry", () -> text(detail, R.id.num_ticket).equals("0票"));
        assertEquals(name.toString(), text(detail, R.id.ac_name_detail));

        // a man whose home is in 安徽-芜湖 votes for her; her 我的票数 → 票数 lists him with his home region
        MainActivity voter = registerAnother(newPhone(), "abc12345");
        send("PUT", "login-api/perfectUserInfo/", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId2()
                + ",\"sex\":1,\"province\":1,\"city\":1,\"district\":1}");
        waitUntil("the home grid", () -> Screens.shows(voter, "活动"));
        Screens.clickText(voter, "活动");
        MainActionActivity hers = next(voter, MainActionActivity.class);
        waitUntil("her entry", () -> Screens.shows(hers, name.toString()));
        Screens.clickText(hers, name.toString());
        Action_peoDetailActivity vote = next(hers, Action_peoDetailActivity.class);
        waitUntil("the entry", () -> text(vote, R.id.num_ticket).equals("0票"));
        click(vote, R.id.ticket_tip);
        waitUntil("the vote", () -> text(vote, R.id.num_ticket).equals("1票"));
        // Logs her back in so she can view her own vote history.
        MainActivity back = com.eltetia.cloud.chat.ChatCase.switchTo(herPhone);
        waitUntil("the home grid", () -> Screens.shows(back, "活动"));
        Screens.clickText(back, "活动");
        MainActionActivity own = next(back, MainActionActivity.class);
        waitUntil("the join state", () -> text(own, R.id.action_join).equals("我的票数"));
        tap(bar(own, R.id.action_join));
        Action_peoDetailActivity votes = next(own, Action_peoDetailActivity.class);
        waitUntil("her votes", () -> text(votes, R.id.num_ticket).equals("1票"));
        click(votes, R.id.ticket_tip);
        TicketDetailActivity history = next(votes, TicketDetailActivity.class);
        // The expected district name is read from ProvincesUtils and not written out, so this
        // check follows that table.
        waitUntil("the voter's region", () -> Screens.shows(history, "安徽-芜湖-" + ProvincesUtils.county[2][2][2]));
    }

    /** 我的票数 → 票数: 查看更多 under the first ten votes brings the eleventh. */
    @Test
    public void theVoteHistoryShowsItsSecondPage() {
        // Adds part of a fresh phone to the name so a name left over from earlier runs cannot
        // match.
        String herPhone = newPhone(), name = "周小云" + newPhone().substring(7);
        user(herPhone, 2);
        // Seeds her entry through the API with her own id, which has to be read before the voter
        // logs in.
        String entry = entry(SharedPreferencesControl.getInstance().getUserId2(), name);
        send("GET", "activity-api/changeAuditState/1/" + JsonParser.parseString(entry).getAsJsonObject().getAsJsonObject("data").get("id") + "/null", null);

        // a neighbour votes for her on eleven days
        MainActivity voter = registerAnother(newPhone(), "abc12345");
        // Keeps the voter's id, because after the switch back to her the stored id will be hers.
        String his = String.valueOf(SharedPreferencesControl.getInstance().getUserId2());
        waitUntil("the home grid", () -> Screens.shows(voter, "活动"));
        Screens.clickText(voter, "活动");
        MainActionActivity contests = next(voter, MainActionActivity.class);
        waitUntil("her entry", () -> Screens.shows(contests, name));
        Screens.clickText(contests, name);
        Action_peoDetailActivity vote = next(contests, Action_peoDetailActivity.class);
        waitUntil("the entry", () -> text(vote, R.id.num_ticket).equals("0票"));
        // On each pass the test votes once and waits for the count to reach that pass's number. It
        // then moves the voter's vote records to a day in the past, so the next click is not
        // refused as a second vote on the same day.
        for (int day = 1; day <= 11; day++) {
            String votes = day + "票";
            click(vote, R.id.ticket_tip);
            waitUntil("the vote", () -> text(vote, R.id.num_ticket).equals(votes));
            appserver.Records.change(server, "VoteHistory", java.util.Map.of("voterId", his), "{\"day\":\"2000-01-01\"}"); // as on a day gone by
        }

        MainActivity back = com.eltetia.cloud.chat.ChatCase.switchTo(herPhone);
        waitUntil("the home grid", () -> Screens.shows(back, "活动"));
        Screens.clickText(back, "活动");
        MainActionActivity own = next(back, MainActionActivity.class);
        waitUntil("the join state", () -> text(own, R.id.action_join).equals("我的票数"));
        tap(bar(own, R.id.action_join));
        Action_peoDetailActivity mine = next(own, Action_peoDetailActivity.class);
        waitUntil("her votes", () -> text(mine, R.id.num_ticket).equals("11票"));
        click(mine, R.id.ticket_tip);
        TicketDetailActivity history = next(mine, TicketDetailActivity.class);
        android.widget.ListView list = history.findViewById(R.id.xlv_ticket);
        // Counts only data rows. With ten votes, one header and one footer, getCount is 12 and the
        // difference is 10.
        waitUntil("the first ten votes", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        android.view.View more = rowShowing(list, "查看更多");
        while (!more.hasOnClickListeners()) more = (android.view.View) more.getParent();
        more.performClick();
        waitUntil("the eleventh vote", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
        // Once the second page has loaded, the row at position 11 exists and shows a voter's name.
        assertNotNull(rowAt(list, 11).findViewById(R.id.votename_text));
    }
}
