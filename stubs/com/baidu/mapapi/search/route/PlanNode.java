/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.route.PlanNode: a route's start or end. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    /** The city name; null for a node given by position. */
    public String getCity() {
        return null;
    }

    public LatLng getLocation() {
        return location;
    }
}
