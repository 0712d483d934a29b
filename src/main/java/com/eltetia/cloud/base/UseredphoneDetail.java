/*
 * Serializable holder for one second-hand listing: package-private fields, each with a getter and
 * setter that store and return the value unchanged, with no validation, equals or hashCode.
 * Several fields pack multiple values into one string, such as imgUrl, expressMode and
 * problemType, and several ints are codes whose meaning lives only in the field comments. Because
 * no serialVersionUID is declared, Java derives one from the class's shape, so adding, removing or
 * retyping a field makes copies serialized before the change unreadable.
 */
package com.eltetia.cloud.base;

import java.io.Serializable;

/**
 * Describe:二手物品详情（列表和详情共用）
 */

public class UseredphoneDetail implements Serializable {

    /**
     * Numeric fields default to 0 until set, so an unset id reads as 0.
     */
    long id;
    long userId;
    String title;
    String content;
    /** 图片地址，逗号隔开 */
    String imgUrl;
    /**
     * Prices are doubles, so arithmetic on them carries binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; format them before display or comparison.
     */
    double sellingPrice;
    double buyingPrice;
    /** 2 面议 */
    int negotiable;
    /** 1 出售 2 赠送 3 求购 */
    int sellType;
    /** 1-买家承担 2-卖家承担(包邮) */
    int pinkageType;
    /** 快递方式;运费，多个用分号隔开，如 "1,10;2,0" */
    String expressMode;
    /** 2 货到付款 */
    int toPay;
    /**
     * releaseTime and refreshTime stay as the received strings; nothing here parses them or checks
     * their format.
     */
    String releaseTime;
    String refreshTime;
    /**
     * seeNumber and sellingNumber are plain ints; nothing here keeps them non-negative.
     */
    int seeNumber;
    int sellingNumber;
    int usedSort1;
    /** 问题类别编号，逗号隔开 */
    String problemType;
    /**
     * province, city and district are numeric codes, not names; this class holds no mapping to
     * text.
     */
    int province;
    int city;
    int district;
    int merchantType;
    /** 1 审核中 2 通过 3 未通过 */
    int auditType;
    /** 0 未收藏 */
    int collection;
    /**
     * head and name are strings that stay null until set.
     */
    String head;
    String name;
    int proTypeId;
    /**
     * houseNumber is a long here but an int in ActionPeosonDetail, so copying a value across needs
     * a narrowing cast that can lose high bits.
     */
    long houseNumber;

    /**
     * Accessors follow get/set naming, one pair per field in declaration order, with no side
     * effects.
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

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public int getNegotiable() {
        return negotiable;
    }

    public void setNegotiable(int negotiable) {
        this.negotiable = negotiable;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public int getPinkageType() {
        return pinkageType;
    }

    public void setPinkageType(int pinkageType) {
        this.pinkageType = pinkageType;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public void setExpressMode(String expressMode) {
        this.expressMode = expressMode;
    }

    public int getToPay() {
        return toPay;
    }

    public void setToPay(int toPay) {
        this.toPay = toPay;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getSeeNumber() {
        return seeNumber;
    }

    public void setSeeNumber(int seeNumber) {
        this.seeNumber = seeNumber;
    }

    public int getSellingNumber() {
        return sellingNumber;
    }

    public void setSellingNumber(int sellingNumber) {
        this.sellingNumber = sellingNumber;
    }

    public int getUsedSort1() {
        return usedSort1;
    }

    public void setUsedSort1(int usedSort1) {
        this.usedSort1 = usedSort1;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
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

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Without equals or hashCode, two instances with the same id compare unequal and hash apart in
     * sets and maps.
     */
    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

}
