/*
 * Holds one hotel order record as plain fields, with a getter and a setter for each and no logic
 * or validation of its own. id, myId, userId and hotelId are longs, status and type codes are
 * ints, money is a double, and every time value is kept as an unparsed String. Because the class
 * implements Serializable, an instance can go through Java serialization with each field written
 * as it stands.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping any field changes it, and bytes written with the older shape then fail to read back
 * with InvalidClassException.
 */
public class HotelOrderListBean implements Serializable{

    //房号
    private int houseNumber;
    //    专区（1:普通专区;2:B2C专区;3:B2B专区;）
    private int  proTypeId;
    /**
     * Primitive ids default to 0 when never set, so an id of 0 cannot be told apart from an absent
     * one here.
     */
    private  long id;
    private  long myId;
    private  long userId;
    private  long hotelId;
    /**
     * no and dishameCost are kept as text exactly as set; nothing here parses or checks them.
     */
    private  String no;
    private  String dishameCost;
    /**
     * ordersState, ordersType and paymentStatus are raw int codes with no range enforced, and any
     * of them reads as 0 when never set.
     */
    private  int ordersState;
    private  int ordersType;
    private  String hotelName;
    /**
     * Each time field is a String stored and returned unchanged, so its format is whatever the
     * setter received, and an unset one is null.
     */
    private  String addTime;
    private  String paymentTime;
    private  String playTime;
    private  int paymentStatus;
    private  String inspectTicketTime;
    private  String completeTime;
    /**
     * money is a binary floating-point double, and this class applies no rounding to it.
     */
    private  double money;
    private String smallMap;
    private int playNumber;
    /**
     * address_Name and address_Phone keep the underscore in both field and accessor names; Java
     * serialization records fields by name, so renaming them changes the serialized form.
     */
    private String address_Name;
    private String address_Phone;
    private String voucherCode;
    /**
     * ticketsIds and ticketsNumber each hold one String; nothing here splits, counts or parses
     * them.
     */
    private String ticketsIds;
    private String ticketsNumber;
    private  String name;
    private  String head;
    private  String checkInTime;
    /**
     * updateCategory is another raw int code that reads as 0 when unset, with no meaning fixed by
     * this class.
     */
    private int updateCategory;

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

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

    public long getHotelId() {
        return hotelId;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDishameCost() {
        return dishameCost;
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

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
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

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getInspectTicketTime() {
        return inspectTicketTime;
    }

    public void setInspectTicketTime(String inspectTicketTime) {
        this.inspectTicketTime = inspectTicketTime;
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

    public String getSmallMap() {
        return smallMap;
    }

    public void setSmallMap(String smallMap) {
        this.smallMap = smallMap;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(int playNumber) {
        this.playNumber = playNumber;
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

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getTicketsIds() {
        return ticketsIds;
    }

    public void setTicketsIds(String ticketsIds) {
        this.ticketsIds = ticketsIds;
    }

    public String getTicketsNumber() {
        return ticketsNumber;
    }

    public void setTicketsNumber(String ticketsNumber) {
        this.ticketsNumber = ticketsNumber;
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

    /**
     * houseNumber is an int here, while LoginBean keeps its houseNumber as a String.
     */
    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getUpdateCategory() {
        return updateCategory;
    }

    public void setUpdateCategory(int updateCategory) {
        this.updateCategory = updateCategory;
    }
}
