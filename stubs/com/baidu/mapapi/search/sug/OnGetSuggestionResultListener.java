/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.sug.OnGetSuggestionResultListener: receives SuggestionSearch answers. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
