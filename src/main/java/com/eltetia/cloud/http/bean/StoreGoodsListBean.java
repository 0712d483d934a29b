/*
 * Holds a shop's goods list from the endpoint in the class comment. The outer object carries one
 * list, and each entry is a StoreGoodsList whose fields have getters and no setters. Both types
 * implement Serializable, so a whole page serializes only if the runtime list class is
 * serializable too.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取店铺的商品列表（homeShop-goodsCenter-api/findGoodsList/{sort}/{shopId}/{stock}/{time}/{goodsSort}/{page}/{count}）
 */
public class StoreGoodsListBean implements Serializable {
    /**
     * Starts as null because nothing in this class assigns it, so iterating it without a check
     * throws NullPointerException when it was never filled.
     */
    private List<StoreGoodsList> list;

    public List<StoreGoodsList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class StoreGoodsList implements Serializable {
        private long id;
        private String imgUrl;
        private String goodsTitle;
        private String sort;
        private int stock;
        private int discount;
        /**
         * discountPrice is text, while price below is a float, so comparing or subtracting the two
         * needs parsing first.
         */
        private String discountPrice;
        /**
         * A float carries about seven significant digits, so a value such as 0.1 is stored as its
         * nearest binary value.
         */
        private float price;
        private String startTime;

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getSort() {
            return sort;
        }

        public int getStock() {
            return stock;
        }

        public int getDiscount() {
            return discount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public float getPrice() {
            return price;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
