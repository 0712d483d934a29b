/*
 * Holds a pair of doubles, lat and lon, each 0.0 until set; no range check is made on either.
 */
package com.eltetia.cloud.http.bean;

public class AdressBean {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
