package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.HouseOrderActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishRentingInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentingorderActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 92: rental listings, from the classifieds hub's 房屋出租 tab. */
public class RentingHouseTest extends AppTestCase {

    static NoticeDetailActivity hub(MainActivity main) {
        waitUntil("the home tab", () -> main.findViewById(R.id.noticemain_rela) != null);
        click(main, R.id.noticemain_rela);
        return next(main, NoticeDetailActivity.class);
    }

    static void tab(NoticeDetailActivity hub, int position) {
        ((TabLayout) hub.findViewById(R.id.tv_sort_txt)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishingARentalIsHeldAtTheRealNameGate() {
        NoticeDetailActivity hub = hub(registerAndLogin(newPhone(), "abc12345"));
        tab(hub, 4);
        MainRentinghouseActivity list = next(hub, MainRentinghouseActivity.class);
        waitUntil("the rental list", () -> list.findViewById(R.id.nocontent_rela).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.xlist_rentinghouse).getVisibility() == View.VISIBLE);
        click(list, R.id.img_publish_renting);
        PublishRentingInfoActivity publish = next(list, PublishRentingInfoActivity.class);
        TextView state = publish.findViewById(R.id.attestation_state);
        waitUntil("the real-name state", () -> "未认证".equals(state.getText().toString()));
        click(publish, R.id.publishrenting_btn);
        assertEquals("请先实名再发布房屋信息", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /**
     * Job 93: a neighbour finds a rental in the 房屋出租 list and orders it (the order screen shows him 未实名 but does
     * not stop him); the order waits for the lease to be signed by SMS, and signing leaves it 签约中 with no way to pay.
     * The listing is posted to the server as the publish form sends it (publishing is held at real name, above).
     */
    @Test
    public void aTenantIsHeldAtSigningTheLeaseBeforePaying() {
        registerAndLogin(newPhone(), "abc12345");
        long landlord = SharedPreferencesControl.getInstance().getUserId2();
        assertTrue(send("POST", "ips-api/addRentAhouse", "{\"userId\":" + landlord + ",\"roomState\":1,\"title\":\"翠湖花园两居室出租\",\"formulation\":\"\","
                + "\"picture\":\"\",\"videoUrl\":\"\",\"videoCover\":\"\",\"villageName\":\"翠湖花园\",\"province\":1,\"city\":3,\"district\":0,"
                + "\"lat\":39.9,\"lon\":116.4,\"houseNumber\":\"3\",\"houseCompany\":0,\"unitNumber\":\"2\",\"unitCompany\":0,\"roomNumber\":\"501\","
                + "\"water\":\"\",\"electricity\":\"\",\"coalGas\":\"\",\"residence\":2,\"livingRoom\":1,\"toilet\":1,\"housingArea\":\"89\","
                + "\"roomType\":0,\"orientation\":0,\"renovation\":0,\"rentalType\":-1,\"bedroomType\":0,\"houseType\":0,\"expectedPrice\":1060.0,"
                + "\"paymentMethod\":0,\"leaseDuration\":0,\"lookHomeTime\":0,\"realName\":\"李明\",\"phone\":\"13912345678\",\"elevator\":0,"
                + "\"propertyFee\":0,\"heatingCost\":0,\"floor\":0,\"totalFloor\":18,\"furnitured\":\"床\",\"otherMatter\":\"无\",\"rentableTime\":\"\","
                + "\"combinationInfor\":\"翠湖花园3号楼2单元501室\",\"houseUseTo\":0,\"houseCategory\":0}").contains("\"statusCode\":0"));

        NoticeDetailActivity hub = hub(Screens.registerAnother(newPhone()));
        tab(hub, 4);
        MainRentinghouseActivity list = next(hub, MainRentinghouseActivity.class);
        ListView houses = list.findViewById(R.id.xlist_rentinghouse);
        waitUntil("the rental in the list", () -> Screens.shows(houses, "翠湖花园两居室出租"));
        int at = 0;
        while (!Screens.rows(houses).get(at).contains("翠湖花园两居室出租")) at++;
        houses.performItemClick(houses.getAdapter().getView(at, null, houses), at, at);
        RentinghouseDetailActivity detail = next(list, RentinghouseDetailActivity.class);
        waitUntil("the rental's details", () -> "翠湖花园两居室出租".equals(((TextView) detail.findViewById(R.id.rentingdetail_title)).getText().toString()));
        click(detail, R.id.rentingtv_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        RentingorderActivity order = next(detail, RentingorderActivity.class);
        waitUntil("the first payment", () -> "2120.0".equals(((TextView) order.findViewById(R.id.housepaymoney_text)).getText().toString()));
        waitUntil("the real-name state", () -> "未实名".equals(((TextView) order.findViewById(R.id.attestation_state)).getText().toString()));
        type(order, R.id.memberphone_edit, "13912345678");
        click(order, R.id.btn_ordercomfire);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the order", order::isFinishing);

        HouseOrderActivity orders = next(order, HouseOrderActivity.class);
        ListView rows = orders.findViewById(R.id.rentingorder_list);
        waitUntil("the order awaiting signing", () -> Screens.shows(rows, "立即签约"));
        assertTrue(Screens.shows(rows, "待签约"));
        int row = 0;
        while (!Screens.rows(rows).get(row).contains("立即签约")) row++;
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.btn_orderpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the lease being signed", () -> Screens.shows(rows, "签约中"));
        assertFalse(Screens.shows(rows, "立即支付"));
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

}
