/*
 * Sets up one falling item when it is constructed: it scales the image, picks a start position
 * above the view, randomizes speed and spin, and decides whether the item carries a prize. The
 * animation code is left to move x, y and rotation, test taps with isContains, and free the bitmap
 * with recycle.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * 红包雨里的一个红包：随机大小、随机起始横坐标、随机下落速度和旋转。
 * 位置、旋转由红包雨的动画逐帧更新，bitmap 为缩放后的图片。
 */
public class RedPacket {
    protected final Random random = new Random();
    public float x, y;
    public float rotation;
    /**
     * 每秒下落的像素
     */
    public float speed;
    /**
     * 每秒旋转的角度
     */
    public float rotationSpeed;
    public int width, height;
    public Bitmap bitmap;
    /**
     * 是否真红包（点中才有奖）
     */
    public boolean isRealRed;

    /**
     * @param originalBitmap 原图，按 minSize 到 maxSize 之间的随机倍数缩放
     * @param speed          基准下落速度（每秒像素），实际为其 0.5 到 1.5 倍
     * @param viewWidth      红包雨视图的宽度，横坐标在其中随机
     */
    public RedPacket(Context context, Bitmap originalBitmap, int speed, float maxSize, float minSize, int viewWidth) {
        // With minSize 0.5 and maxSize 1.0, scale falls in [0.5, 1.0). If maxSize is below
        // minSize, scale is just minSize.
        float scale = minSize + random.nextFloat() * Math.max(0, maxSize - minSize);
        // The width and height are clamped to at least 1 because createScaledBitmap rejects a zero
        // size.
        width = Math.max(1, (int) (originalBitmap.getWidth() * scale));
        height = Math.max(1, (int) (originalBitmap.getHeight() * scale));
        bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        // createScaledBitmap can return the same bitmap when the size is unchanged, and recycling
        // it then would destroy this packet's own image. Callers must not reuse originalBitmap
        // after construction.
        if (bitmap != originalBitmap) {
            originalBitmap.recycle();
        }
        // x falls in [0, viewWidth - width). A packet wider than the view uses bound 1, so it
        // starts at 0.
        x = random.nextInt(Math.max(1, viewWidth - width));
        // Starts fully above the top edge.
        y = -height;
        this.speed = speed * (0.5f + random.nextFloat());
        // The start tilt is in [-30, 30) degrees, and the spin is in [-45, 45) degrees per second.
        rotation = random.nextFloat() * 60 - 30;
        rotationSpeed = random.nextFloat() * 90 - 45;
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialized.
        isRealRed = isRealRedPacket();
    }

    /**
     * 随机决定是不是真红包
     */
    public boolean isRealRedPacket() {
        return random.nextBoolean();
    }

    /**
     * 点 (x, y) 是否落在这个红包上
     */
    public boolean isContains(float x, float y) {
        // Uses inclusive edges of the unrotated box, so a point exactly on an edge counts as a
        // hit.
        return this.x <= x && x <= this.x + width && this.y <= y && y <= this.y + height;
    }

    /**
     * 回收图片
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
