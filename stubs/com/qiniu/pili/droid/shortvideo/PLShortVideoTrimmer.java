/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer: with no
 * decoder the whole source is written to the destination, then reported saved on the main Looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {
    private final String src;
    private final String dst;
    private double speed = 1;

    public PLShortVideoTrimmer(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /** Trimming finishes at once here, so there is nothing left to cancel. */
    public void cancelTrim() {
    }

    public void trim(long beginMs, long endMs, PLVideoSaveListener listener) {
        Output.save(src, dst, listener);
    }
}
