/*
 * Holds one order record as a mutable bag of fields, each with a getter and setter that store and
 * return the value unchanged, with no checks or derived values. Instances start from the implicit
 * no-argument constructor with numeric fields at zero and text fields at null, and setters then
 * fill them. Because it implements Serializable, a whole order can be written and read back
 * through Java object serialization.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding,
 * removing or retyping a field changes it and makes older serialized copies unreadable.
 */
public class HwOrderBean implements Serializable {
    private String coverMap;
    private int proTypeId;
    private long houseNumber;
    /**
     * Kept as a raw string, like serviceTime; no date parsing or format check happens here.
     */
    private String addTime;
    /**
     * Stored as one string even though the name is plural; the bean never splits or validates it.
     */
    private String workerTypeIds;
    private String no;
    private int ordersType;
    private String name;
    /**
     * Field names that mix underscores and capitals are kept as they are, and the accessor names
     * follow them exactly, so renaming a field means renaming its getter and setter too.
     */
    private String address_Name;
    /**
     * The three location parts are int codes, so an unset part reads as 0 rather than null.
     */
    private int address_province;
    private int address_city;
    private int address_district;
    private String address;
    private String address_Phone;
    private String serviceTime;
    private String remarks;
    /**
     * Primitive long, so an order that was never given an id reads 0 and cannot be told apart from
     * an id set to 0.
     */
    private long id;
    private double money;
    private long userId;
    private String lifePhotos;

    public String getCoverMap() {
        return coverMap;
    }

    public void setCoverMap(String coverMap) {
        this.coverMap = coverMap;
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

    public String getWorkerTypeIds() {
        return workerTypeIds;
    }

    public void setWorkerTypeIds(String workerTypeIds) {
        this.workerTypeIds = workerTypeIds;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLifePhotos() {
        return lifePhotos;
    }

    public void setLifePhotos(String lifePhotos) {
        this.lifePhotos = lifePhotos;
    }
}
