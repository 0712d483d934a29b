/*
 * Groups a list of ChFoodBean dishes under one sort name and a long sort id; getDishesList returns
 * the stored list itself, or null when unset.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 餐厅菜品分类：分类名、分类id和该分类下的菜品
 */
public class SeatFoodBean implements Serializable {
    private List<ChFoodBean> dishesList;
    private String sortName;
    private long sortId;

    public List<ChFoodBean> getDishesList() {
        return dishesList;
    }

    public String getSortName() {
        return sortName;
    }

    public long getSortId() {
        return sortId;
    }
}
