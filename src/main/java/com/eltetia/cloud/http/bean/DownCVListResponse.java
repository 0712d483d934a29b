/*
 * Holds one row of a resume-download list: the company and position it belongs to, the resume and
 * its owner, the owner's job region and type codes, and profile fields. It is a plain holder with
 * no logic. It does not implement Serializable, so it cannot be passed where Java serialization is
 * required.
 */
package com.eltetia.cloud.http.bean;

public class DownCVListResponse {
    /**
     * companyId, resumeId and resumeUserId are separate longs; nothing here checks that the resume
     * belongs to the given user or company.
     */
    private long companyId;
    private String corporateName;
    /**
     * addTime is a String stored as given, with no parsing or format check.
     */
    private String addTime;
    private String positionName;
    private long resumeId;
    private long resumeUserId;
    /**
     * jobProvince, jobCity and jobDistrict are int codes kept as given; an unset one reads 0,
     * which is also a value a real code could take.
     */
    private int jobProvince;
    private int jobCity;
    private int jobDistrict;
    private String head;
    /**
     * jobType1 and jobType2 are two independent ints; no order or parent-child link between them
     * is enforced here.
     */
    private int jobType1;
    private int jobType2;
    private int proTypeId;
    private long houseNumber;
    /**
     * sex, age, highestEducation and workExperience are stored unchecked, so negative or
     * out-of-range values pass straight through.
     */
    private int sex;
    private int age;
    private int highestEducation;
    private int workExperience;
    private String highlights;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public long getResumeUserId() {
        return resumeUserId;
    }

    public void setResumeUserId(long resumeUserId) {
        this.resumeUserId = resumeUserId;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }
}
