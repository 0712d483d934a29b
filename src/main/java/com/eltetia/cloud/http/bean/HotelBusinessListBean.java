/*
 * Holds one business entry in a hotel listing: name, phone and address text, a float range and a
 * double distance, an id, opening hours, a type code plus type text, and region text. Every
 * accessor reads or writes one field with no checks or derived values. It does not implement
 * Serializable.
 */
package com.eltetia.cloud.http.bean;

public class HotelBusinessListBean {
    private String name;
    private String phone;
    private String address;
    /**
     * range is a float and distance a double; the two are set independently, and neither is
     * computed from the other or from location data.
     */
    private float range;
    private double distance;
    private long id;
    private String openingHours;
    private int hotelType;
    /**
     * hotelType is an int code and type is text; nothing keeps them consistent.
     */
    private String type;
    private String uid;
    /**
     * province, city and area are Strings here, unlike the int region codes in HotelHomeBean and
     * HotelHomeListBean.
     */
    private String province;
    private String city;
    private String area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
