/*
 * Drives the weekly prize draw screen for a newly registered user on the Robolectric main screen
 * and checks each screen against what the test server returns. The first test tries to enter with
 * no points and is refused, then enters with 80 granted by writing the user's purse record
 * directly. Each entry record's issue is then rewritten to an earlier issue, and the test follows
 * the prize card, the souvenirs page, the winners list, the own-prizes list and a claim made with
 * a newly added delivery address. The second test pulls the own-prizes list down before its first
 * load. openPrizes must return a loaded screen before enterWithEightyHomePoints can use its join
 * button.
 */
package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.LuckPrizesActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.MyPrizesActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.PrizeWinnersActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.SouvenirActivity;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 七天赢大奖, entered for 80 家点. */
public class PrizesJobTest extends HomeCase {

    @Test
    public void enteringTheWeeksDrawCostsEightyHomePointsAndIsHeldWithoutThem() {
        // A fresh phone number gives a new user, so he starts with no entries and too few 家点 to
        // join, as the refusal at the join shows.
        MainActivity main = registerAndLogin(newPhone(), PWD);
        // First an entry (refused, then with 80 家点, the test's own) made on the screen then left, moved back to the
        // issue before last
        String me = String.valueOf(com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId());
        LuckPrizesActivity before = openPrizes(main);
        click(before, R.id.ib_join);
        // The latest dialog is the confirmation raised by the join button, and committing it sends
        // the entry request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("the refusal", () -> "家点不足，无法参与".equals(toast()));
        // This enters once now, so there is an entry record for the user that the next steps can
        // move back.
        enterWithEightyHomePoints(before, me);
        click(before, R.id.tv_back);
        // The running issue is read from the first prize in the loaded response of the screen just
        // left, which keeps its fields after the back tap.
        int running = ((com.eltetia.cloud.http.bean.PrizeNewBean) field(before, "mPrizesResponse")).getData().get(0).getIssue();
        // Every entry record of this user gets issue running minus 2, so with running issue 12 the
        // entry moves to issue 10. That is the earlier prize the end of the test expects still to
        // claim.
        appserver.Records.change(server, "PrizeEntry", java.util.Map.of("userId", me), "{\"issue\":" + (running - 2) + "}");
        // Opened again so the screen reloads from the server after the record change.
        LuckPrizesActivity prizes = openPrizes(main);
        // the screen shows the prizes the server features for the running issue, whatever they are this week
        JsonObject first = null;
        // The last grade 1 prize in the server's list is kept, and the assertions below need at
        // least one to exist.
        for (JsonElement p : JsonParser.parseString(send("GET", "activity-api/findNewList/1/10", null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("data")) {
            if (p.getAsJsonObject().get("grade").getAsInt() == 1) first = p.getAsJsonObject();
        }
        assertEquals(first.get("name").getAsString(), text(prizes, R.id.tv_one_name));
        // The price goes through Java's float formatting, so a price of 99 reads 单价99.0元.
        assertEquals("单价" + first.get("price").getAsFloat() + "元", text(prizes, R.id.tv_one_price));
        // totalqQuota is spelled as the server's JSON spells it.
        assertEquals(first.get("totalqQuota").getAsInt() + "名", text(prizes, R.id.tv_one_count));
        // The shown phase text is also the failure message, so a mismatch prints what the screen
        // holds.
        assertTrue(text(prizes, R.id.tv_phase), text(prizes, R.id.tv_phase).startsWith("第" + first.get("issue").getAsInt() + "期：" + first.get("startTime").getAsString()));

        // 纪念奖品: the souvenir the screen names is on the souvenirs' page
        String souvenir = text(prizes, R.id.tv_souvenir_name);
        click(prizes, R.id.ll_souvenir);
        SouvenirActivity souvenirs = next(prizes, SouvenirActivity.class);
        // The souvenirs load asynchronously, so the test waits for a row holding the name read
        // from the prize screen.
        waitUntil("the souvenirs", () -> rowShowing(((RefreshRecyclerView) souvenirs.findViewById(R.id.rrv_prizes)).getRecyclerView(), souvenir) != null);

        // The 80 granted earlier were spent on the first entry, so this attempt is refused again.
        click(prizes, R.id.ib_join);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("参与七天赢奖活动，将会花费80家点,是否确定参加？", ((TextView) confirm.findViewById(R.id.dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.dialog_commit).performClick();
        waitUntil("the refusal", () -> "家点不足，无法参与".equals(toast()));

        // With 80 家点 (the test's own: nothing here pays) he is entered. A week on, that issue is drawn: his the only
        // entry, he takes its first prize, which 获奖名单 names and 自己奖品 offers to claim, as it does the earlier one's.
        enterWithEightyHomePoints(prizes, me);
        // The filter also matches the running issue, so only the new entry moves, to the featured
        // issue minus one: issue 12 becomes 11, and the earlier entry stays at 10.
        appserver.Records.change(server, "PrizeEntry", java.util.Map.of("userId", me, "issue", String.valueOf(running)), "{\"issue\":" + (first.get("issue").getAsInt() - 1) + "}");
        click(prizes, R.id.tv_menu);
        // The menu is a popup window, so its content comes from the application's latest popup and
        // not from the activity.
        android.view.View menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String bird : new String[]{"金蛋", "银蛋", "我的礼物", "历史蓝鸟", "砸蛋须知"}) assertNull(bird, shownText(menu, bird::equals)); // 更多: its own two alone
        tap(shownText(menu, "获奖名单"::equals));
        PrizeWinnersActivity winners = next(prizes, PrizeWinnersActivity.class);
        // The winners load asynchronously; with his the only entry, the first-prize line starts
        // with one winner.
        waitUntil("the winners", () -> text(winners, R.id.tv_first).startsWith("一等奖 1名 "));
        click(prizes, R.id.tv_menu);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_my_prizes).performClick();
        MyPrizesActivity mine = next(prizes, MyPrizesActivity.class);
        waitUntil("his prize", () -> rowShowing(((RefreshRecyclerView) mine.findViewById(R.id.rrv_prizes)).getRecyclerView(), "领奖") != null);
        // The regex keeps the text between 一等奖 1名 and 价值, which is the prize's name; a line
        // reading 一等奖 1名 茶具价值… gives 茶具.
        String won = text(winners, R.id.tv_first).replaceAll("^一等奖 1名 (.*)价值.*$", "$1"); // the prize 获奖名单 names
        // This is the exact text the own-prizes row shows for the entry moved to the featured
        // issue minus one.
        String last = "开奖期号：第" + (first.get("issue").getAsInt() - 1) + "期\n中奖结果：" + won;
        assertTrue("中奖结果 names " + won, shownText(mine.findViewById(R.id.rrv_prizes), last::equals) != null);

        // 领奖 on the last issue's prize, with a delivery address he adds and picks (选择 then 完成): read again, that
        // prize is 已领奖 and the earlier one's still 领奖.
        rowShowing(((RefreshRecyclerView) mine.findViewById(R.id.rrv_prizes)).getRecyclerView(), last).findViewById(R.id.tv_option).performClick();
        // The 领奖 button on that row opens the address list for choosing where to send the prize.
        com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity addresses =
                next(mine, com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity.class);
        click(addresses, R.id.addaddress_btn);
        com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity add =
                next(addresses, com.eltetia.cloud.ui.activity.notice.noticesecondhand.AddAddressActivity.class);
        type(add, R.id.name_edit, "王五");
        click(add, R.id.rl_area);
        // The area picker is a popup of wheels: it reads the chosen indexes only when its submit
        // button is clicked.
        android.view.View wheels = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.eltetia.cloud.view.wheel.WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
        ((com.eltetia.cloud.view.wheel.WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(2);
        wheels.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        type(add, R.id.detailaddr_edit, "东长安街1号");
        type(add, R.id.phone_edit, "13912345678");
        click(add, R.id.hometitle_qita);
        // The add screen finishes only once the save succeeds, so isFinishing marks the address as
        // kept.
        waitUntil("the address saved", add::isFinishing);
        // The result is handed back to the address list so it reloads and shows the new address.
        returnResult(addresses, add);
        androidx.recyclerview.widget.RecyclerView rows = addresses.findViewById(R.id.xlv_address);
        waitUntil("the address listed", () -> rowShowing(rows, t -> t.contains("东长安街1号")) != null);
        // The new address is the only one, so the first row is it.
        rows.getChildAt(0).findViewById(R.id.default_ll).performClick();
        click(addresses, R.id.hometitle_right);
        returnResult(mine, addresses);
        // A row reading 已领奖 shows the claim was sent and the list refreshed.
        waitUntil("claimed", () -> rowShowing(((RefreshRecyclerView) mine.findViewById(R.id.rrv_prizes)).getRecyclerView(), "已领奖") != null);
        click(prizes, R.id.tv_menu);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_my_prizes).performClick();
        // A new own-prizes screen reads both prizes from the server again instead of relying on
        // the refreshed list.
        MyPrizesActivity again = next(prizes, MyPrizesActivity.class);
        waitUntil("his prize, claimed", () -> rowShowing(((RefreshRecyclerView) again.findViewById(R.id.rrv_prizes)).getRecyclerView(), "已领奖") != null);
        assertTrue("the last issue's prize claimed", shownText(rowShowing(((RefreshRecyclerView) again.findViewById(R.id.rrv_prizes)).getRecyclerView(), last), "已领奖"::equals) != null);
        // The earlier prize is found by its issue, running minus 2, and must still offer 领奖.
        assertTrue("the earlier prize still to claim", shownText(rowShowing(((RefreshRecyclerView) again.findViewById(R.id.rrv_prizes)).getRecyclerView(),
                t -> t.startsWith("开奖期号：第" + (running - 2) + "期")), "领奖"::equals) != null);
    }

    /** 自己奖品 pulled down before its first answer, by a user who has no prizes: the tip shows and the pull ends. */
    @Test
    public void myPrizesPulledDownAtOnceShowTheTip() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        LuckPrizesActivity prizes = openPrizes(main);
        click(prizes, R.id.tv_menu);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_my_prizes).performClick();
        MyPrizesActivity mine = next(prizes, MyPrizesActivity.class);
        RefreshRecyclerView list = mine.findViewById(R.id.rrv_prizes);
        // Setting refreshing by hand stands for a pull made before the list's first answer
        // arrives.
        list.setRefreshing(true);
        // All three conditions must hold together: the tip shown, the spinner stopped and no
        // request still pending.
        waitUntil("the tip, the pull ended", () -> mine.findViewById(R.id.ll_tip).getVisibility() == android.view.View.VISIBLE
                && !list.isRefreshing() && !busy());
    }

    /** 更多 → 七天赢大奖, once it shows this week's prizes. */
    private static LuckPrizesActivity openPrizes(MainActivity main) {
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_prizes);
        LuckPrizesActivity prizes = next(main, LuckPrizesActivity.class);
        // The response field is read by reflection; the join button and the issue number both need
        // it loaded.
        waitUntil("this week's prizes", () -> field(prizes, "mPrizesResponse") != null);
        return prizes;
    }

    /** With 80 家点 (the test's own: nothing here pays), 参与 and its confirmation enter him. */
    private static void enterWithEightyHomePoints(LuckPrizesActivity prizes, String me) {
        // The balance is set to exactly 80 rather than added to, which is the cost the
        // confirmation states, so one entry spends it all.
        appserver.Records.change(server, "Purse", java.util.Map.of("userId", me), "{\"homePoint\":80}");
        click(prizes, R.id.ib_join);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        waitUntil("entered", () -> "已成功参与".equals(toast()));
    }
}
