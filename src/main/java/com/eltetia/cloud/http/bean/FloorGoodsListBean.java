/*
 * Wraps a list of MainFloorGoods entries; that inner class declares no fields, so entries hold no
 * data.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FloorGoodsListBean {
    private List<MainFloorGoods> list;

    public List<MainFloorGoods> getList() {
        return list;
    }

    public void setList(List<MainFloorGoods> list) {
        this.list = list;
    }

    public class MainFloorGoods {
    }
}
