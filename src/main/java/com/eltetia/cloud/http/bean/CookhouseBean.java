/*
 * Holds one kitchen or merchant listing: display text, media links, contact numbers, location,
 * score and several int status codes, plus owner and claim details. Each field has a plain getter
 * and setter. Nothing computes one field from another, so distance is stored as supplied rather
 * than worked out from lat and lon.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Serializable with only primitives and Strings as fields. No serialVersionUID is declared, so any
 * field change alters the derived one, and earlier serialized copies stop reading back.
 */
public class CookhouseBean implements Serializable {
    private String kitchenCover;
    private String kitchenName;
    /**
     * distance is a whole-number long with no unit stated here; a value such as 1500 passes
     * through unchanged, with no rounding or conversion in this class.
     */
    private long distance;
    /**
     * lon and lat default to 0.0, so a listing with no position set looks like one at 0,0.
     */
    private double lon;
    private double lat;
    private long id;
    private String videoUrl;
    private int merchantsType;
    private String goodFood;
    private String cuisine;
    private String content;
    /**
     * totalScore is a float, so a score set as 4.7f prints as 4.699999809265137 once widened to
     * double; formatting has to round it back.
     */
    private float totalScore;
    private int startingTime;
    private String phone;
    private String orderingPhone;
    /**
     * auditType, businessStatus, type and claimStatus are int codes kept as given, with no range
     * check, and each reads 0 when unset.
     */
    private int auditType;
    private String healthyCard;
    private String videoCoverUrl;
    private String head;
    private int businessStatus;
    private String name;
    /**
     * userId is a String here, unlike the long id and claimId in this class, so it is stored and
     * compared as text, and a value like 0042 keeps its leading zeros.
     */
    private String userId;
    /**
     * houseNumber is also a String and holds whatever text is set, while the field of the same
     * name in CommunityEventBean and DoctorAdviceBean is a long.
     */
    private String houseNumber;
    private int type;
    private String realName;
    /**
     * claimStatus and claimId are independent fields; setting one neither clears nor checks the
     * other.
     */
    private int claimStatus;
    private long claimId;

    public String getKitchenCover() {
        return kitchenCover;
    }

    public void setKitchenCover(String kitchenCover) {
        this.kitchenCover = kitchenCover;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public void setMerchantsType(int merchantsType) {
        this.merchantsType = merchantsType;
    }

    public String getGoodFood() {
        return goodFood;
    }

    public void setGoodFood(String goodFood) {
        this.goodFood = goodFood;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getStartingTime() {
        return startingTime;
    }

    public void setStartingTime(int startingTime) {
        this.startingTime = startingTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderingPhone() {
        return orderingPhone;
    }

    public void setOrderingPhone(String orderingPhone) {
        this.orderingPhone = orderingPhone;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getHealthyCard() {
        return healthyCard;
    }

    public void setHealthyCard(String healthyCard) {
        this.healthyCard = healthyCard;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public long getClaimId() {
        return claimId;
    }

    public void setClaimId(long claimId) {
        this.claimId = claimId;
    }
}
