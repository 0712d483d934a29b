package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.AccessLabelPersonActivity;
import com.eltetia.cloud.ui.activity.homeblog.BlogBindLabelActivity;
import com.eltetia.cloud.ui.activity.homeblog.ChooceMemberActivity;
import com.eltetia.cloud.ui.activity.homeblog.HomeCompetenceActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A life-circle post from the home screen's 生活圈 through 发布, the rules the publish screen checks, and the
 * visibility tags a post can be limited to.
 */
public class PublishBlogTest extends AppTestCase {

    /** The user's own life circle, opened from the home tab once the server's interest topics are in. */
    static MainHomeBlogActivity openLifeCircle() {
        return openLifeCircle(registerAndLogin(newPhone(), "abc12345"));
    }

    /** The logged-in user's own life circle. */
    public static MainHomeBlogActivity openLifeCircle(MainActivity main) {
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null
                && !SharedPreferencesControl.getBlogTag(main).isEmpty());
        waitUntil("the home tab", () -> main.findViewById(R.id.ll_vitasphere) != null);
        click(main, R.id.ll_vitasphere);
        return next(main, MainHomeBlogActivity.class);
    }

    /** Whether the list shows a row with this text where the screen lays it out (scrolled as a person swipes). */
    static boolean listShows(ListView list, String text) {
        return list.getAdapter() != null && rowWhere(list, row -> row.getParent() == list
                && list.getAdapter().getItemViewType(list.getPositionForView(row)) >= 0 // not the header and footer rows
                && shows(row, text)) != null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A text post with the first topic, published from the life circle's 发布 and shown in its list. */
    static ListView publish(MainHomeBlogActivity circle, String title, String content) {
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        type(publish, R.id.et_sendblog_titile, title);
        type(publish, R.id.et_sendblog_content, content);
        GridView topics = publish.findViewById(R.id.gv_sendblog_topic);
        tap(rowAt(topics, 0));
        click(publish, R.id.hometitle_qita);
        waitUntil("the post to be published", publish::isFinishing);
        shadowOf(circle).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("the post in the life circle", () -> listShows(list, content));
        return list;
    }

    @Test
    public void publishChecksTitleTextAndTopic() {
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        type(publish, R.id.et_sendblog_titile, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        type(publish, R.id.et_sendblog_content, "内容");
        click(publish, R.id.hometitle_qita);
        assertEquals("标题最多30字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_sendblog_titile, "标题");
        type(publish, R.id.et_sendblog_content, "   ");
        click(publish, R.id.hometitle_qita);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_sendblog_content, "内容");
        click(publish, R.id.hometitle_qita);
        assertEquals("请选择一个兴趣话题！", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void anonymousTextPostAppearsInTheLifeCircle() {
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        type(publish, R.id.et_sendblog_titile, "周末聚餐");
        type(publish, R.id.et_sendblog_content, "楼下新开的面馆很好吃");
        GridView topics = publish.findViewById(R.id.gv_sendblog_topic);
        assertEquals("美食", ((TextView) rowAt(topics, 0).findViewById(R.id.cb_sendblog_topic)).getText().toString());
        tap(rowAt(topics, 0));
        click(publish, R.id.noname_box);
        click(publish, R.id.hometitle_qita);
        waitUntil("the post to be published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishBlogActivity.SUCCESS_BCAK, shadowOf(publish).getResultCode());
        shadowOf(circle).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes a second later
        ListView list = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("the post in the life circle", () -> listShows(list, "楼下新开的面馆很好吃"));
        assertTrue(listShows(list, "周末聚餐"));
        HomeBlogListBean.HomeBlogList post = (HomeBlogListBean.HomeBlogList) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(1, post.getAnonymousType()); // others see it as 匿名
        // its author, who never set a name, reads it under the house number, not "null(京…)"
        assertEquals(String.valueOf(post.getHouseNumber()), post.getUserName());
        assertTrue(listShows(list, post.getHouseNumber() + "("));
        assertEquals(1, post.getTag());
    }

    /** A visibility tag (新建分组标签) keeps the friend chosen for it: editing it shows him again. A linked label is no tag. */
    @Test
    public void aVisibilityTagKeepsItsMembers() {
        String[] ids = com.eltetia.cloud.chat.ChatCase.befriend(newPhone(), newPhone()); // the second is logged in
        waitUntil("the friend list", () -> Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", ids[0]).findFirst() != null);
        AccessLabelPersonActivity tag = Robolectric.buildActivity(AccessLabelPersonActivity.class,
                new Intent().putExtra("inputType", 1)).setup().get();
        type(tag, R.id.edit_access, "老邻居");
        GridView cells = tag.findViewById(R.id.person_recy);
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.friend_head).performClick(); // the add cell
        Intent toMembers = shadowOf(tag).peekNextStartedActivity();
        assertEquals(ChooceMemberActivity.class.getName(), toMembers.getComponent().getClassName());
        // the member screen hands back the friend ticked in the app's own friend list
        ArrayList<FriendBean> chosen = new ArrayList<>(Realm.getDefaultInstance().copyFromRealm(
                Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", ids[0]).findAll()));
        shadowOf(tag).receiveResult(toMembers, 1000, new Intent().putExtra("titleIconIist", chosen));
        click(tag, R.id.hometitle_qita);
        waitUntil("the tag saved", tag::isFinishing);

        JsonObject kept = JsonParser.parseString(send("GET", "eblog-api/findLabelList/" + ids[1] + "/1/10", null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        AccessLabelPersonActivity edit = Robolectric.buildActivity(AccessLabelPersonActivity.class, new Intent().putExtra("inputType", 2)
                .putExtra("id", kept.get("id").getAsLong()).putExtra("tagName", "老邻居")).setup().get();
        GridView members = edit.findViewById(R.id.person_recy);
        waitUntil("the tag's members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 3); // 1 + add + remove
        assertEquals("阿明", ((TextView) members.getAdapter().getView(0, null, members).findViewById(R.id.person_name)).getText().toString());

        // a post's linked label (关联标签) is kept apart: the visibility screen still offers the one tag
        BlogBindLabelActivity link = Robolectric.buildActivity(BlogBindLabelActivity.class).setup().get();
        click(link, R.id.rl_1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.search_degrees_popuconfirm_submit).performClick(); // 生活
        type(link, R.id.labeltitle_ed, "面馆");
        type(link, R.id.labelcontent_ed, "楼下新开的面馆");
        click(link, R.id.btn_label_publish);
        waitUntil("the label linked", link::isFinishing);
        HomeCompetenceActivity scope = Robolectric.buildActivity(HomeCompetenceActivity.class).setup().get();
        ListView tags = scope.findViewById(R.id.mygroup_list);
        waitUntil("the tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
        assertEquals(1, tags.getAdapter().getCount());
    }

    /** 选择成员: after a search, 确定 goes back to the friend groups, and 确定 there hands back the friend ticked. */
    @Test
    public void aMemberTickedInTheSearchIsHandedBack() {
        String[] ids = com.eltetia.cloud.chat.ChatCase.befriend(newPhone(), newPhone()); // the second is logged in
        waitUntil("the friend in a group", () -> Realm.getDefaultInstance().where(GroupBean.class).findAll().stream()
                .anyMatch(g -> g.getUserList().stream().anyMatch(f -> ids[0].equals(f.getFriendId()))));
        ChooceMemberActivity members = Robolectric.buildActivity(ChooceMemberActivity.class).setup().get();
        type(members, R.id.search_edittext, "阿明");
        rowShowing(members.findViewById(R.id.search_lv), "阿明").findViewById(R.id.chooceperson_rela).performClick();
        assertEquals("确定(1)", ((TextView) members.findViewById(R.id.hometitle_qita)).getText().toString());
        type(members, R.id.search_edittext, "小");
        click(members, R.id.hometitle_qita);
        assertTrue(members.findViewById(R.id.send_allchart_expandble).isShown()); // the groups again, not every friend as found
        click(members, R.id.hometitle_qita);
        assertTrue(members.isFinishing());
        java.util.List<?> chosen = (java.util.List<?>) shadowOf(members).getResultIntent().getSerializableExtra("titleIconIist");
        assertEquals(1, chosen.size());
        assertEquals(ids[0], ((FriendBean) chosen.get(0)).getFriendId());
    }
}
