/*
 * A StrokeTextView that adds nothing of its own, so its outline uses the parent's defaults: white,
 * 2dp wide.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带描边的文字（隐形超市楼层用，描边白色）
 */
public class FloorStrokeTextView extends StrokeTextView {

    public FloorStrokeTextView(Context context) {
        super(context);
    }

    public FloorStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
