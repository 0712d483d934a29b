/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLMediaFile: facts and frames
 * of a video file, read with Android's MediaMetadataRetriever (0 / no frame when unreadable).
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final String path;
    private final long durationMs;
    private final int width, height, rotation, bitrate;

    public PLMediaFile(String path) {
        this.path = path;
        MediaMetadataRetriever r = open(path);
        durationMs = r == null ? 0 : number(r, MediaMetadataRetriever.METADATA_KEY_DURATION);
        width = r == null ? 0 : (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = r == null ? 0 : (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        rotation = r == null ? 0 : (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        bitrate = r == null ? 0 : (int) number(r, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        close(r);
    }

    public long getDurationMs() { return durationMs; }
    public int getVideoWidth() { return width; }
    public int getVideoHeight() { return height; }
    public int getVideoRotation() { return rotation; }
    public int getVideoBitrate() { return bitrate; }

    /** The frame at timeMs, scaled to width x height when both are above 0; null when none can be decoded. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        MediaMetadataRetriever r = open(path);
        if (r == null) return null;
        try {
            Bitmap b = r.getFrameAtTime(timeMs * 1000,
                    keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
            if (b == null) return null;
            if (width > 0 && height > 0) b = Bitmap.createScaledBitmap(b, width, height, true);
            return new PLVideoFrame(b, rotation);
        } catch (RuntimeException e) {
            return null;
        } finally {
            close(r);
        }
    }

    /**
     * This does nothing, because each read opens and releases its own retriever; in the SDK it
     * frees what the object holds.
     */
    public void release() {
    }

    private static MediaMetadataRetriever open(String path) {
        if (path == null) return null;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return r;
        } catch (RuntimeException e) {
            close(r);
            return null;
        }
    }

    private static long number(MediaMetadataRetriever r, int key) {
        try {
            String s = r.extractMetadata(key);
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void close(MediaMetadataRetriever r) {
        if (r == null) return;
        try {
            r.release();
        } catch (Exception ignored) {
        }
    }
}
