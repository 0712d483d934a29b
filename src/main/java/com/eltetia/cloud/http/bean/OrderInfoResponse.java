/*
 * Holds one order as a serializable, mutable bean: ids, timestamps, state codes, amounts and
 * delivery address fields, each behind a getter and setter that store and return the value
 * unchanged. No method derives one field from another, so totals, state changes and address
 * formatting are left to callers. The javadoc block lists sample key/value pairs that the field
 * names follow, including the underscored address keys.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialized form is tied to the exact field list, so
 * changing any field below stops objects written before the change from being read back.
 */
public class OrderInfoResponse implements Serializable {

    /**
     * id : 1
     * myId : 1
     * userId : 1
     * goodsId : 1
     * logisticsId : 1
     * orderNumber : 12
     * ordersState : 0
     * title : 思域
     * sellingPrice : 1
     * postage : 1
     * pinkageType : 1
     * distributioMode : 0
     * afficheType : 0
     * ordersType : 1
     * addressId : 1
     * address_province : 1
     * address_city : 3
     * address_district : 3
     * proTypeId : 100
     * extendFrequency : 3
     * houseNumber : 1000
     */

    private long id;
    /**
     * The ids default to 0 when never set, so 0 cannot act as a real id wherever a missing value
     * must be detected.
     */
    private long myId;
    private long userId;
    private long goodsId;
    private long logisticsId;
    /**
     * The five timestamps are Strings, null until set and never parsed here, so working out their
     * order means parsing them in the caller.
     */
    private String addTime;
    private String paymentTime;
    private String deliveryTime;
    private String receivingTime;
    private String delayTime;
    /**
     * orderNumber is a String although the sample is 12, which keeps leading zeros and values
     * beyond the long range intact; compare it with equals, not ==.
     */
    private String orderNumber;
    private int ordersState;
    private String title;
    /**
     * money and sellingPrice are double but postage is int; an expression such as sellingPrice +
     * postage promotes postage to double, so 1.0 + 1 gives 2.0. Nothing here checks that money
     * equals such a sum.
     */
    private double money; //实付金额
    private double sellingPrice;
    private int postage;
    private int pinkageType;
    private String picture;
    private int distributioMode;
    private int afficheType;
    private int ordersType;
    private long addressId;
    /**
     * The address fields sit beside addressId, but nothing keeps them consistent with it: setting
     * addressId leaves these values unchanged. The getters keep the underscore, as in
     * getAddress_Name, so bean-property tools see names such as address_Name.
     */
    private String address_Name;
    private String address_Phone;
    private int address_province;
    private int address_city;
    private int address_district;
    private String address_postalcode;
    private String address;
    private String name;
    private String head;
    private int proTypeId;
    private int extendFrequency;
    /**
     * houseNumber is long here but int in MainUseredphone and NoticeMarriageFindDetailInfo;
     * copying from those widens without loss, while copying back needs a cast that truncates
     * values above Integer.MAX_VALUE.
     */
    private long houseNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(long logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(String receivingTime) {
        this.receivingTime = receivingTime;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrdersState() {
        return ordersState;
    }

    public void setOrdersState(int ordersState) {
        this.ordersState = ordersState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getPinkageType() {
        return pinkageType;
    }

    public void setPinkageType(int pinkageType) {
        this.pinkageType = pinkageType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getDistributioMode() {
        return distributioMode;
    }

    public void setDistributioMode(int distributioMode) {
        this.distributioMode = distributioMode;
    }

    public int getAfficheType() {
        return afficheType;
    }

    public void setAfficheType(int afficheType) {
        this.afficheType = afficheType;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getAddress_Name() {
        return address_Name;
    }

    public void setAddress_Name(String address_Name) {
        this.address_Name = address_Name;
    }

    public String getAddress_Phone() {
        return address_Phone;
    }

    public void setAddress_Phone(String address_Phone) {
        this.address_Phone = address_Phone;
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

    public String getAddress_postalcode() {
        return address_postalcode;
    }

    public void setAddress_postalcode(String address_postalcode) {
        this.address_postalcode = address_postalcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public int getExtendFrequency() {
        return extendFrequency;
    }

    public void setExtendFrequency(int extendFrequency) {
        this.extendFrequency = extendFrequency;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }
}
