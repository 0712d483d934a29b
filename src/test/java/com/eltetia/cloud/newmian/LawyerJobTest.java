package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SelectTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerGoodAtActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.LawyerManageDetailActivity;
import com.eltetia.cloud.ui.activity.setting.information.LawyerManageListActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerByTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerHistoryActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerRecordDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerUserCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LyUpdateRecordActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerFindActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerMainActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerShopActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Finding a lawyer (律师圈) and registering as one. */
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

    /**
     * Registering asks for no real name (LawyerInfoActivity only shows its state and never reads it
     * before sending); the new lawyer is not found while under review, and once an administrator passes him
     * (审核 → 律师审核) a client finds him by his firm. The client's paid 图文 consultation is in the lawyer's 咨询记录 as
     * 图文咨询, where he writes his opinion, and in the client's, whose record's page shows it and its kind.
     */
    @Test
    public void aNewLawyerIsFoundOnceAnAdministratorPassesHim() throws Exception {
        String hisPhone = newPhone(), clientPhone = newPhone();
        MainActivity lawyer = registerAndLogin(hisPhone, PWD);
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean();
        String house = com.eltetia.cloud.utils.StringUtil.getProName(lawyer, me.getProType()) + me.getHouseNumber();
        LawyerMainActivity lawyers = openLawyers(lawyer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(lawyers, R.id.tv_doctor);
        waitUntil("my lawyer record looked up", () -> shadowOf(lawyers).peekNextStartedActivity() != null);
        LawyerInfoActivity form = next(lawyers, LawyerInfoActivity.class);
        waitUntil("my real-name state", () -> text(form, R.id.real_name_state).equals("未认证"));
        String firm = "明理律所" + newPhone();
        picture(form, R.id.head_view);
        pick(form, R.id.lawyer_type_selector, 1);
        click(form, R.id.lawyer_card_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        picture(form, 0);
        type(form, R.id.company_name, firm);
        pick(form, R.id.lawyer_level_view, 2);
        click(form, R.id.lawyer_company_adr_view);
        AlbumJobTest.latestPopup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        String place = "文三花园" + newPhone(); // picked on the map screen: a compound 400 m north of the device
        double at = compoundNorth(place, 400);
        click(form, R.id.adress_view);
        pickPlace(form, place);
        pick(form, R.id.rl_status, 0);
        click(form, R.id.rl_intro);
        AddContentTextActivity intro = next(form, AddContentTextActivity.class);
        type(intro, R.id.et_input, "执业十年，专注合同与劳动争议");
        click(intro, R.id.hometitle_right);
        returnResult(form, intro);
        click(form, R.id.rl_be_good);
        LawyerGoodAtActivity goodAt = next(form, LawyerGoodAtActivity.class);
        GridView tags = goodAt.findViewById(R.id.gv_homeblog_topic_dialog);
        tap(rowAt(tags, 0));
        click(goodAt, R.id.hometitle_qita);
        returnResult(form, goodAt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // time passes: no location fix may replace the place picked
        click(form, R.id.tv_comfirm);
        waitUntil("joined", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null
                && "加入律师成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        // his record keeps the place picked, not the device's own
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findLvshi/" + myId(), null))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(at, kept.get("latitude").getAsDouble(), 1e-5);
        assertEquals(Double.parseDouble(System.getProperty("location.longitude", "116.404")), kept.get("longitude").getAsDouble(), 1e-5);

        // Another user looks for him in vain, becomes an administrator and passes him.
        MainActivity admin = registerAnother(clientPhone, PWD);
        assertTrue(((List<?>) field(found(admin, firm), "mHospitals")).isEmpty());
        AuditingManageActivity audits = reviews(admin);
        click(audits, R.id.setting_rela119);
        LawyerManageListActivity pending = next(audits, LawyerManageListActivity.class);
        RecyclerView list = pending.findViewById(R.id.teachermanage_list);
        View[] row = new View[1];
        waitUntil("the new lawyer under 待审核", () -> (row[0] = rowShowing(list, firm)) != null);
        row[0].performClick();
        LawyerManageDetailActivity detail = next(pending, LawyerManageDetailActivity.class);
        click(detail, R.id.btn_checkok);
        waitUntil("passed", () -> text(detail, R.id.reslt_tv).equals("已通过"));

        LawyerByTypeActivity found = found(admin, firm);
        List<?> hits = (List<?>) field(found, "mHospitals");
        assertEquals(1, hits.size());
        String speciality = ((LawyerBean) hits.get(0)).getBeGoodAt();
        assertTrue(speciality.length() > 0);

        // 图文咨询 with him: the platform's text packages; the one picked goes to payment.
        View[] his = new View[1];
        waitUntil("his row", () -> (his[0] = rowShowing(((RefreshRecyclerView) found.findViewById(R.id.rrv_doctor)).getRecyclerView(), speciality)) != null);
        his[0].findViewById(R.id.tv_img_consult).performClick();
        LawyerShopActivity shop = next(found, LawyerShopActivity.class);
        assertEquals("图文咨询", text(shop, R.id.hometitle_name));
        order(shop, "15分钟", "房东拒退押金怎么办");

        // His own page names his firm and his house number (门牌号).
        his[0].performClick();
        com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerAskActivity page = next(found, com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerAskActivity.class);
        waitUntil("his page", () -> text(page, R.id.tv_hospital).equals(firm));
        assertEquals(house, text(page, R.id.tv_id));

        // Paid (the test's own payment), it is in his 咨询记录 (律师圈 → 我是律师) with the client's name and its price: he
        // writes his opinion (律师意见) and it reads 已完成; the client reads the opinion on his record's page.
        String client = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        appserver.Records.change(server, "ConsultOrder", java.util.Map.of("userId", String.valueOf(myId())), "{\"paymentStatus\":1}");
        LawyerMainActivity mine = openLawyers(ChatCase.switchTo(hisPhone));
        click(mine, R.id.tv_doctor);
        waitUntil("my lawyer record looked up", () -> shadowOf(mine).peekNextStartedActivity() != null);
        LawyerCenterActivity center = next(mine, LawyerCenterActivity.class);
        View ask = record(center, client, "咨询费用:25.0元");
        assertEquals("咨询类型:图文咨询", ((TextView) ask.findViewById(R.id.ask_type)).getText().toString());
        assertEquals("律师意见", ((TextView) ask.findViewById(R.id.tv_writing_orders)).getText().toString());
        ask.findViewById(R.id.tv_writing_orders).performClick();
        LyUpdateRecordActivity opinion = next((Activity) ask.getContext(), LyUpdateRecordActivity.class);
        type(opinion, R.id.et_input, "可凭租约与付款凭证起诉要求返还押金");
        click(opinion, R.id.hometitle_right);
        waitUntil("the opinion sent", () -> !busy());
        assertEquals("已完成", ((TextView) record(center, client, "咨询费用:25.0元").findViewById(R.id.tv_finish)).getText().toString());

        LawyerMainActivity asClient = openLawyers(ChatCase.switchTo(clientPhone));
        click(asClient, R.id.tv_user);
        LawyerFindActivity find = next(asClient, LawyerFindActivity.class);
        click(find, R.id.hometitle_menu2);
        LawyerUserCenterActivity own = next(find, LawyerUserCenterActivity.class);
        click(own, R.id.tv_consult_record);
        LawyerHistoryActivity records = next(own, LawyerHistoryActivity.class);
        String lawyerName = me.getName();
        View[] record = new View[1];
        waitUntil("his record", () -> (record[0] = rowShowing(records.findViewById(R.id.rrv_record), lawyerName)) != null);
        tap(record[0]);
        LawyerRecordDetailActivity read = next(records, LawyerRecordDetailActivity.class);
        assertEquals("可凭租约与付款凭证起诉要求返还押金", text(read, R.id.record_detail));
        assertEquals("房东拒退押金怎么办", text(read, R.id.record_tv));
        assertEquals("咨询类型:图文咨询", text(read, R.id.type_tv));
    }

    /** A search with 12 lawyers found shows ten, and pulled up once, the other two below them: 12 different rows. */
    @Test
    public void aSearchPulledUpOnceShowsEachLawyerOnce() {
        String firm = "翻页律所" + newPhone();
        Set<String> names = new HashSet<>();
        for (int i = 1; i <= 12; i++) {
            names.add("李律师" + i);
            send("POST", "otherServer-api/addLvshi", "{\"userId\":2,\"lvshiName\":\"李律师" + i + "\",\"lawFirm\":\"" + firm
                    + "\",\"beGoodAt\":\"合同纠纷\",\"lvshiType\":1,\"title\":1,\"jobStatus\":0,\"auditType\":1}");
        }
        LawyerByTypeActivity found = found(registerAndLogin(newPhone(), PWD), firm);
        RefreshRecyclerView list = found.findViewById(R.id.rrv_doctor);
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
        assertEquals(names, HospitalJobTest.pullUp(list, 12));
    }

    /**
     * A lawyer writes his opinion (律师意见) from his 咨询记录: once the opinion screen closes, the list he wrote it from
     * reads 已完成 (the list reloads only for the screen's success, which it must have set by the time it closes).
     */
    @Test
    public void theRecordsAnOpinionIsWrittenFromShowItDone() {
        registerAndLogin(newPhone(), PWD);
        long client = myId();
        String clientName = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getName();
        MainActivity lawyer = registerAnother(newPhone(), PWD);
        send("POST", "otherServer-api/addLvshi", "{\"userId\":" + myId() + ",\"lvshiName\":\"王律师\",\"lawFirm\":\"意见律所" + newPhone()
                + "\",\"beGoodAt\":\"合同纠纷\",\"lvshiType\":1,\"title\":1,\"jobStatus\":0,\"auditType\":1}");
        send("POST", "otherServer-api/addConsultOrder", "{\"userId\":" + client + ",\"peopleId\":" + myId()
                + ",\"content\":\"押金不退\",\"occupation\":1,\"duration\":1,\"type\":2,\"title\":1,\"paymentStatus\":1}");
        LawyerMainActivity lawyers = openLawyers(lawyer);
        click(lawyers, R.id.tv_doctor);
        waitUntil("my lawyer record looked up", () -> shadowOf(lawyers).peekNextStartedActivity() != null);
        LawyerCenterActivity center = next(lawyers, LawyerCenterActivity.class);
        click(center, R.id.tv_consult_record);
        LawyerHistoryActivity records = next(center, LawyerHistoryActivity.class);
        View[] row = new View[1];
        waitUntil("the record of " + clientName, () -> (row[0] = rowShowing(records.findViewById(R.id.rrv_record), clientName)) != null);
        row[0].findViewById(R.id.tv_writing_orders).performClick();
        LyUpdateRecordActivity opinion = next(records, LyUpdateRecordActivity.class);
        type(opinion, R.id.et_input, "可凭租约起诉");
        opinion.findViewById(R.id.hometitle_right).performClick();
        if (!opinion.isFinishing()) waitUntil("the opinion sent", opinion::isFinishing);
        returnResult(records, opinion); // what the screen had set when it closed
        waitUntil("the record done", () -> rowShowing(records.findViewById(R.id.rrv_record), "已完成") != null);
    }

    /** A lawyer whose profile has no business card (名片, which is optional) saves it again unchanged: 修改成功. */
    @Test
    public void aLawyerWithoutACardSavesHisProfile() {
        MainActivity lawyer = registerAndLogin(newPhone(), PWD);
        send("POST", "otherServer-api/addLvshi", "{\"userId\":" + myId() + ",\"lvshiName\":\"赵律师\",\"lawFirm\":\"无名片律所" + newPhone()
                + "\",\"headCover\":\"image/lawyer/head.jpg\",\"beGoodAt\":\"合同纠纷\",\"content\":\"执业五年\",\"lvshiType\":1,\"title\":1,"
                + "\"jobStatus\":0,\"province\":1,\"city\":1,\"district\":1,\"auditType\":1}");
        LawyerMainActivity lawyers = openLawyers(lawyer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(lawyers, R.id.tv_doctor);
        waitUntil("my lawyer record looked up", () -> shadowOf(lawyers).peekNextStartedActivity() != null);
        LawyerCenterActivity center = next(lawyers, LawyerCenterActivity.class);
        click(center, R.id.tv_modify);
        LawyerInfoActivity form = next(center, LawyerInfoActivity.class);
        waitUntil("my profile and my place", () -> text(form, R.id.head_tv).equals("已设置") && !text(form, R.id.adress_tv).isEmpty());
        click(form, R.id.tv_comfirm);
        waitUntil("saved", () -> "修改成功".equals(toast()));
    }

    /** 咨询记录 of the lawyer's centre: the row of the one who asked, by name, with that fee. */
    private static View record(LawyerCenterActivity center, String name, String fee) {
        click(center, R.id.tv_consult_record);
        LawyerHistoryActivity records = next(center, LawyerHistoryActivity.class);
        View[] row = new View[1];
        waitUntil("the record of " + name, () -> (row[0] = rowShowing(records.findViewById(R.id.rrv_record), name)) != null);
        assertEquals(fee, ((TextView) row[0].findViewById(R.id.ask_money)).getText().toString());
        return row[0];
    }

    /** 律师圈 → 找律师 → the firm's name searched: the screen of the lawyers the client is shown. */
    private static LawyerByTypeActivity found(MainActivity client, String firm) {
        LawyerMainActivity lawyers = openLawyers(client);
        click(lawyers, R.id.tv_user);
        LawyerFindActivity find = next(lawyers, LawyerFindActivity.class);
        type(find, R.id.search_content, firm);
        click(find, R.id.search_btn);
        LawyerByTypeActivity found = next(find, LawyerByTypeActivity.class);
        Object list = field(found, "mAdapter");
        waitUntil("the lawyers found", () -> field(list, "mHospitals") == field(found, "mHospitals"));
        return found;
    }

    /** A chooser (SelectTypeActivity) behind the row: the item at index, 完成, handed back to the form. */
    private static void pick(LawyerInfoActivity form, int row, int index) {
        click(form, row);
        SelectTypeActivity select = next(form, SelectTypeActivity.class);
        ListView items = select.findViewById(R.id.rl_content);
        waitUntil("the choices shown", () -> items.getChildCount() > index);
        items.getChildAt(index).performClick();
        click(select, R.id.hometitle_right);
        returnResult(form, select);
    }

    /** A picture, as the certificate screen opened by the row (0: already opened) returns the one picked for it. */
    private static void picture(LawyerInfoActivity form, int row) throws Exception {
        if (row != 0) click(form, row);
        Intent screen = shadowOf(form).getNextStartedActivity();
        File f = File.createTempFile("lawyer", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("image_url", f.getPath()));
    }

    /** 更多 → 律师圈. */
    static LawyerMainActivity openLawyers(MainActivity main) {
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_lawyer);
        return next(main, LawyerMainActivity.class);
    }
}
