/*
 * Draws one driving route on a Baidu map as a polyline with optional start and end markers, and
 * can fit the map view to the route. setData stores the route. addToMap first removes what this
 * object drew before, then redraws. zoomToSpan uses the points collected by the last addToMap.
 * overlayList holds every overlay this object added, which is how removal and marker-click
 * matching work.
 */
package com.eltetia.cloud.ui.activity.family;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和沿途折线。子类可用 getStartMarker / getTerminalMarker 换标记图标。
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    private final List<Overlay> overlayList = new ArrayList<>();
    /**
     * 路线经过的所有点（起点、途经点、终点），用于缩放
     */
    private final List<LatLng> points = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        // Only stores the route; nothing is drawn until addToMap.
        this.routeLine = routeLine;
    }

    /**
     * 把路线画到地图上（先清掉本图层上次画的）
     */
    public void addToMap() {
        // Clearing first keeps repeated calls from stacking duplicate lines and markers, and
        // empties points before it is rebuilt.
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        LatLng start = routeLine.getStarting() == null ? null : routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal() == null ? null : routeLine.getTerminal().getLocation();
        if (start != null) {
            // Points are added in route order: start, then each step's waypoints in sequence, then
            // end.
            points.add(start);
        }
        if (routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (end != null) {
            points.add(end);
        }
        // A line needs at least two points, so a route with only a start, or no points, draws no
        // line.
        if (points.size() >= 2) {
            // The line is 10 wide and blue with alpha 178 of 255, about 70% opaque. It is given a
            // new list copied from points.
            overlayList.add(baiduMap.addOverlay(new PolylineOptions().width(10).color(Color.argb(178, 0, 78, 255)).points(new ArrayList<>(points))));
        }
        BitmapDescriptor startIcon = getStartMarker();
        if (start != null && startIcon != null) {
            overlayList.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(startIcon).zIndex(10)));
        }
        BitmapDescriptor endIcon = getTerminalMarker();
        if (end != null && endIcon != null) {
            overlayList.add(baiduMap.addOverlay(new MarkerOptions().position(end).icon(endIcon).zIndex(10)));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        overlayList.clear();
        points.clear();
    }

    /**
     * 缩放地图，使整条路线都在视野内
     */
    public void zoomToSpan() {
        // Nothing to fit before addToMap has run or after removeFromMap has emptied points.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(points);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 起点标记图标，返回 null 时不画起点标记
     */
    public BitmapDescriptor getStartMarker() {
        // The base class draws no start or end markers; a subclass overrides these methods to add
        // them.
        return null;
    }

    /**
     * 终点标记图标，返回 null 时不画终点标记
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 点到本图层的标记时消费这次点击
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker this overlay did not draw returns false.
        return overlayList.contains(marker);
    }
}
