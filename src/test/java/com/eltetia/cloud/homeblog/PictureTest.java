/*
 * Sets up a fake phone gallery by registering a MediaStore content provider backed by temp files,
 * then uses it to drive the post screen's picture picker and the album's video-length gate.
 * gallery has to run before a screen opens, because each screen queries the provider when it
 * loads. pick taps cells by gallery index and skips the grid's three fixed cells. The first test
 * picks two of three photos and checks that the published post has send type 1 and two image URLs.
 * The second shows that a 20-second clip picked by a new user brings up the member dialog.
 */
package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.ImageListActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.utils.PermissionUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pictures picked from the phone's gallery go into a post and are uploaded with it. */
public class PictureTest extends AppTestCase {

    /** The phone's gallery: these photos (and videos of the given seconds), as MediaStore lists them. */
    static void gallery(String[] photos, int... videoSeconds) {
        // The paths go into arrays first so the anonymous provider below can read them through
        // final references.
        String[] photoPaths = new String[photos.length];
        String[] videoPaths = new String[videoSeconds.length];
        try {
            File dir = java.nio.file.Files.createTempDirectory("DCIM").toFile();
            for (int i = 0; i < photos.length; i++) {
                File f = new File(dir, photos[i] + ".jpg");
                // Each photo is a real blank 40x30 JPEG written with ImageIO, so it decodes as an
                // image and not as arbitrary bytes.
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
                photoPaths[i] = f.getPath();
            }
            for (int i = 0; i < videoSeconds.length; i++) {
                // Video files only need to exist; a clip's length comes from the DURATION column,
                // not from the file.
                videoPaths[i] = LifeShowTest.recorded(".mp4");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                // Only the external video URI gets the video cursor; every other query, image
                // queries included, falls through to the photo rows.
                if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                    MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
                    // Seconds become milliseconds as text, e.g. 20 gives "20000", the unit
                    // MediaStore's DURATION column holds.
                    for (int i = 0; i < videoPaths.length; i++) rows.addRow(new Object[]{videoPaths[i], String.valueOf(videoSeconds[i] * 1000L)});
                    return rows;
                }
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
                for (String path : photoPaths) rows.addRow(new Object[]{path, "image/jpeg"});
                return rows;
            }
            // The provider only answers queries; the other operations do nothing.
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // the phone's storage is there, and the user has let the app read it
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.writePermission);
    }

    /** Taps the selection badge of the gallery's i-th photo (the grid's first three cells are camera, album, folders). */
    static void pick(GridView grid, int i) {
        // The offset skips the fixed cells, e.g. photo index 2 is cell 5.
        rowAt(grid, 3 + i).findViewById(R.id.id_item_select).performClick();
    }

    @Test
    public void pickedPicturesArePostedWithTheText() {
        gallery(new String[]{"a", "b", "c"});
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        click(publish, R.id.btn_sendblog_addpic);
        ActivityJBAddImg picker = next(publish, ActivityJBAddImg.class);
        GridView grid = picker.findViewById(R.id.id_gridView);
        // Completing with nothing picked is refused with a toast, even before the gallery has
        // loaded.
        click(picker, R.id.ll_complete);
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());
        // Six cells means the three fixed cells plus the three photos.
        waitUntil("the gallery", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        pick(grid, 0);
        pick(grid, 2);
        click(picker, R.id.ll_complete);
        waitUntil("the pictures in the post", () -> ((RecyclerView) publish.findViewById(R.id.gv_noScrollgridview)).getAdapter().getItemCount() == 2);
        // Once pictures are in the post, the add-video button is gone.
        assertEquals(View.GONE, publish.findViewById(R.id.btn_sendblog_addvid).getVisibility());

        type(publish, R.id.et_sendblog_content, "今天的晚霞");
        tap(rowAt(((GridView) publish.findViewById(R.id.gv_sendblog_topic)), 0));
        click(publish, R.id.hometitle_qita);
        waitUntil("the pictures uploaded and posted", publish::isFinishing);
        // Delivers the finished publish screen's result code and intent to the circle, as a return
        // to it would, then idles the looper so the circle can reload its list.
        shadowOf(circle).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = circle.findViewById(R.id.mainblog_xlist);
        waitUntil("the picture post", () -> PublishBlogTest.listShows(list, "今天的晚霞"));
        // The first item after the header rows is taken as the new post, and its bean is read
        // straight from the adapter.
        HomeBlogListBean.HomeBlogList post = (HomeBlogListBean.HomeBlogList) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(1, post.getSendType());
        // imgUrl is a comma-joined list, so two picked pictures split into two parts.
        assertEquals(2, post.getImgUrl().split(",").length);
    }

    /** The membership gate on video length: without a membership a clip over 15 s is refused and the member centre offered. */
    @Test
    public void longVideoWaitsForAMembership() {
        // No photos and one clip of 20 seconds, over the 15-second limit this test checks.
        gallery(new String[0], 20);
        registerAndLogin(newPhone(), "abc12345");
        ImageListActivity album = Robolectric.buildActivity(ImageListActivity.class, new Intent().putExtra("from", "chat")).setup().get();
        GridView grid = album.findViewById(R.id.id_gridView);
        // Four cells means the three fixed cells plus the single clip.
        waitUntil("the album", () -> grid.getAdapter().getCount() == 4);
        rowAt(grid, 3).findViewById(R.id.id_item_select).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(PublishBlogTest.shows(gate.getWindow().getDecorView(), "成为会员可以发布长视频"));
        // Accepting the dialog must start VipActivity, which next checks.
        gate.findViewById(R.id.dialog_commit).performClick();
        next(album, VipActivity.class);
        assertFalse(album.isFinishing()); // the clip was not taken
    }
}
