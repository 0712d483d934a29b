/* Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView: an ImageView that zooms its picture by pinch
 * (up to 3x) or double tap (2x / back), pans it while zoomed, and reports a single tap as a click. Unzoomed it
 * shows the picture with its own scale type; zoomed it draws it fitted-centre times the zoom. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private float mScale = 1f;
    /** Scale type to go back to when the zoom returns to 1; null while not zoomed. */
    private ScaleType mRestoreScaleType;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                zoomBy(target / mScale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 2x here; PhotoView's default cycles from 1 to
                // a medium scale of 1.75, then to the maximum of 3, then back to 1.
                float target = mScale > 1f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / mScale, e.getX(), e.getY());
                return true;
            }

            // There is no fling handler, so a zoomed picture stops as soon as the finger lifts,
            // unlike PhotoView, which flings it.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Called by ImageView's constructor before the fields exist.
        if (mSuppMatrix != null && mRestoreScaleType != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        if (mRestoreScaleType == null) {
            if (factor <= 1f) {
                return;
            }
            mRestoreScaleType = getScaleType();
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth(), viewHeight());
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            mSuppMatrix.reset();
            mScale = 1f;
            super.setScaleType(ScaleType.MATRIX);
        }
        mScale *= factor;
        if (mScale <= 1.001f) {
            resetZoom();
            return;
        }
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void resetZoom() {
        mScale = 1f;
        mSuppMatrix.reset();
        ScaleType restore = mRestoreScaleType;
        mRestoreScaleType = null;
        super.setScaleType(restore);
    }

    /** Keeps the zoomed picture over the view (centred along an axis where it is smaller), then draws it. */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, viewWidth());
            float dy = shift(rect.top, rect.bottom, viewHeight());
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // The parent is kept from intercepting whenever the picture is zoomed; PhotoView by
        // default lets it intercept once the picture is panned to an edge, so an enclosing pager
        // can still swipe.
        if ((mScale > 1f || mScaleDetector.isInProgress()) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
