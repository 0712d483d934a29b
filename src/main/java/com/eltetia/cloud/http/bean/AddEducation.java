/*
 * Carries one education entry: an add type, a professional type, a school code, a major name, a
 * graduation time string and two long ids that tie it to an education record and an info record.
 * The accessors only store and return these values.
 */
package com.eltetia.cloud.http.bean;

public class AddEducation {

    int addType;
    int proTypeId;
    /**
     * schoolName is an int, so callers pass a numeric value here, not a text name.
     */
    int schoolName;
    String majorName;
    String graduationTime;
    /**
     * educationId and infoId are both 0 until set, and nothing here checks that either one refers
     * to an existing record.
     */
    long educationId;
    long infoId;

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public int getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(int schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        this.graduationTime = graduationTime;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public long getEducationId() {
        return educationId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
