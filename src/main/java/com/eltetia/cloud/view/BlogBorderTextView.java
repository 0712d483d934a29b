package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带圆角边框的文字（博客标签），边框颜色同文字颜色
 */
public class BlogBorderTextView extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BlogBorderTextView(Context context) {
        super(context);
        init();
    }

    public BlogBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlogBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        borderPaint.setColor(getCurrentTextColor());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
