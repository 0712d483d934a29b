/*
 * Exercises the neighbourhood committee screens reached from the main screen's outdoor tab. The
 * flows covered are creating and joining a committee, suggestions and replies, notices and their
 * readers, managers, identity tags, housing, pass cards, certificates and trip reports. Static
 * helpers drive shared steps: communityHome opens a committee home, and createCommittee fills
 * CreatJuweihuiActivity and returns the new home. pickPicture and pickRegion answer the picture
 * picker and the region popup, while pickMember, addRoute and describeHouse build each child
 * screen from its started intent and feed its result back by hand. Data that other users' apps
 * would send is posted straight to the test server with send, and ChatglobalDef.communityid is
 * read right after createCommittee as the id of the committee just made.
 */
package com.eltetia.cloud.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.community.AddComIdentityActivity;
import com.eltetia.cloud.ui.activity.community.AddComIdentityTagActivity;
import com.eltetia.cloud.ui.activity.community.ComIdentityListActivity;
import com.eltetia.cloud.ui.activity.community.ComIdentityTagListActivity;
import com.eltetia.cloud.ui.activity.community.ApplyPassCardActivity;
import com.eltetia.cloud.ui.activity.community.AuditingCercificationActivity;
import com.eltetia.cloud.ui.activity.community.ComAnnounceListActivity;
import com.eltetia.cloud.ui.activity.community.ComNoticeAnnounceDetailActivity;
import com.eltetia.cloud.ui.activity.community.ComNoticeAnnouncePublishActivity;
import com.eltetia.cloud.ui.activity.community.ComReadAnnounceListActivity;
import com.eltetia.cloud.ui.activity.community.CommunityNoticeListActivity;
import com.eltetia.cloud.ui.activity.community.HomeSelectorActivity;
import com.eltetia.cloud.ui.activity.community.ResidentAddActivity;
import com.eltetia.cloud.ui.activity.community.ResidentAddUserActivity;
import com.eltetia.cloud.ui.activity.community.ResidentCircuitActivity;
import com.eltetia.cloud.ui.activity.community.ResidentUserListActivity;
import com.eltetia.cloud.ui.activity.community.ResidentHomeListActivity;
import com.eltetia.cloud.ui.activity.community.ResidentReportActivity;
import com.eltetia.cloud.ui.activity.community.ResidentManageActivity;
import com.eltetia.cloud.ui.activity.community.CreatJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.EditCommunityNoticeActivity;
import com.eltetia.cloud.ui.activity.community.JuweihuiManageActivity;
import com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.JuweihuiDetailActivity;
import com.eltetia.cloud.ui.activity.community.MC_MessageDetailActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The neighbourhood committee (居委会) of the outdoor tab's 社区/村. */
public class CommunityJobTest extends AppTestCase {

    @Before
    public void device() {
        Screens.appTask();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * screen has no view with that id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picture on the phone, as the picture picker hands it back. */
    static String picture() {
        try {
            // Each call writes a new temp file, so two calls give two distinct paths; the
            // certificate test relies on this to delete one page and keep the other.
            File f = File.createTempFile("pic", ".jpg");
            // A small 40 by 30 bitmap filled with one colour is enough for the screens to treat
            // the file as a real JPEG.
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            return f.getAbsolutePath();
        } catch (IOException e) {
            // An IOException here fails the calling test rather than being declared by every
            // caller.
            throw new AssertionError(e);
        }
    }

    /** The picker that screen opened answers RESULT_OK with image_url, as ChooseGiftCoverActivity does. */
    static void pickPicture(Activity screen, int button) {
        // Each call makes a fresh picture file.
        pickPicture(screen, button, picture());
    }

    static void pickPicture(Activity screen, int button, String picture) {
        click(screen, button);
        // getNextStartedActivity removes the picker's intent from the queue, so a later next() on
        // this screen does not pick it up.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // The answer carries the path under image_url with RESULT_OK, and it is delivered as if to
        // the request that the click started.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("image_url", picture));
    }

    /** The region popup's wheels turned to province, city, district and confirmed. */
    static void pickRegion(Activity screen, int button, int province, int city, int district) {
        click(screen, button);
        // The popup opened by the click is found as the application's latest popup window.
        pickRegion(province, city, district);
    }

    /** The same in the region popup that shows. */
    static void pickRegion(int province, int city, int district) {
        // Works on whatever popup was shown last, so it must be called right after the click that
        // opens the region popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) popup.getContentView().findViewById(R.id.id_city)).setCurrentItem(city);
        ((WheelView) popup.getContentView().findViewById(R.id.id_district)).setCurrentItem(district);
        // All three wheels are set before confirm is clicked; the indexes count rows in each
        // wheel's own list.
        popup.getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
    }

    /** From the main screen: the outdoor tab, then its menu's 社区/村, which asks the server for the user's committee. */
    static MainCommunityActivity communityHome(MainActivity main) {
        // The committee screen is started from the outdoor tab's menu item popup_homestep6.
        Screens.outdoor(main);
        click(main, R.id.popup_homestep6);
        // The start happens only after the server's answer about the user's committee, so the
        // started intent is polled for before next() is called.
        waitUntil("the committee screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, MainCommunityActivity.class);
    }

    /** A new user who creates committee name in 杭州's 西湖区 through the app's own screens; returns the committee's home. */
    static MainCommunityActivity createCommittee(String name) {
        // Every committee made this way belongs to a brand-new account with the password used
        // throughout these tests.
        return createCommittee(registerAndLogin(newPhone(), "abc12345"), name);
    }

    static MainCommunityActivity createCommittee(MainActivity main, String name) {
        return createCommittee(main, name, null);
    }

    /**
     * The same, at a place picked in the picker that the form's address opens (null: the device's own place, as the
     * form finds it); the form then takes a few seconds to fill, as long as several location fixes take.
     */
    static MainCommunityActivity createCommittee(MainActivity main, String name, String place) {
        MainCommunityActivity home = communityHome(main);
        // The join offer is waited for because the home screen decides what to show only after the
        // server's reply.
        waitUntil("the join offer", () -> home.findViewById(R.id.ll_add_community).isShown());
        click(home, R.id.ll_add_community);
        CreatJuweihuiActivity create = next(home, CreatJuweihuiActivity.class);
        // The address field starts empty and is filled by a location fix, so the form is not
        // touched before one arrives.
        waitUntil("the location fix", () -> text(create, R.id.creattv_address).length() > 0);
        // A place is chosen only when one is given; otherwise the located address stays.
        if (place != null) {
            click(create, R.id.adress_view);
            pickPlace(create, place);
        }
        type(create, R.id.creat_mcname_tv, name);
        pickRegion(create, R.id.creat_area, 30, 1, 3); // 浙江 杭州 西湖区 (the wheels list 全部 first)
        type(create, R.id.et_juweihui_description, "负责本社区的防疫、登记和邻里事务");
        type(create, R.id.et_cmotherinfo, "办公时间：周一至周五");
        // The cover uses realPhoto, while the certificate image below uses the synthetic picture.
        pickPicture(create, R.id.creat_juweihui_cover, realPhoto("cover"));
        pickPicture(create, R.id.creat_juweihui_img);
        if (place != null) {
            // Idling five seconds of main-looper time lets later location fixes run, and the
            // assertion then shows they did not replace the picked place.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertEquals(place, text(create, R.id.creattv_address));
        }
        click(create, R.id.commit_btn);
        // The success dialog is matched by its text, so a different dialog that shows first does
        // not end the wait.
        waitUntil("the created dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建居委会成功！") != null);
        // The dialog's button leads to the new committee's home, which replaces the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.juweihui_commit1).performClick();
        MainCommunityActivity created = next(create, MainCommunityActivity.class);
        // The name is loaded from the server after the home opens, so it is polled before the home
        // is returned.
        waitUntil("the committee's home page", () -> text(created, R.id.mc_name_tv).equals(name));
        return created;
    }

    @Test
    public void createACommitteeAndReadItsHomePage() {
        MainCommunityActivity home = createCommittee("幸福里居委会");
        assertTrue(home.findViewById(R.id.ll_my_mc_info).isShown());
        // The region picked in createCommittee with the indexes 30, 1 and 3 comes back as the
        // start of the content line.
        assertTrue(text(home, R.id.mc_content_tv).startsWith("浙江-杭州-西湖区"));
    }

    /** A committee made for a compound 300 m north of the user, picked in the place picker, stands there, not where the phone is. */
    @Test
    public void aCommitteeStandsAtThePlacePickedForIt() {
        // compoundNorth gives the latitude the compound is expected to be kept at, which the
        // server's record is compared with below.
        double at = compoundNorth("银杏苑", 300);
        createCommittee(registerAndLogin(newPhone(), "abc12345"), "银杏苑居委会", "银杏苑");
        // The committee is read back straight from the server, so the check covers what the app
        // sent, not what it shows.
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findCommunity/"
                + com.eltetia.cloud.control.ChatglobalDef.communityid, null)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("银杏苑居委会", kept.get("name").getAsString());
        assertEquals("银杏苑", kept.get("address").getAsString());
        // the compound's position (the app keeps six decimals), 300 m north of the phone
        assertEquals(at, kept.get("lat").getAsDouble(), 1e-5);
        // A due-north offset leaves longitude unchanged, so it is compared with a tighter
        // tolerance than latitude.
        assertEquals(116.404, kept.get("lon").getAsDouble(), 1e-6);
    }

