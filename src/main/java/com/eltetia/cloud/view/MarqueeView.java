/*
 * A single-line text view that, while selected, draws its text itself as repeated copies sliding
 * left, advancing speed pixels per frame and scheduling the next frame after each draw. The offset
 * field is shared between onDraw and setText: drawing advances and wraps it, and new text resets
 * it to 0. When not selected, drawing falls back to the normal TextView rendering.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 横向循环滚动的文字：每帧左移 speed 像素，首尾之间留 spacing 像素。
 * setSelected(true) 后开始滚动，setSelected(false) 停止。
 */
public class MarqueeView extends AppCompatTextView {

    private float speed = 1;
    private int spacing = 0;
    /**
     * Current shift of the first copy, kept in the range 0 to textWidth + spacing by the wrap in
     * onDraw.
     */
    private float offset = 0;

    public MarqueeView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * @param speed 每帧移动的像素
     */
    public void setSpeed(double speed) {
        this.speed = (float) speed;
    }

    /**
     * @param spacing 两遍文字之间的间距（像素）
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        offset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        float textWidth = getPaint().measureText(text, 0, text.length());
        // The width check keeps the loop below from running forever when text width plus spacing
        // is zero or negative, for example empty text with spacing 0.
        if (!isSelected() || textWidth + spacing <= 0) {
            super.onDraw(canvas);
            return;
        }
        float y = getBaseline();
        // The text is drawn directly instead of through super.onDraw, so the paint needs the
        // current text color.
        getPaint().setColor(getCurrentTextColor());
        // With 100px text, 20px spacing and a 300px-wide view, copies start at padding minus
        // offset, then +120 and +240, until x reaches the width.
        float x = getPaddingLeft() - offset;
        // 从左到右铺满可见区域
        while (x < getWidth()) {
            canvas.drawText(text, 0, text.length(), x, y, getPaint());
            x += textWidth + spacing;
        }
        offset += speed;
        // Subtracting one period keeps the pattern seamless: with a period of 120, an offset of
        // 120.5 becomes 0.5.
        if (offset >= textWidth + spacing) {
            offset -= textWidth + spacing;
        }
        // Asks for a redraw on the next frame, which keeps the animation going as long as the view
        // stays selected.
        postInvalidateOnAnimation();
    }
}
