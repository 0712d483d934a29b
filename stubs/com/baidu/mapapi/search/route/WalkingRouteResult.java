/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.route.WalkingRouteResult: a route answer carrying nothing, as no route is found here. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
