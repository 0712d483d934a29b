/*
 * Read-only record of one property entry with location, descriptive text and numeric region codes.
 * It has getters only and no setters, so all values come from reflective population. province,
 * city and district are int codes, and lat and lon are double coordinates.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取物业列表(带距离直接排序)（otherServer-api/findPropertyList/{userId}/{lon}/{lat}/{search}/{province}/{city}/{district}/{page}/{count}）
 */
public class MainPropertyInfo implements Serializable {
    private String name;
    private String cover;
    private int province;
    private int city;
    private String address;
    private String content;
    private String notice;
    private long communityId;
    private long id;
    /**
     * district backs two getters, getDistance and getDistrict, so both always return the same
     * number and changing this field changes both.
     */
    private int district;
    /**
     * lat and lon are doubles defaulting to 0.0, so an entry whose coordinates were never filled
     * reads as the point 0,0 rather than as missing.
     */
    private double lat;
    private double lon;
    private String photo;
    private int identity;
    private int review;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    /**
     * 区县编码：创建/修改时按 district 提交，地址显示处以 getDistance() 读取，两者为同一值。
     */
    public int getDistance() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getNotice() {
        return notice;
    }

    public long getCommunityId() {
        return communityId;
    }

    public long getId() {
        return id;
    }

    public int getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPhoto() {
        return photo;
    }

    public int getIdentity() {
        return identity;
    }

    public int getReview() {
        return review;
    }
}
