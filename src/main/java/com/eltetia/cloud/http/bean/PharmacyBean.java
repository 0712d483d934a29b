/*
 * Read-only detail record for a single pharmacy. It has every field of
 * PharmacyAuditListBean.PharmacyBean with the same types, plus type, address, name, business and
 * claim state, a collection flag, a total score and a user id. The two classes are not related by
 * inheritance, so a field added to one is not reflected in the other. Every value is returned
 * exactly as stored, with nothing derived.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * * 查询 * @param userId（otherServer-api/findPharmacy/{userId}）
 */
public class PharmacyBean implements Serializable {
    private String picture;
    /**
     * averageScore and totalScore are separate floats; this class does not derive either one from
     * the other or from totalEvaluate.
     */
    private float averageScore;
    private String pharmacyName;
    private String tips;
    private long totalEvaluate;
    private long distance;
    private int province;
    private int city;
    private int district;
    private double lon;
    private double lat;
    /**
     * type is a String, unlike the int codes used for openType and distributionMode.
     */
    private String type;
    private long id;
    private String videoCoverUrl;
    private String videoUrl;
    private int openType;
    private int distributionMode;
    private String openTime;
    private String closeTime;
    private String content;
    private String initialCost;
    /**
     * businessStatus, auditType and claimStatus are independent int codes; nothing here ties them
     * together.
     */
    private int businessStatus;
    private int auditType;
    private String licence;
    private String address;
    private int claimStatus;
    private String name;
    private int collection;
    /**
     * claimId is a String while id and userId are longs, so comparing it with them needs a
     * conversion.
     */
    private String claimId;
    private float totalScore;
    private long userId;

    public String getPicture() {
        return picture;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public String getTips() {
        return tips;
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

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public int getDistributionMode() {
        return distributionMode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getContent() {
        return content;
    }

    public String getInitialCost() {
        return initialCost;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public int getAuditType() {
        return auditType;
    }

    public String getLicence() {
        return licence;
    }

    public String getAddress() {
        return address;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public String getName() {
        return name;
    }

    public int getCollection() {
        return collection;
    }

    public String getClaimId() {
        return claimId;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public long getUserId() {
        return userId;
    }
}
