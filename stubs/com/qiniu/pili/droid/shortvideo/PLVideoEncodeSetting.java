/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting: how pictures are encoded (kept only). */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_240P_1, VIDEO_ENCODING_SIZE_LEVEL_240P_2, VIDEO_ENCODING_SIZE_LEVEL_240P_3, VIDEO_ENCODING_SIZE_LEVEL_240P_4,
        VIDEO_ENCODING_SIZE_LEVEL_360P_1, VIDEO_ENCODING_SIZE_LEVEL_360P_2, VIDEO_ENCODING_SIZE_LEVEL_360P_3, VIDEO_ENCODING_SIZE_LEVEL_360P_4,
        VIDEO_ENCODING_SIZE_LEVEL_480P_1, VIDEO_ENCODING_SIZE_LEVEL_480P_2, VIDEO_ENCODING_SIZE_LEVEL_480P_3, VIDEO_ENCODING_SIZE_LEVEL_480P_4,
        VIDEO_ENCODING_SIZE_LEVEL_544P_1, VIDEO_ENCODING_SIZE_LEVEL_544P_2,
        VIDEO_ENCODING_SIZE_LEVEL_720P_1, VIDEO_ENCODING_SIZE_LEVEL_720P_2, VIDEO_ENCODING_SIZE_LEVEL_720P_3,
        VIDEO_ENCODING_SIZE_LEVEL_960P_1, VIDEO_ENCODING_SIZE_LEVEL_960P_2,
        VIDEO_ENCODING_SIZE_LEVEL_1088P_1, VIDEO_ENCODING_SIZE_LEVEL_1088P_2
    }

    /**
     * These values are only stored, so none of them changes the files that Output writes; in the
     * SDK they set the encoder's size, bitrate and frame rate.
     */
    int width = 720, height = 1280;
    VIDEO_ENCODING_SIZE_LEVEL sizeLevel;
    int bitrate;
    int fps = 25;
    boolean hwCodec, constFrameRate;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) { this.width = width; this.height = height; return this; }
    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) { sizeLevel = level; return this; }
    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) { this.bitrate = bitrate; return this; }
    public PLVideoEncodeSetting setEncodingFps(int fps) { this.fps = fps; return this; }
    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) { hwCodec = enabled; return this; }
    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) { constFrameRate = enabled; return this; }
}
