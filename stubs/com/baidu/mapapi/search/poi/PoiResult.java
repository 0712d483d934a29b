/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult: the places a search found (PoiSearch fills it). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> poiInfo;

    /** The places found, or null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return poiInfo;
    }

    public void setPoiInfo(List<PoiInfo> poiInfo) {
        this.poiInfo = poiInfo;
    }
}
