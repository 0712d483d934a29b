/*
 * Drives a newly registered user from the life circle's publish screen into the recorder, where a
 * two-second take is refused on save and a three-second one goes on through the video editor back
 * to the post. The post is then given text and the first topic and published, and the publish
 * screen's result is handed to the circle by hand, because Robolectric does not deliver activity
 * results itself. The circle's newest post must be a video post with an uploaded path, and the
 * home screen's latest-post card must then show the play mark. Opening the circle and reading its
 * list come from PublishBlogTest.
 */
package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.activity.record.VideoEditActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A clip shot with the recorder from the publish screen, passed through the editor, and posted. */
public class RecordVideoTest extends AppTestCase {

    /**
     * Both ends of a take use start_btn, so the clip's length is the simulated time the main
     * looper is idled between the two clicks, in milliseconds.
     */
    private static void shoot(RecordActivity rec, long ms) {
        click(rec, R.id.start_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        click(rec, R.id.start_btn);
    }

    @Test
    public void recordedClipGoesBackToThePostAndIsPublished() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        MainHomeBlogActivity circle = openLifeCircle(main);
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        click(publish, R.id.btn_sendblog_addvid);
        RecordActivity rec = next(publish, RecordActivity.class);

        // This 2000 ms take is refused with the too-short toast, but the recorder stays open, so
        // the 3000 ms take below is shot in the same activity.
        shoot(rec, 2000);
        click(rec, R.id.save_btn);
        assertEquals("视频太短，不能发布", ShadowToast.getTextOfLatestToast());
        shoot(rec, 3000);
        click(rec, R.id.save_btn);
        // Saving starts the editor only later, so wait until the recorder has queued an activity
        // before next takes it.
        waitUntil("the editor", () -> shadowOf(rec).peekNextStartedActivity() != null);
        VideoEditActivity edit = next(rec, VideoEditActivity.class);
        click(edit, R.id.next_btn);
        // The editor finishing is what hands the clip back to the publish screen, which the wait
        // below then checks.
        waitUntil("the edited clip", edit::isFinishing);

        // the clip's cover now stands in the publish screen, where pictures can no longer be added
        waitUntil("the clip in the post", () -> ((RecyclerView) publish.findViewById(R.id.gv_noScrollgridview)).getAdapter().getItemCount() == 1);
        // With a clip in the post, the add-picture button is gone.
        assertEquals(View.GONE, publish.findViewById(R.id.btn_sendblog_addpic).getVisibility());
        type(publish, R.id.et_sendblog_content, "刚拍的小区夜景");
        tap(rowAt(((GridView) publish.findViewById(R.id.gv_sendblog_topic)), 0));
        click(publish, R.id.hometitle_qita);
        // Publishing includes the upload, so wait for the publish screen to finish instead of
        // checking at once.
        waitUntil("the clip uploaded and posted", publish::isFinishing);

        // The result is forwarded by hand, and the looper is idled a second because the circle's
        // list refreshes only after that delay.
        shadowOf(circle).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("the video post", () -> PublishBlogTest.listShows(list, "刚拍的小区夜景"));
        HomeBlogListBean.HomeBlogList post = (HomeBlogListBean.HomeBlogList) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The newest post is the first item after the header rows; it must carry sendType 2 and a
        // video path under video/eblog, the same values the direct addBlog posts in TeacherTest
        // use for videos.
        assertEquals(2, post.getSendType());
        assertEquals(true, post.getVideoUrl().startsWith("video/eblog"));

        // back on 家门口, its latest-post card shows the video with the 播放 mark
        click(circle, R.id.homeblog_fanhui);
        // homeblog_fanhui leaves the circle for the main screen, whose latest-post card holds this
        // play view.
        ImageView play = main.findViewById(R.id.iv_video_play);
        waitUntil("the video on the latest-post card", play::isShown);
        assertEquals(R.drawable.ph_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
