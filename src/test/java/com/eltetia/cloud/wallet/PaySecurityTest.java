/*
 * Exercises the wallet's pay-password rules against the server, where setting a password first
 * needs a bank card bound through a two-page form. Shared helpers open wallet settings from the
 * wallet menu, fill the card form, open the password entry in set (0) or change (1) mode, and type
 * six-digit entries one after another into the same field. The tests set and then change a
 * password and check that the old one is refused. They reset the password through the card details
 * and an SMS code, and enter a wrong old password before the right one. They also check that a
 * wallet payment asks for a password and then fails on the balance, and that the card form and the
 * entry reject bad input.
 */
package com.eltetia.cloud.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipNormalActivity;
import com.eltetia.cloud.ui.activity.wallet.AddBankCardActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.ui.activity.wallet.PayPswGetActivity;
import com.eltetia.cloud.ui.activity.wallet.PayPswSettingActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletSettingActivity;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A pay password needs a bound bank card; binding one lets the user set it, then change it with the old. */
public class PaySecurityTest extends AppTestCase {

    /**
     * Builds a fresh wallet, opens its popup menu and reads the PopupWindow from the private
     * popupWindow field by reflection, since the menu's items sit outside the activity's own view
     * tree.
     */
    private static WalletSettingActivity walletSettings() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.hometitle_menu2);   // the menu: 交易记录 / 钱包设置
        PopupWindow menu = ReflectionHelpers.getField(wallet, "popupWindow");
        menu.getContentView().findViewById(R.id.tv_wallet_set).performClick();
        return next(wallet, WalletSettingActivity.class);
    }

    private static void bindCard(AddBankCardActivity card) {
        // The first click moves the form to its second page, where the card number and holder
        // details are typed; the values are fixed, so every test binds the same card.
        click(card, R.id.add_card_next_step);
        type(card, R.id.card_num_edit, "6222020200112233445");
        type(card, R.id.card_user_name_tv, "张三");
        type(card, R.id.user_phone_num_tv, "13800138000");
        type(card, R.id.user_id_tv, "11010519491231002X");
        click(card, R.id.add_card_conmit);
    }

    /** The pay password screen the wallet settings open, as its set / change entry. */
    private static PayPswGetActivity passwordScreen(WalletSettingActivity settings, int state) {
        // A one-element array lets the lambda hand the intent it found to the lines after the
        // wait.
        Intent[] open = new Intent[1];
        // Each turn clicks the entry again and consumes the started intent, repeating until
        // PSW_STATE matches the mode wanted; e.g. right after a password is set, intents may still
        // carry 0 while 1 is wanted, and those are dropped.
        waitUntil("the password state " + state, () -> {   // the settings ask the server after each change
            click(settings, R.id.pay_psw_set_view);
            open[0] = shadowOf(settings).getNextStartedActivity();
            return open[0] != null && open[0].getIntExtra("PSW_STATE", -1) == state;
        });
        // The password settings screen is built by hand from that intent, because Robolectric only
        // records started activities and does not launch them.
        PayPswSettingActivity psw = Robolectric.buildActivity(PayPswSettingActivity.class, open[0]).setup().get();
        // State 0 goes through the set row; any other state goes through the change row.
        click(psw, state == 0 ? R.id.pay_psw_set_view : R.id.pay_psw_change_view);
        return next(psw, PayPswGetActivity.class);
    }

    /**
     * Each string is typed into the same field in turn: setting takes an entry and its
     * confirmation, and changing takes the old entry followed by a new pair.
     */
    private static void enter(PayPswGetActivity screen, String... digits) {
        for (String d : digits) {
            type(screen, R.id.again_paypswd_pet, d);
        }
    }

    @Test
    public void aBankCardOpensThePayPasswordWhichChangesWithTheOldOne() {
        registerAndLogin(newPhone(), "abc12345");
        WalletSettingActivity settings = walletSettings();
        TextView bound = settings.findViewById(R.id.tv_bind_card);
        waitUntil("the card state", () -> "未绑定".contentEquals(bound.getText()));

        click(settings, R.id.pay_psw_set_view);   // no card: the password waits for one
        // The gate is a dialog offering to bind a card, and its commit button leads to the card
        // form.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("设置支付密码，需要先绑定银行卡！去绑定？", ((TextView) gate.findViewById(R.id.dialog_title_tv)).getText().toString());
        gate.findViewById(R.id.dialog_commit).performClick();
        AddBankCardActivity card = next(settings, AddBankCardActivity.class);
        bindCard(card);
        // Both waits are needed: the card form finishes when binding succeeds, and the settings
        // label changes only after the settings have fetched the state again.
        waitUntil("the card bound", card::isFinishing);
        waitUntil("the settings refreshed", () -> "已绑定".contentEquals(bound.getText()));

        // 135790 is entered twice, as entry and confirmation, which finishes the screen with the
        // success toast.
        PayPswGetActivity set = passwordScreen(settings, 0);
        enter(set, "135790", "135790");
        waitUntil("the password set", set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());

        // In change mode the first entry is the old password; the message line switching to the
        // new-password prompt shows that it was accepted.
        PayPswGetActivity change = passwordScreen(settings, 1);
        TextView info = change.findViewById(R.id.pay_psw_msg_tv);
        enter(change, "135790");
        waitUntil("the old password checked", () -> "请输入新的支付密码".contentEquals(info.getText()));
        enter(change, "246800", "246800");
        waitUntil("the password changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        PayPswGetActivity again = passwordScreen(settings, 1);   // the old one no longer passes
        enter(again, "135790");
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays on the old-password step.
        assertEquals("请输入旧的支付密码", ((TextView) again.findViewById(R.id.pay_psw_msg_tv)).getText().toString());

        // 忘记支付密码: the bound card's details, then the code its phone received, let a new one be set.
        PayPswSettingActivity psw = Robolectric.buildActivity(PayPswSettingActivity.class, new Intent().putExtra("PSW_STATE", 1)).setup().get();
        click(psw, R.id.pay_psw_forgot_view);
        AddBankCardActivity card2 = next(psw, AddBankCardActivity.class);
        // The same card details as the bound card are typed; on this path the form leads on to the
        // code screen instead of finishing.
        bindCard(card2);
        waitUntil("the card checked", () -> shadowOf(card2).peekNextStartedActivity() != null);
        com.eltetia.cloud.ui.activity.wallet.BindingEditnumActivity code = next(card2, com.eltetia.cloud.ui.activity.wallet.BindingEditnumActivity.class);
        click(code, R.id.code_hint);
        String[] sent = new String[1];
        // inboxOrNull turns inbox's assertion failure into null, so the wait repeats until the SMS
        // for that phone has arrived.
        waitUntil("the SMS", () -> (sent[0] = inboxOrNull("13800138000")) != null);
        // A wrong code is made by changing only the first digit, 9 to 0 and anything else to 9,
        // e.g. 482913 becomes 982913, so it always differs from the code that was sent.
        type(code, R.id.bind_editcode, (sent[0].charAt(0) == '9' ? "0" : "9") + sent[0].substring(1));
        click(code, R.id.finish_btn);
        waitUntil("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.bind_editcode, sent[0]);
        click(code, R.id.finish_btn);
        waitUntil("the code checked", () -> shadowOf(code).peekNextStartedActivity() != null);
        PayPswGetActivity reset = next(code, PayPswGetActivity.class);
        // The reset screen takes a new pair directly, without asking for the old password.
        enter(reset, "112233", "112233");
        waitUntil("the password reset", reset::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // The new password passing the old-password step of a change proves that the reset took
        // effect.
        PayPswGetActivity newOne = passwordScreen(settings, 1);
        enter(newOne, "112233");
        waitUntil("the new password checked", () -> "请输入新的支付密码".contentEquals(((TextView) newOne.findViewById(R.id.pay_psw_msg_tv)).getText()));
    }

    @Test
    public void aRefusedOldPayPasswordIsForgottenSoTheRightOneThenChangesIt() {
        registerAndLogin(newPhone(), "abc12345");
        WalletSettingActivity settings = walletSettings();
        click(settings, R.id.real_name_authentication_view);
        AddBankCardActivity card = next(settings, AddBankCardActivity.class);
        // Here the card is bound from the real-name row rather than through the password gate.
        bindCard(card);
        waitUntil("the card bound", card::isFinishing);
        PayPswGetActivity set = passwordScreen(settings, 0);
        enter(set, "135790", "135790");
        waitUntil("the password set", set::isFinishing);

        PayPswGetActivity change = passwordScreen(settings, 1);
        // A wrong old entry is refused, and the same screen then accepts the right one, so a
        // refusal does not close it.
        enter(change, "111111");
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        enter(change, "135790");
        waitUntil("the old password checked", () -> "请输入新的支付密码".contentEquals(((TextView) change.findViewById(R.id.pay_psw_msg_tv)).getText()));
        enter(change, "246800", "246800");
        waitUntil("the password changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** A membership order paid from the wallet (钱包), at its password screen. */
    private static PayNoInfoActivity walletPayment() {
        // A fresh membership centre; its member status counts as loaded once it has sent at least
        // one broadcast.
        VipActivity centre = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitUntil("the member status", () -> shadowOf(centre).getBroadcastIntents().size() > 0);
        click(centre, R.id.tv_vip_normal);
        VipNormalActivity normal = next(centre, VipNormalActivity.class);
        click(normal, R.id.btn_add);
        waitUntil("the payment screen", () -> shadowOf(normal).peekNextStartedActivity() != null);
        PayMethodActivity method = next(normal, PayMethodActivity.class);
        // recharger_item1 picks the wallet as the method, which leads to its password screen.
        click(method, R.id.recharger_item1);
        click(method, R.id.recharger_next_btn);
        return next(method, PayNoInfoActivity.class);
    }

    @Test
    public void aWalletPaymentAsksForAPayPasswordThenRefusesAWrongOneBeforeTheBalance() {
        registerAndLogin(newPhone(), "abc12345");
        PayNoInfoActivity first = walletPayment();
        // With no password set yet, six typed digits bring up the prompt dialog instead of a
        // refusal.
        type(first, R.id.again_paypswd_pet, "135790");
        waitUntil("the prompt", () -> ShadowDialog.getLatestDialog() instanceof CommonNotitleDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还未设置支付密码，请先设置支付密码", ((TextView) prompt.findViewById(R.id.autoupdate_text)).getText().toString());
        prompt.findViewById(R.id.autoupdate_cancel).performClick();   // 设置支付密码
        WalletSettingActivity settings = next(first, WalletSettingActivity.class);
        click(settings, R.id.real_name_authentication_view);
        AddBankCardActivity card = next(settings, AddBankCardActivity.class);
        bindCard(card);
        waitUntil("the card bound", card::isFinishing);
        PayPswGetActivity set = passwordScreen(settings, 0);
        enter(set, "135790", "135790");
        waitUntil("the password set", set::isFinishing);

        // With a password set, a wrong entry is refused first; the right one then passes, and the
        // payment fails on the new account's balance while the screen stays open.
        PayNoInfoActivity again = walletPayment();
        type(again, R.id.again_paypswd_pet, "246800");
        waitUntil("the wrong password refused", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.again_paypswd_pet, "135790");
        waitUntil("the balance refusal", () -> "余额不足，支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /**
     * Returns null instead of failing while no message has reached that phone, so it can be polled
     * inside a wait.
     */
    private static String inboxOrNull(String phone) {
        try {
            return inbox(phone);
        } catch (AssertionError e) {
            return null;
        }
    }

    @Test
    public void theCardFormAndThePasswordEntryCheckWhatIsTyped() {
        registerAndLogin(newPhone(), "abc12345");
        WalletSettingActivity settings = walletSettings();
        click(settings, R.id.real_name_authentication_view);
        AddBankCardActivity card = next(settings, AddBankCardActivity.class);
        // Committing the empty second page reports the name first; the checks then run in order
        // name, phone, ID number, each read from the latest toast.
        click(card, R.id.add_card_next_step);
        click(card, R.id.add_card_conmit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(card, R.id.card_user_name_tv, "张三");
        // A 7-digit phone is refused by the phone check, while the 11-digit one typed next passes
        // it.
        type(card, R.id.user_phone_num_tv, "1380013");
        click(card, R.id.add_card_conmit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(card, R.id.user_phone_num_tv, "13800138000");
        click(card, R.id.add_card_conmit);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(card, R.id.user_id_tv, "110105194912310021");
        click(card, R.id.add_card_conmit);
        // The card number was never typed, so some refusal toast is expected; only that one exists
        // is checked.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertFalse(card.isFinishing());
        click(card, R.id.hometitle_fanhui);   // back from the second page to the first
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_back_step1).getVisibility());

        // the server keeps no password without a card, and two different entries are not taken
        PayPswGetActivity set = Robolectric.buildActivity(PayPswGetActivity.class,
                new Intent(settings, PayPswGetActivity.class).putExtra("pswState", 0)).setup().get();
        // The entry screen above is built directly with pswState 0, as if opened to set a
        // password, for an account with no card; two different entries are refused locally and the
        // prompt returns to its first step.
        enter(set, "135790", "135791");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("设置支付密码", ((TextView) set.findViewById(R.id.pay_psw_msg_tv)).getText().toString());
        enter(set, "135790", "135790");
        // Matching entries go to the server, which refuses because no card is bound.
        waitUntil("the refusal", () -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        // Passes when no dialog was ever shown or when the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
