/*
 * Mutable holder for a new address's contact, coordinates and text, with get/set pairs and no
 * validation.
 */
package com.eltetia.cloud.http.bean;

public class AddAddressRequest {
    private String contactsName;
    /**
     * contactsPhone is a string, so leading zeros and a plus sign survive; no format check is
     * done.
     */
    private String contactsPhone;
    /**
     * lat and lon default to 0.0, itself a valid coordinate, so an unset location cannot be told
     * apart from 0,0.
     */
    private double lat;
    private double lon;
    private String address;
    /**
     * defaultAddress and addType are int codes with no mapping here; both start at 0.
     */
    private int defaultAddress;
    private int addType;

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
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

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
