/*
 * Covers the reward screens. The first test checks a new account's total of 0.0 and its empty
 * list, then checks that moving rewards into the wallet refuses an empty amount and refuses 100
 * because the total is under 100 元, without a confirm dialog. The second publishes a video and
 * raises the account to manager level 2, then grades the video from the audit console. It then
 * reads the author's 2.0元 total in reward management and on that user's reward screen, and checks
 * that the author's home shows the fee dialog once and not a second time.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.homeblog.LifeShowTest;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.GradeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.RemunerationCheckActivity;
import com.eltetia.cloud.ui.activity.homeblog.RemunerationVideoActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.AuditingManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.TransactionManageActivity;
import com.eltetia.cloud.ui.activity.wallet.MoneyToPursActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.activity.wallet.reward.RewardManageActivity;
import com.eltetia.cloud.view.dialog.BaseMoneyTipDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The system rewards show their total, and moving them into the wallet waits for 100 元.
 * 系统得钱管理 lists each rewarded user's total, and a row opens that user's rewards.
 */
public class SystemAwardTest extends AppTestCase {

    @Test
    public void rewardsUnder100StayOutOfTheWallet() {
        registerAndLogin(newPhone(), "abc12345");
        SystemAwardActivity awards = Robolectric.buildActivity(SystemAwardActivity.class).setup().get();
        TextView total = awards.findViewById(R.id.allaward_text);
        // The total is compared as the text 0.0, so a total shown as 0 or 0.00 would not match.
        waitUntil("the reward total", () -> "0.0".contentEquals(total.getText()));
        waitUntil("the empty reward list", () -> awards.findViewById(R.id.noaward_text).getVisibility() == View.VISIBLE);

        click(awards, R.id.withdrawmoney_btn);
        MoneyToPursActivity move = next(awards, MoneyToPursActivity.class);
        assertEquals("当前总金额:0.0元", ((TextView) move.findViewById(R.id.allmoney)).getText().toString());
        click(move, R.id.btn_moneytopurs);
        // An empty amount is refused before the 100 元 rule is applied.
        assertEquals("请输入将要转入钱包的金额", ShadowToast.getTextOfLatestToast());
        type(move, R.id.editmoney, "100");
        click(move, R.id.btn_moneytopurs);
        // 100 passes the empty check, but the total of 0.0 is under 100, so the move is refused
        // and no confirm dialog appears.
        assertEquals("您当前奖励金额不满100元，暂时无法转入钱包", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonNotitleDialog);
        assertFalse(move.isFinishing());
    }

    @Test
    public void rewardManagementListsAGradedAuthorsTotal() {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, "abc12345");
        // The blog tag in preferences being set marks the interest topics as loaded, and that is
        // waited for before publishing.
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        LifeShowTest.publishVideo("得钱作品", 1);
        // Level 2 is then waited for in ChatglobalDef.managerlevels once settings are open, before
        // the console row is clicked.
        makeAdministrator(2);
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        click(settings, R.id.setting_rela10);
        InformationManageActivity console = next(settings, InformationManageActivity.class);

        // 审核管理 → 稿费作品审核: the administrator grades the video (一级, 2 元), which rewards its author
        click(console, R.id.manage_rela2);
        AuditingManageActivity audits = next(console, AuditingManageActivity.class);
        click(audits, R.id.manage_rela5);
        GradeBlogActivity fees = next(audits, GradeBlogActivity.class);
        // A one-element array carries the row found inside each wait's lambda out to the following
        // lines.
        View[] row = {null};
        // The list fills from the server, so it is polled until a row containing the title 得钱作品
        // shows.
        waitUntil("the video under 待审核", () -> (row[0] = rowShowing(fees.findViewById(R.id.remuneration_recycler), t -> t.contains("得钱作品"))) != null);
        tap(row[0]);
        RemunerationVideoActivity video = next(fees, RemunerationVideoActivity.class);
        // The video screen is a pager; the page showing the title holds the check link.
        waitUntil("the video's page", () -> (row[0] = rowShowing(video.findViewById(R.id.remunerationvideo_viewpager), t -> t.contains("得钱作品"))) != null);
        row[0].findViewById(R.id.remuneration_checktext).performClick();
        RemunerationCheckActivity check = next(video, RemunerationCheckActivity.class);
        click(check, R.id.btn_submitcheck);
        // The check screen finishing marks that the grade was submitted.
        waitUntil("the grading", check::isFinishing);

        // 交易管理 → 系统得钱管理: the author's row (among other rewarded users) with the total
        click(console, R.id.manage_rela3);
        TransactionManageActivity money = next(console, TransactionManageActivity.class);
        click(money, R.id.jiangli_rela);
        RewardManageActivity rewards = next(money, RewardManageActivity.class);
        // The author's row is found by the house number wrapped as (京…), built from the logged-in
        // account's home bean.
        String house = "(京" + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber() + ")";
        waitUntil("the author's row", () -> (row[0] = rowShowing(rewards.findViewById(R.id.recycleview), house)) != null);
        // Grading 一级 pays 2 元, so with one graded video the listed total is exactly 2.0元.
        assertEquals("2.0元", ((TextView) row[0].findViewById(R.id.money_tv)).getText().toString());
        tap(row[0]);
        SystemAwardActivity awards = next(rewards, SystemAwardActivity.class);
        waitUntil("the author's reward total", () -> "2.0".contentEquals(((TextView) awards.findViewById(R.id.allaward_text)).getText()));
        // Opened from the management list, the reward screen hides the move-to-wallet button.
        assertEquals(View.GONE, awards.findViewById(R.id.withdrawmoney_btn).getVisibility());

        // the author's home, the next time it shows: 请收钱, the fee told once
        ChatCase.switchTo(phone);
        // Switching back to the author's account shows its home again, where the fee dialog is
        // waited for.
        waitUntil("请收钱", () -> ShadowDialog.getLatestDialog() instanceof BaseMoneyTipDialog && ShadowDialog.getLatestDialog().isShowing());
        BaseMoneyTipDialog told = (BaseMoneyTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("您收到稿费奖励2.0元", ((TextView) told.findViewById(R.id.textview_money)).getText().toString());
        told.dismiss();
        ChatCase.switchTo(phone);
        int[] turns = new int[1];
        // Each call of the condition counts one turn, so the wait lasts 51 turns and gives the
        // home's requests time to return before the check that the dialog has not come back.
        waitUntil("the home's requests answered", () -> ++turns[0] > 50);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BaseMoneyTipDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
