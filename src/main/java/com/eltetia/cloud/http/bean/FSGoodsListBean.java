/*
 * Wraps a List of FSGoodsList records, each a flat set of thirty-nine values behind get/set pairs
 * with no logic, validation or copying. getList returns the same reference that setList received,
 * so edits through it change this object, and the list is null until set. Numeric-looking values
 * are split across types: some are int or long, price and discountPrice are double, and others
 * such as sales and commentNumber are String. A caller must pick the right conversion for each
 * field.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FSGoodsListBean {
    private List<FSGoodsList> list;

    public List<FSGoodsList> getList() {
        return list;
    }

    public void setList(List<FSGoodsList> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an outer FSGoodsListBean, and unlike
     * FShoppingCarBean it is not Serializable.
     */
    public static class FSGoodsList {
        /**
         * Defaults to 0, so a missing value and a stored zero look the same, and negatives are
         * stored as given.
         */
        private int stock;
        private int franco;
        /**
         * imgUrl, goodsCoverUrl, videoCoverUrl and videoUrl are plain Strings, and nothing here
         * checks their format or resolves them.
         */
        private String imgUrl;
        private String goodsCoverUrl;
        private String goodsTitle;
        private String basicDescribe;
        /**
         * discount is an int while price and discountPrice are doubles, and none is computed from
         * the others. discountPrice holds whatever was set; it is not derived from price and
         * discount.
         */
        private int discount;
        /**
         * A double, so decimal values are approximate: 0.1 + 0.2 gives 0.30000000000000004, and
         * totals built from it may need rounding for display.
         */
        private double price;
        private double discountPrice;
        /**
         * A single String whose inner structure, if any, is not parsed by this class.
         */
        private String specs;
        /**
         * id and detailsId are separate longs, so setting one never changes the other.
         */
        private long id;
        /**
         * The lowercase c makes the bean property name selectcount, which is how getSelectcount
         * and setSelectcount pair by JavaBean naming.
         */
        private int selectcount;
        private String videoCoverUrl;
        private String sellTypeTime;
        /**
         * Another independent long, not tied to id or detailsId by any code here.
         */
        private long userId;
        private String usedSort;
        private String refreshTime;
        /**
         * levelTwo, levelOne and levelThree are ints here but Strings in FShoppingCarBean. Copying
         * them across needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        private int levelTwo;
        private int levelOne;
        private int levelThree;
        private String brand;
        private String productType;
        /**
         * licence and otherAttestation, like the other descriptive fields from brand to
         * otherExplain, are Strings with no length or content checks, and they are null until set.
         */
        private String licence;
        private String otherAttestation;
        private String ttm;
        private String enterpriseName;
        private String packing;
        private String usageScenarios;
        private String otherExplain;
        /**
         * These three ints are stored with no check that they agree, and unset ones read 0. Their
         * underscored accessor names make the bean properties poo_province, poo_city and
         * poo_district exactly.
         */
        private int poo_province;
        private int poo_city;
        private int poo_district;
        private String videoUrl;
        /**
         * An int, while refreshTime and sellTypeTime are Strings, and nothing converts between
         * these forms.
         */
        private int deliveryTime;
        private long detailsId;
        /**
         * commentNumber and sales are Strings, while averageScore and collection below are ints.
         * Summing or ordering these two numerically first needs parsing, since as text "9" sorts
         * after "10".
         */
        private String commentNumber;
        private String sales;
        /**
         * An int, so a fractional value such as 4.5 cannot be stored here.
         */
        private int averageScore;
        private int collection;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getFranco() {
            return franco;
        }

        public void setFranco(int franco) {
            this.franco = franco;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGoodsCoverUrl() {
            return goodsCoverUrl;
        }

        public void setGoodsCoverUrl(String goodsCoverUrl) {
            this.goodsCoverUrl = goodsCoverUrl;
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

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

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

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSelectcount() {
            return selectcount;
        }

        public void setSelectcount(int selectcount) {
            this.selectcount = selectcount;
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

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUsedSort() {
            return usedSort;
        }

        public void setUsedSort(String usedSort) {
            this.usedSort = usedSort;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public int getLevelTwo() {
            return levelTwo;
        }

        public void setLevelTwo(int levelTwo) {
            this.levelTwo = levelTwo;
        }

        public int getLevelOne() {
            return levelOne;
        }

        public void setLevelOne(int levelOne) {
            this.levelOne = levelOne;
        }

        public int getLevelThree() {
            return levelThree;
        }

        public void setLevelThree(int levelThree) {
            this.levelThree = levelThree;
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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(int deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public long getDetailsId() {
            return detailsId;
        }

        public void setDetailsId(long detailsId) {
            this.detailsId = detailsId;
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

        public int getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }
    }
}
