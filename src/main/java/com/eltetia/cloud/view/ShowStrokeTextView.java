package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带描边的文字（生活秀页面用，描边黑色）
 */
public class ShowStrokeTextView extends AppCompatTextView {

    private int strokeColor = 0xFF000000;
    private float strokeWidth;
    private boolean drawingStroke = false;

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
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float widthPx) {
        strokeWidth = widthPx;
        invalidate();
    }

    @Override
    public void invalidate() {
        // 画描边时临时改了文字颜色，不因此重绘
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先用描边色画一遍粗描边，再按原颜色画文字
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColor(textColor);
        drawingStroke = false;
        super.onDraw(canvas);
    }
}
