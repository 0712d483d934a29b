/* Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of map status, made by MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status after this update, for a map showing current in a view of width x height pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        if (bounds == null) return current;
        LatLng center = bounds.getCenter();
        float zoom = current.zoom;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        if (width > 0 && height > 0 && (spanLng > 0 || spanLat > 0)) {
            // 256-pixel tiles: at zoom z one pixel spans 360 / (256 * 2^z) degrees of longitude.
            double cos = Math.max(Math.cos(Math.toRadians(center.latitude)), 0.01);
            double zx = spanLng > 0 ? log2(360.0 * width / (256 * spanLng)) : 21;
            double zy = spanLat > 0 ? log2(360.0 * cos * height / (256 * spanLat)) : 21;
            zoom = (float) Math.floor(Math.min(zx, zy));
        }
        return new MapStatus(center, zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
