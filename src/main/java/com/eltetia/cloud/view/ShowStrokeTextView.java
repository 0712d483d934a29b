/*
 * A StrokeTextView set to a black outline 1.5dp wide; it runs after the parent's own setup, so it
 * replaces the parent's default white 2dp outline.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带描边的文字（生活秀页面用，描边黑色）
 */
public class ShowStrokeTextView extends StrokeTextView {

    public ShowStrokeTextView(Context context) {
        super(context);
        init();
    }

    public ShowStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setStrokeColor(0xFF000000);
        setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
    }
}
