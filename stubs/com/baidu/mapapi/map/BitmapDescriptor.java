/* Stand-in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: the picture of a marker. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The picture; a resource is decoded on first use with the context given to SDKInitializer. */
    public Bitmap getBitmap() {
        Context context = SDKInitializer.getContext();
        if (bitmap == null && resId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
