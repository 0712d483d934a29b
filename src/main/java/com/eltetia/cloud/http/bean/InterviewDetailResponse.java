/*
 * Holds the details of one interview as seven string fields, each with a getter and setter that
 * store and return the value unchanged. Every field is a String, including interviewTime and
 * contactsPhone, so no date or number parsing or format check happens here, and any field left
 * unset reads null.
 */
package com.eltetia.cloud.http.bean;

public class InterviewDetailResponse {
    private String corporateName;
    private String positionName;
    private String address;
    private String contactPeople;
    private String contactsPhone;
    /**
     * Kept as text, so sorting interviews by time needs parsing; string order matches time order
     * only for fixed-width formats.
     */
    private String interviewTime;
    private String remarks;

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
