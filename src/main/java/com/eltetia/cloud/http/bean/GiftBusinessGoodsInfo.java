/*
 * Holds one goods listing as a flat record: ids, shop and seller details, titles and descriptions,
 * media URLs, prices and discount, stock, origin codes, level codes and audit and sell states.
 * Every accessor reads or writes its field directly, so nothing derives one value from another.
 * Unlike FloorOrderInfo it does not implement Serializable, so it cannot go through Java object
 * serialization as it stands.
 */
package com.eltetia.cloud.http.bean;

public class GiftBusinessGoodsInfo {
    private long id;
    private String shopName;
    private String goodsTitle;
    private String basicDescribe;
    private String goodsCoverUrl;
    private String imgUrl;
    private String usedSort;
    /**
     * discount is an int, while price and discountPrice are doubles, and nothing here computes
     * discountPrice from price and discount; each is stored as given.
     */
    private int discount;
    private double price;
    /**
     * Nothing keeps discountPrice at or below price, so a listing with discountPrice 120.0 and
     * price 100.0 is stored unchanged.
     */
    private double discountPrice;
    /**
     * franco is an int code, 0 until set.
     */
    private int franco;
    private String specs;
    /**
     * commentNumber and sales are Strings, so sorting by them compares text: "9" sorts after "10"
     * because '9' is greater than '1'.
     */
    private String commentNumber;
    private String sales;
    /**
     * averageScore is a double stored as given; nothing here bounds it to a range or recomputes it
     * from comments.
     */
    private double averageScore;
    private String brand;
    private String productType;
    private String licence;
    private String otherAttestation;
    /**
     * Use ttm as spelled; its accessors are getTtm and setTtm and the bean property is ttm.
     */
    private String ttm;
    private String enterpriseName;
    private String packing;
    /**
     * The underscore names give accessors such as getPoo_province, and bean tools decapitalize
     * that to property poo_province, keeping the underscore.
     */
    private int poo_province;
    private int poo_city;
    private int poo_district;
    private String usageScenarios;
    private String otherExplain;
    private String videoUrl;
    /**
     * videoUrl and videoCoverUrl are separate strings, so a cover can be set without a video and
     * the reverse.
     */
    private String videoCoverUrl;
    /**
     * sellTypeTime is text kept beside the int sellType, and nothing here links the two.
     */
    private String sellTypeTime;
    /**
     * stock is an int with no lower bound, so a negative count is stored unchanged.
     */
    private int stock;
    /**
     * levelOne, levelTwo and levelThree are independent int codes; setting one leaves the other
     * two as they were.
     */
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    /**
     * shopFloorId, detailsId and id are three separate longs, none derived from another.
     */
    private long shopFloorId;
    private long detailsId;
    /**
     * userId, proTypeId, name, head and houseNumber describe a user next to the goods; nothing
     * here looks them up from userId.
     */
    private long userId;
    private int proTypeId;
    private String name;
    private String head;
    private long houseNumber;
    /**
     * auditType is an int code, 0 until set, so an unset listing reads the same as one set to 0.
     */
    private int auditType;
    private String product;
    /**
     * sellType is an int, while the product field above is free text; neither is checked against
     * the other.
     */
    private int sellType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getBasicDescribe() {
        return basicDescribe;
    }

    public void setBasicDescribe(String basicDescribe) {
        this.basicDescribe = basicDescribe;
    }

    public String getGoodsCoverUrl() {
        return goodsCoverUrl;
    }

    public void setGoodsCoverUrl(String goodsCoverUrl) {
        this.goodsCoverUrl = goodsCoverUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUsedSort() {
        return usedSort;
    }

    public void setUsedSort(String usedSort) {
        this.usedSort = usedSort;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returns price as stored with no rounding; sums of doubles such as 0.1 plus 0.2 yield
     * 0.30000000000000004.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getFranco() {
        return franco;
    }

    public void setFranco(int franco) {
        this.franco = franco;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getOtherAttestation() {
        return otherAttestation;
    }

    public void setOtherAttestation(String otherAttestation) {
        this.otherAttestation = otherAttestation;
    }

    public String getTtm() {
        return ttm;
    }

    public void setTtm(String ttm) {
        this.ttm = ttm;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public int getPoo_province() {
        return poo_province;
    }

    public void setPoo_province(int poo_province) {
        this.poo_province = poo_province;
    }

    public int getPoo_city() {
        return poo_city;
    }

    public void setPoo_city(int poo_city) {
        this.poo_city = poo_city;
    }

    public int getPoo_district() {
        return poo_district;
    }

    public void setPoo_district(int poo_district) {
        this.poo_district = poo_district;
    }

    public String getUsageScenarios() {
        return usageScenarios;
    }

    public void setUsageScenarios(String usageScenarios) {
        this.usageScenarios = usageScenarios;
    }

    public String getOtherExplain() {
        return otherExplain;
    }

    public void setOtherExplain(String otherExplain) {
        this.otherExplain = otherExplain;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getSellTypeTime() {
        return sellTypeTime;
    }

    public void setSellTypeTime(String sellTypeTime) {
        this.sellTypeTime = sellTypeTime;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(int levelOne) {
        this.levelOne = levelOne;
    }

    public int getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(int levelTwo) {
        this.levelTwo = levelTwo;
    }

    public int getLevelThree() {
        return levelThree;
    }

    public void setLevelThree(int levelThree) {
        this.levelThree = levelThree;
    }

    public long getShopFloorId() {
        return shopFloorId;
    }

    public void setShopFloorId(long shopFloorId) {
        this.shopFloorId = shopFloorId;
    }

    public long getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(long detailsId) {
        this.detailsId = detailsId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }
}
