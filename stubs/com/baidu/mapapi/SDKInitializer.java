/* Stand-in for Baidu map SDK's com.baidu.mapapi.SDKInitializer: records consent and the application context. */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context context;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** Like the SDK, refuses to start before the user has agreed to the privacy terms. */
    public static void initialize(Context ctx) {
        if (!agreePrivacy) throw new BaiduMapSDKException("privacy agreement not set");
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to initialize(), or null before it. */
    public static Context getContext() {
        return context;
    }
}
