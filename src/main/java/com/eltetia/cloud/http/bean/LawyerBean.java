/*
 * Holds one lawyer profile as a flat, mutable record of ids, names, location, status codes, media
 * links and coordinates, each behind a getter and setter that pass the value through unchanged. No
 * method touches two fields, so nothing keeps related fields in step, such as city against cityId
 * or latitude against longitude. Serializable allows Java object serialization of the whole
 * profile.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, adding, removing or retyping a field changes the computed
 * one, and older serialized copies no longer read back.
 */
public class LawyerBean implements Serializable {
    private long id;
    private String imgUrl;
    /**
     * Count held as a long; the bean never increments it, only stores what is set.
     */
    private long helpNumber;
    private String lvshiName;
    private int province;
    private String headCover;
    /**
     * title is an int code, not text; like lvshiType, sex, jobStatus and businessStatus, it takes
     * any int and reads 0 when unset.
     */
    private int title;
    private String lawFirm;
    private int lvshiType;
    private int sex;
    /**
     * Age is stored directly rather than computed, so it never changes over time on its own.
     */
    private int age;
    private String content;
    private String beGoodAt;
    private int jobStatus;
    private int businessStatus;
    private long userId;
    private int proTypeId;
    /**
     * houseNumber is a long, so a value beyond the int range, such as 3000000000, fits.
     */
    private long houseNumber;
    /**
     * Kept as a string, so leading zeros survive; for example, "007" stays "007", where a number
     * would become 7.
     */
    private String lvshiNumber;
    private String videoUrl;
    private String videoCoverUrl;
    /**
     * city and cityId are separate ints; setting one leaves the other unchanged.
     */
    private int city;
    private int district;
    /**
     * longitude and latitude are independent doubles with no range check; unset, they read (0.0,
     * 0.0), a real location, so a missing position cannot be detected from the values.
     */
    private double longitude;
    private int cityId;
    private double latitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getHelpNumber() {
        return helpNumber;
    }

    public void setHelpNumber(long helpNumber) {
        this.helpNumber = helpNumber;
    }

    public String getLvshiName() {
        return lvshiName;
    }

    public void setLvshiName(String lvshiName) {
        this.lvshiName = lvshiName;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getHeadCover() {
        return headCover;
    }

    public void setHeadCover(String headCover) {
        this.headCover = headCover;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public int getLvshiType() {
        return lvshiType;
    }

    public void setLvshiType(int lvshiType) {
        this.lvshiType = lvshiType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeGoodAt() {
        return beGoodAt;
    }

    public void setBeGoodAt(String beGoodAt) {
        this.beGoodAt = beGoodAt;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getLvshiNumber() {
        return lvshiNumber;
    }

    public void setLvshiNumber(String lvshiNumber) {
        this.lvshiNumber = lvshiNumber;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
