/*
 * Wraps a list of PassWardList records, each a flat set of fields filled and read through getter
 * and setter pairs with no logic between them. The list is held by reference: getList returns the
 * same List that was passed to setList, so adding to it or removing from it changes what this
 * object holds. Neither class implements Serializable, unlike the order and pharmacy beans in this
 * package. Fields that were never set read as null or 0.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class PassWardInformationInfo {
    /**
     * Null until setList is called, so code iterating over getList has to handle that case.
     */
    private List<PassWardList> list;

    public List<PassWardList> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, with no copy and no null check, so passing null clears it.
     */
    public void setList(List<PassWardList> list) {
        this.list = list;
    }

    /**
     * Declared static, so a PassWardList can be created on its own with new
     * PassWardInformationInfo.PassWardList(), without any outer instance.
     */
    public static class PassWardList{
        /**
         * Fields are package-private, so code in the same package can set them directly without
         * going through the setters.
         */
        long communityHouseId;
        long communityHouseUserId;
        long communityId;
        /**
         * communityProve, leaseContract and typePassProve are Strings that this class stores as
         * given, without checking their format.
         */
        String communityProve;
        int contactHistory;
        int eventReportingType;
        int houseCompany;
        /**
         * The location is split across String and int fields: houseNumber, unitNumber and
         * roomNumber are Strings, so a value like "0301" keeps its leading zero, whereas as an int
         * it would become 301; houseCompany, unitCompany and roomState are ints.
         */
        String houseNumber;
        long id;
        /**
         * idCard, phone and realName are plain Strings, stored and returned exactly as given.
         */
        String idCard;
        String leaseContract;
        String message;
        String phone;
        String placeOfDeparture;
        String realName;
        String remarks;
        /**
         * review, contactHistory and eventReportingType are ints whose values this class neither
         * limits nor interprets; when unset, each reads as 0.
         */
        int review;
        String roomNumber;
        int roomState;
        String typePassProve;
        int unitCompany;
        String unitNumber;
        long userId;
        String villageName;


        /**
         * Every accessor pair below is a direct read or overwrite of one field, so the last setter
         * call wins.
         */
        public String getTypePassProve() {
            return typePassProve;
        }

        public void setTypePassProve(String typePassProve) {
            this.typePassProve = typePassProve;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public long getCommunityId() {
            return communityId;
        }

        public void setCommunityId(long communityId) {
            this.communityId = communityId;
        }

        public int getHouseCompany() {
            return houseCompany;
        }

        public void setHouseCompany(int houseCompany) {
            this.houseCompany = houseCompany;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public int getReview() {
            return review;
        }

        public void setReview(int review) {
            this.review = review;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getCommunityHouseId() {
            return communityHouseId;
        }

        public void setCommunityHouseId(long communityHouseId) {
            this.communityHouseId = communityHouseId;
        }

        public long getCommunityHouseUserId() {
            return communityHouseUserId;
        }

        public void setCommunityHouseUserId(long communityHouseUserId) {
            this.communityHouseUserId = communityHouseUserId;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public int getEventReportingType() {
            return eventReportingType;
        }

        public void setEventReportingType(int eventReportingType) {
            this.eventReportingType = eventReportingType;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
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

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPlaceOfDeparture() {
            return placeOfDeparture;
        }

        public void setPlaceOfDeparture(String placeOfDeparture) {
            this.placeOfDeparture = placeOfDeparture;
        }

        public String getLeaseContract() {
            return leaseContract;
        }

        public void setLeaseContract(String leaseContract) {
            this.leaseContract = leaseContract;
        }

        public String getCommunityProve() {
            return communityProve;
        }

        public void setCommunityProve(String communityProve) {
            this.communityProve = communityProve;
        }

        public int getContactHistory() {
            return contactHistory;
        }

        public void setContactHistory(int contactHistory) {
            this.contactHistory = contactHistory;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
