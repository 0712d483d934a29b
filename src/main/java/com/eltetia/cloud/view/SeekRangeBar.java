/*
 * A view that draws a horizontal track with two round thumbs marking a low and a high value
 * between 0 and max, and lets the user drag them once setEditable(true) has been called. Values
 * and positions are converted through left, trackWidth, xOf and progressOf, which all use the same
 * padding and thumb radius, so drawing and touch agree. The setters and touch handling keep
 * progressLow no greater than progressHigh and clamp against 0 and max. Only touch changes are
 * reported to the listener.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条（如面积 0-200），拖动两端滑块选出最小值和最大值。
 */
public class SeekRangeBar extends View {

    /** 范围变化的回调 */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekRangeBar seekRangeBar, int progressLow, int progressHigh);
    }

    private int max = 200;
    private int progressLow = 0;
    private int progressHigh = 200;
    private boolean editable = false;
    private OnSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 10dp, turned into pixels once; it sets the thumb size, the inset of the track ends
     * and the wanted height.
     */
    private final float thumbRadius;
    /** 正在拖动的滑块：0 无，1 低端，2 高端 */
    private int dragging = 0;

    public SeekRangeBar(Context context) {
        this(context, null);
    }

    public SeekRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        // Shrinking max pulls the values in: with low 50, high 150 and a new max of 100, high
        // becomes 100 and low stays 50.
        progressHigh = Math.min(progressHigh, max);
        progressLow = Math.min(progressLow, progressHigh);
        invalidate();
    }

    public void setProgressLow(int progressLow) {
        this.progressLow = Math.max(0, Math.min(progressLow, progressHigh));
        invalidate();
    }

    public void setProgressHigh(int progressHigh) {
        this.progressHigh = Math.min(max, Math.max(progressHigh, progressLow));
        invalidate();
    }

    public int getProgressLow() {
        return progressLow;
    }

    public int getProgressHigh() {
        return progressHigh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one thumb diameter plus vertical padding, for example 40px plus
        // padding at density 2.
        int h = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // At least 1, so progressOf never divides by zero before the view has a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2);
    }

    private float xOf(int progress) {
        // With left 20, track width 400 and max 200, progress 50 lands at x = 20 + 400 * 50 / 200
        // = 120.
        return left() + trackWidth() * progress / max;
    }

    private int progressOf(float x) {
        // The inverse of xOf with rounding, clamped so touches beyond either end give 0 or max.
        int p = Math.round((x - left()) / trackWidth() * max);
        return Math.max(0, Math.min(max, p));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // One paint is reused: grey for the whole track, then the accent color for the selected
        // span and both thumbs.
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), cy, left() + trackWidth(), cy, paint);
        paint.setColor(0xFFFF7A2F);
        canvas.drawLine(xOf(progressLow), cy, xOf(progressHigh), cy, paint);
        canvas.drawCircle(xOf(progressLow), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(progressHigh), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb; an equal distance goes to the low thumb.
                dragging = Math.abs(x - xOf(progressLow)) <= Math.abs(x - xOf(progressHigh)) ? 1 : 2;
                // When both thumbs sit on one spot the distance test would always choose low, so
                // the side of the touch decides instead: left of it drags low, otherwise high.
                if (progressLow == progressHigh) {
                    dragging = x < xOf(progressLow) ? 1 : 2;
                }
                // fall through：按下即移动到按下的位置
            case MotionEvent.ACTION_MOVE:
                // Reached by DOWN through the fall-through and by MOVE; each thumb is clamped
                // against the other, so it stops at the other thumb instead of passing it.
                int p = progressOf(x);
                if (dragging == 1) {
                    progressLow = Math.min(p, progressHigh);
                } else if (dragging == 2) {
                    progressHigh = Math.max(p, progressLow);
                }
                invalidate();
                if (listener != null) {
                    // Called on every down and move, even when the values did not change.
                    listener.onProgressChanged(this, progressLow, progressHigh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag, so later moves change nothing until the next down.
                dragging = 0;
                return true;
        }
        // Reached only by actions not listed above.
        return super.onTouchEvent(event);
    }
}
