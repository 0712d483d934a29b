/*
 * Read-only shop head and shop name strings, both null unless they are assigned from outside this
 * class.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取家居店铺信息（homeShop-shopCenter-api/findHomeShop/{userId}）
 */
public class StoreRoomInfo implements Serializable {
    private String shopHead;
    private String shopName;

    public String getShopHead() {
        return shopHead;
    }

    public String getShopName() {
        return shopName;
    }
}
