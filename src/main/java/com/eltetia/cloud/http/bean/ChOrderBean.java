/*
 * Serializable flat record holding user fields, an amount, type codes, an address split into a
 * name, three region codes, street text and a phone, and several time, count and remark strings.
 * Only getters and setters are present, so nothing here validates, parses or keeps fields
 * consistent with each other.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's members, so changing a
 * member breaks reading copies serialized before the change.
 */
public class ChOrderBean implements Serializable {
    private String head;
    private int proTypeId;
    private long houseNumber;
    /**
     * addTime, serviceTime and deliveryTime are separate raw strings; nothing here parses them or
     * orders them against each other.
     */
    private String addTime;
    /**
     * money is a double: decimal amounts are approximate, e.g. 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    private double money;
    private int ordersType;
    private String smallMap;
    private String kitchenName;
    /**
     * userId is a String here, while other beans in this package hold userId as a long; convert
     * explicitly when moving ids between them.
     */
    private String userId;
    /**
     * The underscores carry into the accessor names, e.g. getAddress_Name; address_province,
     * address_city and address_district are int codes that read 0 when unset.
     */
    private String address_Name;
    private int address_province;
    private int address_city;
    private int address_district;
    private String address;
    private String address_Phone;
    private String serviceTime;
    /**
     * eatNumber is stored as a String, so any count it holds has to be parsed by the caller.
     */
    private String eatNumber;
    private String remarks;
    /**
     * dishameCost is a single String, not a number or list; nothing here splits or parses it.
     */
    private String dishameCost;
    private long id;
    private String deliveryTime;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public void setSmallMap(String smallMap) {
        this.smallMap = smallMap;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress_Name() {
        return address_Name;
    }

    public void setAddress_Name(String address_Name) {
        this.address_Name = address_Name;
    }

    public int getAddress_province() {
        return address_province;
    }

    public void setAddress_province(int address_province) {
        this.address_province = address_province;
    }

    public int getAddress_city() {
        return address_city;
    }

    public void setAddress_city(int address_city) {
        this.address_city = address_city;
    }

    public int getAddress_district() {
        return address_district;
    }

    public void setAddress_district(int address_district) {
        this.address_district = address_district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_Phone() {
        return address_Phone;
    }

    public void setAddress_Phone(String address_Phone) {
        this.address_Phone = address_Phone;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getEatNumber() {
        return eatNumber;
    }

    public void setEatNumber(String eatNumber) {
        this.eatNumber = eatNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDishameCost() {
        return dishameCost;
    }

    public void setDishameCost(String dishameCost) {
        this.dishameCost = dishameCost;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
