/*
 * Carries the fields of a missing-person or lost-item notice, each stored exactly as given with no
 * validation, so a caller can set any subset and leave the rest at their defaults. Place, date and
 * time are free-form strings, location codes and type selectors are ints, and coordinates are
 * doubles. Because the class implements Serializable without declaring a serialVersionUID, Java
 * derives one from the class's shape, so changing its fields or non-private methods stops older
 * serialized copies from being read back.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 发布或修改寻人寻物启事时填写的内容（NoticeMissingPersonActivity 按这些字段组装提交）
 */
public class NoticeMissing implements Serializable {
    private String title;
    private String content;
    private String imgUrl;
    /**
     * missingSex, age and searchType are bare int codes; 0 is both the default and a possible
     * code, so an unset value cannot be told apart from an explicit 0 here.
     */
    private int missingSex;
    private int age;
    private int searchType;
    /**
     * goodsName sits beside the person fields; the bean holds both whatever searchType is and
     * enforces nothing about which ones are filled.
     */
    private String goodsName;
    private String missingPlace;
    /**
     * missingDate and missingTime are separate strings with no format imposed by this class, so
     * any parsing happens elsewhere.
     */
    private String missingDate;
    private String missingTime;
    private int province;
    private int city;
    private int district;
    private int auditType;
    private int deleteType;
    private String contactsName;
    private String contactsPhone;
    /**
     * longitude and latitude default to 0.0, which is a real coordinate, so an unset position is
     * indistinguishable from one actually at that point.
     */
    private double longitude;
    private double latitude;
    /**
     * delImgUrls is one String separate from imgUrl; this class neither splits nor validates it.
     */
    private String delImgUrls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getMissingSex() {
        return missingSex;
    }

    public void setMissingSex(int missingSex) {
        this.missingSex = missingSex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMissingPlace() {
        return missingPlace;
    }

    public void setMissingPlace(String missingPlace) {
        this.missingPlace = missingPlace;
    }

    public String getMissingDate() {
        return missingDate;
    }

    public void setMissingDate(String missingDate) {
        this.missingDate = missingDate;
    }

    public String getMissingTime() {
        return missingTime;
    }

    public void setMissingTime(String missingTime) {
        this.missingTime = missingTime;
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

    public int getAuditType() {
        return auditType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDelImgUrls() {
        return delImgUrls;
    }

    public void setDelImgUrls(String delImgUrls) {
        this.delImgUrls = delImgUrls;
    }
}
