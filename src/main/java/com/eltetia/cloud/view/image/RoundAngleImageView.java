/*
 * An image view that clips its drawing to a rounded rectangle covering the whole view, with a 6dp
 * corner radius until setRadius changes it. The clip path is rebuilt from the current size on
 * every draw, so resizing needs no extra handling.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（四角半径默认 6dp）
 */
public class RoundAngleImageView extends AppCompatImageView {

    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
        init();
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp, and invalidates so the next draw uses the new clip.
     */
    public void setRadius(float radiusPx) {
        this.radius = radiusPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing, so anything drawn on the canvas
        // afterwards is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
