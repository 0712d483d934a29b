/*
 * A two-thumb range selector: a white rounded track, a coloured overlay between the thumbs, and a
 * thumb bitmap under each end with its value in seconds drawn above. XML attributes set the
 * labels, the second count, the sizes and the thumb bitmap, and init() then places the track
 * origin and the thumbs' height. onMeasure sets the track's right end and the pixels per second,
 * and puts the end thumb at the right end. A drag moves the thumb that was hit and rewrites its
 * label from its x position. On release the value goes to the listener set with setOnDragListener.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.DisplayUtils;

public class DragView extends View {
    /**
     * These record which thumb the current gesture grabbed. They are set on down and both cleared
     * on up.
     */
    boolean isTouch01 = false, isTouch02 = false;
    //进度条所在的位置坐标
    private int lineX = 100;
    private int lineY = 100;
    //进度条的高度
    private int lineHeight = 30;
    /**
     * lineWidth is the track's right-end x, not its width; onMeasure sets it to the view width
     * minus lineX.
     */
    private int lineWidth;

    /**
     * linepProX and linepProWidth are the overlay's left and right x, and they follow the start
     * and end thumbs as these are dragged.
     */
    private int linepProX;
    private int linepProY;
    private int linepProWidth;

    //固定半径
    private int radius = 20;
    //图片距离进度条的距离
    private int distance01 = 50;
    /**
     * Edge length in px of the square each thumb bitmap is scaled into.
     */
    private int bitmapSize = 50;
    //圆点的所在坐标位置
    private int bitmapX;
    private int bitmapY;
    /**
     * The end thumb's centre x and top y, matching bitmapX and bitmapY for the start thumb.
     */
    private int bitmapX02;
    private int bitmapY02;
    //进度条所显示的总秒数
    private int countNum = 1;
    //每格进度条所占的长度px
    private int position = 1;
    //结束时间
    private String text02 = "30";
    //起始时间
    private String text01 = "0";
    //底部图标
    Bitmap bitmap;
    private Paint paint;

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        // Runs after the attribute read, so bitmapY can use distance01 from XML; it decodes
        // sp_btn_1132 only when no bitmap was read.
        init();
    }


    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimension attributes come back in px. The thumb bitmap is decoded from the bitmap attribute,
     * falling back to sp_btn_1132.
     */
    public void init(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DragView);
        // getString gives null when the attribute is absent, so the "0" and "30" defaults are
        // kept then.
        if (typedArray.hasValue(R.styleable.DragView_text01))
            text01 = typedArray.getString(R.styleable.DragView_text01);
        if (typedArray.hasValue(R.styleable.DragView_text02))
            text02 = typedArray.getString(R.styleable.DragView_text02);
        // The 30 default replaces the field's 1. It must stay non-zero because onMeasure divides
        // by it.
        countNum = typedArray.getInteger(R.styleable.DragView_measureTime, 30);
        bitmapSize = (int) typedArray.getDimension(R.styleable.DragView_bitmapSize, 50);
        bitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(R.styleable.DragView_bitmap, R.mipmap.sp_btn_1132));
        distance01 = (int) typedArray.getDimension(R.styleable.DragView_bitmapMearDis, 50);
        radius = (int) typedArray.getDimension(R.styleable.DragView_lineRadius, 20);
        lineHeight = (int) typedArray.getDimension(R.styleable.DragView_lineHeight, 30);
        typedArray.recycle();
    }

    public void init() {
        //画笔
        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setTextSize(35);
        paint.setAntiAlias(true);

        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sp_btn_1132);
        lineX = DisplayUtils.dp2px(getContext(), 20);
        lineY = DisplayUtils.dp2px(getContext(), 40);
        bitmapX = lineX;
        // Both thumbs hang distance01 px below the track's top edge. The end thumb's x is left for
        // onMeasure.
        bitmapY = lineY + distance01;
        linepProX = lineX;
        linepProY = lineY;
        bitmapY02 = lineY + distance01;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        //画两条进度条
        RectF rectF = new RectF(lineX, lineY, lineWidth, lineY + lineHeight);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_color_09));
        RectF rectF1 = new RectF(linepProX, linepProY, linepProWidth, linepProY + lineHeight);
        canvas.drawRoundRect(rectF1, radius, radius, paint);
        //偏移bitmap图片
        Rect rect = new Rect(bitmapX - bitmapSize / 2, bitmapY, bitmapX + bitmapSize / 2, bitmapY + bitmapSize);
        Rect rect01 = new Rect(bitmapX02 - bitmapSize / 2, bitmapY02, bitmapX02 + bitmapSize / 2, bitmapY02 + bitmapSize);
        canvas.drawBitmap(bitmap, null, rect, null);
        canvas.drawBitmap(bitmap, null, rect01, null);
        // Labels start at each thumb's centre x on a fixed baseline of y 50 px, in the overlay
        // colour set last.
        canvas.drawText(text01, bitmapX, 50, paint);
        canvas.drawText(text02, bitmapX02, 50, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Log.e("onTouchEvent", "x-" + x + "--y--" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit box is centred on bitmapX like the drawn thumb, and has 10 px of slack.
                // The start thumb is tested first, so it wins where the two boxes overlap.
                if (x > bitmapX - bitmapSize / 2 - 10 && x < bitmapX + bitmapSize / 2 + 10 && y > bitmapY - 10 && y < bitmapY + bitmapSize + 10) {
                    isTouch01 = true;
                } else if (x > bitmapX02 - bitmapSize / 2 - 10 && x < bitmapX02 + bitmapSize / 2 + 10 && y > bitmapY02 - 10 && y < bitmapY02 + bitmapSize + 10) {
                    isTouch02 = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // x is clamped to the track [lineX, lineWidth]; each thumb also stops at the
                // other one.
                if (x < lineX)
                    x = lineX;
                if (x > lineWidth)
                    x = lineWidth;
                if (isTouch01) {
                    if (x > bitmapX02)
                        x = bitmapX02;
                    bitmapX = (int) x;
                    // The value is seconds from the track start, truncated. With position 10,
                    // bitmapX = lineX + 57 gives "5".
                    text01 = (bitmapX - lineX) / position + "";
                    linepProX = bitmapX;
                    postInvalidate();
                } else if (isTouch02) {
                    if (x < bitmapX)
                        x = bitmapX;
                    bitmapX02 = (int) x;
                    text02 = (bitmapX02 - lineX) / position + "";
                    linepProWidth = bitmapX02;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A listener must be set before a thumb is released, since it is called here
                // without a null check.
                if (isTouch01) {
                    onDragListener.onStartDrag(Integer.parseInt(text01));
                }
                if (isTouch02) {
                    onDragListener.onEndDrag(Integer.parseInt(text02));
                }
                isTouch01 = false;
                isTouch02 = false;

                break;
        }
        // Returning true claims every gesture, so move and up events arrive even when no thumb was
        // hit.
        return true;
    }


    /**
     * Sets the end label and the second count. The end thumb itself is not moved.
     */
    public void setDuring(int during) {
        text02 = String.valueOf(during);
        countNum = during;
        // Before the first measure lineWidth is 0, so position is not usable until onMeasure
        // recomputes it from countNum. during must be non-zero.
        position = (lineWidth - lineX) / during;
        postInvalidate();
    }

    /**
     * Parses "m:s" or plain seconds, so "1:30" gives 90. Input with three or more parts uses only
     * its first field, and non-numeric parts throw NumberFormatException.
     */
    public Long timeStrToSecond(String str) {
        String[] splitStr = str.split(":");
        if (splitStr.length == 2) {
            long second = Long.parseLong(splitStr[0]) * 60 + Long.parseLong(splitStr[1]);
            return second;
        } else {
            long second = Long.parseLong(splitStr[0]);
            return second;
        }
    }

    public int getStart() {
        return Integer.parseInt(text01);
    }

    public int getEnd() {
        return Integer.parseInt(text02);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given for any mode. For width 1080 and lineX 40, lineWidth is
        // 1040, and with countNum 30, position is 1000 / 30 = 33 px per second.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        lineWidth = width - lineX;
        linepProWidth = width - lineX;
        position = (lineWidth - lineX) / countNum;
        // Every measure pass puts the end thumb and the overlay back at the right end, undoing an
        // earlier drag of the end thumb.
        bitmapX02 = (lineWidth);
        setMeasuredDimension(width, height);
    }


    private onDragListener onDragListener;

    public void setOnDragListener(DragView.onDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * Receives the released thumb's seconds: onStartDrag for the start thumb and onEndDrag for the
     * end thumb.
     */
    public interface onDragListener {
        void onStartDrag(int time);

        void onEndDrag(int time);
    }

}
