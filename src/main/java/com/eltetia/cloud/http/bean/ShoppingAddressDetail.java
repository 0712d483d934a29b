/*
 * Wraps a single AddressDetail under the field data; getData returns null when no address was set,
 * so callers must check it before reading fields.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取默认收货地址（otherServer-api/getDefault/）
 */
public class ShoppingAddressDetail implements Serializable {
    private AddressDetail data;

    public AddressDetail getData() {
        return data;
    }

    /** 收货地址详情 */
    public static class AddressDetail implements Serializable {
        /**
         * province, city and district are int codes; an unset code reads as 0.
         */
        private int province;
        private int city;
        private int district;
        private String address;
        private long id;
        private String contactsName;
        private String contactsPhone;
        /**
         * postalcode is a String, so leading zeros survive.
         */
        private String postalcode;
        /**
         * defaultAddress is an int flag, not a boolean; unset reads as 0.
         */
        private int defaultAddress;
        /**
         * lat and lon are doubles with no range check, defaulting to 0.0.
         */
        private double lat;
        private double lon;

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public long getId() {
            return id;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getPostalcode() {
            return postalcode;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
