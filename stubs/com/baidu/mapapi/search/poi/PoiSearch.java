/*
 * Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch. Place search needs
 * Baidu's servers, which are not to be had: every search answers "not found" (a PoiResult with
 * error RESULT_NOT_FOUND and no places) through the app's listener, on the main Looper.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(new PoiResult());
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
