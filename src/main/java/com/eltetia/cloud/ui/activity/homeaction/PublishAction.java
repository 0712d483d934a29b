/*
 * A plain mutable record of one published entry: owner and record ids, a selection type, location
 * codes, personal details and media URL strings. Setters store values as given with no checks. The
 * fields are package-private, so classes in this package can also read or write them directly.
 */
package com.eltetia.cloud.ui.activity.homeaction;

public class PublishAction {
    /**
     * school is a free String, unlike the int codes used for province, city and district.
     */
    String school;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Unset numbers stay 0 and unset strings stay null, so a 0 read back can't be told apart from
     * an explicit 0.
     */
    long id;
    long userId;
    int selectionType;
    int s_province;
    int s_city;
    /**
     * Held as a String, so its format is whatever the caller stored.
     */
    String s_birthday;
    int s_district;
    String s_name;
    /**
     * Coded values such as sex, job and marital status are plain ints with no range enforced here.
     */
    int s_sex;
    int s_job;
    int s_maritalStatus;
    int s_height;
    int s_weight;
    String s_introduce;
    /**
     * imgUrl, activityVideo and delUrls are stored as single strings; nothing here splits or
     * checks them.
     */
    String imgUrl;
    String activityVideo;
    String delUrls;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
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

    public String getS_birthday() {
        return s_birthday;
    }

    public void setS_birthday(String s_birthday) {
        this.s_birthday = s_birthday;
    }

    public int getS_district() {
        return s_district;
    }

    public void setS_district(int s_district) {
        this.s_district = s_district;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public int getS_sex() {
        return s_sex;
    }

    public void setS_sex(int s_sex) {
        this.s_sex = s_sex;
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

    public int getS_height() {
        return s_height;
    }

    public void setS_height(int s_height) {
        this.s_height = s_height;
    }

    public int getS_weight() {
        return s_weight;
    }

    public void setS_weight(int s_weight) {
        this.s_weight = s_weight;
    }

    public String getS_introduce() {
        return s_introduce;
    }

    public void setS_introduce(String s_introduce) {
        this.s_introduce = s_introduce;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActivityVideo() {
        return activityVideo;
    }

    public void setActivityVideo(String activityVideo) {
        this.activityVideo = activityVideo;
    }

    public String getDelUrls() {
        return delUrls;
    }

    public void setDelUrls(String delUrls) {
        this.delUrls = delUrls;
    }
}
