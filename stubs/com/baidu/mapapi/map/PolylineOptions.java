/* Stand-in for Baidu map SDK's com.baidu.mapapi.map.PolylineOptions: describes a Polyline. */
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color = Color.BLACK;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * Unchecked here; Baidu's PolylineOptions throws on a null list or one with fewer than two
     * points.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    @Override
    Overlay build() {
        Polyline p = new Polyline();
        p.points = points;
        p.width = width;
        p.color = color;
        return p;
    }
}
