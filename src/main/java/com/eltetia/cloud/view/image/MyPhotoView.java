/*
 * An image view that, once enable() is called, draws its drawable through its own matrix so pinch,
 * drag and double tap can zoom and pan it. A base matrix fits the drawable into the padded area
 * the way the requested scale type would. A supplementary matrix holds the user's zoom and pan,
 * and applyMatrix combines the two into the image matrix. Changes to the drawable, the size or the
 * scale type rebuild the base matrix, and a new drawable also resets the user's zoom. While zoomed
 * in, the view asks its parent not to intercept touches, so the parent cannot take over pans.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图用的图片控件：enable() 后可双指缩放、拖动、双击放大/还原；单击照常回调 OnClickListener。
 */
public class MyPhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private boolean zoomEnabled = false;
    /**
     * baseMatrix fits the drawable, suppMatrix holds the user's zoom and pan, and drawMatrix is
     * their product, reused for each update.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * The scale type the base matrix imitates while the view itself is in MATRIX mode; disable()
     * restores it.
     */
    private ScaleType pendingScaleType = ScaleType.FIT_CENTER;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public MyPhotoView(Context context) {
        super(context);
        init(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting total scale to 1..MAX_SCALE, then converts it back to a
                // relative factor. For example, current 3.5 and factor 1.5 aim at 5.25, which
                // clamps to 4, so the applied factor is about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed. The distances are negated because GestureDetector
                // reports them as the previous position minus the current one.
                if (currentScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any zoom above 1 resets fully, otherwise the view zooms 2x
                // around the tap point.
                if (currentScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap window has passed, so a
                // double tap never also fires the click listener.
                return performClick();
            }
        });
    }

    /**
     * 打开缩放
     */
    public void enable() {
        zoomEnabled = true;
        // If the type is already MATRIX, the previously saved type is kept, so a second enable()
        // does not make MATRIX the type to imitate.
        pendingScaleType = getScaleType() == ScaleType.MATRIX ? pendingScaleType : getScaleType();
        super.setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    /**
     * 关闭缩放并还原
     */
    public void disable() {
        zoomEnabled = false;
        suppMatrix.reset();
        super.setScaleType(pendingScaleType);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (zoomEnabled) {
            pendingScaleType = scaleType;
            updateBaseMatrix();
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The check matters when this runs from the superclass constructor, before this class's
        // fields are initialised.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            // The base matrix depends on the view size, so it is rebuilt whenever the frame
            // actually changes.
            updateBaseMatrix();
        }
        return changed;
    }

    /**
     * Reads only the X scale of suppMatrix. Only uniform post-scales and translates are applied,
     * so this equals the user's zoom level.
     */
    private float currentScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        // Skipped until zoom is enabled, a drawable is set and the view has a width; enable,
        // setFrame and setImageDrawable call it again later.
        if (!zoomEnabled || getDrawable() == null || getWidth() == 0) {
            return;
        }
        Drawable d = getDrawable();
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (dw > 0 && dh > 0) {
            // CENTER_CROP covers the area using the larger ratio, and every other type fits using
            // the smaller one. For a 2000x1000 image in a 1000x1000 area, crop gives scale 1 with
            // x offset -500, and fit gives 0.5 with y offset 250.
            float scale = pendingScaleType == ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh) : Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The base is applied first and the user matrix after it, so zoom and pan act in view
        // coordinates on top of the fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed while zoom is on, so the click listener fires only through
        // onSingleTapConfirmed.
        if (currentScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
