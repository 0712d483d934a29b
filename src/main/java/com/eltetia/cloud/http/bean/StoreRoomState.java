/*
 * Holds one store's id plus its air conditioner and business states as codes.
 */
package com.eltetia.cloud.http.bean;

public class StoreRoomState {
    private long infoId;//infoId	门店id
    /**
     * Both state codes take 1 or 2, so the int default of 0 means the state was never set.
     */
    private int acState;//acState	空调状态 1：开启 2：关闭
    private int shopState;//shopState	门店状态 1：营业 2：未营业

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public int getAcState() {
        return acState;
    }

    public void setAcState(int acState) {
        this.acState = acState;
    }

    public int getShopState() {
        return shopState;
    }

    public void setShopState(int shopState) {
        this.shopState = shopState;
    }
}
