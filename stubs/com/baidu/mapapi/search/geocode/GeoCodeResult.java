/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: position of an address; none here (no Baidu servers). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public LatLng getLocation() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
