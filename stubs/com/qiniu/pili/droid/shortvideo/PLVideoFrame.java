/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLVideoFrame: one decoded picture of a video. */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap bitmap;
    private final int rotation;

    PLVideoFrame(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    /** Degrees the picture must be turned to show upright. */
    public int getRotation() {
        return rotation;
    }
}
