/*
 * A Glide transformation that centre-crops to the requested output size, then draws the result as
 * a rounded rectangle with a radius given in dp (4 by default). The radius is converted to pixels
 * once in the constructor. It is the only value that equals, hashCode and the disk cache key
 * depend on.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：居中裁剪后加圆角（默认 4dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.eltetia.cloud.view.image.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param dp 圆角半径（dp）
     */
    public GlideRoundTransform(Context context, int dp) {
        // At density 3, 4dp becomes 12px, so devices with different densities produce different
        // cache keys.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens first so the corners are rounded on the final output size rather than
        // on the source.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The shader fills only the rounded shape; the corners of the result are left as they came
        // from the pool.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The float is appended in its Java string form, for example "12.0".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
