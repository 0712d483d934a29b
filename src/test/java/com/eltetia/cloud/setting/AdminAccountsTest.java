/*
 * Drives the admin console end to end: each test registers accounts, makes the logged-in one an
 * administrator of a chosen level through console(), and opens 设置 → 管理. Screens are reached one
 * after another, and results that need the server are awaited on a toast, a finishing screen or
 * the text of a list row. The row helpers search a ListView for a row whose view is shown and
 * reads a given text, so lists can be checked as they reload. ChatglobalDef.managerlevels is
 * shared state: console() clears it before opening settings and waits until settings sets it to
 * the new level. The last test calls console() twice on one main screen to drop from level 1 to
 * level 0.
 */
package com.eltetia.cloud.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.AccountManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.AddPrimaryAccountActivity;
import com.eltetia.cloud.ui.activity.setting.information.EditManageractivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.ManagerManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.ManagerSetActivity;
import com.eltetia.cloud.ui.activity.setting.information.TransactionManageActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.withdrawal.WithdrawalActivity;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.WheelView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The admin console (设置 → 管理) of a user the platform has made an administrator: finding a user
 * and disabling the account, adding, changing and removing administrators, pre-selected house numbers, and the
 * wallet's withdrawal switch; then the console's empty-field messages and its level gates.
 */
public class AdminAccountsTest extends AppTestCase {

    /**
     * Every account in these tests, administrators included, registers with this password; logging
     * the administrator back in relies on it.
     */
    private static final String PWD = "abc12345";

