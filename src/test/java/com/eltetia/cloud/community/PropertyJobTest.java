/*
 * Robolectric tests of the property office (物业) screens, driven through the app's own UI: creating
 * an office, finding and joining one by district, repair requests, notices, linking a committee,
 * and members and managers. The static helpers chain together. propertyHome opens the outdoor
 * tab's 物业. createOffice fills and submits the creation form, answering its picture pickers
 * through pickCover, and returns the new office's home page, where most tests start. What other
 * users' apps would do is sent straight to the server with send. The tests read
 * ChatglobalDef.propertyid right after createOffice as the new office's id.
 */
package com.eltetia.cloud.community;

import static com.eltetia.cloud.community.CommunityJobTest.pickRegion;
import static com.eltetia.cloud.community.CommunityJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.PResidentListInfo;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.community.CommunityManagerListActivity;
import com.eltetia.cloud.ui.activity.community.CommunityNoticeListActivity;
import com.eltetia.cloud.ui.activity.community.EditCommunityNoticeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.property.AddPropertyMemberActivity;
import com.eltetia.cloud.ui.activity.property.BaoxiuDetailActivity;
import com.eltetia.cloud.ui.activity.property.BaoxiuListActivity;
import com.eltetia.cloud.ui.activity.property.CreatPropertyActivity;
import com.eltetia.cloud.ui.activity.property.JoinPropertyActivity;
import com.eltetia.cloud.ui.activity.property.MainPropertyActivity;
import com.eltetia.cloud.ui.activity.property.PropertyBaoxiuActivity;
import com.eltetia.cloud.ui.activity.property.PropertyManageActivity;
import com.eltetia.cloud.ui.activity.property.PropertyMemberListActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The property-management office (物业) of the outdoor tab. */
public class PropertyJobTest extends AppTestCase {

    /**
     * Before each test the activity manager is given the app's task, because Robolectric's task
     * list starts empty.
     */
    @Before
    public void device() {
        Screens.appTask();
    }

