/*
 * Describes one physician listing with an id, owning user, coordinates, region codes, media links,
 * practice details and several status codes. Values are set and read one field at a time with
 * nothing derived or checked; distance, for example, is stored as given rather than computed from
 * latitude and longitude. It implements Serializable without a declared serialVersionUID, so the
 * runtime-derived id depends on the exact field list.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class HospitalBean implements Serializable {
    private long id;
    private String videoUrl;
    /**
     * Latitude and longitude are doubles with no range check; the default 0.0 and 0.0 pair cannot
     * be told apart from a real point at those coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * department, auditType, jobStatus and businessStatus are int codes with no constants or
     * validation here, so any int is accepted and 0 is the default.
     */
    private int department;
    private String physicianName;
    private String headCover;
    /**
     * title is an int code, not a text label like the neighbouring physicianName, hospital and
     * major fields.
     */
    private int title;
    private String hospital;
    /**
     * helpNumber is a long counter that defaults to 0 and is not checked for negative values.
     */
    private long helpNumber;
    /**
     * practiceNumber is text, so leading zeros or letters in it are kept as written.
     */
    private String practiceNumber;
    private String major;
    private String content;
    private int auditType;
    private String imgUrl;
    /**
     * province, city and district are int codes, while cityId further down is a String; the class
     * does not keep the two city fields in step, so setting one leaves the other as it was.
     */
    private int province;
    private int sex;
    /**
     * age is text rather than a number, so comparing ages needs parsing first, and a non-numeric
     * value is stored without complaint.
     */
    private String age;
    private int jobStatus;
    private int businessStatus;
    private int city;
    private int district;
    private long userId;
    private int proTypeId;
    private long houseNumber;
    private String cityId;
    private String videoCoverUrl;
    /**
     * distance is a whole-number long with no unit fixed here; passing a double needs an explicit
     * cast, which drops the fraction, so (long) 2.9 stores 2.
     */
    private long distance;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public void setPhysicianName(String physicianName) {
        this.physicianName = physicianName;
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

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public long getHelpNumber() {
        return helpNumber;
    }

    public void setHelpNumber(long helpNumber) {
        this.helpNumber = helpNumber;
    }

    public String getPracticeNumber() {
        return practiceNumber;
    }

    public void setPracticeNumber(String practiceNumber) {
        this.practiceNumber = practiceNumber;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }
}
