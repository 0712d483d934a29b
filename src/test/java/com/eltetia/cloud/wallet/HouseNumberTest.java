/*
 * Walks a logged-in user from the last tab through settings and 搬家 into the vanity-number shop,
 * searches it, then orders a number from the love-number tab. The search part checks a first page
 * of exactly 20 results and a further page loaded by pulling up. The order part checks that the
 * pay form copies region, number and price from the tapped row and refuses an empty name and
 * mismatched passwords. It then checks that the payment screen is started with order type 13 and
 * that row's price. A second test types an 11-digit number before a real search and checks that
 * the screen survives it.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.more.HouseNumberShopActivity;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberPayActivity;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberSearchActivty;
import com.eltetia.cloud.ui.activity.setting.MoveHouseActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.fragment.HouseNumShopFragment;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 设置 → 搬家 → 靓号 opens the vanity-number shop; its 爱情号 tab lists free numbers holding 520 or 1314, and an
 * order for one waits at payment; no account has the number until it is paid.
 */
public class HouseNumberTest extends AppTestCase {

    @Test
    public void aLoveNumberFromTheShopIsOrderedAndWaitsAtPayment() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.setting_rela2);
        MoveHouseActivity move = next(settings, MoveHouseActivity.class);
        click(move, R.id.by_house_number);
        HouseNumberShopActivity shop = next(move, HouseNumberShopActivity.class);
        // 搜索 888: the numbers holding it, on the next page too (pulled up)
        click(shop, R.id.rl_sessionlist_seach);
        HouseNumberSearchActivty search = next(shop, HouseNumberSearchActivty.class);
        type(search, R.id.search_view, "888");
        click(search, R.id.search_btn);
        RefreshRecyclerView found = search.findViewById(R.id.list_view);
        RecyclerView rows = found.getRecyclerView();
        // The first page is taken to hold exactly 20 rows; the pull-up further down is detected by
        // the count going past 20.
        waitUntil("the first page", () -> rows.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper first lets layout run, so the heights are real; the list must be
        // taller than one row, or only a single result would be visible.
        assertTrue("room for the results", rows.getHeight() > rows.getChildAt(0).getHeight());   // beside the region grid
        // Setting loading-more by hand stands for the pull-up gesture that asks for the next page.
        found.setLoadingMore(true);
        waitUntil("the next page", () -> rows.getAdapter().getItemCount() > 20);
        // Checks the first and last rows of page one (0 and 19), the first row of page two (20)
        // and the last loaded row; scrolling is needed because findViewHolderForAdapterPosition
        // returns a holder only for rows that are laid out.
        for (int i : new int[]{0, 19, 20, rows.getAdapter().getItemCount() - 1}) {
            rows.scrollToPosition(i);   // swiped to (the list inside the pull-up layout has no id for rowAt)
            shadowOf(Looper.getMainLooper()).idle();
            String shown = text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.house_num_tv);
            assertTrue(shown, shown.contains("888"));
        }
        ((TabLayout) shop.findViewById(R.id.tl_room_type)).getTabAt(3).select();   // 爱情号
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        HouseNumShopFragment love = ((List<HouseNumShopFragment>) HomeCase.field(shop, "shopFragments")).get(3);
        RecyclerView grid = ((RefreshRecyclerView) love.getView().findViewById(R.id.list_view)).getRecyclerView();
        // More than one child is waited for, so the loop below checks several rows rather than
        // one.
        waitUntil("the love numbers", () -> grid.getChildCount() > 1);
        for (int i = 0; i < grid.getChildCount(); i++) {   // the rows the tab shows
            String number = text(grid.getChildAt(i), R.id.house_num_tv);
            assertTrue(number, number.contains("520") || number.contains("1314"));
            // The price text must be whole yuan for parseInt to read it once 元 is stripped, e.g.
            // "1314元" gives 1314, which meets the lower bound exactly.
            assertTrue(Integer.parseInt(text(grid.getChildAt(i), R.id.money_tv).replace("元", "")) >= 1314);
        }
        // Region, number and price are read before the click so the order screen can be compared
        // with what was tapped.
        View first = grid.getChildAt(0);
        String region = text(first, R.id.pro_tv), number = text(first, R.id.house_num_tv), price = text(first, R.id.money_tv);
        first.performClick();
        HouseNumberPayActivity order = next(shop, HouseNumberPayActivity.class);
        // The order screen shows region and number joined with nothing between them, so a region 京
        // and a number 520520 must read 京520520.
        assertEquals(region + number, ((TextView) order.findViewById(R.id.house_num_tv)).getText().toString());
        assertEquals(price, ((TextView) order.findViewById(R.id.money_tv)).getText().toString());
        TextView area = order.findViewById(R.id.adress_tv);
        // The address field starts as 请选择 and changes once the user's details arrive; typing
        // before then could be overwritten by the details loading.
        waitUntil("the user's details", () -> !"请选择".contentEquals(area.getText()));   // the form starts from them

        // The empty name is tried first, then mismatched passwords; each refusal is read from the
        // latest toast before the valid entry follows.
        type(order, R.id.user_name_tv, "");
        click(order, R.id.buy_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.user_name_tv, "王小明");
        type(order, R.id.psw_input_tv_01, "abc12345");
        type(order, R.id.psw_input_tv_02, "abc12346");
        click(order, R.id.buy_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(order, R.id.psw_input_tv_02, "abc12345");
        type(order, R.id.birthday_text, "1990-05-20");
        click(order, R.id.buy_btn);

        // The payment screen starts only after the order is accepted, so it is waited for; peek
        // leaves the intent in place for the get on the next line.
        waitUntil("the payment screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        // 13 is the order type this flow must pass; the default 0 would reveal a missing extra.
        assertEquals(13, pay.getIntExtra("orderType", 0));
        // The price text, e.g. "1314元", becomes 1314.0 and must equal the money extra exactly,
        // with a delta of 0.
        assertEquals(Double.parseDouble(price.replace("元", "")), pay.getDoubleExtra("moneyNum", 0), 0);
        assertNotNull(pay.getStringExtra("orderNumber"));

        // Building the payment screen from the captured intent checks that it accepts these extras
        // and stays open.
        PayMethodActivity method = Robolectric.buildActivity(PayMethodActivity.class, pay).setup().get();
        assertFalse(method.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());   // no account with the number until it is paid
    }

    /** A number as long as a phone's (it does not fit the search's int) is not searched; the screen stays and searches on. */
    @Test
    public void aPhoneLengthNumberLeavesTheSearchOpen() {
        registerAndLogin(newPhone(), "abc12345");
        HouseNumberSearchActivty search = Robolectric.buildActivity(HouseNumberSearchActivty.class).setup().get();
        // 13800138000 is larger than Integer.MAX_VALUE (2147483647), so this entry checks that the
        // search does not close the screen on a value it cannot hold as an int.
        type(search, R.id.search_view, "13800138000");
        click(search, R.id.search_btn);
        assertFalse(search.isFinishing());
        // The same screen then searches 888, proving that it still works after the oversized
        // entry.
        type(search, R.id.search_view, "888");
        click(search, R.id.search_btn);
        RecyclerView rows = ((RefreshRecyclerView) search.findViewById(R.id.list_view)).getRecyclerView();
        waitUntil("the numbers holding 888", () -> rows.getAdapter().getItemCount() > 0);
    }

    /**
     * Casts the view found by id to TextView; an id missing from the row gives a
     * NullPointerException, which fails the test at that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
