/*
 * Every save callback does nothing except the failure callback, which logs the error code under a
 * fixed tag, so a subclass overrides only the callbacks it needs.
 */
package com.eltetia.cloud.ui.activity.record;

import android.util.Log;

import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public class BaseVideoSaveListener implements PLVideoSaveListener {


    @Override
    public void onSaveVideoSuccess(String s) {

    }

    @Override
    public void onSaveVideoFailed(int i) {
        Log.e("BaseVideoSaveListener--",i+"");
    }

    @Override
    public void onSaveVideoCanceled() {

    }

    @Override
    public void onProgressUpdate(float v) {

    }
}
