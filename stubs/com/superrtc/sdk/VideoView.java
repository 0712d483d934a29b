/* Stand-in for Hyphenate's renderer view com.superrtc.sdk.VideoView: a blank surface (no video is rendered here). */
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    public enum EMCallViewScaleMode { EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill }

    /** The renderer behind the view; nothing to release here. */
    public static class Renderer {
        public void dispose() {
        }
    }

    private final Renderer renderer = new Renderer();
    private EMCallViewScaleMode scaleMode = EMCallViewScaleMode.EMCallViewScaleModeAspectFit;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode mode) {
        scaleMode = mode;
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
