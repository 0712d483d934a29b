/*
 * A single-line marquee TextView whose scrolling follows an internal flag instead of real focus.
 * Each constructor calls setUp to set one line and an endless marquee. startScroll and init change
 * the flag and the selected state together, and isFocused reports the flag.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 视频上的滚动字幕：单行跑马灯。init 回到开头并停住，startScroll 开始一直滚动
 */
public class CustomTextView extends AppCompatTextView {
    /**
     * Read by isFocused; it starts false, so the text stays still until startScroll is called.
     */
    private boolean scrolling = false;

    public CustomTextView(Context context) {
        super(context);
        setUp();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /**
     * 停止滚动，文字回到开头
     */
    public void init() {
        scrolling = false;
        // Clears the selection along with the flag, so neither condition keeps the marquee
        // running.
        setSelected(false);
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        scrolling = true;
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // 跑马灯只在获得焦点或选中时滚动；这里不需要真正的焦点
        return scrolling;
    }
}
