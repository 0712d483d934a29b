/*
 * Pairs an integer collection value with a list of ChFoodBean items, where the list field is
 * exposed under the accessor names getData and setData rather than getList.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class ChFoodListBean {

    int collection;
    /**
     * Null until setData runs; getData hands back the same reference it was given.
     */
    List<ChFoodBean> list;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public List<ChFoodBean> getData() {
        return list;
    }

    public void setData(List<ChFoodBean> data) {
        this.list = data;
    }


}
