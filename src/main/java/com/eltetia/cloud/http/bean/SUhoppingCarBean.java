/*
 * One shopping cart line: goods id, title, cover image, description, specs text, price, quantity
 * and the cart line id.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取我的购物车（homeShop-goodsCenter-api/findHShoppingCart/{userId}）
 */
public class SUhoppingCarBean implements Serializable {
    private long goodsId;
    private String goodsTitle;
    private String goodsCoverUrl;
    private String basicDescribe;
    private String specs;
    /**
     * price is a double, and no total of price times number is computed here.
     */
    private double price;
    /**
     * number is the only field with a setter; setNumber takes any int, with no lower bound or
     * stock check.
     */
    private int number;
    private long id;

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsCoverUrl() {
        return goodsCoverUrl;
    }

    public String getBasicDescribe() {
        return basicDescribe;
    }

    public String getSpecs() {
        return specs;
    }

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getId() {
        return id;
    }
}
