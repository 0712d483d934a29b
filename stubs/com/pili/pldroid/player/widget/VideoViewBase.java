/*
 * Stand-in for what PLDroidPlayer's PLVideoView and PLVideoTextureView share: a plain FrameLayout
 * "player" with a play clock and no decoder. start() after setVideoPath() reports the first frame
 * (PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) on the main Looper, and, unless looping,
 * completion once the video's length has played. The length and size of a local file are read
 * with MediaMetadataRetriever; a length that cannot be read comes from the Java system property
 * video.duration (milliseconds, default 15000).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

class VideoViewBase extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private AVOptions options;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private PLOnCompletionListener completionListener;
    private PLOnVideoSizeChangedListener sizeListener;
    private View coverView;
    private View bufferingIndicator;
    private boolean looping;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int orientation;
    private float leftVolume = 1f, rightVolume = 1f;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private int videoWidth, videoHeight;
    private long position;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, duration);
                return;
            }
            position = duration;
            playing = false;
            if (completionListener != null) completionListener.onCompletion();
        }
    };

    VideoViewBase(Context context) {
        super(context);
    }

    VideoViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        duration = 0;
        videoWidth = videoHeight = 0;
        if (path != null && (path.startsWith("/") || path.startsWith("file://"))) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path.startsWith("file://") ? path.substring(7) : path);
                duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                videoWidth = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // unreadable file: length falls back to the setting below
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (duration <= 0) duration = parse(System.getProperty("video.duration", "15000"));
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The options are only kept, whereas PLDroidPlayer applies them to playback (timeout, codec,
     * caching).
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void start() {
        if (path == null || playing) return;
        if (!prepared) {
            prepared = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!prepared) return;
                    if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                    if (coverView != null) coverView.setVisibility(GONE);
                    if (sizeListener != null && videoWidth > 0 && videoHeight > 0) {
                        sizeListener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                    if (infoListener != null) {
                        infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0, null);
                    }
                }
            });
        }
        if (position >= duration) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    /** Stops and forgets the prepared state; start() begins again from the start of the same path. */
    public void stopPlayback() {
        playing = false;
        prepared = false;
        position = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        stopPlayback();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    public void seekTo(long ms) {
        boolean wasPlaying = playing;
        if (wasPlaying) pause();
        position = Math.max(0, Math.min(duration, ms));
        if (wasPlaying) start();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * The volumes are only stored because no sound is played, whereas PLDroidPlayer applies them
     * to the audio output.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * The ratio is stored and read back but does not change the layout, whereas PLDroidPlayer
     * scales the video to it.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    /**
     * The rotation is stored only, whereas PLDroidPlayer rotates the rendered video.
     */
    public void setDisplayOrientation(int degrees) {
        orientation = degrees;
    }

    /** Shown until the first frame, then hidden. */
    public void setCoverView(View view) {
        coverView = view;
    }

    /** Hidden once the first frame is shown. */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * The listener is kept but never called, because with no decoder this stub reports no errors,
     * whereas PLDroidPlayer calls it when playback fails.
     */
    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }
}
