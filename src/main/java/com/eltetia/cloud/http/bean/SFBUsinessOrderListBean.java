/*
 * One order row in a list: order number and id, amount, user id, store name, payment and
 * verification codes, cost text, small map image, delivery address with contact name and phone,
 * add time and voucher code. Every field is read-only through its getter.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取订单列表（otherServer-api/findBusinessOrderList/{userId}/{identity}/{ordersType}/{page}/{count}）
 */
public class SFBUsinessOrderListBean implements Serializable {
    private String no;
    private long id;
    /**
     * money is a double while dishameCost is a String, so the two cannot be compared or summed
     * without parsing.
     */
    private double money;
    private long userId;
    private String pharmacyName;
    /**
     * paymentStatus and verificationType are raw ints with no named constants here; unset values
     * read as 0.
     */
    private int paymentStatus;
    private int verificationType;
    private String dishameCost;
    private String smallMap;
    private String address;
    private String address_Name;
    private String address_Phone;
    private String addTime;
    private String voucherCode;

    public String getNo() {
        return no;
    }

    public long getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public long getUserId() {
        return userId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public String getDishameCost() {
        return dishameCost;
    }

    public String getSmallMap() {
        return smallMap;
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

    public String getVoucherCode() {
        return voucherCode;
    }
}
