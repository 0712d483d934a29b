/*
 * Static helpers for bitmaps: decoding files at reduced size, shrinking to a bounded side and JPEG
 * size, writing JPEGs, stamping a text watermark onto an image file and reading a QR code from an
 * image. compressImage builds on compressImageFromFile, saveWatermarkImg writes through
 * saveBitmap, and scanningImage decodes a content URI before handing the pixels to scanningBitmap.
 * The file readers decode in two passes, reading only the dimensions first to pick a sample size.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.eltetia.cloud.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 图片的读取、压缩、保存、加水印，以及识别图片里的二维码
 */
public class BitmapUtil {

    /** 压缩后的最大边长 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后的目标大小（KB） */
    private static final int MAX_KB = 200;

    /**
     * 按目标宽高读取（缩小采样，不放大）
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int outW, int outH, int reqW, int reqH) {
        int inSampleSize = 1;
        // A zero or negative target turns sampling off.
        if (reqW <= 0 || reqH <= 0) return 1;
        // Doubles while the halved image still covers the target on both sides: 4000x3000 for a
        // 1000x700 target goes to 2, then 4 (1000x750), and stops because 500 is below 1000.
        while (outW / (inSampleSize * 2) >= reqW && outH / (inSampleSize * 2) >= reqH) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 读取图片并把边长缩到 1280 以内（上传、显示前用）
     */
    public static Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file gives no dimensions, so null is returned before the full
        // decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Powers of two until the longer side fits 1280: a 4000-pixel side needs 4 (1000), since 2
        // still leaves 2000.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取并按质量压缩到约 200KB 以内
     */
    public static Bitmap compressImage(String path) {
        Bitmap image = compressImageFromFile(path);
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Lowers quality by 10 while the JPEG is above 200KB, stopping at 10, so the final bytes
        // may still be larger than the target.
        while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decoding the compressed bytes makes the returned bitmap carry the JPEG loss; if that
        // decode fails, the uncompressed bitmap is returned instead.
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return result != null ? result : image;
    }

    /**
     * 保存为 JPEG
     *
     * @param path 完整路径；只有文件名时存到应用缓存目录
     * @return 保存后的完整路径，失败时为 path 本身
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return path;
        }
        File file = new File(path);
        // A relative path is placed under the app cache directory when the application context is
        // set; otherwise it stays relative.
        if (!file.isAbsolute() && BaseApplication.context != null) {
            file = new File(BaseApplication.context.getCacheDir(), path);
        }
        File parent = file.getParentFile();
        // Missing folders are created; if that fails, opening the stream throws and the catch
        // below handles it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the given path is returned unchanged.
            return path;
        }
    }

    /**
     * 给下载下来的图片右下角加上"云家园"水印，存回原文件
     */
    public static void saveWatermarkImg(String path, Context context) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return;
        }
        // A Canvas can only draw into a mutable bitmap, so a mutable ARGB_8888 copy is made.
        Bitmap marked = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        // Text size is a twentieth of the width with a floor of 16px; a 1080-wide image gets 54px
        // text.
        paint.setTextSize(Math.max(16, marked.getWidth() / 20f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        String text = "云家园";
        // The text ends half a text size in from the right edge, and its baseline sits half a text
        // size above the bottom.
        float x = marked.getWidth() - paint.measureText(text) - paint.getTextSize() / 2;
        float y = marked.getHeight() - paint.getTextSize() / 2;
        canvas.drawText(text, x, y, paint);
        // Writes the result back over the source file as JPEG at quality 90, whatever format it
        // had before.
        saveBitmap(path, marked);
    }

    /**
     * 识别图片里的二维码
     *
     * @return 识别结果，没有二维码时为 null
     */
    public static Result scanningImage(Uri uri, Context context) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure while opening or reading the URI is treated as no result.
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        return scanningBitmap(bitmap);
    }

    /**
     * 识别位图里的二维码，没有时为 null
     */
    public static Result scanningBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int per pixel, so a 1000x1000 image needs 4MB here on top of the bitmap itself.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // The character set hint controls how the code's bytes are read as text; TRY_HARDER trades
        // speed for a more thorough search.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns the luminance into black and white; decode throws when no QR
            // code is found, and every exception is turned into null.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints);
        } catch (Exception e) {
            return null;
        }
    }
}
