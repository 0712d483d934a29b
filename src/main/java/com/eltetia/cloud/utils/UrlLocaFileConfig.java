/*
 * Holds the app's media storage paths and the upkeep done on them: choosing per-type folders and
 * suffixes, deleting temporary and cached files, and telling the media scanner and MediaStore
 * about new images and videos. Most path constants are suffixes to append to the external storage
 * root. getExternalPath and getFilePath switch to the app's external cache directory from Android
 * 10.
 */
package com.eltetia.cloud.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ExecutorControl;

import java.io.File;
import java.util.ArrayList;

public class UrlLocaFileConfig {

    /**
     * Read once when the class loads. The relative /data/ constants are appended to it, while the
     * final paths and the gif and store-image paths below already contain it, so reassigning it
     * later does not change them.
     */
    public static String CHAT_LOCAT_HOST_URL = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String CHAT_MAKE_VOICE_URL = "/data/voice/";
    public static String MUSIC_DIR_URL = "/data/music/";//存储音乐文件夹
    public static String CHAT_MAKE_VIDEO_URL = "/data/video/";
    public static String CHAT_FILE_URL = "/data/file/";
    public static String CHAT_IMAGE_URL = "/data/image/";
    public static String CHAT_MAKE_VIDEO_IMAGE_URL = "/data/video_image/";
    public static String CHAT_LOAD_VOICE_URL = "/data/receve_voice/";
    public static String CHAT_LOAD_VIDEO_URL = "/data/receve_video/";
    public static String CHAT_LOAD_MapIMAGE_URL = "/data/mapImage/";
    public static String HOME_GRAFFITY_MapIMAGE_URL = "/data/graffiti/";
    public static String CLOUD_ES_IMAGE = "/data/esImage/";
    public static final String VIDEO_STORAGE_DIR = CHAT_LOCAT_HOST_URL + "/data/ShortVideo/";
    public static final String VIDEO_MV_PATH = CHAT_LOCAT_HOST_URL + "/data/mvs";
    public static final String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "edited.mp4";
    public static String HOME_VIDEO_GIF_URL = CHAT_LOCAT_HOST_URL + "/data/gif/";

    public static String CLOUD_STORE_IMAGE_URL = CHAT_LOCAT_HOST_URL+"/data/store_image/";

    public enum FileType {
        VOICE, VIDEO;
    }

    /**
     * Maps a received-media type to its folder, VOICE to the received-voice folder and VIDEO to
     * the received-video folder; getType gives the matching suffix.
     */
    public static String getFilePath(FileType type) {
        String path = null;
        switch (type) {
            case VOICE:
                path = CHAT_LOAD_VOICE_URL;
                break;
            case VIDEO:
                path = CHAT_LOAD_VIDEO_URL;
                break;
        }

        return path;
    }


    public static String getType(FileType type) {
        String path = null;
        switch (type) {
            case VOICE:
                path = ".amr";
                break;
            case VIDEO:
                path = ".mp4";
                break;
        }

        return path;
    }


