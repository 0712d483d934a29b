/* Stand-in for Baidu map SDK's com.baidu.mapapi.utils.route.RouteParaOption: start and end of a route to open in Baidu Maps. */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_time_first, bus_transfer_little, bus_walk_little, bus_no_subway, bus_recommend_way }

    LatLng start;
    LatLng end;
    EBusStrategyType busStrategy = EBusStrategyType.bus_recommend_way;

    public RouteParaOption startPoint(LatLng start) {
        this.start = start;
        return this;
    }

    public RouteParaOption endPoint(LatLng end) {
        this.end = end;
        return this;
    }

    public RouteParaOption busStrategyType(EBusStrategyType type) {
        this.busStrategy = type;
        return this;
    }
}
