/*
 * Holds a list of store goods under the field data; each SFBusinessGoods carries picture, name,
 * cost, stock, description, company, ids for the item, its user and its business, and a count num.
 * num is the one field with a setter; every other field is read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商超商品信息（otherServer-api/findCommodityList/{id}/{page}/{count}）
 */
public class SFBusinessGoodsBean implements Serializable {
    private List<SFBusinessGoods> data;

    public List<SFBusinessGoods> getData() {
        return data;
    }

    /** 查询商超商品信息（otherServer-api/findCommodity/{id}） */
    public static class SFBusinessGoods implements Serializable {
        private String picture;
        private String name;
        private double cost;
        private int stock;
        private String describes;
        private String company;
        private long id;
        /**
         * An unset num reads as 0.
         */
        private int num;
        private long userId;
        private long businessId;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public double getCost() {
            return cost;
        }

        public int getStock() {
            return stock;
        }

        public String getDescribes() {
            return describes;
        }

        public String getCompany() {
            return company;
        }

        public long getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        /**
         * setNum accepts any int, including zero or negative values, and does not compare it
         * against stock.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public long getUserId() {
            return userId;
        }

        public long getBusinessId() {
            return businessId;
        }
    }
}
