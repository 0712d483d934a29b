/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: address and places at a position (GeoCoder fills it). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> poiList;
    String address;
    int cityCode;

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    /** Places near the position, nearest first, or null when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
