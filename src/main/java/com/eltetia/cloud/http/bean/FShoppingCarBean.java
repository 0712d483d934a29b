/*
 * A Serializable record of two doubles, two ints, three longs and seven Strings behind get/set
 * pairs, with no logic or derived values. No line total is computed, so the caller must multiply
 * price by number itself. In double arithmetic, a price of 0.1 with a number of 3 gives
 * 0.30000000000000004.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields, and changing them makes
 * instances serialized earlier unreadable.
 */
public class FShoppingCarBean implements Serializable {
    private String goodsCoverUrl;
    private String goodsTitle;
    /**
     * A double here but an int in FSGoodsListBean.FSGoodsList, so an (int) cast into that type
     * drops the fraction: 8.5 becomes 8.
     */
    private double discount;
    private double price;
    private int franco;
    private String specs;
    /**
     * Defaults to 0, and no minimum is enforced, so 0 or a negative value is stored as given.
     */
    private int number;
    /**
     * goodsId, id and shopFloorId are three independent longs, and none is derived from another.
     */
    private long goodsId;
    private long id;
    private long shopFloorId;
    private String basicDescribe;
    /**
     * These three are Strings here but ints in FSGoodsListBean.FSGoodsList, so copying between the
     * two needs parsing or String.valueOf.
     */
    private String levelOne;
    private String levelTwo;
    private String levelThree;

    public String getGoodsCoverUrl() {
        return goodsCoverUrl;
    }

    public void setGoodsCoverUrl(String goodsCoverUrl) {
        this.goodsCoverUrl = goodsCoverUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getFranco() {
        return franco;
    }

    public void setFranco(int franco) {
        this.franco = franco;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopFloorId() {
        return shopFloorId;
    }

    public void setShopFloorId(long shopFloorId) {
        this.shopFloorId = shopFloorId;
    }

    public String getBasicDescribe() {
        return basicDescribe;
    }

    public void setBasicDescribe(String basicDescribe) {
        this.basicDescribe = basicDescribe;
    }

    public String getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(String levelOne) {
        this.levelOne = levelOne;
    }

    public String getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(String levelTwo) {
        this.levelTwo = levelTwo;
    }

    public String getLevelThree() {
        return levelThree;
    }

    public void setLevelThree(String levelThree) {
        this.levelThree = levelThree;
    }
}
