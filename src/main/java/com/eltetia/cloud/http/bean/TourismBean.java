/*
 * Full record of one scenic spot from the by-id endpoint: name, picture and video, scores, cost,
 * region codes, coordinates, opening hours, audit and claim status, and relation flags. Every
 * field is private with a getter and no setter, so nothing in this class changes a value once it
 * is filled. The numeric types vary: scores are float, cost and coordinates are double, counts and
 * ids are long, and codes are int.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 根据id查询旅游（otherServer-api/findScenicSpotId/{id}）
 */
public class TourismBean implements Serializable {
    private long id;
    private String picture;
    /**
     * averageScore and totalScore below are separate floats, and nothing here derives one from the
     * other.
     */
    private float averageScore;
    private String scenicSpotName;
    private double cost;
    private long totalEvaluate;
    /**
     * distance is a long, so no fractional distance fits.
     */
    private long distance;
    /**
     * province, city and district are int codes, not names. UserBaseInfoBean declares the same
     * three fields.
     */
    private int province;
    private int city;
    private int district;
    private String type;
    private String licence;
    private String videoCoverUrl;
    private int levels;
    /**
     * lat and lon read 0.0 when unset, and by value alone that cannot be told apart from a real
     * coordinate of zero.
     */
    private double lat;
    private double lon;
    private String content;
    private String tips;
    private int auditType;
    private String videoUrl;
    private int free;
    /**
     * closeTime and openTime are strings, so opening hours can only be compared after parsing.
     */
    private String closeTime;
    private long userId;
    private int businessStatus;
    private int relationHotel;
    private int relationReservation;
    private float totalScore;
    private String openTime;
    private String name;
    /**
     * claimStatus and claimId read 0 when never assigned.
     */
    private int claimStatus;
    private long claimId;

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public String getScenicSpotName() {
        return scenicSpotName;
    }

    public double getCost() {
        return cost;
    }

    public long getTotalEvaluate() {
        return totalEvaluate;
    }

    public long getDistance() {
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

    public String getType() {
        return type;
    }

    public String getLicence() {
        return licence;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public int getLevels() {
        return levels;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }

    public int getAuditType() {
        return auditType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getFree() {
        return free;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public int getRelationHotel() {
        return relationHotel;
    }

    public int getRelationReservation() {
        return relationReservation;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getName() {
        return name;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public long getClaimId() {
        return claimId;
    }
}
