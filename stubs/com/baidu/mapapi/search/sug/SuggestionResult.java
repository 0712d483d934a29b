/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionResult: completions for typed text; none here (no Baidu servers). */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String address;
        public LatLng pt;
        public String uid;
    }

    /** The suggestions, or null when nothing was found. */
    public List<SuggestionInfo> getAllSuggestions() {
        return null;
    }
}