    /** The logged-in user made an administrator, then 更多 → 设置 → 管理: the console, once settings learnt the level. */
    private static InformationManageActivity console(MainActivity main, int levels) throws Exception {
        makeAdministrator(levels);
        // Cleared so the wait below passes only once settings has fetched the new level; otherwise
        // a level left by an earlier call, as when the last test drops from 1 to 0, would pass at
        // once.
        ChatglobalDef.managerlevels = -1;
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == levels);
        // setting_rela10 is the 管理 row, offered once settings knows the user is an administrator.
        click(settings, R.id.setting_rela10);
        return next(settings, InformationManageActivity.class);
    }

    /** The screen's 地区 button: the region dialog, this prefix (of area_pro) picked and confirmed. */
    private static void pickRegion(Activity screen, String prefix) {
        click(screen, R.id.ll_accurate_pro);
        Dialog regions = ShadowDialog.getLatestDialog();
        // The prefix must be an exact entry of area_pro; its index there is the row clicked in the
        // dialog's list.
        int i = Arrays.asList(screen.getResources().getStringArray(R.array.area_pro)).indexOf(prefix);
        tap(rowAt(((ListView) regions.findViewById(R.id.blend_dialog_nextview)), i));
        regions.findViewById(R.id.blend_dialog_submit).performClick();
    }

    /** 新增预选账号: number, name, password, a birthday and the province on the pickers, then 添加. */
    private static void addPreselected(AddPrimaryAccountActivity add, String number, String name, String province) {
        type(add, R.id.menpai_edit, number);
        type(add, R.id.username_edit, name);
        type(add, R.id.userpawd_edit, "vip12345");
        click(add, R.id.userbirth_txt);
        // The birthday picker is confirmed without moving its wheels, keeping whatever date it
        // opens on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(add, R.id.userarea_txt);
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) area.getContentView().findViewById(R.id.id_province)).setCurrentItem(Arrays.asList(ProvincesUtils.province).indexOf(province));
        area.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(add, R.id.addacount_btn);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anAdministratorFindsAUserByPhoneAndDisablesTheAccount() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        // The first account is the target; a second one is registered on top and made a level-1
        // administrator, and searches for the first by phone.
        InformationManageActivity console = console(registerAnother(newPhone(), PWD), 1);
        click(console, R.id.manage_rela5);
        AccountManageActivity accounts = next(console, AccountManageActivity.class);
        click(accounts, R.id.frined_title2);   // 手机号 tab
        TextView search = accounts.findViewById(R.id.phone_edit);
        search.setText(phone);
        // Runs the field's keyboard search action, as pressing search on the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A 禁用 button means the user was found and is enabled; the wait ends only when the
        // server's answer has filled the row.
        waitUntil("the user found", () -> "禁用".equals(text(accounts, R.id.unopen_button)));
        assertEquals("已启用", text(accounts, R.id.open_button));

        click(accounts, R.id.unopen_button);
        waitUntil("the account disabled", () -> "已禁用".equals(text(accounts, R.id.unopen_button)));
        assertEquals("启用", text(accounts, R.id.open_button));

        // the disabled user can no longer log in
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        // The disabled account is refused at login with this exact message, no screen starts, and
        // no login state is stored.
        waitUntil("the refusal", () -> "该账号已被禁用，如有疑问请联系官方客服！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(SharedPreferencesControl.getInstance().getLoginState(login));
    }

    @Test
    public void anAdministratorMakesAnotherUserAnAdministrator() throws Exception {
        registerAndLogin(newPhone(), PWD);
        LoginActivity login = logout();
        // Read after logout, when the login history shows the first user's house number; the test
        // uses it to find that user.
        String house = text(login, R.id.house_num_tv);   // the login history offers that user's house number
        // A second user is registered from the same login screen and made a level-2 administrator.
        InformationManageActivity console = console(registerFrom(login, newPhone(), PWD), 2);
        click(console, R.id.manage_rela6);
        ManagerManageActivity managers = next(console, ManagerManageActivity.class);
        click(managers, R.id.manager_add);
        ManagerSetActivity set = next(managers, ManagerSetActivity.class);

        pickRegion(set, "京");
        type(set, R.id.et_accurate_num, house);
        click(set, R.id.search_button);
        // The row shows the house number with its region prefix in brackets, e.g. (京 followed by
        // the number), only once the search has answered.
        waitUntil("the user found", () -> ("(京" + house + ")").equals(text(set, R.id.peo_item_num)));
        click(set, R.id.levels2_view);   // 高级管理员
        click(set, R.id.tv_mnageset_btn2);
        // The screen finishing is the sign the server added the administrator.
        waitUntil("the administrator added", set::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The list is opened anew from the console so it loads from the server and shows the new
        // administrator.
        click(console, R.id.manage_rela6);
        ManagerManageActivity again = next(console, ManagerManageActivity.class);
        ListView rows = again.findViewById(R.id.manager_xlist);
        waitUntil("the new administrator listed", () -> row(rows, "京" + house) != null);
        assertEquals("高级管理员", ((TextView) row(rows, "京" + house).findViewById(R.id.manager_identity)).getText().toString());
    }

    @Test
    public void anAdministratorChangesAndRemovesAnotherAdministrator() throws Exception {
        registerAndLogin(newPhone(), PWD);
        // The first user is made a 普通 administrator before logging out, so the list below holds a
        // row to change and remove.
        makeAdministrator(0);   // 普通管理员
        LoginActivity login = logout();
        String house = "京" + text(login, R.id.house_num_tv);
        InformationManageActivity console = console(registerFrom(login, newPhone(), PWD), 2);
        click(console, R.id.manage_rela6);
        ManagerManageActivity managers = next(console, ManagerManageActivity.class);
        ListView rows = managers.findViewById(R.id.manager_xlist);
        waitUntil("the administrators", () -> row(rows, house) != null);
        row(rows, house).findViewById(R.id.manager_card).performClick();
        EditManageractivity edit = next(managers, EditManageractivity.class);
        assertEquals("普通管理员", text(edit, R.id.manager_identity));
        click(edit, R.id.levels2_view);   // 高级管理员
        click(edit, R.id.editmnage_btn);
        waitUntil("the change", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(console, R.id.manage_rela6);
        ManagerManageActivity again = next(console, ManagerManageActivity.class);
        ListView list = again.findViewById(R.id.manager_xlist);
        // Waits until the row both exists and shows the new level, since a reloaded list may first
        // show the old one.
        waitUntil("the new level", () -> row(list, house) != null
                && "高级管理员".equals(((TextView) row(list, house).findViewById(R.id.manager_identity)).getText().toString()));
        // hometitle_qita toggles: the first click enters removal mode, the second confirms the
        // marked rows and asks through a dialog.
        click(again, R.id.hometitle_qita);   // 删除
        row(list, house).findViewById(R.id.itemcmmanager_select).performClick();
        click(again, R.id.hometitle_qita);   // 完成
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        // The count must be above zero so that an empty list, while it reloads, does not pass as
        // the row being gone.
        waitUntil("the list without them", () -> list.getAdapter().getCount() > 0 && row(list, house) == null);
    }

    @Test
    public void aCancelledRemovalIsNotAskedAgainWhenNoneIsMarked() throws Exception {
        registerAndLogin(newPhone(), PWD);
        makeAdministrator(0);
        LoginActivity login = logout();
        String house = "京" + text(login, R.id.house_num_tv);
        InformationManageActivity console = console(registerFrom(login, newPhone(), PWD), 2);
        click(console, R.id.manage_rela6);
        ManagerManageActivity managers = next(console, ManagerManageActivity.class);
        ListView list = managers.findViewById(R.id.manager_xlist);
        waitUntil("the administrators", () -> row(list, house) != null);
        click(managers, R.id.hometitle_qita);   // 删除
        row(list, house).findViewById(R.id.itemcmmanager_select).performClick();
        click(managers, R.id.hometitle_qita);   // 完成
        // The removal is cancelled in its dialog, leaving the administrator listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_cancel).performClick();

        click(managers, R.id.hometitle_qita);   // 删除, and 完成 with no one marked
        click(managers, R.id.hometitle_qita);
        // A fresh round with nothing marked must show no new dialog, so the latest dialog is still
        // the cancelled one, no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAdministratorCreatesAPreselectedNumber() throws Exception {
        InformationManageActivity console = console(registerAndLogin(newPhone(), PWD), 2);
        click(console, R.id.manage_rela5);
        AccountManageActivity accounts = next(console, AccountManageActivity.class);
        click(accounts, R.id.hometitle_qita);   // 新增预选账号
        AddPrimaryAccountActivity add = next(accounts, AddPrimaryAccountActivity.class);
        // A house number from a fresh phone number: for 13800001234 the part from index 5 is
        // 001234, giving 8001234.
        String number = "8" + newPhone().substring(5);
        // 上海's province is picked so the account falls under the 沪 prefix searched below.
        addPreselected(add, number, "王小明", "上海");
        waitUntil("the account created", add::isFinishing);
        // The screen finishing and this toast show the server created the account.
        assertEquals("添加账号成功", ShadowToast.getTextOfLatestToast());

        // the number is that account's now, under 上海's prefix: the house-number search finds it
        pickRegion(accounts, "沪");
        // The house-number search, under 沪, must find the new account with its name and bracketed
        // number.
        type(accounts, R.id.et_accurate_num, number);
        click(accounts, R.id.search_button);
        waitUntil("the account found", () -> "王小明".equals(text(accounts, R.id.tv_hs_people_item_name)));
        assertEquals("(沪" + number + ")", text(accounts, R.id.peo_item_num));

        // and it can't be given out twice
        click(accounts, R.id.hometitle_qita);
        AddPrimaryAccountActivity twice = next(accounts, AddPrimaryAccountActivity.class);
        // Same number, another name: the server refuses it and the screen stays open.
        addPreselected(twice, number, "李小红", "上海");
        waitUntil("the refusal", () -> "该门牌号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void aHomeNameSearchAskedAgainListsItsAccountOnce() throws Exception {
        InformationManageActivity console = console(registerAndLogin(newPhone(), PWD), 2);
        click(console, R.id.manage_rela5);
        AccountManageActivity accounts = next(console, AccountManageActivity.class);
        click(accounts, R.id.hometitle_qita);   // 新增预选账号, under a name no one else has
        AddPrimaryAccountActivity add = next(accounts, AddPrimaryAccountActivity.class);
        StringBuilder name = new StringBuilder("Lin");
        // Turns the digits from index 6 of a fresh phone number into letters, 0 as a, 1 as b and
        // so on, so 13800001234 gives 01234 and the name Linabcde.
        for (char c : newPhone().substring(6).toCharArray()) name.append((char) ('a' + c - '0'));
        addPreselected(add, "8" + newPhone().substring(5), name.toString(), "上海");
        waitUntil("the account created", add::isFinishing);

        click(accounts, R.id.frined_title3);   // 家名称 tab, searched twice
        TextView search = accounts.findViewById(R.id.homename_edit);
        search.setText(name);
        ListView rows = accounts.findViewById(R.id.home_people_listview);
        for (int i = 0; i < 2; i++) {
            long asked = System.currentTimeMillis();
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The wait needs 300 ms since asking, no busy state and the row shown, so the second
            // search is not judged by the rows the first one left.
            waitUntil("the answer", () -> System.currentTimeMillis() > asked + 300 && !busy() && rowShowing(rows, name.toString()) != null);
        }
        // Only data rows are counted, without headers and footers: the repeated search must
        // replace the list, not add a second copy.
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void theWithdrawalSwitchHoldsEveryUsersWithdrawals() throws Exception {
        String adminPhone = newPhone();
        InformationManageActivity console = console(registerAndLogin(adminPhone, PWD), 2);
        click(console, R.id.manage_rela3);
        TransactionManageActivity money = next(console, TransactionManageActivity.class);
        // The switch is expected to start enabled for an administrator at level 2.
        assertEquals("钱包提现功能开关(已启用)", text(money, R.id.wallet_wd_btn));
        click(money, R.id.wallet_wd_btn);
        waitUntil("the switch off", () -> "钱包提现功能开关(已停用)".equals(text(money, R.id.wallet_wd_btn)));

        // another user, whose phone has not seen the switch: the home screen learns it from the server
        SharedPreferencesControl.getInstance().saveWallteWDType(money, 0);
        registerAnother(newPhone(), PWD);
        waitUntil("the switch on the home screen", () -> SharedPreferencesControl.getInstance().getWallteWDType(money) == 1);
        // The wallet screen is built directly rather than reached through the main screen.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.item_02);
        WithdrawalActivity withdraw = next(wallet, WithdrawalActivity.class);
        type(withdraw, R.id.input_tv, "1");
        click(withdraw, R.id.commit_btn);
        // With withdrawals off, any amount is refused at once with this message.
        assertEquals("很抱歉，系统维护中，提现功能暂不开放！", ShadowToast.getTextOfLatestToast());

        // the administrator opens withdrawals again
        LoginActivity login = logout();
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, adminPhone);
        type(login, R.id.psw_input_tv, PWD);
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        waitUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The administrator is made level 2 again through the fresh main screen the login started.
        console = console(next(login, MainActivity.class), 2);
        click(console, R.id.manage_rela3);
        TransactionManageActivity again = next(console, TransactionManageActivity.class);
        assertEquals("钱包提现功能开关(已停用)", text(again, R.id.wallet_wd_btn));
        click(again, R.id.wallet_wd_btn);
        waitUntil("the switch on", () -> "钱包提现功能开关(已启用)".equals(text(again, R.id.wallet_wd_btn)));
    }

    /**
     * The searches' empty fields and an unknown phone; an administrator of level 1 may only make 普通 administrators
     * and not change a peer's level, and one of level 0 sees neither the accounts, the administrators nor the money.
     */
    @Test
    public void searchesNeedTheirFieldsAndLevelsLimitTheConsole() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        InformationManageActivity console = console(main, 1);
        click(console, R.id.manage_rela5);
        AccountManageActivity accounts = next(console, AccountManageActivity.class);
        click(accounts, R.id.search_button);
        // Searching without a region is refused before any request.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        click(accounts, R.id.frined_title2);
        TextView search = accounts.findViewById(R.id.phone_edit);
        // An empty phone field is refused on the client; a number never registered reaches the
        // server and is reported as unknown.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        search.setText(newPhone());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the server's answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        click(console, R.id.manage_rela6);
        ManagerManageActivity managers = next(console, ManagerManageActivity.class);
        click(managers, R.id.manager_add);
        ManagerSetActivity set = next(managers, ManagerSetActivity.class);
        // At level 1 the 高级 option is hidden, so only 普通 administrators can be made.
        assertEquals(View.GONE, set.findViewById(R.id.levels2_view).getVisibility());   // no 高级 for a 高级 administrator
        click(set, R.id.tv_mnageset_btn2);
        // Confirming before a search is refused and the screen stays open.
        assertEquals("请先查找您要设为管理员的人员", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // nor change the level of a 高级 administrator (this one, for one)
        ListView rows = managers.findViewById(R.id.manager_xlist);
        // Finds a row listed as 高级管理员, such as the logged-in user's own row, whose level a level-1
        // administrator may not change.
        waitUntil("the administrators", () -> row(rows, R.id.manager_identity, "高级管理员") != null);
        row(rows, R.id.manager_identity, "高级管理员").findViewById(R.id.manager_card).performClick();
        EditManageractivity edit = next(managers, EditManageractivity.class);
        click(edit, R.id.levels1_view);
        click(edit, R.id.editmnage_btn);
        // The change is refused on the client and the edit screen stays open.
        assertEquals("您的级别无权限进行此操作", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Reopens the console at level 0 from the same main screen; clearing managerlevels in
        // console() makes the wait see 0, not the earlier 1.
        console = console(main, 0);   // 普通管理员
        assertEquals(View.GONE, console.findViewById(R.id.manage_rela5).getVisibility());
        assertEquals(View.GONE, console.findViewById(R.id.manage_rela6).getVisibility());
        assertEquals(View.GONE, console.findViewById(R.id.manage_rela3).getVisibility());
        // At level 0 only manage_rela2 of these rows stays visible.
        assertEquals(View.VISIBLE, console.findViewById(R.id.manage_rela2).getVisibility());
    }

    /** The administrator list's row (as the screen lays the list out) whose house number reads so, or null. */
    private static View row(ListView rows, String house) {
        // Matches on peo_item_num, which reads the region prefix and number, e.g. 京 followed by
        // the house number.
        return row(rows, R.id.peo_item_num, house);
    }

    /** The administrator list's first row whose view reads so, or null. */
    private static View row(ListView rows, int id, String text) {
        // Only a row whose view exists and is shown counts, so a hidden field with matching text
        // is not a match.
        return rowWhere(rows, row -> row.findViewById(id) != null && row.findViewById(id).isShown()
                && text.equals(((TextView) row.findViewById(id)).getText().toString()));
    }
}
