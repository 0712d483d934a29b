/*
 * Robolectric tests that drive the app's renting-house screens against a live server. They cover a
 * landlord publishing a rental, a neighbour ordering it, both signing and ending the lease through
 * SMS links, the landlord's deposits, the request-to-rent form, the price filter, the order list's
 * keys and re-saving a listing. Each child screen is opened with next and closed by a control;
 * where the parent must see its answer, the test passes the child's result code and intent back
 * with receiveResult. Where no payment can complete, the test writes the server's order records
 * itself with Records.change.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.homestep.OpenSupermarketTest;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyNoticePageActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyPublishedListActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.HouseOrderActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.HouseOrderDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.InputJiaJuActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.InputTitleActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishQiuRentingActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishRentingInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentingMoneyActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentingorderActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A landlord publishes a rental once his real name is verified; a neighbour orders it, both sign the
 * lease through the links their SMSes carry, and the tenant is held at paying the first rent. Once paid, the tenant ends
 * the lease, both confirm through their SMS links, and the landlord's 押金管理 lists its deposit, whose return is refused
 * as every payment is. The listing, published without a photo, is the landlord's life-circle post on his home tab.
 */
public class RentingHouseTest extends AppTestCase {

    /**
     * Casts the view to TextView, so an id that names another kind of view fails here with a
     * ClassCastException rather than in an assertion.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The form's 未认证 → 实名认证: his name and ID number verified, then back to the form, which reads 已认证. */
    private static void verifyRealName(PublishRentingInfoActivity publish) {
        click(publish, R.id.attestation_state);
        // Takes the intent the click started. It is reused below both to build the verification
        // screen, so that screen gets the form's extras, and as the request that receiveResult
        // answers.
        Intent asked = shadowOf(publish).getNextStartedActivity();
        RealNameStatusActivity verify = org.robolectric.Robolectric.buildActivity(RealNameStatusActivity.class, asked).setup().get();
        type(verify, R.id.realname_edit, "李明");
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        // The result code and intent are read only after the screen is finishing, because they are
        // set before it finishes.
        waitUntil("the verification", verify::isFinishing);
        // The answer is handed to the form by hand; the form then asks the server again and its
        // label changes from 未认证 to 已认证.
        shadowOf(publish).receiveResult(asked, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        waitUntil("the verified state", () -> "已认证".equals(text(publish, R.id.attestation_state)));
    }

    /** Each popup picker of the form, confirmed at the item it shows first. */
    private static void pickers(PublishRentingInfoActivity publish, int... rows) {
        // Each id opens a popup. Submitting it without scrolling keeps the item it shows first, so
        // every picker is set to its first choice.
        for (int id : rows) {
            click(publish, id);
            Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
    }

    /** The link of the lease's SMS on this phone (signing or ending it), opened as its owner would; the server's answer. */
    private static String signFromSms(String phone) {
        // The newest SMS to this phone has to be about the lease (租房合同). It is passed as the
        // assertion message so a failure shows what arrived.
        String sms = inbox(phone);
        assertTrue(sms, sms.contains("租房合同"));
        // The link is taken from the first "http" to the end of the message. Opening the stream
        // issues a GET, and the page's body is read whole and decoded as UTF-8.
        try (InputStream in = new URL(sms.substring(sms.indexOf("http"))).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An unreachable link fails the test with the IOException as its cause instead of
            // being ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * The whole lease, end to end. Each step waits on what the screen shows, because every answer
     * comes from the server asynchronously.
     */
    @Test
    public void aLeaseIsSignedAndEndedThroughTheSmsLinksAndItsPaymentsAreRefused() {
        String landlordPhone = newPhone();
        MainActivity landlord = registerAndLogin(landlordPhone, "abc12345");
        OpenSupermarketTest.createCommittee(landlord, "翠湖花园居委会");
        NoticeDetailActivity hub = Screens.hub(landlord);
        Screens.tab(hub, 4);
        MainRentinghouseActivity list = next(hub, MainRentinghouseActivity.class);
        click(list, R.id.img_publish_renting);
        PublishRentingInfoActivity publish = next(list, PublishRentingInfoActivity.class);
        // The form first loads the real-name state from the server. Publishing while it reads 未认证
        // is refused with the toast checked next.
        waitUntil("the real-name state", () -> "未认证".equals(text(publish, R.id.attestation_state)));
        click(publish, R.id.publishrenting_btn);
        assertEquals("请先实名再发布房屋信息", ShadowToast.getTextOfLatestToast());

        // 未认证 → 实名认证, then back to the form.
        verifyRealName(publish);

        // nanoTime modulo 10000 adds a suffix from 0 to 9999, so listings left by earlier runs on
        // the same server are unlikely to match this title.
        String title = "翠湖花园两居室出租" + System.nanoTime() % 10000;
        click(publish, R.id.creat_title);
        InputTitleActivity titled = next(publish, InputTitleActivity.class);
        type(titled, R.id.et_cmnotice, title);
        // This header control confirms the title page; its result is then delivered to the form
        // like every child screen's.
        click(titled, R.id.hometitle_qita);
        shadowOf(publish).receiveResult(titled.getIntent(), shadowOf(titled).getResultCode(), shadowOf(titled).getResultIntent());
        click(publish, R.id.creat_area);
        // Province index 1 and city index 3 are chosen on the wheels before confirming. Index 0 is
        // left alone, as the request form's cancel shows 不限.
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(publish, R.id.home_name_tv);
        HomeSelectorActivity compounds = next(publish, HomeSelectorActivity.class);
        ListView found = compounds.findViewById(R.id.list_view);
        // Rows read as their texts joined by "|". Requiring the name followed by "|" picks the
        // committee's own row, not one whose name only begins with it.
        waitUntil("the compounds near me", () -> Screens.shows(found, "翠湖花园居委会"));
        int row = 0;
        while (!Screens.rows(found).get(row).startsWith("翠湖花园居委会|")) row++;
        tap(rowAt(found, row));
        shadowOf(publish).receiveResult(compounds.getIntent(), shadowOf(compounds).getResultCode(), shadowOf(compounds).getResultIntent());
        // Building 3, unit 2, room 501. The detail and order screens later join them as
        // 3号楼2单元501室.
        type(publish, R.id.input_01, "3");
        type(publish, R.id.input_02, "2");
        type(publish, R.id.input_03, "501");
        type(publish, R.id.residence_tv, "2");
        type(publish, R.id.livingRoom_tv, "1");
        type(publish, R.id.toilet_tv, "1");
        click(publish, R.id.creathouse_jiaju);
        InputJiaJuActivity furniture = next(publish, InputJiaJuActivity.class);
        type(furniture, R.id.et_cmnotice, "1张床、1台洗衣机");
        click(furniture, R.id.hometitle_qita);
        shadowOf(publish).receiveResult(furniture.getIntent(), shadowOf(furniture).getResultCode(), shadowOf(furniture).getResultIntent());
        type(publish, R.id.home_size_tv, "89");
        type(publish, R.id.edit_houseallsize, "18");
        type(publish, R.id.creathouse_money, "1000");   // listed with the platform's 6%: 1060 a month
        pickers(publish, R.id.creathouse_position, R.id.creathouse_louceng, R.id.creathouse_zhuangxiu, R.id.paymoney_type,
                R.id.paymoney_time, R.id.creatlookhouse_time);   // 押一付一 among them
        type(publish, R.id.edit_houseowner, "李明");
        type(publish, R.id.edit_ownerphone, landlordPhone);
        click(publish, R.id.publishrenting_btn);
        // The form finishes only when the server accepts the listing, so waiting for finishing
        // also waits for the publish call.
        waitUntil("the listing published", publish::isFinishing);

        // A neighbour finds it in 房屋出租 and orders it.
        String tenantPhone = newPhone();
        // A second account on the same device; the hub opened here is the tenant's for the rest of
        // the test.
        NoticeDetailActivity tenantHub = Screens.hub(Screens.registerAnother(tenantPhone));
        Screens.tab(tenantHub, 4);
        MainRentinghouseActivity rentals = next(tenantHub, MainRentinghouseActivity.class);
        ListView houses = rentals.findViewById(R.id.xlist_rentinghouse);
        waitUntil("the rental in the list", () -> Screens.shows(houses, title));
        // 价格区间: 2000-5000 leaves out its 1060 a month, 1000-1100 holds it.
        click(rentals, R.id.type_rela3);
        type(rentals, R.id.edit_begin, "2000");
        type(rentals, R.id.edit_end, "5000");
        click(rentals, R.id.filtrate_confirm);
        // The wait ends when either the empty placeholder shows or the list has any row; only then
        // is the title checked as absent.
        waitUntil("the dearer rentals", () -> rentals.findViewById(R.id.nocontent_rela).isShown() || !Screens.rows(houses).isEmpty());
        assertFalse(Screens.shows(houses, title));
        click(rentals, R.id.type_rela3);
        type(rentals, R.id.edit_begin, "1000");
        type(rentals, R.id.edit_end, "1100");
        click(rentals, R.id.filtrate_confirm);
        waitUntil("the rental within the price", () -> Screens.shows(houses, title));
        // The wait above guarantees a row holds the title, so this scan stops before it runs past
        // the end.
        int at = 0;
        while (!Screens.rows(houses).get(at).contains(title)) at++;
        tap(rowAt(houses, at));
        RentinghouseDetailActivity detail = next(rentals, RentinghouseDetailActivity.class);
        waitUntil("the rental's details", () -> title.equals(text(detail, R.id.rentingdetail_title)));
        assertEquals("3号楼2单元501室", text(detail, R.id.house_info));
        click(detail, R.id.rentingtv_pay);
        // Ordering asks for confirmation in a dialog; its commit button goes on to the order
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        RentingorderActivity order = next(detail, RentingorderActivity.class);
        // 1000 × 1.06 is exactly 1060.0 as a double, and doubled it gives the string "2120.0". The
        // screen must show the amount in that same form.
        String firstPayment = String.valueOf(1000 * 1.06 * 2);   // deposit and one month
        waitUntil("the first payment", () -> firstPayment.equals(text(order, R.id.housepaymoney_text)));
        type(order, R.id.memberphone_edit, tenantPhone);
        click(order, R.id.btn_ordercomfire);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the order", order::isFinishing);

        // Once confirmed, the order screen finishes and opens the tenant's order list.
        HouseOrderActivity orders = next(order, HouseOrderActivity.class);
        ListView rows = orders.findViewById(R.id.rentingorder_list);
        waitUntil("the order awaiting signing", () -> Screens.shows(rows, "立即签约"));
        View ordered = rowShowing(rows, "立即签约");
        // Room number and layout are checked as neighbouring texts in the row; 2室1厅1卫 comes from
        // the rooms typed into the form.
        assertTrue(Screens.texts(ordered), Screens.texts(ordered).contains("|房号：|3号楼2单元501室|户型：|2室1厅1卫|"));
        assertNotNull(shownText(ordered, "待签约"::equals));
        // The row's action button reads 立即签约 at this stage. Its confirmation moves the order to
        // 签约中, where no payment is offered yet.
        rowAt(rows, SecondHandTest.rowOf(rows, "立即签约")).findViewById(R.id.btn_orderpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the lease being signed", () -> Screens.shows(rows, "签约中"));
        assertFalse(Screens.shows(rows, "立即支付"));

        // The landlord signs from his SMS first; only then does the tenant's come.
        assertTrue(signFromSms(landlordPhone).contains("签约成功"));
        assertTrue(signFromSms(tenantPhone).contains("签约成功"));

        // 我的 → 租房订单: the signed lease waits for the first rent, and paying is refused.
        click(tenantHub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(tenantHub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_rentinghousemanage);
        HouseOrderActivity signed = next(mine, HouseOrderActivity.class);
        ListView signedRows = signed.findViewById(R.id.rentingorder_list);
        waitUntil("the payable order", () -> Screens.shows(signedRows, "立即支付"));
        // Its detail offers paying, on a control with a word, and neither renewing nor ending the lease.
        tap(rowAt(signedRows, SecondHandTest.rowOf(signedRows, "立即支付")));
        HouseOrderDetailActivity unpaid = next(signed, HouseOrderDetailActivity.class);
        // The 小区名称： prefix appears only once the detail has loaded from the server, so the
        // assertions below read loaded controls.
        waitUntil("the unpaid lease's detail", () -> text(unpaid, R.id.name_community).startsWith("小区名称："));
        assertTrue(unpaid.findViewById(R.id.btn_ordercomfire).isShown());
        assertEquals("支付", text(unpaid, R.id.btn_ordercomfire));
        assertFalse(unpaid.findViewById(R.id.btn_orderxufei).isShown() || unpaid.findViewById(R.id.btn_orderjiechu).isShown());
        // Paying goes through the row's button, not the detail screen.
        rowAt(signedRows, SecondHandTest.rowOf(signedRows, "立即支付")).findViewById(R.id.btn_orderpay).performClick();
        PayMethodActivity pay = next(signed, PayMethodActivity.class);
        // The pay screen gets the order type and the same amount string the order screen showed,
        // "2120.0".
        assertEquals(31, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(firstPayment, pay.getIntent().getStringExtra("moneyNum"));
        // The third payment method is chosen and submitted. The progress dialog closes when the
        // server answers, and there must be no success toast and the pay screen must stay open.
        click(pay, R.id.recharger_item3);
        click(pay, R.id.recharger_next_btn);
        Dialog paying = ShadowDialog.getLatestDialog();
        waitUntil("the payment server's answer", () -> !paying.isShowing());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Paid (the test's own record: no payment completes): 解除合同 → 确定 makes the lease 解约中, and the landlord
        // confirms from his SMS first.
        appserver.Records.change(server, "HouseOrders", java.util.Map.of("telephone", tenantPhone), "{\"paymentStatus\":1,\"paymentTime\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
        // The list is opened anew so it fetches the order as rewritten above, now with a payment
        // status and time.
        click(mine, R.id.rl_rentinghousemanage);
        HouseOrderActivity paid = next(mine, HouseOrderActivity.class);
        ListView paidRows = paid.findViewById(R.id.rentingorder_list);
        waitUntil("the paid lease", () -> Screens.shows(paidRows, "解除合同"));
        rowAt(paidRows, SecondHandTest.rowOf(paidRows, "解除合同")).findViewById(R.id.btn_orderpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        // The row shows 订单状态：解约中 once ending is confirmed, until both SMS links are used.
        waitUntil("the lease being ended", () -> Screens.shows(paidRows, "订单状态：解约中"));
        assertTrue(signFromSms(landlordPhone).contains("解约成功"));

        // The listing went to the landlord's life circle without a photo: his home tab shows that post when he logs in.
        MainActivity again = ChatCase.switchTo(landlordPhone);
        // Fragments are scanned because the home tab is one fragment among several. Its view is
        // null until it has been created, hence the check.
        waitUntil("the shared listing on the home tab", () -> {
            for (Fragment home : again.getSupportFragmentManager().getFragments()) {
                if (home instanceof NewMainFragment && home.getView() != null
                        && shownText(home.getView().findViewById(R.id.ll_vitasphere), title::equals) != null) return true;
            }
            return false;
        });

        // His 我的 → 租房订单 → 我是房东: 解约中 until the tenant confirms too, and 押金管理 has no deposit to return yet.
        NoticeDetailActivity landlordHub = Screens.hub(again);
        click(landlordHub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity his = next(landlordHub, NoticeMyNoticePageActivity.class);
        click(his, R.id.rl_rentinghousemanage);
        HouseOrderActivity let = next(his, HouseOrderActivity.class);
        // rela2 switches the list to 我是房东; the menu control and h_menu4 then open 押金管理.
        click(let, R.id.rela2);
        ListView letRows = let.findViewById(R.id.rentingorder_list);
        waitUntil("his lease being ended", () -> Screens.shows(letRows, "订单状态：解约中"));
        click(let, R.id.hometitle_menu2);
        click(let, R.id.h_menu4);
        RentingMoneyActivity none = next(let, RentingMoneyActivity.class);
        waitUntil("no deposit yet", () -> none.findViewById(R.id.noaward_text).isShown());
        // With no ended lease, the total reads "0.0" and the empty notice shows.
        assertEquals("0.0", text(none, R.id.allaward_text));

        // The tenant confirms from his SMS: 已解约, and the landlord's 押金管理 lists its deposit, a month's rent; returning
        // it in full is refused, as every payment here is.
        assertTrue(signFromSms(tenantPhone).contains("解约成功"));
        // The list is reopened so it reloads after the tenant's confirmation.
        click(his, R.id.rl_rentinghousemanage);
        HouseOrderActivity ended = next(his, HouseOrderActivity.class);
        click(ended, R.id.rela2);
        ListView endedRows = ended.findViewById(R.id.rentingorder_list);
        waitUntil("his ended lease", () -> Screens.shows(endedRows, "订单状态：已解约"));
        click(ended, R.id.hometitle_menu2);
        click(ended, R.id.h_menu4);
        RentingMoneyActivity deposits = next(ended, RentingMoneyActivity.class);
        ListView kept = deposits.findViewById(R.id.systemaward_xlist);
        // The deposit is one month at the listed rent, 1060.0, which is what 押一付一 holds; the total
        // matches it.
        waitUntil("the ended lease's deposit", () -> Screens.shows(kept, "押金：1060.0元"));
        assertEquals("1060.0", text(deposits, R.id.allaward_text));
        View deposit = rowShowing(kept, "押金：1060.0元");
        // The committee name is followed directly by the address in the row's joined texts, so the
        // deposit is tied to this listing.
        assertTrue(Screens.texts(deposit), Screens.texts(deposit).matches(".*翠湖花园居委会3号楼2单元501室\\|押金：1060.0元\\|.*"));
        assertNotNull(shownText(deposit, "押一付一"::equals));
        // The deposit is ticked before the return button, so the dialog works on this deposit.
        deposit.findViewById(R.id.cb_list_select).performClick();
        click(deposits, R.id.rentingmoney_btn);
        Dialog refund = ShadowDialog.getLatestDialog();
        refund.findViewById(R.id.tuimoney_type).performClick();
        // Choosing 全额退 sets the amount to return to the whole deposit, 1060.0元, before confirming.
        tap(rowShowing(refund.findViewById(R.id.listselect_moneytype), "全额退"));
        assertEquals("1060.0元", ((TextView) refund.findViewById(R.id.realmoney_text)).getText().toString());
        refund.findViewById(R.id.setting_yes).performClick();
        waitUntil("the refund's answer", () -> "暂不支持在线退还押金".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The 求租 form reads as the rental form: 发布 on its button, hints in its rows; the request it sends is listed under 求租. */
    @Test
    public void aRequestToRentIsPublishedFromItsLabelledForm() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        OpenSupermarketTest.createCommittee(main, "翠湖花园居委会");
        NoticeDetailActivity hub = Screens.hub(main);
        Screens.tab(hub, 4);
        MainRentinghouseActivity list = next(hub, MainRentinghouseActivity.class);
        // rela2 is the 求租 tab here, so the publish button opens the request form instead of the
        // rental one.
        click(list, R.id.rela2);
        click(list, R.id.img_publish_renting);
        PublishQiuRentingActivity wanted = next(list, PublishQiuRentingActivity.class);
        titleRow(wanted, R.id.hometitle_qita);
        assertEquals("发布", text(wanted, R.id.publishrenting_btn));
        assertEquals("请输入标题", String.valueOf(((TextView) wanted.findViewById(R.id.creat_title)).getHint()));
        assertEquals("请描述房屋", String.valueOf(((TextView) wanted.findViewById(R.id.creat_descreb)).getHint()));

        click(wanted, R.id.creat_area);
        // Cancelling the region popup leaves the field at 不限 rather than leaving it empty.
        Screens.popup().getContentView().findViewById(R.id.search_address_popuconfirm_cancel).performClick();
        assertEquals("不限", text(wanted, R.id.creat_area));
        String title = "求租翠湖花园两居室" + System.nanoTime() % 10000;
        fillRequest(wanted, title);
        click(wanted, R.id.publishrenting_btn);
        waitUntil("the request published", wanted::isFinishing);
        // The finished form's answer is delivered to the list with code 0 and no data; the list
        // then has to show the new request.
        shadowOf(list).receiveResult(wanted.getIntent(), 0, null);
        ListView requests = list.findViewById(R.id.xlist_rentinghouse);
        waitUntil("the request under 求租", () -> Screens.shows(requests, title));
    }

    /** 价格区间 with the lowest above the highest is refused, and the refused range is not sent when the list reloads. */
    @Test
    public void aRefusedPriceRangeIsNotKeptForTheNextLoad() {
        String title = "翠湖花园一居室出租" + System.nanoTime() % 10000;
        // The rental is posted beforehand, so the list has a row to lose or keep.
        Screens.postHouse(1, title);
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 4);
        MainRentinghouseActivity rentals = next(hub, MainRentinghouseActivity.class);
        ListView houses = rentals.findViewById(R.id.xlist_rentinghouse);
        waitUntil("the rental in the list", () -> Screens.shows(houses, title));
        click(rentals, R.id.type_rela3);
        type(rentals, R.id.edit_begin, "2000");
        // A lowest price above the highest, 2000 against 1000, which the filter refuses with the
        // toast checked next.
        type(rentals, R.id.edit_end, "1000");
        click(rentals, R.id.filtrate_confirm);
        assertEquals("最小价格不能大于最大价格", ShadowToast.getTextOfLatestToast());
        // Reloading through rela1 has to list the rental again, showing the refused range was not
        // applied.
        click(rentals, R.id.rela1);
        waitUntil("the rental listed again", () -> Screens.shows(houses, title));
    }

    /** 我的 → 租房订单 closes on the back key only: a volume key leaves it open. */
    @Test
    public void aVolumeKeyLeavesTheOrderListOpen() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_rentinghousemanage);
        HouseOrderActivity orders = next(mine, HouseOrderActivity.class);
        // Only the key-down event is sent; the screen must still be open afterwards.
        orders.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(orders.isFinishing());
    }

    /**
     * 押金管理 with eleven deposits: 查看更多 asks for them again, and each is listed once, as the answer holds them all.
     * The leases, made by the tenants' apps, are ended by the test itself, as no payment completes here.
     */
    @Test
    public void moreDepositsListEachDepositOnce() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        // The logged-in user's id, used as the landlord on the listing and on all eleven orders.
        long landlord = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        String house = send("POST", "ips-api/addRentAhouse", "{\"roomState\":1,\"userId\":" + landlord + ",\"title\":\"翠湖花园单间出租\","
                + "\"villageName\":\"翠湖花园\",\"expectedPrice\":1060.0,\"paymentMethod\":0,\"combinationInfor\":\"翠湖花园3号楼2单元501室\"}");
        // The new listing's id is read from data.id of the server's JSON answer and used in every
        // order.
        String houseId = com.google.gson.JsonParser.parseString(house).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        // Eleven orders, each with a fresh phone number.
        for (int i = 0; i < 11; i++) {
            send("POST", "ips-api/addHouseOrders", "{\"roomState\":1,\"houseId\":" + houseId + ",\"userId\":" + landlord + ",\"telephone\":\"" + newPhone() + "\"}");
        }
        send("DELETE", "ips-api/delRentAhouse/" + houseId, null);   // let, the listing is taken down
        // The filter matches every order of the house, so one change ends all eleven.
        appserver.Records.change(server, "HouseOrders", java.util.Map.of("houseId", houseId), "{\"leaseContract\":3,\"endTime\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_rentinghousemanage);
        HouseOrderActivity orders = next(mine, HouseOrderActivity.class);
        click(orders, R.id.hometitle_menu2);
        click(orders, R.id.h_menu4);
        RentingMoneyActivity deposits = next(orders, RentingMoneyActivity.class);
        ListView kept = deposits.findViewById(R.id.systemaward_xlist);
        // Header and footer views are left out of the count, so only deposit rows are counted.
        java.util.function.IntSupplier listed = () -> kept.getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount();
        waitUntil("the eleven deposits", () -> listed.getAsInt() == 11);
        // The 查看更多 text may sit in a child view, so the walk climbs to the first ancestor that has
        // a click listener.
        View more = rowShowing(kept, "查看更多");
        while (!more.hasOnClickListeners()) more = (View) more.getParent();
        more.performClick();
        long asked = android.os.SystemClock.uptimeMillis();
        // Two seconds pass on android.os.SystemClock, the clock the app's delayed work runs on, so
        // a reload posted after the click can start.
        waitUntil("the list asked again", () -> android.os.SystemClock.uptimeMillis() > asked + 2000);
        long sent = System.currentTimeMillis();
        // Then half a second of wall time, until no request is pending and the list has rows
        // again.
        waitUntil("the answer", () -> System.currentTimeMillis() > sent + 500 && !busy() && listed.getAsInt() > 0);
        // Draining the main looper applies any queued adapter update before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Eleven rows afterwards, each with 押金：1060.0元, means the reload replaced the list instead
        // of adding the same deposits again.
        assertEquals(11, listed.getAsInt());
        assertEquals(11, Screens.rows(kept).stream().filter(r -> r.contains("押金：1060.0元")).count());
    }

    /** 我的发布 → 更多 → 修改, then 修改 with nothing changed: the rent stays as published, the platform's 6% in it once. */
    @Test
    public void aRentalSavedAgainKeepsItsRent() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        String title = "翠湖花园两居室出租" + System.nanoTime() % 10000;
        Screens.postHouse(1, title);   // 1060 a month: 1000 and its 6%, as the form sent it
        // The listing was posted under another user; giving it this user's id lists it in 我的发布.
        appserver.Records.change(server, "RentAhouse", java.util.Map.of("title", title),
                "{\"userId\":" + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2() + "}");   // his own
        click(hub, R.id.hometitle_qita);
        NoticeMyNoticePageActivity mine = next(hub, NoticeMyNoticePageActivity.class);
        click(mine, R.id.rl_my_publish);
        NoticeMyPublishedListActivity published = next(mine, NoticeMyPublishedListActivity.class);
        ((com.google.android.material.tabs.TabLayout) published.findViewById(R.id.mypublish_sort_txt)).getTabAt(3).select();
        ListView list = published.findViewById(R.id.lv_my_publish_notice_list);
        waitUntil("my rental", () -> Screens.shows(list, title));
        // The row's 更多 opens a popup whose 修改 opens the rental form filled from the listing.
        rowShowing(list, title).findViewById(R.id.ll_more).performClick();
        Screens.popup().getContentView().findViewById(R.id.tv_modify).performClick();
        PublishRentingInfoActivity edit = next(published, PublishRentingInfoActivity.class);
        waitUntil("the listing in the form", () -> title.equals(text(edit, R.id.creat_title)) && "未认证".equals(text(edit, R.id.attestation_state)));
        // The edit form again reads 未认证 and needs verifying before saving.
        verifyRealName(edit);
        click(edit, R.id.publishrenting_btn);
        waitUntil("the listing saved", edit::isFinishing);
        tap(rowShowing(list, title));
        RentinghouseDetailActivity page = next(published, RentinghouseDetailActivity.class);
        waitUntil("the listing's page", () -> title.equals(text(page, R.id.rentingdetail_title)));
        // The page must read "1060". Adding the 6% a second time on save would give 1060 × 1.06 =
        // 1123.6.
        assertEquals("1060", text(page, R.id.rentingdetail_price));
    }

    /** A request to rent with a photo, shared to the life circle too: the photo goes up with the request, and the post shows it. */
    @Test
    public void aRequestToRentKeepsItsPhoto() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        OpenSupermarketTest.createCommittee(main, "翠湖花园居委会");
        NoticeDetailActivity hub = Screens.hub(main);
        Screens.tab(hub, 4);
        MainRentinghouseActivity list = next(hub, MainRentinghouseActivity.class);
        click(list, R.id.rela2);
        click(list, R.id.img_publish_renting);
        PublishQiuRentingActivity wanted = next(list, PublishQiuRentingActivity.class);
        String title = "求租翠湖花园一居室" + System.nanoTime() % 10000;
        // Tapping the photo slot starts the picture screen. Its start is taken from the queue and
        // answered directly with IMGADD_BACK and one photo in both lists, with nothing deleted.
        click(wanted, R.id.creat_img);
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.List.of(Screens.photo()));
        shadowOf(wanted).receiveResult(shadowOf(wanted).getNextStartedActivity(), com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity.IMGADD_BACK,
                new Intent().putStringArrayListExtra("imgurl", photos).putStringArrayListExtra("finishaddlist", photos)
                        .putStringArrayListExtra("deleurl", new java.util.ArrayList<>()));
        fillRequest(wanted, title);
        click(wanted, R.id.tip_ll);   // 同时发布到生活圈
        click(wanted, R.id.publishrenting_btn);
        waitUntil("the request published", wanted::isFinishing);

        // The life circle is opened from the main screen; the request's post must show an image,
        // not only its title.
        ListView posts = com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle(main).findViewById(R.id.mainblog_xlist);
        waitUntil("the shared request", () -> rowShowing(posts, title::equals) != null);
        assertTrue(rowShowing(posts, title::equals).findViewById(R.id.share_mainimg).isShown());
    }

    /** The 求租 form filled in: its title, a region confirmed (the compound near me follows), two rooms, a rent, each picker's first choice. */
    private static void fillRequest(PublishQiuRentingActivity wanted, String title) {
        click(wanted, R.id.creat_title);
        InputTitleActivity titled = next(wanted, InputTitleActivity.class);
        type(titled, R.id.et_cmnotice, title);
        click(titled, R.id.hometitle_qita);
        shadowOf(wanted).receiveResult(titled.getIntent(), shadowOf(titled).getResultCode(), shadowOf(titled).getResultIntent());
        click(wanted, R.id.creat_area);
        View area = Screens.popup().getContentView();
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.id_city)).setCurrentItem(3);
        area.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        // Confirming a region fills in the nearby compound from the server, so the wait makes sure
        // the field is set before the rest is typed.
        waitUntil("the compound near me", () -> !text(wanted, R.id.home_name_tv).isEmpty());
        type(wanted, R.id.residence_tv, "2");
        type(wanted, R.id.livingRoom_tv, "1");
        type(wanted, R.id.toilet_tv, "1");
        type(wanted, R.id.creathouse_money, "1500");
        // Unlike pickers, this list leaves out paymoney_type; the request form is submitted
        // without it being touched.
        for (int id : new int[] {R.id.creathouse_position, R.id.creathouse_louceng, R.id.creathouse_zhuangxiu, R.id.paymoney_time, R.id.creatlookhouse_time}) {
            click(wanted, id);
            Screens.popup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        }
    }
}
