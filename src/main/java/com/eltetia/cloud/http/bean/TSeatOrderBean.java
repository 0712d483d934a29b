/*
 * One row from the paged order-list endpoint in the class comment. Its read-only fields cover an
 * image, type codes, an account number, a time, an amount, a payment status and identifiers.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findHotelTourismOrderList/{type}/{userId}/{identity}/{ordersType}/{page}/{count} 的返回数据
 */
public class TSeatOrderBean implements Serializable {
    private String smallMap;
    private int proTypeId;
    private long houseNumber;
    private String addTime;
    /**
     * money is text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String money;
    private int ordersType;
    /**
     * myId is a String here, while TourismOrder declares a field of the same name as a long.
     */
    private String myId;
    private int paymentStatus;
    private long id;
    private String no;

    public String getSmallMap() {
        return smallMap;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getMoney() {
        return money;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public String getMyId() {
        return myId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public long getId() {
        return id;
    }

    public String getNo() {
        return no;
    }
}
