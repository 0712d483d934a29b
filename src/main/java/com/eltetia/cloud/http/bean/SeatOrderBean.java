/*
 * Holds one order record as package-private fields, each with a getter and a setter that only read
 * or assign it; no method computes, checks or links values. It implements Serializable, and every
 * field is a primitive or a String, so default serialization writes them all. No serialVersionUID
 * is declared, so changing the field list changes the computed one, and reading older serialized
 * forms then throws InvalidClassException.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class SeatOrderBean implements Serializable {

    /**
     * All fields are package-private, so classes in com.eltetia.cloud.http.bean can read and write
     * them without the accessors. Primitives read 0 and Strings read null until set.
     */
    long id;
	 long userId;//(long):用户表ID,
	 long myId;//(long):个人资料ID,
	 long kitchenId;//(long):厨房ID,
	 /**
	  * addTime and the other times (orderTime, paymentTime, upperTableTime, completeTime, eatTime)
	  * are raw strings with no parsing, so no code here orders them or checks that payment comes
	  * before completion.
	  */
	 String addTime;//(string):加入时间
    /**
     * dishameCost is a String while addToFoodMoney and money are doubles, so a cost held here is
     * text and is not added to them.
     */
    String dishameCost;
    String addToFood;
    double addToFoodMoney;
    /**
     * ordersState, ordersType, proTypeId and paymentStatus are independent ints; no code here maps
     * one to another or keeps them consistent.
     */
    int ordersState;//(int): 订单状态
    int  ordersType;// 订单类型
    String kitchenName;//(String):厨房名称
    String no;//(String):订单号
    String orderTime;//(String):下单时间
    String paymentTime;//(String):支付时间
    String upperTableTime;//(String):上桌时间
    String completeTime;//(String):完成时间
    /**
     * As a binary double, money cannot hold most decimal fractions exactly: 0.1 + 0.2 gives
     * 0.30000000000000004, so comparing amounts with == can give false for values that look equal.
     */
    double money;//(double):金额
    String smallMap;
    /**
     * eatNumber is a double, so a whole count such as 4 comes back as 4.0, and any fractional
     * value set is kept.
     */
    double eatNumber;//(double):就餐人数
    String eatTime;//(String):就餐时间
    /**
     * address_Name and address_Phone keep the underscore, so their JavaBean property names are
     * address_Name and address_Phone.
     */
    String address_Name;//(String):收件人姓名
    String address_Phone;//(String):收件人电话
    int position;//(int):地址类型
    /**
     * positionId is a long kept apart from the int position; setting one does not update the
     * other.
     */
    long  positionId;//(long):收货地址ID
    String remarks;//(string):补充备注
    /**
     * dispensing is an int, not a boolean, so the setter accepts any int value without narrowing
     * it to 0 or 1.
     */
    int	 dispensing;//(int):是否有配送费
    int	sex;//(int):性别
    /**
     * goodsIds holds all item references in one String; nothing here splits or parses it.
     */
    String goodsIds;//(String):商品信息
    String head;//(String):用户头像
    int proTypeId;// 订单方式
    long houseNumber;//(long):厨房编号
    int foodNumber;//(int):菜品数量
    String name;//(String):厨房名
    int paymentStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public long getKitchenId() {
        return kitchenId;
    }

    public void setKitchenId(long kitchenId) {
        this.kitchenId = kitchenId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDishameCost() {
        return dishameCost;
    }

    public String getAddToFood() {
        return addToFood;
    }

    public void setAddToFood(String addToFood) {
        this.addToFood = addToFood;
    }

    public void setDishameCost(String dishameCost) {
        this.dishameCost = dishameCost;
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

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getUpperTableTime() {
        return upperTableTime;
    }

    public void setUpperTableTime(String upperTableTime) {
        this.upperTableTime = upperTableTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getAddToFoodMoney() {
        return addToFoodMoney;
    }

    public void setAddToFoodMoney(double addToFoodMoney) {
        this.addToFoodMoney = addToFoodMoney;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public void setSmallMap(String smallMap) {
        this.smallMap = smallMap;
    }

    public double getEatNumber() {
        return eatNumber;
    }

    public void setEatNumber(double eatNumber) {
        this.eatNumber = eatNumber;
    }

    public String getEatTime() {
        return eatTime;
    }

    public void setEatTime(String eatTime) {
        this.eatTime = eatTime;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getDispensing() {
        return dispensing;
    }

    public void setDispensing(int dispensing) {
        this.dispensing = dispensing;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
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

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getFoodNumber() {
        return foodNumber;
    }

    public void setFoodNumber(int foodNumber) {
        this.foodNumber = foodNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns paymentStatus only. It is not derived from paymentTime, so the two can disagree when
     * set separately.
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
