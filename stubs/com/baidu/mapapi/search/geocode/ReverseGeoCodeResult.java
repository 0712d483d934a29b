/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: address and places at a position; none here (no Baidu servers). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public String getAddress() {
        return null;
    }

    public int getCityCode() {
        return 0;
    }

    /** Places near the position, or null when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return null;
    }
}
