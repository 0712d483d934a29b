/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.core.SearchResult: base of every search answer; error tells how it went. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR }

    /** "Not found" unless the search found something (PoiSearch and GeoCoder can, see there). */
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
