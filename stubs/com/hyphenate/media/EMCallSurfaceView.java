/* Stand-in for Hyphenate's com.hyphenate.media.EMCallSurfaceView: the call video surface (blank: calls carry no media here). */
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMCallSurfaceView extends VideoView {
    public EMCallSurfaceView(Context context) {
        super(context);
    }

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
