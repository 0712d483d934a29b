/*
 * Carries a work-resume submission: personal details, an expected salary range and work location
 * codes, job type codes, a position name, highlights and self-evaluation text, plus image URLs, an
 * info id and an ids string. Each field is a String, int or long reached through plain accessors
 * with no checks, so strings stay null and numbers stay 0 until set. Fields are set one at a time
 * in any order, and no accessor reads or changes any other field.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write the whole object, which works because
 * every field is a String or a primitive.
 */
public class AddWorkResume implements Serializable {

    /**
     * Each image field is one String, and the class itself never splits or joins several URLs.
     */
    private String delImgUrls;
    public String getDelImgUrls() {
        return delImgUrls;
    }

    public void setDelImgUrls(String delImgUrls) {
        this.delImgUrls = delImgUrls;
    }

    private String opusImgUrl;

    public String getOpusImgUrl() {
        return opusImgUrl;
    }

    public void setOpusImgUrl(String opusImgUrl) {
        this.opusImgUrl = opusImgUrl;
    }

    /**
     * From here on the fields have package access, so code in this package can set them directly
     * without the setters.
     */
    String headImgUrl;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    int integrity;


    long infoId;
    /**
     * ids is a String next to the numeric infoId; it is stored as given and never parsed here.
     */
    String ids;

    int perfectType;

    String name;

    int sex;

    String birthDay;

    int workExperience;

    int highestEducation;

    /**
     * The two salary bounds are stored separately, with no ordering check between them.
     */
    int startSalary;

    int endSalary;

    int jobProvince;

    int jobCity;

    int jobDistrict;

    int jobType;

    String highlights;

    String positionName;

    /**
     * jobType1 and jobType2 are separate from jobType; each is set on its own and none is worked
     * out from the others.
     */
    int jobType1;

    int jobType2;

    String selfEvaluation;



    /**
     * addType and perfectType are unchecked ints that stay 0 until set.
     */
    int addType;


    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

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


    public int getPerfectType() {
        return perfectType;
    }

    public void setPerfectType(int perfectType) {
        this.perfectType = perfectType;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getEndSalary() {
        return endSalary;
    }

    public void setEndSalary(int endSalary) {
        this.endSalary = endSalary;
    }

    public int getStartSalary() {
        return startSalary;
    }

    public void setStartSalary(int startSalary) {
        this.startSalary = startSalary;
    }

    public int getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(int highestEducation) {
        this.highestEducation = highestEducation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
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

    public int getJobProvince() {
        return jobProvince;
    }

    public void setJobProvince(int jobProvince) {
        this.jobProvince = jobProvince;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(int workExperience) {
        this.workExperience = workExperience;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getIntegrity() {
        return integrity;
    }

    /**
     * The integrity value is stored as given; nothing here works it out from how many other fields
     * are filled in.
     */
    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }
}
