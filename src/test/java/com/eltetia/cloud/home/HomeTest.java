/*
 * Drives the home screen and its rooms through the real UI under Robolectric, with Server calls
 * reading what the server stored to confirm what the app sent. Several tests log out and register
 * a neighbour on the same phone to visit the first user's home by phone number, then log back in
 * to check counters, locks, lights, visiting rights, covers and doodles. Because logins switch the
 * stored user, each user's id is read from SharedPreferencesControl right after that user logs in.
 * The helpers at the end find the home tab and its room fragments by polling fragment managers,
 * walk 花园 → 串门 → 精准串门 to a house, and log in by phone.
 */
package com.eltetia.cloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.login.LoginActivity;
import com.eltetia.cloud.ui.activity.newmian.AttentionActivity;
import com.eltetia.cloud.ui.activity.newmian.MainBlogFragment;
import com.eltetia.cloud.ui.activity.newmian.MainNoticeFragment;
import com.eltetia.cloud.ui.activity.newmian.MainPageFootprintsActivity;
import com.eltetia.cloud.ui.activity.newmian.MyHomeChuanmenActivity;
import com.eltetia.cloud.ui.activity.newmian.NavigationModulesFragment;
import com.eltetia.cloud.ui.activity.newmian.NewMainFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomSaveFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomStoreFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomVideoFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomGardenFragment;
import com.eltetia.cloud.ui.activity.newmian.RoomLivingFragment;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.GraffitiListActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.HomeGraffitiActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;
import com.eltetia.cloud.ui.activity.setting.AccessCategoryActivity;
import com.eltetia.cloud.ui.activity.setting.AccessLockSettingActivity;
import com.eltetia.cloud.ui.activity.setting.AccessSettingActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My home (家门口), its rooms and counters; locks, lights and visiting rights; a room's cover. */
public class HomeTest extends HomeJobCase {

