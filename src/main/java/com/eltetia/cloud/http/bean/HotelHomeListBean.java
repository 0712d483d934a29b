/*
 * Describes one hotel row in a list: id, coordinates, picture, name, average and total scores,
 * cost, tips, evaluation count, distance, region codes and media fields, each held as a plain
 * value. Accessors read or write fields directly with no computation. It implements Serializable
 * without a declared serialVersionUID, so changing the field list changes the runtime-derived id,
 * and previously serialized instances can then no longer be read.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class HotelHomeListBean implements Serializable {
    /**
     * id has a getter at the end of the class but no setter, so through this class's methods it
     * stays 0 on a new instance.
     */
    private long id;
    private double lat;
    private double lon;
    private String picture;
    /**
     * averageScore and totalScore are two separate floats; nothing here derives one from the other
     * or from totalEvaluate.
     */
    private float averageScore;
    private String hotelName;
    /**
     * cost is a double with no currency or rounding applied here.
     */
    private double cost;
    private String tips;
    private long totalEvaluate;
    /**
     * distance is a double set from outside; it is not computed from lat and lon in this class.
     */
    private double distance;
    private int province;
    private int city;
    private int district;
    /**
     * type is text while hotelType is an int code; the class keeps no link between them.
     */
    private String type;
    private String videoCoverUrl;
    private int hotelType;
    private int levels;
    private String videoUrl;
    private float totalScore;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getTotalEvaluate() {
        return totalEvaluate;
    }

    public void setTotalEvaluate(long totalEvaluate) {
        this.totalEvaluate = totalEvaluate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public long getId() {
        return id;
    }
}
