/*
 * Reads video metadata with MediaMetadataRetriever. getImageForVideo runs LoadVideoImageTask,
 * which grabs a frame in the background, saves it as a JPEG and passes the saved path, or null, to
 * the listener on the main thread from onPostExecute. getTimeFromVideo2 runs synchronously and
 * blocks its caller while the source opens.
 */
package com.eltetia.cloud.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.eltetia.cloud.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class MediaUtils {

    /**
     * 加载视频第一帧
     * @param videoPath
     * @param onLoadVideoImageListener
     */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener onLoadVideoImageListener) {
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        new LoadVideoImageTask(onLoadVideoImageListener).execute(videoPath);
    }

    /**
     * 获取本地视频时长
     *
     * @param url 视频文件路径或网络地址
     * @return 时间（秒），最少为1
     */
    public static String getTimeFromVideo2(String url) {
        if (null == url) {
            return null;
        } else {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
            mmr.setDataSource(url);//设置数据源
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are truncated to whole seconds and raised to at least 1: '2500' gives
            // 2, '800' gives 1, and a missing duration gives 1.
            int time=duration == null ? 0 : Integer.parseInt(duration)/1000;
            if (time<1){
                time = 1;
            }
            try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            return String.valueOf(time);
        }
    }


    public static class LoadVideoImageTask extends AsyncTask<String, Integer, String> {

        private OnLoadVideoImageListener onLoadVideoImageListener;

        public LoadVideoImageTask(OnLoadVideoImageListener onLoadVideoImageListener) {
            this.onLoadVideoImageListener = onLoadVideoImageListener;
        }

        @Override
        protected String doInBackground(String... params) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String videoPath = params[0];
            File file = new File(videoPath);
            if (!file.exists()) {
                ToastUtil.showToast("文件不存在");
            }

            try {
                // Strings that start with 'http' open as remote URLs with empty headers; any other
                // string is parsed as a Uri and resolved through the application context.
                if (videoPath.startsWith("http")) {
                    mmr.setDataSource(videoPath, new HashMap());
                } else {
                    mmr.setDataSource(BaseApplication.context, Uri.parse(videoPath));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                try { mmr.release(); } catch (java.io.IOException e1) { e1.printStackTrace(); }
                // The retriever is released first, so the listener receives null when the source
                // can't be opened.
                return null;
            }
            // getFrameAtTime() with no argument returns a representative frame, not always the
            // very first one.
            Bitmap bitmap = mmr.getFrameAtTime();  //获取第一帧
            String s = null;
            // On API 29 and above the image goes to the app's external cache directory, and below
            // that to the UrlLocaFileConfig directory. Either way '.mp4' in the video name becomes
            // '.jpg', so clip.mp4 becomes clip.jpg.
            if (Build.VERSION.SDK_INT >= 29) {
                File cacheDir = BaseApplication.getInstance().getExternalCacheDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                s = new File(cacheDir, file.getName().replace(".mp4", ".jpg")).getAbsolutePath();
            } else {
                s = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_IMAGE_URL)+ file.getName().replace(".mp4", ".jpg");
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(s);
                // 100 is the highest JPEG quality. Write errors are only logged, and the path is
                // returned anyway.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try { out.close(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
            try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }       //一定要释放
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (onLoadVideoImageListener != null) {
                onLoadVideoImageListener.onLoadImage(s);
            }
        }


    }

    public interface OnLoadVideoImageListener {
        void onLoadImage(String path);
    }

}
