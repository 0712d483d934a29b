/*
 * Robolectric tests of the administrator console, covering news publishing, the supermarket
 * maintenance switch, forced app updates, the store figures and the editing of platform goods, all
 * against a server shared by the whole run. Each path starts from manage, which makes the
 * logged-in user an administrator and opens 管理; console, editGoods, stores and publishForm walk
 * further from there. Tests that change a server-wide setting set it back in a finally block. The
 * store test compares its figures with those read before its own changes, so that other tests'
 * data on the shared server does not matter.
 */
package com.eltetia.cloud.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.WelcomeActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate.MainStoreStateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate.StateStoreListActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate.StoreStateSearchActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate.ToTimeStoreStateActivity;
import com.eltetia.cloud.ui.activity.news.NewsMainActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.information.BuildingStoreManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.AddGoodsManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.MainFSGoodsListActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainStoreGoodsActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.activity.setting.information.Fs_statusSetActivity;
import com.eltetia.cloud.ui.activity.setting.information.FunctionManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.InformationManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.NewsMainManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.OnlineManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.OthersManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.PublishNewsManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.UpdateVersionActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The admin console's 功能 (FunctionManageActivity) → 资讯管理 → 发布: the news an administrator publishes is
 * read by every user under 资讯; the publish form names what is missing.
 */
public class FunctionManageTest extends AppTestCase {

    @Test
    public void anAdministratorPublishesNewsThatUsersRead() {
        PublishNewsManageActivity publish = publishForm();
        type(publish, R.id.et_news_titile, "小区图书角开放");
        type(publish, R.id.et_news_content, "三号楼一层的图书角今天开放，欢迎借阅。");
        // Choosing a news type is required; without it 发布 is refused with 请选择新闻类型.
        click(publish, R.id.newstype3_linear); // 今日新闻
        click(publish, R.id.btn_publish);
        waitUntil("the news kept", publish::isFinishing);

        // A second, ordinary account reads the news, so the news is shown to others and not only
        // to its publisher.
        MainActivity reader = registerAnother(newPhone(), "abc12345");
        // The home grid is filled asynchronously, so the 资讯 entry is awaited before clickText.
        waitUntil("the home grid", () -> find(reader.getWindow().getDecorView(), "资讯") != null);
        clickText(reader, "资讯");
        NewsMainActivity news = next(reader, NewsMainActivity.class);
        ((ViewPager) news.findViewById(R.id.vp_content)).setCurrentItem(2);
        // The pager was moved to index 2, its third page, before this wait. find matches only
        // shown views, so the title must appear on that visible page.
        waitUntil("the news list", () -> find(news.getWindow().getDecorView(), "小区图书角开放") != null);
    }

