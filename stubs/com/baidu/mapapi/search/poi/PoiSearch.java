/*
 * Stand-in for Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch. Baidu's place servers
 * are not to be had: a nearby search asks the places the app's server replacement knows (its
 * /_places, see stubs/appserver/Places.java: the committees and property offices the app created,
 * by name and position) at the address the system property app.server gives, off the main thread,
 * and answers through the app's listener on the main Looper: the places found, nearest first with
 * their distance, or "not found" (error RESULT_NOT_FOUND, no places) when there are none or no
 * server. A search answers the listener set when it was sent, even if destroy() comes before the
 * answer (the app destroys its searches right after sending them); destroy() drops the listener.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult();
                List<PoiInfo> found = nearby(option);
                if (!found.isEmpty()) {
                    result.setPoiInfo(found);
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) l.onGetPoiResult(result);
                    }
                });
            }
        }, "PoiSearch");
        t.setDaemon(true);
        t.start();
        return true;
    }

    private static List<PoiInfo> nearby(PoiNearbySearchOption o) {
        List<PoiInfo> out = new ArrayList<>();
        String server = System.getProperty("app.server");
        if (server == null || o.location == null) return out;
        try {
            String query = "keyword=" + URLEncoder.encode(o.keyword == null ? "" : o.keyword, "UTF-8")
                    + "&lat=" + o.location.latitude + "&lon=" + o.location.longitude + "&radius=" + o.radius
                    + "&page=" + o.pageNum + "&count=" + o.pageCapacity;
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/_places?" + query).openConnection();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            JSONArray places = new JSONArray(b.toString("UTF-8"));
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.uid = p.optString("uid");
                info.name = p.optString("name");
                info.address = p.isNull("address") ? null : p.optString("address");
                info.province = p.isNull("province") ? null : p.optString("province");
                info.city = p.isNull("city") ? null : p.optString("city");
                info.area = p.isNull("area") ? null : p.optString("area");
                info.location = new LatLng(p.getDouble("lat"), p.getDouble("lon"));
                info.poiDetailInfo = new PoiDetailInfo();
                info.poiDetailInfo.setDistance(p.getInt("distance"));
                out.add(info);
            }
        } catch (Exception e) {
            out.clear(); // no answer from the place server: nothing found
        }
        return out;
    }

    public void destroy() {
        listener = null;
    }
}
