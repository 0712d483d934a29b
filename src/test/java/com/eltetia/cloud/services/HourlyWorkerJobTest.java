package com.eltetia.cloud.services;

import static com.eltetia.cloud.services.Screens.clickText;
import static com.eltetia.cloud.services.Screens.outdoor;
import static com.eltetia.cloud.services.Screens.popup;
import static com.eltetia.cloud.services.Screens.shows;
import static com.eltetia.cloud.services.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.accompany.AccompanyMainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.AddOrderRemarkActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChooseHealthyCardActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.EditHwWorkListActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyManageDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyManageListActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerMainActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwReceiveOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerOrdersActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyWorkerStoreActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwPlaceAnOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwSelctedWorkTypeActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwWorkDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorderCollectActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.MyHwWorkOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.WorkerAddActivity;
import com.eltetia.cloud.ui.activity.homestep.washcar.WashCarMainActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;
import com.eltetia.cloud.view.wheel.WheelView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hourly workers (小时工), joined through their form, passed by the platform and booked by a neighbour. */
public class HourlyWorkerJobTest extends AppTestCase {

    /** 户外 → 小时工. */
    private static HourlyWorkerMainActivity workers(MainActivity main) {
        outdoor(main);
        click(main, R.id.popup_homestep15);
        return next(main, HourlyWorkerMainActivity.class);
    }

