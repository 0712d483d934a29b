/* Stand-in for PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoTextureView: the plain FrameLayout player of VideoViewBase. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PLVideoTextureView extends VideoViewBase {
    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
