/*
 * A text view that draws its normal content turned about its own centre by a whole number of
 * degrees, with setDegrees storing the angle and redrawing. Only drawing is rotated, so the
 * measured size and touch area stay those of the unrotated view.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 绕中心旋转一定角度显示的文字（如视频上的稿费角标）
 */
public class RotateTextView extends AppCompatTextView {

    private int degrees = 0;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param degrees 顺时针旋转角度
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public int getDegrees() {
        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the rotation and restoring after it keeps the rotation from affecting
        // anything drawn after this view's content.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
