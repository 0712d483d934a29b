/*
 * Carries the full record of a single hotel: display data such as picture, name, score, cost and
 * evaluation count, location as region codes and lon/lat, media links, opening settings, and
 * status codes for business, audit and reservation. Each accessor reads or writes one field
 * directly, so averageScore, totalEvaluate and distance hold whatever was last set rather than
 * values computed here. Unlike HotelHomeListBean, it does not implement Serializable.
 */
package com.eltetia.cloud.http.bean;

public class HotelHomeBean {
    private String picture;
    /**
     * averageScore is a float, so it keeps about seven significant digits; 4.35f is stored as the
     * nearest float value, not exactly 4.35.
     */
    private float averageScore;
    private String hotelName;
    /**
     * cost is a double, so decimal prices are binary approximations; in double arithmetic 0.1 +
     * 0.2 gives 0.30000000000000004, which shows up when costs are summed.
     */
    private double cost;
    /**
     * totalEvaluate is a long count that defaults to 0 and is not tied to averageScore, so a
     * nonzero score with zero evaluations can be stored.
     */
    private long totalEvaluate;
    private double distance;
    private int province;
    private int city;
    private int district;
    /**
     * lon and lat are doubles with no range check, held separately from the province, city and
     * district codes and not synced with them.
     */
    private double lon;
    private double lat;
    private String type;
    private long id;
    private int hotelType;
    private int businessStatus;
    private String videoCoverUrl;
    private String videoUrl;
    /**
     * levels, openType, hotelType, businessStatus, relationReservation and auditType are raw ints
     * with no constants or validation here; 0 is the default.
     */
    private int levels;
    private int openType;
    /**
     * openTime and closeTime are text with no format check, and nothing here compares them, so a
     * close time earlier than the open time is accepted.
     */
    private String openTime;
    private String closeTime;
    private String tips;
    private String content;
    private int relationReservation;
    private int auditType;
    /**
     * licence is stored as given text and stays null until setLicence runs.
     */
    private String licence;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelationReservation() {
        return relationReservation;
    }

    public void setRelationReservation(int relationReservation) {
        this.relationReservation = relationReservation;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }
}
