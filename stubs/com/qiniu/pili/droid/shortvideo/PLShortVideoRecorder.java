/*
 * Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder. There is
 * no camera or encoder: a section lasts from beginSection() to endSection() by the clock (divided
 * by the record speed), progress is reported every 100 ms, the recording stops by itself at the
 * PLRecordSetting's longest duration, and concatSections() writes a placeholder clip at the setting's
 * video path and reports it saved. All callbacks come on the main Looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private static final long TICK_MS = 100;

    private PLRecordStateListener listener;
    private GLSurfaceView view;
    private PLRecordSetting recordSetting = new PLRecordSetting();
    private final List<Long> sections = new ArrayList<>();
    private double speed = 1;
    private boolean recording;
    private long sectionStart;
    private String musicFile;
    private int musicPosition;
    private String filter;
    private PLFaceBeautySetting faceBeauty;
    private PLCameraSetting.CAMERA_FACING_ID camera;
    private boolean flash;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            long section = sectionDuration();
            if (listener != null) listener.onSectionRecording(section, total() + section, sections.size() + 1);
            if (recording && total() + sectionDuration() >= recordSetting.maxRecordDuration) {
                endSection();
                Output.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onRecordCompleted();
                    }
                });
            } else if (recording) {
                Output.MAIN.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    public void prepare(GLSurfaceView view, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
        this.view = view;
        this.camera = camera == null ? null : camera.cameraId;
        this.faceBeauty = faceBeauty;
        if (record != null) recordSetting = record;
        Output.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReady();
            }
        });
    }

    /**
     * This is empty, because there is no camera preview, unlike the SDK, which reopens the camera
     * here.
     */
    public void resume() {
    }

    public void pause() {
        endSection();
    }

    public void destroy() {
        recording = false;
        Output.MAIN.removeCallbacks(tick);
    }

    public void setRecordSpeed(double speed) {
        if (speed > 0) this.speed = speed;
    }

    public boolean beginSection() {
        if (recording || total() >= recordSetting.maxRecordDuration) return false;
        recording = true;
        sectionStart = SystemClock.uptimeMillis();
        Output.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRecordStarted();
            }
        });
        Output.MAIN.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (!recording) return false;
        final long section = Math.min(sectionDuration(), recordSetting.maxRecordDuration - total());
        recording = false;
        Output.MAIN.removeCallbacks(tick);
        sections.add(section);
        final long total = total();
        final int count = sections.size();
        Output.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRecordStopped();
                listener.onSectionIncreased(section, total, count);
            }
        });
        return true;
    }

    public boolean deleteLastSection() {
        if (recording || sections.isEmpty()) return false;
        final long removed = sections.remove(sections.size() - 1);
        final long total = total();
        final int count = sections.size();
        Output.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSectionDecreased(removed, total, count);
            }
        });
        return true;
    }

    /** Writes the recording to the PLRecordSetting's video path and reports it to listener. */
    public void concatSections(PLVideoSaveListener listener) {
        // No sections are joined; with no source, Output.save writes the placeholder even when no
        // section was recorded.
        endSection();
        Output.save(null, recordSetting.videoFilepath, listener);
    }

    public void setMusicFile(String path) {
        musicFile = path;
    }

    public void setMusicPosition(int ms) {
        musicPosition = ms;
    }

    /**
     * This returns the last value passed to setMusicPosition rather than a playback position,
     * since no music is played here.
     */
    public int getMusicPosition() {
        return musicPosition;
    }

    /** The filters in the app's assets (see PLBuiltinFilter). */
    public PLBuiltinFilter[] getBuiltinFilterList() {
        return view == null ? new PLBuiltinFilter[0] : PLBuiltinFilter.list(view.getContext());
    }

    /**
     * The filter and beauty settings are only stored, and no frames pass through them.
     */
    public void setBuiltinFilter(String name) {
        filter = name;
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        faceBeauty = setting;
    }

    /**
     * This only stores the id and reports success; no camera is opened, unlike the SDK, which
     * switches the preview to that camera.
     */
    public boolean switchCamera(PLCameraSetting.CAMERA_FACING_ID id) {
        camera = id;
        return true;
    }

    /** No camera flash here. */
    public boolean isFlashSupport() {
        return false;
    }

    public boolean setFlashEnabled(boolean enabled) {
        flash = enabled && isFlashSupport();
        return flash == enabled;
    }

    private long sectionDuration() {
        return recording ? (long) ((SystemClock.uptimeMillis() - sectionStart) / speed) : 0;
    }

    private long total() {
        long t = 0;
        for (long s : sections) t += s;
        return t;
    }
}