    /**
     * My home shows its house number and rooms; a neighbour who visits it and follows me raises 粉丝 by one and
     * 访问量 by each visit, finds 取消关注 on a second visit and under their own 我关注的, and shows among the living
     * room's visitors; my 粉丝 page's tab counts them. Their 取消关注 asks first, and 确定 ends the follow.
     */
    @Test
    public void myHomeCountsAVisitAndAFollow() {
        // Kept so the neighbour can search for this home by it and the owner can log back in with
        // it.
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        NewMainFragment home = home(main);
        TextView number = home.getView().findViewById(R.id.tv_house_num);
        waitUntil("the house number", () -> number.getText().length() > 0);
        // The house number must be 京 followed by exactly seven digits.
        assertTrue(number.getText().toString(), number.getText().toString().matches("京\\d{7}"));
        // Each room is fetched only to prove it exists with a view; room throws AssertionError
        // otherwise.
        for (Class<? extends Fragment> r : List.of(RoomVideoFragment.class, RoomLivingFragment.class, RoomStoreFragment.class,
                RoomSaveFragment.class, MainNoticeFragment.class, MainBlogFragment.class, NavigationModulesFragment.class)) {
            room(home, r);
        }
        RoomGardenFragment garden = room(home, RoomGardenFragment.class);
        // The counters are read as a baseline only once the 粉丝: prefix shows that the server's
        // values have arrived.
        waitUntil("the counters", () -> text(garden, R.id.fase_num).startsWith("粉丝:"));
        // count takes what follows the colon, so "粉丝:3" gives 3.
        int fans = count(text(garden, R.id.fase_num));
        int visits = count(text(garden, R.id.visit_num));

        // a neighbour finds my home by my phone, visits it and follows me
        String theirPhone = newPhone();
        MainActivity theirs = registerFrom(logout(), theirPhone);
        // The neighbour's id, read right after their registration, is later matched against the
        // visitors' ids.
        long neighbour = SharedPreferencesControl.getInstance().getUserId2();
        NewOtherHouseActivity house = visit(theirs, phone);
        // The text view carrying the label may not be clickable itself, so the loop climbs the
        // parents to the first view that has a click listener.
        View follow = HomeCase.withText(house.getWindow().getDecorView(), "加关注");
        while (!follow.hasOnClickListeners()) follow = (View) follow.getParent();
        follow.performClick();
        waitUntil("the follow", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // visiting again, the neighbour's house knows they follow me: 取消关注 in place of 加关注
        View modules = visit(theirs, phone).getWindow().getDecorView();
        // Waits for 举报 so the module buttons are built before checking that 加关注 is absent, which
        // would otherwise pass trivially.
        waitUntil("the modules", () -> HomeCase.withText(modules, "举报") != null);
        assertNull(HomeCase.withText(modules, "加关注"));
        assertNotNull(HomeCase.withText(modules, "取消关注"));
        // the neighbour's own 花园 → 粉丝 → 我关注的: one, my row with 取消关注
        click(room(home(theirs), RoomGardenFragment.class), R.id.fase_linear);
        AttentionActivity following = next(theirs, AttentionActivity.class);
        following.findViewById(R.id.rb_attention_ll).performClick();
        // Both the tab's count and a row with 取消关注 must be in before the row is read.
        waitUntil("the 我关注的 tab", () -> text(following, R.id.rb_attention).equals("我关注的(1)")
                && rowShowing(following.findViewById(R.id.xlv_attention), "取消关注") != null);
        TextView since = rowShowing(following.findViewById(R.id.xlv_attention), "取消关注").findViewById(R.id.tv_time);
        // The follow time shows as a date, yyyy-MM-dd, followed by more text.
        assertTrue(since.getText().toString(), since.isShown() && since.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));

        // back home: one fan and two visits more, and the neighbour among the visitors
        MainActivity back = logInByPhone(logout(), phone);
        NewMainFragment mine = home(back);
        RoomGardenFragment counted = room(mine, RoomGardenFragment.class);
        // One more fan from the follow, and two more visits from the two calls to visit.
        waitUntil("the new counters", () -> text(counted, R.id.fase_num).equals("粉丝:" + (fans + 1))
                && text(counted, R.id.visit_num).equals("访问量:" + (visits + 2)));
        // 花园 → 粉丝: the 粉丝 tab counts the neighbour among my fans
        click(counted, R.id.fase_linear);
        AttentionActivity attention = next(back, AttentionActivity.class);
        // The 粉丝 tab's label shows the fan total in brackets, for example 粉丝(1) after one new fan
        // from a base of zero.
        waitUntil("the 粉丝 tab's count", () -> text(attention, R.id.rb_fans).equals("粉丝(" + (fans + 1) + ")"));
        // 客厅 → 更多 → 足迹: 历史脚印, those who visited my home
        RoomLivingFragment living = room(mine, RoomLivingFragment.class);
        click(living, R.id.tv_more);
        // Cell 2 of the 更多 grid is 足迹.
        tap(rowAt(((GridView) living.getView().findViewById(R.id.grid_view)), 2));
        MainPageFootprintsActivity steps = next(back, MainPageFootprintsActivity.class);
        // The activity's private list is read once by reflection, and the condition then polls
        // that same list object as entries are added to it.
        List<?> visitors = (List<?>) HomeCase.field(steps, "allfootList");
        waitUntil("the neighbour among the visitors", () -> visitors.stream()
                .anyMatch(v -> ((MainPageFootprintsResponse.MainPageFootprintsResponseList) v).getMyId() == neighbour));

        // the neighbour's 我关注的 → 取消关注: the dialog asks about me by name; 确定 ends the follow
        MainActivity again = logInByPhone(logout(), theirPhone);
        click(room(home(again), RoomGardenFragment.class), R.id.fase_linear);
        AttentionActivity followed = next(again, AttentionActivity.class);
        followed.findViewById(R.id.rb_attention_ll).performClick();
        View list = followed.findViewById(R.id.xlv_attention);
        waitUntil("my row", () -> rowShowing(list, "取消关注") != null);
        View row = rowShowing(list, "取消关注");
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.findViewById(R.id.tv_remove_attention).performClick();
        // The 取消关注 click shows its dialog at once, so the latest dialog is the confirmation.
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView question = ask.findViewById(R.id.txt_autoupdate_text);
        assertTrue(question.isShown());
        assertEquals("确定取消对" + name + "的关注吗？", question.getText().toString());
        ask.findViewById(R.id.home_yes).performClick();
        waitUntil("the unfollow", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clicking the tab again reloads it after the unfollow.
        followed.findViewById(R.id.rb_attention_ll).performClick();
        waitUntil("我关注的 empty", () -> text(followed, R.id.rb_attention).equals("我关注的(0)"));
        assertNull(rowShowing(list, "取消关注"));
    }

    /**
     * A counter with no colon makes indexOf return -1, so the whole text is parsed and
     * NumberFormatException is thrown.
     */
    private static int count(String counter) {
        return Integer.parseInt(counter.substring(counter.indexOf(':') + 1));
    }

    @Test
    public void lockTheLivingRoomSwitchOffTheLightsAndSetVisitingRights() {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone, PWD);
        NewMainFragment home = home(main);
        // A non-empty house number means the home info has loaded, so the rooms reflect the user's
        // stored state.
        waitUntil("the home info", () -> ((TextView) home.getView().findViewById(R.id.tv_house_num)).getText().length() > 0);
        RoomLivingFragment living = room(home, RoomLivingFragment.class);

        // 客厅 → 更多 → 门锁: 锁门后，朋友将无法看到您房间所有东西
        click(living, R.id.tv_more);
        GridView options = living.getView().findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, options.getVisibility());
        // Cell 3 of the 更多 grid is 门锁.
        tap(rowAt(options, 3));
        Dialog lock = ShadowDialog.getLatestDialog();
        assertEquals("锁门后，朋友将无法看到您房间所有东西哦，是否继续？", ((TextView) lock.findViewById(R.id.tv_tip)).getText().toString());
        lock.findViewById(R.id.tv_ok).performClick();

