/*
 * Read-only id and coordinate pair with getters only; lat and lon read 0.0 when unfilled, the same
 * as a real point at 0,0.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查找从扫论坛跳转过来（homeShop-shopCenter-api/findMyDoorway/）
 */
public class MyDoorwayLocation implements Serializable {
    private long id;
    private double lat;
    private double lon;

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
