/*
 * Decodes one video frame at a given time, at the video's full width and height, on a background
 * thread. It then writes the frame as a JPEG at quality 100 to the given path and requests a media
 * scan of that file.
 */
package com.eltetia.cloud.ui.activity.record;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 开启异步线程
 */
public class ImageSaveTask extends AsyncTask<Void, Void, PLVideoFrame> {

    private long mFrameTime;
    private PLMediaFile mMediaFile;

    private String url;

    ImageSaveTask(long frameTime, PLMediaFile plMediaFile, String url) {
        mFrameTime = frameTime;
        mMediaFile = plMediaFile;
        this.url = url;

    }

    @Override
    protected PLVideoFrame doInBackground(Void... params) {
        PLVideoFrame rgbFrame = mMediaFile.getVideoFrameByTime(mFrameTime, false, mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
        return rgbFrame;
    }

    @Override
    protected void onPostExecute(PLVideoFrame frame) {
        super.onPostExecute(frame);
        if (frame != null) {
            Bitmap bmp = frame.toBitmap();

            File file = new File(url);
            File parent = file.getParentFile();
            // Missing parent directories are created first so that opening the output stream does
            // not fail for a folder that does not exist yet.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            if (bmp != null) {
                try {
                    FileOutputStream fout = new FileOutputStream(url);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A write failure returns before the media scan, so no scan is requested for a
                    // file that may be missing or partial.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                //截图保存在本地后立即通知相册刷新
                new UrlLocaFileConfig().scanFile(BaseApplication.getInstance(), url);

            }
        }
    }
}
