/*
 * Wraps a list of SeatFoodBean in newList, plus an int collection value. setNewList stores the
 * caller's list reference and getNewList returns that same reference, so changes to the list show
 * on both sides.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class SeatFoodListBean {

    List<SeatFoodBean> newList;
    private int collection=0;

    public List<SeatFoodBean> getNewList() {
        return newList;
    }

    public void setNewList(List<SeatFoodBean> newList) {
        this.newList = newList;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