    @Test
    public void anotherUserFindsTheCommitteeJoinsItAndReadsItsHomePage() {
        createCommittee("和平里居委会");
        // The committee's news (noticeType 0, a video with the committee's photo as its cover) and an announcement for
        // chosen residents (noticeType 1).
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // The committee's own cover, as the server stored it, is reused as the news item's cover
        // so that an image can load.
        String cover = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findCommunity/" + committee, null))
                .getAsJsonObject().getAsJsonObject("data").get("cover").getAsString();
        send("POST", "otherServer-api/addNews", "{\"communityId\":" + committee + ",\"title\":\"和平里新闻\",\"content\":\"小区新装了充电桩\",\"newsType\":0,\"noticeType\":0,\"newsFormat\":3,"
                + "\"coverUrl\":\"" + cover + "\",\"videoUrl\":\"video/news.mp4\"}");
        // This announcement is for chosen residents (noticeType 1), and the home page must leave
        // it out.
        send("POST", "otherServer-api/addNews", "{\"communityId\":" + committee + ",\"title\":\"给三号楼的通知\",\"content\":\"停水\",\"newsType\":0,\"noticeType\":1,\"newsFormat\":0}");
        // A second account, not a member of any committee, opens the committee screen.
        MainCommunityActivity stranger = communityHome(registerAnother(newPhone(), "abc12345"));
        // The region must match the committee's (indexes 30, 1, 3) for the search to find it.
        pickRegion(stranger, R.id.adress_tv, 30, 1, 3);
        assertEquals("西湖区", text(stranger, R.id.adress_tv));
        type(stranger, R.id.tv_search, "和平里");
        click(stranger, R.id.search_btn);
        JoinJuweihuiActivity join = next(stranger, JoinJuweihuiActivity.class);
        waitUntil("the committee in the list", () -> Screens.shows(join, "和平里居委会"));
        // The user reads the list for a few seconds, long enough for several location fixes.
        int[] reading = new int[1];
        // Each later() call advances the clock by 500 ms, so stopping after the seventh call lets
        // about 3.5 s pass while the list stays on screen.
        waitUntil("a few seconds of reading", () -> later(() -> ++reading[0] > 6));
        Screens.clickText(join, "和平里居委会");
        // Joining asks for confirmation in a dialog, clicked by its 确定 text.
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the joined committee's home", () -> shadowOf(join).peekNextStartedActivity() != null);
        MainCommunityActivity home = next(join, MainCommunityActivity.class);
        waitUntil("the committee's home page", () -> text(home, R.id.mc_name_tv).equals("和平里居委会"));
        // Once joined, both the search screen and the stranger's empty home are expected to be
        // finishing, leaving only the new home.
        assertTrue(stranger.isFinishing() && join.isFinishing());
        waitUntil("the committee's news", () -> Screens.shows(home, "和平里新闻"));
        // The news with noticeType 0 shows on the home page and the noticeType 1 one does not.
        assertTrue(!Screens.shows(home, "给三号楼的通知"));
        Screens.clickText(home, "和平里新闻");
        Activity article = next(home, com.eltetia.cloud.ui.activity.community.CommunityInforDetailActivity.class);
        waitUntil("the article", () -> Screens.shows(article, "小区新装了充电桩"));
        // its cover leaves the article's text on the screen
        waitUntil("the cover", () -> ((android.widget.ImageView) article.findViewById(R.id.mcnews_media)).getDrawable() != null);
        // The article's text must still be visible on the screen once the cover has loaded.
        onScreen(article.findViewById(R.id.tv_content));
        // The committee's info block on the home page leads to its detail screen for a plain
        // member.
        click(home, R.id.ll_my_mc_info);
        next(home, JuweihuiDetailActivity.class);
    }