    /**
     * Deletes files ending in .pdl and zero-length files from the recorded-video folder, then asks
     * for a scan of that folder. finish is called as soon as scanFile returns, and scanFile only
     * hands the work to ExecutorControl.
     */
    public void deleteTempFile(Context ctx, OnFileFinish finish) {
        File file = new File(CHAT_LOCAT_HOST_URL + CHAT_MAKE_VIDEO_URL);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (file1.getName().endsWith(".pdl")) {
                    file1.delete();
                } else if (file1.length() == 0) {
                    file1.delete();
                }

            }
        }
        scanFile(ctx, file.getPath());
        finish.finish();
    }

    public void deleteCacheFile() {
        ArrayList<File> deleteFile = new ArrayList<>();
        // Clears the whole /data/ tree under the external root, folder included. Folders built
        // under the app cache directory on Android 10 and later sit elsewhere and are not touched.
        File file = new File(CHAT_LOCAT_HOST_URL + "/data/");
        deleteDirWihtFile(file);
    }


    /**
     * Works depth first: files are deleted, subfolders are emptied by recursion, and the folder
     * itself is deleted last because File.delete fails on a folder that still has entries. A
     * missing path or a plain file is ignored.
     */
    private void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }


    public interface OnFileFinish {
        void finish();
    }

    /**
     * 相册更新
     */
    public void scanFile(final Context ctx, String path) {
        // Each call makes its own connection, and Connect's callbacks read that connection.
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Connect client = new Connect(path);
                client.connection = new MediaScannerConnection(ctx, client);
                client.connection.connect();
            }
        });
    }

    /**
     * Scanner client for one path. onMediaScannerConnected starts the scan with a null MIME type,
     * so the scanner infers it from the file extension. onScanCompleted logs the path and
     * disconnects, so each connection serves a single scan.
     */
    class Connect implements MediaScannerConnection.MediaScannerConnectionClient {

        private String path;
        MediaScannerConnection connection;

        public Connect(String path) {
            this.path = path;
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.e("scanFile--",""+path);
            connection.disconnect();
        }
    };

    /**
     * //更新后通知系统图库更新
     */
    public void insertToSd(File oldfile, Context context) {
        // The decoded bitmap is inserted as a new MediaStore image titled with the file name, then
        // a scan broadcast is sent for the source file as well.
        Bitmap bitmap = BitmapFactory.decodeFile(oldfile.getAbsolutePath());
        ContentResolver cr = context.getContentResolver();
        MediaStore.Images.Media.insertImage(cr, bitmap,
                oldfile.getName(), null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(oldfile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    /**
     * 更新视频系统通知
     * @param context 应用上下文
     * @param videoFile 视频文件
     */
    public static void saveVideo(Context context, File videoFile) {
        ContentResolver localContentResolver = context.getContentResolver();
        ContentValues localContentValues = getVideoContentValues(context, videoFile, System.currentTimeMillis());
        Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));

        // Up to API 23 a plain file URI is used. Above that it is a FileProvider URI whose
        // authority is the package name plus .file_provider, which must match a provider declared
        // for the app.
        Uri uri = null;
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT <= 23) {
            uri = Uri.fromFile(videoFile);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".file_provider", videoFile);
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + videoFile.getAbsolutePath())));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Uses raw MediaStore column names. Title and display name are both the file name, all three
     * date columns get the same paramLong, the MIME type is fixed to video/mp4, and the size is
     * the file length at call time.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }


    /**
     * On Android 10 and later, filename is appended to the app's external cache directory.
     * Otherwise filename is appended to the external root. A trailing slash is always added.
     */
    public static String getExternalPath(String filename){
        // filename is concatenated directly, so it should begin with a slash, as the /data/
        // constants do.
        File externalPath1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            externalPath1 = new File(BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath() + filename);
        }else {
            externalPath1 = new File(CHAT_LOCAT_HOST_URL+filename);
        }
        if (!externalPath1.exists()){
            externalPath1.mkdirs();
        }
        Log.e("ExternalPath(-",externalPath1.getAbsolutePath());
        // getAbsolutePath drops the input's trailing slash, so one is added back; for
        // "/data/voice/" the result is the base folder followed by /data/voice/.
        return externalPath1.getAbsolutePath()+"/";
    }

    /**
     * Unlike getExternalPath, this also creates the cache directory itself and returns the raw
     * concatenation, so a trailing slash appears only if filename ends with one.
     */
    public static String getFilePath(String filename){
        String externalPath = CHAT_LOCAT_HOST_URL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File cacheDir = BaseApplication.getInstance().getExternalCacheDir();
            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }
             externalPath = cacheDir.getAbsolutePath();
        }
        File file = new File(externalPath + filename);
        if (!file.exists()){
            file.mkdirs();
        }
        Log.e("FilePath(-",file.getAbsolutePath());
        return externalPath + filename;
    }

}
