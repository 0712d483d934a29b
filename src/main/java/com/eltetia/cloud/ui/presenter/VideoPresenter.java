/*
 * Loads bundled music videos and scans the device's media store for images and videos. getMvList
 * copies the "mvs" assets into a local directory when needed, then reads their JSON index.
 * getImages and getVideoList each query MediaStore on a new background thread and return lists of
 * FileBean through the callback interfaces declared at the end. getImages also groups images into
 * one ImageFloder per parent directory, and uses the shared mDirPaths set to skip directories it
 * has already seen.
 */
package com.eltetia.cloud.ui.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eltetia.cloud.http.bean.FileBean;
import com.eltetia.cloud.http.bean.ImageFloder;
import com.eltetia.cloud.ui.presenter.contract.VideoContract;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPresenter extends VideoContract {
    /**
     * Holds the parent directories already turned into folders during one getImages scan;
     * getImages replaces it with a fresh set before each scan.
     */
    private HashSet<String> mDirPaths = new HashSet<>();
    /**
     * Needed for asset access, the content resolver and toasts.
     */
    private Context context;

    public VideoPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns the "MVs" array from plsMVs.json, or null if any step throws, including a missing
     * file or bad JSON.
     */
    public JSONArray getMvList(){
        try {
            File mvAsserFile=new File(UrlLocaFileConfig.VIDEO_MV_PATH);
            String[] moviesName= context.getAssets().list("mvs");
            // The assets are copied again when the directory is missing or its file count differs
            // from the asset count. For example, 5 assets with 4 local files means all 5 are
            // rewritten.
            if (!mvAsserFile.exists()||moviesName.length!=mvAsserFile.list().length){
                mvAsserFile.mkdirs();
                for (String name:moviesName){

                    InputStream in = context.getAssets().open("mvs/" + name);
                    FileOutputStream out = new FileOutputStream(new File(mvAsserFile, name));
                    // Streams each asset through a 1024-byte buffer until read returns -1.
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    in.close();
                    out.close();
                }
            }


            // The index is read from the copied directory, so plsMVs.json must be one of the "mvs"
            // assets.
            FileReader fileReader=new FileReader(new File(mvAsserFile,"plsMVs.json"));
            StringBuilder stringBuilder=new StringBuilder();
            // Reads in 2048-char chunks and appends only the len chars actually read, so a short
            // last chunk adds no stale characters.
            char[] chars=new char[2048];
            int len = 0;
            while (true) {
                len = fileReader.read(chars, 0, 2048);
                if (len == -1) {
                    break;
                }
                stringBuilder.append(chars,0,len);
            }
            JSONObject jsonObject=new JSONObject(stringBuilder.toString());
            return jsonObject.getJSONArray("MVs");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取手机中所有图片的信息
     */
    public void getImages(final ImageResultInterface anInterface) {
        // The lists are created here but filled on the worker thread and handed over only once the
        // scan is complete.
        final List<FileBean> mAllPhotos = new ArrayList<>();
        final List<ImageFloder> mImageFloders=new ArrayList<>();
        // 判断SD卡是否存在
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Without mounted external storage the method shows a toast and returns, and the callback
        // is never called.
        if (!isSDCardExist) {
            Toast.makeText(context, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        mDirPaths = new HashSet<>();
        // The query and the file-system checks run off the calling thread, so the callback runs on
        // this worker thread and not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 通过content provider 查询所有图片
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = context.getContentResolver();
                // Only JPEG and PNG rows are returned, newest first by DATE_ADDED.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");

                // 遍历图片
                while (mCursor.moveToNext()) {
                    FileBean tmpAllPhotoFolder = new FileBean();

                    // 图片路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    tmpAllPhotoFolder.setPath(path);
                    // File.lastModified returns 0 when the path no longer exists on disk.
                    tmpAllPhotoFolder.setLastModified(new File(path).lastModified());
                    tmpAllPhotoFolder.setDuring("");
                    // 加入到所有图片的集合
                    mAllPhotos.add(tmpAllPhotoFolder);

                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    // 如果这个图片夹已经存在，不添加
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }
                    // 初始化图片夹
                    ImageFloder floder = new ImageFloder();
                    floder.setDir(dirPath);
                    floder.setFirstImagePath(path);
                    // 判断这个文件夹的东西（图片）个数
                    String[] imgFiles = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
                        }
                    });
                    // list returns null when the directory can't be read, and in that case the
                    // count is left unset.
                    if (imgFiles != null) {
                        floder.setCount(imgFiles.length);
                    }
                    mImageFloders.add(floder);
                }
                mCursor.close();
                // 扫描完成后释放目录集合
                mDirPaths = null;
                // Both lists are passed at once, after the cursor has been closed.
                anInterface.result(mAllPhotos,mImageFloders);
            }
        }).start();
    }


    /**
     * 获取手机中所有视频的信息
     */
    public void getVideoList(final VideoResultInterface anInterface) {
        final List<FileBean> videoList = new ArrayList<FileBean>();
        // 判断SD卡是否存在
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isSDCardExist) {
            Toast.makeText(context, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 通过content provider 查询所有视频
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = context.getContentResolver();
                // No selection is given, so every video in the external store is returned, newest
                // first.
                Cursor mCursor = mContentResolver.query(mImageUri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");

                // 遍历视频
                while (mCursor.moveToNext()) {
                    FileBean tmpVideo = new FileBean();
                    // 视频路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String duration = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    tmpVideo.setPath(path);
                    // A missing duration becomes "0"; otherwise the milliseconds are turned into
                    // whole seconds, for example "125400" gives "125".
                    if (null != duration) {
                        tmpVideo.setDuring(getTimeInSecond(Long.parseLong(duration)));
                    } else {
                        tmpVideo.setDuring("0");
                    }

                    tmpVideo.setLastModified(new File(path).lastModified());
                    videoList.add(tmpVideo);
                }
                mCursor.close();
                anInterface.result(videoList);
            }
        }).start();
    }

    /**
     * Integer division drops the remainder, so 1999 ms gives "1".
     */
    private String getTimeInSecond(long milliSeconds) {
        long s = milliSeconds / 1000;
        long m = milliSeconds % 1000 / 100;
        return String.valueOf(s);
    }

    //输出回调接口
    public interface ImageResultInterface{
        public void result(List<FileBean> imgList,List<ImageFloder> folderList);
    }

    public interface VideoResultInterface{
        public void result(List<FileBean> videoList);
    }

}
