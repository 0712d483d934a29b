/*
 * Holds a list of rental listing records. Each record is a mutable RentAhouse object made of
 * primitive, double and String fields, with one getter and one setter per field. Data goes in
 * through the setters, or through direct writes to the package-private fields from this package,
 * and comes out unchanged through the getters. No method computes, checks or converts anything.
 * Both classes implement Serializable, so a whole list can go through Java serialization if the
 * stored List implementation is serializable too. Nothing is synchronized, so instances shared
 * between threads need outside coordination.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper's only state is the list reference. A new instance returns null from getList until
 * setList is called, so callers must handle null as well as an empty list.
 */
public class RentAhouseBean implements Serializable {

    private List<RentAhouse> list;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<RentAhouse> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getList. Passing null is accepted and clears the field.
     */
    public void setList(List<RentAhouse> list) {
        this.list = list;
    }

    /**
     * Declared static, so an instance holds no reference to an enclosing RentAhouseBean and can be
     * built alone with new RentAhouseBean.RentAhouse(). Its implicit no-argument constructor
     * leaves every field at its Java default: 0 or 0.0 for numbers and null for Strings.
     */
    public static class RentAhouse implements Serializable {
        private String head;
        private int houseUseTo;
        /**
         * id and userId are 64-bit longs, so identifiers above the int limit of 2147483647 fit
         * without truncation.
         */
        private long id;
        private long userId;
        private String villageName;
        /**
         * province, city and district are stored as int codes. Nothing here maps them to names or
         * checks that they agree with each other.
         */
        private int province;
        private int city;
        private int district;
        /**
         * lat and lon have no range check, so a record whose location was never set reads back as
         * 0.0, 0.0 rather than null.
         */
        private double lat;
        private double lon;
        /**
         * expectedPrice keeps a fractional part, but propertyFee and heatingCost below are int.
         * Any fraction meant for those two must be rounded or dropped before their setters are
         * called.
         */
        private double expectedPrice;
        private String realName;
        private int floor;
        private int totalFloor;
        /**
         * addTime and refreshTime are raw Strings. They are never parsed here, so sorting by them
         * gives text order unless the caller parses them first.
         */
        private String addTime;
        private String refreshTime;
        /**
         * The int fields from here down to houseCompany and unitCompany hold values whose allowed
         * range this class does not define. Their setters accept any int, including negative
         * numbers. An unset field reads as 0, which callers cannot tell apart from a real 0.
         */
        private int state;
        private int roomState;
        private int roomType;
        private int residence;
        private int orientation;
        private int renovation;
        private int bedroomType;
        private int livingRoom;
        private int houseType;
        private int paymentMethod;
        private int lookHomeTime;
        private int rentalType;
        private int elevator;
        private int sellState;
        private int propertyFee;
        private int heatingCost;
        private int toilet;
        private int housingArea;
        private int unitNumber;
        private int houseCompany;
        private int unitCompany;
        /**
         * videoUrl, videoCover and picture are stored exactly as given, with no check that they
         * are well-formed addresses.
         */
        private String videoUrl;
        private String videoCover;
        private String formulation;
        private int collection;
        private String combinationInfor;
        private String hydropower;
        /**
         * houseNumber and roomNumber are Strings, while unitNumber is an int. A value such as "07"
         * keeps its leading zero in the first two but would become 7 in unitNumber.
         */
        private String houseNumber;
        private String roomNumber;
        private int houseCategory;
        /**
         * These fields have no private modifier, so any class in com.eltetia.cloud.http.bean can
         * read or write them directly, bypassing the setters.
         */
        String rentableTime;//可入住时间
        String phone;//联系方式
        String water;//我的交费项 水
        String electricity;//电
        String coalGas;//燃气
        String otherWatter;//其他
        int leaseDuration;//最短租赁期
        /**
         * Stored as a bare double. Nothing in this class multiplies it by any price field; a
         * caller that needs an amount must compute it.
         */
        double liquidatedDamages;//违约退租的处罚（房租的倍数）
        String otherMatter;//其他说明或要求
        /**
         * furnitured is a String rather than a boolean, so whether it means yes or no depends on
         * text that callers agree on; nothing here interprets it.
         */
        String furnitured;//是否有家具
        private String title;
        private String picture;

