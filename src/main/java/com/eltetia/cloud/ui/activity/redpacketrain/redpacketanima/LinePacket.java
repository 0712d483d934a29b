/*
 * Adds nothing to RedPacket: the constructor passes every argument straight through, so sizing,
 * placement, motion and prize are identical.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 红包雨里的斜着飘落的红包
 */
public class LinePacket extends RedPacket {

    public LinePacket(Context context, Bitmap originalBitmap, int speed, float maxSize, float minSize, int viewWidth) {
        super(context, originalBitmap, speed, maxSize, minSize, viewWidth);
    }
}
