/*
 * Holds one order as a flat Serializable record: the buyer and recipient ids, shop details,
 * address parts, money amounts, state codes and several timestamps kept as text. Every accessor
 * reads or writes its field directly with no checks, so unset primitives read 0 and unset strings
 * null. The shop-side fields such as shopName, shopPhone and shopHouseNumber sit beside the
 * order-side ones, so both parties' details travel in the same object.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID the runtime computes one from the class shape, so adding,
 * removing or retyping any of these fields stops previously serialized copies from loading.
 */
public class FloorOrderInfo implements Serializable {
    private String shopName;
    private String addTime;
    private String goods;
    /**
     * money is a double while girlMoney is an int, so combining them widens the int; for example
     * money 12.5 plus girlMoney 3 gives 15.5.
     */
    private double money;
    /**
     * ordersType and type are two separate int codes; setting one leaves the other unchanged.
     */
    private int ordersType;
    /**
     * buyerId and recipientId are longs, but sellerId below is a String, so comparing a seller
     * with either needs a conversion such as Long.parseLong.
     */
    private long buyerId;
    private long recipientId;
    private int proTypeId;
    private String name;
    private String head;
    private String sellerId;
    /**
     * houseNumber is a long, like shopHouseNumber, while the no field below is text; none of them
     * is derived from another.
     */
    private long houseNumber;
    private String no;
    private long id;
    /**
     * addressId and the address text fields are stored separately, so changing addressId does not
     * update addressName, addressPhone or address.
     */
    private long addressId;
    private String addressName;
    private String addressPhone;
    private String address;
    /**
     * An int state code that reads 0 until set; nothing here limits which values it can take.
     */
    private int receiveState;
    /**
     * Like the other codes, distributioMode is stored unchecked; use the name as spelled, since
     * its accessors and bean property follow it exactly.
     */
    private int distributioMode;
    private String shopAddress;
    private String shopPhone;
    private String remarks;
    private String position;
    private int girlMoney;
    /**
     * arriveTime, deliveryTime, paymentTime, receivingTime and addTime are all Strings, so their
     * format is whatever the setter was given and ordering them needs parsing first.
     */
    private String arriveTime;
    private int type;
    /**
     * The address location is split into province, city and district int codes, each set on its
     * own, while the free-text address above is kept apart from them.
     */
    private int addressProvince;
    private int addressCity;
    private int addressDistrict;
    private String deliveryTime;
    private String paymentTime;
    private String receivingTime;
    private String expressId;
    private String brand;
    private String shopUserName;
    private String shopHead;
    /**
     * shopproTypeId is a String while proTypeId above is an int, so the two cannot be compared
     * without converting one.
     */
    private String shopproTypeId;
    private long shopHouseNumber;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    /**
     * Returns the double as stored with no rounding, so sums such as 0.1 plus 0.2 read back as
     * 0.30000000000000004.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(long recipientId) {
        this.recipientId = recipientId;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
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

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public void setReceiveState(int receiveState) {
        this.receiveState = receiveState;
    }

    public int getDistributioMode() {
        return distributioMode;
    }

    public void setDistributioMode(int distributioMode) {
        this.distributioMode = distributioMode;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getGirlMoney() {
        return girlMoney;
    }

    public void setGirlMoney(int girlMoney) {
        this.girlMoney = girlMoney;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(int addressProvince) {
        this.addressProvince = addressProvince;
    }

    public int getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(int addressCity) {
        this.addressCity = addressCity;
    }

    public int getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(int addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getReceivingTime() {
        return receivingTime;
    }

    public void setReceivingTime(String receivingTime) {
        this.receivingTime = receivingTime;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public void setShopUserName(String shopUserName) {
        this.shopUserName = shopUserName;
    }

    public String getShopHead() {
        return shopHead;
    }

    public void setShopHead(String shopHead) {
        this.shopHead = shopHead;
    }

    /**
     * The lowercase p after shop is part of the name, so the bean property is shopproTypeId, not
     * shopProTypeId.
     */
    public String getShopproTypeId() {
        return shopproTypeId;
    }

    public void setShopproTypeId(String shopproTypeId) {
        this.shopproTypeId = shopproTypeId;
    }

    public long getShopHouseNumber() {
        return shopHouseNumber;
    }

    public void setShopHouseNumber(long shopHouseNumber) {
        this.shopHouseNumber = shopHouseNumber;
    }
}
