/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLTextView: a text sticker over the edited video. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PLTextView extends TextView {
    public PLTextView(Context context) {
        super(context);
    }

    public PLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
