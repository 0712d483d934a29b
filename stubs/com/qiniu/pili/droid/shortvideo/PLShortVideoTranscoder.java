/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder: with no
 * encoder the source is written to the destination unchanged, then reported saved on the main Looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    private final String src;
    private final String dst;

    public PLShortVideoTranscoder(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public boolean transcode(int width, int height, int bitrate, boolean reverse, PLVideoSaveListener listener) {
        Output.save(src, dst, listener);
        return true;
    }

    public boolean transcode(int width, int height, int bitrate, int rotation, boolean reverse, PLVideoSaveListener listener) {
        Output.save(src, dst, listener);
        return true;
    }
}
