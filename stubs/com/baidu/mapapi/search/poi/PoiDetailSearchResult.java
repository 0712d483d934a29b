/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult: an answer carrying nothing, as nothing is found here. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