    @Test
    public void theNewsFormNamesWhatIsMissing() {
        PublishNewsManageActivity publish = publishForm();
        click(publish, R.id.btn_publish);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // Over the 30-character limit, so the form refuses it.
        type(publish, R.id.et_news_titile, "这是一个超过三十个字的标题，这是一个超过三十个字的标题，太长了");
        click(publish, R.id.btn_publish);
        assertEquals("标题最多30字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_news_titile, "停水通知");
        click(publish, R.id.btn_publish);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_news_content, "明天上午九点到十二点停水。");
        click(publish, R.id.btn_publish);
        // The four checks come in the order title, length, content, type, each met before the next
        // is reached.
        assertEquals("请选择新闻类型", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /**
     * 管理 → 其他 → 隐形超市状态设置: the administrator puts the supermarket under maintenance (the third choice, status
     * 2); another user's 户外 → 平价超市 then holds with the maintenance notice instead of opening the shop. The switch
     * is set back at the end (0, as before), the server being shared by the run's tests.
     */
    @Test
    public void anAdministratorsSwitchHoldsAFeatureForOtherUsers() {
        MainActivity admin = registerAndLogin(newPhone(), "abc12345");
        // The try/finally sets the switch back even if an assertion fails, since other tests share
        // the server.
        try {
            InformationManageActivity manage = manage(admin);
            click(manage, R.id.manage_rela7);
            OthersManageActivity others = next(manage, OthersManageActivity.class);
            click(others, R.id.fsstatus_text);
            Fs_statusSetActivity status = next(others, Fs_statusSetActivity.class);
            // The third choice is status 2, the maintenance state.
            click(status, R.id.fsstatusset_rela3);
            click(status, R.id.setfinish_btn);
            waitUntil("the switch kept", status::isFinishing);

            MainActivity user = registerAnother(newPhone(), "abc12345");
            // After registerAnother, getUserId2 gives the new user's id. The home info is awaited
            // until it belongs to that user, so the outdoor tab acts for them and not for the
            // administrator.
            long me = SharedPreferencesControl.getInstance().getUserId2();
            waitUntil("the user's home info", () -> SharedPreferencesControl.getInstance().getmainhomeBean() != null
                    && SharedPreferencesControl.getInstance().getmainhomeBean().getUserId() == me);
            // Granting the permissions PermissionUtils.localPermission lists keeps the outdoor tab
            // from stopping at a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
            click(user, R.id.tv_tab_outdoor);
            // While waiting, any dialog that has a home_yes button is confirmed, so that it cannot
            // block the tab's popup.
            waitUntil("the outdoor tab", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && d.findViewById(R.id.home_yes) != null) {
                    d.findViewById(R.id.home_yes).performClick();
                }
                return user.findViewById(R.id.popup_homestep3) != null;
            });
            click(user, R.id.popup_homestep3);
            assertEquals("该功能正在维护中，请稍后重新登录后再试！", ShadowToast.getTextOfLatestToast());
            // Null shows the shop screen was never started; only the toast answered.
            assertNull(shadowOf(user).getNextStartedActivity());
        } finally {
            // This request sets the switch back to 0, its value before the test.
            send("GET", "login-api/adminiSetUp/3/0", null);
        }
    }

    /**
     * 管理 → 版本上线管理 → 更新版本号: the form names what is missing; a newer Android version with a forced update holds
     * the app at its start (only 立即更新 or 退出, which ends the app). The version is set back at the end.
     */
    @Test
    public void aForcedUpdateHoldsTheAppAtItsStart() throws Exception {
        MainActivity admin = registerAndLogin(newPhone(), "abc12345");
        InformationManageActivity manage = manage(admin);
        click(manage, R.id.manage_rela1);
        OnlineManageActivity online = next(manage, OnlineManageActivity.class);
        click(online, R.id.manage_rela3);
        UpdateVersionActivity update = next(online, UpdateVersionActivity.class);
        EditText version = update.findViewById(R.id.service_edit);
        // The field is filled from the server's current version. It is kept in before so that the
        // finally block can restore it.
        waitUntil("the server's version", () -> version.length() > 0);
        String before = version.getText().toString();
        try {
            type(update, R.id.service_edit, "");
            click(update, R.id.update_btn);
            assertEquals("请输入版本号", ShadowToast.getTextOfLatestToast());
            // The installed versionCode plus one makes the server's version newer than the app.
            int installed = update.getPackageManager().getPackageInfo(update.getPackageName(), 0).versionCode;
            type(update, R.id.service_edit, String.valueOf(installed + 1));
            click(update, R.id.update_btn);
            assertEquals("请选择平台", ShadowToast.getTextOfLatestToast());
            click(update, R.id.selectpingtai_view2); // Android
            click(update, R.id.update_btn);
            assertEquals("请选择更新类型", ShadowToast.getTextOfLatestToast());
            // The forced update type; the later dialog offers no 跳过.
            click(update, R.id.updatetype_view1); // forced
            click(update, R.id.update_btn);
            waitUntil("the version kept", update::isFinishing);

            // setup() runs the start screen through create, start and resume, and there it asks
            // the server for the version.
            WelcomeActivity start = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog gate = ShadowDialog.getLatestDialog();
            assertEquals("立即更新", ((TextView) gate.findViewById(R.id.dialog_commit)).getText().toString());
            assertEquals("退出", ((TextView) gate.findViewById(R.id.dialog_cancel)).getText().toString()); // no 跳过
            // Five seconds of main-looper time pass. If a countdown moved past the dialog, an
            // activity would have started and the assertion below would fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // no countdown runs on
            assertNull(shadowOf(start).getNextStartedActivity());
        } finally {
            // Restores the previous version with updateType 0 and clientType 1.
            send("PUT", "login-api/setVersion/", "{\"clientType\":1,\"updateType\":0,\"version\":" + before + "}");
        }
    }

