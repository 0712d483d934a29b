/*
 * Read-only record of one pharmacy order row: cost, amount, recipient address fields, payment and
 * verification state, a voucher code and ids. Money comes in two forms, with money a double and
 * dishameCost a String, so they need conversion before being combined.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 用户报名列表（otherServer-api/findPharmacyOrderList/{userId}/{identity}/{ordersType}/{page}/{count}）
 */
public class PharmacyOrderListBean implements Serializable {
    private String dishameCost;
    private String pharmacyName;
    /**
     * money is a double, so amounts such as 0.1 are not exact in binary, and sums of many values
     * can drift by tiny fractions.
     */
    private double money;
    private int verificationType;
    /**
     * address, address_Name and address_Phone are three separate Strings; the class does not
     * combine them.
     */
    private String address;
    private String address_Name;
    private String address_Phone;
    private String addTime;
    private String smallMap;
    private int paymentStatus;
    /**
     * myId and no are Strings, while id, userId and pharmacyId are longs.
     */
    private String myId;
    private String voucherCode;
    private long id;
    private long userId;
    private String no;
    private long pharmacyId;

    public String getDishameCost() {
        return dishameCost;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public double getMoney() {
        return money;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_Name() {
        return address_Name;
    }

    public String getAddress_Phone() {
        return address_Phone;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getMyId() {
        return myId;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNo() {
        return no;
    }

    public long getPharmacyId() {
        return pharmacyId;
    }
}
