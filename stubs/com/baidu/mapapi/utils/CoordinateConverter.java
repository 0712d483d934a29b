/* Stand-in for Baidu map SDK's com.baidu.mapapi.utils.CoordinateConverter: here every coordinate system is the same, so conversion keeps the point. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON, BD09LL }

    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    public LatLng convert() {
        return source == null ? null : new LatLng(source.latitude, source.longitude);
    }
}
