/*
 * Holds one teacher record as plain mutable state. Each field has a matching getter and setter
 * that read or overwrite it with no check, conversion or side effect. It implements Serializable
 * and every field is a primitive or a String, so a whole instance can go through Java
 * serialization. Fields that were never set keep Java defaults: numbers read 0 or 0.0 and text
 * reads null.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one yields an instance with every field
 * at its default, and callers fill it through the setters in any order.
 */
public class TeacherInfoBean implements Serializable {
    private String addTime;
    /**
     * city and cityId are two independent ints; setting one never changes the other, so code
     * reading one must not assume the other was filled.
     */
    private int city;//城市
    /**
     * An unset position reads 0.0 for both latitude and longitude, which is itself a valid pair,
     * so zero cannot be told apart from a missing value.
     */
    private double latitude;//纬度
    /**
     * Kept as a long, so the value is numeric and a leading zero cannot survive; the nested record
     * in TeacherauditBean keeps the same name as a String, so copying between the two needs a
     * conversion.
     */
    private long teacherNumber;//编号
    private int auditType;
    private int cityId;
    private int title;
    private String content; //描述
    private String head;//头像
    private int province;
    private String videoUrl;
    private String lawFirm;
    /**
     * A single String despite the plural name; this bean never splits or parses it, and whatever
     * text is set comes back unchanged.
     */
    private String delImgUrls;
    private String imgUrl;
    private String videoCoverUrl;
    private String beGoodAt;
    private int district;
    private String name;
    private int teacherType;
    private int proTypeId;
    /**
     * Text rather than a number, so nothing here checks that it holds digits or a sane range.
     */
    private String age;

    /**
     * Defaults to 0 when never set, which callers may need to treat as "no id".
     */
    private long id;

    private String headCover;
    private double longitude;
    private long helpNumber;
    private int sex;
    private int deleteType;
    private int businessStatus;
    private long houseNumber;
    private long userId;
    private String teacherName;
    private int jobStatus;

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getTeacherNumber() {
        return teacherNumber;
    }

    public void setTeacherNumber(long teacherNumber) {
        this.teacherNumber = teacherNumber;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public String getDelImgUrls() {
        return delImgUrls;
    }

    public void setDelImgUrls(String delImgUrls) {
        this.delImgUrls = delImgUrls;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadCover() {
        return headCover;
    }

    public void setHeadCover(String headCover) {
        this.headCover = headCover;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The two coordinate setters are independent, so a caller moving a position must set both or
     * the pair mixes old and new values.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getHelpNumber() {
        return helpNumber;
    }

    public void setHelpNumber(long helpNumber) {
        this.helpNumber = helpNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    /**
     * A separate field from id; the bean never keeps the two in step.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * teacherName and name are distinct fields, and filling one leaves the other null.
     */
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getBeGoodAt() {
        return beGoodAt;
    }

    public void setBeGoodAt(String beGoodAt) {
        this.beGoodAt = beGoodAt;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    /**
     * Returns null when setAge was never called.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
