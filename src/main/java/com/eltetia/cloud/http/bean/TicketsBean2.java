/*
 * Pairs a list of TicketsBean items with an int collection value. Both fields are package-private,
 * so same-package code can read them without going through the getters.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class TicketsBean2 {
    List<TicketsBean> data;
    int collection;

    public List<TicketsBean> getData() {
        return data;
    }

    public void setData(List<TicketsBean> data) {
        this.data = data;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
