package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.OutdoorII.clickText;
import static com.eltetia.cloud.services.OutdoorII.outdoor;
import static com.eltetia.cloud.services.OutdoorII.shows;
import static com.eltetia.cloud.services.OutdoorII.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.accompany.AccompanyMainActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerMainActivity;
import com.eltetia.cloud.ui.activity.homestep.washcar.WashCarMainActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwPlaceAnOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerStoreActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.WorkerAddActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 64 and 65: hourly workers (小时工), booked by a neighbour and joined as a worker. */
@Config(qualifiers = OutdoorII.SCREEN)
public class HourlyWorkerJobTest extends AppTestCase {

    private static HourlyWorkerMainActivity workers(String neighbour) {
        long id = JsonParser.parseString(send("POST", "otherServer-api/addHourly/", "{\"userId\":" + (900000 + neighbour.hashCode() % 1000)
                + ",\"name\":\"" + neighbour + "\",\"workerType\":\"保洁,接送孩子\",\"arriveTime\":1,\"sex\":2,\"type\":0,\"address\":\"东城区\","
                + "\"content\":\"做事细心\",\"auditType\":1,\"businessStatus\":1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        send("POST", "otherServer-api/addHourlyType/", "{\"workerId\":" + id + ",\"workerType\":\"日常保洁\",\"charge\":35,"
                + "\"sales\":\"0\",\"pointNumber\":\"0\",\"remarks\":\"\",\"chargeType\":\"0\"}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep15);
        return next(main, HourlyWorkerMainActivity.class);
    }

    /** Job 64: a worker near the user is listed; her page shows who she is and her services, one of which goes into an order. */
    @Test
    public void findAWorker() {
        HourlyWorkerMainActivity list = workers("钱阿姨");
        waitFor(list, "钱阿姨");
        clickText(list, "钱阿姨");
        HourlyWorkerStoreActivity store = next(list, HourlyWorkerStoreActivity.class);
        waitFor(store, "钱阿姨");
        waitFor(store, "日常保洁");
        OutdoorII.clickInRow(store, "日常保洁", R.id.cb_check);
        click(store, R.id.tv_pay);
        HwPlaceAnOrderActivity order = next(store, HwPlaceAnOrderActivity.class);
        waitFor(order, "日常保洁");
        // Without a delivery address the order is not placed (the address screens are those of job 60).
        click(order, R.id.tv_comfirm);
        assertEquals("请输入送货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).peekNextStartedActivity());
    }

    /** Job 65: joining as a worker is held at real-name verification; its badge leads to the verification screen. */
    @Test
    public void joiningWaitsForRealName() {
        HourlyWorkerMainActivity list = workers("周师傅");
        // The entry answers once the app knows the user is no worker yet.
        waitUntil("the join entry", () -> OutdoorII.shown(list, R.id.ll_add) != null && OutdoorII.shown(list, R.id.ll_add).hasOnClickListeners());
        OutdoorII.clickShown(list, R.id.ll_add);
        WorkerAddActivity join = next(list, WorkerAddActivity.class);
        waitFor(join, "未认证");
        click(join, R.id.commit_btn);
        assertEquals("请先完成实名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).peekNextStartedActivity());
        clickText(join, "未认证");
        next(join, RealNameStatusActivity.class);
    }

    /** Job 64: companions (陪同师) and car washers (共享洗车) are the workers who joined as such, each on its own outdoor list. */
    @Test
    public void companionsAndWashersAreListed() {
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900101,\"name\":\"导游小赵\",\"type\":1,\"arderType\":\"导游\","
                + "\"arriveTime\":1,\"sex\":1,\"auditType\":1,\"businessStatus\":1}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900102,\"name\":\"洗车小刘\",\"type\":2,\"washerType\":\"精洗\","
                + "\"arriveTime\":1,\"sex\":1,\"auditType\":1,\"businessStatus\":1}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        outdoor(main);
        click(main, R.id.popup_homestep115);
        AccompanyMainActivity companions = next(main, AccompanyMainActivity.class);
        waitFor(companions, "导游小赵");
        assertFalse(shows(companions, "洗车小刘"));
        click(main, R.id.popup_homestep1115);
        WashCarMainActivity washers = next(main, WashCarMainActivity.class);
        waitFor(washers, "洗车小刘");
        assertFalse(shows(washers, "导游小赵"));
    }
}
