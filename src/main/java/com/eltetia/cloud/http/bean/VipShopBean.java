/*
 * Holds one subscription offer, built in a single constructor call.
 */
package com.eltetia.cloud.http.bean;

public class VipShopBean {
    /**
     * The int prices widen to float, so 30 is stored as 30.0f.
     */
    public VipShopBean(int month, int price, int oldPrice) {
        this.month = month;
        this.price = price;
        this.oldPrice = oldPrice;
    }

    public int month;//订阅多少个月
    public float price;//当前价格
    public float oldPrice;//原价
}
