/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteResult: driving routes found; none here (no Baidu servers). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    /** The routes, or null when none was found. */
    public List<DrivingRouteLine> getRouteLines() {
        return null;
    }
}
