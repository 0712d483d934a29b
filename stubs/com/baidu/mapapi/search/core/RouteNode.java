/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.core.RouteNode: a start or end point of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
