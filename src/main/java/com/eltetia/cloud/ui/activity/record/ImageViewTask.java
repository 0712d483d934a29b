/*
 * Decodes one video frame at a given time on a background thread and shows it in the target image
 * view with the frame's rotation. When isSave is set, it also writes the bitmap as a JPEG at
 * quality 100 to the given path.
 */
package com.eltetia.cloud.ui.activity.record;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 开启异步线程
 */
public class ImageViewTask extends AsyncTask<Void, Void, PLVideoFrame> {

    /**
     * Held weakly so a pending task does not keep the view alive; if the view has been collected,
     * the result is dropped.
     */
    private WeakReference<ImageView> mImageViewWeakReference;
    private long mFrameTime;
    private int mFrameWidth;
    private int mFrameHeight;
    private PLMediaFile mMediaFile;
    private boolean isSave = false;
    private String url;

    public ImageViewTask(ImageView iv, long frameTime, PLMediaFile mediaFile, boolean isSave, String url) {
        mImageViewWeakReference = new WeakReference<>(iv);
        mFrameTime = frameTime;
        this.isSave = isSave;
        // The size is read when the task is created, so it reflects the view's layout then, not
        // when decoding runs.
        mFrameWidth = iv.getWidth();
        mFrameHeight = iv.getHeight();
        mMediaFile = mediaFile;
        this.url = url;

    }

    @Override
    protected PLVideoFrame doInBackground(Void... params) {
        PLVideoFrame rgbFrame = mMediaFile.getVideoFrameByTime(mFrameTime, false, mFrameWidth, mFrameHeight);

        return rgbFrame;
    }

    @Override
    protected void onPostExecute(PLVideoFrame frame) {
        super.onPostExecute(frame);

        ImageView iv = mImageViewWeakReference.get();
        if (iv == null) {
            return;
        }

        if (frame != null) {
            int rotation = frame.getRotation();
            Bitmap bmp = frame.toBitmap();
            iv.setImageBitmap(bmp);
            // The rotation is applied to the view, not to the bitmap, so a saved JPEG keeps the
            // unrotated pixels.
            iv.setRotation(rotation);

            // Unlike ImageSaveTask, no parent folder is created and no media scan follows, and
            // write failures are only printed.
            if (isSave) {
                try {
                    FileOutputStream fout = new FileOutputStream(url);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