    /**
     * 功能 → 楼盘管理 → 店铺状态: the supermarkets keepers opened (addShopFloor in a compound) counted (店铺总数, 营业店铺, 今日新增,
     * 今日开店), per city under 营业中 (a city's row lists its province's open shops), per day under 按时间查看, and found
     * by name: two shops in 西藏 林芝, one added today, one added long ago and opened today by its keeper's 营业.
     */
    @Test
    public void theStoreFiguresCountTheSupermarkets() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // name is unique per run, so rows and search results match only these two shops.
        String me = SharedPreferencesControl.getInstance().getUserId(), name = "林芝超市" + newPhone();
        FunctionManageActivity functions = console(main);
        click(functions, R.id.manage_rela4); // 楼盘管理
        Activity building = next(functions, BuildingStoreManageActivity.class);
        // The figures are read before the shops are added; the assertions compare differences,
        // since the shared server holds other shops.
        int[] was = figures(stores(building));
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            // Two shops, named with 甲 and 乙, are added in the same compound with shopState 2. Each
            // id is read from the response's data.id.
            ids[i] = com.google.gson.JsonParser.parseString(send("POST", "homeShop-shopCenter-api/addShopFloor", "{\"userId\":" + me
                    + ",\"shopName\":\"" + name + "甲乙".charAt(i) + "\",\"villageOnly\":\"uid-" + name + i
                    + "\",\"villageName\":\"林芝小区\",\"province\":26,\"city\":3,\"district\":0,\"shopState\":2}"))
                    .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        }
        // The first shop's addTime is backdated straight in the server's records, so it no longer
        // counts as added today.
        appserver.Records.change(server, "ShopFloor", Long.parseLong(ids[0]), "{\"addTime\":\"2020-05-01 09:00:00\"}"); // added long ago
        // Status 1 opens the first shop today.
        send("PUT", "homeShop-shopCenter-api/updShopFloorStatus", "{\"id\":" + ids[0] + ",\"userId\":" + me + ",\"shopState\":1}"); // 营业 today
        MainStoreStateActivity state = stores(building);
        // Worked example: from {10, 4, 1, 0}, the figures become {12, 5, 2, 1}. Both shops add to
        // the total; only 甲 is open and opened today, and only 乙 was added today.
        assertArrayEquals(new int[]{was[0] + 2, was[1] + 1, was[2] + 1, was[3] + 1}, figures(state));

        // The 未营业 grid is awaited first, so the 营业中 click does not race the first load.
        waitUntil("the cities of 未营业", () -> ((android.widget.GridView) state.findViewById(R.id.s_city_grid)).getAdapter() != null);
        click(state, R.id.state_rela2); // 营业中
        // busy() is awaited to go false, so the grid read next is the 营业中 answer.
        waitUntil("its answer", () -> !busy());
        View[] row = {null};
        waitUntil("林芝's open shops", () -> (row[0] = rowShowing(state.findViewById(R.id.s_city_grid), "林芝")) != null);
        // (1): only 甲 is open in 林芝.
        assertEquals("(1)", ((TextView) row[0].findViewById(R.id.item_numtext)).getText().toString());
        tap(row[0]);
        StateStoreListActivity open = next(state, StateStoreListActivity.class);
        waitUntil("the open shop", () -> rowShowing(open.findViewById(R.id.xlist_statetostore), name + "甲") != null);
        // 乙, never opened, must not be listed.
        assertNull(rowShowing(open.findViewById(R.id.xlist_statetostore), name + "乙"));
        click(state, R.id.timetotype_rela); // 按时间查看
        ToTimeStoreStateActivity days = next(state, ToTimeStoreStateActivity.class);
        // 林芝 is listed by the day of its open shop's addTime, and 甲's addTime was backdated.
        waitUntil("林芝 on the day its open shop was added", () -> (row[0] = rowShowing(days.findViewById(R.id.totime_list), "林芝")) != null);
        assertEquals("1家", ((TextView) row[0].findViewById(R.id.store_num_tv)).getText().toString());
        click(state, R.id.hometitle_menu3); // 搜索
        StoreStateSearchActivity search = next(state, StoreStateSearchActivity.class);
        // The field takes focus before typing, and the search keyboard action then runs the
        // search, as a user's keyboard would.
        search.findViewById(R.id.search_et).requestFocus();
        type(search, R.id.search_et, name);
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search finds shops by name whatever their state, so both 甲 and 乙 must appear.
        waitUntil("both found", () -> rowShowing(search.findViewById(R.id.xlist_storestatesearch), name + "乙") != null
                && rowShowing(search.findViewById(R.id.xlist_storestatesearch), name + "甲") != null);
    }

    /**
     * 功能 → 楼盘管理 → 商品 → 出售中 → 编辑: a platform goods that already has a video gets a newly recorded one, and
     * 立即修改 uploads it and keeps it with its first frame as the goods' video.
     */
    @Test
    public void aNewlyRecordedVideoReplacesTheGoodsVideo() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // The last digits of a new phone number make the title unique.
        String title = "护眼台灯" + newPhone().substring(7);
        // The goods starts with a video and cover, so the assertions can tell that the new ones
        // replaced them.
        String id = com.google.gson.JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFloorGoods/", "{\"goodsTitle\":\"" + title
                + "\",\"imgUrl\":\"image/floorShop/lamp.jpg\",\"goodsCoverUrl\":\"image/floorShop/lamp.jpg\",\"usedSort\":\"台灯\","
                + "\"videoUrl\":\"video/floorShop/lamp.mp4\",\"videoCoverUrl\":\"image/floorShop/lamp-frame.jpg\",\"price\":30,"
                + "\"stock\":5,\"sellType\":0,\"poo_province\":-1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        AddGoodsManageActivity edit = editGoods(main, title);

        // 视频 → the recorder's result as it broadcasts it (the camera is the device's): the clip and its first frame
        click(edit, R.id.video_ll);
        RecordActivity recorder = next(edit, RecordActivity.class);
        // The clip file exists on disk, so the upload has a file to read.
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The recorder reports through a broadcast carrying the clip path under KEY_URL and the
        // frame image under KEY_IMG_URL; realPhoto supplies the frame file.
        recorder.sendBroadcast(new android.content.Intent("com.fast.licheng.cloud.video_upload_result")
                .putExtra("KEY_URL", clip.getPath()).putExtra("KEY_IMG_URL", realPhoto("frame")));
        // Finishing the recorder and idling the main looper delivers the broadcast and brings the
        // edit form back before 立即修改 is pressed.
        recorder.finish();
        shadowOf(Looper.getMainLooper()).idle();
        click(edit, R.id.btn_addgoodsmanage);
        waitUntil("the change kept", edit::isFinishing);
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "homeShop-goodsCenter-api/getFloorGoods/" + id, null))
                .getAsJsonObject().getAsJsonObject("data");
        // The kept video must be a new upload under video/floorShop, not the original path.
        assertTrue(kept.toString(), kept.get("videoUrl").getAsString().startsWith("video/floorShop") && !kept.get("videoUrl").getAsString().equals("video/floorShop/lamp.mp4"));
        // The cover must also have changed from the original frame.
        assertFalse(kept.toString(), kept.get("videoCoverUrl").getAsString().equals("image/floorShop/lamp-frame.jpg"));
    }

    /** A platform goods whose description holds no pictures: 编辑, a new 库存 and 立即修改 keep the change. */
    @Test
    public void aGoodsWhoseDescriptionHasNoPicturesIsSavedAfterAnEdit() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        String title = "竹编果篮" + newPhone().substring(7);
        // A description of text only is created, and its id becomes the goods' detailsId.
        String describe = com.google.gson.JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFGDescribe/", "{\"content\":\"手工竹编\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        String id = com.google.gson.JsonParser.parseString(send("POST", "homeShop-goodsCenter-api/addFloorGoods/", "{\"goodsTitle\":\"" + title
                + "\",\"imgUrl\":\"image/floorShop/basket.jpg\",\"usedSort\":\"果篮\",\"detailsId\":" + describe
                + ",\"price\":18,\"stock\":5,\"sellType\":0,\"poo_province\":-1}")).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        AddGoodsManageActivity edit = editGoods(main, title);
        // The stock changes from 5 to 8, and the server must then report 8.
        type(edit, R.id.add_goods_stock, "8");
        click(edit, R.id.btn_addgoodsmanage);
        waitUntil("the change kept", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, com.google.gson.JsonParser.parseString(send("GET", "homeShop-goodsCenter-api/getFloorGoods/" + id, null))
                .getAsJsonObject().getAsJsonObject("data").get("stock").getAsInt());
    }

    /** 功能 → 楼盘管理 → 商品 → 出售中 → the goods' 编辑, once its form is filled in. */
    private static AddGoodsManageActivity editGoods(MainActivity main, String title) {
        FunctionManageActivity functions = console(main);
        click(functions, R.id.manage_rela4); // 楼盘管理
        BuildingStoreManageActivity building = next(functions, BuildingStoreManageActivity.class);
        click(building, R.id.goodsmanage_rela);
        MainStoreGoodsActivity goodsRoom = next(building, MainStoreGoodsActivity.class);
        click(goodsRoom, R.id.ll_goodsmarket);
        MainFSGoodsListActivity selling = next(goodsRoom, MainFSGoodsListActivity.class);
        waitUntil("the goods on sale", () -> rowShowing(selling.findViewById(R.id.intelligencelist), title) != null);
        // rowShowing is called again to get the row, and its first button opens 编辑.
        rowShowing(selling.findViewById(R.id.intelligencelist), title).findViewById(R.id.goodslist_btn1).performClick();
        AddGoodsManageActivity edit = next(selling, AddGoodsManageActivity.class);
        // The form is awaited until it shows the goods' name and no request is in flight, so the
        // values it loads cannot overwrite the edits made next.
        waitUntil("the goods' form", () -> title.contentEquals(((TextView) edit.findViewById(R.id.add_goodsname)).getText()) && !busy());
        return edit;
    }

    /** 楼盘管理 → 店铺状态. */
    private static MainStoreStateActivity stores(Activity building) {
        click(building, R.id.storestate_rela);
        return next(building, MainStoreStateActivity.class);
    }

    /** 店铺状态's figures once read: 店铺总数, 营业店铺, 今日新增, 今日开店. */
    private static int[] figures(MainStoreStateActivity state) {
        int[] ids = {R.id.allstore_num, R.id.openstore_num, R.id.storetodaynew_num, R.id.storetodayopen_num};
        // Only the fourth figure is awaited; the other three are read at the same moment.
        waitUntil("the figures", () -> ((TextView) state.findViewById(ids[3])).length() > 0);
        int[] n = new int[4];
        // The 家 suffix is dropped, e.g. "12家" gives 12; any other text makes parseInt throw.
        for (int i = 0; i < 4; i++) n[i] = Integer.parseInt(((TextView) state.findViewById(ids[i])).getText().toString().replace("家", ""));
        return n;
    }

    /** A user the platform makes an administrator: 更多 → 设置 → 管理 → 功能 → 资讯管理 → 发布. */
    private static PublishNewsManageActivity publishForm() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        FunctionManageActivity functions = console(main);
        click(functions, R.id.manage_rela3);
        NewsMainManageActivity news = next(functions, NewsMainManageActivity.class);
        // hometitle_qita opens the publish form.
        click(news, R.id.hometitle_qita);
        return next(news, PublishNewsManageActivity.class);
    }

    /**
     * The platform makes the logged-in user an administrator (as SettingsTest does), who then opens 更多 → 设置 →
     * 管理 → 功能.
     */
    static FunctionManageActivity console(MainActivity main) {
        InformationManageActivity manage = manage(main);
        click(manage, R.id.manage_rela4);
        return next(manage, FunctionManageActivity.class);
    }

    /** The platform makes the logged-in user an administrator, who opens 更多 → 设置 → 管理. */
    static InformationManageActivity manage(MainActivity main) {
        // The administrator level is set on the server first, and the settings screen then reads
        // it. setting_rela10 is clicked only after ChatglobalDef.managerlevels shows 2.
        makeAdministrator();
        click(main, R.id.tv_tab_more);
        main.findViewById(R.id.tv_apply_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitUntil("the administrator check", () -> ChatglobalDef.managerlevels == 2);
        click(settings, R.id.setting_rela10);
        return next(settings, InformationManageActivity.class);
    }

    static void makeAdministrator() {
        // Level 2 is the level the waits in manage and in CertificationTest check for.
        makeAdministrator(2);
    }

    private static TextView find(View root, String text) {
        // A depth-first search in child order. It returns the first shown TextView whose text
        // equals the given string exactly, or null when none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view that holds it. */
    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, v);
        // Climbs from the text to the first ancestor with a click listener. If none has one, the
        // search stops at the root, and that view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper lets the click's work run, so the activity it starts is queued
        // before next() is called.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
