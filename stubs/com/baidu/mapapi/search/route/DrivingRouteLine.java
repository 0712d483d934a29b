/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteLine: one driving route (never produced here). */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
