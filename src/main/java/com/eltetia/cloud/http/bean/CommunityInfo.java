/*
 * Holds one community's profile: text fields, region codes, a position and status numbers, with
 * plain getters and setters and no checks. The one derived accessor, getDistance, reads the same
 * district field that getDistrict returns, so a call to setDistrict changes what both return.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Serializable with every field primitive or String. No serialVersionUID is declared, so changing
 * the field set changes the derived one, and earlier serialized copies can no longer be read.
 */
public class CommunityInfo implements Serializable {
    private String name;
    private String cover;
    /**
     * province, city and district are int codes stored as given; an unset code reads as 0.
     */
    private int province;
    private int city;
    private String address;
    private String content;
    private String notice;
    private int review;
    private int identity;
    private long id;
    private String tags;
    private int district;
    /**
     * lat and lon are doubles that default to 0.0 when unset, so a missing position looks like a
     * real point at 0,0.
     */
    private double lat;
    private double lon;
    private String photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getDistrict() {
        return district;
    }

    /**
     * This is the only writer of district; there is no setDistance, so the value read by either
     * getter comes from here.
     */
    public void setDistrict(int district) {
        this.district = district;
    }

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
