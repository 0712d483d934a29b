/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiNearbySearchOption: what to look for around a point. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius = -1;
    int pageNum;
    int pageCapacity = 10;
    int scope = 1;
    PoiFilter filter;

    public PoiNearbySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public PoiNearbySearchOption location(LatLng location) { this.location = location; return this; }
    public PoiNearbySearchOption radius(int radius) { this.radius = radius; return this; }
    public PoiNearbySearchOption pageNum(int pageNum) { this.pageNum = pageNum; return this; }
    public PoiNearbySearchOption pageCapacity(int pageCapacity) { this.pageCapacity = pageCapacity; return this; }
    public PoiNearbySearchOption scope(int scope) { this.scope = scope; return this; }
    public PoiNearbySearchOption poiFilter(PoiFilter filter) { this.filter = filter; return this; }
}
