/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.core.SearchResult: base of every search answer; error tells how it went. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR }

    /** Baidu's search servers are not to be had, so every answer here is "not found". */
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
