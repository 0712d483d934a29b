/*
 * Wraps a list of FloorCollect entries, each holding one item's image, goodsName, description,
 * float price, specs and two long ids. The outer accessors pass the list reference through
 * unchanged, so the returned list is the stored one and is null until setList runs.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FloorCollectInfo {
    private List<FloorCollect> list;

    public List<FloorCollect> getList() {
        return list;
    }

    public void setList(List<FloorCollect> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built on their own without an outer FloorCollectInfo.
     */
    public static class FloorCollect {
        private String imgUrl;
        private String goodsName;
        private String basicDescribe;
        /**
         * A float, so decimal prices are approximate; for example 0.1f is stored as a value
         * slightly above 0.1, and sums of many prices can drift in the last digits.
         */
        private float price;
        private String specs;
        /**
         * id and goodsId are separate longs, and nothing here ties one to the other.
         */
        private long id;
        private long goodsId;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBasicDescribe() {
            return basicDescribe;
        }

        public void setBasicDescribe(String basicDescribe) {
            this.basicDescribe = basicDescribe;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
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

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }
    }
}
