/*
 * Read-only place entry with name, phone, address, rating, distance, type and tag strings, and a
 * long uid.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findReserveDataList/{kitchenName}/{lat}/{lon}/{page}/{count} 的返回数据
 */
public class SeatStoreBean implements Serializable {
    private String name;
    private String phone;
    private String address;
    private float overallRating;
    /**
     * distance is a long, unlike the double distance in the store list beans, so fractional
     * distances cannot be held; overallRating is a float.
     */
    private long distance;
    private String type;
    private String tag;
    private long uid;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public float getOverallRating() {
        return overallRating;
    }

    public long getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public long getUid() {
        return uid;
    }
}
