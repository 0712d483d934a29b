/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption: the position to describe. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
