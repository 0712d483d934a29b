/*
 * Fakes a phone gallery under Robolectric. holds writes n small JPEG files into external storage's
 * DCIM/Camera and passes them to lists. lists marks storage mounted, grants the app's write
 * permission and registers a provider under the "media" authority. That provider answers the
 * external video URI with an empty cursor and every other query with one row per given file. The
 * provider keeps the list it was given, so its rows are exactly those files whatever selection,
 * arguments or order a query asks for.
 */
package com.eltetia.cloud.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eltetia.cloud.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

/** The phone's gallery (a device): the media store lists pictures in DCIM/Camera, and storage may be read. */
public final class Gallery {

    private Gallery() {
    }

    /** Puts n JPEG pictures on the phone and lists them in the media store; returns their paths. */
    public static List<String> holds(int n) throws IOException {
        // Resolves against the emulated external storage that Robolectric provides for the test.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The result of mkdirs is not checked; if the directory is missing, the FileOutputStream
        // below throws instead.
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // The "000" prefix is fixed, so i = 1 gives IMG_0001.jpg and i = 10 gives
            // IMG_00010.jpg.
            File f = new File(dir, "IMG_000" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each picture gets its own colour: i = 1 adds 0x1100 and gives 0xff3377cc, and i = 2
            // gives 0xff3388cc. Only the green byte steps.
            b.eraseColor(0xff3366cc + i * 0x1100);
            // try-with-resources closes the file even when compress throws, and the IOException
            // reaches the caller.
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            files.add(f);
        }
        // Registers the provider before the paths are returned, so the app sees the files as soon
        // as holds returns.
        lists(files);
        List<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        return paths;
    }

    /** The media store lists these pictures, and no video; storage may be read. */
    public static void lists(List<File> files) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.writePermission);
        // MediaStore URIs use the "media" authority, so both the image and video queries the app
        // makes reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The column names are MediaStore's own, so the app's cursor reads by name find
                // them.
                MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name", "date_added", "mime_type", "_size", "_id"});
                // An empty video cursor leaves only the pictures in the gallery.
                if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                    return c;
                }
                for (File f : files) {
                    // date_added is in seconds, so lastModified's milliseconds are divided by
                    // 1000. _id is the 1-based position, so two equal File entries would share the
                    // first one's id.
                    c.addRow(new Object[]{f.getAbsolutePath(), f.getName(), f.lastModified() / 1000, "image/jpeg", f.length(), files.indexOf(f) + 1});
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                // Reports image/jpeg for any URI.
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // insert, delete and update change nothing, returning null and zero counts, so the
                // fake store holds only what lists was given.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