    /** The cover picker (CoverGetActivity) that screen opened answers with a picture, as it does on 确定. */
    static void pickCover(Activity screen, int button) {
        // The click starts the picker. Its intent is taken from the started-activity queue and
        // answered at once with RESULT_OK and an image_url extra, so the picker itself never runs.
        click(screen, button);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("image_url", CommunityJobTest.picture()));
    }

    /** A new user who creates property office name in 北京 through the app's own screens; returns its home page. */
    static MainPropertyActivity createOffice(String name) {
        // 1, 1, 2 are the wheel positions handed to pickRegion for province, city and district.
        return createOffice(registerAndLogin(newPhone(), "abc12345"), name, 1, 1, 2);
    }

    /** From the main screen: the outdoor tab, then its menu's 物业, which asks the server for the user's office. */
    static MainPropertyActivity propertyHome(MainActivity main) {
        Screens.outdoor(main);
        click(main, R.id.popup_homestep7);
        // The property screen is started only after the tap is handled. Without this wait, next
        // could find no started activity.
        waitUntil("the property screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        MainPropertyActivity home = next(main, MainPropertyActivity.class);
        // ll_add_community showing is the no-office state, and createOffice needs it in order to
        // tap it.
        waitUntil("the join offer", () -> home.findViewById(R.id.ll_add_community).isShown());
        return home;
    }

    /** The user of main creates office name in the region picked by the wheels' positions. */
    static MainPropertyActivity createOffice(MainActivity main, String name, int province, int city, int district) {
        MainPropertyActivity home = propertyHome(main);
        click(home, R.id.ll_add_community);
        CreatPropertyActivity create = next(home, CreatPropertyActivity.class);
        type(create, R.id.creat_mpname_tv, name);
        pickRegion(create, R.id.creatmp_area, province, city, district);
        type(create, R.id.et_mp_description, "小区保洁、安保、设备维修");
        type(create, R.id.et_mpotherinfo, "物业电话：010-12345678");
        // Both pictures are set before commit_btn, as the form is filled in full each time.
        pickCover(create, R.id.creat_mp_cover);
        pickCover(create, R.id.creat_mp_img);
        click(create, R.id.commit_btn);
        // Success is judged by the dialog's text, not by any later screen, because the dialog
        // appears before the office's page opens.
        waitUntil("the created dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建物业成功！") != null);
        // The dialog's confirm button starts a new MainPropertyActivity. The wait on mp_name_tv is
        // needed because the page shows the name only after it loads.
        ShadowDialog.getLatestDialog().findViewById(R.id.juweihui_commit1).performClick();
        MainPropertyActivity created = next(create, MainPropertyActivity.class);
        waitUntil("the office's home page", () -> text(created, R.id.mp_name_tv).equals(name));
        return created;
    }

    @Test
    public void createAPropertyOfficeAndReadItsHomePage() {
        MainPropertyActivity home = createOffice("阳光物业");
        // ll_my_mc_info is the management entry the creator's page shows. Later tests tap it.
        assertTrue(home.findViewById(R.id.ll_my_mc_info).isShown());
        // the menu's share entry shows the user's share code: the province's two digits, then the house number
        click(home, R.id.hometitle_menu2);
        // The menu is a popup window, so its share item is found through the application's latest
        // popup, not the activity.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mp_menu3).performClick();
        RedPacketShareActivity share = next(home, RedPacketShareActivity.class);
        MyHomeZhuyeBaseInfoResponse me = SharedPreferencesControl.getInstance().getmainhomeBean();
        // With proType 3 and house number 12345, the expected text is 分享码：0312345, because %02d
        // pads the province to two digits.
        assertEquals("分享码：" + String.format("%02d", me.getProType()) + me.getHouseNumber(), text(share, R.id.tv_share_code));

        // 租售 → 出售: a house for sale opens the sale page
        String sale = "物业旁两居出售" + System.nanoTime() % 10000;
        com.eltetia.cloud.notice.Screens.postHouse(0, sale);
        click(home, R.id.ll_tab_useredstoremain);
        click(home, R.id.sellrenting_rela2);
        // The sale list fills in after the tab opens, so the row is awaited before it is tapped.
        waitUntil("the house for sale", () -> rowShowing(home.findViewById(R.id.xlist_sellrenting), sale) != null);
        tap(rowShowing(home.findViewById(R.id.xlist_sellrenting), sale));
        next(home, com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity.class);
    }

    @Test
    public void aNeighbourPicksAnOfficeOfHisDistrictFromTheListAndJoinsIt() {
        // Two offices in 浙江 杭州 西湖区 and one in its 上城区 (the wheels list 全部 first).
        MainPropertyActivity first = createOffice(registerAndLogin(newPhone(), "abc12345"), "西湖一号物业", 30, 1, 3);
        assertTrue(text(first, R.id.mp_content_tv).startsWith("浙江-杭州-西湖区"));
        // Each office has its own creator, so three new users are registered.
        createOffice(registerAnother(newPhone(), "abc12345"), "西湖二号物业", 30, 1, 3);
        createOffice(registerAnother(newPhone(), "abc12345"), "上城物业", 30, 1, 1);

        // This user belongs to no office, so propertyHome leaves the screen showing the join offer
        // and the district picker.
        MainPropertyActivity stranger = propertyHome(registerAnother(newPhone(), "abc12345"));
        pickRegion(stranger, R.id.adress_tv, 30, 1, 3);
        // After picking, adress_tv shows only the district's name.
        assertEquals("西湖区", text(stranger, R.id.adress_tv));
        click(stranger, R.id.search_btn);
        JoinPropertyActivity join = next(stranger, JoinPropertyActivity.class);
        waitUntil("the district's offices", () -> Screens.shows(join, "西湖一号物业") && Screens.shows(join, "西湖二号物业"));
        // The 上城区 office must not appear among the 西湖区 results.
        assertTrue(!Screens.shows(join, "上城物业"));
        // The user reads the list for a few seconds, long enough for several location fixes.
        int[] reading = new int[1];
        // Each poll increments reading, so the condition first holds on its seventh evaluation.
        // This keeps the join list open across several polls before the tap.
        waitUntil("a few seconds of reading", () -> CommunityJobTest.later(() -> ++reading[0] > 6));
        Screens.clickText(join, "西湖二号物业");
        // Tapping an office opens a confirm dialog, and joining happens only on its 确定.
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the joined office's home", () -> shadowOf(join).peekNextStartedActivity() != null);
        MainPropertyActivity home = next(join, MainPropertyActivity.class);
        waitUntil("the office's home page", () -> text(home, R.id.mp_name_tv).equals("西湖二号物业"));
        // The page of the joined office shows the region picked on the wheels.
        assertTrue(text(home, R.id.mp_content_tv).startsWith("浙江-杭州-西湖区"));
    }

    @Test
    public void submitARepairRequestTheStaffSee() {
        MainPropertyActivity home = createOffice("报修物业");
        // Tab 3 holds the 报修 entry.
        click(home, R.id.tv_tab_useredstore3);
        click(home, R.id.msg_guarantee);
        PropertyBaoxiuActivity repair = next(home, PropertyBaoxiuActivity.class);
        // Submitting with empty content only shows a toast and sends nothing.
        click(repair, R.id.hometitle_right);
        assertEquals("请输入报修内容", ShadowToast.getTextOfLatestToast());
        type(repair, R.id.et_content, "3号楼电梯停运");
        click(repair, R.id.hometitle_right);
        // The screen finishes once the server accepts the request, which is why finishing is what
        // the test waits for.
        waitUntil("the request sent", repair::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A resident's request, as his app sent it, and one to another office.
        send("POST", "otherServer-api/addRepair", "{\"userId\":1,\"communityId\":" + com.eltetia.cloud.control.ChatglobalDef.propertyid
                + ",\"content\":\"5号楼水管漏水\",\"picture\":\"\",\"type\":1}");
        // This request carries another office's id, so it must stay out of this office's staff
        // list.
        send("POST", "otherServer-api/addRepair", "{\"userId\":1,\"communityId\":999999,\"content\":\"别处的报修\",\"picture\":\"\",\"type\":1}");
        // Tab 1 holds the management entry ll_my_mc_info.
        click(home, R.id.tv_tab_useredstore1);
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.tv_baoxiuManage);
        BaoxiuListActivity requests = next(manage, BaoxiuListActivity.class);
        // The list must hold both the request typed in the app and the one posted for this office.
        waitUntil("the requests listed for staff", () -> Screens.shows(requests, "3号楼电梯停运") && Screens.shows(requests, "5号楼水管漏水"));
        assertTrue(!Screens.shows(requests, "别处的报修"));
        // a request without a photo opens on its words alone: no video area, no picture
        Screens.clickText(requests, "3号楼电梯停运");
        BaoxiuDetailActivity request = next(requests, BaoxiuDetailActivity.class);
        assertTrue(Screens.shows(request, "3号楼电梯停运"));
        titleRow(request, 0);
        // A request without a photo shows neither the video area nor the single-photo view.
        assertTrue(!Screens.shows(request, "资讯视频") && !request.findViewById(R.id.mcnews_onlyone).isShown());
    }

    /** 报修 with one photo: the staff's 详情 shows it across the page, as the carousel of several photos is, not icon-sized. */
    @Test
    public void aRepairRequestsOnlyPhotoShowsAcrossItsDetail() {
        MainPropertyActivity home = createOffice("单图报修物业");
        click(home, R.id.tv_tab_useredstore3);
        click(home, R.id.msg_guarantee);
        PropertyBaoxiuActivity repair = next(home, PropertyBaoxiuActivity.class);
        type(repair, R.id.et_content, "2号楼楼道灯坏了");
        click(repair, R.id.btn_sel_img);
        PictureAddActivity pictures = next(repair, PictureAddActivity.class);
        // nopicture_linear starts the system picker. It is answered with result code 0 and an
        // IMAGE_URL list holding one picture.
        click(pictures, R.id.nopicture_linear);
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivity(), 0,
                new Intent().putStringArrayListExtra("IMAGE_URL", new java.util.ArrayList<>(java.util.List.of(CommunityJobTest.picture()))));
        click(pictures, R.id.addpicture_btn);
        // Robolectric does not hand one activity's result to another, so PictureAddActivity's code
        // and intent are passed to the repair screen by hand.
        shadowOf(repair).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        click(repair, R.id.hometitle_right);
        waitUntil("the request sent", repair::isFinishing);

        click(home, R.id.tv_tab_useredstore1);
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.tv_baoxiuManage);
        BaoxiuListActivity requests = next(manage, BaoxiuListActivity.class);
        waitUntil("the request listed", () -> Screens.shows(requests, "2号楼楼道灯坏了"));
        Screens.clickText(requests, "2号楼楼道灯坏了");
        BaoxiuDetailActivity request = next(requests, BaoxiuDetailActivity.class);
        // Pending main-thread work is run first, so the detail's views are bound and laid out
        // before their sizes are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View photo = request.findViewById(R.id.mcnews_onlyone), page = (android.view.View) photo.getParent();
        assertTrue(photo.isShown() && !request.findViewById(R.id.civ_images).isShown());
        // The photo must be as wide as its parent. With a width of 480, the next check needs a
        // height above 160.
        assertEquals(page.getWidth(), photo.getWidth());
        assertTrue("a picture's height, not an icon's: " + photo.getHeight(), photo.getHeight() > photo.getWidth() / 3);
    }

    @Test
    public void theCreatorPublishesANoticeOfTheOffice() {
        MainPropertyActivity home = createOffice("通知物业");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_publishnotice);
        CommunityNoticeListActivity notices = next(manage, CommunityNoticeListActivity.class);
        // mcnotice_comfire opens the notice editor.
        click(notices, R.id.mcnotice_comfire);
        EditCommunityNoticeActivity edit = next(notices, EditCommunityNoticeActivity.class);
        type(edit, R.id.et_cmnotice, "明日上午停水检修");
        click(edit, R.id.hometitle_qita);
        waitUntil("the notice published", edit::isFinishing);

        // A new MainPropertyActivity is built so that it loads the notice anew, instead of reading
        // the page opened before the notice existed.
        MainPropertyActivity again = Robolectric.buildActivity(MainPropertyActivity.class).setup().get();
        waitUntil("the notice on the home page", () -> text(again, R.id.mp_tipcontent).equals("明日上午停水检修"));
    }

    @Test
    public void theCreatorLinksTheOfficeToItsCommittee() {
        // The committee is posted before the office is created, so the committee picker has it to
        // list.
        send("POST", "otherServer-api/addCommunity", "{\"name\":\"上级居委会81\",\"province\":1,\"city\":1,\"district\":2,\"address\":\"东四大街1号\"}");
        MainPropertyActivity home = createOffice("下属物业81");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_setcommunity);
        com.eltetia.cloud.ui.activity.property.PropertySetCommunityActivity set =
                next(manage, com.eltetia.cloud.ui.activity.property.PropertySetCommunityActivity.class);
        // This is the button's text while the office has no committee.
        waitUntil("no committee yet", () -> text(set, R.id.tv_setcommunity_btn).equals("选择物业所属居委会"));
        click(set, R.id.tv_setcommunity_btn);
        // peek leaves the intent in the queue for next. The same intent is needed later to deliver
        // the picker's result to set.
        Intent asked = shadowOf(set).peekNextStartedActivity();
        com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity pick = next(set, com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity.class);
        waitUntil("the committees", () -> Screens.shows(pick, "上级居委会81"));
        Screens.clickText(pick, "上级居委会81");
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The picker's result is forwarded to set by hand, as Robolectric does not route it.
        shadowOf(set).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitUntil("the office's committee", () -> text(set, R.id.setcommunity_name_tv).equals("上级居委会81"));
        // Once a committee is set, the button offers to change it.
        assertEquals("更换所属居委会", text(set, R.id.tv_setcommunity_btn));
    }

    /** 居民 → 房屋管理 of a user in no committee: the prompt's 加入居委会 opens the committees to join. */
    @Test
    public void housingOfAUserInNoCommitteeOffersTheCommitteesToJoin() {
        // The suffix makes this run's committee name unlikely to match one posted by an earlier
        // run.
        String committee = "房屋居委会" + System.nanoTime() % 10000;
        send("POST", "otherServer-api/addCommunity", "{\"name\":\"" + committee + "\",\"province\":1,\"city\":1,\"district\":2,\"address\":\"东四大街2号\"}");
        MainPropertyActivity home = createOffice("房屋物业");
        click(home, R.id.tv_tab_useredstore2);
        click(home, R.id.house_manage);
        // A user in no committee gets a prompt dialog instead of the housing screen.
        Screens.clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入居委会");
        com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity join = next(home, com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity.class);
        waitUntil("the committees", () -> Screens.shows(join, committee));
    }

    @Test
    public void theCreatorAddsALeaderOfTheOffice() {
        MainPropertyActivity home = createOffice("成员物业");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_setjuweimember);
        PropertyMemberListActivity members = next(manage, PropertyMemberListActivity.class);
        click(members, R.id.member_add);
        AddPropertyMemberActivity add = next(members, AddPropertyMemberActivity.class);
        type(add, R.id.membername_edit, "李");
        click(add, R.id.commit_btn);
        // A one-character name is rejected. Names must have 2 to 10 characters.
        assertEquals("名字最多10个字最少2个字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.membername_edit, "李经理");
        click(add, R.id.commit_btn);
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());
        click(add, R.id.member_position);
        android.widget.PopupWindow posts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.eltetia.cloud.view.wheel.WheelView) posts.getContentView().findViewById(R.id.search_degrees_populistview)).setCurrentItem(1);
        // Position 1 of the post wheel is chosen before confirming, so the next submit passes the
        // post check.
        posts.getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(add, R.id.commit_btn);
        assertEquals("请添加头像", ShadowToast.getTextOfLatestToast());
        // The picture picker (ActivityJBAddImg) hands the picked picture back by its broadcast.
        click(add, R.id.op_btn_head);
        // getNextStartedActivity takes the picker's intent off the queue. The picker never runs,
        // and the picture comes back by the broadcast below.
        assertEquals(com.eltetia.cloud.ui.activity.ActivityJBAddImg.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.List.of(CommunityJobTest.picture()));
        add.sendBroadcast(new Intent("licheng.broadcast.action.image").putStringArrayListExtra("IMAGE_URL", picked));
        // Idling the main looper delivers the broadcast before the next submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(add, R.id.commit_btn);
        waitUntil("the member added", add::isFinishing);

        // A new member list is built so that it loads the added member from the server.
        PropertyMemberListActivity again = Robolectric.buildActivity(PropertyMemberListActivity.class).setup().get();
        waitUntil("the member listed", () -> Screens.shows(again, "李经理"));
    }

    /** 建言及报修: what is written after a reply to a suggestion is a suggestion of its own. */
    @Test
    public void aSuggestionWrittenAfterAReplyStandsOnItsOwn() {
        MainPropertyActivity home = createOffice("建言物业");
        click(home, R.id.tv_tab_useredstore3);
        // The empty state shows before anything is posted, which tells the test the suggestions
        // tab has loaded.
        waitUntil("the suggestions", () -> Screens.shows(home, "暂无建言"));
        type(home, R.id.chat_editmessage, "楼道灯坏了");
        click(home, R.id.btn_homeblog_details_comment_send);
        waitUntil("the suggestion in the list", () -> CommunityJobTest.later(() -> Screens.shows(home, "楼道灯坏了")));
        android.view.View row = Screens.find(home.getWindow().getDecorView(), "楼道灯坏了");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (android.view.View) row.getParent();
        // The row is found by climbing from the text to the ListView's child. Its blogdetail_msg
        // makes the next send a reply to that suggestion.
        row.findViewById(R.id.blogdetail_msg).performClick();
        type(home, R.id.chat_editmessage, "已报修");
        click(home, R.id.btn_homeblog_details_comment_send);
        // A reply is shown as the replying user's name, a colon and the text.
        waitUntil("the reply under the suggestion", () -> CommunityJobTest.later(() ->
                Screens.find(home.findViewById(R.id.message_list), text(home, R.id.blogdetail_msgname) + ":已报修") != null));
        // This is sent right after the reply, with no row tapped, and must be listed as a
        // suggestion of its own.
        type(home, R.id.chat_editmessage, "电梯也该检修了");
        click(home, R.id.btn_homeblog_details_comment_send);
        waitUntil("the second suggestion in the list", () -> CommunityJobTest.later(() -> Screens.find(home.getWindow().getDecorView(), "电梯也该检修了") != null));
    }

    /** 成员设置: scrolling to the end of the members loads more, and each member still shows once. */
    @Test
    public void theMembersListShowsEachMemberOnceAfterLoadingMore() throws Exception {
        MainPropertyActivity home = createOffice("翻页物业");
        // A member added as the app's 添加成员 sends it.
        send("POST", "otherServer-api/addPropertySetUp", "{\"propertyId\":" + com.eltetia.cloud.control.ChatglobalDef.propertyid
                + ",\"name\":\"王主任\",\"post\":1,\"head\":\"image/property/wang.jpg\"}");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_setjuweimember);
        PropertyMemberListActivity members = next(manage, PropertyMemberListActivity.class);
        waitUntil("the member listed", () -> Screens.shows(members, "王主任"));
        androidx.recyclerview.widget.RecyclerView list = members.findViewById(R.id.xlist_member);
        // Calling onScrollStateChanged with IDLE stands in for a swipe that stops at the list's
        // end, which is when the screen asks for more.
        list.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE); // the swipe stops at the end
        // Advancing the main looper by a second lets delayed load-more work run before the rows
        // are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
        rowAt(list, 0);
        // Exactly one row may show 王主任, however many pages were loaded.
        assertEquals(1, java.util.stream.IntStream.range(0, list.getChildCount())
                .filter(i -> shownText(list.getChildAt(i), "王主任"::contentEquals) != null).count());
    }

    /** 设置管理员 → 删除: a manager removed loses the role alone and stays a member of the office. */
    @Test
    @SuppressWarnings("unchecked")
    public void aManagerRemovedStaysAMemberOfTheOffice() {
        registerAndLogin(newPhone(), "abc12345");
        // His id is kept before a second user registers and becomes the one creating the office.
        long his = SharedPreferencesControl.getInstance().getUserId2();
        MainPropertyActivity home = createOffice(registerAnother(newPhone(), "abc12345"), "管理员物业", 1, 1, 2);
        long office = com.eltetia.cloud.control.ChatglobalDef.propertyid;
        // He joined, as his app sent it, and she made him a manager, as her 添加管理员 sent it.
        send("POST", "otherServer-api/addPResident", "{\"propertyId\":" + office + ",\"userId\":" + his + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        // identity 1 makes him a manager of the office.
        send("PUT", "otherServer-api/changePResident", "{\"propertyId\":" + office + ",\"userId\":" + his + ",\"identity\":1}");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_setmanager);
        CommunityManagerListActivity managers = next(manage, CommunityManagerListActivity.class);
        // The screen's own Pmanagelist is watched, not its rows, so the checks see exactly what
        // the screen holds.
        java.util.List<PResidentListInfo> shown = (java.util.List<PResidentListInfo>) com.eltetia.cloud.newmian.HomeCase.field(managers, "Pmanagelist");
        // Two entries: the creator and him.
        waitUntil("her and him listed", () -> shown.size() == 2);
        String him = shown.stream().filter(r -> r.getUserId() == his).findFirst().get().getName();
        // The first tap of hometitle_qita opens selection. The second, after his card is ticked,
        // asks to delete, and autoupdate_ok confirms.
        click(managers, R.id.hometitle_qita);
        rowShowing(managers.findViewById(R.id.manager_xlist), him).findViewById(R.id.itemcmmanager_select).performClick();
        click(managers, R.id.hometitle_qita);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("her alone listed", () -> shown.size() == 1 && shown.get(0).getUserId() != his);
        // He is still a member of the office.
        String member = send("GET", "otherServer-api/findJoinProperty/" + his, null);
        assertTrue(member, member.contains("\"propertyId\":" + office) && member.contains("\"identity\":0"));
    }

    /** 设置管理员: a card tapped after 删除 and 完成 have closed the selection picks no one, so the next 完成 asks to delete no one. */
    @Test
    public void aManagerCardTappedOutsideTheSelectionPicksNoOneToDelete() {
        MainPropertyActivity home = createOffice("选择物业");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_setmanager);
        CommunityManagerListActivity managers = next(manage, CommunityManagerListActivity.class);
        waitUntil("her card", () -> managers.findViewById(R.id.manager_card) != null);
        // The two taps open the selection and close it again, so the card tap below falls outside
        // any selection.
        click(managers, R.id.hometitle_qita);
        click(managers, R.id.hometitle_qita);
        click(managers, R.id.manager_card);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // If the stray tap had picked someone, this second round would open a new dialog, and the
        // latest dialog would differ from before.
        click(managers, R.id.hometitle_qita);
        click(managers, R.id.hometitle_qita);
        assertTrue("a delete dialog", ShadowDialog.getLatestDialog() == before);
    }

    /** 管理 → 居民身份管理: the office's members are listed, a joined resident by his name. */
    @Test
    public void theIdentityListShowsTheOfficesMembers() {
        registerAndLogin(newPhone(), "abc12345");
        long his = SharedPreferencesControl.getInstance().getUserId2();
        MyHomeZhuyeBaseInfoResponse[] him = new MyHomeZhuyeBaseInfoResponse[1];
        // His home data is awaited and kept while he is the logged-in user, because his name is
        // read from it after another user logs in.
        waitUntil("his home", () -> (him[0] = SharedPreferencesControl.getInstance().getmainhomeBean()) != null && him[0].getUserId() == his);
        MainPropertyActivity home = createOffice(registerAnother(newPhone(), "abc12345"), "身份物业81", 1, 1, 2);
        // He joins, as his app sends it.
        send("POST", "otherServer-api/addPResident", "{\"propertyId\":" + com.eltetia.cloud.control.ChatglobalDef.propertyid
                + ",\"userId\":" + his + ",\"masterId\":0,\"type\":0,\"tags\":\"\"}");
        click(home, R.id.ll_my_mc_info);
        PropertyManageActivity manage = next(home, PropertyManageActivity.class);
        click(manage, R.id.mptv_identityset);
        com.eltetia.cloud.ui.activity.community.ComIdentityListActivity identities = next(manage, com.eltetia.cloud.ui.activity.community.ComIdentityListActivity.class);
        // He must be listed by the name from his own home data.
        waitUntil("him listed", () -> rowShowing(identities.findViewById(R.id.manager_xlist), him[0].getName()) != null);
    }
}
