package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.listShows;
import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static com.eltetia.cloud.homeblog.PublishBlogTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogDetailActivity;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogMessageActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.MassegeDetailListActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.SlideActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.Utils;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * A post of the life circle opened (showing its author by name), commented on, the comment replied to, and liked
 * (one's own post cannot be forwarded); a friend's post in the feed.
 */
public class LifeCircleTest extends AppTestCase {

    /** The post's only comment row, as its list draws it (null while the list reloads). */
    private static View comment(ListView comments) {
        ListAdapter a = comments.getAdapter();
        View row = null;
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItemViewType(i) < 0) continue; // header and footer rows
            assertEquals("one comment row", null, row);
            row = a.getView(i, null, comments);
        }
        return row;
    }

    @Test
    public void commentAndLikeShowOnThePost() {
        MainHomeBlogActivity circle = openLifeCircle();
        ListView list = publish(circle, "周末", "小区门口的银杏黄了");
        ChatCase.setMyName("阿杏"); // the author takes a name after posting: the post shows it
        assertNull(shownText(rowAt(list, list.getHeaderViewsCount()).findViewById(R.id.like_rela), "赞"::equals)); // its picture reads 点赞 / 已赞
        tap(rowAt(list, list.getHeaderViewsCount()));
        HomeBlogDetailActivity detail = next(circle, HomeBlogDetailActivity.class);
        TextView content = detail.findViewById(R.id.blogdetail_content);
        waitUntil("the post", () -> content.getText().toString().contains("小区门口的银杏黄了"));
        assertEquals("阿杏的生活圈", ((TextView) detail.findViewById(R.id.hometitle_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.blog_itemname)).getText().toString().startsWith("阿杏(京"));

        click(detail, R.id.repost_linear);
        assertEquals("您不能转发自己的生活圈", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.comment_linear);
        click(detail, R.id.btn_homeblog_details_comment_send);
        assertEquals("评论内容不可为空哦", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.chat_editmessage, "真好看");
        click(detail, R.id.btn_homeblog_details_comment_send);
        ListView comments = detail.findViewById(R.id.detail_relpy_xlist);
        waitUntil("the comment", () -> listShows(comments, "真好看"));
        assertEquals("评论1", ((TextView) detail.findViewById(R.id.comment_text)).getText().toString());

        // a reply to the comment shows under it (not as a comment of its own), and in full on the comment's page
        comment(comments).findViewById(R.id.blogdetail_msg).performClick();
        type(detail, R.id.chat_editmessage, "谢谢夸奖");
        click(detail, R.id.btn_homeblog_details_comment_send);
        waitUntil("the reply under the comment", () -> comment(comments) != null
                && comment(comments).findViewById(R.id.reply_rela).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ListView) comment(comments).findViewById(R.id.message_list)).getAdapter().getCount());
        comment(comments).findViewById(R.id.reply_rela).performClick();
        MassegeDetailListActivity replies = next(detail, MassegeDetailListActivity.class);
        waitUntil("the comment's replies", () -> ((TextView) replies.findViewById(R.id.hometitle_name)).getText().toString().equals("1条回复"));
        // 举报 and 回复 are read off their pictures alone: no label beside them (nor 举报 where one's own comment hides it)
        assertNull(shownText(replies.getWindow().getDecorView(), t -> t.equals("举报") || t.equals("回复")));

        click(detail, R.id.praise_linear);
        TextView likes = detail.findViewById(R.id.like_txt);
        waitUntil("the like after its animation", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return likes.getText().toString().equals("赞1");
        });
        assertNull(shownText(detail.findViewById(R.id.praise_linear), t -> t.contains("点赞"))); // its picture reads 已赞
    }

    /** 我关注的 holds the posts of the viewer's friends too. */
    @Test
    public void aFriendsPostShowsInTheFeed() {
        String a = newPhone();
        String b = newPhone();
        ChatCase.befriend(a, b);
        publish(openLifeCircle(ChatCase.switchTo(b)), "晚饭", "楼下新开的面馆不错");
        MainHomeBlogActivity circle = openLifeCircle(ChatCase.switchTo(a));
        ListView feed = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("the friend's post in 我关注的", () -> listShows(feed, "楼下新开的面馆不错"));

        // her comment and like reach him: the badge on his circle counts them, 消息 lists them
        ChatCase.setMyName("阿面");
        tap(rowAt(feed, feed.getHeaderViewsCount()));
        HomeBlogDetailActivity detail = next(circle, HomeBlogDetailActivity.class);
        click(detail, R.id.comment_linear);
        type(detail, R.id.chat_editmessage, "看着就好吃");
        click(detail, R.id.btn_homeblog_details_comment_send);
        waitUntil("the comment", () -> listShows(detail.findViewById(R.id.detail_relpy_xlist), "看着就好吃"));
        click(detail, R.id.praise_linear);
        waitUntil("the like", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((TextView) detail.findViewById(R.id.like_txt)).getText().toString().equals("赞1");
        });
        MainHomeBlogActivity his = openLifeCircle(ChatCase.switchTo(b));
        TextView badge = his.findViewById(R.id.massage_num);
        waitUntil("the badge", () -> badge.isShown() && badge.getText().toString().equals("2"));
        click(his, R.id.message_rela);
        HomeBlogMessageActivity messages = next(his, HomeBlogMessageActivity.class);
        ListView rows = messages.findViewById(R.id.xl_message);
        waitUntil("her comment in 消息", () -> rowShowing(rows, "看着就好吃") != null);
        assertTrue(shownText(rowShowing(rows, "看着就好吃"), "阿面"::equals) != null);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A friend's anonymous post and her public one in the feed: the public one's head opens her home, the anonymous one's none. */
    @Test
    public void onlyThePublicPostsHeadOpensTheAuthorsHome() {
        String a = newPhone();
        String b = newPhone();
        ChatCase.befriend(a, b);
        MainHomeBlogActivity hers = openLifeCircle(ChatCase.switchTo(b));
        publish(hers, "晚饭", "楼下新开的面馆不错");
        click(hers, R.id.homeblog_qita);
        PublishBlogActivity publish = next(hers, PublishBlogActivity.class);
        type(publish, R.id.et_sendblog_titile, "心事");
        type(publish, R.id.et_sendblog_content, "最近有点累");
        tap(rowAt((GridView) publish.findViewById(R.id.gv_sendblog_topic), 0));
        click(publish, R.id.noname_box);
        click(publish, R.id.hometitle_qita);
        waitUntil("the anonymous post to be published", publish::isFinishing);

        MainHomeBlogActivity circle = openLifeCircle(ChatCase.switchTo(a));
        ListView feed = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("both posts in 我关注的", () -> listShows(feed, "楼下新开的面馆不错") && listShows(feed, "最近有点累"));
        rowWhere(feed, row -> PublishBlogTest.shows(row, "最近有点累")).findViewById(R.id.blog_itemhead).performClick();
        assertNull("the anonymous post opens no home", shadowOf(circle).getNextStartedActivity());
        rowWhere(feed, row -> PublishBlogTest.shows(row, "楼下新开的面馆不错")).findViewById(R.id.blog_itemhead).performClick();
        Intent home = shadowOf(circle).getNextStartedActivity();
        assertEquals(NewOtherHouseActivity.class.getName(), home == null ? null : home.getComponent().getClassName());
    }

    /** The name atop one's circle opens the video screen; a video the phone cannot read leaves it open, with no first frame. */
    @Test
    public void anUnreadableVideoKeepsItsScreen() {
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(Utils.videoUrl1, new java.util.HashMap<>()),
                new RuntimeException("setDataSource failed: status = 0x80000000"));
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_username);
        org.robolectric.android.controller.ActivityController<SlideActivity> video =
                org.robolectric.Robolectric.buildActivity(SlideActivity.class, shadowOf(circle).getNextStartedActivity()).setup();
        ((ShadowVideoView) Shadow.extract(video.get().findViewById(R.id.videoview))).setDuration(15_000); // the clip as the player reads it
        assertFalse(video.get().isFinishing());
        video.pause().stop().destroy(); // and its progress timer with it
    }
}
