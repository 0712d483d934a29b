/*
 * Serializable data holder for one company's details: name, profile text, image URL and add time
 * as strings, numeric codes for size, nature, industry, state and location, plus a user id and a
 * record id. Values move only through setters and getters, with no checks or conversion, so
 * whatever is set comes back unchanged.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class CompanyDetailResponse implements Serializable {

    private int companySize;
    /**
     * Time is kept as a raw string and never parsed, so its format is whatever the setter
     * received.
     */
    private String addTime;
    private String companypProfile;
    private String corporateName;
    private String imgUrl;
    /**
     * Nature, industry and state are integer codes whose meanings are not resolved here; each
     * defaults to zero when unset.
     */
    private int companyNature;
    private int industry;
    /**
     * Location is held as three separate codes, jobProvince, jobCity and jobDistrict, with nothing
     * tying them together.
     */
    private int jobCity;
    private int jobDistrict;
    private int jobProvince;
    private int state;
    /**
     * Both ids are long, unlike the int code fields, so values past the int range fit.
     */
    private long userId;
    private long id;

    public int getCompanySize() {
        return companySize;
    }

    public void setCompanySize(int companySize) {
        this.companySize = companySize;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCompanypProfile() {
        return companypProfile;
    }

    public void setCompanypProfile(String companypProfile) {
        this.companypProfile = companypProfile;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCompanyNature() {
        return companyNature;
    }

    public void setCompanyNature(int companyNature) {
        this.companyNature = companyNature;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
}
