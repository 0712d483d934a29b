/*
 * Reverse-geocodes a coordinate with the platform Geocoder under Locale.CHINA, taking only the
 * first match and joining its address lines into one string.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * 经纬度反查地址（系统 Geocoder），查不到时返回 ""
 */
public class GetAddressUtil {

    private final Context context;

    public GetAddressUtil(Context context) {
        this.context = context;
    }

    /**
     * @param lon 经度
     * @param lat 纬度
     */
    public String getAddress(double lon, double lat) {
        try {
            if (!Geocoder.isPresent()) {
                return "";
            }
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            // Geocoder.getFromLocation takes latitude first, so the two values are passed in the
            // reverse order of this method's parameters.
            List<Address> list = geocoder.getFromLocation(lat, lon, 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            Address address = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) != null) {
                    sb.append(address.getAddressLine(i));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
