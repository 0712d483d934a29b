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
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismAddActivty;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismAddOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismImageActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismMainActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 70 and 71: scenic spots (旅游), their tickets for a visitor and the form for the one who runs a spot. */
@Config(qualifiers = OutdoorII.SCREEN)
public class TourismJobTest extends AppTestCase {

    /** The neighbour who runs the scenic spot. */
    private static final int OWNER = 7;

    private static TourismMainActivity spots() {
        long id = JsonParser.parseString(send("POST", "otherServer-api/addScenicSpot", "{\"userId\":" + OWNER + ",\"scenicSpotName\":\"北海公园\","
                + "\"tips\":\"划船\",\"content\":\"皇家园林\",\"province\":0,\"city\":1,\"district\":1,\"level\":4,\"type\":\"\",\"claimStatus\":1,"
                + "\"lat\":39.915,\"lon\":116.404,\"auditType\":1,\"businessStatus\":0}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addTickets", "{\"userId\":7,\"scenicSpotId\":" + id + ",\"name\":\"成人票\",\"cost\":10,"
                + "\"describes\":\"当日有效\",\"picture\":\"image/t.jpg\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep9);
        return next(main, TourismMainActivity.class);
    }

    /** Job 70: a spot near the user shows its tickets; a ticket in the cart leads on to the order form. */
    @Test
    public void buyATicket() {
        TourismMainActivity list = spots();
        waitFor(list, "北海公园");
        clickText(list, "北海公园");
        TourismDetailActivity spot = next(list, TourismDetailActivity.class);
        waitFor(spot, "成人票");
        click(spot, R.id.tv_pay);
        assertEquals("请选择先选择门票", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(spot).peekNextStartedActivity());
        OutdoorII.clickInRow(spot, "成人票", R.id.ib_add);
        click(spot, R.id.tv_pay);
        TourismAddOrderActivity order = next(spot, TourismAddOrderActivity.class);
        click(order, R.id.tv_comfirm);
        assertEquals("请选择游玩时间", ShadowToast.getTextOfLatestToast());
        click(order, R.id.time_tv);
        OutdoorII.popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(order, R.id.name_tv, "王五");
        type(order, R.id.phone_num_tv, "13612345678");
        click(order, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        assertEquals(25, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(10.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
        String orders = OutdoorII.get("otherServer-api/findTravelOrderList/" + OWNER + "/1/0/1/50");
        assertTrue(orders, orders.contains("王五") && orders.contains("13612345678"));
    }

    /**
     * Job 71: 入驻 from the list header, the spot's form (name first; region, photos, hours, level, a type, tips, intro), the
     * spot kept; 立即开业 then asks for its licence pictures, which the platform audits before the spot opens.
     */
    @Test
    public void listASpot() {
        TourismMainActivity list = spots();
        waitFor(list, "北海公园");
        waitUntil("the header", () -> OutdoorII.shown(list, R.id.ll_add_cookhouse) != null);
        OutdoorII.clickShown(list, R.id.ll_add_cookhouse);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        TourismAddActivty form = next(list, TourismAddActivty.class);
        click(form, R.id.commit_btn);
        assertEquals("请填写景区名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tourism_name, "香山公园");
        click(form, R.id.tourism_adress_2);
        OutdoorII.pickRegion();
        OutdoorII.addPhoto(form, R.id.tourism_cover);
        click(form, R.id.start_time_tv);
        OutdoorII.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        click(form, R.id.end_time_tv);
        OutdoorII.popup().getContentView().findViewById(R.id.schedule_submit).performClick();
        click(form, R.id.commit_btn);
        assertEquals("请选择景区级别", ShadowToast.getTextOfLatestToast());
        click(form, R.id.level_tv);
        android.widget.ListView levels = OutdoorII.popup().getContentView().findViewById(R.id.ll_menu);
        levels.performItemClick(null, 4, 4); // 4A级风景区
        clickText(form, "山岳风景区");
        type(form, R.id.tourism_tips, "红叶季人多");
        type(form, R.id.tourism_infos, "西山名胜");
        click(form, R.id.commit_btn);
        waitUntil("the spot kept", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.left_btn) != null);
        String kept = OutdoorII.get("otherServer-api/findScenicSpot/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("\"scenicSpotName\":\"香山公园\"") && kept.contains("山岳风景区") && kept.contains("image/travel"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick(); // 立即开业
        next(form, TourismImageActivity.class);
    }
}
