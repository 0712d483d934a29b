/*
 * Describes one shop together with its keeper: shop id, name, address, identity code, keeper and
 * community names, phone, coordinates, content, head image, add time, region codes, owner user id,
 * head, name, type id and house number, video links, village data, shop and pay states, a
 * real-name flag and community id. shopState is the one field with a setter, so it can change in
 * place while every other field stays as first set.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取门店信息（homeShop-shopCenter-api/findShopFloor/{userId}/{villageOnly}）
 */
public class ShopFloorInfo implements Serializable {
    private long id;
    private String shopName;
    private String address;
    /**
     * identity is an int code with no named values here.
     */
    private int identity;
    private String shopKeeper;
    private String communityName;
    private String telephone;
    private double lat;
    private double lon;
    private String content;
    private String shopHead;
    private String addTime;
    private int province;
    private int city;
    private int district;
    private long userId;
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    private String videoUrl;
    private String videoCoverUrl;
    private String villageName;
    private int shopState;
    /**
     * realName here is an int, unlike the String realName in RealNameBean, so the two cannot be
     * copied across directly.
     */
    private int realName;
    /**
     * villageOnly is kept as a String, not a boolean, so its content is compared as text.
     */
    private String villageOnly;
    private long communityId;
    /**
     * payState is an int code; unset reads as 0.
     */
    private int payState;

    public long getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public int getIdentity() {
        return identity;
    }

    public String getShopKeeper() {
        return shopKeeper;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getTelephone() {
        return telephone;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getContent() {
        return content;
    }

    public String getShopHead() {
        return shopHead;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public long getUserId() {
        return userId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVillageName() {
        return villageName;
    }

    public int getShopState() {
        return shopState;
    }

    /**
     * setShopState accepts any int with no check against known states.
     */
    public void setShopState(int shopState) {
        this.shopState = shopState;
    }

    public int getRealName() {
        return realName;
    }

    public String getVillageOnly() {
        return villageOnly;
    }

    public long getCommunityId() {
        return communityId;
    }

    public int getPayState() {
        return payState;
    }
}
