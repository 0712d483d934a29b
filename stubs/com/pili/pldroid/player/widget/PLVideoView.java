/* Stand-in for PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoView: the plain FrameLayout player of VideoViewBase. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PLVideoView extends VideoViewBase {
    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
