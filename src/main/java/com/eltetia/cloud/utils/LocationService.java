/*
 * Wraps one LocationClient per instance. Callers register a listener, optionally apply an option,
 * then call start and later stop. objLock serialises creating, starting and stopping the client,
 * while listener registration and setLocationOption call the client without taking the lock.
 * registerListener returns false only for a null listener.
 */
package com.eltetia.cloud.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：各界面 new 一个，设好参数、注册监听后 start，拿到位置后 stop。
 */
public class LocationService {

    private LocationClient client = null;
    private LocationClientOption mOption;
    private final Object objLock = new Object();

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
            }
        }
    }

    /**
     * 注册定位监听
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    /**
     * 注销定位监听
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数，定位进行中时先停再设
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // The client is stopped before the option is applied and is not restarted. A caller that
        // changes options while locating must therefore call start again.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认参数：高精度、需要地址、打开 GPS
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The default option is built once and cached, so later calls return the same object and a
        // caller's changes to it persist in this instance.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            // The isStarted checks make repeated start or stop calls do nothing.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
