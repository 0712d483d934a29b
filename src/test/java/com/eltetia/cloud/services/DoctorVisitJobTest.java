package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.get;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.scrollsTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.doctor.DoctorComeMainActivity;
import com.eltetia.cloud.ui.activity.homestep.doctor.DoctorComePayActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A doctor's home visit (医生上门), booked from the outdoor tab. */
public class DoctorVisitJobTest extends AppTestCase {

    private static DoctorComePayActivity visitScreen() {
        send("POST", "otherServer-api/addHospital", "{\"userId\":2,\"physicianName\":\"孙大夫\",\"hospital\":\"东城医院\","
                + "\"major\":\"内科\",\"title\":1,\"department\":1,\"sex\":1,\"age\":\"1975-05-01 10:00:00\",\"helpNumber\":3,\"auditType\":1}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestepdoctor);
        DoctorComeMainActivity list = next(main, DoctorComeMainActivity.class);
        Screens.waitFor(list, "孙大夫");
        // the video grid's header (入驻 / 列表/视频) takes the grid's whole width, not one column
        RecyclerView grid = list.findViewById(R.id.list_video_view);
        assertEquals(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), rowAt(grid, 0).getWidth());
        // The screen opens on the video grid; the list, whose rows have the home-visit button, is a tap away.
        Screens.clickShown(list, R.id.list_type_view);
        waitUntil("the home-visit button", () -> {
            scrollsTo(list, "上门服务");
            return Screens.shown(list, R.id.type_04) != null;
        });
        Screens.clickShown(list, R.id.type_04);
        return next(list, DoctorComePayActivity.class);
    }

    /** The chief complaint and the visit package make an order of the fixed price, held at the payment screen. */
    @Test
    public void bookAHomeVisit() {
        DoctorComePayActivity visit = visitScreen();
        type(visit, R.id.input_tv, "发烧三天，咳嗽");
        RecyclerView packages = visit.findViewById(R.id.time_list_view);
        waitUntil("the package", () -> packages.getChildCount() > 0);
        packages.getChildAt(0).performClick();
        click(visit, R.id.commit_tv);
        waitUntil("the payment screen", () -> shadowOf(visit).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(visit, PayMethodActivity.class);
        assertEquals(19, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(200.0, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001); // a 副主任医师's visit costs 200
        String kept = get("otherServer-api/findConsultOrderList/" + SharedPreferencesControl.getInstance().getUserId());
        assertTrue(kept, kept.contains("发烧三天，咳嗽"));
    }

    /** Nothing is ordered without a chief complaint, nor before a package is chosen. */
    @Test
    public void complaintAndPackageAreNeeded() {
        DoctorComePayActivity visit = visitScreen();
        click(visit, R.id.commit_tv);
        assertEquals("请输入主诉", ShadowToast.getTextOfLatestToast());
        type(visit, R.id.input_tv, "头疼");
        click(visit, R.id.commit_tv);
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(visit).peekNextStartedActivity());
    }
}
