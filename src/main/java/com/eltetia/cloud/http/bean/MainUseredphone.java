/*
 * Holds one listing record as a mutable, serializable bean whose package-private fields sit in
 * groups, each reached through a getter and setter that store and return the value unchanged, with
 * no validation, conversion or derived values. The javadoc-style blocks above the groups list
 * sample key/value pairs whose keys match the field names. Nothing ties one field to another, so
 * callers may set them in any order or combination, and each getter returns whatever was last
 * stored or the Java default.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping any field below makes instances serialized before the change fail to
 * deserialize with InvalidClassException.
 */
public class MainUseredphone implements Serializable{
    /**
     *
     * auditType : 0
     * negotiable : 0
     * sellingNumber : 0
     */

    int auditType;
    int negotiable;
    int sellingNumber;

    /**
     * houseNumber : 12132int
     * proTypeId : 100
     * title : 帝豪轿车
     */

    String name;
    String head;
    int houseNumber;
    /**
     * proTypeId is a String here although its sample value is 100, and the same key is an int in
     * OrderInfoResponse and NoticeMarriageFindDetailInfo, so moving it between these beans needs
     * Integer.parseInt or String.valueOf.
     */
    String proTypeId;
    /**
     * refreshTime and releaseTime stay raw Strings and are never parsed here, whereas
     * NoticeMarriageFindDetailInfo holds the same names as Date; sorting by time needs the caller
     * to parse them first.
     */
    String refreshTime;
    String title;

    /**
     * deleteType : 0
     * basicParame1 : 0
     * basicParame2 : 0
     * basicParame3 : 0
     * basicParame4 : 0
     * buyingPrice : 0
     * city : 1
     * content : 价格看得过去，可进community查看历史价格和详细信息。
     * district : 3
     * id : 1
     * lat : 0
     * lon : 0
     * merchantType : 0
     * otherProblem : 家一看没问题
     * pinkageType : 0
     * problemType : 开过,发动机和变速箱漏油，故障灯长亮，其他暂未发现
     * province : 1
     * seeNumber : 0
     * sellType : 1
     * sellingPrice : 0
     * usedSort1 : 0
     * usedSort2 : 0
     * usedSort3 : 0
     * userId : 1
     */

    int deleteType;
    int basicParame1;
    int basicParame2;
    int basicParame3;
    int basicParame4;
    /**
     * The three image URL fields are independent; nothing fills one from another, so any of them
     * can be null while the others are set.
     */
    String bigImgUrl;
    /**
     * Prices are double, which is binary floating point: 0.1 + 0.2 gives 0.30000000000000004, so
     * sums of these values need rounding before display or comparison.
     */
    double buyingPrice;
    int city;
    String content;
    int district;
    long id;
    /**
     * lat and lon default to 0.0, as in the sample, so a position of 0,0 cannot be told apart from
     * a coordinate that was never set.
     */
    double lat;
    double lon;
    String mediumImgUrl;
    int merchantType;
    String otherProblem;
    int pinkageType;
    String problemType;
    int province;
    String releaseTime;
    long seeNumber;
    int sellType;
    double sellingPrice;
    String smallImgUrl;
    int usedSort1;
    int usedSort2;
    int usedSort3;
    long userId;


    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getNegotiable() {
        return negotiable;
    }

    public void setNegotiable(int negotiable) {
        this.negotiable = negotiable;
    }

    public int getSellingNumber() {
        return sellingNumber;
    }

    public void setSellingNumber(int sellingNumber) {
        this.sellingNumber = sellingNumber;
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

    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(String proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getBasicParame1() {
        return basicParame1;
    }

    public void setBasicParame1(int basicParame1) {
        this.basicParame1 = basicParame1;
    }

    public int getBasicParame2() {
        return basicParame2;
    }

    public void setBasicParame2(int basicParame2) {
        this.basicParame2 = basicParame2;
    }

    public int getBasicParame3() {
        return basicParame3;
    }

    public void setBasicParame3(int basicParame3) {
        this.basicParame3 = basicParame3;
    }

    public int getBasicParame4() {
        return basicParame4;
    }

    public void setBasicParame4(int basicParame4) {
        this.basicParame4 = basicParame4;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public double getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getMediumImgUrl() {
        return mediumImgUrl;
    }

    public void setMediumImgUrl(String mediumImgUrl) {
        this.mediumImgUrl = mediumImgUrl;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getOtherProblem() {
        return otherProblem;
    }

    public void setOtherProblem(String otherProblem) {
        this.otherProblem = otherProblem;
    }

    public int getPinkageType() {
        return pinkageType;
    }

    public void setPinkageType(int pinkageType) {
        this.pinkageType = pinkageType;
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

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getSeeNumber() {
        return seeNumber;
    }

    public void setSeeNumber(long seeNumber) {
        this.seeNumber = seeNumber;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public int getUsedSort1() {
        return usedSort1;
    }

    public void setUsedSort1(int usedSort1) {
        this.usedSort1 = usedSort1;
    }

    public int getUsedSort2() {
        return usedSort2;
    }

    public void setUsedSort2(int usedSort2) {
        this.usedSort2 = usedSort2;
    }

    public int getUsedSort3() {
        return usedSort3;
    }

    public void setUsedSort3(int usedSort3) {
        this.usedSort3 = usedSort3;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
