/*
 * A signature pad: each touch-down starts a new Path in the list, moves add smoothed curve
 * segments, and lifting the finger ends the stroke. onDraw and getBitmap draw the same list with
 * the same paint, so the exported image matches the screen but on a white background.
 * deleteOneStep drops the newest stroke and clear drops all of them.
 */
package com.eltetia.cloud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：手指画线，可撤销一笔、清空，getBitmap 取出签名图片（白底）
 */
public class SignView extends View {

    /**
     * Preferred size given to resolveSize, and the bitmap size used before the view is laid out.
     */
    private final int canvasWidth;
    private final int canvasHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strokes in drawing order; the last one is the newest, which undo removes.
     */
    private final List<Path> paths = new ArrayList<>();
    /**
     * The stroke being drawn, null between strokes; MOVE and UP only act while it is set.
     */
    private Path current;
    private float lastX, lastY;

    /**
     * @param width  画布宽（像素）
     * @param height 画布高（像素）
     */
    public SignView(Context context, int width, int height) {
        super(context);
        this.canvasWidth = width;
        this.canvasHeight = height;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // 5 dp stroke width converted to px.
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(canvasWidth, widthMeasureSpec), resolveSize(canvasHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                // Added at touch-down so the stroke is drawn live while it grows.
                paths.add(current);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Curves to the midpoint of the last and new points, using the last point as
                    // control, so segments join smoothly. Example: last (0,0), now (10,4) → curve
                    // to (5,2) with control (0,0).
                    current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // Finishes the stroke with a straight line from the last midpoint to where the
                    // finger lifted.
                    current.lineTo(x, y);
                    current = null;
                }
                break;
        }
        // Redraws after every event; returning true claims the gesture so MOVE and UP keep
        // arriving.
        invalidate();
        return true;
    }

    /** 清空 */
    public void clear() {
        paths.clear();
        current = null;
        invalidate();
    }

    /** 撤销最后一笔 */
    public void deleteOneStep() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            // Clearing current means later moves of a stroke in progress no longer extend a path
            // that is no longer drawn.
            current = null;
            invalidate();
        }
    }

    /** 签名图片（白底黑字，大小同控件） */
    public Bitmap getBitmap() {
        // Falls back to the constructor size before layout; Math.max(1, …) below keeps both sizes
        // positive, as createBitmap requires.
        int w = getWidth() > 0 ? getWidth() : canvasWidth;
        int h = getHeight() > 0 ? getHeight() : canvasHeight;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }
}
