/*
 * A narrow view that draws a vertical line with evenly spaced dots, the first dot in an accent
 * color and the rest in grey. Its wanted size comes from the dot count, radius and spacing, so the
 * setters for those also request a new layout, while a line-width change only redraws. Measuring
 * and drawing read the same fields, so the line ends at the centre of the last dot.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 物流时间轴：一条竖线上等距排列若干圆点，第一个点（最新）高亮。
 */
public class TimeLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int timelineCount = 0;
    private int timelineRadius = 9;
    private int timelineWidth = 3;
    private int timelineRadiusDistance = 250;
    private int headColor = 0xFFFF7A2F;
    private int normalColor = Color.LTGRAY;

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 节点个数 */
    public void setTimelineCount(int count) {
        this.timelineCount = count;
        requestLayout();
        invalidate();
    }

    /** 圆点半径（像素） */
    public void setTimelineRadius(int radius) {
        this.timelineRadius = radius;
        requestLayout();
        invalidate();
    }

    /** 线宽（像素） */
    public void setTimelineWidth(int width) {
        this.timelineWidth = width;
        invalidate();
    }

    /** 相邻圆点中心的距离（像素） */
    public void setTimelineRadiusDistance(int distance) {
        this.timelineRadiusDistance = distance;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight() + timelineRadius * 2;
        int h = getPaddingTop() + getPaddingBottom()
                + (timelineCount > 0 ? (timelineCount - 1) * timelineRadiusDistance + timelineRadius * 2 : 0);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for a count of zero or less.
        if (timelineCount <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        // The first dot's centre sits one radius below the top padding, matching the measured
        // height.
        float top = getPaddingTop() + timelineRadius;
        linePaint.setColor(normalColor);
        linePaint.setStrokeWidth(timelineWidth);
        if (timelineCount > 1) {
            // The line runs from the first dot's centre to the last; a single dot has no line.
            canvas.drawLine(cx, top, cx, top + (timelineCount - 1) * timelineRadiusDistance, linePaint);
        }
        for (int i = 0; i < timelineCount; i++) {
            // Dots are drawn after the line so they cover it.
            pointPaint.setColor(i == 0 ? headColor : normalColor);
            canvas.drawCircle(cx, top + i * timelineRadiusDistance, timelineRadius, pointPaint);
        }
    }
}
