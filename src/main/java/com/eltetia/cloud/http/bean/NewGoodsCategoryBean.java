/*
 * Two-level grouping: the outer newList holds named groups, and each group holds a list of
 * ManageGoodsCategory entries. Everything has getters only, so either list level may read null,
 * and callers must check both before iterating.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商品分类（homeShop-shopCenter-api/findGoodsCategorys/{levelOne}/{levelTwo}/{levelThree}）
 */
public class NewGoodsCategoryBean implements Serializable {
    private List<GoodsnewCategory> newList;

    public List<GoodsnewCategory> getNewList() {
        return newList;
    }

    /** 列表中的一项 */
    public static class GoodsnewCategory implements Serializable {
        private String name;
        private List<ManageGoodsCategory> list;

        public String getName() {
            return name;
        }

        public List<ManageGoodsCategory> getList() {
            return list;
        }
    }
}
