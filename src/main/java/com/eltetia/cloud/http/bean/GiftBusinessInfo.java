/*
 * Carries one shop's profile: name and keeper, address with numeric province, city and district
 * codes, latitude and longitude, contact data, media links, licence, score and several int state
 * fields. It is a Serializable record made only of primitives and Strings, so Java serialization
 * can write it without extra handling. Every setter stores its argument unchanged and every getter
 * returns the stored value, with no checks or derived fields.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and stops previously serialized forms from reading back.
 */
public class GiftBusinessInfo implements Serializable {
    /**
     * selling, auditType and shopState are ints with no range enforced; unset they read 0.
     */
    private int selling;
    private String shopName;
    private int auditType;
    private String videoUrl;
    private String videoCoverUrl;
    /**
     * province, city and district are separate int codes; nothing here ties a district to its city
     * or province.
     */
    private int province;
    private int city;
    private int district;
    private String licence;
    /**
     * lat and lon default to 0.0, which is itself a valid coordinate, so a missing location is
     * indistinguishable from one at that point.
     */
    private double lat;
    private double lon;
    private String shopHead;
    private String shopKeeper;
    private String content;
    private String address;
    private String telephone;
    /**
     * score is a String, not a number; callers comparing or averaging it must parse it first and
     * handle a null or non-numeric value.
     */
    private String score;
    /**
     * id, userId and houseNumber are long, while proTypeId is only an int.
     */
    private long id;
    private int proTypeId;
    private String name;
    private String head;
    private long userId;
    private long houseNumber;
    /**
     * shopVideoUrl and shopVideoCover sit beside videoUrl and videoCoverUrl as independent fields;
     * setting one pair does not touch the other.
     */
    private String shopVideoUrl;
    private String shopVideoCover;
    private int shopState;

    public int getSelling() {
        return selling;
    }

    public void setSelling(int selling) {
        this.selling = selling;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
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

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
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

    public String getShopHead() {
        return shopHead;
    }

    public void setShopHead(String shopHead) {
        this.shopHead = shopHead;
    }

    public String getShopKeeper() {
        return shopKeeper;
    }

    public void setShopKeeper(String shopKeeper) {
        this.shopKeeper = shopKeeper;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getShopVideoUrl() {
        return shopVideoUrl;
    }

    public void setShopVideoUrl(String shopVideoUrl) {
        this.shopVideoUrl = shopVideoUrl;
    }

    public String getShopVideoCover() {
        return shopVideoCover;
    }

    public void setShopVideoCover(String shopVideoCover) {
        this.shopVideoCover = shopVideoCover;
    }

    public int getShopState() {
        return shopState;
    }

    public void setShopState(int shopState) {
        this.shopState = shopState;
    }
}
