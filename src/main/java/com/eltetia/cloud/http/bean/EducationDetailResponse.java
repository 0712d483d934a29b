/*
 * Stores two Strings, a long and two ints through get/set pairs, with no logic. schoolName is an
 * int, not text, and its meaning is not defined in this class. The same five fields appear in
 * EducationListResponse.EducationList, which adds addTime.
 */
package com.eltetia.cloud.http.bean;

public class EducationDetailResponse {
    private String majorName;
    private String graduationTime;
    private long id;
    private int schoolName;
    private int proTypeId;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(int schoolName) {
        this.schoolName = schoolName;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }
}
