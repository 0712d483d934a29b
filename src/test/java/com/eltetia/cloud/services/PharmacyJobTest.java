package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.OutdoorII.clickText;
import static com.eltetia.cloud.services.OutdoorII.outdoor;
import static com.eltetia.cloud.services.OutdoorII.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.MainPharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.OpenHomePharmacyActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmcyOrderAddActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 66 and 67: the local pharmacy (药店), as a buyer and as the pharmacist opening one. */
@Config(qualifiers = OutdoorII.SCREEN)
public class PharmacyJobTest extends AppTestCase {

    /** The neighbour who runs the pharmacy. */
    private static final int OWNER = 5;

    private static MainPharmacyActivity pharmacies() {
        long id = JsonParser.parseString(send("POST", "otherServer-api/addPharmacy", "{\"userId\":" + OWNER + ",\"pharmacyName\":\"仁心药房\","
                + "\"tips\":\"医保可用\",\"content\":\"二十四小时\",\"address\":\"东城区\",\"distributionMode\":0,\"claimStatus\":1,\"initialCost\":20,"
                + "\"province\":0,\"city\":1,\"district\":1,\"lat\":39.915,\"lon\":116.404,\"auditType\":1,\"businessStatus\":0}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addPharmacyDrugs", "{\"userId\":5,\"pharmacyId\":" + id + ",\"name\":\"布洛芬缓释胶囊\","
                + "\"natureType\":1,\"prescriptionType\":0,\"cost\":18.5,\"specifications\":\"0.3g*20粒\",\"numbers\":50,\"picture\":\"image/drug.jpg\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep11);
        return next(main, MainPharmacyActivity.class);
    }

    /** Job 66: a pharmacy near the user is listed and its page shows its drugs with their prices. */
    @Test
    public void findDrugsAtAPharmacy() {
        MainPharmacyActivity list = pharmacies();
        waitFor(list, "仁心药房");
        clickText(list, "仁心药房");
        PharmacyDetailActivity shop = next(list, PharmacyDetailActivity.class);
        waitFor(shop, "布洛芬缓释胶囊");
        click(shop, R.id.tv_pay);
        assertEquals("请选择先选择药品", ShadowToast.getTextOfLatestToast());
        OutdoorII.clickInRow(shop, "布洛芬缓释胶囊", R.id.ib_add);
        click(shop, R.id.tv_pay);
        PharmcyOrderAddActivity order = next(shop, PharmcyOrderAddActivity.class);
        click(order, R.id.tv_comfirm);
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        click(order, R.id.send_time);
        OutdoorII.popup().getContentView().findViewById(R.id.tv_complete).performClick();
        click(order, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        assertEquals(27, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(18.5, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        String orders = OutdoorII.get("otherServer-api/findPharmacyOrderList/" + OWNER + "/1/0/1/50");
        assertTrue(orders, orders.contains("\"ticketsNumber\":\"1\""));
    }

    /**
     * Job 67: 药店入驻 from the list header, the pharmacy's form (name first), its photos uploaded, the pharmacy kept; 立即开业
     * then asks for the licence, which the platform audits before the pharmacy opens.
     */
    @Test
    public void openAPharmacy() {
        MainPharmacyActivity list = pharmacies();
        waitFor(list, "仁心药房");
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_cookhouse) != null);
        OutdoorII.clickShown(list, R.id.ll_add_cookhouse);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        OpenHomePharmacyActivity form = next(list, OpenHomePharmacyActivity.class);
        click(form, R.id.btn_pharmacycomfire);
        assertEquals("药店名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.openpharmacy_text1, "康宁药房");
        click(form, R.id.pharmacyadress_tv);
        OutdoorII.pickRegion();
        type(form, R.id.et_pharmacytip, "夜间可送药");
        type(form, R.id.et_pharmacycontent, "社区药房，常用药齐全");
        click(form, R.id.btn_pharmacycomfire);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        OutdoorII.addPhoto(form, R.id.openpharmacy_text4);
        click(form, R.id.btn_pharmacycomfire);
        waitUntil("the pharmacy kept", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String kept = OutdoorII.get("otherServer-api/findPharmacy/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"pharmacyName\":\"康宁药房\"") && kept.contains("\"picture\":\"image/drugs"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick(); // 立即开业
        next(form, UploadCardPictureActivity.class);
    }
}
