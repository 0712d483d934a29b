/*
 * Plain holder with private fields and one getter and setter per field, storing values unchanged.
 * Unlike UseredphoneDetail it does not implement Serializable, so it cannot be written with Java
 * serialization or placed in a Bundle as a Serializable. Many fields carry an s_ prefix, and
 * several ints are codes with no mapping in this class.
 */
package com.eltetia.cloud.http.bean;

public class ActionPeosonDetail {
    /**
     * auditType has no documented codes here; any int is accepted.
     */
    private int auditType;
    private String spokesmanName;
    private String s_name;
    /**
     * id and userId are longs, reading 0 until set.
     */
    private long id;
    private String imgUrl;
    private int realNameStatus;
    /**
     * s_province, s_city and s_district are numeric codes, like the region fields in
     * UseredphoneDetail.
     */
    private int s_province;
    private int s_city;
    private int s_district;
    /**
     * s_height, s_birthday and s_weight are strings, so units and formats are whatever the sender
     * used; nothing parses them here.
     */
    private String s_height;
    private String s_birthday;
    private String s_weight;
    /**
     * s_job and s_maritalStatus are int codes with no mapping in this class.
     */
    private int s_job;
    private int s_maritalStatus;
    private String s_introduce;
    /**
     * activityVideo and activityCover are strings kept exactly as set, null until then.
     */
    private String activityVideo;
    private String activityCover;
    private int selectionType;
    /**
     * votesCounts accepts any int, negatives included; nothing here guards the range.
     */
    private int votesCounts;
    private int proTypeId;
    /**
     * houseNumber is an int here but a long in UseredphoneDetail, so values above 2147483647
     * cannot be held here.
     */
    private int houseNumber;
    private String head;
    private long userId;
    /**
     * s_sex is an int code with no mapping in this class.
     */
    private int s_sex;
    private String school;

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getSpokesmanName() {
        return spokesmanName;
    }

    public void setSpokesmanName(String spokesmanName) {
        this.spokesmanName = spokesmanName;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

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

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getS_province() {
        return s_province;
    }

    public void setS_province(int s_province) {
        this.s_province = s_province;
    }

    public int getS_city() {
        return s_city;
    }

    public void setS_city(int s_city) {
        this.s_city = s_city;
    }

    public int getS_district() {
        return s_district;
    }

    public void setS_district(int s_district) {
        this.s_district = s_district;
    }

    public String getS_height() {
        return s_height;
    }

    public void setS_height(String s_height) {
        this.s_height = s_height;
    }

    public String getS_birthday() {
        return s_birthday;
    }

    public void setS_birthday(String s_birthday) {
        this.s_birthday = s_birthday;
    }

    public String getS_weight() {
        return s_weight;
    }

    public void setS_weight(String s_weight) {
        this.s_weight = s_weight;
    }

    public int getS_job() {
        return s_job;
    }

    public void setS_job(int s_job) {
        this.s_job = s_job;
    }

    public int getS_maritalStatus() {
        return s_maritalStatus;
    }

    public void setS_maritalStatus(int s_maritalStatus) {
        this.s_maritalStatus = s_maritalStatus;
    }

    public String getS_introduce() {
        return s_introduce;
    }

    public void setS_introduce(String s_introduce) {
        this.s_introduce = s_introduce;
    }

    public String getActivityVideo() {
        return activityVideo;
    }

    public void setActivityVideo(String activityVideo) {
        this.activityVideo = activityVideo;
    }

    public String getActivityCover() {
        return activityCover;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public int getVotesCounts() {
        return votesCounts;
    }

    /**
     * Setting a count replaces it; there is no increment helper, so callers compute the new total
     * themselves.
     */
    public void setVotesCounts(int votesCounts) {
        this.votesCounts = votesCounts;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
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

    public int getS_sex() {
        return s_sex;
    }

    public void setS_sex(int s_sex) {
        this.s_sex = s_sex;
    }

    public String getSchool() {
        return school;
    }

    /**
     * Like the other setters it stores without checks, so a null school stays null.
     */
    public void setSchool(String school) {
        this.school = school;
    }
}
