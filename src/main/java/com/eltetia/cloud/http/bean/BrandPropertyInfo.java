/*
 * Wraps a list of BrandProperty entries, each holding an id, a name and three linked ids for
 * category, brand parameter and brand. The outer getter and setter pass the list reference through
 * unchanged.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;


public class BrandPropertyInfo {

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setList is called.
     */
    public List<BrandProperty> getList() {
        return list;
    }

    public void setList(List<BrandProperty> list) {
        this.list = list;
    }

    private List<BrandProperty> list;

    /**
     * BrandProperty is a non-static inner class, so Java code that creates one needs an instance
     * of BrandPropertyInfo.
     */
    public class BrandProperty{

        private long id;
        private String name;
        private long goodCategoryId;
        private long goodsBrandParamId;
        private long goodsBrandId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getGoodCategoryId() {
            return goodCategoryId;
        }

        public void setGoodCategoryId(long goodCategoryId) {
            this.goodCategoryId = goodCategoryId;
        }

        public long getGoodsBrandParamId() {
            return goodsBrandParamId;
        }

        public void setGoodsBrandParamId(long goodsBrandParamId) {
            this.goodsBrandParamId = goodsBrandParamId;
        }

        public long getGoodsBrandId() {
            return goodsBrandId;
        }

        public void setGoodsBrandId(long goodsBrandId) {
            this.goodsBrandId = goodsBrandId;
        }
    }
}
