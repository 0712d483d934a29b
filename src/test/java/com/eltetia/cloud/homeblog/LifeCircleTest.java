package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.listShows;
import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static com.eltetia.cloud.homeblog.PublishBlogTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogDetailActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 39: a post of the life circle opened (showing its author by name), commented on and liked (one's own post cannot
 * be forwarded).
 */
public class LifeCircleTest extends AppTestCase {

    @Test
    public void commentAndLikeShowOnThePost() {
        MainHomeBlogActivity circle = openLifeCircle();
        ListView list = publish(circle, "周末", "小区门口的银杏黄了");
        ChatCase.setMyName("阿杏"); // the author takes a name after posting: the post shows it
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

        click(detail, R.id.praise_linear);
        TextView likes = detail.findViewById(R.id.like_txt);
        waitUntil("the like after its animation", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return likes.getText().toString().equals("赞1");
        });
    }
}
