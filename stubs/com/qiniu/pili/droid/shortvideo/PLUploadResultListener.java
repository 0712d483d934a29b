/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLUploadResultListener: result of PLShortVideoUploader. */
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
