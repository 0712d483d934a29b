/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLShortVideoUploader. Qiniu's
 * cloud is not to be had from this uploader, so every upload fails: onUploadVideoFailed is
 * reported on the main Looper (after the current call returns, so a listener set just after
 * startUpload still hears it).
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoUploader {
    /** Status reported for an upload that could not reach the cloud. */
    private static final int NETWORK_UNREACHABLE = -1;

    private PLUploadResultListener listener;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        this.listener = listener;
    }

    public void startUpload(String filePath, String key, String token) {
        Output.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUploadVideoFailed(NETWORK_UNREACHABLE, "Qiniu cloud not reachable");
            }
        });
    }
}
