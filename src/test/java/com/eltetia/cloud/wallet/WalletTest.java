/*
 * Earns the daily check-in reward through the task list and its detail screen. It then opens the
 * wallet to check the purse, the 家币 balance and the single bill in the 家点 list. A second test
 * checks that the coin conversion field copies a short amount and ignores a twelve-digit one. The
 * waits poll views and adapters, because the screens fill only after their answers arrive.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskDetailActivity;
import com.eltetia.cloud.ui.activity.wallet.WallletBillActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.WalltEconvertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet shows the purse (no payment completes here, so only what tasks give is in it), the 家币 balance
 * to convert, and the bills of each currency: the daily check-in's 20 家点 are one.
 */
public class WalletTest extends AppTestCase {

    /**
     * Reads the first task row afresh on each call, so the waitUntil lambdas see the state change.
     */
    private static String state(ListView tasks) {
        return ((TextView) rowAt(tasks, 0).findViewById(R.id.tv_task_state)).getText().toString();
    }

    @Test
    public void theWalletShowsThePurseItsCoinsAndTheBillOfATaskReward() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        HomeCase.module(main, "每日任务");
        EverydayTaskActivity tasks = next(main, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        // rowAt(list, 0) needs a row, so the adapter must have filled first.
        waitUntil("the tasks", () -> list.getAdapter().getCount() > 0);
        rowAt(list, 0).findViewById(R.id.tv_task_state).performClick();   // 签到
        // Clicking the state only checks in; the reward can be taken once the row shows "可领奖".
        waitUntil("the reward to take", () -> "可领奖".equals(state(list)));
        rowAt(list, 0).performClick();
        EverydayTaskDetailActivity detail = next(tasks, EverydayTaskDetailActivity.class);
        click(detail, R.id.tv_get_prize);
        waitUntil("the reward taken", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();   // as the home's + menu opens it
        TextView balance = wallet.findViewById(R.id.wallet_money_num);
        waitUntil("the purse", () -> balance.getText().length() > 0);
        // The toggle's starting state is not known, so after one click a masked "*****" means a
        // second click is needed to show the amount.
        click(wallet, R.id.is_show_money_btn);   // show or hide the amount
        if ("*****".contentEquals(balance.getText())) {
            click(wallet, R.id.is_show_money_btn);
        }
        // The check-in reward does not land in the purse, so it still reads 0.00.
        assertEquals("0.00", balance.getText().toString());

        click(wallet, R.id.home_moeny_view);
        WalltEconvertActivity coins = next(wallet, WalltEconvertActivity.class);
        TextView coinBalance = coins.findViewById(R.id.money_tv);
        waitUntil("the 家币 balance", () -> coinBalance.getText().length() > 0);
        assertEquals("家币0", coinBalance.getText().toString());

        // 家点 → 明细: the check-in's reward, as income.
        click(wallet, R.id.home_point_view);
        // The same WalltEconvertActivity class opens from the 家点 view as from the 家币 one.
        WalltEconvertActivity points = next(wallet, WalltEconvertActivity.class);
        click(points, R.id.hometitle_right);
        WallletBillActivity bills = next(points, WallletBillActivity.class);
        // The bill adapter is read from the activity's field so its count can be waited on and
        // checked directly.
        BaseAdapter rows = (BaseAdapter) HomeCase.field(bills, "wallletBillAdapter");
        ListView shown = bills.findViewById(R.id.hostory_xlv);
        waitUntil("the bill", () -> rows.getCount() > 0);
        // Exactly one bill, the check-in reward, and no other entry.
        assertEquals(1, rows.getCount());
        // Header views come first in the ListView, so the first bill sits at index
        // getHeaderViewsCount(), not 0.
        android.view.View row = rowAt(shown, shown.getHeaderViewsCount());
        assertEquals("收入", ((TextView) row.findViewById(R.id.bill_money_type_tv)).getText().toString());
        assertEquals("+20元", ((TextView) row.findViewById(R.id.bill_money_num_tv)).getText().toString());
    }

    @Test
    public void aCoinAmountTooLongForANumberConvertsNothing() {
        registerAndLogin(newPhone(), "abc12345");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.home_moeny_view);
        WalltEconvertActivity coins = next(wallet, WalltEconvertActivity.class);
        TextView target = coins.findViewById(R.id.money_to_num_tv);
        type(coins, R.id.money_from_num_tv, "12");
        // A short amount is copied one to one into the target field.
        assertEquals("12", target.getText().toString());
        type(coins, R.id.money_from_num_tv, "123456789012");
        // 123456789012 is beyond the int range (over 2 147 483 647), and the target keeps the
        // previous "12".
        assertEquals("12", target.getText().toString());
    }
}
