/*
 * A PLImageView that, while its click flag is on, frames itself with a white 2 px rectangle inset
 * 10 px from each edge. It also draws a rotate icon at the bottom-right and a delete icon at the
 * top-right, both scaled to 20 by 20 px. setClick sets the flag and requests a redraw, and init
 * decodes both icons and sets up the stroke paint.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.eltetia.cloud.R;
import com.qiniu.pili.droid.shortvideo.PLImageView;

public class BasePlImageView extends PLImageView {

    Paint paint = new Paint();
    Paint rectPaint = new Paint();

    public BasePlImageView(Context context) {
        super(context);
        init();
    }

    public BasePlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    boolean isClick = false;
    Bitmap bitmap, bitmap2;

    public void setClick(boolean click) {
        isClick = click;
        invalidate();
    }

    public void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_rotate);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker_delete);
        rectPaint.setStrokeWidth(2);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClick) {
            // Each scaled copy replaces its field, so only the first draw with the flag on shrinks
            // the decoded resources, and later draws rescale 20 by 20 bitmaps.
            bitmap = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, 20, 20, true);
            //计算rect矩形四个点
            RectF rectF = new RectF();
            rectF.left = 10;
            // The frame follows the measured size, so for a 200 by 100 view it spans x 10 to 190
            // and y 10 to 90.
            rectF.right = getMeasuredWidth() - 10;
            rectF.bottom = getMeasuredHeight() - 10;
            rectF.top = 10;
            canvas.drawRect(rectF, rectPaint);
            canvas.drawBitmap(bitmap, getMeasuredWidth() - bitmap.getWidth(), getMeasuredHeight() - bitmap.getHeight(), paint);
            canvas.drawBitmap(bitmap2, getMeasuredWidth() - bitmap2.getWidth(), 0, paint);
            // The 15 px padding is applied from inside drawing and stays in place after the flag
            // is cleared.
            setPadding(15, 15, 15, 15);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
