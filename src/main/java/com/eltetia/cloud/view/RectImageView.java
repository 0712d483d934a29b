/*
 * Image view that clips its drawing to a rectangle with separately rounded corners, whose four
 * radii are read once from XML attributes at construction and applied on every draw.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltetia.cloud.R;

public class RectImageView extends AppCompatImageView {

    private float top_left, top_right, bottom_left, bottom_right;

    public RectImageView(Context context) {
        this(context, null);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // Attributes are read by index 0 to 3 into the bottom-left, bottom-right, top-left and
        // top-right radii, each defaulting to 0, which leaves that corner square.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RectImageView);
        bottom_left = a.getFloat(0, 0);
        bottom_right = a.getFloat(1, 0);
        top_left = a.getFloat(2, 0);
        top_right = a.getFloat(3, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // addRoundRect takes (x, y) pairs clockwise from top-left, so the third pair, bottom_right,
        // rounds the bottom-right corner and the fourth the bottom-left.
        float[] radii = new float[]{top_left, top_left,
                top_right, top_right,
                bottom_right, bottom_right,
                bottom_left, bottom_left};
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is painted only inside the rounded
        // path; each corner uses one value for both of its radii, giving circular corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
