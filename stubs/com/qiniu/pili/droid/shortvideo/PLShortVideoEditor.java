/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLShortVideoEditor. There is
 * no decoder or encoder: playback state is kept, text and picture stickers are added to the
 * preview's parent layout (as the SDK does), and save() writes the source file to the setting's
 * output path and reports it saved on the main Looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoEditor {
    private final GLSurfaceView view;
    private final PLVideoEditSetting setting;
    private final long durationMs;
    private PLVideoSaveListener listener;
    private final List<PLGifWatermarkSetting> gifWatermarks = new ArrayList<>();
    private boolean playing;
    private boolean loop;
    private long rangeStart, rangeEnd;
    private int seekPosition;
    private String filter;
    private String audioMixFile;
    private long audioMixStart, audioMixEnd;
    private boolean muteOrigin;
    private float originVolume = 1f, mixVolume = 1f;

    public PLShortVideoEditor(GLSurfaceView view, PLVideoEditSetting setting) {
        this.view = view;
        this.setting = setting;
        durationMs = new PLMediaFile(setting.source).getDurationMs();
        rangeEnd = durationMs;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        this.listener = listener;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /**
     * The playback calls only set flags, and nothing is drawn on the GLSurfaceView, unlike the
     * SDK, which plays the video there.
     */
    public void startPlayback() { playing = true; }
    public void resumePlayback() { playing = true; }
    public void pausePlayback() { playing = false; }
    public void stopPlayback() { playing = false; seekPosition = 0; }
    public void setPlaybackLoop(boolean loop) { this.loop = loop; }
    public void seekTo(int ms) { seekPosition = ms; }
    public void setVideoRange(long startMs, long endMs) { rangeStart = startMs; rangeEnd = endMs; }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return PLBuiltinFilter.list(view.getContext());
    }

    public void setBuiltinFilter(String name) { filter = name; }
    public void setAudioMixFile(String path) { audioMixFile = path; }
    public void setAudioMixFileRange(long startMs, long endMs) { audioMixStart = startMs; audioMixEnd = endMs; }
    public void muteOriginAudio(boolean mute) { muteOrigin = mute; }
    public void setAudioMixVolume(float originVolume, float mixVolume) { this.originVolume = originVolume; this.mixVolume = mixVolume; }
    public void addGifWatermark(PLGifWatermarkSetting setting) { gifWatermarks.add(setting); }

    public void addTextView(PLTextView textView) { addSticker(textView); }
    public void removeTextView(PLTextView textView) { removeSticker(textView); }
    public void addImageView(PLImageView imageView) { addSticker(imageView); }
    public void removeImageView(PLImageView imageView) { removeSticker(imageView); }

    /** When the sticker shows; the stand-in shows it throughout. */
    public void setViewTimeline(View view, long startMs, long durationMs) {
    }

    /**
     * The range, filter, audio mix, volumes and GIF watermarks set above are ignored and the
     * source is written unchanged, whereas the SDK applies those edits.
     */
    public void save() {
        Output.save(setting.source, setting.dest, listener);
    }

    private void addSticker(View sticker) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).addView(sticker);
    }

    private void removeSticker(View sticker) {
        if (sticker.getParent() instanceof ViewGroup) ((ViewGroup) sticker.getParent()).removeView(sticker);
    }
}
