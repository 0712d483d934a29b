/*
 * Carries the fields for adding a company: a profile and corporate name, integer codes for
 * industry, size, nature and province, city and district, an image URL and an integrity number.
 * Values go in through setters and come out through getters with no checks, so whatever a caller
 * stores, including null strings or zero codes, is returned unchanged.
 */
package com.eltetia.cloud.http.bean;

public class AddCompanyInfo {

    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly without the accessors.
     */
    String companypProfile;
    String corporateName;
    int jobProvince;
    int industry;
    int companySize;
    int companyNature;
    int jobCity;
    int jobDistrict;
    String imgUrl;

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public int getCompanySize() {
        return companySize;
    }

    public void setCompanySize(int companySize) {
        this.companySize = companySize;
    }

    public int getCompanyNature() {
        return companyNature;
    }

    public void setCompanyNature(int companyNature) {
        this.companyNature = companyNature;
    }

    public String getCompanypProfile() {
        return companypProfile;
    }

    public void setCompanypProfile(String companypProfile) {
        this.companypProfile = companypProfile;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * It is declared after the accessors, but like every other int field here it holds 0 until
     * setIntegrity is called.
     */
    private int integrity;

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }
}
