/*
 * Pairs an int total with a list of GoodNumber items; total is set separately and is not checked
 * against the list's size.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class GoodNumberBean {
    private int total;
    private List<GoodNumber> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GoodNumber> getList() {
        return list;
    }

    public void setList(List<GoodNumber> list) {
        this.list = list;
    }
}
