/*
 * Wraps a list of BillBean entries; the list is null until set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class BillDetailBean {
    private List<BillBean> list;

    public List<BillBean> getList() {
        return list;
    }

    public void setList(List<BillBean> list) {
        this.list = list;
    }
}
