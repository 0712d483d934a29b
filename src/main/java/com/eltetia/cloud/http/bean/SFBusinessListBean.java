/*
 * Read-only store listing row: picture, name, average and total scores, free flags, tips, type,
 * evaluation count, distance, province, city and district codes, coordinates, owner user id and
 * video links. Unlike the item in SFBusinessListAuditBean it has no audit fields, and its tips
 * getter is named getTips.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询我的位置附近商超门店列表（otherServer-api/findDoorwayBusinessList/{watchVideos}/{type}/{name}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}）
 */
public class SFBusinessListBean implements Serializable {
    private String picture;
    private float averageScore;
    private String businessName;
    private int free;
    private int freeCost;
    private String tips;
    private int type;
    /**
     * totalEvaluate is a long count; unset reads as 0.
     */
    private long totalEvaluate;
    /**
     * distance is a double and lat and lon are unchecked doubles; unset values read as 0.0.
     */
    private double distance;
    private int province;
    private int city;
    private int district;
    private double lon;
    private double lat;
    private long userId;
    private String videoCoverUrl;
    /**
     * averageScore and totalScore are both floats; nothing here links one to the other or to
     * totalEvaluate.
     */
    private float totalScore;
    private String videoUrl;

    public String getPicture() {
        return picture;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getFree() {
        return free;
    }

    public int getFreeCost() {
        return freeCost;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    public long getTotalEvaluate() {
        return totalEvaluate;
    }

    public double getDistance() {
        return distance;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public long getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
