/*
 * Drives the group-buy screens across several fresh accounts. catalogue makes an operator add a
 * three-level goods category, and each test then opens 户外 → 合伙购 as a new user and fills the start
 * form. The first test adds a description and has a second user find the listing and see the
 * starter. That user then orders one, adds an address and reaches PayMethodActivity with the
 * order's type and price. The second test finds the listing under the starter's own menu, and the
 * third checks the form's refusals. Each child screen's result is handed back with receiveResult,
 * paired with the intent peeked when that child started.
 */
package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.ChooceGoodsTypeActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.activity.partnergoods.GoodsAddContentActivity;
import com.eltetia.cloud.ui.activity.partnergoods.InitiatePartnerActivity;
import com.eltetia.cloud.ui.activity.partnergoods.MainPartnerGoodsActivity;
import com.eltetia.cloud.ui.activity.partnergoods.MyPartnerActivity;
import com.eltetia.cloud.ui.activity.partnergoods.PartnerOrderActivity;
import com.eltetia.cloud.ui.activity.partnergoods.PartnerDetailActivity;
import com.eltetia.cloud.ui.activity.partnergoods.PartnerOrderDetailActivity;
import com.eltetia.cloud.ui.activity.setting.AddUseredClassfyActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * A user starts a group-buy (合伙购) through its form (its category from the operator's catalogue), a neighbour
 * finds it under 户外 → 合伙购, orders one and is held at the payment screen.
 */
public class PartnerBuyTest extends AppTestCase {

    @Test
    public void aNeighbourJoinsAStartedGroupBuyAndIsHeldAtPayment() throws Exception {
        // The catalogue is built first, under the operator's account, so the leaf exists before
        // the form looks it up; its unique name also finds this test's listing among others.
        String fruit = catalogue();
        MainPartnerGoodsActivity list = groupBuys(registerAnother(newPhone(), "abc12345"));
        InitiatePartnerActivity form = startForm(list);
        fillForm(form, fruit);
        click(form, R.id.goods_desc);
        // Peeked, not taken, so the intent stays queued for next and can later be paired with the
        // description screen's result.
        Intent askDesc = shadowOf(form).peekNextStartedActivity();
        GoodsAddContentActivity desc = next(form, GoodsAddContentActivity.class);
        type(desc, R.id.et_edit, "产地直发，坏果包赔");
        click(desc, R.id.hometitle_qita);
        // The description screen's result code and intent are given to the form by hand, against
        // the request peeked above, as onActivityResult would receive them.
        shadowOf(form).receiveResult(askDesc, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        click(form, R.id.partnercommit_btn);
        // Commit has succeeded once the form finishes itself; the listing is then waited for in
        // the list that opened it.
        waitUntil("the group-buy started", form::isFinishing);
        waitUntil("the group-buy listed", () -> row(list, fruit) != null);
        // Five people are needed and only the starter is in, so 5 − 1 = 4 are missing.
        assertEquals("还差4人", ((TextView) row(list, fruit).findViewById(R.id.tv_num)).getText().toString());

        // A second fresh account, so the buyer is not the starter.
        MainPartnerGoodsActivity seen = groupBuys(registerAnother(newPhone(), "abc12345"));
        waitUntil("the neighbour's group-buy", () -> row(seen, fruit) != null);
        row(seen, fruit).performClick();
        PartnerOrderDetailActivity detail = next(seen, PartnerOrderDetailActivity.class);
        // The page is ready once its count reads 还差4人拼成, the same 5 − 1 as on the list.
        waitUntil("the group-buy's page", () -> "还差4人拼成".contentEquals(((TextView) detail.findViewById(R.id.send_user)).getText()));
        assertEquals("产地直发，坏果包赔", ((TextView) detail.findViewById(R.id.goods_detail)).getText().toString());
        click(detail, R.id.more_btn);
        PartnerDetailActivity partners = next(detail, PartnerDetailActivity.class); // 查看合伙购: the starter so far
        // user_num counts the 4 places still open, while the list holds the one member.
        assertEquals("4", ((TextView) partners.findViewById(R.id.user_num)).getText().toString());
        assertEquals(1, ((ListView) partners.findViewById(R.id.user_list_view)).getAdapter().getCount());
        click(detail, R.id.tv_fgbuy);
        PartnerOrderActivity order = next(detail, PartnerOrderActivity.class);
        // The order shows the real price typed on the form, 39.9, not the 59.9 list price.
        waitUntil("the goods", () -> "¥39.9".contentEquals(((TextView) order.findViewById(R.id.allorder_price)).getText()));
        // Confirming with no address must stop at this toast; the address is added only after the
        // refusal has been checked.
        click(order, R.id.fsconfirm_btn);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickNewAddress(order);
        click(order, R.id.fsconfirm_btn);
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayMethodActivity pay = next(order, PayMethodActivity.class);
        // The payment screen gets the order type and the 39.9 amount as extras; the 0.001 delta
        // allows for double rounding.
        assertEquals(17, pay.getIntent().getIntExtra("orderType", 0));
        assertEquals(39.9, pay.getIntent().getDoubleExtra("moneyNum", 0), 0.001);
    }

    /**
     * 我的合伙购: the starter, who joined none, finds his group-buy under 我发起的; its page counts down the hours to its
     * deadline a year on.
     */
    @Test
    public void theStarterFindsHisGroupBuyUnderHisOwn() throws Exception {
        // Same catalogue and form as above, but without a description; the wait below shows commit
        // goes through without one.
        String fruit = catalogue();
        MainPartnerGoodsActivity list = groupBuys(registerAnother(newPhone(), "abc12345"));
        InitiatePartnerActivity form = startForm(list);
        fillForm(form, fruit);
        click(form, R.id.partnercommit_btn);
        waitUntil("the group-buy started", form::isFinishing);
        // The title's second menu opens a popup whose hw_menu1 entry leads to 我的合伙购.
        click(list, R.id.hometitle_menu2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hw_menu1).performClick();
        MyPartnerActivity mine = next(list, MyPartnerActivity.class);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the row it found.
        View[] row = new View[1];
        // The row is searched only while busy() is false, and matched on any text containing the
        // leaf name.
        waitUntil("my group-buy", () -> !busy() && (row[0] = rowShowing(mine.findViewById(R.id.my_list_view), t -> t.contains(fruit))) != null);
        // The empty-list placeholder must be hidden once a row is listed.
        assertFalse(mine.findViewById(R.id.empy_view).isShown());
        row[0].performClick();
        PartnerOrderDetailActivity detail = next(mine, PartnerOrderDetailActivity.class);
        TextView left = detail.findViewById(R.id.send_time);
        waitUntil("the countdown", () -> left.getText().toString().startsWith("剩余"));
        // Drops the two characters of 剩余 and keeps what comes before the first colon: for a text
        // like 剩余8759:59:59 the hours are 8759.
        String hours = left.getText().toString().substring(2).split(":")[0];
        // 24 * 300 = 7200 hours, so a deadline one year on passes with room to spare for the
        // picked day and hour; on failure the message shows the full text.
        assertTrue(left.getText().toString(), Integer.parseInt(hours) > 24 * 300);
    }

    /** The form is sent only whole: without a photo, then without a category (the photo is uploaded first). */
    @Test
    public void theFormNamesWhatIsMissing() throws Exception {
        InitiatePartnerActivity form = startForm(groupBuys(registerAndLogin(newPhone(), "abc12345")));
        // On an empty form the missing photo is named first.
        click(form, R.id.partnercommit_btn);
        assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast());
        addPhoto(form);
        type(form, R.id.goods_name, "烟台红富士");
        click(form, R.id.partnercommit_btn);
        // Waited for rather than read at once: with a photo and a name, the refusal for the
        // missing category comes only after the upload.
        waitUntil("the form checked", () -> "请选择商品类目".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the form.
        assertFalse(form.isFinishing());
    }

    /**
     * The operator, whom the platform makes an administrator, adds the goods categories on the console's 分类添加 form
     * (分类管理 → 添加): a top-level one (numbered from 0, as the pickers number their rows), one under it and a leaf
     * under that. Returns the leaf's name, unique to this test.
     */
    private static String catalogue() throws Exception {
        registerAndLogin(newPhone(), "abc12345");
        makeAdministrator(2);
        // The characters of the new phone number from index 7 on make the leaf name unique to this
        // run; for an 11-digit number those are its last 4.
        String leaf = "苹果" + newPhone().substring(7);
        // The three ids place each category: 0,0,0 at the top level, 0,1,0 as a child of it, 0,1,1
        // as a leaf under that child.
        category("生鲜", 0, 0, 0);
        category("水果", 0, 1, 0);
        category(leaf, 0, 1, 1);
        return leaf;
    }

    /**
     * Fills one 分类添加 form with the name and the three placing ids, leaves the fourth and fifth ids
     * at 0, gives every category the first letter S, then saves and waits until the form closes.
     */
    private static void category(String name, int one, int two, int three) {
        AddUseredClassfyActivity form = Robolectric.buildActivity(AddUseredClassfyActivity.class).setup().get();
        type(form, R.id.edit_typename, name);
        type(form, R.id.edit_typeid1, String.valueOf(one));
        type(form, R.id.edit_typeid2, String.valueOf(two));
        type(form, R.id.edit_typeid3, String.valueOf(three));
        type(form, R.id.edit_typeid4, "0");
        type(form, R.id.edit_typeid5, "0");
        type(form, R.id.edit_typefirstname, "S");
        click(form, R.id.hometitle_qita);
        waitUntil("the category kept", form::isFinishing);
    }

    /** 户外 (the location explained and granted) → 合伙购. */
    private static MainPartnerGoodsActivity groupBuys(MainActivity main) {
        // The location permission is granted beforehand, so no system prompt comes between the tab
        // click and the location text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(main, R.id.tv_tab_outdoor);
        // Each poll accepts the app's explanation dialog if it is showing, moves the main looper
        // 250 ms forward, and ends once yx_location shows any text.
        waitUntil("the outdoor tab", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) {
                d.findViewById(R.id.home_yes).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            TextView place = main.findViewById(R.id.yx_location);
            return place != null && place.getText().length() > 0;
        });
        click(main, R.id.popup_homestep4);
        return next(main, MainPartnerGoodsActivity.class);
    }

    private static InitiatePartnerActivity startForm(MainPartnerGoodsActivity list) {
        // ll_add_partner is in the list's header, which exists only once the list is built, so it
        // is waited for.
        waitUntil("the list's header", () -> list.findViewById(R.id.ll_add_partner) != null);
        list.findViewById(R.id.ll_add_partner).performClick();
        // Idling the main looper runs whatever the click posted before next is asked for the
        // started form.
        shadowOf(Looper.getMainLooper()).idle();
        return next(list, InitiatePartnerActivity.class);
    }

    /** Everything but the description: a photo, name, category, specs, origin, prices, 5 people, a deadline a year on. */
    private static void fillForm(InitiatePartnerActivity form, String fruit) throws Exception {
        addPhoto(form);
        type(form, R.id.goods_name, "烟台红富士 " + fruit);
        // The category is chosen on ChooceGoodsTypeActivity: the first row of the second level,
        // then the leaf's row in the third, then confirm.
        click(form, R.id.goods_type);
        ChooceGoodsTypeActivity types = next(form, ChooceGoodsTypeActivity.class);
        ListView second = types.findViewById(R.id.expandablelistview);
        waitUntil("the second level", () -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        tap(rowAt(second, 0));
        ListView third = types.findViewById(R.id.expandablelistview2);
        // The third level can hold leaves from earlier runs, so the row is found by this run's
        // unique name, not by position; leaf gives -1 until that row is laid out, which keeps the
        // wait polling.
        waitUntil("the third level", () -> third.getAdapter() != null && leaf(third, fruit) >= 0);
        tap(rowAt(third, leaf(third, fruit)));
        // Confirm is clicked only once it has a click listener, after the leaf has been chosen.
        waitUntil("the leaf confirmed", () -> types.findViewById(R.id.hometitle_qita).hasOnClickListeners());
        click(types, R.id.hometitle_qita);
        // The form shows the chosen category as a path ending in /leaf.
        assertTrue(((TextView) form.findViewById(R.id.goods_type)).getText().toString().endsWith("/" + fruit));

        type(form, R.id.goods_weight, "5斤装");
        click(form, R.id.goods_from);
        // The origin picker is the latest popup; its province and city wheels are set to rows 1
        // and 2 before confirming.
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) area.getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) area.getContentView().findViewById(R.id.id_city)).setCurrentItem(2);
        area.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(form, R.id.part_price, "59.9");
        type(form, R.id.part_real_price, "39.9");
        type(form, R.id.part_num, "5");
        click(form, R.id.part_time);
        // The first NumberPicker found depth-first in the date dialog is taken as the year and
        // moved on by one, for a deadline a year ahead.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = first(picker, NumberPicker.class);
        year.setValue(year.getValue() + 1);
        clickText(picker, "确定");
        // length() > 0 only shows that some date was written, not which one.
        assertTrue(((TextView) form.findViewById(R.id.part_time)).length() > 0);
    }

    /** 商品图片: the photo screen hands back one picture from the phone. */
    private static void addPhoto(InitiatePartnerActivity form) throws Exception {
        click(form, R.id.goods_cover);
        // getNextStartedActivity takes the intent off the queue, so the photo request is handled
        // here and is not seen by a later next.
        Intent askPhotos = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureAddActivity.class.getName(), askPhotos.getComponent().getClassName());
        ArrayList<String> photo = new ArrayList<>();
        // An 8×8 RGB image, all black since its pixels start at zero, is written as a JPEG to a
        // temp file so the returned path names a real image the upload can read.
        File picture = File.createTempFile("apple", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        photo.add(picture.getPath());
        // The form gets PictureAddActivity's IMGADD_BACK result code, with the list of paths under
        // imgurl.
        shadowOf(form).receiveResult(askPhotos, PictureAddActivity.IMGADD_BACK, new Intent().putStringArrayListExtra("imgurl", photo));
        assertEquals("已设置", ((TextView) form.findViewById(R.id.goods_cover)).getText().toString());
    }

    /** The position of the list's row that shows this name, or -1. */
    private static int leaf(ListView list, String name) {
        // Only laid-out rows are children here, so a row that is not drawn gives -1;
        // getPositionForView turns the child into its adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), name) != null) {
                return list.getPositionForView(list.getChildAt(i));
            }
        }
        return -1;
    }

    /** 收货地址: none yet, so the user adds one (北京 东城区) on the address list and picks it. */
    public static void pickNewAddress(Activity order) {
        // The empty-address slot opens the address list, which addAndPick then drives.
        click(order, R.id.noaddress_rela);
        addAndPick(order);
        // The order must show the detail address that addAndPick typed.
        assertEquals("收货地址：东长安街1号", ((TextView) order.findViewById(R.id.detailaddr_txt)).getText().toString());
    }

    /** On the address list that the screen has just opened: 王五's address in 北京 东城区 added and picked. */
    public static void addAndPick(Activity order) {
        // Peeked before next so that the address list's result can be returned to the order
        // against this request.
        Intent askAddress = shadowOf(order).peekNextStartedActivity();
        ShoppingAddressActivity addresses = next(order, ShoppingAddressActivity.class);
        click(addresses, R.id.addaddress_btn);
        Intent askAdd = shadowOf(addresses).peekNextStartedActivity();
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        type(add, R.id.name_edit, "王五");
        click(add, R.id.rl_area);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(2);
        wheels.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(add, R.id.detailaddr_edit, "东长安街1号");
        type(add, R.id.phone_edit, "13912345678");
        click(add, R.id.hometitle_qita);
        waitUntil("the address saved", add::isFinishing);
        // The new address reaches the list through this hand-delivered result, so the rows are
        // waited for afterwards.
        shadowOf(addresses).receiveResult(askAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView rows = addresses.findViewById(R.id.xlv_address);
        waitUntil("the address listed", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.shopaddr_detailaddr) != null);
        // Clicking the first row picks the address; the list's result then goes back to the order,
        // just as the description did.
        rows.getChildAt(0).performClick();
        shadowOf(order).receiveResult(askAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    /** The list's row whose title holds this text, once laid out. */
    private static View row(Activity list, String title) {
        // Searches only laid-out rows and matches by containment, so a title made of 烟台红富士 plus
        // the leaf is found by the leaf alone.
        RecyclerView rows = list.findViewById(R.id.partnergoods_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tv_partner_goodstitle);
            if (t != null && t.getText().toString().contains(title)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first with each parent before its children, so the first match in view order wins;
     * null when there is none.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Fails with the text if no view shows it, then idles the main looper so the click's effects
     * have run before returning.
     */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the whole text exactly, depth-first; unlike the finder in QiangGiftTest, it also
     * returns hidden views.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
