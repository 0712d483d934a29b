/*
 * Adds nothing to RedPacket: the constructor passes every argument straight through, so sizing,
 * placement, motion and prize are identical.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 红包雨里的金币红包
 */
public class GoldPacket extends RedPacket {

    public GoldPacket(Context context, Bitmap originalBitmap, int speed, float maxSize, float minSize, int viewWidth) {
        super(context, originalBitmap, speed, maxSize, minSize, viewWidth);
    }
}
