/* Stand-in for Baidu map SDK's com.baidu.mapapi.utils.DistanceUtil: great-circle distance between two points. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    private static final double EARTH_RADIUS_M = 6371008.8;

    /** Distance in metres along the earth's surface (haversine), or -1 if either point is missing. */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return -1;
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
