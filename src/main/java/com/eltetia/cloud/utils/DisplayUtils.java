/*
 * Converts between dp and px using the current display density, and stores the activity's screen
 * width and height in pixels on SupportApplication.
 */
package com.eltetia.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.eltetia.cloud.base.SupportApplication;

/**
 * dp、px 换算及屏幕尺寸记录
 */
public class DisplayUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole number for positive values.
        // For example, 10 dp at density 1.5 gives 15.5, which casts to 15; at density 2.75 it
        // gives 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp（四舍五入）
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 记录屏幕宽高，供 SupportApplication.windowWidth / windowHeight 使用
     */
    public static void setDefaultDisplay(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        SupportApplication.setWindowWidth(dm.widthPixels);
        SupportApplication.setWindowHeight(dm.heightPixels);
    }
}
