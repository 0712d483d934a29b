/*
 * Records one house order: the house's address parts and layout, contact telephone, payment amount
 * and status, timestamps kept as text, and lease terms such as contract, payment method, duration,
 * rent and next payment time. Each accessor reads or writes one field directly, and nothing is
 * computed, so nextPaymentTime, countTime and similar fields hold only what a caller set. It does
 * not implement Serializable.
 */
package com.eltetia.cloud.http.bean;

public class HouseOrdersBean {
    private String picture;
    /**
     * no is text, so a leading zero or letters in an order number survive as written.
     */
    private String no;
    /**
     * price is a String, money a double and rentMoney a String, so summing or comparing these
     * amounts needs price and rentMoney parsed first; a value like "12.50" is stored as text with
     * no check.
     */
    private String price;
    /**
     * Region, building and unit parts are split into separate int and text fields; the class never
     * joins them into one address string.
     */
    private int province;
    private int city;
    private int district;
    private String villageName;
    private long houseNumber;
    private int houseCompany;
    private int unitNumber;
    private int unitCompany;
    /**
     * roomNumber is text, unlike unitNumber, so it can hold values such as a number with a letter
     * suffix.
     */
    private String roomNumber;
    private int residence;
    private int livingRoom;
    private int toilet;
    /**
     * housingArea is an int, so a fractional area must be cast before storing, which drops the
     * fraction: (int) 89.6 gives 89.
     */
    private int housingArea;
    private int orientation;
    private String telephone;
    /**
     * money is a double, and paymentStatus is an int code that the class does not tie to it, so a
     * paid status with a zero amount can be stored.
     */
    private double money;
    private int paymentStatus;
    /**
     * addTime, paymentTime, signTime and nextPaymentTime are text with no format check; nothing
     * here orders them, so a payment time before the add time is accepted.
     */
    private String addTime;
    private String paymentTime;
    private long houseId;
    /**
     * countTime is an int that is not derived from any of the time strings.
     */
    private int countTime;
    /**
     * roomType, bedroomType, leaseContract and paymentMethod are raw int codes with no constants
     * or range checks here; 0 is the default.
     */
    private int roomType;
    private int bedroomType;
    private String signTime;
    private int leaseContract;
    private int paymentMethod;
    /**
     * duration is text, so its unit is whatever the caller writes into it.
     */
    private String duration;
    private String rentMoney;
    private String nextPaymentTime;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getHouseCompany() {
        return houseCompany;
    }

    public void setHouseCompany(int houseCompany) {
        this.houseCompany = houseCompany;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(int unitNumber) {
        this.unitNumber = unitNumber;
    }

    public int getUnitCompany() {
        return unitCompany;
    }

    public void setUnitCompany(int unitCompany) {
        this.unitCompany = unitCompany;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getResidence() {
        return residence;
    }

    public void setResidence(int residence) {
        this.residence = residence;
    }

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getHousingArea() {
        return housingArea;
    }

    public void setHousingArea(int housingArea) {
        this.housingArea = housingArea;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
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

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getBedroomType() {
        return bedroomType;
    }

    public void setBedroomType(int bedroomType) {
        this.bedroomType = bedroomType;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getLeaseContract() {
        return leaseContract;
    }

    public void setLeaseContract(int leaseContract) {
        this.leaseContract = leaseContract;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRentMoney() {
        return rentMoney;
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    public String getNextPaymentTime() {
        return nextPaymentTime;
    }

    public void setNextPaymentTime(String nextPaymentTime) {
        this.nextPaymentTime = nextPaymentTime;
    }
}
