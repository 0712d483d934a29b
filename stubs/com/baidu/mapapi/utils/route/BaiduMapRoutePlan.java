/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan: hands a route to the
 * Baidu Maps app when one is installed to take it; Baidu's web route pages are not to be had, so
 * otherwise nothing opens.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
    public static void setSupportWebRoute(boolean support) {
    }

    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        if (option == null || option.start == null || option.end == null) {
            throw new IllegalArgumentException("start and end point can not be null");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + option.start.latitude + "," + option.start.longitude + "&destination="
                + option.end.latitude + "," + option.end.longitude + "&mode=transit"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
    }
}
