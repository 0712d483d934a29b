/*
 * Exercises the teacher profile form and its checks, an administrator's review, the search for
 * teachers, a paid phone consultation, and the teachers' video feed. The form is filled through
 * small helpers: each chooser is opened by clicking its row and taken with next, then its result
 * is delivered back with receiveResult, since Robolectric does not return activity results itself.
 * Other tests seed teachers, reviews and posts straight through the server's HTTP endpoints with
 * send and then check what the screens list. Searches go through one helper that also checks the
 * empty-search toast and where the search row sits.
 */
package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.LawyerOneVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.MainTeacherActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.TeacherManageDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.TeacherManageListActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.AddTeacherInfoActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.SelectTeacherTypeActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherAskActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherByTypeActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherCenterActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherFindActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherHistoryActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerRecordDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LyUpdateRecordActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherGoodAtActivity;
import com.eltetia.cloud.ui.activity.homeblog.teacher.TeacherShopActivity;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining as a teacher through the profile form and its choosers, and finding teachers. */
public class TeacherTest extends AppTestCase {

    /** Opens the chooser behind row, lets it answer, and hands its answer back to the form. */
    static <T extends Activity> T choose(AddTeacherInfoActivity form, int row, Class<T> chooser) {
        // Only opens the chooser; the caller fills it in and must then call answer once the
        // chooser has set its result.
        click(form, row);
        return next(form, chooser);
    }

