/*
 * Describes one goods entry in a fuzzy search result list. Every field is read-only except
 * selectcount, so a screen can change the picked quantity of an item locally while the
 * server-supplied values stay as received. Serializable lets an item be passed in an Intent or
 * Bundle.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 模糊搜索（homeShop-goodsCenter-api/findYHvague/{letter}）
 */
public class YHvagueListBean implements Serializable {
    private long id;
    private String goodsTitle;
    private String imgUrl;
    private String basicDescribe;
    private String specs;
    /**
     * discount is numeric while both price fields keep the server's strings, so any arithmetic on
     * prices must parse them first.
     */
    private double discount;
    private String discountPrice;
    private String price;
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    private int stock;
    /**
     * The only field with a setter; it is 0 unless the server sends a value.
     */
    private int selectcount;
    private String videoCoverUrl;

    public long getId() {
        return id;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBasicDescribe() {
        return basicDescribe;
    }

    public String getSpecs() {
        return specs;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getLevelOne() {
        return levelOne;
    }

    public int getLevelTwo() {
        return levelTwo;
    }

    public int getLevelThree() {
        return levelThree;
    }

    public int getStock() {
        return stock;
    }

    public int getSelectcount() {
        return selectcount;
    }

    public void setSelectcount(int selectcount) {
        this.selectcount = selectcount;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }
}
