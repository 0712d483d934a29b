/*
 * Stand-in for Baidu location SDK's com.baidu.location.LocationClient. Location is a device here:
 * start() reports, on the main Looper, a position taken from Java system properties
 * location.latitude, location.longitude, location.province, location.city, location.citycode,
 * location.district, location.street, location.address and location.poi (defaults: central Beijing).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** Privacy consent; the stand-in collects nothing, so there is nothing to gate. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** A fix takes the device a moment; screens that restart location on every fix then don't spin. */
    private static final long FIX_MILLIS = 200;

    public void start() {
        if (started) return;
        started = true;
        handler.postDelayed(report, FIX_MILLIS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more report while started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        }, FIX_MILLIS);
        return 0;
    }

    public void restart() {
        stop();
        start();
    }

    private void deliver() {
        if (!started) return;
        BDLocation location = currentLocation();
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }

    /** The device's position now (the geocoder stand-in reads its own place here too). */
    public static BDLocation currentLocation() {
        BDLocation l = new BDLocation();
        l.locType = BDLocation.TypeNetWorkLocation;
        l.latitude = Double.parseDouble(System.getProperty("location.latitude", "39.915"));
        l.longitude = Double.parseDouble(System.getProperty("location.longitude", "116.404"));
        l.province = System.getProperty("location.province", "北京市");
        l.city = System.getProperty("location.city", "北京市");
        l.cityCode = System.getProperty("location.citycode", "131");
        l.district = System.getProperty("location.district", "东城区");
        l.street = System.getProperty("location.street", "东长安街");
        l.address = System.getProperty("location.address", "中国北京市东城区东长安街");
        l.poiList = Collections.singletonList(new Poi(System.getProperty("location.poi", "天安门")));
        return l;
    }
}
