/*
 * Holds one community event record as a flat set of fields, read and written only through its
 * getters and setters, with no checks and no logic linking one field to another. Every field is a
 * primitive or a String, so serializing an instance needs no other type to be Serializable, and an
 * unset field reads as 0, false or null.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and a copy serialized before the change then fails to read back.
 */
public class CommunityEventBean implements Serializable {
    private long id;
    /**
     * check is a plain flag with no link to review or any other field; it starts false and changes
     * only through setCheck.
     */
    private boolean check;
    private String realName;
    private String placeOfDeparture;
    private String message;
    private String villageName;
    /**
     * houseNumber is a long while roomNumber is a String, so a room value may hold non-digit
     * characters and a house value may not; an unset house number reads as 0 rather than as
     * absent.
     */
    private long houseNumber;
    private int houseCompany;
    private int unitNumber;
    private int unitCompany;
    private String roomNumber;
    /**
     * The int codes from review through roomState are stored as given, with no range checked; an
     * unset one reads as 0, which cannot be told apart from an explicit 0.
     */
    private int review;
    private int eventReportingType;
    private int contactHistory;
    private int roomState;
    private String idCard;
    private String phone;
    private String remarks;
    private long communityId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPlaceOfDeparture() {
        return placeOfDeparture;
    }

    public void setPlaceOfDeparture(String placeOfDeparture) {
        this.placeOfDeparture = placeOfDeparture;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getHouseCompany() {
        return houseCompany;
    }

    public void setHouseCompany(int houseCompany) {
        this.houseCompany = houseCompany;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(int unitNumber) {
        this.unitNumber = unitNumber;
    }

    public int getUnitCompany() {
        return unitCompany;
    }

    public void setUnitCompany(int unitCompany) {
        this.unitCompany = unitCompany;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getEventReportingType() {
        return eventReportingType;
    }

    public void setEventReportingType(int eventReportingType) {
        this.eventReportingType = eventReportingType;
    }

    public int getContactHistory() {
        return contactHistory;
    }

    public void setContactHistory(int contactHistory) {
        this.contactHistory = contactHistory;
    }

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }
}
