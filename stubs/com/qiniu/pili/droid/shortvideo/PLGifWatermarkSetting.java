/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLGifWatermarkSetting: a GIF laid over the video (kept, not drawn). */
package com.qiniu.pili.droid.shortvideo;

public class PLGifWatermarkSetting {
    String filePath;
    int alpha = 255;
    long startMs, durationMs;
    float x, y, width, height;
    int rotation;

    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public void setDisplayPeriod(long startMs, long durationMs) { this.startMs = startMs; this.durationMs = durationMs; }
    /** Position as fractions of the video's width and height. */
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    /** Size as fractions of the video's width and height. */
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}
