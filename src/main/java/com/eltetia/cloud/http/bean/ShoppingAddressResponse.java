/*
 * Wraps a list of ShoppingAddress items; each keeps an id, address text, contact name and phone, a
 * postal code and int region codes, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取收货地址列表（otherServer-api/findAddressList/{page}/{count}）
 */
public class ShoppingAddressResponse implements Serializable {
    private List<ShoppingAddress> list;

    public List<ShoppingAddress> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class ShoppingAddress implements Serializable {
        /**
         * Unlike AddressDetail in ShoppingAddressDetail, this item has no defaultAddress flag and
         * no coordinates, so code needing either has to use the detail bean.
         */
        private long id;
        private String address;
        private String contactsName;
        private String contactsPhone;
        /**
         * postalcode and contactsPhone are Strings, so leading zeros are kept.
         */
        private String postalcode;
        private int province;
        private int city;
        private int district;

        public long getId() {
            return id;
        }

        public String getAddress() {
            return address;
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

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }
    }
}