        /**
         * Every getter and setter below is a plain field read or write, with no validation,
         * copying or side effect. The accessor pairs appear in a different order from the field
         * declarations.
         */
        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getHouseUseTo() {
            return houseUseTo;
        }

        public void setHouseUseTo(int houseUseTo) {
            this.houseUseTo = houseUseTo;
        }

        public int getHouseCategory() {
            return houseCategory;
        }

        public void setHouseCategory(int houseCategory) {
            this.houseCategory = houseCategory;
        }

        public String getRentableTime() {
            return rentableTime;
        }

        public void setRentableTime(String rentableTime) {
            this.rentableTime = rentableTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWater() {
            return water;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getCoalGas() {
            return coalGas;
        }

        public void setCoalGas(String coalGas) {
            this.coalGas = coalGas;
        }

        public String getOtherWatter() {
            return otherWatter;
        }

        public void setOtherWatter(String otherWatter) {
            this.otherWatter = otherWatter;
        }

        public int getLeaseDuration() {
            return leaseDuration;
        }

        public void setLeaseDuration(int leaseDuration) {
            this.leaseDuration = leaseDuration;
        }

        public double getLiquidatedDamages() {
            return liquidatedDamages;
        }

        public void setLiquidatedDamages(double liquidatedDamages) {
            this.liquidatedDamages = liquidatedDamages;
        }

        public String getOtherMatter() {
            return otherMatter;
        }

        public void setOtherMatter(String otherMatter) {
            this.otherMatter = otherMatter;
        }

        public String getFurnitured() {
            return furnitured;
        }

        public void setFurnitured(String furnitured) {
            this.furnitured = furnitured;
        }

        public String getHydropower() {
            return hydropower;
        }

        public void setHydropower(String hydropower) {
            this.hydropower = hydropower;
        }

        public String getCombinationInfor() {
            return combinationInfor;
        }

        public void setCombinationInfor(String combinationInfor) {
            this.combinationInfor = combinationInfor;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        /**
         * The class defines neither equals nor hashCode, so two RentAhouse objects with the same
         * id are still distinct in a HashSet or as HashMap keys.
         */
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

        public int getSellState() {
            return sellState;
        }

        public void setSellState(int sellState) {
            this.sellState = sellState;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormulation() {
            return formulation;
        }

        public void setFormulation(String formulation) {
            this.formulation = formulation;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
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

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getExpectedPrice() {
            return expectedPrice;
        }

        public void setExpectedPrice(double expectedPrice) {
            this.expectedPrice = expectedPrice;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getElevator() {
            return elevator;
        }

        public void setElevator(int elevator) {
            this.elevator = elevator;
        }

        public int getPropertyFee() {
            return propertyFee;
        }

        public void setPropertyFee(int propertyFee) {
            this.propertyFee = propertyFee;
        }

        public int getHeatingCost() {
            return heatingCost;
        }

        public void setHeatingCost(int heatingCost) {
            this.heatingCost = heatingCost;
        }

        public int getTotalFloor() {
            return totalFloor;
        }

        public void setTotalFloor(int totalFloor) {
            this.totalFloor = totalFloor;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRoomState() {
            return roomState;
        }

        public void setRoomState(int roomState) {
            this.roomState = roomState;
        }

        public int getResidence() {
            return residence;
        }

        public void setResidence(int residence) {
            this.residence = residence;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getRenovation() {
            return renovation;
        }

        public void setRenovation(int renovation) {
            this.renovation = renovation;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public int getBedroomType() {
            return bedroomType;
        }

        public void setBedroomType(int bedroomType) {
            this.bedroomType = bedroomType;
        }

        public int getHouseType() {
            return houseType;
        }

        public void setHouseType(int houseType) {
            this.houseType = houseType;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public int getLookHomeTime() {
            return lookHomeTime;
        }

        public void setLookHomeTime(int lookHomeTime) {
            this.lookHomeTime = lookHomeTime;
        }

        public int getRentalType() {
            return rentalType;
        }

        public void setRentalType(int rentalType) {
            this.rentalType = rentalType;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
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
    }
}