    /** Taps the list's tag that reads word, swiping the tag strip along to it. */
    private static void tag(HourlyWorkerMainActivity list, String word) {
        androidx.recyclerview.widget.RecyclerView tags = list.findViewById(R.id.tag_listview);
        View row = null;
        for (int swipe = 0; row == null && swipe < 20; swipe++) {
            for (int i = 0; i < tags.getChildCount() && row == null; i++) {
                View t = tags.getChildAt(i);
                if (Screens.find(t, word) != null || Screens.find(t, " " + word) != null || Screens.find(t, " " + word + " ") != null) row = t;
            }
            if (row == null) {
                tags.scrollBy(150, 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        assertNotNull("no tag " + word, row);
        clickText(row, Screens.find(row, word) != null ? word : Screens.find(row, " " + word) != null ? " " + word : " " + word + " ");
        // the tag's list has come in before the next tap, as a person waits for it: the screen adds each reply to its list
        long asked = System.currentTimeMillis();
        waitUntil("the list for " + word, () -> System.currentTimeMillis() > asked + 300 && !busy());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen that from opened last for a result is answered as that screen answered it. */
    private static void answer(Activity from, Intent asked, Activity screen) {
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Confirms the choice wheel or date wheel that the screen showed last, as it stands. */
    private static void confirmWheel() {
        View v = popup().getContentView();
        View ok = v.findViewById(R.id.search_degrees_popuconfirm_submit);
        (ok != null ? ok : v.findViewById(R.id.search_address_popuconfirm_submit)).performClick();
    }

    /**
     * As a new user: 加入 from the worker list, held at real-name verification until it is done, the form filled
     * (photos and health certificate uploaded), then 服务类型管理 adds a service at its hourly charge. Returns the
     * worker's user id.
     */
    private static String join(String phone, String realName, String service, String charge) {
        // A neighbour passed and open (her deposit paid) earlier, so that the list, and its header with 加入, shows.
        Screens.neighbour("addHourly/", "{\"userId\":900301,\"name\":\"周师傅\",\"workerType\":\"水电工,\",\"arriveTime\":1,"
                + "\"sex\":1,\"type\":0,\"lifePhotos\":\"image/hourlyWorker/a.jpg\",\"businessStatus\":0}", 9);
        MainActivity main = registerAndLogin(phone, "abc12345");
        String me = SharedPreferencesControl.getInstance().getUserId();
        HourlyWorkerMainActivity list = workers(main);
        // The entry answers once the app knows the user is no worker yet.
        waitUntil("the join entry", () -> Screens.shown(list, R.id.ll_add) != null && Screens.shown(list, R.id.ll_add).hasOnClickListeners());
        Screens.clickShown(list, R.id.ll_add);
        WorkerAddActivity form = next(list, WorkerAddActivity.class);
        waitFor(form, "未认证");
        click(form, R.id.commit_btn);
        assertEquals("请先完成实名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());
        clickText(form, "未认证");
        Intent asked = shadowOf(form).getNextStartedActivity();
        RealNameStatusActivity verify = Robolectric.buildActivity(RealNameStatusActivity.class, asked).setup().get();
        type(verify, R.id.realname_edit, realName);
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the verification", verify::isFinishing);
        answer(form, asked, verify);
        assertTrue(shows(form, "已认证"));

        for (int choice : new int[] {R.id.title_input_tv_03, R.id.title_input_tv_04, R.id.title_input_tv_05, R.id.title_input_tv_010,
                R.id.title_input_tv_0100, R.id.title_input_tv_003}) {
            click(form, choice); // sex, occupation, education, from and to (today), time to arrive
            confirmWheel();
        }
        type(form, R.id.title_input_tv_06, "160");
        type(form, R.id.title_input_tv_07, "52");
        click(form, R.id.title_input_tv_08);
        asked = shadowOf(form).getNextStartedActivity();
        AddContentTextActivity speciality = Robolectric.buildActivity(AddContentTextActivity.class, asked).setup().get();
        type(speciality, R.id.et_input, "收纳整理");
        click(speciality, R.id.hometitle_right);
        answer(form, asked, speciality);
        click(form, R.id.title_input_tv_09);
        Screens.pickRegion();
        Screens.addPhoto(form, R.id.title_input_tv_011);
        click(form, R.id.title_input_tv_001);
        asked = shadowOf(form).peekNextStartedActivity();
        ChooseHealthyCardActivity card = next(form, ChooseHealthyCardActivity.class);
        Screens.pickPicture(card, R.id.ib_add_cover);
        click(card, R.id.tv_comfirm);
        waitUntil("the certificate uploaded", card::isFinishing);
        answer(form, asked, card);
        clickText(form, "保姆");
        click(form, R.id.commit_btn);
        waitUntil("the worker's own screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        HourlyWorkerOrdersActivity own = next(form, HourlyWorkerOrdersActivity.class);
        waitUntil("her profile", () -> shows(own, realName));
        // A new worker takes no orders; she opens only once her deposit is paid, which it is not.
        assertTrue(shows(own, "停单中"));
        click(own, R.id.tv_open_door);
        waitUntil("the deposit asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未缴纳保证金"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shows(own, "停单中"));
        click(own, R.id.tv_edit_foods);
        EditHwWorkListActivity services = next(own, EditHwWorkListActivity.class);
        click(services, R.id.ll_add_worktype);
        HwWorkDetailActivity add = next(services, HwWorkDetailActivity.class);
        click(add, R.id.tv_hwwork_type);
        asked = shadowOf(add).getNextStartedActivity();
        HwSelctedWorkTypeActivity kinds = Robolectric.buildActivity(HwSelctedWorkTypeActivity.class, asked).setup().get();
        ListView kind = kinds.findViewById(R.id.lv_content);
        int row = 0;
        while (!service.equals(kind.getAdapter().getItem(row))) row++;
        tap(rowAt(kind, row));
        answer(add, asked, kinds);
        type(add, R.id.et_hwwork_charge, charge);
        type(add, R.id.et_hwwork_chargetype, "小时");
        click(add, R.id.tv_hwwork_save);
        waitUntil("the service added", add::isFinishing);
        return me;
    }

    /**
     * The worker on phone opens for orders from her own screen (我的资料): 停单中 asks for her deposit, 立即缴纳 makes the deposit
     * order and holds her at the payment screen, the test pays it by its own call (no payment completes here), and 停单中
     * then turns to 接单中.
     */
    private static void payDepositAndOpen(String phone) {
        HourlyWorkerMainActivity mine = workers(com.eltetia.cloud.chat.ChatCase.switchTo(phone));
        waitUntil("her own row (我的资料), once the list knows her", () -> Screens.shown(mine, R.id.ll_self_info) != null);
        Screens.clickShown(mine, R.id.ll_self_info);
        HourlyWorkerOrdersActivity own = next(mine, HourlyWorkerOrdersActivity.class);
        click(own, R.id.tv_my_info);
        waitFor(own, "停单中");
        click(own, R.id.tv_open_door);
        waitUntil("the deposit asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即缴纳"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即缴纳");
        com.eltetia.cloud.ui.activity.homestep.hourlyworker.WorkerBondActivity bond =
                next(own, com.eltetia.cloud.ui.activity.homestep.hourlyworker.WorkerBondActivity.class);
        click(bond, R.id.commit_btn);
        waitUntil("the payment screen", () -> shadowOf(bond).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(bond, PayMethodActivity.class);
        assertEquals(16, pay.getIntent().getIntExtra("orderType", 0));
        // the test's own payment of the deposit order (addBondOrder answers its id, which the payment screen gets)
        appserver.Records.change(server, "BondOrder", Long.parseLong(pay.getIntent().getStringExtra("orderNumber")), "{\"paymentStatus\":1}");
        click(own, R.id.tv_open_door);
        waitFor(own, "接单中");
    }

    /**
     * A worker who joined through her screens is offered to neighbours only once an administrator passes
     * her and she has paid her deposit and opened; a neighbour then collects her and books her service with a delivery
     * address, is held at the payment screen, and 我的订单 shows the unpaid order with the worker and the total computed
     * from her charge, 我的收藏 her; the worker's orders hold it, under 新订单 once paid and under 已完成 once done.
     */
    @Test
    public void aWorkerJoinsIsPassedAndIsBooked() {
        String name = "钱阿姨" + newPhone().substring(6).chars().mapToObj(c -> String.valueOf((char) (c - '0' + 'A')))
                .reduce("", String::concat);
        String phone = newPhone();
        String worker = join(phone, name, "打扫卫生", "45.5");
        HourlyWorkerMainActivity before = workers(registerAnother(newPhone(), "abc12345"));
        waitFor(before, "周师傅");
        assertFalse("not passed yet", Screens.scrollsTo(before, name));

        MainActivity main = Screens.approve(R.id.setting_rela21, HourlyManageListActivity.class, HourlyManageDetailActivity.class, name,
                R.id.btn_hourlymanage_checkok);
        HourlyWorkerMainActivity unpaid = workers(main);
        waitFor(unpaid, "周师傅");
        assertFalse("passed, but her deposit unpaid (停单中)", Screens.scrollsTo(unpaid, name));
        payDepositAndOpen(phone);
        HourlyWorkerMainActivity list = workers(com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver));
        waitFor(list, name);
        // her cell in the video grid: her name, when she arrives and her sex as a small icon, and no stray word
        View cell = rowShowing(list.findViewById(R.id.video_hourlywork), name);
        assertNotNull(shownText(cell, t -> t.startsWith("到达时间：") && t.length() > 5));
        assertNull(shownText(cell, "顶部"::equals));
        assertTrue(cell.findViewById(R.id.hv_workersex).getWidth() * 4 < cell.getWidth());
        clickText(list, name);
        HourlyWorkerStoreActivity store = next(list, HourlyWorkerStoreActivity.class);
        waitFor(store, "打扫卫生");
        // her page shows her name and her service within the screen, her details folded under 更多资料
        for (String word : new String[] {name, "打扫卫生", "更多资料"}) {
            View shown = Screens.find(store.getWindow().getDecorView(), word);
            assertTrue(word, shown != null && shown.getGlobalVisibleRect(new Rect()));
        }
        click(store, R.id.tv_collect);
        waitUntil("collected", () -> store.findViewById(R.id.tv_collect).isSelected());
        Screens.clickInRow(store, "打扫卫生", R.id.cb_check);
        click(store, R.id.tv_pay);
        HwPlaceAnOrderActivity order = next(store, HwPlaceAnOrderActivity.class);
        click(order, R.id.tv_comfirm);
        assertEquals("请输入送货地址", ShadowToast.getTextOfLatestToast());
        click(order, R.id.tv_add_address);
        Intent asked = shadowOf(order).peekNextStartedActivity();
        AddAddressActivity address = next(order, AddAddressActivity.class);
        type(address, R.id.name_edit, "张三");
        type(address, R.id.phone_edit, "13912345678");
        click(address, R.id.rl_area);
        View area = popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1); // 北京
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(2); // 东城区
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(address, R.id.detailaddr_edit, "东长安街1号");
        click(address, R.id.hometitle_qita);
        waitUntil("the address saved", address::isFinishing);
        shadowOf(order).receiveResult(asked, Activity.RESULT_CANCELED, null);
        waitUntil("the default address", () -> shows(order, "收货地址：东长安街1号"));
        click(order, R.id.tv_comfirm);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        assertEquals(14, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(45.5, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);

        // Not paid: the buyer's 我的订单 (the list's menu → 我的) shows the worker's unpaid order and its total.
        String buyer = SharedPreferencesControl.getInstance().getUserId();
        click(list, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        ChCustomerInfoActivity me = next(list, ChCustomerInfoActivity.class);
        click(me, R.id.tv_my_order);
        MyHwWorkOrderActivity orders = next(me, MyHwWorkOrderActivity.class);
        waitFor(orders, name);
        assertTrue(shows(orders, "总价：￥45.5"));
        assertTrue(shows(orders, "待付款"));
        // 我的收藏 lists her by her name
        click(me, R.id.tv_my_collect);
        MyHwWorderCollectActivity collected = next(me, MyHwWorderCollectActivity.class);
        waitFor(collected, name);
        // The worker's side of the orders holds it, with her service; the buyer's own merchant side does not.
        assertTrue(Screens.get("otherServer-api/findHourlyOrderList/" + worker + "/2/-1/1/10").contains(",打扫卫生,1,45.5,"));
        assertFalse(Screens.get("otherServer-api/findHourlyOrderList/" + buyer + "/2/-1/1/10").contains("打扫卫生"));

        // Her 订单 tabs (no payment completes here: the test pays the order): paid and not yet taken (8), it is under
        // 新订单; taken (接单), under 进行中; once the buyer confirms it done, under 已完成.
        long id = com.google.gson.JsonParser.parseString(Screens.get("otherServer-api/findHourlyOrderList/" + worker + "/2/-1/1/10"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        appserver.Records.change(server, "HourlyOrders", id, "{\"ordersType\":8}");
        // paid and not yet taken, the buyer's 我的订单 reads it as 待接单 (not 已完成)
        click(me, R.id.tv_my_order);
        waitFor(next(me, MyHwWorkOrderActivity.class), "待接单");
        HourlyWorkerMainActivity mine = workers(com.eltetia.cloud.chat.ChatCase.switchTo(phone));
        waitUntil("her own row (我的资料), once the list knows her", () -> Screens.shown(mine, R.id.ll_self_info) != null);
        Screens.clickShown(mine, R.id.ll_self_info);
        HourlyWorkerOrdersActivity own = next(mine, HourlyWorkerOrdersActivity.class);
        TabLayout tabs = own.findViewById(R.id.tb_tab);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) own.findViewById(R.id.vp_content)).getAdapter();
        tabs.getTabAt(1).select();
        waitUntil("新订单", () -> pages.getItem(1).getView() != null && shows(pages.getItem(1).getView(), "工作类型：打扫卫生"));
        Screens.clickText(pages.getItem(1).getView(), "工作类型：打扫卫生");
        HwReceiveOrderActivity taking = next(own, HwReceiveOrderActivity.class);
        waitFor(taking, "客户：张三");
        click(taking, R.id.tv_comfirm);
        waitFor(taking, "已接");
        tabs.getTabAt(2).select();
        waitUntil("进行中", () -> pages.getItem(2).getView() != null && shows(pages.getItem(2).getView(), "工作类型：打扫卫生"));

        // the buyer confirms it done (确定已完成), and his orders read again offer 评价
        MainActivity buyerHome = com.eltetia.cloud.chat.ChatCase.switchTo(Screens.approver);
        HourlyWorkerMainActivity again = workers(buyerHome);
        click(again, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        ChCustomerInfoActivity me2 = next(again, ChCustomerInfoActivity.class);
        click(me2, R.id.tv_my_order);
        MyHwWorkOrderActivity taken = next(me2, MyHwWorkOrderActivity.class);
        waitFor(taken, "确定已完成");
        clickText(taken, "确定已完成");
        waitFor(taken, "评价");
        click(me2, R.id.tv_my_order);
        MyHwWorkOrderActivity done = next(me2, MyHwWorkOrderActivity.class);
        waitFor(done, "评价");
        // he rates it (four stars, 发布): read again, it is 已评价 and offers nothing more
        clickText(done, "评价");
        com.eltetia.cloud.ui.activity.homestep.hourlyworker.CommentWorkerActivity rate =
                next(done, com.eltetia.cloud.ui.activity.homestep.hourlyworker.CommentWorkerActivity.class);
        ((ViewGroup) rate.findViewById(R.id.rb_level)).getChildAt(3).performClick();
        click(rate, R.id.hometitle_right);
        waitUntil("rated", rate::isFinishing);
        click(me2, R.id.tv_my_order);
        MyHwWorkOrderActivity rated = next(me2, MyHwWorkOrderActivity.class);
        waitFor(rated, "已评价");
        assertFalse(shows(rated, "评价"));
        assertTrue(Screens.get("otherServer-api/findHourlyOrderList/" + worker + "/2/3/1/10").contains("打扫卫生"));

        // a review refused (from no buyer, of an order already 已评价) is not kept: her stars read her one review's 4,
        // in the list and on her page
        send("POST", "otherServer-api/addHourlyEvaluate/", "{\"orderId\":" + id + ",\"score\":1}");
        HourlyWorkerMainActivity starred = workers(buyerHome);
        waitFor(starred, name);
        assertEquals(4f, ((RatingBar) rowShowing(starred.findViewById(R.id.video_hourlywork), name).findViewById(R.id.hv_level)).getRating(), 0.01f);
        clickText(starred, name);
        HourlyWorkerStoreActivity page = next(starred, HourlyWorkerStoreActivity.class);
        waitFor(page, "打扫卫生");
        assertEquals(4f, ((RatingBar) Screens.shown(page.getWindow().getDecorView(), R.id.rb_level)).getRating(), 0.01f);
        // her service's 月服务量 counts her order of it done this month
        assertNotNull(shownText(page.getWindow().getDecorView(), t -> t.startsWith("月服务量：1 ")));
    }

    /**
     * Companions (陪同师) and car washers (共享洗车) are the open workers who joined as such, each on its own outdoor
     * list, not on the 小时工 list, whose tags list the workers offering that kind; the companions' sex and kind narrow
     * their list.
     */
    @Test
    public void companionsAndWashersAreListed() {
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900100,\"name\":\"保洁小孙\",\"type\":0,\"workerType\":\"月嫂,清洁工,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900101,\"name\":\"导游小赵\",\"type\":1,\"arderType\":\"推荐景点游览,\","
                + "\"arriveTime\":1,\"sex\":1,\"auditType\":1,\"businessStatus\":0}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900103,\"name\":\"陪诊小钱\",\"type\":1,\"arderType\":\"代约挂号陪诊,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900102,\"name\":\"洗车小刘\",\"type\":2,\"washerType\":\"精洗\","
                + "\"arriveTime\":1,\"sex\":1,\"auditType\":1,\"businessStatus\":0}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900104,\"name\":\"近邻小吴\",\"type\":0,\"workerType\":\"清洁工,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0,\"lat\":39.916,\"lon\":116.405}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900105,\"name\":\"远方小郑\",\"type\":0,\"workerType\":\"清洁工,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0,\"lat\":31.23,\"lon\":121.47}");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        HourlyWorkerMainActivity hourly = workers(main);
        waitFor(hourly, "保洁小孙");
        // 距离最近 puts the worker next door before the one who joined after her from far away
        androidx.recyclerview.widget.RecyclerView grid = hourly.findViewById(R.id.video_hourlywork);
        waitFor(hourly, "远方小郑");
        assertTrue(grid.getChildAdapterPosition(rowShowing(grid, "远方小郑")) < grid.getChildAdapterPosition(rowShowing(grid, "近邻小吴")));
        click(hourly, R.id.tv_sort);
        tap(rowShowing(popup().getContentView().findViewById(R.id.ll_com_pop), "距离最近"));
        waitUntil("nearest first", () -> rowShowing(grid, "近邻小吴") != null && rowShowing(grid, "远方小郑") != null
                && grid.getChildAdapterPosition(rowShowing(grid, "近邻小吴")) < grid.getChildAdapterPosition(rowShowing(grid, "远方小郑")));
        assertFalse(Screens.scrollsTo(hourly, "导游小赵"));
        assertFalse(Screens.scrollsTo(hourly, "洗车小刘"));
        tag(hourly, "清洁工");
        waitFor(hourly, "保洁小孙");
        tag(hourly, "水电工");
        waitUntil("only 水电工", () -> !Screens.scrollsTo(hourly, "保洁小孙"));
        hourly.finish();
        click(main, R.id.popup_homestep115);
        AccompanyMainActivity companions = next(main, AccompanyMainActivity.class);
        waitFor(companions, "导游小赵");
        waitFor(companions, "陪诊小钱");
        assertFalse(shows(companions, "洗车小刘"));
        // the sex and the kind asked for narrow the companions: 女 keeps 陪诊小钱, 游览 then keeps no one
        click(companions, R.id.type_rela2);
        click(companions, R.id.sex_3);
        waitUntil("only 女", () -> !Screens.scrollsTo(companions, "导游小赵"));
        waitFor(companions, "陪诊小钱");
        click(companions, R.id.type_rela4);
        click(companions, R.id.type_3);
        waitUntil("no 女 who guides", () -> !Screens.scrollsTo(companions, "陪诊小钱"));
        click(main, R.id.popup_homestep1115);
        WashCarMainActivity washers = next(main, WashCarMainActivity.class);
        waitFor(washers, "洗车小刘");
        assertFalse(shows(washers, "导游小赵"));
    }

    /**
     * 陪同师 on the 小时工 list's tag strip opens the companions' own screen; back on the list, a new sort still
     * lists the hourly workers, not the companions.
     */
    @Test
    public void aTagThatOpensAnotherScreenLeavesTheListAsItWas() {
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900110,\"name\":\"家政小冯\",\"type\":0,\"workerType\":\"保姆,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0,\"lat\":39.915,\"lon\":116.404}");
        send("POST", "otherServer-api/addHourly/", "{\"userId\":900111,\"name\":\"陪同小陈\",\"type\":1,\"arderType\":\"其他,\","
                + "\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0,\"lat\":39.915,\"lon\":116.404}");
        HourlyWorkerMainActivity hourly = workers(registerAndLogin(newPhone(), "abc12345"));
        waitFor(hourly, "家政小冯");
        tag(hourly, "陪同师");
        next(hourly, AccompanyMainActivity.class).finish();
        click(hourly, R.id.tv_sort);
        tap(rowShowing(popup().getContentView().findViewById(R.id.ll_com_pop), "距离最近"));
        long asked = System.currentTimeMillis();
        waitUntil("the sorted list", () -> System.currentTimeMillis() > asked + 300 && !busy());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(hourly, "家政小冯");
        assertFalse(Screens.scrollsTo(hourly, "陪同小陈"));
    }

    /** A worker passed and open, offering one service; returns the id of that service. */
    private static long openWorker(long userId, String name, String service) {
        long her = com.google.gson.JsonParser.parseString(send("POST", "otherServer-api/addHourly/", "{\"userId\":" + userId + ",\"name\":\""
                + name + "\",\"type\":0,\"workerType\":\"保洁,\",\"arriveTime\":1,\"sex\":2,\"auditType\":1,\"businessStatus\":0,"
                + "\"lifePhotos\":\"image/hourlyWorker/a.jpg\"}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        return com.google.gson.JsonParser.parseString(send("POST", "otherServer-api/addHourlyType/", "{\"workerId\":" + her
                + ",\"type\":0,\"workerType\":\"" + service + "\",\"charge\":30,\"chargeType\":\"小时\",\"remarks\":\"\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** The list's menu → 我的 → 我的订单 or 我的收藏 (entry). */
    private static <T extends Activity> T mine(HourlyWorkerMainActivity list, int entry, Class<T> type) {
        click(list, R.id.hometitle_menu2);
        popup().getContentView().findViewById(R.id.hw_menu1).performClick();
        ChCustomerInfoActivity me = next(list, ChCustomerInfoActivity.class);
        click(me, entry);
        return next(me, type);
    }

    /** On her order form a neighbour adds a remark through 备注; 我的收藏 lists her once, however long he stays. */
    @Test
    public void aRemarkIsAddedAndACollectedWorkerIsListedOnce() {
        openWorker(900120, "擦窗小谢", "擦玻璃");
        HourlyWorkerMainActivity list = workers(registerAndLogin(newPhone(), "abc12345"));
        waitFor(list, "擦窗小谢");
        clickText(list, "擦窗小谢");
        HourlyWorkerStoreActivity store = next(list, HourlyWorkerStoreActivity.class);
        waitFor(store, "擦玻璃");
        click(store, R.id.tv_collect);
        waitUntil("collected", () -> store.findViewById(R.id.tv_collect).isSelected());
        Screens.clickInRow(store, "擦玻璃", R.id.cb_check);
        click(store, R.id.tv_pay);
        HwPlaceAnOrderActivity order = next(store, HwPlaceAnOrderActivity.class);
        clickText(order, "备注：");
        Intent asked = shadowOf(order).peekNextStartedActivity();
        AddOrderRemarkActivity remark = next(order, AddOrderRemarkActivity.class);
        type(remark, R.id.et_input, "请带鞋套");
        click(remark, R.id.hometitle_right);
        answer(order, asked, remark);
        assertTrue(shows(order, "请带鞋套"));
        MyHwWorderCollectActivity collected = mine(list, R.id.tv_my_collect, MyHwWorderCollectActivity.class);
        waitFor(collected, "擦窗小谢");
        long seen = System.currentTimeMillis();
        waitUntil("a while on the list", () -> System.currentTimeMillis() > seen + 2000);
        assertEquals(1, Screens.shownTimes(collected, "擦窗小谢"));
    }

    /** Two orders taken by the worker that a neighbour confirms done (确定已完成) one right after the other both offer 评价. */
    @Test
    public void twoOrdersConfirmedDoneTogetherAreBothDone() {
        long service = openWorker(900121, "钟点小韩", "做饭");
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String buyer = SharedPreferencesControl.getInstance().getUserId();
        // two orders of hers as his app posts them, paid and taken (the test's own change: no payment completes here)
        for (int i = 0; i < 2; i++) {
            send("POST", "otherServer-api/addHourlyOrders/", "{\"myId\":" + buyer + ",\"workerTypeIds\":\"" + service + "\",\"serviceTime\":\"10:00\"}");
        }
        appserver.Records.change(server, "HourlyOrders", java.util.Map.of("myId", buyer), "{\"ordersType\":1}");
        MyHwWorkOrderActivity orders = mine(workers(main), R.id.tv_my_order, MyHwWorkOrderActivity.class);
        waitUntil("both orders", () -> Screens.shownTimes(orders, "确定已完成") == 2);
        androidx.recyclerview.widget.RecyclerView rows = ((RefreshRecyclerView) orders.findViewById(R.id.rrv_order_list)).getRecyclerView();
        View first = rowAt(rows, 0).findViewById(R.id.tv_option_1);
        View second = rowAt(rows, 1).findViewById(R.id.tv_option_1);
        first.performClick();
        second.performClick();
        waitUntil("both done", () -> Screens.shownTimes(orders, "评价") == 2);
    }

    /** A worker opens her 商家信息 again and cancels its city picker: 保存 asks for the city, and her kept place stays. */
    @Test
    public void aCancelledCityPickerLeavesHerPlaceAsKept() {
        String phone = newPhone();
        String name = "孙阿姨" + phone.substring(7).chars().mapToObj(c -> String.valueOf((char) (c - '0' + 'A'))).reduce("", String::concat);
        String me = join(phone, name, "打扫卫生", "40");
        String kept = Screens.get("otherServer-api/getHourly/" + me + "/0");
        HourlyWorkerMainActivity mine = workers(com.eltetia.cloud.chat.ChatCase.switchTo(phone));
        waitUntil("her own row (我的资料)", () -> Screens.shown(mine, R.id.ll_self_info) != null);
        Screens.clickShown(mine, R.id.ll_self_info);
        HourlyWorkerOrdersActivity own = next(mine, HourlyWorkerOrdersActivity.class);
        click(own, R.id.tv_my_info);
        waitFor(own, name);
        clickText(own, "商家信息");
        WorkerAddActivity form = next(own, WorkerAddActivity.class);
        waitFor(form, "已认证");
        click(form, R.id.title_input_tv_09);
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_cancel).performClick();
        click(form, R.id.commit_btn);
        waitUntil("the answer", () -> !busy());
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        String now = Screens.get("otherServer-api/getHourly/" + me + "/0");
        assertEquals(province(kept), province(now));
    }

    private static String province(String worker) {
        com.google.gson.JsonObject d = com.google.gson.JsonParser.parseString(worker).getAsJsonObject().getAsJsonObject("data");
        return d.get("province") + "/" + d.get("city") + "/" + d.get("district");
    }
}
