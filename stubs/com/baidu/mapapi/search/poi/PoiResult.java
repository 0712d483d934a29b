/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult: the places found; none here (no Baidu servers). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    /** The places found, or null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
