/*
 * Flat record of profile fields: name, sex, birthday, three region codes, marital and study codes,
 * a gxqm string, a country code and a boxed id, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

public class ChatRoomVestBean {
    private String name;
    /**
     * The int code fields here default to 0, so an unset code reads the same as an explicit 0.
     */
    private int sex;
    private String birthday;
    private int province;
    private int city;
    private int district;
    private int maritalStatus;
    private int studyRank;
    /**
     * gxqm is stored as given; nothing here limits its length or content.
     */
    private String gxqm;
    private int country;
    /**
     * id is a boxed Long, so it stays null until set; assigning getId() to a long while it is null
     * throws NullPointerException.
     */
    private Long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getStudyRank() {
        return studyRank;
    }

    public void setStudyRank(int studyRank) {
        this.studyRank = studyRank;
    }

    public String getGxqm() {
        return gxqm;
    }

    public void setGxqm(String gxqm) {
        this.gxqm = gxqm;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
