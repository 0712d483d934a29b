/*
 * Flat record of one entry: id, cover and name strings, food and cuisine strings, a distance and a
 * user id string, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

public class CollectChBean {
    private long id;
    private String kitchenCover;
    private String kitchenName;
    private String goodFood;
    /**
     * cuisine is a String here, while ChFoodBean holds cuisine as an int; convert when moving
     * values between them.
     */
    private String cuisine;
    /**
     * distance is an int, so it holds whole numbers only, unlike the double distance in
     * CollectHwBean.
     */
    private int distance;
    private String beUserId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKitchenCover() {
        return kitchenCover;
    }

    public void setKitchenCover(String kitchenCover) {
        this.kitchenCover = kitchenCover;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public String getGoodFood() {
        return goodFood;
    }

    public void setGoodFood(String goodFood) {
        this.goodFood = goodFood;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getBeUserId() {
        return beUserId;
    }

    public void setBeUserId(String beUserId) {
        this.beUserId = beUserId;
    }
}
