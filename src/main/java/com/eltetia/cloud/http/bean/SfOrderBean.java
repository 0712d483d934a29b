/*
 * Read-only order detail: order number, order type code, store name, goods text, remarks, receiver
 * name and phone, receiving time, address, add time and amount.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取门店用户订单详情（homeShop-goodsCenter-api/orderMdetails/{no}）
 */
public class SfOrderBean implements Serializable {
    private String no;
    private int ordersType;
    private String shopName;
    /**
     * goods is one String, not a list, so any per-item breakdown must be parsed by the caller.
     */
    private String goods;
    private String remarks;
    private String addressName;
    private String addressPhone;
    /**
     * receivingTime and addTime are plain strings; no date parsing happens here.
     */
    private String receivingTime;
    private String address;
    private String addTime;
    /**
     * money is a double; unset reads as 0.0.
     */
    private double money;

    public String getNo() {
        return no;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getGoods() {
        return goods;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public String getReceivingTime() {
        return receivingTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAddTime() {
        return addTime;
    }

    public double getMoney() {
        return money;
    }
}
