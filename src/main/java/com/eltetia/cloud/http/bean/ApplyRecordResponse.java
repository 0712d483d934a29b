/*
 * Holds one application record as read back: its own id, the recruit id it refers to, the position
 * and company names, a refresh time string and two integer status codes. The accessors only store
 * and return these values.
 */
package com.eltetia.cloud.http.bean;


public class ApplyRecordResponse {



    /**
     * refreshTime is a String, and this class does no parsing or time conversion on it.
     */
    String refreshTime;
    int employmentStatus;
    /**
     * id identifies this record and recruitId the recruit entry it points to; both are 0 until
     * set.
     */
    long id;
    long recruitId;
    String positionName;
    String corporateName;
    int enterpriseFeedback;

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(int employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(long recruitId) {
        this.recruitId = recruitId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public int getEnterpriseFeedback() {
        return enterpriseFeedback;
    }

    public void setEnterpriseFeedback(int enterpriseFeedback) {
        this.enterpriseFeedback = enterpriseFeedback;
    }
}