    static void answer(AddTeacherInfoActivity form, Activity chooser) {
        // Delivers the chooser's own intent, result code and result intent to the form, so this
        // must follow the chooser's confirm click or the form receives no answer.
        shadowOf(form).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /**
     * The same chooser serves the teacher type, title and job status rows; index is the row's
     * position in its list, and hometitle_right confirms it.
     */
    static void pickType(AddTeacherInfoActivity form, int row, int index) {
        SelectTeacherTypeActivity select = choose(form, row, SelectTeacherTypeActivity.class);
        ListView list = select.findViewById(R.id.rl_content);
        rowAt(list, index).performClick();
        click(select, R.id.hometitle_right);
        answer(form, select);
    }

    static void writeText(AddTeacherInfoActivity form, int row, String text) {
        // The text rows (such as the introduction) open a separate text screen, confirmed with its
        // own hometitle_right before being answered.
        AddContentTextActivity write = choose(form, row, AddContentTextActivity.class);
        type(write, R.id.et_input, text);
        click(write, R.id.hometitle_right);
        answer(form, write);
    }

    /** The head picture, as the certificate screen returns the picture picked for it. */
    static void head(AddTeacherInfoActivity form) {
        // The picture screen itself is never run: its intent is taken with getNextStartedActivity,
        // which removes it from the queue, and answered with RESULT_OK and an image_url from
        // LifeShowTest.recorded.
        click(form, R.id.head_view);
        Intent head = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(head, Activity.RESULT_OK, new Intent().putExtra("image_url", LifeShowTest.recorded(".jpg")));
    }

    /**
     * Everything after the teacher type: number, school, title, region, place, job status, introduction, subjects.
     * Returns the latitude of the place picked.
     */
    static double rest(AddTeacherInfoActivity form) {
        // Seventeen digits, the length profileFormChecksItsFields shows the form demands.
        type(form, R.id.card_num, "20213100112345678");
        type(form, R.id.company_name, "阳光小学");
        // Title row index 2, which the search card later shows as 一级教师, as it does for title 2
        // posted straight to addTeacher.
        pickType(form, R.id.lawyer_level_view, 2);
        click(form, R.id.lawyer_company_adr_view);
        // The region row opens a popup window; its confirm button accepts whatever the popup shows
        // preselected.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.search_address_popuconfirm_submit).performClick();
        // the place, picked on the map screen: a compound 300 m north of the device
        String place = "阳光花园" + newPhone();
        // compoundNorth returns the latitude of the compound it places, kept to compare with what
        // the server saves.
        double at = compoundNorth(place, 300);
        click(form, R.id.adress_view);
        pickPlace(form, place);
        // Job status takes the chooser's first row.
        pickType(form, R.id.rl_status, 0);
        writeText(form, R.id.rl_intro, "从教十年，擅长小学数学启蒙");
        // The speciality chooser confirms with hometitle_qita, not hometitle_right as the type
        // chooser does, and takes its first topic tag.
        TeacherGoodAtActivity goodAt = choose(form, R.id.rl_be_good, TeacherGoodAtActivity.class);
        GridView tags = goodAt.findViewById(R.id.gv_homeblog_topic_dialog);
        tap(rowAt(tags, 0));
        click(goodAt, R.id.hometitle_qita);
        answer(form, goodAt);
        // Returned so the first test can check that the saved latitude is the picked place's.
        return at;
    }

    static AddTeacherInfoActivity form() {
        // The location permissions are granted before the activity is built, so its setup finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        return Robolectric.buildActivity(AddTeacherInfoActivity.class).setup().get();
    }

    static void send(AddTeacherInfoActivity form) {
        // Ticks the agreement and confirms; the wait needs a showing dialog that has title_tv, so
        // a different dialog without that view does not end it.
        click(form, R.id.img_agreecertify);
        click(form, R.id.tv_comfirm);
        waitUntil("the profile sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null);
    }

    @Test
    public void teacherProfileIsKeptAndOpeningWaitsForRealNameAndReview() {
        registerAndLogin(newPhone(), "abc12345");
        AddTeacherInfoActivity form = form();
        head(form);
        // Teacher type row index 1, which the search card shows as 初中.
        pickType(form, R.id.lawyer_type_selector, 1);
        double at = rest(form);
        // Five simulated seconds pass before sending, giving any location fix time to arrive and
        // overwrite the place if the form allowed that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // time passes: no location fix may replace the place picked
        send(form);
        assertEquals("恭喜您，加入教师成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        // the profile keeps the place picked, not the device's own
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findTeacher/"
                + SharedPreferencesControl.getInstance().getUserId(), null)).getAsJsonObject().getAsJsonObject("data");
        // The compound lies due north of the device, so only the latitude moves: with the default
        // longitude property 116.404, the saved longitude must still be 116.404 and the latitude
        // must equal at, each within 1e-5.
        assertEquals(at, kept.get("latitude").getAsDouble(), 1e-5);
        assertEquals(Double.parseDouble(System.getProperty("location.longitude", "116.404")), kept.get("longitude").getAsDouble(), 1e-5);

        // 教师管理: the profile is kept, and opening for consultations waits for the real name and the review
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        TeacherCenterActivity center = next(form, TeacherCenterActivity.class);
        waitUntil("the kept profile", () -> PublishBlogTest.shows(center.getWindow().getDecorView(), "阳光小学"));
        // Trying to open for consultations now shows the dialog saying the information must first
        // be completed.
        click(center, R.id.tv_comfirm);
        assertTrue(PublishBlogTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您必须完善相关信息后才可以营业"));
    }

    @Test
    public void profileFormChecksItsFields() {
        registerAndLogin(newPhone(), "abc12345");
        AddTeacherInfoActivity form = form();
        // The checks come in order: head picture first, then teacher type, then the 17-digit
        // number, and the agreement box last, which is why each step below only fixes the field
        // just reported.
        click(form, R.id.tv_comfirm);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        head(form);
        click(form, R.id.tv_comfirm);
        assertEquals("请选择教师类型", ShadowToast.getTextOfLatestToast());
        pickType(form, R.id.lawyer_type_selector, 1);
        rest(form);
        // Four digits instead of seventeen, so the number check fires even though every other
        // field is filled.
        type(form, R.id.card_num, "1234");
        click(form, R.id.tv_comfirm);
        assertEquals("资格证编号必须为17位数字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.card_num, "20213100112345678");
        click(form, R.id.tv_comfirm);
        assertEquals("请勾选云家园教师入驻相关协议", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A new teacher (whose form asks for no real name) is not found while under review; once an
     * administrator passes them (审核 → 教师审核) they are found; a paid phone consultation with them begins when they
     * answer the call the payment's return opens, and is in their 咨询记录, where their opinion closes it.
     */
    @Test
    public void aTeacherIsFoundOnlyOnceAnAdministratorPassesThem() throws Exception {
        String teacherPhone = newPhone();
        MainActivity teacher = registerAndLogin(teacherPhone, "abc12345");
        MyHomeZhuyeBaseInfoResponse me = SharedPreferencesControl.getInstance().getmainhomeBean();
        // The house label is the property type's name followed by the house number, checked later
        // against the teacher page's 门牌号.
        String house = StringUtil.getProName(teacher, me.getProType()) + me.getHouseNumber();
        AddTeacherInfoActivity form = form();
        head(form);
        pickType(form, R.id.lawyer_type_selector, 1);
        rest(form);
        // A school name made unique with a new phone number, so searching for it can match only
        // this teacher.
        String school = "阳光小学" + newPhone();
        type(form, R.id.company_name, school);
        send(form);

        // The searches and the review below all run after this second account is registered.
        MainActivity admin = registerAnother(newPhone(), "abc12345");
        TeacherByTypeActivity before = search(school);
        TextView none = before.findViewById(R.id.nocontent_tip);
        // Before the review, the search finds no one and reads 暂无数据.
        waitUntil("the search answer", () -> "暂无数据".equals(none.getText().toString()));

        AuditingManageActivity audits = HomeCase.reviews(admin);
        // setting_rela118 on the review screen opens the list of teachers awaiting review.
        click(audits, R.id.setting_rela118);
        TeacherManageListActivity pending = next(audits, TeacherManageListActivity.class);
        RecyclerView list = pending.findViewById(R.id.teachermanage_list);
        // A one-element array lets the lambda hand out the row it found, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        waitUntil("the new teacher under 待审核", () -> (row[0] = rowShowing(list, school)) != null);
        row[0].performClick();
        TeacherManageDetailActivity detail = next(pending, TeacherManageDetailActivity.class);
        click(detail, R.id.btn_checkok);
        waitUntil("passed", () -> ((TextView) detail.findViewById(R.id.reslt_tv)).getText().toString().equals("已通过"));

        TeacherByTypeActivity after = search(school);
        // HomeCase.field reads the search screen's mHospitals list; the school typed into
        // company_name comes back as the teacher's lawFirm.
        waitUntil("the teacher found", () -> ((List<?>) HomeCase.field(after, "mHospitals")).stream()
                .anyMatch(t -> school.equals(((TeacherInfoBean) t).getLawFirm())));

        // The card's 图文咨询 button leads to the text packages, the teacher's page's 电话咨询 to the call ones; one goes to payment.
        String speciality = ((TeacherInfoBean) ((List<?>) HomeCase.field(after, "mHospitals")).get(0)).getBeGoodAt();
        RecyclerView found = ((RefreshRecyclerView) after.findViewById(R.id.rrv_doctor)).getRecyclerView();
        View[] card = new View[1];
        waitUntil("the teacher's card", () -> (card[0] = rowShowing(found, speciality)) != null);
        assertEquals("初中|一级教师", ((TextView) card[0].findViewById(R.id.tv_type)).getText() + "|" + ((TextView) card[0].findViewById(R.id.tv_job_title)).getText());
        // The card's 图文咨询 button opens the shop titled 图文咨询; that shop is only checked, and the
        // test goes on from the card.
        card[0].findViewById(R.id.tv_img_consult).performClick();
        assertEquals("图文咨询", ((TextView) next(after, TeacherShopActivity.class).findViewById(R.id.hometitle_name)).getText().toString());
        card[0].performClick();
        TeacherAskActivity page = next(after, TeacherAskActivity.class);
        waitUntil("the teacher's page", () -> school.equals(((TextView) page.findViewById(R.id.tv_hospital)).getText().toString()));
        assertEquals(house, ((TextView) page.findViewById(R.id.tv_id)).getText().toString()); // 门牌号
        click(page, R.id.tv_phone_consult);
        TeacherShopActivity shop = next(page, TeacherShopActivity.class);
        assertEquals("电话咨询", ((TextView) shop.findViewById(R.id.hometitle_name)).getText().toString());
        // HomeCase.order picks the 60-minute package with this question and returns the payment
        // screen it opens.
        com.eltetia.cloud.ui.activity.wallet.PayMethodActivity pay = HomeCase.order(shop, "60分钟", "孩子三年级，分数应用题总出错");
        // paid (the test's own payment), the order waits for the teacher: her page counts it (当前等待咨询)
        appserver.Records.change(server, "ConsultOrder", java.util.Map.of("content", "孩子三年级，分数应用题总出错"), "{\"paymentStatus\":1}");
        card[0].performClick();
        TeacherAskActivity waiting = next(after, TeacherAskActivity.class);
        // A fresh page is opened from the card each time, since each one reads the waiting count
        // as it loads: here one order waits.
        waitUntil("the paid order waiting", () -> "当前等待咨询：1人".contentEquals(((TextView) waiting.findViewById(R.id.wait_num)).getText()));
        // Behind the payment (its screen's success, 103) the call opens; once she answers the order has begun and waits no more.
        shadowOf(shop).receiveResult(pay.getIntent(), 103, null);
        HomePhoneActivity call = next(shop, HomePhoneActivity.class);
        // The call is answered through EMClient's call manager; the wait then needs the connected
        // text and no request still in progress.
        com.hyphenate.chat.EMClient.getInstance().callManager().answerCall();
        waitUntil("the call connected and told", () -> "正在通话中".contentEquals(((TextView) call.findViewById(R.id.chat_showing_tv)).getText()) && !busy());
        card[0].performClick();
        TeacherAskActivity begun = next(after, TeacherAskActivity.class);
        // Once the call has begun, the order no longer counts as waiting.
        waitUntil("the begun order no longer waiting", () -> "当前等待咨询：无".contentEquals(((TextView) begun.findViewById(R.id.wait_num)).getText()));
        // phone_child_view1 ends the call, and the wait lets its end be reported before the
        // accounts are switched.
        click(call, R.id.phone_child_view1);
        waitUntil("the call's end told", () -> !busy());

        // The teacher's 咨询记录 (her 个人中心, as the teachers' circle opens it) lists it with the asker's name and
        // its price; she writes her opinion (老师意见) and it reads 已完成, the question and opinion on its page.
        String asker = SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        com.eltetia.cloud.chat.ChatCase.switchTo(teacherPhone);
        // The centre is built for the teacher's own id, read after the switch.
        TeacherCenterActivity center = Robolectric.buildActivity(TeacherCenterActivity.class,
                new Intent().putExtra("userId", SharedPreferencesControl.getInstance().getUserId2())).setup().get();
        View ask = record(center, asker);
        assertEquals("老师意见", ((TextView) ask.findViewById(R.id.tv_writing_orders)).getText().toString());
        ask.findViewById(R.id.tv_writing_orders).performClick();
        // The opinion screen is started by the history activity that owns the row, so next is
        // asked of the row's context.
        LyUpdateRecordActivity opinion = next((Activity) ask.getContext(), LyUpdateRecordActivity.class);
        type(opinion, R.id.et_input, "先画线段图，再列式");
        click(opinion, R.id.hometitle_right);
        waitUntil("the opinion sent", () -> !busy());
        // record opens 咨询记录 afresh, so this second call sees the list after the opinion was saved.
        View done = record(center, asker);
        assertEquals("已完成", ((TextView) done.findViewById(R.id.tv_finish)).getText().toString());
        tap(done);
        LawyerRecordDetailActivity read = next((Activity) done.getContext(), LawyerRecordDetailActivity.class);
        assertEquals("孩子三年级，分数应用题总出错", ((TextView) read.findViewById(R.id.record_tv)).getText().toString());
        assertEquals("先画线段图，再列式", ((TextView) read.findViewById(R.id.record_detail)).getText().toString());
    }

    /** 咨询记录 of the teacher's centre: the row of the one who asked, by name, with the 60 minutes' call fee. */
    private static View record(TeacherCenterActivity center, String name) {
        // Each call opens a new history screen from the centre and waits for the row showing the
        // name.
        click(center, R.id.tv_consult_record);
        TeacherHistoryActivity records = next(center, TeacherHistoryActivity.class);
        View[] row = new View[1];
        waitUntil("the record of " + name, () -> (row[0] = rowShowing(records.findViewById(R.id.rrv_record), name)) != null);
        // 60.0 yuan is the fee the 60-minute call package is expected to carry.
        assertEquals("咨询费用:60.0元", ((TextView) row[0].findViewById(R.id.ask_money)).getText().toString());
        return row[0];
    }

    /** A video opened from the followed teachers' feed pages on through that feed, not the lawyers'. */
    @Test
    public void followedTeachersVideosPageOnThroughTheirFeed() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // A teacher id of 987660000 plus the new phone number's last four digits, e.g. an ending
        // 1234 gives 987661234.
        long teacher = 987660000L + Long.parseLong(newPhone()) % 10000;
        // Each of the 13 rounds posts a tag 44 video with content 讲台i and then a tag 42 video with
        // 律所i, all for the same user.
        for (int i = 1; i <= 13; i++) for (int topic : new int[]{44, 42}) { // a teacher's and a lawyer's video of the one followed
            send("POST", "eblog-api/addBlog", "{\"userId\":" + teacher + ",\"title\":\"\",\"content\":\"" + (topic == 44 ? "讲台" : "律所") + i
                    + "\",\"sendType\":2,\"tag\":" + topic + ",\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0}");
        }
        // The logged-in user follows that user, so the 关注 tab should list these videos.
        send("POST", "login-api/addFollow", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId2() + ",\"followUserId\":" + teacher + "}");

        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg); // the home's room picture
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        // Any dialog that opens with the screen is dismissed so the clicks below reach the screen
        // itself.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(show, R.id.type_click2);
        click(show, R.id.popup_video5);
        MainTeacherActivity teachers = next(show, MainTeacherActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        waitUntil("the main tab", () -> teachers.findViewById(R.id.mainvideo_viewpager) != null);
        // 关注 is clicked as soon as the main tab exists, before the main feed has loaded.
        click(teachers, R.id.teachertitle_2); // 关注, at once, before the main feed has come
        waitUntil("the followed teachers' videos", () -> {
            RecyclerView grid = teachers.findViewById(R.id.samearea_recycler);
            return grid != null && rowShowing(grid, "讲台3") != null;
        });
        // Newest first, the first page holds 讲台13 down to 讲台2, so 讲台3 is its 11th item.
        tap(rowShowing(teachers.findViewById(R.id.samearea_recycler), "讲台3")); // the 11th of the first 12
        LawyerOneVideoActivity one = next(teachers, LawyerOneVideoActivity.class);
        RecyclerView pager = one.findViewById(R.id.mainvideo_viewpager);
        // The player opens with just that first page of 12 videos.
        assertEquals(12, pager.getAdapter().getItemCount());
        // A swipe from 87.5% to 12.5% of the width at mid height moves on one page, to the 12th
        // video, the last loaded, which asks for the next page.
        swipe(pager, pager.getWidth() * 0.875f, pager.getHeight() / 2f, pager.getWidth() * 0.125f, pager.getHeight() / 2f); // on to the last of them, which loads the next ones
        waitUntil("the next videos", () -> {
            // Each poll idles the looper 100 ms so the page request can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter().getItemCount() > 12;
        });
        // 讲台1, the 13th teacher video, arrives with the next page, while no 律所 video of the same
        // user appears.
        assertNotNull(rowShowing(pager, "讲台1"));
        assertNull(rowShowing(pager, "律所1"));
    }

    /** 找老师 → 小学, the first stage tag (sent as position 0): only the 小学 teachers are listed. */
    @Test
    public void theFirstStageTagListsOnlyItsTeachers() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String name = "陈老师" + newPhone();
        long teacher = 0;
        // Stage 1 runs first and stage 0 last, so teacher ends holding the 小学 teacher's id and the
        // video below is posted for that one; the names end in 1 and 0.
        for (int stage = 1; stage >= 0; stage--) { // a 初中 and a 小学 teacher, as their forms post them, passed by an administrator
            teacher = Long.parseLong(newPhone());
            String added = send("POST", "otherServer-api/addTeacher", "{\"userId\":" + teacher + ",\"teacherName\":\"" + name + stage
                    + "\",\"lawFirm\":\"阳光学校\",\"beGoodAt\":\"数学\",\"teacherType\":" + stage + ",\"title\":2,\"jobStatus\":0}");
            // The review call takes the id from the addTeacher response's data.
            send("GET", "otherServer-api/changeAuditType/8/0/" + com.google.gson.JsonParser.parseString(added).getAsJsonObject().getAsJsonObject("data").get("id"), null);
        }
        send("POST", "eblog-api/addBlog", "{\"userId\":" + teacher + ",\"title\":\"\",\"content\":\"讲台" + name + "\",\"sendType\":2,\"tag\":44,"
                + "\"videoUrl\":\"video/eblog/show.mp4\",\"videoCoverUrl\":\"image/eblog/show.jpg\",\"anonymousType\":0}");

        // the teachers' circle (the home's room picture → 教师圈), ⋯ on the teacher's video → 找老师 → 小学
        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.rl_roombg);
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(show, R.id.type_click2);
        click(show, R.id.popup_video5);
        MainTeacherActivity teachers = next(show, MainTeacherActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        View[] video = new View[1];
        waitUntil("the teacher's video", () -> teachers.findViewById(R.id.mainvideo_viewpager) != null
                && (video[0] = rowShowing(teachers.findViewById(R.id.mainvideo_viewpager), "讲台" + name)) != null);
        // The ⋯ button on the teacher's video opens a popup; the wait needs blogshow_viewpager in
        // it before 找老师 is looked up.
        video[0].findViewById(R.id.user_morechooce).performClick();
        waitUntil("the more panel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.blogshow_viewpager) != null);
        rowShowing(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "找老师").performClick();
        TeacherFindActivity tags = next(teachers, TeacherFindActivity.class);
        // 小学 is picked from the stage tags in view_02.
        shownText(tags.findViewById(R.id.view_02), "小学"::equals).performClick();
        TeacherByTypeActivity found = next(tags, TeacherByTypeActivity.class);
        RecyclerView list = ((RefreshRecyclerView) found.findViewById(R.id.rrv_doctor)).getRecyclerView();
        View[] row = new View[1];
        // The 小学 teacher is the one named name + 0.
        waitUntil("the 小学 teacher", () -> (row[0] = rowShowing(list, name + 0)) != null);
        assertEquals("小学", ((TextView) row[0].findViewById(R.id.tv_type)).getText().toString());
        // Every teacher the screen holds must have teacherType 0, not only the row found.
        assertTrue("only 小学 teachers", ((List<?>) HomeCase.field(found, "mHospitals")).stream().allMatch(t -> ((TeacherInfoBean) t).getTeacherType() == 0));
    }

    /** 找老师 → a teacher's card: her page shows her title (职称) beside her stage. */
    @Test
    public void aTeachersPageShowsHerTitle() {
        registerAndLogin(newPhone(), "abc12345");
        String name = "李老师" + newPhone();
        // One teacher posted with teacherType 0 and title 2 and then passed in review, so the
        // search can find her.
        String added = send("POST", "otherServer-api/addTeacher", "{\"userId\":" + Long.parseLong(newPhone()) + ",\"teacherName\":\"" + name
                + "\",\"lawFirm\":\"阳光学校\",\"beGoodAt\":\"语文\",\"teacherType\":0,\"title\":2,\"jobStatus\":0}");
        send("GET", "otherServer-api/changeAuditType/8/0/" + com.google.gson.JsonParser.parseString(added).getAsJsonObject().getAsJsonObject("data").get("id"), null);

        TeacherByTypeActivity found = search(name);
        RecyclerView list = ((RefreshRecyclerView) found.findViewById(R.id.rrv_doctor)).getRecyclerView();
        View[] card = new View[1];
        waitUntil("the teacher's card", () -> (card[0] = rowShowing(list, name)) != null);
        card[0].performClick();
        TeacherAskActivity page = next(found, TeacherAskActivity.class);
        waitUntil("the teacher's page", () -> name.equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        // Stage 0 and title 2 must read 小学 and 一级教师 on her page.
        assertEquals("小学|一级教师", ((TextView) page.findViewById(R.id.tv_type)).getText() + "|" + ((TextView) page.findViewById(R.id.tv_job_title)).getText());
    }

    /** 找老师: the text searched, as TeacherFindActivity hands it on. */
    private static TeacherByTypeActivity search(String text) {
        TeacherFindActivity find = Robolectric.buildActivity(TeacherFindActivity.class).setup().get();
        // An empty search is refused with a toast and does not move on.
        click(find, R.id.search_btn);
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        View row = (View) find.findViewById(R.id.search_content).getParent();
        int[] at = new int[2], tags = new int[2];
        row.getLocationInWindow(at);
        find.findViewById(R.id.view_01).getLocationInWindow(tags);
        // The search row's bottom must be within the window and above the tag lists: a row at 100
        // with height 60 ends at 160, which must not exceed the window height or view_01's top.
        assertTrue("the search row on the screen, above the tag lists", at[1] + row.getHeight() <= Math.min(find.getWindow().getDecorView().getHeight(), tags[1]));
        type(find, R.id.search_content, text);
        // The searched text is handed to the results screen, which next returns.
        click(find, R.id.search_btn);
        return next(find, TeacherByTypeActivity.class);
    }
}
