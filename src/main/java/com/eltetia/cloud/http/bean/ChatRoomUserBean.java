/*
 * Flat record of one user: id, flag, birthday, sex, name, head string, type code, house number and
 * three region codes, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

public class ChatRoomUserBean {
    /**
     * userId and houseNumber are longs and default to 0 when unset.
     */
    private long userId;
    /**
     * isVest is an int, not a boolean, so getIsVest and setIsVest follow the int getter pattern
     * rather than an is-prefixed getter.
     */
    private int isVest;
    /**
     * birthday is a raw string; nothing here parses it or derives an age.
     */
    private String birthday;
    private int sex;
    private String name;
    private String head;
    private int proType;
    private long houseNumber;
    /**
     * province, city and district are independent int codes; nothing here checks that they belong
     * together, and each is 0 when unset.
     */
    private int province;
    private int city;
    private int district;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsVest() {
        return isVest;
    }

    public void setIsVest(int isVest) {
        this.isVest = isVest;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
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
}
