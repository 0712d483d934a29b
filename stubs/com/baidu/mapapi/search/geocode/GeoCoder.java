/*
 * Stand-in for Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder. Baidu's servers are not to be had: a
 * reverse geocode answers the places that the map knows within 1000 m of the point, nearest first. Those are the
 * device's own place (the name location.poi at location.latitude/location.longitude with location.address, as the
 * LocationClient stand-in reports it, first among places as near) and the places that the app's server replacement
 * knows (its /_places, asked through the PoiSearch stand-in, off the main thread). The answer comes through the
 * app's listener on the main Looper: the places with their names, addresses and positions, the nearest one's
 * address and the device's city code (location.citycode); or "not found" (error RESULT_NOT_FOUND, no address, no
 * places) when no place lies within the radius. A geocoder that is destroyed answers nothing more.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    /** Baidu's usual reach of a reverse geocode, in metres. */
    private static final int RADIUS = 1000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        PoiSearch search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult known) {
                if (listener != null) listener.onGetReverseGeoCodeResult(describe(at, known.getAllPoi()));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });
        search.searchNearby(new PoiNearbySearchOption().location(at).radius(RADIUS));
        search.destroy();
        return true;
    }

    /** The device's own place, if near enough, with the server's places, nearest first. */
    private static ReverseGeoCodeResult describe(LatLng at, List<PoiInfo> known) {
        List<PoiInfo> places = new ArrayList<>();
        BDLocation device = LocationClient.currentLocation();
        LatLng here = new LatLng(device.getLatitude(), device.getLongitude());
        double d = DistanceUtil.getDistance(at, here);
        if (d >= 0 && d <= RADIUS) {
            PoiInfo own = new PoiInfo();
            own.name = device.getPoiList().get(0).getName();
            own.address = device.getAddrStr();
            own.location = here;
            own.poiDetailInfo = new PoiDetailInfo();
            own.poiDetailInfo.setDistance((int) Math.round(d));
            places.add(own);
        }
        if (known != null) places.addAll(known);
        Collections.sort(places, Comparator.comparingInt(p -> p.poiDetailInfo.getDistance()));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (!places.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.poiList = places;
            result.address = places.get(0).address;
            result.cityCode = Integer.parseInt(device.getCityCode());
        }
        return result;
    }

    public void destroy() {
        listener = null;
    }
}