        // the lamp: 关灯
        click(living, R.id.iv_lights);
        Dialog lamp = ShadowDialog.getLatestDialog();
        // deng2_ll chooses the off option and dengdialog_commit sends it.
        lamp.findViewById(R.id.deng2_ll).performClick();
        lamp.findViewById(R.id.dengdialog_commit).performClick();
        waitUntil("the requests", () -> true);

        // 设置 → 权限设置 → 串门权限设置: the second level, as the server keeps it
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_rela4);
        AccessCategoryActivity category = next(setting, AccessCategoryActivity.class);
        click(category, R.id.setting_rela1);
        AccessSettingActivity access = next(category, AccessSettingActivity.class);
        // The visible tick marks the stored level; img1 shows first, so the server starts at the
        // first level.
        waitUntil("the stored level (the first)", () -> access.findViewById(R.id.accessset_img1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, access.findViewById(R.id.accessset_img2).getVisibility());
        // After choosing the second row, only img2 should stay visible.
        click(access, R.id.accessset_rela2);
        waitUntil("the new level", () -> access.findViewById(R.id.accessset_img1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, access.findViewById(R.id.accessset_img2).getVisibility());
        assertEquals(View.GONE, access.findViewById(R.id.accessset_img3).getVisibility());

        // a neighbour visits: the living room is locked and its lamp is off
        NewOtherHouseActivity house = visit(registerFrom(logout(), newPhone()), phone);
        RoomLivingFragment theirs = waitForRoom(house, RoomLivingFragment.class);
        // Waits until the lamp shows the image that the owner's switched-off lamp should display
        // to a visitor.
        waitUntil("the owner's lamp", () -> imageOf(theirs.getView().findViewById(R.id.iv_lights)) == R.mipmap.y_img_1096);
        click(theirs, R.id.tv_more);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        // The tip is matched in full, exactly as the app sets it.
        assertEquals("该主人房间门已锁该主人房间门已锁", ((TextView) locked.findViewById(R.id.tv_tip)).getText().toString());
        // For a visitor to a locked room, the options grid stays hidden.
        assertEquals(View.GONE, theirs.getView().findViewById(R.id.grid_view).getVisibility());
    }

    /**
     * 设置 → 权限设置 → 房间锁权限设置: the living room's and the appliance room's locks, switched on one right after
     * the other, are both kept; at home the living room's 门锁 then offers to open it.
     */
    @Test
    public void twoRoomLocksSwitchedOneAfterTheOtherAreBothKept() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        // The user id is used for the direct server lookups below.
        long me = SharedPreferencesControl.getInstance().getUserId2();
        NewMainFragment home = home(main);
        waitUntil("the home info", () -> ((TextView) home.getView().findViewById(R.id.tv_house_num)).getText().length() > 0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_rela4);
        AccessCategoryActivity category = next(setting, AccessCategoryActivity.class);
        click(category, R.id.setting_rela2);
        AccessLockSettingActivity locks = next(category, AccessLockSettingActivity.class);
        // Waits until no requests are pending, so the switches start from the stored lock state.
        waitUntil("the stored locks", () -> !busy());
        // the second switch is tapped before the first one's change is answered
        locks.findViewById(R.id.switcher_01).performClick();
        // Clicked before the first switch's change is answered; the test checks that the server
        // keeps both.
        locks.findViewById(R.id.switcher_02).performClick();
        // "2" is the locked value (the room reads "1" once opened, as the later test shows); the
        // record is fetched afresh on each poll.
        waitUntil("both locks kept", () -> "2".equals(Server.field(Server.get("login-api/findUserJurisdiction/" + me), "livingRoom"))
                && "2".equals(Server.field(Server.get("login-api/findUserJurisdiction/" + me), "homeStore")));
        // Lets the replies land so the app's own lock state is updated before the grid is used.
        waitUntil("the answers", () -> !busy());

        RoomLivingFragment living = room(home, RoomLivingFragment.class);
        click(living, R.id.tv_more);
        // With the living room locked, 门锁 offers to open it instead of locking it.
        tap(rowAt(living.getView().findViewById(R.id.grid_view), 3));
        assertEquals("打开门后，朋友将就能看到您房间所有东西哦，是否继续？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void changeTheLivingRoomCover() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        long me = SharedPreferencesControl.getInstance().getUserId2();
        NewMainFragment home = home(main);
        waitUntil("the home info", () -> ((TextView) home.getView().findViewById(R.id.tv_house_num)).getText().length() > 0);
        // One picture is placed in the gallery, and its path is what the result must carry.
        String picture = Gallery.holds(1).get(0);

        // 客厅 → 更多 → 更换封面 → the gallery: pick the picture → 完成
        RoomLivingFragment living = room(home, RoomLivingFragment.class);
        click(living, R.id.tv_more);
        // Cell 4 of the 更多 grid is 更换封面.
        tap(rowAt(((GridView) living.getView().findViewById(R.id.grid_view)), 4));
        // Peeked before next takes it, so the same intent can be returned with the result further
        // down.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        ActivityJBAddImg gallery = next(main, ActivityJBAddImg.class);
        GridView pictures = gallery.findViewById(R.id.id_gridView);
        // With one picture stored, the adapter reports four cells, and the test selects the last
        // one.
        waitUntil("the gallery's pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 4);
        View cell = rowAt(pictures, 3);
        cell.findViewById(R.id.id_item_select).performClick();
        gallery.findViewById(R.id.ll_complete).performClick();
        Intent picked = shadowOf(gallery).getResultIntent();
        // The result's IMAGE_URL extra must list exactly the chosen path.
        assertEquals(List.of(picture), picked.getStringArrayListExtra("IMAGE_URL"));
        assertTrue(gallery.isFinishing());
        try {
            // 完成 sends the finish broadcast and then unregisters the gallery's own receiver; a device does not
            // deliver it to a receiver unregistered before delivery, Robolectric does (and the second doComplete
            // fails on unregisterReceiver(null)).
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalArgumentException robolectricOnly) {
            // Only this message is tolerated; any other IllegalArgumentException fails the
            // assertion.
            assertEquals("Receiver not registered: null", robolectricOnly.getMessage());
        }
        // The result is delivered to the main activity by hand, so that its handler uploads the
        // picture.
        shadowOf(main).receiveResult(asked, shadowOf(gallery).getResultCode(), picked);

        // uploaded, then the living room's cover is the uploaded file
        waitUntil("the new cover", () -> Server.get("login-api/findUserHeadNote/" + me).contains("image/ehome"));
        String cover = Server.field(Server.get("login-api/findUserHeadNote/" + me), "livingRoomCover");
        assertTrue(cover, cover.startsWith("image/ehome"));
        // The garden's cover must keep its image/cover/ path; only the living room's cover
        // changes.
        assertTrue(Server.field(Server.get("login-api/findUserHeadNote/" + me), "gardenCover").startsWith("image/cover/"));
        // The stored file must have content, not just a path.
        assertTrue(Server.bytes(cover).length > 0);
    }

    /** The lock dialog's 取消 changes nothing, a locked room offers 开门, and 完成 with no picture chosen is refused. */
    @Test
    public void lockDialogAndCoverPickerRules() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        long me = SharedPreferencesControl.getInstance().getUserId2();
        NewMainFragment home = home(main);
        waitUntil("the home info", () -> ((TextView) home.getView().findViewById(R.id.tv_house_num)).getText().length() > 0);
        RoomLivingFragment living = room(home, RoomLivingFragment.class);
        click(living, R.id.tv_more);
        GridView options = living.getView().findViewById(R.id.grid_view);

        tap(rowAt(options, 3));
        // tv_cancle is the dialog's 取消.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // After 取消, the stored living-room value is still 0.
        assertEquals(0, SharedPreferencesControl.getInstance().getLivingRoom(main));

        tap(rowAt(options, 3));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // "2" means locked.
        waitUntil("the lock kept", () -> "2".equals(Server.field(Server.get("login-api/findUserJurisdiction/" + me), "livingRoom")));
        tap(rowAt(options, 3));
        Dialog open = ShadowDialog.getLatestDialog();
        assertEquals("打开门后，朋友将就能看到您房间所有东西哦，是否继续？", ((TextView) open.findViewById(R.id.tv_tip)).getText().toString());
        open.findViewById(R.id.tv_ok).performClick();
        // "1" means open again.
        waitUntil("the room opened", () -> "1".equals(Server.field(Server.get("login-api/findUserJurisdiction/" + me), "livingRoom")));

        // One picture, so the gallery opens with cells even though none will be chosen.
        Gallery.holds(1);
        tap(rowAt(options, 4));
        ActivityJBAddImg gallery = next(main, ActivityJBAddImg.class);
        GridView pictures = gallery.findViewById(R.id.id_gridView);
        waitUntil("the gallery's pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 4);
        click(gallery, R.id.ll_complete);
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());
        // Refused, so the picker stays open.
        assertTrue(!gallery.isFinishing());
    }

    /**
     * 涂鸦: a neighbour on my home's picture page picks a doodle (none picked is refused) and it is kept; on a
     * second visit my picture is already doodled on. My own picture's menu lists the doodle under its history.
     */
    @Test
    public void aNeighbourDoodlesOnMyPictureOnceAndIFindItInItsHistory() {
        String phone = newPhone();
        registerAndLogin(phone, PWD);
        MainActivity theirs = registerFrom(logout(), newPhone());
        // Names the neighbour, so their doodle row can later be found by 小涂.
        com.eltetia.cloud.chat.ChatCase.setMyName("小涂");
        NewOtherHouseActivity house = visit(theirs, phone);
        // garden waits for the owner's info, without which the picture does not open the page.
        click(garden(house), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(house, MyHomeMainPageEditActivity.class);
        click(page, R.id.iv_camera);
        HomeGraffitiActivity doodle = next(page, HomeGraffitiActivity.class);
        // Pressed before any icon is picked, so the app refuses it with a toast.
        click(doodle, R.id.graffiti_btn);
        assertEquals("选择涂鸦图标", ShadowToast.getTextOfLatestToast());
        ViewPager icons = doodle.findViewById(R.id.view_pager);
        waitUntil("the icons", () -> icons.getChildCount() > 0);
        // Uses the first icon cell on the first page; its label, read next, is what the history
        // row must show.
        View icon = ((android.widget.GridView) icons.getChildAt(0)).getChildAt(0).findViewById(R.id.graffiti_item_im);
        String picked = ((TextView) ((android.widget.GridView) icons.getChildAt(0)).getChildAt(0).findViewById(R.id.graffiti_item_tv)).getText().toString();
        View head = doodle.findViewById(R.id.head_icon_image), mark = doodle.findViewById(R.id.graffiti_image);
        android.widget.RelativeLayout.LayoutParams at = (android.widget.RelativeLayout.LayoutParams) mark.getLayoutParams();
        // the icon lands at a random spot; the host's canvas can't draw one past the picture's edge, so pick it again till it lies inside
        for (int i = 0; i < 200 && (i == 0 || at.leftMargin + 140 + mark.getWidth() > head.getWidth() || at.topMargin + 80 + mark.getHeight() > head.getHeight()); i++) {
            icon.performClick();
        }
        // A second press, with an icon now placed, saves the doodle, and the activity finishes
        // once it is kept.
        click(doodle, R.id.graffiti_btn);
        waitUntil("the doodle kept", doodle::isFinishing);

        NewOtherHouseActivity again = visit(theirs, phone);
        click(garden(again), R.id.iv_cover);
        MyHomeMainPageEditActivity twice = next(again, MyHomeMainPageEditActivity.class);
        click(twice, R.id.iv_camera);
        // A second doodle on the same picture is refused with a toast ending 已被涂鸦过.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("已被涂鸦过"));

        MainActivity back = logInByPhone(logout(), phone);
        click(room(home(back), RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity mine = next(back, MyHomeMainPageEditActivity.class);
        // The label reads 头像 once the owner's page has loaded.
        waitUntil("my page", () -> text(mine, R.id.house_num_tv).equals("头像"));
        click(mine, R.id.iv_change_icon);
        // iv_change_icon opens a popup window, and its tv_add_paint entry leads to the doodle
        // history.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_paint).performClick();
        GraffitiListActivity history = next(mine, GraffitiListActivity.class);
        waitUntil("the neighbour's doodle", () -> rowShowing(history.findViewById(R.id.graffiti_lv), "小涂") != null);
        // the row names the doodle as the picker did
        assertNotNull(shownText(rowShowing(history.findViewById(R.id.graffiti_lv), "小涂"), picked::equals));
    }

    // ------------------------------------------------------------------ helpers

    static NewMainFragment home(MainActivity main) {
        // A one-element array lets the lambda hand out the fragment it finds.
        NewMainFragment[] f = new NewMainFragment[1];
        waitUntil("the home tab", () -> {
            for (Fragment x : main.getSupportFragmentManager().getFragments()) {
                // Each poll scans every fragment and keeps the last NewMainFragment found; a
                // fragment counts only once it has a view, since callers look views up at once.
                if (x instanceof NewMainFragment && x.getView() != null) f[0] = (NewMainFragment) x;
            }
            return f[0] != null;
        });
        return f[0];
    }

    /**
     * Checks the parent's child fragments once, without waiting, and throws AssertionError when no
     * matching fragment with a view is there.
     */
    static <T extends Fragment> T room(Fragment parent, Class<T> type) {
        for (Fragment c : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c) && c.getView() != null) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A visited house's garden once its owner's info is in (换一家 shows with it): only then does her picture open her page. */
    public static RoomGardenFragment garden(FragmentActivity house) {
        // Waits for the room and then for 换一家 to become visible, the sign that the owner's info
        // has arrived.
        RoomGardenFragment g = waitForRoom(house, RoomGardenFragment.class);
        waitUntil("the owner's info", () -> g.getView().findViewById(R.id.oneselftv_suichuan).getVisibility() == View.VISIBLE);
        return g;
    }

    /**
     * Polls the activity's own fragment manager, whereas room looks at one fragment's children
     * without waiting.
     */
    static <T extends Fragment> T waitForRoom(FragmentActivity a, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil("the " + type.getSimpleName(), () -> {
            for (Fragment c : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(c) && c.getView() != null) found[0] = c;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** 花园 → 串门 → 精准串门 → 手机号: the house of the neighbour with this phone, as the search result opens it. */
    public static NewOtherHouseActivity visit(MainActivity main, String phone) {
        click(room(home(main), RoomGardenFragment.class), R.id.tv_around);
        MyHomeChuanmenActivity chuanmen = next(main, MyHomeChuanmenActivity.class);
        click(chuanmen, R.id.chuanmen_exact_search_layout);
        Chuanmen_Accurate_Activity search = next(chuanmen, Chuanmen_Accurate_Activity.class);
        click(search, R.id.frined_title2);
        EditText number = search.findViewById(R.id.phone_edit);
        // Sets the number and fires the IME search action, which starts the search.
        number.setText(phone);
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View card = search.findViewById(R.id.reslut_rela);
        // The result card becomes visible only once a neighbour with that phone has been found.
        waitUntil("the found neighbour", () -> card.getVisibility() == View.VISIBLE);
        click(search, R.id.reslut_rela);
        NewOtherHouseActivity house = next(search, NewOtherHouseActivity.class);
        // The house is returned only after its private mUserInfo field, read by reflection, is
        // set, so its rooms can use the owner's data.
        waitUntil("the neighbour's house", () -> HomeCase.field(house, "mUserInfo") != null);
        return house;
    }

    /** The login screen's 手机 tab, this phone and the password, 登入: the main screen. */
    static MainActivity logInByPhone(LoginActivity login, String phone) {
        click(login, R.id.login_by_phone);
        type(login, R.id.phone_input_tv, phone);
        type(login, R.id.psw_input_tv, PWD);
        // Ticks the agreement box before 登入.
        click(login, R.id.agreenIv);
        click(login, R.id.log_btn);
        // Login is done once the login screen has started another activity, which next then takes
        // as the main screen.
        waitUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // An always-true wait follows each click, as elsewhere in these tests.
        waitUntil("the click", () -> true);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static int imageOf(ImageView v) {
        // Returns 0 when the view has no drawable; otherwise returns the resource id that
        // Robolectric's shadow records for the drawable.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
