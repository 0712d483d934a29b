/*
 * Shows a zoomable, draggable image that fills the layout, and draws a dimmed mask with a
 * white-bordered square frame centred over it. clip() renders the image view into a bitmap and
 * crops the frame's square out of it. frame() is recomputed from the current width and height on
 * each draw and each clip, so both use the same square as long as the size has not changed in
 * between.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪：图片可缩放拖动，中间一个正方形取景框，clip() 取出框内的图片。
 */
public class ClipImageLayout extends FrameLayout {

    private final MyPhotoView imageView;
    private final int horizontalPadding;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20dp on each side, converted to pixels once; the frame's side is the width minus twice
        // this value.
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new MyPhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.enable();
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private RectF frame() {
        // Side is the width less both paddings, centred vertically. For example, on a 1080x1920
        // view at density 3 the padding is 60, the side 960 and the top 480; a view shorter than
        // the side gets a negative top.
        float size = getWidth() - 2 * horizontalPadding;
        float top = (getHeight() - size) / 2;
        return new RectF(horizontalPadding, top, horizontalPadding + size, top + size);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask and border sit on top of the image.
        super.dispatchDraw(canvas);
        RectF f = frame();
        Path mask = new Path();
        // EVEN_ODD turns the inner square into a hole in the full-view rectangle, so only the area
        // outside the frame is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(f, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(f, borderPaint);
    }

    /**
     * 取景框内的图片
     */
    public Bitmap clip() {
        // Clamped to 1 so createBitmap never receives a zero size before layout.
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap whole = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Only the image view is drawn, so the mask and border from dispatchDraw never appear in
        // the result.
        imageView.draw(new Canvas(whole));
        RectF f = frame();
        int size = Math.max(1, (int) f.width());
        int left = Math.max(0, (int) f.left), top = Math.max(0, (int) f.top);
        // Shrinks the square so left+size and top+size stay inside the captured bitmap, as
        // createBitmap requires; a negative frame top is clamped to 0 and the side is limited to
        // h.
        size = Math.min(size, Math.min(w - left, h - top));
        return Bitmap.createBitmap(whole, left, top, Math.max(1, size), Math.max(1, size));
    }
}
