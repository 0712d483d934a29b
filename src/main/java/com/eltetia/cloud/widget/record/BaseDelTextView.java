/*
 * A PLTextView that, while its delete flag is on, draws a delete icon scaled to 50 by 50 px in its
 * top-right corner after the text. setClick sets the flag and requests a redraw, and init decodes
 * the icon and sets up a white stroke paint.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.eltetia.cloud.R;
import com.qiniu.pili.droid.shortvideo.PLTextView;

public class BaseDelTextView extends PLTextView {

    Paint paint = new Paint();
    Paint rectPaint = new Paint();

    public BaseDelTextView(Context context) {
        super(context);
        init();
    }

    public BaseDelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    boolean isDelete = false;
    Bitmap bitmap2;

    public void setClick(boolean click) {
        isDelete = click;
        invalidate();
    }

    public void init() {
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_delete);
        rectPaint.setStrokeWidth(2);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDelete) {
            // The scaled copy replaces the field, so after the first draw with the flag on, each
            // later draw rescales a bitmap that is already 50 by 50.
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, 50, 50, true);
            canvas.drawBitmap(bitmap2, getMeasuredWidth() - bitmap2.getWidth(), 0, paint);
            // Padding is set from inside drawing, so once the icon has shown, the text stays inset
            // 35 px left and right and 30 px top and bottom, and setClick(false) does not undo it.
            setPadding(35, 30, 35, 30);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
