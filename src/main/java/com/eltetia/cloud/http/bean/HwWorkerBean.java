/*
 * Holds one worker profile as a flat, mutable record of ids, personal details, location, working
 * hours, status codes and media links, each behind a getter and setter that pass the value
 * straight through. No method reads more than one field, so nothing keeps related fields
 * consistent, such as startTime against endTime or lat against lon. Instances begin with zeros and
 * nulls from the implicit constructor and are filled by setters; Serializable lets the whole
 * profile go through Java object serialization.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the field list alters the computed one and breaks
 * reading of copies serialized before the change.
 */
public class HwWorkerBean implements Serializable {
    private String lifePhotos;
    private String coverCover;
    /**
     * Stored as an int code; an unset profile reads 0, which callers cannot tell from an explicit
     * 0.
     */
    private int sex;
    /**
     * Raw string; no date parsing, so no age is derived here.
     */
    private String birthday;
    /**
     * Fractional double here, unlike KitChenAuditListBean.CookhouseBean, which keeps distance as a
     * long.
     */
    private double distance;
    private String name;
    /**
     * Height and weight are strings, so comparing or summing them needs parsing first; as text,
     * "170" sorts after "1000" because '7' is greater than '0'.
     */
    private String height;
    private String weight;
    private String arderType;
    private int education;
    private String address;
    private String washerType;
    /**
     * Media links (videoUrl, videoCoverUrl, head, healthyImgUrl) are plain strings, stored without
     * URL validation.
     */
    private String videoUrl;
    /**
     * userId and id are separate longs; setting one never updates the other, and both read 0 until
     * set.
     */
    private long userId;
    private long id;
    private String workerType;
    private int arriveTime;
    /**
     * A float keeps about seven significant digits, enough for a score like 4.5 but not for exact
     * decimal arithmetic.
     */
    private float averageScore;
    private int occupation;
    private String speciality;
    /**
     * Location codes are ints that default to 0 when absent; this class does no lookup from code
     * to name.
     */
    private int province;
    private int city;
    private int district;
    /**
     * Times are strings with no format check and no rule that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private long houseNumber;
    private int businessStatus;
    private int proTypeId;
    private String head;
    /**
     * lat and lon are independent doubles with no range check; an unset pair reads (0.0, 0.0), a
     * valid point on the globe, so a missing position cannot be detected from the values alone.
     */
    private double lat;
    private double lon;
    private String content;
    private String housekeeping;
    private String videoCoverUrl;
    /**
     * Plain int; the bean attaches no meaning to its values and does no toggling.
     */
    private int collection;
    private String healthyImgUrl;
    /**
     * type, businessStatus, education and occupation are untyped int codes; any value, including a
     * negative one, is stored as given.
     */
    private int type;

    public String getLifePhotos() {
        return lifePhotos;
    }

    public void setLifePhotos(String lifePhotos) {
        this.lifePhotos = lifePhotos;
    }

    public String getCoverCover() {
        return coverCover;
    }

    public void setCoverCover(String coverCover) {
        this.coverCover = coverCover;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getArderType() {
        return arderType;
    }

    public void setArderType(String arderType) {
        this.arderType = arderType;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWasherType() {
        return washerType;
    }

    public void setWasherType(String washerType) {
        this.washerType = washerType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(int arriveTime) {
        this.arriveTime = arriveTime;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public int getOccupation() {
        return occupation;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHousekeeping() {
        return housekeeping;
    }

    public void setHousekeeping(String housekeeping) {
        this.housekeeping = housekeeping;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getHealthyImgUrl() {
        return healthyImgUrl;
    }

    public void setHealthyImgUrl(String healthyImgUrl) {
        this.healthyImgUrl = healthyImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
