/*
 * Read-only record of one group-buy activity, combining the goods on sale, its price and quota
 * figures, the person fields head, name, proTypeId and houseNumber, and media links. There are no
 * setters, so every value is only read through getters once the object is populated.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * * 查询拼团活动列表 * @param sort     1.人气 2.最新 3.即将开团 4.0元开团 * @param page     第几页 * @param count    每页记录数（homeShop-goodsCenter-api/findPartnerBuyList/{sort}/{page}/{count}）
 */
public class PartnerBean implements Serializable {
    private String imgUrl;
    private String goodsTitle;
    private String specs;
    /**
     * price is a float but partnerPrice is a double; a float carries about seven significant
     * digits, so widening it for comparison gives values such as 12345.669921875 instead of
     * 12345.67.
     */
    private float price;
    private double partnerPrice;
    private long id;
    /**
     * limitNumber and number are separate ints; the class does not check that one stays within the
     * other.
     */
    private int limitNumber;
    private int number;
    private String personnel;
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    /**
     * limitTime stays a raw String, and personnel is one String that this class does not split.
     */
    private String limitTime;
    private String details;
    private String videoCoverUrl;
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getSpecs() {
        return specs;
    }

    public float getPrice() {
        return price;
    }

    public double getPartnerPrice() {
        return partnerPrice;
    }

    public long getId() {
        return id;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getNumber() {
        return number;
    }

    public String getPersonnel() {
        return personnel;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getDetails() {
        return details;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
