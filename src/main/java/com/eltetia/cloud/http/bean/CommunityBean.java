/*
 * Serializable flat record combining a selection flag, ids, number strings with int companion
 * fields, room and household fields, coordinates, an address, room counts, an area, and identity
 * and contact strings. It has only getters and setters, so nothing here validates, parses or links
 * these fields.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; any member change
 * makes earlier serialized copies fail to deserialize.
 */
public class CommunityBean implements Serializable {
    /**
     * check is a boolean, so its getter is isCheck; it defaults to false.
     */
    private boolean check;
    private long id;
    private String villageName;
    /**
     * houseNumber, unitNumber and roomNumber are Strings, unlike the long houseNumber in other
     * beans here; houseCompany, unitCompany and roomState are separate ints, 0 when unset.
     */
    private String houseNumber;
    private int houseCompany;
    private String unitNumber;
    private int unitCompany;
    private String roomNumber;
    private int roomState;
    private long userId;
    /**
     * householdType is an int code stored independently of the household string; nothing keeps the
     * two consistent.
     */
    private int householdType;
    private String household;
    /**
     * lat and lon are doubles defaulting to 0.0, so an unset position reads as 0.0, 0.0 rather
     * than as missing.
     */
    private double lat;
    private double lon;
    private String address;
    /**
     * residence, livingRoom, toilet and housingArea are ints, so housingArea holds whole numbers
     * only and all four accept negatives.
     */
    private int residence;
    private int livingRoom;
    private int toilet;
    private int housingArea;
    /**
     * realName, idCard and phone are plain strings; nothing here checks their format, masks them
     * or trims them.
     */
    private String realName;
    private String idCard;
    private String phone;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getHouseCompany() {
        return houseCompany;
    }

    public void setHouseCompany(int houseCompany) {
        this.houseCompany = houseCompany;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getHouseholdType() {
        return householdType;
    }

    public void setHouseholdType(int householdType) {
        this.householdType = householdType;
    }

    public String getHousehold() {
        return household;
    }

    public void setHousehold(String household) {
        this.household = household;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getResidence() {
        return residence;
    }

    public void setResidence(int residence) {
        this.residence = residence;
    }

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getHousingArea() {
        return housingArea;
    }

    public void setHousingArea(int housingArea) {
        this.housingArea = housingArea;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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
}
