/*
 * Holds one int collection flag; if never set, it reads as 0.
 */
package com.eltetia.cloud.http.bean;

public class ShopFloorCollectinfo {
    private int is;//状态 0未收藏 1：是

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }
}
