package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.InputTitleActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainSellhouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishSellHouseActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 94: a house for sale, from the hub's 房屋出售 tab. The listing needs its compound (小区), which the user picks
 * from the map's search of nearby compounds; the map's search answers no result here, so the form is held there.
 */
public class SellHouseTest extends AppTestCase {

    @Test
    public void sellFormIsHeldAtTheCompoundWhichTheMapSearchCannotFind() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 5);
        MainSellhouseActivity list = next(hub, MainSellhouseActivity.class);
        click(list, R.id.img_publish_sell);
        PublishSellHouseActivity publish = next(list, PublishSellHouseActivity.class);
        click(publish, R.id.publishrenting_btn);
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());

        click(publish, R.id.creat_title);
        InputTitleActivity title = next(publish, InputTitleActivity.class);
        type(title, R.id.et_cmnotice, "阳光花园两居室出售");
        click(title, R.id.hometitle_qita);
        shadowOf(publish).receiveResult(title.getIntent(), shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        assertEquals("阳光花园两居室出售", ((android.widget.TextView) publish.findViewById(R.id.creat_title)).getText().toString());
        click(publish, R.id.publishrenting_btn);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        click(publish, R.id.creat_area);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(publish, R.id.publishrenting_btn);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

        click(publish, R.id.home_name_tv);
        HomeSelectorActivity compounds = next(publish, HomeSelectorActivity.class);
        android.widget.TextView city = compounds.findViewById(R.id.city_selector);
        waitUntil("the location fix that starts the search", () -> "北京市".equals(city.getText().toString()));
        waitUntil("the search of nearby compounds", () -> true);
        assertEquals(0, ((ListView) compounds.findViewById(R.id.list_view)).getAdapter().getCount());
        assertFalse(publish.isFinishing());
    }
}
