/*
 * Forwards every argument to RedPacket untouched, so scaling, position, speed, spin and the prize
 * flag are set there.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 红包雨里的星星红包
 */
public class StarPacket extends RedPacket {

    public StarPacket(Context context, Bitmap originalBitmap, int speed, float maxSize, float minSize, int viewWidth) {
        super(context, originalBitmap, speed, maxSize, minSize, viewWidth);
    }
}
