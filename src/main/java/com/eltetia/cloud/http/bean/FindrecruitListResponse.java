/*
 * Holds one flat record with an id, a userId, a positionName, job and type codes, person
 * attributes such as sex, age, education and experience, location codes and text fields. Every
 * accessor reads or writes its field directly, so primitives read 0 and strings null until set.
 */
package com.eltetia.cloud.http.bean;

public class FindrecruitListResponse {
    private long id;
    private String positionName;
    private long userId;
    private String headImgUrl;
    /**
     * jobType1 and jobType2 are independent int codes, and proTypeId is a third; nothing here
     * checks any combination of them.
     */
    private int jobType1;
    private int jobType2;
    private int proTypeId;
    /**
     * sex, age, highestEducation and workExperience are plain ints with no range checks, so a
     * negative age or an unknown code is stored unchanged.
     */
    private int sex;
    private int age;
    private int highestEducation;
    private int workExperience;
    /**
     * Held as text; any sorting or comparison by time must parse it first.
     */
    private String refreshTime;
    /**
     * Each location level is set on its own; changing jobProvince leaves jobCity and jobDistrict
     * as they were.
     */
    private int jobProvince;
    private int jobCity;
    private int jobDistrict;
    private String highlights;
    /**
     * An int state that reads 0 until set, so an unset record cannot be told from one explicitly
     * set to 0.
     */
    private int downState;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Under the getX naming rule this accessor pair exposes property jobType1; the trailing digit
     * stays part of the name.
     */
    public int getJobType1() {
        return jobType1;
    }

    public void setJobType1(int jobType1) {
        this.jobType1 = jobType1;
    }

    public int getJobType2() {
        return jobType2;
    }

    public void setJobType2(int jobType2) {
        this.jobType2 = jobType2;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(int highestEducation) {
        this.highestEducation = highestEducation;
    }

    public int getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(int workExperience) {
        this.workExperience = workExperience;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getJobProvince() {
        return jobProvince;
    }

    public void setJobProvince(int jobProvince) {
        this.jobProvince = jobProvince;
    }

    public int getJobCity() {
        return jobCity;
    }

    public void setJobCity(int jobCity) {
        this.jobCity = jobCity;
    }

    public int getJobDistrict() {
        return jobDistrict;
    }

    public void setJobDistrict(int jobDistrict) {
        this.jobDistrict = jobDistrict;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
