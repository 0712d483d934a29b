/*
 * Describes one dish: its id, owner user, kitchen and category ids, add time, image link, sales
 * and like counts, deletion flag, price, name and ingredients, plus two unlabeled int codes.
 * Implementing Serializable lets an instance be passed whole through Java serialization, including
 * every field, since none is transient. Fields are package-private, so code in this package can
 * read or change them without going through the accessors.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class TFoodBean implements Serializable {

    long id;//id
    long userId;//用户Id
    long kitchenId;//厨房Id
    long sortId;//分类ID
    /**
     * Kept as a string in whatever format it is given; it is never parsed here.
     */
    String addTime;//添加时间
    int cuisine;
    String imgUrl;//图片地址
    long sales;//销量
    long pointNumber;//点赞数
    /**
     * An unset flag reads 0, which by these codes means not deleted.
     */
    int deleteType;//1删除 0未删除
    int type;
    /**
     * Held as a double, so prices such as 0.1 are binary approximations, and sums of many prices
     * can drift by small amounts.
     */
    double cost;//菜价
    String dishame;
    String ingredients;//配料

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getKitchenId() {
        return kitchenId;
    }

    public void setKitchenId(long kitchenId) {
        this.kitchenId = kitchenId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getCuisine() {
        return cuisine;
    }

    public void setCuisine(int cuisine) {
        this.cuisine = cuisine;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getSales() {
        return sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public long getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(long pointNumber) {
        this.pointNumber = pointNumber;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getDishame() {
        return dishame;
    }

    public void setDishame(String dishame) {
        this.dishame = dishame;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
