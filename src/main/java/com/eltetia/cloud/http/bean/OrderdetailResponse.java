/*
 * Holds the payload of a response as one OrderInfo object: OrderdetailResponse extends
 * BaseResponse and narrows getData to return OrderInfo, and OrderInfo is a plain set of fields
 * read and written only through getter and setter pairs. No method computes or checks anything, so
 * every value comes out exactly as it was last set. A field that was never set reads as null for
 * Strings and as 0 or 0.0 for numbers.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Adds only the data field and its accessors to what BaseResponse declares.
 */
public class OrderdetailResponse extends BaseResponse {


    /**
     * Starts as null, so getData returns null until setData has been called with a value.
     */
    private OrderInfo data;

    @Override
    public OrderInfo getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no null check or copy, so later changes to the same
     * OrderInfo object show through getData.
     */
    public void setData(OrderInfo data) {
        this.data = data;
    }

    /**
     * OrderInfo is an inner class, not static, so each instance keeps a reference to the
     * OrderdetailResponse that created it, and code outside must build one as response.new
     * OrderInfo(); it is Serializable, but serializing it also writes that enclosing instance.
     */
    public class OrderInfo implements Serializable{

        /**
         * Fields carry no access modifier, so classes in this package can read and write them
         * directly, bypassing the setters; the time fields such as addTime, paymentTime and
         * deliveryTime are kept as raw Strings and never parsed here.
         */
        String addTime;
        String address;
        /**
         * Identifiers use long, so values above 2147483647 fit without truncation.
         */
        long addressId;
        String address_Name;
        String address_Phone;
        /**
         * The region codes address_city, address_district and address_province are ints, while the
         * street address itself is a String.
         */
        int address_city;
        int address_district;
        String address_postalcode;
        int address_province;
        int afficheType;
        String delayed;
        String deliveryTime;
        int distributioMode;
        long extendFrequency;
        long goodsId;
        String head;
        /**
         * houseNumber is an int here, so it can hold only whole numbers, unlike the String
         * houseNumber in PassWardList.
         */
        int houseNumber;
        long id;
        long logisticsId;
        /**
         * money and sellingPrice are doubles while postage is an int; in an expression like money
         * + postage the int is widened to double before adding, so 12.5 + 8 gives 20.5.
         */
        double money;
        long myId;
        String name;
        String no;
        /**
         * ordersState and ordersType are stored as plain ints; this class gives their values no
         * meaning or range.
         */
        int ordersState;
        int ordersType;
        String paymentTime;
        int pinkageType;
        int postage;
        int proTypeId;
        String receivingTime;
        double sellingPrice;
        String smallMap;
        String title;
        long userId;

        /**
         * Each getter returns its field unchanged and each setter overwrites it without
         * validation, so any value is kept exactly as given.
         */
        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public int getPinkageType() {
            return pinkageType;
        }

        public void setPinkageType(int pinkageType) {
            this.pinkageType = pinkageType;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public long getLogisticsId() {
            return logisticsId;
        }

        public void setLogisticsId(long logisticsId) {
            this.logisticsId = logisticsId;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_postalcode() {
            return address_postalcode;
        }

        public void setAddress_postalcode(String address_postalcode) {
            this.address_postalcode = address_postalcode;
        }

        public String getAddress_Phone() {
            return address_Phone;
        }

        public void setAddress_Phone(String address_Phone) {
            this.address_Phone = address_Phone;
        }

        public String getAddress_Name() {
            return address_Name;
        }

        public void setAddress_Name(String address_Name) {
            this.address_Name = address_Name;
        }

        public int getAddress_province() {
            return address_province;
        }

        public void setAddress_province(int address_province) {
            this.address_province = address_province;
        }

        public int getAddress_district() {
            return address_district;
        }

        public void setAddress_district(int address_district) {
            this.address_district = address_district;
        }

        public int getAddress_city() {
            return address_city;
        }

        public void setAddress_city(int address_city) {
            this.address_city = address_city;
        }

        public String getDelayed() {
            return delayed;
        }

        public void setDelayed(String delayed) {
            this.delayed = delayed;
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

        public long getExtendFrequency() {
            return extendFrequency;
        }

        public void setExtendFrequency(long extendFrequency) {
            this.extendFrequency = extendFrequency;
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

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public long getAddressId() {
            return addressId;
        }

        public void setAddressId(long addressId) {
            this.addressId = addressId;
        }

        public int getAfficheType() {
            return afficheType;
        }

        public void setAfficheType(int afficheType) {
            this.afficheType = afficheType;
        }

        public int getDistributioMode() {
            return distributioMode;
        }

        public void setDistributioMode(int distributioMode) {
            this.distributioMode = distributioMode;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(int houseNumber) {
            this.houseNumber = houseNumber;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getMyId() {
            return myId;
        }

        public void setMyId(long myId) {
            this.myId = myId;
        }

        public int getOrdersState() {
            return ordersState;
        }

        public void setOrdersState(int ordersState) {
            this.ordersState = ordersState;
        }

        public int getOrdersType() {
            return ordersType;
        }

        public void setOrdersType(int ordersType) {
            this.ordersType = ordersType;
        }

        public int getProTypeId() {
            return proTypeId;
        }

        public void setProTypeId(int proTypeId) {
            this.proTypeId = proTypeId;
        }

        public String getSmallMap() {
            return smallMap;
        }

        public void setSmallMap(String smallMap) {
            this.smallMap = smallMap;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }


    }
}
