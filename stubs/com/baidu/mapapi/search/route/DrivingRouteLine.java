/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteLine: one driving route (never produced here). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    /** One leg of the route: the points it passes. */
    public static class DrivingStep {
        List<LatLng> wayPoints = new ArrayList<>();

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    RouteNode starting;
    RouteNode terminal;
    List<DrivingStep> steps = new ArrayList<>();

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }
}