    @Test
    public void aMemberOfTwoCommitteesComesBackToTheOneHeChoseLast() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        // The user id is read right after login, before any other account signs in.
        long me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        createCommittee(main, "东门居委会75");
        // A second committee of his in the same district, made after it.
        com.google.gson.JsonObject east = com.google.gson.JsonParser.parseString(send("GET",
                "otherServer-api/findCommunity/" + com.eltetia.cloud.control.ChatglobalDef.communityid, null)).getAsJsonObject().getAsJsonObject("data");
        // The second committee is added on the server for the same user after the first, making it
        // the one he joined last.
        send("POST", "otherServer-api/addCommunity", "{\"userId\":" + me + ",\"name\":\"西门居委会75\",\"province\":" + east.get("province")
                + ",\"city\":" + east.get("city") + ",\"district\":" + east.get("district") + "}");
        leaveOutdoor(main);
        click(main, R.id.tv_tab_more);   // away from the outdoor tab, whose page is made anew on each visit
        MainCommunityActivity home = communityHome(main);
        // Without any choice made in the app, the home opens the committee joined last.
        waitUntil("the committee joined last", () -> text(home, R.id.mc_name_tv).equals("西门居委会75"));
        pickRegion(home, R.id.adress_tv, 30, 1, 3);
        type(home, R.id.tv_search, "东门");
        click(home, R.id.search_btn);
        // For a member, tapping a search result switches to that committee instead of asking to
        // join.
        JoinJuweihuiActivity list = next(home, JoinJuweihuiActivity.class);
        waitUntil("my other committee", () -> Screens.shows(list, "东门居委会75"));
        Screens.clickText(list, "东门居委会75");
        MainCommunityActivity other = next(list, MainCommunityActivity.class);
        waitUntil("the chosen committee", () -> text(other, R.id.mc_name_tv).equals("东门居委会75"));
        // The next visit from the outdoor tab opens the committee chosen last.
        leaveOutdoor(main);
        click(main, R.id.tv_tab_more);
        MainCommunityActivity again = communityHome(main);
        // The choice made in the list outlasts the visit: the home opens the committee chosen
        // last, not the one joined last.
        waitUntil("the chosen committee again", () -> text(again, R.id.mc_name_tv).equals("东门居委会75"));
    }

    @Test
    public void creatingACommitteeChecksItsForm() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainCommunityActivity home = communityHome(main);
        click(home, R.id.ll_add_community);
        CreatJuweihuiActivity create = next(home, CreatJuweihuiActivity.class);
        // Each empty-form submit shows one toast for the first missing field, in the order name,
        // region, description, cover, certificate photo.
        click(create, R.id.commit_btn);
        assertEquals("请输入居委会名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.creat_mcname_tv, "空白居委会");
        click(create, R.id.commit_btn);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Any region works here; the form only checks that one was picked.
        pickRegion(create, R.id.creat_area, 1, 1, 2);
        click(create, R.id.commit_btn);
        // A description is needed even though only the region has changed, because its length must
        // be between 1 and 2000 characters.
        assertEquals("居委会职责字数在1-2000字", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_juweihui_description, "职责");
        type(create, R.id.et_cmotherinfo, "介绍");
        click(create, R.id.commit_btn);
        assertEquals("请设置居委会封面", ShadowToast.getTextOfLatestToast());
        pickPicture(create, R.id.creat_juweihui_cover);
        click(create, R.id.commit_btn);
        // With everything but the certificate photo given, the last check is reached and nothing
        // is sent.
        assertEquals("请上传居委会证件照", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper with the clock moving, for screens that reload after a delay. */
    static boolean later(java.util.function.BooleanSupplier done) {
        // Advancing 500 ms of main-looper time on each poll lets messages posted with a delay run,
        // which a poll without the clock moving would never reach.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return done.getAsBoolean();
    }

    @Test
    public void postASuggestionToMyCommitteeAndReplyToIt() {
        MainCommunityActivity home = createCommittee("建言居委会");
        click(home, R.id.tv_tab_useredstore3);
        // The empty-state text shows that the suggestion list has loaded before anything is
        // posted.
        waitUntil("the suggestions", () -> Screens.shows(home, "暂无建言"));
        type(home, R.id.chat_editmessage, "楼道灯坏了，请尽快修理");
        click(home, R.id.btn_homeblog_details_comment_send);
        waitUntil("the suggestion in the list", () -> later(() -> Screens.shows(home, "楼道灯坏了，请尽快修理")));
        // After sending, the input box is cleared, so the next text typed starts fresh.
        assertEquals("", text(home, R.id.chat_editmessage));

        // A reply (the row's 回复 icon) stands under its suggestion, not as a suggestion of its own.
        android.view.View row = Screens.find(home.getWindow().getDecorView(), "楼道灯坏了，请尽快修理");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (android.view.View) row.getParent();
        // The row's reply icon puts the shared input box into reply mode for this suggestion.
        row.findViewById(R.id.blogdetail_msg).performClick();
        type(home, R.id.chat_editmessage, "已报修，明天上午来人");
        click(home, R.id.btn_homeblog_details_comment_send);
        android.widget.ListView suggestions = home.findViewById(R.id.cmmessage_xlist);
        // The reply must appear only inside the suggestion's message_list as "name:text", never as
        // a text view of its own, and the suggestion must still show.
        waitUntil("the reply under the suggestion", () -> later(() -> Screens.shows(home, "楼道灯坏了，请尽快修理")
                && Screens.find(home.getWindow().getDecorView(), "已报修，明天上午来人") == null
                && Screens.find(home.findViewById(R.id.message_list), text(home, R.id.blogdetail_msgname) + ":已报修，明天上午来人") != null));
        // Rows are counted without the list's headers and footers, so one suggestion gives 1
        // whatever decorations the list has.
        assertEquals(1, suggestions.getAdapter().getCount() - suggestions.getHeaderViewsCount() - suggestions.getFooterViewsCount());
        home.findViewById(R.id.reply_rela).performClick();
        MC_MessageDetailActivity detail = next(home, MC_MessageDetailActivity.class);
        // The detail screen's title counts the replies; one reply gives 1条回复.
        waitUntil("the suggestion's replies", () -> text(detail, R.id.hometitle_name).equals("1条回复"));

        // what is written after the reply is a suggestion of its own again
        type(home, R.id.chat_editmessage, "电梯也该检修了");
        click(home, R.id.btn_homeblog_details_comment_send);
        waitUntil("the second suggestion in the list", () -> later(() -> Screens.find(home.getWindow().getDecorView(), "电梯也该检修了") != null));
        // Two suggestions now: the first with its reply nested and the second new one.
        assertEquals(2, suggestions.getAdapter().getCount() - suggestions.getHeaderViewsCount() - suggestions.getFooterViewsCount());

        // A neighbour's reply to the suggestion, as the neighbour's app sends it, reaches its author's 消息 (his own does not)
        send("POST", "otherServer-api/addMessageBoard", "{\"communityId\":" + com.eltetia.cloud.control.ChatglobalDef.communityid + ",\"userId\":987654324,"
                + "\"content\":\"路灯已修好\",\"replyType\":1,\"type\":0,\"replayId\":" + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2() + "}");
        // A fresh home instance loads the unread count on creation, so the badge is read from it.
        MainCommunityActivity unread = org.robolectric.Robolectric.buildActivity(MainCommunityActivity.class).setup().get();
        waitUntil("the 消息 badge", () -> unread.findViewById(R.id.tv_tab_red_num3).isShown() && text(unread, R.id.tv_tab_red_num3).equals("1"));
        // The title's third menu button opens 消息, the list of replies addressed to this user.
        click(home, R.id.hometitle_menu3);
        com.eltetia.cloud.ui.activity.community.MCMessageActivity messages = next(home, com.eltetia.cloud.ui.activity.community.MCMessageActivity.class);
        waitUntil("the reply in 消息", () -> Screens.find(messages.getWindow().getDecorView(), "回复 " + text(home, R.id.blogdetail_msgname) + ":路灯已修好") != null);
        // The user's own reply is not listed in his 消息, only others' replies.
        assertTrue(!Screens.shows(messages, "回复 " + text(home, R.id.blogdetail_msgname) + ":已报修，明天上午来人"));
        // Read there: the badge counts only the next reply.
        send("POST", "otherServer-api/addMessageBoard", "{\"communityId\":" + com.eltetia.cloud.control.ChatglobalDef.communityid + ",\"userId\":987654324,"
                + "\"content\":\"走廊也亮了\",\"replyType\":1,\"type\":0,\"replayId\":" + com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2() + "}");
        MainCommunityActivity next = org.robolectric.Robolectric.buildActivity(MainCommunityActivity.class).setup().get();
        waitUntil("the new reply's badge", () -> next.findViewById(R.id.tv_tab_red_num3).isShown());
        // The badge shows 1, not 2, because opening 消息 marked the first reply read.
        assertEquals("1", text(next, R.id.tv_tab_red_num3));
    }

    @Test
    public void suggestionsNeedText() {
        MainCommunityActivity home = createCommittee("空建言居委会");
        click(home, R.id.tv_tab_useredstore3);
        // Sending with an empty input is refused before any request, with a toast.
        click(home, R.id.btn_homeblog_details_comment_send);
        assertEquals("评论内容不可为空哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsNeedACommittee() {
        // This account has no committee, so sending must be refused with a dialog.
        MainCommunityActivity stranger = communityHome(registerAndLogin(newPhone(), "abc12345"));
        click(stranger, R.id.tv_tab_useredstore3);
        type(stranger, R.id.chat_editmessage, "我想提个建议");
        click(stranger, R.id.btn_homeblog_details_comment_send);
        assertTrue(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未加入居委会") != null);
        // The refused text stays on screen, so nothing typed is lost.
        assertTrue(Screens.shows(stranger, "我想提个建议"));
    }

    @Test
    public void theCreatorPublishesANoticeTheHomePageShows() {
        MainCommunityActivity home = createCommittee("通知居委会");
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_publishnotice);
        CommunityNoticeListActivity notices = next(manage, CommunityNoticeListActivity.class);
        waitUntil("the empty list", () -> Screens.shows(notices, "暂无公告"));
        click(notices, R.id.mcnotice_comfire);
        EditCommunityNoticeActivity edit = next(notices, EditCommunityNoticeActivity.class);
        // Publishing an empty notice is refused with a length toast, just as committee creation
        // checks its description.
        click(edit, R.id.hometitle_qita);
        assertEquals("公告字数在1-2000字", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_cmnotice, "本周六上午九点全体居民核酸检测");
        click(edit, R.id.hometitle_qita);
        // The edit screen closes only after the server accepts the notice.
        waitUntil("the notice published", edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A fresh home instance reloads the latest notice into mc_tipcontent.
        MainCommunityActivity again = org.robolectric.Robolectric.buildActivity(MainCommunityActivity.class).setup().get();
        waitUntil("the notice on the home page", () -> text(again, R.id.mc_tipcontent).equals("本周六上午九点全体居民核酸检测"));
    }

    /**
     * 内部人员管理及通知 → 通知: a member with an identity tag opens the committee's 通知 twice from 互动's 内部通知;
     * its author's 查询已读通告人员 lists him once, by his name, and not her own opening.
     */
    @Test
    public void theAuthorOfANoticeSeesWhoReadIt() {
        String reader = newPhone(), author = newPhone();
        registerAndLogin(reader, "abc12345");
        // The reader's id is taken while he is still logged in, before the author registers on the
        // same device.
        long him = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[] his = new com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[1];
        // The stored home bean is polled until it belongs to him, because a bean from an earlier
        // login could still be in place; the array lets the lambda hand it out.
        waitUntil("his home", () -> (his[0] = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean()) != null && his[0].getUserId() == him);
        // The author, a second account, creates the committee and is logged in from here on.
        MainCommunityActivity home = createCommittee(registerAnother(author, "abc12345"), "已读居委会78");
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // She keeps the tag 楼长, he joins, and her 修改内部人员 puts the tag on him, as their apps send it (内部通知 shows to tagged members).
        send("POST", "otherServer-api/addTag", "{\"communityId\":" + committee + ",\"tagName\":\"楼长\"}");
        // The committee has only the tag just added, so the first list entry is 楼长.
        String tag = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findTaglist/" + committee, null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // The response of addResident carries the new resident record's id, which
        // changeResidentTag needs.
        String joined = send("POST", "otherServer-api/addResident", "{\"communityId\":" + committee + ",\"userId\":" + him + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        send("PUT", "otherServer-api/changeResidentTag", "{\"id\":" + com.google.gson.JsonParser.parseString(joined).getAsJsonObject()
                .getAsJsonObject("data").get("id") + ",\"communityId\":" + committee + ",\"tags\":\"" + tag + "\"}");
        // The author opens the committee's notice list through the manager's path in notices().
        ComAnnounceListActivity notices = notices(home);
        click(notices, R.id.hometitle_qita);
        ComNoticeAnnouncePublishActivity publish = next(notices, ComNoticeAnnouncePublishActivity.class);
        type(publish, R.id.et_sendblog_titile, "周六停电通知");
        type(publish, R.id.et_sendblog_content, "周六上午九点到十二点停电检修");
        click(publish, R.id.hometitle_comfire);
        waitUntil("the notice published", publish::isFinishing);

        // The reader logs back in and opens his committee, checked by name before going on.
        MainCommunityActivity hisHome = communityHome(com.eltetia.cloud.chat.ChatCase.switchTo(reader));
        waitUntil("his committee", () -> text(hisHome, R.id.mc_name_tv).equals("已读居委会78"));
        // 互动 (tab 4), then the title's right button, leads a tagged member to 内部通知.
        click(hisHome, R.id.tv_tab_useredstore4);
        click(hisHome, R.id.hometitle_right);
        ComAnnounceListActivity inner = next(hisHome, ComAnnounceListActivity.class);
        View[] row = new View[1];
        // The notice is opened twice, and the row is looked up again each time because the list
        // may have been redrawn.
        for (int i = 0; i < 2; i++) {
            waitUntil("the notice listed", () -> (row[0] = rowShowing(inner.findViewById(R.id.cminformation_list), "周六停电通知")) != null);
            tap(row[0]);
            ComNoticeAnnounceDetailActivity read = next(inner, ComNoticeAnnounceDetailActivity.class);
            waitUntil("the notice read", () -> Screens.shows(read, "周六上午九点到十二点停电检修"));
        }

        // The author logs in again and opens her own notice from the manager's list.
        ComAnnounceListActivity mine = notices(communityHome(com.eltetia.cloud.chat.ChatCase.switchTo(author)));
        waitUntil("her notice listed", () -> (row[0] = rowShowing(mine.findViewById(R.id.cminformation_list), "周六停电通知")) != null);
        tap(row[0]);
        ComNoticeAnnouncePublishActivity notice = next(mine, ComNoticeAnnouncePublishActivity.class);
        // readcard_view opens 查询已读通告人员 for this notice.
        click(notice, R.id.readcard_view);
        ComReadAnnounceListActivity readers = next(notice, ComReadAnnounceListActivity.class);
        waitUntil("him listed", () -> rowShowing(readers.findViewById(R.id.cmreadannounce_list), his[0].getName()) != null);
        // looklist is read by reflection: two openings by him count once, and her own opening adds
        // nothing, so the size is 1.
        assertEquals(1, ((java.util.List<?>) com.eltetia.cloud.newmian.HomeCase.field(readers, "looklist")).size());
    }

    /** 内部通知: a notice with one picture, opened and left at once by 返回, before the notice has come; the app goes on. */
    @Test
    public void aPictureNoticeLeftBeforeItHasComeLeavesTheAppRunning() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        long me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        // The user is both the committee's creator and, below, the tagged member who reads its
        // internal notices.
        createCommittee(main, "图片通知居委会78");
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // Her 修改内部人员 puts the tag 楼长 on her (内部通知 shows to tagged members); a notice with the committee's photo.
        send("POST", "otherServer-api/addTag", "{\"communityId\":" + committee + ",\"tagName\":\"楼长\"}");
        String tag = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findTaglist/" + committee, null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // Her own resident record's id is taken from findJoinCommunity, which names the committee
        // she belongs to.
        send("PUT", "otherServer-api/changeResidentTag", "{\"id\":" + com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findJoinCommunity/" + me, null))
                .getAsJsonObject().getAsJsonObject("data").get("id") + ",\"communityId\":" + committee + ",\"tags\":\"" + tag + "\"}");
        String cover = com.google.gson.JsonParser.parseString(send("GET", "otherServer-api/findCommunity/" + committee, null))
                .getAsJsonObject().getAsJsonObject("data").get("cover").getAsString();
        // noticeType 2 with newsFormat 1 and imgUrls set is the internal notice with one picture.
        send("POST", "otherServer-api/addNews", "{\"communityId\":" + committee + ",\"title\":\"绿化带修剪通知\",\"content\":\"周三修剪绿化带\",\"newsType\":0,\"noticeType\":2,"
                + "\"newsFormat\":1,\"imgUrls\":\"" + cover + "\"}");
        // Leaving the outdoor tab and opening another makes the next visit build the committee
        // page again.
        leaveOutdoor(main);
        click(main, R.id.tv_tab_more);
        MainCommunityActivity home = communityHome(main);
        waitUntil("her committee", () -> text(home, R.id.mc_name_tv).equals("图片通知居委会78"));
        click(home, R.id.tv_tab_useredstore4);
        click(home, R.id.hometitle_right);
        ComAnnounceListActivity inner = next(home, ComAnnounceListActivity.class);
        View[] row = new View[1];
        waitUntil("the notice listed", () -> (row[0] = rowShowing(inner.findViewById(R.id.cminformation_list), "绿化带修剪通知")) != null);
        // The tap only queues the detail intent; the screen is built by hand inside the lock
        // below.
        tap(row[0]);
        // A slow network: the server answers only once she has left the screen.
        java.lang.reflect.Field kept = appserver.AppServer.class.getDeclaredField("store");
        kept.setAccessible(true);
        // While this monitor is held, any server code that synchronizes on the store has to wait,
        // so the detail screen is left and destroyed before its request can be answered.
        synchronized (kept.get(server)) {
            org.robolectric.android.controller.ActivityController<ComNoticeAnnounceDetailActivity> read = org.robolectric.Robolectric
                    .buildActivity(ComNoticeAnnounceDetailActivity.class, shadowOf(inner).getNextStartedActivity()).setup();
            read.get().findViewById(R.id.hometitle_fanhui).performClick();
            // The full lifecycle runs down to destroy, so the late answer arrives at a destroyed
            // screen.
            read.pause().stop().destroy();
        }
        // settle runs after the lock is released, letting the delayed answer be handled; the test
        // passes if the app throws nothing then.
        settle();
    }

    /** 管理 → 身份管理 → 通知: the committee's notices as its manager opens them. */
    static ComAnnounceListActivity notices(MainCommunityActivity home) {
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        // 身份管理 lists identities, and its title button leads on to the committee's notices.
        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity identities = next(manage, ComIdentityListActivity.class);
        click(identities, R.id.hometitle_qita);
        return next(identities, ComAnnounceListActivity.class);
    }

    /** 管理 → 设置管理员 → 添加管理员, then 删除: a member of two committees is made a manager of hers alone and keeps his membership when removed. */
    @Test
    @SuppressWarnings("unchecked")
    public void aManagerIsNamedAndRemovedInHisCommitteeAlone() {
        // His account is made first so that his home bean can be read before another login
        // replaces it.
        MainActivity his = registerAndLogin(newPhone(), "abc12345");
        long him = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        createCommittee(his, "北门居委会78");
        long own = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // His province index and house number are taken now, because the search later needs them
        // and the stored bean changes with the next login.
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse me = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean();
        int province = me.getProType();
        long number = me.getHouseNumber();
        MainCommunityActivity home = createCommittee(registerAnother(newPhone(), "abc12345"), "南门居委会78");
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // He joined hers, as his app sent it.
        send("POST", "otherServer-api/addResident", "{\"communityId\":" + committee + ",\"userId\":" + him + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_setmanager);
        com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity managers = next(manage, com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity.class);
        // managerlist is read by reflection, and later() moves the clock so delayed reloads fill
        // it; only the creator is listed at first.
        waitUntil("her alone listed", () -> later(() -> ((java.util.List<?>) com.eltetia.cloud.newmian.HomeCase.field(managers, "managerlist")).size() == 1));
        click(managers, R.id.mcnotice_comfire);
        com.eltetia.cloud.ui.activity.community.CommunityManageSetActivity set = next(managers, com.eltetia.cloud.ui.activity.community.CommunityManageSetActivity.class);
        click(set, R.id.ll_accurate_pro);
        // The row at his province index is tapped in the province dialog, so the search uses the
        // same area as his house number.
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), province));
        ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_submit).performClick();
        type(set, R.id.et_accurate_num, String.valueOf(number));
        click(set, R.id.search_button);
        waitUntil("his account", () -> set.findViewById(R.id.reslut_rela).isShown());
        // The second button of the result names the found user a manager and closes the screen.
        click(set, R.id.tv_mnageset_btn2);
        waitUntil("him named manager", set::isFinishing);
        click(manage, R.id.mctv_setmanager);
        com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity again = next(manage, com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity.class);
        // The same list object is polled below, so the waits only see changes if the screen
        // refills it in place.
        java.util.List<com.eltetia.cloud.http.bean.ResidentListInfo> shown = (java.util.List<com.eltetia.cloud.http.bean.ResidentListInfo>) com.eltetia.cloud.newmian.HomeCase.field(again, "managerlist");
        waitUntil("her and him listed", () -> later(() -> shown.size() == 2));
        // His display name is taken from the list by user id, because rows are matched by the text
        // they show.
        String name = shown.stream().filter(r -> r.getUserId() == him).findFirst().get().getName();
        // The first title click enters selection mode, and the second, after his row is ticked,
        // asks to delete.
        click(again, R.id.hometitle_qita);
        rowShowing(again.findViewById(R.id.manager_xlist), name).findViewById(R.id.itemcmmanager_select).performClick();
        click(again, R.id.hometitle_qita);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        // Only she is left, and the remaining entry must not be him.
        waitUntil("her alone listed again", () -> later(() -> shown.size() == 1 && shown.get(0).getUserId() != him));
        // He is still a member of hers, and still the creator of his own.
        String member = send("GET", "otherServer-api/findJoinCommunity/" + him, null);
        assertTrue(member, member.contains("\"communityId\":" + committee) && member.contains("\"identity\":0"));
        String creator = send("GET", "otherServer-api/findResidentList/1/" + own + "/1/10", null);
        // In his own committee's resident list he still has identity 2, as its creator.
        assertTrue(creator, creator.contains("\"userId\":" + him) && creator.contains("\"identity\":2"));
        // 移交社区: she hands him the creator's role and stays a manager herself
        click(manage, R.id.mctv_transformanager);
        com.eltetia.cloud.ui.activity.community.CommunityManageSetActivity hand = next(manage, com.eltetia.cloud.ui.activity.community.CommunityManageSetActivity.class);
        click(hand, R.id.ll_accurate_pro);
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), province));
        ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_submit).performClick();
        type(hand, R.id.et_accurate_num, String.valueOf(number));
        click(hand, R.id.search_button);
        waitUntil("his account", () -> hand.findViewById(R.id.reslut_rela).isShown());
        click(hand, R.id.tv_mnageset_btn2);
        waitUntil("the role handed on", hand::isFinishing);
        String roles = send("GET", "otherServer-api/findResidentList/1/" + committee + "/1/10", null);
        // Splitting on "identity":2 with limit -1 gives one more part than matches, so length 2
        // means exactly one creator; identity 1 must also be present for her, still a manager.
        assertTrue(roles, roles.split("\"identity\":2", -1).length == 2 && roles.contains("\"identity\":1"));
    }

    /**
     * 管理 → 身份管理 → 添加: the search by region and house number finds no one for a neighbour who has not joined
     * the committee (确定 asks for someone); once he has joined it finds him, and 确定 gives him his identity, 身份管理 then
     * listing him once.
     */
    @Test
    public void theIdentitySearchFindsTheCommitteesMemberByHisHouseNumber() throws Exception {
        registerAndLogin(newPhone(), "abc12345");
        long him = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[] his = new com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[1];
        // As in theAuthorOfANoticeSeesWhoReadIt, his home bean is polled until it is his, then
        // kept in the array for later lambdas.
        waitUntil("his home", () -> (his[0] = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean()) != null && his[0].getUserId() == him);
        MainCommunityActivity home = createCommittee(registerAnother(newPhone(), "abc12345"), "身份居委会78");
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_identityset);
        com.eltetia.cloud.ui.activity.community.ComIdentityListActivity identities = next(manage, com.eltetia.cloud.ui.activity.community.ComIdentityListActivity.class);
        // The list's confirm button opens AddComIdentityActivity in add mode.
        click(identities, R.id.mcnotice_comfire);
        com.eltetia.cloud.ui.activity.community.AddComIdentityActivity add = next(identities, com.eltetia.cloud.ui.activity.community.AddComIdentityActivity.class);
        click(add, R.id.ll_accurate_pro);
        // The province is chosen by the index his home bean holds, so it matches the area of his
        // house number.
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), his[0].getProType()));
        ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_submit).performClick();
        type(add, R.id.et_accurate_num, String.valueOf(his[0].getHouseNumber()));
        click(add, R.id.search_button);
        // settle gives the search reply time to arrive before the test checks that no result is
        // shown.
        settle();
        // Before joining he is not a member, so no result is shown.
        assertTrue(!add.findViewById(R.id.reslut_rela).isShown());
        click(add, R.id.addidentity_button);
        // With nothing found, 确定 refuses with a toast and keeps the screen open.
        assertEquals("请查找要设置的人员", ShadowToast.getTextOfLatestToast());

        // He joins the committee, as his app sends it; the same search finds him.
        send("POST", "otherServer-api/addResident", "{\"communityId\":" + committee + ",\"userId\":" + him + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        // The same area and number are searched again after he joins, without retyping them.
        click(add, R.id.search_button);
        waitUntil("him found", () -> add.findViewById(R.id.reslut_rela).isShown());
        assertEquals(his[0].getName(), text(add, R.id.tv_identityname));
        // The number is shown as the province's name from the area_pro array, followed straight by
        // the house number with no separator.
        assertEquals(add.getResources().getStringArray(R.array.area_pro)[his[0].getProType()] + his[0].getHouseNumber(), text(add, R.id.peo_identitynum));
        click(add, R.id.addidentity_button);
        // Saving the identity closes the add screen once the server accepts it.
        waitUntil("his identity kept", add::isFinishing);
        assertEquals("添加身份成功", ShadowToast.getTextOfLatestToast());
        // 身份管理 lists him once, by his name
        click(manage, R.id.mctv_identityset);
        com.eltetia.cloud.ui.activity.community.ComIdentityListActivity again = next(manage, com.eltetia.cloud.ui.activity.community.ComIdentityListActivity.class);
        waitUntil("him listed", () -> rowShowing(again.findViewById(R.id.manager_xlist), his[0].getName()) != null);
        // Counting by user id catches a duplicate entry even if the row text matched only once.
        assertEquals(1, ((java.util.List<?>) com.eltetia.cloud.newmian.HomeCase.field(again, "managerlist")).stream()
                .filter(r -> ((com.eltetia.cloud.http.bean.ResidentListInfo) r).getUserId() == him).count());
    }

    /**
     * 管理 → 身份管理 → 添加 → 管理居民身份标签: two tags published are listed (暂无标签 gone), one is deleted, and the
     * other, put on the creator through 修改内部人员, shows as her chip in 身份管理.
     */
    @Test
    public void theCommitteesIdentityTagsArePublishedAndPutOnAMember() {
        MainCommunityActivity home = createCommittee("标签居委会78");
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity identities = next(manage, ComIdentityListActivity.class);
        click(identities, R.id.mcnotice_comfire);
        AddComIdentityActivity add = next(identities, AddComIdentityActivity.class);
        // The tag list screen is built by hand from the started intent so the test controls its
        // lifecycle.
        click(add, R.id.manageidentity_btn);
        org.robolectric.android.controller.ActivityController<ComIdentityTagListActivity> screen = org.robolectric.Robolectric
                .buildActivity(ComIdentityTagListActivity.class, shadowOf(add).getNextStartedActivity()).setup();
        ComIdentityTagListActivity tags = screen.get();
        waitUntil("no tags yet", () -> Screens.shows(tags, "暂无标签"));
        for (String name : new String[]{"楼长", "志愿者"}) {
            click(tags, R.id.identitytag_add);
            // The tag list is paused while the publish screen is in front and resumed after it
            // closes, as it would be under a real stack.
            screen.pause();
            AddComIdentityTagActivity publish = next(tags, AddComIdentityTagActivity.class);
            type(publish, R.id.ed_identitytag, name);
            click(publish, R.id.hometitle_qita);
            // Each publish closes its screen after the server accepts the tag, and the same toast
            // is expected both times.
            waitUntil("the tag published", publish::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            screen.resume();
        }
        View list = tags.findViewById(R.id.identitytag_xlist);
        waitUntil("both tags listed", () -> rowShowing(list, "楼长") != null && rowShowing(list, "志愿者") != null);
        assertTrue(!Screens.shows(tags, "暂无标签"));
        // The first title click enters selection mode, the row's select box picks 楼长, and the
        // second click asks to delete.
        click(tags, R.id.hometitle_qita);
        rowShowing(list, "楼长").findViewById(R.id.item_tagselect).performClick();
        click(tags, R.id.hometitle_qita);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("楼长 deleted", () -> rowShowing(list, "楼长") == null && rowShowing(list, "志愿者") != null);

        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity members = next(manage, ComIdentityListActivity.class);
        // manager_card is her own entry in 身份管理, used to edit her tags.
        waitUntil("her membership", () -> members.findViewById(R.id.manager_card) != null);
        click(members, R.id.manager_card);
        AddComIdentityActivity edit = next(members, AddComIdentityActivity.class);
        // The same activity opened from an existing member changes its title to 修改内部人员.
        assertEquals("修改内部人员", text(edit, R.id.hometitle_name));
        // The chips in flow_identity_specs list the committee's remaining tags; clicking 志愿者 puts
        // it on her.
        Screens.find(edit.findViewById(R.id.flow_identity_specs), "志愿者").performClick();
        click(edit, R.id.addidentity_button);
        waitUntil("her tags kept", edit::isFinishing);
        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity tagged = next(manage, ComIdentityListActivity.class);
        // Her row in 身份管理 now shows the tag as a chip.
        waitUntil("her chip", () -> rowShowing(tagged.findViewById(R.id.manager_xlist), "志愿者") != null);
    }

    /** 身份管理 → 添加: once a later search by another house number finds no member, 确定 has no one to add, not the member found before. */
    @Test
    public void aSearchThatFindsNoOneLeavesNoOneToAdd() throws Exception {
        registerAndLogin(newPhone(), "abc12345");
        long him = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2();
        com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[] his = new com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse[1];
        waitUntil("his home", () -> (his[0] = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean()) != null && his[0].getUserId() == him);
        MainCommunityActivity home = createCommittee(registerAnother(newPhone(), "abc12345"), "查无居委会78");
        // He joins her committee before the first search, so that search finds him.
        send("POST", "otherServer-api/addResident", "{\"communityId\":" + com.eltetia.cloud.control.ChatglobalDef.communityid + ",\"userId\":" + him + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity identities = next(manage, ComIdentityListActivity.class);
        click(identities, R.id.mcnotice_comfire);
        AddComIdentityActivity add = next(identities, AddComIdentityActivity.class);
        click(add, R.id.ll_accurate_pro);
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), his[0].getProType()));
        ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_submit).performClick();
        type(add, R.id.et_accurate_num, String.valueOf(his[0].getHouseNumber()));
        click(add, R.id.search_button);
        waitUntil("him found", () -> add.findViewById(R.id.reslut_rela).isShown());
        // Appending a digit changes the number, for example 1234 to 12340, which matches no
        // member.
        type(add, R.id.et_accurate_num, his[0].getHouseNumber() + "0");
        click(add, R.id.search_button);
        settle();
        // The failed search must hide the earlier result, not leave it on screen.
        assertTrue(!add.findViewById(R.id.reslut_rela).isShown());
        click(add, R.id.addidentity_button);
        // 确定 must not fall back on the member found before; it refuses as if no one had been
        // found.
        assertEquals("请查找要设置的人员", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    /** 管理居民身份标签 of a committee with no tags yet: 删除 has nothing to select and leaves the empty list as it was. */
    @Test
    public void deletingWhenTheCommitteeHasNoTagsLeavesTheEmptyList() {
        MainCommunityActivity home = createCommittee("无标签居委会78");
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.mctv_identityset);
        ComIdentityListActivity identities = next(manage, ComIdentityListActivity.class);
        click(identities, R.id.mcnotice_comfire);
        AddComIdentityActivity add = next(identities, AddComIdentityActivity.class);
        click(add, R.id.manageidentity_btn);
        ComIdentityTagListActivity tags = next(add, ComIdentityTagListActivity.class);
        waitUntil("no tags yet", () -> Screens.shows(tags, "暂无标签"));
        // With no tags there is nothing to select, so the click leaves the title as 删除.
        click(tags, R.id.hometitle_qita);
        assertEquals("删除", text(tags, R.id.hometitle_qita));
        assertTrue(Screens.shows(tags, "暂无标签"));
    }

    /** 选择报备人员: the household's list, the member's row and 完成. */
    static void pickMember(ResidentAddActivity report, String name) {
        click(report, R.id.selector_view);
        // The member list is built from the intent the report screen started, so its result can be
        // handed back by hand.
        ResidentUserListActivity members = org.robolectric.Robolectric.buildActivity(ResidentUserListActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = members.findViewById(R.id.user_list);
        // The household's first member is the one added in describeHouse, so row 0 must carry that
        // name.
        assertEquals(name, ((TextView) rowAt(rows, 0).findViewById(R.id.user_name)).getText().toString());
        rowAt(rows, 0).performClick();
        // The title's right button, 完成, sets the result from the row that was clicked.
        click(members, R.id.hometitle_right);
        // The list's result code and intent are delivered to the report as the answer to the
        // intent that started the list.
        shadowOf(report).receiveResult(members.getIntent(), shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals(name, text(report, R.id.user_name_tv));
    }

    /** 新增线路: both dates as the date picker offers them, the two cities, 火车 and its number. */
    static void addRoute(ResidentAddActivity report, String from, String to, String number) {
        click(report, R.id.add_lines);
        ResidentCircuitActivity route = org.robolectric.Robolectric.buildActivity(ResidentCircuitActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        // Each date field opens a popup; confirming it unturned keeps the date it offers, first
        // for the start and then for the end.
        for (int field : new int[]{R.id.start_time, R.id.end_time}) {
            click(route, field);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.search_address_popuconfirm_submit).performClick();
        }
        type(route, R.id.start_city, from);
        type(route, R.id.end_city, to);
        click(route, R.id.travel_type);
        // Row 0 of the travel type dialog is 火车, as the report list later shows.
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), 0));
        type(route, R.id.car_name, number);
        click(route, R.id.commit_btn);
        // Committing the route finishes the screen at once, with no server round trip, so no wait
        // is needed.
        assertTrue(route.isFinishing());
        shadowOf(report).receiveResult(route.getIntent(), shadowOf(route).getResultCode(), shadowOf(route).getResultIntent());
    }

    /** 住房信息: the compound (the committee's, as 选择小区 finds it near me), the house's details and one member of the household, saved. */
    static void describeHouse(ResidentManageActivity house, String compound, String member, String card, String phone) {
        click(house, R.id.home_name_tv);
        HomeSelectorActivity compounds = org.robolectric.Robolectric.buildActivity(HomeSelectorActivity.class,
                shadowOf(house).getNextStartedActivity()).setup().get();
        android.widget.ListView found = compounds.findViewById(R.id.list_view);
        View[] row = new View[1];
        // The compound list fills from a search near the device, so the committee's compound is
        // waited for by name.
        waitUntil("the compounds near me", () -> (row[0] = rowShowing(found, compound)) != null);
        tap(row[0]);
        // The chosen compound comes back as the housing form's result, then its name must show on
        // the form.
        shadowOf(house).receiveResult(compounds.getIntent(), shadowOf(compounds).getResultCode(), shadowOf(compounds).getResultIntent());
        assertEquals(compound, text(house, R.id.home_name_tv));
        type(house, R.id.user_name_tv, "王建国");
        type(house, R.id.user_card_tv, "京房权证字第0012345号");
        type(house, R.id.user_phone_tv, "13912345678");
        type(house, R.id.input_01, "3");
        type(house, R.id.input_02, "2");
        type(house, R.id.input_03, "501");
        type(house, R.id.residence_tv, "3");
        type(house, R.id.livingRoom_tv, "2");
        type(house, R.id.toilet_tv, "1");
        type(house, R.id.home_info_tv, "89");
        // 新增人员: the member's account is found by the logged-in user's own house number, as the screen asks.
        click(house, R.id.add_lines);
        ResidentAddUserActivity add = org.robolectric.Robolectric.buildActivity(ResidentAddUserActivity.class,
                shadowOf(house).getNextStartedActivity()).setup().get();
        // The logged-in user's own province index and house number find the account that the new
        // member is tied to.
        int province = com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
        click(add, R.id.tv_accurate_pro);
        tap(rowAt(((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)), province));
        ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_submit).performClick();
        type(add, R.id.et_accurate_num, String.valueOf(com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber()));
        click(add, R.id.check_btn);
        // The account's house number fills result_housenum_tv once the lookup answers.
        waitUntil("the member's account", () -> text(add, R.id.result_housenum_tv).length() > 0);
        type(add, R.id.user_name_tv, member);
        type(add, R.id.user_card_tv, card);
        type(add, R.id.user_phone_tv, phone);
        click(add, R.id.commit_btn);
        assertTrue(add.isFinishing());
        shadowOf(house).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // leavegroup_btn saves the house, and the form closes only after the server accepts it.
        click(house, R.id.leavegroup_btn);
        waitUntil("the house registered", house::isFinishing);
    }

    /**
     * 居住证办理 with two contract pictures, one gone from the phone before 提交: its upload fails and nothing is sent;
     * with that picture taken off the form, 提交 again sends the application.
     */
    @Test
    public void aCertificateWhosePictureFailedToUploadIsSentOnceThatPictureIsRemoved() throws Exception {
        MainCommunityActivity home = createCommittee("证明居委会");
        // 服务 tab (2), the title menu, then its first item opens the housing form while no house is
        // registered.
        click(home, R.id.tv_tab_useredstore2);
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing form", () -> shadowOf(home).peekNextStartedActivity() != null);
        ResidentManageActivity form = next(home, ResidentManageActivity.class);
        describeHouse(form, "证明居委会", "王建国", "110101198001010011", "13912345678");
        // After the first house is saved, the form opens the housing list, which is taken off the
        // queue here.
        next(form, ResidentHomeListActivity.class);
        // Real-name verification is done directly on its own screen, because the certificate form
        // requires it.
        RealNameStatusActivity verify = org.robolectric.Robolectric.buildActivity(RealNameStatusActivity.class).setup().get();
        type(verify, R.id.realname_edit, "王建国");
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the verification", verify::isFinishing);
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu3);
        waitUntil("the application form", () -> shadowOf(home).peekNextStartedActivity() != null);
        com.eltetia.cloud.ui.activity.community.ApplyCertificationActivity apply = next(home, com.eltetia.cloud.ui.activity.community.ApplyCertificationActivity.class);
        waitUntil("the verified state", () -> text(apply, R.id.attestation_state).equals("已实名"));
        type(apply, R.id.ed_certificationtype, "居住证明");
        type(apply, R.id.memberphone_edit, "13912345678");
        click(apply, R.id.select_numbertype); // 人员类型 租赁合同
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) types.findViewById(R.id.search_degrees_populistview)).setCurrentItem(1);
        types.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        // the contract's two pages, as the picture screen hands them back
        String kept = picture(), gone = picture();
        // The first grid cell's image opens the picture screen, whose answer is delivered below
        // with IMGADD_BACK.
        rowAt(apply.findViewById(R.id.rentingcontract_grid), 0).findViewById(R.id.background_img).performClick();
        java.util.ArrayList<String> pages = new java.util.ArrayList<>(java.util.List.of(kept, gone));
        // Both paths are reported as added pages and none as deleted, so the form holds two
        // pictures.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity.IMGADD_BACK,
                new Intent().putStringArrayListExtra("imgurl", pages).putStringArrayListExtra("deleurl", new java.util.ArrayList<>())
                        .putStringArrayListExtra("finishaddlist", pages));
        // Deleting the second page's file makes its upload fail when the form is submitted.
        assertTrue(new File(gone).delete());
        click(apply, R.id.btn_comfire);
        settle();
        // A failed upload must leave the form open with nothing sent.
        assertTrue(!apply.isFinishing());
        // Cell 1 is the missing page, the second in the list; removing it leaves only the readable
        // one.
        rowAt(apply.findViewById(R.id.rentingcontract_grid), 1).findViewById(R.id.item_delete).performClick();
        click(apply, R.id.btn_comfire);
        // With only the existing picture left, the second submit succeeds and closes the form.
        waitUntil("the application sent", apply::isFinishing);
        assertEquals("申请成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerMyHousingVerifyMyRealNameForAPassCardAndReportATrip() {
        MainCommunityActivity home = createCommittee("住房居委会");
        click(home, R.id.tv_tab_useredstore2);
        click(home, R.id.hometitle_menu2);
        // Applying for a pass card with no registered house shows a dialog that offers the housing
        // form.
        click(home, R.id.passcard_menu2);
        waitUntil("the housing notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线办理出入证，请先完善住房信息。") != null);
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完善住房信息");
        ResidentManageActivity form = next(home, ResidentManageActivity.class);
        describeHouse(form, "住房居委会", "王建国", "110101198001010011", "13912345678");
        // The first house registered, the form opens the housing list.
        next(form, ResidentHomeListActivity.class);
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing list", () -> shadowOf(home).peekNextStartedActivity() != null);
        ResidentHomeListActivity houses = next(home, ResidentHomeListActivity.class);
        waitUntil("the house in my list", () -> Screens.shows(houses, "住房居委会"));

        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu2);
        waitUntil("the application form", () -> shadowOf(home).peekNextStartedActivity() != null);
        ApplyPassCardActivity apply = next(home, ApplyPassCardActivity.class);
        type(apply, R.id.memberphone_edit, "13912345678");
        click(apply, R.id.btn_comfire);
        // Without real-name verification the application is refused with a dialog, and no screen
        // is started.
        assertTrue(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未实名，无法申请出入证") != null);
        assertEquals(null, shadowOf(apply).getNextStartedActivity());

        // 去实名: 账号与安全 → 实名认证; the server takes only an 18-character number whose last character checks.
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去实名");
        // 去实名 starts 账号与安全; its intent is kept so that a result can be delivered for it later.
        Intent securityAsked = shadowOf(apply).getNextStartedActivity();
        Account_SecurityActivity security = org.robolectric.Robolectric.buildActivity(Account_SecurityActivity.class, securityAsked).setup().get();
        waitUntil("the real-name state", () -> text(security, R.id.realName_text).equals("未认证"));
        click(security, R.id.realname_rela);
        RealNameStatusActivity verify = next(security, RealNameStatusActivity.class);
        type(verify, R.id.realname_edit, "王建国");
        // A 15-character number is refused with a toast, because only 18 characters are accepted.
        type(verify, R.id.realnamenum_edit, "110105491231002");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the refusal", () -> "请输入有效的18位身份证号码".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.realnamenum_edit, "11010519491231002x");
        click(verify, R.id.btn_realname_publish);
        waitUntil("the verification", verify::isFinishing);
        waitUntil("the verified state", () -> text(security, R.id.realName_text).equals("已认证"));
        // Security is closed by hand and RESULT_CANCELED delivered, yet the form still reloads the
        // verified state.
        security.finish();
        shadowOf(apply).receiveResult(securityAsked, Activity.RESULT_CANCELED, null);
        waitUntil("the kept name and number", () -> text(apply, R.id.attestation_state).equals("已实名"));
        assertEquals("王建国", text(apply, R.id.membername_edit));
        // The lower-case x typed at verification comes back as an upper-case X.
        assertEquals("11010519491231002X", text(apply, R.id.memberidcard_edit));
        // 提交 (人员类型 无证明): 我的出入证 opens over its 申请出入证 button.
        click(apply, R.id.select_numbertype);
        // The type popup is confirmed unturned, which keeps 无证明, the type that needs no pictures.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(apply, R.id.btn_comfire);
        waitUntil("the application sent", apply::isFinishing);
        // A successful application opens 我的出入证, whose button still reads 申请出入证.
        assertEquals("申请出入证", text(next(apply, com.eltetia.cloud.ui.activity.community.MyPassCardActivity.class), R.id.btn_apllypasscard));

        // The committee's 出入证管理 lists each application by its review state (residents' apps sent these).
        long committee = com.eltetia.cloud.control.ChatglobalDef.communityid;
        // userId 1, 2 and 3 stand for three other residents' applications: one pending, one passed
        // (review 1), and one 居住证明 (type 1).
        send("POST", "otherServer-api/addPassProve", "{\"communityId\":" + committee + ",\"userId\":1,\"type\":0,\"realName\":\"张待审\"}");
        send("POST", "otherServer-api/addPassProve", "{\"communityId\":" + committee + ",\"userId\":2,\"type\":0,\"realName\":\"李通过\",\"review\":1}");
        // a 居住证明 with proof type 房产证 (人员类型 2), which sends no contract pictures
        send("POST", "otherServer-api/addPassProve", "{\"communityId\":" + committee + ",\"userId\":3,\"type\":1,\"realName\":\"赵证明\",\"eventReportingType\":2,\"typePassProve\":\"居住证明\"}");
        click(home, R.id.tv_tab_useredstore1);
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        click(manage, R.id.tv_passcardManage);
        com.eltetia.cloud.ui.activity.community.MainPassCardActivity cards = next(manage, com.eltetia.cloud.ui.activity.community.MainPassCardActivity.class);
        // 待审核(2) counts 张待审 and the user's own application; 已通过(1) is 李通过; the type 1 proof is not
        // a pass card, so it is not counted.
        waitUntil("the counts", () -> text(cards, R.id.btn1).equals("待审核(2)") && text(cards, R.id.btn2).equals("已通过(1)"));
        waitUntil("the pending applications", () -> Screens.shows(cards, "张待审") && Screens.shows(cards, "王建国"));
        // The pending tab lists neither the passed application nor the certificate.
        assertTrue(!Screens.shows(cards, "李通过") && !Screens.shows(cards, "赵证明"));
        // 证明管理: 赵证明's 居住证明 opens for review and is sent back.
        click(manage, R.id.tv_certificationManage);
        com.eltetia.cloud.ui.activity.community.MainPassCardActivity proofs = next(manage, com.eltetia.cloud.ui.activity.community.MainPassCardActivity.class);
        View[] proof = new View[1];
        waitUntil("the certificate to review", () -> (proof[0] = rowShowing(proofs.findViewById(R.id.passcardmanage_list), "赵证明")) != null);
        tap(proof[0]);
        AuditingCercificationActivity review = next(proofs, AuditingCercificationActivity.class);
        // eventReportingType 2 shows as the proof type 房产证.
        waitUntil("its proof type", () -> text(review, R.id.select_numbertype).equals("房产证"));
        type(review, R.id.ed_newsfeedback, "请补充房产证照片");
        // btn_nocheck sends the certificate back with the message typed above.
        click(review, R.id.btn_nocheck);
        waitUntil("the review sent", review::isFinishing);
        assertEquals("审核操作成功", ShadowToast.getTextOfLatestToast());

        // The house's 报备: a trip of a household member reported to the committee.
        houses.findViewById(R.id.report_btn).performClick();
        ResidentReportActivity reports = next(houses, ResidentReportActivity.class);
        click(reports, R.id.member_add);
        Intent addAsked = shadowOf(reports).getNextStartedActivity();
        ResidentAddActivity report = org.robolectric.Robolectric.buildActivity(ResidentAddActivity.class, addAsked).setup().get();
        // Submitting with no member chosen is refused with a toast first, and with no route
        // second.
        click(report, R.id.leavegroup_btn);
        assertEquals("请先选择要报备的人员再提交", ShadowToast.getTextOfLatestToast());
        pickMember(report, "王建国");
        click(report, R.id.leavegroup_btn);
        assertEquals("请添加线路", ShadowToast.getTextOfLatestToast());
        addRoute(report, "武汉", "北京", "G502");
        click(report, R.id.leavegroup_btn);
        waitUntil("the report sent", report::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The report's result is delivered to the list by hand, which makes it reload and show the
        // new report.
        shadowOf(reports).receiveResult(addAsked, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        waitUntil("the report listed", () -> Screens.shows(reports, "王建国") && Screens.shows(reports, "武汉") && Screens.shows(reports, "火车"));

        // 事件核查 lists the report as 待审核; the committee sends it back with a message, which the resident reads.
        Screens.clickText(manage, "事件核查");
        com.eltetia.cloud.ui.activity.community.ResidentToExamineActivity check = next(manage, com.eltetia.cloud.ui.activity.community.ResidentToExamineActivity.class);
        View[] row = new View[1];
        waitUntil("the report to check", () -> (row[0] = rowShowing(check.findViewById(R.id.user_list), "王建国")) != null);
        assertTrue(Screens.find(row[0], "待审核") != null);
        tap(row[0]);
        com.eltetia.cloud.ui.activity.community.ResidentDetailActivity detail = next(check, com.eltetia.cloud.ui.activity.community.ResidentDetailActivity.class);
        waitUntil("the report's page", () -> Screens.shows(detail, "王建国"));
        type(detail, R.id.message_tv, "请补充返程车次");
        // 退回 sends the report back with the message, and the detail closes once the server
        // accepts.
        Screens.clickText(detail, "退回");
        waitUntil("the report sent back", detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        houses.findViewById(R.id.report_btn).performClick();
        ResidentReportActivity mine = next(houses, ResidentReportActivity.class);
        waitUntil("my report again", () -> (row[0] = rowShowing(mine.findViewById(R.id.user_list), "王建国")) != null);
        // A returned report shows a message icon on the resident's own list.
        assertTrue(row[0].findViewById(R.id.message_im).isShown());
        tap(row[0]);
        ResidentAddActivity sentBack = next(mine, ResidentAddActivity.class);
        // Opening the returned report shows the committee's message to the resident.
        assertTrue(Screens.shows(sentBack, "请补充返程车次"));
    }

    /** The housing list, a house's reports and 事件核查 reload when a row's screen saves; a row tapped before the reply still opens. */
    @Test
    public void aRowTappedWhileItsListReloadsStillOpens() {
        MainCommunityActivity home = createCommittee("重载居委会");
        click(home, R.id.tv_tab_useredstore2);
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing form", () -> shadowOf(home).peekNextStartedActivity() != null);
        describeHouse(next(home, ResidentManageActivity.class), "重载居委会", "王建国", "110101198001010011", "13912345678");
        click(home, R.id.hometitle_menu2);
        click(home, R.id.passcard_menu1);
        waitUntil("the housing list", () -> shadowOf(home).peekNextStartedActivity() != null);
        ResidentHomeListActivity houses = next(home, ResidentHomeListActivity.class);
        View[] row = new View[1];
        waitUntil("the house in my list", () -> (row[0] = rowShowing(houses.findViewById(R.id.list_view), "重载居委会")) != null);
        tap(row[0]);
        Intent editAsked = shadowOf(houses).getNextStartedActivity();
        ResidentManageActivity edit = org.robolectric.Robolectric.buildActivity(ResidentManageActivity.class, editAsked).setup().get();
        // The house is changed and saved so that the list receives a result and reloads.
        type(edit, R.id.user_card_tv, "110101198001010011");
        click(edit, R.id.leavegroup_btn);
        waitUntil("the house saved", edit::isFinishing);
        // The result is delivered with a null intent; the list reacts to the result code alone.
        shadowOf(houses).receiveResult(editAsked, shadowOf(edit).getResultCode(), null);
        // Row 0 is tapped at once, while the reload's reply is still pending, and it must still
        // start the housing form.
        tap(rowAt(houses.findViewById(R.id.list_view), 0));
        assertEquals(ResidentManageActivity.class.getName(), shadowOf(houses).getNextStartedActivity().getComponent().getClassName());

        houses.findViewById(R.id.report_btn).performClick();
        ResidentReportActivity reports = next(houses, ResidentReportActivity.class);
        click(reports, R.id.member_add);
        Intent addAsked = shadowOf(reports).getNextStartedActivity();
        ResidentAddActivity report = org.robolectric.Robolectric.buildActivity(ResidentAddActivity.class, addAsked).setup().get();
        pickMember(report, "王建国");
        addRoute(report, "武汉", "北京", "G502");
        click(report, R.id.leavegroup_btn);
        waitUntil("the report sent", report::isFinishing);
        // As with the house, the report's result sets off a reload of the report list.
        shadowOf(reports).receiveResult(addAsked, shadowOf(report).getResultCode(), null);
        waitUntil("the report listed", () -> (row[0] = rowShowing(reports.findViewById(R.id.user_list), "王建国")) != null);
        tap(row[0]);
        Intent changeAsked = shadowOf(reports).getNextStartedActivity();
        ResidentAddActivity change = org.robolectric.Robolectric.buildActivity(ResidentAddActivity.class, changeAsked).setup().get();
        // Saving the report unchanged still finishes the screen and returns a result, which
        // reloads the list again.
        click(change, R.id.leavegroup_btn);
        waitUntil("the report changed", change::isFinishing);
        shadowOf(reports).receiveResult(changeAsked, shadowOf(change).getResultCode(), null);
        // Tapped before the reload's answer, the first report row must still open
        // ResidentAddActivity.
        tap(rowAt(reports.findViewById(R.id.user_list), 0));
        assertEquals(ResidentAddActivity.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());

        click(home, R.id.tv_tab_useredstore1);
        click(home, R.id.ll_my_mc_info);
        JuweihuiManageActivity manage = next(home, JuweihuiManageActivity.class);
        Screens.clickText(manage, "事件核查");
        com.eltetia.cloud.ui.activity.community.ResidentToExamineActivity check = next(manage, com.eltetia.cloud.ui.activity.community.ResidentToExamineActivity.class);
        waitUntil("the report to check", () -> (row[0] = rowShowing(check.findViewById(R.id.user_list), "王建国")) != null);
        tap(row[0]);
        Intent detailAsked = shadowOf(check).getNextStartedActivity();
        com.eltetia.cloud.ui.activity.community.ResidentDetailActivity detail = org.robolectric.Robolectric.buildActivity(
                com.eltetia.cloud.ui.activity.community.ResidentDetailActivity.class, detailAsked).setup().get();
        waitUntil("the report's page", () -> Screens.shows(detail, "王建国"));
        type(detail, R.id.message_tv, "请补充返程车次");
        // Sending the report back from the check screen returns a result that reloads 事件核查.
        Screens.clickText(detail, "退回");
        waitUntil("the report sent back", detail::isFinishing);
        shadowOf(check).receiveResult(detailAsked, shadowOf(detail).getResultCode(), null);
        // The first row, tapped before that reload answers, must still open the report's detail
        // screen.
        tap(rowAt(check.findViewById(R.id.user_list), 0));
        assertEquals(com.eltetia.cloud.ui.activity.community.ResidentDetailActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}

