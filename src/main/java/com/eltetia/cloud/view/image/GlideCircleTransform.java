/*
 * A Glide transformation that centre-crops the source to a square, paints it as a circle and, when
 * borderWidth is positive, strokes a ring around the edge. The constructor resolves the colour
 * once. equals, hashCode and updateDiskCacheKey all use the resolved colour and the width, so
 * Glide's caches keep different border settings apart.
 */
package com.eltetia.cloud.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.eltetia.cloud.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：裁成圆形并加一圈边框
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.eltetia.cloud.view.image.GlideCircleTransform";
    private final int borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth 边框宽度（像素）
     * @param color       边框颜色（颜色值，或 R.color 资源 id）
     */
    public GlideCircleTransform(int borderWidth, int color) {
        this.borderWidth = borderWidth;
        this.borderColor = resolveColor(color);
    }

    private static int resolveColor(int color) {
        // 资源 id 形如 0x7fxxxxxx，能取到颜色时按资源处理
        if ((color >>> 24) == 0x7f && BaseApplication.context != null) {
            try {
                // If the lookup throws, the value falls through and is used as a raw colour.
                return ContextCompat.getColor(BaseApplication.context, color);
            } catch (Exception ignored) {
            }
        }
        return color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The square's side is the shorter edge and the offsets centre it; 300x200 gives size 200,
        // x 50, y 0. outWidth and outHeight are not used, so the result keeps the source's short
        // side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // The radius is inset by half the stroke because the stroke is centred on the path;
            // with size 200 and border 4 the ring is drawn at 98 and covers 96..100, inside the
            // bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality must match hashCode and the disk key, so it compares exactly the width and the
        // resolved colour.
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps the width and colour apart in the key; for example, width 1 with
        // colour 23 gives "1_23", and width 12 with colour 3 gives "12_3".
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
