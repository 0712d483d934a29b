/*
 * The order returned by the voucher redemption endpoint in the class comment. It holds a spot
 * name, a play time, a contact name and phone, an amount, times, a payment status, a voucher code
 * and several identifiers. Every field has a getter and no setter.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 用户核销（otherServer-api/receiptTravel/{id}/{voucherCode}）
 */
public class TourismOrder implements Serializable {
    private String scenicSpotName;
    private String playTime;
    private String address_Name;
    private String address_Phone;
    /**
     * money is a double here but a String in TSeatOrderBean, so amount handling differs between
     * the two order types.
     */
    private double money;
    private String addTime;
    private String smallMap;
    /**
     * dishameCost is text, kept separately from the numeric money field.
     */
    private String dishameCost;
    private int paymentStatus;
    private String voucherCode;
    private long id;
    private long userId;
    private int proTypeId;
    private long houseNumber;
    private int ordersType;
    /**
     * myId is a long here but a String in TSeatOrderBean.
     */
    private long myId;
    private String no;
    /**
     * scenicSpotId has the same long type as the field of that name in TicketsBean.
     */
    private long scenicSpotId;

    public String getScenicSpotName() {
        return scenicSpotName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getAddress_Name() {
        return address_Name;
    }

    public String getAddress_Phone() {
        return address_Phone;
    }

    public double getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public String getDishameCost() {
        return dishameCost;
    }

    public int getPaymentStatus() {
        return paymentStatus;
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

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public long getMyId() {
        return myId;
    }

    public String getNo() {
        return no;
    }

    public long getScenicSpotId() {
        return scenicSpotId;
    }
}
