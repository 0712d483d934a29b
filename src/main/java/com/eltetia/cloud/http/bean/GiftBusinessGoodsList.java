/*
 * Holds a list of goods records, each a GiftBusinessGoods with stock, pricing, media, ownership
 * and audit fields. The outer class only wraps the list, and the nested class is a flat record
 * whose setters store values unchecked and whose getters return them unchanged. Nothing here
 * computes one field from another, so callers must keep related values such as price and
 * discountPrice consistent themselves.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class GiftBusinessGoodsList {
    /**
     * Null until setList is called; the getter hands back the same list object, so edits made
     * through it change this holder's contents.
     */
    private List<GiftBusinessGoods> list;

    public List<GiftBusinessGoods> getList() {
        return list;
    }

    public void setList(List<GiftBusinessGoods> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances exist without an outer GiftBusinessGoodsList; unlike several
     * sibling records it does not implement Serializable.
     */
    public static class GiftBusinessGoods {
        /**
         * Primitive fields start at 0 and reference fields at null when nothing is set, so a 0
         * here cannot be told apart from an unset value.
         */
        private int stock;
        private String imgUrl;
        private String goodsCoverUrl;
        private String goodsTitle;
        private String basicDescribe;
        /**
         * discount is an int while both prices are doubles; no method relates them, so setting
         * discount leaves discountPrice as it was.
         */
        private int discount;
        private double price;
        private double discountPrice;
        private String specs;
        /**
         * id and userId are long; narrowing either into an int elsewhere wraps values above
         * 2147483647.
         */
        private long id;
        private int franco;
        /**
         * refreshTime is kept as a raw String; no parsing or format check happens here.
         */
        private String refreshTime;
        private long userId;
        private String usedSort;
        /**
         * auditType is an int with no range check; any value set is returned as is.
         */
        private int auditType;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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

        public int getFranco() {
            return franco;
        }

        public void setFranco(int franco) {
            this.franco = franco;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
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

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }
    }
}
