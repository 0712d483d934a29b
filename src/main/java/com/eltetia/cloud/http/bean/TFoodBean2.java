/*
 * Groups dishes in two levels: newList holds beanLit entries, and each one pairs a sortName and
 * sortId with its own list of TFoodBean items.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findReserveDishesList/{type}/{id}/{page}/{count} 的返回数据
 */
public class TFoodBean2 implements Serializable {
    private List<beanLit> newList;

    public List<beanLit> getNewList() {
        return newList;
    }

    /** 列表中的一项 */
    public static class beanLit implements Serializable {
        /**
         * The total dish count is the sum of every group's list size; for example, groups of 3 and
         * 2 dishes give 5.
         */
        private List<TFoodBean> dishesList;
        private String sortName;
        private long sortId;

        public List<TFoodBean> getDishesList() {
            return dishesList;
        }

        public String getSortName() {
            return sortName;
        }

        public long getSortId() {
            return sortId;
        }
    }
}
