/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLVideoSaveListener: result of saving, trimming or transcoding a video. */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
