package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultationShopActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.RecordDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.UserCenterActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorAsTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorDetailInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.HospitalMainActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SearchAsTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SearchDoctorActivity;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SelectTypeActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.HospitalManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.HospitalManageDetailActivity;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home hospital (家医馆), as a patient and as a doctor. */
public class HospitalJobTest extends HomeCase {

    @Test
    public void aPatientLooksForADoctorByDepartmentAndNoUnverifiedDoctorIsListed() {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        GridView departments = search.findViewById(R.id.gv_type);
        tap(rowAt(departments, 2));
        DoctorAsTypeActivity doctors = next(search, DoctorAsTypeActivity.class);
        assertEquals(2, doctors.getIntent().getIntExtra("department", -1));
        waitUntil("the department's doctors", () -> doctors.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无医生数据", text(doctors, R.id.text_none));
    }

    /**
     * Joining asks for no real name (DoctorDetailInfoActivity only shows its state; with the
     * certificate given in the form no later step asks for it either); she verifies hers from the form's row, which then
     * shows the sex and age of her ID number; the new doctor cannot open while under review, and once an administrator
     * passes her (审核 → 家医馆审核) a patient finds her under her department (眼科), of that age. His paid consultation
     * reads in both 咨询记录 as it goes: 等待咨询, 继续咨询 once the call is answered, 等待医生医嘱 once hung up, and
     * 已完成 with her 医嘱 and the call's minutes.
     */
    @Test
    public void aNewDoctorIsFoundOnceAnAdministratorPassesHer() throws Exception {
        String herPhone = newPhone(), hisPhone = newPhone();
        HospitalMainActivity hospital = openHospital(registerAndLogin(herPhone, PWD));
        String doctorName = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        click(hospital, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> org.robolectric.Shadows.shadowOf(hospital).peekNextStartedActivity() != null);
        DoctorDetailInfoActivity form = next(hospital, DoctorDetailInfoActivity.class);
        verifyRealName(form);
        String age = String.valueOf(CaculateData.getAge("1949-12-31 00:00:00"));
        waitUntil("the sex and age of her ID", () -> form.findViewById(R.id.age_view).isShown()
                && beside(form, "性别").equals("女") && beside(form, "年龄").equals(age));
        String name = "仁心医院" + newPhone();
        picture(form, R.id.rl_cover);
        row(form, "地区").performClick();
        AlbumJobTest.latestPopup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        pick(form, "职称", 1);
        write(form, "医院", name);
        pick(form, "科室", 5);
        write(form, "简介", "眼科临床二十年");
        write(form, "擅长", "白内障");
        pick(form, "在职状态", 0);
        assertEquals("副主任医师", beside(form, "职称"));
        assertEquals(name, beside(form, "医院"));
        assertEquals("眼科", beside(form, "科室"));
        assertEquals("在职", beside(form, "在职状态"));
        click(form, R.id.doctor_card_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        picture(form, 0);
        click(form, R.id.tv_comfirm);
        waitUntil("joined", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null
                && "恭喜你加入成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        DoctorCenterActivity center = next(form, DoctorCenterActivity.class);
        waitUntil("my record", () -> text(center, R.id.tv_hospital).equals(name));
        click(center, R.id.tv_comfirm);
        assertEquals("您的身份信息正在审核中，审核通过后才能开诊，请耐心等待", toast());

        // Another user, an administrator, passes her; then, as a patient, finds her under 眼科.
        MainActivity admin = registerAnother(hisPhone, PWD);
        AuditingManageActivity audits = reviews(admin);
        click(audits, R.id.setting_rela116);
        HospitalManageActivity pending = next(audits, HospitalManageActivity.class);
        RecyclerView list = pending.findViewById(R.id.rc_01);
        View[] row = new View[1];
        waitUntil("the new doctor under 待审核", () -> (row[0] = rowShowing(list, name)) != null);
        row[0].performClick();
        HospitalManageDetailActivity detail = next(pending, HospitalManageDetailActivity.class);
        click(detail, R.id.btn_checkok);
        waitUntil("passed", () -> text(detail, R.id.reslt_tv).equals("已通过"));

        HospitalMainActivity asPatient = openHospital(admin);
        click(asPatient, R.id.tv_user);
        SearchAsTypeActivity search = next(asPatient, SearchAsTypeActivity.class);
        tap(rowAt(((GridView) search.findViewById(R.id.gv_type)), 5));
        DoctorAsTypeActivity doctors = next(search, DoctorAsTypeActivity.class);
        View[] doctor = new View[1];
        waitUntil("the department's doctors", () -> (doctor[0] = rowShowing(doctors.findViewById(R.id.rrv_doctor), name)) != null);
        assertEquals(doctorName, ((TextView) doctor[0].findViewById(R.id.name_tv)).getText().toString());
        assertEquals(age, ((TextView) doctor[0].findViewById(R.id.tv_age)).getText().toString());

        // 电话咨询: the platform's call packages; the one picked is what goes to payment.
        doctor[0].findViewById(R.id.type_02).performClick();
        ConsultationShopActivity shop = next(doctors, ConsultationShopActivity.class);
        assertEquals("电话咨询", text(shop, R.id.hometitle_name));
        PayMethodActivity pay = order(shop, "30分钟", "右眼视物模糊一周");

        // Her page counts who waits (当前等待咨询): his order only once paid (no payment completes: the test pays it).
        doctor[0].performClick();
        DoctorInfoActivity unpaid = next(doctors, DoctorInfoActivity.class);
        waitUntil("the unpaid order not waiting", () -> text(unpaid, R.id.wait_num).equals("当前等待咨询：无"));
        appserver.Records.change(server, "ConsultOrder", java.util.Map.of("userId",
                com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId()), "{\"paymentStatus\":1}");
        doctor[0].performClick();
        DoctorInfoActivity paid = next(doctors, DoctorInfoActivity.class);
        waitUntil("his paid order waiting", () -> text(paid, R.id.wait_num).equals("当前等待咨询：1人"));
        // ... and shows him, by name, in its row of those waiting.
        String patient = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        waitUntil("him in the waiting row", () -> rowShowing(paid.findViewById(R.id.wait_list), patient) != null);

        // His 咨询记录 (the search page's 个人中心) lists it with her name and its price, waiting.
        assertEquals("等待咨询", status(records(search), doctorName, "咨询费用:45.0元"));
        // Behind the payment (its screen's success, 103) the call opens; a call he cancels before she answers leaves it
        // waiting. Once she answers the consultation has begun (继续咨询) and no longer waits on her page; when he hangs
        // up it waits for her 医嘱.
        shadowOf(shop).receiveResult(pay.getIntent(), 103, null);
        click(next(shop, HomePhoneActivity.class), R.id.phone_child_view1);
        waitUntil("the cancelled call told", () -> !busy());
        assertEquals("等待咨询", status(records(search), doctorName, "咨询费用:45.0元"));
        shadowOf(shop).receiveResult(pay.getIntent(), 103, null);
        HomePhoneActivity call = next(shop, HomePhoneActivity.class);
        com.hyphenate.chat.EMClient.getInstance().callManager().answerCall();
        waitUntil("the call connected and told", () -> text(call, R.id.chat_showing_tv).equals("正在通话中") && !busy());
        assertEquals("继续咨询", status(records(search), doctorName, "咨询费用:45.0元"));
        doctor[0].performClick();
        DoctorInfoActivity begun = next(doctors, DoctorInfoActivity.class);
        waitUntil("his begun order no longer waiting", () -> text(begun, R.id.wait_num).equals("当前等待咨询：无"));
        click(call, R.id.phone_child_view1);
        waitUntil("the call's end told", () -> !busy());
        assertEquals("等待医生医嘱", status(records(search), doctorName, "咨询费用:45.0元"));

        // She finds him in her own 咨询记录 (我是医生 → 咨询记录) and writes her 医嘱 on it.
        HospitalMainActivity mine = openHospital(ChatCase.switchTo(herPhone));
        click(mine, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> shadowOf(mine).peekNextStartedActivity() != null);
        DoctorCenterActivity clinic = next(mine, DoctorCenterActivity.class);
        click(clinic, R.id.tv_consult_record);
        ConsultRecordActivity hers = next(clinic, ConsultRecordActivity.class);
        View[] his = new View[1];
        waitUntil("his consultation", () -> (his[0] = rowShowing(hers.findViewById(R.id.rrv_record), patient)) != null);
        assertEquals("医嘱", ((TextView) his[0].findViewById(R.id.tv_writing_orders)).getText().toString());
        his[0].findViewById(R.id.tv_writing_orders).performClick();
        AddRecordActivity advice = next(hers, AddRecordActivity.class);
        type(advice, R.id.et_input, "滴眼液每日三次，一周后复查");
        click(advice, R.id.hometitle_right);
        waitUntil("the advice sent", () -> !busy());
        returnResult(hers, advice);
        waitUntil("his consultation done", () -> rowShowing(hers.findViewById(R.id.rrv_record), t -> t.equals("已完成")) != null);

        // He reads it: 已完成, her 医嘱 and the minutes of the call on the record's page.
        HospitalMainActivity asHim = openHospital(ChatCase.switchTo(hisPhone));
        click(asHim, R.id.tv_user);
        SearchAsTypeActivity again = next(asHim, SearchAsTypeActivity.class);
        ConsultRecordActivity done = records(again);
        assertEquals("已完成", status(done, doctorName, "咨询费用:45.0元"));
        tap(rowShowing(done.findViewById(R.id.rrv_record), doctorName));
        RecordDetailActivity page = next(done, RecordDetailActivity.class);
        assertEquals("滴眼液每日三次，一周后复查", text(page, R.id.record_detail));
        assertEquals("实际咨询时长:0分钟", text(page, R.id.real_time));
    }

    /**
     * A doctor edits her record (我是医生 → 修改 → 编辑), picks a new certificate and keeps her head picture: on 提交 the
     * certificate is uploaded, and her record keeps the uploaded picture, not the phone's file.
     */
    @Test
    public void aNewCertificateIsUploadedWhenTheHeadPictureStays() throws Exception {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        send("POST", "otherServer-api/addHospital", "{\"userId\":" + myId() + ",\"hospital\":\"证书医院\",\"major\":\"内科\","
                + "\"content\":\"内科二十年\",\"title\":1,\"department\":1,\"jobStatus\":0,\"sex\":2,\"age\":\"1949-12-31 00:00:00\","
                + "\"headCover\":\"image/hospital/head.jpg\",\"imgUrl\":\"image/hospital/card.jpg\",\"auditType\":1}");
        click(hospital, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> shadowOf(hospital).peekNextStartedActivity() != null);
        DoctorCenterActivity center = next(hospital, DoctorCenterActivity.class);
        click(center, R.id.tv_modify);
        DoctorDetailInfoActivity form = next(center, DoctorDetailInfoActivity.class);
        verifyRealName(form);
        waitUntil("the birth date of her ID", () -> field(form, "mBirth") != null && !busy());

        click(form, R.id.tv_comfirm); // 编辑
        click(form, R.id.doctor_card_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        picture(form, 0);
        click(form, R.id.tv_comfirm); // 提交
        waitUntil("saved", () -> form.isFinishing() && !busy());
        String card = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findHospital/" + myId(), null))
                .getAsJsonObject().getAsJsonObject("data").get("imgUrl").getAsString();
        assertTrue(card, card.startsWith("image/hospital") && !card.equals("image/hospital/card.jpg"));
    }

    /** A search with 12 doctors found shows ten, and pulled up once, the other two below them: 12 different rows. */
    @Test
    public void aSearchPulledUpOnceShowsEachDoctorOnce() {
        String where = "翻页医院" + newPhone();
        Set<String> names = new HashSet<>();
        for (int i = 1; i <= 12; i++) {
            names.add("孙大夫" + i);
            send("POST", "otherServer-api/addHospital", "{\"userId\":2,\"physicianName\":\"孙大夫" + i + "\",\"hospital\":\"" + where
                    + "\",\"major\":\"内科\",\"title\":1,\"department\":1,\"jobStatus\":0,\"auditType\":1}");
        }
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        type(search, R.id.tv_search, where);
        click(search, R.id.search_btn);
        SearchDoctorActivity found = next(search, SearchDoctorActivity.class);
        RefreshRecyclerView list = found.findViewById(R.id.rrv_doctor);
        waitUntil("the first ten", () -> list.getRecyclerView().getAdapter().getItemCount() == 10);
        assertEquals(names, pullUp(list, 12));
    }

    /** A search with ten doctors found, pulled up past its last page, finds no more and still shows the ten. */
    @Test
    public void aSearchPulledUpPastItsLastPageKeepsItsDoctors() {
        String where = "末页医院" + newPhone();
        Set<String> names = new HashSet<>();
        for (int i = 1; i <= 10; i++) {
            names.add("周大夫" + i);
            send("POST", "otherServer-api/addHospital", "{\"userId\":2,\"physicianName\":\"周大夫" + i + "\",\"hospital\":\"" + where
                    + "\",\"major\":\"内科\",\"title\":1,\"department\":1,\"jobStatus\":0,\"auditType\":1}");
        }
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        type(search, R.id.tv_search, where);
        click(search, R.id.search_btn);
        SearchDoctorActivity found = next(search, SearchDoctorActivity.class);
        RefreshRecyclerView list = found.findViewById(R.id.rrv_doctor);
        waitUntil("the ten", () -> list.getRecyclerView().getAdapter().getItemCount() == 10);
        assertEquals(names, pullUp(list, 10));
        assertTrue("the doctors still shown", list.isShown());
        assertFalse("no 暂无医生数据", found.findViewById(R.id.empty_view).isShown());
    }

    /**
     * The list scrolled to its last row as a person swipes, then pulled up once (load more): the names its rows show
     * (tv_name) once the next page is in, which must be as many as expected.
     */
    static Set<String> pullUp(RefreshRecyclerView refresh, int expected) {
        RecyclerView list = refresh.getRecyclerView();
        waitUntil("the rows laid out", () -> list.getChildCount() > 0);
        int before = list.getAdapter().getItemCount();
        rowAt(list, before - 1);
        assertFalse("scrolled to the end", list.canScrollVertically(1));
        swipe(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.75f, refresh.getWidth() / 2f, refresh.getHeight() * 0.25f);
        assertTrue("pulled up", refresh.isLoadingMore());
        waitUntil("the next page", () -> !refresh.isLoadingMore());
        assertEquals(expected, list.getAdapter().getItemCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < expected; i++) names.add(((TextView) rowAt(list, i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    /** 家医馆's search page → 个人中心 → 咨询记录. */
    private static ConsultRecordActivity records(SearchAsTypeActivity search) {
        click(search, R.id.hometitle_menu2);
        UserCenterActivity center = next(search, UserCenterActivity.class);
        click(center, R.id.tv_consult_record);
        return next(center, ConsultRecordActivity.class);
    }

    /** The state a record's row shows once it lists the one consulted by name, with that fee. */
    private static String status(ConsultRecordActivity records, String name, String fee) {
        View[] row = new View[1];
        waitUntil("the record of " + name, () -> (row[0] = rowShowing(records.findViewById(R.id.rrv_record), name)) != null);
        assertEquals(fee, ((TextView) row[0].findViewById(R.id.ask_money)).getText().toString());
        TextView finish = row[0].findViewById(R.id.tv_finish), button = row[0].findViewById(R.id.tv_writing_orders);
        return (finish.isShown() ? finish : button).getText().toString();
    }

    /** The form's 实名认证 (未认证): her name and ID number verified, then back to the form. */
    private static void verifyRealName(DoctorDetailInfoActivity form) {
        waitUntil("my real-name state", () -> beside(form, "实名认证").equals("未认证"));
        row(form, "实名认证").performClick();
        RealNameStatusActivity verify = next(form, RealNameStatusActivity.class);
        type(verify, R.id.realname_edit, "孙仁心");
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the verification", verify::isFinishing);
        returnResult(form, verify);
    }

    /** The form's row that shows this label beside its value. */
    private static View row(DoctorDetailInfoActivity form, String label) {
        TextView shown = shownText(form.getWindow().getDecorView(), label::equals);
        org.junit.Assert.assertNotNull("no row " + label, shown);
        return (View) shown.getParent();
    }

    /** The value shown beside the label. */
    private static String beside(DoctorDetailInfoActivity form, String label) {
        return ((TextView) ((android.view.ViewGroup) row(form, label)).getChildAt(1)).getText().toString();
    }

    /** A chooser (SelectTypeActivity) behind the row: the item at index, 完成, handed back to the form. */
    private static void pick(DoctorDetailInfoActivity form, String row, int index) {
        row(form, row).performClick();
        SelectTypeActivity select = next(form, SelectTypeActivity.class);
        ListView items = select.findViewById(R.id.rl_content);
        waitUntil("the choices shown", () -> items.getChildCount() > index);
        items.getChildAt(index).performClick();
        click(select, R.id.hometitle_right);
        returnResult(form, select);
    }

    /** A text behind the row, written in AddContentTextActivity and handed back. */
    private static void write(DoctorDetailInfoActivity form, String row, String text) {
        row(form, row).performClick();
        AddContentTextActivity write = next(form, AddContentTextActivity.class);
        type(write, R.id.et_input, text);
        click(write, R.id.hometitle_right);
        returnResult(form, write);
    }

    /** A picture, as the certificate screen opened by the row (0: already opened) returns the one picked for it. */
    private static void picture(DoctorDetailInfoActivity form, int row) throws Exception {
        if (row != 0) click(form, row);
        Intent screen = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        File f = File.createTempFile("doctor", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        org.robolectric.Shadows.shadowOf(form).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("image_url", f.getPath()));
    }

    /** 首页 → 家医馆. */
    static HospitalMainActivity openHospital(MainActivity main) {
        module(main, "家医馆");
        return next(main, HospitalMainActivity.class);
    }

    @Test
    public void emptySearchesAndAnEmptyDoctorFormAreRefused() {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        click(search, R.id.search_btn);
        assertEquals("请输入内容", toast());

        click(hospital, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> org.robolectric.Shadows.shadowOf(hospital).peekNextStartedActivity() != null);
        DoctorDetailInfoActivity form = next(hospital, DoctorDetailInfoActivity.class);
        click(form, R.id.tv_comfirm);
        assertEquals("请选择医生头像", toast());
    }
}
