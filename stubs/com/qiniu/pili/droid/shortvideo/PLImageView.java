/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLImageView: a picture sticker over the edited video. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PLImageView extends ImageView {
    public PLImageView(Context context) {
        super(context);
    }

    public PLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
