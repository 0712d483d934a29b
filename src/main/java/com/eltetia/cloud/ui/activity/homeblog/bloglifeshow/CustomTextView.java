/*
 * A single-line marquee text view that starts scrolling when it is built and can be stopped. init
 * sets single line, marquee ellipsis, unlimited repeats and the selected state. isFocused reports
 * the scrolling flag, and stopScroll turns both off.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 视频上的音乐名：单行跑马灯，显示后一直滚动，stopScroll 后停在开头
 */
public class CustomTextView extends AppCompatTextView {
    private boolean scrolling = true;

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // Being selected is one of the states that lets a marquee run.
        setSelected(true);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        scrolling = false;
        // With scrolling false, isFocused also returns false, so neither selection nor focus keeps
        // the marquee going.
        setSelected(false);
    }

    @Override
    public boolean isFocused() {
        // 跑马灯只在获得焦点或选中时滚动；这里不需要真正的焦点
        return scrolling;
    }
}
