package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishRentingInfoActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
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
}
