/*
 * Collects the fields for one goods item: media links, title and price, stock, codes, category and
 * brand references, property text, shipping and region codes, and a row of int policy fields. It
 * is a flat record with pass-through accessors, and no field is derived, validated or kept in step
 * with another. Unlike GoodsCategory.GoodsType and GiftGoodsCommentList.CommentList it does not
 * implement Serializable.
 */
package com.eltetia.cloud.http.bean;

public class GoodsDetailInfo {
    private String imgUrl;
    private String videoUrl;
    private String videoCoverUrl;
    private String goodsTitle;
    /**
     * price is a float, while GiftBusinessGoods uses double; a float keeps about seven significant
     * digits, so for example 123456.78 is held as 123456.78125.
     */
    private float price;
    /**
     * stock is a String while stockCount is an int; they are separate fields, and setting one does
     * not update the other.
     */
    private String stock;
    private String startTime;
    /**
     * barCode and code are separate Strings with no format check.
     */
    private String barCode;
    private String code;
    private long detailsId;
    /**
     * sortId, usedSortId and brandId are long, each beside a String (sort, usedSort, brand) stored
     * independently, so changing an id leaves its name as it was.
     */
    private long sortId;
    private String sort;
    private String usedSort;
    private long usedSortId;
    /**
     * All five level fields are ints here, whereas GoodsCategory.GoodsType stores levelFive as a
     * String.
     */
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    private int levelFour;
    private int levelFive;
    private String brand;
    private long brandId;
    private String propertyName;
    private String specialProperty;
    /**
     * expressMode is a raw String; no parsing happens here.
     */
    private String expressMode;
    /**
     * province, city and district are int codes, as in GiftBusinessInfo, with no check that they
     * belong together.
     */
    private int province;
    private int city;
    private int district;
    /**
     * pinkageType through galleryFeatured are ints with no range enforced; each reads 0 until set,
     * so 0 cannot be told apart from unset.
     */
    private int pinkageType;
    private int invoice;
    private int guarantee;
    private int refunds;
    private int returnPolicy;
    private int stockCount;
    private int spike;
    private int galleryFeatured;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(long detailsId) {
        this.detailsId = detailsId;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUsedSort() {
        return usedSort;
    }

    public void setUsedSort(String usedSort) {
        this.usedSort = usedSort;
    }

    public long getUsedSortId() {
        return usedSortId;
    }

    public void setUsedSortId(long usedSortId) {
        this.usedSortId = usedSortId;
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

    public int getLevelFour() {
        return levelFour;
    }

    public void setLevelFour(int levelFour) {
        this.levelFour = levelFour;
    }

    public int getLevelFive() {
        return levelFive;
    }

    public void setLevelFive(int levelFive) {
        this.levelFive = levelFive;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getSpecialProperty() {
        return specialProperty;
    }

    public void setSpecialProperty(String specialProperty) {
        this.specialProperty = specialProperty;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public void setExpressMode(String expressMode) {
        this.expressMode = expressMode;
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

    public int getPinkageType() {
        return pinkageType;
    }

    public void setPinkageType(int pinkageType) {
        this.pinkageType = pinkageType;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(int guarantee) {
        this.guarantee = guarantee;
    }

    public int getRefunds() {
        return refunds;
    }

    public void setRefunds(int refunds) {
        this.refunds = refunds;
    }

    public int getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(int returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getSpike() {
        return spike;
    }

    public void setSpike(int spike) {
        this.spike = spike;
    }

    public int getGalleryFeatured() {
        return galleryFeatured;
    }

    public void setGalleryFeatured(int galleryFeatured) {
        this.galleryFeatured = galleryFeatured;
    }
}
